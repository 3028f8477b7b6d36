/*
 * Checks that ModelRunInfoHandler, driven by a SAX parser, fills a ModelRunInfo from a
 * run_info.xml file with the values built in getExpectedModelRunInfo. setUp first runs the shared
 * FewsTestCase setup, then creates the parser that testParseFile uses.
 */
package ohd.hseb.ohdfewsadapter;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;
import ohd.hseb.ohdmodels.ModelRunInfo;
import ohd.hseb.ohdmodels.utils.DateTime;
import ohd.hseb.util.OHDModelConstants;

/**
 * 
 * Tests the parser handler classes.
 * 	
 *
 */
public class FewsFileHandlerTest extends FewsTestCase {

	private SAXParserFactory _factory;
	private SAXParser _saxParser;
	
	/**
	 * This method is invoked right before the test will be run.
	 */
	public void setUp() {
		
		super.setUp( "Tatum", "Modules/tatum/", 0.01f, 0.01f, "run_info.xml", "tatum.properties");
		
		_factory = SAXParserFactory.newInstance();
		
		try {
			_saxParser = _factory.newSAXParser();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}


	/**
	 * getExpectedModelRunInfo() provides the expected values that the test
	 * will check					equals.
	 * @return info
	 */
	private ModelRunInfo getExpectedModelRunInfo() {
		// Fields that testParseFile pre-sets to empty strings are expected to stay empty; only the
		// work directory, diagnostic file, GMT time zone and the four run times are expected to
		// come from the file.
		ModelRunInfo info = new ModelRunInfo(null);
		
		try {
			info.setInputDataSetDir("");
			info.setInputDir("");
			info.setInputStateDescriptionFile("");
			info.setOutputDir("");
			info.setOutputStateDescriptionFile("");
			info.setWorkDir("work");
			info.setDiagnosticFile("log.xml");
			info.setTimeZone( OHDModelConstants.GMT_TIMEZONE );
			
			info.setRunEndTimeLong(new DateTime("2007-10-31","12:00:00", OHDModelConstants.GMT_TIMEZONE));
			info.setRunLastObservationTimeLong(new DateTime("2007-10-25","12:00:00", OHDModelConstants.GMT_TIMEZONE));
			info.setRunStartTimeLong(new DateTime("2007-10-22","12:00:00", OHDModelConstants.GMT_TIMEZONE));
			// Time0 is expected to equal the last observation time, which lies between the run
			// start and end.
			info.setTime0Long(new DateTime("2007-10-25","12:00:00", OHDModelConstants.GMT_TIMEZONE));
		} 
		catch (Exception e) {
			System.out.println("Error in creating expected run info");
			e.printStackTrace();
		}
			
		return info;
	}

	/**
	 * Tests the parser for fews adapter
	 */
	public void testParseFile() {
		
		String TEST_FILE = "Modules/ssarresv/dwri1/run_info.xml";
		ModelRunInfo info = new ModelRunInfo(null);		
		// Defaults are set to empty strings before parsing, so fields the file does not supply
		// compare equal to the expected empty values.
		info.setInputDataSetDir("");
		info.setInputDir("");
		info.setInputStateDescriptionFile("");
		info.setWorkDir("");
		info.setOutputDir("");		
		info.setOutputStateDescriptionFile("");
		info.setDiagnosticFile("");
		
		ModelRunInfoHandler handler = new ModelRunInfoHandler(info,null);

		try {			
			_saxParser.parse(new File(TEST_FILE), handler);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		
		// The whole check relies on ModelRunInfo.equals; a parse error is only printed, so it
		// shows up here as a mismatch.
		if(info.equals(getExpectedModelRunInfo()))
		{
			this.assertTrue(true);
		}
		else {
			this.assertFalse(true);
		}
	}
}
