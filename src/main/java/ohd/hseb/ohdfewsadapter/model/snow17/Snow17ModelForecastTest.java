/*
 * Runs the model selected by JavaModelTestCase.SNOW17_MODEL through the JavaModelTestCase harness,
 * with one JUnit 3 test method per scenario and fixed input and benchmark files. Each test takes
 * the same steps in the same order: name the input time series, the parameter file, the initial
 * state file and the initial state time; optionally name a regular or irregular mods time-series
 * file; call runModel with a run-info file; then compare the output time series, and in some cases
 * the output states, with benchmark files. The inherited _error_tolerance field is state shared
 * across tests: setUp gives it a default, and each test reassigns it before its first output
 * comparison. suite() builds the run list by method name.
 */
package ohd.hseb.ohdfewsadapter.model.snow17;

import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;

public class Snow17ModelForecastTest extends JavaModelTestCase
{

    /**
     * JUnit 3 calls setUp before every test method. Each test therefore starts with the same data
     * folder, output folder, model constant and "MAT" argument, and with _error_tolerance reset to
     * 0.000051, whatever an earlier test left in it.
     */
    @Override
    public void setUp() throws Exception
    {
        super.setUp("testData/snow17/", "testoutput/snow17/", JavaModelTestCase.SNOW17_MODEL, "MAT");
        // This is only a default. Every test method assigns its own value before comparing output,
        // so this number matters only if a new test skips that step.
        _error_tolerance = 0.000051;

    }

    //Testing cases
    public void testControlCase() throws Exception
    {
        // Baseline for the rosse data. No mods file is set, so the output must match the no-mods
        // benchmark, which testUadjMods also expects.
        System.out.println("*****Snow17ModsTest: testControlCase*****");

        //setting the input time-series file name
        super.setInputTSFileName("fews_rosse.xml");
        super.setParameterFileName("ROSSE_PARAMS.xml");
        super.setInitialStateFileName("statesI_rosse.txt");
        super.setMetaFileInitialStateTime("1993-03-29", "12:00:00");

        //run the model
        super.runModel("run_info_rosse.xml");

        //check the results vs the bench file
        _error_tolerance = 0.000051;
        // Every output comparison in this class passes 2 as the third argument. Only the benchmark
        // file and the tolerance change from test to test.
        super.checkOutputTsWithBenchFile("outputs_rosse_no_mods.xml", _error_tolerance, 2);
    }

    //Testing rain_snow_results
    public void testRainSnowMods() throws Exception
    {
        // Uses the same inputs as testControlCase plus a regular mods file. The expected output
        // changes, so it is checked against a separate mods benchmark.
        System.out.println("*****Snow17ModsTest: testRainSnowMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("fews_rosse.xml");
        super.setParameterFileName("ROSSE_PARAMS.xml");
        super.setInitialStateFileName("statesI_rosse.txt");
        super.setMetaFileInitialStateTime("1993-03-29", "12:00:00");

        // Like the other inputs, this is set before runModel, which is the call that runs the
        // configured case.
        super.setInputRegularModsTsFile("fews_rosse_rainsnow_mods.xml");

        //run the model
        super.runModel("run_info_rosse.xml");

        //check the results vs the bench file
        _error_tolerance = 0.000061;
        super.checkOutputTsWithBenchFile("outputs_rosse_mods.xml", _error_tolerance, 2);
    }

    /**
     * Repeats testRainSnowMods with a mods file in binary time-series form and checks it against
     * the same benchmark. Both encodings of the mods must therefore give the same output within
     * tolerance.
     */
    public void testRainSnowModsBinFormat() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testRainSnowModsBinFormat*****");

        //setting the input time-series file name
        super.setInputTSFileName("fews_rosse.xml");
        super.setParameterFileName("ROSSE_PARAMS.xml");
        super.setInitialStateFileName("statesI_rosse.txt");
        super.setMetaFileInitialStateTime("1993-03-29", "12:00:00");

        super.setInputRegularModsTsFile("fews_rosse_rainsnow_mods_bin.xml");

        //run the model
        super.runModel("run_info_rosse.xml");

        //check the results vs the bench file
        //this is an additional check for binary time series format
        _error_tolerance = 0.01;
        // 0.01 is about 164 times the 0.000061 used for the XML mods file (0.01 / 0.000061 ≈ 164).
        // Small differences between the binary run and the XML run still pass.
        super.checkOutputTsWithBenchFile("outputs_rosse_mods.xml", _error_tolerance, 2);
    }

    /**
     * Swaps in a different parameter file and a later run-info file, and passes 4 as a second
     * runModel argument. It still expects the no-mods benchmark, so with this setup the uadj mods
     * must leave the output unchanged within 0.000051.
     */
    public void testUadjMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testUadjMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("fews_rosse.xml");
        // ROSSE_PARAMS_MODS.xml replaces the ROSSE_PARAMS.xml used by the other rosse tests.
        super.setParameterFileName("ROSSE_PARAMS_MODS.xml");
        super.setInitialStateFileName("statesI_rosse.txt");
        super.setMetaFileInitialStateTime("1993-03-29", "12:00:00");

        super.setInputRegularModsTsFile("fews_rosse_uadj_mods.xml");

        //run the model
        super.runModel("run_info_rosse_late.xml", 4);

        //check the results vs the bench file
        _error_tolerance = 0.000051;

        //checks against the "no mods" bench file
        super.checkOutputTsWithBenchFile("outputs_rosse_no_mods.xml", _error_tolerance, 2);
    }

    /**
     ***********************************************************************
     Isac1 Upper Model Test Cases
     ***********************************************************************
     */

    public void testIsac1UpperControlCase() throws Exception
    {
        // Isac1 upper control run. Unlike the rosse tests, it also checks the output states file,
        // using a fixed literal tolerance of 0.00012 rather than _error_tolerance.
        System.out.println("*****Snow17ModsTest: testIsac1UpperControlCase*****");
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        // Most isacup tests share run_info_isacup.xml. The exceptions are the two short tests and
        // the three LSTCMPDY tests, which use the short and early run-info files.
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        // An output tolerance of 0.051 is about a thousand times the rosse control tolerance.
        // Every isacup test uses it except testIsacupMfcMods.
        super.checkOutputTsWithBenchFile("isacup_output_no_mods.xml", _error_tolerance, 2);
        // isacup_statesO.txt is the same state benchmark that
        // testIsacupRainsnowMfcUadjMissingValues and testIsacupWeaddEmptyMods expect.
        super.checkOutputStateWithBenchFile("isacup_statesO.txt", 0.00012);

    }

    /**
     * Short variant: it uses a short input series and a short run-info file, with its own output
     * and state benchmarks. The state tolerance rises to 0.00018.
     */
    public void testIsac1UpperControlCaseShort() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsac1UpperControlCaseShort*****");
        super.setInputTSFileName("isacup_fews_short.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.runModel("run_info_isacup_short.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_no_mods_short.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO_short.txt", 0.00018);

    }

    /**
     * Uses the same short run-info file as the previous test but a different input series. It is
     * checked against its own benchmarks with 0.00061, the loosest state tolerance in the class.
     */
    public void testIsac1UpperControlCaseShortMap1Hr() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsac1UpperControlCaseShortMap1Hr*****");
        super.setInputTSFileName("isacup_fews_short_map_1hr.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.runModel("run_info_isacup_short.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_cox_map_1hr.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO_map_1hr.txt", 0.00061);

    }

    /**
     * Each COX test first calls setStateMetaFile with the same separate state metadata file, then
     * varies only the parameter file. Each has its own output and state benchmarks.
     */
    public void testIsac1UpperPlwhcCOX() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsac1UpperPlwhcCOX*****");

        super.setStateMetaFile("states_isac1up_cox.xml");
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_plwhc_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_plwhc_cox.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO_plwhc_cox.txt", 0.00012);
    }

    /**
     * Differs from testIsac1UpperPlwhcCOX only in the parameter file and the two benchmark files.
     */
    public void testIsac1UpperPlwhc2COX() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsac1UpperPlwhc2COX*****");

        super.setStateMetaFile("states_isac1up_cox.xml");
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_plwhc2_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_plwhc2_cox.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO_plwhc2_cox.txt", 0.00012);
    }

    /**
     * Same COX pattern with the si parameter file. The state tolerance here is 0.00018 instead of
     * 0.00012.
     */
    public void testIsac1UpperSiCOX() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsac1UpperSiCOX*****");

        super.setStateMetaFile("states_isac1up_cox.xml");
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_si_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_si_cox.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO_si_cox.txt", 0.00018);
    }

    /**
     * Same COX pattern with the adc parameter file. The state tolerance here is 0.00019.
     */
    public void testIsac1UpperAdcCOX() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsac1UpperAdcCOX*****");

        super.setStateMetaFile("states_isac1up_cox.xml");
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_adc_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_adc_cox.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO_adc_cox.txt", 0.00019);
    }

    /**
     * Runs with a mods file but checks both output and states against the control benchmarks.
     * Running with this file must give the same result, within tolerance, as running with no mods
     * at all.
     */
    public void testIsacupRainsnowMfcUadjMissingValues() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupRainsnowMfcUadjMissingValues*****");

        //run the ModsTimeSeries file which is different
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        // This file is passed through setInputRegularModsTsFile, the same route the rainsnow and
        // uadj tests use.
        super.setInputRegularModsTsFile("isacup_rainsnow_mfc_uadj_missing.xml");

        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_no_mods.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO.txt", 0.00012);
    }

    /**
     * The only isacup test whose output tolerance is tighter than 0.051: it uses 0.001. It checks
     * no states.
     */
    public void testIsacupMfcMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupMfcMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_mfc_mods.xml");
        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.001;
        super.checkOutputTsWithBenchFile("isacup_output_mfc_mods.xml", _error_tolerance, 2);
    }


    /**
     * Applies a regular aescchng mods file, checked against its own output benchmark with no state
     * check.
     */
    public void testIsacupAescchngMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupAescchngMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_aescchng_mods.xml");
        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_aescchng.xml", _error_tolerance, 2);
    }

    /**
     * Same as testIsacupAescchngMods but with the _top mods file and the matching _top benchmark.
     */
    public void testIsacupAescchngTopMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupAescchngTopMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_aescchng_mods_top.xml");
        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_aescchng_top.xml", _error_tolerance, 2);
    }

    /**
     * Applies a regular wechng mods file, checked against its own output benchmark with no state
     * check.
     */
    public void testIsacupWechngMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWechngMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_wechng_mods.xml");
        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_wechng.xml", _error_tolerance, 2);
    }

    /**
     * Same as testIsacupWechngMods but with the _top mods file and the matching _top benchmark.
     */
    public void testIsacupWechngTopMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWechngTopMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_wechng_mods_top.xml");
        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_wechng_top.xml", _error_tolerance, 2);
    }

    /**
     * Runs the combined wechng_aescchng regular mods file against its own output benchmark.
     */
    public void testIsacupWechngAescchngMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWechngAescchngMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_wechng_aescchng_mods.xml");
        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_wechng_aescchng.xml", _error_tolerance, 2);
    }

    /**
     * Uses the same mods file as testIsacupWechngAescchngMods but runs with
     * run_info_isacup_early.xml. The expected output is the no-mods benchmark, so under the early
     * run-info these mods must not change the output.
     */
    public void testIsacupWechngAescchngModsLSTCMPDY() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWechngAescchngModsLSTCMPDY*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_wechng_aescchng_mods.xml");

        //run the model
        super.runModel("run_info_isacup_early.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_no_mods.xml", _error_tolerance, 2);
    }

    /**
     * The _top variant of the combined mods file, compared with its own _top benchmark.
     */
    public void testIsacupWechngAescchngTopMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWechngAescchngTopMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_wechng_aescchng_mods_top.xml");
        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_wechng_aescchng_top.xml", _error_tolerance, 2);
    }

    /**
     * Uses the second combined mods file. It is one of the three isacup mods tests that also check
     * output states, here against a dedicated state benchmark.
     */
    public void testIsacupWechngAescchng2Mods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWechngAescchng2Mods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_wechng_aescchng_mods_2.xml");

        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_wechng_aescchng_2.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO_wechng_aescchng2.txt", 0.00012);
    }

    /**
     * Runs the second combined mods file with the early run-info. The expected output is the _top
     * benchmark from testIsacupWechngAescchngTopMods, not the no-mods benchmark that the other two
     * LSTCMPDY tests expect.
     */
    public void testIsacupWechngAescchng2ModsLSTCMPDY() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWechngAescchng2ModsLSTCMPDY*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_wechng_aescchng_mods_2.xml");

        //run the model
        super.runModel("run_info_isacup_early.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_wechng_aescchng_top.xml", _error_tolerance, 2);
    }

    /**
     * Unlike the other wechng/aescchng tests, this one sends its third mods file through
     * setInputIregularModsTsFile instead of the regular mods setter.
     */
    public void testIsacupWechngAescchng3Mods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWechngAescchng3Mods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputIregularModsTsFile("isacup_wechng_aescchng_mods_3.xml");

        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_wechng_aescchng_3.xml", _error_tolerance, 2);
    }

    /**
     * The weadd mods file is passed as an irregular mods input.
     */
    public void testIsacupWeaddMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWeaddMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputIregularModsTsFile("isacup_weadd_mods.xml");

        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_weadd.xml", _error_tolerance, 2);
    }

    /**
     * Passes an irregular mods file with the empty suffix. It must reproduce both the control
     * output and the control states, within their tolerances.
     */
    public void testIsacupWeaddEmptyMods() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWeaddEmptyMods*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputIregularModsTsFile("isacup_weadd_mods_empty.xml");

        //run the model
        super.runModel("run_info_isacup.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_no_mods.xml", _error_tolerance, 2);
        super.checkOutputStateWithBenchFile("isacup_statesO.txt", 0.00012);

    }

    /**
     * Uses the same weadd file name as testIsacupWeaddMods, but passes it through
     * setInputRegularModsTsFile and runs with the early run-info file. The expected output is the
     * no-mods benchmark.
     */
    public void testIsacupWeaddModsLSTCMPDY() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testIsacupWeaddModsLSTCMPDY*****");

        //setting the input time-series file name
        super.setInputTSFileName("isacup_fews.xml");
        super.setParameterFileName("isacup_params.xml");
        super.setInitialStateFileName("isacup_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-31", "12:00:00");

        super.setInputRegularModsTsFile("isacup_weadd_mods.xml");

        //run the model
        super.runModel("run_info_isacup_early.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("isacup_output_no_mods.xml", _error_tolerance, 2);

    }

    /**
     ***********************************************************************
     Bttn6 Upper Model Test Cases
     ***********************************************************************
     */

    public void testBttn6ControlCase() throws Exception
    {
        // Bttn6 control run, which checks output only, with no state comparison.
        System.out.println("*****Snow17ModsTest: testBttn6ControlCase*********");
        super.setInputTSFileName("bttn6_fews.xml");
        super.setParameterFileName("bttn6_params.xml");
        super.setInitialStateFileName("bttn6_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-26", "12:00:00");

        super.runModel("run_info_bttn6.xml");
        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("bttn6_output.xml", _error_tolerance, 2);
    }

    /**
     * Bttn6 uadj Mods Test Case
     * @throws Exception
     */
    public void testBttn6UadjMods() throws Exception
    {
        // Adds a regular uadj mods file yet expects the control benchmark, as testUadjMods does
        // for the rosse data.
        System.out.println("*****Snow17ModsTest: testBttn6UadjMods*********");
        super.setInputTSFileName("bttn6_fews.xml");
        super.setParameterFileName("bttn6_params.xml");
        super.setInitialStateFileName("bttn6_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-26", "12:00:00");

        super.setInputRegularModsTsFile("bttn6_uadj_mods.xml");

        super.runModel("run_info_bttn6.xml");

        //check the results vs the "no mods" bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("bttn6_output.xml", _error_tolerance, 2);
    }

    /**
     ***********************************************************************
     brtn6 Model Test Cases
     ***********************************************************************
     */

    public void testBrtn6ControlCase() throws Exception
    {
        // Brtn6 uses its own input, parameter and state files, but the same run_info_bttn6.xml as
        // the Bttn6 tests.
        System.out.println("*****Snow17ModsTest: testBrtn6ControlCase*********");
        super.setInputTSFileName("brtn6_fews.xml");
        super.setParameterFileName("brtn6_params.xml");
        super.setInitialStateFileName("brtn6_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-26", "12:00:00");

        super.runModel("run_info_bttn6.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("brtn6_output.xml", _error_tolerance, 2);
    }

    /**
     * Brtn6 wechng mods Test Case
     * @throws Exception
     */
    public void testBrtn6WechngMods() throws Exception
    {
        // Adds regular wechng mods to the Brtn6 control setup and checks the output against a
        // separate benchmark.
        System.out.println("*****Snow17ModsTest: testBrtn6WechngMods*********");
        super.setInputTSFileName("brtn6_fews.xml");
        super.setParameterFileName("brtn6_params.xml");
        super.setInitialStateFileName("brtn6_statesI.txt");
        super.setMetaFileInitialStateTime("2008-03-26", "12:00:00");

        super.setInputRegularModsTsFile("brtn6_wechng_mods.xml");

        super.runModel("run_info_bttn6.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("brtn6_output_wechng.xml", _error_tolerance, 2);
    }


    /**
     ***********************************************************************
     rodw1iu  Model Test Cases
     ***********************************************************************
     */

    public void testRodw1iu() throws Exception
    {
        // rodw1iu control run with its own files. It checks output only.
        System.out.println("*****Snow17ModsTest: testRodw1iu*****");
        super.setInputTSFileName("rodw1iu_fews.xml");
        super.setParameterFileName("rodw1iu_params.xml");
        super.setInitialStateFileName("statesI_rodw1iu.txt");
        super.setMetaFileInitialStateTime("2008-05-03", "12:00:00");

        super.runModel("run_info_rodw1iu.xml");

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("output_rodw1iu.xml", _error_tolerance, 2);
    }

    /**
     * The only test that sets both a regular and an irregular mods file in one run. It checks
     * output and states.
     */
    public void testWydw1iu() throws Exception
    {
        System.out.println("*****Snow17ModsTest: testWydw1iu*****");
        super.setInputTSFileName("wydw1iu_fews.xml");
        super.setParameterFileName("wydw1iu_params.xml");
        super.setInitialStateFileName("statesI_wydw1iu.txt");
        super.setMetaFileInitialStateTime("2009-01-27", "12:00:00");
        // Regular and irregular mods go through separate setters, so both can be supplied to a
        // single run.
        super.setInputRegularModsTsFile("mods_snow17_eq_wydw1iu.xml");
        super.setInputIregularModsTsFile("mods_snow17_ne_wydw1iu.xml");

        // Passes the same second argument, 4, as testUadjMods. These two tests are the only ones
        // that use the two-argument runModel.
        super.runModel("run_info_wydw1iu.xml", 4);

        //check the results vs the bench file
        _error_tolerance = 0.051;
        super.checkOutputTsWithBenchFile("wydw1iu_output.xml", _error_tolerance, 2);
        // A fixed state tolerance of 0.00020, independent of _error_tolerance.
        super.checkOutputStateWithBenchFile("statesO_wydw1iu.txt", 0.00020);
    }



    /**
     * JUnit 3 keeps the name given here and, when the test runs, calls the public no-argument
     * method with that name. Each string in suite() must match a method name exactly, or that
     * entry fails at run time.
     */
    public Snow17ModelForecastTest(String testName)
    {
        super(testName);
        // Prints once per constructed test. suite() therefore prints one line for each of its 32
        // entries before any test runs.
        System.out.println("Snow17ModelForecastTest: Added the test case " + testName + ".");
    }

    /**
     * Lists all 32 test methods explicitly, and TestSuite runs them in the order added. A new test
     * method is not run through this suite unless it is also added here.
     */
    public static Test suite()
    {
        // This string is only the suite's display name; it does not select any tests.
        TestSuite suite = new TestSuite("Snow17ModelForeCastTest");

        suite.addTest(new Snow17ModelForecastTest("testControlCase"));
        suite.addTest(new Snow17ModelForecastTest("testRainSnowMods"));
        suite.addTest(new Snow17ModelForecastTest("testRainSnowModsBinFormat"));
        suite.addTest(new Snow17ModelForecastTest("testUadjMods"));

        //Isac Upper Case
        suite.addTest(new Snow17ModelForecastTest(
                "testIsac1UpperControlCase"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsac1UpperControlCaseShort"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsac1UpperControlCaseShortMap1Hr"));
        suite.addTest(new Snow17ModelForecastTest("testIsacupRainsnowMfcUadjMissingValues"));
        suite.addTest(new Snow17ModelForecastTest("testIsacupMfcMods"));

        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupAescchngMods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupAescchngTopMods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWechngMods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWechngTopMods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWechngAescchngMods"));
        suite.addTest(new Snow17ModelForecastTest("testIsacupWechngAescchngModsLSTCMPDY"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWechngAescchngTopMods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWechngAescchng2Mods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWechngAescchng2ModsLSTCMPDY"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWechngAescchng3Mods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWeaddMods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWeaddEmptyMods"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsacupWeaddModsLSTCMPDY"));

        suite.addTest(new Snow17ModelForecastTest(
                "testIsac1UpperPlwhcCOX"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsac1UpperPlwhc2COX"));
        suite.addTest(new Snow17ModelForecastTest(
                "testIsac1UpperSiCOX"
        ));

        suite.addTest(new Snow17ModelForecastTest(
                "testIsac1UpperAdcCOX"));

        //Bttn6
        suite.addTest(new Snow17ModelForecastTest("testBttn6ControlCase"));
        suite.addTest(new Snow17ModelForecastTest("testBttn6UadjMods"));

        //brtn6
        suite.addTest(new Snow17ModelForecastTest("testBrtn6ControlCase"));
        suite.addTest(new Snow17ModelForecastTest("testBrtn6WechngMods"));

        //rodw1iu
        suite.addTest(new Snow17ModelForecastTest("testRodw1iu"));
        //wydw1iu
        suite.addTest(new Snow17ModelForecastTest("testWydw1iu"));

        // The returned suite holds one test instance per listed method name.
        return suite;
    }
}
