package com.mirono.android.client.data.model;

import java.util.ArrayList;
import java.util.List;

/** A category: its sub-categories and its films. */
public class Category {
	public String id;
	public String name;
	public List<Category> category = new ArrayList<Category>();
	public List<VideoDetail> video = new ArrayList<VideoDetail>();
}
