package com.mirono.epg.view.movies.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.ui.base.BaseLinearLayout;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

import java.util.List;

/**
 * Two ranked lists side by side, films on the left and TV series on the right, ITEM_SIZE places
 * each ("1  name"). OK on a place hands its film to the listener.
 */
public class RankView extends BaseLinearLayout {

	public interface RankViewListener {
		void OnItemSelected(Film film);
	}

	private static final int ITEM_SIZE = 10;

	private final EpgButton[][] items = new EpgButton[2][ITEM_SIZE];
	private RankViewListener rankViewListener = null;

	public RankView(Context context) {
		this(context, null);
	}

	public RankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		addColumn(0, "电影排行", R.drawable.cs_rank_movie);
		addColumn(1, "电视剧排行", R.drawable.cs_rank_tv);
	}

	private void addColumn(int column, String title, int titleBg) {
		LinearLayout list = new LinearLayout(mContext);
		list.setOrientation(VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		params.setMargins(20, 10, 20, 10);
		addView(list, params);

		TextView titleTV = new TextView(mContext);
		titleTV.setText(title);
		titleTV.setGravity(Gravity.CENTER);
		titleTV.setBackgroundResource(titleBg);
		titleTV.setTextColor(EpgColor.buttonTextColorFocused);
		titleTV.setTextSize(EpgFontManager.GetInstance().getTitleSize());
		list.addView(titleTV, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.5f));

		for (int i = 0; i < ITEM_SIZE; i++) {
			EpgButton item = new EpgButton(mContext);
			item.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			item.setSingleLine(true);
			item.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
			itemParams.setMargins(0, 2, 0, 2);
			list.addView(item, itemParams);
			items[column][i] = item;
		}
	}

	public void setRankViewListener(RankViewListener rankViewListener) {
		this.rankViewListener = rankViewListener;
	}

	public int getITEM_SIZE() {
		return ITEM_SIZE;
	}

	public void setLeftData(List<Film> films) {
		setData(0, films);
	}

	public void setRightData(List<Film> films) {
		setData(1, films);
	}

	private void setData(int column, final List<Film> films) {
		for (int i = 0; i < ITEM_SIZE; i++) {
			EpgButton item = items[column][i];
			if (i < films.size()) {
				final Film film = films.get(i);
				item.setText("  " + (i + 1) + "   " + film.getFilmName());
				item.setVisibility(View.VISIBLE);
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (rankViewListener != null) {
							rankViewListener.OnItemSelected(film);
						}
					}
				});
			} else {
				item.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void execGc() {
	}
}
