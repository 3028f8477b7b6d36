package ohd.hseb.ohdfewsadapter.model.unithg;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;

/**
 * Tests stopping and starting the model.
 *
 * Three tests are included for three different sorts of stops and starts of 
 * the model.
 * 
 * (1) testUnitHGDarw3Runthrough
 *     The model input over the course of March are used to run the model
 * (2) testUnitHGDarw3StopStart
 *     The same dataset is as in testUnitHGDarw3Runthrough except that the period is 
 *     broken into two pieces.  The output state from the first section gets
 *     loaded into the second section. 
 * (3) testUnitHGDarw3StopStartEarly
 *     The same as testUnitHGDarw3StopStart except that the first section
 *     stops early, so the second section starts at 2008-03-02.
 */
public class UHGStopStartTest extends JavaModelTestCase 
{

	@Override
	public void setUp() throws Exception {
		super.setUp("testData/unithg/", "testoutput/unithg/", UHG_MODEL, "TCI"); 
		// All time series checks in this class allow a difference of up to 0.00006.
		_error_tolerance = 0.00006;
	}
	
	/**
	 * Test that makes sure the model works over a month with simple quantities.
	 *
	 * Essentially this is a presaging of the next two tests which make sure
	 * that stopping and then starting up does not change the results of the
	 * model
	 * @throws Exception 
	 *
	 */
	public void testUnitHGDarw3Runthrough() throws Exception
	{
		super.setInputTSFileName("fews_darw3.xml");
		super.setParameterFileName("params_darw3.xml");
		super.setInitialStateFileName("statesI_darw3.txt");
		super.setMetaFileInitialStateTime("2008-03-01", "12:00:00");
		super.runModel("darw3_run_info.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark_darw3.xml", _error_tolerance, 1);
		// The same final state benchmark is used at the end of all three tests, so a split run
		// must finish in the same state as an unbroken run, to within 0.00000051.
		super.checkOutputStateWithBenchFile("statesO_bench_darw3.txt", 0.00000051);
	}

	
	/**
	 * Test stopping and starting. The model is started from time A and run to
	 * time B.  It is then started at time B (the state is initialized with the
	 * state outputs from the last run) and then run to time C 
	 * @throws Exception 
	 */
	public void testUnitHGDarw3StopStart() throws Exception
	{
		/*
		 * the start of the simulation is 2008-03-01
		 */
		System.out.println("----------------Part 1 Test-----------------");
		super.setInputTSFileName("fews_darw3.xml");
		super.setParameterFileName("params_darw3.xml");
		super.setInitialStateFileName("statesI_darw3.txt");
		super.setMetaFileInitialStateTime("2008-03-01", "12:00:00");
		super.runModel("darw3_run_info_pt1.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark_darw3_pt1.xml", _error_tolerance, 1);
		// The end state of part 1 is checked exactly, since it becomes the initial state of part
		// 2.
		super.checkOutputStateWithBenchFile("statesO_bench_darw3_pt1.txt", 0);

		
		/*
		 * within the part 2, the initial state of the simulation is 2008-03-15
		 */
		System.out.println("----------------Part 2 Test-----------------");

		/*
		 * use the output state as the initial state
		 */
		super.useOutputStateAsInitialState();
		
		// Must match the end of the part 1 run, 2008-03-15 12:00, or the loaded state will be
		// applied at the wrong time.
		super.setMetaFileInitialStateTime("2008-03-15", "12:00:00");
		super.runModel("darw3_run_info_pt2.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark_darw3_pt2.xml", _error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_bench_darw3.txt", 0.00000051);
	}

	/**
	 * Test stopping and starting with an early stop. The model is started from
	 * time A and run to time B.  It is then started at time B (the state is
	 * initialized with the state outputs from the last run) and then run to time C 
	 * @throws Exception 
	 */
	public void testUnitHGDarw3StopStartEarly() throws Exception
	{
		/*
		 * the start of the simulation is 2008-03-01
		 */
		System.out.println("----------------Part 1 Test-----------------");
		super.setInputTSFileName("fews_darw3.xml");
		super.setParameterFileName("params_darw3.xml");
		super.setInitialStateFileName("statesI_darw3.txt");
		super.setMetaFileInitialStateTime("2008-03-01", "12:00:00");
		super.runModel("darw3_run_info_pt1_early.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark_darw3_pt1_early.xml", _error_tolerance, 1);
		// Checked with a small tolerance of 0.0000004 before being reused as the initial state for
		// part 2.
		super.checkOutputStateWithBenchFile("statesO_bench_darw3_pt1_early.txt", 0.0000004);
		
		/*
		 * within the part 2, the initial state of the simulation is 2008-03-02
		 */
		System.out.println("----------------Part 2 Test-----------------");

		/*
		 * use the output state as the initial state
		 */
		super.useOutputStateAsInitialState();
		
		// Part 2 starts at 2008-03-02 12:00, where the early part 1 run stopped.
		super.setMetaFileInitialStateTime("2008-03-02", "12:00:00");
		super.runModel("darw3_run_info_pt2_early.xml");
		super.checkOutputTsWithBenchFile("outputs_bench_mark_darw3_pt2_early.xml", _error_tolerance, 1);
		super.checkOutputStateWithBenchFile("statesO_bench_darw3.txt", 0.00000051);
	}


	public UHGStopStartTest(String testName) {
		super(testName);
		System.out.println("UHGStopStartTest: Added the test case " + testName + ".");
	}
	
	/**
	 * The suite of stop and start tests for the Unit HG model.
	 * @return The set of test cases in UHGStopStartTest.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("UHGStopStartTest");
		suite.addTest(new UHGStopStartTest("testUnitHGDarw3Runthrough"));
		suite.addTest(new UHGStopStartTest("testUnitHGDarw3StopStart"));
		suite.addTest(new UHGStopStartTest("testUnitHGDarw3StopStartEarly"));	
	
		return suite;		
    }
}
