package syvozo.android.gamelib.sound;

/**
 * A sound effect; only a type so far (Assets.playSound takes one and does nothing with it).
 */
public class GameSound {
}
