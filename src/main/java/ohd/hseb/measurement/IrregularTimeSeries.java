package ohd.hseb.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Measurements at any times, in the order they were inserted.
 */
public class IrregularTimeSeries {

	/**
	 * Kept in insertion order and never sorted, so measurements at the same time are all kept.
	 */
	private final List<AbsTimeMeasurement> _measurementList = new ArrayList<AbsTimeMeasurement>();
	/**
	 * Empty until set.
	 */
	private String _timeSeriesType = "";
	private String _qualifierId = "";

	/** @param unit the series' unit; each measurement carries its own */
	public IrregularTimeSeries(MeasuringUnit unit) {
	}

	public void insertMeasurement(AbsTimeMeasurement measurement) {
		_measurementList.add(measurement);
	}

	public int getMeasurementCount() {
		return _measurementList.size();
	}

	public AbsTimeMeasurement getAbsTimeMeasurementByIndex(int index) {
		// The index is a position in insertion order. An index out of range throws
		// IndexOutOfBoundsException.
		return _measurementList.get(index);
	}

	public String getTimeSeriesType() {
		return _timeSeriesType;
	}

	public void setTimeSeriesType(String timeSeriesType) {
		_timeSeriesType = timeSeriesType;
	}

	public String getQualifierId() {
		return _qualifierId;
	}

	public void setQualifierId(String qualifierId) {
		_qualifierId = qualifierId;
	}
}
