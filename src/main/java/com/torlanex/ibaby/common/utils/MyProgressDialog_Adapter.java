/*
 * List adapter that shows each ActParentInfo_SC_2 in the public list as a row with its name and a
 * checkbox, and keeps each element's flag in step with its checkbox. Rows reuse their views
 * through a ViewHolder stored in the view tag. Because of that reuse, getView rebinds the text,
 * checked state and listener on every call. The row count is read from list directly, so edits to
 * list show up on the next redraw.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.ActParentInfo_SC_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyProgressDialog_Adapter extends BaseAdapter {
	public List<ActParentInfo_SC_2> list = new ArrayList<ActParentInfo_SC_2>();
	private ActParentInfo_SC_2 actParentInfo_sc_2 = null;
	// 用来控制CheckBox的选中状况
	public static HashMap<Integer, Boolean> isSelected;
	Context context;
	public boolean down = false;
	public String showCheck = null;
	Handler handler;

	public MyProgressDialog_Adapter(Context context) {
		this.context = context;
		// The static map is replaced on each construction, so every adapter instance sees the map
		// created last.
		isSelected = new HashMap<Integer, Boolean>();
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		MyProgressDialog_Adapter.isSelected = isSelected;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns the boxed position, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = (ViewHolder) MyUtils.toWeakReference(new ViewHolder());
			convertView = LayoutInflater.from(context).inflate(R.layout.dailog_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.parentCheckBox = (CheckBox) convertView.findViewById(R.id.check_parent);
			holder.parentCheckBox.setButtonDrawable(R.drawable.drawable_check2_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The current element is held in a field, but the listener below looks the element up
		// again by the captured position.
		actParentInfo_sc_2 = list.get(position);
		holder.name.setText(actParentInfo_sc_2.getName());
		// The box's checked state is restored from the element's flag here. User changes flow back
		// into the list.
		holder.parentCheckBox.setOnCheckedChangeListener(null);
		holder.parentCheckBox.setChecked(actParentInfo_sc_2.isFlag());
		holder.parentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					list.get(position).setFlag(true);
				} else {
					list.get(position).setFlag(false);
				}
			}
		});

		return convertView;
	}

	/**
	 * CheckBox 每次都会放生变化,导致默认值失效     从新注册  监听不允许添加逻辑判断
	 * 存在问题:  复选框视图存在异常
	 * 解决方法:
	 * 通过id管理checkbox
	 * 或者通过setTag
	 *           
	 */
	public static class ViewHolder {
		TextView name;
		CheckBox parentCheckBox;
	}
}
