/*
 * Tests the bros challenge entered from the map in battery mode. In brossakura, a countdown runs
 * until the challenge is beaten by stomping the boomerang throwers (type 17); the win leaves a
 * treasure chest (type 62) and stops the timer. In brosdusty, a timer that runs out takes the
 * player's coins.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class BrosTest {
	@Test
	public void brosChallengeIsWonByStompingTheBros() {
		MapTest.batteryMode();
		// The map position from which one step left enters brossakura, as the wait below expects.
		MapManager.broX = 15;
		MapManager.broY = 16;
		MapTest.step(KeyEvent.VK_LEFT);
		Game.waitFor(() -> Main.worldName.equals("brossakura"), 15000);
		assertTrue(Main.bros_challengeActive);
		int timer = Main.worldTimer;
		Game.sleep(500);
		assertTrue(Main.worldTimer < timer);
		MapTest.step(KeyEvent.VK_C);
		assertFalse(MapManager.mapOpen);
		// Each 600 ms round puts the player 40 px above every boomerang thrower with downward
		// speed 3, so it lands on it; the entity list is copied with toArray first.
		for (int i = 0; i < 30 && !Main.bros_challengeBeaten; i++) {
			for (Object o : Main.entities.toArray()) {
				Entity bro = (Entity) o;
				if (bro.type == 17) {
					Player.x = bro.x;
					Player.y = bro.y - 40;
					Player.yv = 3;
				}
			}
			Game.sleep(600);
		}
		assertTrue(Main.bros_challengeBeaten);
		boolean chest = false;
		for (Object o : Main.entities.toArray()) chest |= ((Entity) o).type == 62;
		assertTrue(chest);
		// After the win the timer stands still: two reads 300 ms apart must match.
		timer = Main.worldTimer;
		Game.sleep(300);
		assertEquals(timer, Main.worldTimer);
	}

	@Test
	public void brosTimerRunningOutTakesCoins() {
		Play.level("brosdusty", 128, 400, null);
		Player.coins = 2;
		// With the timer at 1 it runs out at once, and the coins are expected to fall from 2 to 1
		// and then to 0.
		Main.worldTimer = 1;
		Game.waitFor(() -> Player.coins == 1, 10000);
		Game.waitFor(() -> Player.coins == 0, 10000);
	}
}
