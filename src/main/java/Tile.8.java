import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Tile {

	int bx = 0;
	int by = 0;
	int fsrcx = 0;
	int fsrcy = 0;

	int type = 0;
	String meta;

	int currentFrame = 0;

	Rectangle rect = new Rectangle(0, 0, 0, 0);

	protected int tileContents = 0;
	protected int slope = 0;

	int spawnOffsetX = 0;
	int spawnOffsetY = 0;

	String enemyMeta  = "";

	boolean flagToPipeActivate = false;

	int challengeID = 0;

	//-------------------------subroutines-------------------------

	protected static String contentsToString(int t, int ctype) {
		// For these ctypes, t is an index into EntityID.names, with column 0 used when
		// Main.language is true. If the lookup fails or t is out of range, the result stays
		// "UNKNOWN", as it does for any unlisted t.
		boolean spawn = ctype == 15;
		String r = "UNKNOWN";
		if (!spawn && ctype != 25 && ctype != 38 && ctype != 73 && ctype != 74) {
			// Type 34 only tells zero contents apart from non-zero contents.
			if (ctype == 34) {
				if (t == 0) {
					r = Main.language ? "SOLID ICICLE" : "\u304d\u3087\u3046\u3053\u306a\u30c4\u30e9\u30e9";
				} else {
					r = Main.language ? "FALLING ICICLE" : "\u30d3\u30af\u30d3\u30af\u30c4\u30e9\u30e9";
				}
			} else {
				switch (t) {
					case -1:
						r = "DEBUG";
						break;
					case 0:
						r = Main.language ? "NOTHING" : "\u306a\u3057";
						break;
					case 1:
						r = Main.language ? "ONE COIN" : "\u30b3\u30a4\u30f3\u3044\u3061\u307e\u3044";
						break;
					case 2:
						r = Main.language ? "COIN GAME" : "\u30b3\u30a4\u30f3\u30b2\u30fc\u30e0";
						break;
					case 3:
						r = Main.language ? "HEART" : "\u30cf\u30fc\u30c8";
						break;
					case 4:
						r = Main.language ? "LIFE UP HEART" : "\u30e9\u30a4\u30d5UP\u30cf\u30fc\u30c8";
						break;
					case 5:
						r = Main.language ? "BEANSTALK" : "\u3064\u308b";
						break;
					case 6:
						r = Main.language ? "CAPSTALK" : "\u3064\u308b\u3057\u3087\u304f\u307c\u3046\u3057";
						break;
					case 7:
						r = Main.language ? "DROP COINS" : "\u30b3\u30a4\u30f3\u30c9\u30ed\u30c3\u30d7";
						break;
					default:
						break;
				}
			}
		} else {
			// spawner-like tiles hold an entity id
			try {
				r = EntityID.names[t][(Main.language ? 0 : 1)];
			} catch (Exception e) {
				
			}
		}
		return r;
	}

	boolean blockPlatform(int i) {
		// A tile never blocks itself.
		if (i == Utils.cC(bx, by)) {
			return false;
		}
		boolean r = Utils.isTileActive(i);
		if (r) {
			// Types 4 and 22 never block, whatever the later checks would say.
			if (Utils.getTile(i).type == 4 || Utils.getTile(i).type == 22) {
				return false;
			}
		}
		if (r) {
			r = !(Utils.getTile(i).type == 36 || Utils.getTile(i).type == 15);
		}
		if (r) {
			// Hidden tiles do not block unless they are type 37.
			r = !(Utils.getTile(i).hidden == true && Utils.getTile(i).type != 37);
		}
		if (r) {
			r = !(Utils.getTile(i).wall);
		}
		return r;
	}

	protected String saveTile() {
		String m = meta;
		if (type == 2 || type == 16 || type == 1 || type == 39 || type == 41 || type == 6 || type == 71 || type == 81) {
			m = String.valueOf(tileContents);
		}
		if (type == 15 || type == 74) {
			// Only the first ';' field is replaced by tileContents and the rest is kept as is, so
			// "3;abc;5" with contents 7 saves as "7;abc;5". meta must contain at least one ';'.
			m = String.valueOf(tileContents) + ";" + m.split(";", 2)[1];
		}
		if (type == 25) {
			try {
				// Field 6 is replaced by tileContents. A 13-field meta keeps fields 0 to 12, and
				// anything past field 12 is dropped. With fewer than 13 fields it falls back to 10
				// fields, which still need to be present.
				m = String.valueOf(meta.split(";")[0]) + ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" +meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5] + ";" + tileContents + ";" + meta.split(";")[7] + ";" + meta.split(";")[8] + ";" + meta.split(";")[9] + ";" + meta.split(";")[10] + ";"+ meta.split(";")[11] + ";"+ meta.split(";")[12];
			} catch (ArrayIndexOutOfBoundsException e) {
				m = String.valueOf(meta.split(";")[0]) + ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" +meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5] + ";" + tileContents + ";" + meta.split(";")[7] + ";" + meta.split(";")[8] + ";" + meta.split(";")[9];
			}
		}
		if (type == 73) {
			try {
				// Field 7 is replaced by tileContents. A 14-field meta keeps fields 0 to 13; with
				// fewer fields it falls back to 11.
				m = String.valueOf(meta.split(";")[0]) + ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" +meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5] + ";" + meta.split(";")[6] + ";" + tileContents + ";" + meta.split(";")[8] + ";" + meta.split(";")[9] + ";" + meta.split(";")[10] + ";"+ meta.split(";")[11] + ";" + meta.split(";")[12] + ";" + meta.split(";")[13];
			} catch (ArrayIndexOutOfBoundsException e) {
				m = String.valueOf(meta.split(";")[0]) + ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" +meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5] + ";" + meta.split(";")[6] + ";" + tileContents + ";" + meta.split(";")[8] + ";" + meta.split(";")[9] + ";" + meta.split(";")[10];
			}
		}

		// The record is colon-separated with a trailing colon:
		// type:meta:challengeID:bx:by:fsrcx:fsrcy:. meta is written in raw.
		String r =  String.valueOf(type) + ":" + (m) + ":" + challengeID + ":" + bx + ":" + by + ":" + fsrcx + ":" + fsrcy + ":";
		return r;
	}


	private void drawOutline(Graphics2D g, int sx, int sy) {
		if (type != 94 && type != 123 && type != 147 && type != 131 && type != 152) {
			return;
		}
		int f = 0;

		int[] attach = {94, 95, 123, 147, 131, 152};

		// A neighbour one tile (16 px) away counts only if it is active and in the attach group.
		// Type 95 connects to others but is never drawn by this method.
		boolean t = Utils.isTileActive(Utils.cC(bx, by - 16)); if (t) t = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx, by - 16)).type);
		boolean b = Utils.isTileActive(Utils.cC(bx, by + 16)); if (b) b = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx, by + 16)).type);
		boolean l = Utils.isTileActive(Utils.cC(bx - 16, by)); if (l) l = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx - 16, by)).type);
		boolean r = Utils.isTileActive(Utils.cC(bx + 16, by)); if (r) r = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx + 16, by)).type);

		// The frame depends on which sides connect. Full, straight and isolated cases all use
		// frame 0.
		if (t && b && l && r) {
			f = 0;
		} else if (t && b && l) {
			f = 5;
		} else if (t && b && r) {
			f = 4;
		} else if (t && l && r) {
			f = 7;
		} else if (b && l && r) {
			f = 2;
		} else if (b && r) {
			f = 1;
		} else if (b && l) {
			f = 3;
		} else if (t && r) {
			f = 6;
		} else if (t && l) {
			f = 8;
		} else if (t && b) {
			f = 0;
		} else if (l && r) {
			f = 0;
		} else if (t) {
			f = 7;
		} else if (b) {
			f = 2;
		} else if (r) {
			f = 4;
		} else if (l) {
			f = 5;
		}

		// A slope overrides the neighbour frame, so slope 1 draws frame 9.
		if (slope != 0) {
			f = 8 + slope;
		}

		g.drawImage(Main.cachedEffectImages[68][f], sx, sy, null);
	}


	protected void cloudPoof() {
		Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1.0, -1.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1.0, -1.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1.0, 1.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1.0, 1.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(10, (int) rect.getCenterX() - 4, (int) rect.getCenterY() - 4, 0.0, -1.5, 0.9, 0.9, 14));
		Main.effects.add(new Effect(10, (int) rect.getCenterX() - 4, (int) rect.getCenterY() - 4, 1.5, 0.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(10, (int) rect.getCenterX() - 4, (int) rect.getCenterY() - 4, 0.0, 1.5, 0.9, 0.9, 14));
		Main.effects.add(new Effect(10, (int) rect.getCenterX() - 4, (int) rect.getCenterY() - 4, -1.5, 0.0, 0.9, 0.9, 14));
	}

	protected static void cloudPoof(double x, double y) {
		Main.effects.add(new Effect(5, (int) x - 8, (int) y - 8, -1.0, -1.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(5, (int) x - 8, (int) y - 8, 1.0, -1.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(5, (int) x - 8, (int) y - 8, -1.0, 1.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(5, (int) x - 8, (int) y - 8, 1.0, 1.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(10, (int) x - 4, (int) y - 4, 0.0, -1.5, 0.9, 0.9, 14));
		Main.effects.add(new Effect(10, (int) x - 4, (int) y - 4, 1.5, 0.0, 0.9, 0.9, 14));
		Main.effects.add(new Effect(10, (int) x - 4, (int) y - 4, 0.0, 1.5, 0.9, 0.9, 14));
		Main.effects.add(new Effect(10, (int) x - 4, (int) y - 4, -1.5, 0.0, 0.9, 0.9, 14));
	}


	protected void activatePipe() {
		if (flagToPipeActivate == false) {
			return;
		}
		// This only acts on the frame where the timer equals 90. Clearing the flag makes it run
		// once.
		if (Main.pipeSceneTimer == 90) {
			flagToPipeActivate = false;

			// The spawn point snaps to the 16 px grid, so 37 becomes 32. Division truncates toward
			// zero, so -20 becomes -16.
			int spawnx = (int) (Integer.parseInt(meta.split(";")[2]) / 16) * 16;
			int spawny = (int) (Integer.parseInt(meta.split(";")[3]) / 16) * 16;

			// A spawn of -999,-999 leaves the player where they are and only uncrouches them.
			if (Integer.parseInt(meta.split(";")[2]) == -999 && Integer.parseInt(meta.split(";")[3]) == -999) {
				Player.crouching = false;
			} else {
				Player.crouching = false;

				// Field 4 picks the placement: 0 is centred one tile up, 1 is centred, 2 and 3 are
				// the grid corner. Other values leave the position unchanged but still update the
				// camera.
				if (Integer.parseInt(meta.split(";")[4]) == 0) {
					Player.x = spawnx + 8;
					Player.y = spawny - 16;

				} else if (Integer.parseInt(meta.split(";")[4]) == 1) {
					Player.x = spawnx + 8;
					Player.y = spawny;

				} else if (Integer.parseInt(meta.split(";")[4]) == 2) {
					Player.x = spawnx;
					Player.y = spawny;

				} else if (Integer.parseInt(meta.split(";")[4]) == 3) {
					Player.x = spawnx;
					Player.y = spawny;

				}
				Main.updateCamera();

			}
			Utils.deactivateTrampleSwitches();
			Utils.clearTrampleSwitches();
			
			// An empty field 1 means no world is loaded.
			if (!meta.split(";")[1].equals("")) {
				String path = meta.split(";")[1]; 
				
				if (MenuManager.devPipesLoadBetaWorld) SaveManager.loadBetaWorld(path, false); else SaveManager.loadWorld(path, false);
				
				Main.updateMode = "normal";
			}

			clone();

		}
	}

	@Override
	public Tile clone() {
		// Only type, position, meta, contents and challengeID are copied. slope, fsrc, spawn
		// offsets and enemyMeta keep the constructor's values.
		Tile t = new Tile(type, bx, by);

		t.meta = meta;
		t.tileContents = tileContents;
		t.challengeID = challengeID;
		t.currentFrame = 0;
		t.updateFrame();

		return t;
	}

	/**
	 * Unlike clone, this also copies slope, fsrc, spawn offsets and enemyMeta. The animation frame
	 * still restarts at 0.
	 */
	public Tile deepClone() {
		Tile t = new Tile(type, bx, by);

		t.meta = meta;
		t.slope = slope;
		t.fsrcx = fsrcx;
		t.fsrcy = fsrcy;
		t.tileContents = tileContents;
		t.challengeID = challengeID;

		t.spawnOffsetX = spawnOffsetX;
		t.spawnOffsetY = spawnOffsetY;
		t.enemyMeta = enemyMeta;

		t.currentFrame = 0;
		t.updateFrame();

		return t;
	}

}
