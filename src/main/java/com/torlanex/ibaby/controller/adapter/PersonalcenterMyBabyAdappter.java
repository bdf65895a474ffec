/*
 * Lists the user's children in the personal center, each row showing a rounded photo, the name, a
 * sex icon and the age. Rows are recycled through a ViewHolder stored in the row tag. The four
 * child views are therefore looked up only when a row is first inflated, and each bind sets them
 * from the child at that position.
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
 * @description 个人中心孩子的适配器
 */
public class PersonalcenterMyBabyAdappter extends BaseAdapter{
	/**
	 * The caller's list, read by position. getCount returns its size, so a null list makes it
	 * throw.
	 */
	private List<MyBaby_SC_2> mList;
	private Context mContext;
	
	public PersonalcenterMyBabyAdappter(Context mContext,List<MyBaby_SC_2> mList) {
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
		 // Only a fresh row runs findViewById. A recycled row hands back its holder from the tag.
		 if (convertView==null) {
			holder=new ViewHolder();
			view=View.inflate(mContext, R.layout.select_baby_item2,null);
			holder.icon=(ImageView)view.findViewById(R.id.baby_icon_iv);//头像
			holder.name=(TextView)view.findViewById(R.id.babyName_tv);//名字
			holder.sexImg=(ImageView)view.findViewById(R.id.babySexImg_iv);//性别
			holder.age=(TextView)view.findViewById(R.id.babyAge_tv);//年龄
			view.setTag(holder);
		} else {
			holder=(ViewHolder)convertView.getTag();
			view=convertView;
		}
		//加载图片
		MyGlide.getInstance().load(mContext, baby.getPhotoUrl(), holder.icon, R.mipmap.icon_default_head_child,new RoundTransformation(mContext, 6));
		// The photo above is drawn with RoundTransformation at 6, with icon_default_head_child as
		// the placeholder.
		holder.name.setText(baby.getName());//名字
		// getSex must not be null, or equals throws. "0" sets the boy icon and "1" the girl icon.
		// Any other value leaves sexImg as it was on this row.
		if (baby.getSex().equals("0")&&"0".equals(baby.getSex())) {//性别
			holder.sexImg.setImageResource(R.mipmap.icon_sex_boy);
		}else if (baby.getSex().equals("1")&&"1".equals(baby.getSex())) {
			holder.sexImg.setImageResource(R.mipmap.icon_sex_girl);
		}
		// The age text is set on every bind, so a reused row shows the current child's age.
		holder.age.setText(baby.getAge());//年龄
		
	
		return view;
	}
	class ViewHolder{
		ImageView icon;//头像
		TextView  name;//名字
		ImageView sexImg;//性别
		TextView  age;//年龄
	}
}
