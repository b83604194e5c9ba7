/*
 * Runs the world map overlay. updateMapMenu advances it once per frame and drawMap renders it, and
 * both read and write the shared static fields below as well as fields of Player and Main.
 * mapState drives the flow: 0 pans the camera, 1 is battery mode, where Mario steps tile by tile
 * over mapworld while triggerBroMove and triggerToadMove pick a step for the two other tokens, 2
 * counts warpScene down and loads the chosen world, and 3 shows the stamp, star coin and hatsorb
 * lists. generateMap must fill mapworld before any lookup, because empty cells count as blocked.
 * resetBrosPosition places the other two tokens and saves the backups that a cancelled battery
 * mode restores.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class MapManager {
	
	/**
	 * Map size in tiles. At 16 pixels per tile the map spans 960 by 640 pixels, which bounds the
	 * camera clamp at the end of updateMapMenu.
	 */
	static final byte mapWorldWidth = 60;
	static final byte mapWorldHeight = 40;
	/**
	 * One slot per tile (2400), addressed by Utils.cCM of the tile's pixel coordinates. A null
	 * slot shows only the water layer and is never walkable.
	 */
	static MapTile[] mapworld = new MapTile[mapWorldWidth*mapWorldHeight];

	/**
	 * mapOpen toggles with the map key, and margin is the inset of the map frame in pixels.
	 * mapPositionX/Y is the camera's top-left in map pixels and is subtracted from every position
	 * drawn on the map.
	 */
	static boolean mapOpen = false;
	static int margin = 50;
	static int mapPositionX = 100;
	static int mapPositionY = 100;

	/**
	 * The water offsets wrap from just above 16 back to 0, one tile, so the repeating water
	 * pattern shows no seam. The three counters wrap at 120, 60 and 60 frames and pick sprite
	 * frames by threshold.
	 */
	static double waterOffsetX = 0;
	static double waterOffsetY = 0;
	static double waterAnimation = 0;
	static int marioAnimation = 0;

	/**
	 * 0 pans the camera, 1 is battery mode with Mario walking on the map, 2 plays the warp and
	 * loads a world, and 3 shows the lists.
	 */
	static int mapState = 0;

	/**
	 * Rises by 1 per frame in state 1, up to 160, and falls by 3 per frame in state 0. Warp and
	 * cancel inputs only count once it reaches WARP_SCENE_TIME + 30, which is 130, and neither
	 * battery mode nor the map toggle works again until it is back at 0.
	 */
	static int warpReadyScene = 0;
	static final int WARP_SCENE_TIME = 100;
	static final int WARP_SCENE_EXIT_TIME = 60;
	
	/**
	 * Frames left in Mario's current one-tile step: 8 at the start, 0 when idle. Directions are 0
	 * up, 1 down, 2 left and 3 right, and src/dest are the tile points the step interpolates
	 * between.
	 */
	protected static int marioMoveCooldown = 0;
	protected static int marioMoveDirection = 0;
	protected static Point mariosrc;
	protected static Point mariodest;
	
	/**
	 * warpScene counts down from 180 once a warp is chosen and loads the world when it hits 90.
	 * warpSceneExit counts from 150 after the load and plays the landing effects at 60. warpingTo
	 * holds the world name passed to SaveManager.loadWorld.
	 */
	static int warpScene = 0;
	static int warpSceneExit = 0;
	static String warpingTo;

	/**
	 * Countdown from 20 that animates the two hatsorb slots after a swap and plays sounds at 18
	 * and 2.
	 */
	static int swapHackScene = 0;

	/**
	 * Colour for the active page dot and the lists' bottom bar.
	 */
	static Color gold = new Color(0x88, 0x73, 0x00);
	
	/**
	 * listPage 0 is stamps, 1 star coins and 2 hatsorbs. listX is the page slide offset, set to
	 * plus or minus 20 on a page change and eased back to 0. listScrollY keeps one scroll position
	 * per page.
	 */
	static boolean listsOpen = false;
	static int listPage = 1;
	
	static int listX = 0;
	static int[] listScrollY = new int[3];
	
	/**
	 * scrollCooldown spaces held up/down scrolling to one step per 8 frames and also shifts the
	 * stamp picture. scrollArrowAnim drives the bobbing selection arrow with a 60-frame sine.
	 */
	static int scrollCooldown = 0;
	static int scrollArrowAnim = 0;

	/**
	 * Saved bro spot from resetBrosPosition. It is copied back into broX/broY when battery mode is
	 * cancelled, so walking in battery mode does not move the bro for good.
	 */
	static double broBX = 0;
	static double broBY = 0;

	/**
	 * Uses the same direction codes as Mario, plus 4, which means stay in place.
	 */
	protected static int broMoveDirection = 0;
	protected static Point brosrc;
	protected static Point brodest;

	/**
	 * Current bro position in tiles. These are doubles because the position is interpolated during
	 * a step.
	 */
	static double broX = 0;
	static double broY = 0;

	/**
	 * 0 makes triggerBroMove close the vertical gap to Mario first, and 1 the horizontal gap. It
	 * is re-rolled at random on every move.
	 */
	static int bro_prioritizeDir = 0;
	
	/**
	 * Set on each warp path to say whether loading consumes a moon battery and the music box. Only
	 * the bro and toad warps clear useMoonBattery.
	 */
	static boolean useMoonBattery = true;
	static boolean useMusicBox = true;
	
	/**
	 * Frames Z has been held during cappy text. At 60 the text is skipped, and the count decays by
	 * 1 per frame when Z is released.
	 */
	static int holdToSkipTutorial = 0;
	
	/**
	 * Frames until the shuffle loop stops. Every step resets it to 13, so the loop keeps playing
	 * while Mario keeps walking.
	 */
	static int travelCounter = 0;

	/**
	 * Saved toad spot, restored on cancel like broBX/broBY.
	 */
	static double toadBX = 0;
	static double toadBY = 0;

	/**
	 * Toad step state, with the same codes and timing as the bro fields.
	 */
	protected static int toadMoveDirection = 0;
	protected static Point toadsrc;
	protected static Point toaddest;

	static double toadX = 0;
	static double toadY = 0;
	
	/**
	 * Toad's axis choice, used like bro_prioritizeDir.
	 */
	static int toad_prioritizeDir = 0;
	
	/**
	 * Display order of the star coin list. A negative entry -n is a header for location n, drawn
	 * only as a location name, and a positive entry is a star coin id that indexes
	 * Player.collectedCoins. The down-scroll cap of length - 2 still leaves the last entry
	 * selectable.
	 */
	static final int[] starCoinList = new int[] {
		-9, 4, 5, 13, 24, -5, 3, 21, -6, 25, 26, 6, 9, 10, 28, -4, 19, 1, 7, 18, 20, 30, -2, 2, 14, 15, 17, 16, 27, 8, 22, -3, 11, 23, -12, 12, 29
	};
	/**
	 * Stamp list in the same format, with positive entries indexing Player.collectedStamps.
	 */
	static final int[] stampList = new int[] {
		-9, 14, 15, 16, 1, 9, -5, 23, -6, 10, 11, 12, 8, -4, 7, 20, 22, 19, 18, -2, 3, 4, 17, 21, 2, -3, 5, 6, -12, 13
	};
	
	/**
	 * Called once per frame. It handles opening and closing and then, while the map is open, runs
	 * the current mapState. The timer code at the end (travel sound, camera clamp, warp
	 * countdowns, swap and list animation) runs even when the map is closed, so the landing
	 * effects still play after a warp has cleared mapOpen.
	 */
	public static void updateMapMenu() {
		boolean cappyTextActive = !CapManText.noText();
		
		// Holding Z for 60 consecutive frames clears all cappy text. Releasing Z bleeds the count
		// down one per frame rather than resetting it.
		if (cappyTextActive && mapOpen) {
			if (Main.ZPressed) {
				holdToSkipTutorial++;
				if (holdToSkipTutorial >= 60) {
					holdToSkipTutorial = 0;
					CapManText.clearTexts();
					SoundManager.playSound(SoundManager.uiskip);
				}
			} else {
				if (holdToSkipTutorial > 0) holdToSkipTutorial--;
			}
		}
		
		if (Main.stillTimePrompts > 0 && mapOpen) {
			Main.stillTimePrompts--;
		}
		
		// canMap gathers every reason the map key is ignored: no map, a running special-get,
		// life-up, ending, highlight or death scene, an open sub-menu, zero hp, pending scene
		// text, a crouch on the ground with no sideways input, world pause, or cappy text.
		boolean canMap = Player.hasMap && Player.specialGetScene <= 0 && Player.hpLifeUpAnimation <= 120 && Main.endingScene <= 0 && Main.cameraHighlightSceneTimer <= 0 && Main.deathSceneTimer <= 0;
		
		canMap = canMap && !MenuManager.inSubMenu && (Main.deathSceneTimer==0) && (Player.specialGetScene==0 && Main.introCutscene<=0) && Player.hp>0;
		
		if (Player.backflip && !Player.onGround && Main.DEV_BUILD) canMap = false;
		
		if (SceneText.storedMessages.size() > 0) canMap = false;
		if (Player.crouching && !Player.forcedCrouch && Player.onGround && !Main.leftPressed && !Main.rightPressed) canMap = false;
		if (Main.worldPause > 0 || cappyTextActive) canMap = false;
		
		// Toggling also needs a fresh C press, and newCPress is cleared so that holding C does not
		// toggle every frame. The map must also be in the pan state with no battery scene still
		// winding down.
		if (!Main.devBuildActive && Main.CPressed && Player.newCPress && canMap && mapState == 0 && warpReadyScene <= 0) {
			Player.newCPress = false;
			// While a bros challenge is active and unbeaten, the map cannot be toggled either way.
			if (Main.bros_challengeActive && !Main.bros_challengeBeaten) {
				SoundManager.playSound(SoundManager.uierror);
			} else {
				if (mapOpen) SoundManager.playSound(SoundManager.uidecide);
				else {
					SoundManager.playSound(SoundManager.uipause);
					// Opening requests a screen snapshot, which drawMap uses as the backdrop, and
					// centres the camera on Mario. For example, Player.mapX 20 in a 640-wide
					// window gives mapPositionX = 320 - 320 = 0.
					MenuManager.toTakeSnapshot = true;
					mapPositionX = (int)(Player.mapX*16) - (Main.windowWidth/2);
					mapPositionY = (int)(Player.mapY*16) - (Main.windowHeight/2);
				}
				mapOpen = !mapOpen;
			}
		}
		// devBuildActive forces the map shut every frame; otherwise the open-map logic below runs.
		if (Main.devBuildActive) mapOpen = false;
		
		else if (mapOpen) {
			// The first time the map is open, this starts cappy dialogue 79 and sets flag 25 so
			// the dialogue does not repeat.
			if (!Player.collectedCapManText[25]) {
				Utils.startDialogue(79, -1, -1, "cappy");
				Player.collectedCapManText[25] = true;
			}
			// Setting the pause every frame keeps the game world frozen behind the map.
			Main.worldPause = 1;
			
			waterOffsetX += 0.1;
			waterOffsetY += 0.1;
			
			if (waterOffsetX > 16) waterOffsetX = 0;
			if (waterOffsetY > 16) waterOffsetY = 0;
			
			waterAnimation++;
			if (waterAnimation > 120) waterAnimation = 0;
			marioAnimation++;
			if (marioAnimation > 60) marioAnimation = 0;
			scrollArrowAnim++;
			if (scrollArrowAnim > 60) scrollArrowAnim = 0;
			
			if (Main.ZPressed && !cappyTextActive) {
				// Z starts battery mode only with a battery in stock, Mario on the ground and no
				// earlier battery scene still fading out.
				if (mapState == 0 && Player.moonBattery > 0 && Player.onGround && warpReadyScene <= 0) {
					mapState = 1;
					SoundManager.playSound(SoundManager.mapstart);
				} else if (mapState == 1 && warpReadyScene >= WARP_SCENE_TIME + 30 && getTile(Utils.cCM((int)Player.mapX*16, (int)Player.mapY*16)) != null && getTile(Utils.cCM((int)Player.mapX*16, (int)Player.mapY*16)).type == 6 && Player.collectedLocations[getTile(Utils.cCM((int)Player.mapX*16, (int)Player.mapY*16)).location]) {
					mapState = 2;
					warpingTo = getTile(Utils.cCM((int)Player.mapX*16, (int)Player.mapY*16)).meta;
					SoundManager.playSound(SoundManager.batteryuse);
					warpScene = 180;
					useMoonBattery = true;
					useMusicBox = true;
				}
			}
			
			// X toggles between panning and the lists. Calling stop before play restarts the sound
			// if it is still playing.
			if (Main.XPressed && Player.newXPress && (mapState == 0 || mapState == 3) && !cappyTextActive) {
				Player.newXPress = false;
				SoundManager.stop(SoundManager.uisubswap);
				SoundManager.playSound(SoundManager.uisubswap);
				if (mapState == 0) {
					mapState = 3;
					listsOpen = true;
				}
				else if (mapState == 3) {
					mapState = 0;
					listsOpen = false;
				}
			}
			
			// Cancelling ends battery mode without a warp. Mario's map position snaps back to
			// Main.worldMapX/Y and the bro and toad return to their saved spots, so nothing walked
			// in battery mode persists.
			if (Main.CPressed && !cappyTextActive && mapState == 1 && warpReadyScene >= WARP_SCENE_TIME + 30) {
				mapState = 0;
				SoundManager.playSound(SoundManager.batterycancel);
				if (Player.mapX != Main.worldMapX) Player.mapX = Main.worldMapX;
				if (Player.mapY != Main.worldMapY) Player.mapY = Main.worldMapY;
				
				broX = broBX;
				broY = broBY;
				toadX = toadBX;
				toadY = toadBY;
			}
			
			// Enter swaps the current and reserve hatsorbs when at least one slot is filled.
			// swapHackScene also blocks another swap for its 20 frames.
			if (Main.enterPressed && !cappyTextActive && Player.newEnterPress && swapHackScene <= 0 && (Player.cap_currentHack != 0 || Player.reserveHack != 0) && mapState == 0) {
				Player.newEnterPress = false;
				swapHackScene = 20;
				int temp = Player.cap_currentHack;
				Player.cap_currentHack = Player.reserveHack;
				Player.reserveHack = temp;
			}
			
			// Standing on the bro's tile after a finished step starts a warp that costs no
			// battery. The equality on doubles holds there because a step ends by assigning
			// integer dest values. The destination follows the terrain under the bro: type 1 gives
			// brosdusty and type 9 brossnow. Type 0 splits by column, so x 20 gives brossakura and
			// x 30 broslegend; at exactly x 26 or x 40 neither range matches and the brosmanor
			// default stays.
			if (Player.mapX == broX && Player.mapY == broY && marioMoveCooldown == 0 && mapState == 1) {
				mapState = 2;
				warpingTo = "brosmanor";
				if (mapworld[Utils.cCM((int)broX*16, (int)broY*16)] != null) {
					if (mapworld[Utils.cCM((int)broX*16, (int)broY*16)].type == 1) warpingTo = "brosdusty";
					if (mapworld[Utils.cCM((int)broX*16, (int)broY*16)].type == 0) {
						if (broX < 26) warpingTo = "brossakura";
						else if (broX > 26 && broX < 40) warpingTo = "broslegend";
						else if (broX > 40) warpingTo = "brosmanor";
					}
					if (mapworld[Utils.cCM((int)broX*16, (int)broY*16)].type == 9) warpingTo = "brossnow";
				}
				warpScene = 180;
				SoundManager.playSound(SoundManager.commonnotice);
				useMoonBattery = false;
				useMusicBox = true;
			}
			
			// Reaching the toad does the same for toadhouse, but not while the music box is
			// hidden, which is also when drawMap hides the toad.
			if (Player.mapX == toadX && Player.mapY == toadY && !Player.musicBoxHidden && marioMoveCooldown == 0 && mapState == 1) {
				mapState = 2;
				warpingTo = "toadhouse";
				warpScene = 180;
				SoundManager.playSound(SoundManager.commonnotice);
				useMoonBattery = false;
				useMusicBox = true;
			}
			
			// warpScene starts at 180 and is decremented at the end of each update, so the select
			// sound plays 60 frames in and the world loads 90 frames in, each exactly once.
			if (mapState == 2) {
				if (warpScene == 120) SoundManager.playSound(SoundManager.mapselect);
				if (warpScene == 90) {
					// After loading, the map closes and the battery and music box are paid for.
					// Mario is placed at Main.worldWarpX/Y, read after the load, and launched
					// upward in a triple jump; warpSceneExit then times the landing effects.
					SaveManager.loadWorld(warpingTo, true);
					Main.updateMode = "normal";
					mapOpen = false;
					if (useMoonBattery && !Main.cheatInfiniteBatteries) Player.moonBattery--;
					// A hidden music box is restored rather than a held one being consumed. A held
					// one is used up unless the permanent music box cheat is on.
					if (useMusicBox && Player.musicBoxHidden) Player.musicBoxHidden = false;
					else if (useMusicBox && Player.musicBox && !Main.cheatPermanentMusicBox) Player.musicBox = false;
					warpReadyScene = 0;
					mapState = 0;
					Player.x = Main.worldWarpX;
					Player.y = Main.worldWarpY;
					Player.tripleJumping = true;
					Player.repeatJumpType = 3;
					Player.tryTripleJumpCelebration=true;
					Player.yv = -8;
					warpSceneExit = 150;
					Player.forceCapReturn();
				}
			} else warpScene = 0;
			
			if (mapState == 3 && !cappyTextActive) {
				// Page changes need fresh presses and stop at pages 0 and 2. listX starts the
				// slide from the side of the new page.
				if (Main.leftPressed && Player.newLeftPress && listPage > 0) {
					Player.newLeftPress = false;
					listPage--;
					SoundManager.stop(SoundManager.uisub);
					SoundManager.playSound(SoundManager.uisub);
					listX = -20;
				}
				if (Main.rightPressed && Player.newRightPress && listPage < 2) {
					Player.newRightPress = false;
					listPage++;
					SoundManager.stop(SoundManager.uisub);
					SoundManager.playSound(SoundManager.uisub);
					listX = 20;
				}
				
				// Up scrolls once per 8 frames and stops at 0, silently when the list is already
				// at the top.
				if (Main.upPressed && scrollCooldown == 0) {
					scrollCooldown = 8;
					listScrollY[listPage]--;
					if (listScrollY[listPage] < 0) listScrollY[listPage] = 0;
					else SoundManager.playSound(SoundManager.uicursoralt);
				}
				// Down clamps every page to its last selectable position: stamps at
				// stampList.length - 2 = 28, star coins at starCoinList.length - 2 = 35, and
				// hatsorbs at 12 for 13 entries. Only the page just incremented can pass its cap,
				// so the sound is skipped exactly when that page was already at the end.
				if (Main.downPressed && scrollCooldown == 0) {
					scrollCooldown = 8;
					listScrollY[listPage]++;
					boolean sound = true;
					if (listScrollY[0] > stampList.length-2) {
						listScrollY[0] = stampList.length-2;
						sound = false;
					}
					if (listScrollY[1] > starCoinList.length-2) {
						listScrollY[1] = starCoinList.length-2;
						sound = false;
					}
					if (listScrollY[2] > 12) {
						listScrollY[2] = 12;
						sound = false;
					}
					if (sound) SoundManager.playSound(SoundManager.uicursoralt);
				}
			}
			
			// In pan mode the arrows move the camera 2 pixels per frame, and warpReadyScene winds
			// down 3 per frame, floored at 0.
			if (mapState == 0) {
				if (Main.upPressed) mapPositionY -= 2;
				if (Main.downPressed) mapPositionY += 2;
				if (Main.leftPressed) mapPositionX -= 2;
				if (Main.rightPressed) mapPositionX += 2;
				if (warpReadyScene > 0) warpReadyScene -= 3;
				else if (warpReadyScene < 0) warpReadyScene = 0;
			}
			// Frames per one-tile step for Mario, the bro and the toad.
			double TRAVEL_TIME = 8;
			if (mapState == 1) {
				// warpReadyScene caps at 160 so the 130 gate stays open, and the battery sound
				// plays once per battery mode, at 100. The camera follows Mario on every frame of
				// battery mode.
				if (warpReadyScene < 160) warpReadyScene++;
				if (warpReadyScene == WARP_SCENE_TIME) SoundManager.playSound(SoundManager.batteryscene);
				mapPositionX = (int)(Player.mapX*16) - (Main.windowWidth/2);
				mapPositionY = (int)(Player.mapY*16) - (Main.windowHeight/2);
				if (marioMoveCooldown > 0) {
					// The interpolation fraction is 1 - cooldown/8. The first frame of a step uses
					// cooldown 8 and fraction 0, and the last uses cooldown 1 and fraction 0.875.
					// When the cooldown reaches 0, all three tokens are set exactly onto their
					// dest tiles.
					Player.mapX = Utils.lerp(mariosrc.x, mariodest.x, 1-(marioMoveCooldown/TRAVEL_TIME));
					Player.mapY = Utils.lerp(mariosrc.y, mariodest.y, 1-(marioMoveCooldown/TRAVEL_TIME));
					broX =  Utils.lerp(brosrc.x, brodest.x, 1-(marioMoveCooldown/TRAVEL_TIME));
					broY =  Utils.lerp(brosrc.y, brodest.y, 1-(marioMoveCooldown/TRAVEL_TIME));
					toadX =  Utils.lerp(toadsrc.x, toaddest.x, 1-(marioMoveCooldown/TRAVEL_TIME));
					toadY =  Utils.lerp(toadsrc.y, toaddest.y, 1-(marioMoveCooldown/TRAVEL_TIME));
					marioMoveCooldown--;
					if (marioMoveCooldown == 0) {
						Player.mapX = mariodest.x;
						Player.mapY = mariodest.y;
						broX = brodest.x;
						broY = brodest.y;
						toadX = toaddest.x;
						toadY = toaddest.y;
					}
				} else {
					// Directions are tested in the order up, down, left, right. With several held,
					// the last one wins and alone decides whether the step is allowed.
					boolean move = false;
					if (Main.upPressed) {
						marioMoveDirection = 0;
						move = checkTileClear((int)Player.mapX, (int)Player.mapY-1);
					}
					if (Main.downPressed) {
						marioMoveDirection = 1;
						move = checkTileClear((int)Player.mapX, (int)Player.mapY+1);
					}
					if (Main.leftPressed) {
						marioMoveDirection = 2;
						move = checkTileClear((int)Player.mapX-1, (int)Player.mapY);
					}
					if (Main.rightPressed) {
						marioMoveDirection = 3;
						move = checkTileClear((int)Player.mapX+1, (int)Player.mapY);
					}
					// The bro and toad pick their steps now, before Mario's position changes, so
					// their rules compare against his starting tile and his chosen direction.
					if (move) {
						marioMoveCooldown = (int)TRAVEL_TIME;
						triggerBroMove();
						triggerToadMove();
						travelCounter = (int)(TRAVEL_TIME + 5);
						SoundManager.playMusic(SoundManager.shuffle, true);
						// The tile points are truncated from mapX/mapY, which hold whole numbers
						// between steps.
						mariosrc = new Point((int)Player.mapX, (int)Player.mapY);
						mariodest = new Point((int)Player.mapX, (int)Player.mapY);
						switch (marioMoveDirection) {
						case 0:
							mariodest.translate(0, -1); break;
						case 1:
							mariodest.translate(0, 1); break;
						case 2:
							mariodest.translate(-1, 0); break;
						case 3:
							mariodest.translate(1, 0); break;
						default: break;
						}
						
					}
				}
			}
		}
			
		// The shuffle loop stops 5 frames after a step ends unless another step has reset the
		// counter.
		if (travelCounter > 0) {
			travelCounter--;
			if (travelCounter == 0) SoundManager.stop(SoundManager.shuffle);
		}
		
		// Clamp the camera to the map. The right limit is 960 - (windowWidth - margin), so with an
		// 800-pixel window and margin 50, mapPositionX stops at 210.
		if (mapPositionX < 0) mapPositionX = 0;
		if (mapPositionY < 0) mapPositionY = 0;
		if (mapPositionX > (mapWorldWidth*16) - (Main.windowWidth-margin)) mapPositionX = (mapWorldWidth*16) - (Main.windowWidth-margin);
		if (mapPositionY > (mapWorldHeight*16) - (Main.windowHeight-margin)) mapPositionY = (mapWorldHeight*16) - (Main.windowHeight-margin);
		
		if (warpScene > 0) warpScene--;
		
		// The landing hop sound, cloud puff and warp sound fire 90 frames after the world loads,
		// when the countdown from 150 reaches 60.
		if (warpSceneExit > 0) {
			warpSceneExit--;
			if (warpSceneExit == WARP_SCENE_EXIT_TIME) {
				Utils.playSoundWithVariation("mario_hipdropjump", Player.x + Player.hitbox.width/2 - Main.scrx, Player.y + 8 - Main.scry);
				Tile.cloudPoof(Player.x + 8, Player.y + 16);
				SoundManager.playSound(SoundManager.warp, Player.x + Player.hitbox.width/2 - Main.scrx, Player.y + 8 - Main.scry);
			}
		}
		
		if (swapHackScene > 0) {
			swapHackScene--;
			if (swapHackScene == 18) SoundManager.playSound(SoundManager.reserveout);
			if (swapHackScene == 2) SoundManager.playSound(SoundManager.reserveuse);
		}
		// listX eases 2 pixels per frame toward 0, so a slide of plus or minus 20 lasts 10 frames.
		if (listX < 0) listX += 2;
		else if (listX > 0) listX -= 2;
		else if (Math.abs(listX) < 2) listX = 0;
		
		if (scrollCooldown > 0) scrollCooldown--;
	} 
	
	/**
	 * A step target is walkable only if a tile exists there and its noWalk flag is false, so empty
	 * cells and indices outside the array are blocked.
	 */
	private static boolean checkTileClear(int bx, int by) {
		MapTile tile = getTile(Utils.cCM(toPixels(bx), toPixels(by)));
		if (tile == null) return false;
		return !tile.noWalk;
	}
	
	/**
	 * Converts a tile coordinate to pixels at 16 per tile, the form Utils.cCM and MapTile take.
	 */
	private static int toPixels(int tileCoord) {
		return tileCoord*16;
	}
	
	/**
	 * Returns null for indices outside mapworld instead of throwing, so callers can probe the
	 * neighbours of edge tiles.
	 */
	static MapTile getTile(int index) {
		try {
		return mapworld[index];
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		} 		
	}
	
	/**
	 * Draws the open map each frame: the snapshot backdrop, the sliding battery backgrounds, the
	 * framed tile view with its tokens, then the title, prompts, hatsorb slots and batteries, and
	 * last the lists overlay and cappy text. Every position on the map is tile * 16 minus the
	 * camera position.
	 */
	public static void drawMap(Graphics2D g) {
		if (!mapOpen) return;
		
		// Nothing is drawn while the snapshot request set on opening is still pending.
		if (MenuManager.toTakeSnapshot) return;
		
		g.drawImage(MenuManager.pauseSnapshot, -1, -1, null);
		// After 100 frames of battery mode the two background halves sit at rest. Before that,
		// their offset from rest is 400 - smoothLerp(warpReadyScene / 100) * 400, with the top
		// half above and the bottom half below. They close in as the counter rises and open again
		// as it winds down in pan mode.
		if (warpReadyScene > WARP_SCENE_TIME) {
			g.drawImage(Main.mapbackground[0], ((Main.windowWidth - 1250) / 2),  Main.windowHeight/2 - 625, null);
			g.drawImage(Main.mapbackground[1], ((Main.windowWidth - 1250) / 2),  Main.windowHeight/2, null);
		} else if (warpReadyScene > 0) {
			g.drawImage(Main.mapbackground[0], ((Main.windowWidth - 1250) / 2),  (int)((Main.windowHeight/2 - 625) - 400 + (Utils.smoothLerp((double)warpReadyScene / 100)*400)), null);
			g.drawImage(Main.mapbackground[1], ((Main.windowWidth - 1250) / 2),  (int)((Main.windowHeight/2 + 400) - (Utils.smoothLerp((double)warpReadyScene / 100)*400)), null);
		}
		Utils.drawUIBar((int)(margin*0.8), (int)(margin*0.8), (int)(Main.windowWidth - (margin*1.6)), (int)(Main.windowHeight - (margin*1.6)), 3, g);
		Rectangle frame = new Rectangle(margin, margin, Main.windowWidth-(margin*2), Main.windowHeight-(margin*2));
		g.setClip(frame);
		// Water covers 62 by 42 cells, starting one tile up and to the left. The extra row and
		// column fill the gap left when the 0 to 16 pixel scroll shifts the grid.
		for (int i = 0; i < mapWorldWidth+2; i++) {
			for (int j = 0; j < mapWorldHeight+2; j++) {
				g.drawImage(Main.cachedMapTileImages[7][waterAnimation > 60 ? 1 : 0], toPixels(i) - mapPositionX - 16 + (int)waterOffsetX, toPixels(j) - mapPositionY - 16 + (int)waterOffsetY, null);
			}
		}
		for (int i = 0; i < mapworld.length; i++) {
			if (mapworld[i] != null) mapworld[i].drawTile(g);
		}
		// Mario's frame alternates on the two 30-frame halves of marioAnimation. Tokens are drawn
		// 6 pixels up (8 for the toad) so they stand on their tile.
		g.drawImage(Main.marioMap[marioAnimation > 30 ? 0 : 1], (int)(Player.mapX*16) - mapPositionX, (int)(Player.mapY*16) - mapPositionY - 6, null);
		// The bro uses frame 2 while the music box is held or hidden, and otherwise alternates
		// every 15 frames.
		g.drawImage(Main.cachedMapTileImages[5][!Player.musicBox && !Player.musicBoxHidden ? (waterAnimation % 30 < 15 ? 0 : 1) : 2], (int)(broX*16) - mapPositionX, (int)(broY*16) - mapPositionY - 6, null);
		// The toad is hidden while the music box is hidden or while either coordinate is 0 or
		// less. Its frame is (marioAnimation % 30) / 10, truncated, giving 0 to 2.
		if (toadX > 0 &&  toadY > 0 && !Player.musicBoxHidden) g.drawImage(Main.toadHouse[(int)(Math.min((marioAnimation % 30)/10.0, 2))], (int)(toadX*16) - mapPositionX, (int)(toadY*16) - mapPositionY - 8, null);
		
		// In pan mode, arrows at the frame edges bob 2 pixels in time with Mario.
		if (mapState == 0) {
			g.drawImage(Main.arrows[0], (int)(frame.getCenterX()-8), frame.y+2+(marioAnimation > 30 ? 2 : 0), null);
			g.drawImage(Main.arrows[1], (int)(frame.getCenterX()-8), frame.y+frame.height-40-(marioAnimation > 30 ? 2 : 0), null);
			g.drawImage(Main.arrows[2], frame.x+2+(marioAnimation > 30 ? 2 : 0), (int)(frame.getCenterY()-8), null);
			g.drawImage(Main.arrows[3], frame.x+frame.width-18-(marioAnimation > 30 ? 2 : 0), (int)(frame.getCenterY()-8), null);
		}
		
		g.setClip(0, 0, Main.windowWidth, Main.windowHeight);
		// The title bar width is the text length times 8 pixels times the 3.0 scale. Line height
		// is 8 for English and 9 for Japanese, here and in the layout below.
		Utils.drawUIBar((margin/2)-4, (int)(margin*0.8)-(int)((Main.language ? 8 : 9)*1.5), 8+(int)(Text.getTextLength(Main.language ? "WORLD MAP" : "ワールドマップ")*(Main.language ? 8 : 8)*3.0), (Main.language ? 8 : 9)*3, 3, g);
		Text.newText(Main.language ? "WORLD MAP" : "ワールドマップ", (margin/2), (int)(margin*0.8)-(int)((Main.language ? 8 : 9)*1.5), 3.0);
		
		// The control hints are built from the current key bindings. Battery mode replaces them
		// with warp and cancel, and the warp state with a single line.
		String s = Utils.getKeyText(Controls.keyBindings[4]) + " - USE MOON BATTERY" + "   " + Utils.getKeyText(Controls.keyBindings[5]) + " - LISTS";
		String s2 = Utils.getKeyText(Controls.keyBindings[7]) + " - SWAP HATSORB";
		if (!Main.language) {
			s = Utils.getKeyText(Controls.keyBindings[4]) + " - ムーンバッテリーをつかう" + "   " + Utils.getKeyText(Controls.keyBindings[5]) + " - リスト";
			s2 = Utils.getKeyText(Controls.keyBindings[7]) + " - ハットソーブをうつす";
		}
		
		if (mapState==1) {
			s2 = Utils.getKeyText(Controls.keyBindings[4]) + " - WARP" + "   " + Utils.getKeyText(Controls.keyBindings[6]) + " - CANCEL";
			s = "";
			if (!Main.language) s2 = Utils.getKeyText(Controls.keyBindings[4]) + " - ワープ" + "   " + Utils.getKeyText(Controls.keyBindings[6]) + " - キャンセル";
		}
		
		if (mapState == 2) {
			s = "";
			s2 = Main.language ? "LETSA GO!" : "レッツァゴー！";
		}
		
		if (!CapManText.noText() && mapOpen) {
			Text.setFont(1);
			// The hold-to-skip hint is right-aligned by subtracting its text length times 8 from
			// the window width.
			Text.newText(Utils.getKeyText(Controls.keyBindings[4]) + (Main.language ? " - HOLD TO SKIP" : " - ながおすとスキップ"), (Main.windowWidth-2) - (int)(Text.getTextLength(Utils.getKeyText(Controls.keyBindings[4]) + (Main.language ? " - HOLD TO SKIP" : " - ながおすとスキップ"))*8.0), 2);
			Text.setFont(0);
		}
		
		// Hatsorb id 0 means an empty slot, so slot images are indexed by id - 1.
		boolean hasHack1 = Player.cap_currentHack!=0;
		boolean hasHack2 = Player.reserveHack!=0;

		// The slots sit 25 pixels apart, and their offsets scale with smoothLerp(swapHackScene /
		// 20), one downward and one upward. The just-swapped contents start in each other's place
		// and slide back as the countdown falls to 0.
		g.drawImage(Main.slot[hasHack1 ? 0 : 1], (int)(Main.windowWidth-15 - margin*0.9),(int)(margin+25.0*Utils.smoothLerp(swapHackScene/20.0)), null);
		if (hasHack1) g.drawImage(Main.hackImages[Player.cap_currentHack-1], (int)((Main.windowWidth-15 - margin*0.9)+15.0-8.0), (int)((margin+15-8)+25.0*Utils.smoothLerp(swapHackScene/20.0)), null);
		g.drawImage(Main.slot[hasHack2 ? 0 : 1], (int)(Main.windowWidth-15 - margin*0.9),(int)((margin+25)-25.0*Utils.smoothLerp(swapHackScene/20.0)), null);
		if (hasHack2) g.drawImage(Main.hackImages[Player.reserveHack-1], (int)((Main.windowWidth-15 - margin*0.9)+15.0-8.0), (int)((margin+40-8)-25.0*Utils.smoothLerp(swapHackScene/20.0)), null);
		
		Text.newText(s, margin + 4, Main.windowHeight - margin - ((Main.language ? 8 : 9)*2) - 4);
		Text.newText(s2, margin + 4, Main.windowHeight - margin - ((Main.language ? 8 : 9)) - 4);
		
		if (Player.musicBox) g.drawImage(Main.musicBox, margin+4, Main.windowHeight - margin - 100, null);
		
		// Four battery icons, one filled for each stored battery. The last filled one (index
		// moonBattery - 1) lifts 10 pixels up and right over the first 60 frames of battery mode.
		// It shows frame 2 from frame 101 to 115 and after frame 126, and blinks every 10 frames
		// during a warp.
		for (int i = 0; i < 4; i++) {
			int bframe = Player.moonBattery > i ? 1 : 0;
			int dry = Main.windowHeight - margin - ((Main.language ? 8 : 9))-4-60;
			int drx = margin + 4 + (i*16);
			if (Player.moonBattery-1 == i) {
				dry = (int)(dry - (warpReadyScene > 60 ? 10 : (10*Utils.smoothLerp((double)warpReadyScene/60))));
				drx = (int)(drx + (warpReadyScene > 60 ? 10 : (10*Utils.smoothLerp((double)warpReadyScene/60))));
				bframe = ((warpReadyScene > WARP_SCENE_TIME && warpReadyScene < WARP_SCENE_TIME+16) || (warpReadyScene>WARP_SCENE_TIME+26) ? 2 : 1);
				if (warpScene > 0) bframe = (warpScene%20 > 10 ? 2 : 1);
			}
			g.drawImage(Main.moonBattery[bframe], drx, dry, null);
		}
		if (Player.moonBattery > 0) Text.newText(Main.language ? "WARP!" : "これでワープ！", margin + 24 + 64, Main.windowHeight - margin - ((Main.language ? 8 : 9))*1-8-40);
		
		// The lists overlay is drawn last. Text added so far is drawn first, so the panels paint
		// over it.
		if (listsOpen) {
			Text.drawTexts(g);
			int xmargin = 80;
			g.setColor(Color.WHITE);
			Utils.drawUIBar(xmargin+listX, 0, Main.windowWidth-(xmargin*2), Main.windowHeight, 3, g);
			g.setColor(gold);
			Utils.drawUIBar(xmargin+listX, Main.windowHeight - 100, Main.windowWidth-(xmargin*2), 100, 4, g);
			// Three page dots 10 pixels apart, with the current page's dot in gold.
			int cx = Main.windowWidth/2 + listX;
			g.setColor(listPage == 0 ? gold : Color.LIGHT_GRAY);
			g.fillOval(cx-2 - 10, 40, 4, 4);
			g.setColor(listPage == 1 ? gold : Color.LIGHT_GRAY);
			g.fillOval(cx-2, 40, 4, 4);
			g.setColor(listPage == 2 ? gold : Color.LIGHT_GRAY);
			g.fillOval(cx-2 + 10, 40, 4, 4);
			
			String list = Main.language ? "STAR COIN LIST" : "スターコインリスト";
			if (listPage == 0) list = Main.language ? "STAMP LIST" : "ハンコリスト";
			if (listPage == 2) list = Main.language ? "HATSORB LIST" : "ハットソーブリスト";
			
			Text.setFont(3);
			Text.newText(list, (int)(cx+listX-(Text.getTextLength(list) * (Main.language ? 8 : 8)/2.0)), 20);
			Text.drawTexts(g);
			// Rows are clipped to the panel. The selected row is the one where i - listScrollY is
			// 1, so at scroll 0 the second entry, just past the first header, is selected. Row y
			// is 84 + (i - scroll) * lineHeight * 2; for example, i 4 at scroll 3 in English gives
			// 100.
			Rectangle framealt = new Rectangle(xmargin+listX, 70, Main.windowWidth-(xmargin*2), Main.windowHeight-180);
			g.setClip(framealt);
			if (listPage==0) {
				String current = "???";
				// scr is the selected index. Its picture shows only when the entry is a collected
				// stamp, with fixed vertical adjustments for four stamp images and a drop of 3
				// pixels per cooldown frame while scrollCooldown runs.
				int scr = Math.max(0, listScrollY[0]+1);
				if (stampList[scr] > 0 && Player.collectedStamps[stampList[scr]]) {
					int yOffset = 0;
					switch (stampList[scr]-1) {
					case 5: yOffset = 40; break;
					case 14: yOffset = -50; break;
					case 20: yOffset = -40; break;
					case 21: yOffset = -100; break;
					default: break;
					}
					g.drawImage(Main.stampImages[stampList[scr]-1], (xmargin+listX) + (Main.windowWidth-(xmargin*2)) - Main.stampImages[stampList[scr]-1].getWidth(), 100 + scrollCooldown*3 + yOffset, null);
				}
				for (int i = 0; i < stampList.length; i++) {
					String coin = "";
					boolean title = false;
					// A header shows its location name once that location is collected. An entry
					// shows its name when collected or when it is the current hint, and a dash
					// otherwise.
					if (stampList[i] < 0) {
						coin = Utils.getLocationName(stampList[i]*-1);
						title = true;
						if (!Player.collectedLocations[stampList[i]*-1]) coin = "-"; 
					} else {
						Utils.setSpecialGetNames(stampList[i], true);
						coin = Main.specialGetNameSub;
						if (!Player.collectedStamps[stampList[i]] && Player.hintStamp != stampList[i]) coin = "-";
					}
					// Fonts: a header uses 1 if its location is collected, else 0. An entry uses 2
					// if collected, 1 if hinted, else 0.
					Text.setFont(title ? (Player.collectedLocations[stampList[i]*-1] ? 1 : 0) : (Player.collectedStamps[stampList[i]] ? 2 : (Player.hintStamp==stampList[i] ? 1 : 0)));
					if (i - listScrollY[0] == 1) {
						Text.newText(">", (int)((xmargin+listX) + 5 + (Math.sin(((double)scrollArrowAnim/60)*2*Math.PI)*4)  + (title ? -20 : 0)), 84+(i-listScrollY[0])*(Main.language ? 8 : 9)*2);
						current = coin;
					}
					Text.newText(coin, (xmargin+listX) + 35 + (title ? -20 : 0), 84+(i-listScrollY[0])*(Main.language ? 8 : 9)*2);
					
					if (!title) g.drawImage(Main.stamp[Player.collectedStamps[stampList[i]] ? 0 : 1], (xmargin+listX) + 20, 82+(i- listScrollY[0])*(Main.language ? 8 : 9)*2, null);
				}
				Text.drawTexts(g);
				g.setClip(0, 0, Main.windowWidth, Main.windowHeight);
				Text.setFont(0);
				// The selected entry's text, and for a collected stamp its description, are drawn
				// in the bottom bar after the clip is lifted.
				Text.newText(current, (xmargin+listX) + 30, Main.windowHeight - 90);
				if (stampList[scr] > 0 && Player.collectedStamps[stampList[scr]]) Text.newText(DialogueID.hackDescs[stampList[scr]-1][Main.language ? 0 : 1], (xmargin+listX) + 30, (Main.windowHeight - 90)+10);
			}
			if (listPage == 1) {
				String current = "???";
				// The star coin page uses the same layout with collectedCoins and hintCoin, and
				// has no picture.
				for (int i = 0; i < starCoinList.length; i++) {
					String coin = "";
					boolean title = false;
					if (starCoinList[i] < 0) {
						coin = Utils.getLocationName(starCoinList[i]*-1);
						title = true;
						if (!Player.collectedLocations[starCoinList[i]*-1]) coin = "-";
					} else {
						Utils.setSpecialGetNames(starCoinList[i], false);
						coin = Main.specialGetNameSub;
						if (!Player.collectedCoins[starCoinList[i]] && Player.hintCoin != starCoinList[i]) coin = "-";
					}
					Text.setFont(title ? (Player.collectedLocations[starCoinList[i]*-1] ? 1 : 0) : (Player.collectedCoins[starCoinList[i]] ? 2 : (Player.hintCoin==starCoinList[i] ? 1 : 0)));
					if (i - listScrollY[1] == 1) {
						Text.newText(">", (int)((xmargin+listX) + 5 + (Math.sin(((double)scrollArrowAnim/60)*2*Math.PI)*4) + (title ? -20 : 0)), 84+(i-listScrollY[1])*(Main.language ? 8 : 9)*2);
						current = coin;
					}
					Text.newText(coin, (xmargin+listX) + 35 + (title ? -20 : 0), 84+(i-listScrollY[1])*(Main.language ? 8 : 9)*2);
					
					if (!title) g.drawImage(Main.starcoin[Player.collectedCoins[starCoinList[i]] ? 0 : 1], (xmargin+listX) + 20, 82+(i- listScrollY[1])*(Main.language ? 8 : 9)*2, null);
				}
				Text.drawTexts(g);
				g.setClip(0, 0, Main.windowWidth, Main.windowHeight);
				Text.setFont(0);
				Text.newText(current, (xmargin+listX) + 30, Main.windowHeight - 90);
			}
			if (listPage == 2) {
				// The hatsorb page lists ids 0 to 12 directly. Here the selected row is i ==
				// listScrollY[2], the top row, where the fixed arrow at y 84 points.
				for (int i = 0; i < 13; i++) {
					String coin = Main.language ? DialogueID.hacknames[i] : DialogueID.hacknamesj[i];
					if (!Player.collectedHacks[i]) {
						coin = "???";
						Text.setFont(0);
					} else Text.setFont(2);
					Text.newText(coin, (xmargin+listX) + 30, 84+(i-listScrollY[2])*(Main.language ? 8 : 9)*2);
					Text.setFont(0);
				}
				Text.drawTexts(g);
				g.setClip(0, 0, Main.windowWidth, Main.windowHeight);
				// An uncollected hatsorb shows only ??? in the detail bar; a collected one shows
				// its icon, name and description.
				if (!Player.collectedHacks[listScrollY[2]]) Text.newText("???", (xmargin+listX) + 50, Main.windowHeight - 90);
				else {
					g.drawImage(Main.hackImages[listScrollY[2]], (xmargin+listX) + 30, Main.windowHeight - 90-4, null);
					Text.newText(Main.language ? DialogueID.hacknames[listScrollY[2]] : DialogueID.hacknamesj[listScrollY[2]], (xmargin+listX) + 50, Main.windowHeight - 90);
					Text.newText(Main.language ? DialogueID.hacks[listScrollY[2]] : DialogueID.hacksj[listScrollY[2]], (xmargin+listX) + 30, Main.windowHeight - 70);
				}
				Text.newText(">", (int)(xmargin+listX + 5 + (Math.sin(((double)scrollArrowAnim/60)*2*Math.PI)*4)), 84);
			}
			Text.setFont(0);
			Main.drawSaveMessage(g);
		}
		// Cappy text and the remaining text are drawn last, so they sit above the map and the
		// lists.
		CapManText.drawAllCapText(g);
		Text.drawTexts(g);
	}
	
	/**
	 * Chooses the bro's next one-tile step toward Mario, using Mario's start tile. The first
	 * choice closes the gap on the axis picked by bro_prioritizeDir. It becomes 4 (stay) if Mario
	 * is about to step onto the bro's tile or the music box is held or hidden. If the chosen way
	 * is blocked, the bro sidesteps on the other axis toward Mario, then to the opposite side,
	 * then backwards. The result lands in brosrc/brodest, which updateMapMenu interpolates with
	 * Mario's cooldown.
	 */
	public static void triggerBroMove() {
		boolean move = false;
		int prefferedMove = 0;
		if (bro_prioritizeDir == 0) {
			if ((int)Player.mapY < (int)broY) prefferedMove = 0; // up
			else if ((int)Player.mapY > (int)broY) prefferedMove = 1; // down 
			else if ((int)Player.mapX < (int)broX) prefferedMove = 2; // left
			else prefferedMove = 3; // right
		} else if (bro_prioritizeDir == 1) {
			if ((int)Player.mapX < (int)broX) prefferedMove = 2; // left
			else if ((int)Player.mapX > (int)broX) prefferedMove = 3; // right
			else if ((int)Player.mapY < (int)broY) prefferedMove = 0; // up
			else prefferedMove = 1; // down 
		}
		// Staying put when Mario moves straight into the bro's tile lets the two meet there, which
		// triggers the bros warp.
		if ((int)Player.mapX == ((int)broX)-1 && marioMoveDirection == 3 && (int)Player.mapY == ((int)broY)) prefferedMove = 4;
		if ((int)Player.mapX == ((int)broX)+1 && marioMoveDirection == 2 && (int)Player.mapY == ((int)broY)) prefferedMove = 4;
		if ((int)Player.mapY == ((int)broY)-1 && marioMoveDirection == 1 && (int)Player.mapX == ((int)broX)) prefferedMove = 4;
		if ((int)Player.mapY == ((int)broY)+1 && marioMoveDirection == 0 && (int)Player.mapX == ((int)broX)) prefferedMove = 4;
		if (Player.musicBox || Player.musicBoxHidden) prefferedMove = 4;
		// Walkability of the four neighbours, sampled once before the fallbacks.
		boolean cm_u = checkTileClear((int)broX, (int)broY-1);
		boolean cm_d = checkTileClear((int)broX, (int)broY+1);
		boolean cm_l = checkTileClear((int)broX-1, (int)broY);
		boolean cm_r = checkTileClear((int)broX+1, (int)broY);
		// The axis preference is re-rolled on each move, then forced to the other axis whenever
		// both sidesteps are blocked, so a bro stuck behind a wall tries the other way round next
		// time.
		bro_prioritizeDir = Main.rand.nextBoolean() ? 0 : 1;
		// These checks are separate ifs, so a direction reached by fallback is checked again by
		// the later blocks. Example: with Mario at (10,10) and the bro at (12,10), the bro prefers
		// 2 (left). If left is blocked it goes down, since Mario's row is not above it. If down is
		// also blocked it goes up, or else 3, which the last block checks again.
		if (prefferedMove == 0) {
			if (!cm_u) {
				prefferedMove = (int)Player.mapX < (int)broX ? 2 : 3;
				if (!cm_l && prefferedMove == 2) {
					prefferedMove = cm_r ? 3 : 1;
					if (!cm_r) bro_prioritizeDir = 1;
				} else if (!cm_r && prefferedMove == 3) {
					prefferedMove = cm_l ? 2 : 1;
					if (!cm_l) bro_prioritizeDir = 1;
				}
			}
		} if (prefferedMove == 1) {
			if (!cm_d) {
				prefferedMove = (int)Player.mapX < (int)broX ? 2 : 3;
				if (!cm_l && prefferedMove == 2) {
					prefferedMove = cm_r ? 3 : 0;
					if (!cm_r) bro_prioritizeDir = 1;
				} else if (!cm_r && prefferedMove == 3) {
					prefferedMove = cm_l ? 2 : 0;
					if (!cm_l) bro_prioritizeDir = 1;
				}
			}
		} if (prefferedMove == 2) {
			if (!cm_l) {
				prefferedMove = (int)Player.mapY < (int)broY ? 0 : 1;
				if (!cm_u && prefferedMove == 0) {
					prefferedMove = cm_d ? 1 : 3;
					if (!cm_d) bro_prioritizeDir = 0;
				} else if (!cm_d && prefferedMove == 1) {
					prefferedMove = cm_u ? 0 : 3;
					if (!cm_u) bro_prioritizeDir = 0;
				}
			}
		} if (prefferedMove == 3) {
			if (!cm_r) {
				prefferedMove = (int)Player.mapY < (int)broY ? 0 : 1;
				if (!cm_u && prefferedMove == 0) {
					prefferedMove = cm_d ? 1 : 2;
					if (!cm_d) bro_prioritizeDir = 0;
				} else if (!cm_d && prefferedMove == 1) {
					prefferedMove = cm_u ? 0 : 2;
					if (!cm_u) bro_prioritizeDir = 0;
				}
			}
		}
		
		// A final walkability check. If the chosen tile is still blocked, move stays false and
		// brosrc/brodest are left unchanged.
		if (prefferedMove == 0) {
			broMoveDirection = 0;
			move = checkTileClear((int)broX, (int)broY-1);
		}
		if (prefferedMove == 1) {
			broMoveDirection = 1;
			move = checkTileClear((int)broX, (int)broY+1);
		}
		if (prefferedMove == 2) {
			broMoveDirection = 2;
			move = checkTileClear((int)broX-1, (int)broY);
		}
		if (prefferedMove == 3) {
			broMoveDirection = 3;
			move = checkTileClear((int)broX+1, (int)broY);
		}
		// Stay is a step whose dest equals its src, because the switch below leaves dest
		// untranslated.
		if (prefferedMove == 4) {
			broMoveDirection = 4;
			move = true;
		}
		if (move) {
			brosrc = new Point((int)broX, (int)broY);
			brodest = new Point((int)broX, (int)broY);
			switch (broMoveDirection) {
			case 0:
				brodest.translate(0, -1); break;
			case 1:
				brodest.translate(0, 1); break;
			case 2:
				brodest.translate(-1, 0); break;
			case 3:
				brodest.translate(1, 0); break;
			default: break;
			}
		}
		
	}
	/**
	 * Uses the same selection as triggerBroMove, but every first choice moves away from Mario:
	 * Mario above gives down, and Mario to the left gives right. The toad also stays when Mario is
	 * more than 20 tiles away. The sidestep tests use >=, so a tie in column or row picks left or
	 * up.
	 */
	public static void triggerToadMove() {
		boolean move = false;
		int prefferedMove = 0;
		if (toad_prioritizeDir == 0) {
			if ((int)Player.mapY < (int)toadY) prefferedMove = 1;
			else if ((int)Player.mapY > (int)toadY) prefferedMove = 0;
			else if ((int)Player.mapX < (int)toadX) prefferedMove = 3;
			else prefferedMove = 2;
		} else if (toad_prioritizeDir == 1) {
			if ((int)Player.mapX < (int)toadX) prefferedMove = 3;
			else if ((int)Player.mapX > (int)toadX) prefferedMove = 2;
			else if ((int)Player.mapY < (int)toadY) prefferedMove = 1;
			else prefferedMove = 0;
		}
		if ((int)Player.mapX == ((int)toadX)-1 && marioMoveDirection == 3 && (int)Player.mapY == ((int)toadY)) prefferedMove = 4;
		if ((int)Player.mapX == ((int)toadX)+1 && marioMoveDirection == 2 && (int)Player.mapY == ((int)toadY)) prefferedMove = 4;
		if ((int)Player.mapY == ((int)toadY)-1 && marioMoveDirection == 1 && (int)Player.mapX == ((int)toadX)) prefferedMove = 4;
		if ((int)Player.mapY == ((int)toadY)+1 && marioMoveDirection == 0 && (int)Player.mapX == ((int)toadX)) prefferedMove = 4;
		if (Player.musicBox || Player.musicBoxHidden) prefferedMove = 4;
		
		// Distance is Euclidean, measured in tiles.
		Point player = new Point((int)Player.mapX, (int)Player.mapY);
		Point toad = new Point((int)toadX, (int)toadY);
		if (player.distance(toad) > 20) prefferedMove = 4;
		
		boolean cm_u = checkTileClear((int)toadX, (int)toadY-1);
		boolean cm_d = checkTileClear((int)toadX, (int)toadY+1);
		boolean cm_l = checkTileClear((int)toadX-1, (int)toadY);
		boolean cm_r = checkTileClear((int)toadX+1, (int)toadY);
		// Re-rolled each move and forced when both sidesteps are blocked, as for the bro.
		toad_prioritizeDir = Main.rand.nextBoolean() ? 0 : 1;
		if (prefferedMove == 0) {
			if (!cm_u) {
				prefferedMove = (int)Player.mapX >= (int)toadX ? 2 : 3;
				if (!cm_l && prefferedMove == 2) {
					prefferedMove = cm_r ? 3 : 1;
					if (!cm_r) toad_prioritizeDir = 1;
				} else if (!cm_r && prefferedMove == 3) {
					prefferedMove = cm_l ? 2 : 1;
					if (!cm_l) toad_prioritizeDir = 1;
				}
			}
		} if (prefferedMove == 1) {
			if (!cm_d) {
				prefferedMove = (int)Player.mapX >= (int)toadX ? 2 : 3;
				if (!cm_l && prefferedMove == 2) {
					prefferedMove = cm_r ? 3 : 0;
					if (!cm_r) toad_prioritizeDir = 1;
				} else if (!cm_r && prefferedMove == 3) {
					prefferedMove = cm_l ? 2 : 0;
					if (!cm_l) toad_prioritizeDir = 1;
				}
			}
		} if (prefferedMove == 2) {
			if (!cm_l) {
				prefferedMove = (int)Player.mapY >= (int)toadY ? 0 : 1;
				if (!cm_u && prefferedMove == 0) {
					prefferedMove = cm_d ? 1 : 3;
					if (!cm_d) toad_prioritizeDir = 0;
				} else if (!cm_d && prefferedMove == 1) {
					prefferedMove = cm_u ? 0 : 3;
					if (!cm_u) toad_prioritizeDir = 0;
				}
			}
		} if (prefferedMove == 3) {
			if (!cm_r) {
				prefferedMove = (int)Player.mapY >= (int)toadY ? 0 : 1;
				if (!cm_u && prefferedMove == 0) {
					prefferedMove = cm_d ? 1 : 2;
					if (!cm_d) toad_prioritizeDir = 0;
				} else if (!cm_d && prefferedMove == 1) {
					prefferedMove = cm_u ? 0 : 2;
					if (!cm_u) toad_prioritizeDir = 0;
				}
			}
		}
		
		if (prefferedMove == 0) {
			toadMoveDirection = 0;
			move = checkTileClear((int)toadX, (int)toadY-1);
		}
		if (prefferedMove == 1) {
			toadMoveDirection = 1;
			move = checkTileClear((int)toadX, (int)toadY+1);
		}
		if (prefferedMove == 2) {
			toadMoveDirection = 2;
			move = checkTileClear((int)toadX-1, (int)toadY);
		}
		if (prefferedMove == 3) {
			toadMoveDirection = 3;
			move = checkTileClear((int)toadX+1, (int)toadY);
		}
		if (prefferedMove == 4) {
			toadMoveDirection = 4;
			move = true;
		}
		if (move) {
			toadsrc = new Point((int)toadX, (int)toadY);
			toaddest = new Point((int)toadX, (int)toadY);
			switch (toadMoveDirection) {
			case 0:
				toaddest.translate(0, -1); break;
			case 1:
				toaddest.translate(0, 1); break;
			case 2:
				toaddest.translate(-1, 0); break;
			case 3:
				toaddest.translate(1, 0); break;
			default: break;
			}
		}
		
	}
	
	/**
	 * Places the bro on one of six fixed tiles at least 5 tiles (Euclidean) from Mario. It then
	 * places the toad on one of six other tiles at least 10 tiles from Mario and no more than 25
	 * from the bro. Both spots are stored as the backups restored on cancel.
	 */
	static void resetBrosPosition() {
		Point player = new Point((int)Player.mapX, (int)Player.mapY);
		Point[] possible = new Point[] {
				new Point(10, 20),
				new Point(15, 14), 
				new Point(34, 13),
				new Point(34, 19), 
				new Point(42, 16),
				new Point(21, 30)
		};
		Point[] t_possible = new Point[] {
				new Point(32, 24),
				new Point(44, 28), 
				new Point(24, 29),
				new Point(13, 22),
				new Point(37, 12),
				new Point(39, 20)
		};
		
		Point t_default = new Point(33, 20);
		
		// Rerolls until the chosen bro spot is at least 5 tiles from Mario.
		int i = Main.rand.nextInt(possible.length);
		while (player.distance(possible[i]) < 5) i = Main.rand.nextInt(possible.length);
		
		broX =  possible[i].x;
		broY =  possible[i].y;
		
		broBX = broX;
		broBY = broY;
		
		int j = Main.rand.nextInt(t_possible.length);
		int infiniteKill = 0;
		// give up after 100 tries and fall back to the default spot
		while ((player.distance(t_possible[j]) < 10 || t_possible[j].distance(new Point((int)broX, (int)broY)) > 25) && infiniteKill <= 100) {
			j = Main.rand.nextInt(t_possible.length);
			infiniteKill++;
		}
		
		// The counter only passes 100 when the loop gave up, so the last pick is discarded even if
		// it happened to fit.
		if (infiniteKill > 100) {
			toadX = t_default.x;
			toadY = t_default.y;
		} else {
			toadX = t_possible[j].x;
			toadY = t_possible[j].y;
		}
		
		toadBX = toadX;
		toadBY = toadY;
		
	}
	
	/**
	 * Paints mapworld with tiles, one call per tile, row or column, using tile coordinates. Later
	 * calls overwrite earlier ones on the same cell, so order matters: (21,23) is set to plain
	 * type 11 three times and finally gets meta sku, and the kingdom entrances at the end replace
	 * the terrain under them. Type 6 tiles carry the world name a battery warp loads, and types 0,
	 * 1 and 9 also select bro destinations.
	 */
	public static void generateMap() {

		// terrains
		
		setTile(8, 6, 0);
		setTile(12, 7, 0);
		
		// cascade kingdom
		
		fillRow(21, 11, 5, 0);
		fillRow(19, 12, 4, 0);
		fillRow(17, 13, 4, 0);
		fillRow(15, 14, 7, 0);
		fillRow(13, 15, 8, 0);
		fillRow(11, 16, 9, 0);
		fillRow(10, 17, 8, 0);
		fillRow(9, 18, 9, 0);
		fillRow(9, 19, 8, 0);
		fillRow(9, 20, 7, 0);
		fillRow(9, 21, 7, 0);
		fillRow(11, 22, 4, 0);
		setTile(10, 19, 6, "cascade");
		
		
		fillRow(23, 12, 5, 1);
		fillRow(21, 13, 7, 1);
		fillRow(22, 14, 9, 1);
		fillRow(21, 15, 16, 1);
		fillRow(22, 16, 15, 1);
		fillRow(23, 17, 14, 1);
		fillRow(23, 18, 15, 1);
		fillRow(23, 19, 18, 1);
		fillRow(22, 20, 18, 1);
		fillRow(23, 21, 15, 1);
		fillRow(24, 22, 13, 1);
		fillRow(26, 23, 10, 1);
		fillRow(27, 24, 8, 1);
		fillRow(28, 25, 6, 1);
		fillRow(28, 26, 5, 1);
		fillRow(29, 27, 2, 1);
		fillRow(36, 14, 2, 1);
		setTile(37, 13, 1);
		
		fillRow(14, 12, 2, 11, "sak");
		fillRow(12, 13, 5, 11, "sak");
		fillRow(11, 14, 3, 11, "sak");
		setTile(12, 15, 11, "sak");
		setTile(14, 14, 6, "sakura");
		
		setTile(10, 22, 11);
		setTile(14, 18, 11);
		setTile(14, 20, 11);
		setTile(17, 16, 11);
		fillRow(12, 23, 2, 11);
		fillRow(12, 21, 2, 11);
		setTile(16, 17, 11);
		setTile(16, 18, 11);
		setTile(21, 18, 11);
		setTile(20, 19, 11);
		setTile(20, 20, 11);
		setTile(21, 23, 11);
		
		setTile(22, 18, 0);
		setTile(21, 20, 0);
		fillRow(21, 19, 2, 0);
		fillRow(20, 21, 3, 0);
		fillRow(21, 22, 3, 0);
		fillRow(22, 23, 2, 0);
		
		setTile(30, 19, 11, "poi");
		
		fillRow(28, 13, 3, 11);
		fillRow(31, 14, 4, 0);
		fillRow(31, 13, 5, 0);
		fillRow(33, 12, 5, 0);
		fillRow(35, 11, 4, 0);
		fillRow(36, 10, 4, 0);
		fillRow(37, 9, 2, 0);
		setTile(37, 10, 11);
		setTile(34, 11, 11);
		setTile(21, 23, 11);
		setTile(36, 12, 11);
		setTile(32, 12, 11);
		setTile(21, 23, 11);
		setTile(36, 13, 11);
		setTile(33, 14, 11);
		setTile(35, 14, 11);
		
		setTile(41, 19, 0);
		fillRow(40, 18, 5, 0);
		fillRow(41, 17, 5, 0);
		fillRow(42, 16, 5, 0);
		
		setTile(47, 14, 0);
		
		fillRow(44, 14, 3, 11);
		fillRow(43, 15, 4, 11);
		fillRow(43, 16, 2, 11);
		setTile(43, 18, 11);
		setTile(42, 19, 11);
		
		fillCol(22, 24, 4, 8, "d");

		// snow kingdom (9)

		fillRow(21, 28, 3, 9);
		fillRow(19, 29, 6, 9);
		fillRow(19, 30, 7, 9);
		fillRow(19, 31, 7, 9);
		fillRow(20, 32, 6, 9);
		fillRow(20, 33, 4, 9);
		fillRow(22, 34, 2, 9);
		
		fillRow(26, 31, 10, 8);
		
		fillRow(39, 27, 6, 10);
		fillRow(38, 28, 8, 10);
		fillRow(37, 29, 9, 10);
		fillRow(37, 30, 9, 10);
		fillRow(36, 31, 10, 10);
		fillRow(35, 32, 10, 10);
		fillRow(35, 33, 9, 10);
		fillRow(36, 34, 7, 10);
		fillRow(38, 35, 4, 10);
		
		setTile(43, 28, 11, "vla");
		setTile(40, 30, 11, "vla");

		setTile(43, 31, 11, "vla");
		setTile(38, 31, 11, "vla");
		
		setTile(49, 32, 0);
		setTile(55, 29, 0);
		setTile(14, 27, 0);
		setTile(15, 28, 0);
		setTile(10, 33, 0);
		setTile(9, 34, 0);
		fillRow(49, 4, 2, 0);
		fillRow(48, 5, 3, 0);
		fillRow(48, 6, 2, 0);
		
		setTile(27, 17, 11, "dla");
		setTile(25, 18, 11, "dla");
		
		setTile(26, 13, 11, "pyr");
		setTile(29, 15, 11, "pyr");
		setTile(30, 15, 11, "yar");
		setTile(32, 17, 11, "yar");
		
		setTile(24, 22, 11, "pyr");
		setTile(30, 24, 11, "pyr");
		setTile(32, 23, 11, "yar");
		
		setTile(23, 29, 11, "sno");
		setTile(20, 32, 11, "sno");
		setTile(23, 34, 11, "sno");
		
		// These bor tiles overwrite the snow corner painted above at (19,29), (20,29), (19,30),
		// (20,32) and (20,33), including the sno tile set at (20,32).
		fillRow(19, 29, 2, 11, "bor");
		fillCol(19, 29, 2, 11, "bor");
		fillCol(20, 32, 2, 11, "bor");
		setTile(21, 23, 11, "sku");
		
		
		// kingdoms
		setTile(20, 30, 6, "icecave");
		setTile(26, 16, 6, "dusty");
		setTile(34, 12, 6, "legend");
		setTile(45, 16, 6, "manor");
		setTile(28, 24, 6, "cheeptown");
		
		setTile(7, 19, 12);
		setTile(46, 32, 12);
		setTile(16, 16, 6, "cascademain");
		setTile(17, 13, 6, "sakurashop");
		setTile(39, 33, 6, "sunsettower");
		setTile(41, 30, 6, "peak");
	}
	
	/**
	 * Stores a new MapTile at the tile's index, with its position in pixels. The index from
	 * Utils.cCM must lie inside mapworld, since nothing here catches an out-of-range index as
	 * getTile does.
	 */
	private static void setTile(int x, int y, int type) {
		mapworld[Utils.cCM(toPixels(x), toPixels(y))] = new MapTile(type, toPixels(x), toPixels(y));
	}
	
	private static void setTile(int x, int y, int type, String meta) {
		mapworld[Utils.cCM(toPixels(x), toPixels(y))] = new MapTile(type, meta, toPixels(x), toPixels(y));
	}
	
	/**
	 * Fills width tiles rightward from (x, y), each a new MapTile of the given type.
	 */
	private static void fillRow(int x, int y, int width, int type) {
		for (int i = 0; i < width; i++) {
			mapworld[Utils.cCM(toPixels(x+i), toPixels(y))] = new MapTile(type, toPixels(x+i), toPixels(y));
		}
	}

	/**
	 * Vertical counterpart of fillRow, covering (x, y) through (x, y + height - 1).
	 */
	private static void fillCol(int x, int y, int height, int type) {
		for (int i = 0; i < height; i++) {
			mapworld[Utils.cCM(toPixels(x), toPixels(y+i))] = new MapTile(type, toPixels(x), toPixels(y+i));
		}
	}
	
	/**
	 * Like fillRow, but each tile gets the same meta string.
	 */
	private static void fillRow(int x, int y, int width, int type, String meta) {
		for (int i = 0; i < width; i++) {
			mapworld[Utils.cCM(toPixels(x+i), toPixels(y))] = new MapTile(type, meta, toPixels(x+i), toPixels(y));
		}
	}

	/**
	 * Like fillCol, but each tile gets the same meta string.
	 */
	private static void fillCol(int x, int y, int height, int type, String meta) {
		for (int i = 0; i < height; i++) {
			mapworld[Utils.cCM(toPixels(x), toPixels(y+i))] = new MapTile(type, meta, toPixels(x), toPixels(y+i));
		}
	}
	
}
