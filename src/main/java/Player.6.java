import java.awt.Rectangle;

/**
 * All player and cap state is static, so there is a single player and a single cap.
 */
public class Player {

    protected static double x=0,y=0,xv=0,yv=0; //player position and velocity
    protected static Rectangle hitbox = new Rectangle(16,32); //player hitbox
    protected static boolean onGround=false; //player isn't jumping and is touching the ground
    protected static boolean newXPress=true;
    protected static boolean dir=false; //Player's facing direction
    protected static boolean crouching=false;
    protected static int hipDrop=0;
    protected static boolean diving = false; //Player is diving
    protected static int bonkTimer=0; //While above 0, the player can't throw the cap and uses the small hitbox
    private static int currentFrame=0; //The player's current frame of animation
    protected static boolean sliding = false; //Player is sliding
    /**
     * Throws scale this by 0.7 and diving vaults by 0.5, and neither takes it below 0.5.
     */
    protected static double speedCap = 1.75;

    protected static boolean longJumping = false; //Player is long jumping
    protected static boolean rolling = false; //Player is rolling

    protected static int repeatJumpType=1;
    protected static int skidTimer=0;

    protected static boolean newDownPress = false;
    protected static boolean newUpPress = false;

    protected static int spinning=0;
    protected static int spinDrill=0;

    protected static int heldItem=0; //0=nothing

    protected static boolean climbing=false; //Player is climbing
    //*****************************************************************
    //CAP VARIABLES

    protected static int throwCapTimer=0; //Thrown Cappy remains in the throwing animation for this amount of time
    protected static int catchCapTimer=0; //Most recent cappy catch animation
    protected static int repeatCatchTimer=0;
    protected static int repeatCatch=0; //Tracks consecutive throws. 1 is a double throw, 2 is a triple throw.
    protected static int capSpinEffectTimer=0; //When this is 0, a cap spin effect is spawned

    protected static boolean upThrow=false;
    protected static boolean downThrow=false;

    protected static boolean vaulted=false; //Player has vaulted off the cap
    protected static int noThrowTimer=0; //Can't throw Cappy for a short period after throwing it
    protected static boolean wallJumped=false; //Player has wall jumped, which blocks vaulting off of Cappy
    protected static int additionalThrowTimer=0; //Adds additional throw timer to noThrowTimer, depending on player movestates at throw
    protected static int noSpinTimer=0; //Can't cappy spin again for this amount of time
    protected static int hipDropThrowTimer=0; //If you start a hip drop and then throw your cap, you immediately start a hip drop throw
    protected static int longJumpMoveCooldown=0; // At the beginning of a longjump, you can't do any throw actions
    protected static int fallDistance=0; //Tracks how long you've fallen
    protected static int hardFallTimer=0; //You're in a pain state

    static int [] standingOnMaterials = new int [2]; //Two points below player's hitbox
    static int [] standingOnType = new int [2]; //Tile types below the player
    static int lavaBounce=0; //When you land in lava, you bounce off of it for a bit

    /**
     * 60 flags (5×12). Index 34 marks the second-vault dialogue.
     */
    protected static boolean [] collectedCapManText = new boolean [5*12];

    protected static boolean vaultBalloon=false;

    /**
     * Every shape keeps the bottom edge at y+32 (9+23, 16+16, 0+32), so a smaller hitbox never
     * lifts the feet. x is rounded and y is truncated.
     */
    private static void updateHitbox() {
        if (longJumping) {
            hitbox.setLocation((int) Math.round(x), (int) y + 9);
            hitbox.setSize(16, 23);
        } else if (crouching || diving || rolling || bonkTimer>0) {
            hitbox.setLocation((int) Math.round(x), (int) y + 16);
            hitbox.setSize(16, 16);
        } else {
            hitbox.setLocation((int) Math.round(x), (int) y);
            hitbox.setSize(16, 32);
        }
    }

    protected static int cap_currentFrame=0;
    protected static double cap_x=0,cap_y=0,cap_xv=0,cap_yv=0;
    protected static Rectangle cap_hitbox = new Rectangle(16,32);
    protected static boolean cap_onGround=false;
    protected static boolean cap_thrown=false;
    protected static boolean cap_throwDirection=false; //false means coming back, true means going out
    /**
     * Also the flight state. While outbound it counts up. Once not outbound, a value equal to the
     * outbound limit (20, or 40 for down throws) means hovering in the default path, and any other
     * value means flying back. Setting 19 is how the code forces a return, because 19 equals
     * neither limit.
     */
    protected static int cap_framesThrown=0;
    protected static int cap_framesOnGround=0;
    protected static int cap_framesHeld=0; //Cap has been held in place for this long
    protected static boolean cap_dir=false;
    /**
     * In degrees (0 to 360) during flight, but a 0 to 59 frame counter during cap chat.
     */
    protected static double cap_spinAngle=0; //Cap spin angle
    /**
     * While positive, the cap freezes in hover (default path) or, for hack 5, counts down its
     * fuse.
     */
    protected static int cap_waitTimer=0;

    protected static boolean cap_hacking=false; //Cappy is hacking an enemy
    protected static int cap_currentHack=0;
    protected static int cap_timeUntilKick=0;
    protected static int cap_hacksReq=0;
    protected static int cap_hackScene=0;
    protected static int cap_hackShake=0; //Hack shake is the frames it can shake and the visual when X is pressed
    protected static int cap_hackShakeR=0; //This is the distance from the original hack position it moves on shake
    protected static int cap_hackDamage=0; //Cappy hack damage effect

    protected static int cap_homeGrab=0; //Cap is chasing specified entity (generally if X is pressed and enemy is nearby)
    protected static boolean cap_homed=false; //CAP IS HOMING

    protected static boolean cap_queueReflectReaction=false;
    protected static int cap_reflectAmount=0; //You get a different reaction if you repeatedly reflect your cap
    protected static int cap_scarecrowHold=0; //While it's more than 0, the thrown cap doesn't update

    protected static int cap_facing=0; //Cap facing during cap chat
    protected static int cap_directlyBlink=0; //Scene Blinking

    /**
     * Per-frame cap update, and the order matters. Cap chat animation runs first and returns
     * early. Then come x/y collision, throw input, up/down conversion, launch at throwCapTimer 6,
     * the flight or hack update, the vault check, and finally the hitbox and animation.
     */
    protected static void updateCap () {

        // This block only runs once stored messages are empty. It caps the countdown at 10 and
        // switches to type 1, the exit path, which sends the cap back at count 1.
        if (SceneText.cap_directlyToScene>0 && SceneText.storedMessages.size()<=0) {

            SceneText.cap_directlyToSceneType=1;

            if (SceneText.cap_directlyToScene>10) {
                SceneText.cap_directlyToScene=10;
            }

            SceneText.cap_directlyToScene--;

        }

        // The blink interval is re-rolled between 200 and 400 each time it reaches 0.
        if (cap_directlyBlink>0) {
            cap_directlyBlink--;
        } else {
            cap_directlyBlink=Utils.randomNum(200,400);
        }

        // While the chat countdown runs, the player still animates, but cap physics, throws and
        // hacks are skipped for the frame.
        if (SceneText.cap_directlyToScene>0) {
            currentFrame=animatePlayer();

            //**************************************************************************

            //ENTER CAP CHAT VIA CAPPY

            if (SceneText.cap_directlyToScene==1) {

                if (SceneText.cap_directlyToSceneType==0) {

                    if (cap_thrown) {
                        // Entering chat brings a flying cap back, cancels moves and stops
                        // horizontal motion.
                        forceCapReturn();
                    }

                    cancelMoves(true);
                    SoundManager.playSound(SoundManager.capchat);
                    bonkTimer=0;
                    catchCapTimer=0;
                    xv=0;

                    crouching=false;


                } else if (SceneText.cap_directlyToSceneType==1) {

                    // Exiting puts the cap into its return state (not outbound, framesThrown 19)
                    // and restarts the spin loops.
                    cap_throwDirection=false;
                    cap_framesThrown=19;

                    SoundManager.playMusic(SoundManager.cap_spin, true);
                    SoundManager.playMusic(SoundManager.cap_spinhold, true);

                }

            }

            //**************************************************************************

            if (SceneText.cap_directlyToSceneType==0) {

                // Counts 39 down to 11 arc the cap beside the player. At count 23 the sine term is
                // sin(π/2) = 1, so cap_y = y-22, the peak. At count 38 it is sin(π) = 0, giving
                // y+8. The smoothLerp input runs from 29/30 down to 1/30.
                if (SceneText.cap_directlyToScene<40 && SceneText.cap_directlyToScene>10) {

                    cap_thrown=true;
                    cap_x=x+Utils.smoothLerp((double)(SceneText.cap_directlyToScene-10)/30)*30;
                    cap_y=y-Math.sin((double)(SceneText.cap_directlyToScene-8)/30*Math.PI)*30+8;
                    // The cast applies before %, so the frame follows whole-pixel x and stays 0 to
                    // 7 for non-negative x.
                    cap_currentFrame=(int)cap_x%8;

                } else if (SceneText.cap_directlyToScene==40) {

                    SoundManager.playSound(SoundManager.poof,(int)(cap_x-Main.scrx)-6,(int)(cap_y-Main.scry));
                    Main.effects.add(new Effect(5,"6",(int)cap_x,(int)cap_y,0,0,0,0,60));

                } else if (SceneText.cap_directlyToScene>40) {

                    // Here cap_spinAngle is a 0 to 59 counter, not degrees. floor(angle/15) picks
                    // one of four frames, each shown for 15 frames. Frame groups start at -1, -10,
                    // -14 or -20, minus 0 to 3.
                    cap_spinAngle++;
                    if (cap_spinAngle>59) {
                        cap_spinAngle=0;
                    }

                    if (cap_facing==1 || cap_facing==3 || cap_facing==5 || cap_facing==7) {
                        cap_currentFrame=-(int)Math.floor(cap_spinAngle/15)-20;
                    } else if ((cap_directlyBlink<=8 && cap_directlyBlink>6) || (cap_directlyBlink<=4 && cap_directlyBlink>2)) {
                        cap_currentFrame=-(int)Math.floor(cap_spinAngle/15)-10;
                    } else if (cap_directlyBlink<=6 && cap_directlyBlink>4) {
                        cap_currentFrame=-(int)Math.floor(cap_spinAngle/15)-14;
                    } else {
                        cap_currentFrame=-(int)Math.floor(cap_spinAngle/15)-1;
                    }

                    // Facings 2, 3, 6 and 7 set cap_dir false. dir is true only for facings above
                    // 4.
                    if (cap_facing==2 || cap_facing==3 || cap_facing==6 || cap_facing==7) {
                        cap_dir=false;
                    } else {
                        cap_dir=true;
                    }

                    dir=cap_facing>4;

                }

            }

            return;

        }

        // The horizontal move and its collision run before the vertical ones. A wall hit then
        // undoes only the x step, and the floor and ceiling checks see the corrected x. Collision
        // only applies to a thrown cap.
        cap_x += cap_xv;

        boolean hitwall = false;
        boolean hitceil = false;

        updateCapbox();

        if (cap_thrown && cap_inGround(false, true, true)) {
            cap_x -= cap_xv;
            hitwall = true;
            updateCapbox();
        }

        cap_y += cap_yv;
        updateCapbox();

        if (cap_thrown) {
            // The ceiling check only runs while moving up.
            if (cap_yv < 0 && cap_inGround(false, false, true)) {
                cap_y -= cap_yv;
                cap_yv = 0;
                hitceil = true;
                updateCapbox();
            } else {
                cap_onGround = false;
                // The cap is pushed up one pixel at a time until it is clear of the ground. The
                // loop only ends once a free position is found above.
                while (cap_inGround(true, false, false)) {
                    cap_yv = 0;
                    cap_y--;
                    updateCapbox();
                    cap_onGround = true;
                }
                // If the cap is not resting, probe one pixel below to report standing, then
                // restore y, so the position doesn't change.
                if (!cap_onGround) {
                    cap_y++;
                    updateCapbox();
                    if (cap_inGround(true, false, false)) {
                        cap_onGround = true;
                    }
                    cap_y--;
                    updateCapbox();
                }
            }
            updateCapbox();
        }


        //THROWING MOVES
        if (Main.XPressed
                && lavaBounce<=0
                && !SceneText.lockPlayer
                && !rolling
                && (!crouching || (longJumping&&longJumpMoveCooldown<=0))
                && !diving
                && newXPress
                && !cap_thrown
                && !climbing
                && throwCapTimer==0
                && bonkTimer==0
                && hardFallTimer==0
                && hipDrop==0
                && heldItem==0
                && noThrowTimer<=0
                && Main.deathSceneTimer<=0
                && spinDrill<=0) {

            // This is the quick down throw from a hip drop. It skips the combo counter and the
            // noThrowTimer/noSpinTimer lockouts that a normal throw sets.
            if (hipDropThrowTimer>0 && !Main.downPressed) {

                downThrow=true;
                throwCapTimer=14;
                repeatCatch=0;

                SoundManager.playSound(SoundManager.mario_doublejump[0],x+hitbox.width/2-Main.scrx,y+8-Main.scry);

                newXPress=false;

                cancelMoves(false);

            } else {
                // A throw made while catchCapTimer is still running advances the combo 0 → 1 → 2
                // and then back to 0. The launch code picks its sound and repeatCatchTimer from
                // this value.
                if (catchCapTimer>0) {

                    catchCapTimer=0;
                    repeatCatch++;
                    if (repeatCatch > 2) {
                        repeatCatch = 0;
                    }

                } else {
                    repeatCatch=0;
                }

                if (longJumping) {
                    crouching=false;
                }

                // Lockout after this throw is 0 on the ground, 20 airborne while sliding, and 40
                // airborne otherwise, plus additionalThrowTimer. E.g. airborne, not sliding, with
                // additionalThrowTimer 5 gives 45.
                noThrowTimer=(onGround?0:(sliding?20:40))+additionalThrowTimer;
                noSpinTimer=60;

                // The cap only leaves when this timer reads 6, in the launch block below. Up/down
                // conversions reset it to 14 and so restart the wind-up.
                throwCapTimer=14;
                if (repeatJumpType==4) {
                    repeatJumpType=1;
                }
                newXPress=false;

                cancelMoves(false);

            }
        }

        // Conversion to an up or down throw is open while throwCapTimer is between 6 and 13, and
        // needs a fresh up or down press.
        if (throwCapTimer>=6 && throwCapTimer<14 && spinning==0 && !upThrow && !downThrow && Main.deathSceneTimer<=0) {
            if (Main.upPressed&&newUpPress&&!upThrow) {
                newUpPress=false;
                upThrow=true;
                throwCapTimer=14;
                repeatCatch=0;

                SoundManager.playSound(SoundManager.mario_doublejump[0],x+hitbox.width/2-Main.scrx,y+8-Main.scry);

            }
            if (Main.downPressed&&newDownPress&&!downThrow) {
                newDownPress=false;
                downThrow=true;
                throwCapTimer=14;
                repeatCatch=0;

                SoundManager.playSound(SoundManager.mario_doublejump[0],x+hitbox.width/2-Main.scrx,y+8-Main.scry);

            }
        }
        //INITIAL CAPPY THROWS

        if (throwCapTimer==6 && Main.deathSceneTimer<=0) { //Throw Cappy

            // The launch runs before the flight update below, so the cap's first flight step
            // happens in this same frame. The cap starts 8 px below the top of the hitbox; up and
            // down throws move it to the top.
            cap_x=hitbox.x;
            cap_y=hitbox.y+8;
            cap_thrown=true;
            cap_throwDirection=true;
            cap_framesThrown=0;
            cap_framesOnGround=0;
            cap_framesHeld=0;
            cap_dir=dir;

            cap_homed=false;
            cap_reflectAmount=0; //Reset reflect amount

            // Every throw cuts horizontal speed to 40%, and airborne throws cut it again below,
            // for 16% in total. E.g. 3 → 1.2 → 0.48.
            xv*=0.4;

            // This is a skid throw, triggered when either probe point reports material 7 or tile
            // type 18. It replaces the speedCap cut: the player is pushed against its facing at 4
            // px/frame with yv -4, and dir is flipped to match.
            if (onGround&&skidTimer>0&&(standingOnMaterials[0]==7||standingOnMaterials[1]==7||standingOnType[0]==18||standingOnType[1]==18)) {


                SoundManager.playSound(SoundManager.iceskate,(x-Main.scrx)+8,(y-Main.scry)+32);

                xv=(dir?1:-1)*4;
                yv=-4;

                dir=!dir;
                skidTimer=0;

            } else {
                // Each normal throw scales speedCap by 0.7 with a floor of 0.5: 1.75 → 1.225 →
                // 0.8575 → 0.60025 → 0.5.
                speedCap*=0.7; //When you throw your cap your base speed gets reduced
                if (speedCap<0.5) {
                    speedCap=0.5;
                }
            }

            fallDistance=0; //Cancel fall distance

            if (sliding) {
                cap_dir=!cap_dir;
            }

            if (upThrow) {
                cap_xv=0;
                cap_yv=-5;
                cap_y=hitbox.y;
            } else if (downThrow) {
                cap_dir=dir;
                cap_xv=0;
                cap_yv=5;
                cap_y=hitbox.y;
            } else {
                // HackID.speeds is indexed by cap_currentHack, so every hack value in use needs an
                // entry. cap_dir true means leftward (negative x).
                double speed=HackID.speeds[cap_currentHack];
                cap_xv=cap_dir?-speed:speed;
                cap_yv=0;
            }


            if (upThrow||downThrow) {
                Utils.playSoundWithVariation("cappy_home",cap_x+cap_hitbox.width/2-Main.scrx,cap_y+8-Main.scry);
            } else {
                SoundManager.stopAllMarioVoice();

                if (repeatCatch == 0) {

                    SoundManager.playSound(SoundManager.mario_doublejump[0], x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);

                } else if (repeatCatch == 1) {

                    Utils.playSoundWithVariation("mario_jump", x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                    Utils.playSoundWithVariation("cappy_doublethrow", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                    repeatCatchTimer = 14;

                } else if (repeatCatch == 2) {

                    Utils.playSoundWithVariation("mario_hipdropjump", x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                    Utils.playSoundWithVariation("cappy_triplethrow", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                    repeatCatchTimer = 27;

                }

            }

            SoundManager.playMusic(SoundManager.cap_spin, true);
            SoundManager.playMusic(SoundManager.cap_spinhold, true);


            if (!onGround) {
                yv=-4; //When you throw your cap your fall speed is knocked down to -4
                xv*=0.4;
            }
        }

        if (cap_thrown) {


            if (cap_hackDamage>0) {
                cap_hackDamage--;
            }

            // While held up, the cap does not spin, home, return or count down its hack scene. Its
            // position still moves by cap_xv and cap_yv above.
            if (cap_scarecrowHold>0 || Main.endingScene>0) {
                //Cappy is being held up
            } else if (cap_hackScene>0) {

                // When the hack scene countdown reaches 0, this plays the hack-start burst of
                // eight effects around the cap centre.
                cap_hackScene--;
                if (cap_hackScene==0) {

                    SoundManager.playSound(SoundManager.hackstart2,cap_x+cap_hitbox.width/2-Main.scrx,cap_y+8-Main.scry);
                    Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,-1,-1,0.9,0.9,14));
                    Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,1,-1,0.9,0.9,14));
                    Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,-1,1,0.9,0.9,14));
                    Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,1,1,0.9,0.9,14));
                    Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,0,-1.5,0.9,0.9,14));
                    Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,1.5,0,0.9,0.9,14));
                    Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,0,1.5,0.9,0.9,14));
                    Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,-1.5,0,0.9,0.9,14));

                }
            } else if (!cap_hacking) {

                // The cap spins 35 degrees per frame, with the sign set by cap_dir, kept within 0
                // to 360.
                cap_spinAngle+=cap_dir?-35:35;

                if (cap_spinAngle<0) {
                    cap_spinAngle+=360;
                }
                if (cap_spinAngle>360) {
                    cap_spinAngle-=360;
                }

                // Targeting only counts entity centres closer than 100 px to the cap centre. Only
                // entities with a non-zero hackID are considered, unless cap_currentHack is 9.
                // With no target, the aim point stays 100 px ahead of the cap in its throw
                // direction, at the same height.
                double closestDist = 100.0;

                int capRange = 100;
                int aimposx = (int) (cap_x - (cap_dir ? capRange : -capRange));
                int aimposy = (int) (cap_y);

                for (Entity e : Main.entities) {

                    double dist = Math.sqrt(Math.pow(e.x + e.width / 2 - (cap_x + cap_hitbox.width / 2), 2) + Math.pow(e.y + e.height / 2 - (cap_y + cap_hitbox.height / 2), 2));

                    if (dist < closestDist) {
                        if (cap_currentHack == 9 || e.hackID != 0) {
                            closestDist = dist;
                            aimposx = (int) (e.x + e.width / 2);
                            aimposy = (int) (e.y + e.height / 2);
                        }
                    }

                    if (cap_homeGrab>0) {
                        if (cap_hitbox.intersects(e.hitbox) && cap_currentHack!=0) { //Enemy was grabbed
                            SoundManager.playSound(SoundManager.cap_hit, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                            cap_homeGrab=0;
                        }
                    }

                }

                // Homing flies at 5 px/frame toward the aim point for up to 30 frames, and
                // touching a wall or ceiling ends it. framesThrown is held at 18 while outbound,
                // so the normal outbound count resumes from there and the cap turns back soon
                // after homing stops.
                if (cap_homeGrab>0) {

                    // This blocks a second homing until the next launch resets it.
                    cap_homed=true;

                    double angle = Math.atan2(aimposy - (cap_y + cap_hitbox.height / 2), aimposx - (cap_x + cap_hitbox.width / 2));

                    cap_xv = 5 * Math.cos(angle);
                    cap_yv = 5 * Math.sin(angle);
                    if (hitwall || hitceil) {
                        cap_homeGrab = 0;
                    }

                    cap_throwDirection=true;
                    cap_framesThrown=18;

                    cap_homeGrab--;

                }

                if (upThrow||downThrow) {

                    if (cap_throwDirection) {
                        cap_framesThrown++;
                        if (cap_framesThrown > (downThrow ? 40 : 20)) {
                            cap_throwDirection = false;
                        }
                        // Homing needs a fresh X press. With no hack it also needs a target within
                        // 100 px; with hack 9 it needs no target.
                        if (Main.XPressed && newXPress && ((closestDist < 100 && cap_currentHack == 0) || cap_currentHack == 9) && !cap_homed && (cap_currentHack==0||cap_currentHack==9)) {

                            newXPress = false;

                            cap_homeGrab = 30;
                            cap_framesThrown = 19;
                            cap_throwDirection = false;

                            Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                        }
                    } else if (cap_framesThrown != (downThrow ? 40 : 20) && cap_waitTimer<=0) {
                        // Flying back. Outbound flips at limit+1 (21 or 41), so one frame here
                        // brings the count down to the limit and the cap then hovers. Setting 19
                        // skips the hover. A positive cap_waitTimer keeps the cap in the hover
                        // branch instead.
                        cap_framesThrown--;

                        if (cap_onGround || hitwall || hitceil) {
                            cap_framesOnGround++;
                        } else {
                            cap_framesOnGround = 0;
                        }

                        if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                            // The return target is 8 px ahead of the player's facing side and 12
                            // px above y. With the 16 px hitbox the extra 16 moves the target to
                            // y+4, following the crouched body.
                            double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                            // The cap is pulled 2 px/frame toward the target, with each axis
                            // capped at 7, so it curves in rather than snapping. E.g. a cap moving
                            // 5 right with the target due left goes 5 → 3 → 1 → -1 over three
                            // frames.
                            cap_xv += -2*Math.cos(targetDir);
                            cap_yv += -2*Math.sin(targetDir);

                            if (Math.abs(cap_xv) > 7) {
                                cap_xv = 7 * Math.signum(cap_xv);
                            }
                            if (Math.abs(cap_yv) > 7) {
                                cap_yv = 7 * Math.signum(cap_yv);
                            }

                            // The cap is caught on touching the player, or after more than 60
                            // consecutive frames against ground, wall or ceiling. catchCapTimer 8
                            // opens the window in which the next throw counts as a repeat.
                            if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                cap_thrown = false;
                                upThrow = false;
                                downThrow = false;
                                cap_xv = 0;
                                cap_yv = 0;
                                catchCapTimer = 8;
                                cap_homeGrab = 0; //Override home
                                SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                SoundManager.stop(SoundManager.cap_spin);
                                SoundManager.stop(SoundManager.cap_spinhold);
                            }
                        }
                    } else {

                        if (cap_waitTimer>0) {
                            cap_waitTimer--;
                        }

                        cap_xv = 0;
                        cap_yv = 0;

                        cap_framesHeld++;

                        if (Main.XPressed && newXPress && ((closestDist < 100 && cap_currentHack == 0) || cap_currentHack == 9) && !cap_homed && (cap_currentHack==0||cap_currentHack==9)) {

                            newXPress = false;

                            cap_homeGrab = 30;
                            cap_framesThrown = 19;

                            Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                        }

                        // The cap returns from hover after 30 frames (50 for down throws) with X
                        // released. Holding X extends this to 120. && binds before ||.
                        if (cap_framesHeld > 120 && Main.XPressed || cap_framesHeld > (downThrow ? 50 : 30) && !Main.XPressed) {
                            cap_framesThrown = 19;
                        }

                    }

                } else {
                    // Hacks 1, 2, 4 and 5 have their own flight. Every other value, including 0, 6
                    // and 9, takes the default path.
                    switch (cap_currentHack) {
                        default: {

                            if (cap_throwDirection) {
                                cap_framesThrown++;
                                if (cap_framesThrown > (downThrow ? 40 : 20)) {
                                    cap_throwDirection = false;
                                }
                                if (Main.XPressed && newXPress && ((closestDist < 100 && cap_currentHack == 0) || cap_currentHack == 9) && !cap_homed  && (cap_currentHack==0||cap_currentHack==9)) {

                                    newXPress = false;

                                    cap_homeGrab = 30;
                                    cap_framesThrown = 19;
                                    cap_throwDirection = false;

                                    Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                                }
                            } else if (cap_framesThrown != (downThrow ? 40 : 20) && cap_waitTimer<=0) {
                                cap_framesThrown--;

                                if (cap_onGround || hitwall || hitceil) {
                                    cap_framesOnGround++;
                                } else {
                                    cap_framesOnGround = 0;
                                }

                                if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                                    double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                                    cap_xv += -2*Math.cos(targetDir);
                                    cap_yv += -2*Math.sin(targetDir);

                                    if (Math.abs(cap_xv) > 7) {
                                        cap_xv = 7 * Math.signum(cap_xv);
                                    }
                                    if (Math.abs(cap_yv) > 7) {
                                        cap_yv = 7 * Math.signum(cap_yv);
                                    }

                                    if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                        cap_thrown = false;
                                        upThrow = false;
                                        downThrow = false;
                                        cap_xv = 0;
                                        cap_yv = 0;
                                        catchCapTimer = 8;
                                        cap_homeGrab = 0; //Override home
                                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                        SoundManager.stop(SoundManager.cap_spin);
                                        SoundManager.stop(SoundManager.cap_spinhold);
                                    }
                                }
                            } else {

                                if (cap_waitTimer>0) {
                                    cap_waitTimer--;
                                }

                                cap_xv = 0;
                                cap_yv = 0;

                                cap_framesHeld++;

                                if (Main.XPressed && newXPress && ((closestDist < 100 && cap_currentHack == 0) || cap_currentHack == 9) && !cap_homed && (cap_currentHack==0||cap_currentHack==9)) {

                                    newXPress = false;

                                    cap_homeGrab = 30;
                                    cap_framesThrown = 19;

                                    Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                                }

                                // Hack 6 fires from the hovering cap. The fireball moves in the
                                // player's facing direction, not the cap's, and the X press is
                                // only consumed when one spawns.
                                if (Main.XPressed && newXPress && cap_currentHack==6) {

                                    if (Utils.countEntities((int)cap_x+8,(int)cap_y+8,36,400)<2) { //Only spawn a fireball while fewer than 2 are nearby

                                        Entity fireball = new Entity(36, (int) cap_x + cap_hitbox.width / 2 - 4, (int) cap_y + cap_hitbox.height / 2 - 4);
                                        fireball.xv = 4 * (dir ? -1 : 1);
                                        Main.entities.add(fireball);

                                        newXPress = false;
                                        SoundManager.playSound(SoundManager.fireshoot, cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                                    }


                                }

                                if (cap_framesHeld > 120 && Main.XPressed || cap_framesHeld > (downThrow ? 50 : 30) && !Main.XPressed) {
                                    cap_framesThrown = 19;
                                }

                            }

                        } break;

                        case 1:
                        case 2: {

                            // Hacks 1 and 2 fall under gravity and have no outbound frame limit.
                            // They come back after enough reflections, on leaving the world
                            // bounds, or when Utils.onScreen with margin 50 is false.
                            cap_yv+=Main.gravity; //Falling

                            if (cap_queueReflectReaction) {

                                // Each queued reflection is applied once here, then the flag is
                                // cleared.
                                cap_xv*=-1;

                                if (cap_reflectAmount >= (cap_currentHack==1?5:10)) { //After enough reflections, the cap starts coming back
                                   cap_throwDirection = false;
                                   cap_framesThrown = 19;
                                }

                                cap_queueReflectReaction = false;

                            }


                            if (cap_y<=0||cap_y>=Main.worldHeight*16||cap_x<=0||cap_x>=(Main.worldWidth-1)*16||!Utils.onScreen((int)cap_x,(int)cap_y,50)) {
                                cap_throwDirection = false;
                                cap_framesThrown = 19;
                            }

                            if (cap_throwDirection) {
                                cap_framesThrown++;
                            } else if (cap_waitTimer>0) {
                                if (cap_waitTimer>0) {
                                    cap_waitTimer--;
                                }
                                cap_xv = 0;
                                cap_yv = 0;
                            } else {
                                cap_framesThrown--;

                                if (cap_onGround || hitwall || hitceil) {
                                    cap_framesOnGround++;
                                } else {
                                    cap_framesOnGround = 0;
                                }

                                if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                                    double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                                    cap_xv += -2*Math.cos(targetDir);
                                    cap_yv += -2*Math.sin(targetDir);

                                    if (Math.abs(cap_xv) > 7) {
                                        cap_xv = 7 * Math.signum(cap_xv);
                                    }
                                    if (Math.abs(cap_yv) > 7) {
                                        cap_yv = 7 * Math.signum(cap_yv);
                                    }

                                    if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                        cap_thrown = false;
                                        upThrow = false;
                                        downThrow = false;
                                        cap_xv = 0;
                                        cap_yv = 0;
                                        catchCapTimer = 8;
                                        cap_homeGrab = 0; //Override home
                                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                        SoundManager.stop(SoundManager.cap_spin);
                                        SoundManager.stop(SoundManager.cap_spinhold);
                                    }
                                }
                            }
                        } break;

                        case 5: {

                            // On the first outbound frame the fuse is set to 38. Gravity and 4%
                            // horizontal drag apply each frame, so after 10 frames xv is about
                            // 0.66 of the throw speed. At 0 the cap explodes at its centre and
                            // returns. Leaving the bounds first returns it without exploding. The
                            // return branch here ignores cap_waitTimer and never hovers.
                            if (cap_throwDirection) {
                                if (cap_framesThrown==0) {
                                    cap_waitTimer=38;
                                }

                                cap_yv+=Main.gravity; //Fallcap

                                cap_xv*=0.96; //Slow the cap's horizontal speed

                                cap_framesThrown++;

                                cap_waitTimer--;
                                if (cap_waitTimer==0) {

                                    Utils.bombPosition((int)cap_x+8,(int)cap_y+8,true);

                                    cap_throwDirection = false; //Explode on time out
                                    cap_framesThrown = 19;
                                }

                                if (cap_y<=0||cap_y>=Main.worldHeight*16||cap_x<=0||cap_x>=(Main.worldWidth-1)*16||!Utils.onScreen((int)cap_x,(int)cap_y,50)) {
                                    cap_throwDirection = false;
                                    cap_framesThrown = 19;
                                }
                            } else  {
                                cap_framesThrown--;

                                if (cap_onGround || hitwall || hitceil) {
                                    cap_framesOnGround++;
                                } else {
                                    cap_framesOnGround = 0;
                                }

                                if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                                    double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                                    cap_xv += -2*Math.cos(targetDir);
                                    cap_yv += -2*Math.sin(targetDir);

                                    if (Math.abs(cap_xv) > 7) {
                                        cap_xv = 7 * Math.signum(cap_xv);
                                    }
                                    if (Math.abs(cap_yv) > 7) {
                                        cap_yv = 7 * Math.signum(cap_yv);
                                    }

                                    if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                        cap_thrown = false;
                                        upThrow = false;
                                        downThrow = false;
                                        cap_xv = 0;
                                        cap_yv = 0;
                                        catchCapTimer = 8;
                                        cap_homeGrab = 0; //Override home
                                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                        SoundManager.stop(SoundManager.cap_spin);
                                        SoundManager.stop(SoundManager.cap_spinhold);
                                    }
                                }
                            }

                        } break;

                        case 4: {
                            // Outbound has no frame limit and ends only on leaving the world or
                            // the screen. Flying back only runs while framesThrown is below 20. At
                            // 20 or above, only cap_waitTimer counts down and the velocity is left
                            // unchanged.
                            if (cap_throwDirection) {
                                cap_framesThrown++;
                                if (cap_y<=0||cap_y>=Main.worldHeight*16||cap_x<=0||cap_x>=(Main.worldWidth-1)*16||!Utils.onScreen((int)cap_x,(int)cap_y,50)) {
                                    cap_throwDirection = false;
                                    cap_framesThrown = 19;
                                }
                            } else if (cap_framesThrown < 20 && cap_waitTimer<=0) {
                                cap_framesThrown--;

                                if (cap_onGround || hitwall || hitceil) {
                                    cap_framesOnGround++;
                                } else {
                                    cap_framesOnGround = 0;
                                }

                                if (Main.deathSceneTimer == 0) { //Ensures that Cappy doesn't return when Mario's death scene starts
                                    double targetDir = Math.atan2((cap_y) - (y - 12) - (hitbox.height == 16 ? 16 : 0), (cap_x) - (x + (dir ? -8 : 8)));

                                    cap_xv += -2*Math.cos(targetDir);
                                    cap_yv += -2*Math.sin(targetDir);

                                    if (Math.abs(cap_xv) > 7) {
                                        cap_xv = 7 * Math.signum(cap_xv);
                                    }
                                    if (Math.abs(cap_yv) > 7) {
                                        cap_yv = 7 * Math.signum(cap_yv);
                                    }

                                    if (cap_framesOnGround > 60 || cap_hitbox.intersects(hitbox)) {
                                        cap_thrown = false;
                                        upThrow = false;
                                        downThrow = false;
                                        cap_xv = 0;
                                        cap_yv = 0;
                                        catchCapTimer = 8;
                                        cap_homeGrab = 0; //Override home
                                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y + 8 - Main.scry);
                                        SoundManager.stop(SoundManager.cap_spin);
                                        SoundManager.stop(SoundManager.cap_spinhold);
                                    }
                                }
                            } else {
                                if (cap_waitTimer>0) {
                                    cap_waitTimer--;
                                }
                            }
                            break;
                        }

                    }
                }

                // Down throws fall at 5 px/frame while outbound, and once grounded they skim along
                // the floor at 5 px/frame in the throw direction. This runs after the switch, so
                // it overrides hack-specific velocity.
                if (downThrow&&cap_throwDirection) { //Fast-fall when down-throwing
                    if (cap_onGround) {
                        cap_xv=cap_dir?-5:5;
                    }
                    cap_yv=5;
                }

                // Vaulting needs framesThrown at or past the outbound limit, which means hovering
                // or the flip frame. A returning cap at 19 or below can only be caught by the
                // return branch. Hacks 1, 2, 4 and 5 keep counting up while outbound, so they
                // become vaultable after 20 frames.
                if (hitbox.intersects(cap_hitbox) && cap_framesThrown >= (downThrow ? 40 : 20)) {
                    if ((vaulted || wallJumped) && !vaultBalloon) { //No vault left, so the cap is caught

                        cap_thrown = false;
                        upThrow = false;
                        downThrow = false;
                        cap_xv = 0;
                        cap_yv = 0;
                        catchCapTimer = 8;

                        SoundManager.playSound(SoundManager.cap_catch, x + hitbox.width / 2 - Main.scrx, y - Main.scry);
                        SoundManager.stop(SoundManager.cap_spin);
                        SoundManager.stop(SoundManager.cap_spinhold);

                    } else {

                        // Diving into a vault halves speedCap, with a floor of 0.5.
                        if (diving) {
                            speedCap *= 0.5;
                            if (speedCap < 0.5) {
                                speedCap = 0.5;
                            }
                        }

                        // Hip-dropping onto the cap in the air ends the current hack.
                        if (hipDrop>0 && cap_currentHack!=0 && !onGround) {
                            cap_currentHack=0;
                            SoundManager.playSound(SoundManager.hackend,x+hitbox.width/2-Main.scrx,y-Main.scry);

                            Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,-1,-1,0.9,0.9,14));
                            Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,1,-1,0.9,0.9,14));
                            Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,-1,1,0.9,0.9,14));
                            Main.effects.add(new Effect(5,(int)cap_hitbox.getCenterX()-8,(int)cap_hitbox.getCenterY()-8,1,1,0.9,0.9,14));
                            Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,0,-1.5,0.9,0.9,14));
                            Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,1.5,0,0.9,0.9,14));
                            Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,0,1.5,0.9,0.9,14));
                            Main.effects.add(new Effect(10,(int)cap_hitbox.getCenterX()-4,(int)cap_hitbox.getCenterY()-4,-1.5,0,0.9,0.9,14));

                        }

                        if (cap_currentHack!=0&&Utils.checkGroup(HackID.metalHacks,cap_currentHack)) {
                            SoundManager.playSound(Main.rand.nextBoolean()?SoundManager.metalhat1:SoundManager.metalhat2,cap_x+cap_hitbox.width/2-Main.scrx,cap_y+8-Main.scry);
                        }

                        if (!vaulted) {
                            vaulted = true;
                        } else {
                            // Only a second vault reaches this branch, and that requires
                            // vaultBalloon, which is consumed here. The flag at index 34 makes the
                            // dialogue play only once.
                            if (!collectedCapManText[34]) {
                                Utils.startDialogue(97, -1, -1, "cappy");
                                collectedCapManText[34] = true;
                            }
                            vaultBalloon = false;
                            SoundManager.playSound(SoundManager.balloon, cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);
                        }

                        // In the default path the hover branch runs while this is positive, so the
                        // cap freezes for 10 frames. After that, framesThrown 19 sends it back.
                        cap_waitTimer = 10;
                        cap_framesThrown = 19;

                        // Vault bounce: yv -7, with horizontal speed cut to 20%.
                        yv = -7;
                        xv *= 0.2;
                        repeatJumpType = 1;

                        Utils.playSoundWithVariation("cappy_home", cap_x + cap_hitbox.width / 2 - Main.scrx, cap_y + 8 - Main.scry);

                        cap_framesHeld = 10;

                        cancelMoves(true);

                        crouching = false;

                        // Hacks 1 and 2 have no hover state and would keep flying outward, so a
                        // vault turns them straight back. The 10-frame cap_waitTimer freeze still
                        // applies first.
                        if (cap_currentHack == 1 || cap_currentHack == 2) {
                            cap_throwDirection = false;
                        }

                    }
                }

                updateCapbox();

                if (Main.rand.nextFloat()<0.15) {
                    Main.effects.add(new Effect(9,"4",cap_hitbox.x+Utils.randomNum(0,cap_hitbox.width),cap_hitbox.y+Utils.randomNum(0,cap_hitbox.height),0,0,0.9,0.9,15));
                }

                if (capSpinEffectTimer==0) {
                    if (!downThrow&&!upThrow) {
                        Main.effectsFront.add(new Effect(15,"cappy",cap_hitbox.x-8,cap_hitbox.y,0,0,0.9,0.9,6));
                    } else {
                        Main.effectsFront.add(new Effect(16,"cappy",cap_hitbox.x-8,cap_hitbox.y-8,0,0,0.9,0.9,7));
                    }
                    capSpinEffectTimer=3;
                }

            } else {

                // During a hack, each X press made after the previous shake has ended spends one
                // required press and shakes the cap for 10 frames. The offset is random within the
                // remaining shake, e.g. after 10 drops to 9 it lies between -9 and 9.
                if (cap_timeUntilKick>0) {
                    cap_timeUntilKick--;
                }

                cap_hackShakeR=0;
                if(cap_hackShake>0) {
                    cap_hackShake--;

                    cap_hackShakeR=Utils.randomNum(-cap_hackShake,cap_hackShake);

                }

                if (Main.XPressed && cap_hackShake==0 && cap_hacksReq>0) {
                    // This clears the global press so later readers this frame don't act on it.
                    Main.XPressed=false;

                    Utils.playSoundWithVariation("cappy_home",cap_x+cap_hitbox.width/2-Main.scrx,cap_y+8-Main.scry);
                    cap_hackShake=10;
                    cap_hacksReq--;
                }

            }

        }

        // This keeps cap_hitbox in sync with the final position even when the cap is not thrown.
        updateCapbox();
        if (cap_thrown) {
            animateCap();
        }

    }

}
