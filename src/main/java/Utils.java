/*
 * Static helpers shared by the game loop, with no state of their own: they read and write static
 * fields of Main, Player, SoundManager and other classes, so those must be loaded first (the world
 * array, cached images, sound arrays, entity list). Tile queries turn a pixel position into an
 * index of the flat Main.world array through cC, then read it through getTile, isTileActive or
 * isTileSolid, which answer null or false for empty or out-of-range cells. getTilesCloseTo,
 * getTilesOnScreenEfficient, the furniture and challenge methods, bombPosition and POW all build
 * on that path. Image helpers slice sprite strips into cached frame arrays and flip, rotate and
 * heat-warp images; three of the four caching methods then drop the strips they read. Sound
 * helpers pick a random variant or a material-specific clip, and the text helpers fill localized
 * names, tips and dialogue queues, choosing English or Japanese by Main.language and substituting
 * the current key bindings.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.DataBufferInt;
import java.awt.image.Kernel;
import java.awt.image.MemoryImageSource;
import java.util.ArrayList;

import kuusisto.tinysound.Sound;
/**
 * All members are static, so the class acts as a namespace of helpers reached through the class
 * name.
 */
public class Utils {

	/**
	 * Linear membership test of i in an id group such as TileID.blockWalls or
	 * EntityID.nonKillables; duplicates do no harm and an empty array gives false.
	 */
	static boolean checkGroup(int[] T, int i) {
		for(int j=0;j<T.length;j++) {
			if (T[j] == i) {
				return true;
			}
		}
		return false;
	}
	/**
	 * worldWidth-(worldWidth-worldHeight) reduces to worldHeight, so the index is
	 * (x/16)*worldHeight + y/16: the array is stored column by column, each column worldHeight
	 * tiles tall. With worldHeight 100, x=35 and y=50 give 2*100+3 = 203. Integer division
	 * truncates toward zero, so any x or y from -15 to 15 lands in column or row 0. The result is
	 * not range-checked, which is why callers go through getTile or test it against
	 * worldWidth*worldHeight.
	 */
	static int cC(int x, int y) {
		double j = (x/16)*(Main.worldWidth-(Main.worldWidth-Main.worldHeight))+(y/16);
		return (int) j;
	}
	/**
	 * Same column-major mapping as cC(x, y) but for a world of wldw by wldh tiles given by the
	 * caller; the width cancels out again, so only wldh affects the index.
	 */
	static int cC(int x, int y, int wldw, int wldh) {
		double j = (x/16)*(wldw-(wldw-wldh))+(y/16);
		return (int) j;
	}
	/**
	 * Column-major index for a fixed grid 40 tiles tall, independent of Main's world size: (32,
	 * 16) gives 2*40+1 = 81.
	 */
	static int cCM(int x, int y) {
		double j = (x/16)*40+(y/16);
		return (int) j;
	}
	/**
	 * Tests the tile's top-left corner against the visible area in world pixels (scroll offset
	 * plus window size). The 16-pixel allowance on the left and top keeps tiles that poke in from
	 * those edges, while the right and bottom limits are exclusive.
	 */
	static boolean tileOnScreen(Tile t) {
		if (t.bx >= Main.scrx-16 && t.by >= Main.scry-16 && t.bx < Main.scrx + Main.windowWidth && t.by < Main.scry + Main.windowHeight) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Like tileOnScreen(Tile) but widened by ex pixels on every side, with the extra 16 kept only
	 * on the left; with ex 0 the top limit is 16 pixels tighter than in the one-argument form.
	 */
	static boolean tileOnScreen(Tile t, int ex) {
		if (t.bx >= Main.scrx-16-ex && t.by >= Main.scry-ex && t.bx < Main.scrx + Main.windowWidth + ex && t.by < Main.scry + Main.windowHeight + ex) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Point test in world pixels: x from scrx inclusive to scrx+windowWidth exclusive, and
	 * likewise for y.
	 */
	static boolean onScreen(int x, int y) {
		if (x >= Main.scrx && y >= Main.scry && x < Main.scrx + Main.windowWidth && y < Main.scry + Main.windowHeight) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Widens the onScreen rectangle by ex pixels on each side; a negative ex shrinks it.
	 */
	static boolean onScreen(int x, int y, int ex) {
		if (x >= Main.scrx-ex && y >= Main.scry-ex && x < Main.scrx + Main.windowWidth+ex && y < Main.scry + Main.windowHeight+ex) {
			return true;
		}else {
			return false;
		}
	}
	static boolean onScreenBasic(int x, int y, int ex) {//screen-space check, ignores scrolling
		if (x >= 0-ex && y >= 0-ex && x < 0 + Main.windowWidth+ex && y < 0 + Main.windowHeight+ex) {
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Returns null both for an empty cell and for any index outside the array, negative ones
	 * included, so callers can pass cC results unchecked but must still test for null.
	 */
	static Tile getTile(int index) {
		try {
			Tile t = Main.world[index];
			return t;
		}catch(ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
	/**
	 * True only when the index is inside Main.world and the cell holds a tile; used in this class
	 * as the guard before chained getTile(...).field reads.
	 */
	static boolean isTileActive(int index) {
		try {
			Tile t = Main.world[index];
			if (t != null) {
				return true;
			} else {
				return false;
			}
		}catch(ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}
	/**
	 * Solidity comes from the tile's rectActive flag; empty or out-of-range cells count as not
	 * solid.
	 */
	static boolean isTileSolid(int index) {
		try {
			Tile t = Main.world[index];
			if (t == null) {
				return false;
			}
			return t.rectActive;
		}catch(ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}
	/**
	 * Cuts one frame out of a sprite sheet laid out in rows; type chooses frame size, grid stride
	 * and frames per row. Type 1 with index 30: column 30%26 = 4 and row 30/26 = 1, so the 8x8
	 * block at (32, 8). An unknown type returns null, and an index past the sheet makes
	 * getSubimage throw.
	 */
	static BufferedImage getFrame(int type, int index, BufferedImage src) {
		switch (type) {
		case 1: //8x8 frames, 26 per row
			return src.getSubimage((index%26)*8, (int)Math.floor(index/26)*8, 8, 8);
		case 2: //17x17 frames, 2 per row
			return src.getSubimage((index%2)*17, (int)Math.floor(index/2)*17, 17, 17);
		case 3: //48x48 frames on a 49px grid
			return src.getSubimage((index%16)*49, (int)Math.floor(index/16)*49, 48, 48);
		case 4: //16x16 frames on a 17px grid
			return src.getSubimage((index%16)*17, (int)Math.floor(index/16)*17, 16, 16);
		case 5: //24x24 frames on a 25px grid
			return src.getSubimage((index%9)*25, (int)Math.floor(index/9)*25, 24, 24);
		case 6: //8x9 frames
			// Columns step by 8 and rows by 9, matching the 8x9 frame size with no gap between
			// frames.
			return src.getSubimage((index%16)*8, (int)Math.floor(index/16)*9, 8, 9);
		case 7: //32x32 frames on a 33px grid
			return src.getSubimage((index%15)*33, (int)Math.floor(index/15)*33, 32, 32);
		case 8: //22x29 frames on a 23px grid
			return src.getSubimage((index%2)*23, (int)Math.floor(index/2)*23, 22, 29);
		}
		return null;
	}
	
	/**
	 * Both ends are inclusive because the scaled value is rounded: randomNum(0, 2) gives 0 for [0,
	 * 0.5), 1 for [0.5, 1.5) and 2 for [1.5, 2), so each end value comes up about half as often as
	 * an inner one. An array indexed with randomNum(0, n) needs at least n+1 entries.
	 */
	public static int randomNum(int lo, int hi) {
		return (int) (Math.round(Math.random() * (hi - lo)) + lo);
	}

	/**
	 * Uniform in [lo, hi); hi itself is not returned because Math.random stays below 1.
	 */
	public static double randomNum(double lo, double hi) {
		return (Math.random() * (hi - lo)) + lo;
	}
	
	/**
	 * Linear interpolation: alpha 0 gives point1, 1 gives point2, and values outside 0..1
	 * extrapolate.
	 */
	public static double lerp(double point1, double point2, double alpha) {
		return point1 + (point2 - point1) * alpha;
	}
	
	/**
	 * Smoothstep curve 3a^2 - 2a^3, flat at both ends: 0.25 maps to 0.15625, 0.5 to 0.5 and 1 to
	 * 1.
	 */
	public static double smoothLerp(double a) {
		return a * a * (3 - 2 * a);
	}
	
	/**
	 * Four parabolic arcs meeting at 1/2.75, 2/2.75 and 2.5/2.75. Each 'a -=' runs before the
	 * right-hand factor reads a, since Java evaluates left to right, so both factors use the
	 * shifted value. At a = 1 the last arc gives 7.5625*(0.125/2.75)^2 + 0.984375 = 0.015625 +
	 * 0.984375 = 1.
	 */
	public static double bounceLerpOld(double a) {
		if (a < 1 / 2.75f) {
	        return 7.5625 * a * a;
	    } else if (a < 2 / 2.75f) {
	        return 7.5625 * (a -= 1.5f / 2.75f) * a + 0.75;
	    } else if (a < 2.5f / 2.75f) {
	        return 7.5625 * (a -= 2.25f / 2.75f) * a + 0.9375;
	    } else {
	        return 7.5625 * (a -= 2.625f / 2.75f) * a + 0.984375;
	    }
	}
	/**
	 * The input is flipped first, so a = 1 - input. smoothC is 1 minus smoothstep of that, rising
	 * from 0 at input 0 to 1 at input 1, and it scales the oscillating factor sin((a - pi/2)^6).
	 * At input 0, smoothC is 0, so the result is 0.
	 */
	public static float bounceLerp(float a) {
		a = 1-a;
		float intensity = 6f;
		float smoothC = -a*a*(3-2*a)+1;
		float sinC = (float) Math.sin(Math.pow(a-Math.PI/2, intensity));
		return smoothC*sinC;
	}
	
	/**
	 * Rotates img by dir degrees around the pixel offset (centerx, centery) and draws it so the
	 * image's own origin lands on (x, y). It renders into a square scratch image large enough for
	 * any rotation: the diagonal plus twice the larger offset, doubled to cover both sides. An 8x8
	 * image with offset (4, -4) gives ceil(11.31) = 12, plus 8, so hypotenuse 20 and a 40x40
	 * scratch image. A new scratch image is built on every call.
	 */
	public static void drawRotatedImage(BufferedImage img, double dir, int x, int y, int centerx, int centery, Graphics g) {
		int hypotenuse = (int) Math.ceil(Math.sqrt(Math.pow(img.getWidth(),2)+Math.pow(img.getHeight(),2)));
		int center = Math.abs(centerx) > Math.abs(centery) ? Math.abs(centerx)*2 : Math.abs(centery)*2;
		hypotenuse += center;
		AffineTransform tx = new AffineTransform();
		// Moves the image origin to the centre of the scratch canvas, so the rotation can swing it
		// in any direction without clipping.
		tx.translate(hypotenuse, hypotenuse);
		double angle = Math.toRadians(dir);
		// rotate(angle, px, py) turns about that point in the already translated space; positive
		// dir turns clockwise on screen because y grows downward.
		tx.rotate(angle, centerx, -centery);//centery is negated here
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
		BufferedImage out = new BufferedImage(hypotenuse*2, hypotenuse*2, img.getType());
		out = op.filter(img, out);
		// Offsetting by -hypotenuse undoes the centring translation, so the canvas centre, where
		// the image origin sits, lands on (x, y).
		g.drawImage(out, -hypotenuse+x, -hypotenuse+y, null);
	}
	/**
	 * Mirrors left to right: scaling by -1 then translating by -width maps pixel x to width - x,
	 * keeping the result inside the canvas. filter with a null destination returns a new image and
	 * leaves the argument as it was.
	 */
	public static BufferedImage flipHorizontal(BufferedImage img) {
		AffineTransform tx = AffineTransform.getScaleInstance(-1, 1);
		tx.translate(-img.getWidth(null), 0);
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		img = op.filter(img, null);
		return img;
	}
	/**
	 * Same as flipHorizontal along the y axis: pixel y maps to height - y.
	 */
	public static BufferedImage flipVertical(BufferedImage img) {
		AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
		tx.translate(0, -img.getHeight(null));
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		img = op.filter(img, null);
		return img;
	}
	
	/**
	 * Plays one randomly chosen variant of a named sound; an id with no branch plays nothing. The
	 * ids with the voice prefix tested first, plus cappy_home, cappy_triplethrow and
	 * cappy_doublethrow, ignore x and y and place the sound at the player's or cap's position in
	 * screen pixels; every other id uses the caller's x and y.
	 */
	public static void playSoundWithVariation(String id, double x, double y) {
		// Any id with this prefix calls SoundManager.stopAllMarioVoice first, even when the id
		// matches no branch below.
		if (id.startsWith("mario_")) {
			SoundManager.stopAllMarioVoice();
		}
		if (id.equals("step_crate")) {
			// randomNum(0, n) is inclusive, so every array used in this method needs at least n+1
			// entries; step_crate uses indices 0 to 2.
			SoundManager.playSound(SoundManager.step_crate[randomNum(0,2)], x, y);
		}else if (id.equals("bird_fly")) {
			SoundManager.playSound(SoundManager.bird_fly[randomNum(0,6)], x, y);
		}else if (id.equals("bird")) {
			SoundManager.playSound(SoundManager.bird[randomNum(0,2)], x, y);
		}else if (id.equals("backflip")) {
			// Variants held in separate fields rather than an array are chosen with a switch over
			// randomNum(0, 2), whose middle value comes up about twice as often as each end.
			switch(randomNum(0,2)) {
			case 0:SoundManager.playSound(SoundManager.backflip1, x, y);break;
			case 1:SoundManager.playSound(SoundManager.backflip2, x, y);break;
			case 2:SoundManager.playSound(SoundManager.backflip3, x, y);break;
			}
		}else if (id.equals("bonecrack")) {
			switch(randomNum(0,2)) {
			case 0:SoundManager.playSound(SoundManager.bonecrack_1, x, y);break;
			case 1:SoundManager.playSound(SoundManager.bonecrack_2, x, y);break;
			case 2:SoundManager.playSound(SoundManager.bonecrack_3, x, y);break;
			}
		}else if (id.equals("bros_jump")) {
			// These use Main.rand.nextInt(3) instead of randomNum, and the default branch takes
			// every value other than 0 and 1.
			switch(Main.rand.nextInt(3)) {
			case 0: SoundManager.playSound(SoundManager.bros_jump1, x, y);break;
			case 1: SoundManager.playSound(SoundManager.bros_jump2, x, y);break;
			default:SoundManager.playSound(SoundManager.bros_jump3, x, y);break;
			}
		}else if (id.equals("bros_toss")) {
			switch(Main.rand.nextInt(3)) {
			case 0: SoundManager.playSound(SoundManager.bros_toss1, x, y);break;
			case 1: SoundManager.playSound(SoundManager.bros_toss2, x, y);break;
			default:SoundManager.playSound(SoundManager.bros_toss3, x, y);break;
			}
		}else if (id.equals("cratebreak")) {
			SoundManager.playSound(SoundManager.cratebreak[randomNum(0,2)], x, y);
		}else if (id.equals("cratedamage")) {
			SoundManager.playSound(SoundManager.cratedamage[randomNum(0,2)], x, y);
		}else if (id.equals("metalbust")) {
			SoundManager.playSound(SoundManager.metalbust[randomNum(0,3)], x, y);
		}else if (id.equals("checkpointbounce")) {
			SoundManager.playSound(SoundManager.checkpointbounce[randomNum(0,3)], x, y);
		}else if (id.equals("cappy_hack_reject")) {
			SoundManager.playSound(SoundManager.cappy_hack_reject[randomNum(0,3)], x, y);
		}else if (id.equals("step_stone")) {
			SoundManager.playSound(SoundManager.step_stone[randomNum(0,27)], x, y);
		}else if (id.equals("step_smooth_stone")) {
			SoundManager.playSound(SoundManager.step_smooth_stone[randomNum(0,23)], x, y);
		}else if (id.equals("step_carpet")) {
			SoundManager.playSound(SoundManager.step_carpet[randomNum(0,7)], x, y);
		}else if (id.equals("step_dirt")) {
			SoundManager.playSound(SoundManager.step_dirt[randomNum(0,7)], x, y);
		}else if (id.equals("step_grass")) {
			SoundManager.playSound(SoundManager.step_grass[randomNum(0,7)], x, y);
		}else if (id.equals("step_ice")) {
			SoundManager.playSound(SoundManager.step_ice[randomNum(0,7)], x, y);
		}else if (id.equals("step_metal")) {
			SoundManager.playSound(SoundManager.step_metal[randomNum(0,15)], x, y);
		}else if (id.equals("step_sand")) {
			SoundManager.playSound(SoundManager.step_sand[randomNum(0,8)], x, y);
		}else if (id.equals("step_snow")) {
			SoundManager.playSound(SoundManager.step_snow[randomNum(0,7)], x, y);
		}else if (id.equals("step_wood")) {
			SoundManager.playSound(SoundManager.step_wood[randomNum(0,7)], x, y);
		}else if (id.equals("step_liquid")) {
			SoundManager.playSound(SoundManager.step_liquid[randomNum(0,7)], x, y);
		}else if (id.equals("step_liquid_soak")) {
			SoundManager.playSound(SoundManager.step_liquid_soak[randomNum(0,7)], x, y);
		}else if (id.equals("mario_jump")) {
			// Position is the horizontal middle of the player's hitbox and 8 pixels below its top,
			// minus the scroll offset, which gives screen coordinates.
			SoundManager.playSound(SoundManager.mario_jump[randomNum(0,5)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_doublejump")) {
			SoundManager.playSound(SoundManager.mario_doublejump[randomNum(0,1)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_triplejump")) {
			SoundManager.playSound(SoundManager.mario_triplejump[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_doublelongjump")) {
			SoundManager.playSound(SoundManager.mario_doublelongjump[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_damage")) {
			SoundManager.playSound(SoundManager.mario_damage[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_dive")) {
			SoundManager.playSound(SoundManager.mario_dive[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_hipdropjump")) {
			SoundManager.playSound(SoundManager.mario_hipdropjump[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_roll")) {
			SoundManager.playSound(SoundManager.mario_roll[randomNum(0,5)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_crouch")) {
			SoundManager.playSound(SoundManager.mario_crouch[randomNum(0,1)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_throw")) {
			SoundManager.playSound(SoundManager.mario_throw[randomNum(0,3)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_pickup")) {
			SoundManager.playSound(SoundManager.mario_pickup[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("cappy_home")) {
			// Cap sounds use the cap's hitbox the same way: its horizontal middle and 8 pixels
			// below its top, relative to the scroll.
			SoundManager.playSound(SoundManager.cappy_home[randomNum(0,2)], (Player.cap_x+(Player.cap_hitbox.width/2)-Main.scrx), (Player.cap_y+8-Main.scry));
		}else if (id.equals("cappy_triplethrow")) {
			SoundManager.playSound(SoundManager.cappy_triplethrow[randomNum(0,2)], (Player.cap_x+(Player.cap_hitbox.width/2)-Main.scrx), (Player.cap_y+8-Main.scry));
		}else if (id.equals("cappy_doublethrow")) {
			SoundManager.playSound(SoundManager.cappy_doublethrow[randomNum(0,1)], (Player.cap_x+(Player.cap_hitbox.width/2)-Main.scrx), (Player.cap_y+8-Main.scry));
		}else if (id.equals("mario_regdeath")) {
			SoundManager.playSound(SoundManager.mario_regdeath[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_poisondeath")) {
			SoundManager.playSound(SoundManager.mario_poisondeath[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("mario_hardfall")) {
			SoundManager.playSound(SoundManager.mario_hardfall[randomNum(0,1)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}else if (id.equals("cloudin")) {
			SoundManager.playSound(SoundManager.cloudin[randomNum(0,1)], x, y);
		}else if (id.equals("mario_burn")) {
			SoundManager.playSound(SoundManager.mario_burn[randomNum(0,2)], (Player.x+(Player.hitbox.width/2)-Main.scrx), (Player.y+8-Main.scry));
		}
	}

	
	//Get a list of tiles close to a specific location, within the given number of rings of tiles around it (0 is only the tile itself, 4 is the furthest).
	public static Tile[] getTilesCloseTo(int x, int y, int range) {
		//CONSTRAIN THE NUMBER to be at most 4
		int frange = range;
		// Ranges above 4 are cut to 4; a negative range matches no size below and leaves a
		// zero-length array, so range must be at least 0.
		if (frange > 4) frange = 4;
		
		//declare the array:
		Tile[] worldsmall = new Tile[0];
		
		//Based on the filled range, generate the size for the list:
		switch (frange) {
		// Each ring adds a square band, so the array holds (2*range+1)^2 tiles: 1, 9, 25, 49 or
		// 81.
		case 0: worldsmall = new Tile[1]; break; //1
		case 1: worldsmall = new Tile[9]; break; //8
		case 2: worldsmall = new Tile[25]; break; //16
		case 3: worldsmall = new Tile[49]; break; //24
		case 4: worldsmall = new Tile[81]; break; //32
		case 5: worldsmall = new Tile[121]; break; //40
		}
		
		// Slots fill in order and a skipped cell leaves no gap, so trailing slots stay null when
		// cells fall outside the world; empty cells also come back null from getTile, so callers
		// must skip null entries.
		int i = 0; //Index of the next free slot in the list.

		// x / 16 is integer division before Math.round sees it, so tx is x truncated toward zero
		// to a multiple of 16: x = 37 gives tx = 32.
		int tx = (Math.round(x / 16) * 16); //This will be the x found by doing the division thing like this
		int ty = (Math.round(y / 16) * 16); //This will be the y. They should always be divisible by 16, so they can grab the middle.
		
		//Get the middle square BEFORE testing decrements and stuff. It will always be here.
		if (cC(tx, ty) >= 0 && cC(tx, ty) < Main.worldWidth * Main.worldHeight) {
			// Each cell is added only when its flat index lies in 0..worldWidth*worldHeight-1; the
			// test bounds the array index, so getTile never reaches its out-of-range catch here.
			worldsmall[i++] = getTile(cC(tx, ty));
		}
		
		//Get the immediate surroundings.
		if (frange >= 1) {
			// Ring 1 walks the 8 neighbours from +16,+16 to -16,-16; with cC's argument order the
			// first offset moves along x (columns) and the second along y (rows).
			if (cC(tx + 16, ty + 16) >= 0 && cC(tx + 16, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty + 16));
			}
			if (cC(tx + 0, ty + 16) >= 0 && cC(tx + 0, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 0, ty + 16));
			}
			if (cC(tx - 16, ty + 16) >= 0 && cC(tx - 16, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty + 16));
			}
			if (cC(tx + 16, ty + 0) >= 0 && cC(tx + 16, ty + 0) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty + 0));
			}
			if (cC(tx - 16, ty + 0) >= 0 && cC(tx - 16, ty + 0) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty + 0));
			}
			if (cC(tx + 16, ty - 16) >= 0 && cC(tx + 16, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty - 16));
			}
			if (cC(tx + 0, ty - 16) >= 0 && cC(tx + 0, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 0, ty - 16));
			}
			if (cC(tx - 16, ty - 16) >= 0 && cC(tx - 16, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty - 16));
			}
		}
		/*
				16,16  16, 0  16,-16
				00,16		 XX,XX 00,-16
				-16,16  -16,0 -16,-16
		*/
		if (frange >= 2) {
			// Ring 2 lists the 16 cells whose larger offset is 32: the full rows at y+32 and y-32
			// and the columns x+32 and x-32 between them, with no ring-1 cell repeated.
			if (cC(tx + 32, ty + 32) >= 0 && cC(tx + 32, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty + 32));
			}
			if (cC(tx + 16, ty + 32) >= 0 && cC(tx + 16, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty + 32));
			}
			if (cC(tx + 0, ty + 32) >= 0 && cC(tx + 0, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 0, ty + 32));
			}
			if (cC(tx - 16, ty + 32) >= 0 && cC(tx - 16, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty + 32));
			}
			if (cC(tx - 32, ty + 32) >= 0 && cC(tx - 32, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty + 32));
			}
			if (cC(tx + 32, ty + 16) >= 0 && cC(tx + 32, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty + 16));
			}
			if (cC(tx - 32, ty + 16) >= 0 && cC(tx - 32, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty + 16));
			}
			if (cC(tx + 32, ty + 0) >= 0 && cC(tx + 32, ty + 0) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty + 0));
			}
			if (cC(tx - 32, ty + 0) >= 0 && cC(tx - 32, ty + 0) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty + 0));
			}
			if (cC(tx + 32, ty - 16) >= 0 && cC(tx + 32, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty - 16));
			}
			if (cC(tx - 32, ty - 16) >= 0 && cC(tx - 32, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty - 16));
			}
			if (cC(tx + 32, ty - 32) >= 0 && cC(tx + 32, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty - 32));
			}
			if (cC(tx + 16, ty - 32) >= 0 && cC(tx + 16, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty - 32));
			}
			if (cC(tx + 0, ty - 32) >= 0 && cC(tx + 0, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 0, ty - 32));
			}
			if (cC(tx - 16, ty - 32) >= 0 && cC(tx - 16, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty - 32));
			}
			if (cC(tx - 32, ty - 32) >= 0 && cC(tx - 32, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty - 32));
			}
		}
		// Ring 3 adds the 24 cells at distance 48 in the same order: row y+48, then the paired
		// sides x±48 from y+32 down to y-32, then row y-48.
		if (frange >= 3) {
			if (cC(tx + 48, ty + 48) >= 0 && cC(tx + 48, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty + 48));
			}
			if (cC(tx + 32, ty + 48) >= 0 && cC(tx + 32, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty + 48));
			}
			if (cC(tx + 16, ty + 48) >= 0 && cC(tx + 16, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty + 48));
			}
			if (cC(tx + 0, ty + 48) >= 0 && cC(tx + 0, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 0, ty + 48));
			}
			if (cC(tx - 16, ty + 48) >= 0 && cC(tx - 16, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty + 48));
			}
			if (cC(tx - 32, ty + 48) >= 0 && cC(tx - 32, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty + 48));
			}
			if (cC(tx - 48, ty + 48) >= 0 && cC(tx - 48, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty + 48));
			}
			if (cC(tx + 48, ty + 32) >= 0 && cC(tx + 48, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty + 32));
			}
			if (cC(tx - 48, ty + 32) >= 0 && cC(tx - 48, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty + 32));
			}
			if (cC(tx + 48, ty + 16) >= 0 && cC(tx + 48, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty + 16));
			}
			if (cC(tx - 48, ty + 16) >= 0 && cC(tx - 48, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty + 16));
			}
			if (cC(tx + 48, ty + 0) >= 0 && cC(tx + 48, ty + 0) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty + 0));
			}
			if (cC(tx - 48, ty + 0) >= 0 && cC(tx - 48, ty + 0) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty + 0));
			}
			if (cC(tx + 48, ty - 16) >= 0 && cC(tx + 48, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty - 16));
			}
			if (cC(tx - 48, ty - 16) >= 0 && cC(tx - 48, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty - 16));
			}
			if (cC(tx + 48, ty - 32) >= 0 && cC(tx + 48, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty - 32));
			}
			if (cC(tx - 48, ty - 32) >= 0 && cC(tx - 48, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty - 32));
			}
			if (cC(tx + 48, ty - 48) >= 0 && cC(tx + 48, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty - 48));
			}
			if (cC(tx + 32, ty - 48) >= 0 && cC(tx + 32, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty - 48));
			}
			if (cC(tx + 16, ty - 48) >= 0 && cC(tx + 16, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty - 48));
			}
			if (cC(tx + 0, ty - 48) >= 0 && cC(tx + 0, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 0, ty - 48));
			}
			if (cC(tx - 16, ty - 48) >= 0 && cC(tx - 16, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty - 48));
			}
			if (cC(tx - 32, ty - 48) >= 0 && cC(tx - 32, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty - 48));
			}
			if (cC(tx - 48, ty - 48) >= 0 && cC(tx - 48, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty - 48));
			}
		}
		// Ring 4 adds the 32 cells at distance 64; when every cell is in range the array ends full
		// at 81 entries.
		if (frange >= 4) {
			if (cC(tx + 64, ty + 64) >= 0 && cC(tx + 64, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty + 64)); //1
			}
			if (cC(tx + 48, ty + 64) >= 0 && cC(tx + 48, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty + 64)); //2
			}
			if (cC(tx + 32, ty + 64) >= 0 && cC(tx + 32, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty + 64)); //3
			}
			if (cC(tx + 16, ty + 64) >= 0 && cC(tx + 16, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty + 64)); //4
			}
			if (cC(tx + 0, ty + 64) >= 0 && cC(tx + 0, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 0, ty + 64)); //5
			}
			if (cC(tx - 16, ty + 64) >= 0 && cC(tx - 16, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty + 64)); //6
			}
			if (cC(tx - 32, ty + 64) >= 0 && cC(tx - 32, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty + 64)); //7
			}
			if (cC(tx - 48, ty + 64) >= 0 && cC(tx - 48, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty + 64)); //8
			}
			if (cC(tx - 64, ty + 64) >= 0 && cC(tx - 64, ty + 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty + 64)); //9
			}
			if (cC(tx + 64, ty + 48) >= 0 && cC(tx + 64, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty + 48));
			}
			if (cC(tx - 64, ty + 48) >= 0 && cC(tx - 64, ty + 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty + 48));
			}
			if (cC(tx + 64, ty + 32) >= 0 && cC(tx + 64, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty + 32));
			}
			if (cC(tx - 64, ty + 32) >= 0 && cC(tx - 64, ty + 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty + 32));
			}
			if (cC(tx + 64, ty + 16) >= 0 && cC(tx + 64, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty + 16));
			}
			if (cC(tx - 64, ty + 16) >= 0 && cC(tx - 64, ty + 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty + 16));
			}
			if (cC(tx + 64, ty + 0) >= 0 && cC(tx + 64, ty + 0) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty + 0));
			}
			if (cC(tx - 64, ty + 0) >= 0 && cC(tx - 64, ty + 0) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty + 0));
			}
			if (cC(tx + 64, ty - 16) >= 0 && cC(tx + 64, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty - 16));
			}
			if (cC(tx - 64, ty - 16) >= 0 && cC(tx - 64, ty - 16) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty - 16));
			}
			if (cC(tx + 64, ty - 32) >= 0 && cC(tx + 64, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty - 32));
			}
			if (cC(tx - 64, ty - 32) >= 0 && cC(tx - 64, ty - 32) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty - 32));
			}
			if (cC(tx + 64, ty - 48) >= 0 && cC(tx + 64, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty - 48));
			}
			if (cC(tx - 64, ty - 48) >= 0 && cC(tx - 64, ty - 48) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty - 48));
			}
			if (cC(tx + 64, ty - 64) >= 0 && cC(tx + 64, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 64, ty - 64));
			}
			if (cC(tx + 48, ty - 64) >= 0 && cC(tx + 48, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 48, ty - 64));
			}
			if (cC(tx + 32, ty - 64) >= 0 && cC(tx + 32, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 32, ty - 64));
			}
			if (cC(tx + 16, ty - 64) >= 0 && cC(tx + 16, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 16, ty - 64));
			}
			if (cC(tx + 0, ty - 64) >= 0 && cC(tx + 0, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx + 0, ty - 64));
			}
			if (cC(tx - 16, ty - 64) >= 0 && cC(tx - 16, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 16, ty - 64));
			}
			if (cC(tx - 32, ty - 64) >= 0 && cC(tx - 32, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 32, ty - 64));
			}
			if (cC(tx - 48, ty - 64) >= 0 && cC(tx - 48, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 48, ty - 64));
			}
			if (cC(tx - 64, ty - 64) >= 0 && cC(tx - 64, ty - 64) < Main.worldWidth * Main.worldHeight) {
				worldsmall[i++] = getTile(cC(tx - 64, ty - 64));
			}
		}
		return worldsmall;
	}
	
	//This method accepts any kind of BufferedImage as an argument and converts it into an image compatible with the default screen configuration.
    public static BufferedImage toCompatibleImage(BufferedImage image) {
		//GraphicsConfiguration holds data about the GFX setup
	    GraphicsConfiguration gfx_config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	
	    // if image is already compatible, return it
	    if (image.getColorModel().equals(gfx_config.getColorModel())) {
	        // When the colour model already matches, the argument itself is returned, so callers
	        // may get back the same object they passed in.
	        return image;
	    }
	
	    // image is not optimized, so create a new image that is ..then return it
	    BufferedImage new_image = gfx_config.createCompatibleImage(
	            image.getWidth(), image.getHeight(), Transparency.TRANSLUCENT);
	
	    // get the graphics context of the new image to draw the old image on
	    Graphics2D g2d = (Graphics2D) new_image.getGraphics();
	    
	    //Draw the buffered image onto the graphics context.
	    g2d.drawImage(image, 0, 0, null);
	    g2d.dispose(); //Clear resources of graphics context after drawing.
	    
	    return new_image;
	}

	/**
	 * Collects the tiles to draw: every tile in the visible block of columns and rows, plus two
	 * kinds of extra tiles outside it. The block starts at the tile under the scroll offset,
	 * clamped at 0, and spans windowWidth/16+1 columns (one more when aspectRatio is not 0) and
	 * windowHeight/16+1 rows, cut at the world edges. With scrx = 100 and windowWidth 320 the
	 * columns run from 6 to 26. A fresh list is built on each call.
	 */
	public static ArrayList<Tile> getTilesOnScreenEfficient() {
		ArrayList<Tile> smallworld = new ArrayList<Tile>();
		// Figures out where to uppermost of the tiles that should be painted are.
		Point uppermost = new Point(0, 0);
		
		// Scroll positions of 0 or less leave the start at tile 0, so a view left of or above the
		// world still starts at its first column or row.
		if (Main.scrx > 0) uppermost.setLocation((int)(Main.scrx/16), uppermost.y);
		if (Main.scry > 0) uppermost.setLocation(uppermost.x, (int)(Main.scry/16));
		
		//Doesn't error when the screen has scrolled beyond the right or bottom of the level.
		if (Main.scrx > Main.worldWidth*16) return smallworld;
		// Together with the x test before it, a view scrolled wholly past the right or bottom edge
		// shows nothing, and the empty list is returned before any index is computed.
		if (Main.scry > Main.worldHeight*16) return smallworld;

		// And this thing gets a new small world with only those tiles in it
		// These tiles represent the tiles that can be seen on-screen.
		for (int i = uppermost.x; i < Main.worldWidth 
		&& i < uppermost.x + (Main.windowWidth/16) + 1 + ((Main.aspectRatio == 0) ? 0 : 1); i++) {
			for (int j = uppermost.y; j < Main.worldHeight 
			&& j < uppermost.y + (Main.windowHeight/16) + 1; j++) {
				// j is y
				Tile t = getTile(cC(i*16,j*16));
				if (t != null) {
					smallworld.add(t);
					// On the bottom visible row, a sloped tile also pulls in the wall tile
					// directly below it, which lies outside the block, so that tile is listed too.
					if (j == uppermost.y + (Main.windowHeight/16)
					&& t.slope != 0 
					&& isTileActive(cC(t.bx, t.by + 16)) 
					&& getTile(cC(t.bx, t.by + 16)).wall) {
						smallworld.add(getTile(cC(t.bx, t.by + 16)));
					}
				}
			}
			int bx = i*16;
			// A column whose top visible cell is a flat tile from TileID.blockWalls counts as
			// roofed and skips the upward scan; isTileActive guards the two getTile reads.
			boolean roofedtop = isTileActive(cC(i*16, uppermost.y*16))
					&& checkGroup(TileID.blockWalls, getTile(cC(i*16, uppermost.y*16)).type) 
					&& getTile(cC(i*16, uppermost.y*16)).slope == 0;
			if (!roofedtop) {
				// Scans the column from the bottom visible row up to row 0, but only rows at or
				// above the screen's top row pass the test, so the first match is the nearest wall
				// tile at or above the top edge that is not already listed. At most one such tile
				// per column is added, and the scan stops there.
				for (int i1 = uppermost.y + (int)(Main.windowHeight/16) + 1; i1 >= 0; i1--) {
					if (i1 <= (int)(Main.scry/16) && isTileActive(cC(bx, i1*16)) && getTile(cC(bx, i1*16)).wall && !smallworld.contains(getTile(cC(bx, i1*16)))) {
						smallworld.add(getTile(cC(bx, i1*16)));
						break;
					}
				}
			}
		}
		return smallworld;
	}
	
	
	/**
	 * Draws a framed panel whose inner fill starts at (x, y) and measures w+1 by h+1 pixels.
	 * Variations 0 and 2 to 5 share one layout from their eight-piece image arrays: corners 0, 2,
	 * 5 and 7 at natural size, top and bottom edges 1 and 6 stretched to width w, left and right
	 * edges 3 and 4 stretched to height h, with a fill colour per variation. Variation 1 is a
	 * plain white box with a grey shadow; any other value draws nothing. The Graphics colour is
	 * left at the fill colour afterwards.
	 */
	public static void drawUIBar(int x, int y, int w, int h, int variation, Graphics2D g) {
		if (variation == 0) {
			// Shifts to the outer corner so the 6-pixel top and left border sits outside the
			// requested rectangle.
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar[0], x, y, null);
			g.drawImage(Main.uibar[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar[2], x + 6 + w, y, null);
			
			g.drawImage(Main.uibar[3], x, y + 6, 6, h, null);
			
			g.setColor(new Color(222, 89, 24));
			// Filled after the left edge and before the right and bottom pieces, so those pieces
			// are drawn over the fill's extra pixel of width and height.
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			
			g.drawImage(Main.uibar[4], x + 6 + w, y + 6, 5, h, null);
			
			g.drawImage(Main.uibar[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar[7], x + 6 + w, y + 6 + h, null);
		} else
		if (variation == 1) {
			// Shadow first, offset by 2 pixels, then the white box over it, so only a 2-pixel grey
			// rim shows on the right and bottom.
			g.setColor(new Color(205, 205, 205));
			g.fillRect(x + 2, y + 2, w + 1, h + 1);
			g.setColor(new Color(255, 255, 255));
			g.fillRect(x, y, w + 1, h + 1);
		} else
		if (variation == 2) {
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar2[0], x, y, null);
			g.drawImage(Main.uibar2[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar2[2], x + 6 + w, y, null);
			g.drawImage(Main.uibar2[3], x, y + 6, 6, h, null);
			  
			g.setColor(new Color(228, 122, 69));
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			  
			g.drawImage(Main.uibar2[4], x + 6 + w, y + 6, 5, h, null);
			  
			g.drawImage(Main.uibar2[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar2[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar2[7], x + 6 + w, y + 6 + h, null);
		} else
		if (variation == 3) {
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar3[0], x, y, null);
			g.drawImage(Main.uibar3[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar3[2], x + 6 + w, y, null);
			g.drawImage(Main.uibar3[3], x, y + 6, 6, h, null);
			  
			g.setColor(new Color(228, 228, 228));
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			  
			g.drawImage(Main.uibar3[4], x + 6 + w, y + 6, 5, h, null);
			  
			g.drawImage(Main.uibar3[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar3[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar3[7], x + 6 + w, y + 6 + h, null);
		} else
		if (variation == 4) {
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar4[0], x, y, null);
			g.drawImage(Main.uibar4[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar4[2], x + 6 + w, y, null);
			g.drawImage(Main.uibar4[3], x, y + 6, 6, h, null);
			  
			g.setColor(MapManager.gold);
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			  
			g.drawImage(Main.uibar4[4], x + 6 + w, y + 6, 5, h, null);
			  
			g.drawImage(Main.uibar4[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar4[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar4[7], x + 6 + w, y + 6 + h, null);
		} else
		if (variation == 5) {
			x = x - 6;
			y = y - 6;
			g.drawImage(Main.uibar5[0], x, y, null);
			g.drawImage(Main.uibar5[1], x + 6, y, w, 6, null);
			g.drawImage(Main.uibar5[2], x + 6 + w, y, null);
			g.drawImage(Main.uibar5[3], x, y + 6, 6, h, null);
			  
			g.setColor(Background.colors[5]);
			g.fillRect(x + 6, y + 6, w + 1, h + 1);
			  
			g.drawImage(Main.uibar5[4], x + 6 + w, y + 6, 5, h, null);
			  
			g.drawImage(Main.uibar5[5], x, y + 6 + h, null);
			g.drawImage(Main.uibar5[6], x + 6, y + 6 + h, w, 5, null);
			g.drawImage(Main.uibar5[7], x + 6 + w, y + 6 + h, null);
		}
	}
	
	/**
	 * Clears every cell of a multi-tile furniture piece. A cell whose fsrcx and fsrcy equal its
	 * own position is the source corner, and its width by height block of 16-pixel cells extending
	 * right and down from there is set to null; any other cell forwards to the source cell, so
	 * removing from any part removes the whole piece.
	 */
	protected static void destroyFurn(Tile t) {
		if (t.fsrcx == t.bx && t.fsrcy == t.by) {
			for (int i = 0; i < t.width; i++) {
				for (int j = 0; j < t.height; j++) {
					Main.world[cC(t.bx + i*16, t.by + j*16)] = null;
				}
			}
		} else {
			// non-source tile.
			destroyFurn(Main.world[cC(t.fsrcx, t.fsrcy)]);
		}
	}
	
	/**
	 * Fills a width by height block of cells, taking the size from a template Tile built at (bx,
	 * by), and gives each cell metadata starting with its frame index i + j*width: for a piece 2
	 * wide and 3 tall, the cell at column 1, row 2 gets 5. Cells already present are overwritten
	 * and the block is not range-checked, so it must fit inside the world.
	 */
	protected static void placeFurn(int id, int bx, int by, int tcontent, int cid) {
		// Places every tile of the furniture, each with its own frame index as metadata.
		Tile init = new Tile(id, bx, by);
		for (int i = 0; i < init.width; i++) {
			for (int j = 0; j < init.height; j++) {
				String getMeta = String.valueOf(i + j*init.width);
				
				// Some furniture types carry extra default metadata.
				if (id == 73) {
					// Types 73 and 72 get fixed default fields appended after the frame index;
					// other types keep the index alone.
					getMeta = getMeta.concat(";300;1;0;0;0;0;0;en;0;-16;0;0;0");
				} else 
				if (id == 72) getMeta = getMeta.concat(";0"); 
					
				// Each cell is built from the template init plus its own metadata and position,
				// then receives the caller's contents and challenge id.
				Main.world[cC(bx + i*16, by + j*16)] = new Tile(id, getMeta, init, bx + i*16, by + j*16);	
				Main.world[cC(bx + i*16, by + j*16)].tileContents = tcontent;
				Main.world[cC(bx + i*16, by + j*16)].challengeID = cid;
			}
		}
	}
	
	/**
	 * Switches a placed furniture piece to animation step currentFrame. It acts only when given
	 * the piece's last cell, the one (width-1) tiles right of and (height-1) tiles below the
	 * source, and returns false for null or any other cell. On success every cell still present
	 * gets its frame and a 16 by 16 rect, and true is returned.
	 */
	protected static boolean setFurnFrame(Tile fsrc, int currentFrame) {
		// Return if source-less
		if (fsrc == null) return false;
		// Return if fsrc isn't the last tile of the furniture
		if (fsrc.fsrcx != fsrc.bx - ((fsrc.width  - 1)*16)) return false;
		if (fsrc.fsrcy != fsrc.by - ((fsrc.height - 1)*16)) return false;
		// Set frame of each furniture tile, then crop its rectangular bounds to a single tile.
		for (int i = 0; i < fsrc.width; i++) {
			for (int j = 0; j < fsrc.height; j++) {
				// Frames of one animation step are stored consecutively per piece: a 2 by 2 piece
				// at step 1 gets frames 4 to 7, cell (i, j) taking 4 + i + 2j.
				int frame = i + j*fsrc.width + currentFrame*(fsrc.width * fsrc.height);
				if (Main.world[cC(fsrc.fsrcx + i*16, fsrc.fsrcy + j*16)] != null) {
					Main.world[cC(fsrc.fsrcx + i*16, fsrc.fsrcy + j*16)].currentFrame = frame;
					// Missing cells are skipped, so a partly cleared piece still updates the cells
					// that remain.
					Main.world[cC(fsrc.fsrcx + i*16, fsrc.fsrcy + j*16)].rect.setSize(16, 16);	
				}
			}
		}
		return true;
	}
	
	/**
	 * Like the placeFurn without addmeta, but each cell's metadata is its frame index followed by
	 * addmeta. When addmeta's first ';' field is non-empty it is taken as a stored frame index and
	 * replaced by the cell's own index: addmeta "7;a;b" gives cell 3 the metadata "3;a;b;". With
	 * an empty first field, as in ";a", the index is prefixed to give "3;a", and an empty addmeta
	 * leaves the bare index.
	 */
	protected static void placeFurn(int id, String addmeta, int bx, int by, int tcontent, int cid) {
		// Places every tile of the furniture, each with its frame index followed by the given metadata.
		Tile init = new Tile(id, bx, by);
		
		for (int i = 0; i < init.width; i++) {
			for (int j = 0; j < init.height; j++) {
				// Recomputed per cell from addmeta, which the branch below overwrites; the rebuilt
				// value still has a non-empty first field, so every later cell takes this branch
				// too.
				boolean regenFrames = !(addmeta.split(";")[0].equals(""));
				String genMeta = String.valueOf(i + j * init.width);
				// regenFrames is true if addmeta already contains info on the current frame of furniture.
				if (regenFrames) {
					String[] addMetaParts = addmeta.split(";");
					String newAddMeta = genMeta + ";";
					for (int k = 1; k < addMetaParts.length; k++) {
						// Each kept field is followed by ';', so the rebuilt string ends with a
						// separator even when the input did not.
						newAddMeta += addMetaParts[k] + ";";
					}
					// Cleared because the index now sits inside addmeta; concatenating it again
					// would put it in twice.
					genMeta = "";
					addmeta = newAddMeta;
				}
				
				Main.world[cC(bx + i*16, by + j*16)] = new Tile(id, (genMeta + addmeta), init, bx + i*16, by + j*16);
				Main.world[cC(bx + i*16, by + j*16)].tileContents = tcontent;
				Main.world[cC(bx + i*16, by + j*16)].challengeID = cid;
			}
		}
	}
	
	/**
	 * Turns a key code into the label shown in prompts: the arrows, Enter and Space get fixed
	 * lowercase words, other keys use KeyEvent's text when it contains an uppercase ASCII letter
	 * or a digit, and any other key gives "UNKNOWN".
	 */
	protected static String getKeyText(int i) {
		if (i == KeyEvent.VK_UP)   return "up";
		if (i == KeyEvent.VK_DOWN) return "down";
		if (i == KeyEvent.VK_LEFT) return "left";
		if (i == KeyEvent.VK_RIGHT)return "right";
		if (i == KeyEvent.VK_ENTER)return "enter";
		if (i == KeyEvent.VK_SPACE)return "space";
		String aR = ".*[A-Z].*";
		String nR = ".*[0-9].*";
		// The patterns need just one matching character anywhere in the text, so a label such as
		// "F1" passes on its F.
		if (KeyEvent.getKeyText(i).matches(aR) || KeyEvent.getKeyText(i).matches(nR)) return KeyEvent.getKeyText(i);
		return "UNKNOWN";
	}
	
	/**
	 * Cuts each tile type's sprite strip into frames: a throwaway Tile at (-999, -999) supplies
	 * amountOfFrames, and frame j is the 16 by 16 block at x = j*17, since frames sit one pixel
	 * apart. A failed cut is logged and leaves that slot null. Main.tileImages is nulled
	 * afterwards, so the returned arrays are the only copy and a second call finds no strips to
	 * cut.
	 */
	protected static BufferedImage[][] getAllTileImages() {
		BufferedImage[][] finalArr = new BufferedImage[Main.NUMBER_OF_TILES][1]; 
		for (int i = 0; i < finalArr.length; i++) {
			// TEMPORARY tile
			Tile temporary = new Tile(i, -999, -999);
			// The inner size of 1 given above is replaced here by an array sized to the frame
			// count.
			finalArr[i] = new BufferedImage[temporary.amountOfFrames];
			for (int j = 0; j < temporary.amountOfFrames; j++) {
				try {
					finalArr[i][j] = Main.tileImages[i].getSubimage(j*17, 0, 16, 16);    
				} catch (Exception e) {
					System.err.println("Error at tile " + i);
					e.printStackTrace();
				}
			}
		}
		
		Main.tileImages = null;
		return finalArr;
	}
	/**
	 * Same slicing for effects, but frames use the effect's own width and height with a one-pixel
	 * gap, and with no try block a strip too short for amountOfFrames throws out of the method.
	 */
	protected static BufferedImage[][] getAllEffectImages() {
		BufferedImage[][] finalArr = new BufferedImage[Main.NUMBER_OF_EFFECTS][1]; 
		for (int i = 0; i < finalArr.length; i++) {
			// TEMPORARY Effect
			Effect temporary = new Effect(i);
			finalArr[i] = new BufferedImage[temporary.amountOfFrames];
			for (int j = 0; j < temporary.amountOfFrames; j++) {
				finalArr[i][j] = Main.effectImages[i].getSubimage((temporary.width + 1)*j, 0, temporary.width, temporary.height);    
			}
		}
		Main.effectImages = null;
		return finalArr;
	}
	/**
	 * Entity strips are sliced like effects, width+1 apart, with failures logged per frame as for
	 * tiles; Main.entityImages is released afterwards.
	 */
	protected static BufferedImage[][] getAllEntityImages() {
		BufferedImage[][] finalArr = new BufferedImage[Main.NUMBER_OF_ENTITIES][1]; 
		for (int i = 0; i < finalArr.length; i++) {
			// TEMPORARY Entity
			Entity temporary = new Entity(i);
			finalArr[i] = new BufferedImage[temporary.amountOfFrames];
			for (int j = 0; j < temporary.amountOfFrames; j++) {
				try {
					finalArr[i][j] = Main.entityImages[i].getSubimage((temporary.width + 1)*j, 0, temporary.width, temporary.height);    
				} catch (Exception e) {
					System.err.println("Error while indexing enemy " + i + ":");
					e.printStackTrace();
				}
			}
		}
		Main.entityImages = null;
		return finalArr;
	}
	/**
	 * Map tiles are sliced like tiles, 16 by 16 at a 17-pixel stride, but Main.mapTileImages is
	 * left in place after the copy.
	 */
	protected static BufferedImage[][] getAllMapTileImages() {
		BufferedImage[][] finalArr = new BufferedImage[Main.NUMBER_OF_MAP_TILES][1]; 
		for (int i = 0; i < finalArr.length; i++) {
			// TEMPORARY MapTile
			MapTile temporary = new MapTile(i,-999,-999); 
			finalArr[i] = new BufferedImage[temporary.amountOfFrames];
			for (int j = 0; j < temporary.amountOfFrames; j++) {
				try {
					finalArr[i][j] = Main.mapTileImages[i].getSubimage(j*17, 0, 16, 16);    
				} catch (Exception e) {
					System.err.println("Error at map tile " + i);
					e.printStackTrace();
				}
			}
		}
		return finalArr;
	}
	
	/**
	 * Checks that the cell holds a tile of this type whose metadata has a non-empty first field
	 * followed by ';', and that this field equals currentFrame. indexOf(';') <= 0 rejects both
	 * metadata without ';' and metadata starting with it; a non-numeric first field makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	protected static boolean checkTileMetaFrame(int bx, int by, int type, int currentFrame) {
		if (!isTileActive(cC(bx, by))) return false;
		if (getTile(cC(bx, by)).type != type) return false;
		if (getTile(cC(bx, by)).meta.indexOf(';') <= 0) return false;
		// The Integer is unboxed for the != against an int, so values are compared rather than
		// references.
		if (Integer.valueOf(getTile(cC(bx, by)).meta.split(";")[0]) != currentFrame) return false;
		return true;
	}
	
	/**
	 * Same test with the type taken from a group; checkGroup accepts any member.
	 */
	protected static boolean checkTileMetaFrame(int bx, int by, int[] type, int currentFrame) {
		if (!isTileActive(cC(bx, by))) return false;
		if (!checkGroup(type, getTile(cC(bx, by)).type)) return false;
		if (getTile(cC(bx, by)).meta.indexOf(';') <= 0) return false;
		if (Integer.valueOf(getTile(cC(bx, by)).meta.split(";")[0]) != currentFrame) return false;
		return true;
	}
	
	/**
	 * Guards against empty or out-of-range cells first, so the getTile call that follows cannot
	 * return null.
	 */
	protected static boolean checkTile(int bx, int by, int type) {
		if (!isTileActive(cC(bx, by))) return false;
		if (getTile(cC(bx, by)).type != type) return false;
		return true;
	}
	
	protected static boolean checkTile(int bx, int by, int[] type) {
		if (!isTileActive(cC(bx, by))) return false;
		if (!checkGroup(type, getTile(cC(bx, by)).type)) return false;
		return true;
	}
	
	/**
	 * Strict comparison: a point exactly dist away counts as outside.
	 */
	protected static boolean withinDist(double x1, double y1, double x2, double y2, double dist) {
		if (Math.sqrt(Math.pow(x2-x1, 2) + Math.pow(y2-y1, 2)) < dist) return true;
		return false;
	}
	
	/**
	 * Among the tiles listed for the screen, those outside a challenge or whose challenge has slot
	 * 4 of its Main.challengeTimers row above 0 react: types 16 and 22 reveal hidden tiles for 30
	 * and are counted, and each type 4 tile becomes an entity one tile lower (type 5 outside a
	 * challenge, 8 inside) and is removed from the world. Then each entity within 50 pixels of the
	 * view that is on the ground and not in EntityID.nonKillables is knocked out, and one reveal
	 * sound plays if anything was revealed.
	 */
	protected static void POW() {
		int countReveal = 0;
		for (Tile t : getTilesOnScreenEfficient()) {
			// challengeID indexes Main.challengeTimers directly, so every id in use must be a
			// valid row.
			if (t.challengeID == 0 || Main.challengeTimers[t.challengeID][4] > 0) {
				if (t.type == 16 || t.type == 22) { 
					countReveal++;
					t.revealHiddenTiles = 30;
				}
				if (t.type == 4) {
					if (t.challengeID == 0) 
						Main.entities.add(new Entity(5, t.bx, t.by + 16));
					else 
						Main.entities.add(new Entity(8, t.bx, t.by + 16));
					// The list was built before the loop, so clearing the world cell here does not
					// change what is iterated.
					Main.world[cC(t.bx, t.by)] = null;
				}
			}
		}
		// The entity loop runs after the tile loop, so entities created above are in the list and
		// tested as well.
		for (int i = 0; i < Main.entities.size(); i++) {
			if (onScreen((int)Main.entities.get(i).x, (int)Main.entities.get(i).y, 50)
			&& Main.entities.get(i).onGround
			&& !checkGroup(EntityID.nonKillables, Main.entities.get(i).type)) Main.entities.get(i).knockout();
		}
		if (countReveal > 0)SoundManager.playSound(SoundManager.hiddenreveal);
	}
	
	/**
	 * Applies the low bound, then the high bound, so when lo exceeds hi the result is hi.
	 */
	protected static double clamp(double val, double lo, double hi) {
		if (val < lo) val = lo;
		if (val > hi) val = hi;
		return val;
	}
	
	/**
	 * Swaps tile types across the whole world for tiles outside any challenge: 1 and 4 trade
	 * places, as do 40 and 41, with 1 and 41 changing only when tileContents is 0. The else-if
	 * chain tests each tile against one rule, so a tile changed by one branch is not changed back
	 * by a later one in the same call.
	 */
	protected static void flipBricksCoins() {
		for (Tile t : Main.world) {
			if (t != null) {
				if (t.type == 1 && t.tileContents == 0 && t.challengeID == 0) {
					t.transform(4);
				} else 
				if (t.type == 4 && t.challengeID == 0) {
					t.transform(1); 
				} else 
				if (t.type == 40 && t.challengeID == 0) {
					t.transform(41); 
				} else 
				if (t.type == 41 && t.tileContents == 0 && t.challengeID == 0) {
					t.transform(40); 
				}
			}
		}
	}
	
	/**
	 * Returns the highest trampleTime among switches of the given challenge, or -1 when none
	 * match. The challenge id comes from a different metadata field per switch type, field 3 for
	 * type 25 and field 4 for type 73; other types never match.
	 */
	protected static int getTrampleSwitchTime(int challengeID) {
		int highest = -1;
		for (Tile t : Main.trampleSwitches) {
			boolean tileHascID = false;
			if (t.type == 25) tileHascID = (Integer.parseInt(t.meta.split(";")[3]) == challengeID);
			if (t.type == 73) tileHascID = (Integer.parseInt(t.meta.split(";")[4]) == challengeID);
			if (tileHascID) if (t.trampleTime > highest) highest = t.trampleTime;
		}
		return highest;
	}
	
	/**
	 * Removes switches whose tramplePersist is 0; stepping i back after a removal keeps the
	 * element that shifted into slot i from being skipped.
	 */
	protected static void clearTrampleSwitches() {
		for (int i = 0; i < Main.trampleSwitches.size(); i++) {
			if (Main.trampleSwitches.get(i).tramplePersist == 0) {
				Main.trampleSwitches.remove(i);
				i--; 
			} 
		}
	}
	
	/**
	 * Ends every challenge in slots 0 to 29: an active one, with slot 4 above 0, either flips
	 * bricks and coins back when its slot 0 is 0 or hides its challenge tiles, and slot 4 is then
	 * zeroed for all 30. flipBricksCoins runs once for each active slot whose slot 0 is 0.
	 */
	protected static void deactivateTrampleSwitches() {
		for (int i = 0; i < 30; i++) {
			if (Main.challengeTimers[i][4] > 0) {
				if (Main.challengeTimers[i][0] == 0) 
					flipBricksCoins();
				else 
					deactivateChallengeTiles(i);
			}
			Main.challengeTimers[i][4] = 0;

		}
	}
	
	/**
	 * Unhides every tile in the challenge and calls updateTile on each; deactivateChallengeTiles
	 * only hides and makes no such call.
	 */
	protected static void activateChallengeTiles(int cid) {
		for (Tile t : Main.world) {
			if (t != null) {
				if (t.challengeID == cid) {
					t.hidden = false;
					t.updateTile();
				}
			}
		}
	}
	
	protected static void deactivateChallengeTiles(int cid) {
		for (Tile t : Main.world) {
			if (t != null) {
				if (t.challengeID == cid) t.hidden = true;
			}
		}
	}
	
	/**
	 * Maps a floor material id to step sounds: ids 7, 11 and 13 layer two sounds, 10, 12 and 14
	 * share the liquid step, and any id without a case, 0 included, uses the stone step. A wet
	 * step adds the soak sound after the material sound.
	 */
	protected static void playStepSoundForID(int material, boolean water, double x, double y) {
		switch (material) {
		case 1:
			playSoundWithVariation("step_smooth_stone", x, y); 
			break;
		case 2:
			playSoundWithVariation("step_metal", x, y); 
			break;
		case 3:
			playSoundWithVariation("step_carpet", x, y); 
			break;
		case 4:
			playSoundWithVariation("step_dirt", x, y); 
			break;
		case 5:
			playSoundWithVariation("step_grass", x, y); 
			break;
		case 6:
			playSoundWithVariation("step_sand", x, y); 
			break;
		case 7:
			playSoundWithVariation("step_stone", x, y); 
			playSoundWithVariation("step_ice", x, y); 
			break;
		case 8:
			playSoundWithVariation("step_snow", x, y); 
			break;
		case 9:
			playSoundWithVariation("step_wood", x, y); 
			break;
		case 10:
		case 12:
		case 14:
			playSoundWithVariation("step_liquid", x, y); 
			break;
		case 11:
			playSoundWithVariation("step_liquid", x, y); 
			playSoundWithVariation("step_sand", x, y); 
			break;
		case 13:
			playSoundWithVariation("step_carpet", x, y); 
			playSoundWithVariation("step_sand", x, y); 
			break;
		case 15:
			playSoundWithVariation("step_crate", x, y); 
			break;
		default:
			playSoundWithVariation("step_stone", x, y); 
			break;
		}
		if (water) playSoundWithVariation("step_liquid_soak", x, y); 
	}
	
	/**
	 * Skid sounds by material: 1, 2 and 7 play the basic and slippery sounds; 4 and 6 play the
	 * rough sound and then fall through into default for the basic one; 5 adds grass to the basic
	 * sound. Case order does not affect matching, so case 5 placed after default still catches 5.
	 */
	protected static void playSkidSoundForID(int material, double x, double y) {
		switch (material) {
		case 1:
		case 2:
		case 7:
			SoundManager.playSound(SoundManager.skidbasic, x, y);
			SoundManager.playSound(SoundManager.skidslippery, x, y);
			break;
		case 4:
		case 6:
			SoundManager.playSound(SoundManager.skidrough, x, y);
			// falls through to the basic skid sound
		default:
			SoundManager.playSound(SoundManager.skidbasic, x, y);
			break;
		case 5:
			SoundManager.playSound(SoundManager.skidbasic, x, y);
			SoundManager.playSound(SoundManager.skidgrass, x, y);
			break;
		}
	}
	
	/**
	 * Hip-drop landing sound per material; metal picks one of two clips at random, and materials
	 * without a case use the plain landing sound.
	 */
	protected static void playHipDropSoundForID(int material, double x, double y) {
		switch (material) {
		case 2:
			SoundManager.playSound(Main.rand.nextBoolean() ? 
									  SoundManager.hipdropend_metal1 
					                : SoundManager.hipdropend_metal2, x, y);
			break;
		case 5:
			SoundManager.playSound(SoundManager.hipdropend_grass, x, y);
			break;
		case 6:
			SoundManager.playSound(SoundManager.hipdropend_sand, x, y);
			break;
		case 8:
			SoundManager.playSound(SoundManager.hipdropend_snow, x, y);
			break;
		default:
			SoundManager.playSound(SoundManager.hipdropend, x, y);
			break;
		}
	}

	/**
	 * Only queues the point; removal from Main.globalUpdateBatch happens when
	 * removeGlobalUpdateFlags runs.
	 */
	protected static void removeGlobalUpdateFlag(int tx, int ty) {
		Main.globalUpdateRemovalQueue.add(new Point(tx, ty));
	}
	
	/**
	 * Matches queued points against the batch with Point.equals, so points with the same
	 * coordinates match; each matching pair is removed from both lists, and null entries are
	 * skipped.
	 */
	protected static void removeGlobalUpdateFlags() {
		for (int index2 = 0; index2 < Main.globalUpdateRemovalQueue.size(); index2++) {
			for (int index = 0; index < Main.globalUpdateBatch.size(); index++) {
				if (Main.globalUpdateBatch.get(index) != null 
				&& Main.globalUpdateRemovalQueue.get(index2) != null) {
					if (Main.globalUpdateBatch.get(index).equals(Main.globalUpdateRemovalQueue.get(index2))) {
						Main.globalUpdateBatch.remove(index);
						Main.globalUpdateRemovalQueue.remove(index2);
						// Both indices step back so the loops resume at the elements that shifted
						// into the removed slots.
						index--;
						index2--;
						if (index == -1) return;
						if (index2 == -1) return;
					}
				}
			}
		}
	}
	


    /**
     * x - x is 0 and y + dist - y is dist, so this reduces to (x - sin(a)*dist, y - cos(a)*dist)
     * with a in degrees: angle 0 gives the point dist above (x, y) in screen coordinates, where y
     * grows down, and angle 90 gives dist to the left. Results are truncated to int, so 5.9
     * becomes 5.
     */
    static Point rotateAroundPoint(double x, double y, double angle, double dist) {
        double cx = ((Math.cos(Math.toRadians(angle))*(x - x)) - (Math.sin(Math.toRadians(angle))*(y + dist - y)) + x);
        double cy = ((Math.sin(Math.toRadians(angle))*(x - x)) - (Math.cos(Math.toRadians(angle))*(y + dist - y)) + y);
        return new Point((int)cx, (int)cy);
    }

    /**
     * Applies the angle to the offset from the anchor with the y term subtracted in both rows:
     * anchor (0, 0), point (10, 5) and angle 0 give (10, -5), and angle 90 gives (-5, 10).
     * Coordinates are truncated to int.
     */
    static Point rotateAroundPoint(int anchx, int anchy, int x, int y, double angle) {
        double cx = ((Math.cos(Math.toRadians(angle))*(x - anchx)) - (Math.sin(Math.toRadians(angle))*(y - anchy)) + anchx);
        double cy = ((Math.sin(Math.toRadians(angle))*(x - anchx)) - (Math.cos(Math.toRadians(angle))*(y - anchy)) + anchy);
        return new Point((int)cx, (int)cy);
    }

    /**
     * Centre-to-centre distance: the entity's centre from its width and height, the player's from
     * its hitbox.
     */
    static double distanceToPlayer(Entity e) {
        double x = e.x + e.width / 2.0;
        double y = e.y + e.height / 2.0;
        double px = Player.x + Player.hitbox.width / 2.0;
        double py = Player.y + Player.hitbox.height / 2.0;
        double distToPl = Math.sqrt(Math.pow(x-px, 2) + Math.pow(y-py, 2));
        return distToPl;
    }

    static double distanceToPlayerCenter(int x, int y) {
        double px = Player.x + Player.hitbox.width / 2.0;
        double py = Player.y + Player.hitbox.height / 2.0;
        double distToPl = Math.sqrt(Math.pow(x-px, 2) + Math.pow(y-py, 2));
        return distToPl;
    }

    //Smallest distance from x, y to any corner of the player's hitbox
    static double distanceToPlayerAnyIntersections(int x, int y) {
        // Starts at the largest double so the first corner's distance replaces it; px and py start
        // at the bottom-right corner, which pass 0 uses because the switch has no case 0.
        double minDist = Double.MAX_VALUE;
        double px = Player.x + Player.hitbox.width;
        double py = Player.y + Player.hitbox.height;
        double distToPl = 0;

        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 1: px = Player.x; py = Player.y + Player.hitbox.height; break;
                case 2: px = Player.x + Player.hitbox.width; py = Player.y; break;
                case 3: px = Player.x; py = Player.y; break;
            }

            distToPl = Math.sqrt(Math.pow(x-px, 2) + Math.pow(y-py, 2));
            if (distToPl < minDist) minDist = distToPl;
        }
        return minDist;
    }

    //Distance from the point x, y to the centre of the tile
    static double distanceToTile(int x, int y, Tile t) {
        // A tile's centre is 8 pixels in from its top-left corner on both axes.
        double tx = t.bx + 8;
        double ty = t.by + 8;
        double distToPl = Math.sqrt(Math.pow(x-tx, 2) + Math.pow(y-ty, 2));
        return distToPl;
    }

    //Distance from the point x, y to the centre of the entity's hitbox
    static double distanceToEntity(int x, int y, Entity e) {
        double ex = e.x + e.hitboxwidth / 2;
        double ey = e.y + e.hitboxheight / 2;
        double distToPl = Math.sqrt(Math.pow(x-ex, 2) + Math.pow(y-ey, 2));
        return distToPl;
    }

    /**
     * Explosion centred on (x, y) with radius 48: bumps tiles, breaks type 5 blocks, affects the
     * player and entities, then plays sounds and spawns particle effects. With player true the
     * player is bounced rather than damaged.
     */
    static void bombPosition(int x, int y, boolean player) {
        final int radius = 48; //Max distance from centre

        // Range 4 covers offsets up to 64 pixels from the tile containing (x, y), enough for every
        // tile centre within the 48-pixel radius; null slots are skipped below.
        Tile[] closeTiles = getTilesCloseTo(x, y, 4);
        int count = 0;
        for (Tile t : closeTiles) {
            if (t != null && distanceToTile(x, y, t) < radius) {
                // Every tile in range is bumped, hidden or not; only visible type 5 tiles are then
                // destroyed and counted for the break sound.
                t.bump(0, false, false, false, true, true);
                if (t.type == 5 && !t.hidden) {
                    t.destroy();
                    count++;
                }
            }
        }

        // Uses the nearest hitbox corner rather than the hitbox centre.
        if (distanceToPlayerAnyIntersections(x, y) < radius) {
            if (player) {
                // With player true the only effect is an upward launch, and only when the player's
                // top is above the blast centre.
                if (Player.y < y) {
                    Player.yv = -10;
                }
            } else {
                // deathCause is set before damagePlayer so it is already in place if this hit is
                // fatal.
                Player.deathCause = 0;
                Player.damagePlayer(1, true);
            }
        }

        for (int i = 0; i < Main.entities.size(); i++) {
            if (distanceToEntity(x, y, Main.entities.get(i)) < radius) {
                // A type 51 entity in any of these ai[1] states fails the first branch and falls
                // through to the later checks, ending at knockout if its type is killable.
                int[] badStates = {0, 5, 6, 8, 9, 12};
                // Type 51 outside those states moves to state 6 with ai[2] = 60; type 13 takes
                // coin-rock damage; type 28 in state 0 hops with yv -2 and gets ai[1] = 360; any
                // other killable type is knocked out.
                if (Main.entities.get(i).type == 51 && !checkGroup(badStates, (int)Main.entities.get(i).ai[1])) {
                    Main.entities.get(i).ai[1] = 6;
                    Main.entities.get(i).ai[2] = 60;
                } else if (Main.entities.get(i).type == 13) {
                    Main.entities.get(i).damageCoinRock(true);
                } else if (Main.entities.get(i).type == 28 && Main.entities.get(i).ai[1] == 0) {
                    Main.entities.get(i).yv = -2;
                    Main.entities.get(i).ai[1] = 360;
                } else if (!checkGroup(EntityID.nonKillables, Main.entities.get(i).type)) {
                    Main.entities.get(i).knockout();
                }
            }
        }

        // Sounds are placed in screen pixels by subtracting the scroll; the brick sound plays only
        // if a block broke.
        if (count > 0) SoundManager.playSound((Main.rand.nextBoolean() ? SoundManager.brickbreak1 : SoundManager.brickbreak2), x - Main.scrx, y - Main.scry);
        SoundManager.playSound(SoundManager.killerexpl, x - Main.scrx, y - Main.scry);

        // Four type-30 effects start 8 pixels up and left of the centre and move diagonally, one
        // per quadrant.
        Main.effects.add(new Effect(30, x + -8, y + -8, 1.0, 1.0, 0.9, 0.9, 25));
        Main.effects.add(new Effect(30, x + -8, y + -8, -1.0, 1.0, 0.9, 0.9, 25));
        Main.effects.add(new Effect(30, x + -8, y + -8, 1.0, -1.0, 0.9, 0.9, 25));
        Main.effects.add(new Effect(30, x + -8, y + -8, -1.0, -1.0, 0.9, 0.9, 25));

        // Ten type-31 effects spaced 36 degrees apart move outward at speed 2, forming a ring.
        for (int i = 0; i < 10; i++) {
            double angle = i * 36;
            Main.effects.add(new Effect(31, x + -8, y + -8, Math.cos(Math.toRadians(angle)) * 2, Math.sin(Math.toRadians(angle)) * 2, 0.9, 0.9, 60));
        }
    }

    /**
     * Looks up the location name in the current language; any failed lookup, such as an id outside
     * the array, is caught and gives a fixed default name.
     */
    protected static String getLocationName(int id) {
        try {
            return Main.language ? LocationID.names[id] : LocationID.namesj[id];
        } catch (Exception e) {
            return Main.language ? "WATERFALL KINGDOM" : "カスケードのくに";
        }
    }

    /**
     * English text gets a trailing '!', Japanese none; the sub-line has {c} replaced by the
     * current key label through insertCurrentControls.
     */
    protected static void setSpecialGetToMap() {
        Main.specialGetName = "YOU GOT THE WORLDMIESTER" + (Main.language ? "!" : "");
        Main.specialGetNameSub = insertCurrentControls((Main.language ? "PRESS {c} TO OPEN THE MAP!" : "{c}をおすとマップをひらく"));
    }

    protected static void setSpecialGetToLuigi() {
        Main.specialGetName = "YOU GOT LUIGI'S CAP" + (Main.language ? "!" : "");
        Main.specialGetNameSub = "IT'S A ME, LUIGI!";
    }

    /**
     * Fills the two lines of the item-get banner: stamp selects the stamp table, otherwise the
     * star coin table, and an id without a case gets that table's default sub-line.
     */
    protected static void setSpecialGetNames(int id, boolean stamp) {
        if (stamp) {
            Main.specialGetName = "YOU GOT A STAMP" + (Main.language ? "!" : "");
            switch (id) {
                case 1: Main.specialGetNameSub = Main.language ? "ATOP THE RUINED HOUSE" : "かくされたいえのうえ"; break;
                case 2: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE AT MISUMALA TOWER" : "ミスマラとうのやねのチクタク"; break;
                case 3: Main.specialGetNameSub = Main.language ? "BIRDS AT THE POISON POND" : "どくうみのとまったとり"; break;
                case 4: Main.specialGetNameSub = Main.language ? "POSION POND - HOP, SKIP, JUMP!" : "ホプ、スキップ、ジャンプ！ どくうみに"; break;
                case 5: Main.specialGetNameSub = Main.language ? "HIGH JUMP IN Verglas Pass" : "ベルグラちかのだいとび"; break;
                case 6: Main.specialGetNameSub = Main.language ? "HIDDEN ROOM IN Verglas Pass" : "ベルグラちかのひみつへや"; break;
                case 7: Main.specialGetNameSub = Main.language ? "FAIRY HIGH IN THE TREES" : "たかいたかーい ようせいとあった"; break;
                case 8: Main.specialGetNameSub = Main.language ? "A NEW KINGDOM?! GUARDED TREASURE" : "あたらしいくに？！かくれが"; break;
                case 9: Main.specialGetNameSub = Main.language ? "LOW GRAVITY ATHLETICS WITH HIGH STAKES" : "もりのようせいから"; break;
                case 10: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE - SAKURA ON FIRE!" : "あついあつい さくらのチクタク"; break;
                case 11: Main.specialGetNameSub = Main.language ? "STUCK IN A ROCKY HARD PLACE" : "ロックブロックのうしろから"; break;
                case 12: Main.specialGetNameSub = Main.language ? "DIG IT UP! STUCK IN THE WALL" : "ほりだし！\u3000さくらのかべのなか"; break;
                case 13: Main.specialGetNameSub = Main.language ? "LEDGE AT THE TWILIGHT TOWER ENTRANCE" : "トワイライトタワーいりぐちのがけ"; break;
                case 14: Main.specialGetNameSub = Main.language ? "UNDER THE WARP PIPE" : "わーぷどかんのした"; break;
                case 15: Main.specialGetNameSub = Main.language ? "TREASURE OF ELBANIA WELL" : "エルバニアいどの かがやくおたから"; break;
                case 16: Main.specialGetNameSub = Main.language ? "FREAKY FIERY FEAT" : "かじにちかい\u3000もりみごと"; break;
                case 17: Main.specialGetNameSub = Main.language ? "HIGH ABOVE THE WOOLSAND" : "たかいたかい\u3000ホコリすなのうえ"; break;
                case 18: Main.specialGetNameSub = Main.language ? "HOT HOT AHH!! COOKED STAMP" : "あついあつい！\u3000ハンコやき"; break;
                case 19: Main.specialGetNameSub = Main.language ? "FOUND THE REFRIGERATOR ROOM!" : "れいぞうこしつをみつけった"; break;
                case 20: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE - FIREBAR PERIL" : "きけんなかべきっく でんせつのチクタク"; break;
                case 21: Main.specialGetNameSub = Main.language ? "KING CHEEP'S APPROVAL STAMP" : "プクプクさまのさんせいハンコ"; break;
                case 22: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE - LEGENDARY ATHLETICS" : "さいこうアスレチック でんせつのチクタク"; break;
                case 23: Main.specialGetNameSub = Main.language ? "PLUNDERIN' THE S.S. SHELLBOUND!" : "どくおうていごうの\u3000おたから"; break;
                default: Main.specialGetNameSub = Main.language ? "ATOP THE STUMP" : "きりかぶのうえ"; break;
            }
        } else {
            Main.specialGetName = "YOU GOT A STAR COIN" + (Main.language ? "!" : "");
            switch (id) {
                case 1: Main.specialGetNameSub = Main.language ? "TREASURE OF THE FOREST FARIES" : "もりのようせいから"; break;
                case 2: Main.specialGetNameSub = Main.language ? "BRAWL WITH THE GOOMBEETLE QUEEN" : "たたかい！ クリムシのじょおう"; break;
                case 3: Main.specialGetNameSub = Main.language ? "JACKPOT! BUSINESS THAT PAYS" : "おおあたり！\u3000きぎょうかから"; break;
                case 4: Main.specialGetNameSub = Main.language ? "ELECTRIC ENCOUNTER WITH ZAPPIT!" : "ビリビリぼうせん！\u3000ザッピト"; break;
                case 5: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE AT THE RUINED HOUSE" : "かくされたいえのチクタク"; break;
                // These three entries build their text from the LocationID name arrays, so those
                // arrays need entries 2, 4 and 6.
                case 6: Main.specialGetNameSub = Main.language ? "SHOPPING AT " + LocationID.names[6] : LocationID.namesj[6] + "で\u3000おかいもの"; break;
                case 7: Main.specialGetNameSub = Main.language ? "SHOPPING AT " + LocationID.names[4] : LocationID.namesj[4] + "で\u3000おかいもの"; break;
                case 8: Main.specialGetNameSub = Main.language ? "SHOPPING AT " + LocationID.names[2] : LocationID.namesj[2] + "で\u3000おかいもの"; break;
                case 9: Main.specialGetNameSub = Main.language ? "GRANDMASTER OF GRAVITY!" : "じゅうりょく グランドマスター"; break;
                case 10: Main.specialGetNameSub = Main.language ? "TREASURE OF THE GREAT ? TREE" : "ハテノだいぼくのおたから"; break;
                case 11: Main.specialGetNameSub = Main.language ? "ROAD TO TWILIGHT TOWER!" : "トワイライトのとうへのみち"; break;
                case 12: Main.specialGetNameSub = Main.language ? "SHOWDOWN WITH GHOST BOWSER" : "ウバケクッパとげきとう"; break;
                case 13: Main.specialGetNameSub = Main.language ? "END OF THE LINE" : "でんせんのどんづまり"; break;
                case 14: Main.specialGetNameSub = Main.language ? "LIGHT IN MISUMALA TOWER" : "ミスマラとうのひかり"; break;
                case 15: Main.specialGetNameSub = Main.language ? "LEAP OVER THE TALL CACTI" : "たかいサボテンにだいとび"; break;
                case 16: Main.specialGetNameSub = Main.language ? "TIMER CHALLENGE UNDER THE DUNES" : "さきゅうのしたの\u3000チクタク"; break;
                case 17: Main.specialGetNameSub = Main.language ? "EDGE OF DUSTY PLATEAU" : "ほこりこうちのはずれ"; break;
                case 18: Main.specialGetNameSub = Main.language ? "HOT-FOOTED RUSH AT SANDFLAKE COAST!" : "こおりとかきをとおして"; break;
                case 19: Main.specialGetNameSub = Main.language ? "COLLECT THEM ALL! THE HERO'S QUEST" : "あつめて！\u3000ゆうしゃのたんきゅう"; break;
                case 20: Main.specialGetNameSub = Main.language ? "FRUIT OF THE ? TREES?" : "はてのきのみ？"; break;
                case 21: Main.specialGetNameSub = Main.language ? "STAR SHARDS IN FOSSILFIELD HEIGHTS" : "フォッシルフィールドハイツのスターチップ"; break;
                case 22: Main.specialGetNameSub = Main.language ? "LOST AND FOUND" : "ダークワールドのひみつ"; break;
                case 23: Main.specialGetNameSub = Main.language ? "A DIZZYING DESCENT" : "クラクラらっか"; break;
                case 24: Main.specialGetNameSub = Main.language ? "LOW GRAVITY TIME ATTACK!" : "ていじゅうりょくのタイムアタック"; break;
                case 25: Main.specialGetNameSub = Main.language ? "CONQUERING SAKURA ARMORY!" : "うちかった！\u3000さくらぞうへいしょう"; break;
                case 26: Main.specialGetNameSub = Main.language ? "ROLLING CLOUDS OF SAKURA ARMORY" : "はやくて！\u3000さくらのモクモクくも"; break;
                case 27: Main.specialGetNameSub = Main.language ? "SPIKED MENACE OF THE DUSTY SEWERS" : "ほこりげすいどうにトゲいたずら"; break;
                case 28: Main.specialGetNameSub = Main.language ? "STAR SHARDS IN THE SAKURA SEWERS" : "さくらげすいどうの\u3000スターチップ"; break;
                case 29: Main.specialGetNameSub = Main.language ? "GREAT LEAP FROM TWILIGHT TOWER" : "ひあたりやねから だいとび"; break;
                case 30: Main.specialGetNameSub = Main.language ? "STAR SHARDS IN THE LEGEND SEWERS" : "でんせつげすいどうの\u3000スターチップ"; break;
                default: Main.specialGetNameSub = Main.language ? "BENCH FRIENDS" : "ベンチでしみじみ"; break;
            }
        }
    }

	/**
	 * Sets the checkpoint banner text in the current language and restarts its timer at 180; an
	 * unknown id gets the default name.
	 */
	protected static void setCheckpointName(int id)
	{
		Main.checkpointTextTimer = 180;
		switch(id)
		{
		case 1: Main.checkpointName = (Main.language) ? "DEVELOPER'S WORLD" : "デベロッパーズワールド"; break;
		case 2: Main.checkpointName = (Main.language) ? "Bonefall Basin" : "ほねフォーつぼ"; break;
		case 3: Main.checkpointName = (Main.language) ? "Bonefall Cavern" : "ほねフォーいわあな"; break;
		case 4: Main.checkpointName = (Main.language) ? "Electric Company Ruins" : "でんきがいしゃいせき"; break;
		case 5: Main.checkpointName = (Main.language) ? "Lower Sakura Armory" : "さくらぞうへいしょうのした"; break;
		case 6: Main.checkpointName = (Main.language) ? "Bonefall Ridge" : "ほねフォーとうげ"; break;
		case 7: Main.checkpointName = (Main.language) ? "Elbania Village" : "エルバニアむら"; break;
		case 8: Main.checkpointName = (Main.language) ? "Elbania Village Outskirts" : "エルバニアむら きんこう"; break;
		case 9: Main.checkpointName = (Main.language) ? "Elbania Well Cave" : "エルバニアいど　どうくつ"; break;
		case 10: Main.checkpointName = (Main.language) ? "Bottom of the Well" : "いどのした"; break;
		case 11: Main.checkpointName = (Main.language) ? "Misumala Town" : "ミスマラまち"; break;
		case 12: Main.checkpointName = (Main.language) ? "Misumala Tower Exterior" : "ミスマラとう　がいぶ"; break;
		case 13: Main.checkpointName = (Main.language) ? "Eastern Dusty Plateau" : "ホコリとうげ　とうぶ"; break;
		case 14: Main.checkpointName = (Main.language) ? "Cruel Cacti Cave" : "ざんこくサボテンいわや"; break;
		case 15: Main.checkpointName = (Main.language) ? "Dusty Plateau" : "ホコリとうげ"; break;
		case 16: Main.checkpointName = (Main.language) ? "Woolsand Lava Reef" : "ホコリ　ようがんしょう"; break;
		case 17: Main.checkpointName = (Main.language) ? "The Great Poison Pool" : "でかいどくうみ"; break;
		case 18: Main.checkpointName = (Main.language) ? "Queen Goombeetle's Den" : "クリムシおうじょのあな"; break;
		case 19: Main.checkpointName = (Main.language) ? "Cheeptropica Ruins" : "プクパラダイソ いせき"; break;
		case 20: Main.checkpointName = (Main.language) ? "Queen Goombeetle's Den" : "クリムシおうじょのあな"; break;
		case 21: Main.checkpointName = (Main.language) ? "Western Dusty Plateau" : "ホコリとうげ　せいぶ"; break;
		case 22: Main.checkpointName = (Main.language) ? "Rootin' Tootin' Crazy Cap" : "ルーチントゥーティン クレイジーキャップ"; break;
		case 23: Main.checkpointName = (Main.language) ? "Verglas Pass" : "ベルグラちか"; break;
		case 24: Main.checkpointName = (Main.language) ? "Koopa Troopa Hideout" : ""; break;
		case 25: Main.checkpointName = (Main.language) ? "Hideout Depths" : "ノコノコあなば"; break;
		case 26: Main.checkpointName = (Main.language) ? "Crashcicle Cavern" : "ノコノコかくれが"; break;
		case 27: Main.checkpointName = (Main.language) ? "Goal Pole" : "ゴールポール"; break;
		case 28: Main.checkpointName = (Main.language) ? "Frozen Factory Roof" : "フローズンファクトリーやね"; break;
		case 29: Main.checkpointName = (Main.language) ? "Snow Coast" : "しもかいがん"; break;
		case 30: Main.checkpointName = (Main.language) ? "Frozen Factory Interior" : "フローズンファクトリー"; break;
		case 31: Main.checkpointName = (Main.language) ? "Legend Forest" : "でんせつのもり"; break;
		case 32: Main.checkpointName = (Main.language) ? "Hero Road" : "ゆうしゃのみち"; break;
		case 33: Main.checkpointName = (Main.language) ? "Shrine of Legends" : "ゆうしゃのしんでん"; break;
		case 34: Main.checkpointName = (Main.language) ? "Road to the Great Tree Peak" : "きょぼくのこずえへのみち"; break;
		case 35: Main.checkpointName = (Main.language) ? "Ruined Plaza" : "たおれたひろば"; break;
		case 36: Main.checkpointName = (Main.language) ? "Tree Climbing - Checkpoint" : "きのぼり　チェックポイント"; break;
		case 37: Main.checkpointName = (Main.language) ? "Piranha Plant Cavern Exit" : "パックンフラワーどうくつ でぐち"; break;
		case 38: Main.checkpointName = (Main.language) ? "Piranha Plant Cavern" : "パックンフラワーどうくつ"; break;
		case 39: Main.checkpointName = (Main.language) ? "Legend Forest Underground" : "でんせつのもり ちか"; break;
		case 40: Main.checkpointName = (Main.language) ? "Underground Crazy Cap" : "ちかクレイジーキャップ"; break;
		case 41: Main.checkpointName = (Main.language) ? "Fossilfield Heights" : "フォッシルフィールドハイツ"; break;
		case 42: Main.checkpointName = (Main.language) ? "S.S. Shellbound" : "どくおうていごう"; break;
		case 43: Main.checkpointName = (Main.language) ? "S.S. Worldheist Ruins" : "ワールドハイストごう"; break;
		case 44: Main.checkpointName = (Main.language) ? "Fossilfield Mountain Cave" : "フォッシルフィールドやまどうくつ"; break;
		case 45: Main.checkpointName = (Main.language) ? "A new frontier" : "しんぴてきないせかい"; break;
		case 46: Main.checkpointName = (Main.language) ? "Twilight Summit" : "トワイライトタワーのちょうじょう"; break;
		case 47: Main.checkpointName = (Main.language) ? "Dizzy Cavern" : "グルグルほらあな"; break;
		case 48: Main.checkpointName = (Main.language) ? "Paperweight Cave" : "フワリいわや"; break;
		case 49: Main.checkpointName = (Main.language) ? "Sakura Armory Entrance" : "さくらぞうへいしょう　いりぐちてん"; break;
		case 50: Main.checkpointName = (Main.language) ? "Sakura Cannon Tower" : "しんぴてきないせかい"; break;
		case 51: Main.checkpointName = (Main.language) ? "Sakura Cloudbridge" : "さくらのたかいくも"; break;
		case 52: Main.checkpointName = (Main.language) ? "Lava Chambers" : "ようがんへや"; break;
		case 53: Main.checkpointName = (Main.language) ? "River of Sludge" : "ヘドロのかわ"; break;
		case 54: Main.checkpointName = (Main.language) ? "Testing Room" : "こころみへや"; break;
		case 55: Main.checkpointName = (Main.language) ? "The Great ? Tree" : "しんぴてきないせかい"; break;
		case 56: Main.checkpointName = (Main.language) ? "High Rise Crazy Cap" : "こうそうクレイジーキャップ"; break;
		case 57: Main.checkpointName = (Main.language) ? "Achoo Sewers" : "ハックシュンげすいどう"; break;
		case 58: Main.checkpointName = (Main.language) ? "Legendary Poison Sewers" : "でんせつのげどくどう"; break;
		case 59: Main.checkpointName = (Main.language) ? "Sakura Sewers" : "さくらげすいどう"; break;
		case 60: Main.checkpointName = (Main.language) ? "Twilight Tower" : "トワイライトタワー"; break;
		case 61: Main.checkpointName = (Main.language) ? "Defunct Headquarters" : "でんせつのげどくどう"; break;
		case 62: Main.checkpointName = (Main.language) ? "Twilight Tower Gathering Area" : "トワイライトタワー"; break;
		case 63: Main.checkpointName = (Main.language) ? "Twilight Tower Roof" : "トワイライトタワーやね"; break;
		case 64: Main.checkpointName = (Main.language) ? "Mystery Pipe" : "しんぴてきなどかん"; break;
		default: Main.checkpointName = (Main.language) ? "CASCADE KINGDOM" : "たきのくに"; break;
		}
	}
	
	/**
	 * Linear scan for the type-33 entity nearest the player by centre distance; null when there is
	 * none. Ties keep the earlier entity because the comparison is strict.
	 */
	protected static Entity getClosestSpikeBallToPlayer()
	{
		double lowestDist = Double.MAX_VALUE;
		Entity result = null;
		for(Entity e : Main.entities)
		{
			if(e.type == 33)
			{
				double dist = Utils.distanceToPlayer(e);
				if(dist < lowestDist)
				{
					lowestDist = dist;
					result = e;
				}
			}
		}
		return result;
	}
	
	/**
	 * Same scan as getClosestSpikeBallToPlayer, for type 67.
	 */
	protected static Entity getClosestKinopioToPlayer()
	{
		double lowestDist = Double.MAX_VALUE;
		Entity result = null;
		for(Entity e : Main.entities)
		{
			if(e.type == 67)
			{
				double dist = Utils.distanceToPlayer(e);
				if(dist < lowestDist)
				{
					lowestDist = dist;
					result = e;
				}
			}
		}
		return result;
	}
	
	/**
	 * Moving shells are types 2, 3, 37 or 45 with ai[1] and ai[2] both 1. This variant excludes
	 * shells with a type-134 tile 12 pixels below their top-left, which
	 * getClosestMovingWetShellToPlayer requires instead, so each moving shell counts for exactly
	 * one of the two.
	 */
	protected static Entity getClosestMovingShellToPlayer()
	{
		double lowestDist = Double.MAX_VALUE;
		Entity result = null;
		for(Entity e : Main.entities)
		{
			if((e.type == 2 || e.type == 3 || e.type == 37 || e.type == 45) && e.ai[1] == 1 && e.ai[2] == 1 && !Utils.checkTile((int)e.x, (int)e.y + 12, 134))
			{
				double dist = Utils.distanceToPlayer(e);
				if(dist < lowestDist)
				{
					lowestDist = dist;
					result = e;
				}
			}
		}
		return result;
	}
	
	protected static Entity getClosestMovingWetShellToPlayer()
	{
		double lowestDist = Double.MAX_VALUE;
		Entity result = null;
		for(Entity e : Main.entities)
		{
			if((e.type == 2 || e.type == 3 || e.type == 37 || e.type == 45) && e.ai[1] == 1 && e.ai[2] == 1 && Utils.checkTile((int)e.x, (int)e.y + 12, 134))
			{
				double dist = Utils.distanceToPlayer(e);
				if(dist < lowestDist)
				{
					lowestDist = dist;
					result = e;
				}
			}
		}
		return result;
	}
	
	/**
	 * Counts entities of a type whose top-left corner, truncated to int, is strictly closer than
	 * range to (x, y).
	 */
	protected static int countEntities(int x, int y, int type, int range)
	{
		int en = 0;
		for(Entity e : Main.entities)
		{
			if(e.type == type && new Point((int)e.x, (int)e.y).distance(new Point(x, y)) < range)
				en++; 
		}
		return en;
	}
	
	/**
	 * Queues tip index as messages. Each message joins two consecutive strings from the tip's line
	 * array, the first pair getting ";20" between its halves, and a line left over after the last
	 * pair of an odd-length array goes out as one more message. With cap true the messages go to
	 * CapManText with voice clips taken in order from order; otherwise they join the scene text
	 * queue with the camera on (x, y).
	 */
	protected static void addTipDialogue(int index, boolean cap, int x, int y)
	{
		// Voice clips by message position; with five entries a cap tip can produce at most five
		// messages, trailing line included.
		Sound[] order = new Sound[]
		{
				SoundManager.cap_normal[3],
				SoundManager.cap_tutorial[1],
				SoundManager.cap_tutorial[2],
				SoundManager.cap_tutorial[3],
				SoundManager.cap_tutorial[4],
		};
		for(int i = 0; i < ((Main.language) ? DialogueID.tips[index].length : DialogueID.tipsj[index].length) / 2; i++)
        {
			String str;
			if(Main.language)
			{
				str = DialogueID.tips[index][i * 2] + ((i == 0) ? ";20" : "") + DialogueID.tips[index][i * 2 + 1];
			}
			else
			{
				str = DialogueID.tipsj[index][i * 2] + ((i == 0) ? ";20" : "") + DialogueID.tipsj[index][i * 2 + 1];
			}
            if(cap)
            {
                CapManText.addText(Utils.insertCurrentControls(str), (Main.language) ? 120 : 160, order[i]);
            }
            else
            {
            	SceneText.storedMessages.add(new SceneText(Utils.insertCurrentControls(str), "...").setSceneCamera(x, y, -1, -1));
	        }
            // an odd-length tip leaves one trailing line after the last pair
            if(i == ((Main.language) ? DialogueID.tips[index].length : DialogueID.tipsj[index].length) / 2 - 1 && ((Main.language) ? DialogueID.tips[index].length : DialogueID.tipsj[index].length) % 2 == 1)
            {
            	if(Main.language)
    				str = DialogueID.tips[index][i * 2 + 2];
    			else
    				str = DialogueID.tipsj[index][i * 2 + 2];
            	if(cap)
            	{
                    CapManText.addText(Utils.insertCurrentControls(str), (Main.language) ? 120 : 160, order[i + 1]);
	            }
	            else
	            {
	            	SceneText.storedMessages.add(new SceneText(Utils.insertCurrentControls(str), "...").setSceneCamera(x, y, -1, -1));
	            }
            }
        }
	}
	
	/**
	 * Replaces each placeholder with the label of the key bound to it: {up}, {down}, {left} and
	 * {right} use bindings 0 to 3, {z}, {x} and {c} bindings 4 to 6, and {enter} binding 7. Text
	 * without placeholders keeps its content.
	 */
	protected static String insertCurrentControls(String s)
	{
		String newS = s.replaceAll("\\{up\\}", getKeyText(Controls.keyBindings[0]));
		newS = newS.replaceAll("\\{down\\}", getKeyText(Controls.keyBindings[1]));
		newS = newS.replaceAll("\\{left\\}", getKeyText(Controls.keyBindings[2]));
		newS = newS.replaceAll("\\{right\\}", getKeyText(Controls.keyBindings[3]));
		newS = newS.replaceAll("\\{z\\}", getKeyText(Controls.keyBindings[4]));
		newS = newS.replaceAll("\\{x\\}", getKeyText(Controls.keyBindings[5]));
		newS = newS.replaceAll("\\{c\\}", getKeyText(Controls.keyBindings[6]));
		newS = newS.replaceAll("\\{enter\\}", getKeyText(Controls.keyBindings[7]));
		return newS;
	}


    /**
     * Draws a talk bubble that wobbles while anim is small. Opacity is fade/10, so fade must stay
     * in 0..10, as AlphaComposite rejects alpha outside 0..1. The tilt in degrees is
     * 10*sin(anim*pi*14/360) scaled by max(0, sin((anim+90)*pi*4/360)) up to anim 180 and by 0
     * after, so the bubble holds still from then on. old picks the second bubble image.
     */
    protected static void drawTalkBubble(Graphics2D g, int x, int y, int anim, int fade, boolean old)
        {
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) fade / 10));
                drawRotatedImage(Main.talkBubbles[old?1:0],Math.sin((double) anim / 360 * 3.141592653589793 * 14) * 10 *
                    Math.max(0,(anim > 180 ? 0 : Math.sin((double) (anim + 90) / 360 * 3.141592653589793 * 4))), x - 11, y - 30, 11, -30, g);
                // Restores full opacity so later drawing on g is not faded; a composite set before
                // the call is not restored.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
        }

        /**
         * Prebuilds one 20 by 20 fireball image per whole degree from entity 11's first frame,
         * rotated about the offset (4, -4) with the source origin placed at (6, 6). After each
         * image the loader's meta is set to a progress value rising from 70 to 79 and startup.run
         * is called.
         */
        protected static void setupFireball360Array(WorkerThread startup)
        {
                for (int i = 0; i < 360; i ++)
                {
                    BufferedImage fireball = new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = fireball.createGraphics();
                    drawRotatedImage(Main.cachedEntityImages[11][0],i,6,6,4,-4,g);
                    Main.fireball360[i] = fireball;
                    g.dispose();
                    startup.meta = String.valueOf(70 + (int)(10 * i / 360.0));
                    startup.run();
                }
        }

        /**
         * Looks up the prebuilt image for an angle in degrees: negatives are raised by 360 until
         * non-negative, larger values wrap with % 360, and the cast truncates, so -30.5 becomes
         * 329.5 and image 329. The -6 offset puts (x, y) at the pixel where the fireball's origin
         * was placed, and setupFireball360Array must have run first.
         */
        protected static void drawRotatedFireball(double angle, int x, int y, Graphics2D g)
        {
                while (angle < 0)
                {
                    angle += 360;
                }
                g.drawImage(Main.fireball360[(int) (angle % 360)],x - 6 , y - 6, null);
        }


        	/**
        	 * Builds 90 frames of a heat-shimmer animation from b. The image is padded by
        	 * ceil(sinRange) pixels on each side, softened with a 3 by 3 blur, optionally passed
        	 * through removeAlpha, and then redrawn row by row into each frame with every row
        	 * shifted sideways by a sine of row and frame. sinRange 1.5 pads 2 pixels each side,
        	 * so a 100-pixel-wide image gives 104-pixel frames.
        	 */
        	protected static BufferedImage[] heatFilter(BufferedImage b, double sinRange, boolean keepAlpha)
	{
		int w = b.getWidth();
		int h = b.getHeight();
	
		BufferedImage filterImg = new BufferedImage((int) ((double) w + (Math.ceil(sinRange) * 2)), h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = filterImg.createGraphics();
		
		g.drawImage(b, (int) Math.ceil(sinRange), 0, null);
		g.dispose();
	
		// soften with a small blur kernel
		
		float soften = 0.15f;
		// Kernel weights: centre 1 - 4*0.15 = 0.4, the four edge neighbours 0.15 each and the
		// corners 0.001, summing to 1.004, so brightness stays within a fraction of a percent.
		// EDGE_NO_OP copies the outermost pixels unfiltered.
		float[] matrix =
		{ 0.001f, soften, 0.001f, soften, (1 - (4 * soften)), soften, 0.001f, soften, 0.001f };

		BufferedImageOp op = new ConvolveOp(new Kernel(3, 3, matrix), ConvolveOp.EDGE_NO_OP, null);
		filterImg = op.filter(filterImg, null);

		if (!keepAlpha)
		{
	       // removeAlpha turns partly transparent pixels fully transparent, so with keepAlpha
	       // false the soft edges the blur made around opaque areas are cut back.
	       filterImg = Utils.removeAlpha(filterImg);
		}
	
		BufferedImage[] filtered = new BufferedImage[90];
	
		for (int i = 0; i < filtered.length; i ++)
		{
			filtered[i] = new BufferedImage((int) ((double) w + (Math.ceil(sinRange) * 2)), h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D gf = filtered[i].createGraphics();
	
			double offset = 0;
            Rectangle rect = new Rectangle((int)offset,0,filterImg.getWidth(),1);
			// shift each row sideways along a sine wave
			for (int j = 0; j < h; j ++)
			{
				// The shift is sinRange*sin(5*radians(4i + j)): the wave repeats every 72 rows and
				// advances 20 degrees per frame, so the 90 frames cover exactly five cycles and
				// loop without a jump. The int cast truncates, so with sinRange 1.5 rows shift by
				// -1, 0 or 1 pixel.
				offset = sinRange * Math.sin(Math.toRadians((i * 4) + j) * 5);
				rect = new Rectangle(0, j, filterImg.getWidth(), 1);
                // Copies the one-pixel-tall row j of the blurred image into the same row of the
                // frame, moved right by offset; since the shift never exceeds the padding, the
                // original pixels stay inside the frame.
                gf.drawImage(filterImg, (int) offset, j, (int) (offset +
                    rect.getWidth()), (int) (j + rect.getHeight()),(int)  rect.getX(),(int)  rect.getY(), (int) (rect.getX() +
                     rect.getWidth()), (int) (rect.getY() + rect.getHeight()), null); 
            }
			gf.dispose();
		}
	
		return filtered;
	}
	
	/**
	 * Pixels with alpha below 255 become a value with zero in the alpha byte and the alpha level
	 * copied into red, green and blue, so alpha 128 gives 0x00808080; fully opaque pixels are
	 * copied unchanged. MemoryImageSource reads the array in the default ARGB colour model, so
	 * those pixels come out fully transparent. The source must be backed by an int data buffer,
	 * such as TYPE_INT_ARGB, or the cast throws.
	 */
	public static BufferedImage removeAlpha(BufferedImage src) {
	        int w = src.getWidth(), h = src.getHeight();
	        int[] srcBuffer = ((DataBufferInt) src.getRaster().getDataBuffer()).getData();
	        int[] dstBuffer = new int[w * h];
	        for (int i = 0; i < w * h; i++)
	        {
	        	int a = (srcBuffer[i] >> 24) & 0xff;
		        if (a < 255)
		        {
		            dstBuffer[i] = a | (a << 8) | (a << 16);
		        } else 
	            {
	            	dstBuffer[i] = srcBuffer[i];
	            }
	        }
	        // The array is wrapped as an AWT Image and redrawn into a new ARGB BufferedImage by
	        // convertToBufferedImage.
	        return convertToBufferedImage(Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(w, h, dstBuffer, 0, w)));
    }
    
    /**
     * Copies any Image into a new TYPE_INT_ARGB image of the same size by drawing it at the
     * origin, then disposes the Graphics.
     */
    public static BufferedImage convertToBufferedImage(Image image)
    {
	    BufferedImage newImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g = newImage.createGraphics();
	    g.drawImage(image, 0, 0, null);
	    g.dispose();
	    return newImage;
    }

    /**
     * Replaces the frame array of every background listed in Background.stove with the 90 heat
     * frames built from its first frame at shift range 1.5, keeping partial alpha for those also
     * in Background.keepAlpha. Progress rises from 80 toward 90 and startup.run is called after
     * each.
     */
    public static void heatFilterBackgrounds(WorkerThread startup)
    {
        for (int i = 0; i < Background.stove.length; i ++)
        {
            Main.backgroundImages[Background.stove[i]] = heatFilter(Main.backgroundImages[Background.stove[i]][0], 1.5, checkGroup(Background.keepAlpha,Background.stove[i]));
            startup.meta = String.valueOf((int)(80 + (((double)i/Background.stove.length)*10)));
            startup.run();
        }
    }


    	/**
    	 * Returns 2.0 for up to 50 entities, then drops by 1/50 per extra entity down to a floor
    	 * of 1.0 at 100 or more: 75 entities give 2.0 - 25/50 = 1.5.
    	 */
    	public static double getEntityUpdateRange ()
	{
		double ratio = 2.0;
	    int numEntities = Main.entities.size();
	    if (Main.entities.size() > 50)
        {
            ratio = 2.0 - (double)(numEntities - 50)/50;
        }
        if (ratio < 1.0) ratio = 1.0;
        return ratio;
	}

	/**
	 * Counts entities of the given type anywhere in the list, with no distance limit.
	 */
	public static int countEntity(int type)
	{
		int count = 0;
		for (Entity e : Main.entities)
		{
			if (e.type == type) count ++;
		}
		return count;
	}

    	/**
    	 * Adds star coin entity type 30 with id as its metadata at (cx-16, cy-16) and the given
    	 * vertical speed; the appear sound plays at (cx+16, cy+16) in screen pixels. With focus
    	 * the camera highlight moves to (cx+16, cy+16) and the world pauses, both timers set to
    	 * 180.
    	 */
    	public static void spawnStarCoin (int id, int cx, int cy, double yv, boolean focus)
	{
		SoundManager.playSound(SoundManager.coinappear,(int) (cx - Main.scrx + 16), (int) (cy - Main.scry + 16));
		Entity coin = new Entity(30, String.valueOf(id), cx - 16, cy - 16);
		coin.yv = yv;

		Main.entities.add(coin);
		if (focus)
		{
			Main.cameraHighlightSceneTimer = 180;
				Main.worldPause = 180;
				Main.cameraHLSX = cx + 16;
				Main.cameraHLSY = cy + 16;
		}
	}
	
	
    	/**
    	 * Returns the first slot flagged current, or null when none is.
    	 */
    	public static SaveSlot getCurrentSaveSlot()
	{
		for (int i = 0; i < MenuManager.saveslots.size(); i++)
		{
			if (MenuManager.saveslots.get(i).current)
			{
				return MenuManager.saveslots.get(i);
			}
		}
		return null;
	}
	
	
	
	/**
	 * Items 18 to 22 form one group; checkPosessions treats all of them as owned whenever a hack
	 * is held.
	 */
	public static boolean hatsorbItem(int i)
	{
		switch (i)
		{
			case 18:
			case 19:
			case 20:
			case 21:
			case 22: return true;
			default: return false;
		}
	}

	/**
	 * Reports whether the player already holds item i: specific flags or collected-coin entries
	 * for items 0, 1, 2, 5, 7 and 16, any held hack for items 18 to 22, and four or more moon
	 * batteries for item 3; every other id gives false. Item 2 counts only when the player also
	 * has more than 3 hp.
	 */
	public static boolean checkPosessions (int i)
	{
		boolean alreadyHave = false;

		switch (i)
		{
			case 0: alreadyHave = Player.vaultBalloon; break;
			case 1: alreadyHave = Player.musicBox; break;
			case 2: alreadyHave = (Player.lifeUpHeart && Player.hp > 3); break;
			case 5: alreadyHave = Player.collectedCoins[8]; break;
			case 7: alreadyHave = Player.collectedCoins[6]; break;
			case 16: alreadyHave = Player.collectedCoins[7]; break;

			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
						alreadyHave = (Player.cap_currentHack != 0);
					    break;
		}

		if (Player.moonBattery >=4 && i == 3)
		{
			alreadyHave = true;
		}
		return alreadyHave;
	}

	
	    /**
	     * True only when all four orthogonal neighbours hold a tile from attach; diagonals are not
	     * checked.
	     */
	    public static boolean sewerBlock_surrounded (int bx, int by, int[] attach)
    {
        if (checkTile(bx - 16, by, attach)
            && checkTile(bx + 16, by, attach)
            && checkTile(bx, by + 16, attach)
            && checkTile(bx, by - 16, attach))
        {
            return true;
        }
        return false;
    }

    /**
     * False as soon as any entity of types 41, 42, 17, 18 or 46 exists; an empty entity list gives
     * true.
     */
    public static boolean noBros()
    {
        int[] bros = new int[] {41,42,17,18,46};
        for (int i = 0; i < Main.entities.size(); i ++)
        {
            if (checkGroup(bros,Main.entities.get(i).type))
            {
                return false;
            }
        }
        return true;
    }



    /**
     * Spawns a type-62 entity one tile above every type-15 tile whose contents are 62, with a
     * sound and a camera highlight; with several such tiles the camera ends on the last one in
     * array order.
     */
    public static void spawnChest ()
    {
        for (int i = 0; i < Main.world.length; i++)
        {
            if (Main.world[i] != null)
            {
                if (Main.world[i].type == 15 && Main.world[i].tileContents == 62)
                {
                    Main.entities.add(new Entity(62,Main.world[i].bx,Main.world[i].by-(16)));
					 SoundManager.playSound(SoundManager.poof,Main.world[i].bx - Main.scrx,Main.world[i].by-(16) - Main.scry);
                    Main.cameraHighlightSceneTimer = 180;
				    Main.worldPause = 180;
				    Main.cameraHLSX = Main.world[i].bx + 16;
				    Main.cameraHLSY = Main.world[i].by + 16;
                }
            }
        }
    }


	/**
	 * Index 0 is skipped, so only entries from 1 up count.
	 */
	protected static int getStarCoinCount ()
	{
		int count = 0;
	                        	for (int i = 1; i < Player.collectedCoins.length; i ++)
	                        	{
	                        		count += (Player.collectedCoins[i] ? 1 : 0);
	                        	}
	    return count;
	}


	/**
	 * Scans the whole world; the last type-153 tile in array order sets the destination, 48 pixels
	 * right of and 40 pixels below its top-left. With no such tile the previous values stay.
	 */
	protected static void updateDepositSceneCoords()
	{
		for (int i = 0; i < Main.world.length; i ++)
        {
            if (Main.world[i] != null)
            {
                if (Main.world[i].type == 153)
                {
                    Main.depositSceneDestX = Main.world[i].bx + 48;
                    Main.depositSceneDestY = Main.world[i].by + 40;
                }
            }
        }
	}


    /**
     * Takes a type-53 tile with no tile above it and none diagonally below on either side; the
     * last such tile in array order wins, and the destination is the cell below it.
     */
    protected static void updateEndSceneCoords()
    {
        for (int i = 0; i < Main.world.length; i ++)
        {
            if (Main.world[i] != null)
            {
                if (Main.world[i].type == 53 && !isTileActive(cC(Main.world[i].bx, Main.world[i].by - 16)) &&
                    !isTileActive(cC(Main.world[i].bx - 16, Main.world[i].by + 16)) && !isTileActive(cC(Main.world[i].bx + 16, Main.world[i].by + 16)))
                {
                    Main.endSceneDestX = Main.world[i].bx;
                    Main.endSceneDestY = Main.world[i].by + 16;
                }
            }
        }
    }


	/**
	 * Formats a count at 60 units per second: seconds = (l % 3600)/60, minutes = (l %
	 * 216000)/3600, hours = l/216000. l = 223260 gives "1h 2m 1s". Past 999 hours the text stays
	 * at 999h 59m 59s.
	 */
	protected static String longToTime (long l)
	{
		long mlsdN = l;
		long seconds = ( (mlsdN % 3600) / 60 );
		long minutes = ( (mlsdN % 216000) / 3600 );
		long hours = ( (mlsdN) / 216000 );

		if (hours > 999)
		{
    		seconds = 59;
    		minutes = 59;
    		hours = 999;
		}
		return hours + "h " + minutes + "m " + seconds + "s";
	}


	/**
	 * Counts type-71 tiles across the whole world array.
	 */
	protected static int countAllCratesInWorld ()
	{
		int crates = 0;
		for (int i = 0; i < Main.world.length; i ++)
		{
			if (Main.world[i] != null)
			{
				if (Main.world[i].type == 71)
				{
					crates ++;
				}
			}
		}
		return crates;
	}

	/**
	 * True when hack 11 is either the current hack or the reserve one.
	 */
	protected static boolean playerHasLuigi ()
	{
		if (Player.cap_currentHack != 11 && Player.reserveHack != 11)
		{
			return false;
		}
		return true;
	}


	protected static int getStampCount ()
	{
		int count = 0;
	                        	for (int i = 1; i < Player.collectedStamps.length; i ++)
	                        	{
	                        		count += (Player.collectedStamps[i] ? 1 : 0);
	                        	}
	    return count;
	}


	/**
	 * Unlike the coin and stamp counts, index 0 is included here.
	 */
	protected static int getHackCount ()
	{
		int count = 0;
	                        	for (int i = 0; i < Player.collectedHacks.length; i ++)
	                        	{
	                        		count += (Player.collectedHacks[i] ? 1 : 0);
	                        	}
	    return count;
	}


	protected static boolean currentFileIsMax()
	{
		return fileIsMax(getStarCoinCount(),getStampCount(),getHackCount());
	}

	/**
	 * Thresholds are 30 coins, 23 stamps and 12 hacks, and all three must be met.
	 */
	protected static boolean fileIsMax(int ccount, int scount, int hcount)
	{
        if (ccount >= 30 && scount >= 23 && hcount >= 12)
            return true;
		return false;
	}


	/**
	 * Labels the master volume steps 0 to 4; any other value shows "???".
	 */
	protected static String convertVolumeToString()
	{
		switch (Main.masterVolume)
		{
			case 0: return Main.language ? "OFF" : "\u30aa\u30d5";
			case 1: return Main.language ? "LOW" : "LO";
			case 2: return Main.language ? "MEDIUM" : "MED";
			case 3: return Main.language ? "HIGH" : "HI";
			case 4: return Main.language ? "MAX" : "MAX";
			default: return "???";
		}
	}

	/**
	 * Marks type-72 entities with toBeKilled rather than removing them, so the list is not changed
	 * during this loop.
	 */
	protected static void clearWMEntities()
	{
		for (int i = 0; i < Main.entities.size(); i ++)
		{
			if (Main.entities.get(i).type == 72)
			{
				Main.entities.get(i).toBeKilled = true;
			}
		}
	}


	/**
	 * Copies six progress flags from fixed talkList and coins entries of the current save slot;
	 * with no current slot all six are false.
	 */
	protected static boolean[] getCurrentSaveSlotStats ()
	{
		SaveSlot s = Utils.getCurrentSaveSlot();
		boolean result[] = new boolean[6];
		if (s == null)
		{
			return result;
		}

		result[0] = s.talkList[21];
		result[1] = s.talkList[19];
		result[2] = s.talkList[30];
		result[3] = s.coins[4];
		result[4] = s.coins[12];
		result[5] = s.coins[2];

		return result;
	}

	/**
	 * Queues dialogue id. "cappy" says it through CapManText, any other name (null shows "...")
	 * in the dialogue box with the camera on x, y. An ID with a slot in preventRetriggerCapMan
	 * sets that slot, and the cap says it only while the slot is unset.
	 */
	static void startDialogue(int id, int x, int y, String name) {
		// (0, 0) is passed where there is no point to look at
		if (x == 0 && y == 0) {
			x = -1;
			y = -1;
		}
		// A null name is not "cappy", so it takes the dialogue box path.
		boolean cap = "cappy".equals(name);
		// Every entry for this id is checked: on the cap path a slot already set ends the call,
		// otherwise the slot is set; on other paths the slot is set with no test.
		for (int i = 0; i < DialogueID.preventRetriggerCapMan.length; i++) {
			if (DialogueID.preventRetriggerCapMan[i][0] == id) {
				if (cap && Player.collectedCapManText[DialogueID.preventRetriggerCapMan[i][1]]) return;
				Player.collectedCapManText[DialogueID.preventRetriggerCapMan[i][1]] = true;
			}
		}
		// Ids listed in DialogueID.tipsList go through addTipDialogue with the tip's position in
		// that list, and nothing below runs for them.
		for (int i = 0; i < DialogueID.tipsList.length; i++) {
			if (DialogueID.tipsList[i] == id) {
				addTipDialogue(i, cap, x, y);
				return;
			}
		}
		// goods of a shop, or the choices shown with the last line
		int[] items = null;
		// items stays null for plain dialogue; SHOP_STATE_GREET survives the switch only for the
		// four shop ids.
		int state = SceneText.SHOP_STATE_GREET;
		switch (id) {
			case DialogueID.SAKURA_SHOP: items = new int[] {ShopItemID.SAKURA_SHOPPING, ShopItemID.MUSIC_BOX, ShopItemID.MOON_BATTERY, ShopItemID.LEAVE_SHOP}; break;
			case DialogueID.LEGEND_SHOP: items = new int[] {ShopItemID.LEGEND_SHOPPING, ShopItemID.LIFE_UP_HEART, ShopItemID.GOOMBEETLE_CROWN, ShopItemID.SUPERSTAR_CROWN, ShopItemID.MOON_BATTERY, ShopItemID.LEAVE_SHOP}; break;
			case DialogueID.DUSTY_SHOP: items = new int[] {ShopItemID.DUSTY_SHOPPING, ShopItemID.BALLOON, ShopItemID.MOON_BATTERY, ShopItemID.LEAVE_SHOP}; break;
			case DialogueID.LAVA_STORE: items = new int[] {ShopItemID.KILLER, ShopItemID.BOBOMB, ShopItemID.SPINY, ShopItemID.MOON_BATTERY, ShopItemID.LEAVE_SHOP}; break;
			case DialogueID.MAP_SELLER:
			case DialogueID.MAP_SELLER_ALT: items = new int[] {ShopItemID.BUY, ShopItemID.ILL_PASS}; state = SceneText.SHOP_STATE_MAPSELLER; break;
			case DialogueID.JELLI_MAP: items = new int[] {ShopItemID.TRY, ShopItemID.LATER}; state = SceneText.SHOP_STATE_JELLI; break;
			case DialogueID.PHONE:
				// unpaid, the phone asks for the coins first
				if (Player.phonePaid > 0) {
					items = new int[] {ShopItemID.JELLI, ShopItemID.HERBERT, ShopItemID.LATER};
					state = SceneText.SHOP_STATE_PHONE;
				}else {
					// While phonePaid is 0 or less the id switches to PHONE_PAY, so that entry's
					// lines are read instead of the phone's.
					id = DialogueID.PHONE_PAY;
					items = new int[] {ShopItemID.PAY, ShopItemID.LATER};
					state = SceneText.SHOP_STATE_PHONE_PAY;
				}
				break;
		}
		String[] lines = (Main.language ? DialogueID.lines : DialogueID.linesj)[id];
		// Shops in the greeting state replace the id's own lines with a single greeting from
		// shoplines, so the item menu shows with that line.
		if (items != null && state == SceneText.SHOP_STATE_GREET) {
			lines = new String[] {Main.language ? ShopItemID.shoplines[1][0] : ShopItemID.shoplinesj[1][0]};
		}
		// An id whose lines entry is null ends the call quietly.
		if (lines == null) return;
		for (int i = 0; i < lines.length; i++) {
			String str = insertCurrentControls(lines[i]);
			// The cap voices only plain dialogue; the clip set follows the line's last character:
			// questions for '?' or its full-width form, excited for '!' or its full-width form,
			// normal otherwise.
			if (cap && items == null) {
				Sound s = str.endsWith("?") || str.endsWith("\uff1f") ? SoundManager.cap_question[Main.rand.nextInt(SoundManager.cap_question.length)]
					: str.endsWith("!") || str.endsWith("\uff01") ? SoundManager.cap_excite[Main.rand.nextInt(SoundManager.cap_excite.length)]
					: SoundManager.cap_normal[Main.rand.nextInt(SoundManager.cap_normal.length)];
				CapManText.addText(str, (Main.language) ? 120 : 160, s);
			}else if (items != null && i == lines.length - 1) {
				SceneText.storedMessages.add(new SceneText(str, name == null ? "..." : name, items, 1, state).setSceneCamera(x, y, -1, -1));
			}else {
				SceneText.storedMessages.add(new SceneText(str, name == null ? "..." : name).setSceneCamera(x, y, -1, -1));
			}
		}
	}
}
