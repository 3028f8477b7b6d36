/*
 * Converts a Sarroute operation file into an XML parameter file and a text state file. It reads
 * the file's lines and copies them all into a single OPERATION_CONTENTS parameter. While copying,
 * it pulls the initial inflow and the per-reach phase flows out of the lines as model state. Both
 * files are written under the write directory.
 */
package ohd.hseb.ohdmodels.sarroute;

import java.io.IOException;
import java.util.StringTokenizer;

import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.OptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

public class SarrouteOptFileConverter extends OptFileConverter
{
	
	public SarrouteOptFileConverter( String writeDir, Logger logger)
	{
		super(logger, new SarrouteModelParameters(), new SarrouteModelState() );
		
		// The file names are appended directly to this directory, so it must end with a separator.
		_writeDir= writeDir;
		
	}
	
	public void readOptFileANDStoreInfo(String wfoFile) throws Exception
	{
	    StringBuilder operationString = new StringBuilder();
	    
		readLines(wfoFile);
		
		boolean doStates = doModelStates(operationString);
		
		_modelParameters.insertParameter("OPERATION_CONTENTS",operationString.toString());
		
		if(getParamFileName() == null)
		{
			setParamFileName("params.xml");
		}
		writeParamsToXML(_modelParameters,_writeDir+getParamFileName());
		
		// doModelStates returns true in every case, so the state file is always written.
		if (doStates==true)
		{
			if (getStateFileName() == null)
			{
				setStateFileName("statesI.txt");
			}
			
			_modelState.writeState(_writeDir+getStateFileName(),new Diagnostics());
		}
		}
	
	//copies every input line into operationString and reads the initial states from the lines
	public boolean doModelStates(StringBuilder operationString)
	{
		
		
		int     iriver              = 1;
		Integer iphse     		= 0;
		int 	phaseCount			= 0;
		String 	initialLatFlow    	="";
		
		Double dStartingFlowOrStage	= null;
	    
	    _modelState.insertStateAsString(SarrouteModelState.UNIT,"ENGLISH");
	    
		for (int i=0; i<_inputLinesVec.size(); i++)
		{
			String currentLine = _inputLinesVec.get(i);
			
			operationString.append(currentLine+"\n");
			
			StringTokenizer st = new StringTokenizer(currentLine.trim()," ");

			String testCurrentToken = "";
			int index = 0;
			
			switch(i)
			{
			
				case 1:
					while ( st.hasMoreElements() ) 
					{
						testCurrentToken = (String)st.nextElement();
						// Every token overwrites iriver, and any token other than the ones at
						// positions 1 and 5 resets it to 1. So the value that remains comes from
						// the line's last token. For example, a six-token line ending in "NONE"
						// leaves 0.
						if(((index == 1 && testCurrentToken.equals("NONE")) || (index == 5 && !testCurrentToken.equals("NONE"))) ) 
						{
							iriver=1;
						}
						else if(((index ==1 && !testCurrentToken.equals("NONE")) || (index == 5 && testCurrentToken.equals("NONE")) )) 
						{
							iriver=0;
						} 
						else 
						{
							iriver = 1;
						}	
						index++;
					}
					index=0;
					break;
					
				case 2:
					while ( st.hasMoreElements() ) 
					{
						testCurrentToken = (String)st.nextElement();
						// The phase count is read only while riverine mode is still set. Otherwise
						// it stays 0 and no phase flows are stored.
						if((iriver == 1 && index == 0)) 
						{
							iphse = Integer.valueOf(testCurrentToken);
						}	
						index++;
					}
					index=0;
					break;
				default:
					while ( st.hasMoreElements() ) 
					{
						testCurrentToken = (String)st.nextElement();
						index++;
					}
					int numTokens=index;
					// Only lines with fewer than two tokens carry a value. An empty line parses ""
					// and throws NumberFormatException.
					if(numTokens < 2) 
					{
						dStartingFlowOrStage=Double.valueOf(testCurrentToken);
						// The first value becomes the start inflow and switches to phase mode.
						// With iphse 2 and values 100, 50, 60, 70, this stores inflow 100, #0 as
						// 50 and #1 as 60, and drops 70.
						if(iriver != 0)  	/* then riverine initialization */
						{
							_modelState.insertStateAsString(SarrouteModelState.INITIAL_START_INFLOW,dStartingFlowOrStage.toString());  
							iriver = 0;
						} 
						else  //phase flow values for the reaches
						{
							if(phaseCount < iphse)
							{
								_modelState.insertStateAsString(SarrouteModelState.PHASE_FLOW_VALUE_FOR_REACH+"#"+phaseCount,dStartingFlowOrStage.toString());
								phaseCount++;
							}
						}
					}
					index=0;
					break; 	
			}  //end case statement
		
		} //end for loop
		return true;
		}

	public String getParameterAndStatesFromXml(ModelParameters parameters,
			ModelState state) throws IOException {
		return "";
	}
	}
