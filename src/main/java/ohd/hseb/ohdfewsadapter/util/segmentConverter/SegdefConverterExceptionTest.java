/*
 * Runs the segment converter once per module against an input parameter file that should make it
 * fail, and each test passes only when the conversion throws. setUp builds a fresh converter
 * before every test. Each test then gives it its own input file, output XML and states file names,
 * picks the module name by indexing OHDFEWSModules with the matching constant, and calls
 * theOHDModules(). A test fails if that call returns normally, because Assert.fail raises an Error
 * that the catch (Exception) block does not intercept.
 */
package ohd.hseb.ohdfewsadapter.util.segmentConverter;

import junit.framework.Assert;
import junit.framework.TestCase;

public class SegdefConverterExceptionTest extends TestCase
{
    /**
     * Replaced in setUp before every test method, so settings made by one test do not carry into
     * the next.
     */
    private SegdefConverter _converter;

    /**
     * Output directory passed to the converter constructor; the per-test XML and states file names
     * are set separately through setters.
     */
    private final String _outputDir = "testoutput/";
    
    /**
     * Passes the test name to TestCase, which JUnit 3 uses to choose the test method to run.
     */
    public SegdefConverterExceptionTest (String name)
    {
        super(name);
    }
    
    /**
     * Every test then calls setModuleName, setInputParamTextFile, setOutputParamXMLFile and
     * setOutputStatesFile before converting, so the run uses those per-test values.
     */
    public void setUp()
    {
        _converter = new SegdefConverter (
                "moduleName", 
                "params.txt",  
                _outputDir,  
                "params.xml", 
                "statesI.txt");
    }
    
    /**
     * Expects LAG-K conversion of paramsLagKException.txt to throw; the module name is
     * OHDFEWSModules[3], since LAG_K is 3.
     */
    public void testLagK()
    {
        _converter.setOutputParamXMLFile("paramsLagK.xml");
        _converter.setOutputStatesFile ("statesILagK.txt");
        
        _converter.setInputParamTextFile ("testData/segdefConverterTest/paramsLagKException.txt");
        
        _converter.setModuleName (SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.LAG_K]);

        try
        {

            // Expected to throw for this input; if it returns, the next line fails the test.
            _converter.theOHDModules();

            // Assert.fail throws AssertionFailedError, an Error rather than an Exception, so it
            // passes through the catch below and fails the test.
            Assert.fail("LagK assert fail");
        }

        catch (Exception e)
        {
            // The message goes to standard error only so the run shows which exception was raised;
            // it does not affect the result.
            System.err.println("LagK catch "+e.getMessage());
            // Asserting the constant true cannot fail; reaching this block is what makes the test
            // pass, whatever Exception subtype was thrown.
            Assert.assertTrue("LagK catch exception", true);
        }
    }
    
    /**
     * RSNWELEV run on paramsRsnwElevException.txt; the module name comes from index 8.
     */
    public void testRsnwElev()
    {
        _converter.setOutputParamXMLFile("paramsRsnwElev.xml");
        _converter.setOutputStatesFile ("statesIRsnwelev.txt");
        
        _converter.setInputParamTextFile ("testData/segdefConverterTest/paramsRsnwElevException.txt");
        
        _converter.setModuleName (SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.RSNWELEV]);

        try
        {

            _converter.theOHDModules();

            Assert.fail ("RsnwElev assert fail");
        }

        catch (Exception e)
        {
            System.err.println("RsnwElev catch "+e.getMessage());
            Assert.assertTrue ("RsnwElev catch exception ", true);
        }
    }
    
    /**
     * Same pattern for CONS_USE at index 5, whose name uses an underscore, unlike hyphenated names
     * such as "LAG-K"; here the input file is set before the output names.
     */
    public void testConsUse()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsConsUseException.txt");
        _converter.setOutputParamXMLFile("paramsConsUse.xml");
        _converter.setOutputStatesFile("statesIConsUse.txt");
     
        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.CONS_USE]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("ConsUse assert fail");
        }

        catch (Exception e)
        {
            System.err.println("ConsUse catch "+e.getMessage());
            Assert.assertTrue("ConsUse catch exception", true);
        }
    }
    
    /**
     * SNOW-17 case: SNOW_17 is 0, the first entry of OHDFEWSModules.
     */
    public void testSnow17()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsSnow17Exception.txt");
        _converter.setOutputParamXMLFile("paramsSnow17.xml");
        _converter.setOutputStatesFile("statesISnow17.txt");
     
        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.SNOW_17]);

        try
        {

            _converter.theOHDModules();

            // Reached only when theOHDModules() returned without throwing for
            // paramsSnow17Exception.txt.
            Assert.fail("No extected exception was thrown. testSnow17() failed");
        }

        catch (Exception e)
        {
            System.err.println("testSnow17 catch "+e.getMessage());
            Assert.assertTrue("testSnow17 catch exception", true);
        }
    }
    
    /**
     * SAC-SMA case at index 9, fed paramsSacSmaException.txt.
     */
    public void testSacSma()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsSacSmaException.txt");
        _converter.setOutputParamXMLFile("paramsSacSma.xml");
        _converter.setOutputStatesFile("statesISacSma.txt");
     
        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.SAC_SMA]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("No extected exception was thrown. testSacSma() failed");
        }

        catch (Exception e)
        {
            System.err.println("testSacSma catch "+e.getMessage());
            Assert.assertTrue("testSacSma catch exception", true);
        }
    }
    
    /**
     * UNIT-HG case at index 1; the module name is set before the file names, unlike most tests,
     * and all of this still comes before the theOHDModules() call.
     */
    public void testUnitHG()
    {
        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.UNIT_HG]);

        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsUnitHGException.txt");

        _converter.setOutputParamXMLFile("paramsUnitHG.xml");
        _converter.setOutputStatesFile("statesIUnitHG.txt");
        
        try
        {

            _converter.theOHDModules();

            Assert.fail("No extected exception was thrown. testUnitHG() failed");

        }

        catch (Exception e)
        {
            System.err.println("testUnitHG catch "+e.getMessage());
            Assert.assertTrue("testUnitHG catch exception", true);
        }
    }
    
    /**
     * SARROUTE case at index 4, using paramsSarrouteException.txt.
     */
    public void testSarroute()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsSarrouteException.txt");
        _converter.setOutputParamXMLFile("paramsSarroute.xml");
        _converter.setOutputStatesFile("statesISarroute.txt");

        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.SARROUTE]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("Sarroute assert fail");
        }

        catch (Exception e)
        {
            System.err.println("Sarroute catch "+e.getMessage());
            Assert.assertTrue("Sarroute catch exception ", true);
        }
    }
    
    /**
     * SSARRESV case: the method and file names say Sarresv, but the constant used is SSARRESV,
     * index 2.
     */
    public void testSarresv()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsSarresvException.txt");
        _converter.setOutputParamXMLFile("paramsSarresv.xml");
        _converter.setOutputStatesFile("statesISarresv.txt");

        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.SSARRESV]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("Sarresv assert fail");
        }

        catch (Exception e)
        {
            System.err.println("Sarresv catch "+e.getMessage());
            Assert.assertTrue("Sarresv catch exception ", true);
        }
    }
    
    /**
     * CHANLOSS case at index 10.
     */
    public void testChanloss()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsChanlossException.txt");
        _converter.setOutputParamXMLFile("paramsChanloss.xml");
        _converter.setOutputStatesFile("statesIChanloss.txt");

        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.CHANLOSS]);

        try
        {

            _converter.theOHDModules();

            // Same guard as in testLagK: reached only if no exception was thrown.
            Assert.fail("Chanloss assert fail");
        }

        catch (Exception e)
        {
            System.err.println("Chanloss catch "+e.getMessage());
            Assert.assertTrue("Chanloss catch exception ", true);
        }
    }
    
    /**
     * BASEFLOW case at index 12, reading paramsBaseflowException.txt.
     */
    public void testBaseflow()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsBaseflowException.txt");
        _converter.setOutputParamXMLFile("paramsBaseflow.xml");
        _converter.setOutputStatesFile("statesIBaseflow.txt");

        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.BASEFLOW]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("Baseflow assert fail");
        }

        catch (Exception e)
        {
            System.err.println("Baseflow caught exception "+e.getMessage());
            Assert.assertTrue("Baseflow caught exception ", true);
        }
    }
    
    /**
     * MUSKROUT case at index 13.
     */
    public void testMuskrout()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsMuskroutException.txt");
        _converter.setOutputParamXMLFile("paramsMuskrout.xml");
        _converter.setOutputStatesFile("statesIMuskrout.txt");

        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.MUSKROUT]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("Muskrout assert fail");
        }

        catch (Exception e)
        {
            System.err.println("Muskrout catch "+e.getMessage());
            Assert.assertTrue("Muskrout catch exception ", true);
        }
    }
    
    /**
     * TATUM case at index 7.
     */
    public void testTatum()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsTatumException.txt");
        _converter.setOutputParamXMLFile("paramsTatum.xml");
        _converter.setOutputStatesFile("statesITatum.txt");

        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.TATUM]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("Tatum assert fail");
        }

        catch (Exception e)
        {
            System.err.println("Tatum catch "+e.getMessage());
            Assert.assertTrue("Tatum catch exception ", true);
        }
    }
    
    /**
     * GLACIER case at index 15.
     */
    public void testGlacier()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsGlacierException.txt");
        _converter.setOutputParamXMLFile("paramsGlacier.xml");
        _converter.setOutputStatesFile("statesIGlacier.txt");

        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.GLACIER]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("Glacier assert fail");
        }

        catch (Exception e)
        {
            System.err.println("Glacier catch "+e.getMessage());
            Assert.assertTrue("Glacier catch exception ", true);
        }
    }
    
    /**
     * LAY-COEF case: LAY_COEF is 14, so the module name passed is "LAY-COEF".
     */
    public void testLayCoef()
    {
        _converter.setInputParamTextFile("testData/segdefConverterTest/paramsLayCoefException.txt");
        _converter.setOutputParamXMLFile("paramsLayCoef.xml");
        _converter.setOutputStatesFile("statesILayCoef.txt");

        _converter.setModuleName(SegdefConverterConstants.OHDFEWSModules[SegdefConverterConstants.LAY_COEF]);

        try
        {

            _converter.theOHDModules();

            Assert.fail("LayCoef assert fail");
        }

        catch (Exception e)
        {
            System.err.println("LayCoef catch "+e.getMessage());
            Assert.assertTrue("LayCoef catch exception ", true);
        }
    }
    

}
