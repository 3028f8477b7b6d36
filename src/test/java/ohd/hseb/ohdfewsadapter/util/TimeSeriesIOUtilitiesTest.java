/*
 * Round-trips one series through TimeSeriesIOUtilities, writing it with writeTimeSeriesToFewsXML
 * and reading it back with getListOfRTSFromFewsXML, once as plain XML and once with the binary
 * side file. It also checks that a file whose event has no value is refused with a ModelException.
 */
package ohd.hseb.ohdfewsadapter.util;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;
import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdfewsadapter.FewsRegularTimeSeries;
import ohd.hseb.ohdmodels.ModelException;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.OHDModelConstants;

public class TimeSeriesIOUtilitiesTest extends TestCase {

	private static final long HOUR = 3600L * 1000L;
	private static final long START = 1199145600000L; // 2008-01-01 00Z

	/**
	 * The series spans START to START + 18 h in 6-hour steps, which gives 4 slots. Only indices 0
	 * to 2 are set (10.5, 11.5, 12.5), so index 3 keeps the missing value, and assertSameSeries
	 * checks that this survives the round trip.
	 */
	private List<RegularTimeSeries> writeAndReadBack(boolean binary) throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("tsdir").toFile();
		FewsRegularTimeSeries rts = new FewsRegularTimeSeries(START, START + 18 * HOUR, 6, MeasuringUnit.cms);
		rts.setTimeSeriesType("SQIN");
		rts.setLocationId("LOC1");
		rts.setQualifierId("LOC1");
		for (int i = 0; i < 3; i++) {
			rts.setMeasurementByIndex(10.5 + i, i);
		}
		List<RegularTimeSeries> list = new ArrayList<RegularTimeSeries>();
		list.add(rts);
		String file = new File(dir, "ts.xml").getPath();
		TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(binary, list, file, new Diagnostics(), OHDModelConstants.GMT_TIMEZONE);
		// In binary mode the values go to ts.bin beside ts.xml, and in XML mode no ts.bin appears.
		// The reader is handed only the XML path in both cases.
		assertEquals(binary, new File(dir, "ts.bin").exists());
		return TimeSeriesIOUtilities.getListOfRTSFromFewsXML(file, new Diagnostics());
	}

	private void assertSameSeries(List<RegularTimeSeries> read) {
		assertEquals(1, read.size());
		RegularTimeSeries rts = read.get(0);
		assertEquals("SQIN", rts.getTimeSeriesType());
		assertEquals("LOC1", rts.getLocationId());
		assertEquals("LOC1", rts.getQualifierId());
		assertEquals(6, rts.getIntervalInHours());
		assertEquals(START, rts.getStartTime());
		assertEquals(4, rts.getMeasurementCount());
		assertSame(MeasuringUnit.cms, rts.getMeasuringUnit());
		// Index 1 holds 10.5 + 1; the 1e-5 tolerance allows for precision lost in the binary form.
		assertEquals(11.5, rts.getMeasurementByIndex(1).getValue(), 1e-5);
		assertEquals(rts.getMissingValue(), rts.getMeasurementByIndex(3).getValue());
	}

	public void testXmlRoundTrip() throws Exception {
		assertSameSeries(writeAndReadBack(false));
	}

	public void testBinaryRoundTrip() throws Exception {
		assertSameSeries(writeAndReadBack(true));
	}

	public void testFileBreakingTheSchemaIsRefused() throws Exception {
		File file = File.createTempFile("bad", ".xml");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		// The event has a date and a time but no value attribute, so parsing has to fail and the
		// exception message has to mention "value".
		writer.write("<TimeSeries xmlns=\"http://www.wldelft.nl/fews/PI\"><series><header/>"
				+ "<event date=\"2008-01-01\" time=\"00:00:00\"/></series></TimeSeries>");
		writer.close();
		try {
			TimeSeriesIOUtilities.getListOfRTSFromFewsXML(file.getPath(), new Diagnostics());
			fail();
		} catch (ModelException e) {
			assertTrue(e.getMessage().contains("value"));
		}
	}
}
