package syvozo.android.games.miniBoo.menues;

import android.util.Log;

import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.games.miniBoo.Assets;

import com.badlogic.gdx.audio.Music;

public class MiniMusic {
	GLScreen screen;
	Music music;
	int type;
	float playVolume;
	float stateTime;
	float blendFactor;
	int lastScreenState;
	final int MENU_MUSIC = 77, LEVEL_MUSIC = 78;
	float blendTimeIn = 1, blendTimeOut = 1;
	final int PLAY = 50, ENTER = 55, EXIT = 56, PAUSE = 60;
	final int STOP = 65;

	int state;
	// in case MiniMusic is playing and the screen only pauses and not enters a
	// new one
	// in case "getType" changes the type asked by the screen has changed
	// => swap Music after fade out
	boolean swapMusic = false;

	float volume = .25f;

	public MiniMusic(GLScreen screen) {
		this.screen = screen;
		music = null;
		type = MENU_MUSIC;
		playVolume = .5f;
		stateTime = 0;
		state = STOP;
	}

	public void play() {
		// A track already faded to zero counts as not playing, so setMusic restarts it.
		if (music != null && music.isPlaying() && playVolume > 0) {
			Log.d("miniMusic play", "music is already playing");
			// check difference between playing music and the screen music
			// if not equal swap Music
			if (type != getType()) {
				// The swap waits for the fade out. update then calls setMusic instead of pausing.
				swapMusic = true;
				state = EXIT;
				stateTime = 0;
			} else if (state == EXIT) {
				// A fade out still running for the same type turns back into a fade in from the
				// current volume.
				state = ENTER;
				stateTime = blendFactor * blendTimeIn;
			}
		} else {
			setMusic();
		}
	}

	public void update(float deltaTime) {
		if (music != null) {
			stateTime += deltaTime;

			switch (state) {
			case EXIT:
				if (stateTime >= blendTimeOut) {
					blendFactor = 0;
					stateTime = 0;
					state = PAUSE;
					music.setVolume(0);
					if (swapMusic)
						setMusic();
					else
						music.pause();

				} else {
					// The volume falls linearly to 0. At 0.25 s of a 1 s blend it is 0.75 × 0.25 =
					// 0.1875.
					blendFactor = 1 - stateTime / blendTimeIn;
					playVolume = volume * blendFactor;
					music.setVolume(playVolume);
				}

				break;
			case ENTER:
				if (stateTime >= blendTimeIn) {
					blendFactor = 1;
					stateTime = 0;
					state = PLAY;
				} else {
					blendFactor = stateTime / blendTimeIn;
				}
				// The volume rises linearly. At 0.5 s it reaches 0.125.
				playVolume = volume * blendFactor;
				music.setVolume(playVolume);
				break;
			case PLAY:
				break;
			}
		}
	}

	public void pause() {
		if (music != null && music.isPlaying() && playVolume > 0) {
			Log.d("miniMusic pause", "music is playing");
			swapMusic = false;
			state = EXIT;
			stateTime = 0;
		}
	}

	public void stop() {
		if (music != null)
			music.stop();
	}

	public void setMusic() {
		if (music != null && music.isPlaying() && playVolume > 0)
			music.pause();
		type = getType();
		switch (type) {
		// Menu music has no track. update does nothing while music is null.
		case MENU_MUSIC:
			music = null;
			state = STOP;
			break;
		case LEVEL_MUSIC:
			// There is no break, so level music falls into default and starts silent for the ENTER
			// fade.
			music = Assets.musicLevel;
		default:
			if (music != null) {
				music.setVolume(0);
				music.play();
			}
			state = ENTER;
			stateTime = 0;
			swapMusic = false;
		}
	}

	private int getType() {
		int type = MENU_MUSIC;
		switch (screen.state) {
		// Only screen state 2 selects level music. Every other state gets menu music.
		case GLScreen.RUNNING:
			type = LEVEL_MUSIC;
			break;
		}
		return type;
	}
}
