/*
 * Lists order options as text chips and highlights those whose name also appears in a second list.
 * Matching compares name strings, not object identity.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.OrderOption;

import java.util.List;

public class MyOptionDetailsAdapter extends BaseAdapter {
	private List<OrderOption> mNames;
	private Context mContext;
	/**
	 * Public and reassigned on every getView call, so it refers to the text view of the last row
	 * drawn.
	 */
	public TextView mName;

	private List<OrderOption> list;

	public MyOptionDetailsAdapter(Context context, List<OrderOption> names, List<OrderOption> tellList) {
		mContext = context;
		mNames = names;
		list = tellList;
	}

	@Override
	public int getCount() {
		// A null option list shows no rows, but the highlight list must not be null.
		return mNames != null?mNames.size():0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(mContext, R.layout.item_order_option, null);
		mName = (TextView) convertView.findViewById(R.id.tv_option1);
		mName.setText(mNames.get(position).getName());
		// Each row scans the whole highlight list. A match sets the selected background and white
		// text, and any further match repeats the same styling.
		for(int i = 0; i < list.size(); i++) {
			if (mNames.get(position).getName().equals(list.get(i).getName())) {
				mName.setText(mNames.get(position).getName());
				mName.setBackgroundResource(R.drawable.option_shape_bg);
				mName.setTextColor(Color.parseColor("#ffffffff"));
			}
		}
		return convertView;
	}

}
