package ohd.hseb.ohdfewsadapter.model;

import java.io.File;
import java.io.IOException;

import junit.framework.Assert;
import junit.framework.TestCase;

import ohd.hseb.ohdfewsadapter.OHDFewsAdapter;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

import org.apache.commons.io.FileUtils;

/**
 * The test engine to support test driven development with different java hydrological models.
 *
 */
public class JavaModelTestCase extends TestCase
{
    /**
     * setUp matches these names with equals; any other model name writes no model= line to the
     * properties file.
     */
    protected String  SAC_MODEL      = "SAC-SMA";
    protected String  SNOW17_MODEL   = "SNOW-17";
    protected String  UHG_MODEL      = "UNIT-HG";
    

    protected String _inputDir;
    private String  _inputTsFile;
    protected String _outputDir;
    protected String _outputTsFile;
    private String   _outputState;
    private String   _drivingTsType;   // can be QI or QME
    /**
     * Unlike the other directories, the work dir keeps its trailing slash, so plain concatenation
     * gives paths such as "work/arguments.properties".
     */
    protected final String _workDir = "work/";
    private String _outputStateTsFile; // for coupled model test
    /**
     * Both files sit in the work dir, which setUp prepares first. Tests edit these copies, never
     * the files in the input dir.
     */
    protected final File _TEMP_PROP_FILE = new File(_workDir + "arguments.properties");
    protected final File _TEMP_STATE_META_FILE = new File(_workDir + "states.xml");

    /**
     * checkOutputTsWithBenchFile tests only for _FULL_COMPARISON; any other value, not just
     * _PARTIAL_COMPARISON, takes the partial comparison.
     */
    protected final int _FULL_COMPARISON    = 1;
    protected final int _PARTIAL_COMPARISON = 2;  // only comparing those data points in bench mark file
    
    protected double   _error_tolerance; // relaxed tolerance for time series & output state values
    
    protected final Logger _dummyLogger  = new Diagnostics();
    protected String _diagFile; 

    protected JavaModelTestCase()
    {
        super();
    }
    
    protected JavaModelTestCase(String name)
    {
        super(name);
    }
    
    /**
     * all the paths (dirs or files) provided are assumed w/o trailing slash
     * 
     * @param inputDir
     * @param outputDir
     * @param modelName
     * @param drivingTsType : QI or QME
     * @throws Exception
     */
    protected void setUp(String inputDir, String outputDir, String modelName, String drivingTsType) throws Exception
    {
        super.setUp();
        // _inputDir must be assigned before setStateMetaFile below, which copies its file from
        // there.
        _inputDir = inputDir;
        _outputDir = outputDir;
        _outputTsFile = _outputDir + "/outputs.xml";
        _outputState = _outputDir + "/statesO.txt";   // currently, assume all states written to one file
        _outputStateTsFile = _outputDir + "/outputStateTS.xml";  // currently, assume all states written to one file
        _diagFile = _outputDir + "/diag.xml";
        _drivingTsType = drivingTsType;
        
        // Both directories are prepared before anything is written into them; the work dir then
        // receives the state meta file and the properties file.
        UtilitiesForTesting.prepareDir(_outputDir);
        
        UtilitiesForTesting.prepareDir(_workDir);  // always clear storage area to avoid confusion
        
        // copy default bench mark state meta file used by the model
        // NOTE: for a coupled run, there are multiple state meta files for different models (use below classous method for
        // preparing these files
        setStateMetaFile("states.xml");
        
        // The properties file is rebuilt on every setUp: it is deleted, recreated empty, then
        // filled only by appends, so no line from an earlier test remains.
        UtilitiesForTesting.deleteFile(_TEMP_PROP_FILE.getCanonicalPath());
        _TEMP_PROP_FILE.createNewFile();
        
        // create the property file used at runtime
        UtilitiesForTesting.appendLineToFile("outputDir=" + _outputDir, _TEMP_PROP_FILE);
        UtilitiesForTesting.appendLineToFile("workDir=" + _workDir, _TEMP_PROP_FILE);
        UtilitiesForTesting.appendLineToFile("stateFileName=" + _TEMP_STATE_META_FILE, _TEMP_PROP_FILE);
        
        // the following prop has to be dynamically set
        if (modelName.equals(SAC_MODEL))
        {
            UtilitiesForTesting.appendLineToFile("model=ohd.hseb.ohdmodels.sacsma.SacSmaModelDriver", _TEMP_PROP_FILE);
        }
        else if ( modelName.equals(SNOW17_MODEL))
        {
            UtilitiesForTesting.appendLineToFile("model=ohd.hseb.ohdmodels.snow17.Snow17ModelDriver", _TEMP_PROP_FILE);
        }
        else if ( modelName.equals(UHG_MODEL))
        {
            UtilitiesForTesting.appendLineToFile("model=ohd.hseb.ohdmodels.unithg.UHGModelDriver", _TEMP_PROP_FILE);
        }
        
        // other prop params are static; they are already in the "work" folder
    }
    
    /**
     * Copy and rename the provided file for input state metadata file; file path assumed relative to inputDir;
     * result copied to "work" dir.
     * 
     * @param metaFileName
     * @throws Exception
     */
    protected void setStateMetaFile(String metaFileName) throws Exception
    {
        // The copy always lands on work/states.xml and overwrites the current one, so the
        // setInitial... methods edit this copy and the input file stays untouched.
        FileUtils.copyFile(new File(_inputDir + "/" + metaFileName), _TEMP_STATE_META_FILE);
    }

    /**
     * Change the file name of the initial state file in the <b>current</b> state meta file
     * NOTE: initial state file should reside in the input State Initial dir, not the product Dir.
     * 
     * @param initialStateFile
     * @throws Exception
     */
    protected void setInitialStateFileName(String initialStateFile) throws Exception
    {
        // change bench starting state file
        UtilitiesForTesting.replaceStringInFile("statesI.txt", initialStateFile, _TEMP_STATE_META_FILE);
    }

    /**
     * Change the parameter file name of the <b>current</b> state meta file
     * NOTE: parameter file should reside in the input Parameter dir, not the product Dir.
     * 
     * @param paramFileName
     * @throws Exception
     */
    protected void setInitialParameterFileName(String paramFileName) throws Exception
    {
        // change parameter
        UtilitiesForTesting.replaceStringInFile("saved_params.xml", paramFileName, _TEMP_STATE_META_FILE);
    }
    
    /**
     * Change the file name of the initial state file and the entire read location in the <b>current</b> state meta file
     * NOTE: initial state file can reside in any dir [without trailing slash].
     * 
     * @param initialStateFile
     * @throws Exception
     */
    protected void setInitialStateFileWithPath(String initialStateFile) throws Exception
    {
        // change bench starting state file
        UtilitiesForTesting.replaceLineInFile("readLocation", "<readLocation>" + initialStateFile + "</readLocation>", 
                _TEMP_STATE_META_FILE);
    }

    /**
     * Use the output state file as the initial state file. The date&time of the state setting remains the same, so no need to change
     * the date&time in the state file.
     * By default, SAC model writes state at end of simulation period
     * This method is mainly used to verify consistency.
     * 
     * @throws Exception
     */
    protected void useOutputStateAsInitialState() throws Exception
    {
        // change bench starting state file with the output state file (the output state file serves as the input for next run)
        setInitialStateFileWithPath( _outputState );
    }

    /**
     * Replace the initial state time in the <b>current</b> state meta file
     * NOTE: initial state file should reside in the input State Initial dir, not the product Dir.
     * 
     * @param date in "yyyyMMdd" format
     * @param time in "HH:mm:ss" format
     * @throws Exception
     */
    protected void setMetaFileInitialStateTime(String date, String time) throws Exception
    {
        // Example: date "20080401" and time "12:00:00" give <dateTime date="20080401"
        // time="12:00:00"/>, which replaces the meta file line containing "dateTime".
        String line = "<dateTime date=" + "\"" + date + "\" time=\"" + time + "\"" + "/>";
        UtilitiesForTesting.replaceLineInFile("dateTime", line, _TEMP_STATE_META_FILE);
    }

    /**
     * A valid tsFile should contain either QI or QME time series depending on the PP module (SAC) being used
     * 
     * @param tsFile input file name (without dir part of path)
     */
    protected void setInputTSFileName(String tsFile)
    {
        // change tsFileName
        addToPropFile("tsFileName", tsFile);
        // Only this method sets _inputTsFile; tearDown passes it to the state time stamp check
        // after every test.
        _inputTsFile = _inputDir + "/" + tsFile;
    }
    
    /**
     * The name is resolved against _inputDir like the other setters; use setParameterFileWithPath
     * for a file kept elsewhere.
     */
    protected void setParameterFileName(String tsFile)
    {
        // change parameter file
        addToPropFile("paramFileName",tsFile);
    }
    
    protected void setParameterFileWithPath( String filePath )
    {
        // The path is written exactly as given, with no _inputDir prefix, unlike addToPropFile.
        UtilitiesForTesting.appendLineToFile("paramFileName=" + filePath, _TEMP_PROP_FILE);
    }

    protected void setInputRegularModsTsFile(String tsFile)
    {
        // change modification on regular ts
        addToPropFile("regularTsModFileName",tsFile);
    }

    protected void setInputIregularModsTsFile(String tsFile)
    {
        // change modification on irregular ts
        addToPropFile("irregularTsModFileName",tsFile);
    }

    /**
     * Add/replace a line in property file
     * 
     * @param key
     * @param fileName  (dir trailing slash is not assumed)
     */
    private void addToPropFile(String key, String fileName)
    {
        // Lines are only appended, never edited, so setting a key twice leaves two lines. Example:
        // key "tsFileName", _inputDir "in" and file "ts.xml" give "tsFileName=in/ts.xml".
        String newPropLine = key + "=" + _inputDir + "/" + fileName;
        System.out.println("Adding to propty file: " + newPropLine);
        UtilitiesForTesting.appendLineToFile(newPropLine, _TEMP_PROP_FILE);
    }

    /**
     *  
     * @param inputState only in model dir (no path)
     */
    protected void setInputStateTsFile(String inputState)
    {
        // change inputStateTsFileName
        addToPropFile("inputStateTsFileName", inputState);
    }

    /**
     * Calling this overloaded version would not add the last argument to the
     * argument list - hence the return file would be partitioned in the default
     * daily manner.
     * 
     * @param propPathFile
     * @throws Exception
     */
    protected void runModel(String propPathFile ) throws Exception
    {
        // Passing 0 runs the properties file from the input dir unchanged.
        runModel(propPathFile, 0);
    }

    /**
     * By setting the last argument as 4, it would cause the return file to be written in the following special manner:
     * 
     *     startTimeOfForecast MJD = 37824 for day = 02JUL07 start   sec char data 
     *    endTimeOfForecast   MJD = 39164 for day = 31DEC10 end     sec char data
     * 
     * Calling this overloaded version would set the value to 4; more robust implementation could later be done.
     *  
     * @param propFile
     * @param modCode 0: keep default; otherwise: use the ModCode 4 on a copy of the property file
     * @throws Exception
     */
    protected void runModel(String propFile, int modCode ) throws Exception
    {
        // propFile is relative to _inputDir; in mode 0 the adapter receives this resolved path.
        String propPathFile = _inputDir + "/" + propFile;
        if ( modCode == 0)
        {
            OHDFewsAdapter.main(new String[] {propPathFile} );
        }
        else
        {
            // make a copy in work dir
            String propPathFileCopy = "./" + _workDir + propFile;
            // Every value="0" in the original becomes value="4" in a copy under the work dir, and
            // the input file is left as is. Any nonzero modCode gives 4, not its own value.
            UtilitiesForTesting.replaceStringAndCreateNewFile("value=\"0\"", "value=\"4\"", new File(propPathFile), new File(propPathFileCopy));
            OHDFewsAdapter.main(new String[] {propPathFileCopy} );
        }
    }
    
    /**
     * @param benchFileName without dir path
     * @param error_tolerance
     * @param comparisonType _PARTIAL_COMPARISON ( only bench mark file is used as template) or 
     *          _FULL_COMPARISON (both files' ts and missing 
     * @throws Exception
     */
    protected void checkOutputTsWithBenchFile(String benchFileName, double error_tolerance, int comparisonType) throws Exception
    {
        // Bench files are looked up in the input dir, while the output always comes from the
        // output dir.
        String benchFile = _inputDir + "/" + benchFileName;
        
        if ( comparisonType == _FULL_COMPARISON )
        {
            Assert.assertTrue("Regular time serieses within " + _outputTsFile + " and "  + benchFile +
                          " have different values with error tolerance of " + error_tolerance,
                          UtilitiesForTesting.compareXmlFileWithTemplateXmlFile(_outputTsFile, benchFile, error_tolerance));
        }
        else
        {
            Assert.assertTrue("Regular time serieses within " + _outputTsFile + " and "  + benchFile +
                          " have different values with error tolerance of " + error_tolerance,
                          UtilitiesForTesting.compareXmlFileWithTemplateXmlFileLimitedOnBenchFile(_outputTsFile, benchFile, error_tolerance));
        }
    }

    /**
     * For coupled model driver - the driver should produce a state time series of initial states
     * @param benchFileName
     * @param error_tolerance
     * @throws Exception
     */
    protected void checkOutputStateTsWithBenchFile(String benchFileName, double error_tolerance) throws Exception
    {
        String benchFile = _inputDir + "/" + benchFileName;
        Assert.assertTrue("Regular time serieses within " + _outputStateTsFile + " and "  + benchFile +
                          " have different values with error tolerance of " + error_tolerance,
                          UtilitiesForTesting.compareXmlFileWithTemplateXmlFile(_outputStateTsFile, benchFile, error_tolerance));
    }

    protected void checkOutputStateWithBenchFile(String benchFileName, double error_tolerance)
    {
        String benchFileWithPath = _inputDir + "/" + benchFileName;
        // Unlike the time series checks, this assertion carries no message, so a failure does not
        // name the files.
        Assert.assertTrue(UtilitiesForTesting.comparePropertiesFilesCompletely(_outputState, benchFileWithPath, error_tolerance));
    }

    /**
     * tearDown runs after every test, so each test must leave a meta file and an input time series
     * that pass the time stamp check.
     */
    @Override
    public void tearDown() 
    {
        try
        {
            // tearDown declares no checked exception, so an IOException from getCanonicalPath
            // becomes a test failure.
            Assert.assertTrue(UtilitiesForTesting.checkStateTimeStamp( _TEMP_STATE_META_FILE.getCanonicalPath(), _inputTsFile, _drivingTsType));
        }
        catch (IOException ioex)
        {
            fail(ioex.getMessage());
        }
    }
}
