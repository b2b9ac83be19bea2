package com.mirono.epg.download;

import android.content.Context;

import com.gntv.tv.common.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Keeps the download list in the app's files, so that it outlives the process. */
public class DownloadResourceManager {
	private static DownloadResourceManager instance = new DownloadResourceManager();
	private File file = null;

	private DownloadResourceManager() {
	}

	public static DownloadResourceManager getInstance() {
		return instance;
	}

	public void initContext(Context context) {
		file = new File(context.getFilesDir(), "downloads");
	}

	/** The stored list; empty when none was stored or it can't be read. */
	@SuppressWarnings("unchecked")
	synchronized List<VDownLoadItem> load() {
		if (file != null && file.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				return (List<VDownLoadItem>) in.readObject();
			} catch (Exception e) {
				LogUtil.e("DownloadResourceManager: can't read " + file + ": " + e);
			}
		}
		return new ArrayList<VDownLoadItem>();
	}

	synchronized void save(List<VDownLoadItem> items) {
		if (file == null) {
			return;
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(new ArrayList<VDownLoadItem>(items));
		} catch (Exception e) {
			LogUtil.e("DownloadResourceManager: can't write " + file + ": " + e);
		}
	}
}
