/*
 * A measurement paired with an absolute time in milliseconds, fixed at construction.
 */
package ohd.hseb.measurement;

public class AbsTimeMeasurement extends Measurement {

	private final long _time;

	public AbsTimeMeasurement(double value, long time, MeasuringUnit unit) {
		super(value, unit);
		_time = time;
	}

	public long getTime() {
		return _time;
	}
}
