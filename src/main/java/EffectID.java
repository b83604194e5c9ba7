/**
 * Integer constants naming each effect type. Effect compares against them in setVars, updateEffect
 * and drawEffect, and uses the value as the first index into Main.cachedEffectImages. The type
 * values run from 0 to 80 without gaps or repeats, so they can index an array directly. A new type
 * therefore needs an image entry at its index before updateEffect or drawEffect runs for it.
 */
class EffectID extends ID {
	
	protected static final int BRICK = 0;
	protected static final int COIN = 1;
	protected static final int GOOMBA = 2;
	protected static final int GREENKOOPA = 3;
	protected static final int REDKOOPA = 4;
	protected static final int DUST = 5;
	protected static final int LIFEUPLOSS = 6;
	protected static final int COLLECT = 7;
	protected static final int IMPACT = 8;
	protected static final int COLLECTSMALL = 9;
	protected static final int STAR = 10;
	protected static final int WHIRL_WHITE = 11;
	protected static final int DASH_L = 12;
	protected static final int DASH_R = 13;
	protected static final int NOTE = 14;
	protected static final int WHIRL_GOLD = 15;
	protected static final int WHIRL_GOLD_CIRCLE = 16;
	protected static final int CHIKA_BRICK = 17;
	protected static final int WHIRL_RAINBOW = 18;
	protected static final int STUN = 19;
	protected static final int MYSTERIOUS_CLOUD = 20;
	protected static final int BLUE_COIN = 21;
	protected static final int SPLASH = 22;
	protected static final int SLUDGE_SPLASH = 23;
	protected static final int POISON_SPLASH = 24;
	protected static final int SKULL_BUBBLE = 25;
	protected static final int HAT_TRAMPOLINE = 26;
	protected static final int BONE_SHARD = 27;
	protected static final int ICE_SHARD = 28;
	protected static final int SPARK = 29;
	protected static final int FIRE = 30;
	protected static final int BLACK_SMOKE = 31;
	protected static final int LAVA_SPLASH = 32;
	protected static final int MAGIC_HAT = 33;
	protected static final int ROCK_BLOCK_SHARD = 34;
	protected static final int CAPPY_SWIRL = 35;
	protected static final int COIN_ROCK_SHARD =36;
	protected static final int WING = 37;
	protected static final int BOOMERANG = 38;
	protected static final int BOOMERANG_BRO = 39;
	protected static final int SUMO_BOOMERANG_BRO = 40;
	protected static final int GOOMBEETLE_SHELL = 41;
	protected static final int SPIKED_GOOMBEETLE_SHELL = 42;
	protected static final int GOOMBEETLE = 43;
	protected static final int SPIKED_GOOMBEETLE = 44;
	protected static final int GOOMBRAT = 45;
	protected static final int KILLER = 46;
	protected static final int BOMUHEI = 47;
	protected static final int BASIC_BLOCK_SHARD = 48;
	protected static final int CHECKPOINT = 49;
	protected static final int CHIKA_BASIC_BLOCK_SHARD = 50;
	protected static final int SAKURA_PETAL = 51;
	protected static final int SPIKE = 52;
	protected static final int SPIKE_BALL_SHARD = 53;
	protected static final int FIRE_PAKKUN = 54;
	protected static final int METTO = 55;
	protected static final int BIP = 56;
	protected static final int HOPPER = 57;
	protected static final int BROOZER = 58;
	protected static final int FIRE_BRO = 59;
	protected static final int SUMO_FIRE_BRO = 60;
	protected static final int TOGEZOO = 61;
	protected static final int QUESTION_BLOCK_SHARD = 62;
	protected static final int STEEL_BLOCK_SHARD = 63;
	protected static final int HAMMER_BRO = 64;
	protected static final int CRATE_SHARD = 65;
	protected static final int STAR_SHARD = 66;
	protected static final int GOOMBEETLE_QUEEN_CROWN = 67;
	protected static final int WOOL_SAND_OUTLINE = 68;
	protected static final int GOOMBEETLE_QUEEN_BONK = 69;
	protected static final int BALLOON = 70;
	protected static final int LIGHTNING_BAR = 71;
	protected static final int LIGHTNING_SPARKLE = 72;
	protected static final int ELECTRO_SIGN_MESSAGE = 73;
	protected static final int MOON_ROCK_SHARD = 74;
	protected static final int REWARDS = 75;
	protected static final int KOOPA_BIP = 76;
	protected static final int ENERGY_JAR = 77;
	protected static final int PLATFORM_BOUNDARY = 78;
	protected static final int SNOWFLAKE = 79;
	protected static final int CHARACTERS = 80;
	/**
	 * Effect never compares against this constant. Its value coincides with FIRE, so any code that
	 * read it as an effect type would get FIRE.
	 */
	protected static final int SCREEN_SHAKE_Y_TIME = 30;
	
	/**
	 * Sixteen rows, each an x,y pair as the inline note says, indexed 0 to 15; the //14 marker
	 * labels the fifteenth row. Several rows hold {-1,-1} instead of a positive pair. Trailing
	 * commas inside some rows are legal Java and add no element, so every row has exactly two
	 * values. Effect does not read this table.
	 */
	protected static final int[][] GOOMBEETLE_QUEEN_CROWN_POSITION = {//x,y
	{19,37,},
	{19,37,},
	{19,38},
	{19,37,},
	{19,37,},
	{18,28,},
	{17,50},
	{19,37},
	{-1,-1},
	{-1,-1},
	{-1,-1},
	{-1,-1},
	{62,45},
	{19,37},
	{-1,-1},//14
	{-1,-1}
	};
}
