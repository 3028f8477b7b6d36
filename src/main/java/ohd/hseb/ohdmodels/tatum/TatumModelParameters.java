/*
 * Holds the key names under which Tatum parameters are stored: the inflow and outflow series
 * identifiers, the layer count, the carryover flag, and the per-layer coefficient, upper-limit
 * flow and carryover entries.
 */
package ohd.hseb.ohdmodels.tatum;

import ohd.hseb.ohdmodels.LegacyModelParameters;

public class TatumModelParameters extends LegacyModelParameters {

	public static final String generalInfo = "General_Info";
	public static final String TS_Inflow_ID = "TS_Inflow_ID";
	public static final String TS_Inflow_Type = "TS_Inflow_Type";
	public static final String TS_Inflow_Timestep = "TS_Inflow_Timestep";
	public static final String TS_Outflow_ID = "TS_Outflow_ID";
	public static final String TS_Outflow_Type = "TS_Outflow_Type";
	public static final String TS_Outflow_Timestep = "TS_Outflow_Timestep";

	public static final String numberOfLayers = "Number_Of_Layers";
	public static final String CARRYOVER_FLAG = "CARRYOVER_FLAG";
	public static final String layerCoefficients = "Layer_Coefficients";
	public static final String layerUpperLimitFlow = "Layer_Upper_Limit_Flow";
	public static final String layerCarryover = "Layer_Carryover";
	
	/**
	 * Lists the three per-layer data keys in coefficient, upper-limit, carryover order.
	 */
	public static final String[] layerData = {layerCoefficients, layerUpperLimitFlow, layerCarryover};

	public static final int coefficientIndex = 0;
	public static final int upperLimitIndex = 1;
	public static final int carryoverIndex = 1;
	
	/**
	 * coefficientIndex 0 selects the coefficient prefix and carryoverIndex 1 selects the carryover
	 * prefix in this array.
	 */
	public static final String[] eachLayerData = {"Layer_Coefficients_", "Layer_Carryover_"};

}
