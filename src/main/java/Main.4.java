import java.awt.Canvas;

public class Main extends Canvas {

	private void doOverrideUpdates() {
	
		worldPause --;
		
		MapManager.updateMapMenu();
		SceneText.updateAllSceneText();
		if (stillTimePrompts > 0 && SceneText.storedMessages.size() > 0) { stillTimePrompts --; }
		
		supressMusic = false;
		
		updateCamera();
		
		hpx = Player.getHPLocation(Player.hpLocationTimer).x;
		hpy = Player.getHPLocation(Player.hpLocationTimer).y;
		
		if (cameraHighlightSceneTimer > 0) { cameraHighlightSceneTimer--; }
		
		// applause plays when the queued countdown reaches its last tick
		if (queueApplause > 0) {
			if (queueApplause == 1) {
				SoundManager.playSound(SoundManager.applause);
			}
			queueApplause--;
		}
		
		if (Player.hpLifeUpAnimation > 0) {
			// The life-up animation starts at 240, and that first tick also shows the HP display
			// for 240 ticks.
			if (Player.hpLifeUpAnimation == 240) { Player.hpLocationTimer = 240; }
			Player.hpLifeUpAnimation -= 1;
			// Above 100, every 15th tick adds one HP, capped at 6. Ticks 225 down to 105 give up
			// to nine increments.
			if (Player.hpLifeUpAnimation > 100) {
				if (Player.hpLifeUpAnimation % 15 == 0) {
					Player.hp += 1;
					if (Player.hp > 6) { Player.hp = 6; }
				}
			}
			// The shake and sound come at 120, the same tick this animation stops holding the
			// music down.
			if (Player.hpLifeUpAnimation == 120) {
				Player.hpShake = 10;
				SoundManager.playSound(SoundManager.lifeupheart);
			}
		}
		if (Player.hpLocationTimer > 0) { Player.hpLocationTimer--; }
		
		if (Player.hpShake > 0) {
			Player.hpShake --;
		}
		
		// Reset every tick. The special-get and music-off checks below override it, and the last
		// one to run wins.
		suppressedVolume = 30;

		if (Player.hpLifeUpAnimation > 120 || cameraHighlightSceneTimer > 0) {
			supressMusic = true;
			suppressedVolume = 30;
		}
		
		
		// The checkpoint text is cleared while a special title is showing.
		if (specialTitleTimer > 0) { specialTitleTimer--; checkpointTextTimer = 0; }
		
		if (Player.specialGetScene > 0) {
			supressMusic = true;
			suppressedVolume = 20;
			
			Player.specialGetScene --;
			// Sound plays at 285 and the title at 200. The scene is cut to 0 at 60.
			if (Player.specialGetScene == 285) {

				if (Player.specialGetObject == 0) {
					SoundManager.playSound(SoundManager.getcoin);
				} else if (Player.specialGetObject == 1 || Player.specialGetObject == 3) {
					SoundManager.playSound(SoundManager.getstamp);
				} else if (Player.specialGetObject == 2) {
					SoundManager.playSound(SoundManager.getmap);
				}
				
			}
			if (Player.specialGetScene == 200) {
				specialTitleTimer = 280;
			}
			if (Player.specialGetScene == 60) {
				Player.specialGetScene = 0;
			}
			
			
		}
		
		if (!musicOn) {
			supressMusic = true;
			suppressedVolume = 0;
		}
		
		// fade music down quickly, back up slowly
		if (musicVolume > (supressMusic ? suppressedVolume : 100)) { musicVolume -= 5; }
		// Falling from 100 to 30 takes 14 ticks, while rising back takes 70.
		if (musicVolume < (supressMusic ? suppressedVolume : 100)) { musicVolume += 1; }

		SoundManager.updateMusicVolume(musicVolume / 100.0);
		SoundManager.updateVolume(1.0);

		if (Player.hp == 1) {
			
			hpBlinkTimer ++;
			// At 1 HP this cycles 0 to 30 and repeats.
			if (hpBlinkTimer > 30) { hpBlinkTimer = 0; }
			
		} else {
			hpBlinkTimer = 0;
		}
		
	}
	
	protected static int hpx;
	protected static int hpy;
	
	protected static boolean supressMusic = false;
	protected static int musicVolume = 80;
	protected static int worldPause = 0;
	protected static int suppressedVolume = 30;
	
	protected static int hpBlinkTimer = 0;
	
	protected static int cameraHighlightSceneTimer = 0;	
	
	protected static int queueApplause = 0;
	protected static int stillTimePrompts = 0;
	protected static boolean musicOn = true;
	
	protected static int specialTitleTimer = 0;
	protected static int checkpointTextTimer = 0;
	
}
