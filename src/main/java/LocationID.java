class LocationID extends ID {
	protected static final String[] names = new String[14], namesj = new String[14];
}
