/*
 * Draws a vertical height bar on the left of the screen. Its markers show where the player and the
 * bubble are, relative to the level exit. The constructor fixes the bar: the bottom is startPos
 * and the top is exitPos. update maps each object's y, divided by the exit's y, onto the bar
 * height. init places the start-platform marker and builds the two-digit level label. render draws
 * the bar, its icons and the label.
 */
package syvozo.android.games.miniBoo.items;

import android.util.Log;

import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class HeightMeter extends Particle2D{
	final Vector2D startPFpos = new Vector2D();
	final Vector2D startPos = new Vector2D();
	final Vector2D bubblePos = new Vector2D();
	final Vector2D miniPos = new Vector2D();
	final Vector2D exitPos = new Vector2D();
	final Vector2D textPos = new Vector2D();

	float factor;
	float distance = 0;
	float diff = 0;
	
	String levelText;
	
	public HeightMeter(World2D world, GLScreen screen) {
		super(world, screen);
		this.texRegion = Assets.heightMeterTR;
		// The bar is 1 unit wide and 65% of the camera height tall, placed 12 units from the left
		// edge and centred vertically.
		this.size.set(1 / screen.unitScale, screen.camera.height * 0.65f);
		this.pos.set(12 / screen.unitScale, screen.camera.height * 0.5f);
		this.miniPos.set(this.pos);
		this.startPos.set(this.pos.x, this.pos.y - this.size.y * 0.5f);
		this.bubblePos.set(this.startPos);
		this.exitPos.set(this.pos.x, this.pos.y + this.size.y * 0.5f);
		// Places the label about three quarters of a glyph to the left of the exit icon, raised by
		// half the icon's height.
		this.textPos.set(this.exitPos.x - (Assets.font.glyphWidth / screen.unitScale)  * 0.75f, this.exitPos.y + (Assets.heightMeterExitTR.height * 0.5f / screen.unitScale));
		this.collision = false;
		this.passive = true;
		this.frozen = true;
		this.updateShape();
	}
	
	@Override
	public void init(){
		this.distance = BgObjects.exit.pos.y / BgObjects.frame.size.y * world.size.y;
		this.diff = this.world.size.y - this.distance;
		// Calling update right away places the markers before the first frame; update does not use
		// deltaTime.
		if (BgObjects.exit != null) 	this.update(1);
		this.active = true;

		this.tint.set(Data.levelColor).saturation(0.5f);
		// The start marker sits at the fraction miniStart.y / exit.y up the bar. For example,
		// start 10, exit 100 and bar height 300 give 30 above startPos.
		this.startPFpos.set(this.pos.x, this.size.y * (BgObjects.miniStart.pos.y / BgObjects.exit.pos.y) + this.startPos.y);

		// Pads the level to two digits: level 7 gives "07", level 12 gives "12".
		this.levelText = (Data.currentLevel < 10 ? "0" : "") + Data.currentLevel;

		Log.d("hightMeter INIT", " pos " + this.pos + " size " + this.size + " scaling " + this.scaling + " angle " + this.angle + " lastAngle " + lastAngle);

		this.angle = 0;
		this.updateShape();
	}

	
	@Override
	public void exit(){
		// Leaves the meter in place while the screen is game over, level completed or paused.
		if (screen.state != GLScreen.GAME_OVER && screen.state != GLScreen.LEVEL_COMPLETED && screen.state != GLScreen.PAUSED)
			super.exit();
	}
	
	
	@Override
	public void update(float deltaTime){
		this.distance = BgObjects.exit.pos.y;
		this.diff = this.world.size.y - this.distance;
		// A player at the exit's height gives factor 1, which is the top of the bar; a player at y
		// 0 sits at startPos.
		this.factor = this.world.player.pos.y / this.distance;
		this.miniPos.y = this.size.y * this.factor + this.startPos.y;
		
		this.factor = CharObjects.miniBubble.pos.y / distance;
		this.bubblePos.y = this.size.y * this.factor + this.startPos.y;
	}

	
	@Override
	public void render(GLSpriteBatcher spriteBatcher){
		spriteBatcher.drawSprite(this);
		// Icon sizes are pixel sizes divided by unitScale. The exit and bubble icons reuse their
		// objects' current tints.
		spriteBatcher.drawTexture(Assets.heightMeterPFTR, this.startPFpos.x, this.startPFpos.y, 20 / this.screen.unitScale, 12 / this.screen.unitScale, 0, false, false, this.tint);
		spriteBatcher.drawTexture(Assets.heightMeterExitTR, this.exitPos.x, this.exitPos.y, 20 / this.screen.unitScale, 20 / this.screen.unitScale, 0, false, false, BgObjects.exit.tint);
		spriteBatcher.drawTexture(Assets.fxBubbleTR, this.bubblePos.x, this.bubblePos.y, 16 / this.screen.unitScale, 16 / this.screen.unitScale, 0, false, false, CharObjects.miniBubble.tint);
		spriteBatcher.drawTexture(Assets.heightMeterMiniTR, this.miniPos.x, this.miniPos.y, 10 / this.screen.unitScale, 10 / this.screen.unitScale, 0, false, false);
		
		Assets.font.drawText(spriteBatcher, this.levelText, this.textPos.x, this.textPos.y, 0.75f, 0.75f);
	}
	
}
