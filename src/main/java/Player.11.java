import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class Player {
    protected static double x = 0, y = 0, xv = 0;//x position, y position, x velocity
    protected static boolean climbing = false;
    protected static int climbTileBX = 0, climbTileBY = 0;// if climbing, the x and y of the tile is being climbed
    /**
     * Holds two material IDs, where -1 means no tile on that side.
     */
    static int []standingOnMaterials = new int[2];// the materials of standing tiles

    /**
     * Draws the developer overlay. Tile coordinates are snapped down to multiples of 16 before
     * drawing: x = 37.9 becomes (int) 37 / 16 = 2, so tx = 32. The division is already an integer,
     * so Math.round changes nothing.
     */
    protected static void doDevBuildDraw(Graphics2D g) {
        // tile-aligned position of the player
        int tx = Math.round((int) x / 16) * 16, ty = Math.round((int) y / 16) * 16;
        Tile base = null;
        if (dev_copyWorldSize.width != -1 && dev_copyWorldSize.height != -1) {
            g.setColor(Color.GREEN);
            int width = dev_copyWorldSize.width * 16, height = dev_copyWorldSize.height * 16;
            // The copy size is stored in tiles and is outlined in pixels from the cursor tile.
            g.drawRect((int) (tx - Main.scrx), (int) (ty - Main.scry), (int) width, (int) height);
        }
        // The tile lookup runs only at positive coordinates. Otherwise base stays null and the
        // cursor outline is drawn red.
        if (x > 0 && y > 0) {
            base = Utils.getTilesCloseTo(tx, ty, 0)[0];
        }
        if (base == null) {
            g.setColor(Color.RED);
        } else {
            g.setColor(Color.GREEN);
        }
        if (dev_pipeToLink != null) {
            g.drawLine((int) (dev_pipeToLink.x - Main.scrx) + 8, (int) (dev_pipeToLink.y - Main.scry) + 8, (int) (tx - Main.scrx) + 8, (int) (ty - Main.scry) + 8);
        }
        g.drawRect((int) (tx - Main.scrx), (int) (ty - Main.scry), (int) 16, (int) 16);
        g.setColor(Color.BLUE);
        g.drawRect((int) -Main.scrx, (int) -Main.scry, (int) Main.worldWidth * 16, (int) Main.worldHeight * 16);
        g.drawRect((int) (Main.windowWidth - 16), (int) 0, (int) 16, (int) 16);
        if (Utils.onScreen(Main.worldWarpX, Main.worldWarpY, 30)) {
            g.drawImage(Main.warpMarker, (int) ((int) (Main.worldWarpX - Main.scrx) - 2), (int) ((int) (Main.worldWarpY - Main.scry) - 2), null);
        }
        // Tool types 0 and 1 have their own icons. Higher types index tilesCropped shifted by 2,
        // so type 2 draws tilesCropped[0].
        if (dev_currentTool.type == 0 || dev_currentTool.type == 1) {
            g.drawImage(Main.devToolImages[dev_currentTool.type], (int) (Main.windowWidth - 16), (int) 0, null);
        } else {
            g.drawImage(MenuManager.tilesCropped[dev_currentTool.type - 2], (int) (Main.windowWidth - 16), (int) 0, null);
        }
        // A corner at (-1, -1) is unset, and the panel is outlined only when both corners are set.
        if (!dev_panelCorner[0].equals(new Point(-1, -1)) && !dev_panelCorner[1].equals(new Point(-1, -1))) {
            g.setColor(Color.GREEN);
            int width = dev_panelCorner[1].x - dev_panelCorner[0].x, height = dev_panelCorner[1].y - dev_panelCorner[0].y;
            g.drawRect((int) (dev_panelCorner[0].x - Main.scrx), (int) (dev_panelCorner[0].y - Main.scry), (int) width, (int) height);
            if (dev_toolMenuOpen == false) {
                // The size label is in tiles: a 48 by 32 pixel panel shows "3 x 2".
                Text.newText(String.valueOf(width / 16) + " x " + String.valueOf(height / 16), (int) (dev_panelCorner[1].x - Main.scrx), (int) (dev_panelCorner[1].y - Main.scry));
            }
        }
        // While dev_panelSelect is 1, a gray box is drawn from corner 0 to the cursor. Each axis
        // picks the smaller coordinate as the origin so width and height are never negative. For
        // example, a corner at 64 with the cursor at 32 gives x = 32 and width = 32.
        if (dev_panelSelect == 1) {
            g.setColor(Color.GRAY);
            // These locals shadow the static x and y for the rest of this block.
            int x = 0, y = 0, width = 0, height = 0;
            if (tx > dev_panelCorner[0].x) {
                width = tx- dev_panelCorner[0].x;
                x = dev_panelCorner[0].x;
            } else {
                width = dev_panelCorner[0].x - tx;
                x = tx;
            }
            if (ty > dev_panelCorner[0].y) {
                height = ty- dev_panelCorner[0].y;
                y = dev_panelCorner[0].y;
            } else {
                height = dev_panelCorner[0].y - ty;
                y = ty;
            }
            g.drawRect((int) (x - Main.scrx), (int) (y - Main.scry), (int) width, (int) height);
        }
    }

    protected static void playStepSound(boolean water) {
        int finalMat = 0;
        // A -1 entry means that side has no material. When both are set, one is picked at random.
        // When both are -1, finalMat is -1.
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        // The sound is placed at the horizontal centre of the hitbox at foot level, in screen
        // coordinates.
        Utils.playStepSoundForID(finalMat, water, (x + hitbox.width / 2) - Main.scrx, (y + hitbox.height) - Main.scry);
    }

    protected static void playSkidSound() {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        Utils.playSkidSoundForID(finalMat, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
    }

    protected static void playHipDropSound() {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        Utils.playHipDropSoundForID(finalMat, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
    }

    protected static void jumpFromLiquidTest() {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        // Only materials 10, 11 and 14 play a sound, choosing one of two variants at random.
        if (finalMat == 10 || finalMat == 11 || finalMat == 14) {
            if (Main.rand.nextBoolean()) {
                SoundManager.playSound(SoundManager.liquid_jump, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
            } else {
                SoundManager.playSound(SoundManager.liquid_jump2, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
            }
        }
    }

    protected static void fallIntoLiquidTest() {
        int finalMat = 0;
        if (standingOnMaterials[0] == -1) {
            finalMat = standingOnMaterials[1];
        } else if (standingOnMaterials[1] == -1) {
            finalMat = standingOnMaterials[0];
        } else {
            finalMat = Main.rand.nextBoolean() ? standingOnMaterials[1] : standingOnMaterials[0];
        }
        if (finalMat == 10 || finalMat == 11 || finalMat == 14) {
            if (Main.rand.nextBoolean()) {
                SoundManager.playSound(SoundManager.liquid_fall, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
            } else {
                SoundManager.playSound(SoundManager.liquid_fall2, x + hitbox.width / 2 - Main.scrx, y + hitbox.height - Main.scry);
            }
        }
    }

    protected static Rectangle hitbox = new Rectangle(16, 32);
    protected static Rectangle cap_hitbox = new Rectangle(16, 32);
    protected static boolean cap_thrown = false;
    protected static int cap_currentHack = 0; // the current hack state the player is in
    protected static Tile dev_currentTool = new Tile(0, "dataONLY", -999, -999); // current tool the player is currently using
    protected static boolean dev_toolMenuOpen = false;
    protected static Point[] dev_panelCorner = {new Point(-1, -1), new Point(-1, -1)}; // top left, bottom right
    protected static int dev_panelSelect = 0; // corner that the point is currently selecting
    /**
     * -1 in either dimension means no copy size is set and no outline is drawn.
     */
    protected static Dimension dev_copyWorldSize = new Dimension(-1, -1);
    protected static Point dev_pipeToLink = null;

    /**
     * Resets the hack state and bursts eight effects from the player, or from the cap if it has
     * been thrown. Four type 5 effects move diagonally and four type 10 effects move along the
     * axes.
     */
    protected static void removeHack() {
        cap_currentHack = 0;
        SoundManager.playSound(SoundManager.hackend, x + hitbox.width / 2 - Main.scrx, y - Main.scry);
        if (cap_thrown == false) {
            // The player burst is raised 4 pixels more than the cap burst.
            Main.effects.add(new Effect(5, (int) hitbox.getCenterX() - 8, (int) hitbox.getCenterY() - 8 - 4, -1, -1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) hitbox.getCenterX() - 8, (int) hitbox.getCenterY() - 8 - 4, 1, -1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) hitbox.getCenterX() - 8, (int) hitbox.getCenterY() - 8 - 4, -1, 1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) hitbox.getCenterX() - 8, (int) hitbox.getCenterY() - 8 - 4, 1, 1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) hitbox.getCenterX() - 4, (int) hitbox.getCenterY() - 4 - 4, 0, -1.5, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) hitbox.getCenterX() - 4, (int) hitbox.getCenterY() - 4 - 4, 1.5, 0, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) hitbox.getCenterX() - 4, (int) hitbox.getCenterY() - 4 - 4, 0, 1.5, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) hitbox.getCenterX() - 4, (int) hitbox.getCenterY() - 4 - 4, -1.5, 0, 0.9, 0.9, 14));
        } else {
            Main.effects.add(new Effect(5, (int) cap_hitbox.getCenterX() - 8, (int) cap_hitbox.getCenterY() - 8, -1, -1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) cap_hitbox.getCenterX() - 8, (int) cap_hitbox.getCenterY() - 8, 1, -1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) cap_hitbox.getCenterX() - 8, (int) cap_hitbox.getCenterY() - 8, -1, 1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(5, (int) cap_hitbox.getCenterX() - 8, (int) cap_hitbox.getCenterY() - 8, 1, 1, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) cap_hitbox.getCenterX() - 4, (int) cap_hitbox.getCenterY() - 4, 0, -1.5, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) cap_hitbox.getCenterX() - 4, (int) cap_hitbox.getCenterY() - 4, 1.5, 0, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) cap_hitbox.getCenterX() - 4, (int) cap_hitbox.getCenterY() - 4, 0, 1.5, 0.9, 0.9, 14));
            Main.effects.add(new Effect(10, (int) cap_hitbox.getCenterX() - 4, (int) cap_hitbox.getCenterY() - 4, -1.5, 0, 0.9, 0.9, 14));
        }
    }

    protected static void dismountClimbing() {
        // climbTileBX and climbTileBY are pixel coordinates, and the neighbours below are one
        // 16-pixel tile away.
        Tile climb = Utils.getTile(Utils.cC(climbTileBX, climbTileBY)), c1, c2, c3, c4;
        // climbed tile, then left, right, bottom left, bottom right
        if (climbing == false) {
            return;
        }
        // With no tile at the climb position, the method returns before clearing climbing, so
        // climbing stays true.
        if (climb == null) {
            return;
        }
        c1 = Utils.getTile(Utils.cC(climbTileBX - 16, climbTileBY));
        c2 = Utils.getTile(Utils.cC(climbTileBX + 16, climbTileBY));
        c3 = Utils.getTile(Utils.cC(climbTileBX - 16, climbTileBY + 16));
        c4 = Utils.getTile(Utils.cC(climbTileBX + 16, climbTileBY + 16));
        // The player snaps to the climbed tile's x and loses horizontal speed only if a tile lies
        // beside it or diagonally below it. In every case climbing is then cleared.
        if (c1 != null || c2 != null || c3 != null || c4 != null) {
            x = climb.bx;
            xv = 0;
        }
        climbing = false;
    }

    /**
     * Delegates to updateHitbox with no other work.
     */
    protected static void tryUpdateHitbox() {
        updateHitbox();
    }
}
