/*
 * Shows classes as groups of an expandable list, and each group has exactly one child: a
 * four-column grid of that class's students. Group headers show the class name, an arrow for the
 * expansion state and sign-up counts, all read from list1. The child grid gets a new
 * ExpertGridAdapter on every call, fed with the student list of the matching list1 entry. Callers
 * fill list1 and then refresh.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.ActJoinInfo_T_SC_3;
import com.torlanex.ibaby.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

public class ExpertsListViewAdapter extends BaseExpandableListAdapter implements
        AdapterView.OnItemClickListener {

    public static final int ItemHeight = 136;
    private LayoutInflater layoutInflater;
    private ExpertGridAdapter adatper;
    private Context parentContext;
    // 默认的pading-left
    public static final int PaddingLeft = 96;
    private int myPaddingLeft = 0;
    //存放班级的集合
    public List<ActJoinInfo_T_SC_3> list1 = new ArrayList<ActJoinInfo_T_SC_3>();

    public ExpertsListViewAdapter(Context context, int paddingleft) {
        parentContext = context;
        myPaddingLeft = paddingleft;
    }

    /**
     * 子列表View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child call inflates a fresh layout and a new grid adapter and overwrites the shared
        // adatper field, so that field refers only to the most recently built child.
        layoutInflater = (LayoutInflater) parentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = layoutInflater.inflate(R.layout.activity_listgridview,
                null);
        MyListGridView momgridview = (MyListGridView) convertView
                .findViewById(R.id.GridView_toolbar);
        // Four columns, centred, with 10 pixels of horizontal spacing between cells.
        momgridview.setNumColumns(4);
        momgridview.setGravity(Gravity.CENTER);
        momgridview.setHorizontalSpacing(10);
        adatper = new ExpertGridAdapter(parentContext);
        // The adapter registers itself as the grid's item click listener.
        momgridview.setOnItemClickListener(this);
        // The size check guards against an empty list1. With entries present, the grid gets the
        // student list of group groupPosition; otherwise it keeps the empty list ExpertGridAdapter
        // creates.
        if (list1.size() > 0) {
            adatper.list = list1.get(groupPosition).getStudentList();
        }

        adatper.notifyDataSetChanged();
        momgridview.setAdapter(adatper);
        return convertView;
    }

    /**
     * 组列表的内容
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder gh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parentContext).inflate(
                    R.layout.item_listview, null);
            gh = new GroupHolder();
            gh.img = (ImageView) convertView.findViewById(R.id.img);
            gh.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
            gh.lly_nubparent = (LinearLayout) convertView.findViewById(R.id.lly_nubparents);
            gh.tv_nubparentjoin = (TextView) convertView.findViewById(R.id.tv_nubparents);
            gh.tv_bady_join = (TextView) convertView.findViewById(R.id.tv_join_bady);
            gh.tv_allbady = (TextView) convertView.findViewById(R.id.tv_badys);
            convertView.setTag(gh);
        } else {
            gh = (GroupHolder) convertView.getTag();
        }

        // The arrow background is set on every bind from isExpanded, so recycled headers match
        // their own group.
        if (!isExpanded) {
            gh.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_2x);
        } else {
            gh.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_pre_2x);

        }
        gh.tv_class.setText(list1.get(groupPosition).getClassName());
        // The parent-count block appears only when getClassParentTotal is above zero. For example,
        // 3 shows "3", while 0 hides the block with GONE.
        if (list1.get(groupPosition).getClassParentTotal() > 0) {
            gh.lly_nubparent.setVisibility(View.VISIBLE);
            gh.tv_nubparentjoin.setText(list1.get(groupPosition).getClassParentTotal() + "");
        } else {
            gh.lly_nubparent.setVisibility(View.GONE);
        }
        // The counts are concatenated with "" so setText receives a string; an int argument would
        // be treated as a resource id.
        gh.tv_bady_join.setText(list1.get(groupPosition).getClassStuSignTotal() + "");
        gh.tv_allbady.setText(list1.get(groupPosition).getClassStuTotal() + "");
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * Every group reports a single child, the grid, whatever the class size; a class of 10
     * students still has one child showing all 10.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For the single grid child, childPosition is 0, so this returns the group's first
        // student.
        return list1.get(groupPosition).getStudentList().get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list1.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids equal positions, for both groups and children.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ExpandableListHolder {

        MyListGridView grdiview;
    }

    class GroupHolder {

        public TextView tv_class;
        private LinearLayout lly_nubparent;
        public TextView tv_nubparentjoin;
        public ImageView img;
        public TextView tv_bady_join;
        public TextView tv_allbady;
    }
}
