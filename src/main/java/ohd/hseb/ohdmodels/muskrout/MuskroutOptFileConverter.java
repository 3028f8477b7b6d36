package ohd.hseb.ohdmodels.muskrout;

import java.io.IOException;
import java.util.StringTokenizer;

import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.OptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

public class MuskroutOptFileConverter extends OptFileConverter
{
	
	public MuskroutOptFileConverter(String writeDir, Logger logger)
	{
		super(logger, new MuskroutModelParameters(), new MuskroutModelState());
		
		_writeDir = writeDir;
	}

	@Override
	public void readOptFileANDStoreInfo(String inputFileName) throws Exception
	{
		boolean carryoverFlagFound = false;
		readLines(inputFileName);
		
		StringBuilder opContents = new StringBuilder();
		
		char carryoverFlag='0';
		for (int i=0; i < _inputLinesVec.size(); i++)
		{		
			String str = _inputLinesVec.get(i).trim();
			opContents.append(str + "\n");
			switch(i)
			{
			case 0:
			    // Fixed columns of the trimmed line: general info 0-20, inflow ID 22-30, type
			    // 31-35, time step 38-40, outflow ID 42-50, type 51-55, time step 58-60, K 60-65
			    // and X 65-70.
			    _modelParameters.insertParameter(MuskroutModelParameters.generalInfo, str.substring(0,20).trim());
				_modelParameters.insertParameter(MuskroutModelParameters.TS_Inflow_ID, str.substring(22,30).trim());
				_modelParameters.insertParameter(MuskroutModelParameters.TS_Inflow_Type, str.substring(31,35).trim());
				_modelParameters.insertParameter(MuskroutModelParameters.TS_Inflow_Timestep, Integer.parseInt(str.substring(38,40).trim()));
				String outflowID=str.substring(42,50).trim();
				if(outflowID!=null && !outflowID.equals(""))
					_modelParameters.insertParameter(MuskroutModelParameters.TS_Outflow_ID, outflowID);
				String outflowType = str.substring(51,55).trim();
				if(outflowType!=null && !outflowType.equals(""))
					_modelParameters.insertParameter(MuskroutModelParameters.TS_Outflow_Type, outflowType);
				// A blank outflow time step does not parse and is left out of the parameters.
				try
				{
				    int timeStep=Integer.parseInt(str.substring(58,60).trim());
				    _modelParameters.insertParameter(MuskroutModelParameters.TS_Outflow_Timestep,timeStep);
				}
				catch(NumberFormatException | NullPointerException nfe)
                {
                   
                }
				_modelParameters.insertParameter(MuskroutModelParameters.K_Parameter,Double.parseDouble(str.substring(60,65).trim()));
				_modelParameters.insertParameter(MuskroutModelParameters.X_Parameter,Double.parseDouble(str.substring(65,70).trim()));
				// The flag is the last non-blank character; subtracting 48, the code of '0', turns
				// '1' into 1 and '0' into 0.
				carryoverFlag = str.charAt(str.length()-1);
			    _modelParameters.insertParameter(MuskroutModelParameters.CARRYOVER_FLAG,(int)(carryoverFlag-48));	
				break;
			case 1:
		    	if(carryoverFlag=='1'){
		    		carryoverFlagFound=true;
		    		StringTokenizer st = new StringTokenizer(str," ");
		    		int cnt=0;
		    		
		    		_modelState.insertStateAsString("UNIT", "METRIC");
					while(st.hasMoreElements())
					{
						Double flow = Double.valueOf(((String)st.nextElement()));
						_modelParameters.insertParameter(MuskroutModelState.initialFlows[cnt], flow.doubleValue());
						_modelState.insertStateAsString(MuskroutModelState.initialFlows[cnt++], flow.toString());
						
					}
		    	}
				break;
			default:
				break;
			}
		}
		_modelParameters.insertParameter("OPERATION_CONTENTS", opContents.toString());
			
		if(getParamFileName()==null)
			setParamFileName("params.xml");
		
		writeParamsToXML(_modelParameters, _writeDir+getParamFileName());
	
		// The state file, named statesI.txt unless set, is written only when carryover values were
		// read.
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
		String retVal="";
		int	justify = _left_justify;
		 	
	
		// Padding between fields puts the inflow ID at column 22, its type at 31 and its time step
		// at 38, where the reader parses them.
		retVal =OptFileConverter.writeStringFromStringUsingMaxColumns(modelParameters.getStringDataParameter(MuskroutModelParameters.generalInfo.toUpperCase()), 20, justify)+"  "+
				OptFileConverter.writeStringFromStringUsingMaxColumns(modelParameters.getStringDataParameter(MuskroutModelParameters.TS_Inflow_ID.toUpperCase()), 8, justify)+" "+
				OptFileConverter.writeStringFromStringUsingMaxColumns(modelParameters.getStringDataParameter(MuskroutModelParameters.TS_Inflow_Type.toUpperCase()), 4, justify)+
				"   "+OptFileConverter.writeStringFromIntUsingMaxColumns(modelParameters.getIntDataParameter(MuskroutModelParameters.TS_Inflow_Timestep.toUpperCase()), 2);
		
		String str;
		try
		{
		// Any non-empty outflow ID or type is written, including a single character, which
		// LaycoefOptFileConverter treats as absent.
		str=modelParameters.getStringDataParameter(MuskroutModelParameters.TS_Outflow_ID.toUpperCase());
		if( str!=null && !str.equals(""))
		retVal+="  "+OptFileConverter.writeStringFromStringUsingMaxColumns(str, 8, justify);
		else // an absent field is left blank, so K and X keep their columns
		retVal+="          ";
		}
		catch(NullPointerException npe)
		{
			retVal+="          ";
		}
		try
		{
		 str=modelParameters.getStringDataParameter(MuskroutModelParameters.TS_Outflow_Type.toUpperCase());
		if(str!=null && !str.equals(""))
		retVal+=" "+OptFileConverter.writeStringFromStringUsingMaxColumns(str, 4, justify);
		else
		retVal+="     ";
		}
		catch(NullPointerException npe)
		{
			retVal+="     ";
		}
		try
		{
		Integer ts=modelParameters.getIntDataParameter(MuskroutModelParameters.TS_Outflow_Timestep.toUpperCase());
		retVal+="   "+OptFileConverter.writeStringFromIntUsingMaxColumns(ts, 2);
		}
		catch(NumberFormatException nfe)
		{
			
		}
		catch(NullPointerException ne)
		{
			retVal+="     ";
		}
		// K then X, five columns each, fill columns 60 to 70 where the reader parses them.
		retVal+=OptFileConverter.writeStringFromDoubleUsingMaxColumns(modelParameters.getDoubleDataParameter(MuskroutModelParameters.K_Parameter.toUpperCase()), 5)
				+OptFileConverter.writeStringFromDoubleUsingMaxColumns(modelParameters.getDoubleDataParameter(MuskroutModelParameters.X_Parameter.toUpperCase()), 5)
				;
		int carryoverFlag = modelParameters.getIntDataParameter(MuskroutModelParameters.CARRYOVER_FLAG.toUpperCase());
		
		// The flag ends the line, where the reader takes it from the final character.
		retVal+=" "+OptFileConverter.writeStringFromIntUsingMaxColumns(carryoverFlag, 1)+"\n";
		// With carryover, a second line holds the initial inflow then outflow, ten columns each,
		// read from the parameters rather than from the state.
		if(carryoverFlag ==1)
		{
			for(int ii=0; ii< MuskroutModelState.initialFlows.length; ii++)
			{
				double flows = modelParameters.getDoubleDataParameter(MuskroutModelState.initialFlows[ii].toUpperCase());				  
				retVal+=OptFileConverter.writeStringFromDoubleUsingMaxColumns(flows, 10);
			}
			retVal+="\n";
		}
		return retVal;
	}

}
