package syvozo.android.gamelib.physics;

import android.util.Log;

import syvozo.android.gamelib.helpers.Vector2D;

/**
 * The scratch vectors are static and shared, so only one contact can be resolved at a time and
 * these methods must not run concurrently.
 */
public class ContactResolver2D {

	static Vector2D relativeVelocity = new Vector2D();
	static Vector2D finalVelocity = new Vector2D(),
			impulsePerIMass = new Vector2D(), movePerIMass = new Vector2D(),
			accCausedVelocity = new Vector2D(), pushVector = new Vector2D();
	static Contact2D contactTemp = new Contact2D();

	public static void speculative(Contact2D contacts, float timeDelta){
		Log.d("im Loop", "p1Vel before "+contacts.p1.vel);
		Log.d("im Loop", "p1Pos before "+contacts.p1.pos);
		Log.d("im Loop", "p2Vel before "+(contacts.p2 != null ? contacts.p2.vel : null));
		Log.d("im Loop","collNorm "+contacts.collisionNormal);						
		relativeVelocity.set(contacts.p1.vel);
		Log.d("im Loop", "relativeVelocity "+relativeVelocity);
		float relVel = relativeVelocity.dot(contacts.collisionNormal);
		Log.d("im Loop", "relVel "+relVel);
		Log.d("im Loop", "relVel * deltaTime"+(relVel*timeDelta));
		Log.d("im Loop", "distance "+contacts.distance);
		Log.d("im Loop", "distance * deltaTime "+(contacts.distance*timeDelta));
		Log.d("im Loop", "deltaTime "+timeDelta);
		Log.d("im Loop", "pos+oldVel*delta "+(contacts.p1.pos.y+contacts.p1.vel.y*timeDelta));
		
		
		// A negative value means the approach along the normal covers more than the gap within
		// this step. For example, relVel -8, distance 0.1 and timeDelta 0.02 give -8 + 5 = -3.
		// timeDelta must be nonzero.
		float remove = relVel + (contacts.distance/timeDelta);
		Log.d("im Loop", "remove "+remove);
		if(remove < 0){
			float impulse = remove/1f;
			Log.d("im Loop", "impulse "+impulse);
			
			// The normal points from p2 to p1. p1 is slowed by the full excess whatever its mass,
			// while p2 is pushed the other way by a share scaled by its inverse mass.
			finalVelocity.set(contacts.collisionNormal).scale(-impulse)
			.scale(1f);
			Log.d("im Loop", "finalVel "+finalVelocity);

			contacts.p1.vel.add(finalVelocity);
			Log.d("im Loop", "p1Vel after "+contacts.p1.vel);

			if (contacts.p2 != null && contacts.p2.passive == false) {
				finalVelocity.set(contacts.collisionNormal).scale(impulse)
						.scale(contacts.p2.inverseMass);
				contacts.p2.vel.add(finalVelocity);
			}
		}
	}
	
	/**
	 * Do the resolution for a contact between two particle, the contact should
	 * already have all the information it needs, incl. penetration depth,
	 * direction and the two particle.
	 * 
	 * @param contact
	 * @param deltaTime
	 */
	public static void resolveVelocity(Contact2D contact, float deltaTime) {

		relativeVelocity.set(contact.p1.vel);
		/*
		 * static calls can be allowed in here because this object wont be
		 * needed until the collision resolution is done. Therefore...
		 * 
		 * relative velocity --> is it's own variable because it needs to be
		 * recalculated after every collision calculation
		 */

		if (contact.p2 != null && contact.p2.passive == false) {
			// if we have a second particle in this contact and it's
			// not passive, we subtract it's velocity
			relativeVelocity.sub(contact.p2.vel);
		}
		// Positive means p1 moves away from p2 along the normal. A passive p2 counts as
		// stationary.
		float separatingVelocity = relativeVelocity.dot(contact.collisionNormal);

		// Check if it needs to be resolved
			if (separatingVelocity > 0) {
				// Particles are moving away from each other, no resolution needed
				return;
			} else {
				float totalInverseMass = contact.p1.inverseMass;
				if (contact.p2 != null && contact.p2.passive == false) {
					// if we have a second particle in this contact and it's
					// not passive, we add it's inves mass
					totalInverseMass += contact.p2.inverseMass;
				}
	
				// No collision resolution if the particles have infinite mass
				if(totalInverseMass<= 0){
					return;
				}
		
				accCausedVelocity.set(contact.p1.acc);
				if (contact.p2 != null && contact.p2.passive == false) {
					accCausedVelocity.sub(contact.p2.acc);
				}
				float accCausedSepVelocity = accCausedVelocity.dot(contact.collisionNormal)
						* deltaTime;
		
				
				// With separating velocity -4, bounciness 0.5 and inverse masses 1 and 1, the
				// target is 2, deltaVelocity is 6 and the impulse is 3.
				float newSepVelocity = -separatingVelocity * contact.p1.bounciness;
		
				// remove bounce from objects that gained speed since last frame
				if (accCausedSepVelocity < 0) {
					newSepVelocity += contact.p1.bounciness * accCausedSepVelocity;
		
					// dont let rest movement modify "newSeparatingVelocity"
					if (newSepVelocity < 0)
						newSepVelocity = 0;
				}
		
				float deltaVelocity = newSepVelocity - separatingVelocity;
		
				float impulse = deltaVelocity / totalInverseMass;
		
				impulsePerIMass.set(contact.collisionNormal).scale(impulse);
		
				// p1's share is scaled by p2's springiness, passive or not; without a p2 it is 1.
				contact.p1.vel.addScaled(impulsePerIMass, (contact.p2 != null ? contact.p2.springiness : 1) * contact.p1.inverseMass);
				if (contact.p2 != null && contact.p2.passive == false) {
					// if we have a second particle in this contact and it's
					// not passive, we apply the opposite impulse to it

					newSepVelocity = -separatingVelocity * contact.p2.bounciness;

					// remove bounce from objects that gained speed since last
					// frame
					if (accCausedSepVelocity < 0) {
						newSepVelocity += contact.p2.bounciness
								* accCausedSepVelocity;

						// dont let rest movement modify "newSeparatingVelocity"
						if (newSepVelocity < 0)
							newSepVelocity = 0;
					}

					deltaVelocity = newSepVelocity - separatingVelocity;

					impulse = deltaVelocity / totalInverseMass;

					impulsePerIMass.set(contact.collisionNormal).scale(impulse);

					contact.p2.vel.addScaled(impulsePerIMass,
							contact.p1.springiness * -contact.p2.inverseMass);
				}
			}
	}

	/**
	 * Pushes the particles apart along the normal in proportion to inverse mass. A depth of 0.3
	 * with inverse masses 2 and 1 moves p1 by 0.2 and p2 by 0.1 the other way. A passive p2 stays
	 * put, and p1 takes the full depth.
	 */
	public static void resolvePenetration(Contact2D contact) {
		if (contact.penetrationDepth <= 0)
			return;

		float totalInverseMass = contact.p1.inverseMass;

		if (contact.p2 != null && contact.p2.passive == false) {
			// if we have a second particle in this contact and it's
			// not passive, we add it's inves mass
			totalInverseMass += contact.p2.inverseMass;
		}
		if (totalInverseMass <= 0)
			return;

		// Find amount of penetration resolution per unit of inverse mass
		movePerIMass.set(contact.collisionNormal).scale(
				contact.penetrationDepth / totalInverseMass);

		// Calculate particle movement amounts
		pushVector.set(movePerIMass).scale(contact.p1.inverseMass);

		contact.p1.pos.add(pushVector);

		if (contact.p2 != null && contact.p2.passive == false) {
			pushVector.set(movePerIMass).scale(-contact.p2.inverseMass);
			contact.p2.pos.add(pushVector);
		}
	}
}
