/*
 * Runs the Muskrout module on four single-run cases through
 * runModelCompletionTestOnlyCompareTimeseries and on two stop/restart cases. setUp fixes the
 * directory and files for every test.
 */
package ohd.hseb.ohdfewsadapter.model.muskrout;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class MuskroutSuccessTest extends FewsTestCase 
{
	@Override
	public void setUp()
	{
		// 5.0e-1 is a double literal while 1.0e-2f is a float. Because the call compiles, that
		// setUp parameter takes a double, and the float beside it is widened.
		super.setUp("Muskrout", "Modules/muskrout/", 5.0e-1, 1.0e-2f,	"run_info.xml", "muskrout.properties");
	}

	public void testMuskroutCSHO1()
	{
		runModelCompletionTestOnlyCompareTimeseries("csho1");
	}

	public void testMuskroutWLLO1()
	{
		runModelCompletionTestOnlyCompareTimeseries("wllo1");
	}

	public void testMuskroutBGDA2()
	{
		runModelCompletionTestOnlyCompareTimeseries("bgda2"); 
	}

	public void testMuskroutTAFA2()
	{
		runModelCompletionTestOnlyCompareTimeseries("tafa2"); 
	} 

	public void testMuskroutStopRestartRunForCSHO1() {
		runStopRestartCompletionTest("csho1", "2009-02-18", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testMuskroutStopRestartRunForWLLO1() {
		runStopRestartCompletionTest("wllo1", "2009-02-17", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
}
