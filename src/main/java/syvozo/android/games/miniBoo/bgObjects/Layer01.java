/*
 * Builds a background layer of flowers set along a winding vertical path. The constructor sizes
 * the layer from the world and camera, then picks zig-zag control points up the layer. It samples
 * a Catmull-Rom curve through those points and places one Flower at each sample. Control points
 * and curve samples are kept in parallel lists with matching scale values. render then draws only
 * the flowers inside the camera's height band, and exit sends each visible flower out with a
 * bubble effect.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Box;
import syvozo.android.games.miniBoo.bgObjects.layer01.Flower;
import syvozo.android.games.miniBoo.fx.FXGameOverBubbles;
import syvozo.android.games.miniBoo.levels.Level;

import java.util.ArrayList;

public class Layer01 extends Layer {

	public int flowerCount = 50;
	public final Box flowerSpace = new Box();
	float yUp, yDown;
	Particle2D p = null;
	final Vector2D temp = new Vector2D();

	int pointCount = 5;

	/**
	 * Control points, index-matched with pointScaling; the curve samples in splinePath are
	 * index-matched with curveScaling.
	 */
	ArrayList<Vector2D> splinePoints = new ArrayList<Vector2D>();
	ArrayList<Vector2D> splinePath = new ArrayList<Vector2D>();
	ArrayList<Float> curveScaling = new ArrayList<Float>();
	ArrayList<Float> pointScaling = new ArrayList<Float>();

	final Vector4D tint = new Vector4D(1, 1, 1, 1);

	public Layer01(GLScreen screen) {
		super(screen);

		// world must be a Level here, or the cast throws ClassCastException.
		camera = ((Level) world).cameraLayer01;

		// Half the world height is used while it still exceeds one camera height, else three
		// quarters; e.g. world 100 with camera 40 gives 50, with camera 60 gives 75.
		if (world.size.y * 0.5f > world.camera.height) {
			size.y = world.size.y * 0.5f;
		} else {
			size.y = world.size.y * 0.75f;
		}
		pos.set(world.pos.x, size.y * 0.5f);

		// set flowerSpace area
		flowerSpace.origin.set(pos.x - (size.x * 0.25f), size.y
				- (size.y * 0.25f));
		flowerSpace.ending.set(pos.x + (size.x * 0.25f), size.y * 0.2f);
		// Derived from the layer height, e.g. a height of 100 gives 40.
		flowerCount = (int) (size.y * 0.4f);

		Log.d("layer 01 ", "flowerCount " + flowerCount + " flowerSpace "
				+ flowerSpace);

		float x, y;
		float factor;
		boolean swap = true;
		// The first point lies one camera height below zero and shares its x with the point at y =
		// 0, so the path starts straight up.
		x = Tools.randomMinMax(size.x * 0.25f, size.x * 0.75f);
		y = -world.camera.height;
		splinePoints.add(new Vector2D(x, y));
		pointScaling.add(1f);

		y = 0;
		// Points alternate sides of pos.x, right first because swap starts true, and both the side
		// offset and the upward step shrink as factor falls from 1 at y = 0. At factor 1 with
		// camera height 10, the offset is 0.1 to 0.25 of size.x and y grows by 2.5 to 6. The loop
		// runs past the layer top by a camera height.
		while (y < size.y + world.camera.height) {
			factor = 1 - (y / world.size.y);
			splinePoints.add(new Vector2D(x, y));
			pointScaling.add(1 * factor);
			x = Tools.randomMinMax(size.x * (0.1f * factor), size.x
					* (0.25f * factor));
			if (!swap)
				x = -x;
			x += pos.x;
			y += Tools.randomMinMax(world.camera.height * 0.25f,
					world.camera.height * (0.25f + 0.35f * factor));
			if (swap) {
				swap = false;
			} else {
				swap = true;
			}
		}
		Log.d("layer01", " splinePoints " + splinePoints.size());

		float t;
		int segment, id, sampleCount;
		int idcounter = 0;

		for (segment = 1; segment < splinePoints.size() - 1; segment++) {

			// first control point of the four used for this segment
			id = segment;
			// Normally id = segment - 1; for the next-to-last point it moves back two so that id +
			// 3 stays in the list. The size - 1 branch is never reached, because the loop stops
			// before it.
			if (id > 0) {

				if (id == splinePoints.size() - 1) {
					id -= 3;
				} else if (id == splinePoints.size() - 2) {
					id -= 2;
				} else {
					id -= 1;
				}
			}

			// Gives about one sample per world unit between the two points, so a gap under one
			// unit adds no samples; t runs from 0 up to, but not including, 1.
			sampleCount = (int) splinePoints.get(segment).distance(splinePoints.get(segment + 1));
			for (int i = 0; i < sampleCount; i++) {

				t = (float) i / sampleCount;
				// splinePath starts empty and grows by one per sample, so idcounter is always the
				// index of the entry just added.
				splinePath.add(new Vector2D());

				// Catmull-Rom spline for x
				splinePath.get(idcounter).x = (2.0f * splinePoints.get(id + 1).x + (-splinePoints
						.get(id).x + splinePoints.get(id + 2).x)
						* t + (2.0f * splinePoints.get(id).x - 5.0f
						* splinePoints.get(id + 1).x + 4.0f
						* splinePoints.get(id + 2).x - splinePoints.get(id + 3).x)
						* (t * t))
						* 0.5f
						+ (-splinePoints.get(id).x + 3.0f
								* splinePoints.get(id + 1).x - 3.0f
								* splinePoints.get(id + 2).x + splinePoints
								.get(id + 3).x)
						* (t * t * t)
						* 0.5f;

				// Catmull-Rom spline for y
				splinePath.get(idcounter).y = (2.0f * splinePoints.get(id + 1).y + (-splinePoints
						.get(id).y + splinePoints.get(id + 2).y)
						* t + (2.0f * splinePoints.get(id).y - 5.0f
						* splinePoints.get(id + 1).y + 4.0f
						* splinePoints.get(id + 2).y - splinePoints.get(id + 3).y)
						* (t * t))
						* 0.5f
						+ (-splinePoints.get(id).y + 3.0f
								* splinePoints.get(id + 1).y - 3.0f
								* splinePoints.get(id + 2).y + splinePoints
								.get(id + 3).y)
						* (t * t * t)
						* 0.5f;

				// interpolate the point scaling along the same spline
				curveScaling.add((2.0f * pointScaling.get(id + 1) + (-pointScaling
						.get(id) + pointScaling.get(id + 2))
						* t + (2.0f * pointScaling.get(id) - 5.0f
						* pointScaling.get(id + 1) + 4.0f
						* pointScaling.get(id + 2) - pointScaling.get(id + 3))
						* (t * t))
						* 0.5f
						+ (-pointScaling.get(id) + 3.0f * pointScaling.get(id + 1) - 3.0f
								* pointScaling.get(id + 2) + pointScaling
								.get(id + 3))
						* (t * t * t) * 0.5f);

				// add a Flower object on each path point
				objectList.add(new Flower(screen, this, splinePath
						.get(idcounter)));
				idcounter++;
			}
		}

		collision = false;
		frozen = true;
		passive = true;
		active = true;

		Log.d("layer01", " objects " + objectList.size());
		Log.d("layer01", " pos " + pos + " size " + size);
		Log.d("layer01", " camera " + camera.pos + " camera.size "
				+ camera.width + "/" + camera.height);
		Log.d("layer01",
				" ----------------------LAYER 01 GENERATED---------------------------------------------------");

	}

	// cubic Bezier point for the segment starting at id
	private void getBezierCurvePoint(int id, int idcounter, float t) {

		// Overwrites an existing splinePath entry, so idcounter must be below its size and id + 3
		// below the splinePoints size; t = 0 yields point id and t = 1 yields point id + 3.
		splinePath.get(idcounter).x = splinePoints.get(id).x * (1 - t)
				* (1 - t) * (1 - t) + 3 * splinePoints.get(id + 1).x * t
				* (1 - t) * (1 - t) + 3 * splinePoints.get(id + 2).x * t * t
				* (1 - t) + splinePoints.get(id + 3).x * t * t * t;

		splinePath.get(idcounter).y = splinePoints.get(id).y * (1 - t)
				* (1 - t) * (1 - t) + 3 * splinePoints.get(id + 1).y * t
				* (1 - t) * (1 - t) + 3 * splinePoints.get(id + 2).y * t * t
				* (1 - t) + splinePoints.get(id + 3).y * t * t * t;

	}

	public void exit(float yPos) {
		for (Particle2D p : objectList) {
			// Only non-null objects that are still on screen exit and get bubbles.
			if (p != null && !p.offScreen) {
				p.exit();
				FXGameOverBubbles.init(p, world);
			}
		}
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		// Objects lying exactly on yUp or yDown are still drawn.
		yUp = camera.origin.y + camera.halfHeight;
		yDown = (camera.end.y - camera.halfHeight);

		for (Particle2D p : objectList) {
			// skip objects outside the camera view
			if (p.pos.y > yUp) {
				continue;
			}
			if (p.pos.y < yDown) {
				continue;
			}

			p.render(spriteBatcher);
		}

	}

}
