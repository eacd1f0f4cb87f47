/*
 * A Counter whose init is empty, so nothing is set up on init.
 */
package syvozo.android.games.miniBoo.items;

import syvozo.android.gamelib.gfx.GLScreen;

public class TimeOverCounter extends Counter {

	public TimeOverCounter(GLScreen screen) {
		super(screen);
	}

	
	@Override
	public void init() {
	}
}
