import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import kuusisto.tinysound.TinySound;

/**
 * Handles input for the build tool menu, the pause menu, the title menu and their submenus. All
 * state is static. Each updateMenus call is one step, and cooldowns and effect counters count down
 * by one per step.
 */
public class MenuManager {
    
    protected static double mainMenuAngle = 0;
    protected static int finalX = 0;
    protected static int finalY = 0;
    
    protected static int mainMenuSelectedItem = 0;
    protected static int mainMenuScrollCooldown = 0;
    /**
     * One counter per title-menu item, 0 to 4.
     */
    protected static int[] mainMenuEffectCounters = new int[5];
    
    protected static boolean inSubMenu = false;
    protected static int subMenuArrowMove = 0;
    protected static int subMenuSelectedItem = 0;
    protected static int subMenuScrollCooldown = 0;
    protected static int keybindIndex = 0;
    /**
     * Indexed by subMenuSelectedItem. Options rows go up to 17, and the pause save list writes the
     * selected row on X, so that index must also stay below 20.
     */
    protected static int[] subMenuEffectCounters = new int[20];
    
    protected static int pauseMenuSelectedItem = 0;
    /**
     * One counter per pause-menu item, 0 to 4.
     */
    protected static int[] pauseMenuEffectCounters = new int[5];
    protected static int pauseMenuScrollCooldown = 0;
    
    /**
     * Every slot must hold an AnimationPoint before updateMenus runs with the pause menu or a
     * dialog open, because both loops call updateAnimationPoint on each entry.
     */
    protected static AnimationPoint[] marioPortrait = new AnimationPoint[14];
    protected static int marioMenuItemAnimation = -300; // Timer for switching the Mario portrait 
    protected static int marioMenuItem = 0; // Which Mario portrait to display
    
    protected static int devMenuSelectedItem = 0;
    /**
     * One counter per build-menu option, 0 to 34, matching maxSelectOption.
     */
    protected static int[] devMenuEffectCounters = new int[35];
    protected static int devMenuScrollCooldown = 0;
    protected static int devMenuArrowMove = 0;
    
    protected static boolean textInputOpen = false;
    protected static String textInput = "";
    /**
     * Picks which value the typed text is for: 0 tile contents, 1 tile meta, 2 spawn point, 3
     * level name, 4 level title, 5 pipe destination, 6 background change, 7 gravity, 8 world map
     * X, 9 world map Y, 10 world location. Only the build menu sets it.
     */
    protected static int textInputDestination = 0;
    protected static int textInputTypeCoolDown = 0;
    
    protected static boolean devPipesLoadBetaWorld = false;
    protected static int devClearCheck = 0;
    
    protected static ArrayList<SaveSlot> saveslots = new ArrayList<>();
    
    protected static boolean checkMenuOpen = false;
    protected static String checkMenuMessage = "";
    protected static String checkMenuOption1 = "";
    protected static String checkMenuOption2 = "";
    protected static int checkMenuMoveCooldown;
    /**
     * Codes used in this file: 0 delete a save, 1 overwrite a save, 2 start a new save file.
     */
    protected static int checkMenuFunction = 0;
    /**
     * Reset to false each time a dialog opens.
     */
    protected static boolean checkMenuSelectedOption;
    
    /**
     * Runs one step. An open confirmation dialog takes over the whole step. Otherwise, with
     * updateMode "normal", the build menu is handled when unpaused and its menu is open, or the
     * pause menu when paused. With "main_menu", the title menu is handled.
     */
    protected static void updateMenus() {
        
        // While a confirmation dialog is open, only the portraits animate and the dialog takes
        // input. This return also freezes startScreenTimer, every menu cooldown and every effect
        // counter.
        if (checkMenuOpen) {
            
            for (AnimationPoint portrait : marioPortrait) portrait.updateAnimationPoint();
            updateCheckMenu();
            return;
            
        }
        
        // In this method startScreenTimer only rises, and it stops at 1000. That value is past the
        // 800 threshold that unlocks title-menu input and past the one-shot sound times, so none
        // of those fires again.
        if (Main.startScreenTimer < 1000) Main.startScreenTimer++;
        
        if (Main.updateMode.equals("normal") && !Main.paused && Player.dev_toolMenuOpen) { // DEV BUILD TOOL MENU
            
            if (devMenuScrollCooldown == 0) {
                
                int optionID;
                int maxSelectOption = 34; // Index of the last menu option
                
                // Down is tested first and sets the cooldown, so with both keys held only down
                // acts. Scrolling uses a 3-call cooldown, and actions use 8.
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
                
                // tx and ty snap the player's position to the 16-pixel grid. x = 37.9 gives 37 /
                // 16 = 2, then 32. Math.round receives an int quotient and changes nothing. Java
                // division truncates toward zero, so x = -5.5 gives 0.
                int tx = Math.round((int) Player.x / 16) * 16;
                int ty = Math.round((int) Player.y / 16) * 16;
                
                // Actions are ignored while the text box is open. They are also ignored in any
                // call where the cursor just moved, because moving sets the cooldown.
                if (Main.ZPressed && devMenuScrollCooldown == 0 && !textInputOpen) { // TOOL SELECTED
                    
                    // optionID is compared and then incremented in every test, so each option's
                    // index is its position in this chain: swap A is 0, swap B 1, and so on up to
                    // Panel Select at 25. Adding, removing or reordering a block shifts every
                    // index after it, and maxSelectOption above must follow. Only one block
                    // matches per call because devMenuSelectedItem does not change while they run.
                    optionID = 0;
                    if (devMenuSelectedItem == optionID++) { // Swap current tool with reserve tool A
                        
                        // The current tool's fields are saved first because dev_currentTool is
                        // replaced in the next steps. Only type, meta, tileContents and
                        // challengeID move between tools; anything else on the tile comes from the
                        // constructor.
                        int oldType, oldTileContents, oldChallengeID;
                        String oldMeta;
                        
                        oldType = Player.dev_currentTool.type;
                        oldMeta = Player.dev_currentTool.meta;
                        oldTileContents = Player.dev_currentTool.tileContents;
                        oldChallengeID = Player.dev_currentTool.challengeID;
                        
                        // Every tool tile is built with "dataONLY" at position (-999, -999). meta,
                        // tileContents and challengeID are set after construction, so they
                        // override whatever the constructor gave.
                        Player.dev_currentTool = new Tile(Player.dev_reserveToolA.type, "dataONLY", -999, -999);
                        
                        Player.dev_currentTool.meta = Player.dev_reserveToolA.meta;
                        Player.dev_currentTool.tileContents = Player.dev_reserveToolA.tileContents;
                        Player.dev_currentTool.challengeID = Player.dev_reserveToolA.challengeID;
                        
                        Player.dev_reserveToolA = new Tile(oldType, "dataONLY", -999, -999);
                        
                        Player.dev_reserveToolA.meta = oldMeta;
                        Player.dev_reserveToolA.tileContents = oldTileContents;
                        Player.dev_reserveToolA.challengeID = oldChallengeID;
                        
                        devMenuScrollCooldown = 8;
                        // Effect counters set to 6 count down once per call at the end of the menu
                        // block, giving a six-call highlight.
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                    }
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
                    if (devMenuSelectedItem == optionID++) { // Dropper Tool
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            // Tool tiles hold the world tile's type plus 2, and paste applies the
                            // same +2 before doDevPlaceTile. Keep these offsets in step wherever a
                            // tool is built from a world tile.
                            Player.dev_currentTool = new Tile(Utils.getTile(Utils.cC(tx, ty)).type + 2, "dataONLY", -999, -999);
                            Player.dev_currentTool.meta = Utils.getTile(Utils.cC(tx, ty)).meta;
                            Player.dev_currentTool.tileContents = Utils.getTile(Utils.cC(tx, ty)).tileContents;
                            Player.dev_currentTool.challengeID = Utils.getTile(Utils.cC(tx, ty)).challengeID;

                            SoundManager.playSound(SoundManager.uidecide);

                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Tile Contents
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            // The tile's current value becomes the starting text.
                            textInput = String.valueOf(Utils.getTile(Utils.cC(tx, ty)).tileContents);
                            textInputOpen = true;
                            textInputDestination = 0;
                            
                            SoundManager.playSound(SoundManager.uidecide);
                            
                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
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
                    if (devMenuSelectedItem == optionID++) { // Tile Challenge ID
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            Main.world[Utils.cC(tx, ty)].challengeID++;
                            
                            // Challenge IDs cycle 0 to 30: 30 goes to 31, which is reset to 0.
                            if (Main.world[Utils.cC(tx, ty)].challengeID > 30) Main.world[Utils.cC(tx, ty)].challengeID = 0;
                            
                            SoundManager.playSound(SoundManager.uitomodeselect);
                            
                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Tile Rotation
                        
                        // Empty cells and tiles marked noSlope both get the error sound.
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else if (Main.world[Utils.cC(tx, ty)].noSlope) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            String str = "";
                            int oldSlope = Main.world[Utils.cC(tx, ty)].slope;
                            
                            // The current slope picks the string passed to the new tile. 0 gives
                            // "slopeupleft", 1 "slopeupright", 2 "slopedownleft" and 3
                            // "slopedownright". 4, or any other value, gives an empty string.
                            switch(oldSlope) {

                                case 0 : str = "slopeupleft"; break;
                                case 1 : str = "slopeupright"; break;
                                case 2 : str = "slopedownleft"; break;
                                case 3 : str = "slopedownright"; break;
                                case 4 : str = ""; break;

                            }
                            
                            // The tile is rebuilt from its type at its real position. meta,
                            // tileContents and challengeID are not carried over and end up as the
                            // constructor leaves them.
                            Main.world[Utils.cC(tx, ty)] = new Tile(Main.world[Utils.cC(tx, ty)].type, str, tx, ty);

                        }
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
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
                    if (devMenuSelectedItem == optionID++) { // Player Spawnpoint
                        
                        // The default texts put ';' between two values, as in "100;100" here and
                        // "10;u" for backgrounds.
                        textInput = String.valueOf("100;100");
                        textInputOpen = true;
                        textInputDestination = 2;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Level Name
                        
                        textInput = String.valueOf("world");
                        textInputOpen = true;
                        textInputDestination = 3;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Level Title
                        
                        textInput = String.valueOf("world");
                        textInputOpen = true;
                        textInputDestination = 4;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Tile Change Backgrounds (on screen)
                        
                        textInput = String.valueOf("10;u");
                        textInputOpen = true;
                        textInputDestination = 6;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Clear World
                        
                        // Clearing needs three presses. The first two raise devClearCheck to 1 and
                        // then 2, each with a coin sound and a 32-call pause. Nothing in this
                        // method lowers devClearCheck, so from then on every press clears at once.
                        if (devClearCheck > 1) {
                            
                            SoundManager.playSound(SoundManager.uidecide); 
                            // The new array has every cell null.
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
                        
                        devPipesLoadBetaWorld = !devPipesLoadBetaWorld;
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Cycle Background
                        
                        Main.currentBackground++;
                        
                        // Backgrounds run 0 to 11, and reloadImages is called with the new index
                        // right away.
                        if (Main.currentBackground >= 12) Main.currentBackground = 0;
                        
                        Background.reloadImages(Main.currentBackground);
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Cycle Music
                        
                        int oldCurrentMusic = Main.currentMusic;
                        
                        Main.currentMusic++;
                        
                        // Track 7 is skipped and numbers wrap to 0 at 22, so the cycle runs 0 to
                        // 21 without 7. Title tracks 22 and 23 also wrap to 0 here.
                        if (Main.currentMusic == 7) Main.currentMusic++;
                        if (Main.currentMusic >= 22) Main.currentMusic = 0;
                        // Music is restarted only when the track number changed.
                        if (oldCurrentMusic != Main.currentMusic) {
                            
                            SoundManager.stopAllMusic(true);
                            SoundManager.playCurrentMusic(Main.currentMusic);
                            
                        }
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == optionID++) { // Borders
                        
                        Main.bordersActive++;
                        // bordersActive cycles through 0, 1 and 2.
                        if (Main.bordersActive > 2) Main.bordersActive = 0;
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        
                    }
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
                    if (devMenuSelectedItem == optionID++) { // Set World Warp Location Here
                        
                        // The warp point stores the player's raw position, not the snapped tx and
                        // ty. (-1, -1) below means no warp point.
                        Main.worldWarpX = (int) Player.x;
                        Main.worldWarpY = (int) Player.y;
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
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
                    if (devMenuSelectedItem == optionID++) { // Panel Select
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        
                        // Panel Select takes three presses. With dev_panelSelect at 0 it stores
                        // the first corner, at 1 it stores the second and sorts the pair, and at 2
                        // it clears both to (-1, -1). The counter then wraps back to 0.
                        if (Player.dev_panelSelect == 0) Player.dev_panelCorner[0] = new Point(tx, ty);
                        else if (Player.dev_panelSelect == 1) { // Select and Swap
                            
                            // The first corner's values are copied out because both slots are
                            // rewritten from them.
                            Point origCorner = new Point(Player.dev_panelCorner[0].x, Player.dev_panelCorner[0].y);
                            
                            // After sorting, corner 0 holds the smaller x and y and corner 1 the
                            // larger, so the loops below always count upward. Picking (80, 16) and
                            // then (32, 48) stores (32, 16) and (80, 48).
                            Player.dev_panelCorner[1] = new Point(Math.max(origCorner.x, tx), Math.max(origCorner.y, ty));
                            Player.dev_panelCorner[0] = new Point(Math.min(origCorner.x, tx), Math.min(origCorner.y, ty));
                            
                        }
                        else {
                            
                            Player.dev_panelCorner[0] = new Point(-1, -1);
                            Player.dev_panelCorner[1] = new Point(-1, -1);
                            
                        }
                        
                        Player.dev_panelSelect++;
                        
                        if (Player.dev_panelSelect > 2) Player.dev_panelSelect = 0;
                        
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
                    if (devMenuSelectedItem == 26 || devMenuSelectedItem == 27 || devMenuSelectedItem == 28 ||
                        devMenuSelectedItem == 29 || devMenuSelectedItem == 30) { // Panel Options
                        
                        // The cleared state (-1, -1) fails the first test, so every panel option
                        // is refused until a first corner is picked. The second corner may equal
                        // worldWidth * 16 because the loops below stop before it.
                        if (Player.dev_panelCorner[0].x < 0 || Player.dev_panelCorner[0].y < 0 ||
                            Player.dev_panelCorner[1].x > Main.worldWidth * 16 || Player.dev_panelCorner[1].y > Main.worldHeight * 16) {
                            
                            SoundManager.playSound(SoundManager.uierror);
                            devMenuScrollCooldown = 8;
                            devMenuEffectCounters[devMenuSelectedItem] = 6;
                            
                        }
                        else if (Player.dev_panelSelect != 2 &&
                                (devMenuSelectedItem == 26 || devMenuSelectedItem == 27 || devMenuSelectedItem == 28 || devMenuSelectedItem == 29)) {
                            
                            // Fill, random fill, delete and copy need both corners, which holds
                            // only once dev_panelSelect has reached 2. Paste skips that test, but
                            // it still has to pass the corner test above even though it places at
                            // the player's tile.
                            SoundManager.playSound(SoundManager.uierror);
                            devMenuScrollCooldown = 8;
                            devMenuEffectCounters[devMenuSelectedItem] = 6;
                            
                        }
                        else if (Player.dev_copyWorldSize.equals(new Dimension(-1, -1)) && devMenuSelectedItem == 30) {
                            
                            // A (-1, -1) size marks an empty clipboard; Reset Copy Paste sets it.
                            SoundManager.playSound(SoundManager.uierror);
                            devMenuScrollCooldown = 8;
                            devMenuEffectCounters[devMenuSelectedItem] = 6;
                            
                        }
                        else {
                            
                            if (devMenuSelectedItem == 26) {
                                
                                // The loops stop before the second corner, so its row and column
                                // are left out. Corners (32, 48) and (80, 64) cover x = 32, 48, 64
                                // and y = 48 only. Picking the same tile for both corners covers
                                // no tiles.
                                for (int i = Player.dev_panelCorner[0].x; i < Player.dev_panelCorner[1].x; i+=16) {

                                    for (int j = Player.dev_panelCorner[0].y; j < Player.dev_panelCorner[1].y; j+=16) {

                                        Player.doDevPlaceTile(Player.dev_currentTool, i, j); // Place current tool at this position

                                    }

                                }
                                
                                SoundManager.playSound(SoundManager.uidecide);
                                devMenuScrollCooldown = 8;
                                devMenuEffectCounters[devMenuSelectedItem] = 6;
                                
                            }
                            if (devMenuSelectedItem == 27) { // Random Tile
                                
                                for (int i = Player.dev_panelCorner[0].x; i < Player.dev_panelCorner[1].x; i+=16) {

                                    for (int j = Player.dev_panelCorner[0].y; j < Player.dev_panelCorner[1].y; j+=16) {

                                        // Each cell gets the current tool or one of the two
                                        // reserve tools, with one chance in three each.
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
                            if (devMenuSelectedItem == 28) { // Delete Tiles
                                
                                for (int i = Player.dev_panelCorner[0].x; i < Player.dev_panelCorner[1].x; i+=16) {

                                    for (int j = Player.dev_panelCorner[0].y; j < Player.dev_panelCorner[1].y; j+=16) {

                                        // Deleting writes null straight into the world array
                                        // without going through doDevPlaceTile.
                                        Main.world[Utils.cC(i, j)] = null;

                                    }

                                }
                                
                                SoundManager.playSound(SoundManager.uidecide);
                                devMenuScrollCooldown = 8;
                                devMenuEffectCounters[devMenuSelectedItem] = 6;
                                
                            }
                            if (devMenuSelectedItem == 29) { // Copy Tiles

                                // The size is in tiles: corners (32, 48) and (80, 96) give 3 by 3.
                                Player.dev_copyWorldSize = new Dimension((Player.dev_panelCorner[1].x - Player.dev_panelCorner[0].x) / 16, (Player.dev_panelCorner[1].y - Player.dev_panelCorner[0].y) / 16);
                                // The array is one slot longer than width times height. The loop
                                // below fills only the first width times height slots.
                                Player.dev_copyWorld = new Tile[(Player.dev_copyWorldSize.width * Player.dev_copyWorldSize.height) + 1];

                                for (int i = Player.dev_panelCorner[0].x; i < Player.dev_panelCorner[1].x; i+=16) {

                                    for (int j = Player.dev_panelCorner[0].y; j < Player.dev_panelCorner[1].y; j+=16) {

                                        int line = (i - Player.dev_panelCorner[0].x) / 16;
                                        int row = (j - Player.dev_panelCorner[0].y) / 16;

                                        // Tiles are stored column by column: index = column *
                                        // height + row. With a height of 3, the tile at column 1,
                                        // row 2 goes to slot 5. Paste reads with the same formula,
                                        // so change both together. Cells where getTile returns
                                        // null stay null and are skipped on paste.
                                        Player.dev_copyWorld[(line * Player.dev_copyWorldSize.height) + row] = Utils.getTile(Utils.cC(i, j));

                                    }

                                }
                                
                                SoundManager.playSound(SoundManager.uidecide);
                                devMenuScrollCooldown = 8;
                                devMenuEffectCounters[devMenuSelectedItem] = 6;
                                
                            }
                            if (devMenuSelectedItem == 30) { // Paste Tiles

                                // The paste's top-left corner is the player's tile (tx, ty), and
                                // the copied width and height in tiles set how far it reaches.
                                for (int i = tx; i < tx + (Player.dev_copyWorldSize.width * 16); i+=16) {

                                    for (int j = ty; j < ty + (Player.dev_copyWorldSize.height * 16); j+=16) {

                                        Tile place = Player.dev_copyWorld[(((i - tx) / 16) * Player.dev_copyWorldSize.height) + ((j - ty) / 16)];

                                        if (place != null) {
                                            
                                            // This changes the clipboard tile itself, so the -= 2
                                            // below must always follow. Without it, each paste
                                            // would raise the stored type by another 2.
                                            place.type += 2; // Set to pasted tile type
                                            
                                            // Multipart tiles are not placed on paste; only the
                                            // type change and its undo happen for them.
                                            if (!place.multipart) {
                                                
                                                Player.doDevPlaceTile(place, i, j);
                                                
                                                // slope and currentFrame are copied after placing,
                                                // so they replace whatever the placed tile got from
                                                // doDevPlaceTile. The index is the same one used to
                                                // read place above.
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
                    // The chain reaches 26 after Panel Select. Items 26 to 30 are matched by
                    // number in the block above, so counting restarts at 31 for the last four
                    // options (31 to 34).
                    if (devMenuSelectedItem == optionID++) { // Reset Copy Paste
                        
                        Player.dev_copyWorldSize = new Dimension(-1, -1);
                        // Clears the clipboard. A size of (-1, -1) makes paste refuse, and the
                        // array holds a single null slot.
                        Player.dev_copyWorld = new Tile[1];
                        
                        SoundManager.playSound(SoundManager.uidecide);
                        devMenuScrollCooldown = 8;
                        devMenuEffectCounters[devMenuSelectedItem] = 6;
                        
                    }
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
                    if (devMenuSelectedItem == optionID++) { // Add Pipe Destination Option
                        
                        if (Utils.getTile(Utils.cC(tx, ty)) == null) SoundManager.playSound(SoundManager.uierror);
                        else if (!Utils.checkGroup(TileID.pipes, Utils.getTile(Utils.cC(tx, ty)).type) && !Utils.checkGroup(TileID.doors, Utils.getTile(Utils.cC(tx, ty)).type)) SoundManager.playSound(SoundManager.uierror);
                        else {
                            
                            // Linking takes two presses. The first remembers the pipe or door
                            // under the player, with its level and type. The second, made on any
                            // pipe or door, opens text input for destination 5 with a default
                            // level name.
                            if (Player.dev_pipeToLink == null) {
                                
                                Player.dev_pipeToLink = new Point(tx, ty);
                                Player.dev_pipeToLinkLevel = Main.worldName;
                                Player.dev_pipeToLinkType = Utils.getTile(Utils.cC(tx, ty)).type; // grab door/pipe type
                                
                            }
                            else {
                                
                                // Grab default text input
                                if (!Player.dev_pipeToLinkLevel.equals(Main.worldName)) textInput = Player.dev_pipeToLinkLevel;
                                else {
                                    
                                    // split(";") drops trailing empty fields, so reading [1] needs
                                    // the first pipe's meta to hold some text after its first ';'.
                                    // A second field of a single character falls back to "world".
                                    // When the first pipe was in another level, that level's name
                                    // is used instead.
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
            
            // The arrow animation counter runs 0 to 20 and wraps, 21 steps per loop.
            devMenuArrowMove++;
            if (devMenuArrowMove > 20) devMenuArrowMove = 0;
            
            // The typing cooldown only counts down while the build menu is open.
            if (textInputTypeCoolDown > 0) textInputTypeCoolDown--;
            
        }
        else if (Main.updateMode.equals("normal") && Main.paused) { //=========== PAUSE MENU ===========

            Text.setFont(0);
            
            for (AnimationPoint portrait : marioPortrait) portrait.updateAnimationPoint();
            
            if (!inSubMenu) { // Not within a submenu
                
                if (pauseMenuScrollCooldown == 0) {

                    // Check button selecting...
                    if (Main.downPressed && pauseMenuSelectedItem < 4 && pauseMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        pauseMenuScrollCooldown = 8;
                        pauseMenuSelectedItem++;

                        // The counter is set after the cursor moves, so the newly selected item
                        // flashes.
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

                    if (Main.ZPressed && pauseMenuScrollCooldown == 0) {

                        pauseMenuScrollCooldown = 8;
                        SoundManager.playSound(SoundManager.uidecide);
                        pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;
                        subMenuScrollCooldown = 8;

                        // subMenuScrollCooldown is set to 8 and newZPress is cleared, so the
                        // submenu, whose Z tests need both, does not act on the same press that
                        // opened it.
                        Player.newZPress = false;

                        if (pauseMenuSelectedItem == 0) { // Resume

                            Main.paused = false;
                            SoundManager.stop(SoundManager.uipause);
                            SoundManager.playSound(SoundManager.uidecide);

                        }
                        else if (pauseMenuSelectedItem == 2) { // Save
                            
                            boolean savedOldFile = false;    
                                    
                            // Check if this was a savefile
                            for (int i = 0; i < saveslots.size(); i++) {

                                // Only the first slot marked current is saved to; the break ends
                                // the search whether or not that save worked.
                                if (saveslots.get(i).current) {
                                    
                                    // See if this save was valid
                                    if (SaveManager.saveFile(saveslots.get(i).filenameFull, true, true)) {
                                        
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
                            
                            // savedOldFile also stays false when saving over the current slot
                            // fails. In that case, as when no slot is current, the code goes on to
                            // try a new-file save.
                            if (!savedOldFile && !SaveManager.saveFile(SaveManager.savesPath, false, true)) { // Save to new
                                
                                SoundManager.stop(SoundManager.uidecide);
                                SoundManager.playSound(SoundManager.uierror);
                                
                            }
                            
                            SaveManager.reloadSaveList();

                        }
                        else if (pauseMenuSelectedItem == 3 || pauseMenuSelectedItem == 1) { // Load or Options
                            
                            inSubMenu = true;
                            SaveManager.reloadSaveList();
                            
                        }
                        else if (pauseMenuSelectedItem == 4) { // Quit
                            
                            // The pause-menu quit tries an autosave, then shuts TinySound down
                            // before System.exit.
                            SaveManager.tryAutosave(true, false);
                            
                            TinySound.shutdown();
                            System.exit(0);
                            
                        }

                    }

                }
                else pauseMenuScrollCooldown--;
                
            }
            else { // IN SUBMENU NAVIGATION
                
                if (subMenuScrollCooldown == 0) {
                    
                    // save file options menu
                    
                    int maxSelectOption = 0;
                    
                    if (pauseMenuSelectedItem == 1) { 
                        
                        // The save list has a header row at 0, where left and right change
                        // fileEditMode. File rows run from 1 to size - 2, and the new-save row is
                        // at size - 1. An empty list makes the bound -1, so down never moves.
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

                        if (Main.XPressed && subMenuScrollCooldown == 0) {

                            inSubMenu = false;
                            SoundManager.playSound(SoundManager.uidecide);
                            subMenuEffectCounters[subMenuSelectedItem] = 6;
                            subMenuSelectedItem = 0;
                            subMenuScrollCooldown = 8;

                            pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;

                        }

                        if (Main.leftPressed && subMenuScrollCooldown == 0 &&
                            subMenuSelectedItem == 0) {

                            subMenuScrollCooldown = 8;
                            subMenuEffectCounters[subMenuSelectedItem] = 6;
                            SaveManager.fileEditMode--;

                            // In the pause menu, fileEditMode wraps through 0 (overwrite), 1
                            // (load) and 2 (delete).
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

                        // Z here needs a fresh press (newZPress), so a Z still held from the pause
                        // menu does not choose a row.
                        if (Main.ZPressed && Player.newZPress && subMenuScrollCooldown == 0) {
                            
                            Player.newZPress = false;

                            if (subMenuSelectedItem != 0) { // File Selected

                                if (subMenuSelectedItem < saveslots.size() - 1) { // Loadable

                                    // Overwrite
                                    if (SaveManager.fileEditMode == 0) {

                                        // Check for overwrite
                                        checkMenuOpen = true;
                                        // Dialog messages break lines with the literal "/n", as
                                        // every message in this file does.
                                        checkMenuMessage = Main.language ? "You are about to overwrite/n'" + saveslots.get(subMenuSelectedItem).filename + "'. Is this OK?" : "このセーブデータ「" + saveslots.get(subMenuSelectedItem).filename + "」をかきなおします。/nよろしいですか？";
                                        checkMenuOption1 = Main.language ? "Overwrite" : "かきなおす";
                                        checkMenuOption2 = Main.language ? "Cancel" : "キャンセル";
                                        checkMenuFunction = 1; // OVERWRITE
                                        checkMenuSelectedOption = false;
                                        checkMenuMoveCooldown = 8;

                                        SoundManager.playSound(SoundManager.uiinternal_1);

                                    }
                                    else if (SaveManager.fileEditMode == 1) { // Load

                                        // Slots with drawMode 3 cannot be loaded.
                                        if (saveslots.get(subMenuSelectedItem).drawMode == 3) SoundManager.playSound(SoundManager.uierror);
                                        else {

                                            // The load is handed off through loadFileTimer and
                                            // loadFileFile. The title menu ignores Z while
                                            // loadFileTimer is above 0.
                                            Main.loadFileTimer = 120;
                                            Main.loadFileFile = saveslots.get(subMenuSelectedItem).filenameFull;

                                            SoundManager.playSound(SoundManager.uidecide);
                                            
                                            // Loading from the pause menu also unpauses. The
                                            // title-screen path leaves paused alone.
                                            Main.paused = false;

                                            inSubMenu = false;
                                            subMenuSelectedItem = 0;
                                            
                                        }

                                    }
                                    else { // Delete

                                        // The slot marked current cannot be deleted.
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

                                        // Mode 0 on the new-save row saves straight to a new file
                                        // without a dialog; mode 1 asks first.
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

                            subMenuScrollCooldown = 8;
                            SaveManager.reloadSaveList();

                        }
                        
                    }

                    // From here on the code runs for both submenus, not only the options list. For
                    // the save list, maxSelectOption keeps its list bound, and every handler above
                    // that acted set subMenuScrollCooldown to 8. So the shared up, down and X
                    // tests below cannot act a second time in the same call.
                    if (pauseMenuSelectedItem == 3) maxSelectOption = Main.DEV_BUILD ? 17 : 16;

                    // options menu

                    if (Main.XPressed && subMenuScrollCooldown == 0) {

                        inSubMenu = false;
                        subMenuEffectCounters[subMenuSelectedItem] = 6;
                        subMenuSelectedItem = 0;
                        subMenuScrollCooldown = 8;
                        SoundManager.playSound(SoundManager.uidecide);

                        pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;

                        // Preferences are written when leaving the options list by X or the Back
                        // row, not on each change.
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

                                Main.musicOn = !Main.musicOn;
                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 1) { // Volume

                                Main.masterVolume++;
                                // Volume steps from 0 to 4 and wraps.
                                if (Main.masterVolume > 4) Main.masterVolume = 0;

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 2) { // Language

                                subMenuScrollCooldown = 8;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                                // Main.language being true selects the English strings in the
                                // dialogs.
                                Main.language = !Main.language;

                                SoundManager.playSound(SoundManager.uidecide);

                            }
                            if (subMenuSelectedItem == 3) { // Tap Speed

                                // Tap speed steps through 1, 3, 5, 10, 15, 20, 30 and 60, then
                                // back to 1. Any value outside that list becomes 15.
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
                                // Aspect ratio cycles 0 to 5 and sets toUpdateResolution, as the
                                // full-screen switch does.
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

                                // Rows 8 to 15 give keybindIndex 1 to 8: row 8 gives 1 and row 15
                                // gives 8.
                                keybindIndex = subMenuSelectedItem - 7;

                                subMenuEffectCounters[subMenuSelectedItem] = 6;

                            }
                            if (subMenuSelectedItem == 16) { // Back

                                inSubMenu = false;
                                subMenuEffectCounters[subMenuSelectedItem] = 6;
                                subMenuSelectedItem = 0;
                                subMenuScrollCooldown = 8;
                                SoundManager.playSound(SoundManager.uidecide);
                                pauseMenuEffectCounters[pauseMenuSelectedItem] = 6;
                                SaveManager.writeToPrefs("");

                            }
                            // Row 17 is reachable only when DEV_BUILD is set; see the
                            // maxSelectOption choice above.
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
            
            // These counters tick down only while the pause menu is shown.
            for (int i = 0; i < pauseMenuEffectCounters.length; i++) if (pauseMenuEffectCounters[i] > 0) pauseMenuEffectCounters[i]--;
            for (int i = 0; i < subMenuEffectCounters.length; i++) if (subMenuEffectCounters[i] > 0) subMenuEffectCounters[i]--;
            
            subMenuArrowMove++;
            if (subMenuArrowMove > 20) subMenuArrowMove = 0;
            
        } // ==== PAUSE MENU ====
        
        if (Main.updateMode.equals("main_menu")) { // =====================================================
            
            double w = Main.windowWidth / 2;
            double h = Main.windowHeight / 2;
            // distance is half the image width minus half the window diagonal. A 960 by 540 window
            // has a half diagonal of about 550.7, so a 2000-pixel-wide image gives a distance of
            // about 449.3. A point at that radius plus the half diagonal reaches exactly half the
            // image width.
            double distance = (Main.backgroundImages[5][0].getWidth() / 2) - Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));

            // When the window's half diagonal exceeds half the image width, the radius would be
            // negative. It is held at 0 instead, so the point stays on the center.
            if (distance < 0) distance = 0;

            // Math.sin and Math.cos take radians, so a step of 0.001 per call needs about 6283
            // calls for one full turn.
            mainMenuAngle += 0.001;
            if (mainMenuAngle > 360) mainMenuAngle %= 360;

            double center = Main.backgroundImages[5][0].getWidth() / 2;
            // The center - center terms are zero, so this reduces to finalX = center - sin(angle)
            // * distance and finalY = center - cos(angle) * distance. That is a point circling the
            // image center at radius distance. At angle 0 it sits at (center, center - distance).
            finalX = (int) (Math.cos(mainMenuAngle) * (center - center) - Math.sin(mainMenuAngle) * (center + distance - center) + center);
            finalY = (int) (Math.sin(mainMenuAngle) * (center - center) - Math.cos(mainMenuAngle) * (center + distance - center) + center);
            
            // Mario Odyssey intro
            if (Main.startScreenTimer == 601)
            	SoundManager.playSound(SoundManager.transition);
            // Each intro step is an == test, so it fires on the single call where the rising timer
            // hits that value: 601 plays the transition sound, 630 the jingle, 740 the title
            // music.
            if (Main.startScreenTimer == 630)
                SoundManager.playSound(SoundManager.supermarioodyssey);
            
            if (Main.startScreenTimer == 740) { // Start title music
                
                // Track 23 is chosen when once_hadMaxFile is set, 22 otherwise. Cycle Music in the
                // build menu never produces either number.
                if (SaveManager.once_hadMaxFile) {
                    
                    Main.currentMusic = 23;
                    SoundManager.playCurrentMusic(Main.currentMusic);
                    
                }
                else {
                    
                    Main.currentMusic = 22;
                    SoundManager.playCurrentMusic(Main.currentMusic);
                    
                }
                
            }
            
            // Until the timer reaches 800 the title menu takes no input. Its effect counters and
            // arrow animation do not advance either.
            if (Main.startScreenTimer < 800) return;
            
            if (!inSubMenu) { // Not within a submenu
                
                if (mainMenuScrollCooldown == 0 && Main.introCutscene <= 0) {

                    // Check button selecting...
                    if (Main.downPressed && mainMenuSelectedItem < 4 && mainMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        mainMenuScrollCooldown = 8;
                        mainMenuSelectedItem++;

                        mainMenuEffectCounters[mainMenuSelectedItem] = 6;

                    }
                    
                    // Continue (0) is offered only when there is a last save path or in a dev
                    // build. Otherwise the cursor is pushed to 1, and up stops at 1.
                    boolean allowContinue = !Main.lastSavePath.equals("") || Main.DEV_BUILD;
                    
                    if (!allowContinue && mainMenuSelectedItem == 0) mainMenuSelectedItem = 1;
                    
                    if (Main.upPressed && mainMenuSelectedItem > (allowContinue ? 0 : 1) && mainMenuScrollCooldown == 0) {

                        SoundManager.playSound(SoundManager.uicursor);
                        mainMenuScrollCooldown = 8;
                        mainMenuSelectedItem--;

                        mainMenuEffectCounters[mainMenuSelectedItem] = 6;

                    }

                    // Z is ignored while loadFileTimer is above 0, so no other choice is taken
                    // while a load is pending.
                    if (Main.ZPressed && Player.newZPress && mainMenuScrollCooldown == 0 && Main.loadFileTimer <= 0) {

                        mainMenuScrollCooldown = 8;
                        Player.newZPress = false;
                        SoundManager.playSound(SoundManager.uidecide);
                        mainMenuEffectCounters[mainMenuSelectedItem] = 6;
                        subMenuScrollCooldown = 8;

                        if (mainMenuSelectedItem == 0) { // Continue
                            
                            // When initGameplay returns false, only the error sound plays and the
                            // menu stays as it is.
                            if (!Main.initGameplay()) SoundManager.playSound(SoundManager.uierror);
                            
                        }
                        else if (mainMenuSelectedItem == 1) { // New save
                            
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
                            
                            inSubMenu = true;
                            
                        }
                        else if (mainMenuSelectedItem == 4) { // Quit
                            
                            // No autosave is attempted here, unlike quitting from the pause menu.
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

                    // Same row layout as the pause-menu save list.
                    if (mainMenuSelectedItem == 2) { // Save file options menu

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

                        if (Main.XPressed && subMenuScrollCooldown == 0) {

                            inSubMenu = false;
                            SoundManager.playSound(SoundManager.uidecide);
                            subMenuSelectedItem = 0;
                            subMenuScrollCooldown = 8;

                            mainMenuEffectCounters[mainMenuSelectedItem] = 6;

                        }
                        
                        // The title-screen file list has no overwrite mode. Mode 0 is moved to 1
                        // on every call, and left and right below cycle only between 1 (load) and
                        // 2 (delete).
                        if (SaveManager.fileEditMode == 0) SaveManager.fileEditMode = 1;

                        if (Main.leftPressed && subMenuScrollCooldown == 0 &&
                            subMenuSelectedItem == 0) {

                            subMenuScrollCooldown = 8;
                            subMenuEffectCounters[subMenuSelectedItem] = 6;
                            SaveManager.fileEditMode--;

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

                                            Main.loadFileTimer = 120;
                                            Main.loadFileFile = saveslots.get(subMenuSelectedItem).filenameFull;

                                            SoundManager.playSound(SoundManager.uidecide);

                                            inSubMenu = false;
                                            subMenuSelectedItem = 0;
                                        
                                        }

                                    }
                                    else { // Delete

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

                            subMenuScrollCooldown = 8;
                            
                        }

                    }

                    // Row 17, the cheat reset, is reachable only while a cheat is active.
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

                        SaveManager.writeToPrefs("");

                    }

                    if (Main.ZPressed && Player.newZPress && subMenuScrollCooldown == 0) {

                        Player.newZPress = false;

                        if (mainMenuSelectedItem == 3) {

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
                            if (subMenuSelectedItem == 17) { // DISABLE ALL CHEATS

                                // Row 17 exists only while a cheat is active, so the cursor moves
                                // to Back (16) before the cheats are cleared. The effect counter
                                // below therefore flashes row 16.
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

            for (int i = 0; i < mainMenuEffectCounters.length; i++) if (mainMenuEffectCounters[i] > 0) mainMenuEffectCounters[i]--;
            for (int i = 0; i < subMenuEffectCounters.length; i++) if (subMenuEffectCounters[i] > 0) subMenuEffectCounters[i]--;
            
            subMenuArrowMove++;
            if (subMenuArrowMove > 20) subMenuArrowMove = 0;
            
        } // ==== MAIN MENu ====
        
    }
    
}
