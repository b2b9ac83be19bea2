package com.mirono.android.client.data.generate;

import android.util.Xml;

import com.mirono.android.client.data.constants.DataConstants;
import com.mirono.android.client.data.parser.NodeInfo;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the one-line XML documents of the remote-control messages: a root element with the
 * attributes in list order and one child element per node, its text in a CDATA section (plain
 * escaped text when cdata is false). A null value is written as "".
 */
public class CommonXml {

	public static String common(String root, List<NameValuePair> attrs,
			List<NameValuePair> nodes, boolean cdata) {
		return write(root, attrs, nodes, null, cdata, true);
	}

	public static String commonNoHead(String root, List<NameValuePair> attrs,
			List<NameValuePair> nodes, boolean cdata) {
		return write(root, attrs, nodes, null, cdata, false);
	}

	/**
	 * Each NodeInfo becomes a child element named nodeName, with its attrsList as attributes and
	 * its elementList as child elements.
	 */
	public static String commonMultiNode(String root, List<NameValuePair> attrs,
			List<NodeInfo> nodes, boolean cdata) {
		return write(root, attrs, null, nodes, cdata, true);
	}

	private static String write(String root, List<NameValuePair> attrs,
			List<NameValuePair> nodes, List<NodeInfo> multiNodes, boolean cdata,
			boolean head) {
		try {
			StringWriter writer = new StringWriter();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			if (head) {
				serializer.startDocument(DataConstants.ENCODING, false);
			}
			element(serializer, root, attrs, nodes, cdata);
			if (multiNodes != null) {
				// the root's end tag comes after the nodes
				for (NodeInfo node : multiNodes) {
					element(serializer, node.nodeName, node.attrsList,
							node.elementList, cdata);
					serializer.endTag(null, node.nodeName);
				}
			}
			serializer.endTag(null, root);
			serializer.endDocument();
			return writer.toString();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes the start tag, attributes and child elements; the caller ends the element. */
	private static void element(XmlSerializer serializer, String name,
			List<NameValuePair> attrs, List<NameValuePair> nodes, boolean cdata)
			throws IOException {
		serializer.startTag(null, name);
		if (attrs != null) {
			for (NameValuePair attr : attrs) {
				serializer.attribute(null, attr.getName(), valueOf(attr));
			}
		}
		if (nodes != null) {
			for (NameValuePair node : nodes) {
				serializer.startTag(null, node.getName());
				if (cdata) {
					serializer.cdsect(valueOf(node));
				} else {
					serializer.text(valueOf(node));
				}
				serializer.endTag(null, node.getName());
			}
		}
	}

	private static String valueOf(NameValuePair pair) {
		return pair.getValue() == null ? "" : pair.getValue();
	}
}
