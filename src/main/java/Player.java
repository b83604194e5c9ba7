/*
 * Simulates and draws one player character and the cap it can throw. All state lives in static
 * fields that every method reads and writes, so the constructor only seeds x and y. Each frame
 * updatePlayer handles the door and pipe scenes, pole climbing, and then free movement: input,
 * friction, applySpeedCap, a horizontal and then a vertical move checked by inGround and
 * slopeDetection, landings, actions, timers, and finally updateCap. drawPlayer asks animatePlayer
 * for a frame index plus head and item offsets, then draws the sprite with cap and item overlays;
 * drawCap draws the thrown cap. The collision methods also change shared fields such as traction,
 * standingOnMaterials, tileGlue and the pipe-scene fields, so updateHitbox must run after any
 * change to position or pose.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import kuusisto.tinysound.Sound;

// This file is an excerpt of the Player class. It holds the static state for the player's
// movement, jumps, throws, cap, collectibles, checkpoints and developer tools, and the constructor.
public class Player {
	/**
	 * Rebuilt by updateHitbox from x, y and the current pose. It is always 16 wide, and 32 tall
	 * standing, 23 tall long jumping, or 16 tall when crouching, diving, rolling or bonked. Every
	 * player collision test in this class reads it.
	 */
	protected static Rectangle hitbox = new Rectangle(16,32);
	/**
	 * Clamped to 9999 at the top of each updatePlayer call. On death, damagePlayer drops one coin
	 * entity per coin, at most 10.
	 */
	protected static int coins = 0;
	/**
	 * Hearts, at most 3 normally and at most 6 while lifeUpHeart is set. damagePlayer subtracts
	 * from it and clamps it; a negative damage amount heals.
	 */
	protected static int hp = 3;
	/**
	 * Raises the hp ceiling from 3 to 6. damagePlayer clears it, with a sound and a heart effect,
	 * when hp drops back to exactly 3.
	 */
	protected static boolean lifeUpHeart = false;
	/**
	 * Set to 200 by damagePlayer and counted down every frame. getHPLocation shows the hearts
	 * above the player at 160 and over, slides them back between 121 and 159, and leaves them in
	 * the corner at 120 and under.
	 */
	protected static int hpLocationTimer = 0;
	/**
	 * Set to 8 on a hit and counted down. getHPLocation jitters the heart row by a random offset
	 * from -hpShake to hpShake on each axis.
	 */
	protected static int hpShake = 0;
	/**
	 * Set to 180 on a normal hit and to 40 when deathCause is 3. While it is above 0, damagePlayer
	 * rejects positive damage, and drawPlayer skips odd values so the sprite flickers.
	 */
	protected static int invincibilityFrames = 0;
	protected static boolean newEnterPress = true;
	/**
	 * Follows the down key while grounded and is forced on under a low ceiling. It shrinks the
	 * hitbox to 16 tall and selects the crouch frames.
	 */
	protected static boolean crouching = false;
	/**
	 * Hip drop countdown. It starts at 40 and freezes the player in the air while above 19, then
	 * alternates 19 and 20 while falling at yv 15. The frame it reads 19 on the ground triggers
	 * the impact, after which it runs down to 0.
	 */
	protected static int hipDrop = 0;
	/**
	 * Set to 20 by hip drop and drill landings and counted down. A jump while it is 1 to 14
	 * becomes the dive-cancel jump, and a duck roll in that window launches faster. The jump check
	 * refuses while it is 15 or more.
	 */
	protected static int hipDropJumpTimer = 0;
	/**
	 * Equals 1.75, the on-foot target that applySpeedCap moves speedCap toward.
	 */
	protected static final double BASE_SPEED_CAP = 0.35 * 5;
	/**
	 * Equals 0.2, the per-frame step that applySpeedCap uses to move speedCap toward its target.
	 */
	protected static final double SPEED_CAP_CHANGE_RATE = 0.2;
	/**
	 * Sprite rotation in degrees for rolls, somersaults, backflips and triple jumps. Rolling adds
	 * xv * 5 per frame, so a roll at 6 px/frame turns 30 degrees a frame.
	 */
	protected static double rollSpin = 0;
	/**
	 * Collects the same increments as rollSpin. drawPlayer switches a backflip from spinning to
	 * its flight path once |flipCount| passes 360, and landing resets it.
	 */
	protected static int flipCount = 0;
	/**
	 * Deferred bonk request. inGround sets it on a side hit while diving, long jumping or rolling,
	 * and updatePlayer calls bonk only after movement and slope handling for the frame are done.
	 */
	protected static boolean toBonk = false;
	/**
	 * Edge flag for the up key. The up throw and the developer tile pick require it and clear it,
	 * so holding up fires only once.
	 */
	protected static boolean newUpPress = false;
	/**
	 * Counts 0 to 14 and wraps inside animatePlayer's spin branch. Halved, or taken modulo 8
	 * during a drill, it picks one of 8 spin frames.
	 */
	protected static int spinAnimation = 0;
	/**
	 * Tap windows: index 0 for left and 1 for right. A fresh press sets its own window to
	 * Main.tapSpeed, and if the other side's window is still open the press counts toward
	 * spinMash.
	 */
	protected static int[] mashCooldowns = new int[2];
	/**
	 * Count of alternating taps, reset once both windows have expired. The fifth tap, when the
	 * count goes above 4, starts a 30-frame spin if the player is grounded, slow, and not
	 * crouching, rolling, sliding or bonked.
	 */
	protected static int spinMash = 0;
	/**
	 * Gap timer so that spin trail effects are added at most once every 7 frames.
	 */
	protected static int spinEffectTimer = 0;
	/**
	 * True while the player is perched on top of a pole. The climb branch then pins the player
	 * above the pole until down slides back onto it or Z launches a side somersault.
	 */
	protected static boolean poleFlipReady = false;
	protected static int coinLossBumpTimer = 0;
	/**
	 * 15-frame lockout after hitting a ceiling on a pole. Input is ignored, and yv, set to 1,
	 * decays by 5 percent a frame.
	 */
	protected static int climbCeilingBumpTimer = 0;
	/**
	 * Set when a triple jump starts. On landing it allows the 30-frame celebration only if no key
	 * is held, nothing is carried and the fall was short.
	 */
	protected static boolean tryTripleJumpCelebration = false;
	/**
	 * Countdown for the celebration pose; any input cancels it. At 14 all voices stop and the
	 * celebration voice plays, 16 frames after the landing.
	 */
	protected static int celebrationTimer = 0;
	/**
	 * Material of the tile underfoot in [0] and of its left neighbour in [1], or -1 where there is
	 * none. inGround fills it, and the sound and liquid helpers read it, picking at random when
	 * both are set.
	 */
	static int[] standingOnMaterials = new int[2];
	
	/**
	 * Set to 300 while standing in any liquid except inLiquid 3, and counted down. While it is
	 * above 0, footsteps use their wet variant; spins and lava bounces clear it.
	 */
	static int soakedTimer = 0;
	/**
	 * Liquid underfoot this frame: 1 for material 11, 2 for 10, 3 for 12, 4 for 14, and 0 in the
	 * air or elsewhere. Values 1 to 3 pick bubble effect id 23, 24 or 32.
	 */
	static int inLiquid = 0;
	
	/**
	 * Moving platform tile (type 36) that the player is riding. Its tgx and tgy are added to each
	 * frame's horizontal and vertical motion.
	 */
	static Tile tileGlue = null;
	/**
	 * Set to 999 on platform contact and zeroed whenever the player is airborne. When it counts
	 * down to 0, the glue tile is dropped.
	 */
	static int unstickGlue = 0;
	/**
	 * Cap overlay image within the hack's 9-image block; the image drawn is
	 * playerCapFrames[headCapCurrentFrame + cap_currentHack * 9]. Most poses use 0 for facing
	 * right and 4 for facing left, and throws use 8.
	 */
	static int headCapCurrentFrame = 0;
	/**
	 * Collection flags indexed by stamp and checkpoint number; the array sizes bound the valid
	 * ids.
	 */
	protected static boolean[] collectedStamps = new boolean[90];
	protected static boolean[] collectedCheckpoints = new boolean[210];
	/**
	 * Recorded checkpoint: world, beta flag, position and location. introUpdatePlayer seeds it
	 * with world "cascade" at 1446, 2016, location 9.
	 */
	protected static String recentCheckpointWorld = "";
	protected static boolean recentCheckpointBeta = false;
	protected static int recentCheckpointX = 0;
	protected static int recentCheckpointY = 0;
	protected static int recentCheckpointWorldLocation = 0;
	protected static int specialGetObject = 0;
	protected static int specialGetHand = 0;
	protected static int starShard = 0;
	protected static byte moonBattery = 2;
	protected static int reserveHack = 0;
	protected static double mapX = 0;
	protected static double mapY = 0;
	protected static boolean musicBox = false;
	protected static final byte STOMP_IFRAMES = 5;
	/**
	 * Extra rotation added to the falling sprite in the intro. It is reset to 0 when the intro
	 * skips ahead, and lowered by 12 degrees when the cutscene counter reads 59.
	 */
	protected static short introAngle = 0;
	protected static boolean controlsDisabled = false;
	protected static int starCoins_held = 0;
	protected static int starCoins_deposited = 0;
	protected static boolean hasMap = false;
	protected static boolean wireBuilt = false;
	protected static boolean electroPlayer = false;
	protected static boolean musicBoxHidden = false;
	protected static int hintCoin = 0;
	protected static int hintStamp = 0;
	
	/**
	 * Image index for the thrown cap. Values 0 to 8 select playerCapFrames inside the hack's
	 * block; negative values select playerCappySceneFrames[|value + 1|] in drawCap, so -1 is scene
	 * image 0 and -9 is scene image 8.
	 */
	protected static int cap_currentFrame = 0;
	/**
	 * Tick counter that steps the spinning cap to the next image every 2 frames in animateCap.
	 */
	protected static int cap_spinAnimation = 0;
	/**
	 * Reset to 16 by 16 at the cap position by updateCapbox before every cap collision or catch
	 * test.
	 */
	protected static Rectangle cap_hitbox = new Rectangle(16,32);
	protected static boolean cap_onGround = false;
	/**
	 * True while the cap is away from the head. It gates cap physics, cap_inGround and drawCap,
	 * and blocks a new throw.
	 */
	protected static boolean cap_thrown = false;
	/**
	 * Frames the returning cap has spent touching ground, a wall or a ceiling; above 60 the cap
	 * counts as caught wherever it is.
	 */
	protected static int cap_framesOnGround = 0;
	/**
	 * Flight direction, with the same sense as dir: true sends a side throw toward negative x.
	 */
	protected static boolean cap_dir = false;
	/**
	 * Counted down while the cap holds a hack on an enemy.
	 */
	protected static int cap_timeUntilKick = 0;
	/**
	 * X presses still needed to break out of a hack. Each press while cap_hackShake is 0 consumes
	 * the key, lowers this by one and starts a 10-frame shake.
	 */
	protected static int cap_hacksReq = 0;
	protected static boolean cap_pull = false;
	/**
	 * Countdown for the start of a hack. While it runs, the flight logic is paused and drawCap
	 * slides the hack image; reaching 0 plays the start sound and a burst of 8 effects.
	 */
	protected static int cap_hackScene = 0;
	/**
	 * Set by reflectCap for hacks 1 and 2, and consumed on the next updateCap, which reverses
	 * cap_xv.
	 */
	protected static boolean cap_queueReflectReaction = false;
	
	//Vars for Dev Menu
	private static int dev_timeHeld = 0;
	/**
	 * Developer tool held as a data-only tile: type 0 erases, type 1 cycles a tile's slope, and
	 * any higher type n places tile type n - 2.
	 */
	protected static Tile dev_currentTool = new Tile(0, "dataONLY", -999, -999);
	/**
	 * Frames until the next developer action. Each action sets it to between 4 and 12, and
	 * doDevBuildUpdates counts it down.
	 */
	private static int dev_toolCooldown = 0;
	protected static boolean dev_toolMenuOpen = false;
	protected static Tile dev_reserveToolA = new Tile(0, "dataONLY", -999, -999);
	protected static Tile dev_reserveToolB = new Tile(0, "dataONLY", -999, -999);
	protected static Tile[] dev_copyWorld = null;
	/**
	 * When not null, doDevBuildDraw draws a line from this point to the cursor tile.
	 */
	protected static Point dev_pipeToLink = null;
	protected static String dev_pipeToLinkLevel = null;
	protected static int dev_pipeToLinkType = -1;

	/**
	 * Stores the position in the static x and y, so all instances share one player; every other
	 * field keeps its static value.
	 */
	Player(int x, int y) {
		Player.x = x;
		Player.y = y;
	}


	/**
	 * Edge flags for the Z, X and C keys. Each action requires its flag and clears it, so a held
	 * key fires only once.
	 */
	protected static boolean newZPress = true, newXPress = true, newCPress = true; //unpressed button
	
	//basic movement variables
	protected static boolean dir = false; //true is left, false is right
	/**
	 * Set to 30 by bonk, and counted down only while grounded. It blocks movement, jumps and
	 * throws, and gives the 16-tall hitbox like a crouch.
	 */
	protected static int bonkTimer = 0; //vertical bonk
	
	//basic animation
	private static int currentFrame = 0; //player animation frame
	protected static int hpLifeUpAnimation = 0; //hearts increase size before raising
	
	//special movement variables
	protected static boolean sliding = false;
	/**
	 * Set to 20 by a wall jump, a jump off a pole, or a hit while climbing. It blocks ground
	 * movement and normal friction, and applySpeedCap raises the speed cap to 5 while it runs.
	 */
	protected static int wallJumpTimer = 0; //disallows slide jump for a moment
	protected static int longJumpType = 0; //cycles 1 to 3 to vary the long jump voice
	
	//oldFrame is used for the footstep sounds when the animation frame changes
	protected static int oldFrame = 0;
	protected static int rollSpeedCooldown = 0; //can't spam the roll speed boost
	/**
	 * Set to 10 on landing, except after dives and long jumps. A jump while it is above 0 advances
	 * the single, double, triple chain instead of restarting it.
	 */
	protected static int repeatJumpWindow = 0;
	/**
	 * Set by the second and third jumps of the chain and cleared on landing. The triple flag also
	 * drives the spin pose and the celebration check.
	 */
	protected static boolean tripleJumping = false, doubleJumping = false;
	protected static int skidTimer = 0; //no movement for this moment after skiding
	
	//3d spins
	protected static boolean sideSomersault = false, backflip = false;
	
	/**
	 * slopeDetection sets it to 1 or 2 for the two slope kinds and to 0 otherwise. getGroundX
	 * shifts the dust position by it, and rolling slope glue is skipped while it is 3.
	 */
	protected static int onSlope = 0; //if this is 3, we are on a bumping slope.
	/**
	 * oldCrouching keeps the previous crouch state, so the crouch sound plays only on the frame
	 * crouching turns on.
	 */
	protected static boolean newDownPress = false, oldCrouching = false;
	
	/**
	 * spinning counts down the frames of a spin, 30 for a tap spin. spinDrill is 20 while a drill
	 * is active and holds the spin in the air; a drill landing zeroes both.
	 */
	protected static int spinning = 0, spinDrill = 0;
	/**
	 * Edge flags for left and right taps, used only by the spin mash counter.
	 */
	protected static boolean newLeftPress = false, newRightPress = false;
	/**
	 * Carried item kind 1 to 8. Kicks and drops turn it into entity types 2, 3, 7, 26, 28, 37, 39
	 * and 45 in that order, and its image is itemImages[heldItem - 1].
	 */
	protected static int heldItem = 0, kickTimer = 0; //0: nothing
	
	//gimmick and cap mechanics timers
	protected static int throwCapTimer = 0, catchCapTimer = 0, repeatCatchTimer = 0, capSpinEffectTimer = 0; //cappy catch and throw procedures, for animation and cappy flying to and from
	/**
	 * Set by each throw to 0 on the ground, 20 while wall sliding, or 40 in the air, plus
	 * additionalThrowTimer. It drops by 1 per frame in the air and by 10 per frame on the ground.
	 */
	protected static int noThrowTimer = 0; //can't throw again while in the air for a moment
	/**
	 * Grows by 50 per wall jump and clears on landing, so after one wall jump the next air throw
	 * is locked out for 90 frames.
	 */
	protected static int additionalThrowTimer = 0; //extra time to throw capman
	/**
	 * Other values set in this class: 0 for hazard tiles, 2 for tile types 29 and 30, and 3 for
	 * lava. Value 3 also shortens invincibility to 40 frames and mutes the hit sound.
	 */
	protected static int deathCause = 0; //1: fell out of the world
	
	/**
	 * Set to 20 by hip drop and drill landings. X while it runs with down released makes a down
	 * throw.
	 */
	protected static int hipDropThrowTimer = 0; //can do a cool throw upon landing while the timer is active
	/**
	 * Friction factor of the ground tile, 1 by default. Lower traction lengthens the run ramp
	 * (startRunTime = 15 / traction), cuts top speed by (1 - traction) * 3 and weakens friction.
	 * For example, traction 0.9 gives a 16-frame ramp and a top speed of 1.45.
	 */
	protected static double traction = 1; //traction terrain modifier
	
	/**
	 * Set to 20 by a long jump. While it is above 0, air steering only works toward the facing
	 * direction.
	 */
	protected static int longJumpMoveCooldown = 0; //movement disallowed for this moment
	/**
	 * startRunningTimer counts up to startRunTime while a run starts and shapes the acceleration
	 * ramp; it resets when the player stops.
	 */
	protected static int startRunningTimer = 0, startRunTime = 15; //fixes the little skid problem when turning around in most cases
	protected static boolean forcedCrouch = false; //ceiling check
	
	/**
	 * Counts falling frames in the air, not pixels. The thresholds scale with 0.2 / Main.gravity:
	 * at gravity 0.2 the wind sound starts after 60 frames, and a landing after more than 120 is a
	 * hard fall.
	 */
	protected static int fallDistance = 0; //for a hard landing noise and camera shake.
	/**
	 * Set to 70 by a hard landing; at 30 the hard-fall voice replaces any other voice line.
	 */
	protected static int hardFallTimer = 0; //hurt timer after a bad fall so you can't move for a moment
	
	/**
	 * Frames left on a carried bomb (heldItem 5). Reaching 0 explodes it at the player, and a kick
	 * or drop passes the remaining count in the entity's meta after a ';'.
	 */
	static int fuse = 0; //bombs
	
	//items collected data
	protected static boolean[] collectedCoins = new boolean[90],
			collectedCapManText = new boolean[60],
			collectedLocations = new boolean[60],
			collectedHacks = new boolean[30];
	
	//abilities
	protected static boolean vaultBalloon = false;
	protected static int stompInvincibility = 0; //allows player to stomp at a disadvantage while not having invincibility frames for a moment so combos are fun and possible
	
	protected static int delayCapEnc = 0; //delays the cappy map dialogue
	
	//set when an item is kicked with capman inside it
	protected static boolean bipInItem = false;
	
	//for castle sign
	protected static int phonePaid = 0;
	
	/**
	 * Advances the player one frame. Bookkeeping runs first; developer mode and the scripted
	 * scenes return early; the climbing branch does its own integration and returns. The rest is
	 * the full movement pass, whose order matters because each step reads what the earlier ones
	 * wrote: input, friction, speed cap, horizontal move, gravity, vertical move, landing,
	 * actions, timers.
	 */
	protected static void updatePlayer() {
		//dev build:
		if (Main.CPressed && Player.backflip && !Main.devBuildActive && Main.DEV_BUILD) {
			// C during a backflip in a DEV_BUILD enters developer mode. The C edge is consumed and
			// the map closed so nothing else reacts to the same press.
			Main.devBuildActive = true;
			newCPress = false;
			MapManager.mapOpen = false;
		}
		// Hack ids start at 1, so the collected flag for hack n is at index n - 1.
		if (cap_currentHack != 0 && !collectedHacks[cap_currentHack-1]) {
			collectedHacks[cap_currentHack-1] = true;
		}
		if (!collectedLocations[Main.worldLocation]) collectedLocations[Main.worldLocation] = true;
		if (coins > 9999) coins = 9999;
		if (phonePaid > 0) phonePaid--;
		// hp above 3 without a life-up heart is trimmed only once the grow animation has finished.
		if (hp > 3 && !lifeUpHeart && hpLifeUpAnimation <= 0) hp = 3;
		
		//dev build mode has its own update
		if (Main.devBuildActive) {
			// Developer mode replaces the whole update, including the cap, so none of the physics
			// below runs.
			doDevBuildUpdates();
			return;
		}
		
		// Cleared every frame; only the ending branch at the bottom sets it again, so the electro
		// sprite is limited to that scene.
		electroPlayer = false;
		// Gameplay runs only outside the late death scene and the deposit, wire and ending scenes.
		// Otherwise control falls through to the scene handling after this block.
		if (Main.deathSceneTimer < 60 && Main.depositScene <= 0 && Main.buildWireScene <= 0 && Main.endingScene <= 0) {
			// While the warp exit animation is above 60, the player is frozen and even the cap is
			// not updated.
			if (MapManager.warpSceneExit > 60) return;
			
			//door scene on load
			if (Main.doorSceneTimer > 0) {
				// Door entry on load: the walk animation runs, and above 60 x walks toward
				// doorSceneX at 0.5 per frame, snapping once within 1. For example, from 100
				// toward 103 it reaches 102.0 and then snaps to 103.
				animatePlayer();
				if (Main.doorSceneTimer > 60) {
					if (x != Main.doorSceneX) {
						x += (x > Main.doorSceneX ?-0.5 :0.5);
						if (Math.abs(x-Main.doorSceneX) <= 1) x = Main.doorSceneX;
					}
				}
				Main.doorSceneTimer--;
				return;
			}
			//pipe on load
			if (Main.pipeSceneTimer > 0) {
				animatePlayer();
				xv = 0;
				if (Main.pipeSceneTimer > 148) {
					switch (Main.pipeSceneDir) {
					case 0: y -= 1; break;
					case 1: y += (Main.pipeSceneFast ?4 :1); break;
					case 2: x -= (Main.pipeSceneFast ?2 :0.5); break;
					case 3: x += (Main.pipeSceneFast ?2 :0.5); break;
					}
					
					if ((Main.pipeSceneDir == 0 || Main.pipeSceneDir == 1) && x != Main.pipeSceneX) {
						x += (x > Main.pipeSceneX ?-4 :4);
						if (Math.abs(x-Main.pipeSceneX) <= 4) x = Main.pipeSceneX;
					}
				}
				if (Main.pipeSceneTimer < 32) {
					switch (Main.pipeSceneDirEnd) {
					case 0: y += 1.07; break;
					case 1: y -= 1.03; break;
					case 2: x += 0.525; break;
					case 3: x -= 0.525; break;
					}
					if (Main.pipeSceneTimer == 31) SoundManager.playSound(SoundManager.pipe);
				}
				Main.pipeSceneTimer--;
				crouching = false;
				updateHitbox();
				return;
			}
			
			//traction type shenanigans
			startRunTime = (int) (15*(1/traction));
			
			//basic movement
			if ((Main.leftPressed || Main.rightPressed) && hipDrop <= 0 && !diving && hardFallTimer == 0 && !SceneText.lockPlayer && bonkTimer == 0 && wallJumpTimer == 0 && !rolling && skidTimer == 0 && !sideSomersault && !climbing) {
				if (!Main.leftPressed || !Main.rightPressed) {
					//we can slightly move mario while he's in the air
					if (!onGround && !sliding && (Main.leftPressed || Main.rightPressed)) {
						xv += (Main.leftPressed ?-0.35 :0.35);
					} else
					if ((onGround && crouching) || !onGround && backflip) {
						xv += (Main.leftPressed ?-0.15 :0.15);
					} else
					if (longJumping) {
						if (longJumpMoveCooldown <= 0 || dir == Main.leftPressed) {
							xv += (Main.leftPressed ?-0.2 :0.2);
						}
					} else {
						double speed = 1.75; //max speed moving on foot
						speed -= (1-traction)*3;
						
						//acceleration calculation
						if (startRunningTimer <= startRunTime) {
							xv += (Main.leftPressed ?-1 :1)*(speed*(0.8*Math.pow(startRunningTimer/(double)startRunTime, 1.5)+0.2));
							startRunningTimer++;
						} else {
							if (speedCap > 1.75 || wallJumped && Math.abs(xv) > 1.75) {
								xv += (Main.leftPressed ?-0.25 :0.25); //try to limit air momentum
							} else xv += (Main.leftPressed ?-speed :speed);
						}
					}
				}
				if ((!longJumping || onGround) && !backflip && skidTimer == 0 && spinning <= 0 && (!onGround || !crouching) &&
						(throwCapTimer > 6 || throwCapTimer == 0) && catchCapTimer == 0 && !sliding) dir = Main.leftPressed;
				if (Main.rand.nextDouble() < 0.2 && onGround) {
					if (inLiquid == 1) {
						Main.effects.add(new Effect(23, dir ?"l" :null,
								(int)x + (dir ?8 :-8), (int)y + 22, 0.2*(dir ?1 :-1), -1, 0.99, -0.1, 16)); //bubble effect
					} else if (inLiquid == 2) {
						Main.effects.add(new Effect(24, dir ?"l" :null, 
								(int)x + (dir ?8 :-8), (int)y + 22, 0.2*(dir ?1 :-1), -1, 0.99, -0.1, 16)); //bubble effect
					} else if (inLiquid == 3) {
						Main.effects.add(new Effect(32, dir ?"l" :null, 
								(int)x + (dir ?8 :-8), (int)y + 22, 0.2*(dir ?1 :-1), -1, 0.99, -0.1, 16)); //bubble effect
					} else Main.effects.add(new Effect(5, "6", (int)getGroundX(), (int)y + 32 - 8, 0.2 * (dir ?1 :-1), 0, 1, 0, 60));
				}
			} 
			if ((rolling && Math.abs(xv) > 1 || skidTimer > 0) && Main.rand.nextDouble() < 0.3 && onGround) {
				if (inLiquid == 1) {
					Main.effects.add(new Effect(23, dir ?"l" :null, (int)x + (dir ?8 :-8), (int)y + 22, 0.2*(dir ?1 :-1), -1, 0.99, -0.1, 16)); //bubble effect
				} else if (inLiquid == 2) {
					Main.effects.add(new Effect(24, dir ?"l" :null, (int)x + (dir ?8 :-8), (int)y + 22, 0.2*(dir ?1 :-1), -1, 0.99, -0.1, 16)); //bubble effect
				} else if (inLiquid == 3) {
					Main.effects.add(new Effect(32, dir ?"l" :null, (int)x + (dir ?8 :-8), (int)y + 22, 0.2*(dir ?1 :-1), -1, 0.99, -0.1, 16)); //bubble effect
				} else Main.effects.add(new Effect(5, "6", (int)getGroundX(), (int)y + 32 - 8, 0.2 * (dir ?1 :-1), 0, 1, 0, 60));
			}
			
			//this is for start running animation,
			//it fixes a little problem I had with it going
			//directly to the running animation after stopping when slowing down from a run then pressing direction again
			//i.e. skid to a stop, try to start running
			if (onGround && Math.abs(xv) < 0.3 && startRunningTimer > 0 && 
					((!Main.leftPressed && !Main.rightPressed) || 
							crouching || skidTimer > 0 || bonkTimer > 0)
			) {
				startRunningTimer = 0;
			}
			
			//cap stuff for pleasant experience as you play through the game
			if (delayCapEnc > 0) delayCapEnc--;
			if (onGround && cap_currentHack == 0 && !collectedCapManText[41] && specialGetScene <= 0 && hardFallTimer <= 0) {
				boolean foundPOW = false;
				int bx = 0;
				int by = 0;
				Tile[] arr = Utils.getTilesCloseTo((int)x+8, (int)y-32, 3);
				for (int i = 0; i < arr.length; i++) {
					if (arr[i] != null && arr[i].type == 24) {
						foundPOW = true;
						bx = arr[i].bx;
						by = arr[i].by;
						break;
					}
				}
				if (foundPOW) Utils.startDialogue(103, bx, by, "cappy");
			}
			if (onGround && hasMap && !collectedCapManText[24] && specialGetScene <= 0 && delayCapEnc <= 0) {
				Utils.startDialogue(77, -1, -1, "cappy");
				collectedCapManText[24] = true;
				SaveManager.tryAutosave(true, false);
			}
			if (onGround && cap_currentHack != 0 && !cap_thrown && Main.loadFileTimer <= 0 && !collectedCapManText[32]) {
				Utils.startDialogue(95, -1, -1, "cappy");
				collectedCapManText[32] = true;
			}
			if (onGround && Main.worldPause == 0 && Utils.getStarCoinCount() >= 15 && !wireBuilt && !collectedCapManText[19] && !collectedCapManText[20] && !collectedCapManText[35]) {
				Utils.startDialogue(98, -1, -1, "cappy");
				collectedCapManText[35] = true;
			}
			if (onGround && Main.worldPause == 0 && Utils.getStarCoinCount() >= 30 && !wireBuilt && !collectedCapManText[19] && !collectedCapManText[20] && !collectedCapManText[36]) {
				Utils.startDialogue(99, -1, -1, "cappy");
				collectedCapManText[36] = true;
			}
			if (onGround && Main.worldPause == 0 && Utils.getStarCoinCount() >= 15 && !wireBuilt && collectedCapManText[19] && !collectedCapManText[43]) {
				Utils.startDialogue(105, -1, -1, "cappy");
				collectedCapManText[43] = true;
			}
			if (onGround && Main.worldPause == 0 && Utils.getStarCoinCount() >= 7 && !wireBuilt && collectedCapManText[19] && !collectedCapManText[44]) {
				Utils.startDialogue(106, -1, -1, "cappy");
				collectedCapManText[44] = true;
			}
				
			if (onGround && vaultBalloon && !collectedCapManText[33] && Main.loadFileTimer <= 0) {
				Utils.startDialogue(96, -1, -1, "cappy");
				collectedCapManText[33] = true;
			}
			if (onGround && Main.worldPause == 0 && !wireBuilt && collectedCoins[4] && Main.loadFileTimer <= 0) {
				Utils.startDialogue(113, -1, -1, "cappy");
			}
			
			if (Main.upPressed || Math.abs(xv) > 0.2 || Math.abs(yv) >= 1 || !onGround) Main.stillTime = 0;
			else {
				Main.stillTime++;
				if (Main.stillTime > 600) Main.stillTime = 600;
			}
			if (Main.stillTime >= 300) {
					if (Main.stillTimePrompts < 60) Main.stillTimePrompts++;
			} else {if (Main.stillTimePrompts > 0) Main.stillTimePrompts--;}
			
			//ladder player stuff
			if (climbing) {
				fallDistance = 0;
				
				repeatJumpType = 1; doubleJumping = false; tripleJumping = false;
				crouching = false;
				boolean ceiling = false;
				
				xv = 0;
				
				//bump a solid ceiling right above us
				if (hitbox.y < (climbTileBY + 8) && Utils.isTileActive(Utils.cC(climbTileBX, climbTileBY-16))
						&& !Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).pole
						&& !Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).platform) {
					ceiling = true;
					climbCeilingBumpTimer = 15;
					yv = 1;
					Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).bump(0, false, false, (cap_currentHack == 3 && !cap_thrown), (cap_currentHack == 8 && !cap_thrown), false);
					y = climbTileBY + 8;
				}
				if (hitbox.y < climbTileBY) {
					if (!Utils.isTileActive(Utils.cC(climbTileBX, climbTileBY-16))) {
						if (Main.upPressed) {
							//this is for when jumping off to the ground or wherever
							if (Utils.isTileActive(Utils.cC(climbTileBX, climbTileBY-32))) {
								if (!Utils.getTile(Utils.cC(climbTileBX, climbTileBY-32)).pole) poleFlipReady = true;
							} else {
								poleFlipReady = true;
							}
						}
					} else {
						//hit ceiling if it isn't a pole above us
						if (Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).pole) climbTileBY = Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).by;
						else {
							if (!Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).platform) {
								ceiling = true;
								climbCeilingBumpTimer = 15;
								yv = 1;
								Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).bump(0, false, false, (cap_currentHack == 3 && !cap_thrown), (cap_currentHack == 8 && !cap_thrown), false);
								y = climbTileBY + 4;
							} else if (!Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).pole) {
								ceiling = true;
								climbCeilingBumpTimer = 15;
								yv = 1;
								y = climbTileBY + 4;
							}
						}
					}
				}
				//descending down
				if (hitbox.y > (climbTileBY + 16)) {
					if (Utils.isTileActive(Utils.cC(climbTileBX, climbTileBY+16))) {
						if (Utils.getTile(Utils.cC(climbTileBX, climbTileBY+16)).pole) climbTileBY = Utils.getTile(Utils.cC(climbTileBX, climbTileBY+16)).by;
					}
				}
				//dismount when the pole ends below us
				if (Utils.getTile(Utils.cC(climbTileBX, climbTileBY+32)) != null) {
					if (!Utils.getTile(Utils.cC(climbTileBX, climbTileBY+32)).pole) {
						dismountClimbing();
					}
				} else {
					dismountClimbing();
				}
				if (poleFlipReady) {
					x = climbTileBX;
					y = climbTileBY - 24;
					updateHitbox();
					
					yv = 0;
					if (Main.downPressed || (Main.ZPressed && newZPress)) {
						poleFlipReady = false;
						if (Main.downPressed) {
							y = climbTileBY;
						} else  if (Main.ZPressed && newZPress){
							newZPress = false;
							poleFlipReady = false;
							dismountClimbing();
							sideSomersault = true; crouching = false;
							Utils.playSoundWithVariation("backflip", x + hitbox.width/2 - Main.scrx, y+24 - Main.scry);
							Utils.playSoundWithVariation("mario_hipdropjump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
							skidTimer = 0;
							yv = -6.5;
							xv = dir ?-2 :2;
							rollSpin = 0; flipCount = 0;
						}
					}
				} else {
					//update x
					if (dir) x = climbTileBX + 8;
					else x = climbTileBX - 8;
					updateHitbox();
					//update y
					//don't apply input when being bumped by block above
					if (climbCeilingBumpTimer == 0) {
						if (Main.upPressed && Main.downPressed) yv = 0;
						else if (Main.upPressed && (!ceiling)) yv = -1.4;
						else if (Main.downPressed) yv = 1.4;
						else yv = 0;
					}
					if (Main.rand.nextDouble() < 0.2 && yv != 0) Main.effects.add(new Effect(5, "6", (int)x + (dir ?-8 :8), (int)y + 32 - 8, 0.2 * (dir ?1 :-1), 0, 1, 0, 60));
				}
				
				//direction
				if ((Main.leftPressed || Main.rightPressed) && climbCeilingBumpTimer == 0) dir = Main.rightPressed;
				
				if (Utils.getTile(Utils.cC(climbTileBX, climbTileBY)) == null || (onGround && Main.downPressed)) {
					climbing = false;
				}
				
				if (Main.ZPressed && newZPress && climbCeilingBumpTimer == 0) {
					newZPress = false;
					xv = dir ?3 :-3;
					yv = -3;
					dismountClimbing();
					wallJumpTimer = 20;
					Utils.playSoundWithVariation("mario_jump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
			
				if (climbCeilingBumpTimer > 0) {
					yv *= 0.95;
					climbCeilingBumpTimer--;
				}
				updateCap();
				if (invincibilityFrames > 0) invincibilityFrames--;
				if (stompInvincibility > 0) stompInvincibility--;
				if (hpLocationTimer > 0) hpLocationTimer--;
				if (hpShake > 0) hpShake--;
				if (hipDropJumpTimer > 0) hipDropJumpTimer--;
				if (hipDropThrowTimer > 0) hipDropThrowTimer--;
				if (bonkTimer > 0) bonkTimer -= onGround ?1 :0;
				if (wallJumpTimer > 0) wallJumpTimer--;
				if (rollSpeedCooldown > 0) rollSpeedCooldown--;
				if (repeatJumpWindow > 0) repeatJumpWindow--;
				if (skidTimer > 0 && Math.round(xv) == 0) skidTimer--;
				if (throwCapTimer > 0) throwCapTimer--;
				if (catchCapTimer > 0) catchCapTimer--;
				if (repeatCatchTimer > 0) repeatCatchTimer--;
				if (capSpinEffectTimer > 0) capSpinEffectTimer--;
				if (noThrowTimer > 0) noThrowTimer -= onGround ?10 :1;
				if (noSpinTimer > 0) noSpinTimer--;
				if (mashCooldowns[0] > 0) mashCooldowns[0]--;
				if (mashCooldowns[1] > 0) mashCooldowns[1]--;
				if (kickTimer > 0) kickTimer--;
				if (spinEffectTimer > 0) spinEffectTimer--;
				if (celebrationTimer > 0) {
					if (!onGround || bonkTimer > 0 || Main.upPressed || Main.downPressed || Main.leftPressed || Main.rightPressed || Main.ZPressed || Main.XPressed) celebrationTimer = 0;
					celebrationTimer--;
					if (celebrationTimer == 14) { //stop all voices and play celebration
						SoundManager.stopAllMarioVoice();
						SoundManager.playSound(SoundManager.mario_celebrate, x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
					}
				}
				if (hardFallTimer > 0) hardFallTimer--;
				
				if (soakedTimer > 0) soakedTimer--;
				if (lavaBounce > 0) {soakedTimer = 0; spinning = 0; tripleJumping = false; lavaBounce--;
					if (cap_currentHack == 7) {
						lavaBounce -= 3;
						if (lavaBounce < 0) lavaBounce = 0;
					}
				}
				if (fuse > 0 && heldItem == 5) {
					fuse--;
					if (fuse == 0) {
						heldItem = 0;
						Utils.bombPosition((int)(x + hitbox.width/2), (int)(y + hitbox.height/2), false);
					}
				}
				
				x += xv;
				y += yv;
				return;
			}
				
			double tileGlueX = tileGlue != null ?tileGlue.tgx :0;
			double tileGlueY = tileGlue != null ?Math.abs((tileGlue.tgy + 1)) * Math.signum(tileGlue.tgy) :0;
			
			if (unstickGlue > 0) unstickGlue--;
			else if (tileGlue != null) tileGlue = null;
			
			if (tileGlue != null) y = Math.floor(y);
			
			if (lavaBounce > 0) {
				xv *= 0.98;
			} else if (skidTimer > 0) {
				xv *= 0.8/traction;
			} else if (rolling || sideSomersault || backflip) {
				if (onGround) xv *= 0.98; //rolling or special aerial spin
				if (!onGround && sideSomersault) if (Main.leftPressed || Main.rightPressed) xv += (Main.leftPressed ?-0.15 :0.15);
			} else {
				//normal friction
				//this friction force really isn't scientific, so I question why it needed to be divided
				//by traction... whatever it works.
				if (diving || longJumping) {
					
				} else if (bonkTimer > 0) {if (onGround) xv *= 0.7/traction;}
				else if (crouching && onGround) xv *= 0.75/traction;
				else if (speedCap > 1.75 && (Main.leftPressed || Main.rightPressed)) {
					//if we have too much momentum, don't apply friction
				} else if (wallJumpTimer == 0) {
					xv *= 0.7/traction;
				} else if (!onGround && (Main.leftPressed || Main.rightPressed)) {
					xv += (Main.leftPressed ?-0.25 :0.25);
				}
			}
			
			applySpeedCap();
			
			x += xv + tileGlueX;
			boolean hitwall = false;
			updateHitbox();
			if (inGround(false, true, false)) {
				x -= xv + tileGlueX;
				hitwall = true;
				updateHitbox();
			}
			
			//GRAVITY
			if (hipDrop == 0 && !climbing) {
				if (lavaBounce > 0) {
					yv += Main.gravity*0.8;
				} else {
					boolean decreaseGrav = (Main.ZPressed || yv < -8 || longJumping) && !diving; //hold-jump-low
					yv += (!decreaseGrav ?Main.gravity*2 :Main.gravity) + (!longJumping && !diving ?0.065 :0); //second variable is custom fallspeed
				}
			}
			
			if (sliding || spinning > 0) {
				if (spinning > 0) {
					if (yv > 3) yv = 3;
					//special fast spin jump
					if (Main.downPressed && !onGround) {
						yv = 14;
						spinDrill = 20; //spin drill special
					} else if (onGround && !Main.downPressed && spinDrill > 0) {
						spinDrill = 0;
						spinning = 0;
						hipDrop = 0;
					}
				} else if (yv > 3) yv = 3;
			} else {
				if (yv > 18) yv = 18;
			}
			
			boolean oldOnGround = onGround;
			y += yv + tileGlueY;
			updateHitbox();
			if (yv < 0.0 && inGround(false, false, true)) {
				y -= yv + tileGlueY;
				yv = 0; updateHitbox();
			} else {
				onGround = false;
				
				infiniteLoopFix = 0;
				while (inGround(true, false, false)) {
					yv = 0; y -= 1;
					updateHitbox();
					onGround = true;
				}
				if (!onGround) {
					y++; //probe one pixel below for ground
					updateHitbox();
					if (inGround(true, false, false)) onGround = true;
					y--;
					updateHitbox();
				}
			}
			
			updateHitbox();
			if (!onGround) unstickGlue = 0;
			if (climbing) return; //fix the issue where you render for a frame on previous end frame position
			
			if (!onGround && onGround != oldOnGround) {
				if (inLiquid == 1) {
					Main.effects.add(new Effect(22, (int)x-1, (int)y+14, 0, 0, 1, 0, 30)); //splash effect
					Main.effects.add(new Effect(23, (int)x + 8, (int)y + 24, 0.5, -1, 0.99, -0.1, 16)); //bubble effect right
					Main.effects.add(new Effect(23, "l", (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect left
				} else if (inLiquid == 2) {
					Main.effects.add(new Effect(22, (int)x-1, (int)y+14, 0, 0, 1, 0, 30)); //splash effect
					Main.effects.add(new Effect(24, (int)x + 8, (int)y + 24, 0.5, -1, 0.99, -0.1, 16)); //bubble effect right
					Main.effects.add(new Effect(24, "l", (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect left
				} else if (inLiquid == 3) {
					Main.effects.add(new Effect(22, (int)x-1, (int)y+14, 0, 0, 1, 0, 30)); //splash effect
					Main.effects.add(new Effect(32, (int)x + 8, (int)y + 24, 0.5, -1, 0.99, -0.1, 16)); //bubble effect right
					Main.effects.add(new Effect(32, "l", (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect left
				} else {
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + 32 - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + 32 - 8, -0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "6", (int)x + (int)(xv*2), (int)y + 32 - (8 + (int)(-yv*2)), 0, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "4", (int)x + (int)(xv*4), (int)y + 32 - (8 + (int)(-yv*4)), 0, 0, 1, 0, 60));
				}
			}
			inLiquid = 0;
	
			int finalMat = 0;
			if (standingOnMaterials[0] == -1) {
				finalMat = standingOnMaterials[1];
			} else if (standingOnMaterials[1] == -1) {
				finalMat = standingOnMaterials[0];
			} else finalMat = Main.rand.nextBoolean() ?standingOnMaterials[1] :standingOnMaterials[0];
			
			if (!onGround) {
				inLiquid = 0;
			} else if (finalMat == 11) {
				inLiquid = 1;
			} else if (finalMat == 10) {
				inLiquid = 2;
			} else if (finalMat == 12) {
				inLiquid = 3;
			} else if (finalMat == 14) {
				inLiquid = 4;
			}
			
			if (inLiquid != 0 && inLiquid != 3) { soakedTimer = 300; }
			
			if (!onGround && yv > 0) fallDistance++;
			if (fallDistance > 1 * 60 * (0.2/Main.gravity)) SoundManager.playMusic(SoundManager.fallwind, true);
			if (fallDistance >= 2 * 60 * (0.2/Main.gravity) && bonkTimer > 0) bonkTimer = 0;
			
			if (onGround && onGround != oldOnGround) {
				if (fallDistance > 2 * 60 * (0.2/Main.gravity) && !longJumping && hipDrop <= 0) {
					hardFallTimer = 70;
					cancelMoves(false);
					crouching = false;
					xv = 0;
					SoundManager.playSound(SoundManager.spin_stomp,
							x + hitbox.width/2 - Main.scrx, y+hitbox.height - Main.scry);
					Main.screenShake += 4; Main.screenShakeY = 30;
					if (SoundManager.fallwind.playing()) SoundManager.fallwind.stop();
					//effects around the player to the left and right
					Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, -3, -0.2, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, -1.5, -0.1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, 1.5, -0.1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, 3, -0.2, 0.9, 0.9, 10));
					//impact stars
					Main.effects.add(new Effect(19, "l", hitbox.x - 4 - 5, hitbox.y - 1, 0, 0, 0, 0, 70));
					Main.effects.add(new Effect(19, hitbox.x + hitbox.width + 4, hitbox.y - 1, 0, 0, 0, 0, 70));
				}
				
				flipCount = 0;
				if (!rolling) rollSpin = 0;
				playStepSound(soakedTimer > 0);
				fallIntoLiquidTest();
				if (!diving && !longJumping) repeatJumpWindow = 10;
				if (repeatJumpType == 4) repeatJumpType = 1;
				if (tripleJumping) {
					if (tryTripleJumpCelebration) {
						if (!Main.upPressed && !Main.downPressed && !Main.leftPressed && !Main.rightPressed && !Main.ZPressed && !Main.XPressed
								&& heldItem == 0 && fallDistance < 2 * 60 * (0.2/Main.gravity)) celebrationTimer = 30;
						tryTripleJumpCelebration = false;
					}
					tripleJumping = false;
				}
				fallDistance = 0;
				if (doubleJumping) doubleJumping = false;
				if (sideSomersault) sideSomersault = false;
				if (backflip) backflip = false;
				if (vaulted) vaulted = false;
				if (wallJumped) wallJumped = false;
				
				if (inLiquid == 1) {
					Main.effects.add(new Effect(22, (int)x-1, (int)y+14, 0, 0, 1, 0, 30)); //splash effect
					Main.effects.add(new Effect(23, (int)x + 8, (int)y + 24, 0.5, -1, 0.99, -0.1, 16)); //bubble effect right
					Main.effects.add(new Effect(23, "l", (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect left
				} else if (inLiquid == 2) {
					Main.effects.add(new Effect(22, (int)x-1, (int)y+14, 0, 0, 1, 0, 30)); //splash effect
					Main.effects.add(new Effect(24, (int)x + 8, (int)y + 24, 0.5, -1, 0.99, -0.1, 16)); //bubble effect right
					Main.effects.add(new Effect(24, "l", (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect left
				} else if (inLiquid == 3) {
					Main.effects.add(new Effect(22, (int)x-1, (int)y+14, 0, 0, 1, 0, 30)); //splash effect
					Main.effects.add(new Effect(32, (int)x + 8, (int)y + 24, 0.5, -1, 0.99, -0.1, 16)); //bubble effect right
					Main.effects.add(new Effect(32, "l", (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect left
				} else {
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + 32 - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + 32 - 8, -0.2, 0, 1, 0, 60));
				}
			}
			if (onGround && backflip) backflip = false;
			if (onGround && sideSomersault) sideSomersault = false;
			if (onGround && additionalThrowTimer != 0) additionalThrowTimer = 0;
			if (mashCooldowns[0] == 0 && mashCooldowns[1] == 0) spinMash = 0;
			
			if (Main.leftPressed && newLeftPress) {
				newLeftPress = false;
				mashCooldowns[0] = Main.tapSpeed;
				if (mashCooldowns[1] > 0) {
					spinMash++;
					if (spinMash > 4 && !crouching && !rolling && lavaBounce <= 0 && !SceneText.lockPlayer && onGround && !(Math.round(Math.abs(xv)) >= 2) && bonkTimer == 0 && !sliding && hardFallTimer <= 0) {
						spinning = 30;
						if (soakedTimer > 0) soakedTimer = 0;
					}
				}
			}
			if (Main.rightPressed && newRightPress) {
				newRightPress = false;
				mashCooldowns[1] = Main.tapSpeed;
				if (mashCooldowns[0] > 0) {
					spinMash++;
					if (spinMash > 4 && !crouching && !rolling && lavaBounce <= 0 && !SceneText.lockPlayer && onGround && !(Math.round(Math.abs(xv)) >= 2) && bonkTimer == 0 && !sliding && hardFallTimer <= 0) {
						spinning = 30;
						if (soakedTimer > 0) soakedTimer = 0;
					}
				}
			}
			if (spinDrill > 0) {if (onGround) {spinDrill--; if (spinning > 0) spinning--;}
			else if (!rolling) {spinDrill = Main.downPressed ?20 :0; spinning = 2;}}
			else if (spinning > 0 && onGround) spinning--;

			if (spinDrill > 0 && !onGround) {
				SoundManager.spin_fall.stop();
				SoundManager.spin.stop();
				if (!SoundManager.spin_drill.playing()) SoundManager.playMusic(SoundManager.spin_drill, true);
			} else {
				SoundManager.spin_drill.stop();
				if (spinning > 0) {
					if (onGround) {
						SoundManager.spin_fall.stop();
						if (!SoundManager.spin.playing()) SoundManager.playMusic(SoundManager.spin, true);
					} else {
						fallDistance = 0;
						SoundManager.spin.stop();
						if (!SoundManager.spin_fall.playing()) SoundManager.playMusic(SoundManager.spin_fall, true);
					}
				} else if (spinning == 0) {
					if (SoundManager.spin_fall.playing() || SoundManager.spin.playing()) {
						SoundManager.spin_fall.stop();
						SoundManager.spin.stop();
					}
				}
			}
			
			//kick the held item
			if (Main.XPressed && spinning <= 0 && hipDrop == 0 && !crouching && newXPress && heldItem != 0) {
				newXPress = false;
				if (Main.upPressed) {
					if (heldItem == 1) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(2, "kickup", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 2) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(3, "kickup", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 3) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(7, "ku", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 4) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Main.entities.add(new Entity(26, "ku", (int)x + 0, (int)y + 8));
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 5) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(28, "ku;"+fuse, (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 6) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(37, "kickup", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 7) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Main.entities.add(new Entity(39, "ku", (int)x + 0, (int)y + 8));
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 8) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(45, "kickup", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
				} else {
					if (heldItem == 1) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(2, "kick", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 2) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(3, "kick", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 3) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(7, "k"+(dir ?"l" :"r"), (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 4) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Main.entities.add(new Entity(26, "k"+(dir ?"l" :"r"), (int)x + 0, (int)y + 8));
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 5) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(28, "k"+(dir ?"l" :"r")+";"+fuse, (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 6) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(37, "kick", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 7) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Main.entities.add(new Entity(39, "k"+(dir ?"l" :"r"), (int)x + 0, (int)y + 8));
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
					if (heldItem == 8) {
						SoundManager.playSound(SoundManager.kick, x + hitbox.width/2 - Main.scrx, y + 24 - Main.scry);
						Utils.playSoundWithVariation("mario_throw", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
						heldItem = 0;
						Entity e = new Entity(45, "kick", (int)x + 0, (int)y + 8); e.bipCaptured = bipInItem;
						bipInItem = false;
						Main.entities.add(e);
						kickTimer = 10;
						Main.effects.add(new Effect(8, hitbox.x + (dir ?-8 :8), hitbox.y + 32 - 8 - 16, 0, 0, 0.9, 0.9, 10));
					}
				}
			}
			
			//capman double and triple jump
			if (Main.ZPressed && newZPress && !onGround && catchCapTimer > 0 && !diving && !climbing && !rolling && hipDrop == 0 && bonkTimer == 0 && hardFallTimer == 0 && !sliding) {
				yv = -3;
				
				repeatJumpType = 4;
				newZPress = false;
				Utils.playSoundWithVariation("mario_triplejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				Main.effectsFront.add(new Effect(18, hitbox.x - 8, hitbox.y + 16, 0, 0, 0.9, 0.9, 7));
				Main.effects.add(new Effect(10, hitbox.x + 4, hitbox.y + hitbox.height - 4, 0, 2, 0.9, 0.9, 10));
			}
			
			//diving finish
			if (diving && onGround) {
				diving = false;
				if (!Main.leftPressed && !Main.rightPressed && !Main.downPressed) xv = 0;
				if (Main.downPressed) {
					rolling = true;
					SoundManager.playMusic(SoundManager.roll, true);
					Utils.playSoundWithVariation("mario_roll", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
			}
			
			//hipdrop
			if (hipDrop > 0) {hipDrop--;
				if (tripleJumping) tripleJumping = false;
				if (doubleJumping) doubleJumping = false;
				if (sideSomersault) sideSomersault = false;
				if (hipDrop <= 19) {
					if (onGround) {
						if (hipDrop == 19 && hipDropJumpTimer <= 0) {
							//player hit the ground
							int dir = 5;
							for (int i = 0; i < 10; i++) {
								boolean dirc = Main.rand.nextBoolean();
								double xv = Utils.randomNum(2.0, 4.0);
								if (dirc) {
									if (dir > 1) {xv *= -1;dir--;}
								}
								if (inLiquid == 1) {
									Main.effects.add(new Effect(23, i < 5 ?"l" :null, (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect
								} else if (inLiquid == 2) {
									Main.effects.add(new Effect(24, i < 5 ?"l" :null, (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect
								} else if (inLiquid == 3) {
									Main.effects.add(new Effect(32, i < 5 ?"l" :null, (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect
								} else {
										Main.effects.add(new Effect(5, hitbox.x + 4, hitbox.y + hitbox.height - 8, xv,
												Utils.randomNum(0,-1), 0.9, 0.9, 30));
									}
							}
							if (inLiquid != 0) {
								switch (Utils.randomNum(0,2)) {
								case 0: SoundManager.playSound(SoundManager.splash, x + hitbox.width/2 - Main.scrx, y + hitbox.height - Main.scry); break;
								case 1: SoundManager.playSound(SoundManager.splash2, x + hitbox.width/2 - Main.scrx, y + hitbox.height - Main.scry); break;
								default: SoundManager.playSound(SoundManager.splash3, x + hitbox.width/2 - Main.scrx, y + hitbox.height - Main.scry); break;
								}
							}
							Main.effects.add(new Effect(8, hitbox.x, hitbox.y + hitbox.height - 8, 0, 0, 0.9, 0.9, 10)); //star in circle
							Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, -3, -0.2, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, -1.5, -0.1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, 1.5, -0.1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, 3, -0.2, 0.9, 0.9, 10));
							playHipDropSound();
							Main.screenShake += 5; Main.screenShakeY = 30;
							hipDropJumpTimer = 20;
							hipDropThrowTimer = 20;
							spinning = 0;
							spinDrill = 0;
							int countReveal = 0;
							for (Entity e : Main.entities) {
								if (e.type == 45 && Utils.distanceToPlayer(e) < 100 && e.ai[7] == 0 && e.onGround) {
									e.ai[7] = 1;
									e.yv = -3;
									e.ai[1] = 1;
									SoundManager.playSound(Main.rand.nextBoolean() ?SoundManager.togezoo1 :SoundManager.togezoo2,
											(int)
											(e.x - Main.scrx - e.hitboxoffsetx + e.hitbox.getWidth()/2),
											
											(int)
											(e.y - Main.scry -
											e.hitboxoffsety + e.hitbox.getHeight()/2)
											);
								}
							}
							
							//unveil hidden tiles near the landing
							//unveil time is 30 frames
							for (Tile t : Utils.getTilesOnScreenEfficient()) {
								if (t != null && Utils.withinDist(t.bx, t.by, x + hitbox.width/2, y + hitbox.height/2, 60) && (t.type == 16 || t.type == 22)
										&& (t.challengeID == 0 || Main.challengeTimers[t.challengeID][4] > 0)) {
									t.revealHiddenTiles = 30;
									countReveal++;
								}
							}
							if (countReveal > 0) SoundManager.playSound(SoundManager.hiddenreveal);
						}
					} else {
						//in the air, start the hipdrop physics
						yv = 15;
						xv = 0; //force no x movement
						hipDrop = 20;
						spinning = 0;
						spinDrill = 0;
					}
				} else {
					//charge up the move for a moment, still in the air
					xv = 0; yv = 0;
				}
			}
			
			if (spinning > 0 && spinDrill > 0 && onGround) {
				//player hit the ground in a drill
				for (int i = 0; i < 10; i++) {
					int dir = 5;
					boolean dirc = Main.rand.nextBoolean();
					double xv = Utils.randomNum(2.0, 4.0);
					if (dirc) {
						if (dir > 1) {xv *= -1;dir--;}
					}
					if (inLiquid == 1) {
						Main.effects.add(new Effect(23, i < 5 ?"l" :null, (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect
					} else if (inLiquid == 2) {
						Main.effects.add(new Effect(24, i < 5 ?"l" :null, (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect
					} else if (inLiquid == 3) {
						Main.effects.add(new Effect(32, i < 5 ?"l" :null, (int)x - 8, (int)y + 24, -0.5, -1, 0.99, -0.1, 16)); //bubble effect
					} else {
							Main.effects.add(new Effect(5, hitbox.x + 4, hitbox.y + hitbox.height - 8, xv,
									Utils.randomNum(0,-1), 0.9, 0.9, 30));
						}
				}
				if (inLiquid != 0) {
					switch (Utils.randomNum(0,2)) {
					case 0: SoundManager.playSound(SoundManager.splash, x + hitbox.width/2 - Main.scrx, y + hitbox.height - Main.scry); break;
					case 1: SoundManager.playSound(SoundManager.splash2, x + hitbox.width/2 - Main.scrx, y + hitbox.height - Main.scry); break;
					default: SoundManager.playSound(SoundManager.splash3, x + hitbox.width/2 - Main.scrx, y + hitbox.height - Main.scry); break;
					}
				}
				Main.effects.add(new Effect(8, hitbox.x, hitbox.y + hitbox.height - 8, 0, 0, 0.9, 0.9, 10)); //star in circle
				Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, -3, -0.2, 0.9, 0.9, 10));
				Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, -1.5, -0.1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, 1.5, -0.1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(10, hitbox.x, hitbox.y + hitbox.height - 4, 3, -0.2, 0.9, 0.9, 10));
				SoundManager.stop(SoundManager.spin_jump);
				SoundManager.playSound(SoundManager.spin_stomp,
						x + hitbox.width/2 - Main.scrx, y+hitbox.height - Main.scry);
				Main.screenShake += 5; Main.screenShakeY = 30;
				if (hipDropJumpTimer <= 0) hipDropJumpTimer = 20;
				hipDropThrowTimer = 20;
				dir = Main.leftPressed;
				spinning = 0;
				spinDrill = 0;
			}
			if (spinning > 0 && !onGround && spinEffectTimer == 0) {
				Main.effectsFront.add(new Effect(11, "mario", hitbox.x - 8, hitbox.y + 8, 0, 0, 0.9, 0.9, 7));
				spinEffectTimer = 7;
			}
			if (repeatCatchTimer > 0 && spinEffectTimer == 0) {
				Main.effectsFront.add(new Effect(11, "mario", hitbox.x - 8, hitbox.y + 8, 0, 0, 0.9, 0.9, 7));
				spinEffectTimer = 7;
			}
			if (lavaBounce > 30) {
				if (bonkTimer > 0) bonkTimer = 0;
				//smoke and fire coming off the player
				if (lavaBounce % 4 == 0) Main.effects.add(new Effect(30, hitbox.x + (dir ?4 :-4) + Utils.randomNum(-2,2), hitbox.y + 16 + Utils.randomNum(-2,2), 0, 0, 0, 0, 34));
				if (lavaBounce % 4 == 2) Main.effects.add(new Effect(31, hitbox.x + (dir ?4 :-4) + Utils.randomNum(-2,2), hitbox.y + 16 + Utils.randomNum(-2,2), 0, 0, 0, 0, 40));
			}
			
			//skid
			if (Main.leftPressed && xv > 1.6 && lavaBounce <= 0 && !SceneText.lockPlayer && skidTimer == 0 && onGround && !crouching && bonkTimer == 0 && hardFallTimer == 0 && wallJumpTimer == 0 && spinning <= 0 && lavaBounce <= 0) {
				rolling = false;
				SoundManager.stop(SoundManager.roll);
				skidTimer = 8;
				Main.effects.add(new Effect(10, hitbox.x + (dir ?-4 :4), hitbox.y + hitbox.height - 4, 4, -0.2, 0.9, 0.9, 10));
				playSkidSound();
				dir = false; //turn around
			}
			if (Main.rightPressed && xv < -1.6 && lavaBounce <= 0 && !SceneText.lockPlayer && skidTimer == 0 && onGround && !crouching && bonkTimer == 0 && wallJumpTimer == 0 && spinning <= 0) {
				rolling = false;
				SoundManager.stop(SoundManager.roll);
				skidTimer = 8;
				playSkidSound();
				Main.effects.add(new Effect(10, hitbox.x + (dir ?-4 :4), hitbox.y + hitbox.height - 4, -4, -0.2, 0.9, 0.9, 10));
				dir = true; //turn around
			}
			//Jump
			if (Main.ZPressed && onGround && newZPress && hipDropJumpTimer < 15 && hardFallTimer == 0 && !SceneText.lockPlayer && bonkTimer == 0 && hardFallTimer == 0 && !rolling && (!crouching || (!Main.leftPressed && !Main.rightPressed)) && spinDrill == 0 && !sliding) {
				if (catchCapTimer > 0) {
					//cappy double and triple jump
					repeatJumpType = 4;
					Utils.playSoundWithVariation("mario_triplejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
					yv = -7;
				} else if (spinning > 0) {
					repeatJumpType = 1;
					spinning = 1;
					hipDrop = 0;
					spinDrill = 0;
					yv = -7.3;
					SoundManager.playSound(SoundManager.spin_jump,
							x + hitbox.width/2 - Main.scrx, y+24 - Main.scry);
					Utils.playSoundWithVariation("mario_triplejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				} else if (skidTimer != 0 && heldItem == 0) {
					//slide somersault
					sideSomersault = true; crouching = false;
					Utils.playSoundWithVariation("backflip", x + hitbox.width/2 - Main.scrx, y+24 - Main.scry);
					Utils.playSoundWithVariation("mario_hipdropjump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
					skidTimer = 0;
					yv = -6.5;
					xv = dir ?2 :-2;
					dir = !dir;
					rollSpin = 0; flipCount = 0;
				} else if (hipDropJumpTimer < 15 && hipDropJumpTimer > 0) {
					//divecancel
					yv = -8;
					hipDrop = 0;
					spinning = 0;
					spinDrill = 0;
					hipDropJumpTimer = 0;
					crouching = false;
					//two sounds at once
					SoundManager.playSound(SoundManager.hipdropjump, x + hitbox.width/2 - Main.scrx, y + hitbox.height - Main.scry);
					Utils.playSoundWithVariation("mario_hipdropjump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				} else {
				
				if (repeatJumpWindow > 0) {
					if (repeatJumpType == 1) {
						repeatJumpType++;
						doubleJumping = true;
					} else
					if (repeatJumpType == 2 && 
							Math.abs(xv) > 1.2 && ( (Main.leftPressed && dir) || (Main.rightPressed && !dir) )) {
						repeatJumpType++;
						tripleJumping = true;
						//make aware we should do a cool celebration if we retain the triple jump until landing
						tryTripleJumpCelebration = true;
					} else repeatJumpType = 1;
					
					if (repeatJumpType > 3) {
						repeatJumpType = 1;
						tripleJumping = false;
					}
				} else {repeatJumpType = 1; tripleJumping = false; doubleJumping = false;}
				
				if (lavaBounce > 0) {repeatJumpType = 1; tripleJumping = false; doubleJumping = false;}
				
				//for first jump
				if (repeatJumpType == 1 && lavaBounce <= 0) {
					yv = -(6.2+(startRunningTimer/(double)startRunTime));
					Utils.playSoundWithVariation("mario_jump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
				//double jump
				if (repeatJumpType == 2) {
					yv = -6.2-0.9*((startRunningTimer/(double)(2*startRunTime))+0.5);
					Utils.playSoundWithVariation("mario_doublejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
				if (repeatJumpType == 3) {
						yv = -8.3;
					Utils.playSoundWithVariation("mario_triplejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
				}
				
				playStepSound(soakedTimer > 0);
				jumpFromLiquidTest();
				
				newZPress = false;
			}
			//start a hipdrop
			if (Main.downPressed && newDownPress && !SceneText.lockPlayer && lavaBounce <= 0 && !onGround && hipDrop == 0 && !crouching && hipDropJumpTimer == 0 && !diving && hardFallTimer == 0 && !climbing && bonkTimer == 0 && !sliding && !rolling && spinning <= 0 && spinDrill <= 0 && !longJumping && !(backflip && yv < 0)
					&& throwCapTimer == 0) {
				xv = 0;
				//player tries to hit the floor with everything they have
				hipDrop = 40;
				SoundManager.playSound(SoundManager.hipdrop, x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
				fallDistance = 0;
				newDownPress = false; //unpressed
				backflip = false;
				updateHitbox();
			}
			if (hipDrop > 19 && Main.XPressed && !onGround && newXPress && bonkTimer == 0 && hardFallTimer == 0 && heldItem == 0 && lavaBounce <= 0) { //at the beginning of a hipdrop
				//dive
				xv = 5.5 * (dir ?-1 :1);
				yv = -3;
				hipDrop = 0;
				diving = true;
				fallDistance = 0;
				Utils.playSoundWithVariation("mario_dive", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				tripleJumping = false;
				doubleJumping = false;
				sideSomersault = false;
				backflip = false;
				repeatJumpType = 1;
				
				SoundManager.playSound(SoundManager.dive, x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
				newXPress = false; //unpressed
				
				//dive dust
				Main.effects.add(new Effect(10, hitbox.x + (dir ?-4 :4), hitbox.y + hitbox.height - 8, -1, -0.8, 0.9, 0.9, 10));
				Main.effects.add(new Effect(10, hitbox.x + (dir ?-4 :4), hitbox.y + hitbox.height - 8, -1, 0, 0.9, 0.9, 10));
				Main.effects.add(new Effect(10, hitbox.x + (dir ?-4 :4), hitbox.y + hitbox.height - 8, -1, 0.8, 0.9, 0.9, 10));
			}
			
			//wall slide
			if (!diving && (!crouching || backflip) && !climbing && hipDrop == 0 && lavaBounce <= 0 && !onGround && wallJumpTimer <= 2 && yv > 0 && !rolling && spinning <= 0 && bonkTimer <= 0) {
				if (Utils.isTileActive(Utils.cC((int)x-16, (int)y)) && Main.leftPressed && hitwall) {
					sliding = true;
					dir = false;
					backflip = false;
					crouching = false;
					startRunningTimer = startRunTime;
					
					fallDistance = 0;
					SoundManager.playMusic(SoundManager.wallslide, true);
				} else
				if (Utils.isTileActive(Utils.cC((int)x+16, (int)y)) && Main.rightPressed && hitwall) {
					sliding = true;
					dir = true;
					backflip = false;
					crouching = false;
					startRunningTimer = startRunTime;
					
					fallDistance = 0;
					SoundManager.playMusic(SoundManager.wallslide, true);
				} else {
					sliding = false;
					SoundManager.stop(SoundManager.wallslide);
				}
			}
			if (onGround && sliding || climbing) {
				sliding = false;
				SoundManager.stop(SoundManager.wallslide);
			}
			if (sliding) {
				tripleJumping = false; doubleJumping = false;
				if (Main.rand.nextBoolean()) Main.effects.add(new Effect(5, (int)x + (dir ?8 :-8), (int)y, 0, 0, 0, 0, 30));
				
				if (Main.ZPressed && newZPress && wallJumpTimer == 0 && bonkTimer == 0) {
					yv = -5; xv = (dir ?-1 :1)*4;
					newZPress = false;
					wallJumpTimer = 20;
					wallJumped = true;
					fallDistance = 0;
					sliding = false;
					repeatJumpType = 1;
					additionalThrowTimer+=50;
					SoundManager.stop(SoundManager.wallslide);
					Main.effects.add(new Effect(8, hitbox.x + (dir ?8 :-8), hitbox.y + hitbox.height - 8, 0, 0, 0.9, 0.9, 10));
					playStepSound(soakedTimer > 0);
					jumpFromLiquidTest();
					Utils.playSoundWithVariation("mario_jump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
			}
			
			//long jump cancel
			if (onGround && longJumping) {
				longJumping = false;
				if (Main.downPressed) {
					rolling = true;
					SoundManager.playMusic(SoundManager.roll, true);
					Utils.playSoundWithVariation("mario_roll", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
			}
			
			//long jump
			Tile ceilingAbove = Utils.getTile(Utils.cC((int)(x + 8), (int)y-8));
			boolean fixLongJumpSpam = false;
			if (ceilingAbove != null) {
				if (ceilingAbove.rectActive && !ceilingAbove.hidden && !ceilingAbove.platform) { //solid ceiling right above
					fixLongJumpSpam = true;
				}
			}
			if (onGround && tripleJumping && fixLongJumpSpam) tripleJumping = false;
			if (((crouching || rolling) && Main.downPressed) && !fixLongJumpSpam && !forcedCrouch && Main.ZPressed && (((Main.leftPressed && dir) || (Main.rightPressed && !dir)) && onGround && bonkTimer == 0 && hipDrop == 0 && spinning <= 0 && heldItem == 0
					&& spinning <= 0 && spinDrill <= 0 && skidTimer == 0)) {
				if (rolling) {
					rolling = false;
					SoundManager.stop(SoundManager.roll);
				}
				longJumping = true;
				crouching = true;
				longJumpMoveCooldown = 20;
				newZPress = false;
				yv = -3.7;
				xv = (dir ?-1 :1)*2;
				Utils.playSoundWithVariation("backflip", x + hitbox.width/2 - Main.scrx, y+24 - Main.scry);
				
				longJumpType++;
				if (longJumpType > 3) longJumpType = 1;
				if (longJumpType == 1) SoundManager.playSound(SoundManager.mario_longjump, x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
				if (longJumpType == 2) Utils.playSoundWithVariation("mario_doublelongjump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				if (longJumpType == 3) Utils.playSoundWithVariation("mario_triplejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
			}
			
			//CROUCH
			if (onGround && hipDropJumpTimer != 10 && !SceneText.lockPlayer && !sideSomersault && spinning <= 0 && lavaBounce <= 0 && hardFallTimer <= 0) {
				crouching = Main.downPressed;
			}
			
			if (crouching && (lavaBounce > 0 || hipDrop > 0)) crouching = false;
			if (crouching != oldCrouching) {
				oldCrouching = crouching;
				if (crouching && bonkTimer <= 0) SoundManager.playSound(SoundManager.crouch,
						x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
			}
			
			if (crouching && !forcedCrouch && Main.ZPressed && (((Main.leftPressed && !dir) || (Main.rightPressed && dir)) && onGround && bonkTimer == 0 && hipDrop == 0 && !rolling && newZPress && skidTimer == 0 && spinning <= 0 && spinDrill <= 0 && heldItem == 0)) {
				//backflip
				backflip = true; crouching = false;
				newZPress = false;
				newDownPress = false; //prevent hipdrop from being true
				rollSpin = 54*(dir ?-1 :1);
				yv = -7.5;
				xv = (dir ?1 :-1)*2;
				Utils.playSoundWithVariation("backflip", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				Utils.playSoundWithVariation("mario_hipdropjump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry); //used as his high jump sound
			}
			
			if (crouching && !forcedCrouch && newCPress && cap_currentHack != 0 && Main.CPressed && !Main.leftPressed && !Main.rightPressed && onGround && !rolling) {
				removeHack();
				newCPress = false;
			}
			
			forcedCrouch = false;
			if (Utils.isTileActive(Utils.cC((int)x+1, (int)y)) &&
					Main.pipeSceneTimer <= 0 &&
					Main.world[Utils.cC((int)x+1, (int)y)] != null && onGround) {
				//take an explicit reference to this tile
				Tile t = Main.world[Utils.cC((int)x+1, (int)y)];
				if (t.rectActive && !t.hidden && !t.platform && (x <= t.bx + t.rect.width || x + hitbox.width >= t.bx)) {
					crouching = true;
					forcedCrouch = true;
					if (Main.ZPressed) {
						Main.world[Utils.cC((int)x+1, (int)y)].bump(0, false, false, false, (cap_currentHack == 8 && !cap_thrown), false);
						newZPress = false; yv = 0;
					}
				}
			}
			if (Utils.isTileActive(Utils.cC((int)x+1+14, (int)y)) &&
					Main.pipeSceneTimer <= 0 &&
					Main.world[Utils.cC((int)x+1+14, (int)y)] != null && onGround) {
				//take an explicit reference to this tile
				Tile t = Main.world[Utils.cC((int)x+1+14, (int)y)];
				if (t.rectActive && !t.hidden && !t.platform && (x <= t.bx + t.rect.width || x + hitbox.width >= t.bx)) {
					crouching = true;
					forcedCrouch = true;
					if (Main.ZPressed) {
						Main.world[Utils.cC((int)x+1+14, (int)y)].bump(0, false, false, false, (cap_currentHack == 8 && !cap_thrown), false);
						newZPress = false; yv = 0;
					}
				}
			}
			if (Utils.isTileActive(Utils.cC((int)x, (int)y-16)) && !forcedCrouch && Main.world[Utils.cC((int)x, (int)y-16)] != null && onGround && Main.ZPressed&& Main.world[Utils.cC((int)x, (int)y-16)].rectActive && !Main.world[Utils.cC((int)x, (int)y-16)].hidden && !Main.world[Utils.cC((int)x, (int)y-16)].platform) {
				Main.world[Utils.cC((int)x, (int)y-16)].bump(0, false, false, false, (cap_currentHack == 8 && !cap_thrown), false);
				newZPress = false; yv = 0;
			}
			//duck roll
			if (crouching && Main.XPressed && onGround && !longJumping && newXPress && !rolling && !SceneText.lockPlayer && skidTimer == 0 && bonkTimer == 0 && heldItem == 0) {
				if (spinDrill < 15 && spinDrill > 0) {
					//roll out of a spin drill
					dir = Main.leftPressed;
					rolling = true;
					xv = (dir ?-1 :1)*9;
					yv = -3;
					newXPress = false;
					spinDrill = 0;
					spinning = 0;
					SoundManager.playMusic(SoundManager.roll, true);
					SoundManager.playSound(SoundManager.rollsustain,
							x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
					Utils.playSoundWithVariation("mario_roll", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
					Main.effects.add(new Effect(((dir) ?12 :13), (int)x + (dir ?8 :-8), (int)y + 16, 0, 0, 0, 0, 15));
				} else
				if (hipDropJumpTimer < 15 && hipDropJumpTimer > 0) {
					//roll out of a hipdrop
				    rolling = true;
					xv = (dir ?-1 :1)*9;
					yv = -3;
					newXPress = false;
					hipDrop = 0;
					SoundManager.playMusic(SoundManager.roll, true);
					SoundManager.playSound(SoundManager.rollsustain,
							x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
					Utils.playSoundWithVariation("mario_roll", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
					Main.effects.add(new Effect(((dir) ?12 :13), (int)x + (dir ?8 :-8), (int)y + 16, 0, 0, 0, 0, 15));
				}else {
					rolling = true;
					hipDrop = 0;
					SoundManager.playMusic(SoundManager.roll, true);
					Utils.playSoundWithVariation("mario_roll", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
					xv = (dir ?-1 :1)*6;
					Main.effects.add(new Effect(((dir) ?12 :13), (int)x + (dir ?8 :-8), (int)y + 16, 0, 0, 0, 0, 15));
					newXPress = false;
				}
			}
			if (rolling) { //ROLLING
				rollSpin += (xv*5);
				flipCount += (xv*5);
				if (Math.round(Math.abs(xv)) < 0.8 && !Main.downPressed) {
					rolling = false;
					SoundManager.stop(SoundManager.roll);
					xv = 0;
				}
			} if (rolling && Main.XPressed && !SceneText.lockPlayer  && onGround && newXPress && rollSpeedCooldown == 0 && hipDrop == 0 && spinning <= 0) {
				//roll speed boost
				rollSpeedCooldown = 19;
				yv = -2;
				SoundManager.playSound(SoundManager.rollsustain, x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
				Utils.playSoundWithVariation("mario_roll", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				Main.effects.add(new Effect(((dir) ?12 :13), (int)x + (dir ?8 :-8), (int)y + 16, 0, 0, 0, 0, 15));
				xv = (dir ?-1 :1)*6;
				newXPress = false;
			} if (tripleJumping && yv > -5 && yv < 5 && Main.pipeSceneTimer == 0) {
				rollSpin += (dir ?-1 :1)*15;
				flipCount += (dir ?-1 :1)*15;
			}
			if (sideSomersault && Main.pipeSceneTimer == 0) {
				rollSpin += (dir ?-1 :1)*8;
				flipCount += (dir ?-1 :1)*8;
			}
			if (backflip && Main.pipeSceneTimer == 0) {
				rollSpin += (dir ?1 :-1)*6;
				flipCount += (dir ?1 :-1)*6;
			}
			//end rolling section
			
			//footstep sound on the stepping animation frames
			if (oldFrame != currentFrame) {
				oldFrame = currentFrame;
				if (Math.abs(xv) > 0.01 && onGround) {
					if (currentFrame == 2 || currentFrame == 45 || currentFrame == 29 || currentFrame == 71 || currentFrame == 99 || currentFrame == 114 || currentFrame == 138 || currentFrame == 141) {
						playStepSound(soakedTimer > 0);
						if ((currentFrame == 138 || currentFrame == 141) && lavaBounce > 0 && lavaBounce < 270) yv = -1.5; //hot feet
					}
				}
			}
			
			Tile c = getFirstCollisionTile();
			if (c != null && c.rectActive && rolling && onSlope != 3) {
				slopeDetection(c, false, true);
			}
			
			updateHitbox();
			if (toBonk) {
				toBonk = false;
				bonk();
			}
			
			//special case, this handles death that isn't sorted by code in other classes
			if (y > Main.worldHeight*16 && Main.deathSceneTimer == 0) {
				deathCause = 1; //fell through world
				hp = 0;
				damagePlayer(1, false);
			}
			
			updateCap();
			if (invincibilityFrames > 0) invincibilityFrames--;
			if (stompInvincibility > 0) stompInvincibility--;
			if (hpLocationTimer > 0) hpLocationTimer--;
			if (hpShake > 0) hpShake--;
			if (hipDropJumpTimer > 0) hipDropJumpTimer--;
			if (hipDropThrowTimer > 0) hipDropThrowTimer--;
			if (bonkTimer > 0) bonkTimer -= onGround ?1 :0;
			if (wallJumpTimer > 0) wallJumpTimer--;
			if (rollSpeedCooldown > 0) rollSpeedCooldown--;
			if (repeatJumpWindow > 0) repeatJumpWindow--;
			if (skidTimer > 0 && Math.round(xv) == 0) skidTimer--;
			if (throwCapTimer > 0) throwCapTimer--;
			if (catchCapTimer > 0) catchCapTimer--;
			if (repeatCatchTimer > 0) repeatCatchTimer--;
			if (capSpinEffectTimer > 0) capSpinEffectTimer--;
			if (noThrowTimer > 0) noThrowTimer -= onGround ?10 :1;
			
			if (longJumpMoveCooldown > 0) longJumpMoveCooldown--;
			
			//hold up/down counters
			if (Main.upPressed && Main.downPressed) {
				Main.holdUp = 0; Main.holdDown = 0;
			} else {
				if (Main.downPressed && Math.round(xv) == 0) Main.holdDown++;
				else {
					if (Main.holdDown < 2) Main.holdDown = 0;
					else Main.holdDown -= 2;
				}
				if (Main.upPressed && Math.round(xv) == 0) Main.holdUp++;
				else {
					if (Main.holdUp < 2) Main.holdUp = 0;
					else Main.holdUp -= 2;
				}
			}
			if (Main.holdDown > 220) Main.holdDown = 220;
			if (Main.holdUp > 220) Main.holdUp = 220;
			
			if (mashCooldowns[0] > 0) mashCooldowns[0]--;
			if (mashCooldowns[1] > 0) mashCooldowns[1]--;
			if (kickTimer > 0) kickTimer--;
			if (spinEffectTimer > 0) spinEffectTimer--;
			if (celebrationTimer > 0) {
				if (Main.upPressed || Main.downPressed || Main.leftPressed || Main.rightPressed || Main.ZPressed || Main.XPressed) celebrationTimer = 0;
				celebrationTimer--;
				if (celebrationTimer == 14) { //stop all voices and play celebration
					SoundManager.stopAllMarioVoice();
					SoundManager.playSound(SoundManager.mario_celebrate, x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
			}
			if (hardFallTimer > 0) {
				if (hardFallTimer == 30) { //override the last voice line
					SoundManager.stopAllMarioVoice();
					Utils.playSoundWithVariation("mario_hardfall", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
				hardFallTimer--;
			}
			if (soakedTimer > 0) soakedTimer--;
			if (lavaBounce > 0) {soakedTimer = 0; spinning = 0; tripleJumping = false; lavaBounce--;
				if (cap_currentHack == 7) {
					lavaBounce -= 3;
					if (lavaBounce < 0) lavaBounce = 0;
				}
			}
			if (fuse > 0 && heldItem == 5) {
				fuse--;
				if (fuse == 0) {
					heldItem = 0;
					Utils.bombPosition((int)(x + hitbox.width/2), (int)(y + hitbox.height/2), false);
				}
			}
			updateHitbox();
			return;
		}
		if (Main.depositScene > 0) {
			if (catchCapTimer > 0) catchCapTimer--;
			animatePlayer();
		}
		
		//end of the game
		if (Main.endingScene > 0) {
			if (Main.endingScene > 520 && Main.endingScene < 570 && Main.pipeSceneTimer == 0) {
				rollSpin += (dir ?-1 :1)*15;
				flipCount += (dir ?-1 :1)*15;
			} else {
				rollSpin = 0;
			}
			if (Main.endingScene < 510) {
				electroPlayer = true;
			}
			animatePlayer();
		}
		updateCap();
	}


	protected static void introUpdatePlayer(){

		if(x>4800&&Main.introCutscene>300&&Main.introCutscene<1209){
			Main.introCutscene=300;
			Main.worldPause=30;
			introAngle=0;
			Main.screenShake=5;
			Main.screenShakeY=30;

			SoundManager.playSound(SoundManager.gq_firedamage, x+hitbox.width/2-Main.scrx, y+24-Main.scry);
			SoundManager.playSound(SoundManager.hackend, x+hitbox.width/2-Main.scrx, y+24-Main.scry);
			SoundManager.playSound(SoundManager.mario_damage[Utils.randomNum(4, 7)], x+hitbox.width/2-Main.scrx, y+8-Main.scry);
			yv = -23;
			y=466;
			dir=false;
			currentFrame=197;
			SoundManager.stop(SoundManager.lightning_loop_a);
			SoundManager.stop(SoundManager.lightning_loop_b);

		}


		if(Main.introCutscene<300){

			if(Main.introCutscene==299){
				SoundManager.playSound(SoundManager.mario_pitfall,x+hitbox.width/2-Main.scrx, y+8-Main.scry);
				switch(Main.rand.nextInt(3)){
				case 0:
					CapManText.storedMessages.add(new CapManText(Main.language?"WAAAA--!":"\u3046\u308f\u3042\u3041\u3041\u30fc\u30fc\uff01"));
					break;

				case 1:
					CapManText.storedMessages.add(new CapManText(Main.language?"WAAAAA--!":"\u308f\u3042\u3041\u3041\u30fc\u30fc\uff01"));
					break;

				case 2:
					CapManText.storedMessages.add(new CapManText(Main.language?"WAAAA--!":"\u3046\u308f\u3042\u3041\u3041\u30fc\u30fc\u30fc\uff01"));
					break;
				}
				SoundManager.playSound(SoundManager.cappy_pitfall,x+hitbox.width/2-Main.scrx, y+8-Main.scry);
			}
			yv+=Main.gravity;

			if(Main.introCutscene>200){
				x+=5;
				xv=0;
			}


			y+=yv;
			x+=xv;

			if(Main.introCutscene>=170) currentFrame=196;

		}

		if(Main.introCutscene==170){
			SaveManager.loadWorld("cascade",true);
			SaveManager.resetGame(true);
			SaveManager.resetState();
			Main.lastSavePath = "";

			x=680;
			y=256;
			dir=false;
			yv=0;
			xv=10.4d;

			fallDistance=300;

			SoundManager.playSound(SoundManager.fallwhistle);

			CapManText.storedMessages.clear();

			Main.talkCameraHLSX=-1;
			Main.talkCameraHLSY=-1;
			Main.worldPause=0;
			Main.screenShake=0;
			Main.screenShakeY=0;
			Main.talkCameraHighlightSceneTimer=0;

			recentCheckpointX	=	1446;
			recentCheckpointY	=	2016;
			recentCheckpointWorld =	 "cascade";
			recentCheckpointBeta =	 false;
			recentCheckpointWorldLocation=	9;
		}

		if(Main.introCutscene<170){
			xv*=0.99;
			if(Main.introCutscene==59) introAngle-=12;

			if(y>1300){
				SoundManager.playCurrentMusic(Main.currentMusic);
			}

			if(y>1900){
				Main.introCutscene=0;
				tripleJumping=true;
				repeatJumpType=3;
			}
		}
	}


	// This file is an excerpt of the Player class. It holds the part that draws the player
	// sprite, including the intro cutscene, the electro form, the cap and held item overlays,
	// and the roll, dive, hip drop, backflip and climbing poses. The members below are declared
	// in other parts of the class:
	//   private static int animatePlayer()
	//   protected static void doDevBuildDraw(Graphics2D g)

	protected static int itemX = 0, itemY = 0;
	protected static int headX = 0, headY = 0;
	protected static boolean upThrow = false, downThrow = false;
	protected static void drawPlayer(Graphics2D g) {
		if (Main.devBuildActive) {
			doDevBuildDraw(g);
			return;
		}
		if (electroPlayer) {
			g.drawImage(Main.player_intro[Main.shinyFlashTimer % 7 / 2], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
			return;
		}
		if (Main.introCutscene > 0 && Main.introCutscene < 1700) {
			if (Main.introCutscene <= 300) {
				double angle = Main.introCutscene % 30 * 12 + introAngle;
				if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
				else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
			} else g.drawImage(Main.player_intro[Main.introCutscene % 7 / 2], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
			return;
		}
		if (vaultBalloon && (!cap_thrown && Main.pipeSceneTimer <= 0 || SceneText.cap_directlyToScene > 0)) g.drawImage(Main.cachedEffectImages[70][0], (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 10 - 4), null);
		if (MapManager.warpSceneExit > 60) {
			double lerp = Utils.bounceLerp((MapManager.warpSceneExit - 60) / 90f);
			g.drawImage(Main.itemImages[8], (int)(Math.round(x) - Main.scrx - (1 - lerp) * 5), (int)(y + 8 - Main.scry - lerp * 3), (int)(16 + (1 - lerp) * 10), (int)(16 + lerp * 6), null);
		}
		else {
			if (specialGetScene > 0) currentFrame = animatePlayer();
			if (Main.worldPause == 0 && !Main.paused) currentFrame = animatePlayer();
			if (invincibilityFrames % 2 != 1 || Main.deathSceneTimer > 0 || specialGetScene > 0) {
				if (Main.deathSceneTimer > 120 && deathCause == 1) return;
				BufferedImage holdItem = null;
				if (heldItem != 0) {
					holdItem = Main.itemImages[heldItem - 1];
					if ((fuse < 180 && fuse % 10 > 5 || fuse >= 180 && fuse % 30 > 15) && heldItem == 5) holdItem = Main.cachedEntityImages[28][7];
				}
				boolean drawHeldItem = specialGetScene == 0;
				if (Main.deathSceneTimer > 370 && deathCause != 1) {
					int deathSceneY = 0;
					if (Main.deathSceneTimer < 480) deathSceneY = (int) ((-Math.pow((Main.deathSceneTimer - 370 - 50) / 60. * 2 * 3.162 - 3.162, 2) + 10) * 8);
					g.drawImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)) - deathSceneY, null);
				} else if (climbing) {
					if (cap_currentHack == 11) g.drawImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
					else g.drawImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) g.drawImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + headY + 16 - 4), null);
				} else if (sideSomersault || backflip) {
					if (backflip && Math.abs(flipCount / 360.) > 1) {
						double angle = Math.atan2(dir ? -yv : yv, xv);
						angle = Math.toDegrees(angle);
						angle -= (yv < 0 ? -90 : 90) / 2;
						if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
						else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
						if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 10 - 4), 12, -30, g);
					} else {
						if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
						else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
						if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + itemY + 10), dir ? 16 : 0, -16, g);
						if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 10 - 4), 12, -30, g);
					}
				} else if (tripleJumping || Main.endingScene > 0) {
					// spin in place during the ending window or near the top of the jump
					boolean spin = Main.endingScene < 550 && Main.endingScene > 520.0;
					if (!spin) spin = yv > -5 && yv < 5;
					if (spin) {
						if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
						else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
						if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + itemY + 16), dir ? 16 : 0, -16, g);
						if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 16 - 4), 12, -20, g);
					} else {
						double angle = Math.atan2(dir ? -yv : yv, xv);
						angle = Math.toDegrees(angle);
						angle = Main.pipeSceneTimer > 0 ? 90 : angle - (yv < 0 ? -90 : 90) / 2;
						if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
						else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
						if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + itemY + 10), dir ? 16 : 0, -16, g);
						if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 10 - 4), 12, -20, g);
					}
				} else if (rolling) {
					if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16), 24, -38, g);
					else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16), 24, -38, g);
					if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16 + itemY + 16), dir ? 16 : 0, -16, g);
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 16 - 4 + 16), 12, -18, g);
				} else if (diving) {
					double angle = Math.atan2(dir ? -yv : yv, xv);
					angle = Math.toDegrees(angle);
					if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16), 24, -40, g);
					else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16), 24, -40, g);
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 16 - 4 + 16), 12 + (dir ? 8 : -8), -20, g);
				} else if (hipDrop > 30) {
					if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? (hipDrop - 30) * 12 : 360 - (hipDrop - 30) * 12, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
					else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? (hipDrop - 30) * 12 : 360 - (hipDrop - 30) * 12, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
					if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, dir ? (hipDrop - 30) * 12 : 360 - (hipDrop - 30) * 12, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + itemY + 16), dir ? 16 : 0, -16, g);
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], dir ? (hipDrop - 30) * 12 : 360 - (hipDrop - 30) * 12, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 16 - 4), 12, -20, g);
				} else {
					boolean showHat = ((upThrow || downThrow) && throwCapTimer <= 7 && throwCapTimer > 0 || currentFrame != 166 && throwCapTimer > 0);
					boolean showHat2 = true;
					if (Math.abs(Main.pipeSceneTimer - 90) < 50) showHat2 = false;
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown && showHat && showHat2) g.drawImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + headY + 16 - 4), null);
					if (drawHeldItem && ((currentFrame >= 41 && currentFrame <= 43) || (currentFrame >= 110 && currentFrame <= 112)) && heldItem != 0) g.drawImage(holdItem, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + itemY + 16), null);
					if (cap_currentHack == 11) g.drawImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
					else g.drawImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown && throwCapTimer <= 0 && showHat2) g.drawImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + headY + 16 - 4), null);
					if (drawHeldItem && ((currentFrame < 41 || currentFrame > 43) && (currentFrame < 110 || currentFrame > 112)) && heldItem != 0) g.drawImage(holdItem, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + itemY + 16), null);
				}
			}
		}
	}

    
    private static double walkTimer = 0;
    protected static int repeatJumpType = 1;
    
    // Other
    static int lavaBounce = 0;
    static char deathAction = 'n';
    // 0 - right, 1 - upright, 2 - forward, 3 - upleft, 4 - left, 5 - downleft, 6 - backward, 7 - downright
    
    protected static int specialGetScene = 0;
    
    protected static int cap_facing = 0;
    
    // Picks the player's animation frame and sets the item and head/cap offsets for it
    private static int animatePlayer(){
        boolean cap_thrown = Player.cap_thrown || cap_currentHack != 0 && cap_currentHack != 11;
        if (cap_facing == 1 || cap_facing == 3 || cap_facing == 5 || cap_facing == 7){
            if (SceneText.cap_directlyToScene > 0 && specialGetScene <= 0){
                
                itemY = 16;
                itemX = dir ? 3 : -3;
                return (cap_thrown ? 199 : 198);
            }
        }
        if (Main.endingScene > 0){
            if (Main.endingScene < 570 && Main.endingScene > 520){
                return 8+(cap_thrown ? 69 : 0);
            } else if (Main.endingScene <= 520){
                return (heldItem == 0 ? 19 : 35)+(cap_thrown ? 69 : 0);
            } else if (Main.endingScene < 580){
                return 74;
            }
            
            return 206;
        } else if (specialGetScene > 0){
            // Item-get scene
            
            headX = 0;
            headY = -8+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            
            if (specialGetScene < 200){
                headCapCurrentFrame = 2;
                return 179+(cap_thrown ? 12 : 0)+specialGetHand;
            } else if (specialGetScene < 285 && specialGetScene >= 280){
                
                headX = 0;
                headY = -7+HackID.yOffsets[cap_currentHack];
                
                headCapCurrentFrame = dir ? 3 : 1;
                return 171+(cap_thrown ? 12 : 0);
            } else if (specialGetScene < 280 && specialGetScene > 213){
                
                headX = 0;
                headY = -7+HackID.yOffsets[cap_currentHack];
                
                switch((int)(Math.floor((double)specialGetScene/3)%6)){
                    case 0:
                        headCapCurrentFrame = (dir ? 4 : 0);
                    break;
                    case 1:
                        headCapCurrentFrame = (dir ? 5 : 7);
                    break;
                    case 2:
                        headCapCurrentFrame = (dir ? 7 : 5);
                    break;
                    case 3:
                        headCapCurrentFrame = (dir ? 0 : 4);
                    break;
                    case 4:
                        headCapCurrentFrame = (dir ? 1 : 3);
                    break;
                    case 5:
                        headCapCurrentFrame = (dir ? 3 : 1);
                    break;
                }
                
                
                return (172+(int)(Math.floor((double)specialGetScene/3)%6)+(cap_thrown ? 12 : 0));
            } else if (specialGetScene <= 213){
                headX = 0;
                headY = -6+HackID.yOffsets[cap_currentHack];
                return 178+(cap_thrown ? 12 : 0);
            }
            
            return 170+(cap_thrown ? 12 : 0);
        } else if (Main.deathSceneTimer > 370 && Main.deathSceneTimer < 480){
            switch(deathAction){
                case 'b':
                    return 136+(cap_thrown ? 0 : 3)+Main.deathSceneTimer%12/4;
                default:
                    return 144+(cap_thrown ? 0 : 9)+Main.deathSceneTimer%16/4;
            }
        } else if (Main.deathSceneTimer > 370){
            
            switch(deathAction){
                case 'b':
                    return 136+(cap_thrown ? 0 : 3)+Main.deathSceneTimer%12/4;
                case 'c':
                    return 148+(cap_thrown ? 0 : 9);
                case 'd':
                    return 149+(cap_thrown ? 0 : 9);
                case 'm':
                    return 143+(cap_thrown ? 0 : 9);
                case 'o':
                    return 150+(cap_thrown ? 0 : 9);
                default:
                    return 142+(cap_thrown ? 0 : 9);
            }
        } else if (lavaBounce > 0){
            if (!onGround){
                walkTimer += Math.abs(1*(dir ? -1 : 1))/5.0;
            } else
                walkTimer += Math.abs(xv+1*(dir ? -1 : 1))/5;
            if (walkTimer > 3)
                walkTimer -= 3;
            
            itemX = -8;
            itemY = 12;
            headX = 0;
            headY = -4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            if (walkTimer <= 1){
                
            } else if (walkTimer <= 2){
                itemX += 1;
                itemY += 2;
                headX += 1;
                headY += 2;
            } else if (walkTimer <= 3){
                itemX += -1;
                itemY += 1;
                headX += -1;
                headY += 1;
            }
            return 136+(cap_thrown ? 0 : 3)+(int)walkTimer;
        } else if (Main.doorSceneTimer > 0){
            if (Main.doorSceneTimer < 60){
                itemX = 0;
                itemY = 2;
                
                return (heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
            } else {
                
                walkTimer += Math.abs(0.5*(dir ? -1 : 1))/5;
                if (walkTimer > 3)
                    walkTimer -= 3;
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                if (walkTimer <= 1){
                    itemX = 10;
                    itemY = 2;
                    headX = 0;
                    headY = -6+HackID.yOffsets[cap_currentHack];
                } else if (walkTimer <= 2){
                    itemX = 11;
                    itemY = 4;
                    headX = 0;
                    headY = -4+HackID.yOffsets[cap_currentHack];
                } else if (walkTimer <= 3){
                    itemX = 9;
                    itemY = 3;
                    headX = -1;
                    headY = -5+HackID.yOffsets[cap_currentHack];
                }
                
                return 1+(int)walkTimer+(heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
            }
        } else if (Main.pipeSceneTimer > 0){
            hipDropJumpTimer = 0;

            if (Main.pipeSceneFast && Main.pipeSceneTimer > 60){
                headCapCurrentFrame = (dir ? 4 : 0);
                headX = 0;
                headY = -2+HackID.yOffsets[cap_currentHack];
                if (Main.pipeSceneTimer < 156)
                    return 7+(cap_thrown ? 69 : 0);
                return 8+(cap_thrown ? 69 : 0);
            } else if ((Main.pipeSceneDir == 2 || Main.pipeSceneDir == 3) && Main.pipeSceneTimer > 60 || (Main.pipeSceneDirEnd == 2 || Main.pipeSceneDirEnd == 3) && Main.pipeSceneTimer < 60){
                if (Main.pipeSceneTimer > 60)
                    dir = Main.pipeSceneDir == 2;
                else
                    dir = Main.pipeSceneDirEnd == 3;
                
                walkTimer += Math.abs(0.5*(dir ? -1 : 1))/5;
                if (walkTimer > 3)
                    walkTimer -= 3;
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                if (walkTimer <= 1){
                    itemX = 10;
                    itemY = 2;
                    headX = 0;
                    headY = -2+HackID.yOffsets[cap_currentHack];
                    
                } else if (walkTimer <= 2){
                    itemX = 11;
                    itemY = 4;
                    headX = 0;
                    headY = 0+HackID.yOffsets[cap_currentHack];
                } else if (walkTimer <= 3){
                    itemX = 9;
                    itemY = 3;
                    headX = -1;
                    headY = -1+HackID.yOffsets[cap_currentHack];
                }
                
                return 1+(int)walkTimer+(heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
            } else {
                itemX = 0;
                itemY = 2;
                headCapCurrentFrame = (dir ? 4 : 0);
                headX = 0;
                headY = -2+HackID.yOffsets[cap_currentHack];
                return (heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
            }
        } else if (repeatCatchTimer > 0){
            if (!cap_thrown){
                headX = 0;
                headY = -6+HackID.yOffsets[cap_currentHack];
                switch(56+(7-(repeatCatchTimer%14)/2)){
                    case 56:
                    headX = -2;
                    headCapCurrentFrame = 5;
                    break;
                    case 57:
                    headX = 3;
                    headCapCurrentFrame = 7;
                    break;
                    case 58:
                    headX = 10;
                    headCapCurrentFrame = 0;
                    break;
                    case 59:
                    headX = -8;
                    headCapCurrentFrame = 3;
                    break;
                    case 60:
                    headX = -4;
                    headCapCurrentFrame = 5;
                    break;
                    case 61:
                    headX = 0;
                    headY -= 2;
                    headCapCurrentFrame = 6;
                    break;
                }
            }
            return 56+(7-(repeatCatchTimer%14)/2);
        } else if (throwCapTimer > 0){
            if (cap_currentHack != 0){
                if (upThrow){
                    headCapCurrentFrame = 8;
                    headX = 12;
                    headY = 12+HackID.yOffsets[cap_currentHack];
                    return (throwCapTimer > 7 ? 167 : 168);
                } else if (downThrow){
                    headCapCurrentFrame = 8;
                    headX = 0;
                    headY = -14+HackID.yOffsets[cap_currentHack];
                    return (throwCapTimer >= 7 ? 168 : 169);
                }
                headY = 0+HackID.yOffsets[cap_currentHack];
                switch(160+(7-throwCapTimer/2)){
                    case 160:
                    headX = -2;
                    headCapCurrentFrame = 5;
                    break;
                    case 161:
                    headX = 3;
                    headCapCurrentFrame = 7;
                    break;
                    case 162:
                    headX = 10;
                    headCapCurrentFrame = 0;
                    break;
                    case 163:
                    headX = -8;
                    headCapCurrentFrame = 3;
                    break;
                    case 164:
                    headX = -4;
                    headCapCurrentFrame = 5;
                    break;
                    case 165:
                    headX = 0;
                    headY -= 2;
                    headCapCurrentFrame = 6;
                    break;
                }
                return 160+(7-throwCapTimer/2);
            } else {
                if (upThrow)
                    return (throwCapTimer > 7 ? 64 : 65);
                else if (downThrow)
                    return (throwCapTimer > 7 ? 66 : 67);
                
                return 48+(7-throwCapTimer/2);
            }
        } else if (catchCapTimer > 0 && bonkTimer == 0 && !climbing && !rolling && !diving && !crouching){
            if (hipDrop == 0){
                itemX = -6;
                itemY = 12;
                headX = 0;
                headY = -4+HackID.yOffsets[cap_currentHack];
                headCapCurrentFrame = (dir ? 4 : 0);
                return (heldItem == 0 ? (onGround ? 56 : 68) : (onGround ? 118 : 119));
            }
        }
        if (climbing){
            
            headX = 0;
            headY = -4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            
            if (poleFlipReady){
                headX = 0;
                headY = 9+HackID.yOffsets[cap_currentHack];
                return (cap_thrown ? 117 : 48);
            }
            if (climbCeilingBumpTimer > 0)
                return 46+(cap_thrown ? 69 : 0);
            
            walkTimer += Math.abs(yv)/25;
            if (walkTimer > 1){
                walkTimer = 0;
            }
            if (walkTimer > 0.5){
                headX++;
                headY--;
            }
            return (walkTimer > 0.5 ? 46 : 47)+(cap_thrown ? 69 : 0);
        } else if (spinning > 0){
            spinAnimation++;
            if (spinAnimation > 14)
                spinAnimation = 0;
            
            int frame = spinDrill == 0 ? spinAnimation/2 : spinAnimation%8;
            
            if (frame == 0){
                itemX = 16;
                itemY = -2;
                headX = 4;
            } else if (frame == 1){
                itemX = 7;
                itemY = -2;
                headX = 2;
            } else if (frame == 2){
                itemX = 0;
                itemY = -2;
                headX = 0;
            } else if (frame == 3){
                itemX = -7;
                itemY = -2;
                headX = -2;
            } else if (frame == 4){
                itemX = -16;
                itemY = -2;
                headX = -4;
            } else if (frame == 5){
                itemX = -7;
                itemY = -2;
                headX = -2;
            } else if (frame == 6){
                itemX = 0;
                itemY = -2;
                headX = 0;
            } else if (frame == 7){
                itemX = 7;
                itemY = -2;
                headY = 2+HackID.yOffsets[cap_currentHack];
            }
            
            headY = -6+HackID.yOffsets[cap_currentHack];
            int rvs = 4-frame;
            if (rvs < 0){
                rvs = Math.abs(rvs)+4;
            }
            rvs %= 8;
            
            headCapCurrentFrame = (dir ? rvs : frame);
            
            return 20+(frame+(heldItem == 0 ? 0 : 16))+(cap_thrown ? 69 : 0);
        } else if (backflip){
            headX = -1;
            headY = 0+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            if (yv < 0)
                return 18+(cap_thrown ? 69 : 0);
            return 19+(cap_thrown ? 69 : 0);
        } else if (sideSomersault){
            headX = -1;
            headY = 0+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 16+(cap_thrown ? 69 : 0);
        } else if (skidTimer > 0){
            itemX = 0;
            itemY = 4;
            headX = -1;
            headY = -4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 0 : 4);
            return (heldItem == 0 ? 4 : 33)+(cap_thrown ? 69 : 0);
        } else if (rolling){
            itemX = 8;
            itemY = 8;
            headCapCurrentFrame = (dir ? 4 : 0);
            headX = 0;
            headY = 6+HackID.yOffsets[cap_currentHack];
            return 8+(cap_thrown ? 69 : 0);
        } else if (longJumping){
            if (longJumpType == 1){
                if (yv < 0){
                    headX = 4;
                    headY = -3+HackID.yOffsets[cap_currentHack];
                } else {
                    headX = 2;
                    headY = 3+HackID.yOffsets[cap_currentHack];
                }
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                return (yv < 0 ? 12 : 13)+(cap_thrown ? 69 : 0);
            } else if (longJumpType == 2){
                if (yv < 0){
                    headX = 2;
                    headY = -2+HackID.yOffsets[cap_currentHack];
                } else {
                    headX = 0;
                    headY = -3+HackID.yOffsets[cap_currentHack];
                }
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                return (yv < 0 ? 14 : 15)+(cap_thrown ? 69 : 0);
            } else if (longJumpType == 3){
                if (yv < 0){
                    headX = 2;
                    headY = -6+HackID.yOffsets[cap_currentHack];
                } else {
                    headX = 1;
                    headY = 1+HackID.yOffsets[cap_currentHack];
                }
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                return (yv < 0 ? 16 : 17)+(cap_thrown ? 69 : 0);
            }
        }
        if (sliding){
            itemX = 14;
            itemY = 4;
            headX = 2;
            headY = -6+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 11+(cap_thrown ? 69 : 0);
        } else if (hipDrop > 0){
            if (hipDrop == 20){
                itemX = 6;
                itemY = 8;
                headX = -1;
                headY = 4+HackID.yOffsets[cap_currentHack];
                headCapCurrentFrame = (dir ? 4 : 0);
                return 7+(cap_thrown ? 69 : 0);
            } else {
                itemX = 8;
                itemY = 8;
                headX = -1;
                headY = 4+HackID.yOffsets[cap_currentHack];
                headCapCurrentFrame = (dir ? 4 : 0);
                if (onGround)
                    return 9+(cap_thrown ? 69 : 0);
                return 8+(cap_thrown ? 69 : 0);
            }
        } else if (bonkTimer > 0){
            itemX = 8;
            itemY = 4;
            headX = -1;
            headY = 4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 7+(cap_thrown ? 69 : 0);
        } else if (diving){
            headX = (dir ? 8 : 8);
            headY = 9+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 10+(cap_thrown ? 69 : 0);
        } else if (crouching){
            itemX = 0;
            itemY = 14;
            headX = 0;
            headY = 3+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            
            if (Math.abs(xv) > 0.01 && onGround){
                walkTimer += Math.abs(xv)/10;
                if (walkTimer > 1)
                    walkTimer = 0;
            } else
                walkTimer = 0;
                
            if (repeatJumpType == 4)
                return 121;
            if (catchCapTimer > 0){
                return 120;
            }
            if (Main.holdDown > 120){
                headCapCurrentFrame = (dir ? 3 : 1);
                if (walkTimer > 0.5)
                    return 194+(cap_thrown ? 1 : 0);
                else
                    return 127+(cap_thrown ? 2 : 0);
            }
            
            return (walkTimer > 0.5 ? 45 : 6)+(cap_thrown ? 69 : 0);
        } else if (kickTimer > 0){
            headX = 0;
            headY = -4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 44+(cap_thrown ? 69 : 0);
        } else {
            if (onGround){
                if (hardFallTimer > 0){
                    double animate = Math.sin(Math.pow(hardFallTimer,2)/200);
                    
                    itemX = -13;
                    itemY = (animate > 0 ? 4 : 5);
                    headX = 0;
                    headY = (animate > 0 ? -7 : -6)+HackID.yOffsets[cap_currentHack];
                    headCapCurrentFrame = (dir ? 4 : 0);
                    
                    return (cap_thrown ? (animate > 0 ? 134 : 135) : (animate > 0 ? 132 : 133));
                } else if (celebrationTimer > 0){
                    headCapCurrentFrame = (dir ? 4 : 0);

                    if (celebrationTimer > 14){
                        headX = 4;
                        headY = 0+HackID.yOffsets[cap_currentHack];
                        itemX = -13;
                        itemY = -7;
                    } else {
                        headX = 2;
                        headY = -5;
                        itemX = -5;
                        itemY = 7+HackID.yOffsets[cap_currentHack];
                    }
                    
                    return (cap_thrown ? (celebrationTimer > 14 ? 124 : 125) : (celebrationTimer > 14 ? 122 : 123));
                } else if (Math.round(xv) != 0){
                    walkTimer += Math.abs(xv)/5+(startRunningTimer < startRunTime ? 0.3 : 0);
                    if (walkTimer > 3)
                        walkTimer -= 3;
                    
                    headCapCurrentFrame = (dir ? 4 : 0);
                    
                    if (walkTimer <= 1){
                        itemX = 10;
                        itemY = 2;
                        headX = 0;
                        headY = -6+HackID.yOffsets[cap_currentHack];
                    } else if (walkTimer <= 2){
                        itemX = 11;
                        itemY = 4;
                        headX = 0;
                        headY = -4+HackID.yOffsets[cap_currentHack];
                    } else if (walkTimer <= 3){
                        itemX = 9;
                        itemY = 3;
                        headX = -1;
                        headY = -5+HackID.yOffsets[cap_currentHack];
                    }
                    return 1+(int)walkTimer+(heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
                } else {
                    itemX = 0;
                    itemY = 2;
                    headX = 0;
                    headY = -6+HackID.yOffsets[cap_currentHack];
                    headCapCurrentFrame = (dir ? 4 : 0);
                    if (Main.holdUp > 120){
                        headY = -7+HackID.yOffsets[cap_currentHack];
                        if (heldItem == 0)
                            return 126+(cap_thrown ? 2 : 0);
                        return (cap_thrown ? 131 : 130);
                    } else if (Main.depositScene > 0){
                        itemY = 16;
                        itemX = -9;
                        headCapCurrentFrame = (dir ? 5 : 7);
                        return (cap_thrown ? 205 : 204);
                    }

                    return (heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
                }
            } else {
                if (doubleJumping){
                    itemX = 12;
                    itemY = 2;
                    headCapCurrentFrame = (dir ? 4 : 0);
                    headX = 1;
                    headY = -6+HackID.yOffsets[cap_currentHack];
                    return (heldItem == 0 ? 18 : 34)+(cap_thrown ? 69 : 0);
                } else if (tripleJumping || Main.endingScene > 0){
                    itemX = 8;
                    itemY = 8;
                    headCapCurrentFrame = (dir ? 4 : 0);
                    headX = 0;
                    headY = 4+HackID.yOffsets[cap_currentHack];
                    if (yv > -5 && yv < 5)
                        return 8+(cap_thrown ? 69 : 0);
                    else if (yv < 0)
                        return (heldItem == 0 ? 18 : 34)+(cap_thrown ? 69 : 0);
                    else
                        return (heldItem == 0 ? 19 : 35)+(cap_thrown ? 69 : 0);
                } else {
                    itemX = 10;
                    itemY = 2;
                    headCapCurrentFrame = (dir ? 4 : 0);
                    headX = 0;
                    headY = -4+HackID.yOffsets[cap_currentHack];
                    if (repeatJumpType == 4){
                        return 68;
                    }
                    if (heldItem != 0)
                        headX -= 2;
                    
                    return (heldItem == 0 ? 5 : 32)+(cap_thrown ? 69 : 0);
                }
            }
        }
    }



    protected static double x=0,y=0,xv=0,yv=0; //player position and velocity
    protected static boolean onGround=false; //player isn't jumping and is touching the ground
    protected static boolean diving = false; //Player is diving
    protected static double speedCap = 1.75;

    protected static boolean longJumping = false; //Player is long jumping
    protected static boolean rolling = false; //Player is rolling

    protected static boolean climbing=false; //Player is climbing
    protected static int repeatCatch=0; //Tracks consecutive throws. 1 is a double throw, 2 is a triple throw.

    protected static boolean vaulted=false; //Player has vaulted off the cap
    protected static boolean wallJumped=false; //Player has wall jumped, which blocks vaulting off of Cappy
    protected static int noSpinTimer=0; //Can't cappy spin again for this amount of time
    static int [] standingOnType = new int [2]; //Tile types below the player

    private static void updateHitbox() {
        if (longJumping) {
            hitbox.setLocation((int) Math.round(x), (int) y + 9);
            hitbox.setSize(16, 23);
        } else if (crouching || diving || rolling || bonkTimer>0) {
            hitbox.setLocation((int) Math.round(x), (int) y + 16);
            hitbox.setSize(16, 16);
        } else {
            hitbox.setLocation((int) Math.round(x), (int) y);
            hitbox.setSize(16, 32);
        }
    }
    protected static double cap_y=0,cap_xv=0,cap_yv=0;
    protected static boolean cap_throwDirection=false; //false means coming back, true means going out
    protected static int cap_framesThrown=0;
    protected static int cap_framesHeld=0; //Cap has been held in place for this long
    protected static double cap_spinAngle=0; //Cap spin angle
    protected static int cap_waitTimer=0;

    protected static boolean cap_hacking=false; //Cappy is hacking an enemy
    protected static int cap_hackShake=0; //Hack shake is the frames it can shake and the visual when X is pressed
    protected static int cap_hackShakeR=0; //This is the distance from the original hack position it moves on shake
    protected static int cap_hackDamage=0; //Cappy hack damage effect

    protected static int cap_homeGrab=0; //Cap is chasing specified entity (generally if X is pressed and enemy is nearby)
    protected static boolean cap_homed=false; //CAP IS HOMING
    protected static int cap_reflectAmount=0; //You get a different reaction if you repeatedly reflect your cap
    protected static int cap_scarecrowHold=0; //While it's more than 0, the thrown cap doesn't update
    protected static int cap_directlyBlink=0; //Scene Blinking

    protected static void updateCap () {

        if (SceneText.cap_directlyToScene>0 && SceneText.storedMessages.size()<=0) {

            SceneText.cap_directlyToSceneType=1;

            if (SceneText.cap_directlyToScene>10) {
                SceneText.cap_directlyToScene=10;
            }

            SceneText.cap_directlyToScene--;

        }

        if (cap_directlyBlink>0) {
            cap_directlyBlink--;
        } else {
            cap_directlyBlink=Utils.randomNum(200,400);
        }

        if (SceneText.cap_directlyToScene>0) {
            currentFrame=animatePlayer();

            //**************************************************************************

            //ENTER CAP CHAT VIA CAPPY

            if (SceneText.cap_directlyToScene==1) {

                if (SceneText.cap_directlyToSceneType==0) {

                    if (cap_thrown) {
                        forceCapReturn();
                    }

                    cancelMoves(true);
                    SoundManager.playSound(SoundManager.capchat);
                    bonkTimer=0;
                    catchCapTimer=0;
                    xv=0;

                    crouching=false;


                } else if (SceneText.cap_directlyToSceneType==1) {

                    cap_throwDirection=false;
                    cap_framesThrown=19;

                    SoundManager.playMusic(SoundManager.cap_spin, true);
                    SoundManager.playMusic(SoundManager.cap_spinhold, true);

                }

            }

            //**************************************************************************

            if (SceneText.cap_directlyToSceneType==0) {

                if (SceneText.cap_directlyToScene<40 && SceneText.cap_directlyToScene>10) {

                    cap_thrown=true;
                    cap_x=x+Utils.smoothLerp((double)(SceneText.cap_directlyToScene-10)/30)*30;
                    cap_y=y-Math.sin((double)(SceneText.cap_directlyToScene-8)/30*Math.PI)*30+8;
                    cap_currentFrame=(int)cap_x%8;

                } else if (SceneText.cap_directlyToScene==40) {

                    SoundManager.playSound(SoundManager.poof,(int)(cap_x-Main.scrx)-6,(int)(cap_y-Main.scry));
                    Main.effects.add(new Effect(5,"6",(int)cap_x,(int)cap_y,0,0,0,0,60));

                } else if (SceneText.cap_directlyToScene>40) {

                    cap_spinAngle++;
                    if (cap_spinAngle>59) {
                        cap_spinAngle=0;
                    }

                    if (cap_facing==1 || cap_facing==3 || cap_facing==5 || cap_facing==7) {
                        cap_currentFrame=-(int)Math.floor(cap_spinAngle/15)-20;
                    } else if ((cap_directlyBlink<=8 && cap_directlyBlink>6) || (cap_directlyBlink<=4 && cap_directlyBlink>2)) {
                        cap_currentFrame=-(int)Math.floor(cap_spinAngle/15)-10;
                    } else if (cap_directlyBlink<=6 && cap_directlyBlink>4) {
                        cap_currentFrame=-(int)Math.floor(cap_spinAngle/15)-14;
                    } else {
                        cap_currentFrame=-(int)Math.floor(cap_spinAngle/15)-1;
                    }

                    if (cap_facing==2 || cap_facing==3 || cap_facing==6 || cap_facing==7) {
                        cap_dir=false;
                    } else {
                        cap_dir=true;
                    }

                    dir=cap_facing>4;

                }

            }

            return;

        }

        cap_x += cap_xv;

        boolean hitwall = false;
        boolean hitceil = false;

        updateCapbox();

        if (cap_thrown && cap_inGround(false, true, true)) {
            cap_x -= cap_xv;
            hitwall = true;
            updateCapbox();
        }

        cap_y += cap_yv;
        updateCapbox();

        if (cap_thrown) {
            if (cap_yv < 0 && cap_inGround(false, false, true)) {
                cap_y -= cap_yv;
                cap_yv = 0;
                hitceil = true;
                updateCapbox();
            } else {
                cap_onGround = false;
                while (cap_inGround(true, false, false)) {
                    cap_yv = 0;
                    cap_y--;
                    updateCapbox();
                    cap_onGround = true;
                }
                if (!cap_onGround) {
                    cap_y++;
                    updateCapbox();
                    if (cap_inGround(true, false, false)) {
                        cap_onGround = true;
                    }
                    cap_y--;
                    updateCapbox();
                }
            }
            updateCapbox();
        }


        //THROWING MOVES
        if (Main.XPressed
                && lavaBounce<=0
                && !SceneText.lockPlayer
                && !rolling
                && (!crouching || (longJumping&&longJumpMoveCooldown<=0))
                && !diving
                && newXPress
                && !cap_thrown
                && !climbing
                && throwCapTimer==0
                && bonkTimer==0
                && hardFallTimer==0
                && hipDrop==0
                && heldItem==0
                && noThrowTimer<=0
                && Main.deathSceneTimer<=0
                && spinDrill<=0) {

            if (hipDropThrowTimer>0 && !Main.downPressed) {

                downThrow=true;
                throwCapTimer=14;
                repeatCatch=0;

                SoundManager.playSound(SoundManager.mario_doublejump[0],x+hitbox.width/2-Main.scrx,y+8-Main.scry);

                newXPress=false;

                cancelMoves(false);

            } else {
                if (catchCapTimer>0) {

                    catchCapTimer=0;
                    repeatCatch++;
                    if (repeatCatch > 2) {
                        repeatCatch = 0;
                    }

                } else {
                    repeatCatch=0;
                }

                if (longJumping) {
                    crouching=false;
                }

                noThrowTimer=(onGround?0:(sliding?20:40))+additionalThrowTimer;
                noSpinTimer=60;

                throwCapTimer=14;
                if (repeatJumpType==4) {
                    repeatJumpType=1;
                }
                newXPress=false;

                cancelMoves(false);

            }
        }

        if (throwCapTimer>=6 && throwCapTimer<14 && spinning==0 && !upThrow && !downThrow && Main.deathSceneTimer<=0) {
            if (Main.upPressed&&newUpPress&&!upThrow) {
                newUpPress=false;
                upThrow=true;
                throwCapTimer=14;
                repeatCatch=0;

                SoundManager.playSound(SoundManager.mario_doublejump[0],x+hitbox.width/2-Main.scrx,y+8-Main.scry);

            }
            if (Main.downPressed&&newDownPress&&!downThrow) {
                newDownPress=false;
                downThrow=true;
                throwCapTimer=14;
                repeatCatch=0;

                SoundManager.playSound(SoundManager.mario_doublejump[0],x+hitbox.width/2-Main.scrx,y+8-Main.scry);

            }
        }
        //INITIAL CAPPY THROWS

        if (throwCapTimer==6 && Main.deathSceneTimer<=0) { //Throw Cappy

            cap_x=hitbox.x;
            cap_y=hitbox.y+8;
            cap_thrown=true;
            cap_throwDirection=true;
            cap_framesThrown=0;
            cap_framesOnGround=0;
            cap_framesHeld=0;
            cap_dir=dir;

            cap_homed=false;
            cap_reflectAmount=0; //Reset reflect amount

            xv*=0.4;

            if (onGround&&skidTimer>0&&(standingOnMaterials[0]==7||standingOnMaterials[1]==7||standingOnType[0]==18||standingOnType[1]==18)) {


                SoundManager.playSound(SoundManager.iceskate,(x-Main.scrx)+8,(y-Main.scry)+32);

                xv=(dir?1:-1)*4;
                yv=-4;

                dir=!dir;
                skidTimer=0;

            } else {
                speedCap*=0.7; //When you throw your cap your base speed gets reduced
                if (speedCap<0.5) {
                    speedCap=0.5;
                }
            }

            fallDistance=0; //Cancel fall distance

            if (sliding) {
                cap_dir=!cap_dir;
            }

            if (upThrow) {
                cap_xv=0;
                cap_yv=-5;
                cap_y=hitbox.y;
            } else if (downThrow) {
                cap_dir=dir;
                cap_xv=0;
                cap_yv=5;
                cap_y=hitbox.y;
            } else {
                double speed=HackID.speeds[cap_currentHack];
                cap_xv=cap_dir?-speed:speed;
                cap_yv=0;
            }


            if (upThrow||downThrow) {
                Utils.playSoundWithVariation("cappy_home",cap_x+cap_hitbox.width/2-Main.scrx,cap_y+8-Main.scry);
            } else {
                SoundManager.stopAllMarioVoice();

                if (repeatCatch == 0) {

                    SoundManager.playSound(SoundManager.mario_doublejump[0], x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);

                } else if (repeatCatch == 1) {

                    Utils.playSoundWithVariation("mario_jump", x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                    Utils.playSoundWithVariation("cappy_doublethrow", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                    repeatCatchTimer = 14;

                } else if (repeatCatch == 2) {

                    Utils.playSoundWithVariation("mario_hipdropjump", x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                    Utils.playSoundWithVariation("cappy_triplethrow", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                    repeatCatchTimer = 27;

                }

            }

            SoundManager.playMusic(SoundManager.cap_spin, true);
            SoundManager.playMusic(SoundManager.cap_spinhold, true);


            if (!onGround) {
                yv=-4; //When you throw your cap your fall speed is knocked down to -4
                xv*=0.4;
            }
        }

        if (cap_thrown) {


            if (cap_hackDamage>0) {
                cap_hackDamage--;
            }

            if (cap_scarecrowHold>0 || Main.endingScene>0) {
                //Cappy is being held up
            } else if (cap_hackScene>0) {

                cap_hackScene--;
                if (cap_hackScene==0) {

                    SoundManager.playSound(SoundManager.hackstart2,cap_x+cap_hitbox.width/2-Main.scrx,cap_y+8-Main.scry);
                    Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,-1,-1,0.9,0.9,14));
                    Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,1,-1,0.9,0.9,14));
                    Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,-1,1,0.9,0.9,14));
                    Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,1,1,0.9,0.9,14));
                    Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,0,-1.5,0.9,0.9,14));
                    Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,1.5,0,0.9,0.9,14));
                    Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,0,1.5,0.9,0.9,14));
                    Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,-1.5,0,0.9,0.9,14));

                }
            } else if (!cap_hacking) {

                cap_spinAngle+=cap_dir?-35:35;

                if (cap_spinAngle<0) {
                    cap_spinAngle+=360;
                }
                if (cap_spinAngle>360) {
                    cap_spinAngle-=360;
                }

                double closestDist = 100.0;

                int capRange = 100;
                int aimposx = (int) (cap_x - (cap_dir ? capRange : -capRange));
                int aimposy = (int) (cap_y);

                for (Entity e : Main.entities) {

                    double dist = Math.sqrt(Math.pow(e.x + e.width / 2 - (cap_x + cap_hitbox.width / 2), 2) + Math.pow(e.y + e.height / 2 - (cap_y + cap_hitbox.height / 2), 2));

                    if (dist < closestDist) {
                        if (cap_currentHack == 9 || e.hackID != 0) {
                            closestDist = dist;
                            aimposx = (int) (e.x + e.width / 2);
                            aimposy = (int) (e.y + e.height / 2);
                        }
                    }

                    if (cap_homeGrab>0) {
                        if (cap_hitbox.intersects(e.hitbox) && cap_currentHack!=0) { //Enemy was grabbed
                            SoundManager.playSound(SoundManager.cap_hit, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                            cap_homeGrab=0;
                        }
                    }

                }

                if (cap_homeGrab>0) {

                    cap_homed=true;

                    double angle = Math.atan2(aimposy - (cap_y + cap_hitbox.height / 2), aimposx - (cap_x + cap_hitbox.width / 2));

                    cap_xv = 5 * Math.cos(angle);
                    cap_yv = 5 * Math.sin(angle);
                    if (hitwall || hitceil) {
                        cap_homeGrab = 0;
                    }

                    cap_throwDirection=true;
                    cap_framesThrown=18;

                    cap_homeGrab--;

                }

                if (upThrow||downThrow) {

                    if (cap_throwDirection) {
                        cap_framesThrown++;
                        if (cap_framesThrown > (downThrow ? 40 : 20)) {
                            cap_throwDirection = false;
                        }
                        if (Main.XPressed && newXPress && ((closestDist < 100 && cap_currentHack == 0) || cap_currentHack == 9) && !cap_homed && (cap_currentHack==0||cap_currentHack==9)) {

                            newXPress = false;

                            cap_homeGrab = 30;
                            cap_framesThrown = 19;
                            cap_throwDirection = false;

                            Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                        }
                    } else if (cap_framesThrown != (downThrow ? 40 : 20) && cap_waitTimer<=0) {
                        cap_framesThrown--;

                        if (cap_onGround || hitwall || hitceil) {
                            cap_framesOnGround++;
                        } else {
                            cap_framesOnGround = 0;
                        }

                        if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                            double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                            cap_xv += -2*Math.cos(targetDir);
                            cap_yv += -2*Math.sin(targetDir);

                            if (Math.abs(cap_xv) > 7) {
                                cap_xv = 7 * Math.signum(cap_xv);
                            }
                            if (Math.abs(cap_yv) > 7) {
                                cap_yv = 7 * Math.signum(cap_yv);
                            }

                            if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                cap_thrown = false;
                                upThrow = false;
                                downThrow = false;
                                cap_xv = 0;
                                cap_yv = 0;
                                catchCapTimer = 8;
                                cap_homeGrab = 0; //Override home
                                SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                SoundManager.stop(SoundManager.cap_spin);
                                SoundManager.stop(SoundManager.cap_spinhold);
                            }
                        }
                    } else {

                        if (cap_waitTimer>0) {
                            cap_waitTimer--;
                        }

                        cap_xv = 0;
                        cap_yv = 0;

                        cap_framesHeld++;

                        if (Main.XPressed && newXPress && ((closestDist < 100 && cap_currentHack == 0) || cap_currentHack == 9) && !cap_homed && (cap_currentHack==0||cap_currentHack==9)) {

                            newXPress = false;

                            cap_homeGrab = 30;
                            cap_framesThrown = 19;

                            Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                        }

                        if (cap_framesHeld > 120 && Main.XPressed || cap_framesHeld > (downThrow ? 50 : 30) && !Main.XPressed) {
                            cap_framesThrown = 19;
                        }

                    }

                } else {
                    switch (cap_currentHack) {
                        default: {

                            if (cap_throwDirection) {
                                cap_framesThrown++;
                                if (cap_framesThrown > (downThrow ? 40 : 20)) {
                                    cap_throwDirection = false;
                                }
                                if (Main.XPressed && newXPress && ((closestDist < 100 && cap_currentHack == 0) || cap_currentHack == 9) && !cap_homed  && (cap_currentHack==0||cap_currentHack==9)) {

                                    newXPress = false;

                                    cap_homeGrab = 30;
                                    cap_framesThrown = 19;
                                    cap_throwDirection = false;

                                    Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                                }
                            } else if (cap_framesThrown != (downThrow ? 40 : 20) && cap_waitTimer<=0) {
                                cap_framesThrown--;

                                if (cap_onGround || hitwall || hitceil) {
                                    cap_framesOnGround++;
                                } else {
                                    cap_framesOnGround = 0;
                                }

                                if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                                    double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                                    cap_xv += -2*Math.cos(targetDir);
                                    cap_yv += -2*Math.sin(targetDir);

                                    if (Math.abs(cap_xv) > 7) {
                                        cap_xv = 7 * Math.signum(cap_xv);
                                    }
                                    if (Math.abs(cap_yv) > 7) {
                                        cap_yv = 7 * Math.signum(cap_yv);
                                    }

                                    if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                        cap_thrown = false;
                                        upThrow = false;
                                        downThrow = false;
                                        cap_xv = 0;
                                        cap_yv = 0;
                                        catchCapTimer = 8;
                                        cap_homeGrab = 0; //Override home
                                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                        SoundManager.stop(SoundManager.cap_spin);
                                        SoundManager.stop(SoundManager.cap_spinhold);
                                    }
                                }
                            } else {

                                if (cap_waitTimer>0) {
                                    cap_waitTimer--;
                                }

                                cap_xv = 0;
                                cap_yv = 0;

                                cap_framesHeld++;

                                if (Main.XPressed && newXPress && ((closestDist < 100 && cap_currentHack == 0) || cap_currentHack == 9) && !cap_homed && (cap_currentHack==0||cap_currentHack==9)) {

                                    newXPress = false;

                                    cap_homeGrab = 30;
                                    cap_framesThrown = 19;

                                    Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                                }

                                if (Main.XPressed && newXPress && cap_currentHack==6) {

                                    if (Utils.countEntities((int)cap_x+8,(int)cap_y+8,36,400)<2) { //Only spawn a fireball while fewer than 2 are nearby

                                        Entity fireball = new Entity(36, (int) cap_x + cap_hitbox.width / 2 - 4, (int) cap_y + cap_hitbox.height / 2 - 4);
                                        fireball.xv = 4 * (dir ? -1 : 1);
                                        Main.entities.add(fireball);

                                        newXPress = false;
                                        SoundManager.playSound(SoundManager.fireshoot, cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                                    }


                                }

                                if (cap_framesHeld > 120 && Main.XPressed || cap_framesHeld > (downThrow ? 50 : 30) && !Main.XPressed) {
                                    cap_framesThrown = 19;
                                }

                            }

                        } break;

                        case 1:
                        case 2: {

                            cap_yv+=Main.gravity; //Falling

                            if (cap_queueReflectReaction) {

                                cap_xv*=-1;

                                if (cap_reflectAmount >= (cap_currentHack==1?5:10)) { //After enough reflections, the cap starts coming back
                                   cap_throwDirection = false;
                                   cap_framesThrown = 19;
                                }

                                cap_queueReflectReaction = false;

                            }


                            if (cap_y<=0||cap_y>=Main.worldHeight*16||cap_x<=0||cap_x>=(Main.worldWidth-1)*16||!Utils.onScreen((int)cap_x,(int)cap_y,50)) {
                                cap_throwDirection = false;
                                cap_framesThrown = 19;
                            }

                            if (cap_throwDirection) {
                                cap_framesThrown++;
                            } else if (cap_waitTimer>0) {
                                if (cap_waitTimer>0) {
                                    cap_waitTimer--;
                                }
                                cap_xv = 0;
                                cap_yv = 0;
                            } else {
                                cap_framesThrown--;

                                if (cap_onGround || hitwall || hitceil) {
                                    cap_framesOnGround++;
                                } else {
                                    cap_framesOnGround = 0;
                                }

                                if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                                    double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                                    cap_xv += -2*Math.cos(targetDir);
                                    cap_yv += -2*Math.sin(targetDir);

                                    if (Math.abs(cap_xv) > 7) {
                                        cap_xv = 7 * Math.signum(cap_xv);
                                    }
                                    if (Math.abs(cap_yv) > 7) {
                                        cap_yv = 7 * Math.signum(cap_yv);
                                    }

                                    if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                        cap_thrown = false;
                                        upThrow = false;
                                        downThrow = false;
                                        cap_xv = 0;
                                        cap_yv = 0;
                                        catchCapTimer = 8;
                                        cap_homeGrab = 0; //Override home
                                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                        SoundManager.stop(SoundManager.cap_spin);
                                        SoundManager.stop(SoundManager.cap_spinhold);
                                    }
                                }
                            }
                        } break;

                        case 5: {

                            if (cap_throwDirection) {
                                if (cap_framesThrown==0) {
                                    cap_waitTimer=38;
                                }

                                cap_yv+=Main.gravity; //Fallcap

                                cap_xv*=0.96; //Slow the cap's horizontal speed

                                cap_framesThrown++;

                                cap_waitTimer--;
                                if (cap_waitTimer==0) {

                                    Utils.bombPosition((int)cap_x+8,(int)cap_y+8,true);

                                    cap_throwDirection = false; //Explode on time out
                                    cap_framesThrown = 19;
                                }

                                if (cap_y<=0||cap_y>=Main.worldHeight*16||cap_x<=0||cap_x>=(Main.worldWidth-1)*16||!Utils.onScreen((int)cap_x,(int)cap_y,50)) {
                                    cap_throwDirection = false;
                                    cap_framesThrown = 19;
                                }
                            } else  {
                                cap_framesThrown--;

                                if (cap_onGround || hitwall || hitceil) {
                                    cap_framesOnGround++;
                                } else {
                                    cap_framesOnGround = 0;
                                }

                                if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                                    double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                                    cap_xv += -2*Math.cos(targetDir);
                                    cap_yv += -2*Math.sin(targetDir);

                                    if (Math.abs(cap_xv) > 7) {
                                        cap_xv = 7 * Math.signum(cap_xv);
                                    }
                                    if (Math.abs(cap_yv) > 7) {
                                        cap_yv = 7 * Math.signum(cap_yv);
                                    }

                                    if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                        cap_thrown = false;
                                        upThrow = false;
                                        downThrow = false;
                                        cap_xv = 0;
                                        cap_yv = 0;
                                        catchCapTimer = 8;
                                        cap_homeGrab = 0; //Override home
                                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                        SoundManager.stop(SoundManager.cap_spin);
                                        SoundManager.stop(SoundManager.cap_spinhold);
                                    }
                                }
                            }

                        } break;

                        case 4: {
                            if (cap_throwDirection) {
                                cap_framesThrown++;
                                if (cap_y<=0||cap_y>=Main.worldHeight*16||cap_x<=0||cap_x>=(Main.worldWidth-1)*16||!Utils.onScreen((int)cap_x,(int)cap_y,50)) {
                                    cap_throwDirection = false;
                                    cap_framesThrown = 19;
                                }
                            } else if (cap_framesThrown < 20 && cap_waitTimer<=0) {
                                cap_framesThrown--;

                                if (cap_onGround || hitwall || hitceil) {
                                    cap_framesOnGround++;
                                } else {
                                    cap_framesOnGround = 0;
                                }

                                if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                                    double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                                    cap_xv += -2*Math.cos(targetDir);
                                    cap_yv += -2*Math.sin(targetDir);

                                    if (Math.abs(cap_xv) > 7) {
                                        cap_xv = 7 * Math.signum(cap_xv);
                                    }
                                    if (Math.abs(cap_yv) > 7) {
                                        cap_yv = 7 * Math.signum(cap_yv);
                                    }

                                    if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                        cap_thrown = false;
                                        upThrow = false;
                                        downThrow = false;
                                        cap_xv = 0;
                                        cap_yv = 0;
                                        catchCapTimer = 8;
                                        cap_homeGrab = 0; //Override home
                                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                        SoundManager.stop(SoundManager.cap_spin);
                                        SoundManager.stop(SoundManager.cap_spinhold);
                                    }
                                }
                            } else {
                                if (cap_waitTimer>0) {
                                    cap_waitTimer--;
                                }
                            }
                            break;
                        }

                    }
                }

                if (downThrow&&cap_throwDirection) { //Fast-fall when down-throwing
                    if (cap_onGround) {
                        cap_xv=cap_dir?-5:5;
                    }
                    cap_yv=5;
                }

                if (hitbox.intersects(cap_hitbox) && cap_framesThrown >= (downThrow ? 40 : 20)) {
                    if ((vaulted || wallJumped) && !vaultBalloon) { //No vault left, so the cap is caught

                        cap_thrown = false;
                        upThrow = false;
                        downThrow = false;
                        cap_xv = 0;
                        cap_yv = 0;
                        catchCapTimer = 8;

                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y - Main.scry);
                        SoundManager.stop(SoundManager.cap_spin);
                        SoundManager.stop(SoundManager.cap_spinhold);

                    } else {

                        if (diving) {
                            speedCap *= 0.5;
                            if (speedCap < 0.5) {
                                speedCap = 0.5;
                            }
                        }

                        if (hipDrop>0 && cap_currentHack!=0 && !onGround) {
                            cap_currentHack=0;
                            SoundManager.playSound(SoundManager.hackend,x+hitbox.width/2-Main.scrx,y-Main.scry);

                            Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,-1,-1,0.9,0.9,14));
                            Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,1,-1,0.9,0.9,14));
                            Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,-1,1,0.9,0.9,14));
                            Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,1,1,0.9,0.9,14));
                            Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,0,-1.5,0.9,0.9,14));
                            Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,1.5,0,0.9,0.9,14));
                            Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,0,1.5,0.9,0.9,14));
                            Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,-1.5,0,0.9,0.9,14));

                        }

                        if (cap_currentHack!=0&&Utils.checkGroup(HackID.metalHacks,cap_currentHack)) {
                            SoundManager.playSound(Main.rand.nextBoolean()?SoundManager.metalhat1:SoundManager.metalhat2,cap_x+cap_hitbox.width/2-Main.scrx,cap_y+8-Main.scry);
                        }

                        if (!vaulted) {
                            vaulted = true;
                        } else {
                            if (!collectedCapManText[34]) {
                                Utils.startDialogue(97, -1, -1, "cappy");
                                collectedCapManText[34] = true;
                            }
                            vaultBalloon = false;
                            SoundManager.playSound(SoundManager.balloon, cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);
                        }

                        cap_waitTimer = 10;
                        cap_framesThrown = 19;

                        yv = -7;
                        xv *= 0.2;
                        repeatJumpType = 1;

                        Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                        cap_framesHeld = 10;

                        cancelMoves(true);

                        crouching = false;

                        if (cap_currentHack == 1 || cap_currentHack == 2) {
                            cap_throwDirection = false;
                        }

                    }
                }

                updateCapbox();

                if (Main.rand.nextFloat()<0.15) {
                    Main.effects.add(new Effect(9,"4",cap_hitbox.x+Utils.randomNum(0,cap_hitbox.width),cap_hitbox.y+Utils.randomNum(0,cap_hitbox.height),0,0,0.9,0.9,15));
                }

                if (capSpinEffectTimer==0) {
                    if (!downThrow&&!upThrow) {
                        Main.effectsFront.add(new Effect(15,"cappy",cap_hitbox.x-8,cap_hitbox.y,0,0,0.9,0.9,6));
                    } else {
                        Main.effectsFront.add(new Effect(16,"cappy",cap_hitbox.x-8,cap_hitbox.y-8,0,0,0.9,0.9,7));
                    }
                    capSpinEffectTimer=3;
                }

            } else {

                if (cap_timeUntilKick>0) {
                    cap_timeUntilKick--;
                }

                cap_hackShakeR=0;
                if(cap_hackShake>0) {
                    cap_hackShake--;

                    cap_hackShakeR=Utils.randomNum(-cap_hackShake,cap_hackShake);

                }

                if (Main.XPressed && cap_hackShake==0 && cap_hacksReq>0) {
                    Main.XPressed=false;

                    Utils.playSoundWithVariation("cappy_home",cap_x+cap_hitbox.width/2-Main.scrx,cap_y+8-Main.scry);
                    cap_hackShake=10;
                    cap_hacksReq--;
                }

            }

        }

        updateCapbox();
        if (cap_thrown) {
            animateCap();
        }

    }


	protected static int cap_currentHack = 0; //0 = Nothing
	
	
	private static Tile getFirstCollisionTile() {
		Tile[] possibleCollisions = Utils.getTilesCloseTo((int) x, (int) y, 2);
		for (Tile t : possibleCollisions) {
			if (t == null) continue;
			if (hitbox.intersects(t.rect))
				return t;
		}
		return null;
	}
	
	private static void animateCap() {
		if (cap_hacking || cap_hackScene > 0 || cap_hackDamage > 0) {
			if (cap_hackDamage > 0) {
				cap_currentFrame = -9; //Invincibility frames damage
			} else if (Main.XPressed || cap_hackShake > 0 || cap_hackScene > 0) {
				cap_currentFrame = (Main.shinyFlashTimer % 10 > 4 ? -7 : -8); //Actively hacking frames
			} else {
				cap_currentFrame = -6; //Hacking frames
			}
		} else {
			if (cap_scarecrowHold > 0) {
				cap_currentFrame = 3;
			} else {
				if (upThrow || downThrow) {
					cap_currentFrame = 8;
				} else {
					cap_spinAnimation += 1;
					if (cap_spinAnimation > 1) {
						cap_spinAnimation = 0;
						cap_currentFrame += 1;
						if (cap_currentFrame > 7) {
							cap_currentFrame = 0;
						}
						if (cap_currentFrame < 0) {
							cap_currentFrame = 0;
						}
					}
				}
			}
		}
		if (Main.endingScene > 0) {
			cap_currentFrame = 1;
		}
	}
	
	protected static void reflectCap(Sound s, boolean entity) {
		if (s != null) SoundManager.playSound(s, (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry));
		cap_reflectAmount++;
		if (upThrow || downThrow) {
			cap_throwDirection = false;
			cap_framesThrown = 19;
			if (cap_currentHack == 3) {
				SoundManager.playSound(SoundManager.powblock, (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry));
				SoundManager.playSound(SoundManager.powblockbg, (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry));
				Main.screenShake += 10;
				Main.screenShakeY = 30;
				Main.effects.add(new Effect(8, (int)cap_x, (int)cap_y, 0, 0, 0.9, 0.9, 10));
				Utils.POW();
				removeHack();
			}
			return;
		}
		switch (cap_currentHack) {
			case 1:
			case 2:
				if (entity) cap_reflectAmount = cap_reflectAmount + 10;
				cap_queueReflectReaction = true;
				break;
			case 3:
				SoundManager.playSound(SoundManager.powblock, (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry));
				SoundManager.playSound(SoundManager.powblockbg, (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry));
				Main.screenShake += 10;
				Main.screenShakeY = 30;
				Main.effects.add(new Effect(8, (int)cap_x, (int)cap_y, 0, 0, 0.9, 0.9, 10));
				Utils.POW();
				removeHack();
				cap_throwDirection = false;
				cap_framesThrown = 19;
				break;
			case 4:
				SoundManager.playSound(SoundManager.killerexpl, (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry));
				Main.screenShake += 10;
				Main.screenShakeY = 30;
				Main.effects.add(new Effect(30, cap_hitbox.x, cap_hitbox.y, 1, 1, 0.9, 0.9, 25));
				Main.effects.add(new Effect(30, cap_hitbox.x, cap_hitbox.y, -1, 1, 0.9, 0.9, 25));
				Main.effects.add(new Effect(30, cap_hitbox.x, cap_hitbox.y, 1, -1, 0.9, 0.9, 25));
				Main.effects.add(new Effect(30, cap_hitbox.x, cap_hitbox.y, -1, -1, 0.9, 0.9, 25));
				int degreeOfSeperation = 36;
				for (int i = 0; i < 360 / degreeOfSeperation; i++) {
					Main.effects.add(new Effect(31, cap_hitbox.x, cap_hitbox.y, Math.cos(Math.toRadians(i * degreeOfSeperation)) * 1.5, Math.sin(Math.toRadians(i * degreeOfSeperation)) * 1.5, 0.9, 0.9, 25));
				}
				cap_throwDirection = false;
				cap_framesThrown = 19;
				break;
			default:
				cap_throwDirection = false;
				cap_framesThrown = 19;
				break;
		}
	}
	
	protected static void drawCap(Graphics2D g) {
		if (cap_thrown) {
			if (cap_hackScene > 0) {
				g.drawImage(Main.hackImages[cap_currentHack - 1], (int)(cap_x - Main.scrx), (int)(cap_y - Main.scry) - 8 + (int)(cap_hackScene * 1.5), 16, 16, null); //Cappy Hack scene
			}
			if (vaultBalloon && cap_scarecrowHold <= 0 && SceneText.cap_directlyToScene <= 0) {
				g.drawImage(Main.cachedEffectImages[70][0], (int)(cap_x - Main.scrx), (int)(cap_y - Main.scry) + 6, null);
			}
			if (cap_currentFrame < 0) {
				g.drawImage((cap_dir ? Main.playerCappySceneFrames[Math.abs(cap_currentFrame + 1)] : Utils.flipHorizontal(Main.playerCappySceneFrames[Math.abs(cap_currentFrame + 1)])), (int)(cap_x - Main.scrx) - 10 + (int)(cap_hackShakeR / 2.5), (int)(cap_y - Main.scry) - 12 + (int)(cap_hackShakeR / 2.5), 32, 32, null);
			} else {
				if (upThrow || downThrow) {
					Utils.drawRotatedImage(Main.playerCapFrames[cap_currentFrame + (cap_currentHack * 9)], cap_spinAngle, (int)(cap_x - (Main.playerCapFrames[cap_currentFrame].getWidth() - cap_hitbox.width) / 2 - Main.scrx), (int)(cap_y - (Main.playerCapFrames[cap_currentFrame].getHeight() - cap_hitbox.height) - Main.scry), 12, -12, g);
					return;
				} else {
					g.drawImage(Main.playerCapFrames[cap_currentFrame + (cap_currentHack * 9)], (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry) - 8, (cap_currentHack == 0 ? 30 : 24), 24, null);
				}
			}
		}
	}
	
	private static void updateCapbox() {
		cap_hitbox.setLocation((int)Math.round(cap_x), (int)cap_y);
		cap_hitbox.setSize(16, 16);
	}
	
	protected static boolean damagePlayer(int damageAmount, boolean bonk) {
		if ((((invincibilityFrames > 0 || stompInvincibility > 0) && damageAmount > 0) || damageAmount == 0) && deathCause != 1) {
			return false; //Invincible
		}
		if (Main.pipeSceneTimer > 0 || Main.doorSceneTimer > 0 || Main.devBuildActive) {
			return false;
		}
		tryTripleJumpCelebration = false;
		if (damageAmount > 0) {
			if (deathCause == 1) {
				if (hp <= 1) {
					//Death
					setDeathAction();
					dropHeldItem();
					xv = 0;
					yv = 0;
					SoundManager.playSound(SoundManager.miss);
					SoundManager.playSound(SoundManager.mario_pitfall, x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
					if (!cap_thrown) {
						switch (Main.rand.nextInt(3)) {
							case 0:
								CapManText.storedMessages.add(new CapManText((Main.language ? "WAAAA--!" : "うわあぁぁーー！")));
								break;
							case 1:
								CapManText.storedMessages.add(new CapManText((Main.language ? "WAAAAA--!" : "わあぁぁーー！")));
								break;
							case 2:
								CapManText.storedMessages.add(new CapManText((Main.language ? "WAAAA--!" : "うわあぁぁーーー！")));
								break;
						}
						SoundManager.playSound(SoundManager.cappy_pitfall, x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
					}
					Main.deathSceneTimer = 540;
					Main.holdDown = 0;
					Main.holdUp = 0;
					throwCapTimer = 0;
					hpShake = 0;
					toBonk = false;
					if (coins > 0) SoundManager.playSound(SoundManager.coindrop, x + (hitbox.width / 2) - Main.scrx, y + (hitbox.height / 2) - Main.scry);
					for (int i = 0; i < ((coins <= 10) ? coins : 10); i++) {
						if (deathCause == 1) Main.entities.add(new Entity(5, String.valueOf(i), (int)x, (Main.worldHeight * 16) - 16));
						else Main.entities.add(new Entity(5, String.valueOf(i), (int)x, (int)y + 16));
					}
					return true;
				}
			} else {
				if (bonk) toBonk = true;
				else if (deathCause != 3) SoundManager.playSound(SoundManager.damagepunch, x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
				invincibilityFrames = (deathCause == 3) ? 40 : 180;
				hpShake = 8;
				if (climbing) {
					climbing = false;
					wallJumpTimer = 20;
					poleFlipReady = false;
				}
				if (hp <= 1 || damageAmount > 6) {
					//Death
					setDeathAction();
					dropHeldItem();
					SoundManager.playSound(SoundManager.miss);
					Main.deathSceneTimer = 540;
					Main.holdDown = 0;
					Main.holdUp = 0;
					hpShake = 0;
					toBonk = false;
					cancelMoves(true);
					if (coins > 0) SoundManager.playSound(SoundManager.coindrop, x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
					for (int i = 0; i < ((coins <= 10) ? coins : 10); i++) {
						Main.entities.add(new Entity(5, String.valueOf(i), (int)x + 8, (int)y + 16 + ((deathCause == 2 || deathCause == 3) ? -10 : 0)));
					}
					return true;
				} else SoundManager.playSound(SoundManager.damage);
			}
		}
		hpLocationTimer = 200;
		hp = hp - damageAmount;
		if (hp == 3 && lifeUpHeart) {
			SoundManager.playSound(SoundManager.lifeuplose);
			lifeUpHeart = false;
			Main.effects.add(new Effect(6, getHPLocation(160).x, getHPLocation(160).y, -0.5, -3, 1, -0.2, 120));
		}
		if (hp == 1 && damageAmount > 0) SoundManager.playSound(SoundManager.lowhp);
		if (damageAmount < 0) {
			SoundManager.lowhp.stop();
		}
		if (lifeUpHeart) {
			if (hp > 6) hp = 6;
		} else {
			if (hp > 3) hp = 3;
		}
		return true; //Damaged
	}
	
	protected static void setDeathAction() {
		deathAction = (Main.rand.nextBoolean() ? 'm' : 'n');
		if (bonkTimer > 0 || hipDrop > 0 || deathCause == 3 || deathCause == 5) {
			deathAction = 'b';
			return;
		}
		if (crouching || rolling) {
			deathAction = 'c';
			return;
		}
		if (Main.holdUp > 120) {
			deathAction = 'o';
			return;
		}
		if (spinning > 0 && onGround) {
			deathAction = 'd';
			return;
		}
		if (skidTimer > 0) deathAction = 'm';
		return;
	}
	
	protected static void dropHeldItem() {
		Entity e = null;
		
		if (vaultBalloon) {
			Main.effects.add(new Effect(70, (int)x + 0, (int)y + 0, Utils.randomNum(0.0, -1.0), -0.1, 0, 1.02, 240));
			vaultBalloon = false;
		}
		
		if (heldItem == 1) e = new Entity(2, "drop", (int)x + 0, (int)y + 8);
		if (heldItem == 2) e = new Entity(3, "drop", (int)x + 0, (int)y + 8);
		if (heldItem == 3) e = new Entity(7, "dr", (int)x + 0, (int)y + 8);
		if (heldItem == 4) e = new Entity(26, "ku", (int)x + 0, (int)y + 8);
		if (heldItem == 5) e = new Entity(28, "ku;" + fuse, (int)x + 0, (int)y + 8);
		if (heldItem == 6) e = new Entity(37, "drop", (int)x + 0, (int)y + 8);
		if (heldItem == 7) e = new Entity(39, "drop", (int)x + 0, (int)y + 8);
		if (heldItem == 8) e = new Entity(45, "drop", (int)x + 0, (int)y + 8);
		if (e == null) return;
		e.bipCaptured = bipInItem;
		bipInItem = false;
		Main.entities.add(e);
		heldItem = 0;
	}
	
	protected static Point getHPLocation(int hpLocationTimer) {
		Point p = new Point(Main.windowWidth - 36, 4);
		if (lifeUpHeart) {
			p = new Point(Main.windowWidth - 44, 4);
			if (hpLocationTimer > 120 && hpLocationTimer < 160) {
				p = new Point((int)Utils.lerp(Main.windowWidth - 44, (int)(x - Main.scrx) + 17, Utils.smoothLerp((double)(hpLocationTimer - 120) / 40)), (int)Utils.lerp(4, (int)(y - Main.scry), Utils.smoothLerp((double)(hpLocationTimer - 120) / 40)));
			} else if (hpLocationTimer >= 160) {
				p = new Point((int)x - (int)Main.scrx + 17, (int)y - (int)Main.scry);
			}
		} else {
			if (hpLocationTimer > 120 && hpLocationTimer < 160) {
				p = new Point((int)Utils.lerp(Main.windowWidth - 36, (int)(x - Main.scrx) + 17, Utils.smoothLerp((double)(hpLocationTimer - 120) / 40)), (int)Utils.lerp(4, (int)(y - Main.scry), Utils.smoothLerp((double)(hpLocationTimer - 120) / 40)));
			} else if (hpLocationTimer >= 160) {
				p = new Point((int)x - (int)Main.scrx + 17, (int)y - (int)Main.scry);
			}
		}
		p.translate(Utils.randomNum(-hpShake, hpShake), Utils.randomNum(-hpShake, hpShake));
		return p;
	}

	
	
	private static boolean inGround(boolean platforms,boolean sides, boolean bumpTiles) {

		
		
		if (Main.bordersActive == 2) {
			if (y < 0) {
				y = 0;
				return true;
			}
			if (sides && ((x < 0 || x > (Main.worldWidth-1)*16))) {

				return true;
			}
		}
		Tile[] nearbyTiles;
		nearbyTiles = Utils.getTilesCloseTo((int)x,(int)y,2);
		Tile[] collideTiles = new Tile[nearbyTiles.length + Main.globalUpdateBatch.size()];
		for (int i = 0; i < collideTiles.length; i++) {
			if (i < nearbyTiles.length) {
				collideTiles[i] = nearbyTiles[i];
			} else {
				Point c = Main.globalUpdateBatch.get(i - nearbyTiles.length);
				collideTiles[i] = Utils.getTile(Utils.cC(c.x, c.y));
			}
		}
		for (Tile t: collideTiles) {
			if (t == null) {
				continue;
			}
			if (hitbox.intersects(t.rect) && !t.hidden) {
				boolean collision = false;
				if (sides && t.platform) {

					collision = false;
				}
				if (t.type == 16) {
					if (sides) {
						t.rectActive = false;
					}
					if (yv >= 0) {
						t.rectActive = false;
					}
				}
				boolean intersectedPlatform = false;
				if (t.type == 36 && !sides && (!t.platformTravelDirecton || t.platformTravelDirecton && hitbox.y + hitbox.height * 0.9 < t.by)) {
					tileGlue = t;
					unstickGlue = 999;
					intersectedPlatform = true;
					if (t.platformStarted == 0) {
						t.platformStarted = -6;
						t.platformDelay = 60;
					}
				}
				if (t.type == 54 || t.type == 19 || (t.type == 34 && t.currentFrame != 0 || t.type == 95)) {
					deathCause = 0;
					damagePlayer(1, false);
				}
				if (t.type == 35) {
					deathCause = 3;
					if (hp != 1) {
						Utils.playSoundWithVariation("mario_burn",x+hitbox.width/2 - Main.scrx,y+8.0 - Main.scry);
					}
					damagePlayer(1, false);
					lavaBounce = 240;
					spinning = 0;
					yv = -6;
					cancelMoves(true);
					SoundManager.playSound(SoundManager.lavaburn,x+hitbox.width/2 - Main.scrx,y+hitbox.height - Main.scry);
				}
				if (t.type == 29) {
					deathCause = 2;
					damagePlayer(1, false);
				}
				if (t.type == 30) {
					deathCause = 2;
					damagePlayer(9, false);

				}
				standingOnMaterials[0] = -1;
				standingOnMaterials[1] = -1;
				standingOnType[0] = -1;
				standingOnType[1] = -1;
				if (t.platform && t.type != 27 && t.type != 36 && Main.downPressed && Main.holdDown > 60 || yv < 0 && hitbox.intersects(t.rect) && t.platform) {
					t.rectActive = false;
				}
				if ((Math.abs((hitbox.y + hitbox.height) )) < t.rect.y + t.rect.height && !sides) {
					t.playerStandingOn = true;
					standingOnMaterials[0] = t.material;
					standingOnType[0] = t.type;
					traction = t.traction;
					
					
					if (Utils.isTileActive(Utils.cC(t.bx,t.by-16)) && Utils.getTile(Utils.cC(t.bx, t.by-16)).type == 134) {
						standingOnMaterials[0] = 14;
						standingOnType[0] = 134;
						traction *= 0.95;
					
					}
					if (hitbox.x - t.rect.x < 0 && Utils.isTileActive(Utils.cC(t.rect.x-16,t.rect.y))) {
						Tile left = Utils.getTile(Utils.cC(t.rect.x-16,t.rect.y));
						left.playerStandingOn = true;
						standingOnMaterials[1] = left.material;
						standingOnType[1] = left.type;
						if (left.traction < traction) {
							traction = left.traction;
						}
						
						if (Utils.isTileActive(Utils.cC(t.bx,t.by-16)) && Utils.getTile(Utils.cC(t.bx, t.by-16)).type == 134) {
							standingOnMaterials[0] = 14;

							standingOnType[0] = 134;
							traction *= 0.95;
						
						}

					}
					if (standingOnMaterials[0] != 36 && standingOnMaterials[1] != 36 && !intersectedPlatform) {
						tileGlue = null;
						
					}
					if (hitbox.intersects(t.rect) && t.platform && t.rectActive) {

						if (hitbox.x - t.rect.x < 0 && Utils.isTileActive(Utils.cC(t.rect.x-16,t.rect.y))) {
							Tile left = Utils.getTile(Utils.cC(t.rect.x-16,t.rect.y));
							left.playerStandingOn = true;
							if (left.traction < traction) {
								traction = left.traction;
							}
						}
						if (t.type == 23 && (hipDrop > 0 || spinDrill > 0 || fallDistance >= 120*(0.2/Main.gravity))) {
							t.bump(1,false,false,false,false,false);
						}
						return true;
					}
				}

				if (Utils.isTileActive(Utils.cC(t.rect.x+8,t.rect.y)) && yv < 0 && bumpTiles) {
					Tile t2 = Utils.getTile(Utils.cC(t.rect.x+8,t.rect.y));
					if (t2.rectActive && !t2.platform && Utils.getTile(Utils.cC(t.rect.x+8,t.rect.y)).bumpTimer[0] <= 0) {
						Utils.getTile(Utils.cC(t.rect.x+8,t.rect.y)).bump(0, false, false, false, cap_currentHack == 8 && !cap_thrown, false);
					}
				}

				t.interact(sides, false);
				
				collision = slopeDetection(t,sides,false);
				

				if (t.rectActive && collision && !t.platform) {


					if (yv < 0 && !onGround && bumpTiles && hitbox.x - t.rect.x > 0 && Utils.isTileActive(Utils.cC(t.rect.x+16,t.rect.y)) && Utils.getTile(Utils.cC(t.rect.x+16,t.rect.y)).bumpTimer[0] <= 0) {
						Utils.getTile(Utils.cC(t.rect.x+16,t.rect.y)).bump(0, false, false, false, cap_currentHack == 8 && !cap_thrown,false);
					}

					if (((Utils.checkGroup(TileID.pipesLeft, t.type) && Main.leftPressed) || (Utils.checkGroup(TileID.pipesRight, t.type) && Main.rightPressed)) && onGround && lavaBounce <= 0 && !SceneText.lockPlayer && sides && !t.meta.split(";")[1].equals("")) {
						int type = 2;
						if (Utils.checkGroup(TileID.pipesRight, t.type) && Main.rightPressed) {
							type = 3;
						}

						if (Main.world[Utils.cC(t.bx,t.by-16)] != null) {
							if (type == 2) {
								x = t.bx + 16;
							} else {
								x = t.bx - 16;
							}
							xv = 0;
							yv = 0;
							crouching = false;
							rollSpin = 0;
							Main.pipeSceneX = t.bx;
							Main.pipeSceneTimer = 180;
							Main.pipeSceneFast = false;
							Main.pipeSceneDir = type;
							Main.pipeSceneDirEnd = Integer.valueOf(t.meta.split(";")[4]);


							t.flagToPipeActivate = true;

							if (rolling) {
								Main.pipeSceneTimer = 156;
								Main.pipeSceneFast = true;
								SoundManager.playSound(SoundManager.pipefast);
								SoundManager.playSound(SoundManager.pipefastfall);
								forceCapReturn();
								cancelMoves(true);
								rolling = false;
								return true;
							}
							SoundManager.playSound(SoundManager.pipe);
							cancelMoves(true);
							forceCapReturn();
						} else {

							if (y >= t.by) {
								if (type == 2) {
									x = t.bx + 16;
								} else {
									x = t.bx - 16;
								}
								xv = 0;
								yv = 0;
								rollSpin = 0;
								crouching = false;
								Main.pipeSceneX = t.bx;
								Main.pipeSceneTimer = 180;
								Main.pipeSceneFast = false;

								Main.pipeSceneDir = type;
								Main.pipeSceneDirEnd = Integer.valueOf(t.meta.split(";")[4]);
								t.flagToPipeActivate = true;
								if (rolling) {
									Main.pipeSceneTimer = 156;
									Main.pipeSceneFast = true;
									SoundManager.playSound(SoundManager.pipefast);
									SoundManager.playSound(SoundManager.pipefastfall);
									forceCapReturn();
									cancelMoves(true);
									rolling = false;
									return true;
								}

								SoundManager.playSound(SoundManager.pipe);
								cancelMoves(true);
								forceCapReturn();
							}
						}
					}

					if (Utils.checkGroup(TileID.pipesUp, t.type) && Main.upPressed && y > t.by && !t.meta.split(";")[1].equals("") && lavaBounce <= 0 && !sides) {
						if (Main.world[Utils.cC(t.bx+16,t.by)] != null) {
							if (Main.world[Utils.cC(t.bx+16,t.by)].type == t.type && Main.world[Utils.cC(t.bx+16,t.by)].meta.split(";")[1].equals(t.meta.split(";")[1])) {
								xv = 0;
								yv = 0;
								rollSpin = 0;
								crouching = false;
								Main.pipeSceneX = t.bx + 8;
								Main.pipeSceneTimer = 180;
								Main.pipeSceneFast = false;
								Main.pipeSceneDir = 0;
								Main.pipeSceneDirEnd = Integer.valueOf(t.meta.split(";")[4]);

								t.flagToPipeActivate = true;
								SoundManager.playSound(SoundManager.pipe);
								y = t.by + 16;
								cancelMoves(true);
								forceCapReturn();
							}
						} else if (Main.world[Utils.cC(t.bx-16,t.by)] != null) {
							if (Main.world[Utils.cC(t.bx-16,t.by)].type == t.type && Main.world[Utils.cC(t.bx-16,t.by)].meta.split(";")[1].equals(t.meta.split(";")[1])) {
								xv = 0;
								yv = 0;
								rollSpin = 0;
								crouching = false;
								Main.pipeSceneX = t.bx - 8;
								Main.pipeSceneTimer = 180;
								Main.pipeSceneFast = false;
								Main.pipeSceneDir = 0;
								Main.pipeSceneDirEnd = Integer.valueOf(t.meta.split(";")[4]);

								t.flagToPipeActivate = true;
								SoundManager.playSound(SoundManager.pipe);
								y = t.by + 16;
								cancelMoves(true);
								forceCapReturn();
							}
						}
					}
					if (Main.downPressed && Utils.checkGroup(TileID.pipesDown, t.type) && !t.meta.split(";")[1].equals("") && y + hitbox.height - 2 < t.by && lavaBounce <= 0 && !sides) {
						if (Main.world[Utils.cC(t.bx+16,t.by)] != null) {
							if (Main.world[Utils.cC(t.bx+16,t.by)].type == t.type && Main.world[Utils.cC(t.bx+16,t.by)].meta.split(";")[1].equals(t.meta.split(";")[1])) {
								xv = 0;
								yv = 0;
								rollSpin = 0;
								crouching = false;
								Main.pipeSceneX = t.bx + 8;
								Main.pipeSceneDir = 1;
								Main.pipeSceneDirEnd = Integer.valueOf(t.meta.split(";")[4]);
								t.flagToPipeActivate = true;
								if (hipDrop > 0) {
									Main.pipeSceneTimer = 156;
									Main.pipeSceneFast = true;
									SoundManager.playSound(SoundManager.pipefast);
									SoundManager.playSound(SoundManager.pipefastfall);
									forceCapReturn();
									cancelMoves(true);
									hipDrop = 0;
									return true;
								}
								Main.pipeSceneTimer = 180;
								Main.pipeSceneFast = false;
								SoundManager.playSound(SoundManager.pipe);
								cancelMoves(true);
								forceCapReturn();
							}
						} else if (Main.world[Utils.cC(t.bx-16,t.by)] != null) {
							if (Main.world[Utils.cC(t.bx-16,t.by)].type == t.type && Main.world[Utils.cC(t.bx-16,t.by)].meta.split(";")[1].equals(t.meta.split(";")[1])) {
								xv = 0;
								yv = 0;
								rollSpin = 0;
								crouching = false;
								Main.pipeSceneX = t.bx - 8;
								Main.pipeSceneDir = 1;
								Main.pipeSceneDirEnd = Integer.valueOf(t.meta.split(";")[4]);

								t.flagToPipeActivate = true;
								if (hipDrop > 0) {
									Main.pipeSceneTimer = 156;
									Main.pipeSceneFast = true;
									SoundManager.playSound(SoundManager.pipefast);
									SoundManager.playSound(SoundManager.pipefastfall);
									forceCapReturn();
									cancelMoves(true);
									hipDrop = 0;
									return true;
								}
								Main.pipeSceneTimer = 180;
								Main.pipeSceneFast = false;
								SoundManager.playSound(SoundManager.pipe);
								cancelMoves(true);
								forceCapReturn();
							}
						}
					}
					boolean blockBehind = Utils.isTileActive(Utils.cC(t.bx-16,t.by));
					Tile t2p = null;
					if (blockBehind) {
						t2p = Utils.getTile(Utils.cC(t.bx-16,t.by));
						if (Main.downPressed && Utils.checkGroup(TileID.pipesDown, t2p.type) && !t2p.meta.split(";")[1].equals("") && y + hitbox.height - 2 < t2p.by && lavaBounce <= 0 && !sides) {
							if (Main.world[Utils.cC(t2p.bx+16,t2p.by)] != null) {
								if (Main.world[Utils.cC(t2p.bx+16,t2p.by)].type == t2p.type && Main.world[Utils.cC(t2p.bx+16,t2p.by)].meta.split(";")[1].equals(t2p.meta.split(";")[1])) {
									xv = 0;
									yv = 0;
									rollSpin = 0;
									crouching = false;
									Main.pipeSceneX = t2p.bx + 8;
									Main.pipeSceneDir = 1;
									Main.pipeSceneDirEnd = Integer.valueOf(t2p.meta.split(";")[4]);
									t2p.flagToPipeActivate = true;
									if (hipDrop > 0) {
										Main.pipeSceneTimer = 156;
										Main.pipeSceneFast = true;
										SoundManager.playSound(SoundManager.pipefast);
										SoundManager.playSound(SoundManager.pipefastfall);
										forceCapReturn();
										cancelMoves(true);
										hipDrop = 0;
										return true;
									}
									Main.pipeSceneTimer = 180;
									Main.pipeSceneFast = false;
									SoundManager.playSound(SoundManager.pipe);
									cancelMoves(true);
									forceCapReturn();
								}
							} else if (Main.world[Utils.cC(t2p.bx-16,t2p.by)] != null) {
								if (Main.world[Utils.cC(t2p.bx-16,t2p.by)].type == t2p.type && Main.world[Utils.cC(t2p.bx-16,t2p.by)].meta.split(";")[1].equals(t2p.meta.split(";")[1])) {
									xv = 0;
									yv = 0;
									rollSpin = 0;
									crouching = false;
									Main.pipeSceneX = t2p.bx - 8;
									Main.pipeSceneDir = 1;
									Main.pipeSceneDirEnd = Integer.valueOf(t2p.meta.split(";")[4]);
									t2p.flagToPipeActivate = true;
									if (hipDrop > 0) {
										Main.pipeSceneTimer = 156;
										Main.pipeSceneFast = true;
										SoundManager.playSound(SoundManager.pipefast);
										SoundManager.playSound(SoundManager.pipefastfall);
										forceCapReturn();
										cancelMoves(true);
										hipDrop = 0;
										return true;
									}
									Main.pipeSceneTimer = 180;
									Main.pipeSceneFast = false;
									SoundManager.playSound(SoundManager.pipe);
									cancelMoves(true);
									forceCapReturn();
								}
							}
						}
					}
					if (sides && (diving || longJumping || rolling)) {
						t.bump(dir?2:3,false,false,false, cap_currentHack == 8 && !cap_thrown,true);
						if (x < t.bx) {
							x = t.bx - 16;
						} else {
							x = t.bx + 16;
						}
						if (cap_currentHack != 8 || (t.type != 2 && t.type != 3 && t.type != 1) || cap_thrown) {
							toBonk = true;
						}
						
						return false;
					}
					// Bounce off type 6 tiles, also checking the tile to the left
					boolean prevHipDrop = false;
					boolean countBoth = blockBehind && (Utils.getTile(Utils.cC(t.bx-16,t.by)).type != 6) && t.type == 6 && (Utils.getTile(Utils.cC(t.bx-16,t.by)).rectActive);
					boolean checkBehind = blockBehind && x < t.bx;
					boolean finalCollision = true;
					if (t.type == 6 && yv >= 0 && !sides) {
						
						t.bump(1, false, false, false, false, false);
						if (hipDrop > 0 || spinDrill > 0 || fallDistance >= 120*(0.2/Main.gravity)) {
							
							yv = -9;
							y = t.by - 32 - 1;
							hipDrop = 0;
							spinDrill = 0;
							spinning = 0;
							hipDropJumpTimer = 10;
							prevHipDrop = true;
							SoundManager.playSound(SoundManager.highbounce,t.bx-(int)Main.scrx+t.dx+8,t.by-(int)Main.scry+t.dy);
						} else {
							yv = -(Main.ZPressed?6:4);
							y = t.by - 32 - 1;
							if (bonkTimer > 0 && Math.abs(xv) < 0.5) {
								bonkTimer -= 5;
								if (bonkTimer < 0) {
									bonkTimer = 0;
								}
							}
						}
						
						fallDistance = 0;
						repeatJumpType = 1;
						tripleJumping = false;
						doubleJumping = false;
						backflip = false;
						if (countBoth) {
							return false;
						}
						if (!checkBehind) {
							return finalCollision = false;
						}
						
					} else if (hipDrop > 0 || spinDrill > 0 || fallDistance >= 120*(0.2/Main.gravity)) {
						boolean activated = t.bump(1,false,fallDistance >= 120*(0.2/Main.gravity),false,false,true);
						if ((t.type == 34 || t.type == 24) && activated) {
						
							yv = -3;
							y = t.by - 32 - 1;
							hipDrop = 0;
							spinDrill = 0;
							spinning = 0;
							fallDistance = 0;
							repeatJumpType = 1;
							tripleJumping = false;
							doubleJumping = false;
							backflip = false;
							return false;
						}
						if (countBoth) {
							return true;
						}
						if (!checkBehind) {
							return true;
						}
					}
					
					if (!countBoth && checkBehind) {
						Tile t2 = Main.world[Utils.cC(t.bx - 16,t.by)];
						if (t2.type == 6 && !sides && y + 16 < t.by) {
							t2.bump(1, false, false, false, false, false);
							if (prevHipDrop || hipDrop > 0 || spinDrill > 0 || fallDistance >= 120*(0.2/Main.gravity)) {
								
								yv = -9;
								y = t2.by - 32 - 1;
								hipDrop = 0;
								spinDrill = 0;
								spinning = 0;
								hipDropJumpTimer = 10;
								SoundManager.playSound(SoundManager.highbounce,t2.bx-(int)Main.scrx+t2.dx+8,t2.by-(int)Main.scry+t2.dy);
							} else {
								yv = -(Main.ZPressed?6:4);
								y = t2.by - 32 - 1;
								if (bonkTimer > 0 && Math.abs(xv) < 0.5) {
									bonkTimer -= 5;
									if (bonkTimer < 0) {
										bonkTimer = 0;
									}
								}
							}
							
							fallDistance = 0;
							repeatJumpType = 1;
							tripleJumping = false;
							doubleJumping = false;
							backflip = false;
							return finalCollision = false;
						} else if (hipDrop > 0 || spinDrill > 0) {
							t2.bump(1,false,false,false,false,true);
						}
						return finalCollision;
					}
					if (sides && (t.slope == 0 || t.slope == 3 || t.slope == 4)) {
						if (t.type == 145) {
							if (x > t.rect.x) {
								x = t.rect.x + t.rect.width;
								xv = 0;
							}
							if (x < t.rect.x) {
								x = t.rect.x - 16;
								xv = 0;
							}

						} else {
							if (x > t.bx) {
								x = t.bx + 16;
								xv = 0;
							}
							if (x < t.bx) {
								x = t.bx - 16;
								xv = 0;
							}
						}

					}
					if (platforms && y > t.by + 16 && t.slope == 0 && t.rectActive) {
						yv = 0;
						y = t.by;
					}
					if (collision && finalCollision) {
						return true;
					}
					return false;
				}
			}
		}
		return false;
	}
	


    protected static int infiniteLoopFix = 0;

    //--Cap stuff--//
    protected static double cap_x = 0;

    private static boolean cap_inGround(boolean platforms, boolean sides, boolean bumpTiles) {
        if (!cap_thrown) return false;

        if (Main.bordersActive == 2) {
            if (cap_y < 0) {
                cap_y = 0;
                return true;
            }
            if (sides && (cap_x < 0 || cap_x > (Main.worldWidth - 1) * 16))
                return true;
        }

        Tile[] nearbyTiles = Utils.getTilesCloseTo((int) cap_x, (int) cap_y, 2);
        Tile[] collideTiles = new Tile[nearbyTiles.length + Main.globalUpdateBatch.size()];
        for (int i = 0; i < collideTiles.length; i++)
            if (i < nearbyTiles.length) {
                collideTiles[i] = nearbyTiles[i];
            } else {
                Point c = Main.globalUpdateBatch.get(i - nearbyTiles.length);
                collideTiles[i] = Utils.getTile(Utils.cC(c.x, c.y));
            }
        for (Tile t : collideTiles) {

            if (t != null)
                if (cap_hitbox.intersects(t.rect) && !t.hidden) {
                    if (sides && t.platform) {
                        Tile l = Utils.getTile(Utils.cC(t.bx - 16, t.by));
                        Tile r = Utils.getTile(Utils.cC(t.bx + 16, t.by));
                        if (l != null && cap_hitbox.intersects(l.rect)) {
                            if (!l.platform && !l.hidden && l.rectActive)
                                return true;
                        }
                        if (r != null && cap_hitbox.intersects(r.rect)) {
                            if (!r.platform && !r.hidden && r.rectActive)
                                return true;
                        }

                        return false;
                    }
                    if (cap_yv < 0 && cap_hitbox.intersects(t.rect) && t.platform) {
                        t.rectActive = false;
                    }

                    if (Math.abs(cap_hitbox.y + cap_hitbox.height) < t.rect.y + t.rect.height && cap_hitbox.intersects(t.rect) && t.platform && t.rectActive)
                        return true;

                    if (!t.pole) {
                        t.interact(sides, true);
                    }
                    if (t.rectActive && !t.platform) {
                        int tbx = t.bx;
                        int tby = t.by;
                        boolean hadPow = cap_currentHack == 3;
                        if (bumpTiles && cap_throwDirection) {
                            reflectCap(null, false);
                            if (cap_yv < 0 && !cap_onGround && !sides) {
                                if (!t.bump(0, true, cap_currentHack == 4, cap_currentHack == 3, false, (cap_currentHack == 4 || cap_currentHack == 8)))
                                    SoundManager.playSound(SoundManager.cap_hit, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
                                else if (hadPow) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby)))
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                }
                            }
                            if (cap_yv > 0 && !cap_onGround && !sides) {
                                if (!t.bump(1, true, cap_currentHack == 4, cap_currentHack == 3, false, (cap_currentHack == 4 || cap_currentHack == 8)))
                                    SoundManager.playSound(SoundManager.cap_hit, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
                                else if (hadPow) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby)))
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                }
                            }
                            if (cap_xv < 0 && sides) {
                                if (!t.bump(2, true, cap_currentHack == 4, cap_currentHack == 3, false, (cap_currentHack == 4 || cap_currentHack == 8)))
                                    SoundManager.playSound(SoundManager.cap_hit, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
                                else if (hadPow) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby)))
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                }
                            }
                            if (cap_xv > 0 && sides) {
                                if (!t.bump(3, true, cap_currentHack == 4, cap_currentHack == 3, false, (cap_currentHack == 4 || cap_currentHack == 8)))
                                    SoundManager.playSound(SoundManager.cap_hit, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
                                else if (hadPow) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby)))
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                }
                            }
                            if (t.type == 6)
                                return true;
                        }
                        return true;
                    }
                }
        }
        return false;
    }

    protected static void bonk() {
        SoundManager.playSound(SoundManager.damagepunch, x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
        Utils.playSoundWithVariation("mario_damage", x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
        bonkTimer = 30;
        xv = -2 * (dir ? -1 : 1); // Knocked back against the facing direction
        yv = -2.0;
        diving = false;
        longJumping = false;
        rolling = false;
        crouching = false;
        spinning = 0;
        Main.effects.add(new Effect(10, hitbox.x + (dir ? 4 : -4), hitbox.y + hitbox.height - 8, dir ? -0.5 : 0.5, -0.8, 0.9, 0.9, 10));
        Main.effects.add(new Effect(10, hitbox.x + (dir ? 4 : -4), hitbox.y + hitbox.height - 8, dir ? -0.5 : 0.5, 0.0, 0.9, 0.9, 10));
        Main.effects.add(new Effect(10, hitbox.x + (dir ? 4 : -4), hitbox.y + hitbox.height - 8, dir ? -0.5 : 0.5, 0.8, 0.9, 0.9, 10));
        SoundManager.stop(SoundManager.roll);
    }

    protected static void cancelMoves(boolean hipDropRemove) {
        diving = false;
        longJumping = false;
        rolling = false;
        dismountClimbing();
        SoundManager.stop(SoundManager.roll);
        backflip = false;
        sideSomersault = false;
        rollSpin = 0;
        if (hipDropRemove)
            hipDrop = 0;
    }

    private static void applySpeedCap() {
        double potentialSpeedCap = 1.75;
        boolean specificSpeedCap = false;

        if (lavaBounce > 0) {
            speedCap = 2;
            specificSpeedCap = true;
        } else if (spinning > 0) {
            speedCap = 2.5;
            specificSpeedCap = true;
        } else if (sideSomersault) {
            speedCap = 2d;
            specificSpeedCap = true;
        } else if (wallJumpTimer > 0) {
            speedCap = 5;
            specificSpeedCap = true;
        } else if (diving) {
            speedCap = 5.5;
            specificSpeedCap = true;
        } else if (longJumping) {
            speedCap = 4.5;
            specificSpeedCap = true;
        } else if (rolling) {
            speedCap = 6;
            specificSpeedCap = true;
        } else if (skidTimer > 0) {
            potentialSpeedCap = 0d;
            specificSpeedCap = true;
        }
        if (onGround || (!onGround && !specificSpeedCap && !sliding && (Main.leftPressed || Main.rightPressed) && Math.abs(xv) < potentialSpeedCap)) {
            if (speedCap < potentialSpeedCap)
                speedCap += 0.2;
            else if (speedCap > potentialSpeedCap)
                speedCap -= 0.2;
        }

        if (xv > speedCap)
            xv = speedCap;
        else if (xv < -speedCap)
            xv = -speedCap;
    }

    // Resolves the player's collision with tile t (slopes included); returns true on collision
    private static boolean slopeDetection(Tile t, boolean sides, boolean rollingDownhillGlue) {
        if (infiniteLoopFix > 16)
            return false;
        infiniteLoopFix++;
        if (rollingDownhillGlue) {
            switch (t.slope) {
                case 1:
                    if ((x + 16 >= t.bx + 16 && (!Main.ZPressed || !newZPress) && !longJumping) || (x < t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx - 16, t.by)))) {
                        y = -31 + t.by;
                    } else if (x < t.bx + 16 && (!Main.ZPressed || !newZPress) && !longJumping) {
                        y = (16 - (x + 16 - t.bx)) - 30 + t.by + yv;
                        onSlope = 1;
                    }
                    break;
                case 2:
                    if ((x < t.bx && (!Main.ZPressed || !newZPress) && !longJumping) || (x >= t.bx && (Utils.isTileSolid(Utils.cC(t.bx + 16, t.by))))) {
                        y = -31 + t.by;
                    } else if (x >= t.bx && (!Main.ZPressed || !newZPress) && !longJumping) {
                        y = (x - t.bx) - 31 + t.by + yv;
                        onSlope = 2;
                    }
                    break;
            }
            return false;
        }
        // When the player is above this tile, switch to a neighbouring active slope tile if there is one
        if (hitbox.y < t.by) {
            if (!t.rectActive)
                if (t.slope == 0 && (Utils.getTile(Utils.cC(t.bx, t.by + 16)) != null && Utils.getTile(Utils.cC(t.bx, t.by + 16)).rectActive)) {
                    return false;
                }
            if (t.slope == 0 || t.slope == 3 || t.slope == 4)
                if (Utils.getTile(Utils.cC(t.bx, t.by - 16)) != null)
                    if (Utils.getTile(Utils.cC(t.bx, t.by - 16)).rectActive && hitbox.y + hitbox.height < (t.by) + 4 && Utils.getTile(Utils.cC(t.bx, t.by - 16)).slope != 0)
                        t = Utils.getTile(Utils.cC(t.bx, t.by - 16));
            if (t.slope == 0 || t.slope == 3)
                if (Utils.getTile(Utils.cC(t.bx + 16, t.by)) != null)
                    if (Utils.getTile(Utils.cC(t.bx + 16, t.by)).rectActive && Utils.getTile(Utils.cC(t.bx + 16, t.by)).slope != 0)
                        t = Utils.getTile(Utils.cC(t.bx + 16, t.by));
            if (t.slope == 0 || t.slope == 4)
                if (Utils.getTile(Utils.cC(t.bx - 16, t.by)) != null)
                    if (Utils.getTile(Utils.cC(t.bx - 16, t.by)).rectActive && Utils.getTile(Utils.cC(t.bx - 16, t.by)).slope != 0)
                        t = Utils.getTile(Utils.cC(t.bx - 16, t.by));
        }
        onSlope = 0;
        if (sides) {
            if (t.slope != 0 && t.slope != 3 && t.slope != 4) {
                if (((t.slope == 1 && x <= t.bx + 16) || (t.slope == 2 && x >= t.bx - 1)) && !Utils.isTileSolid(Utils.cC(t.bx, t.by - 16)) && (!Utils.isTileSolid(Utils.cC(t.bx, t.by - 32)) || crouching)) {
                    return false; // the player never actually reaches the tile, so no collision occurs whatsoever
                } else if ((t.slope == 1 && x < t.bx + 16) || (t.slope == 2 && x >= t.bx - 1)) {
                    if (rolling)
                        return false; // no collision with the tile
                }
                if (t.slope == 1 || (t.slope == 2 && ((Utils.getTile(Utils.cC(t.bx, t.by - 32)) != null && !(crouching)) || Utils.getTile(Utils.cC(t.bx, t.by - 16)) != null)))
                    return true; // collision with the tile... kind of. The collision is happening at a slope

                if ((rolling && !(t.slope == 3 || t.slope == 4)) || longJumping)
                    return false;
                return true;
            }
            return true;
        }
        if (rolling) {
            if (t.slope == 1)
                xv -= 0.02;
            if (t.slope == 2)
                xv += 0.02;
        }
        double tempX = Math.round(x);
        double tempY = (int) (y + 0.5);
        boolean slopeCheck = false;
        for (int i = 0; i < 16; i++) {
            if (!slopeCheck) {
                switch (t.slope) {
                    // \ orientation
                    case 1:
                        slopeCheck = tempY + 32 - t.by > (16 - ((tempX + i) - t.bx)); //if they're below the line: true
                        if (hitbox.y <= t.by + 2)
                        {
                            if ((tempX + 16 >= t.bx + 16 && (!Main.ZPressed || !newZPress) && !longJumping) || (tempX <= t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx - 16, t.by)))) {
                                y = -31 + t.by;
                                if (tempX <= t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx + 16, t.by)))
                                    return true;
                                if (Utils.isTileSolid(Utils.cC(t.bx - 16, t.by)))
                                    return true;
                            } else if (tempX < t.bx + 16 && !(yv <= 0) && !longJumping) {
                                // Set the player onto the slope surface, given their x position on the tile
                                y = ((16 - (tempX + 16 - t.bx)) - 30 + t.by);
                                // Mark the player as standing on a slope
                                onSlope = 1;

                            }
                        }
                        if (sides) {
                            if (tempX > t.bx + 16 && !longJumping && !rolling) {
                                slopeCheck = true;
                            }

                            if (Utils.getTile(Utils.cC(t.bx, t.by - 32)) != null && Utils.getTile(Utils.cC(t.bx, t.by - 32)).rectActive && !(crouching) || Utils.getTile(Utils.cC(t.bx, t.by - 16)) != null && Utils.getTile(Utils.cC(t.bx, t.by - 16)).rectActive) {
                                slopeCheck = true;
                            }
                        }
                        break;
                    // / orientation
                    case 2:
                        slopeCheck = (tempY + 32) - t.by > ((tempX + i) - t.bx);
                        if (hitbox.y <= t.by + 2)
                        {
                            if ((tempX < t.bx && !Main.ZPressed && !longJumping) || (tempX <= t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx + 16, t.by)))) {
                                y = -31 + t.by;
                                if (tempX <= t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx - 16, t.by)))
                                    return true;
                                if (Utils.isTileSolid(Utils.cC(t.bx + 16, t.by)))
                                    return true;
                            } else if (tempX >= t.bx && !(yv <= 0) && !longJumping) {
                                y = ((tempX - t.bx) - 31 + t.by);
                                onSlope = 2;
                            }
                        }
                        if (sides) {
                            if (tempX + 16 > t.bx && !longJumping) {
                                slopeCheck = true;
                            }
                            if (Utils.getTile(Utils.cC(t.bx, t.by - 32)) != null && Utils.getTile(Utils.cC(t.bx, t.by - 32)).rectActive && !(crouching) || Utils.getTile(Utils.cC(t.bx, t.by - 16)) != null && Utils.getTile(Utils.cC(t.bx, t.by - 16)).rectActive) {
                                slopeCheck = true;
                            }
                        }
                        break;
                    default:
                        return t.rectActive;
                }
            }
        }
        // If the player's right side is actually on a neighbor tile, check that too
        if (tempX + 16 - t.bx >= 16) {
            Tile t2 = null;
            if (tempX + 16 - t.bx > 16)
                t2 = Utils.getTile(Utils.cC(t.bx + 16, t.by));
            if (tempX + 16 - t.bx < 16)
                t2 = Utils.getTile(Utils.cC(t.bx - 16, t.by));
            if (t2 != null)
                if (t2.rectActive) {
                    boolean slopeCheck2 = false;

                    for (int i = 0; i < 16; i++) {
                        if (!slopeCheck2) {
                            // \ orientation
                            switch (t2.slope) {
                                case 1:
                                    slopeCheck2 = tempY + 32 - t2.by > (17 - ((tempX + i) - t2.bx)); //if they're below the line: true
                                    if ((tempX + 16 >= t2.bx + 16 && !Main.ZPressed && !longJumping) || (tempX <= t2.bx + 16 && Utils.isTileSolid(Utils.cC(t2.bx - 16, t2.by)))) {
                                        if (tempX <= t2.bx + 16 && Utils.isTileSolid(Utils.cC(t2.bx - 16, t2.by)))
                                            y = -30 + t2.by;
                                        else
                                            y = -30 + t2.by;
                                    } else if (tempX < t2.bx + 16 && !Main.ZPressed && !longJumping) {
                                        y = ((16 - (tempX + 16 - t2.bx)) - 30 + t2.by);
                                        onSlope = 1;
                                    }
                                    if (sides) {
                                        if (tempX > t2.bx + 16 && !longJumping && !rolling) {
                                            slopeCheck2 = true;
                                        }
                                    }
                                    break;
                                // / orientation
                                case 2:
                                    slopeCheck2 = (tempY + 32) - t2.by > ((tempX + i) - t2.bx);
                                    if ((tempX < t2.bx && !Main.ZPressed && !longJumping) || (tempX >= t2.bx && Utils.isTileSolid(Utils.cC(t2.bx + 16, t2.by)))) {
                                        y = -31 + t2.by;
                                    } else if (tempX >= t2.bx && !Main.ZPressed && !longJumping) {
                                        y = ((tempX - t2.bx) - 31 + t2.by);
                                        onSlope = 2;
                                    }
                                    if (sides) {
                                        if (tempX + 16 > t2.bx && !longJumping) {
                                            slopeCheck2 = true;
                                        }
                                    }
                                    break;
                                default:
                                    return t2.rectActive;
                            }
                        }
                    }
                    if (slopeCheck || slopeCheck2) {
                        yv = 0;
                        onGround = true;
                    }
                    return slopeCheck2 || slopeCheck;
                }
            return slopeCheck;
        }
        if (slopeCheck) {
            yv = 0;
            // Prevent the player from continuing their fall when hitting the side of a slope tile
            onGround = true;
        }
        return slopeCheck;
    }


	
	/**
	 * @return the x position that the player would be using if their hitbox was on solid ground, with regard to discrepancy created by slopes
	 */
	protected static double getGroundX() {
		double x = hitbox.x + (Player.dir ? 8 : 0);
		
		if (onSlope == 1) {
			x = hitbox.x+8;
		} else if (onSlope == 2) {
			x = hitbox.x-8;
		}
		
		return x;
	}
	
	/**
	 * Forcibly returns the cap to the player, if it is thrown.
	 */
	protected static void forceCapReturn() {
		if (!cap_thrown) {
			return;
		}
		
		if (cap_scarecrowHold > 0) {
			for (Tile t : Main.trampleSwitches) {
				if (t.type == 73) {
					t.trampleTime = 0;
				}
			}
			
			cap_scarecrowHold = 0;
			cap_throwDirection = false;
			cap_framesThrown = 19;
		}
		
		cap_thrown = false;
		upThrow = false;
		downThrow = false;
		cap_xv = 0;
		cap_yv = 0;
		
		SoundManager.stop(SoundManager.cap_spin);
		SoundManager.stop(SoundManager.cap_spinhold);
		SoundManager.playSound(SoundManager.poof, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
		Main.effects.add(new Effect(5, "6", (int) (cap_x), (int) (cap_y), 0, 0, 0, 0, 60));
		SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width/2 - Main.scrx, y-Main.scry);
	}
	
	protected static void forceCapReturn_Silent() {
		if (!cap_thrown) {
			return;
		}
		
		if (cap_scarecrowHold > 0) {
			for (Tile t : Main.trampleSwitches) {
				if (t.type == 73) {
					t.trampleTime = 0;
				}
			}
			
			cap_scarecrowHold = 0;
			cap_throwDirection = false;
			cap_framesThrown = 19;
		}
		
		cap_thrown = false;
		upThrow = false;
		downThrow = false;
		cap_xv = 0;
		cap_yv = 0;
		
		SoundManager.stop(SoundManager.cap_spin);
		SoundManager.stop(SoundManager.cap_spinhold);
	}
	protected static Point[] dev_panelCorner = {new Point(-1, -1), new Point(-1, -1)};
	protected static int dev_panelSelect = 0;
	
	/**
	 * Updates the player for developer build mode.
	 */
	protected static void doDevBuildUpdates() {
		fallDistance = 0;
		if (Main.stillTimePrompts > 0) {
			Main.stillTimePrompts--;
		}
		int tx = (int) ((Math.round((int) x/16))*16);
		int ty = (int) ((Math.round((int) y/16))*16);
		
		int speed = dev_timeHeld > 30 ? 5 : 2;
		if (!dev_toolMenuOpen && !Main.XPressed) {
			if (Main.upPressed) {
				y -= speed;
				dev_timeHeld++;
			} else if (Main.downPressed) {
				y += speed;
				dev_timeHeld++;
			} else if (Main.leftPressed) {
				x -= speed;
				dev_timeHeld++;
			} else if (Main.rightPressed) {
				x += speed;
				dev_timeHeld++;
			} else {
				dev_timeHeld = 0;
			}
		}
		
		if (cap_thrown) {
			forceCapReturn();
		}
		
		if (Main.ZPressed && dev_toolCooldown == 0 && !dev_toolMenuOpen && newZPress) {
			if (dev_panelSelect == 1) {
				Point origCorner = new Point(dev_panelCorner[0].x, dev_panelCorner[0].y);
				dev_panelCorner[1] = new Point(Math.max(origCorner.x, tx), Math.max(origCorner.y, ty));
				dev_panelCorner[0] = new Point(Math.min(origCorner.x, tx), Math.min(origCorner.y, ty));
				dev_panelSelect++;
				if (dev_panelSelect > 2) {
					dev_panelSelect = 0;
				}
				dev_toolCooldown = 6;
			} else {
				doDevPlaceTile(dev_currentTool, tx, ty);
			}
		}
				
		if (Main.XPressed && dev_toolCooldown == 0) {
			if (Main.leftPressed && dev_currentTool.type > 0) {
				dev_currentTool = new Tile(dev_currentTool.type-1, "dataONLY", -999, -999);
				dev_toolCooldown = 4;
				SoundManager.playSound(SoundManager.uicursor);
			} else if (Main.rightPressed && dev_currentTool.type <= Main.cachedTileImages.length) {
				dev_currentTool = new Tile(dev_currentTool.type+1, "dataONLY", -999, -999);
				dev_toolCooldown = 4;
				SoundManager.playSound(SoundManager.uicursor);
			} else if (Main.upPressed && Utils.isTileActive(Utils.cC(tx, ty)) && newUpPress) {
				dev_toolCooldown = 4;
				Tile t = Utils.getTile(Utils.cC(tx, ty));
				dev_currentTool = new Tile(t.type+2, "dataONLY", -999, -999);
				dev_currentTool.meta = t.meta;
				dev_currentTool.tileContents = t.tileContents;
				dev_currentTool.challengeID = t.challengeID;
				SoundManager.playSound(SoundManager.uitomodeselect);
				newUpPress = false;
			} else if (Main.downPressed) {
				if (dev_panelSelect == 0) {
					dev_panelCorner[0] = new Point(tx, ty);
					SoundManager.playSound(SoundManager.uicursor);
				} else if (dev_panelSelect == 1) {
					Point origCorner = new Point(dev_panelCorner[0].x, dev_panelCorner[0].y);
					dev_panelCorner[1] = new Point(Math.max(origCorner.x, tx), Math.max(origCorner.y, ty));
					dev_panelCorner[0] = new Point(Math.min(origCorner.x, tx), Math.min(origCorner.y, ty));
					SoundManager.playSound(SoundManager.uicursor);
				} else {
					dev_panelCorner[0] = new Point(-1, -1);
					dev_panelCorner[1] = new Point(-1, -1);
					SoundManager.playSound(SoundManager.uitomodeselect);
				}

				dev_panelSelect++;
				if (dev_panelSelect > 2) {
					dev_panelSelect = 0;
				}
				dev_toolCooldown = 6;
			}
		}

		if (Main.CPressed && dev_toolCooldown == 0) {
			dev_toolCooldown = 12;
			dev_toolMenuOpen = !dev_toolMenuOpen;
			if (MenuManager.devClearCheck > 0) {
				MenuManager.devClearCheck = 0;
			}
			if (dev_toolMenuOpen) {
				SoundManager.stop(SoundManager.uidecide);
				SoundManager.playSound(SoundManager.uipause);
			} else {
				SoundManager.stop(SoundManager.uipause);
				SoundManager.playSound(SoundManager.uidecide);
			}
		}

		if (dev_toolCooldown > 0) {
			dev_toolCooldown--;
		}
	}
	
	/**
	 * Places a tile at the given tile position with the given tool.
	 * 
	 * @param dev_currentTool current tool
	 * @param tx x tile position
	 * @param ty y tile position
	 * @return false if the position is out of bounds or no tool is given, true otherwise
	 */
	protected static boolean doDevPlaceTile(Tile dev_currentTool, int tx, int ty) {
		Tile tile;
		try {
			tile = Main.world[Utils.cC(tx, ty)];
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
		
		if (dev_currentTool == null) {
			return false;
		}

			if (dev_currentTool.type == 0) { //AIR
				Utils.removeGlobalUpdateFlag(tx, ty);
				Main.world[Utils.cC(tx, ty)] = null;
			} else if (dev_currentTool.type == 1) { //SLOPES
				if (Main.world[Utils.cC(tx, ty)] == null) {
					SoundManager.playSound(SoundManager.uierror);
					dev_toolCooldown = 4;
				} else if (Main.world[Utils.cC(tx, ty)].noSlope) {
					SoundManager.playSound(SoundManager.uierror);
					dev_toolCooldown = 4;
				} else {
					String slopeName = "";
					int oldSlope = Main.world[Utils.cC(tx, ty)].slope;
					switch(oldSlope) {
					case 0:
						slopeName = "slopeupleft";
						break;
					case 1:
						slopeName = "slopeupright";
						break;
					case 2:
						slopeName = "slopedownleft";
						break;
					case 3:
						slopeName = "slopedownright";
						break;
					case 4:
						slopeName = "";
						break;
					}
					int contents = Main.world[Utils.cC(tx, ty)].tileContents;
					int challenge = Main.world[Utils.cC(tx, ty)].challengeID;
					Main.world[Utils.cC(tx, ty)] = new Tile(Main.world[Utils.cC(tx, ty)].type, slopeName, tx, ty);
					Main.world[Utils.cC(tx, ty)].tileContents = contents;
					Main.world[Utils.cC(tx, ty)].challengeID = challenge;
					dev_toolCooldown = 4;
				}
			} else {
				Tile temp = new Tile(dev_currentTool.type-2, 0, 0);
				
				if (!Utils.isTileActive(Utils.cC(tx, ty))) {
					Utils.playSoundWithVariation("step_smooth_stone", temp.bx+8-Main.scrx, temp.by+8-Main.scry);
				}
				
				if (temp.multipart) {
					if (temp.type == 34) {
						String getMeta = "0";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Utils.placeFurn(dev_currentTool.type-2, getMeta, tx, ty, dev_currentTool.tileContents, dev_currentTool.challengeID);
					} else if (Utils.checkGroup(TileID.pipes, temp.type)
							|| Utils.checkGroup(TileID.doors, temp.type)) {
						String getMeta = ";;-999;-999;0";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Utils.placeFurn(dev_currentTool.type-2, getMeta, tx, ty, dev_currentTool.tileContents, dev_currentTool.challengeID);
					} else {
						Utils.placeFurn(dev_currentTool.type-2, tx, ty, dev_currentTool.tileContents, dev_currentTool.challengeID);
					} 
				} else {
					if (temp.type == 55) {
						String getMeta = "3;180;0";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = getMeta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					} else if (temp.type == 38) {
						String getMeta = "180;4;0;en;0;0";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = getMeta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					} else if (temp.type == 36) {
						String getMeta = "3;2;0;240;0";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = getMeta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					} else if (temp.type == 32) {
						String getMeta = "1;90;6";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = getMeta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					} else if (temp.type == 28) {
						String getMeta = "0;300;0";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = getMeta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					} else if (temp.type == 25) {
						String getMeta = "300;1;0;0;0;0;0;en;0;-16;0;0;0";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = getMeta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					} else if (temp.type == 23) {
						String getMeta = "3";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = getMeta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					} else if (temp.type == 15 || temp.type == 74) {
						String getMeta = "1;0;0;en;";
						if (dev_currentTool.meta.equals("0") || dev_currentTool.meta.equals("dataONLY")) {
							
						} else {
							getMeta = dev_currentTool.meta;
						}
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = getMeta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					} else {
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = dev_currentTool.meta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					}
				}
				
				dev_toolCooldown = 8;
			}
		
		return true;
	}

    protected static int climbTileBX = 0, climbTileBY = 0;// if climbing, the x and y of the tile is being climbed

    protected static void doDevBuildDraw(Graphics2D g) {
        // tile-aligned position of the player
        int tx = Math.round((int) x / 16) * 16, ty = Math.round((int) y / 16) * 16;
        Tile base = null;
        if (dev_copyWorldSize.width != -1 && dev_copyWorldSize.height != -1) {
            g.setColor(Color.GREEN);
            int width = dev_copyWorldSize.width * 16, height = dev_copyWorldSize.height * 16;
            g.drawRect((int) (tx - Main.scrx), (int) (ty - Main.scry), (int) width, (int) height);
        }
        if (x > 0 && y > 0) {
            base = Utils.getTilesCloseTo(tx, ty, 0)[0];
        }
        if (base == null) {
            g.setColor(Color.RED);
        } else {
            g.setColor(Color.GREEN);
        }
        if (dev_pipeToLink != null) {
            g.drawLine((int) (dev_pipeToLink.x - Main.scrx) + 8, (int) (dev_pipeToLink.y - Main.scry) + 8, (int) (tx - Main.scrx) + 8, (int) (ty - Main.scry) + 8);
        }
        g.drawRect((int) (tx - Main.scrx), (int) (ty - Main.scry), (int) 16, (int) 16);
        g.setColor(Color.BLUE);
        g.drawRect((int) -Main.scrx, (int) -Main.scry, (int) Main.worldWidth * 16, (int) Main.worldHeight * 16);
        g.drawRect(Main.windowWidth - 16, 0, 16, 16);
        if (Utils.onScreen(Main.worldWarpX, Main.worldWarpY, 30)) {
            g.drawImage(Main.warpMarker, (int) ((int) (Main.worldWarpX - Main.scrx) - 2), (int) ((int) (Main.worldWarpY - Main.scry) - 2), null);
        }
        if (dev_currentTool.type == 0 || dev_currentTool.type == 1) {
            g.drawImage(Main.devToolImages[dev_currentTool.type], Main.windowWidth - 16, 0, null);
        } else {
            g.drawImage(MenuManager.tilesCropped[dev_currentTool.type - 2], Main.windowWidth - 16, 0, null);
        }
        if (!dev_panelCorner[0].equals(new Point(-1, -1)) && !dev_panelCorner[1].equals(new Point(-1, -1))) {
            g.setColor(Color.GREEN);
            int width = dev_panelCorner[1].x - dev_panelCorner[0].x, height = dev_panelCorner[1].y - dev_panelCorner[0].y;
            g.drawRect((int) (dev_panelCorner[0].x - Main.scrx), (int) (dev_panelCorner[0].y - Main.scry), (int) width, (int) height);
            if (dev_toolMenuOpen == false) {
                Text.newText(String.valueOf(width / 16) + " x " + String.valueOf(height / 16), (int) (dev_panelCorner[1].x - Main.scrx), (int) (dev_panelCorner[1].y - Main.scry));
            }
        }
        if (dev_panelSelect == 1) {
            g.setColor(Color.GRAY);
            int x = 0, y = 0, width = 0, height = 0;
            if (tx > dev_panelCorner[0].x) {
                width = tx- dev_panelCorner[0].x;
                x = dev_panelCorner[0].x;
            } else {
                width = dev_panelCorner[0].x - tx;
                x = tx;
            }
            if (ty > dev_panelCorner[0].y) {
                height = ty- dev_panelCorner[0].y;
                y = dev_panelCorner[0].y;
            } else {
                height = dev_panelCorner[0].y - ty;
                y = ty;
            }
            g.drawRect((int) (x - Main.scrx), (int) (y - Main.scry), (int) width, (int) height);
        }
    }

    protected static void playStepSound(boolean water) {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        Utils.playStepSoundForID(finalMat, water, (x + hitbox.width / 2) - Main.scrx, (y + hitbox.height) - Main.scry);
    }

    protected static void playSkidSound() {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        Utils.playSkidSoundForID(finalMat, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
    }

    protected static void playHipDropSound() {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        Utils.playHipDropSoundForID(finalMat, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
    }

    protected static void jumpFromLiquidTest() {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        if (finalMat == 10 || finalMat == 11 || finalMat == 14) {
            if (Main.rand.nextBoolean()) {
                SoundManager.playSound(SoundManager.liquid_jump, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
            } else {
                SoundManager.playSound(SoundManager.liquid_jump2, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
            }
        }
    }

    protected static void fallIntoLiquidTest() {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        if (finalMat == 10 || finalMat == 11 || finalMat == 14) {
            if (Main.rand.nextBoolean()) {
                SoundManager.playSound(SoundManager.liquid_fall, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
            } else {
                SoundManager.playSound(SoundManager.liquid_fall2, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
            }
        }
    }
    protected static Dimension dev_copyWorldSize = new Dimension(-1, -1);

    protected static void removeHack() {
        cap_currentHack = 0;
        SoundManager.playSound(SoundManager.hackend, x + hitbox.width / 2 - Main.scrx, y - Main.scry);
        if (cap_thrown == false) {
            Main.effects.add(new Effect(5, (int) hitbox.getCenterX() - 8, (int) hitbox.getCenterY() - 8 - 4, -1, -1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) hitbox.getCenterX() - 8, (int) hitbox.getCenterY() - 8 - 4, 1, -1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) hitbox.getCenterX() - 8, (int) hitbox.getCenterY() - 8 - 4, -1, 1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) hitbox.getCenterX() - 8, (int) hitbox.getCenterY() - 8 - 4, 1, 1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) hitbox.getCenterX() - 4, (int) hitbox.getCenterY() - 4 - 4, 0, -1.5, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) hitbox.getCenterX() - 4, (int) hitbox.getCenterY() - 4 - 4, 1.5, 0, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) hitbox.getCenterX() - 4, (int) hitbox.getCenterY() - 4 - 4, 0, 1.5, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) hitbox.getCenterX() - 4, (int) hitbox.getCenterY() - 4 - 4, -1.5, 0, 0.9, 0.9, 14));
        } else {
            Main.effects.add(new Effect(5, (int) cap_hitbox.getCenterX() - 8, (int) cap_hitbox.getCenterY() - 8, -1, -1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) cap_hitbox.getCenterX() - 8, (int) cap_hitbox.getCenterY() - 8, 1, -1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) cap_hitbox.getCenterX() - 8, (int) cap_hitbox.getCenterY() - 8, -1, 1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) cap_hitbox.getCenterX() - 8, (int) cap_hitbox.getCenterY() - 8, 1, 1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) cap_hitbox.getCenterX() - 4, (int) cap_hitbox.getCenterY() - 4, 0, -1.5, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) cap_hitbox.getCenterX() - 4, (int) cap_hitbox.getCenterY() - 4, 1.5, 0, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) cap_hitbox.getCenterX() - 4, (int) cap_hitbox.getCenterY() - 4, 0, 1.5, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) cap_hitbox.getCenterX() - 4, (int) cap_hitbox.getCenterY() - 4, -1.5, 0, 0.9, 0.9, 14));
        }
    }

    protected static void dismountClimbing() {
        Tile climb = Utils.getTile(Utils.cC(climbTileBX, climbTileBY)), c1, c2, c3, c4;
        // climbed tile, then left, right, bottom left, bottom right
        if (climbing == false) {
            return;
        }
        if (climb == null) {
            return;
        }
        c1 = Utils.getTile(Utils.cC(climbTileBX - 16, climbTileBY));
        c2 = Utils.getTile(Utils.cC(climbTileBX + 16, climbTileBY));
        c3 = Utils.getTile(Utils.cC(climbTileBX - 16, climbTileBY + 16));
        c4 = Utils.getTile(Utils.cC(climbTileBX + 16, climbTileBY + 16));
        if (c1 != null || c2 != null || c3 != null || c4 != null) {
            x = climb.bx;
            xv = 0;
        }
        climbing = false;
    }

    protected static void tryUpdateHitbox() {
        updateHitbox();
    }
}
