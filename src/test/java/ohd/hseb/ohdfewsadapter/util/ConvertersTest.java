/*
 * Drives the time-series converter and the mods converter through their main methods on the sample
 * inputs under examples/converters. Each result is read back with
 * TimeSeriesIOUtilities.getListOfRTSFromFewsXML, and the test checks types, ids, units, start
 * times and single values. The time-series converter is set up only through system properties
 * (outfile, txtDir and an input key), which are cleared in finally blocks. The mods converter
 * takes its model name, input file and optional output paths as arguments. Each test writes into a
 * fresh temporary directory, apart from the SACBASEF/SACCO case, which writes to fixed paths under
 * testoutput.
 */
package ohd.hseb.ohdfewsadapter.util;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import junit.framework.TestCase;
import ohd.hseb.measurement.MeasuringUnit;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdfewsadapter.util.createfewsdata.RfsToFewsModsConverter;
import ohd.hseb.ohdfewsadapter.util.timeseriesConverter.FewsTimeseriesConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;

/**
 * The time series and mods converters, run from their mains on the inputs under
 * examples/converters, read back through TimeSeriesIOUtilities.
 */
public class ConvertersTest extends TestCase {

	/**
	 * One hour in milliseconds, used to step through 6-hourly series.
	 */
	private static final long HOUR = 3600L * 1000L;
	/**
	 * The first time step of every sample input; the series checked here all start at this time.
	 */
	private static final long START = 1199167200000L; // 2008-01-01 06Z

	private File _dir;

	@Override
	protected void setUp() throws Exception {
		// A new directory for each test keeps out.xml from one test from being appended to by the
		// next.
		_dir = Files.createTempDirectory("converters").toFile();
	}

	private static List<RegularTimeSeries> read(File file) throws Exception {
		return TimeSeriesIOUtilities.getListOfRTSFromFewsXML(file.getPath(), new Diagnostics());
	}

	private static String text(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/**
	 * Turns an absolute time into an index by dividing its offset from the start by the step.
	 * Example: START + 30 h in a 6-hour series gives index 30 / 6 = 5.
	 */
	private static double valueAt(RegularTimeSeries rts, long time) {
		return rts.getMeasurementByIndex((int) ((time - rts.getStartTime()) / rts.getIntervalInMillis())).getValue();
	}

	/**
	 * Sets the three system properties the converter reads, runs it, and always clears them
	 * afterwards, so a failing run cannot leave a property behind for the next test.
	 */
	private void convertTimeSeries(String property, String input) {
		System.setProperty("outfile", new File(_dir, "out.xml").getPath());
		System.setProperty(property, "examples/converters/" + input);
		System.setProperty("txtDir", _dir.getPath());
		try {
			FewsTimeseriesConverter.main(new String[0]);
		} finally {
			System.clearProperty("outfile");
			System.clearProperty(property);
			System.clearProperty("txtDir");
		}
	}

	public void testTsFileToXmlAndTsTxt() throws Exception {
		convertTimeSeries("tsinput", "sample.ts");
		RegularTimeSeries rts = read(new File(_dir, "out.xml")).get(0);
		assertEquals("SQIN", rts.getTimeSeriesType());
		assertEquals("LOC1", rts.getQualifierId());
		assertEquals(START, rts.getStartTime());
		assertEquals(8, rts.getMeasurementCount());
		// The sample's NONE entry at the second step is read back as -999.
		assertEquals(-999.0, valueAt(rts, START + 6 * HOUR), 1e-6); // NONE
		assertTrue(text(new File(_dir, "out.xml")).contains("<longName>SAMPLE RIVER</longName>"));
		// One input entry holds two values, and they fill two neighbouring steps, index 5 and
		// index 6.
		assertEquals(9.5, valueAt(rts, START + 30 * HOUR), 1e-6); // the pair 9.5/9.0
		assertEquals(9.0, valueAt(rts, START + 36 * HOUR), 1e-6);
		// ts.txt is written into txtDir next to the XML. It holds a " 1" line, a header with
		// location, type, step, count and unit, and then one value with its YYYYMMDDHH time per
		// line, so 8 values give 2 + 8 = 10 lines.
		List<String> tsTxt = Files.readAllLines(new File(_dir, "ts.txt").toPath());
		assertEquals(" 1", tsTxt.get(0));
		assertEquals("    LOC1 SQIN  6    8 L3/T CMS", tsTxt.get(1));
		assertEquals("12.500000 2008010106", tsTxt.get(2));
		assertEquals("-999.000000 2008010112", tsTxt.get(3));
		assertEquals(10, tsTxt.size());
	}

	/**
	 * With no outfile property nothing is written, not even ts.txt. An existing out.xml that is
	 * not a time series file is also left byte for byte as it was.
	 */
	public void testMissingOrUnreadableOutputFileWritesNothing() throws Exception {
		System.setProperty("tsinput", "examples/converters/sample.ts");
		System.setProperty("txtDir", _dir.getPath());
		try {
			FewsTimeseriesConverter.main(new String[0]);
		} finally {
			System.clearProperty("tsinput");
			System.clearProperty("txtDir");
		}
		assertFalse(new File(_dir, "ts.txt").exists());

		Files.write(new File(_dir, "out.xml").toPath(), "not a time series file\n".getBytes());
		convertTimeSeries("tsinput", "sample.ts");
		assertEquals("not a time series file\n", text(new File(_dir, "out.xml")));
	}

	/**
	 * Converting the same card twice into one out.xml adds a second series instead of replacing
	 * the file, so two identical MAP series are read back.
	 */
	public void testDatacardToXmlAppendedToAnExistingFile() throws Exception {
		convertTimeSeries("cardinput", "sample.card");
		convertTimeSeries("cardinput", "sample.card");
		List<RegularTimeSeries> series = read(new File(_dir, "out.xml"));
		assertEquals(2, series.size());
		assertTrue(text(new File(_dir, "out.xml")).contains("<longName>SAMPLE BASIN</longName>"));
		for (RegularTimeSeries rts : series) {
			assertEquals("MAP", rts.getTimeSeriesType());
			assertSame(MeasuringUnit.mm, rts.getMeasuringUnit());
			assertEquals(START, rts.getStartTime());
			// 18 h and 42 h after START are indices 3 and 7 of the 6-hourly series.
			assertEquals(3.1, valueAt(rts, START + 18 * HOUR), 1e-6);
			assertEquals(0.75, valueAt(rts, START + 42 * HOUR), 1e-6);
		}
	}

	public void testSnow17Mods() throws Exception {
		File out = new File(_dir, "snow17.xml");
		File changes = new File(_dir, "changes.xml");
		// With SNOW17 there are two outputs: regular mods go to the first file and WEADD changes
		// go to the second, nonequidistant file.
		RfsToFewsModsConverter.main(new String[] {"SNOW17", "examples/converters/snow17.mods", out.getPath(), changes.getPath()});
		List<RegularTimeSeries> series = read(out);
		assertEquals("RAINSNOW", series.get(0).getTimeSeriesType());
		// No tolerance is given here, so the RAINSNOW value must be exactly 1.0.
		assertEquals(1.0, valueAt(series.get(0), START + 12 * HOUR));
		assertEquals("UADJ", series.get(1).getTimeSeriesType());
		assertEquals(1.2, valueAt(series.get(1), START), 1e-6);
		RegularTimeSeries weadd = read(changes).get(0);
		assertEquals("WEADD", weadd.getTimeSeriesType());
		assertEquals(5.0, valueAt(weadd, START), 1e-6);
		// Only the changes file may use a nonequidistant step, and it must not hold any -999
		// events, so only the given WEADD values are written.
		assertFalse(text(out).contains("nonequidistant"));
		assertTrue(text(changes).contains("nonequidistant"));
		assertFalse(text(changes).contains("value=\"-999"));
		assertEquals(2.5, valueAt(weadd, START + 12 * HOUR), 1e-6);
	}

	public void testSacbasefAndSaccoMods() throws Exception {
		// Without output paths the converter writes to fixed files under testoutput/<model>/,
		// named after the location. The directories are made here, and the files are deleted in
		// finally so that later runs start empty.
		new File("testoutput/sacbasef").mkdirs();
		new File("testoutput/sacco").mkdirs();
		File sacbasef = new File("testoutput/sacbasef/mods_sacbasef_LOC1.xml");
		File sacco = new File("testoutput/sacco/SAC_NEQ_LOC1.xml");
		try {
			RfsToFewsModsConverter.main(new String[] {"SACBASEF", "examples/converters/sacbasef.mods"});
			RfsToFewsModsConverter.main(new String[] {"SACCO", "examples/converters/sacco.mods"});
			RegularTimeSeries base = read(sacbasef).get(0);
			assertEquals("SACBASEF", base.getTimeSeriesType());
			assertEquals(0.5, valueAt(base, START), 1e-6);
			List<RegularTimeSeries> states = read(sacco);
			// SACCO gives four state series for LOC1, all starting at START; the third holds 50.0
			// and the fourth is in degrees Celsius.
			assertEquals(4, states.size());
			for (RegularTimeSeries rts : states) {
				assertEquals("LOC1", rts.getLocationId());
				assertEquals(START, rts.getStartTime());
			}
			assertEquals(50.0, states.get(2).getMeasurementByIndex(0).getValue(), 1e-6);
			assertSame(MeasuringUnit.degreesCelsius, states.get(3).getMeasuringUnit());
		} finally {
			sacbasef.delete();
			sacco.delete();
		}
	}

	public void testSsarregMods() throws Exception {
		File out = new File(_dir, "ssarreg.xml");
		// SSARREG writes SETQ in cfs as the first series and SETDQ as the second; 500 and 600 fill
		// two consecutive 6-hour steps.
		RfsToFewsModsConverter.main(new String[] {"SSARREG", "examples/converters/ssarreg.mods", out.getPath()});
		RegularTimeSeries setq = read(out).get(0);
		assertEquals("SETQ", setq.getTimeSeriesType());
		assertSame(MeasuringUnit.cfs, setq.getMeasuringUnit());
		assertEquals(500.0, valueAt(setq, START), 1e-6);
		assertEquals(600.0, valueAt(setq, START + 6 * HOUR), 1e-6);
		assertEquals(40.0, valueAt(read(out).get(1), START), 1e-6); // SETDQ
	}

	public void testSsarregModsInMountainDaylightTime() throws Exception {
		File input = new File(_dir, "mdt.mods");
		// 07010800MDT is midnight of July 1 in mountain daylight time, which is six hours behind
		// GMT, so the series must start at 06Z.
		Files.write(input.toPath(), ".SSARREG\nLOC1 DS SETQ 6 07010800MDT 500.0\n".getBytes());
		File out = new File(_dir, "ssarreg.xml");
		RfsToFewsModsConverter.main(new String[] {"SSARREG", input.getPath(), out.getPath()});
		assertEquals(1214892000000L, read(out).get(0).getStartTime()); // 2008-07-01 06Z
	}

	public void testSsarregModsWithUpstreamAfterDownstreamWriteNothing() throws Exception {
		File input = new File(_dir, "bad.mods");
		// An upstream (US) line that comes after a downstream (DS) line is rejected, and no output
		// file is created.
		Files.write(input.toPath(), ".SSARREG\nLOC1 DS SETQ 6 01010806Z 500.0\nUS SETQ 01010812Z 600.0\n".getBytes());
		File out = new File(_dir, "ssarreg.xml");
		RfsToFewsModsConverter.main(new String[] {"SSARREG", input.getPath(), out.getPath()});
		assertFalse(out.exists());
	}
}
