package ohd.hseb.ohdmodels;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import ohd.hseb.ohdmodels.utils.FewsXmlFileWriter;
import ohd.hseb.util.Logger;
import ohd.hseb.util.StringUtilities;

/**
 * The OptFileConverter abstract class defines a set of methods that are used to do
 * file conversion.  It holds the logger, the params and states after reading the 
 * input files, and methods to do the conversion.
 */

public abstract class OptFileConverter
	{	
	
	/**
	 * Holds every input line padded to at least 100 characters, so fixed-column substrings below
	 * column 100 never run past a short line.
	 */
	protected Vector<String> _inputLinesVec = new Vector<String>();
	protected String _paramFileName = null;
	protected String _stateFileName = null;
	private String _diagFileName = null;
	private String _pathToBin = "Modules/bin";	
	/**
	 * UtilsDir points to the utility directory.
	 */
	private String _utilsDir = "/tmp/utils";	
	protected Logger _logger = null;
	
	protected ModelParameters _modelParameters ;
	protected ModelState _modelState ;	
	private String _paramsAndStateTxtFileName;
	

	public static final int _left_justify = 1;
	public static final int _right_justify = 0;

	protected String _writeDir = ".";    

/**
 * Constructor 
 * @param logger
 */
	public OptFileConverter(Logger logger)
	{
		  _logger = logger;
	}
		  
	/**
	 * parameters must be non-null, because the logger is passed into it here.
	 */
	public OptFileConverter(Logger logger, ModelParameters parameters, ModelState states)
	{
		_modelParameters = parameters;
		parameters.setLogger(logger);
		_modelState = states;
		_logger = logger;		  	  
	}

	
	/**
	 * Extracts contiguous lines of text from the file. If any of the 
	 * lines are not at least at 100-characters long, then it will be 
	 * padded to be minimum of 100-length
	 * @param inputFileName
	 * @throws IOException
	 */
	protected final void readLines( String inputFileName ) throws IOException
	{
		String line = null;		
		BufferedReader bufferReader = null;
		try
			{
			bufferReader = new BufferedReader( new FileReader( inputFileName ) );
			while( ( line = bufferReader.readLine()) != null )
			 {
				StringBuilder sb = new StringBuilder();
				sb.append(line);
				//if any of the lines is less than 100 characters, then it pads the line
				if (line.length()<100) {
					int numberOfCharActual= line.length();
					// Example: a 60-character line gets 40 trailing spaces, making it 100
					// characters long.
					int noOfCharDiff = 100 - numberOfCharActual;
					for (int r =1; r<= noOfCharDiff; r++)
						sb.append(" ");						
				}				
	        	_inputLinesVec.add(sb.toString());
	         }
			}
		catch (IOException ioe)
			{
			_logger.log(1, "Error in reading the input file " + ioe.getMessage() );
			throw ioe;
			}
		finally
			{
			if (bufferReader != null)
				bufferReader.close();
			}
	

	}

/**
 * Extracts and returns a string from the text-line starting at position
 * p1 and continuing to position p2.
 * @param linenum the line number to extract text
 * @param p1 starting position of the substring
 * @param p2 ending position of the substring
 * @return a substring of the line, starting at p1 and continuing to p2
 */
	protected final String extractValueStr( int linenum, int p1, int p2 )
	{			
		// linenum is a 0-based index. p1 is inclusive and p2 exclusive, so (3, 10, 20) reads
		// characters 10 to 19 of the fourth line, trimmed of padding.
		return _inputLinesVec.get(linenum).substring(p1, p2).trim();
	}
	
	/**
	 * * Extracts and returns a string from the text-line starting at position
	 * p1 to an arbitrary end position
	 * @param linenum  the line number to extract text
	 * @param p1 starting position of the substring
	 * @return a substring of the line, starting at p1 and continuing to an arbitrary end position
	 */
	protected final String extractValueStr( int linenum, int p1)
	{		
		// The end column is fixed at 70, which lies within every padded line.
		return this.extractValueStr( linenum, p1, 70 );
	}
	
	protected final String extractValueStr( int linenum){
		
		if (_inputLinesVec.get(linenum) !=null)
			return _inputLinesVec.get(linenum).trim();
		else
			return null;	
	}
	
	
	protected void writeParamsToXML(ModelParameters modelParam, String xmlFileNameWithDir  ) throws Exception{		
		FewsXmlFileWriter.writeParamsToXML(modelParam , xmlFileNameWithDir,  _logger);	
	}
	

    public String getParamFileName() {
		return _paramFileName;
	}

	public void setParamFileName(String fileName) {
		_paramFileName = fileName;
	}

	public String getStateFileName() {
		return _stateFileName;
	}

	public void setStateFileName(String fileName) {
		_stateFileName = fileName;
	}

	public String getParamAndStateTxtFileName() {
		return _paramsAndStateTxtFileName;
	}

	public void setParamAndStateTxtFileName(String paramAndStateTxtFileName ) {		
		this._paramsAndStateTxtFileName = paramAndStateTxtFileName;
	}		
	
	public void setUtilsDir(String utilsDir){
		_utilsDir = utilsDir;
	}
	
	public String getUtilsDir(){
		return _utilsDir;
	}
	
	public void setPathToBin (String pathToBin){
		_pathToBin = pathToBin;		
	}
	
	public String getPathToBin(){
		return _pathToBin;
	}
   	
	
	public void setDiagFileName(String fileName) {
		_diagFileName = fileName;
	}
	
	public String getDiagFileName() {
		return _diagFileName;
	}
	
	public ModelParameters getModelParameters(){
		return _modelParameters;
	}
	
	public ModelState getModelState(){
		return _modelState;
	}

	   public abstract void readOptFileANDStoreInfo(String fileName) throws Exception;

	public void  writeParametersAndStatesToFile(ModelParameters modelParameters, ModelState modelState ) throws IOException {
		// The file goes under _writeDir and is overwritten rather than appended, because the
		// append flag is false. The text is built before the file is opened.
		String text = getParameterAndStatesFromXml(modelParameters, modelState);
		PrintWriter outputWriter = new PrintWriter (new BufferedWriter (new FileWriter (this._writeDir + "/"+ this.getParamAndStateTxtFileName (), false)));
		outputWriter.print(text);
		outputWriter.flush();
		outputWriter.close ();
	  }


	public abstract String  getParameterAndStatesFromXml(ModelParameters modelParameters, ModelState modelState) throws IOException;
	/**
	 * The text is cut to maxColumns and then padded. Any justify value other than _right_justify
	 * left-justifies. Example: "ABCDEFG" with 5 columns gives "ABCDE".
	 */
	public static String writeStringFromStringUsingMaxColumns(String inputString, int maxColumns, int justify){		
		if (inputString.length() > maxColumns)
			inputString = inputString.substring(0, maxColumns);		
		if (justify ==_right_justify)			
			return StringUtilities.rightJustify(inputString, maxColumns);
		else			
			return StringUtilities.leftJustify(inputString, maxColumns);	
	}
	
	public static String writeStringFromIntUsingMaxColumns(int inputInt, int maxColumns){
		String inputString = Integer.valueOf(inputInt).toString();
		// Truncation keeps the leading digits, so 123456 in 4 columns becomes "1234".
		if (inputString.length() > maxColumns)
			inputString = inputString.substring(0, maxColumns);
		return	StringUtilities.rightJustify(inputString, maxColumns);
	}
	
	public static String writeStringFromDoubleUsingMaxColumns(double inputdouble, int maxColumns){
		String inputString = Double.valueOf(inputdouble).toString();
		// Example: 12345.678 in 6 columns becomes "12345." because the text is cut, not rounded.
		if (inputString.length() > maxColumns)
			inputString = inputString.substring(0, maxColumns);
		return StringUtilities.rightJustify(inputString, maxColumns);
	}
}
