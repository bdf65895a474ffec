/*
 * Lists the logged-in user's babies and records which one is picked. onCreate first copies
 * UserInfoHelper's BabyInfo list into Baby rows, then builds the ListView and its adapter over
 * that list. Tapping a row saves its position in LoveBabyConfig.Baby_ID and in SPUtils under the
 * user id, then shows a sized dialog naming the baby. One second later the dialog is dismissed,
 * the position is reported through MyInstance's callBacker and the activity finishes. The activity
 * also finishes whenever it is stopped.
 */
package com.torlanex.ibaby.view.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.adapter.SelectBabyAdappter;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.entity.Baby;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择宝贝
 *
 */
public class SelectBabyActivity extends Activity {

    private Context mContext;
    private ListView mSelectBabyListView;
    private SelectBabyAdappter mAdapter;
    /**
     * getData fills this list before showListView builds the adapter over it, which is why
     * onCreate calls them in that order.
     */
    private List<Baby> mList = new ArrayList<>();
    /**
     * Holds the last selection dialog so onDestroy can dismiss it if it is still showing.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_baby);
        mContext = this;
        getData();
        showListView();
    }

    //加载宝贝数据
    private void showListView() {
        // The null check makes the setup run once; a later call leaves the existing adapter and
        // listener in place.
        if (mAdapter == null) {
            mSelectBabyListView = (ListView) findViewById(R.id.selectBaby_ListView);
            mAdapter = new SelectBabyAdappter(SelectBabyActivity.this, mList);
            mSelectBabyListView.setAdapter(mAdapter);
            mSelectBabyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    Baby baby = mList.get(position);
                    // The stored selection is the list position. It lines up with UserInfoHelper's
                    // baby list because getData keeps that list's order.
                    LoveBabyConfig.Baby_ID = position;//记选择的是第几个宝贝
                    // Saved per user, with the user id as the key and the position as text; for
                    // example, position 2 is stored as "2".
                    SPUtils.put(mContext, UserInfoHelper.getInstance().getUserId(), String.valueOf(position));
                    mAdapter.notifyDataSetChanged();
                    final Dialog dialog = new Dialog(SelectBabyActivity.this, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
                    p.gravity = Gravity.CENTER;
                    // The dialog takes 60% of the screen width and 50% of its height; a 1080 by
                    // 1920 display gives 648 by 960 pixels.
                    p.width = (int) (d.getWidth() * 0.6); //宽度为屏幕宽度的0.6
                    p.height = (int) (d.getHeight() * 0.5); //高度为屏幕高度的0.5
                    dialogWindow.setAttributes(p);
                    dialog.setContentView(R.layout.select_baby_dialog);
                    TextView babyNameTv = (TextView) dialog.findViewById(R.id.babyName_tv);
                    babyNameTv.setText("正在选择宝贝" + baby.getName() + "...");
                    dialog.show();
                    mDialog = dialog;
                    // A Handler created here is tied to the current (main) thread's looper, so the
                    // delayed run executes on the UI thread.
                    Handler handler = new Handler();
                    /**
                     * 加载页面刷新数据
                     */
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Reports the saved selection, the same position held in
                            // LoveBabyConfig.Baby_ID, as a string to the callback held by
                            // MyInstance, then closes this screen.
                            MyInstance.getInstance().callBacker.onCallBack(String.valueOf(LoveBabyConfig.Baby_ID));
                            finish();
                        }
                    }, 1000);
                }
            });
        }
    }

    //初始化数据
    private void getData() {
        List<BabyInfo> babys = UserInfoHelper.getInstance().getBabyInfoList();
        // Each BabyInfo becomes one Baby in the same order. Sex "0" maps to the man icon and any
        // other value to the woman icon.
        for (int i = 0; i < babys.size(); i++) {
            Baby baby = new Baby();
            baby.setIcon(babys.get(i).getPhotoUrl());
            baby.setName(babys.get(i).getStudentName());
            if(babys.get(i).getSex().equals("0")){
                baby.setSexImg(R.mipmap.man);
            }else{
                baby.setSexImg(R.mipmap.woman);
            }
            baby.setAge(babys.get(i).getAgeDay());
            mList.add(baby);
        }
    }

    /**
     * Its public signature taking a View suits a layout onClick attribute; it only closes the
     * screen.
     */
    public void backHomePage(View v){
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing, so its window is not left attached to the
        // destroyed activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
