/*
 * Regression tests that run the unit hydrograph model through the JavaModelTestCase harness and
 * compare its results against benchmark files. Each test follows the same order of calls: it names
 * an input time series, a parameter file and an initial state file, sets the metafile initial
 * state time, runs the model with a run-info file, and then compares the output time series
 * against a benchmark. The first six tests also compare the output state. setUp runs before every
 * test, and suite() lists the tests to run by method name.
 */
package ohd.hseb.ohdfewsadapter.model.unithg;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;

/**
 * Tests the ord and cdat model modifications for the Unit HG.
 */
public class UHGModsTest extends JavaModelTestCase {

	/**
	 * JUnit calls this before each test method, so every test starts with the unit hydrograph
	 * model, the testData/unithg/ and testoutput/unithg/ directories, "TCI" and a fresh tolerance
	 * value.
	 */
	@Override
	public void setUp() throws Exception {
		super.setUp("testData/unithg/", "testoutput/unithg/", UHG_MODEL,
				"TCI");
		// Every time-series comparison in this class passes this field, so changing it here
		// loosens or tightens all eleven tests at once.
		_error_tolerance = 0.0000;
	}

	/**
	 * The six ordinate tests differ only in the parameter file. All of them use fews.xml,
	 * statesI.txt, the 1988-01-01 00:00:00 start and the same two benchmark files, so each
	 * parameter variant has to produce the same output series and final state.
	 */
	public void testUHGOrdinateAlwaysUseMods() throws Exception {
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("unitHGParamsAlwaysUseMods.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		super.runModel("uhg_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml",
				_error_tolerance, 1);
		// The state comparison takes its own literal tolerance of 0 rather than _error_tolerance,
		// so changing the field does not affect state checks.
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0);
	}
	
	public void testUHGOrdinateAlwaysUseMods2() throws Exception {
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("unitHGParamsAlwaysUseMods2.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		super.runModel("uhg_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml",
				_error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0);
	}

	
	public void testUHGOrdinateAlwaysUseDefault() throws Exception {
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("unitHGParamsAlwaysUseDefault.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		super.runModel("uhg_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml",
				_error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0);
	}
	
	public void testUHGOrdinateAlwaysUseDefault2() throws Exception {
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("unitHGParamsAlwaysUseDefault2.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		super.runModel("uhg_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml",
				_error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0);
	}
	
	public void testUHGOrdinateUseDefaultAndMods() throws Exception {
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("unitHGParamsUseDefaultAndMods.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		super.runModel("uhg_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml",
				_error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0);
	}
	
	public void testUHGOrdinateUseDefaultAndMods2() throws Exception {
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("unitHGParamsUseDefaultAndMods2.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		super.runModel("uhg_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml",
				_error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0);
	}
	
	/*
	 * next part is actual data from ABRFC and NCRFC.
	 */
	
	public void testAbrfcUhgchngModLynk1xModExpired() throws Exception {
		// This test uses the same inputs, initial state, start time and run-info file as
		// testAbrfcUhgchngModLynk1x; only the parameter file and the benchmark differ, so the pair
		// isolates the effect of that parameter file. The five real-data tests compare only output
		// time series, never output state.
		super.setInputTSFileName("lynk1x_uhgchng_inputs.xml");
		super.setParameterFileName("lynk1x_uhgchng_expired_params.xml");
		super.setInitialStateFileName("lynk1x_uhgchng_statesI.txt");
		super.setMetaFileInitialStateTime("2008-10-10", "12:00:00");
		super.runModel("lynk1x_uhgchng_run_info.xml");
		super.checkOutputTsWithBenchFile("lynk1x_uhgchng_expired_outputs.xml",
				_error_tolerance, 1);
	}
	
	public void testAbrfcUhgchngModLynk1x() throws Exception {
		super.setInputTSFileName("lynk1x_uhgchng_inputs.xml");
		super.setParameterFileName("lynk1x_uhgchng_params.xml");
		super.setInitialStateFileName("lynk1x_uhgchng_statesI.txt");
		super.setMetaFileInitialStateTime("2008-10-10", "12:00:00");
		super.runModel("lynk1x_uhgchng_run_info.xml");
		super.checkOutputTsWithBenchFile("lynk1x_uhgchng_outputs.xml",
				_error_tolerance, 1);
	}

	public void testAbrfcUhgchngModKiok1x() throws Exception {
		super.setInputTSFileName("kiok1x_uhgchng_inputs.xml");
		super.setParameterFileName("kiok1x_uhgchng_params.xml");
		super.setInitialStateFileName("kiok1x_uhgchng_statesI.txt");
		super.setMetaFileInitialStateTime("2008-10-10", "12:00:00");
		super.runModel("kiok1x_uhgchng_run_info.xml");
		super.checkOutputTsWithBenchFile("kiok1x_uhgchng_outputs.xml",
				_error_tolerance, 1);
	}

	public void testAbrfcUhgcdateModBrio2x() throws Exception {
		super.setInputTSFileName("brio2x_uhgcdate_inputs.xml");
		super.setParameterFileName("brio2x_uhgcdate_params.xml");
		super.setInitialStateFileName("brio2x_uhgcdate_statesI.txt");
		super.setMetaFileInitialStateTime("2008-10-10", "12:00:00");
		super.runModel("brio2x_uhgcdate_run_info.xml");
		super.checkOutputTsWithBenchFile("brio2x_uhgcdate_outputs.xml",
				_error_tolerance, 1);
	}

	/**
	 * This is the only real-data case with a 2008-05-26 12:00:00 initial state time; the other
	 * four start at 2008-10-10 12:00:00.
	 */
	public void testNcrfcUhgcdateModDarw3() throws Exception {
		super.setInputTSFileName("darw3_uhgcdate_inputs.xml");
		super.setParameterFileName("darw3_uhgcdate_params.xml");
		super.setInitialStateFileName("darw3_uhgcdate_statesI.txt");
		super.setMetaFileInitialStateTime("2008-05-26", "12:00:00");
		super.runModel("darw3_uhgcdate_run_info.xml");
		super.checkOutputTsWithBenchFile("darw3_uhgcdate_outputs.xml",
				_error_tolerance, 1);
	}
	
	/**
	 * JUnit 3 runs the method whose name equals testName, so the string passed in must match a
	 * declared test method exactly.
	 */
	public UHGModsTest(String testName) {
		super(testName);
		System.out.println("UHGModsTest: Added the test case " + testName + ".");
	}

	/**
	 * The suite of tests for the Unit HG model modifications.
	 * 
	 * @return The set of test cases in UHGModsTest.
	 */
	public static Test suite() {
		// Only tests added here run through this suite, in the order listed. A new test method is
		// left out until a matching addTest line is written.
		TestSuite suite = new TestSuite("UHGModsTest");
		suite.addTest(new UHGModsTest("testUHGOrdinateAlwaysUseMods"));
		suite.addTest(new UHGModsTest("testUHGOrdinateAlwaysUseMods2"));
		suite.addTest(new UHGModsTest("testUHGOrdinateAlwaysUseDefault"));
		suite.addTest(new UHGModsTest("testUHGOrdinateAlwaysUseDefault2"));
		suite.addTest(new UHGModsTest("testUHGOrdinateUseDefaultAndMods"));
		suite.addTest(new UHGModsTest("testUHGOrdinateUseDefaultAndMods2"));
		suite.addTest(new UHGModsTest("testAbrfcUhgchngModLynk1xModExpired"));
		suite.addTest(new UHGModsTest("testAbrfcUhgchngModLynk1x"));
		suite.addTest(new UHGModsTest("testAbrfcUhgchngModKiok1x"));
		suite.addTest(new UHGModsTest("testAbrfcUhgcdateModBrio2x"));
		suite.addTest(new UHGModsTest("testNcrfcUhgcdateModDarw3"));
		
		return suite;
	}


}
