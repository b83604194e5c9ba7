import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * One cell of a level. The constructors set the position and source fields first and then call
 * setVars, so setVars can read them.
 */
public class Tile
{
	int type;
	int fsrcx;
	int fsrcy;
	int currentFrame = 0;
	int amountOfFrames = 1;
	Rectangle rect = new Rectangle(0,0,0,0);
	boolean rectActive = true;
	boolean wall = false;
	double dx = 0;
	double dy = 0;
	/**
	 * Four timers are kept per tile, indexed 0 to 3.
	 */
	int[] bumpTimer = new int[4];
	final static double BUMP_LENGTH = 10;
	final static double BUMP_HEIGHT = 16;
	String meta;
	protected int tileContents = CONTENTS_NOTHING;
	protected int lastUpdateFrame = -1; //Used for deltatime
	protected int coinGameTimer = -1;
	protected int coinsFromCoinGameTimer = 0;
	protected int coinGameBumpCooldown = 0;
	protected int slope = 0;
	protected boolean platform = false;
	protected boolean pole = false;
	protected int width = 1;
	protected int height = 1;
	boolean multipart = false;
	
	//Special info to do with addon tiles/tweaker tiles
	int bx;
	int by;
			
	//Used for level tiles
	boolean cutsceneDoor = false;
	boolean noSlope = false; //Disables proper slope code, for enemies and items.
	
	int spawnOffsetX = 0;
	int spawnOffsetY = 0;
	String enemyMeta = "";
	boolean enemySpawned = false;
	boolean dataOnlyTile = false; //Used for underwater merging code, the underwater tile copy shouldn't get updates, or even exist. It just holds data about what's on top of it.
	int donutFallTimer = 0;
	boolean playerStandingOn = false;
	boolean hidden = false;
	double traction = 1; //How slippery it is. Normal blocks are 1.
	boolean flagToPipeActivate = false;
	short doorShakeAnimation = 0;
	short hiddenCoinTransform = 0;
	short revealHiddenTiles = 0;
	int cloudPlatformTimer = 0;
	BufferedImage cloudPlatform = null;
	double cloudPlatformAnimRad = 0.4;
	double cloudPlatformAnimAng = 0;
	int challengeID = 0;
	
	//Trampolines
	int trampleTime = 0;
	int tramplePersist = 0;
	int trampleReset = 0;
	int trampleChallenge = 0;
	int trampleCollectableType = 0;
	int trampleCollectableAmount = 0;
	boolean trampleUsed = false;
	boolean trampleCompleted = false;
	int[] cameraHighlightData = new int[3];
	boolean trampleQueuePress = false;
	
	int material = MATERIAL_BASIC; //Determines the particles that show up by default.
	
	int burnerTime = 0;
	int burnerCounter = 0;
	boolean globalUpdates = false; //Equivelent of starting tile timer for shell tiles that don't use timers.
	
	short hatTrampOpen = 0;
	byte hatTrampShake = 0;
	double hatTrampRotate = 0;
	
	//Fireball Cannon only:
	double fireBarAngle = 0;
	double fireBarBallAngle = 0;
	double fireBarChange = 0; //This rotates the firebar angle at the above amount every frame. You should be using this to change the angle, not anything else.
	byte fireBarBallAmount = 0;
	/**
	 * This has no initializer and stays null until something assigns it.
	 */
	Rectangle[] fireBarFireBalls;
	
	//Used exclusively for bone blocks to animate bumping and disintegration (to bones below)
	short boneBumpTimer = 0;
	boolean boneDestroy = false;
	short boneDestroyDelay = 0;
	
	double platformSpeed = 0;
	boolean platformTravelDirecton = false;
	int platformDelay = 0;
	boolean platformStepToStart = false;
	boolean platformDir = true;
	int platformTimer = 0;
	double tgx;
	double tgy;
	byte platformStarted = 1;
	
	//MAGIC HATS
	int magicHatDelay = 0;
	int magicHatTimer = 0;
	short magicHatMaxEntity = 8;
	
	//POW Blocks
	short powBumpTimer = 0;
	
	//Cannon blocks
	byte cannonDir = 0;
	
	//Checkpoints
	short checkpointTriggerCooldown = 0;
	short checkpointAnim = 0;
	short ableToTalkAnim = 0;
	short ableToTalkFade = 0;
	short talkCooldown = 0;
	boolean ableToTalkOld = false;

	byte crateHealth = 3;
	
	/**
	 * One generator is shared by every tile, so all tiles draw from the same sequence.
	 */
	static Random wallrand = new Random();
	
	//IN-EDITOR RENDERING ONLY:
	boolean beforeSeen = false;

	//Tile materials.
	protected static final int MATERIAL_BASIC = 0;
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
	protected static final int CONTENTS_NOTHING = 0;
	protected static final int CONTENTS_1COIN = 1;
	protected static final int CONTENTS_COINGAME = 2;
	protected static final int CONTENTS_HEART = 3;
	protected static final int CONTENTS_LIFEUPHEART = 4;
	protected static final int CONTENTS_BEANSTALK = 5;
	protected static final int CONTENTS_CAPBEANSTALK = 6;
	protected static final int CONTENTS_COINDROP = 7;

	/**
	 * Without a position, bx and by become -999, and fsrcx and fsrcy copy that -999. This is the
	 * only constructor that passes false as the last argument to setVars.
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
	 * The source coordinates match the position, and meta defaults to "0".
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
	 * This is the only constructor that passes placer through to setVars. The others always pass
	 * false.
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
	 * The source coordinates come from t's bx and by, not from its fsrcx and fsrcy. t must not be
	 * null.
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
		switch (this.type)
		{
			// This adds to the frame instead of assigning it, so the result depends on
			// currentFrame before the call. For example, frame 1 with palette 2 becomes 11.
			case 0: currentFrame += Background.pallete * 5; break;
			case 1:
			case 5:
			case 81:
			// These types use the palette index directly as the frame, whatever frame was set
			// before.
			case 93: currentFrame = Background.pallete; break;
			default: break;
		}
	}
	
}
