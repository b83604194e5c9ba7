/**
 * This class holds the dialogue ID constants and the English and Japanese text tables. The paired
 * arrays hacks/hacksj, hacknames/hacknamesj and tips/tipsj are parallel, so the same index must
 * mean the same item in both languages. Add or reorder entries in both arrays together. In
 * hackDescs, column 0 is English and column 1 is Japanese. In intro_msg, index 0 is English and
 * index 1 is Japanese. Inside the strings, "/n" is a literal slash followed by n, not a Java
 * newline escape. Sequences starting with ';' are inline markup kept in the text as is.
 */
class DialogueID extends ID
{
    // definitions
    
    protected static final int BLANK_SIGN = 0;
    /**
     * These are compile-time constants, so other classes inline their values, and changing a
     * number means every user must be rebuilt. No two constants here share a value. Keep it that
     * way, or two dialogues become the same wherever only the int is compared.
     */
    protected static final int SAMPLE_TEXT = 1;
    protected static final int BLANK_ENEMY = 2;
    /**
     * LEGEND_TRAPCOIN is 3, but its slot in preventRetriggerCapMan is 26. Slots follow the row
     * order of that table, not the ID, so a slot can never be worked out from the dialogue number.
     */
    protected static final int LEGEND_TRAPCOIN = 3;
    protected static final int LEGEND_SWORD = 4;
    protected static final int POW_SIGN = 5;
    protected static final int BEETLE_WARNING = 6;
    /**
     * TIP_CAP_THROW to TIP_EXPLODE_JUMP run from 7 to 23 with no gaps, but TIP_SPIN is 91, so tip
     * text cannot be found as tips[id - 7]. tipsList holds the tip IDs in the same order as tips
     * and tipsj, so look up the ID's position in tipsList and use that index. For example,
     * TIP_SPIN sits at position 17 in tipsList and its text is tips[17], while 91 - 7 = 84 is past
     * the end of the 18-entry array.
     */
    protected static final int TIP_CAP_THROW = 7;
    protected static final int TIP_HATSORB = 8;
    protected static final int TIP_HIP_DROP = 9;
    protected static final int TIP_HOMING_CAP = 10;
    protected static final int TIP_CAP_HOLD = 11;
    protected static final int TIP_ROLL = 12;
    protected static final int TIP_WALL_JUMP = 13;
    protected static final int TIP_HIP_DROP_JUMP = 14;
    protected static final int TIP_LONG_JUMP = 15;
    protected static final int TIP_TRIPLE_JUMP = 16;
    protected static final int TIP_SIDE_AIR = 17;
    protected static final int TIP_BACK_AIR = 18;
    protected static final int TIP_CROUCH = 19;
    protected static final int TIP_CAP_JUMP = 20;
    protected static final int TIP_DIVE_JUMP = 21;
    protected static final int TIP_DIVE = 22;
    protected static final int TIP_EXPLODE_JUMP = 23;
    protected static final int PUKU_RESTING = 24;
    protected static final int PUKU_NOHEART = 25;
    protected static final int PIPE_MAZE = 26;
    protected static final int CAP_CHEER = 27;
    protected static final int PUKU_TOWER = 28;
    protected static final int PUKU_DONEWORK = 29;
    protected static final int PUKU_CURIOUS = 30;
    /**
     * PUKU_PROTECT has no row in preventRetriggerCapMan; only PUKU_PROTECT_ALT has one, at slot
     * 40. Dismissing the alternate therefore records nothing for the plain one.
     */
    protected static final int PUKU_PROTECT = 31;
    protected static final int PUKU_HISTORY = 32;
    protected static final int PUKU_PROTECT_ALT = 33;
    protected static final int LOST = 34;
    protected static final int RIP = 35;
    protected static final int BOO_CRATE = 36;
    protected static final int BOO_PUMKIN = 37;
    protected static final int SIGN_SHOP = 38;
    protected static final int ZEUS_STEAL = 39;
    protected static final int ZEUS_NOISE = 40;
    protected static final int FALLING_FLOOR = 41;
    protected static final int BOO_HOUSE = 42;
    protected static final int SAKURA_SHOP = 43;
    protected static final int LEGEND_SHOP = 44;
    protected static final int DUSTY_SHOP = 45;
    protected static final int SHOP_GREETING = 46;
    protected static final int SAKURA_SHOP_BUYER = 47;
    protected static final int LEGEND_SHOP_EMPLOYEE = 48;
    protected static final int LAVA_STORE = 49;
    protected static final int DUSTY_SHOP_EMPLOYEE = 50;
    protected static final int ODD_BLOCKS = 51;
    protected static final int NEW_KINGDOM = 52;
    protected static final int GRAVITY_FAIRY = 53;
    protected static final int RIDDLE_CHEAT = 54;
    protected static final int RIDDLE = 55;
    protected static final int TEST_MARIO_CAP_TALK = 56;
    protected static final int MOON_BATTERY_TUTORIAL = 57;
    /**
     * The value 58 is not given to any constant. The values are therefore not dense, and nothing
     * should assume every number up to the largest ID is a dialogue.
     */
    protected static final int RED_SAND = 59;
    protected static final int CASCADE_FIRST = 60;
    /**
     * CASCADE_FIND_MAP and CASCADE_FIND_MAP_ALT share slot 12 in preventRetriggerCapMan, so
     * dismissing either one counts as dismissing both. The table has 49 rows but uses only 48
     * slots, numbered 0 to 47, because of this pairing.
     */
    protected static final int CASCADE_FIND_MAP = 61;
    protected static final int CASCADE_FIND_MAP_ALT = 62;
    protected static final int SAKURA_FIRST = 63;
    protected static final int DUSTY_FIRST = 64;
    protected static final int LEGEND_FIRST = 65;
    protected static final int SUNSET_TOWER_FIRST = 66;
    protected static final int GHOST_KOOPA_TIP = 67;
    protected static final int ZEUS_RABBIT_TIP = 68;
    protected static final int GHOST_KOOPA_FIRST_HIT = 69;
    protected static final int GHOST_KOOPA_FIRST = 70;
    protected static final int CAPTAIN_TOAD = 71;
    protected static final int JELLI_FIRST = 72;
    protected static final int JELLI_DEPOSIT = 73;
    protected static final int MAP_SELLER = 74;
    /**
     * MAP_SELLER_ALT has no retrigger slot, unlike MAP_SELLER at slot 22 and MAP_SELLER_CALL at
     * slot 23.
     */
    protected static final int MAP_SELLER_ALT = 75;
    protected static final int MAP_SELLER_CALL = 76;
    protected static final int MAP_OPEN_ENC = 77;
    protected static final int TOWN_LORE = 78;
    protected static final int MAP_USAGE = 79;
    protected static final int FALL_HINT = 80;
    protected static final int FRUIT_JUICE = 81;
    protected static final int UBAKE_ODD = 82;
    protected static final int DONATE = 83;
    protected static final int BUSINESS = 84;
    protected static final int END_FIRST = 85;
    protected static final int FIRST_TUTORIAL = 86;
    protected static final int WELL_WARN = 87;
    protected static final int ICE_DIRECTIONS = 88;
    protected static final int LEGEND_EXIT = 89;
    protected static final int CAPTAIN_TOAD_LUIGI = 90;
    /**
     * TIP_SPIN is the last entry of tipsList, so its text is the 18th and last entry of tips and
     * tipsj. A new tip must go at the same position in all three arrays.
     */
    protected static final int TIP_SPIN = 91;
    protected static final int GREAT_TREE_TUTORIAL = 92;
    protected static final int JUMP_TO_DINOFALL = 93;
    /**
     * HATSORB_INTRO has no retrigger slot; only HATSORB_INTRO_ALT has one, at slot 32.
     */
    protected static final int HATSORB_INTRO = 94;
    protected static final int HATSORB_INTRO_ALT = 95;
    protected static final int BALLOON_FIRST = 96;
    protected static final int BALLOON_POP_FIRST = 97;
    /**
     * The coin dialogues COINS_15_NO_TOAD, COINS_30_NO_TOAD, COINS_15_TOAD and COINS_7_TOAD each
     * have their own slot: 35, 36, 43 and 44. The versions with and without the toad are tracked
     * separately.
     */
    protected static final int COINS_15_NO_TOAD = 98;
    protected static final int COINS_30_NO_TOAD = 99;
    protected static final int STAMP_HINT = 100;
    protected static final int COIN_FIRST = 101;
    protected static final int LEGEND_CHIPS = 102;
    protected static final int POW_HACK_TUTORIAL = 103;
    protected static final int TOAD = 104;
    protected static final int COINS_15_TOAD = 105;
    protected static final int COINS_7_TOAD = 106;
    protected static final int CAPTAIN_TOAD_LOCATION_INFO = 107;
    protected static final int PHONE = 108;
    protected static final int PHONE_JELLI = 109;
    protected static final int PHONE_HERBERT = 110;
    protected static final int PHONE_PAY = 111;
    protected static final int JELLI_MAP = 112;
    protected static final int ZAPPIT_FIRST = 113;
    /**
     * A new constant needs a value not used above. If it should play only once, it also needs a
     * row in preventRetriggerCapMan with an unused slot, which currently means 48 or higher.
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
            "たびのワンポイントアドバイス！", " 「ぼうしなげ」", ";c1{x};c0をおすとぼうしをなげることできます！20; ",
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
}
