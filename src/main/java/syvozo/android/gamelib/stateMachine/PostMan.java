/*
 * Each PostMan holds one Message, while both static send methods return without acting.
 */
package syvozo.android.gamelib.stateMachine;

import syvozo.android.gamelib.particle.Particle2D;

public class PostMan {

	Message message = new Message();
	
	public static void sendMessage(float s, Particle2D sender, Particle2D receiver, int msgType, boolean extras){
	}
	
	public static void sendDelayedMessage(){
	}
}
