/*
 * Loads, holds and plays the game's sound effects and looping tracks, all as static fields of one
 * class. loadSounds fills the effects and the loops that stay loaded, in stages. Between stages it
 * sets startup.meta and calls startup.run, and it also loads the title and superstar tracks
 * through preloadMusicStartup. Per-map tracks stay null until playCurrentMusic calls loadMusic for
 * a map id, and unloadAllMusic stops and nulls them again. updateVolume and updateMusicVolume set
 * loop volumes and pans from shared state in Main, Player and MapManager. Both read loops such as
 * kinopio, roll and the ambient tracks without null checks, so loadSounds must have run first.
 */
import java.awt.Point;

import kuusisto.tinysound.Music;
import kuusisto.tinysound.Sound;
import kuusisto.tinysound.TinySound;

/**
 * Every shown member is static, so the class is used without instances. The fields below are
 * shared by all callers and stay null until the loader that owns them runs.
 */
public class SoundManager {

	//Individual sounds
	protected static Sound coin;
	protected static Sound stomp;
	protected static Sound blockhit;
	protected static Sound brickbreak1;
	protected static Sound brickbreak2;
	protected static Sound brickbreak3;
	protected static Sound lifeup;
	protected static Sound heal;
	protected static Sound emerge;
	protected static Sound kick;
	protected static Sound damage;
	protected static Sound damagepunch;
	protected static Sound hipdrop;
	protected static Sound hipdropend;
	protected static Sound hipdropjump;
	protected static Sound lowhp;
	protected static Sound dive;
	protected static Sound lifeuphearttheme;
	protected static Sound lifeupheart;
	protected static Sound lifeuplose;
	protected static Sound backflip1;
	protected static Sound backflip2;
	protected static Sound backflip3;

	//Stepping
	protected static Sound step_stone[] = new Sound[27+1];
    protected static Sound rollsustain; 
    protected static Sound skidbasic; 
    protected static Sound skidrough; 
    protected static Sound skidgrass; 
    protected static Sound skidslippery; 

	//Groups
	protected static Sound mario_jump[] = new Sound[5+1];
	/**
	 * Array sizes are written as a count plus one, so this array has two slots. loadSounds fills
	 * slot i from the file numbered i+1, giving doublejump_1 and doublejump_2 here. Every slot
	 * must be loaded before stopAllMarioVoice walks the array, because stop rejects null.
	 */
	protected static Sound mario_doublejump[] = new Sound[1+1];
	protected static Sound mario_triplejump[] = new Sound[2+1];
	protected static Sound mario_longjump;
	protected static Sound mario_doublelongjump[] = new Sound[2+1];
	protected static Sound mario_damage[] = new Sound[7+1];
	protected static Sound mario_dive[] = new Sound[2+1]; 
	protected static Sound mario_hipdropjump[] = new Sound[2+1];
	protected static Sound mario_roll[] = new Sound[5+1];
	protected static Sound mario_crouch[] = new Sound[1+1];
	protected static Sound spin_jump;
	protected static Sound spin_stomp;
	protected static Sound mario_throw[] = new Sound[3+1];
	protected static Sound mario_pickup[] = new Sound[2+1]; 
	protected static Sound poof;
	protected static Sound highbounce;
	protected static Sound crouch;
	protected static Sound uicursor;
	protected static Sound uidecide;
	protected static Sound uitomodeselect;
	protected static Sound uierror;
	protected static Sound cap_catch;
	protected static Sound cap_hit;
	protected static Sound cappy_home[] = new Sound[2+1];
	protected static Sound cappy_triplethrow[] = new Sound[2+1];
	protected static Sound cappy_doublethrow[] = new Sound[1+1];
	protected static Sound supermarioodyssey;
	protected static Sound smallpop;
	protected static Sound miss;
	protected static Sound misstune;
	protected static Sound coinlossstart;
	protected static Sound coinlossend; 
	protected static Sound transition;
	protected static Sound mario_pitfall;
	protected static Sound mario_regdeath[] = new Sound[2+1];
	protected static Sound cappy_pitfall;
	protected static Sound coinbounce;
	protected static Sound coindrop; 
	protected static Sound pipe;
	protected static Sound pipefast;
	protected static Sound pipefastfall; 
	protected static Sound dooropen;
	protected static Sound doorclose;
	protected static Sound uipause;
	protected static Sound doorlocked;
	protected static Sound mario_celebrate;
	protected static Sound mario_hardfall[] = new Sound[1+1];
	protected static Sound coinreveal;
	protected static Sound hiddenreveal;
	protected static Sound cloudpop;
	protected static Sound cloudout;
	protected static Sound cloudin[] = new Sound[1+1];
	protected static Sound powblock;
	protected static Sound powblockbg;
	protected static Sound tramplestart;
	protected static Sound trampleend;
	protected static Sound timerend; 
	/**
	 * Seventeen slots, loaded from note_0 to note_16. Unlike the other arrays here, a slot index
	 * equals the number in its file name.
	 */
	protected static Sound note[] = new Sound[16+1];
	protected static Sound applause;
	protected static Sound challengestart;
	protected static Sound challengeend;
	/**
	 * Twenty-four slots, filled from smooth_stone_1 through smooth_stone_24.
	 */
	protected static Sound step_smooth_stone[] = new Sound[23+1];
    protected static Sound step_carpet[] = new Sound[7+1];
    protected static Sound step_dirt[] = new Sound[7+1];
    protected static Sound step_grass[] = new Sound[7+1];
    protected static Sound step_ice[] = new Sound[7+1];
    protected static Sound step_metal[] = new Sound[15+1];
    protected static Sound step_sand[] = new Sound[8+1];
    protected static Sound step_snow[] = new Sound[7+1];
    protected static Sound step_wood[] = new Sound[7+1];
    protected static Sound hipdropend_grass;
    protected static Sound hipdropend_metal1;
    protected static Sound hipdropend_metal2;
    protected static Sound hipdropend_sand;
    protected static Sound hipdropend_snow;
    protected static Sound iceskate;
    protected static Sound step_liquid[] = new Sound[7+1];
    protected static Sound step_liquid_soak[] = new Sound[7+1];
    protected static Sound liquid_jump;
    protected static Sound liquid_jump2;
    protected static Sound liquid_fall;
    protected static Sound liquid_fall2;
    protected static Sound splash;
    protected static Sound splash2;
    protected static Sound splash3;
    protected static Sound mario_poisondeath[] = new Sound[2+1];
    protected static Sound hat_t_bounce;
    protected static Sound hat_t_close;
    protected static Sound hat_t_hit;
    protected static Sound hat_t_jump;
    protected static Sound hat_t_rotate;
    protected static Sound cap_hit_alt;
    protected static Sound bonebreak;
    protected static Sound bonecrack_1;
    protected static Sound bonecrack_2;
    protected static Sound bonecrack_3;
    protected static Sound donutfall;
    protected static Sound iciclefall;
    protected static Sound iciclebreak;
    protected static Sound mario_burn[] = new Sound[2+1];
    protected static Sound lavaburn;
    protected static Sound burner; 
    protected static Sound hackcatch; 
    protected static Sound hackstart; 
    protected static Sound hackstart2; 
    protected static Sound hackend; 
    protected static Sound cappy_hack_reject[] = new Sound[3+1]; 
    protected static Sound bros_jump1;
    protected static Sound bros_jump2;
    protected static Sound bros_jump3;
    protected static Sound bros_jumpfx; 
    protected static Sound bros_land;
    protected static Sound bros_toss1;
    protected static Sound bros_toss2;
    protected static Sound bros_toss3; 
    protected static Sound bros_tossobj1;
    protected static Sound bros_tossobj2;
    protected static Sound bros_defeat; 
    protected static Sound bros_mega_toss1;
    protected static Sound bros_mega_toss2;
    protected static Sound bros_mega_defeat1;
    protected static Sound bros_mega_defeat2;
    protected static Sound bros_mega_jumpfx; 
    protected static Sound bros_mega_land; 
    protected static Sound lava_in;
    protected static Sound lava_out1;
    protected static Sound lava_out2;
    protected static Sound stompsplit;
    /**
     * Four slots whose files are named metalbust1 to metalbust4, with no underscore before the
     * number.
     */
    protected static Sound metalbust[] = new Sound[3+1];
    protected static Sound beetlesee1;
    protected static Sound beetlesee2;
    protected static Sound beetlerun;
    protected static Sound cannonfire;
    protected static Sound killerexpl;
    protected static Sound cannonfirepre; 
    protected static Sound metalhat1;
    protected static Sound metalhat2;
    protected static Sound dossunfall;
    protected static Sound dossunland; 
    protected static Sound dossunnearend; 
    protected static Sound cointouch; 
    protected static Sound getcoin; 
    protected static Sound getstamp; 
    protected static Sound getcoinold;
    protected static Sound coinmove; 
    protected static Sound checkpoint;
    protected static Sound checkpointboing; 
    protected static Sound checkpointbounce[] = new Sound[3+1]; 
    protected static Sound tekkyuslam; 
    protected static Sound spiketoss; 
    protected static Sound fireshoot;
    protected static Sound firebounce1; 
    protected static Sound firebounce2;  
    protected static Sound fireend;
    protected static Sound bipappear;
    protected static Sound bipwait;
    protected static Sound hopperrun;
    protected static Sound hopperrunbig;
    protected static Sound hopperland;
    protected static Sound hopperlandbig;
    protected static Sound hopperjump;
    protected static Sound hopperjumpbig;
    protected static Sound hoppergiveup;
    protected static Sound broozer1;
    protected static Sound broozer2;
    protected static Sound karondown;
    protected static Sound karonrevive;
    protected static Sound karonsign;
    protected static Sound togezoo1;
    protected static Sound togezoo2;
    protected static Sound togezoodown;
    protected static Sound misstuneex; 
    protected static Sound uiskip; 
    protected static Sound talk; 
    /**
     * Three slots. The positional playSound stops all three before starting any one of them, so a
     * new crate break played that way cuts off any earlier one.
     */
    protected static Sound cratebreak[] = new Sound[2+1]; 
    protected static Sound cratedamage[] = new Sound[2+1]; 
    protected static Sound cratefall;
    protected static Sound starshard;
    protected static Sound starshardend;
    protected static Sound desertbird[] = new Sound[2+1]; 
    protected static Sound bossstompcymbal;
    protected static Sound bossstompchord1;
    protected static Sound bossstompchord2;
    protected static Sound bossdissapear;
    
    //Boss sounds
    protected static Sound gq_dash1;
    protected static Sound gq_dash2;
    protected static Sound gq_dashjump;
    protected static Sound gq_fireballcountered;
    protected static Sound gq_flipland;
    protected static Sound gq_fliplandalt;
    protected static Sound gq_flipthrow;
    protected static Sound gq_flip[] = new Sound[3+1];
    protected static Sound gq_ramwall;
    /**
     * Four slots. The positional playSound plays each of them at half its distance-based volume.
     */
    protected static Sound gq_step[] = new Sound[3+1];
    protected static Sound gq_v_attacked1;
    protected static Sound gq_v_attacked2;
    protected static Sound gq_v_complain;
    protected static Sound gq_v_damaged1;  
    protected static Sound gq_v_damaged2; 
    protected static Sound gq_v_dashstart;
    protected static Sound gq_v_flipping1; 
    protected static Sound gq_v_flipping2; 
    protected static Sound gq_v_flipping3; 
    protected static Sound gq_v_fuming; 
    protected static Sound gq_v_getup1; 
    protected static Sound gq_v_getup2;
    protected static Sound gq_v_ko;
    protected static Sound gq_v_miss;
    protected static Sound gq_v_roarfirst; 
    protected static Sound gq_v_roar1; 
    protected static Sound gq_v_roar2; 
    protected static Sound gq_v_roar3; 
    protected static Sound gq_firedamage; 
    protected static Sound crownfall;
    protected static Sound coinappear; 
    protected static Sound gq_reflectfire1; 
    protected static Sound gq_reflectfire2; 
    protected static Sound gq_reflectfire3;
    protected static Sound gq_spinningstep; 
    
    //Voice sounds
    //Cappy
    protected static Sound cap_call[] = new Sound[1+1];
    protected static Sound cap_chariness[] = new Sound[5+1];
    protected static Sound cap_excite[] = new Sound[16+1]; 
    protected static Sound cap_normal[] = new Sound[14+1];
    protected static Sound cap_question[] = new Sound[13+1];
    protected static Sound cap_surprise[] = new Sound[13+1];
    protected static Sound cap_cheer[] = new Sound[4+1];
    
    //Misc
    protected static Sound candlebreak;
    protected static Sound mapstart;
    protected static Sound batteryscene;
    protected static Sound batteryuse;
    protected static Sound batterycancel;
    protected static Sound maptravel;
    protected static Sound mapselect;
    protected static Sound warp;
    protected static Sound reserveout;
    protected static Sound reserveuse;
    protected static Sound uisub; 
    protected static Sound uisubswap; 
    protected static Sound uicursoralt; 
    protected static Sound spendcoin; 
    protected static Sound balloon; 
    
    //ZP boss
    protected static Sound zp_v_ko;
    protected static Sound zp_v_stomped; 
    protected static Sound zp_v_toss_ready; 
    protected static Sound zp_v_zap; 
    protected static Sound zp_transform; 
    protected static Sound zp_get_orb; 
    protected static Sound zp_hard_throw_1; 
    protected static Sound zp_hard_throw_2; 
    protected static Sound zp_orb_dissapear; 
    protected static Sound zp_orb_land; 
    protected static Sound zp_orb_strike_1; 
    protected static Sound zp_orb_strike_2; 
    protected static Sound zp_toss_1; 
    protected static Sound zp_toss_2; 
    protected static Sound zp_turret_charge; 
    protected static Sound zp_turret_fire; 
    protected static Sound zp_wire_bite_1; 
    protected static Sound zp_wire_bite_2;  
    protected static Sound zp_orb_fire; 

    protected static Sound fallwhistle; 
    
    protected static Sound uiinternal_1; 
    protected static Sound uiinternal_2;  
    protected static Sound uiinternal_3;  
    
    protected static Sound speakersmash; 
    protected static Sound capchat; 
    
    protected static Sound cap_tutorial[] = new Sound[4+1]; 
    
    protected static Sound revealchest; 
    
    protected static Sound commonnotice; 
    
    //KP boss
    protected static Sound kp_v_action[] = new Sound[3+1];
    protected static Sound kp_v_damage[] = new Sound[2+1];
    protected static Sound kp_v_fireball[] = new Sound[2+1];
    protected static Sound kp_v_laugh[] = new Sound[2+1];
    protected static Sound kp_v_recover_1;
    protected static Sound kp_v_recover_2;
    protected static Sound kp_v_ko;
    protected static Sound kp_fireball;
    protected static Sound kp_step[] = new Sound[2+1];
    
    protected static Sound toad[] = new Sound[5+1];
    protected static Sound jelli[] = new Sound[3+1];
    
    protected static Sound depositcoin;
    protected static Sound wirehit_l1;

	protected static Sound wirehit_m2;

	protected static Sound wirehit_l2;

	protected static Sound wirehit_m1;

	protected static Sound wirehit_m3;

	protected static Sound wirehit_h1;

	protected static Sound wirehit_f;
	
	protected static Sound getmap;
	
	protected static Sound end_capturewire;
	protected static Sound end_capturezoom;
	protected static Sound end_title;
	protected static Sound end_credits;
	protected static Sound newrecord;
	protected static Sound solution; 
	protected static Sound time_file; 
	protected static Sound time_notnr; 
	protected static Sound time_nr_time; 
	protected static Sound time_nr_reveal;
	
	protected static Sound cheat;
	
	protected static Sound lg;
	protected static Sound bird[] = new Sound[2+1]; 
	protected static Sound bird_fly[] = new Sound[6+1]; 
	
	protected static Sound chatbegin;
	protected static Sound step_crate[] = new Sound[7+1]; 
	
	protected static Sound goomsweat;
	protected static Sound iciclewarn;
	protected static Sound karonlaugh;
	protected static Sound kouraland; 
	protected static Sound kourawall; 
	protected static Sound mapfirststart; 
	protected static Sound vine; 
    
	protected static Sound cap_phone; 
	
	//Music
	protected static Music wallslide;
	protected static Music roll;
	protected static Music spin;
	protected static Music spin_fall;
	protected static Music spin_drill;
	protected static Music cap_spin;
	protected static Music cap_spinhold;
	protected static Music fallwind;
	protected static Music timer;
	protected static Music timerfast;
	/**
	 * Started, faded and stopped by updateVolume according to the nearest grounded spike ball,
	 * rather than by a play call in this class.
	 */
	protected static Music tekkyuroll;
	protected static Music lightning_loop_a;
	protected static Music lightning_loop_b;
	protected static Music inside_pipe;
	protected static Music zp_strike_ready;
	/**
	 * Like tekkyuroll, both shell loops are started, panned, faded and stopped by updateVolume
	 * from the nearest matching shell.
	 */
	protected static Music kourarun; 
	protected static Music kourarun_water; 
	protected static Music shuffle; 
	
	/**
	 * Map tracks stay null until loadMusic loads them for a map id, and they return to null in
	 * unloadAllMusic. That is why most methods here null-check them before use.
	 */
	protected static Music cascade;
	protected static Music title;
	protected static Music chika;
	protected static Music cold;
	protected static Music psyche;
	protected static Music athletic;
	protected static Music legend;
	protected static Music beetleboss;
	/**
	 * Fifteen desert tracks, loaded together by loadMusic for map 6 from desert_1 to desert_15.
	 * Slot i holds file i+1.
	 */
	protected static Music desert[] = new Music[14+1];
	protected static Music ruin;
	protected static Music manor;
	protected static Music shop;
	protected static Music hammerbros; 
	protected static Music bonus;
	protected static Music gameover; 
	protected static Music sunsettower;
	protected static Music sunsettowerbottom;
	protected static Music superstar;
	/**
	 * kinopio is loaded at startup and never unloaded. While it plays, its current volume is
	 * subtracted from the music volume in updateMusicVolume.
	 */
	protected static Music kinopio; 
	protected static Music pressure; 
	protected static Music hammerbroslose; 
	/**
	 * Loaded and started together with cascade and given the same loop point, so updateMusicVolume
	 * can switch which of the two is heard by volume alone.
	 */
	protected static Music musicbox; 
	protected static Music firstscene; 
	protected static Music toadufo; 
	//Ambient sounds
	protected static Music amb_desertwind; 
	protected static Music amb_cascadeatmos; 
	protected static Music amb_sakuraatmos; 
	protected static Music amb_legendatmos;
	
	/**
	 * A sequence of seventeen indexes into desert. Every value lies between 0 and 14, inside
	 * desert's fifteen slots, and 8 and 9 occur a second time right after 10.
	 */
	public static final int desertLoop[] = {0,1,2,3,4,5,6,7,8,9,10,8,9,11,12,13,14};
	
	
	/**
	 * Loads every effect and resident loop in stages. Between stages it stores the next stage
	 * label in startup.meta and calls startup.run, with labels rising from "6" to "29". It must
	 * finish before updateVolume, updateMusicVolume or the stop helpers run, because they use
	 * these fields without null checks.
	 */
	protected static void loadSounds(WorkerThread startup)
	{		
		// Extension for the streamed music files. The effect clips below use .wav paths written
		// out in full.
		String ext = ".ogg";
		
		// Each loadSound call reads one .wav clip under sounds/ into its field. Field names and
		// file names differ in places; for example, brickbreak1 reads brickbreak_1.wav.
		coin = TinySound.loadSound("sounds/coin.wav");
		stomp = TinySound.loadSound("sounds/stomp.wav");
		blockhit = TinySound.loadSound("sounds/blockhit.wav");
		brickbreak1 = TinySound.loadSound("sounds/brickbreak_1.wav");
		brickbreak2 = TinySound.loadSound("sounds/brickbreak_2.wav");
		brickbreak3 = TinySound.loadSound("sounds/brickbreak_3.wav");
		lifeup = TinySound.loadSound("sounds/lifeup.wav");
		heal = TinySound.loadSound("sounds/heal.wav");
		emerge = TinySound.loadSound("sounds/emerge.wav");
		kick = TinySound.loadSound("sounds/kick.wav");
		damage = TinySound.loadSound("sounds/damage.wav");
		damagepunch = TinySound.loadSound("sounds/damagepunch.wav");
		hipdrop = TinySound.loadSound("sounds/hipdrop.wav");
		hipdropend = TinySound.loadSound("sounds/hipdropend.wav");
		hipdropjump = TinySound.loadSound("sounds/hipdropjump.wav");
		lowhp = TinySound.loadSound("sounds/lowhp.wav");
		dive = TinySound.loadSound("sounds/dive.wav");
		lifeuphearttheme = TinySound.loadSound("sounds/lifeuphearttheme.wav");
		lifeupheart = TinySound.loadSound("sounds/lifeupheart.wav");
		lifeuplose = TinySound.loadSound("sounds/lifeuplose.wav");
		backflip1 = TinySound.loadSound("sounds/backflip_1.wav");
		backflip2 = TinySound.loadSound("sounds/backflip_2.wav");
		backflip3 = TinySound.loadSound("sounds/backflip_3.wav");
		
		// The stage label is stored before run is called, so run sees this label rather than the
		// previous one.
		startup.meta = "6";
		startup.run();
		
		// The loop bound is the array length, so resizing step_stone is enough to load more or
		// fewer stone_N files. File N goes into slot N-1; for example, stone_1 goes into slot 0
		// and stone_28 into slot 27.
		for(int i = 0; i < step_stone.length; i++)
		{
			step_stone[i] = TinySound.loadSound("sounds/step/stone_" + (i+1) + ".wav");
		}
		rollsustain = TinySound.loadSound("sounds/rollsustain.wav");
		skidbasic = TinySound.loadSound("sounds/step/skid_basic.wav");
		
		startup.meta = "7";
		startup.run();

		
		for(int i = 0; i < mario_jump.length; i++)
		{
			mario_jump[i] = TinySound.loadSound("sounds/mario/jump_" + (i+1) + ".wav");
		}
		for(int i = 0; i < mario_doublejump.length; i++)
		{
			mario_doublejump[i] = TinySound.loadSound("sounds/mario/doublejump_" + (i+1) + ".wav");
		}
		for(int i = 0; i < mario_triplejump.length; i++)
		{
			mario_triplejump[i] = TinySound.loadSound("sounds/mario/triplejump_" + (i+1) + ".wav");
		}
		// The single long jump clip sits between the array loops, and stopAllMarioVoice stops it
		// on its own in the same way.
		mario_longjump = TinySound.loadSound("sounds/mario/longjump.wav");

		for(int i = 0; i < mario_doublelongjump.length; i++)
		{
			mario_doublelongjump[i] = TinySound.loadSound("sounds/mario/doublelongjump_" + (i+1) + ".wav");
		}
		for(int i = 0; i < mario_damage.length; i++)
		{
			mario_damage[i] = TinySound.loadSound("sounds/mario/damage_" + (i+1) + ".wav");
		}
		for(int i = 0; i < mario_dive.length; i++)
		{
			mario_dive[i] = TinySound.loadSound("sounds/mario/dive_" + (i+1) + ".wav");
		}
		for(int i = 0; i < mario_hipdropjump.length; i++)
		{
			mario_hipdropjump[i] = TinySound.loadSound("sounds/mario/hipdropjump_" + (i+1) + ".wav");
		}
		for(int i = 0; i < mario_roll.length; i++)
		{
			mario_roll[i] = TinySound.loadSound("sounds/mario/roll_" + (i+1) + ".wav");
		}
		for(int i = 0; i < mario_crouch.length; i++)
		{
			mario_crouch[i] = TinySound.loadSound("sounds/mario/crouch_" + (i+1) + ".wav");
		}
		startup.meta = "8";
		startup.run();
		
		spin_jump = TinySound.loadSound("sounds/spinjump.wav");
		spin_stomp = TinySound.loadSound("sounds/spinstomp.wav");
		
		for(int i = 0; i < mario_throw.length; i++)
		{
			mario_throw[i] = TinySound.loadSound("sounds/mario/throw_" + (i+1) + ".wav");
		}
		for(int i = 0; i < mario_pickup.length; i++)
		{
			mario_pickup[i] = TinySound.loadSound("sounds/mario/pickup_" + (i+1) + ".wav");
		}
		startup.meta = "9";
		startup.run();
		
		poof = TinySound.loadSound("sounds/poof.wav");
		highbounce = TinySound.loadSound("sounds/highbounce.wav");
		crouch = TinySound.loadSound("sounds/crouch.wav");
		
		uicursor = TinySound.loadSound("sounds/ui/cursor.wav");
		uidecide = TinySound.loadSound("sounds/ui/decide.wav");
		uitomodeselect = TinySound.loadSound("sounds/ui/tomodeselect.wav");
		uierror = TinySound.loadSound("sounds/ui/error.wav");
		
		cap_catch = TinySound.loadSound("sounds/capcatch.wav");

		for(int i = 0; i < cappy_home.length; i++)
		{
			cappy_home[i] = TinySound.loadSound("sounds/cappy/home_" + (i+1) + ".wav");
		}
		for(int i = 0; i < cappy_triplethrow.length; i++)
		{
			cappy_triplethrow[i] = TinySound.loadSound("sounds/cappy/triplethrow_" + (i+1) + ".wav");
		}
		for(int i = 0; i < cappy_doublethrow.length; i++)
		{
			cappy_doublethrow[i] = TinySound.loadSound("sounds/cappy/doublethrow_" + (i+1) + ".wav");
		}
		
		startup.meta = "10";
		startup.run();
		
		cap_hit = TinySound.loadSound("sounds/caphit.wav");
		supermarioodyssey = TinySound.loadSound("sounds/supermarioodyssey.wav");
		
		startup.meta = "11";
		startup.run();
		
		smallpop = TinySound.loadSound("sounds/ui/smallpop.wav");
		miss = TinySound.loadSound("sounds/miss.wav");
		misstune = TinySound.loadSound("sounds/misstune.wav");
		
		coinlossstart = TinySound.loadSound("sounds/coinlossstart.wav");
		coinlossend = TinySound.loadSound("sounds/coinlossend.wav");
		mario_pitfall = TinySound.loadSound("sounds/mario/pitfall.wav");
		
		for(int i = 0; i < mario_regdeath.length; i++)
		{
			mario_regdeath[i] = TinySound.loadSound("sounds/mario/regdeath_" + (i+1) + ".wav");
		}
		cappy_pitfall = TinySound.loadSound("sounds/cappy/pitfall.wav");
		coinbounce = TinySound.loadSound("sounds/coinbounce.wav");
		coindrop = TinySound.loadSound("sounds/coindrop.wav");
		
		transition = TinySound.loadSound("sounds/transition.wav");
		
		pipe = TinySound.loadSound("sounds/pipe.wav");
		pipefast = TinySound.loadSound("sounds/pipefast.wav");
		pipefastfall = TinySound.loadSound("sounds/pipefastfall.wav");
		
		dooropen = TinySound.loadSound("sounds/dooropen.wav");
		doorclose = TinySound.loadSound("sounds/doorclose.wav");
		
		uipause = TinySound.loadSound("sounds/ui/pause.wav");
		
		doorlocked = TinySound.loadSound("sounds/doorlocked.wav");
		
		mario_celebrate = TinySound.loadSound("sounds/mario/celebrate.wav");
		
		for(int i = 0; i < mario_hardfall.length; i++)
		{
			mario_hardfall[i] = TinySound.loadSound("sounds/mario/hardfall_" + (i+1) + ".wav");
		}
		
		startup.meta = "12";
		startup.run();
		
		coinreveal = TinySound.loadSound("sounds/coinreveal.wav");
		hiddenreveal = TinySound.loadSound("sounds/hiddenreveal.wav");
		cloudpop = TinySound.loadSound("sounds/cloudpop.wav");
		cloudout = TinySound.loadSound("sounds/cloudout.wav");
		for(int i = 0; i < cloudin.length; i++)
		{
			cloudin[i] = TinySound.loadSound("sounds/cloudin_" + (i+1) + ".wav");
		}
		powblock = TinySound.loadSound("sounds/powblock.wav");
		powblockbg = TinySound.loadSound("sounds/powblockbg.wav");
		tramplestart = TinySound.loadSound("sounds/tramplestart.wav");
		trampleend = TinySound.loadSound("sounds/trampleend.wav");
		timerend = TinySound.loadSound("sounds/timerend.wav");
		// Uses i directly rather than i+1, so note_0 lands in slot 0 and note_16 in slot 16.
		for(int i = 0; i < note.length; i++)
		{
			note[i] = TinySound.loadSound("sounds/note/note_" + i + ".wav");
		}
		applause = TinySound.loadSound("sounds/applause.wav");
		challengestart = TinySound.loadSound("sounds/challengestart.wav");
		challengeend = TinySound.loadSound("sounds/challengeend.wav");
		
		startup.meta = "13";
		startup.run();
		
		for(int i = 0; i < step_smooth_stone.length; i++)
		{
			step_smooth_stone[i] = TinySound.loadSound("sounds/step/smooth_stone_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_carpet.length; i++)
		{
			step_carpet[i] = TinySound.loadSound("sounds/step/carpet_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_dirt.length; i++)
		{
			step_dirt[i] = TinySound.loadSound("sounds/step/dirt_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_grass.length; i++)
		{
			step_grass[i] = TinySound.loadSound("sounds/step/grass_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_ice.length; i++)
		{
			step_ice[i] = TinySound.loadSound("sounds/step/ice_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_metal.length; i++)
		{
			step_metal[i] = TinySound.loadSound("sounds/step/metal_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_sand.length; i++)
		{
			step_sand[i] = TinySound.loadSound("sounds/step/sand_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_snow.length; i++)
		{
			step_snow[i] = TinySound.loadSound("sounds/step/snow_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_wood.length; i++)
		{
			step_wood[i] = TinySound.loadSound("sounds/step/wood_" + (i+1) + ".wav");
		}
		
		
		for(int i = 0; i < step_liquid.length; i++)
		{
			step_liquid[i] = TinySound.loadSound("sounds/step/liquid_" + (i+1) + ".wav");
		}
		for(int i = 0; i < step_liquid_soak.length; i++)
		{
			step_liquid_soak[i] = TinySound.loadSound("sounds/step/liquid_soak_" + (i+1) + ".wav");
		}
		
		startup.meta = "14";
		startup.run();
		
		skidgrass = TinySound.loadSound("sounds/step/skid_grass.wav");
		skidrough = TinySound.loadSound("sounds/step/skid_rough.wav");
		skidslippery = TinySound.loadSound("sounds/step/skid_slippery.wav");
		
		hipdropend_grass = TinySound.loadSound("sounds/hipdropend_grass.wav");
		hipdropend_metal1 = TinySound.loadSound("sounds/hipdropend_metal1.wav");
		hipdropend_metal2 = TinySound.loadSound("sounds/hipdropend_metal2.wav");
		hipdropend_sand = TinySound.loadSound("sounds/hipdropend_sand.wav");
		hipdropend_snow = TinySound.loadSound("sounds/hipdropend_snow.wav");
		
		iceskate = TinySound.loadSound("sounds/iceskate.wav");
		liquid_jump = TinySound.loadSound("sounds/liquid_jump.wav");
		liquid_jump2 = TinySound.loadSound("sounds/liquid_jump2.wav");
		liquid_fall = TinySound.loadSound("sounds/liquid_fall.wav");
		liquid_fall2 = TinySound.loadSound("sounds/liquid_fall2.wav");
		splash = TinySound.loadSound("sounds/splash.wav");
		splash2 = TinySound.loadSound("sounds/splash2.wav");
		splash3 = TinySound.loadSound("sounds/splash3.wav");
		
		for(int i = 0; i < mario_poisondeath.length; i++)
		{
			mario_poisondeath[i] = TinySound.loadSound("sounds/mario/poisondeath_" + (i+1) + ".wav");
		}

		hat_t_bounce = TinySound.loadSound("sounds/hat_t_bounce.wav");
		hat_t_close = TinySound.loadSound("sounds/hat_t_close.wav");
		hat_t_hit = TinySound.loadSound("sounds/hat_t_hit.wav");
		hat_t_jump = TinySound.loadSound("sounds/hat_t_jump.wav");
		hat_t_rotate = TinySound.loadSound("sounds/hat_t_rotate.wav");
		cap_hit_alt = TinySound.loadSound("sounds/caphit2.wav");
		
		bonebreak = TinySound.loadSound("sounds/bonebreak.wav");
		bonecrack_1 = TinySound.loadSound("sounds/bonecrack_1.wav");
		bonecrack_2 = TinySound.loadSound("sounds/bonecrack_2.wav");
		bonecrack_3 = TinySound.loadSound("sounds/bonecrack_3.wav");
		
		donutfall = TinySound.loadSound("sounds/donutfall.wav");
		iciclefall = TinySound.loadSound("sounds/iciclefall.wav");
		iciclebreak = TinySound.loadSound("sounds/iciclebreak.wav");
		
		for(int i = 0; i < mario_burn.length; i++)
		{
			mario_burn[i] = TinySound.loadSound("sounds/mario/burn_" + (i+1) + ".wav");
		}
		
		lavaburn = TinySound.loadSound("sounds/lavaburn.wav");
		
		burner = TinySound.loadSound("sounds/burner.wav");
		
		hackcatch = TinySound.loadSound("sounds/hackcatch.wav");
		hackstart = TinySound.loadSound("sounds/hackstart.wav");
		hackstart2 = TinySound.loadSound("sounds/hackstart2.wav");
		hackend = TinySound.loadSound("sounds/hackend.wav");
		
		for(int i = 0; i < cappy_hack_reject.length; i++)
		{
			cappy_hack_reject[i] = TinySound.loadSound("sounds/cappy/hackreject_" + (i+1) + ".wav");
		}
		
		startup.meta = "15";
		startup.run();
		
		
		// Bros clips are single fields with numbered names rather than arrays, so each is loaded
		// and played by its own name.
		bros_jump1 = TinySound.loadSound("sounds/bros/jump_1.wav");
		bros_jump2 = TinySound.loadSound("sounds/bros/jump_2.wav");
		bros_jump3 = TinySound.loadSound("sounds/bros/jump_3.wav");
		bros_jumpfx = TinySound.loadSound("sounds/bros/jumpfx.wav");
		bros_land = TinySound.loadSound("sounds/bros/land.wav");
		bros_toss1 = TinySound.loadSound("sounds/bros/toss_1.wav");
		bros_toss2 = TinySound.loadSound("sounds/bros/toss_2.wav");
		bros_toss3 = TinySound.loadSound("sounds/bros/toss_3.wav");
		bros_tossobj1 = TinySound.loadSound("sounds/bros/tossobj_1.wav");
		bros_tossobj2 = TinySound.loadSound("sounds/bros/tossobj_2.wav");
		bros_defeat = TinySound.loadSound("sounds/bros/defeat.wav");
		bros_mega_toss1 = TinySound.loadSound("sounds/bros/mega/toss_1.wav");
		bros_mega_toss2 = TinySound.loadSound("sounds/bros/mega/toss_2.wav");
		bros_mega_defeat1 = TinySound.loadSound("sounds/bros/mega/defeat_1.wav");
		bros_mega_defeat2 = TinySound.loadSound("sounds/bros/mega/defeat_2.wav");
		bros_mega_jumpfx = TinySound.loadSound("sounds/bros/mega/jumpfx.wav");
		bros_mega_land = TinySound.loadSound("sounds/bros/mega/land.wav");
		
		lava_in = TinySound.loadSound("sounds/lava_in.wav");
		lava_out1 = TinySound.loadSound("sounds/lava_out1.wav");
		lava_out2 = TinySound.loadSound("sounds/lava_out2.wav");
		
		stompsplit = TinySound.loadSound("sounds/stompsplit.wav");
		
		for(int i = 0; i < metalbust.length; i++)
		{
			metalbust[i] = TinySound.loadSound("sounds/metalbust" + (i+1) + ".wav");
		}
		
		beetlesee1 = TinySound.loadSound("sounds/beetlesee_1.wav");
		beetlesee2 = TinySound.loadSound("sounds/beetlesee_2.wav");

		beetlerun = TinySound.loadSound("sounds/beetlerun.wav");
		
		cannonfire = TinySound.loadSound("sounds/cannonfire.wav");
		killerexpl = TinySound.loadSound("sounds/killerexpl.wav");
		cannonfirepre = TinySound.loadSound("sounds/cannonfirepre.wav");
		
		metalhat1 = TinySound.loadSound("sounds/metalhat_1.wav");
		metalhat2 = TinySound.loadSound("sounds/metalhat_2.wav");
		
		dossunfall = TinySound.loadSound("sounds/dossunfall.wav");
		dossunnearend = TinySound.loadSound("sounds/dossunnearend.wav");
		dossunland = TinySound.loadSound("sounds/dossunland.wav");
		
		cointouch = TinySound.loadSound("sounds/cointouch.wav");
		getcoin = TinySound.loadSound("sounds/getcoin.wav");
		
		getstamp = TinySound.loadSound("sounds/getstamp.wav");
		
		getcoinold = TinySound.loadSound("sounds/getcoinold.wav");
		
		coinmove = TinySound.loadSound("sounds/coinmove.wav");
		
		checkpoint = TinySound.loadSound("sounds/checkpoint.wav");
		checkpointboing = TinySound.loadSound("sounds/checkpointboing.wav");
		
		for(int i = 0; i < checkpointbounce.length; i++)
		{
			checkpointbounce[i] = TinySound.loadSound("sounds/checkpointbounce_" + (i+1) + ".wav");
		}
		
		tekkyuslam = TinySound.loadSound("sounds/tekkyuslam.wav");
		
		spiketoss = TinySound.loadSound("sounds/spiketoss.wav");
		
		fireshoot = TinySound.loadSound("sounds/fireshoot.wav");
		firebounce1 = TinySound.loadSound("sounds/firebounce_1.wav");
		firebounce2 = TinySound.loadSound("sounds/firebounce_2.wav");
		fireend = TinySound.loadSound("sounds/fireend.wav");
		
		bipappear = TinySound.loadSound("sounds/bipappear.wav");
		bipwait = TinySound.loadSound("sounds/bipwait.wav");

		hopperrun = TinySound.loadSound("sounds/hopperrun.wav");
		hopperrunbig = TinySound.loadSound("sounds/hopperrunbig.wav");

		hopperland = TinySound.loadSound("sounds/hopperland.wav");
		hopperlandbig = TinySound.loadSound("sounds/hopperlandbig.wav");

		hopperjump = TinySound.loadSound("sounds/hopperjump.wav");
		hopperjumpbig = TinySound.loadSound("sounds/hopperjumpbig.wav");
		hoppergiveup = TinySound.loadSound("sounds/hoppergiveup.wav");
		
		broozer1 = TinySound.loadSound("sounds/broozer_1.wav");
		broozer2 = TinySound.loadSound("sounds/broozer_2.wav");
		
		karondown = TinySound.loadSound("sounds/karondown.wav");
		
		karonrevive = TinySound.loadSound("sounds/karonrevive.wav");
	
		karonsign = TinySound.loadSound("sounds/karonsign.wav");
	
		togezoo1 = TinySound.loadSound("sounds/togezoo_1.wav");
		togezoo2 = TinySound.loadSound("sounds/togezoo_2.wav");
		
		togezoodown = TinySound.loadSound("sounds/togezoodown.wav");
		
		misstuneex = TinySound.loadSound("sounds/misstuneex.wav");
		
		uiskip = TinySound.loadSound("sounds/ui/skip.wav");
		
		talk = TinySound.loadSound("sounds/talk.wav");
		
		startup.meta = "16";
		startup.run();
		
		for(int i = 0; i < cratebreak.length; i++)
		{
			cratebreak[i] = TinySound.loadSound("sounds/cratebreak_" + (i+1) + ".wav");
		}
		for(int i = 0; i < cratedamage.length; i++)
		{
			cratedamage[i] = TinySound.loadSound("sounds/cratedamage_" + (i+1) + ".wav");
		}
		cratefall = TinySound.loadSound("sounds/cratefall.wav");
		
		starshard = TinySound.loadSound("sounds/starshard.wav");
		
		starshardend = TinySound.loadSound("sounds/starshardend.wav");
		
		for(int i = 0; i < desertbird.length; i++)
		{
			desertbird[i] = TinySound.loadSound("sounds/desertbird_" + (i+1) + ".wav");
		}
		
		startup.meta = "17";
		startup.run();
		
		bossstompchord1 = TinySound.loadSound("sounds/boss_chord_1.wav");
		bossstompchord2 = TinySound.loadSound("sounds/boss_chord_2.wav");
		bossdissapear = TinySound.loadSound("sounds/boss_dissapear.wav");
		bossstompcymbal = TinySound.loadSound("sounds/boss_cymbal.wav");
		
		gq_dash1 = TinySound.loadSound("sounds/boss/gq_dash_1.wav");
		gq_dash2 = TinySound.loadSound("sounds/boss/gq_dash_2.wav");
		gq_dashjump = TinySound.loadSound("sounds/boss/gq_dash_jump.wav");
		

		gq_fireballcountered = TinySound.loadSound("sounds/boss/gq_fireball_countered.wav");
		
		gq_flipland = TinySound.loadSound("sounds/boss/gq_flip_land.wav");
		

		gq_fliplandalt = TinySound.loadSound("sounds/boss/gq_flip_land_alt.wav");
		

		gq_flipthrow = TinySound.loadSound("sounds/boss/gq_flip_throw.wav");
		
		for(int i = 0; i < gq_flip.length; i++)
		{
			gq_flip[i] = TinySound.loadSound("sounds/boss/gq_flip_" + (i+1) + ".wav");
		}
		
		gq_ramwall = TinySound.loadSound("sounds/boss/gq_ramwall.wav");

		for(int i = 0; i < gq_step.length; i++)
		{
			gq_step[i] = TinySound.loadSound("sounds/boss/gq_step_" + (i+1) + ".wav");
		}
		
		gq_v_attacked1 = TinySound.loadSound("sounds/boss/gq_v_attacked_1.wav");
		
		gq_v_attacked2 = TinySound.loadSound("sounds/boss/gq_v_attacked_2.wav");
		
		gq_v_complain = TinySound.loadSound("sounds/boss/gq_v_complain.wav");

		gq_v_damaged1 = TinySound.loadSound("sounds/boss/gq_v_damaged_1.wav");
		
		gq_v_damaged2 = TinySound.loadSound("sounds/boss/gq_v_damaged_2.wav");
		
		gq_v_dashstart = TinySound.loadSound("sounds/boss/gq_v_dashstart.wav");
		
		gq_v_flipping1 = TinySound.loadSound("sounds/boss/gq_v_flipping_1.wav");
		
		gq_v_flipping2 = TinySound.loadSound("sounds/boss/gq_v_flipping_2.wav");
		
		gq_v_flipping3 = TinySound.loadSound("sounds/boss/gq_v_flipping_3.wav");
		
		gq_v_fuming = TinySound.loadSound("sounds/boss/gq_v_fuming_start.wav");
		
		gq_v_getup1 = TinySound.loadSound("sounds/boss/gq_v_getup_1.wav");

		gq_v_getup2 = TinySound.loadSound("sounds/boss/gq_v_getup_2.wav");

		gq_v_ko = TinySound.loadSound("sounds/boss/gq_v_ko.wav");
		
		gq_v_miss = TinySound.loadSound("sounds/boss/gq_v_miss.wav");
		
		gq_v_roar1 = TinySound.loadSound("sounds/boss/gq_v_roar_1.wav");

		gq_v_roar2 = TinySound.loadSound("sounds/boss/gq_v_roar_2.wav");

		gq_v_roar3 = TinySound.loadSound("sounds/boss/gq_v_roar_3.wav");
		
		gq_v_roarfirst = TinySound.loadSound("sounds/boss/gq_v_roar_first.wav");
		
		gq_firedamage = TinySound.loadSound("sounds/boss/gq_fire_damage.wav");
		
		crownfall = TinySound.loadSound("sounds/crown_fall.wav");

		coinappear = TinySound.loadSound("sounds/coinappear.wav");
		
		gq_reflectfire1 = TinySound.loadSound("sounds/boss/gq_reflectfire_1.wav");

		gq_reflectfire2 = TinySound.loadSound("sounds/boss/gq_reflectfire_2.wav");

		gq_reflectfire3 = TinySound.loadSound("sounds/boss/gq_reflectfire_3.wav");
		
		gq_spinningstep = TinySound.loadSound("sounds/boss/gq_spinning_step.wav");
		
		startup.meta = "18";
		startup.run();
		

		// Cappy text voices use file names without an underscore before the number; for example,
		// call1.wav goes into slot 0.
		for(int i = 0; i < cap_call.length; i++)
		{
			cap_call[i] = TinySound.loadSound("sounds/cappy/text/call" + (i+1) + ".wav");
		}
		for(int i = 0; i < cap_chariness.length; i++)
		{
			cap_chariness[i] = TinySound.loadSound("sounds/cappy/text/chariness" + (i+1) + ".wav");
		}
		for(int i = 0; i < cap_excite.length; i++)
		{
			cap_excite[i] = TinySound.loadSound("sounds/cappy/text/excite" + (i+1) + ".wav");
		}
		for(int i = 0; i < cap_normal.length; i++)
		{
			cap_normal[i] = TinySound.loadSound("sounds/cappy/text/normal" + (i+1) + ".wav");
		}
		for(int i = 0; i < cap_question.length; i++)
		{
			cap_question[i] = TinySound.loadSound("sounds/cappy/text/question" + (i+1) + ".wav");
		}
		for(int i = 0; i < cap_surprise.length; i++)
		{
			cap_surprise[i] = TinySound.loadSound("sounds/cappy/text/surprise" + (i+1) + ".wav");
		}
		for(int i = 0; i < cap_cheer.length; i++)
		{
			cap_cheer[i] = TinySound.loadSound("sounds/cappy/text/cheer" + (i+1) + ".wav");
		}
		
		startup.meta = "19";
		startup.run();
		
		candlebreak = TinySound.loadSound("sounds/candlebreak.wav");
		
		
		mapstart = TinySound.loadSound("sounds/mapstart.wav");

		batteryscene = TinySound.loadSound("sounds/batteryscene.wav");
		
		batteryuse = TinySound.loadSound("sounds/batteryuse.wav");
		
		batterycancel = TinySound.loadSound("sounds/batterycancel.wav");
		
		maptravel = TinySound.loadSound("sounds/maptravel.wav");
		
		mapselect = TinySound.loadSound("sounds/mapselect.wav");
		warp = TinySound.loadSound("sounds/warp.wav");
		
		reserveout = TinySound.loadSound("sounds/reserveout.wav");
		reserveuse = TinySound.loadSound("sounds/reserveuse.wav");
		
		uisub = TinySound.loadSound("sounds/ui/sub.wav");
		uisubswap = TinySound.loadSound("sounds/ui/subswap.wav");
		uicursoralt = TinySound.loadSound("sounds/ui/cursoralt.wav");
		
		spendcoin = TinySound.loadSound("sounds/spendcoin.wav");
		
		balloon = TinySound.loadSound("sounds/balloon.wav");
		
		zp_v_ko = TinySound.loadSound("sounds/boss/zp_v_ko.wav");
		zp_v_stomped = TinySound.loadSound("sounds/boss/zp_v_stomped.wav");

		zp_v_toss_ready = TinySound.loadSound("sounds/boss/zp_v_toss_ready.wav");
		
		zp_v_zap = TinySound.loadSound("sounds/boss/zp_v_zap.wav");
		zp_transform = TinySound.loadSound("sounds/boss/zp_transform.wav");
		zp_get_orb = TinySound.loadSound("sounds/boss/zp_get_orb.wav");
		zp_hard_throw_1 = TinySound.loadSound("sounds/boss/zp_hard_throw_1.wav");
		zp_hard_throw_2 = TinySound.loadSound("sounds/boss/zp_hard_throw_2.wav");
		zp_orb_dissapear = TinySound.loadSound("sounds/boss/zp_orb_dissapear.wav");
		zp_orb_land = TinySound.loadSound("sounds/boss/zp_orb_land.wav");
		zp_orb_strike_1 = TinySound.loadSound("sounds/boss/zp_orb_strike_1.wav");
		zp_orb_strike_2 = TinySound.loadSound("sounds/boss/zp_orb_strike_2.wav");
		zp_toss_1 = TinySound.loadSound("sounds/boss/zp_toss_1.wav");
		zp_toss_2 = TinySound.loadSound("sounds/boss/zp_toss_2.wav");
		zp_turret_charge = TinySound.loadSound("sounds/boss/zp_turret_charge.wav");
		zp_turret_fire = TinySound.loadSound("sounds/boss/zp_turret_fire.wav");
		zp_wire_bite_1 = TinySound.loadSound("sounds/boss/zp_wire_bite_1.wav");
		zp_wire_bite_2 = TinySound.loadSound("sounds/boss/zp_wire_bite_2.wav");
		zp_orb_fire = TinySound.loadSound("sounds/boss/zp_orb_fire.wav");
		
		startup.meta = "20";
		startup.run();
		
		fallwhistle = TinySound.loadSound("sounds/fallwhistle.wav");
		
		uiinternal_1 = TinySound.loadSound("sounds/ui/internal_1.wav");
		uiinternal_2 = TinySound.loadSound("sounds/ui/internal_2.wav");
		uiinternal_3 = TinySound.loadSound("sounds/ui/internal_3.wav");
		
		speakersmash = TinySound.loadSound("sounds/speakersmash.wav");
		
		capchat = TinySound.loadSound("sounds/capchat.wav");
		
		for(int i = 0; i < cap_tutorial.length; i++)
		{
			cap_tutorial[i] = TinySound.loadSound("sounds/cappy/text/tutorial" + (i+1) + ".wav");
		}
		revealchest = TinySound.loadSound("sounds/revealchest.wav");
		
		commonnotice = TinySound.loadSound("sounds/commonnotice.wav");
		
		for(int i = 0; i < kp_v_action.length; i++)
		{
			kp_v_action[i] = TinySound.loadSound("sounds/boss/kp_v_action_" + (i+1) + ".wav");
		}
		for(int i = 0; i < kp_v_damage.length; i++)
		{
			kp_v_damage[i] = TinySound.loadSound("sounds/boss/kp_v_damage_" + (i+1) + ".wav");
		}
		for(int i = 0; i < kp_v_fireball.length; i++)
		{
			kp_v_fireball[i] = TinySound.loadSound("sounds/boss/kp_v_fireball_" + (i+1) + ".wav");
		}
		for(int i = 0; i < kp_v_laugh.length; i++)
		{
			kp_v_laugh[i] = TinySound.loadSound("sounds/boss/kp_v_laugh_" + (i+1) + ".wav");
		}
		for(int i = 0; i < kp_step.length; i++)
		{
			kp_step[i] = TinySound.loadSound("sounds/boss/kp_step_" + (i+1) + ".wav");
		}
		kp_v_recover_1 = TinySound.loadSound("sounds/boss/kp_v_recover_1.wav");
		kp_v_recover_2 = TinySound.loadSound("sounds/boss/kp_v_recover_2.wav");
		kp_v_ko = TinySound.loadSound("sounds/boss/kp_v_ko.wav");
		kp_fireball = TinySound.loadSound("sounds/boss/kp_fireball.wav");
		
		for(int i = 0; i < toad.length; i++)
		{
			toad[i] = TinySound.loadSound("sounds/toad_" + (i+1) + ".wav");
		}
		for(int i = 0; i < jelli.length; i++)
		{
			jelli[i] = TinySound.loadSound("sounds/jelli_" + (i+1) + ".wav");
		}
		
		depositcoin = TinySound.loadSound("sounds/depositcoin.wav");

		getmap = TinySound.loadSound("sounds/getmap.wav");
		
		// Each of the seven wire hit loads writes only its own field, so the order of these lines
		// has no effect.
		wirehit_f = TinySound.loadSound("sounds/wirehit_f.wav");
		wirehit_h1 = TinySound.loadSound("sounds/wirehit_h1.wav");
		wirehit_l1 = TinySound.loadSound("sounds/wirehit_l1.wav");
		wirehit_l2 = TinySound.loadSound("sounds/wirehit_l2.wav");
		wirehit_m1 = TinySound.loadSound("sounds/wirehit_m1.wav");
		wirehit_m2 = TinySound.loadSound("sounds/wirehit_m2.wav");
		wirehit_m3 = TinySound.loadSound("sounds/wirehit_m3.wav");
		
		// end_title reads sounds/title.wav, a clip separate from the streamed title music track
		// under music/.
		end_title = TinySound.loadSound("sounds/title.wav");
		end_capturewire = TinySound.loadSound("sounds/end_capturewire.wav");
		end_capturezoom = TinySound.loadSound("sounds/end_capturezoom.wav");
		end_credits = TinySound.loadSound("sounds/credits.wav");
		newrecord = TinySound.loadSound("sounds/newrecord.wav");
		solution = TinySound.loadSound("sounds/solution.wav"); 
		time_file = TinySound.loadSound("sounds/time_file.wav"); 
		time_notnr = TinySound.loadSound("sounds/time_notnr.wav"); 
		time_nr_time = TinySound.loadSound("sounds/time_nr_time.wav"); 
		time_nr_reveal = TinySound.loadSound("sounds/time_nr_reveal.wav"); 
		
		
		cheat = TinySound.loadSound("sounds/cheat.wav"); 
		
		lg = TinySound.loadSound("sounds/lg.wav"); 
		
		startup.meta = "21";
		startup.run();
		
		for(int i = 0; i < bird.length; i++)
		{
			bird[i] = TinySound.loadSound("sounds/bird_" + (i+1) + ".wav");
		}
		for(int i = 0; i < bird_fly.length; i++)
		{
			bird_fly[i] = TinySound.loadSound("sounds/bird_fly_" + (i+1) + ".wav");
		}
		chatbegin = TinySound.loadSound("sounds/chatbegin.wav"); 
		for(int i = 0; i < step_crate.length; i++)
		{
			step_crate[i] = TinySound.loadSound("sounds/step/crate_" + (i+1) + ".wav");
		}
		
		goomsweat = TinySound.loadSound("sounds/goomsweat.wav"); 
		iciclewarn = TinySound.loadSound("sounds/iciclewarn.wav"); 
		karonlaugh = TinySound.loadSound("sounds/karonlaugh.wav"); 
		kouraland = TinySound.loadSound("sounds/kouraland.wav"); 
		kourawall = TinySound.loadSound("sounds/kourawall.wav"); 
		mapfirststart = TinySound.loadSound("sounds/map_first_start.wav"); 
		vine = TinySound.loadSound("sounds/vine.wav"); 
		
		cap_phone = TinySound.loadSound("sounds/cappy/phone.wav"); 
				
		startup.meta = "22";
		startup.run();
		
		// The loop position is where playback jumps back to when looping, so wallslide repeats
		// from 0.3 seconds in rather than from its start.
		wallslide = TinySound.loadMusic("sounds/wallslide.wav");
		wallslide.setLoopPositionBySeconds(0.3);
		
		// Loads the same file as wallslide into a second Music object. This gives roll its own
		// playback state, its own volume and a loop point of 0.8 seconds.
		roll = TinySound.loadMusic("sounds/wallslide.wav");
		roll.setLoopPositionBySeconds(0.8);
		
		// spin has no loop position set, so unlike spin_drill and spin_fall it keeps TinySound's
		// default.
		spin= TinySound.loadMusic("sounds/spin.wav");
		spin_drill = TinySound.loadMusic("sounds/spindrill.wav");
		spin_drill.setLoopPositionBySeconds(0.2);
		
		startup.meta = "23";
		startup.run();
		
		// spin_fall shares spin_drill's 0.2 second loop point. cap_spin and cap_spinhold get no
		// loop point, and updateVolume sets their volumes.
		spin_fall = TinySound.loadMusic("sounds/spinfall.wav");
		spin_fall.setLoopPositionBySeconds(0.2);
		cap_spin = TinySound.loadMusic("sounds/capspin.wav");
		cap_spinhold= TinySound.loadMusic("sounds/capspinhold.wav");
		
		startup.meta = "24";
		startup.run();
		
		// Fall wind loops from 3.9 seconds in, so its opening plays once and only the later part
		// repeats while updateVolume raises its volume.
		fallwind= TinySound.loadMusic("sounds/fallwind.wav");
		fallwind.setLoopPositionBySeconds(3.9);
		
		// Timer loops from 0.99 seconds in; timerfast below loops from 0.24 seconds in.
		timer = TinySound.loadMusic("sounds/timer.wav");
		timer.setLoopPositionBySeconds(0.99);
		
		timerfast = TinySound.loadMusic("sounds/timerfast.wav");
		timerfast.setLoopPositionBySeconds(0.24);
		
		tekkyuroll = TinySound.loadMusic("sounds/tekkyuroll.wav");
		
		startup.meta = "25";
		startup.run();
		
		lightning_loop_a= TinySound.loadMusic("sounds/lightning_a.wav");
		lightning_loop_a.setLoopPositionBySeconds(3.276);
		
		lightning_loop_b= TinySound.loadMusic("sounds/lightning_b.wav");
		lightning_loop_b.setLoopPositionBySeconds(0.944);
		
		zp_strike_ready = TinySound.loadMusic("sounds/boss/zp_strike_ready.wav"); 
		// A loop position of 0.0 makes the whole file repeat from its start.
		zp_strike_ready.setLoopPositionBySeconds(0.0);
		
		startup.meta = "26";
		startup.run();
		
		// inside_pipe's volume is driven by the tutorialScene ramp in updateVolume.
		inside_pipe = TinySound.loadMusic("sounds/inside_pipe.wav"); 
		inside_pipe.setLoopPositionBySeconds(3.246);
		
		// The second argument, true, asks TinySound to stream this track from its file rather than
		// keep all its samples in memory. The four ambient loops and most map tracks are loaded
		// this way.
		amb_desertwind = TinySound.loadMusic("music/amb/desertwind" + ext,true);
		amb_desertwind.setLoopPositionBySeconds(0.62);
		
		amb_cascadeatmos = TinySound.loadMusic("music/amb/cascadeatmos" + ext,true);
		amb_cascadeatmos.setLoopPositionBySeconds(2.397);
		
		amb_sakuraatmos = TinySound.loadMusic("music/amb/sakuraatmos" + ext,true);
		amb_sakuraatmos.setLoopPositionBySeconds(3.102);
		
		amb_legendatmos = TinySound.loadMusic("music/amb/legendatmos" + ext,true);
		amb_legendatmos.setLoopPositionBySeconds(0.773);
		
		startup.meta = "27";
		startup.run();
		
		// Loads map ids 22 and 23 during startup, so their tracks already exist when
		// playCurrentMusic is first called for them.
		preloadMusicStartup();
		
		// kinopio is loaded here rather than in loadMusic, so unloadAllMusic never releases it and
		// updateMusicVolume can read it without a null check.
		kinopio = TinySound.loadMusic("music/kinopio" + ext,true);
		kinopio.setLoopPositionBySeconds(6.245);
		
		startup.meta = "29";
		startup.run();
		
		// The shell loops are loaded but not started here. updateVolume starts them only when a
		// matching grounded shell is within 300 pixels.
		kourarun = TinySound.loadMusic("sounds/kourarun.wav");
		kourarun.setLoopPositionBySeconds(0.307);
		kourarun_water = TinySound.loadMusic("sounds/kourarunwater.wav");
		kourarun_water.setLoopPositionBySeconds(0.84);
		// shuffle gets no loop point.
		shuffle = TinySound.loadMusic("sounds/shuffle.wav");
		// firstscene is loaded here, not through loadMusic, so it is not among the tracks
		// unloadAllMusic releases. updateMusicVolume still sets its volume behind a null check.
		firstscene = TinySound.loadMusic("music/firstscene" + ext,true);
	}
	
	/**
	 * Plays a clip at full volume with no pan. For the listed sounds it stops the clip first, so a
	 * quick repeat restarts it instead of layering another copy over the one still playing.
	 */
	protected static void playSound(Sound s)
	{
		if(s == coin || s == blockhit || s == poof || s == pipe || s == highbounce || s == lavaburn)
		{
			s.stop();
		}
		
		s.play(1);
	}
	/**
	 * This overload takes double coordinates. It returns early on null, truncates both coordinates
	 * toward zero with the int casts, and hands over to the int overload, which does the distance
	 * and pan work; for example, 99.9 and -0.7 become 99 and 0.
	 */
	protected static void playSound(Sound s, double tx, double ty)
	{
		if(s!=null)
			playSound(s,(int)tx,(int)ty);
	}
	
	/**
	 * Starts a track with no musicOn check and no volume change. playCurrentMusic uses this form,
	 * and the track must already be loaded, since m is used without a null check.
	 */
	protected static void playMusic(Music m, boolean looping)
	{
		m.play(looping);
	}
	
	/**
	 * Maps the 0 to 4 setting in Main.masterVolume onto 0.0, 0.25, 0.5, 0.75 and 1.0; for example,
	 * setting 3 gives 0.75. Any other value matches no case and leaves the 0.5 default.
	 */
	protected static void updateMasterVolume()
	{
		double masterVol = 0.5;
		
		switch(Main.masterVolume)
		{
		case 0:
		masterVol = 0.0;
			break;
		case 1:
		masterVol = 0.25;
		break;
		case 2:
		masterVol = 0.5;
		break;
		case 3:
			masterVol = 0.75;
			break;
		case 4:
			masterVol = 1.0;
			break;
		}
		
		// The global volume scales everything TinySound plays, effects and music alike, on top of
		// each clip's own volume.
		TinySound.setGlobalVolume(masterVol);
	}
	
	/**
	 * Plays a sound with volume and pan derived from its screen position
	 * @param s
	 * @param tx
	 * @param ty
	 */
	protected static void playSound(Sound s, int tx, int ty)
	{
		// Position comes in screen pixels. Null clips are ignored rather than raising an error, so
		// callers may pass a field that is still unset.
		if(s==null) { return; }
		// This list is slightly longer than the one in the no-position overload. Here kick, the
		// lava clips and hat_t_bounce also restart instead of overlapping, while pipe is not
		// stopped on this path.
		if(s == coin || s == blockhit || s == poof || s == kick || s == highbounce 
				|| s == lavaburn || s == lava_in || s == lava_out1 || s == lava_out2 || s == hat_t_bounce)
		{
			s.stop();
		}
		
		// The clip is compared by identity against all three slots. Any crate break, including a
		// repeat of the same one, stops every crate break before the new copy starts.
		if(s == cratebreak[0] || s == cratebreak[1] || s == cratebreak[2])
		{
			stopAllCrateBreak();
		}
		
		// Volume falls linearly with distance from the screen point (256,240). At that point it is
		// 1.0. At (0,0) the distance is about 350.9, giving about 0.5, and at 701.8 pixels or more
		// it reaches 0 after the clamp below.
		double volume = 1.0-(new Point(tx,ty).distance(new Point(256,240))/701.8);
		
		// Pan runs from -1 at x 0 to 1 at x equal to Main.windowWidth. The double cast keeps the
		// division fractional, so tx at half the width gives 0.
		double pan = -1+(2*((double)tx/Main.windowWidth));
		
		// Both values are clamped before the per-sound factors below, so those factors scale a
		// number in the 0 to 1 range. Positions left or right of the window give full left or
		// right pan.
		if(volume>1) { volume = 1; }
		if(volume<0) {volume = 0; }
		if(pan<-1) {pan = -1; }
		if(pan>1) {pan = 1; }
		
		// The per-sound factors multiply the distance volume rather than replace it. For example,
		// a gq_step clip played exactly at (256,240) ends at 0.5.
		if(s.equals(gq_step[0]) || s.equals(gq_step[1])
				|| s.equals(gq_step[2]) || s.equals(gq_step[3]))
		{
			volume *= 0.5;
		}
		
		// coinbounce and zp_orb_land are cut to 5 percent: 0.05 at the screen centre and about
		// 0.025 at (0,0).
		if(s.equals(coinbounce) || s.equals(zp_orb_land))
		{
			volume *= 0.05;
		}
		
		// The spike toss plays at a tenth of its distance volume, so at most 0.1.
		if(s.equals(spiketoss))
		{
			volume *= 0.1;
		}
		
		// Both fire bounce clips play at half their distance volume.
		if(s.equals(firebounce2) || s.equals(firebounce1))
		{
			volume *= 0.5;
		}
		
		// The explosion and cannon clips keep 60 percent, so at (0,0) they play at about 0.3.
		if(s.equals(killerexpl) || s.equals(cannonfire))
		{
			volume *= 0.6;
		}
		
		// The broozer clips keep 40 percent; at (0,0) that is about 0.5 times 0.4, or 0.2.
		if(s.equals(broozer2) || s.equals(broozer1))
		{
			volume *= 0.4;
		}
		
		// Each call starts another playing copy unless the clip was stopped above.
		s.play(volume, pan);
	}
	
	/**
	 * Plays music with the given volume and pan.
	 * @param m
	 * @param looping
	 * @param volume
	 * @param pan, -1 is left ear, 1 is Right ear.
	 */
	protected static void playMusic(Music m, boolean looping, double volume, double pan)
	{
		// Plays a track at a given volume and pan. When Main.musicOn is false, only title and
		// cascade are held back; every other track still plays.
		if(!Main.musicOn)
		{
			if(m != title && m != cascade)
			{
				m.play(looping,volume,pan);
				
			}
		}
		else
		{
			m.play(looping,volume,pan);
		}
		
		// After starting, every track except cascade, chika, cold and title is set to volume 1,
		// replacing the volume argument. Those four keep the volume just passed, and
		// updateMusicVolume also sets them.
		if(m != cascade && m != chika && m != cold && m != title)
		{
			m.setVolume(1);
		}
	}
	
	/**
	 * Stops either kind of TinySound object through one signature. A null or any other type fails
	 * both instanceof tests and ends in IllegalArgumentException, so the stop helpers below need
	 * every field they pass to be loaded.
	 */
	protected static void stop(Object o)
	{
		if (o instanceof Sound) {
			((Sound) o).stop();
		}
		else if (o instanceof Music) {
			((Music) o).stop();
		}
		else {
			throw new IllegalArgumentException("Tried to stop playback of an object that wasn't TinySound.Music or TinySound.Sound");
		}
	}
	
	/**
	 * Sets the volume of every loaded map track and ambient loop from vol. Tracks that may be
	 * unloaded are null-checked; kinopio and the four ambient loops are not, so loadSounds must
	 * have run.
	 */
	protected static void updateMusicVolume(double vol)
	{
		//If Kinopio is playing, we need to "duck" the music so he can be clearly heard over
		if (kinopio.playing()) {
	         // While kinopio plays, its own volume is taken off the music volume. For example, vol
	         // 1.0 with kinopio at 0.4 leaves 0.6 for every track set below.
	         vol = vol - kinopio.getVolume();
		}	
		
		// cascade and musicbox are both started for map 0, and this test picks which one is
		// audible. musicbox gets vol only while the map is open and one of the two Player
		// music-box flags is set; otherwise cascade gets vol and musicbox gets 0.
		if(!MapManager.mapOpen || (!Player.musicBox && !Player.musicBoxHidden))
		{
			if(cascade!=null)
				cascade.setVolume(vol);
			if(musicbox!=null)
				musicbox.setVolume(0);
		}
		else
		{
			if(cascade!=null)
				cascade.setVolume(0);
			if(musicbox!=null)
				musicbox.setVolume(vol);
		}
		
		// Each remaining map track is set only if it is loaded, since unloadAllMusic nulls them.
		if(chika!=null)
			chika.setVolume(vol);
		if(cold!=null)
			cold.setVolume(vol);
		if(title!=null)
			title.setVolume(vol);
		if(athletic!=null)
			athletic.setVolume(vol);
		if(psyche!=null)
			psyche.setVolume(vol);
		if(legend!=null)
			legend.setVolume(vol);
		if(beetleboss!=null)
			beetleboss.setVolume(vol);
		if(ruin!=null)
			ruin.setVolume(vol);
		if(manor!=null)
			manor.setVolume(vol);
		if(shop!=null)
			shop.setVolume(vol);
		if(firstscene!=null)
			firstscene.setVolume(vol);
		if(superstar!=null)
			superstar.setVolume(vol);
		if(gameover!=null)
			gameover.setVolume(vol);		
		
		if(toadufo!=null)
			toadufo.setVolume(vol);		
		
		// Every loaded desert slot gets the same volume, so whichever desert track is playing
		// follows vol.
		for(int i = 0; i < desert.length; i++)
		{
			if(desert[i]!=null)
				desert[i].setVolume(vol);
		}
	

		// Wind ambience follows the magnitude of Main.windSpeed. Speeds of 0.5 and -0.5 both give
		// 0.6 times vol, and zero wind silences these loops.
		amb_desertwind.setVolume(Math.abs(Main.windSpeed)*1.2*vol);
		amb_cascadeatmos.setVolume(Math.abs(Main.windSpeed)*1.2*vol);
		
		// Legend ambience ignores the wind and stays at 0.3 of vol.
		amb_legendatmos.setVolume(0.3*vol);

		amb_sakuraatmos.setVolume(Math.abs(Main.windSpeed)*1.2*vol);
		
		
		// Scaled by Main.bros_challengeMusicFade out of 180. The 180.0 literal keeps the division
		// fractional, so a fade of 90 gives half of vol and 180 gives all of it.
		if(hammerbros!=null)
			hammerbros.setVolume(vol*(Main.bros_challengeMusicFade/180.0));
		
		if(hammerbroslose!=null)
			hammerbroslose.setVolume(vol*(Main.bros_challengeMusicFade/180.0));
		
		
		if(bonus!=null)
			bonus.setVolume(vol);
		
		
		// Splits vol between the two sunset tower tracks by height. The smoothLerp argument is 0
		// at Player.y 4500 and 1 at Player.y 500, and the clamp keeps heightvolume between 0 and
		// 1.
		double heightvolume = Utils.clamp(Utils.smoothLerp((4500-Player.y)/4000.0),0,1);
		
		// The upper track gets heightvolume of vol and the bottom track gets the rest, so the two
		// shares add up to vol.
		if(sunsettower!=null)
			sunsettower.setVolume(heightvolume*vol);
		if(sunsettowerbottom!=null)
			sunsettowerbottom.setVolume((1-heightvolume)*vol);
		

	}
	
	
	/**
	 * Updates volume of all sounds
	 */
	protected static void updateVolume(double vol)
	{
		// Recomputes the volume and pan of the effect loops from Player, Main and nearby entities.
		// panr takes the player's screen x, shifted 3 pixels left, maps it to -1 at the left edge
		// and 1 at the right, then clamps it.
		double panr = Utils.clamp((-1+(2*((Player.x-Main.scrx-3)/Main.windowWidth))),-1,1);
		
		// On the ground the roll loop grows with horizontal speed; for example, an xv of 3 or -3
		// gives 0.5. In the air it holds at 0.3.
		roll.setVolume(1.0*(Player.onGround?(Math.abs(Player.xv)/6.0):0.3));
		roll.setPan(panr);
		
		// Fall wind starts once fallDistance passes a threshold T of 60*(0.2/Main.gravity), then
		// rises linearly to 1 over another T. With gravity 0.2, T is 60: a fall of 90 gives 0.5,
		// and 120 or more gives 1. Lower gravity raises T.
		fallwind.setVolume((Math.min(1.0,1.0*(Player.fallDistance>60*(0.2/Main.gravity)?(Player.fallDistance-60*(0.2/Main.gravity))/(60*(0.2/Main.gravity)):0))));
		fallwind.setPan(panr);
		
		spin.setPan(panr);
		spin_fall.setPan(panr);
		spin_drill.setPan(panr);
		
		// Both lightning loops use the same distance curve as the positional playSound, applied to
		// the player's screen position with x shifted 3 pixels left.
		lightning_loop_a.setVolume(1.0-(new Point((int)(Player.x-Main.scrx)-3,(int)(Player.y-Main.scry)).distance(new Point(256,240))/701.8));
		lightning_loop_b.setVolume(1.0-(new Point((int)(Player.x-Main.scrx)-3,(int)(Player.y-Main.scry)).distance(new Point(256,240))/701.8));
		lightning_loop_a.setPan(panr);
		lightning_loop_b.setPan(panr);

		// Set to zero first; the tutorialScene branches below then replace this value.
		inside_pipe.setVolume(0);
		
		// Operator precedence matters here: the scale factor multiplies only 1.0, and the distance
		// term is subtracted afterwards. At the screen centre, an endSceneHoldGame of 0 gives 0.4
		// and 120 gives 1.0.
		zp_strike_ready.setVolume((0.4+0.6*(Main.endSceneHoldGame/120.0))*1.0-(new Point((int)(Player.x-Main.scrx)-3,(int)(Player.y-Main.scry)).distance(new Point(256,240))/701.8));
		zp_strike_ready.setPan(panr);
		
		// A fade in, hold and fade out over tutorialScene: 30 gives 0.5, anything from 60 to 240
		// gives 1, and 270 gives 0.5 again.
		if(Main.tutorialScene < 60)
		{
			inside_pipe.setVolume(Main.tutorialScene/60.0);
		}
		else if(Main.tutorialScene>240)
		{
			inside_pipe.setVolume((300-Main.tutorialScene)/60.0);
		}
		else if(Main.tutorialScene>=60 && Main.tutorialScene<=240)
		{
			inside_pipe.setVolume(1);
		}
		
		// Proximity loops are driven only in the "normal" update mode. In any other mode only
		// tekkyuroll is stopped, and the kinopio and shell loops keep whatever state they had.
		if(Main.updateMode.equals("normal"))
		{
			Entity e = Utils.getClosestSpikeBallToPlayer();
			// The first test already rules out null, so the condition reduces to the ball existing
			// and standing on the ground. An airborne or missing ball stops the loop.
			if(e!=null && (e==null || e.onGround))
			{
				// Pan uses the entity's x plus 8, minus the scroll and 3 pixels, mapped the same
				// way as panr.
				double pansp = Utils.clamp((-1+(2*(((e.x+8)-Main.scrx-3)/Main.windowWidth))),-1,1);
				// Volume fades from 0.5 at distance 0 to 0 at distance 300; for example, 150 gives
				// 0.25. This loop never goes above half volume.
				double volsp = Math.max(0,(300-Utils.distanceToPlayer(e))/600.0);
				if(volsp>0)
				{
					// The loop starts only if it is not already playing, so it is not restarted on
					// every call; after that only its pan and volume change.
					if (!SoundManager.tekkyuroll.playing())
					{
						SoundManager.tekkyuroll.play(true);
				    }
					SoundManager.tekkyuroll.setPan(pansp);
					SoundManager.tekkyuroll.setVolume(volsp);
				}
				else if(SoundManager.tekkyuroll.playing())
				{
					// Out of range, the loop is stopped rather than left running at zero volume.
					SoundManager.tekkyuroll.stop();
				}
			}
			else if(SoundManager.tekkyuroll.playing())
			{
				SoundManager.tekkyuroll.stop();
			}
			
			Entity e2 = Utils.getClosestKinopioToPlayer();
			// Same null-then-ground test as above, for the nearest Kinopio.
			if(e2!=null && (e2==null || e2.onGround))
			{
				double pansp = Utils.clamp((-1+(2*(((e2.x+8)-Main.scrx-3)/Main.windowWidth))),-1,1);
				// Kinopio's curve is steeper: 1 within 100 pixels, 0.5 at 200 and 0 from 300 on,
				// with the min capping the close range at 1.
				double volsp = Math.min(1.0,Math.max(0,(300-Utils.distanceToPlayer(e2))/200.0));
				if(volsp>0)
				{
					if (!SoundManager.kinopio.playing())
					{
						SoundManager.kinopio.play(true);
				    }
					SoundManager.kinopio.setPan(pansp);
					SoundManager.kinopio.setVolume(volsp);
				}
				else if(SoundManager.kinopio.playing())
				{
					SoundManager.kinopio.stop();
				}
			}
			else if(SoundManager.kinopio.playing())
			{
				SoundManager.kinopio.stop();
			}
			
			// Same test for the nearest moving shell.
			Entity e3 = Utils.getClosestMovingShellToPlayer();
			if(e3!=null && (e3==null || e3.onGround))
			{
				double pansp = Utils.clamp((-1+(2*(((e3.x+8)-Main.scrx-3)/Main.windowWidth))),-1,1);
				// Dry shells fade linearly from 1 at distance 0 to 0 at 300, giving 0.5 at 150.
				// The wet shell loop below uses the same curve.
				double volsp = Math.min(1.0,Math.max(0,(300-Utils.distanceToPlayer(e3))/300.0));
				if(volsp>0)
				{
					if (!SoundManager.kourarun.playing())
					{
						SoundManager.kourarun.play(true);
				    }
					SoundManager.kourarun.setPan(pansp);
					SoundManager.kourarun.setVolume(volsp);
				}
				else if(SoundManager.kourarun.playing())
				{
					SoundManager.kourarun.stop();
				}
			}
			else if(SoundManager.kourarun.playing())
			{
				SoundManager.kourarun.stop();
			}
			
			// The nearest wet moving shell drives the separate water loop, so both shell loops can
			// play at once.
			Entity e4 = Utils.getClosestMovingWetShellToPlayer();
			if(e4!=null && (e4==null || e4.onGround))
			{
				double pansp = Utils.clamp((-1+(2*(((e4.x+8)-Main.scrx-3)/Main.windowWidth))),-1,1);
				double volsp = Math.min(1.0,Math.max(0,(300-Utils.distanceToPlayer(e4))/300.0));
				if(volsp>0)
				{
					if (!SoundManager.kourarun_water.playing())
					{
						SoundManager.kourarun_water.play(true);
				    }
					SoundManager.kourarun_water.setPan(pansp);
					SoundManager.kourarun_water.setVolume(volsp);
				}
				else if(SoundManager.kourarun_water.playing())
				{
					SoundManager.kourarun_water.stop();
				}
			}
			else if(SoundManager.kourarun_water.playing())
			{
				SoundManager.kourarun_water.stop();
			}
			
		}
		else
		{
			if(SoundManager.tekkyuroll.playing())
			{
				SoundManager.tekkyuroll.stop();
			}
		}
		

		// While the cap is out and cap_scarecrowHold is not positive, one of cap_spin and
		// cap_spinhold gets a distance volume and pan from the cap's screen position, and the
		// other is set to 0. Otherwise both are muted and centred.
		if(Player.cap_thrown && Player.cap_scarecrowHold <= 0)
		{
			// Holding, meaning cap_framesHeld above 0 with X pressed, selects the hold loop;
			// cap_spin is forced to 0 and a centred pan.
			if(Player.cap_framesHeld>0 && Main.XPressed)
			{
				
				cap_spinhold.setVolume(1.0-(new Point((int)(Player.cap_x-Main.scrx)-3,(int)(Player.cap_y-Main.scry)).distance(new Point(256,240))/701.8));
				double pan = Utils.clamp((-1+(2*((Player.cap_x-Main.scrx-3)/Main.windowWidth))),-1,1);
				cap_spinhold.setPan(pan);
				//force it to stay off
				cap_spin.setVolume(0);
				cap_spin.setPan(0);
			}
			else
			{
				// When not holding, the plain spin loop takes the cap's distance volume and pan,
				// and the hold loop is muted.
				cap_spin.setVolume(1.0-(new Point((int)(Player.cap_x-Main.scrx)-3,(int)(Player.cap_y-Main.scry)).distance(new Point(256,240))/701.8));
				double pan = Utils.clamp((-1+(2*((Player.cap_x-Main.scrx-3)/Main.windowWidth))),-1,1);
				cap_spin.setPan(pan);
				cap_spinhold.setVolume(0);
				cap_spinhold.setPan(0);
			}
		}
		else
		{
			// When the cap is not out, or is held as a scarecrow, both loops are muted and centred
			// but not stopped.
			cap_spin.setVolume(0);
			cap_spin.setPan(0);
			cap_spinhold.setVolume(0);
			cap_spinhold.setPan(0);
		}
		
					
	}
	
	/**
	 * Stops Mario's jump, double jump, triple jump, long jump, double long jump, damage, dive, hip
	 * drop jump, roll, crouch, burn and celebrate clips. Each element goes through stop, so a null
	 * slot would throw. Other mario_ arrays, such as throw, pickup and hardfall, are left playing.
	 */
	protected static void stopAllMarioVoice()
	{
		for(int i = 0; i < mario_jump.length; i++)
		{
			SoundManager.stop(mario_jump[i]);
		}
		for(int i = 0; i < mario_doublejump.length; i++)
		{
			SoundManager.stop(mario_doublejump[i]);
		}
		for(int i = 0; i < mario_triplejump.length; i++)
		{
			SoundManager.stop(mario_triplejump[i]);
		}
		SoundManager.stop(mario_longjump);
		for(int i = 0; i < mario_doublelongjump.length; i++)
		{
			SoundManager.stop(mario_doublelongjump[i]);
		}
		for(int i = 0; i < mario_damage.length; i++)
		{
			SoundManager.stop(mario_damage[i]);
		}
		for(int i = 0; i < mario_dive.length; i++)
		{
			SoundManager.stop(mario_dive[i]);
		}
		for(int i = 0; i < mario_hipdropjump.length; i++)
		{
			SoundManager.stop(mario_hipdropjump[i]);
		}
		for(int i = 0; i < mario_roll.length; i++)
		{
			SoundManager.stop(mario_roll[i]);
		}
		for(int i = 0; i < mario_crouch.length; i++)
		{
			SoundManager.stop(mario_crouch[i]);
		}
		for(int i = 0; i < SoundManager.mario_burn.length; i++)
		{
			SoundManager.stop(SoundManager.mario_burn[i]);
		}		
		
		SoundManager.stop(SoundManager.mario_celebrate);
		
		
	}
	
	/**
	 * Stops each gq_v voice clip. Non-voice gq clips, such as steps and flips, are left playing.
	 */
	protected static void stopAllGQVoice()
	{
		SoundManager.stop(gq_v_fuming);
		SoundManager.stop(gq_v_attacked1);
		SoundManager.stop(gq_v_attacked2);
		SoundManager.stop(gq_v_complain);
		
		SoundManager.stop(gq_v_damaged1);
		SoundManager.stop(gq_v_damaged2);
		SoundManager.stop(gq_v_dashstart);
		SoundManager.stop(gq_v_flipping1);
		SoundManager.stop(gq_v_flipping2);
		SoundManager.stop(gq_v_flipping3);
		SoundManager.stop(gq_v_fuming);
		SoundManager.stop(gq_v_getup1);
		SoundManager.stop(gq_v_getup2);
		SoundManager.stop(gq_v_ko);
		SoundManager.stop(gq_v_miss);
		SoundManager.stop(gq_v_roar1);
		SoundManager.stop(gq_v_roar2);
		SoundManager.stop(gq_v_roar3);
		SoundManager.stop(gq_v_roarfirst);
	}
	
	/**
	 * Stops the Koopa action, damage and fireball voices plus both recover clips. kp_v_laugh and
	 * kp_v_ko are not stopped here.
	 */
	protected static void stopAllKoopaVoice()
	{
		for(int i = 0; i < kp_v_action.length; i++)
		{
			SoundManager.stop(kp_v_action[i]);
		}
		for(int i = 0; i < kp_v_damage.length; i++)
		{
			SoundManager.stop(kp_v_damage[i]);
		}
		for(int i = 0; i < kp_v_fireball.length; i++)
		{
			SoundManager.stop(kp_v_fireball[i]);
		}
		SoundManager.stop(kp_v_recover_1);
		SoundManager.stop(kp_v_recover_2);
	}
	
	/**
	 * Stops every loaded map track, null-checked because loadMusic and unloadAllMusic set these
	 * fields on demand. The tracks stay loaded, so playCurrentMusic can restart them without
	 * reloading. kinopio and the effect loops are never touched here.
	 */
	protected static void stopAllMusic(boolean isStoppingAll)
	{
		if(cascade!=null)
			cascade.stop();
		if(chika!=null)
			chika.stop();
		if(title!=null)
			title.stop();
		if(cold!=null)
			cold.stop();
		if(athletic!=null)
			athletic.stop();
		if(psyche!=null)
			psyche.stop();
		if(legend!=null)
			legend.stop();
		for(int i = 0; i < desert.length; i++)
		{
			if(desert[i]!=null)
				desert[i].stop();
		}
		if(beetleboss!=null)
			beetleboss.stop();
		if(ruin!=null)
			ruin.stop();
		if(manor!=null)
			manor.stop();
		if(shop!=null)
			shop.stop();
		if(hammerbros!=null)
			hammerbros.stop();
		if(bonus!=null)
			bonus.stop();
		if(sunsettower!=null)
			sunsettower.stop();
		if(sunsettowerbottom!=null)
			sunsettowerbottom.stop();
		if(superstar!=null)
			superstar.stop();
		if(musicbox!=null)
			musicbox.stop();
		if(hammerbroslose!=null)
			hammerbroslose.stop();
		if(toadufo!=null)
			toadufo.stop();
		if(gameover!=null)
			gameover.stop();
		
		// Ambient loops stop only when the flag is set. They need no null check because loadSounds
		// loads them at startup.
		if(isStoppingAll)
		{
			amb_desertwind.stop();
			amb_cascadeatmos.stop();
			amb_legendatmos.stop();
			amb_sakuraatmos.stop();
			
		}
	}
	
	/**
	 * Stops all three crate break clips; indexes 0 to 2 match the array's three slots.
	 */
	protected static void stopAllCrateBreak()
	{
		cratebreak[0].stop();
		cratebreak[1].stop();
		cratebreak[2].stop();
	}
	
	/**
	 * Starts the music for a map id. loadMusic runs first so the needed tracks exist, then the
	 * switch starts them with the two-argument playMusic, which ignores Main.musicOn. Ids outside
	 * 0 to 24 start nothing.
	 */
	protected static void playCurrentMusic(int map_id)
	{
		// Must run before the switch. Without it, a track field could still be null on a first
		// visit and playMusic would fail on it.
		loadMusic(map_id);
		
		switch(map_id)
		{
		// Map 0 starts cascade and musicbox together, so updateMusicVolume can switch between them
		// by volume. It also rolls a new wind speed between -0.5 and 0.5 and sets the target to
		// match.
		case 0:
			playMusic(cascade,true);
			Main.windSpeed = Utils.randomNum(-0.5,0.5);
			Main.targetWindSpeed = Main.windSpeed;
			playMusic(amb_cascadeatmos,true);
			
			// musicbox starts even though updateMusicVolume keeps it at 0 until the map and
			// music-box flags call for it.
			playMusic(musicbox,true);
			break;	
		case 1:
			playMusic(chika,true);
			break;			
		case 2:
			playMusic(cold,true);
			break;	
		case 3:
			playMusic(psyche,true);
			break;	
		case 4:
			playMusic(athletic,true);
			break;	
		case 5:
			playMusic(legend,true);
			playMusic(amb_legendatmos,true);
			break;	
		// Map 6 starts no desert track here. It only re-rolls the wind, stores 180 in
		// Background.desertSongTimer and starts the wind ambience.
		case 6:
			
			Main.windSpeed = Utils.randomNum(-0.5,0.5);
			Main.targetWindSpeed = Main.windSpeed;

			Background.desertSongTimer = 180;
			playMusic(amb_desertwind,true);
			break;	
		case 7:
			playMusic(beetleboss,true);
			break;	
		case 8:
			playMusic(ruin,true);
			break;	
		case 9:
			playMusic(manor,true);
			break;	
		case 10:
			playMusic(shop,true);
			break;	
		// Ids 10 to 13 share the shop track, and 14, 16, 17 and 18 share hammerbros; they differ
		// only in the ambient loop added.
		case 11:
			playMusic(shop,true);
			
			Main.windSpeed = Utils.randomNum(-0.5,0.5);
			Main.targetWindSpeed = Main.windSpeed;

			playMusic(amb_sakuraatmos,true);
			break;	
		case 12:
			playMusic(shop,true);
			playMusic(amb_legendatmos,true);
			break;	
		case 13:
			playMusic(shop,true);

			Main.windSpeed = Utils.randomNum(-0.5,0.5);
			Main.targetWindSpeed = Main.windSpeed;

			playMusic(amb_desertwind,true);
			break;	
		case 14:
			playMusic(hammerbros,true);
			break;	
		case 15:
			playMusic(bonus,true);
			break;	
		// Ids 16, 20 and 21 start the wind-driven sakura ambience without rolling a new wind
		// speed, so it follows whatever Main.windSpeed already holds.
		case 16:
			playMusic(hammerbros,true);
			playMusic(amb_sakuraatmos,true);
			break;	
		case 17:
			playMusic(hammerbros,true);
			playMusic(amb_legendatmos,true);
			break;	
		case 18:
			playMusic(hammerbros,true);

			Main.windSpeed = Utils.randomNum(-0.5,0.5);
			Main.targetWindSpeed = Main.windSpeed;

			playMusic(amb_desertwind,true);
			break;		
		// Both tower tracks start together, and updateMusicVolume then splits vol between them by
		// the player's height.
		case 19:
			playMusic(sunsettower,true);
			playMusic(sunsettowerbottom,true);

			Main.windSpeed = Utils.randomNum(-0.5,0.5);
			Main.targetWindSpeed = Main.windSpeed;

			playMusic(amb_desertwind,true);
			
			break;	
		case 20:
			playMusic(amb_sakuraatmos,true);
			
			break;	
		case 21:
			playMusic(toadufo,true);
			playMusic(amb_sakuraatmos,true);
			break;	
		case 22:
			// Title is normally already loaded by preloadMusicStartup, so loadMusic(22) only reads
			// the file again after unloadAllMusic.
			playMusic(title,true);
			break;	
		case 23:
			playMusic(superstar,true);
			break;	
		case 24:
			playMusic(gameover,true);
			break;	
			
		}
	}
	
	/**
	 * Loads title and superstar, ids 22 and 23, during startup. loadMusic skips them later for as
	 * long as they stay loaded.
	 */
	static void preloadMusicStartup()
	{
		loadMusic(22);
		loadMusic(23);
	}
	
	/**
	 * Releases every map track and loads nothing, so the next playCurrentMusic reloads what its
	 * map needs.
	 */
	static void preloadMusicPipe()
	{
		//unload music cleanly
		unloadAllMusic();
	}
	
	/**
	 * Stops and then nulls each loaded map track, so a later loadMusic sees null and reads the
	 * file again. kinopio, the ambient loops and the effect loops are not released.
	 */
	static void unloadAllMusic()
	{
		if(cascade!=null)
		{
			cascade.stop();
			cascade = null;
		}
		if(chika!=null)
		{
			chika.stop();
			chika = null;
		}
		if(title!=null)
		{
			title.stop();
			title = null;
		}
		if(cold!=null)
		{
			cold.stop();
			cold = null;
		}
		if(psyche!=null)
		{
			psyche.stop();
			psyche = null;
		}
		if(athletic!=null)
		{
			athletic.stop();
			athletic = null;
		}
		if(legend!=null)
		{
			legend.stop();
			legend = null;
		}
		if(beetleboss!=null)
		{
			beetleboss.stop();
			beetleboss = null;
		}
		if(ruin!=null)
		{
			ruin.stop();
			ruin = null;
		}
		if(manor!=null)
		{
			manor.stop();
			manor = null;
		}
		// Each desert slot is cleared, including slot 0, which is the one loadMusic tests before
		// reloading the set.
		for(int i = 0; i < desert.length; i++)
		{
			if(desert[i]!=null)
			{
				desert[i].stop();
				desert[i] = null;
			}
		}
		if(shop!=null)
		{
			shop.stop();
			shop = null;
		}
		if(hammerbros!=null)
		{
			hammerbros.stop();
			hammerbros = null;
		}
		if(hammerbroslose!=null)
		{
			hammerbroslose.stop();
			hammerbroslose = null;
		}
		if(bonus!=null)
		{
			bonus.stop();
			bonus = null;
		}
		if(gameover!=null)
		{
			gameover.stop();
			gameover = null;
		}
		if(sunsettower!=null)
		{
			sunsettower.stop();
			sunsettower= null;
		}
		if(sunsettowerbottom!=null)
		{
			sunsettowerbottom.stop();
			sunsettowerbottom = null;
		}
		if(superstar!=null)
		{
			superstar.stop();
			superstar = null;
		}
		if(toadufo!=null)
		{
			toadufo.stop();
			toadufo = null;
		}
		if(musicbox!=null)
		{
			musicbox.stop();
			musicbox = null;
		}
	}
	
	//load the music for the given id if it isn't loaded yet
	static void loadMusic(int musicID)
	{
		String ext = ".ogg";
		
		// Each block is guarded by a null test, so calling with an id whose track is already
		// loaded does nothing. For example, loadMusic(12) loads shop, and a later loadMusic(13)
		// finds it non-null and skips.
		if(musicID == 4 && athletic == null)
		{
			athletic = TinySound.loadMusic("music/athletic" + ext,true);
			athletic.setLoopPositionBySeconds(2.092);
		}
		if(musicID == 15 && bonus == null)
		{
			bonus = TinySound.loadMusic("music/bonus" + ext,true);
			bonus.setLoopPositionBySeconds(9.0);
		}
		// cascade and musicbox are loaded as one pair with the same loop point, and without the
		// streaming flag used by most other tracks.
		if(musicID == 0 && cascade == null)
		{
			cascade = TinySound.loadMusic("music/cascade" + ext);
			cascade.setLoopPositionBySeconds(32.517);
			musicbox = TinySound.loadMusic("music/musicbox" + ext);
			musicbox.setLoopPositionBySeconds(32.517);
		}
		if(musicID == 1 && chika == null)
		{
			chika = TinySound.loadMusic("music/chika" + ext,true);
			chika.setLoopPositionBySeconds(4.1);
		}
		if(musicID == 2 && cold == null)
		{
			cold = TinySound.loadMusic("music/cold" + ext,true);
			cold.setLoopPositionBySeconds(5.350);
		}
		// Only slot 0 is tested, so the fifteen desert files are loaded as a set. They are .wav
		// files, unlike the .ogg tracks around them, and get no loop position here.
		if(musicID == 6 && desert[0] == null)
		{
			for(int i = 0; i < desert.length; i++)
			{
				desert[i] = TinySound.loadMusic("music/desert/desert_" + (i+1) + ".wav",true);
			}
		}
		if(musicID == 3 && psyche == null)
		{
			psyche = TinySound.loadMusic("music/psyche" + ext,true);
			psyche.setLoopPositionBySeconds(4.19);
		}
		if(musicID == 5 && legend == null)
		{
			legend= TinySound.loadMusic("music/legend" + ext,true);
			legend.setLoopPositionBySeconds(14.559);
		}
		// hammerbros and hammerbroslose are loaded as one pair for any of the four ids, and they
		// share a loop point.
		if(hammerbros == null && (musicID == 14 || musicID == 17 || musicID == 18 || musicID == 16))
		{
			hammerbros = TinySound.loadMusic("music/hammerbros" + ext,true);
			hammerbros.setLoopPositionBySeconds(12.237);
			hammerbroslose = TinySound.loadMusic("music/hammerbroslose" + ext,true);
			hammerbroslose.setLoopPositionBySeconds(12.237);
		}
		if(musicID == 7 && beetleboss == null)
		{
			beetleboss = TinySound.loadMusic("music/miniboss" + ext,true);
			beetleboss.setLoopPositionBySeconds(13.019);
		}
		if(musicID == 8 && ruin == null)
		{
			ruin = TinySound.loadMusic("music/ruin" + ext,true);
			ruin.setLoopPositionBySeconds(6.556);
		}
		if(musicID == 9 && manor == null)
		{
			manor = TinySound.loadMusic("music/manor" + ext,true);
			manor.setLoopPositionBySeconds(31.496);
		}
		if(shop == null && (musicID == 10 || musicID == 12 || musicID == 13 || musicID == 11))
		{
			shop = TinySound.loadMusic("music/shop" + ext,true);
			shop.setLoopPositionBySeconds(28.826);
		}
		// The two tower tracks are loaded as a pair without the streaming flag and given the same
		// loop point, so both loop back to the same spot.
		if(sunsettower == null && musicID == 19)
		{
			sunsettower = TinySound.loadMusic("music/sunsettower" + ext);
			sunsettower.setLoopPositionBySeconds(25.262999999999998);
			sunsettowerbottom = TinySound.loadMusic("music/sunsettowerbottom" + ext);
			sunsettowerbottom.setLoopPositionBySeconds(25.262999999999998);
		}
		// The specialhouse track for id 21 gets no loop position.
		if(toadufo == null && musicID == 21)
		{
			toadufo = TinySound.loadMusic("music/specialhouse" + ext,true);
		}
		if(title == null && musicID == 22)
		{
			title= TinySound.loadMusic("music/title" + ext,true);
			title.setLoopPositionBySeconds(7.5);
		}
		if(superstar == null && musicID == 23)
		{
			superstar= TinySound.loadMusic("music/superstar" + ext,true);
			superstar.setLoopPositionBySeconds(6.057);
		}
		if(gameover == null && musicID == 24)
		{
			gameover = TinySound.loadMusic("music/gameover" + ext,true);
			gameover.setLoopPositionBySeconds(1.486);
		}
	}
	
	
	
}
