package ohd.hseb.ohdfewsadapter.model.sacsma;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class SacSmaModsTest2 extends FewsTestCase
{
	
	@Override
	public void setUp()
	{
		// The time series tolerance is 0.0051 and the state tolerance is 0.0. Tests that need
		// another time series tolerance set it before they run.
		super.setUp("SAC-SMA",
			"Modules/sacsma/",
			0.0051,
			0.0,
			"run_info.xml",
			"sacsma.properties");
	}

	// simple end to end with mods file
	public void testEndToEndWithSaccoMods()
	{
		// Each string names a test case directory under Modules/sacsma/.
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("endtoendwithsaccomods");
	}

	// test end to end with missing values frequently in individual mod file. 
	public void testEndToEndWithSaccoModsMissingSameValue()
	{
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("endtoendwithsaccomodsmissingsamevalue");
	}
	
	
	// test end to end with missing values frequently in individual mod file
	// and with non equidistant times.
	public void testEndToEndWithSaccoModsMissingValue()
	{
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("endtoendwithsaccomodsmissingvalue");
	}

	// test end to end with empty state file
	public void testEndToEndWithEmptyStateTSFile()
	{
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("endtoendwithemptystatetsfile");
	}

	// NERFC
	public void testNerfcSaccoMods()	
	{
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("nerfcsaccomods");
	}

	// CNRFC
	public void testCnrfcSaccoMods()	
	{
		setErrorToleranceForTs(0.0025);
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("cnrfcsaccomods");
	}

	// This test ensures that the LSTCMPDY is handled correctly
	public void testCnrfcSaccoModsLSTCMPDY()	
	{
		setErrorToleranceForTs(0.0025);
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("cnrfcsaccomodslstcmpdy");
	}

	// ABRFC, with SACBASEF mods data
	public void testAbrfcSacbasefMods()
	{
		setErrorToleranceForTs(0.0025);
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("abrfcsacbasefmods");
	}

	// This test ensures that the LSTCMPDY is handled correctly
	public void testAbrfcSacbasefModsLSTCMPDY()
	{
		setErrorToleranceForTs(0.0025);
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("abrfcsacbasefmodslstcmpdy");
	}

	// NCRFC, with SACBASEF mods data
	public void testNcrfcSacbasefMods()
	{
		// This is 0.0004, while the JavaModelTestCase version of this test uses 0.004.
		setErrorToleranceForTs(0.0004);
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("ncrfcsacbasefmods");
	}
	
	
	// test end to end with SACBASEF Mods
	public void testEndToEndWithSacbasefMods()
	{
		setErrorToleranceForTs(0.0025);
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("endtoendwithsacbasefmods");
	}
	
	
	
	// Test with doubles everywhere. 
	public void testWithSaccoAndSacbasefModsDoubled()
	{
		setErrorToleranceForTs(0.0025);
		super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("saccoandsacbasefmodsdoubled");
	}

	
	  public void testAmen8FgixMod()
		   throws Exception
		{
			setErrorToleranceForTs(0.0004);
			super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("amen8fgixmod");
		}

	 /**
	  * Runs with the default time series tolerance of 0.0051 from setUp.
	  */
	 public void testAmen8FgixModInitialStateTime()
			{
				super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("amen8fgixmodinitialstatetime");
			}

	 public void testAmen8BASEFModInitialStateTime()
	{
		// This is the only test here that also compares states, so a state tolerance is set
		// instead of keeping the default of 0.0.
		setErrorToleranceForStates(0.025);
		super.runModelCompletionTestUseLimitedTSComparison("amen8basefmodinitialstatetime");
	}



}
