import java.awt.Canvas;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the game's global state as static fields, and doGameUpdates advances it one tick according
 * to updateMode.
 */
public class Main extends Canvas {

  static Random rand = new Random();

  protected static boolean toResetKeys = true;
  protected static boolean rightPressed = false;
  protected static boolean ZPressed = false;
  protected static boolean XPressed = false;
  protected static boolean enterPressed = false;
  protected static double scrx = 0;
  protected static double scry = 0;

  protected static int windowWidth = 512; // actual rendering dimensions
  protected static int windowHeight = 480;
  protected static int shinyFlashTimer = 0;
  protected static int hpx, hpy;

  protected static int screenShake = 0;
  protected static int screenShakeY = 0;

  protected static boolean supressMusic = false;
  protected static int musicVolume = 80;
  protected static int worldPause = 0;
  protected static int suppressedVolume = 30;
  protected static int hpBlinkTimer = 0;

  /**
   * One of "startup", "main_menu", "normal", "credits" or "hiscore", compared with equals.
   */
  protected static String updateMode = "startup";

  protected static boolean toUpdateResolution = true;
  /**
   * Starts at -600; the title screen hands over to the main menu at 600.
   */
  protected static int startScreenTimer = -600;
  protected static int deathSceneTimer = 0;

  protected static boolean paused = false;

  protected static int pipeSceneTimer = 0;
  protected static int doorSceneTimer = 0;
  protected static boolean devBuildActive = false;
  protected static boolean dualDoorTeleportFix = true;
  /**
   * Two coordinate pairs. The second pair is used when both values of the first are negative.
   */
  protected static int[] oldDoorStats = new int[4];

  protected static int cameraHighlightSceneTimer = 0;
  protected static int cameraHLSX, cameraHLSY;
  protected static int queueApplause = 0;
  protected static int introCutscene = 0;

  protected static int loadFileTimer = 0;
  protected static String loadFileFile = "";

  protected static int tutorialScene = 0;
  protected static int tutorialSceneTrigger = 0;

  protected static int tutorialSceneX = 0;

  protected static int depositScene = 0;
  protected static int depositSceneDestX, depositSceneDestY = 0;
  protected static int depositComment = 0;

  protected static int buildWireScene = 0;

  protected static int endSceneDestX, endSceneDestY = 0;
  protected static int endingScene = 0;
  protected static int endSceneStartX, endSceneStartY = 0;
  protected static int endSceneHoldGame = 0;
  protected static boolean endSceneHoldGameWon = false;
  protected static int coinFirstDelay = 0;

  protected static int talkCameraHLSX = -1;
  protected static int talkCameraHLSY = -1;
  protected static int talkCameraHLSXSecond = -1;
  protected static int talkCameraHLSYSecond = -1;

  protected static boolean musicOn = true;
  protected static int currentMusic = -1;
  protected static int currentBackground = 0;

  protected static int specialTitleTimer = 0;
  protected static int checkpointTextTimer = 0;

  protected static boolean bossControllingMusic = false;
  protected static boolean mysteryTeleport = false;

  protected static int creditsTimer = 0;
  protected static String[] credits;

  protected static int hiScoreTimer = 0;
  protected static int[] cheatCodeDisplay = { -1, -1, -1 }; // the last three
  // cheat codes shown on the hi-score screen
  protected static int hiScoreMode = 0;

  protected static long gameTime = 0;
  protected static boolean gameTimeStopped = false;
  protected static boolean cheatFile = false;
  protected static boolean gameClear = false;

  /**
   * 324000 ticks of gameTime; only a strictly lower time replaces it.
   */
  protected static long bestGameTime = (60 * 60) * 90;

  protected static Tile[] world = new Tile[Main.worldWidth * Main.worldHeight];
  protected static ArrayList<Tile> tileUpdateBatch = new ArrayList<Tile>();
  protected static ArrayList<Point> globalUpdateBatch = new ArrayList<Point>();
  protected static ArrayList<Tile> trampleSwitches = new ArrayList<Tile>();
  /**
   * One row per challenge, but only rows 0..29 are scanned. Column 4 keeps last tick's timer.
   */
  protected static int[][] challengeTimers = new int[31][5];

  protected static ArrayList<Effect> effects = new ArrayList<Effect>();
  protected static ArrayList<Effect> effectsFront = new ArrayList<Effect>();

  protected static ArrayList<Entity> entities = new ArrayList<Entity>();

  protected static BufferedImage[][] backgroundImages = new BufferedImage[57][1];

  //--------------------------------------------------------------------------- Updates
  private void doGameUpdates() {
    // One tick of game logic. Flagged settings are applied once, and autosave and the bros
    // challenge run every tick, even while paused.
    SoundManager.updateMasterVolume();

    // permanent updates - regardless of game paused status
    if (toUpdateResolution) {
      updateWindowSize();
      toUpdateResolution = false;
    }

    if (toResetKeys) {
      setKeyBindings();
      toResetKeys = false;
    }

    SaveManager.tryAutosave(false, false);

    updateBrosChallenge();

    if (paused) {
      MenuManager.updateMenus();
    } else {
      if (updateMode.equals("hiscore")) {
        // The credits text is dropped on the hi-score screen, and loadCredits runs again at
        // creditsTimer 1 next time.
        if (credits != null) {
          credits = null;
        }
        hiScoreTimer++;

        // Runs once per visit, since entry resets hiScoreTimer to 0. The three slots fill one per
        // visit. [0] always holds the newest code, drawn from 0..6 and rerolled until it differs
        // from the other filled slots; 7 values for 3 slots means the loops end.
        if (hiScoreTimer == 1) {
          if (cheatCodeDisplay[0] == -1) {
            // pick first cheat code to display
            cheatCodeDisplay[0] = rand.nextInt(7);
          } else {
            if (cheatCodeDisplay[1] == -1) {
              // choose second cheat code to display
              cheatCodeDisplay[1] = cheatCodeDisplay[0];
              while (cheatCodeDisplay[1] == cheatCodeDisplay[0]) {
                cheatCodeDisplay[0] = rand.nextInt(7);
              }
            } else {
              if (cheatCodeDisplay[2] == -1) {
                // choose third code
                cheatCodeDisplay[2] = cheatCodeDisplay[1];
                cheatCodeDisplay[1] = cheatCodeDisplay[0];
                while (cheatCodeDisplay[1] == cheatCodeDisplay[0]
                    || cheatCodeDisplay[2] == cheatCodeDisplay[0]) {
                  cheatCodeDisplay[0] = rand.nextInt(7);
                }
              } else {
                // roll codes by one, choose new cheat at [0]
                int oldCheat = cheatCodeDisplay[0];
                // Shift every code down one slot before drawing a new [0].
                cheatCodeDisplay[2] = cheatCodeDisplay[1];
                cheatCodeDisplay[1] = oldCheat;
                while (cheatCodeDisplay[1] == cheatCodeDisplay[0]
                    || cheatCodeDisplay[2] == cheatCodeDisplay[0]
                    || cheatCodeDisplay[0] == oldCheat) {
                  cheatCodeDisplay[0] = rand.nextInt(7);
                }
              }
            }
          }
        }

        // Z after 30 ticks skips the intro. Past 60 the timer jumps to 140; earlier it mirrors,
        // e.g. 45 becomes 155, so a skip lands between 140 and 169.
        if (hiScoreMode == 0 && ZPressed && hiScoreTimer > 30) {
          hiScoreMode = 1;
          if (hiScoreTimer > 60) {
            hiScoreTimer = 140;
          } else {
            hiScoreTimer = 200 - hiScoreTimer;
          }
          SoundManager.playSound(SoundManager.uisub);
        }
        // Without a press, mode 0 holds at 130.
        if (hiScoreTimer > 130 && hiScoreMode == 0) {
          hiScoreTimer = 130;
        }
        if (hiScoreMode == 1) {
          // The test is strict, so tying the best time is not a record.
          boolean winner = bestGameTime > gameTime;

          if (hiScoreTimer == 220) {
            SoundManager.playSound(SoundManager.time_file);
          }
          if (hiScoreTimer == 310) {
            SoundManager.playSound(winner ? SoundManager.time_nr_time
                : SoundManager.time_notnr);
          }
          // Winners skip 400 to 460 for the record reveal, then hear newrecord at 600 and the
          // music at 900. Others jump to 600 and get the music at once.
          if (hiScoreTimer == 400) {
            if (winner) {
              SoundManager.playSound(SoundManager.time_nr_reveal);
              hiScoreTimer = 460;
            } else {
              hiScoreTimer = 600;
            }
          }
          if (hiScoreTimer == 600) {
            if (winner) {
              SoundManager.playSound(SoundManager.newrecord);
            } else {
              currentMusic = 24;
              SoundManager.playCurrentMusic(currentMusic);
              SoundManager.gameover.setVolume(1);
            }
          } else if (hiScoreTimer > 600) {
            if (winner) {
              if (hiScoreTimer == 900) {
                currentMusic = 24;
                SoundManager.playCurrentMusic(currentMusic);
                SoundManager.gameover.setVolume(1);
              }
            }
          }
        } else if (hiScoreMode == 2) {
          // Fades the music over the last 60 ticks: volume is 0.5 at 1050 and 0 at 1080.
          if (hiScoreTimer > 1020) {
            SoundManager.gameover.setVolume(Math.max(0, (1080 - hiScoreTimer) / 60.0));
          }
          // The best time is stored only here. Skipping also reaches mode 2 at 1020, so a skipped
          // result is still recorded.
          if (hiScoreTimer > 1080) {
            boolean winner = bestGameTime > gameTime;
            if (winner) {
              bestGameTime = gameTime;
              SaveManager.writeToPrefs("");
            }
            updateMode = "startup";
            SoundManager.preloadMusicStartup();
            CheatManager.resetCheatProgress();
            startScreenTimer = -600;
            introCutscene = 0;
            MenuManager.mainMenuScrollCooldown = 0;
            MenuManager.inSubMenu = false;
            SoundManager.stop(SoundManager.gameover);
            SaveManager.reloadSaveList();
          }
        }
        // Mode 1 loops between 960 and 1020 so the result stays on screen until Z.
        if (hiScoreTimer > 1020 && hiScoreMode == 1) {
          hiScoreTimer = 960;
        }
        // Z between 900 and 1019 leaves normally. Z between 221 and 899 (below) skips ahead,
        // playing the verdict sound and music that the skipped cues would have played.
        if (ZPressed) {
          if (hiScoreTimer < 1020 && hiScoreTimer >= 900) {
            if (hiScoreMode == 1) {
              hiScoreMode = 2;
              hiScoreTimer = 1020;
              SoundManager.stop(SoundManager.time_file);
              SoundManager.stop(SoundManager.time_nr_reveal);
              SoundManager.stop(SoundManager.newrecord);
              SoundManager.playSound(SoundManager.uiskip);
            }
          }
        }
        if (ZPressed && hiScoreMode == 1 && hiScoreTimer > 220 && hiScoreTimer < 900) {
          boolean winner = bestGameTime > gameTime;

          // skip directly forward
          hiScoreMode = 2;
          hiScoreTimer = 1020;
          SoundManager.stop(SoundManager.time_file);
          SoundManager.stop(SoundManager.time_nr_reveal);
          SoundManager.stop(SoundManager.newrecord);
          SoundManager.playSound(winner ? SoundManager.time_nr_time : SoundManager.time_notnr);
          currentMusic = 24;
          SoundManager.playCurrentMusic(currentMusic);
        }
      } else if (updateMode.equals("credits")) {
        creditsTimer++;
        // The scroll offset wraps once past 32, e.g. 30, 35, 3; exactly 32 is kept.
        tutorialSceneX = tutorialSceneX + 5;
        if (tutorialSceneX > 32) {
          tutorialSceneX = tutorialSceneX % 32;
        }

        if (creditsTimer == 1) {
          loadCredits();
        }
        if (creditsTimer == 60) {
          SoundManager.stop(SoundManager.lightning_loop_a);
          SoundManager.stop(SoundManager.lightning_loop_b);
          SoundManager.stop(SoundManager.zp_strike_ready);
          SoundManager.playSound(SoundManager.end_credits);
        }
        // Credits last 1080 ticks. The reset makes the hi-score slot rotation run at tick 1.
        if (creditsTimer > 1080) {
          updateMode = "hiscore";
          hiScoreMode = 0;
          hiScoreTimer = 0;
        }
      } else if (updateMode.equals("startup")) {
        startScreenTimer++;
        // Z between -549 and -81 jumps to -80; Z between 41 and 549 (below) jumps to 550.
        // Consuming newZPress keeps one press from skipping both.
        if (ZPressed && startScreenTimer < -80 && startScreenTimer > (-600 + 50)) {
          if (Player.newZPress) {
            startScreenTimer = -80;
            Player.newZPress = false;
            SoundManager.playSound(SoundManager.smallpop);
          }
        }
        if (ZPressed && startScreenTimer < 550 && startScreenTimer > 40) {
          if (Player.newZPress) {
            startScreenTimer = 550;
            Player.newZPress = false;
            SoundManager.playSound(SoundManager.smallpop);
          }
        }
        // Only the exact value 600 switches modes, and the first menu update runs in the same
        // tick.
        if (startScreenTimer == 600) {
          updateMode = "main_menu";
          MenuManager.initMainMenu();
          MenuManager.updateMenus();
        }
      } else if (updateMode.equals("main_menu")) {
        // On the menu, music is suppressed only while a file load counts down.
        supressMusic = false;
        supressMusic |= (loadFileTimer > 0);
        suppressedVolume = 0;
        MenuManager.updateMenus();
        CheatManager.updateCheatManager();
        MenuManager.bannerScroll++;
        if (introCutscene > 0) {
          updateIntroScene();
        }
        // The file loads at 90. The rest of the countdown runs in "normal" mode with music muted.
        if (loadFileTimer > 0) {
          loadFileTimer--;
          if (loadFileTimer == 90) {
            SaveManager.loadFile(loadFileFile);
            updateMode = "normal";
          }
        }
      } else if (updateMode.equals("normal")) {
        supressMusic = false;
        // Game time counts only during live play: not stopped by the won ending, map closed or
        // mapState 2, and no intro cutscene.
        if (!paused && !gameTimeStopped && (!MapManager.mapOpen || MapManager.mapState == 2)) {
          if (introCutscene <= 0) {
            gameTime++;
          }
        }
        final boolean cutsceneMode = (introCutscene > 0);

        // These returns exit the whole method, so the applause countdown, death scene, music
        // easing and pause toggle below are skipped on those ticks as well.
        if (worldPause > 0) {
          doOverrideUpdates();
          return;
        }

        if (tutorialScene > 0) {
          Main.updateTutorialScene();
          SoundManager.updateVolume(0.0);
          return;
        }

        MapManager.updateMapMenu();

        if (Player.dev_toolMenuOpen && Main.devBuildActive) {
          MenuManager.updateMenus();
        }

        if (coinFirstDelay > 0) {
          coinFirstDelay--;
          if (coinFirstDelay == 0) {
            Utils.startDialogue(101, -1, -1, "cappy");
          }
        }

        Background.spawnFlurries();

        // Animation counters wrap at an image width or at 359 degrees. Backgrounds 4 and 10 reuse
        // image 13's width.
        if (Main.currentBackground == 0) {
          Background.anim[0] += 0.05;
          if (Background.anim[0] > 17) {
            Background.anim[0] = 0;
          }
          Background.anim[1] += 0.1;
          if (Background.anim[1] > Main.backgroundImages[13][0].getWidth()) {
            Background.anim[1] = 0;
          }
        }
        if (Main.currentBackground == 4) {
          Background.anim[0] += 0.1;
          if (Background.anim[0] > Main.backgroundImages[13][0].getWidth()) {
            Background.anim[0] = 0;
          }
        }
        if (Main.currentBackground == 7) {
          Background.anim[0] += 0.5;
          if (Background.anim[0] > 359) {
            Background.anim[0] = 0;
          }
          Background.anim[1] += 0.1;
          if (Background.anim[1] > Main.backgroundImages[36][0].getWidth() - 3) {
            Background.anim[1] = 0;
          }
        }
        if (Main.currentBackground == 8) {
          Background.anim[0] += 0.5;
          if (Background.anim[0] > 359) {
            Background.anim[0] = 0;
          }
        }
        if (Main.currentBackground == 10) {
          Background.anim[0] += 0.1;
          if (Background.anim[0] > Main.backgroundImages[13][0].getWidth()) {
            Background.anim[0] = 0;
          }
        }
        if (Main.currentBackground == 11) {
          Background.anim[0] += 0.1;
          if (Background.anim[0] > Main.backgroundImages[46][0].getWidth()) {
            Background.anim[0] = 0;
          }
        }

        // Outside dev builds, passing x 3800 shifts the player back 800 and recalls the cap, so
        // the area loops.
        if (Main.mysteryTeleport && !Main.devBuildActive) {
          if (Player.x > 1900 * 2) {
            Player.x -= 400 * 2;
            Player.forceCapReturn();
          }
        }

        // The flag is sticky and written to prefs once, on the first tick the file is max.
        if (!SaveManager.once_hadMaxFile) {
          if (Utils.currentFileIsMax()) {
            SaveManager.once_hadMaxFile = true;
            SaveManager.writeToPrefs("");
          }
        }
        if (Player.hasMap && !SaveManager.once_hadMaxFile) {
          SaveManager.once_hadMap = true;
          SaveManager.writeToPrefs("");
        }
        // In dev builds the file is marked as a cheat file and autosaved once. cheatFile stops
        // repeats, and cleared games are left alone.
        if (Main.devBuildActive && !cheatFile && !gameClear) {
          cheatFile = true;
          SaveManager.tryAutosave(true, false);
        }

        if (tutorialSceneTrigger > 0 && loadFileTimer <= 0 && pipeSceneTimer <= 0) {
          tutorialSceneTrigger--;
        }

        // endingScene counts down only while no CapMan text is shown, so the dialogue started
        // below pauses the sequence. With 9*60 = 540, the phases are: above 570 the player holds
        // at the start; from 570 to 511 it drifts; at 510 it locks on; at 449 it holds for the
        // capture; at 420 the title plays; at 60 the credits start.
        if (endingScene > 0) {
          if (CapManText.noText()) {
            endingScene--;
          }
          if (endingScene > (9 * 60) - 30) {
            // actual cutscene

            // drift outwards
            if (endingScene > (9 * 60) + 30) {
              Player.x = endSceneStartX;
              Player.y = endSceneStartY;
            } else {
              // alpha falls from 1 at 570 to 0 at 510. The sine term bows the path and peaks at
              // alpha 0.5 (endingScene 540), 40 px left and 80 px up.
              final double alpha = (endingScene - ((9 * 60) - 30)) / 60.0;
              Player.x = (Utils.lerp(endSceneDestX, endSceneStartX - 10, alpha)
                  - (Math.sin(alpha * Math.PI) * 40));
              Player.y = (Utils.lerp(endSceneDestY, endSceneStartY - 50, alpha)
                  - (Math.sin(alpha * Math.PI) * 80));
            }
          }
          if (endingScene == (9 * 60) + 40) {
            // cue capture wire SFX
            SoundManager.playSound(SoundManager.end_capturewire);
            SoundManager.stop(SoundManager.cap_spin);
            SoundManager.stop(SoundManager.cap_spinhold);
          }
          if (endingScene == (9 * 60) - 30) {
            // force hold capture at start

            // return
            Player.x = endSceneDestX;
            Player.y = endSceneDestY + 10;
            SoundManager.playSound(SoundManager.hackstart2);
            screenShakeY = 30;
            Player.forceCapReturn_Silent();

            // effect circle
            for (int i = 0; i < 10; i++) {
              // Ten particles 36 degrees apart make a full ring.
              double angle = (i * 36);
              effects.add(new Effect(72, (int) Player.x - 4, (int) Player.y - 4,
                  Math.cos(Math.toRadians(angle)) * 4, Math.sin(Math.toRadians(angle)) * 4, 0.9, 0.9,
                  50));
            }

            // sound effect
            SoundManager.playMusic(SoundManager.zp_strike_ready, true);
          } else if (endingScene < (9 * 60) - 30) {
            // capture hold particles
            effects.add(new Effect(72, (int) Player.x - 4 + Utils.randomNum(-10, 10),
                (int) Player.y - 4 + Utils.randomNum(-10, 10), 0, Utils.randomNum(0.0, -2.0), 0.9, 0.9,
                30));
          }
          if (endingScene == (8 * 60) - 30) {
            Utils.startDialogue(85, -1, -1, "cappy");
          }

          // cancel the capture by pressing X
          boolean noCredits = false;
          // hold the scene here until the capture is won or cancelled
          if (endingScene < ((7 * 60) + 29) && !endSceneHoldGameWon) {
            // Until the capture is won, the countdown is pinned at 449 (7*60 + 29), undoing the
            // decrement above every tick.
            endingScene = (7 * 60) + 29;

            // X cancels the capture. endingScene 0 ends the scene, and noCredits keeps the check
            // at 60 below from sending it to the credits.
            if (Main.XPressed) {
              endingScene = 0;
              Main.creditsTimer = 0;
              Main.endSceneHoldGameWon = false;
              SoundManager.playSound(SoundManager.hackend);
              SoundManager.stop(SoundManager.zp_strike_ready);
              SoundManager.playSound(SoundManager.batterycancel);
              Player.xv = -4;
              Player.yv = -3;
              Player.x -= 16;
              Player.y -= 16;
              // skip the credits
              noCredits = true;
            }

            // Holding right adds 1 per tick and releasing it drains 2, so the 121 ticks needed
            // must be held with few breaks. Shake grows with progress, e.g. 90 gives 2 + 3 = 5.
            if (Main.rightPressed) {
              Main.screenShake = 2 + (endSceneHoldGame / 30);
              endSceneHoldGame++;
              double angle = Utils.randomNum(0, 360);
              Main.effects.add(new Effect(72, (int) Player.x - 4, (int) Player.y - 4,
                  Math.cos(Math.toRadians(angle)) * 2.5, Math.sin(Math.toRadians(angle)) * 2.5, 0.9,
                  0.9, 60));
              // Winning stops the game clock and autosaves with gameClear set before the credits.
              if (endSceneHoldGame > 120) {
                endSceneHoldGameWon = true;
                Main.gameClear = true;
                Main.gameTimeStopped = true;
                SaveManager.tryAutosave(true, false);
                SoundManager.playSound(SoundManager.end_capturezoom);
                // switch to strike sound loop
                SoundManager.playMusic(SoundManager.lightning_loop_a, true);
                SoundManager.playMusic(SoundManager.lightning_loop_b, true);
                // something big happened!
                for (int i = 0; i < 10; i++) {
                  double angle2 = (i * 36);
                  effects.add(
                      new Effect(72, (int) Player.x - 4, (int) Player.y - 4,
                          Math.cos(Math.toRadians(angle2)) * 4, Math.sin(Math.toRadians(angle2)) * 8,
                          0.9, 0.9, 50));
                }
              }
            } else {
              endSceneHoldGame -= 2;
              if (endSceneHoldGame < 0) {
                endSceneHoldGame = 0;
              }
            }
          }
          // After the win the player flies right 8 px per tick from the destination, e.g.
          // endingScene 439 puts x at endSceneDestX + 80.
          if (endSceneHoldGameWon && endingScene < ((7 * 60) + 29)) {
            Player.x = (endSceneDestX) - ((((7 * 60) + 29) - endingScene) * -8);
          }

          if (endingScene == (7 * 60)) {
            SoundManager.playSound(SoundManager.end_title);
          }
          if (endingScene <= 60) {
            if (!noCredits) {
              updateMode = "credits";
              endingScene = 0;
              Main.creditsTimer = 0;
              Main.endSceneHoldGameWon = false;
              SoundManager.stopAllMusic(true);
            }
          }
        }

        if (buildWireScene > 0) {
          buildWireScene--;

          // play wire SFX
          if (buildWireScene <= ((5 * 60) - 60) && buildWireScene > ((1 * 60) + 30)) {
            // Between 240 and 91, one wire tile is laid every 10 ticks. wireIndex runs 0..14: at
            // 231, ceil(141/10) = 15 gives 0; at 91, ceil(1/10) = 1 gives 14. The 15 tiles go left
            // to right from endSceneDestX + 16, and each one refreshes its neighbours' frames.
            if (buildWireScene % 10 == 1) {
              int wireIndex = 15 - ((int) Math.ceil((buildWireScene - ((1 * 60) + 30)) / 10.0));
              world[Utils.cC(endSceneDestX + 16 + (wireIndex * 16), endSceneDestY)] = new Tile(135,
                  endSceneDestX + 16 + (wireIndex * 16), endSceneDestY);
              world[Utils.cC(endSceneDestX + (wireIndex * 16), endSceneDestY)].updateFrame();
              if (world[Utils.cC(endSceneDestX + 32 + (wireIndex * 16), endSceneDestY)] != null) {
                world[Utils.cC(endSceneDestX + 32 + (wireIndex * 16), endSceneDestY)]
                    .updateFrame();
              }
              final int sposx = (int) (endSceneDestX + 16 + (wireIndex * 16) - scrx);
              final int sposy = (int) (endSceneDestY + 16 + (wireIndex * 16) - scry);
              // Pitch rises along the wire: indexes 0 to 5 play low, 6 to 13 middle, 14 high.
              if (wireIndex < 6) {
                SoundManager.playSound(
                    (rand.nextBoolean()) ? SoundManager.wirehit_l1 : SoundManager.wirehit_l2, sposx,
                    sposy);
              } else if (wireIndex < 14) {
                SoundManager.playSound((rand.nextBoolean()) ? SoundManager.wirehit_m1
                    : (rand.nextBoolean()) ? SoundManager.wirehit_m3 : SoundManager.wirehit_m2,
                    sposx, sposy);
              } else {
                SoundManager.playSound(SoundManager.wirehit_h1, sposx, sposy);
              }
            }
          }

          // The camera leaves the wire end at 75 and the deposit point at 15, where the solution
          // cue plays.
          if (buildWireScene == 75) {
            talkCameraHLSXSecond = -1;
            talkCameraHLSYSecond = -1;
          }

          if (buildWireScene == 20 - 5) {
            talkCameraHLSX = -1;
            talkCameraHLSY = -1;
            SoundManager.playSound(SoundManager.solution);
          }
          if (buildWireScene == 0) {
            depositComment = 120;
          }
        }

        if (depositScene > 0) {
          // The scene is capped at 130. Each pass through 75 takes one held coin. At 60 that coin
          // counts as deposited, and if more are held the scene jumps back to 75, so each further
          // coin takes 15 ticks.
          if (depositScene > 130) {
            depositScene = 130;
          }
          if (depositScene == 75) {
            Player.starCoins_held--;
            effects.add(new Effect(5, "8", (int) (Player.x + 8), (int) (Player.y - 8), 0.7, 0, 0.99,
                0.99, 120));
            effects.add(new Effect(5, "8", (int) (Player.x + 8), (int) (Player.y - 8), -0.7, 0,
                0.99, 0.99, 120));
          }

          depositScene--;
          if (depositScene == 60) {
            if (Player.starCoins_held > 0) {
              depositScene = 75;
            }
            Player.starCoins_deposited++;

            // play sound effect
            SoundManager.playSound(SoundManager.depositcoin);

            // splash effects
            effects.add(new Effect(72, depositSceneDestX - 4, depositSceneDestY - 4, -1, -1, 0.99,
                0.99, 120));
            effects.add(new Effect(72, depositSceneDestX - 4, depositSceneDestY - 4, 1, 1, 0.99,
                0.99, 120));
            effects.add(new Effect(72, depositSceneDestX - 4, depositSceneDestY - 4, -1, 1, 0.99,
                0.99, 120));
            effects.add(new Effect(72, depositSceneDestX - 4, depositSceneDestY - 4, 1, -1, 0.99,
                0.99, 120));
            effects.add(new Effect(5, "8", depositSceneDestX - 8, depositSceneDestY - 8, 1, 0, 0.99,
                0.99, 120));
            effects.add(new Effect(5, "8", depositSceneDestX - 8, depositSceneDestY - 8, -1, 0,
                0.99, 0.99, 120));
            effects.add(new Effect(5, "8", depositSceneDestX - 8, depositSceneDestY - 8, 0, 1, 0.99,
                0.99, 120));
            effects.add(new Effect(5, "8", depositSceneDestX - 8, depositSceneDestY - 8, 0, 1, 0.99,
                0.99, 120));
          }
          // The camera stays on the deposit point for the whole scene and is released at the end
          // only when no wire scene follows.
          talkCameraHLSX = depositSceneDestX;
          talkCameraHLSY = depositSceneDestY;
          if (depositScene == 0) {
            // 15 deposits start the 300-tick wire scene, and wireBuilt keeps it from starting
            // again.
            if (Player.starCoins_deposited >= 15 && buildWireScene <= 0 && !Player.wireBuilt) {
              buildWireScene = 5 * 60;
              Utils.updateEndSceneCoords();
              talkCameraHLSXSecond = endSceneDestX + 120;
              talkCameraHLSYSecond = endSceneDestY;
              Player.wireBuilt = true;
            } else {
              depositComment = 120;
              talkCameraHLSX = -1;
              talkCameraHLSY = -1;
            }
          }
        }

        Background.updateWinds();
        Background.songUpdates();

        //---------------------------------------------- optimised on-screen only tile updates
        for (Tile t : Utils.getTilesOnScreenEfficient()) {
          // Tiles with globalUpdates are updated from globalUpdateBatch instead, so none runs
          // twice in a tick.
          if (!t.globalUpdates) {
            t.updateTile();
          }
        }
        for (int i = 0; i < globalUpdateBatch.size(); i++) {
          if (globalUpdateBatch.get(i) != null) {
            if (Utils.isTileActive(Utils.cC(globalUpdateBatch.get(i).x, globalUpdateBatch.get(i).y))) {
              world[Utils.cC(globalUpdateBatch.get(i).x, globalUpdateBatch.get(i).y)].updateTile();
            }
          }
        }
        // clear the global update flags
        Utils.removeGlobalUpdateFlags();

        //---------------------------------------------- challenge timer responses
        // activate/deactivate challenge blocks
        int lowestTime = Integer.MAX_VALUE;
        // Column 4 keeps last tick's timer so starts and ends are seen as edges. A row whose
        // column 0 is 0 flips bricks and coins both ways instead of toggling its own tiles. -1
        // marks an unused timer and is left out of the music choice.
        for (int i = 0; i < 30; i++) {
          final int newTimerVal = Utils.getTrampleSwitchTime(i);
          if (challengeTimers[i][4] <= 0 && newTimerVal > 0) {
            // start timer, activate blocks
            if (challengeTimers[i][0] == 0) {
              // coin/brick tile flip
              Utils.flipBricksCoins();
            } else {
              Utils.activateChallengeTiles(i);
            }
          } else if (newTimerVal <= 0 && challengeTimers[i][4] > 0) {
            // timer end!
            SoundManager.playSound(SoundManager.timerend);

            // deactivate blocks
            if (challengeTimers[i][0] == 0) {
              // coin/brick tile flip
              Utils.flipBricksCoins();
            } else {
              Utils.deactivateChallengeTiles(i);
            }
          }
          challengeTimers[i][4] = newTimerVal;
          // check for music
          if (newTimerVal != -1) {
            if (newTimerVal < lowestTime) {
              lowestTime = newTimerVal;
            }
          }
        }
        // set music based on lowest active timer
        if (lowestTime != Integer.MAX_VALUE && lowestTime != -1) {
          // there IS a timer
          if (lowestTime < 180) {
            // Under 180 ticks left, the fast loop replaces the normal one; only one of the two
            // plays.
            if (SoundManager.timer.playing()) {
              SoundManager.timer.stop();
            }
            SoundManager.timerfast.play(true);
            SoundManager.timerfast.setVolume(1);
          } else {
            if (SoundManager.timerfast.playing()) {
              SoundManager.timerfast.stop();
            }
            SoundManager.timer.play(true);
            SoundManager.timer.setVolume(1);
          }
        } else {
          // no timer
          if (SoundManager.timer.playing()) {
            SoundManager.timer.stop();
          }
          if (SoundManager.timerfast.playing()) {
            SoundManager.timerfast.stop();
          }
          SoundManager.timer.setVolume(0);
          SoundManager.timerfast.setVolume(0);
        }

        // Switch timers freeze during pipe and door transitions.
        if (pipeSceneTimer <= 0 && doorSceneTimer <= 0) {
          for (int i = 0; i < trampleSwitches.size(); i++) {
            world[Utils.cC(trampleSwitches.get(i).bx,
                trampleSwitches.get(i).by)].updateTile();
            trampleSwitches.get(i).trampleTime--;
            final int cID = trampleSwitches.get(i).trampleChallenge;
            // Challenge 0 never spawns. Others spawn once column 3 reaches a positive column 2,
            // and enemySpawned keeps it to one spawn.
            if (challengeTimers[cID][2] > 0 && cID > 0) {
              if (challengeTimers[cID][3] >= challengeTimers[cID][2]) {
                if (!trampleSwitches.get(i).enemySpawned) {
                  // spawn the monster
                  entities.add(new Entity(trampleSwitches.get(i).tileContents,
                      trampleSwitches.get(i).enemyMeta,
                      trampleSwitches.get(i).bx + trampleSwitches.get(i).spawnOffsetX,
                      trampleSwitches.get(i).by + trampleSwitches.get(i).spawnOffsetY));
                  trampleSwitches.get(i).enemySpawned = true;
                  if (trampleSwitches.get(i).cameraHighlightData[0] > 0) {
                    // play the challenge success applause
                    SoundManager.playSound(SoundManager.challengeend);
                    cameraHighlightSceneTimer = 180;
                    // worldPause freezes normal updates through the return above during the
                    // 180-tick highlight. Applause is queued for 30 ticks.
                    worldPause = cameraHighlightSceneTimer;
                    cameraHLSX = trampleSwitches.get(i).bx + trampleSwitches.get(i).spawnOffsetX;
                    cameraHLSY = trampleSwitches.get(i).by + trampleSwitches.get(i).spawnOffsetY;
                    queueApplause = 30;
                  }
                  SoundManager.playSound(SoundManager.emerge,
                      ((trampleSwitches.get(i).bx - (int) scrx) + trampleSwitches.get(i).dx + 8.0),
                      ((trampleSwitches.get(i).by - (int) scry) + trampleSwitches.get(i).dy + 16.0));
                  world[Utils.cC(trampleSwitches.get(i).bx, trampleSwitches.get(i).by)].trampleCompleted =
                    true;
                } // don't spawn more than one
              }
            }
            if (trampleSwitches.get(i).trampleTime <= 0) {
              if (trampleSwitches.get(i).type == 73) {
                // push the player out and throw them backwards
                Player.cap_scarecrowHold = 0;
                Player.cap_framesThrown = 19;
                Player.cap_throwDirection = false;
                if (Player.cap_homeGrab > 0) {
                  Player.cap_homed = true;
                  Player.cap_homeGrab = 0;
                }
              }
              // i-- keeps the next entry from being skipped after a removal; the effect and entity
              // loops do the same.
              trampleSwitches.remove(i);
              i--;
            }
          }
        }

        for (int i = 0; i < effects.size(); i++) {
          effects.get(i).updateEffect();
          if (effects.get(i).toBeKilled) {
            effects.remove(i);
            i--;
          }
        }
        for (int i = 0; i < effectsFront.size(); i++) {
          effectsFront.get(i).updateEffect();
          if (effectsFront.get(i).toBeKilled) {
            effectsFront.remove(i);
            i--;
          }
        }

        // Entities update within max(width, height) * ratio of the screen, and bosses always
        // update. The size check covers updateEntity shrinking the list.
        final double ratio = Utils.getEntityUpdateRange();
        for (int i = 0; i < entities.size(); i++) {
          if (Utils.onScreen((int) entities.get(i).x, (int) entities.get(i).y,
              (int) (Math.max(Main.windowWidth, Main.windowHeight) * ratio))
              || Utils.checkGroup(EntityID.boss, entities.get(i).type)) {
            entities.get(i).updateEntity();
            if (i < entities.size()) {
              if (entities.get(i).toBeKilled) {
                entities.remove(i);
                i--;
              }
            }
          }
        }

        for (Tile t : tileUpdateBatch) {
          if (!t.globalUpdates) {
            t.updateTile();
          }
        }
        tileUpdateBatch.clear();

        // player is updated before load
        if (!cutsceneMode && loadFileTimer <= 90) {
          Player.updatePlayer();
        } else {
          if (introCutscene > 0) {
            Main.updateIntroScene();
          }
        }

        if (loadFileTimer > 0) {
          loadFileTimer--;
          if (loadFileTimer == 90) {
            SaveManager.loadFile(loadFileFile);
            updateMode = "normal";
          }
        }

        updateCamera();

        Main.hpx = Player.getHPLocation(Player.hpLocationTimer).x;
        Main.hpy = Player.getHPLocation(Player.hpLocationTimer).y;
        // shinyFlashTimer cycles 0..51. hpBlinkTimer cycles 0..30, and only at 1 hp.
        Main.shinyFlashTimer = Main.shinyFlashTimer > 50 ? 0 : Main.shinyFlashTimer + 1;
        if (Player.hp == 1) {
          hpBlinkTimer++;
          if (hpBlinkTimer > 30) {
            hpBlinkTimer = 0;
          }
        } else {
          hpBlinkTimer = 0;
        }
      }
    }

    if (queueApplause > 0) {
      if (queueApplause == 1) {
        SoundManager.playSound(SoundManager.applause);
      }
      queueApplause--;
    }

    // mark the door used by the last teleport as a cutscene door
    if (!dualDoorTeleportFix) {
      // If both first coordinates are negative, the second pair is used as is. Otherwise the first
      // pair is snapped to the 16 px grid, e.g. 37 becomes 32. Only a type 13 tile is marked.
      if (oldDoorStats[0] < 0 && oldDoorStats[1] < 0) {
        int x = oldDoorStats[2];
        int y = oldDoorStats[3];
        if (Utils.isTileActive(Utils.cC(x, y))) {
          if (Utils.getTile(Utils.cC(x, y)).type == 13) {
            world[Utils.cC(x, y)].cutsceneDoor = true;
          }
        }
      } else {
        int x = oldDoorStats[0];
        int y = oldDoorStats[1];
        x = (x - (x % 16));
        y = (y - (y % 16));
        if (Utils.isTileActive(Utils.cC(x, y))) {
          if (Utils.getTile(Utils.cC(x, y)).type == 13) {
            world[Utils.cC(x, y)].cutsceneDoor = true;
          }
        }
      }
    }
    // Reset every tick, so clearing the flag marks a door for one tick only.
    dualDoorTeleportFix = true;

    // The target is rebuilt every tick and later checks win. Loading, tutorial or ending (0) beat
    // pause (50), which beats a special get (20), doors or pipes (5) and a highlight (30). Music
    // off overrides all of them.
    suppressedVolume = 30;

    if (Player.hpLifeUpAnimation > 120 || cameraHighlightSceneTimer > 0) {
      supressMusic = true;
      suppressedVolume = 30;
    }
    if (doorSceneTimer > 0 || pipeSceneTimer > 0) {
      supressMusic = true;
      suppressedVolume = 5;
    }
    // special get always cuts off music quickly
    if (Player.specialGetScene > 0) {
      supressMusic = true;
      suppressedVolume = 20;
    }
    if (paused) {
      supressMusic = true;
      suppressedVolume = 50;
    }
    if (loadFileTimer > 0 || tutorialScene > 0 || endingScene > 0) {
      supressMusic = true;
      suppressedVolume = 0;
    }

    if (deathSceneTimer > 0) {
      deathSceneTimer--;
      doDeathSceneUpdates();
    }

    if (specialTitleTimer > 0) {
      specialTitleTimer--;
      checkpointTextTimer = 0;
    }
    if (checkpointTextTimer > 0) {
      checkpointTextTimer--;
    }

    if (!musicOn) {
      supressMusic = true;
      suppressedVolume = 0;
    }
    // Volume eases toward the target, down 5 and up 1 per tick: 100 to 30 takes 14 ticks, and
    // coming back takes 70.
    if (musicVolume > (supressMusic ? suppressedVolume : 100)) {
      musicVolume -= 5;
    }
    if (musicVolume < (supressMusic ? suppressedVolume : 100)) {
      musicVolume++;
    }

    // While a boss controls the music these calls are skipped, so they don't overwrite its volume.
    if (!bossControllingMusic) {
      SoundManager.updateMusicVolume(musicVolume / 100.0);
      SoundManager.updateVolume(1.0);
    }

    if (enterPressed) {
      // Toggling needs a fresh Enter press and is refused during scenes, submenus, death, warps,
      // the intro and deposits.
      if (Player.newEnterPress && updateMode.equals("normal") && worldPause == 0
          && !MenuManager.inSubMenu && deathSceneTimer == 0 && Player.specialGetScene == 0
          && MapManager.warpSceneExit <= 0 && introCutscene <= 0 && depositScene <= 0) {
        Player.newEnterPress = false;
        if (Player.dev_toolMenuOpen) {
          Player.dev_toolMenuOpen = false;
        }
        paused = !paused;
        // Each toggle resets the pause menu and stops the opposite cue so the two never overlap.
        SaveManager.reloadSaveList();
        MenuManager.toTakeSnapshot = true;
        MenuManager.pauseMenuSelectedItem = 0;
        if (paused) {
          SoundManager.stop(SoundManager.uidecide);
          SoundManager.playSound(SoundManager.uipause);
        } else {
          SoundManager.stop(SoundManager.uipause);
          SoundManager.playSound(SoundManager.uidecide);
        }
      }
    }

  }

}
