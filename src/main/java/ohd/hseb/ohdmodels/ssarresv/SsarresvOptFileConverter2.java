package ohd.hseb.ohdmodels.ssarresv;

import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.OptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

/**
 * Transforms an operation file into a parameter XML file and an initial state file.
 */
public final class SsarresvOptFileConverter2 extends OptFileConverter {

	/**
	 * Matches one whitespace character, so runs of spaces yield empty tokens between delimiters.
	 */
	private final Pattern _pattern = Pattern.compile("\\s");
	private Object[] _inputLinesObj;
	private ArrayList<String> _parameterTokens;
	private final String _outputPath;


	/**
	 * 
	 * @param outputPath output path
	 * @param paramFileName parameter file name
	 * @param log Logger
	 */
	public SsarresvOptFileConverter2(String outputPath, String paramFileName, Logger log)  {
		super(log, new SsarresvModelParameters(), new SsarresvModelState());
		this._outputPath = outputPath;
		setParamFileName(paramFileName);
	}//end constructor 
	
	
	
	/**
	 * 
	 * @param outputPath output path
	 * @param paramFileName parameter file name
	 * @param stateIndex state index in state file
	 * @param log Logger
	 */
	public SsarresvOptFileConverter2(String outputPath, String paramFileName, int stateIndex, Logger log) {
		super(log, new SsarresvModelParameters(), new SsarresvModelState(stateIndex));
		this._outputPath = outputPath;
		setParamFileName(paramFileName);
	}//end constructor 



	/* (non-Javadoc)
	 * @see ohd.hseb.ohdmodels.OptFileConverter#readOptFileANDStoreInfo()
	 */
	@Override
	public void readOptFileANDStoreInfo(String optFileName) throws Exception {
		
		boolean stateStored = false;
		super.readLines(optFileName);

		// Snapshot of all lines that checkEndParameterTag scans from the top of the file.
		_inputLinesObj = _inputLinesVec.toArray();

		String line = "";
		for(int currentLineIndex = 0; currentLineIndex < _inputLinesVec.size(); currentLineIndex++) {
			line = _inputLinesVec.get(currentLineIndex).trim();
			Scanner scannerForLine = new Scanner(line).useDelimiter(_pattern);

			String tempKeyword = "";
			if(scannerForLine.hasNext()) {  // an empty line has no keyword
				tempKeyword = scannerForLine.next();
			}

			// collect the remaining tokens as the value
			String value = "";
			while(scannerForLine.hasNext()) {
				value += scannerForLine.next() + " ";
			}

			// '&' is dropped before trimming, so a trailing continuation mark leaves no extra
			// space.
			value = value.replace('&', ' '); //'&' can be a command to indicate more line, it is used in many fortran code
			value = value.trim();

			if(tempKeyword.equals("TITLE")) {
				_modelParameters.insertParameter("TITLE", value);
			}
			else if(tempKeyword.equals("UNITS")) {
				_modelParameters.insertParameter("UNITS", value);
				_modelState.insertStateAsString("UNIT", value);
				_modelState.insertStateAsString("DOWNSTREAM_RESERVOIR_NOT_USED", "0.0");
				stateStored = true;
			}


			// Indices with no case below, including 4, are read as plain lines and skipped.
			int selection = Constants.getIndexNumber(tempKeyword);
			
			switch(selection) {
				case 0:
					if(checkValidTags(line, currentLineIndex, "ENDSAR")) {
						// The returned index is the ENDP line. The carryover search starts
						// there, and the loop then resumes on the line after it.
						currentLineIndex = parseParameters(currentLineIndex, "SAR_");
						parseModelStateStreamOutflow(line, currentLineIndex, 0);	
					}
					break;
				case 1:
					if(checkValidTags(line, currentLineIndex, "ENDUPERB")) {
						currentLineIndex = parseParameters(currentLineIndex, "UPERBKWR_");
						parseModelStateStreamOutflow(line, currentLineIndex, 1);	
					}
					break;
				case 2:
					if(checkValidTags(line, currentLineIndex, "LWERBKWR")) {
						currentLineIndex = parseParameters(currentLineIndex, "LWERBKWR_");
					}
					break;
				case 3:
					if(checkValidTags(line, currentLineIndex, "3-VAR")) {
						currentLineIndex = parseParameters(currentLineIndex, "3-VAR_");
					}
					break;
				case 5:
					if(checkValidTags(line, currentLineIndex, "ENDINFLW"))
						parseModelStateDownstreamInflow(line, currentLineIndex);
					break;
				default:
					break;
			}
			scannerForLine.close();
		}

		StringBuilder sb = new StringBuilder();
		// Starts at 1, so the first line of the file is left out. Every kept line ends with "\n".
		for(int i = 1; i < _inputLinesVec.size(); i++) {
			line = _inputLinesVec.get(i);
			sb.append(line + "\n");
		}

		_modelParameters.insertParameter("OPERATION_CONTENTS", sb.toString());

		// store parameters and state
		if(getParamFileName() == null)
			setParamFileName("params.xml");
		// The path is plain concatenation, so _outputPath must already end with a separator.
		writeParamsToXML(_modelParameters, (_outputPath + getParamFileName()));
		
		if(stateStored)
		{
			if(getStateFileName() == null)
				setStateFileName("statesI.txt");
			_modelState.writeState(_outputPath + getStateFileName(), new Diagnostics());	
		}

	} //end readFile



	/**
	 * To check there's no syntax error
	 * @param line
	 * @param currentLineIndex
	 * @param endTag
	 * @return isValid
	 */
	protected boolean checkValidTags(String line, int currentLineIndex, String endTag) {
		// Both checks search the whole file by prefix, not just the current section. An end tag
		// anywhere passes.
		boolean valid = true;
		if(!checkEndParameterTag(endTag)) {
			System.err.println("Bad SAR data");
			valid = false;
		}
		// Assumes a line exists after currentLineIndex. The passed-in line is replaced, not used.
		line = _inputLinesVec.get(currentLineIndex + 1);
		if(line.trim().equals("PARMS") && !checkEndParameterTag("ENDP")) {
			System.err.println("Bad Parameter");
			valid = false;
		}
		return valid;
	}


	/**
	 * Looking ahead for CarryOver line 
	 * @param currentLineIndex
	 * @return index number of State carry Over line, or -1 if not found.
	 */	
	public int findCarryover(int currentLineIndex) {
		// Returns -1 only when get runs past the last line and throws
		// ArrayIndexOutOfBoundsException.
		int indexNumber = new Integer(currentLineIndex);
		try
		{
			while(!_inputLinesVec.get(indexNumber).trim().equals("CARRYOVER"))
				indexNumber++;
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			return -1;
		}
		return indexNumber;
	}



	/**
	 * Stores the Downstream Reservoir's inflow model state
	 * @param line
	 * @param currentLineIndex
	 */
	public void parseModelStateDownstreamInflow (String line, int currentLineIndex) {

		/* A CARRYOVER card will follow for storing the model state */		
		int upperBoundaryContStateCarryOverIndex = findCarryover(currentLineIndex);
		
		if(upperBoundaryContStateCarryOverIndex < 0) // if findCarryOver returns -1
			return;

		// The inflow value sits on the first line after CARRYOVER.
		line = _inputLinesVec.get(upperBoundaryContStateCarryOverIndex + 1);

		if(checkValidTags(line, upperBoundaryContStateCarryOverIndex, "ENDCO")) {
			String lineRHS = "";
			Double wsInflow = null;
			StringTokenizer st = new StringTokenizer(line, " ");
			// Tokens are taken as keyword/value pairs, and the value of the last pair is kept. An
			// odd token count throws NoSuchElementException.
			while(st.hasMoreElements()) {
				lineRHS = (String)st.nextElement();
				lineRHS = (String)st.nextElement();
				wsInflow = (Double.valueOf(lineRHS.trim()));
			}
			_modelState.insertStateAsString("DOWNSTREAM_RESERVOIR_INST_INFLOW", wsInflow.toString());
		} //end if prompt for END_CO exit.
	}

	

	/**
	 * Stores the model state of the downstream or upstream reservoir
	 * @param line
	 * @param currentLineIndex
	 * @param reservoirType
	 */
	public void parseModelStateStreamOutflow(String line, int currentLineIndex, int reservoirType) {

		/* A CARRYOVER card will follow for storing the model state */		
		int wsCarryOverIndex = findCarryover(currentLineIndex);
		// Offset from the CARRYOVER line. State lines follow in a fixed order: outflow, elevation,
		// storage, then tributary inflow for type 1 only.
		int index = 1;// to track subsequent state lines	

		if(wsCarryOverIndex < 0)// if findCarryOver returns -1
		{
			return;
		}

		if(checkValidTags(line, wsCarryOverIndex, "ENDCO")) {// looking ahead for CARRYOVER and ENDCO tags	

			/*State of Outflow*/
			line = _inputLinesVec.get(wsCarryOverIndex + index);
			String lineRHS = "";
			Double wsOutflow = null;

			StringTokenizer st = new StringTokenizer(line, " "); 
			while(st.hasMoreElements()) {
				lineRHS = (String)st.nextElement(); 	// ignoring the command string (left hand side)
				lineRHS = (String)st.nextElement();	// storing the state value in the string (right hand side)
				wsOutflow = (Double.valueOf(lineRHS.trim()));
			}

			//store the model-state with respect to the reservoir type, i.e. Upstream or Downstream
			switch(reservoirType) {
			case 0://is Downstream_Reservoir's Outflow 
				_modelState.insertStateAsString("DOWNSTREAM_RESERVOIR_INST_OUTLOW", wsOutflow.toString());						
				break;

			case 1://is Upper_Reservoir's outflow at Previous Hour
				_modelState.insertStateAsString("UPSTREAM_RESERVOIR_OUTLOW", wsOutflow.toString());						
				break;

			default:	
				break;
			} // end Switch
			index++; // end Outflow



			/* starting Elevation */	
			line = _inputLinesVec.get(wsCarryOverIndex + index);
			lineRHS = "";
			Double wsElevation = null;

			st = new StringTokenizer(line, " ");
			while(st.hasMoreElements()) {
				lineRHS = (String)st.nextElement();
				lineRHS = (String)st.nextElement();
				wsElevation = (Double.valueOf(lineRHS.trim()));
			}

			//store the model-state with respect to the reservoir type, i.e. Upstream or Downstream
			switch(reservoirType) {
				case 0://is Downstream_Reservoir
					_modelState.insertStateAsString("DOWNSTREAM_RESERVOIR_ELEVATION", wsElevation.toString());						
					break;

				case 1://is Upper_Reservoir
					_modelState.insertStateAsString("UPSTREAM_RESERVOIR_ELEVATION", wsElevation.toString());						
					break;

				default:	
					break;
			} // end Switch
			index++; // end Elevation



			/* Starting Storage */	
			line = _inputLinesVec.get(wsCarryOverIndex + index);
			lineRHS = "";
			Double wsStorage = null;

			st = new StringTokenizer(line, " ");
			while(st.hasMoreElements()) {
				lineRHS = (String)st.nextElement();
				lineRHS = (String)st.nextElement();
				wsStorage = (Double.valueOf(lineRHS.trim()));
			}

			//store the model-state with respect to the reservoir type, i.e. Upstream or Downstream
			switch(reservoirType) {
				case 0://is Downstream_Reservoir
					_modelState.insertStateAsString("DOWNSTREAM_RESERVOIR_STORAGE", wsStorage.toString());						
					break;

				case 1://is Upper_Reservoir
					_modelState.insertStateAsString("UPSTREAM_RESERVOIR_STORAGE", wsStorage.toString());						
					break;

				default:	
					break;
			} // end Switch
			index++; // ending Storage


			
			/* Starting Upstream trib. Inflow */
			if(reservoirType == 1)//Wants the inflow of the Tributary to the Downstream Reservoir
			{

				line = _inputLinesVec.get(wsCarryOverIndex + index);
				lineRHS = "";
				Double tribToDownResFlow = null;

				st = new StringTokenizer(line, " ");
				while(st.hasMoreElements()) {
					lineRHS = (String)st.nextElement();
					lineRHS = (String)st.nextElement();
					tribToDownResFlow = (Double.valueOf(lineRHS.trim()));
				}
				_modelState.insertStateAsString("TRIB_FLOW_INTO_DOWNSTREAM_RESERVOIR", tribToDownResFlow.toString());
			}//end if Wants Upstream trib. Inflow
		} //end if prompt for END_CO exit. 
	}


	
	/**
	 * Stores the parameters of a section, prefixing each key with the section heading.
	 * @param currentLineIndex
	 * @param sectionHeading
	 * @return index from where we stopped reading from Operation file.
	 */
	protected int parseParameters(int currentLineIndex, String sectionHeading) {

		// The first line read is the section tag itself. Its trailing tokens are collected like
		// any others.
		String line = _inputLinesVec.get(currentLineIndex++).trim();// skip the section tag line
		_parameterTokens = new ArrayList<String>();

		// now process lines until we get to the ENDP line.
		while(!line.startsWith("ENDP")) {
			
			Scanner scanner = new Scanner(line).useDelimiter(_pattern);						
			// first store the token
			String tempProcessToken = "";
			if(scanner.hasNext()) {
				tempProcessToken = scanner.next();
				
				// close the scanner before skipping the line
				if (tempProcessToken.startsWith("$") || tempProcessToken.startsWith("#"))  {
					line = _inputLinesVec.get(currentLineIndex++);
					scanner.close();
					continue; 	// comment line next
				}
				
				// Matching is by prefix, so any token beginning with a listed name is taken as a
				// key.
				if ( tempProcessToken.startsWith(Constants.SAR_PARMS[0]) ||
					 tempProcessToken.startsWith(Constants.SAR_PARMS[2]) || tempProcessToken.startsWith(Constants.SAR_PARMS[3]) ||
					 tempProcessToken.startsWith(Constants.SAR_PARMS[4]) || tempProcessToken.startsWith(Constants.SAR_PARMS[1]) ||
					 tempProcessToken.startsWith(Constants.UPERBKWR_PARMS[0]) || tempProcessToken.startsWith(Constants.UPERBKWR_PARMS[1]) || tempProcessToken.startsWith(Constants.UPERBKWR_PARMS[2]) || tempProcessToken.startsWith(Constants.UPERBKWR_PARMS[3]) ||
					 tempProcessToken.startsWith(Constants.UPERBKWR_PARMS[4]) || tempProcessToken.startsWith(Constants.UPERBKWR_PARMS[5]) ||
					 tempProcessToken.startsWith(Constants.LWERBKWR_PARMS[0]) || tempProcessToken.startsWith(Constants.LWERBKWR_PARMS[1]) || tempProcessToken.startsWith(Constants.LWERBKWR_PARMS[2]) || tempProcessToken.startsWith(Constants.LWERBKWR_PARMS[3]) || tempProcessToken.startsWith(Constants.LWERBKWR_PARMS[4]) || tempProcessToken.startsWith(Constants.LWERBKWR_PARMS[5]) ||
					 tempProcessToken.startsWith(Constants.ThreeVAR_PARMS[0]) ||  tempProcessToken.startsWith(Constants.ThreeVAR_PARMS[1])) {
					// Keys are wrapped in "==" markers so the joined text can later be split back
					// into key/value pairs.
					_parameterTokens.add("=="+ tempProcessToken + "==");
				}
			}
		
			while(scanner.hasNext()) {
				String retainedToken = scanner.next();
				// Drops the empty tokens produced by repeated whitespace.
				if(retainedToken != null && (retainedToken.length() > 0)) {
					_parameterTokens.add(retainedToken); 
				}	
			}
			line = _inputLinesVec.get(currentLineIndex++);
			scanner.close();
		}

		String parameterValuesString = "";
		for(int index = 0; index < _parameterTokens.size(); index++) {
			parameterValuesString += _parameterTokens.get(index) + " ";
			parameterValuesString = parameterValuesString.replace('&', ' ');
		}

		// Every '=' is a delimiter, and keys and values alternate by position. Example: "==A== 1 2
		// ==B== 3 " gives A="1 2" and B="3". Text before the first marker becomes the first key,
		// and a value containing '=' would split.
		StringTokenizer st = new StringTokenizer(parameterValuesString, "==");
		while(st.hasMoreElements()) {

			String key = "";
			try
			{
				key = (String)st.nextElement();
				String value = (String)st.nextElement();

				_modelParameters.insertParameter(sectionHeading + key, value.trim());				

			} 
			catch(NoSuchElementException e) {
					// A key without a value is reported. It is the last token, so the loop then
					// ends.
					System.err.println("Bad parameter tag " + key + "\n" + e.getMessage());
			}
			
		} // end while 

		// The ENDP line, so the caller's loop goes on with the line after it.
		return currentLineIndex - 1;
	} // end function parseParameters

	

	/**
	 * Method to check if the end of section in the input file exists (i.e. ENDUPER)
	 * @param sectionName
	 * @return boolean
	 */
	public boolean checkEndParameterTag(String sectionName) {
		String aString = "";
		boolean found = false;
		for(int index = 0; index < _inputLinesObj.length; index++) {
			aString = (String)_inputLinesObj[index];
			// Prefix match on untrimmed lines, so an indented tag is not found.
			if(aString.startsWith(sectionName)) {
				found = true;
				break;
			}
		}
		return found;
	}



	/* (non-Javadoc)
	 * @see ohd.hseb.ohdmodels.OptFileConverter#getParameterAndStatesFromXml()
	 * 
	 * This method is not implemented for Ssarresv
	 */
	@Override
	public String getParameterAndStatesFromXml(ModelParameters	modelParameters, ModelState modelState) 
			throws IOException {
		// Always empty for this model.
		return "";
	}
} // end class definition
