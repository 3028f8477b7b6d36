package ohd.hseb.measurement;

/**
 * A value with its unit and a flag. Value and unit change only through convert, and the flag never
 * changes.
 */
public class Measurement {

	private double _value;
	private MeasuringUnit _unit;
	private final boolean _flag;

	public Measurement(double value, MeasuringUnit unit) {
		// Unflagged by default.
		this(value, unit, false);
	}

	public Measurement(double value, MeasuringUnit unit, boolean flag) {
		_value = value;
		_unit = unit;
		_flag = flag;
	}

	public double getValue() {
		return _value;
	}

	/** the value converted to the given unit; this measurement is unchanged */
	public double getValue(MeasuringUnit unit) {
		// For example, 10 CFS in CMS is 10 * 0.028316846592 = 0.28316846592. Units of different
		// dimensions throw IllegalArgumentException.
		return _value * MeasuringUnit.getConversionFactor(_unit, unit);
	}

	public MeasuringUnit getUnit() {
		return _unit;
	}

	public boolean getFlag() {
		return _flag;
	}

	/** converts the value to the given unit in place */
	public void convert(MeasuringUnit unit) {
		// This changes the object itself, so every holder of it sees the new value and unit. The
		// flag stays as it was.
		_value = getValue(unit);
		_unit = unit;
	}

	@Override
	public String toString() {
		return _value + " " + _unit;
	}
}
