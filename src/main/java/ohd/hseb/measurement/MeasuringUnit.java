package ohd.hseb.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of measure. Its name is the PI unit, its text the NWSRFS unit; both find it again through
 * getMeasuringUnit. Values convert through the factor to the base unit of the dimension (m3/s,
 * m3, m).
 */
public class MeasuringUnit {

	/**
	 * This must stay declared above the units. Static fields initialise in order, and each
	 * constructor adds its unit to this list.
	 */
	private static final List<MeasuringUnit> _units = new ArrayList<MeasuringUnit>();

	public static final MeasuringUnit cms = new MeasuringUnit("m3/s", "CMS", MeasuringUnitType.discharge, 1.0);
	public static final MeasuringUnit cfs = new MeasuringUnit("ft3/s", "CFS", MeasuringUnitType.discharge, 0.028316846592);
	public static final MeasuringUnit cmsd = new MeasuringUnit("m3/s*d", "CMSD", MeasuringUnitType.volume, 86400.0);
	/**
	 * A ft3/s*d is one ft3/s kept for the 86400 seconds of a day.
	 */
	public static final MeasuringUnit cfsd = new MeasuringUnit("ft3/s*d", "CFSD", MeasuringUnitType.volume, 0.028316846592 * 86400.0);
	public static final MeasuringUnit acft = new MeasuringUnit("acre-ft", "ACFT", MeasuringUnitType.volume, 1233.48183754752);
	public static final MeasuringUnit meters = new MeasuringUnit("m", "M", MeasuringUnitType.length, 1.0);
	public static final MeasuringUnit feet = new MeasuringUnit("ft", "FT", MeasuringUnitType.length, 0.3048);
	public static final MeasuringUnit inches = new MeasuringUnit("in", "IN", MeasuringUnitType.length, 0.0254);
	public static final MeasuringUnit mm = new MeasuringUnit("mm", "MM", MeasuringUnitType.length, 0.001);
	public static final MeasuringUnit degreesCelsius = new MeasuringUnit("degC", "DEGC", MeasuringUnitType.temperature, 1.0);
	public static final MeasuringUnit unitless = new MeasuringUnit("-", "DLES", MeasuringUnitType.unitless, 1.0);

	private final String _name;
	private final String _code;
	private final MeasuringUnitType _type;
	private final double _factorToBase;

	private MeasuringUnit(String name, String code, MeasuringUnitType type, double factorToBase) {
		_name = name;
		_code = code;
		_type = type;
		_factorToBase = factorToBase;
		_units.add(this);
	}

	/** the unit whose name or text equals the given one ignoring case, or null */
	public static MeasuringUnit getMeasuringUnit(String unitName) {
		if (unitName != null) {
			for (MeasuringUnit unit : _units) {
				// The input is trimmed and compared ignoring case, and the first match in
				// declaration order wins. Both " CFS" and "ft3/s" find cfs.
				if (unit._name.equalsIgnoreCase(unitName.trim()) || unit._code.equalsIgnoreCase(unitName.trim())) {
					return unit;
				}
			}
		}
		return null;
	}

	/** the factor that turns a value in from into a value in to */
	public static double getConversionFactor(MeasuringUnit from, MeasuringUnit to) {
		// A null unit on either side gives a factor of 1, which leaves the value as it is.
		if (from == to || from == null || to == null) {
			return 1.0;
		}
		// Types compare by identity. This holds because MeasuringUnitType has no instances other
		// than its constants.
		if (from._type != to._type) {
			throw new IllegalArgumentException("Cannot convert " + from + " to " + to);
		}
		// The value goes through the base unit: feet to inches is 0.3048 / 0.0254 = 12. A pure
		// factor can't express units whose zero points differ.
		return from._factorToBase / to._factorToBase;
	}

	public String getName() {
		return _name;
	}

	@Override
	public String toString() {
		// The text, as shown in error messages and in Measurement.toString.
		return _code;
	}
}
