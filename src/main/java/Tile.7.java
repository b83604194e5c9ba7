//TODO:
//clean this puppy

public class Tile{

	//various
	int bx;
	int by;
	int fsrcx; //only for trample tiles
	int fsrcy; //only for trample tiles
	int type; //tile type
	String meta;
	int currentFrame = 0; //tile animation
	
	//special offsets
	double dx = 0;
	double dy = 0;
	
	//tiles which contain spawned entitties
	protected int tileContents = 0;
	protected boolean pole = false;
	int spawnOffsetX = 0;
	int spawnOffsetY = 0;
	String enemyMeta = "";
	boolean hidden = false;
	
	short hiddenCoinTransform = 0;
	
	//cloud platform
	int cloudPlatformTimer = 0;
	double cloudPlatformAnimRad = 0.4;
	
	//trample tiles
	int challengeID = 0;
	boolean trampleUsed = false;
	boolean trampleQueuePress = false;
	
	//top hat trampoline
	short hatTrampOpen = 0;
	byte hatTrampShake = 0;
	
	//interact with cap/player
	protected void interact(boolean sides, boolean cap) {
		// Runs every type check below in turn on each contact. Cap is true for a cap hit and false
		// for player contact. Sides is not read here.
		int num;
		
		
		//cap thru broken blocks
		if(type == 143 && cap && currentFrame == 0) {
			Entity e = new Entity(60, bx, by);
			Main.entities.add(e);
			currentFrame = 1;
			Player.reflectCap(SoundManager.metalbust[0], false);
		}
		
		if(type == 134 && !cap) {
			// Only ever raises the soak timer to 300 and never shortens a longer one.
			if(Player.soakedTimer < 300) {
				Player.soakedTimer = 300;
			}
		}
		
		if(type == 125 && cap) {
			
			// One chance in ten spawns the "nc" entity, otherwise a "srnd" one.
			if(Main.rand.nextInt(10) == 0) {
				Main.entities.add(new Entity(0, "nc", bx, by));
				SoundManager.playSound(SoundManager.emerge, (int)(bx - Main.scrx), (int)(by - Main.scry));
			} else {
				Main.entities.add(new Entity(5, "srnd", bx, by));
				SoundManager.playSound(SoundManager.coinreveal, (int)(bx - Main.scrx), (int)(by - Main.scry));
			}
			SoundManager.playSound(SoundManager.poof, (int)(bx - Main.scrx), (int)(by - Main.scry));
			SoundManager.playSound(SoundManager.candlebreak, (int)(bx - Main.scrx), (int)(by - Main.scry));
			Main.effects.add(new Effect(5, bx, by, -1, -1, 0.9, 0.9, 10));
			destroy();
			Player.reflectCap(null, false);
		}
		
		//coin
		if(type == 4) {
			if(Main.cheatCoinDeath) {
				Player.deathCause = 6;
				Player.damagePlayer(9, false);
			} else {
				Player.coins++;
			}
			
			//trample tile challenges
			if(challengeID != 0 && Utils.getTrampleSwitchTime(challengeID) > 0) {
				// Counts toward the challenge only while slot 1 is 0; invisible coins below count
				// only while it is 1.
				if(Main.challengeTimers[challengeID][1] == 0) {
					Main.challengeTimers[challengeID][3] +=1;
				}
			}

			Main.effects.add(new Effect(9, "4", bx+4, by+4, 0, 0, 0.9, 0.9, 15));
			SoundManager.playSound(SoundManager.coin);
			destroy();
		}
		if(type == 26 ) { //invisible coins
			//trample tile challenges
			if(challengeID != 0 && Utils.getTrampleSwitchTime(challengeID) > 0) {
				if(Main.challengeTimers[challengeID][1] == 1) {
					Main.challengeTimers[challengeID][3] += 1;
				}
			}

			Main.effects.add(new Effect(9, "4", bx+4, by+4, 0, 0, 0.9, 0.9, 15));
			if(challengeID != 0 && Utils.getTrampleSwitchTime(challengeID) > 0) {
				// The running count minus one picks the note, so the first coin plays note[0] and
				// the third plays note[2].
				num = Main.challengeTimers[challengeID][3] - 1;
			} else {
				num = 0;
			}
			if(num > 16) {num = 16;}
			SoundManager.playSound(SoundManager.note[num]);
			// Invisible coins are hidden, not destroyed, so the tile stays in the world.
			hidden = true;
		}
		if(type == 74) {
			Main.effects.add(new Effect(9, "4", bx+4, by+4, 0, 0, 0.9, 0.9, 15));
			// Four shards are counted up; the fifth pickup resets the count and spawns the
			// contents at the offset position.
			if(Player.starShard >= 4) {
				SoundManager.playSound(SoundManager.starshardend);
				Player.starShard = 0;
				Main.entities.add(new Entity(tileContents, enemyMeta, bx + spawnOffsetX,by + spawnOffsetY));
				Main.cameraHighlightSceneTimer = 180;
				Main.worldPause = 180;
				Main.cameraHLSX = bx + spawnOffsetX;
				Main.cameraHLSY = by + spawnOffsetY;
				Main.queueApplause = 30;
			} else {
				SoundManager.playSound(SoundManager.starshard);
				Player.starShard += 1;
			}
			destroy();
		}
		//pole
		boolean validclimb = false;
		// Climbing starts only when the tile 32 pixels below is also a pole. This check runs for
		// every tile type.
		if(Utils.getTile(Utils.cC(bx, by+32)) != null) { //are we at the bottom of a pole?
			if(Utils.getTile(Utils.cC(bx, by+32)).pole) {
				validclimb = true;
			}
		}
		
		if(pole && (validclimb) && Main.upPressed) {
			// Any move in progress blocks the climb; crouching blocks it only when not long
			// jumping.
			if(Player.wallJumpTimer == 0 && Player.lavaBounce <= 0 && !Player.backflip && 
					Player.hipDrop == 0 && !(Player.crouching && !Player.longJumping) && !Player.rolling &&
					Player.bonkTimer <= 0 && Player.spinning <= 0 && Player.spinDrill <= 0 && !Player.sideSomersault &&
					Player.heldItem == 0) {
				Player.cancelMoves(true);
				Player.climbing = true;
				Player.sliding = false;
				SoundManager.stop(SoundManager.wallslide);
				
				//center player
				Player.climbTileBX = bx;
				Player.climbTileBY = by;
			}
		}
		
		//hidden coin
		if(type == 22) {
			// Zero means not yet revealed, so the reveal fires once per countdown of 26.
			if(hiddenCoinTransform == 0) {
				Main.effects.add(new Effect(1, "grv", bx+0, by-16, 0, -3.5, 1, -0.3, 26));
				SoundManager.playSound(SoundManager.coinreveal, (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 8);
				hiddenCoinTransform = 26;
			}
		}
		
		//cloud platform
		if(type == 23) {
			if(cap && cloudPlatformTimer <= 0 && Player.cap_throwDirection) {
				Player.reflectCap(SoundManager.cap_hit_alt, false);
				// 300 ticks before the cloud can be triggered again.
				cloudPlatformTimer = 5 * 60;
				cloudPlatformAnimRad = 5;
				cloudPoof();
				SoundManager.playSound(SoundManager.cloudout, (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 16);
				SoundManager.playSound(SoundManager.cloudpop, (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 16);
			}
		}
		
		if(type == 25 || type == 73) { //trample tiles
			
			if(cap && Player.cap_throwDirection) { //where cap throw hits
				if(type == 73) { //squish tile
					
					//get time on timer
					num = Utils.getTrampleSwitchTime(Utils.getTile(Utils.cC(fsrcx, fsrcy)).challengeID);
					
					// A press is queued only with no timer running and the source unused. A used
					// source bounces the cap. A running timer lets the cap pass.
					if(num <= 0 && !Utils.getTile(Utils.cC(fsrcx, fsrcy)).trampleUsed) {
						Utils.getTile(Utils.cC(fsrcx, fsrcy)).trampleQueuePress = true;
						
						//hold scarecrow
						Player.cap_scarecrowHold = Utils.getTile(Utils.cC(fsrcx, fsrcy)).trampleChallenge + 1;
						Player.cap_xv = 0;
						Player.cap_yv = 0;
						Player.cap_x = Utils.getTile(Utils.cC(fsrcx, fsrcy)).bx + HackID.scarecrowXOffset[Player.cap_currentHack];
						Player.cap_y = Utils.getTile(Utils.cC(fsrcx, fsrcy)).by + HackID.yOffsets[Player.cap_currentHack];
						Player.cap_throwDirection = false;
						
						Player.upThrow = false;
						Player.downThrow = false;
					} else {
						if(Utils.getTile(Utils.cC(fsrcx, fsrcy)).trampleUsed) {
							Player.reflectCap(SoundManager.cap_hit_alt, false);
						}
					}
				} else {
					
					//get time on timer
					num = Utils.getTrampleSwitchTime(challengeID);
					
					if(num <= 0 && !trampleUsed) {
						trampleQueuePress = true;
					}
				}
			}
		}
		
		if(type == 31 && cap) { //top hat trampoline
			if(Player.cap_throwDirection) {
				// Open for 480 ticks.
				hatTrampOpen = 60 * 8;
				hatTrampShake = 12;
				
				//stop cap
				Player.reflectCap(SoundManager.cap_hit_alt, false);
				SoundManager.playSound(SoundManager.hat_t_jump, (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 16);
				SoundManager.playSound(SoundManager.hat_t_hit, (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 16);
			}
		}
		//cap man
		if(type == 107 && !cap) {
			int value;
			// Starts true, so a meta value not listed in preventRetriggerCapMan never opens
			// dialogue. A listed one opens it only the first time, since its flag is set here.
			boolean alreadyTriggered = true;
			try{
				// Non-numeric meta throws and is logged in the catch.
				value = Integer.valueOf(meta);
				

				for(int i = 0; i < DialogueID.preventRetriggerCapMan.length; i++) {
					if(DialogueID.preventRetriggerCapMan[i][0] == value) {
						alreadyTriggered = Player.collectedCapManText[DialogueID.preventRetriggerCapMan[i][1]];
						Player.collectedCapManText[DialogueID.preventRetriggerCapMan[i][1]] = true; //indicate
					}
				}
				
				if(!alreadyTriggered) {
					Utils.startDialogue(value, (int)(Player.x + Player.hitbox.width/2), (int)(Player.y + Player.hitbox.height/2), null);
				}
				return;
			}catch(Exception e) {
				System.err.println("Cap Man Trigger has bad meta: \"" + meta + "\"");
				return;
			}
		}
		
	}
	//poof
	protected void destroy() {
		// Spawns debris for the type, then clears this tile's world slot.
		int effect = 0;
		
		if(type == 1 || type == 81)  {
			effect = 0;
			if(Background.pallete == 1) {effect = 17;}
			// Above 40 live effects, type 81 emits two particles instead of four.
			if(Main.effects.size() > 40 && type == 81) { //fewer particles when many effects exist
				Main.effects.add(new Effect(effect, bx+0, by+8, -1, -3, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, bx+8, by+0, 1, -5, 1, -0.3, -1));
			} else {
				Main.effects.add(new Effect(effect, bx+0, by+0, -1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, bx+0, by+8, -1, -3, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, bx+8, by+0, 1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, bx+8, by+8, 1, -3, 1, -0.3, -1));
			}
		}
		if(type == 39) {
			Main.effects.add(new Effect(34, bx+0, by+0, -1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(34, bx+0, by+8, -1, -3, 1, -0.3, -1));
			Main.effects.add(new Effect(34, bx+8, by+0, 1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(34, bx+8, by+8, 1, -3, 1, -0.3, -1));
		}
		if(type == 2) { //metal
			Utils.playSoundWithVariation("metalbust", (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 8);
			Main.effects.add(new Effect(62, bx+0, by+0, -1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(62, bx+0, by+8, -1, -3, 1, -0.3, -1));
			Main.effects.add(new Effect(62, bx+8, by+0, 1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(62, bx+8, by+8, 1, -3, 1, -0.3, -1));
		}
		if(type == 3) {
			Utils.playSoundWithVariation("metalbust", (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 8);
			Main.effects.add(new Effect(63, bx+0, by+0, -1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(63, bx+0, by+8, -1, -3, 1, -0.3, -1));
			Main.effects.add(new Effect(63, bx+8, by+0, 1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(63, bx+8, by+8, 1, -3, 1, -0.3, -1));
		}
		if(type == 33) { //candle
			// Candle debris follows the vertical offset dy.
			Main.effects.add(new Effect(27, bx+0, (int)(by+dy)+0, -1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(27, bx+0, (int)(by+dy)+8, -1, -3, 1, -0.3, -1));
			Main.effects.add(new Effect(27, bx+8, (int)(by+dy)+0, 1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(27, bx+8, (int)(by+dy)+8, 1, -3, 1, -0.3, -1));
		}
		if(type == 5) {
			effect = 48;
			if(Background.pallete == 1) {effect = 50;}
			Main.effects.add(new Effect(effect, bx+0, by+0, -1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(effect, bx+0, by+8, -1, -3, 1, -0.3, -1));
			Main.effects.add(new Effect(effect, bx+8, by+0, 1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(effect, bx+8, by+8, 1, -3, 1, -0.3, -1));
		}
		if(type == 71) {
			Main.effects.add(new Effect(65, bx-4, (int)(by+dy)-4, -1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(65, bx-4, (int)(by+dy)+4, -1, -3, 1, -0.3, -1));
			Main.effects.add(new Effect(65, bx+4, (int)(by+dy)-4, 1, -5, 1, -0.3, -1));
			Main.effects.add(new Effect(65, bx+4, (int)(by+dy)+4, 1, -3, 1, -0.3, -1));
		}
		Utils.removeGlobalUpdateFlag(bx, by);
		Main.world[Utils.cC(bx, by)] = null;
	}
	/**
	 * Only the type and position carry over; meta, challenge and timer fields start fresh.
	 */
	protected void transform(int newType) {
		Main.world[Utils.cC(bx, by)] = new Tile(newType, bx, by);
	}
}
