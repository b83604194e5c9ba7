import java.awt.Component;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the game in this JVM as Main.main does, on its own thread, and presses keys
 * through the key bindings of its window, as a player's keyboard does.
 */
class Game {
	private static Thread thread;
	/** What the game printed to System.err since it was started here. */
	static final ByteArrayOutputStream errors = new ByteArrayOutputStream();

	static synchronized void start() {
		if (thread == null) {
			PrintStream err = System.err;
			System.setErr(new PrintStream(new OutputStream() {
				public void write(int b) {
					err.write(b);
					synchronized (errors) {
						errors.write(b);
					}
				}
			}, true));
			thread = new Thread(() -> Main.main(new String[0]), "game");
			thread.setDaemon(true);
			thread.start();
		}
		waitFor(() -> panel() != null, 120000);
	}

	/** Starts the game and skips the opening screens with Z, up to the title menu. */
	static void toTitle() {
		start();
		waitFor(() -> {
			if (!Main.updateMode.equals("main_menu")) tap(KeyEvent.VK_Z);
			return Main.updateMode.equals("main_menu");
		}, 60000);
		sleep(300);
	}

	static JPanel panel() {
		for (Frame f : Frame.getFrames())
			if (f instanceof JFrame && f.isVisible() && ((JFrame) f).getRootPane() != null && !(((JFrame) f).getContentPane() instanceof StartupWindow)) return (JPanel) ((JFrame) f).getContentPane();
		return null;
	}

	static void key(int code, boolean press) {
		JPanel p = panel();
		KeyEvent e = new KeyEvent(p, press ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		try {
			SwingUtilities.invokeAndWait(() -> SwingUtilities.processKeyBindings(e));
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/** Presses a key on the game's canvas as the keyboard does: its key listener, then the key bindings unless the press was consumed. */
	static void pressOnCanvas(int code) {
		Component c = panel().getComponent(0);
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (KeyListener l : c.getKeyListeners()) l.keyPressed(e);
				SwingUtilities.processKeyBindings(e);
			});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/** Presses and releases a key, holding it for about five frames. */
	static void tap(int code) {
		key(code, true);
		sleep(90);
		key(code, false);
		sleep(90);
	}

	static void hold(int code, int millis) {
		key(code, true);
		sleep(millis);
		key(code, false);
	}

	static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			sleep(20);
		}
	}
}
