public class Player {
    
    // Actions
    protected static double xv = 0;
    protected static double yv = 0;
    protected static boolean onGround = false;
    protected static boolean dir = false; // false: Right       true: Left
    
    /**
     * One phase counter shared by the walk, door, pipe, lava, climb and crouch animations.
     * Switching between them carries the phase over instead of restarting it.
     */
    private static double walkTimer = 0;
    protected static boolean crouching = false;
    protected static int hipDrop = 0;
    protected static int hipDropJumpTimer = 0;
    protected static boolean diving = false;
    protected static int bonkTimer = 0;
    protected static boolean sliding = false; 
    protected static boolean longJumping = false;
    protected static int longJumpType = 0;
    protected static boolean rolling = false;
    /**
     * The value 4 selects frames 121 and 68 in the crouch and airborne branches.
     */
    protected static int repeatJumpType = 1;
    protected static boolean tripleJumping = false;
    protected static boolean doubleJumping = false;
    protected static int skidTimer = 0;
    protected static boolean sideSomersault = false;
    protected static boolean backflip = false;
    protected static int spinning = 0;
    protected static int spinAnimation = 0;
    protected static int spinDrill = 0;
    protected static int heldItem = 0; // 0: none
    protected static int itemX = 0;
    protected static int itemY = 0;
    protected static int headX = 0;
    protected static int headY = 0;
    protected static int kickTimer = 0;
    protected static boolean climbing = false;
    protected static boolean poleFlipReady = false;
    
    // Cappy
    protected static int throwCapTimer = 0;
    protected static int catchCapTimer = 0;
    protected static int repeatCatchTimer = 0;
    protected static boolean upThrow = false;
    protected static boolean downThrow = false;
    
    // Scene
    protected static int startRunningTimer = 0;
    /**
     * The number of startRunningTimer ticks that still get the extra 0.3 walk-phase step.
     */
    protected static int startRunTime = 15;
    protected static int climbCeilingBumpTimer = 0;
    protected static int celebrationTimer = 0;
    protected static int hardFallTimer = 0;
    
    // Other
    static int lavaBounce = 0;
    /**
     * deathAction picks the death pose. 'b', 'c', 'd', 'm' and 'o' have their own frames, and any
     * other letter uses the default pose.
     */
    static char deathAction = 'n';
    
    static int headCapCurrentFrame = 0;
    // 0 - right, 1 - upright, 2 - forward, 3 - upleft, 4 - left, 5 - downleft, 6 - backward, 7 - downright
    
    protected static int specialGetScene = 0;
    protected static int specialGetHand = 0;
    
    protected static boolean cap_thrown = false;
    protected static int cap_currentHack = 0;
    
    /**
     * Only its parity is read here.
     */
    protected static int cap_facing = 0;
    
    // Picks the player's animation frame and sets the item and head/cap offsets for it
    private static int animatePlayer(){
        // The local cap_thrown hides the field. It is also true while cap_currentHack holds any
        // value other than 0 or 11, so those hacks draw the capless sprites. In most branches the
        // capless variant is the base index plus 69 and the held-item variant is plus 28. The
        // item-get scene uses plus 12, and some poses use their own pairs.
        boolean cap_thrown = Player.cap_thrown || cap_currentHack != 0 && cap_currentHack != 11;
        // Odd cap_facing values combined with cap_directlyToScene show frame 198 or 199, unless an
        // item-get scene is running.
        if (cap_facing == 1 || cap_facing == 3 || cap_facing == 5 || cap_facing == 7){
            if (SceneText.cap_directlyToScene > 0 && specialGetScene <= 0){
                
                itemY = 16;
                itemX = dir ? 3 : -3;
                return (cap_thrown ? 199 : 198);
            }
        }
        if (Main.endingScene > 0){
            // Ending scene by timer: 521..569 gives frame 8, 520 and below gives 19 or 35,
            // 570..579 gives 74 whatever the cap state, and 580 or more gives 206.
            if (Main.endingScene < 570 && Main.endingScene > 520){
                return 8+(cap_thrown ? 69 : 0);
            } else if (Main.endingScene <= 520){
                return (heldItem == 0 ? 19 : 35)+(cap_thrown ? 69 : 0);
            } else if (Main.endingScene < 580){
                return 74;
            }
            
            return 206;
        } else if (specialGetScene > 0){
            // Item-get scene
            
            headX = 0;
            headY = -8+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            
            // The checks run in order, so the last branch below covers only 200..213, and values
            // of 285 or more fall through to frame 170.
            if (specialGetScene < 200){
                headCapCurrentFrame = 2;
                // specialGetHand is added straight onto the base frame.
                return 179+(cap_thrown ? 12 : 0)+specialGetHand;
            } else if (specialGetScene < 285 && specialGetScene >= 280){
                
                headX = 0;
                headY = -7+HackID.yOffsets[cap_currentHack];
                
                headCapCurrentFrame = dir ? 3 : 1;
                return 171+(cap_thrown ? 12 : 0);
            } else if (specialGetScene < 280 && specialGetScene > 213){
                
                headX = 0;
                headY = -7+HackID.yOffsets[cap_currentHack];
                
                // floor(specialGetScene/3)%6 picks one of six head directions, each held for 3
                // ticks. For example, 250 gives 83%6 = 5, so frame 177 is shown and the head faces
                // 3 (left) or 1 (right).
                switch((int)(Math.floor((double)specialGetScene/3)%6)){
                    case 0:
                        headCapCurrentFrame = (dir ? 4 : 0);
                    break;
                    case 1:
                        headCapCurrentFrame = (dir ? 5 : 7);
                    break;
                    case 2:
                        headCapCurrentFrame = (dir ? 7 : 5);
                    break;
                    case 3:
                        headCapCurrentFrame = (dir ? 0 : 4);
                    break;
                    case 4:
                        headCapCurrentFrame = (dir ? 1 : 3);
                    break;
                    case 5:
                        headCapCurrentFrame = (dir ? 3 : 1);
                    break;
                }
                
                
                return (172+(int)(Math.floor((double)specialGetScene/3)%6)+(cap_thrown ? 12 : 0));
            } else if (specialGetScene <= 213){
                headX = 0;
                headY = -6+HackID.yOffsets[cap_currentHack];
                return 178+(cap_thrown ? 12 : 0);
            }
            
            return 170+(cap_thrown ? 12 : 0);
        } else if (Main.deathSceneTimer > 370 && Main.deathSceneTimer < 480){
            // This loop plays only while 370 < deathSceneTimer < 480. From 480 on, the branch
            // below shows a still pose chosen by deathAction.
            switch(deathAction){
                case 'b':
                    // In death poses the offset is added when the cap is on (3 or 9), the reverse
                    // of the +69 rule. (t%12)/4 cycles 0..2, so 377 gives 5/4 = 1.
                    return 136+(cap_thrown ? 0 : 3)+Main.deathSceneTimer%12/4;
                default:
                    // (t%16)/4 cycles four frames of 4 ticks each.
                    return 144+(cap_thrown ? 0 : 9)+Main.deathSceneTimer%16/4;
            }
        } else if (Main.deathSceneTimer > 370){
            
            switch(deathAction){
                case 'b':
                    return 136+(cap_thrown ? 0 : 3)+Main.deathSceneTimer%12/4;
                case 'c':
                    return 148+(cap_thrown ? 0 : 9);
                case 'd':
                    return 149+(cap_thrown ? 0 : 9);
                case 'm':
                    return 143+(cap_thrown ? 0 : 9);
                case 'o':
                    return 150+(cap_thrown ? 0 : 9);
                default:
                    return 142+(cap_thrown ? 0 : 9);
            }
        } else if (lavaBounce > 0){
            if (!onGround){
                // In the air the phase advances a fixed 0.2 per call. On the ground it follows |xv
                // ± 1|/5. Subtracting 3 keeps the phase in (0, 3].
                walkTimer += Math.abs(1*(dir ? -1 : 1))/5.0;
            } else
                walkTimer += Math.abs(xv+1*(dir ? -1 : 1))/5;
            if (walkTimer > 3)
                walkTimer -= 3;
            
            itemX = -8;
            itemY = 12;
            headX = 0;
            headY = -4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            if (walkTimer <= 1){
                
            } else if (walkTimer <= 2){
                itemX += 1;
                itemY += 2;
                headX += 1;
                headY += 2;
            } else if (walkTimer <= 3){
                itemX += -1;
                itemY += 1;
                headX += -1;
                headY += 1;
            }
            return 136+(cap_thrown ? 0 : 3)+(int)walkTimer;
        } else if (Main.doorSceneTimer > 0){
            if (Main.doorSceneTimer < 60){
                itemX = 0;
                itemY = 2;
                
                return (heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
            } else {
                
                // A fixed 0.1 per call, so one three-frame walk cycle takes 30 calls.
                walkTimer += Math.abs(0.5*(dir ? -1 : 1))/5;
                if (walkTimer > 3)
                    walkTimer -= 3;
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                if (walkTimer <= 1){
                    itemX = 10;
                    itemY = 2;
                    headX = 0;
                    headY = -6+HackID.yOffsets[cap_currentHack];
                } else if (walkTimer <= 2){
                    itemX = 11;
                    itemY = 4;
                    headX = 0;
                    headY = -4+HackID.yOffsets[cap_currentHack];
                } else if (walkTimer <= 3){
                    itemX = 9;
                    itemY = 3;
                    headX = -1;
                    headY = -5+HackID.yOffsets[cap_currentHack];
                }
                
                return 1+(int)walkTimer+(heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
            }
        } else if (Main.pipeSceneTimer > 0){
            // Clears the hip-drop jump timer on every call during a pipe scene, not only when
            // drawing.
            hipDropJumpTimer = 0;

            // A fast pipe shows frame 8 until the timer falls below 156, then frame 7 until it
            // reaches 60.
            if (Main.pipeSceneFast && Main.pipeSceneTimer > 60){
                headCapCurrentFrame = (dir ? 4 : 0);
                headX = 0;
                headY = -2+HackID.yOffsets[cap_currentHack];
                if (Main.pipeSceneTimer < 156)
                    return 7+(cap_thrown ? 69 : 0);
                return 8+(cap_thrown ? 69 : 0);
            } else if ((Main.pipeSceneDir == 2 || Main.pipeSceneDir == 3) && Main.pipeSceneTimer > 60 || (Main.pipeSceneDirEnd == 2 || Main.pipeSceneDirEnd == 3) && Main.pipeSceneTimer < 60){
                if (Main.pipeSceneTimer > 60)
                    dir = Main.pipeSceneDir == 2;
                else
                    dir = Main.pipeSceneDirEnd == 3;
                
                walkTimer += Math.abs(0.5*(dir ? -1 : 1))/5;
                if (walkTimer > 3)
                    walkTimer -= 3;
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                if (walkTimer <= 1){
                    itemX = 10;
                    itemY = 2;
                    headX = 0;
                    headY = -2+HackID.yOffsets[cap_currentHack];
                    
                } else if (walkTimer <= 2){
                    itemX = 11;
                    itemY = 4;
                    headX = 0;
                    headY = 0+HackID.yOffsets[cap_currentHack];
                } else if (walkTimer <= 3){
                    itemX = 9;
                    itemY = 3;
                    headX = -1;
                    headY = -1+HackID.yOffsets[cap_currentHack];
                }
                
                return 1+(int)walkTimer+(heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
            } else {
                itemX = 0;
                itemY = 2;
                headCapCurrentFrame = (dir ? 4 : 0);
                headX = 0;
                headY = -2+HackID.yOffsets[cap_currentHack];
                return (heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
            }
        } else if (repeatCatchTimer > 0){
            if (!cap_thrown){
                headX = 0;
                headY = -6+HackID.yOffsets[cap_currentHack];
                // This switch must use the same expression as the return below so the head offsets
                // match the drawn frame. Values it does not list keep the previous headX and
                // headCapCurrentFrame.
                switch(56+(7-(repeatCatchTimer%14)/2)){
                    case 56:
                    headX = -2;
                    headCapCurrentFrame = 5;
                    break;
                    case 57:
                    headX = 3;
                    headCapCurrentFrame = 7;
                    break;
                    case 58:
                    headX = 10;
                    headCapCurrentFrame = 0;
                    break;
                    case 59:
                    headX = -8;
                    headCapCurrentFrame = 3;
                    break;
                    case 60:
                    headX = -4;
                    headCapCurrentFrame = 5;
                    break;
                    case 61:
                    headX = 0;
                    headY -= 2;
                    headCapCurrentFrame = 6;
                    break;
                }
            }
            // repeatCatchTimer%14 runs 0..13, and halving gives 0..6, so the frame steps down from
            // 63 to 57, two ticks each. For example, 5 gives 7-2 = 5, which is 61.
            return 56+(7-(repeatCatchTimer%14)/2);
        } else if (throwCapTimer > 0){
            if (cap_currentHack != 0){
                if (upThrow){
                    headCapCurrentFrame = 8;
                    headX = 12;
                    headY = 12+HackID.yOffsets[cap_currentHack];
                    return (throwCapTimer > 7 ? 167 : 168);
                } else if (downThrow){
                    headCapCurrentFrame = 8;
                    headX = 0;
                    headY = -14+HackID.yOffsets[cap_currentHack];
                    return (throwCapTimer >= 7 ? 168 : 169);
                }
                headY = 0+HackID.yOffsets[cap_currentHack];
                switch(160+(7-throwCapTimer/2)){
                    case 160:
                    headX = -2;
                    headCapCurrentFrame = 5;
                    break;
                    case 161:
                    headX = 3;
                    headCapCurrentFrame = 7;
                    break;
                    case 162:
                    headX = 10;
                    headCapCurrentFrame = 0;
                    break;
                    case 163:
                    headX = -8;
                    headCapCurrentFrame = 3;
                    break;
                    case 164:
                    headX = -4;
                    headCapCurrentFrame = 5;
                    break;
                    case 165:
                    headX = 0;
                    headY -= 2;
                    headCapCurrentFrame = 6;
                    break;
                }
                // Frames count up as throwCapTimer falls, two ticks each. For example, 6 gives 7-3
                // = 4, which is 164. Results the switch above does not list keep the previous
                // headX and headCapCurrentFrame.
                return 160+(7-throwCapTimer/2);
            } else {
                if (upThrow)
                    return (throwCapTimer > 7 ? 64 : 65);
                else if (downThrow)
                    return (throwCapTimer > 7 ? 66 : 67);
                
                return 48+(7-throwCapTimer/2);
            }
        } else if (catchCapTimer > 0 && bonkTimer == 0 && !climbing && !rolling && !diving && !crouching){
            if (hipDrop == 0){
                itemX = -6;
                itemY = 12;
                headX = 0;
                headY = -4+HackID.yOffsets[cap_currentHack];
                headCapCurrentFrame = (dir ? 4 : 0);
                return (heldItem == 0 ? (onGround ? 56 : 68) : (onGround ? 118 : 119));
            }
        }
        // Also reached when a long jump has a longJumpType other than 1..3, since that branch does
        // not return.
        if (climbing){
            
            headX = 0;
            headY = -4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            
            if (poleFlipReady){
                headX = 0;
                headY = 9+HackID.yOffsets[cap_currentHack];
                return (cap_thrown ? 117 : 48);
            }
            if (climbCeilingBumpTimer > 0)
                return 46+(cap_thrown ? 69 : 0);
            
            // Faster vertical speed advances the climb phase faster. The two frames swap at 0.5,
            // and the phase resets once it passes 1.
            walkTimer += Math.abs(yv)/25;
            if (walkTimer > 1){
                walkTimer = 0;
            }
            if (walkTimer > 0.5){
                headX++;
                headY--;
            }
            return (walkTimer > 0.5 ? 46 : 47)+(cap_thrown ? 69 : 0);
        } else if (spinning > 0){
            spinAnimation++;
            if (spinAnimation > 14)
                spinAnimation = 0;
            
            // spinAnimation cycles 0..14. Without a drill, halving gives frames 0..7. With a
            // drill, %8 gives 0..7 and then 0..6, so the cycle is uneven.
            int frame = spinDrill == 0 ? spinAnimation/2 : spinAnimation%8;
            
            if (frame == 0){
                itemX = 16;
                itemY = -2;
                headX = 4;
            } else if (frame == 1){
                itemX = 7;
                itemY = -2;
                headX = 2;
            } else if (frame == 2){
                itemX = 0;
                itemY = -2;
                headX = 0;
            } else if (frame == 3){
                itemX = -7;
                itemY = -2;
                headX = -2;
            } else if (frame == 4){
                itemX = -16;
                itemY = -2;
                headX = -4;
            } else if (frame == 5){
                itemX = -7;
                itemY = -2;
                headX = -2;
            } else if (frame == 6){
                itemX = 0;
                itemY = -2;
                headX = 0;
            } else if (frame == 7){
                itemX = 7;
                itemY = -2;
                headY = 2+HackID.yOffsets[cap_currentHack];
            }
            
            // Applied after the per-frame block, so it replaces the headY set for frame 7.
            headY = -6+HackID.yOffsets[cap_currentHack];
            // Mirrors the head direction for left facing. Frames 0..4 map to 4..0, and frames 5, 6
            // and 7 map to themselves because 4-5 = -1 gives 1+4 = 5.
            int rvs = 4-frame;
            if (rvs < 0){
                rvs = Math.abs(rvs)+4;
            }
            rvs %= 8;
            
            headCapCurrentFrame = (dir ? rvs : frame);
            
            return 20+(frame+(heldItem == 0 ? 0 : 16))+(cap_thrown ? 69 : 0);
        } else if (backflip){
            headX = -1;
            headY = 0+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            if (yv < 0)
                return 18+(cap_thrown ? 69 : 0);
            return 19+(cap_thrown ? 69 : 0);
        } else if (sideSomersault){
            headX = -1;
            headY = 0+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 16+(cap_thrown ? 69 : 0);
        } else if (skidTimer > 0){
            itemX = 0;
            itemY = 4;
            headX = -1;
            headY = -4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 0 : 4);
            return (heldItem == 0 ? 4 : 33)+(cap_thrown ? 69 : 0);
        } else if (rolling){
            itemX = 8;
            itemY = 8;
            headCapCurrentFrame = (dir ? 4 : 0);
            headX = 0;
            headY = 6+HackID.yOffsets[cap_currentHack];
            return 8+(cap_thrown ? 69 : 0);
        } else if (longJumping){
            // Each long jump type has a rising frame (yv < 0) and a falling frame, with matching
            // head offsets.
            if (longJumpType == 1){
                if (yv < 0){
                    headX = 4;
                    headY = -3+HackID.yOffsets[cap_currentHack];
                } else {
                    headX = 2;
                    headY = 3+HackID.yOffsets[cap_currentHack];
                }
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                return (yv < 0 ? 12 : 13)+(cap_thrown ? 69 : 0);
            } else if (longJumpType == 2){
                if (yv < 0){
                    headX = 2;
                    headY = -2+HackID.yOffsets[cap_currentHack];
                } else {
                    headX = 0;
                    headY = -3+HackID.yOffsets[cap_currentHack];
                }
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                return (yv < 0 ? 14 : 15)+(cap_thrown ? 69 : 0);
            } else if (longJumpType == 3){
                if (yv < 0){
                    headX = 2;
                    headY = -6+HackID.yOffsets[cap_currentHack];
                } else {
                    headX = 1;
                    headY = 1+HackID.yOffsets[cap_currentHack];
                }
                
                headCapCurrentFrame = (dir ? 4 : 0);
                
                return (yv < 0 ? 16 : 17)+(cap_thrown ? 69 : 0);
            }
        }
        if (sliding){
            itemX = 14;
            itemY = 4;
            headX = 2;
            headY = -6+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 11+(cap_thrown ? 69 : 0);
        } else if (hipDrop > 0){
            // The exact value 20 shows frame 7. Any other positive hipDrop shows 9 on the ground
            // and 8 in the air.
            if (hipDrop == 20){
                itemX = 6;
                itemY = 8;
                headX = -1;
                headY = 4+HackID.yOffsets[cap_currentHack];
                headCapCurrentFrame = (dir ? 4 : 0);
                return 7+(cap_thrown ? 69 : 0);
            } else {
                itemX = 8;
                itemY = 8;
                headX = -1;
                headY = 4+HackID.yOffsets[cap_currentHack];
                headCapCurrentFrame = (dir ? 4 : 0);
                if (onGround)
                    return 9+(cap_thrown ? 69 : 0);
                return 8+(cap_thrown ? 69 : 0);
            }
        } else if (bonkTimer > 0){
            itemX = 8;
            itemY = 4;
            headX = -1;
            headY = 4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 7+(cap_thrown ? 69 : 0);
        } else if (diving){
            headX = (dir ? 8 : 8);
            headY = 9+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 10+(cap_thrown ? 69 : 0);
        } else if (crouching){
            itemX = 0;
            itemY = 14;
            headX = 0;
            headY = 3+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            
            // The crouch-walk phase advances only while moving on the ground. Otherwise it is held
            // at 0.
            if (Math.abs(xv) > 0.01 && onGround){
                walkTimer += Math.abs(xv)/10;
                if (walkTimer > 1)
                    walkTimer = 0;
            } else
                walkTimer = 0;
                
            // repeatJumpType 4 shows frame 121 while crouched and 68 in the air, with no cap
            // variant.
            if (repeatJumpType == 4)
                return 121;
            if (catchCapTimer > 0){
                return 120;
            }
            // Once holdDown passes 120, these crouch frames use +1 or +2 for the cap state instead
            // of +69.
            if (Main.holdDown > 120){
                headCapCurrentFrame = (dir ? 3 : 1);
                if (walkTimer > 0.5)
                    return 194+(cap_thrown ? 1 : 0);
                else
                    return 127+(cap_thrown ? 2 : 0);
            }
            
            return (walkTimer > 0.5 ? 45 : 6)+(cap_thrown ? 69 : 0);
        } else if (kickTimer > 0){
            headX = 0;
            headY = -4+HackID.yOffsets[cap_currentHack];
            headCapCurrentFrame = (dir ? 4 : 0);
            return 44+(cap_thrown ? 69 : 0);
        } else {
            if (onGround){
                if (hardFallTimer > 0){
                    // sin(t²/200) changes sign more often as the timer grows. t = 10 gives sin 0.5
                    // > 0, t = 20 gives sin 2 > 0, and t = 30 gives sin 4.5 < 0.
                    double animate = Math.sin(Math.pow(hardFallTimer,2)/200);
                    
                    itemX = -13;
                    itemY = (animate > 0 ? 4 : 5);
                    headX = 0;
                    headY = (animate > 0 ? -7 : -6)+HackID.yOffsets[cap_currentHack];
                    headCapCurrentFrame = (dir ? 4 : 0);
                    
                    return (cap_thrown ? (animate > 0 ? 134 : 135) : (animate > 0 ? 132 : 133));
                } else if (celebrationTimer > 0){
                    headCapCurrentFrame = (dir ? 4 : 0);

                    // Above 14 the first celebration pose is shown, and at 14 or below the second.
                    if (celebrationTimer > 14){
                        headX = 4;
                        headY = 0+HackID.yOffsets[cap_currentHack];
                        itemX = -13;
                        itemY = -7;
                    } else {
                        headX = 2;
                        headY = -5;
                        itemX = -5;
                        itemY = 7+HackID.yOffsets[cap_currentHack];
                    }
                    
                    return (cap_thrown ? (celebrationTimer > 14 ? 124 : 125) : (celebrationTimer > 14 ? 122 : 123));
                } else if (Math.round(xv) != 0){
                    // Adds 0.3 per call until startRunningTimer reaches startRunTime, so starting
                    // runs animate faster. For example, xv = 2 gives 0.4 + 0.3 = 0.7.
                    walkTimer += Math.abs(xv)/5+(startRunningTimer < startRunTime ? 0.3 : 0);
                    if (walkTimer > 3)
                        walkTimer -= 3;
                    
                    headCapCurrentFrame = (dir ? 4 : 0);
                    
                    if (walkTimer <= 1){
                        itemX = 10;
                        itemY = 2;
                        headX = 0;
                        headY = -6+HackID.yOffsets[cap_currentHack];
                    } else if (walkTimer <= 2){
                        itemX = 11;
                        itemY = 4;
                        headX = 0;
                        headY = -4+HackID.yOffsets[cap_currentHack];
                    } else if (walkTimer <= 3){
                        itemX = 9;
                        itemY = 3;
                        headX = -1;
                        headY = -5+HackID.yOffsets[cap_currentHack];
                    }
                    return 1+(int)walkTimer+(heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
                } else {
                    itemX = 0;
                    itemY = 2;
                    headX = 0;
                    headY = -6+HackID.yOffsets[cap_currentHack];
                    headCapCurrentFrame = (dir ? 4 : 0);
                    // Once holdUp passes 120, the idle pose changes. Only the empty-hand frame
                    // adds the cap offset (+2).
                    if (Main.holdUp > 120){
                        headY = -7+HackID.yOffsets[cap_currentHack];
                        if (heldItem == 0)
                            return 126+(cap_thrown ? 2 : 0);
                        return (cap_thrown ? 131 : 130);
                    } else if (Main.depositScene > 0){
                        itemY = 16;
                        itemX = -9;
                        headCapCurrentFrame = (dir ? 5 : 7);
                        return (cap_thrown ? 205 : 204);
                    }

                    return (heldItem == 0 ? 0 : 28)+(cap_thrown ? 69 : 0);
                }
            } else {
                if (doubleJumping){
                    itemX = 12;
                    itemY = 2;
                    headCapCurrentFrame = (dir ? 4 : 0);
                    headX = 1;
                    headY = -6+HackID.yOffsets[cap_currentHack];
                    return (heldItem == 0 ? 18 : 34)+(cap_thrown ? 69 : 0);
                } else if (tripleJumping || Main.endingScene > 0){
                    itemX = 8;
                    itemY = 8;
                    headCapCurrentFrame = (dir ? 4 : 0);
                    headX = 0;
                    headY = 4+HackID.yOffsets[cap_currentHack];
                    // Within ±5 of zero vertical speed the player is drawn with frame 8. Outside
                    // that range the rising and falling frames are chosen by the sign of yv.
                    if (yv > -5 && yv < 5)
                        return 8+(cap_thrown ? 69 : 0);
                    else if (yv < 0)
                        return (heldItem == 0 ? 18 : 34)+(cap_thrown ? 69 : 0);
                    else
                        return (heldItem == 0 ? 19 : 35)+(cap_thrown ? 69 : 0);
                } else {
                    itemX = 10;
                    itemY = 2;
                    headCapCurrentFrame = (dir ? 4 : 0);
                    headX = 0;
                    headY = -4+HackID.yOffsets[cap_currentHack];
                    if (repeatJumpType == 4){
                        return 68;
                    }
                    if (heldItem != 0)
                        headX -= 2;
                    
                    return (heldItem == 0 ? 5 : 32)+(cap_thrown ? 69 : 0);
                }
            }
        }
    }
}
