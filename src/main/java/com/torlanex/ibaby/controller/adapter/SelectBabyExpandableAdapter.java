/*
 * Feeds an expandable list of receiver groups, where each LeaderNoticeSelectReceiver_SC_2 is a
 * group whose header shows its name and whose children are the entries of its baby list. Counts
 * and items are read straight from the list passed to the constructor, so later changes to that
 * list show up on the next refresh. Group and child views are inflated anew on every call instead
 * of reusing convertView.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC_2;

import java.util.List;

/**
 * 通知选择孩子adapter
 */

public class SelectBabyExpandableAdapter extends BaseExpandableListAdapter {

    private List<LeaderNoticeSelectReceiver_SC_2>  leaderNoticeSelectReceiver_SC_2;
    private Context mContext;

    public SelectBabyExpandableAdapter(List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_SC_2, Context mContext) {
        this.leaderNoticeSelectReceiver_SC_2 = leaderNoticeSelectReceiver_SC_2;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return leaderNoticeSelectReceiver_SC_2.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its baby list, so a group with an empty list shows
        // a header with no rows.
        return leaderNoticeSelectReceiver_SC_2.get(groupPosition).getBabyList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return leaderNoticeSelectReceiver_SC_2.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return leaderNoticeSelectReceiver_SC_2.get(groupPosition).getBabyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh header layout is inflated and filled for each call.
        View view = View.inflate(mContext, R.layout.item_head_notice_select_baby, null);
        TextView className_tv = (TextView) view.findViewById(R.id.className_tv);

        LeaderNoticeSelectReceiver_SC_2 leaderNoticeSelectReceiver_sc_2 = leaderNoticeSelectReceiver_SC_2.get(groupPosition);
        className_tv.setText(leaderNoticeSelectReceiver_sc_2.getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child row layout is inflated fresh on each call, and no data is set on it here.
        View view = View.inflate(mContext, R.layout.select_baby_item, null);

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
