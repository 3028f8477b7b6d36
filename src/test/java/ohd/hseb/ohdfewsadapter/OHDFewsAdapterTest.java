/*
 * Runs the adapter from its main on a run directory built in a temporary folder, where the module
 * properties leave out tsFileName, and then checks that output/diag.xml names the missing
 * property.
 */
package ohd.hseb.ohdfewsadapter;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import junit.framework.TestCase;

public class OHDFewsAdapterTest extends TestCase {

	/**
	 * Writes the whole text in one go with the platform's default encoding and closes the writer,
	 * so the file is complete before the adapter reads it.
	 */
	private static void write(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	public void testMissingRequiredPropertyIsNamedInDiag() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("rundir").toFile();
		// The output directory is made first because outputDir and workDir both point at it, and
		// the test reads diag.xml back from it.
		new File(dir, "output").mkdirs();
		// Gives the model class, the directories and paramFileName but no tsFileName, so the
		// adapter has to stop and report that property.
		write(new File(dir, "module.properties"), "model=ohd.hseb.ohdmodels.muskrout.MuskroutModelDriver\n"
				+ "outputDir=output\nworkDir=output\nparamFileName=params.xml\n");
		write(new File(dir, "run_info.xml"), "<Run xmlns=\"http://www.wldelft.nl/fews/PI\" version=\"1.5\">"
				+ "<timeZone>0.0</timeZone><properties>"
				+ "<string key=\"root_dir\" value=\"" + dir.getPath() + "\"/>"
				+ "<string key=\"module_properties\" value=\"" + new File(dir, "module.properties").getPath() + "\"/>"
				+ "</properties></Run>");
		// The only argument is the path of run_info.xml, whose module_properties entry leads the
		// adapter to the properties written above.
		OHDFewsAdapter.main(new String[] {new File(dir, "run_info.xml").getPath()});
		String diag = new String(Files.readAllBytes(new File(dir, "output/diag.xml").toPath()));
		assertTrue(diag, diag.contains("Please provide tsFileName name in the model properties file"));
	}
}
