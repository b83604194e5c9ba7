import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Base object for every enemy, NPC, pickup and projectile in the world. Behaviour is chosen by
 * type, and movement by style: 0 uses gravity AI, 1 uses damped movement with tile collision, and
 * 2 moves freely with no tile collision. ai[] is per-type scratch state whose meaning changes with
 * type.
 */
public class Entity {
	protected double x = 0;
	protected double y = 0;
	protected double xv = 0;
	protected double yv = 0;
	
	protected double[] ai = new double[10];
	
	protected int type;
	protected int style = 0;
	protected String meta;
	
	protected boolean toBeKilled = false;
	protected boolean onGround = false;
	
	protected Rectangle hitbox;
	protected int hitboxoffsetx = 0;
	protected int hitboxoffsety = 0;
	protected int hitboxwidth;
	protected int hitboxheight;
	protected int bumpImmunity = 0;
	protected boolean cap_tangible = false;
	Tile tileGlue = null;
	int unstickGlue = 0;
	
	int signalRedirect = 0;
	
	protected int currentFrame = 0;
	protected int amountOfFrames = 0;
	protected int width;
	protected int height;
	/**
	 * Facing is used both for drawing and for the "facing each other" talk test in updateEntity.
	 */
	protected boolean dir = true; //true is right, false is left
	protected boolean drawEntity = true;
	protected boolean moveEntity = true;
	
	protected int hackID = 0; //what hack is it when capped?
	protected int hackTimeUntilKick = 300; //how long before you get kicked out?
	protected int hacksReq = 1; //how many hacks are required to capture?
	protected boolean underHack = false; //is this entity currently being captured?
	protected int health = 3;
	
	protected int noCollectTimer = 0;
	protected int shakeTimer = 0;
	protected int dx = 0;
	protected int dy = 0;
	
	protected boolean forceFallPlatforms;
	
	double angle = 0;
	
	boolean canSee = false; //used for specific types
	
	boolean shellSpinProt = false;
	boolean bipCaptured = false;
	
	String passiveMessage;
	String passiveMessageStored;
	int passiveMessageAnim = 0;
	int passiveMessageDisplayCounter = 0;
	
	int ableToTalkAnim = 0;
	int ableToTalkFade = 0;
	int talkCooldown = 0;
	boolean ableToTalkOld = false;
	int npcdialogue = -1;
	/**
	 * Static, so every "buyer" and "map" NPC shares one counter and each of them decrements it
	 * every tick. Several such NPCs on screen make the lines cycle faster.
	 */
	static int selfTalkTimer = 0;
	
	boolean despawnable = false;
	
	/**
	 * This constructor leaves x and y at 0. Only setVars receives the type here.
	 */
	Entity(int type) {
		setVars(type, true);
	}
	
	Entity(int type, int x, int y) {
		// Type, meta and position are assigned before setVars is called, so setVars already sees
		// them.
		this.type = type;
		this.x = x;
		this.y = y;
		setVars(type, false);
	}
	
	Entity(int type, String meta, int x, int y) {
		this.type = type;
		this.meta = meta;
		this.x = x;
		this.y = y;
		setVars(type, false);
	}
	
	
	/**
	 * Runs once per tick. The order matters: hitbox refresh, then passive text, then dialogue,
	 * then style movement, then type AI, then despawn, lethal hits, the hack timeout, and finally
	 * the cap release on kill.
	 */
	protected void updateEntity() {
		updateHitbox();
		if(bumpImmunity > 0) {
			bumpImmunity -= 1;
		}
		
		// Cycles 0..120 and then wraps to 0.
		passiveMessageAnim += 1;
		if(passiveMessageAnim > 120) {
			passiveMessageAnim = 0;
		}
		// The counter rises by 4 per tick up to 60, so a message takes 15 ticks to fully appear.
		// The stored copy stays alive until the counter is back at 0, so the text can still fade
		// out after passiveMessage has been cleared.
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
		
		if(npcdialogue != -1) {
			double dist = Utils.distanceToPlayer(this);
			// Talking needs the player within 80 px, standing on ground, and no deposit scene
			// running.
			boolean canTalk = dist < 80 && Player.onGround && Main.depositScene <= 0;
			// Both parties must face each other: the NPC faces the player and the player faces the
			// NPC.
			boolean facing = (Player.hitbox.getCenterX() < hitbox.getCenterX() && dir && !Player.dir) || (Player.hitbox.getCenterX() > hitbox.getCenterX() && !dir && Player.dir);
			if(!facing && type == 72 && Player.hitbox.getCenterX() > hitbox.getCenterX() && Player.dir) //special facing case for type 72
				facing = true;
			if(canTalk && facing && Player.onGround) {
				// Fade ramps 0..10 while talk is possible and decays by 1 per tick otherwise.
				ableToTalkFade++;
				if(ableToTalkFade > 10) {
					ableToTalkFade = 10;
				}
				ableToTalkAnim += 5;
				if(ableToTalkAnim > 360) {
					ableToTalkAnim %= 360;
				}
				
				// Needs a fresh Z press, no warp exit, no cooldown, no left or right held, no lava
				// bounce, a player that is practically standing still (|xv| < 0.01), and no hip
				// drop.
				if(Main.ZPressed && Player.newZPress && MapManager.warpSceneExit <= 0 && talkCooldown == 0 && !Main.leftPressed && !Main.rightPressed && Player.lavaBounce <= 0 && Math.abs(Player.xv) < 0.01 && Player.hipDrop <= 0) {
					// Consumes the press so that a single Z press opens only one dialogue.
					Player.newZPress = false;
					talkCooldown = 10;
					// While ai[1] is 1 the NPC keeps its facing when spoken to.
					if(ai[1] != 1) {
						dir = Player.hitbox.getCenterX() < hitbox.getCenterX();
					}
					// The name is looked up as names[type][0] when Main.language is true and [1]
					// otherwise.
					Utils.startDialogue(npcdialogue, (int)hitbox.getCenterX(), (int)hitbox.getCenterY(), EntityID.names[type][Main.language ? 0 : 1]);
					if(Player.hp == 1 && type == 54 && meta.equals("rest")) {
						npcdialogue = 25;
						ableToTalkOld = true;
						// ai[5] = 2 is decremented later in this same tick, so the style-2 handler
						// spawns the reward on the following tick.
						ai[5] = 2;
					}
					// ai[4] is 0 only once the style-2 crate logic has found no crates left in the
					// world.
					if(type == 55 && meta.equals("crate") && ai[4] == 0) {
						ai[5] = 2;
						ableToTalkOld = true;
						npcdialogue = -1;
					}
					if(npcdialogue == 31) {
						npcdialogue = 33;
					}
					// The else-if makes sure a 72 that has just become 73 cannot also trigger the
					// 73 branch on the same press.
					if(npcdialogue == 72) {
						npcdialogue = 73;
					}else if(npcdialogue == 73 && Player.starCoins_held > 0) {
						// For a style-2 type 66 entity, ai[9] = 10 starts a 10-tick countdown to
						// the deposit scene.
						ai[9] = 10;
					}
					if(npcdialogue == 84) {
						// Starts a 300-tick coin shower, handled in the type 55 branch. Clearing
						// npcdialogue makes this a one-time event.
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
		
		boolean hitwall = false;
		boolean hitsolidwall = false; //regardless of any "bumpSide" effect.
		boolean bumpSide = false;
		boolean hitBlockVert = false;
		
		// bumpSide is passed to inGround. Only the listed types, and 2/3/37/45 only while ai[1]
		// and ai[2] are both 1, use it.
		bumpSide = (type == 2 || type == 3 || type == 37 || type == 45) && ai[1] == 1 && ai[2] == 1;
		if(!bumpSide) {
			bumpSide = type == 33 || type == 19;
		}
		
		// The world spans worldWidth*16 by worldHeight*16 pixels. For example, a 100-tile-wide
		// world ends at x = 1600. Any part of the hitbox outside that area removes the entity.
		if(x < 0 || y < 0 || x+hitbox.width > Main.worldWidth*16 || y+hitbox.height > Main.worldHeight*16) {
			kill();
		}
		
		
		switch(style) {
		case 0:
			gravityEntitiesAI(hitwall, hitsolidwall, hitBlockVert, bumpSide);
			break;
		case 1:
			if(moveEntity) {
				// Types 9 and 10 lose their own velocity every tick, so only tile glue can move
				// them.
				if(type == 9 || type == 10) {
					xv = 0;
					yv = 0;
				}
				// The glue offset is read before tileGlue may be cleared below, so this tick still
				// moves with the tile.
				double tileGlueX = (tileGlue != null ? tileGlue.tgx : 0);
				double tileGlueY = (tileGlue != null ? tileGlue.tgy : 0);
				if(unstickGlue <= 0) {
					tileGlue = null;
				}
				if(!onGround) {
					// onGround here still holds last tick's value. Being airborne drops the glue
					// countdown to 0, so the glue is released on the next tick.
					unstickGlue = 0;
				}
				if(type != 65) {
					// xv decays by 20% per tick, for example 5 → 4 → 3.2. Type 65 keeps its
					// horizontal speed.
					xv *= 0.8;
				}
				if(type == 6) {
					xv = 0;
				}
				
				x += xv+tileGlueX;
				updateHitbox();
				
				// Only these three types stop at walls horizontally. The step is undone by xv
				// alone, not by the glue offset.
				if((type == 19 || type == 27 || type == 65) && inGround(false, true, bumpSide)) {
					x -= xv;
					hitwall = true;
					hitsolidwall = true;
					updateHitbox();
				}
				if(type != 6 && type != 29) {
					// Types 6 and 29 keep their vertical speed undamped, so 6 can travel at a
					// constant speed and 29 can accelerate under gravity.
					yv *= 0.8;
				}
				
				y += yv+tileGlueY;
				updateHitbox();
				// When moving upward into a ceiling, the whole vertical step, including glue, is
				// undone and the upward speed is killed.
				if(yv < 0 && inGround(false, false, false)) {
					y -= yv+tileGlueY;
					hitBlockVert = true;
					yv = 0;
					updateHitbox();
				}else {
					onGround = false;
					// Pushes the entity up one pixel at a time until it no longer overlaps ground.
					// Any overlap counts as standing on ground.
					while(inGround(true, false, false)){
						hitBlockVert = true;
						yv = 0;
						y -= 1;
						updateHitbox();
						onGround = true;
					}
					// If it is not embedded, the code probes one pixel below so that an entity
					// resting exactly on a surface still counts as grounded. The y position is
					// restored afterwards.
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
			case 9:
			case 10:
				// ai[0] is a lifetime countdown. The entity is removed once it goes below 0.
				ai[0] -= 1;
				if(ai[0] < 0) {
					toBeKilled = true;
				}
				ai[1] += 1;
				// ai[2]'s sign flips every 5 ticks. A negative sign picks the odd frame of each
				// pair, so the sprite flickers.
				if(ai[1] > 4) {
					ai[2] *= -1;
					ai[1] = 0;
				}
				
				// The frame pair grows with distance from either end of the lifetime: 0/1 for the
				// first 6 and last 6 ticks, 2/3 for the next band, and 4/5 in the middle.
				if(ai[0] < 6 || ai[0] > 124) {
					currentFrame = 0+(ai[2] < 1 ? 1 : 0);
				}else if(ai[0] < 14 || ai[0] > 116) {
					currentFrame = 2+(ai[2] < 1 ? 1 : 0);
				}else {
					currentFrame = 4+(ai[2] < 1 ? 1 : 0);
				}
				
				// The entity only hurts the player while ai[0] is between 10 and 120, not during
				// its short start-up and fade-out.
				if(ai[0] >= 10 && ai[0] <= 120) {
					if(hitbox.intersects(Player.hitbox)) {
						Player.deathCause = 0;
						Player.damagePlayer(1, true);
					}
				}
				break;
			case 6:
				ai[2] += 1;
				// ai[2] cycles 0..20. Dividing by 10 gives frame offsets 0, 1 or 2, shifted by 1
				// when moving down (ai[0] != 0).
				if(ai[2] > 20) {
					ai[2] = 0;
				}
				
				if(ai[0] != 0) {
					currentFrame = (int) (1+(ai[2]/10));
				}else {
					currentFrame = (int) (ai[2]/10);
				}
				
				if(ai[1] == 0) {
					// Moves at a constant 2 px per tick: up when ai[0] is 0, down otherwise. ai[1]
					// != 0 leaves yv alone.
					if(ai[0] == 0) {
						yv = -2;
					}else {
						yv = 2;
					}
				}
				
				// Stamps a type 8 tile into the 16-px cell the entity occupies, measured at y+8,
				// whenever that cell is empty. The cells directly above and below are then
				// refreshed so their frames match.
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
				// Any vertical block ends the entity with a four-way puff.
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
				// ai[0] spins the sprite 24 degrees per tick.
				ai[0] += 6*4;
				this.angle = ai[0];
				ai[1] += 1;
				int length = 80;
				// With length 80: ticks 1–40 fly outward at 6*ai[2] px per tick, ticks 41–79
				// hover, tick 80 still moves outward, and after that it flies back.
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
				if(hitwall) {
					knockout();
				}
				break;
			case 27:
				xv = (dir ? 1 : -1)*1.5;
				if(Main.rand.nextFloat() < 0.4) {
					if(Main.rand.nextBoolean()) {
						Main.effects.add(new Effect(30, hitbox.x, hitbox.y, 0, 0, 0.9, 0.9, 25));
					}else {
						Main.effects.add(new Effect(31, hitbox.x, hitbox.y, 0, 0, 0.9, 0.9, 25));
					}
				}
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
					// A stomp needs the player falling, airborne, and not bonked. Otherwise
					// contact hurts only while ai[1] is 0.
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
						if(ai[1] == 0) {
							Player.deathCause = 0;
							// The sound plays only if the damage actually landed.
							if(Player.damagePlayer(1, true) && bipCaptured) {
								SoundManager.playSound(SoundManager.bipappear, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y - Main.scry);
							}
						}
					}
				}
				break;
			case 29: //dossun
				// ai[0] == 1 is a dormant state. Contact with any entity of type 43, 35, 36 or 52
				// wakes it.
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
					// ai[1] is the phase: 0 rising, 1 waiting, 2 falling, 3 paused.
					if(ai[1] == 0) { //rising phase
						// Rising stops only when y sits exactly on the 16-px grid and both tiles
						// above, at x and x+16, are solid. Until then it climbs 1 px per tick.
						if((int)y % 16 == 0 && Utils.isTileSolid(Utils.cC((int)x, (int)y-16)) && Utils.isTileSolid(Utils.cC((int)x+16, (int)y-16))) {
							y = (int)y;
							ai[1] = 1;
						}else {
							y -= 1;
						}
						currentFrame = 0;
					}else {if(ai[1] == 1) { //waiting...
						if(Utils.onScreen((int)x+(hitbox.width/2), (int)y+(hitbox.height/2), 50)) {
							currentFrame = 0;
							// The fall triggers when the player's centre is within 40 px
							// horizontally and below the entity. Within 80 px it only shows the
							// warning frame.
							if(Math.abs((Player.x + (Player.hitbox.width/2)) - (x + (hitbox.width/2))) < 40 && Player.y > y) {
								ai[1] = 2;
								currentFrame = 1;
								SoundManager.playSound(SoundManager.dossunfall, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							}else if(Math.abs((Player.x + (Player.hitbox.width/2)) - (x + (hitbox.width/2))) < 80) {
								currentFrame = 1;
							}
						}
					}else {if(ai[1] == 2) { //falling down
						yv += Main.gravity;
						int dist = 122;
						// The entity looks 122 px below itself. ai[3] is this tick's ground-ahead
						// flag and ai[4] is last tick's, so the near-end sound plays once on the
						// 0→1 edge.
						ai[3] = (!Utils.isTileSolid(Utils.cC((int)x, (int)y+dist)) && !Utils.isTileSolid(Utils.cC((int)x+16, (int)y+dist)) ? 0 : 1);
						if(ai[3] != ai[4] && ai[3] == 1) {
							SoundManager.playSound(SoundManager.dossunnearend, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
						}
						ai[4] = (!Utils.isTileSolid(Utils.cC((int)x, (int)y+dist)) && !Utils.isTileSolid(Utils.cC((int)x+16, (int)y+dist)) ? 0 : 1);
						
						// On landing it pauses for 60 ticks and shakes the screen before rising
						// again.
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
					
					if(hitbox.intersects(Player.hitbox)) {
						Player.deathCause = 0;
						Player.damagePlayer(1, true);
					}
				}
				break;
			case 65:
				ai[0] += 1;
				// The two frames alternate every 9 ticks.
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
				// Sinks 1 px per tick while no tile sits 8 px below its origin.
				if(!Utils.isTileActive(Utils.cC((int) x, (int)y+8))){
					y += 1;
				}
				if(Main.rand.nextInt(4) == 0) {
					Main.effects.add(new Effect(30, hitbox.x+(hitbox.width/2)+Utils.randomNum(-15, 15), hitbox.y+(hitbox.height/2)+Utils.randomNum(-8, 0), 0, -1, 0, 0, 34));
				}
				if(Main.rand.nextBoolean()) {
					Main.effects.add(new Effect(31, hitbox.x+(hitbox.width/2)+Utils.randomNum(-15, 15), hitbox.y+(hitbox.height/2)+Utils.randomNum(-8, 0), 0, -1, 0, 0, 40));
				}
				
				if(hitbox.intersects(Player.hitbox)) {
					if(Player.invincibilityFrames == 0) {
						Player.deathCause = 5;
						// The burn voice is skipped when this hit is the player's last hit point.
						if(Player.hp != 1) {
							Utils.playSoundWithVariation("mario_burn", Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y+8 - Main.scry);
						}
						Player.damagePlayer(1, false);
						// Knocks the player up and gives 240 ticks of lava bounce, regardless of
						// the damage result.
						Player.lavaBounce = 240;
						Player.spinning = 0;
						Player.yv = -6;
						Player.cancelMoves(true);
						SoundManager.playSound(SoundManager.lavaburn, Player.x + (Player.hitbox.width/2) - Main.scrx, Player.y+Player.hitbox.height - Main.scry);
					}
				}
				break;
			case 72:
				// Main.givePlayerMap is a global countdown. It is also decremented by type 55
				// entities with ai[9] == 1, so two such entities running together count it down
				// twice as fast.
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
				// While hacked, the cap is pinned centred on top of the entity every tick.
				Player.cap_x = x + (hitbox.width/2) - (int)(Player.cap_hitbox.width/2);
				Player.cap_y = y + 5;
				Player.cap_xv = 0;
				Player.cap_yv = 0;
				// Entry only completes after the shake has ended and every required hack has been
				// done. The entity is then replaced by the player's hack.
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
			// The cap only interacts while it is thrown and in its outgoing direction.
			if(cap_tangible && Player.cap_thrown && Player.cap_throwDirection) {
				if(Player.cap_hitbox.intersects(hitbox)) {
					// Capture needs a hack id, a home-grab window, and a player that is not
					// already hacking or holding a hack.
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
						// This break leaves the style switch, so the resist branch below is never
						// reached on the same tick.
						break;
					}else {
						if(cap_tangible) {
							removeHack();
							SoundManager.playSound(SoundManager.cap_hit, (int)(Player.cap_x - Main.scrx) - 6, (int)(Player.cap_y - Main.scry));
							if((dir && Player.cap_xv < 0) || (!dir && Player.cap_xv > 0)) {
								dir = !dir;
							}
							if(type == 19) {
								// Sets the boomerang timer past 80 so it turns back at once.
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
				// Types 47 and 64 keep their horizontal speed, so they travel in an arc.
				if(type != 47 && type != 64) {
					xv *= 0.8;
				}
				x += xv;
				y += yv;
				updateHitbox();
			}
			switch(type) {
			case 48:
				Line2D sight = new Line2D.Double(hitbox.getCenterX(), hitbox.getCenterY(), Player.hitbox.x+(Player.hitbox.width/2), Player.hitbox.y+(Player.hitbox.height/2));
				// Line of sight first requires the entity to be on screen. It is then blocked by
				// any active, non-platform tile on screen crossing the line to the player.
				canSee = Utils.onScreen((int)hitbox.getCenterX(), (int)hitbox.getCenterY(), Math.max(hitbox.width, hitbox.height));
				boolean checkCanSee = canSee;
				// The death scene and dev builds disable sight.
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
				
				ai[0] += 3;
				if(ai[0] > 360) {
					ai[0] = 0;
				}
				// Bobbing moves 3 degrees per tick with an amplitude of 5 px. For example, at
				// ai[0] = 90, dy = 5.
				dy = (int)(Math.sin(Math.toRadians(ai[0])) * 5);
				
				// Advances a frame every 6 ticks within the pair selected by ai[1]. For example,
				// ai[1] = 2 animates frames 4 and 5.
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
				
				// While shaking, ai[3] is held at 60, so the hurt line stays up for 60 ticks after
				// the shake ends. dx jitters by ±shakeTimer.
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
					if(meta.equals("cliff")) {
						passiveMessage = (Main.language ? "YOU CAN SEE SO MUCH FROM THIS HEIGHT..." : "こんなところからあちこちをよくみられますね");
					}else {if(meta.equals("look")){
						boolean breakBlock = false;
						// Scans tiles near the right edge of the hitbox for a type 81 tile to
						// choose a line.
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
						// The rescued line appears once coin 1 or cap text 26 has been collected.
						if(!Player.collectedCoins[1] && !Player.collectedCapManText[26]) {
							passiveMessage = (Main.language ? "I HOPE SOMEONE RESCUES US..." : "あたしたちにたすけてわぁ");
						}else {
							passiveMessage = (Main.language ? "WE'RE SAVED!!" : "ありがとうね！");
						}
					}else {if(meta.equals("stuck")) {
						passiveMessage = (Main.language ? "HUFF... HUFF..." : "はー　はぁー");
					}else {if(meta.equals("awk")) {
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
				// The shop NPC faces right exactly while the shop track is playing, overriding any
				// earlier facing choice.
				if(ai[6] == 1 && meta.equals("shop")) {
					if(SoundManager.shop != null) {
						dir = SoundManager.shop.playing();
					}else {
						dir = false;
					}
				}
				ai[2] += 1;
				if(ai[2] > 40) {
					ai[2] = 0;
				}
				// The frame alternates 1/2 every 20 ticks over a 41-tick cycle.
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
				
				if(ai[10] > 0) {
					ai[10] -= 1;
					// Pays out on every tick divisible by 5 from 275 down to 30. Starting at 300,
					// that is 50 payouts of 5 coins, 250 in total. With the cheat flag set, the
					// first payout kills the player and ends the shower.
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
					// Comments on the shower only when it ran to completion.
					if(ai[10] == 0 && !Main.cheatCoinDeath) {
						CapManText.addText((Main.language ? "Woah!;20 That's quite a lot!" : "ワウ！;20 たくさんおかねだね！"), 120, SoundManager.cap_excite[1]);
					}
				}
				
				dx = (int)Utils.randomNum(-shakeTimer, shakeTimer);
				if(ai[3] > 0) {
					ai[3] -= 1;
					passiveMessage = "...!";
					if(ai[3] == 0) {
						passiveMessage = null;
					}
					currentFrame = 0;
				}else {
					if(ai[6] == 1) {
						if(meta.equals("crate")) {
							boolean breakBlock = false;
							// Looks for a type 71 tile within 4 of a point 48 px to the left.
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
							// ai[4] is 0 exactly when no crates remain. The dialogue branch reads
							// this.
							ai[4] = (gotAllBlock ? 0 : 1);
							if(npcdialogue == -1) {
								passiveMessage = (Main.language ? "Phew! That was a lot of work! Time for a nap." : "やれやれ!　おおくエネルギーがかかったね ひろねのときよ");
							}else {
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
						// Idle chatter only runs while the player is more than 50 px away. Up
						// close the bubble would otherwise overlap the talk prompt.
						if(Utils.distanceToPlayer(this) > 50) {
							boolean shopPlaying = false;
							if(SoundManager.shop != null) {
								shopPlaying = SoundManager.shop.playing();
							}
							if(meta.equals("shop")) {
								if(!shopPlaying)
								passiveMessage = (Main.language ? "What was that?!" : "なにそれ");
							}
							if(meta.equals("buyer")) {
								if(!shopPlaying) {
									// Four lines, each shown for 60 ticks over a 240-tick cycle of
									// the shared timer.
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
								// After the map is bought, the barker's lines are suppressed.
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
				if(ai[9] == 1 && Player.hasMap) {
					toBeKilled = true;
				}
				// ai[13] is 0 only on the entity's first update, so this removes the entity on
				// spawn when the map is already owned.
				if(ai[11] == 1 && ai[13] == 0 && Player.hasMap) {
					toBeKilled = true;
				}
				ai[13] += 1;
				if(ai[13] > 100) {
					ai[13] = 100;
				}
				
				// Same map hand-over as type 72, driven by the same global countdown.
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
				
				// ai[5] counts down. Reaching 0 drops a star coin to the left.
				if(ai[5] > 0) {
					ai[5] -= 1;
					if(ai[5] == 0) {
						Utils.spawnStarCoin(3, hitbox.x-24, hitbox.y+8, -2, true);
					}
				}
				break;
			case 47:
				yv += Main.gravity;
				if(!Utils.onScreen((int)x, (int)y, 50)) {
					toBeKilled = true;
				}
				angle += 15;
				if(hitbox.intersects(Player.hitbox)) {
					// The death cause is 4 for type 64 and 0 otherwise. Types 47 and 64 are
					// otherwise identical.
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
				// ai[0], ai[1] hold the home tile's coordinates. The ball is removed if that tile
				// disappears and hidden while the tile is hidden.
				Tile homeTile = Utils.getTile(Utils.cC((int)ai[0], (int)ai[1]));
				if(homeTile == null) {
					toBeKilled = true;
				}else {
					if(homeTile.hidden) {
						drawEntity = false;
					}else {
						drawEntity = true;
						ai[3] = homeTile.fireBarAngle;
						// The ball orbits at the bar's angle with radius ai[4]*8. For example,
						// ai[4] = 3 puts it 24 px from the pivot.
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
				xv *= 0.94;
				yv *= 0.94;
				// Any exception, such as an id in ai[3] outside collectedCoins, removes the entity
				// instead of stopping the tick.
				try {
					int id = (int)ai[3];
					currentFrame += 1;
					// ai[2] is the cap-spin timer. It adds 1 extra frame per tick once it drops to
					// 40 or below, and 2 while it is above 40, so the spin slows as it runs down.
					if(ai[2] > 0) {
						ai[2] -= 1;
						if(ai[2] > 40) {
							currentFrame += 1;
						}
						if(ai[2] > 20) {
							currentFrame += 1;
						}
					}
					// Touching a coin that was already collected starts a 60-tick delay (ai[0])
					// and then a 30-tick payout burst (ai[1]).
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
					
					if(ai[1] > 0) { //animation for piece after break
						ai[1] -= 1;
						// The burst starts on the same tick at 29. Payouts land at 29, 23, 17, 11
						// and 5, which gives 5 coins.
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
						// Collected coins animate in frames 32..amountOfFrames-1. Uncollected ones
						// loop through frames 0..31.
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
						// Zeroing the hitbox stops the cap check later in this tick from matching
						// the entity again.
						hitbox.setSize(0, 0);
						if(Player.collectedCoins[id]) {
							SoundManager.playSound(SoundManager.getcoinold, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
							ai[0] = 60;
						}else {
							// The extra delay is set only for the player's first star coin.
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
				try {
					int id = (int)ai[3];
					// Stamps animate at half speed.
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
							// Payouts at 17, 11 and 5 give 3 coins.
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
							// In the screen-wide pass, no tile blocks sight while the entity
							// itself sits inside a solid tile. Tiles within 4 around it are still
							// checked in the second pass.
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
					// ai[0] > 0 means the entity is carrying a taken hack. It flees from the
					// player at 2 px per tick.
					if(ai[0] > 0) {
						dir = (Player.hitbox.getCenterX() <= hitbox.getCenterX());
						currentFrame = 2;
						// Once it is more than 200 px away or inside a solid tile, it turns into
						// the entity mapped from that hack, marked bipCaptured.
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
							Main.entities.add(sorb);
						}
					}else {if(canSee){
						dir = (Player.hitbox.getCenterX() > hitbox.getCenterX());
						// It approaches only while it and the player do not share a facing
						// direction. Otherwise, when farther than 50 px, it drifts to a stop.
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
								// Plays the wait sound once, at a random tick ai[6] within each
								// 400-tick cycle.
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
						if(hitbox.intersects(Player.hitbox)) {
							// Touching a player who holds a hack, with the cap not thrown, takes
							// the hack and grants 30 invincibility frames. Otherwise the touch
							// hurts the player.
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
					currentFrame = 0;
					ai[3] += 1;
					// Off screen it twitches for 10 ticks at a threshold rerolled each tick
					// between 120 and 180.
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
				
				// Faces left during the deposit and wire scenes.
				if(Main.depositScene > 0 || Main.buildWireScene > 0) {
					dir = false;
				}
				
				ai[2] += 1;
				if(ai[2] > 40) {
					ai[2] = 0;
				}
				if(ai[9] > 0) {
					ai[9] -= 1;
					// When the countdown expires, the 300-tick deposit scene starts.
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
					if(Main.depositComment > 0) {
						int coins = Player.starCoins_deposited;
						// 30 deposited coins counts as a full set. The comment changes to the
						// full-jar line at that point.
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
										// With 16–29 coins the entity announces enough for the
										// wire until the wire is built, then goes quiet.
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
						// As in style 1, this leaves the style switch.
						break;
					}else {
						if(cap_tangible) {
							// These types only shake for 6 ticks and turn toward the cap.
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
								if(type == 30 || type == 31) {
									// Coins and stamps are not knocked back. Only a type 30 that
									// is not already spinning starts a 60-tick spin.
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
		
		// The despawn margin scales the larger window dimension by the entity update range.
		if(despawnable && !Utils.onScreen((int)x, (int)y, (int)(Math.max(Main.windowWidth, Main.windowHeight)*Utils.getEntityUpdateRange()))) {
			toBeKilled = true;
		}
		if(checkLethalCollisions()) {
			// Type 19 is removed rather than knocked out.
			if(type == 19) { //type 19 is removed instead of knocked out
				toBeKilled = true;
				SoundManager.playSound(SoundManager.cap_catch, (int)(x - Main.scrx - hitboxoffsetx + (hitbox.getWidth()/2)), (int)(y - Main.scry - hitboxoffsety + (hitbox.getHeight()/2)));
			}else {
				knockout();
			}
		}
		
		//when off screen, queue nearby tiles for updating.
		if(!Utils.onScreen((int)x, (int)y, -Math.max(width, height)-16)) {
			// Queues tiles within 3 of the entity into the tile update batch.
			for(Tile t : Utils.getTilesCloseTo((int)x, (int)y, 3)) {
				if(t != null) {
					Main.tileUpdateBatch.add(t);
				}
			}
		}
		
		// When the hack timer runs out, the cap is ejected with a damage flash, and the entity
		// turns toward the cap and hops.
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
		
		if(toBeKilled) {
			// Releases a hacked entity that is about to be removed, so the player is not left
			// hacking nothing.
			if(Player.cap_hacking && underHack) {
				removeHack();
			}
		}
	}
	
}
