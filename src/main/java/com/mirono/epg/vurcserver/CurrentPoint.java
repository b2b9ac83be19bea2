package com.mirono.epg.vurcserver;

/**
 * Where the phone's pointer is on the TV screen, in pixels (and the two fingers of a multi-touch).
 */
public class CurrentPoint {

	public static float currentX;
	public static float currentY;
	public static float currentX0;
	public static float currentY0;
	public static float currentX1;
	public static float currentY1;
}
