package com.mirono.epg.view.movies.lunbo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.R;
import com.mirono.magictv.corelib.model.channel.ChannelItem;

/**
 * The carousel's channel banner: the channel's number and name.
 */
public class ChannelView extends LinearLayout {

	private final TextView channelCode;
	private final TextView channelName;

	public ChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.cs_movies_lunbo_channe_item, this, true);
		channelCode = (TextView) findViewById(R.id.channelCode);
		channelName = (TextView) findViewById(R.id.channelName);
	}

	public void setData(ChannelItem item) {
		channelCode.setText(item.getChannelId());
		channelName.setText(item.getTitle());
	}
}
