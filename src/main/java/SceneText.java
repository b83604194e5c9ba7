/*
 * Runs a queue of dialogue boxes that reveal text one character at a time and can turn into a
 * multi-step shop menu. Each frame, updateAllSceneText advances only the head of storedMessages
 * and drawAllSceneText draws it; the draw pass removes the head once its postDelay reaches zero.
 * Confirming a shop message queues the next step as a new SceneText, so a purchase moves through
 * greeting, quantity, confirmation and result messages. The steps share static state:
 * shopItemsArchive holds the list to return to, and shopToBuy and shopToBuyCost carry the chosen
 * item and price between messages.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

import kuusisto.tinysound.Sound;

public class SceneText {
	/**
	 * FIFO queue of pending messages; only index 0 is updated or drawn, and new messages are
	 * appended at the end, behind whatever is already waiting.
	 */
	static ArrayList<SceneText> storedMessages = new ArrayList<SceneText>();
	/**
	 * Fade level from 0 to 10, divided by 10 for the alpha of the backdrop and shop rows; it rises
	 * while messages exist and falls while the queue is empty.
	 */
	static int fadeIn = 0;
	static boolean lockPlayer = false;
	/**
	 * Flipped on every update call, so characters reveal and pause counters tick on every second
	 * frame only.
	 */
	static boolean updateFrame = true;
	String message;
	/**
	 * In this class postDelay only drops from its initial value to zero, on a confirm press once
	 * the text is fully shown; drawAllSceneText then removes the message.
	 */
	private int postDelay = 120;
	/**
	 * Reveal steps to wait before showing more characters; drawSceneText adds to it when it
	 * reaches a ";NN" code.
	 */
	int pauseTimer = 0;
	/**
	 * Count of characters revealed so far, from 0 to message.length(); drawSceneText walks exactly
	 * this many characters.
	 */
	int characterMarker = 0;
	String name;
	/**
	 * Set once every character is shown; it enables shop cursor movement and the prompt drawn by
	 * drawAllSceneText.
	 */
	boolean waiting = false;
	/**
	 * Cleared the first time the message is drawn at full fade, so the camera focus and capSound
	 * are applied only once.
	 */
	boolean firstFrame = true;
	/**
	 * -1 in each camera field means no focus; drawAllSceneText copies these into Main when the
	 * message first appears.
	 */
	int cameraFocusX = -1;
	int cameraFocusY = -1;
	int cameraFocusXS = -1;
	int cameraFocusYS = -1;
	int cameraFocusTransition = 0;
	/**
	 * A value of -1 means a plain message; 0 or more selects the row of ShopItemID.shoplines used
	 * by every follow-up message and makes drawAllSceneText show the shop menu.
	 */
	int shopMode = -1;
	/**
	 * Options shown in the menu; selectedShopItem indexes into it and is clamped to its bounds.
	 */
	int[] shopItems;
	/**
	 * Shared list of options that later shop steps return to; it is replaced whenever a message is
	 * built in the greeting state.
	 */
	static int[] shopItemsArchive;
	int selectedShopItem = 0;
	int shopMoveCooldown = 0;
	boolean[] canBuy;
	int shopState = 0;
	/**
	 * Set at the greeting step and read by later steps, so those steps depend on a greeting having
	 * run first in the same shop visit.
	 */
	static int shopToBuy;
	static int shopToBuyCost;
	boolean directlyToCap = false;
	Sound capSound;
	/**
	 * Counter ramped toward 180 while a directlyToCap message is head of the queue, then counted
	 * back down to zero afterwards, each change followed by Player.updateCap.
	 */
	static int cap_directlyToScene = 0;
	static int cap_directlyToSceneType = 0;
	/**
	 * Count of leading control-code characters at the start of message, so the first visible
	 * character is the one placed at the start position.
	 */
	int newStartIndex = 0;
	/**
	 * Queue size at the end of the previous draw; a value of 0 lets the next draw detect that a
	 * conversation has just begun.
	 */
	static int oldTextAmount = 0;
	static final int SHOP_STATE_GREET = 0;
	static final int SHOP_STATE_BUYING = 2;
	static final int SHOP_STATE_BOUGHT = 3;
	static final int SHOP_STATE_CANCELLED = 4;
	static final int SHOP_STATE_NO_MONEY = 5;
	static final int SHOP_STATE_EXIT_SHOP = 6;
	static final int SHOP_STATE_BATTERY_AMT = 7;
	static final int SHOP_STATE_MAPSELLER = 8;
	static final int SHOP_STATE_PHONE = 9;
	static final int SHOP_STATE_PHONE_PAY = 10;
	static final int SHOP_STATE_JELLI = 11;
	SceneText(String text, String name) {
		this.message = text;
		this.name = name;
	}
	/**
	 * Messages built with a sound are marked directlyToCap, and the sound plays once when the
	 * message first appears.
	 */
	SceneText(String text, String name, Sound s) {
		this.message = text;
		this.name = name;
		directlyToCap = true;
		capSound = s;
	}
	/**
	 * Shop step constructor; a greeting step replaces the shared archive so later steps can go
	 * back to this exact option list.
	 */
	SceneText(String text, String name, int[] shopItems, int shopMode, int shopState) {
		this.message = text;
		this.name = name;
		this.shopItems = shopItems;
		if (shopState == 0) {
			shopItemsArchive = shopItems;
		}
		this.shopMode = shopMode;
		this.shopState = shopState;
		// The map-seller, phone, phone-pay and Jelli states also take the directlyToCap path in
		// updateSceneText.
		if (shopState == 8 || shopState == 9 || shopState == 10 || shopState == 11) {
			directlyToCap = true;
		}
	}
	/**
	 * Returns this so a call can be chained onto a constructor inside storedMessages.add; -1 for
	 * xs or ys leaves that secondary focus unset.
	 */
	SceneText setSceneCamera(int x, int y, int xs, int ys) {
		cameraFocusX = x;
		cameraFocusY = y;
		cameraFocusXS = xs;
		cameraFocusYS = ys;
		return this;
	}
	/**
	 * Called once per frame for the head message only. It drives the cap ramp, reveals text on
	 * alternate frames, reacts to a confirm press, and moves the shop cursor.
	 */
	void updateSceneText() {
		// While this message is head, the ramp counter climbs, any cap spin sound stops and the
		// player is forced out of crouch and spin before the hitbox is refreshed.
		if (directlyToCap) {
			cap_directlyToSceneType = 0;
			cap_directlyToScene ++;
			if (cap_directlyToScene > 180) {
				cap_directlyToScene = 180;
			}
			Player.updateCap();
			if (SoundManager.cap_spin.playing()) {
				SoundManager.stop(SoundManager.cap_spin);
			}
			if (SoundManager.cap_spinhold.playing()) {
				SoundManager.stop(SoundManager.cap_spinhold);
			}
			Player.crouching = false;
			Player.spinning = 0;
			Player.tryUpdateHitbox();
		}else if (cap_directlyToScene > 0) {
			cap_directlyToSceneType = 1;
			cap_directlyToScene --;
			Player.updateCap();
		}
		boolean shopText = shopMode >= 0;
		// Camera highlight mode 2 for shop messages and 0 for plain text, written every frame
		// while this message is head.
		Main.talkCameraHLMode = shopText ? 2 : 0;
		if (updateFrame) {
			if (pauseTimer > 0) {
				pauseTimer --;
			}else if (characterMarker < message.length()) {
				characterMarker ++;
				// A fresh confirm press while text is still appearing jumps the marker to the end,
				// and newZPress is cleared so the same press cannot also dismiss the box.
				if (Main.ZPressed && Player.newZPress) {
					SoundManager.stop(SoundManager.uiskip);
					SoundManager.stop(SoundManager.smallpop);
					Player.newZPress = false;
					characterMarker = message.length();
					SoundManager.playSound(SoundManager.uiskip);
				}
			}else if (postDelay > 0) {
				waiting = true;
				if (Main.ZPressed && Player.newZPress) {
					if (shopText) {
						// Each shop branch below tests a different shopState value, so at most one
						// of them runs for a given message, and each only appends messages to the
						// queue.
						if (shopState == SHOP_STATE_JELLI) {
							String[] text = new String[] {
									"That's OK.;20 But someone stole my prototype,;10 and I don't know what they're using it for.;20 Be careful!", 
									"Thanks so much!;20 You can read the manual to learn how to use it.",
									"Looks like you don't have enough coins...;20 Don't worry,;10 I forget how much money I have at times."
								};
								String[] textj = new String[] {
									"\u3093;20\u3000\u3060\u3044\u3058\u3087\u3046\u3076\u3067\u3059\u3002;20 \u3057\u304b\u3057\u3001;10\u30d7\u30ed\u30c8\u30bf\u30a4\u30d7\u304c\u3046\u3070\u3055\u305b\u3061\u3083\u3063\u305f\u3001;10\u3057\u306e\u3070\u3057\u3087\u304c\u3057\u308a\u307e\u305b\u3093\u3002;20\u304d\u3092\u3064\u3051\u3066\uff01",
									"\u304a\u3064\u304b\u308c\u3055\u307e\u3067\u3057\u305f\u3002;20 \u30de\u30cb\u30e5\u30a2\u30eb\u3092\u3088\u3080\u3068\u3001;10\u305f\u304f\u3055\u3093\u304a\u307c\u3048\u307e\u3057\u3087\u3046!",
									"\u30b3\u30a4\u30f3\u304c\u305f\u308a\u306a\u3055\u305d\u3046\u3067\u3059\u3002;20 \u3057\u3093\u3071\u3044\u3057\u306a\u3044\u3067\u3001;10\u308f\u305f\u3057\u3082 \u305d\u306e\u3082\u3093\u3060\u3044\u3092\u3068\u304d\u3069\u304d\u304b\u304b\u3048\u307e\u3059"
									};
							// Only option 26 charges 50 coins; any other option queues the first
							// line. Without enough coins, a short line is queued and nothing is
							// charged.
							if (shopItems[selectedShopItem] == 26) {
								int amount = 50;
								if (Player.coins < amount) {
									storedMessages.add(new SceneText(Main.language ? text[2] : textj[2], Main.language ? "Jelli" : "\u30d5\u30a6\u30a3"));
								}else {
									Player.coins -= amount;
									Main.givePlayerMap = 3;
									// Adds 2 and then clamps at 4, so 3 becomes 5 and is cut back
									// to 4, while 4 stays unchanged.
									if (Player.moonBattery < 4) {
										Player.moonBattery += 2;
									}
									if (Player.moonBattery > 4) {
										Player.moonBattery = 4;
									}
									Player.collectedCapManText[24] = true;
									SoundManager.playSound(SoundManager.spendcoin);
									storedMessages.add(new SceneText(Main.language ? text[1] : textj[1], Main.language ? "Jelli" : "\u30d5\u30a6\u30a3"));
								}
							}else {
								storedMessages.add(new SceneText(Main.language ? text[0] : textj[0], Main.language ? "Jelli" : "\u30d5\u30a6\u30a3"));
							}
						}
						if (shopState == SHOP_STATE_PHONE_PAY) {
							String[] text = new String[] {
								"It says it costs 10 coins to use the payphone.",
								";f2We don't have enough money! There's gotta be some spare change nearby."
							};
							String[] textj = new String[] {
								"\u3067\u3093\u308f\u3059\u308b\u306e\u304c \uff11\uff10\u30b3\u30a4\u30f3\u304b\u304b\u308a\u307e\u3059",
								"\u30b3\u30a4\u30f3\u304c\u305f\u308a\u306a\u3044\uff01\u3000\u307e\u308f\u308a\u306b\u30b3\u30a4\u30f3\u304c\u306a\u3044\uff1f"
							};
							// Option 25 charges 10 coins, sets Player.phonePaid to 300 and starts
							// dialogue 108 instead of queuing a shop message.
							if (shopItems[selectedShopItem] == 25) {
								int amount = 10;
								if (Player.coins < amount) {
									storedMessages.add(new SceneText(Main.language ? text[1] : textj[1], name == null ? "..." : name));
								}else {
									Player.coins -= amount;
									Player.phonePaid = 300;
									SoundManager.playSound(SoundManager.spendcoin);
									Utils.startDialogue(108, -1, -1, Main.language ? "Cappy" : "\u30ad\u30e3\u30c3\u30d4\u30fc");
								}
							}
						}
						// Options 23 and 24 start dialogues 109 and 110. For any other option, a
						// line is queued only if phonePaid is above zero.
						if (shopState == SHOP_STATE_PHONE) {
							if (shopItems[selectedShopItem] == 23) {
								Utils.startDialogue(109, -1, -1, EntityID.names[66][Main.language ? 0 : 1]);
							}else if (shopItems[selectedShopItem] == 24) {
								Utils.startDialogue(110, -1, -1, Main.language ? "Herbert" : "\u30cf\u30fc\u30d0\u30c3\u30c8");
							}else {
								if (Player.phonePaid > 0) {
									storedMessages.add(new SceneText(Main.language ? "You... just wanted to donate?" : "\u305f\u3060\u304d\u3075\u3057\u305f\u304c\u3063\u3066\u3044\u305f\uff1f", Main.language ? "Cappy" : "\u30ad\u30e3\u30c3\u30d4\u30fc", SoundManager.cap_question[2]));
								}
							}
						}
						if (shopState == SHOP_STATE_MAPSELLER) {
							String[] text = new String[] {
								"Sold!;20 And here's what you bought!",
								"That's too bad.;20 But maybe you'll have a change of heart,;10 eh?",
								"Aha!;20 Tha-",
								"You...;20 don't have enough money..."
							};
							String[] textj = new String[] {
								"\u307b\u3063;10 \u307b\u3093\u3068\u3046\uff1f;20 \u3042\u308a\u304c\u3063\u3068\u3046\u3054\u3056\u3044\u307e\u3057\u305f\uff01",
								"\u3042\u3042\u3001\u3056\u3093\u306d\u3093\u306d;20\u3000\u305f\u3076\u3093\u3042\u3068\u3067\u3053\u3048\u304c\u304b\u3048\u308b\u3001\u3048\uff1f",
								"\u3088\u3057\u3001;10\u3042\u308a\u304c\u3063",
								"\u304a\u307e\u3048...;30\u3000\u304a\u304b\u306d\u304c\u305f\u308a\u306a\u3044..."
							};
							// Option 12 costs 200 coins. Without enough coins, two lines are
							// queued back to back; on a sale the map is granted and delayCapEnc is
							// set to 60.
							if (shopItems[selectedShopItem] == 12) {
								int amount = 200;
								if (Player.coins < amount) {
									storedMessages.add(new SceneText(Main.language ? text[2] : textj[2], name == null ? "..." : name));
									storedMessages.add(new SceneText(Main.language ? text[3] : textj[3], name == null ? "..." : name));
								}else {
									Player.coins -= amount;
									SoundManager.playSound(SoundManager.spendcoin);
									Main.givePlayerMap = 3;
									Player.delayCapEnc = 60;
									storedMessages.add(new SceneText(Main.language ? text[0] : textj[0], name == null ? "..." : name));
								}
							}else {
								storedMessages.add(new SceneText(Main.language ? text[1] : textj[1], name == null ? "..." : name));
							}
						}
						
						// Greeting step: the chosen option and its price are stored in the shared
						// statics before branching on which item was picked.
						if (shopState == SHOP_STATE_GREET) {
							shopToBuy = shopItems[selectedShopItem];
							shopToBuyCost = ShopItemID.costs[shopItems[selectedShopItem]];
							// Item 9 queues a plain message with no shopMode, so the shop menu
							// closes after it.
							if (shopToBuy == 9) {
								storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][4] : ShopItemID.shoplinesj[shopMode][4], name == null ? "..." : name).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
							}else if (shopToBuy == 3) {
								// Item 3 asks for a quantity first, giving options 12, 13 and 14
								// in the quantity state.
								int[] choices = new int[] {12, 13, 14};
								SceneText s = new SceneText(Main.language ? ShopItemID.shoplines[shopMode][6] : ShopItemID.shoplinesj[shopMode][6], name == null ? "..." : name, choices, shopMode, SHOP_STATE_BATTERY_AMT).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1);
								storedMessages.add(s);
							}else {
								// Any other item goes straight to a yes/no step with options 10
								// and 11, with the price put in place of "{c}" in the line.
								int[] choices = new int[] {10, 11};
								storedMessages.add(new SceneText((Main.language ? ShopItemID.shoplines[shopMode][1] : ShopItemID.shoplinesj[shopMode][1]).replace("{c}", String.valueOf(shopToBuyCost)), name == null ? "..." : name, choices, shopMode, SHOP_STATE_BUYING).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
							}
						}
						
						// Battery confirmation: only option 10 continues. A full battery (4) or
						// too few coins queues a refusal, then the greeting list again.
						if (shopState == SHOP_STATE_BOUGHT) {
							if (shopItems[selectedShopItem] == 10) {
								if (Player.moonBattery == 4) {
									storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][9] : ShopItemID.shoplinesj[shopMode][9], name == null ? "..." : name).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
									storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][5] : ShopItemID.shoplinesj[shopMode][5], name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
								}else {
									if (Player.coins < shopToBuyCost) {
										storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][2] : ShopItemID.shoplinesj[shopMode][2], name == null ? "..." : name).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
										storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][5] : ShopItemID.shoplinesj[shopMode][5], name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
									}else {
										// Number of batteries bought, found by dividing the total
										// back by the single-battery price; the quantity that the
										// quantity step multiplied in divides back out exactly.
										int amount = shopToBuyCost / ShopItemID.costs[3];
										Player.coins -= shopToBuyCost;
										SoundManager.playSound(SoundManager.spendcoin);
										pauseTimer = 120;
										// On overflow the excess is refunded at the single-battery
										// price and then capped; for example 3 batteries plus 2
										// gives 5, so 1 unit is refunded and the count is set to
										// 4.
										if (Player.moonBattery + amount > 4) {
											Player.moonBattery += amount;
											int extras = (Player.moonBattery - 4);
											Player.coins += extras * ShopItemID.costs[3];
											storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][7] : ShopItemID.shoplinesj[shopMode][7], name == null ? "..." : name).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
											if (Player.moonBattery > 4) {
												Player.moonBattery = 4;
											}
										}else {
											Player.moonBattery += amount;
										}
										// The completion line shows the total paid and reopens the
										// greeting list from the archive.
										SceneText s = new SceneText((Main.language ? ShopItemID.shoplines[shopMode][3] : ShopItemID.shoplinesj[shopMode][3]).replace("{c}", String.valueOf(shopToBuyCost)), name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1);
										storedMessages.add(s);
									}
								}
							}else {
								storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][5] : ShopItemID.shoplinesj[shopMode][5], name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
							}
						}
						
						// Purchase confirmation: only option 10 proceeds. An item already owned is
						// refused with one of two lines, depending on Utils.hatsorbItem.
						if (shopState == SHOP_STATE_BUYING) {
							if (shopItems[selectedShopItem] == 10) {
								boolean alreadyHave = Utils.checkPosessions(shopToBuy);
								if (alreadyHave) {
									boolean obtainableItem = Utils.hatsorbItem(shopToBuy);
									if (obtainableItem) {
										storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][10] : ShopItemID.shoplinesj[shopMode][10], Main.language ? "Cappy" : "\u30ad\u30e3\u30c3\u30d4\u30fc").setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
										storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][5] : ShopItemID.shoplinesj[shopMode][5], name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
									}else {
										storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][8] : ShopItemID.shoplinesj[shopMode][8], name == null ? "..." : name).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
										storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][5] : ShopItemID.shoplinesj[shopMode][5], name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
									}
								}else {
									// Coins are checked against the price stored at the greeting
									// step; if they are short, nothing is granted and the greeting
									// list is queued again.
									if (Player.coins < shopToBuyCost) {
										storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][2] : ShopItemID.shoplinesj[shopMode][2], name == null ? "..." : name).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
										storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][5] : ShopItemID.shoplinesj[shopMode][5], name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
									}else {
										// Items not listed in the switch below still charge the
										// price and return to the greeting list, without changing
										// any player state.
										boolean continueShopping = true;
										switch (shopToBuy) {
											case 0: {
												Player.vaultBalloon = true;
												break;
											}
											case 1: {
												Player.musicBox = true;
												break;
											}
											case 2: {
												continueShopping = false; //no dialogue after buying this item
												SoundManager.playSound(SoundManager.heal);
												Player.lifeUpHeart = true;
												SoundManager.playSound(SoundManager.lifeup);
												SoundManager.playSound(SoundManager.lifeuphearttheme);
												Player.hpLifeUpAnimation = 240;
												Main.worldPause = 120;
												break;
											}
											case 4: {
												// Spawns the purchased star coin 8 pixels right of
												// and below the player's position, and skips the
												// return to the greeting list.
												Utils.spawnStarCoin(0, (int)Player.x + 8, (int)Player.y + 8, 0, false);
												continueShopping = false;
												break;
											}
											case 5: {
												Utils.spawnStarCoin(8, (int)Player.x + 8, (int)Player.y + 8, 0, false);
												continueShopping = false;
												break;
											}
											case 7: {
												Utils.spawnStarCoin(6, (int)Player.x + 8, (int)Player.y + 8, 0, false);
												continueShopping = false;
												break;
											}
											case 16: {
												Utils.spawnStarCoin(7, (int)Player.x + 8, (int)Player.y + 8, 0, false);
												continueShopping = false;
												break;
											}
											case 18: {
												Player.cap_currentHack = 12;
												break;
											}
											case 19: {
												Player.cap_currentHack = 13;
												break;
											}
											case 20: {
												Player.cap_currentHack = 4;
												break;
											}
											case 21: {
												Player.cap_currentHack = 5;
												break;
											}
											case 22: {
												Player.cap_currentHack = 8;
												break;
											}
										}
										// Payment happens after the item is granted, and
										// pauseTimer holds the next message for 120 reveal steps.
										Player.coins -= shopToBuyCost;
										SoundManager.playSound(SoundManager.spendcoin);
										pauseTimer = 120;
										if (continueShopping) {
											storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][3] : ShopItemID.shoplinesj[shopMode][3], name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
										}
									}
								}
							}else {
								storedMessages.add(new SceneText(Main.language ? ShopItemID.shoplines[shopMode][5] : ShopItemID.shoplinesj[shopMode][5], name == null ? "..." : name, shopItemsArchive, shopMode, SHOP_STATE_GREET).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
							}
						}
						
						// Quantity step: option 13 gives 2, option 14 gives 4, and any other
						// option keeps 1.
						if (shopState == SHOP_STATE_BATTERY_AMT) {
							int amount = 1;
							if (shopItems[selectedShopItem] == 13) {
								amount = 2;
							}else if (shopItems[selectedShopItem] == 14) {
								amount = 4;
							}
							// Scales the single price stored at the greeting step; the
							// confirmation step later divides by the unit price to get the count
							// back.
							shopToBuyCost *= amount;
							int[] choices = new int[] {10, 11};
							storedMessages.add(new SceneText((Main.language ? ShopItemID.shoplines[shopMode][1] : ShopItemID.shoplinesj[shopMode][1]).replace("{c}", String.valueOf(shopToBuyCost)), name == null ? "..." : name, choices, shopMode, SHOP_STATE_BOUGHT).setSceneCamera(cameraFocusX, cameraFocusY, -1, -1));
						}
						
						// Shop confirmations replace the skip sound with a decide sound, while
						// plain messages play a short pop.
						SoundManager.stop(SoundManager.uiskip);
						SoundManager.playSound(SoundManager.uidecide);
					}else {
						SoundManager.stop(SoundManager.uiskip);
						SoundManager.playSound(SoundManager.smallpop);
					}
					// Consuming the press here keeps it from skipping the next queued message on
					// the following frame.
					Player.newZPress = false;
					
					postDelay = 0;
				}
			}
		}
		// Toggled even on frames with no reveal, which gives text its half-rate timing.
		updateFrame = !updateFrame;
		// The cursor moves only after the text has finished. The 8-frame cooldown limits how fast
		// a held key scrolls, and hitting either end clamps the cursor and cancels the cursor
		// sound.
		if (shopText && waiting) {
			boolean sound = false;
			if (Main.upPressed && shopMoveCooldown <= 0) {
				selectedShopItem --;
				sound = true;
				shopMoveCooldown = 8;
			}
			if (Main.downPressed && shopMoveCooldown <= 0) {
				selectedShopItem ++;
				sound = true;
				shopMoveCooldown = 8;
			}
			if (selectedShopItem < 0) {
				selectedShopItem = 0;
				sound = false;
			}
			if (selectedShopItem >= shopItems.length) {
				selectedShopItem = shopItems.length - 1;
				sound = false;
			}
			if (shopMoveCooldown > 0) {
				shopMoveCooldown --;
			}
			if (sound) {
				SoundManager.playSound(SoundManager.uicursoralt);
			}
		}
	}
	
	/**
	 * Redraws the revealed part of message each frame, starting near the bottom of the window
	 * between 20% and 80% of its width. Control codes are read here rather than in the update,
	 * which is why a pause is added only when the marker sits just past its ';'.
	 */
	void drawSceneText(Graphics2D g) {
		int x = (int)(Main.windowWidth * 0.2);
		int maxx = (int)(Main.windowWidth * 0.8);
		int y = Main.windowHeight - 80;
		int lines = 0;
		boolean forcenewline = false;
		boolean charMarkSet = false;
		// Reset every call because the whole revealed prefix is rescanned from index 0.
		newStartIndex = 0;
		for (int i = 0; i < characterMarker; i ++) {
			char next = message.charAt(i);
			boolean operationStep = false;
			if (next == ';') {
				// ";NN" is a pause code; for example ";20" adds 10 reveal steps, which at half
				// rate lasts about 20 update calls.
				if (i + 3 <= message.length() && message.substring(i, i + 3).matches(";[0-9][0-9]")) {
					// Only when the code has just been revealed is the pause added and the marker
					// moved past both digits, so each code adds its pause once.
					if (characterMarker == i + 1) {
						pauseTimer += (Integer.parseInt(message.substring(i + 1, i + 3)))/2;
						characterMarker += 2;
					}
					// charMarkSet becomes true after the first character is handled, so only a
					// code at index 0 adds to newStartIndex.
					if (!charMarkSet) {
						newStartIndex += 3;
					}
					i += 2;
					operationStep = true;
				}
				// ";cN" switches the text font to N for the characters that follow; the font is
				// reset to 0 at the end of the call.
				if (i + 3 <= message.length() && message.substring(i, i + 3).matches(";c[0-9]")) {
					Text.setFont(Integer.parseInt(message.substring(i + 2, i + 3)));
					if (!charMarkSet) {
						newStartIndex += 3;
					}
					i += 2;
					operationStep = true;
				}
				// ";fN" sets Player.cap_facing to N whenever the code is reached in the redraw.
				if (i + 3 <= message.length() && message.substring(i, i + 3).matches(";f[0-9]")) {
					Player.cap_facing = Integer.parseInt(message.substring(i + 2, i + 3));
					if (!charMarkSet) {
						newStartIndex += 3;
					}
					i += 2;
					operationStep = true;
				}
				// ";n" forces the next visible character onto a new line.
				if (i + 2 <= message.length() && message.substring(i, i + 2).matches(";n")) {
					forcenewline = true;
					if (!charMarkSet) {
						newStartIndex += 2;
					}
					i ++;
					operationStep = true;
				}
			}
			charMarkSet = true;
			if (!operationStep) {
				// The first visible character is placed at the line start; the others follow on
				// from the last position drawn.
				if (i == newStartIndex) {
					Text.newText(Character.toString(message.charAt(i)), x, y);
				}else if (Text.getLastX() + 8 <= maxx && !(message.charAt(i - 1) == ' ' && Text.getLastX() > maxx - 80) && !forcenewline) {
					Text.newText(Character.toString(message.charAt(i)));
				}else {
					lines ++;
					if (forcenewline) {
						forcenewline = false;
					}
					// Line height is 8 pixels when Main.language is true and 9 otherwise.
					Text.newText(Character.toString(message.charAt(i)), x, y + (lines * (Main.language ? 8 : 9)));
				}
			}
		}
		Text.setFont(0);
	}
	
	/**
	 * Draws one row per option, stacked upward from the bottom so the last option sits lowest,
	 * plus a description panel beside the selected row when its text is not empty.
	 */
	void drawShopUI(Graphics2D g) {
		int numOpt = shopItems.length;
		for (int i = 0; i < numOpt; i ++) {
			boolean owned = Utils.checkPosessions(shopItems[i]);
			g.setColor(owned ? Color.GRAY : Color.WHITE);
			// The selected row is drawn at full opacity and the other rows at 10%, both scaled by
			// fadeIn.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (selectedShopItem == i ? 1f : 0.1f) * (fadeIn/10f)));
			// Each row is 24 pixels above the next and shifted right by its index, giving a slight
			// stagger.
			g.fillRect(30 + i, Main.windowHeight - 120 - ((numOpt - i) * 24), 215, 20);
			Text.setFont(selectedShopItem == i ? 2 : 0);
			Text.newText(ShopItemID.names[Main.language ? 0 : 1][shopItems[i]], 34 + i, Main.windowHeight - 115 - ((numOpt - i) * 24));
			if (ShopItemID.costs[shopItems[i]] > 0) {
				Text.setFont(3);
				String cost = String.valueOf(ShopItemID.costs[shopItems[i]]) + (Main.language ? " COINS" : "\u30b3\u30a4\u30f3");
				// Right-aligns the price near x 239 using 8 pixels per character of text length.
				Text.newText(cost, (int)(239 - (Text.getTextLength(cost) * (Main.language ? 8 : 8)) + i), Main.windowHeight - 115 - ((numOpt - i) * 24));
				Text.setFont(0);
			}
		}
		if (!ShopItemID.descs[Main.language ? 0 : 1][shopItems[selectedShopItem]].equals("")) {
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1f)));
			Text.setFont(0);
			g.setColor(Color.GRAY);
			g.fillRect(260, Main.windowHeight - 120 - ((numOpt - selectedShopItem) * 24), 150, 80);
			Text.newText(ShopItemID.descs[Main.language ? 0 : 1][shopItems[selectedShopItem]], 264, Main.windowHeight - 115 - ((numOpt - selectedShopItem) * 24));
		}
		Text.setFont(0);
	}
	
	/**
	 * Only the head message advances; the queued messages wait untouched until it is removed.
	 */
	static void updateAllSceneText() {
		if (storedMessages.size() > 0) {
			storedMessages.get(0).updateSceneText();
		}
	}
	
	/**
	 * Draws the head message every frame and owns the removal. Its name, text and prompt appear
	 * only once fadeIn reaches 10.
	 */
	static void drawAllSceneText(Graphics2D g) {
		if (storedMessages.size() > 0) {
			// A queue that was empty on the previous draw means a conversation is starting, so the
			// opening sound plays once.
			if (oldTextAmount == 0) {
				//start of text
				SoundManager.playSound(SoundManager.chatbegin);
			}
			lockPlayer = true;
			// Keeps the world paused for at least 5 frames on every frame a message is showing.
			if (Main.worldPause < 5) {
				Main.worldPause = 5;
			}
			fadeIn ++;
			if (fadeIn > 10) {
				fadeIn = 10;
			}
			// fadeIn keeps falling while the queue is empty, so this clamp brings it back to zero
			// before it is used as an alpha.
			if (fadeIn < 0) {
				fadeIn = 0;
			}
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (0.8f) * (fadeIn/10f)));
			g.drawImage(Main.textgradient, 0, Main.windowHeight - 150, Main.windowWidth, 150, null);
			if (storedMessages.get(0).shopMode >= 0) {
				storedMessages.get(0).drawShopUI(g);
			}
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (1.0f)));
			// Text is held back until the fade-in completes, so reveal codes and removal do not
			// take effect while fadeIn is below 10.
			if (fadeIn >= 10) {
				Text.newText(storedMessages.get(0).name, 30, Main.windowHeight - 100);
				if (storedMessages.get(0).waiting) {
					Text.setFont(1);
					Text.newText(Utils.getKeyText(Controls.keyBindings[4]) + " - " + (Main.language ? "NEXT" : "\u3064\u304e"), Main.windowWidth - 30 - (int)(Text.getTextLength(Utils.getKeyText(Controls.keyBindings[4]) + " - " + (Main.language ? "NEXT" : "\u3064\u304e")) * 8.0), Main.windowHeight - 30);
					Text.setFont(0);
				}
				// Camera focus values and capSound are applied once, on the first fully faded-in
				// frame.
				if (storedMessages.get(0).firstFrame) {
					storedMessages.get(0).firstFrame = false;
					Main.talkCameraHLSXSecond = storedMessages.get(0).cameraFocusXS;
					Main.talkCameraHLSYSecond = storedMessages.get(0).cameraFocusYS;
					Main.talkCameraHLSX = storedMessages.get(0).cameraFocusX;
					Main.talkCameraHLSY = storedMessages.get(0).cameraFocusY;
					if (storedMessages.get(0).capSound != null) {
						SoundManager.playSound(storedMessages.get(0).capSound);
					}
				}
				storedMessages.get(0).drawSceneText(g);
				
				// Removal happens here rather than in the update, so a message confirmed in the
				// update disappears on this draw. The camera focus is cleared only when the last
				// message goes.
				if (storedMessages.get(0).postDelay <= 0) {
					if (storedMessages.size() == 1) {
						Main.talkCameraHLSX = -1;
						Main.talkCameraHLSY = -1;
					}
					
					storedMessages.remove(0);
				}
			}
		}else {
			lockPlayer = false;
			// Fades out the backdrop over the following frames after the queue empties, and lets
			// the player move again.
			fadeIn --;
		}
		// Recorded after any removal, so emptying the queue on this frame lets the opening sound
		// play again for the next message.
		oldTextAmount = storedMessages.size();
	}
}
