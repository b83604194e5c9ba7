/*
 * Starts the game and checks that a frame whose content pane is a StartupWindow appears. It then
 * checks that the game reaches "main_menu" with no "Exception" in the captured error output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;

import org.junit.Test;

public class StartTest {
	@Test
	public void showsTheStartupWindowThenReachesTheTitleMenu() {
		Game.start();
		boolean startupWindow = false;
		// With |=, the flag stays true once any frame matches.
		for (Frame f : Frame.getFrames())
			startupWindow |= f instanceof JFrame && ((JFrame) f).getContentPane() instanceof StartupWindow;
		assertTrue(startupWindow);
		Game.toTitle();
		assertEquals("main_menu", Main.updateMode);
		assertFalse(Game.errors.toString(), Game.errors.toString().contains("Exception"));
	}
}
