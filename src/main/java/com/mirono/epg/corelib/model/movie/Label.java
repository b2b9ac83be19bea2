package com.mirono.epg.corelib.model.movie;

import java.util.List;

/** A filter group of a channel type (type, area or year) with its values. */
public class Label {
	private String type;
	private String name;
	private List<String> valueList;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public List<String> getValueList() {
		return valueList;
	}
}
