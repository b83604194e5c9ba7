import static java.awt.event.KeyEvent.*;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test helper: a small world written in the level format of SaveManager.saveWorld as a beta world
 * file, where SaveManager.loadBetaWorld finds it by name, and loaded as the dev menu loads one.
 */
class TestWorld {
	final int w, h;
	final String[] tiles;
	final ArrayList<Object[]> entities = new ArrayList<Object[]>();

	/** A world of w by h tiles with a floor of basic rock on its bottom two rows. */
	TestWorld(int w, int h) {
		this.w = w;
		this.h = h;
		tiles = new String[w * h];
		fill(0, h - 2, w - 1, h - 1, TileID.BASIC_ROCK);
	}

	/** The tile at column c, row r; src is the column and row of the tile it belongs to. */
	TestWorld tile(int c, int r, int type, String meta, int... src) {
		int sc = src.length > 0 ? src[0] : c, sr = src.length > 0 ? src[1] : r;
		tiles[c * h + r] = type + ":" + meta + ":0:" + c * 16 + ":" + r * 16 + ":" + sc * 16 + ":" + sr * 16 + ":";
		return this;
	}

	TestWorld fill(int c0, int r0, int c1, int r1, int type) {
		for (int c = c0; c <= c1; c++)
			for (int r = r0; r <= r1; r++) tile(c, r, type, "0");
		return this;
	}

	TestWorld clear(int c0, int r0, int c1, int r1) {
		for (int c = c0; c <= c1; c++)
			for (int r = r0; r <= r1; r++) tiles[c * h + r] = null;
		return this;
	}

	TestWorld entity(int type, String meta, int x, int y) {
		entities.add(new Object[] {type, meta, x, y});
		return this;
	}

	/** y of a player standing on row r. */
	static int stand(int r) {
		return r * 16 - 32;
	}

	private static boolean started;

	/** Starts the game once and waits for its game loop. */
	static void start() {
		if (!started) {
			Game.start();
			Game.waitFor(() -> Main.startScreenTimer > -600, 120000);
			started = true;
		}
	}

	/** Runs r with the game loop held in "loading", as the game does while it loads a world. */
	static void paused(Runnable r) {
		Main.updateMode = "loading";
		Game.sleep(100);
		r.run();
		Main.updateMode = "normal";
	}

	/** Lets go of every game key, as after a test. */
	static void releaseKeys() {
		if (started) for (int k : new int[] {VK_UP, VK_DOWN, VK_LEFT, VK_RIGHT, VK_Z, VK_X, VK_C}) Game.key(k, false);
	}

	static Entity find(int type) {
		for (Entity e : new ArrayList<Entity>(Main.entities))
			if (e.type == type && !e.toBeKilled) return e;
		return null;
	}

	void write(String name) {
		StringBuilder s = new StringBuilder(w + ":" + h + ":");
		for (String t : tiles) s.append(t == null ? "-1:" : t);
		s.append(entities.size() + ":");
		for (Object[] o : entities) {
			Entity e = new Entity((Integer) o[0], (String) o[1], (Integer) o[2], (Integer) o[3]);
			s.append(e.type + ":" + e.meta + ":" + e.x + ":" + e.y + ":0:0:" + (e.dir ? "t:" : "f:"));
			for (double a : e.ai) s.append(a + ":");
		}
		// background, music, borders, gravity, map x and y, warp x and y, location
		s.append("0:0:2:0.2:10:19:32:" + stand(h - 2) + ":0:");
		try (FileWriter f = new FileWriter(SaveManager.defaultPath + "/" + name + ".txt")) {
			f.write(s.toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes the world and enters it as a fresh game, standing at column c on row r. */
	void load(String name, int c, int r) {
		start();
		write(name);
		enter(name, true, c * 16, stand(r));
	}

	/**
	 * Loads a world into a fresh game with the player at x, y and its checkpoint there. The cap's
	 * tips count as seen, so no dialogue holds the player.
	 */
	static void enter(String name, boolean beta, int x, int y) {
		start();
		paused(() -> {
			SaveManager.resetGame(false);
			SaveManager.resetState();
			Arrays.fill(Player.collectedCapManText, true);
			Player.x = x;
			Player.y = y;
			Player.recentCheckpointWorld = name;
			Player.recentCheckpointBeta = beta;
			Player.recentCheckpointX = x;
			Player.recentCheckpointY = y;
			if (beta) SaveManager.loadBetaWorld(name, true);
			else SaveManager.loadWorld(name, true);
		});
		Game.sleep(200);
		Game.waitFor(() -> Player.onGround, 5000);
	}
}
