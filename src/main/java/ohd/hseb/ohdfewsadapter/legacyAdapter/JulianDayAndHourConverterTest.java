/*
 * Parses month-day-year-hour text, converts it through OHDModelUtilities, and checks the resulting
 * Julian day and hour.
 */
package ohd.hseb.ohdfewsadapter.legacyAdapter;

import java.text.ParseException;

import junit.framework.TestCase;

import ohd.hseb.time.JulianDayAndHour;
import ohd.hseb.time.SimpleDateAndTime;
import ohd.hseb.util.OHDModelUtilities;

/**
 * Unit tests for JulianDayAndHourConverter
 */
public class JulianDayAndHourConverterTest extends TestCase {

	public void testConvertSimpleDateAndTimeToJulianDayAndHour() throws ParseException {
		// The text reads as month 04, day 01, year 2008, hour 12.
		JulianDayAndHour julianDayTime = OHDModelUtilities.convertSimpleDateAndTimeToJulianDayAndHour(
				SimpleDateAndTime.parseMMDDYYYYHHZ("0401200812"));
		assertEquals(39537L, julianDayTime.getJulianDay());
		// The expected 24 differs from the parsed hour 12, so this pins the converter's own hour
		// convention.
		assertEquals(24L, julianDayTime.getJulianHourOfDay());
	}
}
