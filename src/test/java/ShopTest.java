/*
 * Puts the player in front of the keeper in the shipped sakurashop level and steps through the
 * shop dialogue with Play.choose. Each test sets its own coins and batteries, then checks the
 * messages against ShopItemID.shoplines[1] and the resulting coins, music box and battery count.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class ShopTest {
	/** The shipped blossom shop, the player with these coins and batteries facing its keeper. */
	static void enterShop(int coins, int batteries) {
		Play.level("sakurashop", 440, 400, null);
		Player.coins = coins;
		Player.moonBattery = (byte) batteries;
		// Facing right turns the player toward the keeper, and Z starts the talk.
		Play.face(KeyEvent.VK_RIGHT);
		Game.tap(KeyEvent.VK_Z);
	}

	@Test
	public void buysAMusicBoxAndLeaves() {
		enterShop(100, 0);
		SceneText s = Play.message();
		assertEquals(EntityID.names[55][0], s.name);
		assertEquals(ShopItemID.shoplines[1][0], s.message);
		// The menu order fixes the choice indexes used below: 1 is the music box, 2 the battery
		// and 3 leaving.
		assertArrayEquals(new int[] {ShopItemID.SAKURA_SHOPPING, ShopItemID.MUSIC_BOX, ShopItemID.MOON_BATTERY, ShopItemID.LEAVE_SHOP}, s.shopItems);
		Play.choose(1);
		assertTrue(Play.message().message.contains("75 coins"));
		Play.choose(0);
		// 100 coins minus the 75 quoted leaves 25.
		assertEquals(25, Player.coins);
		assertTrue(Player.musicBox);
		assertEquals(ShopItemID.shoplines[1][3], Play.message().message);
		Play.choose(3);
		assertEquals(ShopItemID.shoplines[1][4], Play.message().message);
		Play.choose(0);
		// The dialogue counts as closed once no stored messages remain.
		Game.waitFor(() -> SceneText.storedMessages.isEmpty(), 5000);
	}

	@Test
	public void refusesWithoutEnoughCoins() {
		// 50 coins is below the 75 price, so the purchase is refused and nothing changes.
		enterShop(50, 0);
		Play.choose(1);
		Play.choose(0);
		assertEquals(ShopItemID.shoplines[1][2], Play.message().message);
		assertEquals(50, Player.coins);
		assertFalse(Player.musicBox);
		Play.choose(0);
		assertEquals(ShopItemID.shoplines[1][5], Play.message().message);
	}

	@Test
	public void takesBackBatteriesOverFour() {
		enterShop(500, 3);
		Play.choose(2);
		Play.choose(1);
		// The quote for this choice is 150 coins.
		assertTrue(Play.message().message.contains("150 coins"));
		Play.choose(0);
		assertEquals(ShopItemID.shoplines[1][7], Play.message().message);
		assertEquals(4, Player.moonBattery);
		// Starting at 3 batteries, 500 - 150 + 75 = 425 coins: the purchase would reach 5, so one
		// battery over the cap of four is taken back with its 75 coins.
		assertEquals(425, Player.coins);
	}
}
