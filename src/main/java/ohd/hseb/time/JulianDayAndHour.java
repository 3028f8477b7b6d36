package ohd.hseb.time;

/**
 * A legacy Julian day (day 1 is 1900-01-01) and hour of that day (1 to 24).
 */
public class JulianDayAndHour {

	private final int _julianDay;
	/**
	 * The hour runs from 1 to 24. Midnight is hour 24 of the day before, never hour 0.
	 */
	private final int _julianHourOfDay;

	public JulianDayAndHour(int julianDay, int julianHourOfDay) {
		_julianDay = julianDay;
		_julianHourOfDay = julianHourOfDay;
	}

	public int getJulianDay() {
		return _julianDay;
	}

	public int getJulianHourOfDay() {
		return _julianHourOfDay;
	}
}
