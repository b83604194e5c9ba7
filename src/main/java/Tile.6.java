/**
 * A world tile at pixel position bx, by. Neighbouring tiles sit 16 pixels apart, as the neighbour
 * lookups in bump() show.
 */
public class Tile {
	int bx;
	int by;
	int fsrcx;
	int fsrcy;
	int type;
	String meta;
	int currentFrame = 0;
	double dx = 0.0;
	double dy = 0.0;
	/**
	 * One slot per bump direction, indexed by bumpdir 0 to 3. bump() sets the hit slot to 7.
	 */
	int[] bumpTimer = new int[4];
	protected int tileContents = 0;
	/**
	 * coinGameTimer stays -1 until the first coin-game bump starts it at 300.
	 * coinsFromCoinGameTimer counts payouts since then.
	 */
	protected int coinGameTimer = -1, coinsFromCoinGameTimer = 0;
	protected int coinGameBumpCooldown = 0;
	int cloudPlatformTimer = 0;
	double cloudPlatformAnimRad = 0.4;
	boolean trampleQueuePress = false;
	short boneBumpTimer = 0;
	boolean boneDestroy = false;
	short powBumpTimer = 0;
	/**
	 * Three ordinary bumps break a crate: 3 to 2, to 1, to 0.
	 */
	byte crateHealth = 3;
	
	// 0 - Nothing
	// 1 - 1 Coin
	// 2 - Coin Game (Coin)
	// 3 - Jumpman Mushroom
	// 4 - Jumpman Fire Flower
	// 5 - Vine
	// 6 - Cappy Cap
	// 7 - Coin Game (Coinrain)
	// -1 - Random item
	
	protected boolean bump(int bumpdir, boolean captrample, boolean rockblockbuster, boolean powhelmet, boolean togezoo, boolean kocrate) {
		// Returns whether the bump did anything. bumpdir 0 to 3 means up, down, left, right, going
		// by the neighbour calls and the type 24 letters below. The checks are plain ifs, not
		// else-ifs, so each later check sees the type as left by any transform() before it.
		boolean effect = false;
		
		// Cap hack 6 turns types 41 and 40 into 1 and 4 and ends the bump. A hit from above, or a
		// hit while the cap is thrown, only counts here when it is a cap trample.
		if (Player.cap_currentHack == 6 && (bumpdir != 1 || captrample) && (captrample || !Player.cap_thrown)) {
			if (type == 41) { transform(1); effect = true; return effect; }
			if (type == 40) { transform(4); effect = true; return effect; }
		}
		
		// With the helmet, type 5 is removed outright and no later branch runs.
		if (type == 5 && powhelmet) {
			destroy();
			return true;
		}
		if ((type == 1 || type == 81) && powhelmet) { // POW helmet: bump the neighbouring tiles too
			// Types 1 and 81 short-circuit the || below, so they are only marked and never bumped
			// from here; the helmet cannot chain along a row of bricks. Other neighbours get a
			// helmet bump pointing away from this tile. powBumpTimer is set to 15 only if that
			// bump had an effect, the cell is still active and no timer was running. This tile
			// then goes on to the brick branch further down.
			Tile l = Utils.getTile(Utils.cC(bx-16, by));
			Tile r = Utils.getTile(Utils.cC(bx+16, by));
			Tile u = Utils.getTile(Utils.cC(bx, by-16));
			Tile d = Utils.getTile(Utils.cC(bx, by+16));

			// Bones are skipped; bricks always count as hit
			if (l != null && l.type != 33 && l.powBumpTimer <= 0 && (l.type == 1 || l.type == 81 || l.bump(2,false,false,true,false,false)) && Utils.isTileActive(Utils.cC(bx-16,by))) { Utils.getTile(Utils.cC(bx-16,by)).powBumpTimer = 15; }
			if (r != null && r.type != 33 && r.powBumpTimer <= 0 && (r.type == 1 || r.type == 81 || r.bump(3,false,false,true,false,false)) && Utils.isTileActive(Utils.cC(bx+16,by))) { Utils.getTile(Utils.cC(bx+16,by)).powBumpTimer = 15; }
			if (u != null && u.type != 33 && u.powBumpTimer <= 0 && (u.type == 1 || u.type == 81 || u.bump(0,false,false,true,false,false)) && Utils.isTileActive(Utils.cC(bx,by-16))) { Utils.getTile(Utils.cC(bx,by-16)).powBumpTimer = 15; }
			if (d != null && d.type != 33 && d.powBumpTimer <= 0 && (d.type == 1 || d.type == 81 || d.bump(1,false,false,true,false,false)) && Utils.isTileActive(Utils.cC(bx,by+16))) { Utils.getTile(Utils.cC(bx,by+16)).powBumpTimer = 15; }
		}
		// Returns before any contents switch runs.
		if (togezoo && (type == 2 || type == 3)) {
			destroy();
			return true;
		}
		
		// A cap trample with hack 4 flags a type 25 tile directly above. This does not count as an
		// effect, and the bump goes on.
		if (Utils.getTile(Utils.cC(bx,by-16)) != null && captrample && Player.cap_currentHack == 4 && Utils.getTile(Utils.cC(bx,by-16)).type == 25) {
			Main.world[Utils.cC(bx,by-16)].trampleQueuePress = true;
		}
		// Type 34 falls only if the tile at fsrcx, fsrcy has contents above 0. With no tile there,
		// the bump ends and returns false.
		if (type == 34 && (bumpdir == 1 || (captrample && Player.cap_currentHack == 7))) {
			if (Utils.getTile(Utils.cC(fsrcx, fsrcy)) == null) return effect;
			boolean ableToFall = Utils.getTile(Utils.cC(fsrcx, fsrcy)).tileContents > 0;
			if (ableToFall) {
				effect = true;
				// Sound positions are in screen space: tile x minus the truncated scroll plus the
				// draw offset, plus 8 for the middle of the 16-pixel tile. For example, bx 160,
				// scrx 100.7 and dx 0 give 68.
				SoundManager.playSound(SoundManager.kick, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+16);
				SoundManager.playSound(SoundManager.iciclefall, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+16);
				Main.entities.add(new Entity(12, bx, by));
				Utils.destroyFurn(this);
			}
		}
		// Type 33 reacts only to up and down hits; a side hit leaves effect false. A hit from
		// above switches it to frame 1 and sets boneDestroy. A hit from below only sets the bump
		// timers.
		if (type == 33) {
			if (bumpdir == 1) {
				effect = true;
				switch (Utils.randomNum(0,2)) {
					case 0: SoundManager.playSound(SoundManager.bonecrack_1, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8); break;
					case 1: SoundManager.playSound(SoundManager.bonecrack_2, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8); break;
					case 2: SoundManager.playSound(SoundManager.bonecrack_3, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8); break;
				}
				this.currentFrame = 1;
				boneDestroy = true;
			} else if (bumpdir == 0) {
				effect = true;
				switch (Utils.randomNum(0,2)) {
					case 0: SoundManager.playSound(SoundManager.bonecrack_1, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8); break;
					case 1: SoundManager.playSound(SoundManager.bonecrack_2, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8); break;
					case 2: SoundManager.playSound(SoundManager.bonecrack_3, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8); break;
				}
				Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
				boneBumpTimer = 15;
			}
		}
		// Type 39 breaks only with rockblockbuster and 81 only with the helmet. Type 1 reacts to
		// any bump.
		if (type == 1 || (type == 39 && rockblockbuster) || (type == 81 && powhelmet)) {
			effect = true;
			switch (tileContents) {
				case 0: // No Content
					// Only an upward hit calls brickBlockKO before the brick is removed.
					if ((type == 1 || type == 39 || type == 24) && bumpdir == 0) brickBlockKO();
					destroy();
					switch (Utils.randomNum(0,2)) {
						case 0: SoundManager.playSound(SoundManager.brickbreak1, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8); break;
						case 1: SoundManager.playSound(SoundManager.brickbreak2, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8); break;
						case 2: SoundManager.playSound(SoundManager.brickbreak3, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8); break;
					}
					break;
				case 1: // 1 Coin
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.coin);
					// For an up hit the coin effect starts 16 above the tile and rises. For any
					// other direction it starts 28 below and falls.
					Main.effects.add(new Effect(1,bx+0,by-(bumpdir == 0 ? 16 : -28),0,bumpdir == 0 ? -5 : 1,1,bumpdir == 0 ? -0.3 : 1,30));
					// With cheatCoinDeath on, a coin kills the player with cause 6 instead of
					// being counted.
					if (Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
					} else { Player.coins++; }
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					break;
				case 2: // Coin Game (Coin)
					// -1 means the game has not started, so only the first bump starts the 300
					// countdown.
					if (coinGameTimer == -1) coinGameTimer = 300;
					// While the cooldown runs, the bump returns true but pays nothing.
					if (coinGameBumpCooldown > 0) return effect;
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					// Once the timer reaches 0, one last coin is paid and the block is emptied.
					if (coinGameTimer == 0) {
						Main.effects.add(new Effect(1,bx+0,by-(bumpdir == 0 ? 16 : -28),0,bumpdir == 0 ? -5 : 1,1,bumpdir == 0 ? -0.3 : 1,30));
						if (Main.cheatCoinDeath) {
							Player.deathCause = 6;
							Player.damagePlayer(9, false);
						} else { Player.coins++; }
						SoundManager.playSound(SoundManager.coin);
						transform(3);
					} else if (coinsFromCoinGameTimer>13) {
						Main.entities.add(new Entity(0, (bumpdir==1 ? "down" : ""), bx, by+(bumpdir == 0 ? -16 : 32)));
						SoundManager.playSound(SoundManager.emerge,bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
						transform(3);
					} else {
						Main.effects.add(new Effect(1,bx+0,by-(bumpdir == 0 ? 16 : -28),0,bumpdir == 0 ? -5 : 1,1,bumpdir == 0 ? -0.3 : 1,30));
						if (Main.cheatCoinDeath) {
							Player.deathCause = 6;
							Player.damagePlayer(9, false);
						} else { Player.coins++; }
						SoundManager.playSound(SoundManager.coin);
						coinsFromCoinGameTimer++;
					}
					coinGameBumpCooldown = 4;
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					break;
				case 3: // Jumpman Mushroom
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(0, (bumpdir==1 ? "down" : ""), bx, by+(bumpdir == 0 ? -16 : 32)));
					break;
				case 4: // Jumpman Fire Flower
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(4, (bumpdir==1 ? "down" : ""), bx, by+(bumpdir == 0 ? -24 : 24)));
					break;
				case 5: // Vine
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.vine, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(6, (bumpdir==1 ? "-1:d" : "-1:r"), bx, by+(bumpdir == 1 ? 16 : -16)));
					break;
				case 6: // Cappy Cap
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(6, (bumpdir==1 ? "-1:capd" : "-1:cap"), bx, by+(bumpdir == 1 ? 16 : -16)));
					break;
				case 7: // Coin Game (Coinrain)
					if (coinGameTimer == -1) coinGameTimer = 300;
					if (coinGameBumpCooldown > 0) return effect;
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					// Same game as case 2, but each payout is a coin entity. After 14 payouts the
					// block empties without one.
					if (coinGameTimer == 0) {
						SoundManager.playSound(SoundManager.coindrop, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(5, (bumpdir==1 ? "drnd" : "rnd"), bx, by+(bumpdir == 0 ? -16 : 32)));
						transform(3);
					} else if (coinsFromCoinGameTimer>13) {
						transform(3);
					} else {
						SoundManager.playSound(SoundManager.coindrop, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(5, (bumpdir==1 ? "drnd" : "rnd"), bx, by+(bumpdir == 0 ? -16 : 32)));
						coinsFromCoinGameTimer++;
					}
					coinGameBumpCooldown = 4;
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					break;
			}
		}
		if (type == 2 || type == 16) {
			effect = true;
			switch (tileContents) {
				// The spawned entity kind is drawn from randomNum(0,4).
				case -1: // Random item
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(Utils.randomNum(0,4), "?block", bx, by+(bumpdir == 0 ? -24 : 24)));
					break;
				// Contents 0 is handled like 1 and pays a coin.
				case 0: // 1 Coin
				case 1:
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.coin, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy);
					Main.effects.add(new Effect(1,bx+0,by-(bumpdir == 0 ? 16 : -28),0,bumpdir == 0 ? -5 : 1,1,bumpdir == 0 ? -0.3 : 1,30));
					if (Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
					} else { Player.coins++; }
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					break;
				case 2: // Coin Game (Coin)
					if (coinGameTimer == -1) coinGameTimer = 300;
					if (coinGameBumpCooldown > 0) return effect;
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					// Here an expired coin game empties the block without paying a coin.
					if (coinGameTimer == 0) {
						transform(3);
					} else if (coinsFromCoinGameTimer>13) {
						Main.entities.add(new Entity(0, (bumpdir==1 ? "down" : ""), bx, by+(bumpdir == 0 ? -16 : 32)));
						SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy);
						transform(3);
					} else {
						Main.effects.add(new Effect(1,bx+0,by-(bumpdir == 0 ? 16 : -28),0,bumpdir == 0 ? -5 : 1,1,bumpdir == 0 ? -0.3 : 1,30));
						if (Main.cheatCoinDeath) {
							Player.deathCause = 6;
							Player.damagePlayer(9, false);
						} else { Player.coins++; }
						SoundManager.playSound(SoundManager.coin, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy);
						coinsFromCoinGameTimer++;
					}
					coinGameBumpCooldown = 4;
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					break;
				case 3: // Jumpman Mushroom
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(0, (bumpdir==1 ? "down" : "?block"), bx, by+(bumpdir == 0 ? -16 : 32)));
					break;
				case 4: // Jumpman Fire Flower
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(4, (bumpdir==1 ? "down" : ""), bx, by+(bumpdir == 0 ? -24 : 24)));
					break;
				case 5: // Vine
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.vine, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(6, (bumpdir==1 ? "-1:d" : "-1:r"), bx, by+(bumpdir == 1 ? 16 : -16)));
					break;
				case 6: // Cappy Cap
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(6, (bumpdir==1 ? "-1:capd" : "-1:cap"), bx, by+(bumpdir == 1 ? 16 : -16)));
					break;
				case 7: // Coin Game (Coinrain)
					if (coinGameTimer == -1) coinGameTimer = 300;
					if (coinGameBumpCooldown > 0) return effect;
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					if (coinGameTimer == 0) {
						SoundManager.playSound(SoundManager.coindrop, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(5, (bumpdir==1 ? "drnd" : "rnd"), bx, by+(bumpdir == 0 ? -16 : 32)));
						transform(3);
					} else if (coinsFromCoinGameTimer>13) {
						transform(3);
					} else {
						SoundManager.playSound(SoundManager.coindrop, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(5, (bumpdir==1 ? "drnd" : "rnd"), bx, by+(bumpdir == 0 ? -16 : 32)));
						coinsFromCoinGameTimer++;
					}
					coinGameBumpCooldown = 4;
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					break;
			}
		}
		if (type == 6) {
			effect = true;
			switch (tileContents) {
				case 3: // Jumpman Mushroom
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					// Mushroom and flower clear tileContents but keep type 6, so later hits land
					// in the default branch. Vine and cap call transform(3) instead.
					tileContents = 0;
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(0, (bumpdir==1 ? "down" : ""), bx, by+(bumpdir == 0 ? -16 : 32)));
					break;
				case 4: // Jumpman Fire Flower
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					tileContents = 0;
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(4, (bumpdir==1 ? "down" : ""), bx, by+(bumpdir == 0 ? -24 : 24)));
					break;
				case 5: // Vine
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.vine, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(6, (bumpdir==1 ? "-1:d" : "-1:r"), bx, by+(bumpdir == 1 ? 16 : -16)));
					break;
				case 6: // Cappy Cap
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(6, (bumpdir==1 ? "-1:capd" : "-1:cap"), bx, by+(bumpdir == 1 ? 16 : -16)));
					break;
				default: // Hit ?BORES that are depleted
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+4, by-(int)Main.scry+dy+4);
					// Up and down hits throw the effect vertically. Side hits throw it sideways,
					// starting 28 pixels out on the side the hit travels towards.
					if (bumpdir != 2 && bumpdir != 3) {
						Main.effects.add(new Effect(14,String.valueOf(Utils.randomNum(0,4)),bx+4,by-(bumpdir == 0 ? 16 : -28),0,bumpdir == 0 ? -5 : 1,1,bumpdir == 0 ? -0.3 : 1,30));
					} else {
						Main.effects.add(new Effect(14, String.valueOf(Utils.randomNum(0, 4)), bx + (bumpdir == 3 ? 28 : -28), by + 4, bumpdir == 2 ? -5 : 5, 0.0, 0.3, 1.0, 30));
					}
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					break;
				}
			}
		if (type == 71) {
			// Every bump costs one health point. kocrate forces -1, so the crate breaks at once.
			// Hits that only damage the crate return false.
			crateHealth--;

			if (kocrate) crateHealth = -1;

			if (crateHealth > 0) {
				Utils.playSoundWithVariation("cratedamage", bx-(int)Main.scrx+dx+4, by-(int)Main.scry+dy+4);
			} else {
				Utils.playSoundWithVariation("cratebreak", bx-(int)Main.scrx+dx+4, by-(int)Main.scry+dy+4);
				effect = true;
				switch (tileContents) {
					case 0:
						break;
					case 1: // 1 coin
						SoundManager.playSound(SoundManager.coindrop, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(5, (bumpdir==1 ? "drnd" : "rnd"), bx, by));
						break;
					case 3: // jumpman mushroom
						SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(0, (bumpdir==1 ? "down" : ""), bx, by));
						break;
					case 4: // jumpman fire flower
						SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(4, (bumpdir==1 ? "down" : ""), bx, by));
						break;
					case 5: // vine
						SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
						SoundManager.playSound(SoundManager.vine, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(6, (bumpdir==1 ? "-1:d" : "-1:r"), bx, by));
						break;
					case 6: // cappy cap
						SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
						Main.entities.add(new Entity(6, (bumpdir==1 ? "-1:capd" : "-1:cap"), bx, by));
						break;
					default:
						SoundManager.playSound(SoundManager.coindrop, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
						// The loop bound is redrawn on every pass, so the coin count is not a
						// single draw between 3 and 5.
						for (int i = 0; i < Utils.randomNum(3, 5); i++) Main.entities.add(new Entity(5, (bumpdir==1 ? "drnd" : "rnd"), bx, by));
						break;
				}
				this.destroy();
			}
		}
		if (type == 23) {
			// A cloud platform reacts only to hits from above while its timer runs. Such a hit
			// resets the timer to 300.
			if (cloudPlatformTimer>0 && bumpdir == 1) {
				effect = true;
				cloudPlatformTimer = 300;
				cloudPlatformAnimRad = 5;
			}
		}
		if (type == 24) {
			// A cap trample turns the tile into an entity sent in the hit direction. Any other hit
			// triggers the POW.
			if (captrample) {
				// This local meta shadows the field, which is left unchanged.
				String meta = bumpdir == 0 ? "u" : "d";
				if (bumpdir == 2) meta = "l";
				if (bumpdir == 3) meta = "r";
				Main.entities.add(new Entity(7, meta, bx, by));
				destroy();
			} else {
				destroy();
				SoundManager.playSound(SoundManager.powblock, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
				SoundManager.playSound(SoundManager.powblockbg, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
				// Horizontal shake adds up over repeated POWs. The vertical shake is set, not
				// added.
				Main.screenShake += 10;
				Main.screenShakeY = 30;
				Main.effects.add(new Effect(8, bx, by, 0, 0, 0.9, 0.9, 10));
				Utils.POW();
			}
			effect = true;
		}
		return effect;
	}
}
