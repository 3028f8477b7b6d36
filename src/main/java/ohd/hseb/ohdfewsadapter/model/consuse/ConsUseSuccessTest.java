package ohd.hseb.ohdfewsadapter.model.consuse;

import ohd.hseb.ohdfewsadapter.model.utils.FewsTestCase;

/**
 * Completion tests for the ConsUse module. Each test names a location id and runs it with the
 * setup below.
 */
public class ConsUseSuccessTest extends FewsTestCase 
{
    @Override
    public void setUp() 
    {
        // The float literals widen to double, so the tolerances are close to 0.05 and 0.01 but not
        // exactly those values.
        double warningTolerance = 0.05f ; // tolerance for warning file
        double outputTolerance = 0.01f; // tolerance for other files
        super.setUp("Consuse", "Modules/consuse/", warningTolerance, outputTolerance, "run_info.xml", "consuse.properties");
    }

    /**
     * all parameters are valid, no clim data provided; just one location: one pot eval num ordi is non zero
     *     87540 time steps -----> ts.1k.PET  (the nonzero is on Dec 31, 1999.  value=0.005)
     *    -3000 time steps -----> ts.1k.TEMP           (Absolute values.  All above 34 ºF.)
     *   -99999 time steps -----> ts.1k.TEMP_FCST      (No missing data)
     *    87540 time steps -----> ts.1k.DPPT           (no qc)
     *    87540 time steps -----> ts.1k.CFPP           (no qc)
     *    87540 time steps -----> ts.1k.FRPP           (no qc)
     * */
    public void testConsUseNacw1()
    {
        String locid = "nacw1";
        runModelCompletionTest(locid);
    }

    /**
     * one pot evap num ordi is non zero- extra values from 1 APRIL to 23 DEC 1999 but >= 9 JUNE 1999 and < 16 DEC 1999
     *     87540 time steps -----> ts.1k.PET  (MCP: nonzero data in 1986, 1990-2000)
     *    -3000 time steps -----> ts.1k.TEMP           (MCP: No values below 32 F)
     *   -99999 time steps -----> ts.1k.TEMP_FCST      (MCP: No missing data)
     *    87540 time steps -----> ts.1k.DPPT           (MCP: Comparing with observed fields showed a few questionable regions,but nothing out of line.
                                                             Also some areas where values are constant, regardless of location)
     *    87540 time steps -----> ts.1k.CFPP           (MCP: The only thing of questionable values are in the Southwest where there is often
                                                             a sharp temperature contrast between valleys and adjacent mountains)
     *    87540 time steps -----> ts.1k.FRPP           (MCP: don't look strange at all)
     * */
    public void testConsUsePdto3()
    {
        String locid = "pdto3";
        runModelCompletionTest(locid);
    }

    /**
     * Also assume the comp location id name is different from the one in rating records
     * 
     * params.xml has Rating IDs: WS (SHYI1):SHYI1
     * inputs.xml contains one QME40SHYI1 time series
     * Use run_info.xml to test copy_map
     */
    public void testConsUseShyi1WithRunFile()
    {
        String locid = "shyi1";
        // The same shyi1 location is used again by the stop-restart test below.
        runModelCompletionTest(locid);
    }

    /**
     * throw the analyzer off on the storage tank capacity
     * 
     */
    public void testConsUseShyi1CoxChangeRfstor()
    {
        // This location id differs from shyi1, so it runs as a case of its own alongside the shyi1
        // test above.
        String locid = "shyi1_cox_change_rfstor";
        runModelCompletionTest(locid);
    }

    /**
     * Clim always starts with April 1
     *     87540 time steps -----> ts.1k.PET  (no qc)
     *    -3000 time steps -----> ts.1k.TEMP           (no qc; no values below 27 F.)
     *   -99999 time steps -----> ts.1k.TEMP_FCST      (no qc)
     *    87540 time steps -----> ts.1k.DPPT           (no qc)
     *    87540 time steps -----> ts.1k.CFPP           (no qc)
     *    87540 time steps -----> ts.1k.FRPP           (no qc)
     */
    public void testConsUseSmni1()
    {
        String locid = "smni1";
        runModelCompletionTest(locid);
    }

    /**
     * Stop-restart completion tests
     * 
     */

    public void testConsUseStopRestartRunForSHYI1()
    {
        String locid = "shyi1";
        // Each location has its own stop date; all three stop-restart tests stop at 12:00:00.
        String stopDate = "2008-04-21";  // inclusive
        String stopTime = "12:00:00";
        String stopInputFile= "Stop_inputs.xml";
        String restartInputFile = "Restart_inputs.xml";
        
        // Stop and restart run in one call for SHYI1 and NACW1; SMNI1 below makes two calls.
        runStopRestartCompletionTest(locid, stopDate, stopTime, stopInputFile, restartInputFile);
    }

    public void testConsUseStopRestartRunForNACW1()
    {
        String locid = "nacw1";
        String stopDate = "2008-04-24";  // inclusive
        String stopTime = "12:00:00";
        String stopInputFile= "Stop_inputs.xml";
        String restartInputFile = "Restart_inputs.xml";
        
        runStopRestartCompletionTest(locid, stopDate, stopTime, stopInputFile, restartInputFile);
    }

    public void testConsUseStopRestartRunForSMNI1()
    {
        String locid = "smni1";
        String stopDate = "2008-04-26";  // inclusive
        String stopTime = "12:00:00";
        String stopInputFile= "Stop_inputs.xml";
        String restartInputFile = "Restart_inputs.xml";
        
        // The stop run goes first, then the restart, both with the same stop date and time.
        runStopCompletionTest(locid, stopDate, stopTime, stopInputFile);
        runRestartCompletionTest(locid, stopDate, stopTime, restartInputFile);
    }
}
