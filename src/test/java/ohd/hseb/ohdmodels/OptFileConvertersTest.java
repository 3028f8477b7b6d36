/*
 * Runs each opt-file converter on a sample under examples/. The converter writes params.xml, and
 * statesI.txt when carryover is on, into a temporary directory. The parameters are read back
 * through FewsXMLParser into a model driver's parameters, or through a SAX ParameterHandler for
 * LagK. getParameterAndStatesFromXml then rebuilds the opt-file text, which is compared with the
 * input. Variants of the inputs are written to input.txt, to turn carryover off, spread values
 * over several lines, or blank the outflow series columns.
 */
package ohd.hseb.ohdmodels;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import junit.framework.TestCase;
import ohd.hseb.ohdfewsadapter.FewsXMLParser;
import ohd.hseb.ohdfewsadapter.ParameterHandler;
import ohd.hseb.ohdmodels.consuse.ConsUseModelDriver;
import ohd.hseb.ohdmodels.consuse.ConsUseOptFileConverter;
import ohd.hseb.ohdmodels.lagk.LagKModelParameters2;
import ohd.hseb.ohdmodels.lagk.LagKOptFileConverter;
import ohd.hseb.ohdmodels.laycoef.LaycoefOptFileConverter;
import ohd.hseb.ohdmodels.muskrout.MuskroutModelDriver;
import ohd.hseb.ohdmodels.muskrout.MuskroutOptFileConverter;
import ohd.hseb.ohdmodels.sarroute.SarrouteModelDriver;
import ohd.hseb.ohdmodels.sarroute.SarrouteOptFileConverter;
import ohd.hseb.ohdmodels.tatum.TatumModelDriver;
import ohd.hseb.ohdmodels.utils.Diagnostics;

/**
 * Each opt-file converter on an input of examples/: convert, read the parameters back, rebuild
 * the text.
 */
public class OptFileConvertersTest extends TestCase {

	/**
	 * Ends in a slash because the converters and these helpers join file names straight onto it.
	 */
	private String _dir;

	@Override
	protected void setUp() throws Exception {
		// A new directory for each test, so a statesI.txt left by one test cannot satisfy the
		// checks of another.
		_dir = Files.createTempDirectory("optfiles").toString() + "/";
	}

	private static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()));
	}

	/** a copy of the input with its text replaced */
	private String input(String file, String from, String to) throws Exception {
		// Always writes to the same input.txt, so each call overwrites the previous variant.
		String copy = _dir + "input.txt";
		Files.write(new File(copy).toPath(), read(file).replace(from, to).getBytes());
		return copy;
	}

	private static Properties state(String file) throws Exception {
		Properties props = new Properties();
		// statesI.txt is in key=value form, so java.util.Properties reads each state by name.
		props.load(new java.io.FileReader(file));
		return props;
	}

	/** the converted parameters, read back into the driver's parameters */
	private ModelParameters readBack(ModelDriver driver) throws Exception {
		// The logger is set on both the driver and its parameters before parsing, so messages from
		// either go to the same Diagnostics.
		driver.setLogger(new Diagnostics());
		driver.getParameters().setLogger(driver.getLogger());
		new FewsXMLParser(driver).parseParameters(_dir + "params.xml");
		return (ModelParameters) driver.getParameters();
	}

	public void testMuskroutCarryoverOnAndOff() throws Exception {
		String text = read("examples/optfiles/muskrout.txt");
		MuskroutOptFileConverter converter = new MuskroutOptFileConverter(_dir, new Diagnostics());
		converter.readOptFileANDStoreInfo("examples/optfiles/muskrout.txt");
		assertEquals("10.0", state(_dir + "statesI.txt").getProperty("INITIAL_INFLOW"));
		ModelParameters params = readBack(new MuskroutModelDriver());
		assertEquals(2.0, params.getDoubleDataParameter("K_PARAMETER"));
		// With null as the second argument, the rebuilt text must repeat the input's first line
		// exactly and carry the two carryover values 10.0 and 9.5.
		String[] rebuilt = converter.getParameterAndStatesFromXml(params, null).split("\n");
		assertEquals(text.split("\n")[0], rebuilt[0]);
		assertEquals("10.0 9.5", rebuilt[1].trim().replaceAll(" +", " "));

		new File(_dir + "statesI.txt").delete();
		converter = new MuskroutOptFileConverter(_dir, new Diagnostics());
		// Turning the flag from 1 to 0 and dropping the carryover line means no statesI.txt is
		// written, and the rebuilt text is then only the first line with flag 0.
		converter.readOptFileANDStoreInfo(input("examples/optfiles/muskrout.txt", "0.2 1\n10.0 9.5\n", "0.2 0\n"));
		assertFalse(new File(_dir + "statesI.txt").exists());
		assertEquals(text.split("\n")[0].replace("0.2 1", "0.2 0") + "\n",
				converter.getParameterAndStatesFromXml(readBack(new MuskroutModelDriver()), null));
	}

	public void testConsUse() throws Exception {
		ConsUseOptFileConverter converter = new ConsUseOptFileConverter(_dir, new Diagnostics());
		converter.readOptFileANDStoreInfo("examples/optfiles/consuse.txt");
		assertEquals("12.5", state(_dir + "statesI.txt").getProperty("RFSTOR"));
		ModelParameters params = readBack(new ConsUseModelDriver());
		assertEquals(1, params.getIntDataParameter("ET_ESTIMATION"));
		String rebuilt = converter.getParameterAndStatesFromXml(params, null);
		assertTrue(rebuilt, rebuilt.startsWith("CONSUSE SAMPLE DIVERSION"));
		// The five series are written side by side, each in fixed columns followed by a trailing
		// space, on a single line.
		assertTrue(rebuilt, rebuilt.contains("LOC4     QME  LOC5     QME  LOC6     QME  LOC7     QME  LOC8     QME \n"));
		// The numeric sections come back with single spaces between values and six values per
		// line, and the last line ends with the 12.5 carryover.
		assertTrue(rebuilt, rebuilt.contains("\n45.5 1200.0 0.65 2.0\n0.1 0.2 0.3 0.4 0.5 0.6 \n0.7 0.8 0.9 1.0 1.1 1.2 \n0.5 0.1 12.5\n"));
	}

	public void testSarroute() throws Exception {
		new SarrouteOptFileConverter(_dir, new Diagnostics()).readOptFileANDStoreInfo("examples/optfiles/sarroute.txt");
		Properties state = state(_dir + "statesI.txt");
		assertEquals("20.0", state.getProperty("INITIAL_START_INFLOW"));
		assertEquals("18.0", state.getProperty("PHASE_FLOW_VALUE_FOR_REACH#2"));
		// For sarroute the converted parameters keep the whole opt-file text. After trailing
		// spaces are stripped from each line it must equal the input.
		String contents = ((LegacyModelParameters) readBack(new SarrouteModelDriver())).getOptFile();
		assertEquals(read("examples/optfiles/sarroute.txt"), contents.replaceAll(" +\n", "\n"));
	}

	public void testLaycoefCarryoverOnAndOff() throws Exception {
		String text = read("examples/optfiles/laycoef.txt");
		LaycoefOptFileConverter converter = new LaycoefOptFileConverter(_dir, new Diagnostics());
		converter.readOptFileANDStoreInfo("examples/optfiles/laycoef.txt");
		assertEquals("30.0", state(_dir + "statesI.txt").getProperty("LAYER3_FLOW"));
		assertEquals(text, converter.getParameterAndStatesFromXml(readBack(new TatumModelDriver()), null));

		new File(_dir + "statesI.txt").delete();
		// Cuts the text before the last "      30.0" carryover value and changes the "    1" flag
		// line to "    0".
		String off = text.substring(0, text.lastIndexOf("      30.0")).replace("    1\n", "    0\n");
		converter = new LaycoefOptFileConverter(_dir, new Diagnostics());
		converter.readOptFileANDStoreInfo(input("examples/optfiles/laycoef.txt", text, off));
		assertFalse(new File(_dir + "statesI.txt").exists());
		assertEquals(off, converter.getParameterAndStatesFromXml(readBack(new TatumModelDriver()), null));
	}

	public void testLaycoefValuesOverTwoLines() throws Exception {
		String head = read("examples/optfiles/laycoef.txt").split("\n")[0];
		String six = "       1.0       2.0       3.0       4.0       5.0       6.0\n";
		// The head's "    3    1" becomes 7 or 8. The values are written six to a line, and the
		// remainder goes on the next line: 7 gives 6 + 1 and 8 gives 6 + 2. The lines that follow
		// keep the same pattern.
		String seven = head.replace("    3    1", "    7    1") + "\n" + six + "       7.0\n" + six + six + "       7.0\n";
		String eight = head.replace("    3    1", "    8    1") + "\n" + six + "       7.0       8.0\n" + six + "       7.0\n"
				+ six + "       7.0       8.0\n";
		for (String text : new String[] {seven, eight}) {
			LaycoefOptFileConverter converter = new LaycoefOptFileConverter(_dir, new Diagnostics());
			converter.readOptFileANDStoreInfo(input("examples/optfiles/laycoef.txt", read("examples/optfiles/laycoef.txt"), text));
			// LAYER1_FLOW must equal the last value of the text, 7.0 for seven and 8.0 for eight.
			assertEquals(text.substring(text.lastIndexOf(' ') + 1).trim(), state(_dir + "statesI.txt").getProperty("LAYER1_FLOW"));
			assertEquals(text, converter.getParameterAndStatesFromXml(readBack(new TatumModelDriver()), null));
		}
	}

	public void testNoOutflowSeriesKeepsTheColumns() throws Exception {
		// Replacing "LOC2     SQIN    6" with 18 spaces leaves no outflow series, and the rebuilt
		// line must keep those blanks so that later columns do not move.
		String text = read("examples/optfiles/laycoef.txt").replace("LOC2     SQIN    6", "                  ");
		LaycoefOptFileConverter laycoef = new LaycoefOptFileConverter(_dir, new Diagnostics());
		laycoef.readOptFileANDStoreInfo(input("examples/optfiles/laycoef.txt", read("examples/optfiles/laycoef.txt"), text));
		assertEquals(text, laycoef.getParameterAndStatesFromXml(readBack(new TatumModelDriver()), null));

		text = read("examples/optfiles/muskrout.txt").replace("LOC1     SQIN    6", "                  ");
		MuskroutOptFileConverter muskrout = new MuskroutOptFileConverter(_dir, new Diagnostics());
		muskrout.readOptFileANDStoreInfo(input("examples/optfiles/muskrout.txt", read("examples/optfiles/muskrout.txt"), text));
		// For muskrout only the first line is compared, since that is where the blanked series
		// columns are.
		assertEquals(text.split("\n")[0], muskrout.getParameterAndStatesFromXml(readBack(new MuskroutModelDriver()), null).split("\n")[0]);
	}

	private ModelParameters readBackLagK() throws Exception {
		LagKModelParameters2 params = new LagKModelParameters2();
		params.setLogger(new Diagnostics());
		// LagK parameters are parsed straight into LagKModelParameters2 with a SAX
		// ParameterHandler, not through a model driver.
		SAXParserFactory.newInstance().newSAXParser().parse(_dir + "params.xml", new ParameterHandler(params));
		return params;
	}

	public void testLagKCarryoverOnAndOff() throws Exception {
		String text = read("examples/lagk/testData/LagK.txt");
		LagKOptFileConverter converter = new LagKOptFileConverter(_dir, new Diagnostics());
		converter.readOptFileANDStoreInfo("examples/lagk/testData/LagK.txt");
		Properties state = state(_dir + "statesI.txt");
		assertEquals("120.0", state.getProperty("DISCHARGE#1"));
		assertEquals("130.0", state.getProperty("CURRENT_OUTFLOW"));
		ModelParameters params = readBackLagK();
		// The rebuild is called twice on the same parameters, and the second result must still
		// equal the input text.
		converter.getParameterAndStatesFromXml(params, null);
		assertEquals(text, converter.getParameterAndStatesFromXml(params, null));

		List<String> lines = Files.readAllLines(new File("examples/lagk/testData/LagK.txt").toPath());
		// Keeps the first five lines and adds a carryover line of "0", so PAIR_QT_LAG_CARRYOVER
		// reads 0 once trimmed, and the rebuilt text starts with this shortened input.
		String off = String.join("\n", lines.subList(0, 5)) + "\n           0\n";
		converter = new LagKOptFileConverter(_dir, new Diagnostics());
		converter.readOptFileANDStoreInfo(input("examples/lagk/testData/LagK.txt", text, off));
		assertEquals("0", state(_dir + "statesI.txt").getProperty("PAIR_QT_LAG_CARRYOVER").trim());
		assertTrue(converter.getParameterAndStatesFromXml(readBackLagK(), null).startsWith(off));
	}
}
