/*
 * Runs OHDFewsAdapter.main with hand-built argument arrays. It checks the exception message raised
 * when the root directory or module properties argument is missing, or when spaced arguments lead
 * to a missing properties file. A separate test checks the stack trace text from
 * ExceptionParser.multiLineStackTrace.
 */
package ohd.hseb.ohdfewsadapter;

import junit.framework.Assert;
import junit.framework.TestCase;

import ohd.hseb.util.io.ExceptionParser;

/**
 * Tests the FEWS Adapter 
 * 
 *
 */

public class FewsAdapterTest extends TestCase {

	/**
	 * Slots a test does not fill stay null; JUnit 3 creates a new test instance per test method,
	 * so values set in one test do not carry into another.
	 */
	String[] _args = new String[4];
	private String _basinName;

	/*
	 * (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/*
	 * (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}
	
	public void testFewsAdapterMainMissingRootDirectory(){
		
		this._basinName="ctwc1";
		
		_args[0] = "module_properties="+ this._basinName;
		_args[1] = "module_properties=lagk.properties";
		
		try {
			this.runEndToEndTest();
			Assert.fail();
		} catch (Exception e) {
			Assert.assertEquals("Root Directory value does not exist in arguments parameter (null value).",e.getMessage());
		}

	}
	
	public void testFewsAdapterMainMissingModuleProperties(){
		
		this._basinName="ctwc1";
		String rootDirectory = "Modules/lagk/"+_basinName;
		
		_args[0] = "root_dir="+ rootDirectory;
		_args[1] = "output_location_id=ctwc1";
		
		try {
			this.runEndToEndTest();
			Assert.fail();
		} catch (Exception e) {
			Assert.assertEquals("Module properties file value does not exist in arguments parameter (null value).",e.getMessage());
		}

	}
	
	public void testFewsAdapterMainArgumentsWithSpace(){
		this._basinName="ctwc1";
		String rootDirectory = "Modules/lagk/"+_basinName;
		
		// Spaces surround each '='; the expected message shows them dropped around the separator
		// but kept inside "lagk. properties", so the file lookup fails.
		_args[0] = "root_dir = "+ rootDirectory;
		_args[1] = "output_location_id =  ctwc1";
		_args[2] = "module_properties =  lagk. properties";
		
		try {
			this.runEndToEndTest();
			Assert.fail();
		} catch (Exception e) {
			Assert.assertEquals("Modules/lagk/ctwc1/lagk. properties (No such file or directory)",e.getMessage());
		}
	}

	private void runEndToEndTest() throws Exception {
		OHDFewsAdapter.main(_args);
	}
	
	
	public void testMultiLineStackTrace(){
		int numerator = 100;
		int denominator = 0;
		Integer result = null;
		
		String method = "ohd.hseb.ohdfewsadapter.FewsAdapterTest.testMultiLineStackTrace";
		String exception = "java.lang.ArithmeticException";
		
		try {
			// Integer division by zero throws ArithmeticException, giving a stack trace that names
			// both this method and the exception class.
			result = numerator / denominator;
		}catch(ArithmeticException e){
			String stackTrace = ExceptionParser.multiLineStackTrace(e);
			if( stackTrace != null && stackTrace.indexOf(method)>=0 && stackTrace.indexOf(exception)>=0 ){
				assertTrue(true);
			}else {
				fail();
			}
		}
	}
}
