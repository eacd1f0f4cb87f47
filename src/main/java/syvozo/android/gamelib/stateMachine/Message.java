/*
 * Message type with no members, instantiated by PostMan.
 */
package syvozo.android.gamelib.stateMachine;

public class Message {
}
