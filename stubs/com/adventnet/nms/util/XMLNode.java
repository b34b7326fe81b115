/* Stand-in for the AdventNet NMS framework's XMLNode: an element with attributes and children. */
package com.adventnet.nms.util;

import java.util.Hashtable;
import java.util.Vector;

public class XMLNode {
	private int nodeType;
	private String nodeName;
	private Hashtable attributeList = new Hashtable();
	private final Vector<XMLNode> childNodes = new Vector<>();

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public void setAttributeList(Hashtable attributeList) {
		this.attributeList = attributeList;
	}

	public void addChildNode(XMLNode child) {
		childNodes.add(child);
	}

	public String getNodeName() {
		return nodeName;
	}

	public Hashtable getAttributeList() {
		return attributeList;
	}

	public Vector<XMLNode> getChildNodes() {
		return childNodes;
	}
}
