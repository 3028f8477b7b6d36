package ohd.hseb.ohdfewsadapter.model.unithg;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdmodels.unithg.UHGOptFileConverter;

/**
 * java test to see if model can run after converting the opt file.
 */
public class UHGOptFileConverterTest extends JavaModelTestCase {
	
	@Override
	public void setUp() throws Exception {
		super.setUp("testData/unithg/", "testoutput/unithg/", UHG_MODEL,
				"TCI");
		_error_tolerance = 0.000;
	}

	public void testConvertingThenRunModel() throws Exception {
		
		/*
		 * use the opt file to make new param and state files
		 */
		UHGOptFileConverter optFileConverter = new UHGOptFileConverter("./work/", _dummyLogger);
		
		// The converter writes uhg_params.xml and uhg_statesI.txt under ./work/; useGeneratedFiles
		// reads them from there, so this call has to run first.
		optFileConverter.readOptFileANDStoreInfo("./testData/unithg/spew1u.opt");

		/*
		 * use new param and state file to run model
		 */
		useGeneratedFiles();
		
		// This test reads a separate input file from the one used by the other tests in this
		// package.
		super.setInputTSFileName("fews_no_additive.xml");
		setMetaFileInitialStateTime("1988-01-01", "00:00:00");
		runModel("uhg_run_info.xml");

		/*
		 * compare output with running fortran model using spew1u.opt
		 */
		_error_tolerance = 0.005;
		super.checkOutputTsWithBenchFile("sqin_from_fortran_spew1u.xml",
				_error_tolerance, 1);
	}
	
	public void testConvertingThenRunModelV2() throws Exception {
		
		/*
		 * use the opt file to make new param and state files
		 */
		UHGOptFileConverter optFileConverter = new UHGOptFileConverter("./work/", _dummyLogger);
		
		// The carryover version of the opt file is used, and it is run with its own input, start
		// time and run info.
		optFileConverter.readOptFileANDStoreInfo("./testData/unithg/spew1u.opt_carryover");

		/*
		 * use new param and state file to run model
		 */
		useGeneratedFiles();
		
		super.setInputTSFileName("fews_5mon.xml");
		setMetaFileInitialStateTime("1988-05-01", "00:00:00");
		runModel("uhg_run_info_5mon.xml");

		/*
		 * compare output with running fortran model using spew1u.opt_carryover
		 */
		_error_tolerance = 0.000;
		super.checkOutputTsWithBenchFile("sqin_from_fortran_spew1u_5mon.xml",
				_error_tolerance, 1);
	}

	
	/**
	 * The paths below must match where the converter writes its files, since the files are taken
	 * by full path.
	 */
	private void useGeneratedFiles() throws Exception
	{
		String filePathStr = "work/";

		setParameterFileWithPath(filePathStr + "uhg_params.xml");
		setInitialStateFileWithPath(filePathStr + "uhg_statesI.txt");
	}

	public UHGOptFileConverterTest(String testName) {
		super(testName);

		System.out.println("UHGOptFileConverterTest: Added the test case "
				+ testName + ".");
	}

	/**
	 * The suite of tests for the Unit HG opt file converter.
	 * 
	 * @return The set of test cases in UHGOptFileConverterTest.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("UHGOptFileConverterTest");
		suite.addTest(new UHGOptFileConverterTest("testConvertingThenRunModel"));
		suite.addTest(new UHGOptFileConverterTest("testConvertingThenRunModelV2"));

		return suite;
	}
}
