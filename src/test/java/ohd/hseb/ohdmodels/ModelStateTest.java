/*
 * Tests that ModelState writes its states to a text file and reads them back, and that a clone of
 * a TREEMAP state is separate from the original.
 */
package ohd.hseb.ohdmodels;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;
import ohd.hseb.ohdmodels.utils.Diagnostics;

public class ModelStateTest extends TestCase {

	public void testWriteStateThenLoadState() throws Exception {
		File file = File.createTempFile("states", ".txt");
		file.deleteOnExit();
		ModelState state = new ModelState();
		state.insertStateAsString("DISCHARGE#10", "3.0");
		state.insertStateAsString("DISCHARGE#2", "2.0");
		state.insertStateAsString("UNIT", "METRIC");
		// writeState empties the map once the file is written, which the next assertion relies on.
		state.writeState(file.getPath(), new Diagnostics());
		assertTrue(state.getStateMap().isEmpty());
		// Keys with a numeric suffix after # are written in numeric order, so DISCHARGE#2 comes
		// before DISCHARGE#10, whereas plain string order would put #10 first.
		assertTrue(new String(Files.readAllBytes(file.toPath())).indexOf("DISCHARGE#2=")
				< new String(Files.readAllBytes(file.toPath())).indexOf("DISCHARGE#10="));

		ModelState loaded = new ModelState();
		loaded.loadState(file.getPath(), new Diagnostics());
		assertEquals(3, loaded.getStateMap().size());
		assertEquals("2.0", loaded.getStateAsString("DISCHARGE#2"));
		assertEquals("3.0", loaded.getStateAsString("DISCHARGE#10"));
	}

	public void testCloneOfATreeMapState() {
		ModelState state = new ModelState(ModelState.TREEMAP);
		state.insertStateAsString("UNIT", "METRIC");
		// Changing UNIT in the copy must leave the original at METRIC, so the clone cannot share
		// its map with the state.
		ModelState copy = (ModelState) state.clone();
		copy.insertStateAsString("UNIT", "ENGLISH");
		assertEquals("METRIC", state.getStateAsString("UNIT"));
		assertEquals("ENGLISH", copy.getStateAsString("UNIT"));
	}
}
