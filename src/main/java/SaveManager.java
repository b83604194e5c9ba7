/*
 * Keeps the game's data on disk in three forms. Settings go to a preferences.json file, written
 * and read with json-simple. Levels are colon-separated files read from the working directory or
 * from bundled /levels/ resources. Progress goes to colon-separated .sav files that start with the
 * "o2d" marker. All state is static and shared with Main, Player, Controls, CheatManager and
 * MenuManager, so each method works by reading or overwriting those fields directly. startup runs
 * first: it creates or reads the preferences, makes sure the save folder exists, clears a stale
 * last-save path and builds the menu's save list. saveFile, loadFile and reloadSaveList walk the
 * same field order, and saveWorld and the two world loaders share one level layout, so a field
 * added to a writer must go in at the same position in every matching reader.
 */
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Scanner;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * json-simple's JSONObject is a raw map, so the put calls in writeToPrefs would otherwise raise
 * unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class SaveManager {
	// This class handles world saving, loading and also file management.
	protected static String defaultPath = System.getProperty("user.dir"); //The working directory of the game.
	final static String DEFAULT_SAVE_FOLDER_NAME = "SMO Safari"; //The name of the default save directory.
	/**
	 * startup and checkForDefaultFolder compare only the last '/'-separated element of this path
	 * against the directories beside preferences.json. readPrefs can replace it with the stored
	 * value or with "".
	 */
	protected static String savesPath = defaultPath+"/"+DEFAULT_SAVE_FOLDER_NAME; //[DO NOT CHANGE WITHOUT CHANGING DEFAULTPATH]Path to saves already set by default.
	protected static int autoSaveCounter = 0; //Counter which autosaves the file when it passes autoSaveTime (counted at 60 per second, 10 minutes).

	protected static int fileEditMode = 1; //The current file editing mode.
	/**
	 * At 60 calls per second, 10*60*60 = 36000 ticks is 600 seconds. tryAutosave saves once the
	 * counter exceeds this value, so the counter must reach 36001.
	 */
	final static int autoSaveTime = 10*60*60; //Time for autosave.
	/**
	 * tryAutosave sets it to 180 (three seconds at 60 per second) when a save happens and it is at
	 * or below 60.
	 */
	protected static int saveTimer = 0; //How long the save hint is shown after saving.
	/**
	 * Persisted in the preferences as the first character of the two-character gameLv string.
	 */
	protected static boolean once_hadMap = false; //Whether or not the player had the map.
	/**
	 * Persisted in the preferences as the second character of the gameLv string.
	 */
	protected static boolean once_hadMaxFile = false; //Whether or not all of the game's hidden secrets were found.
	/**
	 * Set only around the single retry in writeToPrefs' failure path. If the retry fails too,
	 * defaults are restored again but the method does not recurse further.
	 */
	private static boolean prefsRetrying = false; //Whether a failed preferences write is being retried once.
	
	protected static void startup(){
		//Runs the startup routine when the game opens.
		File prefs = new File("preferences.json"); //The preferences file in the game folder.
		// preferences.json is opened relative to the working directory, so its absolute parent is
		// that folder. Both the preferences check and the save-folder check scan this one listing.
		File[] files = prefs.getAbsoluteFile().getParentFile().listFiles(); //Gets a list of files in the game folder.
		boolean availableDirectory = false; //Used to create a general save directory if none exists.
		boolean prefsCreated = false; //Used to remember if this was the first time this user opened this game.
		for(File f : files){if(f.getName().equals("preferences.json") && f.isFile()){ //If it detects existence of a preferences file, remember it.
			prefsCreated = true;
		}}

		// writeToPrefs("create") only makes an empty file. Settings are written into it by the
		// writeToPrefs("") calls further down, when their branches run.
		if(!prefsCreated){
			//If this is the user's first time using this version of the game, create the preferences file.
			writeToPrefs("create");
			
		}else{
			//Otherwise, load the stored preferences.
			readPrefs("preferences.json");
		}
		for(File f : files){
			// Only the last element of savesPath is matched. For example "/home/u/SMO Safari"
			// matches a directory named SMO Safari. An empty savesPath splits to a single empty
			// piece, matches nothing, and so leads to the default folder being created.
			if(f.isDirectory() && f.getName().equals(savesPath.split("/")[savesPath.split("/").length-1])){
				availableDirectory = true;
			}
		}
		if(!availableDirectory){
			//If no save directory exists, create one for the first time to ensure the game won't crash every
			//single time.
			new File(defaultPath+"/"+DEFAULT_SAVE_FOLDER_NAME).mkdir();
			// Points savesPath at the folder just made, replacing a stored path whose last element
			// did not match, and persists the new value.
			savesPath = defaultPath+"/"+DEFAULT_SAVE_FOLDER_NAME;
			writeToPrefs("");
		}
		// new File("").exists() is false, so an empty lastSavePath also takes this branch and is
		// simply rewritten as empty along with the rest of the preferences.
		if(!new File(Main.lastSavePath).exists()){
			Main.lastSavePath = "";
			writeToPrefs("");
		}
		//Set up the internal list of save files for when the player switches
		//into the save directory.
		reloadSaveList();
	}
	
	/**
	 * Same last-element check as startup. saveFile calls it before retrying a failed write, so the
	 * fallback folder exists.
	 */
	protected static void checkForDefaultFolder(){
		//Checks if a default folder exists for storing saves.
		File prefs = new File("preferences.json");
		File[] files = prefs.getAbsoluteFile().getParentFile().listFiles();
		boolean availableDirectory = false;
		for(File f : files){
			if(f.isDirectory() && f.getName().equals(savesPath.split("/")[savesPath.split("/").length-1])){
				availableDirectory = true;
			}
		}
		if(!availableDirectory){
			new File(defaultPath+"/"+DEFAULT_SAVE_FOLDER_NAME).mkdir();
			savesPath = defaultPath+"/"+DEFAULT_SAVE_FOLDER_NAME;
			writeToPrefs("");
		}
	}
	

	/**
	 * Puts all progression fields back to new-file values. When activateCheats is true, it then
	 * applies the CheatManager start flags on top.
	 */
	protected static void resetGame(boolean activateCheats){
		//Used primarily to reset the state of the game.
		Player.hp = 3;
		Player.lifeUpHeart = false;
		Player.moonBattery = 0;
		Player.coins = 0;
		Player.vaultBalloon = false;
		Player.musicBox = false;
		// Each flag array is cleared in place over its current length. loadFile replaces these
		// arrays with decoded ones whose lengths are multiples of 30.
		for(int i = 0; i < Player.collectedCoins.length; i++){
			Player.collectedCoins[i] = false;
		}
		for(int i = 0; i < Player.collectedStamps.length; i++){
			Player.collectedStamps[i] = false;
		}
		for(int i = 0; i < Player.collectedHacks.length; i++){
			Player.collectedHacks[i] = false;
		}
		for(int i = 0; i < Player.collectedCapManText.length; i++){
			Player.collectedCapManText[i] = false;
		}
		for(int i = 0; i < Player.collectedCheckpoints.length; i++){
			Player.collectedCheckpoints[i] = false;
		}
		for(int i = 0; i < Player.collectedLocations.length; i++){
			Player.collectedLocations[i] = false;
		}
		Player.dir = true;
		Player.heldItem = 0;
		Player.cap_currentHack = 0;
		Player.reserveHack = 0;
		Player.starCoins_held = 0;
		Player.starCoins_deposited = 0;
		Player.hasMap = false;
		Player.wireBuilt = false;
		Main.gameTime = 0;
		Main.gameTimeStopped = false;
		Main.cheatFile = false;
		Main.cheatCoinDeath = false;
		Main.cheatPermanentMusicBox = false;
		Main.cheatInfiniteBatteries = false;
		Main.gameClear = false;
		
		Player.hintCoin = 0;
		Player.hintStamp = 0;
		
		if(activateCheats){
			//Applies the cheats chosen before starting the file.
			boolean hasCheats = false;
			// cheatFile is set when any of the listed start cheats is chosen or the build is a
			// DEV_BUILD. The Luigi start flag is not in this list, so on its own it leaves
			// cheatFile false.
			if(CheatManager.startWithCheatAllLc || CheatManager.startWithCheatCoiDv || CheatManager.startWithCheatMap || CheatManager.startWithCheatMBatt || CheatManager.startWithCheatMusBx || CheatManager.startWithCheatRich || Main.DEV_BUILD){
				hasCheats = true;
			}
			Main.cheatFile = hasCheats;
			if(CheatManager.startWithCheatAllLc){
				for(int i = 0; i < Player.collectedLocations.length; i++){
					Player.collectedLocations[i] = true;
				}
			}
			if(CheatManager.startWithCheatCoiDv){
				Main.cheatCoinDeath = true;
			}
			// The hack set here survives the next resetState. That method keeps cap_currentHack
			// only while startWithCheatLuigi is still set, and then clears the flag.
			if(CheatManager.startWithCheatLuigi){
				Player.cap_currentHack = 11;
				Player.collectedCapManText[32] = true;
			}
			if(CheatManager.startWithCheatMap){
				Player.hasMap = true;
				Player.collectedCapManText[25] = true;
			}
			if(CheatManager.startWithCheatMBatt){
				Player.moonBattery = 4;
				Main.cheatInfiniteBatteries = true;
			}
			if(CheatManager.startWithCheatMusBx){
				Player.musicBox = true;
				Main.cheatPermanentMusicBox = true;
			}
			if(CheatManager.startWithCheatRich){
				Player.coins = 2500;
				Player.vaultBalloon = true;
				Player.collectedCapManText[33] = true;
			}
		}
	}
	
	/**
	 * Clears per-life and per-load state (velocities, held item, throw flags, camera highlights,
	 * looping sounds) and leaves progression alone. loadFile calls it before reading a save.
	 */
	protected static void resetState(){
		//Resets the temporary state of the player.
		Player.heldItem = 0;
		Player.bipInItem = false;
		Player.fuse = 0;
		Player.cap_thrown = false;
		// -1 in the four talk camera fields is the same cleared value that both world loaders set.
		Main.talkCameraHLSX = -1;
		Main.talkCameraHLSY = -1;
		Main.talkCameraHLSXSecond = -1;
		Main.talkCameraHLSYSecond = -1;
		Player.upThrow = false;
		Player.downThrow = false;
		Player.tripleJumping = false;
		Player.cap_xv = 0.0;
		Player.cap_yv = 0.0;
		Main.bros_challengeActive = false;
		Main.bros_challengeBeaten = false;
		CapManText.clearTexts();
		Player.xv = 0.0;
		Player.yv = 0.0;
		Player.cancelMoves(true);
		Player.crouching = false;
		Player.invincibilityFrames = 0;
		Player.hitbox.setLocation(0, 0);
		Player.spinning = 0;
		Player.spinMash = 0;
		Player.bonkTimer = 0;
		Player.hp = 3;
		Player.tileGlue = null;
		Player.lifeUpHeart = false;
		Player.repeatJumpType = 1;
		Player.fallDistance = 0;
		Player.hardFallTimer = 0;
		Player.soakedTimer = 0;
		Player.lavaBounce = 0;
		Player.tryTripleJumpCelebration = false;
		Player.inLiquid = 0;
		if(Player.cap_scarecrowHold > 0){
			//Releases trample switches held down by the scarecrow.
			for(Tile t : Main.trampleSwitches){
				// Only trample switches of tile type 73 are released; other entries in
				// Main.trampleSwitches keep their trample time.
				if(t.type == 73){
					t.trampleTime = 0;
				}
			}
			Player.cap_scarecrowHold = 0;
		}

		// While the Luigi start cheat is pending, the transformation set by resetGame is kept for
		// this one reset.
		if(Player.cap_currentHack != 0 && !CheatManager.startWithCheatLuigi){
			//Resets all transformations since the player has returned back to normal.
			Player.cap_currentHack = 0;
		}
		if(CheatManager.startWithCheatLuigi){
			CheatManager.startWithCheatLuigi = false; //The luigi cheat only applies once.
		}
		//Stops looping movement sounds.
		if(SoundManager.spin_fall.playing() || SoundManager.spin.playing()){
			SoundManager.spin_fall.stop();
			SoundManager.spin.stop();
		}
		SoundManager.stop(SoundManager.cap_spin);
		SoundManager.stop(SoundManager.cap_spinhold);
		SoundManager.stop(SoundManager.wallslide);
	}
	
	/**
	 * With meta "create" it only makes sure preferences.json exists. Any other meta rewrites the
	 * whole file from the current Main, Controls and SaveManager fields. Every value is stored as
	 * a JSON string, which is why readPrefs casts each one to String before parsing it.
	 */
	protected static void writeToPrefs(String meta){
		if(meta.equals("create")){
			try{
				File prefs = new File("preferences.json");
				// createNewFile returns false without changing anything when the file already
				// exists. An IOException here is ignored.
				prefs.createNewFile();
			}catch(IOException ex){
				
			}
			
		}else{
			try (FileWriter file = new FileWriter("preferences.json")){
				JSONObject obj = new JSONObject();
				obj.put("savesPath", String.valueOf(savesPath));
				obj.put("lastSave", String.valueOf(Main.lastSavePath));
				obj.put("musicOn", String.valueOf(Main.musicOn));
				obj.put("language", String.valueOf(Main.language));
				obj.put("tapSpeed", String.valueOf(Main.tapSpeed));
				obj.put("aspectRatio", String.valueOf(Main.aspectRatio));
				obj.put("fullScreen", String.valueOf(Main.fullscreen));
				// Key bindings are stored by index: up, down, left, right, z, x, c and pause map
				// to keyBindings[0] through [7], and readPrefs reads them back into the same
				// slots.
				obj.put("up", String.valueOf(Controls.keyBindings[0]));
				obj.put("down", String.valueOf(Controls.keyBindings[1]));
				obj.put("left", String.valueOf(Controls.keyBindings[2]));
				obj.put("right", String.valueOf(Controls.keyBindings[3]));
				obj.put("z", String.valueOf(Controls.keyBindings[4]));
				obj.put("x", String.valueOf(Controls.keyBindings[5]));
				obj.put("c", String.valueOf(Controls.keyBindings[6]));
				obj.put("pause", String.valueOf(Controls.keyBindings[7]));
				obj.put("bestTime", String.valueOf(Main.bestGameTime));
				// gameLv packs once_hadMap and once_hadMaxFile into two characters, such as "m0".
				obj.put("gameLv", varsToGameLv());
				obj.put("autosave", String.valueOf(Main.autosaveOn));
				obj.put("volume", String.valueOf(Main.masterVolume));
				obj.put("showFPS", String.valueOf(Main.showFrames));
				
				// Since every value is a string, each separator between pairs appears as "," here,
				// and this replace puts each pair on its own line. The parser in readPrefs skips
				// the added newlines as ordinary JSON whitespace.
				file.write(obj.toJSONString().replace("\",\"", "\",\n\""));
			}
			catch (Exception ex){
				System.err.println("Preferences file could not be written to. Restoring defaults.");
				Main.musicOn = true;
				Main.language = true;
				Main.tapSpeed = 15;
				Main.aspectRatio = 2;
				Main.fullscreen = false;
				savesPath = defaultPath+"/"+DEFAULT_SAVE_FOLDER_NAME;
				Main.bestGameTime = 324000L;
				// The default array follows the same index order as the up-to-pause keys written
				// above.
				Controls.keyBindings = new int[]{38, 40, 37, 39, 90, 88, 67, 10};
				once_hadMap = false;
				once_hadMaxFile = false;
				Main.autosaveOn = true;
				Main.showFrames = false;
				Main.masterVolume = 3;
				writeToPrefs("create");
				// prefsRetrying is true during the retry. If that write also fails, its catch
				// skips this block, so recursion ends after one retry.
				if(!prefsRetrying){
					prefsRetrying = true;
					writeToPrefs("");
					prefsRetrying = false;
				}
			}
		}
	}
	
	/**
	 * Loads every setting from preferences.json, whatever meta is passed. Values are parsed one
	 * after another, so a missing key or a bad number throws partway through. The catch then
	 * overwrites all the defaulted fields, including those already read, and rewrites the file.
	 * lastSavePath is not among the defaults, so it keeps whatever was read or held before.
	 */
	protected static void readPrefs(String meta){
		JSONParser parser = new JSONParser();
		try (FileReader reader = new FileReader("preferences.json")){
			JSONObject jsonObject = (JSONObject) parser.parse(reader);
			savesPath = (String) jsonObject.get("savesPath");
			if(savesPath == null){
				// An empty savesPath matches no directory in startup's last-element check, so
				// startup then creates and stores the default folder.
				savesPath = "";
			}
			Main.lastSavePath = (String) jsonObject.get("lastSave");
			// Boolean.valueOf on a missing (null) value gives false rather than throwing. The
			// Integer and Long parses below do throw in that case and send control to the catch.
			Main.musicOn = Boolean.valueOf((String) jsonObject.get("musicOn"));
			Main.language = Boolean.valueOf((String) jsonObject.get("language"));
			Main.tapSpeed = Integer.valueOf((String) jsonObject.get("tapSpeed"));
			Main.aspectRatio = Integer.valueOf((String) jsonObject.get("aspectRatio"));
			Main.fullscreen = Boolean.valueOf((String) jsonObject.get("fullScreen"));
			Controls.keyBindings[0] = Integer.valueOf((String) jsonObject.get("up"));
			Controls.keyBindings[1] = Integer.valueOf((String) jsonObject.get("down"));
			Controls.keyBindings[2] = Integer.valueOf((String) jsonObject.get("left"));
			Controls.keyBindings[3] = Integer.valueOf((String) jsonObject.get("right"));
			Controls.keyBindings[4] = Integer.valueOf((String) jsonObject.get("z"));
			Controls.keyBindings[5] = Integer.valueOf((String) jsonObject.get("x"));
			Controls.keyBindings[6] = Integer.valueOf((String) jsonObject.get("c"));
			Controls.keyBindings[7] = Integer.valueOf((String) jsonObject.get("pause"));
			Main.bestGameTime = Long.valueOf((String) jsonObject.get("bestTime"));
			// A gameLv string that is missing or shorter than two characters throws here and is
			// handled by the catch.
			gameLvToVars((String) jsonObject.get("gameLv"));
			Main.autosaveOn = Boolean.valueOf((String) jsonObject.get("autosave"));
			Main.showFrames = Boolean.valueOf((String) jsonObject.get("showFPS"));
			Main.masterVolume = Integer.valueOf((String) jsonObject.get("volume"));
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println("Preferences file was corrupt. Restoring defaults.");
			Main.musicOn = true;
			Main.language = true;
			Main.tapSpeed = 15;
			Main.aspectRatio = 0;
			Main.fullscreen = false;
			savesPath = defaultPath+"/"+DEFAULT_SAVE_FOLDER_NAME;
			Controls.keyBindings = new int[]{38, 40, 37, 39, 90, 88, 67, 10};
			Main.bestGameTime = 324000L;
			once_hadMap = false;
			once_hadMaxFile = false;
			Main.autosaveOn = true;
			Main.showFrames = false;
			Main.masterVolume = 3;
			// A create followed by a full write leaves a complete file holding the defaults.
			writeToPrefs("create");
			writeToPrefs("");
		}
	}
	
	/**
	 * Writes the current level to defaultPath/name.txt in the colon-separated layout loadBetaWorld
	 * reads. The layout is width, height, one entry per cell, the entity count, the entity
	 * records, then nine world fields. ".txt" is appended here, so name is given without an
	 * extension.
	 */
	protected static void saveWorld(String name){
		//Creates an output stream in the working directory.
		OutputStream stream = null;
		try {
			// If this open fails, stream stays null and building the writer below throws, which
			// the catch reports as a failed save.
			stream = new FileOutputStream(defaultPath+"/"+name+".txt");
		} catch (IOException e) {
			
		}
		System.out.println("File saved to: "+defaultPath);
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream))) {
			writer.write(Main.worldWidth+":");
			writer.write(Main.worldHeight+":");
			// Cells go column by column (x outer, y inner), the same order both loaders use. An
			// empty cell is written as -1. For a non -1 type the loaders read seven fields: type,
			// meta, challenge ID, bx, by, fsrcx and fsrcy.
			for(int i = 0; i < Main.worldWidth; i++){
				for(int j = 0; j < Main.worldHeight; j++){
					Tile t = Utils.getTile(Utils.cC(i*16, j*16));
					if(t != null){
						writer.write(t.saveTile());
					}else{
						writer.write("-1:");
					}
				}
			}
			writer.write(Main.entities.size()+":");
			for(Entity entity : Main.entities){
				// Each entity is type, meta, x, y, xv, yv, then t or f for dir, followed by one
				// value per ai slot. The loaders read ai back into as many slots as a new Entity's
				// ai array has.
				writer.write(entity.type+":"+entity.meta+":"+entity.x+":"+entity.y+":"+entity.xv+":"+entity.yv+":"+((entity.dir)?"t:":"f:"));
				for(int i = 0; i < entity.ai.length; i++){
					writer.write(entity.ai[i]+":");
				}
			}
			//Write data for the world to the file. 
			writer.write(Main.currentBackground+":");
			writer.write(Main.currentMusic+":");
			writer.write(Main.bordersActive+":");
			writer.write(Main.gravity+":");
			writer.write(Main.worldMapX+":");
			writer.write(Main.worldMapY+":");
			writer.write(Main.worldWarpX+":");
			writer.write(Main.worldWarpY+":");
			writer.write(Main.worldLocation+":");
			writer.close();
		} catch (Exception ex) {
			System.err.println("World could not be saved.");
			ex.printStackTrace();
		}
		
	}
	/**
	 * Loads a level from defaultPath/world.txt, the files saveWorld writes. The read is skipped
	 * only when the same world is already loaded as a beta world and reload is false. updateMode
	 * is "loading" during the call and "normal" afterwards, whether the read succeeded or not.
	 */
	protected static void loadBetaWorld(String world, boolean reload){
		Main.updateMode = "loading";
		if((reload || !world.equals(Main.worldName)) || !Main.worldBeta){
			//Loads a level file from the working directory.
			InputStream input = null;
			try {
				// A missing file leaves input null. new Scanner(null) then throws before anything
				// is cleared, and the catch below reports it, so the previous world stays in
				// place.
				input = new FileInputStream(defaultPath+"/"+world+".txt");
			} catch (FileNotFoundException ex) {
				System.err.println("World could not be found!");
				ex.printStackTrace();
			}
			Scanner reader = null;
			try {
				reader = new Scanner(input);
				reader.useDelimiter(":");
				Main.globalUpdateBatch.clear(); //The world update batch being re-initialized will delete all the events from the prior level load.
				SoundManager.preloadMusicPipe();
				Main.worldWidth = Integer.parseInt(reader.next());
				Main.worldHeight = Integer.parseInt(reader.next());
				// The tile array has worldWidth columns and room for at least Main.windowHeight
				// rows. For example width 100, height 10 and windowHeight 15 give 1500 cells, and
				// the ones the loop never fills stay null.
				Main.world = new Tile[Main.worldWidth*Math.max(Main.worldHeight, Main.windowHeight)];
				// Entities and effects from the previous level are dropped before the new ones are
				// read.
				Main.entities.clear();
				Main.effects.clear();
				for(int i = 0; i < Main.worldWidth; i++){
					for(int j = 0; j < Main.worldHeight; j++){
						int type = Integer.parseInt(reader.next());
						if(type != -1){
							String meta = reader.next();
							int challengeID = Integer.parseInt(reader.next());
							int bx = Integer.parseInt(reader.next());
							int by = Integer.parseInt(reader.next());
							int fsrcx = Integer.parseInt(reader.next());
							int fsrcy = Integer.parseInt(reader.next());
							Main.world[Utils.cC(i*16, j*16)] = new Tile(type, meta, bx, by, fsrcx, fsrcy, true);
							Main.world[Utils.cC(i*16, j*16)].challengeID = challengeID;
							if(challengeID != 0){
								//Hides challenge tiles until their challenge starts.
								Main.world[Utils.cC(i*16, j*16)].hidden = true;
							}
						}
						
					}
				}
				int j = Integer.parseInt(reader.next());
				for(int i = 0; i < j; i++){
					// The Entity is built at 0,0 from type and meta. The saved position, speed,
					// direction and ai values are then written over it.
					Entity e = new Entity(Integer.parseInt(reader.next()), reader.next(), 0, 0);
					e.x = Double.parseDouble(reader.next());
					e.y = Double.parseDouble(reader.next());
					e.xv = Double.parseDouble(reader.next());
					e.yv = Double.parseDouble(reader.next());
					// saveWorld writes t or f, so only t gives true here.
					e.dir = reader.next().equals("t");
					for(int k = 0; k < e.ai.length; k++){
						e.ai[k] = Double.parseDouble(reader.next());
					}
					Main.entities.add(e);
				}
				
				Main.currentBackground = Integer.parseInt(reader.next());
				// The old track is kept so music restarts only when the level's track differs.
				// During the intro cutscene, or in introscene, the old music is stopped but the
				// new track is not started.
				int oldCurrentMusic = Main.currentMusic;
				Main.worldMusic = Integer.parseInt(reader.next());
				Main.currentMusic = Main.worldMusic;
				Main.worldName = world;
				Main.worldBeta = true;
				Main.bossControllingMusic = false;
				Player.starShard = 0;
				Main.talkCameraHLSX = -1;
				Main.talkCameraHLSY = -1;
				Main.talkCameraHLSXSecond = -1;
				Main.talkCameraHLSYSecond = -1;
				Main.mysteryTeleport = world.equals("mystery");
				// Worlds whose names start with "bros" begin the VS fight with a worldTimer of
				// 6000 and a music fade of 180. Any other world ends the fight and calls
				// MapManager.resetBrosPosition.
				if(Main.worldName.startsWith("bros")){
					//Start the VS fight when loading in.
					Main.bros_challengeActive = true;
					Main.bros_challengeBeaten = false;
					Main.worldTimer = 6000;
					Main.bros_challengeMusicFade = 180;
				}else{
					Main.bros_challengeActive = false;
					MapManager.resetBrosPosition();
				}
				if(oldCurrentMusic != Main.currentMusic){
					SoundManager.stopAllMusic(true);
					if(Main.introCutscene <= 0 && !world.equals("introscene")){
						SoundManager.playCurrentMusic(Main.currentMusic);
					}
				}
				// Must follow the read of currentBackground above, because it uses that value.
				Background.reloadImages(Main.currentBackground);
				Main.bordersActive = Integer.parseInt(reader.next());
				Main.gravity = Double.parseDouble(reader.next());
				Main.worldMapX = Integer.parseInt(reader.next());
				Main.worldMapY = Integer.parseInt(reader.next());
				Player.mapX = Main.worldMapX;
				Player.mapY = Main.worldMapY;
				// The map marker's source and destination are both set to the same point read from
				// the file.
				MapManager.mariosrc = new Point((int)Player.mapX, (int)Player.mapY);
				MapManager.mariodest = new Point((int)Player.mapX, (int)Player.mapY);
				Main.worldWarpX = Integer.parseInt(reader.next());
				Main.worldWarpY = Integer.parseInt(reader.next());
				Main.worldLocation = Integer.parseInt(reader.next());
				
				System.gc(); //Frees the memory left over from the previous level.
			} catch (Exception ex) {
				System.err.println("World could not be read.");
				ex.printStackTrace();
			}finally{
				if(reader != null){
					reader.close();
				}
			}
		}
		Main.updateMode = "normal";
	}
	/**
	 * Loads a level bundled under /levels/ in the application's resources. When the wire is built,
	 * peak is swapped for peakw before anything else uses the name. The tutorial pipe setup runs
	 * before the same-world check, so it happens even when the load itself is skipped.
	 */
	protected static void loadWorld(String world, boolean reload){
		InputStream input = null;
		Main.updateMode = "loading";
		if(Player.wireBuilt && world.equals("peak")){
			world = "peakw";
		}
		CapManText.clearTexts();
		// The pipe scene plays only when a trigger is pending and Z is not held. The pose is 0
		// unless the game is cleared. The pipe type is 21, except 103 for dusty and 80 for legend.
		boolean tutorial = (Main.tutorialSceneTrigger > 0 && !Main.ZPressed);
		if(tutorial){
			SoundManager.preloadMusicPipe();
			Main.tutorialSceneTrigger = 0;
			Main.tutorialScene = 300;
			SoundManager.playMusic(SoundManager.inside_pipe, true);
			Main.tutorialScenePose = 0;
			if(Main.gameClear){
			    Main.tutorialScenePose = Utils.randomNum(0,2);
			}
			Main.tutorialScenePipeType = 21;
			if(world.equals("dusty")){
				Main.tutorialScenePipeType = 103;
			}
			if(world.equals("legend")){
				Main.tutorialScenePipeType = 80;
			}
		}
		// A world already loaded from resources is not read again unless reload is true. Switching
		// from a beta world of the same name always reads the file.
		if(!reload && world.equals(Main.worldName) && !Main.worldBeta){
			//Don't do anything if loading in the same world.
			Main.updateMode = "normal";
			return;
		}else{
			//Levels shipped with the game are read from the bundled resources.
			try {
				// getResourceAsStream returns null for a missing level instead of throwing. That
				// case reaches the Scanner below and is reported by the later catch as an
				// unreadable world.
				input = Main.class.getResourceAsStream("/levels/"+world+".txt");
			} catch (Exception ex) {
				System.err.println("The world couldn't be found! Did you mean to set PIPES LOAD LEVELS to PIPES LOAD BETAS?");
				return;
			}
			Scanner reader = null;
			try { //World reading
				reader = new Scanner(input);
				reader.useDelimiter(":");
				Main.globalUpdateBatch.clear();
				Main.worldWidth = Integer.parseInt(reader.next());
				Main.worldHeight = Integer.parseInt(reader.next());
				Main.world = new Tile[Main.worldWidth*Math.max(Main.worldHeight, Main.windowHeight)];
				Main.entities.clear();
				Main.effects.clear();
				for(int i = 0; i < Main.worldWidth; i++){
					for(int j = 0; j < Main.worldHeight; j++){
						int type = Integer.parseInt(reader.next());
						if(type != -1){
							String meta = reader.next();
							int challengeID = Integer.parseInt(reader.next());
							int bx = Integer.parseInt(reader.next());
							int by = Integer.parseInt(reader.next());
							int fsrcx = Integer.parseInt(reader.next());
							int fsrcy = Integer.parseInt(reader.next());
							Main.world[Utils.cC(i*16, j*16)] = new Tile(type, meta, bx, by, fsrcx, fsrcy, true);
							Main.world[Utils.cC(i*16, j*16)].challengeID = challengeID;
							if(challengeID != 0){
								Main.world[Utils.cC(i*16, j*16)].hidden = true;
							}
						}
						
					}
				}
				int j = Integer.parseInt(reader.next());
				for(int i = 0; i < j; i++){
					Entity e = new Entity(Integer.parseInt(reader.next()), reader.next(), 0, 0);
					e.x = Double.parseDouble(reader.next());
					e.y = Double.parseDouble(reader.next());
					e.xv = Double.parseDouble(reader.next());
					e.yv = Double.parseDouble(reader.next());
					// Reads both "true" and the "t" that saveWorld writes.
					e.dir = reader.next().startsWith("t");
					for(int k = 0; k < e.ai.length; k++){
						e.ai[k] = Double.parseDouble(reader.next());
					}
					Main.entities.add(e);
				}
				
				Main.currentBackground = Integer.parseInt(reader.next());
				int oldCurrentMusic = Main.currentMusic;
				Main.worldMusic = Integer.parseInt(reader.next());
				Main.currentMusic = Main.worldMusic;
				if(oldCurrentMusic != Main.currentMusic){
					SoundManager.stopAllMusic(true);
					if(Main.introCutscene <= 0 && !world.equals("introscene")){
						SoundManager.playCurrentMusic(Main.currentMusic);
					}
				}
				Main.worldName = world;
				Main.worldBeta = false;
				Main.bossControllingMusic = false;
				Player.starShard = 0;
				Main.talkCameraHLSX = -1;
				Main.talkCameraHLSY = -1;
				Main.talkCameraHLSXSecond = -1;
				Main.talkCameraHLSYSecond = -1;
				Main.mysteryTeleport = world.equals("mystery");
				if(Main.worldName.startsWith("bros")){
					Main.bros_challengeActive = true;
					Main.bros_challengeBeaten = false;
					Main.worldTimer = 6000;
					Main.bros_challengeMusicFade = 180;
				}else{
					Main.bros_challengeActive = false;
					MapManager.resetBrosPosition();
					// Loading toadhouse sets musicBoxHidden; nothing in this class sets it back to
					// false.
					if(world.equals("toadhouse")){
						Player.musicBoxHidden = true;
					}
				}
				Background.reloadImages(Main.currentBackground);
				Main.bordersActive = Integer.parseInt(reader.next());
				Main.gravity = Double.parseDouble(reader.next());
				Main.worldMapX = Integer.parseInt(reader.next());
				Main.worldMapY = Integer.parseInt(reader.next());
				Player.mapX = Main.worldMapX;
				Player.mapY = Main.worldMapY;
				MapManager.mariosrc = new Point((int)Player.mapX, (int)Player.mapY);
				MapManager.mariodest = new Point((int)Player.mapX, (int)Player.mapY);
				Main.worldWarpX = Integer.parseInt(reader.next());
				Main.worldWarpY = Integer.parseInt(reader.next());
				Main.worldLocation = Integer.parseInt(reader.next());
				
				System.gc();
			} catch (Exception ex) {
				System.err.println("World could not be read.");
				ex.printStackTrace();
			}finally{
				if(reader != null){
					reader.close();
				}
			}
		}
		Main.updateMode = "normal";
	}
	
	/**
	 * Writes progress to a save file. With overwrite true, path is the save file itself. With
	 * overwrite false, path is a folder and the next free saveN.sav inside it is created. On
	 * success the written file becomes Main.lastSavePath and the preferences are rewritten. A null
	 * path is treated as empty.
	 */
	protected static boolean saveFile(String path, boolean overwrite, boolean manual){
		//Saves the gameplay data.
		if(path == null){
			path = "";
		}
		// listFiles is null when path is not a readable directory, so a new save is refused before
		// anything is created.
		if(!overwrite && new File(path).listFiles() == null){
			System.err.println("The save folder could not be opened. Aborted.");
			return false;
		}
		String finalPath;
		OutputStream out = null;
		try {
			// For overwrite this opens and truncates the target file. When path is a folder the
			// open fails, the exception is dropped, and the branch below opens the numbered file
			// instead.
			out = new FileOutputStream(path);
		} catch (FileNotFoundException ex) {
		}
		// Creates a save file in the specified filepath.
		finalPath = path;
		if(!overwrite){
			//If we should not overwrite files, find the first unused save number in the folder
			//and designate that as the save target.
			int id = 0; //The ID of the file to make.
			String name = "save"; //The type of save file to make.
			boolean validSave = false; //Whether or not an unused save number was found.

			// Each pass rescans the folder from the start after a match. For example, with
			// save1.sav and save2.sav present, id goes 0, 1, 2 and save3.sav is written. With only
			// save2.sav present, save1.sav is used.
			while(!validSave){
				boolean foundBadFile = false; //Whether a save with this number already exists.
				for(File f : new File(path).listFiles()){
					if(f.getName().equals(name+(id+1)+".sav")){
						id++;
						foundBadFile = true;
						break;
					}
				}
				validSave = !foundBadFile;
			}
			
			try {
				out = new FileOutputStream(path+"/"+name+(id+1)+".sav");
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			}
			finalPath = path+"/"+name+(id+1)+".sav";
		}
		// Reached when the open failed, for example when a parent directory is missing in
		// overwrite mode.
		if(out == null){
			System.err.println("The save file could not be opened for writing. Aborted.");
			return false;
		}
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out))) {
			//Write the save format marker to the file.
			writer.write("o2d");
			
			// Each field after the marker is preceded by ':' and the last one is followed by ':';
			// loadFile and reloadSaveList read the same order. Flag arrays are encoded as 3 ints
			// (90 flags) for coins and stamps, 1 (30) for hacks, 2 (60) for collectedCapManText, 7
			// (210) for checkpoints and 2 (60) for locations. Each array must be at least that
			// long.
			writer.append(':');
			writer.write(encode(3, Player.collectedCoins));
			writer.append(':');
			writer.write(encode(3, Player.collectedStamps));
			writer.append(':');
			writer.write(encode(1, Player.collectedHacks));
			writer.append(':');
			//Convert boolean to binary 0 (false) or 1 (true).
			writer.write(String.valueOf((Main.gameClear) ? 1 : 0));
			
			writer.append(':');
			writer.write(String.valueOf(Player.recentCheckpointWorld));
			writer.append(':');
			writer.write(String.valueOf((Player.recentCheckpointBeta) ? 1 : 0));
			
			writer.append(':');
			writer.write(String.valueOf(Player.recentCheckpointX));
			writer.append(':');
			writer.write(String.valueOf(Player.recentCheckpointY));
			writer.append(':');
			writer.write(String.valueOf(Player.recentCheckpointWorldLocation));
			
			writer.append(':');
			// lastPlayed is stamped at save time. loadFile skips this field, and reloadSaveList
			// passes it to the save slot.
			Main.lastPlayed = System.currentTimeMillis();
			writer.write(String.valueOf(Main.lastPlayed));
			writer.append(':');
			writer.write(String.valueOf(Player.hp));
			
			writer.append(':');
			writer.write(String.valueOf((Player.lifeUpHeart) ? 1 : 0));
			
			writer.append(':');
			writer.write(encode(2, Player.collectedCapManText));
			writer.append(':');
			writer.write(encode(7, Player.collectedCheckpoints));
			writer.append(':');
			writer.write(encode(2, Player.collectedLocations));
			
			writer.append(':');
			writer.write(String.valueOf(Player.coins));
			writer.append(':');
			writer.write(String.valueOf((Player.vaultBalloon) ? 1 : 0));// Convert Boolean to Binary 0 (false) or 1 (true).
			writer.append(':');
			writer.write(String.valueOf((Player.musicBox) ? 1 : 0));
			writer.append(':');
			writer.write(String.valueOf(Player.moonBattery));
			
			writer.append(':');
			writer.write(String.valueOf((Player.dir) ? 1 : 0));
			writer.append(':');
			writer.write(String.valueOf(Player.fuse));
			writer.append(':');
			writer.write(String.valueOf(Player.heldItem));
			writer.append(':');
			writer.write(String.valueOf(Player.cap_currentHack));
			writer.append(':');
			writer.write(String.valueOf(Player.reserveHack));
			writer.append(':');
			writer.write(String.valueOf(Player.starCoins_held));
			writer.append(':');
			writer.write(String.valueOf(Player.starCoins_deposited));
			
			writer.append(':');
			writer.write(String.valueOf((Player.hasMap) ? 1 : 0));
			
			writer.append(':');
			writer.write(String.valueOf((Player.wireBuilt) ? 1 : 0));
			writer.append(':');
			writer.write(String.valueOf(Main.gameTime));
			writer.append(':');
			writer.write(String.valueOf(Main.gameTimeStopped ? 1 : 0));
			writer.append(':');
			writer.write(String.valueOf(Main.cheatFile ? 1 : 0));
			writer.append(':');
			writer.write(String.valueOf(Main.cheatCoinDeath ? 1 : 0));
			writer.append(':');
			writer.write(String.valueOf(Main.cheatInfiniteBatteries ? 1 : 0));
			writer.append(':');
			writer.write(String.valueOf(Main.cheatPermanentMusicBox ? 1 : 0));
			
			writer.append(':');
			writer.write(String.valueOf(Player.hintCoin));
			writer.append(':');
			writer.write(String.valueOf(Player.hintStamp));
			
			writer.append(':');

			writer.close();
			// Recording the written file means later autosaves in tryAutosave overwrite it instead
			// of starting another numbered save.
			Main.lastSavePath = finalPath;
			writeToPrefs("");
			return true;
		} catch (SecurityException ex) {
			System.err.println("An security error occured when trying to save. Aborted.");
			return false;
		} catch (IOException ex) {
			System.err.println("An error occured when trying to save. This is an attempt to create a default folder and save in that location.");
			//Make sure the default save folder exists, then retry with it in place of the last path element.
			checkForDefaultFolder();
			String newPath = "";
			String[] arr = path.split("/");
			for(int i = 0; i < arr.length; i++){
				if(i == arr.length-1){
					newPath += DEFAULT_SAVE_FOLDER_NAME;
				}else{
					newPath += arr[i]+"/";
				}
			}
			// The retry keeps the same overwrite and manual flags.
			return saveFile(newPath, overwrite, manual);
		}
	}
	
	/**
	 * Returns File.delete's result, which is false when the file could not be removed. Only a
	 * SecurityException also plays the UI error sound.
	 */
	protected static boolean deleteFile(String path){
		File f = new File(path);
		try{
			return f.delete();
		}catch(SecurityException ex){
			SoundManager.playSound(SoundManager.uierror);
			System.err.println("Java does not have sufficient permissions to delete files.");
			return false;
		}
	}
	
	/**
	 * Restores a save written by saveFile. resetState runs first, then fields are read in
	 * saveFile's order. The checkpoint fields load the checkpoint world, through loadBetaWorld or
	 * loadWorld with reload true, before the rest is read. A wrong marker or any parse failure
	 * returns false, but the fields read up to that point, and any world already loaded, stay
	 * applied.
	 */
	protected static boolean loadFile(String path){
		resetState();
		//Load a save file from a specific location. 
		InputStream input = null;
		try {
			// A missing file leaves input null, which makes the Scanner constructor throw and the
			// method return false.
			input = new FileInputStream(path);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		try { 
			Scanner reader = new Scanner(input);
			reader.useDelimiter(":");
			//Figure out what version of the game's save file this is when loading.
			String wversion = reader.next();
			if(!wversion.equals("o2d")){
				//Back out of the loading process since this is not the latest save type.
				reader.close();
				return false;
			}
			//The save file is the right version (latest), so read the rest.
			Player.collectedCoins = decode(reader.next());
			Player.collectedStamps = decode(reader.next());
			Player.collectedHacks = decode(reader.next());
			Main.gameClear = (Integer.parseInt(reader.next()) == 1);// Convert Binary 0 (false) or 1 (true) to Boolean.

			Player.recentCheckpointWorld = reader.next();
			
			Player.recentCheckpointBeta = (Integer.parseInt(reader.next()) == 1);
			
			Player.recentCheckpointX = Integer.parseInt(reader.next());
			Player.recentCheckpointY = Integer.parseInt(reader.next());
			Player.recentCheckpointWorldLocation = Integer.parseInt(reader.next());
			String toLoad = Player.recentCheckpointWorld;
			boolean beta = Player.recentCheckpointBeta;

			// reload is true, so the world is always re-read, even when it is the one already
			// loaded.
			if(beta){
				loadBetaWorld(toLoad, true);
			}else{
				loadWorld(toLoad, true);
			}
			// The world loaders leave updateMode at "normal". This sets it back to "loading", so
			// tryAutosave returns early until the mode is set to normal again.
			Main.updateMode = "loading";

			// The player is placed at the checkpoint only after the world load.
			Player.x = Player.recentCheckpointX;
			Player.y = Player.recentCheckpointY;
			
			// The lastPlayed stamp is parsed only to step past it and to check that it is a
			// number.
			Long.parseLong(reader.next());
			
			Player.hp = Integer.parseInt(reader.next());
			Player.lifeUpHeart = (Integer.parseInt(reader.next()) == 1);
			
			Player.collectedCapManText = decode(reader.next());
			Player.collectedCheckpoints = decode(reader.next());
			Player.collectedLocations = decode(reader.next());
			
			Player.coins = Integer.parseInt(reader.next());
			Player.vaultBalloon = (Integer.parseInt(reader.next()) == 1);
			Player.musicBox = (Integer.parseInt(reader.next()) == 1);
			// moonBattery is parsed as a byte, so a value outside -128 to 127 fails the load.
			Player.moonBattery = Byte.parseByte(reader.next());
			
			Player.dir = (Integer.parseInt(reader.next()) == 1);
			
			Player.fuse = Integer.parseInt(reader.next());
			Player.heldItem = Integer.parseInt(reader.next());
			Player.cap_currentHack = Integer.parseInt(reader.next());
			Player.reserveHack = Integer.parseInt(reader.next());
			Player.starCoins_held = Integer.parseInt(reader.next());
			Player.starCoins_deposited = Integer.parseInt(reader.next());
			
			Player.hasMap = (Integer.parseInt(reader.next()) == 1);
			
			Player.wireBuilt = (Integer.parseInt(reader.next()) == 1);
			Main.gameTime = Long.parseLong(reader.next());
			Main.gameTimeStopped = (Integer.parseInt(reader.next()) == 1);
			Main.cheatFile = (Integer.parseInt(reader.next()) == 1);
			Main.cheatCoinDeath = (Integer.parseInt(reader.next()) == 1);
			Main.cheatInfiniteBatteries = (Integer.parseInt(reader.next()) == 1);
			Main.cheatPermanentMusicBox = (Integer.parseInt(reader.next()) == 1);

			Player.hintCoin = Integer.parseInt(reader.next());
			Player.hintStamp = Integer.parseInt(reader.next());
			
			reader.close();
			// A successful load becomes the file that later autosaves overwrite.
			Main.lastSavePath = path;
			writeToPrefs("");
			return true;
		} catch (Exception ex) {
			System.err.println("An error occured when trying to load. Aborted.");
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * For example, encode(1, flags) with only flags[0] and flags[2] true gives "671088640;", which
	 * is binary 101 followed by 27 zeros.
	 */
	static String encode(int bytes, boolean[] array){
		//Compression algorithm for boolean array. Packs the array into the given 
		//number of ints (30 flags each) and returns them as a string separated 
		//by semicolons.
		return intArrToString(encodeBooleanAsBytes(bytes, array));
	}
	
	/**
	 * Packs the flags most significant first. For each int it shifts left by buffer 30 times and
	 * ORs in the next flag, so array[i*30] lands in bit 29 and array[i*30+29] in bit 0. buffer is
	 * 1 on every path, so each step is a one-bit shift. The array must hold at least
	 * intsExpected*30 flags; any extra flags are ignored.
	 */
	static int[] encodeBooleanAsBytes(int intsExpected, boolean[] array){
		int[] result = new int[intsExpected];
		int buffer = 1;
		boolean buffered = false;
		for(int i = 0; i < intsExpected; i++){
			result[i] = 0;
			buffered = false;
			buffer = 1;
			for(int j = 0; j < 30; j++){
				result[i] <<= buffer;
        		result[i] |= (array[i*30+j]) ? 1 : 0;
        		if(array[i*30+j] || buffered){
        			buffer = 1;
        			buffered = true;
        		}
			}
		}
		return result;
	}
	
	/**
	 * Each int is followed by a semicolon, the last one included; for example {5, 0} gives "5;0;".
	 */
	static String intArrToString(int[] ints){
		String s = "";
		for(int i = 0; i < ints.length; i++){
			s += ints[i]+";";
		}
		return s;
	}
	
	/**
	 * Reverses encodeBooleanAsBytes. 536870912 is 1<<29, so shifting it right by j tests bit 29-j,
	 * and bit 29 becomes arr[i*30]. split drops the trailing empty piece, so "5;0;" counts as two
	 * ints and yields 60 flags. An empty string still splits into one empty piece, whose parse
	 * throws NumberFormatException.
	 */
	static boolean[] decode(String s){
		int bytes = s.split(";").length;
		boolean[] arr = new boolean[bytes*30];
		for(int i = 0; i < bytes; i++){
			int b = Integer.parseInt(s.split(";")[i]);
			for(int j = 0; j < 30; j++){
				arr[i*30+j] = (b & 536870912>>j) == 536870912>>j;
			}
		}
		return arr;
	}
	
	/**
	 * Rebuilds MenuManager.saveslots with SaveSlot(0) first, one slot per .sav file in savesPath,
	 * then SaveSlot(2). Each file is read field by field in saveFile's order. A wrong marker, an
	 * empty world name or a checked 0/1 field above 1 marks the file corrupt, which stores -99 in
	 * place of lastPlayed. A missing or unreadable folder gives an empty file list, so only the
	 * two fixed slots are added.
	 */
	protected static void reloadSaveList(){
		MenuManager.saveslots.clear();
		MenuManager.saveslots.add(new SaveSlot(0));
		File[] files = new File(savesPath).listFiles();
		if(files == null) files = new File[0];
		// A placeholder Scanner over a literal string, so the outer finally always has something
		// to close even when no .sav file is opened.
		Scanner reader = new Scanner("mario if he real");
		try{
			for(File f : files){
				if(f.getName().endsWith(".sav")){
					try {
						reader = new Scanner(f);
						reader.useDelimiter(":");
						boolean corrupt = !(reader.next().equals("o2d")); //We're interested in finding out if we can use this file.
						boolean[] collectedCoins = decode(reader.next());
						boolean[] collectedStamps = decode(reader.next());
						boolean[] collectedHacks = decode(reader.next());
						int gameClear = Integer.parseInt(reader.next());
						if(gameClear > 1){
							corrupt = true;
						}
						String w = reader.next();
						if(w.equals("")){
							corrupt = true;
						}
						int boo = Integer.parseInt(reader.next());
						if(boo > 1){
							corrupt = true;
						}
						// Checkpoint x and y are parsed only to check and skip them. The next
						// field, the checkpoint location, is passed to the slot.
						Integer.parseInt(reader.next());
						Integer.parseInt(reader.next());
						int location = Integer.parseInt(reader.next());
						long lastPlayed = Long.parseLong(reader.next());
						// These are hp and lifeUpHeart. lifeUpHeart is skipped without the above-1
						// check.
						Integer.parseInt(reader.next());
						Integer.parseInt(reader.next());
						boolean[] collectedCapManText = decode(reader.next());
						// The checkpoint and location flags are decoded only to step past them.
						decode(reader.next());
						decode(reader.next());
						// This is coins. vaultBalloon and musicBox follow, both checked as 0/1
						// flags.
						Integer.parseInt(reader.next());
						boo = Integer.parseInt(reader.next());
						if(boo > 1){
							corrupt = true;
						}
						boo = Integer.parseInt(reader.next());
						if(boo > 1){
							corrupt = true;
						}
						// This is moonBattery. dir follows as a checked 0/1 flag.
						Byte.parseByte(reader.next());
						boo = Integer.parseInt(reader.next());
						if(boo > 1){
							corrupt = true;
						}
						// These six are fuse, heldItem, cap_currentHack, reserveHack,
						// starCoins_held and starCoins_deposited. hasMap follows as a checked
						// flag.
						Integer.parseInt(reader.next());
						Integer.parseInt(reader.next());
						Integer.parseInt(reader.next());
						Integer.parseInt(reader.next());
						Integer.parseInt(reader.next());
						Integer.parseInt(reader.next());
						boo = Integer.parseInt(reader.next());
						if(boo > 1){
							corrupt = true;
						}
						int wireBuilt = Integer.parseInt(reader.next());
						if(wireBuilt > 1){
							corrupt = true;
						}
						// gameTime is skipped; gameTimeStopped is the flag checked next.
						Long.parseLong(reader.next());
						boo = Integer.parseInt(reader.next());
						if(boo > 1){
							corrupt = true;
						}
						int cheatFile = Integer.parseInt(reader.next());
						if(cheatFile > 1){
							corrupt = true;
						}
						// coinDevil holds the saved cheatCoinDeath flag. The two flags after it
						// are cheatInfiniteBatteries and cheatPermanentMusicBox.
						int coinDevil = Integer.parseInt(reader.next());
						if(coinDevil > 1){
							corrupt = true;
						}
						boo = Integer.parseInt(reader.next());
						if(boo > 1){
							corrupt = true;
						}
						boo = Integer.parseInt(reader.next());
						if(boo > 1){
							corrupt = true;
						}
						// hintCoin and hintStamp close the record. Any field that fails to parse
						// sends the file to the catch.
						Integer.parseInt(reader.next());
						Integer.parseInt(reader.next());
						// Only values above 1 count as corrupt, so negative values pass. A corrupt
						// file gets -99 in place of its real lastPlayed time.
						MenuManager.saveslots.add(new SaveSlot(collectedCoins, collectedStamps, collectedHacks, (corrupt) ? -99 : lastPlayed, location, (cheatFile == 1), (coinDevil == 1), (wireBuilt == 1), (gameClear == 1), collectedCapManText, f.getAbsolutePath()));
						reader.close();
					}catch (Exception ex) {
						// A file that fails to parse still gets a slot, holding -99, empty flag
						// arrays of a save's sizes (read by the title banners) and its path.
						MenuManager.saveslots.add(new SaveSlot(new boolean[90], new boolean[90], new boolean[30], -99L, 0, false, false, false, false, new boolean[60], f.getAbsolutePath()));
					}finally{
						// Closing here and again in the outer finally causes no error, since
						// calling close on an already closed Scanner has no effect.
						reader.close();
					}
				}
			}
		}finally{
			reader.close();
		}
		MenuManager.saveslots.add(new SaveSlot(2));
	}
	
	/**
	 * Counts calls while autosave, or a manual save, is enabled, and saves when the counter passes
	 * autoSaveTime or forced is true. Nothing happens outside the "normal" update mode. A forced
	 * save does not reset the counter, so the timed autosave keeps its schedule.
	 */
	protected static void tryAutosave(boolean forced, boolean manual){
		if(!Main.updateMode.equals("normal")){
			return;
		}
		if(manual || Main.autosaveOn){
			// Example: with no forced saves, the counter reaches 36001 after 36001 increments, and
			// the next call saves and resets it to 0.
			if(autoSaveCounter > autoSaveTime || forced){
				//Save to the last used file, or create a new one in the saves folder.
				if(autoSaveCounter > autoSaveTime){
					autoSaveCounter = 0;
				}
				// Without a remembered file, saveFile creates saveN.sav in savesPath and records
				// it, so later saves overwrite that file.
				if(!Main.lastSavePath.equals("")){
					saveFile(Main.lastSavePath, true, manual);
				}else{
					saveFile(savesPath, false, manual);
				}
				// A hint with more than 60 ticks left is left as is; otherwise it restarts at 180.
				// For example 30 becomes 180, but 100 stays 100.
				if(saveTimer <= 60){
					saveTimer = 3*60;
				}
				return;
			}else{
				autoSaveCounter++;
			}
		}
	}
	
	/**
	 * Needs at least two characters. "m3" sets both flags; any other character at either position
	 * clears that flag.
	 */
	protected static void gameLvToVars(String str){
		once_hadMap = str.charAt(0) == 'm';
		once_hadMaxFile = str.charAt(1) == '3';
	}
	/**
	 * Inverse of gameLvToVars; for example, the map seen but no max file gives "m0".
	 */
	protected static String varsToGameLv(){
		String s = "";
		s += (once_hadMap) ? 'm' : 'o';
		s += (once_hadMaxFile) ? '3' : '0';
		return s;
	}
}
