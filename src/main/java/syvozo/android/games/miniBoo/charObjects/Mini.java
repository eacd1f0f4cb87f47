/*
 * Moves a tilt-steered character through a level as a particle with a small state machine (FALL,
 * JUMP, BOUNCE, BOING, KNOCK_OUT, CATCHED, SIT), draws it, and resolves its contacts with
 * platforms, stones, enemies and a rescue bubble. Each update runs the superclass motion first,
 * then the state switch, then collision handling (skipped while knocked out), then x velocity from
 * the accelerometer, the angle easing and the screen-border clamp. Collision handlers only set
 * state and fields such as currentPF, jumpMultiplicator and lastPlatformID; the BOUNCE branch of a
 * later update reads them to launch the jump. The BOUNCE launch and CATCHED return early, so that
 * frame skips collisions, steering, rotation and border checks.
 */
package syvozo.android.games.miniBoo.charObjects;

import android.util.Log;

import syvozo.android.gamelib.Tools;
import syvozo.android.gamelib.gameCtrl.World2D;
import syvozo.android.gamelib.gfx.GLScreen;
import syvozo.android.gamelib.gfx.GLSpriteBatcher;
import syvozo.android.gamelib.helpers.Vector2D;
import syvozo.android.gamelib.helpers.Vector4D;
import syvozo.android.gamelib.particle.Particle2D;
import syvozo.android.gamelib.physics.Contact2D;
import syvozo.android.gamelib.physics.ContactResolver2D;
import syvozo.android.gamelib.physics.Detector2D;
import syvozo.android.gamelib.physics.Force2Dold;
import syvozo.android.gamelib.shapes.Capsule;
import syvozo.android.gamelib.shapes.Circle;
import syvozo.android.gamelib.shapes.Shape2D;
import syvozo.android.games.miniBoo.Assets;
import syvozo.android.games.miniBoo.Data;
import syvozo.android.games.miniBoo.bgObjects.BgObjects;
import syvozo.android.games.miniBoo.bgObjects.Platforms;
import syvozo.android.games.miniBoo.enemies.Enemies;
import syvozo.android.games.miniBoo.fx.FXMiniHit;
import syvozo.android.games.miniBoo.fx.FXMiniTrail;
import syvozo.android.games.miniBoo.fx.FXPullBubbles;
import syvozo.android.games.miniBoo.fx.FXRegWorld;

import java.util.ArrayList;
import java.util.List;

public class Mini extends Particle2D {

	/**
	 * State codes stored in gameState; they only need to be distinct from each other and from the
	 * inherited HIT state used during collision handling.
	 */
	public static final int FALL = 911;
	public static final int JUMP = 910;
	public static final int BOUNCE = 913;
	public static final int KNOCK_OUT = 914;
	public static final int BOING = 915; 
	public static final int CATCHED = 916;
	public static final int SIT = 917;


	/**
	 * Lower limit for vel.y, applied in the default branch of update so a fall never gets faster
	 * than 20 units per second downward.
	 */
	public static final float fallSpeed = -20f;
	
	/**
	 * These speeds are static and shared by every instance; the constructor recomputes
	 * megaJumpSpeed, so with jumpSpeed 15 it becomes 22.5, the cap for upward speed in JUMP.
	 */
	public static float jumpSpeed = 15f;
	public static float moveSpeed = 20f;
	/**
	 * Starts equal to moveSpeed but is overwritten by enemy hits and by release from CATCHED
	 * before getXvel reads it during a knockout.
	 */
	public static float knockOutSpeed = Mini.moveSpeed;
	public static float megaJumpSpeed = Mini.jumpSpeed*1.5f;

	public static float w = 1.125f;
	public static float h = 1.125f;

	float accXdiff;
	float accXnew;
	float accXold;

	/**
	 * Filled by setHitDot: collDirY is the offset from the hit object projected on its
	 * orientation, collDirX on the perpendicular; collDirX's sign picks the knockout spin
	 * direction.
	 */
	protected float collDirX;
	protected float collDirY;
	
	float hitJump = 7f;
	
	float pfCollSize;
	float lastPosY;

	/**
	 * Both 3/40 s, i.e. 0.075 s that Mini stays in BOING or BOUNCE before falling or launching.
	 */
	protected float boingTime = 3f/40f ;
	protected float bounceTime = 3f/40f;

	final Vector2D lookAt = new Vector2D();
	Vector2D target = null;
	/**
	 * Copied from a platform on the first frame of a bounce, multiplies the launch speed and the
	 * trail length, and is reset to 1 after each launch.
	 */
	float jumpMultiplicator = 1;
	
	final Force2Dold springForce = new Force2Dold();

	BubbleString bubbleString;
	
	public boolean superHero = false;	// invulnerable state
	
	/**
	 * Selects the trail style: the collided type when hit while falling, or STICKY, KNOCK_OUT or
	 * SCREENBORDERS set by the handlers.
	 */
	public int hitType = 0;
	
	/**
	 * Weight between 0 and 1 of tilt steering in getXvel; 0 right after a knockout, ramped back
	 * during KNOCK_OUT and reset to 1 on most state changes.
	 */
	float accXfactor = 1;
	
	/**
	 * Object ID the sticky trail follows; -1 means none and only IDs above 0 are used.
	 */
	int trailStartObjectID = -1; 
	
	/**
	 * Upward speed at the start of the current jump, used in render to fade the sticky blend mask
	 * as the jump slows.
	 */
	float jumpHeight = jumpSpeed;
	int lastPF = -1;
	
	Enemies enemy;
	
	public Circle circle;
	Capsule cap;
	
	float knockOutTime = 1;
	public boolean trail = false;
	protected int lastGameState;
	protected int lastGameStateCollObj;

	protected float trailTime = 0;
	protected float trailMaxTime = 0.5f;
	
	final Vector4D blendMask = new Vector4D( 0,0,0,1); 
	
	/**
	 * ID of the object hit in the current collision pass, -1 when none.
	 */
	public int collObjID = -1;
	/**
	 * ID of the platform already handled for the current bounce, so repeated contact frames do not
	 * reset the bounce setup.
	 */
	int lastPlatformID = -1;
	
	final Vector2D lastPos = new Vector2D();
	final Vector2D tempPos = new Vector2D();
	/**
	 * Change in vel.x caused by collision resolution this frame; getXvel adds it on top of tilt
	 * steering.
	 */
	float velXcoll = 0;
	List<Particle2D> collObjectList = new ArrayList<Particle2D>();
	final Vector2D lol = new Vector2D();

	float bubblePopTime = 0;
	float maxBubblePopTime = 0.5f;
	public float hitFactor = 1;

	public float jumpFactor = 1;
	
	/**
	 * Object Mini is bouncing from; the BOUNCE launch picks the sound from its type and clears its
	 * pass-through flag.
	 */
	protected Particle2D currentPF;
	Platforms pf;
	
	int hitPlatform;

	/**
	 * vel.y captured in hitPlatform before resolution; a landing from above 5 sets the platform to
	 * BOING.
	 */
	public float lastVelY = 0;
	float stickyBlendFactor = 0;
	
	boolean sticky = false;
	final Vector2D lookAtSticky = new Vector2D();
	
	// rotation
	float diffAngle = 0;
	protected float targetAngle = 0;
	float angleVelFactor = 1.5f;
	
	Particle2D pin1;
	Particle2D pin2;
	
	public static float blub;
	
	/**
	 * Sets mass 2, so inverseMass is 0.5, and the constant force to gravity scaled by that mass.
	 */
	public Mini ( GLScreen screen) {
		super(screen);
		setOrientation = true;
		
		type = CharObjects.MINI;
		group = LEVEL_GROUP;
		contact = new Contact2D();

		megaJumpSpeed = jumpSpeed * 1.5f;
		
		size.set(w,h);
		mass = 2;
		inverseMass = 1/mass;
		
		Log.d("mini", "inverseMassss " + inverseMass);
				
		circle = new Circle(pos, 0.3125f);
		cap = new Capsule(this, circle.radius);
		
		// The circle is the shape used by the exact distance test in checkCollisions.
		bounds = circle;
		forces.set(world.gravity).scale(mass);
		bounciness = 0;
		collision = true;
		frozen = false;
		passive = false;
		updateOffScreen = true;
		bubbleString= new BubbleString(screen);
		Log.d("mini", " generated ");


	}

	/**
	 * Places Mini at the start, below the start bubble at mid-width, or in test mode on levels
	 * above 2 on the mini bubble, and resets it to a motionless FALL with trail, sticky state and
	 * parent cleared.
	 */
	@Override
	public void init() {
		// set start pos
		if(Data.testMode ) {			
			if ( Data.currentLevel > 2) {
				pos.set(CharObjects.miniBubble.pos).add(0, CharObjects.miniBubble.size.y * 0.8f);
			} else {
				pos.set(world.size.x*0.5f, BgObjects.bubbleStart.pos.y - size.y);				
			}
		} else {
			pos.set(world.size.x*0.5f, BgObjects.bubbleStart.pos.y - size.y);
		}
	
		gameState = FALL;
		vel.y= 0;
		jumpHeight = vel.y;
		forces.y = world.gravity.y* mass;
		Log.d("mini init", " pos " + pos);
		
		trail = false;
		sticky = false;
		parent = null;
		
		renderable = true;
		active = true;
		
		// collision mesh init
		angleOffset = -90;
		setOrientationOffset(angleOffset);
		setOrientation = true;
		setOrientationOffset = true;
	}

	@Override
	public void update(float deltaTime) {

		// reset velocity set by collision on x-axis
		velXcoll = 0;
		
		// Trail strength fades as 1 - trailTime / trailMaxTime; with a 0.5 s trail at 0.25 s it is
		// 0.5.
		if ( trail) {
			if ( trailTime > trailMaxTime) {
				trail = false;
				trailTime = 0;
			} else {
					// Trails for sticky hits follow the object bounced from, which needs an ID
					// above 0. Bubble hits (MINIBUBBLE) draw no trail.
					if ( hitType == Platforms.STICKY && trailStartObjectID > 0) {
						FXMiniTrail.init(this, world.objectList[trailStartObjectID], hitType, 1-trailTime / trailMaxTime, hitFactor, deltaTime);
					} else if (hitType != CharObjects.MINIBUBBLE) {
						FXMiniTrail.init(this, hitType, 1-trailTime / trailMaxTime, hitFactor, deltaTime);					
					}				
			}
			trailTime+=deltaTime;
		}
		
		// if caught by bubble
		if(CharObjects.miniBubble.attachToMini) {
			FXPullBubbles.init(deltaTime);
			bubbleString.active = true;
			bubbleString.update(deltaTime);
		} else {
			bubbleString.active = false;
		}
	
		// The superclass moves the particle first, so the state checks below see this frame's
		// velocity.
		super.update(deltaTime);

		switch (gameState) {
		case SIT:
			break;
		case JUMP: // on the way up
			// stop if top has been reached ( slightly)
			if ( vel.y < 0) {
				gameState = FALL;
				stateTime = 0;
				accXfactor = 1;
				sticky = false;
			}
			// Keeps launches from multiplied platforms bounded: a 15 * 2 = 30 launch is cut to
			// 22.5 on the next frame.
			if ( vel.y > megaJumpSpeed) {
				vel.y = megaJumpSpeed;
			} 
			break;
		
		case BOUNCE:	// 	hits platform from top
			// if time is out restore jump
			if ( stateTime > bounceTime) {
				if ( lastPF == CharObjects.MINIBUBBLE) {
					Log.d("miniUpdate", " Bounce from bubble ");
					Log.d("miniUpdate", " stateTime " + stateTime);
					Log.d("miniUpdate", " lastGameState " + lastGameState + " vel " + vel);
					Log.d("miniUpdate", " Bounce from bubble " + " pos " + pos + " bubble pos "  + (CharObjects.miniBubble.pos.y+ ((Circle) CharObjects.miniBubble.bounds).radius));
				} 
				// With jumpSpeed 15, jumpFactor 1 and a multiplier of 1.5 the launch is 22.5.
				vel.y = jumpSpeed * jumpFactor * jumpMultiplicator;
				
				// sound depends on the type of the object bounced from
				if (Data.soundEnabled && currentPF != null) {
					switch (currentPF.type) {
					case BgObjects.PLATFORM:
						if(((Platforms) currentPF).stickyPF) {
							Assets.stickyPFSound.play(Tools.randomMinMax(0.15f,0.25f));
						} else { 
							Assets.platformSound.play(Tools.randomMinMax(0.005f,0.020f));
						}
						break;
					case BgObjects.STONE:
						Assets.stoneSound.play(0.25f);
						break;
					case BgObjects.BORDERFLOWER:
						Assets.borderFlowerSound.play(0.02f);
						break;
					case BgObjects.SPRING:
						Assets.superJumpSound.play(0.05f);
						break;
					case CharObjects.MINIBUBBLE:
						Assets.bubblePullSound.play(Tools.randomMinMax(0.25f,0.5f));
						break;
					default:
						break;
					}
				}
			
				// A sticky platform gets a quarter of Mini's launch velocity and switches to
				// STICKY, and its ID becomes the trail anchor.
				if ( collObjID > -1 && world.objectList[collObjID] != null) {
					trailStartObjectID = collObjID;

					if ( world.objectList[collObjID].type == BgObjects.PLATFORM) {
						if(((Platforms) world.objectList[collObjID]).stickyPF) {
							Log.d("miniUpdate BOUNCE", " stickyPF");
							world.objectList[collObjID].vel.set(vel.x *0.25f, vel.y *0.25f);
							world.objectList[collObjID].gameState = Platforms.STICKY;
							hitType = Platforms.STICKY;
						}
						
					} 
				}
				
				lastPlatformID = -1;
				collObjID = -1;
				// A longer trail for stronger platforms: multiplier 2 gives a 1 s trail.
				trailMaxTime = jumpMultiplicator * 0.5f;
				trail = true;
				trailTime = 0;
				jumpMultiplicator = 1;
				accXfactor = 1;
				
				// Clears the pass-through mark hitPlatform sets, so this platform can be landed on
				// again.
				currentPF.dataCH_b = false;
				
				gameState = JUMP;
				stateTime = 0;
				jumpHeight = vel.y;
				// Returning here skips collisions, steering, rotation, border clamping and the NaN
				// guard for the launch frame.
				return;
			}
			break;
		// Recovers after knockOutTime; until then steering and brightness ramp back in.
		case KNOCK_OUT:
			if ( stateTime > knockOutTime) {
				angleVel = 0;
				gameState = FALL;
				stateTime = 0;
				tint.r = tint.g = tint.b = 1;
				accXfactor = 1;
			} else {
				// With t = stateTime / knockOutTime, accXfactor becomes t cubed and the tint 1 -
				// (1 - t) cubed; at t = 0.5 that is 0.125 and 0.875.
				accXfactor= tint.r = stateTime / knockOutTime;
				final float blend = 1-tint.r;
				tint.r = tint.g = tint.b = 1- blend*blend*blend; 
				
				accXfactor *= accXfactor * accXfactor;
				
				// Speeds beyond 22.5 in either direction are damped each frame while knocked out.
				if ( vel.y < -megaJumpSpeed || vel.y > megaJumpSpeed ) {
					vel.y *= world.damping025;
				} 
				if ( vel.x < -megaJumpSpeed || vel.x > megaJumpSpeed ) {
					vel.x *= world.damping025;
				} 
			}
			break;
		case BOING:
			if ( stateTime > boingTime) {
				gameState = FALL;
				stateTime = 0;
			}

			break;
		case CATCHED:
			// Gamestate CATCH on the parent means Mini is still held. Any other state releases Mini
			// as a knockout at the parent's position.
			if ( parent.gameState != Platforms.CATCH) {
				// washed out
				// set knockout
				collDirX = 0;
				setKnockOut(parent);
				pos.set(parent.pos);
				parent = null;
				vel.y = jumpSpeed * 1.5f;
				// The static knockOutSpeed and vel.x get the same value, so getXvel keeps that
				// sideways drift while the knockout ramp runs.
				vel.x = knockOutSpeed = Tools.randomMinMax(-2,2);
				collision = true;
				renderable = true;
				break;
			}
			// still caught
			return;
		// Covers FALL, SIT-free states and the transient HIT: upward motion becomes a JUMP, and
		// any non-rising frame detaches the bubble from Mini.
		default:
			if ( vel.y > 0) {
				gameState = JUMP;
				stateTime = 0;
				accXfactor = 1;
				jumpHeight = vel.y;
			} else {
				CharObjects.miniBubble.attachToMini = false;
			}
			if ( vel.y < fallSpeed) {
				vel.y = fallSpeed;
			} 
		}

		// A knocked-out Mini passes through everything until it recovers.
		if ( gameState != KNOCK_OUT) {
			checkCollisions(deltaTime);
		} 

		getXvel();
		setAngle(deltaTime);
		checkBorders();
		
		// A NaN position is logged with the contact involved and replaced by the superclass's last
		// position, so one bad contact does not lose the character.
		if ( Float.isNaN(pos.x) || Float.isNaN(pos.y)) {
			Log.d("mini upd", " WARNING pos NAN" + pos + " last pos " + lastXpos + "/" + lastYpos +" state"+ gameState + " vel " + vel);
			if ( contact != null) {
				if ( contact.distanceVector != null) {
					Log.d("mini upd", " WARNING distanceVector " + contact.distanceVector);
				}
				if ( contact.p2 != null) {
					Log.d("mini upd", " WARNING contact.p2 " + contact.p2.ID + " p2.pos " + contact.p2.pos);			
				}			
			}
			pos.set(lastXpos, lastYpos);
		}
		lastPosY = pos.y;
	}

	@Override
	public void render(GLSpriteBatcher spriteBatcher) {
		// Drawn before Mini so the bubble string appears behind it.
		if (bubbleString.active) {
			bubbleString.render(spriteBatcher);
		}
		switch (gameState) {
		case JUMP:
			// Near the top of a jump, below an upward speed of 1.5, the peek animation replaces
			// the jump animation.
			if ( vel.y < 1.5f) {
				texRegion = Assets.miniPeekAnim.getKeyFrame(stateTime, 0);
			} else {
				texRegion = Assets.miniJumpAnim.getKeyFrame(stateTime, 0);	
			}
			break;
		case BOING:
			texRegion = Assets.miniBoingTR;
			break;
		case FALL:
			texRegion = Assets.miniFallAnim.getKeyFrame(stateTime, 0);
			break;
		case KNOCK_OUT:
			texRegion = Assets.miniKOAnim.getKeyFrame(stateTime, 0);
			break;
		case BOUNCE:
			// if mini stopped from bouncing it will go to sitAnim
			if ( stateTime > 0.5f) {
				texRegion = Assets.miniSitTR;
			} 
			// else use bouncingAnim
			texRegion = Assets.miniBounceAnim.getKeyFrame(stateTime, 1);
			break;
		case SIT:
			texRegion = Assets.miniSitTR;
			break;
		default:
			texRegion = Assets.miniBoingTR;
		}
		
		spriteBatcher.drawSprite(this);
		// The mask fades with remaining upward speed: jumpHeight 15 and vel.y 13.5 give alpha 1,
		// vel.y 1.5 gives about 0.11.
		if ( sticky && gameState == JUMP) {
			blendMask.a = vel.y / (jumpHeight - 1.5f );
			spriteBatcher.drawTexture(Assets.miniBlendMaskFeedTR, pos.x, pos.y, size.x, size.y,angle, flipX, flipY, blendMask);
		}
	}
	
	
	/**
	 * Scans the world list in order and stops at the first null slot or an ID past objectCount, so
	 * live objects must be packed at the front; each object passing the cheap bounding-box
	 * rejection gets the exact shape distance test and a type-specific handler.
	 */
	public void checkCollisions(float deltaTime) {
		lastGameState = gameState;
		collObjID = -1;
		// vel.x is snapshotted here and compared at the end to measure what collision resolution
		// changed.
		velXcoll = vel.x;
		for ( Particle2D collObj : world.objectList) {
			if (collObj == null || collObj.ID > world.objectCount) { break ;}
			
			if ( collObj.active && !collObj.offScreen 
					&& collObj.type != BgObjects.SCREENBORDERS 
					&& collObj.collision
					 && !(collObj.boundingBox.origin.y <  boundingBox.ending.y )
					 && !(collObj.boundingBox.ending.y > boundingBox.origin.y )
					 && !(collObj.boundingBox.origin.x >  boundingBox.ending.x)
					 && !(collObj.boundingBox.ending.x < boundingBox.origin.x)
					 && collObj.ID != ID) {
					
				lastGameStateCollObj = collObj.gameState;
				
				bounds.update(pos);
				collObj.bounds.update(collObj.pos);
				if ( Detector2D.checkDistance(bounds, collObj.bounds)) {
					// Both states are set to HIT only while setContactData runs. Mini is restored to
					// lastGameState before the switch, and collObj keeps HIT unless a handler
					// changes it.
					gameState = HIT;
					collObj.gameState = HIT;

					Detector2D.setContactData(contact, this, collObj);
					
					// The hit type only records objects hit while moving downward.
					if ( vel.y < 0) {
						hitType = collObj.type; 
					}
					
					collObjID = collObj.ID;
					// Mini leaves HIT immediately; handlers read lastGameState and decide the new
					// state.
					gameState = lastGameState;
									
					switch (collObj.type) {
					// platforms
					case BgObjects.PLATFORM:
					case BgObjects.BORDERFLOWER:
					case BgObjects.STONE:
					case BgObjects.SPRING:
						lastPF = collObj.type;
						hitPlatform(deltaTime);
						break;
					// Exit contact restores both states and changes nothing else here.
					case BgObjects.EXIT:
						gameState = lastGameState;
						collObj.gameState = lastGameStateCollObj;
						break;
					// rotated stone
					case BgObjects.STONE_ROTATE:
						hitStoneRotate(deltaTime);
						break;
					// enemies
					case CharObjects.GRIM:
					case CharObjects.BEE:
					case CharObjects.BUMPER:
					case CharObjects.GUNMAN:
					case CharObjects.ROLLER:
					case CharObjects.SPIDER_BABY:
					case CharObjects.SPIDER:
					case CharObjects.ENEMY:
						hitGrim(collObj.ID, deltaTime);
						break;
					// mini bubble
					case CharObjects.MINIBUBBLE:
						// A bubble in END state is ignored and keeps its state; one in START is
						// activated before being handled as a hit.
						if ( lastGameStateCollObj == MiniBubble.END) {
							collObj.gameState = lastGameStateCollObj;
							break;
						} else if ( lastGameStateCollObj == MiniBubble.START) {
							CharObjects.miniBubble.activate();
						}
						hitMiniBubble(deltaTime, (MiniBubble) contact.p2);
						break;
					default: 
						break;
					}
				} else {
					collObj.dataCH_b = false;
				}				
			}	
		}
		velXcoll=vel.x - velXcoll; 
	}
	
	/**
	 * Projects the offset from the object onto its orientation and perpendicular; with orientation
	 * (0,1) and Mini offset (1,2), collDirY is 2 and collDirX is -1. The result is also written
	 * into the object's acc.
	 */
	public void setHitDot( Particle2D collObj) {
		collDirY = dir.set(pos).sub(collObj.pos).dot(collObj.orientation);
		collDirX = dir.dot(-collObj.orientation.y, collObj.orientation.x);
		collObj.acc.set(collDirX, collDirY);
	}

	
	protected void hitMiniBubble ( float deltaTime, MiniBubble mBubble) {
		// Saved so a bubble jump keeps its upward speed after penetration resolution.
		final float holdVelY = vel.y;
		ContactResolver2D.resolvePenetration(contact);
			
		setHitDot( mBubble);
		
		// This side of the bubble attaches it to Mini; a fall turns into a bounce from the bubble,
		// any other state just passes through it.
		if ( collDirY <=0 ) {
			Log.d("mini htBub", " HIT BUBBLE von oben");
			mBubble.attachToMini = true;
			mBubble.attachMaxTimeScaled = 0.4f; 
			
			// hit bubble as normal
			if ( lastGameState == FALL) {
				gameState = BOUNCE;
				jumpFactor = 1;
				if ( lastPlatformID != mBubble.ID && lastGameState != BOUNCE) {
					lastPlatformID = mBubble.ID;
					stateTime = 0;
				}
				currentPF = mBubble;
				hitFactor = 1;				
			} else { 
			// bubble jump			
				gameState = lastGameState;
				lastPlatformID = mBubble.ID;
				vel.y = holdVelY;
			}	
		} else {
			// hit bubble bottom
			FXMiniHit.init(mBubble, 1, deltaTime);
			ContactResolver2D.resolveVelocity(contact, deltaTime);
			gameState = BOING;
			if ( lastGameState != BOING) {
				stateTime = 0;
				if ( Data.soundEnabled && mBubble.stateTime > 0.5f) {
					Assets.bubbleHitSound.play(0.1f);
					bubblePopTime = 0;
				}
			}
		}
	}
	
	private void hitScreenBorders( float deltaTime) {
		if ( pos.y <= 0)  {
			vel.y = jumpSpeed;
		}
		
		ContactResolver2D.resolvePenetration(contact);

		gameState = lastGameState;
		contact.p2.gameState = 0;
	}
	
	private void hitExit(){
		world.state = World2D.NEXT_LEVEL;
	}
	
	protected void hitBonus(int i) {
	}

	/**
	 * After resolving the contact, enemy.getHitDot decides the outcome: true knocks Mini out
	 * unless superHero is set, false bounces Mini upward at jumpSpeed off the enemy.
	 */
	public void hitGrim(int i, float deltaTime) {
		enemy = (Enemies) world.objectList[i];

		ContactResolver2D.resolvePenetration(contact);
		ContactResolver2D.resolveVelocity(contact, deltaTime);
			setHitDot(enemy);
			if ( !superHero) {
				if ( enemy.getHitDot(contact.collisionNormal)) {
					 if ( world.objectList[i].type == CharObjects.BUMPER) {
						vel.x = knockOutSpeed = contact.collisionNormal.x * Mini.moveSpeed;
						// Bumper launch speed is 10 to 20 from collDirY: 0 gives 15, 1 gives 20,
						// and a negative collDirY flips it downward, so -1 gives -10.
						vel.y = ((collDirY + 1) * 0.5f) * 10 + 10f;
						if ( collDirY < 0) {
							vel.y = -vel.y;
						}
						Log.d("mini grim ", "HIT bumper contactNormal " + contact.collisionNormal + " collDirY " + collDirY  + " ((collDirY + 1f) * 0.5f) " + (collDirY + 1f) * 0.5f  + " vel " +  vel);
						setKnockOut(world.objectList[i]);
					} else {
						knockOutSpeed = vel.x * 2;
						setKnockOut(world.objectList[i]);
					}	
				} else {
					gameState = JUMP;
					jumpFactor = 1;
					stateTime = 0;
					vel.y = jumpSpeed;
					jumpHeight = vel.y;
					FXMiniHit.init(world.objectList[i], 1, deltaTime);
					hitFactor = 1;
				}			
			}	
	}

	/**
	 * Spins Mini four full turns (1440 degrees), signed by collDirX, toward target 0 so setAngle
	 * unwinds it; accXfactor 0 hands x motion fully to knockOutSpeed at first.
	 */
	public void setKnockOut(Particle2D collObj) {
		targetAngle = 0;
		angle = diffAngle = 4 * 360 * (collDirX < 0 ? -1f:1f);
		
		gameState = KNOCK_OUT;
		
		collObj.gameState = 7;
		hitType = Mini.KNOCK_OUT;
		stateTime = 0;
		FXMiniHit.init(collObj);
		
		trail = true;
		trailMaxTime = knockOutTime ;
		trailTime = 0;
		hitFactor = 1;
		accXfactor = 0;
		
		// A shot stops Mini dead instead of flinging it.
		if ( collObj.type == FXRegWorld.SHOT) {
			knockOutSpeed =0;
			vel.set(0,0);
		}
	}
	
	/**
	 * Hides Mini and turns off its collision; update then returns early until the parent leaves
	 * state CATCH.
	 */
	public void setCatched(Particle2D p) {
		linkTo(p);
		renderable = false;
		collision = false;
		trail = false;
		gameState = CATCHED;
		stateTime = 0;
	}
	
	/**
	 * Precedence makes the test (falling and not marked passed) or fixed platform or already
	 * bouncing; other contacts mark the platform as passed and go through it.
	 */
	public void hitPlatform(float deltaTime) {
		pf = (Platforms) contact.p2;
		// collide when falling onto a platform not yet passed, with fixed platforms, or while bouncing
		if ( vel.y <= 0 && !pf.dataCH_b || !pf.movable || gameState == BOUNCE) { 
			// calculate playbounds
			if ( pf.bounds.type == Shape2D.CIRCLE) {
				// Half-width of the landing window: circle radius times 1.4 or capsule length
				// times 0.75.
				pfCollSize = ((Circle) pf.bounds).radius * 1.4f;
			} else {
				pfCollSize = ((Capsule) pf.bounds).length * 0.75f;
			}
			// Platform x shifted by its pivot; with pos.x 5, size.x 4 and pivot.x 0.5 it is 3, and
			// the window is 3 plus or minus pfCollSize.
			final float pfPos = pf.pos.x - pf.size.x * pf.pivot.x; 
			hitFactor = 1;
			lastVelY = vel.y;
			
			// get under platform
			if ( contact.collisionNormal.y < 0 && pos.x > pfPos - pfCollSize && pos.x < pfPos + pfCollSize && vel.y < 0) {
				if ( pf.type == BgObjects.SPRING) {
					
					Log.d("mini pf", " y kleiner pos " + pos.y + " collObj bounds pos " + pf.bounds.pos.y);
					Log.d("mini pf", " contact.distanceVector.y " + contact.distanceVector.y + " contact.collisionNormal.y " + contact.collisionNormal.y);			 
				}
				contact.distanceVector.y = -contact.distanceVector.y;
				contact.distanceVector.scale(0.2f);
				contact.collisionNormal.y = -contact.collisionNormal.y;
				pos.y += contact.distanceVector.y *2;
				if ( pf.type == BgObjects.SPRING) {
					Log.d("mini pf", " y solved pos " + pos.y);
					Log.d("mini pf", " contact.distanceVector.y " + contact.distanceVector.y + " contact.collisionNormal.y " + contact.collisionNormal.y);				
				}
			}			

			ContactResolver2D.resolvePenetration(contact);
			ContactResolver2D.resolveVelocity(contact, deltaTime);
			
			setHitDot(pf);
			
			// On a fixed platform hit from the collDirY > 0 side, Mini stops rising and falls when
			// inside the window, otherwise keeps its previous state.
			if (!pf.movable && collDirY > 0) {
				// stop at platform top or bottom 
				if ( pos.x < pfPos - pfCollSize || pos.x > pfPos + pfCollSize   ) {
					gameState = lastGameState;	
				} else {
					gameState = FALL;
					stateTime = 0;
					// Only a landing after an upward speed above 5 sets the platform to BOING.
					if ( lastVelY > 5) {
						pf.gameState = Platforms.BOING;
					} 
				}
				lastPlatformID = -1;
				FXMiniHit.init(contact, hitFactor, deltaTime);
			} else if ( !(pos.x < pfPos - pfCollSize || pos.x > pfPos + pfCollSize) ) {
				// within the platform edges: bounce
				gameState = BOUNCE;
				jumpFactor = 1;
				if ( lastPlatformID != pf.ID && lastGameState != BOUNCE) {
					jumpMultiplicator = pf.jumpMultiplicator;
					if ( pf.stickyPF ) {
						sticky = true;
						hitType = Platforms.STICKY;
					} else {
						sticky = false;
					}
					lastPlatformID = pf.ID;
					stateTime = 0;
					// The platform's velocity is halved as it takes Mini's weight.
					pf.vel.scale(0.5f);
					FXMiniHit.init(contact, hitFactor, deltaTime);
					pf.gameState = Platforms.SPRING;
					currentPF = pf;
				} 
			} else {
				// outside the platform edges
				gameState = FALL;
				stateTime = 0;
				lastPlatformID = -1;
			}
		} else {
			// pass through
			if ( lastGameState == BOUNCE) {
				gameState = FALL;
				stateTime = 0;
			} else {
				gameState = lastGameState;
			}
			pf.dataCH_b = true;
			pf.gameState = lastGameStateCollObj;
			lastPlatformID = -1;
		}
	}
	
	/**
	 * Tilted stone: on the collDirY < 0 side Mini falls when the stone's orientation points up and
	 * bounces otherwise; on the other side it flips one turn and is pushed along the stone's
	 * orientation.
	 */
	public void hitStoneRotate(float deltaTime) {
			pf = (Platforms) contact.p2;
			
			hitFactor = 1;

			ContactResolver2D.resolvePenetration(contact);
			ContactResolver2D.resolveVelocity(contact, deltaTime);
			
			setHitDot(pf);
			
			if (collDirY < 0) {
				Log.d("mini hitPF", "HIT von oben ");
				Log.d("mini stoneRot", "HIT von oben dot " + orientation.dot(pf.orientation)  );
				Log.d("mini stoneRot", "HIT von oben mini orientation " + orientation + " pf.orientation " + pf.orientation  );
				Log.d("mini stoneRot", "HIT von oben tangent dot " + orientation.dot(-pf.orientation.y, pf.orientation.x) );
				Log.d("mini stoneRot", "HIT von oben lastGameState " + lastGameState +  " pfID " + pf.ID + " lastID " + lastPlatformID );
					if ( pf.orientation.y > 0) {
						gameState = FALL;
						stateTime = 0;
						FXMiniHit.init(contact, hitFactor, deltaTime);
					} else {
						gameState = BOUNCE;
						jumpFactor = 1 ;
						if ( lastPlatformID != pf.ID && lastGameState != BOUNCE) {
							jumpMultiplicator = pf.jumpMultiplicator;
							lastPlatformID = pf.ID;
							stateTime = 0;
							sticky = false;
							
							stickyBlendFactor = 1;
							tint.set(1,1,1,1);
							pf.gameState = Platforms.SPRING;
							currentPF = pf;
							FXMiniHit.init(contact, hitFactor, deltaTime);
						} 
					}

			}  else  {
				Log.d("mini hitPF", "HIT von unten ");
				Log.d("mini stoneRot", "HIT von unten dot " + collDirY );
				Log.d("mini stoneRot", "HIT von unten mini orientation " + orientation + " pf.orientation " + pf.orientation  );
				Log.d("mini stoneRot", "HIT von unten tangent dot " + collDirX );
				Log.d("mini stoneRot", "HIT von unten lastGameState " + lastGameState +  " pfID " + pf.ID + " lastID " + lastPlatformID );
				if ( pf.orientation.y > 0) {
					gameState = JUMP;
				} else {
					gameState = FALL;
				}
				angle += 360;
				vel.x += 2.5f * pf.orientation.x;
				// Sets vertical speed from the stone orientation times jumpSpeed minus the
				// constant force's y, so the result depends on gravity and mass.
				vel.y = pf.orientation.y * Mini.jumpSpeed - forces.y;
				FXMiniHit.init(contact, hitFactor, deltaTime);
			}
	}
	
	/**
	 * Steering reads the negated accelerometer x: tilt -5 with accXfactor 1 gives 5 * 0.08 * 20 =
	 * 8, plus the collision push. During knockout the stored knockOutSpeed is blended out as the
	 * tilt term, weighted 0.1, blends in.
	 */
	public void getXvel() {
		// accelometer + damping
		if ( gameState == KNOCK_OUT) {
			vel.x = knockOutSpeed * (1- accXfactor) + -world.accel.x * (accXfactor*0.1f) * moveSpeed;
		} else {
			vel.x = -world.accel.x * (accXfactor*0.08f) * moveSpeed + velXcoll;
		}
	}
	
	/**
	 * diffAngle is taken before targetAngle is updated, so easing follows the previous frame's
	 * target; the angle moves by diff * factor * deltaTime.
	 */
	public void setAngle(float deltaTime) {
		diffAngle = targetAngle - angle;

		switch (gameState) {
		case JUMP:
		case FALL:
			// Leans against horizontal motion scaled by vertical speed: vel.x 8 at vel.y 22.5
			// gives -32 degrees.
			targetAngle = -vel.x * (vel.y / megaJumpSpeed) * 4;
			if ( screen.state == GLScreen.RUNNING) {
				angleVelFactor = 3;
				if (sticky) {
					// While sticky, the lean also turns toward the particle in dataCH_particle_A;
					// without sticky that link is dropped.
					if ( dataCH_particle_A != null) {
						targetAngle += lookAtSticky.set(pos).sub(dataCH_particle_A.pos).angle() - 90; 		// homogenize angle  
					}
				} else { 
					dataCH_particle_A = null;
				}
			} else {
				angleVelFactor = 1.75f;
			}
			break;
		case BOING:
		case BOUNCE:
			targetAngle = 0;
			angleVelFactor = 10f;
			break;
		case KNOCK_OUT:
			angleVelFactor = 1.5f;
			break;
		default:
			break;
		}	

		if ( diffAngle != 0) {
			angleVel = diffAngle *angleVelFactor;
			angle+= angleVel * deltaTime;
		}
	}
	

	
	/**
	 * Clamps Mini inside the world and records the touched side in dataCH_4D, r for left -1 or
	 * right 1, g for bottom -1 or top 1.
	 */
	private void checkBorders() {
		dataCH_4D.r =  dataCH_4D.g = 0;
		// left
		if (pos.x <= size.x*0.5f) {
			// With width 1.125 the left limit is 0.5625.
			pos.x = size.x *0.5f;
			dataCH_4D.r = -1;
		}
		// right
		else if (pos.x >= world.size.x - size.x *0.5f) {
			pos.x =  world.size.x - size.x *0.5f;
			dataCH_4D.r = 1;
		}
		//bottom
		if (pos.y <= 0.5f) {
			pos.y = 0.5f;
			dataCH_4D.g = -1;
			// A knocked-out Mini rebounds from the floor at half speed and returns before the
			// trail setup; otherwise the floor relaunches a normal jump.
			if ( gameState == KNOCK_OUT) {
				vel.y = -vel.y *0.5f;
				return;
			} else {
				vel.y = jumpSpeed;
				gameState = JUMP;
				stateTime = 0;
				jumpHeight = vel.y;
			}
		// top
		} else if (pos.y >= world.size.y - size.y*0.5f) {
			// The ceiling reflects upward speed at half strength and starts a fall.
			pos.y = world.size.y - size.y*0.5f;
			vel.y = -vel.y *0.5f;
			gameState = FALL;
			stateTime = 0;
			dataCH_4D.g = 1;
		}
		
		// Flags are summed, so a left-top corner (-1 + 1) sets no trail; an already running trail
		// is never replaced.
		if ( dataCH_4D.r + dataCH_4D.g != 0 && !trail) {
			trailMaxTime = 0.1f;
			trail = true;
			trailTime = 0;
			hitType = BgObjects.SCREENBORDERS;
		}

	}
	
	
}
