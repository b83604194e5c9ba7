import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import kuusisto.tinysound.Sound;

public class Entity {
	
	/**
	 * Position in pixels and velocity in pixels per tick.
	 */
	protected double x = 0, y = 0;
	protected double xv = 0, yv = 0;
	/**
	 * Per-type scratch state; each type block gives these slots its own meaning.
	 */
	protected double[] ai = new double[10];
	protected int type;
	protected String meta;
	
	/**
	 * Only a flag; this method never removes the entity from Main.entities itself.
	 */
	protected boolean toBeKilled = false;
	protected boolean onGround = false;
	protected Rectangle hitbox;
	protected int hitboxoffsetx = 0;
	protected int hitboxoffsety = 0;
	protected int hitboxheight;
	
	protected boolean cap_tangible = false;
	
	/**
	 * Tile whose tgx and tgy offsets are added to this entity's movement each tick.
	 */
	Tile tileGlue = null;
	int unstickGlue = 0;
	
	/**
	 * 0 means no redirect. 1 turns the entity right and any other value left; the value is
	 * consumed by edge turning.
	 */
	int signalRedirect = 0;
	
	protected int currentFrame = 0;
	protected int amountOfFrames = 0;
	protected int width;
	protected int height;
	/**
	 * True means facing right; movement code uses dir ? positive : negative.
	 */
	protected boolean dir = true;
	
	protected boolean drawEntity = true;
	
	protected boolean moveEntity = true;
	
	/**
	 * Copied to the player when the cap captures this entity.
	 */
	protected int hackID = 0;
	protected int hackTimeUntilKick = 300;
	protected int hacksReq = 1;
	protected boolean underHack = false;
	protected int health = 3;
	
	protected int noCollectTimer = 0;
	protected int shakeTimer = 0;
	/**
	 * Draw offsets for jitter and bobbing; this method never adds them to x or y.
	 */
	protected int dx = 0, dy = 0;
	
	protected boolean forceFallPlatforms;
	
	double angle = 0;
	
	boolean canSee = false;
	boolean bipCaptured = false;
	
	/**
	 * Text shown for the talking types; null means none.
	 */
	String passiveMessage;
	
	/**
	 * Runs one tick for this entity: friction, the horizontal move and its collision, gravity, the
	 * vertical move and its collision, cap capture and cap hits, then the block for this entity's
	 * type. The four flags are ordinary parameters, so setting them below affects only this call.
	 * The type blocks read whatever values the movement step left in them.
	 */
	private void gravityEntitiesAI(boolean hitwall, boolean hitsolidwall, boolean hitBlockVert, boolean bumpSide) {
		if(moveEntity) {
		
			// The glued tile's per-tick offset is added on both axes, so an entity standing on
			// that tile is carried with it. The offset is read before the glue is dropped, so the
			// tick that releases the glue still carries the entity once.
			double tileGlueX = 0;
			double tileGlueY = 0;
			if(tileGlue != null) {
				tileGlueX = tileGlue.tgx;
				tileGlueY = tileGlue.tgy;
			}
			// Glue is released once unstickGlue is zero or below. Being airborne zeroes
			// unstickGlue, so an entity that leaves the ground loses its glue on the following
			// tick.
			if(unstickGlue <= 0) {
				tileGlue = null;
			}
			if(!onGround) {
				unstickGlue = 0;
			}
			
			// horizontal friction
			if(type == 57) {
				// Type 57 loses 2% of its speed per tick, even in the air. An xv of 5 is 4.9 after
				// one tick.
				xv *= 0.98;
			} else if(type != 51 && type != 68 && type != 56 && (type != 63 || onGround)) {
				// Types 51, 56 and 68 get no friction in this step, and type 63 only on the
				// ground. They keep whatever xv their own block sets.
				if(type == 40) {
					// Type 40 keeps 90% of its speed while its ai[2] stun counter runs and halves
					// its speed otherwise.
					xv *= ai[2] > 0 ? .9 : .5;
				} else if(type == 63 && onGround) {
					xv *= .97;
				} else if(type == 39) {
					// Type 39 keeps 99% of its speed per tick in the air, so a hop carries it
					// forward, but it loses half its speed on each grounded tick.
					xv *= onGround ? .5 : .99;
				} else if((type != 14 && type != 15 || ai[0] == 0) && type != 33 && type != 35 && type != 58
						&& type != 36 && type != 43 && type != 39 && type != 52) {
					// Friction runs before the move. A walker that resets xv to 1 every tick
					// therefore covers only 0.5 px per tick, or 0.9 px if its type is in the 0.9
					// list. Types 14 and 15 skip this step while ai[0] is not 0.
					xv *= type != 22 && type != 23 && type != 26 && type != 28 && type != 7 && type != 5 && type != 8
							? .5 : .9;
				}
			}
			
			// The horizontal and vertical moves are applied and resolved separately. A wall hit
			// therefore never cancels a landing, and a landing never cancels a wall hit.
			x += xv + tileGlueX;
			
			updateHitbox();
			
			// A reflect value above 0 means a reflecting surface was touched. A value of 2 turns
			// the entity to face right; any other positive value turns it to face left.
			int reflect = checkReflectCollisions();
			
			boolean inGroundTest;
			// Any overlap with ground or a reflector undoes this tick's horizontal step.
			// hitsolidwall is set only for ground, never for a reflector, so types that die on
			// solid walls survive a reflector bounce.
			if((inGroundTest = inGround(false, true, bumpSide)) || reflect > 0) {
				if(inGroundTest) {
					hitsolidwall = true;
				}
				x -= xv + tileGlueX;
				// An entity that turns flips dir and applies the same step once more. If that
				// still overlaps ground, the step is backed out again and the entity stays put for
				// this tick.
				if(turnAroundWhenCollideEntity() || reflect > 0 || (inGroundTest && Utils.checkGroup(EntityID.turnOnWall, type))) {
					dir = reflect > 0 ? reflect == 2 : !dir;
					x += xv + tileGlueX;
					updateHitbox();
					if(inGround(false, true, bumpSide)) { x -= xv + tileGlueX; }
				}
				hitwall = true;
				
				updateHitbox();
			}
			
			// gravity
			if(type != 35 && type != 58 && (type != 56 || ai[3] != 0) && (type != 16 || ai[9] != 1) && type != 59
					&& (type != 63 || ai[1] != 5)) {
				// The test above leaves some entities without gravity: types 35, 58 and 59, type
				// 56 while ai[3] is 0, type 16 with ai[9] of 1, and type 63 in state 5. Type 56
				// hangs in place until its wake-up jump sets ai[3]. Types 14 and 15 in a flying
				// mode get no gravity either; their yv decays by 5% per tick instead.
				if(type != 14 && type != 15 || ai[0] == 0) {
					if((type == 51 && ai[1] == 6) || type == 57) {
						// Half gravity.
						yv += Main.gravity/2;
					}else if(type == 36 || type == 43) {
						// Four times gravity.
						yv += Main.gravity*4;
					} else if(type == 37 && ai[7] == 1) {
						// Type 37 with ai[7] of 1 accelerates upward by one gravity step per tick
						// instead of falling.
						yv -= Main.gravity;
					}else if(type == 0) {
						// The expression .1*(g/.2) is half of gravity. With a gravity of 0.2 it
						// adds 0.1 per tick.
						yv += .1*(Main.gravity/.2);
					}else {
						yv += Main.gravity;
					}
				}else {
					yv *= 0.95;
				}
			}
			
			// The vertical step, including the glue offset, runs only after the horizontal step
			// has been resolved.
			y += yv + tileGlueY;
				
			updateHitbox();
			
			// Moving up into ground undoes the vertical step. Types 57, 5 and 8 bounce off a
			// ceiling at 85% of their speed when it is above 0.75; for example, a yv of -2 becomes
			// 1.7.
			if(yv < 0 && inGround(false, false, false)) {
				y -= yv + tileGlueY;
				hitBlockVert = true;
				
				if(type == 57 && Math.abs(yv) > .75) {
					SoundManager.playSound(SoundManager.zp_orb_land, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
					yv *= -0.85;
				} else if((type == 5 || type == 8) && Math.abs(yv) > .75) {
					SoundManager.playSound(SoundManager.coinbounce, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
					yv *= -0.85;
				}else{
					yv = 0;
				}
				updateHitbox();
			}else {
				onGround = false;
				// When falling into ground, the entity is lifted one pixel per pass until it is
				// clear, and onGround is set. A body embedded n pixels takes n passes, and the
				// bounce-or-stop rule runs on every pass.
				while(inGround(true, false, false)) {
					hitBlockVert = true;
					
					// A bouncer keeps 85% of its speed with the sign flipped. At 0.75 or below it
					// simply stops, which ends the bouncing.
					if(type == 57 && Math.abs(yv) > .75) {
						SoundManager.playSound(SoundManager.zp_orb_land, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
						yv *= -0.85;
					} else if((type == 5 || type == 8) && Math.abs(yv) > .75) {
						SoundManager.playSound(SoundManager.coinbounce, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
						yv *= -0.85;
					} else if(type == 33 && Math.abs(yv) > 2) {
						yv *= -0.85;
						SoundManager.playSound(SoundManager.tekkyuslam, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
						xv = (dir ? 1 : -1)*1.0;
					}else{
						yv = 0; 
					}
	
					y -= 1;
					updateHitbox();
					onGround = true;
				}
				// probe one pixel down to detect resting contact
				if(!onGround) {
					y += 1;
					updateHitbox();
					if(inGround(true, false, false)) {
						onGround = true;
					}
					// y is restored here, so the probe never moves the entity.
					y -= 1;
					updateHitbox();
				}
			}
			
			updateHitbox();
		
		}
		// While this entity is held, the cap is pinned above its centre every tick. The hack
		// starts only when X is pressed and cap_hackShake and cap_hacksReq have both reached 0. X
		// is consumed here, so no later check sees it on the same tick.
		if(underHack) {
			Player.cap_x = (x + (hitbox.width/2)) - Player.cap_hitbox.width/2;
			Player.cap_y = y + 5;
			Player.cap_xv = 0;
			Player.cap_yv = 0;
			if(Main.XPressed && Player.cap_hackShake == 0 && Player.cap_hacksReq == 0) {
				Main.XPressed = false;
				
				Utils.playSoundWithVariation("cappy_home", (Player.cap_x + (Player.cap_hitbox.width/2)) - Main.scrx, Player.cap_y + 8 - Main.scry);
				Player.cap_hackScene = 10;
				Player.cap_currentHack = hackID;
				// Type 50 stays in the world. Its hack is removed and the kick timer is zeroed
				// instead of killing it.
				if(type != 50) {
					toBeKilled = true;
				}else {
					removeHack();
					Player.cap_timeUntilKick = 0;
				}
				SoundManager.playSound(SoundManager.hackstart, (int)(Player.cap_x - Main.scrx)-6, (int)(Player.cap_y - Main.scry));
				
				if(bipCaptured) {
					SoundManager.playSound(SoundManager.hackend, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(56, (int)x+1, (int)y, 0, -1, 1, 1, -1));
				}
			}
		}
		// Edge turning runs only while ai[1] is 0. A pending signalRedirect takes priority and is
		// consumed: 1 means face right, and any other non-zero value means face left.
		if(ai[1] == 0 && Utils.checkGroup(EntityID.turnOnEdge, type)) {
			if(signalRedirect != 0) {
				dir = signalRedirect == 1;
				signalRedirect = 0;
			}else if(Utils.isTileActive(Utils.cC((int)(hitbox.getCenterX()), (int)hitbox.getMaxY()))) {
				if(!checkTurnAround((Utils.cC((int)(hitbox.getCenterX())-16,  (int)hitbox.getMaxY())))) {
					dir = true;
				}else if(!checkTurnAround((Utils.cC((int)(hitbox.getCenterX())+16,  (int)hitbox.getMaxY())))){
					dir = false;
				}
			}
		}
		
		// This check reads cap_tangible as the previous tick left it. Type 56 reassigns the field
		// near the end of its own block, so its vulnerability reaches the cap one tick late.
		if(((cap_tangible || hackID > 0) && Player.cap_thrown && Player.cap_throwDirection && Player.cap_hitbox.intersects(hitbox))){
			
			// Capture needs an entity with hackID above 0, a home grab in progress, and no hack
			// active. The entity's hacksReq and hackTimeUntilKick are copied to the player at this
			// moment, so later changes to them do not affect a capture already made.
			if(hackID > 0 && Player.cap_homeGrab > 0 && Player.cap_hacking == false && Player.cap_currentHack == 0) {
				
				SoundManager.playSound(SoundManager.hackcatch, (int)(Player.cap_x - Main.scrx)-6, (int)(Player.cap_y - Main.scry));
				Player.cap_hacking = true;
				
				Player.cap_x = x;
				Player.cap_y = y+5;
				Player.cap_xv = 0;
				Player.cap_yv = 0;
				Player.cap_timeUntilKick = hackTimeUntilKick;
				Player.cap_hacksReq = hacksReq;
				underHack = true;
				Player.cap_hackShake = 5;
				SoundManager.stop(SoundManager.cap_spin);
				SoundManager.stop(SoundManager.cap_spinhold);
				// Type 7 does not send the cap back.
				if(type != 7) {
					Player.reflectCap(null, true);
				}
				Player.cap_homeGrab = 0;
			}else if(cap_tangible) {
				// Offset of the hit effect from the hitbox corner; each branch below may change
				// it.
				int smackx = 0;
				int smacky = -2;
				// Type 63 enters state 6 for 30 ticks on each reflect. The reflect is also counted
				// in ai[19], which its long-idle dialogue check reads.
				if(type == 63) {
					ai[1] = 6;
					ai[0] = 30;
					ai[19]++;
					int rand = Main.rand.nextInt(3);
					Sound s = SoundManager.gq_reflectfire1;
					if(rand == 1) s = SoundManager.gq_reflectfire2;
					if(rand == 2) s = SoundManager.gq_reflectfire3;
					SoundManager.playSound(s, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					
					// Knockback comes from the tables indexed by the current hack. The horizontal
					// sign follows the cap's travel, so a cap with an xv of 0 gives no horizontal
					// knockback.
					xv = HackID.xv_kb[Player.cap_currentHack]*Math.signum(Player.cap_xv);
					yv = HackID.yv_kb[Player.cap_currentHack];
					Player.reflectCap(null, true);
					Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
					Main.effects.add(bip);
					SoundManager.stopAllKoopaVoice();
					smackx = xv > 0 ? -8 : 8;
					Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
				}
				if(type == 56) {
					// Type 56 is zapped into state 7 by hack 10, or by hack 1 or 2 while it has
					// more than 1 health.
					if(Player.cap_currentHack == 10 || (health > 1 && (Player.cap_currentHack == 1 || Player.cap_currentHack == 2))) {
					
						if(ai[1] == 6) {
							SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
							
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
						}
						SoundManager.stop(SoundManager.zp_turret_charge);
						ai[1] = 7;
						SoundManager.playSound(SoundManager.zp_v_zap, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						ai[2] = 0;
						switch(Main.rand.nextInt(3)) {
						case 0: SoundManager.playSound(SoundManager.gq_reflectfire1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
						case 1: SoundManager.playSound(SoundManager.gq_reflectfire2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
						case 2: SoundManager.playSound(SoundManager.gq_reflectfire3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
						}
					}
					if(health == 1 && (Player.cap_currentHack == 1 || Player.cap_currentHack == 2)) {
						ai[16]++;
						// ai[16] counts these hits. The dialogue fires on the first hit and on
						// every multiple of three: counts 1, 3, 6, 9 and so on.
						if((ai[16] % 3 == 0 && ai[16] > 0) || ai[16] == 1) {
							Utils.startDialogue(68, 0, 0, "cappy");
						}
					}
					if(Player.cap_currentHack == 0) {
						ai[16]++;
						if((ai[16] % 3 == 0 && ai[16] > 0) || ai[16] == 1) {
							Utils.startDialogue(114, 0, 0, "cappy");
						}
					}
					Player.reflectCap(SoundManager.cap_hit_alt, true);
					
					xv = 0;
				}else if(type == 54 || type == 67 || type == 70) {
					shakeTimer = 6;
					SoundManager.playSound(SoundManager.cap_hit, (int)(Player.cap_x - Main.scrx)-6, (int)(Player.cap_y - Main.scry));
					if(ai[1] == 1) {
						smackx = 24;
					}
					removeHack();
					ai[3] = 70;
					Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
				}
				else if(type == 52 && ai[1] == 0) {
					ai[1] = 1;
					smackx = 12;
					smacky = 12;
					switch(Main.rand.nextInt(3)) {
					case 0: SoundManager.playSound(SoundManager.gq_reflectfire1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 1: SoundManager.playSound(SoundManager.gq_reflectfire2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 2: SoundManager.playSound(SoundManager.gq_reflectfire3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					}
				}
				else if(type == 51){
					// Type 51 in state 1 switches to state 6 for hack 6, otherwise to state 5.
					// This happens only when it runs faster than 2 px per tick toward the cap; a
					// leftward dash with xv below -2 must meet a cap moving right.
					if(ai[1] == 1 && ((xv < -2 && Player.cap_xv > 0) || (xv > 2 && Player.cap_xv < 0))) {
						ai[1] = Player.cap_currentHack == 6 ? 6 : 5;
						ai[2] = 60;
					}else {
						Player.reflectCap(SoundManager.cap_hit_alt, true);
					}
					smackx = dir ? hitbox.width : 0;
					smacky = 20;
				}else if((type == 22 || type == 23) && ai[1] != 0 && ai[2] == 0) {
					int etype = 41;
					if(type == 23) {
						etype = 42;
					}
					Effect shell = new Effect(etype, (int)x, (int)y+8, 0, 0, 0.9, -Main.gravity, 90);
					shell.yv = -3;
					shell.xv = (Player.cap_x + (Player.cap_hitbox.width/2)) < (x+(hitbox.width/2)) ? 2 : -2;
					Main.effects.add(shell);
					ai[2] = 1;
					Player.reflectCap(SoundManager.cap_hit, true);
				}
				else if(type == 13){
					// Hack 3 is passed through as the flag given to damageCoinRock.
					damageCoinRock(Player.cap_currentHack == 3);
					Player.reflectCap(SoundManager.cap_hit, true);
				}else if(type == 50){
					shakeTimer = 7;
					smackx = 8;
					smacky = 16;
					Player.reflectCap(SoundManager.cap_hit, true);
				}else if(Player.cap_currentHack != 1 && Player.cap_currentHack != 2 || Utils.checkGroup(EntityID.nonKillables, type) || type == 33) {
					
					Player.reflectCap(SoundManager.cap_hit, true);
					if(type == 44 || (type == 40 && ai[1] <= 0)) {
						yv = -1;
					}else {
						// A cap travelling against the entity's facing turns it around. Type 33
						// turns only for hack 1 or 2, and then gets its rolling speed reapplied.
						if((dir && Player.cap_xv < 0) || (!dir && Player.cap_xv > 0)) {
							if(type != 33 || (Player.cap_currentHack == 1 || Player.cap_currentHack == 2)) {
								dir = !dir;
								if(type == 33) {
									xv = (dir ? 1 : -1)*1.0;
								}
							}
						}
						yv = -3;
						// A shell in its warning window, with ai[4] from 300 to 359, is reset to 0
						// and restarts the full 360-tick wait. A shell at 360 or above is left
						// alone.
						if((type == 3 || type == 2 || type == 37 || type == 45) && ai[4] >= 60*5) {
							if(ai[4] < 360) {
								ai[4] = 0;
							}
						}
					}
				}else {
					knockout();
					Player.reflectCap(SoundManager.cap_hit, true);
				}

				Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
			}
			
		}
		
		// The frame advances every 7 ticks: ai[0] counts from 1 to 7 and then resets.
		if(type == 0) {
			ai[0]++;
			if(ai[0] > (double)6) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > amountOfFrames-1) {
					currentFrame = 0;
				}
			}
			if(noCollectTimer > 0) noCollectTimer--;
			// Touching the player collects regardless of timers. The cap collects only once
			// noCollectTimer has run out and outside the death scene.
			if(hitbox.intersects(Player.hitbox) || (Player.cap_thrown && hitbox.intersects(Player.cap_hitbox) && Main.deathSceneTimer <= 0 && noCollectTimer <= 0)) {
				// This heals only while health is below the cap: 6 with lifeUpHeart, otherwise 3.
				// Otherwise the entity turns into a coin payout.
				if(Player.hp < (Player.lifeUpHeart ? 6 : 3)) {
					Player.deathCause = 0;
					Player.damagePlayer(-1, false);
					SoundManager.playSound(SoundManager.heal);
					SoundManager.playSound(SoundManager.lifeup);
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 15));
					toBeKilled = true;
				}else if(ai[1] == 0) {
					// The hitbox is shrunk to zero size, and the entity is hidden and frozen, so
					// it cannot be collected again while the 60-tick payout runs.
					hitbox.setSize(0, 0);
					SoundManager.playSound(SoundManager.heal);
					ai[1] = 60;
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 15));
					drawEntity = false;
					moveEntity = false;
				}
			}
			if(ai[1] > 0) {
				ai[1]--;
				// After the decrement, ai[1] runs from 59 down to 0. The values 54, 43, 32, 21 and
				// 10 each pay a coin, for 5 coins in total.
				if(ai[1]%11 == 10) {
					Main.effects.add(new Effect(1, (int)x+(0), (int)y-(0), 0, -5, 1, -0.3, 30));
					// With cheatCoinDeath, the first payout damages the player instead and zeroes
					// the timer, which marks the entity for removal on this same tick.
					if(Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
						ai[1] = 0;
					}else {
						Player.coins++;
					}
					SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[1] == 0) {
					toBeKilled = true;
				}
			}
		}
		
		if(type == 1) {
			// Walks at xv 1 only while not squashed, that is, while ai[1] is 0.
			if(ai[1] == 0) {
				xv = dir ? 1 : -1;
			}
			if(ai[1] == 0) {
				ai[0]++;
				if(ai[0] > (double)6) {
					ai[0] = 0;
					currentFrame++;
					// The last frame is kept out of the walk cycle; it is the squashed frame set
					// below.
					if(currentFrame > amountOfFrames-2) {
						currentFrame = 0;
					}
				}
			}else {
				currentFrame = 3;
				ai[1]--;
			}
			// A stomp sets ai[1] to 60. The entity is marked for removal when ai[1] reaches 1, 59
			// ticks later.
			if(ai[1] == 1) {
				toBeKilled = true;
				SoundManager.playSound(SoundManager.poof, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, -1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, -1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 15));
				Main.effects.add(new Effect(1, (int)x+(0), (int)y-(16), 0, -5, 1, -0.3, 30));
				
				if(Main.cheatCoinDeath) {
					Player.deathCause = 6;
					Player.damagePlayer(9, false);
				}else {
					Player.coins++;
				}
				SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			if(hitbox.intersects(Player.hitbox)) {
				
				// A stomp needs the player to be falling, airborne and at a bonkTimer of 0. A
				// squashed walker cannot be stomped again and does no damage.
				if(ai[1] == 0 && Player.yv > 0 && Player.onGround == false && Player.bonkTimer == 0) {
					ai[1] = 60;
					Player.cancelMoves(false);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
				}else if(ai[1] == 0){
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 2 || type == 3 || type == 37 || type == 45) {
		
			// Fall speed is capped at 4.
			if(yv > 4) {
				yv = 4;
			}
			// Type 37 with ai[7] set watches for the player. It starts spinning once it sees the
			// player within 110 px horizontally and 240 px in total.
			if(ai[7] > 0 && type == 37) {
				Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
				canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));

				// noCheckCanSee skips the tile scan and leaves sight false in these cases: off
				// screen, during the death scene, in a dev build, or when dir is true and the
				// player's centre is to the left.
				boolean noCheckCanSee = !canSee;
				if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
				if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
				if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
				// Any active, non-platform tile that crosses the straight line from this entity's
				// centre to the player blocks sight.
				if(noCheckCanSee == false) {
					for(Tile t : Utils.getTilesOnScreenEfficient()) {
						if(t == null) continue;
						if(sight.intersects(t.rect)) {
							if(t.rectActive && !t.platform) {
								canSee = false;
							}
						}
					}
				}else {
					canSee = false;
				}
				if(yv < -3) {
					yv = -3;
				}
				
				if(Math.abs(x - Player.x) < 110 && canSee && Utils.distanceToPlayer(this) < 240) {
					if(ai[7] == 1) {
						ai[1] = 1;
						ai[2] = 1;
						dir = Player.hitbox.getCenterX() >= (hitbox.getCenterX());
						ai[7] = 2;
					}
				}
			}
			// Shell state. A hacksReq of 0 is copied on capture, so the cap_hacksReq check at the
			// top of this method passes at once.
			if(ai[1] == 1) {
				hacksReq = 0;
				hackTimeUntilKick = 60*5;
				// ai[8] holds last tick's ground state, so the landing sound plays once per
				// landing.
				if(ai[8] != (onGround ? 1 : 0) && onGround) {
					SoundManager.playSound(SoundManager.kouraland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				ai[8] = onGround ? 1 : 0;
				if(type != 37 && type != 45) { 
					// The shell hitbox is 14 high with an offset of 10. Together they make 24,
					// matching the 24-high walking box that is restored on waking.
					hitboxheight = 14;
					hitboxoffsety = 10;
				}
				if(ai[2] == 1) {
					// While spinning, ai[3] steps through 0 to 3 every 4 ticks, forward when
					// facing right and backward when facing left, and picks the frame.
					hackTimeUntilKick = 4*60;
					ai[4] = 0;
					ai[0]++;
					if(ai[0] > (double)3) {
						ai[0] = 0;
						ai[3]+= dir ? 1 : -1;
						if(ai[3] > (double)3) {
							ai[3] = 0;
						}
						if(ai[3] < 0) {
							ai[3] = 3;
						}
						if(type == 45) {
							if(ai[3] == 0) {
								currentFrame = 1;
							}else {
								currentFrame = (int)ai[3]+2;
							}
						}else if(ai[3] == 0) {
							currentFrame = 2;
						}else {
							currentFrame = (int)ai[3]+3;
						}
					}
					// An xv of 6 is halved by friction before the move, so the shell covers 3 px
					// per tick.
					xv = dir ? 6 : -6;
					if(hitwall) {
						SoundManager.playSound(SoundManager.kourawall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}else {
					currentFrame = 4;
					xv = 0;
					// At rest, ai[4] counts up. Past 300 the warning frame shows, and at 360 the
					// entity wakes and faces away from the player.
					ai[4]++;
					if(ai[4] > 60*5) {
						currentFrame = 3;
					}
					if(ai[4] >= 6*60) {
						ai[1] = 0;
						if(type != 37 && type != 45) {
							hitboxheight = 24;
							hitboxoffsety = 0;
						}else {
							ai[7] = 0;
						}
						
						ai[4] = 0;
						dir = Player.hitbox.getCenterX() < (hitbox.getCenterX());
					}
				}
			}else {
				hacksReq = 0;
				hackTimeUntilKick = 3*60;
				ai[0]++;
				if(ai[0] > (double)6) {
					ai[0] = 0;
					currentFrame++;
					if(currentFrame > 1) {
						currentFrame = 0;
					}
				}
				xv = dir ? 1 : -1;
			}
			// Type 45 with ai[7] of 0 gets a hacksReq of 999 and a kick time of 60. These values
			// override the ones set above on the same tick.
			if(type == 45) {
				if(ai[7] == 0) {
					hacksReq = 999;
					hackTimeUntilKick = 60;
				}
				else {hacksReq = 2; hackTimeUntilKick = 60*5; }
			}
			if(hitbox.intersects(Player.hitbox)) {
				// Pickup needs X pressed on a resting shell before its warning window (ai[4] below
				// 300), with the player standing, not crouching, empty-handed and at a kickTimer
				// of 0. The held item IDs are: type 2 gives 1, type 3 gives 2, type 37 gives 6,
				// and type 45 gives 8.
				if(Main.XPressed && ai[1] == 1 && ai[2] == 0 && ai[4] < 60*5 && Player.crouching == false && Player.heldItem == 0 && Player.onGround && Player.kickTimer == 0) {
					Player.newXPress = false;
					if(type == 2 || type == 3) {
						Player.heldItem = type == 2 ? 1 : 2;
						removeHack();
						Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
						toBeKilled = true;
						Player.bipInItem = bipCaptured;
						ai[6] = 10;
					}else if(type == 37) {
						Player.heldItem = 6;
						removeHack();
						Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
						toBeKilled = true;
						Player.bipInItem = bipCaptured;
						ai[6] = 10;
					}else if(type == 45) {
						Player.heldItem = 8;
						removeHack();
						Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
						toBeKilled = true;
						Player.bipInItem = bipCaptured;
						ai[6] = 10;
					}
				}else if(Player.yv > .1 && Player.onGround == false && Player.bonkTimer == 0 && !(type == 45 && ai[7] == 0) && ai[6] == 0){
					if(ai[1] != 1 && Player.hipDrop <= 0) {
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						if(Player.hipDrop > 0) {
							ai[2] = 1;
							Player.hipDrop = 0;
						}else {
							ai[2] = ai[2] == 0 ? 1 : 0;
						}
						
						dir = Player.hitbox.getCenterX() < (hitbox.getCenterX());
						SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					ai[6] = 10;
					ai[1] = 1;
					if(Player.longJumping) {
						Player.crouching = false;
					}
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Player.fallDistance = 0;
					xv = 0;

				}else if(ai[2] == 0 && ai[6] == 0 && ai[1] == 1) {
					ai[2] = 1;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					
					dir = Player.hitbox.getCenterX() < (hitbox.getCenterX());
					ai[5] = 14;
					Player.kickTimer = 10;
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					
				}else if(ai[5] == 0 && ai[6] == 0){
					if(Player.invincibilityFrames == 0) {
						if(ai[1] == 0) {
							dir = Player.hitbox.getCenterX() > (hitbox.getCenterX());
						}
					}
					Player.deathCause = 0;
					if(Player.damagePlayer(1, true) && bipCaptured) {
						SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
					}
				}
			}
			
			if(ai[5] > 0) {
				ai[5]--;
			}
			if(ai[6] > 0) {
				ai[6]--;
			}
		}
		
		if(type == 4) {
			ai[0]++;
			if(ai[0] > (double)6) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > amountOfFrames-1) {
					currentFrame = 0;
				}
			}
			
			if(hitbox.intersects(Player.hitbox) && ai[1] == 0 && drawEntity) {
				// Any player below 6 health takes the item and gains lifeUpHeart. The heal sound
				// plays only below 3 health.
				if(Player.hp < 6) {
					
					if(Player.hp < 3) {
						SoundManager.playSound(SoundManager.heal);
					}
					Player.lifeUpHeart = true;
					SoundManager.playSound(SoundManager.lifeup);
					SoundManager.playSound(SoundManager.lifeuphearttheme);
					
					drawEntity = false;
					Player.hpLifeUpAnimation = 60*4;
					Main.worldPause = 60*2;
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y+4, 0, 0, 0.9, 0.9, 15));
					toBeKilled = true;
				}else if(ai[1] == 0){
					hitbox.setSize(0, 0);
					SoundManager.playSound(SoundManager.heal);
					ai[1] = 60;
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y+4, 0, 0, 0.9, 0.9, 15));
					drawEntity = false;
					moveEntity = false;
				}
			}
			if(ai[1] > 0) {
				ai[1]--;
				
				// After the decrement, ai[1] runs from 59 down to 0. The values 59, 53, 47 and so
				// on down to 5 each pay a coin, for 10 coins in total.
				if(ai[1]%6 == 5) {
					Main.effects.add(new Effect(1, (int)x+(0), (int)y-(0), 0, -5, 1, -0.3, 30));
					if(Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
						ai[1] = 0;
					}else {
						Player.coins++;
					}
					SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[1] == 0) {
					toBeKilled = true;
				}
			}
		}
		
		if(type == 5 || type == 8) {
			ai[0]++;
			if(ai[0] > (double)6) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > amountOfFrames-1) {
					currentFrame = 0;
				}
			}
			if(noCollectTimer > 0) noCollectTimer--;
			// Collection by either the player or a thrown cap is blocked during the death scene
			// and while noCollectTimer runs.
			if((hitbox.intersects(Player.hitbox) || (hitbox.intersects(Player.cap_hitbox) && Player.cap_thrown)) && Main.deathSceneTimer <= 0 && noCollectTimer <= 0) {
				if(Main.cheatCoinDeath) {
					Player.deathCause = 6;
					Player.damagePlayer(9, false);
				}else {
					Player.coins++;
				}
				Main.effects.add(new Effect(9, "4", (int)x+4, (int)y+4, 0, 0, 0.9, 0.9, 15));
				SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				
				toBeKilled = true;
			}
		}
		
		if(type == 7) {
			// Type 7 goes off on its first wall, ground or ceiling contact. It is skipped if the
			// entity is already marked for removal this tick.
			if((hitwall || onGround || hitBlockVert) && !toBeKilled) {
				SoundManager.playSound(SoundManager.powblock, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				SoundManager.playSound(SoundManager.powblockbg, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Main.screenShake = 10;
				Main.screenShakeY = 30;
				
				Main.effects.add(new Effect(8, (int)x, (int)y, 0, 0, 0.9, 0.9, 10));
				
				Utils.POW();
				toBeKilled = true;
				Player.cap_timeUntilKick = 0;
			}
			if(hitbox.intersects(Player.hitbox)) {
				if(Main.XPressed && Player.crouching == false && Player.heldItem == 0 && Player.kickTimer == 0) {
					Player.heldItem = 3;
					Player.newXPress = false;
					Player.bipInItem = bipCaptured;
					Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					toBeKilled = true;
				}
			}
		}
		
		if(type == 12) {
			if(onGround) {
				// On landing, the entity bumps the tile 32 px below its origin, if there is one,
				// and then shatters into eight pieces.
				if(Utils.getTile(Utils.cC((int)x, (int)y+32)) != null) {
					Main.world[Utils.cC((int)x, (int)y+32)].bump(1, false, false, false, false, false);
				}
				toBeKilled = true;
				int effect = 28;
				SoundManager.playSound(SoundManager.iciclebreak, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Main.effects.add(new Effect(effect, (int)x+(0), (int)y+(0), -1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(0), (int)y+(8), -1, -3, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(8), (int)y+(0), 1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(8), (int)y+(8), 1, -3, 1, -0.3, -1));

				Main.effects.add(new Effect(effect, (int)x+(0), (int)y + 16, -1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(0), (int)y + 24, -1, -3, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(8), (int)y + 16, 1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(8), (int)y + 24, 1, -3, 1, -0.3, -1));
			}
			if(hitbox.intersects(Player.hitbox)) {
				if(Player.cap_currentHack == 7 && !Player.cap_thrown) {
					if(hitbox.getMaxX() < Player.hitbox.getCenterY()) {
						yv = -3;
						Utils.playSoundWithVariation("step_ice", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}else {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 13) {
			if(shakeTimer > 0) {
				shakeTimer--;
			}
			// dx jitters within ±shakeTimer and settles at 0 when the timer runs out.
			dx = Utils.randomNum(-shakeTimer, shakeTimer);
			
			if(Main.currentBackground == 3) {
				currentFrame = 1;
			}else {
				currentFrame = 0;
			}
		}
		
		// For types 14 and 15, ai[1] is the animation counter and ai[0] the flight mode: 0 hops, 1
		// patrols sideways, 2 patrols vertically.
		if(type == 14 || type == 15) {
			ai[1]++;
			if(ai[1] > (double)6) {
				ai[1] = 0;
				currentFrame++;
				if(currentFrame > 1) {
					currentFrame = 0;
				}
			}
			
			switch((int)ai[0]) {
			
			case 0: {
				hacksReq = 1;
				hackTimeUntilKick = 60*3;
				xv = dir ? 1 : -1;
				if(onGround) {
					// Mode 0 hops with a yv of -4 on every landing and falls no faster than 3.
					yv = -4;
				}
				if(yv > 3) {
					yv = 3;
				}
				break;
			}
			case 1: {
				boolean onLeft = false;
				boolean onRight = false;
				for(Tile t : Utils.getTilesCloseTo((int)(x + (width/2)), (int)(y + (height/2)), 3)) {
					if(t == null) continue;
					if(t.by + 16 > y || t.by < y + height) {
						if(blockParakoopas(t)) {
							if(t.bx+16 < x) {
								onLeft = true;
							}
							if(t.bx > x + width) {
								onRight = true;
							}
						}
					}
				}
				// ai[2] is the patrol direction. A blocker on one side sends the entity the other
				// way, blockers on both sides stop it, and with no blocker it keeps its direction,
				// starting forward if it had none.
				if(onLeft && onRight) {
					ai[2] = 0;
				}else if(onLeft) {
					ai[2] = 1;
				}else if(onRight) {
					ai[2] = -1;
				}else {
					if(ai[2] == 0) {
						ai[2] = 1;
					}
				}
				if(ai[2] > 0) {
					// Speed grows by 0.1 per tick, is damped by 5% and capped at 0.75. Without the
					// cap, (v + 0.1) * 0.95 would settle near 1.9.
					xv += 0.1;
					dir = true;
				}else if(ai[2] < 0) {
					xv -= 0.1;
					dir = false;
				}
				xv *= .95;
				if(Math.abs(xv) > .75) {
					xv = Math.signum(xv) * .75;
				}
				if(Math.abs(yv) > 3) {
					yv = Math.signum(yv) * 3;
				}
				break;
			}
			case 2: {
				boolean onTop = false;
				boolean onBottom = false;
				for(Tile t : Utils.getTilesCloseTo((int)(x + (width/2)), (int)(y + (height/2)), 3)) {
					if(t == null) continue;
					if(t.bx + 16 > x || t.bx < x + width) {
						if(blockParakoopas(t)) {
							if(t.by+16 < y) {
								onTop = true;
							}
							if(t.by > y + height) {
								onBottom = true;
							}
						}
					}
				}
				if(onTop && onBottom) {
					ai[2] = 0;
				}else if(onTop) {
					ai[2] = 1;
				}else if(onBottom) {
					ai[2] = -1;
				}else {
					if(ai[2] == 0) {
						ai[2] = 1;
					}
				}
				if(ai[2] > 0) {
					yv += 0.1;
					dir = true;
				}else if(ai[2] < 0) {
					yv -= 0.1;
					dir = false;
				}
				xv = 0;
				if(Math.abs(yv) > .75) {
					yv = Math.signum(yv) * .75;
				}
				break;
			}
			}
			if(hitbox.intersects(Player.hitbox)) {
				if(Player.yv > .1 && Player.onGround == false && Player.bonkTimer == 0 && ai[6] == 0){
					// A stomp replaces this entity with a type 2 (from type 14) or a type 3 (from
					// type 15) at the same spot. An ai[6] of 10 keeps the new shell from being
					// stomped again at once. A hip drop sets it spinning away from the player.
					Entity e = new Entity(type == 14 ? 2 : 3, (int)x, (int)y);
					if(Player.hipDrop > 0) {
						e.ai[2] = 1;
						e.ai[6] = 10;
						e.ai[1] = 1;
						Player.hipDrop = 0;
						e.dir = Player.hitbox.getCenterX() < (hitbox.getCenterX());
						SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					e.ai[6] = 10;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					
					if(Player.longJumping) {
						Player.crouching = false;
					}
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Main.effects.add(new Effect(37, hitbox.x + hitbox.width/2, hitbox.y + hitbox.height/2, Utils.randomNum(-1.5, 1.5), 0, 0.95, -Main.gravity, 90));
					Main.effects.add(new Effect(37, hitbox.x + hitbox.width/2, hitbox.y + hitbox.height/2, Utils.randomNum(-1.5, 1.5), 0, 0.95, -Main.gravity, 90));
					
					Player.fallDistance = 0;
					xv = 0;

					toBeKilled = true;
					Main.entities.add(e);
					
				}else {
					if(Player.invincibilityFrames == 0) {
						if(ai[1] == 0) {
							dir = Player.hitbox.getCenterX() > (hitbox.getCenterX());
						}
					}
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 16 || type == 61) {
			if(ai[0] == 0) {
				// The entity is alerted by the player or the cap within 100 px, or by any bump
				// timer on the tile directly below it.
				double distToPl = Math.sqrt(Math.pow(x - Player.x, 2) + Math.pow(y - Player.y, 2));
				double distToCap = Math.sqrt(Math.pow(x - Player.cap_x, 2) + Math.pow(y - Player.cap_y, 2));
				boolean bumpAlert = false;
				Tile below = Utils.getTile(Utils.cC((int)x, (int)y + 16));
				if(below != null) {
					bumpAlert = below.bumpTimer[0] + below.bumpTimer[1] + below.bumpTimer[2] + below.bumpTimer[3] > 0;
				}
				if(distToPl < 100 || distToCap < 100 || bumpAlert) {
					if(ai[0] == 0 && type == 16) {
						Utils.playSoundWithVariation("bird_fly", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					ai[0] = 1;
				}
				currentFrame = 0;
				// While idle, ai[2] is a random timer of 30 to 120 ticks between turns. When ai[9]
				// is 0, each turn also adds a small hop.
				if(ai[2] < 0) {
					dir = !dir;
					if(ai[9] == 0) {
						if(type == 16) {
							Utils.playSoundWithVariation("bird", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
						yv = -1;
					}
					ai[2] = Utils.randomNum(30, 120);
				}else {
					ai[2]--;
				}
				// ai[3] records which side the player is on and is frozen once the entity takes
				// off. It then flies away from that side at 3 px per tick while rising at 3.
				ai[3] = x < Player.x ? 0 : 1;
			}else {
				ai[1]++;
				if(ai[1] > (double)6) {
					ai[1] = 0;
					currentFrame++;
					if(type == 61) {
						if(currentFrame > 1) {
							currentFrame = 0;
						}
					}else {
						if(currentFrame < 1) {
							currentFrame = 2;
						}
						if(currentFrame > 2) {
							currentFrame = 1;
						}
					}
				}
				yv = -3;
				if(ai[3] == 1) {
					dir = true;
				}else {
					dir = false;
				}
				xv = 3 * (ai[3] == 1 ? 1 : -1);
				// The entity is marked for removal once Utils.onScreen with a margin of 50 fails.
				if(!Utils.onScreen((int)x, (int)y, 50)) {
					toBeKilled = true;
				}
			}
		}
		
		if(type == 17 || type == 18 || type == 41 || type == 42 || type == 46) {
			// ai[2] runs from -41 to 40, an 82-tick cycle: 41 ticks moving right, then 41 moving
			// left.
			boolean sumo = type == 18 || type == 42;
			boolean fire = type == 41 || type == 42;
			boolean hammer = type == 46;
			double jumpHeight = sumo ? 8 : 7;
			ai[2]++;
			if(ai[2] > 40) ai[2] = -41;
			if(ai[2] >= 0) {
				xv = 1.0;
			}else {
				xv = -1.0;
			}
			dir = Player.hitbox.getCenterX() > (hitbox.getCenterX());
			ai[3]++;
			if(ai[3] > 16) ai[3] = 0;
			if(sumo) {
				currentFrame = ai[0]%30 > 15 && ai[1] == 1 ? 2 : ai[3] > 8 ? 0 : 1;
			}else {
				currentFrame = ai[0]%30 > 15 && ai[1] == 1 ? (ai[3] > 8 ? 0 : 1) : (ai[3] > 8 ? 2 : 3);
			}
			// Set only in state 3 while its timer still runs.
			forceFallPlatforms = ai[0] > 0 && ai[1] == 3;
			// A throw happens when the state-1 timer is at 15 mod 30. A timer of 60 throws at 45
			// and at 15, so twice. The hammer variant gets an extra 30 ticks, so it throws 2 or 3
			// times.
			if(ai[1] == 1 && ai[0] % 30 == 15) {
				if(hammer) {
					Entity hammert = new Entity(47, (int)x+hitbox.width/2-4, (int)y-16);
					hammert.xv = 2 * (dir ? 1 : -1);
					hammert.yv = -5;
					Main.entities.add(hammert);
				}else if(fire) {
					Entity fireball = new Entity(43, (int)x + (hitbox.width/2)-4, (int)y + (hitbox.height/2) - 4);
					fireball.xv = 4 * (dir ? 1 : -1);
					Main.entities.add(fireball);
					SoundManager.playSound(SoundManager.fireshoot, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else {
					Main.entities.add(new Entity(19, String.valueOf(dir), (int)x, (int)y - 8));
				}
				if(sumo) {
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bros_mega_toss1 : SoundManager.bros_mega_toss2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else {
					Utils.playSoundWithVariation("bros_toss", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bros_tossobj1 : SoundManager.bros_tossobj2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			// The next state is picked when the timer runs out. The random draws are independent,
			// so for a non-hammer type on the ground the odds are: idle 0.4, state 3 0.6 × 0.25 =
			// 0.15, jump 0.6 × 0.75 × 0.35 ≈ 0.16. The rest alternates between throwing and
			// idling.
			if(ai[0] <= 0) {
				if(Main.rand.nextDouble() < (hammer ? 0.2 : 0.4)) {
					ai[1] = 0;
					ai[0] = 90;
				}else {
					if(Main.rand.nextDouble() < 0.25 && onGround) {
						ai[1] = 3;
						ai[0] = 30;
					}else if(Main.rand.nextDouble() < 0.35 && onGround) {
						ai[1] = 2;
						ai[0] = 10;
						yv = -jumpHeight;
					}else {
						// It never throws twice in a row; after a throw, this fallback idles.
						if(ai[1] != 1) {
							ai[1] = 1;
							ai[0] = 30*(Main.rand.nextInt(2)+1+(hammer ? 1 : 0));
						}else {
							ai[1] = 0;
							ai[0] = 90;
						}
					}
				}
			}else {
				ai[0]--;
			}
			// ai[4] holds last tick's ground state and ai[5] this tick's, so each landing or
			// takeoff sound plays once.
			ai[5] = onGround ? 1 : 0;
			if(ai[4] != ai[5]) {
				if(ai[5] == 1) {
					if(sumo) {
						SoundManager.playSound(SoundManager.powblock, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(SoundManager.powblockbg, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						double dist = Utils.distanceToPlayer(this);
						// The shake shrinks with distance: 10 at the entity, 6 at 400 px, and none
						// beyond 1000 px.
						Main.screenShake += Math.max(0,  10 * ((1000.0 - dist)/1000.0));
						Main.screenShakeY = 30;
						// A grounded player within 120 px is stunned for 70 ticks.
						if(Player.onGround && dist < 120 && Main.devBuildActive == false) {
							Player.hardFallTimer = 70;
							Player.cancelMoves(false);
							Player.crouching = false;
							Player.xv = 0;
							Main.effects.add(new Effect(19, "l", (int)Player.x-4-5, (int)Player.y-1, 0, 0, 0, 0, 70));
							Main.effects.add(new Effect(19, (int)Player.x+Player.hitbox.width+4, (int)Player.y-1, 0, 0, 0, 0, 70));
						}
						SoundManager.playSound(SoundManager.bros_mega_land, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						SoundManager.playSound(SoundManager.bros_land, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}else if(ai[5] == 0) {
					if(sumo) {
						SoundManager.playSound(SoundManager.bros_mega_jumpfx, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						Utils.playSoundWithVariation("bros_jump", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(SoundManager.bros_jumpfx, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}
			}
			ai[4] = onGround ? 1 : 0;
			if(hitbox.intersects(Player.hitbox)) {
				// The entity cannot be stomped during the last 15 ticks of a throw timer.
				if(Player.yv > .1 && Player.onGround == false && Player.bonkTimer == 0 && !(ai[1] == 1 && ai[0] <= 15)){
					if(Player.hipDrop > 0) {
						Player.hipDrop = 0;
					}
					if(Player.longJumping) {
						Player.crouching = false;
					}
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					knockout();
					Player.fallDistance = 0;
				}else {
					if(Player.invincibilityFrames == 0) {
						dir = Player.hitbox.getCenterX() > (hitbox.getCenterX());
					}
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 20) {
			forceFallPlatforms = true;
			// Drawn only while airborne.
			drawEntity = !onGround;
			ai[3]++;
			if(ai[3] > 17) {
				ai[3] = 0;
			}
			// ai[3] loops from 0 to 17, giving frames 0 to 2 at 6 ticks each, plus 3 while
			// falling.
			currentFrame = (int)(ai[3] / 6);
			if(yv > 0) {
				currentFrame += 3;
			}
			ai[0]++;
			// The entity jumps every ai[1] ticks with speed ai[2]; neither value is set in this
			// method.
			if(ai[0] > ai[1]) {
				yv = -ai[2];
				ai[0] = 0;
			}
			ai[4] = onGround ? 1 : 0;
			// ai[5] holds last tick's ground state, so the splash fires once on entry and once on
			// exit.
			if(ai[4] != ai[5]) {
				Main.effects.add(new Effect(29, (int)x, (int)(y + hitbox.height), -2, -2, 0.95, -Main.gravity, 20));
				Main.effects.add(new Effect(29, (int)(x + 4), (int)(y + hitbox.height), -1, -3, 0.95, -Main.gravity, 20));
				Main.effects.add(new Effect(29, (int)(x + hitbox.width - 4), (int)(y + hitbox.height), 1, -3, 0.95, -Main.gravity, 20));
				Main.effects.add(new Effect(29, (int)(x + hitbox.width), (int)(y + hitbox.height), 2, -2, 0.95, -Main.gravity, 20));
				if(ai[4] == 1) {
					SoundManager.playSound(SoundManager.lava_in, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else {
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.lava_out1 : SoundManager.lava_out2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
			}
			ai[5] = onGround ? 1 : 0;
			// Damage applies only outside invincibility, and the burn voice is skipped at 1
			// health.
			if(hitbox.intersects(Player.hitbox) && Player.invincibilityFrames == 0) {
				Player.deathCause = 3;
				if(Player.hp != 1) {
					Utils.playSoundWithVariation("mario_burn", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
				}
				Player.damagePlayer(1, false);
				Player.lavaBounce = 60*4;
				Player.spinning = 0;
				Player.yv = -6;
				Player.cancelMoves(true);
				SoundManager.playSound(SoundManager.lavaburn, (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + Player.hitbox.height - Main.scry);
			}
		}
		
		if(type == 21) {
			if(ai[1] == 0) {
				xv = dir ? 1 : -1;
				ai[0]++;
				if(ai[0] > (double)6) {
					ai[0] = 0;
					currentFrame++;
					if(currentFrame > amountOfFrames-1) {
						currentFrame = 0;
					}
				}
			}
			if(hitbox.intersects(Player.hitbox)) {
				if(ai[1] == 0 && Player.yv > 0 && Player.onGround == false && Player.bonkTimer == 0) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x+8, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					SoundManager.playSound(SoundManager.stompsplit, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
					toBeKilled = true;
					// split into two smaller walkers
					Entity g1 = new Entity(1, (int)x, (int)y+8);
					// Two type 1 walkers, 16 px apart, heading in opposite directions.
					Entity g2 = new Entity(1, (int)x+16, (int)y+8);
					g1.yv = -3;
					g2.yv = -3;
					g1.dir = true;
					g2.dir = false;
					Main.entities.add(g1);
					Main.entities.add(g2);
				}else if(ai[1] == 0) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 22 || type == 23) {
			ai[5] = canSee ? 1 : 0;
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
			if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			// An ai[3] of 0 means active. A non-zero ai[3] counts a stomped body down to its
			// removal at 1.
			if(ai[3] == 0) {
				// Spotting the player on the ground starts a 300-tick chase. For the first 20
				// ticks (300 down to 281) it stands still, then it runs at 1.25.
				if(canSee && onGround && ai[6] == 0) {
					yv = -2;
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					ai[6] = 300;
					currentFrame = ai[2] == 0 ? 2 : 8;
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.beetlesee1 : SoundManager.beetlesee2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[1] == 0) {
					if(ai[6] > 0) {
						if(!(ai[6] > 280)) {
							xv = dir ? 1.25 : -1.25;
							if(Main.rand.nextFloat() < 0.2 && Math.abs(xv) > 0.5 && onGround) {
								Main.effects.add(new Effect(5, "6", (int)x + (xv > 0 ? 0 : hitbox.width) - 8, (int)y + hitbox.height - 8, 0, 0, 0, 0, 60));
							}
						}
						ai[6]--;
					}else {
						xv = dir ? 0.75 : -0.75;
					}
					ai[0]++;
					// Frames advance every 5 ticks while chasing and every 7 otherwise. ai[2] of 0
					// (still shelled) uses frames 0 to 3; otherwise frames 6 to 9 are used.
					if(ai[0] > (ai[6] > 0 ? 4 : 6)) {
						ai[0] = 0;
						currentFrame++;
						if(ai[2] == 0) {
							if(currentFrame > 3) {
								currentFrame = 0;
							}
						}else {
							if(currentFrame < 6) {
								currentFrame = 6;
							}
							if(currentFrame > 9) {
								currentFrame = 6;
							}
						}
						if(ai[6] > 0 && ai[6] < 280 && Math.abs(xv) > 0.5 && (currentFrame == 2 || currentFrame == 8 || currentFrame == 0 || currentFrame == 6)) {
							SoundManager.playSound(SoundManager.beetlerun, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
					}
				}else {
					// ai[1] is the knock-back time after the shelled body is stomped.
					ai[1]--;
					currentFrame = ai[2] == 0 ? 4 : 10;
					if(Main.rand.nextBoolean() && Math.abs(xv) > 0.5) {
						Main.effects.add(new Effect(5, "6", (int)x + (xv > 0 ? 0 : hitbox.width) - 8, (int)y + hitbox.height - 8, 0, 0, 0, 0, 60));
					}
				}
			}else {
				currentFrame = 5;
				ai[3]--;
				// A 32-high hitbox is cut to 16 and shifted down 16. This runs only once, since
				// the height check fails afterwards.
				if(hitboxheight == 32) {
					hitboxheight = 16;
					hitboxoffsety = 16;
					y += 16;
				}
			}
			if(ai[3] == 1) {
				toBeKilled = true;
				SoundManager.playSound(SoundManager.poof, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, -1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, -1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(7, "5", (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 0, 0, 0.9, 0.9, 15));
				Main.effects.add(new Effect(1, (int)hitbox.getCenterX()-8, (int)y-16, 0, -5, 1, -0.3, 30));
				if(Main.cheatCoinDeath) {
					Player.deathCause = 6;
					Player.damagePlayer(9, false);
				}else {
					Player.coins++;
				}
				SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			if(hitbox.intersects(Player.hitbox)) {
				// Only type 22 can be stomped. Without its shell (ai[2] not 0), a stomp starts the
				// 60-tick removal. With the shell, the player bounces off and the entity is pushed
				// 3 px away and held for 90 ticks.
				if(ai[3] == 0 && Player.yv > 0 && Player.onGround == false && Player.bonkTimer == 0 && type == 22) {
					Player.cancelMoves(ai[2] == 0);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x+16, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					if(ai[2] != 0) {
						xv = 0;
						ai[3] = 60;
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						SoundManager.stop(SoundManager.goomsweat);
						SoundManager.playSound(SoundManager.metalbust[Utils.randomNum(0, 3)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(SoundManager.goomsweat, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						ai[1] = 90;
						xv = Player.x + Player.hitbox.width/2 < x + hitbox.width/2 ? 3 : -3;
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					}
				}else if(ai[3] == 0 && ai[1] == 0) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 26) {
			// A stomp holds this entity for 180 ticks; when that ends, it hops.
			if(ai[1] == 0) {
				xv = dir ? 0.6 : -0.6;
			}else {
				ai[1]--;
				if(ai[1] == 0) {
					yv = -2;
				}
			}
			if(ai[6] > 0) {
				ai[6]--;
			}
			ai[0]++;
			if(ai[0] > (ai[1] > 0 ? 4 : 6)) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > amountOfFrames-1) {
					currentFrame = 0;
				}
			}
			if(hitbox.intersects(Player.hitbox)) {
				// Can be picked up only while held by a stomp.
				if(Main.XPressed && ai[1] > 0 && !Player.crouching && Player.heldItem == 0 && Player.onGround && Player.kickTimer == 0) {
					Player.heldItem = 4;
					Player.newXPress = false;
					removeHack();
					Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					toBeKilled = true;
				}else if(ai[6] == 0 && Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					ai[1] = 180;
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					xv = Utils.randomNum(-2.0, 2.0);
					if(onGround) {
						yv = -2;
					}
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
				}else if(ai[6] == 0 && ai[1] == 0) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 28) {
			if(ai[1] == 0) {
				xv = dir ? 0.75 : -0.75;
			}
			ai[0]++;
			if(ai[0] > 60) {
				ai[0] = 0;
			}
			if(ai[6] > 0) {
				ai[6]--;
			}
			currentFrame = ai[0] % 20 > 10 ? 0 : 1;
			if(ai[1] > 0) {
				currentFrame = ai[0] % 20 > 10 ? 2 : 3;
				// blink faster when close to exploding
				if(ai[1] < 180 && ai[1] % 10 > 5) {
					// Blinks on a 30-tick period while more than 180 ticks remain, and on a
					// 10-tick period below that.
					currentFrame += 4;
				}else if(ai[1] >= 180 && ai[1] % 30 > 15) {
					currentFrame += 4;
				}
				ai[1]--;
				if(ai[1] == 0) {
					toBeKilled = true;
					Utils.bombPosition((int)x + 8, (int)y + 8, false);
				}
			}
			if(hitbox.intersects(Player.hitbox)) {
				if(Main.XPressed && ai[1] > 0 && !Player.crouching && Player.heldItem == 0 && Player.onGround && Player.kickTimer == 0) {
					Player.heldItem = 5;
					Player.bipInItem = bipCaptured;
					removeHack();
					Player.newXPress = false;
					Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					toBeKilled = true;
					// The remaining fuse is handed to the player, so picking the entity up does
					// not reset it.
					Player.fuse = (int)ai[1];
				}else if(ai[6] == 0 && Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					// A stomp lights a 360-tick fuse only if none is burning; a fuse already lit
					// keeps its time.
					if(ai[1] == 0) {
						ai[1] = 360;
					}
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					xv = Utils.randomNum(-2.0, 2.0);
					yv = -2;
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
				}else if(ai[1] == 0 && ai[6] == 0) {
					Player.deathCause = 0;
					if(Player.damagePlayer(1, true) && bipCaptured) {
						SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
					}
				}
			}
		}
		
		if(type == 32) {
			ai[0]++;
			int en = 0;
			boolean spawn = true;
			for(Entity e : Main.entities) {
				// Counts type 28 entities within 500 px. At 5 or more, spawning is held.
				if(e.type == 28 && new Point((int)e.x, (int)e.y).distance(new Point((int)x + 8, (int)y + 8)) < 500) {
					en++;
				}
			}
			if(en >= 5) {
				spawn = false;
			}
			// With ai[5] of 1, the timer pauses while the count is at its limit. Once past 199 it
			// keeps running, so a wind-up that has started still finishes.
			if(ai[5] == 1 && (spawn || ai[1] > 199)) {
				ai[1]++;
			}else if(ai[5] == 0) {
				ai[1]++;
			}
			if(ai[0] > 6) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > 1) {
					currentFrame = 0;
				}
			}
			if(ai[1] == 50) {
				dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
			}
			// Past 200, the wind-up frame shows from 205 to 220, then the throw frame. At 301 it
			// throws and the timer restarts at 0. An ai[5] above 0 throws a type 28; otherwise it
			// throws a type 33 with dir as its meta.
			if(ai[1] > 200) {
				currentFrame = 2;
				if(ai[1] <= 220 && ai[1] > 204) {
					ai[2]++;
					currentFrame = 3;
				}else if(ai[1] <= 228) {
					currentFrame = 2;
				}else {
					currentFrame = 5;
					if(ai[5] > 0) {
						if(ai[1] > 300) {
							Entity spike = new Entity(28, (int)x, (int)y - 16);
							spike.yv = -3;
							spike.dir = dir;
							Main.entities.add(spike);
							ai[1] = 0;
							SoundManager.playSound(SoundManager.spiketoss, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety));
						}
					}else if(ai[1] > 300) {
						Entity spike = new Entity(33, String.valueOf(dir), (int)x, (int)y - 16);
						Main.entities.add(spike);
						ai[1] = 0;
						SoundManager.playSound(SoundManager.spiketoss, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety));
					}
				}
			}else {
				ai[2] = 0;
			}
			if(hitbox.intersects(Player.hitbox)) {
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					xv = Utils.randomNum(-2.0, 2.0);
					yv = -2;
					Player.fallDistance = 0;
					xv = 0;
					knockout();
				}else {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 33) {
			if(ai[0] == 1) {
				// The angle turns with xv: at an xv of 1, that is 8 degrees per tick.
				angle += xv * 8;
				if(angle > 360) {
					angle %= 360;
				}
			}
			// Only a ground wall knocks this entity out; a reflector does not set hitsolidwall.
			if(hitsolidwall) {
				knockout();
			}
			// First tick only: it launches with a small hop and a rolling speed of 1 in the dir
			// direction.
			if(ai[0] != 1) {
				ai[0] = 1;
				yv = -2;
				xv = (dir ? 1 : -1) * 1.0;
			}
			if(hitbox.intersects(Player.hitbox)) {
				Player.deathCause = 0;
				Player.damagePlayer(1, true);
			}
		}
		
		if(type == 34) {
			// Shoots every 180 ticks and turns to face the player when 90 ticks remain.
			if(ai[1] > 0) {
				ai[1]--;
				if(ai[1] == 90) {
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
				}
			}else if(ai[1] == 0) {
				ai[1] = 180;
				double f_xv = dir ? 1 : -1;
				double f_yv = 1.0;
				// The fireball heads up or down toward the player: speed 1 if the gap between
				// centres is over 50 px, otherwise 0.25.
				if((int)(Player.y + Player.hitbox.height/2) < (int)(y + hitbox.height/2)) {
					f_yv = -1.0 * (Math.abs(Player.y + Player.hitbox.height/2 - (y + hitbox.height/2)) > 50 ? 1.0 : 0.25);
				}else {
					f_yv = Math.abs(Player.y + Player.hitbox.height/2 - (y + hitbox.height/2)) > 50 ? 1.0 : 0.25;
				}
				Entity fireball = new Entity(35, (int)x + hitbox.width/2 - 4, (int)y + hitbox.height/2 - 4);
				fireball.xv = f_xv;
				fireball.yv = f_yv;
				Main.entities.add(fireball);
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.lava_out2 : SoundManager.lava_out1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety));
			}
			if(ai[0] > 0) {
				ai[0]--;
			}
			if((int)(Player.y + Player.hitbox.height/2) < (int)(y + hitbox.height/2)) {
				currentFrame = ai[0] > 0 ? 0 : 1;
			}else {
				currentFrame = ai[0] > 0 ? 2 : 3;
			}
			if(hitbox.intersects(Player.hitbox)) {
				Player.deathCause = 0;
				if(Player.damagePlayer(1, true) && bipCaptured) {
					SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
				}
			}
		}
		
		if(type == 35 || type == 58) {
			ai[0]++;
			// Lasts at most 1800 ticks, or until it hits ground or a ceiling.
			if(ai[0] > 60*30 || hitsolidwall || hitBlockVert) {
				kill();
			}
			angle -= 12;
			if(hitbox.intersects(Player.hitbox) && Player.invincibilityFrames == 0) {
				if(type == 58) {
					Player.deathCause = 0;
					Player.damagePlayer(1, false);
				}else {
					Player.deathCause = 3;
					if(Player.hp != 1) {
						Utils.playSoundWithVariation("mario_burn", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					}
					Player.damagePlayer(1, false);
					Player.lavaBounce = 60*4;
					Player.spinning = 0;
					Player.yv = -6;
					Player.cancelMoves(true);
					SoundManager.playSound(SoundManager.lavaburn, (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + Player.hitbox.height - Main.scry);
				}
			}
		}
		
		if(type == 36) {
			ai[0]++;
			// 1800-tick lifetime. Any wall contact, a reflector included, knocks it out.
			if(ai[0] > 60*30 || hitwall) {
				knockout();
			}
			angle -= 12;
			// Bounces with a yv of -6 on every landing.
			if(onGround) {
				yv = -6;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.firebounce1 : SoundManager.firebounce2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
		}
		
		if(type == 43) {
			ai[0]++;
			if(ai[0] > 60*30 || hitwall) {
				knockout();
			}
			angle -= 12;
			if(onGround) {
				yv = -6;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.firebounce1 : SoundManager.firebounce2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			if(hitbox.intersects(Player.hitbox) && Player.invincibilityFrames == 0) {
				Player.deathCause = 3;
				if(Player.hp != 1) {
					Utils.playSoundWithVariation("mario_burn", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
				}
				Player.damagePlayer(1, false);
				Player.lavaBounce = 60*4;
				Player.spinning = 0;
				Player.yv = -6;
				Player.cancelMoves(true);
				SoundManager.playSound(SoundManager.lavaburn, (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + Player.hitbox.height - Main.scry);
			}
		}
		
		if(type == 39) {
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
			if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			if(ai[6] > 0) {
				ai[6]--;
			}
			if(ai[7] > 0) {
				ai[7]--;
			}
			// ai[1] is the stun timer. ai[5] counts down from 10 and picks frames 3 to 8 for the
			// squash after a springboard launch.
			if(ai[1] > 0) {
				ai[1]--;
				currentFrame = 3 + (int)(ai[5] / 2);
				if(ai[5] > 0) {
					ai[5]--;
				}
				// When the stun ends, the entity hops, and ai[6] blocks it from spotting the
				// player for 60 ticks.
				if(ai[1] == 0) {
					SoundManager.playSound(SoundManager.hopperjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					yv = -2;
					ai[6] = 60;
				}
			}else {
				// Spotting the player starts 300 ticks of aggression. The give-up sound plays only
				// if the player is out of sight when that time runs out.
				if(canSee && ai[3] == 0 && ai[6] == 0 && onGround && !hitwall) {
					yv = -2;
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					ai[3] = 300;
					SoundManager.playSound(SoundManager.hopperjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[3] > 0) {
					ai[3]--;
					if(!canSee && ai[3] == 0) {
						SoundManager.playSound(SoundManager.hoppergiveup, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}
				boolean aggro = ai[3] > 0;
				// The entity hops whenever its ground wait ai[4] is 0. Aggression doubles the hop
				// speed from 2 to 4.
				if(onGround && ai[4] == 0 && !hitwall) {
					yv = -4;
					xv = (dir ? 2 : -2) * (aggro ? 2 : 1);
					if(ai[3] > 0) {
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "6", (int)x + (int)(xv * 2), (int)y + hitbox.height - (8 + (int)(-yv * 2)), 0, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "4", (int)x + (int)(xv * 4), (int)y + hitbox.height - (8 + (int)(-yv * 4)), 0, 0, 1, 0, 60));
					}
					currentFrame = 0;
				}else if(onGround) {
					if(ai[4] > 0) {
						ai[4]--;
					}
					if(ai[4] > (aggro ? 6 : 20)) {
						currentFrame = 2;
					}else {
						currentFrame = 0;
					}
				}else {
					currentFrame = 1;
					// The ground wait is reloaded on every airborne tick, so the 10- or 30-tick
					// countdown starts at landing.
					ai[4] = aggro ? 10 : 30;
					// Math.floor sends small negative speeds to -1, so a leftward xv of -0.5 still
					// bounces off a wall while +0.5 does not.
					if(hitwall && Math.floor(xv) != 0) {
						dir = !dir;
						xv *= -1;
					}
				}
				// ai[2] holds last tick's ground state, so the landing and takeoff sounds fire
				// once each.
				if((onGround ? 1 : 0) != ai[2]) {
					if(onGround) {
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
						SoundManager.playSound(aggro ? SoundManager.hopperlandbig : SoundManager.hopperland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						SoundManager.playSound(aggro ? SoundManager.hopperrunbig : SoundManager.hopperrun, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}
				ai[2] = onGround ? 1 : 0;
			}
			if(hitbox.intersects(Player.hitbox) && Main.deathSceneTimer <= 0) {
				// Can be picked up only while stunned; the held item is 7.
				if(Main.XPressed && ai[1] > 0 && !Player.crouching && Player.heldItem == 0 && Player.onGround && Player.kickTimer == 0) {
					Player.heldItem = 7;
					Player.newXPress = false;
					Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					toBeKilled = true;
				}else if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0 && ai[1] == 0) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					xv = Utils.randomNum(-2.0, 2.0);
					yv = -2;
					Player.fallDistance = 0;
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.hopperland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
					ai[1] = 360;
				}else if(ai[1] > 0) {
					// stunned hopper works as a springboard
					if(Player.hitbox.getMaxY() < hitbox.getMaxY() && Player.bonkTimer == 0 && ai[7] <= 0) {
						// A fresh Z press launches the player at -10; otherwise the launch is
						// -5.5. ai[7] blocks another launch for 15 ticks, and the stun is topped
						// up to at least 180.
						if(Main.ZPressed && Player.newZPress) {
							Player.newZPress = false;
							SoundManager.playSound(SoundManager.hopperjumpbig, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Player.yv = -10;
							Player.stompInvincibility = 5;
							Player.cancelMoves(true);
							Player.crouching = false;
							Player.fallDistance = 0;
							ai[5] = 10;
							ai[7] = 15;
						}else {
							SoundManager.playSound(SoundManager.hopperjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Player.yv = -5.5;
							Player.stompInvincibility = 5;
							Player.cancelMoves(true);
							Player.crouching = false;
							Player.fallDistance = 0;
							ai[5] = 10;
							ai[7] = 15;
						}
						if(ai[1] < 180) {
							ai[1] = 180;
						}
					}
				}else {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 40) {
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			// Aggressive while ai[1] is between 0 and 200, exclusive. Spotting sets it to 200, and
			// the decrement later this tick makes it 199, so aggression lasts 199 ticks.
			boolean aggro = ai[1] > 0 && ai[1] < 200;
			// ai[2] is the 60-tick stun after a stomp; while it runs, aggression is cleared.
			if(ai[2] > 0) {
				currentFrame = ai[2] % 10 > 5 ? 13 : 12;
				ai[2]--;
				ai[1] = 0;
			}else {
				// This speed is halved by friction before the move, so the entity covers 0.6 or
				// 1.2 px per tick.
				xv = (dir ? 1.2 : -1.2) * (aggro ? 2 : 1);
				ai[0]++;
				if(ai[0] > (aggro ? 2 : 7)) {
					ai[0] = 0;
					if(aggro) {
						currentFrame++;
						if(currentFrame > 12) {
							currentFrame = 4;
						}
						if(currentFrame < 4) {
							currentFrame = 4;
						}
					}else {
						currentFrame++;
						if(currentFrame > 3) {
							currentFrame = 0;
						}
					}
					// The footstep sounds alternate on frames 5 and 9.
					if(currentFrame == 5 || currentFrame == 9) {
						ai[3] = ai[3] == 0 ? 1 : 0;
						if(ai[3] == 0) {
							SoundManager.playSound(SoundManager.broozer1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}else {
							SoundManager.playSound(SoundManager.broozer2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
					}
				}
				if(ai[1] == 0 && onGround && canSee) {
					yv = -2;
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					ai[1] = 200;
				}
			}
			if((aggro || ai[2] > 0) && Main.rand.nextFloat() < 0.2 && Math.abs(xv) > 0.5 && onGround) {
				Main.effects.add(new Effect(5, "6", (int)x + (xv > 0 ? 0 : hitbox.width) - 8, (int)y + hitbox.height - 8, 0, 0, 0, 0, 60));
			}
			if(ai[1] > 0) {
				ai[1]--;
			}
			if(hitbox.intersects(Player.hitbox)) {
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					// health counts the stomps left. Starting from 3, three stomps wear it down
					// and the fourth knocks the entity out. A hip drop counts as two stomps.
					if(health > 0) {
						health--;
						if(Player.hipDrop > 0) {
							health--;
						}
						Player.cancelMoves(true);
						Player.yv = -6;
						Player.stompInvincibility = 5;
						xv = Player.x + Player.hitbox.width/2 < x + hitbox.width/2 ? 3 : -3;
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
						ai[2] = 60;
						Player.fallDistance = 0;
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						knockout();
						Player.cancelMoves(true);
						Player.yv = -6;
						Player.stompInvincibility = 5;
						Player.fallDistance = 0;
					}
				}else {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 44) {
			// A stomp downs the entity for 300 ticks. The warning sound plays with 60 ticks left,
			// and it shakes for the last 59.
			boolean down = ai[1] > 0;
			if(down) {
				ai[1]--;
				if(ai[1] == 60) {
					SoundManager.playSound(SoundManager.karonsign, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[1] < 60 && ai[1] > 0) {
					dx = Utils.randomNum(-1, 1);
				}
				if(ai[1] == 0) {
					ai[2] = 25;
					dx = 0;
					SoundManager.stop(SoundManager.karonsign);
					SoundManager.playSound(SoundManager.karonrevive, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
			}else if(ai[2] <= 0) {
				xv = dir ? 1 : -1;
			}
			ai[0]++;
			if(ai[0] > (down ? 5 : 10)) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > (down ? 5 : 1)) {
					currentFrame = down ? 5 : 0;
				}
			}
			if(ai[2] > 0) {
				// Rising animation: ai[2] counting down from 25 gives frames 5 down to 0 (25/5 =
				// 5, 4/5 = 0).
				currentFrame = (int)(ai[2] / 5);
				ai[2]--;
			}
			// Harmless while down or rising.
			if(hitbox.intersects(Player.hitbox) && ai[1] <= 0 && ai[2] <= 0) {
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					ai[1] = 300;
					Player.crouching = false;
					Player.fallDistance = 0;
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.karondown, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else {
					Player.deathCause = 0;
					if(Player.damagePlayer(1, true)) {
						SoundManager.playSound(SoundManager.karonlaugh, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}
			}
		}
		
		if(type == 50) {
			currentFrame = Player.cap_currentHack == 9 ? 1 : 0;
		}
		
		// This type's state is kept in ai[1], and ai[2] is its timer. The states are: 0 walks and
		// turns at walls; 11 winds up; 1 dashes; 2 follows a wall hit; 3 throws type 52; 5 and 6
		// are knocked into the air; 8 follows damage; 13 lies until it rises; 14 is removal.
		if(type == 51) {
			// ai[14] and ai[15] are written by the state code further down and read here at the
			// start of the next tick. Tangibility and contact damage therefore lag one tick behind
			// a state change.
			boolean tangible = ai[14] == 1;
			boolean damageOnContact = ai[15] == 1;
			boolean fastBonkRecover = ai[11] == 1;
			int maxHealth = 4;
			// The camera target is one third of the way from the player toward the entity: a
			// player at x 300 and the entity at x 600 give 400. The int cast truncates toward
			// zero.
			if(ai[3] < 300 && Utils.distanceToPlayer(this) < Main.windowWidth/2 && Utils.onScreen((int)Player.hitbox.getCenterX(), (int)Player.hitbox.getCenterY(), -100)) {
				Main.talkCameraHLSX = (int)(Math.floor(Player.x) - (int)(Math.floor(Player.x) - Math.floor(x)) / 3);
				Main.talkCameraHLSY = (int)(Math.floor(Player.y) - (int)(Math.floor(Player.y) - Math.floor(y)) / 3);
				Main.talkCameraHLMode = 1;
			}else if(canSee) {
				Main.talkCameraHLMode = 0;
				if(Main.talkCameraHLSX != -1) {
					Main.talkCameraHLSX = -1;
				}
				if(Main.talkCameraHLSY != -1) {
					Main.talkCameraHLSY = -1;
				}
			}
			if(ai[16] > 0) {
				ai[16]--;
				// After a stomp that does no damage, ai[16] runs for 30 ticks and drives a bounce
				// offset through bounceLerp.
				ai[7] = Utils.bounceLerp((float)(ai[16] / 30.0)) * 2.0F;
				ai[6] = Utils.bounceLerp((float)(ai[16] / 30.0)) * 2.0F;
			}
			ai[5] = canSee ? 1 : 0;
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			// Sight reaches out to twice the larger window side. After that, tiles near the entity
			// and the 800 px distance limit can still block it.
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(Main.windowWidth, Main.windowHeight) * 2);
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				for(Tile t : Utils.getTilesCloseTo((int)x + hitbox.width/2, (int)y + hitbox.height/2, 4)) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				if(Utils.distanceToPlayer(this) > 800) {
					canSee = false;
				}
			}else {
				canSee = false;
			}
			boolean triggerBoss = false;
			// The trigger fires on the tick sight is gained, or on any seen tick in state 0 while
			// the entity is on screen. ai[18] marks that the fight has started.
			if((ai[5] != (canSee ? 1 : 0) && canSee) || (canSee && ai[1] == 0)) {
				if(ai[1] == 0) {
					if(Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY())) {
						triggerBoss = true;
						ai[18] = 1;
					}
				}else {
					triggerBoss = true;
					ai[18] = 1;
				}
			}
			if(triggerBoss) {
				ai[1] = 11;
				ai[2] = 120;
				yv = -2;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.beetlesee1 : SoundManager.beetlesee2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
				ai[8] = 2;
				// Music switches to track 7 only if it is not already playing. ai[3], the fade
				// counter, restarts at 0.
				if(Main.currentMusic != 7) {
					SoundManager.stopAllMusic(false);
					Main.bossControllingMusic = true;
					Main.currentMusic = 7;
					SoundManager.playCurrentMusic(Main.currentMusic);
					ai[3] = 0;
				}
			}
			// fade the boss music out while the player is out of sight
			if((canSee && !(Utils.distanceToPlayer(this) > 800)) || ai[18] != 1) {
				if(ai[18] == 1) {
					ai[3]--;
					if(ai[3] < 0) {
						ai[3] = 0;
					}
					if(SoundManager.beetleboss != null) {
						SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[3]) / 300.0));
					}
				}
			}else {
				ai[3]++;
				if(SoundManager.beetleboss != null) {
					SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[3]) / 300.0));
				}
				// Reaching exactly 300 hands the music back to the world track at volume 0. The
				// clamp below keeps this from firing again.
				if(ai[3] == 300) {
					Main.bossControllingMusic = false;
					if(Main.currentMusic == 7) {
						SoundManager.stopAllMusic(false);
					}
					Main.musicVolume = 0;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
				}
				if(ai[3] > 300) {
					ai[3] = 300;
				}
			}
			if(ai[1] == 0) {
				ai[0]++;
				if(ai[0] > 10) {
					currentFrame++;
					if(currentFrame > 3) {
						currentFrame = 0;
					}
					ai[0] = 0;
				}
				angle = 0;
				if(hitwall) {
					dir = !dir;
				}
				// The 1.5 speed is cut to 1.35 by the 0.9 factor; type 51 gets no friction in the
				// movement step.
				xv = dir ? 1.5 : -1.5;
				xv *= 0.9;
			}else if(ai[1] == 11) {
				// The wind-up lasts 120 ticks before a 240-tick dash. The entity is airborne for
				// the first 20, and roars when the timer reaches 85; ai[2] is stepped an extra
				// time there so the roar plays once.
				int startTime = 120;
				ai[2]--;
				if(ai[2] < 0) {
					ai[7] = 0;
					ai[1] = 1;
					ai[2] = 240;
				}else if(ai[2] > startTime - 20 && !onGround) {
					currentFrame = 13;
				}else if(ai[2] > startTime - 35) {
					currentFrame = 6;
				}else {
					if(ai[2] == startTime - 35) {
						ai[2]--;
						SoundManager.stopAllGQVoice();
						if(health == maxHealth) {
							SoundManager.playSound(SoundManager.gq_v_roarfirst, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}else {
							switch(Main.rand.nextInt(3)) {
							case 0: SoundManager.playSound(SoundManager.gq_v_roar1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
							case 1: SoundManager.playSound(SoundManager.gq_v_roar2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
							case 2: SoundManager.playSound(SoundManager.gq_v_roar3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
							}
						}
					}
					// The attack pattern depends on health: ai[8] is extra dashes, ai[11] fast
					// recovery, ai[9] extra throw rounds. Health 4 gives 2, no, 0. Health 3 gives
					// 2, no, 1. Health 2 gives 1, yes, 1. Health 1 gives 0, yes, 2.
					switch(health) {
					case 1:
						ai[8] = 0;
						ai[11] = 1;
						ai[9] = 2;
						break;
					case 2:
						ai[8] = 1;
						ai[11] = 1;
						ai[9] = 1;
						break;
					case 3:
						ai[8] = 2;
						ai[11] = 0;
						ai[9] = 1;
						break;
					default:
						ai[8] = 2;
						ai[11] = 0;
						ai[9] = 0;
						break;
					}
					ai[7] = Utils.randomNum(-1, 1);
					Main.screenShake = 3;
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -1, 0, 1, 0, 60));
					}
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x + hitbox.width, (int)y + hitbox.height - 8, 1, 0, 1, 0, 60));
					}
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -1, -0.1, 1, 1, 60));
					}
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x + hitbox.width, (int)y + hitbox.height - 8, 1, -0.1, 1, 1, 60));
					}
					currentFrame = 5;
				}
				xv *= 0.9;
			}else if(ai[1] == 1) {
				int startTime = 240;
				ai[14] = 1;
				ai[15] = 1;
				// The timer counts from 240 down to 200, jumps to 119, and counts down to 1 before
				// the run. Dust starts below 200, moving at 6 − ln(ai[2]): about 1.2 at 119 and
				// 5.3 at 2.
				if(ai[2] > 1) {
					if(ai[2] == 200) {
						SoundManager.playSound(SoundManager.gq_v_dashstart, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						ai[2] = 119;
					}else {
						ai[2]--;
					}
					if(Main.rand.nextBoolean() && ai[2] < startTime - 40) {
						Main.effects.add(new Effect(5, "8", (int)x + (dir ? 0 : hitbox.width), (int)y + hitbox.height - 8, (dir ? -1 : 1) * (6.0 - Math.log(ai[2])), 0, 1, 0, 60));
					}
				}else if(hitwall) {
					ai[2] = 30;
					ai[1] = 2;
					yv = -3;
					xv = dir ? -3 : 3;
					Main.screenShakeY = 30;
					Main.screenShake = 5;
					Main.effects.add(new Effect(69, Boolean.toString(dir), (int)x + (dir ? hitbox.width : -10), (int)y + hitbox.height - 58, 0, 0, 1, 0, 60));
					Main.effects.add(new Effect(10, Boolean.toString(dir), (int)x + (dir ? hitbox.width + 10 : -10), (int)y + hitbox.height/2, dir ? -1 : 1, 1, 1, 1, 20));
					Main.effects.add(new Effect(10, Boolean.toString(dir), (int)x + (dir ? hitbox.width + 10 : -10), (int)y + hitbox.height/2, dir ? -1 : 1, 0, 1, 1, 20));
					Main.effects.add(new Effect(10, Boolean.toString(dir), (int)x + (dir ? hitbox.width + 10 : -10), (int)y + hitbox.height/2, dir ? -1 : 1, -1, 1, 1, 20));
					SoundManager.playSound(SoundManager.gq_ramwall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.stopAllGQVoice();
				}else {
					// Dash speed depends on health: 4 gives 4, 1 or 2 give 6.5, and anything else
					// gives 5. After the 0.9 factor, that is 3.6, 5.85 and 4.5 px per tick.
					double speed = 4;
					switch(health) {
					case 1:
					case 2:
						speed = 6.5;
						break;
					case 4:
						break;
					default:
						speed = 5;
						break;
					}
					xv = dir ? speed : -speed;
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x + (dir ? 0 : hitbox.width), (int)y + hitbox.height - 8, 0, 0, 1, 0, 60));
					}
				}
				ai[0]++;
				// Run frames slow down while the timer is high: every 8 ticks at 119, down to
				// every 4 once ai[2]/15 falls to 3.
				if(ai[0] > Math.max(ai[2] / 15, 3)) {
					currentFrame++;
					if(currentFrame > 3) {
						currentFrame = 0;
					}
					ai[0] = 0;
				}
				xv *= 0.9;
			}else if(ai[1] == 2) {
				ai[14] = 1;
				ai[15] = 0;
				currentFrame = 7;
				xv *= 0.99;
				// The recovery timer. With fast recovery and dashes left, it runs at double speed,
				// so 30 ticks become 15.
				if(ai[2] > 0) {
					ai[2]--;
					if(ai[8] > 0 && fastBonkRecover) {
						ai[2]--;
					}
				}else if(!canSee && ai[3] >= 300) {
					ai[1] = 0;
					ai[2] = 0;
					ai[8] = 0;
					if(health < maxHealth) {
						health++;
					}
					SoundManager.playSound(SoundManager.gq_v_complain, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[8] > 0) {
					ai[8]--;
					ai[1] = 1;
					ai[2] = 240;
					if(canSee) {
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					}else {
						dir = !dir;
					}
				}else {
					ai[1] = 3;
					ai[2] = 120;
				}
			}else if(ai[1] == 3) {
				ai[14] = 1;
				ai[15] = 1;
				xv *= 0.9;
				currentFrame = ai[2] > 60 ? 6 : 5;
				// Throw round: the entity turns at 120, spawns a type 52 30 px ahead at 60, and
				// finishes at 0. ai[9] counts the extra rounds before the next dash.
				if(ai[2] == 120) {
					ai[2] = 119;
					if(canSee) {
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					}else {
						dir = !dir;
					}
					SoundManager.playSound(SoundManager.gq_v_fuming, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[2] == 60) {
					ai[2] = 59;
					Entity e = new Entity(52, (int)(x - hitboxoffsetx + hitbox.getWidth()/2 + (dir ? 30 : -30)), (int)(y - hitboxoffsety));
					e.xv = dir ? 1 : -1;
					Main.entities.add(e);
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.gq_v_attacked2 : SoundManager.gq_v_attacked1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[2] > 0) {
					ai[2]--;
				}else if(ai[9] > 0) {
					ai[9]--;
					ai[2] = 120;
				}else {
					ai[1] = 1;
					ai[2] = 240;
				}
			}else if(ai[1] == 5) {
				// Entry needs ai[2] at 60 or above. It is cut to 59 on the first tick, and the
				// jump and crown happen at 58. At full health the world pauses for 40 ticks.
				if(ai[2] >= 60) {
					currentFrame = 7;
					ai[2] = 59;
					xv = dir ? -3 : 3;
					Main.screenShake = 8;
					if(health >= maxHealth) {
						Main.worldPause = 40;
					}
					SoundManager.stopAllGQVoice();
					SoundManager.playSound(SoundManager.gq_ramwall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[2] == 58) {
					yv = -5;
					switch(Main.rand.nextInt(3)) {
					case 0: SoundManager.playSound(SoundManager.gq_v_flipping1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 1: SoundManager.playSound(SoundManager.gq_v_flipping2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 2: SoundManager.playSound(SoundManager.gq_v_flipping3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					}
					// At most one type 53 exists at a time.
					if(Utils.countEntity(53) == 0) {
						Entity crown = new Entity(53, (int)(x + (dir ? 80 : 20)), (int)(y - hitboxoffsety + hitbox.getHeight()/2 + 20));
						crown.yv = -7;
						crown.xv = Utils.randomNum(-2.0, 2.0);
						Main.entities.add(crown);
					}
					SoundManager.playSound(SoundManager.gq_flipthrow, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				// ai[12] holds last tick's ground state, so the landing effects fire once.
				if(ai[12] != (onGround ? 1 : 0) && onGround && ai[2] < 58) {
					SoundManager.playSound(SoundManager.gq_flipland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.gq_fliplandalt, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.screenShakeY = 30;
					Main.screenShake = 8;
					for(int i = 0; i < 10; i++) {
						Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, i - 4, 0, 1, 0, 60));
						if(i != 0 && i != 9) {
							Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, i - 4, -0.4, 1, 0, 60));
						}
					}
				}
				ai[12] = onGround ? 1 : 0;
				xv *= 0.94;
				if(ai[2] > 0) {
					ai[2]--;
				}
				// Once down, the entity lies in state 13 for 300 ticks.
				if(onGround && ai[2] < 58) {
					currentFrame = 10;
					angle = 0;
					ai[14] = 1;
					ai[15] = 0;
					if(ai[2] <= 0) {
						ai[1] = 13;
						ai[2] = 300;
					}
				}else if(ai[2] < 58) {
					ai[0]++;
					if(ai[0] > 20) {
						ai[0] = 0;
					}
					currentFrame = 8 + (ai[0] > 10 ? 1 : 0);
					angle = yv * 18 * (dir ? -1 : 1);
					ai[14] = 0;
					ai[15] = 0;
				}
			}else if(ai[1] == 6) {
				if(ai[2] >= 60) {
					currentFrame = 7;
					ai[2] = 59;
					xv = dir ? -3 : 3;
					Main.screenShake = 8;
					ai[13] = 0;
					if(health >= maxHealth) {
						Main.worldPause = 40;
					}
					SoundManager.stopAllGQVoice();
					SoundManager.playSound(SoundManager.gq_firedamage, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.lavaburn, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[2] == 58) {
					yv = -5;
					switch(Main.rand.nextInt(3)) {
					case 0: SoundManager.playSound(SoundManager.gq_v_flipping1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 1: SoundManager.playSound(SoundManager.gq_v_flipping2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 2: SoundManager.playSound(SoundManager.gq_v_flipping3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					}
					if(Utils.countEntity(53) == 0) {
						Entity crown = new Entity(53, (int)(x + (dir ? 80 : 20)), (int)(y - hitboxoffsety + hitbox.getHeight()/2 + 20));
						crown.yv = -7;
						crown.xv = Utils.randomNum(-2.0, 2.0);
						Main.entities.add(crown);
					}
					SoundManager.playSound(SoundManager.gq_fireballcountered, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.gq_flipthrow, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[12] != (onGround ? 1 : 0) && onGround && ai[2] < 58) {
					if(yv > 3) {
						SoundManager.playSound(SoundManager.gq_fliplandalt, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						Main.screenShakeY = 30;
						Main.screenShake = 8;
						for(int i = 0; i < 10; i++) {
							Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, i - 4, 0, 1, 0, 60));
							if(i != 0 && i != 9) {
								Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, i - 4, -0.4, 1, 0, 60));
							}
						}
					}
					SoundManager.playSound(SoundManager.gq_flipland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					yv *= -0.2;
					// ai[13] latches the first landing, so the lying pose holds even if the bounce
					// lifts the entity again.
					ai[13] = 1;
				}
				if(Main.rand.nextInt(4) == 0) {
					Main.effects.add(new Effect(30, hitbox.x + hitbox.width/2 + Utils.randomNum(-15, 15), hitbox.y + hitbox.height/2 + Utils.randomNum(-15, 15), 0, -1, 0, 0, 34));
				}
				if(Main.rand.nextBoolean()) {
					Main.effects.add(new Effect(31, hitbox.x + hitbox.width/2 + Utils.randomNum(-15, 15), hitbox.y + hitbox.height/2 + Utils.randomNum(-15, 15), 0, -1, 0, 0, 40));
				}
				ai[12] = onGround ? 1 : 0;
				xv *= 0.94;
				if(ai[2] > 0) {
					ai[2]--;
				}
				if((onGround && ai[2] < 58) || ai[13] == 1) {
					currentFrame = 10;
					angle = 0;
					ai[14] = 1;
					ai[15] = 0;
					if(ai[2] <= 0) {
						ai[1] = 13;
						ai[2] = 300;
					}
				}else if(ai[2] < 58) {
					ai[0]++;
					if(ai[0] > 20) {
						ai[0] = 0;
					}
					currentFrame = 14 + (ai[0] > 10 ? 1 : 0);
					angle -= 30 * (dir ? 1 : -1);
					ai[14] = 0;
					ai[15] = 0;
				}
			}else if(ai[1] == 8) {
				ai[14] = 0;
				ai[15] = 0;
				// This state runs for 160 ticks. At 10 the entity hops, drops lost crowns and
				// faces the player; then it winds up again.
				if(ai[2] > 0) {
					ai[7] = 0;
					if(ai[2] > 120) {
						ai[7] = -40;
						ai[6] = (1.0F - Utils.bounceLerp((float)((ai[2] - 120.0) / 40.0))) * 7.0F;
						currentFrame = 11;
					}else if(ai[2] > 90) {
						ai[7] = -40;
					}else if(ai[2] > 60) {
						ai[7] = Utils.bounceLerp((float)((ai[2] - 60.0) / 30.0)) * 2.0F;
						ai[6] = Utils.bounceLerp((float)((ai[2] - 60.0) / 30.0)) * 2.0F;
					}
					if(ai[2] == 10) {
						yv = -1;
						removeAllLostCrowns(false);
						currentFrame = 12;
						ai[7] = 0;
						ai[6] = 0;
						if(canSee) {
							dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
						}
					}
					ai[2]--;
				}else {
					ai[1] = 11;
					ai[2] = 120;
					yv = -2;
				}
			}else if(ai[1] == 13) {
				// The entity twitches at 120, 60 and 30 with a 10-tick shake. From 29 on it rises
				// and no longer takes stomp damage.
				if(ai[2] == 120 || ai[2] == 60 || ai[2] == 30) {
					yv = -1;
					ai[0] = 10;
				}
				if(ai[0] > 0) {
					ai[0]--;
					dx = Utils.randomNum((int)-ai[0], (int)ai[0]);
				}
				if(ai[2] < 30) {
					if(ai[2] == 29) {
						SoundManager.playSound(SoundManager.gq_flip[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.gq_v_getup1 : SoundManager.gq_v_getup2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					removeAllLostCrowns(false);
					currentFrame = 12;
				}
				if(ai[2] > 0) {
					ai[2]--;
				}else {
					ai[1] = 11;
					ai[2] = 120;
				}
				xv *= 0.9;
			}else if(ai[1] == 14) {
				ai[14] = 0;
				ai[15] = 0;
				// After 160 ticks the entity is marked for removal and the world music is
				// restored.
				if(!(ai[2] > 0)) {
					for(int i = 0; i < 10; i++) {
						Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, (i - 4) / 3.0, 0, 1, 0, 60));
						if(i != 0 && i != 9) {
							Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, (i - 4) / 5.0, -0.4, 1, 1, 60));
						}
					}
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, -1, -1, 1, 0.9, 60));
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, 1, -1, 1, 0.9, 60));
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, 0, -2, 1, 0.9, 60));
					toBeKilled = true;
					SoundManager.stopAllGQVoice();
					SoundManager.playSound(SoundManager.bossdissapear, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.talkCameraHLSX = -1;
					Main.talkCameraHLSY = -1;
					Main.bossControllingMusic = false;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
				}else {
					ai[7] = 0;
					if(ai[2] > 120) {
						ai[7] = -40;
						ai[6] = (1.0F - Utils.bounceLerp((float)((ai[2] - 120.0) / 40.0))) * 7.0F;
						currentFrame = 11;
					}else {
						ai[7] = -40;
					}
					ai[2]--;
				}
			}
			if(hitbox.intersects(Player.hitbox)) {
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0 && tangible) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					// A stomp does damage only in states 5 and 6, or in state 13 before its last
					// 30 ticks. Anywhere else it only bounces the player and starts the 30-tick
					// bounce offset.
					if(ai[1] == 5 || ai[1] == 6 || (ai[1] == 13 && ai[2] > 30)) {
						health--;
						if(health > 0) {
							ai[1] = 8;
							ai[2] = 160;
							// ai[17] triggers dialogue 27 after 60 ticks.
							ai[17] = 60;
							for(int i = 0; i < 10; i++) {
								Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, (i - 4) / 3.0, 0, 1, 0, 60));
								if(i != 0 && i != 9) {
									Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, (i - 4) / 5.0, -0.4, 1, 0.9, 60));
								}
							}
						}else {
							ai[1] = 14;
							ai[2] = 160;
							removeAllLostCrowns(true);
							SoundManager.playSound(SoundManager.gq_v_ko, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							SoundManager.stopAllMusic(false);
							Main.musicVolume = 0;
						}
						Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, -1, -1, 1, 0.9, 60));
						Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, 1, -1, 1, 0.9, 60));
						Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, 0, -2, 1, 0.9, 60));
						for(int i = 0; i < 10; i++) {
							// Ten type 5 entities are spawned, with the indexes 0 to 9 as their
							// meta.
							Main.entities.add(new Entity(5, String.valueOf(i), (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 16));
						}
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bossstompchord2 : SoundManager.bossstompchord1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(SoundManager.bossstompcymbal, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.gq_v_damaged1 : SoundManager.gq_v_damaged2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						ai[16] = 30;
						if(Player.spinning > 0) {
							SoundManager.playSound(SoundManager.gq_spinningstep, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}else {
							SoundManager.playSound(SoundManager.gq_flip[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
					}
					Player.crouching = false;
					Player.fallDistance = 0;
				}else if(damageOnContact) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
			if(ai[17] > 0) {
				ai[17]--;
				if(ai[17] == 0) {
					Utils.startDialogue(27, 0, 0, null);
				}
			}
			// ai[4] holds last tick's frame, so a step sound plays only on the tick the frame
			// changes to 0 or 2.
			if(ai[4] != currentFrame && (currentFrame == 0 || currentFrame == 2)) {
				if(ai[1] == 1) {
					SoundManager.playSound(ai[2] == 1 ? SoundManager.gq_dash2 : SoundManager.gq_dash1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				}
				SoundManager.playSound(SoundManager.gq_step[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
			}
			ai[4] = currentFrame;
		}
		
		if(type == 52) {
			ai[0]++;
			if(ai[0] > 60*30) {
				knockout();
			}
			// Reverses xv on a wall and jumps at -8 from the ground.
			if(hitwall) {
				xv *= -1;
			}
			double minDist = Double.MAX_VALUE;
			int[] badStates = {0, 5, 6, 8, 9, 12};
			if(ai[1] > 0) {
				// reflected fireball homes in on the boss
				int count = 0;
				// Once reflected (ai[1] above 0), it steers at speed 6 toward the top-left corner
				// of a type 51 whose state is not 0, 5, 6, 8, 9 or 12. Each qualifying entity in
				// list order overwrites the aim.
				for(Entity e : Main.entities) {
					if(e.type == 51 && Utils.distanceToEntity((int)x + 12, (int)y + 12, e) < minDist && !Utils.checkGroup(badStates, (int)e.ai[1])) {
						double aimposx = (int)e.x;
						double aimposy = (int)e.y;
						double aimAngle = Math.atan2(aimposy - (y + hitbox.height/2), aimposx - (x + hitbox.width/2));
						xv = 6 * Math.cos(aimAngle);
						yv = 6 * Math.sin(aimAngle);
						// Touching that entity puts it into state 6 with 60 ticks. With no
						// qualifying entity, the fireball is knocked out.
						if(hitbox.intersects(e.hitbox)) {
							e.ai[1] = 6;
							e.ai[2] = 60;
							knockout();
						}
						count++;
					}
				}
				if(count == 0) {
					knockout();
				}
			}
			angle += 12;
			if(onGround) {
				yv = -8;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.firebounce1 : SoundManager.firebounce2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			int range = 8;
			if(Main.rand.nextInt(4) == 0) {
				Main.effects.add(new Effect(30, hitbox.x + hitbox.width/2 + Utils.randomNum(-range, range) - 8, hitbox.y + hitbox.height/2 + Utils.randomNum(-range, range) - 8, 0, -1, 0, 0, 34));
			}
			if(Main.rand.nextBoolean()) {
				Main.effects.add(new Effect(31, hitbox.x + hitbox.width/2 + Utils.randomNum(-range, range) - 8, hitbox.y + hitbox.height/2 + Utils.randomNum(-range, range) - 8, 0, -1, 0, 0, 40));
			}
			// Hurts the player only before it is reflected.
			if(hitbox.intersects(Player.hitbox) && ai[1] == 0 && Player.invincibilityFrames == 0) {
				Player.deathCause = 3;
				if(Player.hp != 1) {
					Utils.playSoundWithVariation("mario_burn", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
				}
				Player.damagePlayer(1, false);
				Player.lavaBounce = 60*4;
				Player.spinning = 0;
				Player.yv = -6;
				Player.cancelMoves(true);
				SoundManager.playSound(SoundManager.lavaburn, (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + Player.hitbox.height - Main.scry);
			}
		}
		
		if(type == 53) {
			if(!onGround) {
				angle -= 30;
			}else {
				angle = 0;
			}
			// ai[2] marks that the ai[1] countdown has run. The payout and removal happen on the
			// first tick after it ends, and never for a crown whose ai[1] starts at 0.
			if(ai[1] > 0) {
				ai[2] = 1;
				ai[1]--;
			}else if(ai[2] == 1) {
				SoundManager.playSound(SoundManager.coinappear, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Entity coin = new Entity(30, "2", (int)x - 4, (int)y - 16);
				coin.yv = -4;
				Main.entities.add(coin);
				Main.cameraHighlightSceneTimer = 180;
				Main.worldPause = 180;
				Main.cameraHLSX = (int)(x + hitbox.width/2);
				Main.cameraHLSY = (int)(y + hitbox.height/2);
				kill();
			}
			// ai[0] holds last tick's ground state, so the landing sound plays once.
			if(ai[0] != (onGround ? 1 : 0) && onGround) {
				SoundManager.playSound(SoundManager.crownfall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			ai[0] = onGround ? 1 : 0;
		}
		
		if(type == 69) {
			if(!onGround) {
				angle -= 30;
			}else {
				angle = 0;
			}
			if(ai[0] != (onGround ? 1 : 0) && onGround) {
				SoundManager.playSound(SoundManager.crownfall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			ai[0] = onGround ? 1 : 0;
		}
		
		if(type == 54) {
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			if(canSee && ai[1] != 1) {
				dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
			}
			// meta must be non-null for type 54, since equals is called on it every tick.
			if(meta.equals("protectfriend") && ai[4] == 1) {
				dir = false;
			}
			if(meta.equals("protect") && Player.collectedCapManText[40]) {
				dir = true;
			}
			if(SoundManager.shop != null && meta.equals("shop2") && !SoundManager.shop.playing()) {
				dir = true;
			}
			if(shakeTimer > 0) {
				shakeTimer--;
			}
			dx = Utils.randomNum(-shakeTimer, shakeTimer);
			ai[2]++;
			if(ai[2] > 60) {
				ai[2] = 0;
			}
			// dy swings between -2 and 2 over a 61-tick loop. While ai[1] is 1, ai[2] is reset
			// each tick, so dy stays near 0.
			dy = (int)(Math.sin(ai[2] / 60.0 * Math.PI * 2) * 2);
			if(ai[1] == 1) {
				ai[2] = 0;
			}
			// When ai[5] counts down to 0, a type 0 spawns 32 px to the left, with a 180-tick
			// camera highlight and world pause.
			if(ai[5] > 0) {
				ai[5]--;
				if(ai[5] == 0) {
					Main.entities.add(new Entity(0, (int)x - 32, (int)y));
					Main.cameraHighlightSceneTimer = 180;
					Main.worldPause = 180;
					Main.cameraHLSX = (int)x - 32;
					Main.cameraHLSY = (int)y;
					SoundManager.playSound(SoundManager.emerge, x - 32 + 8, y + 8);
				}
			}
			ai[0]++;
			// Frames advance every 31 ticks, and the loop depends on ai[1]: 0 uses frames 0 and 1,
			// 1 holds frame 2, 2 uses frames 3 and 4, and 3 uses frames 5 and 6.
			if(ai[0] > 30) {
				ai[0] = 0;
				currentFrame++;
				switch((int)ai[1]) {
				case 0:
					if(currentFrame > 1) {
						currentFrame = 0;
					}
					break;
				case 1:
					currentFrame = 2;
					break;
				case 2:
					if(currentFrame <= 4 && currentFrame >= 3) {
						break;
					}
					currentFrame = 3;
					break;
				case 3:
					if(currentFrame <= 6 && currentFrame >= 5) {
						break;
					}
					currentFrame = 5;
					break;
				default:
					currentFrame = 0;
					break;
				}
			}
			// While ai[3] runs, the message follows ai[1]. Otherwise an ai[6] of 1 picks a message
			// from meta. Main.language chooses between the two strings.
			if(ai[3] > 0) {
				ai[3]--;
				switch((int)ai[1]) {
				case 0:
					passiveMessage = Main.language ? "HEY!" : "\u3061\u3087\u3063\u3068\uff01";
					break;
				case 1:
					passiveMessage = Main.language ? "OW! STOP THAT!" : "\u3061\u3087\uff01\u3000\u3084\u3081\u3068\u3051\u30fc\u3063\uff01";
					break;
				case 2:
					passiveMessage = Main.language ? "HEY NOW..." : "\u307b\u3089\u307b\u3089\u3002\u3002\u3002";
					break;
				default:
					break;
				}
			}else if(ai[6] == 1) {
				if(meta.equals("protectfriend") && ai[4] == 1) {
					passiveMessage = Main.language ? "Just please ask anyone else here." : "\u3042\u306e\u3046\u3001\u307b\u304b\u306e\u3072\u3068\u3092\u304d\u3044\u3066\u304f\u3060\u3055\u3044";
				}else if(meta.equals("warm")) {
					passiveMessage = Main.language ? "This bath is a tad warm for me..." : "\u3053\u308c\u3059\u3053\u3057\u3042\u305f\u305f\u304b\u3059\u304e\u308f\u306d";
				}else if(meta.equals("cold")) {
					passiveMessage = Main.language ? "Why is the lava so cold today..." : "\u3053\u306e\u3088\u3046\u304c\u3093\u304c\u3064\u3081\u305f\u3059\u304e\u308b\u3063";
				}else if(meta.equals("go")) {
					passiveMessage = Main.language ? "Jump! Jump!" : "\u30b8\u30e3\u30f3\u30d7\uff01\u30b8\u30e3\u30f3\u30d7\uff01";
				}else if(meta.equals("pass") && canSee) {
					passiveMessage = Main.language ? "You may pass." : "\u305e\u3063\u3053\u3046\u3057\u3066\u3082\u3044\u3044";
				}else if(SoundManager.shop != null) {
					if(!SoundManager.shop.playing() && meta.equals("shop2") && Utils.distanceToPlayer(this) > 50) {
						passiveMessage = Main.language ? "Uh oh..." : "\u3048\u3048\u3068";
					}else {
						passiveMessage = null;
					}
				}else {
					passiveMessage = null;
				}
			}else {
				passiveMessage = null;
			}
		}
		
		if(type == 56) {
			boolean finalBoss = ai[4] != 0;
			boolean useAirThrows = false;
			boolean tangiblebycap = true;
			boolean damageoncontact = false;
			boolean damagebyjump = false;
			// dx shifts the drawing 12 px left when the entity faces left.
			dx = dir ? 0 : -12;
			// reset the boss when the player dies or leaves the room
			if(Main.deathSceneTimer == 370 || Main.pipeSceneTimer == 90 || Main.doorSceneTimer == 90) {
				// This runs once, on the one matching tick of a death, pipe or door scene. The
				// entity goes back to the spawn point kept in ai[14] and ai[15], returns to state
				// 0, its orbs are removed, and it regains one health, up to 4.
				x = ai[14];
				y = ai[15];
				ai[2] = 0;
				ai[1] = 0;
				removeAllZeusOrb();
				xv = 0;
				yv = 0;
				ai[3] = 0;
				if(health < 4) {
					health++;
				}
				dir = true;
				SoundManager.stop(SoundManager.zp_turret_charge);
				Main.talkCameraHLMode = 0;
				if(Main.talkCameraHLSX != -1) {
					Main.talkCameraHLSX = -1;
				}
				if(Main.talkCameraHLSY != -1) {
					Main.talkCameraHLSY = -1;
				}
			}
			// Per-state flags: whether the cap can hit it, whether contact hurts the player,
			// whether it can be stomped. Only state 7 can be stomped.
			switch((int)ai[1]) {
			case 0:
			case 1:
			case 2:
			case 8:
			case 9:
			case 10:
			case 14:
				tangiblebycap = false;
				damageoncontact = false;
				damagebyjump = false;
				break;
			case 3:
			case 4:
			case 6:
			case 11:
			case 13:
				tangiblebycap = true;
				damageoncontact = true;
				damagebyjump = false;
				break;
			case 7:
				tangiblebycap = true;
				damageoncontact = false;
				damagebyjump = true;
				break;
			default:
				break;
			}
			// At 1 health, state 2 switches to air throws.
			if(health <= 1) {
				useAirThrows = true;
			}
			// ai[0] keeps last tick's sight for edge detection.
			ai[0] = canSee ? 1 : 0;
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			// The onScreen margin is 400 once the fight has started (ai[18] of 1) and -50 before
			// that.
			if(ai[18] == 1) {
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), 400);
			}else {
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), -50);
			}
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive || Main.pipeSceneTimer > 0) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				for(Tile t : Utils.getTilesCloseTo((int)x + hitbox.width/2, (int)y + hitbox.height/2, 4)) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			// The same fade as the other bosses, counted in ai[19] with a 1200 px limit: 300 ticks
			// from full volume to silent.
			if((canSee && !(Utils.distanceToPlayer(this) > 1200)) || ai[18] != 1) {
				if(ai[18] == 1) {
					ai[19]--;
					if(ai[19] < 0) {
						ai[19] = 0;
					}
					if(SoundManager.beetleboss != null) {
						SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[19]) / 300.0));
					}
				}
			}else {
				ai[19]++;
				if(SoundManager.beetleboss != null) {
					SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[19]) / 300.0));
				}
				if(ai[19] == 300) {
					Main.bossControllingMusic = false;
					if(Main.currentMusic == 7) {
						SoundManager.stopAllMusic(false);
					}
					Main.musicVolume = 0;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
					// When the music is handed back, any state other than 0 to 2 or 15 drops to
					// state 2, or to state 15 if the player has hack 10 either current or in
					// reserve.
					if(ai[1] != 15 && !(ai[1] <= 2)) {
						currentFrame = 10;
						if(Player.reserveHack != 10 && Player.cap_currentHack != 10) {
							ai[1] = 2;
							ai[2] = 0;
							ai[9] = 0;
						}else {
							ai[1] = 15;
							ai[2] = 0;
							ai[7] = 0;
						}
						removeAllZeusOrb();
						ai[10] = 0;
						ai[11] = 0;
					}
				}
				if(ai[19] > 300) {
					ai[19] = 300;
				}
			}
			if(ai[18] == 1 && ai[19] < 300 && Utils.distanceToPlayer(this) < Main.windowWidth/2 && Utils.onScreen((int)Player.hitbox.getCenterX(), (int)Player.hitbox.getCenterY(), -100)) {
				Main.talkCameraHLSX = (int)(Math.floor(Player.x) - (int)(Math.floor(Player.x) - Math.floor(x)) / 3);
				Main.talkCameraHLSY = (int)(Math.floor(Player.y) - (int)(Math.floor(Player.y) - Math.floor(y)) / 3);
				Main.talkCameraHLMode = 1;
			}else {
				Main.talkCameraHLMode = 0;
				if(Main.talkCameraHLSX != -1) {
					Main.talkCameraHLSX = -1;
				}
				if(Main.talkCameraHLSY != -1) {
					Main.talkCameraHLSY = -1;
				}
			}
			// Waits in state 0 until sight is gained on a tick after one without sight.
			if(ai[1] == 0) {
				if(canSee && ai[0] == 0) {
					ai[1] = 1;
					ai[2] = 0;
					Main.bossControllingMusic = true;
					ai[18] = 1;
				}
				ai[2]++;
				if(ai[2] > 5) {
					ai[2] = 0;
					currentFrame++;
					if(currentFrame == 1) {
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.zp_wire_bite_2 : SoundManager.zp_wire_bite_1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					if(currentFrame > 1) {
						currentFrame = 0;
					}
				}
			}else if(ai[1] == 1) {
				// Wake-up: the idle frame shows for 120 ticks, the entity transforms at 120, and
				// jumps at 180, setting ai[3] so gravity applies. On landing it moves to state 2
				// or 4.
				int getupTime = 120;
				ai[2]++;
				// Track 0 is faded down by 2 per tick during the wake-up.
				if(Main.currentMusic == 0) {
					if(Main.musicVolume > 0) {
						Main.musicVolume -= 2;
					}
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
				}
				if(ai[2] < getupTime) {
					currentFrame = 2;
					if(ai[2] == 420 && !finalBoss) {
						CapManText.addText(Main.language ? "Is it going to move??" : "\u3044\u3069\u3046\u3067\u304d\u308b\uff1f\uff1f", 120, SoundManager.cap_chariness[3]);
					}
				}else if(ai[2] == getupTime) {
					currentFrame = 3;
					SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
				}else if(ai[2] == getupTime + 60) {
					ai[3] = 1;
					yv = -8;
					SoundManager.playSound(SoundManager.zp_v_stomped, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.gq_dashjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					dir = false;
					if(Main.currentMusic != 7) {
						SoundManager.stopAllMusic(false);
						Main.musicVolume = 100;
						Main.currentMusic = 7;
						SoundManager.playCurrentMusic(Main.currentMusic);
						ai[19] = 0;
					}
				}else if(ai[2] > getupTime + 60) {
					if(onGround) {
						if(Player.reserveHack != 10 && Player.cap_currentHack != 10) {
							currentFrame = 10;
							ai[1] = 2;
							ai[2] = 0;
							ai[9] = 0;
						}else {
							ai[1] = 4;
							ai[2] = 0;
							ai[7] = 0;
						}
						removeAllZeusOrb();
					}else if(yv < 0) {
						currentFrame = 4;
					}else {
						currentFrame = 5;
					}
				}
			}else if(ai[1] == 2) {
				ai[2]++;
				// A state-2 entry with ai[9] of 1 strips hack 10 from the player and starts a
				// 30-tick countdown in ai[13] toward dialogue 39.
				if(ai[9] == 1 && Player.cap_currentHack == 10) {
					ai[13] = 30;
					Player.removeHack();
				}
				// The orb is picked up at 30. At 90 the entity chooses: an air throw at 1 health,
				// state 15 when the player is unseen, a throw when the player lacks hack 10, and
				// hopping otherwise.
				if(ai[2] < 30 && ai[2] > 10) {
					currentFrame = 17;
				}else if(ai[2] == 30) {
					ai[5] = 1;
					SoundManager.playSound(SoundManager.zp_get_orb, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.zp_v_toss_ready, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[2] > 30) {
					currentFrame = 6;
					if(ai[2] == 90) {
						if(useAirThrows) {
							ai[1] = 13;
							ai[2] = 0;
						}else if(!canSee) {
							ai[1] = 15;
							ai[2] = 0;
						}else if(Player.reserveHack != 10 && Player.cap_currentHack != 10) {
							ai[1] = 3;
							ai[2] = 0;
						}else {
							ai[1] = 4;
							ai[2] = 0;
							ai[7] = 0;
						}
					}
				}
			}else if(ai[1] == 3) {
				ai[2]++;
				currentFrame = 7;
				// The entity faces the player throughout. A type 57 leaves at 91 at 5 px per tick
				// (6 for the final version), and hopping starts at 120.
				dir = Player.hitbox.getCenterX() >= hitbox.getCenterX();
				if(ai[2] > 90) {
					if(ai[2] == 91) {
						Entity e = new Entity(57, hitbox.x + 12, hitbox.y - 34);
						int v = finalBoss ? 6 : 5;
						e.xv = dir ? v : -v;
						e.yv = -3;
						Main.entities.add(e);
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.zp_toss_1 : SoundManager.zp_toss_2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					}
					if(ai[2] == 120) {
						ai[1] = 4;
						ai[2] = 0;
						ai[7] = 0;
					}
					currentFrame = 9;
				}else if(ai[2] > 30) {
					currentFrame = 8;
				}
			}else if(ai[1] == 4) {
				// ai[7] counts hops. The first goes straight up at -4, and the rest go toward the
				// player. After more than 10 hops (6 for the final version) it stops. If
				// removeAllZeusOrb returns true it goes to state 2; otherwise it jumps into state
				// 6.
				if(onGround) {
					currentFrame = 10;
					if(ai[7] > (finalBoss ? 6 : 10)) {
						xv = 0;
						if(removeAllZeusOrb()) {
							ai[1] = 2;
							ai[2] = 0;
							ai[9] = 0;
							yv = 0;
						}else {
							yv = -6;
							ai[1] = 6;
							ai[2] = 0;
							ai[8] = 0;
						}
					}else if(ai[7] == 0) {
						yv = -4;
					}else {
						yv = -5;
						dir = Player.hitbox.getCenterX() >= hitbox.getCenterX();
						int v = finalBoss ? 2 : 1;
						if(health == 2) {
							v = (int)(v + 0.5);
						}
						if(health <= 1) {
							v++;
						}
						xv = dir ? v : -v;
					}
					ai[7]++;
				}else if(yv < 0) {
					currentFrame = 4;
				}else {
					currentFrame = 5;
				}
			}else if(ai[1] == 6) {
				// It charges from 30 to 209 and fires three type 58 at 210, with yv -2, -1 and 0.
				// At 240 it loops back to 29. ai[8] counts volleys: the normal version leaves
				// after 2, the final version after 3.
				ai[2]++;
				if(ai[2] < 29) {
					if(yv < 0) {
						currentFrame = 4;
					}else {
						currentFrame = 5;
					}
				}else if(ai[2] == 29) {
					dir = Player.hitbox.getCenterX() >= hitbox.getCenterX();
					currentFrame = 12;
					SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
				}else if(ai[2] == 30) {
					SoundManager.playSound(SoundManager.zp_turret_charge, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[2] > 30 && ai[2] < 210) {
					currentFrame = ai[2] % 10 > 5 ? 12 : 13;
				}else if(ai[2] == 210) {
					currentFrame = 14;
					SoundManager.stop(SoundManager.zp_turret_charge);
					SoundManager.playSound(SoundManager.zp_turret_fire, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Entity e = new Entity(58, (int)x + 1 + (dir ? 30 : 0), (int)y + 20);
					e.yv = -2;
					e.xv = dir ? 2 : -2;
					Main.entities.add(e);
					Entity e2 = new Entity(58, (int)x + 1 + (dir ? 30 : 0), (int)y + 20);
					e2.yv = -1;
					e2.xv = dir ? 2 : -2;
					Main.entities.add(e2);
					Entity e3 = new Entity(58, (int)x + 1 + (dir ? 30 : 0), (int)y + 20);
					e3.yv = 0;
					e3.xv = dir ? 2 : -2;
					Main.entities.add(e3);
					Main.effects.add(new Effect(5, (int)x + 1 + (dir ? 30 : 0), (int)y + 20, 2, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)x + 1 + (dir ? 30 : 0), (int)y + 20, 2, -0.5, 0.9, 0.9, 14));
				}else if(ai[2] > 215) {
					currentFrame = 15;
					if(ai[2] == 240) {
						ai[2] = 29;
						ai[8]++;
						if(ai[8] > (finalBoss ? 2 : 1)) {
							// On leaving, it goes to hopping when hack 10 is in reserve but not
							// current. Otherwise it goes to state 2 with ai[9] set, which strips
							// the hack.
							if(Player.reserveHack == 10 && Player.cap_currentHack != 10) {
								ai[1] = 4;
								ai[2] = 0;
								ai[7] = 0;
							}else {
								removeAllZeusOrb();
								ai[1] = 2;
								ai[2] = 0;
								ai[9] = 1;
							}
							SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
						}
					}
				}
			}else if(ai[1] == 13) {
				// Air throw: the entity hops on the first tick and slows its rise from 31. At 91
				// it throws a type 57 with meta "pow" downward. At 120 it moves to hopping.
				if(ai[2] == 0) {
					yv = -3;
					ai[3] = 0;
					SoundManager.playSound(SoundManager.gq_dashjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				}
				ai[2]++;
				currentFrame = 18;
				dir = Player.hitbox.getCenterX() >= hitbox.getCenterX();
				if(ai[2] > 90) {
					if(ai[2] == 91) {
						Entity e = new Entity(57, "pow", hitbox.x + 12, hitbox.y - 34);
						int v = 5;
						e.xv = (dir ? v : -v) * (finalBoss ? 1.0 : 0.8);
						e.yv = 7;
						Main.entities.add(e);
						ai[3] = 1;
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.zp_hard_throw_1 : SoundManager.zp_hard_throw_2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					}
					if(ai[2] == 120) {
						ai[1] = 4;
						ai[2] = 0;
						ai[7] = 0;
					}
					currentFrame = 20;
				}else if(ai[2] > 30) {
					currentFrame = 19;
					yv *= 0.9;
				}
			}else if(ai[1] == 7) {
				// Held for 300 ticks, with a ±2 shake kept in ai[10] and ai[11].
				currentFrame = 16;
				ai[10] = Utils.randomNum(-2, 2);
				ai[11] = Utils.randomNum(-2, 2);
				ai[2]++;
				if(ai[2] > 300) {
					ai[1] = 9;
					ai[2] = 0;
				}
			}else if(ai[1] == 8) {
				if(ai[2] > 0) {
					ai[11] = 0;
					if(ai[2] > 120) {
						ai[11] = -30;
						ai[10] = (1.0F - Utils.bounceLerp((float)((ai[2] - 120.0) / 40.0))) * 7.0F;
						currentFrame = 16;
					}else if(ai[2] > 90) {
						ai[11] = -30;
					}else if(ai[2] > 60) {
						ai[11] = Utils.bounceLerp((float)((ai[2] - 60.0) / 30.0)) * 2.0F;
						ai[10] = Utils.bounceLerp((float)((ai[2] - 60.0) / 30.0)) * 2.0F;
					}
					if(ai[2] == 10) {
						yv = -1;
						currentFrame = 22;
						ai[11] = 0;
						ai[10] = 0;
						if(canSee) {
							dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
						}
					}
					ai[2]--;
				}else {
					ai[1] = 9;
					ai[2] = 0;
				}
			}else if(ai[1] == 9) {
				// Recovers for 90 ticks, then hops or returns to state 2.
				ai[2]++;
				if(ai[2] < 60) {
					currentFrame = ai[2] % 14 < 7 ? 21 : 22;
				}else if(ai[2] == 90) {
					if(Player.reserveHack == 10 && Player.cap_currentHack != 10) {
						ai[1] = 4;
						ai[2] = 0;
						ai[7] = 0;
					}else {
						ai[1] = 2;
						ai[2] = 0;
						ai[9] = 1;
						removeAllZeusOrb();
					}
				}
			}else if(ai[1] == 14) {
				// On the tick the timer reads 1, the entity is marked for removal, the music and
				// camera are reset, and a star coin spawns.
				if(ai[2] > 0) {
					if(ai[2] > 120) {
						ai[11] = -30;
						ai[10] = (1.0F - Utils.bounceLerp((float)((ai[2] - 120.0) / 40.0))) * 7.0F;
						currentFrame = 16;
					}else if(ai[2] > 90) {
						ai[11] = -30;
					}
					if(ai[2] == 1) {
						toBeKilled = true;
						for(int i = 0; i < 12; i++) {
							double angle = 30 * i;
							Main.effects.add(new Effect(5, (int)(hitbox.getCenterX() - 8 + Math.cos(Math.toRadians(angle)) * 5), (int)(hitbox.getCenterY() - 8 + Math.sin(Math.toRadians(angle)) * 5), Math.cos(Math.toRadians(angle)) * 2, Math.sin(Math.toRadians(angle)) * 2, 0.9, 0.9, 14));
						}
						Main.bossControllingMusic = false;
						if(Main.currentMusic == 7) {
							SoundManager.stopAllMusic(false);
						}
						Main.musicVolume = 0;
						Main.currentMusic = Main.worldMusic;
						SoundManager.playCurrentMusic(Main.currentMusic);
						SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
						Main.talkCameraHLMode = 0;
						if(Main.talkCameraHLSX != -1) {
							Main.talkCameraHLSX = -1;
						}
						if(Main.talkCameraHLSY != -1) {
							Main.talkCameraHLSY = -1;
						}
						SoundManager.playSound(SoundManager.bossdissapear, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
						Utils.spawnStarCoin(4, (int)(x + hitbox.width/2 + hitboxoffsetx - 16), (int)(y + hitboxoffsety), -4.0, true);
					}
					ai[2]--;
				}
			}else if(ai[1] == 15) {
				// At 120 the entity teleports back to its spawn point in state 0; the burst effect
				// is drawn at both spots.
				ai[2]++;
				if(ai[2] == 1) {
					SoundManager.stop(SoundManager.zp_turret_charge);
					removeAllZeusOrb();
				}
				if(ai[2] < 50) {
					if(Player.reserveHack != 10 && Player.cap_currentHack != 10) {
						currentFrame = 7;
					}else {
						currentFrame = 10;
					}
				}else if(ai[2] > 60 && ai[2] < 120) {
					currentFrame = 17;
					if(ai[2] == 61) {
						SoundManager.playSound(SoundManager.zp_v_toss_ready, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					}
				}else if(ai[2] == 120) {
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
					x = ai[14];
					y = ai[15];
					currentFrame = 0;
					updateHitbox();
					ai[2] = 0;
					ai[1] = 0;
					xv = 0;
					yv = 0;
					ai[3] = 0;
					dir = true;
					Main.talkCameraHLMode = 0;
					if(Main.talkCameraHLSX != -1) {
						Main.talkCameraHLSX = -1;
					}
					if(Main.talkCameraHLSY != -1) {
						Main.talkCameraHLSY = -1;
					}
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
					SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				}
			}
			// Here ai[6] is last tick's airborne flag (1 means airborne), the reverse of the
			// ground flags in the other types.
			if((onGround ? 0 : 1) != ai[6]) {
				if(onGround) {
					if(ai[1] == 6 && ai[2] != 0) {
						Main.screenShake = 5;
						Main.screenShakeY = 30;
						Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8 + 16, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8 - 16, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
						SoundManager.playSound(SoundManager.powblockbg, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					}
					SoundManager.playSound(SoundManager.gq_step[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
				}else {
					Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "6", (int)x + hitbox.width/2 - 8 + (int)(xv * 2), (int)y + hitbox.height - (8 + (int)(-yv * 2)), 0, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "4", (int)x + hitbox.width/2 - 8 + (int)(xv * 4), (int)y + hitbox.height - (8 + (int)(-yv * 4)), 0, 0, 1, 0, 60));
				}
			}
			ai[6] = onGround ? 0 : 1;
			// Published for the cap check at the top of this method on the next tick.
			cap_tangible = tangiblebycap;
			if(hitbox.intersects(Player.hitbox)) {
				// Stomp damage applies only in state 7. The entity goes to state 8 if it survives
				// and to state 14 on its last point.
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0 && damagebyjump) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					health--;
					if(health > 0) {
						ai[1] = 8;
						ai[2] = 160;
						ai[17] = 60;
						for(int i = 0; i < 10; i++) {
							Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 2, (int)y + hitbox.height - 8, (i - 4) / 3.0, 0, 1, 0, 60));
							if(i != 0 && i != 9) {
								Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 2, (int)y + hitbox.height - 8, (i - 4) / 5.0, -0.4, 1, 0.9, 60));
							}
						}
					}else {
						ai[1] = 14;
						ai[2] = 160;
						removeAllZeusOrb();
						SoundManager.playSound(SoundManager.zp_v_ko, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.stopAllMusic(false);
						Main.musicVolume = 0;
					}
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 8, -1, -1, 1, 0.9, 30));
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 8, 1, -1, 1, 0.9, 30));
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 8, 0, -2, 1, 0.9, 30));
					for(int i = 0; i < 10; i++) {
						Main.entities.add(new Entity(5, String.valueOf(i), (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 16));
					}
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bossstompchord2 : SoundManager.bossstompchord1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.bossstompcymbal, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.zp_v_stomped, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Player.crouching = false;
					Player.fallDistance = 0;
				}else if(damageoncontact) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
			if(ai[13] > 0) {
				ai[13]--;
				if(ai[13] == 0 && !Player.collectedCapManText[2]) {
					Utils.startDialogue(39, -1, -1, "cappy");
				}
			}
			if(ai[17] > 0) {
				ai[17]--;
				if(ai[17] == 0) {
					Utils.startDialogue(27, 0, 0, null);
				}
			}
			if(ai[4] != currentFrame && (currentFrame == 0 || currentFrame == 2)) {
				if(ai[1] == 1) {
					SoundManager.playSound(ai[2] == 1 ? SoundManager.gq_dash2 : SoundManager.gq_dash1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				}
				SoundManager.playSound(SoundManager.gq_step[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
			}
			ai[4] = currentFrame;
		}
		
		if(type == 57) {
			ai[0]++;
			// Drops a type 58 every 61 ticks.
			if(ai[0] > 60) {
				ai[0] = 0;
				SoundManager.playSound(SoundManager.zp_orb_fire, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				Entity e = new Entity(58, (int)x+1, (int)y);
				e.yv = -3;
				Main.entities.add(e);
			}
			if(Player.hitbox.intersects(hitbox)) {
				Player.deathCause = 0;
				Player.damagePlayer(1, true);
			}
			// keep a short trail of previous positions
			if(ai[1] == 1) {
				// Shifts a three-point trail: ai[6] and ai[7] hold the oldest point, ai[2] and
				// ai[3] the newest.
				ai[6] = ai[4];
				ai[7] = ai[5];
				
				ai[4] = ai[2];
				ai[5] = ai[3];
				
				ai[2] = x;
				ai[3] = y;
			}
			// The spin follows xv and resets once past 360.
			angle += xv*2;
			if(angle > 360) angle = 0;
		}
		
		if(type == 58) {
			angle -= 12;
			if(onGround || hitwall) {
				toBeKilled = true;
			}
			if(Player.hitbox.intersects(hitbox)) {
				Player.deathCause = 0;
				Player.damagePlayer(1, true);
			}
		}
		
		if(type == 59) {
			int breakTime = 660;
			// Follows Main.introCutscene. Before 660 the entity falls at half gravity, which is
			// the only gravity it gets. At 660 it breaks the nearby type 135 tiles and leaps.
			// After that it idles.
			if(Main.introCutscene == breakTime) {
				yv = -1;
				xv = 2;
				currentFrame = 2;
				for(Tile t : Utils.getTilesCloseTo((int)(x + hitbox.width/2), (int)(y + hitbox.height), 4)) {
					if(t != null && t.type == 135) {
						t.destroy();
					}
				}
			}else if(Main.introCutscene < breakTime) {
				yv += Main.gravity/2;
			}else {
				ai[0]++;
				if(ai[0] > 5) {
					ai[0] = 0;
					currentFrame++;
					if(currentFrame == 1) {
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.zp_wire_bite_2 : SoundManager.zp_wire_bite_1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					if(currentFrame > 1) {
						currentFrame = 0;
					}
				}
			}
		}
		
		if(type == 60) {
			currentFrame = onGround ? 1 : 0;
			// The first landing with ai[1] of 0 stops all music. ai[1] then keeps this from
			// repeating and ends the spin.
			if(ai[0] != (onGround ? 1 : 0) && ai[1] == 0 && onGround) {
				SoundManager.playSound(SoundManager.speakersmash, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				SoundManager.stopAllMusic(false);
				ai[1] = 1;
			}
			if(!onGround && ai[1] != 1) {
				angle += 24;
			}else {
				angle = 0;
			}
			ai[0] = onGround ? 1 : 0;
		}
		
		if(type == 62) {
			ai[0]++;
			// The reveal sound plays on the second tick.
			if(ai[0] == 2) {
				SoundManager.playSound(SoundManager.revealchest);
			}
			if(ai[1] == 0 && Player.hitbox.intersects(hitbox)) {
				ai[1] = 1;
				SoundManager.playSound(SoundManager.emerge, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				currentFrame = 1;
				// Rewards in order: a first battery always; otherwise a balloon at 1 in 6 if not
				// owned; otherwise a battery at 1 in 3 while below 4; otherwise coins. When both
				// are possible, the balloon chance is 1/6 and the battery chance 5/18.
				if(Player.moonBattery == 0) {
					Player.moonBattery++;
					Main.effects.add(new Effect(75, "m", (int)x, (int)y, 0, -5, 0, 0.9, 240));
					ai[3] = 60;
				}else if(Main.rand.nextInt(6) == 0 && !Player.vaultBalloon) {
					Player.vaultBalloon = true;
					Main.effects.add(new Effect(75, "v", (int)x, (int)y, 0, -5, 0, 0.9, 240));
				}else if(Main.rand.nextInt(3) == 0 && Player.moonBattery < 4) {
					Player.moonBattery++;
					Main.effects.add(new Effect(75, "m", (int)x, (int)y, 0, -5, 0, 0.9, 240));
				}else {
					ai[2] = 220;
					Main.effects.add(new Effect(75, "c", (int)x, (int)y, 0, -5, 0, 0.9, 240));
				}
			}
			if(ai[2] > 0) {
				ai[2]--;
				// Coins pay every 5 ticks once the timer is below 100: 95 down to 0 gives 20
				// payouts of 5, for 100 coins.
				if(ai[2] % 5 == 0 && ai[2] < 100) {
					SoundManager.playSound(SoundManager.coin);
					if(Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
						ai[2] = 0;
					}else {
						Player.coins += 5;
					}
				}
			}
			if(ai[3] > 0) {
				ai[3]--;
				if(ai[3] == 0 && !Player.collectedCapManText[9]) {
					Utils.startDialogue(57, -1, -1, "moon");
					Player.collectedCapManText[9] = true;
				}
			}
		}
		
		if(type == 63) {
			// ai[2] loops from -41 to 40. The walk frame changes when |ai[2]| passes 20, and a
			// step sounds at exactly 20.
			ai[2]++;
			if(ai[2] > 40) {
				ai[2] = -41;
			}
			if(ai[10] > 0) {
				ai[10]--;
				if(ai[10] == 0 && !Player.collectedCapManText[17]) {
					Player.collectedCapManText[17] = true;
					Utils.startDialogue(70, 0, 0, "cappy");
				}
			}
			if(ai[11] > 0) {
				ai[11]--;
				if(ai[11] == 0 && !Player.collectedCapManText[18]) {
					Player.collectedCapManText[18] = true;
					Utils.startDialogue(69, 0, 0, "cappy");
				}
			}
			// After 3600 ticks of the fight at full health, with at most 3 reflects counted in
			// ai[19], dialogue 67 plays and both counters restart.
			if(ai[18] > 3600 && health == 4 && ai[19] <= 3 && ai[8] == 1) {
				Utils.startDialogue(67, 0, 0, "cappy");
				ai[18] = 0;
				ai[19] = 0;
			}else if(ai[8] > 0) {
				ai[18]++;
			}
			if(Main.rand.nextDouble() < 0.01) {
				Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
				Main.effects.add(bip);
			}
			double distToNearestLava = 999;
			boolean lavaFrontOrBack = true;
			// Finds the nearest type 35 tile within 96 px of a point 16 px inside the entity.
			// lavaFrontOrBack is true when that tile lies to the left, and the 0.2 nudges below
			// push the entity toward the opposite side.
			for(Tile t : Utils.getTilesOnScreenEfficient()) {
				if(t != null && t.type == 35) {
					double dist = Utils.distanceToTile((int)x + 16, (int)y + 16, t);
					if(distToNearestLava > dist && dist < 96) {
						distToNearestLava = dist;
						lavaFrontOrBack = t.bx < x;
					}
				}
			}
			if(ai[17] > 0) {
				ai[17]--;
				if(ai[17] == 0) {
					Utils.startDialogue(27, 0, 0, null);
				}
			}
			ai[7] = canSee ? 1 : 0;
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(Main.windowWidth, Main.windowHeight) * 2);
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				for(Tile t : Utils.getTilesCloseTo((int)x + hitbox.width/2, (int)y + hitbox.height/2, 4)) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				if(Utils.distanceToPlayer(this) > 700) {
					canSee = false;
				}
			}else {
				canSee = false;
			}
			boolean triggerBoss = false;
			// The trigger fires on the tick sight is gained, or, before the fight (ai[8] of 0), on
			// any seen tick while the entity is on screen.
			if((ai[7] != (canSee ? 1 : 0) && canSee) || (canSee && ai[8] == 0)) {
				if(ai[8] == 0) {
					if(Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY())) {
						triggerBoss = true;
					}
				}else {
					triggerBoss = true;
				}
			}
			if(triggerBoss) {
				yv = -2;
				ai[10] = 60;
				SoundManager.playSound(SoundManager.kp_v_recover_1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
				ai[8] = 1;
				ai[0] = 0;
				ai[1] = 0;
				if(Main.currentMusic != 7) {
					SoundManager.stopAllMusic(false);
					Main.bossControllingMusic = true;
					Main.currentMusic = 7;
					SoundManager.playCurrentMusic(Main.currentMusic);
				}
			}
			// The music fade works as for the other bosses, counted in ai[9] over 300 ticks. At
			// 300 the camera highlight is cleared as well.
			if((canSee && !(Utils.distanceToPlayer(this) > 800)) || ai[8] != 1) {
				if(ai[8] == 1) {
					ai[9]--;
					if(ai[9] < 0) {
						ai[9] = 0;
					}
					if(SoundManager.beetleboss != null) {
						SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[9]) / 300.0));
					}
				}
			}else {
				ai[9]++;
				if(SoundManager.beetleboss != null) {
					SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[9]) / 300.0));
				}
				if(ai[9] == 300) {
					Main.bossControllingMusic = false;
					if(Main.currentMusic == 7) {
						SoundManager.stopAllMusic(false);
					}
					Main.musicVolume = 0;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
					Main.talkCameraHLMode = 0;
					if(Main.talkCameraHLSX != -1) {
						Main.talkCameraHLSX = -1;
					}
					if(Main.talkCameraHLSY != -1) {
						Main.talkCameraHLSY = -1;
					}
				}
				if(ai[9] > 300) {
					ai[9] = 300;
				}
			}
			if(ai[8] != 0 && ai[9] < 300 && Utils.distanceToPlayer(this) < Main.windowWidth/2 && Utils.onScreen((int)Player.hitbox.getCenterX(), (int)Player.hitbox.getCenterY(), -100)) {
				Main.talkCameraHLSX = (int)(Math.floor(Player.x) - (int)(Math.floor(Player.x) - Math.floor(x)) / 3);
				Main.talkCameraHLSY = (int)(Math.floor(Player.y) - (int)(Math.floor(Player.y) - Math.floor(y)) / 3);
				Main.talkCameraHLMode = 1;
			}else {
				Main.talkCameraHLMode = 0;
				if(Main.talkCameraHLSX != -1) {
					Main.talkCameraHLSX = -1;
				}
				if(Main.talkCameraHLSY != -1) {
					Main.talkCameraHLSY = -1;
				}
			}
			if(canSee) {
				dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
			}
			currentFrame = Math.abs(ai[2]) > 20 ? 0 : 1;
			if(ai[1] == 2 && ai[0] % 60 < 25 && ai[0] % 60 > 10) {
				currentFrame = 2;
			}
			if(ai[1] == 6) {
				currentFrame = 7;
			}
			if(!onGround) {
				currentFrame = 6;
			}
			if(ai[1] == 5 && ai[0] > 1) {
				currentFrame = ai[0] % 10 > 5 ? 4 : 5;
			}
			if(Math.abs(ai[2]) == 20 && currentFrame == 1) {
				SoundManager.playSound(SoundManager.gq_step[Main.rand.nextInt(SoundManager.gq_step.length)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			// States 1 and 3 throw a type 64 every 20 ticks, when ai[0] is at 10 mod 20.
			if((ai[1] == 1 || ai[1] == 3) && ai[0] % 20 == 10 && ai[0] > 0) {
				Entity hammert = new Entity(64, (int)x + hitbox.width/2 - 4, (int)y - 16);
				hammert.xv = 2 * (dir ? 1 : -1);
				hammert.yv = -5;
				Main.entities.add(hammert);
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bros_tossobj1 : SoundManager.bros_tossobj2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			if(ai[1] == 2 && ai[0] % 60 == 50 && ai[0] > 0) {
				SoundManager.playSound(SoundManager.kp_v_fireball[Main.rand.nextInt(3)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			// State 2 spawns a type 65 at 20 mod 60, after the voice at 50; its meta is !dir.
			if(ai[1] == 2 && ai[0] % 60 == 20 && ai[0] > 0) {
				Entity fireball = new Entity(65, String.valueOf(!dir), (int)x + hitbox.width/2 + (dir ? 0 : -24), (int)y + 12);
				fireball.xv = 3 * (dir ? 1 : -1);
				Main.entities.add(fireball);
				SoundManager.playSound(SoundManager.kp_fireball, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			// State 5: at 180 the entity pops up and loses 1 health. It is hidden at 120 and
			// reappears at 60 on solid ground. At 0 health it stays where it is and is marked for
			// removal at 1.
			if(ai[1] == 5 && ai[0] > 0) {
				if(ai[0] == 180) {
					yv = -5;
					xv = Math.signum(xv) * 0.2;
					SoundManager.stopAllKoopaVoice();
					SoundManager.playSound(SoundManager.lavaburn, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					if(health <= 1) {
						SoundManager.playSound(SoundManager.kp_v_ko, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
						SoundManager.stop(SoundManager.beetleboss);
					}else {
						ai[17] = 30;
						ai[11] = 29;
						SoundManager.playSound(SoundManager.kp_v_damage[Main.rand.nextInt(3)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					health--;
					for(int i = 0; i < 10; i++) {
						Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
						Main.effects.add(bip);
					}
				}
				if(ai[0] > 120 || health <= 0) {
					Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
					Main.effects.add(bip);
					if(Main.rand.nextInt(4) == 0) {
						Main.effects.add(new Effect(30, hitbox.x + hitbox.width/2 + Utils.randomNum(-15, 15) - 8, hitbox.y + hitbox.height/2 + Utils.randomNum(-15, 15) - 8, 0, -1, 0, 0, 34));
					}
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(31, hitbox.x + hitbox.width/2 + Utils.randomNum(-15, 15) - 8, hitbox.y + hitbox.height/2 + Utils.randomNum(-15, 15) - 8, 0, -1, 0, 0, 40));
					}
				}
				if(ai[0] == 120) {
					if(health != 0) {
						drawEntity = false;
					}
					cap_tangible = false;
				}
				if(ai[0] == 60) {
					if(health > 0) {
						drawEntity = true;
						cap_tangible = true;
						// move sideways until the respawn spot is not above lava
						boolean goodPos = false;
						// Moves 32 to 64 px away from the player's side until the first tile below
						// x + 16 is not type 35. The scan steps down 16 px at a time from y + 32,
						// and needs a tile somewhere below every column it tries.
						int checkY = (int)y + 32;
						while(!goodPos) {
							for(checkY = (int)y + 32; Utils.getTile(Utils.cC((int)x + 16, checkY)) == null; checkY += 16) {}
							if(Utils.getTile(Utils.cC((int)x + 16, checkY)).type == 35) {
								if(Player.x < x) {
									x += Utils.randomNum(32, 64);
								}else {
									x -= Utils.randomNum(32, 64);
								}
								checkY = (int)y + 32;
							}else {
								goodPos = true;
							}
						}
						Main.effects.add(new Effect(5, (int)x + 0, (int)y, -0.5, 1.5, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 0, (int)y, -0.5, 3, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 16, (int)y, 0.5, 1.5, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 16, (int)y, 0.5, 3, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 8, (int)y, 0, 2, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 8, (int)y, 0, 4, 0.9, 0.9, 24));
						xv = 0.2 * (lavaFrontOrBack ? 1 : -1);
						ai[1] = 0;
						ai[0] = 60;
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.kp_v_recover_1 : SoundManager.kp_v_recover_2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						xv = 0;
					}
				}
				if(ai[0] == 1) {
					Main.talkCameraHLSX = -1;
					Main.talkCameraHLSY = -1;
					Main.bossControllingMusic = false;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
					toBeKilled = true;
					for(int i = 0; i < 12; i++) {
						Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
						Main.effects.add(bip);
						double angle = 30 * i;
						Main.effects.add(new Effect(5, (int)(hitbox.getCenterX() - 5 + Math.cos(Math.toRadians(angle)) * 5), (int)(hitbox.getCenterY() - 5 + Math.sin(Math.toRadians(angle)) * 5), Math.cos(Math.toRadians(angle)) * 2, Math.sin(Math.toRadians(angle)) * 2, 0.9, 0.9, 14));
					}
					SoundManager.playSound(SoundManager.bossdissapear, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					Utils.spawnStarCoin(12, (int)(x + 16), (int)(y + 8), 4.0, true);
				}
				if(ai[1] == 5) {
					yv *= 0.96;
				}
			}
			if(ai[0] <= (ai[1] == 6 && onGround ? 0 : -60)) {
				// pick the next attack
				ai[6]++;
				// Attacks cycle from 1 to 4 while the player is seen. When unseen, the entity
				// idles for 180 ticks. Each pick waits until ai[0] reaches -60, giving a 60-tick
				// rest; in state 6 it waits only for 0, counted on the ground.
				if(ai[6] > 4) {
					ai[6] = 1;
				}
				if(ai[15] > 0) {
					ai[15]--;
				}
				if(!canSee) {
					ai[6] = 0;
				}
				if(ai[6] == 0) {
					ai[1] = 0;
					ai[0] = 180;
				}
				if(ai[6] == 1) {
					ai[1] = 1;
					ai[0] = 100;
					if(distToNearestLava < 999) {
						xv = 0.2 * (lavaFrontOrBack ? 1 : -1);
					}
				}
				if(ai[6] == 2) {
					ai[1] = 2;
					ai[0] = 180;
				}
				if(ai[6] == 3) {
					ai[1] = 3;
					ai[0] = 60;
					if(distToNearestLava < 999) {
						xv = 0.2 * (lavaFrontOrBack ? 1 : -1);
					}
				}
				// Leap: 120 ticks with a yv of -8. An ai[15] of 300 arms the stun on landing.
				if(ai[6] == 4) {
					ai[1] = 4;
					ai[0] = 120;
					ai[15] = 300;
					yv = -8;
					SoundManager.playSound(SoundManager.kp_v_action[Main.rand.nextInt(2)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					if(distToNearestLava < 999) {
						xv = 0.4 * (lavaFrontOrBack ? 1 : -1);
					}
				}
			}else if(ai[1] == 6) {
				if(onGround) {
					ai[0]--;
					if(Math.abs(xv) > 0.1) {
						Main.effects.add(new Effect(5, "6", (int)x + (xv > 0 ? 0 : hitbox.width) - 8, (int)y + hitbox.height - 8, 0, 0, 0, 0, 60));
					}
				}
			}else {
				ai[0]--;
			}
			ai[5] = onGround ? 1 : 0;
			if(ai[4] != ai[5]) {
				if(ai[5] == 1) {
					SoundManager.playSound(SoundManager.powblock, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.powblockbg, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					double dist = Utils.distanceToPlayer(this);
					Main.screenShake += Math.max(0,  10 * ((1000.0 - dist)/1000.0));
					Main.screenShakeY = 30;
					// The landing stuns the player only while ai[15] is armed, and then disarms
					// it.
					if(Player.onGround && dist < 120 && !Main.devBuildActive && ai[15] > 0) {
						Player.hardFallTimer = 70;
						Player.cancelMoves(false);
						Player.crouching = false;
						Player.xv = 0;
						Main.effects.add(new Effect(19, "l", (int)Player.x-4-5, (int)Player.y-1, 0, 0, 0, 0, 70));
						Main.effects.add(new Effect(19, (int)Player.x+Player.hitbox.width+4, (int)Player.y-1, 0, 0, 0, 0, 70));
					}
					ai[15] = 0;
					SoundManager.playSound(SoundManager.kp_step[Main.rand.nextInt(3)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
				}else if(ai[5] == 0) {
					SoundManager.playSound(SoundManager.gq_flipthrow, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "6", (int)x + (int)(xv * 2), (int)y + hitbox.height - (8 + (int)(-yv * 2)), 0, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "4", (int)x + (int)(xv * 4), (int)y + hitbox.height - (8 + (int)(-yv * 4)), 0, 0, 1, 0, 60));
				}
			}
			ai[4] = onGround ? 1 : 0;
			// Contact damage applies only while cap_tangible is set, so not while the entity is
			// hidden in state 5.
			if(Player.hitbox.intersects(hitbox) && cap_tangible) {
				Player.deathCause = 4;
				Player.damagePlayer(1, true);
			}
		}
		
		if(type == 67) {
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			if(canSee) {
				dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
			}
			// This global countdown is decremented here by every type 67 each tick. At 0 it grants
			// hack 11, pauses the world for 240 ticks and tries an autosave.
			if(Main.givePlayerLuigi > 0) {
				Main.givePlayerLuigi--;
				if(Main.givePlayerLuigi == 0) {
					Player.cap_currentHack = 11;
					Player.specialGetScene = 300;
					Player.repeatJumpType = 0;
					Player.cancelMoves(true);
					Player.crouching = false;
					Main.worldPause = 240;
					Main.specialTitleTimer = 0;
					Player.specialGetObject = 3;
					Player.specialGetHand = Main.rand.nextInt(3);
					Utils.setSpecialGetToLuigi();
					SaveManager.tryAutosave(true, false);
				}
			}
			if(shakeTimer > 0) {
				shakeTimer--;
			}
			dx = Utils.randomNum(-shakeTimer, shakeTimer);
			if(Math.abs(x - Player.x) < 60 && canSee) {
				currentFrame = ai[3] > 0 ? 3 : 1;
			}else {
				currentFrame = ai[3] > 0 ? 2 : 0;
			}
			// A stomp bounces the player at -4 and starts a 60-tick reaction in ai[3].
			if(hitbox.intersects(Player.hitbox) && Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
				Player.cancelMoves(true);
				Player.yv = -4;
				ai[3] = 60;
				shakeTimer = 4;
				Player.stompInvincibility = 5;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.toad[0] : SoundManager.toad[2], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Player.crouching = false;
				Player.fallDistance = 0;
			}
			if(ai[3] > 0) {
				ai[3]--;
				passiveMessage = null;
			}else if(Main.gameClear && !Utils.playerHasLuigi()) {
				passiveMessage = Main.language ? "An interesting discovery..." : "\u304a\u3082\u3057\u308d\u3044\u306f\u3063\u3051\u3093\u3060\u306d";
			}else if(Player.collectedCapManText[19] && Utils.distanceToPlayer(this) > 50) {
				passiveMessage = Main.language ? "I hope Twilight Tower has an elevator..." : "\u30c8\u30ef\u30a4\u30e9\u30a4\u30c8\u30bf\u30ef\u30fc\u306b\u30a8\u30ec\u30d9\u30fc\u30bf\u30fc\u304c\u3042\u308b\u304b\u306a";
			}else {
				passiveMessage = null;
			}
		}
		
		if(type == 70) {
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			if(canSee) {
				dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
			}
			if(shakeTimer > 0) {
				shakeTimer--;
			}
			dx = Utils.randomNum(-shakeTimer, shakeTimer);
			if(hitbox.intersects(Player.hitbox) && Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
				Player.cancelMoves(true);
				Player.yv = -4;
				ai[3] = 60;
				shakeTimer = 4;
				Player.stompInvincibility = 5;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.toad[0] : SoundManager.toad[2], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Player.crouching = false;
				Player.fallDistance = 0;
			}
			if(ai[3] > 0) {
				ai[3]--;
				passiveMessage = Main.language ? "Oof!" : "\u308f\u3063";
			}else {
				passiveMessage = null;
			}
		}
		
		if(type == 68) {
			Line2D sight = new Line2D.Double(hitbox.getCenterX() - 8, hitbox.getCenterY(), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			// remember the last seen player position
			if(canSee) {
				// ai[1] and ai[2] keep the last seen player centre, so the chase continues toward
				// that spot after sight is lost.
				ai[1] = Player.hitbox.getCenterX();
				ai[2] = Player.hitbox.getCenterY();
			}
			boolean tooClose = Player.hitbox.intersects(hitbox);
			boolean onTheLeft = ai[1] + 8 < x + 8;
			boolean above = ai[2] + Player.hitbox.height < y;
			// ai[4] counts jumps. Regaining sight resets it, and once it passes 8 the chase stops.
			if(ai[3] != (canSee ? 1 : 0) && canSee) {
				ai[4] = 0;
			}
			ai[3] = canSee ? 1 : 0;
			// Chases while it can see the player without touching, or while it is more than 10 px
			// from the last seen spot.
			if(((canSee && !tooClose) || (!canSee && Utils.distanceToEntity((int)ai[1], (int)ai[2], this) > 10)) && !(ai[4] > 8)) {
				if(onGround) {
					xv = onTheLeft ? -1 : 1;
					dir = !onTheLeft;
				}
				// Jumps at -6 when the target is above and within 30 px horizontally, or when it
				// hits a wall.
				if(onGround && ((canSee && above && Math.abs(x - ai[1]) < 30) || (!canSee && above && Math.abs(x - ai[1]) < 30) || hitwall)) {
					yv = -6;
					ai[4]++;
				}
			}
			if(onGround) {
				// This is type 68's only friction: 10% per grounded tick, since the movement step
				// leaves it alone.
				xv *= 0.9;
				if(Math.abs(xv) > 0.01 && !hitwall) {
					// Walk frames advance per 4 px of ground travel, not per tick.
					ai[0] += Math.abs(xv);
					if(ai[0] > 4) {
						ai[0] = 0;
						currentFrame++;
					}
					if(currentFrame < 1) {
						currentFrame = 1;
					}
					if(currentFrame > 3) {
						currentFrame = 1;
					}
				}else {
					currentFrame = 0;
					if(ai[4] > 8) {
						currentFrame = 5;
					}
				}
			}else {
				currentFrame = 4;
			}
			if(hitbox.intersects(Player.hitbox)) {
				Player.deathCause = 0;
				if(Player.damagePlayer(1, true) && bipCaptured) {
					SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
				}
			}
		}
	}
	
}
