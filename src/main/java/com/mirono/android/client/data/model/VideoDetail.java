package com.mirono.android.client.data.model;

/** A film: id, name, picture and description. */
public class VideoDetail {
	public String id;
	public String name;
	public String imageUrl;
	public String description;
}
