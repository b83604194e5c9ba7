/*
 * Drives the title menu's options with simulated key presses and checks each setting in the game's
 * static fields, the audio library's global volume, the canvas size and the preferences file. The
 * methods run in name order because they share state. The class setup writes one set of
 * preferences, puts other values back in memory and opens the menu, so a_ expects the earlier
 * values to be read at start. b_ and c_ change settings that later tests rely on, and d_ turns the
 * preferences path into a folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The settings on the title menu, kept in preferences.json. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest {
	/**
	 * Z confirms menu choices until c_ rebinds that action to Q.
	 */
	static final int Z = KeyEvent.VK_Z;

	static Component canvas() {
		// The first child of the game panel, whose width and height the aspect ratio and
		// fullscreen checks measure.
		return Game.panel().getComponent(0);
	}

	/** The volume the game set on the audio library. */
	static double globalVolume() {
		try {
			// globalVolume is a static, non-public field of TinySound, so it is read by reflection
			// with a null target.
			java.lang.reflect.Field f = kuusisto.tinysound.TinySound.class.getDeclaredField("globalVolume");
			f.setAccessible(true);
			return f.getDouble(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses Z on options row i. */
	static void choose(int i, java.util.function.BooleanSupplier done) {
		// Moves the cursor to row i, then holds Z until done reports that the option took effect.
		SaveTest.row(i);
		MenuTest.press(Z, done);
	}

	@BeforeClass
	public static void previousSession() {
		MenuTest.clean();
		// Preferences as an earlier session wrote them, then the defaults back in memory.
		Main.aspectRatio = 5;
		Main.language = false;
		Main.masterVolume = 1;
		Main.tapSpeed = 30;
		Main.showFrames = true;
		Main.autosaveOn = false;
		Controls.keyBindings[6] = KeyEvent.VK_V;
		// These values reach only the file: memory is reset below, so a_ can see them only if they
		// are read back.
		SaveManager.writeToPrefs("");
		Main.aspectRatio = 2;
		Main.language = true;
		Main.masterVolume = 3;
		Main.tapSpeed = 15;
		Main.showFrames = false;
		Main.autosaveOn = true;
		Controls.keyBindings[6] = KeyEvent.VK_C;
		// a_ expects the session opened here to carry the values written above.
		MenuTest.open();
	}

	@AfterClass
	public static void forget() {
		MenuTest.clean();
	}

	@Test
	public void a_thePreviousSessionsSettingsHoldAtStart() throws Exception {
		assertEquals(5, Main.aspectRatio);
		// Aspect ratio 5 gives a canvas 640 wide.
		Game.waitFor(() -> canvas().getWidth() == 640, 5000);
		assertEquals(30, Main.tapSpeed);
		assertTrue(Main.showFrames);
		assertFalse(Main.autosaveOn);
		// Master volume 1 was written, and it sets the library's global volume to 0.25.
		assertEquals(0.25, globalVolume(), 0);
		// keyBindings[6] was written as V, so V now drives the action that sets CPressed.
		Game.key(KeyEvent.VK_V, true);
		assertTrue(Main.CPressed);
		Game.key(KeyEvent.VK_V, false);
		// Japanese menus.
		MenuTest.select(1);
		MenuTest.press(Z, () -> MenuManager.checkMenuOpen);
		// Language false, as written, shows this menu text in Japanese.
		assertEquals("あたらしいセーブをはじめる？", MenuManager.checkMenuMessage);
		MenuTest.press(Z, () -> !MenuManager.checkMenuOpen);
	}

	@Test
	public void b_eachOptionChangesWhatItNamesAndIsWritten() throws Exception {
		// Menu item 3 opens the options submenu.
		MenuTest.select(3);
		MenuTest.press(Z, () -> MenuManager.inSubMenu);
		// Music must be audible here, or turning it off below would prove nothing.
		assertTrue(SoundManager.title.playing() && SoundManager.title.getVolume() > 0);
		choose(0, () -> !Main.musicOn);
		Game.waitFor(() -> SoundManager.title.getVolume() == 0, 5000);
		// Master volume goes from 1 to 2, and the global volume follows from 0.25 to 0.5.
		choose(1, () -> Main.masterVolume == 2);
		Game.waitFor(() -> globalVolume() == 0.5, 5000);
		choose(2, () -> Main.language);
		choose(3, () -> Main.tapSpeed == 60);
		choose(4, () -> Main.fullscreen);
		Game.waitFor(() -> canvas().getHeight() > 480, 5000);
		// Z on the same row turns fullscreen back off, and the canvas returns to 480 high.
		MenuTest.press(Z, () -> !Main.fullscreen);
		Game.waitFor(() -> canvas().getHeight() == 480, 5000);
		choose(5, () -> Main.aspectRatio == 0);
		// Aspect ratio 0 gives a canvas 512 wide, against 640 for 5.
		Game.waitFor(() -> canvas().getWidth() == 512, 5000);
		choose(6, () -> Main.autosaveOn);
		choose(7, () -> !Main.showFrames);
		// Leaving the options writes them; the next start reads them back.
		MenuTest.press(KeyEvent.VK_X, () -> !MenuManager.inSubMenu);
		// Every field is set away from what was chosen, so each assertion below can only pass if
		// readPrefs restores it from the file.
		Main.musicOn = true;
		Main.masterVolume = 3;
		Main.language = false;
		Main.tapSpeed = 15;
		Main.aspectRatio = 2;
		Main.autosaveOn = false;
		Main.showFrames = true;
		SaveManager.readPrefs("preferences.json");
		assertFalse(Main.musicOn);
		assertEquals(2, Main.masterVolume);
		assertTrue(Main.language);
		assertEquals(60, Main.tapSpeed);
		assertEquals(0, Main.aspectRatio);
		assertTrue(Main.autosaveOn);
		assertFalse(Main.showFrames);
	}

	@Test
	public void c_aKeyIsRebound() {
		MenuTest.select(3);
		MenuTest.press(Z, () -> MenuManager.inSubMenu);
		// The rebind index starts at 5 for jump, which is stored in keyBindings[4].
		choose(12, () -> MenuManager.keybindIndex == 5); // jump
		Game.pressOnCanvas(KeyEvent.VK_X); // bound to throw: refused
		// The refused key leaves both the index and the binding as they were.
		assertEquals(5, MenuManager.keybindIndex);
		assertEquals(KeyEvent.VK_Z, Controls.keyBindings[4]);
		Game.pressOnCanvas(KeyEvent.VK_Q);
		// An accepted key ends rebinding, and the index drops to 0.
		assertEquals(0, MenuManager.keybindIndex);
		assertEquals(KeyEvent.VK_Q, Controls.keyBindings[4]);
		MenuTest.press(KeyEvent.VK_X, () -> !MenuManager.inSubMenu);
		// Q now chooses, Z no longer does.
		Game.tap(Z);
		// Gives the menu time to react to Z; it stays shut because Z is no longer bound to
		// confirm.
		Game.sleep(300);
		assertFalse(MenuManager.inSubMenu);
		MenuTest.press(KeyEvent.VK_Q, () -> MenuManager.inSubMenu);
		// The binding is reset in memory so that only the written file can bring Q back.
		Controls.keyBindings[4] = KeyEvent.VK_Z;
		SaveManager.readPrefs("preferences.json");
		assertEquals(KeyEvent.VK_Q, Controls.keyBindings[4]);
	}

	@Test
	public void d_settingsThatCannotBeWrittenFallBackToTheDefaults() {
		// a folder stands where the preferences file is written
		File prefs = new File("preferences.json");
		// Deleting the file first lets mkdir create a folder under the same name.
		prefs.delete();
		prefs.mkdir();
		MenuTest.select(3);
		// Q confirms, since c_ left it bound to that action.
		MenuTest.press(KeyEvent.VK_Q, () -> MenuManager.inSubMenu);
		MenuTest.press(KeyEvent.VK_X, () -> !MenuManager.inSubMenu);
		// The failed write leaves the defaults set in the class setup: Z for index 4 and a tap
		// speed of 15.
		assertEquals(KeyEvent.VK_Z, Controls.keyBindings[4]);
		assertEquals(15, Main.tapSpeed);
		// and the game goes on
		int scroll = MenuManager.bannerScroll;
		// The banner keeps scrolling, so the game loop still runs after the failed write.
		Game.waitFor(() -> MenuManager.bannerScroll > scroll, 2000);
		// The folder is empty, so delete removes it and later runs can write the file again.
		prefs.delete();
	}
}
