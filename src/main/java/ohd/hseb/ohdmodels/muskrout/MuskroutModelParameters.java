/*
 * Key names under which muskrout parameters are stored; MuskroutOptFileConverter inserts values
 * under these names and looks them up again by their upper-case forms, e.g. K_PARAMETER for
 * K_Parameter.
 */
package ohd.hseb.ohdmodels.muskrout;

import ohd.hseb.ohdmodels.LegacyModelParameters;

public final class MuskroutModelParameters extends LegacyModelParameters
{

    public static final String generalInfo="General_Info";
    public static final String TS_Inflow_ID="TS_Inflow_ID";
    public static final String TS_Inflow_Type="TS_Inflow_Type";
	public static final String TS_Inflow_Timestep="TS_Inflow_Timestep";
	public static final String TS_Outflow_ID="TS_Outflow_ID";
	public static final String TS_Outflow_Type="TS_Outflow_Type";
	public static final String TS_Outflow_Timestep="TS_Outflow_Timestep";
	public static final String K_Parameter="K_Parameter";
	public static final String X_Parameter="X_Parameter";
	/**
	 * Held as 0 or 1, from the last character of the operation's first line.
	 */
	public static final String CARRYOVER_FLAG="CARRYOVER_FLAG";
	public static final String Inflow_Carryover="Inflow_Carryover";
	public static final String Outflow_Carryover="Outflow_Carryover";
  
}
