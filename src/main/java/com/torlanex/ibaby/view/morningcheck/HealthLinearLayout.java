/*
 * A vertical LinearLayout that builds one child row for each illness group in the list passed to
 * setmDatas. Each setmDatas call removes all children and inflates fresh
 * item_health_inspect_detail_in rows through getView, so the layout shows only the latest list. A
 * row shows the group name prefixed with "- " and its illness names joined by "、". A group whose
 * illness list is null or empty has its views hidden.
 */
package com.torlanex.ibaby.view.morningcheck;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.model.responseVO.HealthInspectDetailIllnessBean_SC;
import com.torlanex.ibaby.model.responseVO.HealthInspectDetailIllnessList_SC;

import java.util.ArrayList;
import java.util.List;

public class HealthLinearLayout extends LinearLayout{
    /**
     * Created on the first getView call and reused after that.
     */
    private LayoutInflater layoutInflater;

    private List<HealthInspectDetailIllnessList_SC> mDatas;

    public List<HealthInspectDetailIllnessList_SC> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<HealthInspectDetailIllnessList_SC> mDatas) {
        // A null list is replaced by an empty one, so mDatas is never null after this call and the
        // layout is emptied.
        this.mDatas = (mDatas == null ? new ArrayList<HealthInspectDetailIllnessList_SC>() : mDatas);
        notifyDataSetChange();
    }

    public HealthLinearLayout(Context context) {
        super(context);
        // All three constructors force vertical orientation so the rows stack.
        setOrientation(VERTICAL);
    }

    public HealthLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public HealthLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }


    private void notifyDataSetChange() {
        // Clearing first stops repeated calls from appending duplicate rows.
        this.removeAllViews();
        if (this.mDatas == null || this.mDatas.size() == 0) return;
        // One LayoutParams instance is shared by every child: full width and wrap-content height.
        LayoutParams WClayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int EC = this.mDatas.size();
        for (int ii = 0; ii < EC; ii++) {
            View itemView = getView(ii);
            if (itemView == null) throw new NullPointerException("view item layout is null, please check getView()...");
            // Passing index ii keeps the children in list order.
            this.addView(itemView, ii, WClayoutParams);
        }
    }

    private View getView(final int position){
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // The row is inflated with a null root, so its size comes from the params given to
        // addView.
        View view = layoutInflater.inflate(R.layout.item_health_inspect_detail_in, null);

        TextView tv_symptom= (TextView) view.findViewById(R.id.tv_symptom);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        LinearLayout ll_container= (LinearLayout) view.findViewById(R.id.ll_container);
        HealthInspectDetailIllnessList_SC healthInspectDetailIllnessList = mDatas.get(position);
        // A null group entry still adds a row, showing the layout's default texts.
        if (healthInspectDetailIllnessList == null) return view;


        tv_symptom.setText("- "+healthInspectDetailIllnessList.getName());
        StringBuffer stringBuffer=new StringBuffer("");
        if(healthInspectDetailIllnessList.getIllnessList()!=null){
            if(healthInspectDetailIllnessList.getIllnessList().size()>0){
                for(int i=0;i<healthInspectDetailIllnessList.getIllnessList().size();i++){
                    HealthInspectDetailIllnessBean_SC healthInspectDetailIllnessBean=healthInspectDetailIllnessList.getIllnessList().get(i);
                    // For illness names A, B and C, the loop builds "A、B、C".
                    if(i==0){
                        stringBuffer.append(healthInspectDetailIllnessBean.getName());
                    } else{
                        stringBuffer.append("、"+healthInspectDetailIllnessBean.getName());
                    }
                }
                tv_type.setVisibility(VISIBLE);
                tv_symptom.setVisibility(VISIBLE);
                ll_container.setVisibility(VISIBLE);
            } else{
                tv_symptom.setVisibility(GONE);
                tv_type.setVisibility(GONE);
                ll_container.setVisibility(GONE);
            }
        } else {
            tv_symptom.setVisibility(GONE);
            tv_type.setVisibility(GONE);
            ll_container.setVisibility(GONE);
        }
        // This runs after the branches, so the text is empty when the list is null or empty, where
        // the views are already hidden.
        tv_type.setText(stringBuffer.toString());
        return view;
    }

}
