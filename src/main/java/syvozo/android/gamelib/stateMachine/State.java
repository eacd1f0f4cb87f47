package syvozo.android.gamelib.stateMachine;

import syvozo.android.gamelib.particle.Particle2D;

public interface State {
	
	void enter(Particle2D p, float dt);
	void update(Particle2D p, float dt);
	void exit(Particle2D p, float dt);
	/**
	 * Interface fields are implicitly static final, so type is always 0.
	 */
	int type = 0;
	//logic employed as constants(more clever) to represent the type of state

}
