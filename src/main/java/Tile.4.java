import java.awt.Point;
import java.awt.Rectangle;

/**
 * State for one world tile, with behaviour chosen by type. Many fields are shared by unrelated
 * types: magicHatTimer drives types 38, 55 and 54, and cloudPlatformAnimRad/Ang also time type
 * 144.
 */
public class Tile {
	
	int bx;
	int by;
	int fsrcx;
	int fsrcy;
	
	int type;
	String meta;
	int currentFrame = 0;
	
	Rectangle rect = new Rectangle(0, 0, 0, 0);
	boolean rectActive = true;
	
	double dx = 0;
	double dy = 0;
	
	/**
	 * Each entry counts down one per update and drives the bounce offset for its direction.
	 */
	int[] bumpTimer = new int[4];
		
	/**
	 * The type of Entitiy inside of this ? block. 
	 * If this value is less than 0, it only contains coins.
	 */
	protected int tileContents = 0;
	
	/**
	 * Counts down only while above 0, so -1 stays idle.
	 */
	protected int coinGameTimer = -1;
	
	protected int coinGameBumpCooldown = 0;
	
	protected boolean platform = false;
	
	protected int width = 1;
	
	boolean cutsceneDoor = false;
	
	int spawnOffsetX = 0;
	int spawnOffsetY = 0;
	
	/**
	 * Metadata for entities spawned by this tile.
	 */
	String enemyMeta = "";
	
	boolean enemySpawned = false;
	
	int donutFallTimer = 0;
	
	boolean playerStandingOn = false;
	
	/**
	 * Allows a tile to be hidden.
	 */
	boolean hidden = false;
	
	/**
	 * For doors and checkpoints, the shaking animation.
	 */
	short doorShakeAnimation = 0;
	
	/**
	 * Countdown until this tile transforms into a normal coin block.
	 */
	short hiddenCoinTransform = 0;
	
	/**
	 * Countdown for revealing hidden tiles.
	 */
	short revealHiddenTiles = 0;
	
	/**
	 * For cloud platforms.
	 */
	int cloudPlatformTimer = 0;
	
	double cloudPlatformAnimRad = 0.4;
	double cloudPlatformAnimAng = 0;
	
	/**
	 * The challenge ID.
	 */
	int challengeID = 0;
	
	/**
	 * For use with Trample Switches.
	 */
	int trampleTime = 0;
	int trampleReset = 0;
	int trampleChallenge = 0;
	int trampleCollectableType = 0;
	int trampleCollectableAmount = 0;
	boolean trampleUsed = false;
	boolean trampleCompleted = false;
	/**
	 * [0] above 0 enables a 180-update camera pan, with the world paused, to ([1], [2]) when the
	 * challenge starts.
	 */
	int[] cameraHighlightData = new int[3];
	
	boolean trampleQueuePress = false;
	
	int burnerTime = 0;
	int burnerCounter = 0;
	
	short hatTrampOpen = 0;
	byte hatTrampShake = 0;
	double hatTrampRotate = 0;
	
	double fireBarAngle = 0;
	double fireBarBallAngle = 0;
	double fireBarChange = 0;
	
	Rectangle[] fireBarFireBalls;
	
	short boneBumpTimer = 0;
	boolean boneDestroy = false;
	short boneDestroyDelay = 0;
	
	/**
	 * Movement speed of moving platforms.
	 */
	double platformSpeed = 0;
	/**
	 * The direction of rideable platforms. Horizontal if true, vertical if false.
	 */
	boolean platformTravelDirecton = false;
	int platformDelay = 0;
	/**
	 * For moving platforms, true means up when vertical and right when horizontal. Icicles keep it
	 * true until they have warned.
	 */
	boolean platformDir = true;
	int platformTimer = 0;
	
	double tgx;
	double tgy;
	
	/**
	 * Greater than 0: active.
	 * <br>
	 * 0: inactive.
	 * <br>
	 * Less than 0: shaking before becoming active.
	 */
	byte platformStarted = 1;
	
	int magicHatDelay = 0;
	int magicHatTimer = 0;
	short magicHatMaxEntity = 8;
	
	short powBumpTimer = 0;
	
	byte cannonDir = 0;
	
	short checkpointTriggerCooldown = 0;
	short checkpointAnim = 0;
	
	short ableToTalkAnim = 0;
	short ableToTalkFade = 0;
	short talkCooldown = 0;
	
	byte crateHealth = 3;
	
	/**
	 * tgx and tgy are reset on every call; only type 36 sets them.
	 */
	protected void updateTile() {
		tgx = 0;
		tgy = 0;

		initializeTilebox();

		// These types place their rect themselves further down.
		if (type != 17 && type != 153 && type != 33 && type != 36 && type != 145) {
			rect.setLocation(bx, by);
		}
		
		// Type 143 needs an active tile directly above. Without one it interacts only on frame 0,
		// then is destroyed.
		if (type == 143 && !Utils.isTileActive(Utils.cC(bx, by - 16))) {
			
			if (currentFrame == 0) {
				interact(false, true);
			}
			destroy();
		}
		
		if (type != 154) {
			
		}
		
		if (type == 53 && platformStarted > 1 && Main.endingScene <= 0) {
			if (Player.cap_hitbox.intersects(rect) && Player.cap_throwDirection && Player.cap_thrown) {
				// The 600-update ending scene needs cap_currentHack 0 and the wire built;
				// otherwise the cap bounces back.
				if (Player.cap_currentHack == 0 && Player.wireBuilt) {
					Main.endingScene = 600;
					SoundManager.playSound(SoundManager.hackstart);
					Main.endSceneStartX = (int) Player.x;
					Main.endSceneStartY = (int) Player.y;
					
					Main.endSceneDestX = bx + 8;
					Main.endSceneDestY = by + 8;
					
					Player.cap_x = bx;
					Player.cap_y = by - 4;
					Player.cap_xv = 0;
					Player.cap_yv = 0;
					Player.cap_currentFrame = 1;
					Player.cap_spinAngle = 0;
					
					Player.dir = false;
					
					Player.dismountClimbing();
					
					Main.endSceneHoldGameWon = false;
					Main.endSceneHoldGame = 0;
				}else {
					Player.reflectCap(SoundManager.batteryuse, false);
					SoundManager.playSound(SoundManager.cap_hit, (int) (Player.cap_x - Main.scrx) - 6, (int) (Player.cap_y - Main.scry));
				}
			
			}
			// Steps 3 per update and resets after passing 360: 360, 363, 0.
			platformTimer += 3;
			if (platformTimer > 360) {
				platformTimer = 0;
			}
		}
		
		if (type == 153) {
			rect.setLocation(bx, by + 4);
			rect.setSize(96, 12);
		}
		
		if (type == 145) {
			switch(currentFrame) {
			case 0:
				rect.setLocation(bx, by + 2);
				rect.setSize(16, 14);
				break;
			case 1:
				rect.setLocation(bx, by);
				rect.setSize(14, 16);
				break;
			case 2:
				rect.setLocation(bx, by);
				rect.setSize(16, 12);
				break;
			case 3:
				rect.setLocation(bx + 2, by);
				rect.setSize(14, 16);
				break;
			case 4:
				rect.setLocation(bx, by + 2);
				rect.setSize(14, 14);
				break;
			case 5:
				rect.setLocation(bx + 2, by + 2);
				rect.setSize(14, 14);
				break;
			case 6:
				rect.setLocation(bx, by);
				rect.setSize(14, 14);
				break;
			case 7:
				rect.setLocation(bx + 2, by);
				rect.setSize(14, 14);
				break;
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				rect.setLocation(bx, by);
				rect.setSize(16, 16);
				break;
			}
		}
		
		
		if (type == 38) {
			
			rect.setSize(32, 32);
			
			// The angle steps 10 while the radius is above 0, else 5, and wraps after 360. The
			// radius decays 0.4 per update, so the 20 set after a spawn settles in about 50
			// updates.
			cloudPlatformAnimAng += (cloudPlatformAnimRad > 0) ? 10 : 5;
			
			if (cloudPlatformAnimAng > 360) {
				cloudPlatformAnimAng = 0;
			}
			
			if (cloudPlatformAnimRad > 0.4) {
				cloudPlatformAnimRad -= 0.4;
			}

			// The timer counts down to -1, then reloads magicHatDelay, so attempts come every
			// magicHatDelay+1 updates (60 gives one per 61). A skipped spawn still reloads the
			// timer.
			magicHatTimer--;
			
			if (magicHatTimer < 0) {
				magicHatTimer = magicHatDelay;
				
				int en = 0;
				
				boolean spawn = true;
				
				// Only entities of the spawned type within 500 px of (bx+16, by+16) count against
				// magicHatMaxEntity.
				for (Entity e : Main.entities) {
					if (e.type == tileContents) {
						if (new Point((int) e.x, (int) e.y).distance(new Point(bx + 16, by + 16)) < 500) {
							en++;
						}
					}
				}
				
				if (en >= magicHatMaxEntity) {
					spawn = false;
				}
				
				if (spawn) {
					spawn = Utils.onScreen(bx + 8 + spawnOffsetX,  by + 32 + spawnOffsetY, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()));
				}
				
				if (spawn) {
					Main.entities.add(new Entity(tileContents, enemyMeta, bx + 8 + spawnOffsetX,  by + 32 + spawnOffsetY));
					
					Main.effects.add(new Effect(5, bx + 0,  by + 24, -0.5, 1.5, 0.9, 0.9, 24));
					Main.effects.add(new Effect(5, bx + 0,  by + 24, -0.5, 3, 0.9, 0.9, 24));
					
					Main.effects.add(new Effect(5, bx + 16,  by + 24, 0.5, 1.5, 0.9, 0.9, 24));
					Main.effects.add(new Effect(5, bx + 16,  by + 24, 0.5, 3, 0.9, 0.9, 24));
					
					Main.effects.add(new Effect(5, bx + 8,  by + 24, 0, 2, 0.9, 0.9, 24));
					Main.effects.add(new Effect(5, bx + 8,  by + 24, 0, 4, 0.9, 0.9, 24));

					cloudPlatformAnimRad = 20;
					cloudPlatformAnimAng = 180;
				}
			}
		}
		
		if (type == 71) {
			// Health 3, 2 and 1 give frames 0, 1 and 2; 0 or below stays at 2.
			currentFrame = 3 - crateHealth;
			if (crateHealth <= 0) {
				currentFrame = 2;
			}
		}
		
		if (type == 144) {
			// This local hides the width field. Here the radius counts ticks: every 6th update the
			// offset moves 1 px left, wrapping to -24 once below -(half image width) - 24.
			int width = Main.cachedEffectImages[73][0].getWidth();
			cloudPlatformAnimRad++;
			if (cloudPlatformAnimRad > 5) {
				if (cloudPlatformAnimAng < -width / 2 - 24) {
					cloudPlatformAnimAng = -24;
				}
				cloudPlatformAnimAng -= 1;
				cloudPlatformAnimRad = 0;
			}
		}
		
		if (type == 55) {
			boolean a = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			boolean c = Utils.isTileActive(Utils.cC(bx, by - 32));
			
			// Fires only with no active tile above and one below. Otherwise the frame is 2 with
			// tiles one and two above, and 1 in every other case.
			if (!a && b) {
				currentFrame = 0;
				magicHatTimer--;
				// The cannon fires once the timer runs from 30 to below 0, so the warning plays 31
				// updates ahead. With magicHatDelay under 30 the warning never plays.
				if (magicHatTimer - 30 == 0) {
					SoundManager.playSound(SoundManager.cannonfirepre, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);

				}
				if (magicHatTimer < 0) {
					magicHatTimer = magicHatDelay;
					
					// cannonDir 0 never fires; 1 fires left, 2 right, 3 both. Each side checks its
					// own spawn point.
					if (cannonDir != 0) {
						if (Utils.onScreen(bx - 16,  by, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
							if (cannonDir == 1 || cannonDir == 3) {//Left
								Main.effects.add(new Effect(5, bx - 8, by, -1.0, 0.0, 0.9, 0.9, 24));
								Main.effects.add(new Effect(5, bx - 8, by, -1.0, 1.0, 0.9, 0.9, 24));
								Main.effects.add(new Effect(5, bx - 8, by, -1.0, -1.0, 0.9, 0.9, 24));
								Main.entities.add(new Entity(27, "r", bx - 16, by));
								SoundManager.playSound(SoundManager.cannonfire, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
							}
						}
						if (Utils.onScreen(bx + 16,  by, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
							if (cannonDir == 2 || cannonDir == 3) {
								Main.effects.add(new Effect(5, bx + 8, by, 1.0, 0.0, 0.9, 0.9, 24));
								Main.effects.add(new Effect(5, bx + 8, by, 1.0, 1.0, 0.9, 0.9, 24));
								Main.effects.add(new Effect(5, bx + 8, by, 1.0, -1.0, 0.9, 0.9, 24));
								Main.entities.add(new Entity(27, "l", bx + 16, by));
								SoundManager.playSound(SoundManager.cannonfire, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
							}
						}
					}
				}
			}else if (a && c) {
				currentFrame = 2;
			}else {
				currentFrame = 1;
			}
		}
		
		if (type == 54) {
			boolean a = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			
			if (a && !b) {
				currentFrame = 2;
			}else if (!a && b) {
				magicHatTimer++;
				if (magicHatTimer > 20) {
					magicHatTimer = 0;
				}
				// The timer cycles 0-20, so frame 0 shows for 11 updates and frame 1 for 10.
				currentFrame = magicHatTimer > 10 ? 1 : 0;
			}else {
				currentFrame = 2;
			}
		}
		
		if (type == 49 || type == 108) {
			// e.g. 37 gives frame 2; 50 and above are capped to 3.
			currentFrame = (int) (Main.shinyFlashTimer / 12.5);
			if (currentFrame > 3) {
				currentFrame = 3;
			}
		}
		
		if (type == 107) {
			if (rect.intersects(Player.hitbox)) {
				interact(false, false);
			}
		}
		
		if (type == 151) {
			if (rect.intersects(Player.hitbox)) {
				Main.tutorialSceneTrigger = 10;
			}
		}
		
		if (type == 23) {
			
			cloudPlatformAnimAng += (cloudPlatformAnimRad > 0) ? 10 : 5;
			
			if (cloudPlatformAnimAng > 360) {
				cloudPlatformAnimAng = 0;
			}
			
			if (cloudPlatformAnimRad > 0.4) {
				cloudPlatformAnimRad -= 0.4;
			}
			// Meta's first field is the cloud width in tiles. While active, the rect spans it
			// centred on this tile: 3 gives 48 px starting at bx-16.
			int size = Integer.parseInt(meta.split(";")[0]);
			if (cloudPlatformTimer > 0) {
				rect.setSize(size * 16, 16);
				rect.setLocation(bx - (8 * (size - 1)), by);
			}else {
				rect.setSize(16, 16);
				rect.setLocation(bx, by);
			}
			
		}
		
		if (type == 32) {
			
			// Wraps only when above 360, e.g. 365 becomes 5.
			fireBarAngle += fireBarChange;
			if (fireBarAngle > 360) {
				fireBarAngle = fireBarAngle % 360;
			}
			
			fireBarBallAngle -= 8;
			if (fireBarBallAngle < 0) {
				fireBarBallAngle = 360;
			}
			

			// fireBarFireBalls must be set for type 32. Ball i sits 8*i px out from (bx+4, by+4);
			// while hidden, the balls keep their old spots and do no damage.
			for (int i = 0; i < fireBarFireBalls.length; i++) {
				if (!hidden) {
					Point p = Utils.rotateAroundPoint(bx + 4, by + 4, fireBarAngle, (i * 8));
					fireBarFireBalls[i].x = p.x;
					fireBarFireBalls[i].y = p.y;
					
					if (fireBarFireBalls[i].intersects(Player.hitbox)) {
						Player.deathCause = 0;
						Player.damagePlayer(1, true);
					}
				}
			}
			
		}
		
		if (type == 30 || type == 29 || type == 35) {
			
			rect.setLocation(bx, by + 8);
			rect.setSize(16, 8);
			
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (above) {
				above = !Utils.getTile(Utils.cC(bx, by - 16)).hidden;
			}
			
			if (above) {
				currentFrame = 4;
			}else {
				// Cycles frames 0-3, one per 12 ticks of a 48-tick cycle (30 gives 2). Frame 4
				// means a visible active tile sits above.
				currentFrame = (Main.shinyFlashTimer % 48) / 12;
			
				// Type 30 has a 1 in 100 chance per update to emit an effect.
				if (type == 30 && Main.rand.nextDouble() < 0.01) {
					Main.effects.add(new Effect(25, bx + Utils.randomNum(0,  8), by, Utils.randomNum(-0.5,  0.5), -0.5, 1, 1, 190));
				}
			}
		}
		
		if (type == 134) {
			currentFrame = (Main.shinyFlashTimer % 48) / 12;
		}
		
		if (type == 70) {
			currentFrame = (int) Math.floor(Main.shinyFlashTimer / 12.5);
			if (currentFrame > 3) {
				currentFrame = 3;
			}
		}
		
		if (type == 60) {
			rect.setLocation(bx, by + ((currentFrame == 1 || currentFrame == 2) ? 2 : 0));
		}
		
		if (Utils.checkGroup(TileID.pipeBlockHor, type)) {
			rect.setLocation(bx, by + (currentFrame == 0 ? 2 : 0));
		}
		
		// currentFrame here is the previous update's, since it is reloaded from meta further down.
		if (type == 34) {
			if (currentFrame != 0) {
				rect.setLocation(bx + 8, by);
				
				// Falling needs tileContents above 0 on the tile at (fsrcx, fsrcy). The icicle
				// drops for a player below it within 20 px, never in dev builds, and warns once
				// within 40 px, after which platformDir is false.
				if (Utils.getTile(Utils.cC(fsrcx,  fsrcy)) != null) {
					boolean ableToFall = Utils.getTile(Utils.cC(fsrcx,  fsrcy)).tileContents > 0;
					if (Math.abs(rect.x - 8 - Player.x) < 20 && ableToFall) {
						
						if (!Main.devBuildActive && Player.y > by) {
							SoundManager.playSound(SoundManager.iciclefall, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);

							Main.entities.add(new Entity(12, bx, by - 16));
							
							Utils.destroyFurn(this);
						}
					}
					
					if (Math.abs(rect.x - 8 - Player.x) < 40 && platformDir && ableToFall) {
						
						if (Player.y > by) {
							platformDir = false;
							SoundManager.playSound(SoundManager.iciclewarn, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
						}
							
						
					}
				}
			}
		}

		// Only the origin tile (bx, by equal to fsrcx, fsrcy) handles talking.
		if (type == 72) {
			if (bx == fsrcx && by == fsrcy) {
				boolean facing = (Player.dir && bx <= Player.x || !Player.dir && bx >= Player.x);
				if (Utils.distanceToPlayerCenter(bx + 16, by + 16) < 50 && Player.onGround && facing) {

					// The fade ramps from 0 to 10 while in range and drops 1 per update outside
					// it.
					ableToTalkFade++;
					if (ableToTalkFade > 10) {
						ableToTalkFade = 10;
					}
					
					ableToTalkAnim += 5;
					if (ableToTalkAnim > 360) {
						ableToTalkAnim = (short) (ableToTalkAnim % 360);
					}
					
					// Needs a fresh Z press, no left or right held and no cooldown. newZPress is
					// cleared to consume the press, and the 10-update cooldown blocks repeats.
					if (Main.ZPressed && Player.newZPress && talkCooldown == 0 && !Main.leftPressed && !Main.rightPressed && Player.lavaBounce <= 0) {
						if (Main.introCutscene <= 0 && Main.loadFileTimer <= 0) {
							Player.newZPress = false;
							talkCooldown = 10;
							// A missing or non-numeric second meta field falls back to dialogue 0.
							try {
								Utils.startDialogue(Integer.valueOf(meta.split(";")[1]), bx + 16, by + 16, null);
							}catch (Exception e) {
								Utils.startDialogue(0, bx + 16, by + 16, null);
							}
						}
					}
					
				}else {
					if (ableToTalkFade > 0) {
						ableToTalkFade--;
					}
				}
				
				if (talkCooldown > 0) {
					talkCooldown--;
				}

			}
		}
		
		// Meta is the checkpoint index. A parse error, a bad index or any other exception in this
		// block removes the tile from the world and plays the error sound.
		if (type == 56) {
			rect.setSize(32, 32);
			rect.setLocation(bx - 8, by - 16);
			try {
				int id = Integer.parseInt(meta);
				if (Player.collectedCheckpoints[id]) {
					currentFrame = 3;
					// After checkpointAnim is set to 14: 14-11 give frame 5 (2 if uncollected),
					// 10-7 frame 3 (0), 6-5 frame 4 (1), and 4 and below the base frame.
					if (checkpointAnim > 10) {
						currentFrame = 5;
					}else if (checkpointAnim > 6) {
						currentFrame = 3;
					}else if (checkpointAnim > 4) {
						currentFrame = 4;
					}
				
				}else {
					currentFrame = 0;
					
					if (checkpointAnim > 10) {
						currentFrame = 2;
					}else if (checkpointAnim > 6) {
						currentFrame = 0;
					}else if (checkpointAnim > 4) {
						currentFrame = 1;
					}
				}
				if (checkpointAnim > 0) {
					checkpointAnim--;
				}
				// A thrown cap also triggers the checkpoint, without the hop or kick.
				boolean captrigger = (Player.cap_hitbox.intersects(rect) && Player.cap_thrown);
				if ((Player.hitbox.intersects(rect) || captrigger) && checkpointTriggerCooldown == 0 && Main.deathSceneTimer <= 0) {
					if (Main.loadFileTimer <= 0) {
						Utils.setCheckpointName(id);
						doorShakeAnimation = 6;
						checkpointAnim = 14;
						checkpointTriggerCooldown = 60;
						Utils.playSoundWithVariation("checkpointbounce", bx - (int) Main.scrx + dx, by - (int) Main.scry + dy);
						if (Player.collectedCheckpoints[id]) {
							SoundManager.playSound(SoundManager.checkpointboing, bx - (int) Main.scrx + dx, by - (int) Main.scry + dy);
							Player.recentCheckpointBeta = Main.worldBeta;
							Player.recentCheckpointWorld = Main.worldName;

							Player.recentCheckpointX = bx;
							// The respawn point is one tile above this tile.
							Player.recentCheckpointY = by - 16;
							Player.recentCheckpointWorldLocation = Main.worldLocation;
						}else {
							SoundManager.playSound(SoundManager.checkpoint, bx - (int) Main.scrx + dx, by - (int) Main.scry + dy);
							Player.collectedCheckpoints[id] = true;
							Player.recentCheckpointBeta = Main.worldBeta;
							Player.recentCheckpointWorld = Main.worldName;
							Player.recentCheckpointX = bx;
							Player.recentCheckpointY = by - 16;
							Player.recentCheckpointWorldLocation = Main.worldLocation;
							if (!captrigger) {
								if (Player.onGround) {
									Player.yv = -2;
								}	
								Player.kickTimer = 30;
							}
							// Heals one point when hp is below the maximum (6 with lifeUpHeart,
							// otherwise 3), by damaging -1.
							if (Player.hp < (Player.lifeUpHeart ? 6 : 3)) {
								Player.deathCause = 0;
								Player.damagePlayer(-1, false);
								SoundManager.playSound(SoundManager.heal);
								SoundManager.playSound(SoundManager.lifeup);
							}
						}
						
						// Autosaves on every trigger, first or repeat.
						SaveManager.tryAutosave(true, false);
					}
				}
				// The 60-update cooldown runs down only while the player is outside the rect, so
				// standing in it never retriggers.
				if (!Player.hitbox.intersects(rect) && checkpointTriggerCooldown > 0) {
					checkpointTriggerCooldown--;
				}
			}catch (Exception e) {
				Main.world[Utils.cC(bx, by)] = null;
				SoundManager.playSound(SoundManager.uierror);
			}
		}
		
		if (type == 73) {
			if (bx == fsrcx && by == fsrcy) {
				// This local hides the challengeID field; trample switches key on
				// trampleChallenge.
				int challengeID = trampleChallenge;
				int myTime = Utils.getTrampleSwitchTime(challengeID);
				
				
				
				// Starts only when a press is queued, the challenge has no running time and the
				// switch is unused. trampleUsed is set only when trampleReset is 0 or the
				// challenge is complete, so a resettable switch can start again.
				if (trampleQueuePress && myTime <= 0 && !trampleUsed) {
					if (trampleReset == 0 || trampleCompleted) {
						trampleUsed = true;
					}
					// The bounce below finds entries in Main.trampleSwitches by type and position.
					Main.trampleSwitches.add(clone());
					
					// Challenge row: [0] id, [1] collectable type, [2] amount, [3] reset to 0.
					Main.challengeTimers[challengeID][0] = challengeID;
					Main.challengeTimers[challengeID][1] = trampleCollectableType;
					Main.challengeTimers[challengeID][2] = trampleCollectableAmount;
					Main.challengeTimers[challengeID][3] = 0;
					
					SoundManager.playSound(SoundManager.tramplestart, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);

					if (cameraHighlightData[0] > 0) {
						SoundManager.playSound(SoundManager.challengestart);
						Main.cameraHighlightSceneTimer = 180;
						Main.worldPause = 180;
						Main.cameraHLSX = cameraHighlightData[1];
						Main.cameraHLSY = cameraHighlightData[2];
					}
				}
				
				// The bounce area is the rect joined with the 16x16 box to its right. Only a
				// falling, airborne player is launched.
				if (Player.yv > 0 && myTime > 0 && Player.hitbox.intersects(rect.createUnion(new Rectangle(rect.x + 16, rect.y, 16, 16))) && !Player.onGround) {
					for (Tile t : Main.trampleSwitches) {
						if (t.type == 73 && t.bx == bx && t.by == by) {
							t.trampleTime = 0;
						}
					}
					Player.yv = -6;
		            Player.hipDrop = 0;
		    		Player.vaulted = true;
		    		Player.fallDistance = 0;
		    		
		    		Player.cap_scarecrowHold = 0;
		            Player.cap_throwDirection = false;
		            Player.cap_framesThrown = 19;
		            if (Player.cap_homeGrab > 0) {
		            	Player.cap_homed = true;
		            	Player.cap_homeGrab = 0;
		            }
				}
				
				// When the time reads 1, a switch without reset, or a completed one, is marked
				// used.
				if (myTime == 1) {
					if (trampleReset == 0 || trampleCompleted) {
						trampleUsed = true;
					}
				}
				
				rect.setLocation(bx, (by + ((currentFrame == 2) ? 12 : 10)));
				
				// A queued press lasts only until this tile's next update.
				trampleQueuePress = false;
			}
		}
		
		if (type == 25) {
			int challengeID = trampleChallenge;
			int myTime = Utils.getTrampleSwitchTime(challengeID);
			// Standing on the switch or a queued press (e.g. from a falling bone tile) starts it,
			// under the same rules as type 73.
			if (playerStandingOn || trampleQueuePress) {
				if (myTime <= 0 && !trampleUsed) {
					if (trampleReset == 0 || trampleCompleted) {
						trampleUsed = true;
					}
					Main.trampleSwitches.add(clone());
					
					Main.challengeTimers[challengeID][0] = challengeID;
					Main.challengeTimers[challengeID][1] = trampleCollectableType;
					Main.challengeTimers[challengeID][2] = trampleCollectableAmount;
					Main.challengeTimers[challengeID][3] = 0;
					
					SoundManager.playSound(SoundManager.tramplestart, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					
					if (cameraHighlightData[0] > 0) {
						SoundManager.playSound(SoundManager.challengestart);
						Main.cameraHighlightSceneTimer = 180;
						Main.worldPause = 180;
						Main.cameraHLSX = cameraHighlightData[1];
						Main.cameraHLSY = cameraHighlightData[2];
					}
				}
			}
			
			// When the time reads 1, a resettable, unfinished switch plays the end sound and stays
			// usable; otherwise it is marked used.
			if (myTime == 1) {
				if (trampleReset != 0 && !trampleCompleted) {
					SoundManager.playSound(SoundManager.trampleend, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}else {
					trampleUsed = true;
				}
			}
			
			// An idle, unused switch blinks on shinyFlashTimer > 25 with a 6 px rect. Otherwise it
			// shows frame 2 with a 4 px rect, placed 12 px down instead of 10.
			if (myTime <= 0 && !trampleUsed) {
				
				currentFrame = (Main.shinyFlashTimer > 25) ? 1 : 0;
				rect.setSize(16, 6);
			}else {
				currentFrame = 2;
				rect.setSize(16, 4);
			}
			
			rect.setLocation(bx, (by + ((currentFrame == 2) ? 12 : 10)));
			
			trampleQueuePress = false;
		}
		
		// Fires once burnerCounter exceeds burnerTime, every burnerTime+1 updates. The counter
		// resets even when the spawn point is off screen.
		if (type == 28) {
			burnerCounter++;
			if (burnerCounter > burnerTime) {
				
				boolean successfulSpawn = false;
				
				// currentFrame is the direction. Up and left spawn 48 px out; down and right spawn
				// 16 px out.
				if (currentFrame == 0) {//UP
					if (Utils.onScreen(bx, by - 48, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
						Main.entities.add(new Entity(9, bx, by - 48));
						successfulSpawn = true;
					}
				}else if (currentFrame == 1) {//LEFT
					if (Utils.onScreen(bx - 48, by, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
						Main.entities.add(new Entity(10, "dir", bx - 48, by));
						successfulSpawn = true;
					}
				}else if (currentFrame == 2) {//DOWN
					if (Utils.onScreen(bx, by + 16, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
						Main.entities.add(new Entity(9, "dir", bx, by + 16));
						successfulSpawn = true;
					}
				}else if (currentFrame == 3) {//RIGHT
					if (Utils.onScreen(bx + 16, by, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
						Main.entities.add(new Entity(10, bx + 16, by));
						successfulSpawn = true;
					}
				}
				
				if (successfulSpawn) {
					SoundManager.playSound(SoundManager.burner, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
				
				burnerCounter = 0;
				
			}
		}
		
		//Blinking animation.
		if (type == 2 || type == 4) {
			// Type 4 with a challengeID uses frames 3-5 instead of 0-2. Up to 41 gives frame 0,
			// 42-44 gives 1, 45-47 gives 2, and above 47 gives 1.
			currentFrame = 0 + ((type == 4 && challengeID != 0) ? 3 : 0);
			if (Main.shinyFlashTimer > 41)
				currentFrame = 1 + ((type == 4 && challengeID != 0) ? 3 : 0);
			if (Main.shinyFlashTimer > 44)
				currentFrame = 2 + ((type == 4 && challengeID != 0) ? 3 : 0);
			if (Main.shinyFlashTimer > 47)
				currentFrame = 1 + ((type == 4 && challengeID != 0) ? 3 : 0);
			
		}
		
		if (type == 26) {
			// Not capped: 32 gives frame 5.
			currentFrame = (int) Math.floor(Main.shinyFlashTimer / 6.4);
		}
		
		// Each pass recomputes the offsets and lowers only bumpTimer[i], so every timer drops by
		// exactly one per update and the last pass decides dx and dy. The offset is
		// sin(pi*t/10)*16 truncated: t=5 gives the 16 px peak, t=8 gives 9, t=10 gives 0. Type 36
		// is skipped because its dx and dy hold its travel.
		if (type != 36) {
			for (int i = 0; i < 4; i++) {
				if (bumpTimer[0] > 0) {
					double bt = bumpTimer[0];
					// Index 0 pushes up, 1 down, 2 left and 3 right. A later index overwrites an
					// earlier one on the same axis.
					dy = (int) (Math.sin((Math.PI * bt) / 10) * -16);
				}
				
				if (bumpTimer[1] > 0) {
					double bt = bumpTimer[1];
					dy = (int) (Math.sin((Math.PI * bt) / 10) * 16);
				}
				
				if (bumpTimer[2] > 0) {
					double bt = bumpTimer[2];
					dx = (int) (Math.sin((Math.PI * bt) / 10) * -16);
				}
				
				if (bumpTimer[3] > 0) {
					double bt = bumpTimer[3];
					dx = (int) (Math.sin((Math.PI * bt) / 10) * 16);
				}
				
				if (bumpTimer[i] > 0) {
					bumpTimer[i]--;
				}
				
				if (bumpTimer[0] == 0 && bumpTimer[1] == 0) {
					dy = 0;
				}
				
				if (bumpTimer[2] == 0 && bumpTimer[3] == 0) {
					dx = 0;
				}
			}
		}
		
		if (type == 134) {
			dy = 9;
		}
		
		if (type == 31 && !hidden) {
			
			
			if (Player.hitbox.intersects(rect) && !Player.onGround && Player.yv > 0) {
				
				// An open hat gives the big bounce (-13 with a hip drop, else -11) and reopens for
				// 360 updates. A closed hat opens, for 480, only under a hip drop or spin drill;
				// otherwise it just hops the player.
				if (hatTrampOpen > 0) {
					SoundManager.playSound(SoundManager.hat_t_bounce, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					hatTrampShake = 4;
					
					
					hatTrampOpen = 360;
					
					if (Player.hipDrop > 0) {
						Player.yv = -13;
					}else {
						Player.yv = -11;
					}
					
					Player.spinning = 10;
					Player.tripleJumping = false;
					Player.repeatJumpType = 1;
					Player.bonkTimer = 0;
					
					Player.cancelMoves(true);
				}else {
					if (Player.hipDrop > 0 || Player.spinDrill > 0) {
						hatTrampOpen = (short) (360 + 120);
						hatTrampShake = 12;
					}else {
						hatTrampShake = 8;
					}
					Player.cancelMoves(true);
					Player.yv = -5;
					SoundManager.playSound(SoundManager.hat_t_jump, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					SoundManager.playSound(SoundManager.hat_t_hit, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
			}
			
			if (hatTrampOpen == 0) {
				currentFrame = 0;
			}else {
				boolean framePrior = hatTrampRotate < 2;
				
				// The step is hatTrampOpen/540 per update: about 0.67 right after a 360 reopen and
				// 0.89 after a 480 open, shrinking as the count falls. The clamp lifts a fresh 0
				// to 1, and the wrap keeps the frame within 1 to 3.
				hatTrampRotate += hatTrampOpen / 540.0;
				
				hatTrampRotate = Utils.clamp(hatTrampRotate, 1, 4);
				
				if (hatTrampRotate >= 4) {
					hatTrampRotate = 1;
				}
				
				// Plays once per turn, when the angle crosses 2 from below.
				if (framePrior && hatTrampRotate >= 2) {
					SoundManager.playSound(SoundManager.hat_t_rotate, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
				
				currentFrame = (int) Math.floor(hatTrampRotate);
				if (currentFrame > 3) {
					currentFrame = 3;
				}
				hatTrampOpen--;
				if (hatTrampOpen == 0) {
					hatTrampShake = 8;
					SoundManager.playSound(SoundManager.hat_t_close, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
			}
			
			if (hatTrampShake > 0) {
				hatTrampShake--;
				
				// Integer division on the byte. Starting from 8, the shake goes 7 → -3, 6 → -1, 5
				// → 1, 4 → 2, 3 → -1, then 0.
				switch (hatTrampShake % 4) {
				case 0:
					dx = hatTrampShake / 2;
					break;
				case 1:
					dx = hatTrampShake / 4;
					break;
				case 2:
					dx = -hatTrampShake / 4;
					break;
				case 3:
					dx = -hatTrampShake / 2;
					break;
				}
			}else {
				dx = 0;
			}
		}
		
		if (powBumpTimer > 0) {
			powBumpTimer--;
			
			if (powBumpTimer == 9) {
				if (type == 1 || type == 81 || type == 5) {
					bump(0, false, false, true, false, false);
				}
			}
		}
		
		// This is checked after the decrement above. A tile set to 15 passes the wave on during
		// its fifth update (15 down to 10) and bumps itself on the sixth (9). Neighbours already
		// counting are skipped, which keeps the wave from flowing back, and type 33 never takes
		// part.
		if (powBumpTimer == 10) {
			
			Tile l = Utils.getTile(Utils.cC(bx - 16, by));
			Tile r = Utils.getTile(Utils.cC(bx + 16, by));
			Tile u = Utils.getTile(Utils.cC(bx, by - 16));
			Tile d = Utils.getTile(Utils.cC(bx, by + 16));
			
			if (l != null && l.type != 33 && !(l.powBumpTimer > 0)) {
				// Types 1 and 81 pass the wave on without being bumped here, since they bump
				// themselves at 9. Other types pass it on only when bump(...) returns true. The
				// timer is set through a fresh lookup, and only on an active tile.
				if (l.type == 1 || l.type == 81 || l.bump(2, false, false, true, false, false)) {
					if (Utils.isTileActive(Utils.cC(bx - 16, by))) {
						Utils.getTile(Utils.cC(bx - 16, by)).powBumpTimer = 15;
					}
				}
			}
			
			if (r != null && r.type != 33 && !(r.powBumpTimer > 0)) {
				if (r.type == 1 || r.type == 81 || r.bump(3, false, false, true, false, false)) {
					if (Utils.isTileActive(Utils.cC(bx + 16, by))) {
						Utils.getTile(Utils.cC(bx + 16, by)).powBumpTimer = 15;
					}
				}
			}
			
			if (u != null && u.type != 33 && !(u.powBumpTimer > 0)) {
				if (u.type == 1 || u.type == 81 || u.bump(0, false, false, true, false, false)) {
					if (Utils.isTileActive(Utils.cC(bx, by - 16))) {
						Utils.getTile(Utils.cC(bx, by - 16)).powBumpTimer = 15;
					}
				}
			}
			
			if (d != null && d.type != 33 && !(d.powBumpTimer > 0)) {
				if (d.type == 1 || d.type == 81 || d.bump(1, false, false, true, false, false)) {
					if (Utils.isTileActive(Utils.cC(bx, by + 16))) {
						Utils.getTile(Utils.cC(bx, by + 16)).powBumpTimer = 15;
					}
				}
			}
		}
		
		if (type == 33) {
			if (boneBumpTimer > 0) {
				
				boneBumpTimer--;
				
				// At 10 the bump spreads to bone tiles left and right that are not already
				// counting, so it travels along a row.
				if (boneBumpTimer == 10) {
					
					Tile l = Utils.getTile(Utils.cC(bx - 16, by));
					Tile r = Utils.getTile(Utils.cC(bx + 16, by));
					
					if (l != null && l.type == 33 && !(l.boneBumpTimer > 0)) {
						l.bump(0, false, false, false, false, false);
					}
					
					if (r != null && r.type == 33 && !(r.boneBumpTimer > 0)) {
						r.bump(0, false, false, false, false, false);
					}
				}
			}
			
			if (playerStandingOn && boneDestroyDelay == 0) {
				switch (Utils.randomNum(0, 2)) {
				case 0:
					SoundManager.playSound(SoundManager.bonecrack_1, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 8);
					break;
				case 1:
					SoundManager.playSound(SoundManager.bonecrack_2, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 8);
					break;
				case 2:
					SoundManager.playSound(SoundManager.bonecrack_3, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 8);
					break;
				}
				currentFrame = 1;
				boneDestroy = true;
			}
			
			if (playerStandingOn) {
				if (Player.hipDrop > 0 || Player.spinDrill > 0) {
					Player.cancelMoves(true);
					rectActive = false;
				}
			}
			
			if (boneDestroy) {
				boneDestroyDelay++;
			}
			
			// After 30 updates of delay the tile falls 6 px per update (30 px after 5) until it
			// meets an active tile one tile below its rect. That tile is bumped downward, and a
			// type 25 below gets a queued press.
			if (boneDestroyDelay >= 30) {
				boneDestroyDelay = 30;
				donutFallTimer += 3;
				dy = donutFallTimer * 2;
				rect.y = (int) by + (int) (dy);
				Tile below = Utils.getTile(Utils.cC(bx, rect.y + 16));
				if (below != null && below.rect.intersects(rect) && below.rectActive) {
					SoundManager.playSound(SoundManager.bonebreak, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 8);
					destroy();
					below.bump(1, false, false, false, false, false);
					if (below.type == 25) {
						below.trampleQueuePress = true;
					}
				}
			}else {
				rect.setLocation(bx, by);
			}
		}
		
		if (type == 36) {
			if (platformStarted > 0) {
				if (platformTimer > 0) {
					platformTimer--;
				}
				
				// Once the pause runs out, the platform moves speed+1 px per update. tgy stays 0
				// while rising and holds the step while sinking.
				if (platformTimer <= 0) {
				
					if (platformTravelDirecton) {//Side
						dx += platformDir ? (platformSpeed + 1) : -(platformSpeed + 1);
						tgx = platformDir ? (platformSpeed + 1) : -(platformSpeed + 1);
					}else {//Up/Down
						dy += platformDir ? -(platformSpeed + 1) : (platformSpeed + 1);
						tgy = platformDir ? 0 : (platformSpeed + 1);
					}
				
				}
				
				// Meta's first field is the width in tiles. A non-numeric value throws out of
				// updateTile.
				int size = Integer.parseInt(meta.split(";")[0]);
				
				rect.setSize((size * 16), 16);
				rect.setLocation((int) (bx + dx), (int) (by + dy));
				
				boolean blocked = false;
				
				// Vertical travel checks the cell 48 px above and the one just below for each of
				// the size tiles, within limits of 48 at the top and (worldHeight-1)*16 at the
				// bottom. Each hit turns the platform away from it.
				if (!platformTravelDirecton) {
					for (int i = 0; i < size; i++) {
						if (blockPlatform(Utils.cC((int) (bx + dx + (i * 16)), (int) (by + dy - 48)))) {
							blocked = true;
							platformDir = false;
						}
						if (blockPlatform(Utils.cC((int) (bx + dx + (i * 16)), (int) (by + dy + 16)))) {
							blocked = true;
							platformDir = true;
						}
						
						if (by + dy < 0 + 48) {
							blocked = true;
							platformDir = false;
						}
						if (by + dy > (Main.worldHeight - 1) * 16) {
							blocked = true;
							platformDir = true;
						}
					}
				}else {
					// Horizontal travel checks the cells at the left end and one past the right
					// end, and keeps x between 16 and (worldWidth-1)*16.
					if (blockPlatform(Utils.cC((int) (bx + dx), (int) (by + dy)))) {
						blocked = true;
						platformDir = true;
					}
					if (blockPlatform(Utils.cC((int) (bx + dx + (size * 16)), (int) (by + dy)))) {
						blocked = true;
						platformDir = false;
					}
					
					if ((int) (bx + dx) < 16) {
						blocked = true;
						platformDir = true;
					}
					if ((int) (bx + dx + (size * 16)) > (Main.worldWidth - 1) * 16) {
						blocked = true;
						platformDir = false;
					}
				}
				
				// On a hit the platform pauses for platformDelay and is nudged by platformSpeed
				// (without the +1) in the new direction. A hit during a pause does not restart it.
				// The rect was set before this nudge, so it lags by one update.
				if (blocked && platformTimer <= 0) {
					platformTimer = platformDelay;
					if (platformTravelDirecton) {//Side
						dx += platformDir ? platformSpeed : -platformSpeed;
						tgx = platformDir ? platformSpeed : -platformSpeed;
					}else {//Up/Down
						dy += platformDir ? -platformSpeed : platformSpeed;
						tgy = platformDir ? 0 : platformSpeed;
					}
				}
				
			}else if (platformStarted < 0) {
				// A negative value shakes for that many updates (-20 gives 20), then becomes 1 and
				// starts moving. At 0 only the rect is kept sized.
				int size = Integer.parseInt(meta.split(";")[0]);
				
				rect.setSize((size * 16), 16);
				rect.setLocation((int) (bx + dx), (int) (by + dy));
				
				dx = Utils.randomNum(-2, 2);
				
				platformStarted++;
				
				if (platformStarted == 0) {
					platformStarted = 1;
					dx = 0;
				}
			}else {
				int size = Integer.parseInt(meta.split(";")[0]);
				
				rect.setSize((size * 16), 16);
				rect.setLocation((int) (bx + dx), (int) (by + dy));
			}
		}
		
		if (type == 27) {
			dy = playerStandingOn ? 0 : -1;
		}
		
		// && binds tighter than ||, so type 17 is reactivated whenever donutFallTimer is below
		// 400, even with the player overlapping. Every other type needs the player clear of the
		// rect, the rect inactive, and either the platform flag (type 17 excluded) or type 16.
		if (!rect.intersects(Player.hitbox) && !rectActive && ((platform && type != 17) || type == 16) || (type == 17 && donutFallTimer < 400)) {
			rectActive = true;
		}
		
		if (type == 15) {
			if (tileContents == -1) {//Coin
				currentFrame = 0;
			}else {//Something else.
				if (enemySpawned) {
					currentFrame = 2;
				}else {
					currentFrame = 1;
				}
			}
		}
		
		if (Utils.checkGroup(TileID.pipes, type)) {
			currentFrame = Integer.parseInt(meta.split(";")[0]);
			activatePipe();
		}
		
		if (Utils.checkGroup(TileID.doors, type)) {
			currentFrame = Integer.parseInt(meta.split(";")[0]);
		}
		
		// Runs after the icicle block above, so that block sees the previous update's frame.
		if (type == 34) {
			currentFrame = Integer.parseInt(meta.split(";")[0]);
			if (currentFrame == 1) {
				rect.setSize(8, 16);
			}
		}
		
		if (type == 13 || type == 56) {
			if (doorShakeAnimation > 0) {
				doorShakeAnimation--;
				
				// Example: 10 is lowered to 9 and gives -3, then +3, -3, +2, and so on down to -1
				// at 1, then 0 once it runs out.
				dx = Math.ceil(doorShakeAnimation / 3.0) * ((doorShakeAnimation % 2 == 0) ? 1 : -1);
				
			}else {
				dx = 0;
			}
		}
		
		if (type == 23) {
			
			rectActive = false;
			
			// The rect is solid only while cloudPlatformTimer is above 0. On its last tick a
			// visible cloud poofs and plays one of two sounds at random.
			if (cloudPlatformTimer > 0) {
				if (cloudPlatformTimer == 1 && !hidden) {
					cloudPlatformAnimRad = 5;
					cloudPoof();
					if (Main.rand.nextBoolean()) {
						SoundManager.playSound(SoundManager.cloudin[1], bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					}else {
						SoundManager.playSound(SoundManager.cloudin[0], bx - (int) Main.scrx + dx  + 8, by - (int) Main.scry + dy + 16);
					}
				}
				
				cloudPlatformTimer--;
				rectActive = true;
			}
		}
		
		if (type == 13) {//Door
			
			if (bx == fsrcx && by == fsrcy) {
				
				if (rect.intersects(Player.hitbox) && !hidden) {
					if (Player.lavaBounce <= 0) {
						if (!Main.devBuildActive) {
							if (Main.upPressed && Player.bonkTimer == 0 && Player.onGround && Main.doorSceneTimer == 0 && doorShakeAnimation == 0) {
								// The door is locked when meta has no non-empty second field. The
								// tile below shakes too if it is type 13.
								if (meta.split(";").length < 2 || meta.split(";")[1].equals("")) {
									doorShakeAnimation = 10;
		
									if (Utils.isTileActive(Utils.cC(bx, by + 16)) && Utils.getTile(Utils.cC(bx, by + 16)).type == 13) {
										Main.world[Utils.cC(bx, by + 16)].doorShakeAnimation = 11;
									}
									
									SoundManager.playSound(SoundManager.doorlocked, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
								}else {
									Main.doorSceneX = bx;
									
									Main.doorSceneTimer = 120;
									
									Player.crouching = false;
									Player.cancelMoves(true);
									
									cutsceneDoor = true;
									
									SoundManager.playSound(SoundManager.dooropen, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
									
									if (Player.x + 8 <= bx + 8) {
										Player.dir = false;
									}else {
										Player.dir = true;
									}
									Player.forceCapReturn();
								}
							}
						}
					}
				}
				
				//Open Door
				if (Main.doorSceneTimer > 90 && cutsceneDoor) {
					// Opening runs while the timer is above 90: 119 to 110 give frame 2, and 109
					// and below give 4 (91 computes 6, which is capped). From 61 to 90 the frame
					// holds at 4.
					currentFrame = (int) Math.ceil((30 - (Main.doorSceneTimer - 90)) / 10.0) * 2;
					if (currentFrame > 4) {
						currentFrame = 4;
					}
				}else if (Main.doorSceneTimer > 60 && cutsceneDoor) {
					currentFrame = 4;
				}
				
				//Swap Maps
				if (Main.doorSceneTimer == 60 && cutsceneDoor && Main.dualDoorTeleportFix) {
					int x;
					int y;
					
					// If both destination fields are negative, the player stays at the door and
					// the camera is not updated.
					if (Integer.parseInt(meta.split(";")[2]) < 0 && Integer.parseInt(meta.split(";")[3]) < 0) {//If both are negative, this must be a door with no destination point.
						x = bx;
						y = by;
						Player.x = x;
						Player.y = y;
						cutsceneDoor = false;
					}else {
						x = Integer.parseInt(meta.split(";")[2]);
						y = Integer.parseInt(meta.split(";")[3]);
						
						// Snaps down to the 16 px grid, e.g. 37 becomes 32. For negative values
						// Java's % rounds toward zero, so -20 becomes -16.
						x -= x % 16;
						y -= y % 16;
						
						Player.x = x;
						Player.y = y;
						
						cutsceneDoor = false;
						
						Main.updateCamera();
					}
					
					String path = meta.split(";")[1];
					
					// Stores the raw destination fields, not the snapped ones, plus this door's
					// position, before the new world loads.
					Main.oldDoorStats[0] = Integer.parseInt(meta.split(";")[2]);
					Main.oldDoorStats[1] = Integer.parseInt(meta.split(";")[3]);
					
					Main.oldDoorStats[2] = bx;
					Main.oldDoorStats[3] = by;
					
					Main.dualDoorTeleportFix = false;
					
					Utils.deactivateTrampleSwitches();
					Utils.clearTrampleSwitches();
					
					if (MenuManager.devPipesLoadBetaWorld) {
						SaveManager.loadBetaWorld(path, false);
					}else {
						SaveManager.loadWorld(path, false);
					}
					
					Main.updateMode = "normal";
				}
				
				//Closing door after swapping maps.
				if (Main.doorSceneTimer < 60 && cutsceneDoor) {
					if (Main.doorSceneTimer == 45) {
						SoundManager.playSound(SoundManager.doorclose, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					}
					
					// Closing frames: 59 to 41 give 4, 40 to 31 give 2, and 30 gives 0, ending the
					// scene.
					currentFrame = (int) Math.ceil((Main.doorSceneTimer - 30) / 10.0) * 2;
					if (currentFrame > 4) {
						currentFrame = 4;
					}
					
					if (Main.doorSceneTimer == 30) {
						Main.doorSceneTimer = 0;
						cutsceneDoor = false;
					}
					
				}
				
			}else {
				
				// The lower door half copies the top half's frame plus 1.
				if (bx == fsrcx && by == (fsrcy + 16)) {
					
					if (Utils.getTile(Utils.cC(fsrcx, fsrcy)) != null) {
						currentFrame = Utils.getTile(Utils.cC(fsrcx, fsrcy)).currentFrame + 1;
					}
				}
			}
		}
		
		// Phases by donutFallTimer: 0-60 shakes while stood on and resets when the player steps
		// off; 61-120 falls 2 px per count (100 gives dy 80); above 120 it vanishes and jumps to
		// 400; 400-999 waits 600 updates; 1000 respawns.
		if (type == 17) {
			
			if (donutFallTimer >= 1000) {
				donutFallTimer = 0;
				
				hidden = false;
				// With a challengeID, it comes back hidden unless challengeTimers[challengeID][4]
				// is above 0.
				if (challengeID != 0 && Main.challengeTimers[challengeID][4] <= 0) {
					hidden = true;
				}
				
				rectActive = true;
				rect.y = by;
				
				dy = 0;
				
				SoundManager.playSound(SoundManager.poof, (int) (bx - Main.scrx - (rect.getWidth() / 2)), (int) (by - Main.scry - (rect.getHeight() / 2)));
						
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1, 1, 0.9, 0.9, 10));
				
				Main.effects.add(new Effect(7,  "5", rect.x, rect.y - 4, 0, 0, 0.9, 0.9, 15));
				
				rect.setLocation(bx, by);
			}else if (donutFallTimer >= 400) {//Waiting to respawn.
				donutFallTimer++;
				
			}else if (donutFallTimer > 120) {
				SoundManager.playSound(SoundManager.poof, (int) (bx - Main.scrx - (rect.getWidth() / 2)), (int) (by - Main.scry - (rect.getHeight() / 2)));
				
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(7,  "5", rect.x, rect.y - 4, 0, 0, 0.9, 0.9, 15));
				
				donutFallTimer = 400;
				hidden = true;
				rectActive = false;
			}else if (donutFallTimer > 60) {
				if (donutFallTimer == 61) {
					SoundManager.playSound(SoundManager.donutfall, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
				donutFallTimer++;
				dy = (donutFallTimer - 60) * 2;
				rect.y = (int) by + (int) (dy);
				dx = 0;
			}else {
				rect.setLocation(bx, by);
				
				if (playerStandingOn) {
					currentFrame = 1;
					donutFallTimer++;
					if (donutFallTimer > 30) {
						dx = Utils.randomNum(-1, 1);
					}
				}else {
					currentFrame = 0;
					donutFallTimer = 0;
				}
			}
		}
		
		// Transforms when the count is lowered to 1, so n takes n-1 updates. A count started at 1
		// reaches 0 without transforming.
		if (hiddenCoinTransform > 0) {
			hiddenCoinTransform--;
			if (hiddenCoinTransform == 1) {
				transform(4);
			}
		}
		
		if (coinGameTimer > 0) {
			coinGameTimer--;
		}
		if (coinGameBumpCooldown > 0) {
			coinGameBumpCooldown--;
		}
		
		if (revealHiddenTiles > 0) {
			revealHiddenTiles--;
		}
		
		// Cleared at the end of every update, so it reflects only contact registered since the
		// previous one.
		if (playerStandingOn) {
			playerStandingOn = false;
		}
	}

}
