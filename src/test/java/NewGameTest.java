/*
 * Plays a new game from the title menu with real key taps: the confirm check, the intro with its Z
 * skips, and then the cascade. It ends by checking where the player lands and the state the first
 * checkpoint leaves. Any exception the game printed to System.err fails the test.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** A new game from the title menu through the intro into the cascade. */
public class NewGameTest {
	@After
	public void letGo() {
		TestWorld.releaseKeys();
	}

	@Test
	public void aNewGamePlaysTheIntroAndLandsAtTheFirstCheckpoint() {
		TestWorld.start();
		Game.toTitle();
		Game.waitFor(() -> Main.startScreenTimer >= 800, 20000);
		// with no save to continue, the cursor starts on "New save"
		assertEquals(1, MenuManager.mainMenuSelectedItem);
		Game.tap(VK_Z);
		assertTrue(MenuManager.checkMenuOpen);
		// "Not now" is preselected in the check, so Left moves to "Start!" before Z.
		Game.tap(VK_LEFT);
		Game.tap(VK_Z);
		Game.waitFor(() -> Main.worldName.equals("introscene") && Main.updateMode.equals("normal"), 10000);
		assertTrue(Main.introCutscene > 1210);
		Game.waitFor(() -> Main.introCutscene < 1700, 5000);
		Game.tap(VK_Z);
		// introCutscene counts down, and a Z pressed above 1210 cuts it to 1210 or below.
		assertTrue(Main.introCutscene <= 1210);
		Game.waitFor(() -> Main.introCutscene < 1100, 5000);
		Game.tap(VK_Z);
		// The second Z, pressed once the timer is below 1100, moves the game to the cascade.
		Game.waitFor(() -> Main.worldName.equals("cascade"), 5000);
		assertTrue(Main.introCutscene > 100);
		Game.waitFor(() -> Main.introCutscene == 0, 10000);
		Game.sleep(1000);
		assertTrue(Player.onGround);
		// x is allowed one tile (16 pixels) of slack, while y must match within a pixel.
		assertEquals(1446, Player.x, 16);
		assertEquals(2016, Player.y, 1);
		// standing on the first checkpoint, which it took
		Tile checkpoint = Utils.getTile(Utils.cC(1440, 2032));
		assertEquals(TileID.CHECKPOINT, checkpoint.type);
		assertTrue(Player.hitbox.intersects(checkpoint.rect));
		// The checkpoint's meta, read as a number, is its index in collectedCheckpoints.
		assertTrue(Player.collectedCheckpoints[Integer.parseInt(checkpoint.meta)]);
		assertEquals("cascade", Player.recentCheckpointWorld);
		assertEquals(1440, Player.recentCheckpointX);
		assertEquals(2016, Player.recentCheckpointY);
		assertEquals(3, Player.hp);
		assertFalse(Game.errors.toString(), Game.errors.toString().contains("Exception"));
	}
}
