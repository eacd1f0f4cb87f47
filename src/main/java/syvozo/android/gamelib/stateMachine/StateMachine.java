package syvozo.android.gamelib.stateMachine;

import syvozo.android.gamelib.particle.Particle2D;

public class StateMachine {

	/**
	 * Static, so one global state is shared by every machine and updates before the current state.
	 */
	public static State globalState;
	public State currentState;
	public State previousState;
	public Particle2D owner;
	
	/**
	 * Starts in p.state without calling enter, unlike the two-argument constructor.
	 */
	public StateMachine(Particle2D p){
		
		owner = p;
		currentState = p.state;
		previousState = p.state;
	}
	
	public StateMachine(Particle2D p, State state){
		
		owner = p;
		changeState(state, 0);
	}
	
	public  void update(float dt){
		if(globalState != null) globalState.update(owner, dt);
		
		if(currentState != null) currentState.update(owner, dt);
	}
	
	/**
	 * Exit runs before the switch and enter after it, and null states are skipped.
	 */
	public void changeState(State state, float tick){
		
		//1. keep the old state.. just in case
		previousState = currentState;
		//2. call old state exit method
		if(currentState != null) currentState.exit(owner, tick);
		//3. switch to the new state
		currentState = state;
		
		//4. call new state enter()
		if(currentState != null) currentState.enter(owner, tick);
		
	}
	
	/**
	 * changeState saves the state being left as previous, so calling this twice toggles between
	 * two states.
	 */
	public void revertToPreviousState(float tick){
		changeState(previousState,tick);
	}
	
	public boolean equalToState(State testState){
		return true;
	}
	
	
}
