/*
 * Five shared dimension constants; MeasuringUnit compares these by reference to refuse converting
 * between units of different dimensions.
 */
package ohd.hseb.measurement;

/**
 * The dimension of a unit; its name is the NWSRFS dimension code.
 */
public class MeasuringUnitType {

	public static final MeasuringUnitType discharge = new MeasuringUnitType("L3/T");
	public static final MeasuringUnitType volume = new MeasuringUnitType("L3");
	public static final MeasuringUnitType length = new MeasuringUnitType("L");
	public static final MeasuringUnitType temperature = new MeasuringUnitType("TEMP");
	public static final MeasuringUnitType unitless = new MeasuringUnitType("DLES");

	private final String _name;

	/**
	 * Private, so the five constants here are the only instances and comparing by reference stays
	 * valid.
	 */
	private MeasuringUnitType(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	@Override
	public String toString() {
		return _name;
	}
}
