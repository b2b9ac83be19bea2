package com.mirono.epg;

import android.content.Context;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.tvutils.BaseApplication;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The app's settings, read once from the asset mirono.properties (key=value). A setting that the file
 * lacks reads as its default. To add one: a key in mirono.properties and a getter here calling get(key, def).
 */
public class Config {
	private static final String FILE = "mirono.properties";
	private static Config instance;
	private final Properties properties = new Properties();

	private Config(Context context) {
		try (InputStream in = context.getAssets().open(FILE)) {
			properties.load(new InputStreamReader(in, "UTF-8"));
		} catch (Exception e) {
			LogUtil.e("Config--> cannot read " + FILE + ": " + e);
		}
	}

	public static synchronized Config GetInstance() {
		if (instance == null) {
			instance = new Config(BaseApplication.getInstance());
		}
		return instance;
	}

	/** The value of key, trimmed; def when the file has no such key. */
	public String get(String key, String def) {
		String value = properties.getProperty(key);
		return value == null ? def : value.trim();
	}

	public String getVersionCode() {
		return get("versionCode", "1");
	}

	public String getAppId() {
		return get("appId", "");
	}

	public String getInterfaceVersion() {
		return get("interfaceVersion", "");
	}

	/** The OEM (device maker) build this is; see OemType. */
	public String getOemType() {
		return get("oemType", OemType.Standard.name());
	}

	public String getCachePath() {
		return get("cachePath", "mirono");
	}

	public String getReportUrl() {
		return get("reportUrl", "");
	}

	public String getNotSupportDownload() {
		return get("notSupportDownload", "0");
	}

	public String getIsLowMemory() {
		return get("isLowMemory", "0");
	}

	public String getLocalPlay() {
		return get("localPlay", "0");
	}

	public String getShowInteract() {
		return get("showInteract", "0");
	}

	public String getShowStartPlayTimeLength() {
		return get("showStartPlayTimeLength", "0");
	}

	public String getIsToHome() {
		return get("isToHome", "0");
	}

	public String getExitKillAuth() {
		return get("exitKillAuth", "0");
	}

	public String getLetvGuoguang() {
		return get("letvGuoguang", "0");
	}

	public String getSingPackageName() {
		return get("singPackageName", "");
	}

	/** The sign-in server. */
	public String getAuthUrl() {
		return get("authUrl", "");
	}

	/** The local playback/download proxy. */
	public String getProxyUrl() {
		return get("proxyUrl", "");
	}

	/** The push server, host:port. */
	public String getPushServer() {
		return get("pushServer", "");
	}

	/** Host (and port) of the log upload server; empty for the log SDK's own default. */
	public String getLogUploadDomain() {
		return get("logUploadDomain", "");
	}

	/** OEM builds with their own behaviour; any other name is Standard. */
	public enum OemType {
		Standard, TCL_Desktop, TCL_New_Desktop, Benq_Desktop, ChangHong, Anli, cctvzq, K12;

		public static OemType getOemType(String type) {
			for (OemType t : values()) {
				if (t.name().equalsIgnoreCase(type)) {
					return t;
				}
			}
			return Standard;
		}
	}
}
