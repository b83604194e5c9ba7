import java.awt.Graphics2D;
import java.util.ArrayList;

public class MenuManager {

	protected static boolean inSubMenu = false;
	protected static int subMenuSelectedItem = 0;
	protected static int pauseMenuSelectedItem = 0;

	/**
	 * The entries stay null until reposMarioPortrait runs. Drawing before that throws.
	 */
	protected static AnimationPoint marioPortrait[] = new AnimationPoint[14];
	protected static int blinkTimer = 0;
	protected static int cap_blinkTimer = 0;
	protected static int marioPortraitAnimation=0;
	/**
	 * With ratioW 1 this is 100 + 90 - 74 = 116. It is not final because reposMarioPortrait
	 * recomputes it after the ratio changes.
	 */
	private static int MARIO_BASE_X = (int) (100*Main.ratioW + (180*Main.ratioW)/2-74);
	/**
	 * Final, so it is fixed from the window height at class load and never follows later changes.
	 */
	private static final int MARIO_BASE_Y = Main.windowHeight-89;
	/**
	 * Draw code reads [0][0] as left, [0][1] as right, [1][0] as up-left and [1][1] as up-right.
	 * Replacing the array with a new one clears all four.
	 */
	private static int cap_eyes[][] = new int[2][2];//L,R,UL,UR
	protected static int marioMenuItemAnimation = -300;
	protected static int marioMenuItem = 0, marioAnimation = -1, marioAnimationCooldown = 0;

	protected static ArrayList<SaveSlot> saveslots = new ArrayList<SaveSlot>();
	
	protected static void drawSaveEditUI(Graphics2D g, int descx, int descy) {

		Text.drawTexts(g);
		g.setClip(descx, descy+74, (int) (140*Main.ratioW), Main.paused?280:300);
		for (int i=0;i<saveslots.size();i++) {
			if (subMenuSelectedItem == 0) {
				// With nothing past slot 0 selected, slot i is drawn i rows of 60 px below the
				// top.
				saveslots.get(i).drawSaveSlot(g, descx + (int)(10*Main.ratioW), descy+20 + (i-subMenuSelectedItem)*60, (int)(120*Main.ratioW), 36, 
					inSubMenu && subMenuSelectedItem==i);
			} else {
				// Otherwise the list scrolls so the selected slot lands one row down. For example,
				// with item 3 selected, slot 3 is drawn at descy+80.
				saveslots.get(i).drawSaveSlot(g, descx + (int)(10*Main.ratioW), descy+20 + (i-subMenuSelectedItem+1)*60, (int)(120*Main.ratioW), 36,
					inSubMenu && subMenuSelectedItem==i);
			}
		}
		Text.drawTexts(g);
		// Restore the full-window clip so later drawing is not cut to the list area.
		g.setClip(0, 0, Main.windowWidth, Main.windowHeight);
		// Slot 0 is drawn again after the clip is reset, so it is never cut off. It sits at the
		// top row, over any slot that scrolled into that row. saveslots must not be empty, or
		// get(0) throws.
		saveslots.get(0).drawSaveSlot(g, descx + (int)(10*Main.ratioW), descy+20, (int)(120*Main.ratioW), 36, 
			inSubMenu && subMenuSelectedItem==0);
	}
	
	/**
	 * Rebuilds every part at the current base and resets all animation state. This must run before
	 * the first portrait draw.
	 */
	public static void reposMarioPortrait() {
	    MARIO_BASE_X = (int) (100*Main.ratioW + ((180*Main.ratioW)/2)-74);
	    
	    for (int i=0;i<marioPortrait.length;i++) {
            marioPortrait[i] = new AnimationPoint(MARIO_BASE_X,MARIO_BASE_Y,0,3);
        }
        
        marioPortrait[0].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[1].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[2].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[3].assignSinWobble(0, 0, 2, 100, 0, 30);
        marioPortrait[6].assignSinWobble(0, 0, 2, 100, 0, 30);
        marioPortrait[7].assignSinWobble(0, 0, 2, 100, 0, 30);
        marioPortrait[8].assignSinWobble(0, 0, 2, 100, 0, 30);
        //head
        marioPortrait[9].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[10].assignSinWobble(0, 0, 2, 100, 0, 40);
        marioPortrait[11].assignSinWobble(0, 0, 2, 100, 0, 40);
        //pistol
        marioPortrait[12].assignSinWobble(0, 0, 2, 100, 0, 0);
        marioPortrait[13].assignSinWobble(0, 0, 2, 100, 0, 20);
        
        marioMenuItemAnimation = -300;
        marioMenuItem = 0;
        marioAnimation = -1;
        marioAnimationCooldown = 0;
        marioPortraitAnimation = 0;
    }
	
	//draws mario portrait
    private static void drawmarioPortrait(Graphics2D g) {
        // Counts down every frame but stops at -300. Values above 0 drive the menu-item eye glide
        // below.
        if (marioMenuItemAnimation>-300) {
            marioMenuItemAnimation--;
        }
        if (marioAnimationCooldown>0) {
            marioAnimationCooldown--;
        } else {
            //select animation logic
            switch (marioAnimation) {
                case -1://default
                    // Idle animations wait until the menu-item counter has fallen to -60 or lower.
                    if (marioMenuItemAnimation>-60)marioAnimation = -1;
                    else {
                        if (pauseMenuSelectedItem == 4) {
                            marioAnimation = 0;
                        } else {
                            // When menu item 4 is not selected, animations 1 and 2 are picked with
                            // equal odds.
                            marioAnimation = Main.rand.nextBoolean()?1:2;
                        }
                    }
                    break;
                case 0://face to pov[small]
                    // The cap blink fires at counter values 0, 210, 420 and 630.
                    if (marioPortraitAnimation%210==0) cap_blinkTimer = 12;
                    marioPortraitAnimation++;
                    // Animation 0 runs counter values 0 to 800. Its poses end at 607, so the rest
                    // of that span holds the base pose.
                    if (marioPortraitAnimation>800) {
                        marioPortraitAnimation = 0;
                        // Each finished animation is followed by 180 idle frames before a new one
                        // is chosen.
                        marioAnimationCooldown = 180;
                        marioAnimation = -1;
                    }
                    break;
                case 1://eyes then face to pistol
                    if (marioPortraitAnimation%210==0) blinkTimer = 6;
                    marioPortraitAnimation++;
                    if (marioPortraitAnimation>800) {
                        marioPortraitAnimation = 0;
                        marioAnimationCooldown = 180;
                        marioAnimation = -1;
                    }
                    break;
                case 2://gun up
                    if (marioPortraitAnimation%210==0) blinkTimer = 6;
                    marioPortraitAnimation++;
                    // Animation 2 is shorter and ends after counter value 600, which is where its
                    // return-to-default pose fires.
                    if (marioPortraitAnimation>600) {
                        marioPortraitAnimation = 0;
                        marioAnimationCooldown = 180;
                        marioAnimation = -1;
                    }
                    break;
            }
        }

        if (marioMenuItemAnimation>0) {
            if (marioMenuItemAnimation==1) {
                blinkTimer = 6;
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
            }
            // 179 is the first value seen after the counter is set to 180 elsewhere. The eyes look
            // toward the chosen menu item until the counter reaches 1.
            if (marioMenuItemAnimation==179) {
                switch (marioMenuItem) {
                    case 0:
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y-2,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                        break;
                    case 1:
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y-1,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-1,10);
                        break;
                    case 2:
                    case 3:
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
                        break;
                    case 4:
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y+1,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+1,10);
                        break;
                }
                blinkTimer = 6;
            }
        }
        
        // This block runs after the selection switch, so the frame that picks animation 0 already
        // applies its first pose.
        if (marioAnimation == 0) {//default small
            marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,15);
            marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,15);
            if (marioPortraitAnimation%140==0) cap_blinkTimer = 12;
            // Each pose below lasts 120 frames, alternating eye and head direction.
            if (marioPortraitAnimation>=0&&marioPortraitAnimation<=120) {
                
                if (marioPortraitAnimation==0) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X-1,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,15);
            }
            if (marioPortraitAnimation>120&&marioPortraitAnimation<=240) {
                
                if (marioPortraitAnimation==120+1) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X+1,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X+3,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
            }
            if (marioPortraitAnimation>240&&marioPortraitAnimation<=360) {
                
                if (marioPortraitAnimation==240+1) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X-3,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X-1,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,15);
            }
            if (marioPortraitAnimation>360&&marioPortraitAnimation<=480) {
                
                if (marioPortraitAnimation==360+1) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X+1,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X+3,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
            }
            // The upper bound is exclusive, so frame 600 falls to the final pose below instead.
            if (marioPortraitAnimation>480&&marioPortraitAnimation<120*5) {
                
                if (marioPortraitAnimation==481) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,15);
            }
            if (marioPortraitAnimation<=607&&marioPortraitAnimation>=600) {//last frame of animation
                
                if (marioPortraitAnimation==600) blinkTimer = 6;
                
                marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
            }
        }
        
        if (marioAnimation == 1||marioAnimation == 2) {
            //eyes basic crazy
            if (marioPortraitAnimation>=0&&marioPortraitAnimation<=120) {//eyes left
                
                if (marioPortraitAnimation==0) cap_blinkTimer = 12;
                
                marioPortrait[6].setNextGlidePos(MARIO_BASE_X-5,MARIO_BASE_Y+1,15);
                marioPortrait[7].setNextGlidePos(MARIO_BASE_X-1,MARIO_BASE_Y+1,15);
                cap_eyes[0][0] = 1;
                cap_eyes[0][1] = 0;
            }
            if (marioPortraitAnimation>120&&marioPortraitAnimation<=240) {//eyes right
                
                if (marioPortraitAnimation==121) cap_blinkTimer = 12;
                
                marioPortrait[6].setNextGlidePos(MARIO_BASE_X+1,MARIO_BASE_Y+1,15);
                marioPortrait[7].setNextGlidePos(MARIO_BASE_X+5,MARIO_BASE_Y+1,15);
                cap_eyes[0][0] = 0;
                cap_eyes[0][1] = 1;
            }
            if (marioPortraitAnimation>240&&marioPortraitAnimation<=360) {//eyes left
                
                if (marioPortraitAnimation==241) cap_blinkTimer = 12;
                
                marioPortrait[6].setNextGlidePos(MARIO_BASE_X-5,MARIO_BASE_Y+1,15);
                marioPortrait[7].setNextGlidePos(MARIO_BASE_X-1,MARIO_BASE_Y+1,15);
                cap_eyes[0][0] = 1;
                cap_eyes[0][1] = 0;
            }
            if (marioPortraitAnimation>360&&marioPortraitAnimation<=480) {//eyes right
                
                if (marioPortraitAnimation==361) cap_blinkTimer = 12;
                
                marioPortrait[6].setNextGlidePos(MARIO_BASE_X+1,MARIO_BASE_Y+1,15);
                marioPortrait[7].setNextGlidePos(MARIO_BASE_X+5,MARIO_BASE_Y+1,15);
                cap_eyes[0][0] = 0;
                cap_eyes[0][1] = 1;
            }
            //connected animations
            if (marioAnimation==1) {
                // This window covers counter values 481 to 490.
                if (marioPortraitAnimation>480&&marioPortraitAnimation<=480+10) {//eyes close then pistol face
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,15);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,15);
                    if (marioPortraitAnimation>5) {//eyes shut
                        cap_eyes[1][0] = 1;
                        cap_eyes[1][1] = 1;
                    } else {//eyes close left
                        cap_eyes[0][0] = 1;
                        cap_eyes[0][1] = 1;
                    }
                }
                // The next two blocks share the range 491 to 500 and both set targets for parts 6,
                // 7, 3 and 8.
                if (marioPortraitAnimation>480+10&&marioPortraitAnimation<=480+20) {//angry up
                    if (marioPortraitAnimation==480+11) cap_blinkTimer = 4;
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                    marioPortrait[3].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,10);
                    marioPortrait[8].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+2,10);
                }
                if (marioPortraitAnimation>480+10&&marioPortraitAnimation<=480+20) {//reach up
                    if (marioPortraitAnimation==480+11) {
                        //open raise eyes
                        cap_eyes = new int[2][2];
                        cap_blinkTimer = 4;
                        blinkTimer = 6;
                    }
                    // The target here is a fixed screen y of 20, not an offset from MARIO_BASE_Y.
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,20,60);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,20,60);
                    marioPortrait[3].setNextGlidePos(MARIO_BASE_X,20,60);
                    marioPortrait[8].setNextGlidePos(MARIO_BASE_X,20,60);

                    marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                    marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,10);
                }
                // At 680 the head and pistol parts glide back over 60 frames.
                if (marioPortraitAnimation==480+200) {//return head, pistol
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    marioPortrait[3].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    marioPortrait[8].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                }
                // The eyes return during 741 to 780. The state reset fires only on 741.
                if (marioPortraitAnimation>480+260&&marioPortraitAnimation<=480+300) {//return eyes
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,60);
                    
                    if (marioPortraitAnimation==480+261) {
                        //open close eyes
                        cap_eyes = new int[2][2];
                        cap_blinkTimer = 12;
                        blinkTimer = 6;
                        //back to base
                        marioPortrait[1].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
                        marioPortrait[2].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,10);
                    }
                }
            } else if (marioAnimation==2) {
                if (marioPortraitAnimation>480&&marioPortraitAnimation<=480+120) {//point at pos
                    if (marioPortraitAnimation==480+1) cap_blinkTimer = 12;
                    
                    marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+5,15);
                    marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+5,15);
                    cap_eyes[0][0] = 1;
                    cap_eyes[0][1] = 1;
                    // On the last frame of this window the cheeks return and the cap eyes clear.
                    if (marioPortraitAnimation==480+120) {//return to default
                        
                        marioPortrait[6].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                        marioPortrait[7].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y,15);
                        cap_blinkTimer = 12;
                        cap_eyes = new int[2][2];
                    }
                }
            }
        }
        
        
        
        
        
        //draw
        if (cap_blinkTimer>0) cap_blinkTimer--;
        // blinkTimer is decremented before it is tested, so a value of 6 runs 5,4,3,2,1,0. Parts 9
        // and 10 glide down while it is 5 to 3 and up while it is 2 to 0. The eyes are hidden for
        // the 4 frames it reads 4 to 1.
        if (blinkTimer>0) {
            blinkTimer--;
            if (blinkTimer<3) {
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,3);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y-2,3);
            } else {
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,3);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+3,3);
            }
        } else {
            // During the small animation, once its counter has left 0, the phase blocks above keep
            // control of parts 9 and 10 instead of snapping them back to base.
            if (marioPortraitAnimation!=0&&marioAnimation==0);
            else {
                marioPortrait[9].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+0,3);
                marioPortrait[10].setNextGlidePos(MARIO_BASE_X,MARIO_BASE_Y+0,3);
            }
        }

        // Images are painted back to front, so this order decides what overlaps what. Every image
        // is drawn 3 px below its part's position.
        g.drawImage(Main.marioPortraitImages[8], marioPortrait[3].getPos().x, marioPortrait[3].getPos().y+3, null);//green shirt
        
        //white shirt
        g.drawImage(Main.marioPortraitImages[blinkTimer>0&&blinkTimer<5?1:0], marioPortrait[0].getPos().x, marioPortrait[0].getPos().y+3, null);

        //eyes
        if (blinkTimer<=0||blinkTimer>=5) {
            g.drawImage(Main.marioPortraitImages[16], marioPortrait[1].getPos().x, marioPortrait[1].getPos().y+3, null);
            g.drawImage(Main.marioPortraitImages[17], marioPortrait[2].getPos().x, marioPortrait[2].getPos().y+3, null);
        }
        
        g.drawImage(Main.marioPortraitImages[4], marioPortrait[9].getPos().x, marioPortrait[9].getPos().y+3, null);
        g.drawImage(Main.marioPortraitImages[5], marioPortrait[10].getPos().x, marioPortrait[10].getPos().y+3, null);
        
        g.drawImage(Main.marioPortraitImages[6], marioPortrait[3].getPos().x, marioPortrait[3].getPos().y+3, null);//front
        g.drawImage(Main.marioPortraitImages[15], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);//tiesecond
        
        //cheeks
        g.drawImage(Main.marioPortraitImages[13], marioPortrait[7].getPos().x, marioPortrait[7].getPos().y+3, null);
        g.drawImage(Main.marioPortraitImages[14], marioPortrait[6].getPos().x, marioPortrait[6].getPos().y+3, null);
        //hat
        if (cap_blinkTimer>0&&cap_blinkTimer%10>1) {//eyes blink
            if (cap_blinkTimer%10>3&&cap_blinkTimer%10<=7) {//eyes shut
                g.drawImage(Main.marioPortraitImages[10], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
                g.drawImage(Main.marioPortraitImages[12], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
            } else {//eyes open
                g.drawImage(Main.marioPortraitImages[9], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
                g.drawImage(Main.marioPortraitImages[11], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
            }
        }
        if (cap_eyes[0][0]==1) {//eyes left
            g.drawImage(Main.marioPortraitImages[9], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
        }
        if (cap_eyes[0][1]==1) {//eyes right
            g.drawImage(Main.marioPortraitImages[11], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
        }
        if (cap_eyes[1][0]==1) {//eyes up left
            g.drawImage(Main.marioPortraitImages[10], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
        }
        if (cap_eyes[1][1]==1) {//eyes up right
            g.drawImage(Main.marioPortraitImages[12], marioPortrait[8].getPos().x, marioPortrait[8].getPos().y+3, null);
        }
        //hat top
        g.drawImage(Main.marioPortraitImages[19], marioPortrait[11].getPos().x, marioPortrait[11].getPos().y+3, null);
        
        //pistol
        g.drawImage(Main.marioPortraitImages[22], marioPortrait[13].getPos().x, marioPortrait[13].getPos().y+3, null);//pistolsecond
        g.drawImage(Main.marioPortraitImages[21], marioPortrait[12].getPos().x, marioPortrait[12].getPos().y+3, null);//pistolfront
        
        
        
    }
    
}
