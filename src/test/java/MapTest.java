/*
 * Tests the hub map with real key taps after Play.level loads the village fresh: buying the map,
 * scrolling it, opening its lists, swapping hatsorbs and spending a moon battery. villageWithMap
 * sets the needed Player state directly instead of playing for it. batteryMode builds on it by
 * opening the map with C and taking up the battery with Z. Each travel test then moves one tile
 * per step from tile 16, 16.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class MapTest {
	/** The village hub with the map, two batteries and a hatsorb in reserve, the map's remarks seen. */
	static void villageWithMap() {
		Play.level("cascademain", 300, 400, null);
		Player.hasMap = true;
		Player.moonBattery = 2;
		Player.reserveHack = 3;
		Player.collectedCapManText[24] = true;
		Player.collectedCapManText[25] = true;
	}

	/** Opens the map and takes up the battery, ready to travel from the village's tile 16, 16. */
	static void batteryMode() {
		villageWithMap();
		Game.tap(KeyEvent.VK_C);
		Game.tap(KeyEvent.VK_Z);
		// Every test that uses the battery waits here until warpReadyScene has reached 160, and
		// only then moves.
		Game.waitFor(() -> MapManager.warpReadyScene >= 160, 15000);
	}

	static void step(int key) {
		// The extra 200 ms after the tap gives the map time to act before the next key or
		// assertion.
		Game.tap(key);
		Game.sleep(200);
	}

	@Test
	public void buysTheMapThenOpensIt() {
		Play.level("cascademain", 1360, 400, null);
		Player.coins = 250;
		Game.tap(KeyEvent.VK_C);
		// Without the map, C leaves it closed.
		assertFalse(MapManager.mapOpen);
		Play.face(KeyEvent.VK_RIGHT);
		Game.tap(KeyEvent.VK_Z);
		Play.choose(0);
		Play.choose(0);
		// The first option in each of the two choices costs 200 coins in total: 250 → 50.
		assertEquals(50, Player.coins);
		Play.choose(0);
		Game.waitFor(() -> Player.hasMap && Player.specialGetScene <= 0 && CapManText.noText(), 30000);
		Game.tap(KeyEvent.VK_C);
		assertTrue(MapManager.mapOpen);
		// Compared with the current controls inserted, the same way the game writes them into the
		// line.
		assertEquals(Utils.insertCurrentControls(DialogueID.lines[DialogueID.MAP_USAGE][0]), CapManText.storedMessages.get(0).message);
	}

	@Test
	public void scrollsListsSwapsHatsorbsAndCancelsTheBattery() {
		villageWithMap();
		Game.tap(KeyEvent.VK_C);
		assertTrue(MapManager.mapOpen);
		int x = MapManager.mapPositionX;
		Game.hold(KeyEvent.VK_RIGHT, 300);
		// Holding Right for 300 ms scrolls the open map to the right.
		assertTrue(MapManager.mapPositionX > x);
		step(KeyEvent.VK_X);
		assertTrue(MapManager.listsOpen);
		step(KeyEvent.VK_RIGHT);
		assertEquals(2, MapManager.listPage);
		step(KeyEvent.VK_X);
		assertFalse(MapManager.listsOpen);
		step(KeyEvent.VK_ENTER);
		assertEquals(3, Player.cap_currentHack);
		// Enter swaps the hatsorb held in reserve (3) into the current one and leaves the reserve
		// at 0.
		assertEquals(0, Player.reserveHack);
		Game.tap(KeyEvent.VK_Z);
		Game.waitFor(() -> MapManager.warpReadyScene >= 160, 15000);
		step(KeyEvent.VK_LEFT);
		// In battery mode, Left moves the marker one tile, from 16 to 15.
		assertEquals(15, (int) Player.mapX);
		step(KeyEvent.VK_C);
		assertEquals(0, MapManager.mapState);
		// C cancels the battery: mapState goes back to 0 and the marker returns to tile 16.
		assertEquals(16, (int) Player.mapX);
		// The map only closes with C after the battery scene has run down to 0.
		Game.waitFor(() -> MapManager.warpReadyScene <= 0, 10000);
		step(KeyEvent.VK_C);
		assertFalse(MapManager.mapOpen);
	}

	@Test
	public void batteryWarpsToAPlaceSeenBefore() {
		batteryMode();
		// Location 6 is marked as seen, so the four steps below lead to a place the battery may
		// warp to.
		Player.collectedLocations[6] = true;
		for (int key : new int[] {KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_LEFT}) step(key);
		Game.tap(KeyEvent.VK_Z);
		Game.waitFor(() -> Main.worldName.equals("sakura"), 15000);
		Game.sleep(100);
		// The warp used up one battery: 2 → 1.
		assertEquals(1, Player.moonBattery);
		assertFalse(MapManager.mapOpen);
		// on the place's ground at its warp point
		Game.waitFor(() -> MapManager.warpSceneExit == 0 && Player.onGround, 5000);
		assertEquals(Main.worldWarpX, Player.x, 0);
		assertEquals(Main.worldWarpY, Player.y, 1);
	}

	@Test
	public void steppingOntoTheToadEntersItsHouse() {
		batteryMode();
		MapManager.toadX = 15;
		// Puts the toad one step to the left of the starting tile 16, 16.
		MapManager.toadY = 16;
		step(KeyEvent.VK_LEFT);
		Game.waitFor(() -> Main.worldName.equals("toadhouse"), 15000);
		Game.sleep(100);
		// Entering the house by stepping onto the toad spends no battery.
		assertEquals(2, Player.moonBattery);
	}
}
