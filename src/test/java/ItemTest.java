/*
 * Builds small worlds through TestWorld, drives the player with the same key presses a player
 * makes, and then checks coins, hit points, tiles and spawned entities. The helper bump places the
 * player under a column and jumps into the block above it. Whatever a block gives is read back
 * through Player counters, TestWorld.find or the tile left behind.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** Blocks and their contents, pickups, checkpoints, star coins and stamps. */
public class ItemTest {
	/**
	 * Runs after every test, including one that stopped at a failed assertion while a key was
	 * still down.
	 */
	@After
	public void letGo() {
		TestWorld.releaseKeys();
	}

	/** Jumps from below column c into the block over it. */
	static void bump(int c) {
		// A column is 16 pixels wide, so bump(8) puts the player at x = 128, under the block at
		// column 8, row 23.
		TestWorld.paused(() -> Player.x = c * 16);
		Game.tap(VK_Z);
		// The jump has ended once the player stands again and is no longer rising (yv >= 0).
		Game.waitFor(() -> Player.onGround && Player.yv >= 0, 3000);
		Game.sleep(100);
	}

	static Tile tileAt(int c, int r) {
		return Utils.getTile(Utils.cC(c * 16, r * 16));
	}

	@Test
	public void blocksGiveTheirContentsAndBricksBreak() {
		// The string after each tile is what the block holds, read back below through coins,
		// TestWorld.find and tileContents.
		TestWorld w = new TestWorld(40, 30).tile(8, 23, TileID.QUESTION_BLOCK, "1").tile(11, 23, TileID.QUESTION_BLOCK, "3")
			.tile(14, 23, TileID.BRICK_BLOCK, "0").tile(17, 23, TileID.QUESTION_BLOCK, "4").tile(20, 23, TileID.BRICK_BLOCK, "5");
		w.load("blocks", 5, 28);
		bump(8);
		assertEquals(1, Player.coins);
		// A question block that has given its contents turns into a steel block.
		assertEquals(TileID.STEEL_BLOCK, tileAt(8, 23).type);
		bump(11);
		// The released object appears at the block's own column: 11 * 16 = 176 pixels, exactly.
		assertEquals(11 * 16, TestWorld.find(0).x, 0);
		bump(14);
		// A brick holding "0" breaks and leaves no tile.
		assertNull(tileAt(14, 23));
		// contents are saved with the world, so a saved and reloaded block still holds them
		TestWorld.paused(() -> {
			SaveManager.saveWorld("blocks2");
			SaveManager.loadBetaWorld("blocks2", true);
		});
		// The block bumped before the save is still steel after the reload.
		assertEquals(TileID.STEEL_BLOCK, tileAt(11, 23).type);
		assertEquals(4, tileAt(17, 23).tileContents);
		bump(17);
		assertEquals(17 * 16, TestWorld.find(4).x, 0);
		bump(20);
		assertEquals(20 * 16, TestWorld.find(6).x, 0);
		// Unlike the brick at column 14, a brick that holds contents is not broken: it gives them
		// and turns into steel.
		assertEquals(TileID.STEEL_BLOCK, tileAt(20, 23).type);
	}

	@Test
	public void coinsHeartsAndCheckpointsAreCollectedOnTheWay() {
		new TestWorld(60, 30).tile(9, 27, TileID.COIN, "0").entity(0, "still", 13 * 16, TestWorld.stand(28) + 16)
			.tile(17, 27, TileID.CHECKPOINT, "4").entity(4, "still", 21 * 16, TestWorld.stand(28) + 8).load("pickups", 5, 28);
		// Starting at 1 hit point lets each pickup show as one more step: 2 after the heart, then
		// 3 at the checkpoint.
		TestWorld.paused(() -> Player.hp = 1);
		Game.key(VK_RIGHT, true);
		Game.waitFor(() -> Player.coins == 1, 3000);
		Game.waitFor(() -> Player.hp == 2, 3000);
		Game.waitFor(() -> Player.hp == 3 && Player.collectedCheckpoints[4], 3000);
		// 17 * 16 = 272, the checkpoint tile's x.
		assertEquals(17 * 16, Player.recentCheckpointX);
		Game.waitFor(() -> Player.lifeUpHeart, 3000);
		Game.key(VK_RIGHT, false);
		Game.waitFor(() -> Player.hp == 6, 5000);
		// Only the coin tile at column 9 gave a coin.
		assertEquals(1, Player.coins);
	}

	@Test
	public void starCoinsAndStampsPlayTheirSpecialGetScene() {
		new TestWorld(60, 30).entity(30, "5", 10 * 16, TestWorld.stand(28)).entity(31, "7", 20 * 16, TestWorld.stand(28) + 8)
			.load("specials", 5, 28);
		Game.key(VK_RIGHT, true);
		Game.waitFor(() -> Player.specialGetScene > 0, 3000);
		assertEquals(1, Player.starCoins_held);
		assertTrue(Player.collectedCoins[5]);
		// 0 stands for the star coin here, and 1 for the stamp later.
		assertEquals(0, Player.specialGetObject);
		assertTrue(Main.worldPause > 0);
		Game.waitFor(() -> Player.specialGetScene == 0 && Main.specialGetNameSub != null, 8000);
		Game.waitFor(() -> Player.collectedStamps[7], 5000);
		assertEquals(1, Player.specialGetObject);
		assertTrue(Main.specialGetName.contains("STAMP"));
		Game.key(VK_RIGHT, false);
		Game.waitFor(() -> Player.specialGetScene == 0 && Main.worldPause == 0, 8000);
		// Any exception the game printed to System.err fails the test, with the captured text as
		// the message.
		assertFalse(Game.errors.toString(), Game.errors.toString().contains("Exception"));
	}
}
