import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

// This file is an excerpt of the Player class. It holds the part that draws the player
// sprite, including the intro cutscene, the electro form, the cap and held item overlays,
// and the roll, dive, hip drop, backflip and climbing poses. The members below are declared
// in other parts of the class:
//   private static int animatePlayer()
//   protected static void doDevBuildDraw(Graphics2D g)

public class Player {
	protected static double x = 0, y = 0, xv = 0, yv = 0;
	/**
	 * Only the width and height are read here. They set the offset between the hitbox and each
	 * sprite frame.
	 */
	protected static Rectangle hitbox = new Rectangle(16, 32);
	protected static int invincibilityFrames = 0;
	protected static boolean dir = false;
	protected static boolean crouching = false;
	protected static int hipDrop = 0;
	protected static boolean diving = false;
	protected static int bonkTimer = 0;
	private static int currentFrame = 0;
	protected static boolean rolling = false;
	protected static double rollSpin = 0;
	protected static boolean tripleJumping = false;
	protected static boolean sideSomersault = false;
	protected static boolean backflip = false;
	protected static int flipCount = 0;
	protected static int heldItem = 0;
	protected static int itemX = 0, itemY = 0;
	protected static int headX = 0, headY = 0;
	protected static boolean climbing = false;
	protected static int throwCapTimer = 0;
	protected static boolean upThrow = false, downThrow = false;
	protected static int deathCause = 0;
	static int headCapCurrentFrame = 0;
	static int fuse = 0;
	protected static int specialGetScene = 0;
	protected static boolean vaultBalloon = false;
	protected static short introAngle = 0;
	protected static boolean electroPlayer = false;
	protected static boolean cap_thrown = false;
	protected static int cap_currentHack = 0;
	/**
	 * Draws the player for one tick, choosing one pose by priority: dev build, electro form,
	 * intro, warp exit, then the body states in branch order. Each sprite is centred on the hitbox
	 * and its bottom edge lines up with the hitbox bottom. A 48x48 frame over the 16x32 hitbox is
	 * drawn 16 px left of x and 16 px above y.
	 */
	protected static void drawPlayer(Graphics2D g) {
		if (Main.devBuildActive) {
			doDevBuildDraw(g);
			return;
		}
		if (electroPlayer) {
			// Returns before animatePlayer, so currentFrame stays put while electro. The index
			// shinyFlashTimer % 7 / 2 runs 0,0,1,1,2,2,3, so player_intro needs at least four
			// images. Crouching or bonking lowers the image 16 px.
			g.drawImage(Main.player_intro[Main.shinyFlashTimer % 7 / 2], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
			return;
		}
		if (Main.introCutscene > 0 && Main.introCutscene < 1700) {
			if (Main.introCutscene <= 300) {
				// Turns a full 360 degrees every 30 ticks: 0, 12, ..., 348, plus introAngle.
				double angle = Main.introCutscene % 30 * 12 + introAngle;
				// Cap hack 11 swaps in the playerFramesL set and never gets a cap overlay. Facing
				// left uses 180 - angle so the flipped sprite turns the mirrored way.
				if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
				else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
			} else g.drawImage(Main.player_intro[Main.introCutscene % 7 / 2], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
			return;
		}
		// Drawn before the body so the body covers it. cap_directlyToScene shows it even with the
		// cap thrown or a pipe scene running.
		if (vaultBalloon && (!cap_thrown && Main.pipeSceneTimer <= 0 || SceneText.cap_directlyToScene > 0)) g.drawImage(Main.cachedEffectImages[70][0], (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 10 - 4), null);
		if (MapManager.warpSceneExit > 60) {
			// Progress runs from 0 at warpSceneExit 60 to 1 at 150.
			double lerp = Utils.bounceLerp((MapManager.warpSceneExit - 60) / 90f);
			// Replaces the player sprite. At lerp 0 it is 26x16, at lerp 1 it is 16x22, and it
			// moves up 3 px as lerp grows.
			g.drawImage(Main.itemImages[8], (int)(Math.round(x) - Main.scrx - (1 - lerp) * 5), (int)(y + 8 - Main.scry - lerp * 3), (int)(16 + (1 - lerp) * 10), (int)(16 + lerp * 6), null);
		}
		else {
			// During a special get scene the animation advances even while paused. When not paused
			// it advances twice this tick.
			if (specialGetScene > 0) currentFrame = animatePlayer();
			if (Main.worldPause == 0 && !Main.paused) currentFrame = animatePlayer();
			// An odd invincibilityFrames skips the draw, so the player blinks on alternate ticks.
			// Death and special get scenes always draw.
			if (invincibilityFrames % 2 != 1 || Main.deathSceneTimer > 0 || specialGetScene > 0) {
				// Death cause 1 hides the player once the death scene passes 120.
				if (Main.deathSceneTimer > 120 && deathCause == 1) return;
				BufferedImage holdItem = null;
				if (heldItem != 0) {
					// heldItem is 1-based, so 0 means nothing held.
					holdItem = Main.itemImages[heldItem - 1];
					// Item 5 flickers to another image: 4 of every 10 ticks below fuse 180, then
					// 14 of every 30.
					if ((fuse < 180 && fuse % 10 > 5 || fuse >= 180 && fuse % 30 > 15) && heldItem == 5) holdItem = Main.cachedEntityImages[28][7];
				}
				boolean drawHeldItem = specialGetScene == 0;
				if (Main.deathSceneTimer > 370 && deathCause != 1) {
					int deathSceneY = 0;
					// 3.162 squared is about 10, so the parabola is 0 at timer 420 and 480 and
					// peaks at 80 px at 450. Between 371 and 419 it is negative, so the sprite
					// sits below its spot and rises toward it.
					if (Main.deathSceneTimer < 480) deathSceneY = (int) ((-Math.pow((Main.deathSceneTimer - 370 - 50) / 60. * 2 * 3.162 - 3.162, 2) + 10) * 8);
					// Subtracting a positive deathSceneY lifts the sprite.
					g.drawImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)) - deathSceneY, null);
				} else if (climbing) {
					if (cap_currentHack == 11) g.drawImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
					else g.drawImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
					// Each cap hack owns 9 consecutive cap frames. Hack 2 on head frame 3 uses
					// index 21. Hacks 0 and 11 and a thrown cap draw no cap.
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) g.drawImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + headY + 16 - 4), null);
				} else if (sideSomersault || backflip) {
					// A backflip spins with rollSpin for its first full turn, then follows its
					// velocity.
					if (backflip && Math.abs(flipCount / 360.) > 1) {
						// Negating yv when facing left lets the later 180 - angle mirror the pose
						// correctly.
						double angle = Math.atan2(dir ? -yv : yv, xv);
						angle = Math.toDegrees(angle);
						// Integer math gives plus or minus 45. xv 4, yv 0 gives 0 - 45 = -45, and
						// xv 4, yv -4 gives -45 + 45 = 0.
						angle -= (yv < 0 ? -90 : 90) / 2;
						if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
						else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
						if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 10 - 4), 12, -30, g);
					} else {
						if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
						else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
						// The pivot switches between 16 and 0 so the item turns about the same
						// edge when flipped.
						if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + itemY + 10), dir ? 16 : 0, -16, g);
						if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 10 - 4), 12, -30, g);
					}
				} else if (tripleJumping || Main.endingScene > 0) {
					// spin in place during the ending window or near the top of the jump
					boolean spin = Main.endingScene < 550 && Main.endingScene > 520.0;
					// Spin only near the top of the jump, where yv lies strictly between -5 and 5.
					if (!spin) spin = yv > -5 && yv < 5;
					if (spin) {
						if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
						else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
						if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + itemY + 16), dir ? 16 : 0, -16, g);
						if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 16 - 4), 12, -20, g);
					} else {
						double angle = Math.atan2(dir ? -yv : yv, xv);
						angle = Math.toDegrees(angle);
						// A pipe scene always draws at 90 degrees regardless of velocity.
						angle = Main.pipeSceneTimer > 0 ? 90 : angle - (yv < 0 ? -90 : 90) / 2;
						if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
						else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -32, g);
						if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + itemY + 10), dir ? 16 : 0, -16, g);
						if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 10 - 4), 12, -20, g);
					}
				} else if (rolling) {
					// The rolled sprite sits 16 px lower, matching the crouch offset used
					// elsewhere.
					if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16), 24, -38, g);
					else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16), 24, -38, g);
					if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16 + itemY + 16), dir ? 16 : 0, -16, g);
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], rollSpin, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 16 - 4 + 16), 12, -18, g);
				} else if (diving) {
					double angle = Math.atan2(dir ? -yv : yv, xv);
					angle = Math.toDegrees(angle);
					if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16), 24, -40, g);
					else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + 16), 24, -40, g);
					// The cap pivot moves 8 px toward the facing side to follow the stretched dive
					// pose.
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], dir ? 180 - angle : angle, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 16 - 4 + 16), 12 + (dir ? 8 : -8), -20, g);
				} else if (hipDrop > 30) {
					// One full turn every 30 ticks past hipDrop 30. At hipDrop 45 the sprite is at
					// 180 degrees, and facing left counts down from 360.
					if (cap_currentHack == 11) Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], dir ? (hipDrop - 30) * 12 : 360 - (hipDrop - 30) * 12, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
					else Utils.drawRotatedImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], dir ? (hipDrop - 30) * 12 : 360 - (hipDrop - 30) * 12, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry), 24, -38, g);
					if (heldItem != 0 && drawHeldItem) Utils.drawRotatedImage(holdItem, dir ? (hipDrop - 30) * 12 : 360 - (hipDrop - 30) * 12, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + itemY + 16), dir ? 16 : 0, -16, g);
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown) Utils.drawRotatedImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], dir ? (hipDrop - 30) * 12 : 360 - (hipDrop - 30) * 12, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + headY + 16 - 4), 12, -20, g);
				} else {
					// The cap goes under the body during a throw. For up or down throws that is
					// only the first 7 ticks. For other throws it is any tick not on frame 166,
					// where the cap is hidden.
					boolean showHat = ((upThrow || downThrow) && throwCapTimer <= 7 && throwCapTimer > 0 || currentFrame != 166 && throwCapTimer > 0);
					boolean showHat2 = true;
					// The cap is hidden while pipeSceneTimer is 41 through 139.
					if (Math.abs(Main.pipeSceneTimer - 90) < 50) showHat2 = false;
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown && showHat && showHat2) g.drawImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + headY + 16 - 4), null);
					// These frame ranges put the item behind the body. The check below uses the
					// exact complement, so the item is drawn once per tick.
					if (drawHeldItem && ((currentFrame >= 41 && currentFrame <= 43) || (currentFrame >= 110 && currentFrame <= 112)) && heldItem != 0) g.drawImage(holdItem, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + itemY + 16), null);
					if (cap_currentHack == 11) g.drawImage(dir ? Utils.flipHorizontal(Main.playerFramesL[currentFrame]) : Main.playerFramesL[currentFrame], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
					else g.drawImage(dir ? Utils.flipHorizontal(Main.playerFrames[currentFrame]) : Main.playerFrames[currentFrame], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16)), null);
					// The cap is drawn over the body only once the throw timer has run out. A cap
					// under the body and a cap over it cannot both show in one tick.
					if (cap_currentHack != 0 && cap_currentHack != 11 && !cap_thrown && throwCapTimer <= 0 && showHat2) g.drawImage(Main.playerCapFrames[headCapCurrentFrame + cap_currentHack * 9], (int)(Math.round(x) - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + headX * (dir ? -1 : 1) + 16 - 4), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + headY + 16 - 4), null);
					if (drawHeldItem && ((currentFrame < 41 || currentFrame > 43) && (currentFrame < 110 || currentFrame > 112)) && heldItem != 0) g.drawImage(holdItem, (int)(x - (Main.playerFrames[currentFrame].getWidth() - hitbox.width) / 2 - Main.scrx + itemX * (dir ? -1 : 1) + 16), (int)(y - (Main.playerFrames[currentFrame].getHeight() - hitbox.height) - Main.scry + (!crouching && bonkTimer <= 0 ? 0 : 16) + itemY + 16), null);
				}
			}
		}
	}
}
