/*
 * Grid adapter for picking images or a video. It shows one cell per path plus one trailing "add"
 * cell, and deleting a cell removes its path and notifies the optional LoveBabyCallBack. Views are
 * cached per position in viewMap and rebound on every getView call. The path list is a static
 * field that each constructor replaces, so every instance reads the list passed to the most recent
 * constructor.
 */
package com.torlanex.ibaby.view.classDynamic.adapter;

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
 * 选择图片/视频的网格适配器，按位置缓存条目视图
 */
public class SelectImgAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Static, so it is shared by all instances; the constructors assign the caller's list itself,
     * and closeItem changes that same list.
     */
    private static List<String> datas = new ArrayList<>();
    private boolean isVedio = false;//是否是视频
    /**
     * Duration label for video cells; it stays hidden while the value is null or "00:00".
     */
    private String textTime = "00:00";
    private Context mContext;
    private LoveBabyCallBack callBack;
    /**
     * Cached cell views keyed by position; only closeItem in video mode clears it, so the other
     * cells rebind the views they already have.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

    public SelectImgAdapter(Context context, List<String> data) {
        mContext = context;
        datas = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public SelectImgAdapter(Context context, List<String> data, LoveBabyCallBack callBack) {
        mContext = context;
        datas = data;
        mInflater = LayoutInflater.from(mContext);
        this.callBack = callBack;
    }

    public void setTimeText(String textTime) {
        this.textTime = textTime;
    }

    public boolean isVedio() {
        return isVedio;
    }

    public void setVedio(boolean vedio) {
        isVedio = vedio;
    }

    @Override
    public int getCount() {
        // The extra cell at index size() is the add button, so an empty list still shows one cell.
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
        ViewHloder hloder;
        // A cached view for this position is reused and convertView is ignored; otherwise the view
        // is inflated, its holder is attached as the tag and the view is stored under this
        // position.
        if (viewMap.containsKey(position) && viewMap.get(position) != null) {
            convertView = viewMap.get(position);
            hloder = (ViewHloder) convertView.getTag();
        } else {
            hloder = new ViewHloder();
            convertView = mInflater.inflate(R.layout.commit_img_grid_item, parent, false);
            hloder.itemImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
            hloder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            hloder.itemDelete = (Button) convertView.findViewById(R.id.item_grida_bt);
            hloder.tvTimeVideo = (TextView) convertView.findViewById(R.id.tv_time_video);
            convertView.setTag(hloder);
            viewMap.put(position, convertView);
        }

        if (position == getCount() - 1) {
            // The add icon appears only when fewer than 30 paths are held and video mode is off;
            // for example, with 30 images or one video the trailing cell hides its image.
            if (datas.size() < 30 && !isVedio) {
                hloder.itemImg.setImageResource(R.mipmap.image_add);
                hloder.itemDelete.setVisibility(View.GONE);
            } else {
                hloder.itemImg.setVisibility(View.GONE);
                hloder.itemDelete.setVisibility(View.GONE);
            }
        } else {
            // Paths ending in .mp4 or .3gp show their first frame and the play overlay; every
            // other path is loaded as an image with a placeholder.
            if (datas.get(position).endsWith(".mp4") || datas.get(position).endsWith(".3gp")) {
                hloder.itemImg.setImageBitmap(MyUtils.getVideoFirstFrame(datas.get(position)));
                hloder.ivVideo.setVisibility(View.VISIBLE);
                if (textTime == null || "00:00".equals(textTime)) {
                    hloder.tvTimeVideo.setVisibility(View.GONE);
                } else {
                    hloder.tvTimeVideo.setVisibility(View.VISIBLE);
                    hloder.tvTimeVideo.setText(textTime);
                }
            } else {
                hloder.ivVideo.setVisibility(View.GONE);
                hloder.tvTimeVideo.setVisibility(View.GONE);
                MyGlide.getInstance().load(mContext, datas.get(position), hloder.itemImg, R.mipmap.pic_default);
            }
            hloder.itemDelete.setVisibility(View.VISIBLE);
            // The listener captures this cell's position, so the tap removes whatever path is at
            // that index when closeItem runs.
            hloder.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeItem(position);
                }
            });
        }

        return convertView;
    }

    /**
     * 关闭图片
     */
    public void closeItem(int position) {
        // In video mode a delete clears every path and the view cache and leaves video mode;
        // otherwise only the path at the given position is removed, and only if that position is
        // in range.
        if (isVedio) {
            datas.clear();
            viewMap.clear();
            isVedio = false;
        } else {
            if (datas != null && datas.size() > position) {
                datas.remove(position);
            }
        }
        notifyDataSetChanged();

        // The callback receives the removed position, or the tapped position in video mode, after
        // the grid has been notified of the change.
        if (callBack != null) {
            callBack.onCallBack(position);
        }
    }

    private class ViewHloder {
        ImageView itemImg, ivVideo;

        Button itemDelete;
        TextView tvTimeVideo;
    }
}
