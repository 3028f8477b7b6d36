package ohd.hseb.ohdmodels.sarroute;

import ohd.hseb.ohdmodels.ModelState;

public class SarrouteModelState extends ModelState
{

	/**
	 * State keys filled by SarrouteOptFileConverter; UNIT is always written as "ENGLISH" there.
	 */
	public static final String UNIT= "UNIT";
	public static final String INITIAL_START_INFLOW="INITIAL_START_INFLOW";
	public static final String PHASE_FLOW_VALUE_FOR_REACH="PHASE_FLOW_VALUE_FOR_REACH"; //stored once per reach with a "#index" suffix

	
	public SarrouteModelState()
	{
		super();
	}
}
