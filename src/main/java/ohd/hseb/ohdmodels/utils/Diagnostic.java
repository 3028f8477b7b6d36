/*
 * Holds one log entry: a fixed level and a message text that can still be appended to or emptied
 * after the entry is created.
 */
package ohd.hseb.ohdmodels.utils;

/**
 * One message of a run with its level (0 fatal .. 4 debug).
 */
public class Diagnostic {

	private final StringBuilder _message;
	private final int _level;

	public Diagnostic(String message, int level) {
		// A null message makes the entry start empty.
		_message = new StringBuilder(message == null ? "" : message);
		_level = level;
	}

	public void append(String text) {
		_message.append(text);
	}

	public void clear() {
		_message.setLength(0);
	}

	public int getLevel() {
		return _level;
	}

	public String getMessage() {
		return _message.toString();
	}
}
