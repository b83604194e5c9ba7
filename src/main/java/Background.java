/*
 * Draws the parallax scenery behind the game world and runs the ambient wind, desert music and
 * flurry effects. reloadImages must run when the location changes: it fills bg with that
 * location's layers from Main.backgroundImages, zeroes the anim counters and sets pallete and the
 * flurry flags. drawBackground then reads bg, anim, Main.scrx and Main.scry each frame and paints
 * the branch chosen by Main.currentBackground, which must match the index last given to
 * reloadImages because branches read fixed bg slots. Most layers are tiled horizontally through
 * drawLoopingBackground. updateWinds, songUpdates and spawnFlurries are separate per-call steps
 * that share only Main's static state and the counters here.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * All state is static, so the whole program has one scenery state.
 */
public class Background {
    
    /**
     * Layer images for the location last passed to reloadImages; each drawBackground branch
     * indexes fixed slots, so the size and slot order per location must stay in step between the
     * two methods. Null until the first reload.
     */
    static BufferedImage[]bg = null;
    
    /**
     * Matches the 12 rows of skyColors, the 12 entries of backgroundNames and the location indices
     * 0 to 11 handled by reloadImages and drawBackground.
     */
    protected static final int NUMBER_OF_BACKGROUNDS = 12;
    /**
     * Matches the 22 entries of musicNames.
     */
    protected static final int NUMBER_OF_MUSIC = 22;
    
    /**
     * Set by every reloadImages branch: 1 for CHIKA, LEGEND and CRUSTCAVE, 0 for the rest. Not
     * read in this class.
     */
    static int pallete = 0;
    
    /**
     * Animation counters zeroed on every reload; drawBackground reads anim[0] as a frame index
     * (divided by 4 in DESERT and CRUSTCAVE) or as a scroll offset, and anim[1] as a scroll
     * offset.
     */
    static double[]anim = new double[5];
    
    /**
     * One row per background index, in backgroundNames order. Only getColor1 and getColor2 are
     * read and drawBackground rebuilds each gradient with screen coordinates, so the zero points
     * here are ignored. Empty rows (CHIKA, SAKURA, DARK) must not be indexed; SAKURA borrows the
     * CLOUDS row.
     */
    protected static final GradientPaint[][]skyColors = {
        
        //CASCADE
        {new GradientPaint(0,0,new Color(70,165,246),0,0,new Color(186,241,246))},
        //CHIKA
        {},
        //CLOUDS
        {new GradientPaint(0,0,new Color(103,165,203),0,0,new Color(186,184,211))},
        //SPACE
        {new GradientPaint(0,0,new Color(1,24,40),0,0,new Color(18,61,77))},
        //OCEAN
        {new GradientPaint(0,0,new Color(47,213,234),0,0,new Color(175,235,241))},
        //SAKURA
        {},
        //LEGEND
        {new GradientPaint(0,0,new Color(13,58,90),0,0,new Color(0,0,0))},
        //DESERT
        {new GradientPaint(0,0,new Color(181,221,244),0,0,new Color(91,118,205))},
        //CRUSTCAVE
        {new GradientPaint(0,0,new Color(224,183,184),0,0,new Color(206,186,185)),new GradientPaint(0,0,new Color(254,167,175),0,0,new Color(253,69,41))},
        //DARK
        {},
        //MANOR
        {new GradientPaint(0,0,new Color(246,243,242),0,0,new Color(220,204,184))},
        //SUNSET
        {new GradientPaint(0,0,new Color(255,255,224),0,0,new Color(250,222,183)),new GradientPaint(0,0,new Color(250,222,183),0,0,new Color(144,160,157)),new GradientPaint(0,0,new Color(144,160,157),0,0,new Color(90,121,124))}
    };
    
    /**
     * Flat fills picked by index in drawBackground: 0 CASCADE ground, 1 OCEAN water, 2 LEGEND top
     * band, 3 DESERT ground strip, 4 CRUSTCAVE backdrop.
     */
    protected static final Color[]colors = {
        
        new Color(160,208,226),
        new Color(97,188,214),
        new Color(14,55,40),
        new Color(118,154,180),
        new Color(38,18,6),
        new Color(171,150,140)
        
    };
    
    protected static final String[]backgroundNames = {"CASCADE","CHIKA","CLOUDS","SPACE","OCEAN","SAKURA","LEGEND","DESERT","CRUSTCAVE","DARK","MANOR","SUNSET"};
    /**
     * Index 6, SABAKU, is the track number songUpdates handles as the segmented desert song.
     */
    protected static final String[]musicNames = {"CASCADE","CHIKA","COLD","PSYCHE","ATHLETIC","LEGEND","SABAKU","MINIBOSS","RUIN","MANOR","SHOP","SHOP <SAKURA>","SHOP <LEGEND>","SHOP <DUSTY>","HAMMER BROS","BONUS","HAMMER BROS <SAKURA>","HAMMER BROS <LEGEND>","HAMMER BROS <DUSTY>","SUNSETTOWER","DOORS","TOAD HOUSE"};
    
    protected static final int HEAT_FILTER_FRAME_COUNT = 90;
    
    protected static final int[]stove = {31,32,33,34,35,36,38};
    protected static final int[]keepAlpha = {35,36,38};
    
    /**
     * Calls left before updateWinds picks a new gust.
     */
    protected static int gustDelay = 0;
    
    /**
     * Countdown of silent calls before songUpdates starts the next desert segment; it only falls
     * while no segment is playing.
     */
    protected static int desertSongTimer = 0;
    /**
     * Position in SoundManager.desertLoop of the next segment to play; wraps back to 0.
     */
    protected static int desertSongPoint = 0;
    
    protected static void reloadImages(int location){
        
        // Resetting first means an index outside 0 to 11 ends with pallete 0 and no flurries while
        // bg keeps its previous layers.
        pallete = 0;
        // Only SAKURA (5) and OCEAN (4) enable flurries; spawnFlurries returns at once for every
        // other location.
        Main.sakuraFlurries = location == 5;
        Main.iceCoastFlurries = location == 4;
        
        // Restarts every animated layer from frame 0 so no counter value carries over from the
        // previous location.
        for(int i = 0; i < anim.length; i++)anim[i] = 0;
        
        //CASCADE
        if(location == 0){
            
            // Nine slots, with slot 3 left null; the CASCADE branch of drawBackground instead
            // fetches Main.backgroundImages[3] frames directly by anim[0].
            bg = new BufferedImage[9];
            bg[0] = Main.backgroundImages[0][0];
            bg[1] = Main.backgroundImages[1][0];
            bg[2] = Main.backgroundImages[2][0];
            bg[4] = Main.backgroundImages[4][0];
            bg[5] = Main.backgroundImages[11][0];
            bg[6] = Main.backgroundImages[12][0];
            bg[7] = Main.backgroundImages[13][0];
            bg[8] = Main.backgroundImages[14][0];
            
            pallete = 0;
            
        }
        
        //CHIKA
        if(location == 1){
            
            bg = new BufferedImage[5];
            
            bg[0] = Main.backgroundImages[6][0];
            bg[1] = Main.backgroundImages[7][0];
            bg[2] = Main.backgroundImages[15][0];
            bg[3] = Main.backgroundImages[9][0];
            bg[4] = Main.backgroundImages[10][0];
            
            pallete = 1;
            
        }
        
        //CLOUDS
        if(location == 2){
            bg = new BufferedImage[2];
            
            bg[0] = Main.backgroundImages[16][0];
            bg[1] = Main.backgroundImages[49][0];
            
            pallete = 0;
        }
        
        //SPACE
        if(location == 3){
            bg = new BufferedImage[2];
            
            bg[0] = Main.backgroundImages[17][0];
            bg[1] = Main.backgroundImages[20][0];
            
            pallete = 0;
        }
        
        //OCEAN
        if(location == 4){
            
            bg = new BufferedImage[5];
            
            // OCEAN reuses CASCADE images 4, 13 and 14 in slots 0 to 2 alongside its own 18 and
            // 19.
            bg[0] = Main.backgroundImages[4][0];
            bg[1] = Main.backgroundImages[13][0];
            bg[2] = Main.backgroundImages[14][0];
            bg[3] = Main.backgroundImages[18][0];
            bg[4] = Main.backgroundImages[19][0];
            
            pallete = 0;
            
        }
        
        //SAKURA
        if(location == 5){
            
            bg = new BufferedImage[4];
            bg[0] = Main.backgroundImages[16][0];
            bg[1] = Main.backgroundImages[22][0];
            bg[2] = Main.backgroundImages[23][0];
            bg[3] = Main.backgroundImages[24][0];
            
            pallete = 0;
            
        }
        
        //LEGEND!
        if(location == 6){
            
            bg = new BufferedImage[5];
            bg[0] = Main.backgroundImages[25][0];
            bg[1] = Main.backgroundImages[26][0];
            bg[2] = Main.backgroundImages[27][0];
            bg[3] = Main.backgroundImages[28][0];
            bg[4] = Main.backgroundImages[9][0];
            
            pallete = 1;
            
        }
        
        //DESERT
        if(location == 7){
            
            // DESERT leaves bg untouched because its drawBackground branch reads animated frames
            // straight from Main.backgroundImages.
            pallete = 0;
            
        }
        
        //CRUSTCAVE
        if(location == 8){
            bg = new BufferedImage[4];
            
            bg[0] = Main.backgroundImages[29][0];
            bg[1] = Main.backgroundImages[30][0];
            bg[2] = Main.backgroundImages[37][0];
            bg[3] = Main.backgroundImages[38][0];
            
            pallete = 1;
        }
        
        //DARK
        if(location == 9){
            
            // DARK also keeps the previous bg; its branch only fills the screen black.
            pallete = 0;
            
        }
        
        //MANOR
        if(location == 10){
            
            pallete = 0;
            
            bg = new BufferedImage[6];
            bg[0] = Main.backgroundImages[39][0];
            bg[1] = Main.backgroundImages[35][0];
            bg[2] = Main.backgroundImages[40][0];
            bg[3] = Main.backgroundImages[17][0];
            bg[4] = Main.backgroundImages[41][0];
            bg[5] = Main.backgroundImages[42][0];
            
        }
        
        //SUNSET MOUNTAINS
        if(location == 11){
            
            bg = new BufferedImage[5];
            bg[0] = Main.backgroundImages[44][0];
            bg[1] = Main.backgroundImages[46][0];
            bg[2] = Main.backgroundImages[47][0];
            bg[3] = Main.backgroundImages[45][0];
            bg[4] = Main.backgroundImages[48][0];
            
            pallete = 0;
            
        }
        
    }
    
    /**
     * Each branch derives splity, a horizon line that rises as the camera moves down (130 -
     * scry/50 gives 110 at scry 1000), paints sky and ground around it, then draws layers far to
     * near so nearer ones overdraw. A layer's horizontal shift is scrx divided by a per-layer
     * divisor, so a larger divisor scrolls slower and reads as farther: at scrx 1000, /50 shifts
     * 20 px and /12 shifts 83.
     */
    protected static void drawBackground(Graphics2D g){
        
        //CASCADE VALLEY
        if(Main.currentBackground == 0){
            
            int splity = (int)(130-Main.scry/50);
            
            // The gradient runs from Color1 300 px above the horizon to Color2 at it;
            // GradientPaint's default non-cyclic mode holds the end colours beyond those points.
            g.setPaint(new GradientPaint(0,splity-300,skyColors[0][0].getColor1(),0,splity,skyColors[0][0].getColor2()));
            g.fillRect(0, 0, Main.windowWidth, splity);
            
            g.setColor(colors[0]);
            g.fillRect(0, splity, Main.windowWidth, Main.windowHeight-splity);
            
            // -(scrx % 2) shifts this layer by under two pixels, so it stays almost fixed; the
            // second copy one width over covers the wider window when aspectRatio is non-zero.
            g.drawImage(bg[0], (int)-(Main.scrx%2), splity-bg[0].getHeight()/2, null);
            if(Main.aspectRatio != 0)g.drawImage(bg[0], (int)-(Main.scrx%2) + bg[0].getWidth(), splity-bg[0].getHeight()/2, null);
            
            // Divisor 500 keeps these nearly still; with looplength equal to the window width and
            // this offset, the copy drawn one loop right lands at windowWidth/2 minus half the
            // image width, centred.
            drawLoopingBackground(bg[5], (int)(Main.scrx/500), splity-120, Main.windowWidth, Main.windowWidth/2+bg[5].getWidth()/2, g);
            drawLoopingBackground(bg[6], (int)(Main.scrx/500), splity+60, Main.windowWidth, Main.windowWidth/2+bg[5].getWidth()/2+2, g);
            
            // These two scroll by anim[1] as well as the camera, looping every image width, one
            // seated above the horizon and one below it.
            drawLoopingBackground(bg[7], (int)(Main.scrx/50), splity-bg[7].getHeight(), bg[7].getWidth(), (int)anim[1], g);
            drawLoopingBackground(bg[8], (int)(Main.scrx/50), splity, bg[8].getWidth(), (int)anim[1], g);
            
            drawLoopingBackground(bg[1], (int)(Main.scrx/20), (int)(splity-Main.scry/40-40), 512, 0, g);
            // The animated layer sits between bg[1] and bg[2]; anim[0] must stay within the frame
            // count of Main.backgroundImages[3].
            drawLoopingBackground(Main.backgroundImages[3][(int)anim[0]], (int)(Main.scrx/17), (int)(splity-Main.scry/38-40), 512, 0, g);
            drawLoopingBackground(bg[2], (int)(Main.scrx/15), (int)(splity-Main.scry/35+100), 512, 0, g);
            
            drawLoopingBackground(bg[4], (int)(Main.scrx/12), (int)(splity-Main.scry/30+235), 512, 0, g);
            
        }
        
        //CHIKA!
        if(Main.currentBackground == 1){
            
            g.setColor(Color.BLACK);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
            int splity = (int)(130-Main.scry/50);
            
            // Per-row horizontal offsets so the four copies of bg[1] don't line up; row i uses
            // offsets[i-1].
            int[]offsets = {243,142,411,83};
            
            drawLoopingBackground(bg[3], (int)(Main.scrx/50), (int)(0-Main.scry/40-0), 512, 0, g);
            drawLoopingBackground(bg[4], (int)(Main.scrx/30), (int)(-20-Main.scry/80-0), 512, 0, g);
            
            // Counts down so row 4, divisor 55, is drawn first and row 1, divisor 40, is drawn
            // over it.
            for(int i = 4; i > 0; i--){
                drawLoopingBackground(bg[1], (int)(Main.scrx/(35+5*i)), (int)(splity-Main.scry/(30+5*i)-i*4+100), 512, offsets[i-1], g);
            }
            
            g.setColor(Color.BLACK);
            
            // Black fill below this line hides what lies under the hill rows before the lower
            // layers are drawn on top.
            int tempy = (int)(splity-Main.scry/30+200);
            
            g.fillRect(0, tempy, Main.windowWidth, Main.windowHeight-tempy);
            
            drawLoopingBackground(bg[2], (int)(Main.scrx/32), (int)(splity-Main.scry/22+300), 512, 0, g);
            drawLoopingBackground(bg[0], (int)(Main.scrx/30), (int)(splity-Main.scry/20+300), 512, 0, g);
            
            // Offset 256, half the 512 loop, staggers this pair against the pair above.
            drawLoopingBackground(bg[2], (int)(Main.scrx/27), (int)(splity-Main.scry/17+350), 512, 256, g);
            drawLoopingBackground(bg[0], (int)(Main.scrx/25), (int)(splity-Main.scry/15+350), 512, 256, g);
            
            drawLoopingBackground(bg[2], (int)(Main.scrx/20), (int)(splity-Main.scry/10+500), 512, 0, g);
            
        }
        
        //CLOUDS
        if(Main.currentBackground == 2){
            
            g.setColor(Color.BLACK);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
            int splity = (int)(350-Main.scry/50);
            
            g.setPaint(new GradientPaint(0,splity-300,skyColors[2][0].getColor1(),0,splity,skyColors[2][0].getColor2()));
            
            g.fillRect(0, 0, Main.windowWidth, splity);
            
            // Ground below the horizon uses the sky's lower colour so no seam shows.
            g.setColor(skyColors[2][0].getColor2());
            g.fillRect(0,splity,Main.windowWidth,Main.windowHeight-splity);
            
            // Drawn once, not looped; scrx/500 keeps it near x = windowWidth/2 - 150.
            g.drawImage(bg[1], (int)(Main.scrx/500 + Main.windowWidth/2 - 150), splity-300, null);
            
            // Eight overlapping rows, each shifted 50 px further; row i uses vertical divisor 20 +
            // i, so later rows move less with scry.
            for(int i = 0; i < 8; i++){
                drawLoopingBackground(bg[0], (int)(Main.scrx/30), (int)(splity-Main.scry/(20+i)-i), 768, i*50, g);
            }
            
        }
        
        //SPACE
        if(Main.currentBackground == 3){
            
            g.setColor(Color.BLACK);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
            int splity = (int)(550-Main.scry/100);
            
            g.setPaint(new GradientPaint(0,splity-300,skyColors[3][0].getColor1(),0,splity,skyColors[3][0].getColor2()));
            
            // The band starts 300 px above the horizon; its height of splity runs past the
            // horizon, and the ground fill below paints over that part.
            g.fillRect(0, splity-300, Main.windowWidth, splity);
            
            // Only when the band's top is on screen is the space above it faded from black to the
            // band's top colour; otherwise the earlier black fill stays.
            if(splity-300 >= 0){
                g.setPaint(new GradientPaint(0,0,Color.BLACK,0,splity-300,skyColors[3][0].getColor1()));
                g.fillRect(0,0,Main.windowWidth,splity-300);
            }
            
            g.setColor(skyColors[3][0].getColor2());
            g.fillRect(0,splity,Main.windowWidth,Main.windowHeight-splity);
            
            // Subtracting the image height seats each layer's bottom edge on its horizon line.
            drawLoopingBackground(bg[0], (int)(Main.scrx/100), (int)(splity-Main.scry/100-bg[0].getHeight()), 768, 0, g);
            drawLoopingBackground(bg[1], (int)(Main.scrx/40), (int)(splity-Main.scry/60-bg[1].getHeight()), 744, 0, g);
            
        }
        
        //OCEAN
        if(Main.currentBackground == 4){
            
            int splity = (int)(230-Main.scry/50);
            
            g.setPaint(new GradientPaint(0,splity-300,skyColors[4][0].getColor1(),0,splity,skyColors[4][0].getColor2()));
            g.fillRect(0, 0, Main.windowWidth, splity);
            
            g.setColor(colors[1]);
            g.fillRect(0, splity, Main.windowWidth, Main.windowHeight-splity);
            
            // Same near-fixed treatment as CASCADE's bg[0], with the same second copy for wide
            // windows.
            g.drawImage(bg[3], (int)-(Main.scrx%2), splity-bg[3].getHeight()/2, null);
            if(Main.aspectRatio != 0)g.drawImage(bg[3], (int)-(Main.scrx%2) + bg[3].getWidth(), splity-bg[3].getHeight()/2, null);
            
            // The surface pair scrolls by anim[0] here, where CASCADE uses anim[1].
            drawLoopingBackground(bg[1], (int)(Main.scrx/50), splity-bg[1].getHeight(), bg[1].getWidth(), (int)anim[0], g);
            drawLoopingBackground(bg[2], (int)(Main.scrx/50), splity, bg[2].getWidth(), (int)anim[0], g);
            
            drawLoopingBackground(bg[0], (int)(Main.scrx/15), (int)(splity-Main.scry/30+135), 512, 0, g);
            
            drawLoopingBackground(bg[4], (int)(Main.scrx/20), (int)(splity-Main.scry/40-40), 800, 0, g);
            
        }
        
        //SAKURA
        if(Main.currentBackground == 5){
            
            g.setColor(Color.BLACK);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
            int splity = (int)(400-Main.scry/100);
            
            // Reuses the CLOUDS gradient because the SAKURA row of skyColors is empty.
            g.setPaint(new GradientPaint(0,splity-300,skyColors[2][0].getColor1(),0,splity,skyColors[2][0].getColor2()));
            
            g.fillRect(0, 0, Main.windowWidth, splity);
            
            g.setColor(skyColors[2][0].getColor2());
            g.fillRect(0,splity,Main.windowWidth,Main.windowHeight-splity);
            
            // Mountain layers bg[3], bg[2] and bg[1] are slotted in before rows 2, 4 and 6 so the
            // rows drawn after each overlap it. Row i of bg[0] uses horizontal divisor 30 +
            // 2*(i-4), from 22 at i = 0 to 36 at i = 7, so it never reaches zero.
            for(int i = 0; i < 8; i++){
                if(i == 2)drawLoopingBackground(bg[3], (int)(Main.scrx/38), (int)(splity-Main.scry/32-380+i*3), 800, 0, g);
                if(i == 4)drawLoopingBackground(bg[2], (int)(Main.scrx/32), (int)(splity-Main.scry/34-380+i*3), 768, 540, g);
                if(i == 6)drawLoopingBackground(bg[1], (int)(Main.scrx/26), (int)(splity-Main.scry/37-380+i*3), 820, 230, g);
                drawLoopingBackground(bg[0], (int)(Main.scrx/(30+2*(i-4))), (int)(splity-Main.scry/(30+i)+i*3), 768, i*1, g);
            }
            
        }
        
        //LEGEND
        if(Main.currentBackground == 6){
            
            int splity = (int)(60-Main.scry/100);
            
            g.setColor(Color.BLACK);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
            // The gradient spans 530 px, from 100 above splity to 430 below, and the fill stops at
            // its end, leaving the earlier black underneath.
            g.setPaint(new GradientPaint(0,splity-100,skyColors[6][0].getColor1(),0,splity+430,skyColors[6][0].getColor2()));
            
            g.fillRect(0, 0, Main.windowWidth, splity+430);
            
            drawLoopingBackground(bg[4], (int)(Main.scrx/60), (int)(splity-Main.scry/100+200), 512, 0, g);
            drawLoopingBackground(bg[3], (int)(Main.scrx/40), (int)(splity-Main.scry/90-40), 768, 0, g);
            drawLoopingBackground(bg[2], (int)(Main.scrx/34), (int)(splity-Main.scry/80+300), 768, 0, g);
            drawLoopingBackground(bg[1], (int)(Main.scrx/25), (int)(splity-Main.scry/70), 768, 0, g);
            
            // Solid band from the top down to the nearest layer's y, so nothing from the farther
            // layers shows above bg[0].
            g.setColor(colors[2]);
            g.fillRect(0, 0, Main.windowWidth, (int)(splity-Main.scry/20+30));
            
            drawLoopingBackground(bg[0], (int)(Main.scrx/15), (int)(splity-Main.scry/20+30), 768, 0, g);
            
        }
        
        //DESERT
        if(Main.currentBackground == 7){
            
            g.setColor(Color.BLACK);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
            // div turns anim[0] into a frame index that advances every 4 counts: anim[0] = 9 gives
            // frame 2.
            int div = 4;
            // dist is the dune loop length; the two nearest layers loop at twice that and sit dist
            // apart so they alternate.
            int dist = 764;
            
            int splity = (int)(200-Main.scry/100);
            
            // Colours are swapped compared with the other skies: Color2 at the top, Color1 at the
            // horizon.
            g.setPaint(new GradientPaint(0,splity-300,skyColors[7][0].getColor2(),0,splity,skyColors[7][0].getColor1()));
            g.fillRect(0, 0, Main.windowWidth, splity);
            
            drawLoopingBackground(Main.backgroundImages[35][(int)(anim[0]/div)], (int)(Main.scrx/500), splity-170, Main.windowWidth, Main.windowWidth/2+Main.backgroundImages[35][(int)(anim[0]/div)].getWidth()/2, g);
            
            drawLoopingBackground(Main.backgroundImages[36][(int)(anim[0]/div)], (int)(Main.scrx/50), splity-300, dist+1, (int)anim[1], g);
            
            drawLoopingBackground(Main.backgroundImages[34][(int)(anim[0]/div)], (int)(Main.scrx/65), (int)(splity-Main.scry/60-70), dist, 600, g);
            drawLoopingBackground(Main.backgroundImages[33][(int)(anim[0]/div)], (int)(Main.scrx/40), (int)(splity-Main.scry/40-60), dist, 240, g);
            
            drawLoopingBackground(Main.backgroundImages[31][(int)(anim[0]/div)], (int)(Main.scrx/20), (int)(splity-Main.scry/20-50), dist*2, 0, g);
            
            // 18 px lower than image 31 and offset by dist within the shared 2*dist loop, so the
            // two alternate along the ground.
            drawLoopingBackground(Main.backgroundImages[32][(int)(anim[0]/div)], (int)(Main.scrx/20), (int)(splity-Main.scry/20-50+18), dist*2, dist, g);
            
            g.setColor(colors[3]);
            
            // Ground strip starting 250 px below the nearest layers' y, using the same scry/20
            // term so it moves with them.
            g.fillRect(0, (int)(splity-Main.scry/20-50+250), Main.windowWidth, 300);
            
        }
        
        //CRUSTCAVE
        if(Main.currentBackground == 8){
            
            g.setColor(colors[4]);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
            int[]offsets = {231,2,111,334};
            
            int splity = (int)(200-Main.scry/100);
            
            int div = 4;
            
            drawLoopingBackground(Main.backgroundImages[38][(int)(anim[0]/div)], (int)(Main.scrx/90), (int)(splity-Main.scry/90-100), 512, 0, g);
            drawLoopingBackground(bg[2], (int)(Main.scrx/80), (int)(splity-Main.scry/80-30), 512, 0, g);
            
            // Four depths with divisors 75, 65, 55 and 45; bg[0] forms floor bands pushed down by
            // i*10 and bg[1] ceiling bands pushed up by i*10, sharing offsets[i] so each floor and
            // ceiling pair lines up.
            for(int i = 0; i < 4; i++){
                drawLoopingBackground(bg[0], (int)(Main.scrx/(75-10*i)), (int)(splity-Main.scry/(75-10*i)+100+i*10), 512, offsets[i], g);
                drawLoopingBackground(bg[1], (int)(Main.scrx/(75-10*i)), (int)(splity-Main.scry/(75-10*i)-205-i*10), 512, offsets[i], g);
            }
            
            g.setColor(Color.BLACK);
            
            // Both fills track the i = 3 depth (divisor 45, shifted 30 px further): the floor fill
            // starts just below that floor image, and the ceiling fill ends one bg[1] height above
            // that ceiling image's y.
            g.fillRect(0, (int)(splity-Main.scry/45+100+30)+bg[0].getHeight(), Main.windowWidth, 400);
            g.fillRect(0, 0, Main.windowWidth, (int)(splity-Main.scry/45-205-30)-bg[1].getHeight());
            
            drawLoopingBackground(bg[2], (int)(Main.scrx/20), (int)(splity-Main.scry/30+230), 512, 0, g);
            
        }
        
        //DARK
        if(Main.currentBackground == 9){
            
            g.setColor(Color.BLACK);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
        }
        
        //MANOR
        if(Main.currentBackground == 10){
            
            g.setColor(Color.BLACK);
            g.fillRect(0,0,Main.windowWidth,Main.windowHeight);
            
            int splity = (int)(350-Main.scry/50);
            
            drawLoopingBackground(bg[3], (int)(Main.scrx/500), splity-bg[3].getHeight(), 768, 0, g);
            drawLoopingBackground(bg[1], (int)(Main.scrx/400), splity-300, Main.windowWidth, Main.windowWidth/2+bg[1].getWidth()/2, g);
            
            // Sky drawn at 85% opacity over the two far layers so they show faintly through it.
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.85f));
            
            g.setPaint(new GradientPaint(0,splity-300,skyColors[10][0].getColor1(),0,splity,skyColors[10][0].getColor2()));
            g.fillRect(0, 0, Main.windowWidth, splity);
            
            // Restoring full opacity is needed because the composite stays set on g, and every
            // later draw would otherwise be translucent.
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
            
            drawLoopingBackground(bg[2], (int)(Main.scrx/100), splity-bg[2].getHeight(), bg[2].getWidth(), (int)anim[0], g);
            
            g.setColor(skyColors[10][0].getColor2());
            g.fillRect(0,splity,Main.windowWidth,Main.windowHeight-splity);
            
            // Divisor 100 - 8*i falls from 100 to 44 over the eight rows; bg[4] and bg[5] are
            // seated on rows 2 and 6 by subtracting their heights.
            for(int i = 0; i < 8; i++){
                drawLoopingBackground(bg[0], (int)(Main.scrx/(100-i*8)), (int)(splity-Main.scry/(100-i*8)+i*5-20), 768, i*50, g);
                if(i == 2)drawLoopingBackground(bg[4], (int)(Main.scrx/(100-i*8)), (int)(splity-Main.scry/(100-i*8)+i*5-bg[4].getHeight()), 512, 0, g);
                if(i == 6)drawLoopingBackground(bg[5], (int)(Main.scrx/(100-i*8)), (int)(splity-Main.scry/(100-i*8)+i*5-bg[5].getHeight()), 512, 0, g);
            }
            
        }
        
        //SUNSET MOUNTAINS
        if(Main.currentBackground == 11){
            
            int splity = (int)(350-Main.scry/50);
            
            // Three bands stack upward from the horizon, each with Color2 on top and Color1 below;
            // each band's lower colour equals the upper colour of the band beneath, e.g. band 1
            // ends at (250,222,183), band 0's top, so the seams don't show.
            g.setPaint(new GradientPaint(0,splity-400,skyColors[11][2].getColor2(),0,splity-180,skyColors[11][2].getColor1()));
            g.fillRect(0, (splity-400 > 0)?0:(splity-400), Main.windowWidth, 400);
            
            g.setPaint(new GradientPaint(0,splity-90,skyColors[11][0].getColor2(),0,splity,skyColors[11][0].getColor1()));
            g.fillRect(0, splity-90, Main.windowWidth, 90);
            
            g.setPaint(new GradientPaint(0,splity-180,skyColors[11][1].getColor2(),0,splity-90,skyColors[11][1].getColor1()));
            g.fillRect(0, splity-180, Main.windowWidth, 90);
            
            g.setPaint(new GradientPaint(0,splity,new Color(255,244,216),0,splity+300,new Color(212,190,179)));
            g.fillRect(0, splity, Main.windowWidth, Main.windowHeight-splity);
            
            // bg[4] and bg[3] are single unlooped images, sliding left at scrx/60 and scrx/30.
            g.drawImage(bg[4], (int)(-Main.scrx/60)+300, splity-128, null);
            
            drawLoopingBackground(bg[1], (int)(Main.scrx/50), splity-bg[1].getHeight(), bg[1].getWidth(), (int)anim[0], g);
            drawLoopingBackground(bg[2], (int)(Main.scrx/50), splity, bg[2].getWidth(), (int)anim[0], g);
            
            g.drawImage(bg[3], (int)(-Main.scrx/30)+30, splity-110, null);
            
            drawLoopingBackground(bg[0], (int)(Main.scrx/15), (int)(splity-Main.scry/30+135), 512, 0, g);
            
        }
        
    }
    
    /**
     * Java's % keeps the dividend's sign, so -x % looplength lies strictly between -looplength and
     * looplength: x = 700 with looplength 512 gives base -188, with tiles at -700, 324 and 836 in
     * the wide case. A negative x gives a positive base, e.g. x = -100 gives 100, which is why the
     * extra copy then goes left. With aspectRatio 0 and a loop longer than half the window, one
     * neighbour beside the base is drawn; otherwise three.
     */
    protected static void drawLoopingBackground(BufferedImage b, int x, int y, int looplength, int offsetx, Graphics2D g){
        
        x += offsetx;
        
        if(Main.aspectRatio == 0 && looplength > Main.windowWidth/2){
            if(Main.scrx < 0 && offsetx <= 0){
                g.drawImage(b, -x % looplength - looplength, y, null);
            }else{
                g.drawImage(b, -x % looplength + looplength, y, null);
            }
        }else{
            g.drawImage(b, -x % looplength - looplength, y, null);
            g.drawImage(b, -x % looplength + looplength, y, null);
            if(Main.scrx < 0 && offsetx <= 0){
                g.drawImage(b, -x % looplength - looplength*2, y, null);
            }else{
                g.drawImage(b, -x % looplength + looplength*2, y, null);
            }
        }
        
        g.drawImage(b, -x % looplength, y, null);
        
    }
    
    /**
     * Moves Main.windSpeed toward Main.targetWindSpeed by 0.003 per call, so a gap of 0.3 takes
     * 100 calls and the speed settles within one step of the target. When gustDelay runs out the
     * target is nudged: a 1 in 4 chance uses bounds of ±0.025, half the rest (3 in 8 overall)
     * ±0.05, the remaining 3 in 8 ±0.075. The target is then clamped to a magnitude between 0.3
     * and 0.7 with its sign kept: -0.75 becomes -0.7, 0.28 becomes 0.3, and since Math.signum(0)
     * is 0 a zero target stays zero.
     */
    public static void updateWinds(){
        
        double changeSpeed = 0.003;
        
        if(Main.windSpeed < Main.targetWindSpeed)Main.windSpeed += changeSpeed;
        else if(Main.windSpeed > Main.targetWindSpeed)Main.windSpeed -= changeSpeed;
        
        if(gustDelay > 0)gustDelay--;
        else{
            
            gustDelay = Utils.randomNum(900,2700);
            
            //moderate gust
            if(Main.rand.nextInt(4) == 0){
                Main.targetWindSpeed += Utils.randomNum(-0.025,0.025);
            }
            //strong gust
            else if(Main.rand.nextInt(2) == 0){
                Main.targetWindSpeed += Utils.randomNum(-0.05,0.05);
            }
            //powerful gust
            else Main.targetWindSpeed += Utils.randomNum(-0.075,0.075);
            
        }
        
        if(Math.abs(Main.targetWindSpeed) > 0.7)Main.targetWindSpeed = 0.7*Math.signum(Main.targetWindSpeed);
        
        if(Math.abs(Main.targetWindSpeed) < 0.3)Main.targetWindSpeed = 0.3*Math.signum(Main.targetWindSpeed);
        
    }
    
    /**
     * Plays the desert song (currentMusic 6) as separate segments in SoundManager.desertLoop order
     * with silent gaps between them. While desertSongTimer is positive any segment still playing
     * ends the call; once all are silent the timer counts down, with a 1 in 1200 chance per call
     * of a random desertbird sound whose second argument gets a random sign. At zero the next
     * segment starts, the index wraps after the last entry and the timer restarts at 180 to 300,
     * so each gap is counted only after a segment finishes.
     */
    protected static void songUpdates(){
        
        if(!Main.musicOn)return;
        
        //DESERT
        if(Main.currentMusic == 6){
            
            if(desertSongTimer > 0){
                
                boolean anyDesertPlaying = false;
                
                // Every stopped segment is rewound on each waiting call, leaving it at its start
                // for the play(false) that comes when its turn arrives.
                for(int i = 0; i < SoundManager.desert.length; i++){
                    anyDesertPlaying |= SoundManager.desert[i].playing();
                    if(!SoundManager.desert[i].playing())SoundManager.desert[i].rewind();
                }
                
                if(anyDesertPlaying)return;
                
                desertSongTimer--;
                
                if(Main.rand.nextInt(1200) == 0){
                    SoundManager.desertbird[Utils.randomNum(0,2)].play(Utils.randomNum(0.1,0.3), Utils.randomNum(0.5,0.9)*((Main.rand.nextBoolean())?1:-1));
                }
                
                return;
                
            }
            
            SoundManager.desert[SoundManager.desertLoop[desertSongPoint]].play(false);
            desertSongPoint++;
            if(desertSongPoint >= SoundManager.desertLoop.length)desertSongPoint = 0;
            
            desertSongTimer = Utils.randomNum(180,300);
            
        }
        
    }
    
    /**
     * Adds at most one flurry effect per call near a screen edge, only for the locations whose
     * flags reloadImages set.
     */
    protected static void spawnFlurries(){
        
        if(!Main.sakuraFlurries && !Main.iceCoastFlurries)return;
        
        //global flurry spawn chance
        if(Main.rand.nextInt((int)(50.0/(1+Math.abs(Player.xv) + Math.abs(Player.yv)))) != 0)return;
        
        if(Main.worldPause > 0)return;
        
        boolean canSpawn = true;
        
        int posx = 0;
        int posy = 0;
        
        // Half the time the point is on the left or right edge at a random height, otherwise on
        // the top or bottom edge at a random x; -16+1 puts a left or top point 15 px outside the
        // view, and -1 puts a right or bottom point 1 px inside it.
        if(Main.rand.nextBoolean()){
            posx = (int)Main.scrx-16+1;
            if(Main.rand.nextBoolean())posx = (int)Main.scrx+Main.windowWidth-1;
            posy = (int)(Main.scry+Utils.randomNum(0,Main.windowHeight));
        }else{
            posy = (int)Main.scry-16+1;
            if(Main.rand.nextBoolean())posy = (int)Main.scry+Main.windowHeight-1;
            posx = (int)(Main.scrx+Utils.randomNum(1,Main.windowWidth-1));
        }
        
        for(int i = 0; i < 5; i++){
            
            int c = Utils.cC(posx,posy);
            
            // A solid tile at the spawn point, as reported by Utils.isTileSolid, cancels the
            // spawn.
            if(Utils.isTileSolid(c)){
                canSpawn = false;
                break;
            }
        }
        
        if(!canSpawn)return;
        
        // reloadImages never sets both flags, so a single effect is added; the two calls differ
        // only in the first argument, 51 or 79.
        if(Main.sakuraFlurries)Main.effects.add(new Effect(51, posx, posy, Utils.randomNum(-0.2,0.2), 0.2, 1, -0.01, 900));
        if(Main.iceCoastFlurries)Main.effects.add(new Effect(79, posx, posy, Utils.randomNum(-0.2,0.2), 0.2, 1, -0.01, 900));
        
    }
    
}
