/*
 * Vertical list of pick-up card rows, each showing a shuttle card number and the child's name,
 * built as plain child views. setmDatas stores the list, using an empty one for null, and rebuilds
 * every row from it. Rows have no click handling.
 */
package com.torlanex.ibaby.common.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.PickUpCheckStudents_SC;

import java.util.ArrayList;
import java.util.List;

public class PickUpManageLinearLayout extends LinearLayout {

    private List<PickUpCheckStudents_SC> mDatas;
    private LayoutInflater layoutInflater;

    public PickUpManageLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PickUpManageLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PickUpManageLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public List<PickUpCheckStudents_SC> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<PickUpCheckStudents_SC> mDatas) {
        // After this call mDatas is never null, so an empty or null input leaves the layout with
        // no rows.
        this.mDatas = (mDatas == null ? new ArrayList<PickUpCheckStudents_SC>() : mDatas);
        notifyDataSetChange();
    }

    private void notifyDataSetChange(){
        // Clears the old rows before adding new ones, so repeated calls do not stack duplicates.
        removeAllViews();

        if (mDatas == null && mDatas.size() == 0){
            return;
        }

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int size = mDatas.size();

        for (int i = 0; i < size; i++) {
            View view = getView(i);
            if (view == null){
                throw new NullPointerException("view item layout is null, please check getView()...");
            }
            // Index i keeps the on-screen order equal to the list order, with each row full width
            // and as tall as its content.
            addView(view, i, layoutParams);
        }
    }

    /**
     * Creates the inflater on first use, then inflates a new row for each entry with no recycling.
     */
    private View getView(int i){
        if (layoutInflater == null){
            layoutInflater = LayoutInflater.from(getContext());
        }

        View childView = layoutInflater.inflate(R.layout.item_pick_up_manage_child, null);

        TextView tv_card = childView.findViewById(R.id.tv_card);
        TextView tv_card_name = childView.findViewById(R.id.tv_card_name);

        PickUpCheckStudents_SC pickUpCheckStudents_sc = mDatas.get(i);
        // A null entry yields a row whose text views keep their layout defaults.
        if (pickUpCheckStudents_sc != null){
            tv_card.setText("接送卡号：" + pickUpCheckStudents_sc.getShuttleCardId());
            tv_card_name.setText("接送宝贝：" + pickUpCheckStudents_sc.getStudentName());
        }

        return childView;
    }
}
