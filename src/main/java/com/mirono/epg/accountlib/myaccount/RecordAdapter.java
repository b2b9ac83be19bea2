package com.mirono.epg.accountlib.myaccount;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

import java.util.List;

/**
 * A list of records, one row each: the texts that columns(item) gives, side by side in equal
 * widths, under the screen's column headings.
 */
public abstract class RecordAdapter<T> extends BaseAdapter {

	private List<T> list = null;

	public RecordAdapter(List<T> list) {
		this.list = list;
	}

	protected abstract String[] columns(T item);

	/** An amount in fen as whole 元, e.g. "1500" as "15元". */
	protected static String yuan(String fen) {
		return Integer.parseInt(fen) / 100 + "元";
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String[] texts = columns(list.get(position));
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(parent.getContext());
			row.setPadding(0, 12, 0, 12);
			for (int i = 0; i < texts.length; i++) {
				TextView tv = new TextView(parent.getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setSingleLine();
				tv.setTextColor(EpgColor.buttonTextColorDefault);
				if (EpgFontManager.GetInstance().getContentSize() > 0) {
					tv.setTextSize(EpgFontManager.GetInstance().getContentSize());
				}
				row.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		for (int i = 0; i < texts.length; i++) {
			((TextView) row.getChildAt(i)).setText(texts[i]);
		}
		return row;
	}
}
