/*
 * Holds a fixed table of regulation kinds for the SSARRESV operation. Each kind has a name, a
 * number and a measuring unit, and the table maps each name to its kind.
 */
package ohd.hseb.ohdmodels.ssarresv;

import java.util.HashMap;

import ohd.hseb.measurement.MeasuringUnit;

/**
 * The regulation mods of the SSARRESV operation, keyed by name, each with its number and unit.
 */
public class SsarresvRegulationTypes {

	/**
	 * Keyed by name and filled once by the static block when the class loads, so a lookup of SETDQ
	 * returns number 4 with unit cfsd.
	 */
	public static HashMap<String, SsarresvRegulationTypes> regulationTypes = new HashMap<String, SsarresvRegulationTypes>();

	static {
		add("SETQ", 1, MeasuringUnit.cfs);
		add("SETH", 2, MeasuringUnit.feet);
		add("SETS", 3, MeasuringUnit.acft);
		add("SETDQ", 4, MeasuringUnit.cfsd);
		add("SETDH", 5, MeasuringUnit.feet);
		add("SETDS", 6, MeasuringUnit.acft);
	}

	private final String _name;
	private final int _number;
	private final MeasuringUnit _unit;

	private SsarresvRegulationTypes(String name, int number, MeasuringUnit unit) {
		_name = name;
		_number = number;
		_unit = unit;
	}

	/**
	 * Creates the entry with the key as its own name, so the name stored in the entry always
	 * matches its key.
	 */
	private static void add(String name, int number, MeasuringUnit unit) {
		regulationTypes.put(name, new SsarresvRegulationTypes(name, number, unit));
	}

	public String getReguationName() {
		return _name;
	}

	public int getReguationNumber() {
		return _number;
	}

	public MeasuringUnit getRegulationUnit() {
		return _unit;
	}
}
