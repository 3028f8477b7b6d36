/*
 * Tests RegularTimeSeries: how slots are counted, how the series is set, extended, prepended and
 * trimmed, the data and synchronisation checks with their messages, and unit conversion. Every
 * series here is in cms, uses -999.0 as the missing value, and has type SQIN unless changed.
 */
package ohd.hseb.measurement;

import junit.framework.TestCase;

public class RegularTimeSeriesTest extends TestCase {

	private static final long HOUR = 3600L * 1000L;
	private static final long START = 1199145600000L; // 2008-01-01 00Z

	private RegularTimeSeries series(long start, long end, int step) {
		RegularTimeSeries rts = new RegularTimeSeries(start, end, step, MeasuringUnit.cms, -999.0);
		rts.setTimeSeriesType("SQIN");
		return rts;
	}

	public void testSlotsAreCountedFromStartToEndAndHoldTheMissingValue() {
		// Slots fall at 0, 6, 12 and 18 hours, so the count is 4. The 23-hour end is cut back to
		// the last full step at 18 hours.
		RegularTimeSeries rts = series(START, START + 23 * HOUR, 6);
		assertEquals(4, rts.getMeasurementCount());
		assertEquals(START + 18 * HOUR, rts.getEndTime());
		assertEquals(START + 12 * HOUR, rts.getMeasurementTimeByIndex(2));
		assertEquals(-999.0, rts.getMeasurementByIndex(3).getValue());
		// A series whose start equals its end still holds one slot.
		assertEquals(1, series(START, START, 6).getMeasurementCount());
	}

	public void testSetByTimeExtendAndPrepend() {
		RegularTimeSeries rts = series(START, START + 12 * HOUR, 6);
		rts.setMeasurementByTime(5.0, START + 6 * HOUR);
		// The series starts with 3 slots (0, 6, 12). Extending to 24 hours adds 2 slots filled
		// with 0.0, and prepending back to -12 hours adds 2 slots filled with -1.0, giving 7. The
		// value set at 6 hours moves to index 3.
		rts.extendTimeSeries(START + 24 * HOUR, 0.0);
		rts.prependTimeSeries(START - 12 * HOUR, -1.0);
		assertEquals(7, rts.getMeasurementCount());
		assertEquals(START - 12 * HOUR, rts.getStartTime());
		assertEquals(-1.0, rts.getMeasurementByIndex(0).getValue());
		assertEquals(5.0, rts.getMeasurementByIndex(3).getValue());
		assertEquals(0.0, rts.getMeasurementByIndex(6).getValue());
	}

	public void testTrimWithCheck() throws Exception {
		RegularTimeSeries rts = series(START, START + 24 * HOUR, 6);
		rts.setMeasurementByIndex(2.0, 1);
		// Trimming the start to 6 hours moves the value set at index 1 to index 0. Trimming the
		// end to 18 hours leaves 6, 12 and 18.
		rts.trimTimeSeriesAtStartWithCheck(START + 6 * HOUR);
		rts.trimTimeSeriesAtEndWithCheck(START + 18 * HOUR);
		assertEquals(3, rts.getMeasurementCount());
		assertEquals(2.0, rts.getMeasurementByIndex(0).getValue());
		assertEquals(START + 18 * HOUR, rts.getEndTime());
		try {
			rts.trimTimeSeriesAtEndWithCheck(START + 24 * HOUR);
			fail();
		} catch (Exception e) {
			assertEquals("Input time series SQIN does not have enough data.", e.getMessage());
		}
		try {
			// 9 hours does not fall on the 6-hour grid that starts at midnight.
			rts.trimTimeSeriesAtStartWithCheck(START + 9 * HOUR);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("is not one of the time steps"));
		}
	}

	public void testCheckHasEnoughDataAndSyncness() throws Exception {
		RegularTimeSeries rts = series(START + 6 * HOUR, START + 24 * HOUR, 6);
		// The test expects this to pass even though the series begins one step after the requested
		// start.
		rts.checkHasEnoughData(START, START + 24 * HOUR);
		rts.checkSyncness(rts);
		// A 24-hour series starting at START is expected to count as in sync with this 6-hour
		// series.
		rts.checkSyncness(series(START, START + 24 * HOUR, 24));
		try {
			rts.checkHasEnoughData(START, START + 30 * HOUR);
			fail();
		} catch (Exception e) {
			assertEquals("Input time series SQIN does not have enough data.", e.getMessage());
		}
		// Shifting the series by 3 hours puts it off the 6-hour grid, so the sync check must fail.
		// The message names the checked series first and the other second.
		RegularTimeSeries shifted = series(START + 3 * HOUR, START + 27 * HOUR, 6);
		shifted.setTimeSeriesType("MAT");
		try {
			shifted.checkSyncness(rts);
			fail();
		} catch (Exception e) {
			assertEquals("Input time series MAT and SQIN are out of sync.", e.getMessage());
		}
	}

	public void testSetMeasuringUnitConvertsValuesButNotMissing() {
		RegularTimeSeries rts = series(START, START + 6 * HOUR, 6);
		rts.setMeasurementByIndex(new Measurement(100.0, MeasuringUnit.cfs), 0);
		// 100 cfs stored into a cms series is converted to about 2.8317 cms.
		assertEquals(2.8317, rts.getMeasurementByIndex(0).getValue(), 1e-4);
		// Changing the unit converts the stored values back to 100 cfs but leaves the -999.0
		// missing slot unchanged.
		rts.setMeasuringUnit(MeasuringUnit.cfs);
		assertSame(MeasuringUnit.cfs, rts.getMeasuringUnit());
		assertEquals(100.0, rts.getMeasurementByIndex(0).getValue(), 1e-9);
		assertEquals(-999.0, rts.getMeasurementByIndex(1).getValue());
	}
}
