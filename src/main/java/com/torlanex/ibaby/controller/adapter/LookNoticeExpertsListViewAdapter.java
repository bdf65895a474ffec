/*
 * Shows an expandable list of notice receiver groups. Each group row shows the group's name, its
 * receiver count and its total, with an arrow that reflects whether the group is expanded. Every
 * group has exactly one child, a four-column grid that shows the group's whole baby list through
 * its own LookNoticeExpertGridAdapter. The adapter registers itself as the grid's item click
 * listener. The group list is a public field that the owner fills and then refreshes.
 */
package com.torlanex.ibaby.controller.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.NoticeListReceiver_SC_2;
import com.torlanex.ibaby.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

public class LookNoticeExpertsListViewAdapter extends BaseExpandableListAdapter implements
        AdapterView.OnItemClickListener {
    public List<NoticeListReceiver_SC_2> list1 = new ArrayList<>();
    public static final int ItemHeight = 136;
    public static final int PaddingLeft = 96;
    private LayoutInflater layoutInflater;
    private Context parentContext;
    /**
     * Holds only the grid adapter built by the latest getChildView call, while each child view
     * keeps its own adapter.
     */
    private LookNoticeExpertGridAdapter adatper;
    private int myPaddingLeft = 0;

    public LookNoticeExpertsListViewAdapter(Context context, int paddingLeft) {
        this.parentContext = context;
        this.myPaddingLeft = paddingLeft;
    }

    public int getGroupCount() {
        return list1.size();
    }

    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Each group has one child, because that single child view contains the grid of all babies in
     * the group.
     */
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Only child index 0 exists, so this returns the group's first baby.
        return list1.get(groupPosition).getBabyList().get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    class GroupHolder {
        public ImageView img;
        public TextView tv_class;
        public TextView tv_bady_join;
        public TextView tv_allbady;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parentContext).inflate(R.layout.item_look_notice_listview, null);
            groupHolder = new GroupHolder();
            groupHolder.img = (ImageView) convertView.findViewById(R.id.img);
            groupHolder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            groupHolder.tv_bady_join = (TextView) (convertView.findViewById(R.id.tv_join_bady));
            groupHolder.tv_allbady = (TextView) convertView.findViewById(R.id.tv_badys);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // The arrow is chosen on every bind, because a recycled group row may have been in the
        // other state.
        if (!isExpanded) {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_2x);
        } else {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_pre_2x);
        }
        groupHolder.tv_class.setText(list1.get(groupPosition).getName());
        // Prefixing "" turns each count into text before it is shown.
        groupHolder.tv_bady_join.setText("" + list1.get(groupPosition).getReceiverCount());
        groupHolder.tv_allbady.setText("" + list1.get(groupPosition).getTotal());

        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The child view is inflated fresh on every call and convertView is ignored, so each bind
        // builds a new grid and a new grid adapter.
        layoutInflater = (LayoutInflater) parentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = layoutInflater.inflate(R.layout.activity_listgridview,
                null);
        MyListGridView mgv = ((MyListGridView) myView
                .findViewById(R.id.GridView_toolbar));
        mgv.setNumColumns(4);
        mgv.setGravity(Gravity.CENTER);// 设置九宫格水平和垂直对齐
        mgv.setHorizontalSpacing(10);// 设置水平间距
        adatper = new LookNoticeExpertGridAdapter(parentContext);
        mgv.setOnItemClickListener(this);
        // With an empty group list, the grid adapter keeps its own empty list and the grid shows
        // no items.
        if (list1.size() > 0) {
            // The grid adapter gets a reference to the group's baby list, not a copy.
            adatper.list = list1.get(groupPosition).getBabyList();
        }
        adatper.notifyDataSetChanged();
        mgv.setAdapter(adatper);
        return myView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
