package ohd.hseb.util;

/**
 * Receives the messages of a run. Levels: 0 fatal, 1 error, 2 warning, 3 info, 4 debug.
 */
public interface Logger {

	/** level of log(String) */
	int DEFAULT_LEVEL = 3;

	/**
	 * The level uses the scale above, where higher numbers are less severe.
	 */
	void log(int level, String message);

	void log(String message);

	int getPrintDebugInfo();

	void setPrintDebugInfo(int printDebugInfo);
}
