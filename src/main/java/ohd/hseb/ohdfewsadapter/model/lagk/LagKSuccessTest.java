/*
 * Runs the Lagk module through the shared FewsTestCase helpers, with setUp fixing the
 * Modules/lagk/ directory, run_info.xml and lagk.properties for every test so that each method
 * only names its case directory. Plain cases go through runModelCompletionTest. The stop/restart
 * cases also pass a date, a time of day, and separate stop and restart input files. The five
 * suffixed directories reuse a base location's name and run the same way as the plain cases.
 */
package ohd.hseb.ohdfewsadapter.model.lagk;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class LagKSuccessTest extends FewsTestCase
{
	@Override
	public void setUp() 
	{
		// Overrides the no-argument setUp hook so that each test starts from the same module
		// configuration. Each class in this suite passes its own pair of numeric values, here
		// 5.0e-2 and 1.0e-2.
		super.setUp("Lagk", "Modules/lagk/", 5.0e-2f, 1.0e-2f, "run_info.xml", "lagk.properties");
	}

	public void testLagKctwc1() {
		runModelCompletionTest("ctwc1");
	}

	public void testLagKcwcc1() {
		runModelCompletionTest("cwcc1");
	}

	public void testLagKddcswWithRunFile() {
		runModelCompletionTest("ddcsw");
	}

	public void testLagKftdc1() {
		runModelCompletionTest("ftdc1");
	}

	public void testLagKkwkc1() {
		runModelCompletionTest("kwkc1");
	}
	
	public void testLagKStopRestartRunForDDCSW() {
		runStopRestartCompletionTest("ddcsw", "1992-10-12", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testLagKStopRestartRunForCWCC1() {
		runStopRestartCompletionTest("cwcc1", "2008-04-20", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testLagKStopRestartRunForKWKC2() {
		// Unlike the combined helper, stop and restart here are two calls that share the case
		// name, date and time, and the stop run is called first.
		runStopCompletionTest("kwkc1", "2008-04-23", "12:00:00",
				"Stop_inputs.xml");
		runRestartCompletionTest("kwkc1", "2008-04-23", "12:00:00",
				"Restart_inputs.xml");
	}
	
	public void testLagKStopRestartRunForFTDC2() {
		runStopRestartCompletionTest("ftdc1", "2008-04-19", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testLagKStopRestartRunForCTWC1() {
		runStopCompletionTest("ctwc1", "2008-04-20", "12:00:00",
				"Stop_inputs.xml");
		runRestartCompletionTest("ctwc1", "2008-04-20", "12:00:00",
				"Restart_inputs.xml");
	}
	
	/*
	 * Tests for effected locations
	 * */
	public void testLagK_CTWC1_COXLAG3() {
		runModelCompletionTest("ctwc1_cox3");
	}
	
	public void testLagK_FTDC1_COXLAG2() {
		runModelCompletionTest("ftdc1_cox2");
	}
	
	public void testLagK_CWCC1_COXLAG1() {
		runModelCompletionTest("cwcc1_cox1");
		
	}
	
	public void testLagK_CTWC1_COXLAG4() {
		runModelCompletionTest("ctwc1_cox4");
	}

	public void testLagK_KWKC1_COX() {
		runModelCompletionTest("kwkc1_cox");
	}
}
