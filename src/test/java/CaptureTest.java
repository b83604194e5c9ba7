import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** Throwing the cap, holding it, homing onto an enemy, capturing its hack and letting it go. */
public class CaptureTest {
	@After
	public void letGo() {
		TestWorld.releaseKeys();
	}

	/** Faces right with a short press. */
	static void faceRight() {
		Game.tap(VK_RIGHT);
		Game.waitFor(() -> !Player.dir && Math.abs(Player.xv) < 0.01, 2000);
	}

	/** Presses X on the captured entity, once for each press it needs, until its hack is taken. */
	static void takeHack() {
		for (int i = 0; i < 4 && Player.cap_hacking; i++) {
			Game.waitFor(() -> Player.cap_hackShake == 0, 1000);
			Game.tap(VK_X);
		}
	}

	@Test
	public void theCapHoversWhileXIsHeldAndComesBack() {
		new TestWorld(60, 30).load("capthrow", 5, 28);
		faceRight();
		Game.key(VK_X, true);
		Game.waitFor(() -> Player.cap_thrown, 1000);
		Game.sleep(1200);
		assertTrue(Player.cap_thrown);
		assertTrue(Player.cap_framesHeld > 30);
		assertTrue(Player.cap_x > Player.x + 60);
		Game.key(VK_X, false);
		Game.waitFor(() -> !Player.cap_thrown, 3000);
	}

	@Test
	public void capturesAShellTurtleThrowsItsHackAndDropsIt() {
		new TestWorld(60, 30).entity(3, "0", 12 * 16, TestWorld.stand(28) + 8).load("capture", 5, 28);
		int hack = new Entity(3, 0, 0).hackID;
		faceRight();
		Game.tap(VK_X);
		Game.tap(VK_X);
		Game.waitFor(() -> Player.cap_hacking, 2000);
		assertTrue(TestWorld.find(3).underHack);
		takeHack();
		assertEquals(hack, Player.cap_currentHack);
		assertNull(TestWorld.find(3));
		Game.waitFor(() -> !Player.cap_thrown, 5000);
		Game.sleep(300);

		// the hack's throw flies at its HackID speed
		Game.tap(VK_X);
		Game.waitFor(() -> Player.cap_thrown, 1000);
		assertEquals(HackID.speeds[hack], Math.abs(Player.cap_xv), 0.01);
		Game.waitFor(() -> !Player.cap_thrown, 5000);

		// crouch and C drop it
		Game.key(VK_DOWN, true);
		Game.sleep(200);
		Game.tap(VK_C);
		assertEquals(0, Player.cap_currentHack);
	}

	@Test
	public void aHatThiefTakesTheCrownHackAndLetsItGoToBeCapturedAgain() {
		new TestWorld(60, 30).entity(38, "0", 12 * 16, TestWorld.stand(28) + 8).load("thief", 5, 28);
		TestWorld.paused(() -> Player.cap_currentHack = 12);
		// it comes only while the player looks away
		Game.tap(VK_LEFT);
		Game.waitFor(() -> Player.cap_currentHack == 0, 5000);
		Game.waitFor(() -> TestWorld.find(38) == null, 8000);
		Entity back = TestWorld.find(HackID.hacksToEntities[12]);
		assertTrue(back.bipCaptured);
		assertEquals(12, back.hackID);
		Game.waitFor(() -> back.onGround, 3000);

		TestWorld.paused(() -> Player.x = back.x - 110);
		faceRight();
		Game.tap(VK_X);
		Game.tap(VK_X);
		Game.waitFor(() -> back.underHack, 2000);
		takeHack();
		assertEquals(12, Player.cap_currentHack);
		assertFalse(Game.errors.toString(), Game.errors.toString().contains("Exception"));
	}
}
