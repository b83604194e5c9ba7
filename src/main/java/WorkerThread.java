/*
 * Runs one background job, chosen by workMode with meta as its argument, and sets finished at the
 * end. Mode 1 loads the last save or the "devworld" beta world, mode 2 loads the beta world named
 * by meta, mode 3 opens, updates or closes the startup window, and mode 4 loads "introscene".
 */
import java.awt.GraphicsEnvironment;
import java.awt.Point;

import javax.swing.JFrame;

public class WorkerThread implements Runnable{
	private Thread thread;
	protected int workMode = 0;
	protected String meta = "";
	protected boolean finished = false;
	
	JFrame frame = null;
	StartupWindow startupWindow = null;
	
	@Override
	public void run() {
		if(this.workMode==1){
			// An empty lastSavePath means no save file is set, so the "devworld" beta world is
			// loaded instead.
			if(Main.lastSavePath.equals("")){
				Main.updateMode = "loading";
				SaveManager.loadBetaWorld("devworld", false);
			}else{
				SaveManager.loadFile(Main.lastSavePath);
			}
			Main.updateMode = "normal";
		}
		
		if(this.workMode==2){
			SaveManager.loadBetaWorld(meta, true);
			Main.updateMode = "normal";
		}
		
		if(this.workMode==3){
			if(meta.equals("")){
				GraphicsEnvironment gx = GraphicsEnvironment.getLocalGraphicsEnvironment();
				Point center = gx.getCenterPoint();

				frame = new JFrame("Super Mario Odyssey Safari");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setUndecorated(true);
				
				startupWindow = new StartupWindow();
				startupWindow.setOpaque(true);
				frame.setContentPane(startupWindow);
				frame.pack();
				
				frame.setLocation(center.x-frame.getWidth() / 2,center.y-frame.getHeight() / 2);
				frame.setVisible(true);
			}else if(meta.equals("end")){
				frame.dispose();

				finished = true;
			} else{
				try{
					// A meta that is not a number throws NumberFormatException, which is
					// swallowed, so the bar stays as it was.
					startupWindow.setProgress(Integer.valueOf(meta));
				}catch(Exception e){
					
				}
			}
		}
		
		if(this.workMode==4){
			SaveManager.loadWorld("introscene", false);
		}
		finished = true;
	}

	public void start () {
		// thread is never reset, so a second start() on the same instance does nothing.
		if (thread == null) {
			finished = false;
			thread = new Thread (this);
			thread.start ();
		}
	}

}
