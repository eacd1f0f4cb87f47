package syvozo.android.gamelib.physics;

import syvozo.android.gamelib.particle.Particle2D;

import java.util.List;

/**
 * One cell of CollisionGrid2D: its index, grid coordinates, the rectangle x1..x2, y1..y2 in world
 * units and the particles listed in it (null when empty).
 */
public class GridCell {

	public int ID;
	public int row, column;
	public float x1, x2, y1, y2;
	public List<Particle2D> content;
}
