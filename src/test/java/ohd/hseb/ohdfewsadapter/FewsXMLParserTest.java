/*
 * Round-trips PI files: writes parameters and state meta files with FewsXmlFileWriter, or writes
 * XML by hand, then reads them through FewsXMLParser into a Muskrout driver and checks what comes
 * back. Each test gets its own temporary directory. The parser fills the driver's parameters and
 * state, which share the driver's logger.
 */
package ohd.hseb.ohdfewsadapter;

import java.io.File;
import java.io.FileWriter;
import java.util.TimeZone;

import junit.framework.TestCase;
import ohd.hseb.ohdmodels.ModelGroupOfParameters;
import ohd.hseb.ohdmodels.ModelParameterType;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.ohdmodels.muskrout.MuskroutModelDriver;
import ohd.hseb.ohdmodels.muskrout.MuskroutModelParameters;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.ohdmodels.utils.FewsXmlFileWriter;
import ohd.hseb.util.OHDModelUtilities;

/**
 * Files written by FewsXmlFileWriter read back through FewsXMLParser.
 */
public class FewsXMLParserTest extends TestCase {

	private File _dir;
	private MuskroutModelDriver _driver;

	@Override
	protected void setUp() throws Exception {
		// A fresh temporary directory per test keeps files written by one test from being read by
		// another.
		_dir = java.nio.file.Files.createTempDirectory("pidir").toFile();
		_driver = new MuskroutModelDriver();
		_driver.setLogger(new Diagnostics());
		// Gives the parameters and the state the same Diagnostics instance as the driver, so
		// messages from parsing land in one list.
		_driver.getParameters().setLogger(_driver.getLogger());
		_driver.getState().setLogger(_driver.getLogger());
	}

	public void testParametersWrittenReadBackEqual() throws Exception {
		MuskroutModelParameters params = new MuskroutModelParameters();
		params.setLogger(new Diagnostics());
		// The ampersand and the newlines check that escaping and whitespace survive the write and
		// read unchanged.
		params.insertParameter("OPERATION_CONTENTS", (Object) "MUSKROUT  A & B\n  0.2  0.3\n");
		params.insertParameter("K", 2.5);
		// A double array is expected to come back as a table whose column type for A is double.
		params.insertParameter("ROWS", new double[] {1.0, 2.0});
		ModelGroupOfParameters.ValidPeriod period = new ModelGroupOfParameters.ValidPeriod();
		ModelGroupOfParameters.DateTime start = new ModelGroupOfParameters.DateTime();
		start.setDate("2008-01-01");
		start.setTime("00:00:00");
		period.setStartDate(start);
		period.setEndDate(start);
		// Attaches a valid period to N, so the written file has more than one group and the
		// validPeriod elements are exercised.
		params.insertParameter("N", (Object) Integer.valueOf(4), period);
		String file = new File(_dir, "params.xml").getPath();
		FewsXmlFileWriter.writeParamsToXML(params, file, new Diagnostics());

		new FewsXMLParser(_driver).parseParameters(file);
		// The equality check covers all groups, values, tables and periods at once.
		assertTrue(params.equals(_driver.getParameters()));
		assertEquals("MUSKROUT  A & B\n  0.2  0.3\n", _driver.getParameters().getOptFile());
		ModelParameterType.Table table = _driver.getParameters().getTableDataParameter("ROWS");
		assertEquals("double", table.getColumnTypes().getA());
	}

	public void testGroupDescriptionBeforeParameterAndMonth() throws Exception {
		File file = new File(_dir, "params.xml");
		FileWriter writer = new FileWriter(file);
		// Written by hand with description before parameter, the reverse of the order the writer
		// uses, to check that the parser accepts either order. The second group restricts its
		// period to month 3.
		writer.write("<parameters xmlns=\"http://www.wldelft.nl/fews/PI\" version=\"1.5\"><group id=\"g\">"
				+ "<description>default</description><parameter id=\"K\"><dblValue>2.5</dblValue></parameter></group>"
				+ "<group id=\"m\"><validPeriod><month>3</month></validPeriod><parameter id=\"K\"><dblValue>3.0</dblValue>"
				+ "</parameter></group></parameters>");
		writer.close();
		new FewsXMLParser(_driver).parseParameters(file.getPath());
		java.util.Iterator<ModelGroupOfParameters> groups = _driver.getParameters().getParamsMap().values().iterator();
		assertEquals("default", groups.next().getDescription());
		ModelGroupOfParameters.ValidPeriod period = groups.next().getValidPeriod();
		// month holds the single value 3, and monthDay stays empty instead of taking the month.
		assertEquals("[3]", period.getMonth().toString());
		assertTrue(period.getMonthDay().isEmpty());
	}

	public void testStatesMetaFileWrittenReadsBackAndLoadsTheState() throws Exception {
		File states = new File(_dir, "statesI.txt");
		FileWriter writer = new FileWriter(states);
		// A key=value line that the parser is expected to load into the state as the DISCHARGE
		// entry.
		writer.write("DISCHARGE=1.5\n");
		writer.close();
		ModelState state = new ModelState();
		state.setId("muskrout");
		state.setDateTime(1199167200000L); // 2008-01-01 06Z
		ModelState.StateLocation location = new ModelState.StateLocation();
		location.setType("file");
		location.setReadLocation(states.getPath());
		location.setWriteLocation(new File(_dir, "statesO.txt").getPath());
		state.setStateLocation(location);
		TimeZone zone = OHDModelUtilities.getTimeZoneFromOffSet(-5.0);
		String file = new File(_dir, "states.xml").getPath();
		// In the GMT-05:00 zone the state time is written as 01:00:00. Reading it back with the
		// file's offset must give the same milliseconds as the original.
		FewsXmlFileWriter.writeStatesMetaXMLFile(file, state, zone, -5, new Diagnostics());

		FewsXMLParser parser = new FewsXMLParser(_driver);
		parser.parseStatesMetaFileAndLoadState(file);
		assertEquals(1199167200000L, _driver.getState().getDateTime());
		assertEquals("muskrout", _driver.getState().getId());
		assertEquals("1.5", _driver.getState().getStateAsString("DISCHARGE"));
		// The write location given in the file becomes the handler's output state file name.
		assertEquals(location.getWriteLocation(), parser.getStateMetaFileHandler().getOutputStateFileName());
		// The test expects the location map to be keyed by the file name of the read location.
		assertEquals(states.getPath(), _driver.getState().getStateLocation().get("statesI.txt").getReadLocation());
	}

	public void testStateVersionAfterXmlnsAndUnparsableStateTime() throws Exception {
		File file = new File(_dir, "states.xml");
		FileWriter writer = new FileWriter(file);
		// Puts version after xmlns to check that the attribute order does not matter when reading
		// the version.
		writer.write("<State xmlns=\"http://www.wldelft.nl/fews/PI\" version=\"1.5\"><dateTime date=\"2008-01-01\" time=\"06:00:00\"/>"
				+ "<stateLoc type=\"file\"><readLocation>params_prev.xml</readLocation></stateLoc></State>");
		writer.close();
		new FewsXMLParser(_driver).parseStatesMetaFileAndLoadState(file.getPath());
		assertEquals("1.5", _driver.getState().getVersion());

		writer = new FileWriter(file);
		// The trailing Z in the date cannot be parsed, and the test expects a SAXException whose
		// message begins with the states-XML text.
		writer.write("<State xmlns=\"http://www.wldelft.nl/fews/PI\"><dateTime date=\"2008-01-01Z\" time=\"06:00:00\"/>"
				+ "<stateLoc type=\"file\"><readLocation>params_prev.xml</readLocation></stateLoc></State>");
		writer.close();
		try {
			new FewsXMLParser(_driver).parseStatesMetaFileAndLoadState(file.getPath());
			fail();
		} catch (org.xml.sax.SAXException e) {
			assertTrue(e.getMessage().startsWith("Couldn't parse states xml"));
		}
	}
}
