/*
 * Defines the key names under which the consuse settings are stored and read. The arrays list
 * those keys in the column order of one line of the options file. The converter stores each token
 * under the array entry at that token's column position, so reordering an array changes which
 * value lands under which key. The single-string constants repeat the array entries for lookups by
 * name.
 */
package ohd.hseb.ohdmodels.consuse;

import ohd.hseb.ohdmodels.LegacyModelParameters;

public final class ConsUseModelParameters extends LegacyModelParameters
{

	/**
	 * Key for the free-text first line of the options file.
	 */
	public static final String description = "DESCRIPTION";
	/**
	 * Key for the integer on the second line, which is parsed with Integer.parseInt.
	 */
	public static final String ETestimation ="ET_ESTIMATION";

	//input

	public static final String[] TS_Input_ID = new String[]{"TS_ID","TS_TYPE","TS_RUNOFF_ID", "TSRUNOFF_TYPE"};
    /**
     * These four repeat TS_Input_ID entry by entry, and each value must stay exactly equal to its
     * array literal, including TSRUNOFF_TYPE, which has no underscore after TS.
     */
    public static final String TS_ID = "TS_ID";
    public static final String TS_TYPE = "TS_TYPE";
    public static final String TS_Runoff_ID = "TS_RUNOFF_ID";
    public static final String TS_RUNOFF_TYPE = "TSRUNOFF_TYPE";
	//Primary output
	public static final String[] TS_Primary_Output = new String []{"TS_ADJ_RUNOFF_ID","TS_ADJ_RUNOFF_TYPE","TS_DivFlow_ID", "TS_DivFlow_TYPE"};
    /**
     * These four repeat TS_Primary_Output, two id/type pairs read from the fourth line of the
     * file.
     */
    public static final String TS_ADJ_RUNOFF_ID = "TS_ADJ_RUNOFF_ID";
    public static final String TS_ADJ_RUNOFF_TYPE = "TS_ADJ_RUNOFF_TYPE";
    public static final String TS_DivFlow_ID = "TS_DivFlow_ID";
    public static final String TS_DivFlow_TYPE = "TS_DivFlow_TYPE";

    //secondary output
	public static final String[] TS_Secondary_Output= new String[]{"TS_returnFlowIn_ID","TS_returnFlowIn_TYPE","TS_returnFlowOut_ID", "TS_returnFlowOut_TYPE","TS_otherLosses_ID","TS_otherLosses_TYPE","TS_cropDemand_ID", "TS_cropDemand_TYPE","TS_cropET_ID", "TS_cropET_TYPE"};
	/**
	 * These ten repeat TS_Secondary_Output, five id/type pairs read from the fifth line.
	 */
	public static final String TS_returnFlowIn_ID = "TS_returnFlowIn_ID";
	public static final String TS_returnFlowIn_TYPE ="TS_returnFlowIn_TYPE";
	public static final  String TS_returnFlowOut_ID ="TS_returnFlowOut_ID";
	public static final String TS_returnFlowOut_TYPE = "TS_returnFlowOut_TYPE";
	public static final String TS_otherLosses_ID = "TS_otherLosses_ID";
	public static final String TS_otherLosses_TYPE="TS_otherLosses_TYPE";
	public static final String TS_cropDemand_ID="TS_cropDemand_ID";
	public static final String TS_cropDemand_TYPE="TS_cropDemand_TYPE";
	public static final String TS_cropET_ID="TS_cropET_ID";
	public static final String TS_cropET_TYPE="TS_cropET_TYPE";
	//Irrigation characteristics
	public static final String[] irrigation = new String []{"Irrigated_Area_Latitude","Irrigated_Area","Irrigation_Efficiency", "Minimum_Stream_Flow"};

	/**
	 * These four repeat the irrigation array, whose four values on the sixth line are parsed as
	 * doubles.
	 */
	public static final String irregatedAreaLatitude ="Irrigated_Area_Latitude";
	public static final String irrigatedArea="Irrigated_Area";
	public static final String irrigationEfficiency = "Irrigation_Efficiency";
	public static final String minimumStreamFlow="Minimum_Stream_Flow";
	//Empirical Coefficients

	public static final String empiricalCoefficients ="Empirical_Coefficients";

	//Return Flow
	public static final String[] returnFlow = new String[]{"Return_Flow_Accumulation_Rate","Return_Flow_Storage_Decay_Rate","Initial_Return_Flow_Storage_Contents"};
	/**
	 * These three repeat returnFlow; the third value, the initial storage, is also copied into the
	 * model state as RFSTOR.
	 */
	public static final String returnFlowAccumulationRate="Return_Flow_Accumulation_Rate";
	public static final String returnFlowStorageDecayRate="Return_Flow_Storage_Decay_Rate";
	public static final String initialReturnFlowStorageContents="Initial_Return_Flow_Storage_Contents";

}
