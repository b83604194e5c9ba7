import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The dev build tool (the level editor), turned on by its cheat and driven by keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DevToolTest {
	// Tool menu rows
	static final int CONTENTS = 3, META = 4, SAVE = 11, LOAD = 12, RESIZE = 13, CLEAR = 14, PIPES = 15, LINK = 33, EXIT = 34;

	@BeforeClass
	public static void newGameWithDevBuild() {
		MenuTest.title();
		// The dev build cheat on the title menu: left, right, left, right, X, X, C, C; then yes.
		int[] keys = { VK_LEFT, VK_RIGHT, VK_LEFT, VK_RIGHT, VK_X, VK_X, VK_C, VK_C };
		for (int i = 0; i < keys.length; i++) {
			int step = i + 1;
			MenuTest.press(keys[i], () -> CheatManager.ch_step[0] == step || MenuManager.checkMenuOpen);
		}
		Game.waitFor(() -> MenuManager.checkMenuOpen, 2000);
		MenuTest.press(VK_Z, () -> Main.DEV_BUILD);
		SaveTest.newGame();
		Game.sleep(500);
	}

	/** Turns build mode on from the last row of the pause menu's options, with the tool menu shut. */
	@Before
	public void buildMode() {
		if (!Main.devBuildActive) {
			SaveTest.pauseItem(3);
			SaveTest.row(17);
			MenuTest.press(VK_Z, () -> Main.devBuildActive);
			SaveTest.resume();
		}
		if (Player.dev_toolMenuOpen) MenuTest.press(VK_C, () -> !Player.dev_toolMenuOpen);
	}

	/** Puts the cursor on the tile at x, y. */
	static void cursor(int x, int y) {
		Player.x = x;
		Player.y = y;
		Game.sleep(50);
	}

	/** Opens the tool menu and chooses a row with Z. */
	static void menu(int row) {
		if (!Player.dev_toolMenuOpen) MenuTest.press(VK_C, () -> Player.dev_toolMenuOpen);
		while (MenuManager.devMenuSelectedItem != row) {
			int from = MenuManager.devMenuSelectedItem;
			hold(from < row ? VK_DOWN : VK_UP, () -> MenuManager.devMenuSelectedItem != from);
		}
		Game.waitFor(() -> MenuManager.devMenuScrollCooldown == 0, 2000);
		hold(VK_Z, () -> MenuManager.devMenuScrollCooldown > 0 || MenuManager.textInputOpen);
	}

	/** Holds a key until the game has taken it. */
	static void hold(int key, BooleanSupplier taken) {
		Game.key(key, true);
		Game.waitFor(taken, 2000);
		Game.key(key, false);
	}

	/** Replaces the text in the open text box, typed on the keyboard, and presses Enter. */
	static void type(String text) {
		Game.waitFor(() -> MenuManager.textInputOpen, 2000);
		while (!MenuManager.textInput.isEmpty()) typeKey(VK_BACK_SPACE);
		for (char c : text.toCharArray()) typeKey(c == ';' ? VK_SPACE : KeyEvent.getExtendedKeyCodeForChar(c));
		typeKey(VK_ENTER);
		Game.sleep(100);
	}

	/** Types a key into the open text box and lets it go. */
	static void typeKey(int code) {
		Game.pressOnCanvas(code);
		Game.sleep(90);
		Game.key(code, false);
		Game.waitFor(() -> MenuManager.textInputTypeCoolDown == 0, 2000);
	}

	/** The world as a level file holds it: each tile as saved, then each entity. */
	static String world() {
		StringBuilder b = new StringBuilder(Main.worldWidth + "x" + Main.worldHeight);
		for (int i = 0; i < Main.worldWidth * Main.worldHeight; i++) {
			Tile t = Main.world[i];
			b.append(t == null ? "," : "," + t.saveTile());
		}
		for (Entity e : Main.entities) b.append(";" + e.type + ":" + e.meta + ":" + e.x + ":" + e.y + ":" + e.dir);
		return b.toString();
	}

	@Test
	public void aWorldBuiltWithTheToolIsSavedAndLoadedBackByName() {
		// X with up picks the ground tile under the cursor as the tool; Z places it two rows up.
		cursor(1424, 2048);
		Game.key(VK_X, true);
		MenuTest.press(VK_UP, () -> Player.dev_currentTool.type == Main.world[Utils.cC(1424, 2048)].type + 2);
		Game.key(VK_X, false);
		cursor(1424, 2016);
		MenuTest.press(VK_Z, () -> Utils.getTile(Utils.cC(1424, 2016)) != null);
		// Its meta is edited in the text box: a slope.
		menu(META);
		type("slopeupleft");
		assertEquals("slopeupleft", Utils.getTile(Utils.cC(1424, 2016)).meta);

		menu(SAVE);
		type("devworld1");
		assertTrue(new File(SaveManager.defaultPath, "devworld1.txt").isFile());
		String saved = world();
		assertTrue(saved.contains(";30:"));

		// Clear World takes three presses; then the saved world is loaded back by its name.
		for (int i = 0; i < 3; i++) menu(CLEAR);
		Game.waitFor(() -> Arrays.stream(Main.world).allMatch(t -> t == null), 3000);
		menu(LOAD);
		type("devworld1");
		assertTrue(Main.worldBeta);
		assertEquals("devworld1", Main.worldName);
		assertEquals(saved, world());
		assertEquals(1, Utils.getTile(Utils.cC(1424, 2016)).slope);
	}

	@Test
	public void bResizingOnTheLeftMovesTheTilesRight() {
		cursor(64, 64);
		int w = Main.worldWidth, h = Main.worldHeight;
		Tile t = Utils.getTile(Utils.cC(1424, 2048));
		menu(RESIZE);
		type("3;l");
		assertEquals(w + 3, Main.worldWidth);
		assertEquals(h, Main.worldHeight);
		assertEquals(t.type, Utils.getTile(Utils.cC(1424 + 48, 2048)).type);
		assertEquals(1424 + 48, Utils.getTile(Utils.cC(1424 + 48, 2048)).bx);
	}

	@Test
	public void cAPipeLinkedWithTheToolLoadsABetaWorld() {
		// Two down pipes (the tool that X with right reaches) on the ground; the first is linked to
		// the place of the second in a world named devworld2.
		Player.dev_currentTool = new Tile(TileID.pipesDown[0] + 2, "dataONLY", -999, -999);
		cursor(1552, 2032);
		MenuTest.press(VK_Z, () -> Utils.getTile(Utils.cC(1552, 2032)) != null);
		cursor(1520, 2032);
		MenuTest.press(VK_Z, () -> Utils.getTile(Utils.cC(1520, 2032)) != null);
		menu(LINK);
		assertNotNull(Player.dev_pipeToLink);
		cursor(1552, 2032);
		Game.waitFor(() -> MenuManager.devMenuScrollCooldown == 0, 2000);
		hold(VK_Z, () -> MenuManager.textInputOpen);
		type("devworld2");
		assertEquals("0;devworld2;1552;2032;1", Utils.getTile(Utils.cC(1520, 2032)).meta);
		menu(SAVE);
		type("devworld2");

		menu(PIPES);
		assertTrue(MenuManager.devPipesLoadBetaWorld);
		cursor(1526, 1990);
		menu(EXIT);
		Game.waitFor(() -> !Main.devBuildActive && Player.onGround, 3000);
		Game.key(VK_DOWN, true);
		Game.waitFor(() -> Main.worldName.equals("devworld2"), 10000);
		Game.key(VK_DOWN, false);
		assertTrue(Main.worldBeta);
		assertEquals(1560, Player.x, 0);
	}

	/** Places a spawn block (type 15) at x, y with the tool and opens its contents box. */
	static Tile spawnBlockContents(int x, int y) {
		Player.dev_currentTool = new Tile(15 + 2, "dataONLY", -999, -999);
		cursor(x, y);
		MenuTest.press(VK_Z, () -> Utils.getTile(Utils.cC(x, y)) != null && Utils.getTile(Utils.cC(x, y)).type == 15);
		menu(CONTENTS);
		return Utils.getTile(Utils.cC(x, y));
	}

	@Test
	public void dEnterThatConfirmsATextBoxLeavesTheToolMenuOpenAndTheGameRunning() {
		Tile block = spawnBlockContents(1488, 2032);
		type("5");
		assertEquals(5, block.tileContents);
		assertFalse(MenuManager.textInputOpen);
		assertTrue(Player.dev_toolMenuOpen);
		assertFalse(Main.paused);
	}

	@Test
	public void eARefusedValueIsMendedWithOneBackspace() {
		Tile block = spawnBlockContents(1504, 2032);
		type("99");
		assertTrue(MenuManager.textInputOpen);
		assertEquals("99", MenuManager.textInput);
		typeKey(VK_BACK_SPACE);
		typeKey(VK_ENTER);
		assertEquals(9, block.tileContents);
		assertFalse(MenuManager.textInputOpen);
	}

	@Test
	public void fACannonsMetaTakesItsThreeFields() {
		Player.dev_currentTool = new Tile(TileID.CANNON + 2, "dataONLY", -999, -999);
		cursor(1456, 2032);
		MenuTest.press(VK_Z, () -> Utils.getTile(Utils.cC(1456, 2032)) != null && Utils.getTile(Utils.cC(1456, 2032)).type == TileID.CANNON);
		menu(META);
		type("1;60;0");
		assertFalse(MenuManager.textInputOpen);
		assertEquals("1;60;0", Utils.getTile(Utils.cC(1456, 2032)).meta);
	}
}
