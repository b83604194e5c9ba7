import java.awt.event.KeyEvent;

/**
 * Test helper for the world jobs: a fresh game in a shipped level, with the player at x, y; or,
 * with an edit, that level changed by the edit, saved as a beta world and loaded back.
 */
class Play {
	private static boolean started;

	static void level(String world, int x, int y, Runnable edit) {
		if (!started) Game.toTitle();
		started = true;
		Main.updateMode = "loading";
		Game.sleep(50);
		SaveManager.resetGame(false);
		SaveManager.resetState();
		SceneText.storedMessages.clear();
		MapManager.mapOpen = false;
		SaveManager.loadWorld(world, true);
		if (edit != null) {
			edit.run();
			SaveManager.saveWorld("test" + world);
			SaveManager.loadBetaWorld("test" + world, true);
		}
		Player.x = x;
		Player.y = y;
		Main.updateMode = "normal";
		Game.sleep(300);
	}

	/** Turns the player with a tap of the key and waits for the player to stand still. */
	static void face(int key) {
		Game.tap(key);
		Game.waitFor(() -> Player.onGround && Math.abs(Player.xv) < 0.01, 5000);
	}

	/** The message in the dialogue box, once one shows. */
	static SceneText message() {
		Game.waitFor(() -> !SceneText.storedMessages.isEmpty(), 10000);
		return SceneText.storedMessages.get(0);
	}

	/** Waits for the message in the box to be shown whole, then moves down, then presses Z. */
	static void choose(int down) {
		Game.waitFor(() -> message().waiting, 20000);
		for (int i = 0; i < down; i++) Game.tap(KeyEvent.VK_DOWN);
		Game.tap(KeyEvent.VK_Z);
		Game.sleep(100);
	}
}
