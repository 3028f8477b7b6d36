/*
 * Loads the packaged mapping resource once into a static map from each data type to four string
 * fields, then answers lookups of a single field. Every getter goes through get, which triggers
 * the load, so no separate initialisation call is needed first.
 */
package ohd.hseb.util.fews;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelConstants;

/**
 * Reads the packaged NWSRFS data type mapping file: per data type its NWSRFS unit, dimension,
 * time code and FEWS unit.
 */
public final class NwsrfsDataTypeMappingReader {

	/**
	 * Index into the four-element array stored per data type; these match columns 2 to 5 of each
	 * line in the file.
	 */
	private static final int NWSRFS_UNIT = 0;
	private static final int NWSRFS_DIM = 1;
	private static final int TIME_CODE = 2;
	private static final int FEWS_UNIT = 3;

	private static final Map<String, String[]> _dataTypeMap = new HashMap<String, String[]>();

	private NwsrfsDataTypeMappingReader() {
	}

	public static synchronized void initializeNwsrfsDataTypeMap(Logger logger) throws Exception {
		// A non-empty map means the file has already been read, and synchronized keeps concurrent
		// first calls from reading it twice. If the file yields no entries, it is read again on
		// each later call.
		if (!_dataTypeMap.isEmpty()) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				NwsrfsDataTypeMappingReader.class.getResourceAsStream(NwsrfsDataFileExtractor.DATATYPE_MAPPING_RESOURCE)));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Trimming first keeps leading spaces from producing an empty first field.
				String[] fields = OHDModelConstants.DELIMITER_PATTERN.split(line.trim());
				// Keeps only lines with exactly five fields that do not start with #. Comment
				// lines, blank lines and lines with other field counts are skipped. A repeated
				// data type overwrites the earlier line.
				if (fields.length == 5 && !fields[0].startsWith("#")) {
					_dataTypeMap.put(fields[0], new String[] {fields[1], fields[2], fields[3], fields[4]});
				}
			}
		} finally {
			reader.close();
		}
		logger.log(4, "Loaded " + _dataTypeMap.size() + " data types from the NWSRFS data type mapping file");
	}

	private static String get(String dataType, int field, Logger logger) throws Exception {
		initializeNwsrfsDataTypeMap(logger);
		String[] entry = _dataTypeMap.get(dataType);
		// An unknown data type is logged at level 1 and then thrown as an Exception.
		if (entry == null) {
			String message = "Data type: " + dataType + " does not exist in the NWSRFS data type mapping file";
			logger.log(1, message);
			throw new Exception(message);
		}
		return entry[field];
	}

	public static String getNwsrfsUnit(String dataType, Logger logger) throws Exception {
		return get(dataType, NWSRFS_UNIT, logger);
	}

	public static String getNwsrfsDim(String dataType, Logger logger) throws Exception {
		return get(dataType, NWSRFS_DIM, logger);
	}

	/** INST, ACCM or MEAN */
	public static String getTimeCode(String dataType, Logger logger) throws Exception {
		return get(dataType, TIME_CODE, logger);
	}

	public static String getFewsUnit(String dataType, Logger logger) throws Exception {
		return get(dataType, FEWS_UNIT, logger);
	}
}
