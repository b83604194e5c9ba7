import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A placed tile at pixel position bx, by. Neighbours are looked up 16 pixels away, so the grid
 * step is 16. Its frame and shape can depend on neighbouring tiles.
 */
public class Tile {
	
	int bx;
	int by;
	int type;
	
	String meta;
	
	int currentFrame = 0;
	
	// collision rectangle
	Rectangle rect = new Rectangle(0, 0, 0, 0);
		
	boolean rectActive = true;
	
	boolean wall = false;
	
	protected int tileContents = 0;
	protected int slope = 0;
	protected boolean platform = false;
	boolean multipart = false; // whether the tile is part of a multi-tile block
	int spawnOffsetX = 0;
	int spawnOffsetY = 0;
	// enemy meta if enemy is spawned
	String enemyMeta = "";
	// prerendered image of a multi-tile platform
	BufferedImage cloudPlatform = null;
	int trampleTime = 0;
	int tramplePersist = 0;
	int trampleReset = 0;
	int trampleChallenge = 0;
	int trampleCollectableType = 0;
	int trampleCollectableAmount = 0;
	// camera highlight data
	int[] cameraHighlightData = new int[3];
	int burnerTime = 0;
	int burnerCounter = 0;
	// fire bar angle
	double fireBarAngle = 0;
	double fireBarChange = 0; // speed the angle changes
	byte fireBarBallAmount = 0;
	// cloud platform speed
	double platformSpeed = 0;
	boolean platformTravelDirecton = false;
	int platformDelay = 0; // amount of time before the platform starts moving
	boolean platformStepToStart = false; // whether the user has to step on the platform to start it moving
	byte platformStarted = 1;
	// amount of entities that can be spawned at once
	short magicHatMaxEntity = 8;
	byte cannonDir = 0;
	
	/**
	 * Derives the frame, collision size and behaviour fields from type, meta and neighbouring
	 * tiles. meta is semicolon-separated. For types that parse it, a null, short or non-numeric
	 * meta throws.
	 */
	protected void updateFrame() {

		// Decorative tiles pick their frame and return early, so none of the later rules apply to
		// them.
		if (type == 126 || type == 128 || type == 133) {
			Utils.setFurnFrame(this, Utils.randomNum(0, 1));
			return;
		}

		if (type == 141 || type == 142) {
			Utils.setFurnFrame(this, Utils.randomNum(0, 2));
			return;
		}

		if (type == 154) {
			// The frame depends only on the current world name, and any other name gives frame 0.
			if (Main.worldName.equals("dusty")) {
				Utils.setFurnFrame(this, 1);
			} else if (Main.worldName.equals("legend")) {
				Utils.setFurnFrame(this, 2);
			} else if (Main.worldName.equals("sakura")) {
				Utils.setFurnFrame(this, 3);
			} else if (Main.worldName.equals("sunsettower")) {
				Utils.setFurnFrame(this, 4);

			} else {
				Utils.setFurnFrame(this, 0);
			}

			return;
		}

		if (type == 60 || type == 72 || type == 73 || multipart) {
			currentFrame = Integer.parseInt(meta.split(";")[0]);
		}
		
		if (type == 127) {
			// looks at the tile below, which must not be a type 15 tile
			boolean below = Utils.isTileActive(Utils.cC(bx, by + 16));
			if (below) {
				// Frame 1 is set only when the tile below is active, either solid or another 127,
				// and not type 15.
				below = Utils.getTile(Utils.cC(bx, by + 16)).rectActive || Utils.getTile(Utils.cC(bx, by + 16)).type == 127;
			}
			if (below) {
				below = Utils.getTile(Utils.cC(bx, by + 16)).type != 15;
			}
			if (below) {
				currentFrame = 1;
			}
		}

		if (type == 74) {
			tileContents = Integer.parseInt(meta.split(";")[0]);
			spawnOffsetX = Integer.parseInt(meta.split(";")[1]);
			spawnOffsetY = Integer.parseInt(meta.split(";")[2]);
			enemyMeta = meta.split(";")[3];
		}

		if (type == 55) {
			// The fields are read out of order. Field 0 is the direction, 1 is the delay and 2 is
			// the timer.
			magicHatDelay = Integer.parseInt(meta.split(";")[1]);
			magicHatTimer = Integer.parseInt(meta.split(";")[2]);
			cannonDir = (byte) Integer.parseInt(meta.split(";")[0]);
		}
		
		if (type == 45) {
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (above) {
				// In a stack of type 45, only the topmost tile stays a solid platform.
				if (Utils.getTile(Utils.cC(bx, by - 16)).type == 45) {
					platform = false;
					rectActive = false;
				}
			}
		}

		if (type == 104) {
			currentFrame = 0;
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (above) {
				// In a stack of type 104, every tile except the top becomes a non-platform wall
				// with frame 1.
				if (Utils.getTile(Utils.cC(bx, by - 16)).type == 104) {
					platform = false;
					rectActive = false;
					wall = true;
					currentFrame = 1;
				}
			}
		}
		
		if (type == 53) {
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean below = Utils.isTileActive(Utils.cC(bx, by + 16));
			boolean r = Utils.checkTile(bx + 16, by, 135);
			boolean l = Utils.checkTile(bx - 16, by, 135);
			// An open top with something below takes priority over type 135 neighbours at the
			// sides.
			if (!above && below) {
				currentFrame = 1;
			} else if (r && l) {
				currentFrame = 4;
			} else if (r) {
				currentFrame = 2;
			} else if (l) {
				currentFrame = 3;
			} else {
				currentFrame = 0;
			}

			if (meta != null) {
				if (meta.equals("scene")) {
					platformStarted = 2;
				}
			}
		}
		
		if (type == 95) {
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean below = Utils.isTileActive(Utils.cC(bx, by + 16));
			if (!above && below) {
				currentFrame = 0;
			} else {
				currentFrame = 1;
			}
		}
		
		if (type == 50) {
			currentFrame = Utils.randomNum(0, 7);
		}

		// frame follows the slope
		if (type == 131) {
			currentFrame = slope;
		}
		
		// picks a random texture for certain blocks
		// sloped variants use a frame per slope
		if (type == 59 || type == 84 || type == 94 || type == 111 || type == 123 || type == 147 || type == 152) {
			currentFrame = Utils.randomNum(0, 3);

			if ((type == 94 || type == 123 || type == 147 || type == 152)  && slope != 0) {
				// Sloped variants replace the random pick with a per-slope frame. For example,
				// slope 2 gives frame 5.
				currentFrame = 3 + slope;
			}
		}
		
		if (type == 66) {
			currentFrame = Utils.randomNum(0, 2);
		}

		if (type == 51) {
			currentFrame = Utils.randomNum(0, 1);
		}

		if (type == 52) {
			currentFrame = Utils.randomNum(0, 2);
		}

		if (type == 145) {
			int[] attach = new int[] {145, 109};
			boolean t = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			boolean l = Utils.isTileActive(Utils.cC(bx - 16, by));
			boolean r = Utils.isTileActive(Utils.cC(bx + 16, by));

			if(t) {
				t = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx, by - 16)).type);
			}
			if(b) {
				b = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx, by + 16)).type);
			}
			if(l) {
				l = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx - 16, by)).type);
			}
			if(r) {
				r = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx + 16, by)).type);
			}
			
			// pick the frame from the connected neighbours
			if(t && b && l && r) {
				currentFrame = 12;
				if (!Utils.checkTile(bx + 16, by + 16, attach)) {
					currentFrame = 8;
				}
				if (!Utils.checkTile(bx - 16, by + 16, attach)) {
					currentFrame = 9;
				}
				if (!Utils.checkTile(bx + 16, by - 16, attach)) {
					currentFrame = 10;
				}
				if (!Utils.checkTile(bx - 16, by - 16, attach)) {
					currentFrame = 11;
				}
			} else if(t && b && l) {
				currentFrame = 1;
			} else if (t && b && r) {
				currentFrame = 3;
			} else if (t && l && r) {
				currentFrame = 2;
			} else if (b && l && r) {
				currentFrame = 0;
			} else if (b && r) {
				currentFrame = 5;
			} else if (b && l) {
				currentFrame = 4;
			} else if (t && r) {
				currentFrame = 7;
			} else if (t && l) {
				currentFrame = 6;
			} else if (t && b) {
				currentFrame = 12;
			} else if (l && r) {
				currentFrame = 0;
			} else if (t) {
				currentFrame = 2;
			} else if (b) {
				currentFrame = 0;
			} else if (r) {
				currentFrame = 3;
			} else if (l) {
				currentFrame = 1;
			}
		}

		if (type == 58 || type == 82) {
			int[] attach = new int[] {57, 58, 82};
			boolean t = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			boolean l = Utils.isTileActive(Utils.cC(bx - 16, by));
			boolean r = Utils.isTileActive(Utils.cC(bx + 16, by));

			// type 82 connects to any active neighbour
			if (type != 82) {
				if(t) {
					t = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx, by - 16)).type);
				}
				if(b) {
					b = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx, by + 16)).type);
				}
				if(l) {
					l = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx - 16, by)).type);
				}
				if(r) {
					r = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx + 16, by)).type);
				}
			}
			
			// pick the frame from the connected neighbours
			if (t && b && l && r) {
				currentFrame = 0;
			} else if (t && b && l) {
				currentFrame = 5;
			} else if (t && b && r) {
				currentFrame = 4;
			} else if (t && l && r) {
				currentFrame = 7;
			} else if (b && l && r) {
				currentFrame = 2;
			} else if (b && r) {
				currentFrame = 1;
			} else if (b && l) {
				currentFrame = 3;
			} else if (t && r) {
				currentFrame = 6;
			} else if (t && l) {
				currentFrame = 8;
			} else if (t && b) {
				currentFrame = 0;
			} else if (l && r) {
				currentFrame = 0;
			} else if (t) {
				currentFrame = 7;
			} else if (b) {
				currentFrame = 2;
			} else if (r) {
				currentFrame = 4;
			} else if (l) {
				currentFrame = 5;
			}
			
			if (slope != 0) {
				// The slope frame overrides the neighbour frame. For example, slope 1 gives frame
				// 9.
				currentFrame = 8 + slope;
			}
		}
		
		if (type == 43 || type == 57 || type == 64) {
			int[] connectall = new int[] {57, 64};
			boolean t = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (t) {
				// Types 57 and 64 connect to any active neighbour. Type 43 connects only to its
				// own type, plus the wider set below.
				if (!Utils.checkGroup(connectall, type)) {
					t = Utils.getTile(Utils.cC(bx, by - 16)).type == type;
				}
			}
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			if (b) {
				if (!Utils.checkGroup(connectall, type)) {
					// This local shadows the type field, so inside this block "type" is the
					// neighbour below. A tile below joins from a wider set of types than the
					// same-type rule used for the other three sides.
					int type = Utils.getTile(Utils.cC(bx, by + 16)).type;
					b = (type == 43 || type == 57 || type == 64 || type == 63 || type == 58 || type == 45 || type == 48);
				}
			}
			boolean l = Utils.isTileActive(Utils.cC(bx - 16, by));
			if (l) {
				if (!Utils.checkGroup(connectall, type)) {
					l = Utils.getTile(Utils.cC(bx - 16, by)).type == type;
				}
			}
			boolean r = Utils.isTileActive(Utils.cC(bx + 16, by));
			if (r) {
				if (!Utils.checkGroup(connectall, type)) {
					r = Utils.getTile(Utils.cC(bx + 16, by)).type == type;
				}
			}
			
			// pick the frame from the connected neighbours
			slope = 0;
			if (t && b && l && r) {
				currentFrame = 4;
			} else if (b && r && l) {
				currentFrame = 1;
			} else if (t && r && l) {
				currentFrame = 7;
			} else if (t && b && l) {
				currentFrame = 5;
			} else if (t && b && r) {
				currentFrame = 3;
			} else if (b && l) {
				currentFrame = 2;
				slope = 2;
			} else if (b && r) {
				currentFrame = 0;
				slope = 1;
			} else if (t && l) {
				currentFrame = 8;
			} else if (t && r) {
				currentFrame = 6;
			} else {
				currentFrame = 4;
			}
		}

		if (type == 42 || type == 110) {
			currentFrame = 0;
			// meta must be non-null for these types. Each slope name sets both the frame and the
			// slope value.
			if (meta.equals("slopeupleft")) {
				currentFrame = 1;
				slope = 1;
			}
			if (meta.equals("slopeupright")) {
				currentFrame = 2;
				slope = 2;
			}
			if (meta.equals("slopedownleft")) {
				currentFrame = 4;
				slope = 3;
			}
			if (meta.equals("slopedownright")) {
				currentFrame = 3;
				slope = 4;
			}
			boolean t = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (t) {
				// solid non-platform tiles and types 44 and 130 count as connected above
				t = ((!Utils.getTile(Utils.cC(bx, by - 16)).platform && Utils.getTile(Utils.cC(bx, by - 16)).rectActive) || Utils.getTile(Utils.cC(bx, by - 16)).type == 44 || Utils.getTile(Utils.cC(bx, by - 16)).type == 130);
			}
			// With nothing solid above, the same slopes use frames 5 to 9, and the slope values
			// are unchanged.
			if(!t) {
				currentFrame = 5;
				if (meta.equals("slopeupleft")) {
					currentFrame = 6;
					slope = 1;
				}
				if (meta.equals("slopeupright")) {
					currentFrame = 7;
					slope = 2;
				}
				if (meta.equals("slopedownleft")) {
					currentFrame = 8;
					slope = 3;
				}
				if (meta.equals("slopedownright")) {
					currentFrame = 9;
					slope = 4;
				}
			}
		}
		
		if (type == 38) {
			magicHatDelay = Integer.parseInt(meta.split(";")[0]);
			magicHatMaxEntity = (short) Integer.parseInt(meta.split(";")[1]);
			tileContents = Integer.parseInt(meta.split(";")[2]);
			enemyMeta = meta.split(";")[3];
			spawnOffsetX = Integer.parseInt(meta.split(";")[4]);
			// Type 38 needs at least six fields: delay, max entities, contents, enemy meta and the
			// two spawn offsets.
			spawnOffsetY = Integer.parseInt(meta.split(";")[5]);
		}

		// parses the metadata if it is a firebar anchor
		// 0 is speed variable
		// 1 is the current angle
		// 2 is the amount of balls
		if (type == 32) {
			fireBarBallAmount = (byte) Integer.parseInt(meta.split(";")[2]);
			// The angle is stored as a double but parsed as an integer, so this field must hold
			// integer text. The speed field may be decimal.
			fireBarAngle = Integer.parseInt(meta.split(";")[1]);
			fireBarChange = Double.parseDouble(meta.split(";")[0]);
		}

		if (type == 28) {
			// The frame is clamped to 0..3. For example, a field of 7 gives 3, and -2 gives 0.
			currentFrame = Math.max(0, Math.min(Integer.parseInt(meta.split(";")[0]), 3));
			burnerTime = Integer.parseInt(meta.split(";")[1]);
			burnerCounter = Integer.parseInt(meta.split(";")[2]);
		}

		if (type == 25) {
			rect.setSize(16, 6);

			trampleTime = Integer.parseInt(meta.split(";")[0]);
			trampleReset = Integer.parseInt(meta.split(";")[1]);
			tramplePersist = Integer.parseInt(meta.split(";")[2]);
			trampleChallenge = Integer.parseInt(meta.split(";")[3]);
			trampleCollectableType = Integer.parseInt(meta.split(";")[4]);
			trampleCollectableAmount = Integer.parseInt(meta.split(";")[5]);
			tileContents = Integer.parseInt(meta.split(";")[6]);
			enemyMeta = meta.split(";")[7];
			spawnOffsetX = Integer.parseInt(meta.split(";")[8]);
			spawnOffsetY = Integer.parseInt(meta.split(";")[9]);

			// String.split drops trailing empty fields, so a short meta throws here. The catch
			// resets all three values, so a meta with only one or two highlight fields still ends
			// with 0, 0, 0.
			try {
				// optional camera highlight values
				cameraHighlightData[0] = Integer.parseInt(meta.split(";")[10]);
				cameraHighlightData[1] = Integer.parseInt(meta.split(";")[11]);
				cameraHighlightData[2] = Integer.parseInt(meta.split(";")[12]);
			} catch (ArrayIndexOutOfBoundsException e) {
				// no camera highlight values
				cameraHighlightData[0] = 0;
				cameraHighlightData[1] = 0;
				cameraHighlightData[2] = 0;
			}
		}
		
		if (type == 73) {
			// Type 73 uses the same layout as type 25, shifted one field right, because field 0
			// holds the frame read earlier.
			trampleTime = Integer.parseInt(meta.split(";")[1]);
			trampleReset = Integer.parseInt(meta.split(";")[2]);
			tramplePersist = Integer.parseInt(meta.split(";")[3]);
			trampleChallenge = Integer.parseInt(meta.split(";")[4]);
			trampleCollectableType = Integer.parseInt(meta.split(";")[5]);
			trampleCollectableAmount = Integer.parseInt(meta.split(";")[6]);
			tileContents = Integer.parseInt(meta.split(";")[7]);
			enemyMeta = meta.split(";")[8];
			spawnOffsetX = Integer.parseInt(meta.split(";")[9]);
			spawnOffsetY = Integer.parseInt(meta.split(";")[10]);

			try {
				// optional camera highlight values
				cameraHighlightData[0] = Integer.parseInt(meta.split(";")[11]);
				cameraHighlightData[1] = Integer.parseInt(meta.split(";")[12]);
				cameraHighlightData[2] = Integer.parseInt(meta.split(";")[13]);
			} catch (ArrayIndexOutOfBoundsException e) {
				// no camera highlight values
				cameraHighlightData[0] = 0;
				cameraHighlightData[1] = 0;
				cameraHighlightData[2] = 0;
			}
		}
		
		if (type == 18 || type == 86) {
			boolean t = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (t) {
				t = Utils.getTile(Utils.cC(bx, by - 16)).type == type;
			}
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			if (b) {
				b = Utils.getTile(Utils.cC(bx, by + 16)).type == type;
			}
			boolean l = Utils.isTileActive(Utils.cC(bx - 16, by));
			if (l) {
				l = Utils.getTile(Utils.cC(bx - 16, by)).type == type;
			}
			boolean r = Utils.isTileActive(Utils.cC(bx + 16, by));
			if (r) {
				r = Utils.getTile(Utils.cC(bx + 16, by)).type == type;
			}
			
			// The checks overwrite one another, so the largest set of connections wins. For
			// example, t, b and l all true ends on frame 4, not 9 or 15.
			if (b) {
				currentFrame = 10;
			}
			if (t) {
				currentFrame = 11;
			}
			if (r) {
				currentFrame = 12;
			}
			if (l) {
				currentFrame = 13;
			}

			if (b && r) {
				currentFrame = 6;
			}
			if (t && r) {
				currentFrame = 7;
			}
			if (t && l) {
				currentFrame = 8;
			}
			if (l && b) {
				currentFrame = 9;
			}

			if (t && b) {
				currentFrame = 15;
			}
			if (r && l) {
				currentFrame = 16;
			}

			if (b && l && r) {
				currentFrame = 1;
			}
			
			if (t && l && r) {
				currentFrame = 2;
			}
			if (t && b && r) {
				currentFrame = 3;
			}
			if (t && b && l) {
				currentFrame = 4;
			}
			if (t && b && l && r) {
				currentFrame = 5;
			}
		}
		
		// This relies on currentFrame having been set from meta field 0 at the top of the method,
		// so it must stay after that parse.
		if (type == 60 && (currentFrame == 1 || currentFrame == 2)) {
			rect.setSize(16, 14);
		}

		if (type == 153) {
			rect.setSize(96, 16);
		}
		
		if(Utils.checkGroup(TileID.pipeBlockHor, type)) {
			rect.setSize(16, 14);
			boolean t = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			if (t && b) {
				// When pipe blocks are both above and below, the meta frame three tiles up decides
				// which side this tile belongs to.
				if(Utils.checkGroup(TileID.pipeBlockHor, Utils.getTile(Utils.cC(bx, by - 16)).type) && Utils.checkGroup(TileID.pipeBlockHor, Utils.getTile(Utils.cC(bx, by + 16)).type)) {
					if(Utils.checkTileMetaFrame(bx, by - 48, TileID.pipeBlockHor, 0)) {
						t = true;
						b = false;
					} else {
						t = false;
						b = true;
					}
				} else {
					// both of these scenarios means that there is a pipe block on one side or the other
					if(Utils.checkGroup(TileID.pipeBlockHor, Utils.getTile(Utils.cC(bx, by - 16)).type)) {
						t = true;
						b = false;
					} else if(Utils.checkGroup(TileID.pipeBlockHor, Utils.getTile(Utils.cC(bx, by + 16)).type)) {
						t = false;
						b = true;
					}
				}
			}
			
			// The frame-1 check below runs after this one, so it wins if side pipes of both frames
			// touch this tile.
			if (Utils.checkTileMetaFrame(bx - 16, by, TileID.pipesLeft, 0) || Utils.checkTileMetaFrame(bx - 16, by, TileID.pipesRight, 0) || Utils.checkTileMetaFrame(bx + 16, by, TileID.pipesLeft, 0) || Utils.checkTileMetaFrame(bx + 16, by, TileID.pipesRight, 0)) {
				t = false;
				b = true;
			}
			
			if (Utils.checkTileMetaFrame(bx - 16, by, TileID.pipesLeft, 1) || Utils.checkTileMetaFrame(bx - 16, by, TileID.pipesRight, 1) || Utils.checkTileMetaFrame(bx + 16, by, TileID.pipesLeft, 1) || Utils.checkTileMetaFrame(bx + 16, by, TileID.pipesRight, 1)) {
				t = true;
				b = false;
			}
			
			if (!t && b) {
				currentFrame = 0;
			} else {
				currentFrame = 1;
			}
		}
		
		if(Utils.checkGroup(TileID.pipeBlockVer, type)) {
			currentFrame = 0;
			// With same-type tiles on both sides, the tile two steps away decides the pairing. For
			// example, l, r and l2 true with r2 false gives frame 0.
			boolean l = Utils.checkTile(bx - 16, by, type);
			boolean l2 = Utils.checkTile(bx - 32, by, type);
			boolean r = Utils.checkTile(bx + 16, by, type);
			boolean r2 = Utils.checkTile(bx + 32, by, type);
			if (l) {
				if (!r) {
					currentFrame = 1;
				} else {
					if (l2) {
						currentFrame = 0;
					} else {
						currentFrame = 1;
					}
				}
			} else if (r) {
				if (!l) {
					currentFrame = 0;
				} else {
					if (r2) {
						currentFrame = 1;
					} else {
						currentFrame = 0;
					}
				}
			}
			
			// search upwards, then downwards, for the pipe end this column belongs to
			int pipeFrame = -1;
			int y = by;
			// The walk passes over vertical pipe blocks and stops at the first other tile. If that
			// tile is not a pipe end, the search switches to downwards.
			while(pipeFrame == -1) {
				y -= 16;
				if(!Utils.checkTile(bx, y, TileID.pipeBlockVer)) {
					if(Utils.checkTile(bx, y, TileID.pipesUp) || Utils.checkTile(bx, y, TileID.pipesDown)) {
						if (Utils.checkTileMetaFrame(bx, y, TileID.pipesUp, 0) || Utils.checkTileMetaFrame(bx, y, TileID.pipesDown, 0)) {
							currentFrame = 0;
							pipeFrame = 0;
						}
						if (Utils.checkTileMetaFrame(bx, y, TileID.pipesUp, 1) || Utils.checkTileMetaFrame(bx, y, TileID.pipesDown, 1)) {
							currentFrame = 1;
							pipeFrame = 1;
						}
					} else {
						pipeFrame = -2;
					}
				}
			}
			
			y = by;
			while(pipeFrame == -2) {
				y += 16;
				if(!Utils.checkTile(bx, y, TileID.pipeBlockVer)) {
					if(Utils.checkTile(bx, y, TileID.pipesUp) || Utils.checkTile(bx, y, TileID.pipesDown)) {
						if (Utils.checkTileMetaFrame(bx, y, TileID.pipesUp, 0) || Utils.checkTileMetaFrame(bx, y, TileID.pipesDown, 0)) {
							currentFrame = 0;
							pipeFrame = 0;
						}
						if (Utils.checkTileMetaFrame(bx, y, TileID.pipesUp, 1) || Utils.checkTileMetaFrame(bx, y, TileID.pipesDown, 1)) {
							currentFrame = 1;
							pipeFrame = 1;
						}
					} else {
						pipeFrame = -3;
					}
				}
			}
			
			// set side pipe sprites
			if(currentFrame == 0) {
				if ((Utils.checkTile(bx - 16, by, TileID.pipeBlockHor) && Utils.checkTile(bx - 16, by + 16, TileID.pipeBlockHor)) || Utils.checkTileMetaFrame(bx - 16, by, TileID.pipesRight, 0)) {
					currentFrame = 2;
				}
				if ((Utils.checkTile(bx - 16, by, TileID.pipeBlockHor) && Utils.checkTile(bx - 16, by - 16, TileID.pipeBlockHor)) || Utils.checkTileMetaFrame(bx - 16, by, TileID.pipesRight, 1)) {
					currentFrame = 3;
				}
			}
			if(currentFrame == 1) {
				if ((Utils.checkTile(bx + 16, by, TileID.pipeBlockHor) && Utils.checkTile(bx + 16, by + 16, TileID.pipeBlockHor)) || Utils.checkTileMetaFrame(bx + 16, by, TileID.pipesLeft, 0)) {
					currentFrame = 4;
				}
				if ((Utils.checkTile(bx + 16, by, TileID.pipeBlockHor) && Utils.checkTile(bx + 16, by - 16, TileID.pipeBlockHor)) || Utils.checkTileMetaFrame(bx + 16, by, TileID.pipesLeft, 1)) {
					currentFrame = 5;
				}
			}
		}
		
		if (type == 7 || type == 14 || type == 155 || type == 65 || type == 113) {
			boolean l = Utils.isTileActive(Utils.cC(bx - 16, by));
			boolean r = Utils.isTileActive(Utils.cC(bx + 16, by));
			// In a horizontal run, the left end is frame 0, the right end is 2, and middle or
			// isolated tiles are 1.
			if (l && !r) {
				currentFrame = 2;
			} else if (!l && r) {
				currentFrame = 0;
			} else {
				currentFrame = 1;
			}
		}
		
		if(type == 8) {
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean below = Utils.isTileActive(Utils.cC(bx, by + 16));
			// In a vertical run, the bottom end is frame 0, the top end is 2, and middle or
			// isolated tiles are 1.
			if (above && !below) {
				currentFrame = 0;
			} else if (!above && below) {
				currentFrame = 2;
			} else {
				currentFrame = 1;
			}
		}
		
		if (type == 23) {
			int size = Integer.parseInt(meta.split(";")[0]);
			// Width is 16 per segment. For size 3 the image is 48 wide, with frame 1 at x=0, frame
			// 2 at x=16 and frame 3 at x=32. Size 1 draws only frame 1. A size of 0 or less makes
			// the BufferedImage constructor throw.
			cloudPlatform = new BufferedImage(16 * size, 16, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = cloudPlatform.createGraphics();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					g.drawImage(Main.cachedTileImages[type][1], 0, 0, null);
				} else if (i == size - 1) {
					g.drawImage(Main.cachedTileImages[type][3], i * 16, 0, null);
				} else {
					g.drawImage(Main.cachedTileImages[type][2], i * 16, 0, null);
				}
			}

			g.dispose();
		}
		
		if (type == 36) {
			int size = Integer.parseInt(meta.split(";")[0]);

			platformSpeed = Double.parseDouble(meta.split(";")[1]);
			// The direction is true only when field 2 is 0.
			platformTravelDirecton = Integer.parseInt(meta.split(";")[2]) == 0;
			platformDelay = Integer.parseInt(meta.split(";")[3]);
			platformStepToStart = Integer.parseInt(meta.split(";")[4]) != 0;
			// platformStarted is 1 by default, 0 while waiting to be stepped on, and 2 for a
			// "scene" meta on type 53.
			if (platformStepToStart) {
				platformStarted = 0;
			}

			cloudPlatform = new BufferedImage(16 * size, 16, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = cloudPlatform.createGraphics();
			for (int i = 0; i < size; i++) {
				g.drawImage(Main.cachedTileImages[type][0], i * 16, 0, null);
			}

			g.dispose();
		}
	}
	
	/**
	 * Read from meta by types 38 and 55.
	 */
	int magicHatDelay = 0;
	int magicHatTimer = 0;
	
}
