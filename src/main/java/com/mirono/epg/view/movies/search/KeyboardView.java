package com.mirono.epg.view.movies.search;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgButton;

/**
 * The search screen's letter keyboard: an input line (SearchTitleBarView) above the letters A-Z
 * and digits 0-9, for the initials of a film's name, and the delete and clear keys. Each letter
 * adds to the input and hands the whole input to onKey. The delete key (id 110001, which the
 * result row below goes up to) takes the last letter back, the clear key empties the input.
 */
public class KeyboardView extends BaseLinearLayout {

	public interface KeyboardListener {
		void onSearch();

		void onKey(String currentValue);

		void onDelete();

		void onClear();
	}

	private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
	private static final int COLUMNS = 12;

	private SearchTitleBarView searchBarView = null;
	private KeyboardListener keyboardListener = null;

	public KeyboardView(Context context) {
		super(context);
		init();
	}

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		searchBarView = new SearchTitleBarView(mContext);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		barParams.setMargins(6, 6, 6, 6);
		addView(searchBarView, barParams);

		LinearLayout row = null;
		for (int i = 0; i < KEYS.length(); i++) {
			if (i % COLUMNS == 0) {
				row = addRow();
			}
			final String key = KEYS.substring(i, i + 1);
			addKey(row, key, R.drawable.cs_search_key_focus, R.drawable.cs_search_key_unfocus)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String value = searchBarView.append(key);
							if (keyboardListener != null) {
								keyboardListener.onKey(value);
							}
						}
					});
		}

		row = addRow();
		View delete = addKey(row, "删除", R.drawable.cs_search_keyboard_bt_bg_focused,
				R.drawable.cs_search_keyboard_bt_bg_unfocused);
		delete.setId(110001);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchBarView.deleteInput();
				if (keyboardListener != null) {
					keyboardListener.onDelete();
					if (searchBarView.getInput().length() == 0) {
						keyboardListener.onClear();
					}
				}
			}
		});
		addKey(row, "清空", R.drawable.cs_search_keyboard_bt_bg_focused, R.drawable.cs_search_keyboard_bt_bg_unfocused)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						searchBarView.clearInput(true);
						if (keyboardListener != null) {
							keyboardListener.onClear();
						}
					}
				});
	}

	private LinearLayout addRow() {
		LinearLayout row = new LinearLayout(mContext);
		addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		return row;
	}

	private View addKey(LinearLayout row, String text, int focused, int unfocused) {
		EpgButton key = new EpgButton(mContext);
		key.setText(text);
		key.setPadding(0, 0, 0, 0);
		key.setMinHeight(0);
		key.setMinimumHeight(0);
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(focused));
		bg.addState(new int[0], getResources().getDrawable(unfocused));
		key.setBackground(bg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		params.setMargins(3, 3, 3, 3);
		row.addView(key, params);
		return key;
	}

	public void setOnKeyboardListener(KeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	/** Empties the input line without telling anyone. */
	public void clearInput() {
		searchBarView.clearInput(false);
	}

	public SearchTitleBarView getSearchBarView() {
		return searchBarView;
	}

	@Override
	public void execGc() {
	}
}
