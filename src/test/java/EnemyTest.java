import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** Enemies walking and turning, stomps, knock-outs, hits, death and the respawn. */
public class EnemyTest {
	@After
	public void letGo() {
		TestWorld.releaseKeys();
	}

	@Test
	public void walkersTurnAtWallsAndRedShellTurtlesAtLedges() {
		new TestWorld(100, 30).fill(45, 26, 45, 27, TileID.BASIC_ROCK).fill(60, 22, 70, 22, TileID.BASIC_ROCK)
			.entity(1, "0", 36 * 16, TestWorld.stand(28) + 16).entity(3, "0", 64 * 16, TestWorld.stand(22) + 8).load("walk", 5, 28);
		Entity walker = TestWorld.find(1), turtle = TestWorld.find(3);
		assertTrue(walker.dir && turtle.dir);
		Game.waitFor(() -> !walker.dir && !turtle.dir, 15000);
		assertTrue(walker.x < 45 * 16 - 15);
		assertEquals(TestWorld.stand(22) + 8, turtle.y, 1);
		assertTrue(turtle.x < 70 * 16);
	}

	@Test
	public void aStompSquashesAWalkerForACoin() {
		new TestWorld(60, 30).entity(1, "0", 2 * 16, TestWorld.stand(28) + 16).load("stomp", 12, 28);
		Entity walker = TestWorld.find(1);
		// jump as it comes near, to come down on it
		Game.waitFor(() -> walker.x >= Player.x - 28, 10000);
		Game.hold(VK_Z, 150);
		Game.waitFor(() -> walker.ai[1] > 0, 2000);
		assertEquals(3, Player.hp);
		Game.waitFor(() -> walker.toBeKilled, 3000);
		assertEquals(1, Player.coins);
	}

	@Test
	public void aThrownShellHackKnocksAWalkerOut() {
		new TestWorld(60, 30).entity(1, "0", 20 * 16, TestWorld.stand(28) + 16).load("knockout", 5, 28);
		Entity walker = TestWorld.find(1);
		TestWorld.paused(() -> {
			Player.cap_currentHack = 1;
			Player.dir = false;
		});
		Game.tap(VK_X);
		Game.waitFor(() -> walker.toBeKilled, 3000);
		assertEquals(0, walker.ai[1], 0);
		assertEquals(0, Player.coins);
	}

	@Test
	public void aBrickBrokenFromBelowSparesAWalkerUnderTheFloor() {
		// the walker paces a one-tile pocket under the player's floor, below the brick
		new TestWorld(30, 34).fill(0, 28, 29, 28, TileID.BASIC_ROCK).fill(4, 29, 4, 31, TileID.BASIC_ROCK).fill(6, 29, 6, 31, TileID.BASIC_ROCK)
			.tile(5, 24, TileID.BRICK_BLOCK, "0").entity(1, "0", 5 * 16, TestWorld.stand(32) + 16).load("brick", 5, 28);
		Entity walker = TestWorld.find(1);
		Game.tap(VK_Z);
		Game.waitFor(() -> Utils.getTile(Utils.cC(5 * 16, 24 * 16)) == null, 3000);
		Game.sleep(200);
		assertFalse(walker.toBeKilled);
	}

	@Test
	public void hitsTakeHpAndTheLastOneEndsInARespawnAtTheCheckpoint() {
		// a walker comes from the left, passes the player and turns at the wall to come back
		new TestWorld(60, 30).tile(8, 27, TileID.CHECKPOINT, "3").fill(20, 26, 20, 27, TileID.BASIC_ROCK)
			.entity(1, "0", 1 * 16, TestWorld.stand(28) + 16).load("hit", 5, 28);
		TestWorld.paused(() -> Player.coins = 15);
		Game.hold(VK_RIGHT, 500);
		Game.waitFor(() -> Player.recentCheckpointX == 8 * 16, 2000);
		assertEquals(TestWorld.stand(28), Player.recentCheckpointY);
		Game.waitFor(() -> Player.hp == 2, 15000);
		assertTrue(Player.invincibilityFrames > 100);
		// the HUD's hearts come over the player's head, then go back to their corner
		assertEquals(Player.x - Main.scrx + 17, Main.hpx, 10);
		Game.waitFor(() -> Player.invincibilityFrames == 0, 5000);
		assertEquals(2, Player.hp);
		assertEquals(Main.windowWidth - 36, Main.hpx);
		TestWorld.paused(() -> Player.hp = 1);
		Game.waitFor(() -> Main.deathSceneTimer > 0, 15000);
		Game.waitFor(() -> Main.deathSceneTimer < 360, 5000);
		assertEquals(8 * 16, Player.x, 0);
		assertEquals(3, Player.hp);
		Game.waitFor(() -> Main.deathSceneTimer == 0, 10000);
		assertEquals(5, Player.coins);
		assertEquals("hit", Main.worldName);
		assertFalse(Game.errors.toString(), Game.errors.toString().contains("Exception"));
	}

	@Test
	public void damageRules() {
		new TestWorld(40, 30).load("rules", 5, 28);
		TestWorld.paused(() -> {
			Player.deathCause = 0;
			assertFalse(Player.damagePlayer(0, false));
			assertTrue(Player.damagePlayer(1, false));
			assertEquals(2, Player.hp);
			// invincible after the hit, though healing still works, up to 3
			assertFalse(Player.damagePlayer(1, false));
			assertTrue(Player.damagePlayer(-5, false));
			assertEquals(3, Player.hp);
			// the life-up heart holds 6 and is lost when back at 3
			Player.lifeUpHeart = true;
			Player.hp = 6;
			Player.invincibilityFrames = 0;
			Player.damagePlayer(3, false);
			assertEquals(3, Player.hp);
			assertFalse(Player.lifeUpHeart);
			// more than 6 always kills
			Player.invincibilityFrames = 0;
			assertTrue(Player.damagePlayer(9, false));
			assertEquals(540, Main.deathSceneTimer);
			Main.deathSceneTimer = 0;
		});
	}
}
