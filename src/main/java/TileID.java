/**
 * Assigns every tile kind an integer ID from 0 to 156 and keeps per-ID data beside those IDs:
 * arrays grouping IDs by role (pipe ends by direction and color, pipe block pieces, doors,
 * slopable, bombable and wall blocks) and metaLibrary, a table of meta parameter names whose row
 * index is the tile ID. initReqTileParams derives from that table how many parameters each tile
 * takes and stores the counts in reqTileParams. That method must run before reqTileParams is read,
 * because the array starts filled with zeros.
 */
class TileID extends ID {
  
  /**
   * IDs here run from 0 through 156 with no gaps or repeats, and each is also the row index into
   * metaLibrary: BASIC_ROCK is row 0, the four green pipe ends are rows 9 to 12 and DOOR is row
   * 13. A new tile therefore needs the next free number and a metaLibrary row placed at that same
   * position, or every later row would describe the wrong tile.
   */
  protected static final int BASIC_ROCK = 0;
  
    protected static final int BRICK_BLOCK = 1;
    
  protected static final int QUESTION_BLOCK = 2;
  
  protected static final int STEEL_BLOCK = 3;

  protected static final int COIN = 4;
  
  protected static final int BASIC_BLOCK = 5;
      
  protected static final int NOTE_BLOCK = 6; 
  
    protected static final int BRIDGE = 7;
    
      protected static final int VINE = 8;
  
  /**
   * The four green pipe ends share one metaLibrary layout, CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR,
   * so each takes five parameters; the dark green, orange, VACCUM and purple ends further down use
   * the same layout.
   */
  protected static final int WARP_PIPE_GREEN_DOWN = 9;  
  protected static final int WARP_PIPE_GREEN_UP = 10;  
  protected static final int WARP_PIPE_GREEN_LEFT = 11;  
  protected static final int WARP_PIPE_GREEN_RIGHT = 12;
  
  /**
   * The DOOR row is the pipe layout without WARPDIR, giving four parameters, and DOOR is the only
   * entry in doors.
   */
  protected static final int DOOR = 13;
  
  protected static final int BASIC_SHROOM = 14;
  
  /**
   * The SPAWN_BLOCK row is ENTITY;OFFSETX;OFFSETY;META, four parameters; STAR_SHARD at 74 uses the
   * same layout.
   */
  protected static final int SPAWN_BLOCK = 15;
    
protected static final int HIDDEN_BLOCK = 16;

protected static final int DONUT_BLOCK = 17;  


protected static final int ICE_BLOCK = 18;

 protected static final int SPIKE_BLOCK = 19;
  
    /**
     * These green block pieces have NO META rows, unlike the pipe ends, and they appear in
     * pipeBlockVer and pipeBlockHor but never in pipes.
     */
    protected static final int WARP_PIPE_GREEN_BLOCK_VER = 20;
    protected static final int WARP_PIPE_GREEN_BLOCK_HOR = 21;
	
protected static final int HIDDEN_COIN = 22;
    
    protected static final int MYSTERIOUS_CLOUD = 23;
  
  protected static final int POW_BLOCK = 24;
      
  /**
   * The TRAMPLE_SWITCH row has thirteen names, from TIME through PANY; SCARECROW at 73 puts
   * CURRENTFRAME in front of the same list for fourteen.
   */
  protected static final int TRAMPLE_SWITCH = 25;
	
	protected static final int MUSIC_NOTE = 26;
  
  protected static final int CLOUD = 27;
  
  protected static final int BURNER = 28;
  
  protected static final int SLUDGE = 29;
  
  protected static final int POISON = 30;
  
  protected static final int HAT_TRAMPOLINE = 31;
  
  protected static final int FIRE_BAR = 32;
  
  protected static final int BONE_BLOCK = 33;
  
  protected static final int ICICLE = 34;
  
  protected static final int LAVA = 35;	
  
  protected static final int PLATFORM = 36;	
  
    protected static final int PLATFORM_STOPPER = 37;	
    
	    /**
	     * The MAGIC_HAT row lists WAITTIME;MAXENTITY;ENTITY;META;OFFSETX;OFFSETY, six parameters.
	     */
	    protected static final int MAGIC_HAT = 38;
  
  protected static final int ROCK_BLOCK = 39;
  
  protected static final int FROZEN_COIN = 40;
  
  protected static final int FROZEN_BRICK = 41;	
  
  protected static final int CASCADE_ROCK = 42;	
  
  protected static final int CASCADE_LEAVES = 43;
  
  protected static final int CASCADE_WALL = 44;
  
  protected static final int CASCADE_STUMP = 45;	
  
  protected static final int CASCADE_CLAY = 46;	
  
  protected static final int CASCADE_FOSSIL = 47;	
  
  protected static final int CASCADE_STUMP_WALL = 48;	
  
  protected static final int CASCADE_WATERFALL = 49;	
  
  protected static final int CASCADE_GRASS = 50;	
  
  protected static final int CASCADE_FERN = 51;
	
	protected static final int CASCADE_ROCKS = 52;	
  
    protected static final int CASCADE_ZAPLINE = 53;
	
	    protected static final int MUNCHER = 54;
  
      protected static final int CANNON = 55;
  
  protected static final int CHECKPOINT = 56;
      
  protected static final int SAKURA_LEAVES = 57;
  
    protected static final int SAKURA_ROCK = 58;
    
      protected static final int SAKURA_FLOWERS = 59;
    
    protected static final int BIG_CANNON = 60;
    
    protected static final int WALL_STOPPER = 61;
    
      protected static final int SAKURA_STUMP_WALL = 62;
	
	protected static final int MYSTIC_STUMP_WALL = 63;
  
  protected static final int MYSTIC_LEAVES = 64;
  
  protected static final int MYSTIC_LOG = 65;
	
	protected static final int LEGEND_FLOWER = 66;
	
protected static final int STONE_BRICK = 67;
    
  protected static final int STONE_PLATFORM = 68;
	
	  protected static final int STONE_BRICK_WALL = 69;
  
  protected static final int FAIRY_HIVE = 70;
    
    protected static final int CRATE = 71;
	
  protected static final int SIGN = 72;
  
  protected static final int SCARECROW = 73;
  
  protected static final int STAR_SHARD = 74;
    
    /**
     * The dark green pipe IDs sit at position 1 of each of the six parallel pipe arrays below.
     */
    protected static final int WARP_PIPE_DARK_GREEN_DOWN = 75;  
  protected static final int WARP_PIPE_DARK_GREEN_UP = 76;  
  protected static final int WARP_PIPE_DARK_GREEN_LEFT = 77;  
  protected static final int WARP_PIPE_DARK_GREEN_RIGHT = 78;

    protected static final int WARP_PIPE_DARK_GREEN_BLOCK_VER = 79;
    protected static final int WARP_PIPE_DARK_GREEN_BLOCK_HOR = 80;
  
  protected static final int POW_BRICK = 81;
    
    protected static final int CRUSTY_BLOCK = 82;
  
  protected static final int CRUSTY_BLOCK_WALL = 83;
    
    protected static final int DRY_GRASS = 84;
  
    protected static final int SKULL = 85;
    
    protected static final int GLASS_BLOCK = 86;
    
    
    protected static final int WARP_PIPE_ORANGE_DOWN = 87; 
  protected static final int WARP_PIPE_ORANGE_UP = 88;
  protected static final int WARP_PIPE_ORANGE_LEFT = 89;
  protected static final int WARP_PIPE_ORANGE_RIGHT = 90;    

    protected static final int WARP_PIPE_ORANGE_BLOCK_VER = 91;
    protected static final int WARP_PIPE_ORANGE_BLOCK_HOR = 92;
  
  protected static final int BASIC_ROCK_WALL = 93;
    
    protected static final int WOOL_SAND = 94;
  
  protected static final int CACTUS_BRICK = 95;

  protected static final int POISON_SIGN = 96;

  protected static final int TOMBSTONE = 97;
  
    protected static final int WARP_PIPE_VACCUM_DOWN = 98; 
    protected static final int WARP_PIPE_VACCUM_UP = 99;
    protected static final int WARP_PIPE_VACCUM_LEFT = 100;
    protected static final int WARP_PIPE_VACCUM_RIGHT = 101;
    
    protected static final int WARP_PIPE_VACCUM_BLOCK_VER = 102;
    protected static final int WARP_PIPE_VACCUM_BLOCK_HOR = 103;
    
    protected static final int WOOL_SAND_BRICK = 104;
    
    protected static final int WOOL_SANDSTONE = 105;
    protected static final int WOOL_SAND_BRICK_WALL = 106;
  
  	/**
  	 * The CAP_MAN_TRIGGER row takes a single TEXT parameter.
  	 */
  	protected static final int CAP_MAN_TRIGGER = 107;
    
    protected static final int LAVAFALL = 108;	
    
    protected static final int MYSTERY = 109;
    
    protected static final int MANOR_GRASS = 110;
    
      protected static final int MANOR_GRASS_TALL = 111;
      
    protected static final int MANOR_BRICK = 112;
    protected static final int MANOR_FLOOR = 113;

	protected static final int MANOR_WOOD = 114;
	protected static final int MANOR_WOOD_WALL = 115;
    
    protected static final int BEACH_CHAIR = 116;
    
    protected static final int WARP_PIPE_PURPLE_DOWN = 117;
    protected static final int WARP_PIPE_PURPLE_UP = 118;
    protected static final int WARP_PIPE_PURPLE_LEFT = 119;
    protected static final int WARP_PIPE_PURPLE_RIGHT = 120;
    
    protected static final int WARP_PIPE_PURPLE_BLOCK_VER = 121;
    protected static final int WARP_PIPE_PURPLE_BLOCK_HOR = 122;
    
    protected static final int MANOR_WOOL_SAND = 123;
    
    protected static final int MANOR_LOG_WALL = 124;
    
    protected static final int CANDLE = 125;
    
    protected static final int THORNS = 126;
    
    protected static final int FENCE = 127;
    
    protected static final int PUMPKIN = 128;
    
    protected static final int STATUE = 129;
    
    protected static final int MANOR_GRASS_WALL = 130;
    
    protected static final int SNOW = 131;
	
	protected static final int PILLAR_WALL = 132;
	
	protected static final int PEACH_STATUE = 133;
    
    protected static final int WATER = 134;	
    
      protected static final int WIRE = 135;

      protected static final int POSTER1 = 136;
            protected static final int POSTER2 = 137;
                  protected static final int POSTER3 = 138;
                        protected static final int POSTER4 = 139;
                              protected static final int POSTER5 = 140;
    
        protected static final int BOOKS = 141;
        
		protected static final int BOXES = 142;
		
		protected static final int SPEAKER = 143;
		
		protected static final int ELECTRO_SIGN = 144;
		
		protected static final int SEWER_BLOCK = 145;
		protected static final int SEWER_WALL = 146;
		
		protected static final int MOON = 147;
		
		protected static final int METAL_BLOCK = 148;
		protected static final int METAL_WALL = 149;
		protected static final int METAL_GRATE = 150;
		
		protected static final int MARIO_VACATION = 151;
		protected static final int RED_SAND = 152;
        protected static final int ENERGY_JAR = 153;
        
        protected static final int MAPS = 154;
        
        protected static final int TOAD_FLOOR = 155;
        /**
         * TOAD_WALL is the highest ID, and the last metaLibrary row, NO META, belongs to it, so
         * the table holds 157 rows for IDs 0 to 156.
         */
        protected static final int TOAD_WALL = 156;
	
	
	/**
	 * The six pipe arrays are parallel: position k in each holds the same pipe color, with 0
	 * green, 1 dark green, 2 orange, 3 VACCUM and 4 purple, so pipesDown[2] is 87 and pipesUp[2]
	 * is 88. They hold literal numbers rather than the constants, so renumbering a pipe means
	 * editing these arrays too.
	 */
	protected static final int[] pipesDown = {9, 75, 87, 98, 117};
	protected static final int[] pipesUp = {10, 76, 88, 99, 118};
	protected static final int[] pipesLeft = {11, 77, 89, 100, 119};
	protected static final int[] pipesRight = {12, 78, 90, 101, 120};
	
	/**
	 * pipeBlockVer[k] and pipeBlockHor[k] are the block pieces of the same color as pipesDown[k];
	 * for orange, at k = 2, they are 91 and 92.
	 */
	protected static final int[] pipeBlockVer = {20, 79, 91, 102, 121};
	protected static final int[] pipeBlockHor = {21, 80, 92, 103, 122};
	
	/**
	 * Holds every entry of the four direction arrays, twenty IDs, with the green up end listed
	 * before the green down end; no block piece ID is included.
	 */
	protected static final int[] pipes = {10, 9, 11, 12, 75, 76, 77, 78, 87, 88, 89, 90, 98, 99, 100, 101, 117, 118, 119, 120};
	
	protected static final int[] doors = {13};
	
	/**
	 * The numbers are BASIC_ROCK, CASCADE_ROCK, CASCADE_WALL, SAKURA_ROCK, CRUSTY_BLOCK,
	 * GLASS_BLOCK, WOOL_SAND, MOON, SNOW and RED_SAND, not listed in ID order.
	 */
	protected static final int[] slopable = {0, 42, 44, 58, 82, 86, 94, 147, 131, 152};
	
	/**
	 * The numbers are BASIC_BLOCK, BRICK_BLOCK, QUESTION_BLOCK and STEEL_BLOCK.
	 */
	protected static final int[] bombable = {5, 1, 2, 3};
	
	  /**
	   * The numbers are WALL_STOPPER, BASIC_ROCK, ICE_BLOCK, CASCADE_ROCK, CASCADE_STUMP,
	   * CASCADE_CLAY, SAKURA_ROCK, WOOL_SAND, MANOR_BRICK and RED_SAND.
	   */
	  protected static final int[] blockWalls = {61, 0, 18, 42, 45, 46, 58, 94, 112, 152};
	  
  // Per tile: ';'-separated meta parameter names, English and Japanese
  protected static final String[][] metaLibrary = {
    {"NO META", "メタなし"}, //Basic rock
    {"CONTENTS", "なかみ"}, //Brick Block
    {"CONTENTS", "なかみ"}, //Question Block
    {"NO META", "メタなし"}, //Steel Block
    {"NO META", "メタなし"}, //Coin
    {"NO META", "メタなし"}, //Basic Block
    {"CONTENTS", "なかみ"}, //Note Block
    {"NO META", "メタなし"}, //Bridge
    {"NO META", "メタなし"}, //Vine
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"}, //Ports
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"}, //Ports
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"}, //Ports
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"}, //Ports
    {"CURRENTFRAME;WORLD;WARPX;WARPY", "ぞう;レベル;ワープX;ワープY"}, //Door
    {"NO META", "メタなし"}, //Basic Shroom
    {"ENTITY;OFFSETX;OFFSETY;META", "エンティティ;OFFSETX;OFFSETY;メタ"}, //Spawn Block
    {"CONTENTS", "なかみ"}, //Hidden Block
    {"NO META", "メタなし"}, //Donut Block
    {"NO META", "メタなし"}, //Ice Block
    {"NO META", "メタなし"}, //Spike Block
    {"NO META", "メタなし"}, //Basic Green Pipe
    {"NO META", "メタなし"}, //Basis Green Pipe
    {"NO META", "メタなし"},
    {"SIZE", "おおきさ"},
    {"NO META", "メタなし"},
    {"TIME;RESET;PERSIST;CHALLENGEID;COLLECT;COLLECTAMOUNT;ENTITY;META;OFFSETX;OFFSETY;CAMERAPAN;PANX;PANY", "じかん;リセット;ねばり;CHALLENGEID;たから;たからものすう;エンティティ;メタ;OFFSETX;OFFSETY;カメラ;いちX;いちY"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"DIRECTION;TIME;STARTTIME", "ほうこう;じかん;かいしじこく"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"ROTATESPEED;STARTANGLE;LENGTH", "かいてんはやさ;かいしかくど;おおきさ"},
    {"NO META", "メタなし"},
    {"CURRENTFRAME;FALLING","ぞう;ビクビク"},
    {"NO META", "メタなし"},
    {"SIZE;SPEED;TRAVELDIR;WAITTIME;STEPTOSTART", "おおきさ;はやさ;ほうこう;まちじかん;かいしためにのる"},
    {"NO META", "メタなし"},
    {"WAITTIME;MAXENTITY;ENTITY;META;OFFSETX;OFFSETY", "まちじかん;さいだいエンティティすう;エンティティ;メタ;OFFSETX;OFFSETY"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"DIRECTION;TIMER;STARTTIME", "ほうこう;まちじかん;かいしじこく"},
    {"ID", "ID"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"CONTENTS", "なかみ"},
    {"CURRENTFRAME;ID", "ぞう;ID"},
    {"CURRENTFRAME;TIME;RESET;PERSIST;CHALLENGEID;COLLECT;COLLECTAMOUNT;ENTITY;META;OFFSETX;OFFSETY;CAMERAPAN;PANX;PANY", "ぞう;じかん;リセット;ねばり;CHALLENGEID;たから;たからものすう;エンティティ;メタ;OFFSETX;OFFSETY;カメラ;いちX;いちY"},
    {"ENTITY;OFFSETX;OFFSETY;META", "エンティティ;OFFSETX;OFFSETY;メタ"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"TEXT", "テキスト"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"CURRENTFRAME;WORLD;WARPX;WARPY;WARPDIR", "ぞう;レベル;ワープX;ワープY;ほうこう"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"},
    {"NO META", "メタなし"}
  };
	
	/**
	 * Sized from metaLibrary.length during class initialization. This works because the
	 * declaration comes after metaLibrary: static fields initialize in text order, so if it were
	 * placed above, metaLibrary would still be null at that point. Until initReqTileParams runs,
	 * every entry is 0.
	 */
	protected static int[] reqTileParams = new int[metaLibrary.length];
	
	/**
	 * Fills reqTileParams with the number of parameter names for each tile, reading only the
	 * English column of each row. It must be called before reqTileParams is consulted; calling it
	 * again rewrites the same counts.
	 */
	protected static void initReqTileParams() {
		for (int i = 0; i < reqTileParams.length; i++) {
			// Splitting on ';' counts the names: a pipe row gives 5 and the TRAMPLE_SWITCH row
			// gives 13. "NO META" contains no ';', so it splits into one element, which means a
			// tile without meta is still counted as 1 rather than 0.
			reqTileParams[i] = metaLibrary[i][0].split(";").length;
		}
		// Main.NUMBER_OF_TILES is TOAD_WALL (156) plus one, so it must rise whenever a tile ID is
		// added. A mismatch only prints a warning and does not stop loading, so any tile ID at or
		// past metaLibrary.length has no entry in either array.
		if (metaLibrary.length != Main.NUMBER_OF_TILES) {
			// The check runs after the counts are filled, so reqTileParams is complete for every
			// metaLibrary row even when the warning prints.
			System.err.println("Watch out! The amount of meta documentation (" + metaLibrary.length + ") is not equal to the number of tiles! (" + Main.NUMBER_OF_TILES + ")");
		}
	}
	
}
