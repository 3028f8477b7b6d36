package ohd.hseb.ohdfewsadapter.model.ssarresv;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import ohd.hseb.ohdfewsadapter.ParameterHandler;
import ohd.hseb.ohdmodels.ssarresv.SsarresvModelParameters;
import ohd.hseb.util.Logger;

/**
 * Converts an xml parameter file back to an opt text file.
 */
public class SsarresvTestHelper 
{
	private final String _outputPath;
	/**
	 * Not final: generateOptFile rewrites it, so later calls see the .txt name.
	 */
	private String _outputFileName;

	public SsarresvTestHelper(String pathForOutputFile, String outputFileName) 
	{
		_outputPath = pathForOutputFile;
		_outputFileName = outputFileName;
	}

	/**
	 * Converts the xml parameter file to an opt file. 
	 * Calls the getOptFile method of the SsarresvModelParameters.java 
	 * to generate the output file content.
	 * 
	 * @param inputFileName  Directory Path to the xml input file.
	 * @param logger 
	 */
	public void generateOptFile(String inputFileName, Logger logger) 
	{
		// A new parameter object on each call, so nothing carries over between conversions.
		SsarresvModelParameters model = new SsarresvModelParameters();

		model.setLogger(logger); 
		String str = "";

		try 
		{
			ParameterHandler paramParser     = new ParameterHandler(model);
			SAXParserFactory factory         = SAXParserFactory.newInstance();
			// External entities are switched off, so references in the input xml are not loaded
			// while parsing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser				 = factory.newSAXParser();

			parser.parse(new File(inputFileName), paramParser);

			System.out.println("Loaded parameters from xml file " + inputFileName + "...");
			// If parsing fails, str stays "" and the output file is still written, holding one
			// empty line.
			str = model.getOptFile();

		} 
		catch (Exception ex) 
		{
			logger.log(4,"SsarresvTestHelper.generateOptFile(): Error instantiating parser.");
			System.err.println("SsarresvTestHelper.generateOptFile(): Error instantiating parser. " + ex.getMessage());
		}

		try 
		{
			// Examples: PARAMS.xml becomes PARAMS.txt, PARAMS becomes PARAMS.txt, and PARAMS.txt
			// stays as it is.
			if (_outputFileName.endsWith(".xml")) 
			{
				_outputFileName = _outputFileName.substring(0, _outputFileName.length() - 4) + ".txt";
			} 
			else if (_outputFileName.endsWith(".txt")) 
			{
				// stays the same
			} 
			else 
			{
				_outputFileName = _outputFileName.concat(".txt");
			}

			//This is where output file is generated
			PrintWriter out = new PrintWriter(new File(_outputPath + _outputFileName));
			// println adds a trailing line separator after the content.
			out.println(str);
			out.flush();
			out.close();
		} 
		catch (FileNotFoundException ex) 
		{
			logger.log(1, "SsarresvTestHelper.generateOptFile(): Cannot write the opt file. " + ex.getMessage());
			System.err.println("SsarresvTestHelper.generateOptFile(): Cannot write the opt file. " + ex.getMessage());
		}
	}
}
