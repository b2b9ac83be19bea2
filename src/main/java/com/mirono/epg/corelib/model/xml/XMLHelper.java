package com.mirono.epg.corelib.model.xml;

import android.text.TextUtils;

import com.gntv.tv.common.utils.LogUtil;
import com.gntv.tv.common.utils.NetUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The program cache: back-end replies kept as files under a root folder, so that a channel's film
 * pages fetched ahead of time open at once. Nothing is cached while no root is set. The cache
 * notice (LocalCacheManager) clears it when the server's program serial changes.
 */
public class XMLHelper {
	private static String rootPath = null;

	public static void setRootPath(String path) {
		rootPath = path;
	}

	/** The cached reply under name, or null. */
	public static String read(String name) {
		return read(rootPath, name);
	}

	public static void write(String name, String text) {
		write(rootPath, name, text);
	}

	/** Fetches url and keeps the reply under name; returns the reply, or null when it failed. */
	public static String fetch(String url, String name) {
		String xml = get(url);
		if (xml != null) {
			write(name, xml);
		}
		return xml;
	}

	/** The reply to url, or null when it failed. */
	public static String get(String url) {
		StringBuffer sb = new StringBuffer();
		return TextUtils.isEmpty(url) || !NetUtil.connectServer(url, sb) || sb.length() == 0 ? null : sb.toString();
	}

	public void clearXmlCache() {
		File[] files = rootPath == null ? null : new File(rootPath).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	public static String read(String root, String name) {
		File f = root == null ? null : new File(root, name);
		try {
			return f != null && f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
		} catch (Exception e) {
			LogUtil.e("XMLHelper-->read-->" + e);
			return null;
		}
	}

	public static void write(String root, String name, String text) {
		if (root == null) {
			return;
		}
		try {
			new File(root).mkdirs();
			Files.write(new File(root, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			LogUtil.e("XMLHelper-->write-->" + e);
		}
	}
}
