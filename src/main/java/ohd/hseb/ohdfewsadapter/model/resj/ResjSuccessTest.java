/*
 * Runs the Resj module on eleven locations with runModelCompletionTest, replays six of them as
 * stop/restart runs, and runs seven more case directories whose names add a suffix to a base
 * location. setUp fixes the module name, the Modules/resj directory, run_info.xml and
 * resj.properties for every test, so each method only names its case. Stop/restart tests pass the
 * date and the time separately. They use Stop_inputs.xml and Restart_inputs.xml from the case
 * directory.
 */
package ohd.hseb.ohdfewsadapter.model.resj;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class ResjSuccessTest extends FewsTestCase
{

	@Override
	public void setUp() {
		super.setUp("Resj", "Modules/resj", 3.0e-3f, 5.0e-1, "run_info.xml", "resj.properties");
	}

	public void testResjForGILN6HUD() {
		runModelCompletionTest("giln6hud");
	} 
	 
	public void testResjForMMDN6GRL() {
        runModelCompletionTest("mmdn6grl");
    } 
	
	public void testResjForTOWV1UCT() {
		runModelCompletionTest("towv1uct");
	}
	
	public void testResjForSWRN6GRL() {
		runModelCompletionTest("swrn6grl");
	}
	
	public void testResjForWYMM1ME() {
		runModelCompletionTest("wymm1me");
	}
	
	public void testResjForSACN6HUD() {
		runModelCompletionTest("sacn6hud");
	}
	
	public void testResjForALMN8() {
		runModelCompletionTest("almn8");
	}
	
	public void testResjForLTKW3() {
		runModelCompletionTest("ltkw3");
	}
	
	public void testResjForSYNRES() {
		runModelCompletionTest("synres");
	}
	
	public void testResjForCYFM4() {
		runModelCompletionTest("cyfm4");
	}
	
	public void testResjForCRVI4() {
		runModelCompletionTest("crvi4");
	}
	
	public void testResjStopRestartRunForLTKW3() {
		runStopRestartCompletionTest("ltkw3", "2008-08-01", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testResjStopRestartRunForALMN8() {
		runStopRestartCompletionTest("almn8", "2008-07-31", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testResjStopRestartRunForTOWV1UCT() {
		runStopRestartCompletionTest("towv1uct", "2008-04-10", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testResjStopRestartRunForSACN6HUD() {
		runStopRestartCompletionTest("sacn6hud", "2008-04-10", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	

	public void testResjStopRestartRunForCRVI4() {
		// crvi4 is the only stop/restart case in this class split at 06:00:00; the other five
		// split at 12:00:00.
		runStopRestartCompletionTest("crvi4", "2008-07-30", "06:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testResjStopRestartRunForCYFM4() {
		runStopRestartCompletionTest("cyfm4", "2008-08-02", "12:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	

	
	/*
	 * Tests for changes of affected locations.
	 * */
	
	public void testResjForCYFM4_cox(){
		runModelCompletionTest("cyfm4_cox");
	}
	
	/**
	 * synres has no stop/restart test, but it has two suffixed directories, and each runs as a
	 * full single run.
	 */
	public void testResjForSYNRESCoxNotAffected(){
		runModelCompletionTest("synres_cox_not_affected");
	}
	
	public void testResjForSYNRESCoxChangeNode(){
		runModelCompletionTest("synres_cox_change_node");
	}
	
	public void testResjForWYMM1ME_cox(){
		runModelCompletionTest("wymm1me_cox");
	}
	
	/**
	 * towv1uct is covered four ways: a plain run, a stop/restart run and two suffixed cases, each
	 * in its own directory.
	 */
	public void testResjForTOWV1UCTCoxFloodDischargeForBallmtn(){
		runModelCompletionTest("towv1uct_cox_flood_discharged_for_ballmtn");
	}
	
	public void testResjForTOWV1UCTCoxNotAffected(){
		runModelCompletionTest("towv1uct_cox_not_affected");
	}
	
	public void testResjForWYMM1MECoxNotAffected(){
		runModelCompletionTest("wymm1me_cox_not_affected");
	}
}
