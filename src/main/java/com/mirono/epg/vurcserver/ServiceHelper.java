package com.mirono.epg.vurcserver;

/**
 * Holds the running VurcService for the app side; from then on the app's windows are followed as the user
 * switches between them (SendKeyEventThread.watch), for the phone's keys, touches and screenshots.
 */
public class ServiceHelper {

	private static final ServiceHelper instance = new ServiceHelper();

	private VurcService vurcService;

	public static ServiceHelper getInstance() {
		return instance;
	}

	public void setVurcService(VurcService service) {
		vurcService = service;
		SendKeyEventThread.watch(service.getApplication());
	}

	public VurcService getVurcService() {
		return vurcService;
	}

	public void stopService() {
		if (vurcService != null) {
			vurcService.stopSelf();
		}
	}
}
