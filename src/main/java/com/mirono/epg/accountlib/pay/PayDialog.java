/*
 * Builds a single-product payment dialog that shows the user id, balance and amount due. It then
 * shows a pay-from-balance button row, or a QR code for the given URL when the balance is short.
 * The Builder gathers the content and up to three button texts with listeners. create() inflates
 * the layout, picks the mode with one balance comparison, and wires each button to dismiss the
 * dialog before notifying its listener. The dialog is sized from the screen size that its
 * constructors store in static fields, and amounts are integer strings divided by 100.
 */
package com.mirono.epg.accountlib.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.QRCodeUtil;
import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.ui.base.BaseDialog;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class PayDialog extends BaseDialog
{
	/**
	 * Shared by every PayDialog and refreshed by init() on each construction, so create() reads
	 * values set by the dialog it has just built.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	private void init()
	{
		screenHeight = DisplayManager.GetInstance().getScreenHeight();
		screenWidth = DisplayManager.GetInstance().getScreenWidth();
	}

	public PayDialog(Context context)
	{
		super(context);
		init();
	}

	public PayDialog(Context context, int theme)
	{
		super(context, theme);
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}

	public static class Builder
	{
		private Context context;
		/**
		 * Passed to setCancelable on the built dialog; defaults to true.
		 */
		private boolean flag = true;

		/**
		 * 界面控件相关属性
		 */
		private LinearLayout show_layout = null;
		private LinearLayout qr_layout = null;
		private LinearLayout button_layout = null;
		private String userId = null;
		private String userAccount = null;
		private String imgUrl = null;
		private Product product = null;
		/**
		 * Kept on the Builder, so a second create() call replaces it with a fresh inflation.
		 */
		private View layout_2 = null;
		private TextView userid_tv = null;
		private TextView userMoney_tv = null;
		private TextView payMoney = null;
		private TextView payHint = null;
		private TextView hint_tv = null;
		private ImageView img = null;
		private Bitmap bit = null;

		public Builder(Context context)
		{
			this.context = context;
		}

		/**
		 * userAccount must be a non-null integer string, because create() parses it without an
		 * emptiness check; null or text throws NumberFormatException. imgUrl is read only when the
		 * balance is short.
		 */
		public Builder setContent(String userId, String userAccount, Product product, String imgUrl)
		{
			this.userId = userId;
			this.userAccount = userAccount;
			this.product = product;
			this.imgUrl = imgUrl;
			return this;
		}

		public Builder setCancelable(boolean flag)
		{
			this.flag = flag;
			return this;
		}

		/**
		 * 取消按钮
		 */
		private String cancelButtonText;
		private DialogInterface.OnClickListener cancelButtonTextClickListener;

		public Builder setCancelButton(String cancelButtonText, DialogInterface.OnClickListener listener)
		{
			this.cancelButtonText = cancelButtonText;
			this.cancelButtonTextClickListener = listener;
			return this;
		}

		public Builder setCancelButton(int cancelButtonText, DialogInterface.OnClickListener listener)
		{
			this.cancelButtonText = (String) context.getText(cancelButtonText);
			this.cancelButtonTextClickListener = listener;
			return this;
		}

		/**
		 * 缴费按钮
		 */
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener)
		{
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener)
		{
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 完成按钮
		 */
		private String negativeButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener)
		{
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener)
		{
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Call after setContent, since product and userAccount are read unconditionally.
		 */
		public PayDialog create(double width, double height)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final PayDialog epgDialog = new PayDialog(context, R.style.alertDialog);
			layout_2 = inflater.inflate(R.layout.cs_pay_dialog2, null);
			layout_2.findViewById(R.id.mainLayout).setBackgroundResource(R.drawable.cs_uicore_tv_alert_dialog);
			/**
			 * 初始化控件
			 */
			hint_tv = (TextView) layout_2.findViewById(R.id.hint_text);
			show_layout = (LinearLayout) layout_2.findViewById(R.id.show_layout);
			img = (ImageView) layout_2.findViewById(R.id.qr_iv);
			qr_layout = (LinearLayout) layout_2.findViewById(R.id.qr_layout);
			button_layout = (LinearLayout) layout_2.findViewById(R.id.button_layout);
			userid_tv = (TextView) layout_2.findViewById(R.id.userId);
			userMoney_tv = (TextView) layout_2.findViewById(R.id.moneyUser);
			payMoney = (TextView) layout_2.findViewById(R.id.payMoney);
			payHint = (TextView) layout_2.findViewById(R.id.pay_hint);
			hint_tv.setVisibility(View.GONE);
			show_layout.setVisibility(View.VISIBLE);
			// 设置数据
			/**
			 * 设置用户相关属性，id，用户余额
			 */
			userid_tv.setText("用户 ID：" + userId);
			// Integer division turns the stored amount into whole units, so "12345" is shown as
			// 123元.
			userMoney_tv.setText("用户余额：" + Integer.parseInt(userAccount) / 100 + "元");
			payMoney.setText("应付金额：" + Integer.parseInt(product.getFee()) / 100 + "元");
			/**
			 * 支付
			 */
			if (Integer.parseInt(userAccount) / 100 >= Integer.parseInt(product.getFee()) / 100)
			{
				payHint.setText("使用账户余额支付");
				qr_layout.setVisibility(View.GONE);
				button_layout.setVisibility(View.VISIBLE);
			} else
			{
				// The QR side is 230 scaled by the width factor on both axes, giving a square
				// image.
				bit = QRCodeUtil.createImage(imgUrl, DisplayManager.GetInstance().changeWidthSize(230), DisplayManager.GetInstance().changeWidthSize(230));
				img.setImageBitmap(bit);
				payHint.setText("余额不足，请扫描下方二维码购买");
				qr_layout.setVisibility(View.VISIBLE);
				button_layout.setVisibility(View.GONE);
			}

			if (positiveButtonText != null)
			{
				((EpgButton) layout_2.findViewById(R.id.payButton)).setTextSize(EpgFontManager.GetInstance().getButtonSize());
				((EpgButton) layout_2.findViewById(R.id.payButton)).setText(positiveButtonText);
				if (positiveButtonClickListener != null)
				{
					((EpgButton) layout_2.findViewById(R.id.payButton)).setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							epgDialog.dismiss();
							// The pay button reports BUTTON_POSITIVE after the dialog is
							// dismissed.
							positiveButtonClickListener.onClick(epgDialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else
			{
				layout_2.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			if (cancelButtonText != null)
			{
				((EpgButton) layout_2.findViewById(R.id.cancelButton)).setTextSize(EpgFontManager.GetInstance().getButtonSize());
				((EpgButton) layout_2.findViewById(R.id.cancelButton)).setText(cancelButtonText);
				if (cancelButtonTextClickListener != null)
				{
					((EpgButton) layout_2.findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							epgDialog.dismiss();
							cancelButtonTextClickListener.onClick(epgDialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else
			{
				layout_2.findViewById(R.id.cancelButton).setVisibility(View.GONE);
			}

			if (negativeButtonText != null)
			{
				((EpgButton) layout_2.findViewById(R.id.finishButton)).setTextSize(EpgFontManager.GetInstance().getButtonSize());
				((EpgButton) layout_2.findViewById(R.id.finishButton)).setText(negativeButtonText);
				if (negativeButtonClickListener != null)
				{
					((EpgButton) layout_2.findViewById(R.id.finishButton)).setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							epgDialog.dismiss();
							// Finish reports BUTTON_NEGATIVE, the same code as cancel, so a
							// listener shared by both cannot tell them apart by this argument.
							negativeButtonClickListener.onClick(epgDialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else
			{
				layout_2.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			// Repeats the earlier comparison to choose focus and size. Balance mode uses 60% by
			// 40% of the screen with focus on cancel; QR mode uses 60% by 60% with focus on
			// finish. On a 1080-high screen the heights are 432 and 648.
			if (Integer.parseInt(userAccount) / 100 >= Integer.parseInt(product.getFee()) / 100)
			{
				payHint.setText("使用账户余额支付");
				((EpgButton) layout_2.findViewById(R.id.cancelButton)).requestFocus();
				epgDialog.setContentView(layout_2, new LinearLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenHeight * 0.4)));
			} else
			{
				payHint.setText("余额不足，请扫描下方二维码购买");
				((EpgButton) layout_2.findViewById(R.id.finishButton)).requestFocus();
				epgDialog.setContentView(layout_2, new LinearLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenHeight * 0.6)));
			}
			// flag comes from setCancelable and defaults to true.
			epgDialog.setCancelable(flag);
			return epgDialog;
		}
	}
}
