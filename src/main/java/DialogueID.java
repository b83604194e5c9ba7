/**
 * Gives every dialogue an int ID and holds the English and Japanese text those IDs select. For
 * ordinary dialogues the ID is the row index into lines and linesj, which keep one row per number
 * from 0 to 114. Those rows are null for the seventeen tips from 7 to 23, TIP_SPIN, the three shop
 * IDs, LAVA_STORE and the unassigned 58. Tip text is reached through tipsList instead, whose
 * position i matches row i of tips and tipsj. preventRetriggerCapMan pairs some IDs with a slot
 * number. The hack tables share one index per hack type, and hackDescs and intro_msg keep English
 * first and Japanese second.
 */
class DialogueID extends ID
{
    // definitions
    
    protected static final int BLANK_SIGN = 0;
    /**
     * Row 1 of lines and linesj holds a single test message, and like BLANK_SIGN this ID has no
     * pair in preventRetriggerCapMan.
     */
    protected static final int SAMPLE_TEXT = 1;
    /**
     * lines[2] and linesj[2] each hold one message, and no row of preventRetriggerCapMan names
     * this ID.
     */
    protected static final int BLANK_ENEMY = 2;
    /**
     * Row 3 holds two strings, which form two messages in order. Its preventRetriggerCapMan slot
     * is 26, not 3, so slot numbers follow the table's own order rather than ID order.
     */
    protected static final int LEGEND_TRAPCOIN = 3;
    /**
     * Row 4 of lines and linesj holds two messages, and the ID is not paired with a slot.
     */
    protected static final int LEGEND_SWORD = 4;
    /**
     * Row 5 holds one message. POW_HACK_TUTORIAL (103) is a separate ID with its own row and its
     * own slot 41.
     */
    protected static final int POW_SIGN = 5;
    /**
     * Last filled row (6) before the tip block. lines[7] through lines[23] are null because every
     * number from 7 to 23 is a TIP_ ID whose text lives in tips.
     */
    protected static final int BEETLE_WARNING = 6;
    /**
     * First of seventeen consecutive TIP_ IDs (7 to 23). tipsList lists them first and in this
     * same order, so for this block the row in tips and tipsj is the ID minus 7: 7 − 7 = 0 gives
     * tips[0].
     */
    protected static final int TIP_CAP_THROW = 7;
    /**
     * 8 − 7 = 1, so its text is tips[1] and tipsj[1], and lines[8] is null. The English row has
     * seven strings and the Japanese row also seven.
     */
    protected static final int TIP_HATSORB = 8;
    /**
     * 9 − 7 = 2 gives tips[2]. Every tips row begins with the same prefix string and then the move
     * name, with the message strings after those two.
     */
    protected static final int TIP_HIP_DROP = 9;
    /**
     * tips[3] and tipsj[3]. The English and Japanese rows for one tip need not match in length:
     * here English has six strings and Japanese five, so code walking both must use each row's own
     * length.
     */
    protected static final int TIP_HOMING_CAP = 10;
    /**
     * tips[4] has seven strings while tipsj[4] has five, another case where the two languages
     * differ in row length.
     */
    protected static final int TIP_CAP_HOLD = 11;
    /**
     * tips[5]. With four strings it ties tips[0] as the shortest English tip row.
     */
    protected static final int TIP_ROLL = 12;
    /**
     * 13 − 7 = 6 gives tips[6] and tipsj[6]; lines[13] is null.
     */
    protected static final int TIP_WALL_JUMP = 13;
    /**
     * tips[7]. Its English row is six strings long, one more than most other English tips.
     */
    protected static final int TIP_HIP_DROP_JUMP = 14;
    /**
     * 15 − 7 = 8 gives tips[8] and tipsj[8].
     */
    protected static final int TIP_LONG_JUMP = 15;
    /**
     * tips[9], seven English strings against six Japanese.
     */
    protected static final int TIP_TRIPLE_JUMP = 16;
    /**
     * 17 − 7 = 10 gives tips[10]. Both language rows here have six strings.
     */
    protected static final int TIP_SIDE_AIR = 17;
    /**
     * tips[11]. Here the Japanese row is the longer one: six strings against five in English.
     */
    protected static final int TIP_BACK_AIR = 18;
    /**
     * 19 − 7 = 12 gives tips[12] and tipsj[12].
     */
    protected static final int TIP_CROUCH = 19;
    /**
     * tips[13]. Both language rows hold six strings.
     */
    protected static final int TIP_CAP_JUMP = 20;
    /**
     * 21 − 7 = 14 gives tips[14] and tipsj[14].
     */
    protected static final int TIP_DIVE_JUMP = 21;
    /**
     * tips[15], six English strings against five Japanese.
     */
    protected static final int TIP_DIVE = 22;
    /**
     * Last ID of the consecutive tip block. 23 − 7 = 16 gives tips[16], and the next number, 24,
     * is where lines resumes real text.
     */
    protected static final int TIP_EXPLODE_JUMP = 23;
    /**
     * lines[24] is the first non-null row after the seventeen tip nulls. Inserting or removing an
     * ID anywhere before here would shift every later row out of line with its constant.
     */
    protected static final int PUKU_RESTING = 24;
    /**
     * Row 25 of lines and linesj, one message each. The ID has no retrigger slot.
     */
    protected static final int PUKU_NOHEART = 25;
    /**
     * Paired with slot 0, the first row of preventRetriggerCapMan. Row 26 of lines holds its
     * single message.
     */
    protected static final int PIPE_MAZE = 26;
    /**
     * Row 27. The ID is not paired with a slot.
     */
    protected static final int CAP_CHEER = 27;
    /**
     * Row 28, with one message in each language.
     */
    protected static final int PUKU_TOWER = 28;
    /**
     * Row 29. The ID is not paired with a slot.
     */
    protected static final int PUKU_DONEWORK = 29;
    /**
     * Row 30 of lines and linesj.
     */
    protected static final int PUKU_CURIOUS = 30;
    /**
     * Row 31. This ID has no slot, while its alternate PUKU_PROTECT_ALT (33) is paired with slot
     * 40.
     */
    protected static final int PUKU_PROTECT = 31;
    /**
     * Row 32, one message each. The ID is not paired with a slot.
     */
    protected static final int PUKU_HISTORY = 32;
    /**
     * Row 33. It is paired with slot 40, placed near the end of preventRetriggerCapMan even though
     * its ID is low.
     */
    protected static final int PUKU_PROTECT_ALT = 33;
    /**
     * Paired with slot 1, the second row of preventRetriggerCapMan.
     */
    protected static final int LOST = 34;
    /**
     * Row 35. English has one message and Japanese one, and the ID is not paired with a slot.
     */
    protected static final int RIP = 35;
    /**
     * Row 36 of lines and linesj. The ID is not paired with a slot.
     */
    protected static final int BOO_CRATE = 36;
    /**
     * Row 37. The ID is not paired with a slot.
     */
    protected static final int BOO_PUMKIN = 37;
    /**
     * Row 38 carries its own text, unlike the shop IDs 43 to 45 whose rows are null.
     */
    protected static final int SIGN_SHOP = 38;
    /**
     * Paired with slot 2 in preventRetriggerCapMan; its text is row 39.
     */
    protected static final int ZEUS_STEAL = 39;
    /**
     * Paired with slot 3; its text is row 40.
     */
    protected static final int ZEUS_NOISE = 40;
    /**
     * Paired with slot 4; its text is row 41.
     */
    protected static final int FALLING_FLOOR = 41;
    /**
     * Row 42. The ID is not paired with a slot.
     */
    protected static final int BOO_HOUSE = 42;
    /**
     * lines[43] and linesj[43] are null, so reading this ID from those tables yields null, not
     * text. The ID is not paired with a slot.
     */
    protected static final int SAKURA_SHOP = 43;
    /**
     * lines[44] and linesj[44] are null, the second of three shop nulls in a row.
     */
    protected static final int LEGEND_SHOP = 44;
    /**
     * lines[45] and linesj[45] are null, the last of the three shop nulls.
     */
    protected static final int DUSTY_SHOP = 45;
    /**
     * Row 46 is the first filled row after the three shop nulls, one message each.
     */
    protected static final int SHOP_GREETING = 46;
    /**
     * Row 47, one message each.
     */
    protected static final int SAKURA_SHOP_BUYER = 47;
    /**
     * Row 48, one message each.
     */
    protected static final int LEGEND_SHOP_EMPLOYEE = 48;
    /**
     * lines[49] and linesj[49] are null, and the ID is paired with slot 5 in
     * preventRetriggerCapMan. It is the only null-text ID with a slot.
     */
    protected static final int LAVA_STORE = 49;
    /**
     * Row 50, one message each. The ID is not paired with a slot.
     */
    protected static final int DUSTY_SHOP_EMPLOYEE = 50;
    /**
     * Paired with slot 6; its text is row 51.
     */
    protected static final int ODD_BLOCKS = 51;
    /**
     * Paired with slot 7; its text is row 52.
     */
    protected static final int NEW_KINGDOM = 52;
    /**
     * Row 53. The ID is not paired with a slot.
     */
    protected static final int GRAVITY_FAIRY = 53;
    /**
     * Paired with slot 8; its text is row 54. The neighbouring RIDDLE (55) has no slot.
     */
    protected static final int RIDDLE_CHEAT = 54;
    /**
     * Row 55. The ID is not paired with a slot.
     */
    protected static final int RIDDLE = 55;
    /**
     * Row 56, one message each. The ID is not paired with a slot.
     */
    protected static final int TEST_MARIO_CAP_TALK = 56;
    /**
     * Paired with slot 9; its text is row 57. It is the last ID before the unassigned number 58.
     */
    protected static final int MOON_BATTERY_TUTORIAL = 57;
    /**
     * The value is 59 because no constant takes 58. The null row kept at lines[58] and linesj[58]
     * keeps this and every later ID on its own row; removing that row would shift them all by one.
     * Paired with slot 10.
     */
    protected static final int RED_SAND = 59;
    /**
     * Paired with slot 11; its text is row 60.
     */
    protected static final int CASCADE_FIRST = 60;
    /**
     * Paired with slot 12, which CASCADE_FIND_MAP_ALT also uses. That is the only slot number two
     * IDs share, so the table has 50 rows but 48 distinct slots (0 to 47).
     */
    protected static final int CASCADE_FIND_MAP = 61;
    /**
     * Also mapped to slot 12, so both map-hint IDs resolve to the same slot number while keeping
     * separate text rows (61 and 62).
     */
    protected static final int CASCADE_FIND_MAP_ALT = 62;
    /**
     * Paired with slot 13; its text is row 63.
     */
    protected static final int SAKURA_FIRST = 63;
    /**
     * Paired with slot 14; its text is row 64.
     */
    protected static final int DUSTY_FIRST = 64;
    /**
     * Paired with slot 15; its text is row 65.
     */
    protected static final int LEGEND_FIRST = 65;
    /**
     * Paired with slot 16; its text is row 66.
     */
    protected static final int SUNSET_TOWER_FIRST = 66;
    /**
     * Row 67. The ID is not paired with a slot.
     */
    protected static final int GHOST_KOOPA_TIP = 67;
    /**
     * Row 68. The ID is not paired with a slot.
     */
    protected static final int ZEUS_RABBIT_TIP = 68;
    /**
     * Paired with slot 17; its text is row 69.
     */
    protected static final int GHOST_KOOPA_FIRST_HIT = 69;
    /**
     * Paired with slot 18; its text is row 70.
     */
    protected static final int GHOST_KOOPA_FIRST = 70;
    /**
     * Paired with slot 19; its text is row 71. CAPTAIN_TOAD_LUIGI and CAPTAIN_TOAD_LOCATION_INFO
     * have slots of their own (30 and 42).
     */
    protected static final int CAPTAIN_TOAD = 71;
    /**
     * Paired with slot 20. Row 72 holds two messages in each language.
     */
    protected static final int JELLI_FIRST = 72;
    /**
     * Paired with slot 21; its text is row 73.
     */
    protected static final int JELLI_DEPOSIT = 73;
    /**
     * Paired with slot 22. Row 74 holds two messages.
     */
    protected static final int MAP_SELLER = 74;
    /**
     * Row 75 holds two messages. Unlike MAP_SELLER and MAP_SELLER_CALL, this ID is not paired with
     * a slot.
     */
    protected static final int MAP_SELLER_ALT = 75;
    /**
     * Paired with slot 23; its text is row 76.
     */
    protected static final int MAP_SELLER_CALL = 76;
    /**
     * Paired with slot 24; its text is row 77.
     */
    protected static final int MAP_OPEN_ENC = 77;
    /**
     * Row 78. The ID is not paired with a slot.
     */
    protected static final int TOWN_LORE = 78;
    /**
     * Paired with slot 25. Row 79 holds two messages.
     */
    protected static final int MAP_USAGE = 79;
    /**
     * Row 80. The ID is not paired with a slot.
     */
    protected static final int FALL_HINT = 80;
    /**
     * Row 81. The ID is not paired with a slot.
     */
    protected static final int FRUIT_JUICE = 81;
    /**
     * Row 82. The ID is not paired with a slot.
     */
    protected static final int UBAKE_ODD = 82;
    /**
     * Row 83. The ID is not paired with a slot.
     */
    protected static final int DONATE = 83;
    /**
     * Paired with slot 27; its text is row 84.
     */
    protected static final int BUSINESS = 84;
    /**
     * Paired with slot 28; its text is row 85.
     */
    protected static final int END_FIRST = 85;
    /**
     * Paired with slot 29; its text is row 86.
     */
    protected static final int FIRST_TUTORIAL = 86;
    /**
     * Row 87. The ID is not paired with a slot.
     */
    protected static final int WELL_WARN = 87;
    /**
     * Row 88. The ID is not paired with a slot.
     */
    protected static final int ICE_DIRECTIONS = 88;
    /**
     * Row 89. The ID is not paired with a slot.
     */
    protected static final int LEGEND_EXIT = 89;
    /**
     * Paired with slot 30; its text is row 90.
     */
    protected static final int CAPTAIN_TOAD_LUIGI = 90;
    /**
     * Lies outside the 7 to 23 block, so the ID-minus-7 rule does not apply. tipsList lists it
     * last, at position 17, so its text is tips[17] and tipsj[17], and lines[91] is null. A new
     * tip needs matching positions in tipsList, tips and tipsj.
     */
    protected static final int TIP_SPIN = 91;
    /**
     * Paired with slot 31; its text is row 92.
     */
    protected static final int GREAT_TREE_TUTORIAL = 92;
    /**
     * Paired with slot 37, which sits after the coin-count slots in the table even though this ID
     * is lower.
     */
    protected static final int JUMP_TO_DINOFALL = 93;
    /**
     * Row 94. This ID has no slot; only its alternate HATSORB_INTRO_ALT is paired with one.
     */
    protected static final int HATSORB_INTRO = 94;
    /**
     * Paired with slot 32; its text is row 95.
     */
    protected static final int HATSORB_INTRO_ALT = 95;
    /**
     * Paired with slot 33; its text is row 96.
     */
    protected static final int BALLOON_FIRST = 96;
    /**
     * Paired with slot 34; its text is row 97.
     */
    protected static final int BALLOON_POP_FIRST = 97;
    /**
     * Paired with slot 35; its text is row 98.
     */
    protected static final int COINS_15_NO_TOAD = 98;
    /**
     * Paired with slot 36; its text is row 99.
     */
    protected static final int COINS_30_NO_TOAD = 99;
    /**
     * Paired with slot 38; its text is row 100.
     */
    protected static final int STAMP_HINT = 100;
    /**
     * Paired with slot 39; its text is row 101.
     */
    protected static final int COIN_FIRST = 101;
    /**
     * Row 102. The ID is not paired with a slot.
     */
    protected static final int LEGEND_CHIPS = 102;
    /**
     * Paired with slot 41; its text is row 103.
     */
    protected static final int POW_HACK_TUTORIAL = 103;
    /**
     * Row 104. The ID is not paired with a slot.
     */
    protected static final int TOAD = 104;
    /**
     * Paired with slot 43; its text is row 105.
     */
    protected static final int COINS_15_TOAD = 105;
    /**
     * Paired with slot 44; its text is row 106.
     */
    protected static final int COINS_7_TOAD = 106;
    /**
     * Paired with slot 42, one below COINS_15_TOAD's slot even though its ID is higher.
     */
    protected static final int CAPTAIN_TOAD_LOCATION_INFO = 107;
    /**
     * Row 108. The ID is not paired with a slot.
     */
    protected static final int PHONE = 108;
    /**
     * Row 109. The ID is not paired with a slot.
     */
    protected static final int PHONE_JELLI = 109;
    /**
     * Row 110. The ID is not paired with a slot.
     */
    protected static final int PHONE_HERBERT = 110;
    /**
     * Row 111. The ID is not paired with a slot.
     */
    protected static final int PHONE_PAY = 111;
    /**
     * Paired with slot 45. Row 112 holds two messages in each language.
     */
    protected static final int JELLI_MAP = 112;
    /**
     * Paired with slot 46; its text is row 113.
     */
    protected static final int ZAPPIT_FIRST = 113;
    /**
     * Highest ID and highest slot (47). lines and linesj end at row 114, so both have length 115,
     * and any new ID above this needs a row appended to each at the same position.
     */
    protected static final int ZAPPIT_THROW_TIP = 114;

    // dialogue IDs paired with the slot used to dismiss them so they don't retrigger
    protected static final int[][] preventRetriggerCapMan =
    new int[][]
    {
        { PIPE_MAZE, 0 },
        { LOST, 1 },
        { ZEUS_STEAL, 2 },
        { ZEUS_NOISE, 3 },
        { FALLING_FLOOR, 4 },
        { LAVA_STORE, 5 },
        { ODD_BLOCKS, 6 },
        { NEW_KINGDOM, 7 },
        { RIDDLE_CHEAT, 8 },
        { MOON_BATTERY_TUTORIAL, 9 },
        { RED_SAND, 10 },
        { CASCADE_FIRST, 11 },
        { CASCADE_FIND_MAP, 12 },
        { CASCADE_FIND_MAP_ALT, 12 },
        { SAKURA_FIRST, 13 },
        { DUSTY_FIRST, 14 },
        { LEGEND_FIRST, 15 },
        { SUNSET_TOWER_FIRST, 16 },
        { GHOST_KOOPA_FIRST_HIT, 17 },
        { GHOST_KOOPA_FIRST, 18 },
        { CAPTAIN_TOAD, 19 },
        { JELLI_FIRST, 20 },
        { JELLI_DEPOSIT, 21 },
        { MAP_SELLER, 22 },
        { MAP_SELLER_CALL, 23 },
        { MAP_OPEN_ENC, 24 },
        { MAP_USAGE, 25 },
        { LEGEND_TRAPCOIN, 26 },
        { BUSINESS, 27 },
        { END_FIRST, 28 },
        { FIRST_TUTORIAL, 29 },
        { CAPTAIN_TOAD_LUIGI, 30 },
        { GREAT_TREE_TUTORIAL, 31 },
        { HATSORB_INTRO_ALT, 32 },
        { BALLOON_FIRST, 33 },
        { BALLOON_POP_FIRST, 34 },
        { COINS_15_NO_TOAD, 35 },
        { COINS_30_NO_TOAD, 36 },
        { JUMP_TO_DINOFALL, 37 },
        { STAMP_HINT, 38 },
        { COIN_FIRST, 39 },
        { PUKU_PROTECT_ALT, 40 },
        { POW_HACK_TUTORIAL, 41 },
        { CAPTAIN_TOAD_LOCATION_INFO, 42 },
        { COINS_15_TOAD, 43 },
        { COINS_7_TOAD, 44 },
        { JELLI_MAP, 45 },
        { ZAPPIT_FIRST, 46 },
        { ZAPPIT_THROW_TIP, 47 },
    };

    // all the hints we have from tutorials that make up the travel guide
    protected static final int[] tipsList =
    new int[] {
        TIP_CAP_THROW,
        TIP_HATSORB,
        TIP_HIP_DROP,
        TIP_HOMING_CAP,
        TIP_CAP_HOLD,
        TIP_ROLL,
        TIP_WALL_JUMP,
        TIP_HIP_DROP_JUMP,
        TIP_LONG_JUMP,
        TIP_TRIPLE_JUMP,
        TIP_SIDE_AIR,
        TIP_BACK_AIR,
        TIP_CROUCH,
        TIP_CAP_JUMP,
        TIP_DIVE_JUMP,
        TIP_DIVE,
        TIP_EXPLODE_JUMP,
        TIP_SPIN
    };

    // descriptive strings for all the hack items you can interact with in the world
    static final String[][] hackDescs =
    new String[][]
    {
        { "Candle", "キャンドル" },
        { "Cheep Chapess", "プクじょ" },
        { "Parrot", "コンゴウインゴ" },
        { "Poison", "どく" },
        { "Koopa", "ノコノコ" },
        { "Buzzy Beetle", "メット" },
        { "Fairy", "ようせい" },
        { "UFO", "UFO" },
        { "Goomba", "クリボ" },
        { "Podoboo", "バブル" },
        { "Bullet Bill Cappy", "キラーキャッピー" },
        { "Spiny", "トゲゾウ" },
        { "Jelli", "フウィ" },
        { "Captain Toad", "キノピオたいちょう" },
        { "Fire Bar", "ファイアバー" },
        { "Hop Chop", "ホッパー" },
        { "Mysterious Cloud", "ふしぎなくも" },
        { "Fire Bro", "ファイアブロス" },
        { "Boomerang", "ブーメラン" },
        { "Scarecrow", "カカシ" },
        { "King Cheep", "プクプクさまのさんせい" },
        { "Fire Piranha Plant", "ファイアパックンフラワー" },
        { "Bip", "ウバケ" }
    };

    // descriptive strings for all the hack types you obtain in the world
    static final String[] hacks =
    new String[]
    {
        "Fast green shell that can/nknock out enemies./nBounces off walls.",
        "Slow red shell that can/nknock out enemies./nBounces many times.",
        "A one time use POW Block./nWhen used on question blocks,/nother blocks may be broken as well.",
        "Travels until it hits a block/nor the edge of the screen./nBreaks rock blocks.",
        "Explodes after thrown. Can propel Mario/nto great heights.",
        "Shoot fireballs with your cap/nwhen it is fully extended./nCan melt frozen objects on contact.",
        "Protects from icicles./nFires on mario are extinguished faster.",
        "Can break question and steel blocks.",
        "Can home in on enemies./nIncreases charisma.",
        "Zappit's signature weapon.",
        "Luigi must look pretty silly/nwithout his hat right now...",
        "Replica of Queen Goombeetle's crown.",
        "You are a super player!/nThank you for playing!!"
    };

    // and the same in Japanese
    static final String[] hacksj =
    new String[]
    {
        "てきをぶつけると、そくしします。すうかいに かべにちょうだんできます/nかなりはやい",
        "てきをぶつけると、そくしします。なんかいも かべにちょうだんできます/nちょっとおそい",
        "つかいすてPOWブロック　ハテノブロックになげられば、/nちかくのブロックをこわします",
        "がめんはしか ブロックにとおりまでいどうします。ロックブロックがこわせます",
        "なげていごにばくはつします　これでたかいところにくもなくとべます",
        "なげながらぼうしでファイアボールをはなつ。/nこおったことが かいとうできます",
        "ツララからまもる　マリオにひを よりはやくけします",
        "ハテノブロックと からっぽブロックがこわせます",
        "はやいホーミング！　あいきょうアップ",
        "ザッピトのとくべつ　ぶき",
        "ぼうしなくして、ルイージがちょっとバカにみえます...",
        "クリムシおうじょのおうかんの レプリカです",
        "You are a super player!/nThank you for playing!!"
    };

    // the short hack names for all the hack types
    static final String[] hacknames =
    new String[]
    {
        "GREEN SHELL",
        "RED SHELL",
        "POW HELMET",
        "BULLET BILL CAP",
        "BOB-OMB CAP",
        "FIRE PIRAHNA PLANT CAP",
        "BUZZY BEETLE SHELL",
        "SPINY SHELL",
        "HERO'S CAP",
        "ZAPPIT ORB",
        "LUIGI'S CAP",
        "QUEEN'S CROWN",
        "SUPERSTAR CROWN"
    };

    // same as the above, but in japanese
    static final String[] hacknamesj =
    new String[]
    {
        "みどりこうら",
        "あかいこうら",
        "POWヘルメット",
        "キラーキャップ",
        "ボムへいかさ",
        "ファイアパックンキャップ",
        "メット",
        "トゲゾウこうら",
        "ゆうしゃのキャップ",
        "ザッピトオーブ",
        "ルイージのキャップ",
        "おうじょのおうかん",
        "スーパースターおうかん"
    };

    // the intro text for the opening cutscene
    static final String[] intro_msg =
    new String[]
    {
        "After leaving Cap Kingdom in search of the Odyssey,/nMario and Cappy venture towards the Cascade Kingdom./nBut a mysterious island appears on the horizon...",
        "オデッセイごうをさがして ぼうしのくにをさったあと、/nマリオとキャッピーはたきのくにに すすんでつづけます。/nしかし、ちへいせんじょうに なぞなしまがあらわれます..."
    };

    // the travel guide hints
    static String[][] tips = new String[][]
    {
        // cap throw
        new String[]
        {
            "Travel Tip - ", "Cap Throw",
            "Press ;c1{x};c0 to throw your cap.;10 ", "Try throwing it at different things and see what happens!"
        },
    
        // hat sorb
        new String[]
        {
            "Travel Tip - ", "Hatsorb",
            "While throwing your cap, press ;c1{x};c0 again to home in and hatsorb! ", "",
            "It can clear the way,;10 as well as give your cap new abilities!", "",
            "You can also press ;c1{down};c0 and then ;c1{c};c0 to end the hatsorb."
        },
    
        // hip drop
        new String[]
        {
            "Travel Tip - ", "Ground Pound",
            "To smash blocks or enemies below you or to flatten out bumps in the ground,",
            "nothing beats a Ground Pound!", "Press ;c1{down};c0 in midair to do a Ground Pound ",
            "and pulverize with your posterior!"
        },
    
        // homing cap throw
        new String[]
        {
            "Travel Tip - ", "Homing Cap Throw",
            "After throwing your cap press ;c1{x};c0 again ", "to perform a Homing Cap Throw.",
            "Your cap will fly toward the nearest target you can see.;30 ", "It's super handy when your aim is a little off!"
        },
    
        // cap throw and hold
        new String[]
        {
            "Travel Tip - ", "Cap Throw and Hold",
            "Want to break a whole stack of boxes ", "or hit a ? Block a bunch of times?",
            "Just press and hold ;c1{x};c0 to do a", " Cap Throw and Hold.", "Your cap will hover for a bit and keep spinning!"
        },
    
        // roll
        new String[]
        {
            "Travel Tip - ", "Roll",
            "When you want to move quickly or just zip down a hill... ",
            "crouch down and press ;c1{x};c0 and you'll be able to roll!"
        },
    
        // wall jump
        new String[]
        {
            "Travel Tip - ", "Wall Jump",
            "Jump toward a wall, and when ", "you touch it,;10 press ;c1{z};c0 to do a Wall Jump.",
            "You can press ;c1{z};c0 again when you reach ", "a facing wall,;10 and keep repeating to reach really high places."
        },
    
        // hip drop jump
        new String[]
        {
            "Travel Tip - ", "Ground Pound Jump",
            "When you want to get up high and a ", "regular jump won't quite do it...", "jump right after a Ground Pound!", "",
            "This so-called 'Ground Pound Jump' will give you the boost you need!"
        },
    
        // long jump
        new String[]
        {
            "Travel Tip - ", "Long Jump",
            "When you want to jump really far or if ", "you want to zoom even faster than you can by running...",
            "run,;10 crouch,;10 and then jump!;20 You'll do a ", "Long Jump and sail ahead!"
        },
    
        // triple jump
        new String[]
        {
            "Travel Tip - ", "Triple Jump", "When you are running and want to jump ",
            "extra high,;10 jump three times with good timing!", "Your third jump in a consecutive series ",
            "of jumps will take you extra high!", "So hop, step, and jump in rhythm!"
        },
    
        // side air
        new String[]
        {
            "Travel Tip - ", "Side Somersault",
            "Turn quickly in the opposite direction ", "and jump to do a Side Somersault.",
            "You'll use all your momentum from ", "running to jump backward high into the air."
        },
    
        // back air
        new String[]
        {
            "Travel Tip - ", "Backward Somersault", "If you're looking for the easiest way ",
            "to get somewhere that a regular jump won't quite reach...",
            "Stop,;10 crouch,;10 and press ;c1{z};c0 to do a Backward Somersault."
        },
    
        // crouch and crouch-walk
        new String[]
        {
            "Travel Tip - ", "Crouch", "When you see something interesting out of reach,",
            " and the ceiling is too low", "for you to get there normally... ", ";20 press ;c1{down};c0 to crouch.", "You can also walk that way."
        },
    
        // cap jump
        new String[]
        {
            "Travel Tip - ", "Cap Jump", "Hold down ;c1{x};c0 after throwing and your cap ",
            "will spin in place for a little while.", "Run into the cap,;10 and you'll take a big ", "bounce off of it!"
        },
    
        // dive jump
        new String[]
        {
            "Travel Tip - ", "Dive Jump", "Jump and throw your cap, then while ",
            "in the air press ;c1{down};c0 and hold ;c1{x};c0.", "If you pull it off,;10 you'll zoom straight to ",
            "your cap and bounce really far!"
        },
    
        // dive
        new String[]
        {
            "Travel Tip - ", "Dive", "Ever jump and realize you need just a ",
            "little more distance?;20 Try this!", "While in the air, press ;c1{down};c0 and then ;c1{x};c0 ",
            "to do a dive and fly a little farther!"
        },
    
        // explosion jump
        new String[]
        {
            "Travel Tip - ", "Explosion Jump", "If you find yourself with a bob-omb cap",
            " and a large gap to cross, ", "throw your cap and long jump!", "",
            "Your cap will create an explosion at your feet ", "and send you soaring through the air!"
        },
    
        // spin
        new String[]
        {
            "Travel Tip - ", "Spin", "When you want to fall slowly ", "or just show your style,",
            "Press ;c1{left};c0, ;c1{right};c0, and alternate quickly ", "until you start spinning!", "You can also press ;c1{down};c0 in the air ",
            "and perform a huge stomp!"
        }
    };

    // and the same in Japanese
    static String[][] tipsj = new String[][]
    {
        // cap throw
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ぼうしなげ」", ";c1{x};c0をおすとぼうしをなげることできます！;20 ",
            "いろいろなものになげてみましょう！"
        },
    
        // hat sorb
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ハットソーブ」", "ぼうしをなげているときに さらに;c1{x};c0をおすと ",
            "てきをハットソーブします！", "てきをとりさり、ぼうしにあたらしいのうりょくを ", "あたえることができます！",
            ";c1{down};c0そして;c1{c};c0 をおして、ハットソーブをおわれます"
        },
    
        // hip drop
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ヒップドロップ」", "てきやブロックをうえからふみつけたいときや ",
            "ぷっくりとしたじめんを つぶしたいときは", "ジャンプちゅうに ;c1{down};c0で「ヒップドロップ」！",
            "おしりでふみつぶすことが できます"
        },
    
        // homing cap throw
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ぼうしなげ ホーミング」", "ぼうしをなげているときに さらに;c1{x};c0をおして ホーミング！;30 ",
            "ぼうしがちかくのものにめがけて とんでいきます ", "なげたほうこうが ずれたときにべんりです！"
        },
    
        // cap hold
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ぼうしなげ ホールド」", "つみあがったきばこを こわしたいときや ",
            "ハテナブロックを れんぞくで たたきたいときは ", ";c1{x};c0をおしつづけて「ぼうしなげ ホールド」！"
        },
    
        // roll
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ころがる」", "ながいみちを はやくすすみたいときや ",
            "ながれるように さかをくだりたときはしゃがみながら ;c1{x};c0をおすと", "「ころがる」が できます！"
        },
    
        // wall jump
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「かべキック」", "かべにむかってジャンプして ",
            ";c1{z};c0をおすと「かべキック」で もういちどジャンプします", "とんださきのかべで つづけて ;c1{z};c0をおすと",
            "よりたかいところに あがれます"
        },
    
        // hip drop jump
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ヒップドロップ ジャンプ」", "たかいところにのりたいけど",
            "ふつうのジャンプじゃ ちょっとたりないときは", "ヒップドロップをしたあと すぐにジャンプ！;30 ",
            "「ヒップドロップ ジャンプ」で たかくとべます"
        },
    
        // long jump
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「はしりはばとび」", "とおくまでジャンプしたいときや",
            "はしるよりもはやく まえにすすみたいときは", "はしりながら しゃがんで ジャンプ！;30 ",
            "「はしりはばとび」でとおくまで とべます"
        },
    
        // triple jump
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「３だんとび」", "はしりながら たかいところにのりたいときは",
            "タイミングよく つづけてジャンプ！", "れんぞく３かいめにたかくとべる「３だんとび」は",
            "リズムよく ホップ ステップ ジャンプです！"
        },
    
        // side air
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「よこちゅうがえり」", "すばやくぎゃくほうこうにいどうしながら",
            "ジャンプすると 「よこちゅうがえり」！", "はしっているいきおいをつかってせなかほうこうに",
            " たかくジャンプができます"
        },
    
        // back air
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「バックちゅう」", "ふつうのジャンプで とどかないばしょへ",
            "かんたんにのりたい", "とまって しゃがんでから  ;c1{z};c0をおすだけで",
            "「バックちゅう」が できます"
        },
    
        // crouch and crouch-walk
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「しゃがむ」", "おくに なにかありそうだけど",
            "てんじょうがひくくて ふつうにすすんでもはいれないときは", ";c1{down};c0おして「しゃがむ」といいです",
            "そのまま あるくこともできます"
        },
    
        // cap jump
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ぼうしふみ ジャンプ」", ";c1{x};c0をおしつづけると なげたぼうしはしばらくとどまって",
            "そのばでまわりつづけます", "そのぼうしに さわると",
            "ふみだいにして ジャンプすることができます！"
        },
    
        // dive jump
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「スペシャルわざ！」", "ジャンプしてぼうしをなげ",
            "そのままくうちゅうで;c1{down} > {x};c0のじゅんにおしつづけると", "ぼうしに とびついて",
            "よりとおくまで とぶことができます！"
        },
    
        // dive
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「ボディアタック」", "ジャンプしたけどあとすこし きょりがたりないとき",
            "くうちゅうで;c1{down};c0をおしてから ;c1{x};c0をおせば", "「ボディアタック」ですこしとおくまで とべます！"
        },
    
        // explosion jump
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「スペシャルわざ！」", "ひろいあなをこえたいと ボムへいかさがあるときは ",
            "ぼうしをなげりながら はしりはばとびて！", "この「ぼうしばくはつ」でたかくてとおいところすぐにとべます！"
        },
    
        // spin
        new String[]
        {
            "たびのワンポイントアドバイス！", " 「くるくるまわし」", "ゆっくりくだりたいときや ", "スーパースタイルをみせつけたいときに",
            "さいさんに;c2{left};c0,つぎに;c2{right};c0,をおし ", "「くるくるまわし」をします！", "くうちゅうに;c1{down};c0をおせば ",
            "つよいストンプアタックできます！"
        }
    };

    // the lines of the other dialogues, indexed by dialogue ID, one message per string. null
    // where the text comes from tips (the TIP_ IDs), from ShopItemID.shoplines (the shops) or
    // where no dialogue has the number (58)
    static final String[][] lines = new String[][]
    {
        { "There's nothing written on this sign." }, // BLANK_SIGN
        { "This is sample text.;20 If you can read this, the text box works!" }, // SAMPLE_TEXT
        { "...;20 I have nothing to say to you." }, // BLANK_ENEMY
        { "You found us!;20 We got shut in here guarding this coin.", "Thanks to you, we can finally go home!" }, // LEGEND_TRAPCOIN
        { "They say a hero left a sword somewhere in this land.", "Nobody has found it yet...;20 maybe you will?" }, // LEGEND_SWORD
        { "POW Block ahead!;20 Hit it and the blocks around it get shaken loose." }, // POW_SIGN
        { "Caution: beetles ahead!;20 Their shells are tough, so watch your step." }, // BEETLE_WARNING
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, // TIP_CAP_THROW to TIP_EXPLODE_JUMP
        { "Ahh, nothing beats a good rest.;20 Take a break too if you're feeling worn out!" }, // PUKU_RESTING
        { "Sorry, that was the only heart I had.;20 Take care out there!" }, // PUKU_NOHEART
        { "So many pipes...;20 Let's remember which ones we've been through." }, // PIPE_MAZE
        { "We did it!;20 Nice work out there!" }, // CAP_CHEER
        { "See the tower over there?;20 They say the view from the top is amazing." }, // PUKU_TOWER
        { "Work's all done for today.;20 Now I can float around all I want!" }, // PUKU_DONEWORK
        { "Hm? I haven't seen you around here.;20 Where did you come from?" }, // PUKU_CURIOUS
        { "I'm keeping watch over this spot.;20 Sorry, but you'll have to go around." }, // PUKU_PROTECT
        { "This island rose out of the sea one day, long ago.;20 At least, that's what my grandpa says." }, // PUKU_HISTORY
        { "You again?;20 Fine, I'll look the other way. Just this once!" }, // PUKU_PROTECT_ALT
        { "Hmm, I think we're lost...;20 Let's head back the way we came." }, // LOST
        { "Here lies a brave adventurer.;20 Rest in peace." }, // RIP
        { "Someone stacked crates all over my place!;20 Break every last one and I'll give you something nice." }, // BOO_CRATE
        { "Pumpkins make the best decorations.;20 Don't you think so?" }, // BOO_PUMKIN
        { "Shop inside!;20 Come on in and take a look." }, // SIGN_SHOP
        { "Hey! It took its orb back!;20 We'll have to hatsorb it again." }, // ZEUS_STEAL
        { "What's that noise?;20 Something big is moving up ahead..." }, // ZEUS_NOISE
        { "Careful, this floor looks shaky.;20 Don't stand on it for too long!" }, // FALLING_FLOOR
        { "Welcome to our house!;20 Mind the creaky floorboards." }, // BOO_HOUSE
        null, null, null, // SAKURA_SHOP, LEGEND_SHOP, DUSTY_SHOP
        { "Welcome, welcome!;20 Take your time and have a look around." }, // SHOP_GREETING
        { "I can't decide what to buy...;20 Everything here looks so nice." }, // SAKURA_SHOP_BUYER
        { "I just started working here.;20 The boss does the selling, I do the dusting." }, // LEGEND_SHOP_EMPLOYEE
        null, // LAVA_STORE
        { "I'm on my break right now.;20 Please ask the clerk if you want to buy something." }, // DUSTY_SHOP_EMPLOYEE
        { "These blocks look a bit odd...;20 Maybe something happens if we hit them." }, // ODD_BLOCKS
        { "A new place to explore!;20 Let's see what's out here." }, // NEW_KINGDOM
        { "Feel a little lighter?;20 Around here you can jump higher than usual!" }, // GRAVITY_FAIRY
        { "Words are carved into the wall:;20 'Press the buttons in the right order on the menu, and secret doors open.'" }, // RIDDLE_CHEAT
        { "A riddle is carved here:;20 'I wear a cap but have no head, and I grow in the shade. What am I?'" }, // RIDDLE
        { "Testing, testing...;20 Can you hear me up there?" }, // TEST_MARIO_CAP_TALK
        { "A moon battery!;20 It powers the map, so we can warp to places we've visited." }, // MOON_BATTERY_TUTORIAL
        null, // 58
        { "The sand here is bright red...;20 It's hot, too. Let's keep moving." }, // RED_SAND
        { "Listen to that waterfall!;20 I think this is where we were headed." }, // CASCADE_FIRST
        { "This island is bigger than it looks.;20 A map would really help right now." }, // CASCADE_FIND_MAP
        { "Without a map, it's easy to get turned around.;20 Maybe someone in town sells one." }, // CASCADE_FIND_MAP_ALT
        { "Look at all the pink petals!;20 It's like spring never ends here." }, // SAKURA_FIRST
        { "Cough! It's so dusty here...;20 Watch out for the loose sand." }, // DUSTY_FIRST
        { "These ruins feel really old.;20 I bet there are stories hidden here." }, // LEGEND_FIRST
        { "That tower goes up and up...;20 The sunset from the top must be something!" }, // SUNSET_TOWER_FIRST
        { "Its fireballs keep coming!;20 Try knocking them back at it with your cap!" }, // GHOST_KOOPA_TIP
        { "Shells won't finish it off!;20 We need something stronger." }, // ZEUS_RABBIT_TIP
        { "It worked!;20 Keep hitting it like that!" }, // GHOST_KOOPA_FIRST_HIT
        { "A ghost with a shell?!;20 Stay sharp, here it comes!" }, // GHOST_KOOPA_FIRST
        { "I'm an explorer, and I'm after the treasure at the top of the tower.;20 Climbing isn't my strong suit, though..." }, // CAPTAIN_TOAD
        { "Oh no, oh no! Something ate the wire to the mainland!", "Bring me star coins and I can build a new one.;20 Please help!" }, // JELLI_FIRST
        { "Found some star coins?;20 Leave them with me and I'll put them to use!" }, // JELLI_DEPOSIT
        { "Step right up! A one-of-a-kind map device, fresh from who knows where!", "Only ;c3200 coins;c0!;20 What do you say?" }, // MAP_SELLER
        { "Back again? The map's still waiting for you.", "Still only ;c3200 coins;c0!;20 Will you buy it?" }, // MAP_SELLER_ALT
        { "Hey, you there!;20 Come over here, I've got a deal for you!" }, // MAP_SELLER_CALL
        { "We've got a map now!;20 Press ;c1{c};c0 to open it any time." }, // MAP_OPEN_ENC
        { "This town grew up around the old well.;20 Everyone used to gather there to talk." }, // TOWN_LORE
        { "With a moon battery, press ;c1{z};c0 to warp to a place we've been.", "Press ;c1{x};c0 for the lists and ;c1{c};c0 to close the map." }, // MAP_USAGE
        { "A fall from way up high leaves you dizzy for a moment.;20 Watch your step!" }, // FALL_HINT
        { "Nothing beats fruit juice after a long swim.;20 Want a sip? ...Just kidding!" }, // FRUIT_JUICE
        { "Have you seen a little ghost floating around?;20 It's a bit odd, but it means well." }, // UBAKE_ODD
        { "We're saving up coins to fix up the town.;20 Every little bit helps!" }, // DONATE
        { "Business is booming, and it's all thanks to you!;20 Here, take your share!" }, // BUSINESS
        { "That's the one that ate the wire!;20 Now's our chance, catch it!" }, // END_FIRST
        { "Press ;c1{z};c0 to jump and ;c1{x};c0 to throw your cap.;20 Let's get going!" }, // FIRST_TUTORIAL
        { "Danger! Deep well.;20 Fall in, and there's no climbing back out." }, // WELL_WARN
        { "Ice caves: this way.;20 The floor is slippery, so take it slow." }, // ICE_DIRECTIONS
        { "Exit: this way.;20 Thank you for visiting the ruins." }, // LEGEND_EXIT
        { "I spotted a cap someone dropped near the cliffs.;20 Whoever lost it must be looking everywhere." }, // CAPTAIN_TOAD_LUIGI
        null, // TIP_SPIN
        { "The great tree is tough to climb.;20 Try wall jumping with ;c1{z};c0 to get up high!" }, // GREAT_TREE_TUTORIAL
        { "That's a long way across...;20 A long jump might get us over there!" }, // JUMP_TO_DINOFALL
        { "Your cap takes on the power of whatever it hatsorbs.;20 Throw it and press ;c1{x};c0 again!" }, // HATSORB_INTRO
        { "Our cap has a new power now!;20 Throw it with ;c1{x};c0 to try it out." }, // HATSORB_INTRO_ALT
        { "A vault balloon!;20 Now we can vault twice in one jump." }, // BALLOON_FIRST
        { "Pop! There goes the balloon.;20 We'll need a new one to vault twice again." }, // BALLOON_POP_FIRST
        { "Fifteen star coins!;20 That's half of what we need." }, // COINS_15_NO_TOAD
        { "Thirty star coins!;20 That should be plenty. Let's go deposit them!" }, // COINS_30_NO_TOAD
        { "Stamps are hidden all over this island.;20 Collect them all and fill up your travel log!" }, // STAMP_HINT
        { "Our first star coin!;20 Let's find more of these." }, // COIN_FIRST
        { "These stone chips fell off the old statues.;20 Even ruins crumble, little by little." }, // LEGEND_CHIPS
        { "A POW Block up there!;20 Throw your cap at it with ;c1{x};c0 and see what happens." }, // POW_HACK_TUTORIAL
        { "I'm part of the explorer's crew!;20 We go wherever the treasure is." }, // TOAD
        { "Fifteen star coins!;20 With the explorer's help, that should do it. Let's go deposit them!" }, // COINS_15_TOAD
        { "Seven star coins already!;20 Keep it up!" }, // COINS_7_TOAD
        { "The explorer said he'd wait near the tower.;20 Let's go say hi." }, // CAPTAIN_TOAD_LOCATION_INFO
        { "Who should we call?" }, // PHONE
        { "Hello? Oh, it's you!;20 Keep those star coins coming, okay?" }, // PHONE_JELLI
        { "Hello?;20 A tip for you: press buttons in patterns on the menu, and odd things can happen." }, // PHONE_HERBERT
        { "A payphone.;20 One call costs ;c310 coins;c0." }, // PHONE_PAY
        { "I built a map device, but it still needs testing.", "Would you try it for ;c350 coins;c0?;20 Batteries included!" }, // JELLI_MAP
        { "Something's crackling nearby...;20 Stay on your toes." }, // ZAPPIT_FIRST
        { "My cap just bounces off!;20 We need to hatsorb something first." } // ZAPPIT_THROW_TIP
    };

    // and the same in Japanese
    static final String[][] linesj = new String[][]
    {
        { "なにも かいていない。" }, // BLANK_SIGN
        { "これは サンプルテキストです。;20 よめたら だいじょうぶ！" }, // SAMPLE_TEXT
        { "...;20 おまえに はなすことは ない。" }, // BLANK_ENEMY
        { "みつけてくれた！;20 このコインを まもっていたら でられなくなったの。", "おかげで やっと かえれる！" }, // LEGEND_TRAPCOIN
        { "むかし ゆうしゃが このくにに つるぎを のこしたそうだ。", "まだ だれも みつけていない...;20 きみなら どうかな？" }, // LEGEND_SWORD
        { "このさき POWブロック！;20 たたくと まわりの ブロックが ゆれて こわれる。" }, // POW_SIGN
        { "ちゅうい！ このさき カブトムシ。;20 かたい こうらに きをつけて。" }, // BEETLE_WARNING
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, // TIP_CAP_THROW to TIP_EXPLODE_JUMP
        { "ああ、ひとやすみは さいこう。;20 つかれたら きみも やすんでね！" }, // PUKU_RESTING
        { "ごめん、ハートは あれだけなんだ。;20 きをつけてね！" }, // PUKU_NOHEART
        { "パイプが いっぱい...;20 どこを とおったか おぼえておこう。" }, // PIPE_MAZE
        { "やったね！;20 ナイスファイト！" }, // CAP_CHEER
        { "あそこの タワーが みえる？;20 てっぺんからの ながめは さいこうだって。" }, // PUKU_TOWER
        { "きょうの しごとは おわり。;20 あとは のんびり およぐだけ！" }, // PUKU_DONEWORK
        { "ん？ このへんで みない かおだね。;20 どこから きたの？" }, // PUKU_CURIOUS
        { "ここは わたしが みはっているの。;20 わるいけど ほかを とおってね。" }, // PUKU_PROTECT
        { "このしまは むかし うみから あらわれたの。;20 おじいちゃんが そう いってた。" }, // PUKU_HISTORY
        { "また きたの？;20 しかたない、こんかいだけ みのがしてあげる！" }, // PUKU_PROTECT_ALT
        { "あれ、まよったかも...;20 きたみちを もどってみよう。" }, // LOST
        { "ゆうかんな ぼうけんしゃ ここに ねむる。" }, // RIP
        { "だれかが うちじゅうに きばこを つんだの！;20 ぜんぶ こわしてくれたら おれいを するよ。" }, // BOO_CRATE
        { "かざりは やっぱり カボチャだね。;20 そう おもわない？" }, // BOO_PUMKIN
        { "おみせ あります！;20 どうぞ おはいりください。" }, // SIGN_SHOP
        { "あっ！ オーブを とりかえされた！;20 もういちど ハットソーブしよう。" }, // ZEUS_STEAL
        { "なんの おと？;20 このさきで なにか おおきいものが うごいてる..." }, // ZEUS_NOISE
        { "このゆか、ぐらぐら してる。;20 ずっと のっていないで！" }, // FALLING_FLOOR
        { "ようこそ わたしたちの いえへ！;20 ゆかが きしむから きをつけて。" }, // BOO_HOUSE
        null, null, null, // SAKURA_SHOP, LEGEND_SHOP, DUSTY_SHOP
        { "いらっしゃい！;20 ゆっくり みていってね。" }, // SHOP_GREETING
        { "なにを かおうか まよっちゃう...;20 どれも すてきなんだもん。" }, // SAKURA_SHOP_BUYER
        { "ここで はたらきはじめた ばかりです。;20 うるのは てんちょう、わたしは そうじがかり。" }, // LEGEND_SHOP_EMPLOYEE
        null, // LAVA_STORE
        { "いまは きゅうけいちゅう。;20 かいものは てんいんさんに どうぞ。" }, // DUSTY_SHOP_EMPLOYEE
        { "このブロック、なんだか へんだね...;20 たたいたら なにか おこるかも。" }, // ODD_BLOCKS
        { "あたらしい ばしょだ！;20 いろいろ しらべてみよう。" }, // NEW_KINGDOM
        { "からだが かるく かんじる？;20 ここでは いつもより たかく とべるよ！" }, // GRAVITY_FAIRY
        { "かべに もじが ほってある。;20 「メニューで ただしい じゅんに ボタンを おすと ひみつの とびらが ひらく」" }, // RIDDLE_CHEAT
        { "なぞなぞが ほってある。;20 「あたまは ないのに かさが ある。 ひかげで そだつ。 なーんだ？」" }, // RIDDLE
        { "テスト、テスト...;20 きこえる？" }, // TEST_MARIO_CAP_TALK
        { "ムーンバッテリーだ！;20 これで マップから いったことのある ばしょへ ワープできる。" }, // MOON_BATTERY_TUTORIAL
        null, // 58
        { "ここの すなは まっか...;20 あついし、はやく すすもう。" }, // RED_SAND
        { "たきの おとが きこえる！;20 ここが めざしていた ばしょかも。" }, // CASCADE_FIRST
        { "このしま、おもったより ひろいね。;20 マップが あれば たすかるのに。" }, // CASCADE_FIND_MAP
        { "マップが ないと まよいそう。;20 まちで うっているかも。" }, // CASCADE_FIND_MAP_ALT
        { "ピンクの はなびらが いっぱい！;20 ここは ずっと はるみたい。" }, // SAKURA_FIRST
        { "ゴホッ！ ほこりっぽいね...;20 すなに あしを とられないように。" }, // DUSTY_FIRST
        { "すごく ふるい いせきだね。;20 なにか いいつたえが ありそう。" }, // LEGEND_FIRST
        { "あのタワー、どこまで つづくんだろう...;20 てっぺんの ゆうひは きっと きれい！" }, // SUNSET_TOWER_FIRST
        { "ほのおだまが どんどん くる！;20 ぼうしで はねかえしてみて！" }, // GHOST_KOOPA_TIP
        { "こうらじゃ たおしきれない！;20 もっと つよい ものが いる。" }, // ZEUS_RABBIT_TIP
        { "きいてる！;20 そのちょうし！" }, // GHOST_KOOPA_FIRST_HIT
        { "こうらを もった おばけ？！;20 きをつけて、くるよ！" }, // GHOST_KOOPA_FIRST
        { "わたしは たんけんか。 タワーの てっぺんの おたからを ねらっているんだ。;20 のぼるのは にがてだけど..." }, // CAPTAIN_TOAD
        { "たいへんフワ！ たいりくへの でんせんが たべられちゃったフワ！", "スターコインを もってきてくれたら、あたらしいのを つくれるフワ！" }, // JELLI_FIRST
        { "スターコインは あつまったフワ？;20 わたしに あずけてほしいフワ！" }, // JELLI_DEPOSIT
        { "いらっしゃい！ ゆいいつむにの マップそうちだよ！", ";c3200まい;c0で どうだい？" }, // MAP_SELLER
        { "また きたね？ マップは まだ あるよ。", "いまでも ;c3200まい;c0！;20 かうかい？" }, // MAP_SELLER_ALT
        { "おーい、そこの きみ！;20 いい はなしが あるよ！" }, // MAP_SELLER_CALL
        { "マップを てにいれた！;20 ;c1{c};c0で いつでも ひらけるよ。" }, // MAP_OPEN_ENC
        { "このまちは ふるい いどの まわりに できたんだ。;20 むかしは みんな そこに あつまっていた。" }, // TOWN_LORE
        { "ムーンバッテリーが あれば ;c1{z};c0で いったことのある ばしょへ ワープ！", ";c1{x};c0で リスト、;c1{c};c0で マップを とじるよ。" }, // MAP_USAGE
        { "たかい ところから おちると すこし めが まわるよ。;20 あしもとに きをつけて！" }, // FALL_HINT
        { "およいだ あとは フルーツジュースが いちばん。;20 ひとくち いる？ ...なんてね！" }, // FRUIT_JUICE
        { "ちいさな おばけを みなかった？;20 ちょっと へんだけど、わるいこじゃ ないよ。" }, // UBAKE_ODD
        { "まちを なおすために コインを ためているんだ。;20 すこしでも たすかるよ！" }, // DONATE
        { "しょうばい はんじょう、きみの おかげだよ！;20 ほら、わけまえを どうぞ！" }, // BUSINESS
        { "でんせんを たべたのは こいつだ！;20 いまだ、つかまえよう！" }, // END_FIRST
        { ";c1{z};c0で ジャンプ、;c1{x};c0で ぼうしなげ。;20 さあ、いこう！" }, // FIRST_TUTORIAL
        { "きけん！ ふかい いど。;20 おちたら はいあがれません。" }, // WELL_WARN
        { "こおりの どうくつは こちら。;20 ゆかが すべるので ゆっくり すすもう。" }, // ICE_DIRECTIONS
        { "でぐちは こちら。;20 いせきへ ようこそ、また きてね。" }, // LEGEND_EXIT
        { "がけの ちかくで だれかの ぼうしを みかけたよ。;20 おとしぬしは こまっているだろうね。" }, // CAPTAIN_TOAD_LUIGI
        null, // TIP_SPIN
        { "だいじゅは のぼるのが たいへん。;20 ;c1{z};c0で かべキックして のぼってみて！" }, // GREAT_TREE_TUTORIAL
        { "むこうまで だいぶ あるね...;20 はしりはばとびなら とどくかも！" }, // JUMP_TO_DINOFALL
        { "ぼうしは ハットソーブした ものの ちからを つかえるよ。;20 なげてから もういちど ;c1{x};c0！" }, // HATSORB_INTRO
        { "ぼうしに あたらしい ちからが ついた！;20 ;c1{x};c0で なげてみよう。" }, // HATSORB_INTRO_ALT
        { "だいとびふうせんだ！;20 ひとつの ジャンプで 2かい たかとび できる。" }, // BALLOON_FIRST
        { "パン！ ふうせんが われちゃった。;20 また 2かい とぶには あたらしいのが いる。" }, // BALLOON_POP_FIRST
        { "スターコイン 15まい！;20 ひつような かずの はんぶんだ。" }, // COINS_15_NO_TOAD
        { "スターコイン 30まい！;20 これで たりるはず。 あずけに いこう！" }, // COINS_30_NO_TOAD
        { "このしまの あちこちに スタンプが かくれているよ。;20 ぜんぶ あつめてみてね！" }, // STAMP_HINT
        { "はじめての スターコイン！;20 もっと さがそう！" }, // COIN_FIRST
        { "これは ふるい せきぞうの かけら。;20 いせきも すこしずつ くずれていくんだ。" }, // LEGEND_CHIPS
        { "うえに POWブロック！;20 ;c1{x};c0で ぼうしを なげてみよう。" }, // POW_HACK_TUTORIAL
        { "わたしは たんけんたいの いちいん！;20 おたからの あるところなら どこへでも。" }, // TOAD
        { "スターコイン 15まい！;20 たんけんかの てだすけで これで たりるはず。 あずけに いこう！" }, // COINS_15_TOAD
        { "もう スターコイン 7まい！;20 そのちょうし！" }, // COINS_7_TOAD
        { "たんけんかは タワーの ちかくで まっているって。;20 あいに いってみよう。" }, // CAPTAIN_TOAD_LOCATION_INFO
        { "だれに でんわする？" }, // PHONE
        { "もしもしフワ？ あっ、きみだフワ！;20 スターコイン、まってるフワ！" }, // PHONE_JELLI
        { "もしもし？;20 メニューで ボタンを じゅんばんに おすと、ふしぎな ことが おこるらしいよ。" }, // PHONE_HERBERT
        { "こうしゅうでんわだ。;20 ;c310まい;c0で いっかい かけられる。" }, // PHONE_PAY
        { "マップそうちを つくったフワ。 でも まだ ためしていないフワ。", ";c350まい;c0で ためしてみないフワ？;20 バッテリー つきフワ！" }, // JELLI_MAP
        { "ちかくで なにかが バチバチ いってる...;20 ゆだんしないで。" }, // ZAPPIT_FIRST
        { "ぼうしが はじかれちゃう！;20 なにかを ハットソーブしないと。" } // ZAPPIT_THROW_TIP
    };
}
