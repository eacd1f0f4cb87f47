/*
 * Base for 2D shapes that keeps one point, uv, normal and color per side, plus position, pivot,
 * size and angle. A shape can be linked to a Particle2D parent, and set or update then places it
 * from the parent's pose instead of the given point. The point rotation methods share the rad, cos
 * and sin fields: rotatePoints reuses whatever rotatePoint last cached.
 */
package syvozo.android.gamelib.shapes;

import android.util.FloatMath;

import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;

public abstract class Shape2D {

	
	
	
	/**
	 * TRIANGLE through HEXAGON equal their side counts, while BOX, POLYGON, WALL, CIRCLE and
	 * CAPSULE do not.
	 */
	public static final int BOX = 98;
	public static final int POLYGON = 99;
	public static final int WALL = 100;
	public static final int CIRCLE = 2;
	public static final int TRIANGLE = 3;
	public static final int RECTANGLE = 4;
	public static final int PENTAGON = 5;
	public static final int HEXAGON = 6;
	
	public static final int CAPSULE = 7;
	
	public int type = RECTANGLE; // /triangle,rectangle,polygon...
	public int sides = 4; // 4 for rectangles... 3 for triangles...
	
	public Particle2D parent = null;
	/**
	 * Parent-relative position, captured by linkTo as pos minus the parent's pos.
	 */
	public final Vector2D linkOffsetPos = new Vector2D();
	
	
	public Vector2D vertexBuffer[];

	

	
	public float angle;
	
	public final Vector2D pos = new Vector2D();
	public final Vector2D pivot = new Vector2D();
	public final Vector2D size = new Vector2D();
	public boolean rotatable = false;
	
	public Vector2D[] points;
	public Vector2D[] uvs;
	public Vector2D[] normals;
	public Vector4D[] color;
	
	///important for fast rotation
	float rad;
    float cos;
    float sin;
	
	/**
	 * Each array gets exactly s slots, each filled with a fresh object, with colors starting at
	 * white; s of 0 gives empty arrays.
	 */
	public Shape2D(int s){
		sides = s;
		
		
		points = new Vector2D[sides];
		uvs = new Vector2D[sides];
		normals = new Vector2D[sides];
		color = new Vector4D[sides];
		

		for(int i =0; i< sides; i++) {
			points[i] = new Vector2D();
			uvs[i] = new Vector2D();
			normals[i] = new Vector2D();
			color[i] = new Vector4D(1,1,1,1); // white color
		}
		
	}
	
	public Shape2D(){this(4); }

	public  void set(Vector2D p){
		
		if(parent != null){
			// With a parent, p is ignored: the offset is shifted by the parent's pivot times size,
			// rotated by its angle, then moved to its position; offset (10,0), pivot (0.5,0.5) and
			// size (4,2) give (8,-1) before rotation.
			pos.set((linkOffsetPos.x - ((parent.pivot.x*parent.size.x))),(linkOffsetPos.y - ((parent.pivot.y*parent.size.y)) )).rotate(parent.angle).add(parent.pos);
			angle = parent.angle;
		}
		else pos.set(p);
	}
	
	public void set(){}
	public void set(float x, float y){ pos.set(x, y);}
	public void set(float x, float y, float angle, float y2){ pos.set(x, y);}
	public void set(Vector2D p, Vector2D s){ pos.set(p);}
	public void setUVs(){}
	public void update(Vector2D p){
		
		
		
		// Unlike set(Vector2D), no pivot shift is applied here, and angle is copied only when the
		// parent's angle is non-zero, so a zero parent angle leaves the old angle.
		if(parent != null){
			pos.set(linkOffsetPos);
			if(parent.angle != 0f) {
				pos.rotate(parent.angle);
				angle = parent.angle;
			}
			pos.add(parent.pos);
		}
		else pos.set(p);
		
	}
	
	
	public void linkTo(Particle2D p){
		parent = p;
		// The offset keeps the shape exactly where it is at link time.
		linkOffsetPos.set(pos).sub(p.pos);
	}
	
	public void unlink(){
		parent = null;
	}
	
	public void rotatePoints(){
		
		
		for(Vector2D v : points){
			v.sub(pos);
			// xx holds the new x so the y line still reads the unrotated x.
			float xx = (v.x * cos) - (v.y * sin);
			v.y = (v.x * sin) + (v.y * cos);
			v.x = xx;
			v.add(pos);
		}
		
	}
	
	public void rotatePoint(int id, Vector2D pivot, float ang){
		// The cached cos and sin stay in the fields and are what a later rotatePoints call
		// applies.
		rad = Vector2D.toRAD * ang;
		cos = FloatMath.cos(rad);
		sin = FloatMath.sin(rad);
		points[id].sub(pivot);
		float xx = points[id].x * cos - points[id].y * sin;
		float yy = points[id].x * sin + points[id].y * cos;
		points[id].set(xx, yy).add(pivot);
	
	}
	
	
	/**
	 * Rotates about the origin, not about pos or a pivot.
	 */
	public void rotatePoint(int id, float ang){
		
		rad = Vector2D.toRAD * ang;
		cos = FloatMath.cos(rad);
		sin = FloatMath.sin(rad);
		
			
		float xx = points[id].x * cos - points[id].y * sin;
		float yy = points[id].x * sin + points[id].y * cos;
		points[id].set(xx, yy);
	
	}
	
	public void applyPivot(Vector2D p){
		for(Vector2D v : points){
			v.add(p);
		}
	}
	
	public void rotate(float ang){
		
	}
	
	@Override
    public String toString() {
        return  "type: "+type + " - " + pos;
	}

	public Shape2D set(Shape2D s) {
		// With differing side counts nothing is copied and null is returned; rotatable is never
		// copied, and parent is shared, not cloned.
		if(s.sides == this.sides){
			
			sides = s.sides;
			for(int i =0; i< sides; i++) {
				points[i].set(s.points[i]);
				uvs[i].set(s.uvs[i]);
				normals[i].set(s.normals[i]);
				color[i].set(s.color[i]);
			}
			type = s.type;
			pos.set(s.pos);
			pivot.set(s.pivot);
			size.set(s.size);
			angle = s.angle;
			parent = s.parent;
			linkOffsetPos.set(s.linkOffsetPos);
		}
		else return null;
		
		return this;
		
	}
}
