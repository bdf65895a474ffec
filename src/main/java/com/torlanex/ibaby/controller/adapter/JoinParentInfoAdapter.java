/*
 * Fills a list with one row per student, showing the student's photo, the name, and the names of
 * that student's parents joined into one line. Rows are read from the list passed to the
 * constructor, which the adapter keeps by reference, so the caller changes that list and then
 * notifies the adapter. A recycled row gets its view holder back from the view's tag.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.ActParentInfoList_SC_2;
import com.torlanex.ibaby.model.responseVO.ActParentInfoList_SC_3;

import java.util.ArrayList;
import java.util.List;

public class JoinParentInfoAdapter extends BaseAdapter {
    Context mContext;
    private List<ActParentInfoList_SC_2> list1;
    /**
     * Scratch field that getView overwrites with the current student's parent list. Its initial
     * empty list only matters before the first row is drawn.
     */
    private List<ActParentInfoList_SC_3> list2 = new ArrayList<>();

    public JoinParentInfoAdapter(Context context, List<ActParentInfoList_SC_2> list1) {
        this.mContext = context;
        this.list1 = list1;
    }

    @Override
    public int getCount() {
        return list1.size();
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler holder = null;
        if (convertView == null) {
            holder = new JoinParentInfoAdapter.ViewHandler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_joinparent, null);
            holder = (JoinParentInfoAdapter.ViewHandler) MyUtils.toWeakReference(holder);
            holder.baby_icon_iv = (ImageView) convertView.findViewById(R.id.baby_icon_ivs);
            holder.babyName_tv = (TextView) convertView.findViewById(R.id.babyName_tvs);
            holder.babyParent_tv = (TextView) convertView.findViewById(R.id.babyParent_tvs);
            // The holder stored as the tag is what the else branch reads back when a row is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (JoinParentInfoAdapter.ViewHandler) convertView.getTag();
        }
        // Photo, name and parent line are set on every call, so a recycled row never keeps a
        // previous student's data.
        MyGlide.getInstance().load(mContext, list1.get(position).getStudentUrl(), holder.baby_icon_iv, R.mipmap.icon_default_myhead);
        holder.babyName_tv.setText(list1.get(position).getStudentName());
        list2 = list1.get(position).getParentList();
        String parentStr = "";
        // Joins the parent names with the ideographic comma 、 and puts no separator after the last
        // name. For example, names A, B and C give "A、B、C", and an empty parent list gives an
        // empty string. The parent list itself must not be null.
        for (int j = 0; j < list2.size(); j++) {
            if (j == list2.size() - 1) {
                parentStr+= list2.get(j).getParentName();
            } else {
                parentStr+= list2.get(j).getParentName() + "、";
            }
        }
        holder.babyParent_tv.setText(parentStr);
        return convertView;
    }

    class ViewHandler {
        ImageView baby_icon_iv;
        TextView babyName_tv, babyParent_tv;
    }
}
