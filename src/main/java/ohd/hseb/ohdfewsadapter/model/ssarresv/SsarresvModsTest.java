package ohd.hseb.ohdfewsadapter.model.ssarresv;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/** Tests the runModel class of SSARRSEV
 * Test Desciptions
 *  - testSsarresvForSelweWithOverlappingModsRemoved & testSsarresvForSelweWithOverlappingMods
 *    both of these test are designed to run the SELWE basin using the ssarreg information 
 *    The power  mod operation overlaps with other mod operation however the test testSsarresvForSelweWithOverlappingModsRemoved
 *    removes the in one power mod that overlaps the others; while testSsarresvForSelweWithOverlappingMods does not.
 *    The purpose of these tests is to see what happens when  a problem mod is removed, and when it is not
 *  - testSsarresvForSelweWithoutOverlappingMods this test is the SELWE basin using the ssarreg information 
 *    that has non-overlapping power mods.
 *  - testSsarresvStopRestartRunForSELWEOVERLAPPINGMODS runs SELWE with problem mod removed, 
 *     first doing a stop run, then doing a restart
 *  - testSsarresvForDwri1Mods This test case runs the dwri1_mods directory which tests the release_inst_rrol, release_instantaneous
 *      and release_backwater mod operations with a physiological constant that allows regular power computation.
 *  - testSsarresvForQbyq2Mods This test case runs the qbyq2_mods directory which tests the regulated_to_minimum_effective_power,
 *       std_optimized_regulation_flow_target, modified_optimized_regulation_using_power and modified_optimized_regulation_using_flow_target 
 *       mod operations wiht a physiological constant that allows regular power computation.
 */
public class SsarresvModsTest extends FewsTestCase {

	@Override
	public void setUp(){
		// Uses 0.3 for both values where the success and failure tests use 0.08f.
		super.setUp("Ssarresv", "Modules/ssarresv/", 0.3, 0.3, "run_info.xml", "ssarresv.properties");
	}

	public void testSsarresvForSelweWithOverlappingMods(){
		//The power  mod operation overlaps with other mod operation however the 
		//test testSsarresvForSelweWithOverlappingModsRemoved removes the in one power 
		//mod that overlaps the others; while testSsarresvForSelweWithOverlappingMods does not.
		//The purpose of these tests is to see what happens when  a problem mod is removed, and when it is not
		
		addPropertyAndValue("irregularTsModFileName=input/mods_ssarreg.xml");
		// Both overlapping tests run the same selwe_overlapping_mods case. The mod file set just
		// before is the only difference between them.
		runModelCompletionTest("selwe_overlapping_mods");
	}
	
    public void testSsarresvForSelweWithOverlappingModsRemoved(){
    	//The power  mod operation overlaps with other mod operation however the 
    	//test testSsarresvForSelweWithOverlappingModsRemoved removes the in one power 
    	//mod that overlaps the others; while testSsarresvForSelweWithOverlappingMods does not.
    	//The purpose of these tests is to see what happens when  a problem mod is removed, and when it is not
		
		addPropertyAndValue("irregularTsModFileName=" + "input/" + "mods_ssarreg_overlapping_removed.xml");
		// Same case as above. Only the overlapping-removed mod file changes the outcome.
		runModelCompletionTest("selwe_overlapping_mods");
	}
  
    public void testSsarresvForSelweWithoutOverlappingMods(){
	//this test is the SELWE basin using the ssarreg information 
	//that has non-overlapping power mods	
		addPropertyAndValue("irregularTsModFileName=input/mods_ssarreg.xml");
		// The mod file name is the same as in the overlapping test. Here the case name passed to
		// the run is what differs.
		runModelCompletionTest("selwe_non_overlapping_mods");
	}
    
    public void testSsarresvForDwri1Mods(){
    	//This test case runs the dwri1_mods directory which tests the release_inst_rrol, 
    	//release_instantaneous and release_backwater mod operations with a physiological constant
    	//that allows regular power computation.
		addPropertyAndValue("irregularTsModFileName=input/mods_ssarreg.xml");
			runModelCompletionTest("dwri1_mods");
	}
    
    public void testSsarresvForQbyq2Mods(){
    	//This test case runs the qbyq2_mods directory which tests the regulated_to_minimum_effective_power,
    	//std_optimized_regulation_flow_target, modified_optimized_regulation_using_power and modified_optimized_regulation_using_flow_target 
    	//mod operations wiht a physiological constant that allows regular power computation.
		addPropertyAndValue("irregularTsModFileName=input/mods_ssarreg.xml");
			runModelCompletionTest("qbyq2_mods");
	}
    
    public void testSsarresvStopRestartRunForSELWEOVERLAPPINGMODS()
    {
    	//Runs SELWE with problem mod removed, first doing a stop run, then doing a restart
    	String startTimeString = "1993-04-04";
    	// The time of day goes in a separate string from the date.
    	String startTimeOffsetString = "12:00:00";
    	String stopInputFileName = "Stop_inputs.xml";
    	String restartInputFileName = "Restart_inputs.xml";
    	
    	addPropertyAndValue("irregularTsModFileName=" + "input/" + "mods_ssarreg_overlapping_removed.xml");
    	// Uses the same overlapping-removed mod file as
    	// testSsarresvForSelweWithOverlappingModsRemoved, so the stop/restart result can be set
    	// against that single run.
    	runStopRestartCompletionTest("selwe_overlapping_mods", startTimeString, startTimeOffsetString, stopInputFileName, restartInputFileName);

    }

}
