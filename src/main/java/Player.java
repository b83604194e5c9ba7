import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

// This file is an excerpt of the Player class. It holds the static state for the player's
// movement, jumps, throws, cap, collectibles, checkpoints and developer tools, and the constructor.
public class Player {
	//Declare/initialize variables
	protected static double x = 0;
	protected static double y = 0;
	protected static double xv = 0;
	protected static double yv = 0;
	/**
	 * java.awt.Rectangle(width, height) puts the box's corner at (0,0) with width 16 and height
	 * 32. The corner stays there until it is moved.
	 */
	protected static Rectangle hitbox = new Rectangle(16,32);
	protected static boolean onGround = false;
	protected static int coins = 0;
	protected static int hp = 3;
	protected static boolean lifeUpHeart = false;
	protected static int hpLocationTimer = 0;
	protected static int hpShake = 0;
	protected static int invincibilityFrames = 0;
	protected static boolean newZPress = true;
	protected static boolean newXPress = true;
	protected static boolean newCPress = true;
	protected static boolean newEnterPress = true;
	protected static boolean dir = false;
	private static double walkTimer = 0;
	protected static boolean crouching = false;
	protected static int hipDrop = 0;
	protected static int hipDropJumpTimer = 0;
	protected static boolean diving = false;
	protected static int bonkTimer = 0;
	private static int currentFrame = 0;
	protected static int hpLifeUpAnimation = 0;
	protected static boolean sliding = false;
	protected static int wallJumpTimer = 0;
	/**
	 * Evaluates to 0.35 * 5 = 1.75. It is final, unlike speedCap below, which starts equal to it
	 * and can be reassigned.
	 */
	protected static final double BASE_SPEED_CAP = 0.35 * 5;
	protected static double speedCap = BASE_SPEED_CAP;
	protected static final double SPEED_CAP_CHANGE_RATE = 0.2;
	protected static boolean longJumping = false;
	protected static int longJumpType = 0;
	protected static int oldFrame = 0;
	protected static boolean rolling = false;
	protected static double rollSpin = 0;
	protected static int rollSpeedCooldown = 0;
	protected static int repeatJumpType = 1;
	protected static int repeatJumpWindow = 0;
	protected static boolean tripleJumping = false;
	protected static boolean doubleJumping = false;
	protected static int skidTimer = 0;
	protected static boolean sideSomersault = false;
	protected static boolean backflip = false;
	protected static int flipCount = 0;
	protected static int onSlope = 0;
	protected static boolean toBonk = false;
	protected static boolean newDownPress = false;
	protected static boolean newUpPress = false;
	protected static boolean oldCrouching = false;
	protected static int spinning = 0;
	protected static int spinAnimation = 0;
	protected static int spinDrill = 0;
	/**
	 * There are only two slots, index 0 or 1, and both start at zero.
	 */
	protected static int[] mashCooldowns = new int[2];
	protected static boolean newLeftPress = false;
	protected static boolean newRightPress = false;
	protected static int spinMash = 0;
	protected static int heldItem = 0;
	protected static int itemX = 0;
	protected static int itemY = 0;
	protected static int headX = 0;
	protected static int headY = 0;
	protected static int kickTimer = 0;
	protected static int infiniteLoopFix = 0;
	protected static int spinEffectTimer = 0;
	protected static boolean climbing = false;
	protected static int climbTileBX = 0;
	protected static int climbTileBY = 0;
	protected static boolean poleFlipReady = false;
	protected static int throwCapTimer = 0;
	protected static int catchCapTimer = 0;
	protected static int repeatCatchTimer = 0;
	protected static int repeatCatch = 0;
	protected static int capSpinEffectTimer = 0;
	protected static boolean upThrow = false;
	protected static boolean downThrow = false;
	protected static boolean vaulted = false;
	protected static int noThrowTimer = 0;
	protected static boolean wallJumped = false;
	protected static int additionalThrowTimer = 0;
	protected static int noSpinTimer = 0;
	protected static int coinLossBumpTimer = 0;
	protected static int deathCause = 0;
	protected static int hipDropThrowTimer = 0;
	protected static double traction = 1;
	protected static int longJumpMoveCooldown = 0;
	protected static int startRunningTimer = 0;
	protected static int startRunTime = 15;
	protected static boolean forcedCrouch = false;
	protected static int climbCeilingBumpTimer = 0;
	protected static boolean tryTripleJumpCelebration = false;
	protected static int celebrationTimer = 0;
	protected static int fallDistance = 0;
	protected static int hardFallTimer = 0;
	/**
	 * Both of these arrays have exactly two int slots that start at zero, so they must be indexed
	 * 0 or 1.
	 */
	static int[] standingOnMaterials = new int[2];
	static int[] standingOnType = new int[2];
	
	static int soakedTimer = 0;
	static int inLiquid = 0;
	
	static int lavaBounce = 0;
	
	static Tile tileGlue = null;
	static int unstickGlue = 0;
	
	static char deathAction = 'n';
	static int headCapCurrentFrame = 0;
	
	static int fuse = 0;
	
	/**
	 * Java fills these boolean arrays with false, so nothing counts as collected at start. An
	 * index past an array's length throws ArrayIndexOutOfBoundsException; here valid indexes are 0
	 * to 89.
	 */
	protected static boolean[] collectedCoins = new boolean[90];
	protected static boolean[] collectedStamps = new boolean[90];
	/**
	 * Holds 210 entries, more than the coin and stamp arrays, so the same index range does not fit
	 * all three.
	 */
	protected static boolean[] collectedCheckpoints = new boolean[210];
	/**
	 * Holds 3*10*2 = 60 entries, so valid indexes are 0 to 59.
	 */
	protected static boolean[] collectedCapManText = new boolean[3*10*2];
	/**
	 * Holds 6*10 = 60 entries.
	 */
	protected static boolean[] collectedLocations = new boolean[6*10];
	/**
	 * Holds 3*10 = 30 entries.
	 */
	protected static boolean[] collectedHacks = new boolean[3*10];
	protected static String recentCheckpointWorld = "";
	protected static boolean recentCheckpointBeta = false;
	protected static int recentCheckpointX = 0;
	protected static int recentCheckpointY = 0;
	protected static int recentCheckpointWorldLocation = 0;
	protected static int specialGetScene = 0;
	protected static int specialGetObject = 0;
	protected static int specialGetHand = 0;
	protected static int starShard = 0;
	protected static byte moonBattery = 2;
	protected static int reserveHack = 0;
	protected static double mapX = 0;
	protected static double mapY = 0;
	protected static boolean vaultBalloon = false;
	protected static boolean musicBox = false;
	protected static int stompInvincibility = 0;
	/**
	 * This is a byte constant. In arithmetic with the int counters such as stompInvincibility it
	 * widens to int.
	 */
	protected static final byte STOMP_IFRAMES = 5;
	protected static short introAngle = 0;
	protected static boolean controlsDisabled = false;
	protected static int starCoins_held = 0;
	protected static int starCoins_deposited = 0;
	protected static boolean hasMap = false;
	protected static boolean wireBuilt = false;
	protected static int delayCapEnc = 0;
	protected static boolean electroPlayer = false;
	protected static boolean musicBoxHidden = false;
	protected static int hintCoin = 0;
	protected static int hintStamp = 0;
	protected static boolean bipInItem = false;
	protected static int phonePaid = 0;
	
	protected static int cap_currentFrame = 0;
	protected static int cap_spinAnimation = 0;
	protected static double cap_x = 0;
	protected static double cap_y = 0;
	protected static double cap_xv = 0;
	protected static double cap_yv = 0;
	/**
	 * This is a separate Rectangle of the same 16 by 32 size, so changing the cap's box never
	 * changes the player's hitbox.
	 */
	protected static Rectangle cap_hitbox = new Rectangle(16,32);
	protected static boolean cap_onGround = false;
	protected static boolean cap_thrown = false;
	protected static boolean cap_throwDirection = false;
	protected static int cap_framesThrown = 0;
	protected static int cap_framesOnGround = 0;
	protected static int cap_framesHeld = 0;
	protected static boolean cap_dir = false;
	protected static double cap_spinAngle = 0;
	protected static int cap_waitTimer = 0;
	protected static boolean cap_hacking = false;
	protected static int cap_currentHack = 0;
	protected static int cap_timeUntilKick = 0;
	protected static int cap_hacksReq = 0;
	protected static boolean cap_pull = false;
	protected static int cap_hackScene = 0;
	protected static int cap_hackShake = 0;
	protected static int cap_hackShakeR = 0;
	protected static int cap_hackDamage = 0;
	protected static int cap_homeGrab = 0;
	protected static boolean cap_homed = false;
	protected static boolean cap_queueReflectReaction = false;
	protected static int cap_reflectAmount = 0;
	protected static int cap_scarecrowHold = 0;
	protected static int cap_facing = 0;
	protected static int cap_directlyBlink = 0;
	
	//Vars for Dev Menu
	private static int dev_timeHeld = 0;
	/**
	 * Each dev tool field gets its own Tile instance, so changing the current tool does not change
	 * either reserve.
	 */
	protected static Tile dev_currentTool = new Tile(0, "dataONLY", -999, -999);
	private static int dev_toolCooldown = 0;
	protected static boolean dev_toolMenuOpen = false;
	protected static Tile dev_reserveToolA = new Tile(0, "dataONLY", -999, -999);
	protected static Tile dev_reserveToolB = new Tile(0, "dataONLY", -999, -999);
	protected static Point[] dev_panelCorner = {new Point(-1,-1), new Point(-1,-1)};
	protected static int dev_panelSelect = 0;
	protected static Tile[] dev_copyWorld = null;
	protected static Dimension dev_copyWorldSize = new Dimension(-1,-1);
	protected static Point dev_pipeToLink = null;
	protected static String dev_pipeToLinkLevel = null;
	protected static int dev_pipeToLinkType = -1;

	/**
	 * All player state is static, so this constructor writes the one shared position, and a second
	 * Player replaces what an earlier one saw. The int arguments widen into the double fields, so
	 * a new player always starts on whole-unit coordinates.
	 */
	Player(int x, int y) {
		Player.x = x;
		Player.y = y;
	}
}
