package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.List;

/** The words most searched. */
public class HotWords {
	public List<String> word = new ArrayList<String>();
}
