package ohd.hseb.ohdfewsadapter.model.chanloss;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/**
 * Failure tests for Chanloss model driver.
 */
public class ChanlossFailureTest extends FewsTestCase
{
    @Override
    public void setUp()
    {
        // The float literals widen to double, so both tolerances are close to 0.01 but not exactly
        // 0.01.
        double warningTolerance = .01f; // tolerance for warning file
        double outputTolerance = .01f;  // tolerance for other files
        super.setUp("Chanloss", "Modules/chanloss/", warningTolerance, outputTolerance, "run_info.xml", "chanloss.properties");
    }

    /**
     * Non-existent param record
     * <br>
     * CLS210:1 ERROR-> Datatype = LOSS not found while getting dimensions.
     */
    public void testChanlossPdasw()
    {
        String locid = "pdasw";
        String paramFile = "params.error.xml";
        String stateFile = "inputs.xml";
        String warnFileContent = "Datatype = LOSS not found while getting dimensions.";
        // The expected text is the message from the javadoc without its "CLS210:1 ERROR->" prefix.
        runModelErrorTest(locid, paramFile, stateFile, warnFileContent);
    }
    
    /**
     * unit types for data do not match
     */
    public void testChanlossPdasw1()
    {
        String locid = "pdasw";
        String paramFile = "params.error1.xml";
        String stateFile = "inputs1.xml";
        String warnFileContent = 
            "The time series  for location id: PDASW and data type SQME has a unit type of L3/T this does not match the NWSRFS unit type of L3";
        runModelErrorTest(locid, paramFile, stateFile, warnFileContent);
    }

    /**
     * Invalid parameters reported in warning file
     */
    public void testChanlossTddc2x()
    {
        String locid = "tddc2x";
        // Same parameter and input file names as testChanlossPdasw1, but for location tddc2x.
        String paramFile = "params.error1.xml";
        String stateFile = "inputs1.xml";
        String warnFileContent = "L IS EXPECTED INSTEAD OF";
        runModelErrorTest(locid, paramFile, stateFile, warnFileContent);
    }
}
