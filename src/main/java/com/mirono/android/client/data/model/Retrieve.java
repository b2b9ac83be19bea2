package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.List;

/** A filter of the film lists and the options it offers. */
public class Retrieve {
	public String name;
	public List<String> option = new ArrayList<String>();
}
