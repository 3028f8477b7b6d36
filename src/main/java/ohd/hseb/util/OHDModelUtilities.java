/*
 * Converts epoch times to the legacy Julian day-and-hour form. Also formats the current date or
 * time in a zone, and builds fixed-offset time zones from offsets given in hours.
 */
package ohd.hseb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import ohd.hseb.time.JulianDayAndHour;
import ohd.hseb.time.SimpleDateAndTime;

public final class OHDModelUtilities {

	private static final long MILLIS_PER_HOUR = 3600L * 1000L;

	private OHDModelUtilities() {
	}

	/**
	 * Legacy convention: day 1 is 1900-01-01 and hours run 1..24 GMT, so 00Z is hour 24 of the
	 * previous day.
	 */
	public static JulianDayAndHour convertSimpleDateAndTimeToJulianDayAndHour(SimpleDateAndTime dateAndTime) {
		long base = -2208988800000L; // 1900-01-01 00Z
		// floorDiv keeps times before 1900 on the earlier day instead of rounding them toward
		// zero. Minutes past the hour are dropped.
		long hours = Math.floorDiv(dateAndTime.getTimeInMillis() - base, MILLIS_PER_HOUR);
		long day = Math.floorDiv(hours, 24) + 1;
		int hour = (int) Math.floorMod(hours, 24);
		// For example, 1900-01-02 00Z is 24 hours after the base, which gives day 2 hour 0; this
		// step turns it into day 1 hour 24.
		if (hour == 0) {
			day--;
			hour = 24;
		}
		return new JulianDayAndHour((int) day, hour);
	}

	public static String getCurrentDateString(TimeZone timeZone) {
		return format("yyyy-MM-dd", timeZone);
	}

	public static String getCurrentTimeString(TimeZone timeZone) {
		return format("HH:mm:ss", timeZone);
	}

	private static String format(String pattern, TimeZone timeZone) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		sdf.setTimeZone(timeZone);
		return sdf.format(new Date());
	}

	/** a fixed zone of the given hours from GMT; 0 gives OHDModelConstants.GMT_TIMEZONE */
	public static TimeZone getTimeZoneFromOffSet(double hours) {
		if (hours == 0.0) {
			return OHDModelConstants.GMT_TIMEZONE;
		}
		// For -5.0 hours, millis is -18000000, minutes is 300 and the id is GMT-05:00. For 5.5
		// hours, the id is GMT+05:30.
		int millis = (int) Math.round(hours * MILLIS_PER_HOUR);
		int minutes = Math.abs(millis) / 60000;
		String id = String.format("GMT%s%02d:%02d", millis < 0 ? "-" : "+", minutes / 60, minutes % 60);
		return new SimpleTimeZone(millis, id);
	}

	public static int getTimeZoneRawOffsetInHours(TimeZone timeZone) {
		// Integer division truncates toward zero, so a +5:30 zone gives 5 and a -3:30 zone gives
		// -3.
		return (int) (timeZone.getRawOffset() / MILLIS_PER_HOUR);
	}
}
