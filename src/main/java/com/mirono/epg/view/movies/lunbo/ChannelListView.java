package com.mirono.epg.view.movies.lunbo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.epg.corelib.ui.view.report.UserActionReportManager;
import com.mirono.magictv.corelib.model.channel.ChannelItem;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel's channel list: Up/Down move the highlight (each move is told to the listener), OK picks
 * the highlighted channel and reports it.
 */
public class ChannelListView extends ListView {

	public interface ChannelListViewListener {
		void onItemClick(ChannelItem channelItem, int index);

		void onMove();
	}

	private final List<ChannelItem> channels = new ArrayList<ChannelItem>();
	private int selected = 0;
	private ChannelListViewListener listener = null;
	private List<ActionInfo.Epg> userActionReportInfos = null;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return channels.size();
		}

		@Override
		public Object getItem(int position) {
			return channels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView line = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.cs_movies_lunbo_channellist_item, parent,
							false));
			ChannelItem item = channels.get(position);
			line.setText(item.getChannelId() + "  " + item.getTitle());
			if (position == selected) {
				line.setBackgroundResource(R.drawable.cs_lunbo_channel_focused);
			} else {
				line.setBackgroundResource(0);
			}
			return line;
		}
	};

	public ChannelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setAdapter(adapter);
	}

	public void setChannelListViewListener(ChannelListViewListener listener) {
		this.listener = listener;
	}

	public void setUserActionReportInfos(List<ActionInfo.Epg> userActionReportInfos) {
		this.userActionReportInfos = userActionReportInfos;
	}

	public void setData(List<ChannelItem> list, int index) {
		channels.clear();
		channels.addAll(list);
		select(index);
	}

	private void select(int index) {
		selected = Math.max(0, Math.min(index, channels.size() - 1));
		adapter.notifyDataSetChanged();
		setSelection(selected);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			select(selected + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1));
			if (listener != null) {
				listener.onMove();
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (listener != null && selected < channels.size()) {
				listener.onItemClick(channels.get(selected), selected);
				if (userActionReportInfos != null && selected < userActionReportInfos.size()) {
					UserActionReportManager.GetInstance().report(userActionReportInfos.get(selected), "enter");
				}
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
