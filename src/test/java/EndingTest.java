/*
 * Tests the ending on the mountain top. An up throw under the built wire starts the ending scene.
 * Holding right then clears the game and leads through the credits and the high-score screen back
 * to the title. Pressing X instead lets go of the wire with no credits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.util.Scanner;

import org.junit.Test;

public class EndingTest {
	/** The mountain top with the wire built; an up throw under the wire's marked tile starts the ending. */
	static void captureTheWire() {
		Play.level("peakw", 636, 400, null);
		Player.wireBuilt = true;
		Main.gameTime = 1000;
		Game.key(KeyEvent.VK_UP, true);
		Game.tap(KeyEvent.VK_X);
		Game.key(KeyEvent.VK_UP, false);
		Game.waitFor(() -> Main.endingScene > 0, 5000);
		// The tests act only once endingScene reaches 449 (7 * 60 + 29).
		Game.waitFor(() -> Main.endingScene == 7 * 60 + 29, 60000);
	}

	@Test
	public void endingCreditsHiScoreThenTitle() {
		captureTheWire();
		Game.key(KeyEvent.VK_RIGHT, true);
		Game.waitFor(() -> Main.gameClear, 30000);
		Game.key(KeyEvent.VK_RIGHT, false);
		// The time read at clear must equal the best time recorded after the high-score screen.
		long time = Main.gameTime;
		Game.waitFor(() -> Main.updateMode.equals("credits") && Main.credits != null, 60000);
		// The first credit line is the first line of the credits resource.
		assertEquals(new Scanner(Main.class.getResourceAsStream("/ui/credits.txt")).nextLine(), Main.credits[0]);
		// Each Z on the high-score screen is pressed only after its timer passes 40, and then 230.
		Game.waitFor(() -> Main.updateMode.equals("hiscore") && Main.hiScoreTimer > 40, 120000);
		Game.tap(KeyEvent.VK_Z);
		Game.waitFor(() -> Main.hiScoreTimer > 230, 20000);
		Game.tap(KeyEvent.VK_Z);
		Game.waitFor(() -> Main.updateMode.equals("startup"), 20000);
		assertEquals(time, Main.bestGameTime);
		// Returns to the title for the next test.
		Game.toTitle();
	}

	@Test
	public void xLetsGoOfTheWireWithoutCredits() {
		captureTheWire();
		// X lets go: the scene resets to 0, the game is not cleared, and after 1.5 s the mode is
		// still normal.
		Game.tap(KeyEvent.VK_X);
		assertEquals(0, Main.endingScene);
		assertFalse(Main.gameClear);
		Game.sleep(1500);
		assertEquals("normal", Main.updateMode);
	}
}
