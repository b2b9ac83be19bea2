package com.mirono.epg.cooperation;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gntv.tv.common.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts an installed app, or downloads an APK and hands it to the system's package installer
 * (which asks the user to confirm).
 */
public class DownloadInstallerManager {
	private static final String ACTION_INSTALL_STATUS = "com.mirono.epg.action.INSTALL_STATUS";
	private static boolean statusReceiverRegistered = false;

	public static void startApp(Context context, String pkg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Downloads apkUrl into the app's files as fileName on a worker thread, then installs it. A
	 * toast says that the download runs, and another one if it fails.
	 */
	public static void downloadMagicTV(Context context, final String apkUrl, final String fileName) {
		final Context app = context.getApplicationContext();
		toast(app, "正在下载" + fileName);
		new Thread() {
			@Override
			public void run() {
				File file = new File(app.getFilesDir(), fileName);
				try {
					download(apkUrl, file);
					install(app, file);
				} catch (Exception e) {
					LogUtil.e("DownloadInstallerManager: " + apkUrl + " failed: " + e);
					toast(app, fileName + "下载失败");
				}
			}
		}.start();
	}

	private static void download(String url, File file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				copy(in, out);
			}
		} finally {
			conn.disconnect();
		}
	}

	private static void install(Context app, File file) throws Exception {
		registerStatusReceiver(app);
		PackageInstaller installer = app.getPackageManager().getPackageInstaller();
		int id = installer.createSession(
				new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
		try (PackageInstaller.Session session = installer.openSession(id)) {
			try (InputStream in = new FileInputStream(file);
					OutputStream out = session.openWrite(file.getName(), 0, file.length())) {
				copy(in, out);
				session.fsync(out);
			}
			Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(app.getPackageName());
			session.commit(PendingIntent.getBroadcast(app, id, status,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
		} catch (Exception e) {
			installer.abandonSession(id);
			throw e;
		}
	}

	/** The installer's answer: when it needs the user's confirmation, its screen is opened. */
	private static synchronized void registerStatusReceiver(Context app) {
		if (statusReceiverRegistered) {
			return;
		}
		statusReceiverRegistered = true;
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
				Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				if (status == PackageInstaller.STATUS_PENDING_USER_ACTION && confirm != null) {
					confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(confirm);
				} else if (status != PackageInstaller.STATUS_SUCCESS) {
					toast(context, "安装失败");
				}
			}
		}, new IntentFilter(ACTION_INSTALL_STATUS), Context.RECEIVER_NOT_EXPORTED);
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[16384];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
	}

	private static void toast(final Context app, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
