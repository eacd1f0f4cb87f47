/*
 * Wraps one inner panel and forwards init, exit, update and render to it. Data.patte, read at
 * construction, decides whether that panel is a MiniBanner or a BannerShadow.
 */
package syvozo.android.games.miniBoo.items;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.games.miniBoo.Data;

public class Patte extends Particle2D{
	public Particle2D patte;
	
	public Patte(GLScreen screen){
		super(screen);

		if (Data.patte){
			patte = new MiniBanner(screen);
		}
		else{
			patte = new BannerShadow(screen);
		}

		// Copies the inner panel's size so the wrapper reports the same extent.
		this.size.set(patte.size);
		this.active = true;
	}

	@Override
	public void init(){
		// Only calls init on the inner panel when it is inactive.
		if (!patte.active) patte.init();
	}
	
	@Override
	public void exit(){
		patte.exit();
	}
	
	@Override
	public void update(float deltaTime){
		patte.update(deltaTime);
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher){
		patte.render(spriteBatcher);
	}
}
