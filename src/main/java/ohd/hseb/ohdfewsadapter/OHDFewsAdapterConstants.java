/*
 * Property keys read from the run and module properties, the fixed output and diagnostics file
 * names, the required property list checked before a run, and the XML schema settings and schema
 * locations.
 */
package ohd.hseb.ohdfewsadapter;

public class OHDFewsAdapterConstants {
	
	/**
	 * Its value gets a trailing "/" and prefixes every other file path.
	 */
	public static final String ROOT_DIR = "root_dir";

	public static final String MODULE_PROPERTIES = "module_properties";
	
	public static final String PRINT_DEBUG_INFO = "print_debug_info";
	
	public static final String OUTPUT_LOCATION_ID = "output_location_id";
	
	public static final String RUN_INFO_FILE_NAME = "run_info_file_name";

	public static final String OUTPUT_DIR_NAME = "outputDir";

	public static final String WORK_DIR_NAME = "workDir";

	public static final String TS_FILE_NAME = "tsFileName";

	public static final String IRREGULAR_TS_MOD_PROPERTY_NAME = "irregularTsModFileName";
	
	public static final String REGULAR_TS_MOD_PROPERTY_NAME = "regularTsModFileName";

	public static final String OUTPUT_STATE_TS_PROPERTY_NAME = "outputStateTsFileName";

	public static final String PARAM_FILE_NAME = "paramFileName";

	public static final String STATE_FILE_NAME = "stateFileName";

	/**
	 * Holds a fully qualified class name that is loaded by reflection to create the model driver.
	 */
	public static final String MODEL_DRIVER_NAME = "model";

	public static final String OUTPUT_FILE_NAME = "outputs.xml";

	public static final String OUTPUT_BIN_FILE_NAME = "outputs.bin";

	public static final String DIAG_XML = "diag.xml";

	/**
	 * Each of these must be present or validation stops the run before any file is parsed.
	 */
	public static final String PROPERTY_NAMES_REQUIRED[] = { OUTPUT_DIR_NAME,
			WORK_DIR_NAME, MODEL_DRIVER_NAME, TS_FILE_NAME, PARAM_FILE_NAME };
	
	/**
	 * Standard JAXP attribute names and the XML Schema namespace used to ask a parser to validate
	 * against a schema.
	 */
	public static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

	public static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

	public static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

	/**
	 * Schema locations are relative paths.
	 */
	public static final String PI_RUN_XML_SCHEMA_TAG = "fewsXmlSchemas/pi_run.xsd";
	
	public static final String PI_TIMESERIES_XML_SCHEMA_TAG = "fewsXmlSchemas/pi_timeseries.xsd";

	public static final String PI_MODELPARAMETERS_XML_SCHEMA_TAG = "fewsXmlSchemas/pi_modelparameters.xsd";
	
	public static final String PI_STATE_XML_SCHEMA_TAG = "fewsXmlSchemas/pi_state.xsd";
	
	
}
