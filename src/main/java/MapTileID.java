/**
 * Thirteen map tile type numbers, 0 to 12, each one more than the previous. MapTile uses them as
 * switch labels and as the first index into Main.cachedMapTileImages, so reordering them shifts
 * the image rows.
 */
class MapTileID extends ID {
	
	protected static final int CASCADE = 0;
	protected static final int BASIC = CASCADE + 1;
	protected static final int START = BASIC + 1;
	protected static final int LOCK = START + 1;
	protected static final int HOUSE = LOCK + 1;
	protected static final int BROS = HOUSE + 1;
	protected static final int STAGE = BROS + 1;
	protected static final int WATER = STAGE + 1;
	protected static final int BRIDGE = WATER + 1;
	protected static final int SNOW = BRIDGE + 1;
	protected static final int VOLCANO = SNOW + 1;
	protected static final int DECOR = VOLCANO + 1;
	protected static final int ZAPLINE = DECOR + 1;
	
	

}
