/**
 * Entity types run from 0 to 72 (Main.NUMBER_OF_ENTITIES - 1). names holds one row per type,
 * column 0 English and column 1 Japanese; it is the speaker name of a talking entity and the
 * contents name of a spawner tile. The groups below are lists of types tested with
 * Utils.checkGroup.
 */
class EntityID extends ID {
	protected static final String[][] names = {
		{"HEART", "ハート"}, {"WALKER", "ウォーカー"}, // 0
		{"GREEN SHELL TURTLE", "みどりこうらガメ"}, {"RED SHELL TURTLE", "あかこうらガメ"}, // 2
		{"LIFE UP HEART", "ライフUPハート"}, {"COIN", "コイン"}, {"GROWING VINE", "のびるつる"}, // 4
		{"QUAKE BLOCK", "じしんブロック"}, {"CHALLENGE COIN", "チャレンジコイン"}, // 7
		{"FLAME JET", "ほのおのふんしゃ"}, {"SIDE FLAME JET", "よこほのおのふんしゃ"}, // 9
		{"SPINNING FIREBALL", "まわるひのたま"}, {"FALLING ICICLE", "おちるツララ"}, // 11
		{"COIN ROCK", "コインいわ"}, {"WINGED GREEN TURTLE", "はねつきみどりガメ"}, // 13
		{"WINGED RED TURTLE", "はねつきあかガメ"}, {"BIRD", "とり"}, // 15
		{"BOOMERANG THROWER", "ブーメランなげ"}, {"BIG BOOMERANG THROWER", "おおきなブーメランなげ"}, // 17
		{"BOOMERANG", "ブーメラン"}, {"LAVA BUBBLE", "ようがんだま"}, // 19
		{"SPLITTING WALKER", "わかれるウォーカー"}, {"SHELL BEETLE", "こうらムシ"}, // 21
		{"SPIKED SHELL BEETLE", "トゲこうらムシ"}, {"WIDE PROP", "よこながのおきもの"}, // 23
		{"BIG PROP", "おおきなおきもの"}, {"SMALL WALKER", "ちびウォーカー"}, // 25
		{"FLYING BULLET", "とぶだんがん"}, {"WALKING BOMB", "あるくばくだん"}, // 27
		{"STONE CRUSHER", "おしつぶしいわ"}, {"STAR COIN", "スターコイン"}, {"STAMP", "ハンコ"}, // 29
		{"SPIKE THROWER", "トゲなげ"}, {"SPIKE BALL", "トゲボール"}, {"FIRE PLANT", "ひをはくはな"}, // 32
		{"PLANT FIREBALL", "はなのひのたま"}, {"CAP FIREBALL", "ぼうしのひのたま"}, // 35
		{"HELMET BEETLE", "ヘルメットムシ"}, {"HAT THIEF", "ぼうしどろぼう"}, {"HOPPER", "ホッパー"}, // 37
		{"BRAWLER", "けんかや"}, {"FIRE THROWER", "ひのたまなげ"}, // 40
		{"BIG FIRE THROWER", "おおきなひのたまなげ"}, {"THROWN FIREBALL", "なげたひのたま"}, // 42
		{"BONE WALKER", "ほねウォーカー"}, {"SPIKY TURTLE", "トゲガメ"}, {"HAMMER THROWER", "ハンマーなげ"}, // 44
		{"HAMMER", "ハンマー"}, {"FAIRY", "ようせい"}, {"SMALL PROP", "ちいさなおきもの"}, // 47
		{"HERO'S CAP STAND", "ゆうしゃのキャップだい"}, {"BEETLE QUEEN", "こうちゅうのじょおう"}, // 50
		{"QUEEN'S FIREBALL", "じょおうのひのたま"}, {"QUEEN'S CROWN", "おうじょのおうかん"}, // 52
		{"FISH FOLK", "さかなびと"}, {"GHOST", "おばけ"}, {"THUNDER RABBIT", "かみなりウサギ"}, // 54
		{"THUNDER ORB", "かみなりだま"}, {"SPARK", "ひばな"}, {"WIRE-BITING RABBIT", "でんせんかじりウサギ"}, // 57
		{"SPEAKER", "スピーカー"}, {"BUTTERFLY", "ちょうちょ"}, {"TREASURE CHEST", "たからばこ"}, // 60
		{"GHOST KING", "ゆうれいのおう"}, {"KING'S HAMMER", "おうのハンマー"}, {"FIRE BREATH", "ほのおのいき"}, // 63
		{"JAR KEEPER", "びんのばんにん"}, {"EXPLORER CAPTAIN", "たんけんたいちょう"}, // 66
		{"GREEN BROTHER", "みどりのおとうと"}, {"SUPERSTAR CROWN", "スーパースターおうかん"}, // 68
		{"MUSHROOM PERSON", "キノコのひと"}, {"PHONE BOOTH", "でんわボックス"}, {"JAR KEEPER", "びんのばんにん"} // 70
	};
	/**
	 * Not knocked out by quake blocks, bombs, bumped tiles, shells or hazard tiles: pickups,
	 * projectiles without a knockout, props, NPCs and bosses.
	 */
	protected static final int[] nonKillables = {0, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 16, 24, 25, 30, 31, 35, 38, 47,
		48, 49, 50, 51, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72};
	/**
	 * Never deflect another entity and are never deflected.
	 */
	protected static final int[] nonReflectables = {0, 4, 5, 6, 8, 9, 10, 11, 12, 16, 19, 20, 27, 29, 30, 31, 35, 36,
		38, 43, 47, 48, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 69, 70, 71, 72};
	/**
	 * A cap fireball touching one of these goes out and does not hurt it.
	 */
	protected static final int[] fireimmune = {20, 29, 34, 41, 42, 44, 52};
	/**
	 * Shell carriers: turn when blocked sideways, so a kicked shell bounces off walls.
	 */
	protected static final int[] turnOnWall = {2, 3, 37, 45};
	/**
	 * Walkers: turn when blocked sideways by a wall or another entity.
	 */
	protected static final int[] turnOnEntity = {1, 21, 22, 23, 26, 28, 40, 44};
	/**
	 * Turn back at a ledge while walking (ai[1] of 0).
	 */
	protected static final int[] turnOnEdge = {3, 26, 40, 44};
	/**
	 * A spinning shell runs through these, knocking them out, instead of bouncing off.
	 */
	protected static final int[] koopaRunThrough = {1, 14, 15, 17, 18, 21, 22, 23, 26, 28, 32, 33, 34, 39, 40, 41, 42, 46};
	/**
	 * Always updated, even off screen.
	 */
	protected static final int[] boss = {51, 56, 59, 63};
}
