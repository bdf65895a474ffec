/*
 * Shows one cell per student with avatar, name and a completion mark, reusing cells through a
 * holder kept in the view tag. A finishedId of "0" gives the unchecked icon and a translucent dark
 * overlay. Any other value gives the checked icon and a clear overlay.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.WorkCompletion_SC_2;

import java.util.List;

public class WorkCompletionDetailsAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<WorkCompletion_SC_2> workCompletion_SC_2;
	
	public  WorkCompletionDetailsAdapter(Context mContext,List<WorkCompletion_SC_2> workCompletion_SC_2){
		this.mContext=mContext;
		this.workCompletion_SC_2=workCompletion_SC_2;
	}

	@Override
	public int getCount() {
		return workCompletion_SC_2.size();
	}

	@Override
	public Object getItem(int position) {
		return workCompletion_SC_2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the four child views so that findViewById runs only when a cell is
		// first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_qinzihudong,null);
			
			holder.pic= (ImageView) convertView
					.findViewById(R.id.babys_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.babys_name);
			holder.marks=(FrameLayout)convertView.findViewById(R.id.marks);
			holder.select=(ImageView)convertView.findViewById(R.id.select_baby_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//加载头像
		  MyGlide.getInstance().load(mContext, workCompletion_SC_2.get(position).getBabyUrl(), holder.pic, R.mipmap.icon_default_myhead);
		holder.name.setText(workCompletion_SC_2.get(position).getStudentName());
		
		// equals is called on getFinishedId() directly, so a null value throws here. Once this
		// outer test passes, the inner test repeats it and is always true.
		if(workCompletion_SC_2.get(position).getFinishedId().equals("0")){
			if("0".equals(workCompletion_SC_2.get(position).getFinishedId())){
			holder.select.setImageResource(R.mipmap.icon_ios_click_2x);
			// "#66000000" is black at alpha 0x66, about 40% opacity, which dims the cell of a
			// student who has not finished.
			holder.marks.setBackgroundColor(Color.parseColor("#66000000"));
		}}else{
			// Both the icon and the background are set in each branch, so a recycled cell never
			// keeps the dim state of its earlier student.
			holder.select.setImageResource(R.mipmap.icon_ios_click_pre_2x);
			holder.marks.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}
	class ViewHolder{
		private TextView name;
		private ImageView pic;
		private ImageView select;
		private FrameLayout marks;
		
	}

}
