/*
 * Lets the user pick one of five preset recharge amounts and shows a QR code for a mobile recharge
 * URL of that amount. It closes the activity with RESULT_OK when a payment notification arrives
 * over XMPP or when the OK button is pressed. onActivityCreated registers the fragment with
 * XmppManager, binds the views and loads the default amount, and onDetach unregisters it. Each
 * amount choice starts a background thread in getShortLink that asks AccountManager for a
 * shortened link, then posts the QR bitmap and the amount label back to the UI thread. showYuan is
 * shared between the click handler and those posted updates.
 */
package com.mirono.epg.accountlib.myaccount;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.DisplayManager;
import com.gntv.tv.common.utils.LogUtil;
import com.gntv.tv.common.utils.QRCodeUtil;
import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.xmpp.XmppManager;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.common.TVAlertDialog;

public class RechargeQRFragment extends Fragment implements View.OnClickListener,XmppManager.XmppListener {
	private EpgButton yuan5 =null;
	private EpgButton yuan10 =null;
	private EpgButton yuan30 =null;
	private EpgButton yuan90 =null;
	private EpgButton yuan180 =null;
	private EpgButton okBtn =null;
	
	private ImageView qr_iv =null;
	
	private TextView price_desc =null;
	private TextView balance_desc =null;
	private TextView user_id =null;
	/**
	 * Amount shown beside the QR code, followed by the yuan character; it is set just before each
	 * getShortLink call.
	 */
	private String showYuan ="";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cs_account_recharge_qr_fragment2,container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here and removed in onDetach, so payment notifications only reach the
		// fragment while it is attached.
		XmppManager.getInstance().addListenr(this);
		
		TextView qr_desc = (TextView) getActivity().findViewById(R.id.qr_desc);
		qr_desc.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		TextView user = (TextView) getActivity().findViewById(R.id.user);
		user.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		TextView changeMoney = (TextView) getActivity().findViewById(R.id.change_money);
		changeMoney.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		user_id =(TextView) getActivity().findViewById(R.id.user_id);
		user_id.setTextSize(EpgFontManager.GetInstance().getContentSize());
		// The user ID is filled in only when a user with a non-empty UID is available; otherwise
		// the view keeps its layout text.
		if(AuthManager.GetInstance().getUser()!=null){
			if(!TextUtils.isEmpty(AuthManager.GetInstance().getUser().getUid())){
				user_id.setText(""+AuthManager.GetInstance().getUser().getUid());
			}
		}
		
		price_desc =(TextView) getActivity().findViewById(R.id.price_desc);
		price_desc.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		// The button ids and the field names differ; the amount each button selects is decided by
		// its id in onClick.
		yuan5 = (EpgButton) getActivity().findViewById(R.id.yuan20);
		yuan5.setOnClickListener(this);
		yuan10 = (EpgButton) getActivity().findViewById(R.id.yuan50);
		yuan10.setOnClickListener(this);
		yuan30 = (EpgButton) getActivity().findViewById(R.id.yuan100);
		yuan30.setOnClickListener(this);
		yuan90 = (EpgButton) getActivity().findViewById(R.id.yuan200);
		yuan90.setOnClickListener(this);
		yuan180 = (EpgButton) getActivity().findViewById(R.id.yuan500);
		yuan180.setOnClickListener(this);
		okBtn = (EpgButton) getActivity().findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().setResult(Activity.RESULT_OK);
		    	getActivity().finish();
			}
		});
		
		qr_iv = (ImageView) getActivity().findViewById(R.id.qr_iv);
		
		balance_desc =(TextView) getActivity().findViewById(R.id.balance_desc);
		balance_desc.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		
		//默认5元
		showYuan="5";
		// The string passed on is 100 times the displayed amount, e.g. 5 becomes "500".
		getShortLink("500");
	}

	/**
	 * Maps the clicked button's id to its displayed amount and to the string passed to
	 * getShortLink, which is again 100 times larger: the yuan100 button shows 30 and requests
	 * "3000". A click from any other view only takes focus.
	 */
	@Override
	public void onClick(View v) {
		((EpgButton)v).requestFocus();
		((EpgButton)v).requestFocusFromTouch();
		if(R.id.yuan20 ==v.getId()){
			showYuan="5";
			getShortLink("500");
		}else if(R.id.yuan50 ==v.getId()){
			showYuan="10";
			getShortLink("1000");
		}else if(R.id.yuan100 ==v.getId()){
			showYuan="30";
			getShortLink("3000");
		}else if(R.id.yuan200 ==v.getId()){
			showYuan="90";
			getShortLink("9000");
		}else if(R.id.yuan500 ==v.getId()){
			showYuan="180";
			getShortLink("18000");
		}
	}

	/**
	 * Fetches a shortened form of the recharge URL off the UI thread and draws it as a QR code 270
	 * units square, scaled by DisplayManager. If the short link comes back empty, the full URL is
	 * encoded instead. No update is made once the fragment has no activity. The label reads
	 * showYuan when the posted runnable runs, so quick successive clicks show the latest choice.
	 */
	private void getShortLink(final String price){
		new Thread(){
			public void run() {
				final String shortlink =AccountManager.GetInstance().getShortLink(AccountManager.GetInstance().getMobilRechargeUrl(price));
				if(TextUtils.isEmpty(shortlink)){
					if(getActivity()!=null){
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								qr_iv.setImageBitmap(QRCodeUtil.createImage(AccountManager.GetInstance().getMobilRechargeUrl(price), DisplayManager.GetInstance().changeWidthSize(270),DisplayManager.GetInstance().changeWidthSize(270)));
								price_desc.setText(showYuan+"元");
							}
						});
					}
				}else{
					if(getActivity()!=null){
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								qr_iv.setImageBitmap(QRCodeUtil.createImage(shortlink,DisplayManager.GetInstance().changeWidthSize(270),DisplayManager.GetInstance().changeWidthSize(270)));
								price_desc.setText(showYuan+"元");
							}
						});
					}
				}
			};
		}.start();
	}
	
	@Override
	public void recevie(final org.jivesoftware.smack.packet.Message msg) {
		LogUtil.d("XmppManager-->recevie-->getFunction--->"+msg.getFunction());
		// Only PaymentNotification messages lead to a dialog; other messages are just logged. The
		// dialog shows the message's Message param when it is non-empty, otherwise a default text.
		// Its OK button finishes the activity with RESULT_OK.
		if("PaymentNotification".equals(msg.getFunction())){
			if(getActivity()!=null&&!getActivity().isFinishing()){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String hint = "您已成功充值";
						if(msg.getParams()!=null&&!TextUtils.isEmpty((CharSequence) msg.getParams().get("Message"))){
							hint = (String) msg.getParams().get("Message");
						}
						new TVAlertDialog.Builder(getActivity())
						.setDialogContent(hint)
						.setPositiveButton(
								R.string.cs_uicore_common_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										getActivity().setResult(Activity.RESULT_OK);
										getActivity().finish();
									}
								}).create().show();
					}
				});
			}
		}
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		XmppManager.getInstance().removeListener(this);
	}

}
