/*
 * A score tally layer. Each particle passed to addObject becomes a GameObject row, stacked upward
 * from a fixed base. Update then counts the rows one at a time, adding a row's score to its own
 * sum and to the running total once per tick until that row's hit limit is reached. The limit is
 * read from scoreMap by type. After the last row the layer enters WAIT, and the next touch-up
 * calls exit. Render labels each active row as "count x score = sum" and draws the total.
 */
package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bgObjects.Layer;

import java.util.HashMap;

public class Billing extends Layer {

	GameObject obj;
	final Vector2D objPos = new Vector2D();
	/**
	 * gameState value meaning all rows are counted and a touch is awaited.
	 */
	final int WAIT = 6666;
	int objCounter = 0;
	public HashMap<Integer,GameObject> scoreMap = new HashMap<Integer,GameObject>();
	/**
	 * update returns while stateTime is at or below this value, giving a short pause after each
	 * row starts.
	 */
	float countDelay = 0.02f;
	boolean countWait = false;
	int scoreCounter = 0;
	int hitCounter = 0;
	String scoreString =  "00000000";


	public Billing(GLScreen screen) {
		super(screen);

		objPos.set(screen.camera.width*0.25f,screen.camera.width*0.65f);
		active = false;
		
	}

	@Override
	public void addObject(Particle2D p){
		// An empty list means a new tally, so the stack restarts at its base.
		if(objectList.size() < 1) {
			objPos.set(screen.camera.width*0.25f,screen.camera.width*0.65f);
		}
		super.addObject(obj = new GameObject(screen));
		obj.type = p.type;
		obj.score = p.score;
		obj.texRegion = p.texRegion;
		obj.size.set(obj.texRegion.width,obj.texRegion.height).divide(screen.unitScale);
		// objPos.y grows by each row's height before it is used. For example, rows 1 and 1.5 high
		// rest at base+1 and base+2.5.
		obj.endPos.set(objPos.x, objPos.y +=obj.size.y);
		obj.startPos.set(-size.x,endPos.y);
		obj.scaleIn = true;
		obj.fadeOut = false;
		obj.fadeIn = false;
		// A later object of the same type replaces the earlier map entry, so both rows then use
		// the later entry's dataCH_i as their limit.
		scoreMap.put(obj.type,obj);
		Log.d("billing","tex "+obj.texRegion.width+ " / "+obj.texRegion.height);
		Log.d("billing","add ID "+ obj.ID +" type "+ obj.type + " listSize " + objectList.size());
		Log.d("billing ","billing " + obj.type + " state "+obj.gameState + " pos "+ obj.pos + " size " + obj.size + " tint " + obj.tint + " active " + obj.active);
	}
	
	@Override
	public void init(){
		super.init();
		startDelay = .5f;
		endDelay = 2.5f;
		stateTime = 0;
		objCounter = 0;
		scoreCounter = 0;
		countWait = false;
		active = true;
		Log.d("billing","init");
	}
	
	@Override
	public void updateEnter(float deltaTime){
		// The entry animation is held back until startDelay has passed.
		if(stateTime <= startDelay) return;
		super.updateEnter(deltaTime);
	}
	
	
	@Override
	public void update(float deltaTime){
		super.update(deltaTime);
		
		if(stateTime < startDelay) return;
		
		if(gameState == WAIT && screen.touchUp) {
			exit();
			return;
		}		
		if(gameState == 6 || obj.gameState == 5 || gameState == WAIT) return;
		
		if(stateTime <= countDelay){
			Log.d("billing update ","countDelay "+ stateTime);
			return;
		}
		
		
		if(!countWait){
			// objCounter advances only here. countWait keeps the same row until its limit is hit.
			obj = (GameObject) objectList.get(objCounter++);
			obj.init();
			obj.dataCH_f = 0;
			// Resetting stateTime arms the startDelay and countDelay checks again, so each new row
			// waits before it counts further.
			stateTime = 0;
			hitCounter = 0;
			countWait = true;
			Log.d("billing update ","new ID "+ obj.ID + " type "+ obj.type);
			Log.d("billing","tex "+obj.texRegion.width+ " / "+obj.texRegion.height);
			Log.d("billing","add ID "+ obj.ID +" type "+ obj.type + " listSize " + objectList.size());
			Log.d("billing ","billing " + obj.type + " state "+obj.gameState + " pos "+ obj.pos + " size " + obj.size + " tint " + obj.tint + " active " + obj.active);
		}
		
		// When the row is done, return if more rows remain so the next one is picked on a later
		// tick; otherwise switch to WAIT.
		if(hitCounter >= scoreMap.get(obj.type).dataCH_i) {
			countWait = false;
			if(objCounter < objectList.size()) return;
			gameState = WAIT;
			Log.d("billing","wait ");
			return;
		}
		
		// One score step per tick. With score 50 and a limit of 3, the row's sum goes 50, 100, 150
		// and the total gains 150.
		obj.dataCH_f += obj.score;
		scoreCounter += obj.score;
		scoreString = (""+scoreCounter);
		hitCounter++;
	}
	
	
	@Override
	public void render(GLSpriteBatcher spriteBatcher){
		for(Particle2D p : objectList){
			if(p!=null && p.active) {
				p.render(spriteBatcher);
				// The count is rebuilt as sum/score. For example, 150/50 prints "  3 x 50 = 150".
				Assets.font.drawText(spriteBatcher, "  "+(int)(p.dataCH_f/p.score)+" x "+p.score+" = "+ (int)p.dataCH_f, p.pos.x, p.pos.y, 1,1);
			}
		}
		// The total ends at the camera's x center, 5% of the height above the bottom.
		Assets.font.drawText(spriteBatcher, scoreString, screen.camera.pos.x-(screen.textWidth(scoreString)), 0.05f*screen.camera.height, 2,3);
	}
	
}
