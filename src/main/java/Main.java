/*
 * Runs the whole game from one AWT Canvas. The constructor loads fonts, sounds, images and
 * pre-rendered caches, reports progress to a WorkerThread, shows an undecorated JFrame and then
 * enters gameLoop, which has no exit. Each frame, doGameUpdates advances the static state for the
 * current updateMode ("startup", "main_menu", "normal", "credits", "hiscore" or "loading"), and
 * doDraw then renders that same mode into the back buffer before it is shown. Key bindings set
 * held flags such as ZPressed, plus one-shot Player.new*Press flags that update code clears once
 * it acts on them. Scene timers kept in static fields count frames and drive cutscenes, fades and
 * circle transitions in both passes.
 */
import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;
import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import kuusisto.tinysound.TinySound;
/**
 * Canvas subclass that owns the window and draws through a two-buffer BufferStrategy. Almost every
 * field is static, so Player, SoundManager, MenuManager, Utils and the other classes read and
 * write the same game state directly.
 */
public class Main extends Canvas {
	private static final long serialVersionUID = 1L;
	/**
	 * Created in gameLoop once the canvas is displayable. Each frame takes a Graphics2D from it,
	 * draws, shows and disposes.
	 */
	private BufferStrategy strategy;
	
	/**
	 * Static so that updateWindowSize can resize and re-centre the frame from inside the per-frame
	 * update.
	 */
	private static JFrame container;
	/**
	 * Content pane with a null layout. Besides holding this canvas, it carries the InputMap and
	 * ActionMap that setKeyBindings fills.
	 */
	private static JPanel panel;
	
	// Frame rate counters
	private int lastFPSTime = 0;
	/**
	 * Frames counted since the last one-second mark. The count is copied into fpsDisplay and reset
	 * to 0 once the accumulated time passes one second.
	 */
	private int fps;
	/**
	 * Frames counted over the last full second. doDraw shows it as "FPS-" text when showFrames is
	 * on.
	 */
	protected static int fpsDisplay;
	
	// Random number generator
	static Random rand = new Random();
	
	// Game speed multiplier
	protected static double timeFlow = 1;
	
	// World settings
	protected static final int NES_WIDTH = 256, NES_HEIGHT = 240;
	/**
	 * Level size in 16-pixel tiles. The camera clamps use worldWidth * 16 and worldHeight * 16 as
	 * the pixel extent, so 200 tiles give 3200 pixels.
	 */
	protected static int worldWidth = 200, worldHeight = 200;
	/**
	 * Name of the loaded level. doDeathSceneUpdates compares it with the checkpoint's level to
	 * decide whether a respawn must reload a world.
	 */
	protected static String worldName = "";
	protected static boolean worldBeta = false;
	/**
	 * worldLocation indexes LocationID.names or namesj in the location banner, and an out-of-range
	 * index falls back to "???". worldTimer is the challenge countdown in frames:
	 * updateBrosChallenge decrements it and doDraw shows it as worldTimer / 60 seconds.
	 */
	protected static int worldMapX, worldMapY, worldWarpX, worldWarpY, worldLocation=0, worldTimer=0; 
	/**
	 * Challenge flags. Once the challenge is beaten, the music fade counter runs down from 180 by
	 * one per frame. The timer shake is a pixel offset for the countdown display; it is set to 8
	 * on each coin drain and decremented back to 0.
	 */
	protected static boolean bros_challengeBeaten; protected static int bros_challengeMusicFade = 180; protected static boolean bros_challengeActive=false; protected static int bros_challengeTimerShake;
	
	/**
	 * Starts true, so the first doGameUpdates rebuilds the key bindings. Setting it again makes
	 * the next frame rebind from Controls.keyBindings.
	 */
	protected static boolean toResetKeys = true;
	/**
	 * Held-key state written by ControlDown and ControlUp and read once per frame by the update
	 * and camera code. upPressed is declared further down.
	 */
	protected static boolean downPressed=false, leftPressed=false, rightPressed=false, ZPressed=false, XPressed=false, CPressed=false, enterPressed=false;
	
	// Screen draw location
	protected static double scrx, scry, scrxadj, scryadj;
	
	// Client Size
	protected static int windowWidth = 512; protected static int windowHeight = 480;
	
	// Current gravity value
	protected static double gravity = 0.2;
	
	// Shiny flash timer
	protected static int shinyFlashTimer=0;
	
	// Coordinates of the hp bar in-game
	protected static int hpx, hpy;
	
	//Screen shake modifiers
	protected static int screenShake=0, screenShakeY=0, oldScreenShake=0;
	
	// Music suppression toggle
	protected static boolean supressMusic=false;
	
	// More about music
	protected static int musicVolume=80;
	/**
	 * While above 0, the normal-mode update runs doOverrideUpdates in place of the world
	 * simulation, using up one count per frame. A camera highlight sets it to 180.
	 */
	protected static int worldPause=0;
	/**
	 * Target music volume, in percent, while supressMusic is true. musicVolume steps toward it
	 * each frame. The update tail resets it to 30 before its priority rules pick a value.
	 */
	protected static int suppressedVolume=30;
	// End music stuff
	
	// Hp meter flash timer
	protected static int hpBlinkTimer=0;
	
	// Hold counters for up and down
	protected static int holdDown=0, holdUp=0;
	
	// Update mode
	protected static String updateMode = "startup";
	
	// Width and height scaling ratios
	protected static double ratioW=1, ratioH=1;
	
	/**
	 * Starts true, so the first frame sizes the window through updateWindowSize. Setting it again
	 * applies a changed aspect ratio or fullscreen flag on the game thread.
	 */
	protected static boolean toUpdateResolution = true;
	
	/**
	 * Frame counter for the startup screens, counting up from -600. The disclaimer shows until 0,
	 * which is 600 frames or 10 seconds at the 60 fps target. The warning screen shows from 1, and
	 * the main menu opens at 600.
	 */
	protected static int startScreenTimer = -10 * 60;
	
	// Death scene timer
	protected static int deathSceneTimer = 0;
	
	// Pause toggle
	protected static boolean paused=false;
	
	// Pipe scene
	protected static int pipeSceneTimer = 0;
	protected static boolean pipeSceneFast = false;
	/**
	 * Pipe scene state. In this class only pipeSceneTimer is read: it pauses tutorial triggers and
	 * trample switches, and between 120 and 60 it drives a circle transition around the player.
	 */
	protected static int pipeSceneX = 0, pipeSceneDir = 0, pipeSceneDirEnd=0;
	
	// Door scene
	protected static int doorSceneTimer=0, doorSceneX=0;
	/**
	 * Shows the dev build logo and tools, stops the challenge timer and the chest spawn, and makes
	 * the next normal-mode frame mark the current file as a cheat file.
	 */
	protected static boolean devBuildActive=false;
	/**
	 * When this is false at the end of an update, the door tile recorded in oldDoorStats is
	 * flagged as a cutscene door. The update then sets it back to true, so each false value lasts
	 * exactly one frame.
	 */
	protected static boolean dualDoorTeleportFix = true;
	
	// Camera highlight scene
	protected static int cameraHighlightSceneTimer=0, cameraHLSX, cameraHLSY, queueApplause=0;
	
	// Wind effect
	protected static double windSpeed = 0, targetWindSpeed = 0;
	
	// Intro cutscene
	protected static int introCutscene=0;
	/**
	 * Countdown started at 120 by a Z skip in updateIntroScene. When it reaches 90, the intro
	 * jumps to 171. doDraw shows a circle closing from 120 to 90 and opening from 89 to 60 around
	 * that jump.
	 */
	protected static int introCutsceneSkip=0;
	
	// File loading
	protected static int loadFileTimer=0;
	/**
	 * Save path handed to SaveManager.loadFile when loadFileTimer reaches 90.
	 */
	protected static String loadFileFile = "";
	protected static boolean loadFileBeta = false;
	
	// Tutorial scene
	protected static int tutorialScene=0;
	
	// Tutorial scene trigger: text timer before appearing
	protected static int tutorialSceneTrigger=0;
	
	// Tutorial scene variables
	protected static int tutorialSceneX=0, tutorialSceneY=0, tutorialScenePose=0, tutorialSceneCap=0, tutorialScenePipeType=0;
	
	// Stillness counters
	protected static int stillTime=0;
	/**
	 * Frames left for the location name and hint banner. It only decreases in doOverrideUpdates,
	 * and only while scene messages are stored. doDraw slides the banner by
	 * smoothLerp(stillTimePrompts / 60).
	 */
	protected static int stillTimePrompts = 0;
	
	// Deposit scene
	protected static int depositScene=0, depositSceneDestX, depositSceneDestY=0, depositComment=0;
	
	// Wire building scene
	protected static int buildWireScene=0;
		
	// Map... and Luigi's cap...
	protected static int givePlayerMap=0, givePlayerLuigi=0;
	
	// End scene
	protected static int endSceneDestX, endSceneDestY=0, endingScene=0, endSceneStartX, endSceneStartY=0, endSceneHoldGame=0;
	protected static final double END_SCENE_CAPTURE_SPEED = 60;
	/**
	 * Set once the player has held right long enough during the ending capture. It releases the
	 * hold, and the ending countdown then carries on to the credits.
	 */
	protected static boolean endSceneHoldGameWon = false;
	
	// Options menu master volume
	protected static int masterVolume = 3;
	
	// Debug option
	protected static boolean showFrames = false;
	
	// Autosave enabler
	protected static boolean autosaveOn=true;
	
	// Delay for the first coin sound
	protected static int coinFirstDelay = 0;
	
	// Specific highlight scene mode variables
	protected static int talkCameraHighlightSceneTimer=0, talkCameraHighlightSceneTimerSecond=0, talkCameraHLSX=-1, talkCameraHLSY=-1, talkCameraHLMode=0, talkCameraHLSXSecond=-1, talkCameraHLSYSecond=-1;
	
	// Music and language
	protected static boolean musicOn = true;
	/**
	 * When non-empty, initGameplay loads this file through the load transition instead of starting
	 * the loading worker.
	 */
	protected static String lastSavePath = "";
	
	protected static int tapSpeed = 15;
	
	// Fullscreen boolean
	protected static boolean fullscreen=false;
	
	// Aspect ratio
	protected static int aspectRatio = 2;
	
	// Now for fun stuff!
	protected static int currentMusic = -1;
	protected static int worldMusic = -1;
	/**
	 * Selects which background animation counters doGameUpdates advances. Only values 0, 4, 7, 8,
	 * 10 and 11 have branches.
	 */
	protected static int currentBackground = 0;
	/**
	 * Above 0, updateCamera clamps the view to the level edges.
	 */
	protected static int bordersActive = 0;
	/**
	 * Frames left for the large item title. While it runs, each frame zeroes checkpointTextTimer,
	 * so a checkpoint banner is cut off.
	 */
	protected static int specialTitleTimer = 0;
	/**
	 * Title and subtitle drawn by doDraw while specialTitleTimer runs.
	 */
	protected static String specialGetName = null, specialGetNameSub = null;
	/**
	 * Frames left for the checkpoint banner. It fades in from 180 to 170 and fades out over its
	 * last 100 frames.
	 */
	protected static int checkpointTextTimer = 0;
	protected static String checkpointName = null;
	
	/**
	 * When true, the tail of doGameUpdates leaves music and sound volume alone, so other code can
	 * set them.
	 */
	protected static boolean bossControllingMusic = false;
	/**
	 * While set, and outside dev builds, any player x past 3800 is moved back by 800 pixels with
	 * the cap recalled.
	 */
	protected static boolean mysteryTeleport = false;
	
	protected static long lastPlayed = 0; // Time of the last play session
	
	/**
	 * Frames since the credits began. loadCredits runs at 1, the credits sound starts at 60, and
	 * the high-score screen takes over after 1080.
	 */
	protected static int creditsTimer=0;
	/**
	 * Credit lines read by loadCredits. Unused slots stay null, and the draw loop stops at the
	 * first null. The array is cleared when the high-score screen starts.
	 */
	protected static String[] credits;
	
	/**
	 * Frame counter for the high-score screen. Its meaning depends on hiScoreMode, and the update
	 * jumps it between fixed points as well as counting it up.
	 */
	protected static int hiScoreTimer=0;
	
	/**
	 * Play time in update frames. bestGameTime starts at 324000, which is 90 minutes at 60 frames
	 * per second.
	 */
	protected static long gameTime=0;
	/**
	 * Set when the ending capture is won, which freezes gameTime for the high-score comparison.
	 */
	protected static boolean gameTimeStopped=false;
	
	/**
	 * Marks a file touched by dev tools. The high-score draw then sets gameTime to Long.MAX_VALUE,
	 * so no new record is shown or stored.
	 */
	protected static boolean cheatFile = false;
	/**
	 * gameClear is set by a won ending capture. It stops the tutorial scene's dialogue and the
	 * dev-build cheat marking.
	 */
	protected static boolean cheatCoinDeath = false, cheatPermanentMusicBox=false, cheatInfiniteBatteries=false, gameClear=false;
	
	// First clear time
	protected static long bestGameTime = 324000L;
	
	// For seasons
	protected static boolean sakuraFlurries = false;
	protected static boolean iceCoastFlurries = false;
	
	// Game version
	protected static final String VERSION = "1.0.4";
   
	/**
	 * Counts of numbered image files per folder. Each array below gets one extra slot. The loaders
	 * for tiles, effects, entities, items, hacks and map tiles fill only indexes 0 to count - 1,
	 * so the last slot stays null.
	 */
	public static final int NUMBER_OF_TILES = 157;
	public static final int NUMBER_OF_EFFECTS = 81;
	public static final int NUMBER_OF_ENTITIES = 73;
	public static final int NUMBER_OF_BACKGROUNDS = 56;
	/**
	 * The player, cap and scene frame arrays are filled to their full length, so count + 1 frames
	 * are cut from each sheet.
	 */
	public static final int NUMBER_OF_PLAYER_FRAMES = 206;
	public static final int NUMBER_OF_PLAYER_CAP_FRAMES = 126;
	public static final int NUMBER_OF_PLAYER_CAPPY_FRAMES = 27;
	public static final int NUMBER_OF_ITEMS = 9;
	public static final int NUMBER_OF_HACKS = 13;
	public static final int NUMBER_OF_MAP_TILES = 13;
	
	// Dev build stuff
	public static boolean DEV_BUILD=false;

	public static final boolean SAY_TITLE = true;

	public static final boolean RESTRICT_MAX_ASPECT_RATIO = true;
	public static final double SOUND_VOLUME=1;
	public static final String PROJECT_NAME="Super Mario Odyssey Safari";

	public static final boolean DEV_PAUSE_CAMERA=false;
	
	public static final int GIVE_ME_COINS = 0;
	
	public static final boolean OGG_SOUNDTRACK=true;

	public static final boolean DEV_BUILD_IS_A_CHEAT = true;
	public static final boolean BYPASS_STAR_COIN_LIMIT = false;
	public static final boolean DRAW_UI = true;
	
	// Current world array
	protected static Tile[] world  = new Tile[worldWidth * worldHeight];
	
	// Tiles queued for update
	protected static ArrayList<Tile> tileUpdateBatch = new ArrayList<Tile>();
	/**
	 * Pixel positions of tiles updated every frame wherever the camera is. doDraw draws them when
	 * they are in view or, for types 32 and 153, within their reach of it.
	 */
	protected static ArrayList<Point> globalUpdateBatch = new ArrayList<Point>();
	protected static ArrayList<Point> globalUpdateRemovalQueue = new ArrayList<Point>();
	/**
	 * Tiles with a running trample countdown. The normal update ticks each one, spawns its enemy
	 * once the challenge target is met, and removes it when the countdown ends.
	 */
	protected static ArrayList<Tile> trampleSwitches = new ArrayList<Tile>();
	
	// Timers for level parts that rely on timing
	protected static int[][] challengeTimers = new int[31][5];
	
	// Master arrays
	protected static ArrayList<Effect> effects = new ArrayList<Effect>();
	/**
	 * Effects drawn after entities, the cap and the player, so they appear in front of them.
	 */
	protected static ArrayList<Effect> effectsFront = new ArrayList<Effect>();
	/**
	 * Every entity in the level. Each frame only those near the screen, plus bosses, are updated.
	 */
	protected static ArrayList<Entity> entities = new ArrayList<Entity>();
	
	// Tile images
	protected static BufferedImage[] tileImages = new BufferedImage[NUMBER_OF_TILES+1];
	
	// Effect images
	protected static BufferedImage[] effectImages = new BufferedImage[NUMBER_OF_EFFECTS+1];
	
	// Player images
	protected static BufferedImage[] playerFrames = new BufferedImage[NUMBER_OF_PLAYER_FRAMES+1];
	protected static BufferedImage[] playerFramesL = new BufferedImage[NUMBER_OF_PLAYER_FRAMES+1];
	protected static BufferedImage[] playerCapFrames = new BufferedImage[NUMBER_OF_PLAYER_CAP_FRAMES+1];
	
	protected static BufferedImage[] playerCappySceneFrames = new BufferedImage[NUMBER_OF_PLAYER_CAPPY_FRAMES+1];
	
	// Entity images
	protected static BufferedImage[] entityImages  = new BufferedImage[NUMBER_OF_ENTITIES+1];
	
	// Background images
	protected static BufferedImage[][] backgroundImages  = new BufferedImage[NUMBER_OF_BACKGROUNDS+1][1];
	
	// Item images
	protected static BufferedImage[] itemImages = new BufferedImage[NUMBER_OF_ITEMS+1];
	
	// Hack images
	protected static BufferedImage[] hackImages = new BufferedImage[NUMBER_OF_HACKS+1];
	
	// Map tile images
	protected static BufferedImage[] mapTileImages = new BufferedImage[NUMBER_OF_MAP_TILES+1];
	
	// HP animations
	protected static BufferedImage[] hp = new BufferedImage[12];
		
	// for the ui.
	protected static BufferedImage[] uibar = new BufferedImage[8];
	/**
	 * Cut from another sheet with the same nine-piece layout as uibar; the cut positions are in
	 * loadImages.
	 */
	protected static BufferedImage[] uibar2 = new BufferedImage[8];
	protected static BufferedImage[] uibar3 = new BufferedImage[8];
	protected static BufferedImage[] uibar4 = new BufferedImage[8];
	protected static BufferedImage[] uibar5 = new BufferedImage[8];
	        
	// introducing the cappy!
	protected static BufferedImage[] cappytext = new BufferedImage[4];
		
	
	// Font images!
	protected static BufferedImage[] fontImages = new BufferedImage[4];
	/**
	 * Font sheets used when language is false.
	 */
	protected static BufferedImage[] fontImagesJ = new BufferedImage[4];
		
	// Startup images
	protected static BufferedImage[] startupImages = new BufferedImage[4];
	
	// Mario portraits
	protected static BufferedImage[] marioPortraitImages = new BufferedImage[23];
	
	// In-game image for the title logo
	protected static BufferedImage logo=null;
	
	// In-game images for the title logo (again, but for dev builds)
	protected static BufferedImage devbuildlogo=null;
	protected static BufferedImage devbuildlogoj=null;
	
	// Dev tooling
	protected static BufferedImage[] devToolImages = new BufferedImage[2];
	
	// Pre-rendered images
	protected static BufferedImage[][] cachedTileImages;
	/**
	 * Pre-rendered frames indexed [type][frame]. doDraw uses the larger side of the current frame
	 * as the culling margin.
	 */
	protected static BufferedImage[][] cachedEffectImages;
	protected static BufferedImage[][] cachedEntityImages;
	
	// Wall tile source image
	protected static BufferedImage wallsource=null;
	/**
	 * Gradient stretched behind the location banner at up to 40 percent opacity.
	 */
	protected static BufferedImage textgradient=null;
	
	// Speech bubbles
	protected static BufferedImage[] talkBubbles = new BufferedImage[2];
	
	// Blank health
	protected static BufferedImage hpnone=null;
	
	// Coin icon
	protected static BufferedImage coinicon=null;
	
	// Fireball animation array
	protected static BufferedImage[] fireball360 = new BufferedImage[360];
	
	// Pre-rendered map tiles
	protected static BufferedImage[][] cachedMapTileImages;
	
	// Map-only images
	protected static BufferedImage[] marioMap=new BufferedImage[2],
									moonBattery=new BufferedImage[3],
									slot=new BufferedImage[2],
									mapbackground=new BufferedImage[2];
	protected static BufferedImage warpMarker=null;
	protected static BufferedImage[] arrows = new BufferedImage[4];
	
	// Star coin
	protected static BufferedImage[] starcoin=new BufferedImage[2];
	
	// Music box image
	protected static BufferedImage musicBox=null;
	
	// Player intro image
	protected static BufferedImage[] player_intro=new BufferedImage[4];
	
	// Save menu images
	protected static BufferedImage[] saveImages=new BufferedImage[9];
	
	// Timer image
	protected static BufferedImage timer=null;
	
	// Ending images
	protected static BufferedImage[] endpic=new BufferedImage[7];
	
	// Star image
	protected static BufferedImage star=null;
	
	// Stamp images
	protected static BufferedImage[] stamp=new BufferedImage[2];
	/**
	 * Twenty-three stamp images, read from /ui/stamps/1.png to 23.png with alpha removed.
	 */
	protected static BufferedImage[] stampImages=new BufferedImage[23];
	
	// Hat indicator image
	protected static BufferedImage hatIndicator=null;
	
	// Toad house images
	protected static BufferedImage[] toadHouse=new BufferedImage[3];
	
	/**
	 * Loads everything on the calling thread in a fixed order, reporting progress to the startup
	 * WorkerThread, then shows the frame and runs gameLoop. Because gameLoop has no exit, this
	 * constructor does not return normally.
	 */
	protected Main() {
		
	// load dynamic font images
	try {loadFontImages();} catch(Exception e) {System.err.println("Font image loading failed.\n");e.printStackTrace();}
	// Runs after the font images are read. A font load failure is printed and startup carries on,
	// leaving those slots null.
	Text.initCharArray();

	// Start the startup worker thread
	WorkerThread startup = new WorkerThread();
	// Mode 3 shows load progress. run() is called directly rather than from a new thread, so each
	// progress report finishes before the next load step begins.
	startup.workMode = 3;
	startup.run();
	
	// create a frame to contain our game
	container = new JFrame();
	container.setBackground(Color.BLACK);
	// Undecorated, so the frame has no title bar. Closing goes through the window listener below.
	container.setUndecorated(true);
	
	// get the content pane
	panel = (JPanel) container.getContentPane();
	panel.setBackground(Color.BLACK);
	
	// set up the resolution of the game
	panel.setPreferredSize(new Dimension(windowWidth,windowHeight));
	// A null layout keeps the canvas at exactly the bounds set here and in updateWindowSize.
	panel.setLayout(null);
	
	// set up canvas size (this) and add to background (panel)
	setBounds(0,0,windowWidth,windowHeight);
	panel.add(this);
	
	// Tell AWT not to bother repainting canvas since that will
	// be done using graphics managed magic
	setIgnoreRepaint(true);
	
	// pack the window and center it on the screen
	container.pack();
	container.setResizable(false);
	// Centres on the environment's centre point. updateWindowSize later re-centres on half the
	// screen size.
	GraphicsEnvironment gx = GraphicsEnvironment.getLocalGraphicsEnvironment();
	Point center = gx.getCenterPoint();
	
	// Places the frame so the canvas middle sits on that point. For example, a 512x480 canvas with
	// a centre at (960, 540) goes to (704, 300).
	container.setLocation(center.x-getWidth()/2,center.y-getHeight()/2);
	// The title comes from PROJECT_NAME, although the undecorated frame shows no title bar.
	container.setTitle(PROJECT_NAME);
	container.pack();
	
	
	// add a listener to respond to the user closing the window by 
	// clicking on the x
	container.addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent e) {
			// Stops the TinySound mixer before the process exits.
			TinySound.shutdown();
			System.exit(0);
		}
	});
	
	// add some code that waits for user interaction
	addKeyListener(new Controls());
	// Input arrives through both the Controls KeyListener and the panel's key bindings. The
	// bindings set the same static flags through ControlDown and ControlUp.
	setKeyBindings();
	
	// request focus so key events are handled by this canvas 
	requestFocus();
	
	// Progress values from 5 to 99 are passed as strings in meta, each followed by a direct run()
	// call.
	startup.meta = String.valueOf(5);
	startup.run();
	
	// TinySound must be initialised before SoundManager.loadSounds loads any audio through it.
	TinySound.init();    
	
	// Load all sounds first
	SoundManager.loadSounds(startup);
	
	
	startup.meta = String.valueOf(30);
	startup.run();
	
	// load all the non-dynamic images
	try {loadImages(startup);} catch(Exception e) {System.err.println("Image loading failed.\n");e.printStackTrace();}
	
	startup.meta = String.valueOf(40);
	startup.run();
	
	// Initialize req tile params before generating all of the tile images
	TileID.initReqTileParams();
	
	// Tile parameters are set up before the tile caches below are generated from them.
	startup.meta = String.valueOf(45);
	startup.run();
	
	// Now we can pre-generate all tiles
	cachedTileImages=Utils.getAllTileImages();
	
	startup.meta = String.valueOf(50);
	startup.run();
	
	// Now we can pre-generate all effects
	cachedEffectImages=Utils.getAllEffectImages();
	
	startup.meta = String.valueOf(55);
	startup.run();
	
	// Now we can pre-generate all entities
	cachedEntityImages=Utils.getAllEntityImages();
	
	startup.meta = String.valueOf(60);
	startup.run();
	
	// And finally, we can put all the map tiles
	cachedMapTileImages=Utils.getAllMapTileImages();
	
	startup.meta = String.valueOf(70);
	startup.run();
	
	// Fills fireball360. Like loadSounds and heatFilterBackgrounds, it receives the startup
	// worker.
	Utils.setupFireball360Array(startup);
	
	startup.meta = String.valueOf(80);
	startup.run();
	
	// pre-bake the heat filter for backgrounds
	Utils.heatFilterBackgrounds(startup);
	
	// The heat filter step above works on background images from loadImages. Map generation runs
	// last.
	startup.meta = String.valueOf(90);
	startup.run();
	
	// Generate all map objects
	MapManager.generateMap();
	
	startup.meta = String.valueOf(99);
	startup.run();
	
	// End the thread (allowing the window to open)
	startup.meta = "end";
	// "end" is sent before setVisible, so the frame only opens once loading has finished.
	startup.run();
	
	// show the JFrame now everything has been loaded
	container.setVisible(true);
	
	// Load up any saves
	SaveManager.startup();
	
	// Start the actual game
	gameLoop();
}

/**
 * Frame loop aimed at 60 frames per second: update, draw, optional blurred snapshot, show, then
 * sleep out the rest of the frame. It has no exit and runs on the thread that called the
 * constructor.
 */
private void gameLoop() {
	// Two buffers. The canvas must already be displayable, which the earlier pack and setVisible
	// ensure.
	createBufferStrategy(2);
	strategy = getBufferStrategy();
	
	long lastLoopTime = System.nanoTime();
	final int TARGET_FPS = 60;
	// 1,000,000,000 / 60 gives 16,666,666 nanoseconds per frame.
	final long OPTIMAL_TIME = 1000000000 / TARGET_FPS;

	while (true) {
		// Frame time is measured from the start of one pass to the start of the next, so it
		// includes the previous sleep.
		long now = System.nanoTime();
		long updateLength = now - lastLoopTime;
		lastLoopTime = now;
		// Accumulates nanoseconds in an int. It is reset once it passes one second, so it stays
		// near 1e9, well under the int limit of about 2.1e9.
		lastFPSTime = (int) (lastFPSTime + updateLength);
		fps++;
		if (lastFPSTime > 1000000000) {
			fpsDisplay = fps;
			lastFPSTime = 0;
			fps = 0;
		}

		// A fresh graphics context each frame; it is disposed after show.
		Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
		// Clips to the logical window, so anything drawn past windowWidth x windowHeight is
		// dropped.
		g.setClip(0, 0, windowWidth, windowHeight);
		// In fullscreen the whole screen is cleared to black. The logical window is then scaled
		// uniformly by the smaller of the two screen ratios, so it fits without stretching.
		if (fullscreen) {
			g.setColor(Color.BLACK);
			g.fill(g.getClip()); // Clear screen
			
			// Scale the drawing to fit the screen
			double scaleW = Toolkit.getDefaultToolkit().getScreenSize().getWidth() / windowWidth;
			// For example, a 1920x1080 screen with a 768x480 window gives ratios of 2.5 and 2.25.
			// Both axes scale by 2.25 to 1728x1080, drawn from the top-left corner.
			double scaleH = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / windowHeight;
			if (!fullscreen) { scaleW = 1; scaleH = 1; }
			
			// Scaling is skipped when either ratio is exactly 1.
			if (scaleW != 1 && scaleH != 1) {
				g.scale(Math.min(scaleW, scaleH), Math.min(scaleW, scaleH));
				// The clip grows to the scaled size in screen pixels.
				g.setClip(0, 0, (int) (windowWidth*Math.min(scaleW, scaleH)), (int) (windowHeight*Math.min(scaleW, scaleH)));
			}
		}
		
		// updates the state of the game
		doGameUpdates();
		
		// draws the current game state in the form of a an image which
		// will be displayed
		doDraw(g);
		
		// Snapshot taking process
		if (MenuManager.toTakeSnapshot) {
			// Builds the pause-menu background by drawing the frame again into an image two pixels
			// larger, offset by one. doDraw skips its pause and map branches while toTakeSnapshot
			// is still true, so the world is drawn.
			MenuManager.pauseSnapshot = new BufferedImage(windowWidth+2, windowHeight+2, BufferedImage.TYPE_INT_ARGB);
			Graphics2D gsnap = (Graphics2D) MenuManager.pauseSnapshot.getGraphics();
			gsnap.translate(1,1);
			doDraw(gsnap);
			gsnap.dispose();
			
			// Blur the snapshot
			float[] matrix = {
					0.111f, 0.111f, 0.111f, 
					0.111f, 0.111f, 0.111f, 
					0.111f, 0.111f, 0.111f, 
			};
			
			// A 3x3 box blur with equal weights of about one ninth. ConvolveOp's default edge
			// handling zeroes the outermost pixels, and here those fall on the extra one-pixel
			// border.
			BufferedImageOp op = new ConvolveOp( new Kernel(3, 3, matrix) );
			// A null destination makes filter return a new image.
			MenuManager.pauseSnapshot = op.filter(MenuManager.pauseSnapshot, null);
			// Cleared after the blur, so each request produces a single snapshot.
			MenuManager.toTakeSnapshot = false;
		}
		
		// A null pointer from show() is ignored
		try {
			strategy.show();
		} catch(NullPointerException e) {
		}
			
		// Get rid of this draw graphics here
		g.dispose();
		
		// we would wait until the next update time...
		try {
			// Sleeps for what is left of the 16.7 ms frame: a 5 ms frame sleeps 11 ms. Math.max
			// keeps the argument non-negative, which Thread.sleep requires. A 20 ms frame does
			// not sleep.
			Thread.sleep(Math.max(0, (lastLoopTime - System.nanoTime() + OPTIMAL_TIME) / 1000000));
		} catch (InterruptedException e) {}
	} // End game loop
}

/**
 * Rebuilds the panel's key bindings from Controls.keyBindings. For each of the eight slots, a
 * press maps to a ControlDown action and a release to a ControlUp action. Called at startup and on
 * any frame where toResetKeys is set.
 */
void setKeyBindings() {
    ActionMap actionMap = panel.getActionMap();
    // WHEN_IN_FOCUSED_WINDOW fires whenever the window has focus, even though keyboard focus sits
    // on the canvas rather than the panel.
    int condition = JComponent.WHEN_IN_FOCUSED_WINDOW;
    InputMap inputMap = panel.getInputMap(condition);
    
    String vkLeft = "VK_LEFT";
    String vkRight = "VK_RIGHT";
    String vkUp = "VK_UP";
    String vkDown = "VK_DOWN";
    String vkZ = "VK_Z";
    String vkX = "VK_X";
    String vkC = "VK_C";
    String vkEnter = "VK_ENTER";
    
    // Releases need their own InputMap keys. Their ControlUp actions are built with the press
    // names, though, so both action types compare against the same command strings.
    String vkLeftRls = "VK_LEFT_rls";
    String vkRightRls = "VK_RIGHT_rls";
    String vkUpRls = "VK_UP_rls";
    String vkDownRls = "VK_DOWN_rls";
    String vkZRls = "VK_Z_rls";
    String vkXRls = "VK_X_rls";
    String vkCRls = "VK_C_rls";
    String vkEnterRls = "VK_ENTER_rls";

    // Cleared first, so keys from an earlier binding stop triggering anything after a rebind. The
    // ActionMap is not cleared; its entries are replaced.
    inputMap.clear();

    // Key presses
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[0], 0), vkUp);
    // Binding slots: 0 up, 1 down, 2 left, 3 right, 4 Z, 5 X, 6 C, 7 Enter. doDraw labels slot 4
    // as skip, slot 6 as map and slot 7 as menu.
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[1], 0), vkDown);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[2], 0), vkLeft);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[3], 0), vkRight);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[4], 0), vkZ);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[5], 0), vkX);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[6], 0), vkC);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[7], 0), vkEnter);
    
    // Key releases
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[0], 0, true), vkUpRls);
    // The true argument makes these strokes fire on key release.
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[1], 0, true), vkDownRls);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[2], 0, true), vkLeftRls);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[3], 0, true), vkRightRls);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[4], 0, true), vkZRls);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[5], 0, true), vkXRls);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[6], 0, true), vkCRls);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[7], 0, true), vkEnterRls);

    actionMap.put(vkUp, new ControlDown(vkUp));
    actionMap.put(vkDown, new ControlDown(vkDown));
    actionMap.put(vkLeft, new ControlDown(vkLeft));
    actionMap.put(vkRight, new ControlDown(vkRight));
    actionMap.put(vkZ, new ControlDown(vkZ));
    actionMap.put(vkX, new ControlDown(vkX));
    actionMap.put(vkC, new ControlDown(vkC));
    actionMap.put(vkEnter, new ControlDown(vkEnter));
    
    actionMap.put(vkUpRls, new ControlUp(vkUp));
    actionMap.put(vkDownRls, new ControlUp(vkDown));
    actionMap.put(vkLeftRls, new ControlUp(vkLeft));
    actionMap.put(vkRightRls, new ControlUp(vkRight));
    actionMap.put(vkZRls, new ControlUp(vkZ));
    actionMap.put(vkXRls, new ControlUp(vkX));
    actionMap.put(vkCRls, new ControlUp(vkC));
    actionMap.put(vkEnterRls, new ControlUp(vkEnter));
    } // End setKeyBindings
    

	// Key-state flags and image arrays, the key action handlers, and the methods
	// that load fonts, images and credits.

	protected static boolean upPressed = false;
	/**
	 * Reads font1.png to font4.png and jfont1.png to jfont4.png from /ui. A missing resource makes
	 * ImageIO.read throw, and the constructor catches and prints it.
	 */
	protected void loadFontImages() throws IOException {
		for(int i = 0; i < fontImages.length; i++) fontImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/font" + (i + 1) + ".png")));
		for(int i = 0; i < fontImagesJ.length; i++) fontImagesJ[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/jfont" + (i + 1) + ".png")));
	}
	
	/**
	 * Loads every static image on the calling thread, reporting progress from 31 to 40 between
	 * groups. Later steps read earlier results (the map backgrounds are cut from background 43),
	 * so the order matters. Any failure abandons the remaining loads.
	 */
	protected void loadImages(WorkerThread startup) throws IOException {
		// Reads /tiles/0.png to /tiles/156.png.
		for(int i = 0; i < NUMBER_OF_TILES; i++) {
			BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/tiles/" + i + ".png")));
			tileImages[i] = img;
		}
		for(int i = 0; i < NUMBER_OF_EFFECTS; i++) {
			BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/effects/" + i + ".png")));
			effectImages[i] = img;
		}
		for(int i = 0; i < NUMBER_OF_ENTITIES; i++) {
			BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/entities/" + i + ".png")));
			entityImages[i] = img;
		}
		
		startup.meta = String.valueOf(31);
		startup.run();
		
		// Covers background slots 0 to 55 of an array with one more slot. Each slot holds a single
		// image, except slot 3, which is replaced by eighteen frames read from
		// /backgrounds/3/3-1.png to 3-18.png.
		for(int i = 0; i < backgroundImages.length - 1; i++) {
			if(i == 3) {
				backgroundImages[i] = new BufferedImage[18];
				for(int j = 0; j < 18; j++) {
					BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/backgrounds/" + i + "/" + i + "-" + (j + 1) + ".png")));
					backgroundImages[i][j] = img;
				}
			} else {
				BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/backgrounds/" + i + ".png")));
				backgroundImages[i][0] = img;
			}
		}
		
		startup.meta = String.valueOf(32);
		startup.run();
		
		// Without a leading slash, getResource resolves relative to the class's package. For a
		// class in the default package, that is the same root as the slash paths.
		BufferedImage itemimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/items.png")));
		// Utils.getFrame cuts frame i from the sheet. The first argument differs per sheet: 4
		// here, 2 for hp, 3 for the player, then 5, 7 and 8.
		for(int i = 0; i < NUMBER_OF_ITEMS; i++) itemImages[i] = Utils.getFrame(4, i, itemimg);
		BufferedImage hackimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/hacks.png")));
		for(int i = 0; i < NUMBER_OF_HACKS; i++) hackImages[i] = Utils.getFrame(4, i, hackimg);
		
		BufferedImage hpimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("ui/hp.png")));
		// Twelve HP frames. doDraw reads (hp - 1) * 2, plus 1 while blinking, so hp 1 to 6 uses
		// frames 0 to 11. Frame 4 also serves as the life-up heart icon.
		for(int i = 0; i < hp.length; i++) hp[i] = Utils.getFrame(2, i, hpimg);
		
		startup.meta = String.valueOf(33);
		startup.run();
		
		BufferedImage plimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/player.png")));
		// Loops to the array length, so 207 frames are cut, one more than NUMBER_OF_PLAYER_FRAMES.
		for(int i = 0; i < playerFrames.length; i++) playerFrames[i] = Utils.getFrame(3, i, plimg);
		
		BufferedImage plimgl = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/playerl.png")));
		for(int i = 0; i < playerFramesL.length; i++) playerFramesL[i] = Utils.getFrame(3, i, plimgl);
		
		BufferedImage plcapimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/cap.png")));
		for(int i = 0; i < playerCapFrames.length; i++) playerCapFrames[i] = Utils.getFrame(5, i, plcapimg);
		
		BufferedImage plcappyimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/cappy.png")));
		for(int i = 0; i < playerCappySceneFrames.length; i++) playerCappySceneFrames[i] = Utils.getFrame(7, i, plcappyimg);
		
		startup.meta = String.valueOf(34);
		startup.run();
		
		for(int i = 0; i < marioPortraitImages.length; i++) marioPortraitImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/marioportrait/" + i + ".png")));
		
		for(int i = 0; i < 4; i++) startupImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/startup" + (i + 1) + ".png")));
		
		startup.meta = String.valueOf(35);
		startup.run();
		
		// Nine-slice pieces from a sheet at least 14x14 pixels, cut at x and y positions 0, 7 and
		// 9 with one-pixel gaps. Pieces: 0 top-left 6x6, 1 top edge 1x6, 2 top-right 5x6, 3 left
		// edge 6x1, 4 right edge 5x1, 5 bottom-left 6x5, 6 bottom edge 1x5, 7 bottom-right 5x5. No
		// centre piece is cut.
		BufferedImage uibartemp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar.png")));
		uibar[0] = uibartemp.getSubimage(0, 0, 6, 6);
		uibar[1] = uibartemp.getSubimage(7, 0, 1, 6);
		uibar[2] = uibartemp.getSubimage(9, 0, 5, 6);
		uibar[3] = uibartemp.getSubimage(0, 7, 6, 1);
		uibar[4] = uibartemp.getSubimage(9, 7, 5, 1);
		uibar[5] = uibartemp.getSubimage(0, 9, 6, 5);
		uibar[6] = uibartemp.getSubimage(7, 9, 1, 5);
		uibar[7] = uibartemp.getSubimage(9, 9, 5, 5);
		// The other four bar sheets use the same cut positions, so they must share this layout.
		BufferedImage uibar2temp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar2.png")));
		uibar2[0] = uibar2temp.getSubimage(0, 0, 6, 6);
		uibar2[1] = uibar2temp.getSubimage(7, 0, 1, 6);
		uibar2[2] = uibar2temp.getSubimage(9, 0, 5, 6);
		uibar2[3] = uibar2temp.getSubimage(0, 7, 6, 1);
		uibar2[4] = uibar2temp.getSubimage(9, 7, 5, 1);
		uibar2[5] = uibar2temp.getSubimage(0, 9, 6, 5);
		uibar2[6] = uibar2temp.getSubimage(7, 9, 1, 5);
		uibar2[7] = uibar2temp.getSubimage(9, 9, 5, 5);
		BufferedImage uibar3temp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar3.png")));
		uibar3[0] = uibar3temp.getSubimage(0, 0, 6, 6);
		uibar3[1] = uibar3temp.getSubimage(7, 0, 1, 6);
		uibar3[2] = uibar3temp.getSubimage(9, 0, 5, 6);
		uibar3[3] = uibar3temp.getSubimage(0, 7, 6, 1);
		uibar3[4] = uibar3temp.getSubimage(9, 7, 5, 1);
		uibar3[5] = uibar3temp.getSubimage(0, 9, 6, 5);
		uibar3[6] = uibar3temp.getSubimage(7, 9, 1, 5);
		uibar3[7] = uibar3temp.getSubimage(9, 9, 5, 5);
		BufferedImage uibar4temp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar4.png")));
		uibar4[0] = uibar4temp.getSubimage(0, 0, 6, 6);
		uibar4[1] = uibar4temp.getSubimage(7, 0, 1, 6);
		uibar4[2] = uibar4temp.getSubimage(9, 0, 5, 6);
		uibar4[3] = uibar4temp.getSubimage(0, 7, 6, 1);
		uibar4[4] = uibar4temp.getSubimage(9, 7, 5, 1);
		uibar4[5] = uibar4temp.getSubimage(0, 9, 6, 5);
		uibar4[6] = uibar4temp.getSubimage(7, 9, 1, 5);
		uibar4[7] = uibar4temp.getSubimage(9, 9, 5, 5);
		BufferedImage uibar5temp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar5.png")));
		uibar5[0] = uibar5temp.getSubimage(0, 0, 6, 6);
		uibar5[1] = uibar5temp.getSubimage(7, 0, 1, 6);
		uibar5[2] = uibar5temp.getSubimage(9, 0, 5, 6);
		uibar5[3] = uibar5temp.getSubimage(0, 7, 6, 1);
		uibar5[4] = uibar5temp.getSubimage(9, 7, 5, 1);
		uibar5[5] = uibar5temp.getSubimage(0, 9, 6, 5);
		uibar5[6] = uibar5temp.getSubimage(7, 9, 1, 5);
		uibar5[7] = uibar5temp.getSubimage(9, 9, 5, 5);
		
		startup.meta = String.valueOf(36);
		startup.run();
		
		logo = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/logo.png")));
		devbuildlogo = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/devbuild.png")));
		devbuildlogoj = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/devbuildj.png")));
		// The tools sheet holds 16x16 icons at a 17-pixel stride, leaving one pixel between them.
		// Icon i starts at x = 17 * i.
		for(int i = 0; i < 2; i++) devToolImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/tools.png"))).getSubimage(17 * i, 0, 16, 16);
		
		for(int i = 0; i < 4; i++) cappytext[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/cappy" + (i + 1) + ".png")));
		
		startup.meta = String.valueOf(37);
		startup.run();
		
		wallsource = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/wallsource.png")));
		textgradient = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/textgradient.png")));
		
		BufferedImage talkbubbleimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("ui/talk.png")));
		for(int i = 0; i < talkBubbles.length; i++) talkBubbles[i] = Utils.getFrame(8, i, talkbubbleimg);
		
		coinicon = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/coin.png")));
		hpnone = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/hpnone.png")));
		for(int i = 0; i < NUMBER_OF_MAP_TILES; i++) mapTileImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/" + i + ".png")));
		
		startup.meta = String.valueOf(38);
		startup.run();
		
		// Slot frames are 29x29 at a 30-pixel stride. The map player icon is 16x22 at a 17-pixel
		// stride.
		for(int i = 0; i < 2; i++) slot[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/slot.png"))).getSubimage(30 * i, 0, 29, 29);
		for(int i = 0; i < 2; i++) marioMap[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/mario.png"))).getSubimage(17 * i, 0, 16, 22);
		moonBattery[0] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/batterynone.png")));
		moonBattery[1] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/battery.png")));
		moonBattery[2] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/batteryl.png")));
		// The map background is background 43 split into top and bottom halves of 1250x625. That
		// image must therefore be at least 1250x1250 and already loaded above.
		mapbackground[0] = backgroundImages[43][0].getSubimage(0, 0, 1250, 625);
		mapbackground[1] = backgroundImages[43][0].getSubimage(0, 625, 1250, 625);
		
		startup.meta = String.valueOf(39);
		startup.run();
		
		warpMarker = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/warp.png")));
		for(int i = 0; i < 4; i++) arrows[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/arrows.png"))).getSubimage(17 * i, 0, 16, 16);
		for(int i = 0; i < 2; i++) starcoin[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/starcoin.png"))).getSubimage(14 * i, 0, 13, 13);
		musicBox = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/musicbox.png")));
		for(int i = 0; i < 4; i++) player_intro[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/player/zapline.png"))).getSubimage(33 * i, 0, 32, 32);
		// Save icons are 32x32, placed edge to edge, nine in a row.
		for(int i = 0; i < saveImages.length; i++) saveImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/icons.png"))).getSubimage(32 * i, 0, 32, 32);
		timer = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/timer.png")));
		for(int i = 0; i < endpic.length; i++) endpic[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/endpic/endpic_" + (i + 1) + ".png")));
		star = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/star.png")));
		for(int i = 0; i < 2; i++) stamp[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/stamp.png"))).getSubimage(14 * i, 0, 13, 13);
		for(int i = 0; i < 23; i++) stampImages[i] = Utils.removeAlpha(Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/stamps/" + (i + 1) + ".png"))));
		hatIndicator = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/hat.png")));
		for(int i = 0; i < 3; i++) toadHouse[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/toad.png"))).getSubimage(17 * i, 0, 16, 24);
		
		// The constructor sends progress 40 again right after this method returns.
		startup.meta = String.valueOf(40);
		startup.run();
	}
	
	/**
	 * Reads ui/credits.txt line by line into a 100-slot array. The credits draw stops at the first
	 * null slot. On an IOException, a fixed fallback text replaces the file. The Scanner is closed
	 * in finally whether or not reading succeeded.
	 */
	protected void loadCredits() {
		Scanner s = null;
		try {
			s = new Scanner(getClass().getResource("ui/credits.txt").openStream());
			credits = new String[100];
			int index = 0;
			// hasNext looks for another token, so trailing blank lines are not read. Blank lines
			// between text lines are kept as empty strings and appear as gaps.
			while(s.hasNext()) {
				credits[index++] = s.nextLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
			credits = new String[] {
				"Huh?? Where's the credits file???",
				"",
				"According to all known laws of aviation,",
				"there is no way a bee should be able to fly.",
				"Its wings are too small",
				"to get its fat little body off the ground.",
				"The bee, of course, flies anyway",
				"Because bees don't care what humans think is impossible.",
				"",
				"Yellow, black, Yellow, black.",
				"Yellow, black, Yellow, black.",
				"Ooh, black and yellow!",
				"Let's shake it up a little.",
				"",
				"Barry! Breakfast is ready!",
				"Coming!",
				"Hang on a second. Hello?",
				"Barry?",
				"Adam?",
				"Can you believe this is happening?",
				"I can't I'll pick you up.",
				"Looking sharp.",
				"Use the stairs. Your father paid good money for those.",
				"Sorry. I'm excited.",
				"Here's the graduate.",
				"We're verry proud of you, son.",
				"A perfect report card, all B's",
				"Very proud."
			};
		} finally {
			if(s != null) {
				s.close();
			}
		}
	}


    /**
     * Release action that clears the held flag for its command. The one-shot Player.new*Press
     * flags are left alone, so a press not yet consumed stays pending after the key is released.
     */
    class ControlUp extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ControlUp(String actionCommand) {
            this.putValue(AbstractAction.ACTION_COMMAND_KEY, actionCommand);
        }

        @Override
        public void actionPerformed(ActionEvent actionEvt) {
            // While keybindIndex is not 0, releases are ignored. Releases during text input still
            // count, so the Z that opened the text box does not stay held after it closes.
            if(MenuManager.keybindIndex != 0) return;
            if(actionEvt.getActionCommand().equals("VK_UP")) upPressed = false;
            if(actionEvt.getActionCommand().equals("VK_DOWN")) downPressed = false;
            if(actionEvt.getActionCommand().equals("VK_LEFT")) leftPressed = false;
            if(actionEvt.getActionCommand().equals("VK_RIGHT")) rightPressed = false;
            if(actionEvt.getActionCommand().equals("VK_Z")) ZPressed = false;
            if(actionEvt.getActionCommand().equals("VK_X")) XPressed = false;
            if(actionEvt.getActionCommand().equals("VK_C")) CPressed = false;
            if(actionEvt.getActionCommand().equals("VK_ENTER")) enterPressed = false;
        }
    }
    
    /**
     * Press action that sets the held flag and the matching Player.new*Press flag. Update code
     * clears the new*Press flag when it acts, so one press triggers an action once even while the
     * key stays held.
     */
    class ControlDown extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ControlDown(String actionCommand) {
            this.putValue(AbstractAction.ACTION_COMMAND_KEY, actionCommand);
        }

        @Override
        public void actionPerformed(ActionEvent actionEvt) {
            // Presses are ignored while the dev tool text input is open or a key is being rebound
            // (keybindIndex not 0), so typed keys do not also drive the game.
            if((Player.dev_toolMenuOpen && MenuManager.textInputOpen) || MenuManager.keybindIndex != 0) return;
            if(actionEvt.getActionCommand().equals("VK_UP")) {
            	upPressed = true;
            	Player.newUpPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_DOWN")) {
            	downPressed = true;
            	Player.newDownPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_LEFT")) {
            	leftPressed = true;
            	Player.newLeftPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_RIGHT")) {
            	rightPressed = true;
            	Player.newRightPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_Z")) {
            	ZPressed = true;
            	Player.newZPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_X")) {
            	XPressed = true;
            	Player.newXPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_C")) {
            	CPressed = true;
            	Player.newCPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_ENTER")) {
            	enterPressed = true;
            	Player.newEnterPress = true;
            }
        }
    }


  /**
   * Door coordinates read by the door-marking step at the end of doGameUpdates. Slots 0 and 1 are
   * a pixel position rounded down to the 16-pixel grid. Slots 2 and 3 are used instead when both
   * of those are negative.
   */
  protected static int[] oldDoorStats = new int[4];
  /**
   * Index 0 is the ending picture shown on this visit. Indexes 1 and 2 keep the previous two, and
   * -1 marks an empty slot. Values run from 0 to 6, one per endpic image.
   */
  protected static int[] cheatCodeDisplay = { -1, -1, -1 }; // the last three
  // cheat codes shown on the hi-score screen
  protected static int hiScoreMode = 0;

  //--------------------------------------------------------------------------- Updates
  private void doGameUpdates() {
    // Runs before any mode logic, so volume changes apply in every mode, including while paused.
    SoundManager.updateMasterVolume();

    // permanent updates - regardless of game paused status
    if (toUpdateResolution) {
      // Window resizing runs here, on the game thread, between frames.
      updateWindowSize();
      toUpdateResolution = false;
    }

    if (toResetKeys) {
      setKeyBindings();
      toResetKeys = false;
    }

    SaveManager.tryAutosave(false, false);

    // Runs in every mode and while paused. Its timer checks paused and mapOpen itself.
    updateBrosChallenge();

    // While paused, only menus update. The mode logic below is skipped, but the shared tail of
    // this method still runs, including the pause toggle.
    if (paused) {
      MenuManager.updateMenus();
    } else {
      if (updateMode.equals("hiscore")) {
        if (credits != null) {
          // Credits text is dropped once the high-score screen starts.
          credits = null;
        }
        hiScoreTimer++;

        // On the first frame of each visit, picks the ending picture so that recent picks do not
        // repeat. Example: first visit [3,-1,-1]; second [5,3,-1], with 5 redrawn until it differs
        // from 3; third [1,5,3], with 1 differing from both. Later visits shift right and draw a
        // new [0] unlike the other two. With seven choices, a valid value always exists.
        if (hiScoreTimer == 1) {
          if (cheatCodeDisplay[0] == -1) {
            // pick first cheat code to display
            cheatCodeDisplay[0] = rand.nextInt(7);
          } else {
            if (cheatCodeDisplay[1] == -1) {
              // choose second cheat code to display
              cheatCodeDisplay[1] = cheatCodeDisplay[0];
              while (cheatCodeDisplay[1] == cheatCodeDisplay[0]) {
                cheatCodeDisplay[0] = rand.nextInt(7);
              }
            } else {
              if (cheatCodeDisplay[2] == -1) {
                // choose third code
                cheatCodeDisplay[2] = cheatCodeDisplay[1];
                cheatCodeDisplay[1] = cheatCodeDisplay[0];
                while (cheatCodeDisplay[1] == cheatCodeDisplay[0]
                    || cheatCodeDisplay[2] == cheatCodeDisplay[0]) {
                  cheatCodeDisplay[0] = rand.nextInt(7);
                }
              } else {
                // roll codes by one, choose new cheat at [0]
                int oldCheat = cheatCodeDisplay[0];
                cheatCodeDisplay[2] = cheatCodeDisplay[1];
                cheatCodeDisplay[1] = oldCheat;
                while (cheatCodeDisplay[1] == cheatCodeDisplay[0]
                    || cheatCodeDisplay[2] == cheatCodeDisplay[0]
                    || cheatCodeDisplay[0] == oldCheat) {
                  cheatCodeDisplay[0] = rand.nextInt(7);
                }
              }
            }
          }
        }

        // Z after 30 frames leaves the picture phase. After 60 frames, the fade-out starts at 140.
        // Earlier than that, the timer is mirrored to 200 - t so the fade-out starts from the
        // current opacity: t = 45 shows 45/60 = 0.75, and the new t = 155 gives (200 - 155)/60 =
        // 0.75.
        if (hiScoreMode == 0 && ZPressed && hiScoreTimer > 30) {
          hiScoreMode = 1;
          if (hiScoreTimer > 60) {
            hiScoreTimer = 140;
          } else {
            hiScoreTimer = 200 - hiScoreTimer;
          }
          SoundManager.playSound(SoundManager.uisub);
        }
        // Without a press, the picture holds at 130, fully visible.
        if (hiScoreTimer > 130 && hiScoreMode == 0) {
          hiScoreTimer = 130;
        }
        // Results timeline: the clear-time sound plays at 220, the best-time sound at 310 and the
        // reveal at 400. A winner jumps to 460, gets the record sound at 600 and music at 900.
        // Otherwise the timer jumps straight to 600, and the check below handles that in the same
        // frame, starting the music at once.
        if (hiScoreMode == 1) {
          // A win needs a strictly lower time than bestGameTime; an equal time is not a record.
          boolean winner = bestGameTime > gameTime;

          if (hiScoreTimer == 220) {
            SoundManager.playSound(SoundManager.time_file);
          }
          if (hiScoreTimer == 310) {
            SoundManager.playSound(winner ? SoundManager.time_nr_time
                : SoundManager.time_notnr);
          }
          if (hiScoreTimer == 400) {
            if (winner) {
              SoundManager.playSound(SoundManager.time_nr_reveal);
              hiScoreTimer = 460;
            } else {
              hiScoreTimer = 600;
            }
          }
          if (hiScoreTimer == 600) {
            if (winner) {
              SoundManager.playSound(SoundManager.newrecord);
            } else {
              currentMusic = 24;
              SoundManager.playCurrentMusic(currentMusic);
              SoundManager.gameover.setVolume(1);
            }
          } else if (hiScoreTimer > 600) {
            if (winner) {
              if (hiScoreTimer == 900) {
                currentMusic = 24;
                SoundManager.playCurrentMusic(currentMusic);
                SoundManager.gameover.setVolume(1);
              }
            }
          }
        } else if (hiScoreMode == 2) {
          // Exit fade: the music fades over 1020 to 1080. For example, 1050 gives (1080 - 1050)/60
          // = 0.5.
          if (hiScoreTimer > 1020) {
            SoundManager.gameover.setVolume(Math.max(0, (1080 - hiScoreTimer) / 60.0));
          }
          // After the fade, a record is stored and the game returns to the startup screens from
          // -600, with the save list reloaded.
          if (hiScoreTimer > 1080) {
            boolean winner = bestGameTime > gameTime;
            if (winner) {
              bestGameTime = gameTime;
              SaveManager.writeToPrefs("");
            }
            updateMode = "startup";
            SoundManager.preloadMusicStartup();
            CheatManager.resetCheatProgress();
            startScreenTimer = -600;
            introCutscene = 0;
            MenuManager.mainMenuScrollCooldown = 0;
            MenuManager.inSubMenu = false;
            SoundManager.stop(SoundManager.gameover);
            SaveManager.reloadSaveList();
          }
        }
        // In mode 1 the timer loops from 1020 back to 960, holding the results on screen until Z.
        if (hiScoreTimer > 1020 && hiScoreMode == 1) {
          hiScoreTimer = 960;
        }
        // Z between 900 and 1019 starts the exit fade.
        if (ZPressed) {
          if (hiScoreTimer < 1020 && hiScoreTimer >= 900) {
            if (hiScoreMode == 1) {
              hiScoreMode = 2;
              hiScoreTimer = 1020;
              SoundManager.stop(SoundManager.time_file);
              SoundManager.stop(SoundManager.time_nr_reveal);
              SoundManager.stop(SoundManager.newrecord);
              SoundManager.playSound(SoundManager.uiskip);
            }
          }
        }
        // Z while the results are still being revealed (221 to 899) skips to the exit. Pending
        // sounds stop, the verdict sound plays once and the music starts.
        if (ZPressed && hiScoreMode == 1 && hiScoreTimer > 220 && hiScoreTimer < 900) {
          boolean winner = bestGameTime > gameTime;

          // skip directly forward
          hiScoreMode = 2;
          hiScoreTimer = 1020;
          SoundManager.stop(SoundManager.time_file);
          SoundManager.stop(SoundManager.time_nr_reveal);
          SoundManager.stop(SoundManager.newrecord);
          SoundManager.playSound(winner ? SoundManager.time_nr_time : SoundManager.time_notnr);
          currentMusic = 24;
          SoundManager.playCurrentMusic(currentMusic);
        }
      } else if (updateMode.equals("credits")) {
        creditsTimer++;
        // tutorialSceneX is reused as the scroll offset of the credits ground strip. It advances 5
        // pixels a frame and wraps past 32, so 30 + 5 = 35 becomes 3.
        tutorialSceneX = tutorialSceneX + 5;
        if (tutorialSceneX > 32) {
          tutorialSceneX = tutorialSceneX % 32;
        }

        if (creditsTimer == 1) {
          loadCredits();
        }
        // Stops the loops left running by the ending capture before the credits sound starts.
        if (creditsTimer == 60) {
          SoundManager.stop(SoundManager.lightning_loop_a);
          SoundManager.stop(SoundManager.lightning_loop_b);
          SoundManager.stop(SoundManager.zp_strike_ready);
          SoundManager.playSound(SoundManager.end_credits);
        }
        // After 1080 frames (18 seconds at 60 fps), the high-score screen starts in mode 0.
        if (creditsTimer > 1080) {
          updateMode = "hiscore";
          hiScoreMode = 0;
          hiScoreTimer = 0;
        }
      } else if (updateMode.equals("startup")) {
        startScreenTimer++;
        // During the disclaimer, a fresh Z between -549 and -81 jumps to -80, where the closing
        // bars begin. newZPress is cleared so the same press is not used again below.
        if (ZPressed && startScreenTimer < -80 && startScreenTimer > (-600 + 50)) {
          if (Player.newZPress) {
            startScreenTimer = -80;
            Player.newZPress = false;
            SoundManager.playSound(SoundManager.smallpop);
          }
        }
        // On the warning screen, a fresh Z between 41 and 549 jumps to 550. The black circle
        // starts closing there, covers the screen at 580, and the menu opens at 600.
        if (ZPressed && startScreenTimer < 550 && startScreenTimer > 40) {
          if (Player.newZPress) {
            startScreenTimer = 550;
            Player.newZPress = false;
            SoundManager.playSound(SoundManager.smallpop);
          }
        }
        if (startScreenTimer == 600) {
          updateMode = "main_menu";
          // updateMenus runs once right after initMainMenu, so the menu state is set before its
          // first draw.
          MenuManager.initMainMenu();
          MenuManager.updateMenus();
        }
      } else if (updateMode.equals("main_menu")) {
        supressMusic = false;
        // In the menu, music is only suppressed while a file load transition is running.
        supressMusic |= (loadFileTimer > 0);
        suppressedVolume = 0;
        MenuManager.updateMenus();
        CheatManager.updateCheatManager();
        MenuManager.bannerScroll++;
        // A new game's intro cutscene starts in this mode and advances here until it switches to
        // loading at 1740.
        if (introCutscene > 0) {
          updateIntroScene();
        }
        // Load transition from the menu: the count runs down from 120. At 90 the file loads and
        // the mode switches to normal, which keeps counting down to 0 while the circle reopens.
        if (loadFileTimer > 0) {
          loadFileTimer--;
          if (loadFileTimer == 90) {
            SaveManager.loadFile(loadFileFile);
            updateMode = "normal";
          }
        }
      } else if (updateMode.equals("normal")) {
        supressMusic = false;
        // Game time counts only while unpaused and not stopped, with the map closed or in state 2,
        // and outside the intro.
        if (!paused && !gameTimeStopped && (!MapManager.mapOpen || MapManager.mapState == 2)) {
          if (introCutscene <= 0) {
            gameTime++;
          }
        }
        // Read before the updates below can change introCutscene, so the player-update choice uses
        // this frame's starting value.
        final boolean cutsceneMode = (introCutscene > 0);

        if (worldPause > 0) {
          // This return skips everything else in the method, including the music tail, death scene
          // and pause toggle. doOverrideUpdates sets music volume itself.
          doOverrideUpdates();
          return;
        }

        if (tutorialScene > 0) {
          // The tutorial scene takes over the frame, calls updateVolume(0.0) and also returns
          // early.
          Main.updateTutorialScene();
          SoundManager.updateVolume(0.0);
          return;
        }

        MapManager.updateMapMenu();

        if (Player.dev_toolMenuOpen && Main.devBuildActive) {
          MenuManager.updateMenus();
        }

        if (coinFirstDelay > 0) {
          // When the delay runs out, dialogue 101 starts once.
          coinFirstDelay--;
          if (coinFirstDelay == 0) {
            Utils.startDialogue(101, -1, -1, "cappy");
          }
        }

        Background.spawnFlurries();

        // Background animations: each counter advances by a fixed step and wraps at a limit taken
        // from one background image's width, or at 17 or 359.
        if (Main.currentBackground == 0) {
          Background.anim[0] += 0.05;
          if (Background.anim[0] > 17) {
            Background.anim[0] = 0;
          }
          Background.anim[1] += 0.1;
          if (Background.anim[1] > Main.backgroundImages[13][0].getWidth()) {
            Background.anim[1] = 0;
          }
        }
        if (Main.currentBackground == 4) {
          Background.anim[0] += 0.1;
          if (Background.anim[0] > Main.backgroundImages[13][0].getWidth()) {
            Background.anim[0] = 0;
          }
        }
        if (Main.currentBackground == 7) {
          Background.anim[0] += 0.5;
          if (Background.anim[0] > 359) {
            Background.anim[0] = 0;
          }
          Background.anim[1] += 0.1;
          if (Background.anim[1] > Main.backgroundImages[36][0].getWidth() - 3) {
            Background.anim[1] = 0;
          }
        }
        if (Main.currentBackground == 8) {
          Background.anim[0] += 0.5;
          if (Background.anim[0] > 359) {
            Background.anim[0] = 0;
          }
        }
        if (Main.currentBackground == 10) {
          Background.anim[0] += 0.1;
          if (Background.anim[0] > Main.backgroundImages[13][0].getWidth()) {
            Background.anim[0] = 0;
          }
        }
        if (Main.currentBackground == 11) {
          Background.anim[0] += 0.1;
          if (Background.anim[0] > Main.backgroundImages[46][0].getWidth()) {
            Background.anim[0] = 0;
          }
        }

        if (Main.mysteryTeleport && !Main.devBuildActive) {
          // For example, x = 3810 becomes 3010.
          if (Player.x > 1900 * 2) {
            Player.x -= 400 * 2;
            Player.forceCapReturn();
          }
        }

        if (!SaveManager.once_hadMaxFile) {
          // Records once, in the prefs, that a file has reached the maximum state.
          if (Utils.currentFileIsMax()) {
            SaveManager.once_hadMaxFile = true;
            SaveManager.writeToPrefs("");
          }
        }
        if (Player.hasMap && !SaveManager.once_hadMaxFile) {
          SaveManager.once_hadMap = true;
          SaveManager.writeToPrefs("");
        }
        // Runs once per file: cheatFile becomes true and a forced autosave stores it.
        if (Main.devBuildActive && !cheatFile && !gameClear) {
          cheatFile = true;
          SaveManager.tryAutosave(true, false);
        }

        if (tutorialSceneTrigger > 0 && loadFileTimer <= 0 && pipeSceneTimer <= 0) {
          // The tutorial trigger only counts down while no load or pipe transition is running.
          tutorialSceneTrigger--;
        }

        // Ending capture countdown, with events keyed to counts such as 580, 510, 450 and 449. The
        // count only advances while no cap text is showing, so dialogue holds the scene in place.
        if (endingScene > 0) {
          if (CapManText.noText()) {
            endingScene--;
          }
          // Above 570 the player is held at the start. From 570 to 511, alpha runs from 1 to 0 and
          // the player moves from 10 left and 50 above the start to the destination. A sine term
          // shifts it up to 40 pixels left and 80 up at alpha 0.5.
          if (endingScene > (9 * 60) - 30) {
            // actual cutscene

            // drift outwards
            if (endingScene > (9 * 60) + 30) {
              Player.x = endSceneStartX;
              Player.y = endSceneStartY;
            } else {
              final double alpha = (endingScene - ((9 * 60) - 30)) / 60.0;
              Player.x = (Utils.lerp(endSceneDestX, endSceneStartX - 10, alpha)
                  - (Math.sin(alpha * Math.PI) * 40));
              Player.y = (Utils.lerp(endSceneDestY, endSceneStartY - 50, alpha)
                  - (Math.sin(alpha * Math.PI) * 80));
            }
          }
          // At 580 the capture wire sound plays and any cap spin sounds stop.
          if (endingScene == (9 * 60) + 40) {
            // cue capture wire SFX
            SoundManager.playSound(SoundManager.end_capturewire);
            SoundManager.stop(SoundManager.cap_spin);
            SoundManager.stop(SoundManager.cap_spinhold);
          }
          // At 510 the player snaps to 10 pixels below the destination, the screen shakes
          // vertically, ten particles burst at 36-degree steps and a looping sound starts. Below
          // 510, one rising particle appears each frame.
          if (endingScene == (9 * 60) - 30) {
            // force hold capture at start

            // return
            Player.x = endSceneDestX;
            Player.y = endSceneDestY + 10;
            SoundManager.playSound(SoundManager.hackstart2);
            screenShakeY = 30;
            Player.forceCapReturn_Silent();

            // effect circle
            for (int i = 0; i < 10; i++) {
              double angle = (i * 36);
              effects.add(new Effect(72, (int) Player.x - 4, (int) Player.y - 4,
                  Math.cos(Math.toRadians(angle)) * 4, Math.sin(Math.toRadians(angle)) * 4, 0.9, 0.9,
                  50));
            }

            // sound effect
            SoundManager.playMusic(SoundManager.zp_strike_ready, true);
          } else if (endingScene < (9 * 60) - 30) {
            // capture hold particles
            effects.add(new Effect(72, (int) Player.x - 4 + Utils.randomNum(-10, 10),
                (int) Player.y - 4 + Utils.randomNum(-10, 10), 0, Utils.randomNum(0.0, -2.0), 0.9, 0.9,
                30));
          }
          // Dialogue 85 starts at 450.
          if (endingScene == (8 * 60) - 30) {
            Utils.startDialogue(85, -1, -1, "cappy");
          }

          // cancel the capture by pressing X
          boolean noCredits = false;
          // hold the scene here until the capture is won or cancelled
          if (endingScene < ((7 * 60) + 29) && !endSceneHoldGameWon) {
            // Until the capture is won, the count is pinned at 449 every frame, so the scene waits
            // for input.
            endingScene = (7 * 60) + 29;

            // X cancels: the count drops to 0 and the player is thrown up and left. noCredits
            // stops the credits check below from firing this frame. From the next frame the ending
            // block is skipped, because the count is 0.
            if (Main.XPressed) {
              Player.newXPress = false;
              endingScene = 0;
              Main.creditsTimer = 0;
              Main.endSceneHoldGameWon = false;
              SoundManager.playSound(SoundManager.hackend);
              SoundManager.stop(SoundManager.zp_strike_ready);
              SoundManager.playSound(SoundManager.batterycancel);
              Player.xv = -4;
              Player.yv = -3;
              Player.x -= 16;
              Player.y -= 16;
              // skip the credits
              noCredits = true;
            }

            // Holding right raises the counter by 1 per frame; releasing drains it by 2. Shake is
            // 2 + counter / 30, so 5 at a counter of 90. Above 120 the capture is won: game time
            // stops, the file autosaves and the strike loops start.
            if (Main.rightPressed) {
              Main.screenShake = 2 + (endSceneHoldGame / 30);
              endSceneHoldGame++;
              double angle = Utils.randomNum(0, 360);
              Main.effects.add(new Effect(72, (int) Player.x - 4, (int) Player.y - 4,
                  Math.cos(Math.toRadians(angle)) * 2.5, Math.sin(Math.toRadians(angle)) * 2.5, 0.9,
                  0.9, 60));
              if (endSceneHoldGame > 120) {
                endSceneHoldGameWon = true;
                Main.gameClear = true;
                Main.gameTimeStopped = true;
                SaveManager.tryAutosave(true, false);
                SoundManager.playSound(SoundManager.end_capturezoom);
                // switch to strike sound loop
                SoundManager.playMusic(SoundManager.lightning_loop_a, true);
                SoundManager.playMusic(SoundManager.lightning_loop_b, true);
                // something big happened!
                for (int i = 0; i < 10; i++) {
                  double angle2 = (i * 36);
                  effects.add(
                      new Effect(72, (int) Player.x - 4, (int) Player.y - 4,
                          Math.cos(Math.toRadians(angle2)) * 4, Math.sin(Math.toRadians(angle2)) * 8,
                          0.9, 0.9, 50));
                }
              }
            } else {
              endSceneHoldGame -= 2;
              if (endSceneHoldGame < 0) {
                endSceneHoldGame = 0;
              }
            }
          }
          if (endSceneHoldGameWon && endingScene < ((7 * 60) + 29)) {
            // After a win the player slides right 8 pixels per frame below 449. At a count of 420
            // it is (449 - 420) * 8 = 232 pixels right of the destination.
            Player.x = (endSceneDestX) - ((((7 * 60) + 29) - endingScene) * -8);
          }

          if (endingScene == (7 * 60)) {
            // The title sound plays at 420.
            SoundManager.playSound(SoundManager.end_title);
          }
          // At 60 or below, the credits begin and all music stops.
          if (endingScene <= 60) {
            if (!noCredits) {
              updateMode = "credits";
              endingScene = 0;
              Main.creditsTimer = 0;
              Main.endSceneHoldGameWon = false;
              SoundManager.stopAllMusic(true);
            }
          }
        }

        // Wire build over 300 frames. Every 10 frames between 231 and 91, one wire tile is placed.
        if (buildWireScene > 0) {
          buildWireScene--;

          // play wire SFX
          if (buildWireScene <= ((5 * 60) - 60) && buildWireScene > ((1 * 60) + 30)) {
            if (buildWireScene % 10 == 1) {
              // wireIndex = 15 - ceil((count - 90) / 10). A count of 231 gives 15 - 15 = 0 and 91
              // gives 15 - 1 = 14, so 15 tiles go down left to right, 16 pixels apart, starting 16
              // pixels right of the end-scene destination.
              int wireIndex = 15 - ((int) Math.ceil((buildWireScene - ((1 * 60) + 30)) / 10.0));
              world[Utils.cC(endSceneDestX + 16 + (wireIndex * 16), endSceneDestY)] = new Tile(135,
                  endSceneDestX + 16 + (wireIndex * 16), endSceneDestY);
              // Neighbours refresh their frames to join the new piece. The left one is refreshed
              // directly; the right one only if it exists.
              world[Utils.cC(endSceneDestX + (wireIndex * 16), endSceneDestY)].updateFrame();
              if (world[Utils.cC(endSceneDestX + 32 + (wireIndex * 16), endSceneDestY)] != null) {
                world[Utils.cC(endSceneDestX + 32 + (wireIndex * 16), endSceneDestY)]
                    .updateFrame();
              }
              // Sound position in screen coordinates. The sound set rises with the index: low
              // below 6, middle below 14, high for the last piece.
              final int sposx = (int) (endSceneDestX + 16 + (wireIndex * 16) - scrx);
              final int sposy = (int) (endSceneDestY + 16 - scry);
              if (wireIndex < 6) {
                SoundManager.playSound(
                    (rand.nextBoolean()) ? SoundManager.wirehit_l1 : SoundManager.wirehit_l2, sposx,
                    sposy);
              } else if (wireIndex < 14) {
                SoundManager.playSound((rand.nextBoolean()) ? SoundManager.wirehit_m1
                    : (rand.nextBoolean()) ? SoundManager.wirehit_m3 : SoundManager.wirehit_m2,
                    sposx, sposy);
              } else {
                SoundManager.playSound(SoundManager.wirehit_h1, sposx, sposy);
              }
            }
          }

          // At 75 the second camera point is dropped, and at 15 the first, so the camera eases
          // back to the player.
          if (buildWireScene == 75) {
            talkCameraHLSXSecond = -1;
            talkCameraHLSYSecond = -1;
          }

          if (buildWireScene == 20 - 5) {
            talkCameraHLSX = -1;
            talkCameraHLSY = -1;
            SoundManager.playSound(SoundManager.solution);
          }
          if (buildWireScene == 0) {
            // Starts a 120-frame comment once the wire is finished.
            depositComment = 120;
          }
        }

        if (depositScene > 0) {
          // Deposits run in 15-frame cycles from 75 to 60. A larger start value is capped at 130.
          if (depositScene > 130) {
            depositScene = 130;
          }
          if (depositScene == 75) {
            // At 75 one held coin is taken.
            Player.starCoins_held--;
            effects.add(new Effect(5, "8", (int) (Player.x + 8), (int) (Player.y - 8), 0.7, 0, 0.99,
                0.99, 120));
            effects.add(new Effect(5, "8", (int) (Player.x + 8), (int) (Player.y - 8), -0.7, 0,
                0.99, 0.99, 120));
          }

          depositScene--;
          // At 60 one coin counts as deposited, and if any are still held the count returns to 75
          // for another cycle. With 2 held: 75 takes one, 60 restarts, 75 takes the other, and 60
          // continues to 0, giving 2 deposits.
          if (depositScene == 60) {
            if (Player.starCoins_held > 0) {
              depositScene = 75;
            }
            Player.starCoins_deposited++;

            // play sound effect
            SoundManager.playSound(SoundManager.depositcoin);

            // splash effects
            effects.add(new Effect(72, depositSceneDestX - 4, depositSceneDestY - 4, -1, -1, 0.99,
                0.99, 120));
            effects.add(new Effect(72, depositSceneDestX - 4, depositSceneDestY - 4, 1, 1, 0.99,
                0.99, 120));
            effects.add(new Effect(72, depositSceneDestX - 4, depositSceneDestY - 4, -1, 1, 0.99,
                0.99, 120));
            effects.add(new Effect(72, depositSceneDestX - 4, depositSceneDestY - 4, 1, -1, 0.99,
                0.99, 120));
            effects.add(new Effect(5, "8", depositSceneDestX - 8, depositSceneDestY - 8, 1, 0, 0.99,
                0.99, 120));
            effects.add(new Effect(5, "8", depositSceneDestX - 8, depositSceneDestY - 8, -1, 0,
                0.99, 0.99, 120));
            effects.add(new Effect(5, "8", depositSceneDestX - 8, depositSceneDestY - 8, 0, 1, 0.99,
                0.99, 120));
            effects.add(new Effect(5, "8", depositSceneDestX - 8, depositSceneDestY - 8, 0, -1, 0.99,
                0.99, 120));
          }
          // The camera stays on the deposit spot for the whole scene.
          talkCameraHLSX = depositSceneDestX;
          talkCameraHLSY = depositSceneDestY;
          if (depositScene == 0) {
            // At the end, 15 or more deposits start the wire build once. Otherwise the comment
            // shows and the camera is released.
            if (Player.starCoins_deposited >= 15 && buildWireScene <= 0 && !Player.wireBuilt) {
              buildWireScene = 5 * 60;
              Utils.updateEndSceneCoords();
              talkCameraHLSXSecond = endSceneDestX + 120;
              talkCameraHLSYSecond = endSceneDestY;
              Player.wireBuilt = true;
            } else {
              depositComment = 120;
              talkCameraHLSX = -1;
              talkCameraHLSY = -1;
            }
          }
        }

        Background.updateWinds();
        Background.songUpdates();

        //---------------------------------------------- optimised on-screen only tile updates
        for (Tile t : Utils.getTilesOnScreenEfficient()) {
          // On-screen tiles flagged for global updates are skipped here, because the loop below
          // updates them wherever they are.
          if (!t.globalUpdates) {
            t.updateTile();
          }
        }
        for (int i = 0; i < globalUpdateBatch.size(); i++) {
          if (globalUpdateBatch.get(i) != null) {
            // Batch entries whose tile is no longer active are skipped.
            if (Utils.isTileActive(Utils.cC(globalUpdateBatch.get(i).x, globalUpdateBatch.get(i).y))) {
              world[Utils.cC(globalUpdateBatch.get(i).x, globalUpdateBatch.get(i).y)].updateTile();
            }
          }
        }
        // clear the global update flags
        Utils.removeGlobalUpdateFlags();

        //---------------------------------------------- challenge timer responses
        // activate/deactivate challenge blocks
        int lowestTime = Integer.MAX_VALUE;
        // Challenge timers 0 to 29. The new switch time is compared with the value stored in
        // column 4 last frame, so activation and deactivation each fire once, on a rising or
        // falling edge. A column 0 value of 0 means the challenge flips coins and bricks instead
        // of its own tiles.
        for (int i = 0; i < 30; i++) {
          final int newTimerVal = Utils.getTrampleSwitchTime(i);
          if (challengeTimers[i][4] <= 0 && newTimerVal > 0) {
            // start timer, activate blocks
            if (challengeTimers[i][0] == 0) {
              // coin/brick tile flip
              Utils.flipBricksCoins();
            } else {
              Utils.activateChallengeTiles(i);
            }
          } else if (newTimerVal <= 0 && challengeTimers[i][4] > 0) {
            // timer end!
            SoundManager.playSound(SoundManager.timerend);

            // deactivate blocks
            if (challengeTimers[i][0] == 0) {
              // coin/brick tile flip
              Utils.flipBricksCoins();
            } else {
              Utils.deactivateChallengeTiles(i);
            }
          }
          // Stores this frame's value for the next edge check.
          challengeTimers[i][4] = newTimerVal;
          // check for music
          if (newTimerVal != -1) {
            // The smallest running timer picks the ticking sound: the fast loop below 180, the
            // slow loop otherwise. With no timer running, both loops stop and are silenced.
            if (newTimerVal < lowestTime) {
              lowestTime = newTimerVal;
            }
          }
        }
        // set music based on lowest active timer
        if (lowestTime != Integer.MAX_VALUE && lowestTime != -1) {
          // there IS a timer
          if (lowestTime < 180) {
            if (SoundManager.timer.playing()) {
              SoundManager.timer.stop();
            }
            SoundManager.timerfast.play(true);
            SoundManager.timerfast.setVolume(1);
          } else {
            if (SoundManager.timerfast.playing()) {
              SoundManager.timerfast.stop();
            }
            SoundManager.timer.play(true);
            SoundManager.timer.setVolume(1);
          }
        } else {
          // no timer
          if (SoundManager.timer.playing()) {
            SoundManager.timer.stop();
          }
          if (SoundManager.timerfast.playing()) {
            SoundManager.timerfast.stop();
          }
          SoundManager.timer.setVolume(0);
          SoundManager.timerfast.setVolume(0);
        }

        // Trample switches only progress while no pipe or door transition is running.
        if (pipeSceneTimer <= 0 && doorSceneTimer <= 0) {
          for (int i = 0; i < trampleSwitches.size(); i++) {
            world[Utils.cC(trampleSwitches.get(i).bx,
                trampleSwitches.get(i).by)].updateTile();
            // Each switch counts down its own trampleTime.
            trampleSwitches.get(i).trampleTime--;
            final int cID = trampleSwitches.get(i).trampleChallenge;
            // When challenge cID > 0 has a target above 0 in column 2 and its count in column 3
            // reaches it, the switch's enemy spawns once, tracked by enemySpawned. A switch with
            // camera highlight data also starts a 180-frame highlight with the world paused and
            // applause queued 30 frames later.
            if (challengeTimers[cID][2] > 0 && cID > 0) {
              if (challengeTimers[cID][3] >= challengeTimers[cID][2]) {
                if (!trampleSwitches.get(i).enemySpawned) {
                  // spawn the monster
                  entities.add(new Entity(trampleSwitches.get(i).tileContents,
                      trampleSwitches.get(i).enemyMeta,
                      trampleSwitches.get(i).bx + trampleSwitches.get(i).spawnOffsetX,
                      trampleSwitches.get(i).by + trampleSwitches.get(i).spawnOffsetY));
                  trampleSwitches.get(i).enemySpawned = true;
                  if (trampleSwitches.get(i).cameraHighlightData[0] > 0) {
                    // play the challenge success applause
                    SoundManager.playSound(SoundManager.challengeend);
                    cameraHighlightSceneTimer = 180;
                    worldPause = cameraHighlightSceneTimer;
                    cameraHLSX = trampleSwitches.get(i).bx + trampleSwitches.get(i).spawnOffsetX;
                    cameraHLSY = trampleSwitches.get(i).by + trampleSwitches.get(i).spawnOffsetY;
                    queueApplause = 30;
                  }
                  SoundManager.playSound(SoundManager.emerge,
                      ((trampleSwitches.get(i).bx - (int) scrx) + trampleSwitches.get(i).dx + 8.0),
                      ((trampleSwitches.get(i).by - (int) scry) + trampleSwitches.get(i).dy + 16.0));
                  world[Utils.cC(trampleSwitches.get(i).bx, trampleSwitches.get(i).by)].trampleCompleted =
                    true;
                } // don't spawn more than one
              }
            }
            // An expired switch is removed, and i steps back so the next element is not skipped.
            // Type 73 also resets the player's cap hold state.
            if (trampleSwitches.get(i).trampleTime <= 0) {
              if (trampleSwitches.get(i).type == 73) {
                // push the player out and throw them backwards
                Player.cap_scarecrowHold = 0;
                Player.cap_framesThrown = 19;
                Player.cap_throwDirection = false;
                if (Player.cap_homeGrab > 0) {
                  Player.cap_homed = true;
                  Player.cap_homeGrab = 0;
                }
              }
              trampleSwitches.remove(i);
              i--;
            }
          }
        }

        // Effects update and are removed in place, with i stepping back after each removal.
        for (int i = 0; i < effects.size(); i++) {
          effects.get(i).updateEffect();
          if (effects.get(i).toBeKilled) {
            effects.remove(i);
            i--;
          }
        }
        for (int i = 0; i < effectsFront.size(); i++) {
          effectsFront.get(i).updateEffect();
          if (effectsFront.get(i).toBeKilled) {
            effectsFront.remove(i);
            i--;
          }
        }

        // Entities update when within max(windowWidth, windowHeight) * ratio of the screen; bosses
        // always update.
        final double ratio = Utils.getEntityUpdateRange();
        for (int i = 0; i < entities.size(); i++) {
          if (Utils.onScreen((int) entities.get(i).x, (int) entities.get(i).y,
              (int) (Math.max(Main.windowWidth, Main.windowHeight) * ratio))
              || Utils.checkGroup(EntityID.boss, entities.get(i).type)) {
            entities.get(i).updateEntity();
            // updateEntity can shrink the list, so the index is checked again before the kill flag
            // is read.
            if (i < entities.size()) {
              if (entities.get(i).toBeKilled) {
                entities.remove(i);
                i--;
              }
            }
          }
        }

        for (Tile t : tileUpdateBatch) {
          if (!t.globalUpdates) {
            t.updateTile();
          }
        }
        // Each queued tile runs once, and the batch is emptied for the next frame.
        tileUpdateBatch.clear();

        // player is updated before load
        if (!cutsceneMode && loadFileTimer <= 90) {
          // The player is frozen while the intro runs and during the first half of a load
          // transition (loadFileTimer above 90). On intro frames, updateIntroScene advances
          // instead.
          Player.updatePlayer();
        } else {
          if (introCutscene > 0) {
            Main.updateIntroScene();
          }
        }

        if (loadFileTimer > 0) {
          loadFileTimer--;
          if (loadFileTimer == 90) {
            SaveManager.loadFile(loadFileFile);
            updateMode = "normal";
          }
        }

        // The camera follows the position the player reached this frame.
        updateCamera();

        Main.hpx = Player.getHPLocation(Player.hpLocationTimer).x;
        Main.hpy = Player.getHPLocation(Player.hpLocationTimer).y;
        // Shared counter cycling 0 to 51 and back to 0. doDraw reads it for coin frames as
        // (shinyFlashTimer * 3) % 32.
        Main.shinyFlashTimer = Main.shinyFlashTimer > 50 ? 0 : Main.shinyFlashTimer + 1;
        // At 1 HP the blink timer cycles 0 to 30. doDraw shows the blink frame above 20, which is
        // 10 of every 31 frames.
        if (Player.hp == 1) {
          hpBlinkTimer++;
          if (hpBlinkTimer > 30) {
            hpBlinkTimer = 0;
          }
        } else {
          hpBlinkTimer = 0;
        }
      }
    }

    // Applause plays when the countdown reaches 1. During world pauses, doOverrideUpdates runs the
    // same countdown.
    if (queueApplause > 0) {
      if (queueApplause == 1) {
        SoundManager.playSound(SoundManager.applause);
      }
      queueApplause--;
    }

    // mark the door used by the last teleport as a cutscene door
    if (!dualDoorTeleportFix) {
      // When both first slots are negative, the fallback position in slots 2 and 3 is used.
      // Otherwise slots 0 and 1 are rounded down to the grid, so (37, 50) becomes (32, 48). Only a
      // tile of type 13 is flagged.
      if (oldDoorStats[0] < 0 && oldDoorStats[1] < 0) {
        int x = oldDoorStats[2];
        int y = oldDoorStats[3];
        if (Utils.isTileActive(Utils.cC(x, y))) {
          if (Utils.getTile(Utils.cC(x, y)).type == 13) {
            world[Utils.cC(x, y)].cutsceneDoor = true;
          }
        }
      } else {
        int x = oldDoorStats[0];
        int y = oldDoorStats[1];
        x = (x - (x % 16));
        y = (y - (y % 16));
        if (Utils.isTileActive(Utils.cC(x, y))) {
          if (Utils.getTile(Utils.cC(x, y)).type == 13) {
            world[Utils.cC(x, y)].cutsceneDoor = true;
          }
        }
      }
    }
    dualDoorTeleportFix = true;

    // Music suppression rules run in order, and later ones win: life-up or camera highlight 30,
    // door or pipe 5, item scene 20, paused 50, then load, tutorial or ending 0. Music switched
    // off forces 0 last.
    suppressedVolume = 30;

    if (Player.hpLifeUpAnimation > 120 || cameraHighlightSceneTimer > 0) {
      supressMusic = true;
      suppressedVolume = 30;
    }
    if (doorSceneTimer > 0 || pipeSceneTimer > 0) {
      supressMusic = true;
      suppressedVolume = 5;
    }
    // special get always cuts off music quickly
    if (Player.specialGetScene > 0) {
      supressMusic = true;
      suppressedVolume = 20;
    }
    if (paused) {
      supressMusic = true;
      suppressedVolume = 50;
    }
    if (loadFileTimer > 0 || tutorialScene > 0 || endingScene > 0) {
      supressMusic = true;
      suppressedVolume = 0;
    }

    // The death scene advances here, outside the pause check, in every mode, though not on frames
    // that returned early above.
    if (deathSceneTimer > 0) {
      deathSceneTimer--;
      doDeathSceneUpdates();
    }

    if (specialTitleTimer > 0) {
      // The item title cuts off any checkpoint banner.
      specialTitleTimer--;
      checkpointTextTimer = 0;
    }
    if (checkpointTextTimer > 0) {
      checkpointTextTimer--;
    }

    if (!musicOn) {
      supressMusic = true;
      suppressedVolume = 0;
    }
    // Music falls 5 per frame and rises 1, and both checks run every frame. For example, 32 with a
    // target of 30 drops to 27, then the rise check lifts it to 28 in the same frame.
    if (musicVolume > (supressMusic ? suppressedVolume : 100)) {
      musicVolume -= 5;
    }
    if (musicVolume < (supressMusic ? suppressedVolume : 100)) {
      musicVolume++;
    }

    if (!bossControllingMusic) {
      // Volumes are passed as fractions, so 30 becomes 0.3.
      SoundManager.updateMusicVolume(musicVolume / 100.0);
      SoundManager.updateVolume(1.0);
    }

    if (enterPressed) {
      // Enter toggles pause only in normal play with no world pause, submenu, death, item scene,
      // warp exit, intro or deposit running. newEnterPress is consumed, so one press toggles once.
      if (Player.newEnterPress && updateMode.equals("normal") && worldPause == 0
          && !MenuManager.inSubMenu && deathSceneTimer == 0 && Player.specialGetScene == 0
          && MapManager.warpSceneExit <= 0 && introCutscene <= 0 && depositScene <= 0) {
        Player.newEnterPress = false;
        if (Player.dev_toolMenuOpen) {
          Player.dev_toolMenuOpen = false;
        }
        paused = !paused;
        SaveManager.reloadSaveList();
        // Both pausing and unpausing request a new snapshot, which gameLoop takes after this
        // frame's draw.
        MenuManager.toTakeSnapshot = true;
        MenuManager.pauseMenuSelectedItem = 0;
        if (paused) {
          SoundManager.stop(SoundManager.uidecide);
          SoundManager.playSound(SoundManager.uipause);
        } else {
          SoundManager.stop(SoundManager.uipause);
          SoundManager.playSound(SoundManager.uidecide);
        }
      }
    }

  }



	/**
	 * Frame update used while worldPause is above 0. The world, entities and player stay frozen,
	 * while the camera, scene text, map menu, HP animations, item scene and music volume keep
	 * running. Each call uses up one frame of the pause.
	 */
	private void doOverrideUpdates() {
	
		worldPause --;
		
		MapManager.updateMapMenu();
		SceneText.updateAllSceneText();
		if (stillTimePrompts > 0 && SceneText.storedMessages.size() > 0) { stillTimePrompts --; }
		
		// Suppression is rebuilt from false each frame by the rules below.
		supressMusic = false;
		
		updateCamera();
		
		hpx = Player.getHPLocation(Player.hpLocationTimer).x;
		hpy = Player.getHPLocation(Player.hpLocationTimer).y;
		
		// The camera highlight counts down here, and updateCamera uses that count to pan to the
		// target and back.
		if (cameraHighlightSceneTimer > 0) { cameraHighlightSceneTimer--; }
		
		// applause plays when the queued countdown reaches its last tick
		if (queueApplause > 0) {
			if (queueApplause == 1) {
				SoundManager.playSound(SoundManager.applause);
			}
			queueApplause--;
		}
		
		if (Player.hpLifeUpAnimation > 0) {
			// At 240 the HP display is moved for 240 frames. From 225 down to 105, one HP is added
			// every 15 frames, nine steps in all, capped at 6.
			if (Player.hpLifeUpAnimation == 240) { Player.hpLocationTimer = 240; }
			Player.hpLifeUpAnimation -= 1;
			if (Player.hpLifeUpAnimation > 100) {
				if (Player.hpLifeUpAnimation % 15 == 0) {
					Player.hp += 1;
					if (Player.hp > 6) { Player.hp = 6; }
				}
			}
			// At 120 the HP display shakes for 10 frames and a sound plays.
			if (Player.hpLifeUpAnimation == 120) {
				Player.hpShake = 10;
				SoundManager.playSound(SoundManager.lifeupheart);
			}
		}
		if (Player.hpLocationTimer > 0) { Player.hpLocationTimer--; }
		
		if (Player.hpShake > 0) {
			Player.hpShake --;
		}
		
		suppressedVolume = 30;

		if (Player.hpLifeUpAnimation > 120 || cameraHighlightSceneTimer > 0) {
			supressMusic = true;
			suppressedVolume = 30;
		}
		
		
		if (specialTitleTimer > 0) { specialTitleTimer--; checkpointTextTimer = 0; }
		
		// Item scene: the get sound plays at 285, chosen by object type (types 1 and 3 share one).
		// The title starts at 200, and the scene ends at 60, skipping its last 60 counts.
		if (Player.specialGetScene > 0) {
			supressMusic = true;
			suppressedVolume = 20;
			
			Player.specialGetScene --;
			if (Player.specialGetScene == 285) {

				if (Player.specialGetObject == 0) {
					SoundManager.playSound(SoundManager.getcoin);
				} else if (Player.specialGetObject == 1 || Player.specialGetObject == 3) {
					SoundManager.playSound(SoundManager.getstamp);
				} else if (Player.specialGetObject == 2) {
					SoundManager.playSound(SoundManager.getmap);
				}
				
			}
			if (Player.specialGetScene == 200) {
				specialTitleTimer = 280;
			}
			if (Player.specialGetScene == 60) {
				Player.specialGetScene = 0;
			}
			
			
		}
		
		if (!musicOn) {
			supressMusic = true;
			suppressedVolume = 0;
		}
		
		// fade music down quickly, back up slowly
		if (musicVolume > (supressMusic ? suppressedVolume : 100)) { musicVolume -= 5; }
		if (musicVolume < (supressMusic ? suppressedVolume : 100)) { musicVolume += 1; }

		// Unlike the normal tail, volumes are set here even when bossControllingMusic is true.
		SoundManager.updateMusicVolume(musicVolume / 100.0);
		SoundManager.updateVolume(1.0);

		if (Player.hp == 1) {
			
			hpBlinkTimer ++;
			if (hpBlinkTimer > 30) { hpBlinkTimer = 0; }
			
		} else {
			hpBlinkTimer = 0;
		}
		
	}
	



    /**
     * Draws the frame for the current updateMode, mirroring doGameUpdates. Text.newText queues
     * strings and Text.drawTexts flushes them, so the composite set before a flush decides their
     * opacity. In normal mode, layers go back to front: background, wall tiles, a few entity
     * types, tiles, effects, other entities, cap and player, front effects, HUD, then overlays and
     * circle transitions.
     */
    private void doDraw(Graphics2D g)
    {

        if(updateMode.equals("hiscore"))
        {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, windowWidth, windowHeight);

            String msg = "Thanks for playing!";

            String msg2 = Utils.insertCurrentControls("Push button {z}");

            String msg3 = "Clear time: "+Utils.longToTime(gameTime);
            String msg4 = "Best time: "+Utils.longToTime(bestGameTime);
            String msg5 = "New Record!!";

            int addy = 0;

            if(cheatFile)
            {
                // A cheat file's time is forced to Long.MAX_VALUE before drawing, so both the
                // record text and the update's record check fail.
                gameTime = Long.MAX_VALUE;
            }

            double picalpha = 1;

            // After 200, the results appear in stages matching the update: clear time after 220,
            // best time after 310, record text after 400 and the prompt after 600.
            if(hiScoreTimer > 200)
            {
                if(hiScoreTimer > 220)
                {
                    Text.newText(msg3, (int) (windowWidth/2 - Text.getTextLength(msg3)*8), windowHeight/2 - 40, 2);
                }

                if(hiScoreTimer > 310)
                {
                    Text.newText(msg4, (int) (windowWidth/2 - Text.getTextLength(msg4)*8), windowHeight/2 - 20, 2);
                }

                if(hiScoreTimer > 400)
                {
                    if(gameTime < bestGameTime)
                    {

                        // The record text alternates between fonts 3 and 0 every 15 frames.
                        Text.setFont(hiScoreTimer%30 < 15?3:0);

                        Text.newText(msg5, (int) (windowWidth/2 - Text.getTextLength(msg5)*8), windowHeight/2 - 20 + 18, 2);
                    }
                }

                Text.setFont(0);

                if(hiScoreTimer > 600)
                {
                    Text.newText(msg2, (int) (windowWidth/2 - Text.getTextLength(msg2)*8), windowHeight/2 + 40, 2);
                }

                if(hiScoreTimer > 1020)
                {
                    if(hiScoreMode == 2)
                    {
                        // Exit fade from 1020 to 1080, matching the music fade.
                        picalpha = (1080 - hiScoreTimer)/60.0;
                        if(picalpha < 0)picalpha = 0;
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) picalpha));
                    }
                }
            }
            else if(hiScoreTimer > 1)
            {

                // Picture phase: fades in over the first 60 frames and out from 140 to 200,
                // staying opaque in between.
                if(hiScoreTimer < 60)
                {
                    picalpha = hiScoreTimer/60.0;
                }
                else if(hiScoreTimer > 140)
                {
                    picalpha = (200 - hiScoreTimer)/60.0;
                    if(picalpha < 0)picalpha = 0;
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) picalpha));
                }

                Text.newText(msg, (int) (windowWidth/2 - Text.getTextLength(msg)*8), 30 - addy, 2);

                // The prompt sits 10 pixels below the picture, which is drawn at y 50.
                Text.newText(msg2, (int) (windowWidth/2 - (Text.getTextLength(msg2)*8)/2.0), 60 + endpic[cheatCodeDisplay[0]].getHeight(), 1);

                Text.drawTexts(g);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) picalpha));

                g.drawImage(endpic[cheatCodeDisplay[0]], windowWidth/2 - endpic[cheatCodeDisplay[0]].getWidth()/2, 50, null);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            }

            Text.drawTexts(g);

            Text.setFont(0);

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));

        }
        else if(updateMode.equals("credits"))
        {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, windowWidth, windowHeight);

            Shape previousClip = g.getClip();

            // Credits scroll inside the top three quarters of the window, above the walking strip.
            g.setClip(new Rectangle(0, 0, windowWidth, (int) (windowHeight*0.75)));

            if(credits != null)
            {
                // Lines are read until the first empty slot
                for(int i = 0; i < credits.length && credits[i] != null; i++)
                {
                    String s = credits[i];

                    Text.setFont(0);

                    // A ";c1", ";c2" or ";c3" prefix selects font 1, 2 or 3 and is removed. Lines
                    // without a prefix use font 0.
                    if(s.startsWith(";c1"))
                    {
                        Text.setFont(1);
                        s = s.substring(3);
                    }

                    if(s.startsWith(";c2"))
                    {
                        Text.setFont(2);
                        s = s.substring(3);
                    }

                    if(s.startsWith(";c3"))
                    {
                        Text.setFont(3);
                        s = s.substring(3);
                    }

                    double speed = 1.2;

                    // The scroll moves up 1.2 pixels per frame and stops at -774 (645 * 1.2),
                    // which it reaches at frame 645. Line i sits 9 pixels below line i - 1,
                    // starting 60 pixels below the clip bottom.
                    int scr = (int) (-speed*creditsTimer);

                    scr = (int) Utils.clamp(scr, -(645*speed), 0);

                    Text.newText(s, 50, (int) (scr + (windowHeight*0.75) + 60 + (i)*9));
                }
            }

            Text.drawTexts(g);

            g.setClip(previousClip);

            int y = 50;

            float ghost = 1f;

            int x = windowWidth/2;

            if(creditsTimer < 120)
            {
                // The walker enters from x = -24 to the centre over the first 120 frames, stays
                // there, then leaves toward the right edge from 840 to 960.
                x = (int) Utils.lerp(-24, windowWidth/2, Utils.smoothLerp(creditsTimer/120.0));
            }

            if(creditsTimer >= 840)
            {
                x = (int) Utils.lerp(windowWidth, windowWidth/2, Utils.clamp(Utils.smoothLerp((960 - creditsTimer)/120.0), 0, 1));
            }

            if(creditsTimer <= 10)
            {
                // Opacity rises over the first 10 frames and falls from 960 to 970.
                ghost = creditsTimer/10f;
            }
            if(creditsTimer > 960)
            {
                ghost = (float) Utils.clamp((970 - creditsTimer)/10f, 0, 1);
            }

            int i = 0;

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ghost));

            // The ground strip starts 48 pixels left of the window and has four extra tiles, so
            // the 0 to 32 scroll offset never uncovers a gap.
            for(i = 0; i < windowWidth/16+4; i++)
            {
                g.drawImage(cachedTileImages[135][0], i*16 + tutorialSceneX-48, windowHeight - y, null);
            }

            // The walk frame is tutorialSceneX % 4, so it changes as the strip scrolls.
            g.drawImage(player_intro[tutorialSceneX%4], x, windowHeight - (y+14), null);

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));

            if(creditsTimer > 900)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/2;
                double radiusTime = 0;

                // The circle closes from 900 to 960 as radiusTime goes from 1 to 0.
                if(creditsTimer >= 900)radiusTime = (960-creditsTimer)/60.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }
        }
        else if(updateMode.equals("startup"))
        {
            // Positive timer values show the warning screen; otherwise the disclaimer is drawn.
            if(startScreenTimer > 0)
            {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, windowWidth, windowHeight);

                for(int i = 0; i < windowWidth/400.0; i++)g.drawImage(startupImages[3], i*400, 100, null);

                int centerPos = windowWidth/2;
                int otherPos = windowWidth;

                // From 150 to 210, the main column slides from the centre to 72 percent of it, and
                // a side panel slides in from the right edge to three quarters of the width. After
                // 210 both stay there.
                if(startScreenTimer > 150 && startScreenTimer < 210)
                {
                    centerPos = (int) Utils.lerp((int) (windowWidth/2.0), (int) ((windowWidth/2.0)*0.72), Utils.smoothLerp((startScreenTimer - 150)/60.0));
                    otherPos = (int) Utils.lerp(windowWidth, (int) (windowWidth*0.75), Utils.smoothLerp((startScreenTimer - 150)/60.0));
                }
                else if(startScreenTimer >= 210)
                {
                    centerPos = (int) ((windowWidth/2.0)*0.72);
                    otherPos = (int) (windowWidth*0.75);
                }

                g.drawImage(logo, 0, 0, null);

                g.drawImage(startupImages[1], centerPos - startupImages[1].getWidth()/2, 170, null);

                Text.setFont(3);
                Text.newText(language?"ALLOW ADEQUATE ROOM DURING GAMEPLAY.":"まわりにひとがいないか、ものがないか よくかくにんしてください", centerPos - (int) (Text.getTextLength(language?"ALLOW ADEQUATE ROOM DURING GAMEPLAY.":"まわりにひとがいないか、ものがないか よくかくにんしてください")*0.5*8), 100);
                Text.setFont(0);

                Text.newText(language?"TRY PLAYING WITH A KEYBOARD!":"キーボードもちがオススメです", centerPos - (int) (Text.getTextLength(language?"TRY PLAYING WITH A KEYBOARD!":"キーボードもちがオススメです")*0.8*8), 330, 1.6);

                Text.newText(language?"REBINDING THE KEYS ENABLES EXTRA OPTIONS.":"キーボードそうさでよりたのしめます", centerPos - (int) (Text.getTextLength(language?"REBINDING THE KEYS ENABLES EXTRA OPTIONS.":"キーボードそうさでよりたのしめます")*0.5*8), 350);

                Text.setFont(3);
                Text.newText(language?"THE FOLLOWING PLAYSTYLES ARE NOT SUPPORTED.":"このスタイルがあそべない", centerPos - (int) (Text.getTextLength(language?"THE FOLLOWING PLAYSTYLES ARE NOT SUPPORTED.":"このスタイルがあそべない")*0.5*8), 380);
                Text.setFont(0);

                g.drawImage(startupImages[0], centerPos - startupImages[0].getWidth()/2, 400, null);

                g.setColor(MapManager.gold);
                g.fillRect(otherPos, 0, windowWidth - otherPos, windowHeight);

                // Centred in the side panel, whose final width is a quarter of the window.
                g.drawImage(startupImages[2], (int) (otherPos + (windowWidth - windowWidth*0.75)/2.0 - startupImages[2].getWidth()/2), 100, null);

                String s = "PULL ON AND/nTIGHTEN THE/nWRIST STRAP./nHOLD THE/nKEYBOARD/nSECURELY/nAND DO NOT/nLET GO OF/nIT./nUSE A KEYBOARD/nCOVER.";

                if(!language)
                {
                    s = "キーボードで/nあそぶときは/nてじゅんにしたがって/nストラップをとりつけ/nしっかりにぎり/nてからはなさない/nキーボードカバーを/nつかてください";
                }

                Text.newText(s, (int) (otherPos + (windowWidth - windowWidth*0.75)/2.0 - (int) (Text.getTextLength(s)*0.5*8)), 200);

                Text.setFont(1);

                // Skip hint at the top right, named after the key in binding slot 4.
                Text.newText(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"), windowWidth - 2 - (int) (Text.getTextLength(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"))*8), 2);
                Text.setFont(0);
            }
            else
            {
                g.setColor(new Color(150, 150, 150));
                g.fillRect(0, 0, windowWidth, windowHeight);

                int centerPos = windowWidth/2;

                Text.setFont(0);

                String s1 = "ALL RIGHTS BELONG TO THEIR ORIGINAL OWNERS.";
                String s2 = "TEAM EXAMPLE ARE NOT CONTRACTUALLY BOUND- PAID- OR AFFILIATED WITH ANY";
                String s3 = "COMPANIES WHOSE IPS ARE DETAILED IN Super Mario Odyssey Safari.";
                String s4 = "NO COPYRIGHT INFRINGEMENT INTENDED.";
                String s5 = "CHARACTERS AND CONCEPTS @ NINTENDO";
                String note = "@ displays as a copyright symbol in-game, where it is meant to be viewed";
                String s6 = "THIS GAME WAS MADE OUT OF LOVE FOR THE SUPER MARIO SERIES.";

                String s7 = "SHOW YOUR SUPPORT";
                String s8 = "BY PURCHASING SUPER MARIO ODYSSEY ON NINTENDO SWITCH!";

                Text.setFont(3);

                Text.newText(s6, centerPos - (int) (Text.getTextLength(s6)*0.5*8), 160+10);

                Text.newText(s7, centerPos - (int) (Text.getTextLength(s7)*0.5*8), 180+10);

                Text.newText(s8, centerPos - (int) (Text.getTextLength(s8)*0.5*8), 189+10);

                Text.setFont(0);

                Text.newText(s1, centerPos - (int) (Text.getTextLength(s1)*0.5*8), 220+10);

                Text.newText(s2, centerPos - (int) (Text.getTextLength(s2)*0.5*8), 230+10);

                Text.newText(s3, centerPos - (int) (Text.getTextLength(s3)*0.5*8), 240+10);

                Text.newText(s4, centerPos - (int) (Text.getTextLength(s4)*0.5*8), 250+10);

                Text.newText(s5, centerPos - (int) (Text.getTextLength(s5)*0.5*8), 260+10);

                Text.setFont(0);
            }

            Text.drawTexts(g);

            g.setColor(Color.BLACK);
            // Fade-in bars: every 4 pixels, a black bar (40 - t) / 10 pixels thick. That is 3
            // pixels at t = 1 and 1 at t = 30, thinning to nothing.
            if(startScreenTimer < 40 && startScreenTimer > 0)
            {
                for(int i = 0; i < windowHeight/4.0; i++)
                {
                    g.fillRect(0, 4*i, windowWidth, (int) ((40-startScreenTimer)/10.0));
                }
            }

            // The same bars fade the disclaimer in over its first 40 frames.
            if(startScreenTimer < -560)
            {
                for(int i = 0; i < windowHeight/4.0; i++)
                {
                    g.fillRect(0, 4*i, windowWidth, (int) ((-560-startScreenTimer)/10.0));
                }
            }

            // Fully black from -39 to 0, between the two screens.
            if(startScreenTimer > -40 && startScreenTimer <= 0)
            {
                g.fillRect(0, 0, windowWidth, windowHeight);
            }

            // Bars thicken from 0 to 3 pixels between -79 and -41, closing the disclaimer.
            if(startScreenTimer > -80 && startScreenTimer <= -40)
            {
                for(int i = 0; i < windowHeight/4.0; i++)
                {
                    g.fillRect(0, 4*i, windowWidth, (int) (-(-80-startScreenTimer)/10.0));
                }
            }

            if(startScreenTimer > 550)
            {
                // The circle radius reaches half the window diagonal at 580, which covers every
                // corner; that is about 453 pixels for a 768x480 window.
                double hypotenuse = Math.sqrt(Math.pow(windowWidth/2, 2) + Math.pow(windowHeight/2, 2));

                int radius = (int) Utils.lerp(0, hypotenuse, (startScreenTimer - 550)/30.0);
                g.fillOval(windowWidth/2 - radius, windowHeight/2 - radius, radius*2, radius*2);
            }

        }
        else if(updateMode.equals("loading"))
        {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, windowWidth, windowHeight);
        }
        else if(updateMode.equals("main_menu"))
        {
            MenuManager.drawMenus(g);

            if(introCutscene > 1150)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/2;
                double radiusTime = 0;

                // Intro circle around the centre: it closes from 1800 to 1740, stays closed until
                // 1210, then opens from 1209. It is only drawn above 1150, where radiusTime
                // reaches about 0.98.
                if(introCutscene <= 1800 && introCutscene >= 1740)radiusTime = (introCutscene-1740)/60.0;
                else if(introCutscene < 1740 && introCutscene >= 1210)radiusTime = 0;
                else radiusTime = (1209-introCutscene)/60.0;


                drawCircleTransition(g, cx, cy, radiusTime);
            }

            drawSaveMessage(g);

            double alpha = 0;

            // Intro message opacity: fades in from 1740 to 1710, holds, then fades out from 1209
            // toward 1150.
            if(introCutscene < 1740 && introCutscene >= 1710)alpha = 1 - (introCutscene - 1710)/30.0;
            else if(introCutscene < 1710 && introCutscene >= 1210)alpha = 1;
            else if(introCutscene > 1150)alpha = 1 - (1209-introCutscene)/60.0;

            alpha = Utils.clamp(alpha, 0, 1);

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) alpha));

            int width = (int) ((Text.getTextLength(DialogueID.intro_msg[language?0:1])*(language?8:8)));

            if(introCutscene < 1740 && introCutscene > 1150)
            {
                Text.newText(DialogueID.intro_msg[language?0:1], windowWidth/2 - width/2, windowHeight/2 - ((language?8:9)*3)/2);
            }

            Text.drawTexts(g);

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            // Load transition: the circle closes from 120 to 90, when the file loads, then opens
            // from 89 to 60. radiusTime goes from 1 to 0 and back to 1, with 29 steps in the
            // second half.
            if(loadFileTimer > 60 && loadFileTimer < 120)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/2;
                double radiusTime = 0;

                if(loadFileTimer < 120 && loadFileTimer >= 90)radiusTime = (loadFileTimer - 90)/30.0;
                else radiusTime = (89-loadFileTimer)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

        }
        else if(updateMode.equals("normal"))
        {

            // Tutorial scene: a black screen with the player and cap in one of three poses over a
            // scrolling pipe strip at tutorialSceneY, which updateTutorialScene moves.
            if(tutorialScene > 0)
            {
                g.setColor(Color.BLACK);
                g.fillRect(0, 0, windowWidth, windowHeight);

                if(tutorialScenePose == 0)
                {
                    g.drawImage(playerFrames[202], windowWidth/2-8, tutorialSceneY - 24, null);

                    g.drawImage(playerCappySceneFrames[24], windowWidth/2-24, (int) ((tutorialSceneY - 2) + Math.sin((((tutorialSceneCap%30)/30.0)*Math.PI*2))*2), null);
                }
                else if(tutorialScenePose == 1)
                {
                    g.drawImage(playerCappySceneFrames[23], windowWidth/2-18, tutorialSceneY - 4, null);

                    g.drawImage(playerFrames[202], windowWidth/2-20, tutorialSceneY - 20, null);
                }
                else if(tutorialScenePose == 2)
                {
                    g.drawImage(playerFrames[203], windowWidth/2-8, tutorialSceneY - 24, null);

                    g.drawImage(playerCappySceneFrames[24], windowWidth/2-24, (int) ((tutorialSceneY - 2) + Math.sin((((tutorialSceneCap%30)/30.0)*Math.PI*2))*2), null);
                }

                int type = tutorialScenePipeType;

                for(int i = 0; i < windowWidth/16+4; i++)
                {
                    // Each pipe column fades toward the centre, with opacity equal to its distance
                    // from the middle / 100. A column 50 pixels away is at 0.5, leaving a gap
                    // where the player stands.
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) Utils.clamp(Math.abs((i*16 + tutorialSceneX-48) - windowWidth/2)/100f, 0, 1)));

                    g.drawImage(cachedTileImages[type][0], i*16 + tutorialSceneX-48, tutorialSceneY, null);
                    g.drawImage(cachedTileImages[type][1], i*16 + tutorialSceneX-48, tutorialSceneY+16, null);

                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
                }

                // The skip hint shows only while Z skipping is allowed, from 61 to 239.
                if(tutorialScene < 240 && tutorialScene > 60)
                {
                    Text.setFont(1);
                    Text.newText(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"), windowWidth - 2 - (int) (Text.getTextLength(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"))*8), 2);
                    Text.setFont(0);
                }

                CapManText.drawAllCapText(g);

                Text.drawTexts(g);

                if(tutorialScene < 60 || tutorialScene > 240)
                {
                    int cx = windowWidth/2;
                    int cy = windowHeight/2;
                    double radiusTime = 0;

                    // The circle opens over 300 to 240 and closes over the last 60 frames.
                    if(tutorialScene < 60)radiusTime = tutorialScene/60.0;
                    else if(tutorialScene > 240)radiusTime = (300-tutorialScene)/60.0;

                    drawCircleTransition(g, cx, cy, radiusTime);
                }

                // Returns so that no world layers are drawn.
                return;

            }

            // While a snapshot is being taken the menu is not drawn, so the blurred image shows
            // the game world behind the pause menu.
            if(paused && !MenuManager.toTakeSnapshot)
            {
                MenuManager.bannerScroll++;
                MenuManager.drawMenus(g);
                drawSaveMessage(g);
                return;
            }

            // The map likewise gives way to the world during a snapshot.
            if(MapManager.mapOpen && !MenuManager.toTakeSnapshot)
            {
                MapManager.drawMap(g);
                Text.drawTexts(g);

                if(MapManager.warpScene > 60 && MapManager.warpScene < 120)
                {
                    // The warp circle centres on the player's map cell, 16 pixels per cell, offset
                    // by the map scroll.
                    int cx = (int) (Player.mapX*16) - MapManager.mapPositionX + 8;
                    int cy = (int) (Player.mapY*16) - MapManager.mapPositionY + 8;
                    double radiusTime = 0;

                    if(MapManager.warpScene < 120 && MapManager.warpScene >= 90)radiusTime = (MapManager.warpScene - 90)/30.0;
                    else radiusTime = (89-MapManager.warpScene)/29.0;

                    drawCircleTransition(g, cx, cy, radiusTime);
                }
                return;
            }

            Background.drawBackground(g);

            ArrayList<Tile> tileArr = Utils.getTilesOnScreenEfficient();

            for(Tile t : tileArr)
            {
                // Wall tiles and type 134 go first, behind everything else.
                if(t.wall || t.type == 134)
                {
                    t.drawTile(g);
                }
            }

            for(int i = 0; i < entities.size(); i++)
            {
                // Entity types 59 and 54, and type 56 with ai[1] below 2, are drawn behind the
                // tiles. The later loop draws all other entities.
                if(entities.get(i).type == 59 || entities.get(i).type == 54 || (entities.get(i).type == 56 && entities.get(i).ai[1] < 2))
                {
                    if(Utils.onScreen((int) entities.get(i).x, (int) entities.get(i).y, Math.max(cachedEntityImages[entities.get(i).type][entities.get(i).currentFrame].getWidth(), cachedEntityImages[entities.get(i).type][entities.get(i).currentFrame].getHeight())))
                    {
                        entities.get(i).drawEntity(g);
                    }
                }
            }

            if(pipeSceneTimer > 0 && Player.specialGetScene == 0)
            {
                // During a pipe scene the player is drawn before the tiles, so the pipe covers it.
                Player.drawPlayer(g);
            }

            for(Tile t : tileArr)
            {
                // Non-wall tiles come after the back entities.
                if(!t.wall)t.drawTile(g);
            }

            for(int i = 0; i < globalUpdateBatch.size(); i++)
            {
                Tile t = Utils.getTile(Utils.cC(globalUpdateBatch.get(i).x, globalUpdateBatch.get(i).y));

                if(t == null)continue;

                // Global tiles are drawn when their rect meets the view. Fire bars (type 32) are
                // also drawn within fireBarBallAmount * 8 + 16 pixels of the screen, and type 153
                // within 96.
                if(t.rect.intersects(new Rectangle((int) scrx, (int) scry, (int) this.getBounds().getWidth(), (int) this.getBounds().getHeight())))t.drawTile(g);
                else if(t.type == 32 && Utils.onScreen(t.bx+8, t.by+8, t.fireBarBallAmount*8+16))
                {
                    t.drawTile(g);
                }
                else if(t.type == 153 && Utils.onScreen(t.bx+8, t.by+8, 96))
                {
                    t.drawTile(g);
                }
            }

            for(int i = 0; i < effects.size(); i++)
            {
                // The culling margin is the larger side of the current frame. Effects without
                // scrCoords use onScreenBasic instead.
                boolean draw = Utils.onScreen((int) effects.get(i).x, (int) effects.get(i).y, Math.max(cachedEffectImages[effects.get(i).type][effects.get(i).currentFrame].getWidth(), cachedEffectImages[effects.get(i).type][effects.get(i).currentFrame].getHeight()));
                if(!effects.get(i).scrCoords)draw = Utils.onScreenBasic((int) effects.get(i).x, (int) effects.get(i).y, Math.max(cachedEffectImages[effects.get(i).type][effects.get(i).currentFrame].getWidth(), cachedEffectImages[effects.get(i).type][effects.get(i).currentFrame].getHeight()));

                if(draw)effects.get(i).drawEffect(g);
            }

            for(int i = 0; i < entities.size(); i++)
            {
                if(entities.get(i).type != 54 && entities.get(i).type != 59 && !(entities.get(i).type == 56 && entities.get(i).ai[1] < 2))
                {
                    if(Utils.onScreen((int) entities.get(i).x, (int) entities.get(i).y, Math.max(cachedEntityImages[entities.get(i).type][entities.get(i).currentFrame].getWidth(), cachedEntityImages[entities.get(i).type][entities.get(i).currentFrame].getHeight())))
                    {
                        entities.get(i).drawEntity(g);
                    }
                }
            }

            Player.drawCap(g);

            if(pipeSceneTimer == 0 && Player.specialGetScene == 0)
            {
                Player.drawPlayer(g);
            }

            if(depositScene > 0)
            {
                if(depositScene > 60 && depositScene < 75)
                {
                    // Deposit coin arc: over 15 frames it travels from above the player to the
                    // target, lifted by sin(pi * progress) * 40, which is highest at the midpoint.
                    int x = (int) ((Player.x-8) + Utils.lerp(0, (depositSceneDestX-8) - (Player.x-8), (75-depositScene)/15.0));
                    int y = (int) ((Player.y-32) + Utils.lerp(0, (depositSceneDestY) - (Player.y-32), (75-depositScene)/15.0) - Math.sin(Math.PI*(75-depositScene)/15.0)*40);

                    g.drawImage(cachedEntityImages[30][(shinyFlashTimer*3)%32], (int) (x - scrx), (int) (y - scry), null);
                }
            }

            for(Effect e : effectsFront)
            {
                boolean draw = Utils.onScreen((int) e.x, (int) e.y, Math.max(cachedEffectImages[e.type][e.currentFrame].getWidth(), cachedEffectImages[e.type][e.currentFrame].getHeight()));
                if(!e.scrCoords)draw = Utils.onScreenBasic((int) e.x, (int) e.y, Math.max(cachedEffectImages[e.type][e.currentFrame].getWidth(), cachedEffectImages[e.type][e.currentFrame].getHeight()));

                if(draw)e.drawEffect(g);
            }

            // The HUD appears once the intro count is below 170 or the intro is not running.
            if(introCutscene < 170)
            {

                g.drawImage(coinicon, 2, 4, 16*2+2, 16*2+2, null);

                Text.newText(String.valueOf(Player.coins), 40, 13, 2);

                if(Player.starShard > 0)
                {
                    for(int i = 0; i < 5; i++)
                    {
                        // Five shard slots, filled for indexes below starShard.
                        g.drawImage(cachedEffectImages[66][Player.starShard > i?1:0], 5 + i*22, 8*5 + 0*(language?8:9), null);
                    }

                    // Debug lines move down 24 pixels when the shard row is shown.
                    if(showFrames)Text.newText("FPS-"+fpsDisplay, 1, 8*5 + 0*(language?8:9) + 24);

                    if (DEV_BUILD) {
                        Text.newText("X "+Player.x, 1, 8*5 + 1*(language?8:9) + 24);
                        Text.newText("Y "+Player.y, 1, 8*5 + 2*(language?8:9) + 24);
                    }
                }
                else
                {
                    if(showFrames)Text.newText("FPS-"+fpsDisplay, 1, 8*5 + 0*(language?8:9));

                    if (DEV_BUILD) {
                        Text.newText("X "+Player.x, 1, 8*5 + 1*(language?8:9));
                        Text.newText("Y "+Player.y, 1, 8*5 + 2*(language?8:9));
                    }
                }

                if(stillTimePrompts > 0)
                {
                    double lerp = Utils.smoothLerp(stillTimePrompts/60.0);

                    String locationName = "???";

                    try
                    {
                        locationName = language?LocationID.names[worldLocation]:LocationID.namesj[worldLocation];
                    }
                    catch(Exception e)
                    {

                    }


                    Text.newText(locationName, (int) (windowWidth - Text.getTextLength(locationName)*(language?8:8)*2 - 30), (int) (windowHeight - (lerp*50)), 2);

                    String [] hints = {"Crouch and press {c}/nto discard hatsorb", "しゃがんで {c}をおすと/nハットソーブをすてる"};

                    Text.newText(Utils.insertCurrentControls(hints[language?0:1]), 10, (int) (windowHeight - (lerp*30)));

                    // The gradient fades with the banner, up to 40 percent opacity.
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (0.4f*lerp)));
                    g.drawImage(textgradient, 0, (int) (windowHeight - (150*lerp)), windowWidth, 150, null);
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 1f));
                }

                if(bros_challengeActive)
                {
                    // Seconds, floored at 0, so an overrun shows 0 in font 2.
                    String time = String.valueOf(Math.max(worldTimer/60, 0));

                    Text.setFont(0);

                    if(worldTimer < 0)
                    {
                        Text.setFont(2);
                    }

                    Text.newText(time, (int) (((int) (windowWidth/2+8) - Text.getTextLength(time)*(language?8:9))), 10 + bros_challengeTimerShake, 2);

                    // The timer icon sits left of the number, and both follow the shake offset.
                    g.drawImage(timer, (int) ((int) (windowWidth/2-10) - Text.getTextLength(time)*(language?8:9)), 10 + bros_challengeTimerShake, 16, 16, null);

                    Text.setFont(0);
                }

                if(devBuildActive)
                {
                    if(language)g.drawImage(devbuildlogo, (int) (windowWidth - (devbuildlogo.getWidth() + 6)), (int) (windowHeight - (devbuildlogo.getHeight() + 6)), null);
                    else g.drawImage(devbuildlogoj, (int) (windowWidth - (devbuildlogoj.getWidth() + 6)), (int) (windowHeight - (devbuildlogoj.getHeight() + 6)), null);

                    if(Player.dev_toolMenuOpen)
                    {
                        MenuManager.drawMenus(g);
                    }
                }
                else
                {
                    // Outside dev builds, the HUD shows the life-up heart, HP and key hints.
                    if(Player.lifeUpHeart)
                    {
                        g.drawImage(hp[4], (int) (windowWidth - 38), 4, hp[0].getWidth()*2, hp[0].getHeight()*2, null);
                    }

                    if(Player.hp > 0)
                    {
                        // The empty HP frame shows while the death scene is above 180.
                        if(deathSceneTimer > 180)
                        {
                            g.drawImage(hpnone, hpx, hpy, hp[0].getWidth()*2, hp[0].getHeight()*2, null);
                        }
                        else
                        {
                            // For example, hp 3 uses frame 4, or frame 5 while blinking.
                            g.drawImage(hp[(Player.hp-1)*2 + (hpBlinkTimer > 20?1:0)], hpx, hpy, hp[0].getWidth()*2, hp[0].getHeight()*2, null);
                        }
                    }

                    String s1 = Utils.getKeyText(Controls.keyBindings[6])+(language?" - MAP":" - マップ");
                    String s2 = Utils.getKeyText(Controls.keyBindings[7])+(language?" - MENU":" - メニュー");

                    int l1 = (int) (Text.getTextLength(s1)*(language?8:8));
                    int l2 = (int) (Text.getTextLength(s2)*(language?8:8));

                    Text.setFont(0);
                    // The map hint uses font 2 while the challenge is active and not yet beaten.
                    if(Player.hasMap && bros_challengeActive && !bros_challengeBeaten)Text.setFont(2);

                    if(Player.hasMap)Text.newText(s1, windowWidth-l1-4, 40);

                    Text.setFont(0);

                    // The menu hint moves down when the map hint is shown above it.
                    Text.newText(s2, windowWidth-l2-4, Player.hasMap?50:40);
                }

            }

            MapManager.drawMap(g);

            CapManText.drawAllCapText(g);

            SceneText.drawAllSceneText(g);

            // Item scene: queued text is flushed first, the screen is dimmed by 20 percent black,
            // and the player and the held item are drawn on top.
            if(Player.specialGetScene > 0)
            {
                Text.drawTexts(g);
                g.setColor(Color.BLACK);
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.2f));
                g.fill(this.getBounds());
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 1f));

                Player.drawPlayer(g);

                if(Player.specialGetObject == 0)
                {
                    int index = 12;
                    int addy = 0;
                    // The item rises into place over its first counts, drawn 2 * (s - 295) pixels
                    // lower above 295, so 10 pixels lower at 300.
                    if(Player.specialGetScene > 295)
                    {
                        addy = 2*(Player.specialGetScene-295);
                    }
                    // Above 200 the coin spins through frame (s * 4) % 32, then rests on frame 12.
                    if(Player.specialGetScene > 200)
                    {
                        index = (Player.specialGetScene*4)%32;
                    }
                    g.drawImage(cachedEntityImages[30][index], (int) (Player.x - 4 - scrx), (int) (Player.y - 36 + addy - scry), null);
                }
                if(Player.specialGetObject == 1)
                {
                    int index = 12;
                    int addy = 0;
                    if(Player.specialGetScene > 295)
                    {
                        addy = 2*(Player.specialGetScene-295);
                    }
                    if(Player.specialGetScene > 200)
                    {
                        index = (Player.specialGetScene*4)%32;
                    }
                    g.drawImage(cachedEntityImages[31][index], (int) (Player.x - 2 - scrx), (int) (Player.y - 25 + addy - scry), null);
                }
                if(Player.specialGetObject == 2)
                {
                    int addy = 0;
                    if(Player.specialGetScene > 295)
                    {
                        addy = 2*(Player.specialGetScene-295);
                    }
                    g.drawImage(itemImages[8], (int) (Player.x - 2 - scrx), (int) (Player.y - 25 + addy - scry), null);
                }
                if(Player.specialGetObject == 3)
                {
                    int addy = 0;
                    if(Player.specialGetScene > 295)
                    {
                        addy = 2*(Player.specialGetScene-295);
                    }
                    g.drawImage(hackImages[10], (int) (Player.x - 2 - scrx), (int) (Player.y - 25 + addy - scry), null);
                }
            }

            // Item title: slides up from 12 pixels lower over its first counts (3 * (t - 276)
            // above 276) and fades over its last 100.
            if(specialTitleTimer > 0)
            {
                Text.drawTexts(g);

                if(specialTitleTimer < 100)
                {
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) specialTitleTimer/100f));
                }

                int addy = 0;

                if(specialTitleTimer > 276)addy = 3*(specialTitleTimer-276);

                int x = (int) (windowWidth/2 - (Text.getTextLength(specialGetName)*(language?8:8))/2.0*2);
                int y = windowHeight/2 + 40 + addy;

                Text.newText(specialGetName, x, y, 2);
                g.setColor(Color.WHITE);

                // Underline 4 pixels high, as wide as the double-size title, just below it.
                g.fillRect(x, y + (((language?8:9)*2 + 4)), (int) (Text.getTextLength(specialGetName)*(language?8:8))*2, 4);

                int x2 = (int) (windowWidth/2 - (Text.getTextLength(specialGetNameSub)*(language?8:8))/2.0*1.5);
                int y2 = windowHeight/2 + 80 + addy;

                Text.newText(specialGetNameSub, x2, y2, 1.5);

                Text.drawTexts(g);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            }
            else if(checkpointTextTimer > 0)
            {
                Text.drawTexts(g);

                // The checkpoint banner fades in from 180 to 170 and fades out below 100.
                if(checkpointTextTimer < 100)
                {
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) checkpointTextTimer/100f));
                }
                else if(checkpointTextTimer > 170)
                {
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (180-checkpointTextTimer)/10f));
                }

                int x = (int) (windowWidth/2 - (Text.getTextLength(checkpointName)*(language?8:8))/2.0*2);
                int y = windowHeight/2 - 70;

                Text.newText(checkpointName, x, y, 2);
                g.setColor(Color.WHITE);

                g.fillRect(x, y + (((language?8:9)*2 + 4)), (int) (Text.getTextLength(checkpointName)*(language?8:8))*2, 4);

                Text.drawTexts(g);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            }
            else
            {
                Text.drawTexts(g);
            }

            // Intro skip circle: closes from 120 to 90, when the intro jumps ahead, then opens
            // from 89 to 60.
            if(introCutsceneSkip > 60 && introCutsceneSkip < 120)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/2;
                double radiusTime = 0;

                if(introCutsceneSkip < 120 && introCutsceneSkip >= 90)radiusTime = (introCutsceneSkip - 90)/30.0;
                else radiusTime = (89-introCutsceneSkip)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }


            // The ending circle, centred at a third of the height, closes from 270 to 100 and
            // stays black below 100.
            if(endingScene < 270 && endingScene > 0)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/3;
                double radiusTime = 0;

                if(endingScene < 270 && endingScene >= 100)radiusTime = (endingScene - 100)/170.0;
                else radiusTime = 0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }


            if(loadFileTimer > 60 && loadFileTimer < 120)
            {
                g.setColor(Color.BLACK);
                Area fadeArea = new Area(new Rectangle(0, 0, windowWidth, windowHeight));

                double hypotenuse = Math.sqrt(Math.pow(windowWidth/2, 2) + Math.pow(windowHeight/2, 2));

                int radius = (int) Math.ceil(hypotenuse);

                radius = 0;

                if(loadFileTimer < 120 && loadFileTimer >= 90)radius = (int) Utils.lerp(0, hypotenuse, (double) (loadFileTimer-90)/30.0);
                else radius = (int) (Utils.lerp(0, hypotenuse, (double) (89-loadFileTimer)/29.0));

                if(radius > 0)
                {
                    // The hole centre blends from the screen centre when the hole is full size
                    // toward the player when it is small.
                    double x = (windowWidth/2)*((double) radius/hypotenuse);
                    x += (Math.round(Player.x)+Player.hitbox.width/2-scrx)*(((double) (hypotenuse-radius))/hypotenuse);

                    double y = (windowHeight/2)*((double) radius/hypotenuse);
                    y += (Player.y+Player.hitbox.height/2-scry)*(((double) (hypotenuse-radius))/hypotenuse);

                    fadeArea.subtract(new Area(new Ellipse2D.Double(x-radius, y-radius, radius*2, radius*2)));
                }

                g.fill(fadeArea);

                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                if(loadFileTimer < 120 && loadFileTimer >= 90)radiusTime = (loadFileTimer - 90)/30.0;
                else radiusTime = (89-loadFileTimer)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

            if(introCutscene > 0)
            {

                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                // Intro ranges: closing from 1800 to 1740, closed until 1211, opening from 1209 to
                // 1151, closing again from 199 to 170 around the skip jump to 171, then opening
                // below 169.
                if(introCutscene <= 1800 && introCutscene >= 1740)radiusTime = (introCutscene-1740)/60.0;
                else if(introCutscene < 1740 && introCutscene > 1210)radiusTime = 0;
                else if(introCutscene > 1150)radiusTime = (1209-introCutscene)/60.0;
                else if(introCutscene < 200 && introCutscene >= 170)radiusTime = (introCutscene-170)/30.0;
                else radiusTime = (169-introCutscene)/29.0;

                if(introCutscene > 1150 || introCutscene < 200)
                {
                    drawCircleTransition(g, cx, cy, radiusTime);
                }

                double alpha = 0;

                if(introCutscene < 1740 && introCutscene >= 1710)alpha = 1 - (introCutscene - 1710)/30.0;
                else if(introCutscene < 1710 && introCutscene >= 1210)alpha = 1;
                else if(introCutscene > 1150)alpha = 1 - (1209-introCutscene)/60.0;

                alpha = Utils.clamp(alpha, 0, 1);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) alpha));

                int width = (int) ((Text.getTextLength(DialogueID.intro_msg[language?0:1])*(language?8:8)));

                if(introCutscene < 1740 && introCutscene > 1150)
                {
                    Text.newText(DialogueID.intro_msg[language?0:1], windowWidth/2 - width/2, windowHeight/2 - ((language?8:9)*3)/2);
                }

                Text.drawTexts(g);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));


                // Skip hint windows: 201 to 1149 and 1211 to 1739.
                if(introCutscene > 200 && introCutscene < 1150 || (introCutscene < 1740 && introCutscene > 1210))
                {
                    Text.setFont(1);

                    Text.newText(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"), windowWidth - 2 - (int) (Text.getTextLength(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"))*8), 2);

                    Text.setFont(0);
                }

                Text.drawTexts(g);
            }

            if(MapManager.warpScene > 60 && MapManager.warpScene < 120)
            {
                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                if(MapManager.warpScene < 120 && MapManager.warpScene >= 90)radiusTime = (MapManager.warpScene - 90)/30.0;
                else radiusTime = (89-MapManager.warpScene)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

            if(pipeSceneTimer > 60 && pipeSceneTimer < 120)
            {
                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                if(pipeSceneTimer < 120 && pipeSceneTimer >= 90)radiusTime = (pipeSceneTimer - 90)/30.0;
                else radiusTime = (89-pipeSceneTimer)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

            // Door transition: closes from 90 to 60 and opens from 59 to 30.
            if(doorSceneTimer > 30 && doorSceneTimer < 90)
            {
                g.setColor(Color.BLACK);
                Area fadeArea = new Area(new Rectangle(0, 0, windowWidth, windowHeight));

                double hypotenuse = Math.sqrt(Math.pow(windowWidth/2, 2) + Math.pow(windowHeight/2, 2));

                int radius = (int) Math.ceil(hypotenuse);

                radius = 0;

                if(doorSceneTimer < 90 && doorSceneTimer >= 60)radius = (int) Utils.lerp(0, hypotenuse, (double) (doorSceneTimer-60)/30.0);
                else radius = (int) (Utils.lerp(0, hypotenuse, (double) (59-doorSceneTimer)/29.0));

                if(radius > 0)
                {
                    double x = (windowWidth/2)*((double) radius/hypotenuse);
                    x += (Math.round(Player.x)+Player.hitbox.width/2-scrx)*(((double) (hypotenuse-radius))/hypotenuse);

                    double y = (windowHeight/2)*((double) radius/hypotenuse);
                    y += (Player.y+Player.hitbox.height/2-scry)*(((double) (hypotenuse-radius))/hypotenuse);

                    fadeArea.subtract(new Area(new Ellipse2D.Double(x-radius, y-radius, radius*2, radius*2)));
                }

                g.fill(fadeArea);

                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                if(doorSceneTimer < 90 && doorSceneTimer >= 60)radiusTime = (doorSceneTimer - 60)/30.0;
                else radiusTime = (59-doorSceneTimer)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

            if(deathSceneTimer > 0)
            {
                // The coin bump timer counts down here, in the draw pass.
                if(Player.coinLossBumpTimer > 0)Player.coinLossBumpTimer--;

                g.setColor(Color.BLACK);

                // In the last 60 frames, bars (timer / 15) pixels thick are drawn every 4 pixels:
                // 3 pixels at 45, thinning to 0 as the scene ends.
                if(deathSceneTimer < 60)
                {
                    for(int i = 0; i < windowHeight/4.0; i++)
                    {
                        g.fillRect(0, 4*i, windowWidth, (int) (deathSceneTimer/15.0));
                    }
                }
                else
                {
                    Area fadeArea = new Area(new Rectangle(0, 0, windowWidth, windowHeight));

                    double hypotenuse = Math.sqrt(Math.pow(windowWidth/2, 2) + Math.pow(windowHeight/2, 2));

                    int radius = (int) Math.ceil(hypotenuse);

                    // Spotlight: shrinks from full size to 100 pixels over 480 to 450, holds until
                    // 400, closes to 0 by 370 (when the respawn happens) and stays black below
                    // that.
                    if(deathSceneTimer < 480 && deathSceneTimer >= 450)radius = (int) Utils.lerp(100, hypotenuse, (double) (deathSceneTimer-450)/30.0);
                    else if(deathSceneTimer < 450 && deathSceneTimer >= 400)radius = 100;
                    else if(deathSceneTimer < 400 && deathSceneTimer >= 370)radius = (int) (Utils.lerp(0, 100, (double) (deathSceneTimer-370)/30.0));
                    else if(deathSceneTimer < 370)radius = 0;
                    if(radius > 0)
                    {
                        double x = (windowWidth/2)*((double) radius/hypotenuse);
                        x += (Math.round(Player.x)+Player.hitbox.width/2-scrx)*(((double) (hypotenuse-radius))/hypotenuse);

                        double y = (windowHeight/2)*((double) radius/hypotenuse);
                        y += (Player.y+Player.hitbox.height/2-scry)*(((double) (hypotenuse-radius))/hypotenuse);

                        fadeArea.subtract(new Area(new Ellipse2D.Double(x-radius, y-radius, radius*2, radius*2)));
                    }

                    g.fill(fadeArea);

                    // The coin count drops in from the top over 330 to 300 and leaves upward over
                    // 180 to 150. Font 3 is used while coins drain, from 280 to 241.
                    if(deathSceneTimer < 330 && deathSceneTimer > 150)
                    {

                        int texty = windowHeight/2;

                        if(deathSceneTimer <= 330 && deathSceneTimer > 300)
                        {
                            texty = (int) Utils.lerp(-10, windowHeight/2, Utils.smoothLerp(((330-deathSceneTimer)/30.0)));
                        }
                        if(deathSceneTimer <= 180 && deathSceneTimer > 150)
                        {
                            texty = (int) Utils.lerp(-10, windowHeight/2, Utils.smoothLerp((deathSceneTimer-150)/30.0));
                        }

                        // Bump offset sin(pi * timer / 16) * -6 shifts the text by up to about 6
                        // pixels as the 9-frame bump timer runs down.
                        int addtexty = (int) (Math.sin((Math.PI)*Player.coinLossBumpTimer/16.0)*-6);

                        Text.setFont(0);

                        if(deathSceneTimer > 240 && deathSceneTimer <= 280)
                        {
                            Text.setFont(3);
                        }

                        Text.newText(language?"COINS - "+Player.coins:"コイン - "+Player.coins, windowWidth/2 - (int) (Text.getTextLength(language?("COINS - "+Player.coins):("コイン - "+Player.coins))*4), texty - addtexty - 4);

                        Text.setFont(0);

                        Text.drawTexts(g);
                    }
                }
            }

            drawSaveMessage(g);

        }
    }


	//TRUE = ENGLISH
	protected static boolean language = true;
	
	
	
	/**
	 * Death scene steps keyed to the countdown in doGameUpdates, which decrements the timer before
	 * each call. Every frame it also suppresses music, ends the challenge and resets the bros.
	 */
	protected static void doDeathSceneUpdates()
	{
		Player.cap_timeUntilKick = 0;
		supressMusic = ((deathSceneTimer > 0) || supressMusic);
		Main.suppressedVolume = 0;
		bros_challengeActive = false;
		MapManager.resetBrosPosition();
		// At 480, death causes 4 and 5 get one of three laughs; other causes get the miss tune, or
		// its alternate 1 time in 1000. Causes 0, 3 and 2 also add a voice.
		if (deathSceneTimer == 480)
		{
			if ((Player.deathCause == 4) || (Player.deathCause == 5))
			{
				SoundManager.stopAllKoopaVoice();
				SoundManager.playSound(SoundManager.kp_v_laugh[rand.nextInt(3)]);
			}
			else if (rand.nextInt(1000) == 0)
			{
				SoundManager.playSound(SoundManager.misstuneex);
			}
			else
			{
				SoundManager.playSound(SoundManager.misstune);
			}
			if ((Player.deathCause == 0) || (Player.deathCause == 3)) Utils.playSoundWithVariation("mario_regdeath", -1, -1);
			if (Player.deathCause == 2) Utils.playSoundWithVariation("mario_poisondeath", -1, -1);
		}
		// At 370, while the screen is black, the checkpoint's world is reloaded if its name
		// differs, the player moves to the checkpoint, and state is reset.
		if (deathSceneTimer == 370)
		{
			if (worldName != Player.recentCheckpointWorld)
			{
				if (Player.recentCheckpointBeta) {
					SaveManager.loadBetaWorld(Player.recentCheckpointWorld, false);
				} else {
					SaveManager.loadWorld(Player.recentCheckpointWorld, false);
				}
				updateMode = "normal";
			}
			Player.x = Player.recentCheckpointX;
			Player.y = Player.recentCheckpointY;
			SaveManager.resetState();
			// If any entity is within 100 pixels of the respawn point, the player gets 300
			// invincibility frames (5 seconds at 60 fps).
			boolean tooClose = false;
			for (int i = 0; i < entities.size(); i++)
			{
				if (!tooClose) tooClose = (Utils.distanceToPlayer(entities.get(i)) < 100);
			}
			if (tooClose) Player.invincibilityFrames = 300;
		}
		if (deathSceneTimer == 280)
		{
			SoundManager.playSound(SoundManager.coinlossstart);
		}
		// From 280 to 244, a coin drains every 4 frames, at most 10 (280, 276, ..., 244). At 0
		// coins, or at 244, the drain ends and the timer jumps to 240.
		if (((deathSceneTimer % 4) == 0) && (deathSceneTimer > 240) && (deathSceneTimer <= 280))
		{
			Player.coins--;
			Player.coinLossBumpTimer = 9;
			if ((Player.coins <= 0) || (deathSceneTimer <= 244))
			{
				if (Player.coins <= 0) Player.coins = 0;
				SoundManager.playSound(SoundManager.coinlossend);
				deathSceneTimer = 240;
			}
		}
	}
	
	/**
	 * Draws the save toast and decrements SaveManager.saveTimer once per call, so the toast
	 * advances with draw calls. Above 60 it shows the saving text, below 60 the saved text.
	 */
	static void drawSaveMessage(Graphics2D g)
	{
		if (SaveManager.saveTimer <= 0)
		{
			return;
		}
		SaveManager.saveTimer--;
		String text = ((Main.language) ? "SAVING..." : "セーブしている");
		if (SaveManager.saveTimer < 60)
		{
			text = ((Main.language) ? "SAVED." : "セーブしました");
		}
		// The bar is as wide as the text in 8-pixel characters, plus 10 pixels of padding.
		int width = ((int)((double)(Text.getTextLength(text)) * ((Main.language) ? 8 : 8)) + 10);
		int by = Main.windowHeight;
		// Position: slides up 2 pixels per frame from 180 to 170, then sits 20 pixels above the
		// bottom. It bumps up to 28 at 59 and settles back to 20 at 55, then slides out over the
		// last 10 frames.
		if (SaveManager.saveTimer > 170)
		{
			by -= ((180 - SaveManager.saveTimer) * 2);
		}
		else if (SaveManager.saveTimer < 10)
		{
			by -= (SaveManager.saveTimer * 2);
		}
		else if ((SaveManager.saveTimer < 60) && (SaveManager.saveTimer > 55))
		{
			by -= (((SaveManager.saveTimer - 55) * 2) + 20);
		}
		else
		{
			by -= 20;
		}
		Utils.drawUIBar((Main.windowWidth - width), by, width, 16, 0, g);
		// Font 1 while saving, font 0 once saved.
		Text.setFont((SaveManager.saveTimer < 60) ? 0:1);
		Text.newText(text, ((Main.windowWidth - width) + 5), (by + 4));
		Text.setFont(0);
		Text.drawTexts(g);
	}
	
	/**
	 * Fills the window black except for a circular hole. A radiusTime of 1 makes the hole half the
	 * window diagonal, enough to uncover every corner; 0 or below leaves the screen black. The
	 * hole centre moves from (centerX, centerY) at radius 0 toward the window centre at full size,
	 * and sits halfway at 0.5.
	 */
	protected static void drawCircleTransition(Graphics2D g, double centerX, double centerY, double radiusTime)
	{
		g.setColor(Color.BLACK);
		Area a = new Area(new Rectangle(0, 0, Main.windowWidth, Main.windowHeight));
		double hypotenuse = Math.sqrt((Math.pow((Main.windowWidth / 2), 2) + Math.pow((Main.windowHeight / 2), 2)));
		int radius = 0;
		// For example, 768x480 gives a half-diagonal of about 452.8, so a radiusTime of 0.5 makes
		// a 226-pixel hole.
		radius = (int)Utils.lerp(0, hypotenuse, radiusTime);
		// A zero or negative radius skips the hole. Values above 1 make the hole larger than the
		// window needs.
		if (radius > 0)
		{
			double x = (Main.windowWidth / 2) * (radius / hypotenuse);
			x += (centerX * ((hypotenuse - radius) / hypotenuse));
			double y = (Main.windowHeight / 2) * (radius / hypotenuse);
			y += (centerY * ((hypotenuse - radius) / hypotenuse));
			a.subtract(new Area(new Ellipse2D.Double(x - radius, y - radius, radius * 2, radius * 2)));
		}
		g.fill(a);
	}
	
	/**
	 * Tutorial scene countdown. Above 300 the pipe strip sits 120 pixels above centre; from 300 to
	 * 240 it slides to the centre. It holds there while the guide dialogue plays, then slides down
	 * 120 pixels over the last 60 frames.
	 */
	protected static void updateTutorialScene()
	{
		if (tutorialScene > 0)
		{
			tutorialScene--;
			tutorialSceneX += 5;
			tutorialSceneCap++;
			// The cap bob counter wraps from 31 back to 1.
			if (tutorialSceneCap > 30) tutorialSceneCap %= 30;
			// The strip scroll advances 5 pixels and wraps past 32.
			if (tutorialSceneX > 32) tutorialSceneX %= 32;
			if (tutorialScene > 300)
			{
				tutorialSceneY = (-120 + (Main.windowHeight / 2));
			}
			else if (tutorialScene > 240)
			{
				tutorialSceneY = ((int)((Utils.smoothLerp((double)((tutorialScene - 240)) / 60) * -120)) + (Main.windowHeight / 2));
			}
			else if (tutorialScene < 60)
			{
				tutorialSceneY = ((int)((Utils.smoothLerp(1 - (double)(tutorialScene) / 60) * 120)) + (Main.windowHeight / 2));
			}
			else
			{
				tutorialSceneY = (Main.windowHeight / 2);
			}
			
			// At 180, if the game is not cleared, the guide dialogue and a random tip are queued.
			// The two extra opening lines appear only the first time, tracked by
			// collectedCapManText[29].
			if ((tutorialScene == 180) && (Main.gameClear == false))
			{
				if (Player.collectedCapManText[29] != true)
				{
					CapManText.addText(((Main.language) ? "Oh no!;20 I forgot to bring my Action Guide with me!" : "しまった！;20　アクションガイドをわすれたよ"), 120,
					SoundManager.cap_excite[10]);
					CapManText.addText(((Main.language) ? "Wait--;30 Ah, don't worry.;20 I have my Mini Action Guide right here..." : "さいわいなことに、;10ミニアクションガイドが　もっている"), 120,
					SoundManager.cap_chariness[1]);
					Player.collectedCapManText[29] = true;
				}
				CapManText.addText(((Main.language) ? "Since we've got some time to kill,;10 let's review some useful moves!" : "さてさて...;20 これでもよんでおこうかな"), 120,
				SoundManager.cap_tutorial[0]);
				Utils.addTipDialogue(rand.nextInt(DialogueID.tips.length), true, 0, 0);
				CapManText.addText(((Main.language) ? "Well!;20 There it is!" : "...だって！"), 60,
				SoundManager.cap_normal[6]);
			}
			
			// The scene holds at 61 until all cap text is gone.
			if ((tutorialScene < 61) && (CapManText.noText() != true))
			{
				tutorialScene = 61;
			}
			
			if (tutorialScene == 0)
			{
				SoundManager.stop(SoundManager.inside_pipe);
			}
			
			// Z between 61 and 239 clears the text and jumps to 60, starting the exit.
			if ((Main.ZPressed && Player.newZPress) && ((tutorialScene < 240) && (tutorialScene > 60)))
			{
				Player.newZPress = false;
				CapManText.clearTexts();
				SoundManager.playSound(SoundManager.uiskip);
				tutorialScene = 60;
			}
		}
	}
	
	/**
	 * Runs every frame. Once no bros remain, the chest spawns and the challenge is beaten. The
	 * timer falls by 1 per frame outside dev builds, pause and the map; a sound plays at 0. Each
	 * time it drops below -61, one coin is lost and the timer resets to -1, so coins drain about
	 * once every 61 frames until none are left.
	 */
	protected static void updateBrosChallenge()
	{
		// After the challenge is beaten, the fade counter runs down from 180.
		if (Main.bros_challengeBeaten && (Main.bros_challengeMusicFade > 0))
		{
			Main.bros_challengeMusicFade--;
		}
		if (Main.bros_challengeActive && (Main.bros_challengeBeaten != true))
		{
			if (Utils.noBros() && (Main.devBuildActive != true))
			{
				Utils.spawnChest();
				Player.musicBoxHidden = true;
				Main.bros_challengeBeaten = true;
			}
			if ((Main.devBuildActive != true) && ((Main.paused != true) && (MapManager.mapOpen != true)))
			{
				Main.worldTimer--;
			}
			if (Main.worldTimer == 0)
			{
				SoundManager.playSound(SoundManager.coinlossstart);
			}
			if ((Main.worldTimer < -61) && (Player.coins > 0))
			{
				Player.coins--;
				SoundManager.playSound(SoundManager.coindrop);
				SoundManager.stop(SoundManager.hammerbros);
				SoundManager.playMusic(SoundManager.hammerbroslose, true);
				Main.bros_challengeTimerShake = 8;
				Main.effects.add(new Effect(1, (int)Player.x, (int)Player.y, Utils.randomNum(-2.0, 2.0), -4, 0.9, -Main.gravity, 30));
				Main.worldTimer = -1;
			}
			if (Main.bros_challengeTimerShake > 0) Main.bros_challengeTimerShake--;
		}
	}
	
	/**
	 * Intro cutscene steps. The counter falls by 1 per frame and stops at 59. At 1740 loading
	 * starts on a separate worker thread, and later events are keyed to fixed counts.
	 */
	protected static void updateIntroScene()
	{
		if (Main.introCutscene > 59) Main.introCutscene--;
		if (Main.introCutsceneSkip > 0)
		{
			Main.introCutsceneSkip--;
			if ((Main.introCutscene > 171) && (Main.introCutsceneSkip == 90))
			{
				Main.introCutscene = 171;
			}
		}
		Player.introUpdatePlayer();
		if (Main.introCutscene == 1740)
		{
			SoundManager.stopAllMusic(true);
			Main.updateMode = "loading";
			WorkerThread wo = new WorkerThread();
			wo.workMode = 4;
			// start() runs mode 4 on its own thread, unlike the startup worker's direct run()
			// calls.
			wo.start();
		}
		// diff is 105 frames, 1.75 seconds at 60 fps, so the first-scene track starts at 1314.
		int diff = ((int)(60 * 1.75));
		if (Main.introCutscene == (1209 + diff))
		{
			SoundManager.firstscene.rewind();
			SoundManager.playMusic(SoundManager.firstscene, false);
			Main.windSpeed = Utils.randomNum(-0.5, 0.5);
			Main.targetWindSpeed = Main.windSpeed;
			SoundManager.playMusic(SoundManager.amb_cascadeatmos, true);
		}
		// At 1209 the lightning loops start silent. If the track is not playing because the 1314
		// start was skipped, it starts from its 1.75-second point, where it would have been.
		if (Main.introCutscene == 1209)
		{
			SoundManager.playMusic(SoundManager.lightning_loop_a, true);
			SoundManager.playMusic(SoundManager.lightning_loop_b, true);
			
			if (Main.musicOn && !SoundManager.firstscene.playing())
			{
				SoundManager.firstscene.setLoopPositionBySeconds(1.75);
				SoundManager.firstscene.rewindToLoopPosition();
				SoundManager.playMusic(SoundManager.firstscene, false);
			}
			
			Main.updateCamera();
			SoundManager.updateVolume(1.0);
			SoundManager.lightning_loop_a.setVolume(0.0);
			SoundManager.lightning_loop_b.setVolume(0.0);
		}
		if ((Main.introCutscene <= 1210) && (Main.introCutscene > 300))
		{
			// From 1210 down to 301, the player moves 7.5 pixels per frame along y = 480, leaving
			// particles: x is 7.5 at 1209 and 6817.5 at 301.
			Player.x = ((1210 - Main.introCutscene) * 7.5);
			Player.y = 480;
			effects.add(new Effect(72, (int)(Player.x + Utils.randomNum(-6, 4)),
			(int)(Player.y + Utils.randomNum(-6, 4)), 0, 0, 0, 0, 60));
		}
		if (Main.introCutscene == 1100)
		{
			CapManText.addText(((Main.language) ? "Things are good so far..." : "これがいいそうだ"), 90,
			SoundManager.cap_question[10]);
		}
		if (Main.introCutscene == 960)
		{
			CapManText.addText(((Main.language) ? "Wait, what is that?!;20 Is it eating the wire!?" : "ねえ、あれはなに？;20 でんせんをたべてる？！"), 120,
			SoundManager.cap_surprise[0]);
		}
		// From 1000 to 701 the camera highlights the point (4870, 480).
		if ((Main.introCutscene <= 1000) && (Main.introCutscene > 700))
		{
			Main.talkCameraHLSX = 4870;
			Main.talkCameraHLSY = 480;
		}
		else
		{
			Main.talkCameraHLSX = -1;
			Main.talkCameraHLSY = -1;
		}
		
		if ((Main.ZPressed && Player.newZPress))
		{
			// Z between 121 and 1149 starts the 120-frame skip transition unless one is already
			// running. The jump to 171 happens at its midpoint.
			if (((Main.introCutscene > 120) && (Main.introCutscene < 1150)) && (Main.introCutsceneSkip <= 0))
			{
				Player.newZPress = false;
				Main.introCutsceneSkip = 120;
				SoundManager.playSound(SoundManager.uiskip);
				SoundManager.stop(SoundManager.lightning_loop_a);
				SoundManager.stop(SoundManager.lightning_loop_b);
				SoundManager.stop(SoundManager.firstscene);
				SoundManager.firstscene.rewind();
			}
			else if ((Main.introCutscene < 1740) && (Main.introCutscene > 1210))
			{
				// Z between 1211 and 1739 jumps straight to 1210.
				Player.newZPress = false;
				Main.introCutscene = 1210;
				SoundManager.playSound(SoundManager.uiskip);
			}
		}
	}

	// This file shows part of the class Main. This part holds the static state for the
	// game window and camera, the per-frame camera update, gameplay startup, and window
	// resizing. Members used here and declared in other parts:
	//   protected Main()
	@SuppressWarnings("serial")


	/*
	 * Camera highlight pan amounts: up, down, left, right
	 */
	protected static int[] cameraHighlightPan = new int[4];

	/*
	 * Talk camera highlight 1st XY, 2nd XY. -1 when a position is not in use.
	 */
	protected static int[] talkCameraCache = new int[4];

	/**
	 * Update camera.
	 */
	protected static void updateCamera() {
        /* Cap screen shake */
		if (screenShake > 10)
			screenShake = 10;
		/* Make screen follow player */
		int scrx2 = (int) (Math.round(Player.x) + 8 - windowWidth / 2);
		// Base camera: centres the player using offsets of 8 and 16. For example, x = 1000 in a
		// 768-pixel window gives 1000 + 8 - 384 = 624. bordersActive is read once here for the
		// clamp at the end.
		boolean bordersActiveLocal = (bordersActive > 0);
		int scry2 = (int) (Player.y + 16 - windowHeight / 2);
		/*
		* Keep the camera from going left of a fixed point during the intro cutscene
		*/
		if (introCutscene > 300 && introCutscene < 1700) {
			// During intro counts 301 to 1699, the camera cannot go left of 1150 - windowWidth /
			// 2, so the view centre stays at or right of x = 1150.
			if (scrx2 < 1150 - windowWidth / 2)
				scrx2 = 1150 - windowWidth / 2;
		}
		// scrx2 and scry2 stay as the player-centred view that highlights blend away from and back
		// to.
		scrx = scrx2;
		scry = scry2;

        /*
		 * Lerp into the two new screen positions if we're doing talk camera highlight
		 * scene
		 */
		if (talkCameraHLSX != -1 && talkCameraHLSY != -1) {
			// Talk highlight: while a target is set, the timer rises to 60 and the target is
			// cached. After the target clears, the timer falls while the cached target stays for
			// the return blend, then the cache is reset to -1.
			talkCameraHighlightSceneTimer++;
			talkCameraCache[0] = talkCameraHLSX;
			talkCameraCache[1] = talkCameraHLSY;
			if (talkCameraHighlightSceneTimer > 60)
				talkCameraHighlightSceneTimer = 60;

            /*
			 * Second set of camera highlight coordinates, for screen scrolling between two
			 * points
			 */
			if (talkCameraHLSXSecond != -1 && talkCameraHLSYSecond != -1) {
				// A second target blends from the first in the same way, for scrolling between two
				// points.
				talkCameraHighlightSceneTimerSecond++;
				talkCameraCache[2] = talkCameraHLSXSecond;
				talkCameraCache[3] = talkCameraHLSYSecond;

                if (talkCameraHighlightSceneTimerSecond > 60)
					talkCameraHighlightSceneTimerSecond = 60;
			} else {
				if (talkCameraHighlightSceneTimerSecond > 0)
					talkCameraHighlightSceneTimerSecond--;
				else {
					talkCameraCache[2] = -1;
					talkCameraCache[3] = -1;
				}
			}
		} else {
			if (talkCameraHighlightSceneTimer > 0)
				talkCameraHighlightSceneTimer--;
			else {
				talkCameraCache[0] = -1;
				talkCameraCache[1] = -1;
			}

			if (talkCameraHighlightSceneTimerSecond > 0)
				talkCameraHighlightSceneTimerSecond--;
			else {
				talkCameraCache[2] = -1;
				talkCameraCache[3] = -1;
			}
		}
		if (talkCameraHighlightSceneTimer > 0) {
			// Once the view has fully arrived (60), arrow keys add 2 to a pan amount each frame
			// while the decay below removes 1, a net +1 up to 60. Mode 2 blocks all pans, and only
			// mode 0 allows vertical ones.
			if (talkCameraHighlightSceneTimer >= 60) {
				if (upPressed) {
					/* View up screen pan */
					if (talkCameraHLMode == 0 && talkCameraHLMode != 2) {
						cameraHighlightPan[0] += 2;
					}
				}
				if (downPressed) {
					/* View down screen pan */
					if (talkCameraHLMode == 0 && talkCameraHLMode != 2) {
						cameraHighlightPan[1] += 2;
					}
				}
				if (leftPressed) {
					/* View left screen pan */
					if (talkCameraHLMode != 2) {
						cameraHighlightPan[2] += 2;
					}
				}
				if (rightPressed) {
					/* View right screen pan */
					if (talkCameraHLMode != 2) {
						cameraHighlightPan[3] += 2;
					}
				}

            }
			// Pans decay by 1 per frame and are capped at 60.
			for (int i = 0; i < 4; i++) {
				if (cameraHighlightPan[i] > 0)
					cameraHighlightPan[i]--;

                if (cameraHighlightPan[i] > 60)
					cameraHighlightPan[i] = 60;
			}
			/* View camera highlight scene */
			if (talkCameraHighlightSceneTimer < 60) {
				// Blends from the player view to the target as the timer climbs from 0 to 60,
				// eased by smoothLerp.
				scrx = Utils.lerp(scrx2, talkCameraCache[0] - windowWidth / 2 + 8,
						Utils.smoothLerp(talkCameraHighlightSceneTimer / 60.0));
				scry = Utils.lerp(scry2, talkCameraCache[1] - windowHeight / 2 + 8,
						Utils.smoothLerp(talkCameraHighlightSceneTimer / 60.0));
			} else{
                /* Sustain the view */
				scrx = talkCameraCache[0] - windowWidth / 2 + 8;
				scry = talkCameraCache[1] - windowHeight / 2 + 8;
			}
			if (talkCameraHighlightSceneTimerSecond > 0) {
				if (talkCameraHighlightSceneTimerSecond < 60) {

                    /* Move to the second position */
					scrx = Utils.lerp(talkCameraCache[0] - windowWidth / 2 + 8, talkCameraCache[2] - windowWidth / 2 + 8,
							Utils.smoothLerp(talkCameraHighlightSceneTimerSecond / 60.0));
					scry = Utils.lerp(talkCameraCache[1] - windowHeight / 2 + 8,
							talkCameraCache[3] - windowHeight / 2 + 8,
							Utils.smoothLerp(talkCameraHighlightSceneTimerSecond / 60.0));
				} else {
					/* Sustain the view at the second position */
					scrx = talkCameraCache[2] - windowWidth / 2 + 8;
					scry = talkCameraCache[3] - windowHeight / 2 + 8;
				}
			}
			/*
			 * Apply screen pan, up to 100 pixels in each direction
			 */
			scry -= Utils.smoothLerp(cameraHighlightPan[0] / 60.0) * 100;
			// A full pan of 60 shifts the view by 100 pixels, eased by smoothLerp.
			scry += Utils.smoothLerp(cameraHighlightPan[1] / 60.0) * 100;
			scrx -= Utils.smoothLerp(cameraHighlightPan[2] / 60.0) * 100;
			scrx += Utils.smoothLerp(cameraHighlightPan[3] / 60.0) * 100;
		} else if (cameraHighlightSceneTimer < 0) {

            /*
             * Let the screen pan settle back
             */
            for (int i = 0; i < 4; i++) {
				if (cameraHighlightPan[i] > 0)
					cameraHighlightPan[i]--;

                if (cameraHighlightPan[i] > 60)
					cameraHighlightPan[i] = 60;
			}
			scry -= Utils.smoothLerp(cameraHighlightPan[0] / 60.0) * 100;
			scry += Utils.smoothLerp(cameraHighlightPan[1] / 60.0) * 100;
			scrx -= Utils.smoothLerp(cameraHighlightPan[2] / 60.0) * 100;
			scrx += Utils.smoothLerp(cameraHighlightPan[3] / 60.0) * 100;

        }
		// A camera highlight longer than 180 is clamped, with the world paused for the same 180
		// frames.
		if (cameraHighlightSceneTimer > 180) {
			cameraHighlightSceneTimer = 180;
			worldPause = 180;
		}
		if (cameraHighlightSceneTimer > 0) {
			// Pan input is read while the timer is at or above 60, from the start of the highlight
			// until its last 60 frames, because doOverrideUpdates counts it down.
			if (cameraHighlightSceneTimer >= 60) {
				if (upPressed) {
					/* View up screen pan */
					cameraHighlightPan[0] += 2;
				}
				if (downPressed) {
					/* View down screen pan */
					cameraHighlightPan[1] += 2;
				}
				if (leftPressed) {
					/* View left screen pan */
					cameraHighlightPan[2] += 2;
				}
				if (rightPressed) {
					/* View right screen pan */
					cameraHighlightPan[3] += 2;
				}

            }
			for (int i = 0; i < 4; i++) {
				if (cameraHighlightPan[i] > 0)
					cameraHighlightPan[i]--;

                if (cameraHighlightPan[i] > 60)
					cameraHighlightPan[i] = 60;
			}
			/* View camera highlight scene */
			if (cameraHighlightSceneTimer < 60) {
				// As the timer counts down, the branch above 120 blends from the player view (180)
				// to the target (120), the view holds from 120 to 60, and this branch below 60
				// blends back to the player (0).
				scrx = Utils.lerp(scrx2, cameraHLSX - windowWidth / 2 + 8,
						Utils.smoothLerp(cameraHighlightSceneTimer / 60.0));
				scry = Utils.lerp(scry2, cameraHLSY - windowHeight / 2 + 8,
						Utils.smoothLerp(cameraHighlightSceneTimer / 60.0));
			} else if (cameraHighlightSceneTimer > 120) {
                /* Return to origin view */
				scrx = Utils.lerp(cameraHLSX - windowWidth / 2 + 8, scrx2,
						Utils.smoothLerp((cameraHighlightSceneTimer - 120) / 60.0));
				scry = Utils.lerp(cameraHLSY - windowHeight / 2 + 8, scry2,
						Utils.smoothLerp((cameraHighlightSceneTimer - 120) / 60.0));
			} else {
                /* Sustain the view */
				scrx = cameraHLSX - windowWidth / 2 + 8;
				scry = cameraHLSY - windowHeight / 2 + 8;
			}
			/*
			 * Apply screen pan, up to 100 pixels in each direction
			 */
			scry -= Utils.smoothLerp(cameraHighlightPan[0] / 60.0) * 100;
			scry += Utils.smoothLerp(cameraHighlightPan[1] / 60.0) * 100;
			scrx -= Utils.smoothLerp(cameraHighlightPan[2] / 60.0) * 100;
			scrx += Utils.smoothLerp(cameraHighlightPan[3] / 60.0) * 100;
		}
		// oldScreenShake latches the horizontal shake strength when a shake starts and is cleared
		// once screenShakeY is 0. It scales the vertical bounce below.
		if (oldScreenShake == 0 && screenShake != 0) {
			oldScreenShake = screenShake;
        } else {
			if (screenShakeY == 0)
				oldScreenShake = 0;
        }
		// Ending camera: from 479 to 451 it pans from the destination to a third of the window to
		// its right, then holds. Below 429 it rises and drifts right: at 249 (alpha 0) it is 300
		// pixels higher and 1200 pixels further right.
		if (endingScene < 480 && endingScene > 450) {
			scrx = Utils.lerp(endSceneDestX + windowWidth / 3, endSceneDestX,
					Utils.smoothLerp((endingScene - 450) / 30.0)) - windowWidth / 2 + 8;

        } else if (endingScene > 0 && endingScene <= 450) {
			scrx = endSceneDestX + windowWidth / 3 - windowWidth / 2 + 8;
			if (endingScene < 429) {
				double alpha = (endingScene - 249) / 180.;
				alpha = Utils.clamp(alpha, 0.0, 1.0);
				alpha = alpha * Utils.smoothLerp(alpha);
				scry = Utils.lerp(endSceneDestY, endSceneDestY, alpha)
						+ Math.sin(alpha * alpha * Math.PI / 2) * 300 - 300 - windowHeight / 2 + 8;
				scrx += 6 * (1 - alpha) * (1 - alpha) * 200;
			}
		}
		// Horizontal shake is a random offset within plus or minus screenShake.
		scrx += Utils.randomNum(-screenShake, screenShake);
		scry += Utils.bounceLerp(screenShakeY / (float) 30) * oldScreenShake;
		// Holding down or up for more than 120 frames looks 2 pixels further per frame, up to 200
		// pixels at 220 frames. This replaces any highlight offset.
		if (holdDown > 120 && holdDown < 220)
			scry = (scry2) + Utils.randomNum(-screenShake, screenShake) + ((holdDown - 120) * 2);
		if (holdDown >= 220)
			scry = (scry2) + Utils.randomNum(-screenShake, screenShake) + (200);
		if (holdUp > 120 && holdUp < 220)
			scry = (scry2) + Utils.randomNum(-screenShake, screenShake) - ((holdUp - 120) * 2);
		if (holdUp >= 220)
			scry = (scry2) + Utils.randomNum(-screenShake, screenShake) - (200);
		// The bottom edge is always clamped, whether or not borders are active.
		if (scry > worldHeight * 16 - windowHeight)
			scry = worldHeight * 16 - windowHeight;
		// With borders, the view stays within 0 to worldWidth * 16 - windowWidth horizontally, and
		// likewise vertically.
		if (bordersActiveLocal) {
			/* Clamp the screen to the level borders */
			if (scrx < 0)
				scrx = 0;
			if (scrx > worldWidth * 16 - windowWidth)
				scrx = worldWidth * 16 - windowWidth;
			if (scry < 0)
				scry = 0;
			if (scry > worldHeight * 16 - windowHeight)
				scry = worldHeight * 16 - windowHeight;

        }
		// Shakes decay by 1 per camera update.
		if (screenShake > 0)
			screenShake--;
		if (screenShakeY > 0)
			screenShakeY--;

    }

	/**
	 * Init gameplay. Loads the last save file if there is one, otherwise starts a
	 * worker thread that loads the game.
	 * 
	 * @return Init gameplay success
	 */
	protected static boolean initGameplay() {
		// Starting is refused when no save slot is selected or the slot has drawMode 3.
		if (Utils.getCurrentSaveSlot() == null) {
			return false;
		}
		if (Utils.getCurrentSaveSlot().drawMode == 3) {
			return false;
		}
		// A known last save goes through the 120-frame load transition. Otherwise the loading
		// worker runs mode 1 on its own thread.
		if (!lastSavePath.equals("")) {
			loadFileTimer = 120;
			loadFileFile = lastSavePath;
		} else {
			updateMode = "loading";
			WorkerThread w = new WorkerThread();
			w.workMode = 1;
			w.start();
		}
		SoundManager.stop(SoundManager.title);
		SoundManager.stop(SoundManager.superstar);
		return true;
    }

	/**
	 * Recomputes the logical window from aspectRatio. The height is always 480 and the width 512 *
	 * ratio, so 768 for the default 3:2, and ratioW and ratioH compare it with 256x240. In
	 * fullscreen the canvas and frame are scaled uniformly and the frame is handed to the default
	 * screen device.
	 */
	protected void updateWindowSize() {
		double mod = 1.0;
		switch (Main.aspectRatio) {
		case 1:
			mod = 4 / (double) 3; /* 4:3 */
			break;
		case 2:
			mod = 3 / (double) 2; /* 3:2 - default */
			break;
		case 3:
			mod = 16 / (double) 9; /* 16:9 */
			break;
		case 4:
			mod = 5 / (double) 3; /* 5:3 (16:10) */
			break;
		case 5:
			mod = 5 / (double) 4; /* 5:4 */
			break;
		default:
			break;
		}
		// A ratio wider than the monitor falls back to 1.0. For example, 16:9 on a 5:4 monitor
		// gives a 512x480 window.
		if (mod > Toolkit.getDefaultToolkit().getScreenSize().getWidth()
				/ Toolkit.getDefaultToolkit().getScreenSize().getHeight()) {
			mod = 1.0;
		}
		double scaleW = 1, scaleH = 1;
		if (fullscreen) {
			scaleW = Toolkit.getDefaultToolkit().getScreenSize().getWidth() / windowWidth;
			scaleH = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / windowHeight;
		}

		// Clears a held Z when submenu item 3 is selected, so the menu does not see it again
		// before the next press.
		if (ZPressed && MenuManager.subMenuSelectedItem == 3)
			ZPressed = false;
		// A new pause snapshot is taken at the new size.
		MenuManager.toTakeSnapshot = true;
		windowWidth = (int) (512 * mod);
		windowHeight = 480;
		// The canvas, frame and panel all receive the scaled size.
		int realW = (int) (windowWidth * Math.min(scaleW, scaleH));
		int realH = (int) (windowHeight * Math.min(scaleW, scaleH));
		setBounds(0, 0, realW, realH);
		container.setSize(realW, realH);
		panel.setPreferredSize(new Dimension(realW, realH));
		container.pack();
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = env.getDefaultScreenDevice();
		// Fullscreen is used only when the device supports it; otherwise any fullscreen window is
		// released.
		if (fullscreen && gd.isFullScreenSupported()) {
			gd.setFullScreenWindow(container);
		} else {
			gd.setFullScreenWindow(null);
		}

		Point center = new Point((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2,
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2);
		// Re-centres on half the screen size using the new canvas size.
		container.setLocation(center.x - getWidth() / 2, center.y - getHeight() / 2);
		container.pack();
		// For example, 768x480 gives ratioW 3.0 and ratioH 2.0.
		ratioW = windowWidth / 256.0;
		ratioH = windowHeight / 240.0;
		MenuManager.reposMarioPortrait();
	}

	/**
	 * Entry point. The constructor loads everything and then runs the game loop, so this call does
	 * not return normally.
	 */
	public static void main(String[] args) {
		
		new Main();
	}
}
