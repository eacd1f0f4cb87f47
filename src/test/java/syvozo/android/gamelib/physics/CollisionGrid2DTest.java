/*
 * Checks CollisionGrid2D's cell numbering and size on a real World2D, and its removal of one
 * particle from a cell that it shares with another.
 */
package syvozo.android.gamelib.physics;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.particle.Particle2D;

@RunWith(RobolectricTestRunner.class)
public class CollisionGrid2DTest {

	World2D world;

	@Before
	public void display() {
		// the world's camera reads the display size
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
				new Class<?>[] {Graphics.class}, (proxy, method, args) -> 480);
		world = new World2D(null, null, 10, 480, 800);
	}

	@Test
	public void aPointFallsInTheCellThatHoldsIt() {
		// 10 by 15 in cells of 4: 3 columns, 4 rows
		CollisionGrid2D grid = new CollisionGrid2D(world, 4);
		// Cells are numbered row by row. (2, 6) is column 0, row 1, giving 1 * 3 + 0 = 3, and (6,
		// 2) is column 1, row 0, giving 1.
		assertEquals(3, grid.calcGridCell(2, 6));
		assertEquals(1, grid.calcGridCell(6, 2));

		world.size.set(600, 1);
		grid = new CollisionGrid2D(world, 4);
		// 600 / 4 gives 150 columns, and one more starts at x1 = 150 * 4 = 600, the right edge. A
		// height of 1 fits in one row, so there are 151 cells.
		assertEquals(151, grid.gridCount);
		assertEquals(600, grid.gridCell[150].x1, 0);
	}

	@Test
	public void aParticleTakenOutOfACellLeavesTheOthersThere() {
		CollisionGrid2D grid = new CollisionGrid2D(world, 4);
		Particle2D a = new Particle2D(), b = new Particle2D();
		a.cells[0] = b.cells[0] = 4;
		// The list is copied into an ArrayList because Arrays.asList is fixed-size, and removing
		// from it throws UnsupportedOperationException.
		grid.gridCell[4].content = new ArrayList<Particle2D>(Arrays.asList(a, b));

		grid.removeGridCell(a);
		// -1 in the particle's first cell slot marks it as no longer listed in that cell.
		assertEquals(-1, a.cells[0]);
		assertEquals(Arrays.asList(b), grid.gridCell[4].content);
	}
}
