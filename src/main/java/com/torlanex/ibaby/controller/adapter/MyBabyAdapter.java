/*
 * Shows a fixed set of menu entries built from parallel arrays of names and drawable ids, in a
 * layout chosen by the caller. An optional list of strings marks which entries show a red dot. The
 * row count comes from the names array, and each row is recycled through a holder kept in the
 * view's tag.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MyBabyAdapter extends BaseAdapter {
	private String[] mNames;
	private int[] mPics;
	private int mLinearLayoutId;
	/**
	 * Child view ids, in this order: [0] picture, [1] name, [2] red dot.
	 */
	private int[] mChildWidget;
	private Context mContext;
	private List<String> redPointData;

	public MyBabyAdapter(Context context, String[] names, int[] pics, int layoutId, int[] childWidget, List<String> redPointData) {
		this.mContext = context;
		this.mNames = names;
		this.mPics = pics;
		this.mLinearLayoutId = layoutId;
		this.mChildWidget = childWidget;
		this.redPointData = redPointData;
	}

	@Override
	public int getCount() {
		return mNames.length;
	}

	@Override
	public Object getItem(int position) {
		return mNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, mLinearLayoutId, null);
			holder = new ViewHolder();
			holder.pic = ((ImageView) convertView.findViewById(mChildWidget[0]));
			holder.img_red = (( ImageView) convertView.findViewById(mChildWidget[2]));
			holder.name = ((TextView) convertView.findViewById(mChildWidget[1]));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.pic.setImageResource(mPics[position]);
		holder.name.setText(mNames[position]);
		// The red dot list is read at the same position as the names, so when it is not empty it
		// needs at least as many entries as there are names. Only the exact string "1" shows the
		// dot. With a null or empty list, the dot's visibility is left as the layout or the
		// recycled row set it.
		if (redPointData != null && redPointData.size() > 0){
			if (!TextUtils.isEmpty(redPointData.get(position)) && redPointData.get(position).equals("1")){
				holder.img_red.setVisibility(View.VISIBLE);
			}else {
				holder.img_red.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView pic;
		TextView name;
		ImageView img_red;
	}
}
