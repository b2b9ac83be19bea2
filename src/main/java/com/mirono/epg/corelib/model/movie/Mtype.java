package com.mirono.epg.corelib.model.movie;

/** A channel type of the catalogue (e.g. movie), as the search screen's filter shows it. */
public class Mtype {
	private String type;
	private String name;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
