import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Iterator;

/**
 * One grid cell at block position bx, by. setVars fills in its per-type properties from the type
 * ID and the meta string.
 */
public class Tile {
	
	int bx;
	int by;
	String meta;
	int currentFrame;
	/**
	 * Types without a matching block keep one frame, an active rect, traction 1.0 and material 0.
	 */
	int amountOfFrames = 1;
	boolean rectActive = true;
	boolean wall;
	protected int tileContents;
	protected int slope;
	protected boolean platform;
	protected boolean pole;
	protected int width = 1;
	protected int height = 1;
	
	boolean multipart;
	boolean noSlope = false;
	
	int spawnOffsetX;
	int spawnOffsetY;
	
	String enemyMeta = "";
	boolean enemySpawned;
	
	boolean dataOnlyTile;
	boolean hidden;
	
	double traction = 1.0;
	BufferedImage cloudPlatform;
	
	int material;
	
	boolean globalUpdates;
	
	/**
	 * Set a few variables
	 * 
	 * @param type  The ID of the tile
	 * @param conversion     Whether the tile was placed automatically
	 * @param initialize  When true, the platform images are not built*/
	private void setVars(int type, boolean conversion, boolean initialize) {
		
		// meta must be non-null, because the equals call throws on null. Without conversion,
		// "dataONLY" stays in meta until the end of the method, so the parse below fails and no
		// slope name matches. It is reset to "0" only at the end.
		boolean dataOnly = false;
		if(meta.equals("dataONLY")) {
			dataOnly = true;
			if(conversion) {
				meta = "0";
			}
		}
		
		// These types keep several ';'-separated fields in meta, and the contents value is read
		// from a fixed position. For type 73 that is the 8th field: "a;b;c;d;e;f;g;5" gives 5. Too
		// few fields or a non-number is swallowed, and tileContents keeps its previous value,
		// which starts at 0.
		if(type == 73) {
		    try {
				tileContents = Integer.valueOf(meta.split(";")[7]);
			} catch(Exception e) {
			}
		}
		else if(type == 25) {
		    try {
				tileContents = Integer.valueOf(meta.split(";")[6]);
			} catch(Exception e) {
			}
		} else if(type == 34) {
		    try {
				tileContents = Integer.valueOf(meta.split(";")[1]);
			} catch(Exception e) {
			}
		} else if(type == 74) {
		    try {
				tileContents = Integer.valueOf(meta.split(";")[0]);
			} catch(Exception e) {
			}
		} else {
			try{
			    tileContents = Integer.valueOf(meta);
			} catch(Exception e) {
			}
		}
		dataOnlyTile = dataOnly;
		
		// Every check below is a separate if, not else-if. A type matching several blocks ends
		// with the values of the last one. Fields are only ever set here, never cleared, so
		// defaults or values from an earlier call stay in place for anything a block does not
		// touch.
		if(type == 0) {
			amountOfFrames = 10;
		}
		//blue block
		if(type == 3) {
			material = 1;
			amountOfFrames = 1;
			noSlope = true;
		}
		//?-block
		if(type == 1) {
			amountOfFrames = 2;
			noSlope = true;
		}
		//Used block
		if(type == 2) {
			amountOfFrames = 3;
			noSlope = true;
			material = 1;
		}
		//Spring
		if(type == 4) {
			amountOfFrames = 6;
			rectActive = false;
			noSlope = true;
		}
		//invisible block
		if(type == 5) {
			amountOfFrames = 2;
			noSlope = true;
			material = 1;
		}
		//Platform
		if(type == 7) {
			amountOfFrames = 3;
			platform = true;
			noSlope = true;
			material = 9;
		}
		//Pipe top
		if(type == 8) {
			amountOfFrames = 3;
			pole = true;
			rectActive = false;
			noSlope = true;
		}
		//Pipe down	
		if(Utils.checkGroup(TileID.pipesDown,type)) {
			amountOfFrames = 2;
			width = 2;
			height = 1;
			multipart = true;
			noSlope = true;
			material = 2;
		}
		//Pipe up
		if(Utils.checkGroup(TileID.pipesUp,type)) {
			amountOfFrames = 2;
			width = 2;
			height = 1;
			multipart = true;
			noSlope = true;
			material = 2;
		}
		//Pipe left
		if(Utils.checkGroup(TileID.pipesLeft,type)) {
			amountOfFrames = 2;
			width = 1;
			height = 2;
			multipart = true;
			noSlope = true;
			material = 2;
		}
		//Pipe right
		if(Utils.checkGroup(TileID.pipesRight,type)) {
			amountOfFrames = 2;
			width = 1;
			height = 2;
			multipart = true;
			noSlope = true;
			material = 2;
		}
		//red block
		if(type == 13) {
			amountOfFrames = 6;
			width = 1;
			height = 2;
			multipart = true;
			currentFrame = 0;
			noSlope = true;
		}
		//Goomba spawn
		if(type == 14 || type == 155) {
			amountOfFrames = 3;
			noSlope = true;
			material = 3;
		}
		//Entity spawn block
		if(type == 15) {
			amountOfFrames = 3;
			noSlope = true;
			// Unlike the parsing above, these parses are not caught. A meta with fewer than four
			// fields or a non-numeric field throws out of setVars. This value replaces whatever
			// the general parse above produced.
			if (conversion) {
				tileContents = Integer.parseInt(meta.split(";")[0]);
				spawnOffsetX = Integer.parseInt(meta.split(";")[1]);
				spawnOffsetY = Integer.parseInt(meta.split(";")[2]);
				enemyMeta = meta.split(";")[3];
				
				// Valid spawn IDs are 0 to 73 inclusive. An out-of-range ID is only logged, and
				// enemySpawned stays false.
				if(tileContents > 73 || tileContents < 0) {
					System.err.println("Invalid spawn ID!! (" + tileContents + ")");
				} else {
					// ID 62 is flagged as spawned without adding an entity. The entity appears at
					// the block position plus the offset: bx 10 with offset -2 gives x 8.
					if(tileContents != 62) {
						Main.entities.add(new Entity(tileContents, enemyMeta, bx + spawnOffsetX, by + spawnOffsetY));
					}
					
					enemySpawned = true;
				}
				
			}
		}
		//Flagpole top
		if(type == 16) {
			amountOfFrames = 1;
			noSlope = true;
		}
		//Elevator generator
		if(type == 17) {
			amountOfFrames = 2;
			noSlope = true;
			platform = true;
			material = 1;
		}
		//Ice block
		if(type == 18) {
			amountOfFrames = 17;
			noSlope = true;
			traction = 0.8;
			material = 1;
		}
		//Wooden block
		if(type == 19) {
			amountOfFrames = 1;
			noSlope = true;
			material = 2;
		}
		//Pipe blocks
		if(Utils.checkGroup(TileID.pipeBlockVer,type)) {
			amountOfFrames = 6;
			noSlope = true;
			material = 2;
			// Types 102 and 103 are in the pipe-block groups but override the group material with
			// 0.
			if(type == 102) {
			    material = 0;
			}
		}
		if(Utils.checkGroup(TileID.pipeBlockHor,type)) {
			amountOfFrames = 2;
			noSlope = true;
			material = 2;
			if(type == 103) {
			    material = 0;
			}
		}
		//Spring
		if(type == 22) {
			amountOfFrames = 1;
			rectActive = false;
			noSlope = true;
		}
		//Cloud platform
		if(type == 23) {
			amountOfFrames = 4;
			rectActive = false;
			noSlope = true;
			platform = true;
			material = 3;
			// The strip is built only when initialize is false. It is width*16 pixels wide and 16
			// high: a left cap from image 1, middles from image 2, and a right cap from image 3.
			// Width 3 gives 48 px using images 1, 2, 3. Width 1 draws only the left cap. Width 0
			// or less makes BufferedImage throw. This local width shadows the field, which stays
			// 1.
			if(!initialize) {
				int width = Integer.parseInt(meta.split(";")[0]);
				// Main.cachedTileImages[type] must already hold images 1 to 3 when this runs.
				cloudPlatform = new BufferedImage(width * 16, 16, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = cloudPlatform.createGraphics();
				for (int i = 0; i < width; i++) {
					if(i == 0) {
						g.drawImage(Main.cachedTileImages[type][1], 0, 0, null);
					} else if(i == width-1) {
						g.drawImage(Main.cachedTileImages[type][3], i * 16, 0, null);
					} else {
						g.drawImage(Main.cachedTileImages[type][2], i * 16, 0, null);
					}
				}
				g.dispose();
			}
		}
		//Trampoline
		if(type == 24) {
			amountOfFrames = 1;
			noSlope = true;
		}
		
		//Goal block
		if(type == 25) {
			amountOfFrames = 3;
			noSlope = true;
			material = 2;
		}
		//Flower enemy
		if(type == 26) {
			amountOfFrames = 8;
			rectActive = false;
			noSlope = true;
		}
		//Falling block
		if(type == 27) {
			amountOfFrames = 1;
			noSlope = true;
			platform = true;
			material = 3;
		}
		//Note block
		if(type == 28) {
			amountOfFrames = 4;
			noSlope = true;
			material = 2;
			globalUpdates = true;
		}
		//Weight bridge
		if(type == 29) {
			amountOfFrames = 5;
			noSlope = true;
			material = 11;
		}
		//Weight bridge side
		if(type == 30) {
			amountOfFrames = 5;
			noSlope = true;
			material = 10;
		}
		//Coin trap
		if(type == 31) {
			amountOfFrames = 1;
			noSlope = true;
			rectActive = false;
			globalUpdates = true;
		}
		//Used invisible block
		if(type == 32) {
			amountOfFrames = 1;
			noSlope = true;
			globalUpdates = true;
			material = 2;
		}
		//Burnable block
		if(type == 33) {
			amountOfFrames = 2;
			noSlope = true;
			globalUpdates = true;
		}
		//Burner
		if(type == 34) {
			amountOfFrames = 2;
			width = 1;
			height = 2;
			multipart = true;
			noSlope = true;
			material = 7;
		}
		//Rising lava
		if(type == 35) {
			amountOfFrames = 5;
			noSlope = true;
			material = 12;
		}
		//Cloud elevator generator
		if(type == 36) {
			amountOfFrames = 1;
			noSlope = true;
			platform = true;
			globalUpdates = true;
			material = 1;
			if(!initialize) {
				// Same sizing as the cloud platform, but every segment repeats image 0.
				int width = Integer.parseInt(meta.split(";")[0]);
				cloudPlatform = new BufferedImage(width * 16, 16, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = cloudPlatform.createGraphics();
				for (int i = 0; i < width; i++) {
					g.drawImage(Main.cachedTileImages[type][0], i * 16, 0, null);
				}
				g.dispose();
			}
		}
		//Semisolid background
		if(type == 37 || type == 61 || type == 107 || type == 151) {
			amountOfFrames = 1;
			noSlope = true;
			rectActive = false;
			hidden = true;
		}
		//Hanging lava collider
		if(type == 38) {
			amountOfFrames = 1;
			noSlope = true;
			rectActive = false;
			globalUpdates = true;
		}
		//Bridge
		if(type == 39) {
			amountOfFrames = 1;
			noSlope = true;
			material = 0;
		}
		//Ice platform
		if(type == 40) {
			amountOfFrames = 1;
			noSlope = true;
			traction = 0.8;
			material = 7;
		}
		//Low traction platform
		if(type == 41) {
			amountOfFrames = 1;
			noSlope = true;
			traction = 0.85;
			material = 7;
		}
		//Pipe corner
		if(type == 42 || type == 110) {
			amountOfFrames = 10;
			material = 5;
		}
		//Pipe junction I
		if(type == 43) {
			amountOfFrames = 9;
			material = 5;
		}
		//Pipe junction T
		if(type == 44 || type == 130) {
			amountOfFrames = 10;
			rectActive = false;
			wall = true;
		}
		//Falling platform (arrow sign replacement)
		if(type == 45) {
			amountOfFrames = 1;
			material = 9;
			platform = true;
		}
		//Snow block
		if(type == 46) {
			amountOfFrames = 1;
			material = 4;
		}
		//Custom Question Block
		if(type == 47) {
			amountOfFrames = 1;
		}
		//Air
		if(type == 48 || type == 156) {
			amountOfFrames = 1;
			rectActive = false;
			wall = true;
		}
		//Flat Pipe
		if(type == 49 || type == 108) {
			amountOfFrames = 4;
			rectActive = false;
			wall = true;
		}
		//Canyon Pipe Bottom
		if(type == 50) {
			amountOfFrames = 8;
			rectActive = false;
			material = 5;
		}
		//Canyon Pipe Junction
		if(type == 51) {
			amountOfFrames = 2;
			rectActive = false;
			material = 5;
		}
		//Canyon Pipe Juncton Bottom
		if(type == 52) {
			amountOfFrames = 3;
			rectActive = false;
		}
		//Canyon Pipe Top
		if(type == 53) {
			amountOfFrames = 5;
			pole = true;
			noSlope = true;
			rectActive = false;
		}
		//Dynamic ? Block
		if(type == 54) {
			amountOfFrames = 3;
			noSlope = true;
			material = 1;
		}
		//Dynamic Brick Block
		if(type == 55) {
			amountOfFrames = 3;
			noSlope = true;
			material = 2;
			globalUpdates = true;
		}
		//Spike Top
		if(type == 56) {
			amountOfFrames = 1;
			noSlope = true;
			rectActive = false;
		}
		//Canyon Pipe Junction Bottom
		if(type == 57) {
			amountOfFrames = 9;
			material = 5;
		}
		//Bridge platform
		if(type == 58) {
			amountOfFrames = 13;
			material = 0;
		}
		//Garden Pipe Connector
		if(type == 59) {
			amountOfFrames = 4;
			material = 5;
			rectActive = false;
		}
		//Flag Area
		if(type == 60) {
			amountOfFrames = 20;
			width = 4;
			height = 5;
			multipart = true;
			currentFrame = 0;
			noSlope = true;
			material = 2;
		}
		//Room Exit
		if(type == 63) {
			amountOfFrames = 1;
			rectActive = false;
			wall = true;
		}
		//Pipe corner with joints
		if(type == 64) {
			amountOfFrames = 9;
			material = 5;
		}
		//Track Platform
		if(type == 65) {
			amountOfFrames = 3;
			material = 9;
			platform = true;
		}
		//Flat pipe wall
		if(type == 66) {
			amountOfFrames = 3;
			material = 5;
			rectActive = false;
		}
		//Jump-trough platform
		if(type == 67) {
			amountOfFrames = 1;
			material = 1;
		}
		//Jump-trough slopes
		if(type == 68) {
			amountOfFrames = 1;
			material = 1;
			platform = true;
		}
		//Tileset 1-5
		if(type == 69) {
			amountOfFrames = 1;
			material = 1;
			rectActive = false;
			wall = true;
		}
		if(type == 70) {
			amountOfFrames = 4;
			material = 7;
			rectActive = false;
		}
		if(type == 71) {
			amountOfFrames = 3;
			material = 15;
		}
		//Cloud Area
		if(type == 72) {
			amountOfFrames = 4;
			width = 2;
			height = 2;
			multipart = true;
			rectActive = false;
			currentFrame = 0;
			noSlope = true;
			material = 2;
		}
		//Cloud-themed Canyon Pipe Connector
		if(type == 73) {
			amountOfFrames = 4;
			width = 2;
			height = 2;
			multipart = true;
			rectActive = false;
			noSlope = true;
			material = 5;
		}
		//Flat Pipe Junction
		if(type == 74) {
			amountOfFrames = 1;
			rectActive = false;
			noSlope = true;
		}
		
		//Tileset 6
		//Scale
		if(type == 81) {
			amountOfFrames = 2;
			noSlope = true;
			globalUpdates = true;
		}
		//Castle
		if(type == 82) {
			amountOfFrames = 13;
			material = 0;
		}
		//Castle background
		if(type == 83) {
			amountOfFrames = 4;
			material = 0;
			rectActive = false;
			wall = true;
			noSlope = true;
		}
		//Retro pipe
		if(type == 84) {
			amountOfFrames = 4;
			material = 5;
			rectActive = false;
			noSlope = true;
		}
		//Flagpole base
		if(type == 85) {
			amountOfFrames = 2;
			width = 2;
			height = 1;
			multipart = true;
			rectActive = false;
			noSlope = true;
			material = 0;
		}
		//Invisible fall column
		if(type == 86) {
			amountOfFrames = 17;
			noSlope = true;
			material = 7;
		}
		//Wall
		if(type == 93) {
			amountOfFrames = 2;
			noSlope = true;
			wall = true;
			rectActive = false;
		}
		//Stone blocks & slopes
		if(type == 94 || type == 123 || type == 147 || type == 152) {
			amountOfFrames = 8;
			material = 13;
			// Within this group, 147 and 152 override the shared material 13.
			if(type == 147) {
				material = 4;
			}
			if(type == 152) {
				material = 6;
			}
		}
		//Castle block
		if(type == 95) {
			amountOfFrames = 2;
			noSlope = true;
			material = 0;
		}
		//Spiked block
		if(type == 96) {
			amountOfFrames = 4;
			multipart = true;
			width = 2;
			height = 2;
			noSlope = true;
			material = 2;
			rectActive = false;
		}
		//Starman spawn
		if(type == 97) {
			amountOfFrames = 6;
			multipart = true;
			width = 2;
			height = 3;
			noSlope = true;
			material = 1;
			rectActive = false;
		}
		if(type == 104) {
			amountOfFrames = 2;
			material = 0;
			platform = true;
			noSlope = true;
		}
		//Stone door
		if(type == 105) {
			amountOfFrames = 1;
			material = 3;
			noSlope = true;
		}
		//Keyhole
		if(type == 106) {
			amountOfFrames = 1;
			material = 0;
			rectActive = false;
			wall = true;
			noSlope = true;
		}
		//Foil
		if(type == 109) {
			amountOfFrames = 1;
			noSlope = true;
			material = 7;
			traction = 0.9;
		}
		if(type == 111) {
			amountOfFrames = 4;
			noSlope = true;
			rectActive = false;
			material = 5;
		}
		//Rock Blocks + slopes
		if(type == 112) {
			amountOfFrames = 1;
			noSlope = true;
			material = 1;
		}
		if(type == 113) {
			amountOfFrames = 3;
			noSlope = true;
			material = 1;
		}
		//Cloud Ground
		if(type == 114) {
			amountOfFrames = 1;
			noSlope = true;
			material = 9;
		}
		//Cloud Air
		if(type == 115) {
			amountOfFrames = 1;
			noSlope = true;
			wall = true;
			rectActive = false;
			material = 9;
		}
		//Pipe 3D
		if(type == 116) {
			amountOfFrames = 2;
			width = 2;
			height = 1;
			multipart = true;
			noSlope = true;
			material = 0;
			rectActive = false;
		}
		
		if(type == 124) {
			amountOfFrames = 1;
			noSlope = true;
			wall = true;
			rectActive = false;
			material = 9;
		}
		//Sky background
		if(type == 125) {
			amountOfFrames = 1;
			noSlope = true;
			rectActive = false;
		}
		//Pipe 2D
		if(type == 126) {
			amountOfFrames = 4;
			width = 1;
			height = 2;
			multipart = true;
			noSlope = true;
			material = 0;
			rectActive = false;
		}
		//Fence
		if(type == 127) {
			amountOfFrames = 2;
			wall = true;
			noSlope = true;
			material = 2;
			rectActive = false;
		}
		if(type == 128) {
			amountOfFrames = 8;
			width = 2;
			height = 2;
			multipart = true;
			noSlope = true;
			rectActive = false;
		}
		//Arena
		if(type == 129) {
			amountOfFrames = 15;
			width = 3;
			height = 5;
			multipart = true;
			noSlope = true;
			rectActive = false;
		}
		//Wooden Pipe
		if(type == 131) {
			amountOfFrames = 5;
			material = 8;
		}
		//Tree
		if(type == 132) {
			amountOfFrames = 3;
			noSlope = true;
			wall = true;
			noSlope = true;
			rectActive = false;
		}
		//Door
		if(type == 133) {
			amountOfFrames = 8;
			width = 2;
			height = 2;
			multipart = true;
			noSlope = true;
			rectActive = false;
		}
		//Rope
		if(type == 134) {
			amountOfFrames = 4;
			noSlope = true;
			material = 14;
			rectActive = false;
		}
		//Girders
		if(type == 135) {
			amountOfFrames = 1;
			noSlope = true;
			rectActive = false;
			material = 2;
		}
		//Pillars
		if(type == 136 || type == 137 || type == 139 || type == 140) {
			amountOfFrames = 4;
			width = 2;
			height = 2;
			multipart = true;
			rectActive = false;
			currentFrame = 0;
			noSlope = true;
		}
		//Rock pillar
		if(type == 138) {
			amountOfFrames = 6;
			width = 2;
			height = 3;
			multipart = true;
			rectActive = false;
			currentFrame = 0;
			noSlope = true;
		}
		if(type == 141) {
			amountOfFrames = 6;
			width = 1;
			height = 2;
			multipart = true;
			rectActive = false;
			currentFrame = 0;
			noSlope = true;
		}
		if(type == 142) {
			amountOfFrames = 12;
			width = 2;
			height = 2;
			multipart = true;
			rectActive = false;
			currentFrame = 0;
			noSlope = true;
		}
		if(type == 143) {
			amountOfFrames = 2;
			rectActive = false;
			currentFrame = 0;
			noSlope = true;
		}
		if(type == 144) {
			amountOfFrames = 4;
			rectActive = false;
			currentFrame = 0;
			noSlope = true;
			width = 4;
			height = 1;
			multipart = true;
			globalUpdates = true;
		}
		//Rock background
		if(type == 145) {
			amountOfFrames = 13;
			noSlope = true;
		}
		//Circuitry
		if(type == 146) {
			amountOfFrames = 1;
			noSlope = true;
			wall = true;
			noSlope = true;
			rectActive = false;
		}
		//Sand
		if(type == 148) {
			amountOfFrames = 1;
			noSlope = true;
			material = 2;
		}
		//Brown background (dark)
		if(type == 149 || type == 150) {
			amountOfFrames = 1;
			noSlope = true;
			wall = true;
			noSlope = true;
			rectActive = false;
		}
		
		//Moving castle platform
		if(type == 153) {
			amountOfFrames = 1;
			noSlope = true;
			platform = true;
			globalUpdates = true;
		}
		//Assessment equipment
		if(type == 154) {
			amountOfFrames = 60;
			width = 4;
			height = 3;
			multipart = true;
			rectActive = false;
			noSlope = true;
		}
		
		//Slopes
		if(Utils.checkGroup(TileID.slopable,type)) {
			//Slope types:
			//up left - 1 - 1
			//up right - 2 - 2
			//down left - 3 - 4
			//down right - 4 - 3			
			if(meta.equals("slopeupleft")) {
				currentFrame = 1;
				slope = 1;
			}
			if(meta.equals("slopeupright")) {
				currentFrame = 2;
				slope = 2;
			}
			if(meta.equals("slopedownleft")) {
				currentFrame = 4;
				slope = 3;
			}
			if(meta.equals("slopedownright")) {
				currentFrame = 3;
				slope = 4;
			}
		}
		
		// Only tiles with both coordinates above 0 are registered, so row 0 and column 0 never get
		// global updates. Point equality compares x and y, so a position already in the batch is
		// not added twice. The check scans the whole batch on each call.
		if(globalUpdates) {
			if(bx > 0 && by > 0) {
				boolean inArr = false;
				for(Point p : Main.globalUpdateBatch) {
					if(p.equals(new Point(bx, by))) {
						inArr = true;
					}
				}
				if(!inArr) {
					Main.globalUpdateBatch.add(new Point(bx, by));
				}
			}
		}
		
		// Data-only tiles always end with meta "0", including the non-conversion path that kept
		// "dataONLY" until now.
		if(dataOnly) {
			meta = "0";
		}
		
	}
	
}
