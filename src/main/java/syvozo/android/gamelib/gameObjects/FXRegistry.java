/*
 * A fixed pool of effect particles, all created up front so that update and render never meet a
 * null entry; both loops skip inactive entries, so an effect runs only while its active flag is
 * set.
 */
package syvozo.android.gamelib.gameObjects;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;

//FXRegistry act as container for all possible FXObjects

public class FXRegistry {

	public final Particle2D[] fxList;
	public int fxCount;
	
	public FXRegistry(int maxFX){
		super();
		// fxCount equals the pool size, not the number of active effects.
		this.fxCount = maxFX;
		fxList = new Particle2D[maxFX];
		
		for (int i = 0; i < maxFX; i++) {
			fxList[i] = new Particle2D();
		}
		Log.d("fxRegistry", "fxCount " + maxFX);
	}
	
	
	// --------------------------------------------------------------------
	public void add(Particle2D fxObject){
		
	}
	
	// --------------------------------------------------------------------
	public void update(float deltaTime){
		for (Particle2D fx : fxList){
			if (fx.active){
				fx.update(deltaTime);
			}
		}
	}
	
	// --------------------------------------------------------------------
	public void render(GLSpriteBatcher spriteBatcher){
		for (Particle2D fx : fxList){
			if (fx.active){
				fx.render(spriteBatcher);
			}
		}
	}

}
