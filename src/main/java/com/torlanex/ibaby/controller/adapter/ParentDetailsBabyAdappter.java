/*
 * Fills the children list on a parent's detail screen. Each row shows a rounded photo, the name, a
 * sex icon, the age, and the school and class. Rows are recycled, with a ViewHolder in the row tag
 * that caches the five child views. Every bind sets each of these fields again, including clearing
 * the sex icon and toggling the school line, so a reused row shows nothing from its previous
 * child.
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
import com.torlanex.ibaby.model.responseVO.MyBaby_SC_2;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

import java.util.List;

/**
 * 
 * @description 家长详情中孩子的适配器
 */
public class ParentDetailsBabyAdappter extends BaseAdapter{
	/**
	 * The caller's list, read by position. Its size is the row count.
	 */
	private List<MyBaby_SC_2> mList;
	private Context mContext;
	
	public ParentDetailsBabyAdappter(Context mContext,List<MyBaby_SC_2> mList) {
		super();
		this.mList = mList;
		this.mContext=mContext;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyBaby_SC_2 baby=mList.get(position);
		 ViewHolder holder;
		 View view;
		 // A row is inflated only when none is offered for reuse. Otherwise the holder set in the
		 // tag here is read back.
		 if (convertView==null) {
			holder=new ViewHolder();
			view=View.inflate(mContext, R.layout.parentdetail_baby_item,null);
			holder.icon=(ImageView)view.findViewById(R.id.icon);//头像
			holder.name=(TextView)view.findViewById(R.id.name);//名字
			holder.sexImg=(ImageView)view.findViewById(R.id.sexImg);//性别
			holder.age=(TextView)view.findViewById(R.id.age);//年龄
			holder.tv_schoolName=(TextView)view.findViewById(R.id.tv_schoolName);//学校和班级
			view.setTag(holder);
		} else {
			holder=(ViewHolder)convertView.getTag();
			view=convertView;
		}
		//加载图片
		MyGlide.getInstance().load(mContext, baby.getPhotoUrl(), holder.icon, R.mipmap.icon_default_head_child,new RoundTransformation(mContext, 4));
		holder.name.setText(baby.getName());//名字
		// getSex() must not be null or this throws. "0" picks the man icon and "1" the woman icon.
		// Any other value clears sexImg, so a recycled row keeps no old icon.
		if (baby.getSex().equals("0")&&"0".equals(baby.getSex())) {//性别
			holder.sexImg.setImageResource(R.mipmap.man);
		}else if (baby.getSex().equals("1")&&"1".equals(baby.getSex())) {
			holder.sexImg.setImageResource(R.mipmap.woman);
		}else {
			holder.sexImg.setImageDrawable(null);
		}
		holder.age.setText(baby.getAge());//年龄
		// Two spaces separate school and class, so school "A" and class "B" show as "A  B". A null
		// part prints as "null".
		holder.tv_schoolName.setText(baby.getSchoolName()+"  "+baby.getClassName());//学校和班级
		// A status id of "0" hides the school line, and any other value, null included, shows it.
		// The else branch restores visibility on a row that was hidden for an earlier child.
		if ("0".equals(baby.getStatusId())) {
			holder.tv_schoolName.setVisibility(View.GONE);
		}else {
			holder.tv_schoolName.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
	class ViewHolder{
		ImageView icon;//头像
		TextView  name;//名字
		ImageView sexImg;//性别
		TextView  age;//年龄
		TextView  tv_schoolName;//学校和班级
	}
}
