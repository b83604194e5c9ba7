import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Random;

public class Main extends Canvas
{
	
	
static Random rand = new Random();
	
	protected static String worldName = "";
	protected static int worldTimer = 0;
	protected static boolean bros_challengeBeaten = false;
	protected static int bros_challengeMusicFade = 180;
	protected static boolean bros_challengeActive = false;
	protected static int bros_challengeTimerShake = 0;
	protected static boolean ZPressed = false;
	protected static int windowWidth = 512;
	protected static int windowHeight = 480;
	protected static double gravity = 0.2;
	protected static boolean supressMusic = false;
	protected static int suppressedVolume = 30;
	protected static String updateMode = "startup";
	protected static int deathSceneTimer = 0;
	protected static boolean paused = false;
	protected static boolean devBuildActive = false;
	protected static double windSpeed = 0.0;
	protected static double targetWindSpeed = 0.0;
	protected static int introCutscene = 0;
	protected static int introCutsceneSkip = 0;
	protected static int tutorialScene = 0;
	protected static int tutorialSceneX = 0;
	protected static int tutorialSceneY = 0;
	protected static int tutorialSceneCap = 0;
	protected static int talkCameraHLSX = -1;
	protected static int talkCameraHLSY = -1;
	protected static boolean musicOn = true;
	//TRUE = ENGLISH
	protected static boolean language = true;
	protected static boolean gameClear = false;
	protected static ArrayList<Effect> effects = new ArrayList<Effect>();
	protected static ArrayList<Entity> entities = new ArrayList<Entity>();
	
	
	
	/**
	 * Each step fires on an exact value of deathSceneTimer: sounds at 480, checkpoint reload at
	 * 370, coin drain from 280 down to 244, then a jump to 240.
	 */
	protected static void doDeathSceneUpdates()
	{
		Player.cap_timeUntilKick = 0;
		supressMusic = ((deathSceneTimer > 0) && (supressMusic != true));
		Main.suppressedVolume = 0;
		bros_challengeActive = false;
		MapManager.resetBrosPosition();
		if (deathSceneTimer == 480)
		{
			if ((Player.deathCause == 4) || (Player.deathCause == 5))
			{
				SoundManager.stopAllKoopaVoice();
				SoundManager.playSound(SoundManager.kp_v_laugh[rand.nextInt(3)]);
			}
			else if (rand.nextInt(1000) == 0)
			{
				SoundManager.playSound(SoundManager.misstuneex);
			}
			else
			{
				SoundManager.playSound(SoundManager.misstune);
			}
			if ((Player.deathCause == 0) || (Player.deathCause == 3)) Utils.playSoundWithVariation("mario_regdeath", -1, -1);
			if (Player.deathCause == 2) Utils.playSoundWithVariation("mario_poisondeath", -1, -1);
		}
		if (deathSceneTimer == 370)
		{
			if (worldName != Player.recentCheckpointWorld)
			{
				if (Player.recentCheckpointBeta) {
					SaveManager.loadBetaWorld(Player.recentCheckpointWorld, false);
				} else {
					SaveManager.loadWorld(Player.recentCheckpointWorld, false);
				}
				updateMode = "normal";
			}
			Player.x = Player.recentCheckpointX;
			Player.y = Player.recentCheckpointY;
			// State is reset before the proximity scan, so the scan sees the entities as they are
			// after the reset.
			SaveManager.resetState();
			boolean tooClose = false;
			for (int i = 0; i < entities.size(); i++)
			{
				// Once any entity is within 100 of the restored position, the flag stays true and
				// the player gets 300 invincibility frames.
				if (!tooClose) tooClose = (Utils.distanceToPlayer(entities.get(i)) < 100);
			}
			if (tooClose) Player.invincibilityFrames = 300;
		}
		if (deathSceneTimer == 280)
		{
			SoundManager.playSound(SoundManager.coinlossstart);
		}
		// Drains one coin every 4th frame at 280, 276, …, 244, so at most 10 coins are lost. The
		// jump to 240 ends the drain early when coins run out.
		if (((deathSceneTimer % 4) == 0) && (deathSceneTimer > 240) && (deathSceneTimer <= 280))
		{
			Player.coins--;
			Player.coinLossBumpTimer = 9;
			if ((Player.coins <= 0) || (deathSceneTimer <= 244))
			{
				// The decrement above can take 0 coins to -1, so clamp back to 0.
				if (Player.coins <= 0) Player.coins = 0;
				SoundManager.playSound(SoundManager.coinlossend);
				deathSceneTimer = 240;
			}
		}
	}
	
	static void drawSaveMessage(Graphics2D g)
	{
		if (SaveManager.saveTimer <= 0)
		{
			return;
		}
		// The timer counts down once per draw call, so message timing follows drawn frames.
		SaveManager.saveTimer--;
		String text = ((Main.language) ? "SAVING..." : "セーブしている");
		if (SaveManager.saveTimer < 60)
		{
			text = ((Main.language) ? "SAVED." : "セーブしました");
		}
		// Text is 8 wide per character plus 5 of padding on each side.
		int width = ((int)((double)(Text.getTextLength(text)) * ((Main.language) ? 8 : 8)) + 10);
		int by = Main.windowHeight;
		// Above 170 the bar slides up 2 per frame. Below 10 it slides down. At 59..56 it bumps,
		// e.g. 59 puts it 28 above the bottom instead of 20.
		if (SaveManager.saveTimer > 170)
		{
			by -= ((180 - SaveManager.saveTimer) * 2);
		}
		else if (SaveManager.saveTimer < 10)
		{
			by -= (SaveManager.saveTimer * 2);
		}
		else if ((SaveManager.saveTimer < 60) && (SaveManager.saveTimer > 55))
		{
			by -= (((SaveManager.saveTimer - 55) * 2) + 20);
		}
		else
		{
			by -= 20;
		}
		Utils.drawUIBar((Main.windowWidth - width), by, width, 16, 0, g);
		Text.setFont((SaveManager.saveTimer < 60) ? 0:1);
		Text.newText(text, ((Main.windowWidth - width) + 5), (by + 4));
		Text.setFont(0);
		Text.drawTexts(g);
	}
	
	protected static void drawCircleTransition(Graphics2D g, double centerX, double centerY, double radiusTime)
	{
		g.setColor(Color.BLACK);
		Area a = new Area(new Rectangle(0, 0, Main.windowWidth, Main.windowHeight));
		// This is half the window diagonal, about 350.9 for 512x480, so a circle of this radius
		// around the window centre covers the whole window.
		double hypotenuse = Math.sqrt((Math.pow((Main.windowWidth / 2), 2) + Math.pow((Main.windowHeight / 2), 2)));
		int radius = 0;
		radius = (int)Utils.lerp(0, hypotenuse, radiusTime);
		if (radius > 0)
		{
			// The hole centre moves from (centerX, centerY) at radius 0 to the window centre at
			// full radius. At radius 0 nothing is cut and the window is filled black.
			double x = (Main.windowWidth / 2) * (radius / hypotenuse);
			x += (centerX * ((hypotenuse - radius) / hypotenuse));
			double y = (Main.windowHeight / 2) * (radius / hypotenuse);
			y += (centerY * ((hypotenuse - radius) / hypotenuse));
			a.subtract(new Area(new Ellipse2D.Double(x - radius, y - radius, radius * 2, radius * 2)));
		}
		g.fill(a);
	}
	
	protected static void updateTutorialScene()
	{
		if (tutorialScene > 0)
		{
			tutorialScene--;
			tutorialSceneX += 5;
			tutorialSceneCap++;
			// Wraps to 1..30, e.g. 31 becomes 1. X wraps the same way, e.g. 30+5=35 becomes 3.
			if (tutorialSceneCap > 30) tutorialSceneCap %= 30;
			if (tutorialSceneX > 32) tutorialSceneX %= 32;
			// Timeline: above 300 the panel is held 120 above middle. From 300 to 241 it eases to
			// the middle. From 59 down it eases 120 below.
			if (tutorialScene > 300)
			{
				tutorialSceneY = (-120 + (Main.windowHeight / 2));
			}
			else if (tutorialScene > 240)
			{
				tutorialSceneY = ((int)((Utils.smoothLerp((double)((tutorialScene - 240)) / 60) * -120)) + (Main.windowHeight / 2));
			}
			else if (tutorialScene < 60)
			{
				tutorialSceneY = ((int)((Utils.smoothLerp(1 - (double)(tutorialScene) / 60) * 120)) + (Main.windowHeight / 2));
			}
			else
			{
				tutorialSceneY = (Main.windowHeight / 2);
			}
			
			if ((tutorialScene == 180) && (Main.gameClear == false))
			{
				// Flag 29 makes these two lines play only the first time.
				if (Player.collectedCapManText[29] != true)
				{
					CapManText.addText(((Main.language) ? "Oh no!;20 I forgot to bring my Action Guide with me!" : "しまった！;20　アクションガイドをわすれたよ"), 120,
					SoundManager.cap_excite[10]);
					CapManText.addText(((Main.language) ? "Wait--;30 Ah, don't worry.;20 I have my Mini Action Guide right here..." : "さいわいなことに、;10ミニアクションガイドが　もっている"), 120,
					SoundManager.cap_chariness[1]);
					Player.collectedCapManText[29] = true;
				}
				CapManText.addText(((Main.language) ? "Since we've got some time to kill,;10 let's review some useful moves!" : "さてさて...;20 これでもよんでおこうかな"), 120,
				SoundManager.cap_tutorial[0]);
				Utils.addTipDialogue(rand.nextInt(DialogueID.tips.length), true, 0, 0);
				CapManText.addText(((Main.language) ? "Well!;20 There it is!" : "...だって！"), 60,
				SoundManager.cap_normal[6]);
			}
			
			// While text is still showing, the countdown is held at 61, so the slide-out waits for
			// the text to empty.
			if ((tutorialScene < 61) && (CapManText.noText() != true))
			{
				tutorialScene = 61;
			}
			
			if (tutorialScene == 0)
			{
				SoundManager.stop(SoundManager.inside_pipe);
			}
			
			// Skipping is only allowed while the panel rests in the middle. It jumps to 60 to
			// start the exit.
			if ((Main.ZPressed && Player.newZPress) && ((tutorialScene < 240) && (tutorialScene > 60)))
			{
				Player.newZPress = false;
				CapManText.clearTexts();
				SoundManager.playSound(SoundManager.uiskip);
				tutorialScene = 60;
			}
		}
	}
	
	protected static void updateBrosChallenge()
	{
		if (Main.bros_challengeBeaten && (Main.bros_challengeMusicFade > 0))
		{
			Main.bros_challengeMusicFade--;
		}
		if (Main.bros_challengeActive && (Main.bros_challengeBeaten != true))
		{
			if (Utils.noBros() && (Main.devBuildActive != true))
			{
				Utils.spawnChest();
				Player.musicBoxHidden = true;
				Main.bros_challengeBeaten = true;
			}
			// The timer holds while paused, while the map is open, and in dev builds.
			if ((Main.devBuildActive != true) && ((Main.paused != true) && (MapManager.mapOpen != true)))
			{
				Main.worldTimer--;
			}
			if (Main.worldTimer == 0)
			{
				SoundManager.playSound(SoundManager.coinlossstart);
			}
			// After 62 frames below zero, one coin is lost and the timer is set to -1. With coins
			// left, that repeats every 61 frames.
			if ((Main.worldTimer < -61) && (Player.coins > 0))
			{
				Player.coins--;
				SoundManager.playSound(SoundManager.coindrop);
				SoundManager.stop(SoundManager.hammerbros);
				SoundManager.playMusic(SoundManager.hammerbroslose, true);
				Main.bros_challengeTimerShake = 8;
				Main.effects.add(new Effect(1, (int)Player.x, (int)Player.y, Utils.randomNum(-2.0, 2.0), -4, 0.9, -Main.gravity, 30));
				Main.worldTimer = -1;
			}
			if (Main.bros_challengeTimerShake > 0) Main.bros_challengeTimerShake--;
		}
	}
	
	protected static void updateIntroScene()
	{
		// The cutscene counter counts down but holds at 59.
		if (Main.introCutscene > 59) Main.introCutscene--;
		if (Main.introCutsceneSkip > 0)
		{
			Main.introCutsceneSkip--;
			// A skip waits 30 frames (120 down to 90) before jumping the cutscene to 171.
			if ((Main.introCutscene > 171) && (Main.introCutsceneSkip == 90))
			{
				Main.introCutscene = 171;
			}
		}
		Player.introUpdatePlayer();
		if (Main.introCutscene == 1740)
		{
			SoundManager.stopAllMusic(true);
			Main.updateMode = "loading";
			WorkerThread wo = new WorkerThread();
			wo.workMode = 4;
			wo.start();
		}
		// 105 frames, matching the 1.75 seconds used as the music loop position at 1209. Music
		// started at 1314 is then in step with music started late at 1209.
		int diff = ((int)(60 * 1.75));
		if (Main.introCutscene == (1209 + diff))
		{
			SoundManager.firstscene.rewind();
			SoundManager.playMusic(SoundManager.firstscene, false);
			Main.windSpeed = Utils.randomNum(-0.5, 0.5);
			Main.targetWindSpeed = Main.windSpeed;
			SoundManager.playMusic(SoundManager.amb_cascadeatmos, true);
		}
		if (Main.introCutscene == 1209)
		{
			SoundManager.playMusic(SoundManager.lightning_loop_a, true);
			SoundManager.playMusic(SoundManager.lightning_loop_b, true);
			
			// A skip to 1210 passes 1314 without starting the music, so it starts here 1.75
			// seconds in.
			if (Main.musicOn && !SoundManager.firstscene.playing())
			{
				SoundManager.firstscene.setLoopPositionBySeconds(1.75);
				SoundManager.firstscene.rewindToLoopPosition();
				SoundManager.playMusic(SoundManager.firstscene, false);
			}
			
			Main.updateCamera();
			SoundManager.updateVolume(1.0);
			SoundManager.lightning_loop_a.setVolume(0.0);
			SoundManager.lightning_loop_b.setVolume(0.0);
		}
		if ((Main.introCutscene <= 1210) && (Main.introCutscene > 300))
		{
			// Moves 7.5 per frame: x is 0 at 1210 and 6817.5 at 301.
			Player.x = ((1210 - Main.introCutscene) * 7.5);
			Player.y = 480;
			effects.add(new Effect(72, (int)(Player.x + Utils.randomNum(-6, 4)),
			(int)(Player.y + Utils.randomNum(-6, 4)), 0, 0, 0, 0, 60));
		}
		if (Main.introCutscene == 1100)
		{
			CapManText.addText(((Main.language) ? "Things are good so far..." : "これがいいそうだ"), 90,
			SoundManager.cap_question[10]);
		}
		if (Main.introCutscene == 960)
		{
			CapManText.addText(((Main.language) ? "Wait, what is that?!;20 Is it eating the wire!?" : "ねえ、あれはなに？;20 でんせんをたべてる？！"), 120,
			SoundManager.cap_surprise[0]);
		}
		if ((Main.introCutscene <= 1000) && (Main.introCutscene > 700))
		{
			Main.talkCameraHLSX = 4870;
			Main.talkCameraHLSY = 480;
		}
		else
		{
			Main.talkCameraHLSX = -1;
			Main.talkCameraHLSY = -1;
		}
		
		if ((Main.ZPressed && Player.newZPress))
		{
			if (((Main.introCutscene > 120) && (Main.introCutscene < 1150)) && (Main.introCutsceneSkip <= 0))
			{
				Player.newZPress = false;
				Main.introCutsceneSkip = 120;
				SoundManager.playSound(SoundManager.uiskip);
				SoundManager.stop(SoundManager.lightning_loop_a);
				SoundManager.stop(SoundManager.lightning_loop_b);
				SoundManager.stop(SoundManager.firstscene);
				SoundManager.firstscene.rewind();
			}
			else if ((Main.introCutscene < 1740) && (Main.introCutscene > 1210))
			{
				Player.newZPress = false;
				Main.introCutscene = 1210;
				SoundManager.playSound(SoundManager.uiskip);
			}
		}
	}
}
