package com.gntv.tv.common.ap;

import android.content.Context;

import com.gntv.tv.common.utils.DeviceUtil;
import com.gntv.tv.common.utils.LogUtil;
import com.gntv.tv.common.utils.NetUtil;
import com.mirono.epg.auth.ConfigAuth;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

/**
 * Signs the box in to the sign-in server that the settings name (ConfigAuth) and keeps the user and the
 * URL list. The server's reply is kept in the app's files (auth/authentry.xml) and later sign-ins read
 * it, until clear() (the server's URL list changed) or deleteAuthFiles() (a new app version) drops it.
 */
public class AuthManager {
	private static final String AUTH_DIR = "auth";
	private static AuthManager instance = new AuthManager();
	private ConfigAuth config;
	private Context context;
	private boolean debug;
	private volatile User user;
	private volatile UrlList urlList;

	private AuthManager() {
	}

	public static AuthManager GetInstance() {
		return instance;
	}

	/** debug: log each sign-in reply. */
	public void init(ConfigAuth config, Context context, boolean debug) {
		this.config = config;
		this.context = context.getApplicationContext();
		this.debug = debug;
	}

	/**
	 * Signs in (blocking): from the kept reply when there is one, else from the server, whose reply is
	 * kept when it signs the user in (status "0"). False when no reply could be had or read; the user
	 * and URL list of an earlier sign-in then stay.
	 */
	public synchronized boolean startAuth() {
		File file = new File(new File(context.getFilesDir(), AUTH_DIR), "authentry.xml");
		StringBuffer xml = new StringBuffer();
		try {
			boolean kept = file.exists();
			if (kept) {
				xml.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			} else if (!NetUtil.connectServer(signInUrl(), xml)) {
				return false;
			}
			if (debug) {
				LogUtil.d("AuthManager-->startAuth-->" + xml);
			}
			ApParser parser = new ApParser();
			parser.parse(xml.toString());
			Map<String, String> u = parser.getSection("user");
			Map<String, String> l = parser.getSection("urllist");
			user = u == null ? null : new User(u);
			urlList = l == null ? null : new UrlList(l);
			if (!kept && user != null && "0".equals(user.getStatus())) {
				file.getParentFile().mkdirs();
				Files.write(file.toPath(), xml.toString().getBytes("UTF-8"));
			}
			return true;
		} catch (Exception e) {
			LogUtil.e("AuthManager-->startAuth-->" + e);
			file.delete();
			return false;
		}
	}

	/** The sign-in request: the box's MAC, and the viewer level, 3D support and interface version. */
	private String signInUrl() throws Exception {
		String url = config.getAuthUrl() + "?mac=" + URLEncoder.encode(DeviceUtil.getMacAddress(), "UTF-8");
		LevelManager.LevelManagerListener level = LevelManager.GetInstance().getLevelManagerListener();
		if (level != null) {
			url += "&level=" + level.getLevel() + "&support3d=" + level.getSupport3D() + "&interfaceVersion="
					+ URLEncoder.encode(String.valueOf(level.getInterfaceVersionCode()), "UTF-8");
		}
		return url;
	}

	/** No sign-in program runs on the box here, so there is nothing to stop; the user and URL list stay. */
	public void exitAuth() {
		LogUtil.d("AuthManager-->exitAuth");
	}

	/** Drops the kept files, so that the next sign-in asks the server. */
	public void deleteAuthFiles() {
		File[] files = new File(context.getFilesDir(), AUTH_DIR).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/** The server's URL list changed: drops the kept reply, so that the next sign-in gets the new one. */
	public void clear() {
		deleteAuthFiles();
	}

	/** Null until a sign-in gave one. */
	public User getUser() {
		return user;
	}

	/** Null until a sign-in gave one. */
	public UrlList getUrlList() {
		return urlList;
	}

	/** The port of the sign-in service, -1 when the settings name none. */
	public int getAuthPort() {
		try {
			return new URL(config.getAuthUrl()).getPort();
		} catch (Exception e) {
			return -1;
		}
	}
}
