package com.mirono.magictv.corelib.model.cache;

import com.mirono.epg.corelib.model.xml.XMLHelper;

/** The live-TV cache: replies kept as files under a root folder (none kept while no root is set). */
public class CacheManager {
	private static CacheManager instance = new CacheManager();
	private String rootPath = null;

	public static CacheManager GetInstance() {
		return instance;
	}

	private CacheManager() {
	}

	public void setRootPath(String path) {
		rootPath = path;
	}

	public String read(String name) {
		return XMLHelper.read(rootPath, name);
	}

	public void write(String name, String text) {
		XMLHelper.write(rootPath, name, text);
	}
}
