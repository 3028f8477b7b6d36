package ohd.hseb.ohdfewsadapter.model.chanloss;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/**
 * Completion tests for the Chanloss module. Each test names a location id and runs it with the
 * module setup below.
 */
public class ChanlossSuccessTest extends FewsTestCase 
{
	@Override
	public void setUp() 
	{
        // The warning tolerance here is 0.5, against 0.01 in ChanlossFailureTest; the module dir,
        // run file and properties file are the same.
        double warningTolerance = 0.5f; // tolerance for warning file
        double outputTolerance = 0.01f; // tolerance for other files
        super.setUp("Chanloss", "Modules/chanloss/", warningTolerance, outputTolerance, "run_info.xml", "chanloss.properties");
	}

    /**
     * Use L3; width, depth and area curves, latFLow = 0, without rating curves; no routing needed: one compute location; 
     * time step is 6-hr, so need prorating
     * 
     * It might use buold rating, chg routin, chg stages, clr routin, clr stages, end time, modify parm, output rec,
     *  reset rating, set extrap, set width area included and pttime depending no how the ref ts time step and comp DT time step are specified.
     * 
     * Not used: adj rating, rating, set defls
     */
    public void testChanlossPdasw()
    {
    	String locid = "pdasw";
    	// This case uses the time series only variant, while tddc2x, tddc2x_1108 and
    	// fnec2x_1108_cox_with_pot_evap call runModelCompletionTest.
    	runModelCompletionTestOnlyCompareTimeseries(locid);
    }
    
    /**
     * Use L3; width, depth and area curves, with rating curves; no routing needed: one compute location;
     * 
     * It might use  buold rating, chg routin, chg rating, chg stages, clr routin, clr rating, clr stages, disch rat chg,
     * disch rating, disch rat sys, disch stages, disch str sys, end time, modify parm, output rec, reset rating, set disch rat,
     *  set disch stage, set disch wid 1x2, set disch width, set extrap, set width area included and pttime
     * depending no how the ref ts time step and comp DT time step are specified.
     */
    public void testChanlossFnec2x()
    {
    	String locid = "fnec2x";
    	runModelCompletionTestOnlyCompareTimeseries(locid);
    }

    /**
     * Modify the above with changing rating class and change with initial states
     * @see testChanlossFnec2x
     */
    public void testChanlossFnec2x_1108()
    {
    	String locid = "fnec2x_1108";
    	runModelCompletionTestOnlyCompareTimeseries(locid);
    }
    
    /**
     * Overloaded to transform output into internal states file so the log is set
     */
    public void testChanlossFnec2x_1108_CoxWithPotEvap()
    {
    	String locid = "fnec2x_1108_cox_with_pot_evap";
    	runModelCompletionTest(locid);
    }

    /**
     * the reference ts does not have the last 6-HR slice to drive the routing
	 * We might need to weave the "repeat last input" into the valid time or other logic
     */
	public void testChanlossArcc2xWithRunFile()
	{
		String locid = "arcc2x";
    	runModelCompletionTestOnlyCompareTimeseries(locid);
	}

	/**
	 * using "chg rating" block for comp DT 01:00:00
	 * 
	 */
	public void testChanlossPnnc2xRouted()
	{
        String locid = "pnnc2xrouted";
        runModelCompletionTestOnlyCompareTimeseries(locid); 
	}

	/**
	 * In this case, the simulation should be 24 hrs, not the whole 48 hrs in reference time series
	 * in the input reference time series; both 1 hr curvature time step
	 * 
	 *  read daily ts that uses constant value 1; both 1 hr curvature time step
	 *  
	 * <li>Saved Date/Time shows that we are running 24 hrs after the initial state since the current date/time is set on the last date/time
	 * stored in the initial state file
	 * <li>Also single valued routing/?/losses are used (output min concerned)
	 */
	public void testChanlossPnnc2xPnnc2()
	{
        String locid = "pnnc2xpnnc2";
        runModelCompletionTestOnlyCompareTimeseries(locid); 
	}
	
	public void testChanlossTddc2x()
	{
    	String locid = "tddc2x";
        // tddc2x gets the full completion run rather than the time series only variant used by
        // most cases in this class.
        runModelCompletionTest(locid);
	}

	/**
	 * Use same set up as tddc2x, but manually change the state time to an earlier date/time.
	 * 
	 */
	public void testChanlossTddc2x_1108()
	{
    	String locid = "tddc2x_1108";
        runModelCompletionTest(locid);
	}

	/**
	 * Save a new tddc2x state by manually changing the date/time to 01:00:00. In this manner, the potential evaporation is not beied used.
	 * 
	 */
	public void testChanlossTddc2x_1108_CoxWithoutPotEvap()
	{
    	String locid = "tddc2x_1108_cox_without_pot_evap";
        runModelCompletionTestOnlyCompareTimeseries(locid);
	}
	
    /**
     * Use compute date/time step in the runParams.xml to automatically adjust the ref ts time step (from model driver)
     *  
     * the ref ts based on DT has the same time step as the ref ts in model driver before the change (6-hr to 6-hr)
     */
    public void testChanlossMeho3()
    {
    	String locid = "meho3";
    	runModelCompletionTestOnlyCompareTimeseries(locid);
    }

    /**
     * II. Stop-restart completion tests
     * 
     */
    
    public void testChanlossStopRestartRunForTDDC2X()
    {
        String locid = "tddc2x";
        String stopDate = "2008-04-24";  // inclusive
        String stopTime = "12:00:00";
        String stopInputFile= "Stop_inputs.xml";
        String restartInputFile = "Restart_inputs.xml";
        
        // Stop and restart run in one call here; the PNNC2XROUTED test below makes them two calls.
        runStopRestartCompletionTest(locid, stopDate, stopTime, stopInputFile, restartInputFile);
    }
    
    public void testChanlossStopRestartRunForPNNC2XROUTED()
    {
        // The location id is lower case, although the test name uses upper case.
        String locid = "pnnc2xrouted";
        String stopDate = "2008-04-26";  // inclusive
        String stopTime = "06:00:00";
        String stopInputFile= "Stop_inputs.xml";
        String restartInputFile = "Restart_inputs.xml";
        
        // The stop run goes first, and the restart receives the same stop date and time.
        runStopCompletionTest(locid, stopDate, stopTime, stopInputFile);
        runRestartCompletionTest(locid, stopDate, stopTime, restartInputFile);
    }
}
