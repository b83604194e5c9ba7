/**
 * Declares 23 int constants numbered 0 to 22, chained so each equals the one before plus one;
 * MARIO_BG anchors the sequence at 0 and MARIO_STACHE ends it at 22. Adding an entry anywhere but
 * the end shifts every later value, and because these are compile-time constants, classes that use
 * them keep the old numbers until recompiled.
 */
class PortraitID extends ID {
	

		protected static final int MARIO_BG = 0;
		protected static final int MARIO_BG_BLINK = MARIO_BG + 1;
		protected static final int MARIO_BG_WATER = MARIO_BG_BLINK + 1;
		protected static final int MARIO_BG_WATER_BLINK = MARIO_BG_WATER + 1;
		protected static final int MARIO_BROW_L = MARIO_BG_WATER_BLINK + 1;
		protected static final int MARIO_BROW_R = MARIO_BROW_L + 1;
		protected static final int CAP_BG = MARIO_BROW_R + 1;
		protected static final int CAP_BG_2 = CAP_BG + 1;
		protected static final int CAP_BG_3 = CAP_BG_2 + 1;
		protected static final int CAP_EYELID_L_1 = CAP_BG_3 + 1;
		protected static final int CAP_EYELID_L_2 = CAP_EYELID_L_1 + 1;
		protected static final int CAP_EYELID_R_1 = CAP_EYELID_L_2 + 1;
		protected static final int CAP_EYELID_R_2 = CAP_EYELID_R_1 + 1;
		protected static final int CAP_EYE_L = CAP_EYELID_R_2 + 1;
		protected static final int CAP_EYE_R = CAP_EYE_L + 1;
		protected static final int CAP_EYES = CAP_EYE_R + 1;
		protected static final int MARIO_EYE_L = CAP_EYES + 1;
		protected static final int MARIO_EYE_R = MARIO_EYE_L + 1;
		protected static final int MARIO_MOUTH_FROWN = MARIO_EYE_R + 1;
		protected static final int MARIO_MOUTH_HAPPY = MARIO_MOUTH_FROWN + 1;
		protected static final int MARIO_MOUTH_WATER = MARIO_MOUTH_HAPPY + 1;
		protected static final int MARIO_NOSE = MARIO_MOUTH_WATER + 1;
		protected static final int MARIO_STACHE = MARIO_NOSE + 1;
		
		
		
		
		
		

}
