/*
 * Loads the font sheets, queues texts through Text, draws them onto a black image and checks
 * single pixels. This shows where each 8-pixel glyph lands, which font it uses, and that drawing
 * empties the queue.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.Test;

public class TextTest {
	@Test
	public void queuedTextLandsItsGlyphsWhereTheCallersExpect() throws Exception {
		// The font sheets as Main.loadFontImages reads them.
		for (int i = 0; i < Main.fontImages.length; i++) Main.fontImages[i] = ImageIO.read(getClass().getResource("/ui/font" + (i + 1) + ".png"));
		for (int i = 0; i < Main.fontImagesJ.length; i++) Main.fontImagesJ[i] = ImageIO.read(getClass().getResource("/ui/jfont" + (i + 1) + ".png"));
		// The character table is built after both sets of font sheets are loaded.
		Text.initCharArray();
		// In SettingsTest, false gives Japanese menus; true selects the other glyph set.
		Main.language = true;

		// /n breaks the line, so the text is 2 lines and its longest line, CDE, is 3 glyphs.
		assertEquals(3, Text.getTextLength("AB/nCDE"));
		assertEquals(2, Text.getTextLines("AB/nCDE"));
		Text.setFont(0);
		Text.newText("AB/nC", 10, 20);
		// The last line holds only C, starting at x 10, so the next glyph starts 8 further at 18.
		assertEquals(18, Text.getLastX());
		// Continues after the last text on its last line, one glyph at a time as SceneText does.
		Text.setFont(1);
		Text.newText("D");
		// D follows C on the same line: 18 + 8 = 26.
		assertEquals(26, Text.getLastX());

		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Text.drawTexts(g);
		// The top-left pixel of each sheet stands for a drawn glyph in that font.
		int plain = Main.fontImages[0].getRGB(0, 0), highlighted = Main.fontImages[1].getRGB(0, 0);
		assertEquals(plain, img.getRGB(10, 20));
		// B covers x 18 to 25 and y 20 to 27, so this is its last pixel.
		assertEquals(plain, img.getRGB(25, 27));
		assertEquals(0xff000000, img.getRGB(26, 20));
		assertEquals(plain, img.getRGB(10, 28));
		// D drawn in font 1 shows up at x 18 on the second line.
		assertEquals(highlighted, img.getRGB(18, 28));
		// Nothing was queued for a third line at y 36.
		assertEquals(0xff000000, img.getRGB(10, 36));

		// The queue is empty once drawn.
		img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Text.drawTexts(img.createGraphics());
		assertEquals(0xff000000, img.getRGB(10, 20));
	}
}
