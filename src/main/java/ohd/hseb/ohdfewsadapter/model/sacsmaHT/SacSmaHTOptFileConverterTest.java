/*
 * Checks that a SacSmaHTOptFileConverter reading one Renwick-format opt file for basin AMEN8
 * yields exactly the expected parameter and state values. Each test builds a fresh converter from
 * the work directory and a Diagnostics logger. It sets the input format to "Renwick" before
 * reading, then compares every returned field against fixed literals. Parameters and state come
 * from the same file through two separate converter calls. The static suite method registers both
 * tests by name through the one-argument constructor, so each test gets its own instance.
 */
package ohd.hseb.ohdfewsadapter.model.sacsmaHT;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import ohd.hseb.ohdmodels.sacsmaHT.SacSmaHTModelParameters;
import ohd.hseb.ohdmodels.sacsmaHT.SacSmaHTModelState;
import ohd.hseb.ohdmodels.sacsmaHT.SacSmaHTOptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.Logger;

/**
 * This test class verifies reading of fortran style opt files.
 */
public class SacSmaHTOptFileConverterTest extends TestCase {
    /**
     * Relative path, resolved against the process working directory, so the tests only find the
     * file when run from the directory that holds Modules/. Both tests read this same file.
     */
    private static final String OPT_FILE =
        "./Modules/sacsmaht/optFileConverterTest/optFile_Renwick_test.txt";

    /**
     * Stays null until a test assigns it. Each test builds its own converter, and each test runs
     * on its own instance, so no converter state carries over from one test to the other.
     */
    private SacSmaHTOptFileConverter _converter = null;
    /**
     * Passed unchanged to every converter constructor. Like OPT_FILE it is relative to the working
     * directory.
     */
    private final String workDir = "./work";

    /**
     * Created once per test instance and handed to the converter as its logger.
     */
    private final Logger _logger = new Diagnostics();


    /*
     * This test case tests the conversion from the Fortran opt file format to
     * SacSmaHTModelParameters Java format. The default basin AMEN8 is tested here.
     */
    public void testGetSacSmaHTModelParametersFromOptFile() {
        System.out.println(
            "SacSmaHTOptFileConverterTest: testGetSacSmaHTModelParametersFromOptFile(). "
                + "Testing the default basin AMEN8.");
        // The format is chosen after construction and before the read call. The state test keeps
        // the same order.
        _converter = new SacSmaHTOptFileConverter(workDir, _logger);
        _converter.setInputOptFileFormat("Renwick");

        SacSmaHTModelParameters sacSmaHTModelParametersFromOptFile = _converter.getSacSmaHTModelParametersFromOptFile(
            OPT_FILE);

        // String expectations use equals, so names must come back exactly as written, with no
        // surrounding padding.
        Assert.assertEquals("RUSH AMENIA", sacSmaHTModelParametersFromOptFile.getStringDataParameter("ANAME"));
        // Integer parameters are fetched by key through getIntDataParameter and compared with the
        // int overload of assertEquals, which is exact.
        Assert.assertEquals(6, sacSmaHTModelParametersFromOptFile.getIntDataParameter("IDT"));
        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("PXID"));
        Assert.assertEquals("RAIM",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("PXTYPE"));
        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("ROID"));
        Assert.assertEquals("INFW",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("ROTYPE"));
        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("SCID"));
        Assert.assertEquals("SASC",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("SCTYPE"));
        Assert.assertEquals(6, sacSmaHTModelParametersFromOptFile.getIntDataParameter("ITSC"));
        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("ROCID"));
        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("SMID"));
        // STORE and PROT are expected as empty strings, not null; assertEquals("", null) fails, so
        // an absent entry must be returned as "".
        Assert.assertEquals("", sacSmaHTModelParametersFromOptFile.getStringDataParameter("STORE"));
        Assert.assertEquals("", sacSmaHTModelParametersFromOptFile.getStringDataParameter("PROT"));
        Assert.assertEquals(6, sacSmaHTModelParametersFromOptFile.getIntDataParameter("ITROC"));
        Assert.assertEquals(6, sacSmaHTModelParametersFromOptFile.getIntDataParameter("ITSM"));

        Assert.assertEquals("FRZV",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("FRZES"));
        // Both sides are boxed with Double.valueOf, so assertEquals(Object, Object) compares
        // through Double.equals, with no tolerance. For example, the parsed value must be
        // bit-identical to the literal 1.4 for the Rexp check to pass.
        Assert.assertEquals(Double.valueOf(1.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getPxAdj()));
        Assert.assertEquals(Double.valueOf(1.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getPeAdj()));

        Assert.assertEquals(Double.valueOf(60.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getUztwm()));
        Assert.assertEquals(Double.valueOf(60.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getUzfwm()));
        Assert.assertEquals(Double.valueOf(0.5), Double.valueOf(sacSmaHTModelParametersFromOptFile.getUzk()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getPctim()));
        Assert.assertEquals(Double.valueOf(0.05), Double.valueOf(sacSmaHTModelParametersFromOptFile.getAdimp()));
        Assert.assertEquals(Double.valueOf(0.02), Double.valueOf(sacSmaHTModelParametersFromOptFile.getRiva()));
        // ET is read through the generic int accessor rather than a typed getter, and must equal 0
        // exactly.
        Assert.assertEquals(0, sacSmaHTModelParametersFromOptFile.getIntDataParameter("ET"));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEfc()));
        Assert.assertEquals(Double.valueOf(40.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getZperc()));
        Assert.assertEquals(Double.valueOf(1.4), Double.valueOf(sacSmaHTModelParametersFromOptFile.getRexp()));
        Assert.assertEquals(Double.valueOf(100.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getLztwm()));
        Assert.assertEquals(Double.valueOf(40.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getLzfsm()));
        Assert.assertEquals(Double.valueOf(50.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getLzfpm()));
        Assert.assertEquals(Double.valueOf(0.2), Double.valueOf(sacSmaHTModelParametersFromOptFile.getLzsk()));
        Assert.assertEquals(Double.valueOf(0.005), Double.valueOf(sacSmaHTModelParametersFromOptFile.getLzpk()));
        Assert.assertEquals(Double.valueOf(0.2), Double.valueOf(sacSmaHTModelParametersFromOptFile.getPfree()));
        Assert.assertEquals(Double.valueOf(0.3), Double.valueOf(sacSmaHTModelParametersFromOptFile.getRserv()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getSide()));

        // PEID and PETYPE are also expected as empty strings rather than null.
        Assert.assertEquals("", sacSmaHTModelParametersFromOptFile.getStringDataParameter("PEID"));
        Assert.assertEquals("", sacSmaHTModelParametersFromOptFile.getStringDataParameter("PETYPE"));
        // getEtDemand is indexed from 0 to 11, so twelve entries are checked in order. Index 0 is
        // the first value in the list and index 11 the last, with the largest value, 6.2, at index
        // 6.
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(0)));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(1)));
        Assert.assertEquals(Double.valueOf(0.6), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(2)));
        Assert.assertEquals(Double.valueOf(1.6), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(3)));
        Assert.assertEquals(Double.valueOf(4.3), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(4)));
        Assert.assertEquals(Double.valueOf(5.3), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(5)));
        Assert.assertEquals(Double.valueOf(6.2), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(6)));
        Assert.assertEquals(Double.valueOf(5.2), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(7)));
        Assert.assertEquals(Double.valueOf(2.9), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(8)));
        Assert.assertEquals(Double.valueOf(1.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(9)));
        Assert.assertEquals(Double.valueOf(0.2), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(10)));
        Assert.assertEquals(Double.valueOf(0.1), Double.valueOf(sacSmaHTModelParametersFromOptFile.getEtDemand(11)));

        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("TAID"));
        Assert.assertEquals("MAT",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("TATYPE"));
        Assert.assertEquals(6, sacSmaHTModelParametersFromOptFile.getIntDataParameter("ITTA"));
        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("WEID"));
        Assert.assertEquals("SWE",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("WETYPE"));
        Assert.assertEquals(6, sacSmaHTModelParametersFromOptFile.getIntDataParameter("ITWE"));
        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("FIID"));
        Assert.assertEquals(6, sacSmaHTModelParametersFromOptFile.getIntDataParameter("ITFI"));
        Assert.assertEquals("AMEN8",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("SHID"));
        Assert.assertEquals("SNSG",
            sacSmaHTModelParametersFromOptFile.getStringDataParameter("SHTYPE"));
        Assert.assertEquals(6, sacSmaHTModelParametersFromOptFile.getIntDataParameter("ITSH"));

        // getStxt is compared against the int literal 9, so no boxing is involved. The two
        // following values are checked as boxed doubles.
        Assert.assertEquals(9, sacSmaHTModelParametersFromOptFile.getStxt());
        Assert.assertEquals(Double.valueOf(4.1), Double.valueOf(sacSmaHTModelParametersFromOptFile.getTbot()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelParametersFromOptFile.getNsoil()));

    }

    /*
     * This test case tests the mapping of State Information from OPT files
     * to the Java SacSmaHTModelState object.
     */
    public void testGetSacSmaHTModelStateFromOptFile() {
        System.out.println(
            "SacSmaHTOptFileConverterTest: testGetSacSmaHTModelStateFromOptFile(). "
                + "Testing the default basin AMEN8.");
        // The state test builds its own converter with the same work directory, logger and format.
        // It does not depend on the parameter test having run first.
        _converter = new SacSmaHTOptFileConverter(workDir, _logger);
        _converter.setInputOptFileFormat("Renwick");

        SacSmaHTModelState sacSmaHTModelStateFromOptFile = _converter.getSacSmaHTModelStateFromOptFile(
            OPT_FILE);

        // The same exact Double.equals comparison applies to every state value, so 98.7 must parse
        // to the identical double as the literal.
        Assert.assertEquals(Double.valueOf(98.7), Double.valueOf(sacSmaHTModelStateFromOptFile.getUztwc()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getUzfwc()));
        Assert.assertEquals(Double.valueOf(47.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getLztwc()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getLzfsc()));
        Assert.assertEquals(Double.valueOf(18.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getLzfpc()));
        Assert.assertEquals(Double.valueOf(113.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getAdimc()));
        Assert.assertEquals(Double.valueOf(777.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getFindex()));
        Assert.assertEquals(Double.valueOf(5.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getUztwh()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getUzfwh()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getLztwh()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getLzfsh()));
        Assert.assertEquals(Double.valueOf(0.0), Double.valueOf(sacSmaHTModelStateFromOptFile.getLzfph()));
        // The literal 13.000000 is the same double as 13.0, so trailing zeros in the expected
        // value make no difference to the comparison.
        Assert.assertEquals(Double.valueOf(13.000000), Double.valueOf(sacSmaHTModelStateFromOptFile.getInitAirTemperature()));
        Assert.assertEquals(Double.valueOf(0.000000), Double.valueOf(sacSmaHTModelStateFromOptFile.getInitSnowWaterEquivalent()));
    }

    /**
     * Creates the named test case.
     *
     * @param name name of the test case
     */
    public SacSmaHTOptFileConverterTest(String name) {
        // The name passed to super is the method JUnit calls by reflection when the test runs. It
        // must exactly match a public no-argument test method, or running the test fails.
        super(name);
        System.out.println(
            "SacSmaHTOptFileConverterTest: Added the test case " + name + ".");
    }

    /**
     * Builds a suite holding the two tests in a fixed order, parameters first, then state. A test
     * method added to the class runs through this suite only if it is also registered here.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite("SacSmaHTOptFileConverterTest");
        // Each addTest call creates a separate instance, so the _converter field is never shared
        // between the two tests.
        suite.addTest(new SacSmaHTOptFileConverterTest("testGetSacSmaHTModelParametersFromOptFile"));
        suite.addTest(new SacSmaHTOptFileConverterTest("testGetSacSmaHTModelStateFromOptFile"));

        return suite;
    }
}
