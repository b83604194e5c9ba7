/*
 * Drives dialogue in the sakurashop level. It covers a sign's line and tip, a character speaking
 * in Japanese under its Japanese name, a cap-man remark that shows only once, a phone call that
 * costs coins, and a ghost boss's remarks. Plain lines go to SceneText.storedMessages, and cap-man
 * remarks go to CapManText.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import org.junit.Test;

public class DialogueTest {
	/** A sign at x 400 holding dialogue id, beside the player, in a level loaded back from its file. */
	static void signLevel(int id) {
		// The sign's meta carries the dialogue id after "0;". The callback places the sign at x
		// 400, which is 30 px left of the player's start, so facing left puts it in reach.
		Play.level("sakurashop", 430, 400, () -> Main.world[Utils.cC(400, 400)] = new Tile(TileID.SIGN, "0;" + id, 400, 400, 400, 400, true));
		Play.face(KeyEvent.VK_LEFT);
	}

	@Test
	public void signShowsItsLineZSkipsAndZCloses() {
		signLevel(DialogueID.WELL_WARN);
		Game.tap(KeyEvent.VK_Z);
		SceneText s = Play.message();
		assertEquals("...", s.name);
		assertEquals(DialogueID.lines[DialogueID.WELL_WARN][0], s.message);
		// The first Z after the line opens skips ahead until the message is waiting; the next Z
		// closes it.
		Game.tap(KeyEvent.VK_Z);
		Game.waitFor(() -> s.waiting, 1500);
		Game.tap(KeyEvent.VK_Z);
		Game.waitFor(() -> SceneText.storedMessages.isEmpty(), 5000);
	}

	@Test
	public void signWithATipShowsTheTip() {
		signLevel(DialogueID.TIP_CAP_THROW);
		Game.tap(KeyEvent.VK_Z);
		// A tip's message is its two parts joined by ";20", with the current controls inserted.
		assertEquals(Utils.insertCurrentControls(DialogueID.tips[0][0] + ";20" + DialogueID.tips[0][1]), Play.message().message);
	}

	@Test
	public void characterTalksInJapaneseUnderItsName() {
		Play.level("sakurashop", 250, 400, () -> {
			Main.entities.clear();
			Main.entities.add(new Entity(70, "null", 200, 416));
		});
		// Main.language false selects Japanese. The finally block sets it back to true so later
		// tests run in English.
		Main.language = false;
		try {
			Game.tap(KeyEvent.VK_Z);
			SceneText s = Play.message();
			// Column 1 of EntityID.names holds the Japanese speaker name.
			assertEquals(EntityID.names[70][1], s.name);
			assertEquals(DialogueID.linesj[DialogueID.TOAD][0], s.message);
		} finally {
			Main.language = true;
		}
	}

	@Test
	public void capRemarkShowsOnStageOnlyOnce() {
		Play.level("sakurashop", 430, 400, () -> Main.world[Utils.cC(320, 352)] = new Tile(TileID.POW_BLOCK, "0", 320, 352, 320, 352, true));
		Game.key(KeyEvent.VK_LEFT, true);
		Game.waitFor(() -> !CapManText.noText(), 10000);
		Game.key(KeyEvent.VK_LEFT, false);
		assertEquals(Utils.insertCurrentControls(DialogueID.lines[DialogueID.POW_HACK_TUTORIAL][0]), CapManText.storedMessages.get(0).message);
		// This remark goes only to CapManText; no scene message opens.
		assertTrue(SceneText.storedMessages.isEmpty());
		Game.waitFor(CapManText::noText, 20000);
		// A second after the remark clears, nothing new has come, so it shows only once on this
		// stage.
		Game.sleep(1000);
		assertTrue(CapManText.noText());
	}

	@Test
	public void phoneTakesTenCoinsThenCalls() {
		Play.level("sakurashop", 430, 400, () -> {
			Main.entities.clear();
			Main.entities.add(new Entity(71, "null", 480, 384));
		});
		Player.coins = 15;
		Play.face(KeyEvent.VK_RIGHT);
		Game.tap(KeyEvent.VK_Z);
		assertEquals(DialogueID.lines[DialogueID.PHONE_PAY][0], Play.message().message);
		Play.choose(0);
		// Choosing 0 pays 10 of the 15 coins, leaving 5.
		assertEquals(5, Player.coins);
		assertEquals("Cappy", Play.message().name);
		assertEquals(DialogueID.lines[DialogueID.PHONE][0], Play.message().message);
		Play.choose(0);
		// Type 66 speaks next.
		assertEquals(EntityID.names[66][0], Play.message().name);
		assertEquals(DialogueID.lines[DialogueID.PHONE_JELLI][0], Play.message().message);
	}

	@Test
	public void ghostBossSaysItsFirstRemarkAndItsFirstHitRemark() {
		// the ghost boss falls onto lava in sight of the player
		Play.level("sakurashop", 450, 400, () -> {
			// Lava tiles at x 560, 576, 592 and 608, on row y 432, below the boss placed at x 580.
			for (int x = 560; x < 620; x += 16) Main.world[Utils.cC(x, 432)] = new Tile(TileID.LAVA, "0", x, 432, x, 432, true);
			Main.entities.clear();
			Main.entities.add(new Entity(63, "null", 580, 300));
		});
		ArrayList<String> said = new ArrayList<String>();
		Game.waitFor(() -> {
			// Remarks are collected as they appear, since each may be replaced before the wait
			// ends. Duplicates are skipped so that two different remarks end the wait.
			for (Object o : CapManText.storedMessages.toArray()) if (!said.contains(((CapManText) o).message)) said.add(((CapManText) o).message);
			return said.size() >= 2;
		}, 20000);
		assertTrue(said.contains(DialogueID.lines[DialogueID.GHOST_KOOPA_FIRST][0]));
		assertTrue(said.contains(DialogueID.lines[DialogueID.GHOST_KOOPA_FIRST_HIT][0]));
	}
}
