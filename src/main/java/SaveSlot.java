/*
 * Holds the summary of one save file for the file select screen and draws it in one of four styles
 * chosen by drawMode. The one-int constructor only sets drawMode, as used for the SAVE/LOAD/DELETE
 * action row (0) or an empty slot (2). The full constructor counts collected flags, ranks
 * completion into clearState, formats the timestamp and marks the slot current when its path
 * equals Main.lastSavePath. drawSaveSlot reads shared static state in Main and SaveManager for
 * language, pause and the selected action, and places labels through Text.newText.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Date;

class SaveSlot {
	
	int numCoins = 0;
	int numStamps = 0;
	int numHacks = 0;
	/**
	 * Completion rank from 0 to 6; later checks in the constructor overwrite earlier ones, and
	 * clearStateToImg turns the rank into an image index.
	 */
	int clearState = 0;
	long lastPlayed = 0;

	/**
	 * 0 is the action row, 1 a normal save, 2 an empty slot and 3 a corrupted entry; any other
	 * value draws nothing.
	 */
	int drawMode = 0;

	String lastPlayedTime = "";

	int worldLocation = 0;

	String filename;
	String filenameFull;

	boolean current;
	
	boolean cleared = false;
	boolean maxed = false;

	boolean talkList[];
	boolean coins[];
	
	SaveSlot(int i) {
		drawMode = i;
	}
	
	SaveSlot(boolean[] coins, boolean[] stamps, boolean[] hacks, long lastPlayed, int location, boolean cheats, boolean coinDevil, boolean wireBuilt, boolean gameClear, boolean[] talkList, String filenameFull) {
		numCoins = 0;
		// Counts true entries; a null array throws NullPointerException.
		for(int i = 0; i < coins.length; i++) {
			numCoins+=(coins[i])?1:0;
		}
		this.coins = coins;
		numStamps = 0;
		for(int i = 0; i < stamps.length; i++) {
			numStamps += (stamps[i]) ? 1 : 0;
		}
		numHacks = 0;
		for(int i = 0; i < hacks.length; i++) {
			numHacks += (hacks[i]) ? 1 : 0;
		}
		this.lastPlayed = lastPlayed;
		// A lastPlayed of -99 marks the entry as corrupted (mode 3); any other value gives a
		// normal slot.
		drawMode = (lastPlayed == -99) ? 3 : 1;
		// Uses the default time zone, with dots between hour, minute and second; the string is
		// built even for corrupted entries, where the time is 99 ms before the epoch.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
		Date date = new Date(this.lastPlayed);
		lastPlayedTime = formatter.format(date);
		
		worldLocation = location;
		
		// Precedence runs upward: any coin gives 1, a cleared game with the wire built gives 3,
		// that plus 30 coins gives 4, cheats give 5 and coinDevil gives 6. Example: game clear,
		// wire built, 35 coins and coinDevil passes through 4 and ends at 6.
		if (numCoins > 0) {
			clearState = 1;
		}
		if (gameClear && wireBuilt) {
			clearState = 3;
			cleared = true;
		}
		if (gameClear && wireBuilt && numCoins >= 30) {
			clearState = 4;
			if (Utils.fileIsMax(numCoins, numStamps, numHacks)) {
				maxed = true;
			}
		}
		if (cheats) {
			clearState = 5;
		}
		if (coinDevil) {
			clearState = 6;
		}
		this.filenameFull = filenameFull;
		// Keeps the text after the last '/', or the whole string if there is no slash; split drops
		// trailing empty parts, so "a/b/" gives "b".
		filename = filenameFull.split("/")[filenameFull.split("/").length - 1];
		// Overwrites the earlier cleared flag, so cleared ends up equal to gameClear whether or
		// not the wire was built.
		this.cleared = gameClear;
		this.talkList = talkList;
		current = (filenameFull.equals(Main.lastSavePath));
	}

	/**
	 * Maps a clearState to a Main.saveImages index, e.g. 4 gives 3; any unlisted value gives 5,
	 * the same image drawn for corrupted entries.
	 */
	static int clearStateToImg(int index) {
		switch (index) {
			case 0: return 2;
			case 1: return 0;
			case 2: return 1;
			case 3: return 4;
			case 4: return 3;
			case 5: return 7;
			case 6: return 8;
			default: return 5;
		}
	}

	void drawSaveSlot(Graphics2D g, int x, int y, int w, int h, boolean selected) {
		// Draws three bars, each one third of w minus 12 wide, at offsets 0, w/3 + 6 and 2w/3 +
		// 12. A bar uses style 0 when the slot is selected and its action matches
		// SaveManager.fileEditMode, otherwise style 2; the SAVE bar uses style 5 whenever the game
		// is not paused.
		if (drawMode == 0) {
			Utils.drawUIBar(x, y, (int) (w * (1. / 3.) - 12), h, (Main.paused ? (selected && SaveManager.fileEditMode == 0 ? 0 : 2) : 5), g);
			Utils.drawUIBar((int) (x + w * (1. / 3.) + 6), y, (int) (w * (1. / 3.) - 12), h, (selected && SaveManager.fileEditMode == 1 ? 0 : 2), g);
			Utils.drawUIBar((int) (x + w * (2. / 3.) + 12), y, (int) (w * (1. / 3.) - 12), h, (selected && SaveManager.fileEditMode == 2 ? 0 : 2), g);
			String save = Main.language ? "SAVE" : "セーブ";
			String load = Main.language ? "LOAD" : "ロード";
			String delete = Main.language ? "DELETE" : "しょうきょ";
			Color blue = new Color(0x64, 0xb0, 0xff);
			Text.setFont((SaveManager.fileEditMode == 0 ? 1 : 0));
			// Labels are centred by scaling getTextLength by 8 in either language; Japanese text
			// sits 9 pixels above the middle instead of 8.
			Text.newText(save, (int) (x + (w * (1. / 3.) - 12) / 2 - Text.getTextLength(save) * (Main.language ? 8 : 8) / 2.), y + h / 2 - (Main.language ? 8 : 9));
			// The 3-pixel underline is blue under the active action and white otherwise.
			g.setColor((SaveManager.fileEditMode == 0 ? blue : Color.WHITE));
			g.fillRect((int) (x + 12 + 2 - Text.getTextLength(save) * (Main.language ? 8 : 8) / 2.), y + h / 2 + (Main.language ? 8 : 9) / 2, (int) (w * (1. / 3.) - 12), 3);
			Text.setFont((SaveManager.fileEditMode == 1 ? 1 : 0));
			Text.newText(load, (int) (x + (w * (1. / 3.) + 6) + (w * (1. / 3.) - 12) / 2 - Text.getTextLength(load) * (Main.language ? 8 : 8) / 2.), y + h / 2 - (Main.language ? 8 : 9));
			g.setColor((SaveManager.fileEditMode == 1 ? blue : Color.WHITE));
			g.fillRect((int) (x + (w * (1. / 3.) + 6) + 12 + 2 - Text.getTextLength(save) * (Main.language ? 8 : 8) / 2.), y + h / 2 + (Main.language ? 8 : 9) / 2, (int) (w * (1. / 3.) - 12), 3);
			Text.setFont((SaveManager.fileEditMode == 2 ? 1 : 0));
			Text.newText(delete, (int) (x + (w * (2. / 3.) + 12) + (w * (1. / 3.) - 12) / 2 - Text.getTextLength(delete) * (Main.language ? 8 : 8) / 2.), y + h / 2 - (Main.language ? 8 : 9));
			g.setColor((SaveManager.fileEditMode == 2 ? blue : Color.WHITE));
			g.fillRect((int) (x + (w * (2. / 3.) + 12) + 12 + 2 - Text.getTextLength(save) * (Main.language ? 8 : 8) / 2.), y + h / 2 + (Main.language ? 8 : 9) / 2, (int) (w * (1. / 3.) - 12), 3);
			Text.setFont(0);
		}
		else
		if (drawMode == 1) {
			Utils.drawUIBar(x, y, w, h, (selected ? 0 : 2), g);
			g.drawImage(Main.saveImages[clearStateToImg(clearState)],x + 4,y + 2, null);
			// The coin count is right-aligned to the slot edge, with the starcoin icon just left
			// of it. Example: 12 coins gives "x12", starting at x + w - 24.
			String txt = "x" + numCoins;
			String txt2 = (maxed ? "ALL CLEAR!" : (cleared ? "CLEAR!" : ""));
			if (current) {
				String txt3 = Main.language ? "<PLAYING>" : "<プレイちゅう>";
				Text.newText(txt3,x + 38, y + 4 + (Main.language ? 8 : 9));
			}
			Text.newText(txt, (int) (x + w - Text.getTextLength(txt) * (Main.language ? 8 : 8)), y + 4);
			g.drawImage(Main.starcoin[0], (int) (x + w - Text.getTextLength(txt) * (Main.language ? 8 : 8) - Main.starcoin[0].getWidth()), y, null);
			Text.setFont(1);
			Text.newText(txt2, (int) (x + w - Text.getTextLength(txt2) * (Main.language ? 8 : 8)), y + 4 + 8);
			Text.setFont(0);
			Text.newText(lastPlayedTime, (int) (x + w - Text.getTextLength(lastPlayedTime) * (Main.language ? 8 : 8)), y + h - 4 - (Main.language ? 8 : 9));
			Text.newText(Utils.getLocationName(worldLocation), x + 38, y + 4);
			
			// Draws up to three stars: one for a cleared game, one for 30 or more coins and one
			// when Utils.fileIsMax holds.
			if (cleared)
				g.drawImage(Main.star, x + 4, y - 4, null);
			if (numCoins >= 30)
				g.drawImage(Main.star, x + 14, y - 4, null);
			if (Utils.fileIsMax(numCoins, numStamps, numHacks))
				g.drawImage(Main.star, x + 24, y - 4, null);
		}
		else
		if (drawMode == 2) {
			drawEmptySlot(g, x, y, w, h, selected);
		}
		else
		if (drawMode == 3) {
			Utils.drawUIBar(x, y, w, h, (selected ? 0 : 2), g);
			g.drawImage(Main.saveImages[5],x + 4,y + 2, null);
			String corrupted = Main.language ? "CORRUPTED" : "もじばけ";
			Text.newText(corrupted,x + 38, y + h / 2 - (Main.language ? 8 : 9) / 2);
		}
	}

	/**
	 * Static, so an empty slot can be drawn without a SaveSlot instance; it uses save image 6.
	 */
	static void drawEmptySlot(Graphics2D g, int x, int y, int w, int h, boolean selected) {
		Utils.drawUIBar(x,y,w,h,(selected ? 0 : 2), g);
		g.drawImage(Main.saveImages[6],x + 4,y+2, null);
		String corrupted = Main.language ? "NEW GAME" : "はじめから";
		Text.newText(corrupted,x + 38, y + h/2 - (Main.language ? 8 : 9) / 2);
	}
}
