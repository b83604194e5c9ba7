package kuusisto.tinysound;

public class Sound {
	public void play(double volume) {}
	public void play(double volume, double pan) {}
	public void stop() {}
}
