import java.awt.Rectangle;

public class Player{
	protected static double x = 0;
	protected static double y = 0;
	protected static double xv = 0.0;
	protected static double yv = 0;
	protected static Rectangle hitbox = new Rectangle(16,32);

	protected static boolean dir = false;

	private static int currentFrame = 0;

	protected static int repeatJumpType = 1;
	protected static boolean tripleJumping = false;

	
	protected static int fallDistance = 0;
	
	protected static String recentCheckpointWorld = "";
	protected static boolean recentCheckpointBeta = false;
	protected static int recentCheckpointX = 0;
	protected static int recentCheckpointY = 0;
	protected static int recentCheckpointWorldLocation = 0;
	


	protected static short introAngle = 0;

	protected static void introUpdatePlayer(){

		// Fires only while introCutscene is between 301 and 1208. Resetting it to 300 takes it out
		// of that range, so this block runs once per pass.
		if(x>4800&&Main.introCutscene>300&&Main.introCutscene<1209){
			Main.introCutscene=300;
			Main.worldPause=30;
			introAngle=0;
			Main.screenShake=5;
			Main.screenShakeY=30;

			// Sounds are placed at the player's center relative to the scrolled view: x plus half
			// the hitbox width, minus scrx.
			SoundManager.playSound(SoundManager.gq_firedamage, x+hitbox.width/2-Main.scrx, y+24-Main.scry);
			SoundManager.playSound(SoundManager.hackend, x+hitbox.width/2-Main.scrx, y+24-Main.scry);
			SoundManager.playSound(SoundManager.mario_damage[Utils.randomNum(4, 7)], x+hitbox.width/2-Main.scrx, y+8-Main.scry);
			yv = -23;
			y=466;
			dir=false;
			currentFrame=197;
			SoundManager.stop(SoundManager.lightning_loop_a);
			SoundManager.stop(SoundManager.lightning_loop_b);

		}


		// Below 300 gravity applies. Above 200 the player also drifts right 5 per tick, with xv
		// held at 0.
		if(Main.introCutscene<300){

			if(Main.introCutscene==299){
				SoundManager.playSound(SoundManager.mario_pitfall,x+hitbox.width/2-Main.scrx, y+8-Main.scry);
				// nextInt(3) yields 0 to 2, so one of the three messages is always queued.
				switch(Main.rand.nextInt(3)){
				case 0:
					CapManText.storedMessages.add(new CapManText(Main.language?"WAAAA--!":"\u3046\u308f\u3042\u3041\u3041\u30fc\u30fc\uff01"));
					break;

				case 1:
					CapManText.storedMessages.add(new CapManText(Main.language?"WAAAAA--!":"\u308f\u3042\u3041\u3041\u30fc\u30fc\uff01"));
					break;

				case 2:
					CapManText.storedMessages.add(new CapManText(Main.language?"WAAAA--!":"\u3046\u308f\u3042\u3041\u3041\u30fc\u30fc\u30fc\uff01"));
					break;
				}
				SoundManager.playSound(SoundManager.cappy_pitfall,x+hitbox.width/2-Main.scrx, y+8-Main.scry);
			}
			yv+=Main.gravity;

			if(Main.introCutscene>200){
				x+=5;
				xv=0;
			}


			y+=yv;
			x+=xv;

			if(Main.introCutscene>=170) currentFrame=196;

		}

		// The world is loaded and reset before the player and the checkpoint are placed.
		if(Main.introCutscene==170){
			SaveManager.loadWorld("cascade",true);
			SaveManager.resetGame(true);
			SaveManager.resetState();
			Main.lastSavePath = "";

			x=680;
			y=256;
			dir=false;
			yv=0;
			xv=10.4d;

			fallDistance=300;

			SoundManager.playSound(SoundManager.fallwhistle);

			CapManText.storedMessages.clear();

			Main.talkCameraHLSX=-1;
			Main.talkCameraHLSY=-1;
			Main.worldPause=0;
			Main.screenShake=0;
			Main.screenShakeY=0;
			Main.talkCameraHighlightSceneTimer=0;

			recentCheckpointX	=	1446;
			recentCheckpointY	=	2016;
			recentCheckpointWorld =	 "cascade";
			recentCheckpointBeta =	 false;
			recentCheckpointWorldLocation=	9;
		}

		if(Main.introCutscene<170){
			// Speed decays 1% per tick. From 10.4, it is about 3.8 after 100 ticks.
			xv*=0.99;
			if(Main.introCutscene==59) introAngle-=12;

			if(y>1300){
				SoundManager.playCurrentMusic(Main.currentMusic);
			}

			// Setting the counter to 0 ends the intro.
			if(y>1900){
				Main.introCutscene=0;
				tripleJumping=true;
				repeatJumpType=3;
			}
		}
	}

}
