/*
 * Backs a single-choice dialog list of job titles. Each row shows the name of one
 * Teacher_JobTitleSc_2 from the public list field, with the row's check box hidden, and rows are
 * reused through a ViewHolder.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.Teacher_JobTitleSc_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 职称列表框的适配器
 */
public class MyProgressDialog_Adapter2 extends BaseAdapter {
	public List<Teacher_JobTitleSc_2> list = new ArrayList<Teacher_JobTitleSc_2>();
	Context context;
	public boolean down = false;

	public MyProgressDialog_Adapter2(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty dialog.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The item is inflated without a parent, so layout params on the item's root are not
			// applied by the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.dailog_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_parent);
			// 单选列表，点击整行即选中，不显示勾选框
			holder.checkBox.setVisibility(View.GONE);
			// The holder is stored on the row so a recycled row skips the findViewById calls; the
			// check box was hidden once and stays hidden on reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs for new and recycled rows alike, so a reused row always shows the name for its
		// current position.
		holder.name.setText(list.get(position).getName());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		CheckBox checkBox;
	}
}
