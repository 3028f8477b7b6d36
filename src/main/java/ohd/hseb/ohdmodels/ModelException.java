/*
 * Checked exception for model errors, created with no detail, a wrapped exception or a message.
 */
package ohd.hseb.ohdmodels;

public class ModelException extends Exception {

	private static final long serialVersionUID = 1L;

	public ModelException() {
		super();
	}
	
	public ModelException(Exception e) {
		super(e);
	}

	/**
	 * @param message
	 */
	public ModelException(String message) {
		super(message);
	}

}
