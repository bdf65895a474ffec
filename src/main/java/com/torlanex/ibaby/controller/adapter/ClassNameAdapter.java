/*
 * Shows class names in a list. For each position it inflates the caller's row layout and fills the
 * two child views whose ids the caller supplies: the first gets the same fixed icon on every row,
 * and the second gets the class name. A new row is inflated on every call, and convertView is
 * never reused.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.ClassPageInfo;

import java.util.List;

public class ClassNameAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The one icon drawn on every row.
	 */
	private int mPics = R.mipmap.icon;
	private List<ClassPageInfo> classPageInfo;
	private int mLinearLayoutId;
	/**
	 * Ids looked up in each inflated row, so the array needs at least two entries and both ids
	 * must exist in the layout.
	 */
	private int[] mChildWidget;

	/**
	 * childWidgetIds[0] 为图片控件，childWidgetIds[1] 为班级名称控件
	 */
	public ClassNameAdapter(Context context, List<ClassPageInfo> listObject,
			int layoutID, int[] childWidgetIds) {
		mContext = context;
		classPageInfo = listObject;
		mLinearLayoutId = layoutID;
		mChildWidget = childWidgetIds;

	}

	@Override
	public int getCount() {

		return classPageInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return classPageInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mContext, mLinearLayoutId, null);

		ImageView iviCon = (ImageView) view.findViewById(mChildWidget[0]);

		TextView tvName = (TextView) view.findViewById(mChildWidget[1]);

		iviCon.setImageResource(mPics);

		// The row shows the class name of the item at the same position in the list.
		tvName.setText(classPageInfo.get(position).getClassName());

		return view;
	}
}
