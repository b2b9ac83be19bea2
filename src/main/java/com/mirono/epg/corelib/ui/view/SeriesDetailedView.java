package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.ImageManager;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * The detail panel beside a list of episodes: the poster, the title, the synopsis, the price (in fen,
 * shown in yuan) and a row of buttons with the collect button.
 */
public class SeriesDetailedView extends LinearLayout {
	private final ImageView posterView;
	private final TextView titleView;
	private final TextView detailedView;
	private final TextView priceView;
	protected final LinearLayout buttons;
	private final EpgButton collectButton;
	private String nowCost = null;
	private String originalCost = null;

	public SeriesDetailedView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(30, 13, 30, 7);
		posterView = new ImageView(context);
		posterView.setScaleType(ImageView.ScaleType.FIT_XY);
		posterView.setBackgroundResource(R.drawable.cs_uicore_movie_detail_view_bg_unfocus);
		addView(posterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		titleView = text(context, EpgFontManager.GetInstance().getTitleSize());
		titleView.setSingleLine(true);
		detailedView = text(context, EpgFontManager.GetInstance().getUpdateSize());
		detailedView.setMaxLines(3);
		detailedView.setEllipsize(TextUtils.TruncateAt.END);
		priceView = text(context, EpgFontManager.GetInstance().getContentSize());
		priceView.setTextColor(EpgColor.textColorOrder);
		priceView.setVisibility(View.GONE);
		buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		collectButton = addButton(R.string.cs_uicore_moviedetailview_uncollection);
	}

	private TextView text(Context context, int size) {
		TextView t = new TextView(context);
		t.setTextColor(EpgColor.buttonTextColorDefault);
		if (size > 0) {
			t.setTextSize(size);
		}
		addView(t, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return t;
	}

	protected EpgButton addButton(int textId) {
		EpgButton button = new EpgButton(getContext());
		button.setSingleLine(true);
		button.setText(textId);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		params.setMargins(5, 10, 5, 0);
		buttons.addView(button, params);
		return button;
	}

	public void setData(String imgUrl) {
		ImageManager.GetInstance().displayImage(imgUrl, posterView);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setDetailedText(String text) {
		detailedView.setText(text);
	}

	/** The present price, in fen. */
	public void setNowCost(String cost) {
		nowCost = cost;
		showPrice();
	}

	/** The price before the discount, in fen. */
	public void setOriginalCost(String cost) {
		originalCost = cost;
		showPrice();
	}

	private void showPrice() {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(nowCost)) {
			sb.append(MovieItemView.yuan(nowCost));
		}
		if (!TextUtils.isEmpty(originalCost)) {
			sb.append("  ").append(getResources().getString(R.string.cs_uicore_moviedetailview_originalprice))
					.append(MovieItemView.yuan(originalCost));
		}
		priceView.setText(sb.toString().trim());
		priceView.setVisibility(sb.length() == 0 ? View.GONE : View.VISIBLE);
	}


	/** The focus goes to the left-most button. */
	public void requestFocusLeft() {
		buttons.getChildAt(0).requestFocus();
	}

	public void setOnCollectionClickListener(final DetailView.MovieDetailViewCollectionListener listener) {
		collectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.doCollection();
			}
		});
	}

	public void changeCollect(boolean collected) {
		collectButton.setText(collected ? R.string.cs_uicore_moviedetailview_collectioned
				: R.string.cs_uicore_moviedetailview_uncollection);
	}
}
