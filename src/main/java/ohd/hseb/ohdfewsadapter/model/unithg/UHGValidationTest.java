package ohd.hseb.ohdfewsadapter.model.unithg;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;

/**
 * Tests a missing runoff time series and an invalid initial state file.
 * 
 */
public class UHGValidationTest extends JavaModelTestCase {



	@Override
	public void setUp() throws Exception {
		super.setUp("testData/unithg/", "testoutput/unithg/", UHG_MODEL,"TCI");
		
	}
	
	
	// test missing time series
	public void testNoRunoffTs() throws Exception
	{
		super.setInputTSFileName("fews_no_runoff.xml");
		super.setParameterFileName("params.xml");
		super.setInitialStateFileName("statesI.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		super.runModel("uhg_run_info.xml");
		
		String testString = "No input runoff time series in the input xml file";
		// The test passes only if the given message appears in the diagnostics file; the run
		// itself is not expected to throw.
		assertTrue("Could not find the string in " + _diagFile+ ": " + testString, 
				UtilitiesForTesting.verifyStringInFile(_diagFile, testString));		
	}
		
	// test number of steps specified in the state file is not equal to the number in the parameter file
	public void testStateError() throws Exception
	{
		super.setInputTSFileName("fews.xml");
		super.setParameterFileName("params.xml");
		// This state file holds a step count that differs from the parameter file, so the model
		// must report the mismatch in the diagnostics file.
		super.setInitialStateFileName("statesI_error.txt");
		super.setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		super.runModel("uhg_run_info.xml");
			
		String testString = "not equal to parameter specification";
		assertTrue("Could not find the string in " + _diagFile+ ": " + testString, 
				UtilitiesForTesting.verifyStringInFile(_diagFile, testString));		
	}
	
	/**
	 * Left empty so nothing is done after each test.
	 */
	@Override
	public void tearDown(){
	}
}
