/*
 * Checks music played through SoundManager and the audio library. A looping track keeps playing
 * past its own length, level music replaces the title music, it fades to half under the pause menu
 * and to silence with music off, and a track loaded again after preloadMusicPipe is a new object.
 * The tests run in name order and share one started title menu, and b_ leaves the game inside a
 * level.
 */
import static java.awt.event.KeyEvent.VK_Z;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import kuusisto.tinysound.Music;

/** Music of the title menu and of a level, its fading and music off, and looping tracks. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoundTest {
	/**
	 * Keeps the title menu from being started again by later tests.
	 */
	static boolean started;

	static void title() {
		if (!started) MenuTest.title();
		started = true;
	}

	static boolean volume(Music m, double v) {
		// False for a missing or stopped track, so waitFor keeps polling until the track plays at
		// volume v within 1e-9.
		return m != null && m.playing() && Math.abs(m.getVolume() - v) < 1e-9;
	}

	@Test
	public void aLoopingTrackPlaysUntilStopped() {
		title();
		SoundManager.playMusic(SoundManager.shuffle, true);
		Game.sleep(1000); // the track is a tenth of that long
		assertTrue(SoundManager.shuffle.playing());
		SoundManager.stop(SoundManager.shuffle);
		assertFalse(SoundManager.shuffle.playing());
	}

	@Test
	public void bLevelMusicPlaysFadesUnderThePauseMenuAndIsSilentWithMusicOff() {
		title();
		assertTrue(volume(SoundManager.title, 1));
		SaveTest.newGame();
		Game.waitFor(() -> volume(SoundManager.cascade, 1), 5000);
		// The title track may be null after the switch, and that also counts as not playing.
		assertFalse(SoundManager.title != null && SoundManager.title.playing());

		SaveTest.pauseItem(3);
		// Item 3 of the pause menu opens the options, and the level music drops to half volume
		// under it.
		Game.waitFor(() -> volume(SoundManager.cascade, 0.5), 3000);
		SaveTest.row(0);
		MenuTest.press(VK_Z, () -> !Main.musicOn);
		Game.waitFor(() -> volume(SoundManager.cascade, 0), 3000);
		MenuTest.press(VK_Z, () -> Main.musicOn);
		// Resuming restores full volume with music back on.
		SaveTest.resume();
		Game.waitFor(() -> volume(SoundManager.cascade, 1), 5000);
	}

	@Test
	public void cMusicUnloadedForAPipeIsReadAgain() {
		SoundManager.loadMusic(21);
		Music before = SoundManager.toadufo;
		SoundManager.preloadMusicPipe();
		SoundManager.loadMusic(21);
		// A different object shows that preloadMusicPipe dropped the earlier track, so loadMusic
		// read it again.
		assertNotSame(before, SoundManager.toadufo);
	}
}
