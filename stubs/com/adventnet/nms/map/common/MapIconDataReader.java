/*
 * Stand-in for the AdventNet NMS framework's MapIconDataReader: adds, changes and removes the DATA entries of an
 * icon XML file, each entry keyed by its TYPE attribute. The file is created on the first change.
 */
package com.adventnet.nms.map.common;

import com.adventnet.nms.util.XMLNode;
import java.io.File;
import java.util.Map;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MapIconDataReader {
	private final File file;

	public MapIconDataReader(String file) {
		this.file = new File(file);
	}

	public void addMapIconData(XMLNode node) {
		edit(node, "add");
	}

	public void updateMapIconData(XMLNode node) {
		edit(node, "modify");
	}

	public void removeMapIconData(XMLNode node) {
		edit(node, "delete");
	}

	private void edit(XMLNode rootNode, String operation) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document doc;
			if (file.exists()) {
				doc = builder.parse(file);
			} else {
				doc = builder.newDocument();
				doc.appendChild(doc.createElement(rootNode.getNodeName()));
			}
			Element root = doc.getDocumentElement();
			for (XMLNode data : rootNode.getChildNodes()) {
				Object type = data.getAttributeList().get("TYPE");
				Element old = null;
				NodeList entries = root.getElementsByTagName(data.getNodeName());
				for (int i = 0; i < entries.getLength() && old == null; i++) {
					if (((Element) entries.item(i)).getAttribute("TYPE").equals(type)) {
						old = (Element) entries.item(i);
					}
				}
				if (old != null) {
					root.removeChild(old);
				}
				if (operation.equals("add") || (operation.equals("modify") && old != null)) {
					Element entry = doc.createElement(data.getNodeName());
					for (Object attr : data.getAttributeList().entrySet()) {
						Map.Entry e = (Map.Entry) attr;
						entry.setAttribute(e.getKey().toString(), e.getValue().toString());
					}
					root.appendChild(entry);
				}
			}
			file.getParentFile().mkdirs();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			throw new IllegalStateException("Unable to update " + file, e);
		}
	}
}
