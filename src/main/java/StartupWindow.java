/*
 * Shows a black panel with a 0 to 100 progress bar and a bilingual cancel button. setProgress
 * moves the bar, and pressing the button shuts down TinySound if it was initialized, then ends the
 * process.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import kuusisto.tinysound.TinySound;

public class StartupWindow extends JPanel implements ActionListener{
	
	private static final long serialVersionUID = 1L;

	private JProgressBar progress;
	private JButton quitButton;

    public StartupWindow() {
    	
        super();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        quitButton = new JButton("Cancel / キャンセル");
        quitButton.setActionCommand("cancel");
        quitButton.addActionListener(this);
        progress = new JProgressBar(0, 100);
        progress.setValue(0);
        progress.setStringPainted(true);
        progress.setUI(new ProgressBarO2D());
        JPanel panel = new JPanel();
        panel.add(progress);
        panel.add(quitButton);
        this.add(panel);
        panel.setBackground(Color.BLACK);
        
    }
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("cancel")){
			// Disabled first so that no further clicks register while the shutdown runs.
			quitButton.setEnabled(false);
			// Shutdown is called only after initialization, so cancelling before sound has loaded
			// skips it.
			if(TinySound.isInitialized()){TinySound.shutdown();}
			System.exit(0);
		}
		
	}
    public void setProgress(int progr){
    	// JProgressBar's default model clamps the value, so -5 shows as 0 and 150 shows as 100.
    	progress.setValue(progr);
    }
}
