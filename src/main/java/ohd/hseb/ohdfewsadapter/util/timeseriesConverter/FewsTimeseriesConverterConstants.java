package ohd.hseb.ohdfewsadapter.util.timeseriesConverter;

/**
 * Names and columns the time series converter reads and writes.
 */
public final class FewsTimeseriesConverterConstants {

	/** the PI header elements in their output order; others are dropped */
	public static final String[] timeSeriesHeader = {"type", "locationId", "parameterId", "qualifierId", "ensembleId",
			"ensembleMemberIndex", "timeStep", "startDate", "endDate", "missVal", "longName", "stationName", "units",
			"sourceOrganisation", "sourceSystem", "fileDescription", "creationDate", "creationTime"};

	/**
	 * The fields of datacard card 1: the card label, data type, dimension, units, time step,
	 * identifier and description.
	 */
	public static final String[] headerCard1 = {"dataCard", "parameterId", "dimension", "units", "timeStep", "qualifierId",
			"longName"};

	/**
	 * The 0-based start columns on datacard card 1 of the label, data type, dimension, units, time
	 * step and description.
	 */
	public static final int[] headerCard1Index = {0, 14, 19, 24, 29, 49};

	/**
	 * Holds constants only and is never instantiated. On card 1, the label takes columns 0 to 13,
	 * and the data type, dimension and units take 5 columns each.
	 */
	private FewsTimeseriesConverterConstants() {
	}
}
