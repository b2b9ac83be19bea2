package com.mirono.playerlib.view.standard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirono.playerlib.R;
import com.mirono.playerlib.view.PlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The episode list of the player: Up/Down move the highlight, OK plays the highlighted episode, Back
 * closes the list and gives the focus back to the player.
 */
public class DSJListView extends ListView {

	public interface OnDSJItemClickListener {
		void onDsjItemClick(int positionIndex);
	}

	protected final List<PlayItem> items = new ArrayList<PlayItem>();
	private int selected = 0;
	private OnDSJItemClickListener onDSJItemClickListener = null;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.dsj_item, parent, false);
			TextView name = (TextView) v.findViewById(R.id.dsjName);
			name.setText(label(items.get(position)));
			v.setBackgroundResource(position == selected ? R.drawable.cs_playlist_tv_bg_selected
					: R.drawable.cs_playlist_tv_bg);
			return v;
		}
	};

	public DSJListView(Context context) {
		super(context);
		setFocusable(true);
		setAdapter(adapter);
		setVisibility(View.GONE);
	}

	public void setOnDSJItemClickListener(OnDSJItemClickListener l) {
		this.onDSJItemClickListener = l;
	}

	public void setData(List<PlayItem> list, int index) {
		items.clear();
		items.addAll(list);
		select(index);
	}

	/** Shows the list with the focus on it. */
	public void show() {
		setVisibility(View.VISIBLE);
		requestFocus();
		select(selected);
	}

	protected String label(PlayItem item) {
		return item.contentName;
	}

	protected void onItemPicked(int position) {
		if (onDSJItemClickListener != null) {
			onDSJItemClickListener.onDsjItemClick(position);
		}
	}

	private void select(int index) {
		selected = Math.max(0, Math.min(index, items.size() - 1));
		adapter.notifyDataSetChanged();
		setSelection(selected);
	}

	private void hide() {
		setVisibility(View.GONE);
		for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
			if (((View) p).isFocusable()) {
				((View) p).requestFocus();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			select(selected - 1);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			select(selected + 1);
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			hide();
			if (selected < items.size()) {
				onItemPicked(selected);
			}
			return true;
		case KeyEvent.KEYCODE_BACK:
			hide();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}
}
