/*
 * Runs error tests of the Sarroute model on the corwe case through the inherited FewsTestCase
 * harness, using its own pair of numeric settings.
 */
package ohd.hseb.ohdfewsadapter.model.sarroute;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class SarrouteFailureTest extends FewsTestCase
{
	public void setUp()
	{
		super.setUp( "Sarroute", "Modules/sarroute/", 0.009999999776482582, 0.20000000298023224, "run_info.xml", "sarroute.properties" );
	}

	public void testSarrouteCorwe()
	{
		runModelErrorTest( "corwe", "params.error.xml", "inputs.xml", "Time Series CORWE SQIB 6 not found" );
	}

	public void testSarrouteCorwe1()
	{
		// Same case as above, but with its own parameter file, input file and message text.
		runModelErrorTest( "corwe", "params.error1.xml", "inputs1.xml", "L3/T IS EXPECTED INSTEAD OF" );
	}
}
