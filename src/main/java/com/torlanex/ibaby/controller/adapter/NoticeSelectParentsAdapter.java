/*
 * Lists parent groups as rows that show the group name with the suffix "家长" and a check icon that
 * follows each item's ischecked flag. Rows are recycled through ViewHodle, which is kept in the
 * row's tag and caches the two child views. findViewById therefore runs only when a row is first
 * inflated.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.NoticeSelectParents_SC_2;

import java.util.List;

public class NoticeSelectParentsAdapter extends BaseAdapter {

	private Context mContext;
	private List<NoticeSelectParents_SC_2> noticeSelectParents_SC_2;

	public NoticeSelectParentsAdapter(Context mContext, List<NoticeSelectParents_SC_2> noticeSelectParents_SC_2) {
		this.mContext = mContext;
		this.noticeSelectParents_SC_2 = noticeSelectParents_SC_2;
	}

	@Override
	public int getCount() {
		return this.noticeSelectParents_SC_2.size();
	}

	@Override
	public Object getItem(int position) {
		return this.noticeSelectParents_SC_2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		NoticeSelectParents_SC_2 mNoticeSelectParents_sc_2 = null;
		mNoticeSelectParents_sc_2 = this.noticeSelectParents_SC_2.get(position);
		ViewHodle hodle;
		if (view == null) {
			hodle = new ViewHodle();
			// The layout must contain className_tv and select_baby_iv. Otherwise the holder fields
			// stay null and the setText below throws.
			view = View.inflate(mContext, R.layout.item_listview_notice_select_baby, null);
			hodle.className = (TextView) view.findViewById(R.id.className_tv);
			hodle.selectImage = (ImageView) view.findViewById(R.id.select_baby_iv);
			view.setTag(hodle);
		} else {
			hodle = (ViewHodle) view.getTag();
		}
		// For example, the name "大一班" shows as "大一班家长". A null name shows as "null家长", because
		// string concatenation turns null into "null".
		hodle.className.setText(mNoticeSelectParents_sc_2.getName() + "家长");
		// Both branches set an icon, so a recycled row never keeps the previous item's check
		// state.
		if (noticeSelectParents_SC_2.get(position).ischecked()) {
			hodle.selectImage.setImageResource(R.mipmap.icon_ios_click_pre_2x);
		} else {
			hodle.selectImage.setImageResource(R.mipmap.icon_ios_click_2x);
		}
		return view;
	}

	class ViewHodle {
		TextView className;
		ImageView selectImage;
	}
}
