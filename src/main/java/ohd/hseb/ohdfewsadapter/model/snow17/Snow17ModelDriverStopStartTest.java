package ohd.hseb.ohdfewsadapter.model.snow17;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;

/**
 * Stop/start tests for Snow17: each run is compared with a benchmark output, and split runs must
 * reproduce a single continuous run.
 */
public class Snow17ModelDriverStopStartTest extends JavaModelTestCase
{

    public void setUp() throws Exception
    {
    	super.setUp("testData/snow17/", "testoutput/snow17/", SNOW17_MODEL, "MAT");
        //
    	// The following just makes sure that the startOfDay variable
        //    is 0 (hours).
        //
        UtilitiesForTesting.appendLineToFile("startOfDay=0", _TEMP_PROP_FILE);
       
		// Default tolerance only; every test below overwrites _error_tolerance after its run,
		// before the check.
		_error_tolerance = 0.000051;
    }
    
    /**
     * Production run from Dec. 1988 to March 1989.
     *     No restarts (stop starts) this run is used as a benchmark.
     * @throws Exception
     */
	public void testRunthrough() throws Exception 
	{
		System.out.println( "****Snow17ModelDriverStopStartTest: testRunthrough****");

		super.setInputTSFileName("fews_stopstart.xml");
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		super.setInitialStateFileName("statesI.txt");
		//
		// The states initial time meta file for the first run
		//  in a test must be set corresponding to the
		//   first day of the run period.
		//
		super.setMetaFileInitialStateTime("1988-12-01", "00:00:00");
		// Runs only with the input, parameter, initial state and meta time set above; each setter
		// must come before runModel.
		super.runModel("run_info_4mon.xml");
		
		_error_tolerance = 0.053;
		
		super.checkOutputTsWithBenchFile("outputs_stopstart_runthrough.xml", _error_tolerance,1);
	}
	
	/**
	 * Production run of two years starting May 1978.
	 * @throws Exception
	 */
	public void testTwoYears() throws Exception 
	{
		System.out.println( "****Snow17ModelDriverStopStartTest: testTwoYears****");

		super.setInputTSFileName("fews_2_yr.xml");
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		super.setInitialStateFileName("statesI.txt");
		
		//
		// The states initial time meta file for the first run
		//  in a test must be set corresponding to the
		//   first day of the run period.
		//
		super.setMetaFileInitialStateTime("1978-05-01", "00:00:00");
		super.runModel("run_info_2yrs.xml");
		_error_tolerance = 0.054;
		
		super.checkOutputTsWithBenchFile("outputs_2yr_from_Fortran.xml", _error_tolerance, 1);
	}
	
	/**
	 * The same as testTwoYears but the task is run in two parts.
	 * @throws Exception
	 */
	public void testTwoYearsStopStart() throws Exception 
	{
		System.out.println( "****Snow17ModelDriverStopStartTest: testTwoYearsStopStart****");

		//
		// The first half of the two years.
		//
		System.out.println("-------------------Part 1------------------");
		super.setInputTSFileName("fews_2_yr_part1.xml");
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		super.setInitialStateFileName("statesI.txt");
		//
		// The states initial time meta file for the first run
		//  in a test must be set corresponding to the
		//   first day of the run period.
		//
		super.setMetaFileInitialStateTime("1978-05-01", "00:00:00");
		// Part 1 writes the output state that part 2 reads through useOutputStateAsInitialState,
		// so the two runs must stay in this order.
		super.runModel("run_info_pt1.xml");
		//
		// The second half.  Half way through the  time step
		//  has been changed to 6, from 24 hours.
		//
		System.out.println("-------------------Part 2------------------");
		super.setInputTSFileName("fews_2_yr_part2.xml");
		// Part 2 uses a 6 hour parameter file while part 1 used 24 hours, so this also checks a
		// time step change across a restart.
		super.setParameterFileName("SPEW1U_PARAMS_6hr.xml");
		//
		// The output state of the first run is used as the
		//   initial state for this run.
		//
		super.useOutputStateAsInitialState();
		// The meta time is still set to the first day of the whole period, 1978-05-01, not the day
		// part 2 begins.
		super.setMetaFileInitialStateTime("1978-05-01", "00:00:00");
		super.runModel("run_info_pt2.xml");

		
		// Tolerance 0.0 means part 2 must match its benchmark exactly.
		_error_tolerance = 0.0;
		
		// Only the part 2 output is checked; part 1 matters here only through the state it passes
		// on.
		super.checkOutputTsWithBenchFile("stop_start_bench_part2.xml", _error_tolerance, 1);
	}
	
	
	/**
	 * A production run that starts and ends right at the time of
	 *   the problem warm start of March 1979.
	 * @throws Exception
	 */
	public void testOnlyProblemMarchWarmStart() throws Exception 
	{
		System.out.println( "****Snow17ModelDriverStopStartTest: testOnlyProblemMarchWarmStart****");

		super.setInputTSFileName("fews_problem_march.xml");
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		super.setInitialStateFileName("statesI_problem_march.txt");
		
		//
		// The states initial time meta file for the first run
		//  in a test must be set corresponding to the
		//   first day of the run period.
		//
		super.setMetaFileInitialStateTime("1979-03-01", "00:00:00");
		super.runModel("run_info_march.xml");
		_error_tolerance = 0.051;
		
		super.checkOutputTsWithBenchFile("outputs_problem_march_from_Fortran_warm_start.xml", _error_tolerance, 1);
		
		
	}
	
	/**
	 * A production run that embeds the problem warm start
	 *  in March of 1979.
	 * @throws Exception
	 */
	public void testAroundProblemMarch() throws Exception 
	{
		System.out.println( "****Snow17ModelDriverStopStartTest: testAroundProblemMarch****");

		super.setInputTSFileName("fews_around_problem_march.xml");
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		super.setInitialStateFileName("statesI.txt");
		//
		// The states initial time meta file for the first run
		//  in a test must be set corresponding to the
		//   first day of the run period.
		//
		super.setMetaFileInitialStateTime("1979-01-01", "00:00:00");
		super.runModel("run_info_3monB.xml");
		_error_tolerance = 0.051;
		
		super.checkOutputTsWithBenchFile("outputs_around_problem_march_from_Fortran.xml", _error_tolerance, 1);
		
	}

	
	/**
	 * A warm start, roughly the opposite of testOnlyProblemMarchWarmStart
	 * @throws Exception
	 */
	public void testMarchWarmStart() throws Exception 
	{
		System.out.println( "****Snow17ModelDriverStopStartTest: testMarchWarmStart****");
		super.setInputTSFileName("fews_march.xml");
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		super.setInitialStateFileName("statesI_march_warm_start.txt");
		
		//
		// The states initial time meta file for the first run
		//  in a test must be set corresponding to the
		//   first day of the run period.
		//
		super.setMetaFileInitialStateTime("1989-03-01", "00:00:00");
		super.runModel("run_info_marchB.xml");
		_error_tolerance = 0.051;
		
		super.checkOutputTsWithBenchFile("outputs_chopped_march_from_Fortran.xml", _error_tolerance, 1);
		
	}
	
	
    /*
	 * *******************************************
	 * ALL THE LINES BELOW ARE REQUIRED FOR JUNIT
	 * -------------------------------------------
	 */	
	public Snow17ModelDriverStopStartTest(String name) 
	{
		super(name);
		
		System.out.println("Snow17ModelDriverStopStartTest: Added the test case " + name + ".");

	}

	/**
	 * testTwoYearsStopStart is not added here, so it runs only when the class is run without this
	 * suite method, for example by name.
	 */
	public static Test suite() 
	{
		TestSuite suite = new TestSuite("Snow17ModelDriverStopStartTest");
		
		suite.addTest(new Snow17ModelDriverStopStartTest("testRunthrough"));
		suite.addTest(new Snow17ModelDriverStopStartTest("testTwoYears"));
		suite.addTest(new Snow17ModelDriverStopStartTest("testMarchWarmStart"));
		suite.addTest(new Snow17ModelDriverStopStartTest("testAroundProblemMarch"));
		suite.addTest(new Snow17ModelDriverStopStartTest("testOnlyProblemMarchWarmStart"));
		
		return suite;
	}
	

	
}
