/*
 * Converts SAC-SMA .opt files with SacSmaOptFileConverter and runs the model on the files it
 * produces. Each test first has the converter read one amen8 .opt variant. useProducedFilesAndRun
 * then points the model at work/sacsma_params.xml and work/sacsma_statesI.txt and runs it, and the
 * test compares the output time series and the output state with bench files. The conversion has
 * to come first, because the run is pointed at the files it writes.
 */
package ohd.hseb.ohdfewsadapter.model.sacsma;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;
import ohd.hseb.ohdmodels.sacsma.SacSmaOptFileConverter;

public class SacSmaOptFileConverterTest extends JavaModelTestCase
{
    /**
     * The converter is built with ./work/, the same folder from which useProducedFilesAndRun takes
     * the parameter and initial state files.
     */
    private final SacSmaOptFileConverter _converter = new SacSmaOptFileConverter("./work/", _dummyLogger);

    @Override
    public void setUp()
        throws Exception
    {
        super.setUp("testData/sacsma/", "testoutput/sacsma/", JavaModelTestCase.SAC_MODEL, "RAIM");

        // we need a saved output modified state file.
        // This tells the model where to place it.
        UtilitiesForTesting.appendLineToFile("outputStateTsFileName=outputStateTS.xml", JavaModelTestCase._TEMP_PROP_FILE);

        // 0.0051 is used for every time series comparison here; the state comparisons pass their
        // own much tighter bounds of 1.7e-5 or 1.1e-4.
        this._error_tolerance = 0.0051;
    }

    public void testConvertingThenRunModel()
        throws Exception
    {
        this._converter.readOptFileANDStoreInfo("./testData/sacsma/amen8.opt");

        useProducedFilesAndRun();
        this.checkOutputTsWithBenchFile("tci_amen8_from_fortran.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("statesO_fortran.txt", 1.7e-5);
    }

    public void testConvertingThenRunModelV2()
        throws Exception
    {
        this._converter.readOptFileANDStoreInfo("./testData/sacsma/amen8.opt.frze");

        useProducedFilesAndRun();
        // Unlike the other two tests, this check passes 1 as the third argument, and only this
        // test also compares the output state time series.
        this.checkOutputTsWithBenchFile("tci_amen8_from_fortran_frzeA.xml", _error_tolerance, 1);
        this.checkOutputStateTsWithBenchFile("states_amen8_from_fortran_frzeA.xml", _error_tolerance);
        super.checkOutputStateWithBenchFile("statesO_fortran_frzeA.txt", 1.1e-4);
    }


    public void testConvertingThenRunModelV3()
        throws Exception
    {
        this._converter.readOptFileANDStoreInfo("./testData/sacsma/amen8.opt.frze_mape");

        useProducedFilesAndRun();
        this.checkOutputTsWithBenchFile("tci_amen8_from_fortran_frzeA_mape.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("statesO_fortran_frzeA_mape.txt", 1.1e-4);
    }
    
    
    // runs the model with the parameter and state files produced by the converter
    private void useProducedFilesAndRun()
        throws Exception
    {
        setParameterFileWithPath("work/sacsma_params.xml");
        setInitialStateFileWithPath("work/sacsma_statesI.txt");
        
        setInputTSFileName("fews_amen8.xml");
        // The same start time, 1988-11-01 00:00:00, and the same run-info file serve every .opt
        // variant.
        super.setMetaFileInitialStateTime("1988-11-01", "00:00:00");

        super.runModel("run_info_amen8.xml");

    }


    public SacSmaOptFileConverterTest(String testname)
    {
        super(testname);
        System.out.println("SacSmaOptFileConverterTest: Added the test case " + testname + ".");
    }

    public static Test suite()
    {
        TestSuite suite = new TestSuite("SacSmaOptFileConverterTest");
        // the order in which they are added determines the order they run.

        suite.addTest(new SacSmaOptFileConverterTest("testConvertingThenRunModel"));
        suite.addTest(new SacSmaOptFileConverterTest("testConvertingThenRunModelV2"));
        suite.addTest(new SacSmaOptFileConverterTest("testConvertingThenRunModelV3"));
        return suite;

    }

}
