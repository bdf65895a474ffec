/*
 * Shows a list of works as names and picture URLs matched by position, in a layout chosen by the
 * caller. The picture and name view ids are childWidget[0] and childWidget[1]. The row count
 * follows the names list.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;

import java.util.List;

/**
 * Description：自定义适配器
 */
public class MyBabyWorksAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mNames;
	private List<String> mPics;
	private int mLinearLayoutId;
	private int[] mChildWidget;

	public MyBabyWorksAdapter(Context context, List<String> names, List<String> pics, int linearLayoutId, int[] childWidget) {
		this.mContext = context;
		this.mNames = names;
		this.mPics = pics;
		this.mLinearLayoutId = linearLayoutId;
		this.mChildWidget = childWidget;
	}

	@Override
	public int getCount() {
		return mNames.size();
	}

	@Override
	public Object getItem(int position) {
		return mNames.get(position);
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
			holder.name = ((TextView) convertView.findViewById(mChildWidget[1]));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each guard only skips a list that is empty. A pics list that is not empty must have an
		// entry for every name. For example, three names and no pics show three rows with names
		// and no picture loaded.
		if (mNames.size() > 0 ) {
			holder.name.setText(mNames.get(position));
		}

		if (mPics.size() > 0) {
			MyGlide.getInstance().load(mContext, mPics.get(position), holder.pic, R.mipmap.icon_default_myhead);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView pic;
		TextView name;
	}
}
