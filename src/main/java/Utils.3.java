import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class Utils {
	public static ArrayList<Tile> getTilesOnScreenEfficient() {
		ArrayList<Tile> smallworld = new ArrayList<Tile>();
		// Figures out where to uppermost of the tiles that should be painted are.
		Point uppermost = new Point(0, 0);
		
		// A negative scroll leaves the origin at 0, so tiles start at the world's edge. For
		// example, scrx = 100 gives column 6.
		if (Main.scrx > 0) uppermost.setLocation((int)(Main.scrx/16), uppermost.y);
		if (Main.scry > 0) uppermost.setLocation(uppermost.x, (int)(Main.scry/16));
		
		//Doesn't error when the screen has scrolled beyond the right or bottom of the level.
		if (Main.scrx > Main.worldWidth*16) return smallworld;
		if (Main.scry > Main.worldHeight*16) return smallworld;

		// And this thing gets a new small world with only those tiles in it
		// These tiles represent the tiles that can be seen on-screen.
		for (int i = uppermost.x; i < Main.worldWidth 
		&& i < uppermost.x + (Main.windowWidth/16) + 1 + ((Main.aspectRatio == 0) ? 0 : 1); i++) {
			for (int j = uppermost.y; j < Main.worldHeight 
			&& j < uppermost.y + (Main.windowHeight/16) + 1; j++) {
				// j is y
				Tile t = getTile(cC(i*16,j*16));
				if (t != null) {
					smallworld.add(t);
					// On the bottom visible row, a sloped tile also pulls in the wall tile
					// directly under it, which the row limit would otherwise cut off.
					if (j == uppermost.y + (Main.windowHeight/16)
					&& t.slope != 0 
					&& isTileActive(cC(t.bx, t.by + 16)) 
					&& getTile(cC(t.bx, t.by + 16)).wall) {
						smallworld.add(getTile(cC(t.bx, t.by + 16)));
					}
				}
			}
			int bx = i*16;
			boolean roofedtop = isTileActive(cC(i*16, uppermost.y*16))
					&& checkGroup(TileID.blockWalls, getTile(cC(i*16, uppermost.y*16)).type) 
					&& getTile(cC(i*16, uppermost.y*16)).slope == 0;
			if (!roofedtop) {
				// Scans upward from one row below the screen and takes the first wall at or above
				// the top visible row (i1 <= scry/16). This keeps the nearest wall overhanging
				// this column, unless the top tile is an unsloped block wall.
				for (int i1 = uppermost.y + (int)(Main.windowHeight/16) + 1; i1 >= 0; i1--) {
					if (i1 <= (int)(Main.scry/16) && isTileActive(cC(bx, i1*16)) && getTile(cC(bx, i1*16)).wall && !smallworld.contains(getTile(cC(bx, i1*16)))) {
						smallworld.add(getTile(cC(bx, i1*16)));
						break;
					}
				}
			}
		}
		return smallworld;
	}
	
	
	public static void drawUIBar(int x, int y, int w, int h, int variation, Graphics2D g) {
		if (variation == 0) {
			// The origin moves back by the 6px top-left border so that w and h describe the inner
			// area. Corners are drawn at their natural size, and edges are stretched along w or h.
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar[0], x, y, null);
			g.drawImage(Main.uibar[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar[2], x + 6 + w, y, null);
			
			g.drawImage(Main.uibar[3], x, y + 6, 6, h, null);
			
			g.setColor(new Color(222, 89, 24));
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			
			g.drawImage(Main.uibar[4], x + 6 + w, y + 6, 5, h, null);
			
			g.drawImage(Main.uibar[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar[7], x + 6 + w, y + 6 + h, null);
		} else
		if (variation == 1) {
			// A flat box: the grey fill, offset by 2px, is drawn first so that the white fill
			// covers all of it except a shadow.
			g.setColor(new Color(205, 205, 205));
			g.fillRect(x + 2, y + 2, w + 1, h + 1);
			g.setColor(new Color(255, 255, 255));
			g.fillRect(x, y, w + 1, h + 1);
		} else
		if (variation == 2) {
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar2[0], x, y, null);
			g.drawImage(Main.uibar2[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar2[2], x + 6 + w, y, null);
			g.drawImage(Main.uibar2[3], x, y + 6, 6, h, null);
			  
			g.setColor(new Color(228, 122, 69));
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			  
			g.drawImage(Main.uibar2[4], x + 6 + w, y + 6, 5, h, null);
			  
			g.drawImage(Main.uibar2[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar2[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar2[7], x + 6 + w, y + 6 + h, null);
		} else
		if (variation == 3) {
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar3[0], x, y, null);
			g.drawImage(Main.uibar3[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar3[2], x + 6 + w, y, null);
			g.drawImage(Main.uibar3[3], x, y + 6, 6, h, null);
			  
			g.setColor(new Color(228, 228, 228));
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			  
			g.drawImage(Main.uibar3[4], x + 6 + w, y + 6, 5, h, null);
			  
			g.drawImage(Main.uibar3[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar3[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar3[7], x + 6 + w, y + 6 + h, null);
		} else
		if (variation == 4) {
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar4[0], x, y, null);
			g.drawImage(Main.uibar4[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar4[2], x + 6 + w, y, null);
			g.drawImage(Main.uibar4[3], x, y + 6, 6, h, null);
			  
			g.setColor(MapManager.gold);
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			  
			g.drawImage(Main.uibar4[4], x + 6 + w, y + 6, 5, h, null);
			  
			g.drawImage(Main.uibar4[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar4[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar4[7], x + 6 + w, y + 6 + h, null);
		} else
		if (variation == 5) {
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar5[0], x, y, null);
			g.drawImage(Main.uibar5[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar5[2], x + 6 + w, y, null);
			g.drawImage(Main.uibar5[3], x, y + 6, 6, h, null);
			  
			g.setColor(Background.colors[5]);
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			  
			g.drawImage(Main.uibar5[4], x + 6 + w, y + 6, 5, h, null);
			  
			g.drawImage(Main.uibar5[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar5[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar5[7], x + 6 + w, y + 6 + h, null);
		}
	}
	
	protected static void destroyFurn(Tile t) {
		// Only the source tile clears the footprint. Any other tile forwards to the source, so t
		// must be non-null and its source cell must still hold a tile.
		if (t.fsrcx == t.bx && t.fsrcy == t.by) {
			for (int i = 0; i < t.width; i++) {
				for (int j = 0; j < t.height; j++) {
					Main.world[cC(t.bx + i*16, t.by + j*16)] = null;
				}
			}
		} else {
			// non-source tile.
			destroyFurn(Main.world[cC(t.fsrcx, t.fsrcy)]);
		}
	}
	
	protected static void placeFurn(int id, int bx, int by, int tcontent, int cid) {
		// Places every tile of the furniture, each with its own frame index as metadata.
		Tile init = new Tile(id, bx, by);
		for (int i = 0; i < init.width; i++) {
			for (int j = 0; j < init.height; j++) {
				// Row-major frame index of this cell. For example, with width 2, cell (1,1) gets
				// 3.
				String getMeta = String.valueOf(i + j*init.width);
				
				// Some furniture types carry extra default metadata.
				if (id == 73) {
					getMeta = getMeta.concat(";300;1;0;0;0;0;0;en;0;-16;0;0;0");
				} else 
				if (id == 72) getMeta = getMeta.concat(";0"); 
					
				Main.world[cC(bx + i*16, by + j*16)] = new Tile(id, getMeta, init, bx + i*16, by + j*16);	
				Main.world[cC(bx + i*16, by + j*16)].tileContents = tcontent;
				Main.world[cC(bx + i*16, by + j*16)].challengeID = cid;
			}
		}
	}
	
	protected static boolean setFurnFrame(Tile fsrc, int currentFrame) {
		// Return if source-less
		if (fsrc == null) return false;
		// Return if fsrc isn't the last tile of the furniture
		if (fsrc.fsrcx != fsrc.bx - ((fsrc.width  - 1)*16)) return false;
		if (fsrc.fsrcy != fsrc.by - ((fsrc.height - 1)*16)) return false;
		// Set frame of each furniture tile, then crop its rectangular bounds to a single tile.
		for (int i = 0; i < fsrc.width; i++) {
			for (int j = 0; j < fsrc.height; j++) {
				// Frames are numbered row by row, one block of width*height per animation frame.
				// For example, a 2x2 piece with currentFrame 1 gets frames 4 to 7.
				int frame = i + j*fsrc.width + currentFrame*(fsrc.width * fsrc.height);
				// Cells that are already gone are skipped, so a partly destroyed piece is still
				// updated.
				if (Main.world[cC(fsrc.fsrcx + i*16, fsrc.fsrcy + j*16)] != null) {
					Main.world[cC(fsrc.fsrcx + i*16, fsrc.fsrcy + j*16)].currentFrame = frame;
					Main.world[cC(fsrc.fsrcx + i*16, fsrc.fsrcy + j*16)].rect.setSize(16, 16);	
				}
			}
		}
		return true;
	}
	
	protected static void placeFurn(int id, String addmeta, int bx, int by, int tcontent, int cid) {
		// Places every tile of the furniture, each with its frame index followed by the given metadata.
		Tile init = new Tile(id, bx, by);
		
		for (int i = 0; i < init.width; i++) {
			for (int j = 0; j < init.height; j++) {
				// addmeta is reassigned at the end of each pass, so from the second tile on its
				// first field is the previous tile's frame index and is overwritten again. If
				// addmeta starts with ";" or is empty, the first field is empty and the frame
				// index is prepended instead, e.g. ";0" on frame 3 gives "3;0".
				boolean regenFrames = !(addmeta.split(";")[0].equals(""));
				String genMeta = String.valueOf(i + j * init.width);
				// regenFrames is true if addmeta already contains info on the current frame of furniture.
				if (regenFrames) {
					String[] addMetaParts = addmeta.split(";");
					String newAddMeta = genMeta + ";";
					for (int k = 1; k < addMetaParts.length; k++) {
						newAddMeta += addMetaParts[k] + ";";
					}
					// The frame index is already at the front of addmeta here, so it is cleared to
					// avoid writing it twice.
					genMeta = "";
					addmeta = newAddMeta;
				}
				
				Main.world[cC(bx + i*16, by + j*16)] = new Tile(id, (genMeta + addmeta), init, bx + i*16, by + j*16);
				Main.world[cC(bx + i*16, by + j*16)].tileContents = tcontent;
				Main.world[cC(bx + i*16, by + j*16)].challengeID = cid;
			}
		}
	}
	
	protected static String getKeyText(int i) {
		if (i == KeyEvent.VK_UP)   return "up";
		if (i == KeyEvent.VK_DOWN) return "down";
		if (i == KeyEvent.VK_LEFT) return "left";
		if (i == KeyEvent.VK_RIGHT)return "right";
		if (i == KeyEvent.VK_ENTER)return "enter";
		if (i == KeyEvent.VK_SPACE)return "space";
		String aR = ".*[A-Z].*";
		String nR = ".*[0-9].*";
		// matches() must match the whole string, hence the ".*" around each class. Names with no
		// uppercase letter or digit become "UNKNOWN".
		if (KeyEvent.getKeyText(i).matches(aR) || KeyEvent.getKeyText(i).matches(nR)) return KeyEvent.getKeyText(i);
		return "UNKNOWN";
	}
	
	protected static BufferedImage[][] getAllTileImages() {
		BufferedImage[][] finalArr = new BufferedImage[157][1]; 
		for (int i = 0; i < finalArr.length; i++) {
			// TEMPORARY tile
			Tile temporary = new Tile(i, -999, -999);
			finalArr[i] = new BufferedImage[temporary.amountOfFrames];
			for (int j = 0; j < temporary.amountOfFrames; j++) {
				try {
					// Frames sit side by side in the strip with a 1px gap, so frame j starts at x
					// = j*17. A frame that fails is logged and left null.
					finalArr[i][j] = Main.tileImages[i].getSubimage(j*17, 0, 16, 16);    
				} catch (Exception e) {
					System.err.println("Error at tile " + i);
					e.printStackTrace();
				}
			}
		}
		
		// The source strips are released once they are cut, so this can run only once while
		// Main.tileImages is null afterward.
		Main.tileImages = null;
		return finalArr;
	}
	protected static BufferedImage[][] getAllEffectImages() {
		BufferedImage[][] finalArr = new BufferedImage[81][1]; 
		for (int i = 0; i < finalArr.length; i++) {
			// TEMPORARY Effect
			Effect temporary = new Effect(i);
			finalArr[i] = new BufferedImage[temporary.amountOfFrames];
			for (int j = 0; j < temporary.amountOfFrames; j++) {
				// Unlike the tile and entity versions, there is no try here: one bad effect strip
				// aborts the whole method, and effectImages is then not released.
				finalArr[i][j] = Main.effectImages[i].getSubimage((temporary.width + 1)*j, 0, temporary.width, temporary.height);    
			}
		}
		Main.effectImages = null;
		return finalArr;
	}
	protected static BufferedImage[][] getAllEntityImages() {
		BufferedImage[][] finalArr = new BufferedImage[73][1]; 
		for (int i = 0; i < finalArr.length; i++) {
			// TEMPORARY Entity
			Entity temporary = new Entity(i);
			finalArr[i] = new BufferedImage[temporary.amountOfFrames];
			for (int j = 0; j < temporary.amountOfFrames; j++) {
				try {
					finalArr[i][j] = Main.entityImages[i].getSubimage((temporary.width + 1)*j, 0, temporary.width, temporary.height);    
				} catch (Exception e) {
					System.err.println("Error while indexing enemy " + i + ":");
					e.printStackTrace();
				}
			}
		}
		Main.entityImages = null;
		return finalArr;
	}
	/**
	 * The map tile strips are not released, so this may be called again.
	 */
	protected static BufferedImage[][] getAllMapTileImages() {
		BufferedImage[][] finalArr = new BufferedImage[13][1]; 
		for (int i = 0; i < finalArr.length; i++) {
			// TEMPORARY MapTile
			MapTile temporary = new MapTile(i,-999,-999); 
			finalArr[i] = new BufferedImage[temporary.amountOfFrames];
			for (int j = 0; j < temporary.amountOfFrames; j++) {
				try {
					finalArr[i][j] = Main.mapTileImages[i].getSubimage(j*17, 0, 16, 16);    
				} catch (Exception e) {
					System.err.println("Error at map tile " + i);
					e.printStackTrace();
				}
			}
		}
		return finalArr;
	}
	
	protected static boolean checkTileMetaFrame(int bx, int by, int type, int currentFrame) {
		if (!isTileActive(cC(bx, by))) return false;
		if (getTile(cC(bx, by)).type != type) return false;
		// A result of <= 0 rejects metadata that has no ';' or that starts with one, so the frame
		// field parsed below is never empty.
		if (getTile(cC(bx, by)).meta.indexOf(';') <= 0) return false;
		// Integer.valueOf is unboxed for the != comparison, so this compares numbers, not
		// references. A non-numeric first field throws NumberFormatException.
		if (Integer.valueOf(getTile(cC(bx, by)).meta.split(";")[0]) != currentFrame) return false;
		return true;
	}
	
	protected static boolean checkTileMetaFrame(int bx, int by, int[] type, int currentFrame) {
		if (!isTileActive(cC(bx, by))) return false;
		if (!checkGroup(type, getTile(cC(bx, by)).type)) return false;
		if (getTile(cC(bx, by)).meta.indexOf(';') <= 0) return false;
		if (Integer.valueOf(getTile(cC(bx, by)).meta.split(";")[0]) != currentFrame) return false;
		return true;
	}
	
	protected static boolean checkTile(int bx, int by, int type) {
		if (!isTileActive(cC(bx, by))) return false;
		if (getTile(cC(bx, by)).type != type) return false;
		return true;
	}
	
	protected static boolean checkTile(int bx, int by, int[] type) {
		if (!isTileActive(cC(bx, by))) return false;
		if (!checkGroup(type, getTile(cC(bx, by)).type)) return false;
		return true;
	}
	
	protected static boolean withinDist(double x1, double y1, double x2, double y2, double dist) {
		// The comparison is strict, so a point exactly dist away is not within range.
		if (Math.sqrt(Math.pow(x2-x1, 2) + Math.pow(y2-y1, 2)) < dist) return true;
		return false;
	}
	
	protected static void POW() {
		int countReveal = 0;
		for (Tile t : getTilesOnScreenEfficient()) {
			// Challenge tiles react only while their challenge is active (column 4 > 0). Plain
			// tiles always react.
			if (t.challengeID == 0 || Main.challengeTimers[t.challengeID][4] > 0) {
				if (t.type == 16 || t.type == 22) { 
					countReveal++;
					t.revealHiddenTiles = 30;
				}
				if (t.type == 4) {
					if (t.challengeID == 0) 
						Main.entities.add(new Entity(5, t.bx, t.by + 16));
					else 
						Main.entities.add(new Entity(8, t.bx, t.by + 16));
					// The tile is removed after its entity spawns one tile below it. The loop
					// walks a separate list, so this write is not seen by the loop.
					Main.world[cC(t.bx, t.by)] = null;
				}
			}
		}
		for (int i = 0; i < Main.entities.size(); i++) {
			if (onScreen((int)Main.entities.get(i).x, (int)Main.entities.get(i).y, 50)
			&& Main.entities.get(i).onGround
			&& !checkGroup(EntityID.nonKillables, Main.entities.get(i).type)) Main.entities.get(i).knockout();
		}
		// The reveal sound plays once, no matter how many tiles were revealed.
		if (countReveal > 0)SoundManager.playSound(SoundManager.hiddenreveal);
	}
	
	protected static double clamp(double val, double lo, double hi) {
		// If lo > hi, hi wins.
		if (val < lo) val = lo;
		if (val > hi) val = hi;
		return val;
	}
	
	protected static void flipBricksCoins() {
		for (Tile t : Main.world) {
			if (t != null) {
				// Each tile changes at most once per call because of the else-if chain, and only
				// empty bricks turn into coins. Challenge tiles are never flipped.
				if (t.type == 1 && t.tileContents == 0 && t.challengeID == 0) {
					t.transform(4);
				} else 
				if (t.type == 4 && t.challengeID == 0) {
					t.transform(1); 
				} else 
				if (t.type == 40 && t.challengeID == 0) {
					t.transform(41); 
				} else 
				if (t.type == 41 && t.tileContents == 0 && t.challengeID == 0) {
					t.transform(40); 
				}
			}
		}
	}
	
	protected static int getTrampleSwitchTime(int challengeID) {
		int highest = -1;
		for (Tile t : Main.trampleSwitches) {
			boolean tileHascID = false;
			// The challenge ID sits at a different metadata field for each switch type: field 3
			// for type 25 and field 4 for type 73.
			if (t.type == 25) tileHascID = (Integer.parseInt(t.meta.split(";")[3]) == challengeID);
			if (t.type == 73) tileHascID = (Integer.parseInt(t.meta.split(";")[4]) == challengeID);
			if (tileHascID) if (t.trampleTime > highest) highest = t.trampleTime;
		}
		// Returns -1 when no switch belongs to this challenge.
		return highest;
	}
	
	protected static void clearTrampleSwitches() {
		for (int i = 0; i < Main.trampleSwitches.size(); i++) {
			if (Main.trampleSwitches.get(i).tramplePersist == 0) {
				Main.trampleSwitches.remove(i);
				// Steps back so the element shifted into slot i is not skipped.
				i--; 
			} 
		}
	}
	
	protected static void deactivateTrampleSwitches() {
		for (int i = 0; i < 30; i++) {
			if (Main.challengeTimers[i][4] > 0) {
				if (Main.challengeTimers[i][0] == 0) 
					flipBricksCoins();
				else 
					deactivateChallengeTiles(i);
			}
			// The active flag is cleared for every slot, whether or not anything was undone.
			Main.challengeTimers[i][4] = 0;

		}
	}
	
	protected static void activateChallengeTiles(int cid) {
		for (Tile t : Main.world) {
			if (t != null) {
				if (t.challengeID == cid) {
					t.hidden = false;
					// Only activation refreshes the tile. Deactivation just hides it.
					t.updateTile();
				}
			}
		}
	}
	
	protected static void deactivateChallengeTiles(int cid) {
		for (Tile t : Main.world) {
			if (t != null) {
				if (t.challengeID == cid) t.hidden = true;
			}
		}
	}
	
	protected static void playStepSoundForID(int material, boolean water, double x, double y) {
		switch (material) {
		case 1:
			playSoundWithVariation("step_smooth_stone", x, y); 
			break;
		case 2:
			playSoundWithVariation("step_metal", x, y); 
			break;
		case 3:
			playSoundWithVariation("step_carpet", x, y); 
			break;
		case 4:
			playSoundWithVariation("step_dirt", x, y); 
			break;
		case 5:
			playSoundWithVariation("step_grass", x, y); 
			break;
		case 6:
			playSoundWithVariation("step_sand", x, y); 
			break;
		case 7:
			playSoundWithVariation("step_stone", x, y); 
			playSoundWithVariation("step_ice", x, y); 
			break;
		case 8:
			playSoundWithVariation("step_snow", x, y); 
			break;
		case 9:
			playSoundWithVariation("step_wood", x, y); 
			break;
		case 10:
		case 12:
		case 14:
			playSoundWithVariation("step_liquid", x, y); 
			break;
		case 11:
			playSoundWithVariation("step_liquid", x, y); 
			playSoundWithVariation("step_sand", x, y); 
			break;
		case 13:
			playSoundWithVariation("step_carpet", x, y); 
			playSoundWithVariation("step_sand", x, y); 
			break;
		case 15:
			playSoundWithVariation("step_crate", x, y); 
			break;
		default:
			playSoundWithVariation("step_stone", x, y); 
			break;
		}
		// Wet footsteps layer the soak sound over the material sound.
		if (water) playSoundWithVariation("step_liquid_soak", x, y); 
	}
	
	protected static void playSkidSoundForID(int material, double x, double y) {
		switch (material) {
		case 1:
		case 2:
		case 7:
			SoundManager.playSound(SoundManager.skidbasic, x, y);
			SoundManager.playSound(SoundManager.skidslippery, x, y);
			break;
		case 4:
		case 6:
			SoundManager.playSound(SoundManager.skidrough, x, y);
			// falls through to the basic skid sound
		default:
			SoundManager.playSound(SoundManager.skidbasic, x, y);
			break;
		case 5:
			SoundManager.playSound(SoundManager.skidbasic, x, y);
			SoundManager.playSound(SoundManager.skidgrass, x, y);
			break;
		}
	}
	
	protected static void playHipDropSoundForID(int material, double x, double y) {
		switch (material) {
		case 2:
			SoundManager.playSound(Main.rand.nextBoolean() ? 
									  SoundManager.hipdropend_metal1 
					                : SoundManager.hipdropend_metal2, x, y);
			break;
		case 5:
			SoundManager.playSound(SoundManager.hipdropend_grass, x, y);
			break;
		case 6:
			SoundManager.playSound(SoundManager.hipdropend_sand, x, y);
			break;
		case 8:
			SoundManager.playSound(SoundManager.hipdropend_snow, x, y);
			break;
		default:
			SoundManager.playSound(SoundManager.hipdropend, x, y);
			break;
		}
	}

	protected static void removeGlobalUpdateFlag(int tx, int ty) {
		// Only queues the point. The batch changes when removeGlobalUpdateFlags runs.
		Main.globalUpdateRemovalQueue.add(new Point(tx, ty));
	}
	
	protected static void removeGlobalUpdateFlags() {
		for (int index2 = 0; index2 < Main.globalUpdateRemovalQueue.size(); index2++) {
			for (int index = 0; index < Main.globalUpdateBatch.size(); index++) {
				if (Main.globalUpdateBatch.get(index) != null 
				&& Main.globalUpdateRemovalQueue.get(index2) != null) {
					// Point.equals compares coordinates, so any point with the same x and y
					// matches.
					if (Main.globalUpdateBatch.get(index).equals(Main.globalUpdateRemovalQueue.get(index2))) {
						Main.globalUpdateBatch.remove(index);
						Main.globalUpdateRemovalQueue.remove(index2);
						index--;
						index2--;
						// Either index reaching -1 ends the whole pass, and any queued points not
						// yet matched stay queued.
						if (index == -1) return;
						if (index2 == -1) return;
					}
				}
			}
		}
	}
	
}
