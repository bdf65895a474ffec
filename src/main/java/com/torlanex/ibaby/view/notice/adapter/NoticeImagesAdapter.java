/*
 * Shows a list of image URLs, one row per URL. Each image loads through MyGlide into a MyImageView
 * with the default picture as placeholder, and row taps go to the base class click listener.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;

import java.util.List;

/**
 * Uses the raw base type, so holders are typed as RecyclerView.ViewHolder and cast in
 * onBindViewHolder.
 */
public class NoticeImagesAdapter extends BaseRecyclerViewAdapter {

    private Activity mActivity;
    private LayoutInflater mLayoutInflater;
    private List<String> images;

    public NoticeImagesAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    /**
     * Stores the list by reference without notifying the view.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeDetailsImageHolder(mLayoutInflater.inflate(R.layout.item_image_list,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NoticeDetailsImageHolder) holder,position);
    }

    private void bindViewHolder(final NoticeDetailsImageHolder holder, int position){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnRvItemClickListener != null){
                    // Uses the holder's layout position at click time rather than the position
                    // from bind time.
                    mOnRvItemClickListener.onRvItemClick(view,holder.getLayoutPosition());
                }
            }
        });
        String url = images.get(position);
        // The URL is also stored on the image view itself before loading.
        holder.mImage.url = url;
        MyGlide.getInstance().load(mActivity,url,holder.mImage, R.mipmap.pic_default);
    }

    @Override
    public int getItemCount() {
        return images==null ? 0 : images.size();
    }
}
