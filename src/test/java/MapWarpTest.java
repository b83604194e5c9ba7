import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/** A warp on the map, from the cascade to another level. */
public class MapWarpTest {
	@After
	public void letGo() {
		TestWorld.releaseKeys();
	}

	/** Takes one step on the map and waits for it to end. */
	static void step(int key) {
		double x = Player.mapX, y = Player.mapY;
		Game.tap(key);
		Game.waitFor(() -> (Player.mapX != x || Player.mapY != y) && MapManager.marioMoveCooldown == 0, 2000);
	}

	@Test
	public void aMapWarpPutsThePlayerOnTheGroundOfAnotherLevel() {
		TestWorld.enter("cascade", false, 1446, 2016);
		TestWorld.paused(() -> {
			Player.hasMap = true;
			Player.moonBattery = 1;
			Player.collectedLocations[10] = true;
			// with a music box the bro and the toad on the map keep still, out of the way
			Player.musicBox = true;
		});
		Game.tap(VK_C);
		assertTrue(MapManager.mapOpen);
		assertEquals(10, Player.mapX, 0);
		assertEquals(19, Player.mapY, 0);
		Game.tap(VK_Z);
		Game.waitFor(() -> MapManager.warpReadyScene >= MapManager.WARP_SCENE_TIME + 30, 5000);
		// to the hub's stage at 16, 16
		for (int i = 0; i < 5; i++) step(VK_RIGHT);
		for (int i = 0; i < 3; i++) step(VK_UP);
		step(VK_RIGHT);
		Game.tap(VK_Z);
		Game.waitFor(() -> Main.worldName.equals("cascademain"), 5000);
		Game.waitFor(() -> MapManager.warpSceneExit == 0 && Player.onGround, 5000);
		assertEquals(0, Player.moonBattery);
		assertEquals(Main.worldWarpX, Player.x, 0);
		assertEquals(Main.worldWarpY, Player.y, 1);
		assertFalse(MapManager.mapOpen);
	}
}
