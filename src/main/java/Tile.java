/*
 * Models one cell of the level grid: an integer type, a semicolon-separated meta string, a
 * position (bx, by) and an anchor (fsrcx, fsrcy) for tiles that span several cells. Each
 * constructor stores these and calls setVars, which sets per-type flags (collision, platform,
 * wall, material, frame count) and may register the cell in Main.globalUpdateBatch or spawn an
 * entity. The first update or draw calls initializeTilebox, which sizes the collision rect, runs
 * updateFrame to parse meta and pick a frame from the neighbours in Main.world, and applies the
 * palette. After that, updateTile runs the per-frame timers, collisions and scene triggers, and
 * drawTile renders relative to Main.scrx/scry plus the dx/dy offsets. Other code calls bump and
 * interact for hits and touches; destroy, transform and saveTile remove, replace or serialise the
 * cell.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.Random;

/**
 * Tile objects are stored in Main.world at index Utils.cC(x, y). Most fields are package-visible,
 * and neighbouring tiles read and write them directly; the POW chain sets powBumpTimer on other
 * tiles, for example. Most of the fields below are used by only one or a few tile types, and
 * several are reused by unrelated types for different purposes.
 */
public class Tile
{
	/**
	 * When false, the collision rect is ignored. updateTile turns it back on for platforms and
	 * type 16 once the player's hitbox no longer overlaps, and for type 17 whenever its fall timer
	 * is below 400.
	 */
	boolean rectActive = true;
	/**
	 * One countdown per bump direction, indexed like bump's bumpdir: 0 up, 1 down, 2 left, 3
	 * right. bump sets an entry to 7, and updateTile turns the remaining count into a sine-shaped
	 * dx or dy offset.
	 */
	int[] bumpTimer = new int[4];
	final static double BUMP_LENGTH = 10;
	final static double BUMP_HEIGHT = 16;
	protected int lastUpdateFrame = -1; //Used for deltatime
	/**
	 * Frames left before a coin-game block accepts another bump; bump sets it to 4 after each
	 * accepted hit.
	 */
	protected int coinGameBumpCooldown = 0;
	/**
	 * 0 for flat. 1 to 4 select the slope shape from the meta names slopeupleft, slopeupright,
	 * slopedownleft and slopedownright. Several frame tables add slope to a base frame.
	 */
	protected int slope = 0;
	/**
	 * Marks tiles whose collision acts as a one-way platform; some neighbour rules in updateFrame
	 * clear it on stacked copies.
	 */
	protected boolean platform = false;
	/**
	 * interact lets the player start climbing when the tile two cells below is also a pole.
	 */
	protected boolean pole = false;
			
	//Used for level tiles
	boolean cutsceneDoor = false;
	boolean noSlope = false; //Disables proper slope code, for enemies and items.
	
	int spawnOffsetX = 0;
	int spawnOffsetY = 0;
	/**
	 * Set by setVars when a type 15 block spawns its entity at load time; updateTile then shows
	 * frame 2 instead of frame 1.
	 */
	boolean enemySpawned = false;
	boolean dataOnlyTile = false; //Used for underwater merging code, the underwater tile copy shouldn't get updates, or even exist. It just holds data about what's on top of it.
	/**
	 * Shared countdown for falling tiles. Type 17 stepping and respawn, and the type 33 bone fall,
	 * both use it and derive dy from it.
	 */
	int donutFallTimer = 0;
	/**
	 * Set from outside for stand-triggered behaviour. updateTile clears it as its last step, so
	 * whatever sets it must set it again on every frame the player is standing here.
	 */
	boolean playerStandingOn = false;
	/**
	 * Lower values are set for ice-like types: 0.8 for types 18 and 40, 0.85 for type 41 and 0.9
	 * for type 109.
	 */
	double traction = 1; //How slippery it is. Normal blocks are 1.
	/**
	 * activatePipe does nothing unless this is set. It is cleared on the frame Main.pipeSceneTimer
	 * equals 90, so one pipe entry triggers one destination change.
	 */
	boolean flagToPipeActivate = false;
	
	//Trampolines
	int trampleTime = 0;
	/**
	 * The trample fields are parsed from meta in updateFrame for types 25 and 73; see the field
	 * layout described there.
	 */
	int tramplePersist = 0;
	int trampleReset = 0;
	int trampleChallenge = 0;
	int trampleCollectableType = 0;
	int trampleCollectableAmount = 0;
	/**
	 * Latches a switch so it cannot start its challenge again. It is set at start or on the
	 * timer's last frame when trampleReset is 0 or trampleCompleted is true.
	 */
	boolean trampleUsed = false;
	boolean trampleCompleted = false;
	/**
	 * Requests a press on the next updateTile. It is set by a cap hit, a bone landing on the
	 * switch or a captrample bump, and cleared at the end of the switch's update.
	 */
	boolean trampleQueuePress = false;
	
	/**
	 * setVars assigns the numeric values of the MATERIAL_ constants below directly, for example
	 * material = 2 for pipes, which is MATERIAL_METAL.
	 */
	int material = MATERIAL_BASIC; //Determines the particles that show up by default.
	
	/**
	 * Type 28 interval: updateTile spawns when burnerCounter exceeds burnerTime, so the period is
	 * burnerTime + 1 frames.
	 */
	int burnerTime = 0;
	int burnerCounter = 0;
	/**
	 * Tiles with this set and a position above 0 on both axes are added once to
	 * Main.globalUpdateBatch at the end of setVars; destroy removes the entry.
	 */
	boolean globalUpdates = false; //Equivelent of starting tile timer for shell tiles that don't use timers.
	/**
	 * Frames of sideways shake for the type 31 hat trampoline. The value modulo 4 selects the dx
	 * pattern.
	 */
	byte hatTrampShake = 0;
	/**
	 * Continuous rotation phase for type 31, kept in [1, 4). Its floor becomes the frame, 1 to 3.
	 */
	double hatTrampRotate = 0;
	
	//Fireball Cannon only:
	double fireBarAngle = 0;
	/**
	 * Spin angle for drawing each fireball. It drops by 8 degrees per frame and resets to 360 when
	 * it goes below 0.
	 */
	double fireBarBallAngle = 0;
	/**
	 * Degrees added to fireBarAngle every updateTile, read from meta field 0.
	 */
	double fireBarChange = 0; //This rotates the firebar angle at the above amount every frame. You should be using this to change the angle, not anything else.
	/**
	 * Parsed from meta field 2 in updateFrame. The collision array length comes from the same meta
	 * field in initializeTilebox.
	 */
	byte fireBarBallAmount = 0;
	/**
	 * One 8x8 hit rectangle per ball, allocated in initializeTilebox for type 32 and moved every
	 * frame along the rotated arm.
	 */
	Rectangle[] fireBarFireBalls;
	
	//Used exclusively for bone blocks to animate bumping and disintegration (to bones below)
	short boneBumpTimer = 0;
	/**
	 * Set when a type 33 bone is stood on or bumped from above. It starts the 30-frame delay
	 * before the bone drops.
	 */
	boolean boneDestroy = false;
	short boneDestroyDelay = 0;
	/**
	 * Type 36 uses this as the pause countdown after reversing; type 53 uses it as a 0..360 phase
	 * for the hovering indicator.
	 */
	int platformTimer = 0;
	/**
	 * Per-frame movement of the tile, reset to 0 at the start of each updateTile and set only by
	 * the type 36 moving platform. tgy stays 0 while it rises.
	 */
	double tgx;
	double tgy;
	
	//MAGIC HATS
	int magicHatDelay = 0;
	/**
	 * Countdown reused by several types: the type 38 spawner and type 55 cannon fire when it drops
	 * below 0 and reset it to magicHatDelay, and type 54 uses it as a 0..20 blink counter.
	 */
	int magicHatTimer = 0;
	
	//POW Blocks
	short powBumpTimer = 0;
	
	//Cannon blocks
	byte cannonDir = 0;
	
	//Checkpoints
	short checkpointTriggerCooldown = 0;
	/**
	 * Counts down from 14 after a checkpoint is touched; ranges of it select the bounce frames.
	 */
	short checkpointAnim = 0;
	/**
	 * Frames before the type 72 anchor accepts another talk press; it is set to 10 when dialogue
	 * starts.
	 */
	short talkCooldown = 0;
	
	/**
	 * Shared generator reseeded with bx at each wall draw, so a type 83 column gets the same
	 * random frames every frame instead of flickering.
	 */
	static Random wallrand = new Random();
	
	//IN-EDITOR RENDERING ONLY:
	boolean beforeSeen = false;

	//Tile materials.
	protected static final int MATERIAL_BASIC = 0;
	/**
	 * Material IDs decide the default particles. setVars writes the raw numbers rather than these
	 * names.
	 */
	protected static final int MATERIAL_SMOOTH_STONE = 1;
	protected static final int MATERIAL_METAL = 2;
	protected static final int MATERIAL_CARPET = 3;
	protected static final int MATERIAL_DIRT = 4;
	protected static final int MATERIAL_GRASS = 5;
	protected static final int MATERIAL_SAND = 6;
	protected static final int MATERIAL_ICE = 7;
	protected static final int MATERIAL_SNOW = 8;
	protected static final int MATERIAL_WOOD = 9;
	protected static final int MATERIAL_POISON = 10;
	protected static final int MATERIAL_SLUDGE = 11;
	protected static final int MATERIAL_LAVA = 12;
	protected static final int MATERIAL_WOOL_SAND = 13;
	protected static final int MATERIAL_WATER = 14;
	protected static final int MATERIAL_CRATE = 15;

	//Contents that most blocks have.
	protected static final int CONTENTS_DEBUG = -1;
	/**
	 * Content codes for blocks. contentsToString gives these values the same labels when showing a
	 * block's contents.
	 */
	protected static final int CONTENTS_NOTHING = 0;
	protected static final int CONTENTS_1COIN = 1;
	protected static final int CONTENTS_COINGAME = 2;
	protected static final int CONTENTS_HEART = 3;
	protected static final int CONTENTS_LIFEUPHEART = 4;
	protected static final int CONTENTS_BEANSTALK = 5;
	protected static final int CONTENTS_CAPBEANSTALK = 6;
	protected static final int CONTENTS_COINDROP = 7;

	/**
	 * Builds an unplaced tile. The -999 position keeps setVars from registering global updates,
	 * which require a position above 0. initialize is false here, so types 23 and 36 stitch their
	 * platform image at once from meta field 0.
	 */
	Tile(int type)
	{
		this.type = type;
		this.bx = -999;
		this.by = -999;
		this.fsrcx = bx;
		this.fsrcy = by;
		this.meta = "0";
		setVars(type, false, false);
	}
	
	/**
	 * Placed tile with meta "0" and its anchor on itself. Any meta-driven setup waits until
	 * updateFrame.
	 */
	Tile(int type, int bx, int by)
	{
		this.type = type;
		this.bx = bx;
		this.by = by;
		this.fsrcx = bx;
		this.fsrcy = by;
		this.meta = "0";
		setVars(type, false, true);
	}
	
	/**
	 * Placed tile with the given meta, anchored to itself. setVars reads tileContents from meta
	 * before any frame is chosen.
	 */
	Tile(int type, String meta, int bx, int by)
	{
		this.type = type;
		this.meta = meta;
		this.bx = bx;
		this.by = by;
		this.fsrcx = bx;
		this.fsrcy = by;
		setVars(type, false, true);
	}
	
	/**
	 * Placed piece of a multi-cell tile. The anchor points at the cell that owns the shared
	 * behaviour, such as door logic or talk prompts that run only where bx == fsrcx and by ==
	 * fsrcy.
	 */
	Tile(int type, String meta, int bx, int by, int fsrcx, int fsrcy)
	{
		this.type = type;
		this.meta = meta;
		this.bx = bx;
		this.by = by;
		this.fsrcx = fsrcx;
		this.fsrcy = fsrcy;
		setVars(type, false, true);
	}
	
	/**
	 * Same as the anchored constructor, but placer is passed to setVars as conversion. This makes
	 * type 15 spawn its entity immediately and resets a "dataONLY" meta to "0" before parsing.
	 */
	Tile(int type, String meta, int bx, int by, int fsrcx, int fsrcy, boolean placer)
	{
		this.type = type;
		this.meta = meta;
		this.bx = bx;
		this.by = by;
		this.fsrcx = fsrcx;
		this.fsrcy = fsrcy;
		setVars(type, placer, true);
	}

	/**
	 * Copies the anchor from another tile's position, so this piece shares t's anchor cell.
	 */
	Tile(int type, String meta, Tile t, int bx, int by)
	{
		this.type = type;
		this.meta = meta;
		this.bx = bx;
		this.by = by;
		this.fsrcx = t.bx;
		this.fsrcy = t.by;
		setVars(type, false, true);
	}
	
	//Picks the animation frame matching the current background palette.
	private void updatePallete()
	{
		// Type 0 has 10 frames, so adding pallete * 5 moves a frame in 0..4 into 5..9 when the
		// palette is 1. Types 1, 5, 81 and 93 use the palette index itself as the frame.
		switch (this.type)
		{
			case 0: currentFrame += Background.pallete * 5; break;
			case 1:
			case 5:
			case 81:
			case 93: currentFrame = Background.pallete; break;
			default: break;
		}
	}
	


	
	/**
	 * Set a few variables
	 * 
	 * @param type  The ID of the tile
	 * @param conversion     Whether the tile was placed automatically
	 * @param initialize  When true, the platform images are not built*/
	private void setVars(int type, boolean conversion, boolean initialize) {
		
		// A "dataONLY" meta marks a copy that only carries data. When conversion is true it
		// becomes "0" now; otherwise it stays until the end of this method, so the integer parses
		// below fail and tileContents keeps its value.
		boolean dataOnly = false;
		if(meta.equals("dataONLY")) {
			dataOnly = true;
			if(conversion) {
				meta = "0";
			}
		}
		
		// The position of the contents value in meta depends on the type: field 7 for 73, field 6
		// for 25, field 1 for 34, field 0 for 74, and the whole meta for all other types. A parse
		// failure is swallowed and leaves tileContents unchanged; for example, meta "slopeupleft"
		// on a slopable tile leaves 0.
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
		// Recorded after the parses above so that a data-only copy is flagged even though its meta
		// is reset later.
		dataOnlyTile = dataOnly;
		
		// The type checks below are separate ifs, not an else chain. A type in more than one group
		// gets its fields from every matching block, and the later block wins; for example, type
		// 102 is first set to material 2 by the pipeBlockVer group, then overridden to 0.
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
			// Only placement-time construction spawns. The meta layout is
			// contents;offsetX;offsetY;enemyMeta; for example, "3;0;-16;x" adds Entity(3, "x", bx,
			// by - 16). A meta with fewer than four fields throws here.
			if (conversion) {
				tileContents = Integer.parseInt(meta.split(";")[0]);
				spawnOffsetX = Integer.parseInt(meta.split(";")[1]);
				spawnOffsetY = Integer.parseInt(meta.split(";")[2]);
				enemyMeta = meta.split(";")[3];
				
				// IDs outside 0..73 are only logged and no entity is spawned. ID 62 is accepted
				// but skipped, yet still counts as spawned.
				if(tileContents > 73 || tileContents < 0) {
					System.err.println("Invalid spawn ID!! (" + tileContents + ")");
				} else {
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
			// Stitches a strip 16 px tall and width * 16 px wide from cached frames: 1 for the
			// left cap, 3 for the right cap, 2 for the middle. With width 3, frames 1, 2, 3 go at
			// x 0, 16, 32; with width 1, only the left cap is drawn.
			if(!initialize) {
				int width = Integer.parseInt(meta.split(";")[0]);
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
			// Unlike type 23, every segment of this strip uses cached frame 0.
			if(!initialize) {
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
		
		// The batch is scanned linearly with Point.equals, so a tile built twice at the same cell
		// is registered once. Cells at x or y 0 or below, including the -999 default, are never
		// added.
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
		
		// Restores a data-only copy's meta to "0" only after all the type checks above have run
		// against the original marker.
		if(dataOnly) {
			meta = "0";
		}
		
	}
	


	
	// collision rectangle
	Rectangle rect = new Rectangle(0, 0, 0, 0);
	/**
	 * Multipart tiles take their frame from meta field 0 in updateFrame, and many draw behaviours
	 * run only on the anchor cell.
	 */
	boolean multipart = false; // whether the tile is part of a multi-tile block
	// enemy meta if enemy is spawned
	String enemyMeta = "";
	// prerendered image of a multi-tile platform
	BufferedImage cloudPlatform = null;
	// camera highlight data
	int[] cameraHighlightData = new int[3];
	// cloud platform speed
	double platformSpeed = 0;
	int platformDelay = 0; // amount of time before the platform starts moving
	boolean platformStepToStart = false; // whether the user has to step on the platform to start it moving
	// amount of entities that can be spawned at once
	short magicHatMaxEntity = 8;
	
	/**
	 * Chooses currentFrame and parses the meta fields of the current type. Many rules look at the
	 * four neighbours in Main.world through Utils.cC, so the result depends on which tiles already
	 * exist; it is run from initializeTilebox, on the first draw, and by clone and deepClone.
	 * Blocks below are again separate ifs, so later ones can overwrite the frame set by earlier
	 * ones.
	 */
	protected void updateFrame() {

		// These furniture types get a random variant through Utils.setFurnFrame and return
		// immediately, skipping every rule below, including the meta-frame rule for multipart
		// tiles.
		if (type == 126 || type == 128 || type == 133) {
			Utils.setFurnFrame(this, Utils.randomNum(0, 1));
			return;
		}

		if (type == 141 || type == 142) {
			Utils.setFurnFrame(this, Utils.randomNum(0, 2));
			return;
		}

		// The type 154 variant depends on the current world name, with variant 0 for any world not
		// listed.
		if (type == 154) {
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

		// Multipart tiles and types 60, 72 and 73 store their sub-piece frame in meta field 0.
		// Because the field is required, a meta without a leading integer throws here.
		if (type == 60 || type == 72 || type == 73 || multipart) {
			currentFrame = Integer.parseInt(meta.split(";")[0]);
		}
		
		if (type == 127) {
			// looks at the tile below, which must not be a type 15 tile
			boolean below = Utils.isTileActive(Utils.cC(bx, by + 16));
			// The checks narrow step by step. The tile below must exist, be solid or be another
			// 127, and not be type 15 for frame 1; otherwise currentFrame keeps its earlier value.
			if (below) {
				below = Utils.getTile(Utils.cC(bx, by + 16)).rectActive || Utils.getTile(Utils.cC(bx, by + 16)).type == 127;
			}
			if (below) {
				below = Utils.getTile(Utils.cC(bx, by + 16)).type != 15;
			}
			if (below) {
				currentFrame = 1;
			}
		}

		// Same four-field layout as a placed type 15 spawn block:
		// contents;offsetX;offsetY;enemyMeta.
		if (type == 74) {
			tileContents = Integer.parseInt(meta.split(";")[0]);
			spawnOffsetX = Integer.parseInt(meta.split(";")[1]);
			spawnOffsetY = Integer.parseInt(meta.split(";")[2]);
			enemyMeta = meta.split(";")[3];
		}

		// Cannon meta is direction;delay;timer. The direction is 0 none, 1 left, 2 right, 3 both,
		// as read in updateTile.
		if (type == 55) {
			magicHatDelay = Integer.parseInt(meta.split(";")[1]);
			magicHatTimer = Integer.parseInt(meta.split(";")[2]);
			cannonDir = (byte) Integer.parseInt(meta.split(";")[0]);
		}
		
		if (type == 45) {
			// In a vertical stack of type 45, only the top tile keeps platform collision, so the
			// player lands on the column's top edge only.
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (above) {
				if (Utils.getTile(Utils.cC(bx, by - 16)).type == 45) {
					platform = false;
					rectActive = false;
				}
			}
		}

		if (type == 104) {
			// A type 104 under another 104 loses its collision, becomes a wall and shows frame 1.
			// The wall flag makes drawTile extend it downward.
			currentFrame = 0;
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (above) {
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
			// Frames for type 53: 1 when nothing is above and something is below (top of a
			// column), 4 with a type 135 on both sides, 2 or 3 with one on the right or left, else
			// 0. meta "scene" sets platformStarted to 2, which enables the ending trigger and
			// indicator in updateTile and drawTile.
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
			// Frame 0 is the cap used when this castle block is the top of a stack; every other
			// arrangement uses the body frame 1.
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
			// Type 131 has 5 frames, so slope 0..4 maps one-to-one onto them.
			currentFrame = slope;
		}
		
		// picks a random texture for certain blocks
		// sloped variants use a frame per slope
		if (type == 59 || type == 84 || type == 94 || type == 111 || type == 123 || type == 147 || type == 152) {
			currentFrame = Utils.randomNum(0, 3);

			// Sloped stone tiles replace the random texture with frame 3 + slope, so slope 1..4
			// gives frames 4..7; slope 3 gives frame 6.
			if ((type == 94 || type == 123 || type == 147 || type == 152)  && slope != 0) {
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

		// Only neighbours of type 145 or 109 count as connected. When all four sides connect, the
		// diagonal checks run in a fixed order, so the last missing corner wins; if both
		// lower-right and upper-left are missing, frame 11 is used.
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

		// Edge table shared by bridge and castle tiles: each combination of connected sides picks
		// a frame, and a sloped tile replaces it with 8 + slope, giving frames 9..12 for slopes
		// 1..4.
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
				currentFrame = 8 + slope;
			}
		}
		
		// For 57 and 64, any active neighbour connects. Type 43 connects above and to the sides
		// only to its own type, but below it accepts the listed types, so a pipe can rest on
		// doors, bridges or air tiles.
		if (type == 43 || type == 57 || type == 64) {
			int[] connectall = new int[] {57, 64};
			boolean t = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (t) {
				if (!Utils.checkGroup(connectall, type)) {
					t = Utils.getTile(Utils.cC(bx, by - 16)).type == type;
				}
			}
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			if (b) {
				if (!Utils.checkGroup(connectall, type)) {
					// This local holds the type of the tile below and hides the field of the same
					// name inside this block.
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
				// Elbow pieces also set slope, 2 for bottom-left and 1 for bottom-right, so the
				// corners collide as slopes; every other case has slope reset to 0 just above.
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

		// The meta slope names are parsed again here, so a pipe corner's frame follows its meta
		// even if setVars set it earlier.
		if (type == 42 || type == 110) {
			currentFrame = 0;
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
			// With nothing solid above (a non-platform tile with collision, or junction type 44 or
			// 130), the exposed-top frames are used. Each flat or slope frame moves by 5;
			// slopeupleft goes from frame 1 to 6.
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
			// Spawner meta is delay;maxEntities;entityId;enemyMeta;offsetX;offsetY. All six fields
			// are required here.
			magicHatDelay = Integer.parseInt(meta.split(";")[0]);
			magicHatMaxEntity = (short) Integer.parseInt(meta.split(";")[1]);
			tileContents = Integer.parseInt(meta.split(";")[2]);
			enemyMeta = meta.split(";")[3];
			spawnOffsetX = Integer.parseInt(meta.split(";")[4]);
			spawnOffsetY = Integer.parseInt(meta.split(";")[5]);
		}

		// parses the metadata if it is a firebar anchor
		// 0 is speed variable
		// 1 is the current angle
		// 2 is the amount of balls
		if (type == 32) {
			fireBarBallAmount = (byte) Integer.parseInt(meta.split(";")[2]);
			fireBarAngle = Integer.parseInt(meta.split(";")[1]);
			fireBarChange = Double.parseDouble(meta.split(";")[0]);
		}

		// Meta is direction;interval;counter. The direction is clamped to 0..3 and stored as the
		// frame, which updateTile reads as up, left, down, right.
		if (type == 28) {
			currentFrame = Math.max(0, Math.min(Integer.parseInt(meta.split(";")[0]), 3));
			burnerTime = Integer.parseInt(meta.split(";")[1]);
			burnerCounter = Integer.parseInt(meta.split(";")[2]);
		}

		if (type == 25) {
			rect.setSize(16, 6);

			// Ten fields are required: time, reset, persist, challenge, collectable type,
			// collectable amount, contents, enemyMeta, offsetX, offsetY. Fields 10 to 12 are
			// optional camera highlight values.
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

			// A short meta throws ArrayIndexOutOfBoundsException on the first missing optional
			// field, and all three values are then cleared together, so a partly written highlight
			// is discarded.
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
			// Same layout as type 25 shifted by one field, because field 0 holds the multipart
			// frame already read above.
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
		
		// Frames are picked from same-type neighbours. Later ifs overwrite earlier ones, so more
		// connections win: one side gives 10..13, two adjacent sides 6..9, an opposite pair 15 or
		// 16, three sides 1..4, all four 5. With no same-type neighbour, the frame keeps its
		// earlier value.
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
		
		// Frames 1 and 2 of type 60 are 2 px shorter; updateTile moves the rect down 2 px to keep
		// the bottom edge aligned.
		if (type == 60 && (currentFrame == 1 || currentFrame == 2)) {
			rect.setSize(16, 14);
		}

		if (type == 153) {
			rect.setSize(96, 16);
		}
		
		// t means the other half of this horizontal pipe block is above, and b means it is below;
		// frame 0 is chosen only for b alone. The collision rect is 14 px tall, and updateTile
		// lowers frame 0 by 2 px.
		if(Utils.checkGroup(TileID.pipeBlockHor, type)) {
			rect.setSize(16, 14);
			boolean t = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			if (t && b) {
				// When pipe blocks are both above and below, the tile three cells up decides: if
				// it is a pipe block whose meta frame is 0, the partner is taken to be above.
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
			
			// An adjacent left or right pipe end overrides the stacking result: meta frame 0
			// forces the lower half, meta frame 1 forces the upper half.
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
			// l2 and r2 look two cells away. With same-type tiles on both sides, the frame
			// alternates by pairs, so a row of vertical pipe blocks reads as left and right
			// halves.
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
			// Walks up past the vertical pipe blocks until the first tile that is not one. A pipe
			// end there sets the half from its meta frame; any other tile sets -2 so the search
			// repeats downward.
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
			
			// The downward pass runs only when the upward search found no pipe end, and it stops
			// the same way, ending with -3 if nothing matches.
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
				// Left halves next to horizontal pipe blocks, or to a right-facing pipe end,
				// switch to the junction frames 2 or 3 depending on whether the horizontal pair
				// extends down or up.
				if ((Utils.checkTile(bx - 16, by, TileID.pipeBlockHor) && Utils.checkTile(bx - 16, by + 16, TileID.pipeBlockHor)) || Utils.checkTileMetaFrame(bx - 16, by, TileID.pipesRight, 0)) {
					currentFrame = 2;
				}
				if ((Utils.checkTile(bx - 16, by, TileID.pipeBlockHor) && Utils.checkTile(bx - 16, by - 16, TileID.pipeBlockHor)) || Utils.checkTileMetaFrame(bx - 16, by, TileID.pipesRight, 1)) {
					currentFrame = 3;
				}
			}
			// Right halves switch to the junction frames 4 or 5 in the same way, looking to the
			// right for horizontal blocks or a left-facing pipe end.
			if(currentFrame == 1) {
				if ((Utils.checkTile(bx + 16, by, TileID.pipeBlockHor) && Utils.checkTile(bx + 16, by + 16, TileID.pipeBlockHor)) || Utils.checkTileMetaFrame(bx + 16, by, TileID.pipesLeft, 0)) {
					currentFrame = 4;
				}
				if ((Utils.checkTile(bx + 16, by, TileID.pipeBlockHor) && Utils.checkTile(bx + 16, by - 16, TileID.pipeBlockHor)) || Utils.checkTileMetaFrame(bx + 16, by, TileID.pipesLeft, 1)) {
					currentFrame = 5;
				}
			}
		}
		
		// Row pieces: frame 0 is the left end (nothing on the left, something on the right), 2 is
		// the right end, and 1 is the middle, which includes an isolated tile.
		if (type == 7 || type == 14 || type == 155 || type == 65 || type == 113) {
			boolean l = Utils.isTileActive(Utils.cC(bx - 16, by));
			boolean r = Utils.isTileActive(Utils.cC(bx + 16, by));
			if (l && !r) {
				currentFrame = 2;
			} else if (!l && r) {
				currentFrame = 0;
			} else {
				currentFrame = 1;
			}
		}
		
		// Type 8: frame 0 when a tile is only above, 2 when a tile is only below, 1 otherwise.
		if(type == 8) {
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean below = Utils.isTileActive(Utils.cC(bx, by + 16));
			if (above && !below) {
				currentFrame = 0;
			} else if (!above && below) {
				currentFrame = 2;
			} else {
				currentFrame = 1;
			}
		}
		
		// Placed type 23 tiles pass initialize=true to setVars, so their stitched image is built
		// here from meta field 0 with the same cap/middle layout.
		if (type == 23) {
			int size = Integer.parseInt(meta.split(";")[0]);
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
			// Meta is size;speed;direction;delay;stepToStart. Direction 0 means horizontal travel.
			// A non-zero stepToStart sets platformStarted to 0 so the platform waits until
			// something starts it.
			platformTravelDirecton = Integer.parseInt(meta.split(";")[2]) == 0;
			platformDelay = Integer.parseInt(meta.split(";")[3]);
			platformStepToStart = Integer.parseInt(meta.split(";")[4]) != 0;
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
	 * The type of Entitiy inside of this ? block. 
	 * If this value is less than 0, it only contains coins.
	 */
	protected int tileContents = 0;
	
	/**
	 * Allows a tile to be hidden.
	 */
	boolean hidden = false;
	
	/**
	 * For doors and checkpoints, the shaking animation.
	 */
	short doorShakeAnimation = 0;
	
	/**
	 * Countdown until this tile transforms into a normal coin block.
	 */
	short hiddenCoinTransform = 0;
	
	/**
	 * Countdown for revealing hidden tiles.
	 */
	short revealHiddenTiles = 0;
	
	/**
	 * For cloud platforms.
	 */
	int cloudPlatformTimer = 0;
	
	/**
	 * The challenge ID.
	 */
	int challengeID = 0;
	/**
	 * The direction of rideable platforms. Horizontal if true, vertical if false.
	 */
	boolean platformTravelDirecton = false;
	/**
	 * For type 36, true means moving right or up. Type 34 uses it as a one-time flag that is
	 * cleared when the icicle warning sound plays.
	 */
	boolean platformDir = true;
	
	/**
	 * Greater than 0: active.
	 * <br>
	 * 0: inactive.
	 * <br>
	 * Less than 0: shaking before becoming active.
	 */
	byte platformStarted = 1;
	
	/**
	 * Per-frame logic for every type, followed by shared timers. Order matters: the rect is placed
	 * first so later type blocks can move or resize it; the bump offset step comes after type
	 * blocks that set dx/dy; playerStandingOn is cleared last.
	 */
	protected void updateTile() {
		tgx = 0;
		tgy = 0;

		// After the first call this does nothing, because the rect is then no longer zero-sized.
		initializeTilebox();

		// These five types place their collision rect themselves further down, as moving or offset
		// tiles, so the default snap to the cell is skipped for them.
		if (type != 17 && type != 153 && type != 33 && type != 36 && type != 145) {
			rect.setLocation(bx, by);
		}
		
		// Type 143 breaks when the tile above is gone. If it is still in frame 0, it first runs
		// the cap-hit interaction, which spawns entity 60, before removing itself from the world.
		if (type == 143 && !Utils.isTileActive(Utils.cC(bx, by - 16))) {
			
			if (currentFrame == 0) {
				interact(false, true);
			}
			destroy();
		}
		
		if (type != 154) {
			
		}
		
		// Active only when meta "scene" set platformStarted to 2 and no ending scene is running.
		// The cap must be thrown outward into the rect: hack 0 with the wire built starts a
		// 600-frame ending scene, pins the cap on the tile and records the player's start and the
		// tile centre as the destination; any other hack reflects the cap.
		if (type == 53 && platformStarted > 1 && Main.endingScene <= 0) {
			if (Player.cap_hitbox.intersects(rect) && Player.cap_throwDirection && Player.cap_thrown) {
				if (Player.cap_currentHack == 0 && Player.wireBuilt) {
					Main.endingScene = 600;
					SoundManager.playSound(SoundManager.hackstart);
					Main.endSceneStartX = (int) Player.x;
					Main.endSceneStartY = (int) Player.y;
					
					Main.endSceneDestX = bx + 8;
					Main.endSceneDestY = by + 8;
					
					Player.cap_x = bx;
					Player.cap_y = by - 4;
					Player.cap_xv = 0;
					Player.cap_yv = 0;
					Player.cap_currentFrame = 1;
					Player.cap_spinAngle = 0;
					
					Player.dir = false;
					
					Player.dismountClimbing();
					
					Main.endSceneHoldGameWon = false;
					Main.endSceneHoldGame = 0;
				}else {
					Player.reflectCap(SoundManager.batteryuse, false);
					SoundManager.playSound(SoundManager.cap_hit, (int) (Player.cap_x - Main.scrx) - 6, (int) (Player.cap_y - Main.scry));
				}
			
			}
			// Phase for the hovering indicator in drawTile: 3 degrees per frame, wrapping past
			// 360, so one bob cycle lasts about 120 frames.
			platformTimer += 3;
			if (platformTimer > 360) {
				platformTimer = 0;
			}
		}
		
		// The type 153 collider is 96 px wide and sits 4 px below the tile's top, 12 px tall.
		if (type == 153) {
			rect.setLocation(bx, by + 4);
			rect.setSize(96, 12);
		}
		
		// Each type 145 frame insets the rect by 2 px on its open edges; frame 3, for example,
		// moves right by 2 and narrows to 14 px. Frames 8 to 12 are full cells.
		if (type == 145) {
			switch(currentFrame) {
			case 0:
				rect.setLocation(bx, by + 2);
				rect.setSize(16, 14);
				break;
			case 1:
				rect.setLocation(bx, by);
				rect.setSize(14, 16);
				break;
			case 2:
				rect.setLocation(bx, by);
				rect.setSize(16, 12);
				break;
			case 3:
				rect.setLocation(bx + 2, by);
				rect.setSize(14, 16);
				break;
			case 4:
				rect.setLocation(bx, by + 2);
				rect.setSize(14, 14);
				break;
			case 5:
				rect.setLocation(bx + 2, by + 2);
				rect.setSize(14, 14);
				break;
			case 6:
				rect.setLocation(bx, by);
				rect.setSize(14, 14);
				break;
			case 7:
				rect.setLocation(bx + 2, by);
				rect.setSize(14, 14);
				break;
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				rect.setLocation(bx, by);
				rect.setSize(16, 16);
				break;
			}
		}
		
		
		if (type == 38) {
			
			// The type 38 spawner collides as a 32x32 box from its top-left cell.
			rect.setSize(32, 32);
			
			cloudPlatformAnimAng += (cloudPlatformAnimRad > 0) ? 10 : 5;
			
			if (cloudPlatformAnimAng > 360) {
				cloudPlatformAnimAng = 0;
			}
			
			// The wobble radius is set to 20 when something spawns and loses 0.4 per frame, so the
			// squash fades over about 49 frames; the angle drives its phase.
			if (cloudPlatformAnimRad > 0.4) {
				cloudPlatformAnimRad -= 0.4;
			}

			magicHatTimer--;
			
			// Spawns when the countdown passes below 0, then restarts it from magicHatDelay.
			// Matching entities within 500 px of the centre (bx + 16, by + 16) are counted first,
			// and nothing spawns once that count reaches magicHatMaxEntity.
			if (magicHatTimer < 0) {
				magicHatTimer = magicHatDelay;
				
				int en = 0;
				
				boolean spawn = true;
				
				for (Entity e : Main.entities) {
					if (e.type == tileContents) {
						if (new Point((int) e.x, (int) e.y).distance(new Point(bx + 16, by + 16)) < 500) {
							en++;
						}
					}
				}
				
				if (en >= magicHatMaxEntity) {
					spawn = false;
				}
				
				// The spawn point (bx + 8 + offsetX, by + 32 + offsetY) must also be within the
				// on-screen range scaled by Utils.getEntityUpdateRange, so spawners far from the
				// camera stay idle even when their timer fires.
				if (spawn) {
					spawn = Utils.onScreen(bx + 8 + spawnOffsetX,  by + 32 + spawnOffsetY, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()));
				}
				
				if (spawn) {
					Main.entities.add(new Entity(tileContents, enemyMeta, bx + 8 + spawnOffsetX,  by + 32 + spawnOffsetY));
					
					Main.effects.add(new Effect(5, bx + 0,  by + 24, -0.5, 1.5, 0.9, 0.9, 24));
					Main.effects.add(new Effect(5, bx + 0,  by + 24, -0.5, 3, 0.9, 0.9, 24));
					
					Main.effects.add(new Effect(5, bx + 16,  by + 24, 0.5, 1.5, 0.9, 0.9, 24));
					Main.effects.add(new Effect(5, bx + 16,  by + 24, 0.5, 3, 0.9, 0.9, 24));
					
					Main.effects.add(new Effect(5, bx + 8,  by + 24, 0, 2, 0.9, 0.9, 24));
					Main.effects.add(new Effect(5, bx + 8,  by + 24, 0, 4, 0.9, 0.9, 24));

					// Restarts the squash wobble and sets its angle to 180 for each successful
					// spawn.
					cloudPlatformAnimRad = 20;
					cloudPlatformAnimAng = 180;
				}
			}
		}
		
		if (type == 71) {
			// Crate frames follow health: 3 gives frame 0, 2 gives 1, 1 gives 2, and any value of
			// 0 or below is held at frame 2.
			currentFrame = 3 - crateHealth;
			if (crateHealth <= 0) {
				currentFrame = 2;
			}
		}
		
		// Scroll step for the type 144 conveyor: the radius field counts frames and every 6th
		// frame the offset moves left by 1. Once it passes minus half the scrolling image's width
		// minus 24, it snaps back to -24 so the two copies drawn in drawTile tile seamlessly.
		if (type == 144) {
			int width = Main.cachedEffectImages[73][0].getWidth();
			cloudPlatformAnimRad++;
			if (cloudPlatformAnimRad > 5) {
				if (cloudPlatformAnimAng < -width / 2 - 24) {
					cloudPlatformAnimAng = -24;
				}
				cloudPlatformAnimAng -= 1;
				cloudPlatformAnimRad = 0;
			}
		}
		
		if (type == 55) {
			boolean a = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			boolean c = Utils.isTileActive(Utils.cC(bx, by - 32));
			
			// The cannon fires only when it is the top of a column (nothing above, something
			// below). When 30 frames remain it plays a pre-fire cue; when the countdown passes
			// below 0 it fires in cannonDir's directions and restarts.
			if (!a && b) {
				currentFrame = 0;
				magicHatTimer--;
				if (magicHatTimer - 30 == 0) {
					SoundManager.playSound(SoundManager.cannonfirepre, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);

				}
				if (magicHatTimer < 0) {
					magicHatTimer = magicHatDelay;
					
					if (cannonDir != 0) {
						// Each side fires only if its spawn cell is within the entity update range
						// on screen. Direction 3 can fire one side and not the other.
						if (Utils.onScreen(bx - 16,  by, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
							if (cannonDir == 1 || cannonDir == 3) {//Left
								Main.effects.add(new Effect(5, bx - 8, by, -1.0, 0.0, 0.9, 0.9, 24));
								Main.effects.add(new Effect(5, bx - 8, by, -1.0, 1.0, 0.9, 0.9, 24));
								Main.effects.add(new Effect(5, bx - 8, by, -1.0, -1.0, 0.9, 0.9, 24));
								Main.entities.add(new Entity(27, "r", bx - 16, by));
								SoundManager.playSound(SoundManager.cannonfire, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
							}
						}
						if (Utils.onScreen(bx + 16,  by, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
							if (cannonDir == 2 || cannonDir == 3) {
								Main.effects.add(new Effect(5, bx + 8, by, 1.0, 0.0, 0.9, 0.9, 24));
								Main.effects.add(new Effect(5, bx + 8, by, 1.0, 1.0, 0.9, 0.9, 24));
								Main.effects.add(new Effect(5, bx + 8, by, 1.0, -1.0, 0.9, 0.9, 24));
								Main.entities.add(new Entity(27, "l", bx + 16, by));
								SoundManager.playSound(SoundManager.cannonfire, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
							}
						}
					}
				}
			}else if (a && c) {
				// Stacked cannons: frame 2 when two tiles are above this one, frame 1 for a middle
				// piece with one above.
				currentFrame = 2;
			}else {
				currentFrame = 1;
			}
		}
		
		if (type == 54) {
			boolean a = Utils.isTileActive(Utils.cC(bx, by - 16));
			boolean b = Utils.isTileActive(Utils.cC(bx, by + 16));
			
			if (a && !b) {
				currentFrame = 2;
			}else if (!a && b) {
				// Blinks on a 21-frame cycle: the counter runs 0..20 and frame 1 shows while it is
				// above 10.
				magicHatTimer++;
				if (magicHatTimer > 20) {
					magicHatTimer = 0;
				}
				currentFrame = magicHatTimer > 10 ? 1 : 0;
			}else {
				currentFrame = 2;
			}
		}
		
		if (type == 49 || type == 108) {
			// Frames follow Main.shinyFlashTimer in steps of 12.5 and are capped at 3; a timer of
			// 30 gives frame 2.
			currentFrame = (int) (Main.shinyFlashTimer / 12.5);
			if (currentFrame > 3) {
				currentFrame = 3;
			}
		}
		
		if (type == 107) {
			// interact is called on every frame of overlap. Its dialogue path checks the collected
			// flag itself, so standing here does not restart the same dialogue.
			if (rect.intersects(Player.hitbox)) {
				interact(false, false);
			}
		}
		
		if (type == 151) {
			if (rect.intersects(Player.hitbox)) {
				Main.tutorialSceneTrigger = 10;
			}
		}
		
		// Visible type 23 clouds collide across their whole stitched width, centred on this cell.
		// For size 3 the rect is 48 px wide at bx - 16, so its centre stays at bx + 8; while
		// invisible, it is a single cell.
		if (type == 23) {
			
			cloudPlatformAnimAng += (cloudPlatformAnimRad > 0) ? 10 : 5;
			
			if (cloudPlatformAnimAng > 360) {
				cloudPlatformAnimAng = 0;
			}
			
			if (cloudPlatformAnimRad > 0.4) {
				cloudPlatformAnimRad -= 0.4;
			}
			int size = Integer.parseInt(meta.split(";")[0]);
			if (cloudPlatformTimer > 0) {
				rect.setSize(size * 16, 16);
				rect.setLocation(bx - (8 * (size - 1)), by);
			}else {
				rect.setSize(16, 16);
				rect.setLocation(bx, by);
			}
			
		}
		
		if (type == 32) {
			
			// Wraps only when the angle climbs past 360; a negative fireBarChange lets it go below
			// 0.
			fireBarAngle += fireBarChange;
			if (fireBarAngle > 360) {
				fireBarAngle = fireBarAngle % 360;
			}
			
			fireBarBallAngle -= 8;
			if (fireBarBallAngle < 0) {
				fireBarBallAngle = 360;
			}
			

			// Ball i sits i * 8 px from the pivot (bx + 4, by + 4) along fireBarAngle, so ball 0
			// is at the pivot. Each ball touching the player deals 1 damage, and none hurt while
			// the tile is hidden.
			for (int i = 0; i < fireBarFireBalls.length; i++) {
				if (!hidden) {
					Point p = Utils.rotateAroundPoint(bx + 4, by + 4, fireBarAngle, (i * 8));
					fireBarFireBalls[i].x = p.x;
					fireBarFireBalls[i].y = p.y;
					
					if (fireBarFireBalls[i].intersects(Player.hitbox)) {
						Player.deathCause = 0;
						Player.damagePlayer(1, true);
					}
				}
			}
			
		}
		
		if (type == 30 || type == 29 || type == 35) {
			
			// These liquid tiles collide only on their lower 8 px.
			rect.setLocation(bx, by + 8);
			rect.setSize(16, 8);
			
			boolean above = Utils.isTileActive(Utils.cC(bx, by - 16));
			if (above) {
				above = !Utils.getTile(Utils.cC(bx, by - 16)).hidden;
			}
			
			// When a visible tile covers it, the surface frame 4 is shown; otherwise the surface
			// animates through frames 0..3 over a 48-tick cycle, and type 30 sometimes emits a
			// rising particle (1 in 100 per frame).
			if (above) {
				currentFrame = 4;
			}else {
				currentFrame = (Main.shinyFlashTimer % 48) / 12;
			
				if (type == 30 && Main.rand.nextDouble() < 0.01) {
					Main.effects.add(new Effect(25, bx + Utils.randomNum(0,  8), by, Utils.randomNum(-0.5,  0.5), -0.5, 1, 1, 190));
				}
			}
		}
		
		if (type == 134) {
			currentFrame = (Main.shinyFlashTimer % 48) / 12;
		}
		
		if (type == 70) {
			currentFrame = (int) Math.floor(Main.shinyFlashTimer / 12.5);
			if (currentFrame > 3) {
				currentFrame = 3;
			}
		}
		
		// Matches the shorter 14 px rect set in updateFrame: frames 1 and 2 sit 2 px lower so
		// their bottom edge stays at by + 16.
		if (type == 60) {
			rect.setLocation(bx, by + ((currentFrame == 1 || currentFrame == 2) ? 2 : 0));
		}
		
		// Frame 0 of a horizontal pipe block is the lower half, so its 14 px rect is moved down 2
		// px.
		if (Utils.checkGroup(TileID.pipeBlockHor, type)) {
			rect.setLocation(bx, by + (currentFrame == 0 ? 2 : 0));
		}
		
		if (type == 34) {
			if (currentFrame != 0) {
				// Non-zero frames of type 34 collide 8 px in from the cell. Whether the piece can
				// fall comes from the anchor's tileContents, so every piece of a tall icicle
				// follows its anchor.
				rect.setLocation(bx + 8, by);
				
				if (Utils.getTile(Utils.cC(fsrcx,  fsrcy)) != null) {
					boolean ableToFall = Utils.getTile(Utils.cC(fsrcx,  fsrcy)).tileContents > 0;
					// Falls when the player is below and within 20 px horizontally of the rect's
					// left edge minus 8; it spawns entity 12 one cell up and removes the
					// furniture. The drop is skipped in the dev build.
					if (Math.abs(rect.x - 8 - Player.x) < 20 && ableToFall) {
						
						if (!Main.devBuildActive && Player.y > by) {
							SoundManager.playSound(SoundManager.iciclefall, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);

							Main.entities.add(new Entity(12, bx, by - 16));
							
							Utils.destroyFurn(this);
						}
					}
					
					// Within 40 px, the warning sound plays once; clearing platformDir keeps it
					// from repeating.
					if (Math.abs(rect.x - 8 - Player.x) < 40 && platformDir && ableToFall) {
						
						if (Player.y > by) {
							platformDir = false;
							SoundManager.playSound(SoundManager.iciclewarn, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
						}
							
						
					}
				}
			}
		}

		if (type == 72) {
			// Talk logic runs on the anchor cell only. The player must be on the ground, within 50
			// px of the 32x32 centre, and facing the tile.
			if (bx == fsrcx && by == fsrcy) {
				boolean facing = (Player.dir && bx <= Player.x || !Player.dir && bx >= Player.x);
				if (Utils.distanceToPlayerCenter(bx + 16, by + 16) < 50 && Player.onGround && facing) {

					// Fade is held in 0..10 and the bob angle advances 5 degrees per frame; both
					// are passed to Utils.drawTalkBubble.
					ableToTalkFade++;
					if (ableToTalkFade > 10) {
						ableToTalkFade = 10;
					}
					
					ableToTalkAnim += 5;
					if (ableToTalkAnim > 360) {
						ableToTalkAnim = (short) (ableToTalkAnim % 360);
					}
					
					// A fresh Z press that is not combined with left or right starts dialogue,
					// outside the intro and loading. The dialogue ID is meta field 1, falling back
					// to 0 if it is missing or not a number.
					if (Main.ZPressed && Player.newZPress && talkCooldown == 0 && !Main.leftPressed && !Main.rightPressed && Player.lavaBounce <= 0) {
						if (Main.introCutscene <= 0 && Main.loadFileTimer <= 0) {
							Player.newZPress = false;
							talkCooldown = 10;
							try {
								Utils.startDialogue(Integer.valueOf(meta.split(";")[1]), bx + 16, by + 16, null);
							}catch (Exception e) {
								Utils.startDialogue(0, bx + 16, by + 16, null);
							}
						}
					}
					
				}else {
					if (ableToTalkFade > 0) {
						ableToTalkFade--;
					}
				}
				
				if (talkCooldown > 0) {
					talkCooldown--;
				}

			}
		}
		
		if (type == 56) {
			// The checkpoint collides as a 32x32 box centred horizontally on the cell and
			// extending 16 px above it; meta is the checkpoint index into
			// Player.collectedCheckpoints.
			rect.setSize(32, 32);
			rect.setLocation(bx - 8, by - 16);
			try {
				int id = Integer.parseInt(meta);
				// Bounce animation after a touch, with checkpointAnim counting down from 14:
				// 11..14 shows the squash frame (5 collected, 2 not), 7..10 the rest frame, 5..6
				// the stretch frame (4 or 1), then rest again.
				if (Player.collectedCheckpoints[id]) {
					currentFrame = 3;
					if (checkpointAnim > 10) {
						currentFrame = 5;
					}else if (checkpointAnim > 6) {
						currentFrame = 3;
					}else if (checkpointAnim > 4) {
						currentFrame = 4;
					}
				
				}else {
					currentFrame = 0;
					
					if (checkpointAnim > 10) {
						currentFrame = 2;
					}else if (checkpointAnim > 6) {
						currentFrame = 0;
					}else if (checkpointAnim > 4) {
						currentFrame = 1;
					}
				}
				if (checkpointAnim > 0) {
					checkpointAnim--;
				}
				// A thrown cap can trigger the checkpoint as well as the player's body.
				boolean captrigger = (Player.cap_hitbox.intersects(rect) && Player.cap_thrown);
				// The 60-frame cooldown counts down only while the player is out of the rect, so
				// standing on the checkpoint cannot retrigger it.
				if ((Player.hitbox.intersects(rect) || captrigger) && checkpointTriggerCooldown == 0 && Main.deathSceneTimer <= 0) {
					if (Main.loadFileTimer <= 0) {
						Utils.setCheckpointName(id);
						doorShakeAnimation = 6;
						checkpointAnim = 14;
						checkpointTriggerCooldown = 60;
						Utils.playSoundWithVariation("checkpointbounce", bx - (int) Main.scrx + dx, by - (int) Main.scry + dy);
						// A checkpoint already collected only updates the respawn point. A first
						// touch also marks it, bounces the player when touched in person, and
						// heals 1 point if HP is below the maximum (6 with lifeUpHeart, otherwise
						// 3).
						if (Player.collectedCheckpoints[id]) {
							SoundManager.playSound(SoundManager.checkpointboing, bx - (int) Main.scrx + dx, by - (int) Main.scry + dy);
							Player.recentCheckpointBeta = Main.worldBeta;
							Player.recentCheckpointWorld = Main.worldName;

							Player.recentCheckpointX = bx;
							Player.recentCheckpointY = by - 16;
							Player.recentCheckpointWorldLocation = Main.worldLocation;
						}else {
							SoundManager.playSound(SoundManager.checkpoint, bx - (int) Main.scrx + dx, by - (int) Main.scry + dy);
							Player.collectedCheckpoints[id] = true;
							Player.recentCheckpointBeta = Main.worldBeta;
							Player.recentCheckpointWorld = Main.worldName;
							Player.recentCheckpointX = bx;
							Player.recentCheckpointY = by - 16;
							Player.recentCheckpointWorldLocation = Main.worldLocation;
							if (!captrigger) {
								if (Player.onGround) {
									Player.yv = -2;
								}	
								Player.kickTimer = 30;
							}
							if (Player.hp < (Player.lifeUpHeart ? 6 : 3)) {
								Player.deathCause = 0;
								Player.damagePlayer(-1, false);
								SoundManager.playSound(SoundManager.heal);
								SoundManager.playSound(SoundManager.lifeup);
							}
						}
						
						// Every accepted trigger, first or repeat, attempts an autosave.
						SaveManager.tryAutosave(true, false);
					}
				}
				if (!Player.hitbox.intersects(rect) && checkpointTriggerCooldown > 0) {
					checkpointTriggerCooldown--;
				}
			}catch (Exception e) {
				// Any failure in this block, such as non-numeric meta or an index outside
				// collectedCheckpoints, removes the checkpoint from the world and plays the error
				// sound.
				Main.world[Utils.cC(bx, by)] = null;
				SoundManager.playSound(SoundManager.uierror);
			}
		}
		
		if (type == 73) {
			// Only the anchor of the type 73 switch runs its challenge logic; the other pieces
			// forward cap hits to it through interact.
			if (bx == fsrcx && by == fsrcy) {
				int challengeID = trampleChallenge;
				int myTime = Utils.getTrampleSwitchTime(challengeID);
				
				
				
				// A queued press starts the challenge only when no timer for its challenge is
				// running and the switch is not latched. Switches with trampleReset 0, or already
				// completed, latch on start.
				if (trampleQueuePress && myTime <= 0 && !trampleUsed) {
					if (trampleReset == 0 || trampleCompleted) {
						trampleUsed = true;
					}
					// The snapshot added to Main.trampleSwitches is a fresh clone with re-parsed
					// meta, not this tile.
					Main.trampleSwitches.add(clone());
					
					// Challenge row layout: [0] challenge ID, [1] collectable type, [2] target
					// amount, [3] progress, reset to 0 here. interact increments [3] as matching
					// items are collected.
					Main.challengeTimers[challengeID][0] = challengeID;
					Main.challengeTimers[challengeID][1] = trampleCollectableType;
					Main.challengeTimers[challengeID][2] = trampleCollectableAmount;
					Main.challengeTimers[challengeID][3] = 0;
					
					SoundManager.playSound(SoundManager.tramplestart, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);

					// A positive first highlight value pans the camera to the stored point and
					// pauses the world for 180 frames.
					if (cameraHighlightData[0] > 0) {
						SoundManager.playSound(SoundManager.challengestart);
						Main.cameraHighlightSceneTimer = 180;
						Main.worldPause = 180;
						Main.cameraHLSX = cameraHighlightData[1];
						Main.cameraHLSY = cameraHighlightData[2];
					}
				}
				
				// While the challenge runs, a falling player over the two-cell area (this rect
				// plus the 16 px to its right) is bounced upward with yv -6. The matching copy in
				// Main.trampleSwitches has its trampleTime zeroed, and cap throw state is reset.
				if (Player.yv > 0 && myTime > 0 && Player.hitbox.intersects(rect.createUnion(new Rectangle(rect.x + 16, rect.y, 16, 16))) && !Player.onGround) {
					for (Tile t : Main.trampleSwitches) {
						if (t.type == 73 && t.bx == bx && t.by == by) {
							t.trampleTime = 0;
						}
					}
					Player.yv = -6;
		            Player.hipDrop = 0;
		    		Player.vaulted = true;
		    		Player.fallDistance = 0;
		    		
		    		Player.cap_scarecrowHold = 0;
		            Player.cap_throwDirection = false;
		            Player.cap_framesThrown = 19;
		            if (Player.cap_homeGrab > 0) {
		            	Player.cap_homed = true;
		            	Player.cap_homeGrab = 0;
		            }
				}
				
				// A remaining time of 1 is the timer's last frame; one-shot or completed switches
				// latch then.
				if (myTime == 1) {
					if (trampleReset == 0 || trampleCompleted) {
						trampleUsed = true;
					}
				}
				
				// Pressed frame 2 sits 12 px down; otherwise 10 px.
				rect.setLocation(bx, (by + ((currentFrame == 2) ? 12 : 10)));
				
				trampleQueuePress = false;
			}
		}
		
		if (type == 25) {
			int challengeID = trampleChallenge;
			int myTime = Utils.getTrampleSwitchTime(challengeID);
			// Starts from either standing on the switch or a queued press, under the same latch
			// and timer rules as the type 73 switch.
			if (playerStandingOn || trampleQueuePress) {
				if (myTime <= 0 && !trampleUsed) {
					if (trampleReset == 0 || trampleCompleted) {
						trampleUsed = true;
					}
					Main.trampleSwitches.add(clone());
					
					Main.challengeTimers[challengeID][0] = challengeID;
					Main.challengeTimers[challengeID][1] = trampleCollectableType;
					Main.challengeTimers[challengeID][2] = trampleCollectableAmount;
					Main.challengeTimers[challengeID][3] = 0;
					
					SoundManager.playSound(SoundManager.tramplestart, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					
					if (cameraHighlightData[0] > 0) {
						SoundManager.playSound(SoundManager.challengestart);
						Main.cameraHighlightSceneTimer = 180;
						Main.worldPause = 180;
						Main.cameraHLSX = cameraHighlightData[1];
						Main.cameraHLSY = cameraHighlightData[2];
					}
				}
			}
			
			// On the timer's last frame, a resettable switch whose challenge is not completed
			// plays the end sound and stays usable; any other switch latches.
			if (myTime == 1) {
				if (trampleReset != 0 && !trampleCompleted) {
					SoundManager.playSound(SoundManager.trampleend, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}else {
					trampleUsed = true;
				}
			}
			
			// An available switch blinks between frames 0 and 1 and is 6 px tall; a used or
			// running one shows frame 2 at 4 px. With offsets 10 and 12, the bottom edge is at by
			// + 16 in both cases.
			if (myTime <= 0 && !trampleUsed) {
				
				currentFrame = (Main.shinyFlashTimer > 25) ? 1 : 0;
				rect.setSize(16, 6);
			}else {
				currentFrame = 2;
				rect.setSize(16, 4);
			}
			
			rect.setLocation(bx, (by + ((currentFrame == 2) ? 12 : 10)));
			
			trampleQueuePress = false;
		}
		
		if (type == 28) {
			burnerCounter++;
			// With burnerTime 60, the counter reaches 61 and fires every 61 frames. The counter
			// resets even if the spawn point was off screen and nothing spawned.
			if (burnerCounter > burnerTime) {
				
				boolean successfulSpawn = false;
				
				// Each direction spawns at its own offset: up spawns entity 9 three cells above,
				// left spawns entity 10 three cells to the left, down spawns entity 9 one cell
				// below, and right spawns entity 10 one cell to the right. The "dir" meta is
				// passed for left and down.
				if (currentFrame == 0) {//UP
					if (Utils.onScreen(bx, by - 48, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
						Main.entities.add(new Entity(9, bx, by - 48));
						successfulSpawn = true;
					}
				}else if (currentFrame == 1) {//LEFT
					if (Utils.onScreen(bx - 48, by, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
						Main.entities.add(new Entity(10, "dir", bx - 48, by));
						successfulSpawn = true;
					}
				}else if (currentFrame == 2) {//DOWN
					if (Utils.onScreen(bx, by + 16, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
						Main.entities.add(new Entity(9, "dir", bx, by + 16));
						successfulSpawn = true;
					}
				}else if (currentFrame == 3) {//RIGHT
					if (Utils.onScreen(bx + 16, by, (int) (Math.max(Main.windowWidth, Main.windowHeight) * Utils.getEntityUpdateRange()))) {
						Main.entities.add(new Entity(10, bx + 16, by));
						successfulSpawn = true;
					}
				}
				
				if (successfulSpawn) {
					SoundManager.playSound(SoundManager.burner, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
				
				burnerCounter = 0;
				
			}
		}
		
		//Blinking animation.
		if (type == 2 || type == 4) {
			// Blink sequence driven by shinyFlashTimer: frame 0, then 1 above 41, 2 above 44, 1
			// above 47. A type 4 tile in a challenge uses the same pattern shifted to frames 3..5.
			currentFrame = 0 + ((type == 4 && challengeID != 0) ? 3 : 0);
			if (Main.shinyFlashTimer > 41)
				currentFrame = 1 + ((type == 4 && challengeID != 0) ? 3 : 0);
			if (Main.shinyFlashTimer > 44)
				currentFrame = 2 + ((type == 4 && challengeID != 0) ? 3 : 0);
			if (Main.shinyFlashTimer > 47)
				currentFrame = 1 + ((type == 4 && challengeID != 0) ? 3 : 0);
			
		}
		
		if (type == 26) {
			// Eight frames over the flash timer in steps of 6.4; a value of 32 gives frame 5.
			currentFrame = (int) Math.floor(Main.shinyFlashTimer / 6.4);
		}
		
		// Turns bump timers into an offset of sin(pi * t / 10) * 16 px, truncated. t = 7 gives 12
		// px and t = 5 the peak of 16. Direction 0 moves up, 1 down, 2 left, 3 right. Type 36 is
		// skipped because its dx/dy hold its travel.
		if (type != 36) {
			// Each pass recomputes the offsets from all four timers but decrements only entry i,
			// so each timer drops by exactly one per frame.
			for (int i = 0; i < 4; i++) {
				if (bumpTimer[0] > 0) {
					double bt = bumpTimer[0];
					dy = (int) (Math.sin((Math.PI * bt) / 10) * -16);
				}
				
				if (bumpTimer[1] > 0) {
					double bt = bumpTimer[1];
					dy = (int) (Math.sin((Math.PI * bt) / 10) * 16);
				}
				
				if (bumpTimer[2] > 0) {
					double bt = bumpTimer[2];
					dx = (int) (Math.sin((Math.PI * bt) / 10) * -16);
				}
				
				if (bumpTimer[3] > 0) {
					double bt = bumpTimer[3];
					dx = (int) (Math.sin((Math.PI * bt) / 10) * 16);
				}
				
				if (bumpTimer[i] > 0) {
					bumpTimer[i]--;
				}
				
				// An axis returns to 0 only when both of its opposite timers have run out.
				if (bumpTimer[0] == 0 && bumpTimer[1] == 0) {
					dy = 0;
				}
				
				if (bumpTimer[2] == 0 && bumpTimer[3] == 0) {
					dx = 0;
				}
			}
		}
		
		if (type == 134) {
			// The rope is drawn 9 px lower than its cell.
			dy = 9;
		}
		
		if (type == 31 && !hidden) {
			
			
			// Reacts only to a falling, airborne player touching it. An open hat launches the
			// player (yv -13 with a hip drop, else -11) and reopens it for 360 frames; a closed
			// hat gives a small hop.
			if (Player.hitbox.intersects(rect) && !Player.onGround && Player.yv > 0) {
				
				if (hatTrampOpen > 0) {
					SoundManager.playSound(SoundManager.hat_t_bounce, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					hatTrampShake = 4;
					
					
					hatTrampOpen = 360;
					
					if (Player.hipDrop > 0) {
						Player.yv = -13;
					}else {
						Player.yv = -11;
					}
					
					Player.spinning = 10;
					Player.tripleJumping = false;
					Player.repeatJumpType = 1;
					Player.bonkTimer = 0;
					
					Player.cancelMoves(true);
				}else {
					// Landing with a hip drop or spin drill on a closed hat opens it for 480
					// frames with a longer shake.
					if (Player.hipDrop > 0 || Player.spinDrill > 0) {
						hatTrampOpen = (short) (360 + 120);
						hatTrampShake = 12;
					}else {
						hatTrampShake = 8;
					}
					Player.cancelMoves(true);
					Player.yv = -5;
					SoundManager.playSound(SoundManager.hat_t_jump, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					SoundManager.playSound(SoundManager.hat_t_hit, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
			}
			
			if (hatTrampOpen == 0) {
				currentFrame = 0;
			}else {
				boolean framePrior = hatTrampRotate < 2;
				
				// The rotation speed is proportional to the time left, so the spin slows as the
				// hat closes; with 360 frames left it advances about 0.67 per frame.
				hatTrampRotate += hatTrampOpen / 540.0;
				
				hatTrampRotate = Utils.clamp(hatTrampRotate, 1, 4);
				
				if (hatTrampRotate >= 4) {
					hatTrampRotate = 1;
				}
				
				// The rotate sound plays on each frame where the phase crosses 2, about once per
				// turn.
				if (framePrior && hatTrampRotate >= 2) {
					SoundManager.playSound(SoundManager.hat_t_rotate, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
				
				currentFrame = (int) Math.floor(hatTrampRotate);
				if (currentFrame > 3) {
					currentFrame = 3;
				}
				// The close sound and shake start on the frame the open countdown reaches 0.
				hatTrampOpen--;
				if (hatTrampOpen == 0) {
					hatTrampShake = 8;
					SoundManager.playSound(SoundManager.hat_t_close, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
			}
			
			if (hatTrampShake > 0) {
				hatTrampShake--;
				
				// The shake offset alternates sign and halves in size over each group of four
				// frames. After decrementing from 8 to 7, 7 % 4 is 3, giving dx = -7 / 2 = -3.
				switch (hatTrampShake % 4) {
				case 0:
					dx = hatTrampShake / 2;
					break;
				case 1:
					dx = hatTrampShake / 4;
					break;
				case 2:
					dx = -hatTrampShake / 4;
					break;
				case 3:
					dx = -hatTrampShake / 2;
					break;
				}
			}else {
				dx = 0;
			}
		}
		
		// POW chain timer, normally started at 15. On the frame it reaches 9, a ? block or
		// invisible block bumps itself upward with the POW flag, which breaks or empties it.
		if (powBumpTimer > 0) {
			powBumpTimer--;
			
			if (powBumpTimer == 9) {
				if (type == 1 || type == 81 || type == 5) {
					bump(0, false, false, true, false, false);
				}
			}
		}
		
		// Runs on the frame the timer drops to 10, five frames after a start at 15. Each neighbour
		// is bumped away from this tile: left with 2, right 3, up 0, down 1. A neighbour whose
		// bump had an effect gets its own timer so the wave spreads on.
		if (powBumpTimer == 10) {
			
			Tile l = Utils.getTile(Utils.cC(bx - 16, by));
			Tile r = Utils.getTile(Utils.cC(bx + 16, by));
			Tile u = Utils.getTile(Utils.cC(bx, by - 16));
			Tile d = Utils.getTile(Utils.cC(bx, by + 16));
			
			// Bones are excluded, and tiles with a running timer are skipped, so the wave cannot
			// flow back. Types 1 and 81 short-circuit and get the timer without an immediate bump,
			// since they bump themselves at 9.
			if (l != null && l.type != 33 && !(l.powBumpTimer > 0)) {
				if (l.type == 1 || l.type == 81 || l.bump(2, false, false, true, false, false)) {
					if (Utils.isTileActive(Utils.cC(bx - 16, by))) {
						Utils.getTile(Utils.cC(bx - 16, by)).powBumpTimer = 15;
					}
				}
			}
			
			if (r != null && r.type != 33 && !(r.powBumpTimer > 0)) {
				if (r.type == 1 || r.type == 81 || r.bump(3, false, false, true, false, false)) {
					if (Utils.isTileActive(Utils.cC(bx + 16, by))) {
						Utils.getTile(Utils.cC(bx + 16, by)).powBumpTimer = 15;
					}
				}
			}
			
			if (u != null && u.type != 33 && !(u.powBumpTimer > 0)) {
				if (u.type == 1 || u.type == 81 || u.bump(0, false, false, true, false, false)) {
					if (Utils.isTileActive(Utils.cC(bx, by - 16))) {
						Utils.getTile(Utils.cC(bx, by - 16)).powBumpTimer = 15;
					}
				}
			}
			
			if (d != null && d.type != 33 && !(d.powBumpTimer > 0)) {
				if (d.type == 1 || d.type == 81 || d.bump(1, false, false, true, false, false)) {
					if (Utils.isTileActive(Utils.cC(bx, by + 16))) {
						Utils.getTile(Utils.cC(bx, by + 16)).powBumpTimer = 15;
					}
				}
			}
		}
		
		if (type == 33) {
			if (boneBumpTimer > 0) {
				
				boneBumpTimer--;
				
				// Halfway through a bone's bump (timer 10 of 15), neighbouring idle bones on the
				// left and right are bumped too, so a row of bones rattles in sequence.
				if (boneBumpTimer == 10) {
					
					Tile l = Utils.getTile(Utils.cC(bx - 16, by));
					Tile r = Utils.getTile(Utils.cC(bx + 16, by));
					
					if (l != null && l.type == 33 && !(l.boneBumpTimer > 0)) {
						l.bump(0, false, false, false, false, false);
					}
					
					if (r != null && r.type == 33 && !(r.boneBumpTimer > 0)) {
						r.bump(0, false, false, false, false, false);
					}
				}
			}
			
			// The first frame of standing plays one crack sound and starts the crumble. Later
			// frames skip this because the delay counter has started moving.
			if (playerStandingOn && boneDestroyDelay == 0) {
				switch (Utils.randomNum(0, 2)) {
				case 0:
					SoundManager.playSound(SoundManager.bonecrack_1, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 8);
					break;
				case 1:
					SoundManager.playSound(SoundManager.bonecrack_2, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 8);
					break;
				case 2:
					SoundManager.playSound(SoundManager.bonecrack_3, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 8);
					break;
				}
				currentFrame = 1;
				boneDestroy = true;
			}
			
			// A hip drop or spin drill onto the bone ends the move and turns off collision at
			// once, so the player drops through.
			if (playerStandingOn) {
				if (Player.hipDrop > 0 || Player.spinDrill > 0) {
					Player.cancelMoves(true);
					rectActive = false;
				}
			}
			
			if (boneDestroy) {
				boneDestroyDelay++;
			}
			
			// After 30 frames the bone falls 6 px per frame (the timer gains 3 and dy is twice the
			// timer). It breaks when its moved rect meets a solid tile below, bumps that tile from
			// above, and presses a trample switch it lands on.
			if (boneDestroyDelay >= 30) {
				boneDestroyDelay = 30;
				donutFallTimer += 3;
				dy = donutFallTimer * 2;
				rect.y = (int) by + (int) (dy);
				Tile below = Utils.getTile(Utils.cC(bx, rect.y + 16));
				if (below != null && below.rect.intersects(rect) && below.rectActive) {
					SoundManager.playSound(SoundManager.bonebreak, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 8);
					destroy();
					below.bump(1, false, false, false, false, false);
					if (below.type == 25) {
						below.trampleQueuePress = true;
					}
				}
			}else {
				rect.setLocation(bx, by);
			}
		}
		
		if (type == 36) {
			if (platformStarted > 0) {
				if (platformTimer > 0) {
					platformTimer--;
				}
				
				// Moves by speed + 1 per frame once any pause is over. tgx and tgy report that
				// step to whatever reads them; a rising vertical platform reports tgy 0.
				if (platformTimer <= 0) {
				
					if (platformTravelDirecton) {//Side
						dx += platformDir ? (platformSpeed + 1) : -(platformSpeed + 1);
						tgx = platformDir ? (platformSpeed + 1) : -(platformSpeed + 1);
					}else {//Up/Down
						dy += platformDir ? -(platformSpeed + 1) : (platformSpeed + 1);
						tgy = platformDir ? 0 : (platformSpeed + 1);
					}
				
				}
				
				// Meta field 0 is re-read every frame for the width; the rect follows the offset
				// position.
				int size = Integer.parseInt(meta.split(";")[0]);
				
				rect.setSize((size * 16), 16);
				rect.setLocation((int) (bx + dx), (int) (by + dy));
				
				boolean blocked = false;
				
				// A vertical platform checks, for each 16 px column, the cell 48 px above its new
				// top and the cell just below. It also reverses within 48 px of the world top and
				// at the bottom row.
				if (!platformTravelDirecton) {
					for (int i = 0; i < size; i++) {
						if (blockPlatform(Utils.cC((int) (bx + dx + (i * 16)), (int) (by + dy - 48)))) {
							blocked = true;
							platformDir = false;
						}
						if (blockPlatform(Utils.cC((int) (bx + dx + (i * 16)), (int) (by + dy + 16)))) {
							blocked = true;
							platformDir = true;
						}
						
						if (by + dy < 0 + 48) {
							blocked = true;
							platformDir = false;
						}
						if (by + dy > (Main.worldHeight - 1) * 16) {
							blocked = true;
							platformDir = true;
						}
					}
				}else {
					// A horizontal platform checks the cell at its left edge and the cell just
					// past its right edge, and reverses at x 16 and at the last world column.
					if (blockPlatform(Utils.cC((int) (bx + dx), (int) (by + dy)))) {
						blocked = true;
						platformDir = true;
					}
					if (blockPlatform(Utils.cC((int) (bx + dx + (size * 16)), (int) (by + dy)))) {
						blocked = true;
						platformDir = false;
					}
					
					if ((int) (bx + dx) < 16) {
						blocked = true;
						platformDir = true;
					}
					if ((int) (bx + dx + (size * 16)) > (Main.worldWidth - 1) * 16) {
						blocked = true;
						platformDir = false;
					}
				}
				
				// On a blocked frame outside a pause, it waits platformDelay frames and takes a
				// step of plain speed (without the +1) in the new direction, which moves it off
				// the blocking cell.
				if (blocked && platformTimer <= 0) {
					platformTimer = platformDelay;
					if (platformTravelDirecton) {//Side
						dx += platformDir ? platformSpeed : -platformSpeed;
						tgx = platformDir ? platformSpeed : -platformSpeed;
					}else {//Up/Down
						dy += platformDir ? -platformSpeed : platformSpeed;
						tgy = platformDir ? 0 : platformSpeed;
					}
				}
				
			}else if (platformStarted < 0) {
				// A negative value counts up one per frame while dx jitters by a random -2..2. On
				// reaching 0 it becomes 1 and the platform starts moving; a value of -30 shakes
				// for 30 frames.
				int size = Integer.parseInt(meta.split(";")[0]);
				
				rect.setSize((size * 16), 16);
				rect.setLocation((int) (bx + dx), (int) (by + dy));
				
				dx = Utils.randomNum(-2, 2);
				
				platformStarted++;
				
				if (platformStarted == 0) {
					platformStarted = 1;
					dx = 0;
				}
			}else {
				// platformStarted 0 is the idle state for step-to-start platforms: the rect still
				// tracks the tile, but nothing moves.
				int size = Integer.parseInt(meta.split(";")[0]);
				
				rect.setSize((size * 16), 16);
				rect.setLocation((int) (bx + dx), (int) (by + dy));
			}
		}
		
		if (type == 27) {
			// This tile floats 1 px higher unless stood on, so standing on it visibly presses it
			// down.
			dy = playerStandingOn ? 0 : -1;
		}
		
		// By Java precedence this is (player not overlapping and rect off and (a platform other
		// than 17, or type 16)) or (type 17 with its timer below 400). Type 17 therefore regains
		// collision regardless of overlap whenever it is not in its vanished phase.
		if (!rect.intersects(Player.hitbox) && !rectActive && ((platform && type != 17) || type == 16) || (type == 17 && donutFallTimer < 400)) {
			rectActive = true;
		}
		
		if (type == 15) {
			// Editor look for spawn blocks: coin content -1 shows frame 0; other contents show 1
			// before their entity spawns and 2 after.
			if (tileContents == -1) {//Coin
				currentFrame = 0;
			}else {//Something else.
				if (enemySpawned) {
					currentFrame = 2;
				}else {
					currentFrame = 1;
				}
			}
		}
		
		// Pipe and door frames come from meta field 0 on every frame; a pipe also checks for a
		// pending destination change.
		if (Utils.checkGroup(TileID.pipes, type)) {
			currentFrame = Integer.parseInt(meta.split(";")[0]);
			activatePipe();
		}
		
		if (Utils.checkGroup(TileID.doors, type)) {
			currentFrame = Integer.parseInt(meta.split(";")[0]);
		}
		
		if (type == 34) {
			currentFrame = Integer.parseInt(meta.split(";")[0]);
			// Frame 1 of type 34 narrows the rect to 8 px. This runs after the fall check above,
			// which used the frame from the previous update.
			if (currentFrame == 1) {
				rect.setSize(8, 16);
			}
		}
		
		if (type == 13 || type == 56) {
			if (doorShakeAnimation > 0) {
				doorShakeAnimation--;
				
				// Shake offset of ceil(n / 3), alternating sign each frame. From 10 the sequence
				// is -3, +3, -3, +2, -2, +2, -1, +1, -1, 0.
				dx = Math.ceil(doorShakeAnimation / 3.0) * ((doorShakeAnimation % 2 == 0) ? 1 : -1);
				
			}else {
				dx = 0;
			}
		}
		
		if (type == 23) {
			
			// A visible cloud platform collides only while its timer runs. The timer is set to 300
			// by a cap hit or by bump, and on the last frame the cloud poofs back out with a
			// sound.
			rectActive = false;
			
			if (cloudPlatformTimer > 0) {
				if (cloudPlatformTimer == 1 && !hidden) {
					cloudPlatformAnimRad = 5;
					cloudPoof();
					if (Main.rand.nextBoolean()) {
						SoundManager.playSound(SoundManager.cloudin[1], bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					}else {
						SoundManager.playSound(SoundManager.cloudin[0], bx - (int) Main.scrx + dx  + 8, by - (int) Main.scry + dy + 16);
					}
				}
				
				cloudPlatformTimer--;
				rectActive = true;
			}
		}
		
		if (type == 13) {//Door
			
			// Door logic runs only on the anchor (top) cell; the lower cell only mirrors the
			// anchor's frame.
			if (bx == fsrcx && by == fsrcy) {
				
				if (rect.intersects(Player.hitbox) && !hidden) {
					if (Player.lavaBounce <= 0) {
						if (!Main.devBuildActive) {
							// Opening needs an up press while standing on the ground, with no
							// bonk, no door scene running and no shake in progress; it is skipped
							// in the dev build.
							if (Main.upPressed && Player.bonkTimer == 0 && Player.onGround && Main.doorSceneTimer == 0 && doorShakeAnimation == 0) {
								// A door with an empty or missing meta field 1 is locked. It
								// shakes for 10 frames, and the lower door cell for 11, then plays
								// the locked sound.
								if (meta.split(";").length < 2 || meta.split(";")[1].equals("")) {
									doorShakeAnimation = 10;
		
									if (Utils.isTileActive(Utils.cC(bx, by + 16)) && Utils.getTile(Utils.cC(bx, by + 16)).type == 13) {
										Main.world[Utils.cC(bx, by + 16)].doorShakeAnimation = 11;
									}
									
									SoundManager.playSound(SoundManager.doorlocked, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
								}else {
									// Starts a 120-frame door scene. The player's crouch and moves
									// are cancelled, the player faces the door and the cap is
									// recalled; cutsceneDoor marks which door owns the scene.
									Main.doorSceneX = bx;
									
									Main.doorSceneTimer = 120;
									
									Player.crouching = false;
									Player.cancelMoves(true);
									
									cutsceneDoor = true;
									
									SoundManager.playSound(SoundManager.dooropen, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
									
									if (Player.x + 8 <= bx + 8) {
										Player.dir = false;
									}else {
										Player.dir = true;
									}
									Player.forceCapReturn();
								}
							}
						}
					}
				}
				
				//Open Door
				if (Main.doorSceneTimer > 90 && cutsceneDoor) {
					// Opening: over timer 120..91 the frame rises in steps of 2 (timer 119 gives
					// 2, timer 109 gives 4) and is capped at 4. Between 90 and 61 the door stays
					// fully open.
					currentFrame = (int) Math.ceil((30 - (Main.doorSceneTimer - 90)) / 10.0) * 2;
					if (currentFrame > 4) {
						currentFrame = 4;
					}
				}else if (Main.doorSceneTimer > 60 && cutsceneDoor) {
					currentFrame = 4;
				}
				
				//Swap Maps
				if (Main.doorSceneTimer == 60 && cutsceneDoor && Main.dualDoorTeleportFix) {
					// At timer 60, the world swap runs once while the Main flag checked above is
					// set; the flag is cleared below.
					int x;
					int y;
					
					// Fields 2 and 3 give the destination. If both are negative the player is
					// placed at this door; otherwise they are snapped down to the 16 px grid, so
					// 37 becomes 32.
					if (Integer.parseInt(meta.split(";")[2]) < 0 && Integer.parseInt(meta.split(";")[3]) < 0) {//If both are negative, this must be a door with no destination point.
						x = bx;
						y = by;
						Player.x = x;
						Player.y = y;
						cutsceneDoor = false;
					}else {
						x = Integer.parseInt(meta.split(";")[2]);
						y = Integer.parseInt(meta.split(";")[3]);
						
						x -= x % 16;
						y -= y % 16;
						
						Player.x = x;
						Player.y = y;
						
						cutsceneDoor = false;
						
						Main.updateCamera();
					}
					
					// Field 1 is the world to load. The door's destination and its own position
					// are stored in Main.oldDoorStats before trample challenges are cleared and
					// the load starts.
					String path = meta.split(";")[1];
					
					Main.oldDoorStats[0] = Integer.parseInt(meta.split(";")[2]);
					Main.oldDoorStats[1] = Integer.parseInt(meta.split(";")[3]);
					
					Main.oldDoorStats[2] = bx;
					Main.oldDoorStats[3] = by;
					
					Main.dualDoorTeleportFix = false;
					
					Utils.deactivateTrampleSwitches();
					Utils.clearTrampleSwitches();
					
					if (MenuManager.devPipesLoadBetaWorld) {
						SaveManager.loadBetaWorld(path, false);
					}else {
						SaveManager.loadWorld(path, false);
					}
					
					Main.updateMode = "normal";
				}
				
				//Closing door after swapping maps.
				if (Main.doorSceneTimer < 60 && cutsceneDoor) {
					// Closing: the close sound plays at timer 45. The frame falls in steps of 2 as
					// the timer nears 30 (timer 40 gives 2), and at 30 the scene ends and the
					// timer is set to 0.
					if (Main.doorSceneTimer == 45) {
						SoundManager.playSound(SoundManager.doorclose, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
					}
					
					currentFrame = (int) Math.ceil((Main.doorSceneTimer - 30) / 10.0) * 2;
					if (currentFrame > 4) {
						currentFrame = 4;
					}
					
					if (Main.doorSceneTimer == 30) {
						Main.doorSceneTimer = 0;
						cutsceneDoor = false;
					}
					
				}
				
			}else {
				
				// The lower door cell uses the anchor's frame plus one, so the door's top and
				// bottom sprites stay paired through the animation.
				if (bx == fsrcx && by == (fsrcy + 16)) {
					
					if (Utils.getTile(Utils.cC(fsrcx, fsrcy)) != null) {
						currentFrame = Utils.getTile(Utils.cC(fsrcx, fsrcy)).currentFrame + 1;
					}
				}
			}
		}
		
		if (type == 17) {
			
			// Type 17 phases by timer: up to 60 it counts only while stood on (shaking after 30)
			// and resets when left; 61..120 it falls 2 px per step; above 120 it poofs, hides and
			// jumps to 400; 400..999 it waits; at 1000 it reappears at its cell. A tile tied to a
			// challenge whose timer [4] is 0 or below stays hidden.
			if (donutFallTimer >= 1000) {
				donutFallTimer = 0;
				
				hidden = false;
				if (challengeID != 0 && Main.challengeTimers[challengeID][4] <= 0) {
					hidden = true;
				}
				
				rectActive = true;
				rect.y = by;
				
				dy = 0;
				
				SoundManager.playSound(SoundManager.poof, (int) (bx - Main.scrx - (rect.getWidth() / 2)), (int) (by - Main.scry - (rect.getHeight() / 2)));
						
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1, 1, 0.9, 0.9, 10));
				
				Main.effects.add(new Effect(7,  "5", rect.x, rect.y - 4, 0, 0, 0.9, 0.9, 15));
				
				rect.setLocation(bx, by);
			}else if (donutFallTimer >= 400) {//Waiting to respawn.
				// The vanished phase lasts 600 frames, from 400 to 1000, before the respawn branch
				// above runs.
				donutFallTimer++;
				
			}else if (donutFallTimer > 120) {
				// Poof at the end of the fall, after which the tile is hidden and has no collision
				// until it respawns.
				SoundManager.playSound(SoundManager.poof, (int) (bx - Main.scrx - (rect.getWidth() / 2)), (int) (by - Main.scry - (rect.getHeight() / 2)));
				
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, -1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int) rect.getCenterX() - 8, (int) rect.getCenterY() - 8, 1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(7,  "5", rect.x, rect.y - 4, 0, 0, 0.9, 0.9, 15));
				
				donutFallTimer = 400;
				hidden = true;
				rectActive = false;
			}else if (donutFallTimer > 60) {
				// Once falling, the timer advances whether or not the player is still on the tile.
				if (donutFallTimer == 61) {
					SoundManager.playSound(SoundManager.donutfall, bx - (int) Main.scrx + dx + 8, by - (int) Main.scry + dy + 16);
				}
				donutFallTimer++;
				dy = (donutFallTimer - 60) * 2;
				rect.y = (int) by + (int) (dy);
				dx = 0;
			}else {
				// In the resting phase the rect is kept on the cell; leaving the tile resets the
				// count, so the player must stand on it continuously for the fall to start.
				rect.setLocation(bx, by);
				
				if (playerStandingOn) {
					currentFrame = 1;
					donutFallTimer++;
					if (donutFallTimer > 30) {
						dx = Utils.randomNum(-1, 1);
					}
				}else {
					currentFrame = 0;
					donutFallTimer = 0;
				}
			}
		}
		
		// interact sets this to 26 when a hidden coin is revealed. Counting down, it replaces the
		// cell with a type 4 tile when it reaches 1, 25 updates later.
		if (hiddenCoinTransform > 0) {
			hiddenCoinTransform--;
			if (hiddenCoinTransform == 1) {
				transform(4);
			}
		}
		
		// -1 means the coin game has not started. bump sets it to 300 on the first hit and ends
		// the game on the bump after it reaches 0.
		if (coinGameTimer > 0) {
			coinGameTimer--;
		}
		if (coinGameBumpCooldown > 0) {
			coinGameBumpCooldown--;
		}
		
		if (revealHiddenTiles > 0) {
			revealHiddenTiles--;
		}
		
		// Cleared every frame; the code that detects standing sets it again on the next frame, and
		// it must do so before this update.
		if (playerStandingOn) {
			playerStandingOn = false;
		}
	}


	
	/**
	 * Pixel coordinates of the cell, a multiple of 16 for placed tiles. Utils.cC(bx, by) is the
	 * cell's index in Main.world.
	 */
	int bx, by; //block position x y
	int fsrcx, fsrcy; //anchor position of the block
	int type; //type of tile
	String meta; //meta data to be stored, formatted as "meta_;meta_2;..."
	int currentFrame=0, amountOfFrames=1; //current frame (animation) and its amount
	boolean wall=false; //if it is a wall
	/**
	 * Besides bump and shake offsets, these hold the travel of a type 36 platform and the fall of
	 * types 17 and 33. They are added to the draw position and, for the moving types, to the
	 * collision rect.
	 */
	double dx=0,dy=0; //draw offset x/y
	protected int width=1, height=1;
	/**
	 * Squash radius and phase shared by the cloud platform (23), spawner (38) and conveyor (144).
	 * For 144 the radius counts frames and the angle is the scroll offset.
	 */
	double cloudPlatformAnimRad=0.4, cloudPlatformAnimAng=0;
	/**
	 * Bob angle and fade level (0..10) of the type 72 talk bubble, passed to Utils.drawTalkBubble.
	 */
	short ableToTalkAnim=0, ableToTalkFade=0;
	boolean ableToTalkOld=false; //the previous draw state of the "able to talk" speech bubble
	/**
	 * Draws relative to the camera (Main.scrx, Main.scry) plus the dx/dy offsets. Walls are drawn
	 * as a downward column; types with special sprites use cached effect images; everything else
	 * uses Main.cachedTileImages[type][currentFrame]. Dev-only overlays and the stone outline are
	 * drawn on top.
	 */
	protected void drawTile(Graphics2D g) {
		// Without this step, a tile seen in the editor before any update would draw with an unset
		// frame and no rect.
		if (!beforeSeen) { //update once before the first draw
			updateFrame();updateTile();
			beforeSeen=true;
		}
		// Hidden tiles and types 15 and 109 are drawn only in the dev build.
		if (((!hidden&&type!=15&&type!=109) //hidden tiles and types 15/109 are only drawn in dev mode
				|| Main.devBuildActive)) {
			// Half-alpha ghost drawing is used for revealed types 16 and 22, for hidden challenge
			// tiles in the dev build, and as a blink when a tile's challenge timer has under 180
			// frames left.
			boolean ghostEffect=(type==16||type==22)&&revealHiddenTiles>0;
			if (!ghostEffect) ghostEffect=Main.devBuildActive&&challengeID!=0&&hidden;
			// timer % 30 < 15 ghosts the tile for half of every 30-frame cycle, so it flashes
			// faster than the main blink.
			if (!ghostEffect&&challengeID!=0&&Main.challengeTimers[challengeID][4]<180&&Main.challengeTimers[challengeID][4]%30<15) ghostEffect=true;
			if ((type!=16&&type!=22)||(revealHiddenTiles!=0||Main.devBuildActive)) { //types 16 and 22 only when revealed or in dev mode
		if (ghostEffect) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		// The frame is clamped to the last available one so a stale frame from another type cannot
		// index past the cached image array.
		if (wall) {
			if (currentFrame>amountOfFrames-1)currentFrame=amountOfFrames-1;
			
			// This local by is the column cursor and hides the field; this.by is still used where
			// the tile's own row is meant.
			int by=this.by, frame=currentFrame;
			if (type==83) {
				wallrand.setSeed(bx);
				frame=wallrand.nextInt(4);
			}
			boolean stopwalling=false;
			// When the tile above has slope 3 or 4, an extra piece is drawn one cell up to fill
			// the gap under that slope.
			if (Utils.isTileActive(Utils.cC(bx, by-16))&&Utils.getTile(Utils.cC(bx, by-16)).slope>2) {
				g.drawImage(Main.cachedTileImages[type][frame], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy-16, null);
			}
			// The column continues down until the next cell holds a wall or a flat block wall, a
			// surrounded type 145 duct, or the camera bottom, and it never goes past the world's
			// last row.
			while (by<Main.worldHeight*16&&!stopwalling) {
				if (type==83) frame=wallrand.nextInt(4);
				// Tree trunks pick frame 2 at the top end, 0 at the bottom end and 1 in between,
				// based on whether the cells above and below make entities turn around.
				if (type==132) {
					boolean turnsAroundAbove=Entity.checkTurnAround(Utils.cC(bx, by-16));
					boolean turnsAroundBelow=Entity.checkTurnAround(Utils.cC(bx, by+16));
					if (!turnsAroundAbove&&turnsAroundBelow) frame=2;
					else if (!turnsAroundBelow&&turnsAroundAbove) frame=0;
					else frame=1;
				}
				g.drawImage(Main.cachedTileImages[type][frame], bx-(int)Main.scrx+(int)dx, by-(int)Main.scry+(int)dy, null);
				// Only walls and non-sloped tiles in TileID.blockWalls stop the column, so a
				// sloped block below still has wall drawn behind it.
				stopwalling=Utils.isTileActive(Utils.cC(bx, by+16));
				if (stopwalling)stopwalling=Utils.getTile(Utils.cC(bx, by+16)).wall||
						Utils.getTile(Utils.cC(bx, by+16)).slope==0&&Utils.checkGroup(TileID.blockWalls, Utils.getTile(Utils.cC(bx, by+16)).type);
				if (!stopwalling&&Utils.isTileActive(Utils.cC(bx, by+16))) //stop drawing it UNDER the sewer duct
					stopwalling=Utils.getTile(Utils.cC(bx, by+16)).type==145&&Utils.sewerBlock_surrounded(bx,by+16,new int[]{145,109});
				if (!stopwalling&&by>(int)(Main.scry+Main.windowHeight))stopwalling=true;
				by+=16;
			}
			// Marks the source cell of each wall column in the dev build.
			if (Main.devBuildActive)g.drawImage(Main.wallsource, bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
		}
		else if (type==153) {
			// The tank fill is drawn through a clip whose top drops with the deposited count. With
			// 30 coins the clip starts at +14 (full); with 15 it starts at +45.5, truncated to 45;
			// with 0 it starts at +77. The clip is restored before the frame is drawn on top.
			Shape savedClip=g.getClip();
			g.drawImage(Main.cachedEffectImages[77][1], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			g.setClip(bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy+14+(int)(63*(30-Player.starCoins_deposited)/30.0), 96, 96); //fill level by deposited star coins
			g.drawImage(Main.cachedEffectImages[77][2], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			g.setClip(savedClip);
			g.drawImage(Main.cachedEffectImages[77][0], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			// Text width is 8 px per glyph scaled by 2, so the count is centred on x + 48, the
			// middle of the 96 px tank.
			int strwidth=(int)((Main.language?8:8)*Text.getTextLength(String.valueOf(Player.starCoins_deposited))*2.0);
			Text.newText(String.valueOf(Player.starCoins_deposited), (int)(bx-Main.scrx+48-strwidth/2), (int)(this.by-Main.scry+40), 2.0);
			Text.drawTexts(g);
		}
		else if (type==56) {
			// The sprite is offset by (-8, -16) to match the 32x32 collision rect set in
			// updateTile.
			g.drawImage(Main.cachedEffectImages[49][currentFrame], bx-8-(int)Main.scrx+(int)dx, this.by-16-(int)Main.scry+(int)dy, null);
		}
		else if (type==31) {
			// The hat sprite is drawn 8 px to the left, centring its wider image on the cell.
			g.drawImage(Main.cachedEffectImages[26][currentFrame], bx-8-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
		}
		else if (type==74) {
			// The star shard sprite is drawn 2 px left and 1 px up to centre its image on the
			// cell.
			g.drawImage(Main.cachedEffectImages[66][1], bx-2-(int)Main.scrx+(int)dx, this.by-1-(int)Main.scry+(int)dy, null);
		}
		else if (type==23) {
			if (cloudPlatformTimer>0) {
				// Visible clouds are stretched by the wobble. For size 3 with no wobble, the width
				// is 48 and x = bx - (48 - 16) / 2 = bx - 16, matching the wide collision rect.
				int width=(int)(cloudPlatform.getWidth()+Math.cos(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
				int height=(int)(cloudPlatform.getHeight()+Math.sin(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
				int size=Integer.parseInt(meta.split(";")[0]);
				g.drawImage(cloudPlatform, 
						bx-(int)Main.scrx+(int)dx-(width-(int)((size-1)*16/2.0))/2, this.by-(int)Main.scry+(int)dy-(16-height)/2, width, height, null);
			}
			else {
				// The invisible cloud uses a single effect image, centred on its own size as it
				// squashes.
				int width=(int)(Main.cachedEffectImages[20][0].getWidth()+Math.cos(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
				int height=(int)(Main.cachedEffectImages[20][0].getHeight()+Math.sin(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
				g.drawImage(Main.cachedEffectImages[20][0], 
						bx-(int)Main.scrx+(int)dx-(width-Main.cachedEffectImages[20][0].getWidth())/2, this.by-(int)Main.scry+(int)dy-(height-Main.cachedEffectImages[20][0].getHeight())/2, width, height, null);
			}
		}
		else if (type==38) {
			// Uses a 16 px reference height for vertical centring, so the squash grows about the
			// top cell.
			int width=(int)(Main.cachedEffectImages[33][0].getWidth()+Math.cos(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
			int height=(int)(Main.cachedEffectImages[33][0].getHeight()+Math.sin(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
			g.drawImage(Main.cachedEffectImages[33][0], 
					bx-(int)Main.scrx+(int)dx-(width-Main.cachedEffectImages[33][0].getWidth())/2, this.by-(int)Main.scry+(int)dy-(16-height)/2, width, height, null);
		}
		else if (type==36) {
			// The moving platform draws its prebuilt strip at its current offset. In dev builds, a
			// line joins its home cell to its current position.
			g.drawImage(cloudPlatform, bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			if (Main.devBuildActive) {
				g.setColor(Color.GREEN);
				g.drawLine(bx-(int)Main.scrx+8, this.by-(int)Main.scry+8, bx-(int)Main.scrx+(int)dx+8, this.by-(int)Main.scry+(int)dy+8);
			}
		}
		else {
			if (currentFrame>amountOfFrames-1)currentFrame=amountOfFrames-1;
			// Counts as solid above only if the tile is active, not a platform, has collision and
			// is not hidden.
			boolean tileAbove=Utils.isTileActive(Utils.cC(bx, this.by-16));
			if (tileAbove) tileAbove=!Utils.getTile(Utils.cC(bx, this.by-16)).platform&&Utils.getTile(Utils.cC(bx, this.by-16)).rectActive&&!Utils.getTile(Utils.cC(bx, this.by-16)).hidden;
			if (type==7&&!tileAbove) //extra top piece when nothing solid is above
				g.drawImage(Main.cachedEffectImages[78][currentFrame], bx-(int)Main.scrx+(int)dx, this.by-16-(int)Main.scry+(int)dy, null);
			// The default sprite path; the frame was clamped above.
			g.drawImage(Main.cachedTileImages[type][currentFrame], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			// The talk bubble sits above the 32 px type 72 piece, centred at x + 16.
			if (type==72) {
				Utils.drawTalkBubble(g, bx-(int)Main.scrx+(int)dx+16, this.by-(int)Main.scry+(int)dy-4, ableToTalkAnim, ableToTalkFade, ableToTalkOld);
			} else if (type==32&&fireBarFireBalls!=null) {
				// Uses the same pivot and 8 px spacing as the collision update, so the drawn balls
				// match their hit rectangles.
				for (int i=0;i<fireBarFireBalls.length;i++) {
					Point firePoint=Utils.rotateAroundPoint(bx+4, by+4, fireBarAngle, i*8);
					Utils.drawRotatedFireball(fireBarBallAngle, (int)(firePoint.x-Main.scrx+dx), (int)(firePoint.y-Main.scry+dy), g);
				}
			}
		}
		// Dev overlay, hidden while the tool menu is open: pipes and doors get a green box, and
		// their anchor shows the destination world name (or the closed or no-position marker text)
		// with a line to the destination.
		if (Main.devBuildActive&&!Player.dev_toolMenuOpen) {
			boolean hasString=false;
			if (Utils.checkGroup(TileID.pipes, type)||Utils.checkGroup(TileID.doors, type)) {
				g.setColor(Color.GREEN);
				g.drawRect(bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, 16, 16);
				if (bx==fsrcx&&this.by==fsrcy&&meta.split(";").length>3) { //only draw on the block anchor
					// Destination coordinates are rounded to the 16 px grid by integer division,
					// matching the snapping done when the player is moved.
					int fx=Integer.valueOf(meta.split(";")[2])/16*16;int fy=Integer.valueOf(meta.split(";")[3])/16*16;
					hasString=true;
					if (meta.split(";")[1].length()==0)
						Text.newText(Main.language?"CLOSED":"ふさがった", bx-(int)Main.scrx+(int)dx,this.by-(int)Main.scry+(int)dy);
					else if (fx<0&&fy<0)
						Text.newText(meta.split(";")[1]+(Main.language?" NO POS":" いちなし"), bx-(int)Main.scrx+(int)dx,this.by-(int)Main.scry+(int)dy);
					else {
						Text.newText(meta.split(";")[1], bx-(int)Main.scrx+(int)dx,this.by-(int)Main.scry+(int)dy);
						g.drawLine(bx-(int)Main.scrx+(int)dx+8, this.by-(int)Main.scry+(int)dy+8, fx-(int)Main.scrx+(int)dx+8, fy-(int)Main.scry+(int)dy+8);
					}
				}
			}
			// The challenge ID label moves below the destination label when both are shown, by 8
			// or 9 px depending on language.
			if (challengeID!=0)
				Text.newText(String.valueOf(challengeID), bx-(int)Main.scrx+(int)dx,this.by-(int)Main.scry+(int)dy+(hasString?(Main.language?8:9):0));
		}
		// The conveyor overlay is drawn once, from the cell 48 px right of the anchor. The clip
		// covers the strip from 2 px inside the anchor for 61 px, and two copies of the image
		// placed side by side scroll at twice cloudPlatformAnimAng.
		if (type==144&&bx==fsrcx+48) {
			Shape clipBefore=g.getClip();
			g.setClip(bx-(int)Main.scrx-48+2,this.by-(int)Main.scry,61,16);
			int width=Main.cachedEffectImages[73][0].getWidth();
			g.drawImage(Main.cachedEffectImages[73][0], (int)(bx+cloudPlatformAnimAng*2)-(int)Main.scrx, this.by-(int)Main.scry, null);
			g.drawImage(Main.cachedEffectImages[73][0], (int)(bx+cloudPlatformAnimAng*2+width)-(int)Main.scrx, this.by-(int)Main.scry, null);
			g.setClip(clipBefore);
		}
		// The hat indicator hovers 26 px above, bobbing ±8 px with the platformTimer phase.
		if (type==53&&platformStarted>1&&Player.wireBuilt&&Main.endingScene<=0) {
			g.drawImage(Main.hatIndicator,bx-(int)Main.scrx, this.by-(int)Main.scry-26+(int)(Math.sin(platformTimer/360.0*Math.PI*2)*8), null);
		}
		// Draws the edge overlay for stone and wooden-pipe types; drawOutline returns at once for
		// any other type.
		drawOutline(g, bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy);
		// Restores full opacity so ghosting does not spill into tiles drawn afterwards.
		if (ghostEffect) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
			}
		}
	}

	/**
	 * A 0x0 rect, which is how the field is created, marks a tile that has never been set up. This
	 * runs updateFrame once, turns off collision for doors and spawn blocks, and allocates
	 * fireball rects for type 32.
	 */
	protected void initializeTilebox() {
		if (rect.width==0&&rect.height==0) { //if that rect has never been written to:
			rect.setSize(16, 16);
			updateFrame();
			// Doors and spawn blocks never take part in block collision.
			if (type==13||type==15) rectActive=false;
			// Ball rects start off screen at (-8, -8) and are placed on the first updateTile. The
			// count comes from meta field 2, the same field updateFrame reads.
			if (type==32)  {
				fireBarFireBalls=new Rectangle[Integer.parseInt(meta.split(";")[2])];
				for (int i=0;i<fireBarFireBalls.length;i++)fireBarFireBalls[i]=new Rectangle(-8, -8, 8, 8);
			}
			// Runs after updateFrame so the type 0 palette offset is added to the neighbour-chosen
			// frame.
			updatePallete();
		}
	}
	
	/**
	 * Called from bump for upward hits on empty bricks. Entities flagged for removal and those in
	 * EntityID.nonKillables are skipped.
	 */
	private void brickBlockKO() { //knocks out killable entities on top of this block
		for (int i=0;i<Main.entities.size();i++) {
			// This hits entities within 16 px of bx horizontally whose hitbox bottom is below
			// by-4 and above the bottom edge of this block.
			double bottom = Main.entities.get(i).y+Main.entities.get(i).hitboxoffsety+Main.entities.get(i).hitboxheight;
			if (!Main.entities.get(i).toBeKilled&&Main.entities.get(i).x>bx-16&&Main.entities.get(i).x<bx+16&&bottom>by-4&&bottom<by+16) {
				// Entities of non-killable types keep standing even when inside the band.
				if (!Utils.checkGroup(EntityID.nonKillables, Main.entities.get(i).type))
				Main.entities.get(i).knockout();
			}
		}
	}
	


	/**
	 * coinsFromCoinGameTimer counts coins paid by one coin-game block. Once it is above 13, the
	 * next bump ends the game, giving a mushroom for content 2, so a block pays at most 14 coins.
	 */
	protected int coinGameTimer = -1, coinsFromCoinGameTimer = 0;
	/**
	 * A crate survives two hits and breaks on the third, or at once with kocrate.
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
		// Handles a hit in direction bumpdir (0 from below, so items appear above; 1 from above; 2
		// left; 3 right) and returns whether it had an effect. The POW chain uses that result to
		// decide whether to spread. The flags mark cap trample, rock buster, POW helmet, togezoo
		// and crate knockout hits.
		boolean effect = false;
		
		// With cap hack 6, a trample hit or a hit made while the cap is not thrown converts type
		// 41 to 1 and type 40 to 4. A plain downward hit is excluded.
		if (Player.cap_currentHack == 6 && (bumpdir != 1 || captrample) && (captrample || !Player.cap_thrown)) {
			if (type == 41) { transform(1); effect = true; return effect; }
			if (type == 40) { transform(4); effect = true; return effect; }
		}
		
		// A POW hit removes an invisible block outright instead of revealing it.
		if (type == 5 && powhelmet) {
			destroy();
			return true;
		}
		if ((type == 1 || type == 81) && powhelmet) { // POW helmet: bump the neighbouring tiles too
			// The chain here runs immediately, with the same rules as the powBumpTimer step in
			// updateTile: neighbours are bumped outward and tiles whose bump had an effect get
			// timer 15.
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
		// Togezoo hits break types 2 and 3 regardless of contents.
		if (togezoo && (type == 2 || type == 3)) {
			destroy();
			return true;
		}
		
		// A cap trample under hack 4 queues a press on a type 25 switch above this tile.
		if (Utils.getTile(Utils.cC(bx,by-16)) != null && captrample && Player.cap_currentHack == 4 && Utils.getTile(Utils.cC(bx,by-16)).type == 25) {
			Main.world[Utils.cC(bx,by-16)].trampleQueuePress = true;
		}
		// Icicles drop on a downward hit or a hack 7 cap trample, but only when their anchor holds
		// positive contents. A missing anchor returns early without effect.
		if (type == 34 && (bumpdir == 1 || (captrample && Player.cap_currentHack == 7))) {
			if (Utils.getTile(Utils.cC(fsrcx, fsrcy)) == null) return effect;
			boolean ableToFall = Utils.getTile(Utils.cC(fsrcx, fsrcy)).tileContents > 0;
			if (ableToFall) {
				effect = true;
				SoundManager.playSound(SoundManager.kick, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+16);
				SoundManager.playSound(SoundManager.iciclefall, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+16);
				Main.entities.add(new Entity(12, bx, by));
				Utils.destroyFurn(this);
			}
		}
		// Bones crack on hits from above (starting the drop) or below (bumping with a 15-frame
		// timer that later spreads to neighbouring bones); side hits do nothing.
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
				// Set through Main.world, which holds this same tile here, so the bump offset
				// animates in updateTile.
				Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
				boneBumpTimer = 15;
			}
		}
		// Bricks, rock-buster hits on type 39 and POW hits on type 81 break or pay out according
		// to tileContents.
		if (type == 1 || (type == 39 && rockblockbuster) || (type == 81 && powhelmet)) {
			effect = true;
			switch (tileContents) {
				case 0: // No Content
					// An upward hit on an empty brick knocks out entities standing on it before
					// the brick is removed.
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
					Main.effects.add(new Effect(1,bx+0,by-(bumpdir == 0 ? 16 : -28),0,bumpdir == 0 ? -5 : 1,1,bumpdir == 0 ? -0.3 : 1,30));
					if (Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
					} else { Player.coins++; }
					// transform replaces this cell with a new type 3 tile, so the timer below is
					// set on the replacement through Main.world, not on this object.
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					break;
				case 2: // Coin Game (Coin)
					// The first hit starts a 300-frame game. Hits within 4 frames of the previous
					// one return early without paying, which limits payouts to one per 4 frames.
					if (coinGameTimer == -1) coinGameTimer = 300;
					if (coinGameBumpCooldown > 0) return effect;
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					// The first hit after the timer runs out pays a final coin and turns the block
					// into type 3.
					if (coinGameTimer == 0) {
						Main.effects.add(new Effect(1,bx+0,by-(bumpdir == 0 ? 16 : -28),0,bumpdir == 0 ? -5 : 1,1,bumpdir == 0 ? -0.3 : 1,30));
						if (Main.cheatCoinDeath) {
							Player.deathCause = 6;
							Player.damagePlayer(9, false);
						} else { Player.coins++; }
						SoundManager.playSound(SoundManager.coin);
						transform(3);
					} else if (coinsFromCoinGameTimer>13) {
						// After 14 coins, the next hit gives a mushroom and spends the block; with
						// bumpdir 1 the mushroom goes below with the "down" meta.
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
					// Mushrooms appear one cell above for hits from below and two cells down for
					// hits from above.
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
					// The vine grows up from the cell above, or down from the cell below on a
					// downward hit.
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
					// Same timing rules as the coin game above, but each hit drops a coin entity
					// (type 5) instead of adding to the player's count.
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
		if (type == 2 || type == 16) {
			effect = true;
			switch (tileContents) {
				// Random content spawns entity 0..4 with the "?block" meta, 24 px above or below
				// depending on direction.
				case -1: // Random item
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
					SoundManager.playSound(SoundManager.emerge, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy);
					transform(3);
					Main.world[Utils.cC(bx, by)].bumpTimer[bumpdir] = 7;
					Main.entities.add(new Entity(Utils.randomNum(0,4), "?block", bx, by+(bumpdir == 0 ? -24 : 24)));
					break;
				// Contents 0 and 1 both pay one coin for these types.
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
					// For these block types, a hit after the coin-game timer has run out spends
					// the block without paying a coin.
					if (coinGameTimer == -1) coinGameTimer = 300;
					if (coinGameBumpCooldown > 0) return effect;
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+8,by-(int)Main.scry+dy+8);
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
					// Item contents empty type 6 blocks without transforming them; the block
					// stays, and later hits reach the default branch.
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
				// Empty blocks only bounce and emit a random effect 14 variant, thrown upward or
				// downward for vertical hits and sideways ±28 px for side hits.
				default: // Hit ?BORES that are depleted
					SoundManager.playSound(SoundManager.blockhit, bx-(int)Main.scrx+dx+4, by-(int)Main.scry+dy+4);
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
			crateHealth--;

			// A knockout hit sets health to -1 so the crate breaks regardless of the hits left.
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
						// The coin count is chosen by Utils.randomNum(3, 5), evaluated again on
						// each loop check.
						for (int i = 0; i < Utils.randomNum(3, 5); i++) Main.entities.add(new Entity(5, (bumpdir==1 ? "drnd" : "rnd"), bx, by));
						break;
				}
				this.destroy();
			}
		}
		if (type == 23) {
			// Hitting a visible cloud from above restarts its 300-frame timer and wobble.
			if (cloudPlatformTimer>0 && bumpdir == 1) {
				effect = true;
				cloudPlatformTimer = 300;
				cloudPlatformAnimRad = 5;
			}
		}
		if (type == 24) {
			if (captrample) {
				// This local meta hides the field and carries the launch direction letter: u, d, l
				// or r.
				String meta = bumpdir == 0 ? "u" : "d";
				if (bumpdir == 2) meta = "l";
				if (bumpdir == 3) meta = "r";
				Main.entities.add(new Entity(7, meta, bx, by));
				// A cap trample throws the POW block as entity 7 instead of triggering it.
				destroy();
			} else {
				destroy();
				SoundManager.playSound(SoundManager.powblock, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
				SoundManager.playSound(SoundManager.powblockbg, bx-(int)Main.scrx+dx+8, by-(int)Main.scry+dy+8);
				Main.screenShake += 10;
				Main.screenShakeY = 30;
				Main.effects.add(new Effect(8, bx, by, 0, 0, 0.9, 0.9, 10));
				// A normal hit sets off the POW: screen shake, a burst effect and Utils.POW.
				Utils.POW();
			}
			effect = true;
		}
		return effect;
	}

	//TODO:
	//clean this puppy

	
	//top hat trampoline
	short hatTrampOpen = 0;
	
	//interact with cap/player
	protected void interact(boolean sides, boolean cap) {
		// Handles a touch (cap false) or a cap hit (cap true) for the types that react to contact.
		// Several blocks can apply to one tile; the pole check runs for any tile, and the type 107
		// block returns early.
		int num;
		
		
		//cap thru broken blocks
		if(type == 143 && cap && currentFrame == 0) {
			// A cap hit on an intact type 143 spawns entity 60, moves the tile to frame 1 and
			// reflects the cap, so it reacts once.
			Entity e = new Entity(60, bx, by);
			Main.entities.add(e);
			currentFrame = 1;
			Player.reflectCap(SoundManager.metalbust[0], false);
		}
		
		// Touching rope raises the soaked timer to at least 300 frames without shortening a longer
		// one.
		if(type == 134 && !cap) {
			if(Player.soakedTimer < 300) {
				Player.soakedTimer = 300;
			}
		}
		
		if(type == 125 && cap) {
			
			// A 1 in 10 chance gives entity 0 with the "nc" meta; otherwise a coin entity spawns.
			// The candle is then removed and the cap reflected.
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
				// Challenge progress counts regular coins only when the challenge's collectable
				// type ([1]) is 0 and its timer is running.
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
				// Invisible coins count toward challenges whose collectable type is 1.
				if(Main.challengeTimers[challengeID][1] == 1) {
					Main.challengeTimers[challengeID][3] += 1;
				}
			}

			Main.effects.add(new Effect(9, "4", bx+4, by+4, 0, 0, 0.9, 0.9, 15));
			// The note pitch rises with challenge progress. The index is progress minus one,
			// clamped to 0..16, so the third coin plays note[2]; outside a challenge note[0]
			// plays.
			if(challengeID != 0 && Utils.getTrampleSwitchTime(challengeID) > 0) {
				num = Main.challengeTimers[challengeID][3] - 1;
			} else {
				num = 0;
			}
			if(num > 16) {num = 16;}
			if(num < 0) {num = 0;}
			SoundManager.playSound(SoundManager.note[num]);
			// The coin is hidden rather than removed, so the tile object stays in the world.
			hidden = true;
		}
		if(type == 74) {
			Main.effects.add(new Effect(9, "4", bx+4, by+4, 0, 0, 0.9, 0.9, 15));
			// The touch that finds four shards already held resets the count, spawns the reward at
			// (bx + offsetX, by + offsetY), and pans the camera there for 180 frames with
			// applause.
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
		// Climbing is allowed only when the tile two cells below is also a pole, that is, from the
		// lower part of a pole.
		if(Utils.getTile(Utils.cC(bx, by+32)) != null) { //are we at the bottom of a pole?
			if(Utils.getTile(Utils.cC(bx, by+32)).pole) {
				validclimb = true;
			}
		}
		
		if(pole && (validclimb) && Main.upPressed) {
			// Climbing starts only when the player is free of wall jumps, lava bounce, backflips,
			// hip drops, rolling, spins, drills and side somersaults, is not crouching unless in a
			// long jump, and holds nothing.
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
			// Reveals once. The 26-frame countdown in updateTile then turns the cell into a coin
			// tile.
			if(hiddenCoinTransform == 0) {
				Main.effects.add(new Effect(1, "grv", bx+0, by-16, 0, -3.5, 1, -0.3, 26));
				SoundManager.playSound(SoundManager.coinreveal, (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 8);
				hiddenCoinTransform = 26;
			}
		}
		
		//cloud platform
		if(type == 23) {
			// Only a cap travelling outward reveals an invisible cloud, for 300 frames (5 * 60).
			if(cap && cloudPlatformTimer <= 0 && Player.cap_throwDirection) {
				Player.reflectCap(SoundManager.cap_hit_alt, false);
				cloudPlatformTimer = 5 * 60;
				cloudPlatformAnimRad = 5;
				cloudPoof();
				SoundManager.playSound(SoundManager.cloudout, (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 16);
				SoundManager.playSound(SoundManager.cloudpop, (bx-(int)Main.scrx+dx) + 8, (by-(int)Main.scry+dy) + 16);
			}
		}
		
		if(type == 25 || type == 73) { //trample tiles
			
			// Cap hits on either switch type count only while the cap is going out.
			if(cap && Player.cap_throwDirection) { //where cap throw hits
				// Any piece of the multi-cell switch forwards to its anchor, which owns the
				// challenge state.
				if(type == 73) { //squish tile
					
					//get time on timer
					num = Utils.getTrampleSwitchTime(Utils.getTile(Utils.cC(fsrcx, fsrcy)).trampleChallenge);
					
					if(num <= 0 && !Utils.getTile(Utils.cC(fsrcx, fsrcy)).trampleUsed) {
						Utils.getTile(Utils.cC(fsrcx, fsrcy)).trampleQueuePress = true;
						
						//hold scarecrow
						Player.cap_scarecrowHold = Utils.getTile(Utils.cC(fsrcx, fsrcy)).trampleChallenge + 1;
						// The cap is parked on the switch as a scarecrow at per-hack offsets from
						// HackID. cap_scarecrowHold stores challenge + 1, so 0 means no hold.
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
					
					// For the single-cell switch a cap hit only queues the press; updateTile
					// starts the challenge.
					if(num <= 0 && !trampleUsed) {
						trampleQueuePress = true;
					}
				}
			}
		}
		
		if(type == 31 && cap) { //top hat trampoline
			if(Player.cap_throwDirection) {
				// A cap hit opens the hat for 480 frames (60 * 8) and reflects the cap.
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
			// Only dialogue IDs listed in DialogueID.preventRetriggerCapMan can start. Their flag
			// in Player.collectedCapManText is set on the first touch, and an ID missing from the
			// table keeps alreadyTriggered true and starts nothing.
			boolean alreadyTriggered = true;
			try{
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
				// Non-numeric meta is logged and the interaction ends.
				System.err.println("Cap Man Trigger has bad meta: \"" + meta + "\"");
				return;
			}
		}
		
	}
	//poof
	protected void destroy() {
		// Spawns per-type debris, then unregisters the global update and clears the cell. The
		// object itself survives, and callers that keep running after this act on a tile no longer
		// in the world.
		int effect = 0;
		
		if(type == 1 || type == 81)  {
			effect = 0;
			if(Background.pallete == 1) {effect = 17;}
			// When more than 40 effects exist, a breaking type 81 spawns two pieces instead of
			// four.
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
		// Runs for every type, so any tile leaving the world is removed from
		// Main.globalUpdateBatch.
		Utils.removeGlobalUpdateFlag(bx, by);
		Main.world[Utils.cC(bx, by)] = null;
	}
	protected void transform(int newType) {
		// The replacement comes from the positioned constructor with meta "0", so contents, timers
		// and challenge ID of this tile are not carried over.
		Main.world[Utils.cC(bx, by)] = new Tile(newType, bx, by);
	}


	//-------------------------subroutines-------------------------

	protected static String contentsToString(int t, int ctype) {
		// Builds the label for a tile's contents value. Spawner-like types (15, 25, 38, 73, 74)
		// treat t as an entity ID and look up EntityID.names; the icicle type 34 has its own two
		// labels; all other types use the content-code table.
		boolean spawn = ctype == 15;
		String r = "UNKNOWN";
		if (!spawn && ctype != 25 && ctype != 38 && ctype != 73 && ctype != 74) {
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
				// Column 0 is used when Main.language is true, otherwise column 1. An unknown ID
				// keeps the "UNKNOWN" label.
				r = EntityID.names[t][(Main.language ? 0 : 1)];
			} catch (Exception e) {
				
			}
		}
		return r;
	}

	/**
	 * Decides whether the cell at index i stops a moving platform. The platform's own cell,
	 * springs (types 4 and 22), other moving platforms, spawn blocks, walls and hidden tiles
	 * (except type 37) never block.
	 */
	boolean blockPlatform(int i) {
		if (i == Utils.cC(bx, by)) {
			return false;
		}
		boolean r = Utils.isTileActive(i);
		if (r) {
			if (Utils.getTile(i).type == 4 || Utils.getTile(i).type == 22) {
				return false;
			}
		}
		if (r) {
			r = !(Utils.getTile(i).type == 36 || Utils.getTile(i).type == 15);
		}
		if (r) {
			r = !(Utils.getTile(i).hidden == true && Utils.getTile(i).type != 37);
		}
		if (r) {
			r = !(Utils.getTile(i).wall);
		}
		return r;
	}

	/**
	 * Serialises as "type:meta:challengeID:bx:by:fsrcx:fsrcy:" with a trailing colon. For example,
	 * a type 1 block at (32, 48) with contents 3, no challenge and itself as anchor gives
	 * "1:3:0:32:48:32:48:".
	 */
	protected String saveTile() {
		String m = meta;
		// Block types whose contents change during play save tileContents as their whole meta, so
		// a spent or altered block saves its current state.
		if (type == 2 || type == 16 || type == 1 || type == 39 || type == 41 || type == 6 || type == 71 || type == 81) {
			m = String.valueOf(tileContents);
		}
		if (type == 15 || type == 74) {
			// The split limit of 2 keeps everything after the first field intact, including any
			// semicolons in enemyMeta.
			m = String.valueOf(tileContents) + ";" + m.split(";", 2)[1];
		}
		if (type == 25) {
			// Switch metas are rebuilt with tileContents in its slot (6 for type 25, 7 for 73).
			// When the optional camera fields are missing, the shorter form without them is
			// written.
			try {
				m = String.valueOf(meta.split(";")[0]) + ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" +meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5] + ";" + tileContents + ";" + meta.split(";")[7] + ";" + meta.split(";")[8] + ";" + meta.split(";")[9] + ";" + meta.split(";")[10] + ";"+ meta.split(";")[11] + ";"+ meta.split(";")[12];
			} catch (ArrayIndexOutOfBoundsException e) {
				m = String.valueOf(meta.split(";")[0]) + ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" +meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5] + ";" + tileContents + ";" + meta.split(";")[7] + ";" + meta.split(";")[8] + ";" + meta.split(";")[9];
			}
		}
		if (type == 73) {
			try {
				m = String.valueOf(meta.split(";")[0]) + ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" +meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5] + ";" + meta.split(";")[6] + ";" + tileContents + ";" + meta.split(";")[8] + ";" + meta.split(";")[9] + ";" + meta.split(";")[10] + ";"+ meta.split(";")[11] + ";" + meta.split(";")[12] + ";" + meta.split(";")[13];
			} catch (ArrayIndexOutOfBoundsException e) {
				m = String.valueOf(meta.split(";")[0]) + ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" +meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5] + ";" + meta.split(";")[6] + ";" + tileContents + ";" + meta.split(";")[8] + ";" + meta.split(";")[9] + ";" + meta.split(";")[10];
			}
		}

		// The meta is written as-is between colons, so a colon inside meta would shift every later
		// field of the saved line.
		String r =  String.valueOf(type) + ":" + (m) + ":" + challengeID + ":" + bx + ":" + by + ":" + fsrcx + ":" + fsrcy + ":";
		return r;
	}


	private void drawOutline(Graphics2D g, int sx, int sy) {
		// Only stone, sloped stone and wooden pipe types get an outline.
		if (type != 94 && type != 123 && type != 147 && type != 131 && type != 152) {
			return;
		}
		int f = 0;

		// Uses the same side table and slope rule as the bridge/castle frames in updateFrame, but
		// counts types 94, 95, 123, 147, 131 and 152 as connected.
		int[] attach = {94, 95, 123, 147, 131, 152};

		boolean t = Utils.isTileActive(Utils.cC(bx, by - 16)); if (t) t = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx, by - 16)).type);
		boolean b = Utils.isTileActive(Utils.cC(bx, by + 16)); if (b) b = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx, by + 16)).type);
		boolean l = Utils.isTileActive(Utils.cC(bx - 16, by)); if (l) l = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx - 16, by)).type);
		boolean r = Utils.isTileActive(Utils.cC(bx + 16, by)); if (r) r = Utils.checkGroup(attach, Utils.getTile(Utils.cC(bx + 16, by)).type);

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

		if (slope != 0) {
			f = 8 + slope;
		}

		// The outline frame is drawn from effect image set 68 at the same screen position as the
		// tile.
		g.drawImage(Main.cachedEffectImages[68][f], sx, sy, null);
	}


	/**
	 * Puffs from the centre of the current rect: four diagonal smoke particles and four sparkles
	 * moving along the axes at 1.5 px.
	 */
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

	/**
	 * Same puff pattern centred on an arbitrary point, for callers that have no tile.
	 */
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


	/**
	 * Meant to be called every frame; it acts on the frame Main.pipeSceneTimer equals 90 while
	 * flagged. Meta fields: 1 world path, 2 and 3 destination, 4 exit direction.
	 */
	protected void activatePipe() {
		if (flagToPipeActivate == false) {
			return;
		}
		if (Main.pipeSceneTimer == 90) {
			flagToPipeActivate = false;

			// Destinations are snapped to the 16 px grid by integer division. Both fields equal to
			// -999 means the player stays where they are.
			int spawnx = (int) (Integer.parseInt(meta.split(";")[2]) / 16) * 16;
			int spawny = (int) (Integer.parseInt(meta.split(";")[3]) / 16) * 16;

			if (Integer.parseInt(meta.split(";")[2]) == -999 && Integer.parseInt(meta.split(";")[3]) == -999) {
				Player.crouching = false;
			} else {
				Player.crouching = false;

				// Exit direction 0 puts the player half a cell right and one cell up; 1 puts them
				// half a cell right; 2 and 3 use the snapped point as-is. The camera is then moved
				// to the player.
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
			
			// An empty world path keeps the player in the current world after any repositioning;
			// otherwise the beta or normal world is loaded according to the dev menu flag.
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
		// The positioned constructor anchors the copy to its own cell and runs setVars with meta
		// "0". Only meta, contents and challenge ID are copied before updateFrame re-parses the
		// real meta.
		Tile t = new Tile(type, bx, by);

		t.meta = meta;
		t.tileContents = tileContents;
		t.challengeID = challengeID;
		// The frame is reset so updateFrame recomputes it from the copied meta and the current
		// neighbours, rather than keeping this tile's animation state.
		t.currentFrame = 0;
		t.updateFrame();

		return t;
	}

	public Tile deepClone() {
		// Copies more than clone: slope, anchor, spawn offsets and enemyMeta as well. Timers,
		// flags and animation state start fresh from the constructor.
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
