import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ConvolveOp;
import java.awt.image.DataBufferInt;
import java.awt.image.Kernel;
import java.awt.image.MemoryImageSource;

public class Utils
{

    protected static void drawTalkBubble(Graphics2D g, int x, int y, int anim, int fade, boolean old)
        {
                // fade is divided by 10 to give the alpha, so it must stay within 0..10 or
                // AlphaComposite throws.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) fade / 10));
                // The bubble only wobbles while anim is between 90 and 180, because the envelope
                // is negative below 90 and forced to 0 above 180. It peaks at anim 135, where the
                // rotation reaches at most 10.
                drawRotatedImage(Main.talkBubbles[old?1:0],Math.sin((double) anim / 360 * 3.141592653589793 * 14) * 10 *
                    Math.max(0,(anim > 180 ? 0 : Math.sin((double) (anim + 90) / 360 * 3.141592653589793 * 4))), x - 11, y - 30, 11, -30, g);
                // Restore full opacity so that later drawing on the same Graphics2D is not faded.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
        }

        protected static void setupFireball360Array(WorkerThread startup)
        {
                for (int i = 0; i < 360; i ++)
                {
                    BufferedImage fireball = new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB);
                    Graphics2D g = fireball.createGraphics();
                    drawRotatedImage(Main.cachedEntityImages[11][0],i,6,6,4,-4,g);
                    Main.fireball360[i] = fireball;
                    g.dispose();
                    // Progress runs 70..79 here, and heatFilterBackgrounds continues with 80..89.
                    startup.meta = String.valueOf(70 + (int)(10 * i / 360.0));
                    startup.run();
                }
        }

        protected static void drawRotatedFireball(double angle, int x, int y, Graphics2D g)
        {
                // Bring negative angles into range before the modulo, so the index is always
                // 0..359. A fraction is dropped, so 359.7 uses frame 359.
                while (angle < 0)
                {
                    angle += 360;
                }
                g.drawImage(Main.fireball360[(int) (angle % 360)],x - 6 , y - 6, null);
        }


        	protected static BufferedImage[] heatFilter(BufferedImage b, double sinRange, boolean keepAlpha)
	{
		int w = b.getWidth();
		int h = b.getHeight();
	
		// Pad ceil(sinRange) pixels on each side so that shifted rows stay inside the image. For
		// example, sinRange 1.5 gives 2 pixels per side, a width of w + 4, and the source drawn at
		// x = 2.
		BufferedImage filterImg = new BufferedImage((int) ((double) w + (Math.ceil(sinRange) * 2)), h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = filterImg.createGraphics();
		
		g.drawImage(b, (int) Math.ceil(sinRange), 0, null);
		g.dispose();
	
		// soften with a small blur kernel
		
		float soften = 0.15f;
		float[] matrix =
		{ 0.001f, soften, 0.001f, soften, (1 - (4 * soften)), soften, 0.001f, soften, 0.001f };

		// EDGE_NO_OP leaves the one-pixel border unblurred.
		BufferedImageOp op = new ConvolveOp(new Kernel(3, 3, matrix), ConvolveOp.EDGE_NO_OP, null);
		filterImg = op.filter(filterImg, null);

		if (!keepAlpha)
		{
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
				// The phase moves 20 degrees per frame (4 * 5), so the 90 frames cover five full
				// cycles and loop without a jump. Each row is 5 degrees further on. The shift
				// stays within plus or minus sinRange and is truncated toward zero.
				offset = sinRange * Math.sin(Math.toRadians((i * 4) + j) * 5);
				rect = new Rectangle(0, j, filterImg.getWidth(), 1);
                gf.drawImage(filterImg, (int) offset, j, (int) (offset +
                    rect.getWidth()), (int) (j + rect.getHeight()),(int)  rect.getX(),(int)  rect.getY(), (int) (rect.getX() +
                     rect.getWidth()), (int) (rect.getY() + rect.getHeight()), null); 
            }
			gf.dispose();
		}
	
		return filtered;
	}
	
	public static BufferedImage removeAlpha(BufferedImage src) {
	        int w = src.getWidth(), h = src.getHeight();
	        // This cast needs an int-backed raster such as TYPE_INT_ARGB.
	        int[] srcBuffer = ((DataBufferInt) src.getRaster().getDataBuffer()).getData();
	        int[] dstBuffer = new int[w * h];
	        for (int i = 0; i < w * h; i++)
	        {
	        	int a = (srcBuffer[i] >> 24) & 0xff;
		        // A pixel that is not fully opaque is replaced by a grey whose level equals its
		        // alpha, with the top byte left at 0. Opaque pixels are copied unchanged.
		        if (a < 255)
		        {
		            dstBuffer[i] = a | (a << 8) | (a << 16);
		        } else 
	            {
	            	dstBuffer[i] = srcBuffer[i];
	            }
	        }
	        return convertToBufferedImage(Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(w, h, dstBuffer, 0, w)));
    }
    
    public static BufferedImage convertToBufferedImage(Image image)
    {
	    // Copy into TYPE_INT_ARGB so the result keeps an int-backed raster.
	    BufferedImage newImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g = newImage.createGraphics();
	    g.drawImage(image, 0, 0, null);
	    g.dispose();
	    return newImage;
    }

    public static void heatFilterBackgrounds(WorkerThread startup)
    {
        for (int i = 0; i < Background.stove.length; i ++)
        {
            Main.backgroundImages[Background.stove[i]] = heatFilter(Main.backgroundImages[Background.stove[i]][0], 1.5, checkGroup(Background.keepAlpha,Background.stove[i]));
            startup.meta = String.valueOf((int)(80 + (((double)i/Background.stove.length)*10)));
            startup.run();
        }
    }


    	public static double getEntityUpdateRange ()
	{
		// The ratio is 2.0 up to 50 entities and drops linearly to a floor of 1.0 at 100. For
		// example, 75 entities gives 1.5.
		double ratio = 2.0;
	    int numEntities = Main.entities.size();
	    if (Main.entities.size() > 50)
        {
            ratio = 2.0 - (double)(numEntities - 50)/50;
        }
        if (ratio < 1.0) ratio = 1.0;
        return ratio;
	}

	public static int countEntity(int type)
	{
		int count = 0;
		for (Entity e : Main.entities)
		{
			if (e.type == type) count ++;
		}
		return count;
	}

    	public static void spawnStarCoin (int id, int cx, int cy, double yv, boolean focus)
	{
		SoundManager.playSound(SoundManager.coinappear,(int) (cx - Main.scrx + 16), (int) (cy - Main.scry + 16));
		// Offset by 16 so the coin is centred on cx, cy.
		Entity coin = new Entity(30, String.valueOf(id), cx - 16, cy - 16);
		coin.yv = yv;

		Main.entities.add(coin);
		// Freezes the world for 180 ticks while the camera highlights the spawn point.
		if (focus)
		{
			Main.cameraHighlightSceneTimer = 180;
				Main.worldPause = 180;
				Main.cameraHLSX = cx + 16;
				Main.cameraHLSY = cy + 16;
		}
	}
	
	
    	public static SaveSlot getCurrentSaveSlot()
	{
		for (int i = 0; i < MenuManager.saveslots.size(); i++)
		{
			if (MenuManager.saveslots.get(i).current)
			{
				return MenuManager.saveslots.get(i);
			}
		}
		// Returns null when no slot is marked current. The first current slot wins.
		return null;
	}
	
	
	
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

	public static boolean checkPosessions (int i)
	{
		boolean alreadyHave = false;

		switch (i)
		{
			case 0: alreadyHave = Player.vaultBalloon; break;
			case 1: alreadyHave = Player.musicBox; break;
			// The heart counts as owned only when hp is also above 3.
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

		// Id 3 counts as owned once moonBattery reaches 4, whatever the switch set.
		if (Player.moonBattery >=4 && i == 3)
		{
			alreadyHave = true;
		}
		return alreadyHave;
	}

	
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



    public static void spawnChest ()
    {
        for (int i = 0; i < Main.world.length; i++)
        {
            if (Main.world[i] != null)
            {
                if (Main.world[i].type == 15 && Main.world[i].tileContents == 62)
                {
                    // Every matching tile spawns a chest, and the camera ends up on the last one.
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


	protected static int getStarCoinCount ()
	{
		int count = 0;
	                        	// Index 0 is skipped. Stamps do the same below, but hacks count
	                        	// from 0.
	                        	for (int i = 1; i < Player.collectedCoins.length; i ++)
	                        	{
	                        		count += (Player.collectedCoins[i] ? 1 : 0);
	                        	}
	    return count;
	}


	protected static void updateDepositSceneCoords()
	{
		for (int i = 0; i < Main.world.length; i ++)
        {
            if (Main.world[i] != null)
            {
                if (Main.world[i].type == 153)
                {
                    // If several tiles match, the last one in world order wins.
                    Main.depositSceneDestX = Main.world[i].bx + 48;
                    Main.depositSceneDestY = Main.world[i].by + 40;
                }
            }
        }
	}


    protected static void updateEndSceneCoords()
    {
        for (int i = 0; i < Main.world.length; i ++)
        {
            if (Main.world[i] != null)
            {
                // Accept only a tile whose tile above and both lower diagonals are inactive. The
                // last such tile wins, and the coordinates stay unchanged when there is none.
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
	 * l counts 1/60 s ticks: 3600 ticks make a minute and 216000 make an hour. For example, 219600
	 * gives "1h 1m 0s". Anything past 999 hours is shown as 999h 59m 59s.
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

	protected static boolean fileIsMax(int ccount, int scount, int hcount)
	{
        if (ccount >= 30 && scount >= 23 && hcount >= 12)
            return true;
		return false;
	}


	protected static String convertVolumeToString()
	{
		switch (Main.masterVolume)
		{
			case 0: return Main.language ? "OFF" : "\u30aa\u30d5";
			case 1: return Main.language ? "LOW" : "LO";
			case 2: return Main.language ? "MEDIUM" : "MED";
			case 3: return Main.language ? "HIGH" : "HI";
			case 4: return Main.language ? "MAX" : "MAX";
			// Any volume outside 0..4 is shown as "???".
			default: return "???";
		}
	}

	protected static void clearWMEntities()
	{
		for (int i = 0; i < Main.entities.size(); i ++)
		{
			if (Main.entities.get(i).type == 72)
			{
				// Entities are only flagged here, so the list size stays stable during the index
				// loop.
				Main.entities.get(i).toBeKilled = true;
			}
		}
	}


	protected static boolean[] getCurrentSaveSlotStats ()
	{
		SaveSlot s = Utils.getCurrentSaveSlot();
		boolean result[] = new boolean[6];
		if (s == null)
		{
			// With no current slot, every stat reads false.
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

}
