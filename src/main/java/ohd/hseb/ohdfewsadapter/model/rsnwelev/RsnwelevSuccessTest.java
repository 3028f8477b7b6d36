/*
 * Runs the Rsnwelev model on case folders under Modules/rsnwelev/ (drgsw, drgswlwr, bdbc1) through
 * FewsTestCase helpers. Some tests compare every output and some only the time series. setUp fixes
 * one pair of tolerances for every test, and each stop/restart test passes a case, a stop date and
 * time, and the input file for each half.
 */
package ohd.hseb.ohdfewsadapter.model.rsnwelev;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class RsnwelevSuccessTest extends FewsTestCase
{
	@Override
	public void setUp()
	{
		// the error tolerances are in meters
		super.setUp("Rsnwelev",
					"Modules/rsnwelev/",
					0.01f,
					0.01f,
					"run_info.xml",
					"rsnwelev.properties"
		);
	}
	
	
	public void testRsnwelevDrgsw()
	{
		runModelCompletionTest("drgsw");
	}

	
	public void testRsnwelevDrgswlwr()
	{
		// only the time series are compared
		runModelCompletionTestOnlyCompareTimeseries("drgswlwr");
	}

	
	
	public void testRsnwelevBdbc1WithRunFile()
	{
		// only the time series are compared
		runModelCompletionTestOnlyCompareTimeseries("bdbc1");
	}
	
	
	
	// Stop Restart tests.
    public void testRsnwelevStopRestartRunForBDBC1()
    {
        this.runStopRestartCompletionTest("bdbc1", "2008-04-14", "12:00:00",
                "Stop_inputs.xml", "Restart_inputs.xml");
    }

    public void testRsnwelevStopRestartRunForDRGSW()
    {
        this.runStopRestartCompletionTest("drgsw", "1993-03-31", "12:00:00",
                "Stop_inputs.xml", "Restart_inputs.xml");
    }
	

    
    
    /**
     * Unlike the other two stop/restart tests, drgswlwr runs the stop half and the restart half as
     * separate calls, stop first, with the same date and time.
     */
    public void testRsnwelevStopRestartRunForDRGSWLWR()
    {
        // 1993-03-31 12:00:00 = 1993033112
        this.runStopCompletionTest("drgswlwr", "1993-03-31", "12:00:00",
                "Stop_inputs.xml");
        this.runRestartCompletionTest("drgswlwr", "1993-03-31", "12:00:00",
                "Restart_inputs.xml");
    }

	
	
}
