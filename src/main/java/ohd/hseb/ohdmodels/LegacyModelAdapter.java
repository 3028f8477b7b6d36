/*
 * Runs a legacy executable model by exchanging flat text files in a work directory. The caller
 * writes parameters, input time series, state and mods with the write methods, then calls
 * executeModel, which stores a Properties arguments file and launches the executable with that
 * file's path through CommandAdapter. Afterwards, the diagnostics file is relayed to the logger
 * and readFromFlatFileToRegularTimeSeriesList parses the output series. The Julian day and hour
 * arguments are computed only inside writeRegularTimeSeriesDataToFlatFile, so that method must run
 * before executeModel, or those arguments are written as zero.
 */
package ohd.hseb.ohdmodels;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;

import ohd.hseb.measurement.Measurement;
import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdmodels.utils.Diagnostic;
import ohd.hseb.time.JulianDayAndHour;
import ohd.hseb.time.SimpleDateAndTime;
import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelConstants;
import ohd.hseb.util.OHDModelUtilities;
import ohd.hseb.util.fews.NwsrfsDataFileExtractor;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;

/**
 * This class will take existing FORTRAN models and provide the code to wrap
 * it in java code such that it can be used in a similar manner as a pure java
 * model.
 *
 */
public class LegacyModelAdapter {

    /**
     * Default file names, each joined to the work directory with "/" in the constructor or in the
     * write methods.
     */
    private static final String DIAGNOSTICS_FILENAME = "diag.txt";
    private static final String OUTPUT_STATES_FILENAME = "statesO.txt";
    private static final String OUTPUT_TS_FILENAME = "outputs.txt";
    private static final String INPUT_STATES_FILENAME = "statesI.txt";
    private static final String PARAMS_FILENAME = "params.txt";
    private static final String PARAMS_SAVED_FILENAME = "params_saved.txt";
    /**
     * Sentinel written as the prevParamsInfo argument when no carryover is needed, in place of the
     * saved-parameters path.
     */
    private static final String PARAMS_FILE_UNCHANGED = "PARAMS_UNCHANGED";
    private static final String INPUT_TS_FILENAME = "ts.txt";
    private static final String ARGUMENTS_FILENAME = "arguments.txt";
    public static final String MODS_TXT_FILE = "mods.txt";
    private static final int _CONSTANT_NUMBER_OF_ARGS = 18;

    //Property keys written to the arguments file read by the legacy model
    private static final String DATA_TYPE_FILE_NAME = "dataTypeFileName";
    private static final String DEBUG_FLAG = "debugFlag";
    private static final String DIAG_FILE_NAME = "diagFileName";
    private static final String JULIAN_DAY_FOR_END_OF_RUN = "julianDayForEndOfRun";
    private static final String JULIAN_DAY_FOR_LAST_OBS_DATE = "julianDayForLastObsDate";
    private static final String JULIAN_DAY_FOR_START_OF_DRIVER_TS_DATA = "julianDayForStartOfDriverTsData";
    private static final String JULIAN_DAY_FOR_START_OF_RUN = "julianDayForStartOfRun";
    private static final String JULIAN_HOUR_FOR_END_OF_RUN = "julianHourForOfEndOfRun";
    private static final String JULIAN_HOUR_FOR_LAST_OBS_DATE = "julianHourForLastObsDate";
    private static final String JULIAN_HOUR_FOR_START_OF_DRIVER_TS_DATA = "julianHourForStartOfDriverTsData";
    private static final String JULIAN_HOUR_FOR_START_OF_RUN = "julianHourForStartOfRun";
    private static final String LOCAL_HOUR_OFFSET = "localHourOffset";
    private static final String OUTPUT_STATE_FILE_NAME = "outputStateFileName";
    private static final String OUTPUT_TS_FILE_NAME = "outputTsFileName";
    private static final String TS_FILE_NAME = "tsFileName";
    private static final String PARAM_FILE_NAME = "paramFileName";
    private static final String STATE_FILE_NAME = "stateFileName";
    /**
     * Its value is either the saved-parameters path or PARAMS_FILE_UNCHANGED, as chosen in
     * createModelProperties.
     */
    private static final String PARAMS_STATUS_INFO = "prevParamsInfo";
    /**
     * These two public keys are looked up in the caller's Properties and copied into the arguments
     * file only when present.
     */
    public static final String DATA_UNIT_FILE_NAME = "dataUnitFileName";
    public static final String MOD_FILE_NAME = "modFileName";

    /**
     * Will hold the location of the parameters, time series, arguments,
     * diagnostics, state, outputs, etc...
     */
    protected String _workDir = null;
    protected final Logger _logger;
    protected String _tsFileName;
    protected String _paramFileName;
    protected String _stateFileName;
    protected String _outputTsFileName;
    protected String _outputStateFileName;
    protected String _diagFileName;
    protected ModelDriver _modelDriver;
    /**
     * String form of the logger's debug flag, passed to the executable as debugFlag.
     */
    protected String _printDebugInfo;
    /**
     * These Julian fields are filled by _calculateDateArguments and stay zero until it runs.
     */
    protected long _initialStateJulianDay;
    protected long _initialStateJulianHour;
    protected long _modelRunStartJulianDay;
    protected long _modelRunStartJulianHour;
    protected long _modelRunEndJulianDay;
    protected long _modelRunEndJulianHour;
    /**
     * Milliseconds of the initial state; input values at or before this time are not written.
     */
    private long _initialStateDateAndTime = 0;
    private long _modelSwitchFromObservedToForecastJulianDay;
    private long _modelSwitchFromObservedToForecastJulianHour;
    private String _paramsStatusInfoString;
    private SimpleDateAndTime _modelRunEndDate;
    /**
     * Milliseconds of the computation end; the first input value after it ends a series in the
     * input file.
     */
    private long _computationEndTime;


    /**
     * Every path is fixed here from workDir; only the state file names can be changed later
     * through the setters. Each construction also extracts the NWSRFS data files from the jar.
     */
    public LegacyModelAdapter(ModelDriver modelDriver, String workDir, Logger logger) throws Exception {
        _workDir = workDir;
        _logger = logger;
        _tsFileName = _workDir + "/" + INPUT_TS_FILENAME;
        _paramFileName = _workDir + "/" + PARAMS_FILENAME;
        _stateFileName = _workDir + "/" + INPUT_STATES_FILENAME;
        _outputTsFileName = _workDir + "/" + OUTPUT_TS_FILENAME;
        _outputStateFileName = _workDir + "/" + OUTPUT_STATES_FILENAME;
        _diagFileName = _workDir + "/" + DIAGNOSTICS_FILENAME;
        _modelDriver = modelDriver;
        // Appending the empty string turns the logger's flag into its text form for the arguments
        // file.
        _printDebugInfo = _logger.getPrintDebugInfo()+"";
        _paramsStatusInfoString = PARAMS_FILE_UNCHANGED;
        NwsrfsDataFileExtractor.extractNwsrfsFilesFromJar();
    }

    public String getStateFileName() {
        return _stateFileName;
    }

    public String getOutputStateFileName(){
        return _outputStateFileName;
    }

    /**
     * Affects both the stateFileName argument and where writeStandAloneFiles writes the state, so
     * set it before either runs.
     */
    public void setStateFileName(String stateFileName) {
        this._stateFileName = stateFileName;
    }

    public void setOutputStateFileName(String outputStateFileName){
        _outputStateFileName = outputStateFileName;
    }

    /**
     * Converts the driver's initial state, computation start, computation end and
     * observed-to-forecast switch times into Julian day and hour pairs for the arguments file, and
     * keeps the raw initial and end times for filtering the input series.
     */
    private void _calculateDateArguments() throws Exception {
        // Calculate Date Arguments
        _initialStateDateAndTime = _modelDriver.getInitialStateTime();
        JulianDayAndHour jdh =
                OHDModelUtilities.convertSimpleDateAndTimeToJulianDayAndHour(new SimpleDateAndTime(_initialStateDateAndTime));
        _initialStateJulianDay = jdh.getJulianDay();
        _initialStateJulianHour = jdh.getJulianHourOfDay();

        jdh = OHDModelUtilities.convertSimpleDateAndTimeToJulianDayAndHour(new SimpleDateAndTime(_modelDriver .getComputationStartTime()));
        _modelRunStartJulianDay = jdh.getJulianDay();
        _modelRunStartJulianHour = jdh.getJulianHourOfDay();

        // The end time is kept both as milliseconds, for filtering values, and as a
        // SimpleDateAndTime, for counting header values.
        _computationEndTime = _modelDriver.getComputationEndTime();
        _modelRunEndDate = new SimpleDateAndTime(_computationEndTime);
        jdh = OHDModelUtilities.convertSimpleDateAndTimeToJulianDayAndHour(_modelRunEndDate);
        _modelRunEndJulianDay = jdh.getJulianDay();
        _modelRunEndJulianHour = jdh.getJulianHourOfDay();

        jdh = OHDModelUtilities.convertSimpleDateAndTimeToJulianDayAndHour(new SimpleDateAndTime(_modelDriver.getSwitchFromObservedToForecastTime()));
        _modelSwitchFromObservedToForecastJulianDay = jdh.getJulianDay();
        _modelSwitchFromObservedToForecastJulianHour = jdh.getJulianHourOfDay();
    }


    /**
     * The time series data are written out from driver to flat text file which is read
     * by the FORTRAN models.
     * @param inputModelTs timeseries to be written to file
     *
     */
    public void writeRegularTimeSeriesDataToFlatFile( List<RegularTimeSeries> inputModelTs)
            throws Exception {

        FileWriter tsFileWriter = null;
        int interval = 0;
        String qualifierId;
        String nwsrfsDataType = null;
        String nwsrfsUnit;
        MeasuringUnit measurementUnit = null;
        String nwsrfsDimension = null;
        Measurement measurement = null;
        boolean firstValue = false;

        // The input file is created or truncated before the dates are computed; computing them
        // here is what gives createModelProperties its Julian values.
        tsFileWriter = new FileWriter( (_workDir + "/" + INPUT_TS_FILENAME));
        _calculateDateArguments();
        try {

            // First line: the number of series in the list, right-aligned in two columns.
            tsFileWriter.write( String.format( "%2d\n", inputModelTs.size() ) );

            String currentDataType = null;
            //For each time series, the header info and values are formatted and written to the file.
            for (int i = 0; i < inputModelTs.size(); i++) {
                currentDataType = inputModelTs.get(i).getTimeSeriesType();
                // A null type is only logged; the unit lookups below then run with a null type.
                if (currentDataType == null) {
                    _logger.log(0, "time series type null from tsList.get(i).getTimeSeriesType() in LegacyModelAdapter.java");
                }

                nwsrfsDataType = currentDataType;
                nwsrfsUnit = NwsrfsDataTypeMappingReader.getNwsrfsUnit(nwsrfsDataType, _logger);
                if (nwsrfsUnit == null) {
                    _logger.log(0, "nwsrfsUnit null for time series type" + currentDataType);
                }
                // This unit object is used only as text in the header line; values are converted
                // with a fresh lookup below.
                measurementUnit = MeasuringUnit.getMeasuringUnit(nwsrfsUnit);
                if (measurementUnit == null) {
                    System.out.println("Time series type " + currentDataType + " does not exist in dataTypeToMeasuringUnitMap");
                }

                nwsrfsDimension = NwsrfsDataTypeMappingReader.getNwsrfsDim(nwsrfsDataType, _logger);
                if (nwsrfsDimension == null) {
                    _logger.log(0, "nwsrfsDimension null for time series type" + currentDataType);
                }

                long timeFromMeasurement;
                int nvalues = inputModelTs.get(i).getMeasurementCount();
                // Reset for each series so that its header is written just before its first value
                // inside the run window.
                firstValue = true;
                //Each value within the run period is formatted and written to the file.
                for (int j = 0; j < nvalues; j++) {
                    measurement = inputModelTs.get(i).getMeasurementByIndex(j);
                    timeFromMeasurement = inputModelTs.get(i).getMeasurementTimeByIndex(j);

                   //filter values not within time we care about
                    if(timeFromMeasurement > _initialStateDateAndTime ){
                       // Keeps only times after the initial state time and no later than the
                       // computation end. With the initial state at 00Z, the end at 12Z and a
                       // 6-hour interval, the 00Z value is skipped, 06Z and 12Z are written, and
                       // 18Z stops the series; the break assumes the measurements are in ascending
                       // time order.
                       if( timeFromMeasurement > _computationEndTime)
                          break; //past the end of the run
                    }
                    else
                      continue;

                    if (firstValue) {
                        qualifierId = inputModelTs.get(i).getQualifierId();
                        interval = inputModelTs.get(i).getIntervalInHours();
                        long beginTimeSeries = timeFromMeasurement;
                        // Counts the values from the first written time through the run end: a
                        // first value at 06Z, an end at 12Z and a 6-hour interval give 6 / 6 + 1 =
                        // 2. The division is integer division, and an interval of zero throws
                        // ArithmeticException.
                        int valueCount = new SimpleDateAndTime(beginTimeSeries).hoursUntil(_modelRunEndDate) / interval + 1;
                        // Header layout: qualifier in 8 columns, type in 4, interval in 2, value
                        // count in 4, then dimension and unit, separated by spaces.
                        tsFileWriter.write(String.format("%8s %4s %2d %4d %s %s\n", qualifierId,
                                currentDataType, interval, valueCount, nwsrfsDimension, measurementUnit));
                        firstValue = false;
                        _logger.log(4, "Header line for time series = " + String.format("%8s %4s %2d %4d %s %s\n", qualifierId,
                                currentDataType, interval, valueCount, nwsrfsDimension, measurementUnit));
                    }

                    currentDataType = inputModelTs.get(i).getTimeSeriesType();
                    nwsrfsDataType = currentDataType;
                    nwsrfsUnit = NwsrfsDataTypeMappingReader.getNwsrfsUnit(nwsrfsDataType, _logger);
                    if (nwsrfsUnit == null) {
                        _logger.log(0, "nwsrfsUnit null for time series type" + currentDataType);
                    }

                    // Each value is converted into the NWSRFS unit for its type before it is
                    // written.
                    double value = measurement.getValue(MeasuringUnit.getMeasuringUnit(nwsrfsUnit));

                    GregorianCalendar gmtCal = new GregorianCalendar();
                    // The stamp is formatted in GMT, whatever the JVM's default zone is.
                    gmtCal.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
                    gmtCal.setTime( new Date (timeFromMeasurement));
                    
                    //use the first 4 digits as year, next 2 as month, next 2 as day and next 2 as hour
                    //to make up a 10 digit date and hour
                    String gmtDateAndHour = 
                        String.format("%1$tY%1$tm%1$td%1$tH", gmtCal);

                     // Each value line holds the value with six decimals, one space, then the
                     // ten-digit GMT stamp, the layout the reader below also expects.
                     tsFileWriter.write(String.format("%8.6f %s\n", value, gmtDateAndHour));
                    
                }
            }
        } finally {
            // Closed in finally, so a failure while writing values still releases the file.
            tsFileWriter.close();
        }

    }

    /**
     * Reads the model outputs from the text file
     * @throws Exception
     */
    public List<RegularTimeSeries> readFromFlatFileToRegularTimeSeriesList()
            throws Exception {

        String line;
        String qualifierId = null;
        String nwsrfsDataType;
        String nwsrfsUnit;
        float value = 0;
        long time = 0;
        Measurement measurement = null;

        // Expects repeated blocks, each a header of five tokens (qualifier, type, step in hours,
        // start stamp as yyyyMMddHH, count) followed by that many lines of "value stamp". Each
        // block becomes one RegularTimeSeries, in file order.
        List<RegularTimeSeries> outputTimeSeriesList = new ArrayList<RegularTimeSeries>();

        BufferedReader fileReader = new BufferedReader(new FileReader(_outputTsFileName));
        try {
            line = fileReader.readLine();

            while (line != null) {
                String[] overallHeaderData = OHDModelConstants.DELIMITER_PATTERN.split(line.trim());

                // A bad header is only logged; with fewer than five tokens, the index reads below
                // throw ArrayIndexOutOfBoundsException.
                if (overallHeaderData.length != 5) {
                    _logger.log(0, "Header line in output TS file" + _outputTsFileName + " from FORTRAN was not correct");
                }

                qualifierId = overallHeaderData[0];
                nwsrfsDataType = overallHeaderData[1];
                int timeStep = Integer.parseInt(overallHeaderData[2]);


                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
                sdf.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
                // Start stamps are parsed as GMT, matching how the writer formats them.
                Date parsedDate = sdf.parse(overallHeaderData[3]);
                long beginTime = parsedDate.getTime();

                int nValues = Integer.parseInt(overallHeaderData[4]);


                long endTime = beginTime + ((timeStep * nValues) - 1) * 60L * 60L * 1000L;

                nwsrfsUnit = NwsrfsDataTypeMappingReader.getNwsrfsUnit(nwsrfsDataType, _logger);
                if (nwsrfsUnit == null) {
                    _logger.log(0, "nwsrfsUnit null for time series type" + nwsrfsDataType);
                }

                RegularTimeSeries outputRegularTimeSeries = null;
                outputRegularTimeSeries = new RegularTimeSeries(beginTime, endTime, timeStep,
                        MeasuringUnit.getMeasuringUnit(nwsrfsUnit));

                outputTimeSeriesList.add(outputRegularTimeSeries);

                outputRegularTimeSeries.setQualifierId(qualifierId);
                // Every output series takes the location of the driver's driving series, so
                // getDrivingRTS must be non-null here.
                outputRegularTimeSeries.setLocationId(_modelDriver.getDrivingRTS().getLocationId());
                outputRegularTimeSeries.setTimeSeriesType(nwsrfsDataType);

                // The line after a block's last value is read inside the loop, so when the loop
                // ends, line already holds the next header, and the outer while does not read
                // again.
                line = fileReader.readLine();
                //Iterating through the nValue number of time/float values in the file.
                //The time is not set in the outputrts objects but is used when adding a new measurement
                for (int i = 0; i < nValues; i++) {
                    if (line != null) {
                        // Splits on single spaces, so a line with extra inner spaces yields more
                        // than two tokens and is rejected as invalid.
                        String[] timeSeriesData = line.trim().split(" ");

                        if (timeSeriesData != null && timeSeriesData.length == 2) {
                            value = Float.parseFloat(timeSeriesData[0]);
                            sdf = new SimpleDateFormat("yyyyMMddHH");
                            sdf.setTimeZone(OHDModelConstants.GMT_TIMEZONE);
                            // The parsed time is not used for placement; index i alone decides
                            // which slot of the series gets the value.
                            parsedDate = sdf.parse(timeSeriesData[1]);
                            time = parsedDate.getTime();

                            nwsrfsUnit = NwsrfsDataTypeMappingReader.getNwsrfsUnit(nwsrfsDataType, _logger);
                            if (nwsrfsUnit == null) {
                                _logger.log(0, "nwsrfsUnit null for time series type" + nwsrfsDataType);
                            }
                            measurement = new Measurement(value, MeasuringUnit.getMeasuringUnit(nwsrfsUnit), false);
                            outputRegularTimeSeries.setMeasurementByIndex(measurement, i);
                        } else {
                            _logger.log(0, "Invalid Data in file from Legacy Model" + line);
                            // The bad line is not consumed, so the outer loop next tries to parse
                            // it as a header.
                            break;
                        }
                    } else {
                        _logger.log(0, "Invalid Data in file from Legacy Model for " + nwsrfsDataType + " Data");
                        // End of file inside a block leaves the remaining slots unset, and the
                        // outer loop then ends because line is null.
                        break;
                    }

                    line = fileReader.readLine();
                }
            }

        } finally {
            fileReader.close();

        }

        return outputTimeSeriesList;
    }

    /**
     * Reads the model diagnostics messages from the text file and sent the messages
     * to controller logger.
     * @throws Exception
     */
    private void readFromFlatFileToDiagnosticsList()
            throws Exception {

        String diagLine;
        String[] diagTokens;
        Diagnostic diagObj = null;
        // Lines have the form "level|message"; any line without a pipe continues the message
        // before it. Each message is logged once the next message starts, or at end of file.
        BufferedReader diagFileReader = new BufferedReader(new FileReader(this._diagFileName));

        try {
            diagLine = diagFileReader.readLine();
            while (diagLine != null) {
                // the value before pipe sign is the level of the message
                // and the value after pipe sign is the diagMesg
                diagTokens = diagLine.split("\\|", 2);
                // The next line is read before this one is handled, so diagLine is ready when the
                // while checks it.
                diagLine = diagFileReader.readLine();
                if (diagTokens.length == 2) {
                    // The pending message is logged before it is replaced; messages that are null
                    // or empty are never logged.
                    if (diagObj != null && diagObj.getMessage() != null &&
                            diagObj.getMessage().length() > 0) {
                        _logger.log(diagObj.getLevel(), diagObj.getMessage());
                        diagObj.clear();
                    }
                    int level = 0;

                    // A level that is not an integer throws NumberFormatException and stops
                    // processing, so any pending message and the later lines are not logged.
                    level = Integer.parseInt(diagTokens[0].trim());

                    diagObj = new Diagnostic(diagTokens[1], level);
                } else if (diagObj != null) {
                    // multiline message; a line before the first "level|" line is skipped
                    diagObj.append("\n");
                    diagObj.append(diagTokens[0]);
                }
            }

            // Logs the last pending message, which no following "level|" line would have
            // triggered.
            if (diagObj != null && diagObj.getMessage() != null &&
                    diagObj.getMessage().length() > 0) {
                _logger.log(diagObj.getLevel(), diagObj.getMessage());
            }
        } finally {
            diagFileReader.close();
        }
    }

    /**
     * Creates the properties holding the model input arguments
     */
    public Properties createModelProperties(Properties props) {
        // The Julian values are whatever _calculateDateArguments last set, or zero if it has not
        // run for this instance.
        Properties modelProps = new Properties();
        modelProps.put(TS_FILE_NAME, _tsFileName);
        modelProps.put(PARAM_FILE_NAME, _paramFileName);
        modelProps.put(STATE_FILE_NAME, _stateFileName);
        modelProps.put(OUTPUT_TS_FILE_NAME, _outputTsFileName);
        modelProps.put(OUTPUT_STATE_FILE_NAME, _outputStateFileName);
        modelProps.put(DIAG_FILE_NAME, _diagFileName);
        modelProps.put(DEBUG_FLAG, _printDebugInfo);
        modelProps.put(JULIAN_DAY_FOR_START_OF_RUN, _initialStateJulianDay + "");
        modelProps.put(JULIAN_HOUR_FOR_START_OF_RUN, _initialStateJulianHour + "");
        modelProps.put(JULIAN_DAY_FOR_START_OF_DRIVER_TS_DATA, _modelRunStartJulianDay + "");
        modelProps.put(JULIAN_HOUR_FOR_START_OF_DRIVER_TS_DATA, _modelRunStartJulianHour + "");
        modelProps.put(JULIAN_DAY_FOR_END_OF_RUN, _modelRunEndJulianDay + "");
        modelProps.put(JULIAN_HOUR_FOR_END_OF_RUN, _modelRunEndJulianHour + "");
        modelProps.put(JULIAN_DAY_FOR_LAST_OBS_DATE, _modelSwitchFromObservedToForecastJulianDay + "");
        modelProps.put(JULIAN_HOUR_FOR_LAST_OBS_DATE, _modelSwitchFromObservedToForecastJulianHour + "");

        // With carryover, the executable is pointed at params_saved.txt in the work directory;
        // otherwise it receives the PARAMS_FILE_UNCHANGED sentinel.
        if( _modelDriver.needCarryoverTransfer()){
            _paramsStatusInfoString = _workDir + "/" + PARAMS_SAVED_FILENAME;
        }
        else{
            _paramsStatusInfoString = PARAMS_FILE_UNCHANGED;
        }
        modelProps.put(PARAMS_STATUS_INFO, _paramsStatusInfoString);
        // getModelRunInfo must be non-null here, or a NullPointerException is thrown.
        modelProps.put(LOCAL_HOUR_OFFSET, _modelDriver.getModelRunInfo().getTimeZoneRawOffsetInHours() + "");
        modelProps.put(DATA_TYPE_FILE_NAME, NwsrfsDataFileExtractor.DATATYPE_MAPPING_PATH_AND_FILENAME_FOR_LEGACY_MODELS);
        // A null props is accepted and simply adds no mod or data-unit file argument.
        if(props != null){
            if(props.get(MOD_FILE_NAME) != null){
                //only want to pass a modfilename if not null
                modelProps.put(MOD_FILE_NAME, props.get(MOD_FILE_NAME).toString());
            }
            if(props.get(DATA_UNIT_FILE_NAME) != null){
                //only want to pass a dataunitfilename if not null
                modelProps.put(DATA_UNIT_FILE_NAME, props.get(DATA_UNIT_FILE_NAME).toString());
            }
        }

        return modelProps;
    }

    /**
     * Validates the parameters and execute FORTRAN model using the inputs and
     * parameters that have been set
     * @param executableName
     * @throws Exception
     */
    public void executeModel( String executableName, Properties props ) throws Exception {

        Properties modelArgProperties = createModelProperties( props );
        // Properties.store writes a timestamp comment line and escapes keys and values, so the
        // executable has to read standard Java properties syntax.
        FileOutputStream propsOutput = new FileOutputStream( _workDir + "/" + ARGUMENTS_FILENAME );
        modelArgProperties.store( propsOutput, null );
        propsOutput.close();

        //This is used for performing precondition checks to see if the model can be run.
        _modelDriver.runDriverValidation();

        CommandAdapter adaptor = new CommandAdapter();
        String [] commands = new String[2];

        commands[0] = executableName;

        // Checked before the process starts, so a wrong path gives this message instead of an
        // IOException from ProcessBuilder.
        if (!(new File( executableName )).exists()) {
            String errorMsg = "Error: could not find executable: " + executableName;
            throw new Exception( errorMsg );
        }

        commands[1] = _workDir + "/" + ARGUMENTS_FILENAME;

        if (!(new File( commands[1] )).exists()) {
            String errorMsg = "Error: could not find arguments file: " + commands[1];
            throw new Exception( errorMsg );
        }

        _logger.log(3, "Starting legacy model with arg " + commands[1]);

        try {
          // invoke throws on a nonzero exit code. Both paths relay the diagnostics file first, so
          // the model's messages reach the logger before the error propagates; if that file is
          // missing, the FileNotFoundException from reading it propagates instead of the invoke
          // failure.
          adaptor.invoke(commands);
            readFromFlatFileToDiagnosticsList();
            _logger.log(3, "FORTRAN executable terminated successfully");
        } catch (Exception ex) {
            readFromFlatFileToDiagnosticsList();
            throw ex;
        }
    }

    /**
     * Writes parameters, then the input series if any (which also computes the date arguments),
     * then the driver's state to the current state file name. savedModelParams is dereferenced
     * only when carryover is needed, and its file is written only when its map is non-empty.
     */
    public void writeStandAloneFiles(LegacyModelParameters modelParams, List<RegularTimeSeries> inputModelTs, LegacyModelParameters savedModelParams) throws Exception {
        writeParamsToFile(modelParams, PARAMS_FILENAME);
        if( inputModelTs != null && inputModelTs.size() > 0 ){
            writeRegularTimeSeriesDataToFlatFile(inputModelTs);
        }
        _modelDriver.getState().writeState(getStateFileName(), _logger);
        if( _modelDriver.needCarryoverTransfer() && savedModelParams.getParamsMap() != null && savedModelParams.getParamsMap().size() > 0 ){
            writeParamsToFile(savedModelParams, PARAMS_SAVED_FILENAME);
        }

    }

    /**
     * Overwrites the named file in the work directory with the parameters' getOptFile text; the
     * file is closed only when writing succeeds.
     */
    public void writeParamsToFile(LegacyModelParameters modelParams, String filename) throws Exception{
        FileWriter w = new FileWriter(_workDir + "/" + filename);
        w.write(modelParams.getOptFile());
        w.close();
    }

    /**
     * Always creates or truncates mods.txt, so an empty list leaves an empty file; a null list
     * throws after the file is opened.
     */
    public void writeModsToFile(List<RegularTimeSeries> inputModsTs) throws Exception{
        FileWriter w = new FileWriter(_workDir + "/" + MODS_TXT_FILE);
        if(!inputModsTs.isEmpty()){
            w.write(_modelDriver.getModsStringFromTS(inputModsTs));
        }
        w.close();
    }

    /**
     * Same as writeModsToFile, but the text comes from the driver's conversion of ModValues
     * objects.
     */
    public void writeModsToFileUsingModValues(List<ModValues> modValuesList) throws Exception{
              FileWriter w = new FileWriter(_workDir + "/" + MODS_TXT_FILE);
        if(!modValuesList.isEmpty()){
            w.write(_modelDriver.getModsStringFromModValues(modValuesList));
        }
        w.close();
    }


}
