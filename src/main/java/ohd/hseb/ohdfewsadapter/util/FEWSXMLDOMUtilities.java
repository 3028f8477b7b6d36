/*
 * Renders a DOM tree as text, recursively, into a StringBuilder. Each element is indented by the
 * stacked prefix characters plus one indent unit per nesting depth. writeBytes then copies the
 * text to the file.
 */
package ohd.hseb.ohdfewsadapter.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayDeque;
import java.util.Deque;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes a DOM node as indented XML text to a random access file, at its current position. The
 * characters pushed on the stack lead every line.
 */
public class FEWSXMLDOMUtilities {

	private final RandomAccessFile _out;
	private final Deque<Character> _indentStack = new ArrayDeque<Character>();
	/**
	 * Nesting depth during traversal; it is raised around each element's children and lowered
	 * afterwards.
	 */
	private int _depth = 0;

	public FEWSXMLDOMUtilities(RandomAccessFile out) {
		_out = out;
	}

	public void pushStack(Character indent) {
		_indentStack.push(indent);
	}

	public void popStack() {
		_indentStack.pop();
	}

	/** appends the node, with the XML declaration for a document, to output */
	public void traverseXMLDocument(Node node, StringBuilder output, String indentUnit) {
		if (node.getNodeType() == Node.DOCUMENT_NODE) {
			output.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
				traverseXMLDocument(child, output, indentUnit);
			}
			return;
		}
		// Below the document, only elements are written; comments, processing instructions and
		// loose text nodes are skipped.
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		StringBuilder indent = new StringBuilder();
		// ArrayDeque iterates from the most recently pushed character, so later pushes come first
		// in the prefix.
		for (Character c : _indentStack) {
			indent.append(c);
		}
		for (int i = 0; i < _depth; i++) {
			indent.append(indentUnit);
		}
		output.append(indent).append('<').append(node.getNodeName());
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			output.append(' ').append(attributes.item(i).getNodeName()).append("=\"")
					.append(escape(attributes.item(i).getNodeValue()).replace("\"", "&quot;")).append('"');
		}
		boolean hasElements = false;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			hasElements |= child.getNodeType() == Node.ELEMENT_NODE;
		}
		String text = node.getTextContent();
		if (hasElements) {
			output.append(">\n");
			_depth++;
			for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
				traverseXMLDocument(child, output, indentUnit);
			}
			_depth--;
			output.append(indent).append("</").append(node.getNodeName()).append(">\n");
		} else if (text != null && text.length() > 0) {
			output.append('>').append(escape(text)).append("</").append(node.getNodeName()).append(">\n");
		} else {
			output.append("/>\n");
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void writeBytes(StringBuilder output) throws IOException {
		// RandomAccessFile.writeBytes keeps only the low eight bits of each character.
		_out.writeBytes(output.toString());
	}
}
