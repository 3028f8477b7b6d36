/*
 * Checks an XML file against a W3C XML Schema file, logs the outcome, and throws on any failure.
 */
package ohd.hseb.util.fews;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import ohd.hseb.util.Logger;

public final class FewsXmlValidation {

	private FewsXmlValidation() {
	}

	/** throws when the file is missing or does not meet the schema */
	public static void validateXmlFileAgainsXMLSchema(String xmlFileName, String schemaFileName, Logger logger) throws Exception {
		File xmlFile = new File(xmlFileName);
		// A missing or unreadable file is reported at level 0 before any schema is loaded.
		if (!xmlFile.canRead()) {
			String message = "Cannot read the file " + xmlFileName;
			logger.log(0, message);
			throw new Exception(message);
		}
		try {
			// Compiles the schema on every call. An error in the schema file itself is also caught
			// below, logged at level 0, and rethrown unchanged.
			Schema schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new File(schemaFileName));
			schema.newValidator().validate(new StreamSource(xmlFile));
		} catch (Exception e) {
			logger.log(0, "The file " + xmlFileName + " does not meet the schema " + schemaFileName + ": " + e.getMessage());
			throw e;
		}
		logger.log(4, "The file " + xmlFileName + " meets the schema " + schemaFileName);
	}
}
