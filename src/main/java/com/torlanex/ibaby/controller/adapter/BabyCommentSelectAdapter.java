/*
 * ListView adapter for choosing children to comment on. Each row shows a child's photo and name
 * and a check icon that follows that entry's checked flag. The adapter only reads the flag, so the
 * icon shows whatever value the entry holds when its row is bound.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.model.responseVO.RemarkListBaby_SC_2;

import java.util.List;

public class BabyCommentSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<RemarkListBaby_SC_2> remarkListBaby_SC_2;


    /**
     * The list is kept by reference, so count and rows follow the caller's list as it currently
     * stands.
     */
    public BabyCommentSelectAdapter(Context mContext, List<RemarkListBaby_SC_2> remarkListBaby_SC_2) {
        this.mContext = mContext;
        this.remarkListBaby_SC_2 = remarkListBaby_SC_2;
    }

    @Override
    public int getCount() {
        return remarkListBaby_SC_2.size();
    }

    @Override
    public Object getItem(int i) {
        return remarkListBaby_SC_2.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Ignores the recycled view and inflates a new row on every call, so no state from another
        // position carries over.
        View inflate = View.inflate(mContext, R.layout.item_coment_select_baby, null);
        ImageView icon = (ImageView) inflate.findViewById(R.id.babys_icon);
        TextView name = (TextView) inflate.findViewById(R.id.babys_name);
        ImageView select = (ImageView) inflate.findViewById(R.id.select_baby_iv);
        MyGlide.getInstance().load(mContext, remarkListBaby_SC_2.get(i).getPhotoUrl(), icon,
                R.mipmap.pic_default);
        name.setText(remarkListBaby_SC_2.get(i).getName());
        // A checked entry gets the selected icon, and an unchecked one gets the plain icon.
        if (remarkListBaby_SC_2.get(i).ischecked()) {
            select.setImageResource(R.mipmap.icon_ios_click_pre_2x);
        } else {
            select.setImageResource(R.mipmap.icon_ios_click_2x);
        }

        return inflate;
    }
}
