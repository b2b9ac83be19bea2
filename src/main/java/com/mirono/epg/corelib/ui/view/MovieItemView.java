package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.ImageManager;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseRelativeLayout;
import com.mirono.epg.corelib.ui.common.AlwaysMarqueeTextView;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * One film tile: the poster in a frame that lights up when the tile has the focus, the name under it
 * (scrolling while focused), the hints on the poster's foot, a price badge in its top-right corner
 * and, in edit mode, a tick box in its top-left corner.
 */
public class MovieItemView extends BaseRelativeLayout {
	private static final int NAME_ID = 50001;
	private static final int PADDING = 6;
	protected ImageView posterView = null;
	protected AlwaysMarqueeTextView textView = null;
	protected boolean isFocus = false;
	private TextView hintView = null;
	private TextView priceView = null;
	private ImageView editView = null;
	private int index;
	private boolean isSelected = false;

	public MovieItemView(Context context) {
		super(context);
		init();
	}

	public MovieItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MovieItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// the grid holding the tile keeps the focus and lights the chosen tile up (a clickable view takes
		// focus by default since API 26)
		setFocusable(false);
		textView = new AlwaysMarqueeTextView(mContext);
		textView.setId(NAME_ID);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(EpgColor.buttonTextColorDefault);
		setSize(textView, EpgFontManager.GetInstance().getContentSize());
		textView.setMarquee(false);
		LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(textView, textParams);

		posterView = new ImageView(mContext);
		posterView.setScaleType(ImageView.ScaleType.FIT_XY);
		posterView.setBackgroundResource(R.drawable.cs_uicore_movie_view_bg_unfocus);
		posterView.setPadding(PADDING, PADDING, PADDING, PADDING);
		LayoutParams posterParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		posterParams.addRule(ABOVE, NAME_ID);
		addView(posterView, posterParams);

		hintView = new TextView(mContext);
		hintView.setMaxLines(3);
		hintView.setEllipsize(TextUtils.TruncateAt.END);
		hintView.setTextColor(EpgColor.buttonTextColorDefault);
		hintView.setBackgroundColor(EpgColor.translucentBlack);
		setSize(hintView, EpgFontManager.GetInstance().getUpdateSize());
		hintView.setPadding(PADDING, 0, PADDING, 0);
		hintView.setVisibility(View.GONE);
		LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hintParams.addRule(ABOVE, NAME_ID);
		hintParams.setMargins(PADDING, 0, PADDING, PADDING);
		addView(hintView, hintParams);

		priceView = new TextView(mContext);
		priceView.setTextColor(Color.WHITE);
		priceView.setBackgroundResource(R.drawable.cs_uicore_movie_view_bg_price);
		setSize(priceView, EpgFontManager.GetInstance().getUpdateSize());
		priceView.setPadding(PADDING, 0, PADDING, 0);
		priceView.setVisibility(View.GONE);
		LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		priceParams.addRule(ALIGN_PARENT_TOP);
		priceParams.addRule(ALIGN_PARENT_RIGHT);
		priceParams.setMargins(0, PADDING, PADDING, 0);
		addView(priceView, priceParams);

		editView = new ImageView(mContext);
		editView.setImageResource(R.drawable.cs_uicore_movie_item_edit_unselected);
		editView.setVisibility(View.GONE);
		LayoutParams editParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editParams.addRule(ALIGN_PARENT_TOP);
		editParams.addRule(ALIGN_PARENT_LEFT);
		editParams.setMargins(PADDING, PADDING, 0, 0);
		addView(editView, editParams);
	}

	private static void setSize(TextView view, int size) {
		if (size > 0) {
			view.setTextSize(size);
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/** The name, the hints shown on the poster's foot (none when both are empty) and the poster. */
	public void setData(String name, String hint, String hint1, String imgUrl) {
		textView.setText(name);
		String hints = (TextUtils.isEmpty(hint) ? "" : hint.trim())
				+ (TextUtils.isEmpty(hint1) ? "" : " " + hint1.trim());
		hintView.setText(hints.trim());
		hintView.setVisibility(hints.trim().length() == 0 ? View.GONE : View.VISIBLE);
		posterView.setImageDrawable(null);
		ImageManager.GetInstance().displayImage(imgUrl, posterView);
	}

	public void setData(String name, String imgUrl) {
		setData(name, null, null, imgUrl);
	}

	/** Lights the tile up (its container holds the focus and this tile is the chosen one). */
	public void setFocusedItem(boolean focused) {
		isFocus = focused;
		posterView.setBackgroundResource(focused ? R.drawable.cs_uicore_movie_view_bg_focus
				: R.drawable.cs_uicore_movie_view_bg_unfocus);
		posterView.setPadding(PADDING, PADDING, PADDING, PADDING);
		textView.setMarquee(focused);
	}

	/** The tick of edit mode. */
	public void setSelectedItem(boolean selected) {
		isSelected = selected;
		editView.setImageResource(selected ? R.drawable.cs_uicore_movie_item_edit_selected
				: R.drawable.cs_uicore_movie_item_edit_unselected);
	}

	public boolean isSelectedItem() {
		return isSelected;
	}

	public void setEditable(boolean editable) {
		editView.setVisibility(editable ? View.VISIBLE : View.GONE);
	}

	/** The price in fen, shown in yuan ("1500" shows "￥15"); "0" or none hides the badge. */
	public void setPrice(String price) {
		if (TextUtils.isEmpty(price) || "0".equals(price.trim())) {
			priceView.setVisibility(View.GONE);
			return;
		}
		priceView.setText(yuan(price));
		priceView.setVisibility(View.VISIBLE);
	}

	/** A price in fen as "￥" and whole yuan; text that is no number stays as it is; null when empty. */
	static String yuan(String fen) {
		if (TextUtils.isEmpty(fen)) {
			return null;
		}
		try {
			return "\uffe5" + Integer.parseInt(fen.trim()) / 100;
		} catch (NumberFormatException e) {
			return fen;
		}
	}

	@Override
	public void execGc() {
	}
}
