package ohd.hseb.util;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class OHDModelConstants {

	/**
	 * This is the platform line separator, so text joined with it differs between systems.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * A fixed zero offset with no daylight saving.
	 */
	public static final TimeZone GMT_TIMEZONE = new SimpleTimeZone(0, "GMT");

	/** splits a line at each run of spaces and tabs */
	public static final Pattern DELIMITER_PATTERN = Pattern.compile("[ \\t]+");

	private OHDModelConstants() {
	}
}
