import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** Cheats typed on the title menu. */
public class CheatTest {
	static final int X = KeyEvent.VK_X, C = KeyEvent.VK_C, Z = KeyEvent.VK_Z;

	/** Types X, X, C, C, each tap counted before the next. */
	static void typeRich() {
		int[] keys = { X, X, C, C };
		for (int i = 0; i < 4; i++) {
			int step = i + 1;
			MenuTest.press(keys[i], () -> CheatManager.ch_step[4] == step || MenuManager.checkMenuOpen);
		}
	}

	@Test
	public void aCheatIsConfirmedAndHoldsForTheNextNewFile() {
		MenuTest.title();
		// Without C held for a second first, the sequence counts for nothing.
		for (int k : new int[] { X, X, C, C }) Game.tap(k);
		Game.sleep(300);
		assertFalse(MenuManager.checkMenuOpen);
		assertEquals(0, CheatManager.ch_step[4]);

		Game.key(C, true);
		Game.waitFor(() -> CheatManager.holdCActive > 0, 10000);
		Game.key(C, false);
		typeRich();
		Game.waitFor(() -> MenuManager.checkMenuOpen, 2000);
		assertEquals(MenuManager.CHECK_CH_RICH, MenuManager.checkMenuFunction);
		MenuTest.press(Z, () -> !MenuManager.checkMenuOpen); // "Yes" is preselected
		assertTrue(CheatManager.startWithCheatRich);

		// A new file starts with it.
		MenuTest.select(1);
		MenuTest.press(Z, () -> MenuManager.checkMenuOpen);
		SaveTest.confirm();
		Game.waitFor(() -> {
			Game.tap(Z); // skips the intro
			return Player.coins == 2500;
		}, 60000);
		assertTrue(Player.vaultBalloon);
		assertTrue(Main.cheatFile);
	}
}
