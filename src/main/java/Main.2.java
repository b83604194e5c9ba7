import java.awt.Canvas;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;

// Key-state flags and image arrays, the key action handlers, and the methods
// that load fonts, images and credits.
public class Main extends Canvas {
	/**
	 * These flags are static, so all Main instances and both key actions share one set of held-key
	 * flags.
	 */
	protected static boolean upPressed = false;
    protected static boolean downPressed = false;
    protected static boolean leftPressed = false;
    protected static boolean rightPressed = false;
    protected static boolean ZPressed = false;
    protected static boolean XPressed = false;
    protected static boolean CPressed = false;
    protected static boolean enterPressed = false;
	protected void loadFontImages() throws IOException {
		// Files are numbered from 1, so fontImages[0] comes from font1.png and fontImagesJ[0] from
		// jfont1.png.
		for(int i = 0; i < fontImages.length; i++) fontImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/font" + (i + 1) + ".png")));
		for(int i = 0; i < fontImagesJ.length; i++) fontImagesJ[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/jfont" + (i + 1) + ".png")));
	}
	protected static String[] credits;
	protected static BufferedImage[] tileImages = new BufferedImage[158];
	protected static BufferedImage[] effectImages = new BufferedImage[82];
	protected static BufferedImage[] playerFrames = new BufferedImage[207];
	protected static BufferedImage[] playerFramesL = new BufferedImage[207];
	protected static BufferedImage[] playerCapFrames = new BufferedImage[127];
	protected static BufferedImage[] playerCappySceneFrames = new BufferedImage[28];
	protected static BufferedImage[] entityImages = new BufferedImage[74];
	/**
	 * Each background starts as a one-element row; loadImages widens only row 3.
	 */
	protected static BufferedImage[][] backgroundImages = new BufferedImage[57][1];
	protected static BufferedImage[] itemImages = new BufferedImage[10];
	protected static BufferedImage[] hackImages = new BufferedImage[14];
	protected static BufferedImage[] mapTileImages = new BufferedImage[14];
	protected static BufferedImage[] hp = new BufferedImage[12];
	protected static BufferedImage[] uibar = new BufferedImage[8];
	protected static BufferedImage[] uibar2 = new BufferedImage[8];
	protected static BufferedImage[] uibar3 = new BufferedImage[8];
	protected static BufferedImage[] uibar4 = new BufferedImage[8];
	protected static BufferedImage[] uibar5 = new BufferedImage[8];
	protected static BufferedImage[] cappytext = new BufferedImage[4];
	protected static BufferedImage[] fontImages = new BufferedImage[4];
	protected static BufferedImage[] fontImagesJ = new BufferedImage[4];
	protected static BufferedImage[] startupImages = new BufferedImage[4];
	protected static BufferedImage[] marioPortraitImages = new BufferedImage[23];
	protected static BufferedImage logo = null;
	protected static BufferedImage devbuildlogo = null;
	protected static BufferedImage devbuildlogoj = null;
	protected static BufferedImage[] devToolImages = new BufferedImage[2];
	protected static BufferedImage wallsource = null;
	protected static BufferedImage textgradient = null;
	protected static BufferedImage[] talkBubbles = new BufferedImage[2];
	protected static BufferedImage hpnone = null;
	protected static BufferedImage coinicon = null;
	protected static BufferedImage[] marioMap = new BufferedImage[2];
	protected static BufferedImage[] moonBattery = new BufferedImage[3];
	protected static BufferedImage[] slot = new BufferedImage[2];
	protected static BufferedImage[] mapbackground = new BufferedImage[2];
	protected static BufferedImage warpMarker = null;
	protected static BufferedImage[] arrows = new BufferedImage[4];
	protected static BufferedImage[] starcoin = new BufferedImage[2];
	protected static BufferedImage musicBox = null;
	protected static BufferedImage[] player_intro = new BufferedImage[4];
	protected static BufferedImage[] saveImages = new BufferedImage[9];
	protected static BufferedImage timer = null;
	protected static BufferedImage[] endpic = new BufferedImage[7];
	protected static BufferedImage star = null;
	protected static BufferedImage[] stamp = new BufferedImage[2];
	protected static BufferedImage[] stampImages = new BufferedImage[23];
	protected static BufferedImage hatIndicator = null;
	protected static BufferedImage[] toadHouse = new BufferedImage[3];
	
	protected void loadImages(WorkerThread startup) throws IOException {
		for(int i = 0; i < 157; i++) {
			BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/tiles/" + i + ".png")));
			tileImages[i] = img;
		}
		for(int i = 0; i < 81; i++) {
			BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/effects/" + i + ".png")));
			effectImages[i] = img;
		}
		for(int i = 0; i < 73; i++) {
			BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/entities/" + i + ".png")));
			entityImages[i] = img;
		}
		
		// run() is called directly, so it finishes on this thread before loading continues. meta
		// is set first, so each call sees the next value, 31 through 40 in order.
		startup.meta = String.valueOf(31);
		startup.run();
		
		// Only indices below length - 1 are loaded. Every row keeps the single element from its
		// declaration except row 3, which is replaced by 18 frames read from
		// "/backgrounds/3/3-1.png" through "3-18.png".
		for(int i = 0; i < backgroundImages.length - 1; i++) {
			if(i == 3) {
				backgroundImages[i] = new BufferedImage[18];
				for(int j = 0; j < 18; j++) {
					BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/backgrounds/" + i + "/" + i + "-" + (j + 1) + ".png")));
					backgroundImages[i][j] = img;
				}
			} else {
				BufferedImage img = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/backgrounds/" + i + ".png")));
				backgroundImages[i][0] = img;
			}
		}
		
		startup.meta = String.valueOf(32);
		startup.run();
		
		// Paths without a leading slash resolve relative to Main's package. They match the "/..."
		// paths only while Main stays in the default package.
		BufferedImage itemimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/items.png")));
		for(int i = 0; i < 9; i++) itemImages[i] = Utils.getFrame(4, i, itemimg);
		BufferedImage hackimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/hacks.png")));
		for(int i = 0; i < 13; i++) hackImages[i] = Utils.getFrame(4, i, hackimg);
		
		BufferedImage hpimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("ui/hp.png")));
		for(int i = 0; i < hp.length; i++) hp[i] = Utils.getFrame(2, i, hpimg);
		
		startup.meta = String.valueOf(33);
		startup.run();
		
		BufferedImage plimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/player.png")));
		for(int i = 0; i < playerFrames.length; i++) playerFrames[i] = Utils.getFrame(3, i, plimg);
		
		BufferedImage plimgl = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/playerl.png")));
		for(int i = 0; i < playerFramesL.length; i++) playerFramesL[i] = Utils.getFrame(3, i, plimgl);
		
		BufferedImage plcapimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/cap.png")));
		for(int i = 0; i < playerCapFrames.length; i++) playerCapFrames[i] = Utils.getFrame(5, i, plcapimg);
		
		BufferedImage plcappyimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("player/cappy.png")));
		for(int i = 0; i < playerCappySceneFrames.length; i++) playerCappySceneFrames[i] = Utils.getFrame(7, i, plcappyimg);
		
		startup.meta = String.valueOf(34);
		startup.run();
		
		for(int i = 0; i < marioPortraitImages.length; i++) marioPortraitImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/marioportrait/" + i + ".png")));
		
		for(int i = 0; i < 4; i++) startupImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/startup" + (i + 1) + ".png")));
		
		startup.meta = String.valueOf(35);
		startup.run();
		
		// Border pieces are cut from a sheet at least 14 by 14, split by 1-pixel gaps at x 6 and 8
		// and y 6 and 8. The pieces are: 0 top-left 6x6, 1 top edge 1x6, 2 top-right 5x6, 3 left
		// edge 6x1, 4 right edge 5x1, 5 bottom-left 6x5, 6 bottom edge 1x5, 7 bottom-right 5x5.
		// There is no centre piece. uibar2 to uibar5 use the same layout.
		BufferedImage uibartemp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar.png")));
		uibar[0] = uibartemp.getSubimage(0, 0, 6, 6);
		uibar[1] = uibartemp.getSubimage(7, 0, 1, 6);
		uibar[2] = uibartemp.getSubimage(9, 0, 5, 6);
		uibar[3] = uibartemp.getSubimage(0, 7, 6, 1);
		uibar[4] = uibartemp.getSubimage(9, 7, 5, 1);
		uibar[5] = uibartemp.getSubimage(0, 9, 6, 5);
		uibar[6] = uibartemp.getSubimage(7, 9, 1, 5);
		uibar[7] = uibartemp.getSubimage(9, 9, 5, 5);
		BufferedImage uibar2temp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar2.png")));
		uibar2[0] = uibar2temp.getSubimage(0, 0, 6, 6);
		uibar2[1] = uibar2temp.getSubimage(7, 0, 1, 6);
		uibar2[2] = uibar2temp.getSubimage(9, 0, 5, 6);
		uibar2[3] = uibar2temp.getSubimage(0, 7, 6, 1);
		uibar2[4] = uibar2temp.getSubimage(9, 7, 5, 1);
		uibar2[5] = uibar2temp.getSubimage(0, 9, 6, 5);
		uibar2[6] = uibar2temp.getSubimage(7, 9, 1, 5);
		uibar2[7] = uibar2temp.getSubimage(9, 9, 5, 5);
		BufferedImage uibar3temp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar3.png")));
		uibar3[0] = uibar3temp.getSubimage(0, 0, 6, 6);
		uibar3[1] = uibar3temp.getSubimage(7, 0, 1, 6);
		uibar3[2] = uibar3temp.getSubimage(9, 0, 5, 6);
		uibar3[3] = uibar3temp.getSubimage(0, 7, 6, 1);
		uibar3[4] = uibar3temp.getSubimage(9, 7, 5, 1);
		uibar3[5] = uibar3temp.getSubimage(0, 9, 6, 5);
		uibar3[6] = uibar3temp.getSubimage(7, 9, 1, 5);
		uibar3[7] = uibar3temp.getSubimage(9, 9, 5, 5);
		BufferedImage uibar4temp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar4.png")));
		uibar4[0] = uibar4temp.getSubimage(0, 0, 6, 6);
		uibar4[1] = uibar4temp.getSubimage(7, 0, 1, 6);
		uibar4[2] = uibar4temp.getSubimage(9, 0, 5, 6);
		uibar4[3] = uibar4temp.getSubimage(0, 7, 6, 1);
		uibar4[4] = uibar4temp.getSubimage(9, 7, 5, 1);
		uibar4[5] = uibar4temp.getSubimage(0, 9, 6, 5);
		uibar4[6] = uibar4temp.getSubimage(7, 9, 1, 5);
		uibar4[7] = uibar4temp.getSubimage(9, 9, 5, 5);
		BufferedImage uibar5temp = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/uibar5.png")));
		uibar5[0] = uibar5temp.getSubimage(0, 0, 6, 6);
		uibar5[1] = uibar5temp.getSubimage(7, 0, 1, 6);
		uibar5[2] = uibar5temp.getSubimage(9, 0, 5, 6);
		uibar5[3] = uibar5temp.getSubimage(0, 7, 6, 1);
		uibar5[4] = uibar5temp.getSubimage(9, 7, 5, 1);
		uibar5[5] = uibar5temp.getSubimage(0, 9, 6, 5);
		uibar5[6] = uibar5temp.getSubimage(7, 9, 1, 5);
		uibar5[7] = uibar5temp.getSubimage(9, 9, 5, 5);
		
		startup.meta = String.valueOf(36);
		startup.run();
		
		logo = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/logo.png")));
		devbuildlogo = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/devbuild.png")));
		devbuildlogoj = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/devbuildj.png")));
		// Frames are 16 by 16 side by side with a 1-pixel gap, so frame i starts at x = 17 * i;
		// frame 1 starts at x 17.
		for(int i = 0; i < 2; i++) devToolImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/tools.png"))).getSubimage(17 * i, 0, 16, 16);
		
		for(int i = 0; i < 4; i++) cappytext[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/cappy" + (i + 1) + ".png")));
		
		startup.meta = String.valueOf(37);
		startup.run();
		
		wallsource = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/wallsource.png")));
		textgradient = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/textgradient.png")));
		
		BufferedImage talkbubbleimg = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("ui/talk.png")));
		for(int i = 0; i < talkBubbles.length; i++) talkBubbles[i] = Utils.getFrame(8, i, talkbubbleimg);
		
		coinicon = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/coin.png")));
		hpnone = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/hpnone.png")));
		for(int i = 0; i < 13; i++) mapTileImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/" + i + ".png")));
		
		startup.meta = String.valueOf(38);
		startup.run();
		
		// Slots are 29 by 29 on a 30-pixel stride, so the sheet must be at least 59 pixels wide.
		for(int i = 0; i < 2; i++) slot[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/slot.png"))).getSubimage(30 * i, 0, 29, 29);
		for(int i = 0; i < 2; i++) marioMap[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/mario.png"))).getSubimage(17 * i, 0, 16, 22);
		moonBattery[0] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/batterynone.png")));
		moonBattery[1] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/battery.png")));
		moonBattery[2] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/batteryl.png")));
		// This must come after the background loop because it reads backgroundImages[43][0]. That
		// image is cut into a top half (y 0 to 624) and a bottom half (y 625 to 1249), each 1250
		// by 625, so it must be at least 1250 by 1250. getSubimage shares pixels with its source,
		// so drawing into either half changes the background too.
		mapbackground[0] = backgroundImages[43][0].getSubimage(0, 0, 1250, 625);
		mapbackground[1] = backgroundImages[43][0].getSubimage(0, 625, 1250, 625);
		
		startup.meta = String.valueOf(39);
		startup.run();
		
		warpMarker = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/warp.png")));
		// Four 16-pixel arrows on a 17-pixel stride need a sheet at least 67 pixels wide.
		for(int i = 0; i < 4; i++) arrows[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/arrows.png"))).getSubimage(17 * i, 0, 16, 16);
		for(int i = 0; i < 2; i++) starcoin[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/starcoin.png"))).getSubimage(14 * i, 0, 13, 13);
		musicBox = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/musicbox.png")));
		// These are 32-pixel frames on a 33-pixel stride; four frames need 131 pixels of width.
		for(int i = 0; i < 4; i++) player_intro[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/player/zapline.png"))).getSubimage(33 * i, 0, 32, 32);
		// Unlike the other strips, these 32-pixel icons have no gap: icon i starts at x = 32 * i,
		// so nine icons need 288 pixels.
		for(int i = 0; i < saveImages.length; i++) saveImages[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/icons.png"))).getSubimage(32 * i, 0, 32, 32);
		timer = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/timer.png")));
		for(int i = 0; i < endpic.length; i++) endpic[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/endpic/endpic_" + (i + 1) + ".png")));
		star = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/star.png")));
		for(int i = 0; i < 2; i++) stamp[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/stamp.png"))).getSubimage(14 * i, 0, 13, 13);
		for(int i = 0; i < 23; i++) stampImages[i] = Utils.removeAlpha(Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/stamps/" + (i + 1) + ".png"))));
		hatIndicator = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/hat.png")));
		// Each frame is 16 by 24 at x = 17 * i, so three frames need 50 pixels of width.
		for(int i = 0; i < 3; i++) toadHouse[i] = Utils.toCompatibleImage(ImageIO.read(getClass().getResource("/ui/map/toad.png"))).getSubimage(17 * i, 0, 16, 24);
		
		startup.meta = String.valueOf(40);
		startup.run();
	}
	
	protected void loadCredits() {
		Scanner s = null;
		try {
			s = new Scanner(getClass().getResource("ui/credits.txt").openStream());
			// At most 100 lines fit. Lines fill from index 0, and the unused tail stays null, so
			// readers of credits must stop at the first null.
			credits = new String[100];
			int index = 0;
			// hasNext() looks for a token, so trailing lines holding only whitespace are not read.
			// Blank lines between text lines come through as empty strings.
			while(s.hasNext()) {
				credits[index++] = s.nextLine();
			}
		} catch (IOException e) {
			// Only an IOException from opening or reading the file leads to this fallback text.
			e.printStackTrace();
			credits = new String[] {
				"Huh?? Where's the credits file???",
				"",
				"According to all known laws of aviation,",
				"there is no way a bee should be able to fly.",
				"Its wings are too small",
				"to get its fat little body off the ground.",
				"The bee, of course, flies anyway",
				"Because bees don't care what humans think is impossible.",
				"",
				"Yellow, black, Yellow, black.",
				"Yellow, black, Yellow, black.",
				"Ooh, black and yellow!",
				"Let's shake it up a little.",
				"",
				"Barry! Breakfast is ready!",
				"Coming!",
				"Hang on a second. Hello?",
				"Barry?",
				"Adam?",
				"Can you believe this is happening?",
				"I can't I'll pick you up.",
				"Looking sharp.",
				"Use the stairs. Your father paid good money for those.",
				"Sorry. I'm excited.",
				"Here's the graduate.",
				"We're verry proud of you, son.",
				"A perfect report card, all B's",
				"Very proud."
			};
		} finally {
			// Closing the Scanner also closes the resource stream. s is still null if the Scanner
			// was never created.
			if(s != null) {
				s.close();
			}
		}
	}


    /**
     * This is the key-release action; it clears the held flag named by its action command.
     */
    class ControlUp extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ControlUp(String actionCommand) {
            this.putValue(AbstractAction.ACTION_COMMAND_KEY, actionCommand);
        }

        @Override
        public void actionPerformed(ActionEvent actionEvt) {
            // While the dev tool text input is open, or while keybindIndex is not 0, releases are
            // ignored. A key released in that window keeps its flag true until its next release.
            if((Player.dev_toolMenuOpen && MenuManager.textInputOpen) || MenuManager.keybindIndex != 0) return;
            // The command string is the one set in the constructor. A command matching none of
            // these names changes nothing.
            if(actionEvt.getActionCommand().equals("VK_UP")) upPressed = false;
            if(actionEvt.getActionCommand().equals("VK_DOWN")) downPressed = false;
            if(actionEvt.getActionCommand().equals("VK_LEFT")) leftPressed = false;
            if(actionEvt.getActionCommand().equals("VK_RIGHT")) rightPressed = false;
            if(actionEvt.getActionCommand().equals("VK_Z")) ZPressed = false;
            if(actionEvt.getActionCommand().equals("VK_X")) XPressed = false;
            if(actionEvt.getActionCommand().equals("VK_C")) CPressed = false;
            if(actionEvt.getActionCommand().equals("VK_ENTER")) enterPressed = false;
        }
    }
    
    /**
     * This is the key-press action; it sets the held flag and the matching Player one-shot flag
     * for its action command.
     */
    class ControlDown extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public ControlDown(String actionCommand) {
            this.putValue(AbstractAction.ACTION_COMMAND_KEY, actionCommand);
        }

        @Override
        public void actionPerformed(ActionEvent actionEvt) {
            // This is the same gate as ControlUp, so presses made during text input or while
            // keybindIndex is nonzero reach neither the held flags nor the one-shot flags.
            if((Player.dev_toolMenuOpen && MenuManager.textInputOpen) || MenuManager.keybindIndex != 0) return;
            // Each press sets both the held flag and Player's one-shot new*Press flag. ControlUp
            // never clears the one-shot flag.
            if(actionEvt.getActionCommand().equals("VK_UP")) {
            	upPressed = true;
            	Player.newUpPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_DOWN")) {
            	downPressed = true;
            	Player.newDownPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_LEFT")) {
            	leftPressed = true;
            	Player.newLeftPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_RIGHT")) {
            	rightPressed = true;
            	Player.newRightPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_Z")) {
            	ZPressed = true;
            	Player.newZPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_X")) {
            	XPressed = true;
            	Player.newXPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_C")) {
            	CPressed = true;
            	Player.newCPress = true;
            }
            if(actionEvt.getActionCommand().equals("VK_ENTER")) {
            	enterPressed = true;
            	Player.newEnterPress = true;
            }
        }
    }
}
