/*
 * Turns SNOW-17 .opt files into model input files with Snow17OptFileConverter, runs the model on
 * them, and compares the output timeseries with benchmark files. The converter writes into work/.
 * The private helper then points the parameter file and initial state file at the files it
 * produced, sets the input timeseries and the initial state time, and runs the model. Each test
 * therefore needs the conversion to finish before the helper call. Only tests added in suite() run
 * when the suite is used.
 */
package ohd.hseb.ohdfewsadapter.model.snow17;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;
import ohd.hseb.ohdmodels.snow17.Snow17OptFileConverter;

public class Snow17OptFileConverterTest extends JavaModelTestCase{
	/**
	 * The output directory passed here must stay "work/". useProducedFilesAndRun reads
	 * work/snow17_params.xml and work/snow17_state.txt, and nothing else connects the two.
	 */
	private final Snow17OptFileConverter _converter = new Snow17OptFileConverter("work/", _dummyLogger); 

	/**
	 * Prepares for the testing.
	 * @throws Exception 
	 */
	@Override
	public void setUp() throws Exception{
		super.setUp("testData/snow17/", "testoutput/snow17/", SNOW17_MODEL, "MAT");
		// The appended line goes into the temporary properties file that super.setUp has set up.
		// That is why it comes after the super call.
		UtilitiesForTesting.appendLineToFile("startOfDay=0", _TEMP_PROP_FILE);
		// Assigned after super.setUp, so 0.051 replaces any tolerance the parent set up. Each
		// benchmark check passes this field explicitly.
		_error_tolerance = 0.051;
	}//end setup

	
	//run and test
	public void testConvertingThenRunModel() throws Exception{
		_converter.readOptFileANDStoreInfo("./testData/snow17/spew1u.opt");
		useProducedFilesAndRun("fews_1_month.xml");	
		
		//check result with outputs_from_Fortran.xml
		super.checkOutputTsWithBenchFile("outputs_from_Fortran.xml", _error_tolerance, 1);
		
		return;
	}//end testConvertingThenRunModel
	
	
	
	/**
	 * Must be called only after readOptFileANDStoreInfo has written the work/ files. Every test
	 * here uses the same initial state time, so each .opt file must describe states valid at that
	 * time.
	 */
	private void useProducedFilesAndRun(String ts_input_file) throws Exception{
		setParameterFileWithPath("work/snow17_params.xml");
		setInitialStateFileWithPath("work/snow17_state.txt");
		setInputTSFileName(ts_input_file);
		setMetaFileInitialStateTime("1988-11-01" , "00:00:00");
		runModel("run_info.xml");
	}//end useProducedFilesAndRun
	
	
	
	public void testConvertingThenRunModelV2() throws Exception{
		_converter.readOptFileANDStoreInfo("./testData/snow17/spew1u_v2.opt");
		useProducedFilesAndRun("fews_1_month_rsel.xml");	
		
		//check result with outputs_rsel_from_Fortran.xml
		super.checkOutputTsWithBenchFile("outputs_rsel_from_Fortran.xml", _error_tolerance, 1);
		
		return;
	}//end testConvertingThenRunModelV2

	
	public void testConvertingThenRunModelV3() throws Exception{
		_converter.readOptFileANDStoreInfo("./testData/snow17/spew1u_v3.opt");
		useProducedFilesAndRun("fews_1_month_rsel.xml");
		
		//check result with outputs_rsel_from_Fortran_states.xml
		super.checkOutputTsWithBenchFile("outputs_rsel_from_Fortran_states.xml", _error_tolerance, 1);
		
		return;
	}//end testConvertingThenRunModelV3

	
	public void testConvertingThenRunModelV4() throws Exception{
		_converter.readOptFileANDStoreInfo("./testData/snow17/spew1u_v4.opt");
		useProducedFilesAndRun("fews_1_month_rsel.xml");
		
		//check result with outputs_rsel_from_Fortran_states.xml
		super.checkOutputTsWithBenchFile("outputs_rsel_from_Fortran_states.xml", _error_tolerance, 1);
		
		return;
	}//end testConvertingThenRunModelV4

	
	
	
	//test only execution
	public void testRunSnow17OptConverter() throws Exception{
		// Reads the .opt file from work/ rather than testData/ and makes no assertion. It passes
		// unless reading or converting the file throws.
		String optFileName = "./work/deto3iu.opt";
		_converter.readOptFileANDStoreInfo(optFileName);
	}//end testRunSnow17OptConverter

	
	
	public Snow17OptFileConverterTest(String name){
		super(name);
		System.out.println("Snow17OptFileConverter: Added the test case " + name + ".");
		return;
	}//end Constructor

	public static Test suite(){

		TestSuite suite = new TestSuite("Snow17OptFileConverterTest");
		suite.addTest (new Snow17OptFileConverterTest( "testConvertingThenRunModel"));
		
		suite.addTest (new Snow17OptFileConverterTest( "testConvertingThenRunModelV3"));
		suite.addTest (new Snow17OptFileConverterTest( "testConvertingThenRunModelV4"));
		
		return suite;
	}//end suite

}//end class
