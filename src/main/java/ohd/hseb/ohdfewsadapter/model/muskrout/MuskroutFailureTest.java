/*
 * Checks that the Muskrout module reports errors for csho1. Each test swaps in exactly one faulty
 * file, params_error.xml or inputs1.xml, keeps the normal file for the other slot, and passes the
 * message the run must report.
 */
package ohd.hseb.ohdfewsadapter.model.muskrout;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

public class MuskroutFailureTest extends FewsTestCase {
	@Override
	public void setUp() {
		super.setUp("Muskrout", "Modules/muskrout/", 1.0e-2f, 1.0e-2f,
				"run_info.xml", "muskrout.properties");
	}

	public void testMuskroutCSHO1() {
		runModelErrorTest("csho1", "params_error.xml", "inputs.xml",
				"Datatype =  not found while getting dimensions.");
	}
	
	public void testMuskroutTimeCodeCSHO1() {
		runModelErrorTest("csho1", "params.xml", "inputs1.xml",
				"data type QINE has a time code of accumulative this does not match the NWSRFS time code");
	}
}
