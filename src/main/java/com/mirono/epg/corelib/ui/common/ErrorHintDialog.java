/*
 * Builds and shows a fixed-layout error dialog. A Builder collects a title, error code, phone
 * line, QR text, group number and one button, then create() inflates a new layout, fills its views
 * and returns the dialog. Unset text fields are hidden or keep the layout's own text, and every
 * text view is sized from EpgFontManager's content size. The width and height percentages are
 * copied from the Builder into the dialog and applied in onCreate when it is shown.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import com.gntv.tv.common.utils.QRCodeUtil;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseDialog;

/**
 * 
 * @description 错误提示的dialog
 */
public class ErrorHintDialog extends BaseDialog {

	/**
	 * Each dialog takes these from its Builder when created; 0 means the default size. onCreate
	 * reads them when the dialog is shown.
	 */
	private int width_percent = 0;
	private int height_percent = 0;
	
	/**
	 * Each new Builder copies these defaults when it is constructed, so changing them affects only
	 * Builders made afterwards.
	 */
	public static String qqNumber = "123456789";

	public static String weixinNumber = "http://weixin.qq.com/r/YOUR_WEIXIN_ID";
	
	public ErrorHintDialog(Context context, int theme) {
		super(context, theme);
	}

	public ErrorHintDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// size is a percentage of the screen if set, otherwise scaled from a 1920x1080 layout
		Window window = getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Integer math multiplies before dividing, so a 1920x1080 screen gets the default
		// 1700x850, and 1280x720 gets 1133x566 after truncation; a width_percent of 50 on a
		// 1920-wide screen gives 960.
		if (width_percent != 0) {
			layoutParams.width = (int) (dm.widthPixels * width_percent / 100d);
		} else {
			layoutParams.width = dm.widthPixels * 1700 / 1920;
		}
		if (height_percent != 0) {
			layoutParams.height = (int) (dm.heightPixels * height_percent / 100d);
		} else {
			layoutParams.height = dm.heightPixels * 850 / 1080;
		}

		// The attributes must be written back to the window for the new size to take effect.
		window.setAttributes(layoutParams);
	}

	/**
	 * Collects settings through chained setters; no views are touched until create().
	 */
	public static class Builder {

		private Context context;

		/**
		 * Starts as true, so the dialog can be cancelled unless setCancelable(false) is called.
		 */
		private boolean flag = Boolean.TRUE;

		private int width_percent = 0;
		private int height_percent = 0;

		private String title;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		private View layout_2 = null;

		private String errorCode;
		private String phoneMessage;
		private String qqNumber;
		private String weixinNumber;

		public Builder(Context context) {
			this.context = context;
			// Starts from the class-wide defaults, which setQqNumber and setWeixinNumber can
			// override for this Builder only.
			this.qqNumber = ErrorHintDialog.qqNumber;
			this.weixinNumber = ErrorHintDialog.weixinNumber;
			width_percent = 0;
			height_percent = 0;
		}

		public Builder setRightFocus() {
			return this;
		}

		public Builder setDialogTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setDialogTitle(int resId) {
			title = (String) context.getText(resId);
			return this;
		}

		public Builder setErrorCode(String code) {
			// Wraps the code in fixed text before and after it; the int overload does the same
			// with the resource text.
			this.errorCode = "\u3002 (\u72b6\u6001\u7801\uff1a" + code + ")";
			return this;
		}

		public Builder setErrorCode(int resId) {
			this.errorCode = "\u3002 (\u72b6\u6001\u7801\uff1a" + context.getText(resId) + ")";
			return this;
		}

		public Builder setQqNumber(String code) {
			this.qqNumber = code;
			return this;
		}

		public Builder setWeixinNumber(int resId) {
			this.weixinNumber = (String) context.getText(resId);
			return this;
		}

		public Builder setWeixinNumber(String code) {
			this.weixinNumber = code;
			return this;
		}

		public Builder setQqNumber(int resId) {
			this.qqNumber = String.valueOf(context.getText(resId));
			return this;
		}

		public Builder setPhoneMessage(String code) {
			// Places the given number between a fixed prefix and suffix to form the dialog's first
			// message line.
			this.phoneMessage = "1.\u60a8\u53ef\u4ee5\u62e8\u62537*24\u5c0f\u65f6\u670d\u52a1\u70ed\u7ebf\uff1a"
					+ code + "\u3002";
			return this;
		}

		public Builder setPhoneMessage(int resId) {
			this.phoneMessage = "1.\u60a8\u53ef\u4ee5\u62e8\u62537*24\u5c0f\u65f6\u670d\u52a1\u70ed\u7ebf\uff1a"
					+ (String) context.getText(resId) + "\u3002";
			return this;
		}

		public Builder setCancelable(boolean flag) {
			this.flag = flag;
			return this;
		}

		public Builder setShowScroller(boolean flag) {
			return this;
		}

		public Builder setWidthPercent(int percent) {
			width_percent = percent;
			return this;
		}

		public Builder setHeightPercent(int percent) {
			height_percent = percent;
			return this;
		}

		public Builder setPositiveButton(String text,
				final DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId,
				final DialogInterface.OnClickListener listener) {
			this.positiveButtonText = context.getString(textId);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public ErrorHintDialog create() {
			// Each call inflates a fresh layout, so one Builder can create several independent
			// dialogs.
			findLayout();
			return setDialog();
		}

		private void findLayout() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout_2 = inflater.inflate(R.layout.cs_uicore_error_hint_dialog,
					null);
		}

		private ErrorHintDialog setDialog() {
			final ErrorHintDialog epgDialog = new ErrorHintDialog(context,
					R.style.alertDialog);
			// The values are copied here because onCreate reads the dialog's own fields, not the
			// Builder's.
			epgDialog.width_percent = width_percent;
			epgDialog.height_percent = height_percent;

			ImageView iv_Qr_Code = (ImageView) layout_2
					.findViewById(R.id.iv_Qr_Code);
			// An empty value is replaced in the Builder itself, so later create() calls also use
			// the fallback.
			if(TextUtils.isEmpty(weixinNumber)){
				weixinNumber = "http://weixin.qq.com/r/YOUR_WEIXIN_ID";
			}
			// The QR image encodes the weixinNumber string at 200x200 pixels.
			iv_Qr_Code.setImageBitmap(QRCodeUtil.createImage(
					weixinNumber, 200, 200));

			TextView title = ((TextView) layout_2.findViewById(R.id.title));
			// The title is shown only when it is non-empty; otherwise GONE removes its space from
			// the layout.
			if (!TextUtils.isEmpty(this.title)) {
				title.setTextSize(EpgFontManager.GetInstance().getContentSize());
				title.setText(this.title);
				title.setVisibility(View.VISIBLE);
			} else {
				title.setVisibility(View.GONE);
			}

			TextView errorCode = ((TextView) layout_2
					.findViewById(R.id.error_code));
			// When no code was set, the view keeps its inflated text and visibility, and only its
			// size changes.
			if (!TextUtils.isEmpty(this.errorCode)) {
				errorCode.setTextSize(EpgFontManager.GetInstance()
						.getContentSize());
				errorCode.setText(this.errorCode);
				errorCode.setVisibility(View.VISIBLE);
			} else {
				errorCode.setTextSize(EpgFontManager.GetInstance()
						.getContentSize());
			}

			TextView suggest = ((TextView) layout_2.findViewById(R.id.suggest));
			suggest.setTextSize(EpgFontManager.GetInstance().getContentSize());

			TextView message1 = ((TextView) layout_2
					.findViewById(R.id.message1));
			if (!TextUtils.isEmpty(this.phoneMessage)) {
				message1.setTextSize(EpgFontManager.GetInstance()
						.getContentSize());
				message1.setText(this.phoneMessage);
			} else {
				message1.setTextSize(EpgFontManager.GetInstance()
						.getContentSize());
			}

			TextView message2 = ((TextView) layout_2
					.findViewById(R.id.message2));
			message2.setTextSize(EpgFontManager.GetInstance().getContentSize());

			TextView message3 = ((TextView) layout_2
					.findViewById(R.id.message3));
			// A null or empty group number (the builder starts from the static one) falls back
			// to the fixed literal.
			if(TextUtils.isEmpty(qqNumber)){
				qqNumber = "123456789";
			}
			message3.setTextSize(EpgFontManager.GetInstance()
					.getContentSize());
			// qqNumber is spliced into fixed text to form the third message line.
			message3.setText("3.\u52a0\u5165\u6211\u4eec\u7684\u5b98\u65b9QQ\u7fa4 ( \u7fa4\u53f7\uff1a" + qqNumber
					+ " ) \u8fdb\u884c\u4e86\u89e3\u3002");

			// Without button text, the button keeps its layout text and gets no click handler from
			// here.
			if (!TextUtils.isEmpty(this.positiveButtonText)) {
				((EpgButton) layout_2.findViewById(R.id.positiveButton))
						.setText(this.positiveButtonText);
				((EpgButton) layout_2.findViewById(R.id.positiveButton))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog is dismissed before the listener runs, and the
								// listener receives this dialog with BUTTON_POSITIVE.
								epgDialog.dismiss();
								if (positiveButtonClickListener != null) {
									positiveButtonClickListener.onClick(
											epgDialog, DialogInterface.BUTTON_POSITIVE);
								}
							}
						});
			}

			// The filled layout becomes the content before the dialog is returned, and
			// cancelability follows the Builder's flag.
			epgDialog.setContentView(layout_2);
			epgDialog.setCancelable(this.flag);
			return epgDialog;
		}

	}
}
