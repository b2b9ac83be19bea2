package com.mirono.epg.download;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.mirono.epg.corelib.model.movie.ContentInfo;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.MovieManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list and its entry points. The local proxy does the downloading (ProxyHelper);
 * VDownloadService runs the list one item at a time and tells the screens by broadcasts: "a" an
 * item was added, "b" finished, "c" progress, "d" failed, "f" removed (each with extra mid), and
 * "broadcast_dbstatus" when it starts (exitDownload: the list is not empty; listStatus: the list).
 */
public class VDownloader {
	private static VDownloader instance = new VDownloader();

	public enum DownloadOemType {
		STANDARD, CHANGHONG
	}

	public interface ProxyListener {
		/** The proxy's address ("http://host:port"); empty for the default one. */
		String getProxyServer();
	}

	public interface PlayListener {
		void play(Activity activity, VDownLoadItem item);
	}

	public interface PlayUrlListener {
		/** The address of the item's stream, which the proxy downloads. */
		String getPlayUrl(VDownLoadItem item);
	}

	private DownloadOemType currentOem = DownloadOemType.STANDARD;
	private ProxyListener proxyListener = null;
	private PlayListener playListener = null;
	private List<VDownLoadItem> items = null;

	/** The stream of the item's episode, as the film's content gives it. */
	private final PlayUrlListener playUrlListener = new PlayUrlListener() {
		@Override
		public String getPlayUrl(VDownLoadItem item) {
			Detail detail = MovieManager.GetInstance().getDetailFromMid(item.mid, "9");
			if (detail == null || !"1".equals(detail.getStatus())) {
				return null;
			}
			ContentInfo info = MovieManager.GetInstance().getContentInfo(detail.getContentUrl(), item.sid);
			return info == null || info.getContent() == null ? null : info.getContent().getDownUrl();
		}
	};

	private VDownloader() {
	}

	public static VDownloader GetInstance() {
		return instance;
	}

	public void setCurrentOem(DownloadOemType currentOem) {
		this.currentOem = currentOem;
	}

	public void setProxyListener(ProxyListener proxyListener) {
		this.proxyListener = proxyListener;
	}

	public ProxyListener getProxyListener() {
		return proxyListener;
	}

	public void setPlayListener(PlayListener playListener) {
		this.playListener = playListener;
	}

	PlayListener getPlayListener() {
		return playListener;
	}

	public PlayUrlListener getPlayUrlListener() {
		return playUrlListener;
	}

	public void startDownloadService(Context context) {
		context.startService(new Intent(context, VDownloadService.class));
	}

	public void stopDownloadService(Context context) {
		context.stopService(new Intent(context, VDownloadService.class));
	}

	@SuppressWarnings("deprecation")
	public boolean isRunningServices(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (VDownloadService.class.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** Queues the episode (worker thread) and makes sure the download service runs. */
	public VDownloadResult addDownloadItem(String filmName, String mid, String sid, String fid, String mType,
			Context context) {
		synchronized (this) {
			if (find(mid, sid) != null) {
				return new VDownloadResult(2, "该影片已在下载列表中");
			}
			VDownLoadItem item = new VDownLoadItem();
			item.filmName = filmName;
			item.mid = mid;
			item.sid = sid;
			item.fid = fid;
			item.mType = mType;
			items().add(item);
			save();
		}
		context.sendBroadcast(new Intent("a").setPackage(context.getPackageName()).putExtra("mid", mid));
		startDownloadService(context);
		return new VDownloadResult(1, null);
	}

	public synchronized VDownLoadItem.DownType getDownloadStatus(String mid, String sid) {
		VDownLoadItem item = find(mid, sid);
		return item == null ? VDownLoadItem.DownType.UNDOWN : item.downType;
	}

	/** The finished downloads of this film's episode (none, or the one). */
	public synchronized List<?> getDownloadStatus(String mid, String sid, String filmName) {
		List<VDownLoadItem> finished = new ArrayList<VDownLoadItem>();
		VDownLoadItem item = find(mid, sid);
		if (item != null && item.downType == VDownLoadItem.DownType.FINISH) {
			finished.add(item);
		}
		return finished;
	}

	public void getGotoDownloadManager(Activity activity) {
		activity.startActivity(new Intent(activity, DownManagerActivity.class));
	}

	/** The local proxy keeps the downloads on its own disk: there is no disk to choose here. */
	public void choseDownloadDisk() {
	}

	/** A copy of the list, for showing it. */
	synchronized List<VDownLoadItem> getItems() {
		return new ArrayList<VDownLoadItem>(items());
	}

	/** The next item to download: one left downloading, else the first waiting one; or null. */
	synchronized VDownLoadItem next() {
		for (VDownLoadItem.DownType type : new VDownLoadItem.DownType[] { VDownLoadItem.DownType.DOWNLOADING,
				VDownLoadItem.DownType.WAITING }) {
			for (VDownLoadItem item : items()) {
				if (item.downType == type) {
					return item;
				}
			}
		}
		return null;
	}

	synchronized void setState(VDownLoadItem item, VDownLoadItem.DownType type) {
		item.downType = type;
		save();
	}

	synchronized void remove(VDownLoadItem item) {
		items().remove(item);
		save();
	}

	synchronized void save() {
		DownloadResourceManager.getInstance().save(items());
	}

	private List<VDownLoadItem> items() {
		if (items == null) {
			items = DownloadResourceManager.getInstance().load();
		}
		return items;
	}

	private VDownLoadItem find(String mid, String sid) {
		for (VDownLoadItem item : items()) {
			if (item.mid.equals(mid) && item.sid.equals(sid)) {
				return item;
			}
		}
		return null;
	}
}
