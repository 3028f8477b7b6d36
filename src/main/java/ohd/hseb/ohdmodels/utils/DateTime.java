/*
 * Holds a date and a time as two separate strings, and converts between that pair and epoch
 * milliseconds in a given time zone.
 */
package ohd.hseb.ohdmodels.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A PI date ("yyyy-MM-dd") and time ("HH:mm:ss").
 */
public class DateTime {

	private final String _date;
	private final String _time;

	public DateTime(String date, String time) {
		_date = date;
		_time = time;
	}

	public String getDate() {
		return _date;
	}

	public String getTime() {
		return _time;
	}

	/**
	 * Trims both parts and joins them with a space. Strict parsing rejects a date such as
	 * 2008-02-30 with a ParseException instead of rolling it over.
	 */
	public static long getDateTimeLong(DateTime dateTime, TimeZone timeZone) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setLenient(false);
		sdf.setTimeZone(timeZone);
		return sdf.parse(dateTime.getDate().trim() + " " + dateTime.getTime().trim()).getTime();
	}

	/**
	 * A null zone leaves the formatter on the JVM default zone.
	 */
	public static String getDateTimeStringFromLong(long millis, TimeZone timeZone) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (timeZone != null) {
			sdf.setTimeZone(timeZone);
		}
		return sdf.format(new Date(millis));
	}
}
