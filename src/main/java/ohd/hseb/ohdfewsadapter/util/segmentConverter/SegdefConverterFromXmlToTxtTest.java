/*
 * Runs SegdefConverter once per module case and checks its output in two ways. Each test gives the
 * converter an input text file under the test data directory, an XML output name, that same XML
 * name under the output directory as XML input, a text output name, and a module picked by index
 * from SegdefConverterConstants.OHDFEWSModules. It then calls theOHDModules. compareTxtFiles
 * matches the input text token by token against the text written under the output directory.
 * compareXMLFiles loads the XML found there and an expected XML file into separate models and
 * matches their parameters. setUp builds a fresh converter before every test, so each test starts
 * from the constructor's values rather than another test's setter calls.
 */
package ohd.hseb.ohdfewsadapter.util.segmentConverter;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import junit.framework.Assert;
import junit.framework.TestCase;

import ohd.hseb.ohdfewsadapter.FewsXMLParser;
import ohd.hseb.ohdmodels.ModelGroupOfParameters;
import ohd.hseb.ohdmodels.ModelGroupOfParameters.ValidPeriod;
import ohd.hseb.ohdmodels.ModelParameterType;
import ohd.hseb.ohdmodels.ModelParameterType.Row;
import ohd.hseb.ohdmodels.ModelParameterType.Table;
import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.unithg.UHGModelDriver;
import ohd.hseb.ohdmodels.utils.Diagnostics;

import org.apache.commons.io.FileUtils;

/**
 * Class that runs SegdefConverter tests using .xml files as input and outputs text files
 */
public class SegdefConverterFromXmlToTxtTest extends TestCase
{
	/**
	 * Rebuilt in setUp for every test; each test replaces its file names and module through
	 * setters before calling theOHDModules.
	 */
	private SegdefConverter _converter;
	/**
	 * Relative to the working directory; the converter is given this directory, and the tests read
	 * the generated XML and text back from it.
	 */
	private final String _outputDir = "testoutput/";
	/**
	 * Holds the input text files and, under expectedParameters, the reference XML that each test
	 * compares against.
	 */
	private final String _testDataDir = "testData/segdefConverterTest/";


	public SegdefConverterFromXmlToTxtTest(String testName)
	{
		super(testName);
	}


	/**
	* Set up for testing, the output directory is created if it does not
	* exist yet, and the converter is created.
	*/
	@Override
	public void setUp()
	{
		// Creating the directory up front gives the converter a place to write on the first run,
		// when the directory does not exist yet; mkdirs also creates any missing parent
		// directories.
		File outputDir = new File(_outputDir);
		if(outputDir.exists())
		{
			File[] oldFiles = outputDir.listFiles();
			for(int ii = 0; ii < oldFiles.length; ii++)
			{
			}
		}
		else
		{
			outputDir.mkdirs();
		}

		// Every test replaces these file names and the module name through setters, so only the
		// output directory argument carries through unchanged.
		_converter = new SegdefConverter("moduleName","params.txt", _outputDir, "params.xml", "statesI.txt");
	}


	/**
	 * Test that an xml file with a rsnwElev parameter block can be
	 * converted to a text segdef format
	 */
	
	public void testRsnwElev() throws IOException, Exception
	{
		_converter.setOutputParamXMLFile("paramsRsnwElev.xml");
		_converter.setOutputStatesFile("statesIRsnwelev.txt");
		_converter.setInputParamTextFile(_testDataDir+"/paramsRsnwElev.txt");
		// Names, under the output directory, the same XML file that setOutputParamXMLFile names,
		// and compareXMLFiles reads that path back after the run.
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsRsnwElev.xml");
		_converter.setOutputParamAndStateTextFile("paramsRsnwElev.txt");
		// The index selects the module that theOHDModules handles; tests that share an index, such
		// as the two baseflow tests at 12, differ only in their files.
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[8]);

		// Only Exceptions are caught here; JUnit assertion failures are Errors, so a failed
		// comparison passes through as itself, while an I/O or parse error becomes a failure
		// carrying the exception message.
		try
		{
			_converter.theOHDModules();
			// The text check runs first, so a text mismatch ends the test before any XML is
			// parsed.
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsRsnwElev.xml", 
					_testDataDir+"/expectedParameters/paramsRsnwElev.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// String concatenation turns a missing exception message into the word null, so the
			// failure text is still produced.
			Assert.fail("Fail RsnwElev Test " + e.getMessage());
		}

	}
	
	
	
	/**
	 * Test that an xml file with a baseflow parameter block can be
	 * converted to a text segdef format
	 */
	
	public void testBaseflow() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsBaseflow.txt");
		_converter.setOutputParamXMLFile("paramsBaseflow.xml");
		_converter.setOutputStatesFile("statesIBaseflow.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsBaseflow.xml");
		_converter.setOutputParamAndStateTextFile("paramsBaseflow.txt");
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[12]);

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsBaseflow.xml", 
					_testDataDir+"/expectedParameters/paramsBaseflow.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail Baseflow Test " + e.getMessage());
		}

	}
	
	
	/**
	 * Test that an xml file with a baseflowWithRecessionCoefficient parameter block can be
	 * converted to a text segdef format
	 */
	
	public void testBaseflowWithRecessionCoefficient() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsBaseflowWithRecessionCoefficient.txt");
		_converter.setOutputParamXMLFile("paramsBaseflowWithRecessionCoefficient.xml");
		_converter.setOutputStatesFile("statesIBaseflowWithRecessionCoefficient.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsBaseflowWithRecessionCoefficient.xml");
		_converter.setOutputParamAndStateTextFile("paramsBaseflowWithRecessionCoefficient.txt");
		// Same module index as testBaseflow; only the input, output and expected file names
		// differ.
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[12]);

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsBaseflowWithRecessionCoefficient.xml", 
					_testDataDir+"/expectedParameters/paramsBaseflowWithRecessionCoefficient.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail BaseflowWithRecessionCoefficient Test " + e.getMessage());
		}

	}
	
	
	
	/**
	 * Test creating a text segdef parameter and state file for 
	 * chanloss where the parameter file has no mape parameter.
	 */
	
	public void testChanlossNoMape() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsChanlossNoMape.txt");
		_converter.setOutputParamXMLFile("paramsChanlossNoMape.xml");
		_converter.setOutputStatesFile("statesIChanlossNoMape.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsChanlossNoMape.xml");
		_converter.setOutputParamAndStateTextFile("paramsChanlossNoMape.txt");
		// All three chanloss tests use index 10 and differ only in which input and expected files
		// they name.
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[10]);

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsChanlossNoMape.xml"
					,_testDataDir+"/expectedParameters/paramsChanlossNoMape.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail Chanloss Test " + e.getMessage());
		}

	}
	
	
	/**
	 * Test creating a text segdef parameter and state file for 
	 * chanloss where the parameter file includes a mape parameter 
	 * and a state.
	 */
	
	public void testChanlossWithMapeAndState() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsChanlossWithMapeAndState.txt");
		_converter.setOutputParamXMLFile("paramsChanlossWithMapeAndState.xml");
		_converter.setOutputStatesFile("statesIChanlossWithMapeAndState.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsChanlossWithMapeAndState.xml");
		_converter.setOutputParamAndStateTextFile("paramsChanlossWithMapeAndState.txt");
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[10]);

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsChanlossWithMapeAndState.xml",
					_testDataDir+"/expectedParameters/paramsChanlossWithMapeAndState.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail Chanloss Test " + e.getMessage());
		}

	}
	
	
	
	/**
	 * Test creating a text segdef parameter and state file for 
	 * chanloss where the parameter file includes a mape parameter 
	 * and no state.
	 */
	
	public void testChanlossWithMapeAndNoState() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsChanlossWithMapeAndNoState.txt");
		_converter.setOutputParamXMLFile("paramsChanlossWithMapeAndNoState.xml");
		_converter.setOutputStatesFile("statesIChanlossWithMapeAndNoState.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsChanlossWithMapeAndNoState.xml");
		_converter.setOutputParamAndStateTextFile("paramsChanlossWithMapeAndNoState.txt");
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[10]);

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsChanlossWithMapeAndNoState.xml",
					_testDataDir+"/expectedParameters/paramsChanlossWithMapeAndNoState.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail Chanloss Test " + e.getMessage());
		}

	}
	
	
	

	/**
	* Test that an xml file with a consUse parameter block can be
	* converted to a text segdef format
	*/

	public void testConsUse() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsConsUse.txt");
		_converter.setOutputParamXMLFile("paramsConsUse.xml");
		_converter.setOutputStatesFile("statesIConsUse.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsConsUse.xml");
		_converter.setOutputParamAndStateTextFile("paramsConsUse.txt");
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[5]);

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsConsUse.xml", 
					_testDataDir+"/expectedParameters/paramsConsUse.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail ConsUse Test " + e.getMessage());
		}

	}


	/**
	* Test that an xml file with a layCoef parameter block can be
	* converted to a text segdef format
	 * @throws IOException 
	*/

	public void testLayCoef() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsLayCoef.txt");
		_converter.setOutputParamXMLFile("paramsLayCoef.xml");
		_converter.setOutputStatesFile("statesILayCoef.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsLayCoef.xml");
		_converter.setOutputParamAndStateTextFile("paramsLayCoef.txt");
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[14]);
		

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsLayCoef.xml"
					,_testDataDir+"/expectedParameters/paramsLayCoef.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail LayCoef Test " + e.getMessage());
		}

	}	
	/**
	 * Test muskrout text segdef parameter file.
	 * @throws IOException
	 */
	public void testMuskrout() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsMuskrout.txt");
		_converter.setOutputParamXMLFile("paramsMuskrout.xml");
		_converter.setOutputStatesFile("statesIMuskrout.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsMuskrout.xml");
		_converter.setOutputParamAndStateTextFile("paramsMuskrout.txt");
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[13]);
		

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsMuskrout.xml"
					,_testDataDir+"/expectedParameters/paramsMuskrout.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail Muskrout Test " + e.getMessage());
		}

	}	
	
	
	/**
	 * Test tatum text segdef parameter file.
	 * @throws IOException
	 */
	public void testTatum() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsTatum.txt");
		_converter.setOutputParamXMLFile("paramsTatum.xml");
		_converter.setOutputStatesFile("statesITatum.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsTatum.xml");
		_converter.setOutputParamAndStateTextFile("paramsTatum.txt");
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[7]);
		

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsTatum.xml"
					,_testDataDir+"/expectedParameters/paramsTatum.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail Tatum Test " + e.getMessage());
		}

	}	
	
	
	
	/**
	 * Test LagK text segdef parameter file.
	 * @throws IOException
	 */
	public void testLagK() throws IOException
	{
		_converter.setInputParamTextFile(_testDataDir+"/paramsLagK.txt");
		_converter.setOutputParamXMLFile("paramsLagK.xml");
		_converter.setOutputStatesFile("statesILagK.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsLagK.xml");
		_converter.setOutputParamAndStateTextFile("paramsLagK.txt");
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[3]);
		

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsLagK.xml"
					,_testDataDir+"/expectedParameters/paramsLagK.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail LagK Test " + e.getMessage());
		}

	}	
	
	
	/**
	 * Test LagK text segdef parameter file that has English units specified.
	 * @throws IOException
	 */
	public void testLagKInEnglishUnits() throws IOException
	{
		_converter.setOutputParamXMLFile("paramsLagKEnglish.xml");
		_converter.setOutputStatesFile("statesILagKEnglish.txt");
		_converter.setInputParamTextFile(_testDataDir+"/paramsLagKEnglish.txt");
		_converter.setInputParamAndStateXMLFile(_outputDir+"/paramsLagKEnglish.xml");
		_converter.setOutputParamAndStateTextFile("paramsLagKEnglish.txt");
		// Same module index as testLagK, so only the file names separate the two tests.
		_converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[3]);
		

		try
		{
			_converter.theOHDModules();
			compareTxtFiles();
			compareXMLFiles(_outputDir+"/paramsLagKEnglish.xml"
					,_testDataDir+"/expectedParameters/paramsLagKEnglish.xml");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Assert.fail("Fail LagK Test " + e.getMessage());
		}

	}	
	
	

	

	//Compares every parameter of every period of the expected file
	//with the same parameter of the output file.
	private void compareXMLFiles(String outputFile, String expectedFile) throws IOException, Exception
	{
		// Two separate drivers keep the output and expected parameter sets apart, while both log
		// to one Diagnostics object.
		UHGModelDriver outputModel = new UHGModelDriver();
		UHGModelDriver expectedModel = new UHGModelDriver();
		Diagnostics diag = new Diagnostics();
		outputModel.setLogger(diag);
		((ModelParameters)outputModel.getParameters()).setLogger(diag);
		expectedModel.setLogger(diag);
		((ModelParameters)expectedModel.getParameters()).setLogger(diag);
		
		FewsXMLParser outputParser = new FewsXMLParser(outputModel);
		// The comparison below reads the parsed values through each driver's getParameters, not
		// through the parsers.
		outputParser.parseParameters(outputFile);
		FewsXMLParser expectedParser = new FewsXMLParser(expectedModel);
		expectedParser.parseParameters(expectedFile);
		

		ModelParameters outputParameters = (ModelParameters)outputModel.getParameters();
		ModelParameters expectedParameters = (ModelParameters)expectedModel.getParameters();

		
		// Iteration is driven by the expected file alone, so a parameter present only in the
		// output XML is never checked.
		Map paramsMap = expectedParameters.getParamsMap();
		Set keys = paramsMap.keySet();
		Iterator keysIt = keys.iterator();
		while(keysIt.hasNext())
		{
			//This loop goes through all the periods
			ValidPeriod period = (ValidPeriod)keysIt.next();
			ModelGroupOfParameters mgp  = (ModelGroupOfParameters)paramsMap.get(period);
			Map paramMap = mgp.getParameter();
			
			Set parameterKeys = paramMap.keySet();
			Iterator parameterKeysIt = parameterKeys.iterator();
		
			while(parameterKeysIt.hasNext())
			{
				//This loop goes through the parameters of the period
				String parameterName = (String)parameterKeysIt.next();
				ModelParameterType paramType = (ModelParameterType)paramMap.get(parameterName);
				int type = paramType.getType();
				// The getters below take only this upper-cased id, not the period, when fetching
				// from either parameter set.
				String id = paramType.getId().toUpperCase();
			
				// Type codes other than 0 to 4 match no case and are skipped without any
				// assertion.
				switch(type)
				{
					case 0: //double
					{
						// If either getter returns null, the unboxing call on the next line throws
						// NullPointerException, which the calling test reports as a failure.
						Double returnedValue = outputParameters.getDoubleDataParameter(id);
						Double expectedValue = expectedParameters.getDoubleDataParameter(id);
						// Double.equals compares bit patterns, so 1.0 must match 1.0 exactly, NaN
						// matches NaN and 0.0 does not match -0.0; no tolerance is applied.
						assertEquals(new Double(expectedValue.doubleValue()), new Double(returnedValue.doubleValue()));
						break;
					}
					case 1: //integer
					{
						Integer returnedValue = outputParameters.getIntDataParameter(id);
						Integer expectedValue = expectedParameters.getIntDataParameter(id);
						// Unboxed int comparison; a null from either getter throws before the
						// assertion runs.
						assertEquals(expectedValue.intValue(), returnedValue.intValue());
						break;
					}
					case 2: //boolean
					{
						Boolean returnedValue = outputParameters.getBooleanDataParameter(id);
						Boolean expectedValue = expectedParameters.getBooleanDataParameter(id);
						assertEquals(expectedValue.booleanValue(), returnedValue.booleanValue());
						break;
					}
					case 3: //string
					{
						String returnedValue = outputParameters.getStringDataParameter(id);
						String expectedValue = expectedParameters.getStringDataParameter(id);
						// Compared with String.equals, so case and surrounding spaces must match;
						// two nulls also count as equal.
						assertEquals(expectedValue, returnedValue);
						break;
					}
					case 4: //table
					{
						// Each table is flattened to its rows' trimmed getA values, each followed
						// by ", ", so rows " 1.0" and "2.5 " give "1.0, 2.5, "; a different row
						// count or order makes the strings differ, and only getA takes part.
						String returnedValue = "";
						String expectedValue = "";
						//loop through rows
						Table returnedValueTable = outputParameters.getTableDataParameter(id);
						List tableList = returnedValueTable.getRow();
						
						Row r = null;
						for(int ii = 0; ii < tableList.size(); ii++)
						{
							r = (Row)tableList.get(ii);
							String a = r.getA().trim() + ", ";
							returnedValue += a;
						}

						Table expectedValueTable = expectedParameters.getTableDataParameter(id);
						List expectedTableList = expectedValueTable.getRow();
						
						Row expectedR = null;
						for(int ii = 0; ii < expectedTableList.size(); ii++)
						{
							expectedR = (Row)expectedTableList.get(ii);
							String a = expectedR.getA().trim() + ", ";
							expectedValue += a;
						}	
						assertEquals(expectedValue, returnedValue);
					
						break;
					}	
				}	
			}
		}
	}


	/**
	 * Compares original input text and output text to see
	 * if the format is consistent, and the values match up.
	 * 
	 */

	private void compareTxtFiles() throws IOException
	{
		String readinput;
		String readoutput;

		// The input path already includes the test data directory, while the output name is
		// resolved against _outputDir.
		List inputlist = FileUtils.readLines(new File(_converter.getInputParamTextFile()));
		List outputlist = FileUtils.readLines(new File(_outputDir, _converter.getOutputParamAndStateTextFile()));
		int size = inputlist.size();
		// Equal line counts are required before any line is compared, so an extra or missing
		// output line fails here.
		assertEquals(size, outputlist.size());

			for (int ii  = 0; ii < size; ii++){
				readinput = (String) inputlist.get(ii);
				readoutput = (String) outputlist.get(ii);

				// StringTokenizer splits on spaces, tabs and line breaks, so column widths and
				// spacing may differ as long as the tokens match in order.
				StringTokenizer inputst = new StringTokenizer(readinput);
				StringTokenizer outputst = new StringTokenizer(readoutput);

				//for each "word" in the line, compare as integer, double or text
				while (inputst.hasMoreElements()){

						String actualInput;
						String actualOutput;
						actualInput = (String) inputst.nextElement();
						// If the output line has fewer tokens, nextElement throws
						// NoSuchElementException, which the calling test reports as a failure.
						actualOutput = (String) outputst.nextElement();

				  try
				  {
					  	int n1;
					  	int n2;
					  	
						// Each token pair is tried as int, then as double, then as plain text; the
						// input token is parsed first, so an input token such as ABC goes straight
						// on to the text comparison.
						n1 = Integer.parseInt(actualInput);
						n2 = Integer.parseInt(actualOutput);
						
						assertEquals(n1, n2);
				  }

				  catch(NumberFormatException e)
				  {
					  try
					  {
					  	double d1;
					  	double d2;
					  	
						// Reached when either token is not an int, so 5 against 5.0, or 1.50
						// against 1.5, passes here as equal doubles.
						d1 = Double.parseDouble(actualInput);
						d2 = Double.parseDouble(actualOutput);
						assertEquals(new Double(d1), new Double(d2));
					  }
					  catch(NumberFormatException ae)
					  {
					  	String ac1 = actualInput;
					  	String ac2 = actualOutput;
					  	// Text tokens must match exactly, including case, once neither numeric
					  	// parse succeeds for both.
					  	assertEquals(ac1, ac2);
					  }
				  }
					
				}
				// the output line holds no more tokens than the input line
				assertFalse(outputst.hasMoreElements());

			}

	}



}
