/*
 * Builds a TV order dialog where the user picks one of several products and then sees either a
 * pay-from-balance button row or a QR code for that product. The Builder collects the user id, the
 * balance, a product list with a parallel list of QR URLs, and up to three button texts with
 * listeners. create() inflates the layout and fills the NavigationView with product names. Each
 * click on the NavigationView re-runs the same balance check for the chosen index. Amounts arrive
 * as integer strings and are divided by 100 for display and comparison. The dialog's constructors
 * refresh the static screen size that create() reads when it sizes the content view.
 */
package com.mirono.epg.accountlib.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mirono.epg.corelib.ui.view.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class OrderDialog extends BaseDialog
{
	/**
	 * Screen size is static and shared by every OrderDialog. init() overwrites it from
	 * DisplayManager on each construction and in onCreate, so create() sees current values because
	 * it constructs the dialog before calling setContentView.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * QR bitmap side is computed once when the class loads. Both dimensions scale 230 by the width
	 * factor, so the image stays square.
	 */
	private static final int imgWidth = DisplayManager.GetInstance().changeWidthSize(230);
	private static final int imgHeight = DisplayManager.GetInstance().changeWidthSize(230);

	private void init()
	{
		screenHeight = DisplayManager.GetInstance().getScreenHeight();
		screenWidth = DisplayManager.GetInstance().getScreenWidth();
	}

	public OrderDialog(Context context)
	{
		super(context);
		init();
	}

	public OrderDialog(Context context, int theme)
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
		private TextView userid_tv = null;
		private TextView userMoney_tv = null;
		private TextView blance_tv = null;
		private TextView productCat = null;

		/**
		 * 小按钮
		 */

		private EpgButton monthButton = null;
		private EpgButton yearButton = null;

		private String userId = null;
		private Bitmap bit = null;
		private ImageView img = null;
		private String userAccount = null;
		private LinearLayout show_layout = null;
		private LinearLayout qr_layout = null;
		private LinearLayout botton_layout = null;
		/**
		 * products and urls are parallel lists: entry i of urls is the QR payload for product i,
		 * and create() and the navigation listener read both by position.
		 */
		private List<Product> products = null;
		private String imgUrl = null;
		private List<String> urls = null;

		/**
		 * 当前状态相关属性
		 */
		private Product currentProduct = null;
		private TextView hint_text = null;
		/**
		 * 当前订购产品的索引
		 */
		private int currentIndex = 0;

		public Builder(Context context)
		{
			this.context = context;
		}

		/**
		 * Values are stored as given. create() needs products and urls non-null with at least one
		 * entry each, because it reads index 0, and a non-empty userAccount must parse as an int.
		 */
		public Builder setContent(String userId, String userAccount, List<Product> products, List<String> urls)
		{
			this.userId = userId;
			this.userAccount = userAccount;
			this.products = products;
			this.urls = urls;
			return this;
		}

		public Builder setCancelable(boolean flag)
		{
			this.flag = flag;
			return this;
		}

		/**
		 * 购买按钮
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
			// getText returns a CharSequence; the cast works only when the resource is a plain
			// String, and a styled string would throw ClassCastException.
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 取消按钮
		 */
		private String cancelButtonText;
		private DialogInterface.OnClickListener cancelButtonClickListener;

		public Builder setCancelButton(String cancelButtonText, DialogInterface.OnClickListener listener)
		{
			this.cancelButtonText = cancelButtonText;
			this.cancelButtonClickListener = listener;
			return this;
		}

		public Builder setCancelButton(int cancelButtonText, DialogInterface.OnClickListener listener)
		{
			this.cancelButtonText = (String) context.getText(cancelButtonText);
			this.cancelButtonClickListener = listener;
			return this;
		}

		/**
		 * 完成按钮
		 */
		private String negativeButtonText;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		/**
		 * Product selector filled with product names in list order, so its click index matches
		 * positions in products and urls.
		 */
		private NavigationView nvOrderView;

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
		 * Must be called after setContent. It builds the dialog, shows product 0 as the initial
		 * selection, wires the buttons and returns the dialog without showing it.
		 */
		public OrderDialog create(double width, double height)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Constructing the dialog here also runs init(), which refreshes the static screen
			// size used at the end of this method.
			final OrderDialog epgDialog = new OrderDialog(context, R.style.alertDialog);
			View layout_2 = inflater.inflate(R.layout.cs_order_dialog2, null);
			layout_2.findViewById(R.id.mainLayout).setBackgroundResource(R.drawable.cs_uicore_tv_alert_dialog);

			/**
			 * 初始化界面控件
			 */
			hint_text = (TextView) layout_2.findViewById(R.id.hint_text);
			show_layout = (LinearLayout) layout_2.findViewById(R.id.show_layout);
			img = (ImageView) layout_2.findViewById(R.id.qr_iv);
			userid_tv = (TextView) layout_2.findViewById(R.id.userId);
			userMoney_tv = (TextView) layout_2.findViewById(R.id.moneyUser);
			blance_tv = (TextView) layout_2.findViewById(R.id.blance);
			productCat = (TextView) layout_2.findViewById(R.id.balanceHint);
			qr_layout = (LinearLayout) layout_2.findViewById(R.id.qr_layout);
			botton_layout = (LinearLayout) layout_2.findViewById(R.id.button_layout);
			nvOrderView = (NavigationView) layout_2.findViewById(R.id.nv_orderview);

			// Names are added in the same order as products, so NavigationView index i maps to
			// products.get(i) and urls.get(i).
			List<String> orderName = new ArrayList<String>();
			for (Product p : products)
			{
				orderName.add(p.getName());
			}
			nvOrderView.setData(orderName);
			nvOrderView.setNavigationViewListener(new NavigationView.NavigationViewListener()
			{
				@Override
				public void onNavigationItemViewClicked(int index)
				{
					// A selection recomputes the display for that index with the same rules as the
					// initial display below. If urls is shorter than products, urls.get throws
					// IndexOutOfBoundsException here.
					currentIndex = index;
					currentProduct = products.get(currentIndex);
					imgUrl = urls.get(index);
					// The fee string is parsed and divided by 100 with integer truncation, so
					// "2599" gives 25. A non-numeric fee throws NumberFormatException.
					int buyFree = Integer.parseInt(currentProduct.getFee()) / 100;
					blance_tv.setText("应付金额：" + buyFree + "元");
					if (!TextUtils.isEmpty(userAccount))
					{
						// Balance and fee are compared in whole units after truncation. If the
						// balance covers the fee, the button row is shown and the QR area hidden;
						// otherwise a QR code for this product's URL is generated and shown.
						if (Integer.parseInt(userAccount) / 100 >= buyFree)
						{
							productCat.setText("使用余额支付，购买套餐：" + currentProduct.getName());
							botton_layout.setVisibility(View.VISIBLE);
							qr_layout.setVisibility(View.GONE);
						} else
						{
							bit = QRCodeUtil.createImage(imgUrl, imgWidth, imgHeight);
							img.setImageBitmap(bit);
							productCat.setText("请扫描二维码，购买套餐：" + currentProduct.getName());
							botton_layout.setVisibility(View.GONE);
							qr_layout.setVisibility(View.VISIBLE);
						}
					} else
					{
						// With no balance known, the QR path is always used.
						bit = QRCodeUtil.createImage(imgUrl, imgWidth, imgHeight);
						img.setImageBitmap(bit);
						productCat.setText("请扫描二维码，购买套餐：" + currentProduct.getName());
						botton_layout.setVisibility(View.GONE);
						qr_layout.setVisibility(View.VISIBLE);
					}

				}
			});
			hint_text.setVisibility(View.GONE);
			show_layout.setVisibility(View.VISIBLE);

			/**
			 * 设置用户相关属性，id，用户余额
			 */
			userid_tv.setText("用户  ID：" + userId);
			// The balance line is hidden when userAccount is null or empty, since there is nothing
			// to parse.
			if (!TextUtils.isEmpty(userAccount))
			{
				userMoney_tv.setVisibility(View.VISIBLE);
				userMoney_tv.setText("用户余额：" + Integer.parseInt(userAccount) / 100 + "元");
			} else
			{
				userMoney_tv.setVisibility(View.GONE);
			}
			// 初始化显示数据
			currentProduct = products.get(0);
			imgUrl = urls.get(0);
			// buyFree is kept for the focus and size decision further down, which repeats this
			// comparison for product 0.
			int buyFree = Integer.parseInt(currentProduct.getFee()) / 100;
			blance_tv.setText("应付金额：" + buyFree + "元");
			if (!TextUtils.isEmpty(userAccount))
			{
				if (Integer.parseInt(userAccount) / 100 >= buyFree)
				{
					productCat.setText("使用余额支付，购买套餐：" + currentProduct.getName());
					botton_layout.setVisibility(View.VISIBLE);
					qr_layout.setVisibility(View.GONE);
				} else
				{
					bit = QRCodeUtil.createImage(imgUrl, imgWidth, imgHeight);
					img.setImageBitmap(bit);
					productCat.setText("请扫描二维码，购买套餐：" + currentProduct.getName());
					botton_layout.setVisibility(View.GONE);
					qr_layout.setVisibility(View.VISIBLE);
				}
			} else
			{
				bit = QRCodeUtil.createImage(imgUrl, imgWidth, imgHeight);
				img.setImageBitmap(bit);
				productCat.setText("请扫描二维码，购买套餐：" + currentProduct.getName());
				botton_layout.setVisibility(View.GONE);
				qr_layout.setVisibility(View.VISIBLE);
			}

			/**
			 * 设置购买按钮事件
			 */
			if (positiveButtonText != null)
			{
				((EpgButton) layout_2.findViewById(R.id.payButton)).setText(positiveButtonText);
				if (positiveButtonClickListener != null)
				{
					((EpgButton) layout_2.findViewById(R.id.payButton)).setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							epgDialog.dismiss();
							// The second argument is the selected product index, not a
							// DialogInterface button constant, so the listener knows which product
							// to buy. The dialog is dismissed before the listener runs.
							positiveButtonClickListener.onClick(epgDialog, currentIndex);
						}
					});
				}
			} else
			{
				layout_2.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			/**
			 * 设置取消按钮事件
			 */
			if (cancelButtonText != null)
			{
				((EpgButton) layout_2.findViewById(R.id.cancelButton)).setText(cancelButtonText);
				if (cancelButtonClickListener != null)
				{
					((EpgButton) layout_2.findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							epgDialog.dismiss();
							// Cancel reports BUTTON_NEGATIVE, unlike the pay and finish buttons,
							// which pass the product index.
							cancelButtonClickListener.onClick(epgDialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else
			{
				layout_2.findViewById(R.id.cancelButton).setVisibility(View.GONE);
			}

			/**
			 * 完成确定按钮事件
			 */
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
							// Finish also passes currentIndex, so its listener receives the
							// product chosen at the moment of the click.
							negativeButtonClickListener.onClick(epgDialog, currentIndex);
						}
					});
				}
			} else
			{
				layout_2.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}
			/**
			 * 显示区域
			 */
			if (!TextUtils.isEmpty(userAccount))
			{
				if (Integer.parseInt(userAccount) / 100 >= buyFree)
				{
					if (cancelButtonText != null)
					{
						((EpgButton) layout_2.findViewById(R.id.cancelButton)).requestFocus();
					}
					epgDialog.setContentView(layout_2, new LinearLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenHeight * 0.6)));
				} else
				{
					if (negativeButtonText != null)
					{
						((EpgButton) layout_2.findViewById(R.id.finishButton)).requestFocus();
					}
					epgDialog.setContentView(layout_2, new LinearLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenHeight * 0.7)));
				}
			} else
			{
				if (negativeButtonText != null)
				{
					((EpgButton) layout_2.findViewById(R.id.finishButton)).requestFocus();
				}
				epgDialog.setContentView(layout_2, new LinearLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenHeight * 0.7)));
			}

			// flag comes from setCancelable and defaults to true.
			epgDialog.setCancelable(flag);
			return epgDialog;
		}
	}
}
