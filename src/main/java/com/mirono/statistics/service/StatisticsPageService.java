package com.mirono.statistics.service;

import com.mirono.statistics.report.ReportBaseInfo;
import com.mirono.statistics.report.ReportManager;

/**
 * Page statistics: sets who reports and where user actions go.
 */
public class StatisticsPageService {
	private static StatisticsPageService instance = new StatisticsPageService();

	public static StatisticsPageService getInstance() {
		return instance;
	}

	/** mode is kept for the callers' form; every page action is reported as it happens. */
	public void initBasicData(String hid, String oemid, String uid, String appId, String appVersion,
			String packageName, String url, int mode) {
		ReportManager.getInstance().setReportBaseInfo(new ReportBaseInfo(oemid, appId, appVersion, hid, uid));
		ReportManager.getInstance().setActionReportBaseUrl(url);
	}
}
