package com.mirono.statistics.terminalinfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app report: versions of the app's parts on this terminal, how the app was started, whether the
 * licence check passed and the device serial number.
 */
public class AppReportInfo {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setMironoAuth(String value) {
		fields.put("mironoAuth", value);
	}

	public void setAuthCompile(String value) {
		fields.put("authCompile", value);
	}

	public void setMironoAgent(String value) {
		fields.put("mironoAgent", value);
	}

	public void setAgentCompile(String value) {
		fields.put("agentCompile", value);
	}

	public void setAgentLibs(String value) {
		fields.put("agentLibs", value);
	}

	public void setUpgradeVersion(String value) {
		fields.put("upgradeVersion", value);
	}

	public void setTerminaLogVersion(String value) {
		fields.put("terminalLogVersion", value);
	}

	public void setApkStartType(String value) {
		fields.put("apkStartType", value);
	}

	public void setIsAuth(String value) {
		fields.put("isAuth", value);
	}

	public void setSn(String value) {
		fields.put("sn", value);
	}

	public void setSdkModuleVersion(String value) {
		fields.put("sdkModuleVersion", value);
	}

	public void setSdkModuleType(String value) {
		fields.put("sdkModuleType", value);
	}

	/** The fields set so far, as report parameters. */
	public Map<String, String> toParams() {
		return new LinkedHashMap<String, String>(fields);
	}
}
