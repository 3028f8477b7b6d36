/*
 * State key names for the initial inflow and outflow, with INFLOW and OUTFLOW giving their
 * positions in initialFlows.
 */
package ohd.hseb.ohdmodels.muskrout;

import ohd.hseb.ohdmodels.ModelState;

public class MuskroutModelState extends ModelState
{
	
	public static final String[] initialFlows = {"INITIAL_INFLOW", "INITIAL_OUTFLOW"};
	public static final int INFLOW =0;
	public static final int OUTFLOW = 1;
	
}
