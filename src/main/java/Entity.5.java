import java.awt.Point;
import java.awt.Rectangle;

public class Entity {
    //Key
    //xv: x speed
    //yv: y speed
    //x: x position
    //y: y position
    //bumpImmunity: while non-zero, a bumped tile below does not kill the entity
    protected double x = 0,y=0,xv=0,yv=0;
    protected double[] ai = new double[10];
    protected int type;
    protected boolean toBeKilled = false;
    protected Rectangle hitbox;
    protected int hitboxwidth,hitboxheight;
    protected int bumpImmunity = 0;
    Tile tileGlue = null;
    int unstickGlue = 0;
    int signalRedirect = 0;
    protected boolean dir = true;
    protected boolean forceFallPlatforms = false;
    boolean shellSpinProt = false;

    
    /**
     * The cast truncates toward zero, so x = -0.5 is placed at 0, not -1.
     */
    private void updateHitbox()
    {
        //In theory this screws up when the object is beyond MAX_INT
        hitbox.setBounds((int)x,(int)y,hitboxwidth,hitboxheight);
    }
    
    /**
     * Returns true when a tile blocks the entity. sides selects the horizontal check; bumpTiles
     * lets some types bump what they touch. It can transform, bump or disable tiles and kill the
     * entity while checking.
     */
    private boolean inGround(boolean platforms, boolean sides, boolean bumpTiles) {
        int range = 2;
        if (type == 51) {
            range = 4;
        }
        // Type 51 searches a radius of 4 around the hitbox centre instead of 2.
        final Tile[] nearbyTiles = Utils.getTilesCloseTo((int)x + hitbox.width / 2, (int)y + hitbox.height / 2, range);
        //Nearby tiles, followed by the tiles in the global update batch
        Tile[] collideTiles = new Tile[nearbyTiles.length + Main.globalUpdateBatch.size()];
        for (int i = 0; i < collideTiles.length; i++) {
            if (i < nearbyTiles.length) {
                collideTiles[i] = nearbyTiles[i];
            }
            else {
                Point c = null;
                // If the batch is shorter than when the array was sized, the slot stays null and
                // the loop below skips it.
                try { c = Main.globalUpdateBatch.get(i - nearbyTiles.length); } catch(IndexOutOfBoundsException e) { }
                if (c != null) {
                    collideTiles[i] = Utils.getTile(Utils.cC(c.x, c.y));
                }
            }
        }
        for (Tile t : collideTiles) {
            if(t != null && !t.hidden) 
            {  
                if (type == 40 && ai[1] > 0)
                {
                    if (sides && this.hitbox.intersects(t.rect))
                    {
                        int otbx = t.bx;
                        int otby = t.by;
                        // The position is copied before bumping because the bump can change the
                        // tile; if no active tile is left at that cell, it no longer blocks and
                        // the loop moves on.
                        if (t.bump((this.dir ? 3 : 2), false, true, false, true, true) && !Utils.isTileActive(Utils.cC(otbx, otby)))
                        {
                            continue;
                        }
                    }
                }
                // For these types, touching tile type 41 or 40 transforms it and ends the check as
                // a collision.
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
                // Clearing rectActive writes to the tile itself, so the tile stays non-solid after
                // this entity's check; types 20, 5, 8 and 33 skip such platforms without changing
                // them.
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
                // Tile type 16 blocks only vertical checks while the entity moves upward.
                if (t.type == 16) {
                    if (sides) {
                        t.rectActive = false;
                    }
                    if (yv >= 0) {
                        t.rectActive = false;
                    }
                }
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
                            // A type 36 platform landed on with the hitbox 90% above its top glues
                            // the entity. With the tile at x = 100 and width 16, a left edge below
                            // 108 gives 1 and a right edge past 108 gives -1; the right test runs
                            // last, so it wins when both hold.
                            if (preventUpThrowClipExploit) {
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
                            // Tile types 29, 30 and 35 kill on contact. Type 63 on a 35 gets its
                            // ai set instead, type 20 ignores 35, and nonKillables survive except
                            // types 5, 7 and 8.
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
                            // The tile is looked up again by its saved cell, since the bump may
                            // have changed it.
                            if (type == 7 && !toBeKilled) {
                            	int tbx = t.bx;
                            	int tby = t.by;
                                if (t.bump(0, false, false, true, false, true)) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby))) {
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                    }
                                }
                            }
                            if(sides && type == 37 && t.by < y) {
                                if (ai[7] > 0) {
                                    continue;
                                }
                            }
                            
                            if (bumpTiles) {
                            	// Type 33 bumps only tiles below its hitbox bottom, and then
                            	// reports no collision.
                            	boolean spike = (type == 33 && t.by > hitbox.y + hitbox.height);
                                if (type == 2 || type == 3 || spike || type == 37 || type == 45 || type == 27) {
                                    t.bump((xv > 0) ? 3 : 2, false, (type == 33), false, (type == 33), false);
                                    if (spike) {
                                        return false;
                                    }
                                }
                            }
                            
                            // Types 2, 3, 37 and 45 moving upward bump the tile from below and
                            // count as blocked.
                            if (!((type == 2
                                             || type == 3
                                             || type == 37
                                             || type == 45)
                                            && yv < 0))
                            {
                                if (t.type == 6 && sides && type == 33 && yv < 0 && y < t.by + 16) {
                                    return false;
                                }
                                
                            	// Type 6 bounces the entity with yv = -4 and bumps direction 1
                            	// when the entity is above the tile's by, otherwise 0.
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
    
    
    
    
    
    private boolean checkLethalCollisions() {
        // Returns true when the entity should die from a bumped tile under it or from an
        // overlapping entity.
        if (Utils.checkGroup(EntityID.nonKillables, type))
        {
            return false;
        }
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
        if (Utils.isTileActive(Utils.cC((int)hitbox.getMinX(), (int)hitbox.getMaxY())))
        {
            // The bottom-right corner is checked only when the bottom-left cell is active and the
            // left edge is not aligned with that tile's bx.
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
        // The first overlapping entity that does not reach the continue decides the result; later
        // entities are not examined.
        for (Entity e : Main.entities) {
            if (e.hitbox.intersects(hitbox) && e != this) {
                if (!((e.type == 2
                        || e.type == 3
                        || e.type == 37
                        || type == 45) && e.ai[1] == 1 && e.ai[2] == 1))
                {
                    if (type == 19 && (e.type == 17 || e.type == 18)) {
                        if (ai[1] > 60) {
                            return true;
                        }
                    }
                    // The 360 timer is set only when ai[1] is 0, but the random bounce is applied
                    // on every contact.
                    if (type == 28 && (e.type == 35 || e.type == 36 || type == 52)) {
                        if (ai[1] == 0) {
                            ai[1] = 360;
                        }
                        xv = Utils.randomNum(-2.0, 2.0);
                        yv = -2;
                        return false;
                    }
                    if (Utils.checkGroup(EntityID.fireimmune, type) && e.type == 36) {
                        e.knockout();
                    }
                    // Contact is harmless unless the other is type 12, 33, or a type 36 that this
                    // entity is not immune to.
                    if (e.type != 12 && e.type != 33 && (e.type != 36 || Utils.checkGroup(EntityID.fireimmune, type) || ((type == 2 || type == 3 || type == 37 || type == 45) && ai[1] == 1))) {
                        continue;
                    }
                    if (e.type == 36) {
                        e.knockout();
                    }
                    return true;
                }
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
     * Returns 0, 1 or 2 for the first overlapping reflectable entity; nonReflectables are never
     * deflected.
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
                    // A type 2, 3 or 45 with ai[1] and ai[2] both 1 is not deflected by an
                    // unprotected entity that has both at 0 or is in koopaRunThrough.
                    if ((!e.shellSpinProt && !!(
                        ((e.type == 2 || e.type == 3 || e.type == 45) && e.ai[1] == 0 && e.ai[2] == 0)
                        || (Utils.checkGroup(EntityID.koopaRunThrough, e.type))))) {
                        if ((type == 2 || type == 3 || type == 45) && ai[1] == 1 && ai[2] == 1) {
                            return 0;
                        }
                    }
                    // Centres at 40 and 50 give 1, pushing this entity left, away from the other.
                    ret = (hitbox.getCenterX() < e.hitbox.getCenterX()) ? 1 : 2;
                    return ret;
                }
            }
        }
        return 0;
    }
}
