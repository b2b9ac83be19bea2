/*
 * Switches the content area between a WeiXinFragment and a GuideFragment according to which of two
 * EpgButtons, weixin or daoshi, holds focus. Each fragment is created once and reused, and
 * currentIndex records which one is showing so that refocusing the same button does not replace
 * the fragment again.
 */
package com.mirono.epg.view.movies.account.interacttion;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class InteracttionActivity2 extends BaseActivity {
	private TextView title_tv = null;
	private TextView center_title_tv = null;
	private FragmentManager fragmentManager = null;
	private WeiXinFragment WeiXinFragment = null;
	private GuideFragment guideFragment = null;
	/**
	 * 0 means WeiXinFragment is showing and 1 means GuideFragment is showing.
	 */
	private int currentIndex = -1;
	private EpgButton weixin = null;
	private EpgButton daoshi = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_movies_interaction);	
		init();
	}
	
	
	private void init(){
		currentIndex=0;
		fragmentManager=getFragmentManager();
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		center_title_tv = (TextView) findViewById(R.id.center_title_tv);
		center_title_tv.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		weixin=(EpgButton)findViewById(R.id.weixin);
		daoshi=(EpgButton)findViewById(R.id.daoshi);
		// The WeiXin fragment is shown up front with index 0, so a first focus on weixin does not
		// replace it again.
		showWeinxin();
		currentIndex=0;
	
		weixin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if (hasFocus) {
					// The check skips a replace, and with it the fragment's reload, when this
					// fragment is already shown.
					if (currentIndex!=0) {
						currentIndex=0;
						showWeinxin();
					}
					
				}
				
			}
		});
		daoshi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (currentIndex!=1) {
						currentIndex=1;
						showGuide();
					}
					
				}
				
			}
		});
	}

	
	
	/**
	 * replace leaves only one fragment in R.id.content, and a reused instance runs onResume again,
	 * which reloads its QR code.
	 */
	private void showWeinxin(){
		
		FragmentTransaction ft=fragmentManager.beginTransaction();
		if (null==WeiXinFragment) {
			WeiXinFragment=new WeiXinFragment();
		}
		ft.replace(R.id.content, WeiXinFragment);
		ft.commit();
	}
	
	/**
	 * Same steps as showWeinxin, but for the GuideFragment.
	 */
	private void showGuide(){
		FragmentTransaction ft=fragmentManager.beginTransaction();
		if (null==guideFragment) {
			guideFragment=new GuideFragment();
		}
		ft.replace(R.id.content, guideFragment);
		ft.commit();
	}
	
	
	
	
	
	@Override
	protected void doHandleMessage(Message msg) {

	}
	@Override
	protected void execGC() {
	}
}
