/*
 * Exercises the parsing of state description XML into a ModelState, and the end-to-end adapter run
 * that consumes such files. setUp builds one shared SAX parser and prepares the output and work
 * directories before every test. The parse tests feed a file through StateMetaFileHandler, then
 * either read back the state locations it stored or compare the message of the exception it threw.
 * The adapter tests copy a chosen state file into the work directory as states.xml before calling
 * OHDFewsAdapter.main. The last test compares current and saved parameters parsed through
 * FewsXMLParser.
 */
package ohd.hseb.ohdfewsadapter;

import java.io.File;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import junit.framework.Assert;
import junit.framework.TestCase;

import ohd.hseb.ohdmodels.IModelState;
import ohd.hseb.ohdmodels.ModelDriver;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.unithg.UHGModelDriver;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;
import ohd.hseb.util.fews.NwsrfsDataTypeMappingReader;

import org.apache.commons.io.FileUtils;

/**
 * Tests the FEWS Adapter 
 * 
 *
 */

public class CarryoverTransferTest extends TestCase{
	
	/**
	 * Created in setUp and reused for every parse in this class; if parser creation fails, the
	 * stack trace is printed and the field stays null.
	 */
	private SAXParserFactory factory;
	private SAXParser saxParser;
	static final String TESTOUTPUT_DIR = "Modules/tatum/paramTest/output";
	static final String WORK_DIR = "Modules/tatum/paramTest/work";
	Logger _logger = new Diagnostics();

	/*
	 * (non-Javadoc)
	 * 
	 * @see junit.framework.TestCase#setUp()
	 */
	public void setUp() {
		factory = SAXParserFactory.newInstance();

		try {
			saxParser = factory.newSAXParser();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		// Each test starts with an existing output directory: it is created when absent, otherwise
		// its current entries are deleted so files from earlier runs cannot satisfy a later check.
		File testFile = new File(TESTOUTPUT_DIR);
		if(!testFile.exists()){
			testFile.mkdirs();
		}else{
			File[] testFiles = testFile.listFiles();
			for(int i = 0; i < testFiles.length; i++){
				testFiles[i].delete();
			}
		}
		
		// The work directory is reset the same way, because the adapter tests copy states.xml into
		// it.
		File workFile = new File(WORK_DIR);
		if(!workFile.exists()){
			workFile.mkdirs();
		}else{
			File[] workFiles = workFile.listFiles();
			for(int i = 0; i < workFiles.length; i++){
				workFiles[i].delete();
			}
		}
			
	}
	
	public void testParseStateFileOneStateLocation(){
		final String XML_FILE_STATE = "Modules/tatum/paramTest/states/statesOneStateLocation.xml";
		
		IModelState state = new ModelState();
		Diagnostics logger = new Diagnostics();
		StateMetaFileHandler handler = new StateMetaFileHandler(state,logger);

		// A parse failure is only printed, so the assertions below still run against whatever the
		// handler stored before the failure.
		try {
			saxParser.parse(new File(XML_FILE_STATE), handler);
		} catch (Throwable t) {
			t.printStackTrace();
		}

		// A key is picked when its lower-cased text contains "txt" anywhere. If several match, the
		// set's iteration order decides which one is used.
		Set<String> keys = state.getStateLocation().keySet();
		String file = null;
		for(String key : keys){
			if(key.toLowerCase().contains("txt")){
				file = key;
				break;
			}
		}
		
		// The txt location must map a read path under states/ to a write path under output/; if no
		// key matched, the test fails outright.
		if(file != null){
			Assert.assertEquals(state.getStateLocation().get(file).getWriteLocation(), "Modules/tatum/paramTest/output/statesO.txt");
			Assert.assertEquals(state.getStateLocation().get(file).getReadLocation(), "Modules/tatum/paramTest/states/statesI.txt");
		}else{
			Assert.fail();
		}
	}
	
	public void testParseStateFile(){
		final String XML_FILE_STATE = "Modules/tatum/paramTest/states/states.xml";
		IModelState state = new ModelState();
		Diagnostics logger = new Diagnostics();
		StateMetaFileHandler handler = new StateMetaFileHandler(state,logger);

		try {
			saxParser.parse(new File(XML_FILE_STATE), handler);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		// Same lookup as above but matching "xml" in the lower-cased key, so a key written as
		// "XML" is also found.
		Set<String> keys = state.getStateLocation().keySet();
		String file = null;
		for(String key : keys){
			if(key.toLowerCase().contains("xml")){
				file = key;
				break;
			}
		}
		
		if(file != null){
			Assert.assertEquals(state.getStateLocation().get(file).getWriteLocation(), "Modules/tatum/paramTest/output/params_current.xml");
			Assert.assertEquals(state.getStateLocation().get(file).getReadLocation(), "Modules/tatum/paramTest/states/params_saved.xml");
		}else{
			Assert.fail();
		}
	}
	
	public void testParseStateFileTwoTxt(){
		final String XML_FILE_STATE = "Modules/tatum/paramTest/states/statesTwoTxt.xml";
		
		ModelState state = new ModelState();
		Diagnostics logger = new Diagnostics();
		StateMetaFileHandler handler = new StateMetaFileHandler(state,logger);

		try {
			saxParser.parse(new File(XML_FILE_STATE), handler);
			// Reached only when the parse does not throw; the expected outcome is an exception
			// reporting that the state locations hold only a txt file and no XML file.
			Assert.fail();
		} catch (Throwable t) {
			Assert.assertEquals(t.getMessage(),"The State Location does not contain a XML type file, only: txt");
		}
	
	}
	
	public void testParseStateFileTwoXml(){
		final String XML_FILE_STATE = "Modules/tatum/paramTest/states/statesTwoXml.xml";
		
		ModelState state = new ModelState();
		Diagnostics logger = new Diagnostics();
		StateMetaFileHandler handler = new StateMetaFileHandler(state,logger);

		try {
			saxParser.parse(new File(XML_FILE_STATE), handler);
			Assert.fail();
		} catch (Throwable t) {
			// Two read locations of xml type in one file must be rejected with a message naming
			// the duplicated type.
			Assert.assertEquals(t.getMessage(),"The State Location contais two readLocation elements with the same type file: xml");
		}
	
	}

	public void testParseStateFileThreeStateLocation(){
		final String XML_FILE_STATE = "Modules/tatum/paramTest/states/statesThreeStateLocation.xml";
		
		ModelState state = new ModelState();
		Diagnostics logger = new Diagnostics();
		StateMetaFileHandler handler = new StateMetaFileHandler(state,logger);

		try {
			saxParser.parse(new File(XML_FILE_STATE), handler);
			Assert.fail();
		} catch (Exception t) {
			// This file is expected to be rejected with the missing-XML message, not with the
			// count message checked in the next test.
			Assert.assertEquals(t.getMessage(),"The State Location does not contain a XML type file, only: txt");
		}
	
	}
	
	public void testParseStateFileThreeStateLocation2(){
		final String XML_FILE_STATE = "Modules/tatum/paramTest/states/statesThreeStateLocation2.xml";
		
		ModelState state = new ModelState();
		Diagnostics logger = new Diagnostics();
		StateMetaFileHandler handler = new StateMetaFileHandler(state,logger);

		try {
			saxParser.parse(new File(XML_FILE_STATE), handler);
			Assert.fail();
		} catch (Exception t) {
			// In this variant the handler is expected to reject the file on the count of state
			// locations, since at most two are allowed.
			Assert.assertEquals(t.getMessage(),"The number of 'State Location' is bigger than Two, only a maximum of Two State Locations is allowed");
		}
	
	}
	
	
	public void testFewsAdapterParametersStateXml(){
		String[] args = new String[1];
		args[0] = "Modules/tatum/paramTest/run_info.xml";
		
		try {
			// Each adapter test installs its own state file as work/states.xml before main runs;
			// setUp has already emptied the work directory, so only this copy is present.
			FileUtils.copyFile(new File("Modules/tatum/paramTest/states/states.xml"), new File("Modules/tatum/paramTest/work/states.xml"));
			OHDFewsAdapter.main(args);
		} catch (Exception e) {
			e.printStackTrace();
			// The test passes when main returns normally or when it throws with the missing lagk
			// properties message; any other exception message fails the assertion.
			Assert.assertEquals("Modules/lagk/ctwc1/lagk. properties (No such file or directory)",e.getMessage());
		}
	}
	
	public void testFewsAdapterParametersStateXml2(){
		String[] args = new String[1];
		args[0] = "Modules/tatum/paramTest/run_info.xml";
		
		try {
			FileUtils.copyFile(new File("Modules/tatum/paramTest/states/states2.xml"), new File("Modules/tatum/paramTest/work/states.xml"));
			OHDFewsAdapter.main(args);
		} catch (Exception e) {
			e.printStackTrace();
			Assert.assertEquals("Modules/lagk/ctwc1/lagk. properties (No such file or directory)",e.getMessage());
		}
	}
	
	public void testFewsAdapterParametersStateNoEqualsParamsXml(){
		String[] args = new String[1];
		args[0] = "Modules/tatum/paramTest/run_info.xml";
		
		try {
			// Installs statesNoEqualsParams.xml and accepts the same two outcomes as the previous
			// adapter tests.
			FileUtils.copyFile(new File("Modules/tatum/paramTest/states/statesNoEqualsParams.xml"), new File("Modules/tatum/paramTest/work/states.xml"));
			OHDFewsAdapter.main(args);
		} catch (Exception e) {
			e.printStackTrace();
			Assert.assertEquals("Modules/lagk/ctwc1/lagk. properties (No such file or directory)",e.getMessage());
		}
	}
	
	/****
	 * This test should pass if the "FEWS_Missing" values are treated as 'defaults'.  If 'FEWS_Missing' values cause "non-defaults" error it fails.
	 * @throws Exception
	 */
	public void testEqualsAndEqualsDefaultParameter() throws Exception
	{
		_logger = new Diagnostics();
		// Initializes the NWSRFS data type map with the fresh logger before any parameter file is
		// parsed.
		NwsrfsDataTypeMappingReader.initializeNwsrfsDataTypeMap(this._logger);
		
		try
		{
			UHGModelDriver modelDriver = new UHGModelDriver();
			((ModelDriver) modelDriver).setLogger(_logger);
			FewsXMLParser xmlParser = new FewsXMLParser(modelDriver);
			// Current parameters come from the params file and previous ones from the saved file;
			// both are stored on the driver and read back from it below.
			xmlParser.parseParameters("Modules/tatum/paramTest/input/brio2x_cox_params.xml");
			xmlParser.parsePreviousParameters("Modules/tatum/paramTest/input/brio2x_cox_saved_params.xml");
			((ModelDriver) modelDriver).getParameters().setLogger(_logger);
			((ModelDriver) modelDriver).getPreviousParameters().setLogger(_logger);
            //Assert statement should pass if "missing" params are treated as default params.
			//equalsDefaultParams performed the Equality check only for default params.
			Assert.assertTrue( ((ModelDriver) modelDriver).getParameters().equalsDefaultParams(((ModelDriver) modelDriver).getPreviousParameters()) );
			//Generic Equality check, should fail in the current problem example. 
			Assert.assertFalse( ((ModelDriver) modelDriver).getParameters().equals( ((ModelDriver) modelDriver).getPreviousParameters()) );
		}
		catch(Exception e)
		{
			// Any exception during parsing or comparison fails the test with its message;
			// assertion failures are not Exceptions, so they pass through this catch.
			Assert.fail(e.getMessage());
		}
	}

}
