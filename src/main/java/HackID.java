/**
 * Tables indexed by Player.cap_currentHack: 0 is no hack, 1 to 13 are the hacks named in
 * DialogueID.hacknames (index minus one). Every table needs all 14 entries.
 */
class HackID extends ID {
	/**
	 * Vertical offset of the hack's cap on the player's head and on a scarecrow.
	 */
	protected static final int[] yOffsets = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	/**
	 * Horizontal speed of a sideways cap throw. Hack 1 is the fast shell, hack 2 the slow one.
	 */
	protected static final double[] speeds = {5, 6, 4, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5};
	/**
	 * Knock-back given to an entity that reflects the cap, horizontal (signed by the cap's travel)
	 * and vertical.
	 */
	protected static final double[] xv_kb = {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
		yv_kb = {-3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3};
	/**
	 * x of the cap held on a scarecrow, from the scarecrow's left edge. The plain cap is drawn 30
	 * wide and the hack caps 24 wide, both 6 px left of the cap x.
	 */
	protected static final int[] scarecrowXOffset = {7, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
	/**
	 * Hacks that clink like metal when vaulted on.
	 */
	protected static final int[] metalHacks = {4, 5, 7, 8, 12, 13};
	/**
	 * The entity type each hack turns back into; the inverse of Entity's hackID.
	 */
	protected static final int[] hacksToEntities = {0, 2, 3, 7, 27, 28, 34, 37, 45, 50, 57, 68, 53, 69};
}
