import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Bitmap font text. newText queues a text with the current font, drawTexts draws the queue and
 * empties it. Glyphs are 8 px wide; "/n" inside a string starts the next line.
 */
class Text {
	// Sheet layout: the English sheets (font1-4, 26 glyphs of 8x8 a row) hold ASCII_GLYPHS; the
	// Japanese sheets (jfont1-4, 16 glyphs of 8x9 a row) hold ASCII_GLYPHS, then hiragana ぁ-ん,
	// katakana ァ-ン and KANA_EXTRA.
	static final String ASCII_GLYPHS = "!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`{|}~";
	static final String KANA_EXTRA = "ー、。「」・";

	// Glyph index of each character, -1 for none (spaces included).
	static int[] charArray = new int[0x10000];
	// Cut glyphs: [font] from the English sheets, [4 + font] from the Japanese ones.
	static BufferedImage[][] glyphs = new BufferedImage[8][];

	static int font = 0;
	static int lastX = 0, lastY = 0;
	static double lastScale = 1;
	static ArrayList<QueuedText> queue = new ArrayList<QueuedText>();

	/** A queued text. */
	static class QueuedText {
		String s;
		int x, y, font;
		double scale;
		boolean mixed;
	}

	static void initCharArray() {
		String all = ASCII_GLYPHS;
		for (char c = 'ぁ'; c <= 'ん'; c++) all += c;
		for (char c = 'ァ'; c <= 'ン'; c++) all += c;
		all += KANA_EXTRA;
		Arrays.fill(charArray, -1);
		for (int i = 0; i < all.length(); i++) charArray[all.charAt(i)] = i;
		// Lower case uses the capitals, full-width forms the ASCII glyphs.
		for (char c = 'a'; c <= 'z'; c++) charArray[c] = charArray[c - 32];
		for (char c = '!'; c <= '~'; c++) charArray[c + 0xFEE0] = charArray[c];
		for (int f = 0; f < 4; f++) {
			glyphs[f] = new BufferedImage[ASCII_GLYPHS.length()];
			glyphs[4 + f] = new BufferedImage[all.length()];
			for (int i = 0; i < glyphs[f].length; i++) glyphs[f][i] = Utils.getFrame(1, i, Main.fontImages[f]);
			for (int i = 0; i < glyphs[4 + f].length; i++) glyphs[4 + f][i] = Utils.getFrame(6, i, Main.fontImagesJ[f]);
		}
	}

	/** 0 plain, 1 and 2 highlighted, 3 costs; applies to the texts queued after it. */
	static void setFont(int f) {
		font = f;
	}

	static void newText(String s, int x, int y) {
		addText(s, x, y, 1, false);
	}

	static void newText(String s, int x, int y, double scale) {
		addText(s, x, y, scale, false);
	}

	/** mixed: the text holds both scripts, so in English mode kana come from the Japanese sheet. */
	static void newText(String s, int x, int y, boolean mixed) {
		addText(s, x, y, 1, mixed);
	}

	/** Continues right after the last queued text, on its last line. */
	static void newText(String s) {
		addText(s, lastX, lastY, lastScale, false);
	}

	/** Like newText(s), xOffset px further right. */
	static void newText(String s, int xOffset) {
		addText(s, lastX + xOffset, lastY, lastScale, false);
	}

	static void addText(String s, int x, int y, double scale, boolean mixed) {
		QueuedText t = new QueuedText();
		t.s = s;
		t.x = x;
		t.y = y;
		t.font = font;
		t.scale = scale;
		t.mixed = mixed;
		queue.add(t);
		String[] lines = s.split("/n", -1);
		lastX = x + (int) (lines[lines.length - 1].length() * 8 * scale);
		lastY = y + (int) ((lines.length - 1) * (Main.language ? 8 : 9) * scale);
		lastScale = scale;
	}

	static int getLastX() {
		return lastX;
	}

	/** Glyphs in the longest line. */
	static int getTextLength(String s) {
		int n = 0;
		for (String line : s.split("/n", -1)) n = Math.max(n, line.length());
		return n;
	}

	static int getTextLines(String s) {
		return s.split("/n", -1).length;
	}

	static void drawTexts(Graphics2D g) {
		int lineHeight = Main.language ? 8 : 9;
		for (QueuedText t : queue) {
			String[] lines = t.s.split("/n", -1);
			for (int l = 0; l < lines.length; l++) {
				int y = t.y + (int) (l * lineHeight * t.scale);
				for (int i = 0; i < lines[l].length(); i++) {
					int n = charArray[lines[l].charAt(i)];
					boolean japanese = !Main.language || (t.mixed && n >= ASCII_GLYPHS.length());
					// Unknown characters and kana in English text draw nothing but keep their 8 px.
					if (n < 0 || (!japanese && n >= ASCII_GLYPHS.length())) continue;
					BufferedImage img = glyphs[(japanese ? 4 : 0) + t.font][n];
					int x0 = t.x + (int) (i * 8 * t.scale), x1 = t.x + (int) ((i + 1) * 8 * t.scale);
					g.drawImage(img, x0, y, x1 - x0, (int) (img.getHeight() * t.scale), null);
				}
			}
		}
		queue.clear();
	}
}
