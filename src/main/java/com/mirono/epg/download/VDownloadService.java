package com.mirono.epg.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.download.proxy.ProxyHelper;
import com.mirono.epg.download.proxy.ProxyResult;

import java.util.ArrayList;

/**
 * Runs the download list, one item at a time, through the local proxy: starts the item's download,
 * asks its state every second and broadcasts what changed (see VDownloader). Extra action "g" stops
 * the downloads before the app exits; the items left downloading go on at the next start.
 */
public class VDownloadService extends Service {
	private volatile Thread worker = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "g".equals(intent.getStringExtra("action"))) {
			stopDownloads();
			return START_NOT_STICKY;
		}
		if (worker == null) {
			ArrayList<VDownLoadItem> list = new ArrayList<VDownLoadItem>(VDownloader.GetInstance().getItems());
			sendBroadcast(new Intent("broadcast_dbstatus").setPackage(getPackageName())
					.putExtra("exitDownload", !list.isEmpty()).putExtra("listStatus", list));
			worker = new Thread("download") {
				@Override
				public void run() {
					while (worker == this) {
						VDownLoadItem item = VDownloader.GetInstance().next();
						if (item != null) {
							download(item);
						} else if (!pause()) {
							break;
						}
					}
				}
			};
			worker.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopDownloads();
		super.onDestroy();
	}

	private void stopDownloads() {
		Thread t = worker;
		worker = null;
		if (t != null) {
			t.interrupt();
		}
	}

	private void download(VDownLoadItem item) {
		VDownloader downloader = VDownloader.GetInstance();
		if (item.downType == VDownLoadItem.DownType.WAITING || item.proxyFid == null) {
			ProxyResult result = ProxyHelper.GetInstance().start(item);
			if (result == null || !"0".equals(result.getStatus())) {
				LogUtil.d("VDownloadService: the proxy did not start " + item.mid + "/" + item.sid);
				end(item, VDownLoadItem.DownType.ERROR, "d");
				return;
			}
			item.proxyFid = result.getFid();
			downloader.setState(item, VDownLoadItem.DownType.DOWNLOADING);
		}
		while (item.downType == VDownLoadItem.DownType.DOWNLOADING) {
			if (worker != Thread.currentThread()) {
				ProxyHelper.GetInstance().finish();
				return;
			}
			ProxyResult result = ProxyHelper.GetInstance().getStatus(item.proxyFid);
			if (result == null || !"0".equals(result.getStatus()) || "failed".equals(result.getDescription())) {
				end(item, VDownLoadItem.DownType.ERROR, "d");
				return;
			}
			item.totalSize = result.getTotalsize();
			item.currentSize = result.getCurrentsize();
			if ("finished".equals(result.getDescription())) {
				end(item, VDownLoadItem.DownType.FINISH, "b");
				return;
			}
			send("c", item);
			pause();
		}
		// paused or removed from the download screen
		ProxyHelper.GetInstance().finish();
	}

	private void end(VDownLoadItem item, VDownLoadItem.DownType type, String action) {
		VDownloader.GetInstance().setState(item, type);
		send(action, item);
	}

	private void send(String action, VDownLoadItem item) {
		sendBroadcast(new Intent(action).setPackage(getPackageName()).putExtra("mid", item.mid));
	}

	/** Waits a second; false when the service is stopping. */
	private boolean pause() {
		try {
			Thread.sleep(1000);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}
}
