package com.mirono.statistics.reback;

/**
 * Gets the report server's answer (null when the report could not be sent).
 */
public interface StatisticsTerminalInfoBack {
	void reBack(String result);
}
