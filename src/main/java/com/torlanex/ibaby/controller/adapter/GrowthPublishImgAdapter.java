/*
 * Drives the media grid on the growth-record publishing page: one cell per chosen image or video
 * path, plus one trailing slot. getCount adds one to the data size, and getView treats the last
 * position as the add-photo slot, which is hidden once 30 items are chosen or in video mode. Views
 * are cached by position in viewMap rather than reused through convertView. closeItem removes one
 * path, or everything in video mode, refreshes the grid and reports the position to the optional
 * callback.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.LoveBabyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布成长记录页面使用的适配器
 *
 */
public class GrowthPublishImgAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Static, so every instance shares one reference. Each constructor replaces it with the
     * caller's list, which closeItem then changes in place.
     */
    private static List<String> datas = new ArrayList<>();
    /**
     * When true, the trailing slot is hidden, and deleting clears the whole list instead of one
     * entry.
     */
    private boolean isVedio = false;
    /**
     * Duration label for a video cell; null or "00:00" hides the label.
     */
    private String textTime = "00:00";
    /**
     * Keeps one view per position for the adapter's lifetime, so a position always gets back the
     * same view and holder whatever convertView the grid passes in.
     */
    private HashMap<Integer, View> viewMap = new HashMap<>();
    private LoveBabyCallBack callBack;

    public GrowthPublishImgAdapter(Context context, List<String> datas) {
        this.mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public GrowthPublishImgAdapter(Context context, List<String> datas,LoveBabyCallBack callBack) {
        this.mContext = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
        this.callBack=callBack;
    }

    public boolean isVedio() {
        return isVedio;
    }

    public void setVedio(boolean vedio) {
        isVedio = vedio;
    }

    public void setTimeText(String timeText) {
        this.textTime = timeText;
    }

    @Override
    public int getCount() {

        // Example: 3 paths give 4 cells, where positions 0 to 2 show media and position 3 is the
        // add slot.
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHloder vh;
        View v;
        if (viewMap.containsKey(position) && viewMap.get(position) != null) {
            v = viewMap.get(position);
            vh = (ViewHloder) v.getTag();
        } else {
            vh = new ViewHloder();
            v = mInflater.inflate(
                    R.layout.baby_commit_img_grid_item, parent, false);
            vh.itemImg = (ImageView) v.findViewById(R.id.item_grida_image);
            vh.ivVideo = (ImageView) v.findViewById(R.id.iv_video);
            vh.itemDelete = (Button) v.findViewById(R.id.item_grida_bt);
            vh.tvTimeVideo = (TextView) v.findViewById(R.id.tv_time_video);
            v.setTag(vh);
            viewMap.put(position, v);
        }
        // Every position except the last maps to a path in datas.
        if (position != getCount() - 1) {
            // Paths ending in .mp4 or .3gp are treated as video: the cell shows the first frame
            // and the play marker, and everything else is loaded as an image.
            if (datas.get(position).endsWith(".mp4") || datas.get(position).endsWith(".3gp")) {
                vh.itemImg.setImageBitmap(MyUtils.getVideoFirstFrame(datas.get(position)));
                vh.ivVideo.setVisibility(View.VISIBLE);
                if (textTime != null && !"00:00".equals(textTime)) {
                    vh.tvTimeVideo.setVisibility(View.VISIBLE);
                    vh.tvTimeVideo.setText(textTime);
                } else {
                    vh.tvTimeVideo.setVisibility(View.GONE);
                }
            } else {
                vh.ivVideo.setVisibility(View.GONE);
                vh.tvTimeVideo.setVisibility(View.GONE);
                MyGlide.getInstance().load(mContext, datas.get(position), vh.itemImg, R.mipmap.pic_default);
            }
            vh.itemDelete.setVisibility(View.VISIBLE);
            // The listener captures this cell's position, so delete removes the entry shown here.
            vh.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeItem(position);
                }
            });
        } else {
            // Example: with 29 images the add button still shows, while at 30, or whenever a video
            // is set, the slot's image and delete button are hidden.
            if (datas.size() < 30 && !isVedio) {
                vh.itemImg.setImageResource(R.mipmap.icon_addphoto_2x);
                vh.itemDelete.setVisibility(View.GONE);
            } else {
                vh.itemImg.setVisibility(View.GONE);
                vh.itemDelete.setVisibility(View.GONE);
            }
        }
        return v;
    }

    private class ViewHloder {
        ImageView itemImg;
        Button itemDelete;
        ImageView ivVideo;
        TextView tvTimeVideo;
    }

    /**
     * 点击删除的回调
     *
     * @param position 选择的position
     */
    public void closeItem(int position) {
        // In video mode the list is cleared outright and the cached views are dropped, which
        // leaves only the add slot.
        if (isVedio) {
            datas.clear();
            viewMap.clear();
            isVedio = false;
        } else {
            // Positions beyond the list are ignored, but the grid is still refreshed and the
            // callback still fires.
            if (datas != null && datas.size() > position) {
                datas.remove(position);
            }
        }
        notifyDataSetChanged();
        if(callBack!=null){
            // The callback gets the position that was deleted, which in video mode is the video's
            // position.
            callBack.onCallBack(position);
        }
    }
}
