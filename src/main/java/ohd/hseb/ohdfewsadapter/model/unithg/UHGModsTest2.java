/*
 * Runs the same eleven unit hydrograph cases as UHGModsTest through the FewsTestCase harness. Each
 * test here hands only a lowercase case name to the harness instead of naming its own input,
 * parameter and state files. setUp fixes the model name, the Modules/unithg/ directory, two
 * numeric settings, the run-info file name and a properties file for every test. The six ordinate
 * cases call runModelCompletionTest, while the five real-data cases call the time-series-only
 * variant, matching UHGModsTest, where those five also skip the state check.
 */
package ohd.hseb.ohdfewsadapter.model.unithg;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class UHGModsTest2 extends FewsTestCase {
	
	@Override
	public void setUp() {
		super.setUp("UHG", "Modules/unithg/", 0.0005, 0.0000, "run_info.xml","uhg.properties");
	}

	public void testOrdinateUseMods() 
	{
		// Each case name is the test method name without its "test" prefix, lowercased; for
		// example, testOrdinateUseMods gives "ordinateusemods".
		super.runModelCompletionTest("ordinateusemods");
	}

	public void testOrdinateUseMods2() 
	{
		super.runModelCompletionTest("ordinateusemods2");
	}
	
	public void testOrdinateUseDefault() 
	{
		super.runModelCompletionTest("ordinateusedefault");
	}

	public void testOrdinateUseDefault2() 
	{
		super.runModelCompletionTest("ordinateusedefault2");
	}

	public void testOrdinateUseDefaultAndMods() 
	{
		super.runModelCompletionTest("ordinateusedefaultandmods");
	}

	public void testOrdinateUseDefaultAndMods2() 
	{
		super.runModelCompletionTest("ordinateusedefaultandmods2");
	}

	public void testAbrfcUhgchngModLynk1xModExpired() 
	{
		// This case and the four after it compare only time series, unlike the six cases above.
		super.runModelCompletionTestOnlyCompareTimeseries("abrfcuhgchngmodlynk1xmodexpired");
	}

	public void testAbrfcUhgchngModLynk1x() 
	{
		super.runModelCompletionTestOnlyCompareTimeseries("abrfcuhgchngmodlynk1x");
	}

	public void testAbrfcUhgchngModKiok1x() 
	{
		super.runModelCompletionTestOnlyCompareTimeseries("abrfcuhgchngmodkiok1x");
	}

	public void testAbrfcUhgcdateModBrio2x() 
	{
		super.runModelCompletionTestOnlyCompareTimeseries("abrfcuhgcdatemodbrio2x");
	}

	public void testNcrfcUhgcdateModDarw3() 
	{
		super.runModelCompletionTestOnlyCompareTimeseries("ncrfcuhgcdatemoddarw3");
	}

	/**
	 * JUnit 3 runs the test by this name, so it must match a declared method.
	 */
	public UHGModsTest2(String testName) {
		super(testName);
		System.out.println("UHGModsTest2: Added the test case " + testName + ".");
	}

	/**
	 * The suite of tests for the Unit HG model modifications.
	 * 
	 * @return The set of test cases in UHGModsTest2.
	 */
	public static Test suite() {
		// Only the eleven cases added here run through this suite, in the order they are listed.
		TestSuite suite = new TestSuite("UHGModsTest2");
		suite.addTest(new UHGModsTest2("testOrdinateUseMods"));
		suite.addTest(new UHGModsTest2("testOrdinateUseMods2"));
		suite.addTest(new UHGModsTest2("testOrdinateUseDefault"));
		suite.addTest(new UHGModsTest2("testOrdinateUseDefault2"));
		suite.addTest(new UHGModsTest2("testOrdinateUseDefaultAndMods"));
		suite.addTest(new UHGModsTest2("testOrdinateUseDefaultAndMods2"));
		suite.addTest(new UHGModsTest2("testAbrfcUhgchngModLynk1xModExpired"));
		suite.addTest(new UHGModsTest2("testAbrfcUhgchngModLynk1x"));
		suite.addTest(new UHGModsTest2("testAbrfcUhgchngModKiok1x"));
		suite.addTest(new UHGModsTest2("testAbrfcUhgcdateModBrio2x"));
		suite.addTest(new UHGModsTest2("testNcrfcUhgcdateModDarw3"));
		
		return suite;
	}
}
