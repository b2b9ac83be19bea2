package com.mirono.statistics.service;

import com.mirono.statistics.reback.StatisticsTerminalInfoBack;
import com.mirono.statistics.report.ReportManager;

import java.util.Map;

/**
 * Sends the terminal's app information and its settings files to the app report URL, and hands the
 * server's answer back.
 */
public class StatisticsTerminalInfoService {
	private static StatisticsTerminalInfoService instance = new StatisticsTerminalInfoService();

	public static StatisticsTerminalInfoService getInstance() {
		return instance;
	}

	public void transferAppinfoReportMessage(String apkStartType, String upgradeVersion,
			String terminalLogVersion, String sdkModuleVersion, String sdkModuleType, String isAuth,
			String sn, String agentVersion, StatisticsTerminalInfoBack back) {
		Map<String, String> params = ReportManager.getInstance().params("appinfo");
		params.put("apkStartType", apkStartType);
		params.put("upgradeVersion", upgradeVersion);
		params.put("terminalLogVersion", terminalLogVersion);
		params.put("sdkModuleVersion", sdkModuleVersion);
		params.put("sdkModuleType", sdkModuleType);
		params.put("isAuth", isAuth);
		params.put("sn", sn);
		params.put("mironoAgent", agentVersion);
		ReportManager.getInstance().send(ReportManager.getInstance().getAppReportBaseUrl(), params, back);
	}

	public void transferAppconfigReportMessage(String properties, String voolertConf,
			StatisticsTerminalInfoBack back) {
		Map<String, String> params = ReportManager.getInstance().params("appconfig");
		params.put("properties", properties);
		params.put("voolertConf", voolertConf);
		ReportManager.getInstance().send(ReportManager.getInstance().getAppReportBaseUrl(), params, back);
	}
}
