/*
 * Draws one tick of a ring-shaped counter and follows the linked Counter. The constructor places
 * the tick in its own slice of the ring and gives it a colour that runs from red through yellow to
 * green as ID rises. In state 0, update fades the tick in as counter.timer moves through the
 * tick's band. States 3 and 2 flash the tick white and then fade it out. While the counter is in
 * state 5 or 6, the tick copies the counter's position and scaling.
 */
package syvozo.android.games.miniBoo.items;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Assets;

public class CounterTick extends Particle2D{
	
	protected float blendTime = 5;
	
	float factor;

	final Vector4D tickColor = new Vector4D();
	
	Counter counter;
	

	
	public CounterTick(GLScreen screen, Counter counter,int ID){
		this.counter = counter;
		
		this.ID = ID;
		// Fraction of the ring this tick starts at, e.g. ID 5 of tickCount 20 gives 0.25.
		dataCH_f = (float) this.ID / (float) counter.tickCount;
		this.texRegion = Assets.tickTR;
				
		this.size.set(this.texRegion.width, this.texRegion.height).divide(screen.unitScale);
		this.size.x *= 2;
		this.size.y *= 0.5f;
		
		// Centres the tick in its slice: with tickCount 20 each slice is 18°, so ID 0 sits at 9° and
		// ID 1 at 27°.
		this.angle = ((360f / (float)counter.tickCount) * (float) this.ID) + (360f / (float)counter.tickCount) * 0.5f;

		// Sets the radius to 0.4 of the counter height and rotates it by the slice angle; the
		// result is then kept as the link offset from the counter.
		this.pos.set(0, counter.size.y * 0.4f).rotate(angle);
		this.linkTo(counter);
		this.linkOffsetPos.set(this.pos);
		
		
		//Calculate Colors
		if (this.ID < (counter.tickCount * 0.5f))
			this.tickColor.set(1, (float)this.ID / (counter.tickCount * 0.5f), 0, 1);
		else
			this.tickColor.set(1 - ((float)(this.ID - counter.tickCount * 0.5f) / (counter.tickCount * 0.5f)), 1, 0, 1);
			
		
		
		
		
		this.passive = true;
		this.frozen = true;
		this.collision = false;
	}


	@Override
	public void init(){
		// Starts at the ring offset added to the counter's endPos, so init expects endPos to be
		// set already.
		this.pos.set(this.linkOffsetPos).add(counter.endPos);
		this.tint.set(this.tickColor);
		this.stateTime = 0;
		this.gameState = 0;
		this.updateShape();
		
		this.active = true;
	}

	
	@Override
	public void update(float deltaTime){
		this.stateTime += deltaTime;
		
		switch(gameState){
		case 0:
			// Tick ID owns the timer band [ID, ID+1] * 100/tickCount. With tickCount 20, ID 3 covers 15
			// to 20, so timer 17.5 gives alpha 0.5.
			float upper = (this.ID + 1) * (100 / (float) counter.tickCount);
			float lower = this.ID * (100 / (float) counter.tickCount);
			if (counter.timer > upper){
				this.tint.set(this.tickColor);
				this.active = true;
			}
			else if (counter.timer < lower){
				// Below the band the tick is fully transparent and marked inactive.
				this.tint.a = 0;
				this.active = false;
			}
			else{
				this.tint.a = (counter.timer - lower) / (upper - lower);
				this.active = true;
			}
			break;

		case 5:
			this.tint.set(this.tickColor);
		break;
		
		// Fades white from alpha 1 down to 0 over blendTime, then moves to state 1, which the
		// switch leaves alone. For example, blendTime 5 and stateTime 2 give factor 0.6.
		case 2:
			if (this.stateTime > this.blendTime){
				this.gameState = 1;
				this.stateTime = 0;
			}
			else{
				this.factor = 1 - this.stateTime / this.blendTime;
				this.tint.set(1, 1, 1, this.factor);
			}
		break;
	
		// Resets to opaque white and starts the fade; blendTime is recomputed from gameOverMaxTime
		// each time this state is entered.
		case 3:
			this.tint.set(1,1,1,1);

			this.gameState = 2;
			this.stateTime = 0;
			
			this.blendTime = counter.gameOverMaxTime * 5;
		break;

		default:
		break;
		}
		
		if (counter.gameState == 5 || counter.gameState == 6){
			this.pos.set(this.linkOffsetPos).add(counter.pos);
			this.scaling.set(counter.scaling);
			this.updateShape();
		}
	}	
		
	

}
