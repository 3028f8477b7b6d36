/*
 * Tests ModelParameters storage and lookup. Values of each kind are inserted into the default
 * group, and some into groups with a ValidPeriod given as a date range, a month or a month-day
 * range. getParameter with a time in milliseconds must return the value of the period that
 * contains that time, and the default value outside every period. Also checks equality between
 * parameter sets and between groups with and without a valid period.
 */
package ohd.hseb.ohdmodels;

import junit.framework.TestCase;
import ohd.hseb.ohdmodels.ModelGroupOfParameters.DateTime;
import ohd.hseb.ohdmodels.ModelGroupOfParameters.ValidPeriod;
import ohd.hseb.ohdmodels.utils.Diagnostics;

public class ModelParametersTest extends TestCase {

	/**
	 * Builds a DateTime at midnight of the given yyyy-MM-dd date, for the ends of a date-range
	 * ValidPeriod.
	 */
	private static DateTime dateTime(String date) {
		DateTime dateTime = new DateTime();
		dateTime.setDate(date);
		dateTime.setTime("00:00:00");
		return dateTime;
	}

	public void testInsertAndGetInTheDefaultGroupAndByValidPeriod() {
		ModelParameters params = new ModelParameters();
		params.setLogger(new Diagnostics());
		params.insertParameter("K", 2.5);
		params.insertParameter("N", 3);
		params.insertParameter("FLAG", true);
		params.insertParameter("NAME", (Object) "abc");
		params.insertParameter("TABLE", new double[] {1.0, 2.5});
		ValidPeriod winter = new ValidPeriod();
		winter.setStartDate(dateTime("2008-01-01"));
		winter.setEndDate(dateTime("2008-03-31"));
		// The same key K is inserted again with a winter period, which makes a second group and
		// keeps the default value 2.5.
		params.insertParameter("K", (Object) Double.valueOf(7.0), winter);

		assertEquals(2.5, params.getDoubleDataParameter("K"));
		assertEquals(3, params.getIntDataParameter("N"));
		assertTrue(params.getBooleanDataParameter("FLAG"));
		assertEquals("abc", params.getStringDataParameter("NAME"));
		assertEquals(2.5, params.getDoubleArrayParameter("TABLE", null)[1]);
		// February 1 falls inside January 1 to March 31 and gets 7.0; July 1 falls outside and
		// gets the default 2.5.
		assertEquals(Double.valueOf(7.0), params.getParameter(Long.valueOf(1201824000000L), "K", "Double")); // 2008-02-01
		assertEquals(Double.valueOf(2.5), params.getParameter(Long.valueOf(1214870400000L), "K", "Double")); // 2008-07-01
		// An unknown name gives null rather than an exception.
		assertNull(params.getParameter("MISSING"));
	}

	public void testEqualsComparesValues() {
		ModelParameters a = new ModelParameters();
		ModelParameters b = new ModelParameters();
		a.setLogger(new Diagnostics());
		a.insertParameter("K", 2.5);
		// b has no logger set, and equals still compares the stored values: 2.5 against 2.5 is
		// equal.
		b.insertParameter("K", 2.5);
		assertTrue(a.equals(b));
		// Inserting K again into b's default group replaces 2.5 with 3.0, so the default
		// parameters no longer match.
		b.insertParameter("K", 3.0);
		assertFalse(a.equalsDefaultParams(b));
	}

	public void testTimeLookupByMonthAndMonthDayRange() {
		ModelParameters params = new ModelParameters();
		params.setLogger(new Diagnostics());
		params.insertParameter("K", 2.5);
		ValidPeriod march = new ValidPeriod();
		// The month is given as the text "3", so any date in March matches this period.
		march.setMonth("3");
		params.insertParameter("K", (Object) Double.valueOf(3.0), march);
		ValidPeriod summer = new ValidPeriod();
		summer.setStartMonthDay("--06-01");
		summer.setEndMonthDay("--08-31");
		ModelParameterType k = new ModelParameterType();
		k.setId("K");
		k.setDblValue(6.0);
		// The summer period is filled from a map of ModelParameterType by id, rather than by
		// insertParameter.
		params.setParametersForValidPeriodFromMap(summer, java.util.Collections.singletonMap("K", k));

		// March 15 matches the month period, July 1 the June 1 to August 31 range, and October 1
		// neither, so it falls back to the default 2.5.
		assertEquals(Double.valueOf(3.0), params.getParameter(Long.valueOf(1205539200000L), "K", "Double")); // 2008-03-15
		assertEquals(Double.valueOf(6.0), params.getParameter(Long.valueOf(1214870400000L), "K", "Double")); // 2008-07-01
		assertEquals(Double.valueOf(2.5), params.getParameter(Long.valueOf(1222819200000L), "K", "Double")); // 2008-10-01
	}

	public void testGroupsWithAndWithoutValidPeriodDiffer() {
		ModelGroupOfParameters with = new ModelGroupOfParameters();
		ModelGroupOfParameters without = new ModelGroupOfParameters();
		with.setValidPeriod(new ValidPeriod());
		// Equality must fail in both directions when only one group has a ValidPeriod, even an
		// empty one.
		assertFalse(with.equals(without));
		assertFalse(without.equals(with));
	}
}
