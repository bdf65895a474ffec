/*
 * Dialog that lists babies in a RecyclerView, lets the user tick exactly one, and passes that baby
 * to the OnSelectBabyListener from the constructor when the user confirms. selectStates maps each
 * adapter position to its ticked flag and decides the hook's visibility on every bind. selectView,
 * selectPos and selectBaby remember the current choice, so the previous hook can be hidden when
 * another row is tapped.
 */
package com.torlanex.ibaby.view.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.model.responseVO.MyBaby_SC_2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class SelectBabyDialog extends Dialog implements View.OnClickListener {


    /**
     * Must not be null, because onCreate walks it to fill selectStates.
     */
    private List<MyBaby_SC_2> babyInfos;
    private Context context;
    private ImageView closeIv;
    private Button confimBtn;
    private RecyclerView recycler;

    private MyBaby_SC_2 selectBaby;
    private OnSelectBabyListener listener; //选择宝贝监听

    public SelectBabyDialog(@NonNull Context context, List<MyBaby_SC_2> babyInfos, OnSelectBabyListener listener) {
        super(context, R.style.MyDialogTheme);
        this.context = context;
        this.babyInfos = babyInfos;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_baby);

        confimBtn = (Button) findViewById(R.id.dialog_confim);
        confimBtn.setOnClickListener(this);
        closeIv = (ImageView) findViewById(R.id.dialog_close);
        closeIv.setOnClickListener(this);
        initRecycler();
    }

    /**
     * Adapter position to ticked flag; exactly one entry is true after the first tap.
     */
    private HashMap<Integer,Boolean> selectStates = new HashMap<>();

    private ImageView selectView;
    /**
     * The position is kept as text and parsed back when the previous tick is cleared.
     */
    private String selectPos;
    private void initRecycler() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));

        // Every position needs an entry, because convert and the click handler unbox
        // get(position), and a missing entry would throw NullPointerException.
        for (int i = 0; i < babyInfos.size(); i++) {
            selectStates.put(i,false);
        }

        recycler.setAdapter(new CommonAdapter<MyBaby_SC_2>(context,R.layout.dialog_baby_choose,babyInfos) {
            @Override
            protected void convert(ViewHolder holder, final MyBaby_SC_2 babyInfo, final int position) {
                //头像
                ImageView headIc = holder.getView(R.id.dialog_baby_icon);
                MyGlide.getInstance().load(mContext, babyInfo.getPhotoUrl(),headIc,R.mipmap.icon_default_myhead);

                //姓名
                holder.setText(R.id.dialog_baby_name,babyInfo.getName());
                ImageView sexIc = holder.getView(R.id.dialog_baby_sex);//性别
                // "0" and "1" choose the icon; any other value leaves the sex icon unchanged.
                switch (babyInfo.getSex()) {
                    case "0":  //男
                        sexIc.setImageResource(R.mipmap.man);
                        break;
                    case "1": //女
                        sexIc.setImageResource(R.mipmap.woman);
                        break;
                }

                //班级名称
                holder.setText(R.id.dialog_class_name,babyInfo.getClassName());

                final ImageView ivHook = holder.getView(R.id.dialog_hook);

                // Visibility comes from the map rather than from the view, so a recycled row shows
                // the tick of the baby it now displays.
                ivHook.setVisibility(selectStates.get(position)?View.VISIBLE:View.GONE);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置单选
                        if (selectStates.get(position)) return;

                        // Before the new row is ticked, the previous hook is hidden and its flag
                        // in the map is cleared.
                        if (selectView != null) {
                            selectView.setVisibility(View.GONE);
                            selectStates.put(Integer.parseInt(selectPos),false);
                        }

                        ivHook.setVisibility(View.VISIBLE);

                        selectView = ivHook;
                        selectPos = String.valueOf(position);
                        selectStates.put(position,true);
                        //设置选中的宝宝的信息
                        selectBaby = babyInfo;
                    }
                });
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close : //关闭,取消选择
                dismiss();
                break;
            case R.id.dialog_confim: //确定选择
                // Confirming without a choice shows a toast and leaves the dialog open.
                if (selectBaby == null) {
                    ToastUtils.show("请先选择宝贝");
                    return;
                }

                listener.onSelect(selectBaby);;
                dismiss();
                break;
        }
    }

    /**
     * Callback that receives the chosen baby; it is called at most once per confirm, just before
     * the dialog closes.
     */
    interface OnSelectBabyListener {
        void onSelect(MyBaby_SC_2 baby);
    }

}
