package ohd.hseb.ohdfewsadapter.model.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import junit.framework.Assert;
import junit.framework.TestCase;

import ohd.hseb.ohdfewsadapter.OHDFewsAdapter;

import org.apache.commons.io.FileUtils;

/** 
 * The <code>FewsTestCase</code> is a super class for all junit test cases
 * for OHD-FEWS model adapters.
 * 
 * This class defines multiple types of functional tests on models. 
 * 
 * End to end tests on OHD-FEWS models are most important functional testing to 
 * ensure the correct interactions between FEWS product and individual OHD-FEWS models, 
 * and also to make sure changes in OHD code will not break the interactions between 
 * FEWS and OHD-FEWS models.
 */

public class FewsTestCase  extends TestCase {
	private String _rootDir;
	private String _basin;
	private String _modelName; 
	private String _modelRunInfoFile; // run info file
	private double _errorToleranceForTs;
	private double _errorToleranceForStates;
	private double _errorToleranceForStateTs;
	
	/**
	 * _workDir ends in "/", so verifyStatesResults appends "statesO.txt" straight to it.
	 * _outputDir does not, so its users add "/" themselves.
	 */
	private final String _workDir = "/work/";
	private final String _outputDir = "/output";
	/**
	 * Not final, because the stop and restart runs switch it to their own benchmark files.
	 */
	private String _benchmarkOutputTsXml = "/output_benchmark.xml";
	private final String _benchmarkOutputStates = "/output_benchmark.states";
	private final String _benchmarkOutputStatesTimeseries = "/output_benchmark_states_timeseries.xml";
	
    private String _successMessage;
    private String _failureMessage;
    private String _propertyFileName;	// module properties
    private ArrayList<String> _newPropertStringAndValues = null;
    
    // stop restart last completion run related
    private String _workDirPath = null;
    private String _stopInputFileName = null;
    private String _restartInputFileName = null;
    private String _origStatesIFile = null;
    private File _stateOStop = null;
    private File _stateORestart = null;
    
    private boolean _useLimitedTSComparison = false;
    private boolean _verifyOutputTs = false;
    private boolean _verifyOutputState = false;
    private boolean _verifyOutputStateTs = false;

   
    public FewsTestCase() {
		super();
	}

	public FewsTestCase (String name) {
        super(name);
    }
	
	/**
	 * Need to call this function at beginning of setUp for subclasses
	 * 
	 * @param modelName -- model name
	 * @param rootDir -- test data root directory
	 * @param errorToleranceForTs -- tolerant error for time series comparison
	 * @param errorToleranceForStates -- tolerant error for states comparison
	 * @param modelRunInfoFile -- run info file
	 * @param propertyFileName -- property file
	 */
	protected void setUp(String modelName, String rootDir, double errorToleranceForTs, double errorToleranceForStates,
			String modelRunInfoFile, String propertyFileName) {
		
		// This is not JUnit's setUp(); subclasses call it from theirs. The state time series
		// tolerance is not set here; setErrorToleranceForStateTimeSeries sets it and enables that
		// check.
		_modelName = modelName;
		// Every path concatenates _rootDir and _basin directly, so the trailing "/" is required
		// here.
		_rootDir = rootDir + "/";
		_errorToleranceForTs = errorToleranceForTs;
		_errorToleranceForStates = errorToleranceForStates;
		_modelRunInfoFile = modelRunInfoFile;
		_propertyFileName = propertyFileName;
	}

	/**
	 * Comparisons run here, after the test method returns, and only for flags a run method set
	 * after its model run completed. The first failing assert stops the later checks and the
	 * success message. The success message prints even when no check is enabled.
	 */
	@Override
	public void tearDown() {
        if (_verifyOutputTs)
           assertTrue (_failureMessage, verifyTimeSeriesResults());
        if (_verifyOutputState)
           assertTrue (_failureMessage, verifyStatesResults());
        if (_verifyOutputStateTs)
           assertTrue (_failureMessage, verifyOutputStateTimeseries());
        System.out.println(_successMessage);
	}
	
	private void prepareFilesForTesting () throws Exception { 
        // set up output and work directories
	    UtilitiesForTesting.prepareDir (_rootDir + _basin + _outputDir); 
	    UtilitiesForTesting.prepareDir (_rootDir + _basin + _workDir);
	    
	    // copy states for model run and use as input to work directory 
	    // states is shared by all FEWS models
		FileUtils.copyFile (new File(_rootDir + _basin + "/states/states.xml"), 
                new File(getStatesFileNameInWork()));	
		// copy and prepare model property file
		FileUtils.copyFile (new File(_rootDir + _basin + "/" + _propertyFileName + "/"), 
                new File(getPropertyFileNameInWork()));
		FileUtils.copyFile (new File(_rootDir + _basin + "/" + _modelRunInfoFile), new File(getRunInfoFileNameInWork()));		
        // Each '.' in the property file name becomes '\.', e.g. "model.properties" becomes
        // "model\.properties". The escaped name is both the search text and part of the
        // replacement, which points the work run info copy at "//work//" plus the name plus an
        // escaped ".work" suffix, matching the ".work" name getPropertyFileNameInWork builds.
        String service = _propertyFileName.replaceAll("\\.", "\\\\\\.");
		UtilitiesForTesting.replaceStringInFile(service, 
               "//work//" + service + "\\.work", new File(getRunInfoFileNameInWork()));
	}
	
	/**
	 * Run the model on a basin with correct input files
	 * 
	 * @param basin -- basin to be tested on
	 * @param debugMode -- debugging mode input:
	 *                     0: no debugging
	 *                     otherwise: value written to print_debug_info
	 */
	private void runModel (String basin, int debugMode) {
		
	   System.out.println ("\n\n" + _modelName + " completion testing -------Basin: " + basin);
	   try {
           // Sets _basin and the messages first, since every path and the fail message below
           // depend on them.
           setBasinTestInfo (basin);
           prepareFilesForTesting(); // prepare for model run
           // This must follow prepareFilesForTesting, because the work property file is freshly
           // copied there and lines appended earlier would be overwritten.
           addPropertiesAndValues();
           // A nonzero debugMode rewrites the print_debug_info line in the work run info copy; the
           // basin's original file is untouched.
           if (debugMode != 0) {
              System.out.println ("Run the test in debug mode!");
              //		look for line in run info file to modify
              UtilitiesForTesting.replaceLineInFile("print_debug_info", "            <int key=\"print_debug_info\" value=\"" + 
        			debugMode + "\"/>", new File(getRunInfoFileNameInWork()));
           }
           // Runs the adapter in the same JVM with the work run info file as its only argument.
           _runEndToEndTest(); // run model  
	   } catch (Exception e) {
		   e.printStackTrace();
		   // Any exception from preparing or running becomes a test failure. The verify flags are
		   // then never set, so tearDown compares nothing.
		   Assert.fail(_failureMessage);
	   }
	}
	
	private void runModel (String basin) {
	   runModel (basin, 0);
	}
	
	/**
	 * Run the model on a basin with correct input files; the output time series
	 * and states are compared to the benchmarks in tearDown.
	 * 
	 * @param basin
	 * @param debugMode
	 */
	protected void runModelCompletionTest (String basin, int debugMode) {
		runModel (basin, debugMode);
        System.out.println ("After model execution, compare both output time series and " + getOutputStateFile());
        _verifyOutputTs = true;
        _verifyOutputState = true;
	}
	
	protected void runModelCompletionTest (String basin) {
		runModelCompletionTest(basin, 0);
	}
	
	/**
	 * Run model completion test by only compare the tso_id and their values in output time series
	 * 
	 * @param basin
	 */
	protected void runModelCompletionTestUseLimitedTSComparison (String basin) {
	   // The flag is never cleared on this instance and switches tearDown's time series check to
	   // the limited comparison.
	   _useLimitedTSComparison = true;
	   runModelCompletionTest (basin);
	}
	
	/**
	 * Run model completion test by only compare the tso_id and their values in output time series
	 * 
	 * @param basin
	 */
	protected void runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison (String basin) {
		_useLimitedTSComparison = true;
		runModelCompletionTestOnlyCompareTimeseries (basin);
	}
	
	/**
	 * Run model completion test by only comparing output time series
	 * 
	 * @param basin
	 */
	protected void runModelCompletionTestOnlyCompareTimeseries (String basin) {
		runModel (basin);
        System.out.println ("After model execution, only compare the output time series:");
        _verifyOutputTs = true;
        _verifyOutputState = false;
	}
	
	/**
	 * Run model completion test without comparing output timeseries or state files
	 * 
	 * @param basin
	 */
	protected void runModelCompletionTestNoComparisons (String basin) {
		runModel (basin);
        System.out.println ("After model execution, does not compare output time series or " + getOutputStateFile());
        _verifyOutputTs = false;
        _verifyOutputState = false;
	}
	
	/**
	 * Run model completion test by only comparing output states 
	 * 
	 * @param basin
	 */
	protected void runModelCompletionTestOnlyCompareStates (String basin) {
		runModel (basin);
        System.out.println ("After model execution, only compare " + getOutputStateFile());
        _verifyOutputTs = false;
        _verifyOutputState = true;
	}
	
	/**
	 * Do warning testing including input parameters file and input time series file.
	 * The test will be success if diagText found in diag.xml file.
	 * 
	 * @param basin
	 * @param paramFileName -- to replace original one
	 * @param tsFileName -- to replace original one
	 * @param diagText -- error message expected to be contained in diag.xml file
	 *                    This argument will not be null, at least ""
	 */
	protected void runModelWarningTest (String basin, String paramFileName, String tsFileName, String diagText) {
		
		setBasinTestInfo (basin);
		String parameterFile = "input/" + paramFileName;
		String inputFile = "input/" + tsFileName;
		try {
			System.out.println("\n\n" + _modelName + " Warning testing -------Basin: " + basin);
			prepareFilesForTesting (); // prepare for model run
			// Both files are always replaced here, unlike runErrorTest, where null keeps the
			// copied setting. The paths are relative to "input/".
			changeModuleProperty ("paramFileName", parameterFile, "change input parms file");
			changeModuleProperty ("tsFileName", inputFile, "change input ts file");
			_runEndToEndTest();
			if (verifyStringInDiagFile(diagText)) {
				System.out.println(_successMessage);
   				assertTrue (true);
			}
			else
				Assert.fail(_failureMessage);
	   } catch (Exception e) {
		   e.printStackTrace();
		   Assert.fail(_failureMessage);
	   }
	}
	
	/**
	 * Do error testing including input parameter file and input time series file.
	 * The test will be success if diagText found in diag.xml file,
	 * 
	 * @param basin
	 * @param paramFileName -- to replace original one, if input null, use default one
	 * @param tsFileName -- to replace original one, if input null, use default one
	 * @param diagText -- error message expected in diag.xml file, this parameter
	 *                    can't be null, minimum ""
	 */
	protected void runModelErrorTest (String basin, String paramFileName, String tsFileName, String diagText) {
		
		System.out.println("\n\n" + _modelName + " Error testing -------Basin: " + basin);
		try {
			runErrorTest (basin, paramFileName, tsFileName);
            if (verifyStringInDiagFile(diagText)) {
				System.out.println(_successMessage);
   				assertTrue (true);
			}
			else {
				Assert.fail(_failureMessage);
			}
		
	    } catch (Exception e) {
		     e.printStackTrace();
		     Assert.fail(_failureMessage);
	    }
	}
	
	/**
	 * Do stop and restart completion testing on a basin with given input files and then
	 * compare the output to the benchmark
	 * 
	 * @param basin -- basin to be tested on
	 * @param date -- stop date
	 * @param time -- stop time
	 * @param stopInputFileName
	 * @param restartInputFileName
	 */
	protected void runStopRestartCompletionTest (String basin, String date, String time, 
			                                     String stopInputFileName, String restartInputFileName) {
		
		
		try {
			setStopRestartRunProperties (basin, stopInputFileName, restartInputFileName);
            // verifyResultStopRun backs up statesI.txt first, and after the stop run its
            // statesO.txt becomes the restart input. The finally always puts the backup back and
            // deletes it. If that step fails, its Assert.fail replaces any earlier failure.
            if (verifyResultStopRun(date, time) == true) {
            	// copy statesO.txt to statesI.txt in input from stop run
            	FileUtils.copyFile (new File(getOutputStateFile()), 
                    new File(getInputStateFile())); 
            	// first part of stop testing passed, then do restart part.
            	if (!verifyResultRestartRun(date, time))
            		Assert.fail(_failureMessage);
            	else
            		System.out.println(_successMessage);
            }
            else 
            	Assert.fail(_failureMessage);
		
	    } catch (Exception e) {
		     e.printStackTrace();
		     Assert.fail(_failureMessage);
	    } finally {
	    	try {
	    	    // copy back statesI.txt in input as backup at the beginning
	    	    FileUtils.copyFile (new File(_origStatesIFile), 
				new File(getInputStateFile()));
	    	    UtilitiesForTesting.deleteFile(_origStatesIFile);
	    	    
	    	}
	    	catch (Exception e) {
	    	    Assert.fail ("Error: " + e.getMessage());
	    	}
	    }
	}
	
	/**
	 * Do stop-run completion testing on a basin with given input files and 
	 * give error message if fails, otherwise passes.
	 * 
	 * @param basin -- basin to be tested on
	 * @param date -- stop date
	 * @param time -- stop time
	 * @param stopInputFileName
	 */
	protected void runStopCompletionTest (String basin, String date, String time, 
			                                     String stopInputFileName) {
		
		
		try {
			setStopRestartRunProperties (basin, stopInputFileName, null);
            // On success the stop run has not changed the input state file and the ".orig" backup
            // is kept, so a later restart test can restore from it. Only the failing path restores
            // and deletes it here; an exception skips that restore.
            if (verifyResultStopRun(date, time) == true) {
            	System.out.println(_successMessage);
            }
            else {
            	// copy back statesI.txt in input as backup
	    	    FileUtils.copyFile (new File(_origStatesIFile), 
				 new File(getInputStateFile()));
	    	    UtilitiesForTesting.deleteFile(_origStatesIFile);
            	Assert.fail(_failureMessage);
            }
		
	    } catch (Exception e) {
		     e.printStackTrace();
		     Assert.fail(_failureMessage);
	    }
	}
	
	/**
	 * Do restart run completion testing on a basin with given input files and 
	 * give error message if fails, otherwise passes.
	 * 
	 * @param basin -- basin to be tested on
	 * @param date -- start run date
	 * @param time -- start run time
	 * @param restartInputFileName
	 */
	protected void runRestartCompletionTest (String basin, String date, String time, 
			                                     String restartInputFileName) {
		
		
		try {
			// This relies on an earlier runStopCompletionTest on the same basin. It reads the
			// statesOStop.txt that test left in work and the statesI.txt.orig backup it kept, and
			// this method's finally deletes that backup.
			setStopRestartRunProperties (basin, null, restartInputFileName);
            if (verifyResultRestartRun(date, time) == true) {
            	System.out.println(_successMessage);
            }
            else 
            	Assert.fail(_failureMessage);
		
	    } catch (Exception e) {
		     e.printStackTrace();
		     Assert.fail(_failureMessage);
	    } finally {
	    	try {
	    	    // copy back statesI.txt in input as backup
	    	    FileUtils.copyFile (new File(_origStatesIFile), 
			    new File(getInputStateFile()));
	    	    UtilitiesForTesting.deleteFile(_origStatesIFile);
	    	    FileUtils.copyFile (new File(getOutputStateFile()), _stateORestart);
	    	}
	    	catch (Exception e) {
	    	    Assert.fail ("Error: " + e.getMessage());
	    	}
	    	
	    }
	}
	
	
	
	/**
	 * Do stop model run testing and this is for stop/restart scenarios
	 * 
	 * @param date -- stop date
	 * @param time -- stop time
	 * @throws Exception
	 */
	private void stopRunTest (String date, String time) throws Exception {
		prepareFilesForTesting (); // prepare for model run
		changeModuleProperty ("tsFileName", "input/" + _stopInputFileName, null);		
		// prepare and modify run info file for stop run
	    // <endDateTime date="1992-1-20" time="601"/>	
		String dateTimeString = "\t<endDateTime date=\"" + date + "\"" + " time=" + "\"" + time +"\"" + "/>";
		System.out.println ("Stop run at: " + dateTimeString);
		UtilitiesForTesting.replaceLineInFile("endDateTime", dateTimeString, new File(getRunInfoFileNameInWork()));
		
		//  <lastObservationDateTime date"1992-2-1" time="0>
		dateTimeString = "\t<lastObservationDateTime date=\"" + date + "\"" + " time=" + "\"" + time +"\"" + "/>";
		System.out.println ("Observation date/time: " + dateTimeString);
		UtilitiesForTesting.replaceLineInFile("lastObservationDateTime", dateTimeString, new File(getRunInfoFileNameInWork()));
		
	    // <time0 date"1993-1-15" time="0">
	    dateTimeString = "\t<time0 date=\"" + date + "\"" + " time=" + "\"" + time +"\"" + "/>";
	    System.out.println ("Time0: " + dateTimeString);
		UtilitiesForTesting.replaceLineInFile("time0", dateTimeString, new File(getRunInfoFileNameInWork()));
		addPropertiesAndValues();
		_runEndToEndTest(); // run model
		// copy the statesO.txt to statesOStop.txt, this is used in stop/restart run test case
	    FileUtils.copyFile (new File(getOutputStateFile()), _stateOStop);
	}

	
	/**
	 * Do restart model run testing and this is for stop/restart scenarios
	 * 
	 * @param date -- start date
	 * @param time -- start time
	 * @throws Exception
	 */
	private void reStartRunTest (String date, String time) throws Exception {
		// This is only a path. The file is recopied by prepareFilesForTesting, and the dateTime
		// line is then edited in that fresh copy.
		File statesFile = new File(getStatesFileNameInWork());	
 	   prepareFilesForTesting (); // prepare for start model run
 	   changeModuleProperty ("tsFileName", "input/" + _restartInputFileName, null);
		   
		// change start date/time in both states file and run info file:
		// 1. modify states.xml
		// <dateTime date="1992-2-1" time="0"/>
		String dateTimeString = "<dateTime date=\"" + date + "\"" + " time=" + "\"" + time +"\"" + "/>";
		UtilitiesForTesting.replaceLineInFile("dateTime", dateTimeString, statesFile);
		System.out.println ("State date/time run: " + dateTimeString);

		// 2. modify run info file for start time
		// <startDateTime date="1992-2-1" time="12">
		dateTimeString = "\t<startDateTime date=\"" + date + "\"" + " time=" + "\"" + time +"\"" + "/>";
		// The start time in the run info must be the same date and time written into states.xml
		// above.
		UtilitiesForTesting.replaceLineInFile("startDateTime", dateTimeString, new File(getRunInfoFileNameInWork()));
		System.out.println ("Start run at: " + dateTimeString);
			
		addPropertiesAndValues(); 
		_runEndToEndTest(); // run model 
	}

	
	private void runErrorTest(String basin, String paramFileName, String tsFileName) throws Exception {
		
		setBasinTestInfo(basin);
		prepareFilesForTesting();
		// null keeps the value from the copied property file.
		if (paramFileName != null)
		   changeModuleProperty ("paramFileName", "input/" + paramFileName, "change input parms file");
		if (tsFileName != null)
		   changeModuleProperty ("tsFileName", "input/" + tsFileName, "change input ts file");
		_runEndToEndTest();

	}
	
	private void _runEndToEndTest() {
		String args[] = {getRunInfoFileNameInWork()};
        OHDFewsAdapter.main(args);
	}
	
	private void changeModuleProperty (String key, String value, String commentString) throws Exception {
		Properties properties = new Properties();
		// The work copy must already exist, so this is only called after prepareFilesForTesting.
		try (FileInputStream in = new FileInputStream (getPropertyFileNameInWork())) { properties.load(in); }
		properties.setProperty(key, value);
		// store rewrites the whole work property file, so comments and key order from the copied
		// file are not kept. A null commentString writes no comment line, but a timestamp comment
		// is always written.
		try (FileOutputStream out = new FileOutputStream(getPropertyFileNameInWork())) { properties.store(out, commentString); }
	}
	
	/**
	 * Lines accumulate for the life of this test instance and are appended on every model run,
	 * including both runs of a stop/restart test. Each run starts from a fresh copy of the
	 * property file, so they are not doubled.
	 */
	protected void addPropertyAndValue (String  propertyAndValue) {
		if (_newPropertStringAndValues == null)
		    _newPropertStringAndValues = new ArrayList<String>();
		_newPropertStringAndValues.add(propertyAndValue);
	}
	
	private void addPropertiesAndValues() {
		if (_newPropertStringAndValues == null)
			return; // don't have to add anything
		// add given strings to modified model property file in work 
		for (String propertyAndValue : _newPropertStringAndValues) {
			UtilitiesForTesting.appendLineToFile(propertyAndValue, new File(getPropertyFileNameInWork()));
        }
		
	}
	
	/**
	 * Search for the given string in diag.xml
	 * @param subString -- text to be searched
	 * @return true if found, otherwise false.
	 */
	private boolean verifyStringInDiagFile (String subString) {
		return UtilitiesForTesting.verifyStringInFile(new String (_rootDir + _basin + _outputDir + "/diag.xml"),
				                                       subString);
	}	
	
	/**
	 * Both checks always run, so both reports print even when the first check fails.
	 */
	private boolean verifyResults() {
		boolean aResult = true;
		
		if (!verifyTimeSeriesResults())
			aResult = false;
		
		if (!verifyStatesResults())
		    aResult = false;
				
		return aResult;
	}
	
	private boolean verifyTimeSeriesResults() {
		boolean isPassed;
		try {
			if (_useLimitedTSComparison)
			    isPassed = UtilitiesForTesting.compareXmlFileWithTemplateXmlFileLimitedOnBenchFile(
                    _rootDir + _basin + _outputDir + "/outputs.xml", _rootDir + _basin + _benchmarkOutputTsXml, _errorToleranceForTs);
			else	
				isPassed = UtilitiesForTesting.compareXmlFileWithTemplateXmlFile(
			    	_rootDir + _basin + _outputDir + "/outputs.xml", _rootDir + _basin + _benchmarkOutputTsXml, _errorToleranceForTs);
		}
		catch (Exception e){
			// Any exception from the comparison counts as a mismatch.
			System.out.println("Exception occurred" + e.getMessage());
			return false;
		}
		if (isPassed) {
		   System.out.println(_rootDir + _basin + _outputDir + "/outputs.xml " + " " + _rootDir + _basin + _benchmarkOutputTsXml + " MATCHED ...\n" );
		}
		else
		   System.out.println(_rootDir + _basin + _outputDir + "/outputs.xml " + " " + _rootDir + _basin + _benchmarkOutputTsXml + " NOT MATCHED ...\n");
		return isPassed;
	}
	
	private boolean verifyStatesResults() {
		boolean isPassed = UtilitiesForTesting.comparePropertiesFiles(
			_rootDir + _basin + _workDir +  "statesO.txt", 
			_rootDir + _basin + _benchmarkOutputStates, _errorToleranceForStates); 
		// The report depends on this flag; the result is returned either way.
		if (UtilitiesForTesting._isStateBenchMark) {
		    if (isPassed)
		        System.out.println(_rootDir + _basin + _workDir + "statesO.txt" + _rootDir + _basin + _benchmarkOutputStates + " MATCHED ...\n");
		    else
		        System.out.println(_rootDir + _basin + _workDir + "statesO.txt" + _rootDir + _basin + _benchmarkOutputStates + " NOT MATCHED ...\n");
		}
		return isPassed;
	}
	
	/**
	 * Compare  benchmark for output states timeseries
	 * 
	 * @return true - result is valid
	 *         false - otherwise
	 */
	private boolean verifyOutputStateTimeseries() {
		try {
			return UtilitiesForTesting.compareXmlFileWithTemplateXmlFile(
					    getOutputStateTsFile(), _rootDir + _basin + _benchmarkOutputStatesTimeseries, _errorToleranceForStateTs);
		}
		catch(Exception e) {
			// Exceptions count as a mismatch, with nothing printed.
			return false;
		}
	}

	
	private void setStopRestartRunProperties (String basin, String stopInputFileName, String restartInputFileName) {
		setBasinTestInfo (basin);
	    // for stop run
		_workDirPath = _rootDir + _basin + _workDir;
		// The backup of statesI.txt sits beside it in the basin's states directory, e.g.
		// ".../states/statesI.txt.orig".
		_origStatesIFile = getInputStateFile() + ".orig";
		_stateOStop = new File (_workDirPath + "statesOStop.txt");
		_stateORestart = new File (_workDirPath + "statesORestart.txt");
	    _stopInputFileName = stopInputFileName;
	    _restartInputFileName = restartInputFileName;
	}
	
	/**
	 * Run the stop run testing
	 * 
	 * @param date -- stop run date
	 * @param time -- stop run time
	 * 
	 * @return true if test succeeded
	 *         false if fails
	 */
	private boolean verifyResultStopRun (String date, String time) throws Exception {	
	    System.out.println ("\n\n" + _modelName + " completion STOP (cold) RUN testing -------Basin: " + _basin);
	    // copy the initial states input file to preserve the state input: statesI.txt
	    FileUtils.copyFile (new File(getInputStateFile()), 
			    new File(_origStatesIFile));
	    stopRunTest(date, time);
	    System.out.println ("After model execution for STOP run testing ...\n");
        // The stop run is compared against its own time series benchmark. The field is not reset,
        // so any later time series check on this instance, including tearDown's, also uses this
        // file.
        _benchmarkOutputTsXml = "/Stop_output_benchmark.xml";
	    if (!verifyTimeSeriesResults())
	        return false;
	    return true;
	}
	
	/**
	 * Run the restart run testing
	 * 
	 * @param date -- restart run date
	 * @param time -- restart run time
	 * @return true if test succeeded
	 *         false if fails
	 * @throws Exception
	 */
	private boolean verifyResultRestartRun (String date, String time) throws Exception {

		System.out.println ("\n\n" + _modelName + " completion RESTART (warm) RUN testing -------Basin: " + _basin);
		// Puts the stop run's end states into the basin's statesI.txt so the warm run starts where
		// the stop run ended. This copy is made before reStartRunTest recopies the work files.
		FileUtils.copyFile (_stateOStop, new File(getInputStateFile())); 
		reStartRunTest(date, time);
		System.out.println ("After model execution for START run testing ...\n");
	    // Only the time series benchmark is switched; verifyResults still compares states against
	    // "/output_benchmark.states".
	    _benchmarkOutputTsXml = "/Restart_output_benchmark.xml";
	    if (!verifyResults())
	        return false;
	    return true;
	}
	
	private void setBasinTestInfo(String basin) {
		_basin = basin;
		_successMessage = "-------" + _modelName + " Basin: " + _basin + " -----Passed-----";
	    _failureMessage = "-------" + _modelName + " Basin: " + _basin + " -- Failed--- ";
	    
	}
	
	protected void setErrorToleranceForTs(double value) {
	    _errorToleranceForTs = value;
	}
	
	protected void setErrorToleranceForStates(double value) {
	    _errorToleranceForStates = value;
	}
	
	protected void setErrorToleranceForStateTimeSeries(double value) {
		_errorToleranceForStateTs = value;
		// This is the only place that enables the state time series check in tearDown.
		_verifyOutputStateTs = true;
	}
	
	/**
	 * For example, root "/data/", basin "b1" and property file "p.properties" give
	 * "/data/b1/work//p.properties.work/".
	 */
	private String getPropertyFileNameInWork() {
		return _rootDir + _basin + _workDir + "/" + _propertyFileName + ".work/";
	}
	
	private String getRunInfoFileNameInWork() {
		return _rootDir + _basin + _workDir + "/" + _modelRunInfoFile + ".work/";
	}
	
	private String getStatesFileNameInWork() {
		return _rootDir + _basin + _workDir + "/states.xml";
	}
	
	private String getOutputStateFile() {
		return _rootDir + _basin + _workDir + "/statesO.txt";
	}
	
	private String getInputStateFile() {
		return _rootDir + _basin + "/states/statesI.txt";
	}
	
	private String getOutputStateTsFile() {
		return _rootDir + _basin + _outputDir + "/outputStateTS.xml";
	}
	
	protected String getRootDir() {
		return _rootDir;
	}
	
	
}
