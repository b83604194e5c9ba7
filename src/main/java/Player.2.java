import java.awt.Rectangle;

/**
 * All player state is static, so there is exactly one player and every field persists across
 * levels until something resets it. updatePlayer is the per-frame entry point and reads input from
 * the Main flags.
 */
public class Player {
	//basic positional data
	protected static double x = 0, y = 0;
	protected static double xv = 0, yv = 0;
	
	//platforming data
	protected static Rectangle hitbox = new Rectangle(16, 32);
	protected static boolean onGround = false;
	protected static int coins = 0;
	protected static int hp = 3;
	protected static boolean lifeUpHeart = false;
	protected static int hpLocationTimer = 0;
	protected static int hpShake = 0;
	protected static int invincibilityFrames = 0;
	protected static boolean newZPress = true, newXPress = true, newCPress = true; //unpressed button
	
	//basic movement variables
	protected static boolean dir = false; //true is left, false is right
	protected static boolean crouching = false;
	protected static int hipDrop = 0;
	protected static int hipDropJumpTimer = 0;
	protected static boolean diving = false;
	protected static int bonkTimer = 0; //vertical bonk
	
	//basic animation
	private static int currentFrame = 0; //player animation frame
	protected static int hpLifeUpAnimation = 0; //hearts increase size before raising
	
	//special movement variables
	protected static boolean sliding = false;
	protected static int wallJumpTimer = 0; //disallows slide jump for a moment
	
	protected static double speedCap = 1.75;
	protected static boolean longJumping = false;
	protected static int longJumpType = 0; //cycles 1 to 3 to vary the long jump voice
	
	//oldFrame is used for the footstep sounds when the animation frame changes
	protected static int oldFrame = 0;
	
	protected static boolean rolling = false;
	protected static double rollSpin = 0;
	protected static int rollSpeedCooldown = 0; //can't spam the roll speed boost
	protected static int repeatJumpType = 1, repeatJumpWindow = 0;
	protected static boolean tripleJumping = false, doubleJumping = false;
	protected static int skidTimer = 0; //no movement for this moment after skiding
	
	//3d spins
	protected static boolean sideSomersault = false, backflip = false;
	protected static int flipCount = 0;
	
	protected static int onSlope = 0; //if this is 3, we are on a bumping slope.
	protected static boolean toBonk = false;
	protected static boolean newDownPress = false, oldCrouching = false;
	
	protected static int spinning = 0, spinDrill = 0;
	protected static int[] mashCooldowns = new int[2];
	protected static boolean newLeftPress = false, newRightPress = false;
	protected static int spinMash = 0;
	protected static int heldItem = 0, kickTimer = 0; //0: nothing
	protected static int infiniteLoopFix = 0;
	protected static int spinEffectTimer = 0;
	
	protected static boolean climbing = false;
	protected static int climbTileBX = 0, climbTileBY = 0;
	protected static boolean poleFlipReady = false;
	
	//gimmick and cap mechanics timers
	protected static int throwCapTimer = 0, catchCapTimer = 0, repeatCatchTimer = 0, capSpinEffectTimer = 0; //cappy catch and throw procedures, for animation and cappy flying to and from
	protected static boolean vaulted = false;
	protected static int noThrowTimer = 0; //can't throw again while in the air for a moment
	protected static boolean wallJumped = false;
	protected static int additionalThrowTimer = 0; //extra time to throw capman
	protected static int noSpinTimer = 0;
	protected static int deathCause = 0; //1: fell out of the world
	
	protected static int hipDropThrowTimer = 0; //can do a cool throw upon landing while the timer is active
	protected static double traction = 1; //traction terrain modifier
	
	protected static int longJumpMoveCooldown = 0; //movement disallowed for this moment
	protected static int startRunningTimer = 0, startRunTime = 15; //fixes the little skid problem when turning around in most cases
	protected static boolean forcedCrouch = false; //ceiling check
	protected static int climbCeilingBumpTimer = 0;
	
	protected static boolean tryTripleJumpCelebration = false;
	protected static int celebrationTimer = 0;
	
	protected static int fallDistance = 0; //for a hard landing noise and camera shake.
	protected static int hardFallTimer = 0; //hurt timer after a bad fall so you can't move for a moment
	
	static int[] standingOnMaterials = new int[2]; //variable based on if player is on them
	static int soakedTimer = 0;
	static int inLiquid = 0;
	
	static int lavaBounce = 0;
	static Tile tileGlue = null;
	static int unstickGlue = 0;
	
	static int fuse = 0; //bombs
	
	//items collected data
	protected static boolean[] collectedCoins = new boolean[90],
			collectedCapManText = new boolean[60],
			collectedLocations = new boolean[60],
			collectedHacks = new boolean[30];
	
	protected static int specialGetScene = 0;
	
	//abilities
	protected static boolean vaultBalloon = false;
	protected static int stompInvincibility = 0; //allows player to stomp at a disadvantage while not having invincibility frames for a moment so combos are fun and possible
	protected static boolean hasMap = false;
	protected static boolean wireBuilt = false;
	
	protected static int delayCapEnc = 0; //delays the cappy map dialogue
	
	protected static boolean electroPlayer = false;
	
	//set when an item is kicked with capman inside it
	protected static boolean bipInItem = false;
	
	//for castle sign
	protected static int phonePaid = 0;
	
	protected static boolean cap_thrown = false;
	protected static int cap_currentHack = 0;
	
	/**
	 * Runs once per frame. Order matters: save flags and clamps first, then the dev-mode early
	 * exit, then either normal play, which returns at the end, or the scene branches below it. The
	 * door, pipe and climbing sub-branches each return early. Any counter that must tick in those
	 * states has to be decremented inside them too.
	 */
	protected static void updatePlayer() {
		//dev build:
		if (Main.CPressed && Player.backflip && !Main.devBuildActive && Main.DEV_BUILD) {
			Main.devBuildActive = true;
			newCPress = false;
			MapManager.mapOpen = false;
		}
		// cap_currentHack is 1-based, and 0 means no hack. It is used as index-1 into
		// collectedHacks, so valid values are 1..30.
		if (cap_currentHack != 0 && !collectedHacks[cap_currentHack-1]) {
			collectedHacks[cap_currentHack-1] = true;
		}
		// worldLocation indexes a 60-entry array, so it must stay within 0..59.
		if (!collectedLocations[Main.worldLocation]) collectedLocations[Main.worldLocation] = true;
		if (coins > 9999) coins = 9999;
		if (phonePaid > 0) phonePaid--;
		// hp above 3 is tolerated only while the life-up heart or its animation is running.
		// Otherwise it is pulled back to 3 every frame.
		if (hp > 3 && !lifeUpHeart && hpLifeUpAnimation <= 0) hp = 3;
		
		//dev build mode has its own update
		if (Main.devBuildActive) {
			// Dev mode skips all physics, timers and cap updates below.
			doDevBuildUpdates();
			return;
		}
		
		electroPlayer = false;
		// Normal play only runs while no deposit, wire or ending scene is active. A death scene
		// younger than 60 frames still lets the player move.
		if (Main.deathSceneTimer < 60 && Main.depositScene <= 0 && Main.buildWireScene <= 0 && Main.endingScene <= 0) {
			// During a warp exit above 60 frames the player is frozen without animating, and
			// updateCap is skipped too.
			if (MapManager.warpSceneExit > 60) return;
			
			//door scene on load
			if (Main.doorSceneTimer > 0) {
				// Door entry: only while the timer is above 60, x slides toward doorSceneX at 0.5
				// px per frame. It snaps once within 1 px, so it never oscillates around the
				// target.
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
				// Pipe entry. Above 148 the player moves into the pipe: case 0 moves y up 1, case
				// 1 moves down 1 or 4, cases 2 and 3 move x left or right by 0.5 or 2. Vertical
				// pipes also snap x to pipeSceneX at 4 px per frame.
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
				// The last 31 frames push the player out along pipeSceneDirEnd. For example 1.07
				// px over 31 frames is about 33 px, roughly two tiles.
				if (Main.pipeSceneTimer < 32) {
					switch (Main.pipeSceneDirEnd) {
					case 0: y += 1.07; break;
					case 1: y -= 1.03; break;
					case 2: x += 0.525; break;
					case 3: x -= 0.525; break;
					}
					// Fires exactly once, because the timer passes 31 a single time.
					if (Main.pipeSceneTimer == 31) SoundManager.playSound(SoundManager.pipe);
				}
				Main.pipeSceneTimer--;
				// Crouching is cleared every pipe frame before the hitbox refresh, so the player
				// leaves the pipe standing.
				crouching = false;
				updateHitbox();
				return;
			}
			
			//traction type shenanigans
			startRunTime = (int) (15*(1/traction));
			
			//basic movement
			if ((Main.leftPressed || Main.rightPressed) && hipDrop <= 0 && !diving && hardFallTimer == 0 && !SceneText.lockPlayer && bonkTimer == 0 && wallJumpTimer == 0 && !rolling && skidTimer == 0 && !sideSomersault && !climbing) {
				// Holding left and right together adds no horizontal push. Facing below still
				// updates, with dir becoming true (left).
				if (!Main.leftPressed || !Main.rightPressed) {
					//we can slightly move mario while he's in the air
					if (!onGround && !sliding && (Main.leftPressed || Main.rightPressed)) {
						// Air control adds 0.35 per frame, but not while wall sliding.
						xv += (Main.leftPressed ?-0.35 :0.35);
					} else
					if ((onGround && crouching) || !onGround && backflip) {
						xv += (Main.leftPressed ?-0.15 :0.15);
					} else
					if (longJumping) {
						// During the long-jump cooldown, only input matching the current facing
						// accelerates; reversing waits until the cooldown reaches 0.
						if (longJumpMoveCooldown <= 0 || dir == Main.leftPressed) {
							xv += (Main.leftPressed ?-0.2 :0.2);
						}
					} else {
						double speed = 1.75; //max speed moving on foot
						// Lower traction lowers top speed by three times the shortfall: traction
						// 0.8 gives 1.75 - 0.6 = 1.15. Traction above 1 raises it.
						speed -= (1-traction)*3;
						
						//acceleration calculation
						if (startRunningTimer <= startRunTime) {
							// Start-run ramp: the push is speed*(0.8*(t/T)^1.5 + 0.2). With
							// traction 1 (T = 15): t=0 gives 0.35, t=7 gives about 0.80, t=15
							// gives 1.75. The timer stops at T+1.
							xv += (Main.leftPressed ?-1 :1)*(speed*(0.8*Math.pow(startRunningTimer/(double)startRunTime, 1.5)+0.2));
							startRunningTimer++;
						} else {
							// When momentum is already above normal run speed, only a small 0.25
							// push is added, so existing speed is not overwritten by the full run
							// push.
							if (speedCap > 1.75 || wallJumped && Math.abs(xv) > 1.75) {
								xv += (Main.leftPressed ?-0.25 :0.25); //try to limit air momentum
							} else xv += (Main.leftPressed ?-speed :speed);
						}
					}
				}
				// Facing is frozen during backflips, skids, spins, crouch on ground, cap catches,
				// wall slides, airborne long jumps, and throwCapTimer 1..6.
				if ((!longJumping || onGround) && !backflip && skidTimer == 0 && spinning <= 0 && (!onGround || !crouching) &&
						(throwCapTimer > 6 || throwCapTimer == 0) && catchCapTimer == 0 && !sliding) dir = Main.leftPressed;
				// 20% chance per frame of a footstep particle. inLiquid 1-3 pick a bubble type; 4
				// and 0 both fall through to dust.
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
			// Same particle choice as walking, at 30% per frame while rolling faster than 1 px per
			// frame or skidding.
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
				// Resetting here makes the next press go through the acceleration ramp again
				// instead of jumping straight to full speed.
				startRunningTimer = 0;
			}
			
			//cap stuff for pleasant experience as you play through the game
			if (delayCapEnc > 0) delayCapEnc--;
			// Scans tiles within radius 3 around a point above the player for type 24. This branch
			// does not set collectedCapManText[41] itself, so it re-runs every grounded frame
			// until that flag is set elsewhere.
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
			// Each one-shot dialogue sets its own flag right after starting, so it fires at most
			// once per save.
			if (onGround && hasMap && !collectedCapManText[24] && specialGetScene <= 0 && delayCapEnc <= 0) {
				Utils.startDialogue(77, -1, -1, "cappy");
				collectedCapManText[24] = true;
				SaveManager.tryAutosave(true, false);
			}
			if (onGround && cap_currentHack != 0 && !cap_thrown && Main.loadFileTimer <= 0 && !collectedCapManText[32]) {
				Utils.startDialogue(95, -1, -1, "cappy");
				collectedCapManText[32] = true;
			}
			// The 15 and 30 star-coin prompts only fire before wireBuilt and before flags 19 or 20
			// are set. Flags 35 and 36 keep each one to a single showing.
			if (onGround && Main.worldPause == 0 && Utils.getStarCoinCount() >= 15 && !wireBuilt && !collectedCapManText[19] && !collectedCapManText[20] && !collectedCapManText[35]) {
				Utils.startDialogue(98, -1, -1, "cappy");
				collectedCapManText[35] = true;
			}
			if (onGround && Main.worldPause == 0 && Utils.getStarCoinCount() >= 30 && !wireBuilt && !collectedCapManText[19] && !collectedCapManText[20] && !collectedCapManText[36]) {
				Utils.startDialogue(99, -1, -1, "cappy");
				collectedCapManText[36] = true;
			}
			// Once flag 19 is set, a different pair of prompts takes over, at 15 and 7 coins.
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
			// No flag is set here, so this call repeats every grounded frame while the conditions
			// hold.
			if (onGround && Main.worldPause == 0 && !wireBuilt && collectedCoins[4] && Main.loadFileTimer <= 0) {
				Utils.startDialogue(113, -1, -1, "cappy");
			}
			
			// stillTime counts frames with no movement or up input and caps at 600. Any motion or
			// airborne state resets it to 0.
			if (Main.upPressed || Math.abs(xv) > 0.2 || Math.abs(yv) >= 1 || !onGround) Main.stillTime = 0;
			else {
				Main.stillTime++;
				if (Main.stillTime > 600) Main.stillTime = 600;
			}
			// stillTimePrompts ramps between 0 and 60 by one per frame, rising only after 300
			// still frames.
			if (Main.stillTime >= 300) {
					if (Main.stillTimePrompts < 60) Main.stillTimePrompts++;
			} else {if (Main.stillTimePrompts > 0) Main.stillTimePrompts--;}
			
			//ladder player stuff
			if (climbing) {
				// Climbing branch: it ends with its own copy of the timer decrements and returns,
				// so changes to the shared timers at the end of normal play must be mirrored here.
				fallDistance = 0;
				
				repeatJumpType = 1; doubleJumping = false; tripleJumping = false;
				crouching = false;
				boolean ceiling = false;
				
				xv = 0;
				
				//bump a solid ceiling right above us
				if (hitbox.y < (climbTileBY + 8) && Utils.isTileActive(Utils.cC(climbTileBX, climbTileBY-16))
						&& !Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).pole
						&& !Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).platform) {
					// Bumping a solid tile above pushes the player back down with yv 1 and locks
					// input for 15 frames.
					ceiling = true;
					climbCeilingBumpTimer = 15;
					yv = 1;
					Utils.getTile(Utils.cC(climbTileBX, climbTileBY-16)).bump(0, false, false, (cap_currentHack == 3 && !cap_thrown), (cap_currentHack == 8 && !cap_thrown), false);
					y = climbTileBY + 8;
				}
				// climbTileBY follows the pole upward one tile at a time. Reaching the top with
				// nothing above arms the top flip.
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
					// The pole must continue two tiles below the tracked tile. A missing tile
					// there also dismounts.
					if (!Utils.getTile(Utils.cC(climbTileBX, climbTileBY+32)).pole) {
						dismountClimbing();
					}
				} else {
					dismountClimbing();
				}
				// At the top the player is pinned 24 px above the pole tile with yv 0. Down
				// returns to climbing; Z launches a side somersault.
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
							// The flip moves in the facing direction, using the pole's dir
							// convention set below.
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
						// Up and down together cancel. Up is ignored while a ceiling was hit this
						// frame.
						if (Main.upPressed && Main.downPressed) yv = 0;
						else if (Main.upPressed && (!ceiling)) yv = -1.4;
						else if (Main.downPressed) yv = 1.4;
						else yv = 0;
					}
					if (Main.rand.nextDouble() < 0.2 && yv != 0) Main.effects.add(new Effect(5, "6", (int)x + (dir ?-8 :8), (int)y + 32 - 8, 0.2 * (dir ?1 :-1), 0, 1, 0, 60));
				}
				
				//direction
				if ((Main.leftPressed || Main.rightPressed) && climbCeilingBumpTimer == 0) dir = Main.rightPressed;
				
				// Leaving the pole also happens if the tracked tile is gone, or when pressing down
				// while grounded.
				if (Utils.getTile(Utils.cC(climbTileBX, climbTileBY)) == null || (onGround && Main.downPressed)) {
					climbing = false;
				}
				
				if (Main.ZPressed && newZPress && climbCeilingBumpTimer == 0) {
					newZPress = false;
					// Jumping off moves away from the pole: dir true (right side) gives +3.
					xv = dir ?3 :-3;
					yv = -3;
					dismountClimbing();
					// wallJumpTimer 20 blocks ground movement and wall sliding for 20 frames after
					// jumping off.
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
				// Bonk only counts down on the ground, so a bonk lasts at least until landing.
				if (bonkTimer > 0) bonkTimer -= onGround ?1 :0;
				if (wallJumpTimer > 0) wallJumpTimer--;
				if (rollSpeedCooldown > 0) rollSpeedCooldown--;
				if (repeatJumpWindow > 0) repeatJumpWindow--;
				// Skid only counts down once xv rounds to 0, meaning |xv| < 0.5.
				if (skidTimer > 0 && Math.round(xv) == 0) skidTimer--;
				if (throwCapTimer > 0) throwCapTimer--;
				if (catchCapTimer > 0) catchCapTimer--;
				if (repeatCatchTimer > 0) repeatCatchTimer--;
				if (capSpinEffectTimer > 0) capSpinEffectTimer--;
				// Drains ten times faster on the ground and can end below zero, for example 5 - 10
				// = -5.
				if (noThrowTimer > 0) noThrowTimer -= onGround ?10 :1;
				if (noSpinTimer > 0) noSpinTimer--;
				if (mashCooldowns[0] > 0) mashCooldowns[0]--;
				if (mashCooldowns[1] > 0) mashCooldowns[1]--;
				if (kickTimer > 0) kickTimer--;
				if (spinEffectTimer > 0) spinEffectTimer--;
				if (celebrationTimer > 0) {
					// Any input cancels the celebration, and on a pole so does being airborne or
					// bonked.
					if (!onGround || bonkTimer > 0 || Main.upPressed || Main.downPressed || Main.leftPressed || Main.rightPressed || Main.ZPressed || Main.XPressed) celebrationTimer = 0;
					celebrationTimer--;
					if (celebrationTimer == 14) { //stop all voices and play celebration
						SoundManager.stopAllMarioVoice();
						SoundManager.playSound(SoundManager.mario_celebrate, x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
					}
				}
				if (hardFallTimer > 0) hardFallTimer--;
				
				if (soakedTimer > 0) soakedTimer--;
				// With hack 7 lava bounce drains 4 per frame (1 plus 3), clamped at 0.
				if (lavaBounce > 0) {soakedTimer = 0; spinning = 0; tripleJumping = false; lavaBounce--;
					if (cap_currentHack == 7) {
						lavaBounce -= 3;
						if (lavaBounce < 0) lavaBounce = 0;
					}
				}
				// The held bomb explodes at the player's centre when its fuse reaches 0 and is
				// released from the hand.
				if (fuse > 0 && heldItem == 5) {
					fuse--;
					if (fuse == 0) {
						heldItem = 0;
						Utils.bombPosition((int)(x + hitbox.width/2), (int)(y + hitbox.height/2), false);
					}
				}
				
				// Movement on a pole applies velocity with no tile collision checks.
				x += xv;
				y += yv;
				return;
			}
				
			// Glue offset example: tgy 2 gives 3, tgy -2 gives -1, tgy 0 gives 0. Positive values
			// gain one pixel and negative ones lose one.
			double tileGlueX = tileGlue != null ?tileGlue.tgx :0;
			double tileGlueY = tileGlue != null ?Math.abs((tileGlue.tgy + 1)) * Math.signum(tileGlue.tgy) :0;
			
			// Glue persists only while unstickGlue is positive. Going airborne zeroes it further
			// down, so glue drops on the next frame.
			if (unstickGlue > 0) unstickGlue--;
			else if (tileGlue != null) tileGlue = null;
			
			// Flooring keeps a glued player on whole pixels so the ground probe below stays
			// stable.
			if (tileGlue != null) y = Math.floor(y);
			
			// Friction precedence: lava bounce, then skid, then rolling and flips, then the
			// state-specific cases below. Only the first match applies.
			if (lavaBounce > 0) {
				xv *= 0.98;
			} else if (skidTimer > 0) {
				// With traction 1 a skid keeps 80% of xv per frame.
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
					// Ground friction keeps 0.7/traction of xv: traction 1 gives 0.7, traction 0.8
					// gives 0.875.
					xv *= 0.7/traction;
				} else if (!onGround && (Main.leftPressed || Main.rightPressed)) {
					xv += (Main.leftPressed ?-0.25 :0.25);
				}
			}
			
			// The cap must be applied before xv moves the player, so the collision step never sees
			// an over-limit velocity.
			applySpeedCap();
			
			// Horizontal move first. On overlap the whole step is undone, but xv is kept. hitwall
			// is the signal the wall slide check needs later.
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
					// Holding jump, rising faster than 8, or long jumping uses single gravity;
					// otherwise gravity doubles. The extra 0.065 is skipped for long jumps and
					// dives.
					boolean decreaseGrav = (Main.ZPressed || yv < -8 || longJumping) && !diving; //hold-jump-low
					yv += (!decreaseGrav ?Main.gravity*2 :Main.gravity) + (!longJumping && !diving ?0.065 :0); //second variable is custom fallspeed
				}
			}
			
			if (sliding || spinning > 0) {
				if (spinning > 0) {
					// Spinning caps fall speed at 3. Down in the air overrides this with yv 14 and
					// starts a 20-frame drill.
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
				// Terminal fall speed outside slides and spins is 18.
				if (yv > 18) yv = 18;
			}
			
			boolean oldOnGround = onGround;
			y += yv + tileGlueY;
			updateHitbox();
			// Only a rising player checks the ceiling. On contact the vertical step is undone and
			// yv is zeroed.
			if (yv < 0.0 && inGround(false, false, true)) {
				y -= yv + tileGlueY;
				yv = 0; updateHitbox();
			} else {
				// onGround is recomputed from scratch every frame.
				onGround = false;
				
				infiniteLoopFix = 0;
				// Pushes up one pixel per pass until clear, so the lift equals the penetration
				// depth; a deep overlap takes many passes.
				while (inGround(true, false, false)) {
					yv = 0; y -= 1;
					updateHitbox();
					onGround = true;
				}
				// A one-pixel probe keeps onGround true while resting exactly on a surface with no
				// overlap.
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
			// Returning here skips effects and animation for the frame that started a climb.
			if (climbing) return; //fix the issue where you render for a frame on previous end frame position
			
			// Takeoff effects use last frame's inLiquid, because inLiquid is only recomputed
			// below.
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
	
			// Each slot holds a material id, or -1 for none. If both are valid one is picked at
			// random per frame; if both are -1, finalMat is -1.
			int finalMat = 0;
			if (standingOnMaterials[0] == -1) {
				finalMat = standingOnMaterials[1];
			} else if (standingOnMaterials[1] == -1) {
				finalMat = standingOnMaterials[0];
			} else finalMat = Main.rand.nextBoolean() ?standingOnMaterials[1] :standingOnMaterials[0];
			
			// Materials 11, 10, 12 and 14 map to inLiquid 1-4. Any other material leaves inLiquid
			// at 0.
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
			
			// Any liquid except 3 soaks the player for 300 frames.
			if (inLiquid != 0 && inLiquid != 3) { soakedTimer = 300; }
			
			// fallDistance counts frames spent falling. The thresholds scale by 0.2/gravity: with
			// gravity 0.2, wind starts after 60 frames and a hard landing after 120.
			if (!onGround && yv > 0) fallDistance++;
			if (fallDistance > 1 * 60 * (0.2/Main.gravity)) SoundManager.playMusic(SoundManager.fallwind, true);
			if (fallDistance >= 2 * 60 * (0.2/Main.gravity) && bonkTimer > 0) bonkTimer = 0;
			
			if (onGround && onGround != oldOnGround) {
				// Hard landing: 70 frames of lockout. Long jumps and hip drops are exempt.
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
				// Landing opens a 10-frame window in which the next jump continues the jump chain.
				if (!diving && !longJumping) repeatJumpWindow = 10;
				// Type 4 marks a cap jump, which never continues the chain.
				if (repeatJumpType == 4) repeatJumpType = 1;
				if (tripleJumping) {
					if (tryTripleJumpCelebration) {
						// The celebration needs no input, no held item, and a fall short of a hard
						// landing.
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
			// These repeat outside the landing-frame check, so a state set while already grounded
			// is still cleared.
			if (onGround && backflip) backflip = false;
			if (onGround && sideSomersault) sideSomersault = false;
			if (onGround && additionalThrowTimer != 0) additionalThrowTimer = 0;
			// The mash count resets once both tap windows have expired.
			if (mashCooldowns[0] == 0 && mashCooldowns[1] == 0) spinMash = 0;
			
			// Alternating left and right taps within tapSpeed frames count as mashes. The fifth
			// and later ones start a 30-frame ground spin.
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
					if (spinMash > 4 && !crouching && !rolling && lavaBounce <= 0 && !SceneText.lockPlayer && onGround && !(Math.round(Math.abs(xv)) >= 2) && bonkTimer == 0 && !sliding) {
						spinning = 30;
						if (soakedTimer > 0) soakedTimer = 0;
					}
				}
			}
			// While drilling in the air, holding down keeps spinDrill at 20 and spinning at 2 so
			// the spin never lapses. On the ground both count down.
			if (spinDrill > 0) {if (onGround) {spinDrill--; if (spinning > 0) spinning--;}
			else if (!rolling) {spinDrill = Main.downPressed ?20 :0; spinning = 2;}}
			else if (spinning > 0 && onGround) spinning--;

			// Only one spin loop plays at a time, chosen by drill, ground spin or air spin. Each
			// is started only if not already playing, so the loop is not restarted every frame.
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
				// Up kicks the held item upward; otherwise it goes forward, with "l" or "r"
				// appended for most items. Items 1-8 map to fixed entity types.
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
						// The remaining fuse is passed in the spawn string after ';', so the
						// kicked bomb keeps its countdown.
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
				// Cap-assisted air jump during the catch window. repeatJumpType 4 keeps it out of
				// the ground jump chain.
				yv = -3;
				
				repeatJumpType = 4;
				newZPress = false;
				Utils.playSoundWithVariation("mario_triplejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				Main.effectsFront.add(new Effect(18, hitbox.x - 8, hitbox.y + 16, 0, 0, 0.9, 0.9, 7));
				Main.effects.add(new Effect(10, hitbox.x + 4, hitbox.y + hitbox.height - 4, 0, 2, 0.9, 0.9, 10));
			}
			
			//diving finish
			if (diving && onGround) {
				// A dive keeps its momentum on landing only while a direction or down is held.
				// Down turns it into a roll.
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
				// Hip drop phases: starting at 40, frames 39..20 hang in place (xv and yv held at
				// 0). At 19 in the air, yv becomes 15 and the counter is reset to 20, so it sits
				// at 19-20 until landing. The impact fires on the landing frame at 19.
				if (hipDrop <= 19) {
					if (onGround) {
						// hipDropJumpTimer at or below 0 keeps the impact to a single frame; the
						// impact sets it to 20.
						if (hipDrop == 19 && hipDropJumpTimer <= 0) {
							//player hit the ground
							int dir = 5;
							// Local dir and xv shadow the fields. The counter lets at most 4 of
							// the 10 particles flip to the left.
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
							// Type 45 entities within 100 px that are grounded and have ai[7] at 0
							// are launched once; ai[7] is set to 1 so they are not re-triggered.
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
								// Hidden tiles of type 16 or 22 within 60 px are revealed for 30
								// frames. Challenge tiles only reveal while their challenge timer
								// slot 4 is running.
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
			
			// Drill landing. Here the counter is re-declared inside the loop, so every particle
			// has a 50% chance of going left.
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
				// An impact never shortens an already running jump window.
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
			// Above 30, smoke and fire alternate every 2 frames, offset in front of the facing.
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
				// Jump priority: cap catch, then spin jump, then somersault out of a skid, then
				// jump out of a hip drop, then the normal chain. hipDropJumpTimer below 15 means
				// the first 5 frames after a hip drop landing cannot jump.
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
				
				// Chain: a second press in the window gives a double. A triple needs |xv| above
				// 1.2 and holding the facing direction; anything else drops back to a first jump.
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
				
				// While lava bouncing the chain is forced back to the first jump, and the
				// first-jump impulse below is skipped.
				if (lavaBounce > 0) {repeatJumpType = 1; tripleJumping = false; doubleJumping = false;}
				
				//for first jump
				if (repeatJumpType == 1 && lavaBounce <= 0) {
					// First jump grows with run-up: t=0 gives -6.2, t=15 with T=15 gives -7.2.
					yv = -(6.2+(startRunningTimer/(double)startRunTime));
					Utils.playSoundWithVariation("mario_jump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
				//double jump
				if (repeatJumpType == 2) {
					// Double jump: t=0 gives -6.65, t=T gives -7.1.
					yv = -6.2-0.9*((startRunningTimer/(double)(2*startRunTime))+0.5);
					Utils.playSoundWithVariation("mario_doublejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
				if (repeatJumpType == 3) {
						yv = -8.3;
					Utils.playSoundWithVariation("mario_triplejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				}
				}
				
				// Step sound and liquid splash run for every jump variant above.
				playStepSound(soakedTimer > 0);
				jumpFromLiquidTest();
				
				newZPress = false;
			}
			//start a hipdrop
			if (Main.downPressed && newDownPress && !SceneText.lockPlayer && lavaBounce <= 0 && !onGround && hipDrop == 0 && !crouching && hipDropJumpTimer == 0 && !diving && hardFallTimer == 0 && !climbing && bonkTimer == 0 && !sliding && !rolling && spinning <= 0 && spinDrill <= 0 && !longJumping && !(backflip && yv < 0)
					&& throwCapTimer == 0) {
				// Hip drop start: xv is zeroed and 40 frames begin, the first 20 of them a mid-air
				// hang.
				xv = 0;
				//player tries to hit the floor with everything they have
				hipDrop = 40;
				SoundManager.playSound(SoundManager.hipdrop, x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
				fallDistance = 0;
				newDownPress = false; //unpressed
				backflip = false;
				updateHitbox();
			}
			// A dive is only possible during the hang phase, before the fall begins.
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
				// A slide needs a tile 16 px to the side, input toward it, and a horizontal
				// collision this frame. A slide on the left wall faces right.
				if (Utils.isTileActive(Utils.cC((int)x-16, (int)y)) && Main.leftPressed && hitwall) {
					sliding = true;
					dir = false;
					backflip = false;
					crouching = false;
					// A full run timer means leaving the wall skips the acceleration ramp.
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
					// Pushes away from the wall at 4 and locks input for 20 frames. Each wall jump
					// adds 50 frames of extra throw time.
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
			// A solid, visible, non-platform tile 8 px above blocks long jumps and ends a triple
			// jump on the ground.
			boolean fixLongJumpSpam = false;
			if (ceilingAbove != null) {
				if (ceilingAbove.rectActive && !ceilingAbove.hidden && !ceilingAbove.platform) { //solid ceiling right above
					fixLongJumpSpam = true;
				}
			}
			if (onGround && tripleJumping && fixLongJumpSpam) tripleJumping = false;
			// A long jump needs crouch or roll, down, jump, and holding the facing direction while
			// grounded, with no held item.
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
				
				// The voice cycles 1, 2, 3, 1 across consecutive long jumps.
				longJumpType++;
				if (longJumpType > 3) longJumpType = 1;
				if (longJumpType == 1) SoundManager.playSound(SoundManager.mario_longjump, x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
				if (longJumpType == 2) Utils.playSoundWithVariation("mario_doublelongjump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				if (longJumpType == 3) Utils.playSoundWithVariation("mario_triplejump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
			}
			
			//CROUCH
			if (onGround && hipDropJumpTimer != 10 && !SceneText.lockPlayer && !sideSomersault && spinning <= 0 && lavaBounce <= 0 && hardFallTimer <= 0) {
				// Crouch mirrors the down key while grounded. It is skipped on the single frame
				// when hipDropJumpTimer equals 10.
				crouching = Main.downPressed;
			}
			
			// A hip drop or lava bounce always cancels crouching.
			if (crouching && (lavaBounce > 0 || hipDrop > 0)) crouching = false;
			if (crouching != oldCrouching) {
				oldCrouching = crouching;
				if (crouching && bonkTimer <= 0) SoundManager.playSound(SoundManager.crouch,
						x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
			}
			
			// A backflip needs crouching and holding away from the facing.
			if (crouching && !forcedCrouch && Main.ZPressed && (((Main.leftPressed && !dir) || (Main.rightPressed && dir)) && onGround && bonkTimer == 0 && hipDrop == 0 && !rolling && newZPress && skidTimer == 0 && spinning <= 0 && spinDrill <= 0 && heldItem == 0)) {
				//backflip
				backflip = true; crouching = false;
				newZPress = false;
				newDownPress = false; //prevent hipdrop from being true
				// The backflip spin starts at 54 in the facing sign and then advances 6 per frame.
				rollSpin = 54*(dir ?-1 :1);
				yv = -7.5;
				xv = (dir ?1 :-1)*2;
				Utils.playSoundWithVariation("backflip", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				Utils.playSoundWithVariation("mario_hipdropjump", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry); //used as his high jump sound
			}
			
			// Crouch plus C with no sideways input, while grounded, drops the current hack.
			if (crouching && !forcedCrouch && newCPress && cap_currentHack != 0 && Main.CPressed && !Main.leftPressed && !Main.rightPressed && onGround && !rolling) {
				removeHack();
				newCPress = false;
			}
			
			// forcedCrouch is recomputed each frame from tiles at body height at x+1 and x+15, the
			// two edges of the 16 px hitbox. Z under such a tile bumps it instead of jumping.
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
			// Z with a solid tile 16 px above the grounded player bumps it and consumes the jump.
			if (Utils.isTileActive(Utils.cC((int)x, (int)y-16)) && !forcedCrouch && Main.world[Utils.cC((int)x, (int)y-16)] != null && onGround && Main.ZPressed&& Main.world[Utils.cC((int)x, (int)y-16)].rectActive && !Main.world[Utils.cC((int)x, (int)y-16)].hidden && !Main.world[Utils.cC((int)x, (int)y-16)].platform) {
				Main.world[Utils.cC((int)x, (int)y-16)].bump(0, false, false, false, (cap_currentHack == 8 && !cap_thrown), false);
				newZPress = false; yv = 0;
			}
			//duck roll
			if (crouching && Main.XPressed && onGround && !longJumping && newXPress && !rolling && !SceneText.lockPlayer && skidTimer == 0 && bonkTimer == 0 && heldItem == 0) {
				// Roll variants: out of an early drill (spinDrill 1..14) or a hip drop landing at
				// speed 9, or a plain roll at speed 6.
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
				// Math.round(|xv|) < 0.8 means |xv| < 0.5. The roll stops then unless down is
				// held.
				if (Math.round(Math.abs(xv)) < 0.8 && !Main.downPressed) {
					rolling = false;
					SoundManager.stop(SoundManager.roll);
					xv = 0;
				}
			} if (rolling && Main.XPressed && !SceneText.lockPlayer  && onGround && newXPress && rollSpeedCooldown == 0 && hipDrop == 0 && spinning <= 0) {
				//roll speed boost
				rollSpeedCooldown = 19;
				// The boost can repeat at most once per 19 frames.
				yv = -2;
				SoundManager.playSound(SoundManager.rollsustain, x + hitbox.width/2 - Main.scrx, y+hitbox.height/2 - Main.scry);
				Utils.playSoundWithVariation("mario_roll", x + hitbox.width/2 - Main.scrx, y+8 - Main.scry);
				Main.effects.add(new Effect(((dir) ?12 :13), (int)x + (dir ?8 :-8), (int)y + 16, 0, 0, 0, 0, 15));
				xv = (dir ?-1 :1)*6;
				newXPress = false;
			} if (tripleJumping && yv > -5 && yv < 5 && Main.pipeSceneTimer == 0) {
				// The triple jump spin only advances near the apex, while |yv| < 5.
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
					// These animation frames are foot contacts. The step sound plays once per
					// change into one of them.
					if (currentFrame == 2 || currentFrame == 45 || currentFrame == 29 || currentFrame == 71 || currentFrame == 99 || currentFrame == 114 || currentFrame == 138 || currentFrame == 141) {
						playStepSound(soakedTimer > 0);
						// On the last two step frames, lava heat bumps the player up. It is
						// skipped for the first 30 frames of a 300 bounce, since the bounce only
						// fires below 270.
						if ((currentFrame == 138 || currentFrame == 141) && lavaBounce > 0 && lavaBounce < 270) yv = -1.5; //hot feet
					}
				}
			}
			
			Tile c = getFirstCollisionTile();
			// Slope handling only runs while rolling, and never on slope type 3.
			if (c != null && c.rectActive && rolling && onSlope != 3) {
				slopeDetection(c, false, true);
			}
			
			updateHitbox();
			// Bonks are deferred to here so collision code earlier in the frame only sets the
			// flag.
			if (toBonk) {
				toBonk = false;
				bonk();
			}
			
			//special case, this handles death that isn't sorted by code in other classes
			if (y > Main.worldHeight*16 && Main.deathSceneTimer == 0) {
				// hp is zeroed before damagePlayer so a fall out of the world is always fatal.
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
			
			// This cooldown only counts down here, so it pauses while climbing.
			if (longJumpMoveCooldown > 0) longJumpMoveCooldown--;
			
			//hold up/down counters
			if (Main.upPressed && Main.downPressed) {
				// Hold counters grow only while standing still, fall by 2 when released, cap at
				// 220, and both reset when up and down are held together.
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
				// At 30, which is 40 frames after a 70-frame hard landing, the hard-fall voice
				// replaces any voice still playing.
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
		// During a deposit scene only the catch timer and animation advance.
		if (Main.depositScene > 0) {
			if (catchCapTimer > 0) catchCapTimer--;
			animatePlayer();
		}
		
		//end of the game
		if (Main.endingScene > 0) {
			// The ending spin runs only for endingScene values 521..569; outside that range the
			// spin snaps back to 0.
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
		// Scene frames still update the cap. Normal play and climbing call updateCap themselves
		// before returning.
		updateCap();
	}
}
