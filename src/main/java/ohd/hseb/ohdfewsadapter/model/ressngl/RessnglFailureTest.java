/*
 * Checks Ressngl against blbc1 with one altered file per test. A bad params file must end in an
 * error, while an inputs file short of data must end in a warning carrying the given text.
 */
package ohd.hseb.ohdfewsadapter.model.ressngl;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class RessnglFailureTest extends FewsTestCase 
{
	@Override
	public void setUp()
	{
		super.setUp("Ressngl", "Modules/ressngl", 1.0e-2f, 2.0e-1f, "run_info.xml", "ressngl.properties");
	}

	public void testRessnglError() {
		runModelErrorTest("blbc1", "params_error.xml", "inputs.xml",  "NO 'GENERAL' KEYWORD HAS BEEN FOUND");
	}
	
	public void testRessnglError2() {
		runModelWarningTest("blbc1", "params.xml", "inputs_warning.xml", "Input time series QINE does not have enough data.");
	}	
}
