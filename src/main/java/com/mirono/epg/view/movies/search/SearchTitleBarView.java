package com.mirono.epg.view.movies.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * The search keyboard's input line: shows what was typed (a hint while empty) and tells its
 * listener when a letter is taken back or the whole input is cleared.
 */
public class SearchTitleBarView extends BaseLinearLayout {

	public interface OnInputTextListener {
		/** A letter was taken back; input is what remains (not empty). */
		void onDeleteInput(String input);

		/** The input was emptied. */
		void onClearInput();
	}

	private TextView inputTV = null;
	private String input = "";
	private OnInputTextListener onInputTextListener = null;

	public SearchTitleBarView(Context context) {
		super(context);
		init();
	}

	public SearchTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.cs_search_bar_new_bg);
		inputTV = new TextView(mContext);
		inputTV.setSingleLine(true);
		inputTV.setPadding(20, 0, 20, 0);
		inputTV.setTextSize(EpgFontManager.GetInstance().getContentSize());
		inputTV.setHintTextColor(Color.GRAY);
		inputTV.setTextColor(EpgColor.buttonTextColorFocused);
		inputTV.setHint("请输入片名首字母");
		addView(inputTV, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnInputTextListener(OnInputTextListener onInputTextListener) {
		this.onInputTextListener = onInputTextListener;
	}

	public String getInput() {
		return input;
	}

	/** Adds the key's text and returns the whole input. */
	String append(String key) {
		setInput(input + key);
		return input;
	}

	/** Takes the last letter back; an input that becomes empty counts as cleared. */
	void deleteInput() {
		if (input.length() == 0) {
			return;
		}
		setInput(input.substring(0, input.length() - 1));
		if (onInputTextListener != null) {
			if (input.length() == 0) {
				onInputTextListener.onClearInput();
			} else {
				onInputTextListener.onDeleteInput(input);
			}
		}
	}

	/** Empties the input, telling the listener if notify is set. */
	void clearInput(boolean notify) {
		setInput("");
		if (notify && onInputTextListener != null) {
			onInputTextListener.onClearInput();
		}
	}

	private void setInput(String text) {
		input = text;
		inputTV.setText(text);
	}

	@Override
	public void execGc() {
	}
}
