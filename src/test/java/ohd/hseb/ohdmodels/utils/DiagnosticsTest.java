/*
 * Checks that Diagnostics writes its log as XML in which ampersands are escaped and a level-4
 * message is absent, and that writing fails when the target directory cannot exist.
 */
package ohd.hseb.ohdmodels.utils;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

public class DiagnosticsTest extends TestCase {

	public void testWriteLogHoldsTheLoggedMessagesUpToTheDebugLevel() throws Exception {
		File file = File.createTempFile("diag", ".xml");
		file.deleteOnExit();
		Diagnostics diagnostics = new Diagnostics();
		diagnostics.log(0, "Station 'A' failed & stopped");
		diagnostics.log(4, "hidden debug line");
		diagnostics.writeLog(file.getPath());
		String xml = new String(Files.readAllBytes(file.toPath()));
		assertTrue(xml.contains("level=\"0\" description=\"Station 'A' failed &amp; stopped\""));
		assertFalse(xml.contains("hidden"));
		try {
			// A path below a plain file has no creatable parent, so writeLog must throw.
			diagnostics.writeLog(new File(file, "no/such/dir.xml").getPath());
			fail();
		} catch (Exception expected) {
		}
	}
}
