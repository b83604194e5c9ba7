/*
 * Represents one tile of the world map and draws it. A constructor fixes the tile's position and
 * type. setVars then derives the tile's frame count, walk blocking, body frame and border image
 * row from the type and the optional meta string; for stage tiles it also sets an index into
 * Player.collectedLocations. drawTile offsets the tile by the map scroll held in MapManager and
 * picks its image from Main.cachedMapTileImages by type and frame. For bordered types it looks up
 * the eight neighbouring cells through MapManager.getTile and draws edge and corner pieces into
 * the empty ones.
 */
import java.awt.Graphics2D;

class MapTile {
	/**
	 * Pixel position of the tile's top-left corner; neighbours sit 16 pixels away, and the int
	 * arguments are narrowed to short, so values outside the short range wrap.
	 */
	short bx,by; //block location
	/**
	 * MapTileID value and first index into Main.cachedMapTileImages; narrowed from int, so only
	 * values up to 127 survive unchanged.
	 */
	byte type; //type of map tile
	/**
	 * Second index into the image row for the tile body; setVars chooses it from meta, otherwise
	 * it stays 0.
	 */
	int currentFrame; //animation
	int amountOfFrames;
	String meta; //metadata
	/**
	 * Set true for LOCK, HOUSE, WATER, DECOR and ZAPLINE.
	 */
	boolean noWalk; //does the tile disallow walking on?
	/**
	 * Index into Player.collectedLocations, checked when a STAGE tile is drawn; it stays 0 unless
	 * a known stage meta sets it.
	 */
	int location = 0;
	/**
	 * Image row used for border pieces, or -1 for none; DECOR stores raw type numbers here, so 9
	 * is the MapTileID.SNOW row and 10 the VOLCANO row.
	 */
	private int useBorder = -1;
	
	MapTile(int type, int bx, int by) {
		this.bx = (short) bx;
		this.by = (short) by;
		this.type = (byte) type;
		setVars(type);
	}
	
	MapTile(int type, String meta, int bx, int by) {
		this.bx = (short) bx;
		this.by = (short) by;
		this.type = (byte) type;
		// meta must be assigned before setVars, which reads the field rather than a parameter; the
		// other constructor leaves it null, so the meta rules are skipped there.
		this.meta = meta;
		setVars(type);
		
	}
	
	private void setVars(int type) {
		// Types not listed keep the defaults: zero frames, walkable and no border.
		switch(type) {
			case MapTileID.CASCADE:
				amountOfFrames = 13;
				useBorder = type;
				break;
			case MapTileID.BASIC:
				amountOfFrames = 13;
				useBorder = type;
				break;
			case MapTileID.START:
				amountOfFrames = 1;
				break;
			case MapTileID.LOCK:
				amountOfFrames = 1;
				noWalk = true;
				break;
			case MapTileID.HOUSE:
				amountOfFrames = 1;
				noWalk = true;
				break;
			case MapTileID.BROS:
				amountOfFrames = 3;
				break;
			case MapTileID.STAGE:
				amountOfFrames = 14;
				break;
			case MapTileID.WATER:
				amountOfFrames = 2;
				noWalk = true;
				break;
			case MapTileID.BRIDGE:
				amountOfFrames = 2;
				break;
			case MapTileID.SNOW:
				amountOfFrames = 13;
				useBorder = type;
				break;
			case MapTileID.VOLCANO:
				amountOfFrames = 13;
				useBorder = type;
				break;
			case MapTileID.DECOR:
				amountOfFrames = 10;
				useBorder = 0;
				noWalk = true;
				break;
			case MapTileID.ZAPLINE:
				amountOfFrames = 2;
				noWalk = true;
				break;
		}
		// Unrecognised meta strings match nothing and leave the frame and location as they were,
		// normally 0. Example: DECOR with "sno" gets body frame 3 and takes its borders from row
		// 9, the SNOW row.
		if(meta != null) {
			if(type == MapTileID.STAGE) {
				if(meta.equals("cascade")) {currentFrame = 0; location = 9;}
				if(meta.equals("cheeptown")) {currentFrame = 8; location = 7;}
				if(meta.equals("dusty")) {currentFrame = 2; location = 2;}
				if(meta.equals("sakura")) {currentFrame = 1; location = 6;}
				if(meta.equals("legend")) {currentFrame = 3; location = 4;}
				if(meta.equals("manor")) {currentFrame = 7; location = 5;}
				if(meta.equals("icecave")) {currentFrame = 4; location = 3;}
				if(meta.equals("cascademain")) {currentFrame = 13; location = 10;}
				// Shares location 6 with "sakura", so both stage tiles show as collected or
				// uncollected together.
				if(meta.equals("sakurashop")) {currentFrame = 6; location = 6;}
				if(meta.equals("sunsettower")) {currentFrame = 5; location = 12;}
				if(meta.equals("peak")) {currentFrame = 9; location = 13;}
			}
			if(type == MapTileID.BRIDGE) {
				if(meta.equals("d")) currentFrame = 1;
			}
			if(type == MapTileID.DECOR) {
				if(meta.equals("sak")) {currentFrame = 1; useBorder = 0;}
				if(meta.equals("sku")) {currentFrame = 2; useBorder = 0;}
				if(meta.equals("sno")) {currentFrame = 3; useBorder = 9;}
				if(meta.equals("bor")) {currentFrame = 4; useBorder = 9;}
				if(meta.equals("yar")) {currentFrame = 5; useBorder = 1;}
				if(meta.equals("pyr")) {currentFrame = 6; useBorder = 1;}
				if(meta.equals("poi")) {currentFrame = 7; useBorder = 1;}
				if(meta.equals("dla")) {currentFrame = 8; useBorder = 1;}
				if(meta.equals("vla")) {currentFrame = 9; useBorder = 10;}
			}
		}
		
	}
	
	void updateTile(Graphics2D g) {
	}
	
	void drawTile(Graphics2D g) {
		// Map coordinates minus the scroll offset give the screen position.
		int baseX = bx - MapManager.mapPositionX;
		int baseY = by - MapManager.mapPositionY;
		// An uncollected stage shows frame 12 of its row instead of currentFrame and skips
		// everything below.
		if(type == MapTileID.STAGE && !Player.collectedLocations[location]) {
			g.drawImage(Main.cachedMapTileImages[type][12], baseX, baseY, null);
			return;
		}
		if(type == MapTileID.ZAPLINE) {
			// Alternates frames 0 and 1 by MapManager.waterAnimation, ignoring currentFrame; a
			// value above 60 picks frame 0.
			g.drawImage(Main.cachedMapTileImages[type][(MapManager.waterAnimation > 60. ? 0 : 1)], baseX, baseY, null);
			return;
		}
		g.drawImage(Main.cachedMapTileImages[type][currentFrame], baseX, baseY, null);
		boolean drawBorders = useBorder >= 0;
		if(drawBorders) {
			// A neighbour counts as open when MapManager.getTile finds nothing at the cell key
			// that Utils.cCM builds from its pixel position.
			boolean u = MapManager.getTile(Utils.cCM(bx, (by - 16))) == null;
			boolean d = MapManager.getTile(Utils.cCM(bx, (by + 16))) == null;
			boolean l = MapManager.getTile(Utils.cCM((bx - 16), by)) == null;
			boolean r = MapManager.getTile(Utils.cCM((bx + 16), by)) == null;
			boolean ul = MapManager.getTile(Utils.cCM((bx - 16), (by - 16))) == null;
			boolean dl = MapManager.getTile(Utils.cCM((bx - 16), (by + 16))) == null;
			boolean ur = MapManager.getTile(Utils.cCM((bx + 16), (by - 16))) == null;
			boolean dr = MapManager.getTile(Utils.cCM((bx + 16), (by + 16))) == null;
			int type = this.type;
			// Inside this branch useBorder is never negative, so border images always come from
			// row useBorder, not from the tile's own type.
			if(useBorder >= 0) type = useBorder;
			// Frames 1 to 4 are straight edges, drawn into the empty cell next to the tile.
			if(u) g.drawImage(Main.cachedMapTileImages[type][1], baseX, baseY - 16, null);
			if(d) g.drawImage(Main.cachedMapTileImages[type][2], baseX, baseY + 16, null);
			if(l) g.drawImage(Main.cachedMapTileImages[type][3], baseX - 16, baseY, null);
			if(r) g.drawImage(Main.cachedMapTileImages[type][4], baseX + 16, baseY, null);
			
			// Outer corners 5 to 8 need the diagonal and both adjoining sides empty.
			if(ul && u && l) g.drawImage(Main.cachedMapTileImages[type][5], baseX - 16, baseY - 16, null);
			if(ur && u && r) g.drawImage(Main.cachedMapTileImages[type][6], baseX + 16, baseY - 16, null);
			if(dl && d && l) g.drawImage(Main.cachedMapTileImages[type][7], baseX - 16, baseY + 16, null);
			if(dr && d && r) g.drawImage(Main.cachedMapTileImages[type][8], baseX + 16, baseY + 16, null);
			// When a side is open but the diagonal beyond it is filled, frames 9 to 12 are drawn
			// over the edge piece already placed there, so these steps must follow the edge draws.
			// Example: an open right side with a tile up-right draws frame 4 and then frame 9 at
			// baseX + 16.
			if(!ur) {
				if(r) g.drawImage(Main.cachedMapTileImages[type][9], baseX + 16, baseY, null);
				if(u) g.drawImage(Main.cachedMapTileImages[type][12], baseX, baseY - 16, null);
			}
			if(!dr) {
				if(r) g.drawImage(Main.cachedMapTileImages[type][11], baseX + 16, baseY, null);
				if(d) g.drawImage(Main.cachedMapTileImages[type][10], baseX, baseY + 16, null);
			}
			if(!ul) {
				if(l) g.drawImage(Main.cachedMapTileImages[type][10], baseX - 16, baseY, null);
				if(u) g.drawImage(Main.cachedMapTileImages[type][11], baseX, baseY - 16, null);
			}
			if(!dl) {
				if(l) g.drawImage(Main.cachedMapTileImages[type][12], baseX - 16, baseY, null);
				if(d) g.drawImage(Main.cachedMapTileImages[type][9], baseX, baseY + 16, null);
			}
		}
		
	}

}
