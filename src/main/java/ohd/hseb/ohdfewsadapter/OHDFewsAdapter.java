/*
 * Runs a model driver for one run described by a run info file named as the single command-line
 * argument. main first reads two config files only to log their versions.
 * processOHDFewsadapterArguments then turns the run file and an optional module properties file
 * into one Properties object and creates the driver. setUpAndExecuteModel then resolves paths,
 * loads states, input time series, parameters and optional mods into the driver, executes it, and
 * writes its outputs and new state. The instance fields carry the root directory, paths, time zone
 * and driver between these steps, so the argument step must run first, and the finally block in
 * main then tries to write the collected diagnostics to diag.xml in the output directory.
 */
package ohd.hseb.ohdfewsadapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeMap;

import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdfewsadapter.util.TimeSeriesIOUtilities;
import ohd.hseb.ohdmodels.IModelDriver;
import ohd.hseb.ohdmodels.ModelRunInfo;
import ohd.hseb.ohdmodels.utils.DateTime;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.ohdmodels.utils.FewsXmlFileWriter;
import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelUtilities;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;
import ohd.hseb.util.fews.OHDFewsAdapterConfig;
import ohd.hseb.util.io.ExceptionParser;

public class OHDFewsAdapter {

	/**
	 * Root directory with a trailing "/" already appended; it stays null unless exactly one
	 * readable run info file was parsed, and setUpAndExecuteModel then refuses to run.
	 */
	private String _fewsPilotRootDir = null;

	/**
	 * Output directory, also used by main to place diag.xml; it stays null when setup fails before
	 * the path is built.
	 */
	private String _fewsDataOutputLocation = null;

	private String _fewsDataWorkLocation = null;

	private String _tsFileName = null;

	private String _parameterFileName = null;

	/**
	 * Path of the states metadata file; null when the properties name no state file, which also
	 * skips handing the initial state time to the time series handler.
	 */
	private String _statesMetaXmlFile = null;
	
	/**
	 * Created as Diagnostics so main can cast it back and write the collected messages to a file.
	 */
	private final Logger _logger = new Diagnostics();

	/**
	 * Taken from the model run info only after input time series are parsed; used for all output
	 * timestamps and creation dates.
	 */
	private TimeZone _timeZone;
	
	/**
	 * Static, yet assigned anew in each setUpAndExecuteModel call and bound to that call's driver.
	 */
	private static FewsXMLParser _xmlParser;
	
	/**
	 * Created once, by reflection, in getFewsModelDriver.
	 */
	private IModelDriver _modelDriver;
	
	private ModelRunInfo _modelRunInfo = null;

	public static void main(String[] args) {
		OHDFewsAdapter fewsAdapter = new OHDFewsAdapter();
		// Wall-clock start, used for the total run time in seconds, e.g. 2500 ms elapsed prints
		// 2.5.
		long start = System.currentTimeMillis(); // for timing statistics

		String startTimeStamp = null;
		String endTimeStamp = null;
		String currentTimeStamp = null;
		String message = null;
		try {
			// Both config files are read only to log their version strings at level 3.
			OHDFewsAdapterConfig ohdFewsAdapterConf = new OHDFewsAdapterConfig(fewsAdapter._logger, "utils/ohd_fewsadapter_config.xml");
			fewsAdapter._logger.log(3, "Using OHD Fews Adapter version: " + ohdFewsAdapterConf.getVersion());

			OHDFewsAdapterConfig ohdModelsConf = new OHDFewsAdapterConfig(fewsAdapter._logger, "utils/ohd_models_config.xml");
			fewsAdapter._logger.log(3, "Using OHD Model Driver version: " + ohdModelsConf.getVersion());

			// Argument processing must come first: it sets the root directory, the run info and
			// the driver that setup relies on.
			fewsAdapter.setUpAndExecuteModel(processOHDFewsadapterArguments(args, fewsAdapter));

			// grab start, current and end times for timing stats
			startTimeStamp = DateTime.getDateTimeStringFromLong(
					fewsAdapter._modelDriver.getInitialStateTime(),
					fewsAdapter._timeZone);
			endTimeStamp = DateTime.getDateTimeStringFromLong(
					fewsAdapter._modelDriver.getComputationEndTime(),
					fewsAdapter._timeZone);
			currentTimeStamp = DateTime.getDateTimeStringFromLong(
					fewsAdapter._modelDriver.getSwitchFromObservedToForecastTime(),
					fewsAdapter._timeZone);

			// print out timing statistics
			String timeStat =
				"total run time: " + ((System.currentTimeMillis() - start) / 1000.0) +
				" second(s)" + '\n';
			String timeStampStat =
					"from initial state time " + startTimeStamp + " to " + endTimeStamp +
					" with current time at " + currentTimeStamp + '\n';
			message = '\n' +
					"******************************Timing Stats*************************" +
					'\n' +
					timeStat +
					timeStampStat +
					"***********************************************************************" +
					'\n';
			fewsAdapter._logger.log(message);
		} catch (Exception exception) {// catch all exceptions
			// Every failure ends here as a level 0 multi-line stack trace, so main returns
			// normally instead of propagating the exception.
			fewsAdapter._logger.log(
					0,
					ExceptionParser.multiLineStackTrace(exception));
		} finally {// log diagnostics in a populated diagnostics file
			Diagnostics diag = (Diagnostics) fewsAdapter._logger;
			try {
				diag.writeLog(
						fewsAdapter._fewsDataOutputLocation
								+ "/"
								+ OHDFewsAdapterConstants.DIAG_XML);
			} catch (Exception diagLogException) {
				// If the diagnostics file cannot be written, the whole diagnostics list goes to
				// standard error so nothing is lost.
				System.err.println("ERROR: The diagnostics could not be printed to the diagnostic file: " + diagLogException.getMessage());
				System.err.println("The contents that were to be logged are for diagnostics:" + diag.getListOfDiagnosticsAsString());
			}
		}
	}

	/**
	 * Builds the run properties from exactly one argument; with no arguments, several, or a null
	 * one it returns empty Properties, and setUpAndExecuteModel then throws because the root
	 * directory was never set.
	 */
	private static Properties processOHDFewsadapterArguments(String[] args,
			OHDFewsAdapter fewsAdapter) throws Exception {
		
		Properties properties = new Properties();

		String runInfoFileName = null;

		if (args != null && args.length == 1) {
			if (args[0] != null) {
				runInfoFileName = args[0].trim();
				// An unreadable run file is rejected before any parsing is attempted.
				if (!(new File(runInfoFileName)).canRead())
					throw new Exception(" Cannot read from the run info file: " + runInfoFileName);
				
				//Parse the run.xml file and load the model info from the run info into the properties object
				fewsAdapter.setModelRunInfo(fewsAdapter._logger);
				new FewsXMLParser(fewsAdapter._logger).parseRunInfoFile(runInfoFileName,
						fewsAdapter.getModelRunInfo());
				// Run info values are copied into the properties first, so the module properties
				// loaded next override any key they share.
				fewsAdapter.getModelRunInfo().appendPropertiesFromModelRunInfoToProperties(properties);
				fewsAdapter.setFewsPilotRootDir(properties.getProperty(OHDFewsAdapterConstants.ROOT_DIR) + "/" );

				//append the property file
				try {
					// A missing or unreadable module file is only logged; the driver is created
					// after this step because its class name may come from the module file.
					fewsAdapter.appendModuleProperties(properties);
				} catch (Exception e) {
					fewsAdapter._logger.log(0, "Unable to load Module properties");
				}

				// set the model run info in the model driver
				fewsAdapter.getFewsModelDriver(properties).setModelRunInfo(fewsAdapter.getModelRunInfo());
				
				//Set the print_debug_info property in the logger
				String printDebugInfoIntegerProperty = properties
						.getProperty(OHDFewsAdapterConstants.PRINT_DEBUG_INFO);
				if (printDebugInfoIntegerProperty != null)
					try {
						// A value that is not an integer, e.g. "yes", is caught below and the run
						// continues with the logger's default.
						int printDebugInfoInteger = new Integer(printDebugInfoIntegerProperty).intValue();
						fewsAdapter._logger.setPrintDebugInfo(printDebugInfoInteger);
					} catch (Exception exception) {
						//The only reason we'll get this exception is if the value of the integer property
						//is not valid. Log a message for this but don't fail the run.
						fewsAdapter._logger.log("A problem ocurrs when reading the print debug information flag from run file "
								+ exception.getMessage());
					}

				//Get the Location_id
				String outputLocationId = properties
					.getProperty(OHDFewsAdapterConstants.OUTPUT_LOCATION_ID);
				// The id is only logged here; setUpAndExecuteModel reads it again to override the
				// location of every output series.
				if (outputLocationId != null) {
					fewsAdapter._logger.log(3,
							"Output Location id from Run info file ["
									+ outputLocationId + "]");
				}
				// end of getting output locationid
        	} 
		} 
		return properties;
	}

	/**
	 * Copies every key of the file named by module_properties into the given properties, replacing
	 * values with the same key; a bare Exception is thrown when that name is missing, and the
	 * caller catches it.
	 */
	private void appendModuleProperties(Properties properties) throws Exception
	{
		if(properties == null)
			return;
		
		Properties modulePropertiesToAppend = new Properties();
		String modulePropertiesFileName = properties.getProperty(OHDFewsAdapterConstants.MODULE_PROPERTIES);
		if (modulePropertiesFileName == null) {
			_logger.log(0, "Module property is not found in run file");
			throw new Exception();
		}
		_logger.log(3, "Properties file name being used:"+modulePropertiesFileName);
		// A relative file name is resolved against the process working directory; the stream is
		// closed even when load fails.
		try (FileInputStream in = new FileInputStream(modulePropertiesFileName)) {
			modulePropertiesToAppend.load(in);
		}

		// Keys are cast to String, which holds for Properties loaded from a file.
		for (Iterator iter = modulePropertiesToAppend.keySet().iterator(); iter.hasNext();)
		{
			String key = (String) iter.next();
			properties.setProperty(key, modulePropertiesToAppend.getProperty(key));
		}
	}
	
	/**
	 * The order matters: paths are built before validation checks them, states are loaded before
	 * input time series so the initial state time can be passed on, and parameters and mods are
	 * parsed before the driver executes and its results are written.
	 */
	private void setUpAndExecuteModel(Properties props) throws Exception {
		if (this._fewsPilotRootDir == null) {
			throw new Exception(
					"The root directory property (root_dir) is not defined");
		}

		// Each path is root + "/" + property, and since the root already ends with "/", root
		// "/run/" with outputDir "out" gives "/run//out"; a missing property yields a path ending
		// in "null" until validation rejects it.
		this._fewsDataOutputLocation = this._fewsPilotRootDir
				+ "/" + props.getProperty(OHDFewsAdapterConstants.OUTPUT_DIR_NAME);

		this._fewsDataWorkLocation = this._fewsPilotRootDir
				+ "/" + props.getProperty(OHDFewsAdapterConstants.WORK_DIR_NAME);

		this._tsFileName = this._fewsPilotRootDir
				+ "/" + props.getProperty(OHDFewsAdapterConstants.TS_FILE_NAME);
		
		this._parameterFileName = this._fewsPilotRootDir
				+ "/" + props.getProperty(OHDFewsAdapterConstants.PARAM_FILE_NAME);
		
		// The parser writes what it parses into the driver created during argument processing.
		this._xmlParser = new FewsXMLParser(_modelDriver);
		
		// Runs after the path fields are set because it checks the output and work directories for
		// writability.
		validateRequiredProperties(props);

		// load the static NWSRFS data type map
		NwsrfsDataTypeMappingReader.initializeNwsrfsDataTypeMap(_logger);

		// initialize for state file read
		parseStateMetaFileAndLoadState(props);
		
		// pass the initial state time to the time series handler,
		// only when a states meta file was given
		if (this._statesMetaXmlFile != null) {
			this._xmlParser.getTimeSeriesHandler().setInitialStateTime(_modelDriver.getInitialStateTime());
		}

		// initialize for input time series
		_xmlParser.parseTimeSeries(_tsFileName);

		// get the time zone from the model post parse
		_timeZone = _modelDriver.getModelRunInfo().getTimeZone();

		// initialize for model properties
		_modelDriver.getParameters().setLogger(_logger);
		// Loggers are given to parameters and state before the parameter file is parsed into them.
		_modelDriver.getState().setLogger(_logger);
		_xmlParser.parseParameters(_parameterFileName);

		//load optional properties
		useOptionalProperties(props);

		// A TreeMap, so output series are written in ascending key order.
		Map<String, RegularTimeSeries> outputTsMap = new TreeMap<String, RegularTimeSeries>();
		Map<String, RegularTimeSeries> outputModsMap;

		_modelDriver.setWorkDir(_fewsDataWorkLocation);
		_modelDriver.setOutputDir(_fewsDataOutputLocation);
		_modelDriver.setModelProperties(props);

		//Get paramFileName from state
		String paramFileNameFromState;

		// The state entry whose key contains "xml" holds where the previous run stored its copy of
		// the parameter file.
		paramFileNameFromState = getParamFileNameFromState("read");

		// a carryover transfer is needed when the previous parameters differ from the current ones
		if (paramFileNameFromState != null) {
			// With no such state entry, setNeedCarryoverTransfer is never called and the driver
			// keeps its own default.
			_xmlParser.parsePreviousParameters(paramFileNameFromState);
			if (!_modelDriver.getParameters().equalsDefaultParams(_modelDriver.getPreviousParameters())) {
				_modelDriver.setNeedCarryoverTransfer(true);
			}
			else {
				_modelDriver.setNeedCarryoverTransfer(false);
			}
		}

		// The driver fills outputTsMap during execution; state output mods are fetched from it
		// afterwards.
		_modelDriver.execute(outputTsMap);
		
		String locationIdFromRunFile = props
			.getProperty(OHDFewsAdapterConstants.OUTPUT_LOCATION_ID);

		//Write the output mods
		outputModsMap = _modelDriver.getOutputModsMap();
		writeOutputStateMods(props, outputModsMap, locationIdFromRunFile);

		// write out output timeseries to xml file
		if (outputTsMap.size() > 0) {
			writeOutputTimeseries(outputTsMap, locationIdFromRunFile);
		}


		//Write states meta data to XML file
		FewsXmlFileWriter.writeStatesMetaXMLFile(_statesMetaXmlFile
				, _modelDriver.getState()
				, _timeZone
				, _modelDriver.getModelRunInfo().getTimeZoneRawOffsetInHours()
				, _logger);


		//Write paramFileName to state
		String paramFileNameFromStateWrite = getParamFileNameFromState("write");
		// The current parameter file is copied byte for byte to the state's write location, so a
		// later run's "read" location finds it and can compare it with its own parameters.
		if (paramFileNameFromStateWrite != null) {
			File inputFile = new File(_parameterFileName);
			File outputFile = new File(paramFileNameFromStateWrite);

			InputStream in = new FileInputStream(inputFile);
			OutputStream out = new FileOutputStream(outputFile);

			byte[] buf = new byte[1024];
			int len;

			// read returns -1 at end of file, which ends the loop; each pass copies at most 1024
			// bytes.
			while ((len = in.read(buf)) > 0){
				out.write(buf, 0, len);
			}

			in.close();
			out.close();
		}

		// write out the new state
		String outputStateFileName = _xmlParser.getStateMetaFileHandler().getOutputStateFileName();

		// The new state is written only when the states metadata named an output state file.
		if (outputStateFileName != null && outputStateFileName.length() > 0) {
			_modelDriver.getState().writeState(outputStateFileName, _logger);
		}
	}

	/**
	 * Throws on the first of the five required properties that is missing, then on an output or
	 * work directory that cannot be written; canWrite is also false for a directory that does not
	 * exist.
	 */
	private void validateRequiredProperties(Properties props) throws Exception {
		// check for required properties
		for (String propName : OHDFewsAdapterConstants.PROPERTY_NAMES_REQUIRED) {
			if (props.getProperty(propName) == null) {
				String message = "Please provide " + propName + " name in the model properties file";
				_logger.log(1, message);
				throw new Exception(message);
			}
		}
		
		//Make sure output and work dirs are writable
		File tmpFile = null;
		tmpFile = new File(_fewsDataOutputLocation);
		if ( !tmpFile.canWrite()) {
			String message = "Output directory, " + tmpFile.getAbsolutePath()
				+ ", does not exist or cannot be written to.";
			_logger.log(1, message);
			throw new Exception(message);
		}
	
		tmpFile = new File(_fewsDataWorkLocation);
		if ( !tmpFile.canWrite()) {
			String message = "Work directory, " + tmpFile.getAbsolutePath()
				+ ", does not exist or cannot be written to.";
			_logger.log(1, message);
			throw new Exception(message);
		}

	}

	private void parseStateMetaFileAndLoadState(Properties props) throws Exception {
			String statesDataFileName = props.getProperty(OHDFewsAdapterConstants.STATE_FILE_NAME);

			if (statesDataFileName != null) {
				// No separator is added because the root already ends with "/", e.g. "/run/" +
				// "states.xml" gives "/run/states.xml".
				_statesMetaXmlFile = _fewsPilotRootDir + statesDataFileName;

				// make sure state data file exists
				if (!new File(_statesMetaXmlFile).exists()) {
					String message = "The states.xml file " + _statesMetaXmlFile + " does not exist" ;
					_logger.log(0, message);
					throw new Exception(message);
				}
				// Parsing the metadata also loads the state into the driver, which setup then
				// reads for the initial state time.
				_xmlParser.parseStatesMetaFileAndLoadState(_statesMetaXmlFile);
			}
	}

	/**
	 * Rewrites legacy_location with a trailing slash and parses regular mods before irregular mods
	 * when both are given; any named file or directory that does not exist stops the run.
	 */
	private void useOptionalProperties(Properties props) throws Exception {
		
		//Get legacyDir path and append a forward slash
		String propertyLegacyDir = props
				.getProperty("legacy_location");
		if (propertyLegacyDir != null)
		{
			// The slash is appended before the existence check, and the rewritten value is what
			// the driver later receives with the properties.
			String legacyDir = propertyLegacyDir + "/";
			_logger.log(3,
					"LegacyExecutable Dir used:" + legacyDir);
			if (!(new File(legacyDir).exists()))
			{
				String message = "The directory for the executable file "
					+ legacyDir + " does not exist" ;
				_logger.log(0, message);
				throw new Exception(message);
			}
			//Replace value of properties
			props.setProperty("legacy_location", legacyDir);
		}
		//Load input irregular mods
		String irregularTsModFileName = 
			props.getProperty(OHDFewsAdapterConstants.IRREGULAR_TS_MOD_PROPERTY_NAME);
		String regularTsModFileName = 
			props.getProperty(OHDFewsAdapterConstants.REGULAR_TS_MOD_PROPERTY_NAME);
		
		//Get Regular Mods file path
		if (regularTsModFileName != null) {
			String regularModsTsFile = _fewsPilotRootDir + "/" + regularTsModFileName;
			if (!(new File(regularModsTsFile).exists()))
				{
					String message = "The input regular mods file " 
						+ regularModsTsFile + " does not exist" ;
					_logger.log(0, message);
					throw new Exception(message);
				}
			_logger.log(3, "Using regular input(MODS): "
					+ regularModsTsFile);
			_xmlParser.parseInputModTimeSeries(regularModsTsFile);
		}
		//Get Irregular Mods file path
		if (irregularTsModFileName != null) {
			String irregularModsTsFile = _fewsPilotRootDir + "/" + irregularTsModFileName;
			if (!(new File(irregularModsTsFile).exists()))
			{
				String message = "The input irregular mods file " 
					+ irregularModsTsFile + " does not exist" ;
				_logger.log(0, message);
				throw new Exception(message);
			}
			_logger.log(3, "Using irregular input(MODS): "
					+ irregularModsTsFile);
			_xmlParser.parseInputModTimeSeries(irregularModsTsFile);
		}
	}

	/**
	 * Does nothing for an empty map; otherwise writes the series with the description "STATE
	 * OUTPUT TIME SERIES" to the file named by outputStateTsFileName in the output directory.
	 */
	private void writeOutputStateMods(Properties props
			, Map<String, RegularTimeSeries> outputModsMap
			, String locationId) throws Exception {
		if(outputModsMap.isEmpty())
			return;
		TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(
					getOutputTimeseries(outputModsMap
							, locationId
							, "STATE OUTPUT TIME SERIES")
				, _fewsDataOutputLocation
				+ "/"
				+ props.getProperty(OHDFewsAdapterConstants.OUTPUT_STATE_TS_PROPERTY_NAME)
				, _logger
				, _timeZone);
	}

	/**
	 * Writes outputs.xml in the output directory, choosing binary data exactly when the input time
	 * series were read from a binary file.
	 */
	private void writeOutputTimeseries(Map<String, RegularTimeSeries> outputTsMap, String locationId) throws Exception {
		boolean useBinaryFile;
		useBinaryFile = _xmlParser.getTimeSeriesHandler().willTimeSeriesDataBeReadInFromBinaryFile();

		TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(useBinaryFile
				, getOutputTimeseries(outputTsMap, locationId,	null)
				, _fewsDataOutputLocation
					+ "/"
					+ OHDFewsAdapterConstants.OUTPUT_FILE_NAME
				, _logger
				, _timeZone);
	}
	
	/**
	 * Copies each series into a new FewsRegularTimeSeries with the same start, end, interval, unit
	 * and values, adding creation date and time, type, qualifier, ensemble and location data.
	 */
	private ArrayList<RegularTimeSeries> getOutputTimeseries(
				Map<String, RegularTimeSeries> outputTsMap
				, String locationId
				, String fileDescription) throws Exception {

		Iterator<Map.Entry<String, RegularTimeSeries>> tsMapIter = outputTsMap.entrySet().iterator();
		Map.Entry<String, RegularTimeSeries> tsEntry;

		ArrayList<RegularTimeSeries> tsList = new ArrayList<RegularTimeSeries>();

		while(tsMapIter.hasNext()) {
			RegularTimeSeries inputTimeSeries;
			tsEntry = tsMapIter.next();

			inputTimeSeries = tsEntry.getValue();

			// create an Fews regular TS to receive the results
			FewsRegularTimeSeries outputTimeSeries = new FewsRegularTimeSeries(
					inputTimeSeries.getStartTime(),
					inputTimeSeries.getEndTime(),
					inputTimeSeries.getIntervalInHours(),
					inputTimeSeries.getMeasuringUnit()
					);
			
			outputTimeSeries.setCreationDate(OHDModelUtilities.getCurrentDateString(_timeZone));
			outputTimeSeries.setCreationTime(OHDModelUtilities.getCurrentTimeString(_timeZone));

			if(fileDescription != null)
				outputTimeSeries.setFileDescription(fileDescription);

			String timeSeriesType = inputTimeSeries.getTimeSeriesType();
			// carry over the time series type and its FEWS time code
			outputTimeSeries.setTimeSeriesType(timeSeriesType);
			// The time code is looked up in the data type map loaded during setup and converted to
			// its output code.
			outputTimeSeries.setType(FewsRegularTimeSeries.getFewsTimeCode(NwsrfsDataTypeMappingReader.getTimeCode(timeSeriesType,_logger)));
			
			outputTimeSeries.setQualifierId(inputTimeSeries.getQualifierId());
			
			outputTimeSeries.setEnsembleId(inputTimeSeries.getEnsembleId());
			outputTimeSeries.setEnsembleMemberIndex(inputTimeSeries.getEnsembleMemberIndex());

			//If passed locationId is null or blank, assign the data to inputTimeSeries LocationId
			boolean locationIdFlag = locationId != null && locationId.trim().length() > 0;
			if (locationIdFlag){
				outputTimeSeries.setLocationId(locationId);
			}
			else{
				outputTimeSeries.setLocationId(inputTimeSeries.getLocationId());
			}

			// set longName, sourceOrganization, sourceSystem and fileDescription for the output timeseries
			//   - use the values of the first input time series for every output time series
			outputTimeSeries.setLongName(((FewsRegularTimeSeries) _modelDriver.getTsList().get(0)).getLongName());
			outputTimeSeries.setSourceOrganization(((FewsRegularTimeSeries) _modelDriver.getTsList().get(0)).getSourceOrganization());
			outputTimeSeries.setSourceSystem(((FewsRegularTimeSeries) _modelDriver.getTsList().get(0)).getSourceSystem());
			outputTimeSeries.setFileDescription(((FewsRegularTimeSeries) _modelDriver.getTsList().get(0)).getFileDescription());

			// Values are copied index by index over the input's measurement count.
			for (int index = 0; index < inputTimeSeries.getMeasurementCount(); index++) {
				outputTimeSeries.setMeasurementByIndex(
						inputTimeSeries.getMeasurementByIndex(index), index);
			}

			tsList.add(outputTimeSeries);
		}

		return tsList;
	}
	
	/**
	 * Picks the first key containing "xml", ignoring case, in the state location map's iteration
	 * order; "write" selects its write location and any other flag its read location, and null
	 * comes back when no key matches.
	 */
	private String getParamFileNameFromState(String readWriteFlag) {
		String stateKey = null;
		String paramFileName = null;
		// loop through the state locations to find the state key that contains 'xml'
		for (String key : _modelDriver.getState().getStateLocation().keySet()) {
			if (key.toLowerCase().contains("xml")) {
				stateKey = key;
				break;
			}
		}
		if (stateKey != null) {
			if (readWriteFlag.equals("write")) {
				paramFileName = _modelDriver.getState().getStateLocation().get(stateKey).getWriteLocation();
			} else {
				paramFileName = _modelDriver.getState().getStateLocation().get(stateKey).getReadLocation();
			}
		}
		return paramFileName;
	}

	/**
	 * The class named by the "model" property is loaded and built with its no-argument constructor
	 * once; later calls return the same instance.
	 */
	private IModelDriver getFewsModelDriver(Properties props) throws Exception {
		// instantiate the model driver

		if ( this._modelDriver == null ) {
			
			_modelDriver = (IModelDriver) Class.forName(
					props.getProperty(OHDFewsAdapterConstants.MODEL_DRIVER_NAME)).newInstance();
			_modelDriver.setLogger(_logger);
		}
		return _modelDriver;
	}
	
	private void setModelRunInfo(Logger logger) {
		// Each call replaces any earlier run info with a new empty one.
		this._modelRunInfo = new ModelRunInfo(logger);
	}
	
	private ModelRunInfo getModelRunInfo() {
		return this._modelRunInfo;		
	}
	
	private void setFewsPilotRootDir(String fixedRootDir) {
		this._fewsPilotRootDir = fixedRootDir;
	}

}
