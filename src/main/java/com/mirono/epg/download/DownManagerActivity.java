package com.mirono.epg.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;
import com.mirono.epg.download.proxy.ProxyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list: OK plays a finished download, pauses a running one and resumes a paused or
 * failed one; MENU asks whether to delete the selected download.
 */
public class DownManagerActivity extends BaseActivity {
	private ListView listView = null;
	private ArrayAdapter<String> adapter = null;
	private List<VDownLoadItem> items = new ArrayList<VDownLoadItem>();

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_download_movies_downmanager);
		listView = (ListView) findViewById(R.id.downManageViewId);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItem(items.get(position));
			}
		});
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "a", "b", "c", "d", "f" }) {
			filter.addAction(action);
		}
		registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		refresh();
	}

	private void refresh() {
		items = VDownloader.GetInstance().getItems();
		adapter.clear();
		for (VDownLoadItem item : items) {
			adapter.add(item.filmName + "  第" + item.sid + "集  " + stateText(item));
		}
	}

	private String stateText(VDownLoadItem item) {
		switch (item.downType) {
		case FINISH:
			return "已完成";
		case DOWNLOADING:
			return "下载中 " + percent(item) + "%";
		case PAUSE:
			return "已暂停";
		case ERROR:
			return "下载失败";
		default:
			return "等待下载";
		}
	}

	private static long percent(VDownLoadItem item) {
		try {
			long total = Long.parseLong(item.totalSize);
			return total <= 0 ? 0 : Long.parseLong(item.currentSize) * 100 / total;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void onItem(VDownLoadItem item) {
		VDownloader downloader = VDownloader.GetInstance();
		switch (item.downType) {
		case FINISH:
			if (downloader.getPlayListener() != null) {
				downloader.getPlayListener().play(this, item);
			}
			return;
		case DOWNLOADING:
		case WAITING:
			downloader.setState(item, VDownLoadItem.DownType.PAUSE);
			break;
		default:
			item.proxyFid = null;
			downloader.setState(item, VDownLoadItem.DownType.WAITING);
			downloader.startDownloadService(this);
			break;
		}
		refresh();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final int position = listView.getSelectedItemPosition();
		if (keyCode == KeyEvent.KEYCODE_MENU && position >= 0 && position < items.size()) {
			final VDownLoadItem item = items.get(position);
			new TVAlertDialog.Builder(this).setCancelable(true).setDialogContent("删除" + item.filmName + "的下载?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							delete(item);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void delete(final VDownLoadItem item) {
		VDownloader.GetInstance().setState(item, VDownLoadItem.DownType.UNDOWN);
		VDownloader.GetInstance().remove(item);
		refresh();
		new Thread() {
			@Override
			public void run() {
				if (item.proxyFid != null) {
					ProxyHelper.GetInstance().deleteFile(item.proxyFid);
				}
				sendBroadcast(new Intent("f").setPackage(getPackageName()).putExtra("mid", item.mid));
			}
		}.start();
	}

	@Override
	protected void doHandleMessage(Message msg) {
	}

	@Override
	protected void execGC() {
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
