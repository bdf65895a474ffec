/*
 * Backs the grid for a work submission, which holds either picked images or one video, plus one
 * trailing cell after the paths. While fewer than nine paths are held and video mode is off, that
 * trailing cell shows an add-photo image. A path ending in .mp4 or .3gp shows its first frame, a
 * play badge and an optional duration; any other path is loaded as an image. Every path cell has a
 * delete button that calls closeItem. Built cells are cached by position in viewMap instead of
 * being recycled through convertView. closeItem edits the path list, refreshes the grid and
 * reports the position to the optional callback.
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

public class BabyWorksImgAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    /**
     * The field is static, so every instance shares it. Each constructor replaces it with the
     * caller's list, and closeItem then changes that list in place.
     */
    private static List<String> datas = new ArrayList<>();
    private Context mContext;
    private boolean isVedio = false;
    private LoveBabyCallBack callBack;
    /**
     * Duration text shown on a video cell. A value of null or 00:00 hides the label.
     */
    private String textTime = "00:00";
    public void setTimeText(String time) {
        textTime = time;
    }
    public boolean isVedio() {
        return isVedio;
    }

    public void setVedio(boolean vedio) {
        isVedio = vedio;
    }

    public BabyWorksImgAdapter(Context context, List<String> dat) {
        mContext = context;
        datas = dat;
        mInflater = LayoutInflater.from(mContext);
    }

    public BabyWorksImgAdapter(Context context, List<String> dat, LoveBabyCallBack callBack)
    {
        mContext = context;
        datas = dat;
        mInflater = LayoutInflater.from(mContext);
        this.callBack =callBack;

    }

    @Override
    public int getCount()
    {
        // The count is one more than the number of paths, because the last position is the add
        // cell. With 3 paths, positions 0 to 2 are paths and position 3 is the add cell.
        return datas.size()+1;
    }

    @Override
    public Object getItem(int position)
    {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    /**
     * Maps each position to the cell first built for it, and later calls return that cell, so
     * convertView is never used. Only closeItem in video mode empties this map.
     */
    private HashMap<Integer,View> viewMap=new HashMap<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHloder holder=null;
        if(viewMap.containsKey(position)&&viewMap.get(position)!=null)
        {
            convertView=viewMap.get(position);
            holder=(ViewHloder)convertView.getTag();
        }else {
            holder=new ViewHloder();
            convertView=mInflater.inflate(R.layout.baby_commit_img_grid_item, parent,false);
            holder.itemImg= (ImageView)convertView.findViewById(R.id.item_grida_image);
            holder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            holder.itemDelete= (Button)convertView.findViewById(R.id.item_grida_bt);
            holder.tvTimeVideo = (TextView) convertView.findViewById(R.id.tv_time_video);
            convertView.setTag(holder);
            viewMap.put(position, convertView);
        }

        // 非最后一张图片
        if(position != getCount()-1){
            // This branch handles every position except the trailing one. A file counts as a video
            // only by its .mp4 or .3gp suffix.
            if (datas.get(position).endsWith(".mp4") || datas.get(position).endsWith(".3gp")) {
                holder.itemImg.setImageBitmap(MyUtils.getVideoFirstFrame(datas.get(position)));
                holder.ivVideo.setVisibility(View.VISIBLE);
                if (textTime == null || "00:00".equals(textTime))
                    holder.tvTimeVideo.setVisibility(View.GONE);
                else {
                    holder.tvTimeVideo.setVisibility(View.VISIBLE);
                    holder.tvTimeVideo.setText(textTime);
                }
            } else {
                holder.ivVideo.setVisibility(View.GONE);
                holder.tvTimeVideo.setVisibility(View.GONE);
                MyGlide.getInstance().load(mContext, datas.get(position), holder.itemImg, R.mipmap.pic_default);
            }
            holder.itemDelete.setVisibility(View.VISIBLE);
            // The listener is set again on each bind because cells are cached. The captured final
            // position is the index that closeItem removes.
            holder.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    closeItem(position);
                }
            });
        } else {
            // 最后一张图片
            if (datas.size() < 9 && !isVedio) {
                // The add image appears only when there are fewer than nine paths and video mode
                // is off; otherwise the trailing cell's image is hidden. With nine paths, the grid
                // shows nine path cells and a hidden tenth cell.
                holder.itemImg.setImageResource(R.mipmap.icon_addphoto_2x);
                holder.itemDelete.setVisibility(View.GONE);
            } else {
                holder.itemImg.setVisibility(View.GONE);
                holder.itemDelete.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * In video mode the single video is removed by clearing every path and the cell cache and then
     * leaving video mode. Otherwise only the path at pos is removed, and a pos past the end
     * changes nothing.
     */
    public void closeItem(int pos){
        // 清空视频的时候
        if(isVedio){
            datas.clear();
            viewMap.clear();
            isVedio = false;
        } else {
            if (datas != null){
                if(datas.size()> pos){
                    datas.remove(pos);
                }
            }
        }

        // The grid is refreshed in both branches, and the callback, if one is set, then receives
        // pos.
        notifyDataSetChanged();
        if(callBack!= null){
            callBack.onCallBack(pos);
        }
    }

    /**
     * Holds the child views of a grid cell and is stored in the cell's tag.
     */
    private class ViewHloder
    {
        ImageView itemImg, ivVideo;
        Button itemDelete;
        TextView tvTimeVideo;
    }
}
