/*
 * Stand-in for the ad SDK's ad event (an outside library that no registry serves). The stand-in SDK
 * shows no ad, so none is ever raised.
 */
package com.belsalio.sdk.core.base;

public class AdEvent {
	public enum AdType {
		LOADING
	}

	public enum AdStatus {
		AD_START, AD_END
	}

	private final AdType adType;
	private final AdStatus adStatus;

	public AdEvent(AdType adType, AdStatus adStatus) {
		this.adType = adType;
		this.adStatus = adStatus;
	}

	public AdType getAdType() {
		return adType;
	}

	public AdStatus getAdStatus() {
		return adStatus;
	}
}
