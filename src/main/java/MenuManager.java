/*
 * Runs every menu screen from shared static state: the title menu, the pause menu, the developer
 * tool menu, the save-slot and options submenus, and a modal two-button check box. updateMenus
 * reads key flags from Main and Player once per update and changes selections, cooldowns and game
 * settings. drawMenus then renders whichever screen Main.updateMode, Main.paused and
 * Player.dev_toolMenuOpen select, and draws the check box last when it is open. While
 * checkMenuOpen is set, updateMenus hands all input to updateCheckMenu. Developer text entry is
 * typed through sendKey and committed on Enter according to textInputDestination.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import kuusisto.tinysound.TinySound;
/**
 * Every member is static, so the update pass, the draw pass and sendKey all read and write the
 * same selection indices, cooldowns and effect counters. A value changed in updateMenus is exactly
 * what the next drawMenus call renders, and no method here takes a menu object or returns one.
 */
public class MenuManager {
	// main menu variables
	protected static double mainMenuAngle = 0;
	/**
	 * Y half of the crop center computed in the main-menu branch of updateMenus. drawMenus
	 * subtracts half the window height from it to get the top edge of the background subimage, so
	 * it has to stay at least that far from the top and bottom of the image.
	 */
	protected static int finalY = 0;
	/**
	 * Updates the title menu waits before reading input again. Each move or confirm sets it to 8
	 * and updateMenus lowers it by one per call, so input is read again on the ninth update after
	 * an action. Holding a direction therefore steps the cursor once every nine updates rather
	 * than every frame.
	 */
	protected static int mainMenuScrollCooldown = 0;
	/**
	 * Phase of the bouncing '<' marker beside the highlighted submenu row. updateMenus advances it
	 * by one and wraps it from 21 back to 0, and addHighlightArrow maps values up to 10 onto an
	 * outward swing and 11 to 20 onto the return.
	 */
	protected static int subMenuArrowMove = 0;
	/**
	 * Input delay for the save-slot and options submenus, handled like mainMenuScrollCooldown.
	 * Confirming a top-level row also sets it to 8, so a freshly opened submenu waits eight
	 * updates before it reads its first input.
	 */
	protected static int subMenuScrollCooldown = 0;

	// pause menu variables
	protected static boolean toTakeSnapshot = false;
	/**
	 * Image drawn behind the pause menu at (-1, -1), but only while toTakeSnapshot is false;
	 * drawMenus reads it and this file does not assign it.
	 */
	protected static BufferedImage pauseSnapshot;
	protected static int pauseMenuMove = 0;
	/**
	 * Highlighted pause row from 0 to 4: continue, data management, save, options and
	 * save-and-exit, in the order drawMenus labels them. drawBanners and drawmarioPortrait read it
	 * as well, and the down and up handlers stop at 4 and 0 without wrapping.
	 */
	protected static int pauseMenuSelectedItem = 0;
	/**
	 * Input delay for the top-level pause rows, using the same eight-update pattern as
	 * mainMenuScrollCooldown.
	 */
	protected static int pauseMenuScrollCooldown = 0;

	// mario
	protected static AnimationPoint[] marioPortrait = new AnimationPoint[14];
	/**
	 * Countdown for a six-draw eyelid blink. After its per-draw decrement, values 3 to 5 glide lid
	 * layers 9 and 10 down 3 pixels and values below 3 glide them up 2; while it is 1 to 4 the
	 * alternate shirt image is used and the eye layers are not drawn.
	 */
	protected static int blinkTimer = 0;
	/**
	 * Countdown for the hat-eye blink overlay. A value of 12 yields two open frames, four shut
	 * frames and two more open frames, as traced where the overlay is drawn.
	 */
	protected static int cap_blinkTimer = 0;
	/**
	 * Frame counter of the scripted portrait animation chosen by marioAnimation. It advances only
	 * while that script's case runs and is reset to 0 when the script ends.
	 */
	protected static int marioPortraitAnimation = 0;
	/**
	 * Left edge shared by every portrait layer. For ratioW 1.0 it is 100 + 180 / 2 - 74 = 116.
	 * This initializer reads Main.ratioW when the class loads, and reposMarioPortrait recomputes
	 * it with the same formula.
	 */
	private static int MARIO_BASE_X = (int) (100.0 * Main.ratioW + 180.0 * Main.ratioW / 2 - 74);

	// dev menu variables
	protected static int devMenuSelectedItem = 0;
	/**
	 * Input delay for the dev tool menu. Most actions set it to 8, scrolling sets 3 so the long
	 * list moves faster, and the clear-world warning presses set 32 so a held Z cannot rush
	 * through the confirmation.
	 */
	protected static int devMenuScrollCooldown = 0;
	/**
	 * Phase of the bouncing '<' beside the highlighted dev menu row, cycling 0 to 20 like
	 * subMenuArrowMove and read by addDevHighlightArrow.
	 */
	protected static int devMenuArrowMove = 0;
	/**
	 * Text typed into the dev text box. sendKey builds it one key at a time and stops appending at
	 * 50 characters, and the dev rows prefill it before opening the box; on Enter its meaning
	 * depends on textInputDestination.
	 */
	protected static String textInput = "";
	/**
	 * Updates before sendKey accepts another character or removal. Each accepted keystroke sets it
	 * to 2, and it counts down only inside the dev menu branch of updateMenus.
	 */
	protected static int textInputTypeCoolDown = 0;
	/**
	 * Target width in tiles for the new-world and resize commands handled by sendKey. It is
	 * written before the size checks run, so it keeps the last parsed value even when the command
	 * is refused.
	 */
	protected static int newWorldWidth = 0;
	/**
	 * Target height in tiles, written the same way as newWorldWidth.
	 */
	protected static int newWorldHeight = 0;
	/**
	 * Flipped by the dev menu's pipe row and shown there as BETAS or LEVELS; this file reads it
	 * nowhere else.
	 */
	protected static boolean devPipesLoadBetaWorld = false;
	protected static String devPipeEditWorld = "";
	/**
	 * Counts presses on the clear-world row. The first two presses only raise it and change that
	 * row's label in drawMenus, and the world is emptied when a press arrives while it is above 1.
	 */
	protected static int devClearCheck = 0;

	// main menu save slots
	protected static ArrayList<SaveSlot> saveslots = new ArrayList<SaveSlot>();

	// check menus
	protected static boolean checkMenuOpen = false;
	/**
	 * Message shown in the top bar of the check box, centered from its length at 8 pixels per
	 * character.
	 */
	protected static String checkMenuMessage = "";
	/**
	 * Label of the left button; choosing it runs the action stored in checkMenuFunction.
	 */
	protected static String checkMenuOption1 = "";
	/**
	 * Label of the right button; choosing it only closes the box with the mode-select sound.
	 */
	protected static String checkMenuOption2 = "";
	/**
	 * Updates before the check box reads input. drawCheckMenu also uses it to widen the chosen
	 * button while it counts down, so each open or move shows a short pulse.
	 */
	protected static int checkMenuMoveCooldown;
	/**
	 * Scroll position for the animated scenes in drawBanners. Each scene resets it to 0 once it
	 * passes that scene's own limit, 232704 for the long scenes and 600 for the looping pictures.
	 */
	protected static int bannerScroll = 0;
	/**
	 * Action codes for checkMenuFunction, dispatched by the switch in updateCheckMenu. The openers
	 * in updateMenus assign the literals 0, 1 and 2, which equal CHECK_DELETE, CHECK_OVERWRITE and
	 * CHECK_NEW_FILE, so these three values must not be renumbered on their own.
	 */
	protected final static int CHECK_DELETE = 0;
	protected final static int CHECK_OVERWRITE = 1;
	protected final static int CHECK_NEW_FILE = 2;
	/**
	 * Codes 3 to 10 each set one start flag when confirmed: CHECK_CH_DEVBLD sets Main.DEV_BUILD
	 * and the others set CheatManager fields. The openers in this file do not assign any of them.
	 */
	protected final static int CHECK_CH_DEVBLD = 3;
	protected final static int CHECK_CH_M_BATT = 4;
	protected final static int CHECK_CH_MUS_BOX = 5;
	protected final static int CHECK_CH_ALL_LOC = 6;
	protected final static int CHECK_CH_RICH = 7;
	protected final static int CHECK_CH_MAP = 8;
	protected final static int CHECK_CH_COIN_DV = 9;
	protected final static int CHECK_CH_LUIGI = 10;

	/**
	 * Handles input for the modal check box while updateMenus routes everything to it. Once the
	 * move cooldown has run out, a fresh Z press either runs the action in checkMenuFunction, when
	 * the left option is chosen, or just closes the box; left and right flip between the two
	 * options. The save list is reloaded after any confirmed action.
	 */
	protected static void updateCheckMenu() {
		// Input is ignored entirely while the cooldown runs. The openers set it to 8 and clear
		// Player.newZPress, so the Z press that opened the box cannot also answer it.
		if (checkMenuMoveCooldown > 0) {
			checkMenuMoveCooldown--;
		} else {
			// check for key press
			if (Main.ZPressed && Player.newZPress) {
				// Z is acted on only while Player.newZPress is set, and clearing it here stops
				// this same press from being handled again by a later check in the same or
				// following update.
				Player.newZPress = false;

				// True means the left button, checkMenuOption1, is chosen. Every opener in
				// updateMenus sets it to false, so the box opens on the right-hand, cancelling
				// option.
				if (checkMenuSelectedOption) {
					switch (checkMenuFunction) {
					// Deletes the file of the slot under subMenuSelectedItem, which still points
					// at the row picked before the box opened. If that file was Main.lastSavePath,
					// the path is cleared in memory and through writeToPrefs, which also removes
					// the continue row from the title menu unless it is a dev build.
					case CHECK_DELETE:
						// delete
						if (SaveManager.deleteFile(saveslots.get(subMenuSelectedItem).filenameFull)) {
							if (saveslots.get(subMenuSelectedItem).filenameFull.equals(Main.lastSavePath)) {
								Main.lastSavePath = "";
								SaveManager.writeToPrefs("");
							}
							// The confirm sound follows only when deleteFile returns true; on
							// false the error sound plays and the remembered path is left as it
							// was.
							SoundManager.playSound(SoundManager.uidecide);
						} else {
							SoundManager.playSound(SoundManager.uierror);
						}
						break;
					// Writes the current game over the selected slot's file, passing the same two
					// true flags the pause menu's save row uses for the current slot.
					case CHECK_OVERWRITE:
						// overwrite
						if (SaveManager.saveFile(saveslots.get(subMenuSelectedItem).filenameFull, true, true)) {
							SoundManager.playSound(SoundManager.uidecide);
						} else {
							SoundManager.playSound(SoundManager.uierror);
						}
						break;
					// Starts a fresh game. Holding left and right together at the moment of
					// confirming also turns on CheatManager.startWithCheatLuigi and plays its
					// sound. The remembered save path is cleared in memory and in the preferences,
					// and the menu is unpaused and leaves its submenu.
					case CHECK_NEW_FILE:
						// new file
						if (Main.leftPressed && Main.rightPressed) {
							SoundManager.playSound(SoundManager.lg);
							CheatManager.startWithCheatLuigi = true;
						}
						// Main.introCutscene is set to 1800; while it stays above 0 the title rows
						// in updateMenus do not read input.
						Main.introCutscene = 1800;
						Main.lastSavePath = "";
						SaveManager.writeToPrefs("");
						Main.paused = false;
						inSubMenu = false;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					// From here on each case only sets its start flag and plays the confirm sound.
					case CHECK_CH_DEVBLD:
						// dev build
						Main.DEV_BUILD = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_M_BATT:
						// battery
						CheatManager.startWithCheatMBatt = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_MUS_BOX:
						// music box
						CheatManager.startWithCheatMusBx = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_ALL_LOC:
						// all locations
						CheatManager.startWithCheatAllLc = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_RICH:
						// rich
						CheatManager.startWithCheatRich = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_MAP:
						// map
						CheatManager.startWithCheatMap = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_COIN_DV:
						// coin divide
						CheatManager.startWithCheatCoiDv = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_LUIGI:
						// luigi
						CheatManager.startWithCheatLuigi = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					}
					
					// Reloaded after every confirmed action, including the flag-only ones, so
					// saveslots is rebuilt after a deletion or overwrite before the list is drawn
					// again.
					SaveManager.reloadSaveList();
					checkMenuOpen = false;
				} else {
					// The right option closes the box without running anything.
					checkMenuOpen = false;
					SoundManager.playSound(SoundManager.uitomodeselect);
				}
			}
			// With exactly two buttons, left and right both just flip the choice. Each flip
			// restarts the five-update cooldown that drawCheckMenu uses to pulse the newly chosen
			// button, and during it a second press is ignored.
			if (Main.leftPressed && Player.newLeftPress) {
				Player.newLeftPress = false;

				checkMenuSelectedOption = !checkMenuSelectedOption;
				checkMenuMoveCooldown = 5;

				SoundManager.playSound(SoundManager.uicursor);
			}
			if (Main.rightPressed && Player.newRightPress) {
				Player.newRightPress = false;

				checkMenuSelectedOption = !checkMenuSelectedOption;
				checkMenuMoveCooldown = 5;

				SoundManager.playSound(SoundManager.uicursor);
			}
		}
	}

	/**
	 * Draws the check box centered in the window: a 440-pixel message bar with two 70-pixel
	 * buttons below it. The chosen button uses bar style 0 and font 1, the other style 2 and font
	 * 0. While checkMenuMoveCooldown counts down the chosen button is widened by twice the
	 * cooldown and shifted left by the cooldown, so it grows evenly on both sides and settles
	 * back; at cooldown 5 it is 80 pixels wide and starts 5 pixels further left.
	 */
	protected static void drawCheckMenu(Graphics2D g) {
		int wW = 220;
		// wW is half the bar width, so the message bar spans 440 pixels centered horizontally and
		// begins 50 pixels above the vertical center.
		Utils.drawUIBar(Main.windowWidth / 2 - wW, Main.windowHeight / 2 - 50, wW * 2, 40, 0, g);
		// Both language branches use 8 pixels per character, so a 20-character message starts 80
		// pixels left of the window center.
		Text.newText(checkMenuMessage, (int) (Main.windowWidth / 2 - (Text.getTextLength(checkMenuMessage) * (Main.language ? 8 : 8)) / 2.0),
				Main.windowHeight / 2 - 40);
		// button names
		Utils.drawUIBar(Main.windowWidth / 2 - 80 - (checkMenuSelectedOption ? checkMenuMoveCooldown : 0),
				Main.windowHeight / 2, 70 + (checkMenuSelectedOption ? checkMenuMoveCooldown * 2 : 0),
				20, checkMenuSelectedOption ? 0 : 2, g);
		// Font 1 marks the chosen label; the right label below gets the opposite font.
		Text.setFont(checkMenuSelectedOption ? 1 : 0);
		Text.newText(checkMenuOption1,
				(int) (Main.windowWidth / 2 - 45 - (Text.getTextLength(checkMenuOption1) * (Main.language ? 8 : 8)) / 2.0),
				Main.windowHeight / 2 + 7);
		// The right button starts 10 pixels right of center, mirroring the left one at 80 pixels
		// left, and only it grows when the right option is chosen.
		Utils.drawUIBar(Main.windowWidth / 2 + 10 - (checkMenuSelectedOption ? 0 : checkMenuMoveCooldown),
				Main.windowHeight / 2, 70 + (checkMenuSelectedOption ? 0 : checkMenuMoveCooldown * 2),
				20, checkMenuSelectedOption ? 2 : 0, g);
		Text.setFont(checkMenuSelectedOption ? 0 : 1);
		Text.newText(checkMenuOption2,
				(int) (Main.windowWidth / 2 + 45 - (Text.getTextLength(checkMenuOption2) * (Main.language ? 8 : 8)) / 2.0),
				Main.windowHeight / 2 + 7);
		// Font 0 is restored so text added after this box is not left in the highlight font.
		Text.setFont(0);
		// write text
		Text.drawTexts(g);
	}

	/**
	 * Prepares the title screen. It resets the portrait layers through reposMarioPortrait and
	 * caches a 16 by 16 crop of the top-left corner of frame 0 of each tile image. The dev menu
	 * uses these crops as icons for tool types, so Main.cachedTileImages must be loaded before
	 * this runs.
	 */
	protected static void initMainMenu() {
		reposMarioPortrait();

		///////////////////////
		/* CACHE TILE IMAGES */
		///////////////////////
		for (int i = 0; i < tilesCropped.length - 1; i++) {
			// Crop i is taken from tile type i, and a tool type is the tile type plus 2, which is
			// why the dev menu draws tilesCropped[type - 2] for tools.
			tilesCropped[i] = Main.cachedTileImages[i][0].getSubimage(0, 0, 16, 16);
		}
	}


    /**
     * Per-row pulse timers for the title rows. An action sets a row's counter to 6 and each update
     * lowers it by one. Drawing turns a counter c into a horizontal bump of (6 - c) * 4 pixels
     * when c is above 3 and c * 2 pixels otherwise, so values 6 down to 0 give 0, 4, 8, 6, 4, 2
     * and 0 pixels: a quick push out and a slower return.
     */
    protected static int[] mainMenuEffectCounters = new int[5];
    /**
     * Pulse timers for submenu rows, indexed by subMenuSelectedItem and handled with the same
     * 6-to-0 scheme as mainMenuEffectCounters.
     */
    protected static int[] subMenuEffectCounters = new int[20];
    /**
     * Pulse timers for the five pause rows, using the same scheme.
     */
    protected static int[] pauseMenuEffectCounters = new int[5];
    /**
     * Counts from 180 down to -300 in drawmarioPortrait, one step per draw. The pause menu only
     * starts a new glance when it rests at -300, so menu moves restart the glance at most once
     * every 480 draws.
     */
    protected static int marioMenuItemAnimation = -300; // Timer for switching the Mario portrait 
    /**
     * Pause row whose glance direction drawmarioPortrait applies when marioMenuItemAnimation
     * reaches 179.
     */
    protected static int marioMenuItem = 0; // Which Mario portrait to display
    /**
     * Pulse timers for the 35 dev menu rows, indexed by devMenuSelectedItem from 0 to 34.
     */
    protected static int[] devMenuEffectCounters = new int[35];
    /**
     * Chooses what Enter does in sendKey: 0 tile contents, 1 tile metadata, 2 new world size, 3
     * save world, 4 load world, 5 pipe link, 6 resize world, 7 gravity, 8 and 9 world map X and Y,
     * and 10 location ID.
     */
    protected static int textInputDestination = 0;
    /**
     * Action run by updateCheckMenu on confirm, one of the CHECK_ codes; it is set together with
     * the message and labels whenever the box is opened.
     */
    protected static int checkMenuFunction = 0;
    protected static boolean checkMenuSelectedOption;
    
    /**
     * Advances the active menu by one update. An open check box takes exclusive control first;
     * otherwise the start-screen timer ticks and at most one of three branches runs, chosen by
     * Main.updateMode, Main.paused and Player.dev_toolMenuOpen. Each branch reads input only while
     * its cooldown is zero and acts on the rows whose conditions hold, then decrements its pulse
     * counters and advances its arrow phase.
     */
    protected static void updateMenus() {
        
        if (checkMenuOpen) {
            
            // The check box can open over the pause menu, so the portrait points keep moving
            // beneath it. The array elements are created only by reposMarioPortrait, so it must
            // have run before this loop.
            for (AnimationPoint portrait : marioPortrait) portrait.updateAnimationPoint();
            // The early return below skips every timer and cooldown that follows, so the menus
            // behind the box stay frozen until it closes.
            updateCheckMenu();
            return;
            
        }
        
        // The title screen compares this timer against 601, 630, 740 and 800 only, so stopping it
        // at 1000 changes nothing it tests and keeps the int from growing without bound.
        if (Main.startScreenTimer < 1000) Main.startScreenTimer++;
        
        // Dev tool menu branch: runs during unpaused normal play while the tool menu is open.
        if (Main.updateMode.equals("normal") && !Main.paused && Player.dev_toolMenuOpen) { // DEV BUILD TOOL MENU
            
            // All input waits for the cooldown; the else after this block counts it down instead.
            if (devMenuScrollCooldown == 0) {
                
                int optionID;
                // Rows run from 0 to 34. drawMenus lists the same 35 rows in the same order, and
                // devMenuEffectCounters has exactly 35 slots, so adding a row means changing all
                // three.
                int maxSelectOption = 34; // Index of the last menu option
                
                // Scrolling sets a cooldown of only 3, and because the up check below tests the
                // cooldown again, pressing down and up together moves at most one row per step.
                if (Main.downPressed && devMenuSelectedItem < maxSelectOption && devMenuScrollCooldown == 0) {
                    
                    SoundManager.playSound(SoundManager.uicursor);
                    devMenuScrollCooldown = 3;
                    devMenuSelectedItem++;
                    
                }
                
                if (Main.upPressed && devMenuSelectedItem > 0 && devMenuScrollCooldown == 0) {
                    
                    SoundManager.playSound(SoundManager.uicursor);
                    devMenuScrollCooldown = 3;
                    devMenuSelectedItem--;
                    
                }
                
                // Snaps the player position to the 16-pixel grid to pick the tile under the
                // player: x = 37.9 becomes (int) 37, integer division 37 / 16 gives 2, and 2 * 16
                // = 32. Math.round receives an int here, so it leaves the value unchanged, and a
                // negative position truncates toward zero.
                int tx = Math.round((int) Player.x / 16) * 16;
                int ty = Math.round((int) Player.y / 16) * 16;
                
                // Z runs the row matching devMenuSelectedItem, but not while the text box is open.
                // Z is not checked as a fresh press here, so holding it repeats the action every
                // nine updates. Each row compares against optionID and then increments it, so rows
                // are numbered by their place in this chain; inserting a block shifts every later
                // row and must be mirrored in drawMenus.
                if (Main.ZPressed && devMenuScrollCooldown == 0 && !textInputOpen) { // TOOL SELECTED
                    
                    optionID = 0;
                    // The swap builds a new current tool from reserve A's type, copies its meta,
                    // tileContents and challengeID, and then builds reserve A from the values
                    // saved first. Saving them before reassigning is what keeps the old current
                    // tool from being lost.
                    if (devMenuSelectedItem == optionID++) { // Swap current tool with reserve tool A
                        
                        int oldType, oldTileContents, oldChallengeID;
                        String oldMeta;
                        
                        oldType = Player.dev_currentTool.type;
                        oldMeta = Player.dev_currentTool.meta;
                        oldTileContents = Player.dev_currentTool.tileContents;
                        oldChallengeID = Player.dev_currentTool.challengeID;
                        
                        // Every tool in this file is built with meta "dataONLY" and coordinates
                        // -999, -999 before its real meta is copied in.
                        Player.dev_currentTool = new Tile(Player.dev_reserveToolA.type, "dataONLY", -999, -999);
                        
                        Player.dev_currentTool.meta = Player.dev_reserveToolA.meta;
                        Player.dev_currentTool.tileContents = Player.dev_reserveToolA.tileContents;
                        Player.dev_currentTool.challengeID = Player.dev_reserveToolA.challengeID;
                        
                        Player.dev_reserveToolA = new Tile(oldType, "dataONLY", -999, -999);
                        
                        Player.dev_reserveToolA.meta = oldMeta;
                        Player.dev_reserveToolA.tileContents = oldTileContents;
                        Player.dev_reserveToolA.challengeID = oldChallengeID;
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                    }
                    // Same swap as the previous row, against reserve B.
                    if (devMenuSelectedItem == optionID++) { // Swap current tool with reserve tool B
                        
                        int oldType, oldTileContents, oldChallengeID;
                        String oldMeta;
                        
                        oldType = Player.dev_currentTool.type;
                        oldMeta = Player.dev_currentTool.meta;
                        oldTileContents = Player.dev_currentTool.tileContents;
                        oldChallengeID = Player.dev_currentTool.challengeID;
                        
                        Player.dev_currentTool = new Tile(Player.dev_reserveToolB.type, "dataONLY", -999, -999);
                        
                        Player.dev_currentTool.meta = Player.dev_reserveToolB.meta;
                        Player.dev_currentTool.tileContents = Player.dev_reserveToolB.tileContents;
                        Player.dev_currentTool.challengeID = Player.dev_reserveToolB.challengeID;
                        
                        Player.dev_reserveToolB = new Tile(oldType, "dataONLY", -999, -999);
                        
                        Player.dev_reserveToolB.meta = oldMeta;
                        Player.dev_reserveToolB.tileContents = oldTileContents;
                        Player.dev_reserveToolB.challengeID = oldChallengeID;
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                    }
                    // Copies the tile under the player into the current tool. The tool type is the
                    // tile type plus 2 because tool types 0 and 1 are the two special dev tools
                    // drawn from Main.devToolImages. An empty cell plays the error sound and
                    // leaves the tool unchanged, though the cooldown and pulse still apply.
                    if (devMenuSelectedItem == optionID++) { // Dropper Tool
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            Player.dev_currentTool = new Tile(Utils.getTile(Utils.cC(tx, ty)).type + 2, "dataONLY", -999, -999);
                            Player.dev_currentTool.meta = Utils.getTile(Utils.cC(tx, ty)).meta;
                            Player.dev_currentTool.tileContents = Utils.getTile(Utils.cC(tx, ty)).tileContents;
                            Player.dev_currentTool.challengeID = Utils.getTile(Utils.cC(tx, ty)).challengeID;

                            SoundManager.playSound(SoundManager.uidecide);

                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Opens the text box prefilled with the tile's contents as a number; Enter
                    // then stores the edited value through destination 0.
                    if (devMenuSelectedItem == optionID++) { // Tile Contents
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            textInput = String.valueOf(Utils.getTile(Utils.cC(tx, ty)).tileContents);
                            textInputOpen = true;
                            textInputDestination = 0;
                            
                            SoundManager.playSound(SoundManager.uidecide);
                            
                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Prefills the box with the tile's meta string. Destination 1 only accepts the
                    // edit when it has exactly the number of ';' fields that the tile type
                    // requires.
                    if (devMenuSelectedItem == optionID++) { // Tile Metadata
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            textInput = String.valueOf(Utils.getTile(Utils.cC(tx, ty)).meta);
                            textInputOpen = true;
                            textInputDestination = 1;

                            SoundManager.playSound(SoundManager.uidecide);
                            
                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Steps the challenge ID of the tile under the player by one, wrapping from 30
                    // back to 0, so 31 presses return to the starting value.
                    if (devMenuSelectedItem == optionID++) { // Tile Challenge ID
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            Main.world[Utils.cC(tx, ty)].challengeID++;
                            
                            if (Main.world[Utils.cC(tx, ty)].challengeID > 30) Main.world[Utils.cC(tx, ty)].challengeID = 0;
                            
                            SoundManager.playSound(SoundManager.uitomodeselect);
                            
                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Replaces the tile with a new one of the same type whose meta is the slope
                    // name for its current slope value: 0 gives "slopeupleft", 1 "slopeupright", 2
                    // "slopedownleft", 3 "slopedownright", and 4 or any other value an empty
                    // string. Only the type carries over; contents and challenge ID are not copied
                    // to the new tile. Tiles flagged noSlope are refused with the error sound.
                    if (devMenuSelectedItem == optionID++) { // Tile Rotation
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else if (Main.world[Utils.cC(tx, ty)].noSlope) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            String str = "";
                            int oldSlope = Main.world[Utils.cC(tx, ty)].slope;
                            
                            switch(oldSlope) {

                                case 0 : str = "slopeupleft"; break;
                                case 1 : str = "slopeupright"; break;
                                case 2 : str = "slopedownleft"; break;
                                case 3 : str = "slopedownright"; break;
                                case 4 : str = ""; break;

                            }
                            
                            Main.world[Utils.cC(tx, ty)] = new Tile(Main.world[Utils.cC(tx, ty)].type, str, tx, ty);

                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Same copy into the current tool as the pick row, read once into a local tile
                    // instead of repeated lookups.
                    if (devMenuSelectedItem == optionID++) { // Tile Clone
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            Tile t = Utils.getTile(Utils.cC(tx, ty));
                            
                            Player.dev_currentTool = new Tile(t.type + 2, "dataONLY", -999, -999);
                            
                            Player.dev_currentTool.meta = t.meta;
                            Player.dev_currentTool.tileContents = t.tileContents;
                            Player.dev_currentTool.challengeID = t.challengeID;
                        
                            SoundManager.playSound(SoundManager.uidecide);

                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Copies the tile under the player into reserve tool A, again using tile type
                    // plus 2 as the tool type.
                    if (devMenuSelectedItem == optionID++) { // Tile Set Reserve Tool A
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            Tile t = Utils.getTile(Utils.cC(tx, ty));
                            
                            Player.dev_reserveToolA = new Tile(t.type + 2, "dataONLY", -999, -999);
                            
                            Player.dev_reserveToolA.meta = t.meta;
                            Player.dev_reserveToolA.tileContents = t.tileContents;
                            Player.dev_reserveToolA.challengeID = t.challengeID;
                        
                            SoundManager.playSound(SoundManager.uidecide);

                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Copies the tile under the player into reserve tool B in the same way.
                    if (devMenuSelectedItem == optionID++) { // Tile Set Reserve Tool B
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror); 
                        else {
                            
                            Tile t = Utils.getTile(Utils.cC(tx, ty));
                            
                            Player.dev_reserveToolB = new Tile(t.type + 2, "dataONLY", -999, -999);
                            
                            Player.dev_reserveToolB.meta = t.meta;
                            Player.dev_reserveToolB.tileContents = t.tileContents;
                            Player.dev_reserveToolB.challengeID = t.challengeID;
                        
                            SoundManager.playSound(SoundManager.uidecide);
                            
                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Opens the world-size input. Destination 2 reads "width;height" in tiles, so
                    // the prefilled "100;100" would make a 100 by 100 world.
                    if (devMenuSelectedItem == optionID++) { // Player Spawnpoint
                        
                        textInput = String.valueOf("100;100");
                        textInputOpen = true;
                        textInputDestination = 2;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Opens the save input; destination 3 passes the typed name, prefilled as
                    // "world", to SaveManager.saveWorld.
                    if (devMenuSelectedItem == optionID++) { // Level Name
                        
                        textInput = String.valueOf("world");
                        textInputOpen = true;
                        textInputDestination = 3;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Opens the load input; destination 4 passes the typed name to
                    // SaveManager.loadBetaWorld after clearing trample switches.
                    if (devMenuSelectedItem == optionID++) { // Level Title
                        
                        textInput = String.valueOf("world");
                        textInputOpen = true;
                        textInputDestination = 4;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Opens the resize input, prefilled "10;u". Destination 6 reads a tile count
                    // and one of l, r, u or d and adds that many columns or rows on that side.
                    if (devMenuSelectedItem == optionID++) { // Tile Change Backgrounds (on screen)
                        
                        textInput = String.valueOf("10;u");
                        textInputOpen = true;
                        textInputDestination = 6;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Clearing takes three presses. The first two raise devClearCheck, play the
                    // coin sound and hold input for 32 updates while the row label changes to a
                    // warning; a press with devClearCheck above 1 replaces Main.world with an
                    // empty array.
                    if (devMenuSelectedItem == optionID++) { // Clear World
                        
                        if (devClearCheck > 1) {
                            
                            SoundManager.playSound(SoundManager.uidecide); 
                            // The new array has the same worldWidth * worldHeight cells, so the
                            // size is kept and only the tiles are dropped.
                            Main.world = new Tile[Main.worldWidth * Main.worldHeight];
                            devMenuScrollCooldown = 8;
                            
                        }
                        else {
                            
                            devClearCheck++;
                            SoundManager.playSound(SoundManager.coin);
                            devMenuScrollCooldown = 32;
                            
                        }
                        
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Toggle Pipe Option
                        
                        // Only the flag changes here; the row label reads it back.
                        devPipesLoadBetaWorld = !devPipesLoadBetaWorld;
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Advances through backgrounds 0 to 11, wrapping at 12, and reloads the images
                    // for the new index straight away.
                    if (devMenuSelectedItem == optionID++) { // Cycle Background
                        
                        Main.currentBackground++;
                        
                        if (Main.currentBackground >= 12) Main.currentBackground = 0;
                        
                        Background.reloadImages(Main.currentBackground);
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Music 7 is skipped and values from 22 up wrap to 0, so the cycle runs 0 to
                    // 21 without 7: 6 goes to 8 and 21 goes to 0. A title track index of 22 or 23
                    // also wraps to 0.
                    if (devMenuSelectedItem == optionID++) { // Cycle Music
                        
                        int oldCurrentMusic = Main.currentMusic;
                        
                        Main.currentMusic++;
                        
                        if (Main.currentMusic == 7) Main.currentMusic++;
                        if (Main.currentMusic >= 22) Main.currentMusic = 0;
                        // Music is stopped and restarted only when the index actually changed.
                        if (oldCurrentMusic != Main.currentMusic) {
                            
                            SoundManager.stopAllMusic(true);
                            SoundManager.playCurrentMusic(Main.currentMusic);
                            
                        }
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Cycles 0, 1, 2 and back, shown in drawMenus as no border, camera border and
                    // solid border.
                    if (devMenuSelectedItem == optionID++) { // Borders
                        
                        Main.bordersActive++;
                        if (Main.bordersActive > 2) Main.bordersActive = 0;
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        
                    }
                    // The gravity, map X, map Y and location rows prefill the box with the current
                    // value and leave all parsing to sendKey.
                    if (devMenuSelectedItem == optionID++) { // Gravity
                        
                        textInput = String.valueOf(Main.gravity);
                        textInputOpen = true;
                        textInputDestination = 7;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // World Map Scroll X
                        
                        textInput = String.valueOf(Main.worldMapX);
                        textInputOpen = true;
                        textInputDestination = 8;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // World Map Scroll Y
                        
                        textInput = String.valueOf(Main.worldMapY);
                        textInputOpen = true;
                        textInputDestination = 9;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Stores the player's exact position, not the grid-snapped tx and ty used by
                    // the tile rows.
                    if (devMenuSelectedItem == optionID++) { // Set World Warp Location Here
                        
                        Main.worldWarpX = (int) Player.x;
                        Main.worldWarpY = (int) Player.y;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Writes -1 to both warp coordinates.
                    if (devMenuSelectedItem == optionID++) { // Disable World Warp Location
                        
                        Main.worldWarpX = -1;
                        Main.worldWarpY = -1;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // World Options ID
                        
                        textInput = String.valueOf(Main.worldLocation);
                        textInputOpen = true;
                        textInputDestination = 10;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Panel selection takes three presses. The first stores corner 0 at the
                    // player's tile; the second takes the player's tile as the opposite corner and
                    // reorders both so corner 0 holds the smaller x and y and corner 1 the larger;
                    // the third resets both to (-1, -1). Picking (64, 16) then (16, 48) gives
                    // corner 0 (16, 16) and corner 1 (64, 48).
                    if (devMenuSelectedItem == optionID++) { // Panel Select
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        if (Player.dev_panelSelect == 0) Player.dev_panelCorner[0] = new Point(tx, ty);
                        else if (Player.dev_panelSelect == 1) { // Select and Swap
                            
                            Point origCorner = new Point(Player.dev_panelCorner[0].x, Player.dev_panelCorner[0].y);
                            
                            Player.dev_panelCorner[1] = new Point(Math.max(origCorner.x, tx), Math.max(origCorner.y, ty));
                            Player.dev_panelCorner[0] = new Point(Math.min(origCorner.x, tx), Math.min(origCorner.y, ty));
                            
                        }
                        else {
                            
                            Player.dev_panelCorner[0] = new Point(-1, -1);
                            Player.dev_panelCorner[1] = new Point(-1, -1);
                            
                        }
                        
                        // The press counter wraps 0, 1, 2, 0; after the second press it reads 2,
                        // which is the state the panel actions require.
                        Player.dev_panelSelect++;
                        
                        if (Player.dev_panelSelect > 2) Player.dev_panelSelect = 0;
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Rows 26 to 30 act on the panel. All five need corner 0 non-negative and
                    // corner 1 within the world's pixel size, rows 26 to 29 also need
                    // dev_panelSelect to be 2, and paste needs a copy in memory.
                    if (devMenuSelectedItem == 26 || devMenuSelectedItem == 27 || devMenuSelectedItem == 28 ||
                        devMenuSelectedItem == 29 || devMenuSelectedItem == 30) { // Panel Options
                        
                        // The bounds check runs for paste too, so pasting needs valid corners in
                        // place even though it writes at the player's tile.
                        if (Player.dev_panelCorner[0].x < 0 || Player.dev_panelCorner[0].y < 0 ||
                            Player.dev_panelCorner[1].x > Main.worldWidth * 16 || Player.dev_panelCorner[1].y > Main.worldHeight * 16) {
                            
                            SoundManager.playSound(SoundManager.uierror);
                            devMenuScrollCooldown = 8;
                            devMenuEffectCounters[devMenuSelectedItem] = 6;
                            
                        }
                        else if (Player.dev_panelSelect != 2 &&
                                (devMenuSelectedItem == 26 || devMenuSelectedItem == 27 || devMenuSelectedItem == 28 || devMenuSelectedItem == 29)) {
                            
                            SoundManager.playSound(SoundManager.uierror);
                            devMenuScrollCooldown = 8;
                            devMenuEffectCounters[devMenuSelectedItem] = 6;
                            
                        }
                        else if (Player.dev_copyWorldSize.equals(new Dimension(-1, -1)) && devMenuSelectedItem == 30) {
                            
                            SoundManager.playSound(SoundManager.uierror);
                            devMenuScrollCooldown = 8;
                            devMenuEffectCounters[devMenuSelectedItem] = 6;
                            
                        }
                        else {
                            
                            // Fills with the current tool at 16-pixel steps from corner 0 up to
                            // but not including corner 1. Corners (32, 48) and (80, 64) cover x
                            // 32, 48 and 64 at y 48: three tiles in one row.
                            if (devMenuSelectedItem == 26) {
                                
                                for (int i = Player.dev_panelCorner[0].x; i < Player.dev_panelCorner[1].x; i+=16) {

                                    for (int j = Player.dev_panelCorner[0].y; j < Player.dev_panelCorner[1].y; j+=16) {

                                        Player.doDevPlaceTile(Player.dev_currentTool, i, j); // Place current tool at this position

                                    }

                                }
                                
                                SoundManager.playSound(SoundManager.uidecide);
                                devMenuScrollCooldown = 8;
                                devMenuEffectCounters[devMenuSelectedItem] = 6;
                                
                            }
                            // Each cell independently gets the current tool, reserve A or reserve
                            // B, with Main.rand.nextInt(3) choosing evenly among the three.
                            if (devMenuSelectedItem == 27) { // Random Tile
                                
                                for (int i = Player.dev_panelCorner[0].x; i < Player.dev_panelCorner[1].x; i+=16) {

                                    for (int j = Player.dev_panelCorner[0].y; j < Player.dev_panelCorner[1].y; j+=16) {

                                        switch (Main.rand.nextInt(3)) {

                                            case 0 : Player.doDevPlaceTile(Player.dev_currentTool, i, j); break;
                                            case 1 : Player.doDevPlaceTile(Player.dev_reserveToolA, i, j); break;
                                            case 2 : Player.doDevPlaceTile(Player.dev_reserveToolB, i, j); break;

                                        }

                                    }

                                }
                                
                                SoundManager.playSound(SoundManager.uidecide);
                                devMenuScrollCooldown = 8;
                                devMenuEffectCounters[devMenuSelectedItem] = 6;
                                
                            }
                            // Sets every panel cell to null, with the same exclusive bounds as the
                            // fill.
                            if (devMenuSelectedItem == 28) { // Delete Tiles
                                
                                for (int i = Player.dev_panelCorner[0].x; i < Player.dev_panelCorner[1].x; i+=16) {

                                    for (int j = Player.dev_panelCorner[0].y; j < Player.dev_panelCorner[1].y; j+=16) {

                                        Main.world[Utils.cC(i, j)] = null;

                                    }

                                }
                                
                                SoundManager.playSound(SoundManager.uidecide);
                                devMenuScrollCooldown = 8;
                                devMenuEffectCounters[devMenuSelectedItem] = 6;
                                
                            }
                            // Stores the panel column by column: the cell at column line and row
                            // row goes to index line * height + row. A 3 by 2 panel gets size (3,
                            // 2), with indices 0 and 1 for the first column, 2 and 3 for the
                            // second and 4 and 5 for the third. The array has one slot more than
                            // width * height, and empty cells are stored as null.
                            if (devMenuSelectedItem == 29) { // Copy Tiles

                                Player.dev_copyWorldSize = new Dimension((Player.dev_panelCorner[1].x - Player.dev_panelCorner[0].x) / 16, (Player.dev_panelCorner[1].y - Player.dev_panelCorner[0].y) / 16);
                                Player.dev_copyWorld = new Tile[(Player.dev_copyWorldSize.width * Player.dev_copyWorldSize.height) + 1];

                                for (int i = Player.dev_panelCorner[0].x; i < Player.dev_panelCorner[1].x; i+=16) {

                                    for (int j = Player.dev_panelCorner[0].y; j < Player.dev_panelCorner[1].y; j+=16) {

                                        int line = (i - Player.dev_panelCorner[0].x) / 16;
                                        int row = (j - Player.dev_panelCorner[0].y) / 16;

                                        // The tile objects returned by Utils.getTile are stored as
                                        // they are, not copied here.
                                        Player.dev_copyWorld[(line * Player.dev_copyWorldSize.height) + row] = Utils.getTile(Utils.cC(i, j));

                                    }

                                }
                                
                                SoundManager.playSound(SoundManager.uidecide);
                                devMenuScrollCooldown = 8;
                                devMenuEffectCounters[devMenuSelectedItem] = 6;
                                
                            }
                            // Pastes with the player's tile as the top-left corner, reading the
                            // copy in the same column-major order. Null cells in the copy are
                            // skipped, so they leave existing tiles in place rather than erasing
                            // them.
                            if (devMenuSelectedItem == 30) { // Paste Tiles

                                for (int i = tx; i < tx + (Player.dev_copyWorldSize.width * 16); i+=16) {

                                    for (int j = ty; j < ty + (Player.dev_copyWorldSize.height * 16); j+=16) {

                                        // For a paste at tx = 160, the cell at i = 192 is column
                                        // (192 - 160) / 16 = 2, so its index is 2 * height plus
                                        // the row.
                                        Tile place = Player.dev_copyWorld[(((i - tx) / 16) * Player.dev_copyWorldSize.height) + ((j - ty) / 16)];

                                        if (place != null) {
                                            
                                            // doDevPlaceTile takes a tool, and tool types are tile
                                            // types plus 2, so the stored tile's type is raised
                                            // for the call and lowered again afterwards. The
                                            // restore keeps the stored copy valid for further
                                            // pastes.
                                            place.type += 2; // Set to pasted tile type
                                            
                                            // Multipart tiles are left out of the paste. For the
                                            // others, slope and currentFrame are copied from the
                                            // stored tile onto the tile just placed, since
                                            // doDevPlaceTile receives only the tool and position.
                                            if (!place.multipart) {
                                                
                                                Player.doDevPlaceTile(place, i, j);
                                                
                                                Main.world[Utils.cC(i, j)].slope = Player.dev_copyWorld[(((i - tx) / 16) * Player.dev_copyWorldSize.height) + ((j - ty) / 16)].slope;
                                                Main.world[Utils.cC(i, j)].currentFrame = Player.dev_copyWorld[(((i - tx) / 16) * Player.dev_copyWorldSize.height) + ((j - ty) / 16)].currentFrame;
                                                
                                            }
                                            
                                            place.type -= 2; // Restore the copied tile's type
                                            
                                        }

                                    }

                                }
                                
                                SoundManager.playSound(SoundManager.uidecide);
                                devMenuScrollCooldown = 8;
                                devMenuEffectCounters[devMenuSelectedItem] = 6;
                                
                            }
                            
                        }
                        
                    }
                    
                    // copy paste section
                    
                    optionID = 31;
                    // Returns to the empty-copy state the paste row checks for: size (-1, -1) and
                    // a one-slot array.
                    if (devMenuSelectedItem == optionID++) { // Reset Copy Paste
                        
                        Player.dev_copyWorldSize = new Dimension(-1, -1);
                        Player.dev_copyWorld = new Tile[1];
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Entities are cleared after the spawn flags are reset, and tile type 15 is
                    // the only type whose flag is touched.
                    if (devMenuSelectedItem == optionID++) { // Respawn All Enemies
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        // Mark all enemy spawner tiles as not spawned
                        for (Tile t : Main.world) {
                            
                            if (t != null) {
                                if (t.type == 15) t.enemySpawned = false;
                            }
                            
                        }
                        
                        // Clear all entities
                        Main.entities.clear();
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Linking a pipe or door takes two presses. The first, on a pipe or door,
                    // remembers its position, the current level name and its type. The second
                    // opens the text box with a default level name and leaves the link itself to
                    // destination 5 in sendKey. Any other tile or an empty cell gives the error
                    // sound.
                    if (devMenuSelectedItem == optionID++) { // Add Pipe Destination Option
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else if (!Utils.checkGroup(TileID.pipes, Utils.getTile(Utils.cC(tx, ty)).type) && !Utils.checkGroup(TileID.doors, Utils.getTile(Utils.cC(tx, ty)).type)) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            if (Player.dev_pipeToLink == null) {
                                
                                Player.dev_pipeToLink = new Point(tx, ty);
                                Player.dev_pipeToLinkLevel = Main.worldName;
                                Player.dev_pipeToLinkType = Utils.getTile(Utils.cC(tx, ty)).type; // grab door/pipe type
                                
                            }
                            else {
                                
                                // Grab default text input
                                if (!Player.dev_pipeToLinkLevel.equals(Main.worldName)) textInput = Player.dev_pipeToLinkLevel;
                                else {
                                    
                                    // Within the same level, the default name is the second ';'
                                    // field of the first pipe's meta when that field has more than
                                    // one character, and "world" otherwise.
                                    if (Utils.getTile(Utils.cC(Player.dev_pipeToLink.x, Player.dev_pipeToLink.y)).meta.split(";")[1].length() > 1)
                                        textInput = String.valueOf(Utils.getTile(Utils.cC(Player.dev_pipeToLink.x, Player.dev_pipeToLink.y)).meta.split(";")[1]);
                                    else textInput = "world";
                                    
                                }
                                
                                textInputOpen = true;
                                textInputDestination = 5;
                                SoundManager.playSound(SoundManager.uidecide);
                                
                            }
                            
                            SoundManager.playSound(SoundManager.uidecide);
                            
                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    // Turns Main.devBuildActive off; options row 17 in the pause menu can turn it
                    // on again when Main.DEV_BUILD is set.
                    if (devMenuSelectedItem == optionID++) { // Disable Build Mode
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        Main.devBuildActive = false;
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    
                }
                
            }
            else devMenuScrollCooldown--;
            
            // Update effect timers
            for (int i = 0; i < devMenuEffectCounters.length; i++) if (devMenuEffectCounters[i] > 0) devMenuEffectCounters[i]--;
            
            // Advances the dev arrow phase through 0 to 20, as the submenus do.
            devMenuArrowMove++;
            if (devMenuArrowMove > 20) devMenuArrowMove = 0;
            
            // The typing cooldown is ticked only here, so it counts down only while the dev menu
            // branch runs.
            if (textInputTypeCoolDown > 0) textInputTypeCoolDown--;
            
        }
        else if (Main.updateMode.equals("normal") && Main.paused) { //=========== PAUSE MENU ===========

            // Pause menu branch: runs during normal play while paused.
            Text.setFont(0);
            
            // Portrait points step on every pause update, in submenus as well as on the top rows.
            for (AnimationPoint portrait : marioPortrait) portrait.updateAnimationPoint();
            
            if (!inSubMenu) { // Not within a submenu
                
                if (pauseMenuScrollCooldown == 0) {

                    // Check button selecting...
                    if (Main.downPressed && pauseMenuSelectedItem < 4 && pauseMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        pauseMenuScrollCooldown = 8;
                        pauseMenuSelectedItem++;

                        pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;

                        // Update Mario image
                        if (marioMenuItemAnimation == -300) {

                            marioMenuItem = pauseMenuSelectedItem;
                            marioMenuItemAnimation = 180;

                        }

                    }
                    if (Main.upPressed && pauseMenuSelectedItem > 0 && pauseMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        pauseMenuScrollCooldown = 8;
                        pauseMenuSelectedItem--;

                        pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;

                        // Update Mario image
                        if (marioMenuItemAnimation == -300) {

                            marioMenuItem = pauseMenuSelectedItem;
                            marioMenuItemAnimation = 180;

                        }

                    }

                    // Z here is not checked as a fresh press, but it clears Player.newZPress so a
                    // submenu opened by this press does not also act on it.
                    if (Main.ZPressed && pauseMenuScrollCooldown == 0) {

                        pauseMenuScrollCooldown = 8;
                        SoundManager.playSound(SoundManager.uidecide);
                        pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;
                        // The submenu cooldown is set too, so an opened submenu waits eight
                        // updates before reading input.
                        subMenuScrollCooldown = 8;

                        Player.newZPress = false;

                        // Resume unpauses and stops the pause sound before playing the confirm
                        // sound.
                        if (pauseMenuSelectedItem == 0) { // Resume

                            Main.paused = false;
                            SoundManager.stop(SoundManager.uipause);
                            SoundManager.playSound(SoundManager.uidecide);

                        }
                        else if (pauseMenuSelectedItem == 2) { // Save
                            
                            // Saving looks for the slot flagged current and saves over it. If none
                            // is flagged, or saving to it fails, a new file is written under
                            // SaveManager.savesPath. Any failure stops the confirm sound and plays
                            // the error sound instead, and the list is reloaded either way.
                            boolean savedOldFile = false;    
                                    
                            // Check if this was a savefile
                            for (int i = 0; i < saveslots.size(); i++) {

                                if (saveslots.get(i).current) {
                                    
                                    // See if this save was valid
                                    if (SaveManager.saveFile(saveslots.get(i).filenameFull, true, true)) {
                                        
                                        // saveTimer 180 is set only after a successful save to the
                                        // existing slot.
                                        SaveManager.saveTimer = 180;
                                        savedOldFile = true;
                                        
                                    }
                                    else {
                                        
                                        SoundManager.stop(SoundManager.uidecide);
                                        SoundManager.playSound(SoundManager.uierror);
                                        
                                    }
                                    
                                    break;
                                    
                                }
                                
                            }
                            
                            // The new-file save runs only when savedOldFile is still false, so a
                            // successful save to the current slot is not duplicated.
                            if (!savedOldFile && !SaveManager.saveFile(SaveManager.savesPath, false, true)) { // Save to new
                                
                                SoundManager.stop(SoundManager.uidecide);
                                SoundManager.playSound(SoundManager.uierror);
                                
                            }
                            
                            SaveManager.reloadSaveList();

                        }
                        else if (pauseMenuSelectedItem == 3 || pauseMenuSelectedItem == 1) { // Load or Options
                            
                            // Rows 1 and 3 both open a submenu; which one runs is decided later by
                            // pauseMenuSelectedItem, and the list is reloaded so the data
                            // management view starts current.
                            inSubMenu = true;
                            SaveManager.reloadSaveList();
                            
                        }
                        else if (pauseMenuSelectedItem == 4) { // Quit
                            
                            // Quitting from pause first tries an autosave, then shuts down
                            // TinySound and ends the JVM.
                            SaveManager.tryAutosave(true, false);
                            
                            TinySound.shutdown();
                            System.exit(0);
                            
                        }

                    }

                }
                else pauseMenuScrollCooldown--;
                
            }
            else { // IN SUBMENU NAVIGATION
                
                // Submenu input. For data management the save-list block below runs first and the
                // shared options block after it. Every action in the first block sets
                // subMenuScrollCooldown to 8, which stops the shared block from acting on the same
                // press in the same update.
                if (subMenuScrollCooldown == 0) {
                    
                    // save file options menu
                    
                    int maxSelectOption = 0;
                    
                    if (pauseMenuSelectedItem == 1) { 
                        
                        // Row 0 is the mode selector, rows 1 to size - 2 are save files, and the
                        // last row, size - 1, is the new-save entry.
                        maxSelectOption = saveslots.size() - 1;
                        
                        if (Main.downPressed && subMenuSelectedItem < maxSelectOption && subMenuScrollCooldown == 0) {
                            
                            SoundManager.playSound(SoundManager.uicursor);
                            subMenuScrollCooldown = 8;
                            subMenuSelectedItem++;

                        }

                        if (Main.upPressed && subMenuSelectedItem > 0 && subMenuScrollCooldown == 0) {

                            SoundManager.playSound(SoundManager.uicursor);
                            subMenuScrollCooldown = 8;
                            subMenuSelectedItem--;
                            
                        }

                        // X returns to the top pause rows, pulses both the left submenu row and
                        // the parent row, and resets the submenu cursor to 0.
                        if (Main.XPressed && subMenuScrollCooldown == 0) {

                            inSubMenu = false;
                            SoundManager.playSound(SoundManager.uidecide);
                            subMenuEffectCounters[subMenuSelectedItem] = 6;
                            subMenuSelectedItem = 0;
                            subMenuScrollCooldown = 8;

                            pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;

                        }

                        // Left and right work only on the mode row and cycle
                        // SaveManager.fileEditMode through 0 overwrite, 1 load and 2 delete,
                        // wrapping at both ends: 0 goes left to 2 and 2 goes right to 0.
                        if (Main.leftPressed && subMenuScrollCooldown == 0 &&
                            subMenuSelectedItem == 0) {

                            subMenuScrollCooldown = 8;
                            subMenuEffectCounters[subMenuSelectedItem] = 6;
                            SaveManager.fileEditMode--;

                            if (SaveManager.fileEditMode < 0) SaveManager.fileEditMode = 2;

                            SoundManager.playSound(SoundManager.uicursor);

                        }

                        if (Main.rightPressed && subMenuScrollCooldown == 0 &&
                            subMenuSelectedItem == 0) {

                            subMenuScrollCooldown = 8;
                            subMenuEffectCounters[subMenuSelectedItem] = 6;
                            SaveManager.fileEditMode++;

                            if (SaveManager.fileEditMode > 2) SaveManager.fileEditMode = 0;

                            SoundManager.playSound(SoundManager.uicursor);

                        }

                        // Unlike the top rows, this Z needs a fresh press; Z on row 0 only resets
                        // the cooldown and reloads the list.
                        if (Main.ZPressed && Player.newZPress && subMenuScrollCooldown == 0) {
                            
                            Player.newZPress = false;

                            if (subMenuSelectedItem != 0) { // File Selected

                                // On a file row, overwrite asks first through the check box, load
                                // starts the load timer unless the slot's drawMode is 3, and
                                // delete asks first unless the slot is the current game.
                                if (subMenuSelectedItem < saveslots.size() - 1) { // Loadable

                                    // Overwrite
                                    if (SaveManager.fileEditMode == 0) {

                                        // Check for overwrite
                                        checkMenuOpen = true;
                                        checkMenuMessage = Main.language ? "You are about to overwrite/n'" + saveslots.get(subMenuSelectedItem).filename + "'. Is this OK?" : "このセーブデータ「" + saveslots.get(subMenuSelectedItem).filename + "」をかきなおします。/nよろしいですか？";
                                        checkMenuOption1 = Main.language ? "Overwrite" : "かきなおす";
                                        checkMenuOption2 = Main.language ? "Cancel" : "キャンセル";
                                        // The literal 1 is CHECK_OVERWRITE, and the action uses
                                        // subMenuSelectedItem when the box is confirmed.
                                        checkMenuFunction = 1; // OVERWRITE
                                        checkMenuSelectedOption = false;
                                        checkMenuMoveCooldown = 8;

                                        SoundManager.playSound(SoundManager.uiinternal_1);

                                    }
                                    else if (SaveManager.fileEditMode == 1) { // Load

                                        if (saveslots.get(subMenuSelectedItem).drawMode == 3) SoundManager.playSound(SoundManager.uierror);
                                        else {

                                            // Loading is deferred: Main.loadFileTimer 120 and
                                            // loadFileFile name the file, and the menu unpauses
                                            // and leaves the submenu with row 0 selected.
                                            Main.loadFileTimer = 120;
                                            Main.loadFileFile = saveslots.get(subMenuSelectedItem).filenameFull;

                                            SoundManager.playSound(SoundManager.uidecide);
                                            
                                            Main.paused = false;

                                            inSubMenu = false;
                                            subMenuSelectedItem = 0;
                                            
                                        }

                                    }
                                    else { // Delete

                                        // The slot flagged current cannot be deleted from here.
                                        if (saveslots.get(subMenuSelectedItem).current) SoundManager.playSound(SoundManager.uierror);
                                        else {

                                            // Check for deletion
                                            checkMenuOpen = true;
                                            checkMenuMessage = Main.language ? "You are about to delete '" + saveslots.get(subMenuSelectedItem).filename + "'./nDeleted files cannot be restored./nIs this OK?" :
                                                    "'" + saveslots.get(subMenuSelectedItem).filename + "'をしょうきょします。/nさくじょしたセーブデータがもとにもどせません。/nこれでもよろしいですか？";
                                            checkMenuOption1 = Main.language ? "Delete" : "しょうきょ";
                                            checkMenuOption2 = Main.language ? "Cancel" : "キャンセル";
                                            checkMenuFunction = 0; // DELETION
                                            checkMenuSelectedOption = false;
                                            checkMenuMoveCooldown = 8;

                                            SoundManager.playSound(SoundManager.uiinternal_3);

                                        }

                                    }

                                }
                                else { // New save

                                    // On the new-save row, overwrite mode writes a new file at
                                    // once, load mode asks before starting a new game, and delete
                                    // mode is refused.
                                    if (SaveManager.fileEditMode == 0) { // Overwrite

                                        if (SaveManager.saveFile(SaveManager.savesPath, false, true)) SoundManager.playSound(SoundManager.uidecide);
                                        else SoundManager.playSound(SoundManager.uierror);

                                    }
                                    else if (SaveManager.fileEditMode == 1) { // Confirm new save file

                                        checkMenuOpen = true;
                                        checkMenuMessage = Main.language ? "Start a new save file?" : "あたらしいセーブをはじめる？";
                                        checkMenuOption1 = Main.language ? "Start!" : "はじまる！";
                                        checkMenuOption2 = Main.language ? "Not now" : "いまはしない";
                                        checkMenuFunction = 2; // START NEW SAVE FILE
                                        checkMenuSelectedOption = false;
                                        checkMenuMoveCooldown = 8;

                                        SoundManager.playSound(SoundManager.uiinternal_2);

                                    }
                                    else SoundManager.playSound(SoundManager.uierror);

                                }

                            }

                            // Every Z press in this submenu ends by reloading saveslots, so a file
                            // written directly on the new-save row appears at once.
                            subMenuScrollCooldown = 8;
                            SaveManager.reloadSaveList();

                        }
                        
                    }

                    // The options list has rows 0 to 16, plus row 17 when Main.DEV_BUILD adds the
                    // dev toggle. For data management, maxSelectOption keeps the save-list bound
                    // set above.
                    if (pauseMenuSelectedItem == 3) maxSelectOption = Main.DEV_BUILD ? 17 : 16;

                    // options menu

                    if (Main.XPressed && subMenuScrollCooldown == 0) {

                        inSubMenu = false;
                        subMenuEffectCounters[subMenuSelectedItem] = 6;
                        subMenuSelectedItem = 0;
                        subMenuScrollCooldown = 8;
                        SoundManager.playSound(SoundManager.uidecide);

                        pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;

                        // Every way out of options calls SaveManager.writeToPrefs, so settings
                        // changed in the submenu are written on leaving it.
                        SaveManager.writeToPrefs("");

                    }

                    if (Main.downPressed && subMenuSelectedItem < maxSelectOption && subMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        subMenuScrollCooldown = 8;
                        subMenuSelectedItem++;

                    }

                    if (Main.upPressed && subMenuSelectedItem > 0 && subMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        subMenuScrollCooldown = 8;
                        subMenuSelectedItem--;

                    }

                    if (Main.ZPressed && Player.newZPress && subMenuScrollCooldown == 0) {

                        Player.newZPress = false;

                        if (pauseMenuSelectedItem == 3) {
                            
                            if (subMenuSelectedItem == 0) { // Enabled and disable music

                                // Rows 0 to 7 each change one setting, pulse the row and play the
                                // confirm sound; they act only while the options row is the
                                // parent.
                                Main.musicOn = !Main.musicOn;
                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 1) { // Volume

                                // Volume steps 0 to 4 and wraps from 5 back to 0.
                                Main.masterVolume++;
                                if (Main.masterVolume > 4) Main.masterVolume = 0;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 2) { // Language

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                Main.language = !Main.language;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 3) { // Tap Speed

                                // Tap speed cycles 1, 3, 5, 10, 15, 20, 30, 60 and back to 1; any
                                // other stored value restarts the cycle at 15.
                                if (Main.tapSpeed == 1) Main.tapSpeed = 3;
                                else if (Main.tapSpeed == 3) Main.tapSpeed = 5;
                                else if (Main.tapSpeed == 5) Main.tapSpeed = 10;
                                else if (Main.tapSpeed == 10) Main.tapSpeed = 15;
                                else if (Main.tapSpeed == 15) Main.tapSpeed = 20;
                                else if (Main.tapSpeed == 20) Main.tapSpeed = 30;
                                else if (Main.tapSpeed == 30) Main.tapSpeed = 60;
                                else if (Main.tapSpeed == 60) Main.tapSpeed = 1;
                                else Main.tapSpeed = 15;

                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                subMenuScrollCooldown = 8;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 4) { // Full Screen

                                // Window mode and aspect ratio only set Main.toUpdateResolution;
                                // the change is flagged rather than applied here.
                                Main.fullscreen = !Main.fullscreen;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                Main.toUpdateResolution = true;
                                subMenuScrollCooldown = 8;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 5) { // Aspect Ratio

                                // Aspect ratio steps through 0 to 5, the range
                                // convertAspectRatioToString labels, and wraps to 0.
                                Main.aspectRatio++;
                                if (Main.aspectRatio > 5) Main.aspectRatio = 0;

                                Main.toUpdateResolution = true;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 6) { // Autosave

                                Main.autosaveOn = !Main.autosaveOn;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 7) { // Show Framerate

                                Main.showFrames = !Main.showFrames;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            // Rows 8 to 15 pick a key binding: keybindIndex becomes row - 7, so 1
                            // to 8, and drawMenus marks the binding at
                            // Controls.keyBindings[keybindIndex - 1] with '-> ???'.
                            if (subMenuSelectedItem >= 8 && subMenuSelectedItem <= 8 + 7) { // Keymaps

                                subMenuScrollCooldown = 8;

                                SoundManager.playSound(SoundManager.uidecide);

                                keybindIndex = subMenuSelectedItem - 7;

                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                            }
                            // The back row leaves the same way X does, including writing the
                            // preferences.
                            if (subMenuSelectedItem == 16) { // Back

                                inSubMenu = false;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                subMenuSelectedItem = 0;
                                subMenuScrollCooldown = 8;
                                SoundManager.playSound(SoundManager.uidecide);
                                pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;
                                SaveManager.writeToPrefs("");

                            }
                            // Row 17 can be reached only when maxSelectOption is 17, that is with
                            // Main.DEV_BUILD set.
                            if (subMenuSelectedItem == 17) { // DEV BUILD

                                subMenuScrollCooldown = 8;
                                SoundManager.playSound(SoundManager.uidecide);

                                Main.devBuildActive = !Main.devBuildActive;

                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                            }
                            
                        }
                        
                    }
                    
                }
                else subMenuScrollCooldown--;
                
            }
            
            // Pulse counters for both levels drop by one per update, whichever submenu is active.
            for (int i = 0; i < pauseMenuEffectCounters.length; i++) if (pauseMenuEffectCounters[i] > 0) pauseMenuEffectCounters[i]--;
            for (int i = 0; i < subMenuEffectCounters.length; i++) if (subMenuEffectCounters[i] > 0) subMenuEffectCounters[i]--;
            
            subMenuArrowMove++;
            if (subMenuArrowMove > 20) subMenuArrowMove = 0;
            
        } // ==== PAUSE MENU ====
        
        // Title screen branch. It is a separate if rather than an else, so it runs whenever
        // updateMode is "main_menu", and it keeps the background orbiting before input is allowed.
        if (Main.updateMode.equals("main_menu")) { // =====================================================
            
            // Orbit radius for the background crop: half the image width minus the window's
            // half-diagonal, the largest radius at which a window-sized crop still fits across the
            // width. For an image 2000 pixels wide and a 640 by 360 window, the half-diagonal is
            // about 367.2 and the radius about 632.8.
            double w = Main.windowWidth / 2;
            double h = Main.windowHeight / 2;
            double distance = (Main.backgroundImages[5][0].getWidth() / 2) - Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));

            // A negative radius would mean the window's half-diagonal exceeds half the image
            // width, so the orbit collapses to the image center instead.
            if (distance < 0) distance = 0;

            // 0.001 radians per update gives one full turn in about 6283 updates; the modulo keeps
            // the angle within one turn.
            mainMenuAngle += 0.001;
            if (mainMenuAngle > Math.PI * 2) mainMenuAngle %= Math.PI * 2;

            double center = Main.backgroundImages[5][0].getWidth() / 2;
            // Because center - center is 0, these reduce to finalX = center - sin(angle) *
            // distance and finalY = center - cos(angle) * distance. With the numbers above at
            // angle 0, finalX is 1000 and finalY is (int) 367.2 = 367. The radius is built from
            // the width only, so the vertical fit relies on the image being at least as tall as it
            // is wide.
            finalX = (int) (Math.cos(mainMenuAngle) * (center - center) - Math.sin(mainMenuAngle) * (center + distance - center) + center);
            finalY = (int) (Math.sin(mainMenuAngle) * (center - center) - Math.cos(mainMenuAngle) * (center + distance - center) + center);
            
            // Mario Odyssey intro
            if (Main.startScreenTimer == 601)
            	SoundManager.playSound(SoundManager.transition);
            // Intro cues run off startScreenTimer: 601 and 630 each play a one-shot sound and 740
            // starts the title music.
            if (Main.startScreenTimer == 630)
                SoundManager.playSound(SoundManager.supermarioodyssey);
            
            // Title music is track 23 once SaveManager.once_hadMaxFile is set and track 22
            // otherwise.
            if (Main.startScreenTimer == 740) { // Start title music
                
                if (SaveManager.once_hadMaxFile) {
                    
                    Main.currentMusic = 23;
                    SoundManager.playCurrentMusic(Main.currentMusic);
                    
                }
                else {
                    
                    Main.currentMusic = 22;
                    SoundManager.playCurrentMusic(Main.currentMusic);
                    
                }
                
            }
            
            // No title input before startScreenTimer reaches 800, when the slide-in that drawMenus
            // runs from 740 to 800 has finished; the counters and arrow below are not ticked
            // either.
            if (Main.startScreenTimer < 800) return;
            
            if (!inSubMenu) { // Not within a submenu
                
                // Rows also stay locked while Main.introCutscene is above 0.
                if (mainMenuScrollCooldown == 0 && Main.introCutscene <= 0) {

                    // Check button selecting...
                    if (Main.downPressed && mainMenuSelectedItem < 4 && mainMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        mainMenuScrollCooldown = 8;
                        mainMenuSelectedItem++;

                        mainMenuEffectCounters[mainMenuSelectedItem] = 6;

                    }
                    
                    // Continue is offered only with a remembered save path or in a dev build.
                    // Without it row 0 is skipped and up stops at row 1.
                    boolean allowContinue = !Main.lastSavePath.equals("") || Main.DEV_BUILD;
                    
                    if (!allowContinue && mainMenuSelectedItem == 0) mainMenuSelectedItem = 1;
                    
                    if (Main.upPressed && mainMenuSelectedItem > (allowContinue ? 0 : 1) && mainMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        mainMenuScrollCooldown = 8;
                        mainMenuSelectedItem--;

                        mainMenuEffectCounters[mainMenuSelectedItem] = 6;

                    }

                    // Unlike the pause menu, confirming here needs a fresh Z press and no pending
                    // file load.
                    if (Main.ZPressed && Player.newZPress && mainMenuScrollCooldown == 0 && Main.loadFileTimer <= 0) {

                        mainMenuScrollCooldown = 8;
                        Player.newZPress = false;
                        SoundManager.playSound(SoundManager.uidecide);
                        mainMenuEffectCounters[mainMenuSelectedItem] = 6;
                        subMenuScrollCooldown = 8;

                        if (mainMenuSelectedItem == 0) { // Continue
                            
                            // Continue depends on Main.initGameplay's result; false plays the
                            // error sound and the title menu stays.
                            if (!Main.initGameplay()) SoundManager.playSound(SoundManager.uierror);
                            
                        }
                        else if (mainMenuSelectedItem == 1) { // New save
                            
                            // New game always asks first, with the literal 2 being CHECK_NEW_FILE.
                            checkMenuOpen = true;
                            checkMenuMessage = Main.language ? "Start a new save file?" : "あたらしいセーブをはじめる？";
                            checkMenuOption1 = Main.language ? "Start!" : "はじまる！";
                            checkMenuOption2 = Main.language ? "Not now" : "いまはしない";
                            checkMenuFunction = 2; // START NEW SAVE FILE
                            checkMenuSelectedOption = false;
                            checkMenuMoveCooldown = 8;

                            SoundManager.playSound(SoundManager.uiinternal_2);
                            
                        }
                        else if (mainMenuSelectedItem == 2) { // Load save
                            
                            inSubMenu = true;
                            SaveManager.reloadSaveList();
                            
                        }
                        else if (mainMenuSelectedItem == 3) { // Settings
                            
                            // Options opens without reloading the save list.
                            inSubMenu = true;
                            
                        }
                        else if (mainMenuSelectedItem == 4) { // Quit
                            
                            // Exiting from the title does not autosave before shutting down
                            // TinySound.
                            TinySound.shutdown();
                            System.exit(0);
                            
                        }

                    }

                }
                else mainMenuScrollCooldown--;
                
            }
            else { // IN SUBMENU

                if (subMenuScrollCooldown == 0) {

                    int maxSelectOption = 0;

                    if (mainMenuSelectedItem == 2) { // Save file options menu

                        // Same layout as the pause save list: mode row 0, file rows, and the
                        // new-save row last.
                        maxSelectOption = saveslots.size() - 1;

                        if (Main.downPressed && subMenuSelectedItem < maxSelectOption && subMenuScrollCooldown == 0) {

                            SoundManager.playSound(SoundManager.uicursor);
                            subMenuScrollCooldown = 8;
                            subMenuSelectedItem++;

                        }

                        if (Main.upPressed && subMenuSelectedItem > 0 && subMenuScrollCooldown == 0) {

                            SoundManager.playSound(SoundManager.uicursor);
                            subMenuScrollCooldown = 8;
                            subMenuSelectedItem--;

                        }

                        // X returns to the top title rows, resetting the submenu cursor to 0.
                        if (Main.XPressed && subMenuScrollCooldown == 0) {

                            inSubMenu = false;
                            SoundManager.playSound(SoundManager.uidecide);
                            subMenuSelectedItem = 0;
                            subMenuScrollCooldown = 8;

                            mainMenuEffectCounters[mainMenuSelectedItem] = 6;

                        }
                        
                        // Overwrite is not offered on the title screen, so mode 0 becomes 1 on
                        // every update here, and left and right below cycle only between 1 load
                        // and 2 delete.
                        if (SaveManager.fileEditMode == 0) SaveManager.fileEditMode = 1;

                        if (Main.leftPressed && subMenuScrollCooldown == 0 &&
                            subMenuSelectedItem == 0) {

                            subMenuScrollCooldown = 8;
                            subMenuEffectCounters[subMenuSelectedItem] = 6;
                            SaveManager.fileEditMode--;

                            // Left below 1 wraps to 2 and right above 2 wraps to 1.
                            if (SaveManager.fileEditMode < 1) SaveManager.fileEditMode = 2;

                            SoundManager.playSound(SoundManager.uicursor);

                        }

                        if (Main.rightPressed && subMenuScrollCooldown == 0 &&
                            subMenuSelectedItem == 0) {

                            subMenuScrollCooldown = 8;
                            subMenuEffectCounters[subMenuSelectedItem] = 6;
                            SaveManager.fileEditMode++;

                            if (SaveManager.fileEditMode > 2) SaveManager.fileEditMode = 1;

                            SoundManager.playSound(SoundManager.uicursor);

                        }

                        if (Main.ZPressed && Player.newZPress && subMenuScrollCooldown == 0) {
                            
                            Player.newZPress = false;

                            if (subMenuSelectedItem != 0) { // File Selected

                                if (subMenuSelectedItem < saveslots.size() - 1) { // Loadable

                                    // Overwrite
                                    if (SaveManager.fileEditMode == 0) SoundManager.playSound(SoundManager.uierror);
                                    else if (SaveManager.fileEditMode == 1) { // Load

                                        if (saveslots.get(subMenuSelectedItem).drawMode == 3) SoundManager.playSound(SoundManager.uierror);
                                        else {

                                            // Same deferred load as the pause menu, except there
                                            // is no pause to clear.
                                            Main.loadFileTimer = 120;
                                            Main.loadFileFile = saveslots.get(subMenuSelectedItem).filenameFull;

                                            SoundManager.playSound(SoundManager.uidecide);

                                            inSubMenu = false;
                                            subMenuSelectedItem = 0;
                                        
                                        }

                                    }
                                    else { // Delete

                                        // As in the pause menu, the slot flagged current cannot be
                                        // deleted.
                                        if (saveslots.get(subMenuSelectedItem).current) SoundManager.playSound(SoundManager.uierror);
                                        else {

                                            // Check for deletion
                                            checkMenuOpen = true;
                                            checkMenuMessage = Main.language ? "You are about to delete '" + saveslots.get(subMenuSelectedItem).filename + "'./nDeleted files cannot be restored./nIs this OK?" :
                                                    "'" + saveslots.get(subMenuSelectedItem).filename + "'をしょうきょします。/nさくじょしたセーブデータがもとにもどせません。/nこれでもよろしいですか？";
                                            checkMenuOption1 = Main.language ? "Delete" : "しょうきょ";
                                            checkMenuOption2 = Main.language ? "Cancel" : "キャンセル";
                                            checkMenuFunction = 0; // DELETION
                                            checkMenuSelectedOption = false;
                                            checkMenuMoveCooldown = 8;

                                            SoundManager.playSound(SoundManager.uiinternal_3);

                                        }

                                    }

                                }
                                else { // New save

                                    if (SaveManager.fileEditMode == 0) { // Overwrite

                                        SoundManager.playSound(SoundManager.uierror);
                                        SaveManager.reloadSaveList();
                                        
                                    }
                                    else if (SaveManager.fileEditMode == 1) { // Confirm new save file

                                        // Load mode on the new-save row asks before starting a new
                                        // game.
                                        checkMenuOpen = true;
                                        checkMenuMessage = Main.language ? "Start a new save file?" : "あたらしいセーブをはじめる？";
                                        checkMenuOption1 = Main.language ? "Start!" : "はじまる！";
                                        checkMenuOption2 = Main.language ? "Not now" : "いまはしない";
                                        checkMenuFunction = 2; // START NEW SAVE FILE
                                        checkMenuSelectedOption = false;
                                        checkMenuMoveCooldown = 8;

                                        SoundManager.playSound(SoundManager.uiinternal_2);

                                    }
                                    else SoundManager.playSound(SoundManager.uierror);

                                }

                            }

                            // Unlike the pause version, this block does not reload the list after
                            // every Z press.
                            subMenuScrollCooldown = 8;
                            
                        }

                    }

                    // Row 17 appears only while some cheat is active, and then disables them.
                    if (mainMenuSelectedItem == 3) maxSelectOption = CheatManager.anyCheatsActive() ? 17 : 16;

                    if (Main.downPressed && subMenuSelectedItem < maxSelectOption && subMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        subMenuScrollCooldown = 8;
                        subMenuSelectedItem++;

                    }

                    if (Main.upPressed && subMenuSelectedItem > 0 && subMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        subMenuScrollCooldown = 8;
                        subMenuSelectedItem--;

                    }

                    if (Main.XPressed && subMenuScrollCooldown == 0) {

                        inSubMenu = false;
                        SoundManager.playSound(SoundManager.uidecide);
                        subMenuSelectedItem = 0;
                        subMenuScrollCooldown = 8;

                        mainMenuEffectCounters[mainMenuSelectedItem] = 6;

                        // Leaving options writes the preferences, as in the pause menu.
                        SaveManager.writeToPrefs("");

                    }

                    if (Main.ZPressed && Player.newZPress && subMenuScrollCooldown == 0) {

                        Player.newZPress = false;

                        if (mainMenuSelectedItem == 3) {

                            // The settings rows 0 to 16 behave exactly as in the pause options.
                            if (subMenuSelectedItem == 0) { // Enable/disable music

                                Main.musicOn = !Main.musicOn;
                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 1) { // Volume

                                Main.masterVolume++;
                                if (Main.masterVolume > 4) Main.masterVolume = 0;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 2) { // Language

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                Main.language = !Main.language;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 3) { // Tap Speed

                                if (Main.tapSpeed == 1) Main.tapSpeed = 3;
                                else if (Main.tapSpeed == 3) Main.tapSpeed = 5;
                                else if (Main.tapSpeed == 5) Main.tapSpeed = 10;
                                else if (Main.tapSpeed == 10) Main.tapSpeed = 15;
                                else if (Main.tapSpeed == 15) Main.tapSpeed = 20;
                                else if (Main.tapSpeed == 20) Main.tapSpeed = 30;
                                else if (Main.tapSpeed == 30) Main.tapSpeed = 60;
                                else if (Main.tapSpeed == 60) Main.tapSpeed = 1;
                                else Main.tapSpeed = 15;

                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                subMenuScrollCooldown = 8;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 4) { // Full Screen

                                Main.fullscreen = !Main.fullscreen;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                Main.toUpdateResolution = true;
                                subMenuScrollCooldown = 8;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 5) { // Aspect Ratio

                                Main.aspectRatio++;
                                if (Main.aspectRatio > 5) Main.aspectRatio = 0;

                                Main.toUpdateResolution = true;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 6) { // Autosave

                                Main.autosaveOn = !Main.autosaveOn;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 7) { // Show Framerate

                                Main.showFrames = !Main.showFrames;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem >= 8 && subMenuSelectedItem <= 8 + 7) { // Keymaps

                                subMenuScrollCooldown = 8;

                                SoundManager.playSound(SoundManager.uidecide);

                                keybindIndex = subMenuSelectedItem - 7;

                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                            }
                            if (subMenuSelectedItem == 16) { // Back

                                inSubMenu = false;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                subMenuSelectedItem = 0;
                                subMenuScrollCooldown = 8;
                                SoundManager.playSound(SoundManager.uidecide);
                                mainMenuEffectCounters[mainMenuSelectedItem] = 6;
                                SaveManager.writeToPrefs("");

                            }
                            // Disabling cheats moves the cursor to row 16 first, since the cheat
                            // row is listed only while a cheat is active.
                            if (subMenuSelectedItem == 17) { // DISABLE ALL CHEATS

                                subMenuSelectedItem = 16;
                                CheatManager.disableAllCheats();

                                subMenuScrollCooldown = 8;

                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                SoundManager.playSound(SoundManager.uidecide);

                            }

                        }

                    }
                    
                }
                else subMenuScrollCooldown--;

            }

            // Title pulse counters and submenu counters drop by one per update.
            for (int i = 0; i < mainMenuEffectCounters.length; i++) if (mainMenuEffectCounters[i] > 0) mainMenuEffectCounters[i]--;
            for (int i = 0; i < subMenuEffectCounters.length; i++) if (subMenuEffectCounters[i] > 0) subMenuEffectCounters[i]--;
            
            subMenuArrowMove++;
            if (subMenuArrowMove > 20) subMenuArrowMove = 0;
            
        } // ==== MAIN MENu ====
        
    }
    


    // main menu variables
    // to ensure everything is centered
    protected static int finalX = 0;
    protected static boolean inSubMenu = false; // if we are in a sub menu
    protected static int subMenuSelectedItem = 0; // sub menu selection
    protected static int keybindIndex = 0; // 1-8 to tell which keybind is being changed, 0 to tell its inactive
    /**
     * Holds 158 icons filled by initMainMenu; icon i is shown for tool type i + 2.
     */
    protected static BufferedImage[] tilesCropped = new BufferedImage[158];
    protected static boolean textInputOpen = false; // if the text input is open

    /**
     * Draws the screen chosen by the same conditions updateMenus uses: the dev tool panel over
     * gameplay, the pause menu over a snapshot, or the title screen, followed by the check box
     * whenever it is open. Rows use a line height of 8 in English and 9 in Japanese, and each
     * highlighted row is shifted right by 4 pixels plus the pulse bump from its counter.
     */
    protected static void drawMenus(Graphics2D g)
    {
        // dev build menu
        if(Main.updateMode.equals("normal") && Main.paused == false && Player.dev_toolMenuOpen)
        {
            // The dev panel's origin and size scale with Main.ratioW and ratioH.
            int descx = (int)(10 * Main.ratioW);
            int descy = (int)(40 * Main.ratioH);
            int optionID = 0;
            Utils.drawUIBar(descx, descy, (int)(106 * Main.ratioW), (int)(180 * Main.ratioH), 0, g);
            // DRAW THE ADJUSTED TEXT
            Shape oldClip = g.getClip();
            // Text.drawTexts runs before the clip is narrowed, so whatever it draws here is not
            // cut to the panel.
            Text.drawTexts(g);
            // The clip leaves an 8-pixel margin on the left and right and 8 pixels at the bottom,
            // so scrolled rows are cut at the panel edge.
            g.setClip(descx + 8, descy, (int)(106 * Main.ratioW) - 16, (int)(180 * Main.ratioH) - 8);
            // Beyond row 9 the whole list scrolls up by a fixed amount per row, 4 pixels in
            // English and 5.5 in Japanese; with row 19 selected in English everything moves up 40
            // pixels.
            if(devMenuSelectedItem > 9)
            {
                // MAGIC NUMBER
                descy = (int)(descy - (devMenuSelectedItem - 9) * (Main.language ? 4.0 : 5.5));
            }
            // The title is centered from the English string's length in both languages.
            Text.newText(Main.language ? "DEV BUILD MENU" : "メーカーモードメニュー", (int)(descx + 100 * Main.ratioW / 2 - Text.getTextLength("DEV BUILD MENU") * 4.0), descy);
            Text.setFont(1);
            Text.newText(Main.language ? "GENERAL" : "ふつう", descx + 10, descy + 10);
            Text.setFont(0);
            // Three 16-pixel boxes at x offsets 10, 40 and 70 show the current tool (O) and
            // reserves A and B.
            Text.newText("O", descx + 10, descy + 40);
            g.setColor(Color.WHITE);
            g.drawRect(descx + 10, descy + 40 - 16, 16, 16);
            // Tool types 0 and 1 use Main.devToolImages; any other type uses tilesCropped[type -
            // 2].
            if(Player.dev_currentTool.type != 0 && Player.dev_currentTool.type != 1)
            {
                g.drawImage(tilesCropped[Player.dev_currentTool.type - 2], descx + 10, descy + 40 - 16, null);
            }
            else
            {
                g.drawImage(Main.devToolImages[Player.dev_currentTool.type], descx + 10, descy + 40 - 16, null);
            }
            Text.newText("A", descx + 40, descy + 40);
            g.drawRect(descx + 40, descy + 40 - 16, 16, 16);
            if(Player.dev_reserveToolA.type != 0 && Player.dev_reserveToolA.type != 1)
            {
                g.drawImage(tilesCropped[Player.dev_reserveToolA.type - 2], descx + 40, descy + 40 - 16, null);
            }
            else
            {
                g.drawImage(Main.devToolImages[Player.dev_reserveToolA.type], descx + 40, descy + 40 - 16, null);
            }
            Text.newText("B", descx + 70, descy + 40);
            g.drawRect(descx + 70, descy + 40 - 16, 16, 16);
            if(Player.dev_reserveToolB.type != 0 && Player.dev_reserveToolB.type != 1)
            {
                g.drawImage(tilesCropped[Player.dev_reserveToolB.type - 2], descx + 70, descy + 40 - 16, null);
            }
            else
            {
                g.drawImage(Main.devToolImages[Player.dev_reserveToolB.type], descx + 70, descy + 40 - 16, null);
            }
            // Each row's x is 10, plus 4 when highlighted, plus the pulse bump; its y is 40 plus
            // its line number times the line height. optionID is incremented after each row, so
            // the arrow and counters line up with the indices updateMenus uses.
            Text.newText(Main.language ? "SWAP TO RESERVE A" : "SLOT Aにとりかえる", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 1 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "SWAP TO RESERVE B" : "SLOT Bにとりかえる", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 2 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "PICK BLOCK AT CURSOR" : "カーソルにボロックをぬきだす", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 3 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.setFont(1);
            Text.newText(Main.language ? "TILE" : "ブロック", descx + 10, descy + 40 + 4 * (Main.language ? 8 : 9));
            Text.setFont(0);
            Text.newText(Main.language ? "EDIT CONTENTS" : "なかみをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 5 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            // tx and ty are computed exactly as in updateMenus, so the values shown belong to the
            // tile the edit rows act on.
            int tx = Math.round((int)Player.x / 16) * 16;
            int ty = Math.round((int)Player.y / 16) * 16;
            // Under each of the contents, meta and challenge rows a font-2 line shows the tile's
            // value, or "NO TILE" when the cell is inactive.
            if(Utils.isTileActive(Utils.cC(tx, ty)))
            {
                Text.setFont(2);
                Text.newText(Tile.contentsToString(Utils.getTile(Utils.cC(tx, ty)).tileContents, Utils.getTile(Utils.cC(tx, ty)).type), descx + 10, descy + 40 + 6 * (Main.language ? 8 : 9));
                Text.setFont(0);
            }
            else
            {
                Text.setFont(2);
                Text.newText(Main.language ? "NO TILE" : "ブロックなし", descx + 10, descy + 40 + 6 * (Main.language ? 8 : 9));
                Text.setFont(0);
            }
            Text.newText(Main.language ? "EDIT METADATA" : "メタデータをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 7 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            if(Utils.isTileActive(Utils.cC(tx, ty)))
            {
                Text.setFont(2);
                Text.newText(Utils.getTile(Utils.cC(tx, ty)).meta, descx + 10, descy + 40 + 8 * (Main.language ? 8 : 9));
                Text.setFont(0);
            }
            else
            {
                Text.setFont(2);
                Text.newText(Main.language ? "NO TILE" : "ブロックなし", descx + 10, descy + 40 + 8 * (Main.language ? 8 : 9));
                Text.setFont(0);
            }
            Text.newText(Main.language ? "EDIT CHALLENGE ID" : "CHALLENGE IDをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 9 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            if(Utils.isTileActive(Utils.cC(tx, ty)))
            {
                Text.setFont(2);
                Text.newText(Utils.getTile(Utils.cC(tx, ty)).challengeID + "", descx + 10, descy + 40 + 10 * (Main.language ? 8 : 9));
                Text.setFont(0);
            }
            else
            {
                Text.setFont(2);
                Text.newText(Main.language ? "NO TILE" : "ブロックなし", descx + 10, descy + 40 + 10 * (Main.language ? 8 : 9));
                Text.setFont(0);
            }
            Text.newText(Main.language ? "INCREMENT SLOPE" : "スロープをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 11 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "COPY TILE TO CURSOR" : "カーソルにブロックをコピー", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 12 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "COPY TILE TO RESERVE A" : "SLOT Aにブロックをコピー", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 13 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "COPY TILE TO RESERVE B" : "SLOT Bにブロックをコピー", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 14 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.setFont(1);
            Text.newText(Main.language ? "WORLD" : "レベル", descx + 10, descy + 40 + 15 * (Main.language ? 8 : 9));
            Text.setFont(0);
            Text.newText(Main.language ? "NEW WORLD" : "しんきレベル", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 16 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "SAVE WORLD" : "レベルをセーブする", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 17 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "LOAD WORLD" : "レベルをロードする", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 18 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            // The clear row's label follows devClearCheck: 0 plain, 1 first warning, 2 second
            // warning.
            String clearWorld = Main.language ? "CLEAR WORLD" : "レベルをしょうきょする";
            if(devClearCheck == 1) clearWorld = Main.language ? "ARE YOU SURE! CLEAR" : "しょうきょはよろしいですか";
            if(devClearCheck == 2) clearWorld = Main.language ? "SURE SURE! CLEAR" : "ほんとうによろしいですか";
            Text.newText(Main.language ? "CHANGE WORLD SIZE" : "レベルサイズをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 19 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(clearWorld, descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 20 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            // The pipe row's label shows the current state of devPipesLoadBetaWorld.
            Text.newText(Main.language ? "PIPES LOAD " + (devPipesLoadBetaWorld ? "BETAS" : "LEVELS") : "ワープどかんは" + (devPipesLoadBetaWorld ? "かりのレベル" : "レベル") + "をロードする", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 21 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "EDIT BACKGROUND" : "はいけいをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 22 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            Text.setFont(2);
            // The current background and music names are listed under their rows, indexed by
            // Main.currentBackground and Main.currentMusic.
            Text.newText(Background.backgroundNames[Main.currentBackground], descx + 10, descy + 40 + 23 * (Main.language ? 8 : 9));
            Text.setFont(0);
            optionID++;
            Text.newText(Main.language ? "EDIT MUSIC" : "おんがくをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 24 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            Text.setFont(2);
            Text.newText(Background.musicNames[Main.currentMusic], descx + 10, descy + 40 + 25 * (Main.language ? 8 : 9));
            Text.setFont(0);
            optionID++;
            Text.newText(Main.language ? "EDIT BORDERS" : "さかいをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 26 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            // Border label for bordersActive 0, 1 or 2.
            String borderstr = Main.language ? "NO BORDER" : "さかいなし";
            if(Main.bordersActive == 1) borderstr = Main.language ? "CAMERA BORDER" : "カメラさかい";
            if(Main.bordersActive == 2) borderstr = Main.language ? "SOLID BORDER" : "かたいさかい";
            Text.setFont(2);
            Text.newText(borderstr, descx + 10, descy + 40 + 27 * (Main.language ? 8 : 9));
            Text.setFont(0);
            optionID++;
            Text.newText(Main.language ? "EDIT GRAVITY" : "じゅうりょくをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 28 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            Text.setFont(2);
            Text.newText(Main.gravity + "", descx + 10, descy + 40 + 29 * (Main.language ? 8 : 9));
            Text.setFont(0);
            optionID++;
            Text.newText(Main.language ? "MAP POSITION X" : "マップばしょX", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 30 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            Text.setFont(2);
            Text.newText(Main.worldMapX + "", descx + 10, descy + 40 + 31 * (Main.language ? 8 : 9));
            Text.setFont(0);
            optionID++;
            Text.newText(Main.language ? "MAP POSITION Y" : "マップばしょY", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 32 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            Text.setFont(2);
            Text.newText(Main.worldMapY + "", descx + 10, descy + 40 + 33 * (Main.language ? 8 : 9));
            Text.setFont(0);
            optionID++;
            Text.newText(Main.language ? "SET WARP POSITION" : "ワープばしょをセット", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 34 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "RESET WARP POSITION" : "ワープばしょをリセット", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 35 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "EDIT LOCATION ID" : "LOCATION IDをへんしゅう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 36 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            Text.setFont(2);
            Text.newText(Utils.getLocationName(Main.worldLocation), descx + 10, descy + 40 + 37 * (Main.language ? 8 : 9));
            Text.setFont(0);
            optionID++;
            Text.setFont(1);
            Text.newText(Main.language ? "EDITING" : "へんしゅう", descx + 10, descy + 40 + 38 * (Main.language ? 8 : 9));
            Text.setFont(0);
            // The panel row reads "REMOVE SELECTION" when the next press will reset the corners.
            String panelText = Player.dev_panelSelect == 2 ? "REMOVE SELECTION" : "SELECT PANEL CORNER";
            if(!Main.language) panelText = Player.dev_panelSelect == 2 ? "せんたくをかいじょ" : "パネルのかどをせんたくする";
            Text.newText(panelText, descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 39 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "FILL PANEL" : "パネルをひろがる", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 40 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "FILL PANEL WITH RANDOM" : "おまかせで パネルをひろがる", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 41 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "CLEAR PANEL" : "パネルをかいじょする", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 42 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "COPY PANEL TO MEM" : "メモリにパネルをコピー", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 43 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "PASTE MEM CONTENTS" : "メモリをペースト", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 44 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "CLEAR MEM CONTENTS" : "メモリをけす", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 45 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "RESET ENTITIES" : "ぜんぶエンティティをくみかえ", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 46 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? ((Player.dev_pipeToLink == null ? "PICK" : "LINK") + " PIPE LINK") : "ワープどかんを" + (Player.dev_pipeToLink == null ? "せんたくする" : "リンクする"), descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 47 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            Text.newText(Main.language ? "EXIT DEV BUILD" : "メーカーモードをしゅうりょう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 49 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            // Rows are drawn under the panel clip, then the previous clip is restored for the text
            // box and picker.
            Text.drawTexts(g);
            g.setClip(oldClip);
            if(textInputOpen)
            {
                // The text box spans the window width 20 pixels above the bottom edge.
                Utils.drawUIBar(4, Main.windowHeight - 20, Main.windowWidth - 8, 16, 0, g);
                Text.newText(textInput, 4, Main.windowHeight - 20);
                // For metadata editing a second bar lists the parameter names the tile type
                // requires, taken from TileID.metaLibrary, column 0 in English and 1 in Japanese.
                if(textInputDestination == 1)
                {
                    Utils.drawUIBar(4, Main.windowHeight - 50, Main.windowWidth - 8, 18, 0, g);
                    int params = TileID.reqTileParams[Utils.getTile(Utils.cC(tx, ty)).type];
                    // String.split drops trailing empty strings, so "a;b;" counts 2, while an
                    // empty string splits to one element; the next line corrects that case to 0.
                    int paramsTyped = textInput.split(";").length;
                    // none typed, no params dont count
                    if(!textInput.contains(";")) if(textInput.length() == 0) paramsTyped = 0;
                    Text.newText(Main.language ? "THIS BLOCK REQUIRES " + params + " PARAMETERS" : params + "パラメータがひつようです", 4, Main.windowHeight - 50);
                    // Names already typed use font 0, the one being typed font 1 and later ones
                    // font 2. With 3 required and input "1;2", names 0 and 1 use font 0 and name 2
                    // font 1, and the status after the last name reads NEED MORE....
                    for(int i = 0; i < params; i++)
                    {
                        if(i == paramsTyped)
                        {
                            Text.setFont(1);
                        }
                        else if(i > paramsTyped)
                        {
                            Text.setFont(2);
                        }
                        else Text.setFont(0);
                        
                        // Only the first name gets a position; later names and separators use the
                        // newText overloads without coordinates.
                        if(i == 0) Text.newText(TileID.metaLibrary[Utils.getTile(Utils.cC(tx, ty)).type][Main.language ? 0 : 1].split(";")[i], 4, Main.windowHeight - 50 + (Main.language ? 8 : 9));
                        else Text.newText(TileID.metaLibrary[Utils.getTile(Utils.cC(tx, ty)).type][Main.language ? 0 : 1].split(";")[i]);
                        Text.newText(";");
                        if(i == params - 1)
                        {
                            Text.newText(" <");
                            // The status compares the counts: equal gives GOOD!, more than
                            // required gives TOO MANY!, fewer gives NEED MORE....
                            if(params == paramsTyped)
                            {
                                Text.newText(Main.language ? "GOOD!" : "いいね");
                            }
                            else if(params < paramsTyped)
                            {
                                Text.newText(Main.language ? "TOO MANY!" : "おおすぎる");
                            }
                            else Text.newText(Main.language ? "NEED MORE..." : "もっとひつよう");
                            Text.newText(">");
                        }
                    }
                    Text.setFont(0);
                }
            }
            // SHOW A TILE PICKER IF THEY ARE HOLDING X!!
            if(Main.XPressed)
            {
                // While X is held, a picker shows every tool type in a 7-wide grid of 16-pixel
                // cells. Cell i sits at column i % 7 and row i / 7; cells 0 and 1 come from
                // devToolImages and the rest from tilesCropped[i - 2], so the cell index equals
                // the tool type.
                int tilesPerRow = 7;
                int xpos = Main.windowWidth - tilesPerRow * 17 - 10;
                int ypos = 40;
                // The bar is 7 * 17 = 119 pixels wide and 16 * (158 / 7) + 30 = 16 * 22 + 30 = 382
                // pixels tall.
                Utils.drawUIBar(xpos, ypos, tilesPerRow * 17, 16 * (tilesCropped.length / tilesPerRow) + 30, 0, g);
                for(int i = 0; i < tilesCropped.length + 2; i++)
                {
                    if(i <= 1)
                    {
                        g.drawImage(Main.devToolImages[i], xpos + 16 * (i % tilesPerRow), ypos + i / tilesPerRow * 16, null);
                    }
                    else g.drawImage(tilesCropped[i - 2], xpos + 16 * (i % tilesPerRow), ypos + i / tilesPerRow * 16, null);
                    // The current tool's cell is outlined white over black or black over white
                    // depending on Main.shinyFlashTimer, which makes the frame flash.
                    if(Player.dev_currentTool.type == i)
                    {
                       if(Main.shinyFlashTimer > 25)
                       {
                            g.setColor(Color.WHITE);
                            g.drawRect(xpos + 16 * (i % tilesPerRow), ypos + i / tilesPerRow * 16, 16, 16);
                            g.setColor(Color.BLACK);
                            g.drawRect(xpos + 16 * (i % tilesPerRow) + 1, ypos + i / tilesPerRow * 16 + 1, 14, 14);
                        }
                        else
                        {
                            g.setColor(Color.BLACK);
                            g.drawRect(xpos + 16 * (i % tilesPerRow), ypos + i / tilesPerRow * 16, 16, 16);
                            g.setColor(Color.WHITE);
                            g.drawRect(xpos + 16 * (i % tilesPerRow) + 1, ypos + i / tilesPerRow * 16 + 1, 14, 14); 
                        }
                    }
                }
            }
        }
        else if(Main.updateMode.equals("normal") && Main.paused)
        {
            // draw pause menu
            if(toTakeSnapshot == false) // draw the snapshot image
            {
                g.drawImage(pauseSnapshot, -1, -1, null);
            }
            int pausex = 10;
            // Pause rows are five bars 28 pixels apart starting 136 pixels above the bottom; the
            // selected one is 140 wide and 12 tall, the others 120 by 8, each plus its pulse bump.
            int pausey = Main.windowHeight - 136;
            g.drawImage(Main.logo, 0, 0, null);
            for(int i = 0; i < 5; i++)
            {
                Utils.drawUIBar(pausex, pausey + i * 28, (pauseMenuSelectedItem == i ? 140 : 120) + (pauseMenuEffectCounters[i] > 3 ? (6 - pauseMenuEffectCounters[i]) * 4 : pauseMenuEffectCounters[i] * 2), pauseMenuSelectedItem == i ? 12 : 8, 0, g);
                String label = Main.language ? "CONTINUE" : "つづける";
                switch (i) {
                    case 1:
                        label = Main.language ? "DATA MANAGEMENT" : "データかんり";
                        break;
                    case 2:
                        label = Main.language ? "SAVE" : "セーブする";
                        break;
                    case 3:
                        label = Main.language ? "OPTIONS" : "オプション";
                        break;
                    case 4:
                        label = Main.language ? "SAVE AND EXIT" : "セーブしてしゅうりょう";
                        break;
                }
                // The selected row's label drops 2 pixels to sit inside its taller bar.
                Text.newText(label, pausex, pausey + i * 28 + (pauseMenuSelectedItem == i ? 2 : 0));
            }
            // The description panel sits 89 pixels higher than on the title screen.
            int descx = (int)(100 * Main.ratioW);
            int descy = (int)(50 * Main.ratioH) - 89;
            // drawmarioPortrait also advances the portrait timers, so they count pause draws, and
            // it is drawn before the panel bar.
            drawmarioPortrait(g);
            // The panel bar uses style 0 inside a submenu and style 2 otherwise.
            Utils.drawUIBar(descx, descy, (int)(140 * Main.ratioW), (int)(180 * Main.ratioH), inSubMenu ? 0 : 2, g);
            drawBanners(g, descx, descy, (int)(140 * Main.ratioW), (int)(180 * Main.ratioH));
            if(pauseMenuSelectedItem == 0)
            {
                Text.newText(Main.language ? "CONTINUE THE ADVENTURE" : "ぼうけんをつづける", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "CONTINUE THE ADVENTURE" : "ぼうけんをつづける") * 4.0), descy);
                // The continue and save rows preview the current save slot, or an empty slot when
                // Utils.getCurrentSaveSlot returns null.
                SaveSlot saveSlot = Utils.getCurrentSaveSlot();
                if(saveSlot != null)
                {
                    saveSlot.drawSaveSlot(g, descx + (int)(10 * Main.ratioW), descy + 60, (int)(120 * Main.ratioW), 36, inSubMenu);
                }
                else
                {
                    SaveSlot.drawEmptySlot(g, descx + (int)(10 * Main.ratioW), descy + 60, (int)(120 * Main.ratioW), 36, inSubMenu);
                }
            }
            else if(pauseMenuSelectedItem == 1)
            {
                Text.newText(Main.language ? "MANAGE SAVE FILES" : "セーブデータをかんりする", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "MANAGE SAVE FILES" : "セーブデータをかんりする") * 4.0), descy);
                // Data management draws the scrolling save list through drawSaveEditUI.
                drawSaveEditUI(g, descx, descy);
            }
            else if(pauseMenuSelectedItem == 2)
            {
                Text.newText(Main.language ? "SAVE YOUR PROGRESS" : "しんちょくをほぞんする", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "SAVE YOUR PROGRESS" : "しんちょくをほぞんする") * 4.0), descy);
                SaveSlot saveSlot = Utils.getCurrentSaveSlot();
                if(saveSlot != null)
                {
                    saveSlot.drawSaveSlot(g, descx + (int)(10 * Main.ratioW), descy + 60, (int)(120 * Main.ratioW), 36, inSubMenu);
                }
                else
                {
                    SaveSlot.drawEmptySlot(g, descx + (int)(10 * Main.ratioW), descy + 60, (int)(120 * Main.ratioW), 36, inSubMenu);
                }
            }
            else if(pauseMenuSelectedItem == 3)
            {
                Text.newText(Main.language ? "CONTROL AND SOUND OPTIONS" : "コントロールとおんきょうせってい", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "CONTROL AND SOUND OPTIONS" : "コントロールとおんきょうせってい") * 4.0), descy);
                Text.setFont(1);
                Text.newText(Main.language ? "GENERAL" : "ふつう", descx + 10, descy + 10);
                Text.setFont(0);
                Text.newText((Main.language ? "MUSIC - " : "おんがく - ") + (Main.language ? (Main.musicOn ? "ON" : "OFF") : (Main.musicOn ? "オン" : "オフ")), descx + 10 + ((subMenuSelectedItem == 0 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[0] > 3 ? (6 - subMenuEffectCounters[0]) * 4 : subMenuEffectCounters[0] * 2), descy + 20);
                if(subMenuSelectedItem == 0)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "VOLUME - " : "おんりょう - ") + Utils.convertVolumeToString(), descx + 10 + ((subMenuSelectedItem == 1 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[1] > 3 ? (6 - subMenuEffectCounters[1]) * 4 : subMenuEffectCounters[1] * 2), descy + 20 + 1 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 1)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "LANGUAGE - " : "げんご - ") + (Main.language ? "ENGLISH - えいご" : "にほんご - JAPANESE"), descx + 10 + ((subMenuSelectedItem == 2 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[2] > 3 ? (6 - subMenuEffectCounters[2]) * 4 : subMenuEffectCounters[2] * 2), descy + 20 + 2 * (Main.language ? 8 : 9), true);
                if(subMenuSelectedItem == 2)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "TAP SPEED - " : "おすはやさ - ") + Main.tapSpeed + (Main.language ? " FRAMES" : "フレーム"), descx + 10 + ((subMenuSelectedItem == 3 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[3] > 3 ? (6 - subMenuEffectCounters[3]) * 4 : subMenuEffectCounters[3] * 2), descy + 20 + 3 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 3)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "WINDOW MODE - " : "ウインドウモード - ") + (Main.language ? (Main.fullscreen ? "FULLSCREEN" : "WINDOWED") : (Main.fullscreen ? "フルスクリーン" : "ウインドウ")), descx + 10 + ((subMenuSelectedItem == 4 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[4] > 3 ? (6 - subMenuEffectCounters[4]) * 4 : subMenuEffectCounters[4] * 2), descy + 20 + 4 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 4)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "ASPECT RATIO - " : "アスペクトひ - ") + convertAspectRatioToString(), descx + 10 + ((subMenuSelectedItem == 5 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[5] > 3 ? (6 - subMenuEffectCounters[5]) * 4 : subMenuEffectCounters[5] * 2), descy + 20 + 5 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 5)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "AUTOSAVE - " : "じどうほぞん - ") + (Main.language ? (Main.autosaveOn ? "ON" : "OFF") : (Main.autosaveOn ? "オン" : "オフ")), descx + 10 + ((subMenuSelectedItem == 6 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[6] > 3 ? (6 - subMenuEffectCounters[6]) * 4 : subMenuEffectCounters[6] * 2), descy + 20 + 6 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 6)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "SHOW FPS - " : "FPS - ") + (Main.language ? (Main.showFrames ? "ON" : "OFF") : (Main.showFrames ? "オン" : "オフ")), descx + 10 + ((subMenuSelectedItem == 7 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[7] > 3 ? (6 - subMenuEffectCounters[7]) * 4 : subMenuEffectCounters[7] * 2), descy + 20 + 7 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 7)
                {
                    addHighlightArrow();
                }
                Text.setFont(1);
                Text.newText(Main.language ? "KEYBINDING" : "コントロールせってい", descx + 10, descy + 20 + 9 * (Main.language ? 8 : 9));
                Text.setFont(0);
                // A binding shows '-> ???' while keybindIndex equals its row minus 7.
                Text.newText((Main.language ? "UP - " : "うえ - ") + Utils.getKeyText(Controls.keyBindings[0]) + (keybindIndex == 1 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 8 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[8] > 3 ? (6 - subMenuEffectCounters[8]) * 4 : subMenuEffectCounters[8] * 2), descy + 20 + 10 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 8)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "DOWN - " : "した - ") + Utils.getKeyText(Controls.keyBindings[1]) + (keybindIndex == 2 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 9 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[9] > 3 ? (6 - subMenuEffectCounters[9]) * 4 : subMenuEffectCounters[9] * 2), descy + 20 + 11 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 9)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "LEFT - " : "ひだり - ") + Utils.getKeyText(Controls.keyBindings[2]) + (keybindIndex == 3 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 10 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[10] > 3 ? (6 - subMenuEffectCounters[10]) * 4 : subMenuEffectCounters[10] * 2), descy + 20 + 12 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 10)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "RIGHT - " : "みぎ - ") + Utils.getKeyText(Controls.keyBindings[3]) + (keybindIndex == 4 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 11 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[11] > 3 ? (6 - subMenuEffectCounters[11]) * 4 : subMenuEffectCounters[11] * 2), descy + 20 + 13 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 11)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "JUMP - " : "ジャンプ - ") + Utils.getKeyText(Controls.keyBindings[4]) + (keybindIndex == 5 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 12 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[12] > 3 ? (6 - subMenuEffectCounters[12]) * 4 : subMenuEffectCounters[12] * 2), descy + 20 + 14 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 12)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "THROW - " : "なげる - ") + Utils.getKeyText(Controls.keyBindings[5]) + (keybindIndex == 6 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 13 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[13] > 3 ? (6 - subMenuEffectCounters[13]) * 4 : subMenuEffectCounters[13] * 2), descy + 20 + 15 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 13)
                {
                    addHighlightArrow();
                }
                Text.newText((SaveManager.once_hadMap ? (Main.language ? "MAP - " : "マップ - ") : "??? - ") + Utils.getKeyText(Controls.keyBindings[6]) + (keybindIndex == 7 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 14 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[14] > 3 ? (6 - subMenuEffectCounters[14]) * 4 : subMenuEffectCounters[14] * 2), descy + 20 + 16 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 14)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "PAUSE - " : "ポーズ - ") + Utils.getKeyText(Controls.keyBindings[7]) + (keybindIndex == 8 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 15 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[15] > 3 ? (6 - subMenuEffectCounters[15]) * 4 : subMenuEffectCounters[15] * 2), descy + 20 + 17 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 15)
                {
                    addHighlightArrow();
                }
                Text.setFont(2);
                Text.newText(Main.language ? "RETURN TO PAUSE MENU" : "ポーズメニューにもどる", descx + 10 + ((subMenuSelectedItem == 16 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[16] > 3 ? (6 - subMenuEffectCounters[16]) * 4 : subMenuEffectCounters[16] * 2), descy + 20 + 19 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 16)
                {
                    addHighlightArrow();
                }
                // The dev toggle row is drawn only when Main.DEV_BUILD is set, matching the row
                // limit in updateMenus.
                if(Main.DEV_BUILD)
                {
                    Text.setFont(0);
                    Text.newText(Main.language ? (Main.devBuildActive ? "DE" : "") + "ACTIVATE DEV BUILD" : "メーカーモードを" + (Main.devBuildActive ? "おわる" : "はじめる"), descx + 10 + ((subMenuSelectedItem == 17 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[17] > 3 ? (6 - subMenuEffectCounters[17]) * 4 : subMenuEffectCounters[17] * 2), descy + 20 + 20 * (Main.language ? 8 : 9));
                    if(subMenuSelectedItem == 17)
                    {
                        addHighlightArrow();
                    }
                }
                Text.setFont(3);
                // Best time is drawn in font 3 near the panel bottom, 170 scaled pixels down.
                Text.newText((Main.language ? "BEST TIME - " : "ベストタイム - ") + Utils.longToTime(Main.bestGameTime), descx + 10, descy + (int)(170 * Main.ratioH));
            }
            else if(pauseMenuSelectedItem == 4)
            {
                Text.newText(Main.language ? "EXIT THE GAME" : "ケームをしゅうりょう", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "EXIT THE GAME" :  "ケームをしゅうりょう") * 4.0), descy);
            }
            Text.drawTexts(g);
        } 
        // Title screen: background crop, logo, version text, sliding menu and panel, then the
        // opening wipe.
        if(Main.updateMode.equals("main_menu"))
        {
            Text.setFont(0);
            // The crop is centered on (finalX, finalY), so its top-left corner is half a window up
            // and to the left of that point.
            g.drawImage(Main.backgroundImages[5][0].getSubimage(finalX - Main.windowWidth / 2, finalY - Main.windowHeight / 2, Main.windowWidth, Main.windowHeight), 0, 0, null);
            g.drawImage(Main.logo, 0, 0, null);
            // The version text is right-aligned 4 pixels from the edge at 8 pixels per character.
            Text.newText("1.0.4", (int)(Main.windowWidth - 4 - Text.getTextLength("1.0.4") * (Main.language ? 8 : 8)), Main.windowHeight - 10);
            int menux = 10;
            // The menu starts off-screen at x = -150 and eases to 10 between timer 740 and 800,
            // with (timer - 740) / 60 as progress; at 770 the progress is 0.5.
            if(Main.startScreenTimer < 740) menux = -150;
            if(Main.startScreenTimer >= 740 && Main.startScreenTimer <= 800)
            {
                menux = (int)Utils.lerp(-150, 10, Utils.smoothLerp((Main.startScreenTimer - 740) / 60.0));
            }
            int menuy = Main.windowHeight - 140;
            // Drawing applies the same continue rule and moves the cursor off row 0 when continue
            // is unavailable; the loop then starts at row 1 so that row is not drawn.
            boolean allowContinue = !Main.lastSavePath.equals("") || Main.DEV_BUILD;
            if(allowContinue == false)
            {
                if(mainMenuSelectedItem == 0) mainMenuSelectedItem++; // cant select this
            }
            for(int i = allowContinue ? 0 : 1; i < 5; i++)
            {
                // Title bars take style 2 while a submenu is open, dimming the list that no longer
                // has focus.
                Utils.drawUIBar(menux, menuy + i * 28, (mainMenuSelectedItem == i ? 140 : 120) + (mainMenuEffectCounters[i] > 3 ? (6 - mainMenuEffectCounters[i]) * 4 : mainMenuEffectCounters[i] * 2), mainMenuSelectedItem == i ? 12 : 8, inSubMenu ? 2 : 0, g);
                String label = Main.language ? "CONTINUE" : "つづきから";
                switch (i) {
                    case 1:
                        label = Main.language ? "NEW GAME" : "はじめから";
                        break;
                    case 2:
                        label = Main.language ? "DATA MANAGEMENT" : "データかんり";
                        break;
                    case 3:
                        label = Main.language ? "OPTIONS" : "オプション";
                        break;
                    case 4:
                        label = Main.language ? "EXIT" : "しゅうりょう";
                        break;
                }
                Text.newText(label, menux, menuy + i * 28 + (mainMenuSelectedItem == i ? 2 : 0));
            }
            int descx = (int)(100 * Main.ratioW);
            // The panel slides in from just past the right edge over the same timer range.
            if(Main.startScreenTimer < 740) descx = Main.windowWidth + 20;
            if(Main.startScreenTimer >= 740 && Main.startScreenTimer <= 800)
            {
                descx = (int)Utils.lerp(Main.windowWidth + 20, (int)(100 * Main.ratioW), Utils.smoothLerp((Main.startScreenTimer - 740) / 60.0));
            }
            int descy = (int)(50 * Main.ratioH);
            Utils.drawUIBar(descx, descy, (int)(140 * Main.ratioW), (int)(180 * Main.ratioH), inSubMenu ? 0 : 2, g);
            drawBanners(g, descx, descy, (int)(140 * Main.ratioW), (int)(180 * Main.ratioH));
            if(mainMenuSelectedItem == 0)
            {
                Text.newText(Main.language ? "CONTINUE THE ADVENTURE" : "ぼうけんをつづける", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "CONTINUE THE ADVENTURE" : "ぼうけんをつづける") * 4.0), descy);
                SaveSlot saveSlot = Utils.getCurrentSaveSlot();
                if(saveSlot != null)
                {
                    saveSlot.drawSaveSlot(g, descx + (int)(10 * Main.ratioW), descy + 60, (int)(120 * Main.ratioW), 36, inSubMenu);
                }
                else
                {
                    SaveSlot.drawEmptySlot(g, descx + (int)(10 * Main.ratioW), descy + 60, (int)(120 * Main.ratioW), 36, inSubMenu);
                }
            }
            else if(mainMenuSelectedItem == 1)
            {
                Text.newText(Main.language ? "START A NEW GAME" : "あたらしいゲームをはじめる", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "START A NEW GAME" : "あたらしいゲームをはじめる") * 4.0), descy);
                // New game previews an empty slot.
                SaveSlot.drawEmptySlot(g, descx + (int)(10 * Main.ratioW), descy + 60, (int)(120 * Main.ratioW), 36, inSubMenu);
            }
            else if(mainMenuSelectedItem == 2)
            {
                Text.newText(Main.language ? "MANAGE SAVE FILES" : "セーブデータをかんりする", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "MANAGE SAVE FILES" : "セーブデータをかんりする") * 4.0), descy);
                drawSaveEditUI(g, descx, descy);
            }
            else if(mainMenuSelectedItem == 3)
            {
                Text.newText(Main.language ? "CONTROL AND SOUND OPTIONS" : "コントロールとおんきょうせってい", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "CONTROL AND SOUND OPTIONS" : "コントロールとおんきょうせってい") * 4.0), descy);
                Text.setFont(1);
                Text.newText(Main.language ? "GENERAL" : "ふつう", descx + 10, descy + 10);
                Text.setFont(0);
                Text.newText((Main.language ? "MUSIC - " : "おんがく - ") + (Main.language ? (Main.musicOn ? "ON" : "OFF") : (Main.musicOn ? "オン" : "オフ")), descx + 10 + ((subMenuSelectedItem == 0 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[0] > 3 ? (6 - subMenuEffectCounters[0]) * 4 : subMenuEffectCounters[0] * 2), descy + 20 + 0 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 0)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "VOLUME - " : "おんりょう - ") + Utils.convertVolumeToString(), descx + 10 + ((subMenuSelectedItem == 1 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[1] > 3 ? (6 - subMenuEffectCounters[1]) * 4 : subMenuEffectCounters[1] * 2), descy + 20 + 1 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 1)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "LANGUAGE - " : "げんご - ") + (Main.language ? "ENGLISH - えいご" : "にほんご - JAPANESE"), descx + 10 + ((subMenuSelectedItem == 2 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[2] > 3 ? (6 - subMenuEffectCounters[2]) * 4 : subMenuEffectCounters[2] * 2), descy + 20 + 2 * (Main.language ? 8 : 9), true);
                if(subMenuSelectedItem == 2)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "TAP SPEED - " : "おすはやさ - ") + Main.tapSpeed + (Main.language ? " FRAMES" : "フレーム"), descx + 10 + ((subMenuSelectedItem == 3 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[3] > 3 ? (6 - subMenuEffectCounters[3]) * 4 : subMenuEffectCounters[3] * 2), descy + 20 + 3 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 3)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "WINDOW MODE - " : "ウインドウモード - ") + (Main.language ? (Main.fullscreen ? "FULLSCREEN" : "WINDOWED") : (Main.fullscreen ? "フルスクリーン" : "ウインドウ")), descx + 10 + ((subMenuSelectedItem == 4 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[4] > 3 ? (6 - subMenuEffectCounters[4]) * 4 : subMenuEffectCounters[4] * 2), descy + 20 + 4 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 4)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "ASPECT RATIO - " : "アスペクトひ - ") + convertAspectRatioToString(), descx + 10 + ((subMenuSelectedItem == 5 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[5] > 3 ? (6 - subMenuEffectCounters[5]) * 4 : subMenuEffectCounters[5] * 2), descy + 20 + 5 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 5)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "AUTOSAVE - " : "じどうほぞん - ") + (Main.language ? (Main.autosaveOn ? "ON" : "OFF") : (Main.autosaveOn ? "オン" : "オフ")), descx + 10 + ((subMenuSelectedItem == 6 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[6] > 3 ? (6 - subMenuEffectCounters[6]) * 4 : subMenuEffectCounters[6] * 2), descy + 20 + 6 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 6)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "SHOW FPS - " : "FPS - ") + (Main.language ? (Main.showFrames ? "ON" : "OFF") : (Main.showFrames ? "オン" : "オフ")), descx + 10 + ((subMenuSelectedItem == 7 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[7] > 3 ? (6 - subMenuEffectCounters[7]) * 4 : subMenuEffectCounters[7] * 2), descy + 20 + 7 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 7)
                {
                    addHighlightArrow();
                }
                Text.setFont(1);
                Text.newText(Main.language ? "KEYBINDING" : "コントロールせってい", descx + 10, descy + 20 + 9 * (Main.language ? 8 : 9)); 
                Text.setFont(0);
                Text.newText((Main.language ? "UP - " : "うえ - ") + Utils.getKeyText(Controls.keyBindings[0]) + (keybindIndex == 1 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 8 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[8] > 3 ? (6 - subMenuEffectCounters[8]) * 4 : subMenuEffectCounters[8] * 2), descy + 20 + 10 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 8)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "DOWN - " : "した - ") + Utils.getKeyText(Controls.keyBindings[1]) + (keybindIndex == 2 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 9 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[9] > 3 ? (6 - subMenuEffectCounters[9]) * 4 : subMenuEffectCounters[9] * 2), descy + 20 + 11 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 9)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "LEFT - " : "ひだり - ") + Utils.getKeyText(Controls.keyBindings[2]) + (keybindIndex == 3 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 10 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[10] > 3 ? (6 - subMenuEffectCounters[10]) * 4 : subMenuEffectCounters[10] * 2), descy + 20 + 12 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 10)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "RIGHT - " : "みぎ - ") + Utils.getKeyText(Controls.keyBindings[3]) + (keybindIndex == 4 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 11 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[11] > 3 ? (6 - subMenuEffectCounters[11]) * 4 : subMenuEffectCounters[11] * 2), descy + 20 + 13 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 11)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "JUMP - " : "ジャンプ - ") + Utils.getKeyText(Controls.keyBindings[4]) + (keybindIndex == 5 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 12 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[12] > 3 ? (6 - subMenuEffectCounters[12]) * 4 : subMenuEffectCounters[12] * 2), descy + 20 + 14 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 12)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "THROW - " : "なげる - ") + Utils.getKeyText(Controls.keyBindings[5]) + (keybindIndex == 6 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 13 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[13] > 3 ? (6 - subMenuEffectCounters[13]) * 4 : subMenuEffectCounters[13] * 2), descy + 20 + 15 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 13)
                {
                    addHighlightArrow();
                }
                Text.newText((SaveManager.once_hadMap ? (Main.language ? "MAP - " : "マップ - ") : "??? - ") + Utils.getKeyText(Controls.keyBindings[6]) + (keybindIndex == 7 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 14 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[14] > 3 ? (6 - subMenuEffectCounters[14]) * 4 : subMenuEffectCounters[14] * 2), descy + 20 + 16 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 14)
                {
                    addHighlightArrow();
                }
                Text.newText((Main.language ? "PAUSE - " : "ポーズ - ") + Utils.getKeyText(Controls.keyBindings[7]) + (keybindIndex == 8 ? " -> ???" : ""), descx + 10 + ((subMenuSelectedItem == 15 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[15] > 3 ? (6 - subMenuEffectCounters[15]) * 4 : subMenuEffectCounters[15] * 2), descy + 20 + 17 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 15)
                {
                    addHighlightArrow();
                }
                Text.setFont(2);
                Text.newText(Main.language ? "RETURN TO MAIN MENU" : "メインメニューにもどる", descx + 10 + ((subMenuSelectedItem == 16 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[16] > 3 ? (6 - subMenuEffectCounters[16]) * 4 : subMenuEffectCounters[16] * 2), descy + 20 + 19 * (Main.language ? 8 : 9));
                if(subMenuSelectedItem == 16)
                {
                    addHighlightArrow();
                }
                // The cheat row is drawn only while some cheat is active, matching the row limit
                // in updateMenus.
                if(CheatManager.anyCheatsActive())
                {
                    Text.setFont(0);
                    Text.newText(Main. language ? "DISABLE ACTIVE CHEATS" : "のうどうてきなチートをおわる", descx + 10 + ((subMenuSelectedItem == 17 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[17] > 3 ? (6 - subMenuEffectCounters[17]) * 4 : subMenuEffectCounters[17] * 2), descy + 20 + 20 * (Main.language ? 8 : 9));
                    if(subMenuSelectedItem == 17)
                    {
                        addHighlightArrow();
                    }
                }
                Text.setFont(3);
                Text.newText((Main.language ? "BEST TIME - " : "ベストタイム - ") + Utils.longToTime(Main.bestGameTime), descx + 10, descy + (int)(170 * Main.ratioH));
            }
            else if(mainMenuSelectedItem == 4)
            {
                Text.newText(Main.language ? "EXIT THE GAME" : "ゲームをしゅうりょう", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "EXIT THE GAME" :  "ゲームをしゅうりょう") * 4.0), descy);
            }
            Text.setFont(0);
            // The frame counter is drawn in the top-left corner when enabled.
            if(Main.showFrames)
            {
                Text.newText("FPS-" + Main.fpsDisplay, 1, 1);
            }
            Text.drawTexts(g);
            // Before timer 630 everything outside a growing circle is filled black. The radius
            // fraction (timer - 600) / 30 is 0 at 600 and 1 at 630, when the circle reaches the
            // window's half-diagonal, the distance from the center to a corner.
            if(Main.startScreenTimer < 630)
            {
                // start the wipe if < 630
                g.setColor(Color.BLACK);
                // The black area is the full window minus the circle, built with
                // java.awt.geom.Area subtraction.
                Area clipArea = new Area(new Rectangle(0, 0, Main.windowWidth, Main.windowHeight));
                double hypotenuse = Math.sqrt(Math.pow(Main.windowWidth / 2, 2) + Math.pow(Main.windowHeight / 2, 2));
                int radius = (int)(Utils.lerp(0.0, hypotenuse, (Main.startScreenTimer - 600) / 30.0));
                clipArea.subtract(new Area(new Ellipse2D.Double(Main.windowWidth / 2 - radius, Main.windowHeight / 2 - radius, radius * 2, radius * 2)));
                g.fill(clipArea);
            }
        }
        // The check box is drawn last so it covers whichever screen lies beneath it.
        if(checkMenuOpen)
        {
            drawCheckMenu(g);
        }
    }


	/**
	 * Top edge for the portrait, 89 pixels above the bottom. Being final, it keeps the window
	 * height read when the class loaded, while reposMarioPortrait recomputes only the X base.
	 */
	private static final int MARIO_BASE_Y = Main.windowHeight-89;
	/**
	 * Hat-eye overlay flags: [0][0] left, [0][1] right, [1][0] up left and [1][1] up right.
	 * Assigning a new array clears all four at once.
	 */
	private static int cap_eyes[][] = new int[2][2];//L,R,UL,UR
	/**
	 * marioAnimation is -1 while idle and 0, 1 or 2 while a script runs; marioAnimationCooldown
	 * holds back the next choice for 180 draws after a script ends.
	 */
	protected static int marioAnimation = -1, marioAnimationCooldown = 0;
	
	/**
	 * Draws the save list in a clipped column that scrolls with the selection, then redraws slot 0
	 * unclipped at the top so the mode selector always shows. With row 0 selected, row i sits at
	 * descy + 20 + 60 * i; otherwise the selected row sits at descy + 80, and the row above it at
	 * descy + 20 is hidden by the clip starting at descy + 74. With row 3 selected, row 3 is at
	 * descy + 80 and row 4 at descy + 140.
	 */
	protected static void drawSaveEditUI(Graphics2D g, int descx, int descy) {

		// Text.drawTexts runs before the clip changes, so earlier text is drawn with the caller's
		// clip.
		Text.drawTexts(g);
		// The visible list is 280 pixels tall while paused and 300 on the title screen.
		g.setClip(descx, descy+74, (int) (140*Main.ratioW), Main.paused?280:300);
		for (int i=0;i<saveslots.size();i++) {
			if (subMenuSelectedItem == 0) {
				saveslots.get(i).drawSaveSlot(g, descx + (int)(10*Main.ratioW), descy+20 + (i-subMenuSelectedItem)*60, (int)(120*Main.ratioW), 36, 
					inSubMenu && subMenuSelectedItem==i);
			} else {
				saveslots.get(i).drawSaveSlot(g, descx + (int)(10*Main.ratioW), descy+20 + (i-subMenuSelectedItem+1)*60, (int)(120*Main.ratioW), 36,
					inSubMenu && subMenuSelectedItem==i);
			}
		}
		Text.drawTexts(g);
		// The clip is set to the full window rather than restored, so the caller continues with an
		// unclipped Graphics2D.
		g.setClip(0, 0, Main.windowWidth, Main.windowHeight);
		// Slot 0 is highlighted only while the submenu has focus and row 0 is selected.
		saveslots.get(0).drawSaveSlot(g, descx + (int)(10*Main.ratioW), descy+20, (int)(120*Main.ratioW), 36, 
			inSubMenu && subMenuSelectedItem==0);
	}
	
	/**
	 * Rebuilds the portrait from scratch: recomputes the X base, creates 14 new layer points at
	 * the base, gives most of them a sine wobble and resets every portrait timer to idle. Points 4
	 * and 5 get no wobble and are not drawn by drawmarioPortrait.
	 */
	public static void reposMarioPortrait() {
	    MARIO_BASE_X = (int) (100*Main.ratioW + ((180*Main.ratioW)/2)-74);
	    
	    // New points replace the old ones, so any glide in progress is dropped.
	    for (int i=0;i<marioPortrait.length;i++) {
            marioPortrait[i] = new AnimationPoint(MARIO_BASE_X,MARIO_BASE_Y,0,3);
        }
        
        // The last wobble argument differs by layer group: 40 for layers 0 to 2 and the head
        // layers 9 to 11, 30 for layers 3 and 6 to 8, and 0 and 20 for the two pistol layers.
        marioPortrait[0].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[1].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[2].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[3].assignSinWobble(0, 0, 2, 100, 0, 30);
        marioPortrait[6].assignSinWobble(0, 0, 2, 100, 0, 30);
        marioPortrait[7].assignSinWobble(0, 0, 2, 100, 0, 30);
        marioPortrait[8].assignSinWobble(0, 0, 2, 100, 0, 30);
        //head
        marioPortrait[9].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[10].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[11].assignSinWobble(0, 0, 2, 100, 0, 40);
        //pistol
        marioPortrait[12].assignSinWobble(0, 0, 2, 100, 0, 0);
        marioPortrait[13].assignSinWobble(0, 0, 2, 100, 0, 20);
        
        // -300 is the idle value the pause menu checks before starting a new glance.
        marioMenuItemAnimation = -300;
        marioMenuItem = 0;
        marioAnimation = -1;
        marioAnimationCooldown = 0;
        marioPortraitAnimation = 0;
    }
	
	//draws mario portrait
    private static void drawmarioPortrait(Graphics2D g) {
        // Runs the portrait's state machine and draws its layers; it is called once per pause
        // draw, so all its timers count draws. The glance timer steps first, then an idle portrait
        // may pick its next script, then glance and script positions are set, the blink timers
        // adjust the lid layers, and the layers are drawn back to front.
        if (marioMenuItemAnimation>-300) {
            marioMenuItemAnimation--;
        }
        if (marioAnimationCooldown>0) {
            marioAnimationCooldown--;
        } else {
            //select animation logic
            switch (marioAnimation) {
                // An idle portrait waits while the glance timer is above -60, that is for 240
                // draws after a glance starts at 180. After that, row 4 selects script 0 and any
                // other row picks script 1 or 2 at random.
                case -1://default
                    if (marioMenuItemAnimation>-60)marioAnimation = -1;
                    else {
                        if (pauseMenuSelectedItem == 4) {
                            marioAnimation = 0;
                        } else {
                            marioAnimation = Main.rand.nextBoolean()?1:2;
                        }
                    }
                    break;
                // Scripts 0 and 1 run for 801 draws and script 2 for 601, each blinking every 210
                // draws, and then return to idle with a 180-draw cooldown. Script 0 blinks the hat
                // eyes, the others the lids.
                case 0://face to pov[small]
                    if (marioPortraitAnimation%210==0) cap_blinkTimer = 12;
                    marioPortraitAnimation++;
                    if (marioPortraitAnimation>800) {
                        marioPortraitAnimation = 0;
                        marioAnimationCooldown = 180;
                        marioAnimation = -1;
                    }
                    break;
                case 1://eyes then face to pistol
                    if (marioPortraitAnimation%210==0) blinkTimer = 6;
                    marioPortraitAnimation++;
                    if (marioPortraitAnimation>800) {
                        marioPortraitAnimation = 0;
                        marioAnimationCooldown = 180;
                        marioAnimation = -1;
                    }
                    break;
                case 2://gun up
                    if (marioPortraitAnimation%210==0) blinkTimer = 6;
                    marioPortraitAnimation++;
                    if (marioPortraitAnimation>600) {
                        marioPortraitAnimation = 0;
                        marioAnimationCooldown = 180;
                        marioAnimation = -1;
                    }
                    break;
            }
        }

        // The glance: on the first draw after it is set to 180 the timer reads 179, and the eye
        // layers glide toward a row-specific offset, up 2 for row 0, up 1 for row 1, level for
        // rows 2 and 3 and down 1 for row 4, with the left eye also 3 pixels left. At 1 they glide
        // back to the base. Both steps start a blink.
        if (marioMenuItemAnimation>0) {
            if (marioMenuItemAnimation==1) {
                blinkTimer = 6;
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
            }
            if (marioMenuItemAnimation==179) {
                switch (marioMenuItem) {
                    case 0:
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y-2,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                        break;
                    case 1:
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y-1,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-1,10);
                        break;
                    case 2:
                    case 3:
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
                        break;
                    case 4:
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y+1,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+1,10);
                        break;
                }
                blinkTimer = 6;
            }
        }
        
        // Script 0 alternates the eye and head layers every 120 draws, looks up from 481 to 599
        // and returns to the base between 600 and 607, with a blink at each change. Cheek layers 6
        // and 7 stay 3 pixels low throughout, and the hat eyes blink every 140 draws.
        if (marioAnimation == 0) {//default small
            marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,15);
            marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,15);
            if (marioPortraitAnimation%140==0) cap_blinkTimer = 12;
            if (marioPortraitAnimation>=0&&marioPortraitAnimation<=120) {
                
                if (marioPortraitAnimation==0) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X-1,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,15);
            }
            if (marioPortraitAnimation>120&&marioPortraitAnimation<=240) {
                
                if (marioPortraitAnimation==120+1) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X+1,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X+3,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
            }
            if (marioPortraitAnimation>240&&marioPortraitAnimation<=360) {
                
                if (marioPortraitAnimation==240+1) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X-1,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,15);
            }
            if (marioPortraitAnimation>360&&marioPortraitAnimation<=480) {
                
                if (marioPortraitAnimation==360+1) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X+1,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X+3,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
            }
            if (marioPortraitAnimation>480&&marioPortraitAnimation<120*5) {
                
                if (marioPortraitAnimation==481) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
            }
            if (marioPortraitAnimation<=607&&marioPortraitAnimation>=600) {//last frame of animation
                
                if (marioPortraitAnimation==600) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
            }
        }
        
        // Scripts 1 and 2 share four 120-draw phases in which cheek layers 6 and 7 glide left,
        // right, left and right and the matching hat-eye flag is set, with a hat blink at each
        // phase start.
        if (marioAnimation == 1||marioAnimation == 2) {
            //eyes basic crazy
            if (marioPortraitAnimation>=0&&marioPortraitAnimation<=120) {//eyes left
                
                if (marioPortraitAnimation==0) cap_blinkTimer = 12;
                
                marioPortrait[6].setNextGlidePos(MARIO_BASE_X-5,MARIO_BASE_Y+1,15);
                marioPortrait[7].setNextGlidePos(MARIO_BASE_X-1,MARIO_BASE_Y+1,15);
                cap_eyes[0][0] = 1;
                cap_eyes[0][1] = 0;
            }
            if (marioPortraitAnimation>120&&marioPortraitAnimation<=240) {//eyes right
                
                if (marioPortraitAnimation==121) cap_blinkTimer = 12;
                
                marioPortrait[6].setNextGlidePos(MARIO_BASE_X+1,MARIO_BASE_Y+1,15);
                marioPortrait[7].setNextGlidePos(MARIO_BASE_X+5,MARIO_BASE_Y+1,15);
                cap_eyes[0][0] = 0;
                cap_eyes[0][1] = 1;
            }
            if (marioPortraitAnimation>240&&marioPortraitAnimation<=360) {//eyes left
                
                if (marioPortraitAnimation==241) cap_blinkTimer = 12;
                
                marioPortrait[6].setNextGlidePos(MARIO_BASE_X-5,MARIO_BASE_Y+1,15);
                marioPortrait[7].setNextGlidePos(MARIO_BASE_X-1,MARIO_BASE_Y+1,15);
                cap_eyes[0][0] = 1;
                cap_eyes[0][1] = 0;
            }
            if (marioPortraitAnimation>360&&marioPortraitAnimation<=480) {//eyes right
                
                if (marioPortraitAnimation==361) cap_blinkTimer = 12;
                
                marioPortrait[6].setNextGlidePos(MARIO_BASE_X+1,MARIO_BASE_Y+1,15);
                marioPortrait[7].setNextGlidePos(MARIO_BASE_X+5,MARIO_BASE_Y+1,15);
                cap_eyes[0][0] = 0;
                cap_eyes[0][1] = 1;
            }
            //connected animations
            if (marioAnimation==1) {
                // Script 1 from 481 to 490 drops the cheeks and sets both side flags, then both up
                // flags once past 485.
                if (marioPortraitAnimation>480&&marioPortraitAnimation<=480+10) {//eyes close then pistol face
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,15);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,15);
                    if (marioPortraitAnimation>480+5) {//eyes shut
                        cap_eyes[1][0] = 1;
                        cap_eyes[1][1] = 1;
                    } else {//eyes close left
                        cap_eyes[0][0] = 1;
                        cap_eyes[0][1] = 1;
                    }
                }
                // This block and the next both cover 491 to 500. The second runs after the first,
                // so its targets for layers 3, 6, 7 and 8 replace the first block's in the same
                // draw, and its reset at 491 clears the flags set above.
                if (marioPortraitAnimation>480+10&&marioPortraitAnimation<=480+20) {//angry up
                    if (marioPortraitAnimation==480+11) cap_blinkTimer = 4;
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                    marioPortrait[3].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,10);
                    marioPortrait[8].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,10);
                }
                if (marioPortraitAnimation>480+10&&marioPortraitAnimation<=480+20) {//reach up
                    if (marioPortraitAnimation==480+11) {
                        //open raise eyes
                        cap_eyes = new int[2][2];
                        cap_blinkTimer = 4;
                        blinkTimer = 6;
                    }
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,20,60);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,20,60);
                    marioPortrait[3].setNextGlidePos(MARIO_BASE_X,20,60);
                    marioPortrait[8].setNextGlidePos(MARIO_BASE_X,20,60);

                    marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                    marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                }
                // At 680 the raised layers glide back to the base; from 741 to 780 the cheeks are
                // held at the base, and at 741 the eyes return and a blink starts.
                if (marioPortraitAnimation==480+200) {//return head, pistol
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    marioPortrait[3].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    marioPortrait[8].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                }
                if (marioPortraitAnimation>480+260&&marioPortraitAnimation<=480+300) {//return eyes
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    
                    if (marioPortraitAnimation==480+261) {
                        //open close eyes
                        cap_eyes = new int[2][2];
                        cap_blinkTimer = 12;
                        blinkTimer = 6;
                        //back to base
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
                    }
                }
            } else if (marioAnimation==2) {
                // Script 2 from 481 to 600 drops the cheeks 5 pixels with both side flags set; at
                // 600 it returns them to the base and clears all flags.
                if (marioPortraitAnimation>480&&marioPortraitAnimation<=480+120) {//point at pos
                    if (marioPortraitAnimation==480+1) cap_blinkTimer = 12;
                    
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+5,15);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+5,15);
                    cap_eyes[0][0] = 1;
                    cap_eyes[0][1] = 1;
                    if (marioPortraitAnimation==480+120) {//return to default
                        
                        marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                        marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                        cap_blinkTimer = 12;
                        cap_eyes = new int[2][2];
                    }
                }
            }
        }
        
        
        
        
        
        //draw
        if (cap_blinkTimer>0) cap_blinkTimer--;
        // Lid layers 9 and 10 follow blinkTimer: after the decrement, 5 to 3 glide them down 3
        // pixels and 2 to 0 glide them up 2 pixels.
        if (blinkTimer>0) {
            blinkTimer--;
            if (blinkTimer<3) {
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,3);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,3);
            } else {
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,3);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,3);
            }
        } else {
            // With no blink running, script 0 keeps its own lid positions while its counter is
            // nonzero; in every other case the lids glide back to the base.
            if (marioPortraitAnimation!=0&&marioAnimation==0);
            else {
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+0,3);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+0,3);
            }
        }

        // Layers are drawn back to front, each 3 pixels below its point: shirt back, white shirt,
        // eyes, lids, front and tie, cheeks, hat-eye overlays, hat top and the two pistol layers.
        g.drawImage(Main.marioPortraitImages[8], marioPortrait[3].getPos().x, marioPortrait[3].getPos().y+3, null);//green shirt
        
        //white shirt
        g.drawImage(Main.marioPortraitImages[blinkTimer>0&&blinkTimer<5?1:0], marioPortrait[0].getPos().x, marioPortrait[0].getPos().y+3, null);

        //eyes
        if (blinkTimer<=0||blinkTimer>=5) {
            g.drawImage(Main.marioPortraitImages[16], marioPortrait[1].getPos().x, marioPortrait[1].getPos().y+3, null);
            g.drawImage(Main.marioPortraitImages[17], marioPortrait[2].getPos().x, marioPortrait[2].getPos().y+3, null);
        }
        
        g.drawImage(Main.marioPortraitImages[4], marioPortrait[9].getPos().x, marioPortrait[9].getPos().y+3, null);
        g.drawImage(Main.marioPortraitImages[5], marioPortrait[10].getPos().x, marioPortrait[10].getPos().y+3, null);
        
        g.drawImage(Main.marioPortraitImages[6], marioPortrait[3].getPos().x, marioPortrait[3].getPos().y+3, null);//front
        g.drawImage(Main.marioPortraitImages[15], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);//tiesecond
        
        //cheeks
        g.drawImage(Main.marioPortraitImages[13], marioPortrait[7].getPos().x, marioPortrait[7].getPos().y+3, null);
        g.drawImage(Main.marioPortraitImages[14], marioPortrait[6].getPos().x, marioPortrait[6].getPos().y+3, null);
        //hat
        if (cap_blinkTimer>0&&cap_blinkTimer%10>1) {//eyes blink
            // The blink counter is lowered before this check, so a cap_blinkTimer of 12 is drawn
            // at 11 down to 1: 11 and 10 show nothing because the value mod 10 is at most 1, 9 and
            // 8 show open eyes, 7 to 4 shut eyes, 3 and 2 open eyes, and 1 nothing.
            if (cap_blinkTimer%10>3&&cap_blinkTimer%10<=7) {//eyes shut
                g.drawImage(Main.marioPortraitImages[10], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
                g.drawImage(Main.marioPortraitImages[12], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
            } else {//eyes open
                g.drawImage(Main.marioPortraitImages[9], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
                g.drawImage(Main.marioPortraitImages[11], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
            }
        }
        // The flag overlays are drawn after the blink overlay and independently of it.
        if (cap_eyes[0][0]==1) {//eyes left
            g.drawImage(Main.marioPortraitImages[9], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
        }
        if (cap_eyes[0][1]==1) {//eyes right
            g.drawImage(Main.marioPortraitImages[11], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
        }
        if (cap_eyes[1][0]==1) {//eyes up left
            g.drawImage(Main.marioPortraitImages[10], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
        }
        if (cap_eyes[1][1]==1) {//eyes up right
            g.drawImage(Main.marioPortraitImages[12], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
        }
        //hat top
        g.drawImage(Main.marioPortraitImages[19], marioPortrait[11].getPos().x, marioPortrait[11].getPos().y+3, null);
        
        //pistol
        g.drawImage(Main.marioPortraitImages[22], marioPortrait[13].getPos().x, marioPortrait[13].getPos().y+3, null);//pistolsecond
        // The pistol front is drawn last, over every other layer.
        g.drawImage(Main.marioPortraitImages[21], marioPortrait[12].getPos().x, marioPortrait[12].getPos().y+3, null);//pistolfront
        
        
        
    }
    


	/**
	 * Adds a '<' marker through the two-argument Text.newText, only while a submenu has focus. Its
	 * argument is 4 plus a value easing from 0 to 10 as subMenuArrowMove goes from 0 to 10 and
	 * back to 0 as it goes from 11 to 20, so the marker bounces once per 21 updates.
	 */
	private static void addHighlightArrow() {
		if(inSubMenu) {
			Text.setFont(0);
			Text.newText(
				"<", (int) (subMenuArrowMove > 10 ?
					Utils.lerp(10, 0, Utils.smoothLerp(Math.abs(10 - subMenuArrowMove) / 10.0)) :
					Utils.lerp(0, 10, Utils.smoothLerp(subMenuArrowMove / 10.0))
				) + 4
			);
		}
	}
	
	/**
	 * Same bounce for the dev menu, gated on the tool menu being open and driven by
	 * devMenuArrowMove.
	 */
	private static void addDevHighlightArrow() {
		if(Player.dev_toolMenuOpen) {
			Text.setFont(0);
			Text.newText(
				"<", (int) (devMenuArrowMove > 10 ?
					Utils.lerp(10, 0, Utils.smoothLerp(Math.abs(10 - devMenuArrowMove) / 10.0)) :
					Utils.lerp(0, 10, Utils.smoothLerp(devMenuArrowMove / 10.0))
				) + 4
			);
		}
	}
	
	/**
	 * Labels Main.aspectRatio values 0 to 5, the range the options row cycles through; any other
	 * value shows "???".
	 */
	private static String convertAspectRatioToString () {
		switch (Main.aspectRatio) {
			case 0: return "1 BY 1";
			case 1: return "4 BY 3";
			case 2: return "3 BY 2";
			case 3: return "16 BY 9";
			case 4: return "5 BY 3";
			case 5: return "5 BY 4";
			default: return "???";
		}
	}
	
	/**
	 * Handles one key code for the dev text box. Minus, period, digits and letters append
	 * lowercase characters, Space appends ';' as the field separator, Delete and Backspace both
	 * remove the last character, and Enter commits the text according to textInputDestination
	 * instead. Appends stop at 50 characters; appends and removals wait for textInputTypeCoolDown,
	 * but Enter is processed even during it.
	 */
	public static void sendKey(int code) {
		boolean cancel = false;
		boolean cancel2 = false;
		char toAppend = '\0';
		boolean backspace = false;
		
		// cancel2 blocks only appending, so a full 50-character text can still be shortened.
		if(textInput.length() >= 50) {
			cancel2 = true;
		}
		
		if(textInputTypeCoolDown > 0) {
			cancel = true;
		}
		
		switch(code) {
			case KeyEvent.VK_MINUS:
				toAppend = '-';
				break;
			case KeyEvent.VK_PERIOD:
				toAppend = '.';
				break;
			
			case KeyEvent.VK_0:
				toAppend = '0';
				break;
			case KeyEvent.VK_1:
				toAppend = '1';
				break;
			case KeyEvent.VK_2:
				toAppend = '2';
				break;
			case KeyEvent.VK_3:
				toAppend = '3';
				break;
			case KeyEvent.VK_4:
				toAppend = '4';
				break;
			case KeyEvent.VK_5:
				toAppend = '5';
				break;
			case KeyEvent.VK_6:
				toAppend = '6';
				break;
			case KeyEvent.VK_7:
				toAppend = '7';
				break;
			case KeyEvent.VK_8:
				toAppend = '8';
				break;
			case KeyEvent.VK_9:
				toAppend= '9';
				break;

			// Space is the only way to type ';', which separates meta fields and the "a;b" inputs.
			case KeyEvent.VK_SPACE:
				toAppend= ';';
				break;
			
			// On an empty text, Delete and Backspace become a cancel, so nothing is removed and no
			// sound plays.
			case KeyEvent.VK_DELETE:
				backspace = textInput.length() > 0;
				if(!backspace) cancel = true;
				break;
			case KeyEvent.VK_BACK_SPACE: 
				backspace = textInput.length() > 0;
				if(!backspace) cancel = true;
				break;
			
			case KeyEvent.VK_A:
				toAppend = 'a';
				break;
			case KeyEvent.VK_B:
				toAppend = 'b';
				break;
			case KeyEvent.VK_C:
				toAppend = 'c';
				break;
			case KeyEvent.VK_D:
				toAppend = 'd';
				break;
			case KeyEvent.VK_E:
				toAppend = 'e';
				break;
			case KeyEvent.VK_F:
				toAppend = 'f';
				break;
			case KeyEvent.VK_G:
				toAppend = 'g';
				break;
			case KeyEvent.VK_H:
				toAppend = 'h';
				break;
			case KeyEvent.VK_I:
				toAppend = 'i';
				break;
			case KeyEvent.VK_J:
				toAppend = 'j';
				break;
			case KeyEvent.VK_K:
				toAppend = 'k';
				break;
			case KeyEvent.VK_L:
				toAppend = 'l';
				break;
			case KeyEvent.VK_M:
				toAppend = 'm';
				break;
			case KeyEvent.VK_N:
				toAppend = 'n';
				break;
			case KeyEvent.VK_O:
				toAppend = 'o';
				break;
			case KeyEvent.VK_P:
				toAppend = 'p';
				break;
			case KeyEvent.VK_Q:
				toAppend = 'q';
				break;
			case KeyEvent.VK_R:
				toAppend = 'r';
				break;
			case KeyEvent.VK_S:
				toAppend = 's';
				break;
			case KeyEvent.VK_T:
				toAppend = 't';
				break;
			case KeyEvent.VK_U:
				toAppend = 'u';
				break;
			case KeyEvent.VK_V:
				toAppend = 'v';
				break;
			case KeyEvent.VK_W:
				toAppend = 'w';
				break;
			case KeyEvent.VK_X:
				toAppend = 'x';
				break;
			case KeyEvent.VK_Y:
				toAppend = 'y';
				break;
			case KeyEvent.VK_Z:
				toAppend = 'z';
				break;
				
			case KeyEvent.VK_ENTER:
				// Enter never adds to the text.
				cancel = true;
				// Enter acts on the tile under the player, snapped to the grid as in updateMenus.
				int tx = (Math.round(((int)Player.x)/16)*16);
				int ty = (Math.round(((int)Player.y)/16)*16);
				// Contents must parse as an int, and for tile types 15 and 38 must also be 0 to
				// 72. For those two types both checks happen before textInputOpen is cleared, so a
				// bad value keeps the box open; for other types parsing happens after it, so a bad
				// number closes the box with the error sound.
				if(textInputDestination == 0 && Utils.getTile(Utils.cC(tx, ty)) != null) {
					try {
						if(Main.world[Utils.cC(tx, ty)].type == 15 || Main.world[Utils.cC(tx, ty)].type == 38) {
							if(Integer.parseInt(textInput) >= 73) { // If you need to use a higher number, change this number!
								throw new Exception("That number exceeds the number of entities in the game!");
							} else if(Integer.parseInt(textInput) < 0) {
								throw new Exception("Less than zero?!");
							}
						}
						
						textInputOpen = false;
						Main.world[Utils.cC(tx, ty)].tileContents = Integer.parseInt(textInput);
						
						// Type 25 also gets the contents written into meta field 6 of its 13
						// fields, the others kept: "0;1;2;3;4;5;6;7;8;9;10;11;12" with contents 40
						// becomes "0;1;2;3;4;5;40;7;8;9;10;11;12".
						if(Main.world[Utils.cC(tx, ty)].type == 25) {
							String meta = Main.world[Utils.cC(tx, ty)].meta;
							Main.world[Utils.cC(tx, ty)].meta = meta.split(";")[0]
									+ ";" + meta.split(";")[1] + ";" + meta.split(";")[2] + ";" + meta.split(";")[3] + ";" + meta.split(";")[4] + ";" + meta.split(";")[5]
									+ ";" + Main.world[Utils.cC(tx, ty)].tileContents + ";" + meta.split(";")[7] + ";" + meta.split(";")[8] + ";" + meta.split(";")[9] + ";" + meta.split(";")[10]
									+ ";" + meta.split(";")[11] + ";" + meta.split(";")[12];
						}
						
						// Type 38 gets the contents in meta field 2 of its six fields.
						if(Main.world[Utils.cC(tx, ty)].type == 38) {
							String m = Main.world[Utils.cC(tx, ty)].meta;
							Main.world[Utils.cC(tx, ty)].meta = m.split(";")[0] + ";" + m.split(";")[1] + ";" + Main.world[Utils.cC(tx, ty)].tileContents + ";" + m.split(";")[3] + ";" + m.split(";")[4] + ";" + m.split(";")[5];
						}
						
						// Type 34's meta becomes "currentFrame;contents", for example "3;12".
						if(Main.world[Utils.cC(tx, ty)].type == 34) {
							Main.world[Utils.cC(tx, ty)].meta = Main.world[Utils.cC(tx, ty)].currentFrame + ";" + Main.world[Utils.cC(tx, ty)].tileContents;
						}
						
						textInput = "";
						
						SoundManager.playSound(SoundManager.uidecide);
					}  catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				// The number of ';' fields must equal TileID.reqTileParams for the tile's type,
				// counted with String.split, which drops trailing empty fields. A mismatch throws
				// before textInputOpen is cleared, so the box stays open; on success the meta is
				// stored and types 23 and 25 call updateFrame.
				if(textInputDestination == 1 && Utils.getTile(Utils.cC(tx, ty)) != null) {
					try {
						int params = TileID.reqTileParams[Utils.getTile(Utils.cC(tx, ty)).type];
						int paramsTyped = textInput.split(";").length;
						
						if(params != paramsTyped) {
							cancel = true;
							throw new Exception("bad amount of parameters :(");
						}
						
						textInputOpen = false;
						Main.world[Utils.cC(tx, ty)].meta = textInput;
						
						if(Main.world[Utils.cC(tx, ty)].type == 23) {
							Main.world[Utils.cC(tx, ty)].updateFrame();
						}
						if(Main.world[Utils.cC(tx, ty)].type == 25) {
							Main.world[Utils.cC(tx, ty)].updateFrame();
						}
						
						textInput = "";
						SoundManager.playSound(SoundManager.uidecide);
						
					}  catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				// New world: "width;height" in tiles, taken as absolute values, each from 3 to
				// 9000. The box closes before parsing, so bad input is dropped with the error
				// sound; a valid entry replaces Main.world with an empty array, so "120;40" gives
				// 4800 cells.
				if(textInputDestination == 2) {
					try {
						textInputOpen = false;
						newWorldWidth = Math.abs(Integer.valueOf(textInput.split(";")[0]));
						newWorldHeight= Math.abs(Integer.valueOf(textInput.split(";")[1]));
						textInput = "";
						
						if(newWorldWidth < 3 || newWorldHeight < 3) {
							throw new IllegalArgumentException("World bounds too small!");
						} else if(newWorldWidth>9000 || newWorldHeight>9000) {
							throw new IllegalArgumentException("World bounds too large!");
						} else if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						
						Main.world = new Tile[newWorldWidth * newWorldHeight];
						Main.worldWidth = newWorldWidth;
						Main.worldHeight= newWorldHeight;
						
						SoundManager.playSound(SoundManager.uidecide);
						
					} catch (Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				// Save: the typed name goes to SaveManager.saveWorld, and typing "cancel" skips
				// it.
				if(textInputDestination == 3) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						SaveManager.saveWorld(textInput);
						textInput = "";
					}catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				// Load: trample switches are deactivated and cleared and updateMode becomes
				// "loading" before SaveManager.loadBetaWorld is called with the typed name.
				if(textInputDestination == 4) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						Utils.deactivateTrampleSwitches();
						Utils.clearTrampleSwitches();
						SoundManager.playSound(SoundManager.uidecide);
						Main.updateMode = "loading";
						SaveManager.loadBetaWorld(textInput, true);
						textInput = "";
					}catch(Exception e) {
						if(!(e instanceof CancelledException)) e.printStackTrace();
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				// Pipe link, second step. link is the tile at the source coordinates fsrcx and
				// fsrcy of the tile under the player; it supplies the type used for orientation
				// and neighbor checks.
				if(textInputDestination == 5) {
					try {
						textInputOpen = false;
						
						Tile link = Utils.getTile(Utils.cC(Utils.getTile(Utils.cC(tx, ty)).fsrcx, Utils.getTile(Utils.cC(tx, ty)).fsrcy));
						

						// When the first pipe came from another level, the pipe under the player
						// gets meta "0;level;x;y;orientation", pointing at the first pipe's
						// position in the typed level, with orientation 1 down, 2 left, 3 right or
						// 0 from the first pipe's type. Tiles of link's type within range 3 that
						// are not their own source get the same meta with a leading 1.
						if(!Player.dev_pipeToLinkLevel.equals(Main.worldName)) {
							int orientation = 0; // by default
							if(Utils.checkGroup(TileID.pipesDown, Player.dev_pipeToLinkType)) { // upward pipes have no group of their own, so they stay at 0
								orientation = 1;
							}
							if(Utils.checkGroup(TileID.pipesLeft, Player.dev_pipeToLinkType)) {
								orientation = 2;
							}
							if(Utils.checkGroup(TileID.pipesRight, Player.dev_pipeToLinkType)) {
								orientation = 3;
							}
							Main.world[Utils.cC(tx, ty)].meta = "0;" + textInput + ";" + Player.dev_pipeToLink.x + ";" + Player.dev_pipeToLink.y + ";" + orientation;
							for(Tile t : Utils.getTilesCloseTo(tx, ty, 3)) {
								if(t != null) {
									if(t.type == link.type) {
										if(t.bx != t.fsrcx || t.by != t.fsrcy) {
											Main.world[Utils.cC(t.bx, t.by)].meta = "1;" + textInput + ";" + Player.dev_pipeToLink.x + ";" + Player.dev_pipeToLink.y + ";" + orientation;
										}
									}
								}
							}
						} else {
							// Within one level the first pipe gets the meta instead, pointing at
							// the player's tile, with orientation from link's type, and nearby
							// parts of the first pipe's type get the leading-1 copy. The group
							// checks run in order, so a type in several groups takes the last
							// matching value.
							int orientation = 0;
							if(Utils.checkGroup(TileID.pipesDown, link.type)) { // upward pipes have no group of their own, so they stay at 0
								orientation = 1;
							}
							if(Utils.checkGroup(TileID.pipesLeft, link.type)) {
								orientation = 2;
							}
							if(Utils.checkGroup(TileID.pipesRight, link.type)) {
								orientation = 3;
							}
							Main.world[Utils.cC(Player.dev_pipeToLink.x, Player.dev_pipeToLink.y)].meta = "0;" + textInput + ";" + tx + ";" + ty + ";" + orientation;
							for(Tile t : Utils.getTilesCloseTo(Player.dev_pipeToLink.x, Player.dev_pipeToLink.y, 3)) {
								if(t != null) {
									if(t.type == Player.dev_pipeToLinkType) {
										if(t.bx != t.fsrcx || t.by != t.fsrcy) {
											Main.world[Utils.cC(t.bx, t.by)].meta = "1;" + textInput + ";" + tx + ";" + ty + ";" + orientation;
										}
									}
								}
							}
						}
						
						// A successful link clears the remembered pipe so the next press starts a
						// new link; a failure keeps it and prints the stack trace.
						textInput = "";
						Player.dev_pipeToLink = null;
						Player.dev_pipeToLinkLevel = null;
						Player.dev_pipeToLinkType = -1;
						SoundManager.playSound(SoundManager.uidecide);
					}catch (Exception e) {
						SoundManager.playSound(SoundManager.uierror);
						e.printStackTrace();
					}
				}
				
				// Resize: "amount;side" with side l, r, u or d. Left and up shift every tile by
				// amount * 16 pixels so the new space opens on that side; right and down keep
				// positions and add space at the end. For a 50-wide world and "10;l" the width
				// becomes 60 and each tile's bx and fsrcx grow by 160.
				if(textInputDestination == 6) {
					try {
						textInputOpen = false;
						int addTileAmount = Integer.valueOf(textInput.split(";")[0]);
						char centering = textInput.split(";")[1].charAt(0);
						
						int l = 0;
						int u = 0;
						
						switch(centering) {
						case 'l':
							l = addTileAmount*16;
							newWorldWidth = Main.worldWidth + addTileAmount;
							newWorldHeight = Main.worldHeight;
							break;
						case 'r':
							newWorldWidth = Main.worldWidth + addTileAmount;
							newWorldHeight = Main.worldHeight;
							break;
						case 'u':
							u = addTileAmount*16;
							newWorldHeight = Main.worldHeight + addTileAmount;
							newWorldWidth = Main.worldWidth;
							break;
						case 'd':
							newWorldHeight = Main.worldHeight + addTileAmount;
							newWorldWidth = Main.worldWidth;
							break;
						}
						
						// Sizes below 3 in either direction are refused before the world is
						// touched.
						if(newWorldWidth < 3 || newWorldHeight < 3) {
							throw new IllegalArgumentException("World bounds too small!");
						}
						
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						
						textInput = "";

						
						// Tiles are deep-cloned into oldWorld before Main.world is replaced, and
						// each placed tile comes from another deepClone call rather than the old
						// object.
						Tile[] oldWorld = new Tile[Main.world.length];
						for(int i = 0; i < Main.world.length; i++) {
							if(Main.world[i] != null) {
								oldWorld[i] = Main.world[i].deepClone();
							}
						}
						
						Main.world = new Tile[newWorldWidth*newWorldHeight];
						
						// The loop covers the larger of the old and new sizes in each direction.
						// Any ArrayIndexOutOfBoundsException while reading or placing a tile is
						// caught, and that tile is left out of the new world.
						for(int i = 0; i < Math.max(newWorldWidth, Main.worldWidth); i++) {
							for(int j = 0; j < Math.max(newWorldHeight, Main.worldHeight); j++) {
								try {
									Tile t = oldWorld[Utils.cC(i*16, j*16)];
									if(t != null) {
										t = oldWorld[Utils.cC(i*16,j*16)].deepClone();
										t.bx += l;
										t.by += u;
										t.fsrcx+=l;
										t.fsrcy+=u;
										Main.world[Utils.cC(t.bx, t.by, newWorldWidth, newWorldHeight)] = t; // Basically it's changing where the tile is in the world.
									}
									
								} catch(ArrayIndexOutOfBoundsException e) {
									
								}
							}
						}
						
						// The world size fields change only after the copy has finished.
						Main.worldWidth = newWorldWidth;
						Main.worldHeight= newWorldHeight;
						
						SoundManager.playSound(SoundManager.uidecide);
						
					} catch (Exception e) {
						if(!(e instanceof CancelledException)) e.printStackTrace();
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				// Gravity accepts any text Double.parseDouble reads, such as "0.35" or "-1".
				if(textInputDestination == 7) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						Main.gravity = Double.parseDouble(textInput);
						textInput = "";
					} catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				// Map X, map Y and location ID parse as ints; bad input keeps the old value and
				// plays the error sound.
				if(textInputDestination == 8) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						Main.worldMapX = Integer.parseInt(textInput);
						textInput = "";
					} catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 9) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						Main.worldMapY = Integer.parseInt(textInput);
						textInput = "";
					} catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				if(textInputDestination == 10) {
					try {
						textInputOpen = false;
						if(textInput.equals("cancel")) {
							throw new CancelledException("Cancelled operation. No action necessary.");
						}
						SoundManager.playSound(SoundManager.uidecide);
						Main.worldLocation = Integer.parseInt(textInput);
						textInput = "";
					} catch(Exception e) {
						SoundManager.playSound(SoundManager.uierror);
					}
				}
				
				break;
			// Any other key code is ignored without a sound.
			default:
				cancel = true;
				break;
		}
		// Accepted keys play the cursor sound and start the two-update typing cooldown; a removal
		// keeps all but the last character.
		if(!cancel) {
			if(backspace) {
				SoundManager.playSound(SoundManager.uicursor);
				String textInputRemove = textInput.substring(0,textInput.length()-1);
				textInput = textInputRemove;
				textInputTypeCoolDown = 2;
			} else if(!cancel2) {
				SoundManager.playSound(SoundManager.uicursor);
				String textInputAdd = textInput;
				textInputAdd += toAppend;
				textInput = textInputAdd;
				textInputTypeCoolDown = 2;
			}
		}
	}

	// These fields track which entries are highlighted
	protected static int mainMenuSelectedItem = 0;


	/**
	 * Draws the animated scene at the bottom of the description panel for the highlighted row,
	 * clipped to the panel below its first 100 pixels, and restores the clip afterwards. The title
	 * screen has scenes for rows 0, 1, 3 and 4; the pause menu for rows 0, 2, 3 and 4, with
	 * nothing for data management. Each scene resets bannerScroll to 0 once it passes that scene's
	 * limit.
	 */
	protected static void drawBanners(Graphics2D g, int x, int y, int width, int height) {
		Shape s = g.getClip();
		g.setClip(x + 10, y + 100, width - 20, height - 100); // Set the clip so that images outside the menu are
																// not drawn

		int winY = 100;
		int grnY = 200;
		
		if (Main.updateMode.equals("main_menu")) {
			switch (mainMenuSelectedItem) {
			case 0:
				//Play selected
				
				//Get the stats for this save slot
				boolean[] stats = Utils.getCurrentSaveSlotStats();
				// The six flags come from Utils.getCurrentSaveSlotStats in a fixed order, each
				// turning one extra sprite on.
				boolean jelli = stats[0];
				boolean toad = stats[1];
				boolean luigi = stats[2];
				boolean zappit = stats[3];
				boolean koopa = stats[4];
				boolean kurimushi = stats[5];
				
				if(bannerScroll > 232704) {
					//Prevent integer overflow
					bannerScroll = 0;
				}
				
				// Background
				Background.drawLoopingBackground(Main.backgroundImages[50][0], (int)(bannerScroll * 0.5), y + winY,
						909, 0, g);
				
				
				// This sprite alternates frames 4 and 5 every 15 steps and rises by |sin| * 45.
				// The sine's argument covers two turns per 120 steps, so the rise repeats every 30
				// steps and peaks at 45 pixels at step 15.
				if(zappit) {
					//Draw zappit in the background
					//Make zappit glide around slightly
					int yoff = (int) Math.abs(Math.sin((bannerScroll % 120 / 60.0) * Math.PI * 2) * 45);
					g.drawImage(Main.cachedEntityImages[56][(bannerScroll % 30) < 15 ? 4 : 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 + 30), y + grnY - 48 + 80 - yoff - 10, null);
				}

				// The ground layer scrolls at full bannerScroll speed and the layer behind it at
				// half speed, giving parallax.
				Background.drawLoopingBackground(Main.backgroundImages[51][0], bannerScroll, y + grnY, 512,
						0, g);
				
				// The walking frame is 1 + (bannerScroll % 15) / 5, cycling 1, 2, 3 every 15
				// steps.
				g.drawImage(Main.playerFrames[1 + (bannerScroll % 15 / 5)], (int)(Main.ratioW*100.0) + ((width / 2) - 24), y + grnY - 48 + 80, null); // Mario

				// Sprite x positions are offsets from (int)(ratioW * 100) plus half the panel
				// width minus 24, and y offsets from the ground line grnY; this one also hovers by
				// sin * 4 over 60 steps.
				if(jelli) {
		            //If we've got Jelli, show her
					g.drawImage(Utils.flipHorizontal(Main.cachedEntityImages[66][Math.min(bannerScroll % 60 / 30, 1)]), (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 50), y + grnY - 48 + 80 - 30 + (int) (Math.sin(bannerScroll % 60 / 60.0 * Math.PI * 2) * 4), null); // Jelli
				}
				
				if(luigi) {
					// Two sprites share effect image set 80: frames 0 to 2 for one and 3 to 5 for
					// the other, each with its own phase offset.
					g.drawImage(Main.cachedEffectImages[80][0 + ((bannerScroll + 3) % 15) / 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 60), y + grnY - 48 + 80 + 32, null); //Luigi
				}
				
				if(toad) {
					g.drawImage(Main.cachedEffectImages[80][3 + ((bannerScroll + 9) % 15) / 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 + 48), y + grnY - 48 + 80 + 32, null); // Toad
				}
				
				if(koopa) {
					g.drawImage(Main.cachedEntityImages[63][0 + Math.min(((bannerScroll + 20) % 30) / 15, 1)], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 20), y + grnY - 48 + 80 + 16, null); // Koopa
				}
				
				if(kurimushi) {
					g.drawImage(Main.cachedEntityImages[22][6 + ((bannerScroll + 8) % 28) / 7], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 40), y + grnY - 48 + 80 + 16, null); // Kuri
				}


				break;
			case 1:
				// "New game"
				if(bannerScroll > 232704) {
					//Prevent integer overflow
					bannerScroll = 0;
				}
				// The new-game scene scrolls faster, at twice and four times bannerScroll, with
				// Main.player_intro cycling four frames.
				Background.drawLoopingBackground(Main.backgroundImages[50][0], bannerScroll * 2, y + winY,
						909, 0, g);
				Background.drawLoopingBackground(Main.backgroundImages[52][0], bannerScroll * 4, y + grnY - 20,
						512, 0, g);
				g.drawImage(Main.player_intro[bannerScroll % 4], (int)(Main.ratioW*100.0) + ((width / 2) - 24), y + grnY - 20, null); // Mario

				break;
			case 3:
				// "How to Play"
				g.setClip(x + 10, y + 190 + (Main.language ? 0 : 20), width - 20, height - 100); //Make it so that the steps don't come out at the top or bottom
				// Cases 3 and 4 narrow the clip further, reset bannerScroll past 600 and loop a
				// 300-pixel image at half speed with this class's drawLoopingBackground.
				if(bannerScroll > 600) {
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[55][0], (int)(bannerScroll * 0.5), y + winY - 50, 300,
						0, g);
				break;
			case 4:
				// "Leaderboard"
				g.setClip(x + 10, y + 50, width - 20, height - 60); //Make it so that the steps don't come out at the top or bottom
				if(bannerScroll > 600) {
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[54][0], (int)(bannerScroll * 0.5), y + winY - 70, 300,
						0, g);
				
				break;
			}
		} else {
			switch (pauseMenuSelectedItem) {
			case 0:
				//Draw previous game screen
				
				//Get the stats for this save slot
				boolean[] stats = Utils.getCurrentSaveSlotStats();
				boolean jelli = stats[0];
				boolean toad = stats[1];
				boolean luigi = stats[2];
				boolean zappit = stats[3];
				boolean koopa = stats[4];
				boolean kurimushi = stats[5];
				
				
				if(bannerScroll > 232704) {
					//Prevent integer overflow
					bannerScroll = 0;
				}
				
				// Background
				Background.drawLoopingBackground(Main.backgroundImages[50][0], (int)(bannerScroll * 0.5), y + winY,
						909, 0, g);
				
				
				if(zappit) {
					//Draw zappit in the background
					//Make zappit glide around slightly
					int yoff = (int) Math.abs(Math.sin((bannerScroll % 120 / 60.0) * Math.PI * 2) * 45);
					g.drawImage(Main.cachedEntityImages[56][(bannerScroll % 30) < 15 ? 4 : 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 + 30), y + grnY - 48 + 80 - yoff - 10, null);
				}

				Background.drawLoopingBackground(Main.backgroundImages[51][0], bannerScroll, y + grnY, 512,
						0, g);
				
				g.drawImage(Main.playerFrames[1 + (bannerScroll % 15 / 5)], (int)(Main.ratioW*100.0) + ((width / 2) - 24), y + grnY - 48 + 80, null); // Mario

				if(jelli) {
		            //If we've got Jelli, show her
					g.drawImage(Utils.flipHorizontal(Main.cachedEntityImages[66][Math.min(bannerScroll % 60 / 30, 1)]), (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 50), y + grnY - 48 + 80 - 30 + (int) (Math.sin(bannerScroll % 60 / 60.0 * Math.PI * 2) * 4), null); // Jelli
				}
				
				if(luigi) {
					g.drawImage(Main.cachedEffectImages[80][0 + ((bannerScroll + 3) % 15) / 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 60), y + grnY - 48 + 80 + 32, null); //Luigi
				}
				
				if(toad) {
					g.drawImage(Main.cachedEffectImages[80][3 + ((bannerScroll + 9) % 15) / 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 + 48), y + grnY - 48 + 80 + 32, null); // Toad
				}
				
				if(koopa) {
					g.drawImage(Main.cachedEntityImages[63][0 + Math.min(((bannerScroll + 20) % 30) / 15, 1)], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 20), y + grnY - 48 + 80 + 16, null); // Koopa
				}
				
				if(kurimushi) {
					g.drawImage(Main.cachedEntityImages[22][6 + ((bannerScroll + 8) % 28) / 7], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 40), y + grnY - 48 + 80 + 16, null); // Kuri
				}


				break;
				
			// Data management draws no scene.
			case 1:
				break;
			case 2:
				//Shop
				if(bannerScroll > 600) {
					//Prevent integer overflow
					bannerScroll = 0;
				}
				// The save row's scene loops a 300-pixel image at half speed.
				drawLoopingBackground(Main.backgroundImages[53][0], (int)(bannerScroll * 0.5), y + winY, 300,
						0, g);
				break;
			case 3:
				//How to play
				g.setClip(x + 10, y + 190 + (Main.language ? 0 : 20), width - 20, height - 100); //Make it so that the steps don't come out at the top or bottom
				if(bannerScroll > 600) {
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[55][0], (int)(bannerScroll * 0.5), y + winY - 50, 300,
						0, g);
				break;
			case 4:
				//Leaderboard
				g.setClip(x + 10, y + 50, width - 20, height - 60); //Make it so that the steps don't come out at the top or bottom
				if(bannerScroll > 600) {
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[54][0], (int)(bannerScroll * 0.5), y + winY - 70, 300,
						0, g);
				
				break;
			}

		}
		// The clip saved on entry is restored, so callers keep their own clip.
		g.setClip(s);
	}


	/**
	 * Tiles an image horizontally by drawing four copies looplength apart after shifting by x +
	 * offsetx. Java's % keeps the sign of the dividend, so for x of 0 or more the first copy
	 * starts between 1 - looplength and 0: x = 700 with looplength 300 gives -100, and copies at
	 * -100, 200, 500 and 800.
	 */
	protected static void drawLoopingBackground(BufferedImage b, int x, int y, int looplength, int offsetx,
			Graphics2D g) {
		x += offsetx;
		g.drawImage(b, -x % looplength, y, null);
		g.drawImage(b, (-x % looplength) + looplength, y, null);
		g.drawImage(b, (-x % looplength) + looplength * 2, y, null);
		g.drawImage(b, (-x % looplength) + looplength * 3, y, null);
	}

}
