package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.view.View;

import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.common.EpgButton;

/**
 * The detail of a single film: the poster, the price and the play and collect buttons.
 */
public class SingleMovieView extends SeriesDetailedView {
	private final EpgButton playButton;

	public SingleMovieView(Context context) {
		super(context);
		playButton = addButton(R.string.cs_uicore_moviedetailview_play);
		// Play comes first, left of collect.
		buttons.removeView(playButton);
		buttons.addView(playButton, 0, playButton.getLayoutParams());
	}

	/** The price before the discount and the present one, in fen. */
	public void setCost(String costFee, String fee) {
		setOriginalCost(costFee);
		setNowCost(fee);
	}

	public void setOnPlayClickListener(final DetailView.MovieDetailViewPlayListener listener) {
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.doPlay();
			}
		});
	}

	public void setRequestFocus() {
		playButton.requestFocus();
	}

	public void setIsResume(boolean isResume) {
		playButton.setText(isResume ? R.string.cs_uicore_moviedetailview_resume
				: R.string.cs_uicore_moviedetailview_play);
	}
}
