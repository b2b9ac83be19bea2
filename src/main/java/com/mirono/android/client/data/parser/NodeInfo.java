package com.mirono.android.client.data.parser;

import java.util.List;

import org.apache.http.NameValuePair;

/** One child element for CommonXml.commonMultiNode: its name, attributes and child elements. */
public class NodeInfo {
	public String nodeName;
	public List<NameValuePair> attrsList;
	public List<NameValuePair> elementList;
}
