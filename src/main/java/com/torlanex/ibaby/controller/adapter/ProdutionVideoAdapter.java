/*
 * Shows work videos as rows with a thumbnail, a mark and a title, where the item's status decides
 * what the thumbnail shows. An empty, null, running or processing status shows the video_default_1
 * picture. A published status loads the cover image and shows the mark, and any other status shows
 * vedio_failure_1. Rows are recycled through a ViewHandler, and each bind first clears the image
 * and hides the mark.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC_2;

import java.util.ArrayList;
import java.util.List;

public class ProdutionVideoAdapter extends BaseAdapter{
	public ProdutionVideoAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Public and created empty, so callers fill it directly. Changes show only after the list view
	 * is asked to refresh.
	 */
	public List<Prodution_T_SC_2> prodution_t_sc_2s = new ArrayList<Prodution_T_SC_2>();
	private Context mContext;
	/**
	 * Holds only the status of the row being bound. Each getView call overwrites it before reading
	 * it.
	 */
	private String status;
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
		ViewHandler handler ;
		if(convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_prodution_video, null);
			handler = new ViewHandler();
			handler.imageView = (ImageView)convertView.findViewById(R.id.img_picture);
			handler.title = (TextView) convertView.findViewById(R.id.tv_title);
			handler.img_marks = (ImageView) convertView.findViewById(R.id.img_marks);
			
			convertView.setTag(handler);
		}else
		{
			handler = (ViewHandler)convertView.getTag();
		}
		status = prodution_t_sc_2s.get(position).getStatus();
		// Clearing the image and hiding the mark first means each branch below sets only what it
		// shows.
		handler.imageView.setImageDrawable(null);
		handler.img_marks.setVisibility(View.GONE);
		if(status == null || status.equals(""))
		{
			// Placeholders go into the background, not the image, and are scaled with
			// CENTER_INSIDE.
			handler.imageView.setBackgroundResource(R.mipmap.video_default_1);
			handler.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}else if(status.equals(LoveBabyConfig.RUNNING)||status.equals(LoveBabyConfig.PROCESSING))
		{
			handler.imageView.setBackgroundResource(R.mipmap.video_default_1);
			handler.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}else if(status.equals(LoveBabyConfig.PUBLISHED))
		{
			// Only published items show the mark and load getUrlImg into the image, with
			// pic_default as the placeholder.
			handler.img_marks.setVisibility(View.VISIBLE);
			MyGlide.getInstance().load(mContext, prodution_t_sc_2s.get(position).getUrlImg(),handler.imageView,
					R.mipmap.pic_default,0);
		}else{
			// Any status that is not empty, running, processing or published shows the failure
			// picture.
			handler.imageView.setBackgroundResource(R.mipmap.vedio_failure_1);
			handler.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		handler.title.setText(prodution_t_sc_2s.get(position).getTitle());
		return convertView;
	}

	public class ViewHandler
	{
		ImageView imageView;
		ImageView img_marks;
		TextView title;
	}
}
