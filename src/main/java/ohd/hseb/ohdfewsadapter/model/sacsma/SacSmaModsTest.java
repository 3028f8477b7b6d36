/*
 * Runs the SAC-SMA model through JavaModelTestCase with modifier ("mods") time series and compares
 * the output time series with bench files. Each test sets its input, parameter and mods file
 * names, and optionally an initial state file name, then the initial state time, and only then
 * calls runModel with a run-info file followed by the bench comparison. setUp runs before each
 * test, so the shared _error_tolerance starts at 0.002 every time and a test's own override stays
 * within that test. suite() fixes the run order of the tests it adds.
 */
package ohd.hseb.ohdfewsadapter.model.sacsma;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;

public class SacSmaModsTest extends JavaModelTestCase
{
	
    @Override
    protected void setUp()
        throws Exception
    {
        // Reads test data from testData/sacsma/ and writes to testoutput/sacsma/ with the SAC
        // model and the RAIM argument; the property line appended next goes into the file named by
        // JavaModelTestCase._TEMP_PROP_FILE.
        super.setUp("testData/sacsma/", "testoutput/sacsma/", JavaModelTestCase.SAC_MODEL, "RAIM");

        // we need a saved output modified state file. 
        //This tells the model where to place it.
        UtilitiesForTesting.appendLineToFile("outputStateTsFileName=outputStateTS.xml", JavaModelTestCase._TEMP_PROP_FILE);
    	
        // Default tolerance for the time series comparison; tests that need another bound assign
        // _error_tolerance before their check, for example 0.0025 for the CNRFC and ABRFC cases
        // and 0.0004 for amen8.
        this._error_tolerance = 0.002;
	}
	
	
	// simple end to end with mods file
	public void testEndToEndWithSaccoMods()
		throws Exception
	{
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params.xml");
		super.setInputIregularModsTsFile("inputStateTS.xml");
		super.setMetaFileInitialStateTime("1984-12-22", "05:00:00");
		
		super.runModel("run_info.xml");
		// Every time series comparison in this class passes 2 as its third argument. The first
		// four tests all use outputs.xml as the bench, so their different mods inputs must give
		// the same outputs within 0.002.
		super.checkOutputTsWithBenchFile("outputs.xml", _error_tolerance, 2);
	}

	// test end to end with missing values frequently in individual mod file. 
	public void testEndToEndWithSaccoModsMissingSameValue()
		throws Exception
	{
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params.xml");
		// Same inputs and bench as the first test; only the mods file changes, to one with
		// frequent missing values.
		super.setInputIregularModsTsFile("inputStateTS_missingSameValue.xml");
		super.setMetaFileInitialStateTime("1984-12-22", "05:00:00");
		
		
		super.runModel("run_info.xml");
		super.checkOutputTsWithBenchFile("outputs.xml", _error_tolerance, 2);
	}
	
	// test end to end with missing values frequently in individual mod file
	// and with non equidistant times.
	public void testEndToEndWithSaccoModsMissingValue()
		throws Exception
	{

		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params.xml");
		// Here the missing values sit at non-equidistant times in the mods file.
		super.setInputIregularModsTsFile("inputStateTS_missingValue_nonEquidistant.xml");
		super.setMetaFileInitialStateTime("1984-12-22", "05:00:00");
		
		
		super.runModel("run_info.xml");
		super.checkOutputTsWithBenchFile("outputs.xml", _error_tolerance, 2);
	}
	
	
	
	// test end to end with empty state file
	public void testEndToEndWithEmptyStateTSFile()
		throws Exception
	{
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params.xml");
		// This test passes its file through setInputStateTsFile rather than
		// setInputIregularModsTsFile.
		super.setInputStateTsFile("inputStateTS_nonEquidistant_special_case.xml");
		super.setMetaFileInitialStateTime("1984-12-22", "05:00:00");
		
		super.runModel("run_info.xml");
		super.checkOutputTsWithBenchFile("outputs.xml", _error_tolerance, 2);
	}
	
	
	// Tests running with the mods of different rfc's
	
	
	// NERFC
	public void testNerfcSaccoMods()	
		throws Exception
	{
		super.setInputTSFileName("lcnm3mer_sacco_inputs.xml");
		super.setParameterFileName("lcnm3mer_sacco_params.xml");
		super.setInputIregularModsTsFile("lcnm3mer_sacco_mods.xml");
		// Each regional case supplies its own initial state file, which the end-to-end tests above
		// do not set.
		super.setInitialStateFileName("lcnm3mer_sacco_statesI.txt");
		super.setMetaFileInitialStateTime("2008-03-26", "12:00:00");
		
		super.runModel("lcnm3mer_sacco_run_info.xml");
		super.checkOutputTsWithBenchFile("lcnm3mer_sacco_outputs.xml", _error_tolerance, 2);
	}
	
	
	// CNRFC
	public void testCnrfcSaccoMods()	
		throws Exception
	{
		super.setInputTSFileName("frac1_sacco_inputs.xml");
		super.setParameterFileName("frac1_sacco_params.xml");
		super.setInputIregularModsTsFile("frac1_sacco_mods.xml");
		super.setInitialStateFileName("frac1_sacco_statesI.txt");
		super.setMetaFileInitialStateTime("2008-01-15", "12:00:00");
		
		super.runModel("frac1_sacco_run_info.xml");
		// The tolerance is only read when it is passed to the comparison, so setting it after
		// runModel still governs this check, loosening it from 0.002 to 0.0025.
		_error_tolerance = 0.0025;
		super.checkOutputTsWithBenchFile("frac1_sacco_outputs.xml", _error_tolerance, 2);
	}

	
	// This test ensures that the LSTCMPDY is handled correctly
	public void testCnrfcSaccoModsLSTCMPDY()	
		throws Exception
	{
		super.setInputTSFileName("frac1_sacco_inputs.xml");
		super.setParameterFileName("frac1_sacco_params.xml");
		super.setInputIregularModsTsFile("frac1_sacco_mods.xml");
		super.setInitialStateFileName("frac1_sacco_statesI.txt");
		super.setMetaFileInitialStateTime("2008-01-15", "12:00:00");
		
		// Inputs, parameters, mods, state and start time match testCnrfcSaccoMods; only the
		// run-info file and the bench (frac1_sacco_expired_outputs.xml) differ, so any change in
		// output comes from the run-info file.
		super.runModel("frac1_sacco_run_info_early.xml");
		_error_tolerance = 0.0025;
		super.checkOutputTsWithBenchFile("frac1_sacco_expired_outputs.xml", _error_tolerance, 2);
	}
	
	
	// ABRFC, with SACBASEF mods data
	public void testAbrfcSacbasefMods()
		throws Exception
	{
		super.setInputTSFileName("caro2x_sacbasef_inputs.xml");
		super.setParameterFileName("caro2x_sacbasef_params.xml");
		// SACBASEF mods go through setInputRegularModsTsFile, while the SACCO mods above use
		// setInputIregularModsTsFile.
		super.setInputRegularModsTsFile("caro2x_sacbasef_mods.xml");
		super.setInitialStateFileName("caro2x_sacbasef_statesI.txt");
		super.setMetaFileInitialStateTime("2008-10-10", "12:00:00");
		
		super.runModel("caro2x_sacbasef_run_info.xml");
		_error_tolerance = 0.0025;
		super.checkOutputTsWithBenchFile("caro2x_sacbasef_outputs.xml", _error_tolerance, 2);
	}
	
	
	// This test ensures that the LSTCMPDY is handled correctly
	public void testAbrfcSacbasefModsLSTCMPDY()
		throws Exception
	{
		super.setInputTSFileName("caro2x_sacbasef_inputs.xml");
		super.setParameterFileName("caro2x_sacbasef_params.xml");
		super.setInputRegularModsTsFile("caro2x_sacbasef_mods.xml");
		super.setInitialStateFileName("caro2x_sacbasef_statesI.txt");
		super.setMetaFileInitialStateTime("2008-10-10", "12:00:00");
		
		// As in the CNRFC pair, only the early run-info file and the expired bench differ from
		// testAbrfcSacbasefMods.
		super.runModel("caro2x_sacbasef_run_info_early.xml");
		_error_tolerance = 0.0025;
		super.checkOutputTsWithBenchFile("caro2x_sacbasef_expired_outputs.xml", _error_tolerance, 2);
	}
	
	
	
	// NCRFC, with SACBASEF mods data
	public void testNcrfcSacbasefMods()
		throws Exception
	{
		// load in the model components you want
		super.setInputTSFileName("deki2_sacbasef_inputs.xml");
		super.setParameterFileName("deki2_sacbasef_params.xml");
		super.setInputRegularModsTsFile("deki2_sacbasef_mods.xml");
		super.setInitialStateFileName("deki2_sacbasef_statesI.txt");
		super.setMetaFileInitialStateTime("2008-05-26", "12:00:00");
		
		// run_this file
		super.runModel("deki2_sacbasef_run_info.xml");
		// This case is checked at 0.004, looser than the 0.0025 used by the other SACBASEF cases.
		_error_tolerance = 0.004;
		super.checkOutputTsWithBenchFile("deki2_sacbasef_outputs.xml", _error_tolerance, 2);
	}
	

	// test end to end with SACBASEF Mods
	public void testEndToEndWithSacbasefMods()
		throws Exception
	{
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params.xml");
		// Starts from statesI.txt and compares against the same outputs.xml bench as the SACCO
		// end-to-end tests.
		super.setInputRegularModsTsFile("sacbasefModAllOnes.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1984-12-22", "05:00:00");
		
		
		super.runModel("run_info.xml");
		_error_tolerance = 0.0025;
		super.checkOutputTsWithBenchFile("outputs.xml", _error_tolerance, 2);
	}
	
	
	
	// Test with doubles everywhere. 
	public void testWithSaccoAndSacbasefModsDoubled()
		throws Exception
	{
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params.xml");
		// Differs from testEndToEndWithSacbasefMods only in the mods file, sacbasefModAllTwos.xml
		// instead of sacbasefModAllOnes.xml, yet it checks against the same outputs.xml with the
		// same 0.0025 bound.
		super.setInputRegularModsTsFile("sacbasefModAllTwos.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1984-12-22", "05:00:00");
		
		
		super.runModel("run_info.xml");
		_error_tolerance = 0.0025;
		super.checkOutputTsWithBenchFile("outputs.xml", _error_tolerance, 2);
	}

	
	public void testAmen8FgixMod()
		throws Exception
	{
		super.setInputTSFileName("fews_amen8_fcst.xml");
		super.setParameterFileName("params_amen8_fcst.xml");
		super.setInitialStateFileName("statesI_amen8_fcst.txt");
		// The three amen8 tests share inputs, parameters, initial state and start time; only the
		// mods file, the tolerance and the bench differ between them.
		super.setInputRegularModsTsFile("amen8_fgix_mods.xml");
		super.setMetaFileInitialStateTime("2008-03-15", "12:00:00");
		super.runModel("run_info_amen8_fcst.xml");
		// 0.0004 is the tightest bound in the class.
		_error_tolerance = 0.0004;
		super.checkOutputTsWithBenchFile("tci_amen8_fcst_fgixmod.xml", _error_tolerance, 2);
	}

	
	public void testAmen8FgixModInitialStateTime()
		throws Exception
	{
		super.setInputTSFileName("fews_amen8_fcst.xml");
		super.setParameterFileName("params_amen8_fcst.xml");
		super.setInitialStateFileName("statesI_amen8_fcst.txt");
		// A second mods file, amen8_fgix_mods2.xml, is checked with the looser bound of 0.0051.
		super.setInputRegularModsTsFile("amen8_fgix_mods2.xml");
		super.setMetaFileInitialStateTime("2008-03-15", "12:00:00");
		super.runModel("run_info_amen8_fcst.xml");
		_error_tolerance = 0.0051;
		super.checkOutputTsWithBenchFile("tci_amen8_fcst_fgixmod2.xml", _error_tolerance, 2);
	}

	
	public void testAmen8BASEFModInitialStateTime()
		throws Exception
	{
		super.setInputTSFileName("fews_amen8_fcst.xml");
		super.setParameterFileName("params_amen8_fcst.xml");
		super.setInitialStateFileName("statesI_amen8_fcst.txt");
		super.setInputRegularModsTsFile("amen8_sacbasef_mods_initTime.xml");
		super.setMetaFileInitialStateTime("2008-03-15", "12:00:00");
		super.runModel("run_info_amen8_fcst.xml");
		_error_tolerance = 0.0051;
		super.checkOutputTsWithBenchFile("tci_amen8_fcst.xml", _error_tolerance, 2);
		// Only this test also compares the output state file, against statesO_fcst.txt, with its
		// own tolerance of 0.025 instead of _error_tolerance.
		super.checkOutputStateWithBenchFile("statesO_fcst.txt", 0.025);
	}
	

	/**
	 * JUnit 3 runs the test method whose name is passed here; the constructor also prints that
	 * name once for each test added.
	 */
	public SacSmaModsTest(String testname)
	{
		super(testname);
		System.out.println("SacSmaModsTest: Added the test case " + testname + ".");

	}

	/**
	 * Builds the suite by constructing one instance for each test name.
	 */
	public static Test suite()
	{
		TestSuite suite = new TestSuite("SacSmaModsTest");
		// the order in which they are added determines the order they run. 
		suite.addTest(new SacSmaModsTest("testEndToEndWithSaccoMods"));
		suite.addTest(new SacSmaModsTest("testEndToEndWithSaccoModsMissingSameValue"));
		suite.addTest(new SacSmaModsTest("testEndToEndWithSaccoModsMissingValue"));
		suite.addTest(new SacSmaModsTest("testEndToEndWithEmptyStateTSFile"));
		
		suite.addTest(new SacSmaModsTest("testNerfcSaccoMods"));
		suite.addTest(new SacSmaModsTest("testCnrfcSaccoMods"));
		suite.addTest(new SacSmaModsTest("testCnrfcSaccoModsLSTCMPDY"));
		
		suite.addTest(new SacSmaModsTest("testAbrfcSacbasefMods"));
		suite.addTest(new SacSmaModsTest("testAbrfcSacbasefModsLSTCMPDY"));
		
		suite.addTest(new SacSmaModsTest("testNcrfcSacbasefMods"));
		suite.addTest(new SacSmaModsTest("testEndToEndWithSacbasefMods"));
		suite.addTest(new SacSmaModsTest("testWithSaccoAndSacbasefModsDoubled"));
		suite.addTest(new SacSmaModsTest("testAmen8FgixMod"));
		suite.addTest(new SacSmaModsTest("testAmen8FgixModInitialStateTime"));		
		
		return suite;
			
	}

   
}
