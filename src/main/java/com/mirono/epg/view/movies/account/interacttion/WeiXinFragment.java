package com.mirono.epg.view.movies.account.interacttion;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gntv.tv.common.utils.LocalManager;
import com.gntv.tv.common.utils.QRCodeUtil;
import com.mirono.epg.R;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.WeiXinQRItem;

/**
 * Fragment form of InteracttionActivity's WeiXin QR logic. Both use the same "qrUrl" and "qrTime"
 * keys, so a code fetched by either is reused by the other.
 */
public class WeiXinFragment extends Fragment {

	private View view = null;
	private ImageView qrIV = null;
	private WeiXinQRItem weiXinQRItem = null;
	private String qrUrl=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cs_movies_fragment_weixin, container,
				false);
		qrIV = (ImageView) view.findViewById(R.id.qrIV);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		getWeiXin();
	}

	private void getWeiXin() {
		// The activity is taken now: once replaced, the fragment has none when the reply comes.
		final Activity activity = getActivity();
		new Thread() {
			@Override
			public void run() {
				
				qrUrl = LocalManager.GetInstance().getLocal("qrUrl", "");	
				if (!TextUtils.isEmpty(qrUrl)) {
					String qrTime=LocalManager.GetInstance().getLocal("qrTime","");
					AccountManager.GetInstance().sendIpToWeiXin();
					// a cached QR code is reused for less than 3 days
					 long days=(System.currentTimeMillis()-Long.parseLong(qrTime))/(24*60*60*1000);
					 // Whole days, truncated: 2 days 23 hours gives 2 and reuses the cache, while
					 // 3 or more fetches anew.
					 if (days<3) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								qrIV.setImageBitmap(QRCodeUtil.createImage(qrUrl, 190, 190));
					}
				});
						
						return;
					}
				}
				// Reached when there is no cached URL or it is 3 or more days old. The item is
				// kept in a field, and the UI runnable reads this thread's own copy.
				final WeiXinQRItem item = AccountManager.GetInstance().getWerXinQR();
				weiXinQRItem = item;
				if (item==null||
						TextUtils.isEmpty(item.getUrl())) {
					return;
				}
				
				activity.runOnUiThread(new Runnable() {
						
					@Override
					public void run() {
						qrUrl=item.getUrl();
						qrIV.setImageBitmap(QRCodeUtil.createImage(qrUrl, 190, 190));
						// URL and time are saved as a pair; qrTime is read only when qrUrl is
						// non-empty.
						LocalManager.GetInstance().saveLocal("qrUrl", qrUrl);
						LocalManager.GetInstance().saveLocal("qrTime",System.currentTimeMillis()+"");
							}
				});
				AccountManager.GetInstance().sendIpToWeiXin();
			
			
			}
		}.start();
	}
}
