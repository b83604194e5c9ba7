// Stands in for the audio library kuusisto.tinysound: a small replacement written for this project.
package kuusisto.tinysound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * Loads class-path audio into memory and mixes the playing sounds and music into one output line.
 * Without an audio device the mixer still runs in real time, only without output.
 */
public class TinySound {

	// Output format: 44100 Hz, 16-bit, stereo, signed, little-endian
	static final float RATE = 44100;
	static final AudioFormat FORMAT = new AudioFormat(RATE, 16, 2, true, false);
	// Frames mixed per pass (about 23 ms)
	static final int BUFFER_FRAMES = 1024;

	// Guards all playback state, shared by the game thread and the mixer thread
	static final Object lock = new Object();
	static final ArrayList<Sound> sounds = new ArrayList<Sound>();
	static final ArrayList<Music> music = new ArrayList<Music>();
	static double globalVolume = 1;
	static boolean initialized = false;
	static Thread mixer;

	/** Opens the output line if there is one and starts the mixer thread. */
	public static void init() {
		synchronized (lock) {
			if (initialized) { return; }
			SourceDataLine line = null;
			try {
				line = AudioSystem.getSourceDataLine(FORMAT);
				line.open(FORMAT, BUFFER_FRAMES * 4 * 4);
				line.start();
			} catch (Exception e) {
				line = null;
			}
			final SourceDataLine out = line;
			mixer = new Thread(() -> mixLoop(out), "TinySound mixer");
			mixer.setDaemon(true);
			initialized = true;
			mixer.start();
		}
	}

	public static boolean isInitialized() {
		synchronized (lock) { return initialized; }
	}

	/** Stops all playback, ends the mixer thread and closes the line. */
	public static void shutdown() {
		Thread t;
		synchronized (lock) {
			if (!initialized) { return; }
			initialized = false;
			for (Sound s : sounds) { s.voices.clear(); }
			sounds.clear();
			for (Music m : music) { m.playing = false; }
			music.clear();
			t = mixer;
			mixer = null;
		}
		try { t.join(1000); } catch (InterruptedException e) { }
	}

	/** Scales everything that plays; 1 is full volume. */
	public static void setGlobalVolume(double v) {
		synchronized (lock) { globalVolume = v; }
	}

	/** Returns null if the file is missing or cannot be read. */
	public static Sound loadSound(String name) {
		short[] data = load(name);
		return (data == null) ? null : new Sound(data);
	}

	/** Returns null if the file is missing or cannot be read. */
	public static Music loadMusic(String name) {
		short[] data = load(name);
		return (data == null) ? null : new Music(data);
	}

	/** The whole file is decoded either way; stream is ignored. */
	public static Music loadMusic(String name, boolean stream) {
		return loadMusic(name);
	}

	/** Reads a class-path resource and decodes it to 44100 Hz stereo samples (left, right, ...). */
	static short[] load(String name) {
		byte[] file;
		try (InputStream res = TinySound.class.getClassLoader().getResourceAsStream(name.startsWith("/") ? name.substring(1) : name)) {
			if (res == null) {
				System.err.println("TinySound: missing " + name);
				return null;
			}
			file = res.readAllBytes();
		} catch (IOException e) {
			System.err.println("TinySound: cannot read " + name + ": " + e);
			return null;
		}
		// Trailing zero bytes: without them the Ogg Vorbis decoder drops the last block of the file.
		file = Arrays.copyOf(file, file.length + 16384);
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(file))) {
			AudioFormat f = in.getFormat();
			int ch = f.getChannels();
			AudioFormat pcm = new AudioFormat(f.getSampleRate(), 16, ch, true, false);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			try (AudioInputStream s = AudioSystem.getAudioInputStream(pcm, in)) {
				// read until -1: the Vorbis decoder can return 0 bytes before the end
				byte[] t = new byte[8192];
				int n;
				while ((n = s.read(t)) >= 0) { o.write(t, 0, n); }
			}
			byte[] b = o.toByteArray();
			int frames = b.length / (2 * ch);
			double step = f.getSampleRate() / RATE;
			int n = (int) (frames / step);
			short[] d = new short[n * 2];
			for (int i = 0; i < n; i++) {
				// linear interpolation between the two nearest source frames
				double p = i * step;
				int j = (int) p;
				int k = Math.min(j + 1, frames - 1);
				double t = p - j;
				for (int c = 0; c < 2; c++) {
					int sc = Math.min(c, ch - 1);
					d[i * 2 + c] = (short) Math.round(sample(b, j * ch + sc) * (1 - t) + sample(b, k * ch + sc) * t);
				}
			}
			return d;
		} catch (Exception e) {
			System.err.println("TinySound: cannot read " + name + ": " + e);
			return null;
		}
	}

	// 16-bit little-endian sample number i
	static int sample(byte[] b, int i) {
		return (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
	}

	/**
	 * Adds data from frame pos on into buf from frame off on, up to frame frames, with volume
	 * and pan (-1 left .. 1 right). Returns the frame of data after the last one added.
	 */
	static int mix(int[] buf, int off, int frames, short[] data, int pos, double volume, double pan) {
		double v = Math.max(0, volume) * globalVolume;
		double l = v * Math.max(0, Math.min(1, 1 - pan));
		double r = v * Math.max(0, Math.min(1, 1 + pan));
		int n = Math.max(0, Math.min(frames - off, data.length / 2 - pos));
		for (int i = 0; i < n; i++) {
			buf[(off + i) * 2] += (int) (data[(pos + i) * 2] * l);
			buf[(off + i) * 2 + 1] += (int) (data[(pos + i) * 2 + 1] * r);
		}
		return pos + n;
	}

	/** Mixer thread: mixes one buffer at a time and writes it out, or sleeps its length with no line. */
	static void mixLoop(SourceDataLine line) {
		int[] buf = new int[BUFFER_FRAMES * 2];
		byte[] out = new byte[BUFFER_FRAMES * 4];
		long bufferNanos = (long) (BUFFER_FRAMES * 1e9 / RATE);
		long next = System.nanoTime();
		while (true) {
			synchronized (lock) {
				if (mixer != Thread.currentThread()) { break; }
				Arrays.fill(buf, 0);
				for (int i = sounds.size() - 1; i >= 0; i--) {
					if (!sounds.get(i).mix(buf, BUFFER_FRAMES)) { sounds.remove(i); }
				}
				for (int i = music.size() - 1; i >= 0; i--) {
					if (!music.get(i).mix(buf, BUFFER_FRAMES)) { music.remove(i); }
				}
			}
			if (line != null) {
				for (int i = 0; i < buf.length; i++) {
					int s = Math.max(-32768, Math.min(32767, buf[i]));
					out[i * 2] = (byte) s;
					out[i * 2 + 1] = (byte) (s >> 8);
				}
				line.write(out, 0, out.length);
			} else {
				next += bufferNanos;
				long wait = next - System.nanoTime();
				if (wait > 0) {
					try { Thread.sleep(wait / 1000000, (int) (wait % 1000000)); } catch (InterruptedException e) { }
				} else if (wait < -bufferNanos * 10) {
					// fell far behind (e.g. the machine was suspended): start timing again from now
					next = System.nanoTime();
				}
			}
		}
		if (line != null) {
			line.stop();
			line.close();
		}
	}
}
