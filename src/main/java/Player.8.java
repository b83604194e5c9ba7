import java.awt.Point;
import java.awt.Rectangle;

public class Player {
	protected static double x = 0;
	protected static double y = 0;
	protected static double xv = 0;
	protected static double yv = 0;
	protected static Rectangle hitbox = new Rectangle(16,32);
	protected static boolean onGround = false;
	protected static int hp = 3;
	protected static boolean dir = false;
	protected static boolean crouching = false;
	protected static int hipDrop = 0;
	protected static int hipDropJumpTimer = 0;
	protected static boolean diving = false;

	protected static int bonkTimer = 0;
	protected static boolean longJumping = false;
	protected static boolean rolling = false;
	protected static double rollSpin = 0;
	protected static int repeatJumpType = 1;
	protected static boolean tripleJumping = false;
	protected static boolean doubleJumping = false;
	protected static boolean backflip = false;
	protected static boolean toBonk = false;
	protected static int spinning = 0;
	protected static int spinDrill = 0;
	protected static int deathCause = 0;
	protected static double traction = 1f;
	
	protected static int fallDistance = 0;
	static int[] standingOnMaterials = new int[2];
	static int[] standingOnType = new int[2];
	static int lavaBounce = 0;
	static Tile tileGlue = null;
	static int unstickGlue = 0;
	protected static boolean cap_thrown = false;
	protected static int cap_currentHack = 0;
	
	
	private static boolean inGround(boolean platforms,boolean sides, boolean bumpTiles) {

		
		
		// With bordersActive 2, going above the top clamps y to 0 and counts as a hit. A sideways
		// pass also hits past x = (worldWidth-1)*16, for example 1584 when worldWidth is 100.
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
		// Tiles queued in globalUpdateBatch are tested alongside the nearby ones. Batch entries
		// that resolve to null are skipped below.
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
				// A type 16 tile blocks only vertical passes, and only while yv is negative.
				if (t.type == 16) {
					if (sides) {
						t.rectActive = false;
					}
					if (yv >= 0) {
						t.rectActive = false;
					}
				}
				boolean intersectedPlatform = false;
				// For a type 36 tile with platformTravelDirecton set, the player attaches only
				// when 90% of the hitbox height is above t.by. A 32px hitbox gives 28.8px. An idle
				// platform (platformStarted == 0) is started with a delay of 60.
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
				// These arrays are reset for every intersecting tile, so after the loop they
				// describe only the last tile handled. -1 means nothing.
				standingOnMaterials[0] = -1;
				standingOnMaterials[1] = -1;
				standingOnType[0] = -1;
				standingOnType[1] = -1;
				// && binds tighter than ||. A platform turns pass-through either when down has
				// been held for more than 60 (types 27 and 36 excepted) or whenever the player is
				// rising into it.
				if (t.platform && t.type != 27 && t.type != 36 && Main.downPressed && Main.holdDown > 60 || yv < 0 && hitbox.intersects(t.rect) && t.platform) {
					t.rectActive = false;
				}
				if ((Math.abs((hitbox.y + hitbox.height) )) < t.rect.y + t.rect.height && !sides) {
					t.playerStandingOn = true;
					standingOnMaterials[0] = t.material;
					standingOnType[0] = t.type;
					traction = t.traction;
					
					
					// A type 134 tile resting on top overrides the reported material and type and
					// cuts traction by 5%, for example 1.0 to 0.95.
					if (Utils.isTileActive(Utils.cC(t.bx,t.by-16)) && Utils.getTile(Utils.cC(t.bx, t.by-16)).type == 134) {
						standingOnMaterials[0] = 14;
						standingOnType[0] = 134;
						traction *= 0.95;
					
					}
					// When the hitbox extends past this tile's left edge, the left neighbour is
					// marked as stood on as well, and the lower traction is kept.
					if (hitbox.x - t.rect.x < 0 && Utils.isTileActive(Utils.cC(t.rect.x-16,t.rect.y))) {
						Utils.getTile(Utils.cC(t.rect.x-16,t.rect.y)).playerStandingOn = true;
						standingOnMaterials[1] = t.material;
						standingOnType[1] = t.type;
						if (t.traction < traction) {
							traction = t.traction;
						}
						
						if (Utils.isTileActive(Utils.cC(t.bx,t.by-16)) && Utils.getTile(Utils.cC(t.bx, t.by-16)).type == 134) {
							standingOnMaterials[0] = 14;

							standingOnType[0] = 134;
							traction *= 0.95;
						
						}

					}
					// The glue link survives only while one slot reports material 36 or this pass
					// attached to a type 36 tile.
					if (standingOnMaterials[0] != 36 && standingOnMaterials[1] != 36 && !intersectedPlatform) {
						tileGlue = null;
						
					}
					if (hitbox.intersects(t.rect) && t.platform && t.rectActive) {

						if (hitbox.x - t.rect.x < 0 && Utils.isTileActive(Utils.cC(t.rect.x-16,t.rect.y))) {
							Utils.getTile(Utils.cC(t.rect.x-16,t.rect.y)).playerStandingOn = true;
							if (t.traction < traction) {
								traction = t.traction;
							}
						}
						if (t.type == 23 && (hipDrop > 0 || spinDrill > 0 || fallDistance >= 120*(0.2/Main.gravity))) {
							t.bump(1,false,false,false,false,false);
						}
						// A solid platform ends the check here, skipping bumps, interact and slope
						// detection.
						return true;
					}
				}

				// A bump happens only while rising and only when bumpTimer[0] has run out, so a
				// held contact does not re-bump each frame. The fifth argument is true only with
				// cap_currentHack 8 while the cap is not thrown.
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

					// Horizontal pipe entry: the player must push toward the pipe's opening while
					// on the ground, during a sideways pass, with lavaBounce expired and the
					// player not locked. Meta is split on ';'. Field 1 must be non-empty, and
					// field 4 must hold an integer for pipeSceneDirEnd. String.split drops
					// trailing empty fields, so a meta with too few fields throws here.
					if (((Utils.checkGroup(TileID.pipesLeft, t.type) && Main.leftPressed) || (Utils.checkGroup(TileID.pipesRight, t.type) && Main.rightPressed)) && onGround && lavaBounce <= 0 && !SceneText.lockPlayer && sides && !t.meta.split(";")[1].equals("")) {
						int type = 2;
						if (Utils.checkGroup(TileID.pipesRight, t.type) && Main.rightPressed) {
							type = 3;
						}

						// With a tile directly above the pipe, entry happens at once. Otherwise
						// the player must be no higher than the pipe's top (y >= t.by).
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

							// Rolling in shortens the pipe scene from 180 to 156 and returns at
							// once.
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
						// Vertical pipes are two tiles wide. The partner must have the same type
						// and the same meta field 1. The right cell is tried first, and the left
						// cell is tried only when the right cell is empty, not when it holds a
						// non-matching tile. pipeSceneX lands on the seam between the two tiles,
						// at bx±8.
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
								// A hip drop into a down pipe uses the fast 156-length scene and
								// clears hipDrop.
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
						// The tile to the left is also checked as a down pipe, so entry still
						// works when this tile is not itself the pipe.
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
					// A sideways hit while diving, long jumping or rolling bumps the tile on the
					// facing side and snaps x one tile clear. It returns false, so the caller does
					// not treat the hit as a collision. The bonk is skipped only for tile types
					// 1–3 with hack 8 and the cap held.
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
					// countBoth is set when this tile is type 6 and its active left neighbour is
					// not type 6. checkBehind is set when a left neighbour exists and the player's
					// x lies left of this tile.
					boolean countBoth = blockBehind && (Utils.getTile(Utils.cC(t.bx-16,t.by)).type != 6) && t.type == 6 && (Utils.getTile(Utils.cC(t.bx-16,t.by)).rectActive);
					boolean checkBehind = blockBehind && x < t.bx;
					boolean finalCollision = true;
					// Placing y at t.by - 32 - 1 puts the 32-tall hitbox 1px above the tile top,
					// so the next check does not intersect again. A heavy landing gives yv -9;
					// otherwise yv is -6 with Z held and -4 without.
					if (t.type == 6 && yv >= 0 && !sides) {
						
						t.bump(1, false, false, false, false, false);
						// The fall threshold scales inversely with gravity: 120 at gravity 0.2, 60
						// at gravity 0.4.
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
							// This assigns false and returns it.
							return finalCollision = false;
						}
						
					} else if (hipDrop > 0 || spinDrill > 0 || fallDistance >= 120*(0.2/Main.gravity)) {
						boolean activated = t.bump(1,false,fallDistance >= 120*(0.2/Main.gravity),false,false,true);
						// Types 34 and 24, once activated by a heavy landing, give only a small
						// hop of -3 and reset all jump states.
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
						// The left tile bounces the player only when the player's top is more than
						// one tile above this tile.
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
					// Side push-out applies only to slopes 0, 3 and 4. Type 145 uses its rect
					// bounds, while the rest use the 16px grid cell. When x equals the edge
					// exactly, x is left unchanged.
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
	
}
