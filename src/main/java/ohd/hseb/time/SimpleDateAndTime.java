package ohd.hseb.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import ohd.hseb.util.OHDModelConstants;

/**
 * A point in time on the GMT calendar.
 */
public class SimpleDateAndTime extends GregorianCalendar {

	private static final long serialVersionUID = 1L;

	public SimpleDateAndTime(long millis) {
		super(OHDModelConstants.GMT_TIMEZONE);
		setTimeInMillis(millis);
	}

	/** parses "MMddyyyyHH", with an optional trailing "Z", in GMT */
	public static SimpleDateAndTime parseMMDDYYYYHHZ(String text) throws ParseException {
		String trimmed = text.trim();
		// A trailing Z in either case is dropped. The text is always read as GMT.
		if (trimmed.endsWith("Z") || trimmed.endsWith("z")) {
			trimmed = trimmed.substring(0, trimmed.length() - 1);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyHH");
		// Strict parsing rejects fields out of range, such as month 13, rather than rolling them
		// over.
		sdf.setLenient(false);
		sdf.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
		return new SimpleDateAndTime(sdf.parse(trimmed).getTime());
	}

	/** whole hours from this time to other */
	public int hoursUntil(SimpleDateAndTime other) {
		// The division truncates toward zero, so 90 minutes gives 1 and minus 90 minutes gives -1.
		return (int) ((other.getTimeInMillis() - getTimeInMillis()) / (3600L * 1000L));
	}
}
