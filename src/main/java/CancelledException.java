/**Used for exceptions on Cancel operations.*/
class CancelledException extends Exception {
	/**
	 * A fixed ID keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 1L;

	public CancelledException(String message) {
		super(message);
	}
	
	public CancelledException(String message, Throwable err) {
		super(message, err);
	}
}
