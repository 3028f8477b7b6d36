package ohd.hseb.ohdfewsadapter;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import ohd.hseb.ohdmodels.IModelDriver;
import ohd.hseb.ohdmodels.ModelRunInfo;
import ohd.hseb.util.Logger;
import ohd.hseb.util.fews.FewsXmlValidation;

/**
 * Driver class for reading the model input files in the FEWS xml format. At the
 * start of this class, it creates a parser and related handlers. All parsing
 * methods in this class use these handlers to load the
 * IModelDriver/ModelRunInfo objects with the information from the FEWS xml
 * files.
 * 
 */
public final class FewsXMLParser
{
	/**
	 * One SAX parser serves every parse method below. Its parse calls must not overlap, because a
	 * SAXParser instance is not meant to run two parses at once.
	 */
	private SAXParser _parser = null;

	private StateMetaFileHandler _stateMetaFileHandler = null;

	private TimeSeriesHandler _timeSeriesHandler = null;

	private TimeSeriesHandler _inputModsTSHandler = null;

	private ParameterHandler _parameterHandler = null;

	private ParameterHandler _previousParameterHandler = null;

	private final ModelRunInfoHandler _modelRunInfoHandler = null;

	Logger _logger;

	/**
	 * Constructor which "builds": i.e. initializes the fields of this class
	 * based on the information in modelDriver.
	 * 
	 * @param modelDriver
	 * @throws Exception
	 */
	public FewsXMLParser(IModelDriver modelDriver) throws Exception
	{
		// The handlers are built before the parser. They hold the lists and state of modelDriver,
		// so each later parse fills those objects directly.
		createFewsXmlFileHandlers(modelDriver);
		_parser = createParser();
			
	}

	/**
	 * This constructor builds no handlers. Until createFewsXmlFileHandlers is called, only
	 * parseRunInfoFile can be used, because it makes its own handler.
	 */
	public FewsXMLParser(Logger logger) throws Exception
	{
		_logger = logger;
		_parser = createParser();
	}

	/**
	 * Each call replaces the logger and every handler. Data parsed afterwards goes into the lists
	 * of the new modelDriver.
	 */
	public void createFewsXmlFileHandlers(IModelDriver modelDriver)
	{
		_logger = modelDriver.getLogger();
		_parameterHandler = new ParameterHandler(modelDriver.getParameters());
		_previousParameterHandler = new ParameterHandler(modelDriver.getPreviousParameters());

		_timeSeriesHandler = new TimeSeriesHandler(modelDriver.getTsList(), _logger);
		// Only the main time series handler gets this flag; the input mods handler keeps its
		// default.
		_timeSeriesHandler.setAreMissingValuesAlwaysAllowed(modelDriver.getAreMissingValuesAlwaysAllowed());

		_inputModsTSHandler = new TimeSeriesHandler(modelDriver.getInputModsList(), _logger);

		_stateMetaFileHandler = new StateMetaFileHandler(modelDriver.getState(), _logger);
	}

	public SAXParser createParser() throws Exception
	{
		// setFeature throws if the factory does not recognise a feature, and that exception aborts
		// the constructor.
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// do not resolve external entities in the input files
		parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return parserFactory.newSAXParser();
	}

	/**
	 * Method that reads in a single pi_run.xml file and calls the
	 * ModelRunInfoHandler on it, which put the downloaded information into the
	 * ModelRunInfo
	 * 
	 * @param runInfoFile
	 * @param modelRunInfo
	 * @throws Exception
	 */
	public void parseRunInfoFile(String runInfoFile, ModelRunInfo modelRunInfo)
			throws Exception
	{
		try
		{
			// Each file is checked against its PI schema before it is handed to the SAX parser.
			FewsXmlValidation.validateXmlFileAgainsXMLSchema(runInfoFile,
					OHDFewsAdapterConstants.PI_RUN_XML_SCHEMA_TAG, _logger);
			
			// A new handler is made for every run info file, so properties and buffered text never
			// carry over from an earlier file.
			final ModelRunInfoHandler modelRunInfoHandler = new ModelRunInfoHandler(modelRunInfo, _logger);

			_parser.parse(runInfoFile, modelRunInfoHandler);
			_logger.log(3, "Parsed " + runInfoFile);
		}
		catch (final Exception e)
		{
			System.out.println("Error Parsing " + runInfoFile + e);
			// The original exception is rethrown after it is reported, so callers see the same
			// failure.
			throw e;
		}
	}

	/**
	 * Method to parse a single xml time series file using the
	 * _timeSeriesHandler field of this object.
	 * 
	 * @param timeSeriesFile
	 * @throws Exception
	 */
	public void parseTimeSeries(String timeSeriesFile) throws Exception
	{
		try
		{
			FewsXmlValidation.validateXmlFileAgainsXMLSchema(timeSeriesFile,
					OHDFewsAdapterConstants.PI_TIMESERIES_XML_SCHEMA_TAG, _logger);

			// This must come before parse so the handler is prepared for this particular file
			// before any elements arrive.
			_timeSeriesHandler.initiateForBinaryFileReadingIfAvailable(new File(timeSeriesFile));
			_parser.parse(timeSeriesFile, _timeSeriesHandler);
			
		}
		catch (final Exception e)
		{
			_logger.log(0, "Error Parsing " + timeSeriesFile + e);
			throw e;
		}
		// This is logged only on success; the failure path has already rethrown.
		_logger.log(3, "Parsed Time Series Input: " + timeSeriesFile);
	}

	public void parseInputModTimeSeries(String inputModTsFile) throws Exception
	{
		try
		{

			FewsXmlValidation.validateXmlFileAgainsXMLSchema(inputModTsFile,
					OHDFewsAdapterConstants.PI_TIMESERIES_XML_SCHEMA_TAG, _logger);

			// Input mod series go into their own list and never mix with the series from
			// getTsList.
			_inputModsTSHandler.initiateForBinaryFileReadingIfAvailable(new File(inputModTsFile));
			_parser.parse(inputModTsFile, _inputModsTSHandler);
		}
		catch (Exception e)
		{
			_logger.log(0, "Error Parsing " + inputModTsFile + e);
			throw e;
		}
		_logger.log(3, "Parsed Input Mods Time Series: " + inputModTsFile);
	}

	/**
	 * Parses the given parameter input file and loads parameters into the
	 * parameter list of modelDriver by calling the DefaultHandler
	 * ParameterHandler
	 * 
	 * @param parametersFile
	 * @throws Exception
	 */
	public void parseParameters(String parametersFile) throws Exception
	{
		try
		{

			FewsXmlValidation.validateXmlFileAgainsXMLSchema(parametersFile,
					OHDFewsAdapterConstants.PI_MODELPARAMETERS_XML_SCHEMA_TAG, _logger);


			// This uses the same parser as the other methods, but the handler writes into the
			// current parameter list.
			_parser.parse(parametersFile, _parameterHandler);
		}
		catch (Exception e)
		{
			_logger.log(0, "Error parsing the file " + parametersFile + ". Meassage: "	+ e);

			throw e;
		}
		_logger.log(3, "Parsed Parameter Input File: " + parametersFile );
	}

    /**
     * Parses the given parameter input file and loads parameters into the
     * previousParameter list of modelDriver by calling the DefaultHandler
     * ParameterHandler
     * 
     * @param parametersFile
     * @throws Exception
     */
    public void parsePreviousParameters(String parametersFile) throws Exception
    {
        
        try
        {

            FewsXmlValidation.validateXmlFileAgainsXMLSchema(parametersFile,
                    OHDFewsAdapterConstants.PI_MODELPARAMETERS_XML_SCHEMA_TAG, _logger);


            // The schema is the same as for parseParameters; only the target list differs, here
            // the previous parameters.
            _parser.parse(parametersFile, _previousParameterHandler);
        }
        catch (Exception e)
        {
            _logger.log(0, "Error parsing the Previous Parameter Input File: " + parametersFile + ". Meassage: "    + e);

            throw e;
        }
        _logger.log(3, "Parsed Previous Parameter Input File: " + parametersFile );
    }
	
	
	public void parseStatesMetaFileAndLoadState(String stateMetaFileString)
			throws Exception
	{
		try
		{

			FewsXmlValidation.validateXmlFileAgainsXMLSchema(stateMetaFileString,
					OHDFewsAdapterConstants.PI_STATE_XML_SCHEMA_TAG, _logger);


			_parser.parse(stateMetaFileString, _stateMetaFileHandler);
		}
		catch (Exception e)
		{
			_logger.log(0, "Error Parsing " + stateMetaFileString + e);
			throw e;
		}
		_logger.log(3, "Parsed State Meta File: " + stateMetaFileString);
	}



	// Get functions
	public TimeSeriesHandler getTimeSeriesHandler()
	{
		return _timeSeriesHandler;
	}

	public TimeSeriesHandler getInputModTimeSeriesHandler()
	{
		return _inputModsTSHandler;
	}

	public StateMetaFileHandler getStateMetaFileHandler()
	{
		return _stateMetaFileHandler;
	}

	public ModelRunInfoHandler getModelRunInfoHandler()
	{
		return _modelRunInfoHandler;
	}

}
