/*
 * Demo screen that drives the MironoLogService singleton from five buttons. onCreate obtains and
 * initialises the service before wiring the buttons, so every click handler can use it. One button
 * starts a logcat run with fixed arguments and a callback that prints its result. The others call
 * closeLogcat, chakan and deleteALL, and one reports root-partition space.
 */
package com.mirono.logsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.mirono.logsdk.reaback.RebackInterface;
import com.mirono.logsdk.service.MironoLogService;
import com.mirono.logsdk.util.Sout;

import java.io.File;

public class MainActivity extends Activity {

	private Button shoudongguanbi;
	private Button ceshidashabi;

	private Button wenjianchakan;
	private Button deleteALL;
	private Button chakancipan;

	/**
	 * Obtained in initInstance; stays null until onCreate runs.
	 */
	private MironoLogService mironoLogService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before initView because the listeners dereference mironoLogService.
		initInstance();
		initView();
	}

	private void initInstance() {
		mironoLogService = MironoLogService.getInstance();
		mironoLogService.initBasicData(this, null);
	}

	private void initView() {

		shoudongguanbi = (Button) findViewById(R.id.shoudongguanbi);
		ceshidashabi = (Button) findViewById(R.id.ceshidashabi);

		wenjianchakan = (Button) findViewById(R.id.wenjianchakan);
		deleteALL = (Button) findViewById(R.id.deleteALL);
		chakancipan = (Button) findViewById(R.id.chakancipan);
		ceshidashabi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fixed arguments 1.0, 2, 3, a package name and 5656 are passed; the callback only
				// prints the number and description it receives.
				mironoLogService.logcat("1.0", "2", "3", "com.mirono.rizhi",
						new RebackInterface() {

							@Override
							public void reaback(int inumber, String depict) {
								Sout.print("inumber=" + inumber + ",depict="
										+ depict);
							}
						}, "5656");
			}
		});
		shoudongguanbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mironoLogService.closeLogcat();
			}
		});
		wenjianchakan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mironoLogService.chakan();
			}
		});
		deleteALL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mironoLogService.deleteALL();
			}
		});
		chakancipan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				readSystem();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Reports external storage totals only when mounted and otherwise prints nothing. Sizes are
	 * block size times count divided by 1024, e.g. 4096-byte blocks × 1000 blocks = 4000 KB.
	 */
	void readSDCard() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availCount = sf.getAvailableBlocks();
			Sout.print("block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
					+ blockSize * blockCount / 1024 + "KB");
			Sout.print("可用的block数目：:" + availCount + ",剩余空间:"
					+ availCount * blockSize / 1024 + "KB");
		}
	}

	/**
	 * Same arithmetic as readSDCard but for the system root directory, logged with an empty tag
	 * and with no mount check.
	 */
	void readSystem() {
		File root = Environment.getRootDirectory();
		StatFs sf = new StatFs(root.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getBlockCount();
		long availCount = sf.getAvailableBlocks();
		Log.d("", "block大小:" + blockSize + ",block数目:" + blockCount + ",总大小:"
				+ blockSize * blockCount / 1024 + "KB");
		Log.d("", "可用的block数目：:" + availCount + ",可用大小:" + availCount
				* blockSize / 1024 + "KB");
	}

}
