package ohd.hseb.ohdfewsadapter.model.sacsmaHT;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/**
 * This test class sets up the SacSmaHT Model with an irregular time series
 * mod file (sacco-mod).
 */
public class SacSmaHTModsTest extends FewsTestCase {

    @Override
    public void setUp() {
        // The model name here is lower-case "sacsmaht", unlike "Sac-HT" in LegacyFortranTest, and
        // it reads "sacsmaht.properties" rather than the legacy argument file.
        super.setUp(
            "sacsmaht",
            "Modules/sacsmaht/",
            0.0005F, // relative tolerance
            0.000001f, // absolute tolerance
            "run_info.xml",
            "sacsmaht.properties");
    }

    public void testSacSmaHTWithSaccoMod() throws Exception {

        // This only adds the property and runs no model; nothing is checked after it.
        addPropertyAndValue("irregularTsModFileName=input/sacco-mod.xml");

    }
}
