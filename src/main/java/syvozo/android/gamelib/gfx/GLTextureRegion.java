/*
 * Describes a rectangle of a texture in normalized coordinates: the constructors divide a pixel
 * rectangle by the texture size to get u1, v1 and the far corner u2, v2, keep the pixel width and
 * height, and mirror the two corners into uvs. rotate turns those uvs through Math2D and copies
 * them back into the u and v fields that GLSpriteBatcher reads.
 */
package syvozo.android.gamelib.gfx;

import syvozo.android.gamelib.helpers.Math2D;
import syvozo.android.gamelib.helpers.Vector2D;

public class GLTextureRegion {
	public final float width;
	public final float height;

	public final GLTexture texture;
	public float u1;
	public float v1;
	public float u2;
	public float v2;
	
	public Vector2D uvs[];
	
	public final Vector2D size = new Vector2D();
	
	public float meterRatio=32;

	public GLTextureRegion(GLTexture texture, float x, float y, float width, float height, float pixelsPerUnit) {
		this(texture,x,y,width,height,texture.tWidth,texture.tHeight,pixelsPerUnit);
	}
	
	/**
	 * Example: x 64 and width 32 on a 256-pixel-wide texture give u1 0.25 and u2 0.375. size
	 * starts at the pixel width and height and is then passed to divide with pixelsPerUnit.
	 */
	public GLTextureRegion(GLTexture texture, float u1, float v1,float width, float height, float textureWidth,float textureHeight,  float pixelsPerUnit) {
		this.width=width;       
		this.height=height;
		
        this.u1 = u1 / textureWidth;
        this.v1 = v1 / textureHeight;
        this.u2 = this.u1 + width / textureWidth;
        this.v2 = this.v1 + height / textureHeight;
       
        this.texture = texture;
        uvs = new Vector2D[2];
        setUVS();
        size.set(width,height);
        size.divide(pixelsPerUnit);
	}
	
	public GLTextureRegion(GLTexture texture, float u1, float v1,float width, float height) {
		this(texture,u1,v1,width,height,texture.tWidth,texture.tHeight,32);
	}
	
	public GLTextureRegion(GLTexture texture,float pixelsPerUnit) {
		this(texture,0,0,texture.tWidth,texture.tHeight,texture.tWidth,texture.tHeight,pixelsPerUnit);
	}
	
	/**
	 * No texture; coordinates are taken against a 512 by 512 sheet with 32 pixels per unit.
	 */
	public GLTextureRegion(float u1, float v1,float width, float height) {
		this(null,u1,v1,width,height,512,512,32);
	}
	
	/**
	 * Builds new vectors from the current u and v fields; after changing those fields directly,
	 * call it again or rotate will start from the old corners.
	 */
	public void setUVS(){
		if(uvs !=null){
			uvs[0]= new Vector2D(u1,v1);
			uvs[1]= new Vector2D(u2,v2);
		}
	}
	
	public void rotate(float angle){
		Math2D.rotate(uvs, angle);
		u1 = uvs[0].x;
		v1 = uvs[0].y;
		u2 = uvs[1].x;
		v2 = uvs[1].y;
	}

	public String toString() {
		return "w "+width+" h "+height+" u1: "+u1+" v1: "+v1+" u2: "+u2+" v2: "+v2;
	}
}
