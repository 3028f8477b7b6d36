/*
 * Runs completion tests of the Sarroute model through the inherited FewsTestCase harness, one per
 * named case, covering the leoi1, spdi1, spow1 and srgm8 cases and their variants. Two tests
 * instead split a run at a given date and time, using separate stop and restart input files.
 */
package ohd.hseb.ohdfewsadapter.model.sarroute;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class SarrouteSuccessTest extends FewsTestCase
{
	public void setUp()
	{
		// Uses the same directory, run-info and properties files as the failure tests, but a
		// different pair of numeric settings.
		super.setUp( "Sarroute", "Modules/sarroute/", 0.019999999552965164, 0.15000000596046448, "run_info.xml", "sarroute.properties" );
	}

	public void testSarrouteLeoi1()
	{
		runModelCompletionTest( "leoi1" );
	}
	
	public void testSarrouteLeoi1_1108()
	{
		runModelCompletionTest( "leoi1_1108" );
	}

	public void testSarrouteLeoi1_1108_Cox_ValueInQTSTableChanged()
	{
		runModelCompletionTest( "leoi1_1108_cox_chg_val_in_qts_table" );
	}

	public void testSarrouteLeoi1_1108_Cox_NumOfPtsInQTSTableDecreased()
	{
		runModelCompletionTest( "leoi1_1108_cox_dec_num_of_pts_in_qts_table" );
	}
	
	public void testSarrouteLeoi1_1108_StopRestart()
	{
		// The date and time strings come before the two input files, in the same order as the
		// srgm8 stop-restart test.
		runStopRestartCompletionTest( "leoi1_1108_stop_restart", "2008-11-16","12:00:00", "Stop_inputs.xml", "Restart_inputs.xml" );
	}
	
	public void testSarrouteSpdi1()
	{
		runModelCompletionTest( "spdi1" );
	}
	
	public void testSarrouteSpdi1_cox_not_effected()
	{
		runModelCompletionTest( "spdi1_cox_not_effected" );
	}
	
	public void testSarrouteSpow1()
	{
		runModelCompletionTest( "spow1" );
	}
	
	public void testSarrouteSrgm8()
	{
		runModelCompletionTest( "srgm8" );
	}
	
	public void testSarrouteSrgm8_1108()
	{
		runModelCompletionTest( "srgm8_1108" );
	}

	public void testSarrouteSrgm8_1108_Cox_NumOfPhasesReduced()
	{
		runModelCompletionTest( "srgm8_1108_cox_num_of_phases_reduced" );
	}

	public void testSarrouteSrgm8_1108_Cox_NumOfPhasesIncreased()
	{
		runModelCompletionTest( "srgm8_1108_cox_num_of_phases_increased" );
	}

	public void testSarrouteSrgm8_1108_Cox_ChgValueOfComputation()
	{
		runModelCompletionTest( "srgm8_1108_cox_chg_value_of_computation" );
	}

	public void testSarrouteSrgm8_1108_Cox_ChgKtsValue()
	{
		runModelCompletionTest( "srgm8_1108_cox_chg_kts_value" );
	}

	public void testSarrouteSrgm8_1108_StopRestart()
	{
		runStopRestartCompletionTest( "srgm8_1108_stop_restart",  "2008-11-16", "12:00:00","Stop_inputs.xml", "Restart_inputs.xml" );
	}

}
