/**
 * Declares 26 int constants numbered 0 to 25, each defined as the previous one plus one, so
 * inserting, removing or reordering an entry renumbers every entry after it. Being static final
 * and initialised from constants, they are compile-time constants: Java copies their values into
 * referring classes, which must be recompiled when the numbers change, and they can serve as
 * switch case labels.
 */
class MusicID extends ID {
	

		protected static final int CASCADE = 0;
		protected static final int CHIKA = CASCADE + 1;
		protected static final int COLD = CHIKA + 1;
		protected static final int PSYCHE = COLD + 1;
		protected static final int ATHLETIC = PSYCHE + 1;
		protected static final int LEGEND = ATHLETIC + 1;
		protected static final int DESERT = LEGEND + 1;
		protected static final int MINIBOSS = DESERT + 1;

		protected static final int RUIN = MINIBOSS + 1;
		protected static final int MANOR = RUIN + 1;
		protected static final int SHOP = MANOR + 1;
		protected static final int SHOP_SAKURA = SHOP + 1;
		protected static final int SHOP_LEGEND = SHOP_SAKURA + 1;
		protected static final int SHOP_DUSTY = SHOP_LEGEND + 1;
		protected static final int HAMMERBROS = SHOP_DUSTY + 1;
		protected static final int BONUS = HAMMERBROS + 1;
		
		protected static final int HAMMERBROS_SAKURA = BONUS + 1;
		protected static final int HAMMERBROS_LEGEND = HAMMERBROS_SAKURA + 1;
		protected static final int HAMMERBROS_DUSTY = HAMMERBROS_LEGEND + 1;
		protected static final int SUNSETTOWER = HAMMERBROS_DUSTY + 1;
		protected static final int DOORS = SUNSETTOWER + 1;
		protected static final int TOADHOUSE = DOORS + 1;
		protected static final int TITLE = TOADHOUSE + 1;
		protected static final int TITLEEX = TITLE + 1;
		protected static final int GAMEOVER = TITLEEX + 1;
		protected static final int KINOPIO = GAMEOVER + 1;
		

		
		

}
