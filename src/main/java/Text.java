import java.awt.Graphics2D;

class Text {
	static void initCharArray() {}
	static void setFont(int f) {}
	static void newText(String s, int x, int y) {}
	static void newText(String s, int x, int y, double scale) {}
	static void newText(String s, int x, int y, boolean mixed) {}
	static void newText(String s) {}
	static void newText(String s, int xOffset) {}
	static int getLastX() { return 0; }
	static int getTextLength(String s) { return s.length(); }
	static int getTextLines(String s) { return 1; }
	static void drawTexts(Graphics2D g) {}
}
