/*
 * Puts the statistics library behind one shared instance: initBasicData logs the report url and
 * passes the device and app identifiers to StatisticsPageService, and report forwards an EPG
 * action to ReportManager.
 */
package com.mirono.epg.corelib.ui.view.report;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.service.StatisticsPageService;
import com.mirono.statistics.useraction.ActionInfo;

public class UserActionReportManager { 

	/**
	 * Built when the class loads, so GetInstance never returns null.
	 */
	private static UserActionReportManager instance = new UserActionReportManager();

	public static UserActionReportManager GetInstance() {
		return instance;
	}

	public void initBasicData(String hid, String oemid,
			String uid, String appId, String appVersion,
			String packageName, String url) {
		LogUtil.d("UserActionReportManager -- -- -- > initBasicData  url " + url);
		StatisticsPageService.getInstance().initBasicData(hid, oemid,
				 uid, appId, appVersion,
				packageName, url, 0);
	}

	public void report(ActionInfo.Epg epgInfo, String action) {
		ReportManager.getInstance().actionReport(epgInfo, action);
	}

}
