import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import javax.swing.JFrame;
import javax.swing.JPanel;

// This file shows part of the class Main. This part holds the static state for the
// game window and camera, the per-frame camera update, gameplay startup, and window
// resizing. Members used here and declared in other parts:
//   protected Main()
@SuppressWarnings("serial")
public class Main extends Canvas {

	private static JFrame container; /* Game window */
	private static JPanel panel;

	protected static int worldWidth = 200; /* World width */
	protected static int worldHeight = 200; /* World height */

	protected static boolean upPressed = false; /* Up key pressed */
	protected static boolean downPressed = false; /* Down key pressed */
	protected static boolean leftPressed = false; /* Left key pressed */
	protected static boolean rightPressed = false; /* Right key pressed */
	protected static boolean ZPressed = false; /* Z key pressed */

	protected static double scrx = 0; /* Screen x position */
	protected static double scry = 0; /* Screen y position */

	protected static int windowWidth = 512; /* Window width, in pixels */
	protected static int windowHeight = 480; /* Window height */

	protected static int screenShake = 0; /* Screen shake */
	protected static int screenShakeY = 0; /* Screen shake Y */

	/*
	 * Last used screen shake for screen shake Y
	 */
	protected static int oldScreenShake = 0;

	protected static int worldPause = 0; /* World pause timer */
	protected static int holdDown = 0; /* Holding down key for screen scrolling */
	protected static int holdUp = 0; /* Holding up key for screen scrolling */

	protected static String updateMode = "startup"; /* Update mode */

	/* Ratio between this resolution and the original 256x240 */
	protected static double ratioW = 1.0, ratioH = 1.0;

	/* Camera highlight scene timer, and destination location */
	protected static int cameraHighlightSceneTimer = 0, cameraHLSX, cameraHLSY;

	/*
	 * Camera highlight pan amounts: up, down, left, right
	 */
	protected static int[] cameraHighlightPan = new int[4];

    /* Intro cutscene timer */
	protected static int introCutscene = 0;

    /* Delay before loading the file */
	protected static int loadFileTimer = 0;

    protected static String loadFileFile = ""; /* Load file */

	/* Ending scene destination x and y coordinates */
	protected static int endSceneDestX, endSceneDestY = 0;

	protected static int endingScene = 0; /* Ending scene timer */

	/* Talk camera highlight scene timer */
	protected static int talkCameraHighlightSceneTimer = 0;

	/* Second position's timer for talk camera scenes */
	protected static int talkCameraHighlightSceneTimerSecond = 0;

	/* Current dialog is doing camera highlight X, Y coordinates and mode */
	protected static int talkCameraHLSX = -1, talkCameraHLSY = -1, talkCameraHLMode = 0;

	protected static int talkCameraHLSXSecond = -1, talkCameraHLSYSecond = -1; /* Second position X and Y */

	/*
	 * Talk camera highlight 1st XY, 2nd XY. -1 when a position is not in use.
	 */
	protected static int[] talkCameraCache = new int[4];

	protected static String lastSavePath = ""; /* Last save file path */

	protected static boolean fullscreen = false; /* Fullscreen */

	/* Aspect ratio. 1 = 4:3, 2 = 3:2 (default), 3 = 16:9, 4 = 5:3 (16:10), 5 = 5:4 */
	protected static int aspectRatio = 2;

	protected static int bordersActive = 0; /* Enable borders */

	/**
	 * Update camera.
	 */
	protected static void updateCamera() {
        /* Cap screen shake */
		if (screenShake > 10)
			screenShake = 10;
		/* Make screen follow player */
		int scrx2 = (int) (Math.round(Player.x) + 8 - windowWidth / 2);
		boolean bordersActiveLocal = (bordersActive > 0);
		int scry2 = (int) (Player.y + 16 - windowHeight / 2);
		/*
		* Keep the camera from going left of a fixed point during the intro cutscene
		*/
		if (introCutscene > 300 && introCutscene < 1700) {
			// For intro frames 301 to 1699, the view center cannot go left of x = 1150. In a
			// 768-wide window, the left edge stops at 766.
			if (scrx2 < 1150 - windowWidth / 2)
				scrx2 = 1150 - windowWidth / 2;
		}
		scrx = scrx2;
		scry = scry2;

        /*
		 * Lerp into the two new screen positions if we're doing talk camera highlight
		 * scene
		 */
		if (talkCameraHLSX != -1 && talkCameraHLSY != -1) {
			talkCameraHighlightSceneTimer++;
			// The targets are copied into the cache so the camera can ease back after the talk
			// coordinates are reset to -1. The cache is set to -1 only after the timer reaches
			// zero, so a -1 is never used as a target.
			talkCameraCache[0] = talkCameraHLSX;
			talkCameraCache[1] = talkCameraHLSY;
			if (talkCameraHighlightSceneTimer > 60)
				talkCameraHighlightSceneTimer = 60;

            /*
			 * Second set of camera highlight coordinates, for screen scrolling between two
			 * points
			 */
			if (talkCameraHLSXSecond != -1 && talkCameraHLSYSecond != -1) {
				talkCameraHighlightSceneTimerSecond++;
				talkCameraCache[2] = talkCameraHLSXSecond;
				talkCameraCache[3] = talkCameraHLSYSecond;

                if (talkCameraHighlightSceneTimerSecond > 60)
					talkCameraHighlightSceneTimerSecond = 60;
			} else {
				// When the second target is cleared, this timer counts down one per frame, easing
				// the view back to the first target.
				if (talkCameraHighlightSceneTimerSecond > 0)
					talkCameraHighlightSceneTimerSecond--;
				else {
					talkCameraCache[2] = -1;
					talkCameraCache[3] = -1;
				}
			}
		} else {
			if (talkCameraHighlightSceneTimer > 0)
				talkCameraHighlightSceneTimer--;
			else {
				talkCameraCache[0] = -1;
				talkCameraCache[1] = -1;
			}

			if (talkCameraHighlightSceneTimerSecond > 0)
				talkCameraHighlightSceneTimerSecond--;
			else {
				talkCameraCache[2] = -1;
				talkCameraCache[3] = -1;
			}
		}
		if (talkCameraHighlightSceneTimer > 0) {
			// Panning only starts once the ease-in has finished (timer at 60).
			if (talkCameraHighlightSceneTimer >= 60) {
				if (upPressed) {
					/* View up screen pan */
					if (talkCameraHLMode == 0 && talkCameraHLMode != 2) {
						// Holding a key adds 2 and the loop below takes away 1, so a held key
						// gains one per frame. It reaches the cap of 60 after 60 frames. After
						// release it falls one per frame.
						cameraHighlightPan[0] += 2;
					}
				}
				if (downPressed) {
					/* View down screen pan */
					if (talkCameraHLMode == 0 && talkCameraHLMode != 2) {
						cameraHighlightPan[1] += 2;
					}
				}
				if (leftPressed) {
					/* View left screen pan */
					if (talkCameraHLMode != 2) {
						cameraHighlightPan[2] += 2;
					}
				}
				if (rightPressed) {
					/* View right screen pan */
					if (talkCameraHLMode != 2) {
						cameraHighlightPan[3] += 2;
					}
				}

            }
			for (int i = 0; i < 4; i++) {
				if (cameraHighlightPan[i] > 0)
					cameraHighlightPan[i]--;

                // This cap runs after the decrement, so a stored pan never goes above 60.
                if (cameraHighlightPan[i] > 60)
					cameraHighlightPan[i] = 60;
			}
			/* View camera highlight scene */
			if (talkCameraHighlightSceneTimer < 60) {
				scrx = Utils.lerp(scrx2, talkCameraCache[0] - windowWidth / 2 + 8,
						Utils.smoothLerp(talkCameraHighlightSceneTimer / 60.0));
				scry = Utils.lerp(scry2, talkCameraCache[1] - windowHeight / 2 + 8,
						Utils.smoothLerp(talkCameraHighlightSceneTimer / 60.0));
			} else{
                /* Sustain the view */
				scrx = talkCameraCache[0] - windowWidth / 2 + 8;
				scry = talkCameraCache[1] - windowHeight / 2 + 8;
			}
			// The second target overrides the first, and it eases in from the first target rather
			// than from the player.
			if (talkCameraHighlightSceneTimerSecond > 0) {
				if (talkCameraHighlightSceneTimerSecond < 60) {

                    /* Move to the second position */
					scrx = Utils.lerp(talkCameraCache[0] - windowWidth / 2 + 8, talkCameraCache[2] - windowWidth / 2 + 8,
							Utils.smoothLerp(talkCameraHighlightSceneTimerSecond / 60.0));
					scry = Utils.lerp(talkCameraCache[1] - windowHeight / 2 + 8,
							talkCameraCache[3] - windowHeight / 2 + 8,
							Utils.smoothLerp(talkCameraHighlightSceneTimerSecond / 60.0));
				} else {
					/* Sustain the view at the second position */
					scrx = talkCameraCache[2] - windowWidth / 2 + 8;
					scry = talkCameraCache[3] - windowHeight / 2 + 8;
				}
			}
			/*
			 * Apply screen pan, up to 100 pixels in each direction
			 */
			scry -= Utils.smoothLerp(cameraHighlightPan[0] / 60.0) * 100;
			scry += Utils.smoothLerp(cameraHighlightPan[1] / 60.0) * 100;
			scrx -= Utils.smoothLerp(cameraHighlightPan[2] / 60.0) * 100;
			scrx += Utils.smoothLerp(cameraHighlightPan[3] / 60.0) * 100;
		} else if (cameraHighlightSceneTimer < 0) {

            /*
             * Let the screen pan settle back
             */
            for (int i = 0; i < 4; i++) {
				if (cameraHighlightPan[i] > 0)
					cameraHighlightPan[i]--;

                if (cameraHighlightPan[i] > 60)
					cameraHighlightPan[i] = 60;
			}
			scry -= Utils.smoothLerp(cameraHighlightPan[0] / 60.0) * 100;
			scry += Utils.smoothLerp(cameraHighlightPan[1] / 60.0) * 100;
			scrx -= Utils.smoothLerp(cameraHighlightPan[2] / 60.0) * 100;
			scrx += Utils.smoothLerp(cameraHighlightPan[3] / 60.0) * 100;

        }
		// Every frame the timer goes above 180, it is pulled back to 180 and the world pause is
		// set to 180.
		if (cameraHighlightSceneTimer > 180) {
			cameraHighlightSceneTimer = 180;
			worldPause = 180;
		}
		// This block runs after the talk block, so when both are active it decides the final view.
		// The phases are: under 60 eases in, 60 to 120 holds, and 121 to 180 eases back to the
		// player over 60 frames.
		if (cameraHighlightSceneTimer > 0) {
			if (cameraHighlightSceneTimer >= 60) {
				if (upPressed) {
					/* View up screen pan */
					cameraHighlightPan[0] += 2;
				}
				if (downPressed) {
					/* View down screen pan */
					cameraHighlightPan[1] += 2;
				}
				if (leftPressed) {
					/* View left screen pan */
					cameraHighlightPan[2] += 2;
				}
				if (rightPressed) {
					/* View right screen pan */
					cameraHighlightPan[3] += 2;
				}

            }
			for (int i = 0; i < 4; i++) {
				if (cameraHighlightPan[i] > 0)
					cameraHighlightPan[i]--;

                if (cameraHighlightPan[i] > 60)
					cameraHighlightPan[i] = 60;
			}
			/* View camera highlight scene */
			if (cameraHighlightSceneTimer < 60) {
				scrx = Utils.lerp(scrx2, cameraHLSX - windowWidth / 2 + 8,
						Utils.smoothLerp(cameraHighlightSceneTimer / 60.0));
				scry = Utils.lerp(scry2, cameraHLSY - windowHeight / 2 + 8,
						Utils.smoothLerp(cameraHighlightSceneTimer / 60.0));
			} else if (cameraHighlightSceneTimer > 120) {
                /* Return to origin view */
				scrx = Utils.lerp(cameraHLSX - windowWidth / 2 + 8, scrx2,
						Utils.smoothLerp((cameraHighlightSceneTimer - 120) / 60.0));
				scry = Utils.lerp(cameraHLSY - windowHeight / 2 + 8, scry2,
						Utils.smoothLerp((cameraHighlightSceneTimer - 120) / 60.0));
			} else {
                /* Sustain the view */
				scrx = cameraHLSX - windowWidth / 2 + 8;
				scry = cameraHLSY - windowHeight / 2 + 8;
			}
			/*
			 * Apply screen pan, up to 100 pixels in each direction
			 */
			scry -= Utils.smoothLerp(cameraHighlightPan[0] / 60.0) * 100;
			scry += Utils.smoothLerp(cameraHighlightPan[1] / 60.0) * 100;
			scrx -= Utils.smoothLerp(cameraHighlightPan[2] / 60.0) * 100;
			scrx += Utils.smoothLerp(cameraHighlightPan[3] / 60.0) * 100;
		}
		// The first nonzero shake is kept as the size of the vertical bounce. It is cleared only
		// after screenShakeY has run out.
		if (oldScreenShake == 0 && screenShake != 0) {
			oldScreenShake = screenShake;
        } else {
			if (screenShakeY == 0)
				oldScreenShake = 0;
        }
		// For endingScene 451 to 479, the view slides between a third of a window right of
		// endSceneDestX and endSceneDestX itself, using alpha (endingScene - 450) / 30.
		if (endingScene < 480 && endingScene > 450) {
			scrx = Utils.lerp(endSceneDestX + windowWidth / 3, endSceneDestX,
					Utils.smoothLerp((endingScene - 450) / 30.0)) - windowWidth / 2 + 8;

        } else if (endingScene > 0 && endingScene <= 450) {
			scrx = endSceneDestX + windowWidth / 3 - windowWidth / 2 + 8;
			// Between 429 and 450, scry keeps the value worked out above.
			if (endingScene < 429) {
				// alpha goes from 0 at 249 to 1 at 429. At 249 or below, the view sits 300 pixels
				// above the destination and 1200 pixels (6 * 200) to the right of it.
				double alpha = (endingScene - 249) / 180.;
				alpha = Utils.clamp(alpha, 0.0, 1.0);
				alpha = alpha * Utils.smoothLerp(alpha);
				scry = Utils.lerp(endSceneDestY, endSceneDestY, alpha)
						+ Math.sin(alpha * alpha * Math.PI / 2) * 300 - 300 - windowHeight / 2 + 8;
				scrx += 6 * (1 - alpha) * (1 - alpha) * 200;
			}
		}
		scrx += Utils.randomNum(-screenShake, screenShake);
		scry += Utils.bounceLerp(screenShakeY / (float) 30) * oldScreenShake;
		// Holding down past 120 frames scrolls 2 pixels per frame, up to 200 pixels at 220. This
		// replaces scry with the follow position, so any highlight or vertical bounce is dropped.
		if (holdDown > 120 && holdDown < 220)
			scry = (scry2) + Utils.randomNum(-screenShake, screenShake) + ((holdDown - 120) * 2);
		if (holdDown >= 220)
			scry = (scry2) + Utils.randomNum(-screenShake, screenShake) + (200);
		if (holdUp > 120 && holdUp < 220)
			scry = (scry2) + Utils.randomNum(-screenShake, screenShake) - ((holdUp - 120) * 2);
		if (holdUp >= 220)
			scry = (scry2) + Utils.randomNum(-screenShake, screenShake) - (200);
		// The bottom clamp always applies. The other edges are clamped only when borders are on.
		// With a 200-tile world and a height of 480, the bottom limit is 3200 - 480 = 2720.
		if (scry > worldHeight * 16 - windowHeight)
			scry = worldHeight * 16 - windowHeight;
		if (bordersActiveLocal) {
			/* Clamp the screen to the level borders */
			if (scrx < 0)
				scrx = 0;
			if (scrx > worldWidth * 16 - windowWidth)
				scrx = worldWidth * 16 - windowWidth;
			if (scry < 0)
				scry = 0;
			if (scry > worldHeight * 16 - windowHeight)
				scry = worldHeight * 16 - windowHeight;

        }
		// Shake decays only after this frame has used it.
		if (screenShake > 0)
			screenShake--;
		if (screenShakeY > 0)
			screenShakeY--;

    }

	/**
	 * Init gameplay. Loads the last save file if there is one, otherwise starts a
	 * worker thread that loads the game.
	 * 
	 * @return Init gameplay success
	 */
	protected static boolean initGameplay() {
		// Returns false and changes nothing if there is no save slot or its drawMode is 3.
		if (Utils.getCurrentSaveSlot() == null) {
			return false;
		}
		if (Utils.getCurrentSaveSlot().drawMode == 3) {
			return false;
		}
		// A known save path is loaded after a 120-tick delay instead of on the worker thread.
		if (!lastSavePath.equals("")) {
			loadFileTimer = 120;
			loadFileFile = lastSavePath;
		} else {
			// updateMode is set before start(), so the new thread sees "loading".
			updateMode = "loading";
			WorkerThread w = new WorkerThread();
			w.workMode = 1;
			w.start();
		}
		// Music stops on both load paths.
		SoundManager.stop(SoundManager.title);
		SoundManager.stop(SoundManager.superstar);
		return true;
    }

	protected void updateWindowSize() {
		double mod = 1.0;
		switch (Main.aspectRatio) {
		case 1:
			mod = 4 / (double) 3; /* 4:3 */
			break;
		case 2:
			mod = 3 / (double) 2; /* 3:2 - default */
			break;
		case 3:
			mod = 16 / (double) 9; /* 16:9 */
			break;
		case 4:
			mod = 5 / (double) 3; /* 5:3 (16:10) */
			break;
		case 5:
			mod = 5 / (double) 4; /* 5:4 */
			break;
		// An unknown aspectRatio leaves mod at 1.0, which gives a 512x480 window.
		default:
			break;
		}
		// If the ratio is wider than the monitor, it falls back to 1.0 and not to 4:3.
		if (mod > Toolkit.getDefaultToolkit().getScreenSize().getWidth()
				/ Toolkit.getDefaultToolkit().getScreenSize().getHeight()) {
			mod = 1.0;
		}
		double scaleW = 1, scaleH = 1;
		if (fullscreen) {
			scaleW = Toolkit.getDefaultToolkit().getScreenSize().getWidth() / windowWidth;
			scaleH = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / windowHeight;
		}

		if (ZPressed && MenuManager.subMenuSelectedItem == 3)
			ZPressed = false;
		MenuManager.toTakeSnapshot = true;
		// Height stays fixed at 480 and only the width follows the ratio. For example, 3:2 gives
		// 768, and 16:9 gives 910 after truncation.
		windowWidth = (int) (512 * mod);
		windowHeight = 480;
		// Using the smaller scale on both axes keeps the ratio. For example, a 768x480 window on a
		// 1920x1080 screen gets scales 2.5 and 2.25, so it becomes 1728x1080.
		int realW = (int) (windowWidth * Math.min(scaleW, scaleH));
		int realH = (int) (windowHeight * Math.min(scaleW, scaleH));
		setBounds(0, 0, realW, realH);
		container.setSize(realW, realH);
		panel.setPreferredSize(new Dimension(realW, realH));
		container.pack();
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = env.getDefaultScreenDevice();
		if (fullscreen && gd.isFullScreenSupported()) {
			gd.setFullScreenWindow(container);
		} else {
			gd.setFullScreenWindow(null);
		}

		Point center = new Point((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2,
				(int) Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2);
		// Centering uses the canvas size set by setBounds above.
		container.setLocation(center.x - getWidth() / 2, center.y - getHeight() / 2);
		container.pack();
		// The ratios are measured against 256x240. For example, 768x480 gives ratioW 3.0 and
		// ratioH 2.0.
		ratioW = windowWidth / 256.0;
		ratioH = windowHeight / 240.0;
		MenuManager.reposMarioPortrait();
	}

	public static void main(String[] args) {
		
		new Main();
	}
}
