/*
 * Simulates one small bubble floating inside a BabyBoo's bubble, drawn from the pool in
 * FXBabyBubbles. The constructor sizes it from the bubble texture, scaled by how much larger the
 * baby's bubble is than the mini bubble, and leaves it inactive. init() randomizes its size, mass,
 * forces and limits before calling super.init(). Each update pulls it toward the center of the
 * baby's bubble, resolves contacts with sibling bubbles and with the baby, caps its speed and
 * keeps it within maxDistance of that center.
 */
package syvozo.android.games.miniBoo.fx;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gameObjects.GameObject;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.gamelib.physics.ContactResolver2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.charObjects.BabyBoo;
import syvozo.android.games.miniBoo.charObjects.CharObjects;

public class FXBabyBubble extends GameObject 
{
	float distance, maxDistance, maxDistanceSqr, maxSpeed, maxSpeedSqr;
	
	float borderForceMaxTime = 0.2f, borderForceTime = 0f, borderForce = -5f;
	final Vector2D borderForceV = new Vector2D();
	
	BabyBoo baby;
	Circle circle;
	
	public FXBabyBubble(BabyBoo baby)
	{
		super(baby.screen);
		
		this.baby = baby;
				
		localID = 9999;
		type = FXRegWorld.BABYBUBBLE;
		texRegion = Assets.fxBubbleTR;		
		size.set(texRegion.width, texRegion.height).divide(screen.unitScale);
		
		if(baby.bubble.type != CharObjects.MINIBUBBLE)
		{
			size.scale(baby.bubble.size.x/CharObjects.miniBubble.size.x);
		}				
		
		bounds = circle = new Circle(pos, size.x*0.9f*0.5f);
		
		fadeIn = false;
		scaleIn = true;
		active = false;
		
		contact = new Contact2D();		
	}

	@Override public void init() 
	{	
		// Mass is the square of the end size. An end size of 0.5 gives mass 0.25, inverse mass 4
		// and a max speed of 0.5.
		endSize.x = endSize.y = Tools.randomMinMax(0.25f, 0.75f);
		startSize.x = startSize.y = endSize.x*0.1f;
		
		mass = endSize.x*endSize.y;
		inverseMass = 1/mass;
		forces.set(world.gravity).scale(mass);
		
		// The bubble's center may stand at most 35% of the baby bubble's width, less its own
		// radius, from that bubble's center.
		maxDistance = (baby.bubble.size.x*0.35f) - circle.radius; 	
		maxDistanceSqr = maxDistance*maxDistance;		
		
		borderForceTime = 0;
		borderForceMaxTime = Tools.randomMinMax(0.02f, 0.5f);
		borderForce = Tools.randomMinMax(-4f, -15f)*mass;
		
		maxSpeed = 2f*mass;
		maxSpeedSqr = maxSpeed*maxSpeed;
		
		bounciness = 0.5f;
		
		endPos.set(baby.pos).add(Tools.randomMinMax(-0.2f, 0.2f), Tools.randomMinMax(0f, 0.2f));		
		vel.set(Tools.randomMinMax(-0.25f, 0.25f), Tools.randomMinMax(0.25f, 1f));
		tint.set(baby.tint);
		
		passive = false;
		frozen = false;
		collision = true;
							
		super.init();			
	}
	
	
	@Override public void update(float deltaTime) 
	{	
		super.update(deltaTime);
		
		// Any gameState other than 5 clears active, but the rest of this update still runs.
		if(gameState != 5)
		{
			active = false;
		}
		
		borderForceTime += deltaTime;
		// Every borderForceMaxTime seconds the pull strength is rerolled, along with a new
		// interval of 0.5 to 2.5 seconds.
		if(borderForceTime > borderForceMaxTime)
		{
			borderForceTime = 0;
			borderForceMaxTime = Tools.randomMinMax(0.5f, 2.5f);
			borderForce = Tools.randomMinMax(-2f, -10f)*mass;
			
			borderForceV.set(Tools.randomMinMax(25f, -25f), Tools.randomMinMax(25f, -25f)).scale(mass);				
		}
		
		dir.set(pos).sub(baby.bubble.pos);
		// The squared distance is taken before dir is scaled into the force below.
		distance = dir.lengthSqr();
				
		forces.set(0, -world.gravity.y*0.5f*mass);
		// borderForce is negative, so this force points back toward the baby bubble's center and
		// grows with distance.
		forces.add(dir.scale(borderForce));		
		
		circle.radius = size.x*scaling.x*0.5f;
		
		checkCollisions(deltaTime);
		
		if(vel.lengthSqr() > maxSpeedSqr)
		{
			vel.setLength(maxSpeed);			
		}
		
		// A bubble past the limit is set back onto it along the same direction. With a limit of
		// 0.4 and a distance of 0.5, it moves to 0.4.
		if(distance > maxDistanceSqr)
		{
			pos.sub(baby.bubble.pos).setLength(maxDistance);
			pos.add(baby.bubble.pos);
		}
		
		switch (gameState)
		{		
			case 0:
			{
				scaling.set(baby.scaling);
			}break;
			
			case ENTER:
			case EXIT:			
			{
				scaling.x *= baby.scaling.x;
				scaling.y *= baby.scaling.y;				
			}break;						
		}
	}	
		
	
	public void checkCollisions(float deltaTime)
	{			
		// Skips inactive bubbles and itself by ID. When a check leaves this bubble's gameState at
		// 3, the contact is resolved and both bubbles go to state 5.
		for(Particle2D p:baby.babyBubbles.bubbles)
		{
			if(p.active)			
			{
				if(p.ID != ID)
				{						
					Detector2D.checkCollision(this, p, contact, deltaTime);
					
					if(gameState == 3)
					{
						ContactResolver2D.resolvePenetration(contact);
						ContactResolver2D.resolveVelocity(contact, deltaTime);
						gameState = 5;
						contact.p2.gameState = 5;
					}	
				}
			}
		}
		
		// The baby's state is saved before the check and put back on the contact's other body
		// afterward, so resolving against the baby leaves its gameState as it was.
		contact.p2LastGameState = baby.gameState;
		Detector2D.checkCollision(this, baby, contact, deltaTime);
				
		if(gameState == 3)
		{
			ContactResolver2D.resolvePenetration(contact);
			ContactResolver2D.resolveVelocity(contact, deltaTime);
			gameState = 5;
			contact.p2.gameState = contact.p2LastGameState;			
		}
	}
}
