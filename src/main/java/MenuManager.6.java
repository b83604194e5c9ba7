import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;

public class MenuManager {
	// These fields track which entries are highlighted
	protected static int mainMenuSelectedItem = 0;
	protected static int pauseMenuSelectedItem = 0;


	
	protected static int bannerScroll = 0;


	protected static void drawBanners(Graphics2D g, int x, int y, int width, int height) {
		// The caller's clip is saved here and restored at the end. Every case falls through to
		// that restore, so no early return may be added inside the switch.
		Shape s = g.getClip();
		g.setClip(x + 10, y + 100, width - 20, height - 100); // Set the clip so that images outside the menu are
																// not drawn

		int winY = 100;
		int grnY = 200;
		
		// Any updateMode other than "main_menu" draws the pause-menu banners.
		if (Main.updateMode.equals("main_menu")) {
			switch (mainMenuSelectedItem) {
			case 0:
				//Play selected
				
				//Get the stats for this save slot
				boolean[] stats = Utils.getCurrentSaveSlotStats();
				boolean jelli = stats[0];
				boolean toad = stats[1];
				boolean luigi = stats[2];
				boolean zappit = stats[3];
				boolean koopa = stats[4];
				boolean kurimushi = stats[5];
				
				if(bannerScroll > 232704) {
					//Prevent integer overflow
					bannerScroll = 0;
				}
				
				// Background
				Background.drawLoopingBackground(Main.backgroundImages[50][0], (int)(bannerScroll * 0.5), y + winY,
						909, 0, g);
				
				
				if(zappit) {
					//Draw zappit in the background
					//Make zappit glide around slightly
					int yoff = (int) Math.abs(Math.sin((bannerScroll % 120 / 60.0) * Math.PI * 2) * 45);
					g.drawImage(Main.cachedEntityImages[56][(bannerScroll % 30) < 15 ? 4 : 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 + 30), y + grnY - 48 + 80 - yoff - 10, null);
				}

				Background.drawLoopingBackground(Main.backgroundImages[51][0], bannerScroll, y + grnY, 512,
						0, g);
				
				// bannerScroll % 15 / 5 is 0, 1 or 2, so frames 1 to 3 of playerFrames cycle every
				// 15 ticks.
				g.drawImage(Main.playerFrames[1 + (bannerScroll % 15 / 5)], (int)(Main.ratioW*100.0) + ((width / 2) - 24), y + grnY - 48 + 80, null); // Mario

				if(jelli) {
		            //If we've got Jelli, show her
					g.drawImage(Utils.flipHorizontal(Main.cachedEntityImages[66][Math.min(bannerScroll % 60 / 30, 1)]), (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 50), y + grnY - 48 + 80 - 30 + (int) (Math.sin(bannerScroll % 60 / 60.0 * Math.PI * 2) * 4), null); // Jelli
				}
				
				if(luigi) {
					// Luigi uses frames 0 to 2 and Toad frames 3 to 5 of the same row. The +3 and
					// +9 keep them out of step with the player.
					g.drawImage(Main.cachedEffectImages[80][0 + ((bannerScroll + 3) % 15) / 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 60), y + grnY - 48 + 80 + 32, null); //Luigi
				}
				
				if(toad) {
					g.drawImage(Main.cachedEffectImages[80][3 + ((bannerScroll + 9) % 15) / 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 + 48), y + grnY - 48 + 80 + 32, null); // Toad
				}
				
				if(koopa) {
					g.drawImage(Main.cachedEntityImages[63][0 + Math.min(((bannerScroll + 20) % 30) / 15, 1)], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 20), y + grnY - 48 + 80 + 16, null); // Koopa
				}
				
				if(kurimushi) {
					// % 28 / 7 gives 0 to 3, so frames 6 to 9 are used.
					g.drawImage(Main.cachedEntityImages[22][6 + ((bannerScroll + 8) % 28) / 7], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 40), y + grnY - 48 + 80 + 16, null); // Kuri
				}


				break;
			case 1:
				// "New game"
				if(bannerScroll > 232704) {
					//Prevent integer overflow
					bannerScroll = 0;
				}
				// Here the layers move at 2x and 4x, faster than on the Play banner.
				Background.drawLoopingBackground(Main.backgroundImages[50][0], bannerScroll * 2, y + winY,
						909, 0, g);
				Background.drawLoopingBackground(Main.backgroundImages[52][0], bannerScroll * 4, y + grnY - 20,
						512, 0, g);
				g.drawImage(Main.player_intro[bannerScroll % 4], (int)(Main.ratioW*100.0) + ((width / 2) - 24), y + grnY - 20, null); // Mario

				break;
			case 3:
				// "How to Play"
				g.setClip(x + 10, y + 190 + (Main.language ? 0 : 20), width - 20, height - 100); //Make it so that the steps don't come out at the top or bottom
				if(bannerScroll > 600) {
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[55][0], (int)(bannerScroll * 0.5), y + winY - 50, 300,
						0, g);
				break;
			case 4:
				// "Leaderboard"
				g.setClip(x + 10, y + 50, width - 20, height - 60); //Make it so that the steps don't come out at the top or bottom
				if(bannerScroll > 600) {
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[54][0], (int)(bannerScroll * 0.5), y + winY - 70, 300,
						0, g);
				
				break;
			}
		} else {
			switch (pauseMenuSelectedItem) {
			case 0:
				//Draw previous game screen
				
				//Get the stats for this save slot
				boolean[] stats = Utils.getCurrentSaveSlotStats();
				boolean jelli = stats[0];
				boolean toad = stats[1];
				boolean luigi = stats[2];
				boolean zappit = stats[3];
				boolean koopa = stats[4];
				boolean kurimushi = stats[5];
				
				
				if(bannerScroll > 232704) {
					//Prevent integer overflow
					bannerScroll = 0;
				}
				
				// Background
				Background.drawLoopingBackground(Main.backgroundImages[50][0], (int)(bannerScroll * 0.5), y + winY,
						909, 0, g);
				
				
				if(zappit) {
					//Draw zappit in the background
					//Make zappit glide around slightly
					int yoff = (int) Math.abs(Math.sin((bannerScroll % 120 / 60.0) * Math.PI * 2) * 45);
					g.drawImage(Main.cachedEntityImages[56][(bannerScroll % 30) < 15 ? 4 : 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 + 30), y + grnY - 48 + 80 - yoff - 10, null);
				}

				Background.drawLoopingBackground(Main.backgroundImages[51][0], bannerScroll, y + grnY, 512,
						0, g);
				
				g.drawImage(Main.playerFrames[1 + (bannerScroll % 15 / 5)], (int)(Main.ratioW*100.0) + ((width / 2) - 24), y + grnY - 48 + 80, null); // Mario

				if(jelli) {
		            //If we've got Jelli, show her
					g.drawImage(Utils.flipHorizontal(Main.cachedEntityImages[66][Math.min(bannerScroll % 60 / 30, 1)]), (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 50), y + grnY - 48 + 80 - 30 + (int) (Math.sin(bannerScroll % 60 / 60.0 * Math.PI * 2) * 4), null); // Jelli
				}
				
				if(luigi) {
					g.drawImage(Main.cachedEffectImages[80][0 + ((bannerScroll + 3) % 15) / 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 60), y + grnY - 48 + 80 + 32, null); //Luigi
				}
				
				if(toad) {
					g.drawImage(Main.cachedEffectImages[80][3 + ((bannerScroll + 9) % 15) / 5], (int)(Main.ratioW*100.0) + ((width / 2) - 24 + 48), y + grnY - 48 + 80 + 32, null); // Toad
				}
				
				if(koopa) {
					g.drawImage(Main.cachedEntityImages[63][0 + Math.min(((bannerScroll + 20) % 30) / 15, 1)], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 20), y + grnY - 48 + 80 + 16, null); // Koopa
				}
				
				if(kurimushi) {
					g.drawImage(Main.cachedEntityImages[22][6 + ((bannerScroll + 8) % 28) / 7], (int)(Main.ratioW*100.0) + ((width / 2) - 24 - 40), y + grnY - 48 + 80 + 16, null); // Kuri
				}


				break;
				
			// Nothing is drawn for this entry, but the clip is still restored.
			case 1:
				break;
			case 2:
				//Shop
				if(bannerScroll > 600) {
					//Prevent integer overflow
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[53][0], (int)(bannerScroll * 0.5), y + winY, 300,
						0, g);
				break;
			case 3:
				//How to play
				g.setClip(x + 10, y + 190 + (Main.language ? 0 : 20), width - 20, height - 100); //Make it so that the steps don't come out at the top or bottom
				if(bannerScroll > 600) {
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[55][0], (int)(bannerScroll * 0.5), y + winY - 50, 300,
						0, g);
				break;
			case 4:
				//Leaderboard
				g.setClip(x + 10, y + 50, width - 20, height - 60); //Make it so that the steps don't come out at the top or bottom
				if(bannerScroll > 600) {
					bannerScroll = 0;
				}
				drawLoopingBackground(Main.backgroundImages[54][0], (int)(bannerScroll * 0.5), y + winY - 70, 300,
						0, g);
				
				break;
			}

		}
		g.setClip(s);
	}


	/**
	 * Draws four copies of the image spaced looplength apart, starting at -x % looplength. For x
	 * >= 0 Java's remainder is in (-looplength, 0], so the first copy starts at or left of 0. With
	 * x=1000 and looplength=300 the copies land at -100, 200, 500 and 800. A negative x gives a
	 * positive start and leaves a gap at the left edge, and a looplength of 0 throws
	 * ArithmeticException.
	 */
	protected static void drawLoopingBackground(BufferedImage b, int x, int y, int looplength, int offsetx,
			Graphics2D g) {
		x += offsetx;
		g.drawImage(b, -x % looplength, y, null);
		g.drawImage(b, (-x % looplength) + looplength, y, null);
		g.drawImage(b, (-x % looplength) + looplength * 2, y, null);
		g.drawImage(b, (-x % looplength) + looplength * 3, y, null);
	}

}
