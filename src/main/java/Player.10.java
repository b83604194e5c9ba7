import java.awt.Point;
import java.awt.Rectangle;

/**
 * All player and cap state is static, so there is one player per program and every method here
 * works on that shared state.
 */
public class Player {

	protected static double x = 0;
	protected static double y = 0;
	/**
	 * The hitbox is 16 wide and 32 tall; getGroundX and the catch sound read its position and
	 * width.
	 */
	protected static Rectangle hitbox = new Rectangle(16, 32);
	protected static boolean newZPress = true;
	protected static boolean dir = false;
	
	/**
	 * Only the values 1 and 2 move the ground x in getGroundX; any other value falls back to the
	 * facing offset.
	 */
	protected static int onSlope = 0;
	protected static boolean newUpPress = false;
	
	protected static boolean upThrow = false;
	protected static boolean downThrow = false;
	protected static int fallDistance = 0;
	
	protected static double cap_x = 0;
	protected static double cap_y = 0;
	protected static double cap_xv = 0;
	protected static double cap_yv = 0;
	protected static boolean cap_thrown = false;
	protected static boolean cap_throwDirection = false;
	protected static int cap_framesThrown = 0;
	protected static int cap_scarecrowHold = 0;
	
	/**
	 * @return the x position that the player would be using if their hitbox was on solid ground, with regard to discrepancy created by slopes
	 */
	protected static double getGroundX() {
		// The facing offset applies only when not on a slope. With hitbox.x = 100 this gives 100
		// facing one way and 108 the other, while onSlope 1 gives 108 and onSlope 2 gives 92.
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
		// Returning early keeps the poof effect and sounds from firing when the cap is already
		// held.
		if (!cap_thrown) {
			return;
		}
		
		// Releasing a scarecrow hold clears every type 73 trample switch, not only the one the cap
		// was holding.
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
		// Sound positions are screen coordinates, so the scroll offset is subtracted from world
		// positions.
		SoundManager.playSound(SoundManager.poof, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
		Main.effects.add(new Effect(5, "6", (int) (cap_x), (int) (cap_y), 0, 0, 0, 0, 60));
		SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width/2 - Main.scrx, y-Main.scry);
	}
	
	/**
	 * This performs the same state reset as forceCapReturn but plays no poof or catch sound and
	 * spawns no effect; the two must be changed together.
	 */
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
	
	private static int dev_timeHeld = 0;
	/**
	 * Tool types are shifted by two: 0 erases, 1 cycles slopes, and any n places tile type n - 2.
	 */
	protected static Tile dev_currentTool = new Tile(0, "dataONLY", -999, -999);
	private static int dev_toolCooldown = 0;
	protected static boolean dev_toolMenuOpen = false;
	/**
	 * A corner of (-1, -1) means no corner is set.
	 */
	protected static Point[] dev_panelCorner = {new Point(-1, -1), new Point(-1, -1)};
	/**
	 * Panel selection steps 0, then 1, then 2, then back to 0: set the first corner, set the
	 * second, then clear both.
	 */
	protected static int dev_panelSelect = 0;
	
	/**
	 * Updates the player for developer build mode.
	 */
	protected static void doDevBuildUpdates() {
		// Build-mode movement never counts as falling, so the fall distance is kept at zero.
		fallDistance = 0;
		if (Main.stillTimePrompts > 0) {
			Main.stillTimePrompts--;
		}
		// This snaps to the 16-pixel grid by integer division, which truncates toward zero: x =
		// 37.9 gives 32, and x = -5 gives 0.
		int tx = (int) ((Math.round((int) x/16))*16);
		int ty = (int) ((Math.round((int) y/16))*16);
		
		// Movement speed is 2 per frame and rises to 5 once a direction has been held for more
		// than 30 frames.
		int speed = dev_timeHeld > 30 ? 5 : 2;
		// Holding X turns the arrow keys into tool controls, so movement is skipped. Only one
		// direction moves per frame, checked in the order up, down, left, right.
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
				// The first corner is copied before it is overwritten, so both new corners come
				// from the old value. For example, a first corner of (64, 32) and a cursor at (16,
				// 48) give corners (16, 32) and (64, 48).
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
				// Picking a tile converts its type back to a tool type by adding 2. Its meta,
				// contents and challenge ID are copied so the tile can be placed again unchanged.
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

		// The 12-frame cooldown stops a held C from toggling the menu every frame.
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

		// The cooldown is decremented after it is set in the same frame, so a cooldown of 4 blocks
		// the next 3 frames.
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
			// An index outside the world array ends placement with false before the tool is
			// checked.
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
					// A rebuilt Tile is given a name chosen from the current slope value. Slope 4,
					// or any value outside 0 to 4, gives an empty name.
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
					// Contents and the challenge ID are saved first because the tile object is
					// replaced.
					int contents = Main.world[Utils.cC(tx, ty)].tileContents;
					int challenge = Main.world[Utils.cC(tx, ty)].challengeID;
					Main.world[Utils.cC(tx, ty)] = new Tile(Main.world[Utils.cC(tx, ty)].type, slopeName, tx, ty);
					Main.world[Utils.cC(tx, ty)].tileContents = contents;
					Main.world[Utils.cC(tx, ty)].challengeID = challenge;
					dev_toolCooldown = 4;
				}
			} else {
				// This tile exists only to read the target type's multipart flag and type.
				Tile temp = new Tile(dev_currentTool.type-2, 0, 0);
				
				// The placement sound plays only when the cell is not already active.
				if (!Utils.isTileActive(Utils.cC(tx, ty))) {
					Utils.playSoundWithVariation("step_smooth_stone", temp.bx+8-Main.scrx, temp.by+8-Main.scry);
				}
				
				if (temp.multipart) {
					if (temp.type == 34) {
						String getMeta = "0";
						// A tool meta of "0" or "dataONLY" counts as no meta, so the default for
						// that type is used instead.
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
						// Types without a default copy the tool's meta exactly as it is.
						Main.world[Utils.cC(tx, ty)] = new Tile(dev_currentTool.type-2, tx, ty);
						Main.world[Utils.cC(tx, ty)].meta = dev_currentTool.meta;
						Main.world[Utils.cC(tx, ty)].tileContents = dev_currentTool.tileContents;
						Main.world[Utils.cC(tx, ty)].challengeID = dev_currentTool.challengeID;
					}
				}
				
				dev_toolCooldown = 8;
			}
		
		// True means only that the position was in range and a tool was given; it is also returned
		// when the slope tool refused.
		return true;
	}
}
