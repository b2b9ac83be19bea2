package com.mirono.epg.corelib.model.cooperation;

/** Holds the partner desktop chosen at start-up for the box's OEM type. */
public class CooperationManager {
	private static CooperationManager instance = new CooperationManager();
	private ICooperation cooperation = null;

	public static CooperationManager GetInstance() {
		return instance;
	}

	private CooperationManager() {
	}

	public void setCooperation(ICooperation cooperation) {
		this.cooperation = cooperation;
	}

	public ICooperation getCooperation() {
		return cooperation;
	}
}
