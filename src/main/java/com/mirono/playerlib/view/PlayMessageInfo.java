package com.mirono.playerlib.view;

/**
 * The outcome of looking up a play item: status "1" when it can be played, otherwise an error status
 * with its message.
 */
public class PlayMessageInfo {
	public String status;
	public String message;
}
