/*
 * Shows a numeric on-screen keypad under a single-line text display. Every constructor runs init,
 * which builds the display and a spacer first and then two key rows, so the vertical order is
 * display, spacer, top row, bottom row. Each row holds five digit keys and one wider-weighted side
 * key: Delete on the top row and OK on the bottom. Digit keys append their label to the display.
 * Delete removes the last character, and a long press clears the display. OK hands the displayed
 * text to the listener.
 */
package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class KeyboardInputView extends BaseLinearLayout {
	public static interface KeyboardInputViewListener {
		/**
		 * Receives the display text at the moment OK is clicked, which may be an empty string.
		 */
		public void OnOkClick(String content);
	}

	private TextView inputTV = null;
	/**
	 * Digit keys per row: the top row shows 1 to 5, the bottom row 6 to 9 and then 0.
	 */
	private final int LINE_NUMBER_SIZE = 5;
	private KeyboardInputViewListener keyboardInputViewListener = null;

	public KeyboardInputView(Context context) {
		super(context);
		init();
	}

	public KeyboardInputView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public KeyboardInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public void setKeyboardInputViewListener(
			KeyboardInputViewListener keyboardInputViewListener) {
		this.keyboardInputViewListener = keyboardInputViewListener;
	}

	@Override
	public void execGc() {

	}

	private void init() {

		setOrientation(LinearLayout.VERTICAL);
		initInput();
		initKeyboard();
	}

	public String getInputContent() {
		return inputTV.getText().toString();
	}

	private void initKeyboard() {
		// The rows use weight 5, the same weight as the display, and the spacer uses 6; together
		// these weights divide the column's height.
		LinearLayout.LayoutParams key_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 5);
		LinearLayout key_top = new LinearLayout(mContext);
		key_top.setOrientation(LinearLayout.HORIZONTAL);
		key_top.setLayoutParams(key_params);
		addView(key_top);

		// Within a row, each digit key has weight 11 and the side key weight 10.
		LinearLayout.LayoutParams key_item_params_left = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				11);
		LinearLayout.LayoutParams key_item_params_right = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				10);
		for (int i = 0; i < LINE_NUMBER_SIZE; i++) {
			Button button = new Button(mContext);
			button.setLayoutParams(key_item_params_left);
			button.setBackgroundResource(R.drawable.cs_uicore_keyboardinputview_key_item_bg);
			setButtonParams(button);
			// With i from 0 to 4 this gives the labels "1" to "5".
			button.setText(String.valueOf(i + 1));

			// The handler reads the label when clicked, not when attached, so attaching it before
			// or after setText makes no difference.
			setNumberKeyListener(button);

			key_top.addView(button);
		}

		Button delButton = new Button(mContext);
		delButton.setLayoutParams(key_item_params_right);
		setButtonParams(delButton);
		delButton.setText("删除");
		delButton
				.setBackgroundResource(R.drawable.cs_uicore_keyboardinputview_key_item_bg);
		delButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = inputTV.getText().toString();
				// An empty display has nothing to remove; otherwise the last character is dropped,
				// for example "123" becomes "12".
				if (!TextUtils.isEmpty(content)) {
					content = content.substring(0, content.length() - 1);
					inputTV.setText(content);
				}

			}
		});
		delButton.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				inputTV.setText("");

				// Returning false leaves the long press unconsumed, so a normal click may still
				// follow; on the now-empty text the delete handler does nothing.
				return false;
			}
		});
		key_top.addView(delButton);

		LinearLayout key_down = new LinearLayout(mContext);
		key_down.setOrientation(LinearLayout.HORIZONTAL);
		key_down.setLayoutParams(key_params);
		addView(key_down);

		for (int i = 0; i < LINE_NUMBER_SIZE; i++) {
			Button button = new Button(mContext);
			button.setLayoutParams(key_item_params_left);

			String content = null;
			// The last key shows 0; the others show i + 6, which gives 6, 7, 8 and 9 for i from 0
			// to 3.
			if (i == LINE_NUMBER_SIZE - 1)
				content = String.valueOf(0);
			else
				content = String.valueOf(i + LINE_NUMBER_SIZE + 1);

			setButtonParams(button);
			setNumberKeyListener(button);
			button.setText(content);
			button.setBackgroundResource(R.drawable.cs_uicore_keyboardinputview_key_item_bg);
			key_down.addView(button);
		}

		Button okButton = new Button(mContext);
		okButton.setLayoutParams(key_item_params_right);
		setButtonParams(okButton);
		okButton.setBackgroundResource(R.drawable.cs_uicore_keyboardinputview_key_item_ok_bg);
		okButton.setText("OK");
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, OK does nothing.
				if (keyboardInputViewListener != null)
					keyboardInputViewListener.OnOkClick(getInputContent());
			}
		});
		key_down.addView(okButton);

	}

	private void setButtonParams(Button button) {
		button.setTextColor(EpgColor.textBlack);
		button.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		button.setGravity(Gravity.CENTER);

	}

	/**
	 * The label is taken from the button at click time, so a key always appends exactly the text
	 * it shows.
	 */
	private void setNumberKeyListener(final Button btn) {

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputTV.append(btn.getText().toString());
			}
		});

	}

	private void initInput() {
		LinearLayout.LayoutParams input_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 5);
		inputTV = new TextView(mContext);
		inputTV.setLayoutParams(input_params);
		// A single line keeps long input from wrapping inside the fixed-height display.
		inputTV.setSingleLine(true);
		inputTV.setBackgroundResource(R.drawable.cs_uicore_keyboardinputview_input_bg);
		inputTV.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		inputTV.setTextColor(EpgColor.textBlack);
		inputTV.setGravity(Gravity.CENTER);
		addView(inputTV);

		// An empty spacer view separates the display from the key rows.
		LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 6);
		View view = new View(mContext);
		view.setLayoutParams(view_params);
		addView(view);

	}

}
