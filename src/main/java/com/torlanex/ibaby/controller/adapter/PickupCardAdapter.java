package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.CardList_2;

import java.util.List;

/**
 * Lists pickup cards and also toggles an add control that the caller passes in as tv.
 */
public class PickupCardAdapter extends BaseAdapter{
	 
	List<CardList_2> mDataList;
	Context context;
	TextView addTv;
	
	/**
	 * The raw List is stored unchecked. Its elements must be CardList_2 or the constructor or
	 * getView throws. A null list gives an empty adapter.
	 */
	public PickupCardAdapter(List CardList_2,Context context,TextView tv){
		mDataList = CardList_2;
		this.context = context;  
		addTv = tv;
		// addTv's visibility follows the whole list: it is hidden while any card is in use. An
		// empty or null list leaves it as it is.
		if (mDataList != null && !mDataList.isEmpty()) {
			boolean anyInUse = false;
			for (CardList_2 c : mDataList) {
				if ("1".equals(c.getStatus())) {
					anyInUse = true;
					break;
				}
			}
			addTv.setVisibility(anyInUse ? View.GONE : View.VISIBLE);
		}
	}
	
	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0.
		return 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		 ViewHodler hodler = null;
		 if (view == null) {
			 hodler = new ViewHodler();
			 view = View.inflate(context, R.layout.item_card_list, null);
			 hodler.statusTv = (TextView)view.findViewById(R.id.tv_cardstatus);
			 hodler.cardNumberTv = (TextView)view.findViewById(R.id.tv_cardId);
			 view.setTag(hodler);
		}else {
			hodler = (ViewHodler) view.getTag();
		}
		 CardList_2 card = 	mDataList.get(position);
		 String status = card.getStatus();
		 String cardNumber = card.getId();
//		 1：正常，0：已停用,2丢失
		 int dark = Color.parseColor("#ffff3823");
		 int green = Color.parseColor("#ff82c50e");
		 // status must not be null. "0" shows as stopped and "1" as in use; any other value, "2"
		 // included, shows as lost. Colour and text are set in every branch so a recycled row
		 // keeps nothing old.
		 if(status.equals("0")){
			 hodler.statusTv.setTextColor(dark);
			 hodler.statusTv.setText("已停用");
		 }else if(status.equals("1")){
			 hodler.statusTv.setText("使用中");
			 hodler.statusTv.setTextColor(green);
		 }else {
			 hodler.statusTv.setTextColor(dark);
			 hodler.statusTv.setText("已挂失");
		 }
		 hodler.cardNumberTv.setText(cardNumber);
		return view;
	}
	
	class ViewHodler{
		TextView statusTv; //状态
		TextView cardNumberTv; //卡号
	}

}
