import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

// An entity in the world, with the drawing logic that renders it and its message bubbles.
public class Entity {

	protected double x = 0;
	protected double y = 0;
	protected double[] ai = new double[10];
	protected int type;
	protected int hitboxoffsetx = 0;
	protected int hitboxoffsety = 0;
	protected int hitboxwidth;

	protected int currentFrame = 0;
	protected int width;
	protected int height;
	protected boolean dir = true;
	protected boolean drawEntity = true;
	protected int dx = 0;
	protected int dy = 0;
	double angle = 0;
	String passiveMessageStored;
	int passiveMessageAnim = 0;
	int passiveMessageDisplayCounter = 0;
	int ableToTalkAnim = 0;
	int ableToTalkFade = 0;
	boolean ableToTalkOld = false;
	int npcdialogue = -1;

	/**
	 * Tile type 37 always blocks; any other tile blocks only while its rect is active, except type
	 * 15.
	 */
	private boolean blockParakoopas(Tile t) {
		if (t.type == 37) {
			return true;
		}
		if (t.rectActive && t.type != 15) {
			return true;
		}
		return false;
	}

	/**
	 * Converts world position to screen by subtracting the camera offset (Main.scrx, scry). Types
	 * 11, 51, 52, 56 and the 35/36/43 group return early, so they never show a message or talk
	 * bubble.
	 */
	protected void drawEntity(Graphics2D g) {
		if (!drawEntity) {
			return;
		}
		if (type == 11) {
			Utils.drawRotatedFireball(ai[5], (int) (x - Main.scrx) - hitboxoffsetx, (int) (y - Main.scry) - hitboxoffsety, g);
			return;
		}
		if (type == 52) {
			Utils.drawRotatedImage(Main.cachedEntityImages[type][currentFrame], angle, (int) (x - Main.scrx) - hitboxoffsetx, (int) (y - Main.scry) - hitboxoffsety, 12, -12, g);
			return;
		}
		if (type == 35 || type == 36 || type == 43) {
			Utils.drawRotatedFireball(angle, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, g);
			return;
		}
		if (type == 32 && ai[2] > 0) {
			if (ai[5] > 0) {
				// Alternates between frames 2 and 3 every 15 ticks of ai[1], drawn ai[2] pixels
				// above the body.
				g.drawImage(Main.cachedEntityImages[28][2 + (ai[1] % 30 > 15 ? 0 : 1)], (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry - hitboxoffsety + dy - ai[2]), null);
			} else {
				g.drawImage(Main.cachedEntityImages[33][0], (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry - hitboxoffsety + dy - ai[2]), null);
			}
		}
		// Overlay shows for the second half of each 30-tick cycle of ai[0], giving a blink.
		if ((type == 17 || type == 18) && ai[0] % 30 > 15 && ai[1] == 1) {
			g.drawImage(Main.cachedEntityImages[19][0], (int) (x - Main.scrx) - hitboxoffsetx + dx + (dir ? -8 : 8), (int) (y - Main.scry) - hitboxoffsety + dy - 8, null);
		}
		if (type == 46 && ai[0] % 30 > 15 && ai[1] == 1) {
			g.drawImage(Main.cachedEntityImages[47][0], (int) (x - Main.scrx) - hitboxoffsetx + dx + (dir ? -8 : 8), (int) (y - Main.scry) - hitboxoffsety + dy - 8, null);
		}
		
		if (type == 63) {
			// In state 5 the sprite fades with ai[0]: 150 gives 0.5, 180 gives 1. AlphaComposite
			// rejects alpha above 1, so ai[0] must not pass 180 here.
			float alpha = 1.0f;
			if (ai[1] == 5) {
				if (ai[0] > 120) {
					alpha = (float) ((ai[0] - 120) / 60);
				} else {
					alpha = 0;
				}
			}
			// This composite stays set through the main draw and is reset to opaque after it.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		}
		if (type == 63 && ai[0] % 20 > 10 && (ai[1] == 1 || ai[1] == 3)) {
			g.drawImage(Main.cachedEntityImages[64][0], (int) (x - Main.scrx) - hitboxoffsetx + dx + (dir ? 0 : 8), (int) (y - Main.scry) - hitboxoffsety + dy - 8, null);
		}
		BufferedImage img = dir ? Main.cachedEntityImages[type][currentFrame] : Utils.flipHorizontal(Main.cachedEntityImages[type][currentFrame]);
		if (type == 55 && ai[8] == 1) {
			// Flip sense is the reverse of the normal sprite, so this image faces opposite to
			// !dir.
			img = !dir ? Main.cachedEntityImages[38][0] : Utils.flipHorizontal(Main.cachedEntityImages[38][0]);
		}
		if (type == 9) {
			img = (dir ? Main.cachedEntityImages[type][currentFrame] : Utils.flipVertical(Main.cachedEntityImages[type][currentFrame]));
		}
		if (type == 26) {
			img = (ai[1] == 0 ? img : Utils.flipVertical(img));
		}
		if (type == 37 || type == 45) {
			img = (ai[7] == 0 ? img : Utils.flipVertical(img));
		}
		if (type == 51) {
			img = Utils.flipHorizontal(img);
			if (angle != 0) {
				if (ai[1] == 5 || ai[1] == 6) {
					Utils.drawRotatedImage(img, angle, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -80, g);
				} else {
					Utils.drawRotatedImage(img, angle, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -img.getHeight() / 2, g);
				}
			} else {
				// Stretches by ai[6] on each side and grows upward by 2*ai[7], keeping the bottom
				// edge fixed.
				g.drawImage(img, (int) (x - Main.scrx - hitboxoffsetx + dx - ai[6]), (int) (y - Main.scry - hitboxoffsety + dy - ai[7] * 2), (int) (100 + ai[6] * 2), (int) (100 + ai[7] * 2), null);
				// -1 marks a frame with no crown; the crown x is mirrored across the 80-pixel
				// sprite when dir is true.
				if (EffectID.GOOMBEETLE_QUEEN_CROWN_POSITION[currentFrame][0] != -1) {
					g.drawImage(Main.cachedEffectImages[67][0], (int) (x - Main.scrx - hitboxoffsetx + dx - ai[6] + (dir ? 80 - EffectID.GOOMBEETLE_QUEEN_CROWN_POSITION[currentFrame][0] : EffectID.GOOMBEETLE_QUEEN_CROWN_POSITION[currentFrame][0])), (int) (y - Main.scry - hitboxoffsety + dy - ai[7] * 2 + EffectID.GOOMBEETLE_QUEEN_CROWN_POSITION[currentFrame][1]), null);
				}
			}
			return;
		}
		if (type == 56) {
			g.drawImage(img, (int) (x - Main.scrx - hitboxoffsetx + dx - ai[10]), (int) (y - Main.scry - hitboxoffsety + dy - ai[11] * 2 + (-ai[11]) * (1 - ((height - ai[11]) / height))), (int) (width + (ai[10]) * 2), (int) (height + (ai[11]) * 2), null);
			return;
		}
		if (type == 38 && ai[0] != 0) {
			// ai[0] of 0 means no overlay; 1 selects hackImages[0].
			g.drawImage(Main.hackImages[(int) ai[0] - 1], (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy - 16, null);
		}
		if (type == 57 && ai[1] == 1) {
			// Trail copies go oldest and faintest first; the last composite, 0.75, also applies to
			// the main sprite drawn below.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
			if (angle != 0) {
				Utils.drawRotatedImage(img, angle, (int) (ai[6] - Main.scrx) - hitboxoffsetx + dx, (int) (ai[7] - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -img.getHeight() / 2, g);
			} else {
				g.drawImage(img, (int) (ai[6] - Main.scrx) - hitboxoffsetx + dx, (int) (ai[7] - Main.scry) - hitboxoffsety + dy, null);
			}
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			if (angle != 0) {
				Utils.drawRotatedImage(img, angle, (int) (ai[4] - Main.scrx) - hitboxoffsetx + dx, (int) (ai[5] - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -img.getHeight() / 2, g);
			} else {
				g.drawImage(img, (int) (ai[4] - Main.scrx) - hitboxoffsetx + dx, (int) (ai[5] - Main.scry) - hitboxoffsety + dy, null);
			}
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f));
			if (angle != 0) {
				Utils.drawRotatedImage(img, angle, (int) (ai[2] - Main.scrx) - hitboxoffsetx + dx, (int) (ai[3] - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -img.getHeight() / 2, g);
			} else {
				g.drawImage(img, (int) (ai[2] - Main.scrx) - hitboxoffsetx + dx, (int) (ai[3] - Main.scry) - hitboxoffsety + dy, null);
			}
		}
		if (angle != 0) {
			Utils.drawRotatedImage(img, angle, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -img.getHeight() / 2, g);
		} else {
			g.drawImage(img, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, null);
		}
		// Restores full opacity so later drawing on this Graphics2D is not faded.
		if ((type == 57 && ai[1] == 1) || type == 63) {
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
		}
		if (passiveMessageDisplayCounter > 0) {
			int boundary = 8;
			String sanitizeMsg = "";
			int curlines = 0;
			// wrap the message at a space roughly every 30 characters
			for (int i = 0; i < passiveMessageStored.length(); i++) {
				char next = passiveMessageStored.charAt(i);
				// Breaks at the first space past each 30-character mark, replacing that space with
				// the "/n" token; a space at index 31 ends line one, and the next break needs
				// index above 60.
				if (i != 0 && next == ' ' && i / 30d > curlines + 1) {
					curlines++;
					sanitizeMsg = sanitizeMsg.concat("/n");
				} else {
					sanitizeMsg = sanitizeMsg.concat(Character.toString(next));
				}
			}
			int widt = boundary * 2 + (int) (Text.getTextLength(sanitizeMsg) * (Main.language ? 8 : 8));
			// passiveMessageDisplayCounter of 60 gives full size, 30 half size. It must stay at or
			// below 60, as it also sets the text alpha.
			int heigh = (int) ((passiveMessageDisplayCounter / 60d) * (int) ((Text.getTextLines(sanitizeMsg) * (Main.language ? 8 : 9))));
			int boxwidt = (int) ((passiveMessageDisplayCounter / 60d) * widt);
			// One wobble cycle per 120 ticks of passiveMessageAnim; the box grows while its corner
			// shifts the other way.
			int stX = (int) (-Math.sin(2 * Math.PI * (passiveMessageAnim / 120d)) * 3);
			int stY = (int) (-Math.sin(2 * Math.PI * (passiveMessageAnim / 120d)) * 2);
			int wX = (int) (boxwidt + Math.sin(2 * Math.PI * (passiveMessageAnim / 120d)) * 6);
			int wY = (int) (heigh + boundary * 2 + Math.sin(2 * Math.PI * (passiveMessageAnim / 120d)) * 4);
			// Each wrapped line raises the bubble by one line height so it stays above the entity.
			int offsetY = 38 + curlines * (Main.language ? 8 : 9);
			g.setColor(Color.BLACK);
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
			Polygon arrow = new Polygon();
			// Triangle pointing down from the box bottom, centred on the hitbox, half-width 8
			// scaled by the display counter.
			arrow.addPoint((int) (x - Main.scrx) + dx + hitboxwidth / 2 - ((int) (8 * (passiveMessageDisplayCounter / 60d))), (int) (y - Main.scry) - hitboxoffsety + dy - offsetY + stY + wY);
			arrow.addPoint((int) (x - Main.scrx) + dx + hitboxwidth / 2 + ((int) (8 * (passiveMessageDisplayCounter / 60d))), (int) (y - Main.scry) - hitboxoffsety + dy - offsetY + stY + wY);
			arrow.addPoint((int) (x - Main.scrx) + dx + hitboxwidth / 2, (int) (y - Main.scry) - hitboxoffsety + dy - offsetY + stY + wY + 8);
			g.fill(arrow);
			g.fillRoundRect((int) (x - Main.scrx) + dx + stX - boxwidt / 2 + hitboxwidth / 2, (int) (y - Main.scry) - hitboxoffsety + dy - offsetY + stY, wX, wY, 35, 35);
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, passiveMessageDisplayCounter / 60f));
			Text.newText(sanitizeMsg, (int) ((boundary + (x - Main.scrx) + dx) - boxwidt / 2 + hitboxwidth / 2), (int) ((boundary + (y - Main.scry) - hitboxoffsety + dy - offsetY)), passiveMessageDisplayCounter / 60d);
			Text.drawTexts(g);
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
		} else if (npcdialogue != -1) {
			Utils.drawTalkBubble(g, (int) (x - Main.scrx) + dx + hitboxwidth / 2, (int) (y - Main.scry) - hitboxoffsety + dy - 4, ableToTalkAnim, ableToTalkFade, ableToTalkOld);
		}
	}

}
