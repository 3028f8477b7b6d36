/*
 * Runs the Ressngl module on single-run cases, stop/restart cases and suffixed variant cases, all
 * configured once in setUp with the Modules/ressngl directory, run_info.xml and
 * ressngl.properties. Each test hands one case directory to a shared helper. Single runs use
 * runModelCompletionTest. Split runs use runStopRestartCompletionTest with a date, a time, and the
 * Stop_inputs.xml and Restart_inputs.xml files. Methods whose names end in WithRunFile call the
 * same helper as the rest, so the name adds no extra step.
 */
package ohd.hseb.ohdfewsadapter.model.ressngl;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class RessnglSuccessTest extends FewsTestCase
{

	@Override
	public void setUp() {
		super.setUp("Ressngl", "Modules/ressngl", 2.0e-3f, 5.0e-1, "run_info.xml", "ressngl.properties");
	}
	
	public void testRessnglForKEYO2_V1() {
		// keyo2_v1 to keyo2_v3 are separate case directories beside plain keyo2. Each runs in full
		// and has no stop/restart counterpart.
		runModelCompletionTest("keyo2_v1");
	}
	
	public void testRessnglForKEYO2_V2() {
		runModelCompletionTest("keyo2_v2");
	}
	
	public void testRessnglForKEYO2_V3() {
		runModelCompletionTest("keyo2_v3");
	}
	
	public void testRessnglForBLBC1WithRunFile() {
		runModelCompletionTest("blbc1");
	}

	public void testRessnglForCFWC1() {
		runModelCompletionTest("cfwc1");
	}
	
	public void testRessnglForCLKC1() {
		runModelCompletionTest("clkc1");
	}
	
	public void testRessnglForMPAC1() {
		runModelCompletionTest("mpac1");
	}
	
	public void testRessnglForHETC1() {
		runModelCompletionTest("hetc1");
	}
	
	public void testRessnglForMVDC1() {
		runModelCompletionTest("mvdc1");
	}
	
	public void testRessnglForFOLC1WithRunFile() {
		runModelCompletionTest("folc1");
	}
	

	public void testRessnglForARCC1() {
		runModelCompletionTest("arcc1");
	}	
	
	public void testRessnglForKERO2Q() {
		runModelCompletionTest("kero2q");
	}
	
	public void testRessnglForDDET2Q() {
		runModelCompletionTest("ddet2q");
	}
	
	public void testRessnglForMRIT2QWithRunFile() {
		runModelCompletionTest("mrit2q");
	}
	
	public void testRessnglForHEYO2Q() {
		runModelCompletionTest("heyo2q");
	}
	
	public void testRessnglForKEYO2() {
		runModelCompletionTest("keyo2");
	}
	
	
	
	public void testRessnglForLTKW3() {
		// ltkw3 is also a Resj case, but here it runs under the Ressngl configuration set in
		// setUp.
		runModelCompletionTest("ltkw3");
	}
	
	public void testRessnglStopRestartRunForARCC1() {
		// The c1 locations, cfwc1_stoprestart included, split at 04:00:00. The 2q locations and
		// keyo2 split at 06:00:00 further down.
		runStopRestartCompletionTest("arcc1", "2008-12-10", "04:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForBLBC1() {
		runStopRestartCompletionTest("blbc1", "2008-04-10", "04:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForCLKC1() {
		runStopRestartCompletionTest("clkc1", "2008-04-25", "04:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForFOLC1() {
		runStopRestartCompletionTest("folc1", "2008-04-15", "04:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForHETC1() {
		runStopRestartCompletionTest("hetc1", "2008-04-15", "04:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForMPAC1() {
		runStopRestartCompletionTest("mpac1", "2008-04-20", "04:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForMVDC1() {
		runStopRestartCompletionTest("mvdc1", "2008-04-05", "04:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	

	
	public void testRessnglStopRestartRunForCFWC1_STOPRESTART() {
		// Uses its own cfwc1_stoprestart directory instead of cfwc1, so its stop and restart
		// inputs sit apart from the single-run cfwc1 case.
		runStopRestartCompletionTest("cfwc1_stoprestart", "2008-12-15", "04:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForMRIT2Q() {
		runStopRestartCompletionTest("mrit2q", "2008-04-25", "06:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForDDET2Q() {
		runStopRestartCompletionTest("ddet2q", "2008-04-26", "06:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForKERO2Q() {
		runStopRestartCompletionTest("kero2q", "2008-04-25", "06:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForHEYO2Q() {
		runStopRestartCompletionTest("heyo2q", "2008-04-26", "06:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testRessnglStopRestartRunForKEYO2() {
		runStopRestartCompletionTest("keyo2", "2008-04-24", "06:00:00",
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	
	/*
	 * Test about COX
	 * 
	 * */
	
	public void testRessnglForBLBC1_COX() {
		// Suffixed cases reuse a base location's name with _cox. keyo2 has two of them, keyo2_cox1
		// and keyo2_cox2, and each runs as its own directory.
		runModelCompletionTest("blbc1_cox");
	}
	
	public void testRessnglForKERO2Q_COX() {
		runModelCompletionTest("kero2q_cox");
	}
	
	//These locations are not effected
	public void testRessnglForMRIT2Q_COX_NoEffected(){
		// The call is the same as for the other suffixed cases, so the NoEffected distinction in
		// the method name can only come from the data in the mrit2q_cox directory.
		runModelCompletionTest("mrit2q_cox");
	}
	
	public void testRessnglForHEYO2Q_COX() {
		runModelCompletionTest("heyo2q_cox");
	}
	
	public void testRessnglForKEYO2Q_COX1() {
		runModelCompletionTest("keyo2_cox1");
	}
	
	public void testRessnglForKEYO2Q_COX2_NoEffected() {
		// As with mrit2q_cox, the difference from keyo2_cox1 lies only in the contents of the case
		// directory, not in the helper or its arguments.
		runModelCompletionTest("keyo2_cox2");
	}
}
