package ohd.hseb.db;

import ohd.hseb.ohdmodels.utils.DateTime;
import ohd.hseb.util.OHDModelConstants;

public final class DbTimeHelper {

	/**
	 * Static helpers only; never instantiated.
	 */
	private DbTimeHelper() {
	}

	/** the time as "yyyy-MM-dd HH:mm:ss" in GMT */
	public static String getDateTimeStringFromLongTime(long millis) {
		return DateTime.getDateTimeStringFromLong(millis, OHDModelConstants.GMT_TIMEZONE);
	}
}
