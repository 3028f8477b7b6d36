/*
 * Runs the Snow17 model on deliberately faulty inputs and checks that the diagnostics file written
 * by each run contains the expected error text. Each test names its input, parameter and, when
 * needed, initial-state files on the base test case, then calls runModel. It passes or fails on
 * UtilitiesForTesting.verifyStringInFile against _diagFile.
 */
package ohd.hseb.ohdfewsadapter.model.snow17;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;

public class Snow17ValidationTest extends JavaModelTestCase
{
	@Override
	public void setUp() throws Exception 
	{
		// Every test in this class uses the snow17 test-data and output folders, with MAT as the
		// last argument to the base setup.
		super.setUp("testData/snow17/", "testoutput/snow17/", SNOW17_MODEL, "MAT");
	}
	
	public void testNotEnoughData() throws Exception 
	{
		System.out.println ("*****Snow17ModsTest: testNotEnoughData*****");
		
		// Only this time-series file differs from testNotEnoughData2, which uses the same
		// parameter, state file and state time.
		super.setInputTSFileName  ("isacup_fews_error_short.xml");
		super.setParameterFileName("isacup_params.xml");
		super.setInitialStateFileName("isacup_statesI.txt");
		super.setMetaFileInitialStateTime("2008-03-31","12:00:00");   
		
		super.runModel("run_info_isacup.xml");
		
		// The check is on the diagnostics text, so the run must finish and log the message rather
		// than throw.
		assertTrue ("Could not find the string in " + _diagFile + ": " + "does not have enough data", 
					UtilitiesForTesting.verifyStringInFile(_diagFile, "does not have enough data"));
		
	}
	
	public void testNotEnoughData2() throws Exception 
	{
		System.out.println ("*****Snow17ModsTest: testNotEnoughData2*****");
		
		super.setInputTSFileName  ("isacup_fews_error_short2.xml");
		super.setParameterFileName("isacup_params.xml");
		super.setInitialStateFileName("isacup_statesI.txt");
		super.setMetaFileInitialStateTime("2008-03-31","12:00:00");   
		
		super.runModel("run_info_isacup.xml");
		
		assertTrue ("Could not find the string in " + _diagFile + ": " + "does not have enough data", 
					UtilitiesForTesting.verifyStringInFile(_diagFile, "does not have enough data"));
		
	}
	
	public void testDataOutOfSync() throws Exception 
	{
		System.out.println ("**** Snow17ModelDriverTest.testSnow17OneDay****");
		
		// Unlike the not-enough-data tests, no initial state file or state time is set before this
		// run.
		super.setInputTSFileName  ("fews_1_day_unsync.xml");
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		
		super.runModel("run_info_1day.xml", 4);
		
		assertTrue ("Could not find the string in " + _diagFile + ": " + "Input time series MAP and MAT are out of sync.", 
					UtilitiesForTesting.verifyStringInFile(_diagFile, "Input time series MAP and MAT are out of sync."));
	}
	
	public void testDataOutOfSync2() throws Exception 
	{
		System.out.println ("**** Snow17ModelDriverTest.testSnow17OneDay****");
		
		super.setInputTSFileName  ("fews_1_day_unsync2.xml");
		super.setParameterFileName("SPEW1U_PARAMS.xml");
		
		super.runModel("run_info_1day.xml", 4);
		
		// This second unsync file is expected to produce a message about a time that is not a run
		// time step, not the MAP/MAT sync message.
		assertTrue ("Could not find the string in " + _diagFile + ": " + "is not one of the time steps", 
					UtilitiesForTesting.verifyStringInFile(_diagFile, "is not one of the time steps"));
	}
	
	/**
	 * The empty body replaces the inherited tearDown, and the superclass version is not called.
	 */
	@Override
	public void tearDown() {
	}

}
