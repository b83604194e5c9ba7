import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** The title menu, and quitting from it and from the pause menu. */
public class MenuTest {

	/** Starts the game with no preferences and no saves, up to the title menu. */
	static void title() {
		clean();
		open();
	}

	/** Removes the preferences and saves left by an earlier test class (surefire runs all in one folder). */
	static void clean() {
		delete(new File("preferences.json"));
		delete(new File(SaveManager.DEFAULT_SAVE_FOLDER_NAME));
	}

	/** Starts the game and waits until the title menu takes input. */
	static void open() {
		Game.start();
		// The startup window has the same title as the game's window; wait until it is gone.
		Game.waitFor(() -> Game.panel() != null && !(Game.panel() instanceof StartupWindow), 60000);
		Game.toTitle();
		Game.waitFor(() -> Main.startScreenTimer >= 800, 30000);
	}

	static void delete(File f) {
		File[] in = f.listFiles();
		if (in != null) for (File c : in) delete(c);
		f.delete();
	}

	/** Taps a key until done holds; a tap the game missed between two frames is repeated. */
	static void press(int key, BooleanSupplier done) {
		for (int i = 0; i < 5 && !done.getAsBoolean(); i++) {
			Game.tap(key);
			try {
				Game.waitFor(done, 1000);
			} catch (AssertionError e) {
			}
		}
		assertTrue(done.getAsBoolean());
	}

	/** Moves the title menu cursor to item i. */
	static void select(int i) {
		while (MenuManager.mainMenuSelectedItem != i) {
			int from = MenuManager.mainMenuSelectedItem;
			press(from < i ? KeyEvent.VK_DOWN : KeyEvent.VK_UP, () -> MenuManager.mainMenuSelectedItem != from);
		}
	}

	@Test
	public void titleMenu() throws Exception {
		title();
		// No last save: Continue is not offered and the cursor cannot reach it.
		assertEquals(1, MenuManager.mainMenuSelectedItem);
		Game.tap(KeyEvent.VK_UP);
		Game.sleep(300);
		assertEquals(1, MenuManager.mainMenuSelectedItem);

		// Data management lists the .sav files of the save folder, between the header and the
		// new-file row; one that cannot be read shows as corrupted.
		Files.write(new File(SaveManager.savesPath, "old.sav").toPath(), "o2d:not a save".getBytes());
		Files.write(new File(SaveManager.savesPath, "notes.txt").toPath(), "o2d:".getBytes());
		select(2);
		press(KeyEvent.VK_Z, () -> MenuManager.inSubMenu);
		assertEquals(3, MenuManager.saveslots.size());
		assertEquals("old.sav", MenuManager.saveslots.get(1).filename);
		assertEquals(3, MenuManager.saveslots.get(1).drawMode);
		press(KeyEvent.VK_X, () -> !MenuManager.inSubMenu);

		// That file as the last save (the list is read again): Continue is offered, but loads nothing.
		Main.lastSavePath = MenuManager.saveslots.get(1).filenameFull;
		press(KeyEvent.VK_Z, () -> MenuManager.inSubMenu);
		press(KeyEvent.VK_X, () -> !MenuManager.inSubMenu);
		select(0);
		Game.tap(KeyEvent.VK_Z);
		Game.sleep(500);
		assertEquals(0, Main.loadFileTimer);
		assertEquals("main_menu", Main.updateMode);
		int frame = MenuManager.bannerScroll;
		Game.waitFor(() -> MenuManager.bannerScroll > frame, 2000); // still running

		// New game asks first: "Not now" (preselected) keeps the title, "Start!" starts the intro.
		select(1);
		press(KeyEvent.VK_Z, () -> MenuManager.checkMenuOpen);
		assertEquals("Start a new save file?", MenuManager.checkMenuMessage);
		press(KeyEvent.VK_Z, () -> !MenuManager.checkMenuOpen);
		assertEquals(0, Main.introCutscene);
		press(KeyEvent.VK_Z, () -> MenuManager.checkMenuOpen);
		press(KeyEvent.VK_LEFT, () -> MenuManager.checkMenuSelectedOption);
		press(KeyEvent.VK_Z, () -> Main.introCutscene > 0);
		assertEquals("", Main.lastSavePath);
		Game.waitFor(() -> Main.updateMode.equals("normal") && "introscene".equals(Main.worldName), 20000);
	}

	/** Runs the game in a new JVM, quits it through a menu and returns the exit status. */
	static int quit(String how, File dir) throws Exception {
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, "MenuTest", how)
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
		boolean ended = p.waitFor(180, TimeUnit.SECONDS);
		p.destroyForcibly();
		assertTrue("the game did not end", ended);
		return p.exitValue();
	}

	/** The quitting game in the new JVM; ends with status 2 if quitting did not end it. */
	public static void main(String[] args) {
		try {
			title();
			if (args[0].equals("title")) {
				select(4);
			} else {
				// A level as the game loads one, with the player in it.
				SaveManager.loadWorld("cascademain", true);
				Player.x = 200;
				Player.y = 300;
				SaveTest.pauseItem(4);
			}
			for (int i = 0; i < 10; i++) {
				Game.tap(KeyEvent.VK_Z);
				Game.sleep(2000);
			}
		} finally {
			System.exit(2);
		}
	}

	@Test
	public void exitOnTheTitleMenuEndsTheGame() throws Exception {
		File dir = Files.createTempDirectory("quit").toFile();
		assertEquals(0, quit("title", dir));
		delete(dir);
	}

	@Test
	public void saveAndExitInThePauseMenuSavesThenEndsTheGame() throws Exception {
		File dir = Files.createTempDirectory("quit").toFile();
		assertEquals(0, quit("pause", dir));
		assertTrue(new File(dir, SaveManager.DEFAULT_SAVE_FOLDER_NAME + "/save1.sav").isFile());
		delete(dir);
	}
}
