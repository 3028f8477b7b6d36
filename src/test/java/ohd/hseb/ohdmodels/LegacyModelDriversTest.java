/*
 * Runs the model examples under examples/ through OHDFewsAdapter.main on copies in temporary
 * directories, using the legacy programs found through legacy_location (stubs/legacy). copyExample
 * rewrites the copied files so that their paths point at the copy. runAdapter runs the adapter and
 * returns output/diag.xml. runExample then compares outputs with inputs and the new state with the
 * old one. The other tests change a copied example before running it, to cover carryover
 * parameters, input mods, binary input, converted opt files and errors from the legacy program.
 */
package ohd.hseb.ohdmodels;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import junit.framework.TestCase;
import ohd.hseb.measurement.RegularTimeSeries;
import ohd.hseb.ohdfewsadapter.OHDFewsAdapter;
import ohd.hseb.ohdfewsadapter.util.TimeSeriesIOUtilities;
import ohd.hseb.ohdmodels.muskrout.MuskroutOptFileConverter;
import ohd.hseb.ohdmodels.utils.Diagnostics;
import ohd.hseb.util.OHDModelConstants;

/**
 * Runs the examples under examples/ through OHDFewsAdapter.main, on copies, with the legacy
 * stand-in of stubs/legacy.
 */
public class LegacyModelDriversTest extends TestCase {

	/**
	 * Every example output series must end at this time.
	 */
	private static final long END = 1199232000000L; // 2008-01-02 00Z

	/**
	 * Set by copyExample and then used by runAdapter and the assertions, so copyExample has to be
	 * called first in each test.
	 */
	private File _dir;

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes());
	}

	/** copies examples/model to a temporary directory, its paths pointed there */
	private File copyExample(String model) throws Exception {
		// Every file directly inside examples/<model> is copied, and any "examples/<model>" text
		// is replaced with the temporary path, so run_info.xml, module.properties and the state
		// files refer to the copy. Subdirectories are skipped.
		_dir = Files.createTempDirectory(model).toFile();
		new File(_dir, "output").mkdir();
		for (File file : new File("examples", model).listFiles()) {
			if (file.isFile()) {
				write(new File(_dir, file.getName()), read(file).replace("examples/" + model, _dir.getPath()));
			}
		}
		return _dir;
	}

	private String runAdapter() throws Exception {
		OHDFewsAdapter.main(new String[] {new File(_dir, "run_info.xml").getPath()});
		return read(new File(_dir, "output/diag.xml"));
	}

	private static List<RegularTimeSeries> series(File file) throws Exception {
		return TimeSeriesIOUtilities.getListOfRTSFromFewsXML(file.getPath(), new Diagnostics());
	}

	/** runs the example and checks its outputs and its new state */
	private void runExample(String model) throws Exception {
		copyExample(model);
		String diag = runAdapter();
		// A run is accepted only if diag.xml holds no entry with level="0" and contains the
		// model's pass message.
		assertFalse(diag, diag.contains("level=\"0\""));
		assertTrue(diag, diag.contains(model + " stand-in passed"));
		List<RegularTimeSeries> inputs = series(new File(_dir, "inputs.xml"));
		List<RegularTimeSeries> outputs = series(new File(_dir, "output/outputs.xml"));
		assertEquals(inputs.size(), outputs.size());
		for (RegularTimeSeries output : outputs) {
			// Each output is paired with the input of the same type, and otherwise with the second
			// input, so this check relies on an example having at most two inputs.
			RegularTimeSeries input = inputs.get(0).getTimeSeriesType().equals(output.getTimeSeriesType()) ? inputs.get(0) : inputs.get(1);
			assertEquals(4, output.getMeasurementCount());
			assertEquals(END, output.getEndTime());
			for (int i = 0; i < 4; i++) {
				// Output index i is compared with input index i + 1: the four outputs, ending at
				// END, repeat the inputs shifted by one step.
				assertEquals(input.getMeasurementByIndex(i + 1).getValue(), output.getMeasurementByIndex(i).getValue(), 1e-4);
			}
		}
		// The new state file must be exactly as long as the initial statesI.txt, and states.xml
		// must carry END as its new state time.
		assertEquals(read(new File(_dir, "statesI.txt")).length(), read(new File(_dir, "output/states_new.txt")).length());
		assertTrue(read(new File(_dir, "states.xml")).contains("<dateTime date=\"2008-01-02\" time=\"00:00:00\"/>"));
	}

	public void testMuskrout() throws Exception {
		runExample("muskrout");
		// With no previous parameters given, the legacy program is told PARAMS_UNCHANGED.
		assertTrue(read(new File(_dir, "output/arguments.txt")).contains("prevParamsInfo=PARAMS_UNCHANGED"));
	}

	public void testConsUse() throws Exception {
		runExample("consuse");
	}

	public void testConsUseWithoutAVolumeSeries() throws Exception {
		copyExample("consuse");
		// Renaming the QVOL series to QINE removes the driving series. The run must then report
		// that exception and must not end in a NullPointerException.
		write(new File(_dir, "inputs.xml"), read(new File(_dir, "inputs.xml")).replace(">QVOL<", ">QINE<"));
		String diag = runAdapter();
		assertTrue(diag, diag.contains("java.lang.Exception: Driving Time Series is null"));
		assertFalse(diag, diag.contains("NullPointerException"));
	}

	public void testSarroute() throws Exception {
		runExample("sarroute");
	}

	public void testTatum() throws Exception {
		runExample("tatum");
	}

	public void testCarryoverHandsThePreviousParametersOn() throws Exception {
		copyExample("muskrout");
		String params = read(new File(_dir, "params.xml"));
		// The previous parameters differ from the current ones only in the word "previous", so the
		// saved copy can be told apart from params.xml.
		write(new File(_dir, "params_prev.xml"), params.replace("routing", "previous routing"));
		// the XML location first: the state is still loaded from the text one
		write(new File(_dir, "states.xml"), read(new File(_dir, "states.xml")).replace("    <stateLoc",
				"    <stateLoc type=\"file\">\n        <readLocation>" + _dir + "/params_prev.xml</readLocation>\n"
						+ "        <writeLocation>" + _dir + "/output/params_used.xml</writeLocation>\n    </stateLoc>\n    <stateLoc"));
		String diag = runAdapter();
		assertFalse(diag, diag.contains("level=\"0\""));
		// The adapter saves the previous parameters to output/params_saved.txt and passes that
		// path to the legacy program. The path holds a double slash because the directory and
		// "/output" are joined after a slash.
		assertTrue(read(new File(_dir, "output/arguments.txt")).contains("prevParamsInfo=" + _dir + "//output/params_saved.txt"));
		assertTrue(read(new File(_dir, "output/params_saved.txt")).contains("previous routing"));
		// The writeLocation of the XML stateLoc receives the current params.xml unchanged, while
		// the state is still loaded from the text stateLoc (INITIAL_INFLOW=10.0).
		assertEquals(params, read(new File(_dir, "output/params_used.xml")));
		assertTrue(diag, diag.contains("Loaded the state"));
		assertTrue(read(new File(_dir, "output/states_new.txt")).contains("INITIAL_INFLOW=10.0"));
	}

	public void testInputMods() throws Exception {
		copyExample("muskrout");
		// The format takes a parameterId, the text inside timeStep's unit attribute (which can
		// inject a multiplier), and one event value at 12Z.
		String header = "<TimeSeries xmlns=\"http://www.wldelft.nl/fews/PI\"><series><header><type>instantaneous</type>"
				+ "<locationId>LOC1</locationId><parameterId>%s</parameterId><timeStep unit=\"%s\"/>"
				+ "<startDate date=\"2008-01-01\" time=\"06:00:00\"/><endDate date=\"2008-01-01\" time=\"18:00:00\"/>"
				+ "<missVal>-999.0</missVal></header><event date=\"2008-01-01\" time=\"12:00:00\" value=\"%s\"/></series></TimeSeries>";
		// 21600 seconds is a 6-hour step, which makes this regular mod file; the nonequidistant
		// SETH file becomes the irregular one.
		write(new File(_dir, "mods.xml"), String.format(header, "SETQ", "second\" multiplier=\"21600", "500.0"));
		write(new File(_dir, "imods.xml"), String.format(header, "SETH", "nonequidistant", "3.0"));
		write(new File(_dir, "module.properties"), read(new File(_dir, "module.properties"))
				+ "regularTsModFileName=mods.xml\nirregularTsModFileName=imods.xml\n");
		String diag = runAdapter();
		assertFalse(diag, diag.contains("level=\"0\""));
		// Each mods file is logged with the working directory joined by a double slash, and the
		// driver must still pass validation.
		assertTrue(diag, diag.contains("Parsed Input Mods Time Series: " + _dir + "//mods.xml"));
		assertTrue(diag, diag.contains("Parsed Input Mods Time Series: " + _dir + "//imods.xml"));
		assertTrue(diag, diag.contains("ModelDriver validation has passed"));
	}

	public void testBinaryInputGivesBinaryOutput() throws Exception {
		copyExample("sarroute");
		List<RegularTimeSeries> inputs = series(new File(_dir, "inputs.xml"));
		// Rewriting inputs.xml in binary form, with the values in inputs.bin, makes the adapter
		// write its outputs in binary too: outputs.bin exists and outputs.xml has headers only.
		TimeSeriesIOUtilities.writeTimeSeriesToFewsXML(true, inputs, new File(_dir, "inputs.xml").getPath(), new Diagnostics(),
				OHDModelConstants.GMT_TIMEZONE);
		String diag = runAdapter();
		assertFalse(diag, diag.contains("level=\"0\""));
		assertTrue(new File(_dir, "output/outputs.bin").exists());
		assertFalse(read(new File(_dir, "output/outputs.xml")).contains("<event"));
		RegularTimeSeries output = series(new File(_dir, "output/outputs.xml")).get(0);
		// The third sarroute output value must come out as 24.0 from the binary round trip.
		assertEquals(24.0, output.getMeasurementByIndex(2).getValue(), 1e-4);
	}

	public void testConvertedMuskroutOptFileRuns() throws Exception {
		copyExample("muskrout");
		// The converter writes params.xml and statesI.txt into the copy, replacing the example's
		// files before the run.
		new MuskroutOptFileConverter(_dir + "/", new Diagnostics()).readOptFileANDStoreInfo("examples/optfiles/muskrout.txt");
		String diag = runAdapter();
		assertFalse(diag, diag.contains("level=\"0\""));
		assertTrue(read(new File(_dir, "output/params.txt")).startsWith("MUSKROUT SAMPLE"));
		assertTrue(read(new File(_dir, "output/states_new.txt")).contains("INITIAL_INFLOW=10.0"));
	}

	public void testMissingLegacyLocationIsNamedInDiag() throws Exception {
		copyExample("tatum");
		write(new File(_dir, "module.properties"),
				read(new File(_dir, "module.properties")).replace("legacy_location=stubs/legacy", "legacy_location=no/such/dir"));
		assertTrue(runAdapter().contains("The directory for the executable file no/such/dir/ does not exist"));
	}

	public void testLegacyProgramErrorIsNamedInDiag() throws Exception {
		copyExample("muskrout");
		File program = new File(_dir, "muskrout");
		// This script stands in for the muskrout program: it writes "1|bad K" to diag.txt in the
		// directory of its first argument, prints a message and exits with status 3. The adapter
		// must carry both the diag line and the printed text into diag.xml.
		write(program, "#!/bin/sh\necho '1|bad K' > \"$(dirname \"$1\")/diag.txt\"\necho K parameter out of range\nexit 3\n");
		program.setExecutable(true);
		write(new File(_dir, "module.properties"),
				read(new File(_dir, "module.properties")).replace("legacy_location=stubs/legacy", "legacy_location=" + _dir));
		String diag = runAdapter();
		assertTrue(diag, diag.contains("bad K"));
		assertTrue(diag, diag.contains("terminated abnormally with error: K parameter out of range"));
	}
}
