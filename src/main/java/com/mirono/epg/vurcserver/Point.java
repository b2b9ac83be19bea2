package com.mirono.epg.vurcserver;

/**
 * A touch at (x, y) in screen pixels, from the phone's pointer: pressed, moved or lifted.
 */
public class Point {

	public final float x;
	public final float y;
	public boolean isPointDown;
	public boolean isPointUp;
	public boolean isMoving;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
