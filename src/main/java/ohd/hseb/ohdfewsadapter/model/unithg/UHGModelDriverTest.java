/*
 * Regression tests for the unit hydrograph model driver. Each test names its input time series,
 * parameter and initial-state files, sets the initial state time, runs the model with a run-info
 * file, and then compares output time series, and usually output states, with benchmark files
 * within a tolerance. The checks come after runModel because they read what that run produced.
 * setUp resets the shared _error_tolerance to 0.0 before every test, so a test that loosens it
 * affects only itself. suite() fixes which tests run and in what order.
 */
package ohd.hseb.ohdfewsadapter.model.unithg;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;

import org.apache.commons.io.FileUtils;

public class UHGModelDriverTest extends JavaModelTestCase {

	/**
	 * JUnit 3 calls setUp before each test method, so this 0.0 undoes any tolerance a previous
	 * test assigned. The arguments name the input directory, the output directory, the model
	 * constant and a further code, all passed through to JavaModelTestCase.
	 */
	@Override
	public void setUp() throws Exception {
		super.setUp("testData/unithg/", "testoutput/unithg/", UHG_MODEL, "TCI");
		_error_tolerance=0.0;		
	}
	
	/**
	 * Baseline cold start. The unit, time-zone and CFS variants below reuse its
	 * outputs_bench_mark.xml and statesO_simple.txt benchmarks, so they must reproduce these
	 * results from differently expressed inputs.
	 */
	public void testUnitHGColdStart() throws Exception {
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		
		super.runModel("uhg_run_info.xml");	
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml", _error_tolerance, 1);
		// A tolerance of 0.0 requires the written states to match the benchmark exactly.
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0.0);
	}
	
	/**
	 * The additive variant below differs only in its input file and time series benchmark and
	 * shares statesO_diff_interval.txt, so the choice between these inputs must not change the
	 * final states.
	 */
	public void testUnitHGColdStartDiffInterval() throws Exception {
		super.setInputTSFileName("fews_no_additive.xml");
		super.setParameterFileName("params_diff_interval.xml");
		super.setInitialStateFileName("statesI_simple_diff_interval.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		
		super.runModel("uhg_run_info.xml");	
		super.checkOutputTsWithBenchFile("outputs_bench_mark_diff_interval.xml", _error_tolerance, 1);
		
		super.checkOutputStateWithBenchFile("statesO_diff_interval.txt", 0.0);
	}
	
	public void testUnitHGColdStartDiffIntervalAdditive() throws Exception {
		super.setInputTSFileName("fews_diff_interval.xml");
		super.setParameterFileName("params_diff_interval.xml");
		super.setInitialStateFileName("statesI_simple_diff_interval.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		
		super.runModel("uhg_run_info.xml");	
		super.checkOutputTsWithBenchFile("outputs_bench_mark_diff_interval_additive.xml", _error_tolerance, 1);
		
		super.checkOutputStateWithBenchFile("statesO_diff_interval.txt", 0.0);
	}	
	
	/**
	 * Same parameters, initial states and benchmarks as testUnitHGColdStart, but with inputs from
	 * fews_tz.xml, its own state meta file and its own run-info file.
	 */
	public void testUnitHGColdStartWithDiffTZ() throws Exception {
		super.setInputTSFileName("fews_tz.xml");
		super.setParameterFileName("params.xml");
		super.setInitialStateFileName("statesI.txt");
		// Replaces the temporary state meta file with states_tz.xml from the input directory. The
		// copy comes before setMetaFileInitialStateTime, so the copy cannot overwrite what that
		// call writes.
		FileUtils.copyFile(new File(_inputDir + "/states_tz.xml"), 
				_TEMP_STATE_META_FILE);
		
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		
		super.runModel("uhg_tz_run_info.xml");	
		super.checkOutputTsWithBenchFile("outputs_bench_mark_diff_tz.xml", _error_tolerance, 1);
		
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0.0);
	}
		
	/**
	 * Centimetre input is compared with the baseline benchmarks. The state check passes
	 * _error_tolerance, which is still 0.0 from setUp here, so it is as strict as the baseline.
	 */
	public void testUnitHGColdStartUnitCM() throws Exception {
		super.setInputTSFileName("fews_cm.xml");
		super.setParameterFileName("params.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
				
		super.runModel("uhg_run_info.xml");	
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml", _error_tolerance, 1);
	
		super.checkOutputStateWithBenchFile("statesO_simple.txt", _error_tolerance);
	}
	
	public void testUnitHGColdStartUnitInch() throws Exception {
		super.setInputTSFileName("fews_inch.xml");
		super.setParameterFileName("params.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
				
		super.runModel("uhg_run_info.xml");	
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml", _error_tolerance, 1);
	
		// Inch input must match the baseline time series exactly, but its states may differ from
		// statesO_simple.txt by up to 0.0000011.
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0.0000011);
	}
	
	/**
	 * Feet input uses the same benchmarks and tolerances as the inch case.
	 */
	public void testUnitHGColdStartUnitFeet() throws Exception {
		super.setInputTSFileName("fews_feet.xml");
		super.setParameterFileName("params.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
				
		super.runModel("uhg_run_info.xml");	
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml", _error_tolerance, 1);
	
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0.0000011);
	}
	
	/**
	 * Parameters given in CFS must give exactly the same outputs and states as the baseline
	 * params.xml run.
	 */
	public void testUnitHGParamCFS() throws Exception {
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params_cfs.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		
		super.runModel("uhg_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark.xml", _error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0.0);
	}
	
	/**
	 * The warm start has its own inputs, initial states and run-info file, yet its final states
	 * must still match statesO_simple.txt exactly.
	 */
	public void testUnitHGWarmStart() throws Exception {
		super.setInputTSFileName("fews_warm.xml");
		super.setParameterFileName("params.xml");
		super.setInitialStateFileName("statesI_warm.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		
		super.runModel("uhg_warm_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark_warm.xml", _error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_simple.txt", 0.0);
	}
	
	/**
	 * Only output time series are checked here; no state benchmark is compared.
	 */
	public void testUnitHGWarmStartSimplest() throws Exception {
		super.setInputTSFileName("fews_zero.xml");
		super.setParameterFileName("params_diff_interval.xml");
		super.setInitialStateFileName("statesI_warm_diff_interval.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");		
		super.runModel("uhg_run_info.xml");	
		super.checkOutputTsWithBenchFile("outputs_bench_mark_warm_simplest.xml", _error_tolerance, 1);
	}
	
	public void testUnitHGWarmStartWithDiffInterval() throws Exception {
		super.setInputTSFileName("fews_warm.xml");
		super.setParameterFileName("params_diff_interval.xml");
		super.setInitialStateFileName("statesI_warm_diff_interval.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		
		super.runModel("uhg_warm_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark_warm_diff_interval.xml", _error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_diff_interval.txt", 0.0);
	}
	
	/**
	 * Unlike the other warm start cases, this one reads fews_no_additive.xml with uhg_run_info.xml
	 * and compares against its own diff_interval2 benchmarks.
	 */
	public void testUnitHGWarmStartWithDiffInterval2() throws Exception {
		super.setInputTSFileName("fews_no_additive.xml");
		super.setParameterFileName("params_diff_interval2.xml");
		super.setInitialStateFileName("statesI_warm_diff_interval2.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		
		super.runModel("uhg_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark_warm_diff_interval2.xml", _error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_diff_interval2.txt", 0.0);
	}

	/**
	 * Starts at 06:00 instead of midnight, and loosens the time series tolerance to 0.015 while
	 * keeping the state comparison exact.
	 */
	public void testUnitHGBkrm5WithCarryOver() throws Exception {
		super.setInputTSFileName("fews_no_additive.xml");
		super.setParameterFileName("params_bkrm5.xml");
		super.setInitialStateFileName("statesI_bkrm5.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "06:00:00");
		
		super.runModel("uhg_run_info.xml");
		
		// This value is assigned after runModel and before the check, and setUp restores 0.0 for
		// the next test.
		_error_tolerance = 0.015;
		
		super.checkOutputTsWithBenchFile("outputs_bench_mark_bkrm5.xml", _error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_bkrm5.txt", 0.0);
	}
		
	/**
	 * The longest case, starting in 1948. Only output time series are compared, within 0.00025.
	 */
	public void testUnitHGPerformance() throws Exception {
		super.setInputTSFileName("fews_performance.xml");
		super.setParameterFileName("params_performance.xml");
		super.setInitialStateFileName("statesI_performance.txt");
		super.setMetaFileInitialStateTime("1948-01-01", "00:00:00");
		
		super.runModel("uhg_performance_run_info.xml");
		
		_error_tolerance = 0.00025;			
		super.checkOutputTsWithBenchFile("output_bench_mark_performance.xml", _error_tolerance, 1);
	}
	
	/**
	 * First of four cases that copy cox_states.xml into the temporary state meta file and also
	 * supply earlier parameters through setInitialParameterFileName. They pass 2 instead of 1 as
	 * the last time series check argument, and they use separate tolerances for time series and
	 * for states.
	 */
	public void testBrio2xDecreaseDischargeTimeInterval() throws Exception {
		// The path is relative to the working directory, not built from _inputDir.
		FileUtils.copyFile(new File("testData/unithg/cox_states.xml"), 
				_TEMP_STATE_META_FILE);
		super.setInputTSFileName("brio2x_cox_inputs.xml");
		super.setParameterFileName("brio2x_cox_params.xml");
		super.setInitialStateFileName("brio2x_cox_statesI.txt");
		super.setInitialParameterFileName("brio2x_cox_saved_params.xml");
		super.setMetaFileInitialStateTime("2008-10-10", "13:00:00");
		super.runModel("brio2x_cox_run_info.xml");
		
		// The time series check gets 0.0051 and the state check gets 0.0129. Each check receives
		// the value of _error_tolerance current when it is called.
		_error_tolerance = 0.0051;			
		super.checkOutputTsWithBenchFile("brio2x_cox_outputs.xml", _error_tolerance, 2);
		
		_error_tolerance = 0.0129;
		
		super.checkOutputStateWithBenchFile("brio2x_cox_statesO.txt", _error_tolerance);
	}	
	
	public void testBrio2xIncreaseNumberOfOrindates() throws Exception {
		FileUtils.copyFile(new File("testData/unithg/cox_states.xml"), 
				_TEMP_STATE_META_FILE);
		
		super.setInputTSFileName("brio2x_cox2_inputs.xml");
		super.setParameterFileName("brio2x_cox2_params.xml");
		super.setInitialStateFileName("brio2x_cox2_statesI.txt");
		super.setInitialParameterFileName("brio2x_cox2_previous_params.xml");
		super.setMetaFileInitialStateTime("2008-10-10", "13:00:00");
		super.runModel("brio2x_cox_run_info.xml");
		
		_error_tolerance = 0.0051;			
		super.checkOutputTsWithBenchFile("brio2x_cox2_outupts.xml", _error_tolerance, 2);
		_error_tolerance = 0.0129;
		
		super.checkOutputStateWithBenchFile("brio2x_cox2_statesO.txt", _error_tolerance);
	}	
	
	public void testCaro2xDecreaseDischargeTimeInterval() throws Exception {
		FileUtils.copyFile(new File("testData/unithg/cox_states.xml"), 
				_TEMP_STATE_META_FILE);
		
		super.setInputTSFileName("caro2x_cox_inputs.xml");
		super.setParameterFileName("caro2x_cox_params.xml");
		super.setInitialStateFileName("caro2x_cox_statesI.txt");
		super.setInitialParameterFileName("caro2x_cox_previous_params.xml");
		super.setMetaFileInitialStateTime("2008-10-10", "13:00:00");
		super.runModel("caro2x_cox_run_info.xml");
		
		_error_tolerance = 0.0051;			
		super.checkOutputTsWithBenchFile("caro2x_cox_outputs.xml", _error_tolerance, 2);
		
		_error_tolerance = 0.0129;
		
		super.checkOutputStateWithBenchFile("caro2x_cox_statesO.txt", _error_tolerance);
	}
	
	/**
	 * Differs from the other Caro case in its inputs and parameters while reusing the same initial
	 * states and earlier parameters, and it needs a wider time series tolerance of 0.0082.
	 */
	public void testCaro2xDecreaseRunoffAndDischargeTimeInterval() throws Exception {
		FileUtils.copyFile(new File("testData/unithg/cox_states.xml"), 
				_TEMP_STATE_META_FILE);
		
		super.setInputTSFileName("caro2x_cox2_inputs.xml");
		super.setParameterFileName("caro2x_cox2_params.xml");
		super.setInitialStateFileName("caro2x_cox_statesI.txt");
		super.setInitialParameterFileName("caro2x_cox_previous_params.xml");
		super.setMetaFileInitialStateTime("2008-10-10", "13:00:00");
		super.runModel("caro2x_cox_run_info.xml");
		
		_error_tolerance = 0.0082;			
		super.checkOutputTsWithBenchFile("caro2x_cox2_outputs.xml", _error_tolerance, 2);
		
		_error_tolerance = 0.0129;		
		super.checkOutputStateWithBenchFile("caro2x_cox2_statesO.txt", _error_tolerance);
	}
	
	/**
	 * JUnit 3 runs the test method whose name is passed here, and each name is echoed to standard
	 * output as its case is built.
	 */
	public UHGModelDriverTest(String testMethod) {
		super(testMethod);
		System.out.println("UHGModelDriverTest: Added the test case " + testMethod + ".");
	}
	
	/**
	 * An explicit suite: a new test method runs under it only if it is added here under its exact
	 * name. A misspelt name makes JUnit report a failure for that entry instead of skipping it.
	 * The performance case runs last.
	 */
	public static Test suite() {
		TestSuite tests = new TestSuite("UHGModelDriverTest");
		tests.addTest(new UHGModelDriverTest("testUnitHGColdStart"));  
		tests.addTest(new UHGModelDriverTest("testUnitHGColdStartWithDiffTZ"));  		
		tests.addTest(new UHGModelDriverTest("testUnitHGColdStartUnitCM"));        
		tests.addTest(new UHGModelDriverTest("testUnitHGColdStartUnitInch")); 
		tests.addTest(new UHGModelDriverTest("testUnitHGColdStartUnitFeet"));			
		tests.addTest(new UHGModelDriverTest("testUnitHGWarmStart"));
		tests.addTest(new UHGModelDriverTest("testUnitHGWarmStartSimplest"));
		tests.addTest(new UHGModelDriverTest("testUnitHGWarmStartWithDiffInterval"));
		tests.addTest(new UHGModelDriverTest("testUnitHGWarmStartWithDiffInterval2"));
		tests.addTest(new UHGModelDriverTest("testUnitHGColdStartDiffInterval"));  
		tests.addTest(new UHGModelDriverTest("testUnitHGColdStartDiffIntervalAdditive"));
		tests.addTest(new UHGModelDriverTest("testUnitHGBkrm5WithCarryOver"));
		tests.addTest(new UHGModelDriverTest("testUnitHGParamCFS"));
		tests.addTest(new UHGModelDriverTest("testBrio2xDecreaseDischargeTimeInterval"));	
		tests.addTest(new UHGModelDriverTest("testBrio2xIncreaseNumberOfOrindates"));	
		tests.addTest(new UHGModelDriverTest("testCaro2xDecreaseDischargeTimeInterval"));	
		tests.addTest(new UHGModelDriverTest("testCaro2xDecreaseRunoffAndDischargeTimeInterval"));	
		tests.addTest(new UHGModelDriverTest("testUnitHGPerformance"));	  
		return tests;
	}
}
