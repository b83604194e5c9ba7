/*
 * Builds a TestWorld with a down pipe and a door, moves the player through them by holding keys
 * and waiting on the scene timers, and checks the world name, the beta flag and the player's
 * position. A door in the shipped cascade level is checked too. After each test, all keys are
 * released and the dev option that one test turns on is reset.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** Pipes and doors, inside a level, to a shipped level and, with the dev option, to beta worlds. */
public class WarpTest {
	@After
	public void letGo() {
		TestWorld.releaseKeys();
		// Left on, the option would make later pipes load beta worlds.
		MenuManager.devPipesLoadBetaWorld = false;
	}

	/** A world with a down pipe at columns 10 and 11 whose meta is given, and a door at 30. */
	static void load(String pipe, String door) {
		// The door's two tiles, rows 26 and 27, both point back to tile 30,26 and differ only in
		// their leading 0 or 1.
		new TestWorld(60, 30).tile(10, 26, TileID.WARP_PIPE_GREEN_DOWN, pipe).tile(11, 26, TileID.WARP_PIPE_GREEN_DOWN, pipe)
			.fill(10, 27, 11, 27, TileID.WARP_PIPE_GREEN_BLOCK_VER).tile(30, 26, TileID.DOOR, "0;" + door, 30, 26)
			.tile(30, 27, TileID.DOOR, "1;" + door, 30, 26).load("pipes", 10, 26);
	}

	static void enterPipe() {
		Game.key(VK_DOWN, true);
		// Holding down until the pipe scene starts, then waiting for its timer to return to 0,
		// covers the whole warp.
		Game.waitFor(() -> Main.pipeSceneTimer > 0, 2000);
		Game.key(VK_DOWN, false);
		Game.waitFor(() -> Main.pipeSceneTimer == 0, 5000);
		// the player comes up out of a pipe there and lands
		Game.waitFor(() -> !Player.onGround, 1000);
		Game.waitFor(() -> Player.onGround, 3000);
	}

	@Test
	public void aPipeLeadsOnInTheLevelAndADoorToABetaWorldWithTheDevOption() {
		TestWorld.start();
		// The door's target world is written first, so it exists when the door loads it.
		new TestWorld(40, 30).write("other");
		load("0;pipes;400;400;1", "other;64;400");
		MenuManager.devPipesLoadBetaWorld = true;
		enterPipe();
		assertEquals("pipes", Main.worldName);
		// The player comes out 8 pixels right of the pipe's target x: 400 becomes 408.
		assertEquals(408, Player.x, 0);
		// The player falls from y 400 onto the floor on rows 28 and 29, landing at stand(28) =
		// 416.
		assertEquals(TestWorld.stand(28), Player.y, 1);

		// Moves the player to the door column, 30 * 16 = 480, while the game loop is held.
		TestWorld.paused(() -> Player.x = 30 * 16);
		Game.key(VK_UP, true);
		Game.waitFor(() -> Main.doorSceneTimer > 0, 2000);
		Game.key(VK_UP, false);
		Game.waitFor(() -> Main.doorSceneTimer == 0, 5000);
		assertEquals("other", Main.worldName);
		// The dev option makes the door load its target as a beta world.
		assertTrue(Main.worldBeta);
		assertEquals(64, Player.x, 0);
		assertFalse(Game.errors.toString(), Game.errors.toString().contains("Exception"));
	}

	@Test
	public void aPipeLeadsToAShippedLevel() {
		load("0;dusty;128;400;1", "");
		enterPipe();
		assertEquals("dusty", Main.worldName);
		// With the dev option off, the pipe loads a shipped level.
		assertFalse(Main.worldBeta);
		// Again 8 pixels right of the target x: 128 becomes 136.
		assertEquals(136, Player.x, 0);
		assertEquals(400, Player.y, 1);
	}

	@Test
	public void aDoorInTheCascadeLeadsToItsHub() {
		// Starts in the shipped cascade level, standing at the door that leads to its hub.
		TestWorld.enter("cascade", false, 1536, 2016);
		Game.key(VK_UP, true);
		Game.waitFor(() -> Main.doorSceneTimer > 0, 2000);
		Game.key(VK_UP, false);
		Game.waitFor(() -> Main.doorSceneTimer == 0, 5000);
		assertEquals("cascademain", Main.worldName);
		assertEquals(192, Player.x, 0);
		assertEquals(400, Player.y, 1);
		assertTrue(Player.onGround);
	}
}
