/*
 * Shows kindergarten menu entries from parallel arrays of names and drawable ids, in a layout
 * chosen by the caller. The view ids are in childWidget: [0] picture and [1] name. A status string
 * decides whether the fourth entry is shown grayed out. Every call inflates a new view and ignores
 * convertView, so the gray styling never carries over to another position.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;

public class MyKinderAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mNames;
	private int[] mPics;
	private int mLinearLayoutId;
	private int[] mChildWidget;
	private String enrollStatus;// 招生简章状态

	/**
	 * Names and pics are indexed together, so pics needs at least as many entries as names.
	 */
	public MyKinderAdapter(Context context, String[] names, int[] pics, int layoutId, int[] ChildWidget, String enrollStatus) {
		this.mContext = context;
		this.mNames = names;
		this.mPics = pics;
		this.mLinearLayoutId = layoutId;
		this.mChildWidget = ChildWidget;
		this.enrollStatus = enrollStatus;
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

		convertView = View.inflate(mContext, mLinearLayoutId, null);
		ImageView img_gridview = (ImageView) convertView.findViewById(mChildWidget[0]);
		TextView tv_gridview = ((TextView) convertView.findViewById(mChildWidget[1]));
		// Position 3 is the enrollment application entry. "0" means not enabled and shows it in
		// gray; any other value, or none, shows it normally.
		if (position == 3) { // 入园申请单
			// 没有启用禁用状态
			if ("0".equals(enrollStatus)) {// 0未启用 1启用
				// The grayed entry shows the gray icon in place of mPics[3], has gray text, and
				// its view is made non-focusable.
				convertView.setFocusable(false);
				img_gridview.setImageResource(R.mipmap.icon_zsjzs_gray);
				tv_gridview.setText(mNames[position]);
				tv_gridview.setTextColor(mContext.getResources().getColor(R.color.gray));
			} else {
				img_gridview.setImageResource(mPics[position]);
				tv_gridview.setText(mNames[position]);
			}
		} else {
			img_gridview.setImageResource(mPics[position]);
			tv_gridview.setText(mNames[position]);
		}
		return convertView;
	}

}
