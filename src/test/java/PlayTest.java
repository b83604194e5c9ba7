import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** Moving in a level, played with the keys in a small world of its own. */
public class PlayTest {
	/** A floor with a wall at column 40, a vine at column 60 and water on the floor at 80 to 90. */
	static void load() {
		new TestWorld(120, 30).fill(40, 10, 40, 27, TileID.BASIC_ROCK).fill(60, 12, 60, 27, TileID.VINE)
			.fill(80, 27, 90, 27, TileID.WATER).load("moves", 5, 28);
	}

	@After
	public void letGo() {
		TestWorld.releaseKeys();
	}

	static void place(int c) {
		TestWorld.paused(() -> Player.x = c * 16);
		Game.sleep(100);
	}

	/** Presses Z for a jump and waits until the player has left the ground and landed again. */
	static void jump() {
		Game.key(VK_Z, true);
		Game.waitFor(() -> !Player.onGround, 2000);
		Game.key(VK_Z, false);
		Game.waitFor(() -> Player.onGround, 3000);
	}

	@Test
	public void runsJumpsToATripleJumpWithTheCameraFollowing() {
		load();
		Game.key(VK_RIGHT, true);
		Game.waitFor(() -> Player.x > 450, 5000);
		assertEquals(1.75, Player.xv, 0.01);
		assertEquals(Player.x + 8 - Main.windowWidth / 2, Main.scrx, 4);
		jump();
		jump();
		Game.key(VK_Z, true);
		Game.waitFor(() -> !Player.onGround, 2000);
		assertTrue(Player.tripleJumping);
		assertEquals(3, Player.repeatJumpType);
		Game.key(VK_Z, false);
		Game.key(VK_RIGHT, false);
	}

	@Test
	public void crouchesRollsLongJumpsAndBackflips() {
		load();
		Game.key(VK_DOWN, true);
		Game.waitFor(() -> Player.crouching, 1000);
		Game.tap(VK_X);
		assertTrue(Player.rolling);
		assertTrue(Math.abs(Player.xv) > 3);
		Game.key(VK_DOWN, false);
		Game.waitFor(() -> !Player.rolling && Player.onGround && Math.abs(Player.xv) < 0.01, 5000);

		place(5);
		Game.key(VK_RIGHT, true);
		Game.sleep(500);
		Game.key(VK_DOWN, true);
		Game.key(VK_Z, true);
		Game.waitFor(() -> Player.longJumping, 1000);
		Game.sleep(100);
		assertTrue(Player.xv > 3);
		TestWorld.releaseKeys();
		Game.waitFor(() -> Player.onGround && !Player.rolling && Math.abs(Player.xv) < 0.01, 5000);

		// a backflip is crouch, away from the facing, and jump; it goes backwards
		assertFalse(Player.dir);
		Game.key(VK_DOWN, true);
		Game.sleep(100);
		Game.key(VK_LEFT, true);
		Game.tap(VK_Z);
		Game.key(VK_LEFT, false);
		Game.key(VK_DOWN, false);
		assertTrue(Player.backflip);
		assertTrue(Player.yv < -3);
		assertTrue(Player.xv < 0);
	}

	@Test
	public void hipDropsDivesWallSlidesAndWallJumps() {
		load();
		Game.tap(VK_Z);
		Game.tap(VK_DOWN);
		assertTrue(Player.hipDrop > 0);
		Game.waitFor(() -> Player.onGround && Player.hipDropJumpTimer > 0, 2000);
		Game.waitFor(() -> Player.hipDrop == 0, 2000);

		// a dive comes out of the hip drop's first moments in the air
		Game.tap(VK_Z);
		Game.key(VK_DOWN, true);
		Game.waitFor(() -> Player.hipDrop > 0, 1000);
		Game.key(VK_DOWN, false);
		Game.tap(VK_X);
		assertTrue(Player.diving);
		assertTrue(Math.abs(Player.xv) > 5);
		Game.waitFor(() -> Player.onGround && !Player.diving, 3000);

		place(37);
		Game.key(VK_RIGHT, true);
		Game.key(VK_Z, true);
		Game.waitFor(() -> Player.sliding, 3000);
		Game.key(VK_Z, false);
		Game.sleep(100);
		Game.key(VK_Z, true);
		Game.waitFor(() -> Player.wallJumped, 1000);
		assertTrue(Player.xv < -3);
		assertTrue(Player.yv < 0);
	}

	@Test
	public void climbsAVineAndWadesThroughWater() {
		load();
		place(60);
		Game.key(VK_UP, true);
		Game.tap(VK_Z);
		Game.waitFor(() -> Player.climbing, 2000);
		double y = Player.y;
		Game.sleep(500);
		Game.key(VK_UP, false);
		assertTrue(Player.y < y - 30);
		Game.tap(VK_Z);
		assertFalse(Player.climbing);
		Game.waitFor(() -> Player.onGround, 3000);

		place(78);
		Game.key(VK_RIGHT, true);
		Game.waitFor(() -> Player.inLiquid == 4, 3000);
		Game.key(VK_RIGHT, false);
		assertEquals(300, Player.soakedTimer, 2);
		assertFalse(Game.errors.toString(), Game.errors.toString().contains("Exception"));
	}
}
