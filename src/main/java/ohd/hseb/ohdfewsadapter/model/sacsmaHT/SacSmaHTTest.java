package ohd.hseb.ohdfewsadapter.model.sacsmaHT;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/**
 * Test suite for the SacSmaHT Model. The test cases are named after the
 * model runs (part1, part2, endToEnd, diffTZ, diffUnit, modelRunTypeOnlySoil,
 * modelRunTypeUnaffectedRunoff); their bodies are currently empty.
 */
public class SacSmaHTTest extends FewsTestCase{

    /**
     * Shares the model name, module folder, tolerances and property file used by SacSmaHTModsTest.
     */
    public void setUp() {
        super.setUp("sacsmaht", "Modules/sacsmaht/", 
        		    0.0005f, // relative tolerance
        			0.000001f, // absolute tolerance
                    "run_info.xml",
                    "sacsmaht.properties");
    }

    /**
     * These methods have empty bodies, so each passes once setUp succeeds without running the
     * model.
     */
    public void testSacSmaHTPart1() throws Exception {
    }

    public void testSacSmaHTPart2() {
    }

    public void testSacSmaHTEndToEnd() throws Exception {
    }

    public void testSacSmaHTWithDiffTZ() throws Exception {
    }

    public void testSacSmaHTWithDiffUnit() throws Exception {
    }

    public void testSacSmaHTWithModelRunTypeOnlySoil() {
    }

    public void testSacSmaHTWithModelRunTypeUnaffectedRunoff() {
    }


    /**
     * Creates the named test case.
     *
     * @param name name of the test case
     */
    public SacSmaHTTest(String name) {
        // FewsTestCase must offer a String constructor for this to compile; the name picks the
        // test method to run.
        super(name);
        System.out.println("SacSmaHTTest: Added the test case " + name + ".");
    }

    public static Test suite() {
        // Every empty test method is listed here; a renamed method must be renamed in its addTest
        // line too, or the suite fails to find it.
        TestSuite suite = new TestSuite("SacSmaHTTest");
        suite.addTest(new SacSmaHTTest("testSacSmaHTPart1"));
        suite.addTest(new SacSmaHTTest("testSacSmaHTPart2"));
        suite.addTest(new SacSmaHTTest("testSacSmaHTEndToEnd"));
        suite.addTest(new SacSmaHTTest("testSacSmaHTWithDiffTZ"));
        suite.addTest(new SacSmaHTTest("testSacSmaHTWithDiffUnit"));
        suite.addTest(new SacSmaHTTest("testSacSmaHTWithModelRunTypeOnlySoil"));
        suite.addTest(new
            SacSmaHTTest("testSacSmaHTWithModelRunTypeUnaffectedRunoff"));

        return suite;
    }
}
