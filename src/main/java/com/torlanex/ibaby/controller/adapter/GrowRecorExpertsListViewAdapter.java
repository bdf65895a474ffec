/*
 * Shows classes as groups of an expandable list, each with a single child row holding a
 * four-column grid of that class's babies, and tracks which classes and babies are selected.
 * Tapping a class's select icon flips the flags of the class and all its babies, and tapping a
 * grid cell flips one baby. Both paths end in notifyDataSetChanged, which redraws the group rows.
 * getGroupView then calls setItemShowStatus to recompute the class state from its babies and to
 * tell the callback whether every class is now selected. The objects in list1 are shared with the
 * grid adapter and changed in place.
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
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC_3;
import com.torlanex.ibaby.view.LoveBabyCallBack;
import com.torlanex.ibaby.view.myView.MyListGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级列表分组显示的适配器
 */

public class GrowRecorExpertsListViewAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener{

    /**
     * Number of classes whose checked flag is set, recounted from scratch on each
     * setItemShowStatus call.
     */
    private int num;

    /**
     * True while the callback was last told "not all selected", or has not been told yet, so the
     * callback fires only when the all-selected state changes and not on every redraw.
     */
    private boolean noAll=true;

    public static final int ItemHeight = 136;
    public static final int PaddingLeft = 96;

    private  int myPaddingLeft=0;

    private LayoutInflater layoutInflater;
    private Context parentContext;
    /**
     * Filled by the caller; each class's baby list is both drawn by the grid and changed by the
     * click handlers here.
     */
    public List<LeaderNoticeSelectReceiver_SC_2> list1 = new ArrayList<>();	// 班级对象
    // 部分宝贝被选中的班级位置
    private List<String> gid = new ArrayList<>();
    /**
     * Receives 1 when every class becomes selected and 0 when that stops being true.
     */
    public LoveBabyCallBack callBack;
    //宝贝列表的适配器
    private GrowRecorSelectBabyExpertGridAdapter adatper;

    public GrowRecorExpertsListViewAdapter(Context context ,int left,LoveBabyCallBack loveBabyCallBack){
        this.parentContext = context;
        this.myPaddingLeft=left;
        this.callBack = loveBabyCallBack;
    }


    @Override
    public int getGroupCount() {
        return list1.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each class has exactly one child row, the grid with all of its babies, so expanding a
        // class shows one grid.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list1.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Since each group reports one child, the list asks only for child 0, and this returns the
        // class's first baby.
        return list1.get(groupPosition).getBabyList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if(convertView ==  null)
        {
            convertView = LayoutInflater.from(parentContext).inflate(R.layout.item_grow_record_select_baby_listview, null);
            groupHolder = new GroupHolder();
            groupHolder.img = (ImageView)convertView.findViewById(R.id.img);
            groupHolder.select_baby_iv= (ImageView) convertView.findViewById(R.id.select_baby_iv);
            groupHolder.tv_class = (TextView)convertView.findViewById(R.id.tv_class);

            convertView.setTag(groupHolder);
        }else
        {
            groupHolder = (GroupHolder)convertView.getTag();
        }
            // The listener is set again on every bind so that it captures the current
            // groupPosition, because a recycled row may now show a different class.
            groupHolder.select_baby_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.LogTrace("班级点击");
                    // A class with no babies shows a toast and keeps its state.
                    if (list1.get(groupPosition).getBabyList().isEmpty()) {
                        ToastUtils.show("这个班级没有宝贝可选！");
                        return;
                    }
                    // isFirst acts as the toggle state: when false the class and all of its babies
                    // become selected, and when true all of them are cleared.
                    if (!list1.get(groupPosition).isFirst()) {
                        list1.get(groupPosition).setIschecked(true);
                        list1.get(groupPosition).setFirst(true);
                        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
                            list1.get(groupPosition).getBabyList().get(i).setIschecked(true);
                            list1.get(groupPosition).getBabyList().get(i).setFirst(true);
                        }
                    } else {
                        list1.get(groupPosition).setIschecked(false);
                        list1.get(groupPosition).setFirst(false);
                        for (int i = 0; i < list1.get(groupPosition).getBabyList().size(); i++) {
                            list1.get(groupPosition).getBabyList().get(i).setIschecked(false);
                            list1.get(groupPosition).getBabyList().get(i).setFirst(false);
                        }
                    }
                    // The redraw runs getGroupView again, which recomputes the class and
                    // all-selected state through setItemShowStatus.
                    notifyDataSetChanged();
                }
            });
        // Runs before the icon is chosen so that the class's checked flag already reflects its
        // babies' current flags.
        setItemShowStatus(groupPosition);
        if(!isExpanded) {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_2x);
        }else
        {
            groupHolder.img.setBackgroundResource(R.mipmap.icon_fenzu_arrow_pre_2x);
        }
        groupHolder.tv_class.setText(list1.get(groupPosition).getName());
        if(list1.get(groupPosition).ischecked()){
            groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click_pre);
        }else {
            groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click);
        }
        // A class listed in gid as partly selected gets the third icon, replacing the one set
        // above, and its checked flag is cleared so it does not count toward "all selected".
        for(int i=0;i<gid.size();i++){
            MyUtils.LogTrace("gid.get(i)====="+gid.get(i)+"\ngroupPosition"+groupPosition);
            if(gid.get(i).equals(String.valueOf(groupPosition))){
                MyUtils.LogTrace("班级"+groupPosition+"部分宝贝处于选择状态");
                groupHolder.select_baby_iv.setImageResource(R.mipmap.icon_and_click_green);
                list1.get(groupPosition).setIschecked(false);
            }
        }
        return convertView;

    }

    /**
     * Derives the class state from its babies: with 4 babies, 4 checked marks the class selected,
     * 2 checked marks it partial, and 0 checked clears it. An empty class gives count 0 equal to
     * size 0, so it takes the first branch and is marked selected. The method then counts selected
     * classes and compares the total against the class count.
     */
    private void setItemShowStatus(int groupPosition) {
        int count=0;
        for(int i=0;i<list1.get(groupPosition).getBabyList().size();i++){
            if(list1.get(groupPosition).getBabyList().get(i).ischecked()){
                count++;
            }
        }
        if(count==list1.get(groupPosition).getBabyList().size()){
            list1.get(groupPosition).setFirst(true);
            list1.get(groupPosition).setIschecked(true);
            gid.remove(String.valueOf(groupPosition));
        }
        else if(count>0&&count<list1.get(groupPosition).getBabyList().size()){
            // gid is cleared before adding, so it holds at most one position, the partial class
            // drawn most recently.
            gid.clear();
            gid.add(String.valueOf(groupPosition));
            list1.get(groupPosition).setIschecked(false);
        }
        else {
            list1.get(groupPosition).setFirst(false);
            list1.get(groupPosition).setIschecked(false);
            gid.remove(String.valueOf(groupPosition));
        }
        //判断是否全选
        num=0;
        for(int i=0;i<list1.size();i++){
            if(list1.get(i).ischecked()){
                num++;
            }
        }
        // Example with 3 classes: when num reaches 3 and noAll is true, the callback gets 1 and
        // noAll becomes false; when num later drops to 2, the callback gets 0 once.
        if(num>= list1.size()){
            if(noAll){
                MyUtils.LogTrace("所有班级全选");
                callBack.onCallBack(1);
                noAll=false;
            }
        }else{
            if(!noAll){
                MyUtils.LogTrace("所有班级非全选");
                callBack.onCallBack(0);
                noAll=true;
            }
        }
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // convertView is not reused: each call inflates a new row and creates a new grid adapter,
        // and the adatper field is left pointing at the grid built most recently.
        layoutInflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item = layoutInflater.inflate(R.layout.activity_listgridview, null);
        MyListGridView gv = (MyListGridView) item.findViewById(R.id.GridView_toolbar);
        // Four babies per grid row, 10 pixels between columns.
        gv.setNumColumns(4);
        gv.setGravity(Gravity.CENTER);
        gv.setHorizontalSpacing(10);
        adatper = new GrowRecorSelectBabyExpertGridAdapter(parentContext);
        gv.setOnItemClickListener(this);
        // Guards against an empty list1; the grid adapter then receives the same list object, so
        // flag changes made by the click handlers appear in the grid.
        if (list1.size() > 0) {
            adatper.list = list1.get(groupPosition).getBabyList();
        }
        adatper.notifyDataSetChanged();
        gv.setAdapter(adatper);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyUtils.LogTrace("宝贝点击");
                    // Toggles one baby using its isFirst flag, the same way the class icon toggles
                    // all babies.
                    if(!list1.get(groupPosition).getBabyList().get(position).isFirst()){
                        list1.get(groupPosition).getBabyList().get(position).setIschecked(true);
                        list1.get(groupPosition).getBabyList().get(position).setFirst(true);
                    }else {
                        list1.get(groupPosition).getBabyList().get(position).setIschecked(false);
                        list1.get(groupPosition).getBabyList().get(position).setFirst(false);
                    }
                    adatper.notifyDataSetChanged();
                    // Redrawing the outer list runs setItemShowStatus for the class, so its icon
                    // shows full, partial or none after a single baby changes.
                    GrowRecorExpertsListViewAdapter.this.notifyDataSetChanged();
                }
            });
        return item;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group row views, cached in the row's tag so a recycled row skips findViewById.
     */
    class GroupHolder
    {
        public ImageView img;
        public ImageView select_baby_iv;
        public TextView tv_class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
