// Stands in for the audio library kuusisto.tinysound: a small replacement written for this project.
package kuusisto.tinysound;

import java.util.ArrayList;

/**
 * A sound effect held in memory. Each play starts another copy over any still playing; stop
 * ends them all.
 */
public class Sound {

	// One playing copy: frame position, volume and pan
	static class Voice {
		int pos;
		double volume, pan;
	}

	final short[] data;
	final ArrayList<Voice> voices = new ArrayList<Voice>();

	Sound(short[] data) {
		this.data = data;
	}

	public void play(double volume) {
		play(volume, 0);
	}

	/** pan runs from -1 (left) to 1 (right). */
	public void play(double volume, double pan) {
		synchronized (TinySound.lock) {
			Voice v = new Voice();
			v.volume = volume;
			v.pan = pan;
			voices.add(v);
			if (!TinySound.sounds.contains(this)) { TinySound.sounds.add(this); }
		}
	}

	public void stop() {
		synchronized (TinySound.lock) {
			voices.clear();
			TinySound.sounds.remove(this);
		}
	}

	// Called by the mixer with the lock held; returns whether any copy is still playing.
	boolean mix(int[] buf, int frames) {
		for (int i = voices.size() - 1; i >= 0; i--) {
			Voice v = voices.get(i);
			v.pos = TinySound.mix(buf, 0, frames, data, v.pos, v.volume, v.pan);
			if (v.pos >= data.length / 2) { voices.remove(i); }
		}
		return !voices.isEmpty();
	}
}
