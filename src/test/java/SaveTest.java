import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Save files and the pause menu: Continue on the title menu, then play in the loaded level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest {
	static final int Z = KeyEvent.VK_Z, X = KeyEvent.VK_X;

	static File save(String name) {
		return new File(SaveManager.savesPath, name);
	}

	static SaveSlot slot(String name) {
		for (SaveSlot s : MenuManager.saveslots)
			if (name.equals(s.filename)) return s;
		return null;
	}

	/** Opens the pause menu and chooses item i; 1 (data management) and 3 (options) open their list. */
	static void pauseItem(int i) {
		MenuTest.press(KeyEvent.VK_ENTER, () -> Main.paused);
		while (MenuManager.pauseMenuSelectedItem != i) {
			int from = MenuManager.pauseMenuSelectedItem;
			MenuTest.press(from < i ? KeyEvent.VK_DOWN : KeyEvent.VK_UP, () -> MenuManager.pauseMenuSelectedItem != from);
		}
		if (i == 1 || i == 3) MenuTest.press(Z, () -> MenuManager.inSubMenu);
	}

	static void row(int i) {
		while (MenuManager.subMenuSelectedItem != i) {
			int from = MenuManager.subMenuSelectedItem;
			MenuTest.press(from < i ? KeyEvent.VK_DOWN : KeyEvent.VK_UP, () -> MenuManager.subMenuSelectedItem != from);
		}
	}

	/** Data management: picks save, load or delete on the header row, then the row of file (null: the new-file row). */
	static void fileRow(int mode, String file) {
		row(0);
		while (SaveManager.fileEditMode != mode) {
			int from = SaveManager.fileEditMode;
			MenuTest.press(KeyEvent.VK_RIGHT, () -> SaveManager.fileEditMode != from);
		}
		int i = MenuManager.saveslots.size() - 1;
		if (file != null) i = MenuManager.saveslots.indexOf(slot(file));
		row(i);
	}

	/** Answers the open yes/no check with its first option. */
	static void confirm() {
		MenuTest.press(KeyEvent.VK_LEFT, () -> MenuManager.checkMenuSelectedOption);
		MenuTest.press(Z, () -> !MenuManager.checkMenuOpen);
	}

	/** New save on the title menu, confirmed, with the intro skipped by Z into the first level. */
	static void newGame() {
		MenuTest.select(1);
		MenuTest.press(Z, () -> MenuManager.checkMenuOpen);
		confirm();
		Game.waitFor(() -> {
			Game.tap(Z); // skips the intro
			return Main.introCutscene <= 0 && Main.updateMode.equals("normal");
		}, 60000);
	}

	static void resume() {
		if (MenuManager.inSubMenu) MenuTest.press(X, () -> !MenuManager.inSubMenu);
		MenuTest.press(KeyEvent.VK_ENTER, () -> !Main.paused);
	}

	@BeforeClass
	public static void savedGame() {
		MenuTest.title();
		// A game saved in an earlier session.
		Player.recentCheckpointWorld = "cascademain";
		Player.recentCheckpointX = 200;
		Player.recentCheckpointY = 300;
		Player.coins = 42;
		Player.hp = 2;
		Player.collectedCoins[5] = true;
		Player.collectedStamps[7] = true;
		assertTrue(SaveManager.saveFile(SaveManager.savesPath, false, true));
		Player.coins = 0;
		Player.hp = 3;
		Player.collectedCoins[5] = false;
		Player.collectedStamps[7] = false;
		// The title menu reads the save folder again when data management opens.
		MenuTest.select(2);
		MenuTest.press(Z, () -> MenuManager.inSubMenu);
		MenuTest.press(X, () -> !MenuManager.inSubMenu);
	}

	@Test
	public void a_continueLoadsTheSavedGameBack() {
		MenuTest.select(0);
		MenuTest.press(Z, () -> Main.loadFileTimer > 0);
		Game.waitFor(() -> Main.updateMode.equals("normal") && Main.loadFileTimer == 0, 10000);
		assertEquals("cascademain", Main.worldName);
		assertEquals(200, Player.x, 0);
		assertEquals(42, Player.coins);
		assertEquals(2, Player.hp);
		assertTrue(Player.collectedCoins[5]);
		assertTrue(Player.collectedStamps[7]);
		assertEquals(save("save1.sav").getAbsolutePath(), Main.lastSavePath);
	}

	@Test
	public void b_pauseMenu() {
		// Enter pauses the game; Continue resumes it.
		MenuTest.press(KeyEvent.VK_ENTER, () -> Main.paused);
		long time = Main.gameTime;
		Game.sleep(300);
		assertEquals(time, Main.gameTime);
		MenuTest.press(Z, () -> !Main.paused);

		// Save writes over the file that was loaded.
		Player.collectedCoins[6] = true;
		save("save1.sav").setLastModified(0);
		pauseItem(2);
		MenuTest.press(Z, () -> save("save1.sav").lastModified() > 0);
		assertEquals(1, save("").list().length);

		// Options: a setting changed here is written to the preferences on leaving.
		pauseItem(3);
		boolean music = Main.musicOn;
		MenuTest.press(Z, () -> Main.musicOn != music);
		MenuTest.press(X, () -> !MenuManager.inSubMenu);
		Main.musicOn = music;
		SaveManager.readPrefs("preferences.json");
		assertEquals(!music, Main.musicOn);

		// Data management: the new-file row in save mode saves to a new file, which becomes the current one.
		pauseItem(1);
		fileRow(0, null);
		MenuTest.press(Z, () -> save("save2.sav").isFile());
		assertEquals(save("save2.sav").getAbsolutePath(), Main.lastSavePath);
		resume();
	}

	@Test
	public void c_overwriteAndDelete() {
		// Overwriting an existing file asks first, then saves over it.
		Player.collectedCoins[7] = true;
		pauseItem(1);
		fileRow(0, "save1.sav");
		MenuTest.press(Z, () -> MenuManager.checkMenuOpen);
		confirm();
		assertEquals(save("save1.sav").getAbsolutePath(), Main.lastSavePath);
		assertEquals(3, slot("save1.sav").numCoins);

		// The current file cannot be deleted; another one can, after the check.
		fileRow(2, "save1.sav");
		Game.tap(Z);
		Game.sleep(300);
		assertFalse(MenuManager.checkMenuOpen);
		fileRow(2, "save2.sav");
		MenuTest.press(Z, () -> MenuManager.checkMenuOpen);
		confirm();
		assertFalse(save("save2.sav").exists());
		assertEquals(3, MenuManager.saveslots.size());
		resume();
	}

	@Test
	public void d_autosaveWritesWhilePlaying() {
		File f = new File(Main.lastSavePath);
		f.setLastModified(0);
		Main.autosaveOn = false;
		SaveManager.autoSaveCounter = SaveManager.autoSaveTime + 1;
		Game.sleep(500);
		assertEquals(0, f.lastModified());
		Main.autosaveOn = true;
		Game.waitFor(() -> f.lastModified() > 0, 5000);
	}

	@Test
	public void e_anUnreadableSaveIsShownCorruptedAndNotLoaded() throws Exception {
		Files.write(save("bad.sav").toPath(), "o2d:1;2;3;:".getBytes());
		pauseItem(1);
		fileRow(1, "bad.sav");
		assertEquals(3, slot("bad.sav").drawMode);
		Game.tap(Z);
		Game.sleep(300);
		assertEquals(0, Main.loadFileTimer);
		assertTrue(Main.paused);
		resume();
	}

	@Test
	public void f_savingWhenTheSaveFolderIsGoneIsRefusedAndPlayGoesOn() {
		MenuTest.delete(save(""));
		pauseItem(2);
		Game.tap(Z);
		Game.sleep(300);
		resume();
		assertFalse(save("").exists());
	}
}
