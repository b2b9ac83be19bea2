package com.mirono.epg.view.movies.account.childlock;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.gntv.tv.common.ap.LevelManager;
import com.gntv.tv.common.utils.LocalManager;
import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.view.movies.account.other.OtherActivity;

/**
 * Child lock: one switch for children mode. It is kept in LocalManager as "islock" "1" or "0"
 * (what InitManager reads at start) and applied at once as LevelManager's current level.
 */
public class ChildLockActivity extends BaseActivity {

	private EpgButton childLockView = null;

	private boolean lock = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_childlock);
		((TextView) findViewById(R.id.title_tv)).setTextSize(EpgFontManager.GetInstance().getTitleSize());
		((TextView) findViewById(R.id.hint_info)).setTextSize(EpgFontManager.GetInstance().getContentSize());
		childLockView = (EpgButton) findViewById(R.id.childLockView);
		setLock("1".equals(LocalManager.GetInstance().getLocal("islock", "0")));
		childLockView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setLock(!lock);
				LocalManager.GetInstance().saveLocal("islock", lock ? "1" : "0");
				LevelManager.GetInstance().setCurrentLevel(
						lock ? LevelManager.Level.LEVEL_CHILDREN : LevelManager.Level.LEVEL_NORMAL);
			}
		});
	}

	private void setLock(boolean lock) {
		this.lock = lock;
		childLockView.setText(lock ? OtherActivity.OPEN : OtherActivity.CLOSE);
	}

	@Override
	protected void doHandleMessage(Message msg) {
	}

	@Override
	protected void execGC() {
	}
}
