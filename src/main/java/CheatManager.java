/**
 * Watches per-call button input for fixed key sequences and, when one finishes, opens a yes/no
 * confirmation by filling MenuManager's check-menu fields with a message in the current language,
 * a function number and a sound. updateCheatManager turns new presses into small key codes, and
 * ch_step tracks how far each sequence has matched. The holdX/holdC counters arm timed windows
 * that four of the sequences require. The start-with flags and Main.DEV_BUILD are read by
 * anyCheatsActive and cleared by disableAllCheats.
 */
public class CheatManager {
	
	// Cheat Vars //
	protected static boolean startWithCheatMBatt  = false;
	protected static boolean startWithCheatMusBx  = false;
	protected static boolean startWithCheatAllLc  = false;
	protected static boolean startWithCheatRich   = false;
	protected static boolean startWithCheatMap    = false;
	protected static boolean startWithCheatCoiDv  = false;
	protected static boolean startWithCheatLuigi  = false;
	
	/**
	 * holdX and holdC count calls made while X or C is held, capped at 60; passing 60 arms
	 * holdXActive or holdCActive for 900 calls.
	 */
	protected static int holdX = 0;
	protected static int holdC = 0;
	protected static int holdXActive = 0;
	protected static int holdCActive = 0;
	/**
	 * Key codes come from updateCheatManager: 1 down, 2 left, 3 right, 4 Z, 5 X, 6 C, 7 Enter;
	 * ch_DvBld is left, right, left, right, X, X, C, C.
	 */
	protected static int ch_DvBld[] = {2,3,2,3,5,5,6,6};
	protected static int ch_MBatt[]	= {2,3,2,3,5,6,5,6};
	protected static int ch_MusBx[] = {5,6,5,1,1,2,2,2,3,3,3};
	protected static int ch_AllLc[]	= {5,6,5,6};
	protected static int ch_Rich[]  = {5,5,6,6};
	protected static int ch_Map[]  = {6,5,6,5};
	protected static int ch_CoiDv[]  = {6,6,5,5};
	/**
	 * ch_step[i] counts consecutive matched entries of sequence i in the order DvBld, MBatt,
	 * MusBx, AllLc, Rich, Map, CoiDv; reaching that array's length completes it.
	 */
	protected static int ch_step[]  = new int[7];
	
	/**
	 * Entry i is shown when sequence i completes.
	 */
	protected static String ch_msg[] = {
		"This cheat corresponds to Dev Build. /nThis remains active until the game is closed. Activate?",
		"This cheat corresponds to Infinite Moon Batteries. /nThis remains active until the game is closed /nbut will remain on started files. Activate?",
		"This cheat corresponds to Permanent Music Box. /nThis remains active until the game is closed /nbut will remain on started files. Activate?",
		"You will start new files with all locations on the map/navailable. This remains active until the game is closed/nbut will remain on started files. Activate?",
		"You will start new files with 2500 coins /nand a Vault Balloon. Continue?",
		"You will start new files with/nthe Worldmiester. Continue?",
		"Coin Devil Challenge! /nYou will be knocked out if you collect a coin. /nDare you continue?",
		"Luigi Time! /nYou will start the file with Luigi's Cap. /nContinue?",
		};
	
	
	/**
	 * Same order as ch_msg, used when Main.language is false.
	 */
	protected static String ch_msgj[] = {
			"このチートこうかは メーカーモードです。 ゲームをとじたときまで/nどうさしている。 かいししてもいい？",
			"このチートこうかは むげんなムーンバッテリーです。 ゲームをとじたときまで/nどうさしているけど　かいしのあとにはじめたファイルに/nチートせっていをセーブします。 かいししてもいい？",
			"このチートこうかは こうきゅうてきなミュージックボックスです。 ゲームをとじたときまで/nどうさしているけど　かいしのあとにはじめたファイルに/nチートせっていをセーブします。 かいししてもいい？",
			"あたらしいファイルが かんぜんなマップです。 ゲームをとじたときまで/nどうさしているけど　かいしのあとにはじめたファイルに/nチートせっていをセーブします。 かいししてもいい？",
			"あたらしいファイルが ２５００まいコインと/nだいとびふうせんとともにはじめます。 これでもいい？",
			"あたらしいファイルが Worldmiesterとともにはじめます。 /nこれでもいい？",
			"コインデビルチャレンジ！/n コインをあつめると、マリオがそくしします。 /nしてみたいじゃないか？",
			"ルイージタイム！/n このファイルをルイージのキャップとはじめます。 /nこれでもいい？",
			};
	
	protected static boolean anyCheatsActive() {
		if(Main.DEV_BUILD || startWithCheatAllLc || startWithCheatCoiDv || startWithCheatMap || startWithCheatMBatt || startWithCheatMusBx || startWithCheatRich) return true;
		return false;
	}
	
	// cancels all active cheats
	protected static void disableAllCheats() {
		startWithCheatMBatt = false;
		startWithCheatMusBx = false;
		startWithCheatAllLc = false;
		startWithCheatRich = false;
		startWithCheatMap = false;
		startWithCheatCoiDv = false;
		Main.DEV_BUILD = false;
	}
	
	protected static void resetCheatProgress() {
		for(int i=0;i<7;i++) {ch_step[i] = 0;}
	}
	
	protected static void updateCheatManager() {
		
		// check for holding X or C, or releasing them
		if(Main.XPressed) {holdX++;}
		if(Main.CPressed) {holdC++;}
		// Holding X for 61 calls sets holdX to 61, which arms the window and clamps holdX back to
		// 60, so after release it drains by one per call.
		if(holdX > 60) {
			holdXActive = 900;
			holdX = 60;
		}
		if(holdC > 60) {
			holdCActive = 900;
			holdC = 60;
		}
		if(holdX > 0 && !Main.XPressed) {
			holdX--;
		}
		if(holdC > 0 && !Main.CPressed) {
			holdC--;
		}
		// The windows exclude each other: an active X window zeroes the C window and counter. If
		// both arm in the same call, X wins, because this block zeroes holdCActive before the C
		// block runs.
		if(holdXActive > 0) {
			holdXActive--;
			holdCActive = 0;
			holdC = 0;
		}
		if(holdCActive > 0) {
			holdCActive--;
			holdXActive = 0;
			holdX = 0;
		}
		
		// -1 means no new press. When several new presses arrive in one call, the last check below
		// wins. Clearing each new-press flag makes a held key count once.
		int keyCode = -1;
		
		// if a key was pressed, save the key-code
		if(Main.XPressed && Player.newXPress) {
			Player.newXPress = false;
			keyCode = 5;
		}
		if(Main.CPressed && Player.newCPress) {
			Player.newCPress = false;
			keyCode = 6;
		}
		if(Main.enterPressed && Player.newEnterPress) {
			Player.newEnterPress = false;
			keyCode = 7;
		}
		// Up produces no code and clears all progress instead, so it cannot appear in any
		// sequence.
		if(Main.upPressed && Player.newUpPress) {
			Player.newUpPress = false;
			resetCheatProgress();
		}
		if(Main.downPressed && Player.newDownPress) {
			Player.newDownPress = false;
			keyCode = 1;
		}
		if(Main.leftPressed && Player.newLeftPress) {
			Player.newLeftPress = false;
			keyCode = 2;
		}
		if(Main.rightPressed && Player.newRightPress) {
			Player.newRightPress = false;
			keyCode = 3;
		}
		if(Main.ZPressed && Player.newZPress) {
			Player.newZPress = false;
			keyCode = 4;
		}
		
		boolean codeActivate = false;
		
		// check if cheat is completed or not and engage
		if(ch_step[0] >= ch_DvBld.length && !Main.DEV_BUILD) {
			MenuManager.checkMenuMessage = Main.language ? ch_msg[0] : ch_msgj[0];
			MenuManager.checkMenuFunction = 3;
			ch_step[0] = 0;
			codeActivate = true;
		}
		
		if(ch_step[1] >= ch_MBatt.length && !startWithCheatMBatt) {
			MenuManager.checkMenuMessage = Main.language ? ch_msg[1] : ch_msgj[1];
			MenuManager.checkMenuFunction = 4;
			ch_step[1] = 0;
			codeActivate = true;
		}
		
		if(ch_step[2] >= ch_MusBx.length && !startWithCheatMusBx) {
			MenuManager.checkMenuMessage = Main.language ? ch_msg[2] : ch_msgj[2];
			MenuManager.checkMenuFunction = 5;
			ch_step[2] = 0;
			codeActivate = true;
		}
		
		if(ch_step[3] >= ch_AllLc.length && !startWithCheatAllLc) {
			MenuManager.checkMenuMessage = Main.language ? ch_msg[3] : ch_msgj[3];
			MenuManager.checkMenuFunction = 6;
			ch_step[3] = 0;
			codeActivate = true;
		}
		
		if(ch_step[4] >= ch_Rich.length && !startWithCheatRich) {
			MenuManager.checkMenuMessage = Main.language ? ch_msg[4] : ch_msgj[4];
			MenuManager.checkMenuFunction = 7;
			ch_step[4] = 0;
			codeActivate = true;
		}
		
		if(ch_step[5] >= ch_Map.length && !startWithCheatMap) {
			MenuManager.checkMenuMessage = Main.language ? ch_msg[5] : ch_msgj[5];
			MenuManager.checkMenuFunction = 8;
			ch_step[5] = 0;
			codeActivate = true;
		}
		
		if(ch_step[6] >= ch_CoiDv.length && !startWithCheatCoiDv) {
			MenuManager.checkMenuMessage = Main.language ? ch_msg[6] : ch_msgj[6];
			MenuManager.checkMenuFunction = 9;
			ch_step[6] = 0;
			codeActivate = true;
		}
		
		// activate the check menu if needed
		if(codeActivate) {
			MenuManager.checkMenuOpen = true;
			MenuManager.checkMenuOption1 = (Main.language) ? "Yes" : "はい";
			MenuManager.checkMenuOption2 = (Main.language) ? "No" : "いいえ";
			// The first option starts selected, and the cooldown delays menu movement so the same
			// input does not change it at once.
			MenuManager.checkMenuSelectedOption = true;
			MenuManager.checkMenuMoveCooldown = 8;
			SoundManager.playSound(SoundManager.cheat);
		}
		
		// check if the key input matches any of the cheat input
		if(keyCode != -1) {
			if(ch_step[0] < ch_DvBld.length && ch_DvBld[ch_step[0]] == keyCode) {ch_step[0]++;} else { ch_step[0] = 0; }
			if(ch_step[1] < ch_MBatt.length && ch_MBatt[ch_step[1]] == keyCode) {ch_step[1]++;} else { ch_step[1] = 0; }
			if(ch_step[2] < ch_MusBx.length && ch_MusBx[ch_step[2]] == keyCode) {ch_step[2]++;} else { ch_step[2] = 0; }
			if(ch_step[3] < ch_AllLc.length && ch_AllLc[ch_step[3]] == keyCode && holdCActive > 0) {ch_step[3]++;} else { ch_step[3] = 0; }
			if(ch_step[4] < ch_Rich.length && ch_Rich[ch_step[4]] == keyCode && holdCActive > 0) {ch_step[4]++;} else { ch_step[4] = 0; }
			if(ch_step[5] < ch_Map.length && ch_Map[ch_step[5]] == keyCode && holdXActive > 0) {ch_step[5]++;} else { ch_step[5] = 0; }
			if(ch_step[6] < ch_CoiDv.length && ch_CoiDv[ch_step[6]] == keyCode && holdXActive > 0) {ch_step[6]++;} else { ch_step[6] = 0; }
		}
		
	}
	
}
