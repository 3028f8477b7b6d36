/*
 * Runs Tatum cases through the inherited FewsTestCase harness. Before each test, setUp passes the
 * module name, its directory, two 0.01f values, a run-info file and a properties file. Most tests
 * run one named case to completion, and blbnc compares only time series. The stop/restart tests
 * supply a stop date and time with separate stop and restart input files.
 */
package ohd.hseb.ohdfewsadapter.model.tatum;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class TatumSuccessTest extends FewsTestCase {
	
	@Override
	public void setUp() {
		super.setUp("Tatum", 
				"Modules/tatum/",
				0.01f, 
				0.01f,  
				"run_info.xml", 
				"tatum.properties");
	}
	
	public void testTatumBlbnc() {
		this.runModelCompletionTestOnlyCompareTimeseries("blbnc");
	}
	
	public void testTatumDarnc() {
		this.runModelCompletionTest("darnc");
	}
	
	public void testTatumJdnm5WithRunFile() {
		this.runModelCompletionTest("jdnm5");
	}
	
	public void testTatumMtnm5() {
		this.runModelCompletionTest("mtnm5");
	}
	
	public void testTatumRcki2() {			
		this.runModelCompletionTest("rcki2");
	}
	
	public void testTatumRwdm5() {
		this.runModelCompletionTest("rwdm5");
	}
	
	public void testTatumStopRestartRunForBLBNC() {
		this.runStopRestartCompletionTest("blbnc", "1993-01-31", "00:00:00", 				
				"Stop_inputs.xml", "Restart_inputs.xml");
	}

	public void testTatumStopRestartRunForDARNC() {
		this.runStopRestartCompletionTest("darnc", "1992-12-31", "00:00:00", 				
				"Stop_inputs.xml", "Restart_inputs.xml");
	}
	
	public void testTatumStopRestartRunForJDNM5() {
		// For jdnm5, stop and restart are two calls made in that order and sharing 2008-04-04
		// 12:00:00, unlike the single combined call used for blbnc and darnc.
		this.runStopCompletionTest("jdnm5", "2008-04-04", "12:00:00", "Stop_inputs.xml");		
		this.runRestartCompletionTest("jdnm5", "2008-04-04", "12:00:00", "Restart_inputs.xml");		
	}
}
