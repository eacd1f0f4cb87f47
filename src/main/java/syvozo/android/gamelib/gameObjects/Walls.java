/*
 * Builds four frozen, zero-inverse-mass boundary particles along the edges of the world's
 * rectangle from (0, 0) to its size, each with a line shape as its bounds. It registers them, and
 * then the Walls container itself, in consecutive world.objectList slots starting at
 * world.IDcounter, so the world needs five free slots from IDcounter on when this is constructed.
 * The container does nothing in update; World2D's loop updates the registered walls directly.
 */
package syvozo.android.gamelib.gameObjects;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Line2D;
import syvozo.android.gamelib.shapes.Shape2D;

/**
 * static walls
 * in World space left is -x
 * 
 */

public class Walls extends Particle2D {

	public static final int LEFT_WALL = 0;
	public static final int RIGHT_WALL = 1;
	public static final int TOP_WALL = 2;
	public static final int BOTTOM_WALL = 3;


	public Particle2D LEFT, RIGHT, TOP, BOTTOM;
	public Particle2D[] walls;

	//------------------------------------------------------------
	
	public Walls(World2D world) {
		super();
		this.world = world;
		walls = new Particle2D[4];

		//LEFT
		LEFT = walls[LEFT_WALL] = new Particle2D(); 
		LEFT.localID = LEFT_WALL;
		// Each wall's position lies half a world outside its side; in a 10 by 15 world that gives
		// left (-5, 7.5), right (15, 7.5), top (5, 22.5) and bottom (5, -7.5), and each wall is 12
		// units thick.
		LEFT.pos.set(-world.size.x * 0.5f, world.size.y * 0.5f);
		// The final pair of each Line2D is (1, 0), (-1, 0), (0, -1) or (0, 1) for left, right, top
		// and bottom, each pointing from that edge toward the world's interior.
		LEFT.bounds = new Line2D(0, 0, 0, world.size.y, 1, 0);
		LEFT.size.set(12, world.size.y);
		
		//RIGHT
		RIGHT = walls[RIGHT_WALL] = new Particle2D(); 
		RIGHT.localID = RIGHT_WALL;
		RIGHT.pos.set(world.size.x + world.size.x * 0.5f, world.size.y * 0.5f);
		RIGHT.bounds = new Line2D(world.size.x, 0, world.size.x, world.size.y, -1, 0);
		RIGHT.size.set(12, world.size.y);
		
		//TOP
		TOP = walls[TOP_WALL] = new Particle2D(); 
		TOP.localID = TOP_WALL;
		TOP.pos.set(world.size.x * 0.5f, world.size.y + world.size.y * 0.5f);
		TOP.bounds = new Line2D(0, world.size.y,  world.size.x, world.size.y, 0, -1);
		TOP.size.set(world.size.x, 12);
		
		//BOTTOM
		BOTTOM = walls[BOTTOM_WALL] = new Particle2D(); 
		BOTTOM.localID = BOTTOM_WALL;
		BOTTOM.pos.set(world.size.x * 0.5f, -world.size.y * 0.5f);
		BOTTOM.bounds = new Line2D(0, 0, world.size.x, 0, 0, 1);
		BOTTOM.size.set(world.size.x, 12);

		for (Particle2D p: walls){
			p.bounds.type = Shape2D.WALL;
			p.type = 4444;
			Log.d("walls", p.ID + " size " +  p.size + " shape "  
					+ " p0: " + p.shape.points[0]
							+ " p1: " + p.shape.points[1]
							+ " p2: " + p.shape.points[2]
							+ " p3: " + p.shape.points[3]);
			
			p.updateShape();

			Log.d("walls", p.ID + " size " +  p.size + " shape "  
					+ " p0: " + p.shape.points[0]
							+ " p1: " + p.shape.points[1]
							+ " p2: " + p.shape.points[2]
							+ " p3: " + p.shape.points[3]);
			
				p.texRegion = null;
				p.renderable = false;
				p.inverseMass = 0;
				
			// ID and slot come from the same counter, so a wall's ID equals its index in
			// objectList.
			p.ID = world.IDcounter;
			p.collision = true;
			p.frozen = true;
			p.passive = true;
			p.renderable = false;
			world.objectList[world.IDcounter] = p;
			world.IDcounter++;
			Log.d("Wall", "ID " + world.IDcounter);

			p.active = true;

		}
		
		
		active = true;
		renderable = false;
		collision = false;
		passive = true;
		frozen = false;

		ID = world.IDcounter;
		world.objectList[world.IDcounter] = this;
		world.IDcounter++;
		
	} //---end of Walls---
	
	//------------------------------------------------------------
	@Override
	public void update(float deltaTime) {

	} //---end of update---
	
} //---end of class---
