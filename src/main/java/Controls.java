import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class Controls implements KeyListener {
	
	// Up, Down, Left, Right, Z, X, C, Enter
	protected static int keyBindings[] = {KeyEvent.VK_UP,KeyEvent.VK_DOWN,KeyEvent.VK_LEFT,KeyEvent.VK_RIGHT,KeyEvent.VK_Z,KeyEvent.VK_X,KeyEvent.VK_C,KeyEvent.VK_ENTER};
	
	@Override
	public void keyTyped(KeyEvent e) {}

	@Override
	public void keyPressed(KeyEvent e) {
		
		// Text input takes every key ahead of rebinding, and consumes it so no key binding runs.
		if(Player.dev_toolMenuOpen && MenuManager.textInputOpen) { MenuManager.sendKey(e.getKeyCode()); e.consume(); return; } // send key to menu manager for input to text box
		// if the key bindings are being edited, rebind the selected key
		if(MenuManager.keybindIndex != 0) {
			// Refuses a key bound to another slot; re-pressing the slot's own key is accepted.
			for(int i=0;i<8;i++) {
				if(e.getKeyCode()==keyBindings[i] && e.getKeyCode()!=keyBindings[MenuManager.keybindIndex-1]) {
					SoundManager.playSound(SoundManager.uierror);
					return;
				}
			}
			
			keyBindings[MenuManager.keybindIndex-1] = e.getKeyCode();
			MenuManager.subMenuScrollCooldown = 8;
			MenuManager.keybindIndex = 0;
			SoundManager.playSound(SoundManager.uitomodeselect);
			Main.toResetKeys = true;
			return;
		}
		
	}

	@Override
	public void keyReleased(KeyEvent e) {}
	
}
