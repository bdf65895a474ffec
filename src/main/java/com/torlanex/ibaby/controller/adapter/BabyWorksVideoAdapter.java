/*
 * Lists videos as rows, each pairing a title with a video view that is given the URL at the same
 * index. The title array's length sets the row count, and the url array is read at the same
 * positions, so it needs at least as many entries. Every call inflates a new row rather than
 * reusing convertView.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.torlanex.ibaby.R;

public class BabyWorksVideoAdapter extends BaseAdapter {
	private String[] mTitle;
	private String[] mUrl;
	private Context mContext;

	public BabyWorksVideoAdapter(Context context, String[] title, String[] url) {
		mContext = context;
		mTitle = title;
		mUrl = url;
	}

	@Override
	public int getCount() {
		return mTitle.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitle[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, R.layout.baby_works_video_item, null);
		VideoView videoView = (VideoView) view.findViewById(R.id.baby_works_video);
		TextView title = (TextView) view.findViewById(R.id.baby_works_video_title);
		title.setText(mTitle[position]);
		videoView.setVideoPath(mUrl[position]);
		return view;
	}
}
