/*
 * A Sarroute parameter type that adds nothing to the legacy parameter base.
 */
package ohd.hseb.ohdmodels.sarroute;

import ohd.hseb.ohdmodels.LegacyModelParameters;

public class SarrouteModelParameters extends LegacyModelParameters
{	
	public SarrouteModelParameters()
	{
		super();
	}
	

}
