import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import kuusisto.tinysound.Sound;

/**Displays Cap'n text on stage!*/

public class CapManText {
	static ArrayList<CapManText> storedMessages = new ArrayList<CapManText>();
	
	String message;
	private int postDelay = 120;
	
	int pauseTimer = 0;
	int characterMarker = 0;
	int currentFont = 0;
	/**
	 * These statics belong to the shared window and portrait, not to any single message.
	 */
	static int fadeIn = 0;
	static int windowGrow = 0;
	static int cappyAnimX = 0;
	static int cappyAnimY = 0;
	static int cappyPose = 0;
	static int cappyBlink = 0;
	static int cappyBlinkTimer = 0;
	static boolean updateFrame = true;
	
	static BufferedImage lag;
	Sound sound;
	int newStartIndex = 0;
	
	CapManText(String message) {
		this.message = message;
		// The pose is static, so the most recently built message sets it for everyone.
		cappyPose = 0;
	}
	
	CapManText(String message, int postDelay) {
		this.message = message;
		// The delay is halved because the counters only advance on every other draw (see
		// updateFrame).
		this.postDelay =  postDelay/2;
		cappyPose = 0;
	}
	
	CapManText(String message, int postDelay, Sound s) {
		this.message = message;
		this.postDelay =  postDelay/2;
		this.sound = s;
		cappyPose = 0;
	}
	
	CapManText setPose(int pose) {
		cappyPose = pose;
		return this;
	}

	static void addText(String message) {
		storedMessages.add(new CapManText(message));
	}
	
	static void addText(String message, int postDelay) {
		storedMessages.add(new CapManText(message, postDelay));
	}
	
	static void addText(String message, int postDelay, Sound s) {
		storedMessages.add(new CapManText(message, postDelay, s));
	}
	
	static void addText(String message, int postDelay, int pose) {
		storedMessages.add(new CapManText(message, postDelay).setPose(pose));
	}
	
	static void addText(String message, int postDelay, int pose, Sound s) {
		storedMessages.add(new CapManText(message, postDelay, s).setPose(pose));
	}

	void drawCapText(Graphics2D g) {
		//Set the initial position.
		int x = (int) ((Main.windowWidth*0.2) + 80 - 16);
		int maxx = (int) ((Main.windowWidth*0.8) - 80 + 16);
		int y = 110;
		int lines = 0;
		
		//Draw the message up to the character marker.
		currentFont = 0;
		for (int i = 0; i < characterMarker; i++) {
			char next = message.charAt(i);
			boolean operationStep = false;
			
			//Look for operations in the text.
			if (next == ';' && i + 3 <= message.length()) {
				//Check for a pause command as the next two characters.
				if (message.substring(i, i + 3).matches(";[0-9][0-9]")) {
					//Read in the pause amount.
					if (characterMarker == (i + 1)) {
						// The pause is read only once, on the step that reveals the digits. The
						// marker then jumps past them, so ";30" adds 15 ticks, which is 30 draws.
						pauseTimer += (Integer.parseInt(message.substring(i + 1, i + 3)))/2;
						characterMarker += 2;
					}
					// When the message starts with a command, the first visible letter is at index
					// 3 and must start the first line.
					if (i == 0) newStartIndex = 3;
					i += 2;
	
					
					operationStep = true;
				}
				//Check for a change character style command next two characters
				else if (message.substring(i, i + 3).matches(";c[0-9]")) {
					// The style applies from here on and is reset to 0 on every draw.
					currentFont = Integer.parseInt(message.substring(i+2, i + 3));
					//Skip past the command.
					if (characterMarker == (i + 1)) {
						characterMarker += 2;
					}
					if (i == 0) newStartIndex = 3;
					i += 2;
	
					
					operationStep = true;
				}
			}
			
			//Set the current font.
			Text.setFont(currentFont);
			
			//If no operation, continue
				//If at the beginning of the text, set the pos
				if (!operationStep) {
					if (i == newStartIndex) {
						Text.newText(Character.toString(message.charAt(i)), x, y);
				}
				//Otherwise, go to the next letter.
				else if (Text.getLastX() + 8 > maxx || (message.charAt(i-1) == ' ' && Text.getLastX() > maxx - 80)) {
					// Wrap when the next glyph would pass maxx, or after a space within 80 px of
					// the edge.
					lines++;
					Text.newText(Character.toString(message.charAt(i)), x, y + (lines * (Main.language ? 8 : 9)));
				} else {
					Text.newText(Character.toString(message.charAt(i)));
				}}
				
			
		}
		
		// Counters advance on alternate calls only, which halves the reveal speed.
		if (updateFrame) {
			//Count down the pause timer if it is running.
			if (pauseTimer > 0) {
				pauseTimer--;
			}
			//Otherwise, if the text isn't finished, update the characterMarker.
			else if (characterMarker < message.length()) {
				// The sound plays once, as the first character appears.
				if (characterMarker == 0 && sound != null) SoundManager.playSound(sound);
				characterMarker++;
			}
			//If finished, countdown the postDelay.
			else if (postDelay > 0) {
				postDelay--;
			}
		}
		updateFrame = !updateFrame;
		Text.setFont(0);
	}

	/**Returns true if there are currently no texts to show.*/
	static boolean noText() {
		return storedMessages.isEmpty();
	}
	
	/**Removes the Cap'n Text.*/
	static void clearTexts() {
		storedMessages.clear();
	}
	
	/**Draws all of the cap texts.*/
	static void drawAllCapText(Graphics2D g) {
		// This draws only while no SceneText is showing. Otherwise fadeIn keeps dropping and is
		// clamped back when the window reappears.
		if (storedMessages.size() > 0 && SceneText.storedMessages.size() <= 0) {
			windowGrow++;
			if (windowGrow > 120) {
				windowGrow = 0;
			}
			cappyAnimX++;
			if (cappyAnimX > 80) {
				cappyAnimX = 0;
			}
			cappyAnimY++;
			if (cappyAnimY > 110) {
				cappyAnimY = 0;
			}
			cappyBlink++;
			// The blink threshold is rerolled each frame, between 300 and 420.
			if (cappyBlink > Utils.randomNum(300, 420)) {
				cappyBlink = 0;
				cappyBlinkTimer = 6;
			}
			if (fadeIn > 10) {
				fadeIn = 10;
			}
			if (fadeIn < 0) {
				fadeIn = 0;
			}
			
			if (cappyBlinkTimer > 0) {
				cappyBlinkTimer--;
			}
			
			// The width changes by twice the left shift, keeping the window centred. The height
			// does the same with 4 and 2.
			int stX = (int) ((Main.windowWidth*0.2) - Math.sin( (2 * Math.PI) * (windowGrow / 120.0)) * 3);
			int stY = (int) (100 - Math.sin( (2 * Math.PI) * (windowGrow / 120.0)) * 2);
			int wX = (int) ((Main.windowWidth*0.6) + Math.sin( (2 * Math.PI) * (windowGrow / 120.0)) * 6);
			int wY = (int) (70 + Math.sin( (2 * Math.PI) * (windowGrow / 120.0)) * 4);
			
			g.setColor(Color.LIGHT_GRAY);
			// Opacity peaks at 0.8 when fadeIn reaches 10.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f * ((float)fadeIn/10f)));
			g.fillRoundRect(stX, stY, wX, wY, 35, 35);//Message window background.
			
			lag = new BufferedImage(wX, wY, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = lag.createGraphics();
			g2.setColor(Color.LIGHT_GRAY);
			g2.fillRoundRect(0, 0, wX, wY, 35, 35);//Larger offscreen message window.

			// SRC_IN clips the portrait to the rounded window shape.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 1.0f));
			int cx = (int) (-14 + Math.sin( ((2 * Math.PI) * (cappyAnimX / 80.0)) + ((2*Math.PI)*0.375)) * 2);//animation for cappy
			int cy = (int) (-4 + Math.sin( (2 * Math.PI) * (cappyAnimY / 110.0)) * 2);
			int index = 0;
			// Pose 2 uses frame 1, pose 1 uses frame 3, and any other pose uses frame 0. For poses
			// 0 and 2 a blink runs through frames 1, 2, 2, 1, 1.
			if (cappyPose == 2) {
				index = 1;
			}
			if (cappyPose == 1) {
				index = 3;
			}
			if (cappyPose == 0 || cappyPose == 2) {
				if (cappyBlinkTimer > 0) {
					index = 1;
				}
				if (cappyBlinkTimer > 2) {
					index = 2;
				}
				if (cappyBlinkTimer > 4) {
					index = 1;
				}
			}
			g2.drawImage(Main.cappytext[index], cx, cy, null);
			
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 1.0f));
			// Everything right of the portrait is erased so only the portrait shows.
			g2.fillRect(cx + 65, 0, wX, 300);
			
			g2.dispose();

			g.drawImage(lag, stX, stY, null);
			
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
			
			//Draw the texts. (and keep one in the buffer)
			if (storedMessages.size() > 1) {
					//Fade on entrance (for first message).
						storedMessages.get(0).drawCapText(g);
						// With more messages queued, the first leaves without fading. Only the
						// last one fades out.
						if (storedMessages.get(0).postDelay <= 0) {
							storedMessages.remove(0);
						}
						fadeIn++;
						if (fadeIn > 10) {
							fadeIn = 10;
						}
			} else if (storedMessages.size() == 1) {
				//Fade out on exit (for the last message).
						storedMessages.get(0).drawCapText(g);
						Text.setFont(0);
						if (storedMessages.get(0).postDelay <= 0) {
							fadeIn--;
							if (fadeIn <= 0) {
								storedMessages.remove(0);
							}
						} else {
							fadeIn++;
							if (fadeIn > 10) {
								fadeIn = 10;
							}
						}
			}

			
			
		} else {
			fadeIn--;
		}
	}
}
