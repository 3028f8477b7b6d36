/*
 * Parses an XML configuration file and keeps the trimmed text of its first version element.
 */
package ohd.hseb.util.fews;

import javax.xml.parsers.DocumentBuilderFactory;

import ohd.hseb.util.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * A configuration file holding the version of the adapter or of the models.
 */
public class OHDFewsAdapterConfig {

	private final String _version;

	public OHDFewsAdapterConfig(Logger logger, String configFileName) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configFileName);
		NodeList versions = doc.getElementsByTagName("version");
		// Takes the first version element anywhere in the document; with none, getVersion returns
		// null.
		_version = versions.getLength() > 0 ? versions.item(0).getTextContent().trim() : null;
		logger.log(4, "Read the configuration file " + configFileName);
	}

	public String getVersion() {
		return _version;
	}
}
