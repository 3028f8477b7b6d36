/*
 * JUnit 3 end-to-end tests for the SAC-SMA model adapter. Each test names its input time-series,
 * parameter and initial-state files, runs the model through the inherited runModel, and then
 * compares the produced time series against stored benchmark files within a numeric tolerance.
 * Most tests also compare the output state file. setUp fixes the directories, the model and a
 * default tolerance before every test, and appends the output state time-series file name to the
 * temp property file. Tests that need a different match overwrite the shared _error_tolerance
 * field after the run but before comparing.
 */
package ohd.hseb.ohdfewsadapter.model.sacsma;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;

import org.apache.commons.io.FileUtils;

public class SacSmaTest extends JavaModelTestCase
{  
    @Override
    protected void setUp() throws Exception 
    {
        // Base fixture setup runs first, with the input directory, output directory, model
        // constant and a fourth argument passed on unchanged; the property line below is appended
        // only after this call returns.
        super.setUp("testData/sacsma/", "testoutput/sacsma/", SAC_MODEL, "RAIM");
        
        //set up output modules properties and write that to temp property file
        UtilitiesForTesting.appendLineToFile(
                "outputStateTsFileName=outputStateTS.xml", 
                _TEMP_PROP_FILE);
        
        // Default tolerance for the time-series checks. JUnit 3 calls setUp before every test
        // method, so a value a test overwrites (such as 0.0051 in the Amen8 cases) never carries
        // into the next test.
        _error_tolerance = 5.0e-04;
    }
    
    /**
     * JUnit 3 uses testName to pick which single test method this instance runs; suite() builds
     * one instance per method.
     */
    public SacSmaTest ( String testName )
    {
        super( testName );
        System.out.println("SacSmaTest: Added the test case "+testName+".");
    }
    
    /**
     * Lists all sixteen test methods by name, so a new test method runs through this suite only if
     * it is added here. A misspelled name fails only at run time, because JUnit 3 looks the method
     * up by reflection.
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite( "SacSmaTest" );
        suite.addTest( new SacSmaTest( "testEndToEnd") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8WithSASC") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8WithFRZE") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8WithFRZEA") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8WithFRZEB") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8WithFRZEC") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8WithFRZEA_MAPE") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8WithFRZE24hrInput") );
        suite.addTest( new SacSmaTest( "testEndToEndAmen8WithFRZE24hrOutput") );
        suite.addTest( new SacSmaTest( "testEndToEndWithDiffTZ") );
        suite.addTest( new SacSmaTest( "testEndToEndUnitCM") );
        suite.addTest( new SacSmaTest( "testEndToEndUnitInch") );
        suite.addTest( new SacSmaTest( "testAmen8Fcst"));
        suite.addTest( new SacSmaTest( "testAbrfcSacbasefModsAndCox"));
        suite.addTest( new SacSmaTest( "testAbrfcSacbasefModsAndCox2"));
        
        return suite;
    }
    
    /**
     * Baseline case: stamps an initial state time into the meta file before the run, then compares
     * output time series against outputs.xml with the default 5.0e-04 tolerance.
     */
    public void testEndToEnd() throws Exception
    {
        super.setInputTSFileName("fews.xml");
        super.setParameterFileName("params.xml");
        super.setMetaFileInitialStateTime( "1984-12-22", "05:00:00");
        
        super.runModel("run_info.xml");
        
        super.checkOutputTsWithBenchFile( "outputs.xml", _error_tolerance, 2);
    }
    
    public void testEndToEndWithDiffTZ() throws Exception
    {
        super.setInputTSFileName("fews_tz.xml");
        super.setParameterFileName("params.xml");
        
        // Instead of stamping a start time, this test copies a prepared state meta file from the
        // input directory over the temp one, so the run starts from that file's contents.
        FileUtils.copyFile(new File(_inputDir+"/states_tz.xml"), _TEMP_STATE_META_FILE);
        
        super.runModel("run_info.xml", 4);
        
        super.checkOutputTsWithBenchFile( "outputs_diff_tz.xml", _error_tolerance, 2);
    }
    
    /**
     * Same parameters, start time and outputs.xml benchmark as testEndToEnd; only the input file
     * changes, so input given in centimetres must reproduce the same outputs within tolerance.
     */
    public void testEndToEndUnitCM() throws Exception
    {
        super.setInputTSFileName("fews_cm.xml");
        super.setParameterFileName("params.xml");
        super.setMetaFileInitialStateTime( "1984-12-22", "05:00:00");
        
        super.runModel("run_info.xml");
        
        super.checkOutputTsWithBenchFile( "outputs.xml", _error_tolerance, 2);
    }
    
    /**
     * Same check as the centimetre case, with inch input against the same outputs.xml benchmark.
     */
    public void testEndToEndUnitInch() throws Exception
    {
        super.setInputTSFileName("fews_inch.xml");
        super.setParameterFileName("params.xml");
        super.setMetaFileInitialStateTime( "1984-12-22", "05:00:00");
        
        super.runModel("run_info.xml");
        
        super.checkOutputTsWithBenchFile( "outputs.xml", _error_tolerance, 2);
    }
    
    /**
     * Uses a text initial-state file instead of a stamped meta-file time, and checks both the time
     * series and the final states against benchmarks.
     */
    public void testEndToEndAmen8() throws Exception
    {
        super.setInputTSFileName("fews_amen8.xml");
        super.setParameterFileName("params_amen8.xml");
        super.setInitialStateFileName("statesI_amen8.txt");
        
        super.runModel("run_info_amen8.xml");
        
        // Raised from 5.0e-04 only after runModel, so it affects just the comparisons. The state
        // check below takes its own literal 0.000017 rather than the field.
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran.xml", _error_tolerance, 2);
        
        super.checkOutputStateWithBenchFile( "statesO_fortran.txt", 0.000017);
    }
    
    /**
     * Same input and initial states as testEndToEndAmen8; only the parameter file and benchmarks
     * differ, and the state tolerance is 0.00011.
     */
    public void testEndToEndAmen8WithSASC() throws Exception
    {
        super.setInputTSFileName("fews_amen8.xml");
        super.setParameterFileName("params_amen8_sasc.xml");
        super.setInitialStateFileName("statesI_amen8.txt");
        
        super.runModel("run_info_amen8.xml");
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran_sasc.xml", _error_tolerance, 2);
        
        super.checkOutputStateWithBenchFile( "statesO_fortran_sasc.txt", 0.00011);
    }
    
    public void testEndToEndAmen8WithFRZE() throws Exception
    {
        // From here on, every FRZE variant starts from statesI_amen8_frze.txt rather than the
        // plain Amen8 state file.
        super.setInputTSFileName("fews_amen8.xml");
        super.setParameterFileName("params_amen8_frze.xml");
        super.setInitialStateFileName("statesI_amen8_frze.txt");
        
        super.runModel("run_info_amen8.xml");
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran_frze.xml", _error_tolerance, 2);
        
        super.checkOutputStateWithBenchFile( "statesO_fortran_frze.txt", 0.00011);
    }
    
    public void testEndToEndAmen8WithFRZEA() throws Exception
    {
        super.setInputTSFileName("fews_amen8.xml");
        super.setParameterFileName("params_amen8_frzeA.xml");
        super.setInitialStateFileName("statesI_amen8_frze.txt");
        
        super.runModel("run_info_amen8.xml", 4);
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran_frzeA.xml", _error_tolerance, 1);
        // This is the only test in this class that also compares the output state time series,
        // reusing the 0.0051 field value.
        super.checkOutputStateTsWithBenchFile( "states_amen8_from_fortran_frzeA.xml", _error_tolerance);
        super.checkOutputStateWithBenchFile( "statesO_fortran_frzeA.txt", 0.00011);
    }
    
    public void testEndToEndAmen8WithFRZEB() throws Exception
    {
        super.setInputTSFileName("fews_amen8.xml");
        super.setParameterFileName("params_amen8_frzeB.xml");
        super.setInitialStateFileName("statesI_amen8_frze.txt");
        
        super.runModel("run_info_amen8.xml");
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran_frzeB.xml", _error_tolerance, 2);
        
        super.checkOutputStateWithBenchFile( "statesO_fortran_frzeB.txt", 0.0011);
    }
    
    public void testEndToEndAmen8WithFRZEC() throws Exception
    {
        // Differs from the FRZEB case only in the parameter file and benchmarks; both use a 0.0011
        // state tolerance.
        super.setInputTSFileName("fews_amen8.xml");
        super.setParameterFileName("params_amen8_frzeC.xml");
        super.setInitialStateFileName("statesI_amen8_frze.txt");
        
        super.runModel("run_info_amen8.xml");
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran_frzeC.xml", _error_tolerance, 2);
        
        super.checkOutputStateWithBenchFile( "statesO_fortran_frzeC.txt", 0.0011);
    }
    
    public void testEndToEndAmen8WithFRZEA_MAPE() throws Exception
    {
        super.setInputTSFileName("fews_amen8.xml");
        // FRZE run driven by the frzeA_mape parameter file, with its own time-series and state
        // benchmarks.
        super.setParameterFileName("params_amen8_frzeA_mape.xml");
        super.setInitialStateFileName("statesI_amen8_frze.txt");
        
        super.runModel("run_info_amen8.xml");
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran_frzeA_mape.xml", _error_tolerance, 2);
        
        super.checkOutputStateWithBenchFile( "statesO_fortran_frzeA_mape.txt", 0.0011);
    }
    
    public void testEndToEndAmen8WithFRZE24hrInput() throws Exception
    {
        // Reuses the FRZEA parameter file but feeds 24-hour input, with a 0.0002 state tolerance.
        super.setInputTSFileName("fews_amen8_24hr.xml");
        super.setParameterFileName("params_amen8_frzeA.xml");
        super.setInitialStateFileName("statesI_amen8_frze.txt");
        
        super.runModel("run_info_amen8.xml");
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran_frze_24hr.xml", _error_tolerance, 2);
        
        super.checkOutputStateWithBenchFile( "statesO_fortran_frze_24hr.txt", 0.0002);
    }
    
    public void testEndToEndAmen8WithFRZE24hrOutput() throws Exception
    {
        super.setInputTSFileName("fews_amen8.xml");
        super.setParameterFileName("params_amen8_frze_24hrOutput.xml");
        super.setInitialStateFileName("statesI_amen8_frze.txt");
        
        super.runModel("run_info_amen8.xml");
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_from_fortran_frze_24hrOutput.xml", _error_tolerance, 1);
        
        // Checked against the same statesO_fortran_frzeA.txt benchmark as
        // testEndToEndAmen8WithFRZEA, but with a looser 0.0011 tolerance.
        super.checkOutputStateWithBenchFile( "statesO_fortran_frzeA.txt", 0.0011);
    }
    
    /**
     * Forecast case: sets both an initial-state file and a meta-file start time, and allows the
     * loosest state tolerance in this class, 0.025.
     */
    public void testAmen8Fcst() throws Exception
    {
        super.setInputTSFileName("fews_amen8_fcst.xml");
        super.setParameterFileName("params_amen8_fcst.xml");
        super.setInitialStateFileName("statesI_amen8_fcst.txt");
        super.setMetaFileInitialStateTime( "2008-03-15", "12:00:00");
        super.runModel("run_info_amen8_fcst.xml");
        
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "tci_amen8_fcst.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile( "statesO_fcst.txt", 0.025);
    }
    
    public void testAbrfcSacbasefModsAndCox() throws Exception
    {
        // This test and the next are the only ones that replace the state meta file by name and
        // supply a regular mods time-series file before running.
        super.setStateMetaFile( "states_caro2x_cox.xml");
        super.setInputTSFileName("caro2x_sacbasef_inputs.xml");
        super.setParameterFileName("caro2x_sacbasef_cox_params.xml");
        super.setInputRegularModsTsFile( "caro2x_sacbasef_mods.xml");
        super.setInitialStateFileName("caro2x_sacbasef_statesI.txt");
        super.setMetaFileInitialStateTime( "2008-10-10", "12:00:00");
        super.runModel("caro2x_sacbasef_run_info.xml");
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "caro2x_sacbasef_cox_outputs.xml", _error_tolerance, 2);
        // Reassigned between the two checks, so the state comparison uses the looser 0.0129 while
        // the time series keep 0.0051.
        _error_tolerance = 0.012900;
        super.checkOutputStateWithBenchFile( "caro2x_sacbasef_cox_statesO.txt", _error_tolerance);
    }
    
    /**
     * Same inputs, mods and initial states as testAbrfcSacbasefModsAndCox, but with the cox2
     * parameter file, and only the time series are compared.
     */
    public void testAbrfcSacbasefModsAndCox2() throws Exception
    {
        super.setStateMetaFile( "states_caro2x_cox.xml");
        super.setInputTSFileName("caro2x_sacbasef_inputs.xml");
        super.setParameterFileName("caro2x_sacbasef_cox2_params.xml");
        super.setInputRegularModsTsFile( "caro2x_sacbasef_mods.xml");
        super.setInitialStateFileName("caro2x_sacbasef_statesI.txt");
        super.setMetaFileInitialStateTime( "2008-10-10", "12:00:00");
        super.runModel("caro2x_sacbasef_run_info.xml");
        _error_tolerance = 0.0051;
        super.checkOutputTsWithBenchFile( "caro2x_sacbasef_cox2_outputs.xml", _error_tolerance, 2);
    }

}
