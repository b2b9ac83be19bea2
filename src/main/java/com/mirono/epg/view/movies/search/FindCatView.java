package com.mirono.epg.view.movies.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.model.movie.Label;
import com.mirono.epg.corelib.model.movie.Mtype;
import com.mirono.epg.corelib.model.movie.SearchManager;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's filter panel: a row of categories (the channel types of
 * SearchManager.getMTypeLabel, loaded when the first labels arrive) and a row per label group
 * (type, area, year), each led by "全部". A choice is marked in its row and handed to the
 * FindViewListener: a category by name, a group's value as itself ("" for 全部). The first item
 * of the last row has id 120001, which the result row below goes up to.
 */
public class FindCatView extends BaseLinearLayout {

	private static final String ALL = "全部";

	private FindView.FindViewListener listener = null;
	private final LinearLayout catRow;
	private final List<LinearLayout> groupLines = new ArrayList<LinearLayout>();
	private String selectedCat = null;
	private boolean catsLoading = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public FindCatView(Context context) {
		this(context, null);
	}

	public FindCatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.drawable.cs_search_findcat_bg);
		catRow = addRow("分类");
	}

	public void setListener(FindView.FindViewListener listener) {
		this.listener = listener;
	}

	public void setSelectedCat(String name) {
		selectedCat = name;
		mark(catRow, name);
	}

	/** Shows these label groups in place of the ones shown. */
	public void setData(List<Label> labels) {
		for (LinearLayout line : groupLines) {
			removeView((View) line.getParent().getParent());
		}
		groupLines.clear();
		setYearArea(labels);
		loadCats();
	}

	public void setType(Label label) {
		addGroup(label);
	}

	public void setYearArea(List<Label> labels) {
		if (labels != null) {
			for (Label label : labels) {
				addGroup(label);
			}
		}
	}

	/** Marks 全部 in every group. */
	public void resetDisplay() {
		for (LinearLayout line : groupLines) {
			mark(line, ALL);
		}
	}

	private void addGroup(Label label) {
		final int groupId = "area".equals(label.getType()) ? FindView.AREA
				: "year".equals(label.getType()) ? FindView.DATE : FindView.TYPE;
		final LinearLayout items = addRow(label.getName());
		if (!groupLines.isEmpty()) {
			groupLines.get(groupLines.size() - 1).getChildAt(0).setId(View.NO_ID);
		}
		groupLines.add(items);
		List<String> values = new ArrayList<String>();
		values.add(ALL);
		if (label.getValueList() != null) {
			values.addAll(label.getValueList());
		}
		for (final String value : values) {
			View item = addItem(items, value);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mark(items, value);
					if (listener != null) {
						listener.onItemClick(ALL.equals(value) ? "" : value, false, groupId);
					}
				}
			});
		}
		items.getChildAt(0).setId(120001);
		mark(items, ALL);
	}

	/** A row: its name, then its items in a scrolling line; returns the items' line. */
	private LinearLayout addRow(String name) {
		LinearLayout row = new LinearLayout(mContext);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView nameTV = new TextView(mContext);
		nameTV.setText(name + ":");
		nameTV.setTextColor(EpgColor.buttonTextColorDefault);
		nameTV.setTextSize(EpgFontManager.GetInstance().getContentSize());
		nameTV.setPadding(20, 0, 20, 0);
		row.addView(nameTV);
		HorizontalScrollView scroll = new HorizontalScrollView(mContext);
		scroll.setHorizontalScrollBarEnabled(false);
		LinearLayout items = new LinearLayout(mContext);
		scroll.addView(items);
		row.addView(scroll, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		return items;
	}

	private View addItem(LinearLayout items, String text) {
		EpgButton item = new EpgButton(mContext);
		item.setText("  " + text + "  ");
		item.setTag(text);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(6, 0, 6, 0);
		items.addView(item, params);
		return item;
	}

	/** Marks the item with this text in the line (orange text) and unmarks the others. */
	private void mark(LinearLayout items, String text) {
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView item = (TextView) items.getChildAt(i);
			boolean selected = item.getTag().equals(text);
			item.setSelected(selected);
			item.setTextColor(selected ? EpgColor.textColorOrder : EpgColor.buttonTextColorDefault);
		}
	}

	private void loadCats() {
		if (catsLoading) {
			return;
		}
		catsLoading = true;
		new Thread() {
			@Override
			public void run() {
				final List<Mtype> mtypes = SearchManager.GetInstance().getMTypeLabel();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mtypes == null) {
							catsLoading = false;
							return;
						}
						for (final Mtype m : mtypes) {
							addItem(catRow, m.getName()).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									setSelectedCat(m.getName());
									if (listener != null) {
										listener.onItemClick(m.getName(), true, 0);
									}
								}
							});
						}
						mark(catRow, selectedCat);
					}
				});
			}
		}.start();
	}

	@Override
	public void execGc() {
	}
}
