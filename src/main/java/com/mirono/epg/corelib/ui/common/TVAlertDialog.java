package com.mirono.epg.corelib.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseDialog;

/**
 * The app's message dialog, built with TVAlertDialog.Builder: create() shows a message with up to two
 * buttons, create1() a title and a text with one button, create2() a long text that scrolls, with two
 * buttons. A button dismisses the dialog, then calls its listener.
 */
public class TVAlertDialog extends BaseDialog {
	private int widthPercent = 0;
	private int heightPercent = 0;

	public TVAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A percent of the screen when set; otherwise 800/1920 of its width and the height the text needs.
		Window window = getWindow();
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = widthPercent != 0 ? dm.widthPixels * widthPercent / 100 : dm.widthPixels * 800 / 1920;
		lp.height = heightPercent != 0 ? dm.heightPixels * heightPercent / 100 : WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String content;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private boolean cancelable = true;
		private boolean rightFocus = false;
		private boolean showScroller = false;
		private int widthPercent = 0;
		private int heightPercent = 0;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setDialogTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setDialogContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setDialogContent(int resId) {
			return setDialogContent(context.getString(resId));
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(textId), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(textId), listener);
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/** The right-hand (negative) button gets the focus first. */
		public Builder setRightFocus() {
			this.rightFocus = true;
			return this;
		}

		/** create2 shows its scroll bar. */
		public Builder setShowScroller(boolean showScroller) {
			this.showScroller = showScroller;
			return this;
		}

		public Builder setWidthPercent(int percent) {
			this.widthPercent = percent;
			return this;
		}

		public Builder setHeightPercent(int percent) {
			this.heightPercent = percent;
			return this;
		}

		/** The message and up to two buttons. */
		public TVAlertDialog create() {
			return build(R.layout.cs_uicore_tv_alert_dialog, R.id.message, R.id.positiveButton);
		}

		/** A title, the text and one button. */
		public TVAlertDialog create1() {
			return build(R.layout.cs_uicore_tv_alert_dialog1, R.id.content, R.id.positiveButton1);
		}

		/** A long text that scrolls, and two buttons. */
		public TVAlertDialog create2() {
			return build(R.layout.cs_uicore_tv_alert_dialog2, R.id.message, R.id.positiveButton);
		}

		private TVAlertDialog build(int layoutId, int contentId, int positiveId) {
			final TVAlertDialog dialog = new TVAlertDialog(context, R.style.alertDialog);
			dialog.widthPercent = widthPercent;
			dialog.heightPercent = heightPercent;
			View layout = LayoutInflater.from(context).inflate(layoutId, null);

			TextView titleView = (TextView) layout.findViewById(R.id.title);
			if (titleView != null) {
				titleView.setText(title);
				setSize(titleView, EpgFontManager.GetInstance().getTitleSize());
				titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			}
			TextView contentView = (TextView) layout.findViewById(contentId);
			contentView.setText(content);
			setSize(contentView, EpgFontManager.GetInstance().getContentSize());
			ScrollView scroller = (ScrollView) layout.findViewById(R.id.scroller);
			if (scroller != null) {
				scroller.setVerticalScrollBarEnabled(showScroller);
			}

			View positive = setButton(dialog, layout.findViewById(positiveId), positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			View negative = setButton(dialog, layout.findViewById(R.id.negativeButton), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.focusView = rightFocus && negative != null ? negative : positive;

			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			return dialog;
		}

		/** The screen's text size, once EpgFontManager knows it. */
		private static void setSize(TextView view, int size) {
			if (size > 0) {
				view.setTextSize(size);
			}
		}

		/** Shows the button with its text, or hides it when it has none; returns it when shown. */
		private View setButton(final TVAlertDialog dialog, View view, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (view == null) {
				return null;
			}
			if (TextUtils.isEmpty(text)) {
				view.setVisibility(View.GONE);
				return null;
			}
			((TextView) view).setText(text);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
			return view;
		}
	}
}
