/*
 * Stand-in for the ad SDK's start-up ad listener (an outside library that no registry serves).
 */
package com.belsalio.sdk.core.base.interfaces;

public interface IAdStartupListener {
	void onAdEnd();
}
