/*
 * Stores one measurement per time step from a start time. The slot count is set by the constructor
 * and changed only by extend, prepend and the two trims. Prepending and trimming at the start move
 * _startTime so that each stored value keeps its time. Values given in another unit are converted
 * on the way in. Changing the series' unit converts every stored value except the missing value.
 */
package ohd.hseb.measurement;

import java.util.ArrayList;
import java.util.List;

import ohd.hseb.db.DbTimeHelper;
import ohd.hseb.util.OHDModelConstants;

/**
 * Values at equal steps, period ending: slot i is at start time + i * interval. Every slot holds
 * a measurement, the missing value until one is set.
 */
public class RegularTimeSeries {

	private static final long MILLIS_PER_HOUR = 3600L * 1000L;

	private long _startTime;
	private final int _intervalInHours;
	private MeasuringUnit _measuringUnit;
	private final double _missingValue;
	private final List<Measurement> _measurementList = new ArrayList<Measurement>();

	protected String _timeSeriesType = "";
	private String _name;
	private String _locationId = "";
	private String _qualifierId = "";
	private String _ensembleId = "main";
	private int _ensembleMemberIndex = 0;

	public RegularTimeSeries(long startTime, long endTime, int intervalInHours, MeasuringUnit unit) {
		this(startTime, endTime, intervalInHours, unit, -999.0);
	}

	public RegularTimeSeries(long startTime, long endTime, int intervalInHours, MeasuringUnit unit, double missingValue) {
		_startTime = startTime;
		_intervalInHours = intervalInHours;
		_measuringUnit = unit;
		_missingValue = missingValue;
		// Both ends are counted: start 00:00 and end 06:00 at a 6 hour step give 6h / 6h + 1 = 2
		// slots. An end between steps rounds down to the last whole step, and a zero interval
		// throws ArithmeticException here.
		long count = (endTime - startTime) / getIntervalInMillis() + 1;
		for (long i = 0; i < count; i++) {
			_measurementList.add(missing());
		}
	}

	private Measurement missing() {
		return new Measurement(_missingValue, _measuringUnit);
	}

	public long getStartTime() {
		return _startTime;
	}

	/** the time of the last slot */
	public long getEndTime() {
		// Derived from the slot count rather than stored, so it follows extend and trim; on an
		// empty list it yields one step before _startTime.
		return getMeasurementTimeByIndex(_measurementList.size() - 1);
	}

	public int getIntervalInHours() {
		return _intervalInHours;
	}

	public long getIntervalInMillis() {
		// The int hours are widened to long before multiplying, so large intervals don't overflow
		// int.
		return _intervalInHours * MILLIS_PER_HOUR;
	}

	public int getMeasurementCount() {
		return _measurementList.size();
	}

	public Measurement getMeasurementByIndex(int index) {
		return _measurementList.get(index);
	}

	public long getMeasurementTimeByIndex(int index) {
		return _startTime + index * getIntervalInMillis();
	}

	public AbsTimeMeasurement getAbsTimeMeasurementByIndex(int index) {
		Measurement measurement = getMeasurementByIndex(index);
		return new AbsTimeMeasurement(measurement.getValue(), getMeasurementTimeByIndex(index), measurement.getUnit());
	}

	/** stores the measurement, converted to this series' unit */
	public void setMeasurementByIndex(Measurement measurement, int index) {
		// Converts only when both units are known and differ; getConversionFactor throws
		// IllegalArgumentException for units of different dimensions, such as a value in feet set
		// into a discharge series.
		if (measurement.getUnit() != _measuringUnit && measurement.getUnit() != null && _measuringUnit != null) {
			measurement = new Measurement(measurement.getValue(_measuringUnit), _measuringUnit, measurement.getFlag());
		}
		_measurementList.set(index, measurement);
	}

	public void setMeasurementByIndex(double value, int index) {
		setMeasurementByIndex(new Measurement(value, _measuringUnit), index);
	}

	public void setMeasurementByTime(double value, long time) {
		setMeasurementByTime(new Measurement(value, _measuringUnit), time);
	}

	public void setMeasurementByTime(Measurement measurement, long time) {
		// The index is truncated toward zero, so with a 6 hour step a time 8 hours after start
		// goes to slot 1, the 6 hour step.
		setMeasurementByIndex(measurement, (int) ((time - _startTime) / getIntervalInMillis()));
	}

	/** adds slots holding fillValue at the end until the series reaches newEndTime */
	public void extendTimeSeries(long newEndTime, double fillValue) {
		// Each pass adds one slot and raises getEndTime by one step, so the end can pass
		// newEndTime: with an end of 12:00, a 6 hour step and a newEndTime of 15:00, the last slot
		// is 18:00.
		while (getEndTime() < newEndTime) {
			_measurementList.add(new Measurement(fillValue, _measuringUnit));
		}
	}

	/** adds slots holding fillValue at the start until the series begins at or before newStartTime */
	public void prependTimeSeries(long newStartTime, double fillValue) {
		while (_startTime > newStartTime) {
			// Inserting first and then moving _startTime back one step keeps every earlier value
			// at its old time.
			_measurementList.add(0, new Measurement(fillValue, _measuringUnit));
			_startTime -= getIntervalInMillis();
		}
	}

	/** drops the slots before time, so the series starts at it */
	public void trimTimeSeriesAtStartWithCheck(long time) throws Exception {
		int index = checkedIndex(time);
		// Removes slots 0 to index - 1, so the slot at time becomes index 0, matching the new
		// _startTime.
		_measurementList.subList(0, index).clear();
		_startTime = time;
	}

	/** drops the slots after time, so the series ends at it */
	public void trimTimeSeriesAtEndWithCheck(long time) throws Exception {
		int index = checkedIndex(time);
		_measurementList.subList(index + 1, _measurementList.size()).clear();
	}

	private int checkedIndex(long time) throws Exception {
		if (time < _startTime || time > getEndTime()) {
			throw new Exception(notEnoughDataMessage());
		}
		// A time inside the range but between steps is refused here, while setMeasurementByTime
		// rounds it instead.
		if ((time - _startTime) % getIntervalInMillis() != 0) {
			throw new Exception("Time " + DbTimeHelper.getDateTimeStringFromLongTime(time) + " of input time series "
					+ _timeSeriesType + " is not one of the time steps");
		}
		return (int) ((time - _startTime) / getIntervalInMillis());
	}

	private String notEnoughDataMessage() {
		return "Input time series " + _timeSeriesType + " does not have enough data.";
	}

	/**
	 * The data must start no later than one step after startTime and end no earlier than endTime.
	 */
	public void checkHasEnoughData(long startTime, long endTime) throws Exception {
		// Allows one step of slack at the start: with a 6 hour step and a requested start of
		// 00:00, data starting at 06:00 passes and data starting at 07:00 fails.
		if (_measurementList.isEmpty() || _startTime > startTime + getIntervalInMillis() || getEndTime() < endTime) {
			throw new Exception(notEnoughDataMessage());
		}
	}

	/** throws when the time steps of this series and of drivingTs don't line up */
	public void checkSyncness(RegularTimeSeries drivingTs) throws Exception {
		long small = Math.min(getIntervalInMillis(), drivingTs.getIntervalInMillis());
		long large = Math.max(getIntervalInMillis(), drivingTs.getIntervalInMillis());
		// The larger step must be a multiple of the smaller one, and the starts must differ by
		// whole smaller steps: steps of 6 and 24 hours with starts 12 hours apart pass, while
		// starts 3 hours apart fail.
		if (large % small != 0 || (_startTime - drivingTs.getStartTime()) % small != 0) {
			throw new Exception("Input time series " + _timeSeriesType + " and " + drivingTs.getTimeSeriesType()
					+ " are out of sync.");
		}
	}

	public MeasuringUnit getMeasuringUnit() {
		return _measuringUnit;
	}

	/** changes the unit, converting the values; missing values stay as they are */
	public void setMeasuringUnit(MeasuringUnit unit) {
		for (int i = 0; i < _measurementList.size(); i++) {
			Measurement measurement = _measurementList.get(i);
			// The missing value is matched exactly and kept unscaled, so it still reads as missing
			// in the new unit; converted from CFS to CMS, -999 would otherwise become about -28.3.
			if (measurement.getValue() != _missingValue) {
				_measurementList.set(i, new Measurement(measurement.getValue(unit), unit, measurement.getFlag()));
			} else {
				_measurementList.set(i, new Measurement(_missingValue, unit, measurement.getFlag()));
			}
		}
		_measuringUnit = unit;
	}

	public double getMissingValue() {
		return _missingValue;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getLocationId() {
		return _locationId;
	}

	public void setLocationId(String locationId) {
		_locationId = locationId;
	}

	public String getQualifierId() {
		return _qualifierId;
	}

	public void setQualifierId(String qualifierId) {
		_qualifierId = qualifierId;
	}

	public String getTimeSeriesType() {
		return _timeSeriesType;
	}

	public void setTimeSeriesType(String timeSeriesType) {
		_timeSeriesType = timeSeriesType;
	}

	public String getEnsembleId() {
		return _ensembleId;
	}

	public void setEnsembleId(String ensembleId) {
		_ensembleId = ensembleId;
	}

	public int getEnsembleMemberIndex() {
		return _ensembleMemberIndex;
	}

	public void setEnsembleMemberIndex(int ensembleMemberIndex) {
		_ensembleMemberIndex = ensembleMemberIndex;
	}

	public String toStringWithTimeStamp() {
		StringBuilder sb = new StringBuilder(toString());
		for (int i = 0; i < _measurementList.size(); i++) {
			// Writes one line per slot: its GMT time, then the value and the unit code.
			sb.append(DbTimeHelper.getDateTimeStringFromLongTime(getMeasurementTimeByIndex(i))).append(' ')
					.append(_measurementList.get(i)).append(OHDModelConstants.NEW_LINE);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return "RegularTimeSeries " + _locationId + " " + _timeSeriesType + " " + _qualifierId + " from "
				+ DbTimeHelper.getDateTimeStringFromLongTime(_startTime) + " every " + _intervalInHours + " hours, "
				+ _measurementList.size() + " values in " + _measuringUnit + OHDModelConstants.NEW_LINE;
	}
}
