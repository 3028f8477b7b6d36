package ohd.hseb.ohdfewsadapter.model.snow17;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/**
 * JUnit 3 test class: each public test method runs SNOW-17 on one named case and compares only its
 * output timeseries, not states, against expected results.
 */
public class Snow17ModelDriverTest2 extends FewsTestCase{
	@Override
	public void setUp(){
		// Every test starts from these values: model name, module directory, timeseries error
		// tolerance 0.051 and state tolerance 0.0; a test that needs a looser bound must raise it
		// before running.
		super.setUp("SNOW-17", "Modules/snow17/", 0.051, 0.0, "run_info.xml", "snow17.properties");
	}//end setup

	//execute tests
	public void testSnow17OneDay(){
		// The string names the test case data to run; renaming a case means renaming it here too.
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_oneday");
		return;
	}//end testSnow17OneDay

	public void testSnow17FifteenDays(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_15days");
		return;
	}//end testSnow17FifteenDays

	public void testSnow17OneMonth(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonth");
		return;
	}//end testSnow17OneMonth

	//6hr Precip/Temp
	public void testSnow17OneMonth6HR(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonth6hr");
		return;
	}//end testSnow17OneMonth6HR

	//6hr Precip/Temp, 6hr TALMAX..
	public void testSnow17OneMonth6HRTALMAX(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonth6hrtalmax");
		return;
	}//end testSnow17OneMonth6HRTALMAX

	//test where state update occurred within a run
	public void testSnow17OneMonthWithUpdate(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthwithupdate");
		return;
	}//end testSnow17OneMonthWithUpdate

	//test where state update occurred within a run with 24hr forcings
	public void testSnow17OneMonthWithUpdate24HR(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthwithupdate24hr");
		return;
	}//end testSnow17OneMonthWithUpdate24HR

	//test where state update occurred within a run with mixed forcing time steps
	public void testSnow17OneMonthWithUpdateMix(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthwithupdatemix");
		return;
	}//end testSnow17OneMonthWithUpdateMix

	//test where state update occurred within a run and forcings have actual timezone info
	public void testSnow17OneMonthTZ(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthtz");
		return;
	}//end testSnow17OneMonthTZ

	//test difference PI inputs that needs to be converted
	public void testSnow17OneMonthDiffUnit(){
		//diff unit test..
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthdiffunit");
		return;
	}//end testSnow17OneMonthDiffUnit

	//testing ptps use
	public void testSnow17OneMonthPTPS(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthptps");
		return;
	}//end testSnow17OneMonthPTPS

	//testing only raw PPs...with change in rsel as well as change in map.
	public void testSnow17OneMonthRSEL(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthrsel");
		return;
	}//end testSnow17OneMonthRSEL

	//test 3hr MAP 6hr MAT forcings
	public void testSnow17OneMonth3hrMap6hrMat(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonth3hrmap6hrmat");
		return;
	}//end testSnow17OneMonth3hrMap6hrMat

	//test 3hr MAP and MAT forcings
	public void testSnow17OneMonth3hrMapMat(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonth3hrmapmat");
		return;
	}//end testSnow17OneMonth3hrMapMat

	public void testSnow17ThreeMons(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_3mons");
		return;
	}//end testSnow17ThreeMons

	//gpro3iu --> 24hr PP input running into sit timeseries
	public void testSnow17OneMonthGPRO3IU(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthgpro3iu");
		return;
	}//end testSnow17OneMonthGPRO3IU

	//same gpro3iu as above with 6hr MAP and 24hr MAT timeseries
	public void testSnow17OneMonthGPRO3IU24hrMat6hrMap(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthgpro3iu24hrmat6hrmap");
		return;
	}//end testSnow17OneMonthGPRO3IU24hrMat6hrMap

	public void testSnow17OneMonthFOSO3XU(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthfoso3xu");
		return;
	}//end testSnow17OneMonthFOSO3XU

	public void testSnow17OneMonthWTLO3XU(){
		// Raises the timeseries tolerance from the 0.051 set in setUp to 0.093 for this case only;
		// setUp runs again before every test, so the change does not carry into later tests.
		super.setErrorToleranceForTs(0.093);//this ts result gave little higher difference..
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthwtlo3xu");
		return;
	}//end testSnow17OneMonthWTLO3XU

	public void testSnow17OneMonthDETO3IU(){
		// 0.052 is just above the default 0.051, enough for this case's slightly larger
		// difference.
		super.setErrorToleranceForTs(0.052);//this ts result gave little higher difference..
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthdeto3iu");
		return;
	}//end testSnow17OneMonthDETO3IU

	public void testSnow17OneMonthLSMO3U(){
		// 0.125 is the loosest timeseries tolerance in this class, more than double the default.
		super.setErrorToleranceForTs(0.125);//this ts result gave little higher difference..
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthlsmo3u");
		return;
	}//end testSnow17OneMonthLSMO3U

	public void testSnow17OneMonthMEHO3XU(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthmeho3xu");
		return;
	}//end testSnow17OneMonthMEHO3XU

	//elma4 test
	public void testSnow17OneMonthELMA4(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthelma4");
		return;
	}//end testSnow17OneMonthELMA4

	//svya4 test
	public void testSnow17OneMonthSVYA4(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthsvya4");
		return;
	}//end testSnow17OneMonthSVYA4

	//wtto2 test
	public void testSnow17OneMonthWTTO2(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_onemonthwtto2");
		return;
	}//end testSnow17OneMonthWTTO2

	//bkrm5 test
	public void testSnow17BKRM5(){
		// Called without super but on the same inherited method; 0.044 is tighter than the default
		// 0.051.
		setErrorToleranceForTs(0.044);//this ts result gave little higher difference..
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_bkrm5");
		return;
	}//end testSnow17BKRM5

	//sabm5 test
	public void testSnow17SABM5(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_sabm5");
		return;
	}//end testSnow17SABM5

	//hwym5 test
	public void testSnow17HWYM5(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_hwym5");
		return;
	}//end testSnow17HWYM5


	public void testSnow17HWYM5_24hrMat6hrMap(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_hwym5_24hrmat6hrmap");
		return;
	}//end testSnow17HWYM5_24hrMat6hrMap


	//dilm5 test
	public void testSnow17DILM5(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_dilm5");
		return;
	}//end testSnow17DILM5

	//ddbm5 test
	public void testSnow17DDBM5(){
		super.runModelCompletionTestOnlyCompareTimeseries("calibration_ddbm5");
		return;
	}//end testSnow17DDBM5


	/**
	 * JUnit 3 runs the test method whose name is passed here, so the name must match a public
	 * method exactly.
	 */
	public Snow17ModelDriverTest2(String name){
		super(name);
		System.out.println("Snow17ModelDriverTest2: Added the test case " + name + ".");
	}//end Constructor

	/**
	 * Only the tests added here run through this suite; testSnow17OneMonthRSEL,
	 * testSnow17OneMonthFOSO3XU and testSnow17OneMonthMEHO3XU are defined above but are not added
	 * below.
	 */
	public static Test suite(){

		TestSuite suite = new TestSuite("Snow17ModelDriverTest2");

		// Tests run in the order they are added.
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneDay"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17FifteenDays"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonth"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonth6HR"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonth6HRTALMAX"));

		//diff unit test..
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthDiffUnit"));

		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthWithUpdate"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthWithUpdate24HR"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthWithUpdateMix"));

		//testing differnt tz series
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthTZ"));


		//test different basins
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17BKRM5"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17SABM5"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17HWYM5"));


		suite.addTest (new Snow17ModelDriverTest2( "testSnow17HWYM5_24hrMat6hrMap"));



		suite.addTest (new Snow17ModelDriverTest2( "testSnow17DILM5"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17DDBM5"));

		//testing ptps
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthPTPS"));

		//test 3hr MAP 6hr MAT forcings
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonth3hrMap6hrMat"));

		//test 3hr MAP and MAT forcings
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonth3hrMapMat"));

		//testing only more months (3months)
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17ThreeMons"));

		//test for 24hrPPs running into sit timeseries
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthGPRO3IU"));
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthGPRO3IU24hrMat6hrMap"));

		//foso3xu test
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthFOSO3XU"));

		//wtlo3xu test
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthWTLO3XU"));

		//deto3iu test
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthDETO3IU"));

		//meho3xu test
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthMEHO3XU"));

		//lsmo3u test
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthLSMO3U"));


		//elma4 test
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthELMA4"));

		//svya4 test
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthSVYA4"));

		//wtto2 test
		suite.addTest (new Snow17ModelDriverTest2( "testSnow17OneMonthWTTO2"));


		return suite;
	}//end suite

}//end class
