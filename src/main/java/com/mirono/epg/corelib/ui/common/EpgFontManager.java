/*
 * Keeps one process-wide set of text sizes chosen from the screen's height and dpi. init() must
 * run before the getters, which return 0 until then. ErrorHintDialog reads the content size from
 * here for each of its text views.
 */
package com.mirono.epg.corelib.ui.common;

import android.content.Context;

import com.gntv.tv.common.utils.DisplayManager;

/**
 * 
 * @description Epg字体管理
 */
public class EpgFontManager {
	private int buttonSize;
	private int contentSize;
	private int titleSize;
	private int updateSize;

	private static EpgFontManager instance = new EpgFontManager();

	private EpgFontManager() {
	}

	public void init(Context context) {
	}

	/**
	 * @return instance
	 */
	public static EpgFontManager GetInstance() {
		return instance;
	}

	/**
	 * @return contentSize
	 */
	public int getContentSize() {
		return contentSize;
	}

	/**
	 * @return titleSize
	 */
	public int getTitleSize() {
		return titleSize;
	}

	/**
	 * @return buttonSize
	 */
	public int getButtonSize() {
		return buttonSize;
	}
	
	/**
	 * @return updateSize
	 */
	public int getUpdateSize() {
		return updateSize;
	}
	
	int dpi = 0;
	int wdith = 0;
	int height = 0;
	
	public void init(){
		dpi = DisplayManager.GetInstance().getScreenDpi();
		wdith = DisplayManager.GetInstance().getScreenWidth();
		height = DisplayManager.GetInstance().getScreenHeight();
		
		// Screens under 1000 px high split at dpi 160, and taller ones split at 240. For example,
		// 1920x1080 at dpi 160 takes the last branch and gives title 36, button 23, content 22 and
		// update 18.
		if(height < 1000){
			if(dpi > 160){
				titleSize = 36;
				buttonSize = 17;
				contentSize = 15;
				updateSize = 14;
			}else{
				titleSize = 42;
				buttonSize = 29;
				contentSize = 26;
				updateSize = 18;
			}
		}else{
			if(dpi > 240){
				titleSize = 36;
				buttonSize = 22;
				contentSize = 18;
				updateSize = 16;
			}else{
				titleSize = 36;
				buttonSize = 23;
				contentSize = 22;
				updateSize = 18;
			}
		}
		
	}
}
