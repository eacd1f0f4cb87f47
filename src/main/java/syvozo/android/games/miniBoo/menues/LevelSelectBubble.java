/*
 * One level flower on the level-select ring. Its index rotates a fixed offset around the parent
 * LevelSelector's center, and it flies in from farther out along the same line. Completed levels
 * show a BabyBoo in a tinted bubble, while the others show their number on a randomly turned
 * flower. Touching a selectable bubble makes it Data.currentLevel: the previous current bubble,
 * found through parentObj.bubbleList, scales down while this one scales up. Both start a
 * squash-and-stretch jiggle that keeps area constant.
 */
package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.physics.Force2Dold;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.charObjects.BabyBoo;

public class LevelSelectBubble extends GameObject {
	
	/**
	 * Shared by all bubbles. A selection clears it, so bubbles updated later in the same frame
	 * ignore that touch. The bubble with localID 1 sets it back on its next update.
	 */
	public static boolean checkCollision = true;
	 
	
	float scalingFactor;
	public final int SCALE_UP = 666;
	public final int SCALE_DOWN = 667;
	final Vector2D flowerSize = new Vector2D(2,2) ;
	final Vector2D bubbleSize = new Vector2D(1.5f,1.5f) ;
	final Force2Dold force = new Force2Dold();
	final Vector2D anchor = new Vector2D();
	float scaleTime = .25f;
	final Vector4D higlightTint = new Vector4D(1,1,1,.75f);
	final Vector4D mTint = new Vector4D(0,0,0,1);
	final Vector4D leafsTint = new Vector4D(0.7f,0.8f,0.6f,1);
	final Vector4D selectTint = new Vector4D(1,1,1,1);
	
	float scalingMinTime = 1;
	float scalingMaxTime = 1;
	float scalingTime = 0;
	final Vector2D scalingBubble = new Vector2D();
	/**
	 * Max is below min, so scalingDiff is -0.06: factor 0 gives x 0.78 and factor 1 gives x 0.72.
	 */
	float scalingMax = .72f;
	float scalingMin = .78f;
	float scalingDiff = scalingMax - scalingMin;
	boolean swap = true;
	/**
	 * Area is 0.5625, so y = area/x runs from about 0.721 (x 0.78) to 0.78125 (x 0.72).
	 */
	float area = 0.75f * 0.75f;

	public final LevelSelector parentObj;

	float leafsAngle ;
	
	public final Circle circle;
	public final Circle touchCircle;
	BabyBoo baby;

	
	public LevelSelectBubble(GLScreen screen,LevelSelector parentObj, int localID) {
		super(screen);
		// Stored one-based. The bubbleList and tint table are indexed with localID-1.
		this.localID = localID+1;
		this.parentObj = parentObj;
		
		type = MenuObjects.LEVEL_SELECT_BUBBLE;
		group = MAIN_MENU_GROUP;
		texRegion = Assets.selectFlowerTR;
		// -30 degrees per index; for example, index 3 turns the (0,3) offset by -90 degrees.
		leafsAngle = localID * -30;
		linkOffsetPos.set(0,3).rotate(leafsAngle);
		endSize.set(1,1);
		startSize.set(0.75f, .75f);	
		// sizeDistance is (0.25,0.25), the growth from unselected to selected scale.
		sizeDistance.set(endSize).sub(startSize);
		flowerSize.set(Assets.selectFlowerTR.width,Assets.selectFlowerTR.height).divide(screen.unitScale);
		bubbleSize.set(Assets.selectBubbleTR.width,Assets.selectBubbleTR.height).divide(screen.unitScale);
		size.set(flowerSize);
		frozen = false;
		updateOffScreen = true;
		updateShape();
		circle =  new Circle(pos,size.x*.25f);
		bounds = circle;
		// The touch probe has a fixed radius of 2.5/unitScale, independent of the flower size.
		touchCircle =  new Circle(pos,2.5f/screen.unitScale);
		baby = new BabyBoo(screen, this);
		baby.dataCH_2D.set(baby.size);
		baby.group = MAIN_MENU_GROUP;
		leafsAngle = localID * -30;
		moveOut = true;
		moveIn = true;
		fadeOut = false;
		fadeIn = false;
	}
	
	
	@Override
	public void init(){
		// position data
		endPos.set(linkOffsetPos).add(parentObj.center);
		// start = endPos + 5*offset = center + 6*offset. With a 3-unit offset the flower travels
		// from 18 units out to 3.
		startPos.set(linkOffsetPos).scale(5).add(endPos);
		pos.set(startPos);
		
		anchor.set(endPos);
		// With levelCompleted 4, levels 1–4 get a baby, level 5 keeps full colour, and 6 onward
		// are desaturated to 0.25.
		if(localID > Data.levelCompleted) {
			baby.active = false;
			endAngle = Tools.randomMinMax(0,360);
			// Three byte values per level in the table, scaled to 0–1.
			tint.set(Data.levelTintColors[(localID-1)*3+0]/255f, Data.levelTintColors[(localID-1)*3+1]/255f, Data.levelTintColors[(localID-1)*3+2]/255f,1);
			if(localID != Data.levelCompleted+1) tint.saturation(.25f);
		}
		else {
			tint.set(Data.levelTintColors[(localID-1)*3+0]/255f, Data.levelTintColors[(localID-1)*3+1]/255f, Data.levelTintColors[(localID-1)*3+2]/255f,1);
			endAngle = 0;
			baby.init();
		}
		
		Log.d("selBub",""+localID+" / "+ID + " levelCompleted "+Data.levelCompleted + " pos "+ pos + " bounds "+ bounds.pos+ " baby " + baby.active);
		super.init();
		// The current level starts at full size with its ring visible. The others start small with
		// a transparent ring.
		if(localID == Data.currentLevel) {
			dataCH_b = true;
			scaling.set(endSize);
		}
		else scaling.set(startSize);
		mTint.set(tint).scale(0.75f);
		mTint.a = 1;
		// A random target period of 1–1.1 s keeps the bubbles from wobbling in step.
		scalingMaxTime =  Tools.randomMinMax(1, 1.1f);
		
		if(Data.currentLevel == localID) selectTint.set(1,1,1,1);
		else selectTint.set(1,1,1,0);

	}
	
	@Override
	public void update(float deltaTime){
		super.update(deltaTime);
		
		// test touch
		if(localID == 1) checkCollision = true;
		if(checkCollision && (screen.touchDown || screen.touchMove || screen.touchUp)) {
			// The hit circle follows pos, since the bubble moves during fly-in.
			circle.set(pos);
			touchCircle.pos.set(screen.touchPoint);
			// Selectable means overlapping the touch, not already current, and localID-1 <=
			// levelCompleted (up to the first level without a baby) or test mode.
			if(Detector2D.testCircleCircle(circle,touchCircle)
					&& parentObj.bubbleList[Data.currentLevel-1].localID != localID
					&& (Data.testMode || localID-1 <= Data.levelCompleted)) {
				// Data.currentLevel must lie in 1..bubbleList.length, and it is read here before
				// it is overwritten below.
				parentObj.bubbleList[Data.currentLevel-1].dataCH_b = false;
				parentObj.bubbleList[Data.currentLevel-1].gameState = SCALE_DOWN;
				parentObj.bubbleList[Data.currentLevel-1].stateTime = 0;
				parentObj.bubbleList[Data.currentLevel-1].startJiggle();
				dataCH_b = true;
				Data.currentLevel = localID;
				gameState = SCALE_UP;
				stateTime = 0;
				startJiggle();
				checkCollision = false;
			}			
		}
		
		// transition scaling animation
		switch (gameState) {
		// Ease-out of 1-(1-t)^3 with t = stateTime/scaleTime. At t=0.5 the blend is 0.875, and
		// scaling is 0.75+0.25*0.875 ≈ 0.969.
		case SCALE_UP:
			if(stateTime > scaleTime) {
				blendFactor = 1;
				gameState = 0;
				stateTime = 0;
			}
			else {
				blendFactor = stateTime / scaleTime;
				blendFactor = 1 - blendFactor; // reverse
				blendFactor = (1  - blendFactor * blendFactor * blendFactor);
			}
			scaling.set(sizeDistance).scale(blendFactor).add(startSize);
			selectTint.a = blendFactor;
			break;
		// Shrinks as 1-t^3, slow at first. At t=0.5 the blend is 0.875, and it ends at 0 with
		// scaling 0.75.
		case SCALE_DOWN:
			if(stateTime > scaleTime) {
				blendFactor = 0;
				gameState = 0;
				stateTime = 0;
			}
			else {
				blendFactor = stateTime / scaleTime;
				blendFactor = (1  - blendFactor * blendFactor * blendFactor);
			}
			scaling.set(sizeDistance).scale(blendFactor).add(startSize);
			selectTint.a = blendFactor;
			break;
		default:
			break;
		}
		
		if(baby.active) {
			baby.update(deltaTime);
			// The baby takes the bubble's scale, and its circle radius is half that scale.
			baby.scaling.set(scaling);
			baby.circle.radius = baby.scaling.x * .5f;
		}
		
		// jiggle animation
		jiggle(deltaTime);
	}
	
	@Override
	public void render(GLSpriteBatcher spriteBatcher){	
		spriteBatcher.drawSprite(this);
		// The ring's alpha is selectTint.a, which the scale transitions drive, so only the current
		// level shows it.
		spriteBatcher.drawTexture(	Assets.selectRingTR,
				pos.x, pos.y,
				Assets.selectRingTR.size.x * scalingBubble.x *scaling.x, Assets.selectRingTR.size.y * scalingBubble.y*scaling.y,
				0,
				false, false, selectTint);
		if(baby.active) {
			baby.render(spriteBatcher);
			spriteBatcher.drawTexture(	Assets.selectBubbleTR,
					pos.x, pos.y,
					bubbleSize.x * scalingBubble.x *scaling.x, bubbleSize.y * scalingBubble.y*scaling.y,
					0,
					false, false, mTint);
			spriteBatcher.drawTexture(	Assets.selectBubbleHighlightTR,
					pos.x, pos.y + Assets.selectBubbleHighlightTR.size.y*.5f*scalingBubble.x*scaling.x,
					Assets.selectBubbleHighlightTR.size.x *scalingBubble.x*scaling.x, Assets.selectBubbleHighlightTR.size.y*scalingBubble.y*scaling.y,
					0,
					false, false, higlightTint);
		}
		else {
			// two-digit level number: tens digit left of center, ones digit at center
			float tSizeX = 2*(Data.hd ? .7f : 1);
			float tSizeY = 2*(Data.hd ? .8f : 1);
			// The tens digit is "0" below 10 and "1" otherwise; for example, 12 draws "1" then
			// "2".
			Assets.font.drawText(	spriteBatcher,
					localID<10 ? "0" : "1",
					pos.x-(Assets.font.size.x*tSizeX)*scalingBubble.x*scaling.x*.9f, pos.y - 0.025f,
					tSizeX*scalingBubble.x*scaling.x, tSizeY*scalingBubble.y*scaling.y);
			Assets.font.drawText(	spriteBatcher,
					(""+(localID%10)),
					pos.x, pos.y - 0.025f,
					tSizeX*scalingBubble.x*scaling.x, tSizeY*scalingBubble.y*scaling.y);
		}
		
		
	}
	
	
	private void jiggle(float deltaTime) {
		
		// scalingMinTime is the half-period. It creeps up by 0.1 per second to scalingMaxTime, so
		// after startJiggle it takes about 9 s to slow from 0.1 to 1.
		scalingTime += deltaTime;
		if(scalingMinTime < scalingMaxTime) scalingMinTime+=0.1f*deltaTime;
		else scalingMinTime = scalingMaxTime;
		if(scalingTime >= scalingMinTime) {
			scalingTime = 0;
			swap = !swap;
		}
		// Swapping direction each half-period makes scalingFactor a triangle wave between 0 and 1.
		scalingFactor = swap ? scalingTime / scalingMinTime : 1 - (scalingTime / scalingMinTime);

		// keep the bubble's area constant while squashing
		scalingBubble.x = scalingMin + scalingDiff * scalingFactor;  
		scalingBubble.y = area / scalingBubble.x;  
	}

	private void startJiggle() {
		// A short half-period gives a fast wobble that eases back to the normal pace.
		scalingMinTime = 0.1f;  
	}


}
