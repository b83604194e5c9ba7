import java.awt.Rectangle;

public class Entity {
	//Basic info
	protected double x = 0.0, y = 0.0,
					 yv = 0;
	//AI state
	protected double[] ai = new double[10];
	protected int type;
	protected boolean toBeKilled = false;
	protected Rectangle hitbox;
	protected int hitboxoffsetx=0,hitboxoffsety=0;
	protected boolean dir=true;
	protected boolean underHack =false;
	protected int health=3;
	protected int shakeTimer = 0;
	double angle = 0;
	boolean bipCaptured=false;
	/**
	 * Picks the effect that shows this entity being defeated; -1 means no effect. Needs a non-null
	 * hitbox, since every sound call centres on it.
	 */
	protected void knockout() {
		//effect spawned for the defeated entity, -1 for none
		int Type = 2;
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
			// Sound position is the hitbox centre relative to the screen: x minus scroll and
			// hitbox offset, plus half the hitbox width.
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
			kill();
			return;
		case 21:
			SoundManager.playSound(SoundManager.stompsplit, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			toBeKilled = true;
			// Splits into two type-1 entities 16 pixels apart, thrown upward and facing opposite
			// ways. Returning early skips the kick sound and the shared effect below.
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
		// Returns without setting toBeKilled, so these types survive a knockout.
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
			// The four pieces above replace the single effect, so -1 suppresses the shared one.
			Type=-1;
			break;
		case 34:
			Type=54;
			break;
		// Returns early, so the kick sound and the captured-entity cleanup below never run for
		// these types.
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
				// Shadows the field. 10 steps of 36 degrees spread the sparks evenly over 360
				// degrees.
				double angle = i*36;
				Main.effects.add(new Effect(31,(int)(x)-8,(int)(y)-8,Math.cos(Math.toRadians(angle))*2.0,Math.sin(Math.toRadians(angle))*2.0,0.9,0.9,60));
			}
			toBeKilled = true;
			return;
		default:
			Type=2;
			break;
		}
		// A captured entity also plays the hack-ending sound and effect before the kick.
		if (bipCaptured) {
			SoundManager.playSound(SoundManager.hackend, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
			Main.effects.add(new Effect(56, (int)x+1,(int)y, 0,-1,1,1,-1));
		}
		
		SoundManager.playSound(SoundManager.kick, (int)(x-Main.scrx-hitboxoffsetx+hitbox.getWidth()/2.0),(int)(y-Main.scry-hitboxoffsety+hitbox.getHeight()/2.0));
		if (Type!=-1) Main.effects.add(new Effect(Type, (int)x+0,(int)y,xv,-3,1,-0.3,-1));
		toBeKilled = true;
	}
	/**
	 * Only flags the entity and adds effects; it does not remove it from Main.entities.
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
		// Four puffs go out diagonally from the hitbox centre. The -8 shifts each to its top-left
		// corner.
		Main.effects.add(new Effect(5,(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-8,-1,-1,0.9,0.9,10));
		Main.effects.add(new Effect(5,(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-8,1,-1,0.9,0.9,10));
		Main.effects.add(new Effect(5,(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-8,-1,1,0.9,0.9,10));
		Main.effects.add(new Effect(5,(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-8,1,1,0.9,0.9,10));
		Main.effects.add(new Effect(7,"5",(int)(hitbox.getCenterX())-8,(int)(hitbox.getCenterY())-12,0,0,0.9,0.9,15));
	}
	/**
	 * True only for an active tile that is not type 36 or 16, not hidden and not a wall.
	 * isTileActive must come first, because getTile is only reached once it passes.
	 */
	static boolean checkTurnAround(int index) {
		boolean block = Utils.isTileActive(index);
		if (block) block = Utils.getTile(index).type != 36
				        && Utils.getTile(index).type != 16;
		if(block) block = !Utils.getTile(index).hidden;
		if (block) block = !Utils.getTile(index).wall;
		return block;
	}
	boolean turnAroundWhenCollideEntity() {
		// Types 14 and 15 turn around only while ai[0] is 0.
		if ((type==14|| type==15) && ai[0] == 0) return true;
		if (Utils.checkGroup(EntityID.turnOnEntity,type)) return true;
		return false;
	}
	void removeHack() {
		Player.cap_timeUntilKick=0;
		Player.cap_hacking=false;
		underHack=false;
		// Type 7 keeps the cap where it is, with no reflect.
		if(type!=7)
		Player.reflectCap(null, true);
		SoundManager.playMusic(SoundManager.cap_spin, true);
		SoundManager.playMusic(SoundManager.cap_spinhold, true);
		
	}
	public void damageCoinRock(boolean ohko) {
		shakeTimer=7;
		// Subtracting 99 breaks the rock at once for any health up to 99.
		if (ohko) health -= 99;
		// Health is checked before the decrement. Starting at 3, hits take it to 2, 1, then 0, and
		// the fourth hit breaks it.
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
			// The upper bound is drawn anew on every loop check.
			for (int i=0; i< Utils.randomNum(4,8);i++) {
				Main.entities.add(new Entity(5,"srnd",(int)x,(int)y+8));
			}
			int effect = 36;
			if (Main.currentBackground==3) effect = 74;
			// The eight pieces form two columns 8 pixels apart and four rows 8 pixels apart.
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
	protected static void removeAllLostCrowns(boolean spawnCoin) {
		for(int i=0; i<Main.entities.size(); i++) {
			if(Main.entities.get(i).type==53) {
				
				if(spawnCoin) {
					// With spawnCoin the crown is not killed. Instead its ai[1] is set to 300.
					Main.entities.get(i).ai[1]=300;
				}
				else {
					// kill only flags the entity, so the list size stays fixed during this loop.
					Main.entities.get(i).kill();
				}
			}
		}
	}
	/**
	 * Kills only the first orb found. Returns whether there was one.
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
