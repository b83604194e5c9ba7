package kuusisto.tinysound;

public class TinySound {
	public static void init() {}
	public static boolean isInitialized() { return true; }
	public static void shutdown() {}
	public static void setGlobalVolume(double v) {}
	public static Sound loadSound(String name) { return new Sound(); }
	public static Music loadMusic(String name) { return new Music(); }
	public static Music loadMusic(String name, boolean stream) { return new Music(); }
}
