/*
 * A Swing UI delegate that paints a determinate progress bar as a thin dark red line and, when
 * string painting is enabled, draws the bar's raw value with the game's Text helper.
 * BasicProgressBarUI supplies the progressBar field and the getAmountFull and getStringPlacement
 * helpers this override relies on.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicProgressBarUI;

class ProgressBarO2D extends BasicProgressBarUI {
	@Override
	protected void paintDeterminate(Graphics g, JComponent c) {
		if (!(g instanceof Graphics2D)) {
			return;
		}

		Insets insets = progressBar.getInsets(); // area for border
		int barRectWidth = progressBar.getWidth() - (insets.right + insets.left);
		int barRectHeight = progressBar.getHeight() - (insets.top + insets.bottom);

		// An inner area of zero or negative size paints nothing.
		if (barRectWidth <= 0 || barRectHeight <= 0) {
			return;
		}

		// Amount of progress to draw.
		int amountFull = getAmountFull(insets, barRectWidth, barRectHeight);

		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(new Color(0xbf, 0x00, 0x00));
		// Two one-pixel lines, 3 and 4 pixels below the inner centre, form a 2-pixel stroke as
		// long as the filled amount.
		g2.drawLine(insets.left,barRectHeight/2+insets.top + 3,amountFull + insets.left,barRectHeight/2+insets.top + 3);
		g2.drawLine(insets.left,barRectHeight/2+insets.top + 4,amountFull + insets.left,barRectHeight/2+insets.top + 4);


		if (progressBar.isStringPainted()) {
			int amt = progressBar.getValue();
			Text.setFont(1);
			// Shows the value itself, not the bar's percent string. x is the placement's x moved
			// left by half the Text width; y is the top inset, and the placement's y is ignored.
			Point p = getStringPlacement(g2, String.valueOf(amt), insets.left, insets.top, barRectWidth, barRectHeight);
			Text.newText(String.valueOf(amt), (int) (p.x - (double)Text.getTextLength(String.valueOf(amt)) / 2.), insets.top);
			Text.drawTexts(g2);
		}
	}

}
