/*
 * Collects quads into one interleaved float array and draws them with a single indexed GL call. A
 * batch is opened with a startBatch overload, which resets the counters and may set the camera's
 * view matrix and bind a texture. drawTexture and drawSprite calls then cull each particle against
 * the camera, and writeToBuffer appends its four corners. One of the endBatch methods uploads the
 * array to GLVertices and draws numSprites * 6 indices. Each vertex holds x and y, then four color
 * floats when hasColor, then u and v when hasTexCoords, and the separate writers rely on that
 * fixed stride.
 */
package syvozo.android.gamelib.gfx;

import android.util.FloatMath;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;

import com.badlogic.gdx.graphics.GL10;

public class GLSpriteBatcher {
	final float[] verticesBufferBB;
	/**
	 * When null, drawSprite skips culling; endBatchShadows dereferences it, so it must be set
	 * there.
	 */
	public GLCamera2D camera;
	public int texCoordsOffset;
	/**
	 * Quads written since the last startBatch; each adds six indices to the draw count.
	 */
	int numSprites;
	public int colorOffset ;
	/**
	 * Floats after a vertex's x and y up to the next vertex (color plus texcoord floats), so the
	 * stride is bufferOffset + 2: 8 with both, 2 with neither.
	 */
	public int bufferOffset ;
	public int renderCounter=0;
	public Vector4D globalTint = new Vector4D(1,1,1,1);
	
	/**
	 * Shared scratch particle reused by every drawTexture overload; the tinted overloads set its
	 * tint back to white afterwards so later untinted calls don't inherit it.
	 */
	final Particle2D texParticle = new Particle2D();
	final GLVertices vertices;
	/**
	 * Next free float in verticesBuffer; after each writeToBuffer it sits at the start of the next
	 * sprite, and the end methods upload exactly this many floats.
	 */
	int bufferIndex;
	
	final short[] indicesRect;
	final float[] verticesBuffer;
	
	public float globalAlpha=1;
	public float globalIntensity=1;
	
	/**
	 * Scratch copy, so the global intensity and alpha scaling never alters the particle's own
	 * tint.
	 */
	final Vector4D tintBuffer = new Vector4D();
	
	float halfWidth;
	float halfHeight;
	float halfWidthMinus;
	float halfHeightMinus;
	
	int bufferTemp;
	
	float xHalf=0,yHalf=0;
	
	/**
	 * Scratch values shared by every moveAndRotateRect call; they carry nothing from one call to
	 * the next.
	 */
	float rad,xx1,xx2,xx3,xx4,yy1,yy2,yy3,yy4,cos,sin,x1,x2,x3,x4,y1,y2,y3,y4;
	
	/**
	 * Counts of moveAndRotateRect calls and of shape updates inside checkOffScreen, reset by
	 * startBatch.
	 */
	public int rotates=0,moves=0;
	boolean hasColor,hasTexCoords,boundingBox;
	
	public GLSpriteBatcher(GL10 gl, int maxSprites,boolean hasColor, boolean hasTexCoords) {
		this.hasColor=hasColor;
		this.hasTexCoords=hasTexCoords;
		// Holds at least the interleaved data for maxSprites quads; with color and texcoords, 64
		// floats per sprite are reserved against the 32 written.
		verticesBuffer = new float[ (hasTexCoords?2:1) * ((maxSprites * 2 *(hasColor?4:1))*4)];
		verticesBufferBB= new float[maxSprites*4*4];
		// Room for four vertices and six indices per sprite, matching the index pattern built
		// below.
		vertices = new GLVertices(gl, maxSprites * 4, maxSprites * 6,hasColor,hasTexCoords);
		bufferIndex=0;
		numSprites=0;
		texCoordsOffset=-1;
		colorOffset=-1;
		
		texCoordsOffset = (hasTexCoords?2:0);
		colorOffset = (hasColor?4:0);
		
		bufferOffset = texCoordsOffset + colorOffset + 0;
		
		indicesRect = new short[maxSprites * 6];
		
		texCoordsOffset = (hasTexCoords?2:0);
		colorOffset = (hasColor?4:0);
		
		bufferOffset = texCoordsOffset + colorOffset + 0;
		
		// Each quad's vertices j..j+3 become triangles (j, j+1, j+2) and (j+2, j+3, j); for the
		// second sprite that is 4,5,6,6,7,4.
		for (int i = 0, j = 0; i < indicesRect.length; i += 6, j += 4) {
			indicesRect[i + 0] = (short) (j + 0);
			indicesRect[i + 1] = (short) (j + 1);
			indicesRect[i + 2] = (short) (j + 2);
			indicesRect[i + 3] = (short) (j + 2);
			indicesRect[i + 4] = (short) (j + 3);
			indicesRect[i + 5] = (short) (j + 0);
		}
		
		// The index data never changes, so it is uploaded once here and each draw only needs new
		// vertices.
		vertices.setIndices(indicesRect, 0, indicesRect.length);
	}

	public GLSpriteBatcher(GL10 gl, GLCamera2D camera, int maxSprites,	boolean hasColor, boolean hasTexCoords) {
		this(gl,maxSprites,hasColor,hasTexCoords);
		this.camera=camera;
	}
	
	public void setTexture(GLTexture texture) {
		if(hasTexCoords){
			texture.bind();
		}
		
		
	}
	
	public void startBatch(GLTexture texture) {
		setTexture(texture);
		startBatch();
	}
	
	/**
	 * The view matrix is set before the texture is bound and the counters reset.
	 */
	public void startBatch(GLTexture texture, GLCamera2D camera) {
		this.camera=camera;
		camera.setViewMatrix();
		setTexture(texture);
		startBatch();
	}
	
	public void startBatch() {
		numSprites = 0;
		bufferIndex = 0;
		renderCounter=0;
		rotates=0;
		moves=0;
	}
	
	public void startBatch(GLCamera2D camera) {
		this.camera=camera;
		camera.setViewMatrix();
		startBatch();
	}
	
	/**
	 * Binds another texture without touching the counters or the buffer position, so sprites
	 * already written stay queued and are drawn with whatever texture is bound when the batch
	 * ends.
	 */
	public void restartBatch(GLTexture texture) {
		if(hasTexCoords){
			texture.bind();
		}
	}	
	
	/**
	 * An empty batch makes no GL calls; otherwise only the first bufferIndex floats are uploaded.
	 */
	public void endBatch() {
		if(numSprites!=0){
			vertices.setVertices(verticesBuffer, 0, bufferIndex);
			vertices.bind();
			vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
			vertices.unbind();
		}
	}
	
	public void endBatchShadows(GLCamera2D camera,float R,float G,float B,float alpha,float xOffset,float yOffset) {
		this.camera=camera;
		endBatchShadows(R,G,B,alpha,xOffset,yOffset);
	}
	
	/**
	 * Draws from one upload twice: first in the shadow color with the camera moved back by the
	 * offset, then normally once the move is undone, so sprites land on top of their shadows.
	 */
	public void endBatchShadows(float R,float G,float B,float alpha,float xOffset,float yOffset) {
		if(numSprites!=0){
			vertices.setVertices(verticesBuffer, 0, bufferIndex);
			vertices.bind();
			camera.pos.sub(xOffset, yOffset);
			camera.setViewMatrix();
			vertices.drawShadows(GL10.GL_TRIANGLES, 0, numSprites * 6, R, G, B, alpha);
			camera.pos.add(xOffset, yOffset);
			camera.setViewMatrix();
			vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
			vertices.unbind();
		}
	}
	
	/**
	 * Uploads and binds but draws nothing and leaves the vertices bound, so endBatchTemp can draw
	 * the same data without another upload.
	 */
	public void endBatchKeep() {
		if(numSprites!=0){
			vertices.setVertices(verticesBuffer, 0, bufferIndex);
			vertices.bind();
		}
	}
	
	/**
	 * Draws whatever was last uploaded, even when numSprites is zero, and leaves the vertices
	 * bound.
	 */
	public void endBatchTemp() {
		vertices.bind();
		vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
	}
	
	/**
	 * Draws filled triangles, then turns off texturing and blending and traces the same indices as
	 * a line strip; neither state is turned back on here.
	 */
	public void endBatchWireFrame(GL10 gl){
		vertices.setVertices(verticesBuffer, 0, bufferIndex);
		vertices.bind();
		vertices.draw(GL10.GL_TRIANGLES, 0, numSprites * 6);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
		vertices.draw(GL10.GL_LINE_STRIP, 0, numSprites * 6);
		vertices.unbind();
	}
	
	public void drawTexture(GLTextureRegion texRegion, float x, float y, float width, float height){
		drawTexture(texRegion,x,y,width,height,0,false,false);	
	}
	
	public void drawTexture(GLTextureRegion texRegion, float x, float y, float width, float height, float angle){
		drawTexture(texRegion,x,y,width,height,angle,false,false);	
	}
	
	/**
	 * Fills the shared particle and routes it through drawSprite, so culling and counting apply as
	 * for any particle.
	 */
	public void drawTexture(GLTextureRegion texRegion, float x, float y, float width, float height, float angle,boolean flipX,boolean flipY) {
		texParticle.texRegion=texRegion;
		texParticle.pos.set(x,y);
		texParticle.size.set(width, height);
		texParticle.angle=angle;
		texParticle.flipX=flipX;
		texParticle.flipY=flipY;
		texParticle.active=true;
		drawSprite(texParticle);
	}
	
	public void drawTexture(GLTextureRegion texRegion, float x, float y, float width, float height, float angle,boolean flipX,boolean flipY, Vector4D tint) {
		texParticle.texRegion=texRegion;
		texParticle.pos.set(x,y);
		texParticle.size.set(width, height);
		texParticle.angle=angle;
		texParticle.flipX=flipX;
		texParticle.flipY=flipY;
		texParticle.active=true;
		texParticle.tint.set(tint);
		drawSprite(texParticle);
		texParticle.tint.set(1,1,1,1);
	}
	
	public void drawTexture(GLTextureRegion texRegion,Vector2D pos,Vector2D size,float angle,boolean flipX,boolean flipY) {
		texParticle.texRegion=texRegion;
		texParticle.pos.set(pos);
		texParticle.size.set(size);
		texParticle.angle=(angle);
		texParticle.flipX=(flipX);
		texParticle.flipY=(flipY);
		drawSprite(texParticle);
	}
	
	public void drawTexture(GLTextureRegion texRegion,Vector2D pos,Vector2D size,float angle,boolean flipX,boolean flipY,Vector4D tint) {
		texParticle.texRegion=texRegion;
		texParticle.pos.set(pos);
		texParticle.size.set(size);
		texParticle.angle=angle;
		texParticle.flipX=flipX;
		texParticle.flipY=flipY;
		texParticle.tint.set(tint);
		drawSprite(texParticle);
		texParticle.tint.set(1,1,1,1);
	}
	
	public void drawSprite(Particle2D particle) {
		// Culling only happens when a camera is set; without one the shape is brought up to date
		// here. Only sprites that pass the test are written and counted.
		if(camera==null) particle.updateShape();
		if(particle.renderable && (camera==null || !checkOffScreen(particle,camera))){
			writeToBuffer(particle);
			renderCounter++;
		}
	}
	
	public void drawSprite(Particle2D particle, float angle){
		particle.angle=angle;
		drawSprite(particle);
	}
	
	/**
	 * The region (and the angle, where one is given) is assigned to the particle itself and stays
	 * set after the call.
	 */
	public void drawSprite(Particle2D particle, GLTextureRegion texRegion){
		particle.texRegion=texRegion;
		drawSprite(particle);
	}
	
	public void drawSprite(Particle2D particle, GLTextureRegion texRegion, float angle){
		particle.texRegion=texRegion;
		particle.angle=angle;
		drawSprite(particle);
	}
	
	/**
	 * Each writer starts at bufferTemp, the sprite's first float, plus its place within a vertex:
	 * positions at 0, colors at 2, texcoords at 2 + colorOffset. The last writer to run leaves
	 * bufferIndex at the sprite's end; with both color and texcoords, starting at 0, it finishes
	 * at 32.
	 */
	public void writeToBuffer(Particle2D p) {
		bufferTemp=bufferIndex;
		writeVertexBuffer(p);
		if(hasColor) {
			bufferIndex=bufferTemp+2;
			writeColorBuffer(p);
		}
		if(hasTexCoords) {
			bufferIndex=bufferTemp+2+colorOffset;
			writeTexCoordsBuffer(p);
		}
		numSprites++;
	}
	
	/**
	 * Corners go in shape point order 0 to 3, matching the index pattern and the texcoord corners.
	 */
	public void writeVertexBuffer(Particle2D p){
		verticesBuffer[bufferIndex++] = p.shape.points[0].x;
		verticesBuffer[bufferIndex++] = p.shape.points[0].y;
		bufferIndex+=bufferOffset;
		
		verticesBuffer[bufferIndex++] = p.shape.points[1].x;
		verticesBuffer[bufferIndex++] = p.shape.points[1].y;	
		bufferIndex+=bufferOffset;
		
		verticesBuffer[bufferIndex++] = p.shape.points[2].x;
		verticesBuffer[bufferIndex++] = p.shape.points[2].y;
		bufferIndex+=bufferOffset;
		
		verticesBuffer[bufferIndex++] = p.shape.points[3].x;
		verticesBuffer[bufferIndex++] = p.shape.points[3].y;
	}
	
	public void writeColorBuffer(Particle2D p){
		// Per-corner colors are copied unchanged; the global intensity and alpha apply only to the
		// tint branch.
		if(p.vertexColor){
			verticesBuffer[bufferIndex++] = p.shape.color[0].r;
			verticesBuffer[bufferIndex++] = p.shape.color[0].g;
			verticesBuffer[bufferIndex++] = p.shape.color[0].b;
			verticesBuffer[bufferIndex++] = p.shape.color[0].a;
			
			// Skips this vertex's texcoords and the next vertex's x and y to land on the next
			// color.
			bufferIndex += (texCoordsOffset + 2);
			verticesBuffer[bufferIndex++] = p.shape.color[1].r;
			verticesBuffer[bufferIndex++] = p.shape.color[1].g;
			verticesBuffer[bufferIndex++] = p.shape.color[1].b;
			verticesBuffer[bufferIndex++] = p.shape.color[1].a;
			
			bufferIndex += (texCoordsOffset + 2);
			verticesBuffer[bufferIndex++] = p.shape.color[2].r;
			verticesBuffer[bufferIndex++] = p.shape.color[2].g;
			verticesBuffer[bufferIndex++] = p.shape.color[2].b;
			verticesBuffer[bufferIndex++] = p.shape.color[2].a;
		
			bufferIndex += (texCoordsOffset + 2);
			verticesBuffer[bufferIndex++] = p.shape.color[3].r;
			verticesBuffer[bufferIndex++] = p.shape.color[3].g;
			verticesBuffer[bufferIndex++] = p.shape.color[3].b;
			verticesBuffer[bufferIndex++] = p.shape.color[3].a;
		}else{
			// The tint is scaled only by globals below 1. Example: tint (1, 0.5, 0.5, 1) with
			// intensity 0.5 and alpha 0.8 gives (0.5, 0.25, 0.25, 0.8) on all four corners.
			tintBuffer.set(p.tint);
			if(globalIntensity<1){
				tintBuffer.r*=globalIntensity;
				tintBuffer.g*=globalIntensity;
				tintBuffer.b*=globalIntensity;
			}
			if(globalAlpha<1){
				tintBuffer.a*=globalAlpha;
			}
			verticesBuffer[bufferIndex++] = tintBuffer.r;
			verticesBuffer[bufferIndex++] = tintBuffer.g;
			verticesBuffer[bufferIndex++] = tintBuffer.b;
			verticesBuffer[bufferIndex++] = tintBuffer.a;
			
			bufferIndex += (texCoordsOffset + 2);
			verticesBuffer[bufferIndex++] = tintBuffer.r;
			verticesBuffer[bufferIndex++] = tintBuffer.g;
			verticesBuffer[bufferIndex++] = tintBuffer.b;
			verticesBuffer[bufferIndex++] = tintBuffer.a;
			
			bufferIndex += (texCoordsOffset + 2);
			verticesBuffer[bufferIndex++] = tintBuffer.r;
			verticesBuffer[bufferIndex++] = tintBuffer.g;
			verticesBuffer[bufferIndex++] = tintBuffer.b;
			verticesBuffer[bufferIndex++] = tintBuffer.a;
		
			bufferIndex += (texCoordsOffset + 2);
			verticesBuffer[bufferIndex++] = tintBuffer.r;
			verticesBuffer[bufferIndex++] = tintBuffer.g;
			verticesBuffer[bufferIndex++] = tintBuffer.b;
			verticesBuffer[bufferIndex++] = tintBuffer.a;
			
		}
	
	}
	
	public void writeTexCoordsBuffer(Particle2D p){
		// Without a region every corner gets (0, 0), so the stride stays intact.
		if(p.texRegion==null){
			verticesBuffer[bufferIndex++] = 0;
			verticesBuffer[bufferIndex++] = 0;

			bufferIndex += (colorOffset + 2);
			verticesBuffer[bufferIndex++] = 0;
			verticesBuffer[bufferIndex++] = 0;
			
			bufferIndex += (colorOffset + 2);
			verticesBuffer[bufferIndex++] = 0;
			verticesBuffer[bufferIndex++] = 0;
		
			bufferIndex += (colorOffset + 2);
			verticesBuffer[bufferIndex++] = 0;
			verticesBuffer[bufferIndex++] = 0;
		}else{
			
			// Corners 0 to 3 take (u1,v1), (u2,v1), (u2,v2), (u1,v2); flipX swaps u1 and u2, and
			// flipY swaps v1 and v2.
			verticesBuffer[bufferIndex++] = (!p.flipX?p.texRegion.u1:p.texRegion.u2);
			verticesBuffer[bufferIndex++] = (!p.flipY?p.texRegion.v1:p.texRegion.v2);

			bufferIndex += (colorOffset + 2);
			verticesBuffer[bufferIndex++] = (!p.flipX?p.texRegion.u2:p.texRegion.u1);
			verticesBuffer[bufferIndex++] = (!p.flipY?p.texRegion.v1:p.texRegion.v2);
			
			bufferIndex += (colorOffset + 2);
			verticesBuffer[bufferIndex++] = (!p.flipX?p.texRegion.u2:p.texRegion.u1);
			verticesBuffer[bufferIndex++] = (!p.flipY?p.texRegion.v2:p.texRegion.v1);
		
			bufferIndex += (colorOffset + 2);
			verticesBuffer[bufferIndex++] = (!p.flipX?p.texRegion.u1:p.texRegion.u2);
			verticesBuffer[bufferIndex++] = (!p.flipY?p.texRegion.v2:p.texRegion.v1);
		}	
	}
	
	/**
	 * Places corners at pos plus or minus (0.5 - pivot) * size. Example: pos (10, 10), size (4,
	 * 2), pivot (0, 0) gives (8, 11), (12, 11), (12, 9), (8, 9); a pivot of 0.5 makes that extent
	 * zero.
	 */
	public void moveRect(Particle2D p){
		p.shape.points[0].x= p.pos.x-((0.5f - p.pivot.x)*p.size.x);
		p.shape.points[0].y= p.pos.y+((0.5f - p.pivot.y)*p.size.y);	
		p.shape.points[1].x= p.pos.x+((0.5f - p.pivot.x)*p.size.x);
		p.shape.points[1].y= p.pos.y+((0.5f - p.pivot.y)*p.size.y);
		p.shape.points[2].x= p.pos.x+((0.5f - p.pivot.x)*p.size.x);
		p.shape.points[2].y= p.pos.y-((0.5f - p.pivot.y)*p.size.y);
		p.shape.points[3].x= p.pos.x-((0.5f - p.pivot.x)*p.size.x);
		p.shape.points[3].y= p.pos.y-((0.5f - p.pivot.y)*p.size.y);	
	}
	
	/**
	 * Rotates the corners about pos by p.angle scaled by Vector2D.toRAD. New corners are built
	 * only from corner 0's offsets, corner 1's x and corner 2's y, so the input must be an
	 * axis-aligned layout such as moveRect writes. Example: offset (-2, 1) with cos 0 and sin 1
	 * becomes (-1, -2).
	 */
	public void moveAndRotateRect(Particle2D p){	
		x1= p.shape.points[0].x-p.pos.x;
		y1= p.shape.points[0].y-p.pos.y;
		x2= p.shape.points[1].x-p.pos.x;
		y2= p.shape.points[1].y-p.pos.y;
		x3= p.shape.points[2].x-p.pos.x;
		y3= p.shape.points[2].y-p.pos.y;	
		x4= p.shape.points[3].x-p.pos.x;
		y4= p.shape.points[3].y-p.pos.y;
		rad =p.angle*Vector2D.toRAD;
		cos = FloatMath.cos(rad);
		sin = FloatMath.sin(rad);

		xx1= (x1 * cos) - (y1 * sin);
		yy1= (x1 * sin) + (y1 * cos);
		
		xx2= (x2 * cos) - (y1 * sin);
		yy2= (x2 * sin) + (y1 * cos);
		
		xx3= (x2 * cos) - (y3 * sin);
		yy3= (x2 * sin) + (y3 * cos);
		
		xx4= (x1 * cos) - (y3 * sin);
		yy4= (x1 * sin) + (y3 * cos);
		
		p.shape.points[0].x= xx1+p.pos.x;
		p.shape.points[0].y= yy1+p.pos.y;
		
		p.shape.points[1].x= xx2+p.pos.x;
		p.shape.points[1].y= yy2+p.pos.y;
		
		p.shape.points[2].x= xx3+p.pos.x;
		p.shape.points[2].y= yy3+p.pos.y;
		
		
		p.shape.points[3].x= xx4+p.pos.x;
		p.shape.points[3].y= yy4+p.pos.y;	
		rotates++;
	}
	
	public boolean checkOffScreen(Particle2D p,GLCamera2D camera){
		// Also records the result in p.offScreen.
		boolean offscreen=false;
		// Frozen particles keep their last shape and bounding box unless they enter or exit.
		if(!p.frozen  || p.gameState==Particle2D.ENTER || p.gameState==Particle2D.EXIT){
			moves++;
			p.updateShape();
		}
		// Reads origin as the left-top and ending as the right-bottom corner, with y shrinking
		// downward: a box is off-screen only when it lies wholly left of, right of, above or below
		// the camera; a box touching an edge stays on-screen.
		if(p.boundingBox.ending.x<camera.origin.x || p.boundingBox.origin.x>camera.end.x || p.boundingBox.ending.y>camera.origin.y || p.boundingBox.origin.y<camera.end.y){
			p.offScreen=true;
			offscreen=true;
		}else{
			p.offScreen=false;
		}
		return offscreen;
	}
	
	public static Vector2D lol = new Vector2D();
	public static Vector2D lol2 = new Vector2D();
}
