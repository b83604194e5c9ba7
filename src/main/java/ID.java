/**
 * The base class of the id tables (TileID, EffectID, DialogueID …): each subclass holds the
 * numbers and tables of one kind of thing as static members.
 */
class ID {
}
