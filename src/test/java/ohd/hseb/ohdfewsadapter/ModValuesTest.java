/*
 * Checks that ModValues built from a regular and an irregular time series hold one map entry per
 * series measurement, return the stored value at a given time, and convert that value to another
 * unit. setUp fills both series at the same five instants one day apart, with 1 to 5 feet in the
 * regular series and 11 to 55 feet in the irregular one, so each assertion can tell which source a
 * value came from.
 */
package ohd.hseb.ohdfewsadapter;

import java.text.ParseException;

import junit.framework.TestCase;

import ohd.hseb.measurement.AbsTimeMeasurement;
import ohd.hseb.measurement.IrregularTimeSeries;
import ohd.hseb.measurement.Measurement;
import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdmodels.ModValues;
import ohd.hseb.time.SimpleDateAndTime;

public class ModValuesTest extends TestCase
{
	private RegularTimeSeries regTs;
	private IrregularTimeSeries irrTs;
	private ModValues modValuesA;
	private ModValues modValuesB;


	@Override
	public void setUp() throws ParseException 
	{
		// Start and end are four days apart, so the fifth measurement at start plus four days
		// falls exactly on the end time.
		long startTimeInMillis = SimpleDateAndTime.parseMMDDYYYYHHZ("0101200812Z").getTimeInMillis();
		long endTimeInMillis = SimpleDateAndTime.parseMMDDYYYYHHZ("0105200812Z").getTimeInMillis();
		String modelName = "DS";
		String parameterName= "SETDH";
		
		
		// set up the regular TS
		regTs= new RegularTimeSeries(startTimeInMillis, endTimeInMillis, 6, MeasuringUnit.feet);
		// Type and qualifier are set the same way on both series before ModValues is built from
		// them.
		regTs.setTimeSeriesType(parameterName);
		regTs.setQualifierId(modelName);
		
		// set up the irr TS
		irrTs= new IrregularTimeSeries(MeasuringUnit.feet);
		irrTs.setTimeSeriesType(parameterName);
		irrTs.setQualifierId(modelName);
		
		Measurement meas;
		AbsTimeMeasurement absTimeMeas;
		
		// set the 1st Measurement
		meas = new Measurement(1.00, MeasuringUnit.feet);
		// Written into the regular series by time; the irregular series gets its own point at the
		// same instant through insertMeasurement.
		regTs.setMeasurementByTime(meas, startTimeInMillis);
		
		absTimeMeas = new AbsTimeMeasurement(11.00,startTimeInMillis, MeasuringUnit.feet);
		irrTs.insertMeasurement(absTimeMeas);
		
		
		// set the 2nd Measurement (one day is 86400000 ms)
		meas = new Measurement(2.00, MeasuringUnit.feet);
		// Each later measurement sits n days after the start, with n running from 1 to 4.
		regTs.setMeasurementByTime(meas, startTimeInMillis+ 86400000L);
		
		absTimeMeas = new AbsTimeMeasurement(22.00,startTimeInMillis + 86400000L, MeasuringUnit.feet);
		irrTs.insertMeasurement(absTimeMeas);
		
		// set the 3rd Measurement
		meas = new Measurement(3.00, MeasuringUnit.feet);
		regTs.setMeasurementByTime(meas, startTimeInMillis+ 2*86400000L);
		
		absTimeMeas = new AbsTimeMeasurement(33.00,startTimeInMillis + 2*86400000L, MeasuringUnit.feet);
		irrTs.insertMeasurement(absTimeMeas);
		
		// set the 4th Measurement
		meas = new Measurement(4.00, MeasuringUnit.feet);
		regTs.setMeasurementByTime(meas, startTimeInMillis+ 3* 86400000L);
		
		absTimeMeas = new AbsTimeMeasurement(44.00, startTimeInMillis + 3 * 86400000L, MeasuringUnit.feet);
		irrTs.insertMeasurement(absTimeMeas);		
		
		// set the 5th Measurement
		meas = new Measurement(5.00, MeasuringUnit.feet);
		regTs.setMeasurementByTime(meas, startTimeInMillis+ 4*86400000L);
		
		absTimeMeas = new AbsTimeMeasurement(55.00,startTimeInMillis + 4* 86400000L, MeasuringUnit.feet);
		irrTs.insertMeasurement(absTimeMeas);
		
		
		// create the mod values from the time series
		modValuesA = new ModValues(regTs);
		// One ModValues per series, so regular and irregular input can be checked side by side.
		modValuesB = new ModValues(irrTs);
		
	}
	public void testCreateModValuesFromTimeseries() throws ParseException
	{
		
		// Test to see that the modValue map contains the right number of entries.
		assertEquals(regTs.getMeasurementCount(), modValuesA.getModValuesMap().size());
		// The expected size comes from each series' own measurement count rather than a fixed
		// number.
		assertEquals(irrTs.getMeasurementCount(), modValuesB.getModValuesMap().size());
		
	}
	
	public void testGetValuesForATime() throws ParseException
	{
		
		long testLong = SimpleDateAndTime.parseMMDDYYYYHHZ("0101200812Z").getTimeInMillis();
		
		// Both lookups use the start time, where the regular series holds 1.0 and the irregular
		// one 11.0.
		assertEquals(Double.valueOf(1.00), Double.valueOf(modValuesA.getMeasurementAt(testLong).getValue()));
		assertEquals(Double.valueOf(11.00), Double.valueOf(modValuesB.getMeasurementAt(testLong).getValue()));
		
	}
	
	public void testGetConvertedValuesForATime() throws ParseException
	{
		
		long testLong = SimpleDateAndTime.parseMMDDYYYYHHZ("0101200812Z").getTimeInMillis();
		
		// Feet to inches multiplies by 12: 1 foot gives 12 and 11 feet give 132, each checked
		// within 0.001.
		assertEquals(12.00, modValuesA.getMeasurementAt(testLong, MeasuringUnit.inches).getValue(), .001);
		assertEquals(132.00, modValuesB.getMeasurementAt(testLong,MeasuringUnit.inches).getValue(),.001);
		
	}

}
