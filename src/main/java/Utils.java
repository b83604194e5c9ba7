import java.awt.Graphics;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class Utils {

	static boolean checkGroup(int[] T, int i) {
		for(int j=0;j<T.length;j++) {
			if (T[j] == i) {
				return true;
			}
		}
		return false;
	}
	static int cC(int x, int y) {
		// Same column-major index as the four-argument overload, using Main.worldHeight as the
		// column height.
		double j = (x/16)*(Main.worldWidth-(Main.worldWidth-Main.worldHeight))+(y/16);
		return (int) j;
	}
	static int cC(int x, int y, int wldw, int wldh) {
		// The width terms cancel, so this is (x/16)*wldh + y/16: tiles are 16 px and stored column
		// by column, each column wldh tiles tall. For example, x=35, y=20 and wldh=40 give 2*40+1
		// = 81. Integer division truncates toward zero, so pixels -15 to 15 all fall in column or
		// row 0.
		double j = (x/16)*(wldw-(wldw-wldh))+(y/16);
		return (int) j;
	}
	static int cCM(int x, int y) {
		// Same index, with a column height fixed at 40 tiles.
		double j = (x/16)*40+(y/16);
		return (int) j;
	}
	static boolean tileOnScreen(Tile t) {
		// The 16 px margin on the left and top keeps a tile that is only partly scrolled in
		// counted as visible.
		if (t.bx >= Main.scrx-16 && t.by >= Main.scry-16 && t.bx < Main.scrx + Main.windowWidth && t.by < Main.scry + Main.windowHeight) {
			return true;
		}else {
			return false;
		}
	}
	static boolean tileOnScreen(Tile t, int ex) {
		if (t.bx >= Main.scrx-16-ex && t.by >= Main.scry-ex && t.bx < Main.scrx + Main.windowWidth + ex && t.by < Main.scry + Main.windowHeight + ex) {
			return true;
		}else {
			return false;
		}
	}
	static boolean onScreen(int x, int y) {
		if (x >= Main.scrx && y >= Main.scry && x < Main.scrx + Main.windowWidth && y < Main.scry + Main.windowHeight) {
			return true;
		}else {
			return false;
		}
	}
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
	 * Returns null both for an empty slot and for any out-of-range index, including negative ones.
	 */
	static Tile getTile(int index) {
		try {
			Tile t = Main.world[index];
			return t;
		}catch(ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}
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
	 * Empty or out-of-range slots count as not solid.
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
	static BufferedImage getFrame(int type, int index, BufferedImage src) {
		switch (type) {
		case 1: //8x8 frames, 26 per row
			// Frames are numbered row by row. getSubimage throws if the computed rectangle leaves
			// src. Math.floor is a no-op here, because index/26 is already integer division.
			return src.getSubimage((index%26)*8, (int)Math.floor(index/26)*8, 8, 8);
		case 2: //17x17 frames, 2 per row
			return src.getSubimage((index%2)*17, (int)Math.floor(index/2)*17, 17, 17);
		case 3: //48x48 frames on a 49px grid
			return src.getSubimage((index%16)*49, (int)Math.floor(index/16)*49, 48, 48);
		case 4: //16x16 frames on a 17px grid
			// For example, index 18 gives column 2 and row 1, so the frame starts at (34, 17).
			return src.getSubimage((index%16)*17, (int)Math.floor(index/16)*17, 16, 16);
		case 5: //24x24 frames on a 25px grid
			return src.getSubimage((index%9)*25, (int)Math.floor(index/9)*25, 24, 24);
		case 6: //8x9 frames
			return src.getSubimage((index%16)*8, (int)Math.floor(index/16)*9, 8, 9);
		case 7: //32x32 frames on a 33px grid
			return src.getSubimage((index%15)*33, (int)Math.floor(index/15)*33, 32, 32);
		case 8: //22x29 frames on a 23px grid
			return src.getSubimage((index%2)*23, (int)Math.floor(index/2)*23, 22, 29);
		}
		// An unknown type returns null.
		return null;
	}
	
	public static int randomNum(int lo, int hi) {
		// Math.round makes both lo and hi reachable, but each end gets only half the share of an
		// inner value. randomNum(0,2) gives 0 for 25%, 1 for 50% and 2 for 25%. An array picked
		// with randomNum(0,n) therefore needs n+1 entries.
		return (int) (Math.round(Math.random() * (hi - lo)) + lo);
	}

	public static double randomNum(double lo, double hi) {
		// The result lies in [lo, hi); hi itself is never returned.
		return (Math.random() * (hi - lo)) + lo;
	}
	
	public static double lerp(double point1, double point2, double alpha) {
		// alpha is not clamped, so values outside 0..1 extrapolate.
		return point1 + (point2 - point1) * alpha;
	}
	
	public static double smoothLerp(double a) {
		// Smoothstep: 0, 0.5 and 1 map to themselves with zero slope at both ends. Input is not
		// clamped.
		return a * a * (3 - 2 * a);
	}
	
	public static double bounceLerpOld(double a) {
		if (a < 1 / 2.75f) {
	        return 7.5625 * a * a;
	    } else if (a < 2 / 2.75f) {
	        // The compound assignment shifts the local a before it is squared. Each segment is a
	        // parabola, and a=1 lands exactly on 1.
	        return 7.5625 * (a -= 1.5f / 2.75f) * a + 0.75;
	    } else if (a < 2.5f / 2.75f) {
	        return 7.5625 * (a -= 2.25f / 2.75f) * a + 0.9375;
	    } else {
	        return 7.5625 * (a -= 2.625f / 2.75f) * a + 0.984375;
	    }
	}
	public static float bounceLerp(float a) {
		a = 1-a;
		float intensity = 6f;
		// Smoothstep of the flipped input. Input 0 makes this factor 0, so the result is 0.
		float smoothC = -a*a*(3-2*a)+1;
		// The exponent is even, so the sign of a-PI/2 does not matter.
		float sinC = (float) Math.sin(Math.pow(a-Math.PI/2, intensity));
		return smoothC*sinC;
	}
	
	public static void drawRotatedImage(BufferedImage img, double dir, int x, int y, int centerx, int centery, Graphics g) {
		// The canvas is padded by the image diagonal plus twice the larger pivot offset, so
		// rotated pixels stay inside it.
		int hypotenuse = (int) Math.ceil(Math.sqrt(Math.pow(img.getWidth(),2)+Math.pow(img.getHeight(),2)));
		int center = Math.abs(centerx) > Math.abs(centery) ? Math.abs(centerx)*2 : Math.abs(centery)*2;
		hypotenuse += center;
		AffineTransform tx = new AffineTransform();
		// The image's top-left sits at the canvas centre. Drawing at x-hypotenuse below then puts
		// the unrotated top-left at (x, y).
		tx.translate(hypotenuse, hypotenuse);
		double angle = Math.toRadians(dir);
		tx.rotate(angle, centerx, -centery);//centery is negated here
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_BILINEAR);
		// The BufferedImage constructor rejects TYPE_CUSTOM, so img must have a standard type. A
		// new canvas is allocated on every call.
		BufferedImage out = new BufferedImage(hypotenuse*2, hypotenuse*2, img.getType());
		out = op.filter(img, out);
		g.drawImage(out, -hypotenuse+x, -hypotenuse+y, null);
	}
	public static BufferedImage flipHorizontal(BufferedImage img) {
		AffineTransform tx = AffineTransform.getScaleInstance(-1, 1);
		// Concatenated after the scale, this shift is applied to points first, mapping x to
		// width-x so the mirror stays in positive coordinates.
		tx.translate(-img.getWidth(null), 0);
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		img = op.filter(img, null);
		return img;
	}
	public static BufferedImage flipVertical(BufferedImage img) {
		AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
		// Maps y to height-y, for the same reason as in flipHorizontal.
		tx.translate(0, -img.getHeight(null));
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		img = op.filter(img, null);
		return img;
	}
	
	public static void playSoundWithVariation(String id, double x, double y) {
		// Runs before the id is looked up, so any mario_ id, even an unknown one, silences the
		// current voice first.
		if (id.startsWith("mario_")) {
			SoundManager.stopAllMarioVoice();
		}
		if (id.equals("step_crate")) {
			SoundManager.playSound(SoundManager.step_crate[randomNum(0,2)], x, y);
		}else if (id.equals("bird_fly")) {
			SoundManager.playSound(SoundManager.bird_fly[randomNum(0,6)], x, y);
		}else if (id.equals("bird")) {
			SoundManager.playSound(SoundManager.bird[randomNum(0,2)], x, y);
		}else if (id.equals("backflip")) {
			// The middle clip plays twice as often as the others, because of randomNum's rounding.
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
			switch(Main.rand.nextInt(2)) {
			case 0: SoundManager.playSound(SoundManager.bros_jump1, x, y);break;
			case 1: SoundManager.playSound(SoundManager.bros_jump2, x, y);break;
			default:SoundManager.playSound(SoundManager.bros_jump3, x, y);break;
			}
		}else if (id.equals("bros_toss")) {
			switch(Main.rand.nextInt(2)) {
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
			// Mario and Cappy sounds ignore x and y. They use the hitbox's horizontal centre, 8 px
			// below its top, converted to screen space by subtracting the scroll.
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
}
