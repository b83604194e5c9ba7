class HackID extends ID {
	protected static final int[] yOffsets = new int[14], hacksToEntities = new int[14], scarecrowXOffset = new int[14], metalHacks = {};
	protected static final double[] speeds = new double[14], xv_kb = new double[14], yv_kb = new double[14];
}
