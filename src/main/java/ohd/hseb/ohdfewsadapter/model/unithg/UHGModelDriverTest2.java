/*
 * Reruns the unit hydrograph scenarios of UHGModelDriverTest through the FewsTestCase harness,
 * where each test names only a case and the harness does the setup, run and comparison. Before
 * each test, setUp passes the module name, its directory, the values 0.0005 and 0.0, a run-info
 * file and a properties file. A few tests change the time series or state tolerance before
 * running. suite() lists all eighteen tests in the same order as UHGModelDriverTest.
 */
package ohd.hseb.ohdfewsadapter.model.unithg;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class UHGModelDriverTest2 extends FewsTestCase {

	@Override
	public void setUp() {
		super.setUp("UHG", 
				"Modules/unithg/",
				0.0005, 
				0.0, 
				"run_info.xml", 
				"uhg.properties");
	}
	
	public void testUnitHGColdStart(){ 
		super.runModelCompletionTest("coldstart");
	}
	
	public void testUnitHGColdStartDiffInterval() {
		super.runModelCompletionTest("coldstartdiffinterval");
	}
	
	public void testUnitHGColdStartDiffIntervalAdditive() {
		super.runModelCompletionTest("coldstartdiffintervaladditive");
	}
	
	public void testUnitHGColdStartWithDiffTZ() {
		super.runModelCompletionTest("coldstartwithdifftz");
	}
	
	public void testUnitHGColdStartUnitCM() {
		super.runModelCompletionTest("coldstartunitcm");
	}
	
	/**
	 * Allows state differences up to 0.000001 for inch input, close to the 0.0000011 used by
	 * UHGModelDriverTest; the feet case below does the same.
	 */
	public void testUnitHGColdStartUnitInch() {
		super.setErrorToleranceForStates(0.000001f);
		super.runModelCompletionTest("coldstartunitinch");
	}
	
	public void testUnitHGColdStartUnitFeet() {
		super.setErrorToleranceForStates(0.000001f);
		super.runModelCompletionTest("coldstartunitfeet");
	}
	
	public void testUnitHGParamCFS() {
		super.runModelCompletionTest("paramscfs");
	}
	
	public void testUnitHGWarmStart() {
		super.runModelCompletionTest("warmstart");
	}
	
	/**
	 * Only time series are compared. UHGModelDriverTest also checks no states for this case or for
	 * the performance case.
	 */
	public void testUnitHGWarmStartSimplest() {
		super.runModelCompletionTestOnlyCompareTimeseries("warmstartsimplest");
	}
	
	public void testUnitHGWarmStartWithDiffInterval() {
		super.runModelCompletionTest("warmstartwithdiffinterval");
	}
	
	public void testUnitHGWarmStartWithDiffInterval2() {
		super.runModelCompletionTest("warmstartwithdiffinterval2");
	}
	
	public void testUnitHGBkrm5WithCarryOver(){
		super.runModelCompletionTest("bkrm5withcarryover");
	}	
	
	public void testBrio2xDecreaseDischargeTimeInterval() {
		super.runModelCompletionTest("brio2xdecreasedischargetimeinterval");
	}	
	
	public void testBrio2xIncreaseNumberOfOrdinates() {
		super.runModelCompletionTest("brio2xincreasenumberofordinates");
	}
	
	public void testCaro2xDecreaseDischargeTimeInterval() {
		super.runModelCompletionTest("caro2xdecreasedischargetimeinterval");
	}
	
	/**
	 * The 0.0082 time series tolerance matches the one UHGModelDriverTest uses for this case. The
	 * extra argument 4 goes to an overload of runModelCompletionTest.
	 */
	public void testCaro2xDecreaseRunoffAndDischargeTimeInterval() {
		super.setErrorToleranceForTs(0.0082);
		super.runModelCompletionTest("caro2xdecreaserunoffanddischargetimeinterval", 4);
	}
	
	
	public void testUnitHGPerformance() {
		super.runModelCompletionTestOnlyCompareTimeseries("performance");
	}	
	
	/**
	 * Each instance runs one named method, so a tolerance set inside one test stays on that test's
	 * own instance.
	 */
	public UHGModelDriverTest2(String testMethod) {
		super(testMethod);
		System.out.println("UHGModelDriverTest2: Added the test case " + testMethod + ".");
	}
	
	/**
	 * A test runs under this suite only if it is listed here with its exact method name.
	 */
	public static Test suite() {
		TestSuite tests = new TestSuite("UHGModelDriverTest2");
		tests.addTest(new UHGModelDriverTest2("testUnitHGColdStart"));  
		tests.addTest(new UHGModelDriverTest2("testUnitHGColdStartWithDiffTZ"));  		
		tests.addTest(new UHGModelDriverTest2("testUnitHGColdStartUnitCM"));        
		tests.addTest(new UHGModelDriverTest2("testUnitHGColdStartUnitInch")); 
		tests.addTest(new UHGModelDriverTest2("testUnitHGColdStartUnitFeet"));			
		tests.addTest(new UHGModelDriverTest2("testUnitHGWarmStart"));
		tests.addTest(new UHGModelDriverTest2("testUnitHGWarmStartSimplest"));
		tests.addTest(new UHGModelDriverTest2("testUnitHGWarmStartWithDiffInterval"));
		tests.addTest(new UHGModelDriverTest2("testUnitHGWarmStartWithDiffInterval2"));
		tests.addTest(new UHGModelDriverTest2("testUnitHGColdStartDiffInterval"));  
		tests.addTest(new UHGModelDriverTest2("testUnitHGColdStartDiffIntervalAdditive"));
		tests.addTest(new UHGModelDriverTest2("testUnitHGBkrm5WithCarryOver"));
		tests.addTest(new UHGModelDriverTest2("testUnitHGParamCFS"));
		tests.addTest(new UHGModelDriverTest2("testBrio2xDecreaseDischargeTimeInterval"));	
		tests.addTest(new UHGModelDriverTest2("testBrio2xIncreaseNumberOfOrdinates"));	
		tests.addTest(new UHGModelDriverTest2("testCaro2xDecreaseDischargeTimeInterval"));	
		tests.addTest(new UHGModelDriverTest2("testCaro2xDecreaseRunoffAndDischargeTimeInterval"));	
		tests.addTest(new UHGModelDriverTest2("testUnitHGPerformance"));	  
		return tests;
	}

}
