/*
 * Checks Resj error reporting with one bad file per test. wymm1me gets params.error.xml with
 * normal inputs, and crvi4 gets inputs.error.xml with normal params. Each test passes the message
 * its run must produce.
 */
package ohd.hseb.ohdfewsadapter.model.resj;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class ResjFailureTest extends FewsTestCase 
{
	@Override
	public void setUp() 
	{
		super.setUp("resj", "Modules/resj/", 8.0e-2f, 8.0e-2f, "run_info.xml",	"resj.properties");
	}

	public void testResjBadParamsForWYMM1ME() {
		runModelErrorTest("wymm1me", "params.error.xml", "inputs.xml",	"Troubles getting TIMESERIES/ENDTIMESERIES lines");
	}

	public void testResjBadInputTSForCRVI4() {
		runModelErrorTest("crvi4", "params.xml", "inputs.error.xml","Data type: CRVI4ROR does not exist in the NWSRFS data type mapping file");
	}
}
