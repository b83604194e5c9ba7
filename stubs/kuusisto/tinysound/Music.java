// Stands in for the audio library kuusisto.tinysound: a small replacement written for this project.
package kuusisto.tinysound;

/**
 * A music track held in memory with one play position. play continues from that position, stop
 * keeps it. At the end a looping track goes back to its loop position; any other stops there.
 */
public class Music {

	final short[] data;
	// Play position and loop position, in frames
	int pos = 0;
	int loopPos = 0;
	boolean loop = false;
	boolean playing = false;
	double volume = 1;
	double pan = 0;

	Music(short[] data) {
		this.data = data;
	}

	public void play(boolean loop) {
		synchronized (TinySound.lock) {
			this.loop = loop;
			playing = true;
			if (!TinySound.music.contains(this)) { TinySound.music.add(this); }
		}
	}

	/** pan runs from -1 (left) to 1 (right). */
	public void play(boolean loop, double volume, double pan) {
		synchronized (TinySound.lock) {
			this.volume = volume;
			this.pan = pan;
			play(loop);
		}
	}

	public void stop() {
		synchronized (TinySound.lock) {
			playing = false;
			TinySound.music.remove(this);
		}
	}

	public boolean playing() {
		synchronized (TinySound.lock) { return playing; }
	}

	public void setVolume(double v) {
		synchronized (TinySound.lock) { volume = v; }
	}

	public double getVolume() {
		synchronized (TinySound.lock) { return volume; }
	}

	public void setPan(double p) {
		synchronized (TinySound.lock) { pan = p; }
	}

	/** A loop position at or past the end of the track loops from the start. */
	public void setLoopPositionBySeconds(double s) {
		synchronized (TinySound.lock) {
			loopPos = (int) Math.max(0, Math.round(s * TinySound.RATE));
			if (loopPos >= data.length / 2) { loopPos = 0; }
		}
	}

	public void rewind() {
		synchronized (TinySound.lock) { pos = 0; }
	}

	public void rewindToLoopPosition() {
		synchronized (TinySound.lock) { pos = loopPos; }
	}

	// Called by the mixer with the lock held; returns whether the track is still playing.
	boolean mix(int[] buf, int frames) {
		int length = data.length / 2;
		int off = 0;
		while (off < frames) {
			int end = TinySound.mix(buf, off, frames, data, pos, volume, pan);
			off += end - pos;
			pos = end;
			if (pos >= length) {
				if (!loop || length == 0) {
					playing = false;
					return false;
				}
				pos = loopPos;
			}
		}
		return true;
	}
}
