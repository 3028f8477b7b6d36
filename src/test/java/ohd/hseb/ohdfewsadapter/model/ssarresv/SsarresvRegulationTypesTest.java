/*
 * Checks that the static regulation type table maps SETQ to a type with that name, number 1 and
 * cfs units.
 */
package ohd.hseb.ohdfewsadapter.model.ssarresv;

import java.util.HashMap;

import junit.framework.TestCase;

import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.ohdmodels.ssarresv.SsarresvRegulationTypes;

public class SsarresvRegulationTypesTest extends TestCase
{
	public void testGetAllInfo() 
	{
		HashMap<String, SsarresvRegulationTypes> regulationTypes = SsarresvRegulationTypes.regulationTypes;
		
		String name = "SETQ";
		MeasuringUnit unit = MeasuringUnit.cfs;
		int regulationNumber =  1;
		
		// A missing SETQ key makes get return null, so these calls throw instead of failing an
		// assertion.
		assertEquals(regulationTypes.get(name).getReguationName(), name);
		assertEquals(regulationTypes.get(name).getReguationNumber(), regulationNumber);
		assertEquals(regulationTypes.get(name).getRegulationUnit(), unit);
	}

}
