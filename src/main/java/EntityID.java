class EntityID extends ID {
	protected static final String[][] names = new String[73][2];
	protected static final int[] nonKillables = {}, nonReflectables = {}, fireimmune = {}, turnOnWall = {}, turnOnEntity = {}, turnOnEdge = {}, koopaRunThrough = {}, boss = {};
}
