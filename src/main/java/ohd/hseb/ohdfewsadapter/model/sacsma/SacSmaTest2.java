/*
 * Runs the same SAC-SMA scenarios through the FewsTestCase harness, where each test passes only a
 * case name and the harness performs the run and the comparisons. setUp gives every test the
 * module name, module directory, a 0.0051 tolerance, a second numeric argument, the run-info file
 * and a properties file. Each test picks one of three runner methods according to which outputs it
 * compares, and sets its state tolerances first.
 */
package ohd.hseb.ohdfewsadapter.model.sacsma;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class SacSmaTest2 extends FewsTestCase
{
    @Override
    public void setUp()
    {
        super.setUp("SAC-SMA", "Modules/sacsma/", 0.0051, 0.00, "run_info.xml", "sacsma.properties");
    }
    
    public void testEndToEnd()
    {
    	// Compares only time series, as the matching testEndToEnd case in SacSmaTest does.
    	super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison("endtoend");
    }
    
    public void testEndToEndWithDiffTZ()
    {
        super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison( "endtoendwithdifftz");
    }
    
    public void testEndToEndUnitCM()
    {
    	super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison( "endtoendunitcm");
    }
    
    public void testEndToEndUnitInch()
    {
    	super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison( "endtoendunitinch");
    }
    
    public void testAmen8()
    {
    	// Tolerances must be set before the runner call, because that call performs the
    	// comparisons.
    	this.setErrorToleranceForStates( 0.000017);
    	this.runModelCompletionTestUseLimitedTSComparison( "amen8");
    }
    
    public void testAmen8WithSASC()
    {
    	this.setErrorToleranceForStates( 0.00011);
    	this.runModelCompletionTestUseLimitedTSComparison( "amen8withsasc");
    }
    
     public void testAmen8WithFRZE()
    {
    	this.setErrorToleranceForStates( 0.00011);
    	this.runModelCompletionTestUseLimitedTSComparison( "amen8withfrze");
    }
    
    public void testAmen8WithFRZEA()
    {
    	this.setErrorToleranceForStates( 0.00011);
    	// The only test here that sets a state time-series tolerance, paired with the full
    	// runModelCompletionTest rather than the limited comparison.
    	this.setErrorToleranceForStateTimeSeries( 0.0051);
    	super.runModelCompletionTest( "amen8withfrzeA");
    }
    
    public void testAmen8WithFRZEB()
    {
    	this.setErrorToleranceForStates( 0.0011);
    	super.runModelCompletionTestUseLimitedTSComparison( "amen8withfrzeB");
    }
    
     public void testAmen8WithFRZEC()
    {
    	this.setErrorToleranceForStates( 0.0011);
    	super.runModelCompletionTestUseLimitedTSComparison( "amen8withfrzeC");
    }
    
    public void testAmen8WithFRZEA_MAPE()
    {
    	this.setErrorToleranceForStates( 0.0011);
    	super.runModelCompletionTestUseLimitedTSComparison( "amen8withfrzeA_mape");
    }
    
    public void testAmen8WithFRZE24hrInput()
    {
    	this.setErrorToleranceForStates( 0.0002);
    	super.runModelCompletionTestUseLimitedTSComparison( "amen8withfrze24hrinput");
    }
    
    public void testAmen8WithFRZE24hrOutput()
    {
    	this.setErrorToleranceForStates( 0.00011);
    	super.runModelCompletionTest( "amen8withfrze24hroutput");
    }
    
    public void testAmen8Fcst()
    {
    	this.setErrorToleranceForStates( 0.025);
    	super.runModelCompletionTestUseLimitedTSComparison( "amen8fcst");
    }
    
    public void testAbrfcSacbasefModsAndCox()
    {
    	this.setErrorToleranceForStates( 0.0129);
    	super.runModelCompletionTestUseLimitedTSComparison( "abrfcsacbasefmodsandcox");
    }
    
    public void testAbrfcSacbasefModsAndCox2()
    {
    	// No state tolerance is set, since this runner compares only time series.
    	super.runModelCompletionTestOnlyCompareTimeseriesUseLimitedTSComparison( "abrfcsacbasefmodsandcox2");
    }
}
