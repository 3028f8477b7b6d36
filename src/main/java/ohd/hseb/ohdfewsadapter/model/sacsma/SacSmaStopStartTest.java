package ohd.hseb.ohdfewsadapter.model.sacsma;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

import ohd.hseb.ohdfewsadapter.FewsRegularTimeSeries;
import ohd.hseb.ohdfewsadapter.model.JavaModelTestCase;
import ohd.hseb.ohdfewsadapter.model.utils.UtilitiesForTesting;
import ohd.hseb.ohdfewsadapter.util.TimeSeriesIOUtilities;

/**
 * Checks that a run split in two, with states passed across the split, gives the values expected
 * for the end of each part.
 */
public class SacSmaStopStartTest extends JavaModelTestCase
{
	@Override
    protected void setUp()
        throws Exception
    {
    super.setUp("testData/sacsma/", "testoutput/sacsma/", JavaModelTestCase.SAC_MODEL, "RAIM");

    // we need a saved output modified state file. 
    //This tells the model where to place it.
    UtilitiesForTesting.appendLineToFile("outputStateTsFileName=outputStateTS.xml", JavaModelTestCase._TEMP_PROP_FILE);

    this._error_tolerance = 5.0E-4;
	}

//	compare the output for sacsma when running up to a time,
//	and then using the states from there to continue the run
	public void testStopStart()
		throws Exception
	{

		// part 1 of the test
		System.out.println("-------------------Part 1------------------");
		// setup initial file conditions
		super.setInputTSFileName("fews1.xml");
		super.setParameterFileName("params.xml");
		super.setInputStateTsFile("statesI.txt");
		super.setMetaFileInitialStateTime("1984-12-22", "05:00:00");
		

		// run model once up to a date to get some initial states
		super.runModel("run_info_pt1.xml");

		// Index 6 is the seventh time series in the output file. The assertions below depend on
		// this file order.
		FewsRegularTimeSeries curFTS = (FewsRegularTimeSeries) TimeSeriesIOUtilities.getListOfRTSFromFewsXML(_outputTsFile,
				_dummyLogger).get(6);
		
		// Values are scaled by 1000 and rounded, so 19 matches outputs in roughly [0.0185,
		// 0.0195).
		Assert.assertEquals(19, Math.round(curFTS.getMeasurementByIndex(0).getValue() * 1000));
		Assert.assertEquals(16, Math.round(curFTS.getMeasurementByIndex(1).getValue() * 1000));
		
		Assert.assertEquals(14, Math.round(curFTS.getMeasurementByIndex(2).getValue() * 1000));
		Assert.assertEquals(13, Math.round(curFTS.getMeasurementByIndex(3).getValue() * 1000));
		Assert.assertEquals(12, Math.round(curFTS.getMeasurementByIndex(4).getValue() * 1000));
		Assert.assertEquals(30, Math.round(curFTS.getMeasurementByIndex(5).getValue() * 1000));
		

//===========================================================================================	
		
		// using states from first period, continue the run
		// this is the second part of the test
		System.out.println("-------------------Part 2------------------");
		super.setInputTSFileName("fews2.xml");
		// Feeds the states saved by part 1 back in, which is why part 1 has to run first.
		this.useOutputStateAsInitialState();
		// Part 2 starts at 11:00, six hours after part 1, where part 1 stopped.
		super.setMetaFileInitialStateTime("1984-12-22", "11:00:00");
		
		
		super.runModel("run_info_pt2.xml");

		FewsRegularTimeSeries curFTS1 = (FewsRegularTimeSeries) TimeSeriesIOUtilities.getListOfRTSFromFewsXML(_outputTsFile,
				_dummyLogger).get(6);

		Assert.assertEquals(54, Math.round(curFTS1.getMeasurementByIndex(0).getValue() * 1000 ));
		Assert.assertEquals(68, Math.round(curFTS1.getMeasurementByIndex(1).getValue() * 1000 ));

		// The jump from 68 to 1332 comes from the part 2 inputs. It is still a check to 0.001.
		Assert.assertEquals(1332, Math.round(curFTS1.getMeasurementByIndex(2).getValue() * 1000 ));
		Assert.assertEquals(1733, Math.round(curFTS1.getMeasurementByIndex(3).getValue() * 1000 ));

		Assert.assertEquals(1934, Math.round(curFTS1.getMeasurementByIndex(4).getValue() * 1000 ));
		Assert.assertEquals(2115, Math.round(curFTS1.getMeasurementByIndex(5).getValue() * 1000 ));
	
	}



	public SacSmaStopStartTest(String testname)
	{
		super(testname);
		System.out.println("SacSmaStopStartTest: Added the test case " + testname + ".");

	}
		
	public static Test suite()
	{
    TestSuite suite = new TestSuite("SacSmaStopStartTest");
    
    suite.addTest(new SacSmaStopStartTest("testStopStart"));
	
    return suite;
	}

}
