import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Canvas that holds the game's shared static state and renders one frame per call to doDraw,
 * chosen by updateMode.
 */
public class Main extends Canvas
{

	public static boolean DEV_BUILD = false;

    protected static int fpsDisplay;

    protected static int worldLocation = 0;
    protected static int worldTimer = 0;
    protected static boolean bros_challengeBeaten;
    protected static boolean bros_challengeActive = false;
    protected static int bros_challengeTimerShake;
    protected static double scrx = 0;
    protected static double scry = 0;
    protected static int windowWidth = 512;
    protected static int windowHeight = 480;

    protected static int shinyFlashTimer = 0;
    protected static int hpx;
    protected static int hpy;
    protected static int hpBlinkTimer = 0;

    /**
     * Compared with equals in doDraw. Only "hiscore", "credits", "startup", "loading", "main_menu"
     * and "normal" draw anything.
     */
    protected static String updateMode = "startup";
    /**
     * Starts negative. Values at or below 0 show the rights notice with fades around it; positive
     * values show the startup screen.
     */
    protected static int startScreenTimer = -600;
    protected static int deathSceneTimer = 0;
    protected static boolean paused = false;
    protected static int pipeSceneTimer = 0;
    protected static int doorSceneTimer = 0;

    protected static boolean devBuildActive = false;

    protected static int introCutscene = 0;

    protected static int introCutsceneSkip = 0;

    protected static int loadFileTimer = 0;

    protected static int tutorialScene = 0;
    protected static int tutorialSceneX = 0;
    protected static int tutorialSceneY = 0;
    protected static int tutorialScenePose = 0;
    protected static int tutorialSceneCap = 0;
    protected static int tutorialScenePipeType = 0;

    protected static int stillTimePrompts = 0;

    protected static int depositScene = 0;
    protected static int depositSceneDestX;
    protected static int depositSceneDestY = 0;

    protected static int endingScene = 0;

    protected static boolean showFrames = false;
    protected static boolean language = true;

    protected static int specialTitleTimer = 0;
    protected static String specialGetName = null;
    protected static String specialGetNameSub = null;

    protected static int checkpointTextTimer = 0;
    protected static String checkpointName = null;

    protected static int creditsTimer = 0;
    protected static String [] credits;

    protected static int hiScoreTimer = 0;
    protected static int [] cheatCodeDisplay = {-1, -1, -1};
    protected static int hiScoreMode = 0;
    protected static long gameTime = 0;
    protected static boolean cheatFile = false;
    /**
     * 5400 * 60 = 324000, in the same units as gameTime.
     */
    protected static long bestGameTime = 5400*60;

    protected static ArrayList<Point> globalUpdateBatch = new ArrayList<Point>();

    protected static ArrayList<Effect> effects = new ArrayList<Effect>();
    protected static ArrayList<Effect> effectsFront = new ArrayList<Effect>();
    protected static ArrayList<Entity> entities = new ArrayList<Entity>();

    protected static BufferedImage [] playerFrames = new BufferedImage[207];

    protected static BufferedImage [] playerCappySceneFrames = new BufferedImage[28];
    protected static BufferedImage [] itemImages = new BufferedImage[10];
    protected static BufferedImage [] hackImages = new BufferedImage[14];

    /**
     * Indexed as (hp - 1) * 2 + blink, so hp values 1..6 fill slots 0..11; hp 3 on the blink frame
     * uses slot 5. Slot 4 is also used as the extra life-up heart.
     */
    protected static BufferedImage [] hp = new BufferedImage[12];

    protected static BufferedImage startupImages [] = new BufferedImage[4];
    protected static BufferedImage logo = null;

    protected static BufferedImage devbuildlogo = null;
    protected static BufferedImage devbuildlogoj = null;

    protected static BufferedImage [][] cachedTileImages;
    protected static BufferedImage [][] cachedEffectImages;
    protected static BufferedImage [][] cachedEntityImages;

    protected static BufferedImage textgradient = null;
    protected static BufferedImage hpnone = null;
    protected static BufferedImage coinicon = null;

    protected static BufferedImage [] player_intro = new BufferedImage[4];
    protected static BufferedImage timer = null;

    protected static BufferedImage [] endpic = new BufferedImage[7];

    /**
     * Draws one frame for the current updateMode. Each branch puts the composite back to opaque
     * and the text font back to 0 before it ends, so the next frame starts from that state.
     */
    private void doDraw(Graphics2D g)
    {

        if(updateMode.equals("hiscore"))
        {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, windowWidth, windowHeight);

            String msg = "Thanks for playing!";

            String msg2 = Utils.insertCurrentControls("Push button {z}");

            String msg3 = "Clear time: "+Utils.longToTime(gameTime);
            String msg4 = "Best time: "+Utils.longToTime(bestGameTime);
            String msg5 = "New Record!!";

            int addy = 0;

            // Forcing gameTime to Long.MAX_VALUE means gameTime < bestGameTime can never hold, so
            // a cheat file never shows "New Record!!". msg3 is built before this line, so it
            // reflects the value from before this frame's override.
            if(cheatFile)
            {
                gameTime = Long.MAX_VALUE;
            }

            double picalpha = 1;

            // Ticks 2..200 show the end picture; after 200 the times appear in stages at 220, 310,
            // 400 and 600.
            if(hiScoreTimer > 200)
            {
                if(hiScoreTimer > 220)
                {
                    // At scale 2 each character is 16 px, so subtracting length * 8 centres the
                    // text.
                    Text.newText(msg3, (int) (windowWidth/2 - Text.getTextLength(msg3)*8), windowHeight/2 - 40, 2);
                }

                if(hiScoreTimer > 310)
                {
                    Text.newText(msg4, (int) (windowWidth/2 - Text.getTextLength(msg4)*8), windowHeight/2 - 20, 2);
                }

                if(hiScoreTimer > 400)
                {
                    if(gameTime < bestGameTime)
                    {

                        // Alternates fonts 3 and 0 every 15 ticks to blink the record message.
                        Text.setFont(hiScoreTimer%30 < 15?3:0);

                        Text.newText(msg5, (int) (windowWidth/2 - Text.getTextLength(msg5)*8), windowHeight/2 - 20 + 18, 2);
                    }
                }

                Text.setFont(0);

                if(hiScoreTimer > 600)
                {
                    Text.newText(msg2, (int) (windowWidth/2 - Text.getTextLength(msg2)*8), windowHeight/2 + 40, 2);
                }

                if(hiScoreTimer > 1020)
                {
                    if(hiScoreMode == 2)
                    {
                        // In mode 2 the screen fades out over 1021..1080; alpha is 0.5 at 1050 and
                        // clamps to 0 from 1080 on.
                        picalpha = (1080 - hiScoreTimer)/60.0;
                        if(picalpha < 0)picalpha = 0;
                        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) picalpha));
                    }
                }
            }
            else if(hiScoreTimer > 1)
            {

                if(hiScoreTimer < 60)
                {
                    // Fades in over the first 60 ticks and out over 141..200, where tick 170 gives
                    // 0.5.
                    picalpha = hiScoreTimer/60.0;
                }
                else if(hiScoreTimer > 140)
                {
                    picalpha = (200 - hiScoreTimer)/60.0;
                    if(picalpha < 0)picalpha = 0;
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) picalpha));
                }

                Text.newText(msg, (int) (windowWidth/2 - Text.getTextLength(msg)*8), 30 - addy, 2);

                // Requires cheatCodeDisplay[0] to be a valid endpic index (0-6) whenever this
                // branch runs; the initial -1 is outside that range.
                Text.newText(msg2, (int) (windowWidth/2 - (Text.getTextLength(msg2)*8)/2.0), 60 + endpic[cheatCodeDisplay[0]].getHeight(), 1);

                Text.drawTexts(g);

                // Applies the fade to the picture, then restores full opacity.
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) picalpha));

                g.drawImage(endpic[cheatCodeDisplay[0]], windowWidth/2 - endpic[cheatCodeDisplay[0]].getWidth()/2, 50, null);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            }

            Text.drawTexts(g);

            Text.setFont(0);

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));

        }
        else if(updateMode.equals("credits"))
        {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, windowWidth, windowHeight);

            Shape previousClip = g.getClip();

            // Clips the scrolling lines to the top 75% (360 px at a height of 480) so they vanish
            // above the walking strip.
            g.setClip(new Rectangle(0, 0, windowWidth, (int) (windowHeight*0.75)));

            if(credits != null)
            {
                // Lines are read until the first empty slot
                for(int i = 0; i < credits.length && credits[i] != null; i++)
                {
                    String s = credits[i];

                    Text.setFont(0);

                    // Prefixes ";c1", ";c2" and ";c3" pick the font and are stripped. They are
                    // tested in order, so a later prefix overrides an earlier one.
                    if(s.startsWith(";c1"))
                    {
                        Text.setFont(1);
                        s = s.substring(3);
                    }

                    if(s.startsWith(";c2"))
                    {
                        Text.setFont(2);
                        s = s.substring(3);
                    }

                    if(s.startsWith(";c3"))
                    {
                        Text.setFont(3);
                        s = s.substring(3);
                    }

                    double speed = 1.2;

                    // The scroll offset is -1.2 per tick, clamped to [-774, 0], so scrolling stops
                    // after 645 ticks. Line i is drawn at 360 + 60 + 9i + scr; at tick 100 scr is
                    // -120 and line 0 sits at y 300.
                    int scr = (int) (-speed*creditsTimer);

                    scr = (int) Utils.clamp(scr, -(645*speed), 0);

                    Text.newText(s, 50, (int) (scr + (windowHeight*0.75) + 60 + (i)*9));
                }
            }

            Text.drawTexts(g);

            // Restores the clip so the ground and walker below are not cut off.
            g.setClip(previousClip);

            int y = 50;

            float ghost = 1f;

            int x = windowWidth/2;

            // The walker slides in from x -24 to the centre over the first 120 ticks. From 840 it
            // moves from the centre to the right edge, reaching it at 960.
            if(creditsTimer < 120)
            {
                x = (int) Utils.lerp(-24, windowWidth/2, Utils.smoothLerp(creditsTimer/120.0));
            }

            if(creditsTimer >= 840)
            {
                x = (int) Utils.lerp(windowWidth, windowWidth/2, Utils.clamp(Utils.smoothLerp((960 - creditsTimer)/120.0), 0, 1));
            }

            // Fades in over ticks 0..10 and out over 961..970. creditsTimer must not be negative,
            // since that would give an alpha below 0.
            if(creditsTimer <= 10)
            {
                ghost = creditsTimer/10f;
            }
            if(creditsTimer > 960)
            {
                ghost = (float) Utils.clamp((970 - creditsTimer)/10f, 0, 1);
            }

            int i = 0;

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ghost));

            // windowWidth / 16 + 4 tiles (36 at 512 px) cover the row even with the -48 px shift.
            for(i = 0; i < windowWidth/16+4; i++)
            {
                g.drawImage(cachedTileImages[135][0], i*16 + tutorialSceneX-48, windowHeight - y, null);
            }

            // tutorialSceneX % 4 picks the walk frame. tutorialSceneX must be non-negative here,
            // since a negative remainder is not a valid index.
            g.drawImage(player_intro[tutorialSceneX%4], x, windowHeight - (y+14), null);

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));

            if(creditsTimer > 900)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/2;
                double radiusTime = 0;

                // radiusTime falls from 1 at 900 to 0 at 960; at 930 it is 0.5.
                if(creditsTimer >= 900)radiusTime = (960-creditsTimer)/60.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }
        }
        else if(updateMode.equals("startup"))
        {
            if(startScreenTimer > 0)
            {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, windowWidth, windowHeight);

                // Repeats the 400 px strip across the width; 512 / 400 gives two copies.
                for(int i = 0; i < windowWidth/400.0; i++)g.drawImage(startupImages[3], i*400, 100, null);

                int centerPos = windowWidth/2;
                int otherPos = windowWidth;

                if(startScreenTimer > 150 && startScreenTimer < 210)
                {
                    // Over ticks 151..209 the centre column slides from 256 to 184 and the side
                    // panel's left edge from 512 to 384.
                    centerPos = (int) Utils.lerp((int) (windowWidth/2.0), (int) ((windowWidth/2.0)*0.72), Utils.smoothLerp((startScreenTimer - 150)/60.0));
                    otherPos = (int) Utils.lerp(windowWidth, (int) (windowWidth*0.75), Utils.smoothLerp((startScreenTimer - 150)/60.0));
                }
                else if(startScreenTimer >= 210)
                {
                    centerPos = (int) ((windowWidth/2.0)*0.72);
                    otherPos = (int) (windowWidth*0.75);
                }

                g.drawImage(logo, 0, 0, null);

                g.drawImage(startupImages[1], centerPos - startupImages[1].getWidth()/2, 170, null);

                Text.setFont(3);
                Text.newText(language?"ALLOW ADEQUATE ROOM DURING GAMEPLAY.":"まわりにひとがいないか、ものがないか よくかくにんしてください", centerPos - (int) (Text.getTextLength(language?"ALLOW ADEQUATE ROOM DURING GAMEPLAY.":"まわりにひとがいないか、ものがないか よくかくにんしてください")*0.5*8), 100);
                Text.setFont(0);

                Text.newText(language?"TRY PLAYING WITH A KEYBOARD!":"キーボードもちがオススメです", centerPos - (int) (Text.getTextLength(language?"TRY PLAYING WITH A KEYBOARD!":"キーボードもちがオススメです")*0.8*8), 330, 1.6);

                Text.newText(language?"REBINDING THE KEYS ENABLES EXTRA OPTIONS.":"キーボードそうさでよりたのしめます", centerPos - (int) (Text.getTextLength(language?"REBINDING THE KEYS ENABLES EXTRA OPTIONS.":"キーボードそうさでよりたのしめます")*0.5*8), 350);

                Text.setFont(3);
                Text.newText(language?"THE FOLLOWING PLAYSTYLES ARE NOT SUPPORTED.":"このスタイルがあそべない", centerPos - (int) (Text.getTextLength(language?"THE FOLLOWING PLAYSTYLES ARE NOT SUPPORTED.":"このスタイルがあそべない")*0.5*8), 380);
                Text.setFont(0);

                g.drawImage(startupImages[0], centerPos - startupImages[0].getWidth()/2, 400, null);

                g.setColor(MapManager.gold);
                g.fillRect(otherPos, 0, windowWidth - otherPos, windowHeight);

                // Centres within the side panel, whose width is a quarter of the window: 128 px,
                // so the centre is otherPos + 64.
                g.drawImage(startupImages[2], (int) (otherPos + (windowWidth - windowWidth*0.75)/2.0 - startupImages[2].getWidth()/2), 100, null);

                // Lines are split with "/n", the same marker the hint strings below use.
                String s = "PULL ON AND/nTIGHTEN THE/nWRIST STRAP./nHOLD THE/nKEYBOARD/nSECURELY/nAND DO NOT/nLET GO OF/nIT./nUSE A KEYBOARD/nCOVER.";

                if(!language)
                {
                    s = "キーボードで/nあそぶときは/nてじゅんにしたがって/nストラップをとりつけ/nしっかりにぎり/nてからはなさない/nキーボードカバーを/nつかてください";
                }

                Text.newText(s, (int) (otherPos + (windowWidth - windowWidth*0.75)/2.0 - (int) (Text.getTextLength(s)*0.5*8)), 200);

                Text.setFont(1);

                // Right-aligned with a 2 px margin, at 8 px per character.
                Text.newText(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"), windowWidth - 2 - (int) (Text.getTextLength(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"))*8), 2);
                Text.setFont(0);
            }
            else
            {
                g.setColor(new Color(150, 150, 150));
                g.fillRect(0, 0, windowWidth, windowHeight);

                int centerPos = windowWidth/2;

                Text.setFont(0);

                String s1 = "ALL RIGHTS BELONG TO THEIR ORIGINAL OWNERS.";
                String s2 = "TEAM EXAMPLE ARE NOT CONTRACTUALLY BOUND- PAID- OR AFFILIATED WITH ANY";
                String s3 = "COMPANIES WHOSE IPS ARE DETAILED IN Super Mario Odyssey Safari.";
                String s4 = "NO COPYRIGHT INFRINGEMENT INTENDED.";
                String s5 = "CHARACTERS AND CONCEPTS @ NINTENDO";
                String note = "@ displays as a copyright symbol in-game, where it is meant to be viewed";
                String s6 = "THIS GAME WAS MADE OUT OF LOVE FOR THE SUPER MARIO SERIES.";

                String s7 = "SHOW YOUR SUPPORT";
                String s8 = "BY PURCHASING SUPER MARIO ODYSSEY ON NINTENDO SWITCH!";

                Text.setFont(3);

                Text.newText(s6, centerPos - (int) (Text.getTextLength(s6)*0.5*8), 160+10);

                Text.newText(s7, centerPos - (int) (Text.getTextLength(s7)*0.5*8), 180+10);

                Text.newText(s8, centerPos - (int) (Text.getTextLength(s8)*0.5*8), 189+10);

                Text.setFont(0);

                Text.newText(s1, centerPos - (int) (Text.getTextLength(s1)*0.5*8), 220+10);

                Text.newText(s2, centerPos - (int) (Text.getTextLength(s2)*0.5*8), 230+10);

                Text.newText(s3, centerPos - (int) (Text.getTextLength(s3)*0.5*8), 240+10);

                Text.newText(s4, centerPos - (int) (Text.getTextLength(s4)*0.5*8), 250+10);

                Text.newText(s5, centerPos - (int) (Text.getTextLength(s5)*0.5*8), 260+10);

                Text.setFont(0);
            }

            Text.drawTexts(g);

            g.setColor(Color.BLACK);
            // Horizontal black bars, one every 4 px, whose height is (40 - timer) / 10. At timer 1
            // the bars are 3 px thick; by timer 40 they are gone.
            if(startScreenTimer < 40 && startScreenTimer > 0)
            {
                for(int i = 0; i < windowHeight/4.0; i++)
                {
                    g.fillRect(0, 4*i, windowWidth, (int) ((40-startScreenTimer)/10.0));
                }
            }

            // At -600 the bars are 4 px, so the screen is solid black. They thin to nothing by
            // -560, revealing the notice screen.
            if(startScreenTimer < -560)
            {
                for(int i = 0; i < windowHeight/4.0; i++)
                {
                    g.fillRect(0, 4*i, windowWidth, (int) ((-560-startScreenTimer)/10.0));
                }
            }

            if(startScreenTimer > -40 && startScreenTimer <= 0)
            {
                g.fillRect(0, 0, windowWidth, windowHeight);
            }

            // The height is (80 + timer) / 10, growing from 0 at -80 to 4 at -40. From -40 through
            // 0 the screen is fully black.
            if(startScreenTimer > -80 && startScreenTimer <= -40)
            {
                for(int i = 0; i < windowHeight/4.0; i++)
                {
                    g.fillRect(0, 4*i, windowWidth, (int) (-(-80-startScreenTimer)/10.0));
                }
            }

            // A black disc grows from the centre to the corners over ticks 551..580, using the
            // centre-to-corner distance (about 350.9 px for 512x480) as the final radius.
            if(startScreenTimer > 550)
            {
                double hypotenuse = Math.sqrt(Math.pow(windowWidth/2, 2) + Math.pow(windowHeight/2, 2));

                int radius = (int) Utils.lerp(0, hypotenuse, (startScreenTimer - 550)/30.0);
                g.fillOval(windowWidth/2 - radius, windowHeight/2 - radius, radius*2, radius*2);
            }

        }
        else if(updateMode.equals("loading"))
        {
            g.setColor(Color.BLACK);
            g.fillRect(0, 0, windowWidth, windowHeight);
        }
        else if(updateMode.equals("main_menu"))
        {
            MenuManager.drawMenus(g);

            if(introCutscene > 1150)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/2;
                double radiusTime = 0;

                // radiusTime is 1 at 1800 and falls to 0 at 1740. It stays 0 from 1739 down to
                // 1210, then climbs to about 0.97 at 1151.
                if(introCutscene <= 1800 && introCutscene >= 1740)radiusTime = (introCutscene-1740)/60.0;
                else if(introCutscene < 1740 && introCutscene >= 1210)radiusTime = 0;
                else radiusTime = (1209-introCutscene)/60.0;


                drawCircleTransition(g, cx, cy, radiusTime);
            }

            drawSaveMessage(g);

            double alpha = 0;

            // The intro message is transparent at 1740, fully opaque from 1710 down to 1210, and
            // about half visible at 1180. The clamp keeps the alpha inside the 0..1 range
            // AlphaComposite accepts.
            if(introCutscene < 1740 && introCutscene >= 1710)alpha = 1 - (introCutscene - 1710)/30.0;
            else if(introCutscene < 1710 && introCutscene >= 1210)alpha = 1;
            else if(introCutscene > 1150)alpha = 1 - (1209-introCutscene)/60.0;

            alpha = Utils.clamp(alpha, 0, 1);

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) alpha));

            // At scale 1 the width is length * 8, whichever language is selected.
            int width = (int) ((Text.getTextLength(DialogueID.intro_msg[language?0:1])*(language?8:8)));

            if(introCutscene < 1740 && introCutscene > 1150)
            {
                // Shifted up by half of three line heights (8 px or 9 px each).
                Text.newText(DialogueID.intro_msg[language?0:1], windowWidth/2 - width/2, windowHeight/2 - ((language?8:9)*3)/2);
            }

            Text.drawTexts(g);

            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            if(loadFileTimer > 60 && loadFileTimer < 120)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/2;
                double radiusTime = 0;

                // V-shaped timing: 119 gives about 0.97, 90 and 89 give 0, and 61 gives about 0.97
                // again.
                if(loadFileTimer < 120 && loadFileTimer >= 90)radiusTime = (loadFileTimer - 90)/30.0;
                else radiusTime = (89-loadFileTimer)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

        }
        else if(updateMode.equals("normal"))
        {

            if(tutorialScene > 0)
            {
                g.setColor(Color.BLACK);
                g.fillRect(0, 0, windowWidth, windowHeight);

                if(tutorialScenePose == 0)
                {
                    g.drawImage(playerFrames[202], windowWidth/2-8, tutorialSceneY - 24, null);

                    // The cap bobs 2 px on a 30-tick sine cycle.
                    g.drawImage(playerCappySceneFrames[24], windowWidth/2-24, (int) ((tutorialSceneY - 2) + Math.sin((((tutorialSceneCap%30)/30.0)*Math.PI*2))*2), null);
                }
                else if(tutorialScenePose == 1)
                {
                    g.drawImage(playerCappySceneFrames[23], windowWidth/2-18, tutorialSceneY - 4, null);

                    g.drawImage(playerFrames[202], windowWidth/2-20, tutorialSceneY - 20, null);
                }
                else if(tutorialScenePose == 2)
                {
                    g.drawImage(playerFrames[203], windowWidth/2-8, tutorialSceneY - 24, null);

                    g.drawImage(playerCappySceneFrames[24], windowWidth/2-24, (int) ((tutorialSceneY - 2) + Math.sin((((tutorialSceneCap%30)/30.0)*Math.PI*2))*2), null);
                }

                int type = tutorialScenePipeType;

                for(int i = 0; i < windowWidth/16+4; i++)
                {
                    // Tiles fade toward the centre column: alpha is distance / 100, so a tile 50
                    // px from the centre is half visible.
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) Utils.clamp(Math.abs((i*16 + tutorialSceneX-48) - windowWidth/2)/100f, 0, 1)));

                    g.drawImage(cachedTileImages[type][0], i*16 + tutorialSceneX-48, tutorialSceneY, null);
                    g.drawImage(cachedTileImages[type][1], i*16 + tutorialSceneX-48, tutorialSceneY+16, null);

                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
                }

                // The skip hint shows only between ticks 61 and 239, while the circle transition
                // is not running.
                if(tutorialScene < 240 && tutorialScene > 60)
                {
                    Text.setFont(1);
                    Text.newText(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"), windowWidth - 2 - (int) (Text.getTextLength(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"))*8), 2);
                    Text.setFont(0);
                }

                CapManText.drawAllCapText(g);

                Text.drawTexts(g);

                if(tutorialScene < 60 || tutorialScene > 240)
                {
                    int cx = windowWidth/2;
                    int cy = windowHeight/2;
                    double radiusTime = 0;

                    if(tutorialScene < 60)radiusTime = tutorialScene/60.0;
                    else if(tutorialScene > 240)radiusTime = (300-tutorialScene)/60.0;

                    drawCircleTransition(g, cx, cy, radiusTime);
                }

                // The tutorial scene replaces the whole frame.
                return;

            }

            // When a snapshot is pending, the world is drawn instead of the pause menu.
            if(paused && !MenuManager.toTakeSnapshot)
            {
                MenuManager.bannerScroll++;
                MenuManager.drawMenus(g);
                drawSaveMessage(g);
                return;
            }

            if(MapManager.mapOpen && !MenuManager.toTakeSnapshot)
            {
                MapManager.drawMap(g);
                Text.drawTexts(g);

                if(MapManager.warpScene > 60 && MapManager.warpScene < 120)
                {
                    // Centre of the player's 16 px map cell, relative to the map scroll.
                    int cx = (int) (Player.mapX*16) - MapManager.mapPositionX + 8;
                    int cy = (int) (Player.mapY*16) - MapManager.mapPositionY + 8;
                    double radiusTime = 0;

                    if(MapManager.warpScene < 120 && MapManager.warpScene >= 90)radiusTime = (MapManager.warpScene - 90)/30.0;
                    else radiusTime = (89-MapManager.warpScene)/29.0;

                    drawCircleTransition(g, cx, cy, radiusTime);
                }
                return;
            }

            Background.drawBackground(g);

            ArrayList<Tile> tileArr = Utils.getTilesOnScreenEfficient();

            for(Tile t : tileArr)
            {
                if(t.wall || t.type == 134)
                {
                    t.drawTile(g);
                }
            }

            for(int i = 0; i < entities.size(); i++)
            {
                // This test and the one in the later entity loop must stay exact complements, or
                // an entity is drawn twice or never. Types 59, 54 and 56 with ai[1] < 2 go here,
                // behind the non-wall tiles.
                if(entities.get(i).type == 59 || entities.get(i).type == 54 || (entities.get(i).type == 56 && entities.get(i).ai[1] < 2))
                {
                    // Uses the larger sprite side as the on-screen margin.
                    if(Utils.onScreen((int) entities.get(i).x, (int) entities.get(i).y, Math.max(cachedEntityImages[entities.get(i).type][entities.get(i).currentFrame].getWidth(), cachedEntityImages[entities.get(i).type][entities.get(i).currentFrame].getHeight())))
                    {
                        entities.get(i).drawEntity(g);
                    }
                }
            }

            // During a pipe scene the player is drawn before the non-wall tiles so those tiles
            // cover them. Otherwise the player is drawn after the entities. While specialGetScene
            // > 0 neither call runs, and the player is drawn inside the dimmed overlay instead.
            if(pipeSceneTimer > 0 && Player.specialGetScene == 0)
            {
                Player.drawPlayer(g);
            }

            for(Tile t : tileArr)
            {
                if(!t.wall)t.drawTile(g);
            }

            // Tiles in this batch are drawn even when the on-screen tile scan missed them, and
            // entries that resolve to no tile are skipped. Type 32 uses a margin of
            // fireBarBallAmount * 8 + 16, so 4 balls give 48 px; type 153 uses 96 px.
            for(int i = 0; i < globalUpdateBatch.size(); i++)
            {
                Tile t = Utils.getTile(Utils.cC(globalUpdateBatch.get(i).x, globalUpdateBatch.get(i).y));

                if(t == null)continue;

                // The viewport rectangle is the canvas size placed at the current scroll position.
                if(t.rect.intersects(new Rectangle((int) scrx, (int) scry, (int) this.getBounds().getWidth(), (int) this.getBounds().getHeight())))t.drawTile(g);
                else if(t.type == 32 && Utils.onScreen(t.bx+8, t.by+8, t.fireBarBallAmount*8+16))
                {
                    t.drawTile(g);
                }
                else if(t.type == 153 && Utils.onScreen(t.bx+8, t.by+8, 96))
                {
                    t.drawTile(g);
                }
            }

            for(int i = 0; i < effects.size(); i++)
            {
                boolean draw = Utils.onScreen((int) effects.get(i).x, (int) effects.get(i).y, Math.max(cachedEffectImages[effects.get(i).type][effects.get(i).currentFrame].getWidth(), cachedEffectImages[effects.get(i).type][effects.get(i).currentFrame].getHeight()));
                // Effects with scrCoords false are tested with onScreenBasic instead.
                if(!effects.get(i).scrCoords)draw = Utils.onScreenBasic((int) effects.get(i).x, (int) effects.get(i).y, Math.max(cachedEffectImages[effects.get(i).type][effects.get(i).currentFrame].getWidth(), cachedEffectImages[effects.get(i).type][effects.get(i).currentFrame].getHeight()));

                if(draw)effects.get(i).drawEffect(g);
            }

            for(int i = 0; i < entities.size(); i++)
            {
                if(entities.get(i).type != 54 && entities.get(i).type != 59 && !(entities.get(i).type == 56 && entities.get(i).ai[1] < 2))
                {
                    if(Utils.onScreen((int) entities.get(i).x, (int) entities.get(i).y, Math.max(cachedEntityImages[entities.get(i).type][entities.get(i).currentFrame].getWidth(), cachedEntityImages[entities.get(i).type][entities.get(i).currentFrame].getHeight())))
                    {
                        entities.get(i).drawEntity(g);
                    }
                }
            }

            Player.drawCap(g);

            if(pipeSceneTimer == 0 && Player.specialGetScene == 0)
            {
                Player.drawPlayer(g);
            }

            if(depositScene > 0)
            {
                if(depositScene > 60 && depositScene < 75)
                {
                    // Over ticks 74..61 the item moves from above the player to the deposit
                    // target. Its arc peaks 40 px up halfway through, at t = 0.5.
                    int x = (int) ((Player.x-8) + Utils.lerp(0, (depositSceneDestX-8) - (Player.x-8), (75-depositScene)/15.0));
                    int y = (int) ((Player.y-32) + Utils.lerp(0, (depositSceneDestY) - (Player.y-32), (75-depositScene)/15.0) - Math.sin(Math.PI*(75-depositScene)/15.0)*40);

                    // The sprite row has 32 frames, so (shinyFlashTimer * 3) % 32 cycles through
                    // them three at a time.
                    g.drawImage(cachedEntityImages[30][(shinyFlashTimer*3)%32], (int) (x - scrx), (int) (y - scry), null);
                }
            }

            for(Effect e : effectsFront)
            {
                boolean draw = Utils.onScreen((int) e.x, (int) e.y, Math.max(cachedEffectImages[e.type][e.currentFrame].getWidth(), cachedEffectImages[e.type][e.currentFrame].getHeight()));
                if(!e.scrCoords)draw = Utils.onScreenBasic((int) e.x, (int) e.y, Math.max(cachedEffectImages[e.type][e.currentFrame].getWidth(), cachedEffectImages[e.type][e.currentFrame].getHeight()));

                if(draw)e.drawEffect(g);
            }

            // The HUD is hidden while introCutscene is 170 or more.
            if(introCutscene < 170)
            {

                g.drawImage(coinicon, 2, 4, 16*2+2, 16*2+2, null);

                Text.newText(String.valueOf(Player.coins), 40, 13, 2);

                if(Player.starShard > 0)
                {
                    // Five shard slots spaced 22 px apart; slot i is filled when starShard > i.
                    for(int i = 0; i < 5; i++)
                    {
                        g.drawImage(cachedEffectImages[66][Player.starShard > i?1:0], 5 + i*22, 8*5 + 0*(language?8:9), null);
                    }

                    // The debug lines move 24 px lower to clear the shard row.
                    if(showFrames)Text.newText("FPS-"+fpsDisplay, 1, 8*5 + 0*(language?8:9) + 24);

                    if (DEV_BUILD) {
                        Text.newText("X "+Player.x, 1, 8*5 + 1*(language?8:9) + 24);
                        Text.newText("Y "+Player.y, 1, 8*5 + 2*(language?8:9) + 24);
                    }
                }
                else
                {
                    if(showFrames)Text.newText("FPS-"+fpsDisplay, 1, 8*5 + 0*(language?8:9));

                    if (DEV_BUILD) {
                        Text.newText("X "+Player.x, 1, 8*5 + 1*(language?8:9));
                        Text.newText("Y "+Player.y, 1, 8*5 + 2*(language?8:9));
                    }
                }

                if(stillTimePrompts > 0)
                {
                    // smoothLerp of stillTimePrompts / 60 slides the name up by up to 50 px and
                    // the hint by up to 30 px, and raises the gradient to 150 px at 0.4 alpha.
                    double lerp = Utils.smoothLerp(stillTimePrompts/60.0);

                    String locationName = "???";

                    // A worldLocation outside the name tables leaves "???".
                    try
                    {
                        locationName = language?LocationID.names[worldLocation]:LocationID.namesj[worldLocation];
                    }
                    catch(Exception e)
                    {

                    }


                    Text.newText(locationName, (int) (windowWidth - Text.getTextLength(locationName)*(language?8:8)*2 - 30), (int) (windowHeight - (lerp*50)), 2);

                    String [] hints = {"Crouch and press {c}/nto discard hatsorb", "しゃがんで {c}をおすと/nハットソーブをすてる"};

                    Text.newText(Utils.insertCurrentControls(hints[language?0:1]), 10, (int) (windowHeight - (lerp*30)));

                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (0.4f*lerp)));
                    g.drawImage(textgradient, 0, (int) (windowHeight - (150*lerp)), windowWidth, 150, null);
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 1f));
                }

                if(bros_challengeActive)
                {
                    // worldTimer / 60, floored at 0; for example 125 shows 2. Negative values
                    // switch to font 2.
                    String time = String.valueOf(Math.max(worldTimer/60, 0));

                    Text.setFont(0);

                    if(worldTimer < 0)
                    {
                        Text.setFont(2);
                    }

                    Text.newText(time, (int) (((int) (windowWidth/2+8) - Text.getTextLength(time)*(language?8:9))), 10 + bros_challengeTimerShake, 2);

                    g.drawImage(timer, (int) ((int) (windowWidth/2-10) - Text.getTextLength(time)*(language?8:9)), 10 + bros_challengeTimerShake, 16, 16, null);

                    Text.setFont(0);
                }

                // The dev-build badge sits 6 px from the bottom-right corner and replaces the
                // hearts and key hints.
                if(devBuildActive)
                {
                    if(language)g.drawImage(devbuildlogo, (int) (windowWidth - (devbuildlogo.getWidth() + 6)), (int) (windowHeight - (devbuildlogo.getHeight() + 6)), null);
                    else g.drawImage(devbuildlogoj, (int) (windowWidth - (devbuildlogoj.getWidth() + 6)), (int) (windowHeight - (devbuildlogoj.getHeight() + 6)), null);

                    if(Player.dev_toolMenuOpen)
                    {
                        MenuManager.drawMenus(g);
                    }
                }
                else
                {
                    if(Player.lifeUpHeart)
                    {
                        g.drawImage(hp[4], (int) (windowWidth - 38), 4, hp[0].getWidth()*2, hp[0].getHeight()*2, null);
                    }

                    if(Player.hp > 0)
                    {
                        // After tick 180 of the death scene, the empty heart is shown.
                        if(deathSceneTimer > 180)
                        {
                            g.drawImage(hpnone, hpx, hpy, hp[0].getWidth()*2, hp[0].getHeight()*2, null);
                        }
                        else
                        {
                            // Each hp value owns two images, and hpBlinkTimer above 20 selects the
                            // second.
                            g.drawImage(hp[(Player.hp-1)*2 + (hpBlinkTimer > 20?1:0)], hpx, hpy, hp[0].getWidth()*2, hp[0].getHeight()*2, null);
                        }
                    }

                    String s1 = Utils.getKeyText(Controls.keyBindings[6])+(language?" - MAP":" - マップ");
                    String s2 = Utils.getKeyText(Controls.keyBindings[7])+(language?" - MENU":" - メニュー");

                    int l1 = (int) (Text.getTextLength(s1)*(language?8:8));
                    int l2 = (int) (Text.getTextLength(s2)*(language?8:8));

                    Text.setFont(0);
                    // Font 2 highlights the map hint during an unbeaten challenge.
                    if(Player.hasMap && bros_challengeActive && !bros_challengeBeaten)Text.setFont(2);

                    if(Player.hasMap)Text.newText(s1, windowWidth-l1-4, 40);

                    Text.setFont(0);

                    // Without a map, the menu hint moves up to the map hint's row.
                    Text.newText(s2, windowWidth-l2-4, Player.hasMap?50:40);
                }

            }

            MapManager.drawMap(g);

            CapManText.drawAllCapText(g);

            SceneText.drawAllSceneText(g);

            if(Player.specialGetScene > 0)
            {
                // Text queued so far is drawn before the 20% dimming so that it sits beneath it.
                // The player and the item are drawn above it.
                Text.drawTexts(g);
                g.setColor(Color.BLACK);
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.2f));
                g.fill(this.getBounds());
                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 1f));

                Player.drawPlayer(g);

                if(Player.specialGetObject == 0)
                {
                    int index = 12;
                    int addy = 0;
                    // From tick 296 the item moves 2 px lower per tick. Before 201 it holds frame
                    // 12; after that it cycles (scene * 4) % 32.
                    if(Player.specialGetScene > 295)
                    {
                        addy = 2*(Player.specialGetScene-295);
                    }
                    if(Player.specialGetScene > 200)
                    {
                        index = (Player.specialGetScene*4)%32;
                    }
                    g.drawImage(cachedEntityImages[30][index], (int) (Player.x - 4 - scrx), (int) (Player.y - 36 + addy - scry), null);
                }
                if(Player.specialGetObject == 1)
                {
                    int index = 12;
                    int addy = 0;
                    if(Player.specialGetScene > 295)
                    {
                        addy = 2*(Player.specialGetScene-295);
                    }
                    if(Player.specialGetScene > 200)
                    {
                        index = (Player.specialGetScene*4)%32;
                    }
                    g.drawImage(cachedEntityImages[31][index], (int) (Player.x - 2 - scrx), (int) (Player.y - 25 + addy - scry), null);
                }
                if(Player.specialGetObject == 2)
                {
                    int addy = 0;
                    if(Player.specialGetScene > 295)
                    {
                        addy = 2*(Player.specialGetScene-295);
                    }
                    g.drawImage(itemImages[8], (int) (Player.x - 2 - scrx), (int) (Player.y - 25 + addy - scry), null);
                }
                if(Player.specialGetObject == 3)
                {
                    int addy = 0;
                    if(Player.specialGetScene > 295)
                    {
                        addy = 2*(Player.specialGetScene-295);
                    }
                    g.drawImage(hackImages[10], (int) (Player.x - 2 - scrx), (int) (Player.y - 25 + addy - scry), null);
                }
            }

            if(specialTitleTimer > 0)
            {
                Text.drawTexts(g);

                // Fades in over the first 100 ticks; after 276 the title drops 3 px per tick.
                if(specialTitleTimer < 100)
                {
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) specialTitleTimer/100f));
                }

                int addy = 0;

                if(specialTitleTimer > 276)addy = 3*(specialTitleTimer-276);

                int x = (int) (windowWidth/2 - (Text.getTextLength(specialGetName)*(language?8:8))/2.0*2);
                int y = windowHeight/2 + 40 + addy;

                Text.newText(specialGetName, x, y, 2);
                g.setColor(Color.WHITE);

                // The 4 px underline sits two line heights plus 4 px below the text and matches
                // its scale-2 width of length * 16.
                g.fillRect(x, y + (((language?8:9)*2 + 4)), (int) (Text.getTextLength(specialGetName)*(language?8:8))*2, 4);

                int x2 = (int) (windowWidth/2 - (Text.getTextLength(specialGetNameSub)*(language?8:8))/2.0*1.5);
                int y2 = windowHeight/2 + 80 + addy;

                Text.newText(specialGetNameSub, x2, y2, 1.5);

                Text.drawTexts(g);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            }
            else if(checkpointTextTimer > 0)
            {
                Text.drawTexts(g);

                // Fades in over the first 100 ticks and out over 171..179; at 175 the alpha is
                // 0.5. Above 180 the alpha would be negative, which AlphaComposite.getInstance
                // rejects, so this timer must not exceed 180 while it is drawn.
                if(checkpointTextTimer < 100)
                {
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) checkpointTextTimer/100f));
                }
                else if(checkpointTextTimer > 170)
                {
                    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (180-checkpointTextTimer)/10f));
                }

                int x = (int) (windowWidth/2 - (Text.getTextLength(checkpointName)*(language?8:8))/2.0*2);
                int y = windowHeight/2 - 70;

                Text.newText(checkpointName, x, y, 2);
                g.setColor(Color.WHITE);

                g.fillRect(x, y + (((language?8:9)*2 + 4)), (int) (Text.getTextLength(checkpointName)*(language?8:8))*2, 4);

                Text.drawTexts(g);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            }
            else
            {
                Text.drawTexts(g);
            }

            if(introCutsceneSkip > 60 && introCutsceneSkip < 120)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/2;
                double radiusTime = 0;

                if(introCutsceneSkip < 120 && introCutsceneSkip >= 90)radiusTime = (introCutsceneSkip - 90)/30.0;
                else radiusTime = (89-introCutsceneSkip)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }


            // Centred at one third of the height. radiusTime runs from about 1 at 269 down to 0 at
            // 100 and stays 0 below that.
            if(endingScene < 270 && endingScene > 0)
            {
                int cx = windowWidth/2;
                int cy = windowHeight/3;
                double radiusTime = 0;

                if(endingScene < 270 && endingScene >= 100)radiusTime = (endingScene - 100)/170.0;
                else radiusTime = 0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }


            // The hole's centre moves from the player (radius 0) to the screen centre (radius =
            // hypotenuse). For 512x480 the hypotenuse is about 350.9, so at radius 175 the centre
            // sits halfway between the two.
            if(loadFileTimer > 60 && loadFileTimer < 120)
            {
                g.setColor(Color.BLACK);
                Area fadeArea = new Area(new Rectangle(0, 0, windowWidth, windowHeight));

                double hypotenuse = Math.sqrt(Math.pow(windowWidth/2, 2) + Math.pow(windowHeight/2, 2));

                int radius = (int) Math.ceil(hypotenuse);

                radius = 0;

                if(loadFileTimer < 120 && loadFileTimer >= 90)radius = (int) Utils.lerp(0, hypotenuse, (double) (loadFileTimer-90)/30.0);
                else radius = (int) (Utils.lerp(0, hypotenuse, (double) (89-loadFileTimer)/29.0));

                if(radius > 0)
                {
                    double x = (windowWidth/2)*((double) radius/hypotenuse);
                    x += (Math.round(Player.x)+Player.hitbox.width/2-scrx)*(((double) (hypotenuse-radius))/hypotenuse);

                    double y = (windowHeight/2)*((double) radius/hypotenuse);
                    y += (Player.y+Player.hitbox.height/2-scry)*(((double) (hypotenuse-radius))/hypotenuse);

                    fadeArea.subtract(new Area(new Ellipse2D.Double(x-radius, y-radius, radius*2, radius*2)));
                }

                g.fill(fadeArea);

                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                if(loadFileTimer < 120 && loadFileTimer >= 90)radiusTime = (loadFileTimer - 90)/30.0;
                else radiusTime = (89-loadFileTimer)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

            if(introCutscene > 0)
            {

                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                // The same 1800..1150 timing as the menu intro, plus a second phase: 199..170 maps
                // to (t - 170) / 30, and below 170 radiusTime rises from 0 at 169.
                if(introCutscene <= 1800 && introCutscene >= 1740)radiusTime = (introCutscene-1740)/60.0;
                else if(introCutscene < 1740 && introCutscene > 1210)radiusTime = 0;
                else if(introCutscene > 1150)radiusTime = (1209-introCutscene)/60.0;
                else if(introCutscene < 200 && introCutscene >= 170)radiusTime = (introCutscene-170)/30.0;
                else radiusTime = (169-introCutscene)/29.0;

                // Between 200 and 1150 no circle is drawn, so the scene plays unmasked.
                if(introCutscene > 1150 || introCutscene < 200)
                {
                    drawCircleTransition(g, cx, cy, radiusTime);
                }

                double alpha = 0;

                if(introCutscene < 1740 && introCutscene >= 1710)alpha = 1 - (introCutscene - 1710)/30.0;
                else if(introCutscene < 1710 && introCutscene >= 1210)alpha = 1;
                else if(introCutscene > 1150)alpha = 1 - (1209-introCutscene)/60.0;

                alpha = Utils.clamp(alpha, 0, 1);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) alpha));

                int width = (int) ((Text.getTextLength(DialogueID.intro_msg[language?0:1])*(language?8:8)));

                if(introCutscene < 1740 && introCutscene > 1150)
                {
                    Text.newText(DialogueID.intro_msg[language?0:1], windowWidth/2 - width/2, windowHeight/2 - ((language?8:9)*3)/2);
                }

                Text.drawTexts(g);

                g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));


                // The skip hint shows during 201..1149 and 1211..1739, outside the circle phases.
                if(introCutscene > 200 && introCutscene < 1150 || (introCutscene < 1740 && introCutscene > 1210))
                {
                    Text.setFont(1);

                    Text.newText(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"), windowWidth - 2 - (int) (Text.getTextLength(Utils.getKeyText(Controls.keyBindings[4])+(language?" - SKIP":" - スキップ"))*8), 2);

                    Text.setFont(0);
                }

                Text.drawTexts(g);
            }

            if(MapManager.warpScene > 60 && MapManager.warpScene < 120)
            {
                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                if(MapManager.warpScene < 120 && MapManager.warpScene >= 90)radiusTime = (MapManager.warpScene - 90)/30.0;
                else radiusTime = (89-MapManager.warpScene)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

            if(pipeSceneTimer > 60 && pipeSceneTimer < 120)
            {
                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                if(pipeSceneTimer < 120 && pipeSceneTimer >= 90)radiusTime = (pipeSceneTimer - 90)/30.0;
                else radiusTime = (89-pipeSceneTimer)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

            // Same hole-and-circle wipe as the load-file transition, shifted 30 ticks earlier: it
            // closes over 89..60 and reopens over 59..31.
            if(doorSceneTimer > 30 && doorSceneTimer < 90)
            {
                g.setColor(Color.BLACK);
                Area fadeArea = new Area(new Rectangle(0, 0, windowWidth, windowHeight));

                double hypotenuse = Math.sqrt(Math.pow(windowWidth/2, 2) + Math.pow(windowHeight/2, 2));

                int radius = (int) Math.ceil(hypotenuse);

                radius = 0;

                if(doorSceneTimer < 90 && doorSceneTimer >= 60)radius = (int) Utils.lerp(0, hypotenuse, (double) (doorSceneTimer-60)/30.0);
                else radius = (int) (Utils.lerp(0, hypotenuse, (double) (59-doorSceneTimer)/29.0));

                if(radius > 0)
                {
                    double x = (windowWidth/2)*((double) radius/hypotenuse);
                    x += (Math.round(Player.x)+Player.hitbox.width/2-scrx)*(((double) (hypotenuse-radius))/hypotenuse);

                    double y = (windowHeight/2)*((double) radius/hypotenuse);
                    y += (Player.y+Player.hitbox.height/2-scry)*(((double) (hypotenuse-radius))/hypotenuse);

                    fadeArea.subtract(new Area(new Ellipse2D.Double(x-radius, y-radius, radius*2, radius*2)));
                }

                g.fill(fadeArea);

                double cx = Math.round(Player.x)+Player.hitbox.width/2-scrx;
                double cy = Player.y+Player.hitbox.height/2-scry;
                double radiusTime = 0;

                if(doorSceneTimer < 90 && doorSceneTimer >= 60)radiusTime = (doorSceneTimer - 60)/30.0;
                else radiusTime = (59-doorSceneTimer)/29.0;

                drawCircleTransition(g, cx, cy, radiusTime);
            }

            if(deathSceneTimer > 0)
            {
                // Counted down once per drawn frame while the death scene runs; it drives the
                // vertical bump of the coin text.
                if(Player.coinLossBumpTimer > 0)Player.coinLossBumpTimer--;

                g.setColor(Color.BLACK);

                // For the first 59 ticks the bars thicken up to 3 px (59 / 15).
                if(deathSceneTimer < 60)
                {
                    for(int i = 0; i < windowHeight/4.0; i++)
                    {
                        g.fillRect(0, 4*i, windowWidth, (int) (deathSceneTimer/15.0));
                    }
                }
                else
                {
                    Area fadeArea = new Area(new Rectangle(0, 0, windowWidth, windowHeight));

                    double hypotenuse = Math.sqrt(Math.pow(windowWidth/2, 2) + Math.pow(windowHeight/2, 2));

                    int radius = (int) Math.ceil(hypotenuse);

                    // Hole radius by tick: 479..450 shrinks from about 341 to 100, 449..400 holds
                    // 100, 399..370 shrinks to 0, and below 370 there is no hole. At 480 and above
                    // the radius stays at ceil(hypotenuse), so the hole spans the whole screen.
                    if(deathSceneTimer < 480 && deathSceneTimer >= 450)radius = (int) Utils.lerp(100, hypotenuse, (double) (deathSceneTimer-450)/30.0);
                    else if(deathSceneTimer < 450 && deathSceneTimer >= 400)radius = 100;
                    else if(deathSceneTimer < 400 && deathSceneTimer >= 370)radius = (int) (Utils.lerp(0, 100, (double) (deathSceneTimer-370)/30.0));
                    else if(deathSceneTimer < 370)radius = 0;
                    if(radius > 0)
                    {
                        double x = (windowWidth/2)*((double) radius/hypotenuse);
                        x += (Math.round(Player.x)+Player.hitbox.width/2-scrx)*(((double) (hypotenuse-radius))/hypotenuse);

                        double y = (windowHeight/2)*((double) radius/hypotenuse);
                        y += (Player.y+Player.hitbox.height/2-scry)*(((double) (hypotenuse-radius))/hypotenuse);

                        fadeArea.subtract(new Area(new Ellipse2D.Double(x-radius, y-radius, radius*2, radius*2)));
                    }

                    g.fill(fadeArea);

                    // The coin count drops in from y -10 to the centre over 330..300 and leaves
                    // over 180..150. Font 3 is used during 241..280.
                    if(deathSceneTimer < 330 && deathSceneTimer > 150)
                    {

                        int texty = windowHeight/2;

                        if(deathSceneTimer <= 330 && deathSceneTimer > 300)
                        {
                            texty = (int) Utils.lerp(-10, windowHeight/2, Utils.smoothLerp(((330-deathSceneTimer)/30.0)));
                        }
                        if(deathSceneTimer <= 180 && deathSceneTimer > 150)
                        {
                            texty = (int) Utils.lerp(-10, windowHeight/2, Utils.smoothLerp((deathSceneTimer-150)/30.0));
                        }

                        // With coinLossBumpTimer at 8, the sine term is -6, which pushes the text
                        // 6 px lower. At 0 and 16 the offset is 0.
                        int addtexty = (int) (Math.sin((Math.PI)*Player.coinLossBumpTimer/16.0)*-6);

                        Text.setFont(0);

                        if(deathSceneTimer > 240 && deathSceneTimer <= 280)
                        {
                            Text.setFont(3);
                        }

                        // At scale 1, half the width is length * 4.
                        Text.newText(language?"COINS - "+Player.coins:"コイン - "+Player.coins, windowWidth/2 - (int) (Text.getTextLength(language?("COINS - "+Player.coins):("コイン - "+Player.coins))*4), texty - addtexty - 4);

                        Text.setFont(0);

                        Text.drawTexts(g);
                    }
                }
            }

            // Drawn last so the save message appears above every transition.
            drawSaveMessage(g);

        }
    }

}
