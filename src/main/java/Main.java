import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.util.ArrayList;
import java.util.Random;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import kuusisto.tinysound.TinySound;

public class Main extends Canvas {
	private static final long serialVersionUID = 1L;
	private BufferStrategy strategy;
	
	private static JFrame container;
	private static JPanel panel;
	
	// Frame rate counters
	private int lastFPSTime = 0;
	private int fps;
	protected static int fpsDisplay;
	
	// Random number generator
	static Random rand = new Random();
	
	// Game speed multiplier
	protected static double timeFlow = 1;
	
	// World settings
	protected static final int NES_WIDTH = 256, NES_HEIGHT = 240;
	/**
	 * The world array is sized from these at class load: 200 × 200 = 40,000 tiles. Changing them
	 * later does not resize it.
	 */
	protected static int worldWidth = 200, worldHeight = 200;
	protected static String worldName = "";
	protected static boolean worldBeta = false;
	protected static int worldMapX, worldMapY, worldWarpX, worldWarpY, worldLocation=0, worldTimer=0; 
	protected static boolean bros_challengeBeaten; protected static int bros_challengeMusicFade = 180; protected static boolean bros_challengeActive=false; protected static int bros_challengeTimerShake;
	
	protected static boolean toResetKeys = true;
	protected static boolean upPressed = false, downPressed=false, leftPressed=false, rightPressed=false, ZPressed=false, XPressed=false, CPressed=false, enterPressed=false;
	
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
	protected static int worldPause=0;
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
	
	protected static boolean toUpdateResolution = true;
	
	/**
	 * Counts up from −600 frames, which is ten seconds at the 60 frames per second the game loop
	 * aims for.
	 */
	protected static int startScreenTimer = -10 * 60;
	
	// Death scene timer
	protected static int deathSceneTimer = 0;
	
	// Pause toggle
	protected static boolean paused=false;
	
	// Pipe scene
	protected static int pipeSceneTimer = 0;
	protected static boolean pipeSceneFast = false;
	protected static int pipeSceneX = 0, pipeSceneDir = 0, pipeSceneDirEnd=0;
	
	// Door scene
	protected static int doorSceneTimer=0, doorSceneX=0;
	protected static boolean devBuildActive=false;
	protected static boolean dualDoorTeleportFix = true;
	protected static int[] oldDoorStats = new int[4];
	
	// Camera highlight scene
	protected static int cameraHighlightSceneTimer=0, cameraHLSX, cameraHLSY, queueApplause=0;
	protected static int[] cameraHighlightPan = new int[4];
	
	// Wind effect
	protected static double windSpeed = 0, targetWindSpeed = 0;
	
	// Intro cutscene
	protected static int introCutscene=0;
	protected static int introCutsceneSkip=0;
	
	// File loading
	protected static int loadFileTimer=0;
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
	protected static int[] talkCameraCache = new int[4];
	
	// Music and language
	protected static boolean musicOn = true;
	protected static String lastSavePath = "";
	protected static boolean language = true;
	
	protected static int tapSpeed = 15;
	
	// Fullscreen boolean
	protected static boolean fullscreen=false;
	
	// Aspect ratio
	protected static int aspectRatio = 2;
	
	// Now for fun stuff!
	protected static int currentMusic = -1;
	protected static int worldMusic = -1;
	protected static int currentBackground = 0;
	protected static int bordersActive = 0;
	protected static int specialTitleTimer = 0;
	protected static String specialGetName = null, specialGetNameSub = null;
	protected static int checkpointTextTimer = 0;
	protected static String checkpointName = null;
	
	protected static boolean bossControllingMusic = false;
	protected static boolean mysteryTeleport = false;
	
	protected static long lastPlayed = 0; // Time of the last play session
	
	protected static int creditsTimer=0;
	protected static String[] credits;
	
	protected static int hiScoreTimer=0;
	protected static int[] cheatCodeDisplay = {-1,-1,-1};
	protected static int hiScoreMode=0;
	
	protected static long gameTime=0;
	protected static boolean gameTimeStopped=false;
	
	protected static boolean cheatFile = false;
	protected static boolean cheatCoinDeath = false, cheatPermanentMusicBox=false, cheatInfiniteBatteries=false, gameClear=false;
	
	// First clear time
	protected static long bestGameTime = 324000L;
	
	// For seasons
	protected static boolean sakuraFlurries = false;
	protected static boolean iceCoastFlurries = false;
	
	// Game version
	protected static final String VERSION = "1.0.4";
   
	/**
	 * Each image array below has one slot more than its count, so ids 0 through the count are all
	 * valid. For tiles that is 158 slots for ids 0–157.
	 */
	public static final int NUMBER_OF_TILES = 157;
	public static final int NUMBER_OF_EFFECTS = 81;
	public static final int NUMBER_OF_ENTITIES = 73;
	public static final int NUMBER_OF_BACKGROUNDS = 56;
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
	protected static ArrayList<Point> globalUpdateBatch = new ArrayList<Point>();
	protected static ArrayList<Point> globalUpdateRemovalQueue = new ArrayList<Point>();
	protected static ArrayList<Tile> trampleSwitches = new ArrayList<Tile>();
	
	// Timers for level parts that rely on timing
	protected static int[][] challengeTimers = new int[31][5];
	
	// Master arrays
	protected static ArrayList<Effect> effects = new ArrayList<Effect>();
	protected static ArrayList<Effect> effectsFront = new ArrayList<Effect>();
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
	protected static BufferedImage[] uibar2 = new BufferedImage[8];
	protected static BufferedImage[] uibar3 = new BufferedImage[8];
	protected static BufferedImage[] uibar4 = new BufferedImage[8];
	protected static BufferedImage[] uibar5 = new BufferedImage[8];
	        
	// introducing the cappy!
	protected static BufferedImage[] cappytext = new BufferedImage[4];
		
	
	// Font images!
	protected static BufferedImage[] fontImages = new BufferedImage[4];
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
	protected static BufferedImage[][] cachedEffectImages;
	protected static BufferedImage[][] cachedEntityImages;
	
	// Wall tile source image
	protected static BufferedImage wallsource=null;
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
	protected static BufferedImage[] stampImages=new BufferedImage[23];
	
	// Hat indicator image
	protected static BufferedImage hatIndicator=null;
	
	// Toad house images
	protected static BufferedImage[] toadHouse=new BufferedImage[3];
	
	/**
	 * Everything runs in the constructor, which never returns: gameLoop() loops with no exit, so
	 * the window's close handler is the only way out.
	 */
	protected Main() {
		
	// load dynamic font images
	try {loadFontImages();} catch(Exception e) {System.err.println("Font image loading failed.\n");e.printStackTrace();}
	// Font images and the character array are set up before the startup worker first runs.
	Text.initCharArray();

	// Start the startup worker thread
	WorkerThread startup = new WorkerThread();
	startup.workMode = 3;
	// run() is called directly, so each progress step finishes on this thread before loading
	// continues. The meta values rise from 5 to 99, then "end".
	startup.run();
	
	// create a frame to contain our game
	container = new JFrame();
	container.setBackground(Color.BLACK);
	// Must come before the first pack(). Swing refuses to change decoration once the frame is
	// displayable.
	container.setUndecorated(true);
	
	// get the content pane
	panel = (JPanel) container.getContentPane();
	panel.setBackground(Color.BLACK);
	
	// set up the resolution of the game
	panel.setPreferredSize(new Dimension(windowWidth,windowHeight));
	// With no layout manager, the canvas keeps the bounds set just below instead of being
	// stretched by the panel.
	panel.setLayout(null);
	
	// set up canvas size (this) and add to background (panel)
	setBounds(0,0,windowWidth,windowHeight);
	// Canvas bounds are set before it is added, so the packed frame fits the 512x480 panel
	// exactly.
	panel.add(this);
	
	// Tell AWT not to bother repainting canvas since that will
	// be done using graphics managed magic
	setIgnoreRepaint(true);
	
	// pack the window and center it on the screen
	container.pack();
	container.setResizable(false);
	GraphicsEnvironment gx = GraphicsEnvironment.getLocalGraphicsEnvironment();
	Point center = gx.getCenterPoint();
	
	// Centers on the canvas size set by setBounds. With the default 512x480 the frame's corner
	// sits 256 left of and 240 above the screen's center point.
	container.setLocation(center.x-getWidth()/2,center.y-getHeight()/2);
	container.setTitle(PROJECT_NAME);
	// Packed a second time after the title and location are set; the preferred size is unchanged,
	// so only the frame is revalidated.
	container.pack();
	
	
	// add a listener to respond to the user closing the window by 
	// clicking on the x
	container.addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent e) {
			// Stops the audio library before the JVM exits, since exit happens straight from the
			// window event.
			TinySound.shutdown();
			System.exit(0);
		}
	});
	
	// add some code that waits for user interaction
	addKeyListener(new Controls());
	setKeyBindings();
	
	// request focus so key events are handled by this canvas 
	requestFocus();
	
	startup.meta = String.valueOf(5);
	startup.run();
	
	// TinySound must be initialized before SoundManager loads any sound through it.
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
	
	Utils.setupFireball360Array(startup);
	
	startup.meta = String.valueOf(80);
	startup.run();
	
	// pre-bake the heat filter for backgrounds
	Utils.heatFilterBackgrounds(startup);
	
	startup.meta = String.valueOf(90);
	startup.run();
	
	// Generate all map objects
	MapManager.generateMap();
	
	startup.meta = String.valueOf(99);
	startup.run();
	
	// End the thread (allowing the window to open)
	startup.meta = "end";
	// "end" is the last progress message; the frame is only made visible after it.
	startup.run();
	
	// show the JFrame now everything has been loaded
	container.setVisible(true);
	
	// Load up any saves
	SaveManager.startup();
	
	// Start the actual game
	gameLoop();
}

private void gameLoop() {
	// Double buffering. This needs the canvas to be displayable, which pack() and setVisible() in
	// the constructor ensure before this runs.
	createBufferStrategy(2);
	strategy = getBufferStrategy();
	
	long lastLoopTime = System.nanoTime();
	final int TARGET_FPS = 60;
	// 1,000,000,000 / 60 = 16,666,666 ns per frame, about 16.7 ms.
	final long OPTIMAL_TIME = 1000000000 / TARGET_FPS;

	while (true) {
		long now = System.nanoTime();
		long updateLength = now - lastLoopTime;
		lastLoopTime = now;
		// Nanoseconds kept in an int. It resets each time it passes one second, so it stays well
		// below the int limit of about 2.1e9 while frames are short.
		lastFPSTime = (int) (lastFPSTime + updateLength);
		fps++;
		// fpsDisplay changes once per second, to the number of frames counted in that second.
		if (lastFPSTime > 1000000000) {
			fpsDisplay = fps;
			lastFPSTime = 0;
			fps = 0;
		}

		// A fresh graphics context is taken each frame and disposed after show().
		Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
		// Drawing is limited to the window area before any scaling.
		g.setClip(0, 0, windowWidth, windowHeight);
		if (fullscreen) {
			g.setColor(Color.BLACK);
			g.fill(g.getClip()); // Clear screen
			
			// Scale the drawing to fit the screen
			double scaleW = Toolkit.getDefaultToolkit().getScreenSize().getWidth() / windowWidth;
			double scaleH = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / windowHeight;
			if (!fullscreen) { scaleW = 1; scaleH = 1; }
			
			// Scaling applies only when both ratios differ from 1.
			if (scaleW != 1 && scaleH != 1) {
				// The smaller of the two ratios is used for both axes, so the picture keeps its
				// aspect ratio. On a 1920x1080 screen with 512x480: 3.75 and 2.25 give 2.25.
				g.scale(Math.min(scaleW, scaleH), Math.min(scaleW, scaleH));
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
			// Two pixels larger than the window, with the drawing shifted by one below. The edge
			// pixels of the frame then sit inside the image, where the 3x3 blur can reach them.
			MenuManager.pauseSnapshot = new BufferedImage(windowWidth+2, windowHeight+2, BufferedImage.TYPE_INT_ARGB);
			Graphics2D gsnap = (Graphics2D) MenuManager.pauseSnapshot.getGraphics();
			// The snapshot is a second doDraw of the same game state, taken after this frame's
			// update. The state is not updated twice.
			gsnap.translate(1,1);
			doDraw(gsnap);
			gsnap.dispose();
			
			// Blur the snapshot
			float[] matrix = {
					0.111f, 0.111f, 0.111f, 
					0.111f, 0.111f, 0.111f, 
					0.111f, 0.111f, 0.111f, 
			};
			
			// A box blur: each output pixel is the average of its 3x3 neighbourhood. The nine
			// weights sum to 0.999.
			BufferedImageOp op = new ConvolveOp( new Kernel(3, 3, matrix) );
			// With a null destination the filter returns a new image, which replaces the unblurred
			// one.
			MenuManager.pauseSnapshot = op.filter(MenuManager.pauseSnapshot, null);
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
			// Sleeps for what is left of the 16.7 ms frame: a 5 ms frame sleeps 11 ms. Math.abs
			// keeps the argument non-negative, which Thread.sleep requires. A 20 ms frame gives
			// |−3| = 3 ms.
			Thread.sleep(Math.abs((lastLoopTime - System.nanoTime() + OPTIMAL_TIME) / 1000000));
		} catch (InterruptedException e) {}
	} // End game loop
}

/**
 * Can be called again after Controls.keyBindings changes. The input map is cleared first so keys
 * that are no longer bound stop firing.
 */
void setKeyBindings() {
    ActionMap actionMap = panel.getActionMap();
    // Bindings fire while any component in the frame has focus, not only the panel.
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
    
    String vkLeftRls = "VK_LEFT_rls";
    String vkRightRls = "VK_RIGHT_rls";
    String vkUpRls = "VK_UP_rls";
    String vkDownRls = "VK_DOWN_rls";
    String vkZRls = "VK_Z_rls";
    String vkXRls = "VK_X_rls";
    String vkCRls = "VK_C_rls";
    String vkEnterRls = "VK_ENTER_rls";

    inputMap.clear();

    // Key presses
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[0], 0), vkUp);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[1], 0), vkDown);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[2], 0), vkLeft);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[3], 0), vkRight);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[4], 0), vkZ);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[5], 0), vkX);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[6], 0), vkC);
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[7], 0), vkEnter);
    
    // Key releases
    inputMap.put(KeyStroke.getKeyStroke(Controls.keyBindings[0], 0, true), vkUpRls);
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
    
    // Release actions get the press name, not the "_rls" name, so ControlUp and ControlDown of one
    // key act on the same control.
    actionMap.put(vkUpRls, new ControlUp(vkUp));
    actionMap.put(vkDownRls, new ControlUp(vkDown));
    actionMap.put(vkLeftRls, new ControlUp(vkLeft));
    actionMap.put(vkRightRls, new ControlUp(vkRight));
    actionMap.put(vkZRls, new ControlUp(vkZ));
    actionMap.put(vkXRls, new ControlUp(vkX));
    actionMap.put(vkCRls, new ControlUp(vkC));
    actionMap.put(vkEnterRls, new ControlUp(vkEnter));
    } // End setKeyBindings
    
}
