/*
 * The level exit is a flower built from six leaf particles and one center particle around a
 * circular collision bound. init places the parts, tints them and sizes the circle from their
 * vertical extent. When gameState becomes HIT, update switches to LEVEL_COMPLETED and plays a
 * sound. It then fades the saturation and spawns hit effects until the screen's levelCompleteWait
 * has passed, and returns to state 0.
 */
package syvozo.android.games.miniBoo.bgObjects;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.fx.FXMiniHit;
import syvozo.android.games.miniBoo.screens.ScreenMiniBoo;

public class Exit extends Platforms {

	public Platforms lastPlatformLeft;
	public Platforms lastPlatformRight;
	
	final int 	leafCount = 6;
	final int	center = 1;
	int 	objCount = leafCount+center;
	/**
	 * Slots 0 to 5 hold the leaves and slot 6 holds the center.
	 */
	final Particle2D[] objectList = new Particle2D[objCount];

	final int		LEAF = 5000;
	final int		CENTER = 5001;
	
	public final int LEVEL_COMPLETED = 333;

	public Circle circle;
	public Circle outerCircle;
	
	public Exit(GLScreen screen) {
		super(screen);
		type = BgObjects.EXIT;
		group = LEVEL_GROUP;
		
		bounds = circle = new Circle(0,0,1);

		int leafID = 0;
		for (int i=0; i<leafCount; i++) {
			objectList[leafID++] = new Particle2D();
			objectList[i].type = LEAF;
			objectList[i].localID = i;
		}
		objectList[leafID] = new Particle2D();
		objectList[leafID].type = CENTER;

		for (Particle2D obj : objectList)
			setProperties(obj);		
	}
	
	@Override
	public void init(float x, float y) {
		pos.set(x, y);
		
		bounds.set(pos);
		updateShape();
	
		gameState = 0;
		tint.set(Data.levelColor).saturation(.5f);

		float	yBtm,yTop;
		yTop = pos.y;
		yBtm = pos.y;
		
		// yTop and yBtm start at pos.y, and the loop widens them to the lowest and highest corner
		// of every part, so the circle radius becomes half that total height.
		for (Particle2D obj : objectList) {
			obj.pos.set(pos);
			obj.tint.set(tint);
			obj.updateShape();
			for (int i=0; i<4; i++)
				if (obj.shape.points[i].y < yBtm)
					yBtm = obj.shape.points[i].y;
				else
					if (obj.shape.points[i].y > yTop)
						yTop = obj.shape.points[i].y;
		}
		
		circle.radius = (yTop-yBtm)*.5f;
		
		saturation = .5f;
		tint.set(Data.levelColor).saturation(.5f);
		collision = true;
		
		active = true;
		
		Log.d("exit init", " pos "+pos+" scaling "+scaling+" circle radius "+circle.radius);
	}
	
	@Override
	public void update(float deltaTime) {
		stateTime += deltaTime;
		switch (gameState) {
		case HIT:
			// hit by the bubble
			Log.d("exit ", "HIT-----------------------bubble");
			stateTime = 0;
			gameState = LEVEL_COMPLETED;
			collision = false;
			nextFXtime = 0;
			maxFXtime = .01f;
			if (Data.soundEnabled)
				Assets.levelCompletedSound.play(.5f);
			break;
		case LEVEL_COMPLETED:
			if (stateTime > ((ScreenMiniBoo)screen).levelCompleteWait) {
				gameState = 0;
				break;
			}
			nextFXtime += deltaTime;

			// factor falls from 1 to 0 over the wait, so the saturation eases from 1 back down to
			// .5.
			float factor = (1f-stateTime/((ScreenMiniBoo)screen).levelCompleteWait);
			tint.set(Data.levelColor).saturation(.5f+.5f*factor);
			if (nextFXtime>=maxFXtime) {
				nextFXtime = 0;
				// Doubling the interval after each effect spaces the effects at about .01, .03,
				// .07 and .15 seconds into the state.
				maxFXtime += maxFXtime;
				FXMiniHit.init(this, factor, deltaTime);
			}
			
			for (Particle2D obj : objectList)
				obj.tint.set(tint);

			break;
		}
		
	}
	
	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		if ( (world.camera.origin.y < yBtm) && (gameState == 0)) {
			offScreen = true;
		}
		else
			for (Particle2D obj : objectList)
				obj.render(spriteBatcher);
	}

	public void move(float x, float y) {
		// Moves the parts without changing the collision circle or its radius.
		pos.set(x,y);
		for (Particle2D obj : objectList) {
			obj.pos.set(pos);
			obj.updateShape();
		}

	}
	
	float	offsetY = -1f;
	float yTop,yBtm;
	float saturation;
	
	private void setProperties(Particle2D particle) {
		if (particle.type == LEAF) {
			particle.texRegion = Assets.exitLeafTR;
			particle.pivot.set(.5f,-.5f);
			// Each leaf turns 60 degrees less than the one before it, from 360 for leaf 0 down to
			// 60 for leaf 5.
			particle.angle = 360f-360f/leafCount*particle.localID;
		}
		if (particle.type == CENTER) {
			particle.texRegion = Assets.menuFlowerCenterTR;
		}
		// The size is the texture's pixel size divided by the screen's unit scale.
		particle.size.set(particle.texRegion.width,particle.texRegion.height).divide(screen.unitScale);
		particle.tint.set(tint);
		particle.pos.set(pos);
		particle.updateShape();
		particle.frozen = true;
	}

	float nextFXtime = 0;
	float maxFXtime = .01f;
}
