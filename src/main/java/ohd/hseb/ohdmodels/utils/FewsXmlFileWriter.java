/*
 * Builds PI XML text in a StringBuilder and writes it to the file in one step. writeParamsToXML
 * turns each parameter group into a group element with its valid period, its parameters and their
 * tables. writeStatesMetaXMLFile turns a model state into a State element with its time and
 * locations. The small helpers append elements and attributes and skip any null value, so an
 * absent field leaves no empty tag. Values pass through escape so that &, < and > keep the markup
 * well formed. Both methods log at level 3 only after the file has been written.
 */
package ohd.hseb.ohdmodels.utils;

import java.io.FileWriter;
import java.io.Writer;
import java.util.List;
import java.util.TimeZone;

import ohd.hseb.ohdmodels.IModelState;
import ohd.hseb.ohdmodels.ModelGroupOfParameters;
import ohd.hseb.ohdmodels.ModelGroupOfParameters.ValidPeriod;
import ohd.hseb.ohdmodels.ModelParameterType;
import ohd.hseb.ohdmodels.ModelParameters;
import ohd.hseb.ohdmodels.ModelState;
import ohd.hseb.util.Logger;

/**
 * Writes PI parameters and states meta files.
 */
public final class FewsXmlFileWriter {

	/**
	 * Added to the root element of both the parameters document and the State document.
	 */
	private static final String PI_NAMESPACE = "xmlns=\"http://www.wldelft.nl/fews/PI\"";

	private FewsXmlFileWriter() {
	}

	public static void writeParamsToXML(ModelParameters params, String fileName, Logger logger) throws Exception {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<parameters version=\"").append(params.getVersion()).append("\" ").append(PI_NAMESPACE).append(">\n");
		// Groups are written in the iteration order of the map returned by getParamsMap, and
		// parameters in the order of each group's own map.
		for (ModelGroupOfParameters group : params.getParamsMap().values()) {
			sb.append("    <group").append(attribute("id", group.getId())).append(attribute("name", group.getName()))
					.append(attribute("readonly", group.getReadonly())).append(">\n");
			// The children of a group follow a fixed order: locationId, model, validPeriod, the
			// parameters, and description last.
			element(sb, "        ", "locationId", group.getLocationId());
			element(sb, "        ", "model", group.getModel());
			if (group.getValidPeriod() != null) {
				appendValidPeriod(sb, group.getValidPeriod());
			}
			for (ModelParameterType parameter : group.getParameter().values()) {
				appendParameter(sb, parameter);
			}
			element(sb, "        ", "description", group.getDescription());
			sb.append("    </group>\n");
		}
		sb.append("</parameters>\n");
		write(fileName, sb);
		logger.log(3, "Wrote the parameters to " + fileName);
	}

	/**
	 * Writes only the single fields that are non-null. monthDay, month and day are lists written
	 * as one element per entry, so an empty list writes nothing.
	 */
	private static void appendValidPeriod(StringBuilder sb, ValidPeriod period) {
		String indent = "            ";
		sb.append("        <validPeriod>\n");
		element(sb, indent, "timeZone", period.getTimeZone());
		dateTime(sb, indent, "startDate", period.getStartDate());
		dateTime(sb, indent, "endDate", period.getEndDate());
		dateTime(sb, indent, "validBeforeDate", period.getValidBeforeDate());
		dateTime(sb, indent, "validAfterDate", period.getValidAfterDate());
		element(sb, indent, "startMonthDay", period.getStartMonthDay());
		element(sb, indent, "endMonthDay", period.getEndMonthDay());
		elements(sb, indent, "monthDay", period.getMonthDay());
		elements(sb, indent, "month", period.getMonth());
		elements(sb, indent, "day", period.getDay());
		sb.append("        </validPeriod>\n");
	}

	private static void appendParameter(StringBuilder sb, ModelParameterType parameter) {
		String indent = "            ";
		sb.append("        <parameter").append(attribute("id", parameter.getId())).append(attribute("name", parameter.getName()))
				.append(attribute("modified", parameter.getModified())).append(">\n");
		element(sb, indent, "description", parameter.getDescription());
		// Each value is written only when it is non-null, so a parameter that carries one kind of
		// value produces one value element.
		element(sb, indent, "dblValue", parameter.getDblValue());
		element(sb, indent, "intValue", parameter.getIntValue());
		element(sb, indent, "boolValue", parameter.getBoolValue());
		if (parameter.getStringValue() != null) {
			sb.append(indent).append("<stringValue>").append(escape(parameter.getStringValue())).append("</stringValue>\n");
		}
		// A table is written as an optional columnIds row, then an optional columnTypes row, then
		// each data row, and all rows use the same A..Z layout.
		ModelParameterType.Table table = parameter.getTable();
		if (table != null) {
			sb.append(indent).append("<table>\n");
			row(sb, "columnIds", table.getColumnIds());
			row(sb, "columnTypes", table.getColumnTypes());
			for (ModelParameterType.Row row : table.getRow()) {
				row(sb, "row", row);
			}
			sb.append(indent).append("</table>\n");
		}
		sb.append("        </parameter>\n");
	}

	/**
	 * A missing header row is skipped entirely instead of being written as an empty element.
	 */
	private static void row(StringBuilder sb, String name, ModelParameterType.Row row) {
		if (row == null) {
			return;
		}
		// Collects the 26 cells in A..Z order so that index i becomes the attribute named by the
		// letter 'A' + i. For example, index 2 becomes attribute C.
		String[] cells = {row.getA(), row.getB(), row.getC(), row.getD(), row.getE(), row.getF(), row.getG(), row.getH(),
				row.getI(), row.getJ(), row.getK(), row.getL(), row.getM(), row.getN(), row.getO(), row.getP(), row.getQ(),
				row.getR(), row.getS(), row.getT(), row.getU(), row.getV(), row.getW(), row.getX(), row.getY(), row.getZ()};
		sb.append("                <").append(name);
		// A null cell produces no attribute, so a row with only A and B set writes just those two
		// attributes.
		for (int i = 0; i < cells.length; i++) {
			sb.append(attribute(String.valueOf((char) ('A' + i)), cells[i]));
		}
		sb.append("/>\n");
	}

	/**
	 * Writes the states meta file: the state's id, name, time zone, time and locations. A null
	 * file name writes nothing.
	 */
	public static void writeStatesMetaXMLFile(String fileName, IModelState state, TimeZone timeZone, int timeZoneOffsetInHours,
			Logger logger) throws Exception {
		if (fileName == null) {
			return;
		}
		// Formats the time as yyyy-MM-dd HH:mm:ss in the given zone. For 2008-01-01 06Z in a
		// GMT-05:00 zone, this gives 2008-01-01 01:00:00.
		String dateTime = DateTime.getDateTimeStringFromLong(state.getDateTime(), timeZone);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<State version=\"").append(state.getVersion()).append("\" ").append(PI_NAMESPACE).append(">\n");
		element(sb, "    ", "stateId", state.getId());
		element(sb, "    ", "stateName", state.getName());
		// Written as a double, so -5 becomes -5.0. The value is not derived from timeZone, so the
		// offset and the zone must agree for the file to be consistent.
		element(sb, "    ", "timeZone", (double) timeZoneOffsetInHours);
		// The first 10 characters are the date and character 10 is the space, so the time starts
		// at index 11. For example, 2008-01-01 01:00:00 gives date 2008-01-01 and time 01:00:00.
		sb.append("    <dateTime date=\"").append(dateTime.substring(0, 10)).append("\" time=\"")
				.append(dateTime.substring(11)).append("\"/>\n");
		// Writes one stateLoc element per entry of the state's location map, in the map's
		// iteration order.
		for (ModelState.StateLocation location : state.getStateLocation().values()) {
			sb.append("    <stateLoc").append(attribute("type", location.getType())).append(">\n");
			element(sb, "        ", "readLocation", location.getReadLocation());
			element(sb, "        ", "writeLocation", location.getWriteLocation());
			sb.append("    </stateLoc>\n");
		}
		sb.append("</State>\n");
		write(fileName, sb);
		logger.log(3, "Wrote the states meta file " + fileName + " with the state time " + dateTime);
	}

	private static void dateTime(StringBuilder sb, String indent, String name, ModelGroupOfParameters.DateTime dateTime) {
		if (dateTime != null) {
			sb.append(indent).append('<').append(name).append(attribute("date", dateTime.getDate()))
					.append(attribute("time", dateTime.getTime())).append("/>\n");
		}
	}

	/**
	 * Writes any value through toString, so a Double 2.5 becomes 2.5 and a Boolean becomes true or
	 * false.
	 */
	private static void element(StringBuilder sb, String indent, String name, Object value) {
		if (value != null) {
			sb.append(indent).append('<').append(name).append('>').append(escape(value.toString())).append("</")
					.append(name).append(">\n");
		}
	}

	private static void elements(StringBuilder sb, String indent, String name, List<String> values) {
		for (String value : values) {
			element(sb, indent, name, value);
		}
	}

	/**
	 * Returns the attribute with its leading space so callers can chain it. escape leaves double
	 * quotes alone, so they are replaced here to keep the attribute value closed.
	 */
	private static String attribute(String name, Object value) {
		return value == null ? "" : " " + name + "=\"" + escape(value.toString()).replace("\"", "&quot;") + "\"";
	}

	/**
	 * The ampersand is replaced first, so the & of the entities added after it is not escaped a
	 * second time.
	 */
	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Closes the writer in finally, so the file handle is released even when writing fails; the
	 * exception still propagates to the caller.
	 */
	private static void write(String fileName, StringBuilder sb) throws Exception {
		Writer writer = new FileWriter(fileName);
		try {
			writer.write(sb.toString());
		} finally {
			writer.close();
		}
	}
}
