import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import kuusisto.tinysound.Sound;

public class Player {
	protected static double x = 0.0; //in pixels
	protected static double y = 0.0; //in pixels
	protected static double xv = 0;
	protected static double yv = 0;
	protected static Rectangle hitbox = new Rectangle(16, 32);
	protected static boolean onGround = false;
	protected static int coins = 0;
	protected static int hp = 3;
	protected static boolean lifeUpHeart = false;
	protected static int hpLocationTimer = 0;
	protected static int hpShake = 0;
	protected static int invincibilityFrames = 0;
	protected static boolean crouching = false;
	protected static int hipDrop = 0;
	protected static int bonkTimer = 0;
	protected static int wallJumpTimer = 0;
	protected static boolean rolling = false;
	protected static int skidTimer = 0;
	protected static boolean toBonk = false;
	protected static int spinning = 0;
	protected static int heldItem = 0; //0 = nothing
	protected static boolean climbing = false;
	protected static boolean poleFlipReady = false;
	protected static int throwCapTimer = 0;
	protected static boolean upThrow = false;
	protected static boolean downThrow = false;
	protected static int deathCause = 0; //1 is pitfall
	protected static boolean tryTripleJumpCelebration = false;
	static char deathAction = 'n';
	static int fuse = 0;
	protected static boolean vaultBalloon = false;
	protected static int stompInvincibility = 0;
	protected static boolean bipInItem = false;
	
	protected static int cap_currentFrame = 0;
	protected static int cap_spinAnimation = 0;
	protected static double cap_x = 0.0;
	protected static double cap_y = 0.0;
	protected static Rectangle cap_hitbox = new Rectangle(16, 32);
	protected static boolean cap_thrown = false;
	protected static boolean cap_throwDirection = false;
	protected static int cap_framesThrown = 0; //Frames since Cappy was thrown
	protected static boolean cap_dir = false;
	protected static double cap_spinAngle = 0.0;
	protected static boolean cap_hacking = false;
	protected static int cap_currentHack = 0; //0 = Nothing
	protected static int cap_hackScene = 0;
	protected static int cap_hackShake = 0;
	protected static int cap_hackShakeR = 0;
	protected static int cap_hackDamage = 0;
	protected static boolean cap_queueReflectReaction = false;
	protected static int cap_reflectAmount = 0;
	protected static int cap_scarecrowHold = 0;
	
	
	private static Tile getFirstCollisionTile() {
		// Only tiles near the player's position are tested. The first intersecting one in array
		// order is returned, or null if none.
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
				// Negative frames select the scene images. drawCap reads them as abs(frame + 1),
				// so -6 shows image 5 and -9 shows image 8.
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
					// The spin frame advances every second call and cycles 0 to 7. A negative hack
					// frame left over is reset to 0 here.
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
		// The ending scene overrides every other frame choice.
		if (Main.endingScene > 0) {
			cap_currentFrame = 1;
		}
	}
	
	protected static void reflectCap(Sound s, boolean entity) {
		if (s != null) SoundManager.playSound(s, (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry));
		cap_reflectAmount++;
		// Up and down throws always reverse the cap with the same values as the default case. Hack
		// 3 still triggers its POW here.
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
				// Hitting an entity adds 11 in total instead of 1. Hacks 1 and 2 queue a reaction
				// and leave the cap's flight alone.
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
				// 360 / 36 gives 10 particles, evenly spaced at speed 1.5.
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
					// Each hack has 9 cap frames, so the index is frame + hack * 9. Frame 8 is the
					// up or down throw pose.
					Utils.drawRotatedImage(Main.playerCapFrames[cap_currentFrame + (cap_currentHack * 9)], cap_spinAngle, (int)(cap_x - (Main.playerCapFrames[cap_currentFrame].getWidth() - cap_hitbox.width) / 2 - Main.scrx), (int)(cap_y - (Main.playerCapFrames[cap_currentFrame].getHeight() - cap_hitbox.height) - Main.scry), 12, -12, g);
					return;
				} else {
					g.drawImage(Main.playerCapFrames[cap_currentFrame + (cap_currentHack * 9)], (int)(cap_x - Main.scrx) - 6, (int)(cap_y - Main.scry) - 8, (cap_currentHack == 0 ? 30 : 24), 24, null);
				}
			}
		}
	}
	
	private static void updateCapbox() {
		// x is rounded but y is truncated. The box becomes 16x16, replacing the initial 16x32.
		cap_hitbox.setLocation((int)Math.round(cap_x), (int)cap_y);
		cap_hitbox.setSize(16, 16);
	}
	
	protected static boolean damagePlayer(int damageAmount, boolean bonk) {
		// Pitfall damage (deathCause 1) skips every invincibility check. Zero damage is always
		// refused, and negative damage (healing) passes even while invincible.
		if ((((invincibilityFrames > 0 || stompInvincibility > 0) && damageAmount > 0) || damageAmount == 0) && deathCause != 1) {
			return false; //Invincible
		}
		if (Main.pipeSceneTimer > 0 || Main.doorSceneTimer > 0 || Main.devBuildActive) {
			return false;
		}
		tryTripleJumpCelebration = false;
		if (damageAmount > 0) {
			// A pitfall only ends the run at 1 hp. Otherwise it falls through to the plain hp
			// subtraction below, with no damage sound or invincibility frames.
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
					// At most 10 coins are dropped, however many are held. A pitfall drops them on
					// the bottom row of the world rather than at the player.
					for (int i = 0; i < ((coins <= 10) ? coins : 10); i++) {
						if (deathCause == 1) Main.entities.add(new Entity(5, String.valueOf(i), (int)x, (Main.worldHeight * 16) - 16));
						else Main.entities.add(new Entity(5, String.valueOf(i), (int)x, (int)y + 16));
					}
					return true;
				}
			} else {
				if (bonk) toBonk = true;
				else if (deathCause != 3) SoundManager.playSound(SoundManager.damagepunch, x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
				// Death cause 3 gets a short 40-frame window. Everything else gets 180.
				invincibilityFrames = (deathCause == 3) ? 40 : 180;
				hpShake = 8;
				if (climbing) {
					climbing = false;
					wallJumpTimer = 20;
					poleFlipReady = false;
				}
				// Damage above 6 kills at any hp.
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
						// Death causes 2 and 3 drop the coins 10 pixels higher.
						Main.entities.add(new Entity(5, String.valueOf(i), (int)x + 8, (int)y + 16 + ((deathCause == 2 || deathCause == 3) ? -10 : 0)));
					}
					return true;
				} else SoundManager.playSound(SoundManager.damage);
			}
		}
		hpLocationTimer = 200;
		hp = hp - damageAmount;
		// Reaching exactly 3 while lifeUpHeart is set means the extra hearts are gone. For
		// example, 4 hp taking 1 damage gives 3, which removes the bonus and its effect.
		if (hp == 3 && lifeUpHeart) {
			SoundManager.playSound(SoundManager.lifeuplose);
			lifeUpHeart = false;
			Main.effects.add(new Effect(6, getHPLocation(160).x, getHPLocation(160).y, -0.5, -3, 1, -0.2, 120));
		}
		if (hp == 1 && damageAmount > 0) SoundManager.playSound(SoundManager.lowhp);
		if (damageAmount < 0) {
			SoundManager.lowhp.stop();
		}
		// Healing is clamped to 6 with the life-up heart and to 3 without it, so a large negative
		// amount cannot overfill.
		if (lifeUpHeart) {
			if (hp > 6) hp = 6;
		} else {
			if (hp > 3) hp = 3;
		}
		return true; //Damaged
	}
	
	protected static void setDeathAction() {
		// The random 'm' or 'n' is only the fallback. The checks below override it in priority
		// order, so bonk and hip drop win over crouching, holding up and spinning.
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
		// Skidding forces 'm' and replaces the random choice.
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
		// With no held item (0 or above 8), bipInItem is left as it was. The balloon above is
		// dropped regardless.
		if (e == null) return;
		e.bipCaptured = bipInItem;
		bipInItem = false;
		Main.entities.add(e);
		heldItem = 0;
	}
	
	/**
	 * The parameter hides the static field of the same name, so callers can ask for any point in
	 * the animation.
	 */
	protected static Point getHPLocation(int hpLocationTimer) {
		Point p = new Point(Main.windowWidth - 36, 4);
		if (lifeUpHeart) {
			p = new Point(Main.windowWidth - 44, 4);
			// Between 121 and 159 the heart slides from the corner to the player. For example, 140
			// gives (140 - 120) / 40 = 0.5 before smoothing.
			if (hpLocationTimer > 120 && hpLocationTimer < 160) {
				p = new Point((int)Utils.lerp(Main.windowWidth - 44, (int)(x - Main.scrx) + 17, Utils.smoothLerp((double)(hpLocationTimer - 120) / 40)), (int)Utils.lerp(4, (int)(y - Main.scry), Utils.smoothLerp((double)(hpLocationTimer - 120) / 40)));
			} else if (hpLocationTimer >= 160) {
				// From 160 up it sits on the player. At 120 and below it stays in the corner.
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
}
