package ohd.hseb.ohdfewsadapter.model.sacsmaHT;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/**
 * This test class checks the legacy Sac-HT model runs. Each test runs the model
 * for one test case: 1) the first model run (part1) ; 2) a continued model run
 * with initial conditions (part2) ; 3) end-to-end test (endToEnd) ; 4)
 * Input/Output runtime series in different time zones (diffTZ) ; 5)
 * Input/Output runtime series in different measurement units (diffUnit) ; 6)
 * soil only run (soilOnly) ; 7) soil only run with user defined settings
 * (soilOnlyUserDefined) ; 8) unaffected runoff run (unaffectedRunoff)
 */
public class LegacyFortranTest extends FewsTestCase {

    @Override
    public void setUp() {
        // Tolerances are passed as a relative/absolute pair; this suite allows 0.001 relative,
        // twice the 0.0005 used by the other Sac-HT suites here, and shares their absolute value.
        super.setUp(
            "Sac-HT",
            "Modules/sacsmaht/",
            0.001f, // relative tolerance
            0.000001f, // absolute tolerance
            "run_info.xml",
            "legacyarguments.properties");
    }

    /**
     * Each test names a case directory under the module folder; runModelCompletionTest comes from
     * FewsTestCase, and these names must match those directories exactly, including case.
     */
    public void testpart1LegacySacht() {
        runModelCompletionTest("legacypart1");
    }

    public void testpart2LegacySacht() {
        runModelCompletionTest("legacypart2");
    }

    public void testEndToEndLegacySacht() {
        runModelCompletionTest("legacyendtoendtest");
    }

    public void testDiffTZLegacySacht() {
        runModelCompletionTest("legacydifftz");
    }

    public void testDiffUnitsLegacySacht() {
        runModelCompletionTest("legacydiffunit");
    }

    public void testSoilOnlyLegacySacht() {
        runModelCompletionTest("legacysoilonly");
    }

    /**
     * The mixed-case name "legacysoilonlyUserDefined" differs in style from the others and must
     * still match its directory as written.
     */
    public void testSoilOnlyWithUserDefinedLegacySacht() {
        runModelCompletionTest("legacysoilonlyUserDefined");
    }

    public void testUnaffectedRunoffLegacySacht() {
        runModelCompletionTest("legacyunaffectedrunoff");
    }
}
