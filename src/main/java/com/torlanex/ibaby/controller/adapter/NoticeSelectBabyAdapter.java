/*
 * Shows each receiver as a row with a photo, a name and a check icon, built from a row layout and
 * three child view ids that the caller supplies. The caller owns the list and each item's checked
 * flag, and getView only reads them, so a changed flag shows only once the row is built again.
 * convertView is never reused, so every getView call inflates a new row.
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
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC_3;

import java.util.List;

public class NoticeSelectBabyAdapter extends BaseAdapter {

	private Context mContext;
	private List<LeaderNoticeSelectReceiver_SC_3> leaderNoticeSelectReceiver_SC_3;
	/**
	 * Three view ids in a fixed order: index 0 is the photo ImageView, 1 the name TextView and 2
	 * the check ImageView. An array with fewer than three entries makes getView throw.
	 */
	private int[] mChildWidget;
	private int mLinearLayoutId;

	public NoticeSelectBabyAdapter(Context mContext, List<LeaderNoticeSelectReceiver_SC_3> leaderNoticeSelectReceiver_SC_3, int linearLayoutId, int[] childWidget) {

		this.mContext = mContext;
		this.leaderNoticeSelectReceiver_SC_3 = leaderNoticeSelectReceiver_SC_3;
		this.mLinearLayoutId = linearLayoutId;
		this.mChildWidget = childWidget;
	}

	private int mPics = R.mipmap.pic_default;

	@Override
	public int getCount() {
		return this.leaderNoticeSelectReceiver_SC_3.size();
	}

	@Override
	public Object getItem(int position) {
		return this.leaderNoticeSelectReceiver_SC_3.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaderNoticeSelectReceiver_SC_3 mNoticeSelectReceiver_SC_3 = null;
		mNoticeSelectReceiver_SC_3 = this.leaderNoticeSelectReceiver_SC_3.get(position);
		// convertView is ignored, so each call inflates a fresh row and runs findViewById three
		// times.
		View view = View.inflate(mContext, mLinearLayoutId, null);
		ImageView baby_icon = (ImageView) view.findViewById(mChildWidget[0]);
		TextView baby_name = (TextView) view.findViewById(mChildWidget[1]);
		ImageView select_baby = (ImageView) view.findViewById(mChildWidget[2]);

		// The photo is requested at 400 by 400, with pic_default as the placeholder.
		MyGlide.getInstance().load(mContext, leaderNoticeSelectReceiver_SC_3.get(position).getBabyUrl(), baby_icon, R.mipmap.pic_default, 400, 400);
		
		baby_name.setText(leaderNoticeSelectReceiver_SC_3.get(position).getBabyName());
		// ischecked picks the pressed icon and otherwise the plain icon, so one of the two is
		// always set.
		if (leaderNoticeSelectReceiver_SC_3.get(position).ischecked()) {
			select_baby.setImageResource(R.mipmap.icon_ios_click_pre_2x);
		} else {
			select_baby.setImageResource(R.mipmap.icon_ios_click_2x);
		}
		return view;
	}
}
