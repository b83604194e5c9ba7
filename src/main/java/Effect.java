/*
 * Simulates and draws one short-lived visual effect, keyed by an integer type from EffectID. A
 * constructor stores position, velocity and per-tick velocity factors. It then runs setVars, which
 * applies type-specific defaults: frame count, size, starting frame, direction and timing parsed
 * from the optional meta string. updateEffect advances one step: it counts down lifetime, flags
 * off-screen effects, steps the animation and moves the effect. drawEffect renders
 * Main.cachedEffectImages[type][currentFrame]. Both methods share the ai scratch slots,
 * currentFrame, angle and dir, and toBeKilled only ever changes to true here.
 */
import java.awt.AlphaComposite;
import java.awt.Graphics2D;

public class Effect {

	/**
	 * Position in pixels. When scrCoords is true it is offset by Main.scrx/scry when drawn;
	 * otherwise it is drawn as given.
	 */
	protected double x;
	protected double y;
	
	/**
	 * Velocity added to x and y at the end of each updateEffect, after xvc and yvc have been
	 * applied.
	 */
	protected double xv;
	protected double yv;
	
	/**
	 * Per-tick velocity factors. xv is multiplied by xvc every tick, so 1 keeps its speed and 0
	 * stops horizontal motion before the first move. A positive yvc also multiplies yv; a zero or
	 * negative yvc is subtracted from yv instead, acting as gravity.
	 */
	protected double xvc;
	protected double yvc;
	
	/**
	 * Per-type scratch slots: ai[0] is usually a tick counter, ai[2] the ticks per animation
	 * frame, and ai[1] a secondary counter or spin speed.
	 */
	double[] ai = new double[5];
	
	/**
	 * Rotation in degrees; any nonzero value switches drawEffect to the rotated path, which
	 * ignores dir.
	 */
	protected double angle;
	/**
	 * False draws the frame mirrored horizontally, but only while angle is 0.
	 */
	boolean dir = true;
	
	/**
	 * Indexes the first dimension of Main.cachedEffectImages and selects every per-type branch.
	 */
	protected int type;
	
	protected int style;
	
	/**
	 * Once set to true it is never reset by this class.
	 */
	boolean toBeKilled = false;
	boolean killWhenOffscreen = true;

	/**
	 * Remaining ticks, decremented on each update; the effect is flagged once it drops below 0.
	 * The value -1 means no lifetime limit.
	 */
	protected int time;
	
	/**
	 * True: the effect is checked with Utils.onScreen and drawn at x,y minus Main.scrx/scry.
	 * False: it is checked with Utils.onScreenBasic and drawn at x,y directly.
	 */
	boolean scrCoords = true;
	
	/**
	 * Optional per-type argument, parsed in setVars and also read in updateEffect and drawEffect;
	 * may be null.
	 */
	String meta;
	
	boolean forceDefaultGravity;
	
	int width;
	int height;
	
	/**
	 * Ends one-shot animations and clamps currentFrame, which indexes the second dimension of
	 * Main.cachedEffectImages.
	 */
	int amountOfFrames = 1;
	int currentFrame = 0;
	
	//Constructor for getting the amount of frames of a certain effect
	Effect(int type) {
		// With meta null, every type branch in setVars takes its default values.
		meta = null;
		setVars(type,false);
	}
	
	
	//Constructor without a meta field
	Effect(int type,int x, int y, double xv, double yv, double xvc, double yvc, int time) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.xv = xv;
		this.yv = yv;
		this.xvc = xvc;
		this.yvc = yvc;
		this.time = time;
		
		// setVars runs after the fields are assigned so its overrides win; for example, LIFEUPLOSS
		// replaces the given time with -1.
		setVars(type,true);
	}
	
	
	//Constructor with a meta field
	Effect(int type,String meta,int x, int y, double xv, double yv, double xvc, double yvc, int time) {
		this.type = type;
		// meta must be set before setVars, which parses it.
		this.meta = meta;
		this.x = x;
		this.y = y;
		this.xv = xv;
		this.yv = yv;
		this.xvc = xvc;
		this.yvc = yvc;
		this.time = time;
		
		setVars(type,true);
	}
	
	
	
	
	/**
	 * Fills in per-type defaults through a chain of independent if blocks; types not listed keep
	 * amountOfFrames 1 and a zero size. Numeric meta goes through Integer.valueOf or parseInt,
	 * which throw NumberFormatException on non-numeric text.
	 */
	private void setVars(int type,boolean getImages) {
		if(type == EffectID.BRICK || type == EffectID.CHIKA_BRICK || type == EffectID.BONE_SHARD || type == EffectID.ICE_SHARD  
				|| type == EffectID.MOON_ROCK_SHARD || type == EffectID.ROCK_BLOCK_SHARD || type == EffectID.COIN_ROCK_SHARD
				|| type == EffectID.BASIC_BLOCK_SHARD || type == EffectID.CHIKA_BASIC_BLOCK_SHARD 
				|| type == EffectID.SPIKE_BALL_SHARD || type == EffectID.QUESTION_BLOCK_SHARD || type == EffectID.STEEL_BLOCK_SHARD 
				|| type == EffectID.CRATE_SHARD) {
			style = 0;
			amountOfFrames = 1;
			width = 8;
			height = 8;
			// Crate shards reuse the shard settings but with a 16 by 16 size.
			if(type == EffectID.CRATE_SHARD) {
				width = 16;
				height = 16;
			}
		}
		
		
		if(type == EffectID.COIN || type == EffectID.BLUE_COIN) {
			style = 0;
			amountOfFrames = 4;
			width = 16;
			height = 16;
			// Only the exact text "grv" makes updateEffect skip the Main.gravity scaling.
			if(meta != null && meta.equals("grv")) {
				forceDefaultGravity = true;
			}
		}
		
		if(type == EffectID.GOOMBA || type == EffectID.GREENKOOPA || type == EffectID.REDKOOPA) {
			style = 0;
			amountOfFrames = 1;
			if(type == EffectID.GOOMBA) {
				width = 16;
				height = 16;
			}
			if(type == EffectID.GREENKOOPA || type == EffectID.REDKOOPA) {
				width = 16;
				height = 15;
			}
		}
		
		if(type == EffectID.DUST || type == EffectID.BLACK_SMOKE) {
			style = 0;
			amountOfFrames = 5;
			width = 16;
			height = 16;
			// ai[2] is ticks per frame; with the default 5 and 5 frames, the animation runs 21
			// updates before it is flagged.
			ai[2] = 5;
			if(meta != null) {
				ai[2] = Integer.valueOf(meta);
			}
		}
		
		if(type == EffectID.LIFEUPLOSS) {
			style = 0;
			// -1 disables the lifetime countdown, so unless something else sets toBeKilled, this
			// effect ends only through the off-screen check.
			time = -1;
			amountOfFrames = 1;
			width = 34;
			height = 34;
			scrCoords = false;
		}
		
		if(type == EffectID.COLLECT) {
			style = 0;
			amountOfFrames = 3;
			width = 16;
			height = 16;
			ai[2] = 5;
			if(meta != null) {
				ai[2] = Integer.valueOf(meta);
			}
		}
		
		if(type == EffectID.IMPACT) {
			style = 0;
			amountOfFrames = 1;
			width = 17;
			height = 16;
		}
		
		if(type == EffectID.COLLECTSMALL) {
			style = 0;
			amountOfFrames = 5;
			width = 8;
			height = 8;
			ai[2] = 5;
			if(meta != null) {
				ai[2] = Integer.valueOf(meta);
			}
		}
		
		if(type == EffectID.STAR) {
			style = 0;
			amountOfFrames = 1;
			width = 8;
			height = 8;
		}
		
		if(type == EffectID.WHIRL_WHITE || type == EffectID.WHIRL_GOLD  || type == EffectID.WHIRL_RAINBOW) {
			style = 0;
			amountOfFrames = 7;
			width = 32;
			height = 16;
			ai[2] = 5;
			if(meta != null) {
				// The tags "mario" and "cappy" give one tick per frame and are also checked in
				// updateEffect and drawEffect; any other meta must be an integer.
				if(meta.equals("mario")) {
					ai[2] = 1;
				} else if(meta.equals("cappy")) {
					ai[2] = 1;
				} else {
					ai[2] = Integer.valueOf(meta);
				}
			}
		}
		
		if(type == EffectID.DASH_L || type == EffectID.DASH_R) {
			style = 0;
			amountOfFrames = 3;
			width = 16;
			height = 16;
			ai[2] = 5;
			if(meta != null) {
				ai[2] = Integer.valueOf(meta);
			}
		}
		
		if(type == EffectID.NOTE) {
			style = 0;
			amountOfFrames = 5;
			width = 8;
			height = 8;
			if(meta != null) {
				// meta picks the starting frame directly; for example, "3" starts on the fourth
				// frame.
				currentFrame = Integer.parseInt(meta);
			}
		}
		
		if(type == EffectID.WHIRL_GOLD_CIRCLE) {
			style = 0;
			amountOfFrames = 4;
			width = 32;
			height = 32;
			ai[2] = 2;
			if(meta != null) {
				if(meta.equals("cappy")) {
					ai[2] = 1;
				} else {
					ai[2] = Integer.valueOf(meta);
				}
			}
		}
		
		if(type == EffectID.STUN) {
			style = 0;
			amountOfFrames = 1;
			width = 5;
			height = 25;
			if(meta != null) {
				if(meta.equals("l")) {
					// ai[0] = 1 reverses the one-pixel jiggle direction in updateEffect.
					ai[0] = 1;
					dir = false;
				}
			}
		}
		
		if(type == EffectID.MYSTERIOUS_CLOUD) {
			style = 0;
			amountOfFrames = 1;
			width = 18;
			height = 18;
		}
		
		if(type == EffectID.SPLASH) {
			style = 0;
			amountOfFrames = 3;
			width = 18;
			height = 18;
		}
		
		if(type == EffectID.SLUDGE_SPLASH || type == EffectID.POISON_SPLASH || type == EffectID.LAVA_SPLASH) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 16;
			if(meta != null) {
				if(meta.equals("l")) {
					dir = false;
				}
			}
		}
		
		if(type == EffectID.SKULL_BUBBLE) {
			style = 0;
			amountOfFrames = 6;
			width = 8;
			height = 8;
		}
		
		if(type == EffectID.HAT_TRAMPOLINE) {
			style = 0;
			amountOfFrames = 4;
			width = 32;
			height = 16;
			// Flagged for removal at creation.
			toBeKilled = true;
		}
		
		if(type == EffectID.SPARK) {
			style = 0;
			amountOfFrames = 4;
			width = 8;
			height = 8;
			
		}
		
		if(type == EffectID.FIRE) {
			style = 0;
			amountOfFrames = 4;
			width = 18;
			height = 18;
			
		}
		
		if(type == EffectID.MAGIC_HAT) {
			style = 0;
			amountOfFrames = 1;
			width = 32;
			height = 32;
		}
		
		if(type == EffectID.CAPPY_SWIRL) {
			style = 0;
			amountOfFrames = 1;
			width = 8;
			height = 8;
		}
		
		if(type == EffectID.WING) {
			style = 0;
			amountOfFrames = 2;
			width = 8;
			height = 16;
			// Random starting frame, 0 or 1.
			currentFrame = Main.rand.nextInt(2);
		}
		
		if(type == EffectID.BOOMERANG) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 16;
			
		}
		
		if(type == EffectID.BOOMERANG_BRO || type == EffectID.FIRE_BRO ) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 24;
		}
		
		if(type == EffectID.SUMO_BOOMERANG_BRO || type == EffectID.SUMO_FIRE_BRO ) {
			style = 0;
			amountOfFrames = 1;
			width = 24;
			height = 32;
		}
		
		if(type == EffectID.GOOMBEETLE_SHELL) {
			style = 0;
			amountOfFrames = 1;
			width = 32;
			height = 22;
		}
		
		if(type == EffectID.SPIKED_GOOMBEETLE_SHELL) {
			style = 0;
			amountOfFrames = 1;
			width = 32;
			height = 27;
		}
		
		if(type == EffectID.GOOMBEETLE) {
			style = 0;
			amountOfFrames = 1;
			width = 24;
			height = 15;
		}
		
		if(type == EffectID.SPIKED_GOOMBEETLE) {
			style = 0;
			amountOfFrames = 1;
			width = 24;
			height = 15;
		}
		
		if(type == EffectID.GOOMBRAT) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 16;
		}
		
		if(type == EffectID.KILLER) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 16;
			if(meta != null) {
				// Boolean.valueOf is true only for "true", ignoring case; any other text gives
				// false.
				dir = Boolean.valueOf(meta);
			}
		}
		
		if(type == EffectID.BOMUHEI) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 16;
			if(meta != null) {
				dir = Boolean.valueOf(meta);
			}
		}
		
		if(type == EffectID.CHECKPOINT) {
			style = 0;
			amountOfFrames = 6;
			width = 32;
			height = 32;
		}
		
		if(type == EffectID.SAKURA_PETAL || type == EffectID.SNOWFLAKE) {
			style = 0;
			amountOfFrames = 5;
			width = 16;
			height = 16;
			currentFrame = Main.rand.nextInt(5);
			angle = Utils.randomNum(0, 359);
		}
		
		if(type == EffectID.SPIKE) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 16;
		}
		
		
		if(type == EffectID.FIRE_PAKKUN) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 23;
		}
		
		if(type == EffectID.METTO) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 16;
		}
		
		if(type == EffectID.BIP) {
			style = 0;
			amountOfFrames = 1;
			width = 14;
			height = 30;
		}
		
		if(type == EffectID.HOPPER) {
			style = 0;
			amountOfFrames = 1;
			width = 22;
			height = 25;
		}
		
		if(type == EffectID.BROOZER) {
			style = 0;
			amountOfFrames = 1;
			width = 30;
			height = 27;
		}
		
		if(type == EffectID.TOGEZOO) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 16;
		}
		
		if(type == EffectID.HAMMER_BRO) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 24;
		}
		
		if(type == EffectID.STAR_SHARD) {
			style = 0;
			amountOfFrames = 2;
			width = 21;
			height = 17;
		}
		
		if(type == EffectID.GOOMBEETLE_QUEEN_CROWN) {
			style = 0;
			amountOfFrames = 1;
			width = 24;
			height = 17;
		}
		
		if(type == EffectID.WOOL_SAND_OUTLINE) {
			style = 0;
			amountOfFrames = 13;
			width = 16;
			height = 16;
		}
		
		if(type == EffectID.GOOMBEETLE_QUEEN_BONK) {
			style = 0;
			amountOfFrames = 1;
			width = 20;
			height = 50;
			// Unlike the other types, meta is parsed without a null check;
			// Boolean.parseBoolean(null) returns false, so no meta means a mirrored image.
			dir = Boolean.parseBoolean(meta);
		}
		
		if(type == EffectID.BALLOON) {
			style = 0;
			amountOfFrames = 1;
			width = 16;
			height = 32;
		}
		
		if(type == EffectID.LIGHTNING_BAR) {
			style = 0;
			amountOfFrames = 4;
			width = 50;
			height = 25;
		}
		
		if(type == EffectID.LIGHTNING_SPARKLE) {
			style = 0;
			amountOfFrames = 1;
			width = 9;
			height = 9;
			// ai[1] is the initial spin speed in degrees per tick, which decays in updateEffect.
			ai[1] = Utils.randomNum(-5, 5);
			angle = Utils.randomNum(0, 360);
		}
		
		if(type == EffectID.ELECTRO_SIGN_MESSAGE) {
			style = 0;
			amountOfFrames = 1;
			width = 120;
			height = 16;
		}
		
		if(type == EffectID.REWARDS) {
			style = 0;
			amountOfFrames = 3;
			width = 16;
			height = 16;
			if(meta != null) {
				// Each letter selects a fixed frame; unknown letters keep frame 0.
				if(meta.equals("c")) {
					currentFrame = 1;
				}
				if(meta.equals("m")) {
					currentFrame = 0;
				}
				if(meta.equals("v")) {
					currentFrame = 2;
				}
			}
		}
		
		if(type == EffectID.KOOPA_BIP) {
			style = 0;
			amountOfFrames = 3;
			width = 14;
			height = 14;
			currentFrame = Main.rand.nextInt(3);
			dir = Main.rand.nextBoolean();
		}
		
		if(type == EffectID.ENERGY_JAR) {
			style = 0;
			amountOfFrames = 3;
			width = 96;
			height = 96;
		}
		
		if(type == EffectID.PLATFORM_BOUNDARY) {
			style = 0;
			amountOfFrames = 3;
			width = 16;
			height = 16;
		}
		
		if(type == EffectID.CHARACTERS) {
			style = 0;
			amountOfFrames = 6;
			width = 16;
			height = 16;
		}
		
	}
	
	
	/**
	 * Advances the effect by one tick: lifetime, off-screen flag, per-type animation and
	 * collision, then velocity and position. Setting toBeKilled does not stop the rest of the
	 * tick, so currentFrame and position still update on the final call.
	 */
	protected void updateEffect() {
		if(time != -1) {
			time--;
			if(time < 0) {
				toBeKilled = true;
			}
		}
		
		if(scrCoords) {
			// Passes the larger side of the current frame image as the size argument; with
			// killWhenOffscreen false, the effect survives leaving the screen.
			if(!Utils.onScreen((int)(x),(int)(y), Math.max(Main.cachedEffectImages[type][currentFrame].getWidth(), Main.cachedEffectImages[type][currentFrame].getHeight()))) { 
				if(killWhenOffscreen) {
					toBeKilled = true;
				}
			}
		} else {
			if(!Utils.onScreenBasic((int)(x),(int)(y), Math.max(Main.cachedEffectImages[type][currentFrame].getWidth(), Main.cachedEffectImages[type][currentFrame].getHeight()))) { 
				if(killWhenOffscreen) {
					toBeKilled = true;
				}
			}
		}
		
		
		int style = this.style;
		
		// One-shot animations use currentFrame = ai[0]/ai[2]. With ai[2] 5 and 5 frames, updates
		// 1-4 show frame 0 and 5-9 show frame 1, up to 20, which shows frame 4. At 21 the count
		// exceeds 5*4 and the effect is flagged.
		if(type == EffectID.DUST || type == EffectID.COLLECT || type == EffectID.COLLECTSMALL || type == EffectID.WHIRL_WHITE 
				 || type == EffectID.DASH_L || type == EffectID.DASH_R  || type == EffectID.WHIRL_GOLD || type == EffectID.WHIRL_GOLD_CIRCLE || type == EffectID.WHIRL_RAINBOW || type == EffectID.BLACK_SMOKE) {
			ai[0]++;	
			if(ai[0] > ai[2] * (amountOfFrames - 1)) {
				toBeKilled = true;
			}
			currentFrame = (int)(ai[0]/ai[2]);
		}
		
		if(type == EffectID.LIGHTNING_SPARKLE) {
			// Spin slows by 5 percent per tick: 4 degrees, then 3.8, 3.61 and so on.
			angle += ai[1];
			ai[1] *= 0.95;
		}
		
		// A one-pixel jiggle: on the second of every five ticks x moves one pixel one way, and on
		// the fifth it moves back and the counter resets, so x has no net drift.
		if(type == EffectID.STUN) {
			ai[1]++;
			if(ai[1] > 4) {
				x -= ai[0] == 0 ? 1 : -1;
				ai[1] = 0;
			}
			if(ai[1] == 2) {
				x += ai[0] == 0 ? 1 : -1;
			}
		}
		
		if(type == EffectID.COIN || type == EffectID.BLUE_COIN) {
			// Advances one frame every fifth update and wraps from 3 back to 0.
			ai[0]++;
			if(ai[0] > 4) {
				currentFrame++;
				if(currentFrame > 3) {
					currentFrame = 0;
				}
				ai[0] = 0;
			}	
		}		
		
		if(type == EffectID.SPLASH) {
			ai[0]++;
			// Ten ticks per frame, holding the last frame from tick 20 on.
			currentFrame = (int)(ai[0] / 10);
			if(currentFrame > 2) {
				currentFrame = 2;
			}	
		}	
		
		if(type == EffectID.SAKURA_PETAL || type == EffectID.SNOWFLAKE) {
			// ai[0] is reused as a fade amount for drawEffect: 0 until time falls below 50, then
			// 50 - time, so alpha equals time/50 (time 25 gives 0.5).
			ai[0] = 0;
			if(time < 50) {
				ai[0] = 50 - time;
			}
			// Wind only acts while the particle still moves sideways; once a landing zeroes xv, it
			// stays put.
			if(xv != 0) {
				xv += Main.windSpeed * 0.05;
				angle += Main.windSpeed * 2;
				if(angle >= 359) {
					angle %= 359;
				}
			}
			if(yv > 0.8) {
				yv = 0.8;
			}
			// Caps horizontal speed at twice the wind speed, keeping its sign.
			if(Math.abs(xv) > Main.windSpeed * 2) {
				xv = Math.signum(xv) * Main.windSpeed * 2;
			}
			
			Tile t = Utils.getTile(Utils.cC((int)x,(int)y + 16));
			Tile t2 = null;
			// When x is more than halfway into a 16-pixel cell, the tile to the lower right is
			// also checked.
			if(x % 16 > 8) {
				t2 = Utils.getTile(Utils.cC((int)x + 16,(int)y + 16));
			}
			
			Tile t3 = Utils.getTile(Utils.cC((int)x,(int)y));
			if(t3 != null && !t3.hidden && !t3.platform && t3.rectActive) {
				if(x % 16 > 8) {
					// Pushes x to the next 16-pixel boundary; for example, 42 becomes 48.
					x += 16 - (x % 16);
					xv = 0;
				}
			}
			Tile t4 = Utils.getTile(Utils.cC((int)x + 16,(int)y));
			if(t4 != null && !t4.hidden && !t4.platform && t4.rectActive) {
				if(((x + 8) % 16) < 8) {
					// Snaps x down to a multiple of 8; for example, 44 becomes 40.
					x -= x % 8;
					xv = 0;
				}
			}
			// Landing on a tile below clamps y to t.by - 8 and zeroes all motion, including
			// gravity via yvc. Platform tiles count here but not in the side checks.
			if(t != null && !t.hidden && t.rectActive)
			if(y >= t.by - 8) {
				y = t.by - 8;
				yv = 0;
				yvc = 0;
				xv = 0;
			}
			
			if(t2 != null && !t2.hidden && t2.rectActive)
			if(y >= t2.by - 8) {
				y = t2.by - 8;
				yv = 0;
				yvc = 0;
				xv = 0;
			}
		}
		
		if(type == EffectID.SKULL_BUBBLE) {
			// Frame timeline by tick: frame 0 until 40, 1 until 50, 2 until 60, 3 until 170, 4
			// until 180, then 5.
			ai[0]++;
			if(ai[0] < 40) {
				currentFrame = 0;
			} else if(ai[0] < 50) {
				currentFrame = 1;
			} else if(ai[0] < 60) {
				currentFrame = 2;
			} else if(ai[0] < 170) {
				currentFrame = 3;
			} else if(ai[0] < 180) {
				currentFrame = 4;
			} else {
				currentFrame = 5;
			}
			
			// Mirrors the petal collision but upward, checking tiles above; tiles of type 30 are
			// skipped in every check.
			Tile t = Utils.getTile(Utils.cC((int)x,(int)y - 16));
			Tile t2 = null;
			if(x % 16 > 8) {
				t2 = Utils.getTile(Utils.cC((int)x + 16,(int)y -16));
			}
			
			Tile t3 = Utils.getTile(Utils.cC((int)x,(int)y));
			if(t3 != null && !t3.hidden && !t3.platform && t3.rectActive && t3.type != 30) {
				if(x % 16 > 8) {
					x += 16 - (x % 16);
					xv = 0;
				}
			}
			Tile t4 = Utils.getTile(Utils.cC((int)x + 16,(int)y));
			if(t4 != null && !t4.hidden && !t4.platform && t4.rectActive && t4.type != 30) {
				if(((x + 8) % 16) < 8) {
					x -= x % 8;
					xv = 0;
				}
			}
			
			// Hitting a tile above pins y to t.by + 16 and stops vertical motion; xv is kept.
			if(t != null && !t.hidden && !t.platform && t.rectActive && t.type != 30)
			if(y <= t.by + 16) {
				y = t.by + 16;
				yv = 0;
				yvc = 0;
			}
			
			if(t2 != null && !t2.hidden && !t2.platform && t2.rectActive && t2.type != 30)
			if(y <= t2.by + 16) {
				y = t2.by + 16;
				yv = 0;
				yvc = 0;
			}
		}
		
		if(type == EffectID.BIP || type == EffectID.KOOPA_BIP || type == EffectID.GOOMBEETLE_QUEEN_BONK || type == EffectID.LIGHTNING_SPARKLE) {
			// Shared 50-tick counter, which drawEffect also reads as alpha (50 - ai[0]) / 50.
			ai[0]++;
			if(ai[0] > 50) {
				toBeKilled = true;
			}
		}
		
		if(type == EffectID.SPARK || type == EffectID.FIRE) {
			ai[0]++;
			// Any non-null meta selects the fast rate of 3 ticks per frame, otherwise 10; the last
			// frame is held.
			if(meta != null) {
				currentFrame = (int) (ai[0] / 3.0);
			} else {
				currentFrame = (int) (ai[0] / 10.0);
			}
			if(currentFrame > amountOfFrames - 1) {
				currentFrame = amountOfFrames - 1;
			}
		}
		
		if(type == EffectID.WHIRL_WHITE && meta != null) {
			if(meta.equals("mario")) {
				// A mario-tagged whirl follows Player.hitbox every tick, 8 pixels left of and 8
				// below it.
				x = Player.hitbox.x - 8;
				y = Player.hitbox.y + 8;
			}
		}
		
		if(type == EffectID.BRICK || type == EffectID.CHIKA_BRICK || type == EffectID.BONE_SHARD || type == EffectID.ICE_SHARD
				 || type == EffectID.MOON_ROCK_SHARD || type == EffectID.ROCK_BLOCK_SHARD || type == EffectID.COIN_ROCK_SHARD
				 ||  type == EffectID.BASIC_BLOCK_SHARD || type == EffectID.CHIKA_BASIC_BLOCK_SHARD 
				 || type == EffectID.SPIKE_BALL_SHARD || type == EffectID.QUESTION_BLOCK_SHARD
				 || type == EffectID.STEEL_BLOCK_SHARD || type == EffectID.CRATE_SHARD) {
			// Shards spin 10 degrees per tick in the direction of horizontal travel; an xv of 0
			// spins the negative way.
			angle += xv > 0 ? 10 : -10;
		}
		// Damping is applied before the move, so with xvc 0.9 and xv 2, the first tick moves 1.8.
		xv *= xvc;
		if(yvc > 0) {
			yv *= yvc;
		} else {	
			// yv -= yvc raises yv by |yvc| each tick. Otherwise the pull is scaled by Main.gravity
			// relative to 0.2; for example, yvc -0.1 with gravity 0.4 raises yv by 0.2 per tick.
			if(forceDefaultGravity) {
				yv -= yvc;
			} else {
				yv -= yvc * (Main.gravity / 0.2);
			}
		}
		
		y += yv;
		x += xv;
	}
	
	
	/**
	 * Renders the current frame, skipping some ticks to make it blink and fading some types
	 * through a temporary AlphaComposite.
	 */
	protected void drawEffect(Graphics2D g) {
		if((Player.capSpinEffectTimer % 2 == 1 && type == EffectID.WHIRL_GOLD)
				|| (Player.spinEffectTimer % 2 == 1 && type == EffectID.WHIRL_WHITE)) {
			// Only tagged whirls blink: a mario whirl is hidden on odd Player.spinEffectTimer
			// values, and a cappy gold whirl on odd Player.capSpinEffectTimer values.
			if(meta != null) {
				if(meta.equals("mario")) {
					if(Player.spinEffectTimer % 2 == 1 && type == EffectID.WHIRL_WHITE) {
						return;
					}
				} else if(meta.equals("cappy")) {
					if(Player.capSpinEffectTimer % 2 == 1 && type == EffectID.WHIRL_GOLD) {
						return;
					}
				}
			}
		}
		// In its last 180 ticks, REWARDS blinks: it is hidden whenever time % 30 is below 15,
		// giving 15 ticks off and 15 on.
		if(type == EffectID.REWARDS && time < 180) { 
			if((time % 30) < 15) {
				return;
			}
		}
			
		if(type == EffectID.SAKURA_PETAL || type == EffectID.SNOWFLAKE || type == EffectID.BIP || type == EffectID.KOOPA_BIP || type == EffectID.GOOMBEETLE_QUEEN_BONK 
				 || type == EffectID.LIGHTNING_SPARKLE) {
			// Alpha is (50 - ai[0]) / 50, so ai[0] 0 is opaque and 50 is invisible.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER , (float) ((50 - ai[0]) / 50)));
		}
		
		if(scrCoords) {
			// Only unrotated frames honour dir; the rotated path draws the cached image
			// unmirrored.
			if(angle == 0) {
				g.drawImage(dir ? (Main.cachedEffectImages[type][currentFrame]):(Utils.flipHorizontal(Main.cachedEffectImages[type][currentFrame])), 
						(int)(x - Main.scrx), (int)(y - Main.scry),null);
			} else {
				Utils.drawRotatedImage(Main.cachedEffectImages[type][currentFrame],angle,(int)(x - Main.scrx),(int)(y - Main.scry),Main.cachedEffectImages[type][currentFrame].getWidth()/2,-Main.cachedEffectImages[type][currentFrame].getHeight()/2,g);
			}
		} else {
			if(angle == 0) {
				g.drawImage(dir ? (Main.cachedEffectImages[type][currentFrame]):(Utils.flipHorizontal(Main.cachedEffectImages[type][currentFrame])), 
						(int)(x), (int)(y), null);
			} else {
				Utils.drawRotatedImage(Main.cachedEffectImages[type][currentFrame],angle,(int)(x),(int)(y),Main.cachedEffectImages[type][currentFrame].getWidth()/2,-Main.cachedEffectImages[type][currentFrame].getHeight()/2,g);
			}
		}
		
		if(type == EffectID.SAKURA_PETAL || type == EffectID.SNOWFLAKE || type == EffectID.BIP || type == EffectID.KOOPA_BIP || type == EffectID.GOOMBEETLE_QUEEN_BONK
				 || type == EffectID.LIGHTNING_SPARKLE) {
			// Restores full opacity so that later drawing with the same Graphics2D is not faded.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER , 1));
		}
	}

}
