import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
 * Holds all menu selection, animation and text input state as statics, shared with whatever code
 * handles menu input.
 */
public class MenuManager 
{
    // main menu variables
    // to ensure everything is centered
    protected static int finalX = 0;
    protected static int finalY = 0;
    protected static int mainMenuSelectedItem = 0;
    /**
     * One counter per main menu entry, 0 to 4.
     */
    protected static int[] mainMenuEffectCounters = new int[5]; // apply jiggle
    protected static boolean inSubMenu = false; // if we are in a sub menu
    protected static int subMenuSelectedItem = 0; // sub menu selection
    protected static int keybindIndex = 0; // 1-8 to tell which keybind is being changed, 0 to tell its inactive
    /**
     * The options submenu uses indices 0 to 17.
     */
    protected static int[] subMenuEffectCounters = new int[20]; // apply jiggle, need more for this
    /**
     * While set, the pause menu skips drawing the stored snapshot.
     */
    protected static boolean toTakeSnapshot = false; // whether to take pause menu snapshot

    protected static BufferedImage pauseSnapshot;
    protected static int pauseMenuSelectedItem = 0;
    /**
     * One counter per pause menu entry, 0 to 4.
     */
    protected static int[] pauseMenuEffectCounters = new int[5]; // apply jiggle
    // dev build variables
    protected static int devMenuSelectedItem = 0;
    /**
     * One counter per dev menu option. The options use ids 0 to 34, so this length has to grow
     * with any new option.
     */
    protected static int[] devMenuEffectCounters = new int[35]; // apply jiggle
    /**
     * Tool types from 2 upward index this array at type - 2. Types 0 and 1 use Main.devToolImages
     * instead. The tile picker shows all 158 entries plus those two.
     */
    protected static BufferedImage[] tilesCropped = new BufferedImage[158];
    protected static boolean textInputOpen = false; // if the text input is open
    protected static String textInput = "";
    /**
     * Value 1 shows the tile parameter helper above the input bar.
     */
    protected static int textInputDestination = 0; // where the typed text goes
    protected static boolean devPipesLoadBetaWorld = false;
    protected static int devClearCheck = 0;

    // check menu variables
    protected static boolean checkMenuOpen = false; // whether the check menu is shown

    /**
     * Draws one of three screens: the dev tool menu in normal mode when unpaused with the tool
     * menu open, the pause menu in normal mode when paused, or the main menu in main_menu mode.
     * Text is queued with Text.newText and only appears when Text.drawTexts runs, so each branch
     * ends with a flush.
     */
    protected static void drawMenus(Graphics2D g)
    {
        // dev build menu
        if(Main.updateMode.equals("normal") && Main.paused == false && Player.dev_toolMenuOpen)
        {
            int descx = (int)(10 * Main.ratioW);
            int descy = (int)(40 * Main.ratioH);
            // Incremented after each option row, so it must match the order of
            // devMenuEffectCounters and the selection index.
            int optionID = 0;
            Utils.drawUIBar(descx, descy, (int)(106 * Main.ratioW), (int)(180 * Main.ratioH), 0, g);
            // DRAW THE ADJUSTED TEXT
            Shape oldClip = g.getClip();
            // Flushes text queued before the clip is set, so it is not cut off by the panel clip.
            // Everything queued after this point is drawn by the second flush below, while the
            // clip is still active.
            Text.drawTexts(g);
            // Insets the clip 8 px from the panel's left and right edges and 8 px from its bottom,
            // so rows scrolled past the panel are hidden.
            g.setClip(descx + 8, descy, (int)(106 * Main.ratioW) - 16, (int)(180 * Main.ratioH) - 8);
            // From the tenth option on, the whole list moves up by 4 px in English or 5.5 px in
            // Japanese per step. That is less than one row height of 8 or 9. Example: English with
            // item 19 selected shifts the list up 10 * 4 = 40 px.
            if(devMenuSelectedItem > 9)
            {
                // MAGIC NUMBER
                descy = (int)(descy - (devMenuSelectedItem - 9) * (Main.language ? 4.0 : 5.5));
            }
            Text.newText(Main.language ? "DEV BUILD MENU" : "メーカーモードメニュー", (int)(descx + 100 * Main.ratioW / 2 - Text.getTextLength("DEV BUILD MENU") * 4.0), descy);
            Text.setFont(1);
            // Japanese rows are 9 px apart against 8 for English. Each row's multiplier is its
            // line slot, and slots 4, 15 and 38 hold headings and others hold value lines, so
            // option rows skip those slots.
            Text.newText(Main.language ? "GENERAL" : "ふつう", descx + 10, descy + 10);
            Text.setFont(0);
            Text.newText("O", descx + 10, descy + 40);
            g.setColor(Color.WHITE);
            g.drawRect(descx + 10, descy + 40 - 16, 16, 16);
            // Types 0 and 1 take their icon from devToolImages. Any other type reads
            // tilesCropped[type - 2], so the type must stay below 160.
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
            // The x offset adds 4 px for the selected row, plus a jiggle from its effect counter.
            // Counter 0, 1, 2, 3 gives 0, 2, 4, 6 px, then 4, 5, 6 gives 8, 4, 0 px, so the row
            // springs out and comes back to rest at 6. Every option row below uses the same
            // formula with its own optionID.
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
            // Snaps the player position down to the 16 px tile grid. The division is already
            // integer, so x = 37.9 gives 37 / 16 = 2, then 32.
            int tx = Math.round((int)Player.x / 16) * 16;
            int ty = Math.round((int)Player.y / 16) * 16;
            // If no tile is active at the snapped cell, the value line below reads NO TILE.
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
            // Stage 1 and stage 2 each replace the label with a stronger confirmation. The label
            // is built here but drawn on the row after CHANGE WORLD SIZE.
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
            // Value 2 switches the row from picking a corner to removing the selection.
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
            // The label turns from PICK to LINK once dev_pipeToLink holds a pipe.
            Text.newText(Main.language ? ((Player.dev_pipeToLink == null ? "PICK" : "LINK") + " PIPE LINK") : "ワープどかんを" + (Player.dev_pipeToLink == null ? "せんたくする" : "リンクする"), descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 47 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            // Slot 49, not 48, leaves one blank row before the exit option.
            Text.newText(Main.language ? "EXIT DEV BUILD" : "メーカーモードをしゅうりょう", descx + 10 + ((devMenuSelectedItem == optionID && Player.dev_toolMenuOpen) ? 4 : 0) + (devMenuEffectCounters[optionID] > 3 ? (6 - devMenuEffectCounters[optionID]) * 4 : devMenuEffectCounters[optionID] * 2), descy + 40 + 49 * (Main.language ? 8 : 9));
            if(devMenuSelectedItem == optionID)
            {
                addDevHighlightArrow();
            }
            optionID++;
            // Must run before the clip is restored. Swapping the two lines would let scrolled rows
            // spill outside the panel.
            Text.drawTexts(g);
            g.setClip(oldClip);
            if(textInputOpen)
            {
                Utils.drawUIBar(4, Main.windowHeight - 20, Main.windowWidth - 8, 16, 0, g);
                Text.newText(textInput, 4, Main.windowHeight - 20);
                if(textInputDestination == 1)
                {
                    Utils.drawUIBar(4, Main.windowHeight - 50, Main.windowWidth - 8, 18, 0, g);
                    // Reads the tile at the snapped position tx, ty, the same tile whose contents
                    // and metadata rows are shown above.
                    int params = TileID.reqTileParams[Utils.getTile(Utils.cC(tx, ty)).type];
                    // String.split drops trailing empty pieces, so "a;b;" counts as 2 typed
                    // parameters. An empty string still yields one empty piece, which the next
                    // line corrects to 0.
                    int paramsTyped = textInput.split(";").length;
                    // none typed, no params dont count
                    if(!textInput.contains(";")) if(textInput.length() == 0) paramsTyped = 0;
                    Text.newText(Main.language ? "THIS BLOCK REQUIRES " + params + " PARAMETERS" : params + "パラメータがひつようです", 4, Main.windowHeight - 50);
                    // Font 1 marks the parameter being typed now, font 2 those not reached yet,
                    // and font 0 those already entered.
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
                        
                        // Only the first name gets a position; the rest use the overload without
                        // coordinates. The metaLibrary entry for the tile type must hold at least
                        // params names separated by ";", column 0 English and column 1 Japanese,
                        // or indexing [i] fails.
                        if(i == 0) Text.newText(TileID.metaLibrary[Utils.getTile(Utils.cC(tx, ty)).type][Main.language ? 0 : 1].split(";")[i], 4, Main.windowHeight - 50 + (Main.language ? 8 : 9));
                        else Text.newText(TileID.metaLibrary[Utils.getTile(Utils.cC(tx, ty)).type][Main.language ? 0 : 1].split(";")[i]);
                        Text.newText(";");
                        // The verdict appears only after the last name. With zero required
                        // parameters the loop never runs and no verdict is shown.
                        if(i == params - 1)
                        {
                            Text.newText(" <");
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
                    // Resets to the default font so later text is not drawn in a helper font.
                    Text.setFont(0);
                }
            }
            // SHOW A TILE PICKER IF THEY ARE HOLDING X!!
            if(Main.XPressed)
            {
                int tilesPerRow = 7;
                // Right-aligns the picker with a 10 px margin.
                int xpos = Main.windowWidth - tilesPerRow * 17 - 10;
                int ypos = 40;
                // Height is 16 * (158 / 7) + 30 = 382 px for the 23 rows of 16 px. Width is 7 * 17
                // = 119 px.
                Utils.drawUIBar(xpos, ypos, tilesPerRow * 17, 16 * (tilesCropped.length / tilesPerRow) + 30, 0, g);
                // Cells 0 and 1 come from devToolImages and cell i >= 2 from tilesCropped[i - 2],
                // so the cell index equals the tool type and can be compared to
                // dev_currentTool.type directly. Cells sit seven to a row, 16 px apart. Example:
                // cell 23 lands in row 3, column 2.
                for(int i = 0; i < tilesCropped.length + 2; i++)
                {
                    if(i <= 1)
                    {
                        g.drawImage(Main.devToolImages[i], xpos + 16 * (i % tilesPerRow), ypos + i / tilesPerRow * 16, null);
                    }
                    else g.drawImage(tilesCropped[i - 2], xpos + 16 * (i % tilesPerRow), ypos + i / tilesPerRow * 16, null);
                    if(Player.dev_currentTool.type == i)
                    {
                       // Swaps the two outline colors once shinyFlashTimer passes 25, so the
                       // current tool's frame flashes.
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
            // Five bars 28 px apart, so the last one starts at windowHeight - 24.
            int pausey = Main.windowHeight - 136;
            // The logo is drawn after the snapshot so it stays on top.
            g.drawImage(Main.logo, 0, 0, null);
            for(int i = 0; i < 5; i++)
            {
                // The selected bar grows from 120 to 140 px wide and from 8 to 12 px high, plus
                // the same jiggle offset as the text rows.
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
                // Lowers the selected label 2 px to keep it inside the taller bar.
                Text.newText(label, pausex, pausey + i * 28 + (pauseMenuSelectedItem == i ? 2 : 0));
            }
            int descx = (int)(100 * Main.ratioW);
            // The pause panel sits 89 px higher than the main menu's description panel.
            int descy = (int)(50 * Main.ratioH) - 89;
            drawmarioPortrait(g);
            // The panel style flips with inSubMenu: style 0 while the submenu is focused, style 2
            // otherwise.
            Utils.drawUIBar(descx, descy, (int)(140 * Main.ratioW), (int)(180 * Main.ratioH), inSubMenu ? 0 : 2, g);
            drawBanners(g, descx, descy, (int)(140 * Main.ratioW), (int)(180 * Main.ratioH));
            if(pauseMenuSelectedItem == 0)
            {
                // Text length times 4 is half its width at 8 px per character, which centers the
                // title over the panel. The version text below right-aligns with times 8.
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
            else if(pauseMenuSelectedItem == 1)
            {
                Text.newText(Main.language ? "MANAGE SAVE FILES" : "セーブデータをかんりする", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "MANAGE SAVE FILES" : "セーブデータをかんりする") * 4.0), descy);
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
                // keybindIndex k marks keyBindings[k - 1] as waiting for a new key by appending "
                // -> ???".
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
                // The map binding is labeled ??? until the map has been held once.
                Text.newText((SaveManager.once_hadMap ? (Main.language ? "MAP - " : "マップ - ") : "??? - ") + Utils.getKeyText(Controls.keyBindings[6]) + (keybindIndex == 7 ? " -> ???" : ""), descx + 14 + ((subMenuSelectedItem == 14 && inSubMenu) ? 4 : 0) + (subMenuEffectCounters[14] > 3 ? (6 - subMenuEffectCounters[14]) * 4 : subMenuEffectCounters[14] * 2), descy + 20 + 16 * (Main.language ? 8 : 9));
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
                // Slot 17 exists only in a dev build. In the main menu the same slot holds the
                // cheat-disable row.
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
                // The best time sits near the panel bottom at 170 scaled pixels.
                Text.newText((Main.language ? "BEST TIME - " : "ベストタイム - ") + Utils.longToTime(Main.bestGameTime), descx + 10, descy + (int)(170 * Main.ratioH));
            }
            else if(pauseMenuSelectedItem == 4)
            {
                Text.newText(Main.language ? "EXIT THE GAME" : "ケームをしゅうりょう", (int)(descx + 140 * Main.ratioW / 2 - Text.getTextLength(Main.language ? "EXIT THE GAME" :  "ケームをしゅうりょう") * 4.0), descy);
            }
            Text.drawTexts(g);
        } 
        if(Main.updateMode.equals("main_menu"))
        {
            Text.setFont(0);
            // Crops a window-sized view centered on finalX, finalY. finalX must stay between
            // windowWidth / 2 and the image width minus that half, and likewise for finalY, or
            // getSubimage throws RasterFormatException.
            g.drawImage(Main.backgroundImages[5][0].getSubimage(finalX - Main.windowWidth / 2, finalY - Main.windowHeight / 2, Main.windowWidth, Main.windowHeight), 0, 0, null);
            g.drawImage(Main.logo, 0, 0, null);
            // Right-aligned 4 px from the right edge and 10 px from the bottom.
            Text.newText("1.0.4", (int)(Main.windowWidth - 4 - Text.getTextLength("1.0.4") * (Main.language ? 8 : 8)), Main.windowHeight - 10);
            int menux = 10;
            // The list stays offscreen at x = -150 until timer 740. It then slides to x = 10 over
            // 60 frames. Example: timer 770 feeds 0.5 into smoothLerp.
            if(Main.startScreenTimer < 740) menux = -150;
            if(Main.startScreenTimer >= 740 && Main.startScreenTimer <= 800)
            {
                menux = (int)Utils.lerp(-150, 10, Utils.smoothLerp((Main.startScreenTimer - 740) / 60.0));
            }
            int menuy = Main.windowHeight - 140;
            // CONTINUE is offered only when a last save path exists or in a dev build.
            boolean allowContinue = !Main.lastSavePath.equals("") || Main.DEV_BUILD;
            if(allowContinue == false)
            {
                // Moves the selection off the hidden CONTINUE entry. The loop below then starts at
                // 1, so that bar is not drawn.
                if(mainMenuSelectedItem == 0) mainMenuSelectedItem++; // cant select this
            }
            for(int i = allowContinue ? 0 : 1; i < 5; i++)
            {
                // Bar style flips with inSubMenu, opposite to the description panel's style, so
                // the focused side always looks different.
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
            // The description panel enters from past the right edge over the same 60 frames.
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
                // Slot 17 appears only while a cheat is active, so its selection index is
                // reachable only then.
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
            // Queued before the flush below, so the FPS text is drawn with the menu and not
            // covered by the wipe's absence.
            if(Main.showFrames)
            {
                Text.newText("FPS-" + Main.fpsDisplay, 1, 1);
            }
            Text.drawTexts(g);
            if(Main.startScreenTimer < 630)
            {
                // start the wipe if < 630
                g.setColor(Color.BLACK);
                Area clipArea = new Area(new Rectangle(0, 0, Main.windowWidth, Main.windowHeight));
                // Half the window diagonal, so at full radius the circle reaches the corners and
                // nothing stays covered. The halves are integer divisions taken before squaring.
                double hypotenuse = Math.sqrt(Math.pow(Main.windowWidth / 2, 2) + Math.pow(Main.windowHeight / 2, 2));
                // Timer 600 to 630 maps to a radius of 0 up to the half-diagonal. Example: a 320
                // by 240 window has a half-diagonal of 200, so at timer 615 the radius is 100.
                int radius = (int)(Utils.lerp(0.0, hypotenuse, (Main.startScreenTimer - 600) / 30.0));
                // Punching the circle out of a full-window rectangle leaves a black frame that
                // shrinks as the radius grows. Below timer 600 the lerp factor is negative, so the
                // radius is negative, the ellipse is empty and the whole window stays black.
                clipArea.subtract(new Area(new Ellipse2D.Double(Main.windowWidth / 2 - radius, Main.windowHeight / 2 - radius, radius * 2, radius * 2)));
                g.fill(clipArea);
            }
        }
        // Drawn last, so the check menu covers whichever menu is showing.
        if(checkMenuOpen)
        {
            drawCheckMenu(g);
        }
    }

}
