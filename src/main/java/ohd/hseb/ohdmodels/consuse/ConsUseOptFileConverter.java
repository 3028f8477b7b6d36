/*
 * Converts a positional legacy consuse options file into parameters and an initial state, and
 * formats stored parameters back into that layout. readOptFileANDStoreInfo maps each line by its
 * index: description, ET estimation flag, three lines of series ids and types, irrigation values,
 * two lines of empirical coefficients, then return-flow values. It writes the parameters to an XML
 * file under the write directory, and a state file only when the return-flow line supplied the
 * initial storage. getParameterAndStatesFromXml goes the other way, building text lines in the
 * same order from a parameter set.
 */
package ohd.hseb.ohdmodels.consuse;

import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import ohd.hseb.ohdmodels.ModelParameterType;
import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.OptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

public class ConsUseOptFileConverter extends OptFileConverter {



    /********************************** variables ******************************************/
	private int FEWSDEBUG=-1;

	public  void setDebugLevel(int deb){this.FEWSDEBUG=deb;}

    public  int getDebugLevel(){
        return this.FEWSDEBUG;
    }


    /****************************************************************************************************/

    /****************************** constructor *********************************************/
    /**Creates a new instance of consuse  */
    public ConsUseOptFileConverter(String writeDir, Logger logger) {

        // New ConsUse parameter and state objects go to the base class, and the reader below fills
        // the inherited _modelParameters and _modelState.
        super(logger, new ConsUseModelParameters(), new ConsUseModelState());
        // File names are appended directly to this directory, so it must end with a path
        // separator.
        this._writeDir = writeDir;
    }

    public void readOptFileANDStoreInfo(String inFile)
    throws Exception
    {

        // Set only when the return-flow line has a third value, and it decides whether a state
        // file is written.
        boolean stateInfoFound = false;

        this.readLines(inFile); //fills _inputLinesVec

        StringBuilder paramsString = new StringBuilder();
        // The pattern splits on a single whitespace character, so runs of spaces yield empty
        // tokens, for example "A  B" gives "A", "" and "B". The length check below skips those
        // empty tokens.
        Pattern delimiterPattern= Pattern.compile("\\s");  //single whitespace separation

        //processing variables

        double[] empiricalCoefficients  = new double[12];

        // Unlike colCounter, this counter is not reset per line, so coefficients from both lines
        // fill one 12-slot array in turn, for example 6 and 6 fill slots 0 to 5 and 6 to 11. A
        // thirteenth value throws ArrayIndexOutOfBoundsException.
        int tableCounter = 0;
        String lineFromFile;
        for (int i=0; i<_inputLinesVec.size(); i++)
        {
            lineFromFile = _inputLinesVec.get(i);
            // The meaning of a line depends only on its index, so a missing or extra line shifts
            // every later value into the wrong keys. Lines past index 8 match no case.
            switch (i)
            {
                case 0:
                    _modelParameters.insertParameter(ConsUseModelParameters.description,lineFromFile.trim());
                    break;

                case 1:
                    _modelParameters.insertParameter(ConsUseModelParameters.ETestimation,Integer.parseInt(lineFromFile.trim()));
                    break;
                    //Now table
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    String tempString = "";
                    Scanner lineScanner = (new Scanner(lineFromFile)).useDelimiter(delimiterPattern);
                    double tempNum = 0.0;
                    // colCounter resets for each line and indexes that line's key array, so more
                    // tokens than keys throws ArrayIndexOutOfBoundsException.
                    int colCounter = 0;
                    while(lineScanner.hasNext())
                        {
                        tempString = lineScanner.next();
                        if (tempString != null && tempString.length() > 0)
                        {
                            switch (i){
                                case 2: _modelParameters.insertParameter(ConsUseModelParameters.TS_Input_ID[colCounter++], tempString.trim());break;
                                case 3: _modelParameters.insertParameter(ConsUseModelParameters.TS_Primary_Output[colCounter++], tempString.trim());break;
                                case 4: _modelParameters.insertParameter(ConsUseModelParameters.TS_Secondary_Output[colCounter++], tempString.trim());break;
                                case 5:
                                        tempNum = (Double.parseDouble(tempString.trim()));

                                        _modelParameters.insertParameter(ConsUseModelParameters.irrigation[colCounter++], tempNum);
                                        break;
                                case 8: tempNum = (Double.parseDouble(tempString.trim()));

                                        // Here the index is used before incrementing because the
                                        // same value decides, below, whether this is the third
                                        // value.
                                        _modelParameters.insertParameter(ConsUseModelParameters.returnFlow[colCounter], tempNum);
                                        //the initial return flow storage contents also becomes the state, in metric units
                                        if(colCounter ==2)
                                        {
                                            // The state is marked metric, and the storage value is
                                            // stored as text through Double.toString.
                                            _modelState.insertStateAsString("UNIT", "METRIC");

                                            _modelState.insertStateAsString(ConsUseModelState.stateName, Double.valueOf(tempNum).toString());
                                            stateInfoFound= true;

                                        }
                                        colCounter++;
                                        break;
                                case 6:
                                case 7: empiricalCoefficients[tableCounter] = (Double.parseDouble(tempString.trim()));
                                        colCounter++; tableCounter++;break;


                            }//switch
                        }
                    }
                    break;
                }//switch
            // Every line, including those no case handles, is kept verbatim under
            // OPERATION_CONTENTS.
            paramsString.append(lineFromFile + "\n");
        }//for
        // Stored after the loop, so slots not filled by the file stay 0.0.
        _modelParameters.insertParameter(ConsUseModelParameters.empiricalCoefficients,empiricalCoefficients);
        _modelParameters.insertParameter("OPERATION_CONTENTS",paramsString.toString());
        // Default names apply only when none were set before the call.
        if(this.getParamFileName() ==null)this.setParamFileName("params.xml");
        this.writeParamsToXML(_modelParameters,this._writeDir+this.getParamFileName());
         //write out state
        if(stateInfoFound){
            if(getStateFileName() == null) this.setStateFileName("statesI.txt");
            _modelState.writeState(this._writeDir+getStateFileName(), new Diagnostics());
        }

    }//readOptFile




    /**This method takes the parameters and states and writes as a string to be used to
	 *write the params file.
	 */
	public String getParameterAndStatesFromXml(ModelParameters params, ModelState state)
	{
        // Lines are built in the same order readOptFileANDStoreInfo reads them.
        StringBuilder tableInputFormatString = new StringBuilder();

        //First line
        tableInputFormatString.append(writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.description), 72, _left_justify)+"\n");


        //2nd line
        tableInputFormatString.append(writeStringFromIntUsingMaxColumns(params.getIntDataParameter(ConsUseModelParameters.ETestimation),1)+"\n");


        // Each id is written 8 wide and each type 4 wide, left-justified, with single spaces
        // between them.
        tableInputFormatString.append(writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Input_ID[0]), 8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Input_ID[1]), 4,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Input_ID[2]), 8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Input_ID[3]), 4,_left_justify) + "\n");
        // Output keys are looked up in upper case here, while the input line above uses the key as
        // declared.
        tableInputFormatString.append(writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Primary_Output[0].toUpperCase()), 8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Primary_Output[1].toUpperCase()),4,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Primary_Output[2].toUpperCase()), 8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Primary_Output[3].toUpperCase()), 4,_left_justify) + "\n");
        tableInputFormatString.append(writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[0].toUpperCase()), 8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[1].toUpperCase()), 4,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[2].toUpperCase()),8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[3].toUpperCase()), 4,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[4].toUpperCase()), 8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[5].toUpperCase()), 4,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[6].toUpperCase()), 8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[7].toUpperCase()), 4,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[8].toUpperCase()), 8,_left_justify) + " "
        		+writeStringFromStringUsingMaxColumns(params.getStringDataParameter(ConsUseModelParameters.TS_Secondary_Output[9].toUpperCase()), 4,_left_justify) + "\n");
        // Doubles are joined through Java's default double-to-text conversion, so widths vary, for
        // example 0.75 becomes "0.75".
        tableInputFormatString.append(params.getDoubleDataParameter(ConsUseModelParameters.irrigation[0].toUpperCase()) + " "
        		+params.getDoubleDataParameter(ConsUseModelParameters.irrigation[1].toUpperCase()) + " "
        		+params.getDoubleDataParameter(ConsUseModelParameters.irrigation[2].toUpperCase()) + " "
        		+params.getDoubleDataParameter(ConsUseModelParameters.irrigation[3].toUpperCase())+ "\n"  );

        // Coefficients come back as table rows, and only column A of each row is written.
        List<ModelParameterType.Row> rows = params.getTableDataParameter(ConsUseModelParameters.empiricalCoefficients.toUpperCase()).getRow();
        for (int i =0 ; i< rows.size(); i++)
        {
        	// A line break goes in before the seventh value, so twelve coefficients split six and
        	// six, as on the two input lines.
        	ModelParameterType.Row row = rows.get(i);
        	//if  coefficients are greater than 6 write on new line
        	if(i ==6)
        		tableInputFormatString.append("\n");
        	tableInputFormatString.append(row.getA().trim()+ " ");
        }//for

        // Ends the last coefficient line, which also carries a trailing space.
        tableInputFormatString.append("\n");
        tableInputFormatString.append(params.getDoubleDataParameter(ConsUseModelParameters.returnFlow[0].toUpperCase()) + " "
        		+params.getDoubleDataParameter(ConsUseModelParameters.returnFlow[1].toUpperCase()) + " "
        		+params.getDoubleDataParameter(ConsUseModelParameters.returnFlow[2].toUpperCase())+ "\n"  );






        // No states are written here; only the parameter argument is read.
        return tableInputFormatString.toString();
	}


}
