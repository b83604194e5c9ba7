/*
 * Simulates and draws every kind of world object, each chosen by the integer type and tuned by an
 * optional meta string. The constructors store the position and meta, then setVars fills in size,
 * frame count, motion style, capture settings and starting ai values for that type. Each tick
 * updateEntity handles the message bubble and talk prompt and the world-bounds check, then moves
 * the object by style: style 0 through gravityEntitiesAI, style 1 with its own tile collision, and
 * style 2 with no tile collision. The type branches then read and write the ai array and the
 * shared Player, Main and SoundManager state, and they set toBeKilled instead of removing the
 * object from Main.entities. drawEntity renders the result each frame, including the bubble or
 * talk prompt.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import kuusisto.tinysound.Sound;

/**
 * Positions are world pixels and x, y is the top-left corner of the hitbox. The sprite is drawn
 * hitboxoffsetx and hitboxoffsety pixels up and to the left of that corner, after the camera
 * scroll Main.scrx and Main.scry is subtracted, and dx and dy are added on top as draw-only
 * offsets.
 */
public class Entity {
	
	/**
	 * Selects every behaviour branch in setVars, updateEntity, gravityEntitiesAI, knockout and
	 * drawEntity. It also indexes Main.cachedEntityImages and EntityID.names, so it must be a type
	 * those tables cover.
	 */
	protected int type;
	/**
	 * Motion mode chosen in setVars. 0 runs gravityEntitiesAI with friction, gravity and full tile
	 * collision. 1 damps velocity by 0.8 and does its own simpler collision. 2 only adds velocity
	 * to the position and never tests tiles.
	 */
	protected int style = 0;
	/**
	 * Spawn parameter parsed by setVars. The type 48, 54 and 55 branches also call equals on it
	 * every tick, so those types must be spawned with a non-null meta.
	 */
	protected String meta;
	/**
	 * Set by the vertical collision pass when the entity rests on a tile, including the one-pixel
	 * probe below its feet. Many type branches compare it with a copy from the previous tick to
	 * detect landing and take-off.
	 */
	protected boolean onGround = false;
	
	/**
	 * Created in setVars with only a size. updateHitbox positions it at the truncated x and y with
	 * hitboxwidth by hitboxheight, and every overlap test reads this rectangle rather than x and
	 * y.
	 */
	protected Rectangle hitbox;
	/**
	 * Whether a thrown cap that overlaps this entity gets any reaction. It is set per type in
	 * setVars, turned on by type 6 meta, and rewritten every tick by type 56 and during type 63's
	 * hidden phase.
	 */
	protected boolean cap_tangible = false;
	/**
	 * Latch for tileGlue. inGround sets it to 999 when the entity lands on a type 36 tile, and the
	 * motion code zeroes it whenever the entity is airborne. The next tick then drops tileGlue,
	 * after its velocity has been applied one last time.
	 */
	int unstickGlue = 0;
	/**
	 * Number of frames in the type's image row. The wrap checks compare currentFrame with it or
	 * with it minus one, and star coins use it to cap their collected-frame range.
	 */
	protected int amountOfFrames = 0;
	protected boolean dir = true; //true is right, false is left
	/**
	 * drawEntity returns at once when this is false. Collected pickups clear it while their coin
	 * trail keeps running, and type 11 follows its home tile's hidden flag.
	 */
	protected boolean drawEntity = true;
	/**
	 * When false, only the position step is skipped, so timers such as the post-pickup coin
	 * countdown keep ticking in the type code.
	 */
	protected boolean moveEntity = true;
	
	protected int hackID = 0; //what hack is it when capped?
	/**
	 * Measured in ticks and copied into Player.cap_timeUntilKick when the cap latches on. The
	 * shell types rewrite it every tick depending on their state.
	 */
	protected int hackTimeUntilKick = 300; //how long before you get kicked out?
	/**
	 * Copied into Player.cap_hacksReq. The capture only finishes when that reaches zero, so type
	 * 45 sets 999 while it is upright to keep the capture from completing.
	 */
	protected int hacksReq = 1; //how many hacks are required to capture?
	/**
	 * Set when the cap latches on. While it is true, the cap is pinned to this entity every tick
	 * and an X press can finish the capture.
	 */
	protected boolean underHack = false; //is this entity currently being captured?
	/**
	 * Ticks of jitter left. Type branches draw dx from minus shakeTimer to plus shakeTimer and
	 * decrement it, so the shake shrinks to nothing; some also restart a 60-tick reaction message.
	 */
	protected int shakeTimer = 0;
	
	/**
	 * When true, inGround switches off the active rect of platform tiles the entity overlaps (not
	 * type 27 tiles), so it drops through them. Type 20 keeps it on; the throwing types turn it on
	 * only in their ai[1] == 3 state.
	 */
	protected boolean forceFallPlatforms;
	
	/**
	 * Rotation in degrees for Utils.drawRotatedImage. drawEntity draws unrotated when it is
	 * exactly 0, which is why several landing branches reset it to 0.
	 */
	double angle = 0;
	
	/**
	 * Result of the line-of-sight test: the entity is on screen within the given margin and no
	 * active, non-platform tile crosses the line from its center to the player's center.
	 */
	boolean canSee = false; //used for specific types
	
	/**
	 * Read on the other entity by checkReflectCollisions. When it is set, a spinning shell does
	 * not get its usual pass-through exemption against that entity.
	 */
	boolean shellSpinProt = false;
	/**
	 * Marks an entity released from a type 38 carrier. Knockout, kill, capture and pickup then
	 * play the extra release sound and effect, or copy the flag into Player.bipInItem.
	 */
	boolean bipCaptured = false;
	/**
	 * Copy of passiveMessage that lives on while the bubble fades out. This lets drawEntity keep
	 * showing the text after the type code has set passiveMessage to null.
	 */
	String passiveMessageStored;
	/**
	 * Bubble wobble phase from 0 to 120, one step per tick, used as a sine argument in drawEntity.
	 */
	int passiveMessageAnim = 0;
	/**
	 * Bubble openness from 0 to 60. It rises 4 per tick while a message is shown on screen and
	 * falls 4 per tick otherwise, and drawEntity scales size and alpha by it divided by 60.
	 */
	int passiveMessageDisplayCounter = 0;
	
	/**
	 * Talk-prompt animation phase in degrees, advanced 5 per tick while the player is in position
	 * to talk.
	 */
	int ableToTalkAnim = 0;
	/**
	 * Talk-prompt fade level from 0 to 10. It rises one step per tick in range and falls one step
	 * per tick out of range.
	 */
	int ableToTalkFade = 0;
	/**
	 * Ticks before another Z press can open dialogue. It is set to 10 on each start so that one
	 * press cannot start the conversation twice.
	 */
	int talkCooldown = 0;
	/**
	 * Passed to Utils.drawTalkBubble. It is set when specific conversations change the NPC's
	 * state, such as the resting and crate variants.
	 */
	boolean ableToTalkOld = false;
	/**
	 * Dialogue id started when the player talks, or -1 for none. Several branches switch it to a
	 * follow-up id or to -1 after the first conversation.
	 */
	int npcdialogue = -1;
	/**
	 * Static, so every type 55 "buyer" or "map" entity counts down the same timer. Their lines
	 * therefore change in step, and each such entity present subtracts one per tick.
	 */
	static int selfTalkTimer = 0;
	
	/**
	 * When true, the entity is marked for removal once it is farther off screen than the larger
	 * window dimension times Utils.getEntityUpdateRange(). Only type 27 sets it.
	 */
	boolean despawnable = false;
	
	/**
	 * Runs setVars for a spawn at 0,0 with no meta, so no meta parsing happens.
	 */
	Entity(int type) {
		setVars(type, true);
	}
	
	/**
	 * The position is stored before setVars because types 11, 56 and 57 copy x and y into ai
	 * during setup.
	 */
	Entity(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
		setVars(type, false);
	}
	
	/**
	 * meta must be stored before setVars, which parses it. A null meta skips all meta handling.
	 */
	Entity(int type, String meta, int x, int y) {
		this.type = type;
		this.meta = meta;
		this.x = x;
		this.y = y;
		setVars(type, false);
	}
	
	
	/**
	 * Per-tick driver. It refreshes the hitbox first so screen and distance tests use the current
	 * position. Then it updates the bubble and talk prompt, kills entities outside the world, runs
	 * style motion and type logic, and finally applies despawning, lethal hits, off-screen tile
	 * queuing and cap ejection. It never removes the entity; it only sets toBeKilled.
	 */
	protected void updateEntity() {
		updateHitbox();
		// Counts down to zero. An entity spawned from a bumped block ("?block" meta sets 7)
		// therefore survives that same bump in checkLethalCollisions.
		if(bumpImmunity > 0) {
			bumpImmunity -= 1;
		}
		
		// The phase runs 0 to 120 and wraps on the tick after 120, so one wobble cycle lasts 121
		// ticks.
		passiveMessageAnim += 1;
		if(passiveMessageAnim > 120) {
			passiveMessageAnim = 0;
		}
		// The bubble opens only while the entity's center passes Utils.onScreen with a -60 margin.
		// At 4 per tick it is fully open after 15 ticks. When it closes, the stored text is
		// dropped only after the counter has reached zero, so the fade still has text to draw.
		if(Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), -60) && passiveMessage != null) {
			if(passiveMessage != null) {
				passiveMessageStored = passiveMessage;
				passiveMessageDisplayCounter += 4;
				if(passiveMessageDisplayCounter > 60) {
					passiveMessageDisplayCounter = 60;
				}
			}
		}else {
			if(passiveMessageDisplayCounter > 0) {
				passiveMessageDisplayCounter -= 4;
			}else {
				passiveMessageStored = null;
			}
		}
		
		// Talking needs the player within 80 px, standing on the ground and outside a deposit
		// scene. The two must also be "facing": player left of the entity with this dir true and
		// Player.dir false, or player right of it with this dir false and Player.dir true.
		if(npcdialogue != -1) {
			double dist = Utils.distanceToPlayer(this);
			boolean canTalk = dist < 80 && Player.onGround && Main.depositScene <= 0;
			boolean facing = (Player.hitbox.getCenterX() < hitbox.getCenterX() && dir && !Player.dir) || (Player.hitbox.getCenterX() > hitbox.getCenterX() && !dir && Player.dir);
			if(!facing && type == 72 && Player.hitbox.getCenterX() > hitbox.getCenterX() && Player.dir) //special facing case for type 72
				facing = true;
			// ableToTalkFade rises to a cap of 10. The phase wraps by modulo, so 358 plus 5
			// becomes 3 rather than resetting to 0.
			if(canTalk && facing && Player.onGround) {
				ableToTalkFade++;
				if(ableToTalkFade > 10) {
					ableToTalkFade = 10;
				}
				ableToTalkAnim += 5;
				if(ableToTalkAnim > 360) {
					ableToTalkAnim %= 360;
				}
				
				// A conversation starts only on a fresh Z press with no left or right input. The
				// player must be nearly still (|xv| below 0.01), not in a lava bounce or hip drop,
				// and no warp exit may be running. The press is consumed by clearing
				// Player.newZPress.
				if(Main.ZPressed && Player.newZPress && MapManager.warpSceneExit <= 0 && talkCooldown == 0 && !Main.leftPressed && !Main.rightPressed && Player.lavaBounce <= 0 && Math.abs(Player.xv) < 0.01 && Player.hipDrop <= 0) {
					Player.newZPress = false;
					talkCooldown = 10;
					// Entities whose ai[1] is 1 keep their current dir; all others turn to face
					// the player's side before the dialogue opens.
					if(ai[1] != 1) {
						dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
					}
					// The dialogue is anchored at the entity's center. The speaker name comes from
					// EntityID.names, using column 0 when Main.language is true and column 1
					// otherwise.
					Utils.startDialogue(npcdialogue, (int)hitbox.getCenterX(), (int)hitbox.getCenterY(), EntityID.names[type][Main.language ? 0 : 1]);
					// This type 54 "rest" variant, talked to at 1 hp, switches to dialogue 25 and
					// sets ai[5] to 2. The type 54 branch counts that down and, two ticks later,
					// spawns a type 0 entity 32 px to its left with a camera highlight.
					if(Player.hp == 1 && type == 54 && meta.equals("rest")) {
						npcdialogue = 25;
						ableToTalkOld = true;
						ai[5] = 2;
					}
					// The crate NPC whose ai[4] is 0 (no crates left in the world) sets ai[5] to
					// 2. The type 55 branch then spawns star coin 3 two ticks later, and
					// npcdialogue = -1 stops further talk.
					if(type == 55 && meta.equals("crate") && ai[4] == 0) {
						ai[5] = 2;
						ableToTalkOld = true;
						npcdialogue = -1;
					}
					// Dialogue 31 is seen once and then replaced by 33. 72 advances to 73 the same
					// way, and the else-if keeps that advance from also triggering the 73 deposit
					// branch on the same press.
					if(npcdialogue == 31) {
						npcdialogue = 33;
					}
					if(npcdialogue == 72) {
						npcdialogue = 73;
					}else if(npcdialogue == 73 && Player.starCoins_held > 0) {
						ai[9] = 10;
					}
					// Dialogue 84 starts the type 55 coin payout, which runs on ai[10], and then
					// disables talking.
					if(npcdialogue == 84) {
						ai[10] = 300;
						npcdialogue = -1;
					}
				}
			}else if(ableToTalkFade > 0) {
				ableToTalkFade -= 1;
			}
			if(talkCooldown > 0) {
				talkCooldown -= 1;
			}
		}else{
			if(ableToTalkFade > 0) {
				ableToTalkFade -= 1;
			}
			if(talkCooldown > 0) {
				talkCooldown -= 1;
			}
		}
		
		// These flags are locals filled in by the motion step and read by type branches in the
		// same tick. Java passes them to gravityEntitiesAI by value, so for style 0 the updates
		// happen on that method's own copies, which is where its type code reads them.
		boolean hitwall = false;
		boolean hitsolidwall = false; //regardless of any "bumpSide" effect.
		boolean bumpSide = false;
		boolean hitBlockVert = false;
		
		// Spinning shells (ai[1] and ai[2] both 1) of the four shell types, and always types 33
		// and 19, bump tiles they hit sideways; inGround receives this as its bumpTiles argument.
		bumpSide = (type == 2 || type == 3 || type == 37 || type == 45) && ai[1] == 1 && ai[2] == 1;
		if(!bumpSide) {
			bumpSide = type == 33 || type == 19;
		}
		
		// The world rectangle is tile count times 16 px on each axis. Anything whose hitbox leaves
		// it is killed with the poof effect, which also covers falling out of the bottom.
		if(x < 0 || y < 0 || x+hitbox.width > Main.worldWidth*16 || y+hitbox.height > Main.worldHeight*16) {
			kill();
		}
		
		
		switch(style) {
		case 0:
			gravityEntitiesAI(hitwall, hitsolidwall, hitBlockVert, bumpSide);
			break;
		case 1:
			if(moveEntity) {
				// Types 9 and 10 are pinned in place by clearing their velocity before the
				// position step.
				if(type == 9 || type == 10) {
					xv = 0;
					yv = 0;
				}
				// The glue tile's tgx and tgy move the entity along with the tile. They are read
				// before the glue is dropped, so the last tick on the tile still carries it.
				double tileGlueX = (tileGlue != null ? tileGlue.tgx : 0);
				double tileGlueY = (tileGlue != null ? tileGlue.tgy : 0);
				if(unstickGlue <= 0) {
					tileGlue = null;
				}
				if(!onGround) {
					unstickGlue = 0;
				}
				// Horizontal damping is 0.8 per tick for everything except type 65, and type 6
				// never moves sideways.
				if(type != 65) {
					xv *= 0.8;
				}
				if(type == 6) {
					xv = 0;
				}
				
				// Horizontal and vertical steps are applied separately, each followed by a hitbox
				// refresh, so a wall hit undoes only the x step and a ceiling hit undoes only the
				// y step.
				x += xv+tileGlueX;
				updateHitbox();
				
				// Only types 19, 27 and 65 test side walls in this style. Other style 1 types move
				// through walls horizontally.
				if((type == 19 || type == 27 || type == 65) && inGround(false, true, bumpSide)) {
					x -= xv;
					hitwall = true;
					hitsolidwall = true;
					updateHitbox();
				}
				// Types 6 and 29 keep their vertical speed undamped; type 6 needs a constant 2 px
				// per tick and type 29 drives its own climb and fall.
				if(type != 6 && type != 29) {
					yv *= 0.8;
				}
				
				y += yv+tileGlueY;
				updateHitbox();
				// Moving up into a solid undoes the step and stops. Otherwise the entity is pushed
				// up one pixel at a time while it overlaps ground. If it ended clear, a one-pixel
				// probe below still reports onGround when it rests exactly on a surface.
				if(yv < 0 && inGround(false, false, false)) {
					y -= yv+tileGlueY;
					hitBlockVert = true;
					yv = 0;
					updateHitbox();
				}else {
					onGround = false;
					while(inGround(true, false, false)){
						hitBlockVert = true;
						yv = 0;
						y -= 1;
						updateHitbox();
						onGround = true;
					}
					if(onGround == false) {
						y += 1;
						updateHitbox();
						if(inGround(true, false, false)) {
							onGround = true;
						}
						y -= 1;
						updateHitbox();
					}
				}
				
				updateHitbox();
			}

			switch(type) {
			// ai[0] is the remaining life (130 at spawn). ai[1] counts to 5 and then flips ai[2]
			// between 1 and -1, which picks the odd or even frame of each pair for a flicker. The
			// first tick at 129 uses frames 0/1, 124 to 117 use 2/3, and 116 down use 4/5 until
			// the ends mirror back.
			case 9:
			case 10:
				ai[0] -= 1;
				if(ai[0] < 0) {
					toBeKilled = true;
				}
				ai[1] += 1;
				if(ai[1] > 4) {
					ai[2] *= -1;
					ai[1] = 0;
				}
				
				if(ai[0] < 6 || ai[0] > 124) {
					currentFrame = 0+(ai[2] < 1 ? 1 : 0);
				}else if(ai[0] < 14 || ai[0] > 116) {
					currentFrame = 2+(ai[2] < 1 ? 1 : 0);
				}else {
					currentFrame = 4+(ai[2] < 1 ? 1 : 0);
				}
				
				// Damage applies only while ai[0] is between 10 and 120, so the thin opening and
				// closing frames are harmless.
				if(ai[0] >= 10 && ai[0] <= 120) {
					if(hitbox.intersects(Player.hitbox)) {
						Player.deathCause = 0;
						Player.damagePlayer(1, true);
					}
				}
				break;
			// ai[0] is 0 for upward travel and 1 for the "d" or "capd" meta, and ai[1] is 1 for
			// the cap-reactive variants. ai[2] cycles 0 to 20 and picks frames by ai[2]/10. Only
			// the non-cap variant forces a constant 2 px per tick.
			case 6:
				ai[2] += 1;
				if(ai[2] > 20) {
					ai[2] = 0;
				}
				
				if(ai[0] != 0) {
					currentFrame = (int) (1+(ai[2]/10));
				}else {
					currentFrame = (int) (ai[2]/10);
				}
				
				if(ai[1] == 0) {
					if(ai[0] == 0) {
						yv = -2;
					}else {
						yv = 2;
					}
				}
				
				// Leaves a type 8 tile in each empty 16 px cell it passes through. The cell is x
				// and y + 8 rounded down to 16, so x = 37, y = 50 fills the cell at 32, 48. Tiles
				// just above and below get updateFrame so their joins redraw.
				if(!Utils.isTileActive(Utils.cC((((int)x/16)*16), (((int)(y+8)/16)*16)))) {
					Main.world[Utils.cC((((int)x/16)*16), (((int)(y+8)/16)*16))] = new Tile(8, (((int)x/16)*16), (((int)(y+8)/16)*16));
				}
				if(Utils.isTileActive(Utils.cC((((int)x/16)*16), (((int)((y+8)+16)/16)*16)))) {
					Main.world[Utils.cC((((int)x/16)*16), (((int)((y+8)+16)/16)*16))].updateFrame();
				}
				if(Utils.isTileActive(Utils.cC((((int)x/16)*16), (((int)((y+8)-16)/16)*16)))) {
					Main.world[Utils.cC((((int)x/16)*16), (((int)((y+8)-16)/16)*16))].updateFrame();
				}
				
				if(hitbox.intersects(Player.hitbox)) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
				// Any vertical block contact pops the entity with four puffs and the poof sound.
				if(hitBlockVert) {
					Main.effects.add(new Effect(5, ((int)hitbox.getCenterX())-8, ((int)hitbox.getCenterY())-8, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(5, ((int)hitbox.getCenterX())-8, ((int)hitbox.getCenterY())-8, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(5, ((int)hitbox.getCenterX())-8, ((int)hitbox.getCenterY())-8, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(5, ((int)hitbox.getCenterX())-8, ((int)hitbox.getCenterY())-8, 1, 1, 0.9, 0.9, 10));
					toBeKilled = true;
					SoundManager.playSound(SoundManager.poof, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				
				break;
			case 19:
				// Spins 24 degrees per tick. ai[2] is 1 or -1 from meta. It flies outward at 6 px
				// per tick while ai[1] is at most 40, which is about 240 px, hovers while ai[1] is
				// between 40 and 80, and flies back once ai[1] passes 80.
				ai[0] += 6*4;
				this.angle = ai[0];
				ai[1] += 1;
				int length = 80;
				if(ai[1] > length-40 && ai[1] < length) {
					xv = 0;
				}else {
					xv = (ai[1] > length ? -1 : 1)*6*ai[2];
				}
				if(hitbox.intersects(Player.hitbox)) {
					if(Player.invincibilityFrames == 0) {
						Player.deathCause = 0;
						Player.damagePlayer(1, true);
					}
				}
				// hitwall is true only for the three wall-testing types, so this return trip ends
				// in knockout only when it meets a wall.
				if(hitwall) {
					knockout();
				}
				break;
			case 27:
				// Moves at a steady 1.5 px per tick in its facing direction and leaves a smoke
				// puff on about 40% of ticks.
				xv = (dir ? 1 : -1)*1.5;
				if(Main.rand.nextFloat() < 0.4) {
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(30, hitbox.x, hitbox.y, 0, 0, 0.9, 0.9, 25));
					}else {
						Main.effects.add(new Effect(31, hitbox.x, hitbox.y, 0, 0, 0.9, 0.9, 25));
					}
				}
				// A wall hit explodes it: four smoke effects, ten sparks every 36 degrees at 1.5
				// px per tick, and the explosion sound.
				if(hitwall) {
					SoundManager.playSound(SoundManager.killerexpl, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					toBeKilled = true;
					Main.effects.add(new Effect(30, hitbox.x, hitbox.y, 1, 1, 0.9, 0.9, 25));
					Main.effects.add(new Effect(30, hitbox.x, hitbox.y, -1, 1, 0.9, 0.9, 25));
					Main.effects.add(new Effect(30, hitbox.x, hitbox.y, 1, -1, 0.9, 0.9, 25));
					Main.effects.add(new Effect(30, hitbox.x, hitbox.y, -1, -1, 0.9, 0.9, 25));
					for(int i = 0; i < 10; i++) {
						double angle = i*36;
						Main.effects.add(new Effect(31, hitbox.x, hitbox.y, Math.cos(Math.toRadians(angle))*1.5, Math.sin(Math.toRadians(angle))*1.5, 0.9, 0.9, 25));
					}
				}
				if(hitbox.intersects(Player.hitbox)) {
					// A stomp needs the player falling, airborne and with bonkTimer 0. It bounces
					// the player at -6, spawns a falling shell effect carrying dir and removes
					// this entity.
					if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) { //if you can stomp...
						Player.cancelMoves(true);
						Player.yv = -6;
						Player.stompInvincibility = 5;
						Player.fallDistance = 0;
						Player.crouching = false;
						Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
						Main.effects.add(new Effect(46, String.valueOf(dir), hitbox.x, hitbox.y, xv, 0, 0.9, -Main.gravity, 150));
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						xv = 0;
						toBeKilled = true;
					}else { //...if not
						// Side contact hurts only while ai[1] is 0. When the damage lands on a
						// released carrier, the release sound plays as well.
						if(ai[1] == 0) {
							Player.deathCause = 0;
							if(Player.damagePlayer(1, true) && bipCaptured) {
								SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
							}
						}
					}
				}
				break;
			case 29: //dossun
				// ai[0] is 1 for the "fr" meta. That frozen variant shows frame 3 and only starts
				// moving once it overlaps a type 43, 35, 36 or 52 entity.
				if(ai[0] == 1) {
					currentFrame = 3;
					for(Entity e : Main.entities) {
						if(e.hitbox.intersects(hitbox) && e != this) { 
							if(e.type == 43 || e.type == 35 || e.type == 36 || e.type == 52) {
								ai[0] = 0;
							}
						}
					}
				}else {
					if(ai[1] == 0) { //rising phase
						// ai[1] 0: it rises 1 px per tick until y is on the 16 px grid and both
						// tiles above its two columns are solid. For example, y = 100 rises to 96
						// if the tiles above are solid.
						if((int)y % 16 == 0 && Utils.isTileSolid(Utils.cC((int)x, (int)y-16)) && Utils.isTileSolid(Utils.cC((int)x+16, (int)y-16))) {
							y = (int)y;
							ai[1] = 1;
						}else {
							y -= 1;
						}
						currentFrame = 0;
					}else {if(ai[1] == 1) { //waiting...
						// ai[1] 1: while on screen it falls when the player's center is within 40
						// px horizontally and below it. Within 80 px it only shows the alert
						// frame.
						if(Utils.onScreen((int)x+(hitbox.width/2), (int)y+(hitbox.height/2), 50)) {
							currentFrame = 0;
							if(Math.abs((Player.x + (Player.hitbox.width/2)) - (x + (hitbox.width/2))) < 40 && Player.y > y) {
								ai[1] = 2;
								currentFrame = 1;
								SoundManager.playSound(SoundManager.dossunfall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							}else if(Math.abs((Player.x + (Player.hitbox.width/2)) - (x + (hitbox.width/2))) < 80) {
								currentFrame = 1;
							}
						}
					}else {if(ai[1] == 2) { //falling down
						// ai[1] 2: it falls under gravity. ai[3] is this tick's "solid 122 px
						// below" reading and ai[4] the previous one, so the warning sound plays
						// once, on the tick the floor first comes into range.
						yv += Main.gravity;
						int dist = 122;
						ai[3] = (!Utils.isTileSolid(Utils.cC((int)x, (int)y+dist)) && !Utils.isTileSolid(Utils.cC((int)x+16, (int)y+dist)) ? 0 : 1);
						if(ai[3] != ai[4] && ai[3] == 1) {
							SoundManager.playSound(SoundManager.dossunnearend, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
						ai[4] = (!Utils.isTileSolid(Utils.cC((int)x, (int)y+dist)) && !Utils.isTileSolid(Utils.cC((int)x+16, (int)y+dist)) ? 0 : 1);
						
						// On landing it switches to ai[1] 3 with a 60-tick pause, shakes the
						// screen and plays the landing sound. After the pause it returns to
						// rising.
						if(onGround) {
							ai[1] = 3;
							ai[2] = 60;
							Main.screenShake = 5;
							Main.screenShakeY = 30;
							SoundManager.playSound(SoundManager.dossunland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
						currentFrame = 2;
					}else { //paused...
						ai[2] -= 1;
						if(ai[2] <= 0) {
							ai[1] = 0;
						}
						currentFrame = 1;
					}}}
					
					// Contact hurts in every phase except the frozen one, whose branch skips this
					// check.
					if(hitbox.intersects(Player.hitbox)) {
						Player.deathCause = 0;
						Player.damagePlayer(1, true);
					}
				}
				break;
			case 65:
				// Two frames alternate every 9 ticks (ai[0] counts 0 to 8).
				ai[0] += 1;
				if(ai[0] > 8) {
					ai[0] = 0;
					currentFrame += 1;
					if(currentFrame > 1) {
						currentFrame = 0;
					}
				}
				if(hitwall) {
					kill();
				}
				// It sinks 1 px per tick while the tile at x, y + 8 is inactive, so it follows the
				// ground down.
				if(!Utils.isTileActive(Utils.cC((int) x, (int)y+8))){
					y += 1;
				}
				if(Main.rand.nextInt(4) == 0) {
					Main.effects.add(new Effect(30, hitbox.x+(hitbox.width/2)+Utils.randomNum(-15, 15), hitbox.y+(hitbox.height/2)+Utils.randomNum(-8, 0), 0, -1, 0, 0, 34));
				}
				if(Main.rand.nextBoolean()) {
					Main.effects.add(new Effect(31, hitbox.x+(hitbox.width/2)+Utils.randomNum(-15, 15), hitbox.y+(hitbox.height/2)+Utils.randomNum(-8, 0), 0, -1, 0, 0, 40));
				}
				
				// Burn contact, skipped during invincibility. It sets deathCause 5, plays the burn
				// voice unless this hit is fatal at 1 hp, and throws the player up at -6 with a
				// 240-tick lava bounce.
				if(hitbox.intersects(Player.hitbox)) {
					if(Player.invincibilityFrames == 0) {
						Player.deathCause = 5;
						if(Player.hp != 1) {
							Utils.playSoundWithVariation("mario_burn", Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y+8 - Main.scry);
						}
						Player.damagePlayer(1, false);
						Player.lavaBounce = 240;
						Player.spinning = 0;
						Player.yv = -6;
						Player.cancelMoves(true);
						SoundManager.playSound(SoundManager.lavaburn, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y+Player.hitbox.height - Main.scry);
					}
				}
				break;
			case 72:
				// Main.givePlayerMap is a shared countdown. On the tick it reaches zero this
				// entity hands over the map, starts the 300-tick special-get scene with a 240-tick
				// world pause, autosaves and removes itself.
				if(Main.givePlayerMap > 0) {
					Main.givePlayerMap -= 1;
					if(Main.givePlayerMap == 0) {
						Player.hasMap = true;
						Player.specialGetScene = 300;
						Player.repeatJumpType = 0;
						Player.cancelMoves(true);
						Player.crouching = false;
						Main.worldPause = 240;
						Main.specialTitleTimer = 0;
						Player.specialGetObject = 2;
						Player.specialGetHand = Main.rand.nextInt(3);
						Utils.setSpecialGetToMap();
						SaveManager.tryAutosave(true, false);
						kill();
					}
				}
				break;
			}
			if(underHack) {
				// While hacked, the cap is held centered on top of the entity with zero velocity.
				Player.cap_x = x + (hitbox.width/2) - (int)(Player.cap_hitbox.width/2);
				Player.cap_y = y + 5;
				Player.cap_xv = 0;
				Player.cap_yv = 0;
				// The capture completes on X only after the cap's shake has settled and no hacks
				// are still required. The entity is then consumed and its hackID becomes
				// Player.cap_currentHack.
				if(Main.XPressed && Player.cap_hackShake == 0 && Player.cap_hacksReq == 0) {
					Main.XPressed = false;
					Utils.playSoundWithVariation("cappy_home", Player.cap_x + (Player.cap_hitbox.width/2) - Main.scrx, Player.cap_y+8 - Main.scry);
					Player.cap_hackScene = 10;
					Player.cap_currentHack = hackID;
					toBeKilled = true;
					SoundManager.playSound(SoundManager.hackstart, (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
					if(bipCaptured) {
						SoundManager.playSound(SoundManager.hackend, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						Main.effects.add(new Effect(56, (int)x+1, (int)y, 0, -1, 1, 1, -1));
					}
				}
			}
			// Cap reactions run only while Player.cap_thrown and Player.cap_throwDirection are
			// both true and the cap's hitbox overlaps this one.
			if(cap_tangible && Player.cap_thrown && Player.cap_throwDirection) {
				if(Player.cap_hitbox.intersects(hitbox)) {
					// Starting a capture needs a hackID, a non-zero cap_homeGrab, and no active or
					// held hack. It copies this entity's kick time and required hack count to the
					// player, and the break leaves the style switch.
					if(hackID > 0 && Player.cap_homeGrab > 0 && !Player.cap_hacking && Player.cap_currentHack == 0) {
						SoundManager.playSound(SoundManager.hackcatch, (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
						Player.cap_hacking = true;
						Player.cap_x = x;
						Player.cap_y = y + 5;
						Player.cap_xv = 0;
						Player.cap_yv = 0;
						Player.cap_timeUntilKick = hackTimeUntilKick;
						Player.cap_hacksReq = hacksReq;
						underHack = true;
						Player.cap_hackShake = 5;
						SoundManager.stop(SoundManager.cap_spin);
						SoundManager.stop(SoundManager.cap_spinhold);
						if(type != 7) {
							Player.reflectCap(null, true);
						}
						Player.cap_homeGrab = 0;
						break;
					}else {
						// Otherwise the cap only knocks the entity. Any hack is released, and dir
						// is flipped when it points against the cap's horizontal velocity, so it
						// ends up matching the cap's travel direction.
						if(cap_tangible) {
							removeHack();
							SoundManager.playSound(SoundManager.cap_hit, (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
							if((dir && Player.cap_xv < 0) || (!dir && Player.cap_xv > 0)) {
								dir = !dir;
							}
							// Type 19 is sent straight into its return flight by setting ai[1]
							// past 80. A downward type 6 is pushed down at 3, and everything else
							// hops at -3.
							if(type == 19) {
								ai[1] = 100;
							}else {if(type == 6 && ai[0] != 0) {
								yv = 3;
							}else {
								yv = -3;
							}}
							int smackx = 0;
							int smacky = -2;
							Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
						}
					}
				}
			}
			
			break;
		case 2:
			if(moveEntity) {
				// Style 2 damps x by 0.8 per tick except for types 47 and 64, whose thrown arcs
				// keep their horizontal speed.
				if(type != 47 && type != 64) {
					xv *= 0.8;
				}
				x += xv;
				y += yv;
				updateHitbox();
			}
			switch(type) {
			case 48:
				// The sight test ignores platforms and treats any active solid tile on screen that
				// crosses the line as a blocker. It is skipped, counting as unseen, during the
				// death scene or when Main.devBuildActive is set.
				Line2D sight = new Line2D.Double(hitbox.getCenterX(), hitbox.getCenterY(), Player.hitbox.x+(Player.hitbox.width/2), Player.hitbox.y+(Player.hitbox.height/2));
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), Math.max(hitbox.width, hitbox.height));
				boolean checkCanSee = canSee;
				if(Main.deathSceneTimer > 0 || Main.devBuildActive) {
					checkCanSee = false;
				}
				if(checkCanSee) {
					//see if any block is even in the way
					for(Tile t : Utils.getTilesOnScreenEfficient()) {
						if(t != null) {
							if(sight.intersects(t.rect) && t.rectActive && !t.platform) {
								canSee = false;
							}
						}
					}
				}else {
					canSee = false;
				}
				if(canSee) {
					dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
				}
				
				// Bob phase in degrees: 3 per tick wraps near 360, about 120 ticks per cycle, and
				// gives a 5 px sine lift in dy.
				ai[0] += 3;
				if(ai[0] > 360) {
					ai[0] = 0;
				}
				dy = (int)(Math.sin(Math.toRadians(ai[0])) * 5);
				
				// ai[2] counts to 5 and then advances the frame, so frames change every 6 ticks.
				// They stay within the pair ai[1]*2 and ai[1]*2 + 1; with ai[1] = 2 they alternate
				// 4 and 5.
				if(ai[2] > 4) {
					ai[2] = 0;
					currentFrame += 1;
					if(currentFrame > (ai[1]*2)+1) {
						currentFrame = (int) (ai[1]*2);
					}
					if(currentFrame < (ai[1]*2)) {
						currentFrame = (int) (ai[1]*2);
					}
				}else {
					ai[2] += 1;
				}
				
				// Each shaken tick restarts a 60-tick reaction window in ai[3]. The jitter shrinks
				// with shakeTimer, and the reaction text is chosen by the ai[1] pose.
				if(shakeTimer > 0) {
					shakeTimer -= 1;
					ai[3] = 60;
				}
				dx = (int)Utils.randomNum(-shakeTimer, shakeTimer);
				
				if(ai[3] > 0) {
					ai[3] -= 1;
					switch((int)ai[1]) {
					default:
						break;
					case 0:
						passiveMessage = (Main.language ? "OUCH!" : "ちょっと！");
						break;
					case 1:
						passiveMessage = (Main.language ? "OW!" : "ああぁ！");
						break;
					case 2:
						passiveMessage = (Main.language ? "YOUCH!" : "イタ！");
						break;
					case 3:
						passiveMessage = (Main.language ? "OOF!" : "イターイ！");
						break;
					}
				}else {
					// Outside the reaction window the ambient line depends on meta. Unknown metas
					// clear the bubble.
					if(meta.equals("cliff")) {
						passiveMessage = (Main.language ? "YOU CAN SEE SO MUCH FROM THIS HEIGHT..." : "こんなところからあちこちをよくみられますね");
					}else {if(meta.equals("look")){
						// "look" scans the tiles within range 3 of its right edge for type 81 and
						// picks between two lines depending on whether one is still there.
						boolean breakBlock = false;
						for(Tile t : Utils.getTilesCloseTo((int)(x+hitbox.width), (int)y, 3)) {
							if(!breakBlock) {
								if(t != null) {
									if(t.type == 81) {
										breakBlock = true;
									}
								}
							}
						}
						if(breakBlock) {
							passiveMessage = (Main.language ? "THIS IS CERTAINLY AN INTERESTING TYPE OF BRICK..." : "このかがやくブロックとは。。。");
						}else {
							passiveMessage = (Main.language ? "EEP! WHO BROKE THE BRICKS!?" : "なに？！どうしてそのブロックがこわしたのか？");
						}
					
					}else {if(meta.equals("trap1")) {
						// "trap1" switches to its thankful line once either rescue flag is set.
						if(!Player.collectedCoins[1] && !Player.collectedCapManText[26]) {
							passiveMessage = (Main.language ? "I HOPE SOMEONE RESCUES US..." : "あたしたちにたすけてわぁ");
						}else {
							passiveMessage = (Main.language ? "WE'RE SAVED!!" : "ありがとうね！");
						}
					}else {if(meta.equals("stuck")) {
						passiveMessage = (Main.language ? "HUFF... HUFF..." : "はー　はぁー");
					}else {if(meta.equals("awk")) {
						// "awk" speaks only while the shop sound exists and is not playing.
						if(SoundManager.shop != null) {
							if(!SoundManager.shop.playing()) {
								passiveMessage = (Main.language ? "Awkward..." : "ぎこちないね");
							}else {
								passiveMessage = null;
							}
						}else {
							passiveMessage = null;
						}
					}else {if(meta.equals("rester")) {
						passiveMessage = (Main.language ? "ZZZ..." : "ガーゴー");
					}else {if(meta.equals("trap1ex")) {
						passiveMessage = (Main.language ? "Keep it up!!" : "がんばって！！");
					}else {if(meta.equals("trap2ex")) {
						passiveMessage = (Main.language ? "Go!!" : "いけー！");
					}else {if(meta.equals("trap3ex")) {
						passiveMessage = (Main.language ? "We're rooting for you!" : "そのちょうし！");
					}else {
						passiveMessage = null;
					}}}}}}}}}
				}
				break;
			case 55:
				// Same sight test as type 48. It also sets canSee, which the talk prompt and dir
				// logic below read.
				sight = new Line2D.Double(hitbox.getCenterX(), hitbox.getCenterY(), Player.hitbox.x+(Player.hitbox.width/2), Player.hitbox.y+(Player.hitbox.height/2));
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), Math.max(hitbox.width, hitbox.height));
				checkCanSee = canSee;
				if(Main.deathSceneTimer > 0  || Main.devBuildActive) {
					checkCanSee = false;
				}
				if(checkCanSee) {
					//see if any block is even in the way
					for(Tile t : Utils.getTilesOnScreenEfficient()) {
						if(t != null) {
							if(sight.intersects(t.rect) && t.rectActive && !t.platform) {
								canSee = false;
							}
						}
					}
				}else {
					canSee = false;
				}
				
				// ai[11] marks the map-girl and line variants. Before the map is bought they turn
				// at random every 20 to 100 ticks instead of watching the player.
				if(ai[11] == 1 && !Player.hasMap) {
					ai[12] -= 1;
					if(ai[12] <= 0) {
						dir = !dir;
						ai[12] = Utils.randomNum(20, 100);
					}
				}else {
					if(canSee) {
						dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
					}
				}
				// The "shop" variant faces by the shop sound: dir true while it plays and false
				// when it is stopped or missing.
				if(ai[6] == 1 && meta.equals("shop")) {
					if(SoundManager.shop != null) {
						dir = SoundManager.shop.playing();
					}else {
						dir = false;
					}
				}
				// ai[2] cycles 0 to 40. Frame 1 shows for the first 20 ticks and frame 2 after,
				// and the bob phase advances only while the frame is non-zero.
				ai[2] += 1;
				if(ai[2] > 40) {
					ai[2] = 0;
				}
				currentFrame = (int)(ai[2] < 20 ? 1 : 2);
				if(currentFrame != 0) {
					ai[0] += 3;
				}
				if(ai[0] > 360) {
					ai[0] = 0;
				}
				dy = (int)(Math.sin(Math.toRadians(ai[0])) * 5);
				
				if(shakeTimer > 0) {
					shakeTimer -= 1;
					ai[3] = 60;
				}
				
				// Coin payout started by dialogue 84 with ai[10] = 300. Every 5th tick strictly
				// between 25 and 280 pays 5 coins, which is 50 ticks (30 to 275) for 250 coins.
				// The cheat flag instead deals 9 damage and ends the payout.
				if(ai[10] > 0) {
					ai[10] -= 1;
					if(ai[10] % 5 == 0 && ai[10] < 280 && ai[10] > 25) {
						SoundManager.playSound(SoundManager.coin);
						if(Main.cheatCoinDeath) {
							Player.deathCause = 6;
							Player.damagePlayer(9, false);
							ai[10] = 0;
						}else {
							Player.coins += 5;
						}
					}
					// The excited cap line is added once, on the tick the payout finishes, unless
					// the cheat ended it.
					if(ai[10] == 0 && !Main.cheatCoinDeath) {
						CapManText.addText((Main.language ? "Woah!;20 That's quite a lot!" : "ワウ！;20 たくさんおかねだね！"), 120, SoundManager.cap_excite[1]);
					}
				}
				
				dx = (int)Utils.randomNum(-shakeTimer, shakeTimer);
				// While ai[3] runs after a shake, the NPC shows "...!" in frame 0. The text is
				// cleared on the last tick so no stale reaction lingers.
				if(ai[3] > 0) {
					ai[3] -= 1;
					passiveMessage = "...!";
					if(ai[3] == 0) {
						passiveMessage = null;
					}
					currentFrame = 0;
				}else {
					// ai[6] 1 marks the NPCs that have ambient lines; all others keep the bubble
					// empty.
					if(ai[6] == 1) {
						if(meta.equals("crate")) {
							// The crate NPC checks for type 71 tiles within range 4 of a point 48
							// px to its left. It stores in ai[4] whether any crates remain
							// anywhere (0 when none), which the talk code reads to decide the
							// reward.
							boolean breakBlock = false;
							for(Tile t : Utils.getTilesCloseTo((int)(x - 48), (int)y, 4)) {
								if(!breakBlock) {
									if(t != null) {
										if(t.type == 71) {
											breakBlock = true;
										}
									}
								}
							}
							boolean gotAllBlock = (Utils.countAllCratesInWorld() == 0);
							ai[4] = (gotAllBlock ? 0 : 1);
							if(npcdialogue == -1) {
								passiveMessage = (Main.language ? "Phew! That was a lot of work! Time for a nap." : "やれやれ!　おおくエネルギーがかかったね ひろねのときよ");
							}else {
								// Ambient lines show only when the player is more than 50 px away,
								// so the bubble is empty while the player stands close enough to
								// talk.
								if(Utils.distanceToPlayer(this) > 50) {
									if(gotAllBlock) {
										passiveMessage = (Main.language ? "Good, good..." : "よかったな");
									}else {if(!breakBlock){
										passiveMessage = (Main.language ? "Woah?!" : "おや？！");
									}else{
										passiveMessage = (Main.language ? "What am I gonna do..." : "どうするんだなあ");
									}}
								}else {
									passiveMessage = null;
								}
							}
						}
						if(Utils.distanceToPlayer(this) > 50) {
							boolean shopPlaying = false;
							if(SoundManager.shop != null) {
								shopPlaying = SoundManager.shop.playing();
							}
							if(meta.equals("shop")) {
								if(!shopPlaying)
								passiveMessage = (Main.language ? "What was that?!" : "なにそれ");
							}
							// "buyer" cycles four lines on the shared 240-tick timer, one per
							// 60-tick band, but only while the shop sound is silent. For example,
							// a timer of 200 shows the first line.
							if(meta.equals("buyer")) {
								if(!shopPlaying) {
									if(selfTalkTimer > 180) {
										passiveMessage = (Main.language ? "Hm... What about..." : "フラフラ");
									}else {if(selfTalkTimer > 120) {
										passiveMessage = (Main.language ? "No, but then..." : "グラグラ");
									}else {if(selfTalkTimer > 60) {
										passiveMessage = (Main.language ? "What if... but..." : "フラフラ");
									}else {
										passiveMessage = (Main.language ? "It's like that, so..." : "グラグラ");
									}}}
									selfTalkTimer -= 1;
									if(selfTalkTimer < 0) {
										selfTalkTimer = 240;
									}
								}
							}
							// "map" cycles three lines on a 180-tick cycle and goes quiet once the
							// map is owned.
							if(meta.equals("map")) {
								if(selfTalkTimer > 120) {
									passiveMessage = (Main.language ? "One-of-a-kind!" : "ゆいいつむに！");
								}else {if(selfTalkTimer > 60) {
									passiveMessage = (Main.language ? "Step right up!" : "いまだけ200まいコインチャンス！");
								}else {
									passiveMessage = (Main.language ? "It's dirt cheap!" : "やすくてべんり！");
								}}
								selfTalkTimer -= 1;
								if(selfTalkTimer < 0) {
									selfTalkTimer = 180;
								}
								if(Player.hasMap) {
									passiveMessage = null;
								}
							}
							if(meta.equals("business")) {
								if(Player.collectedCapManText[27]) {
									passiveMessage = (Main.language ? "It's been an honor." : "とてもこうえいでした");
								}
							}
							if(meta.equals("mapgirl")) {
								if(Player.hasMap) {
									passiveMessage = (Main.language ? "He already bought it?!" : "もうかったの？！");
								}else {
									passiveMessage = (Main.language ? "Why so expensive?" : "たかーいわ");
								}
							}
							if(meta.equals("mapgirlalt")) {
								if(Player.hasMap) {
									passiveMessage = (Main.language ? "Futuristic and cheap... I wish I got here sooner..." : "みらいてきでやすい... ゆめものがたりわ");
								}else {
									passiveMessage = (Main.language ? "Amazing! Where'd he get it from?" : "すごーい！どこへみつかったかなぁ");
								}
							}
						}else {
							passiveMessage = null;
						}
					}else {
						passiveMessage = null;
					}
				}
				// The map seller (ai[9] 1) leaves once the map is owned. The ai[11] variants check
				// only on their first update, while ai[13] is still 0, so they are removed at
				// spawn if the map was already bought.
				if(ai[9] == 1 && Player.hasMap) {
					toBeKilled = true;
				}
				if(ai[11] == 1 && ai[13] == 0 && Player.hasMap) {
					toBeKilled = true;
				}
				ai[13] += 1;
				if(ai[13] > 100) {
					ai[13] = 100;
				}
				
				// The same shared map-gift countdown as type 72, handled here by the map seller.
				if(Main.givePlayerMap > 0 && ai[9] == 1) {
					Main.givePlayerMap -= 1;
					if(Main.givePlayerMap == 0) {
						Player.hasMap = true;
						Player.specialGetScene = 300;
						Player.repeatJumpType = 0;
						Player.cancelMoves(true);
						Player.crouching = false;
						Main.worldPause = 240;
						Main.specialTitleTimer = 0;
						Player.specialGetObject = 2;
						Player.specialGetHand = Main.rand.nextInt(3);
						Utils.setSpecialGetToMap();
						SaveManager.tryAutosave(true, false);
						kill();
					}
				}
				
				// ai[5] is a short delay, set to 2 by the talk code, after which star coin 3 is
				// spawned 24 px to the left.
				if(ai[5] > 0) {
					ai[5] -= 1;
					if(ai[5] == 0) {
						Utils.spawnStarCoin(3, hitbox.x-24, hitbox.y+8, -2, true);
					}
				}
				break;
			case 47:
				// Types 47 and 64 are thrown arcs: gravity each tick, 15 degrees of spin, and
				// removal once more than 50 px off screen. deathCause is 4 for type 64 and 0
				// otherwise.
				yv += Main.gravity;
				if(!Utils.onScreen((int)x, (int)y, 50)) {
					toBeKilled = true;
				}
				angle += 15;
				if(hitbox.intersects(Player.hitbox)) {
					Player.deathCause = (type == 64 ? 4 : 0);
					Player.damagePlayer(1, true);
				}
				break;
			case 64:
				yv += Main.gravity;
				if(!Utils.onScreen((int)x, (int)y, 50)) {
					toBeKilled = true;
				}
				angle += 15;
				if(hitbox.intersects(Player.hitbox)) {
					Player.deathCause = (type == 64 ? 4 : 0);
					Player.damagePlayer(1, true);
				}
				break;
			case 11:
				// The home tile sits at ai[0], ai[1], the spawn position plus 4 set in setVars.
				// The ball is placed at the tile's fireBarAngle, ai[4] × 8 px from home, and keeps
				// fireBarBallAngle in ai[5] for drawing.
				Tile homeTile = Utils.getTile(Utils.cC((int)ai[0], (int)ai[1]));
				if(homeTile == null) {
					toBeKilled = true;
				}else {
					// A hidden home tile hides the ball and skips its contact damage. A missing
					// home tile removes the ball.
					if(homeTile.hidden) {
						drawEntity = false;
					}else {
						drawEntity = true;
						ai[3] = homeTile.fireBarAngle;
						Point p = Utils.rotateAroundPoint(ai[0], ai[1], ai[3], ai[4]*8);
						x = p.x;
						y = p.y;
						ai[5] = homeTile.fireBarBallAngle;
						
						//check for player collision
						if(hitbox.intersects(Player.hitbox)) {
							Player.deathCause = 0;
							Player.damagePlayer(1, true);
						}
					}
				}
				break;
			case 30:
				// Drifts to a stop with an extra 0.94 damping on top of style 2's 0.8. The whole
				// branch sits in a try block, and any exception, such as an id outside the
				// collected arrays, removes the entity.
				xv *= 0.94;
				yv *= 0.94;
				try {
					int id = (int)ai[3];
					currentFrame += 1;
					// ai[2] is the 60-tick spin from a cap hit. It adds one extra frame per tick
					// above 40 and another above 20, so the animation runs up to three times as
					// fast.
					if(ai[2] > 0) {
						ai[2] -= 1;
						if(ai[2] > 40) {
							currentFrame += 1;
						}
						if(ai[2] > 20) {
							currentFrame += 1;
						}
					}
					// After touching an already-collected coin, ai[0] runs 60 ticks of fast
					// spinning. When it expires the coin pops, hides and starts a 30-tick trail in
					// ai[1].
					if(ai[0] > 0) { //this is the "delay" coin, where it is impossible to collect.
						ai[0] -= 1;
						if(ai[0] > 0) {
							currentFrame += 3;
						}else {if(ai[0] == 0){ //after delay, collect coin
							Player.collectedCoins[id] = true;
							ai[1] = 30; //time until piece disappears
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(7, "5", hitbox.x+4, hitbox.y+4, 0, 0, 0.9, 0.9, 15));
							drawEntity = false;
							moveEntity = false;
							SoundManager.playSound(SoundManager.poof, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}}
					}
					
					// Each tick where ai[1] mod 6 is 5 pays one coin. From 29 down to 0 that is
					// 29, 23, 17, 11 and 5, so 5 coins.
					if(ai[1] > 0) { //animation for piece after break
						ai[1] -= 1;
						if(ai[1]%6 == 5) {
							Main.effects.add(new Effect(1, (int)x+4, (int)y+4, 0, -5, 1, -0.3, 30));
							if(Main.cheatCoinDeath) {
								Player.deathCause = 6;
								Player.damagePlayer(9, false);
								ai[1] = 0;
							}else {
								Player.coins += 1;
							}
							SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
						if(ai[1] == 0) {
							toBeKilled = true;
						}
					}
					//check for the coin already being collected
					if(Player.collectedCoins[id]) {
						if(currentFrame > amountOfFrames-1) {
							currentFrame = 32;
						}
						if(currentFrame < 32) {
							currentFrame = 32;
						}
					}else {
						if(currentFrame > 31) {
							currentFrame = 0;
						}
					}
					//check for player collision
					if(hitbox.intersects(Player.hitbox) && ai[0] == 0 && !Main.devBuildActive) {
						hitbox.setSize(0, 0);
						if(Player.collectedCoins[id]) {
							SoundManager.playSound(SoundManager.getcoinold, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							ai[0] = 60;
						}else {
							if(Utils.getStarCoinCount() == 0) {
								Main.coinFirstDelay = 30;
							}
							SoundManager.playSound(SoundManager.cointouch, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Player.specialGetScene = 300;
							Player.repeatJumpType = 0;
							Player.cancelMoves(true);
							Player.crouching = false;
							Main.worldPause = 240;
							toBeKilled = true;
							Player.starCoins_held += 1;
							Main.specialTitleTimer = 0;
							Player.specialGetObject = 0;
							Player.specialGetHand = Main.rand.nextInt(3);
							Utils.setSpecialGetNames(id, false);
							Player.collectedCoins[id] = true;
							SaveManager.tryAutosave(true, false);
						}
					}
				}catch (Exception e) {
					toBeKilled = true;
				}
				break;
			case 31:
				// Same structure as the star coin, using Player.collectedStamps. The frame
				// advances every other tick (ai[2] toggles), and the trail is 20 ticks, paying at
				// 17, 11 and 5, so 3 coins.
				try {
					int id = (int)ai[3];
					if(ai[2] == 0) { //advance the frame every other tick
						currentFrame += 1;
						ai[2] = 1;
					}else {
						ai[2] = 0;
					}
					if(ai[0] > 0) { //this is the "delay" coin, where it is impossible to collect.
						ai[0] -= 1;
						if(ai[0] > 0) {
							currentFrame += 3;
						}else {if(ai[0] == 0){ //after delay, collect coin
							Player.collectedStamps[id] = true;
							ai[1] = 20; //time until piece disappears
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-2, (int)hitbox.getCenterY()-2, -1, -1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-2, (int)hitbox.getCenterY()-2, 1, -1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-2, (int)hitbox.getCenterY()-2, -1, 1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-2, (int)hitbox.getCenterY()-2, 1, 1, 0.9, 0.9, 10));
							Main.effects.add(new Effect(7, "5", hitbox.x+4, hitbox.y+4, 0, 0, 0.9, 0.9, 15));
							drawEntity = false;
							moveEntity = false;
							SoundManager.playSound(SoundManager.poof, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}}
					}
					
					if(ai[1] > 0) { //animation for piece after break
						ai[1] -= 1;
						if(ai[1]%6 == 5) {
							Main.effects.add(new Effect(1, (int)x+4, (int)y+4, 0, -5, 1, -0.3, 30));
							if(Main.cheatCoinDeath) {
								Player.deathCause = 6;
								Player.damagePlayer(9, false);
								ai[1] = 0;
							}else {
								Player.coins += 1;
							}
							SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
						if(ai[1] == 0) {
							toBeKilled = true;
						}
					}
					//check for the stamp already being collected
					if(Player.collectedStamps[id]) {
						if(currentFrame > amountOfFrames-1) {
							currentFrame = 22;
						}
						if(currentFrame < 22) {
							currentFrame = 22;
						}
					}else {
						if(currentFrame > 21) {
							currentFrame = 0;
						}
					}
					//check for player collision
					if(hitbox.intersects(Player.hitbox) && ai[0] == 0 && !Main.devBuildActive) {
						hitbox.setSize(0, 0);
						if(Player.collectedStamps[id]) {
							SoundManager.playSound(SoundManager.getcoinold, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							ai[0] = 60;
						}else {
							SoundManager.playSound(SoundManager.hackcatch, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Player.specialGetScene = 300;
							Player.repeatJumpType = 0;
							Player.cancelMoves(true);
							Player.crouching = false;
							Player.specialGetHand = Main.rand.nextInt(3);
							Main.worldPause = 240;
							toBeKilled = true;
							Main.specialTitleTimer = 0;
							Player.specialGetObject = 1;
							Utils.setSpecialGetNames(id, true);
							Player.collectedStamps[id] = true;
							SaveManager.tryAutosave(true, false);
						}
					}
				}catch (Exception e) {
					toBeKilled = true;
				}
				break;
			case 38:
				// This sight test also checks the tiles within range 4 of its own center, and
				// on-screen tiles count only while it is not inside a solid tile itself.
				sight = new Line2D.Double(hitbox.getCenterX(), hitbox.getCenterY(), Player.hitbox.x+(Player.hitbox.width/2), Player.hitbox.y+(Player.hitbox.height/2));
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), Math.max(hitbox.width, hitbox.height));
				checkCanSee = canSee;
				if(Main.deathSceneTimer > 0 || Main.devBuildActive) {
					checkCanSee = false;
				}
				if(checkCanSee) {
					//see if any block is even in the way
					for(Tile t : Utils.getTilesOnScreenEfficient()) {
						if(t != null) {
							if(sight.intersects(t.rect) && t.rectActive && !t.platform && !Utils.isTileSolid(Utils.cC((int)x, (int)y))) {
								canSee = false;
							}
						}
					}
					for(Tile t : Utils.getTilesCloseTo((int)x+(hitbox.width/2), (int)y+(hitbox.height/2), 4)) {
						if(t != null) {
							if(sight.intersects(t.rect) && t.rectActive && !t.platform) {
								canSee = false;
							}
						}
					}
				}else {
					canSee = false;
				}
				if(Utils.onScreen((int)x, (int)y, 50)) {
					// ai[0] holds the hack it is carrying. While within 200 px and outside solids
					// it flees at 2 px per tick along the line from the player; otherwise it
					// releases the carried hack as a new entity.
					if(ai[0] > 0) {
						dir = (Player.hitbox.getCenterX() <= hitbox.getCenterX());
						currentFrame = 2;
						if(Utils.distanceToPlayer(this) < 200 && !Utils.isTileSolid(Utils.cC((int)x, (int)y))) {
							double aimposx = (int)(Player.x+(Player.hitbox.width/2));
							double aimposy = (int)(Player.y+(Player.hitbox.height/2));
							double angle = Math.atan2(aimposy-(y+(hitbox.height/2)), aimposx-(x+(hitbox.width/2)));
							xv = -2 * Math.cos(angle);
							yv = -2 * Math.sin(angle);
						}else {
							//bip be captured!
							kill();
							SoundManager.playSound(SoundManager.hackstart, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Entity sorb = new Entity(HackID.hacksToEntities[(int)ai[0]], (int)x, (int)y);
							sorb.bipCaptured = true;
							// setVars ran before bipCaptured was set, so the hack is given here
							sorb.hackID = (int)ai[0];
							Main.entities.add(sorb);
						}
					}else {if(canSee){
						// When seen, it moves straight toward the player at 1 px per tick while
						// its dir differs from Player.dir. Otherwise it hovers more than 50 px
						// away and plays its waiting sound once per 400-tick cycle at the random
						// tick ai[6].
						dir = (Player.hitbox.getCenterX() > hitbox.getCenterX());
						if(dir != Player.dir) {
							//move towards the player.
							double aimposx = (int)(Player.x+(Player.hitbox.width/2));
							double aimposy = (int)(Player.y+(Player.hitbox.height/2));
							double angle = Math.atan2(aimposy-(y+(hitbox.height/2)), aimposx-(x+(hitbox.width/2)));
							xv = 1 * Math.cos(angle);
							yv = 1 * Math.sin(angle);
							currentFrame = 0;
						}else {
							if(Utils.distanceToPlayer(this) > 50) {
								xv *= 0.8;
								yv *= 0.8;
								ai[1] += 1;
								if(ai[1] == ai[6]) {
									SoundManager.playSound(SoundManager.bipwait, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
								}
								if(ai[1] > 400) {
									ai[1] = 0;
									ai[6] = Utils.randomNum(0, 400);
								}
								currentFrame = 1;
							}
						}
						// Touching it while the player holds a hack and the cap is not thrown
						// transfers the hack into ai[0] and gives 30 invincibility frames. Without
						// a hack, contact hurts.
						if(hitbox.intersects(Player.hitbox)) {
							if(Player.cap_currentHack != 0 && !Player.cap_thrown) {
								//bip be hacked
								ai[0] = Player.cap_currentHack;
								SoundManager.playSound(SoundManager.hackend, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
								SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
								Player.cap_currentHack = 0;
								Player.invincibilityFrames = 30;
							}else {
								Player.deathCause = 0;
								Player.damagePlayer(1, true);
							}
						}
					}else {
						// Unseen, it drifts to a stop and turns at random every 20 to 100 ticks.
						currentFrame = 0;
						xv *= 0.99;
						yv *= 0.99;
						ai[3] -= 1;
						if(ai[3] <= 0) {
							dir = !dir;
							ai[3] = Utils.randomNum(20, 100);
						}
					}}
				}else {
					// Off screen it gives a 10-tick jitter burst whenever ai[3] passes a threshold
					// redrawn each tick between 120 and 180.
					currentFrame = 0;
					ai[3] += 1;
					if(ai[3] > Utils.randomNum(120, 180)) {
						ai[4] = 10;
						ai[3] = 0;
					}
					if(ai[4] > 0) {
						ai[4] -= 1;
					}
					dx = (int) Utils.randomNum(-ai[4], ai[4]);
				}
				
				ai[5] += 3;
				if(ai[5] > 360) {
					ai[5] = 0;
				}
				dy = (int)(Math.sin(Math.toRadians(ai[5])) * 5);
				break;
			case 66:
				// Same sight test as type 48. During a deposit or wire-building scene it is forced
				// to face dir false.
				sight = new Line2D.Double(hitbox.getCenterX(), hitbox.getCenterY(), Player.hitbox.x+(Player.hitbox.width/2), Player.hitbox.y+(Player.hitbox.height/2));
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), Math.max(hitbox.width, hitbox.height));
				checkCanSee = canSee;
				if(Main.deathSceneTimer > 0 || Main.devBuildActive) {
					checkCanSee = false;
				}
				if(checkCanSee) {
					//see if any block is even in the way
					for(Tile t : Utils.getTilesOnScreenEfficient()) {
						if(t != null) {
							if(sight.intersects(t.rect) && t.rectActive && !t.platform) {
								canSee = false;
							}
						}
					}
				}else {
					canSee = false;
				}
				
				if(canSee) {
					dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
				}
				
				if(Main.depositScene > 0 || Main.buildWireScene > 0) {
					dir = false;
				}
				
				ai[2] += 1;
				if(ai[2] > 40) {
					ai[2] = 0;
				}
				// ai[9], set to 10 by talking, counts down to the deposit scene, which lasts 300
				// ticks and has its coordinates refreshed. Main.depositComment is a shared
				// countdown for the post-deposit remark.
				if(ai[9] > 0) {
					ai[9] -= 1;
					if(ai[9] == 0) {
						Main.depositScene = 300;
						Utils.updateDepositSceneCoords();
					}
				}
				if(Main.depositComment > 0) {
					Main.depositComment -= 1;
				}
				currentFrame = (int)(ai[2] < 20 ? 0 : 1);
				if(currentFrame != 0) {
					ai[0] += 3;
				}
				if(ai[0] > 360) {
					ai[0] = 0;
				}
				dy = (int)(Math.sin(Math.toRadians(ai[0])) * 5);
				
				if(shakeTimer > 0) {
					shakeTimer -= 1;
					ai[3] = 60;
				}
				dx = (int)Utils.randomNum(-shakeTimer, shakeTimer);
				if(ai[3] > 0) {
					ai[3] -= 1;
					passiveMessage = (Main.language ? "Hey!" : "いっ ");
					currentFrame = 0;
				}else {
					// Right after a deposit it praises or, at 30 or more, announces all coins.
					// Otherwise, once cap text 20 has been seen and the player is over 50 px away,
					// it shows a line by Player.starCoins_deposited: none at 0, 1 to 3, 4 to 15,
					// 16 to 29 before and after the wire, and exactly 30. For example, 10 coins
					// gives "Keep it up!".
					if(Main.depositComment > 0) {
						int coins = Player.starCoins_deposited;
						if(coins >= 30) {
							passiveMessage = (Main.language ? "That's all of them!" : "ぜんぶでしたフワ！");
						}else {
							passiveMessage = (Main.language ? "Great job!" : "でかしましたフワ！");
						}
					}else {
						if(Utils.distanceToPlayer(this) > 50 && Player.collectedCapManText[20]) {
							int coins = Player.starCoins_deposited;
							if(coins == 0) {
								passiveMessage = null;
							}else {
								if(coins <= 3) {
									passiveMessage = (Main.language ? "It's a start!" : "これがいいフワ！");
								}else {
									if(coins <= 15) {
										passiveMessage = (Main.language ? "Keep it up!" : "がんばりつづけてマリオさんフワ！");
									}else {
										if(coins <= 29 && !Player.wireBuilt) {
											passiveMessage = (Main.language ? "We've got enough for the wire!" : "でんせんしゅうふく READY!");
										}else {
											if(coins <= 29) {
												passiveMessage = null;
											}else {
												if(coins == 30) {
													passiveMessage = (Main.language ? "Amazing! The jar is full!" : "すごーい！スターコインびんがいっぱいフワ！");
												}
											}
										}
									}
								}
							}
						}else {
							passiveMessage = null;
						}
					}
				}
				break;
			}
			// Style 2 uses the same capture start as style 1, but the knock reactions differ by
			// type.
			if(cap_tangible && Player.cap_thrown && Player.cap_throwDirection) {
				if(Player.cap_hitbox.intersects(hitbox)) {
					if(hackID > 0 && Player.cap_homeGrab > 0 && !Player.cap_hacking && Player.cap_currentHack == 0) {
						SoundManager.playSound(SoundManager.hackcatch, (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
						Player.cap_hacking = true;
						Player.cap_x = x;
						Player.cap_y = y + 5;
						Player.cap_xv = 0;
						Player.cap_yv = 0;
						Player.cap_timeUntilKick = hackTimeUntilKick;
						Player.cap_hacksReq = hacksReq;
						underHack = true;
						Player.cap_hackShake = 5;
						SoundManager.stop(SoundManager.cap_spin);
						SoundManager.stop(SoundManager.cap_spinhold);
						if(type != 7) {
							Player.reflectCap(null, true);
						}
						Player.cap_homeGrab = 0;
						break;
					}else {
						if(cap_tangible) {
							// Types 48, 55 and 66 resist: they shake for 6 ticks, which also
							// restarts their 60-tick reaction line, and turn with the cap.
							if(type == 48 || type == 55 || type == 66) { //shake when resisting some capture
								shakeTimer = 6;
								SoundManager.playSound(SoundManager.cap_hit, (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
								if((dir && Player.cap_xv < 0) || (!dir && Player.cap_xv > 0)) {
									dir = !dir;
								}
								int smackx = 0;
								int smacky = -2;
								removeHack();
								Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
							}else {
								// A star coin hit while still gets the 60-tick spin and its sound.
								// Stamps ignore the cap.
								if(type == 30 || type == 31) {
									if(type == 30 && ai[2] == 0) {
										ai[2] = 60;
										SoundManager.playSound(SoundManager.coinmove, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
									}
								}else {
									removeHack();
									SoundManager.playSound(SoundManager.cap_hit, (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
									if((dir && Player.cap_xv < 0) || (!dir && Player.cap_xv > 0)) {
										dir = !dir;
									}
									yv = -3;
									int smackx = 0;
									int smacky = -2;
									Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
								}
							}
						}
					}
				}
			}
			break;
		}
		
		// Only types flagged despawnable, which is type 27, vanish once they are farther off
		// screen than the larger window side times the update range.
		if(despawnable && !Utils.onScreen((int)x, (int)y, (int)(Math.max(Main.windowWidth, Main.windowHeight)*Utils.getEntityUpdateRange()))) {
			toBeKilled = true;
		}
		// Lethal hits come from a bumped tile under the entity or contact with a damaging entity.
		// Type 19 is removed quietly with the catch sound, and everything else goes through
		// knockout.
		if(checkLethalCollisions()) {
			if(type == 19) { //type 19 is removed instead of knocked out
				toBeKilled = true;
				SoundManager.playSound(SoundManager.cap_catch, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}else {
				knockout();
			}
		}
		
		//when off screen, queue nearby tiles for updating.
		if(!Utils.onScreen((int)x, (int)y, -Math.max(width, height)-16)) {
			// Range 3 around the entity's position. These tiles are added to Main.tileUpdateBatch
			// only while the entity is off screen by more than its size plus 16.
			for(Tile t : Utils.getTilesCloseTo((int)x, (int)y, 3)) {
				if(t != null) {
					Main.tileUpdateBatch.add(t);
				}
			}
		}
		
		// When the cap's kick timer runs out while hacking this entity, the cap is ejected with 8
		// damage and the reject sounds, and the entity turns with the cap and hops at -2.
		if(Player.cap_timeUntilKick <= 0 && Player.cap_hacking && underHack) {
			removeHack();
			Player.cap_hackDamage = 8;
			Utils.playSoundWithVariation("cappy_hack_reject", (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
			SoundManager.playSound(SoundManager.damagepunch, (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
			if((dir && Player.cap_xv < 0) || (!dir && Player.cap_xv > 0)) {
				dir = !dir;
			}
			yv = -2;
			int smackx = 0;
			int smacky = 0;
			Main.effects.add(new Effect(8, (int)Player.cap_x + smackx, (int)Player.cap_y + smacky, 0, 0, 0.9, 0.9, 10));
		}
		
		// A dying entity releases an active hack, so the cap does not stay latched onto an entity
		// that is being removed.
		if(toBeKilled) {
			if(Player.cap_hacking && underHack) {
				removeHack();
			}
		}
	}
	

	
	/**
	 * Set in place of removing the entity from Main.entities. No code here ever clears it once it
	 * is set.
	 */
	protected boolean toBeKilled = false;
	
	/**
	 * Tile whose tgx and tgy are added to this entity's motion each tick. inGround sets it on
	 * landing on a type 36 tile, and it is dropped once unstickGlue is zero.
	 */
	Tile tileGlue = null;
	
	/**
	 * Direction request from inGround when the entity stands within 8 px of a type 36 tile's edge:
	 * 1 forces dir true and -1 forces dir false. gravityEntitiesAI consumes it and resets it to 0.
	 */
	int signalRedirect = 0;
	/**
	 * Draw-only pixel offsets for shake and bob. They never touch the hitbox.
	 */
	protected int dx = 0, dy = 0;
	
	/**
	 * Text the type code wants shown this tick, or null. updateEntity copies it into
	 * passiveMessageStored.
	 */
	String passiveMessage;
	
	/**
	 * Style 0 step. It applies friction and moves x with wall and entity-reflect resolution, then
	 * applies gravity and moves y with ground snapping, then handles capture and cap hits, and
	 * finally runs the per-type blocks below. Those blocks run in order and read the flags
	 * computed here, so code placed above the movement would see last tick's onGround.
	 */
	private void gravityEntitiesAI(boolean hitwall, boolean hitsolidwall, boolean hitBlockVert, boolean bumpSide) {
		if(moveEntity) {
		
			// The glue velocity is read before unstickGlue can drop the tile, so leaving the glue
			// tile still carries the entity for one more tick.
			double tileGlueX = 0;
			double tileGlueY = 0;
			if(tileGlue != null) {
				tileGlueX = tileGlue.tgx;
				tileGlueY = tileGlue.tgy;
			}
			if(unstickGlue <= 0) {
				tileGlue = null;
			}
			if(!onGround) {
				unstickGlue = 0;
			}
			
			// horizontal friction
			if(type == 57) {
				xv *= 0.98;
			} else if(type != 51 && type != 68 && type != 56 && (type != 63 || onGround)) {
				if(type == 40) {
					// Type 40 slides at 0.9 while stunned (ai[2] > 0) and 0.5 otherwise. Type 39
					// keeps 0.99 of its speed in the air for long hops.
					xv *= ai[2] > 0 ? .9 : .5;
				} else if(type == 63 && onGround) {
					xv *= .97;
				} else if(type == 39) {
					xv *= onGround ? .5 : .99;
				} else if((type != 14 && type != 15 || ai[0] == 0) && type != 33 && type != 35 && type != 58
						&& type != 36 && type != 43 && type != 39 && type != 52) {
					// Most walkers lose half their speed per tick before moving. A walker whose
					// code sets xv to 1 each tick therefore moves 0.5 px, a spinning shell at 6
					// moves 3 px, and a type 22 at 1.25 with the 0.9 factor moves 1.125 px.
					xv *= type != 22 && type != 23 && type != 26 && type != 28 && type != 7 && type != 5 && type != 8
							? .5 : .9;
				}
			}
			
			x += xv + tileGlueX;
			
			updateHitbox();
			
			// Checked after the x step. The result is 1 when this entity's center is left of the
			// entity it overlaps and 2 when it is right of it, or 0 for no reflect.
			int reflect = checkReflectCollisions();
			
			boolean inGroundTest;
			// A wall or a reflecting entity undoes the x step. Turning types then flip dir, or for
			// a reflect take dir = (reflect == 2), which pushes the two apart. The step is applied
			// once more and kept only if it no longer overlaps a wall.
			if((inGroundTest = inGround(false, true, bumpSide)) || reflect > 0) {
				if(inGroundTest) {
					hitsolidwall = true;
				}
				x -= xv + tileGlueX;
				if(turnAroundWhenCollideEntity() || reflect > 0 || (inGroundTest && Utils.checkGroup(EntityID.turnOnWall, type))) {
					dir = reflect > 0 ? reflect == 2 : !dir;
					x += xv + tileGlueX;
					updateHitbox();
					if(inGround(false, true, bumpSide)) { x -= xv + tileGlueX; }
				}
				hitwall = true;
				
				updateHitbox();
			}
			
			// gravity
			if(type != 35 && type != 58 && (type != 56 || ai[3] != 0) && (type != 16 || ai[9] != 1) && type != 59
					&& (type != 63 || ai[1] != 5)) {
				// Flying 14 and 15 (ai[0] non-zero) lose 5% of vertical speed per tick instead of
				// falling.
				if(type != 14 && type != 15 || ai[0] == 0) {
					// Half gravity for the type 57 orb and for 51 in its fire-flip state, four
					// times gravity for 36 and 43, and upward gravity for a ceiling type 37 (ai[7]
					// 1).
					if((type == 51 && ai[1] == 6) || type == 57) {
						yv += Main.gravity/2;
					}else if(type == 36 || type == 43) {
						yv += Main.gravity*4;
					} else if(type == 37 && ai[7] == 1) {
						yv -= Main.gravity;
					}else if(type == 0) {
						// This equals half of Main.gravity for type 0.
						yv += .1*(Main.gravity/.2);
					}else {
						yv += Main.gravity;
					}
				}else {
					yv *= 0.95;
				}
			}
			
			y += yv + tileGlueY;
				
			updateHitbox();
			
			// Hitting a ceiling undoes the y step. Orbs and coins rebound at -0.85 of their speed
			// when it exceeds 0.75 (yv -2 becomes 1.7); anything else stops.
			if(yv < 0 && inGround(false, false, false)) {
				y -= yv + tileGlueY;
				hitBlockVert = true;
				
				if(type == 57 && Math.abs(yv) > .75) {
					SoundManager.playSound(SoundManager.zp_orb_land, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
					yv *= -0.85;
				} else if((type == 5 || type == 8) && Math.abs(yv) > .75) {
					SoundManager.playSound(SoundManager.coinbounce, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
					yv *= -0.85;
				}else{
					yv = 0;
				}
				updateHitbox();
			}else {
				onGround = false;
				// While overlapping ground, the entity is raised 1 px per pass and marked
				// onGround, so an overlap of 5 px is cleared in five passes within one tick. Each
				// pass also applies the bounce rule, so a bouncing coin keeps flipping sign while
				// it climbs out.
				while(inGround(true, false, false)) {
					hitBlockVert = true;
					
					if(type == 57 && Math.abs(yv) > .75) {
						SoundManager.playSound(SoundManager.zp_orb_land, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
						yv *= -0.85;
					} else if((type == 5 || type == 8) && Math.abs(yv) > .75) {
						SoundManager.playSound(SoundManager.coinbounce, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
						yv *= -0.85;
					} else if(type == 33 && Math.abs(yv) > 2) {
						yv *= -0.85;
						SoundManager.playSound(SoundManager.tekkyuslam, (int)(x - Main.scrx - hitboxoffsetx + hitbox.getWidth()/2), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()/2));
						xv = (dir ? 1 : -1)*1.0;
					}else{
						yv = 0; 
					}
	
					y -= 1;
					updateHitbox();
					onGround = true;
				}
				// probe one pixel down to detect resting contact
				if(!onGround) {
					y += 1;
					updateHitbox();
					if(inGround(true, false, false)) {
						onGround = true;
					}
					y -= 1;
					updateHitbox();
				}
			}
			
			updateHitbox();
		
		}
		if(underHack) {
			Player.cap_x = (x + (hitbox.width/2)) - Player.cap_hitbox.width/2;
			Player.cap_y = y + 5;
			Player.cap_xv = 0;
			Player.cap_yv = 0;
			if(Main.XPressed && Player.cap_hackShake == 0 && Player.cap_hacksReq == 0) {
				Main.XPressed = false;
				
				Utils.playSoundWithVariation("cappy_home", (Player.cap_x + (Player.cap_hitbox.width/2)) - Main.scrx, Player.cap_y + 8 - Main.scry);
				Player.cap_hackScene = 10;
				Player.cap_currentHack = hackID;
				// Type 50 is not consumed by a completed capture. The hack is released immediately
				// and the kick timer zeroed instead.
				if(type != 50) {
					toBeKilled = true;
				}else {
					removeHack();
					Player.cap_timeUntilKick = 0;
				}
				SoundManager.playSound(SoundManager.hackstart, (int)(Player.cap_x - Main.scrx)-6, (int)(Player.cap_y - Main.scry));
				
				if(bipCaptured) {
					SoundManager.playSound(SoundManager.hackend, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(56, (int)x+1, (int)y, 0, -1, 1, 1, -1));
				}
			}
		}
		// Edge turning applies only to EntityID.turnOnEdge members in their walking state (ai[1]
		// 0). A pending signalRedirect from a glue tile takes priority and is cleared.
		if(ai[1] == 0 && Utils.checkGroup(EntityID.turnOnEdge, type)) {
			if(signalRedirect != 0) {
				dir = signalRedirect == 1;
				signalRedirect = 0;
			}else if(Utils.isTileActive(Utils.cC((int)(hitbox.getCenterX()), (int)hitbox.getMaxY()))) {
				if(!checkTurnAround((Utils.cC((int)(hitbox.getCenterX())-16,  (int)hitbox.getMaxY())))) {
					dir = true;
				}else if(!checkTurnAround((Utils.cC((int)(hitbox.getCenterX())+16,  (int)hitbox.getMaxY())))){
					dir = false;
				}
			}
		}
		
		// Unlike the style 1 and 2 checks, this one also reacts to entities that have a hackID but
		// are not cap_tangible.
		if(((cap_tangible || hackID > 0) && Player.cap_thrown && Player.cap_throwDirection && Player.cap_hitbox.intersects(hitbox))){
			
			if(hackID > 0 && Player.cap_homeGrab > 0 && Player.cap_hacking == false && Player.cap_currentHack == 0) {
				
				SoundManager.playSound(SoundManager.hackcatch, (int)(Player.cap_x - Main.scrx)-6, (int)(Player.cap_y - Main.scry));
				Player.cap_hacking = true;
				
				Player.cap_x = x;
				Player.cap_y = y+5;
				Player.cap_xv = 0;
				Player.cap_yv = 0;
				Player.cap_timeUntilKick = hackTimeUntilKick;
				Player.cap_hacksReq = hacksReq;
				underHack = true;
				Player.cap_hackShake = 5;
				SoundManager.stop(SoundManager.cap_spin);
				SoundManager.stop(SoundManager.cap_spinhold);
				if(type != 7) {
					Player.reflectCap(null, true);
				}
				Player.cap_homeGrab = 0;
			}else if(cap_tangible) {
				int smackx = 0;
				int smacky = -2;
				// Type 63 counters the cap. It enters ai[1] 6 with ai[0] 30, counts the counter in
				// ai[19], and is knocked back by HackID.xv_kb and yv_kb for the current hack,
				// signed by the cap's horizontal velocity.
				if(type == 63) {
					ai[1] = 6;
					ai[0] = 30;
					ai[19]++;
					int rand = Main.rand.nextInt(3);
					Sound s = SoundManager.gq_reflectfire1;
					if(rand == 1) s = SoundManager.gq_reflectfire2;
					if(rand == 2) s = SoundManager.gq_reflectfire3;
					SoundManager.playSound(s, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					
					xv = HackID.xv_kb[Player.cap_currentHack]*Math.signum(Player.cap_xv);
					yv = HackID.yv_kb[Player.cap_currentHack];
					Player.reflectCap(null, true);
					Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
					Main.effects.add(bip);
					SoundManager.stopAllKoopaVoice();
					smackx = xv > 0 ? -8 : 8;
					Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
				}
				if(type == 56) {
					// Type 56 is stunned into ai[1] 7, transforming first if it was in its turret
					// state 6, by hack 10, or by hack 1 or 2 while above 1 health.
					if(Player.cap_currentHack == 10 || (health > 1 && (Player.cap_currentHack == 1 || Player.cap_currentHack == 2))) {
					
						if(ai[1] == 6) {
							SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
							
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
						}
						SoundManager.stop(SoundManager.zp_turret_charge);
						ai[1] = 7;
						SoundManager.playSound(SoundManager.zp_v_zap, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						ai[2] = 0;
						switch(Main.rand.nextInt(3)) {
						case 0: SoundManager.playSound(SoundManager.gq_reflectfire1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
						case 1: SoundManager.playSound(SoundManager.gq_reflectfire2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
						case 2: SoundManager.playSound(SoundManager.gq_reflectfire3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
						}
					}
					// At 1 health with hack 1 or 2, or with no hack, ai[16] counts tries and the
					// hint dialogue plays on tries 1, 3, 6, 9 and so on.
					if(health == 1 && (Player.cap_currentHack == 1 || Player.cap_currentHack == 2)) {
						ai[16]++;
						if((ai[16] % 3 == 0 && ai[16] > 0) || ai[16] == 1) {
							Utils.startDialogue(68, 0, 0, "cappy");
						}
					}
					if(Player.cap_currentHack == 0) {
						ai[16]++;
						if((ai[16] % 3 == 0 && ai[16] > 0) || ai[16] == 1) {
							Utils.startDialogue(114, 0, 0, "cappy");
						}
					}
					Player.reflectCap(SoundManager.cap_hit_alt, true);
					
					xv = 0;
				}else if(type == 54 || type == 67 || type == 70) {
					shakeTimer = 6;
					SoundManager.playSound(SoundManager.cap_hit, (int)(Player.cap_x - Main.scrx)-6, (int)(Player.cap_y - Main.scry));
					if(ai[1] == 1) {
						smackx = 24;
					}
					removeHack();
					ai[3] = 70;
					Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
				}
				else if(type == 52 && ai[1] == 0) {
					ai[1] = 1;
					smackx = 12;
					smacky = 12;
					switch(Main.rand.nextInt(3)) {
					case 0: SoundManager.playSound(SoundManager.gq_reflectfire1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 1: SoundManager.playSound(SoundManager.gq_reflectfire2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 2: SoundManager.playSound(SoundManager.gq_reflectfire3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					}
				}
				else if(type == 51){
					// Type 51 dashing at more than 2 px per tick toward an incoming cap is
					// flipped: state 6 with hack 6, otherwise state 5, each with a 60-tick timer.
					// Any other hit bounces the cap.
					if(ai[1] == 1 && ((xv < -2 && Player.cap_xv > 0) || (xv > 2 && Player.cap_xv < 0))) {
						ai[1] = Player.cap_currentHack == 6 ? 6 : 5;
						ai[2] = 60;
					}else {
						Player.reflectCap(SoundManager.cap_hit_alt, true);
					}
					smackx = dir ? hitbox.width : 0;
					smacky = 20;
				}else if((type == 22 || type == 23) && ai[1] != 0 && ai[2] == 0) {
					int etype = 41;
					if(type == 23) {
						etype = 42;
					}
					Effect shell = new Effect(etype, (int)x, (int)y+8, 0, 0, 0.9, -Main.gravity, 90);
					shell.yv = -3;
					shell.xv = (Player.cap_x + (Player.cap_hitbox.width/2)) < (x+(hitbox.width/2)) ? 2 : -2;
					Main.effects.add(shell);
					ai[2] = 1;
					Player.reflectCap(SoundManager.cap_hit, true);
				}
				else if(type == 13){
					// Hack 3 breaks the coin rock in one hit; other hits cost one health.
					damageCoinRock(Player.cap_currentHack == 3);
					Player.reflectCap(SoundManager.cap_hit, true);
				}else if(type == 50){
					shakeTimer = 7;
					smackx = 8;
					smacky = 16;
					Player.reflectCap(SoundManager.cap_hit, true);
				}else if(Player.cap_currentHack != 1 && Player.cap_currentHack != 2 || Utils.checkGroup(EntityID.nonKillables, type) || type == 33) {
					
					Player.reflectCap(SoundManager.cap_hit, true);
					if(type == 44 || (type == 40 && ai[1] <= 0)) {
						yv = -1;
					}else {
						if((dir && Player.cap_xv < 0) || (!dir && Player.cap_xv > 0)) {
							if(type != 33 || (Player.cap_currentHack == 1 || Player.cap_currentHack == 2)) {
								dir = !dir;
								if(type == 33) {
									xv = (dir ? 1 : -1)*1.0;
								}
							}
						}
						yv = -3;
						// A shell hit in its wake-up window (ai[4] from 300 to 359) has ai[4]
						// reset to 0, which restarts its 360-tick wait before standing up.
						if((type == 3 || type == 2 || type == 37 || type == 45) && ai[4] >= 60*5) {
							if(ai[4] < 360) {
								ai[4] = 0;
							}
						}
					}
				}else {
					// Hack 1 or 2 knocks out any remaining target outright.
					knockout();
					Player.reflectCap(SoundManager.cap_hit, true);
				}

				Main.effects.add(new Effect(8, hitbox.x + smackx, hitbox.y + smacky, 0, 0, 0.9, 0.9, 10));
			}
			
		}
		
		if(type == 0) {
			// Animates every 7 ticks (ai[0] counts 0 to 6) through all frames.
			ai[0]++;
			if(ai[0] > (double)6) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > amountOfFrames-1) {
					currentFrame = 0;
				}
			}
			if(noCollectTimer > 0) noCollectTimer--;
			// The player's body collects it at any time. A thrown cap collects it only outside the
			// death scene and after noCollectTimer, which is 30 for "nc" meta, has run out.
			if(hitbox.intersects(Player.hitbox) || (Player.cap_thrown && hitbox.intersects(Player.cap_hitbox) && Main.deathSceneTimer <= 0 && noCollectTimer <= 0)) {
				// Below full health (3, or 6 with the life-up heart) it calls damagePlayer with -1
				// and disappears. At full health it becomes a 60-tick coin trail that pays when
				// ai[1] mod 11 is 10 (54, 43, 32, 21, 10), so 5 coins.
				if(Player.hp < (Player.lifeUpHeart ? 6 : 3)) {
					Player.deathCause = 0;
					Player.damagePlayer(-1, false);
					SoundManager.playSound(SoundManager.heal);
					SoundManager.playSound(SoundManager.lifeup);
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 15));
					toBeKilled = true;
				}else if(ai[1] == 0) {
					hitbox.setSize(0, 0);
					SoundManager.playSound(SoundManager.heal);
					ai[1] = 60;
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 15));
					drawEntity = false;
					moveEntity = false;
				}
			}
			if(ai[1] > 0) {
				ai[1]--;
				if(ai[1]%11 == 10) {
					Main.effects.add(new Effect(1, (int)x+(0), (int)y-(0), 0, -5, 1, -0.3, 30));
					if(Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
						ai[1] = 0;
					}else {
						Player.coins++;
					}
					SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[1] == 0) {
					toBeKilled = true;
				}
			}
		}
		
		if(type == 1) {
			// ai[1] 0 is walking at 1 px per tick before friction, looping frames 0 to
			// amountOfFrames - 2. A stomp sets ai[1] to 60 and shows the last frame while it
			// counts down. At 1 the entity pops and gives one coin, about 59 ticks after the
			// stomp.
			if(ai[1] == 0) {
				xv = dir ? 1 : -1;
			}
			if(ai[1] == 0) {
				ai[0]++;
				if(ai[0] > (double)6) {
					ai[0] = 0;
					currentFrame++;
					if(currentFrame > amountOfFrames-2) {
						currentFrame = 0;
					}
				}
			}else {
				currentFrame = 3;
				ai[1]--;
			}
			if(ai[1] == 1) {
				toBeKilled = true;
				SoundManager.playSound(SoundManager.poof, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, -1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, -1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 15));
				Main.effects.add(new Effect(1, (int)x+(0), (int)y-(16), 0, -5, 1, -0.3, 30));
				
				if(Main.cheatCoinDeath) {
					Player.deathCause = 6;
					Player.damagePlayer(9, false);
				}else {
					Player.coins++;
				}
				SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			if(hitbox.intersects(Player.hitbox)) {
				
				// A stomp needs the player falling and airborne with bonkTimer 0. Contact after
				// the stomp is harmless because both branches require ai[1] to be 0.
				if(ai[1] == 0 && Player.yv > 0 && Player.onGround == false && Player.bonkTimer == 0) {
					ai[1] = 60;
					Player.cancelMoves(false);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
				}else if(ai[1] == 0){
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 2 || type == 3 || type == 37 || type == 45) {
		
			// Shell types fall no faster than 4 px per tick.
			if(yv > 4) {
				yv = 4;
			}
			// A ceiling type 37 (ai[7] 1) drops as a spinning shell when the player is within 110
			// px horizontally, within 240 px and in sight. ai[7] 2 then records that the drop
			// happened.
			if(ai[7] > 0 && type == 37) {
				Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
				canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));

				boolean noCheckCanSee = !canSee;
				if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
				if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
				if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
				if(noCheckCanSee == false) {
					for(Tile t : Utils.getTilesOnScreenEfficient()) {
						if(t == null) continue;
						if(sight.intersects(t.rect)) {
							if(t.rectActive && !t.platform) {
								canSee = false;
							}
						}
					}
				}else {
					canSee = false;
				}
				// Caps the rise of the upward-falling ceiling shell at 3 px per tick.
				if(yv < -3) {
					yv = -3;
				}
				
				if(Math.abs(x - Player.x) < 110 && canSee && Utils.distanceToPlayer(this) < 240) {
					if(ai[7] == 1) {
						ai[1] = 1;
						ai[2] = 1;
						dir = Player.hitbox.getCenterX() >= (hitbox.getCenterX());
						ai[7] = 2;
					}
				}
			}
			// ai[1] 1 is the shell state. Types 2 and 3 shrink their hitbox to 14 px tall, offset
			// 10, and ai[8] holds last tick's onGround so the landing sound plays once per
			// landing.
			if(ai[1] == 1) {
				hacksReq = 0;
				hackTimeUntilKick = 60*5;
				if(ai[8] != (onGround ? 1 : 0) && onGround) {
					SoundManager.playSound(SoundManager.kouraland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				ai[8] = onGround ? 1 : 0;
				if(type != 37 && type != 45) { 
					hitboxheight = 14;
					hitboxoffsety = 10;
				}
				// Spinning (ai[2] 1) moves 6 px per tick before friction and steps ai[3] through 0
				// to 3 every 4 ticks, reversed when facing left. That maps to frames 2, 4, 5, 6,
				// or 1, 3, 4, 5 for type 45.
				if(ai[2] == 1) {
					hackTimeUntilKick = 4*60;
					ai[4] = 0;
					ai[0]++;
					if(ai[0] > (double)3) {
						ai[0] = 0;
						ai[3]+= dir ? 1 : -1;
						if(ai[3] > (double)3) {
							ai[3] = 0;
						}
						if(ai[3] < 0) {
							ai[3] = 3;
						}
						if(type == 45) {
							if(ai[3] == 0) {
								currentFrame = 1;
							}else {
								currentFrame = (int)ai[3]+2;
							}
						}else if(ai[3] == 0) {
							currentFrame = 2;
						}else {
							currentFrame = (int)ai[3]+3;
						}
					}
					xv = dir ? 6 : -6;
					if(hitwall) {
						SoundManager.playSound(SoundManager.kourawall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}else {
					// A still shell counts ai[4]. It shows the peek frame after 300 ticks and
					// stands up at 360, restoring the 24 px hitbox or clearing the ceiling flag
					// and walking away from the player.
					currentFrame = 4;
					xv = 0;
					ai[4]++;
					if(ai[4] > 60*5) {
						currentFrame = 3;
					}
					if(ai[4] >= 6*60) {
						ai[1] = 0;
						if(type != 37 && type != 45) {
							hitboxheight = 24;
							hitboxoffsety = 0;
						}else {
							ai[7] = 0;
						}
						
						ai[4] = 0;
						dir = Player.hitbox.getCenterX() < (hitbox.getCenterX());
					}
				}
			}else {
				// Walking keeps capture cheap (no hacks required, 180-tick kick) and alternates
				// frames 0 and 1 every 7 ticks.
				hacksReq = 0;
				hackTimeUntilKick = 3*60;
				ai[0]++;
				if(ai[0] > (double)6) {
					ai[0] = 0;
					currentFrame++;
					if(currentFrame > 1) {
						currentFrame = 0;
					}
				}
				xv = dir ? 1 : -1;
			}
			// Type 45 is effectively uncapturable while upright (999 hacks required). Once flipped
			// (ai[7] non-zero) it needs 2 hacks and allows 300 ticks.
			if(type == 45) {
				if(ai[7] == 0) {
					hacksReq = 999;
					hackTimeUntilKick = 60;
				}
				else {hacksReq = 2; hackTimeUntilKick = 60*5; }
			}
			if(hitbox.intersects(Player.hitbox)) {
				// X picks up a still shell that is not about to wake, if the player is standing,
				// not crouching, empty-handed and kickTimer is 0. The held item id is 1 or 2 for
				// 2/3, 6 for 37 and 8 for 45.
				if(Main.XPressed && ai[1] == 1 && ai[2] == 0 && ai[4] < 60*5 && Player.crouching == false && Player.heldItem == 0 && Player.onGround && Player.kickTimer == 0) {
					Player.newXPress = false;
					if(type == 2 || type == 3) {
						Player.heldItem = type == 2 ? 1 : 2;
						removeHack();
						Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
						toBeKilled = true;
						Player.bipInItem = bipCaptured;
						ai[6] = 10;
					}else if(type == 37) {
						Player.heldItem = 6;
						removeHack();
						Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
						toBeKilled = true;
						Player.bipInItem = bipCaptured;
						ai[6] = 10;
					}else if(type == 45) {
						Player.heldItem = 8;
						removeHack();
						Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
						toBeKilled = true;
						Player.bipInItem = bipCaptured;
						ai[6] = 10;
					}
				}else if(Player.yv > .1 && Player.onGround == false && Player.bonkTimer == 0 && !(type == 45 && ai[7] == 0) && ai[6] == 0){
					if(ai[1] != 1 && Player.hipDrop <= 0) {
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						if(Player.hipDrop > 0) {
							ai[2] = 1;
							Player.hipDrop = 0;
						}else {
							ai[2] = ai[2] == 0 ? 1 : 0;
						}
						
						dir = Player.hitbox.getCenterX() < (hitbox.getCenterX());
						SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					ai[6] = 10;
					ai[1] = 1;
					if(Player.longJumping) {
						Player.crouching = false;
					}
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Player.fallDistance = 0;
					xv = 0;

				}else if(ai[2] == 0 && ai[6] == 0 && ai[1] == 1) {
					ai[2] = 1;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					
					dir = Player.hitbox.getCenterX() < (hitbox.getCenterX());
					ai[5] = 14;
					Player.kickTimer = 10;
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					
				}else if(ai[5] == 0 && ai[6] == 0){
					if(Player.invincibilityFrames == 0) {
						if(ai[1] == 0) {
							dir = Player.hitbox.getCenterX() > (hitbox.getCenterX());
						}
					}
					Player.deathCause = 0;
					if(Player.damagePlayer(1, true) && bipCaptured) {
						SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
					}
				}
			}
			
			// Both grace windows count down here, after contact is resolved for this tick.
			if(ai[5] > 0) {
				ai[5]--;
			}
			if(ai[6] > 0) {
				ai[6]--;
			}
		}
		
		if(type == 4) {
			ai[0]++;
			if(ai[0] > (double)6) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > amountOfFrames-1) {
					currentFrame = 0;
				}
			}
			
			// The heart is taken below 6 hp. It sets the life-up flag, pauses the world for 120
			// ticks and runs a 240-tick health animation. At 6 hp it becomes a 60-tick trail
			// paying when ai[1] mod 6 is 5 (59 down to 5), so 10 coins.
			if(hitbox.intersects(Player.hitbox) && ai[1] == 0 && drawEntity) {
				if(Player.hp < 6) {
					
					if(Player.hp < 3) {
						SoundManager.playSound(SoundManager.heal);
					}
					Player.lifeUpHeart = true;
					SoundManager.playSound(SoundManager.lifeup);
					SoundManager.playSound(SoundManager.lifeuphearttheme);
					
					drawEntity = false;
					Player.hpLifeUpAnimation = 60*4;
					Main.worldPause = 60*2;
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y+4, 0, 0, 0.9, 0.9, 15));
					toBeKilled = true;
				}else if(ai[1] == 0){
					hitbox.setSize(0, 0);
					SoundManager.playSound(SoundManager.heal);
					ai[1] = 60;
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, -1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, -1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()-4, 1, 1, 0.9, 0.9, 10));
					Main.effects.add(new Effect(7, "5", hitbox.x, hitbox.y+4, 0, 0, 0.9, 0.9, 15));
					drawEntity = false;
					moveEntity = false;
				}
			}
			if(ai[1] > 0) {
				ai[1]--;
				
				if(ai[1]%6 == 5) {
					Main.effects.add(new Effect(1, (int)x+(0), (int)y-(0), 0, -5, 1, -0.3, 30));
					if(Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
						ai[1] = 0;
					}else {
						Player.coins++;
					}
					SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[1] == 0) {
					toBeKilled = true;
				}
			}
		}
		
		if(type == 5 || type == 8) {
			// Coins spin every 7 ticks. They are collected by the player or a thrown cap outside
			// the death scene once noCollectTimer, which is 30 for "srnd" and "nc", has expired.
			ai[0]++;
			if(ai[0] > (double)6) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > amountOfFrames-1) {
					currentFrame = 0;
				}
			}
			if(noCollectTimer > 0) noCollectTimer--;
			if((hitbox.intersects(Player.hitbox) || (hitbox.intersects(Player.cap_hitbox) && Player.cap_thrown)) && Main.deathSceneTimer <= 0 && noCollectTimer <= 0) {
				if(Main.cheatCoinDeath) {
					Player.deathCause = 6;
					Player.damagePlayer(9, false);
				}else {
					Player.coins++;
				}
				Main.effects.add(new Effect(9, "4", (int)x+4, (int)y+4, 0, 0, 0.9, 0.9, 15));
				SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				
				toBeKilled = true;
			}
		}
		
		if(type == 7) {
			// The block goes off on any wall, floor or ceiling contact. It triggers Utils.POW with
			// a strong shake and zeroes the cap's kick timer, which ends a hack of this block on
			// the next tick.
			if((hitwall || onGround || hitBlockVert) && !toBeKilled) {
				SoundManager.playSound(SoundManager.powblock, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				SoundManager.playSound(SoundManager.powblockbg, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Main.screenShake = 10;
				Main.screenShakeY = 30;
				
				Main.effects.add(new Effect(8, (int)x, (int)y, 0, 0, 0.9, 0.9, 10));
				
				Utils.POW();
				toBeKilled = true;
				Player.cap_timeUntilKick = 0;
			}
			if(hitbox.intersects(Player.hitbox)) {
				// X picks it up as held item 3 when the player is not crouching, empty-handed and
				// kickTimer is 0.
				if(Main.XPressed && Player.crouching == false && Player.heldItem == 0 && Player.kickTimer == 0) {
					Player.heldItem = 3;
					Player.newXPress = false;
					Player.bipInItem = bipCaptured;
					Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					toBeKilled = true;
				}
			}
		}
		
		if(type == 12) {
			// On landing it bumps the tile 32 px below its top, which is the cell under its 32 px
			// height, then shatters into eight pieces.
			if(onGround) {
				if(Utils.getTile(Utils.cC((int)x, (int)y+32)) != null) {
					Main.world[Utils.cC((int)x, (int)y+32)].bump(1, false, false, false, false, false);
				}
				toBeKilled = true;
				int effect = 28;
				SoundManager.playSound(SoundManager.iciclebreak, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Main.effects.add(new Effect(effect, (int)x+(0), (int)y+(0), -1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(0), (int)y+(8), -1, -3, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(8), (int)y+(0), 1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(8), (int)y+(8), 1, -3, 1, -0.3, -1));

				Main.effects.add(new Effect(effect, (int)x+(0), (int)y + 16, -1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(0), (int)y + 24, -1, -3, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(8), (int)y + 16, 1, -5, 1, -0.3, -1));
				Main.effects.add(new Effect(effect, (int)x+(8), (int)y + 24, 1, -3, 1, -0.3, -1));
			}
			if(hitbox.intersects(Player.hitbox)) {
				// A player holding hack 7 with the cap not thrown is safe. If this entity's bottom
				// is above the player's center it is pushed up at -3; every other contact hurts.
				if(Player.cap_currentHack == 7 && !Player.cap_thrown) {
					if(hitbox.getMaxY() < Player.hitbox.getCenterY()) {
						yv = -3;
						Utils.playSoundWithVariation("step_ice", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}else {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 13) {
			// Shake from cap hits decays here, and frame 1 is used when Main.currentBackground is
			// 3.
			if(shakeTimer > 0) {
				shakeTimer--;
			}
			dx = Utils.randomNum(-shakeTimer, shakeTimer);
			
			if(Main.currentBackground == 3) {
				currentFrame = 1;
			}else {
				currentFrame = 0;
			}
		}
		
		if(type == 14 || type == 15) {
			// Two frames alternate every 7 ticks, using ai[1] as the counter in every mode.
			ai[1]++;
			if(ai[1] > (double)6) {
				ai[1] = 0;
				currentFrame++;
				if(currentFrame > 1) {
					currentFrame = 0;
				}
			}
			
			switch((int)ai[0]) {
			
			// Mode 0 (ai[0] 0) hops: 1 px per tick before friction, a jump of -4 each time it
			// lands, and a fall speed capped at 3.
			case 0: {
				hacksReq = 1;
				hackTimeUntilKick = 60*3;
				xv = dir ? 1 : -1;
				if(onGround) {
					yv = -4;
				}
				if(yv > 3) {
					yv = 3;
				}
				break;
			}
			// Mode 1 patrols horizontally. It looks for blocking tiles (blockParakoopas) within
			// range 3 of its center, stores the direction away from the nearer side in ai[2], and
			// keeps its last direction when none are found.
			case 1: {
				boolean onLeft = false;
				boolean onRight = false;
				for(Tile t : Utils.getTilesCloseTo((int)(x + (width/2)), (int)(y + (height/2)), 3)) {
					if(t == null) continue;
					if(t.by + 16 > y || t.by < y + height) {
						if(blockParakoopas(t)) {
							if(t.bx+16 < x) {
								onLeft = true;
							}
							if(t.bx > x + width) {
								onRight = true;
							}
						}
					}
				}
				if(onLeft && onRight) {
					ai[2] = 0;
				}else if(onLeft) {
					ai[2] = 1;
				}else if(onRight) {
					ai[2] = -1;
				}else {
					if(ai[2] == 0) {
						ai[2] = 1;
					}
				}
				// Accelerates 0.1 per tick with 0.95 damping. Unchecked, that would settle near
				// 1.9 px per tick, so the 0.75 cap is what sets its speed.
				if(ai[2] > 0) {
					xv += 0.1;
					dir = true;
				}else if(ai[2] < 0) {
					xv -= 0.1;
					dir = false;
				}
				xv *= .95;
				if(Math.abs(xv) > .75) {
					xv = Math.signum(xv) * .75;
				}
				if(Math.abs(yv) > 3) {
					yv = Math.signum(yv) * 3;
				}
				break;
			}
			// Mode 2 is the vertical version of mode 1. It uses the tiles above and below, no
			// horizontal motion, and a 0.75 cap on vertical speed.
			case 2: {
				boolean onTop = false;
				boolean onBottom = false;
				for(Tile t : Utils.getTilesCloseTo((int)(x + (width/2)), (int)(y + (height/2)), 3)) {
					if(t == null) continue;
					if(t.bx + 16 > x || t.bx < x + width) {
						if(blockParakoopas(t)) {
							if(t.by+16 < y) {
								onTop = true;
							}
							if(t.by > y + height) {
								onBottom = true;
							}
						}
					}
				}
				if(onTop && onBottom) {
					ai[2] = 0;
				}else if(onTop) {
					ai[2] = 1;
				}else if(onBottom) {
					ai[2] = -1;
				}else {
					if(ai[2] == 0) {
						ai[2] = 1;
					}
				}
				if(ai[2] > 0) {
					yv += 0.1;
					dir = true;
				}else if(ai[2] < 0) {
					yv -= 0.1;
					dir = false;
				}
				xv = 0;
				if(Math.abs(yv) > .75) {
					yv = Math.signum(yv) * .75;
				}
				break;
			}
			}
			if(hitbox.intersects(Player.hitbox)) {
				// A stomp replaces this entity with a fresh type 2 or 3 shell at the same spot,
				// spinning if the player hip-dropped. The player bounces and two feather effects
				// fall.
				if(Player.yv > .1 && Player.onGround == false && Player.bonkTimer == 0 && ai[6] == 0){
					Entity e = new Entity(type == 14 ? 2 : 3, (int)x, (int)y);
					if(Player.hipDrop > 0) {
						e.ai[2] = 1;
						e.ai[6] = 10;
						e.ai[1] = 1;
						Player.hipDrop = 0;
						e.dir = Player.hitbox.getCenterX() < (hitbox.getCenterX());
						SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					e.ai[6] = 10;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					
					if(Player.longJumping) {
						Player.crouching = false;
					}
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Main.effects.add(new Effect(37, hitbox.x + hitbox.width/2, hitbox.y + hitbox.height/2, Utils.randomNum(-1.5, 1.5), 0, 0.95, -Main.gravity, 90));
					Main.effects.add(new Effect(37, hitbox.x + hitbox.width/2, hitbox.y + hitbox.height/2, Utils.randomNum(-1.5, 1.5), 0, 0.95, -Main.gravity, 90));
					
					Player.fallDistance = 0;
					xv = 0;

					toBeKilled = true;
					Main.entities.add(e);
					
				}else {
					if(Player.invincibilityFrames == 0) {
						if(ai[1] == 0) {
							dir = Player.hitbox.getCenterX() > (hitbox.getCenterX());
						}
					}
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 16 || type == 61) {
			// ai[0] 0 is idle. It takes off when the player or the cap comes within 100 px, or
			// when any of the tile's bumpTimer entries below it is running; only type 16 plays the
			// flap sound.
			if(ai[0] == 0) {
				double distToPl = Math.sqrt(Math.pow(x - Player.x, 2) + Math.pow(y - Player.y, 2));
				double distToCap = Math.sqrt(Math.pow(x - Player.cap_x, 2) + Math.pow(y - Player.cap_y, 2));
				boolean bumpAlert = false;
				Tile below = Utils.getTile(Utils.cC((int)x, (int)y + 16));
				if(below != null) {
					bumpAlert = below.bumpTimer[0] + below.bumpTimer[1] + below.bumpTimer[2] + below.bumpTimer[3] > 0;
				}
				if(distToPl < 100 || distToCap < 100 || bumpAlert) {
					if(ai[0] == 0 && type == 16) {
						Utils.playSoundWithVariation("bird_fly", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					ai[0] = 1;
				}
				currentFrame = 0;
				// ai[2] is a 30 to 120 tick random timer for turning around. Each turn also hops
				// at -1 unless the "fl" meta set ai[9].
				if(ai[2] < 0) {
					dir = !dir;
					if(ai[9] == 0) {
						if(type == 16) {
							Utils.playSoundWithVariation("bird", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
						yv = -1;
					}
					ai[2] = Utils.randomNum(30, 120);
				}else {
					ai[2]--;
				}
				// ai[3] records which side the player is on (0 when the entity is left of the
				// player). Flight then heads away from the player at 3 px per tick before friction
				// while rising at 3 px per tick.
				ai[3] = x < Player.x ? 0 : 1;
			}else {
				ai[1]++;
				if(ai[1] > (double)6) {
					ai[1] = 0;
					currentFrame++;
					if(type == 61) {
						if(currentFrame > 1) {
							currentFrame = 0;
						}
					}else {
						if(currentFrame < 1) {
							currentFrame = 2;
						}
						if(currentFrame > 2) {
							currentFrame = 1;
						}
					}
				}
				yv = -3;
				if(ai[3] == 1) {
					dir = true;
				}else {
					dir = false;
				}
				xv = 3 * (ai[3] == 1 ? 1 : -1);
				if(!Utils.onScreen((int)x, (int)y, 50)) {
					toBeKilled = true;
				}
			}
		}
		
		if(type == 17 || type == 18 || type == 41 || type == 42 || type == 46) {
			// These five types share one behaviour: 18 and 42 are heavy, 41 and 42 throw fire, 46
			// throws hammers, and the rest throw type 19. ai[2] paces 41 ticks right and 41 left
			// at 1 px per tick before friction, while always facing the player.
			boolean sumo = type == 18 || type == 42;
			boolean fire = type == 41 || type == 42;
			boolean hammer = type == 46;
			double jumpHeight = sumo ? 8 : 7;
			ai[2]++;
			if(ai[2] > 40) ai[2] = -41;
			if(ai[2] >= 0) {
				xv = 1.0;
			}else {
				xv = -1.0;
			}
			dir = Player.hitbox.getCenterX() > (hitbox.getCenterX());
			ai[3]++;
			if(ai[3] > 16) ai[3] = 0;
			if(sumo) {
				currentFrame = ai[0]%30 > 15 && ai[1] == 1 ? 2 : ai[3] > 8 ? 0 : 1;
			}else {
				currentFrame = ai[0]%30 > 15 && ai[1] == 1 ? (ai[3] > 8 ? 0 : 1) : (ai[3] > 8 ? 2 : 3);
			}
			// ai[1] is the action (0 idle, 1 throwing, 2 jumping, 3 dropping through platforms)
			// and ai[0] its timer. Platforms are forced open only while dropping.
			forceFallPlatforms = ai[0] > 0 && ai[1] == 3;
			// A throw fires whenever the throw timer passes 15 mod 30. A throw lasting 60 ticks
			// therefore throws twice.
			if(ai[1] == 1 && ai[0] % 30 == 15) {
				if(hammer) {
					Entity hammert = new Entity(47, (int)x+hitbox.width/2-4, (int)y-16);
					hammert.xv = 2 * (dir ? 1 : -1);
					hammert.yv = -5;
					Main.entities.add(hammert);
				}else if(fire) {
					Entity fireball = new Entity(43, (int)x + (hitbox.width/2)-4, (int)y + (hitbox.height/2) - 4);
					fireball.xv = 4 * (dir ? 1 : -1);
					Main.entities.add(fireball);
					SoundManager.playSound(SoundManager.fireshoot, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else {
					Main.entities.add(new Entity(19, String.valueOf(dir), (int)x, (int)y - 8));
				}
				if(sumo) {
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bros_mega_toss1 : SoundManager.bros_mega_toss2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else {
					Utils.playSoundWithVariation("bros_toss", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bros_tossobj1 : SoundManager.bros_tossobj2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			// A new action is drawn when the timer runs out. Idle is 40% (20% for hammers).
			// Otherwise, on the ground, drop is 25%, jump is 35% of the rest, and the remainder
			// throws for 30 to 60 ticks (plus 30 for hammers) or idles if it was already throwing.
			// For a grounded non-hammer that is 40%, 15%, 15.75% and 29.25%.
			if(ai[0] <= 0) {
				if(Main.rand.nextDouble() < (hammer ? 0.2 : 0.4)) {
					ai[1] = 0;
					ai[0] = 90;
				}else {
					if(Main.rand.nextDouble() < 0.25 && onGround) {
						ai[1] = 3;
						ai[0] = 30;
					}else if(Main.rand.nextDouble() < 0.35 && onGround) {
						ai[1] = 2;
						ai[0] = 10;
						yv = -jumpHeight;
					}else {
						if(ai[1] != 1) {
							ai[1] = 1;
							ai[0] = 30*(Main.rand.nextInt(2)+1+(hammer ? 1 : 0));
						}else {
							ai[1] = 0;
							ai[0] = 90;
						}
					}
				}
			}else {
				ai[0]--;
			}
			// ai[5] is this tick's onGround and ai[4] last tick's, so landing and take-off effects
			// fire once per change.
			ai[5] = onGround ? 1 : 0;
			if(ai[4] != ai[5]) {
				if(ai[5] == 1) {
					if(sumo) {
						SoundManager.playSound(SoundManager.powblock, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(SoundManager.powblockbg, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						double dist = Utils.distanceToPlayer(this);
						// Heavy landings add screen shake of 10 × (1000 - distance) / 1000, so 200
						// px away adds 8, and they stun a grounded player within 120 px for 70
						// ticks.
						Main.screenShake += Math.max(0,  10 * ((1000.0 - dist)/1000.0));
						Main.screenShakeY = 30;
						if(Player.onGround && dist < 120 && Main.devBuildActive == false) {
							Player.hardFallTimer = 70;
							Player.cancelMoves(false);
							Player.crouching = false;
							Player.xv = 0;
							Main.effects.add(new Effect(19, "l", (int)Player.x-4-5, (int)Player.y-1, 0, 0, 0, 0, 70));
							Main.effects.add(new Effect(19, (int)Player.x+Player.hitbox.width+4, (int)Player.y-1, 0, 0, 0, 0, 70));
						}
						SoundManager.playSound(SoundManager.bros_mega_land, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						SoundManager.playSound(SoundManager.bros_land, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}else if(ai[5] == 0) {
					if(sumo) {
						SoundManager.playSound(SoundManager.bros_mega_jumpfx, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						Utils.playSoundWithVariation("bros_jump", (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(SoundManager.bros_jumpfx, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}
			}
			ai[4] = onGround ? 1 : 0;
			if(hitbox.intersects(Player.hitbox)) {
				// Stomping is refused during the last 15 ticks of each throwing window. Otherwise
				// a stomp knocks the entity out and bounces the player.
				if(Player.yv > .1 && Player.onGround == false && Player.bonkTimer == 0 && !(ai[1] == 1 && ai[0] <= 15)){
					if(Player.hipDrop > 0) {
						Player.hipDrop = 0;
					}
					if(Player.longJumping) {
						Player.crouching = false;
					}
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					knockout();
					Player.fallDistance = 0;
				}else {
					if(Player.invincibilityFrames == 0) {
						dir = Player.hitbox.getCenterX() > (hitbox.getCenterX());
					}
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 20) {
			// ai[1] is the jump period and ai[2] the launch speed, from "period;speed" meta or 180
			// and 7. It is hidden while grounded and shows rising frames 0 to 2 or falling frames
			// 3 to 5, each held 6 ticks.
			forceFallPlatforms = true;
			drawEntity = !onGround;
			ai[3]++;
			if(ai[3] > 17) {
				ai[3] = 0;
			}
			currentFrame = (int)(ai[3] / 6);
			if(yv > 0) {
				currentFrame += 3;
			}
			ai[0]++;
			if(ai[0] > ai[1]) {
				yv = -ai[2];
				ai[0] = 0;
			}
			ai[4] = onGround ? 1 : 0;
			// Splash effects and the in or out sound play once on each change of ground contact,
			// tracked by ai[4] against last tick's ai[5].
			if(ai[4] != ai[5]) {
				Main.effects.add(new Effect(29, (int)x, (int)(y + hitbox.height), -2, -2, 0.95, -Main.gravity, 20));
				Main.effects.add(new Effect(29, (int)(x + 4), (int)(y + hitbox.height), -1, -3, 0.95, -Main.gravity, 20));
				Main.effects.add(new Effect(29, (int)(x + hitbox.width - 4), (int)(y + hitbox.height), 1, -3, 0.95, -Main.gravity, 20));
				Main.effects.add(new Effect(29, (int)(x + hitbox.width), (int)(y + hitbox.height), 2, -2, 0.95, -Main.gravity, 20));
				if(ai[4] == 1) {
					SoundManager.playSound(SoundManager.lava_in, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else {
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.lava_out1 : SoundManager.lava_out2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
			}
			ai[5] = onGround ? 1 : 0;
			// Burn contact: deathCause 3, the burn voice unless this hit is fatal at 1 hp, a
			// 240-tick lava bounce and -6 launch.
			if(hitbox.intersects(Player.hitbox) && Player.invincibilityFrames == 0) {
				Player.deathCause = 3;
				if(Player.hp != 1) {
					Utils.playSoundWithVariation("mario_burn", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
				}
				Player.damagePlayer(1, false);
				Player.lavaBounce = 60*4;
				Player.spinning = 0;
				Player.yv = -6;
				Player.cancelMoves(true);
				SoundManager.playSound(SoundManager.lavaburn, (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + Player.hitbox.height - Main.scry);
			}
		}
		
		if(type == 21) {
			if(ai[1] == 0) {
				xv = dir ? 1 : -1;
				ai[0]++;
				if(ai[0] > (double)6) {
					ai[0] = 0;
					currentFrame++;
					if(currentFrame > amountOfFrames-1) {
						currentFrame = 0;
					}
				}
			}
			if(hitbox.intersects(Player.hitbox)) {
				// A stomp splits it into two small type 1 walkers 16 px apart, hopping at -3 in
				// opposite directions.
				if(ai[1] == 0 && Player.yv > 0 && Player.onGround == false && Player.bonkTimer == 0) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x+8, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					SoundManager.playSound(SoundManager.stompsplit, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
					toBeKilled = true;
					// split into two smaller walkers
					Entity g1 = new Entity(1, (int)x, (int)y+8);
					Entity g2 = new Entity(1, (int)x+16, (int)y+8);
					g1.yv = -3;
					g2.yv = -3;
					g1.dir = true;
					g2.dir = false;
					Main.entities.add(g1);
					Main.entities.add(g2);
				}else if(ai[1] == 0) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 22 || type == 23) {
			// ai[5] keeps last tick's sight before canSee is recomputed. The test is skipped when
			// facing right with the player to the left.
			ai[5] = canSee ? 1 : 0;
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
			if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			// While alive (ai[3] 0), first sight of the player while grounded and rested (ai[6] 0)
			// starts a 300-tick charge. It hops, faces the player and plays the alert sound.
			if(ai[3] == 0) {
				if(canSee && onGround && ai[6] == 0) {
					yv = -2;
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					ai[6] = 300;
					currentFrame = ai[2] == 0 ? 2 : 8;
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.beetlesee1 : SoundManager.beetlesee2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[1] == 0) {
					// During a charge the first 20 ticks keep the old speed. After that it runs at
					// 1.25 (1.125 px per tick after friction) with dust, and frames advance every
					// 5 ticks instead of 7.
					if(ai[6] > 0) {
						if(!(ai[6] > 280)) {
							xv = dir ? 1.25 : -1.25;
							if(Main.rand.nextFloat() < 0.2 && Math.abs(xv) > 0.5 && onGround) {
								Main.effects.add(new Effect(5, "6", (int)x + (xv > 0 ? 0 : hitbox.width) - 8, (int)y + hitbox.height - 8, 0, 0, 0, 0, 60));
							}
						}
						ai[6]--;
					}else {
						xv = dir ? 0.75 : -0.75;
					}
					ai[0]++;
					if(ai[0] > (ai[6] > 0 ? 4 : 6)) {
						ai[0] = 0;
						currentFrame++;
						// Frames 0 to 3 are the covered set and 6 to 9 the set used once ai[2] is
						// 1, which the cap can cause.
						if(ai[2] == 0) {
							if(currentFrame > 3) {
								currentFrame = 0;
							}
						}else {
							if(currentFrame < 6) {
								currentFrame = 6;
							}
							if(currentFrame > 9) {
								currentFrame = 6;
							}
						}
						if(ai[6] > 0 && ai[6] < 280 && Math.abs(xv) > 0.5 && (currentFrame == 2 || currentFrame == 8 || currentFrame == 0 || currentFrame == 6)) {
							SoundManager.playSound(SoundManager.beetlerun, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
					}
				}else {
					// ai[1] is the daze after a stomp on the covered form. It shows frame 4 or 10
					// while sliding back from the kick.
					ai[1]--;
					currentFrame = ai[2] == 0 ? 4 : 10;
					if(Main.rand.nextBoolean() && Math.abs(xv) > 0.5) {
						Main.effects.add(new Effect(5, "6", (int)x + (xv > 0 ? 0 : hitbox.width) - 8, (int)y + hitbox.height - 8, 0, 0, 0, 0, 60));
					}
				}
			}else {
				// A squashed body (ai[3] counting) halves its hitbox to 16 px and moves down 16 so
				// its feet stay put. At 1 it pops and gives one coin.
				currentFrame = 5;
				ai[3]--;
				if(hitboxheight == 32) {
					hitboxheight = 16;
					hitboxoffsety = 16;
					y += 16;
				}
			}
			if(ai[3] == 1) {
				toBeKilled = true;
				SoundManager.playSound(SoundManager.poof, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, -1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 1, -1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, -1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 1, 1, 0.9, 0.9, 10));
				Main.effects.add(new Effect(7, "5", (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY()-8, 0, 0, 0.9, 0.9, 15));
				Main.effects.add(new Effect(1, (int)hitbox.getCenterX()-8, (int)y-16, 0, -5, 1, -0.3, 30));
				if(Main.cheatCoinDeath) {
					Player.deathCause = 6;
					Player.damagePlayer(9, false);
				}else {
					Player.coins++;
				}
				SoundManager.playSound(SoundManager.coin, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			if(hitbox.intersects(Player.hitbox)) {
				// Only type 22 can be stomped. The covered form is knocked back 3 px per tick with
				// a 90-tick daze; the uncovered form is squashed for 60 ticks.
				if(ai[3] == 0 && Player.yv > 0 && Player.onGround == false && Player.bonkTimer == 0 && type == 22) {
					Player.cancelMoves(ai[2] == 0);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x+16, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					if(ai[2] != 0) {
						xv = 0;
						ai[3] = 60;
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						SoundManager.stop(SoundManager.goomsweat);
						SoundManager.playSound(SoundManager.metalbust[Utils.randomNum(0, 3)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(SoundManager.goomsweat, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						ai[1] = 90;
						xv = Player.x + Player.hitbox.width/2 < x + hitbox.width/2 ? 3 : -3;
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					}
				}else if(ai[3] == 0 && ai[1] == 0) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 26) {
			// Walks at 0.6 (0.54 px per tick after friction). ai[1] is a 180-tick flipped time,
			// drawn upside down, ending in a hop at -2.
			if(ai[1] == 0) {
				xv = dir ? 0.6 : -0.6;
			}else {
				ai[1]--;
				if(ai[1] == 0) {
					yv = -2;
				}
			}
			if(ai[6] > 0) {
				ai[6]--;
			}
			ai[0]++;
			if(ai[0] > (ai[1] > 0 ? 4 : 6)) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > amountOfFrames-1) {
					currentFrame = 0;
				}
			}
			if(hitbox.intersects(Player.hitbox)) {
				// X picks a flipped one up as held item 4. A stomp flips it for 180 ticks, and
				// ai[6] protects against an immediate repeat.
				if(Main.XPressed && ai[1] > 0 && !Player.crouching && Player.heldItem == 0 && Player.onGround && Player.kickTimer == 0) {
					Player.heldItem = 4;
					Player.newXPress = false;
					removeHack();
					Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					toBeKilled = true;
				}else if(ai[6] == 0 && Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					ai[1] = 180;
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					xv = Utils.randomNum(-2.0, 2.0);
					if(onGround) {
						yv = -2;
					}
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
				}else if(ai[6] == 0 && ai[1] == 0) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 28) {
			// Walks at 0.75 until lit. ai[0] cycles 0 to 60 for the two-frame walk, and ai[1] is
			// the fuse.
			if(ai[1] == 0) {
				xv = dir ? 0.75 : -0.75;
			}
			ai[0]++;
			if(ai[0] > 60) {
				ai[0] = 0;
			}
			if(ai[6] > 0) {
				ai[6]--;
			}
			currentFrame = ai[0] % 20 > 10 ? 0 : 1;
			if(ai[1] > 0) {
				currentFrame = ai[0] % 20 > 10 ? 2 : 3;
				// blink faster when close to exploding
				if(ai[1] < 180 && ai[1] % 10 > 5) {
					currentFrame += 4;
				}else if(ai[1] >= 180 && ai[1] % 30 > 15) {
					currentFrame += 4;
				}
				ai[1]--;
				if(ai[1] == 0) {
					toBeKilled = true;
					Utils.bombPosition((int)x + 8, (int)y + 8, false);
				}
			}
			if(hitbox.intersects(Player.hitbox)) {
				// X picks up a lit one as held item 5 and passes the remaining fuse to
				// Player.fuse. A stomp lights it with 360 ticks if it was not lit.
				if(Main.XPressed && ai[1] > 0 && !Player.crouching && Player.heldItem == 0 && Player.onGround && Player.kickTimer == 0) {
					Player.heldItem = 5;
					Player.bipInItem = bipCaptured;
					removeHack();
					Player.newXPress = false;
					Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					toBeKilled = true;
					Player.fuse = (int)ai[1];
				}else if(ai[6] == 0 && Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					if(ai[1] == 0) {
						ai[1] = 360;
					}
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					xv = Utils.randomNum(-2.0, 2.0);
					yv = -2;
					Player.fallDistance = 0;
					Main.effects.add(new Effect(8, hitbox.x, hitbox.y-4, 0, 0, 0.9, 0.9, 10));
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
				}else if(ai[1] == 0 && ai[6] == 0) {
					Player.deathCause = 0;
					if(Player.damagePlayer(1, true) && bipCaptured) {
						SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
					}
				}
			}
		}
		
		if(type == 32) {
			// The "bomb" variant (ai[5] 1) counts type 28 entities within 500 px. With 5 or more,
			// its throw timer ai[1] pauses unless the throw is already past tick 199.
			ai[0]++;
			int en = 0;
			boolean spawn = true;
			for(Entity e : Main.entities) {
				if(e.type == 28 && new Point((int)e.x, (int)e.y).distance(new Point((int)x + 8, (int)y + 8)) < 500) {
					en++;
				}
			}
			if(en >= 5) {
				spawn = false;
			}
			if(ai[5] == 1 && (spawn || ai[1] > 199)) {
				ai[1]++;
			}else if(ai[5] == 0) {
				ai[1]++;
			}
			if(ai[0] > 6) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > 1) {
					currentFrame = 0;
				}
			}
			// Timeline on ai[1]: it faces the player at 50 and winds up after 200. Ticks 205 to
			// 220 lift the held object 1 px per tick into ai[2], for 16 px. It shows the throw
			// frame from 229 and throws after 300: a lit type 28 for the bomb variant or a type 33
			// otherwise.
			if(ai[1] == 50) {
				dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
			}
			if(ai[1] > 200) {
				currentFrame = 2;
				if(ai[1] <= 220 && ai[1] > 204) {
					ai[2]++;
					currentFrame = 3;
				}else if(ai[1] <= 228) {
					currentFrame = 2;
				}else {
					currentFrame = 5;
					if(ai[5] > 0) {
						if(ai[1] > 300) {
							Entity spike = new Entity(28, (int)x, (int)y - 16);
							spike.yv = -3;
							spike.dir = dir;
							Main.entities.add(spike);
							ai[1] = 0;
							SoundManager.playSound(SoundManager.spiketoss, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety));
						}
					}else if(ai[1] > 300) {
						Entity spike = new Entity(33, String.valueOf(dir), (int)x, (int)y - 16);
						Main.entities.add(spike);
						ai[1] = 0;
						SoundManager.playSound(SoundManager.spiketoss, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety));
					}
				}
			}else {
				ai[2] = 0;
			}
			if(hitbox.intersects(Player.hitbox)) {
				// Stomping knocks it out; any other contact hurts.
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					xv = Utils.randomNum(-2.0, 2.0);
					yv = -2;
					Player.fallDistance = 0;
					xv = 0;
					knockout();
				}else {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 33) {
			// On its first update it launches at -2 upward and 1 px per tick toward dir, then
			// rolls by xv × 8 degrees per tick. A solid wall knocks it out.
			if(ai[0] == 1) {
				angle += xv * 8;
				if(angle > 360) {
					angle %= 360;
				}
			}
			if(hitsolidwall) {
				knockout();
			}
			if(ai[0] != 1) {
				ai[0] = 1;
				yv = -2;
				xv = (dir ? 1 : -1) * 1.0;
			}
			if(hitbox.intersects(Player.hitbox)) {
				Player.deathCause = 0;
				Player.damagePlayer(1, true);
			}
		}
		
		if(type == 34) {
			// Fires every 180 ticks and re-aims at the 90-tick mark. The type 35 shot moves 1 px
			// sideways and 1 px vertically toward the player, or 0.25 when the vertical gap is 50
			// px or less.
			if(ai[1] > 0) {
				ai[1]--;
				if(ai[1] == 90) {
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
				}
			}else if(ai[1] == 0) {
				ai[1] = 180;
				double f_xv = dir ? 1 : -1;
				double f_yv = 1.0;
				if((int)(Player.y + Player.hitbox.height/2) < (int)(y + hitbox.height/2)) {
					f_yv = -1.0 * (Math.abs(Player.y + Player.hitbox.height/2 - (y + hitbox.height/2)) > 50 ? 1.0 : 0.25);
				}else {
					f_yv = Math.abs(Player.y + Player.hitbox.height/2 - (y + hitbox.height/2)) > 50 ? 1.0 : 0.25;
				}
				Entity fireball = new Entity(35, (int)x + hitbox.width/2 - 4, (int)y + hitbox.height/2 - 4);
				fireball.xv = f_xv;
				fireball.yv = f_yv;
				Main.entities.add(fireball);
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.lava_out2 : SoundManager.lava_out1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety));
			}
			if(ai[0] > 0) {
				ai[0]--;
			}
			// The frame pair depends on whether the player's center is above or below its own.
			if((int)(Player.y + Player.hitbox.height/2) < (int)(y + hitbox.height/2)) {
				currentFrame = ai[0] > 0 ? 0 : 1;
			}else {
				currentFrame = ai[0] > 0 ? 2 : 3;
			}
			if(hitbox.intersects(Player.hitbox)) {
				Player.deathCause = 0;
				if(Player.damagePlayer(1, true) && bipCaptured) {
					SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
				}
			}
		}
		
		if(type == 35 || type == 58) {
			// Lives at most 60 × 30 ticks and dies on any solid wall or vertical block. Type 58
			// hits for plain damage; the other hits with a burn and lava bounce.
			ai[0]++;
			if(ai[0] > 60*30 || hitsolidwall || hitBlockVert) {
				kill();
			}
			angle -= 12;
			if(hitbox.intersects(Player.hitbox) && Player.invincibilityFrames == 0) {
				if(type == 58) {
					Player.deathCause = 0;
					Player.damagePlayer(1, false);
				}else {
					Player.deathCause = 3;
					if(Player.hp != 1) {
						Utils.playSoundWithVariation("mario_burn", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					}
					Player.damagePlayer(1, false);
					Player.lavaBounce = 60*4;
					Player.spinning = 0;
					Player.yv = -6;
					Player.cancelMoves(true);
					SoundManager.playSound(SoundManager.lavaburn, (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + Player.hitbox.height - Main.scry);
				}
			}
		}
		
		if(type == 36) {
			// Bounces at -6 whenever grounded, spins 12 degrees per tick, and burns out on a wall
			// or after 60 × 30 ticks.
			ai[0]++;
			if(ai[0] > 60*30 || hitwall) {
				knockout();
			}
			angle -= 12;
			if(onGround) {
				yv = -6;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.firebounce1 : SoundManager.firebounce2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
		}
		
		if(type == 43) {
			ai[0]++;
			if(ai[0] > 60*30 || hitwall) {
				knockout();
			}
			angle -= 12;
			if(onGround) {
				yv = -6;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.firebounce1 : SoundManager.firebounce2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			if(hitbox.intersects(Player.hitbox) && Player.invincibilityFrames == 0) {
				Player.deathCause = 3;
				if(Player.hp != 1) {
					Utils.playSoundWithVariation("mario_burn", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
				}
				Player.damagePlayer(1, false);
				Player.lavaBounce = 60*4;
				Player.spinning = 0;
				Player.yv = -6;
				Player.cancelMoves(true);
				SoundManager.playSound(SoundManager.lavaburn, (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + Player.hitbox.height - Main.scry);
			}
		}
		
		if(type == 39) {
			// The timers are ai[6] (no-sight cooldown after recovering), ai[7] (spring cooldown),
			// ai[1] (stun), ai[5] (spring squash frames), ai[3] (300-tick aggression) and ai[4]
			// (pause after landing).
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
			if(dir && Player.x + (Player.hitbox.width/2) < x + (hitbox.width/2)) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			if(ai[6] > 0) {
				ai[6]--;
			}
			if(ai[7] > 0) {
				ai[7]--;
			}
			// Stunned, it shows frames 3 to 8 from ai[5] / 2, which eases back after a spring
			// bounce, and hops up with the jump sound when the stun ends.
			if(ai[1] > 0) {
				ai[1]--;
				currentFrame = 3 + (int)(ai[5] / 2);
				if(ai[5] > 0) {
					ai[5]--;
				}
				if(ai[1] == 0) {
					SoundManager.playSound(SoundManager.hopperjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					yv = -2;
					ai[6] = 60;
				}
			}else {
				if(canSee && ai[3] == 0 && ai[6] == 0 && onGround && !hitwall) {
					yv = -2;
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					ai[3] = 300;
					SoundManager.playSound(SoundManager.hopperjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[3] > 0) {
					ai[3]--;
					if(!canSee && ai[3] == 0) {
						SoundManager.playSound(SoundManager.hoppergiveup, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}
				boolean aggro = ai[3] > 0;
				// A ready hop launches at -4 with 2 px per tick sideways, or 4 while aggressive.
				// After landing it waits 30 ticks (10 aggressive), crouching in frame 2 for the
				// first 10 (4 aggressive).
				if(onGround && ai[4] == 0 && !hitwall) {
					yv = -4;
					xv = (dir ? 2 : -2) * (aggro ? 2 : 1);
					if(ai[3] > 0) {
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "6", (int)x + (int)(xv * 2), (int)y + hitbox.height - (8 + (int)(-yv * 2)), 0, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "4", (int)x + (int)(xv * 4), (int)y + hitbox.height - (8 + (int)(-yv * 4)), 0, 0, 1, 0, 60));
					}
					currentFrame = 0;
				}else if(onGround) {
					if(ai[4] > 0) {
						ai[4]--;
					}
					if(ai[4] > (aggro ? 6 : 20)) {
						currentFrame = 2;
					}else {
						currentFrame = 0;
					}
				}else {
					currentFrame = 1;
					ai[4] = aggro ? 10 : 30;
					// In the air, a wall hit with real horizontal speed reverses both dir and xv.
					if(hitwall && Math.floor(xv) != 0) {
						dir = !dir;
						xv *= -1;
					}
				}
				// ai[2] is last tick's onGround, so the landing and run sounds play once per
				// change.
				if((onGround ? 1 : 0) != ai[2]) {
					if(onGround) {
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
						SoundManager.playSound(aggro ? SoundManager.hopperlandbig : SoundManager.hopperland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						SoundManager.playSound(aggro ? SoundManager.hopperrunbig : SoundManager.hopperrun, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}
				ai[2] = onGround ? 1 : 0;
			}
			if(hitbox.intersects(Player.hitbox) && Main.deathSceneTimer <= 0) {
				// X picks up a stunned one as held item 7. A stomp stuns it for 360 ticks.
				if(Main.XPressed && ai[1] > 0 && !Player.crouching && Player.heldItem == 0 && Player.onGround && Player.kickTimer == 0) {
					Player.heldItem = 7;
					Player.newXPress = false;
					Utils.playSoundWithVariation("mario_pickup", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
					toBeKilled = true;
				}else if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0 && ai[1] == 0) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					xv = Utils.randomNum(-2.0, 2.0);
					yv = -2;
					Player.fallDistance = 0;
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.hopperland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					xv = 0;
					ai[1] = 360;
				}else if(ai[1] > 0) {
					// stunned hopper works as a springboard
					if(Player.hitbox.getMaxY() < hitbox.getMaxY() && Player.bonkTimer == 0 && ai[7] <= 0) {
						if(Main.ZPressed && Player.newZPress) {
							Player.newZPress = false;
							SoundManager.playSound(SoundManager.hopperjumpbig, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Player.yv = -10;
							Player.stompInvincibility = 5;
							Player.cancelMoves(true);
							Player.crouching = false;
							Player.fallDistance = 0;
							ai[5] = 10;
							ai[7] = 15;
						}else {
							SoundManager.playSound(SoundManager.hopperjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Player.yv = -5.5;
							Player.stompInvincibility = 5;
							Player.cancelMoves(true);
							Player.crouching = false;
							Player.fallDistance = 0;
							ai[5] = 10;
							ai[7] = 15;
						}
						if(ai[1] < 180) {
							ai[1] = 180;
						}
					}
				}else {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 40) {
			// Sight here has no facing restriction.
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			// Aggression lasts from ai[1] = 200 down to 1. It is computed before ai[1] is
			// decremented, so the tick that sets 200 is not aggressive yet.
			boolean aggro = ai[1] > 0 && ai[1] < 200;
			// Stunned after a stomp (ai[2] 60), it flashes frames 12 and 13 and ignores sight.
			// Otherwise it walks at 1.2 (2.4 aggressive) before friction; aggressive frames 4 to
			// 12 play its two step sounds alternately on frames 5 and 9.
			if(ai[2] > 0) {
				currentFrame = ai[2] % 10 > 5 ? 13 : 12;
				ai[2]--;
				ai[1] = 0;
			}else {
				xv = (dir ? 1.2 : -1.2) * (aggro ? 2 : 1);
				ai[0]++;
				if(ai[0] > (aggro ? 2 : 7)) {
					ai[0] = 0;
					if(aggro) {
						currentFrame++;
						if(currentFrame > 12) {
							currentFrame = 4;
						}
						if(currentFrame < 4) {
							currentFrame = 4;
						}
					}else {
						currentFrame++;
						if(currentFrame > 3) {
							currentFrame = 0;
						}
					}
					if(currentFrame == 5 || currentFrame == 9) {
						ai[3] = ai[3] == 0 ? 1 : 0;
						if(ai[3] == 0) {
							SoundManager.playSound(SoundManager.broozer1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}else {
							SoundManager.playSound(SoundManager.broozer2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
					}
				}
				if(ai[1] == 0 && onGround && canSee) {
					yv = -2;
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					ai[1] = 200;
				}
			}
			if((aggro || ai[2] > 0) && Main.rand.nextFloat() < 0.2 && Math.abs(xv) > 0.5 && onGround) {
				Main.effects.add(new Effect(5, "6", (int)x + (xv > 0 ? 0 : hitbox.width) - 8, (int)y + hitbox.height - 8, 0, 0, 0, 0, 60));
			}
			if(ai[1] > 0) {
				ai[1]--;
			}
			if(hitbox.intersects(Player.hitbox)) {
				// Each stomp costs one health, or two with a hip drop, and stuns it. With 3
				// health, four normal stomps (3, 2, 1, 0, then the knockout) or three hip drops
				// (3, 1, -1, knockout) are needed.
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					if(health > 0) {
						health--;
						if(Player.hipDrop > 0) {
							health--;
						}
						Player.cancelMoves(true);
						Player.yv = -6;
						Player.stompInvincibility = 5;
						xv = Player.x + Player.hitbox.width/2 < x + hitbox.width/2 ? 3 : -3;
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
						ai[2] = 60;
						Player.fallDistance = 0;
						SoundManager.playSound(SoundManager.stomp, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						knockout();
						Player.cancelMoves(true);
						Player.yv = -6;
						Player.stompInvincibility = 5;
						Player.fallDistance = 0;
					}
				}else {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
		}
		
		if(type == 44) {
			// A stomp drops it for 300 ticks (ai[1]). It jitters during the last 60 and then
			// revives over 25 ticks in ai[2], with frames 5 down to 0. Contact does nothing while
			// either timer runs, and knockout leaves this type untouched.
			boolean down = ai[1] > 0;
			if(down) {
				ai[1]--;
				if(ai[1] == 60) {
					SoundManager.playSound(SoundManager.karonsign, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[1] < 60 && ai[1] > 0) {
					dx = Utils.randomNum(-1, 1);
				}
				if(ai[1] == 0) {
					ai[2] = 25;
					dx = 0;
					SoundManager.stop(SoundManager.karonsign);
					SoundManager.playSound(SoundManager.karonrevive, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
			}else if(ai[2] <= 0) {
				xv = dir ? 1 : -1;
			}
			ai[0]++;
			if(ai[0] > (down ? 5 : 10)) {
				ai[0] = 0;
				currentFrame++;
				if(currentFrame > (down ? 5 : 1)) {
					currentFrame = down ? 5 : 0;
				}
			}
			if(ai[2] > 0) {
				currentFrame = (int)(ai[2] / 5);
				ai[2]--;
			}
			if(hitbox.intersects(Player.hitbox) && ai[1] <= 0 && ai[2] <= 0) {
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					ai[1] = 300;
					Player.crouching = false;
					Player.fallDistance = 0;
					SoundManager.playSound(SoundManager.kick, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.karondown, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else {
					Player.deathCause = 0;
					if(Player.damagePlayer(1, true)) {
						SoundManager.playSound(SoundManager.karonlaugh, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
				}
			}
		}
		
		if(type == 50) {
			// Shows frame 1 while the player is using hack 9.
			currentFrame = Player.cap_currentHack == 9 ? 1 : 0;
		}
		
		if(type == 51) {
			// The boss reads its flags from ai: 14 tangible, 15 damage on contact, 11 fast
			// recovery. ai[1] is the state and ai[2] its timer, ai[3] the music fade, ai[8] dashes
			// left, ai[9] extra fireball rounds, ai[6] and ai[7] draw stretch, and ai[18] whether
			// the fight has started.
			boolean tangible = ai[14] == 1;
			boolean damageOnContact = ai[15] == 1;
			boolean fastBonkRecover = ai[11] == 1;
			int maxHealth = 4;
			// canSee still holds last tick's result here. Near the player, the talk camera centers
			// one third of the way from player to boss: a player at 300 and a boss at 600 give
			// 400.
			if(ai[3] < 300 && Utils.distanceToPlayer(this) < Main.windowWidth/2 && Utils.onScreen((int)Player.hitbox.getCenterX(), (int)Player.hitbox.getCenterY(), -100)) {
				Main.talkCameraHLSX = (int)(Math.floor(Player.x) - (int)(Math.floor(Player.x) - Math.floor(x)) / 3);
				Main.talkCameraHLSY = (int)(Math.floor(Player.y) - (int)(Math.floor(Player.y) - Math.floor(y)) / 3);
				Main.talkCameraHLMode = 1;
			}else if(canSee) {
				Main.talkCameraHLMode = 0;
				if(Main.talkCameraHLSX != -1) {
					Main.talkCameraHLSX = -1;
				}
				if(Main.talkCameraHLSY != -1) {
					Main.talkCameraHLSY = -1;
				}
			}
			// ai[16] is set to 30 by a harmless stomp and eases the draw stretch back to zero
			// through Utils.bounceLerp.
			if(ai[16] > 0) {
				ai[16]--;
				ai[7] = Utils.bounceLerp((float)(ai[16] / 30.0)) * 2.0F;
				ai[6] = Utils.bounceLerp((float)(ai[16] / 30.0)) * 2.0F;
			}
			ai[5] = canSee ? 1 : 0;
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			// The sight range here is twice the larger window side, limited to 800 px of distance.
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(Main.windowWidth, Main.windowHeight) * 2);
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				for(Tile t : Utils.getTilesCloseTo((int)x + hitbox.width/2, (int)y + hitbox.height/2, 4)) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				if(Utils.distanceToPlayer(this) > 800) {
					canSee = false;
				}
			}else {
				canSee = false;
			}
			boolean triggerBoss = false;
			// The fight starts, or the roar intro restarts, when the player comes into view, or
			// when seen while patrolling and on screen. It plays boss music track 7 and resets the
			// fade.
			if((ai[5] != (canSee ? 1 : 0) && canSee) || (canSee && ai[1] == 0)) {
				if(ai[1] == 0) {
					if(Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY())) {
						triggerBoss = true;
						ai[18] = 1;
					}
				}else {
					triggerBoss = true;
					ai[18] = 1;
				}
			}
			if(triggerBoss) {
				ai[1] = 11;
				ai[2] = 120;
				yv = -2;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.beetlesee1 : SoundManager.beetlesee2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
				ai[8] = 2;
				if(Main.currentMusic != 7) {
					SoundManager.stopAllMusic(false);
					Main.bossControllingMusic = true;
					Main.currentMusic = 7;
					SoundManager.playCurrentMusic(Main.currentMusic);
					ai[3] = 0;
				}
			}
			// fade the boss music out while the player is out of sight
			if((canSee && !(Utils.distanceToPlayer(this) > 800)) || ai[18] != 1) {
				if(ai[18] == 1) {
					ai[3]--;
					if(ai[3] < 0) {
						ai[3] = 0;
					}
					if(SoundManager.beetleboss != null) {
						SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[3]) / 300.0));
					}
				}
			}else {
				ai[3]++;
				if(SoundManager.beetleboss != null) {
					SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[3]) / 300.0));
				}
				if(ai[3] == 300) {
					Main.bossControllingMusic = false;
					if(Main.currentMusic == 7) {
						SoundManager.stopAllMusic(false);
					}
					Main.musicVolume = 0;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
				}
				if(ai[3] > 300) {
					ai[3] = 300;
				}
			}
			// State 0 patrols, turning at walls. xv is set to 1.5 and scaled by 0.9, so it moves
			// 1.35 px per tick.
			if(ai[1] == 0) {
				ai[0]++;
				if(ai[0] > 10) {
					currentFrame++;
					if(currentFrame > 3) {
						currentFrame = 0;
					}
					ai[0] = 0;
				}
				angle = 0;
				if(hitwall) {
					dir = !dir;
				}
				xv = dir ? 1.5 : -1.5;
				xv *= 0.9;
			}else if(ai[1] == 11) {
				int startTime = 120;
				ai[2]--;
				if(ai[2] < 0) {
					ai[7] = 0;
					ai[1] = 1;
					ai[2] = 240;
				}else if(ai[2] > startTime - 20 && !onGround) {
					currentFrame = 13;
				}else if(ai[2] > startTime - 35) {
					currentFrame = 6;
				}else {
					if(ai[2] == startTime - 35) {
						ai[2]--;
						SoundManager.stopAllGQVoice();
						if(health == maxHealth) {
							SoundManager.playSound(SoundManager.gq_v_roarfirst, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}else {
							switch(Main.rand.nextInt(3)) {
							case 0: SoundManager.playSound(SoundManager.gq_v_roar1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
							case 1: SoundManager.playSound(SoundManager.gq_v_roar2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
							case 2: SoundManager.playSound(SoundManager.gq_v_roar3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
							}
						}
					}
					switch(health) {
					case 1:
						ai[8] = 0;
						ai[11] = 1;
						ai[9] = 2;
						break;
					case 2:
						ai[8] = 1;
						ai[11] = 1;
						ai[9] = 1;
						break;
					case 3:
						ai[8] = 2;
						ai[11] = 0;
						ai[9] = 1;
						break;
					default:
						ai[8] = 2;
						ai[11] = 0;
						ai[9] = 0;
						break;
					}
					ai[7] = Utils.randomNum(-1, 1);
					Main.screenShake = 3;
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -1, 0, 1, 0, 60));
					}
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x + hitbox.width, (int)y + hitbox.height - 8, 1, 0, 1, 0, 60));
					}
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -1, -0.1, 1, 1, 60));
					}
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x + hitbox.width, (int)y + hitbox.height - 8, 1, -0.1, 1, 1, 60));
					}
					currentFrame = 5;
				}
				xv *= 0.9;
			}else if(ai[1] == 1) {
				int startTime = 240;
				ai[14] = 1;
				ai[15] = 1;
				if(ai[2] > 1) {
					if(ai[2] == 200) {
						SoundManager.playSound(SoundManager.gq_v_dashstart, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						ai[2] = 119;
					}else {
						ai[2]--;
					}
					if(Main.rand.nextBoolean() && ai[2] < startTime - 40) {
						// Dust speed is 6 - ln(ai[2]), so it speeds up as the dash nears: about
						// 1.4 at 100 and 5.3 at 2.
						Main.effects.add(new Effect(5, "8", (int)x + (dir ? 0 : hitbox.width), (int)y + hitbox.height - 8, (dir ? -1 : 1) * (6.0 - Math.log(ai[2])), 0, 1, 0, 60));
					}
				}else if(hitwall) {
					ai[2] = 30;
					ai[1] = 2;
					yv = -3;
					xv = dir ? -3 : 3;
					Main.screenShakeY = 30;
					Main.screenShake = 5;
					Main.effects.add(new Effect(69, Boolean.toString(dir), (int)x + (dir ? hitbox.width : -10), (int)y + hitbox.height - 58, 0, 0, 1, 0, 60));
					Main.effects.add(new Effect(10, Boolean.toString(dir), (int)x + (dir ? hitbox.width + 10 : -10), (int)y + hitbox.height/2, dir ? -1 : 1, 1, 1, 1, 20));
					Main.effects.add(new Effect(10, Boolean.toString(dir), (int)x + (dir ? hitbox.width + 10 : -10), (int)y + hitbox.height/2, dir ? -1 : 1, 0, 1, 1, 20));
					Main.effects.add(new Effect(10, Boolean.toString(dir), (int)x + (dir ? hitbox.width + 10 : -10), (int)y + hitbox.height/2, dir ? -1 : 1, -1, 1, 1, 20));
					SoundManager.playSound(SoundManager.gq_ramwall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.stopAllGQVoice();
				}else {
					double speed = 4;
					switch(health) {
					case 1:
					case 2:
						speed = 6.5;
						break;
					case 4:
						break;
					default:
						speed = 5;
						break;
					}
					xv = dir ? speed : -speed;
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(5, "8", (int)x + (dir ? 0 : hitbox.width), (int)y + hitbox.height - 8, 0, 0, 1, 0, 60));
					}
				}
				ai[0]++;
				// The step animation slows with the timer: a frame every 9 ticks at 119, and every
				// 4 ticks once ai[2] is small.
				if(ai[0] > Math.max(ai[2] / 15, 3)) {
					currentFrame++;
					if(currentFrame > 3) {
						currentFrame = 0;
					}
					ai[0] = 0;
				}
				xv *= 0.9;
			}else if(ai[1] == 2) {
				ai[14] = 1;
				ai[15] = 0;
				currentFrame = 7;
				xv *= 0.99;
				if(ai[2] > 0) {
					ai[2]--;
					if(ai[8] > 0 && fastBonkRecover) {
						ai[2]--;
					}
				}else if(!canSee && ai[3] >= 300) {
					ai[1] = 0;
					ai[2] = 0;
					ai[8] = 0;
					if(health < maxHealth) {
						health++;
					}
					SoundManager.playSound(SoundManager.gq_v_complain, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[8] > 0) {
					ai[8]--;
					ai[1] = 1;
					ai[2] = 240;
					if(canSee) {
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					}else {
						dir = !dir;
					}
				}else {
					ai[1] = 3;
					ai[2] = 120;
				}
			}else if(ai[1] == 3) {
				ai[14] = 1;
				ai[15] = 1;
				xv *= 0.9;
				currentFrame = ai[2] > 60 ? 6 : 5;
				if(ai[2] == 120) {
					ai[2] = 119;
					if(canSee) {
						dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
					}else {
						dir = !dir;
					}
					SoundManager.playSound(SoundManager.gq_v_fuming, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[2] == 60) {
					ai[2] = 59;
					Entity e = new Entity(52, (int)(x - hitboxoffsetx + hitbox.getWidth()/2 + (dir ? 30 : -30)), (int)(y - hitboxoffsety));
					e.xv = dir ? 1 : -1;
					Main.entities.add(e);
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.gq_v_attacked2 : SoundManager.gq_v_attacked1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[2] > 0) {
					ai[2]--;
				}else if(ai[9] > 0) {
					ai[9]--;
					ai[2] = 120;
				}else {
					ai[1] = 1;
					ai[2] = 240;
				}
			}else if(ai[1] == 5) {
				if(ai[2] >= 60) {
					currentFrame = 7;
					ai[2] = 59;
					xv = dir ? -3 : 3;
					Main.screenShake = 8;
					if(health >= maxHealth) {
						Main.worldPause = 40;
					}
					SoundManager.stopAllGQVoice();
					SoundManager.playSound(SoundManager.gq_ramwall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[2] == 58) {
					yv = -5;
					switch(Main.rand.nextInt(3)) {
					case 0: SoundManager.playSound(SoundManager.gq_v_flipping1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 1: SoundManager.playSound(SoundManager.gq_v_flipping2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 2: SoundManager.playSound(SoundManager.gq_v_flipping3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					}
					if(Utils.countEntity(53) == 0) {
						Entity crown = new Entity(53, (int)(x + (dir ? 80 : 20)), (int)(y - hitboxoffsety + hitbox.getHeight()/2 + 20));
						crown.yv = -7;
						crown.xv = Utils.randomNum(-2.0, 2.0);
						Main.entities.add(crown);
					}
					SoundManager.playSound(SoundManager.gq_flipthrow, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				// ai[12] is last tick's onGround, so the landing dust and shake happen once.
				if(ai[12] != (onGround ? 1 : 0) && onGround && ai[2] < 58) {
					SoundManager.playSound(SoundManager.gq_flipland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.gq_fliplandalt, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.screenShakeY = 30;
					Main.screenShake = 8;
					for(int i = 0; i < 10; i++) {
						Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, i - 4, 0, 1, 0, 60));
						if(i != 0 && i != 9) {
							Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, i - 4, -0.4, 1, 0, 60));
						}
					}
				}
				ai[12] = onGround ? 1 : 0;
				xv *= 0.94;
				if(ai[2] > 0) {
					ai[2]--;
				}
				if(onGround && ai[2] < 58) {
					currentFrame = 10;
					angle = 0;
					ai[14] = 1;
					ai[15] = 0;
					if(ai[2] <= 0) {
						ai[1] = 13;
						ai[2] = 300;
					}
				}else if(ai[2] < 58) {
					ai[0]++;
					if(ai[0] > 20) {
						ai[0] = 0;
					}
					currentFrame = 8 + (ai[0] > 10 ? 1 : 0);
					// While airborne in state 5 it tilts by yv × 18 degrees and cannot be stomped
					// or touched.
					angle = yv * 18 * (dir ? -1 : 1);
					ai[14] = 0;
					ai[15] = 0;
				}
			}else if(ai[1] == 6) {
				if(ai[2] >= 60) {
					currentFrame = 7;
					ai[2] = 59;
					xv = dir ? -3 : 3;
					Main.screenShake = 8;
					ai[13] = 0;
					if(health >= maxHealth) {
						Main.worldPause = 40;
					}
					SoundManager.stopAllGQVoice();
					SoundManager.playSound(SoundManager.gq_firedamage, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.lavaburn, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[2] == 58) {
					yv = -5;
					switch(Main.rand.nextInt(3)) {
					case 0: SoundManager.playSound(SoundManager.gq_v_flipping1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 1: SoundManager.playSound(SoundManager.gq_v_flipping2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					case 2: SoundManager.playSound(SoundManager.gq_v_flipping3, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2))); break;
					}
					if(Utils.countEntity(53) == 0) {
						Entity crown = new Entity(53, (int)(x + (dir ? 80 : 20)), (int)(y - hitboxoffsety + hitbox.getHeight()/2 + 20));
						crown.yv = -7;
						crown.xv = Utils.randomNum(-2.0, 2.0);
						Main.entities.add(crown);
					}
					SoundManager.playSound(SoundManager.gq_fireballcountered, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.gq_flipthrow, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}
				if(ai[12] != (onGround ? 1 : 0) && onGround && ai[2] < 58) {
					if(yv > 3) {
						SoundManager.playSound(SoundManager.gq_fliplandalt, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						Main.screenShakeY = 30;
						Main.screenShake = 8;
						for(int i = 0; i < 10; i++) {
							Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, i - 4, 0, 1, 0, 60));
							if(i != 0 && i != 9) {
								Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, i - 4, -0.4, 1, 0, 60));
							}
						}
					}
					SoundManager.playSound(SoundManager.gq_flipland, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					yv *= -0.2;
					ai[13] = 1;
				}
				if(Main.rand.nextInt(4) == 0) {
					Main.effects.add(new Effect(30, hitbox.x + hitbox.width/2 + Utils.randomNum(-15, 15), hitbox.y + hitbox.height/2 + Utils.randomNum(-15, 15), 0, -1, 0, 0, 34));
				}
				if(Main.rand.nextBoolean()) {
					Main.effects.add(new Effect(31, hitbox.x + hitbox.width/2 + Utils.randomNum(-15, 15), hitbox.y + hitbox.height/2 + Utils.randomNum(-15, 15), 0, -1, 0, 0, 40));
				}
				ai[12] = onGround ? 1 : 0;
				xv *= 0.94;
				if(ai[2] > 0) {
					ai[2]--;
				}
				// In state 6, ai[13] records the first landing, so it stays down even if the
				// damped bounce lifts it again.
				if((onGround && ai[2] < 58) || ai[13] == 1) {
					currentFrame = 10;
					angle = 0;
					ai[14] = 1;
					ai[15] = 0;
					if(ai[2] <= 0) {
						ai[1] = 13;
						ai[2] = 300;
					}
				}else if(ai[2] < 58) {
					ai[0]++;
					if(ai[0] > 20) {
						ai[0] = 0;
					}
					currentFrame = 14 + (ai[0] > 10 ? 1 : 0);
					// In state 6 it spins 30 degrees per tick while airborne.
					angle -= 30 * (dir ? 1 : -1);
					ai[14] = 0;
					ai[15] = 0;
				}
			}else if(ai[1] == 8) {
				ai[14] = 0;
				ai[15] = 0;
				if(ai[2] > 0) {
					ai[7] = 0;
					if(ai[2] > 120) {
						ai[7] = -40;
						ai[6] = (1.0F - Utils.bounceLerp((float)((ai[2] - 120.0) / 40.0))) * 7.0F;
						currentFrame = 11;
					}else if(ai[2] > 90) {
						ai[7] = -40;
					}else if(ai[2] > 60) {
						ai[7] = Utils.bounceLerp((float)((ai[2] - 60.0) / 30.0)) * 2.0F;
						ai[6] = Utils.bounceLerp((float)((ai[2] - 60.0) / 30.0)) * 2.0F;
					}
					if(ai[2] == 10) {
						yv = -1;
						removeAllLostCrowns(false);
						currentFrame = 12;
						ai[7] = 0;
						ai[6] = 0;
						if(canSee) {
							dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
						}
					}
					ai[2]--;
				}else {
					ai[1] = 11;
					ai[2] = 120;
					yv = -2;
				}
			}else if(ai[1] == 13) {
				// State 13 lies stunned. It shudders at 120, 60 and 30, and below 30 it gets up,
				// removing its crowns, before returning to the roar intro.
				if(ai[2] == 120 || ai[2] == 60 || ai[2] == 30) {
					yv = -1;
					ai[0] = 10;
				}
				if(ai[0] > 0) {
					ai[0]--;
					dx = Utils.randomNum((int)-ai[0], (int)ai[0]);
				}
				if(ai[2] < 30) {
					if(ai[2] == 29) {
						SoundManager.playSound(SoundManager.gq_flip[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.gq_v_getup1 : SoundManager.gq_v_getup2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					removeAllLostCrowns(false);
					currentFrame = 12;
				}
				if(ai[2] > 0) {
					ai[2]--;
				}else {
					ai[1] = 11;
					ai[2] = 120;
				}
				xv *= 0.9;
			}else if(ai[1] == 14) {
				// State 14 is defeat. It stays flattened for 160 ticks, then bursts, removes
				// itself, clears the talk camera and restores world music.
				ai[14] = 0;
				ai[15] = 0;
				if(!(ai[2] > 0)) {
					for(int i = 0; i < 10; i++) {
						Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, (i - 4) / 3.0, 0, 1, 0, 60));
						if(i != 0 && i != 9) {
							Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, (i - 4) / 5.0, -0.4, 1, 1, 60));
						}
					}
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, -1, -1, 1, 0.9, 60));
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, 1, -1, 1, 0.9, 60));
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, 0, -2, 1, 0.9, 60));
					toBeKilled = true;
					SoundManager.stopAllGQVoice();
					SoundManager.playSound(SoundManager.bossdissapear, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.talkCameraHLSX = -1;
					Main.talkCameraHLSY = -1;
					Main.bossControllingMusic = false;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
				}else {
					ai[7] = 0;
					if(ai[2] > 120) {
						ai[7] = -40;
						ai[6] = (1.0F - Utils.bounceLerp((float)((ai[2] - 120.0) / 40.0))) * 7.0F;
						currentFrame = 11;
					}else {
						ai[7] = -40;
					}
					ai[2]--;
				}
			}
			if(hitbox.intersects(Player.hitbox)) {
				// Stomps while tangible always bounce the player. Damage lands only in states 5 or
				// 6, or early in state 13. Each hit costs one health, scatters 10 coins with meta
				// 0 to 9 (xv from about -4.5 to 3.6), and either starts state 8 with dialogue 27
				// after 60 ticks or, at 0, state 14 with crowns turned into coins.
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0 && tangible) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					if(ai[1] == 5 || ai[1] == 6 || (ai[1] == 13 && ai[2] > 30)) {
						health--;
						if(health > 0) {
							ai[1] = 8;
							ai[2] = 160;
							ai[17] = 60;
							for(int i = 0; i < 10; i++) {
								Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, (i - 4) / 3.0, 0, 1, 0, 60));
								if(i != 0 && i != 9) {
									Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 3, (int)y + hitbox.height - 8, (i - 4) / 5.0, -0.4, 1, 0.9, 60));
								}
							}
						}else {
							ai[1] = 14;
							ai[2] = 160;
							removeAllLostCrowns(true);
							SoundManager.playSound(SoundManager.gq_v_ko, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							SoundManager.stopAllMusic(false);
							Main.musicVolume = 0;
						}
						Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, -1, -1, 1, 0.9, 60));
						Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, 1, -1, 1, 0.9, 60));
						Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2, (int)y + hitbox.height - 8, 0, -2, 1, 0.9, 60));
						for(int i = 0; i < 10; i++) {
							Main.entities.add(new Entity(5, String.valueOf(i), (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 16));
						}
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bossstompchord2 : SoundManager.bossstompchord1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(SoundManager.bossstompcymbal, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.gq_v_damaged1 : SoundManager.gq_v_damaged2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						// A stomp that does no damage only squashes it visually through ai[16].
						ai[16] = 30;
						if(Player.spinning > 0) {
							SoundManager.playSound(SoundManager.gq_spinningstep, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}else {
							SoundManager.playSound(SoundManager.gq_flip[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
					}
					Player.crouching = false;
					Player.fallDistance = 0;
				}else if(damageOnContact) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
			if(ai[17] > 0) {
				ai[17]--;
				if(ai[17] == 0) {
					Utils.startDialogue(27, 0, 0, null);
				}
			}
			// ai[4] is last tick's frame, so footstep sounds fire only when the walk reaches frame
			// 0 or 2.
			if(ai[4] != currentFrame && (currentFrame == 0 || currentFrame == 2)) {
				if(ai[1] == 1) {
					SoundManager.playSound(ai[2] == 1 ? SoundManager.gq_dash2 : SoundManager.gq_dash1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				}
				SoundManager.playSound(SoundManager.gq_step[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
			}
			ai[4] = currentFrame;
		}
		
		if(type == 52) {
			// Burns out after 60 × 30 ticks and reverses direction on walls.
			ai[0]++;
			if(ai[0] > 60*30) {
				knockout();
			}
			if(hitwall) {
				xv *= -1;
			}
			double minDist = Double.MAX_VALUE;
			int[] badStates = {0, 5, 6, 8, 9, 12};
			// A reflected fireball (ai[1] > 0) steers at 6 px per tick toward each type 51 entity
			// whose state is not in badStates. Touching one puts it in state 6 with a 60-tick
			// timer and destroys the fireball. With no valid target, the fireball is destroyed.
			if(ai[1] > 0) {
				// reflected fireball homes in on the boss
				int count = 0;
				for(Entity e : Main.entities) {
					if(e.type == 51 && Utils.distanceToEntity((int)x + 12, (int)y + 12, e) < minDist && !Utils.checkGroup(badStates, (int)e.ai[1])) {
						double aimposx = (int)e.x;
						double aimposy = (int)e.y;
						double aimAngle = Math.atan2(aimposy - (y + hitbox.height/2), aimposx - (x + hitbox.width/2));
						xv = 6 * Math.cos(aimAngle);
						yv = 6 * Math.sin(aimAngle);
						if(hitbox.intersects(e.hitbox)) {
							e.ai[1] = 6;
							e.ai[2] = 60;
							knockout();
						}
						count++;
					}
				}
				if(count == 0) {
					knockout();
				}
			}
			angle += 12;
			// Bounces at -8 on every landing and throws sparks. It burns the player only before
			// being reflected.
			if(onGround) {
				yv = -8;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.firebounce1 : SoundManager.firebounce2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			int range = 8;
			if(Main.rand.nextInt(4) == 0) {
				Main.effects.add(new Effect(30, hitbox.x + hitbox.width/2 + Utils.randomNum(-range, range) - 8, hitbox.y + hitbox.height/2 + Utils.randomNum(-range, range) - 8, 0, -1, 0, 0, 34));
			}
			if(Main.rand.nextBoolean()) {
				Main.effects.add(new Effect(31, hitbox.x + hitbox.width/2 + Utils.randomNum(-range, range) - 8, hitbox.y + hitbox.height/2 + Utils.randomNum(-range, range) - 8, 0, -1, 0, 0, 40));
			}
			if(hitbox.intersects(Player.hitbox) && ai[1] == 0 && Player.invincibilityFrames == 0) {
				Player.deathCause = 3;
				if(Player.hp != 1) {
					Utils.playSoundWithVariation("mario_burn", (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + 8 - Main.scry);
				}
				Player.damagePlayer(1, false);
				Player.lavaBounce = 60*4;
				Player.spinning = 0;
				Player.yv = -6;
				Player.cancelMoves(true);
				SoundManager.playSound(SoundManager.lavaburn, (Player.x + (Player.hitbox.width/2)) - Main.scrx, Player.y + Player.hitbox.height - Main.scry);
			}
		}
		
		if(type == 53) {
			// The crown spins 30 degrees per tick while falling. removeAllLostCrowns(true) sets
			// ai[1] to 300, and when that runs out, with ai[2] latching that it ran, it turns into
			// a type 30 star coin with id 2, a 180-tick camera highlight and a pause.
			if(!onGround) {
				angle -= 30;
			}else {
				angle = 0;
			}
			if(ai[1] > 0) {
				ai[2] = 1;
				ai[1]--;
			}else if(ai[2] == 1) {
				SoundManager.playSound(SoundManager.coinappear, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Entity coin = new Entity(30, "2", (int)x - 4, (int)y - 16);
				coin.yv = -4;
				Main.entities.add(coin);
				Main.cameraHighlightSceneTimer = 180;
				Main.worldPause = 180;
				Main.cameraHLSX = (int)(x + hitbox.width/2);
				Main.cameraHLSY = (int)(y + hitbox.height/2);
				kill();
			}
			// ai[0] is last tick's onGround, so the drop sound plays once per landing.
			if(ai[0] != (onGround ? 1 : 0) && onGround) {
				SoundManager.playSound(SoundManager.crownfall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			ai[0] = onGround ? 1 : 0;
		}
		
		if(type == 69) {
			// Same spin and landing sound as the crown, without the coin countdown.
			if(!onGround) {
				angle -= 30;
			}else {
				angle = 0;
			}
			if(ai[0] != (onGround ? 1 : 0) && onGround) {
				SoundManager.playSound(SoundManager.crownfall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			ai[0] = onGround ? 1 : 0;
		}
		
		if(type == 54) {
			// Faces the player when seen unless lying down (ai[1] 1). Some meta variants then
			// override dir from progress flags or the shop sound.
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			if(canSee && ai[1] != 1) {
				dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
			}
			if(meta.equals("protectfriend") && ai[4] == 1) {
				dir = false;
			}
			if(meta.equals("protect") && Player.collectedCapManText[40]) {
				dir = true;
			}
			if(SoundManager.shop != null && meta.equals("shop2") && !SoundManager.shop.playing()) {
				dir = true;
			}
			if(shakeTimer > 0) {
				shakeTimer--;
			}
			dx = Utils.randomNum(-shakeTimer, shakeTimer);
			// Bobs ±2 px over a 61-tick cycle. The lying pose resets ai[2] right after dy is
			// computed, which keeps dy at 0.
			ai[2]++;
			if(ai[2] > 60) {
				ai[2] = 0;
			}
			dy = (int)(Math.sin(ai[2] / 60.0 * Math.PI * 2) * 2);
			if(ai[1] == 1) {
				ai[2] = 0;
			}
			// ai[5] is the two-tick delay from dialogue 24's follow-up. It spawns a type 0 entity
			// 32 px to the left with a 180-tick camera highlight and pause.
			if(ai[5] > 0) {
				ai[5]--;
				if(ai[5] == 0) {
					Main.entities.add(new Entity(0, (int)x - 32, (int)y));
					Main.cameraHighlightSceneTimer = 180;
					Main.worldPause = 180;
					Main.cameraHLSX = (int)x - 32;
					Main.cameraHLSY = (int)y;
					SoundManager.playSound(SoundManager.emerge, x - 32 + 8, y + 8);
				}
			}
			// Frames change every 31 ticks within the pose pair chosen by ai[1]: 0 alternates 0
			// and 1, 1 holds frame 2, 2 alternates 3 and 4, and 3 alternates 5 and 6.
			ai[0]++;
			if(ai[0] > 30) {
				ai[0] = 0;
				currentFrame++;
				switch((int)ai[1]) {
				case 0:
					if(currentFrame > 1) {
						currentFrame = 0;
					}
					break;
				case 1:
					currentFrame = 2;
					break;
				case 2:
					if(currentFrame <= 4 && currentFrame >= 3) {
						break;
					}
					currentFrame = 3;
					break;
				case 3:
					if(currentFrame <= 6 && currentFrame >= 5) {
						break;
					}
					currentFrame = 5;
					break;
				default:
					currentFrame = 0;
					break;
				}
			}
			// A cap hit starts a 70-tick complaint in ai[3], chosen by pose. Otherwise ai[6] NPCs
			// show their meta line.
			if(ai[3] > 0) {
				ai[3]--;
				switch((int)ai[1]) {
				case 0:
					passiveMessage = Main.language ? "HEY!" : "\u3061\u3087\u3063\u3068\uff01";
					break;
				case 1:
					passiveMessage = Main.language ? "OW! STOP THAT!" : "\u3061\u3087\uff01\u3000\u3084\u3081\u3068\u3051\u30fc\u3063\uff01";
					break;
				case 2:
					passiveMessage = Main.language ? "HEY NOW..." : "\u307b\u3089\u307b\u3089\u3002\u3002\u3002";
					break;
				default:
					break;
				}
			}else if(ai[6] == 1) {
				if(meta.equals("protectfriend") && ai[4] == 1) {
					passiveMessage = Main.language ? "Just please ask anyone else here." : "\u3042\u306e\u3046\u3001\u307b\u304b\u306e\u3072\u3068\u3092\u304d\u3044\u3066\u304f\u3060\u3055\u3044";
				}else if(meta.equals("warm")) {
					passiveMessage = Main.language ? "This bath is a tad warm for me..." : "\u3053\u308c\u3059\u3053\u3057\u3042\u305f\u305f\u304b\u3059\u304e\u308f\u306d";
				}else if(meta.equals("cold")) {
					passiveMessage = Main.language ? "Why is the lava so cold today..." : "\u3053\u306e\u3088\u3046\u304c\u3093\u304c\u3064\u3081\u305f\u3059\u304e\u308b\u3063";
				}else if(meta.equals("go")) {
					passiveMessage = Main.language ? "Jump! Jump!" : "\u30b8\u30e3\u30f3\u30d7\uff01\u30b8\u30e3\u30f3\u30d7\uff01";
				}else if(meta.equals("pass") && canSee) {
					passiveMessage = Main.language ? "You may pass." : "\u305e\u3063\u3053\u3046\u3057\u3066\u3082\u3044\u3044";
				}else if(SoundManager.shop != null) {
					if(!SoundManager.shop.playing() && meta.equals("shop2") && Utils.distanceToPlayer(this) > 50) {
						passiveMessage = Main.language ? "Uh oh..." : "\u3048\u3048\u3068";
					}else {
						passiveMessage = null;
					}
				}else {
					passiveMessage = null;
				}
			}else {
				passiveMessage = null;
			}
		}
		
		if(type == 56) {
			// A non-zero ai[4] marks the stronger variant. dx shifts the sprite 12 px left when
			// facing left.
			boolean finalBoss = ai[4] != 0;
			boolean useAirThrows = false;
			boolean tangiblebycap = true;
			boolean damageoncontact = false;
			boolean damagebyjump = false;
			dx = dir ? 0 : -12;
			// reset the boss when the player dies or leaves the room
			if(Main.deathSceneTimer == 370 || Main.pipeSceneTimer == 90 || Main.doorSceneTimer == 90) {
				x = ai[14];
				y = ai[15];
				ai[2] = 0;
				ai[1] = 0;
				removeAllZeusOrb();
				xv = 0;
				yv = 0;
				ai[3] = 0;
				if(health < 4) {
					health++;
				}
				dir = true;
				SoundManager.stop(SoundManager.zp_turret_charge);
				Main.talkCameraHLMode = 0;
				if(Main.talkCameraHLSX != -1) {
					Main.talkCameraHLSX = -1;
				}
				if(Main.talkCameraHLSY != -1) {
					Main.talkCameraHLSY = -1;
				}
			}
			// The state decides the flags. Idle, intro, orb and recovery states can be neither
			// capped nor hurt. Throws, hops and turret states hurt on contact and react to the
			// cap. Only the stun state 7 can be stomped.
			switch((int)ai[1]) {
			case 0:
			case 1:
			case 2:
			case 8:
			case 9:
			case 10:
			case 14:
				tangiblebycap = false;
				damageoncontact = false;
				damagebyjump = false;
				break;
			case 3:
			case 4:
			case 6:
			case 11:
			case 13:
				tangiblebycap = true;
				damageoncontact = true;
				damagebyjump = false;
				break;
			case 7:
				tangiblebycap = true;
				damageoncontact = false;
				damagebyjump = true;
				break;
			default:
				break;
			}
			if(health <= 1) {
				useAirThrows = true;
			}
			// ai[0] keeps last tick's sight. Once the fight has started (ai[18] 1) the on-screen
			// margin widens to 400 px so it keeps tracking the player.
			ai[0] = canSee ? 1 : 0;
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			if(ai[18] == 1) {
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), 400);
			}else {
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), -50);
			}
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive || Main.pipeSceneTimer > 0) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				for(Tile t : Utils.getTilesCloseTo((int)x + hitbox.width/2, (int)y + hitbox.height/2, 4)) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			// The same fade as type 51 on ai[19], beyond 1200 px. When the fade completes
			// mid-fight, the boss drops to state 2 or 15, depending on hack 10, and clears its
			// orbs.
			if((canSee && !(Utils.distanceToPlayer(this) > 1200)) || ai[18] != 1) {
				if(ai[18] == 1) {
					ai[19]--;
					if(ai[19] < 0) {
						ai[19] = 0;
					}
					if(SoundManager.beetleboss != null) {
						SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[19]) / 300.0));
					}
				}
			}else {
				ai[19]++;
				if(SoundManager.beetleboss != null) {
					SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[19]) / 300.0));
				}
				if(ai[19] == 300) {
					Main.bossControllingMusic = false;
					if(Main.currentMusic == 7) {
						SoundManager.stopAllMusic(false);
					}
					Main.musicVolume = 0;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
					if(ai[1] != 15 && !(ai[1] <= 2)) {
						currentFrame = 10;
						if(Player.reserveHack != 10 && Player.cap_currentHack != 10) {
							ai[1] = 2;
							ai[2] = 0;
							ai[9] = 0;
						}else {
							ai[1] = 15;
							ai[2] = 0;
							ai[7] = 0;
						}
						removeAllZeusOrb();
						ai[10] = 0;
						ai[11] = 0;
					}
				}
				if(ai[19] > 300) {
					ai[19] = 300;
				}
			}
			if(ai[18] == 1 && ai[19] < 300 && Utils.distanceToPlayer(this) < Main.windowWidth/2 && Utils.onScreen((int)Player.hitbox.getCenterX(), (int)Player.hitbox.getCenterY(), -100)) {
				Main.talkCameraHLSX = (int)(Math.floor(Player.x) - (int)(Math.floor(Player.x) - Math.floor(x)) / 3);
				Main.talkCameraHLSY = (int)(Math.floor(Player.y) - (int)(Math.floor(Player.y) - Math.floor(y)) / 3);
				Main.talkCameraHLMode = 1;
			}else {
				Main.talkCameraHLMode = 0;
				if(Main.talkCameraHLSX != -1) {
					Main.talkCameraHLSX = -1;
				}
				if(Main.talkCameraHLSY != -1) {
					Main.talkCameraHLSY = -1;
				}
			}
			if(ai[1] == 0) {
				// State 0 chews until the player first comes into view, then starts the intro
				// (state 1) and marks the fight as started.
				if(canSee && ai[0] == 0) {
					ai[1] = 1;
					ai[2] = 0;
					Main.bossControllingMusic = true;
					ai[18] = 1;
				}
				ai[2]++;
				if(ai[2] > 5) {
					ai[2] = 0;
					currentFrame++;
					if(currentFrame == 1) {
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.zp_wire_bite_2 : SoundManager.zp_wire_bite_1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					if(currentFrame > 1) {
						currentFrame = 0;
					}
				}
			}else if(ai[1] == 1) {
				// State 1 is the intro: world music fades by 2 per tick, it transforms at 120, and
				// at 180 it leaps at -8 with gravity enabled (ai[3] 1) and starts the boss track.
				// On landing it goes to state 4 if the player has hack 10 reserved or active,
				// otherwise to state 2.
				int getupTime = 120;
				ai[2]++;
				if(Main.currentMusic == 0) {
					if(Main.musicVolume > 0) {
						Main.musicVolume -= 2;
					}
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
				}
				if(ai[2] < getupTime) {
					currentFrame = 2;
					if(ai[2] == 420 && !finalBoss) {
						CapManText.addText(Main.language ? "Is it going to move??" : "\u3044\u3069\u3046\u3067\u304d\u308b\uff1f\uff1f", 120, SoundManager.cap_chariness[3]);
					}
				}else if(ai[2] == getupTime) {
					currentFrame = 3;
					SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
				}else if(ai[2] == getupTime + 60) {
					ai[3] = 1;
					yv = -8;
					SoundManager.playSound(SoundManager.zp_v_stomped, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.gq_dashjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					dir = false;
					if(Main.currentMusic != 7) {
						SoundManager.stopAllMusic(false);
						Main.musicVolume = 100;
						Main.currentMusic = 7;
						SoundManager.playCurrentMusic(Main.currentMusic);
						ai[19] = 0;
					}
				}else if(ai[2] > getupTime + 60) {
					if(onGround) {
						if(Player.reserveHack != 10 && Player.cap_currentHack != 10) {
							currentFrame = 10;
							ai[1] = 2;
							ai[2] = 0;
							ai[9] = 0;
						}else {
							ai[1] = 4;
							ai[2] = 0;
							ai[7] = 0;
						}
						removeAllZeusOrb();
					}else if(yv < 0) {
						currentFrame = 4;
					}else {
						currentFrame = 5;
					}
				}
			}else if(ai[1] == 2) {
				ai[2]++;
				// State 2 takes an orb. If ai[9] is set and the player holds hack 10, the hack is
				// removed and ai[13] schedules a hint. At 30 the orb is ready, and at 90 it picks:
				// an air throw at low health, a reset when unseen, a throw if the player lacks
				// hack 10, or hops.
				if(ai[9] == 1 && Player.cap_currentHack == 10) {
					ai[13] = 30;
					Player.removeHack();
				}
				if(ai[2] < 30 && ai[2] > 10) {
					currentFrame = 17;
				}else if(ai[2] == 30) {
					ai[5] = 1;
					SoundManager.playSound(SoundManager.zp_get_orb, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.zp_v_toss_ready, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[2] > 30) {
					currentFrame = 6;
					if(ai[2] == 90) {
						if(useAirThrows) {
							ai[1] = 13;
							ai[2] = 0;
						}else if(!canSee) {
							ai[1] = 15;
							ai[2] = 0;
						}else if(Player.reserveHack != 10 && Player.cap_currentHack != 10) {
							ai[1] = 3;
							ai[2] = 0;
						}else {
							ai[1] = 4;
							ai[2] = 0;
							ai[7] = 0;
						}
					}
				}
			}else if(ai[1] == 3) {
				// State 3 faces the player and throws a type 57 orb at tick 91 at 5 px per tick (6
				// for the stronger variant), then hops from tick 120.
				ai[2]++;
				currentFrame = 7;
				dir = Player.hitbox.getCenterX() >= hitbox.getCenterX();
				if(ai[2] > 90) {
					if(ai[2] == 91) {
						Entity e = new Entity(57, hitbox.x + 12, hitbox.y - 34);
						int v = finalBoss ? 6 : 5;
						e.xv = dir ? v : -v;
						e.yv = -3;
						Main.entities.add(e);
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.zp_toss_1 : SoundManager.zp_toss_2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					}
					if(ai[2] == 120) {
						ai[1] = 4;
						ai[2] = 0;
						ai[7] = 0;
					}
					currentFrame = 9;
				}else if(ai[2] > 30) {
					currentFrame = 8;
				}
			}else if(ai[1] == 4) {
				// State 4 hops, counting landings in ai[7]. The first is in place at -4 and later
				// ones go toward the player at -5 with 1 px per tick (2 stronger), plus 1 at 1
				// health. After 10 (6 stronger), it goes back to state 2 if an orb was removed, or
				// jumps into the turret state 6.
				if(onGround) {
					currentFrame = 10;
					if(ai[7] > (finalBoss ? 6 : 10)) {
						xv = 0;
						if(removeAllZeusOrb()) {
							ai[1] = 2;
							ai[2] = 0;
							ai[9] = 0;
							yv = 0;
						}else {
							yv = -6;
							ai[1] = 6;
							ai[2] = 0;
							ai[8] = 0;
						}
					}else if(ai[7] == 0) {
						yv = -4;
					}else {
						yv = -5;
						dir = Player.hitbox.getCenterX() >= hitbox.getCenterX();
						int v = finalBoss ? 2 : 1;
						if(health == 2) {
							v = (int)(v + 0.5);
						}
						if(health <= 1) {
							v++;
						}
						xv = dir ? v : -v;
					}
					ai[7]++;
				}else if(yv < 0) {
					currentFrame = 4;
				}else {
					currentFrame = 5;
				}
			}else if(ai[1] == 6) {
				// State 6 is the turret. It transforms at 29, charges from 30 and fires three type
				// 58 shots at 210 (yv -2, -1, 0, xv 2), then loops to 29 at 240. After 2 volleys
				// (3 stronger) it goes to hops or to state 2 with ai[9] set.
				ai[2]++;
				if(ai[2] < 29) {
					if(yv < 0) {
						currentFrame = 4;
					}else {
						currentFrame = 5;
					}
				}else if(ai[2] == 29) {
					dir = Player.hitbox.getCenterX() >= hitbox.getCenterX();
					currentFrame = 12;
					SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
				}else if(ai[2] == 30) {
					SoundManager.playSound(SoundManager.zp_turret_charge, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				}else if(ai[2] > 30 && ai[2] < 210) {
					currentFrame = ai[2] % 10 > 5 ? 12 : 13;
				}else if(ai[2] == 210) {
					currentFrame = 14;
					SoundManager.stop(SoundManager.zp_turret_charge);
					SoundManager.playSound(SoundManager.zp_turret_fire, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Entity e = new Entity(58, (int)x + 1 + (dir ? 30 : 0), (int)y + 20);
					e.yv = -2;
					e.xv = dir ? 2 : -2;
					Main.entities.add(e);
					Entity e2 = new Entity(58, (int)x + 1 + (dir ? 30 : 0), (int)y + 20);
					e2.yv = -1;
					e2.xv = dir ? 2 : -2;
					Main.entities.add(e2);
					Entity e3 = new Entity(58, (int)x + 1 + (dir ? 30 : 0), (int)y + 20);
					e3.yv = 0;
					e3.xv = dir ? 2 : -2;
					Main.entities.add(e3);
					Main.effects.add(new Effect(5, (int)x + 1 + (dir ? 30 : 0), (int)y + 20, 2, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)x + 1 + (dir ? 30 : 0), (int)y + 20, 2, -0.5, 0.9, 0.9, 14));
				}else if(ai[2] > 215) {
					currentFrame = 15;
					if(ai[2] == 240) {
						ai[2] = 29;
						ai[8]++;
						if(ai[8] > (finalBoss ? 2 : 1)) {
							if(Player.reserveHack == 10 && Player.cap_currentHack != 10) {
								ai[1] = 4;
								ai[2] = 0;
								ai[7] = 0;
							}else {
								removeAllZeusOrb();
								ai[1] = 2;
								ai[2] = 0;
								ai[9] = 1;
							}
							SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
							Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
						}
					}
				}
			}else if(ai[1] == 13) {
				// State 13 is the air throw used at 1 health. It jumps at -3, slows its rise from
				// tick 30, throws a "pow" orb downward at yv 7 at tick 91 (xv 4, or 5 stronger),
				// then hops.
				if(ai[2] == 0) {
					yv = -3;
					ai[3] = 0;
					SoundManager.playSound(SoundManager.gq_dashjump, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				}
				ai[2]++;
				currentFrame = 18;
				dir = Player.hitbox.getCenterX() >= hitbox.getCenterX();
				if(ai[2] > 90) {
					if(ai[2] == 91) {
						Entity e = new Entity(57, "pow", hitbox.x + 12, hitbox.y - 34);
						int v = 5;
						e.xv = (dir ? v : -v) * (finalBoss ? 1.0 : 0.8);
						e.yv = 7;
						Main.entities.add(e);
						ai[3] = 1;
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.zp_hard_throw_1 : SoundManager.zp_hard_throw_2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					}
					if(ai[2] == 120) {
						ai[1] = 4;
						ai[2] = 0;
						ai[7] = 0;
					}
					currentFrame = 20;
				}else if(ai[2] > 30) {
					currentFrame = 19;
					yv *= 0.9;
				}
			}else if(ai[1] == 7) {
				// State 7 is the 300-tick stun with a random draw jitter in ai[10] and ai[11],
				// after which it recovers through state 9.
				currentFrame = 16;
				ai[10] = Utils.randomNum(-2, 2);
				ai[11] = Utils.randomNum(-2, 2);
				ai[2]++;
				if(ai[2] > 300) {
					ai[1] = 9;
					ai[2] = 0;
				}
			}else if(ai[1] == 8) {
				// State 8 is the 160-tick hurt squash, mirroring type 51's. It goes to state 9
				// afterwards.
				if(ai[2] > 0) {
					ai[11] = 0;
					if(ai[2] > 120) {
						ai[11] = -30;
						ai[10] = (1.0F - Utils.bounceLerp((float)((ai[2] - 120.0) / 40.0))) * 7.0F;
						currentFrame = 16;
					}else if(ai[2] > 90) {
						ai[11] = -30;
					}else if(ai[2] > 60) {
						ai[11] = Utils.bounceLerp((float)((ai[2] - 60.0) / 30.0)) * 2.0F;
						ai[10] = Utils.bounceLerp((float)((ai[2] - 60.0) / 30.0)) * 2.0F;
					}
					if(ai[2] == 10) {
						yv = -1;
						currentFrame = 22;
						ai[11] = 0;
						ai[10] = 0;
						if(canSee) {
							dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
						}
					}
					ai[2]--;
				}else {
					ai[1] = 9;
					ai[2] = 0;
				}
			}else if(ai[1] == 9) {
				// State 9 blinks for 60 ticks and at 90 resumes with hops or an orb run, depending
				// on the player's hack 10.
				ai[2]++;
				if(ai[2] < 60) {
					currentFrame = ai[2] % 14 < 7 ? 21 : 22;
				}else if(ai[2] == 90) {
					if(Player.reserveHack == 10 && Player.cap_currentHack != 10) {
						ai[1] = 4;
						ai[2] = 0;
						ai[7] = 0;
					}else {
						ai[1] = 2;
						ai[2] = 0;
						ai[9] = 1;
						removeAllZeusOrb();
					}
				}
			}else if(ai[1] == 14) {
				// State 14 is defeat. It stays flattened until ai[2] reaches 1, then removes
				// itself with a burst of 12 puffs, restores world music and the camera, and spawns
				// star coin 4.
				if(ai[2] > 0) {
					if(ai[2] > 120) {
						ai[11] = -30;
						ai[10] = (1.0F - Utils.bounceLerp((float)((ai[2] - 120.0) / 40.0))) * 7.0F;
						currentFrame = 16;
					}else if(ai[2] > 90) {
						ai[11] = -30;
					}
					if(ai[2] == 1) {
						toBeKilled = true;
						for(int i = 0; i < 12; i++) {
							double angle = 30 * i;
							Main.effects.add(new Effect(5, (int)(hitbox.getCenterX() - 8 + Math.cos(Math.toRadians(angle)) * 5), (int)(hitbox.getCenterY() - 8 + Math.sin(Math.toRadians(angle)) * 5), Math.cos(Math.toRadians(angle)) * 2, Math.sin(Math.toRadians(angle)) * 2, 0.9, 0.9, 14));
						}
						Main.bossControllingMusic = false;
						if(Main.currentMusic == 7) {
							SoundManager.stopAllMusic(false);
						}
						Main.musicVolume = 0;
						Main.currentMusic = Main.worldMusic;
						SoundManager.playCurrentMusic(Main.currentMusic);
						SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
						Main.talkCameraHLMode = 0;
						if(Main.talkCameraHLSX != -1) {
							Main.talkCameraHLSX = -1;
						}
						if(Main.talkCameraHLSY != -1) {
							Main.talkCameraHLSY = -1;
						}
						SoundManager.playSound(SoundManager.bossdissapear, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
						Utils.spawnStarCoin(4, (int)(x + hitbox.width/2 + hitboxoffsetx - 16), (int)(y + hitboxoffsety), -4.0, true);
					}
					ai[2]--;
				}
			}else if(ai[1] == 15) {
				// State 15 walks the boss back to spawn. It stops the charge and clears orbs,
				// poses, and at 120 teleports to ai[14] and ai[15] with transform puffs on both
				// ends, back in state 0.
				ai[2]++;
				if(ai[2] == 1) {
					SoundManager.stop(SoundManager.zp_turret_charge);
					removeAllZeusOrb();
				}
				if(ai[2] < 50) {
					if(Player.reserveHack != 10 && Player.cap_currentHack != 10) {
						currentFrame = 7;
					}else {
						currentFrame = 10;
					}
				}else if(ai[2] > 60 && ai[2] < 120) {
					currentFrame = 17;
					if(ai[2] == 61) {
						SoundManager.playSound(SoundManager.zp_v_toss_ready, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					}
				}else if(ai[2] == 120) {
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
					x = ai[14];
					y = ai[15];
					currentFrame = 0;
					updateHitbox();
					ai[2] = 0;
					ai[1] = 0;
					xv = 0;
					yv = 0;
					ai[3] = 0;
					dir = true;
					Main.talkCameraHLMode = 0;
					if(Main.talkCameraHLSX != -1) {
						Main.talkCameraHLSX = -1;
					}
					if(Main.talkCameraHLSY != -1) {
						Main.talkCameraHLSY = -1;
					}
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, -1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), -1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(5, (int)hitbox.getCenterX()-8, (int)hitbox.getCenterY(), 1, 1, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, -1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 1.5, 0, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, 0, 1.5, 0.9, 0.9, 14));
					Main.effects.add(new Effect(10, (int)hitbox.getCenterX()-4, (int)hitbox.getCenterY()+4, -1.5, 0, 0.9, 0.9, 14));
					SoundManager.playSound(SoundManager.zp_transform, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				}
			}
			// ai[6] is last tick's airborne flag. Landing plays a step, with extra shake when
			// coming down in the turret state; take-off leaves a dust trail along the velocity.
			if((onGround ? 0 : 1) != ai[6]) {
				if(onGround) {
					if(ai[1] == 6 && ai[2] != 0) {
						Main.screenShake = 5;
						Main.screenShakeY = 30;
						Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8 + 16, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
						Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8 - 16, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
						SoundManager.playSound(SoundManager.powblockbg, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					}
					SoundManager.playSound(SoundManager.gq_step[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
				}else {
					Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x + hitbox.width/2 - 8, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "6", (int)x + hitbox.width/2 - 8 + (int)(xv * 2), (int)y + hitbox.height - (8 + (int)(-yv * 2)), 0, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "4", (int)x + hitbox.width/2 - 8 + (int)(xv * 4), (int)y + hitbox.height - (8 + (int)(-yv * 4)), 0, 0, 1, 0, 60));
				}
			}
			ai[6] = onGround ? 0 : 1;
			cap_tangible = tangiblebycap;
			if(hitbox.intersects(Player.hitbox)) {
				// A stomp in state 7 costs one health, scatters 10 coins, and either starts the
				// hurt animation with dialogue 27 after 60 ticks or, at 0, starts defeat with
				// music stopped.
				if(Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0 && damagebyjump) {
					Player.cancelMoves(true);
					Player.yv = -6;
					Player.stompInvincibility = 5;
					health--;
					if(health > 0) {
						ai[1] = 8;
						ai[2] = 160;
						ai[17] = 60;
						for(int i = 0; i < 10; i++) {
							Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 2, (int)y + hitbox.height - 8, (i - 4) / 3.0, 0, 1, 0, 60));
							if(i != 0 && i != 9) {
								Main.effects.add(new Effect(5, "8", (int)x + hitboxoffsetx + i * 2, (int)y + hitbox.height - 8, (i - 4) / 5.0, -0.4, 1, 0.9, 60));
							}
						}
					}else {
						ai[1] = 14;
						ai[2] = 160;
						removeAllZeusOrb();
						SoundManager.playSound(SoundManager.zp_v_ko, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						SoundManager.stopAllMusic(false);
						Main.musicVolume = 0;
					}
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 8, -1, -1, 1, 0.9, 30));
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 8, 1, -1, 1, 0.9, 30));
					Main.effects.add(new Effect(10, (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 8, 0, -2, 1, 0.9, 30));
					for(int i = 0; i < 10; i++) {
						Main.entities.add(new Entity(5, String.valueOf(i), (int)x + hitboxoffsetx + hitbox.width/2 - 8, (int)y + hitbox.height - 16));
					}
					SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bossstompchord2 : SoundManager.bossstompchord1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.bossstompcymbal, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.zp_v_stomped, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Player.crouching = false;
					Player.fallDistance = 0;
				}else if(damageoncontact) {
					Player.deathCause = 0;
					Player.damagePlayer(1, true);
				}
			}
			// ai[13], set when hack 10 is taken away, plays the explanation dialogue once if cap
			// text 2 has not been seen.
			if(ai[13] > 0) {
				ai[13]--;
				if(ai[13] == 0 && !Player.collectedCapManText[2]) {
					Utils.startDialogue(39, -1, -1, "cappy");
				}
			}
			if(ai[17] > 0) {
				ai[17]--;
				if(ai[17] == 0) {
					Utils.startDialogue(27, 0, 0, null);
				}
			}
			if(ai[4] != currentFrame && (currentFrame == 0 || currentFrame == 2)) {
				if(ai[1] == 1) {
					SoundManager.playSound(ai[2] == 1 ? SoundManager.gq_dash2 : SoundManager.gq_dash1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				}
				SoundManager.playSound(SoundManager.gq_step[Main.rand.nextInt(3) + 1], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
			}
			ai[4] = currentFrame;
		}
		
		if(type == 57) {
			// Fires a type 58 shot upward at -3 every 61 ticks and hurts on contact.
			ai[0]++;
			if(ai[0] > 60) {
				ai[0] = 0;
				SoundManager.playSound(SoundManager.zp_orb_fire, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
				Entity e = new Entity(58, (int)x+1, (int)y);
				e.yv = -3;
				Main.entities.add(e);
			}
			if(Player.hitbox.intersects(hitbox)) {
				Player.deathCause = 0;
				Player.damagePlayer(1, true);
			}
			// keep a short trail of previous positions
			if(ai[1] == 1) {
				ai[6] = ai[4];
				ai[7] = ai[5];
				
				ai[4] = ai[2];
				ai[5] = ai[3];
				
				ai[2] = x;
				ai[3] = y;
			}
			angle += xv*2;
			if(angle > 360) angle = 0;
		}
		
		if(type == 58) {
			// Spins and vanishes on any floor or wall contact.
			angle -= 12;
			if(onGround || hitwall) {
				toBeKilled = true;
			}
			if(Player.hitbox.intersects(hitbox)) {
				Player.deathCause = 0;
				Player.damagePlayer(1, true);
			}
		}
		
		if(type == 59) {
			// Before Main.introCutscene reaches 660 it falls at half gravity. On 660 it breaks
			// free, destroying type 135 tiles within range 4 below it. After that it chews with
			// two frames every 6 ticks.
			int breakTime = 660;
			if(Main.introCutscene == breakTime) {
				yv = -1;
				xv = 2;
				currentFrame = 2;
				for(Tile t : Utils.getTilesCloseTo((int)(x + hitbox.width/2), (int)(y + hitbox.height), 4)) {
					if(t != null && t.type == 135) {
						t.destroy();
					}
				}
			}else if(Main.introCutscene < breakTime) {
				yv += Main.gravity/2;
			}else {
				ai[0]++;
				if(ai[0] > 5) {
					ai[0] = 0;
					currentFrame++;
					if(currentFrame == 1) {
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.zp_wire_bite_2 : SoundManager.zp_wire_bite_1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					if(currentFrame > 1) {
						currentFrame = 0;
					}
				}
			}
		}
		
		if(type == 60) {
			// Smashes on its first landing (ai[1] latches), which stops all music, and spins 24
			// degrees per tick until then.
			currentFrame = onGround ? 1 : 0;
			if(ai[0] != (onGround ? 1 : 0) && ai[1] == 0 && onGround) {
				SoundManager.playSound(SoundManager.speakersmash, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				SoundManager.stopAllMusic(false);
				ai[1] = 1;
			}
			if(!onGround && ai[1] != 1) {
				angle += 24;
			}else {
				angle = 0;
			}
			ai[0] = onGround ? 1 : 0;
		}
		
		if(type == 62) {
			ai[0]++;
			if(ai[0] == 2) {
				SoundManager.playSound(SoundManager.revealchest);
			}
			// Opened by touch once. The first opening always gives a battery and schedules the
			// moon dialogue in 60 ticks. Later openings give a balloon one time in six if not
			// owned, then a battery one time in three while below 4, else a coin payout.
			if(ai[1] == 0 && Player.hitbox.intersects(hitbox)) {
				ai[1] = 1;
				SoundManager.playSound(SoundManager.emerge, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				currentFrame = 1;
				if(Player.moonBattery == 0) {
					Player.moonBattery++;
					Main.effects.add(new Effect(75, "m", (int)x, (int)y, 0, -5, 0, 0.9, 240));
					ai[3] = 60;
				}else if(Main.rand.nextInt(6) == 0 && !Player.vaultBalloon) {
					Player.vaultBalloon = true;
					Main.effects.add(new Effect(75, "v", (int)x, (int)y, 0, -5, 0, 0.9, 240));
				}else if(Main.rand.nextInt(3) == 0 && Player.moonBattery < 4) {
					Player.moonBattery++;
					Main.effects.add(new Effect(75, "m", (int)x, (int)y, 0, -5, 0, 0.9, 240));
				}else {
					ai[2] = 220;
					Main.effects.add(new Effect(75, "c", (int)x, (int)y, 0, -5, 0, 0.9, 240));
				}
			}
			// Payout pays 5 coins on every 5th tick below 100. From ai[2] = 220 that is 95 down to
			// 0, 20 ticks, so 100 coins.
			if(ai[2] > 0) {
				ai[2]--;
				if(ai[2] % 5 == 0 && ai[2] < 100) {
					SoundManager.playSound(SoundManager.coin);
					if(Main.cheatCoinDeath) {
						Player.deathCause = 6;
						Player.damagePlayer(9, false);
						ai[2] = 0;
					}else {
						Player.coins += 5;
					}
				}
			}
			if(ai[3] > 0) {
				ai[3]--;
				if(ai[3] == 0 && !Player.collectedCapManText[9]) {
					Utils.startDialogue(57, -1, -1, "moon");
					Player.collectedCapManText[9] = true;
				}
			}
		}
		
		if(type == 63) {
			// ai[2] paces the walk cycle from -41 to 40. ai[10] and ai[11] delay two hint
			// dialogues.
			ai[2]++;
			if(ai[2] > 40) {
				ai[2] = -41;
			}
			if(ai[10] > 0) {
				ai[10]--;
				if(ai[10] == 0 && !Player.collectedCapManText[18]) {
					Utils.startDialogue(70, 0, 0, "cappy");
				}
			}
			if(ai[11] > 0) {
				ai[11]--;
				if(ai[11] == 0 && !Player.collectedCapManText[17]) {
					Utils.startDialogue(69, 0, 0, "cappy");
				}
			}
			// After 3600 ticks of fighting at full health with at most 3 counters (ai[19]), a hint
			// dialogue plays and both counts restart.
			if(ai[18] > 3600 && health == 4 && ai[19] <= 3 && ai[8] == 1) {
				Utils.startDialogue(67, 0, 0, "cappy");
				ai[18] = 0;
				ai[19] = 0;
			}else if(ai[8] > 0) {
				ai[18]++;
			}
			if(Main.rand.nextDouble() < 0.01) {
				Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
				Main.effects.add(bip);
			}
			// Finds the nearest lava tile (type 35) on screen within 96 px. lavaFrontOrBack is
			// true when it lies to the left, and the drift xv of 0.2 × sign moves away from it.
			double distToNearestLava = 999;
			boolean lavaFrontOrBack = true;
			for(Tile t : Utils.getTilesOnScreenEfficient()) {
				if(t != null && t.type == 35) {
					double dist = Utils.distanceToTile((int)x + 16, (int)y + 16, t);
					if(distToNearestLava > dist && dist < 96) {
						distToNearestLava = dist;
						lavaFrontOrBack = t.bx < x;
					}
				}
			}
			if(ai[17] > 0) {
				ai[17]--;
				if(ai[17] == 0) {
					Utils.startDialogue(27, 0, 0, null);
				}
			}
			ai[7] = canSee ? 1 : 0;
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			// Sight covers twice the larger window side and is cut off beyond 700 px.
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(Main.windowWidth, Main.windowHeight) * 2);
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				for(Tile t : Utils.getTilesCloseTo((int)x + hitbox.width/2, (int)y + hitbox.height/2, 4)) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
				if(Utils.distanceToPlayer(this) > 700) {
					canSee = false;
				}
			}else {
				canSee = false;
			}
			// The fight starts, or the alert replays, when the player comes into view, or when
			// seen on screen before the fight. It sets ai[8], restarts the attack timer and plays
			// boss music.
			boolean triggerBoss = false;
			if((ai[7] != (canSee ? 1 : 0) && canSee) || (canSee && ai[8] == 0)) {
				if(ai[8] == 0) {
					if(Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY())) {
						triggerBoss = true;
					}
				}else {
					triggerBoss = true;
				}
			}
			if(triggerBoss) {
				yv = -2;
				ai[10] = 60;
				SoundManager.playSound(SoundManager.kp_v_recover_1, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
				ai[8] = 1;
				ai[0] = 0;
				ai[1] = 0;
				if(Main.currentMusic != 7) {
					SoundManager.stopAllMusic(false);
					Main.bossControllingMusic = true;
					Main.currentMusic = 7;
					SoundManager.playCurrentMusic(Main.currentMusic);
				}
			}
			// The music fade on ai[9] matches type 51's. At a full fade it also clears the talk
			// camera.
			if((canSee && !(Utils.distanceToPlayer(this) > 800)) || ai[8] != 1) {
				if(ai[8] == 1) {
					ai[9]--;
					if(ai[9] < 0) {
						ai[9] = 0;
					}
					if(SoundManager.beetleboss != null) {
						SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[9]) / 300.0));
					}
				}
			}else {
				ai[9]++;
				if(SoundManager.beetleboss != null) {
					SoundManager.beetleboss.setVolume(Main.musicVolume / 100.0 * ((300.0 - ai[9]) / 300.0));
				}
				if(ai[9] == 300) {
					Main.bossControllingMusic = false;
					if(Main.currentMusic == 7) {
						SoundManager.stopAllMusic(false);
					}
					Main.musicVolume = 0;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
					Main.talkCameraHLMode = 0;
					if(Main.talkCameraHLSX != -1) {
						Main.talkCameraHLSX = -1;
					}
					if(Main.talkCameraHLSY != -1) {
						Main.talkCameraHLSY = -1;
					}
				}
				if(ai[9] > 300) {
					ai[9] = 300;
				}
			}
			if(ai[8] != 0 && ai[9] < 300 && Utils.distanceToPlayer(this) < Main.windowWidth/2 && Utils.onScreen((int)Player.hitbox.getCenterX(), (int)Player.hitbox.getCenterY(), -100)) {
				Main.talkCameraHLSX = (int)(Math.floor(Player.x) - (int)(Math.floor(Player.x) - Math.floor(x)) / 3);
				Main.talkCameraHLSY = (int)(Math.floor(Player.y) - (int)(Math.floor(Player.y) - Math.floor(y)) / 3);
				Main.talkCameraHLMode = 1;
			}else {
				Main.talkCameraHLMode = 0;
				if(Main.talkCameraHLSX != -1) {
					Main.talkCameraHLSX = -1;
				}
				if(Main.talkCameraHLSY != -1) {
					Main.talkCameraHLSY = -1;
				}
			}
			if(canSee) {
				dir = Player.hitbox.getCenterX() > hitbox.getCenterX();
			}
			// The walk frame flips when |ai[2]| passes 20. Attack, airborne and lava poses
			// override it, and a footstep plays at the flip.
			currentFrame = Math.abs(ai[2]) > 20 ? 0 : 1;
			if(ai[1] == 2 && ai[0] % 60 < 25 && ai[0] % 60 > 10) {
				currentFrame = 2;
			}
			if(ai[1] == 6) {
				currentFrame = 7;
			}
			if(!onGround) {
				currentFrame = 6;
			}
			if(ai[1] == 5 && ai[0] > 1) {
				currentFrame = ai[0] % 10 > 5 ? 4 : 5;
			}
			if(Math.abs(ai[2]) == 20 && currentFrame == 1) {
				SoundManager.playSound(SoundManager.gq_step[Main.rand.nextInt(SoundManager.gq_step.length)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			// During hammer states 1 and 3, a type 64 hammer is thrown every 20 ticks when the
			// timer passes 10 mod 20.
			if((ai[1] == 1 || ai[1] == 3) && ai[0] % 20 == 10 && ai[0] > 0) {
				Entity hammert = new Entity(64, (int)x + hitbox.width/2 - 4, (int)y - 16);
				hammert.xv = 2 * (dir ? 1 : -1);
				hammert.yv = -5;
				Main.entities.add(hammert);
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.bros_tossobj1 : SoundManager.bros_tossobj2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			if(ai[1] == 2 && ai[0] % 60 == 50 && ai[0] > 0) {
				SoundManager.playSound(SoundManager.kp_v_fireball[Main.rand.nextInt(3)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			// In state 2, a type 65 flame is launched forward at 3 px per tick whenever the timer
			// passes 20 mod 60, with its voice at 50.
			if(ai[1] == 2 && ai[0] % 60 == 20 && ai[0] > 0) {
				Entity fireball = new Entity(65, String.valueOf(!dir), (int)x + hitbox.width/2 + (dir ? 0 : -24), (int)y + 12);
				fireball.xv = 3 * (dir ? 1 : -1);
				Main.entities.add(fireball);
				SoundManager.playSound(SoundManager.kp_fireball, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}
			// State 5 is the lava hit set by inGround with ai[0] 180. On that tick it pops up at
			// -5 and loses a health. It flickers from 120 and is hidden with no contact until 60,
			// then reappears away from lava and resumes. At 0 health it instead bursts at tick 1
			// and drops star coin 12.
			if(ai[1] == 5 && ai[0] > 0) {
				if(ai[0] == 180) {
					yv = -5;
					xv = Math.signum(xv) * 0.2;
					SoundManager.stopAllKoopaVoice();
					SoundManager.playSound(SoundManager.lavaburn, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					if(health <= 1) {
						SoundManager.playSound(SoundManager.kp_v_ko, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
						SoundManager.stop(SoundManager.beetleboss);
					}else {
						ai[17] = 30;
						ai[11] = 29;
						SoundManager.playSound(SoundManager.kp_v_damage[Main.rand.nextInt(3)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}
					health--;
					for(int i = 0; i < 10; i++) {
						Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
						Main.effects.add(bip);
					}
				}
				if(ai[0] > 120 || health <= 0) {
					Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
					Main.effects.add(bip);
					if(Main.rand.nextInt(4) == 0) {
						Main.effects.add(new Effect(30, hitbox.x + hitbox.width/2 + Utils.randomNum(-15, 15) - 8, hitbox.y + hitbox.height/2 + Utils.randomNum(-15, 15) - 8, 0, -1, 0, 0, 34));
					}
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(31, hitbox.x + hitbox.width/2 + Utils.randomNum(-15, 15) - 8, hitbox.y + hitbox.height/2 + Utils.randomNum(-15, 15) - 8, 0, -1, 0, 0, 40));
					}
				}
				if(ai[0] == 120) {
					if(health != 0) {
						drawEntity = false;
					}
					cap_tangible = false;
				}
				if(ai[0] == 60) {
					if(health > 0) {
						drawEntity = true;
						cap_tangible = true;
						// move sideways until the respawn spot is not above lava
						boolean goodPos = false;
						// Scans down in 16 px steps from 32 px under its top to the first existing
						// tile. While that tile is lava it steps 32 to 64 px away from the
						// player's side and scans again.
						int checkY = (int)y + 32;
						while(!goodPos) {
							for(checkY = (int)y + 32; Utils.getTile(Utils.cC((int)x + 16, checkY)) == null; checkY += 16) {}
							if(Utils.getTile(Utils.cC((int)x + 16, checkY)).type == 35) {
								if(Player.x < x) {
									x += Utils.randomNum(32, 64);
								}else {
									x -= Utils.randomNum(32, 64);
								}
								checkY = (int)y + 32;
							}else {
								goodPos = true;
							}
						}
						Main.effects.add(new Effect(5, (int)x + 0, (int)y, -0.5, 1.5, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 0, (int)y, -0.5, 3, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 16, (int)y, 0.5, 1.5, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 16, (int)y, 0.5, 3, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 8, (int)y, 0, 2, 0.9, 0.9, 24));
						Main.effects.add(new Effect(5, (int)x + 8, (int)y, 0, 4, 0.9, 0.9, 24));
						xv = 0.2 * (lavaFrontOrBack ? 1 : -1);
						ai[1] = 0;
						ai[0] = 60;
						SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.kp_v_recover_1 : SoundManager.kp_v_recover_2, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					}else {
						xv = 0;
					}
				}
				if(ai[0] == 1) {
					Main.talkCameraHLSX = -1;
					Main.talkCameraHLSY = -1;
					Main.bossControllingMusic = false;
					Main.currentMusic = Main.worldMusic;
					SoundManager.playCurrentMusic(Main.currentMusic);
					SoundManager.updateMusicVolume(Main.musicVolume / 100.0);
					toBeKilled = true;
					for(int i = 0; i < 12; i++) {
						Effect bip = new Effect(76, (int)(x + 8 + Utils.randomNum(-8, 8)), (int)(y + 8 + Utils.randomNum(-8, 8)), Utils.randomNum(-3.0, 3.0), Utils.randomNum(-3.0, 3.0), 0.99, 0.99, 60);
						Main.effects.add(bip);
						double angle = 30 * i;
						Main.effects.add(new Effect(5, (int)(hitbox.getCenterX() - 5 + Math.cos(Math.toRadians(angle)) * 5), (int)(hitbox.getCenterY() - 5 + Math.sin(Math.toRadians(angle)) * 5), Math.cos(Math.toRadians(angle)) * 2, Math.sin(Math.toRadians(angle)) * 2, 0.9, 0.9, 14));
					}
					SoundManager.playSound(SoundManager.bossdissapear, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + hitbox.getHeight()));
					Utils.spawnStarCoin(12, (int)(x + 16), (int)(y + 8), 4.0, true);
				}
				// While in the lava state its vertical speed decays by 4% per tick, since gravity
				// is off.
				if(ai[1] == 5) {
					yv *= 0.96;
				}
			}
			// The next attack is picked once the timer falls to -60, which leaves a 60-tick pause,
			// or to 0 for a grounded counter recoil. Attacks cycle through ai[6] 1 to 4 (hammers
			// 100, fire 180, hammers 60, jump 120), and idle for 180 when the player is unseen.
			if(ai[0] <= (ai[1] == 6 && onGround ? 0 : -60)) {
				// pick the next attack
				ai[6]++;
				if(ai[6] > 4) {
					ai[6] = 1;
				}
				// ai[15] is a stun window. The jump attack sets it to 300, and a landing while it
				// is positive stuns a grounded player within 120 px for 70 ticks.
				if(ai[15] > 0) {
					ai[15]--;
				}
				if(!canSee) {
					ai[6] = 0;
				}
				if(ai[6] == 0) {
					ai[1] = 0;
					ai[0] = 180;
				}
				if(ai[6] == 1) {
					ai[1] = 1;
					ai[0] = 100;
					if(distToNearestLava < 999) {
						xv = 0.2 * (lavaFrontOrBack ? 1 : -1);
					}
				}
				if(ai[6] == 2) {
					ai[1] = 2;
					ai[0] = 180;
				}
				if(ai[6] == 3) {
					ai[1] = 3;
					ai[0] = 60;
					if(distToNearestLava < 999) {
						xv = 0.2 * (lavaFrontOrBack ? 1 : -1);
					}
				}
				if(ai[6] == 4) {
					ai[1] = 4;
					ai[0] = 120;
					ai[15] = 300;
					yv = -8;
					SoundManager.playSound(SoundManager.kp_v_action[Main.rand.nextInt(2)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					if(distToNearestLava < 999) {
						xv = 0.4 * (lavaFrontOrBack ? 1 : -1);
					}
				}
			}else if(ai[1] == 6) {
				if(onGround) {
					ai[0]--;
					if(Math.abs(xv) > 0.1) {
						Main.effects.add(new Effect(5, "6", (int)x + (xv > 0 ? 0 : hitbox.width) - 8, (int)y + hitbox.height - 8, 0, 0, 0, 0, 60));
					}
				}
			}else {
				ai[0]--;
			}
			ai[5] = onGround ? 1 : 0;
			if(ai[4] != ai[5]) {
				if(ai[5] == 1) {
					SoundManager.playSound(SoundManager.powblock, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					SoundManager.playSound(SoundManager.powblockbg, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					double dist = Utils.distanceToPlayer(this);
					Main.screenShake += Math.max(0,  10 * ((1000.0 - dist)/1000.0));
					Main.screenShakeY = 30;
					if(Player.onGround && dist < 120 && !Main.devBuildActive && ai[15] > 0) {
						Player.hardFallTimer = 70;
						Player.cancelMoves(false);
						Player.crouching = false;
						Player.xv = 0;
						Main.effects.add(new Effect(19, "l", (int)Player.x-4-5, (int)Player.y-1, 0, 0, 0, 0, 70));
						Main.effects.add(new Effect(19, (int)Player.x+Player.hitbox.width+4, (int)Player.y-1, 0, 0, 0, 0, 70));
					}
					ai[15] = 0;
					SoundManager.playSound(SoundManager.kp_step[Main.rand.nextInt(3)], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
				}else if(ai[5] == 0) {
					SoundManager.playSound(SoundManager.gq_flipthrow, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, 0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "8", (int)x, (int)y + hitbox.height - 8, -0.2, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "6", (int)x + (int)(xv * 2), (int)y + hitbox.height - (8 + (int)(-yv * 2)), 0, 0, 1, 0, 60));
					Main.effects.add(new Effect(5, "4", (int)x + (int)(xv * 4), (int)y + hitbox.height - (8 + (int)(-yv * 4)), 0, 0, 1, 0, 60));
				}
			}
			ai[4] = onGround ? 1 : 0;
			// Contact hurts only while the boss is tangible, which is off while hidden in the lava
			// phase.
			if(Player.hitbox.intersects(hitbox) && cap_tangible) {
				Player.deathCause = 4;
				Player.damagePlayer(1, true);
			}
		}
		
		if(type == 67) {
			// A stompable NPC that faces the player when seen.
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			if(canSee) {
				dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
			}
			// Counts down a shared give-player timer on Main. At zero it sets hack 11 with the
			// 300-tick special-get scene and autosaves.
			if(Main.givePlayerLuigi > 0) {
				Main.givePlayerLuigi--;
				if(Main.givePlayerLuigi == 0) {
					Player.cap_currentHack = 11;
					Player.specialGetScene = 300;
					Player.repeatJumpType = 0;
					Player.cancelMoves(true);
					Player.crouching = false;
					Main.worldPause = 240;
					Main.specialTitleTimer = 0;
					Player.specialGetObject = 3;
					Player.specialGetHand = Main.rand.nextInt(3);
					Utils.setSpecialGetToLuigi();
					SaveManager.tryAutosave(true, false);
				}
			}
			if(shakeTimer > 0) {
				shakeTimer--;
			}
			dx = Utils.randomNum(-shakeTimer, shakeTimer);
			// Frames choose close (within 60 px and seen) or far, in normal or stomped variants. A
			// stomp bounces the player at -4 and starts a 60-tick shake state.
			if(Math.abs(x - Player.x) < 60 && canSee) {
				currentFrame = ai[3] > 0 ? 3 : 1;
			}else {
				currentFrame = ai[3] > 0 ? 2 : 0;
			}
			if(hitbox.intersects(Player.hitbox) && Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
				Player.cancelMoves(true);
				Player.yv = -4;
				ai[3] = 60;
				shakeTimer = 4;
				Player.stompInvincibility = 5;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.toad[0] : SoundManager.toad[2], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Player.crouching = false;
				Player.fallDistance = 0;
			}
			// While stomped the bubble is empty. Otherwise it shows one of two lines depending on
			// game progress and distance.
			if(ai[3] > 0) {
				ai[3]--;
				passiveMessage = null;
			}else if(Main.gameClear && !Utils.playerHasLuigi()) {
				passiveMessage = Main.language ? "An interesting discovery..." : "\u304a\u3082\u3057\u308d\u3044\u306f\u3063\u3051\u3093\u3060\u306d";
			}else if(Player.collectedCapManText[19] && Utils.distanceToPlayer(this) > 50) {
				passiveMessage = Main.language ? "I hope Twilight Tower has an elevator..." : "\u30c8\u30ef\u30a4\u30e9\u30a4\u30c8\u30bf\u30ef\u30fc\u306b\u30a8\u30ec\u30d9\u30fc\u30bf\u30fc\u304c\u3042\u308b\u304b\u306a";
			}else {
				passiveMessage = null;
			}
		}
		
		if(type == 70) {
			// Same stomp reaction as type 67, with a short cry shown during the 60-tick stomped
			// state.
			Line2D sight = new Line2D.Double((hitbox.getCenterX()), (hitbox.getCenterY()), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			if(canSee) {
				dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
			}
			if(shakeTimer > 0) {
				shakeTimer--;
			}
			dx = Utils.randomNum(-shakeTimer, shakeTimer);
			if(hitbox.intersects(Player.hitbox) && Player.yv > 0 && !Player.onGround && Player.bonkTimer == 0) {
				Player.cancelMoves(true);
				Player.yv = -4;
				ai[3] = 60;
				shakeTimer = 4;
				Player.stompInvincibility = 5;
				SoundManager.playSound(Main.rand.nextBoolean() ? SoundManager.toad[0] : SoundManager.toad[2], (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
				Player.crouching = false;
				Player.fallDistance = 0;
			}
			if(ai[3] > 0) {
				ai[3]--;
				passiveMessage = Main.language ? "Oof!" : "\u308f\u3063";
			}else {
				passiveMessage = null;
			}
		}
		
		if(type == 68) {
			// The sight line starts 8 px left of center. ai[1] and ai[2] keep the last seen player
			// center so it can chase after losing sight.
			Line2D sight = new Line2D.Double(hitbox.getCenterX() - 8, hitbox.getCenterY(), Player.hitbox.x + (Player.hitbox.width/2), Player.hitbox.y + (Player.hitbox.height/2));
			canSee = Utils.onScreen((int)(hitbox.getCenterX()), (int)(hitbox.getCenterY()), Math.max(hitbox.width, hitbox.height));
			boolean noCheckCanSee = !canSee;
			if(Main.deathSceneTimer > 0 || Main.devBuildActive) noCheckCanSee = true;
			if(noCheckCanSee == false) {
				for(Tile t : Utils.getTilesOnScreenEfficient()) {
					if(t != null && sight.intersects(t.rect) && t.rectActive && !t.platform) {
						canSee = false;
					}
				}
			}else {
				canSee = false;
			}
			// remember the last seen player position
			if(canSee) {
				ai[1] = Player.hitbox.getCenterX();
				ai[2] = Player.hitbox.getCenterY();
			}
			boolean tooClose = Player.hitbox.intersects(hitbox);
			boolean onTheLeft = ai[1] + 8 < x + 8;
			boolean above = ai[2] + Player.hitbox.height < y;
			// ai[3] is last tick's sight and ai[4] counts jumps since the player was last sighted.
			// After 8 jumps it stops chasing and shows frame 5.
			if(ai[3] != (canSee ? 1 : 0) && canSee) {
				ai[4] = 0;
			}
			ai[3] = canSee ? 1 : 0;
			// It chases while it sees the player without touching them, or heads to the remembered
			// spot until within 10 px. It steps 1 px per tick on the ground, damped by 0.9, and
			// jumps at -6 when the target is above within 30 px or it hits a wall.
			if(((canSee && !tooClose) || (!canSee && Utils.distanceToEntity((int)ai[1], (int)ai[2], this) > 10)) && !(ai[4] > 8)) {
				if(onGround) {
					xv = onTheLeft ? -1 : 1;
					dir = !onTheLeft;
				}
				if(onGround && ((canSee && above && Math.abs(x - ai[1]) < 30) || (!canSee && above && Math.abs(x - ai[1]) < 30) || hitwall)) {
					yv = -6;
					ai[4]++;
				}
			}
			if(onGround) {
				xv *= 0.9;
				if(Math.abs(xv) > 0.01 && !hitwall) {
					// The walk animation follows distance: ai[0] adds |xv| each tick and the frame
					// advances every 4 px, cycling frames 1 to 3.
					ai[0] += Math.abs(xv);
					if(ai[0] > 4) {
						ai[0] = 0;
						currentFrame++;
					}
					if(currentFrame < 1) {
						currentFrame = 1;
					}
					if(currentFrame > 3) {
						currentFrame = 1;
					}
				}else {
					currentFrame = 0;
					if(ai[4] > 8) {
						currentFrame = 5;
					}
				}
			}else {
				currentFrame = 4;
			}
			if(hitbox.intersects(Player.hitbox)) {
				Player.deathCause = 0;
				if(Player.damagePlayer(1, true) && bipCaptured) {
					SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
				}
			}
		}
	}
	

	// An entity in the world, with the drawing logic that renders it and its message bubbles.


	private boolean blockParakoopas(Tile t) {
		// Tile type 37 always blocks, even with an inactive rect. Any other tile blocks when its
		// rect is active and it is not type 15.
		if (t.type == 37) {
			return true;
		}
		if (t.rectActive && t.type != 15) {
			return true;
		}
		return false;
	}

	/**
	 * Draws nothing when drawEntity is false. Fireballs and type 52 use dedicated rotated drawers
	 * and return early. Everything else picks its frame image, mirrored when dir is false, draws
	 * held objects or trails, draws the sprite, and then either the message bubble or the talk
	 * prompt.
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
		// The object a type 32 is lifting is drawn ai[2] px above it: a lit type 28 for the bomb
		// variant, otherwise a type 33.
		if (type == 32 && ai[2] > 0) {
			if (ai[5] > 0) {
				g.drawImage(Main.cachedEntityImages[28][2 + (ai[1] % 30 > 15 ? 0 : 1)], (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry - hitboxoffsety + dy - ai[2]), null);
			} else {
				g.drawImage(Main.cachedEntityImages[33][0], (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry - hitboxoffsety + dy - ai[2]), null);
			}
		}
		// During the second half of each 30-tick throw window, the projectile is drawn in hand 8
		// px up and offset toward the back.
		if ((type == 17 || type == 18) && ai[0] % 30 > 15 && ai[1] == 1) {
			g.drawImage(Main.cachedEntityImages[19][0], (int) (x - Main.scrx) - hitboxoffsetx + dx + (dir ? -8 : 8), (int) (y - Main.scry) - hitboxoffsety + dy - 8, null);
		}
		if (type == 46 && ai[0] % 30 > 15 && ai[1] == 1) {
			g.drawImage(Main.cachedEntityImages[47][0], (int) (x - Main.scrx) - hitboxoffsetx + dx + (dir ? -8 : 8), (int) (y - Main.scry) - hitboxoffsety + dy - 8, null);
		}
		
		// Type 63 fades during its lava phase. Alpha is (ai[0] - 120) / 60, so 180 draws opaque,
		// 150 half transparent, and 120 or below not at all. The composite is restored after the
		// sprite.
		if (type == 63) {
			float alpha = 1.0f;
			if (ai[1] == 5) {
				if (ai[0] > 120) {
					alpha = (float) ((ai[0] - 120) / 60);
				} else {
					alpha = 0;
				}
			}
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		}
		if (type == 63 && ai[0] % 20 > 10 && (ai[1] == 1 || ai[1] == 3)) {
			g.drawImage(Main.cachedEntityImages[64][0], (int) (x - Main.scrx) - hitboxoffsetx + dx + (dir ? 0 : 8), (int) (y - Main.scry) - hitboxoffsety + dy - 8, null);
		}
		BufferedImage img = dir ? Main.cachedEntityImages[type][currentFrame] : Utils.flipHorizontal(Main.cachedEntityImages[type][currentFrame]);
		if (type == 55 && ai[8] == 1) {
			// The type 55 "friend" variant (ai[8] 1) borrows the type 38 image, mirrored the
			// opposite way.
			img = !dir ? Main.cachedEntityImages[38][0] : Utils.flipHorizontal(Main.cachedEntityImages[38][0]);
		}
		if (type == 9) {
			// Type 9 mirrors vertically instead of horizontally.
			img = (dir ? Main.cachedEntityImages[type][currentFrame] : Utils.flipVertical(Main.cachedEntityImages[type][currentFrame]));
		}
		if (type == 26) {
			// Flipped type 26 (ai[1] > 0) and ceiling or flipped 37/45 (ai[7] non-zero) are drawn
			// upside down.
			img = (ai[1] == 0 ? img : Utils.flipVertical(img));
		}
		if (type == 37 || type == 45) {
			img = (ai[7] == 0 ? img : Utils.flipVertical(img));
		}
		if (type == 51) {
			// Type 51's image is flipped once more, so it ends up mirrored when dir is true.
			img = Utils.flipHorizontal(img);
			if (angle != 0) {
				if (ai[1] == 5 || ai[1] == 6) {
					Utils.drawRotatedImage(img, angle, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -80, g);
				} else {
					Utils.drawRotatedImage(img, angle, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -img.getHeight() / 2, g);
				}
			} else {
				// The boss is drawn 100 + 2×ai[6] wide and 100 + 2×ai[7] tall. It is shifted so
				// that it widens equally on both sides and its bottom edge stays fixed; ai[7] =
				// -40 gives a 20 px tall image whose top is 80 px lower. The crown is placed from
				// a per-frame table, mirrored around 80 px when dir is true.
				g.drawImage(img, (int) (x - Main.scrx - hitboxoffsetx + dx - ai[6]), (int) (y - Main.scry - hitboxoffsety + dy - ai[7] * 2), (int) (100 + ai[6] * 2), (int) (100 + ai[7] * 2), null);
				if (EffectID.GOOMBEETLE_QUEEN_CROWN_POSITION[currentFrame][0] != -1) {
					g.drawImage(Main.cachedEffectImages[67][0], (int) (x - Main.scrx - hitboxoffsetx + dx - ai[6] + (dir ? 80 - EffectID.GOOMBEETLE_QUEEN_CROWN_POSITION[currentFrame][0] : EffectID.GOOMBEETLE_QUEEN_CROWN_POSITION[currentFrame][0])), (int) (y - Main.scry - hitboxoffsety + dy - ai[7] * 2 + EffectID.GOOMBEETLE_QUEEN_CROWN_POSITION[currentFrame][1]), null);
				}
			}
			return;
		}
		if (type == 56) {
			// Type 56 is stretched by ai[10] horizontally and ai[11] vertically, with the y offset
			// adjusted by the ai[11] stretch.
			g.drawImage(img, (int) (x - Main.scrx - hitboxoffsetx + dx - ai[10]), (int) (y - Main.scry - hitboxoffsety + dy - ai[11] * 2 + (-ai[11]) * (1 - ((height - ai[11]) / height))), (int) (width + (ai[10]) * 2), (int) (height + (ai[11]) * 2), null);
			return;
		}
		if (type == 38 && ai[0] != 0) {
			// A carrier holding a hack draws that hack's icon 16 px above itself.
			g.drawImage(Main.hackImages[(int) ai[0] - 1], (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy - 16, null);
		}
		// The "pow" orb draws its three stored past positions at 25%, 50% and 75% alpha, oldest
		// first, before the opaque current sprite.
		if (type == 57 && ai[1] == 1) {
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
		// Rotation pivots on the image center; the last two arguments are its width / 2 and
		// -height / 2.
		if (angle != 0) {
			Utils.drawRotatedImage(img, angle, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, img.getWidth() / 2, -img.getHeight() / 2, g);
		} else {
			g.drawImage(img, (int) (x - Main.scrx) - hitboxoffsetx + dx, (int) (y - Main.scry) - hitboxoffsety + dy, null);
		}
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
				// For a 70-character message, the first space past index 30 is replaced by "/n"
				// and so is the first space past index 60, giving three lines.
				if (i != 0 && next == ' ' && i / 30d > curlines + 1) {
					curlines++;
					sanitizeMsg = sanitizeMsg.concat("/n");
				} else {
					sanitizeMsg = sanitizeMsg.concat(Character.toString(next));
				}
			}
			// Box width is 8 px of padding on each side plus 8 px per unit of Text.getTextLength,
			// so a length of 20 gives 176 px. Width and height both scale with the display counter
			// as the bubble opens.
			int widt = boundary * 2 + (int) (Text.getTextLength(sanitizeMsg) * (Main.language ? 8 : 8));
			int heigh = (int) ((passiveMessageDisplayCounter / 60d) * (int) ((Text.getTextLines(sanitizeMsg) * (Main.language ? 8 : 9))));
			int boxwidt = (int) ((passiveMessageDisplayCounter / 60d) * widt);
			// The wobble shifts the box by up to 3 px across and 2 px down and resizes it by up to
			// 6 and 4 px, all in phase.
			int stX = (int) (-Math.sin(2 * Math.PI * (passiveMessageAnim / 120d)) * 3);
			int stY = (int) (-Math.sin(2 * Math.PI * (passiveMessageAnim / 120d)) * 2);
			int wX = (int) (boxwidt + Math.sin(2 * Math.PI * (passiveMessageAnim / 120d)) * 6);
			int wY = (int) (heigh + boundary * 2 + Math.sin(2 * Math.PI * (passiveMessageAnim / 120d)) * 4);
			// The bubble sits 38 px above the sprite plus one line height per wrapped line, so
			// extra lines grow upward.
			int offsetY = 38 + curlines * (Main.language ? 8 : 9);
			g.setColor(Color.BLACK);
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
			// A small triangle under the box points down 8 px toward the entity. Its half-width
			// grows to 8 px with the counter.
			Polygon arrow = new Polygon();
			arrow.addPoint((int) (x - Main.scrx) + dx + hitboxwidth / 2 - ((int) (8 * (passiveMessageDisplayCounter / 60d))), (int) (y - Main.scry) - hitboxoffsety + dy - offsetY + stY + wY);
			arrow.addPoint((int) (x - Main.scrx) + dx + hitboxwidth / 2 + ((int) (8 * (passiveMessageDisplayCounter / 60d))), (int) (y - Main.scry) - hitboxoffsety + dy - offsetY + stY + wY);
			arrow.addPoint((int) (x - Main.scrx) + dx + hitboxwidth / 2, (int) (y - Main.scry) - hitboxoffsety + dy - offsetY + stY + wY + 8);
			g.fill(arrow);
			g.fillRoundRect((int) (x - Main.scrx) + dx + stX - boxwidt / 2 + hitboxwidth / 2, (int) (y - Main.scry) - hitboxoffsety + dy - offsetY + stY, wX, wY, 35, 35);
			// Text alpha follows the counter, so the words fade in and out with the box.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, passiveMessageDisplayCounter / 60f));
			Text.newText(sanitizeMsg, (int) ((boundary + (x - Main.scrx) + dx) - boxwidt / 2 + hitboxwidth / 2), (int) ((boundary + (y - Main.scry) - hitboxoffsety + dy - offsetY)), passiveMessageDisplayCounter / 60d);
			Text.drawTexts(g);
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
		} else if (npcdialogue != -1) {
			// With no bubble showing, NPCs with a dialogue draw the talk prompt using its
			// animation phase, fade level and old-dialogue flag.
			Utils.drawTalkBubble(g, (int) (x - Main.scrx) + dx + hitboxwidth / 2, (int) (y - Main.scry) - hitboxoffsety + dy - 4, ableToTalkAnim, ableToTalkFade, ableToTalkOld);
		}
	}



    /**
     * Velocity is in pixels per tick. ai holds 10 slots, replaced in setVars by 14 for type 55 and
     * 20 for types 51, 56 and 63, and indices above those sizes are out of range for a type.
     */
    protected double x = 0, y = 0, xv = 0, yv = 0, ai[] = new double[10];
    /**
     * Pixel offset from the hitbox corner to the sprite's corner. drawEntity subtracts it so the
     * art can be larger than the hitbox.
     */
    protected int hitboxoffsetx = 0,hitboxoffsety = 0;
    /**
     * Set to width and height at the end of setVars when a type leaves them at 0.
     */
    protected int hitboxwidth,hitboxheight;


    //CONFIG SECTION
    protected int bumpImmunity = 0;
    // CONFIG SECTION END

    protected int currentFrame = 0;
    /**
     * Sprite size in pixels, and the default hitbox size.
     */
    protected int width, height;
    /**
     * health defaults to 3 unless setVars overrides it. noCollectTimer delays pickup by thrown
     * caps, and for coins by any contact, after spawning.
     */
    protected int health = 3,noCollectTimer = 0;

    // leave style as 0 if none
    protected void setVars(int type,boolean getImages) {

        // Each type block sets the defaults, then meta parsing adjusts them. Blocks that
        // reallocate ai do so before writing any ai slot, because the reallocation discards values
        // written earlier.
        if(type == 0) {
            amountOfFrames = 3;
            width = 16;
            height = 16;
            style = 0;
            // Types 0 and 4 pop up at -2 when spawned.
            yv = -2;
        }
        if(type == 1) {
            amountOfFrames = 4;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 2) {
            amountOfFrames = 7;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            style = 0;
            cap_tangible = true;
            hackID = 1;

        }
        if(type == 3) {
            amountOfFrames = 7;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            style = 0;
            cap_tangible = true;
            hackID = 2;

        }
        if(type == 4) {
            amountOfFrames = 3;
            width = 24;
            height = 24;
            hitboxoffsetx = 4;
            hitboxwidth = 16;
            style = 0;
            yv = -2;
        }
        if(type == 5||type == 8) {
            amountOfFrames = 4;
            width = 16;
            height = 16;
            style = 0;
        }
        if(type == 6) {
            amountOfFrames = 4;
            width = 16;
            height = 16;
            style = 1;
        }
        if(type == 7) {
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 0;
            hackID = 3;
            hacksReq = 0;
        }
        if(type == 9) {
            amountOfFrames = 6;
            width = 16;
            height = 48;
            style = 1;
            // ai[0] = 130 is the lifetime that the style 1 branch counts down, and ai[2] = 1 seeds
            // the flicker.
            ai[0] = 130;
            ai[2] = 1;
        }
        if(type == 10) {
            amountOfFrames = 6;
            width = 48;
            height = 16;
            style = 1;
            ai[0] = 130;
            ai[2] = 1;
        }
        if(type == 11) {
            amountOfFrames = 1;
            width = 8;
            height = 8;
            style = 2;
            // Remembers the spawn point plus 4 as the home tile position the ball orbits.
            ai[0] = x + 4;
            ai[1] = y + 4;
        }
        if(type == 12) {
            amountOfFrames = 1;
            width = 15;
            height = 32;
            style = 0;
            cap_tangible = true;
        }
        if(type == 13) {
            amountOfFrames = 2;
            width = 16;
            height = 32;
            style = 0;
            cap_tangible = true;
            health = 2;
        }
        if(type == 14) {
            amountOfFrames = 2;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            style = 0;
            cap_tangible = true;
            hackID = 1;

        }
        if(type == 15) {
            amountOfFrames = 2;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            style = 0;
            cap_tangible = true;
            hackID = 2;

        }
        if(type == 16) {
            amountOfFrames = 3;
            width = 16;
            height = 16;
            style = 0;
            // Start facing is random so that groups of these don't move in step.
            dir = Main.rand.nextBoolean();
        }
        if(type == 17||type == 41||type == 46) {
            amountOfFrames = 4;
            width = 16;
            height = 24;
            style = 0;
            cap_tangible = true;
        }
        if(type == 18||type == 42) {
            amountOfFrames = 4;
            width = 24;
            height = 32;
            style = 0;
            health = 2;
            cap_tangible = true;
        }
        if(type == 19) {
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 1;
            cap_tangible = true;
        }
        if(type == 20) {
            amountOfFrames = 6;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 21) {
            amountOfFrames = 8;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
        }
        if(type == 22) {
            amountOfFrames = 11;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
        }
        if(type == 23) {
            amountOfFrames = 11;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
        }
        if(type == 24) {
            amountOfFrames = 1;
            width = 32;
            height = 22;
            style = 0;
            cap_tangible = true;
        }
        if(type == 25) {
            amountOfFrames = 1;
            width = 32;
            height = 27;
            style = 0;
            cap_tangible = true;
        }
        if(type == 26) {
            amountOfFrames = 2;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 27) {
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 1;
            cap_tangible = true;
            hackID = 4;
            hacksReq = 0;
            despawnable = true;
        }
        if(type == 28) {
            amountOfFrames = 8;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
            hackID = 5;
            hacksReq = 1;
        }
        if(type == 29) {
            amountOfFrames = 4;
            width = 24;
            height = 32;
            style = 1;
            cap_tangible = true;
        }
        if(type == 30) {
            amountOfFrames = 8 * 8;
            width = 32;
            height = 32;
            style = 2;
            cap_tangible = true;
        }
        if(type == 31) {
            amountOfFrames = 11*4;
            width = 21;
            height = 21;
            style = 2;
            cap_tangible = true;
        }
        if(type == 32)
        {
            amountOfFrames = 6;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 33){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 34){
            amountOfFrames = 4;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
            hackID = 6;
            hackTimeUntilKick = 60;
            hacksReq = 0;
        }
        if(type == 35) {
            amountOfFrames = 1;
            width = 8;
            height = 8;
            style = 0;
        }
        if(type == 36||type == 43){
            amountOfFrames = 1;
            width = 8;
            height = 8;
            style = 0;
        }
        if(type == 37){
            amountOfFrames = 7;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
            hackID = 7;

        }
        if(type == 38){
            amountOfFrames = 3;
            width = 14;
            height = 14;
            style = 2;
            cap_tangible = true;
            // Random tick within the 400-tick wait cycle at which the waiting sound plays.
            ai[6] = Utils.randomNum(0,400);
        }
        if(type == 39){
            amountOfFrames = 9;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
            hitboxwidth = 16;
            hitboxoffsetx = 8;
            hitboxheight = 24;
            hitboxoffsety = 8;
        }
        if(type == 40) {
            amountOfFrames = 14;
            width = 40;
            height = 32;
            style = 0;
            cap_tangible = true;
            hitboxwidth = 24;
            hitboxoffsetx = 4;
            health = 3;
        }
        if(type == 44) {
            amountOfFrames = 6;
            width = 24;
            height = 32;
            style = 0;
            cap_tangible = true;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            hitboxheight = 24;
            hitboxoffsety = 8;
        }
        if(type == 45) {
            amountOfFrames = 6;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
            hackID = 8;
            hacksReq = 2;
        }
        if(type == 47){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 2;
            cap_tangible = true;
        }
        if(type == 48){
            amountOfFrames = 8;
            width = 16;
            height = 16;
            style = 2;
            cap_tangible = true;
        }
        if(type == 49){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
        }
        if(type == 50){
            amountOfFrames = 2;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
            hackID = 9;
            hacksReq = 3;
        }
        if(type == 51){
            health = 4;
            amountOfFrames = 16;
            width = 100;
            height = 100;
            hitboxheight = 50;
            hitboxwidth = 64;
            hitboxoffsetx = 18;
            hitboxoffsety = 50;
            style = 0;
            cap_tangible = true;
            // Bosses get 20 ai slots for their longer state lists.
            ai = new double[20];
            angle = 0;
        }
        if(type == 52) {
            amountOfFrames = 1;
            width = 24;
            height = 24;
            style = 0;
            cap_tangible = true;
        }
        if(type == 53 || type == 69){
            amountOfFrames = 1;
            width = 24;
            height = 14;
            style = 0;
            cap_tangible = true;
            // Type 69 is given hack 13 here.
            if(type == 69)hackID = 13;
            // Reads bipCaptured as it stands before the call, which the constructors leave false;
            // the hat thief gives the type 53 it lets go its hackID itself.
            if(bipCaptured && type == 53) hackID = 12;
        }
        if(type == 54){
            amountOfFrames = 7;
            width = 64;
            height = 64;
            style = 0;
            cap_tangible = true;
            hitboxwidth = 16;
            hitboxoffsetx = 22;
            hitboxheight = 32;
            // Random bob phase, so neighbouring NPCs do not bob in unison.
            ai[2] = Utils.randomNum(0,59);
            ai[0] = 29;
        }
        if(type == 55){
            amountOfFrames = 3;
            width = 16;
            height = 16;
            style = 2;
            cap_tangible = true;
            ai = new double[14];
            ai[0] = Utils.randomNum(0,359);
        }
        if(type == 56){
            amountOfFrames = 23;
            width = 84;
            height = 84;
            style = 0;
            cap_tangible = true;
            angle = 0;
            hitboxheight = 40;
            hitboxwidth = 45;
            hitboxoffsetx = 16;
            hitboxoffsety = 24;
            ai = new double[20];
            health = 4;
            // Spawn point kept in ai[14] and ai[15] for the resets in state 15 and on death or
            // room change.
            ai[14] = x;
            ai[15] = y;
        }
        if(type == 57){
            amountOfFrames = 1;
            width = 19;
            height = 19;
            style = 0;
            cap_tangible = true;
            hackID = 10;
            hacksReq = 2;
            hackTimeUntilKick = 180;
            // The trail starts with all three past positions at the spawn point, so the ghosts
            // begin stacked under the orb.
            ai[2] = x;
            ai[3] = y;
            ai[4] = x;
            ai[5] = y;
            ai[6] = x;
            ai[7] = y;
        }
        if(type == 58){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 0;
        }
        if(type == 59){
            amountOfFrames = 3;
            width = 84;
            height = 84;
            style = 0;
            angle = 0;
            hitboxheight = 40;
            hitboxwidth = 45;
            hitboxoffsetx = 16;
            hitboxoffsety = 24;
        }
        if(type == 60) {
            amountOfFrames = 2;
            width = 16;
            height = 16;
            style = 0;
        }
        if(type == 61){
            amountOfFrames = 2;
            width = 16;
            height = 16;
            style = 0;
            dir = Main.rand.nextBoolean();
        }
        if(type == 62) {
            amountOfFrames = 2;
            width = 32;
            height = 32;
            style = 0;
        }
        if(type == 63){
            amountOfFrames = 8;
            width = 32;
            height = 32;
            style = 0;
            cap_tangible = true;
            health = 4;
            ai = new double[20];
        }
        if(type == 64){
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 2;
            cap_tangible = true;
        }
        if(type == 65){
            amountOfFrames = 2;
            width = 24;
            height = 8;
            style = 1;
            cap_tangible = true;
        }
        if(type == 66){
            amountOfFrames = 2;
            width = 32;
            height = 32;
            hitboxwidth = 20;
            hitboxoffsetx = 6;
            hitboxoffsety = 6;
            hitboxheight = 26;
            style = 2;
            cap_tangible = true;
            // Starts with the first-visit dialogue, or the follow-up once cap text 20 has been
            // collected.
            if(!Player.collectedCapManText[20]) npcdialogue = 72;
            else npcdialogue = 73;
        }
        if(type == 67){
            amountOfFrames = 4;
            width = 24;
            height = 24;
            hitboxwidth = 16;
            hitboxoffsetx = 4;
            hitboxoffsety = 8;
            hitboxheight = 16;
            style = 0;
            cap_tangible = true;
            npcdialogue = 71;
        }
        if(type == 68){
            amountOfFrames = 6;
            width = 16;
            height = 32;
            style = 0;
            cap_tangible = true;
            hackID = 11;
        }
        if(type == 70) {
            amountOfFrames = 5;
            // Random starting frame within its 5 frames.
            currentFrame = Main.rand.nextInt(5);
            width = 16;
            height = 16;
            style = 0;
            cap_tangible = true;
            npcdialogue = 104;
        }
        if(type == 71) {
            amountOfFrames = 1;
            width = 32;
            height = 48;
            style = 0;
            cap_tangible = false;
            npcdialogue = 108;
        }
        if(type == 72) {
            amountOfFrames = 1;
            width = 16;
            height = 16;
            style = 1;
            cap_tangible = false;
            npcdialogue = 112;
            // Removed on spawn once the map is owned.
            if(Player.hasMap) toBeKilled = true;
        }
        if(meta != null)
        {
            // Boolean.valueOf yields true only for "true", ignoring case, so any other meta means
            // dir false.
            if(type == 65)dir = Boolean.valueOf(meta);
            if(type == 16)
            {
                if(meta.equals("fl"))
                {
                    ai[9] = 1;
                }
            }
            if(type == 57)
            {
                if(meta.equals("pow"))
                {
                    ai[1] = 1;
                }
            }
            if(type == 55){
                if (meta.equals("crate") || meta.equals("pumpkin"))
                {
                    // "crate" gets ambient lines; "pumpkin" only a dialogue.
                    boolean crate = meta.equals("crate");
                    if (crate)
                    {
                        npcdialogue = crate ? 36:37;
                        ai[6] = 1;
                    }
                    else npcdialogue = 37;
                }
                if (meta.equals("house"))
                {
                    npcdialogue = 42;
                }
                if (meta.equals("shop"))
                {
                    npcdialogue = 43;
                    ai[6] = 1;
                }
                if (meta.equals("buyer"))
                {
                    npcdialogue = 47;
                    ai[6] = 1;
                }
                if (meta.equals("map"))
                {
                    npcdialogue = 74;
                    ai[6] = 1;
                    ai[9] = 1;
                }
                if (meta.equals("friend"))
                {
                    npcdialogue = 82;
                    ai[8] = 1;
                    // Variants that appear only after star coin 3 has been collected are removed
                    // on spawn until then.
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("business"))
                {
                    ai[6] = 1;

                    npcdialogue = 84;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                    if(Player.collectedCapManText[27])npcdialogue = -1;
                }
                if (meta.equals("greattree"))
                {
                    npcdialogue = 92;
                    if(Player.collectedCoins[10]) toBeKilled = true;
                }
                if (meta.equals("stampguru"))
                {
                    npcdialogue = 100;
                }
                if (meta.equals("mapgirl"))
                {
                    ai[6] = 1;
                    ai[11] = 1;
                }
                if (meta.equals("mapgirlalt"))
                {
                    ai[6] = 1;
                    ai[11] = 1;
                }
                if (meta.equals("line"))
                {
                    ai[6] = 1;
                    ai[11] = 1;
                }
            }
            if(type == 54){
                if (meta.equals("rest"))
                {
                    npcdialogue = 24;
                    ai[1] = 1;
                }
                if (meta.equals("rester"))
                {
                    npcdialogue = 81;
                    ai[1] = 1;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("g") || meta.equals("pass"))
                {
                    ai[1] = 2;
                    if(meta.equals("pass")) ai[6] = 1;
                }
                if (meta.equals("e"))
                {
                    ai[1] = 3;
                }
                if (meta.equals("tower"))
                {
                    ai[1] = 3;
                    npcdialogue = 28;
                }
                if (meta.equals("curious"))
                {
                    ai[1] = 2;
                    npcdialogue = 30;
                }
                if (meta.equals("history"))
                {
                    ai[1] = 3;
                    npcdialogue = 32;
                }
                if (meta.equals("donework"))
                {
                    ai[1] = 0;
                    npcdialogue = 29;
                }
                if (meta.equals("protect"))
                {
                    ai[1] = 2;
                    npcdialogue = 31;
                }
                if(meta.equals("protectfriend"))
                {
                    ai[1] = 2;
                    ai[6] = 1;
                }
                if(meta.equals("warm") || meta.equals("cold") || meta.equals("go")){
                    ai[6] = 1;
                    if(meta.equals("go")) ai[1] = 3;
                }
                if(meta.equals("shop"))
                {
                    npcdialogue = 45;
                }
                if(meta.equals("shop2"))
                {
                    npcdialogue = 50;
                    ai[1] = 3;
                    ai[6] = 1;
                }
                // Lying variants (ai[1] 1) get a wide, flat 64 × 16 hitbox at the sprite's left
                // edge.
                if (ai[1] == 1)
                {
                    hitboxheight = 16;
                    hitboxwidth = 64;
                    hitboxoffsetx = 0;
                }
            }
            if(type == 48){
                if (meta.equals("gem"))
                {
                    npcdialogue = 2;
                    ai[1] = 2;
                }
                if (meta.equals("trap1"))
                {
                    ai[1] = 0;
                    // The trap variants leave once the rescue is done, and the "ex" variants exist
                    // only after it.
                    if(Player.collectedCoins[1] || Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap2"))
                {
                    ai[1] = 3;
                    if(Player.collectedCoins[1] || Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap3"))
                {
                    ai[1] = 3;
                    npcdialogue = 3;
                    if(Player.collectedCoins[1] || Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap1ex"))
                {
                    ai[1] = 0;
                    if(!Player.collectedCoins[1] && !Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap2ex"))
                {
                    ai[1] = 3;
                    if(!Player.collectedCoins[1] && !Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("trap3ex"))
                {
                    ai[1] = 3;
                    npcdialogue = 3;
                    if(!Player.collectedCoins[1] && !Player.collectedCapManText[26]) toBeKilled = true;
                }
                if (meta.equals("look"))
                {
                    ai[1] = 3;
                }
                if (meta.equals("awk"))
                {
                    ai[1] = 3;
                }
                if (meta.equals("grav"))
                {
                    ai[1] = 1;
                    npcdialogue = 53;
                }
                if (meta.equals("cliff"))
                {
                    ai[1] = 2;
                }
                if (meta.equals("xplain"))
                {
                    ai[1] = 1;
                    npcdialogue = 4;
                }
                if (meta.equals("shop"))
                {
                    ai[1] = 3;
                    npcdialogue = 44;
                }
                if (meta.equals("shop2"))
                {
                    ai[1] = 2;
                    npcdialogue = 48;
                }
                if (meta.equals("town"))
                {
                    ai[1] = 1;
                    npcdialogue = 78;
                }
                if (meta.equals("rester"))
                {
                    ai[1] = 3;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("rester2"))
                {
                    ai[1] = 1;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("rester3"))
                {
                    ai[1] = 0;
                    npcdialogue = 83;
                    if(!Player.collectedCoins[3])toBeKilled = true;
                }
                if (meta.equals("hint"))
                {
                    ai[1] = 0;
                    npcdialogue = 80;
                }
            }
            if(type == 39){
                try{
                    // A numeric meta sets the stun time. A non-numeric one fails the parse, is
                    // ignored, and is then checked as one of the kick names.
                    ai[1] = Double.valueOf(meta);
                }catch(Exception e){}

                if(meta.equals("kl")){
                    xv = -3;
                    yv = -3;
                    ai[7] = 30;
                    ai[1] = 300;
                }else if(meta.equals("kr")){
                    ai[1] = 300;
                    xv = 3;
                    yv = -3;
                    ai[7] = 30;
                }else if(meta.equals("ku")){
                    ai[1] = 300;
                    yv = -7;
                    ai[7] = 30;
                }else if(meta.equals("drop")){
                    xv = Utils.randomNum(-3,3);
                    yv = -3;
                    ai[7] = 30;
                    ai[1] = 300;
                }
            }
            if(type == 37) if(meta.equals("ceil"))
            {
                ai[7] = 1;
                toBeKilled = true;
            }
            if(type == 33) {
                try {
                    dir = Boolean.valueOf(meta);

                } catch (Exception e) {
                    dir = Main.rand.nextBoolean();
                    xv = 0;
                }
            }
            if(type == 32) if(meta.equals("bomb")) ai[5] = 1;
            // Star coin and stamp ids come from the text before the first ';', so "2" gives id 2,
            // as type 53 uses.
            if(type == 30 || type == 31) ai[3] = Integer.valueOf(meta.split(";")[0]);
            if(type == 29) if(meta.equals("fr")) ai[0] = 1;
            // "direction;fuse" spawns a lit, thrown type 28. "kr" and "ku" override the given fuse
            // with 180.
            if(type == 28) if(meta.split(";").length > 1){
                ai[1] = Integer.valueOf(meta.split(";")[1]);
                ai[6] = 10;
                meta = meta.split(";")[0];
                if(meta.equals("kl")){
                    xv = -6;
                    yv = -3;
                }else if(meta.equals("kr")){
                    ai[1] = 180;
                    xv = 6;
                    yv = -3;
                }else if(meta.equals("ku")){
                    ai[1] = 180;
                    yv = -7;
                }
            }
            if(type == 27) if(meta.equals("r")) dir = false;
            if(type == 26){
                if(meta.equals("kl")){
                    ai[1] = 180;
                    xv = -5;
                    yv = -3;
                    ai[6] = 10;
                }else if(meta.equals("kr")){
                    ai[1] = 180;
                    xv = 5;
                    yv = -3;
                    ai[6] = 10;
                }else if(meta.equals("ku")){
                    ai[1] = 180;
                    yv = -6;
                    ai[6] = 10;
                }
            }

            if(type == 20){
                if(meta.split(";").length > 1){
                    // "period;speed" configures the jump; without ';' the defaults are 180 ticks
                    // and 7.
                    ai[1] = Double.valueOf(meta.split(";")[0]);
                    ai[2] = Double.valueOf(meta.split(";")[1]);
                }else{
                    ai[1] = 180;
                    ai[2] = 7;
                }
            }
            // The else binds to the inner if, so "nc" is only read for type 0. It gives a 30-tick
            // cap-pickup delay and a -3 pop.
            if(type == 0) if(meta.equals("still")) yv = 0;
            else if(meta.equals("nc")){
                noCollectTimer = 30;
                yv = -3;
            }
            // Sign of the outward flight: 1 for "true", -1 otherwise.
            if(type == 19) ai[2] = Boolean.valueOf(meta) ? 1 : -1;
            if(type == 14 || type == 15){
                if(meta.equals("ai2")) ai[0] = 2;
                else if(meta.equals("ai1")) ai[0] = 1;
            }
            if(type == 7){
                if(meta.equals("u")) yv = -5;
                else if(meta.equals("d")) yv = 2;
                else if(meta.equals("l")){
                    xv = -4;
                    yv = -1;
                }else if(meta.equals("r")){
                    xv = 4;
                    yv = -1;
                }
                else if(meta.equals("kl")){
                    xv = -5;
                    yv = -3;
                }else if(meta.equals("kr")){
                    xv = 5;
                    yv = -3;
                }else if(meta.equals("ku")){
                    yv = -5;
                }
                else if(meta.equals("dr")){
                    yv = -3;
                    xv = Utils.randomNum(-4,4);
                }
            }
            if(type == 5){
                if(meta.equals("rnd")){
                    xv = Utils.randomNum(-3.0,3.0) / 1.1;
                    yv = -5;
                }else if(meta.equals("drnd")){
                    xv = Utils.randomNum(-3.0,3.0) / 1.1;
                    yv = 5;
                }else if(meta.equals("srnd")){
                    xv = Utils.randomNum(-3.0,3.0) / 1.1;
                    noCollectTimer = 30;
                    yv = -5;
                }
                else{
                    // A numeric index spreads coins sideways by (index - 5) / 1.1, so "0" gives
                    // about -4.5 and "9" about 3.6, each popping up at -5.
                    int index = Integer.parseInt(meta);
                    xv = (index - 5) / 1.1;
                    yv = -5;
                }


            }
            if(type == 6){
                // The part after ':' chooses the variant: "d" or "capd" travels down, and "cap" or
                // "capd" reacts to the cap.
                if(meta.split(":")[1].equals("d") || meta.split(":")[1].equals("capd")) ai[0] = 1;
                if(meta.split(":")[1].equals("cap") || meta.split(":")[1].equals("capd")){
                    ai[1] = 1;
                    cap_tangible = true;
                }
            }
            if(type == 11){
                // "ringAngle;ballAngle;radius", where the radius is in 8 px steps.
                ai[2] = Double.parseDouble(meta.split(";")[0]);
                ai[3] = Double.parseDouble(meta.split(";")[1]);
                ai[4] = Integer.parseInt(meta.split(";")[2]);
            }
            if(type == 9 || type == 10) if(meta.equals("dir")) dir = false;

            // Spawned from a block: shell types start lying in their shell. All but types 0 and 4
            // are lifted 3 px and launched at -6, and 7 ticks of bump immunity keep that same bump
            // from killing them.
            if(meta.equals("?block")){
                if(type == 2 || type == 3|| type == 37|| type == 45){
                    ai[1] = 1;
                    currentFrame = 2;
                }
                if(type != 0 && type != 4) {
                    y -= 3;
                    yv = -6;
                }
                bumpImmunity = 7;
            }

            if(meta.equals("down") && type == 0){
                yv*=-1;
            }
            // "kick", "drop" and "kickup" spawn a shell already kicked away from the player's
            // facing, spinning, dropped or launched upward, with grace timers so it can't hurt or
            // be kicked at once.
            if(meta.equals("kick") && (type == 2 || type == 3|| type == 37|| type == 45)){
                ai[1] = 1;
                ai[2] = 1;
                ai[5] = 14;
                ai[6] = 10;
                if(type == 45) ai[7] = 1;
                dir = !Player.dir;
                currentFrame = 2;
            }
            if(meta.equals("drop") && (type == 2 || type == 3|| type == 37|| type == 45)){
                ai[1] = 1;
                ai[2] = 0;
                ai[5] = 14;
                ai[6] = 180;
                dir = !Player.dir;
                if(type == 45) ai[7] = 1;
                currentFrame = 2;
                xv = (double)Utils.randomNum(-4,4);
                yv = -3;
            }
            if(meta.equals("kickup") && (type == 2 || type == 3|| type == 37|| type == 45)){
                ai[1] = 1;
                ai[5] = 14;
                ai[6] = 10;
                if(type == 45) ai[7] = 1;
                dir = !Player.dir;
                currentFrame = 2;
                yv = -8;
            }
        }
        // The hitbox is created with only a size; updateHitbox places it on the first update.
        if(hitboxwidth == 0)hitboxwidth = width;
        if(hitboxheight == 0) hitboxheight = height;
        hitbox = new Rectangle(width,height);

    }



    
    /**
     * Must run after every change to x or y and before any overlap test, since inGround and all
     * intersects checks read hitbox, not x and y.
     */
    private void updateHitbox()
    {
        //In theory this screws up when the object is beyond MAX_INT
        hitbox.setBounds((int)x,(int)y,hitboxwidth,hitboxheight);
    }
    
    /**
     * Returns whether the current hitbox overlaps a tile that is solid for this entity and
     * direction. It also has side effects: it breaks or bumps tiles, disables platforms, attaches
     * glue and kills on hazard tiles. sides is true for horizontal checks, and bumpTiles lets
     * shells bump what they hit.
     */
    private boolean inGround(boolean platforms, boolean sides, boolean bumpTiles) {
        // The larger type 51 needs a wider search radius to cover its hitbox.
        int range = 2;
        if (type == 51) {
            range = 4;
        }
        final Tile[] nearbyTiles = Utils.getTilesCloseTo((int)x + hitbox.width / 2, (int)y + hitbox.height / 2, range);
        //Nearby tiles, followed by the tiles in the global update batch
        Tile[] collideTiles = new Tile[nearbyTiles.length + Main.globalUpdateBatch.size()];
        for (int i = 0; i < collideTiles.length; i++) {
            if (i < nearbyTiles.length) {
                collideTiles[i] = nearbyTiles[i];
            }
            else {
                Point c = null;
                // An index outside the batch is ignored and leaves that slot null.
                try { c = Main.globalUpdateBatch.get(i - nearbyTiles.length); } catch(IndexOutOfBoundsException e) { }
                if (c != null) {
                    collideTiles[i] = Utils.getTile(Utils.cC(c.x, c.y));
                }
            }
        }
        for (Tile t : collideTiles) {
            if(t != null && !t.hidden) 
            {  
                // An aggressive type 40 bumps side tiles as it walks. A tile that the bump breaks
                // is skipped so it does not stop the entity.
                if (type == 40 && ai[1] > 0)
                {
                    if (sides && this.hitbox.intersects(t.rect))
                    {
                        int otbx = t.bx;
                        int otby = t.by;
                        if (t.bump((this.dir ? 3 : 2), false, true, false, true, true) && !Utils.isTileActive(Utils.cC(otbx, otby)))
                        {
                            continue;
                        }
                    }
                }
                // Fireball types turn tile types 41 and 40 into types 1 and 4 on contact and count
                // it as a hit.
                if (t.rect.intersects(hitbox) &&
                    (type == 43 ||
                     type == 35 ||
                     type == 36 ||
                     type == 52))
                {
                    if (t.type == 41)
                        {
                        t.transform(1);
                        return true;
                    }
                    
                    if (t.type == 40)
                    {
                        t.transform(4);
                        return true;
                    }
                }
                // Type 20 only collides with platforms from the side.
                if (t.platform && type == 20 && !sides) {
                    continue;
                }
                if (sides && t.platform && Math.abs(hitbox.y + hitbox.height) < t.rect.y)
                {
                    if (hitbox.intersects(t.rect))
                    {
                        return false;
                    }
                }
                // Overlapping a platform while forcing a drop, or while moving upward, switches
                // off its rect so the entity passes through. Types 20, 5, 8 and 33 skip the tile
                // instead.
                if ((t.platform && t.type != 27 && forceFallPlatforms) && (hitbox.intersects(t.rect))
                    || (yv < 0 && hitbox.intersects(t.rect) && t.platform)) {
                    if (type == 20 || type == 5 || type == 8 || type == 33) {
                        continue;
                    }
                    else
                    {
                        t.rectActive = false;
                    }
                }
                // Type 16 tiles never stop side movement or a fall.
                if (t.type == 16) {
                    if (sides) {
                        t.rectActive = false;
                    }
                    if (yv >= 0) {
                        t.rectActive = false;
                    }
                }
                // Landing on an active platform counts only when the entity's bottom is above the
                // platform's bottom.
                if (Math.abs(hitbox.y + hitbox.height) < t.rect.y + t.rect.height) //What's below
                {                
                    if(hitbox.intersects(t.rect) && t.platform) {
                        if (t.rectActive) {			
                            //A solid, non-platform tile directly above lets the entity pass
                            boolean preventUpThrowClipExploit = true;
                            if (Utils.isTileActive(Utils.cC(t.bx, t.by - 16))) {
                                final Tile aboveTile = Utils.getTile(Utils.cC(t.bx, t.by - 16));
                                if (!aboveTile.platform) {
                                    if (aboveTile.rectActive) {
                                        preventUpThrowClipExploit = false;
                                    }
                                }
                            }
                            if (preventUpThrowClipExploit) {
                                // A type 36 tile landed on from above, with the top 90% of the
                                // hitbox above the tile, glues the entity on. If the entity is
                                // within 8 px of either end, it is turned back inward through
                                // signalRedirect.
                                if(this.hitbox.intersects(t.rect) && t.type == 36 && (hitbox.y + (hitbox.height * 0.9) < t.by) && !sides) {
                                    tileGlue = t;
                                    unstickGlue = 999;
                                    if (hitbox.getMinX() < t.rect.x + 8) {
                                        signalRedirect = 1;
                                    }
                                    if (hitbox.getMaxX() > (t.rect.x + t.rect.width) - 8) {
                                        signalRedirect = -1;
                                    }
                                }
                                return true;
                            }
                        }
                    }
                }
            	if(hitbox.intersects(t.rect)) {
                    if (t.rectActive) {
                        if(t.platform == false) {
                            // Tile types 30, 29 and 35 kill anything not in nonKillables, and
                            // coins and type 7 regardless. Type 20 survives type 35, and type 63
                            // enters its lava phase instead.
                            if(t.type == 30 || t.type == 29 || t.type == 35) {
                                if (t.type == 35 && type == 63) {
                            		ai[1] = 5;
                            		ai[0] = 180;
                                } else if (!(
                                    type == 20 && t.type == 35
                                    ) &&
                                    (!Utils.checkGroup(EntityID.nonKillables, type) || type == 5 || type == 8 || type == 7))
                                {
                                    kill();
                                }
                            }
                            // Type 7 bumps every solid it meets, and a surviving tile gets a
                            // 15-tick powBumpTimer.
                            if (type == 7 && !toBeKilled) {
                            	int tbx = t.bx;
                            	int tby = t.by;
                                if (t.bump(0, false, false, true, false, true)) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby))) {
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                    }
                                }
                            }
                            // A ceiling type 37 ignores side tiles above its y.
                            if(sides && type == 37 && t.by < y) {
                                if (ai[7] > 0) {
                                    continue;
                                }
                            }
                            
                            if (bumpTiles) {
                            	// Shells bump tiles in their direction of travel (3 when moving
                            	// right, 2 when moving left). Type 33 only bumps tiles below its
                            	// feet and then passes through them.
                            	boolean spike = (type == 33 && t.by > hitbox.y + hitbox.height);
                                if (type == 2 || type == 3 || spike || type == 37 || type == 45 || type == 27) {
                                    t.bump((xv > 0) ? 3 : 2, false, (type == 33), false, (type == 33), false);
                                    if (spike) {
                                        return false;
                                    }
                                }
                            }
                            
                            // A shell rising into a tile bumps it from below. Everything else gets
                            // the type 6 tile handling: a landing bounces at -4 and bumps it, and
                            // coins above it and type 33 pass through.
                            if (!((type == 2
                                             || type == 3
                                             || type == 37
                                             || type == 45)
                                            && yv < 0))
                            {
                                if (t.type == 6 && sides && type == 33 && yv < 0 && y < t.by + 16) {
                                    return false;
                                }
                                
                            	if (t.type == 6 && !sides) {
                            		yv = -4;
                            		if (type == 5 || type == 8 || type == 33) {
                            			t.bump((y < t.by) ? 1 : 0, false, false, false, false, false);
                            		}
                            		else {
                            			t.bump((y < t.by) ? 1 : 0, false, false, false, false, false);
                            		}
                            		//Prevent clipping through music blocks for bouncing entities
                                	if ((type == 5 || type == 8) && y < t.by) {
                        				return false;
                                	}
                                	if (type == 33) {
                                		return false;
                                	}
                            	}
                            }
                            else {
                                t.bump(0, false, false, false, false, false);
                            }
                            
                            return true;
                        }
                    }
            	}
            }
        }
        return false;
    }
    
    
    
    
    
    /**
     * Returns true when a bumped tile is under the entity's feet, or when it touches a damaging
     * entity, with type-specific exceptions. Members of EntityID.nonKillables are never killed
     * here.
     */
    private boolean checkLethalCollisions() {
        if (Utils.checkGroup(EntityID.nonKillables, type))
        {
            return false;
        }
        // The tile under the bottom-left corner. Its bumpTimer[0] running kills unless
        // bumpImmunity is active.
        if (Utils.isTileActive(Utils.cC((int)hitbox.getMinX(), (int)hitbox.getMaxY())))
        {
            if (Main.world[Utils.cC((int)hitbox.getMinX(), (int)hitbox.getMaxY())].bumpTimer[0] > 0)
            {
                if (bumpImmunity == 0)
                {
                    return true;
                }
            }
        }
        // When the entity is not aligned to that tile's column, the tile under the bottom-right
        // corner is checked as well.
        if (Utils.isTileActive(Utils.cC((int)hitbox.getMinX(), (int)hitbox.getMaxY())))
        {
            if (hitbox.getMinX() != Main.world[Utils.cC((int)hitbox.getMinX(), (int)hitbox.getMaxY())].bx)
            {
                if (Utils.isTileActive(Utils.cC((int)hitbox.getMaxX(), (int)hitbox.getMaxY())))
                {
                    if (Main.world[Utils.cC((int)hitbox.getMaxX(), (int)hitbox.getMaxY())].bumpTimer[0] > 0)
                    {
                        if (bumpImmunity == 0) {
                            return true;
                        }
                    }
                }
            }
        }
        for (Entity e : Main.entities) {
            if (e.hitbox.intersects(hitbox) && e != this) {
                // These checks apply to any overlapping entity other than a spinning shell.
                if (!((e.type == 2
                        || e.type == 3
                        || e.type == 37
                        || e.type == 45) && e.ai[1] == 1 && e.ai[2] == 1))
                {
                    // A type 19 that has been out for more than 60 ticks is destroyed by touching
                    // type 17 or 18.
                    if (type == 19 && (e.type == 17 || e.type == 18)) {
                        if (ai[1] > 60) {
                            return true;
                        }
                    }
                    // Fire lights type 28's fuse (360 if unlit) and throws it, instead of killing
                    // it.
                    if (type == 28 && (e.type == 35 || e.type == 36 || e.type == 52)) {
                        if (ai[1] == 0) {
                            ai[1] = 360;
                        }
                        xv = Utils.randomNum(-2.0, 2.0);
                        yv = -2;
                        return false;
                    }
                    // Fire-immune types destroy a touching type 36.
                    if (Utils.checkGroup(EntityID.fireimmune, type) && e.type == 36) {
                        e.knockout();
                    }
                    // Only types 12 and 33 are lethal, and type 36 unless this type is fire-immune
                    // or is a shell in its shell state. Everything else is ignored.
                    if (e.type != 12 && e.type != 33 && (e.type != 36 || Utils.checkGroup(EntityID.fireimmune, type) || ((type == 2 || type == 3 || type == 37 || type == 45) && ai[1] == 1))) {
                        continue;
                    }
                    if (e.type == 36) {
                        e.knockout();
                    }
                    return true;
                }
                // Against a spinning shell, type 33 always dies. Other entities die unless they
                // are a shell in its shell state, and even then a type 33 shell kills them.
                if (type == 33) {
                    return true;
                }
                if ((type != 2 && type != 3 && type != 37 && type != 45) || ai[1] == 0 || e.type == 33) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }
    
    /**
     * Finds the first overlapping entity, other than itself, whose type is not in nonReflectables,
     * and returns which side to push toward.
     */
    private int checkReflectCollisions() {
        /*
            RETURN CODES:
            0: Do NOT deflect
            1: Deflect to the left
            2: Deflect to the right
        */
        int ret;
        if (Utils.checkGroup(EntityID.nonReflectables, type)) {
            return 0;
        }
        for (Entity e : Main.entities) {
            if (e.hitbox.intersects(hitbox) && e != this) {
                if (!Utils.checkGroup(EntityID.nonReflectables, e.type)) {
                    // A spinning shell passes through walking shells and koopaRunThrough members
                    // unless the other has shellSpinProt set.
                    if ((!e.shellSpinProt && !!(
                        ((e.type == 2 || e.type == 3 || e.type == 45) && e.ai[1] == 0 && e.ai[2] == 0)
                        || (Utils.checkGroup(EntityID.koopaRunThrough, e.type))))) {
                        if ((type == 2 || type == 3 || type == 45) && ai[1] == 1 && ai[2] == 1) {
                            return 0;
                        }
                    }
                    ret = (hitbox.getCenterX() < e.hitbox.getCenterX()) ? 1 : 2;
                    return ret;
                }
            }
        }
        return 0;
    }

	/**
	 * Plays the kick sound and launches a falling defeat effect chosen by type (Type, -1 for none)
	 * with sideways speed xv and upward speed 3, then marks the entity for removal. Some types
	 * instead split, burn out or just die, and types 29 and 44 return without any change.
	 */
	protected void knockout() {
		//effect spawned for the defeated entity, -1 for none
		int Type = 2;
		// This local shadows the field; it is only the defeat effect's sideways speed.
		double xv=0;
		switch(type) {
		case 2:
		case 14:
			Type=3;
			break;
		case 3:
		case 15:
			Type=4;
			break;
		case 17:
			Type=39;
			SoundManager.playSound(SoundManager.bros_defeat, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			break;
		case 18:
			Type=40;
			SoundManager.playSound((Main.rand.nextBoolean())?SoundManager.bros_mega_defeat1:SoundManager.bros_mega_defeat2, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			break;
		case 19:
			Type=38;
			break;
		case 20:
			// Type 20 disappears with kill's poof instead of a defeat effect.
			kill();
			return;
		case 21:
			SoundManager.playSound(SoundManager.stompsplit, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			// Type 21 splits into two walkers here, as it does when stomped.
			toBeKilled = true;
			Entity g1 = new Entity(1,(int)x,(int)y+8);
			Entity g2 = new Entity(1,(int)x+16,(int)y+8);
			g1.yv = -3;
			g2.yv = -3;
			g1.dir=true;
			g2.dir=false;
			Main.entities.add(g1);
			Main.entities.add(g2);
			return;
		case 22:
			Type=43;
			xv=2;
			Main.effects.add(new Effect(41, (int)x+0,(int)y,-2,-3,1,-0.3,-1));
			break;
		case 23:
			Type=44;
			xv=2;
			Main.effects.add(new Effect(42, (int)x+0,(int)y,-2,-3,1,-0.3,-1));
			break;
		case 26:
			Type=45;
			break;
		case 27:
			Type=46;
			break;
		case 28:
			Type=47;
			break;
		case 29:
		case 44:
			return;
		case 32:
			Type=52;
			break;
		case 33:
			Main.effects.add(new Effect(53,(int)(x)+0,(int)(y)+0,-1,-5,1,-0.3,-1));
			Main.effects.add(new Effect(53,(int)(x)+0,(int)(y)+8,-1,-3,1,-0.3,-1));
			Main.effects.add(new Effect(53,(int)(x)+8,(int)(y)+0,1,-5,1,-0.3,-1));
			Main.effects.add(new Effect(53,(int)(x)+8,(int)(y)+8,1,-3,1,-0.3,-1));
			// Type 33 shatters into four pieces and spawns no defeat effect.
			Type=-1;
			break;
		case 34:
			Type=54;
			break;
		case 36:
		case 43:
			Main.effects.add(new Effect(30,"f",(int)x-4,(int)y-4,0,0,0,0,15));
			SoundManager.playSound(SoundManager.fireend, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			toBeKilled = true;
			return;
		case 37:
			Type=55;
			break;
		case 39:
			Type=57;
			break;
		case 40:
			Type=58;
			break;
		case 41:
			Type=59;
			SoundManager.playSound(SoundManager.bros_defeat, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			break;
		case 42:
			Type=60;
			SoundManager.playSound((Main.rand.nextBoolean())?SoundManager.bros_mega_defeat1:SoundManager.bros_mega_defeat2, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			break;
		case 45:
			Type=61;
			break;
		case 46:
			Type=64;
			SoundManager.playSound(SoundManager.bros_defeat, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			break;
		case 52:
			Main.effects.add(new Effect(30,(int)(x)-8,(int)(y)-8,1,1,0.9,0.9,25));
			Main.effects.add(new Effect(30,(int)(x)-8,(int)(y)-8,-1,1,0.9,0.9,25));
			Main.effects.add(new Effect(30,(int)(x)-8,(int)(y)-8,1,-1,0.9,0.9,25));
			Main.effects.add(new Effect(30,(int)(x)-8,(int)(y)-8,-1,-1,0.9,0.9,25));
			for (int i=0; i<10;i++) {
				double angle = i*36;
				Main.effects.add(new Effect(31,(int)(x)-8,(int)(y)-8,Math.cos(Math.toRadians(angle))*2.0,Math.sin(Math.toRadians(angle))*2.0,0.9,0.9,60));
			}
			toBeKilled = true;
			return;
		default:
			Type=2;
			break;
		}
		if (bipCaptured) {
			SoundManager.playSound(SoundManager.hackend, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			Main.effects.add(new Effect(56, (int)x+1,(int)y, 0,-1,1,1,-1));
		}
		
		SoundManager.playSound(SoundManager.kick, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
		if (Type!=-1) Main.effects.add(new Effect(Type, (int)x+0,(int)y,xv,-3,1,-0.3,-1));
		toBeKilled = true;
	}
	/**
	 * Marks the entity for removal and plays its disappearance sound, which is specific for types
	 * 57 and 45. It then spawns four puffs around the hitbox center plus one more effect.
	 */
	private void kill() {
		toBeKilled = true;
		if(type==57) {
			SoundManager.playSound(SoundManager.zp_orb_dissapear, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
		}
		else if (type==45) {
			SoundManager.playSound(SoundManager.togezoodown, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
		}
		else {
			SoundManager.playSound(SoundManager.poof, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
		}
		if (bipCaptured) {
			SoundManager.playSound(SoundManager.hackend, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			Main.effects.add(new Effect(56, (int)x+1,(int)y, 0,-1,1,1,-1));
		}
		Main.effects.add(new Effect(5,(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-8,-1,-1,0.9,0.9,10));
		Main.effects.add(new Effect(5,(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-8,1,-1,0.9,0.9,10));
		Main.effects.add(new Effect(5,(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-8,-1,1,0.9,0.9,10));
		Main.effects.add(new Effect(5,(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-8,1,1,0.9,0.9,10));
		Main.effects.add(new Effect(7,"5",(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-12,0,0,0.9,0.9,15));
	}
	/**
	 * Returns true when the cell holds an active, visible, non-wall tile that is not type 36 or
	 * 16, meaning a walker can keep going there.
	 */
	static boolean checkTurnAround(int index) {
		boolean block = Utils.isTileActive(index);
		if (block) block = Utils.getTile(index).type != 36
				        && Utils.getTile(index).type != 16;
		if(block) block = !Utils.getTile(index).hidden;
		if (block) block = !Utils.getTile(index).wall;
		return block;
	}
	/**
	 * Turn-on-contact applies to hopping 14 and 15 (ai[0] 0) and to EntityID.turnOnEntity members.
	 */
	boolean turnAroundWhenCollideEntity() {
		if ((type==14|| type==15) && ai[0] == 0) return true;
		if (Utils.checkGroup(EntityID.turnOnEntity,type)) return true;
		return false;
	}
	/**
	 * Clears the player's cap hack state and this entity's latch. It bounces the cap back, except
	 * for type 7, and restarts the two cap spin sounds.
	 */
	void removeHack() {
		Player.cap_timeUntilKick=0;
		Player.cap_hacking=false;
		underHack=false;
		if(type!=7)
		Player.reflectCap(null, true);
		SoundManager.playMusic(SoundManager.cap_spin, true);
		SoundManager.playMusic(SoundManager.cap_spinhold, true);
		
	}
	/**
	 * Each hit shakes for 7 ticks and costs one health, so with 2 health the third hit breaks it.
	 * A one-hit-kill subtracts 99 first. Breaking spawns "srnd" coins with the loop limit re-drawn
	 * from Utils.randomNum(4, 8) on every pass, plus eight rock pieces, which differ on background
	 * 3.
	 */
	public void damageCoinRock(boolean ohko) {
		shakeTimer=7;
		if (ohko) health -= 99;
		if (health <=0 ) {
			switch(Utils.randomNum(0,2)) {
			case 0:
				SoundManager.playSound(SoundManager.brickbreak1, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
				break;
			case 1:
				SoundManager.playSound(SoundManager.brickbreak2, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
				break;
			case 2:
				SoundManager.playSound(SoundManager.brickbreak3, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
				break;
			}
			for (int i=0; i< Utils.randomNum(4,8);i++) {
				Main.entities.add(new Entity(5,"srnd",(int)x,(int)y+8));
			}
			int effect = 36;
			if (Main.currentBackground==3) effect = 74;
			Main.effects.add(new Effect(effect,(int)(x)+0,(int)(y)+0,-1,-5,1,-0.3,-1));
			Main.effects.add(new Effect(effect,(int)(x)+0,(int)(y)+8,-1,-3,1,-0.3,-1));
			Main.effects.add(new Effect(effect,(int)(x)+8,(int)(y)+0,1,-5,1,-0.3,-1));
			Main.effects.add(new Effect(effect,(int)(x)+8,(int)(y)+8,1,-3,1,-0.3,-1));
			Main.effects.add(new Effect(effect,(int)(x)+0,(int)(y)+16,-1,-5,1,-0.3,-1));
			Main.effects.add(new Effect(effect,(int)(x)+0,(int)(y)+24,-1,-3,1,-0.3,-1));
			Main.effects.add(new Effect(effect,(int)(x)+8,(int)(y)+16,1,-5,1,-0.3,-1));
			Main.effects.add(new Effect(effect,(int)(x)+8,(int)(y)+24,1,-3,1,-0.3,-1));
			toBeKilled=true;
			
		}
		else {
			switch(Utils.randomNum(0,2)) {
			case 0:
				SoundManager.playSound(SoundManager.bonecrack_1, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
				break;
			case 1:
				SoundManager.playSound(SoundManager.bonecrack_2, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
				break;
			case 2:
				SoundManager.playSound(SoundManager.bonecrack_3, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
				break;
			}
			health--;
		}
	}
	/**
	 * With spawnCoin true, each crown gets a 300-tick countdown after which it becomes a star
	 * coin. Otherwise every crown is killed at once.
	 */
	protected static void removeAllLostCrowns(boolean spawnCoin) {
		for(int i=0; i<Main.entities.size(); i++) {
			if(Main.entities.get(i).type==53) {
				
				if(spawnCoin) {
					Main.entities.get(i).ai[1]=300;
				}
				else {
					Main.entities.get(i).kill();
				}
			}
		}
	}
	/**
	 * Kills the first type 57 entity in Main.entities and returns true, or returns false when
	 * there is none.
	 */
	protected static boolean removeAllZeusOrb() {
		for(int i=0; i<Main.entities.size(); i++) {
			if(Main.entities.get(i).type==57) {
				Main.entities.get(i).kill();
				return true;
			}
				
		}
		return false;
	}
}
