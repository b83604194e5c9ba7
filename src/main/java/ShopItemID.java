/**
 * Holds shop item and menu-option indices as integer constants, plus lookup tables keyed by them.
 * costs[i] is the coin price of index i, while names and descs are indexed first by language (0
 * English, 1 Japanese) and then by the same constant. costs and every row of names and descs hold
 * 28 entries, indices 0 to 27, so a new index needs a constant and one value at the same position
 * in each. shoplines and shoplinesj hold shopkeeper text and menu labels in their own order, not
 * by these constants.
 */
class ShopItemID extends ID{
	protected static final int BALLOON = 0;
	protected static final int MUSIC_BOX = 1;
	protected static final int LIFE_UP_HEART = 2;
	protected static final int MOON_BATTERY = 3;
	protected static final int CASCADE_SHOPPING = 4;
	protected static final int DUSTY_SHOPPING  = 5;
	protected static final int MANOR_SHOPPING = 6;
	protected static final int SAKURA_SHOPPING = 7;
	protected static final int ICE_SHOPPING = 8;
	/**
	 * Indices 9 to 15 are menu choices rather than goods, so their costs are 0 and their descs
	 * entries are empty strings.
	 */
	protected static final int LEAVE_SHOP = 9;
	protected static final int YES = 10;
	protected static final int NO = 11;
	protected static final int BUY = 12;
	protected static final int BUY_2 = 13;
	protected static final int BUY_4 = 14;
	protected static final int NEVER_MIND = 15;
	protected static final int LEGEND_SHOPPING = 16;
	/**
	 * ILL_PASS also costs 0 and has an empty description.
	 */
	protected static final int ILL_PASS = 17;
	protected static final int GOOMBEETLE_CROWN = 18;
	protected static final int SUPERSTAR_CROWN = 19;
	/**
	 * The three plush items at 20 to 22 each cost 100.
	 */
	protected static final int KILLER = 20;
	protected static final int BOBOMB = 21;
	protected static final int SPINY = 22;
	protected static final int JELLI = 23;
	protected static final int HERBERT = 24;
	/**
	 * PAY costs 10 and TRY costs 50, while LATER at 27 costs 0.
	 */
	protected static final int PAY = 25;
	protected static final int TRY = 26;
	protected static final int LATER = 27;
	
	/**
	 * MAP_COST sits outside the costs array, and no index constant maps to it.
	 */
	protected static final int MAP_COST = 200;
	
	/**
	 * Read as costs[GOOMBEETLE_CROWN], which is costs[18] = 50, or costs[SUPERSTAR_CROWN], which
	 * is costs[19] = 1000.
	 */
	protected static final int[] costs = {
		150, 75, 85, 75, // Balloon, Music Box, Life Up Heart, Moon Battery
		150, 150, 150, 150, 150, // Kingdom Shopping Stars
		0, 0, 0, 0, 0, 0, 0, // Shop options
		150, // Legend Shopping
		0, // ILL PASS
		50, 1000, // Queen & SuperStar crown
		100, 100, 100, // Plushies
		0, 0, // Cheat code options
		10, 50, // Pay cheat code amount, Try cheat code
		0
	};
	/**
	 * For example, names[1][MUSIC_BOX] gives the Japanese label for index 1.
	 */
	protected static final String[][] names = {
		{ // English
		"VAULT BALLOON", "MUSIC BOX", "LIFE UP HEART", "MOON BATTERY",
		"CASCADE STAR COIN", "DUSTY STAR COIN", "MANOR STAR COIN",
		"SAKURA STAR COIN", "ICE STAR COIN",
		"EXIT","Yes","No","Buy","Buy 2","Buy 4","Never mind", // Options,
		"LEGEND STAR COIN", "I'll pass",
		"QUEEN'S CROWN", "SUPERSTAR CROWN", // Crowns
		"BULLET BILL PLUSH", "BOB-OMB ROBOT", "SPINY FIGURE", // Plushies
		"JELLI", "HERBERT", "PAY", "LET'S TRY IT", "MAYBE LATER..." // Cheat options
		},{ // Japanese
	"だいとびふうせん","ミュージックボックス","ライフUPハート","ムーンバッテリー",
	"たきのスターコイン","ほこりのスターコイン","やたかのスターコイン",
	"さくらのスターコイン","こおりのスターコイン","たちさる","はい","いいえ","かう","にほん　かう","よんほん　かう","やめとく","でんせつのスターコイン","やめとく",
	"おうじょのおうかん","スーパースターおうかん",// Crowns
	"ぬいぐるみ　キラー","ボムへいロボ","トゲゾウフィギュア","フウィ","ハーバット","はらう","やってみて！","あとで..." // Plushies, cheat options
		}
	}; 
	/**
	 * Line breaks are written as the literal two characters /n, not a newline escape. Of the star
	 * coins, only DUSTY, SAKURA and LEGEND have text.
	 */
	protected static final String[][] descs = {
		{ // English
		"Allows two vaults /nin one jump.","Puts hammer bros. /nto sleep","Increases mario's /nmaximum health.","Powers the /nWorldmiester's /nwarp.",
		"","A shiny relic /nfound /nunderground.",
		"","A shiny relic /ncaught between /nsome branches.",
		"","","","","","","","","A shiny relic /nthat was lost to /ntime.",
		"","Replica of Queen /nGoombeetle's/ncrown.","Golden headgear /nbefitting of a /ntrue superstar.",
		"A small Bullet/nBill plushie.","A toy robot /nBob-omb.","A Spiny action /nfigure.",
		"","","","",""
		},{ // Japanese
		"たかとびのあとにもうひとつ/nジャンプできます","ハンマーブロスをねかされる","マリオのライフじょうげんが/nあがる","Worldmiesterに/nワープりょくに　/nきょうきゅうする",
		"","ちかにみつけたおたから","","きのえだにひっかかった/nおたから","","","","","","","","","かずかずでつたえた/nおたから","",
		"クリムシおうじょの/nおうかんの レプリカです","スーパースターに/nてきするのきんいろおうかん","ちいさいキラーの/nぬいぐるみです","ちいさいボムへい/nロボットです","ちいさいトゲゾウ/nフィギュアです","","","","",""
		}
	};
	/**
	 * Row 0 orders its labels Buy, Buy 2, Buy 4, Never mind, Yes, No, so the BUY and YES constants
	 * cannot index it. Row 1 holds the dialogue lines, with the price prompt at 1 and the
	 * not-enough-money line at 2.
	 */
	protected static final String[][] shoplines = {
		{ // English
			"Buy","Buy 2","Buy 4","Never mind","Yes","No","test"
		},{ // English
			"Welcome! Can I help you?",
			"That'll be ;c3{c} coins.;c0;20 Is this OK?",
			"You don't seem to have enough money at the moment.",
			"Thanks! Anything else you'd like?","Come again!","Anything else you'd like?","How many do you want?","I can take back the extra batteries.","Looks like you've already purchased that.","You can't buy any more than 4 batteries maximum.","Wait, Mario! This looks like it's only good as a hatsorb, but..."
		}
	};
	/**
	 * Same layout as shoplines, index for index, so one index serves both languages.
	 */
	protected static final String[][] shoplinesj = {
			{ // Japanese
				"かう","にほん　かう","よんほん　かう","やめとく","はい","いいえ","test"
			},{ // Japanese
				"いらっしゃいませ！",
				";c3{c}まいコイン;c0ひようがかかります;20 これでよろしいですか？",
				"いま おかねがたりないようです",
				"ありがとうございます！","またきてね",
				"ほかにごようぼうがありますか","なんほんですか","よびのバッテリーをとりもどすことができます。","もう　もっているんそうです","よっぽんもう もっている;20　いじょうをかうことができません","ちょっとまって、マリオ！　このしょうひんがハットソーブさせるべきそうだけど"
			}
		};
}
