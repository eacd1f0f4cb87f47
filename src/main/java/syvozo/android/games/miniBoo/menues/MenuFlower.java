/*
 * Draws a flower made of 37 child sprites plus itself: four circles, sixteen big leaves, sixteen
 * small leaves and one center, all aimed at the level selector's center. init points each child at
 * that center and inits it. exit exits every child and sets gameState 6, after which update clears
 * active once all children have gone inactive. Children are frozen, scale in and out, and use
 * blend times of 2.
 */
package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.bgObjects.Layer;

public class MenuFlower extends GameObject {
	final int LEAF_SMALL = 3500, LEAF_BIG = 3501, CIRCLE = 3502,
			CENTER = 3503;
	
	/**
	 * objectList length is 16 + 16 + 4 + 1 = 37, and the loops below fill every slot.
	 */
	final int leafsSmall = 16,leafsBig = 16,circle = 4,center=1;
	final GameObject[] objectList = new GameObject[leafsSmall + leafsBig + circle + center];
	 
	public MenuFlower(GLScreen screen,Layer levelSelector) {
		super(screen);

		group = MAIN_MENU_GROUP;
		texRegion = Assets.menuFlowerCenterTR;
		size.set(texRegion.width, texRegion.height).divide(screen.unitScale);
		// The cast needs the passed layer to be a LevelSelector, otherwise it throws
		// ClassCastException.
		endPos.set(((LevelSelector)levelSelector).center);
		linkTo(levelSelector);
		fadeOut = false;
		fadeIn = false;
		scaleOut = true;
		scaleIn = true;

		// Slots fill in this order: circles, big leaves, small leaves, then the center. counter++
		// claims a slot and counter-1 then refers to the object just created.
		int counter = 0;
		for (int i = 0; i < circle; i++) {
			objectList[counter++] = new GameObject(screen);
			objectList[counter-1].type = CIRCLE;
			objectList[counter-1].localID = i;
			setProperties(objectList[counter-1]);
		}
		for (int i = 0; i < leafsBig; i++) {
			objectList[counter++] = new GameObject(screen);
			objectList[counter-1].type = LEAF_BIG;
			objectList[counter-1].localID = i;
			setProperties(objectList[counter-1]);
		}
		for (int i = 0; i < leafsSmall; i++) {
			objectList[counter++] = new GameObject(screen);
			objectList[counter-1].type = LEAF_SMALL;
			objectList[counter-1].localID = i;
			setProperties(objectList[counter-1]);
		}
		objectList[counter++] = new GameObject(screen);
		objectList[counter-1].type = CENTER;
		
		setProperties(objectList[counter-1]);
		// Calling init here gives the children their center end position and makes the flower
		// active right away.
		init();
	}
	
	
	@Override
	public void init() {
		for(GameObject item : objectList){
			item.endPos.set(((LevelSelector)parent).center);
			item.init();
		}
		active = true;
		gameState = 5;
		Log.d("menuFlower", "INIT");
	}
	
	@Override
	public void exit() {
		for(GameObject item : objectList){
			item.exit();
		}	
		gameState = 6;
		Log.d("menuFlower", "EXIT");
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		int counter = 0;
		for(GameObject item : objectList){
			item.update(deltaTime);
			// Inactive children are only counted in the exit state 6. When all 37 are inactive the
			// flower deactivates itself.
			if(gameState==6)
				if(!item.active)
					counter++;
		}
		if(counter==objectList.length)
			active = false;
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		spriteBatcher.drawSprite(this);
				
		for(GameObject item : objectList)
			item.render(spriteBatcher);
		
	}

	private void setProperties(GameObject item) {
		if(item.type == LEAF_SMALL || item.type == LEAF_BIG){
			item.startAngle = -90f;
			// Leaves fan out in 22.5 degree steps from -90. Ids up to 8 add the step, for example
			// id 4 gives 0. Higher ids take the same angle minus 360, for example id 12 gives -90
			// - (360 - 270) = -180, so they turn the other way.
			if(item.localID>8)
				item.endAngle = (item.startAngle)-(360f-(item.localID*22.5f));
			else
				item.endAngle = (item.startAngle)+(item.localID*22.5f);
			item.rotateIn = true;
			item.pivot.set(-.5f,0);
		}
		if(item.type == LEAF_SMALL){
			item.texRegion = Assets.menuFlowerLeafSmallTR;
			item.tint.set(200f/255f,232f/255f,255f/255f,1f);
		}
		if(item.type == LEAF_BIG){
			item.texRegion = Assets.menuFlowerLeafBigTR;
			item.tint.set(76f/255f,138f/255f,182f/255f,1f);
		}
		if(item.type == CIRCLE){
			item.texRegion = Assets.menuFlowerCircleTR;
			// Circles are turned to 0, 90, 180 and 270 degrees.
			item.endAngle = item.localID*90;
			item.pivot.set(-.5f,-.5f);
		}
		if(item.type == CENTER)
			item.texRegion = Assets.menuFlowerCenterTR;
		
		// Size is the texture size divided by unitScale, so the texRegion must be set by the type
		// checks above.
		item.size.set(item.texRegion.width, item.texRegion.height).divide(screen.unitScale);
		
		item.fadeOut = false;
		item.fadeIn = false;
		item.scaleOut = true;
		item.scaleIn = true;
		
		// These two lines set the flower's own blend times, not the child's, on every call.
		blendTimeIn = 2;
		blendTimeOut = 2;
		item.blendTimeIn = 2;
		item.blendTimeOut = 2;
		
		// pos is the flower's position at construction, so children start there before init moves
		// their end position.
		item.endPos.set(pos);
		item.pos.set(pos);
		item.updateShape();
		
		item.frozen = true;
	}
}
