/*
 * Shows a QR code for the remote-download URL that AuthManager's URL list provides. The layout is
 * inflated and styled in onCreateView, and each onResume starts a background thread that reads the
 * URL and posts the QR image back to the UI thread.
 */
package com.mirono.epg.view.movies.account.interacttion;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.QRCodeUtil;
import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class ControlFragment extends Fragment {

	private View view = null;
	private ImageView qrIV = null;
	private TextView qrTV = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cs_movies_fragment_control, container,
				false);
		qrIV = (ImageView) view.findViewById(R.id.qrIV);
		qrIV = (ImageView) view.findViewById(R.id.qrIV);
		qrTV = (TextView) view.findViewById(R.id.qrTV);
		qrTV.setTextSize(EpgFontManager.GetInstance().getUpdateSize());
		qrTV.setTextColor(EpgColor.buttonTextColorFocused);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the QR image is rebuilt each time the fragment is shown again.
		getControl();
	}

	private void getControl() {
		new Thread() {
			@Override
			public void run() {
				// With no URL list the image is left unchanged.
				if (AuthManager.GetInstance().getUrlList() != null) {
					final String qrUrl = AuthManager.GetInstance()
							.getUrlList().getRemoteDownload();
					// Read inside the thread; it is null once the fragment has been detached, and
					// the thread then stops without touching the views.
					final Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							qrIV.setImageBitmap(QRCodeUtil.createImage(
									qrUrl, 210, 210));
						}
					});
				}
			}
		}.start();

	}
}
