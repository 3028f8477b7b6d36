package ohd.hseb.ohdmodels.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import ohd.hseb.util.Logger;
import ohd.hseb.util.OHDModelConstants;

/**
 * Collects the messages of a run in memory, keeping those at or below the print_debug_info level,
 * and writes them as a PI diagnostics XML file.
 */
public class Diagnostics implements Logger {

	private final List<Diagnostic> _list = new ArrayList<Diagnostic>();
	private int _printDebugInfo = DEFAULT_LEVEL;

	public void log(int level, String message) {
		// A message above the threshold is dropped at once. Raising the level later does not bring
		// it back.
		if (level <= _printDebugInfo) {
			_list.add(new Diagnostic(message, level));
		}
	}

	public void log(String message) {
		log(DEFAULT_LEVEL, message);
	}

	public int getPrintDebugInfo() {
		return _printDebugInfo;
	}

	public void setPrintDebugInfo(int printDebugInfo) {
		_printDebugInfo = printDebugInfo;
	}

	/**
	 * This is the live list, so changes to it change what writeLog writes.
	 */
	public List<Diagnostic> getList() {
		return _list;
	}

	public String getListOfDiagnosticsAsString() {
		StringBuilder sb = new StringBuilder();
		for (Diagnostic diagnostic : _list) {
			// Each entry becomes one line of level, a bar, then the message, e.g. 3|Wrote the
			// parameters to x.
			sb.append(diagnostic.getLevel()).append('|').append(diagnostic.getMessage()).append(OHDModelConstants.NEW_LINE);
		}
		return sb.toString();
	}

	/** writes the entries to the file; throws when it cannot be written */
	public void writeLog(String fileName) throws IOException {
		Writer writer = new FileWriter(fileName);
		try {
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			writer.write("<Diag xmlns=\"http://www.wldelft.nl/fews/PI\" version=\"1.2\">\n");
			for (Diagnostic diagnostic : _list) {
				writer.write("    <line level=\"" + diagnostic.getLevel() + "\" description=\""
						+ escape(diagnostic.getMessage()) + "\"/>\n");
			}
			writer.write("</Diag>\n");
		} finally {
			writer.close();
		}
	}

	private static String escape(String text) {
		// The & is replaced first. Otherwise the & of each entity added later would be escaped a
		// second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
