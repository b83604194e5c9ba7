import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsAndReachesTheTitleMenu() {
		Game.start();
		Game.toTitle();
		assertEquals("main_menu", Main.updateMode);
	}
}
