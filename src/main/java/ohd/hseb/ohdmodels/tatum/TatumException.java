/*
 * Carries Tatum model failures as the shared model exception type, created empty, from a message,
 * or around another exception.
 */
package ohd.hseb.ohdmodels.tatum;

import ohd.hseb.ohdmodels.ModelException;

/**
 * Exception raised by the Tatum model.
 */
public class TatumException extends ModelException {
	
	private static final long serialVersionUID = -1123854053166531765L;
	
	public TatumException() {
		super();
	}
	
	public TatumException (Exception e) {
		super(e);
	}
	
	public TatumException(String message) {
		super(message);
	}
}
