package com.mirono.epg.view.movies.account.interacttion;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.utils.QRCodeUtil;
import com.mirono.epg.R;

/**
 * Same pattern as ControlFragment, but for the guide-download URL.
 */
public class GuideFragment extends Fragment {

	private View view = null;
	private ImageView qrIV = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cs_movies_fragment_guide, container,
				false);
		qrIV = (ImageView) view.findViewById(R.id.qrIV);
		return view;

	}

	@Override
	public void onResume() {
		super.onResume();
		getGuide();
	}

	private void getGuide() {
		// The URL list is read off the main thread. A null list leaves the image untouched. The
		// activity is taken now: once replaced, the fragment has none when the reply comes.
		final Activity activity = getActivity();
		new Thread() {
			@Override
			public void run() {
				if (AuthManager.GetInstance().getUrlList() != null) {
					final String qrUrl = AuthManager.GetInstance()
							.getUrlList().getGuideDownload();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							qrIV.setImageBitmap(QRCodeUtil.createImage(qrUrl,
									200, 200));
						}
					});

				}
			}
		}.start();

	}
}
