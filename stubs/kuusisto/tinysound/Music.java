package kuusisto.tinysound;

public class Music {
	public void play(boolean loop) {}
	public void play(boolean loop, double volume, double pan) {}
	public void stop() {}
	public boolean playing() { return false; }
	public void setVolume(double v) {}
	public double getVolume() { return 1; }
	public void setPan(double p) {}
	public void setLoopPositionBySeconds(double s) {}
	public void rewind() {}
	public void rewindToLoopPosition() {}
}
