/*
 * Runs the SNOW-17 forecast cases through the shared FEWS test harness and compares their results
 * against stored expectations. Each test passes one case name to one of two runners inherited from
 * FewsTestCase. Tests that call setErrorToleranceForStates always pair it with
 * runModelCompletionTestUseLimitedTSComparison. The other tests use
 * runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison, and the only tolerance one of
 * them changes is the timeseries one. Any tolerance change comes first in a test, before its run
 * call. The static suite() builds the list of tests that JUnit runs, by method name and in a fixed
 * order.
 */
package ohd.hseb.ohdfewsadapter.model.snow17;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class Snow17ModelForecastTest2 extends FewsTestCase{
	@Override
	public void setUp(){
		super.setUp("SNOW-17", "Modules/snow17/", 0.051, 0.0, "run_info.xml", "snow17.properties");
	}//end setup


	//execute tests
	public void testControlCase(){

		// This is the baseline case. It changes no tolerance, so only the values passed in setUp
		// apply.
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_controlcase");
		return;
	}//end testControlCase

	public void testRainSnowMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_rainsnowmods");
		return;
	}//end testRainSnowMods

	//test rainsnow mods using binary format...
	public void testRainSnowModsBinFormat(){

		// Uses the same runner as the rain/snow mods case, but with the case stored in binary
		// format, so the two cases can be compared side by side.
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_rainsnowmodsbinformat");
		return;
	}//end testRainSnowModsBinFormat

	public void testUadjMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_uadjmods");
		return;
	}//end testUadjMods

	public void testIsac1UpperControlCase(){
		// The state tolerance is set before the run call. The runner used here is the one whose
		// name does not restrict the comparison to timeseries, and every test in this class that
		// sets a state tolerance uses it.
		super.setErrorToleranceForStates(0.00012);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1uppercontrolcase");
		return;
	}//end testIsac1UpperControlCase

	public void testIsac1UpperControlCaseShort(){
		// The short run uses 0.00018 where the full-length case uses 0.00012.
		super.setErrorToleranceForStates(0.00018);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1uppercontrolcaseshort");
		return;
	}//end testIsac1UpperControlCaseShort

	public void testIsac1UpperControlCaseShortMap1Hr(){
		// 0.0006 is five times the 0.00012 used by most state cases here, and the largest state
		// tolerance in this class.
		super.setErrorToleranceForStates(0.0006);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1uppercontrolcaseshortmap1hr");
		return;
	}//end testIsac1UpperControlCaseShortMap1Hr

	public void testIsac1UpperPlwhcCOX(){
		super.setErrorToleranceForStates(0.00012);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1upperplwhccox");//using COX...
		return;
	}//end testIsac1UpperPlwhcCOX

	public void testIsac1UpperPlwhc2COX(){
		super.setErrorToleranceForStates(0.00012);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1upperplwhc2cox");//using COX...
		return;
	}//end testIsac1UpperPlwhc2COX

	public void testIsac1UpperSiCOX(){
		super.setErrorToleranceForStates(0.00018);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1uppersicox");//using COX...
		return;
	}//end testIsac1UpperSiCOX

	public void testIsac1UpperAdcCOX(){
		// 0.00019 is the largest state tolerance among the four COX cases; the other three use
		// 0.00012, 0.00012 and 0.00018.
		super.setErrorToleranceForStates(0.00019);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1upperadccox");//using COX...
		return;
	}//end testIsac1UpperAdcCOX

	//rainsnow/mfc/uadj mods with missing values
	public void testIsacupRainsnowMfcUadjMissingValues(){
		super.setErrorToleranceForStates(0.00012);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1upperrainsnowmfcuadjmissingvalues");
		return;
	}//end testIsacupRainsnowMfcUadjMissingValues

	//mfc mods test
	public void testIsacupMfcMods(){
		// This test uses the timeseries-only runner, so it loosens the timeseries tolerance
		// instead of the state tolerance.
		super.setErrorToleranceForTs(0.00019);
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1uppermfcmods");
		return;
	}//end testIsacupMfcMods

	//state mods test
	public void testIsacupAescchngMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperaescchngmods");
		return;
	}//end testIsacupAescchngMods

	//state mods test... with top state changes as well...
	public void testIsacupAescchngTopMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperaescchngtopmods");
		return;
	}//end testIsacupAescchngTopMods

	//state mods test
	public void testIsacupWechngMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperwechngmods");
		return;
	}//end testIsacupWechngMods

	//state WECHNG with top state changes as well...
	public void testIsacupWechngTopMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperwechngtopmods");
		return;
	}//end testIsacupWechngTopMods

	//testing more than 1 mods...
	public void testIsacupWechngAescchngMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperwechngaescchngmods");
		return;
	}//end testIsacupWechngAescchngMods

	//testing more than 1 mods with diff Lstcmpdy...
	public void testIsacupWechngAescchngModsLSTCMPDY(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperwechngaescchngmodslstcmpdy");
		return;
	}//end testIsacupWechngAescchngModsLSTCMPDY

	//testing more than 1 mods...with top state changes as well...
	public void testIsacupWechngAescchngTopMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperwechngaescchngtopmods");
		return;
	}//end testIsacupWechngAescchngTopMods

	//testing more than 1 mods...
	public void testIsacupWechngAescchng2Mods(){
		// Unlike its neighbouring WECHNG/AESCCHNG cases, this one also needs the state-comparing
		// runner, with the common 0.00012 state tolerance.
		super.setErrorToleranceForStates(0.00012);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1upperwechngaescchng2mods");
		return;
	}//end testIsacupWechngAescchng2Mods

	//testing more than 1 mods with diff Lstcmpdy...
	public void testIsacupWechngAescchng2ModsLSTCMPDY(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperwechngaescchng2modslstcmpdy");
		return;
	}//end testIsacupWechngAescchng2ModsLSTCMPDY

	//testing more than 1 state mods...
	public void testIsacupWechngAescchng3Mods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperwechngaescchng3mods");
		return;
	}//end testIsacupWechngAescchng3Mods

	//testing addition of state to zero..
	public void testIsacupWeaddMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperweaddmods");
		return;
	}//end testIsacupWeaddMods

	//testing addition of state with empty mods...
	public void testIsacupWeaddEmptyMods(){
		super.setErrorToleranceForStates(0.00012);
		// The empty-mods case is checked with the state-comparing runner. This covers the case
		// where the WEADD input carries no modifications.
		super.runModelCompletionTestUseLimitedTSComparison("forecast_isac1upperweaddemptymods");
		return;
	}//end testIsacupWeaddEmptyMods

	//testing addition of state to zero with different Lstcmpdy..
	public void testIsacupWeaddModsLSTCMPDY(){

		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_isac1upperweaddmodslstcmpdy");
		return;
	}//end testIsacupWeaddModsLSTCMPDY

	public void testBttn6ControlCase(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_bttn6controlcase");
		return;
	}//end testBttn6ControlCase

	public void testBttn6UadjMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_bttn6uadjmods");
		return;
	}//end testBttn6UadjMods

	public void testBrtn6ControlCase(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_brtn6controlcase");
		return;
	}//end testBrtn6ControlCase

	public void testBrtn6WechngMods(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_brtn6wechngmods");
		return;
	}//end testBrtn6WechngMods

	public void testRodw1iu(){
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("forecast_rodw1iu");
		return;
	}//end testRodw1iu

	public void testWydw1iu(){
		// 0.00006 is the tightest state tolerance in this class, half of the common 0.00012.
		super.setErrorToleranceForStates(0.00006);
		super.runModelCompletionTestUseLimitedTSComparison("forecast_wydw1iu");
		return;
	}//end testWydw1iu

	public void testOrdc1Bug(){
		// The case name is passed to the runner as written; unlike the other cases, it has no
		// forecast_ prefix.
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("ordc1_bug");
		return;
	}//end testOrdc1Bug

	public Snow17ModelForecastTest2(String name){
		// Under JUnit 3, the name given to TestCase picks the test method that runTest calls by
		// reflection. Each instance therefore runs exactly the one method whose name matches this
		// string.
		super(name);
		System.out.println("Snow17ModelForecastTest2: Added the test case " + name + ".");
	}//end Constructor

	/**
	 * Tests run in the order they are added. A renamed test method must also be renamed in its
	 * string here; otherwise JUnit cannot find the method for that entry.
	 */
	public static Test suite(){

		TestSuite suite = new TestSuite("Snow17ModelForecastTest2");
		suite.addTest (new Snow17ModelForecastTest2( "testControlCase"));
		suite.addTest (new Snow17ModelForecastTest2( "testRainSnowMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testRainSnowModsBinFormat"));
		suite.addTest (new Snow17ModelForecastTest2( "testUadjMods"));

		suite.addTest (new Snow17ModelForecastTest2( "testIsac1UpperControlCase"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsac1UpperControlCaseShort"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsac1UpperControlCaseShortMap1Hr"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupRainsnowMfcUadjMissingValues"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupMfcMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupAescchngMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupAescchngTopMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWechngMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWechngTopMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWechngAescchngMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWechngAescchngModsLSTCMPDY"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWechngAescchngTopMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWechngAescchng2Mods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWechngAescchng2ModsLSTCMPDY"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWechngAescchng3Mods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWeaddMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWeaddEmptyMods"));
		suite.addTest (new Snow17ModelForecastTest2( "testIsacupWeaddModsLSTCMPDY"));

		suite.addTest (new Snow17ModelForecastTest2( "testIsac1UpperPlwhcCOX"));

		suite.addTest (new  Snow17ModelForecastTest2("testIsac1UpperPlwhc2COX"));

		suite.addTest (new Snow17ModelForecastTest2( "testIsac1UpperSiCOX"));

		suite.addTest (new Snow17ModelForecastTest2( "testIsac1UpperAdcCOX"));

		suite.addTest (new Snow17ModelForecastTest2( "testBttn6ControlCase"));

		suite.addTest (new Snow17ModelForecastTest2( "testBttn6UadjMods"));

		suite.addTest (new Snow17ModelForecastTest2( "testBrtn6ControlCase"));

		suite.addTest (new Snow17ModelForecastTest2( "testBrtn6WechngMods"));

		suite.addTest (new Snow17ModelForecastTest2( "testRodw1iu"));

		suite.addTest (new Snow17ModelForecastTest2( "testWydw1iu"));

		return suite;
	}//end suite

}//end class
