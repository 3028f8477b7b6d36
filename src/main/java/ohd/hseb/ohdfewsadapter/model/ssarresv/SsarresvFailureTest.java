/*
 * Runs the SSARRESV adapter on the dwri1 and kerm8 cases with one broken parameter or time-series
 * file each. Each test checks that the run reports a given error message through
 * runModelErrorTest.
 */
package ohd.hseb.ohdfewsadapter.model.ssarresv;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/** Tests the failure scenarios of SSARRESV adapter
 */
public class SsarresvFailureTest extends FewsTestCase
{

	@Override
	public void setUp()
	{
		super.setUp("ssarresv", 
				    "Modules/ssarresv/", 
				    0.08f, 
				    0.08f, 
				    "run_info.xml", 
				    "ssarresv.properties");
	}
	
	public void testSsarresvBadParamsForDwri1()
	{
		// The arguments are the case name, the parameter file, the input file and the text the
		// failed run must report.
		runModelErrorTest("dwri1", "params.error.xml", "inputs.xml", "NO 'INFLOW' KEYWORD HAS BEEN FOUND IN THE INPUT STREAM");
	}
	
	public void testSsarresvBadTSForDwri1()
	{
		runModelErrorTest("dwri1", "param.xml", "inputs.error.xml", "The time series  for location id: DWRI1MRG and data type RQOT has a unit type of L3 this does not match the NWSRFS unit type of L3/T");
	}
	
	public void testSsarresvBadParamsForKerm8()
	{
		runModelErrorTest("kerm8", "params.error.xml", "inputs.xml", "NO 'INFLOW' KEYWORD HAS BEEN FOUND IN THE INPUT STREAM");
	}
	
	public void testSsarresvBadTSForKerm8()
	{
		// For kerm8 the broken time-series file gives a parsing error instead of the unit mismatch
		// expected for dwri1.
		runModelErrorTest("kerm8", "param.xml", "inputs.error.xml", "Error parsing the file Modules");
	}
	
}
