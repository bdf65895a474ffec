/*
 * Pages through a fixed list of prebuilt views. Each page object is the view itself, so
 * isViewFromObject is an identity check. Pages are added to and removed from the container by
 * their index in that list.
 */
package com.torlanex.ibaby.controller.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LocationAdapter extends PagerAdapter {
	List<View> mlist;

	public LocationAdapter(List<View> list) {
		this.mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mlist.get(position), 0);
		return mlist.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mlist.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
