/*
 * Shows a QR code for a purchase URL supplied by the host, together with the package type and
 * price. It closes the activity with RESULT_OK when a payment notification arrives over XMPP or
 * when OK is pressed. onActivityCreated registers with XmppManager and binds the views through the
 * hosting activity, and onDetach unregisters. The host then calls setPackageType, setPrice and
 * setImageQR; setImageQR shortens the URL on a background thread and posts the QR bitmap back to
 * the UI thread.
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

public class RechargeQRRFragment extends Fragment implements XmppManager.XmppListener {
	private ImageView qr_iv =null;
	private TextView price_desc =null;
	private TextView user_id =null;
	private TextView qrr_type =null;
	private EpgButton okBtn =null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.d("RechargeQRRFragment ---> "+"onCreateView");
		View view = inflater.inflate(R.layout.cs_account_recharge_qrr_fragment2,container, false);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtil.d("RechargeQRRFragment ---> "+"onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// Paired with removeListener in onDetach, so notifications stop once the fragment leaves
		// its activity.
		XmppManager.getInstance().addListenr(this);
		
		TextView user = (TextView) getActivity().findViewById(R.id.user);
		user.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		user_id =(TextView) getActivity().findViewById(R.id.user_id);
		user_id.setTextSize(EpgFontManager.GetInstance().getContentSize());
		if(AuthManager.GetInstance().getUser()!=null){
			if(!TextUtils.isEmpty(AuthManager.GetInstance().getUser().getUid())){
				user_id.setText(""+AuthManager.GetInstance().getUser().getUid());
			}
		}
		
		TextView qrr_name = (TextView) getActivity().findViewById(R.id.qrr_name);
		qrr_name.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		qrr_type = (TextView) getActivity().findViewById(R.id.qrr_type);
		qrr_type.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		TextView qrr_desc =(TextView) getActivity().findViewById(R.id.qrr_desc);
		qrr_desc.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		price_desc =(TextView) getActivity().findViewById(R.id.qrr_price_desc);
		price_desc.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		TextView qr_desc =(TextView) getActivity().findViewById(R.id.qr_desc);
		qr_desc.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		qr_iv =(ImageView) getActivity().findViewById(R.id.qr_iv);
		TextView balance_desc =(TextView) getActivity().findViewById(R.id.balance_desc);
		balance_desc.setTextSize(EpgFontManager.GetInstance().getContentSize());
		
		// Pressing OK ends the activity with RESULT_OK whether or not a payment notification has
		// arrived.
		okBtn = (EpgButton) getActivity().findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().setResult(Activity.RESULT_OK);
		    	getActivity().finish();
			}
		});
	}

	/**
	 * A null or empty type leaves the current text. qrr_type is assigned in onActivityCreated, so
	 * this must be called after that.
	 */
	public void setPackageType(String type) {
		if(!TextUtils.isEmpty(type)){
			qrr_type.setText(type);
		}
	}
	
	/**
	 * Prefixing an empty string turns a null price into the text "null" rather than passing null
	 * to setText.
	 */
	public void setPrice(String price) {
		if(price_desc!=null){
			price_desc.setText(""+price);
		}
	}

	public void setImageQR(String url) {
		LogUtil.d("RechargeQRRFragment ---> " +"setImageQR"+url);
		getLinkShort(url);
	}
	
	/**
	 * Asks AccountManager for a shortened link on a new thread and encodes it as a QR code 290
	 * units square, scaled by DisplayManager. If the result is empty, it encodes the given URL
	 * instead. Each call starts its own thread, so the bitmap shown is from whichever thread
	 * finishes last.
	 */
	private void getLinkShort(final String url){
		new Thread(){
			public void run() {
				final String shortlink =AccountManager.GetInstance().getShortLink(url);
				if(TextUtils.isEmpty(shortlink)){
					if(getActivity()!=null){
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// qr_iv is checked again on the UI thread because setImageQR can
								// run before onActivityCreated has bound the view.
								if(qr_iv!=null){
									qr_iv.setImageBitmap(QRCodeUtil.createImage(url,DisplayManager.GetInstance().changeWidthSize(290),DisplayManager.GetInstance().changeWidthSize(290)));
								}
							}
						});
					}
				}else{
					if(getActivity()!=null){
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(qr_iv!=null){
									qr_iv.setImageBitmap(QRCodeUtil.createImage(shortlink,DisplayManager.GetInstance().changeWidthSize(290),DisplayManager.GetInstance().changeWidthSize(290)));
								}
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
		// Only PaymentNotification messages lead to a dialog. Its text is the Message param when
		// that is non-empty, otherwise a default, and confirming it finishes the activity with
		// RESULT_OK.
		if("PaymentNotification".equals(msg.getFunction())){
			if(getActivity()!=null&&!getActivity().isFinishing()){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String hint = "您已购买成功";
						if(msg.getParams()!=null
								&&!TextUtils.isEmpty((CharSequence) msg.getParams().get("Message"))){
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

	public interface RechargeQRRFragmentListener {
		public void onClick();
	}

}
