/*
 * Shows work pictures as rows of an image and a title. The data comes from the public list
 * prodution_t_sc_2s, which callers fill directly, and the adapter never changes it. Rows are
 * recycled through a ViewHandler kept in the row tag.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC_2;

import java.util.ArrayList;
import java.util.List;

public class ProdutionPictureAdapter extends BaseAdapter {
	
	/**
	 * Public and created empty, so getCount is 0 until a caller adds items. After changing the
	 * list, callers must ask the list view to refresh.
	 */
	public List<Prodution_T_SC_2> prodution_t_sc_2s = new ArrayList<Prodution_T_SC_2>();
	private Context mContext;
	/**
	 * Half the screen width after subtracting 15dp. On a 1080 pixel wide screen where 15dp is 45
	 * pixels, it gives (1080 - 45) / 2 = 517.
	 */
	int wPic;
	public ProdutionPictureAdapter(Context context) {
		mContext = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display width in pixels, read once when the adapter is built.
		int width = wm.getDefaultDisplay().getWidth();
		wPic = (width - MyUtils.dp2px(context, 15.0F)) / 2;
	}
	
	@Override
	public int getCount() {
		return prodution_t_sc_2s.size();
	}

	@Override
	public Object getItem(int position) {
		return prodution_t_sc_2s.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandler handler;
		if(convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_prodution_picture, null);
			handler = new ViewHandler();
			handler.imageView = (ImageView)convertView.findViewById(R.id.img_picture);
			handler.title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(handler);
		}else
		{
			handler = (ViewHandler)convertView.getTag();
		}
		
		
		// Each bind loads the current item's picture into the reused image view, with pic_default
		// as the placeholder.
		MyGlide.getInstance().load(mContext, prodution_t_sc_2s.get(position).getUrl(),handler.imageView,
				R.mipmap.pic_default);
		// The title is set on every bind, so a reused row never shows the previous item's title.
		handler.title.setText(prodution_t_sc_2s.get(position).getTitle());
		return convertView;
	}

	public class ViewHandler
	{
		ImageView imageView;
		TextView title;
	}
}
