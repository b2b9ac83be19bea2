package com.mirono.epg.corelib.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gntv.tv.common.utils.DisplayManager;
import com.mirono.epg.corelib.ui.R;
import com.mirono.epg.corelib.ui.base.BaseHorizontalScrollView;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

import java.util.List;

/**
 * A row of product cards (productViewItemSize of them fit the width; more scroll): name, price in
 * yuan, the price before the discount, the term, and whether it is ordered. Enter or a click on a
 * card hands its product and its position (as text) to the SelectedListener.
 */
public class ProductView extends BaseHorizontalScrollView {
	public static interface SelectedListener {
		public void selectedItem(ProductItem item, String index);
	}

	private final LinearLayout row;
	private final int itemSize;
	private SelectedListener listener = null;

	public ProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProductView);
		itemSize = Math.max(1, a.getInt(R.styleable.ProductView_productViewItemSize, 4));
		a.recycle();
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setListener(SelectedListener listener) {
		this.listener = listener;
	}

	public void setData(final List<ProductItem> items) {
		row.removeAllViews();
		int width = DisplayManager.GetInstance().getScreenWidth() * 3 / 4 / itemSize;
		for (int i = 0; i < items.size(); i++) {
			final ProductItem item = items.get(i);
			final int position = i;
			LinearLayout card = new LinearLayout(mContext);
			card.setOrientation(LinearLayout.VERTICAL);
			card.setGravity(Gravity.CENTER);
			card.setFocusable(true);
			card.setBackgroundResource(R.drawable.cs_uicore_button_bg);
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.selectedItem(item, String.valueOf(position));
					}
				}
			});
			line(card, item.name, EpgFontManager.GetInstance().getContentSize(), EpgColor.buttonTextColorDefault);
			TextView price = line(card, MovieItemView.yuan(item.barginPrice), EpgFontManager.GetInstance().getTitleSize(), EpgColor.textColorOrder);
			price.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_focused }, {} },
					new int[] { EpgColor.buttonTextColorFocused, EpgColor.textColorOrder }));
			TextView original = line(card, MovieItemView.yuan(item.originalPrice), EpgFontManager.GetInstance().getUpdateSize(),
					EpgColor.buttonTextColorDefault);
			original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			line(card, item.usefulLife, EpgFontManager.GetInstance().getUpdateSize(), EpgColor.buttonTextColorDefault);
			if ("1".equals(item.isOrder)) {
				line(card, "\u5df2\u8ba2\u8d2d", EpgFontManager.GetInstance().getUpdateSize(), EpgColor.buttonTextColorRed);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
			params.setMargins(10, 10, 10, 10);
			row.addView(card, params);
		}
		if (row.getChildCount() > 0) {
			row.getChildAt(0).requestFocus();
		}
	}

	private TextView line(LinearLayout card, String text, int size, int color) {
		TextView t = new TextView(mContext);
		t.setText(text);
		t.setTextColor(color);
		t.setSingleLine(true);
		t.setDuplicateParentStateEnabled(true);
		if (size > 0) {
			t.setTextSize(size);
		}
		t.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		card.addView(t);
		return t;
	}


	@Override
	public void execGc() {
	}
}
