import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.Random;

public class Tile {
	
	int bx, by; //block position x y
	int fsrcx, fsrcy; //anchor position of the block
	int type; //type of tile
	String meta; //meta data to be stored, formatted as "meta_;meta_2;..."
	int currentFrame=0, amountOfFrames=1; //current frame (animation) and its amount
	Rectangle rect=new Rectangle(0,0,0,0);
	boolean rectActive=true;
	boolean wall=false; //if it is a wall
	double dx=0,dy=0; //draw offset x/y
	protected int width=1, height=1;
	boolean hidden=false; //if it is an invisible block
	short revealHiddenTiles=0;
	int cloudPlatformTimer=0;
	BufferedImage cloudPlatform=null;
	double cloudPlatformAnimRad=0.4, cloudPlatformAnimAng=0;
	int challengeID=0;
	double fireBarAngle=0; double fireBarBallAngle=0;
	Rectangle[] fireBarFireBalls;
	int platformTimer=0;
	byte platformStarted=1;
	short ableToTalkAnim=0, ableToTalkFade=0;
	boolean ableToTalkOld=false; //the previous draw state of the "able to talk" speech bubble
	static Random wallrand=new Random(); //used for wall decoration blocks
	boolean beforeSeen=false;
	protected void drawTile(Graphics2D g) {
		// The flag is per tile, so each tile gets its frame and state set up on its first draw
		// rather than on the first update tick.
		if (!beforeSeen) { //update once before the first draw
			updateFrame();updateTile();
			beforeSeen=true;
		}
		if (((!hidden&&type!=15&&type!=109) //hidden tiles and types 15/109 are only drawn in dev mode
				|| Main.devBuildActive)) {
			boolean ghostEffect=(type==16||type==22)&&revealHiddenTiles>0;
			if (!ghostEffect) ghostEffect=Main.devBuildActive&&challengeID!=0&&hidden;
			// In a challenge's last 180 ticks the tile blinks: ghosted for ticks 0-14 of every 30,
			// solid for 15-29.
			if (!ghostEffect&&challengeID!=0&&Main.challengeTimers[challengeID][4]<180&&Main.challengeTimers[challengeID][4]%30<15) ghostEffect=true;
			if ((type!=16&&type!=22)||(revealHiddenTiles!=0||Main.devBuildActive)) { //types 16 and 22 only when revealed or in dev mode
		// The half alpha is only reset at the end of this block, so any early return added in
		// between would leave later drawing half-transparent.
		if (ghostEffect) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		if (wall) {
			// Clamping keeps the frame index inside the cached image array when the frame count
			// has shrunk.
			if (currentFrame>amountOfFrames-1)currentFrame=amountOfFrames-1;
			
			// This local by shadows the field and walks downward, while this.by keeps the anchor
			// row for the other draws.
			int by=this.by, frame=currentFrame;
			if (type==83) {
				// Seeding with the column's x gives each column the same decoration sequence every
				// frame, so the wall does not flicker. The value drawn here is only used for the
				// piece above, because the loop redraws a frame before each segment.
				wallrand.setSeed(bx);
				frame=wallrand.nextInt(4);
			}
			boolean stopwalling=false;
			// A slope above leaves a gap, so one extra segment is drawn 16 px above the anchor.
			if (Utils.isTileActive(Utils.cC(bx, by-16))&&Utils.getTile(Utils.cC(bx, by-16)).slope>2) {
				g.drawImage(Main.cachedTileImages[type][frame], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy-16, null);
			}
			// Segments of 16 px are drawn down to the world bottom. It stops early at a wall or
			// flat block-wall below, at a surrounded sewer duct, or once a segment below the
			// window has been drawn.
			while (by<Main.worldHeight*16&&!stopwalling) {
				if (type==83) frame=wallrand.nextInt(4);
				// Turnaround below only gives frame 2, turnaround above only gives 0, and anything
				// else gives 1.
				if (type==132) {
					boolean turnsAroundAbove=Entity.checkTurnAround(Utils.cC(bx, by-16));
					boolean turnsAroundBelow=Entity.checkTurnAround(Utils.cC(bx, by+16));
					if (!turnsAroundAbove&&turnsAroundBelow) frame=2;
					else if (!turnsAroundBelow&&turnsAroundAbove) frame=0;
					else frame=1;
				}
				g.drawImage(Main.cachedTileImages[type][frame], bx-(int)Main.scrx+(int)dx, by-(int)Main.scry+(int)dy, null);
				stopwalling=Utils.isTileActive(Utils.cC(bx, by+16));
				if (stopwalling)stopwalling=Utils.getTile(Utils.cC(bx, by+16)).wall||
						Utils.getTile(Utils.cC(bx, by+16)).slope==0&&Utils.checkGroup(TileID.blockWalls, Utils.getTile(Utils.cC(bx, by+16)).type);
				if (!stopwalling&&Utils.isTileActive(Utils.cC(bx, by+16))) //stop drawing it UNDER the sewer duct
					stopwalling=Utils.getTile(Utils.cC(bx, by+16)).type==145&&Utils.sewerBlock_surrounded(bx,by+16,new int[]{145,109});
				if (!stopwalling&&by>(int)(Main.scry+Main.windowHeight))stopwalling=true;
				by+=16;
			}
			if (Main.devBuildActive)g.drawImage(Main.wallsource, bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
		}
		else if (type==153) {
			Shape savedClip=g.getClip();
			g.drawImage(Main.cachedEffectImages[77][1], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			// The clip top moves up as coins fill: 0 deposited gives an offset of 14+63=77, 15
			// gives 14+31=45, and 30 gives 14.
			g.setClip(bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy+14+(int)(63*(30-Player.starCoins_deposited)/30.0), 96, 96); //fill level by deposited star coins
			g.drawImage(Main.cachedEffectImages[77][2], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			g.setClip(savedClip);
			g.drawImage(Main.cachedEffectImages[77][0], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			// Half this width is subtracted so the number is centred on the 96 px sprite (bx+48).
			int strwidth=(int)((Main.language?8:8)*Text.getTextLength(String.valueOf(Player.starCoins_deposited))*2.0);
			Text.newText(String.valueOf(Player.starCoins_deposited), (int)(bx-Main.scrx+48-strwidth/2), (int)(this.by-Main.scry+40), 2.0);
			Text.drawTexts(g);
		}
		else if (type==56) {
			g.drawImage(Main.cachedEffectImages[49][currentFrame], bx-8-(int)Main.scrx+(int)dx, this.by-16-(int)Main.scry+(int)dy, null);
		}
		else if (type==31) {
			g.drawImage(Main.cachedEffectImages[26][currentFrame], bx-8-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
		}
		else if (type==74) {
			g.drawImage(Main.cachedEffectImages[66][1], bx-2-(int)Main.scrx+(int)dx, this.by-1-(int)Main.scry+(int)dy, null);
		}
		else if (type==23) {
			if (cloudPlatformTimer>0) {
				// The size wobbles by up to cloudPlatformAnimRad px, and the position shifts by
				// half the change so the image stays centred.
				int width=(int)(cloudPlatform.getWidth()+Math.cos(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
				int height=(int)(cloudPlatform.getHeight()+Math.sin(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
				// The first meta field must be an integer here, or parsing throws.
				int size=Integer.parseInt(meta.split(";")[0]);
				g.drawImage(cloudPlatform, 
						bx-(int)Main.scrx+(int)dx-(width-(int)((size-1)*16/2.0))/2, this.by-(int)Main.scry+(int)dy-(16-height)/2, width, height, null);
			}
			else {
				int width=(int)(Main.cachedEffectImages[20][0].getWidth()+Math.cos(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
				int height=(int)(Main.cachedEffectImages[20][0].getHeight()+Math.sin(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
				g.drawImage(Main.cachedEffectImages[20][0], 
						bx-(int)Main.scrx+(int)dx-(width-Main.cachedEffectImages[20][0].getWidth())/2, this.by-(int)Main.scry+(int)dy-(height-Main.cachedEffectImages[20][0].getHeight())/2, width, height, null);
			}
		}
		else if (type==38) {
			int width=(int)(Main.cachedEffectImages[33][0].getWidth()+Math.cos(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
			int height=(int)(Main.cachedEffectImages[33][0].getHeight()+Math.sin(Math.toRadians(cloudPlatformAnimAng))*cloudPlatformAnimRad);
			g.drawImage(Main.cachedEffectImages[33][0], 
					bx-(int)Main.scrx+(int)dx-(width-Main.cachedEffectImages[33][0].getWidth())/2, this.by-(int)Main.scry+(int)dy-(16-height)/2, width, height, null);
		}
		else if (type==36) {
			g.drawImage(cloudPlatform, bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			if (Main.devBuildActive) {
				g.setColor(Color.GREEN);
				g.drawLine(bx-(int)Main.scrx+8, this.by-(int)Main.scry+8, bx-(int)Main.scrx+(int)dx+8, this.by-(int)Main.scry+(int)dy+8);
			}
		}
		else {
			if (currentFrame>amountOfFrames-1)currentFrame=amountOfFrames-1;
			boolean tileAbove=Utils.isTileActive(Utils.cC(bx, this.by-16));
			// Only collision-active, visible, non-platform tiles count as something above.
			if (tileAbove) tileAbove=!Utils.getTile(Utils.cC(bx, this.by-16)).platform&&Utils.getTile(Utils.cC(bx, this.by-16)).rectActive&&!Utils.getTile(Utils.cC(bx, this.by-16)).hidden;
			if (type==7&&!tileAbove) //extra top piece when nothing solid is above
				g.drawImage(Main.cachedEffectImages[78][currentFrame], bx-(int)Main.scrx+(int)dx, this.by-16-(int)Main.scry+(int)dy, null);
			g.drawImage(Main.cachedTileImages[type][currentFrame], bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, null);
			if (type==72) {
				Utils.drawTalkBubble(g, bx-(int)Main.scrx+(int)dx+16, this.by-(int)Main.scry+(int)dy-4, ableToTalkAnim, ableToTalkFade, ableToTalkOld);
			} else if (type==32&&fireBarFireBalls!=null) {
				for (int i=0;i<fireBarFireBalls.length;i++) {
					// Ball i sits i*8 px from the bar pivot at (bx+4, by+4).
					Point firePoint=Utils.rotateAroundPoint(bx+4, by+4, fireBarAngle, i*8);
					Utils.drawRotatedFireball(fireBarBallAngle, (int)(firePoint.x-Main.scrx+dx), (int)(firePoint.y-Main.scry+dy), g);
				}
			}
		}
		if (Main.devBuildActive&&!Player.dev_toolMenuOpen) {
			boolean hasString=false;
			if (Utils.checkGroup(TileID.pipes, type)||Utils.checkGroup(TileID.doors, type)) {
				g.setColor(Color.GREEN);
				g.drawRect(bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy, 16, 16);
				// Meta fields 1 to 3 hold the target name, x and y. The coordinates are snapped to
				// 16 px, e.g. 37 becomes 32.
				if (bx==fsrcx&&this.by==fsrcy&&meta.split(";").length>3) { //only draw on the block anchor
					int fx=Integer.valueOf(meta.split(";")[2])/16*16;int fy=Integer.valueOf(meta.split(";")[3])/16*16;
					hasString=true;
					if (meta.split(";")[1].length()==0)
						Text.newText(Main.language?"CLOSED":"ふさがった", bx-(int)Main.scrx+(int)dx,this.by-(int)Main.scry+(int)dy);
					else if (fx<0&&fy<0)
						Text.newText(meta.split(";")[1]+(Main.language?" NO POS":" いちなし"), bx-(int)Main.scrx+(int)dx,this.by-(int)Main.scry+(int)dy);
					else {
						Text.newText(meta.split(";")[1], bx-(int)Main.scrx+(int)dx,this.by-(int)Main.scry+(int)dy);
						g.drawLine(bx-(int)Main.scrx+(int)dx+8, this.by-(int)Main.scry+(int)dy+8, fx-(int)Main.scrx+(int)dx+8, fy-(int)Main.scry+(int)dy+8);
					}
				}
			}
			if (challengeID!=0)
				Text.newText(String.valueOf(challengeID), bx-(int)Main.scrx+(int)dx,this.by-(int)Main.scry+(int)dy+(hasString?(Main.language?8:9):0));
		}
		// The strip is drawn once, from the tile 48 px right of the anchor. It uses two copies one
		// image-width apart inside a 61 px clip so the scroll wraps.
		if (type==144&&bx==fsrcx+48) {
			Shape clipBefore=g.getClip();
			g.setClip(bx-(int)Main.scrx-48+2,this.by-(int)Main.scry,61,16);
			int width=Main.cachedEffectImages[73][0].getWidth();
			g.drawImage(Main.cachedEffectImages[73][0], (int)(bx+cloudPlatformAnimAng*2)-(int)Main.scrx, this.by-(int)Main.scry, null);
			g.drawImage(Main.cachedEffectImages[73][0], (int)(bx+cloudPlatformAnimAng*2+width)-(int)Main.scrx, this.by-(int)Main.scry, null);
			g.setClip(clipBefore);
		}
		if (type==53&&platformStarted>1&&Player.wireBuilt&&Main.endingScene<=0) {
			// The indicator bobs ±8 px, completing one cycle every 360 timer ticks.
			g.drawImage(Main.hatIndicator,bx-(int)Main.scrx, this.by-(int)Main.scry-26+(int)(Math.sin(platformTimer/360.0*Math.PI*2)*8), null);
		}
		drawOutline(g, bx-(int)Main.scrx+(int)dx, this.by-(int)Main.scry+(int)dy);
		if (ghostEffect) g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
			}
		}
	}

	protected void initializeTilebox() {
		// A zero-sized rect marks an uninitialised tile, so repeat calls do nothing.
		if (rect.width==0&&rect.height==0) { //if that rect has never been written to:
			rect.setSize(16, 16);
			updateFrame();
			if (type==13||type==15) rectActive=false;
			if (type==32)  {
				// Meta field 2 gives the fireball count, and each hitbox starts parked off-world
				// at (-8,-8).
				fireBarFireBalls=new Rectangle[Integer.parseInt(meta.split(";")[2])];
				for (int i=0;i<fireBarFireBalls.length;i++)fireBarFireBalls[i]=new Rectangle(-8, -8, 8, 8);
			}
			updatePallete();
		}
	}
	
	private void brickBlockKO() { //knocks out killable entities on top of this block
		for (int i=0;i<Main.entities.size();i++) {
			// This hits entities within 16 px of bx horizontally whose hitbox bottom is below
			// by-4.
			if (!Main.entities.get(i).toBeKilled&&Main.entities.get(i).x>bx-16&&Main.entities.get(i).x<bx+16&&Main.entities.get(i).y+Main.entities.get(i).hitboxoffsety+Main.entities.get(i).hitboxheight>by-4) {
				if (!Utils.checkGroup(EntityID.nonKillables, Main.entities.get(i).type))
				Main.entities.get(i).knockout();
			}
		}
	}
	
}
