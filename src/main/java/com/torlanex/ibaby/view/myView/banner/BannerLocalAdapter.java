/*
 * Binds a list of banner titles into RecyclerView items that each show a default image and a
 * title, sized from the screen width. Each image view carries its item position as a tag, which
 * the holder's click listener reads and passes to the OnItemOnClick callback given to the
 * constructor.
 */
package com.torlanex.ibaby.view.myView.banner;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.R;

import java.util.ArrayList;

/**
 * <p>
 * 自定义ｂａｎｎｅｒ的适配器
 */

public class BannerLocalAdapter extends RecyclerView.Adapter<BannerLocalAdapter.ViewHolder> {

    /**
     * May be null; clicks are then ignored.
     */
    private OnItemOnClick onItemOnClick;
    /**
     * banner标题的集合
     */
    private ArrayList<String> titles;

    public BannerLocalAdapter(ArrayList<String> titles,OnItemOnClick onItemOnClick) {
        this.titles = titles;
        this.onItemOnClick=onItemOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_banner_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Width is 47.2% of the screen width and height is half of that. On a 1080-pixel screen,
        // 1080*47.2/100 = 509.76 truncates to 509, and the height 254.5 truncates to 254. A zero
        // screen width leaves the size from the layout XML.
        int screenWidth = LoveBabyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        if (screenWidth>0){
            int imageWidth= (int) (screenWidth*47.2F/100);
            holder.bannerRl.getLayoutParams().width=imageWidth;
            holder.bannerRl.getLayoutParams().height=(int)(imageWidth/2F);
        }
        holder.bannerIv.setImageResource(R.mipmap.icon_find_banner_default);
        // Rewritten on every bind, so a recycled holder reports its current position when clicked.
        holder.bannerIv.setTag(position);
        holder.bannerTv.setText(titles.get(position));
    }

    @Override
    public int getItemCount() {
        // The title list alone sets the item count.
        return titles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout bannerRl;
        ImageView bannerIv;
        TextView bannerTv;

        ViewHolder(View view) {
            super(view);
            bannerRl = (RelativeLayout) view.findViewById(R.id.rl_item);
            bannerIv = (ImageView) view.findViewById(R.id.banner_image);
            bannerTv = (TextView) view.findViewById(R.id.banner_tv);
            // Attached once per holder rather than once per bind; the position it reports comes
            // from the tag set in onBindViewHolder.
            bannerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemOnClick!=null){
                        onItemOnClick.onItemClick((Integer) v.getTag());
                    }
                }
            });
        }
    }

    public  interface OnItemOnClick{
        void onItemClick(int position);
    }
}
