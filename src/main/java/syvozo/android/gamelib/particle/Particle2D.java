/*
 * Holds the state of one 2D game object: position, velocity, forces, size, scaling, rotation,
 * tint, lifespan, flags and free data slots. Each update call either integrates forces and
 * velocity or follows a linked parent. updateShape turns pos, size, scaling, pivot and angle into
 * world-space collision points in shape.points. updateBoundingBox then derives an axis-aligned box
 * from those points and, when collision is on, registers the particle in the world's collision
 * grid. The cached last* values let updateShape choose between a full rebuild, a plain translation
 * or a rotation-only step, depending on what changed. Drawing is handed to a GLSpriteBatcher.
 */
package syvozo.android.gamelib.particle;

import android.util.FloatMath;
import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.gfx.GameAnimation;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector3D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.gamelib.shapes.Box;
import syvozo.android.gamelib.shapes.Rectangle;
import syvozo.android.gamelib.shapes.Shape2D;
import syvozo.android.gamelib.stateMachine.State;
import syvozo.android.gamelib.stateMachine.StateMachine;

import java.util.Random;

/** Particle2D Class
 *  Base class for 2D particles
 */
public class Particle2D {
	// PHYSICS STATE
	public static final Random random = new Random();
	
	/**
	 * Consecutive codes 0 to 6, each built as an offset from ZERO.
	 */
	public static final int ZERO = 0;							 
	public static final int ALIVE = ZERO+0;						 
	public static final int DEAD = ZERO+1;						 
	public static final int DYING = ZERO+2;						 
	
	public static final int HIT = ZERO+3;						 
	public static final int IS_TOUCHED = ZERO+4;				 
	public static final int ENTER = ZERO+5;						 
	public static final int EXIT = ZERO+6;		
	
	
	// OTHER VALUES 
	static Shape2D rectangle = new Rectangle(1,1);			
	
	/**
	 * SPECIAL_CASE continues the ZERO sequence at 7. The codes from 500 form a separate range, and
	 * the constructor starts displayState at ON.
	 */
	public static final int SPECIAL_CASE = ZERO + 7;			 
	public static final int FADE_IN = 500;						
	public static final int FADE_OUT = 501;						
	public static final int ON = 502;							
	public static final int OFF = 503;							
	
	// GROUP & PHYSICS
	public static final int LEVEL_GROUP = 800;
	public static final int MAIN_MENU_GROUP = 801;
	public static final int BUTTON = 900; 
	public static final int TOUCHPANEL = 901;
	
	// VARS
	public int localID;											// OWN ID
	public int ID;												// ID INSTANCE
	public int type; 											// TYPE ID

	public int group;
	
	public int phyState;										// PHYSICS STATE
	public State state;
	public StateMachine stateMachine;
	public float stateTime;
	/**
	 * Starts at ZERO in the constructor and is copied by set, unlike displayState.
	 */
	public int gameState;										
	public int displayState;
	
	/**
	 * Grows by deltaTime in update and is reset to 0 when lifeSpan is reached.
	 */
	public float age;											// TIME SINCE CREATION
	public int lastCollID;										// ID of LAST COLLISION SHAPE
	public int score;		
	
	public Contact2D contact;
	
	//////////////////////
	// DATA CHANNEL
	public boolean dataCH_b;
	public int dataCH_i;
	public float dataCH_f;
	
	public final Vector2D dataCH_2D = new Vector2D();			
	public final Vector3D dataCH_3D = new Vector3D();		
	public final Vector4D dataCH_4D = new Vector4D();		
	/**
	 * set copies the scalar and vector data slots but not these two particle references.
	 */
	public Particle2D dataCH_particle_A = null;
	public Particle2D dataCH_particle_B = null;
	
	
	// PARAMS
	public boolean touchable;
	public boolean rotatable = true;
	/**
	 * When true, rotateMatrix turns the orientation vector along with the shape, and
	 * rotateMatrixInPlace overwrites it from the absolute angle.
	 */
	public boolean setOrientation = false;
	/**
	 * Read by rotateMatrixInPlace, which clears it when orientationOffset is the zero vector.
	 */
	public boolean setOrientationOffset = false;
	public boolean movable = true;
	public boolean active;
	public boolean collision;
	public boolean renderable;
	public boolean shadow;
	public boolean frozen;
	public boolean passive;
	public boolean scalable = true;
	public boolean inheritPosition = true;
	public boolean inheritScale;
	/**
	 * When true, update copies parent.angle into angle each frame while linked, overwriting any
	 * rotation set on this particle.
	 */
	public boolean inheritRotation = true;
	public boolean vertexColor;
	public boolean flipX;
	public boolean flipY;
	
	public int[] cells = new int[4];							// occupied cells
	
	
	////////////////////
	// BOUNDING BOX
	public final Box boundingBox = new Box();					// BOUNDING BOXES
	/**
	 * When set, update skips movement unless updateOffScreen is also set, and updateBoundingBox
	 * skips grid registration unless collisionOffScreen is set.
	 */
	public boolean offScreen=false;								// OFFSCREEN
	public boolean updateOffScreen=false; 						// UPDATE OFFSCREEN
	public boolean collisionOffScreen=false;								// CHECK COLLISION OFFSCREEN
	
	
	///////////////////
	// COLORES
	public final Vector4D tint;									// hold color
	public final Vector4D fadeInColor = new Vector4D(1,1,1,0);	// FADE IN COLOR
	public final Vector4D fadeOutColor = new Vector4D(1,1,1,0);	// FADE OUT COLOR
	public final Vector4D activeColor = new Vector4D(1,1,1,1);
	
	public float fadeInTime = 2;
	public float fadeOutTime = 2;
	public float displayTime = 0;
	/**
	 * The pos that shape.points were last built or moved for. The translate-only path of
	 * updateShape moves the points by the difference from these values.
	 */
	public float lastXpos = 0; 
	public float lastYpos = 0;
	/**
	 * Sizes and scales start at -1 so that the first updateShape call sees a change and builds the
	 * points from scratch.
	 */
	public float lastXsize = -1; 
	public float lastYsize = -1;
	public float lastXscale = -1; 
	public float lastYscale = -1;
	
	
	
	/////////////////////////
	// SCREEN
	public World2D world;										
	public GLScreen screen;
	
	
	///////////////
	// ANIMATION
	public GameAnimation anim;									// animation pointer
	
	
	
	/////////////////////////////////////////////
	// VECTORS
	public final Vector2D pos = new Vector2D(0,0);				
	public final Vector2D vel = new Vector2D(0,0);				
	public final Vector2D acc = new Vector2D(0,0);				
	public final Vector2D dir = new Vector2D(0,0);		
	public final Vector2D pivot = new Vector2D(0,0);			
	public final Vector2D orientation = new Vector2D(0,-1);	
	/**
	 * Angles are in degrees and are converted with Vector2D.toRAD. Because angle starts at 1, not
	 * 0, the first full rebuild rotates the points.
	 */
	public float angle = 1;
	public float lastAngle = 0;
	public float angleVel;	
	public float angleOffset = 0;
	/**
	 * Holds the (cos, sin) pair written by setOrientationOffset, used as a rotation applied to
	 * orientation.
	 */
	public final Vector2D orientationOffset = new Vector2D(0,0);	// Offset for matchingShape with GraphicObj
	public final Vector2D scaling = new Vector2D(1,1);
	public final Vector2D scaleVel = new Vector2D(0,0);			
	public final Vector2D size = new Vector2D(1,1);				
	/**
	 * Added to vel each update, scaled by deltaTime, so it acts as an acceleration.
	 */
	public final Vector2D forces;								
	/**
	 * Position relative to the parent while linked. linkTo sets it, and update advances it by vel.
	 */
	public final Vector2D linkOffsetPos;						
	/////////////////////////////////////////////////////
	
	
	public float bounciness = 0;								
	public float friction;
	public float springiness = 1;								
	public float mass;									
	public float inverseMass;									
	
	/**
	 * -1 disables expiry. Any other value makes update deactivate the particle once age reaches
	 * it.
	 */
	public float lifeSpan = -1;									// -1 IMMORTAL
	
	/**
	 * While non-null, update derives pos from the parent and deactivates this particle if the
	 * parent is inactive.
	 */
	public Particle2D parent;									
	public GLTextureRegion texRegion;							// IMAGE
	public Shape2D bounds;										// BOUNDING SHAPES
	/**
	 * After updateShape, shape.points hold world-space corners. When vertexBuffer is present, it
	 * supplies the local outline that is scaled.
	 */
	public Shape2D shape;										// REAL COLLISION SHAPE
	
	
	
	/////////////////////////////////////////////////////
	// TEMP VAR
	float x1,x2,x3,x4,y1,y2,y3,y4;
	/**
	 * Scratch values shared by the rotation and orientation methods in place of locals. Each of
	 * those methods overwrites them.
	 */
	float rad,cos,sin, rotSin, rotCos;							// CONTAIN RADIAN, COS, SIN
	float xx1,xx2,xx3,xx4,yy1,yy2,yy3,yy4;						// TEMP VARS FOR ROTATION
	
	

	
	///////////////////////////////////////////////////
	// CONSTRUCTORS
	public Particle2D(){
		size.x = 1;
		size.y = 1;
		
		// size was just reset to 1x1, so mass ends up 0.5 and inverseMass 2 after construction.
		// Every other constructor runs this one before setting its own size.
		mass = size.x * size.y * 0.5f;
		if(mass <= 0)mass = 0.000001f;							// division by 0 not allowed 
		inverseMass = 1/mass;
		
		tint = new Vector4D(1,1,1,1);
		forces = new Vector2D(0,0);
		
		active = false;
		renderable = true;
		shadow = true;
		collision = false;
		frozen = false;
		passive = false;			
		
		gameState = ZERO;
		displayState = ON;
		
		parent = null;
		linkOffsetPos = new Vector2D(0, 0);
		texRegion = null;
		bounds = new Rectangle(); 
		shape = new Rectangle();	
		
		for(int i = 0; i < cells.length; i++) cells[i] = -1;
	}
	
	public Particle2D(World2D world){
		this();
		this.world = world;
	}
	
	public Particle2D(GLScreen screen){
		this();
		world = screen != null ? screen.world : null;
		this.screen = screen;
	}
	public Particle2D(World2D world, GLScreen screen){
		this();
		this.world = world;
		this.screen = screen;
	}
	
	public Particle2D(float x, float y){
		this();
		pos.x = x;
		pos.y = y;
		size.x = 1f;
		size.y = 1f;
		
		// The positioned constructors also build the collision points and bounding box, so shape
		// and boundingBox are valid right away.
		bounds.set(x, y, size.x, size.y);			// BOUNDING
		// lastXsize starts at -1, so this call takes the full rebuild path.
		updateShape();
	}
	public Particle2D(float x, float y, float width, float height) {
		this();
		pos.x = x;
		pos.y = y;
		size.x = width;
		size.y = height;
		
		bounds.set(x, y, width, height);			// BOUNDING
		updateShape();
	}
	public Particle2D(float x, float y, float width, float height, GLTextureRegion atlasTile){
		this();
		pos.x = x;
		pos.y = y;
		size.x = width;
		size.y = height;
		texRegion = atlasTile;
		
		bounds.set(x, y, width, height);			// BOUNDING
		updateShape();
	}
	public Particle2D(float x, float y, GLTextureRegion atlasTile){
		// The size comes from the texture region, so atlasTile must be non-null.
		this(x, y, atlasTile.width, atlasTile.height, atlasTile);								
	}
	///////////////////////////////////////////////
	
	
	public void init(){
		// The position overloads below set pos and call this, but they do not refresh
		// shape.points. updateShape has to run before the collision data matches the new pos.
		active = true;
	}
	
	public void init(Vector2D pos){
		this.pos.set(pos);
		init();
	}
	
	public void init(float x, float y){
		pos.set(x,y);
		init();
	}
	
	public void init(Vector2D pos, Vector2D offset){
		
	}
	
	public void init(Particle2D parent){
		
	}
	
	
	public void init(Particle2D parent, float angleOffset){
		
	}
	
	
	
	
	public void enter(){
		active = true;
	}
	
	public void exit(){
		active = false;
	}
	
	/**
	 * Calls exit() after moving pos, so a subclass override of exit() runs here too.
	 */
	public void exit(Vector2D pos){
		this.pos.set(pos);
		exit();
	}
	
	
	public void update(float deltaTime){
		age += deltaTime;
		stateTime += deltaTime;
		
		// When a lifespan is set and reached, the particle expires and nothing moves that frame.
		// Example: lifeSpan 2, age 1.9 and deltaTime 0.2 give age 2.1, which is at least 2, so age
		// resets to 0 and active becomes false. update never calls updateShape, so shape.points
		// and boundingBox lag until that is called.
		if ( (lifeSpan > -1) && (age >= lifeSpan)) {	// DIE 
			age = 0;
			active = false;
			
		} else if( (!offScreen || updateOffScreen) && !(frozen && parent == null) ) {		// UPDATE if "onScreen" OR "offScreen" with "updateOffScreen"-on 
			
			// PARENT
			if(parent != null) {
				// Movement runs only when on screen or when updateOffScreen is set, and it is
				// skipped for a frozen particle without a parent. A frozen linked particle still
				// follows its parent, but its own vel and linkOffsetPos stay put. An inactive
				// parent deactivates this particle instead.
				if(parent.active){
					if (!frozen) {
						// Forces feed vel, and vel feeds linkOffsetPos, so a linked particle
						// drifts relative to its parent rather than in world space.
						vel.x += forces.x * deltaTime;
						vel.y += forces.y * deltaTime;
						
						linkOffsetPos.x += vel.x * deltaTime;
						linkOffsetPos.y += vel.y * deltaTime;
					}
					
					if(parent.angle != 0){
						
						// ROTATE around PARENT
						rad = parent.angle * 0.017453294f;
						// The offset is rotated by the parent's angle (degrees times pi/180) and
						// then added to parent.pos. Example: offset (1,0) with the parent at (5,5)
						// and angle 90 gives cos 0 and sin 1, so pos becomes about (5,6).
						cos = FloatMath.cos( rad );
						sin = FloatMath.sin( rad );
						pos.x = linkOffsetPos.x * cos - linkOffsetPos.y * sin + parent.pos.x;
						pos.y = linkOffsetPos.x * sin + linkOffsetPos.y * cos + parent.pos.y;	
						
					} else {
						// LINK 
						pos.x = linkOffsetPos.x + parent.pos.x; 
						pos.y = linkOffsetPos.y + parent.pos.y; 
					}
					
					if(inheritRotation) angle = parent.angle;
					
				}else active = false;
			}else{
				// Semi-implicit Euler: vel is updated first, and the new vel moves pos. Example:
				// vel 0, forces (0,-10) and dt 0.1 give vel -1, and pos.y moves by -0.1.
				vel.x += forces.x * deltaTime;
				vel.y += forces.y * deltaTime;
				pos.x += vel.x * deltaTime;
				pos.y += vel.y * deltaTime;
			}
			
			
		}
			
			
			
	}	
		
	/**
	 * The batcher reads the texture region and angle from the particle. The overloads below pass
	 * an explicit angle or texture region instead.
	 */
	public void render( GLSpriteBatcher sb ){
			sb.drawSprite(this);
	}
	
	public void render( GLSpriteBatcher sb, float angle ){
		sb.drawSprite( this, texRegion, angle);
	}
	
	public void render( GLSpriteBatcher sb, GLTextureRegion aTile ){
		sb.drawSprite( this, aTile );
	}
	
	public void checkCollision(float dt){}
			
	
	// UPDATE:
	// anpassen der Vertexlisten fuer die Kollisionsberechnungen und 
	// neu einsortieren der "bounding box". 
	public void updateShape(){
		
		// IF SCALING CHANGED
		if ((scaling.x != lastXscale) || (scaling.y != lastYscale) || (size.x != lastXsize) || (size.y != lastYsize) ){
			// Full rebuild, taken when size or scaling differ from the cached values. The points
			// are built in local space, rotated by the absolute angle about the local origin, and
			// then offset by pos, so the pivot point lands on pos.
			float sx = size.x*scaling.x, sy = size.y*scaling.y;
			
			// A 4-sided shape without a vertexBuffer is built from size and pivot, with y pointing
			// up. Example: sx 2, sy 2 and pivot (0,0) give (-1,1), (1,1), (1,-1), (-1,-1), in the
			// order top-left, top-right, bottom-right, bottom-left. Other code relies on this
			// order.
			if(shape.vertexBuffer == null && shape.sides == 4){
				
				// QUAD WITHOUT PRE ALLOCATED VERTEX BUFFER
				shape.points[0].x = (-sx)*(pivot.x+.5f);
				shape.points[0].y = (sy)*(.5f-pivot.y);
				
				shape.points[1].x = (sx)*(.5f-pivot.x);
				shape.points[1].y = (sy)*(.5f-pivot.y);
				
				shape.points[2].x = (sx)*(.5f-pivot.x);
				shape.points[2].y = (-sy)*(pivot.y+.5f);
				
				shape.points[3].x = (-sx)*(pivot.x+.5f);
				shape.points[3].y = (-sy)*(pivot.y+.5f);
				
				
			} else {
				// SHAPE with vertex buffer
				for(int i = 0; i < shape.sides; i++){
					 shape.points[i].x = shape.vertexBuffer[i].x*scaling.x;
					 shape.points[i].y = shape.vertexBuffer[i].y*scaling.y;
				 }
			}
			
			// ROTATE
			if(angle != 0) rotateMatrixInPlace();
			
			// ... AND MOVE
			for(Vector2D sp : shape.points){
				sp.x += pos.x;
				sp.y += pos.y;
			}
			
			// UPDATE BOUNDING BOX
			updateBoundingBox();
			// SET CHECKS
			lastXpos = pos.x;
			// All last* values are cached, including lastAngle, so the next call can take the
			// cheaper translate-only or rotate-only path.
			lastYpos = pos.y;
			
			lastXsize = size.x;
			lastYsize = size.y;
			
			lastXscale = scaling.x;
			lastYscale = scaling.y;
			
			lastAngle = angle;
			
		} 
		else if ((pos.x != lastXpos) || (pos.y != lastYpos)) {
			
			// MOVE
			float speedXOffset = pos.x-lastXpos, speedYOffset = pos.y-lastYpos;									
			
			// MOVE GO		(LESS CHECKS --> LESS CPU)
			for(Vector2D sp : shape.points){
				// Translate-only path: every point shifts by pos minus the cached position.
				// Example: cached (3,4) and pos (5,4) shift each point by (2,0).
				sp.x += speedXOffset;
				sp.y += speedYOffset;
			}
			
			// ROTATE 		 
			if(angle != lastAngle){ 
				// The rotation uses only the angle change since the last call and turns the points
				// about the new pos. It must therefore follow the translation, and lastAngle must
				// be updated right after.
				rotateMatrix();
				lastAngle = angle;
			}
			
			// UPDATE BOUNDING BOX
			updateBoundingBox();
			
			// SET CHECKS
			lastXpos = pos.x;
			lastYpos = pos.y;
			
		} else {
			
			// IF NO TRA or ROT CHANGED
			if(angle != lastAngle){
				// Only the angle changed, so the points rotate by the difference and the box is
				// refreshed. When nothing changed, the box and grid cell are left as they were.
				rotateMatrix();  
				lastAngle = angle;
				
				// UPDATE BOUNDING BOX
				updateBoundingBox(); 
				
			}
		}
	}
		
	
	
	
	/**
	 * origin holds min x and max y, and ending holds max x and min y. The shortcut for an
	 * unrotated 4-sided shape reads corners 0 and 2 directly, which depends on the quad corner
	 * order that updateShape builds.
	 */
	public void updateBoundingBox(){
	 	// SET NEW 4 POINTS for GRID
		// IS SIMPLE RECTANGLE?	
			
		
			if(angle == 0 && shape.sides == 4){
				boundingBox.origin.x = shape.points[0].x;					// min X
				boundingBox.origin.y = shape.points[0].y;					// max Y
				boundingBox.ending.x = shape.points[2].x;					// max X
				boundingBox.ending.y = shape.points[2].y;					// min y
			} else {
			
				// OTHERWISE COMPUTE BOUNDING BOX
				// SET START COORDINATES
				boundingBox.origin.x = boundingBox.ending.x = shape.points[0].x;	// min X
				boundingBox.origin.y = boundingBox.ending.y = shape.points[0].y;	// max Y
				
				 // COMPUTE
				for(Vector2D sp : shape.points){
					// The else-if chains are enough because origin never exceeds ending, so a
					// point cannot be both below the minimum and above the maximum.
					if(sp.x < boundingBox.origin.x)
						boundingBox.origin.x = sp.x;
					else
					if(sp.x > boundingBox.ending.x)
						boundingBox.ending.x = sp.x;
					// on y down is negative
					if(sp.y > boundingBox.origin.y)
						boundingBox.origin.y = sp.y;
					else
					if(sp.y < boundingBox.ending.y)
						boundingBox.ending.y = sp.y;
				}
		
			}
			// GRID 
			 if(collision && world != null && world.collisionGrid != null){
				 
				 // Reached only when collision is on and the world has a collisionGrid.
				 // setGridCell receives this particle after its box has been refreshed.
				 if( !offScreen || collisionOffScreen ){
				
					 world.collisionGrid.setGridCell(this);
				 }
			 }
		
	}
	
	
	/**
	 * parent must be non-null. The current world offset is stored so the particle keeps its place
	 * at link time. Example: pos (5,3) and parent at (2,1) give linkOffsetPos (3,2).
	 */
	public void linkTo(Particle2D parent){
		this.parent = parent;
		linkOffsetPos.set(pos).sub(parent.pos);
	}
	
	/**
	 * pos keeps its last linked value, and vel is left unchanged. From then on, update integrates
	 * vel in world space.
	 */
	public void unlink(){
		this.parent = null;
	}
	
	
	/**
	 * Copies other's state field by field and returns this for chaining. Among the fields not
	 * copied are world, screen, anim, ID, localID, group, displayState, scaling, orientation,
	 * boundingBox and the last* caches.
	 */
	public Particle2D set(Particle2D other) {
		pos.set(other.pos);
		vel.set(other.vel);
		acc.set(other.acc);
		dir.set(other.dir);
		pivot.set(other.pivot);
		
		size.set(other.size);
		scaleVel.set(other.scaleVel);
		
		angle = other.angle;
		angleVel = other.angleVel;
		
		forces.set(other.forces);
		
		tint.set(other.tint);
		lifeSpan = other.lifeSpan;
		age = other.age;
		lastCollID = other.lastCollID;	
		
		bounciness = other.bounciness;
		friction = other.friction;
		springiness = other.springiness;
		type = other.type;
	
		active = other.active;
		collision = other.collision;
		frozen = other.frozen;
		passive = other.passive;
		touchable = other.touchable;
		renderable = other.renderable;
		shadow = other.shadow;
			
		mass = other.mass;
		inverseMass = other.inverseMass;
		
		// parent and texRegion are shared references, not copies.
		parent = other.parent;
		linkOffsetPos.set(other.linkOffsetPos);
		
		inheritPosition = other.inheritPosition;
		inheritScale = other.inheritScale;
		inheritRotation = other.inheritRotation;
		
		texRegion = other.texRegion;
		vertexColor = other.vertexColor;
		
		int i = 0; 
		for(; i < cells.length; i++) {
			cells[i] = other.cells[i]; 
		}
		
		// contact is copied only when both particles already have one. A null contact here stays
		// null.
		if(contact != null && other.contact != null){
			 contact.set(other.contact);
		}
		 
		stateTime = other.stateTime;  
		phyState = other.phyState;
		gameState = other.gameState;
		
		dataCH_b = other.dataCH_b;
		dataCH_i = other.dataCH_i;
		dataCH_f = other.dataCH_f;
		
		dataCH_2D.set( other.dataCH_2D );	
		dataCH_3D.set( other.dataCH_3D );
		dataCH_4D.set( other.dataCH_4D );
		
		bounds.set(other.bounds);
		shape.set(other.shape);
		
		score = other.score;
		offScreen = other.offScreen;
		return this;
	}
	
	
	// ROTATES THE FOUR CORNER POINTS OF A QUAD SHAPE AROUND pos (most simple way)
	public void rotateRect() {
		// Vector (x,y) from center to cornerPoints
		x1 = shape.points[0].x - pos.x;	y1 = shape.points[0].y - pos.y;	
		x2 = shape.points[1].x - pos.x;	y2 = shape.points[1].y - pos.y;	
		x3 = shape.points[2].x - pos.x;	y3 = shape.points[2].y - pos.y;	
		x4 = shape.points[3].x - pos.x;	y4 = shape.points[3].y - pos.y;	
			
		// Uses the absolute angle and applies it to offsets from pos.
		rad = angle * Vector2D.toRAD;
		cos = FloatMath.cos( rad );
		sin = FloatMath.sin( rad );
		
		xx1 = x1 * cos - y1 * sin; 	yy1 = x1 * sin + y1 * cos;
		// Corners are rebuilt from x1, x2, y1 and y3 only. This assumes the points still form an
		// unrotated quad in updateShape's order.
		xx2 = x2 * cos - y1 * sin; 	yy2 = x2 * sin + y1 * cos;
		xx3 = x2 * cos - y3 * sin; 	yy3 = x2 * sin + y3 * cos;
		xx4 = x1 * cos - y3 * sin; 	yy4 = x1 * sin + y3 * cos;
		
		// UPDATE
		shape.points[0].x = xx1 + pos.x; 	shape.points[0].y = yy1 + pos.y;
		shape.points[1].x = xx2 + pos.x; 	shape.points[1].y = yy2 + pos.y;
		shape.points[2].x = xx3 + pos.x; 	shape.points[2].y = yy3 + pos.y;
		shape.points[3].x = xx4 + pos.x; 	shape.points[3].y = yy4 + pos.y;
		 
	}
	
	// ROTATES THE SHAPE POINTS AROUND pos BY THE ANGLE CHANGE SINCE THE LAST UPDATE
	public void rotateMatrix() {
		
		// Rotates by angle minus lastAngle, not by the absolute angle, so the caller has to set
		// lastAngle afterwards, as updateShape does. Example: lastAngle 30 and angle 45 turn the
		// points 15 degrees about pos.
		rad = (angle - lastAngle) * Vector2D.toRAD;
		cos = FloatMath.cos( rad );
		sin = FloatMath.sin( rad );
		rotSin = sin;
		rotCos = cos;
		
		//  ROTATE ORIENTATION
		if(setOrientation){
			// Turns orientation by the same change, keeping it in step with the shape.
			x1 = orientation.x; y1 = orientation.y;
			orientation.x = rotCos*x1 + -rotSin*y1;
			orientation.y = rotSin*x1 + rotCos*y1;
		} 
		 
		
		for(Vector2D sp : shape.points){
			
			x1 = sp.x - pos.x; 
			y1 = sp.y - pos.y;
			sp.x = rotCos*x1 + -rotSin*y1 + pos.x; 
			sp.y = rotSin*x1 + rotCos*y1 + pos.y;
		}
	
	}
	
	// CALLED IN "setOrientation(angle, offset)"
	public void setOrientationOffset(float newOffset){
		// Stores the offset angle as the unit vector (cos, sin). Example: 90 gives about (0,1).
		rad = Vector2D.toRAD * newOffset;
		cos = FloatMath.cos( rad );
		sin = FloatMath.sin( rad );

			rotSin = sin;
			rotCos = cos;
			orientationOffset.set(rotCos,rotSin);
	}
	
	public void setOrientation(float newOri, float newOffset){
		// orientation becomes the unit vector of newOri degrees, and a nonzero offset rotates it
		// further. Example: newOri 90 and newOffset 90 give (0,1) turned by (0,1), which is about
		// (-1,0).
		rad = Vector2D.toRAD * newOri;
		cos = FloatMath.cos( rad );
		sin = FloatMath.sin( rad );
		// SET ORIENTATION
			
			rotSin = sin;
			rotCos = cos;
			orientation.set(rotCos,rotSin);
			
			// rotate with offset
			if(newOffset != 0){
				setOrientationOffset(newOffset);
				
				x1 = orientation.x; y1 = orientation.y;
				orientation.x = orientationOffset.x*x1 + -orientationOffset.y*y1;
				orientation.y = orientationOffset.y*x1 + orientationOffset.x*y1;
			}
	}
	
	
	// called from "updateShape"; rotates points relative to the origin
	public void rotateMatrixInPlace() {
		// Rotates about the local origin by the absolute angle, which is why updateShape calls
		// this before adding pos.
		rad = angle * Vector2D.toRAD;
		cos = FloatMath.cos( rad );
		sin = FloatMath.sin( rad );
		rotSin = sin;
		rotCos = cos;
		 
		for(Vector2D sp : shape.points){
			
			x1 = sp.x; y1 = sp.y; 
			sp.x = rotCos * x1 + -rotSin * y1;
			sp.y = rotSin * x1 + rotCos * y1;
		} 
		// UPDATE ORIENTATION
		if(setOrientation){
			// orientation is overwritten with the absolute direction rather than turned. A zero
			// offset vector would collapse orientation to (0,0), so in that case the flag is
			// cleared and orientation is left unrotated.
			orientation.set(rotCos,rotSin);
			
			if(setOrientationOffset){
				
				if(orientationOffset.x == 0 && orientationOffset.y == 0){
					Log.d("p rot matrix in place", " orientationOffset is 00000000... disable setOrientationOffset");
					setOrientationOffset = false;
					return;
				} 
				x1 = orientation.x; y1 = orientation.y;
				orientation.x = orientationOffset.x*x1 + -orientationOffset.y*y1;
				orientation.y = orientationOffset.y*x1 + orientationOffset.x*y1;
			}
		}
		
	}
	
	@Override
	public String toString() {
		return ID+"- "+bounds;
	}
}
