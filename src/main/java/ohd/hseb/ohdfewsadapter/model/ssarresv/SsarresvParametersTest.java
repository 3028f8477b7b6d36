/*
 * Runs a round trip on the DWRI1 opt text file. The converter reads the file, and the helper turns
 * the resulting PARAMS.xml back into PARAMS.txt. The two texts are then compared line by line on
 * their first tokens only. setUp creates the output folder and a new converter before each test.
 * testWriteOptionFile depends on the read step writing the xml to outputFileDir + outputFileName.
 */
package ohd.hseb.ohdfewsadapter.model.ssarresv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Scanner;
import java.util.regex.Pattern;

import junit.framework.Assert;
import junit.framework.TestCase;

import ohd.hseb.ohdmodels.ssarresv.SsarresvOptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

public class SsarresvParametersTest extends TestCase 
{
	
	/**
	 * setUp sets this before each test, and it forms the input file name DWRI1.txt.
	 */
	private String _basin = null;
	private final String inputFileDir = "testData/optFiles/ssarresv/";
	private final String outputFileDir = "testoutput/ssarresv/";
	private final String outputFileName = "PARAMS.xml";

	private SsarresvOptFileConverter _converter;
	private final Logger _logger = new Diagnostics();

	/**
	 * mkdirs also creates missing parent folders. The converter and helper both write here, so it
	 * must run before they are used.
	 */
	private void CreateDirectory() 
	{
		File newDir = new File(outputFileDir);

		if (!newDir.exists()) 
		{
			newDir.mkdirs();
		}
	}

	public SsarresvParametersTest(String testName) 
	{
		super(testName);
		System.out.println("SsarresvOptFileConverter: Added the test case " + testName + ".");
	}

	@Override
	public void setUp() 
	{
		_basin = "DWRI1";

		CreateDirectory();

		// The converter is given the output folder and PARAMS.xml, and testWriteOptionFile later
		// parses that same path as xml.
		_converter = new SsarresvOptFileConverter(outputFileDir, outputFileName, _logger);
	}

	/***
	 * 1. Tests if opt file is read in correctly. 
	 */
	public void testReadOptionFile() 
	{
		try 
		{
			// The test passes as long as reading does not throw, and no stored values are checked.
			_converter.readOptFileANDStoreInfo(inputFileDir + _basin + ".txt");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Assert.fail("Error in SsarresvOptFileConverterTest testConvertion() reading opt file. " + e.getMessage());
		}
	}

	/*
	 * 2. Generates an output file from a specific opt file.
	 * 3. Compares the generated output file from a specific opt file 
	 *    with the opt file name using extensions as txt.
	 */
	public void testWriteOptionFile() 
	{
		SsarresvTestHelper helper = new SsarresvTestHelper(outputFileDir, outputFileName);
		
		try 
		{
			_converter.readOptFileANDStoreInfo(inputFileDir + _basin + ".txt");
			System.out.println("After opt file");
			// The helper changes the .xml suffix to .txt, which is why the generated file is read
			// back as PARAMS.txt.
			helper.generateOptFile(outputFileDir + outputFileName, _logger);
		
			File expectedFile = new File(inputFileDir + _basin + ".txt");
			File actualFile = new File(outputFileDir + "PARAMS.txt");
			
			BufferedReader reader1 = new BufferedReader(new FileReader(expectedFile));
			BufferedReader reader2 = new BufferedReader(new FileReader(actualFile));

			StringBuilder builder1 = new StringBuilder();
			StringBuilder builder2 = new StringBuilder();

			String line1 = "";
			String line2 = "";

			/*
			 * The first line of the expected file is skipped when comparing.
			 */
			line1 = reader1.readLine();

			while ((line1 = reader1.readLine()) != null) 
			{
				String tempstr1 = null;

				// Each line is cut to its first token and joined with no separator. For example,
				// "INFLOW 12 CFS" adds only "INFLOW", and a blank line adds nothing. The generated
				// file's first line is not skipped, unlike the expected file's.
				tempstr1 = filteredString(' ', line1.trim());
				builder1.append(tempstr1);
			}

			reader1.close();

			while ((line2 = reader2.readLine()) != null) 
			{
				String tempstr2 = null;

				tempstr2 = filteredString(' ', line2.trim());
				builder2.append(tempstr2);
			}

			reader2.close();

			// A difference in any token after the first on a line cannot fail this assertion.
			Assert.assertEquals(builder1.toString(), builder2.toString()); 
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Assert.fail(e.toString());
		} 
	}

	/**
	 * Returns the first whitespace-delimited token of the text.
	 * 
	 * @param delimiter 
	 * @param text 
	 * @return The filtered string. 
	 */
	protected String filteredString(char delimiter, String text) 
	{	
		// The split is on single whitespace characters. Because callers pass trimmed text, the
		// first token runs up to the first whitespace, so "ENDP  X" gives "ENDP". Empty text
		// leaves hasNext false and returns an empty string.
		Pattern pattern = Pattern.compile("\\s"); 
		Scanner scanner = new Scanner(text).useDelimiter(pattern);

		String filteredString = "";

		if (scanner.hasNext()) 
		{
			String tempString = null;
			tempString = scanner.next();

			filteredString = filteredString + tempString;
		}

		return filteredString;
	}

	/**
	 * 	 5. Tests if the end parameter tag is set.
	 */
	public void testEndTag() 
	{
		try 
		{
			_converter.readOptFileANDStoreInfo(inputFileDir + _basin + ".txt");

			// The converter must already hold the file's contents, so the read has to happen
			// first.
			Assert.assertTrue(_converter.checkEndParameterTag("ENDP"));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Assert.fail("Error in SsarresvOptFileConverterTest testConvertion() reading opt file. " + e.getMessage());
		}
	}

}
