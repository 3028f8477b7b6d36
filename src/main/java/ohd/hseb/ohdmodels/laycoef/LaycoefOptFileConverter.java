package ohd.hseb.ohdmodels.laycoef;

import java.io.IOException;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

import ohd.hseb.ohdmodels.ModelParameterType;
import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.OptFileConverter;
import ohd.hseb.ohdmodels.tatum.TatumModelParameters;
import ohd.hseb.ohdmodels.tatum.TatumModelState;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

public class LaycoefOptFileConverter extends OptFileConverter
{
	
	public LaycoefOptFileConverter(String writeDir, Logger logger)
	{
		super(logger, new TatumModelParameters(), new TatumModelState(2));
		
		// _writeDir is joined to the file names by plain concatenation, so it needs its own
		// trailing separator.
		_writeDir = writeDir;
	}
	
	@Override
	public void readOptFileANDStoreInfo(String inputFileName) throws Exception
	{
		boolean carryoverFlagFound=false;
		readLines(inputFileName);
		
		StringBuilder opContents = new StringBuilder();
		
		int numLayers = 1;
		int carryoverFlag =0;
		Double value = null;
		Double layerFlow;
		// One stack serves all lines, so values from a first line can wait for the rest that
		// follow on the next.
		Stack<Double> stack = null;
		for (int i=0; i < _inputLinesVec.size(); i++)
		{		
			String str = _inputLinesVec.get(i).trim();
			// Blank lines are skipped and left out of OPERATION_CONTENTS, but the switch is on the
			// line's index, so a blank line still uses up its case.
			if(str==null || str.equals("") || str.length()<1)continue;
				opContents.append(str + "\n");
			switch(i)
			{
			case 0:
				_modelParameters.insertParameter(TatumModelParameters.generalInfo, str.substring(0,20).trim());
				_modelParameters.insertParameter(TatumModelParameters.TS_Inflow_ID, str.substring(22,30).trim());
				_modelParameters.insertParameter(TatumModelParameters.TS_Inflow_Type, str.substring(31,35).trim());
				_modelParameters.insertParameter(TatumModelParameters.TS_Inflow_Timestep,Integer.parseInt(str.substring(38,40).trim()));
				
				String outflowID=str.substring(42,50).trim();
				if(outflowID!=null && !outflowID.equals(""))
					_modelParameters.insertParameter(TatumModelParameters.TS_Outflow_ID, outflowID);
				String outflowType = str.substring(51,55).trim();
				if(outflowType!=null && !outflowType.equals(""))
					_modelParameters.insertParameter(TatumModelParameters.TS_Outflow_Type, outflowType);
				
				// A blank outflow time step fails to parse and is left out of the parameters, the
				// same as a blank outflow ID or type.
				try
                {
                    int timeStep=Integer.parseInt(str.substring(58,60).trim());
                    _modelParameters.insertParameter(TatumModelParameters.TS_Outflow_Timestep,timeStep);
                }
				catch(NumberFormatException | NullPointerException nfe)
                {
                   
                }
				numLayers=Integer.parseInt(str.substring(62,65).trim());
				_modelParameters.insertParameter(TatumModelParameters.numberOfLayers, numLayers);
				// The flag is the last non-blank character: '0' gives 0 and any other character
				// gives 1.
				carryoverFlag = (str.charAt(str.length()-1)=='0')?0:1;
				_modelParameters.insertParameter(TatumModelParameters.CARRYOVER_FLAG,carryoverFlag);
				if(carryoverFlag==1)
				{
					carryoverFlagFound = true;
					
					// Carryover values are stored as state, so the state is given a unit only when
					// carryover follows.
					_modelState.insertStateAsString("UNIT", "METRIC");
				}
				else
				{
					carryoverFlagFound=false;
				}
				
				break;
			case 1:
				StringTokenizer st = new StringTokenizer(str.trim());
				if(stack==null)
				{
					stack = new Stack<Double>();
				}
				else
				{
					stack.clear();
				}
				while(st.hasMoreElements())
				{
				
					value = Double.valueOf(((String)st.nextElement()));
					stack.push(value);
				}
				double[] layerCoefficients = new double[stack.size()];
			
				int cnt=0;
				// Popping the stack reverses token order, so the stored array runs from the last
				// token on the line to the first, e.g. "1 2 3" becomes {3, 2, 1}. With seven or more
				// layers the values stay on the stack for line 2.
				while(numLayers<7 && !stack.empty())
				{
					layerCoefficients[cnt++] = stack.pop().doubleValue();
				}

				if(numLayers<7)
					_modelParameters.insertParameter(TatumModelParameters.layerCoefficients, layerCoefficients);
				
				break;
			case 2:
				
				StringTokenizer st2 = new StringTokenizer(str.trim());
				if(numLayers>=7)
				{
					while(st2.hasMoreElements())
					{
						value=Double.valueOf((String)st2.nextElement());
						stack.push(value);
					}
					layerCoefficients = new double[stack.size()];
					
				
					cnt=0;
					// Popping both lines' values at once reverses the whole sequence, e.g. lines
					// "1 2" and "3" give {3, 2, 1}.
					while(!stack.empty())
					{
						layerCoefficients[cnt++] = stack.pop().doubleValue();
					}
					_modelParameters.insertParameter(TatumModelParameters.layerCoefficients, layerCoefficients);
					
				}
				else if(numLayers>1 && numLayers<7)
				{
				
					if(stack==null)
					{
						stack = new Stack<Double>();
					}
					else
					{
						stack.clear();
					}
					while(st2.hasMoreElements())
					{
					
						value = Double.valueOf((String)st2.nextElement());
						stack.push(value);
					}
					double[] uppers = new double[stack.size()];
				
					cnt=0;
					while(!stack.empty())
					{
						uppers[cnt++] = stack.pop().doubleValue();
					}
    
					_modelParameters.insertParameter(TatumModelParameters.layerUpperLimitFlow, uppers);
				}
				else if(numLayers==1 && carryoverFlag==1)
				{
					if(stack==null)
					{
						stack = new Stack<Double>();
					}
					else
					{
						stack.clear();
					}
					while(st2.hasMoreElements())
					{
					
						// Each value is saved as state under LAYER<n>_FLOW, n counting down from
						// the layer count, so a single layer's value becomes LAYER1_FLOW.
						layerFlow=Double.valueOf((((String)st2.nextElement()).trim()));
						_modelState.insertStateAsString("LAYER"+numLayers+"_FLOW", layerFlow.toString());
                        numLayers--;
						stack.push(layerFlow);
					}
					double[] carryover = new double[stack.size()];
					
				
					cnt=0;
					while(!stack.empty())
					{
						carryover[cnt++] = stack.pop().doubleValue();
					}
					_modelParameters.insertParameter(TatumModelParameters.layerCarryover, carryover);

				}
			
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				StringTokenizer st3 = new StringTokenizer(str.trim());
				if(stack==null)
				{
					stack = new Stack<Double>();
				}
				else if(i==3)
				{
					stack.clear();
				}
				// Seven or more layers put the upper limits on line 3, more than seven on lines 3
				// and 4; the carryover follows, on two lines once it holds seven or more values.
				// A first line's values stay on the stack until its second line is read.
				if(numLayers>=7 && i==3 || numLayers>7 && i==4)
				{
					while(st3.hasMoreElements())
					{
						value=Double.valueOf((String)st3.nextElement());
						stack.push(value);
					}
					if(stack.size()<numLayers-1)
						break;
					double[] uppers = new double[stack.size()];
					cnt=0;
					while(!stack.empty())
					{
						uppers[cnt++] = stack.pop().doubleValue();
					}
				
   
					_modelParameters.insertParameter(TatumModelParameters.layerUpperLimitFlow, uppers);
				}
				else if(carryoverFlag==1)
				{
	
					while(st3.hasMoreElements())
					{
						// Example: three layers and the line "a b c" give LAYER3_FLOW=a,
						// LAYER2_FLOW=b and LAYER1_FLOW=c, and after popping the carryover array
						// {c, b, a}.
						layerFlow=Double.valueOf((((String)st3.nextElement()).trim()));
						_modelState.insertStateAsString("LAYER"+numLayers+"_FLOW", layerFlow.toString());
                        numLayers--;
						stack.push(layerFlow);
					}
					// While layers are still owed a value, the values stay on the stack and the
					// array is built after the next line.
					if(numLayers>0)
						break;
					double[] carryover = new double[stack.size()];
					
					cnt=0;
					while(!stack.empty())
					{
						carryover[cnt++] = stack.pop().doubleValue();
					}
					_modelParameters.insertParameter(TatumModelParameters.layerCarryover, carryover);
                }
				
				break;
			default:
				break;
			}
		}
		// Every non-blank trimmed line is also kept together as one text parameter.
		_modelParameters.insertParameter("OPERATION_CONTENTS", opContents.toString());
			
		if(getParamFileName()==null)
			setParamFileName("params.xml");
		
		// Parameters are written on every call, the file name defaulting to params.xml when none
		// was set.
		writeParamsToXML(_modelParameters, (_writeDir+getParamFileName()));
		
		
		if(carryoverFlagFound)
		{
			if(getStateFileName()==null)
				setStateFileName("statesI.txt");
		
			_modelState.writeState(_writeDir+getStateFileName(), new Diagnostics());
		}
	}
	
	@Override
	public String getParameterAndStatesFromXml(ModelParameters modelParameters, ModelState modelState) throws IOException
	{
		
		String retVal = "";
		int	justify = _left_justify;
	
		Stack<Double> stack = null;

		// Padding between fields puts the inflow ID at column 22, its type at 31 and its time step
		// at 38, matching the reader's substrings.
		retVal =OptFileConverter.writeStringFromStringUsingMaxColumns(modelParameters.getStringDataParameter(TatumModelParameters.generalInfo.toUpperCase()), 20, justify)+"  "+
				OptFileConverter.writeStringFromStringUsingMaxColumns(modelParameters.getStringDataParameter(TatumModelParameters.TS_Inflow_ID.toUpperCase()), 8, justify)+" "+
				OptFileConverter.writeStringFromStringUsingMaxColumns(modelParameters.getStringDataParameter(TatumModelParameters.TS_Inflow_Type.toUpperCase()), 4, justify)+"   "+
				OptFileConverter.writeStringFromIntUsingMaxColumns(modelParameters.getIntDataParameter(TatumModelParameters.TS_Inflow_Timestep.toUpperCase()), 2);
		
		String str;

        try
        {
            str=modelParameters.getStringDataParameter(TatumModelParameters.TS_Outflow_ID.toUpperCase());
            // An outflow ID of a single character is treated as absent; an absent field is left
            // blank, so the fields after it keep their columns.
            if(str!=null && !str.equals("") && str.length()>1)
                retVal+= "  "+OptFileConverter.writeStringFromStringUsingMaxColumns(str, 8, justify);
            else
                retVal+= "          ";
        }
        catch (NullPointerException ne)
		{
			ne.printStackTrace();
			retVal+= "          ";
		}
        try
        {
        	// The outflow type follows the same single-character rule, padded to five columns when
        	// absent so the time step stays at column 58.
        	str=modelParameters.getStringDataParameter(TatumModelParameters.TS_Outflow_Type.toUpperCase());
        	if(str!=null && !str.equals("") && str.length()>1)
        		retVal+= " "+OptFileConverter.writeStringFromStringUsingMaxColumns(str, 4, justify);
        	else
        		retVal+= "     ";
        }
        
        catch(NullPointerException ne)
        {
        	retVal+= "     ";
        }
        try
		{
		Integer ts=modelParameters.getIntDataParameter(TatumModelParameters.TS_Outflow_Timestep.toUpperCase());
		retVal+="   "+OptFileConverter.writeStringFromIntUsingMaxColumns(ts, 2);
		}
		catch(NumberFormatException nfe)
		{
			
		}
		catch(NullPointerException ne)
		{
			// A missing outflow time step is padded with five spaces, the width of its separator
			// and two-digit field.
			retVal+="     ";
		}
		
		int carryoverFlag = modelParameters.getIntDataParameter(TatumModelParameters.CARRYOVER_FLAG.toUpperCase());
		
		// The layer count lands at column 62 and the flag four columns after it, as the line's
		// last character, which is where the reader looks for it.
		retVal+="  "+OptFileConverter.writeStringFromIntUsingMaxColumns(modelParameters.getIntDataParameter(TatumModelParameters.numberOfLayers.toUpperCase()), 3)+"    "+
				OptFileConverter.writeStringFromIntUsingMaxColumns(carryoverFlag, 1)+"\n";
			// One block of lines is written for each non-null table in layerData, its values ten
			// columns wide.
			for(int ii=0; ii<TatumModelParameters.layerData.length; ii++)
			{
				ModelParameterType.Table table = modelParameters.getTableDataParameter(TatumModelParameters.layerData[ii].toUpperCase());
	
				// the carryover table is only written when the carryover flag is set
				if (table!=null && (carryoverFlag!=0 || ii!=2))
				{
					
					List<ModelParameterType.Row> rows = table.getRow();
					
					if (stack==null)
					{
						stack = new Stack<Double>();
					}
					else
					{
						stack.clear();
					}
					
					// Pushing every row and then popping writes the values in reverse row order.
					for (int y=0; y<rows.size(); y++)
					{
						ModelParameterType.Row dataRow = rows.get(y);
  
						stack.push(Double.valueOf(dataRow.getA().trim()));
	                                        
					}

    
					int cnt = 1;
					while (!stack.empty())
					{    
						// Six values fill the first line and any others go on one second line,
						// e.g. eight values give lines of six and two.
						if(cnt==7)
							retVal+="\n";
							
						retVal+=OptFileConverter.writeStringFromDoubleUsingMaxColumns(stack.pop(), 10);

						cnt++;
					}
					retVal+="\n";


					
			}
		}
	
		return retVal;
	}

}
