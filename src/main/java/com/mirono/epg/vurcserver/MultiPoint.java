package com.mirono.epg.vurcserver;

/**
 * A two-finger touch at (x0, y0) and (x1, y1) in screen pixels: pressed, moved or lifted.
 */
public class MultiPoint {

	public final float x0;
	public final float y0;
	public final float x1;
	public final float y1;
	public boolean isPointDown;
	public boolean isPointUp;
	public boolean isMoving;

	public MultiPoint(float x0, float y0, float x1, float y1) {
		this.x0 = x0;
		this.y0 = y0;
		this.x1 = x1;
		this.y1 = y1;
	}
}
