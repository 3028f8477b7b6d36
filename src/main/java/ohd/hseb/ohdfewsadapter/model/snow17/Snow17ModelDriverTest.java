/*
 * Runs the snow model selected by SNOW17_MODEL over a set of stored input cases and checks each
 * output time series against a benchmark XML file within a per-test tolerance. Every test calls
 * the inherited helpers in the same order. It names the input time-series file and the parameter
 * file, and may name an initial state file and set the initial state time. It then calls runModel
 * with a run-info file and finally calls checkOutputTsWithBenchFile. The inherited field
 * _error_tolerance is state shared between setUp and the tests: setUp gives it a default, and each
 * test overwrites it just before its check. suite() builds the JUnit 3 suite from method names, so
 * a new test method runs through suite() only if its name is also added there.
 */
package ohd.hseb.ohdfewsadapter.model.snow17;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;

import org.apache.commons.io.FileUtils;

public class Snow17ModelDriverTest extends JavaModelTestCase {
	@Override
	public void setUp() throws Exception {
		// Passes the base setup the relative input data directory, the output directory, the model
		// constant and the string MAT; both paths end in a slash, and the time-zone test appends a
		// path to the inherited _inputDir.
		super.setUp("testData/snow17/", "testoutput/snow17/",
				SNOW17_MODEL, "MAT");
		// Runs after the base setup and, because JUnit calls setUp before every test, appends
		// startOfDay=0 to the temporary property file once per test rather than once per suite.
		UtilitiesForTesting.appendLineToFile("startOfDay=0",_TEMP_PROP_FILE);
		// Default tolerance only; every test in this class assigns its own value before calling
		// checkOutputTsWithBenchFile, so this default never reaches that check.
		_error_tolerance = .051;	  
	}
	/**
	 * Leaves the test name unset; suite() builds every instance through the named constructor
	 * instead.
	 */
	Snow17ModelDriverTest(){
	}
	/**
	 * Test run for a 1 complete one day run
	 */
	public void testSnow17OneDay() throws Exception {
		System.out.println("**** Snow17ModelDriverTest.testSnow17OneDay****");
		// Unlike most tests below, this run sets neither an initial state file nor an initial
		// state time before runModel.
		super.setInputTSFileName("fews_1_day.xml");		
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		super.runModel("run_info_1day.xml");
		
		//check results
		_error_tolerance = 0.011;
		// The final argument is 1 here and in every test except the RSEL test, which passes 2
		// together with a benchmark file ending in .xml.2.
		super.checkOutputTsWithBenchFile("outputs_1day_from_Fortran.xml",_error_tolerance,1);
	}
	/**
	 * Test run for a 15 complete days run
	 */
	public void testSnow17FifteenDays() throws Exception {
		System.out.println("**** Snow17ModelDriverTest.testSnow17FifteenDay****");
		super.setInputTSFileName("fews_15_days.xml");		
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		// The fifteen-day run starts its initial state at 1988-10-29 00:00:00, three days before
		// the 1988-11-01 used by the month-long runs.
		super.setMetaFileInitialStateTime("1988-10-29", "00:00:00");
		// run_info_15days.xml is used by this test alone.
		super.runModel("run_info_15days.xml");
		
		//check results
		_error_tolerance = 0.02;
		super.checkOutputTsWithBenchFile("outputs_15days_from_Fortran.xml",_error_tolerance,1);
	}
	/**
	 * Test run from 1988-11-01 for one month, cold start
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonth() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonth****");

		// The same input file is used by the 6-hour, TALMAX, ELMA4, SVYA4 and WTTO2 tests; those
		// differ in parameter file and benchmark, and the last three also add the statesI.txt
		// initial states.
		super.setInputTSFileName("fews_1_month.xml");		
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		// Every month-long test sets 1988-11-01 00:00:00 here except the time-zone test, which
		// takes its states from a copied file instead.
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran.xml",_error_tolerance,1);
	}	
	/**
	 * Test run from 1988-11-01 for one month, cold start, 6 hour parameters
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonth6HR() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonth6HR****");
		super.setInputTSFileName("fews_1_month.xml");		
		// Input file, start time and run-info file match testSnow17OneMonth, so only the 6-hour
		// parameter file and its benchmark change.
		super.setParameterFileName("SPEW1U_PARAMS_6hr.xml");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran_6hr.xml",_error_tolerance,1);
	}
	/**
	 * Test run from 1988-11-01 for one month, cold start, 6 hour parameters (TALMAX variant)
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonth6HRTALMAX() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonth6HRTALMAX****");
		super.setInputTSFileName("fews_1_month.xml");		
		// The B parameter file is paired with outputs_from_Fortran_6hrB.xml below; the parameter
		// file and the benchmark are chosen as a pair.
		super.setParameterFileName("SPEW1U_PARAMS_6hrB.xml");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran_6hrB.xml",_error_tolerance,1);
	}
	/**
	 * Uses the UPDATE input and parameter files together and compares against the upt benchmark,
	 * with the same start time and run-info file as the plain month run.
	 */
	public void testSnow17OneMonthWithUpdate() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthWithUpdate****");
		super.setInputTSFileName("fews_1_month_update.xml");		
		super.setParameterFileName("SPEW1U_PARAMS_UPDATE.xml");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran_upt.xml",_error_tolerance,1);
	}
	
	/**
	 * Shares SPEW1U_PARAMS_UPDATE.xml with the other two update tests; only the 24-hour input file
	 * and its benchmark differ.
	 */
	public void testSnow17OneMonthWithUpdate24HR() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthWithUpdate24HR****");
		super.setInputTSFileName("fews_1_month_update_24hr.xml");		
		super.setParameterFileName("SPEW1U_PARAMS_UPDATE.xml");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran_upt_24hr.xml",_error_tolerance,1);
	}
	/**
	 * Third update case: the mixed input file is checked against its own upt_mix benchmark, while
	 * parameters, start time and run-info file stay the same as in the other update tests.
	 */
	public void testSnow17OneMonthWithUpdateMix() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthWithUpdateMix****");
		super.setInputTSFileName("fews_1_month_update_mix.xml");		
		super.setParameterFileName("SPEW1U_PARAMS_UPDATE.xml");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran_upt_mix.xml",_error_tolerance,1);
	}
	/**
	 * A one month run with different time zones in input and states
	 * Output compared to Fortran program
	 * @throws Exception
	 */
	public void testSnow17OneMonthTZ() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthTZ****");
		super.setInputTSFileName("fews_1_month_tz.xml");		
		super.setParameterFileName("SPEW1U_PARAMS_6hr.xml");

        // Instead of setting an initial state time, this overwrites the temporary state meta file
        // with states_tz.xml before the run, so runModel reads the states as stored in that file;
        // commons-io FileUtils.copyFile throws an IOException if the source file is missing.
        FileUtils.copyFile(new File(_inputDir+"/states_tz.xml"), _TEMP_STATE_META_FILE);
		// run_info_tz.xml is used only by this test.
		super.runModel("run_info_tz.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran_tz.xml",_error_tolerance,1);
	}	
	/**
	 * Test different input units
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonthDiffUnit() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthDiffUnit****");
		super.setInputTSFileName("fews_1_month_diff_unit.xml");		
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		// Everything except the input file matches testSnow17OneMonth, including the benchmark
		// outputs_from_Fortran.xml, so the input with different units must produce the same
		// results within 0.051.
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran.xml",_error_tolerance,1);
	}	
	/**
	 * Test run using PTPS
	 * Cold start
	 * Run startTime = 1988-11-01 00:00:00
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonthPTPS() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthPTPS****");
		
		super.setInputTSFileName("fews_1_month_ptps.xml");		
		super.setParameterFileName("SPEW1U_PARAMS_PTPS.xml");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.045;
		super.checkOutputTsWithBenchFile("outputs_ptps_from_Fortran.xml",_error_tolerance,1);
	}
	/**
	 * Test run using RSEL
	 * Hot start
	 * Run startTime = 1988-11-01 00:00:00
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonthRSEL() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthRSEL****");
		
		super.setInputTSFileName("fews_1_month_rsel.xml");		
		super.setParameterFileName("SPEW1U_PARAMS_RSEL.xml");
		// Supplies an initial state file, which the tests above do not.
		super.setInitialStateFileName("statesI_mid.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		// This is the only call that passes runModel a second argument, 4; the check below is also
		// the only one that uses 2 and a benchmark with the .xml.2 suffix.
		super.runModel("run_info_mid.xml",4);
	
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_rsel_from_Fortran.xml.2",_error_tolerance,2);
	}
	/**
	 * Test run using 3-hr MAP and 6-hr MAT
	 * Hot start
	 * Run startTime = 1988-11-01 00:00:00
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonth3hrMap6hrMat() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonth3hrMap6hrMat****");
		
		super.setInputTSFileName("fews_1_month_3hrMap6hrMat.xml");		
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		
		// statesI.txt.3hrMap is the initial state file for both 3-hour MAP tests.
		super.setInitialStateFileName("statesI.txt.3hrMap");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_3hrMap6hrMat_from_Fortran.xml",_error_tolerance,1);
	}
	/**
	 * Test run using 3-hr MAP and 3-hr MAT
	 * Hot start
	 * Run startTime = 1988-11-01 00:00:00
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonth3hrMapMat() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonth3hrMapMat****");
		
		// Parameter file, state file and start time match the previous test, so this pair differs
		// only in the 3-hour MAT input and its benchmark.
		super.setInputTSFileName("fews_1_month_3hrMapMat.xml");		
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		
		super.setInitialStateFileName("statesI.txt.3hrMap");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_3hrMapMat_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17ThreeMonths() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17ThreeMonths****");
		// Uses the only three-month input, starting at 1988-09-01 with run_info_3mon.xml and the
		// statesI.txt initial states.
		super.setInputTSFileName("fews_3_month.xml");		
		super.setParameterFileName("SPEW1U_PARAMS.xml");

		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-09-01", "00:00:00");
		super.runModel("run_info_3mon.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_from_Fortran_3_month.xml",_error_tolerance,1);
	}
	
	/**
	 * Test run from 1988-11-01 for one month for GPRO3IU
	 * Output compared to Fortran program
	 */
	public void testSnow17OneMonthGPRO3IU() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthGPRO3IU****");
		// Each per-basin test from here to WTTO2 takes its parameter file, initial state file and
		// benchmark from one basin code; GPRO3IU's state file is also reused by the next test.
		super.setInputTSFileName("fews_1_month_rsel_gpro3iu.xml");		
		super.setParameterFileName("GPRO3IU_PARAMS.xml");
		super.setInitialStateFileName("statesI_gpro3iu.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_gpro3iu_from_Fortran.xml",_error_tolerance,1);
	}
	
	public void testSnow17OneMonthGPRO3IU24hrMat6hrMap() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthGPRO3IU24hrMat6hrMap****");
		// Reuses the GPRO3IU initial states but switches to 24-hour MAT parameters and an input
		// file that testSnow17HWYM5_24hrMat6hrMap also uses.
		super.setInputTSFileName("fews_1_month_24hrMat6hrMap.xml");		
		super.setParameterFileName("GPRO3IU_PARAMS_24hrMat.xml");
		super.setInitialStateFileName("statesI_gpro3iu.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_gpro3iu_from_Fortran_24hrMat6hrMap.xml",_error_tolerance,1);
	}
	public void testSnow17OneMonthFOSO3XU() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthFOSO3XU****");
		super.setInputTSFileName("fews_1_month_rsel_foso3xu.xml");		
		super.setParameterFileName("FOSO3XU_PARAMS.xml");
		super.setInitialStateFileName("statesI_foso3xu.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_foso3xu_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17OneMonthWTLO3XU() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthWTLO3XU****");
		super.setInputTSFileName("fews_1_month_rsel_wtlo3xu.xml");		
		super.setParameterFileName("WTLO3XU_PARAMS.xml");
		super.setInitialStateFileName("statesI_wtlo3xu.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.093;
		// 0.093 here and 0.125 for LSMO3U are the loosest tolerances in the class.
		super.checkOutputTsWithBenchFile("outputs_wtlo3xu_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17OneMonthDETO3IU() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthDETO3IU****");
		super.setInputTSFileName("fews_1_month_rsel_deto3iu.xml");		
		super.setParameterFileName("DETO3IU_PARAMS.xml");
		super.setInitialStateFileName("statesI_deto3iu.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.052;
		// 0.052 is just above the 0.051 used by most other month runs.
		super.checkOutputTsWithBenchFile("outputs_deto3iu_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17OneMonthLSMO3U() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthLSMO3U****");
		super.setInputTSFileName("fews_1_month_rsel_lsmo3u.xml");		
		super.setParameterFileName("LSMO3U_PARAMS.xml");
		super.setInitialStateFileName("statesI_lsmo3u.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.125;
		// 0.125, the widest tolerance of any test here.
		super.checkOutputTsWithBenchFile("outputs_lsmo3u_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17OneMonthMEHO3XU() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthMEHO3XU****");
		super.setInputTSFileName("fews_1_month_rsel_meho3xu.xml");		
		super.setParameterFileName("MEHO3XU_PARAMS.xml");
		super.setInitialStateFileName("statesI_meho3xu.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_meho3xu_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17OneMonthELMA4() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthELMA4****");
		// Runs the shared one-month input with ELMA4 parameters and the statesI.txt states, which
		// SVYA4, WTTO2 and the three-month test also use.
		super.setInputTSFileName("fews_1_month.xml");		
		super.setParameterFileName("ELMA4_PARAMS.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_elma4_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17OneMonthSVYA4() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthSVYA4****");
		super.setInputTSFileName("fews_1_month.xml");		
		super.setParameterFileName("SVYA4_PARAMS.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_svya4_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17OneMonthWTTO2() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17OneMonthWTTO2****");
		super.setInputTSFileName("fews_1_month.xml");		
		super.setParameterFileName("WTTO2_PARAMS.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_wtto2_from_Fortran.xml",_error_tolerance,1);
	}
	
	public void testSnow17BKRM5() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17BKRM5****");
		
		// Starts at 1988-03-01 with run_info_bkrm5.xml, which the SABM5, HWYM5, DILM5 and DDBM5
		// tests reuse; none of these five tests sets an initial state file.
		super.setInputTSFileName("fews_BKRM5.xml");		
		super.setParameterFileName("BKRM5_PARAMS.xml");
		super.setMetaFileInitialStateTime("1988-03-01", "00:00:00");
		super.runModel("run_info_bkrm5.xml");
		
		//check results
		_error_tolerance = 0.044;
		super.checkOutputTsWithBenchFile("outputs_bkrm5_from_Fortran.xml",_error_tolerance,1);
	}
	
	public void testSnow17SABM5() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17SABM5****");
		
		super.setInputTSFileName("fews_SABM5.xml");		
		super.setParameterFileName("SABM5_PARAMS.xml");
		super.setMetaFileInitialStateTime("1988-03-01", "00:00:00");
		super.runModel("run_info_bkrm5.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_sabm5_from_Fortran.xml",_error_tolerance,1);
	}	
	public void testSnow17HWYM5() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17HWYM5****");
		
		super.setInputTSFileName("fews_HWYM5.xml");		
		super.setParameterFileName("HWYM5_PARAMS.xml");
		super.setMetaFileInitialStateTime("1988-03-01", "00:00:00");
		super.runModel("run_info_bkrm5.xml");
		
		//check results
		_error_tolerance = 0.047;
		super.checkOutputTsWithBenchFile("outputs_hwym5_from_Fortran.xml",_error_tolerance,1);
	}
	public void testSnow17HWYM5_24hrMat6hrMap() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17HWYM5_24hrMat6hrMap****");
		
		// Unlike testSnow17HWYM5, this test uses the 1988-11-01 start, run_info.xml and the
		// 24-hour MAT parameter file.
		super.setInputTSFileName("fews_1_month_24hrMat6hrMap.xml");		
		super.setParameterFileName("HWYM5_PARAMS_24hrMat.xml");
		super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");
		super.runModel("run_info.xml");
		
		//check results
		_error_tolerance = 0.051;
		super.checkOutputTsWithBenchFile("outputs_hwym5_from_Fortran_24hr.xml",_error_tolerance,1);
	}
	
	public void testSnow17DILM5() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17DILM5****");
		
		super.setInputTSFileName("fews_DILM5.xml");		
		super.setParameterFileName("DILM5_PARAMS.xml");
		super.setMetaFileInitialStateTime("1988-03-01", "00:00:00");
		super.runModel("run_info_bkrm5.xml");
		
		//check results
		_error_tolerance = 0.044;
		super.checkOutputTsWithBenchFile("outputs_dilm5_from_Fortran.xml",_error_tolerance,1);
	}
	
	public void testSnow17DDBM5() throws Exception {
		System.out.println("****Snow17ModelDriverTest: testSnow17DDBM5****");
		
		super.setInputTSFileName("fews_DDBM5.xml");		
		super.setParameterFileName("DDBM5_PARAMS.xml");
		super.setMetaFileInitialStateTime("1988-03-01", "00:00:00");
		super.runModel("run_info_bkrm5.xml");
		
		//check results
		_error_tolerance = 0.044;
		super.checkOutputTsWithBenchFile("outputs_ddbm5_from_Fortran.xml",_error_tolerance,1);
	}
	/**
	 * This is the named constructor that suite() uses; the name goes to the base constructor and
	 * is echoed to the console.
	 */
	public Snow17ModelDriverTest(String name) {
		super(name);
		System.out.println("Snow17ModelDriverTest: Added the test case "+name+".");
	}
	/**
	 * Adds each of the 31 test methods by name, in an order that differs from the order in which
	 * they are declared; a JUnit 3 suite runs its tests in the order they were added. A misspelled
	 * name compiles and fails only when the suite runs.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("Snow17ModelDriverTest");
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneDay"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17FifteenDays"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonth"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonth6HR"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonth6HRTALMAX"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthDiffUnit"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthWithUpdate"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthWithUpdate24HR"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthWithUpdateMix"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthTZ"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17BKRM5"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17SABM5"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17HWYM5"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17HWYM5_24hrMat6hrMap"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17DILM5"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17DDBM5"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthPTPS"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthRSEL"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonth3hrMap6hrMat"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonth3hrMapMat"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17ThreeMonths"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthGPRO3IU"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthGPRO3IU24hrMat6hrMap"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthFOSO3XU"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthWTLO3XU"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthDETO3IU"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthMEHO3XU"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthLSMO3U"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthELMA4"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthSVYA4"));
		suite.addTest(new Snow17ModelDriverTest("testSnow17OneMonthWTTO2"));
		return suite;
	}
}
