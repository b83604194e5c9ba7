import java.awt.Point;
import java.awt.Rectangle;

/**
 * All state is static, so there is exactly one player and one cap.
 */
public class Player {
    protected static double x = 0;
    protected static double y = 0;
    protected static double xv = 0;
    protected static double yv = 0;
    protected static Rectangle hitbox = new Rectangle(16, 32);
    protected static boolean onGround = false;
    protected static boolean newZPress = true;
    protected static boolean dir = false;
    protected static boolean crouching = false;
    protected static int hipDrop = 0;
    protected static boolean diving = false;
    protected static int bonkTimer = 0;
    protected static boolean sliding = false;
    protected static int wallJumpTimer = 0;
    protected static double speedCap = 1.75;
    protected static boolean longJumping = false;
    protected static boolean rolling = false;
    protected static double rollSpin = 0;
    protected static int skidTimer = 0;
    protected static boolean sideSomersault = false;
    protected static boolean backflip = false;
    protected static int onSlope = 0; // Which slope orientation the player is currently standing on (0 = none)
    protected static int spinning = 0;
    /**
     * Call counter checked by slopeDetection.
     */
    protected static int infiniteLoopFix = 0;
    static int lavaBounce = 0;

    //--Cap stuff--//
    protected static double cap_x = 0;
    protected static double cap_y = 0;
    protected static double cap_xv = 0;
    protected static double cap_yv = 0;
    protected static Rectangle cap_hitbox = new Rectangle(16, 32);
    protected static boolean cap_onGround = false;
    protected static boolean cap_thrown = false;
    protected static boolean cap_throwDirection = false;
    protected static int cap_currentHack = 0;

    /**
     * Reports whether the thrown cap overlaps something solid, and bumps or interacts with tiles
     * as a side effect. It is always false when the cap has not been thrown.
     */
    private static boolean cap_inGround(boolean platforms, boolean sides, boolean bumpTiles) {
        if (!cap_thrown) return false;

        // With border mode 2 the top edge clamps the cap and counts as a hit. The side edges count
        // only on the side pass, and the right limit is (worldWidth - 1) * 16.
        if (Main.bordersActive == 2) {
            if (cap_y < 0) {
                cap_y = 0;
                return true;
            }
            if (sides && (cap_x < 0 || cap_x > (Main.worldWidth - 1) * 16))
                return true;
        }

        Tile[] nearbyTiles = Utils.getTilesCloseTo((int) cap_x, (int) cap_y, 2);
        // Tiles from globalUpdateBatch are checked along with the nearby ones. A batch point with
        // no tile yields null, which the loop below skips.
        Tile[] collideTiles = new Tile[nearbyTiles.length + Main.globalUpdateBatch.size()];
        for (int i = 0; i < collideTiles.length; i++)
            if (i < nearbyTiles.length) {
                collideTiles[i] = nearbyTiles[i];
            } else {
                Point c = Main.globalUpdateBatch.get(i - nearbyTiles.length);
                collideTiles[i] = Utils.getTile(Utils.cC(c.x, c.y));
            }
        for (Tile t : collideTiles) {

            if (t != null)
                if (cap_hitbox.intersects(t.rect) && !t.hidden) {
                    // On the side pass a platform tile never blocks by itself; only an overlapped
                    // solid neighbour does. Returning false here also skips every tile after this
                    // one in collideTiles.
                    if (sides && t.platform) {
                        Tile l = Utils.getTile(Utils.cC(t.bx - 16, t.by));
                        Tile r = Utils.getTile(Utils.cC(t.bx + 16, t.by));
                        if (l != null && cap_hitbox.intersects(l.rect)) {
                            if (!l.platform && !l.hidden && l.rectActive)
                                return true;
                        }
                        if (r != null && cap_hitbox.intersects(r.rect)) {
                            if (!r.platform && !r.hidden && r.rectActive)
                                return true;
                        }

                        return false;
                    }
                    // Rising into a platform deactivates it, so the cap passes up through it.
                    if (cap_yv < 0 && cap_hitbox.intersects(t.rect) && t.platform) {
                        t.rectActive = false;
                    }

                    if (Math.abs(cap_hitbox.y + cap_hitbox.height) < t.rect.y + t.rect.height && cap_hitbox.intersects(t.rect) && t.platform && t.rectActive)
                        return true;

                    // Poles are never interacted with.
                    if (!t.pole) {
                        t.interact(sides, true);
                    }
                    if (t.rectActive && !t.platform) {
                        int tbx = t.bx;
                        int tby = t.by;
                        // The coordinates and the hack state are saved before bump runs. The timer
                        // is then set on whatever active tile is at those coordinates afterwards.
                        boolean hadPow = cap_currentHack == 3;
                        if (bumpTiles && cap_throwDirection) {
                            // This runs before the checks below, so they see the velocities as
                            // left by reflectCap.
                            reflectCap(null, false);
                            if (cap_yv < 0 && !cap_onGround && !sides) {
                                // The first bump argument follows the cap's motion: 0 when rising,
                                // 1 when falling, 2 when moving left, 3 when moving right. When
                                // bump returns false, the hit sound plays instead.
                                if (!t.bump(0, true, cap_currentHack == 4, cap_currentHack == 3, false, (cap_currentHack == 4 || cap_currentHack == 8)))
                                    SoundManager.playSound(SoundManager.cap_hit, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
                                else if (hadPow) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby)))
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                }
                            }
                            if (cap_yv > 0 && !cap_onGround && !sides) {
                                if (!t.bump(1, true, cap_currentHack == 4, cap_currentHack == 3, false, (cap_currentHack == 4 || cap_currentHack == 8)))
                                    SoundManager.playSound(SoundManager.cap_hit, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
                                else if (hadPow) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby)))
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                }
                            }
                            if (cap_xv < 0 && sides) {
                                if (!t.bump(2, true, cap_currentHack == 4, cap_currentHack == 3, false, (cap_currentHack == 4 || cap_currentHack == 8)))
                                    SoundManager.playSound(SoundManager.cap_hit, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
                                else if (hadPow) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby)))
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                }
                            }
                            if (cap_xv > 0 && sides) {
                                if (!t.bump(3, true, cap_currentHack == 4, cap_currentHack == 3, false, (cap_currentHack == 4 || cap_currentHack == 8)))
                                    SoundManager.playSound(SoundManager.cap_hit, (int) (cap_x - Main.scrx) - 6, (int) (cap_y - Main.scry));
                                else if (hadPow) {
                                    if (Utils.isTileActive(Utils.cC(tbx, tby)))
                                        Utils.getTile(Utils.cC(tbx, tby)).powBumpTimer = 15;
                                }
                            }
                            if (t.type == 6)
                                return true;
                        }
                        // Any active non-platform tile the cap overlaps is a hit, whether or not a
                        // bump happened.
                        return true;
                    }
                }
        }
        return false;
    }

    protected static void bonk() {
        SoundManager.playSound(SoundManager.damagepunch, x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
        Utils.playSoundWithVariation("mario_damage", x + (hitbox.width / 2) - Main.scrx, y + 8 - Main.scry);
        bonkTimer = 30;
        // Negative y is upward, as the slope snaps show, so the player is thrown up and 2 px per
        // update against the facing.
        xv = -2 * (dir ? -1 : 1); // Knocked back against the facing direction
        yv = -2.0;
        diving = false;
        longJumping = false;
        rolling = false;
        crouching = false;
        spinning = 0;
        // Three puffs at the feet share one horizontal drift and spread vertically by -0.8, 0 and
        // 0.8.
        Main.effects.add(new Effect(10, hitbox.x + (dir ? 4 : -4), hitbox.y + hitbox.height - 8, dir ? -0.5 : 0.5, -0.8, 0.9, 0.9, 10));
        Main.effects.add(new Effect(10, hitbox.x + (dir ? 4 : -4), hitbox.y + hitbox.height - 8, dir ? -0.5 : 0.5, 0.0, 0.9, 0.9, 10));
        Main.effects.add(new Effect(10, hitbox.x + (dir ? 4 : -4), hitbox.y + hitbox.height - 8, dir ? -0.5 : 0.5, 0.8, 0.9, 0.9, 10));
        SoundManager.stop(SoundManager.roll);
    }

    /**
     * Passing false keeps hipDrop for the caller. Spinning and crouching are left untouched.
     */
    protected static void cancelMoves(boolean hipDropRemove) {
        diving = false;
        longJumping = false;
        rolling = false;
        dismountClimbing();
        SoundManager.stop(SoundManager.roll);
        backflip = false;
        sideSomersault = false;
        rollSpin = 0;
        if (hipDropRemove)
            hipDrop = 0;
    }

    private static void applySpeedCap() {
        double potentialSpeedCap = 1.75;
        boolean specificSpeedCap = false;

        // Only the first matching state applies. Each of these sets speedCap outright, except
        // skidding, which only lowers the easing target to 0.
        if (lavaBounce > 0) {
            speedCap = 2;
            specificSpeedCap = true;
        } else if (spinning > 0) {
            speedCap = 2.5;
            specificSpeedCap = true;
        } else if (sideSomersault) {
            speedCap = 2d;
            specificSpeedCap = true;
        } else if (wallJumpTimer > 0) {
            speedCap = 5;
            specificSpeedCap = true;
        } else if (diving) {
            speedCap = 5.5;
            specificSpeedCap = true;
        } else if (longJumping) {
            speedCap = 4.5;
            specificSpeedCap = true;
        } else if (rolling) {
            speedCap = 6;
            specificSpeedCap = true;
        } else if (skidTimer > 0) {
            potentialSpeedCap = 0d;
            specificSpeedCap = true;
        }
        // The cap eases toward the target by 0.2 per call. On the ground this happens every call.
        // In the air it happens only with no special state, no sliding, a direction held and |xv|
        // below the target. Example: from 6 on the ground it takes 22 calls to get within 0.2 of
        // 1.75.
        if (onGround || (!onGround && !specificSpeedCap && !sliding && (Main.leftPressed || Main.rightPressed) && Math.abs(xv) < potentialSpeedCap)) {
            if (speedCap < potentialSpeedCap)
                speedCap += 0.2;
            else if (speedCap > potentialSpeedCap)
                speedCap -= 0.2;
        }

        // The clamp is symmetric for both directions.
        if (xv > speedCap)
            xv = speedCap;
        else if (xv < -speedCap)
            xv = -speedCap;
    }

    // Resolves the player's collision with tile t (slopes included); returns true on collision
    private static boolean slopeDetection(Tile t, boolean sides, boolean rollingDownhillGlue) {
        // Caps how often this runs: calls 1 to 17 proceed and every later one returns false.
        // Nothing here resets infiniteLoopFix, so the caller must zero it before the next pass.
        if (infiniteLoopFix > 16)
            return false;
        infiniteLoopFix++;
        // Glue mode only snaps y onto the slope surface (plus yv) or onto the flat top, and always
        // returns false, so it never reports a collision. It is skipped on a fresh Z press and
        // while long jumping.
        if (rollingDownhillGlue) {
            switch (t.slope) {
                case 1:
                    if ((x + 16 >= t.bx + 16 && (!Main.ZPressed || !newZPress) && !longJumping) || (x < t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx - 16, t.by)))) {
                        // With the 32-tall hitbox, y = by - 31 puts the bottom edge at by + 1, one
                        // pixel into the tile's top row.
                        y = -31 + t.by;
                    } else if (x < t.bx + 16 && (!Main.ZPressed || !newZPress) && !longJumping) {
                        // For the \ slope, x = bx - 8 gives y = by - 22 before yv is added. Past
                        // the edge the flat-top value by - 31 is used instead.
                        y = (16 - (x + 16 - t.bx)) - 30 + t.by + yv;
                        onSlope = 1;
                    }
                    break;
                case 2:
                    if ((x < t.bx && (!Main.ZPressed || !newZPress) && !longJumping) || (x >= t.bx && (Utils.isTileSolid(Utils.cC(t.bx + 16, t.by))))) {
                        y = -31 + t.by;
                    } else if (x >= t.bx && (!Main.ZPressed || !newZPress) && !longJumping) {
                        // For the / slope, x = bx + 8 gives y = by - 23 before yv is added.
                        y = (x - t.bx) - 31 + t.by + yv;
                        onSlope = 2;
                    }
                    break;
            }
            return false;
        }
        // When the player is above this tile, switch to a neighbouring active slope tile if there is one
        if (hitbox.y < t.by) {
            if (!t.rectActive)
                if (t.slope == 0 && (Utils.getTile(Utils.cC(t.bx, t.by + 16)) != null && Utils.getTile(Utils.cC(t.bx, t.by + 16)).rectActive)) {
                    return false;
                }
            // The order of these three swaps matters. Each later check tests the t chosen by the
            // one before, so a tile may be replaced more than once.
            if (t.slope == 0 || t.slope == 3 || t.slope == 4)
                if (Utils.getTile(Utils.cC(t.bx, t.by - 16)) != null)
                    if (Utils.getTile(Utils.cC(t.bx, t.by - 16)).rectActive && hitbox.y + hitbox.height < (t.by) + 4 && Utils.getTile(Utils.cC(t.bx, t.by - 16)).slope != 0)
                        t = Utils.getTile(Utils.cC(t.bx, t.by - 16));
            if (t.slope == 0 || t.slope == 3)
                if (Utils.getTile(Utils.cC(t.bx + 16, t.by)) != null)
                    if (Utils.getTile(Utils.cC(t.bx + 16, t.by)).rectActive && Utils.getTile(Utils.cC(t.bx + 16, t.by)).slope != 0)
                        t = Utils.getTile(Utils.cC(t.bx + 16, t.by));
            if (t.slope == 0 || t.slope == 4)
                if (Utils.getTile(Utils.cC(t.bx - 16, t.by)) != null)
                    if (Utils.getTile(Utils.cC(t.bx - 16, t.by)).rectActive && Utils.getTile(Utils.cC(t.bx - 16, t.by)).slope != 0)
                        t = Utils.getTile(Utils.cC(t.bx - 16, t.by));
        }
        // Cleared before every path below, so a side pass always leaves onSlope at 0.
        onSlope = 0;
        // The side pass only reports a collision and never moves the player.
        if (sides) {
            if (t.slope != 0 && t.slope != 3 && t.slope != 4) {
                if (((t.slope == 1 && x <= t.bx + 16) || (t.slope == 2 && x >= t.bx - 1)) && !Utils.isTileSolid(Utils.cC(t.bx, t.by - 16)) && (!Utils.isTileSolid(Utils.cC(t.bx, t.by - 32)) || crouching)) {
                    return false; // the player never actually reaches the tile, so no collision occurs whatsoever
                } else if ((t.slope == 1 && x < t.bx + 16) || (t.slope == 2 && x >= t.bx - 1)) {
                    if (rolling)
                        return false; // no collision with the tile
                }
                if (t.slope == 1 || (t.slope == 2 && ((Utils.getTile(Utils.cC(t.bx, t.by - 32)) != null && !(crouching)) || Utils.getTile(Utils.cC(t.bx, t.by - 16)) != null)))
                    return true; // collision with the tile... kind of. The collision is happening at a slope

                if ((rolling && !(t.slope == 3 || t.slope == 4)) || longJumping)
                    return false;
                return true;
            }
            return true;
        }
        // Rolling gains 0.02 per call down the slope: negative on slope 1, positive on slope 2.
        if (rolling) {
            if (t.slope == 1)
                xv -= 0.02;
            if (t.slope == 2)
                xv += 0.02;
        }
        // Rounded copies are used so the slope lines are tested on whole pixels. The int cast
        // rounds halves up only for non-negative y.
        double tempX = Math.round(x);
        double tempY = (int) (y + 0.5);
        boolean slopeCheck = false;
        for (int i = 0; i < 16; i++) {
            if (!slopeCheck) {
                switch (t.slope) {
                    // \ orientation
                    case 1:
                        // Example: tempX = bx and tempY = by - 30 give 2 > 16 - i, which first
                        // holds at i = 15. The loop stops at the first column found below the
                        // line.
                        slopeCheck = tempY + 32 - t.by > (16 - ((tempX + i) - t.bx)); //if they're below the line: true
                        if (hitbox.y <= t.by + 2)
                        {
                            if ((tempX + 16 >= t.bx + 16 && (!Main.ZPressed || !newZPress) && !longJumping) || (tempX <= t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx - 16, t.by)))) {
                                y = -31 + t.by;
                                if (tempX <= t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx + 16, t.by)))
                                    return true;
                                if (Utils.isTileSolid(Utils.cC(t.bx - 16, t.by)))
                                    return true;
                            } else if (tempX < t.bx + 16 && !(yv <= 0) && !longJumping) {
                                // Set the player onto the slope surface, given their x position on the tile
                                y = ((16 - (tempX + 16 - t.bx)) - 30 + t.by);
                                // Mark the player as standing on a slope
                                onSlope = 1;

                            }
                        }
                        if (sides) {
                            if (tempX > t.bx + 16 && !longJumping && !rolling) {
                                slopeCheck = true;
                            }

                            if (Utils.getTile(Utils.cC(t.bx, t.by - 32)) != null && Utils.getTile(Utils.cC(t.bx, t.by - 32)).rectActive && !(crouching) || Utils.getTile(Utils.cC(t.bx, t.by - 16)) != null && Utils.getTile(Utils.cC(t.bx, t.by - 16)).rectActive) {
                                slopeCheck = true;
                            }
                        }
                        break;
                    // / orientation
                    case 2:
                        // Example: tempX = bx and tempY = by - 31 give 1 > i, which already holds
                        // at i = 0.
                        slopeCheck = (tempY + 32) - t.by > ((tempX + i) - t.bx);
                        if (hitbox.y <= t.by + 2)
                        {
                            if ((tempX < t.bx && !Main.ZPressed && !longJumping) || (tempX <= t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx + 16, t.by)))) {
                                y = -31 + t.by;
                                if (tempX <= t.bx + 16 && Utils.isTileSolid(Utils.cC(t.bx - 16, t.by)))
                                    return true;
                                if (Utils.isTileSolid(Utils.cC(t.bx + 16, t.by)))
                                    return true;
                            } else if (tempX >= t.bx && !(yv <= 0) && !longJumping) {
                                y = ((tempX - t.bx) - 31 + t.by);
                                onSlope = 2;
                            }
                        }
                        if (sides) {
                            if (tempX + 16 > t.bx && !longJumping) {
                                slopeCheck = true;
                            }
                            if (Utils.getTile(Utils.cC(t.bx, t.by - 32)) != null && Utils.getTile(Utils.cC(t.bx, t.by - 32)).rectActive && !(crouching) || Utils.getTile(Utils.cC(t.bx, t.by - 16)) != null && Utils.getTile(Utils.cC(t.bx, t.by - 16)).rectActive) {
                                slopeCheck = true;
                            }
                        }
                        break;
                    default:
                        // A tile that is not a slope counts as a collision exactly when rectActive
                        // is true, and the position is left unchanged.
                        return t.rectActive;
                }
            }
        }
        // If the player's right side is actually on a neighbor tile, check that too
        if (tempX + 16 - t.bx >= 16) {
            Tile t2 = null;
            if (tempX + 16 - t.bx > 16)
                t2 = Utils.getTile(Utils.cC(t.bx + 16, t.by));
            if (tempX + 16 - t.bx < 16)
                t2 = Utils.getTile(Utils.cC(t.bx - 16, t.by));
            if (t2 != null)
                if (t2.rectActive) {
                    boolean slopeCheck2 = false;

                    for (int i = 0; i < 16; i++) {
                        if (!slopeCheck2) {
                            // \ orientation
                            switch (t2.slope) {
                                case 1:
                                    slopeCheck2 = tempY + 32 - t2.by > (17 - ((tempX + i) - t2.bx)); //if they're below the line: true
                                    if ((tempX + 16 >= t2.bx + 16 && !Main.ZPressed && !longJumping) || (tempX <= t2.bx + 16 && Utils.isTileSolid(Utils.cC(t2.bx - 16, t2.by)))) {
                                        if (tempX <= t2.bx + 16 && Utils.isTileSolid(Utils.cC(t2.bx - 16, t2.by)))
                                            y = -30 + t2.by;
                                        else
                                            y = -30 + t2.by;
                                    } else if (tempX < t2.bx + 16 && !Main.ZPressed && !longJumping) {
                                        y = ((16 - (tempX + 16 - t2.bx)) - 30 + t2.by);
                                        onSlope = 1;
                                    }
                                    if (sides) {
                                        if (tempX > t2.bx + 16 && !longJumping && !rolling) {
                                            slopeCheck2 = true;
                                        }
                                    }
                                    break;
                                // / orientation
                                case 2:
                                    slopeCheck2 = (tempY + 32) - t2.by > ((tempX + i) - t2.bx);
                                    if ((tempX < t2.bx && !Main.ZPressed && !longJumping) || (tempX >= t2.bx && Utils.isTileSolid(Utils.cC(t2.bx + 16, t2.by)))) {
                                        y = -31 + t2.by;
                                    } else if (tempX >= t2.bx && !Main.ZPressed && !longJumping) {
                                        y = ((tempX - t2.bx) - 31 + t2.by);
                                        onSlope = 2;
                                    }
                                    if (sides) {
                                        if (tempX + 16 > t2.bx && !longJumping) {
                                            slopeCheck2 = true;
                                        }
                                    }
                                    break;
                                default:
                                    return t2.rectActive;
                            }
                        }
                    }
                    // A hit on either tile grounds the player and stops vertical motion.
                    if (slopeCheck || slopeCheck2) {
                        yv = 0;
                        onGround = true;
                    }
                    return slopeCheck2 || slopeCheck;
                }
            return slopeCheck;
        }
        if (slopeCheck) {
            yv = 0;
            // Prevent the player from continuing their fall when hitting the side of a slope tile
            onGround = true;
        }
        return slopeCheck;
    }
}
