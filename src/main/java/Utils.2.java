import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public class Utils {
	
	//Get a list of tiles close to a specific location, within the given number of rings of tiles around it (0 is only the tile itself, 4 is the furthest).
	public static Tile[] getTilesCloseTo(int x, int y, int range) {
		//CONSTRAIN THE NUMBER to be at most 4
		int frange = range;
		// Only the upper end is clamped. A negative range matches no case below, so the array
		// keeps length zero.
		if (frange > 4) frange = 4;
		
		//declare the array:
		Tile[] worldsmall = new Tile[0];
		
		//Based on the filled range, generate the size for the list:
		switch (frange) {
		// The array holds the full (2*range+1) squared square whether or not every position is in
		// bounds. For range 2 that is 5*5 = 25 slots.
		case 0: worldsmall = new Tile[1]; break; //1
		case 1: worldsmall = new Tile[9]; break; //8
		case 2: worldsmall = new Tile[25]; break; //16
		case 3: worldsmall = new Tile[49]; break; //24
		case 4: worldsmall = new Tile[81]; break; //32
		case 5: worldsmall = new Tile[121]; break; //40
		}
		
		// Slots fill from the front only, so when positions are left out the unused slots stay
		// null at the end. Callers must skip nulls rather than trust the array length.
		int i = 0; //Index of the next free slot in the list.

		// x / 16 is integer division before Math.round sees it, so the round does nothing and the
		// value truncates toward zero. For example, x = 37 gives 2 * 16 = 32, and x = -5 gives 0
		// rather than -16.
		int tx = (Math.round(x / 16) * 16); //This will be the x found by doing the division thing like this
		int ty = (Math.round(y / 16) * 16); //This will be the y. They should always be divisible by 16, so they can grab the middle.
		
		//Get the middle square BEFORE testing decrements and stuff. It will always be here.
		if (cC(tx, ty) >= 0 && cC(tx, ty) < Main.worldWidth * Main.worldHeight) {
			// The centre is written only when its cC value falls in 0 to worldWidth*worldHeight -
			// 1. Otherwise slot 0 goes to the first ring tile that passes.
			worldsmall[i++] = getTile(cC(tx, ty));
		}
		
		//Get the immediate surroundings.
		if (frange >= 1) {
			// Ring 1 adds up to 8 tiles at one step of 16. Within every ring, rows run from +y to
			// -y and each row runs from +x to -x, so the order of the result is fixed.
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
			// Ring 2 is the border of the 5x5 square at offsets of up to 32, adding up to 16
			// tiles. Each position goes through the same bounds test on cC before getTile is
			// called.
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
		// Ring 3 adds up to 24 tiles at offsets of up to 48. Ring r always adds 8*r positions,
		// which keeps the total at (2r+1) squared.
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
		// Ring 4 adds up to 32 tiles at offsets of up to 64. Because range is clamped to 4, this
		// is the outermost ring that is ever read.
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
		// Rings come innermost first, so a caller can stop early once it only needs the nearer
		// tiles.
		return worldsmall;
	}
	
	//This method accepts any kind of BufferedImage as an argument and converts it into an image compatible with the default screen configuration.
    public static BufferedImage toCompatibleImage(BufferedImage image) {
		//GraphicsConfiguration holds data about the GFX setup
	    GraphicsConfiguration gfx_config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	
	    // if image is already compatible, return it
	    if (image.getColorModel().equals(gfx_config.getColorModel())) {
	        // A matching colour model returns the same instance, not a copy. Drawing into the
	        // result can therefore change the caller's image.
	        return image;
	    }
	
	    // image is not optimized, so create a new image that is ..then return it
	    BufferedImage new_image = gfx_config.createCompatibleImage(
	            image.getWidth(), image.getHeight(), Transparency.TRANSLUCENT);
	
	    // get the graphics context of the new image to draw the old image on
	    Graphics2D g2d = (Graphics2D) new_image.getGraphics();
	    
	    //Draw the buffered image onto the graphics context.
	    g2d.drawImage(image, 0, 0, null);
	    // Disposing the Graphics2D releases the drawing context only. The pixels already drawn
	    // into new_image are kept.
	    g2d.dispose(); //Clear resources of graphics context after drawing.
	    
	    // The new image is TRANSLUCENT, so alpha in the source survives the copy even when the
	    // screen model would have dropped it.
	    return new_image;
	}
	}
