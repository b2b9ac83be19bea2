/*
 * Shows a static screen of three text views, with the title sized by the title font and the body
 * text by the update font, both read from EpgFontManager. It has no message handling or background
 * work.
 */
package com.mirono.epg.view.movies.account.about;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * 关于我们界面
 */
public class AboutActivity extends BaseActivity {
	
	/**
	 * 标题
	 */
	private TextView title_tv = null;
	
	/**
	 * 内容
	 */
	private TextView content_tv = null;
	
	/**
	 * 范例
	 */
	private TextView des_tv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_about);
		init();
	}
	
	/**
	 * Only font sizes are set here; the text content comes from the layout.
	 */
	private void init() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		
		content_tv = (TextView) findViewById(R.id.content_tv);
		content_tv.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		
		des_tv = (TextView) findViewById(R.id.des_tv);
		des_tv.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
	}

	@Override
	protected void doHandleMessage(Message msg) {
		
	}

	@Override
	protected void execGC() {
		
	}

}
