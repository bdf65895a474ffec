/*
 * ListView adapter for the user's prizes, where each row shows a prize image and name from the
 * public list field. Rows reuse convertView and keep a holder in the view tag. Each image request
 * uses a fixed size computed once from the configured screen width.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.Awards_T_SC_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖品
 */
public class AwardsAdapter extends BaseAdapter {
    /**
     * Callers fill this list directly. getCount reads its size, so changes show once the adapter
     * is told its data changed.
     */
    public List<Awards_T_SC_2> list = new ArrayList<>();
    Context mContext;
    private float screenWidth;
    private int width;
    private int height;

    public AwardsAdapter(Context context) {
        mContext = context;
        // The image target is 60% by 40% of LoveBabyConfig.screenWidth, truncated: a width of 1080
        // gives 648 by 432.
        width = new Double(LoveBabyConfig.screenWidth*0.6).intValue();
        height = new Double(LoveBabyConfig.screenWidth*0.4).intValue();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;

        // A new row inflates the layout and stores its holder as the tag, while a recycled row
        // reads the holder back. Both paths end with the holder's views bound to this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_awards, null);

            viewHandler = (ViewHandler) MyUtils.toWeakReference(new ViewHandler());

            viewHandler.img_awards = (ImageView) convertView.findViewById(R.id.img_awards);
            viewHandler.tv_awards = (TextView) convertView.findViewById(R.id.tv_awards);

            convertView.setTag(viewHandler);
        } else {

            viewHandler = (ViewHandler) convertView.getTag();
        }

        // Image and name are set on every call, recycled rows included, so a reused row does not
        // keep the previous item's content.
        MyGlide.getInstance().load(mContext,
                list.get(position).getAwardUrl(),
                viewHandler.img_awards, R.mipmap.pic_default,
                width, height);
        MyUtils.SystemOut("==TU===" + list.get(position).getAwardUrl() + "名字=" + list.get(position).getName());
        viewHandler.tv_awards.setText(list.get(position).getName());


        return convertView;
    }



    class ViewHandler {
        ImageView img_awards;
        TextView tv_awards;

    }
}
