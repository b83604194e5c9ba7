/**
 * Location names, indexed by the location number in the last field of a level file
 * (Main.worldLocation). names is English and namesj Japanese, in the same order.
 */
class LocationID extends ID {
	protected static final String[] names = {
		"OPEN SKY", "WANDERING HOUSE", "DUSTY HIGHLANDS", "ICE CAVERN", "FOREST OF LEGENDS", // 0-4
		"OLD MANOR", "BLOSSOM HILLS", "FISH TOWN", "HIDDEN HOLLOW", "WATERFALL VALLEY", // 5-9
		"WATERFALL VILLAGE", "UNCHARTED LAND", "SUNSET TOWER", "MOUNTAIN PEAK" // 10-13
	};
	protected static final String[] namesj = {
		"おおぞら", "さすらいのいえ", "ほこりのこうげん", "こおりのどうくつ", "でんせつのもり",
		"ふるいやかた", "さくらのおか", "さかなのまち", "かくれたくぼち", "たきのたに",
		"たきのむら", "みちのとち", "ゆうひのとう", "やまのいただき"
	};
}
