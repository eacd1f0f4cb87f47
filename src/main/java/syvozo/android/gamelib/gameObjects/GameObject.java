/*
 * A particle with enter and exit transitions that can fade, move, scale and rotate. init sets the
 * start values from the in flags and puts the object in the LOADING state. Each update then calls
 * updateEnter until the blend time passes and the state becomes RUNNING. exit either deactivates
 * the object at once or switches to the EXIT state, where updateExit plays the out effects and
 * deactivates the object at the end. Both phases read stateTime, which init and exit reset to 0.
 */
package syvozo.android.gamelib.gameObjects;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLTextureRegion;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;

public class GameObject extends Particle2D {

	// transition params 
	//(used on each blend on/off, enter, exit, loading, next level, game over
	public float startDelay = 0.25f; 
	public float endDelay = 0.25f; 
	public boolean fadeIn = true; 
	public boolean fadeOut = true; 
	public boolean moveIn = false; 
	public boolean moveOut = false; 
	public boolean scaleIn = false; 
	public boolean scaleOut = false; 
	public boolean rotateIn = false; 
	public boolean rotateOut = false; 
	public float blendTimeIn = 0.25f; 
	public float blendTimeOut = 0.25f;
	public float blendFactor = 0;

	// colors
	public final Vector4D touchDownColor = new Vector4D(1, 0, 0, 1);
	public final Vector4D touchUpColor = new Vector4D(1, 1, 1, 1);
	public final Vector4D blendColor = new Vector4D(1, 1, 1, 1);

	// positions
	public final Vector2D startPos = new Vector2D();
	public final Vector2D endPos = new Vector2D();
	public final Vector2D moveDistance = new Vector2D();
	
	// size scaling values
	public final Vector2D startSize = new Vector2D(0,0);
	public final Vector2D endSize = new Vector2D(1,1);
	public final Vector2D sizeDistance = new Vector2D();
	
	//rotate values
	public float startAngle = 360;
	public float endAngle = 0;

	
	public GameObject(GLScreen s) {
		super(s);

	} // ---end of GameObject---

	// -----------------------------------------

	public GameObject(GLScreen s, float x, float y, float w, float h) {
		super(x, y, w, h);
		screen = s;
		world = s.world;

	} // ---end of GameObject---

	// -----------------------------------------

	public GameObject(GLScreen s, GLTextureRegion t) {
		super(0, 0, t.width, t.height, t);
		screen = s;
		world = s.world;
	} // ---end of GameObject---
	
	// -----------------------------------------
	@Override
	public void init() {
				
		// With fadeIn the tint takes blendColor's colour but starts transparent; otherwise only
		// alpha is forced to 1 and the colour is left unchanged.
		if (fadeIn) { 
			tint.set(blendColor) ;
			tint.a = 0; 
		} else 
			tint.a = 1; 
		
		if (moveIn) {
			pos.set(startPos);
			// moveDistance and sizeDistance are filled only here, and updateExit reuses them.
			moveDistance.set(endPos).sub(startPos);
		}
		else pos.set(endPos);

		if (scaleIn) {
			scaling.set(startSize);
			sizeDistance.set(endSize).sub(startSize);
		}
		else scaling.set(1, 1);
		
		if (rotateIn) angle = startAngle; else angle = endAngle;  
		
		updateShape();
		gameState = World2D.LOADING;
		stateTime = 0;
		active = true;
	} // ---end of init---

	
	// -----------------------------------------
	@Override
	public void exit() { 
		if (active) { 
			if (fadeOut || moveOut || scaleOut || rotateOut) {
				gameState = EXIT; // exit transition
				stateTime = 0;
			} else active = false;
		} 

	} // ---end of exit---
	
	
	// -----------------------------------------
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		switch(gameState){
		case World2D.LOADING:
			updateEnter(deltaTime);
			break;

		case EXIT:
			updateExit(deltaTime);
			break;
		}
		
	} // --end of update---
		
	// -----------------------------------------
	public void updateEnter(float deltaTime){
		
		// This is the ease-out curve 1 - (1 - t)^3: halfway through, t 0.5 gives 0.875, so most of
		// the change happens early.
		if (stateTime > blendTimeIn) {
			blendFactor = 1; 
			gameState = World2D.RUNNING;
			stateTime = 0;
		} else {
			blendFactor = (stateTime /blendTimeIn);
			//easeOut
			blendFactor = 1 - blendFactor;
			blendFactor = 1-(blendFactor * blendFactor * blendFactor);
		}
		
		if (fadeIn) tint.a = blendColor.a * blendFactor; 
		// Each property is interpolated from its start value by the blend factor; for example,
		// angle goes from 360 at factor 0 to 0 at factor 1.
		if (moveIn) pos.set(moveDistance).scale(blendFactor).add(startPos);
		if (scaleIn) scaling.set(sizeDistance).scale(blendFactor).add(startSize);
		if (rotateIn) angle = (endAngle - startAngle) * blendFactor + startAngle; 
		
	} // ---end of updateEnter---

	// -----------------------------------------
	public void updateExit(float deltaTime){
		
		// Only this branch ends the exit: the factor becomes 0 and the object is deactivated,
		// while gameState returns to RUNNING.
		if (stateTime > blendTimeOut) {
			blendFactor = 0; 
			gameState = World2D.RUNNING;
			stateTime = 0;
			active = false;
		} else {
			// The factor falls as 1 - t^3, from 1 at the start to 0.875 at t 0.5 and 0 at the end.
			blendFactor = (stateTime /blendTimeOut);
			//easeOut
			blendFactor = 1 - (blendFactor * blendFactor * blendFactor);
		}
		
		if (fadeOut) tint.a = blendColor.a * blendFactor; 
		// The same start-plus-distance formula runs here with a falling factor, so the out effects
		// play the in effects backwards; for example, pos goes from endPos back to startPos.
		if (moveOut) pos.set(moveDistance).scale(blendFactor).add(startPos);
		if (scaleOut) scaling.set(sizeDistance).scale(blendFactor).add(startSize);
		if (rotateOut) angle = (endAngle - startAngle) * blendFactor + startAngle; 
		
	} // ---end of updateExit---
	
} // ---end of class---
