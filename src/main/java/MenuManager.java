import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class MenuManager {
	// main menu variables
	protected static double mainMenuAngle = 0;
	protected static int finalX = 0;
	protected static int finalY = 0;
	protected static int mainMenuSelectedItem = 0;
	protected static int mainMenuScrollCooldown = 0;
	protected static int[] mainMenuEffectCounters = new int[5];
	protected static boolean inSubMenu = false;
	protected static int subMenuArrowMove = 0;
	protected static int subMenuSelectedItem = 0;
	protected static int subMenuScrollCooldown = 0;
	protected static int keybindIndex = 0;
	protected static int[] subMenuEffectCounters = new int[20];

	// pause menu variables
	protected static boolean toTakeSnapshot = false;
	protected static BufferedImage pauseSnapshot;
	protected static int pauseMenuMove = 0;
	protected static int pauseMenuSelectedItem = 0;
	protected static int[] pauseMenuEffectCounters = new int[5];
	protected static int pauseMenuScrollCooldown = 0;

	// mario
	protected static AnimationPoint[] marioPortrait = new AnimationPoint[14];
	protected static int blinkTimer = 0;
	protected static int cap_blinkTimer = 0;
	protected static int marioPortraitAnimation = 0;
	/**
	 * With ratioW of 1 this gives 100 + 90 - 74 = 116.
	 */
	private static int MARIO_BASE_X = (int) (100.0 * Main.ratioW + 180.0 * Main.ratioW / 2 - 74);
	private static final int MARIO_BASE_Y = Main.windowHeight - 89;
	private static int[][] cap_eyes = new int[2][2];
	protected static int marioMenuItemAnimation = -300;
	protected static int marioMenuItem = 0;
	protected static int marioAnimation = -1;
	protected static int marioAnimationCooldown = 0;

	// dev menu variables
	protected static int devMenuSelectedItem = 0;
	protected static int[] devMenuEffectCounters = new int[35];
	protected static int devMenuScrollCooldown = 0;
	protected static BufferedImage[] tilesCropped = new BufferedImage[158];
	protected static int devMenuArrowMove = 0;
	protected static boolean textInputOpen = false;
	protected static String textInput = "";
	protected static int textInputDestination = 0;
	protected static int textInputTypeCoolDown = 0;
	protected static int newWorldWidth = 0;
	protected static int newWorldHeight = 0;
	protected static boolean devPipesLoadBetaWorld = false;
	protected static String devPipeEditWorld = "";
	protected static int devClearCheck = 0;

	// main menu save slots
	protected static ArrayList<SaveSlot> saveslots = new ArrayList<SaveSlot>();

	// check menus
	protected static boolean checkMenuOpen = false;
	protected static String checkMenuMessage = "";
	protected static String checkMenuOption1 = "";
	protected static String checkMenuOption2 = "";
	protected static int checkMenuMoveCooldown;
	protected static int checkMenuFunction = 0;
	protected static boolean checkMenuSelectedOption;
	protected static int bannerScroll = 0;
	/**
	 * These are the values checkMenuFunction can hold, each picking what a confirmed check menu
	 * does.
	 */
	protected final static int CHECK_DELETE = 0;
	protected final static int CHECK_OVERWRITE = 1;
	protected final static int CHECK_NEW_FILE = 2;
	protected final static int CHECK_CH_DEVBLD = 3;
	protected final static int CHECK_CH_M_BATT = 4;
	protected final static int CHECK_CH_MUS_BOX = 5;
	protected final static int CHECK_CH_ALL_LOC = 6;
	protected final static int CHECK_CH_RICH = 7;
	protected final static int CHECK_CH_MAP = 8;
	protected final static int CHECK_CH_COIN_DV = 9;
	protected final static int CHECK_CH_LUIGI = 10;

	/**
	 * Runs one frame of the yes/no prompt. No input is read while the move cooldown is above zero.
	 */
	protected static void updateCheckMenu() {
		if (checkMenuMoveCooldown > 0) {
			checkMenuMoveCooldown--;
		} else {
			// check for key press
			if (Main.ZPressed && Player.newZPress) {
				// Clearing the new-press flag uses up this Z press, so holding Z fires the action
				// only once.
				Player.newZPress = false;

				// True means the first option is highlighted, and that option confirms
				// checkMenuFunction. The other option only closes the prompt.
				if (checkMenuSelectedOption) {
					switch (checkMenuFunction) {
					case CHECK_DELETE:
						// delete
						if (SaveManager.deleteFile(saveslots.get(subMenuSelectedItem).filenameFull)) {
							// If the deleted file was the remembered last save, clear that path in
							// memory and in prefs so neither points at a removed file.
							if (saveslots.get(subMenuSelectedItem).filenameFull.equals(Main.lastSavePath)) {
								Main.lastSavePath = "";
								SaveManager.writeToPrefs("");
							}
							SoundManager.playSound(SoundManager.uidecide);
						} else {
							SoundManager.playSound(SoundManager.uierror);
						}
						break;
					case CHECK_OVERWRITE:
						// overwrite
						if (SaveManager.saveFile(saveslots.get(subMenuSelectedItem).filenameFull, true, true)) {
							SoundManager.playSound(SoundManager.uidecide);
						} else {
							SoundManager.playSound(SoundManager.uierror);
						}
						break;
					case CHECK_NEW_FILE:
						// new file
						if (Main.leftPressed && Main.rightPressed) {
							SoundManager.playSound(SoundManager.lg);
							CheatManager.startWithCheatLuigi = true;
						}
						Main.introCutscene = 1800;
						// A new game forgets the last save path, so it is not tied to an earlier
						// file.
						Main.lastSavePath = "";
						SaveManager.writeToPrefs("");
						Main.paused = false;
						inSubMenu = false;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_DEVBLD:
						// dev build
						Main.DEV_BUILD = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_M_BATT:
						// battery
						CheatManager.startWithCheatMBatt = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_MUS_BOX:
						// music box
						CheatManager.startWithCheatMusBx = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_ALL_LOC:
						// all locations
						CheatManager.startWithCheatAllLc = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_RICH:
						// rich
						CheatManager.startWithCheatRich = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_MAP:
						// map
						CheatManager.startWithCheatMap = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_COIN_DV:
						// coin divide
						CheatManager.startWithCheatCoiDv = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					case CHECK_CH_LUIGI:
						// luigi
						CheatManager.startWithCheatLuigi = true;
						SoundManager.playSound(SoundManager.uidecide);
						break;
					}
					
					// The slot list is reloaded after every confirmed choice, including cheat
					// choices, so the slots match the files after a delete or overwrite.
					SaveManager.reloadSaveList();
					checkMenuOpen = false;
				} else {
					checkMenuOpen = false;
					SoundManager.playSound(SoundManager.uitomodeselect);
				}
			}
			if (Main.leftPressed && Player.newLeftPress) {
				Player.newLeftPress = false;

				// There are only two options, so left and right both just flip the choice.
				checkMenuSelectedOption = !checkMenuSelectedOption;
				// This 5 also drives the draw animation. The newly selected bar starts 10 px wider
				// and shrinks back to 70 as the cooldown counts down.
				checkMenuMoveCooldown = 5;

				SoundManager.playSound(SoundManager.uicursor);
			}
			if (Main.rightPressed && Player.newRightPress) {
				Player.newRightPress = false;

				checkMenuSelectedOption = !checkMenuSelectedOption;
				checkMenuMoveCooldown = 5;

				SoundManager.playSound(SoundManager.uicursor);
			}
		}
	}

	protected static void drawCheckMenu(Graphics2D g) {
		int wW = 220;
		Utils.drawUIBar(Main.windowWidth / 2 - wW, Main.windowHeight / 2 - 50, wW * 2, 40, 0, g);
		// Text is centred at 8 px per character. A 10-character message is 80 px wide and starts
		// 40 px left of centre.
		Text.newText(checkMenuMessage, (int) (Main.windowWidth / 2 - (Text.getTextLength(checkMenuMessage) * (Main.language ? 8 : 8)) / 2.0),
				Main.windowHeight / 2 - 40);
		// button names
		Utils.drawUIBar(Main.windowWidth / 2 - 80 - (checkMenuSelectedOption ? checkMenuMoveCooldown : 0),
				Main.windowHeight / 2, 70 + (checkMenuSelectedOption ? checkMenuMoveCooldown * 2 : 0),
				20, checkMenuSelectedOption ? 0 : 2, g);
		Text.setFont(checkMenuSelectedOption ? 1 : 0);
		Text.newText(checkMenuOption1,
				(int) (Main.windowWidth / 2 - 45 - (Text.getTextLength(checkMenuOption1) * (Main.language ? 8 : 8)) / 2.0),
				Main.windowHeight / 2 + 7);
		// The bars span centre-80..-10 and centre+10..+80, so option labels are centred at -45 and
		// +45. Moving the left edge by the cooldown while widening by twice that keeps each bar
		// centred.
		Utils.drawUIBar(Main.windowWidth / 2 + 10 - (checkMenuSelectedOption ? 0 : checkMenuMoveCooldown),
				Main.windowHeight / 2, 70 + (checkMenuSelectedOption ? 0 : checkMenuMoveCooldown * 2),
				20, checkMenuSelectedOption ? 2 : 0, g);
		Text.setFont(checkMenuSelectedOption ? 0 : 1);
		Text.newText(checkMenuOption2,
				(int) (Main.windowWidth / 2 + 45 - (Text.getTextLength(checkMenuOption2) * (Main.language ? 8 : 8)) / 2.0),
				Main.windowHeight / 2 + 7);
		// Reset the font so later text is not drawn in the highlight font.
		Text.setFont(0);
		// write text
		Text.drawTexts(g);
	}

	protected static void initMainMenu() {
		reposMarioPortrait();

		///////////////////////
		/* CACHE TILE IMAGES */
		///////////////////////
		for (int i = 0; i < tilesCropped.length - 1; i++) {
			// Each entry is the top-left 16x16 region of the first cached image for that tile.
			tilesCropped[i] = Main.cachedTileImages[i][0].getSubimage(0, 0, 16, 16);
		}
	}
}
