/*
 * Shows a dialog with the hours, day by day, when a camera's video can be watched. Building the
 * dialog picks one of two layouts by type and sizes the window. It then creates a Handler on the
 * constructing thread, and only after that starts a background thread. The thread posts the
 * session id and machine id as JSON, stores the raw reply in a shared field, and signals the
 * Handler with message code Tag. The Handler parses the reply, turns each day into one display
 * string and hands the list to a VideoOpenTimeAdapter. Either button closes the dialog.
 */
package com.torlanex.ibaby.view.monitor;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.entity.LssTimesBean;
import com.torlanex.ibaby.model.requestVO.PlayTimeList_CS;
import com.torlanex.ibaby.model.responseVO.PlayTimeList_SC;
import com.torlanex.ibaby.model.responseVO.PlayTimeList_SC_2;
import com.torlanex.ibaby.view.monitor.adapter.VideoOpenTimeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoOpenTimeDialog extends Dialog  {
    /**
     * Message code the worker thread sends and the Handler checks; any other code is ignored.
     */
    private final int Tag = 1;
    /**
     * Set in getHandlerMessage before getData starts the thread, so the thread always finds it
     * assigned.
     */
    private Handler mHandler = null;
    private Context mContext = null;
    private String TAG = getClass().getSimpleName() + "返回";
    /**
     * Raw JSON of the request and reply; res_data is written on the worker thread and read on the
     * Handler's thread after the message arrives.
     */
    private String res_data = null, req_data = null;
    private int type;
    private int machineId;
    private PlayTimeList_SC playTimeList_sc;
    private Gson gson = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Per-day entries from the reply; getOpenTimes walks them in order, so entry i becomes row i
     * under week label i.
     */
    private List<PlayTimeList_SC_2> playTimeList_sc_2 = new ArrayList<>();
    VideoOpenTimeAdapter mVideoOpenTimeAdapter;
    @BindView(R.id.rv_open_time)
    RecyclerView mRvOpenTime;
    @BindView(R.id.btn_i_see)
    TextView mBtnISee;
    @BindView(R.id.rl_buttom)
    RelativeLayout mRlButtom;
    @BindView(R.id.btn_takeup_change)
    LinearLayout btn_takeup_change;

    /**
     * Order matters: views and window size come first, then the Handler, then the request, so a
     * reply can never reach an unset Handler or unbound views.
     */
    public VideoOpenTimeDialog(Context context, int type, int machineId) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.machineId = machineId;
        mLayoutInflater = LayoutInflater.from(mContext);
        gson = new Gson();
        initViews();
        getHandlerMessage();
        getData();
    }

    /**
     * Same steps as the other constructor, with a dialog theme applied.
     */
    public VideoOpenTimeDialog(Context context, int type, int machineId, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.type = type;
        this.machineId = machineId;
        mLayoutInflater = LayoutInflater.from(mContext);
        gson = new Gson();
        initViews();
        getHandlerMessage();
        getData();
    }

    /**
     * Sizes the window from LoveBabyConfig.screenWidth; with a width of 0 the window keeps its
     * default size.
     */
    private void initParam() {
        Window dialogWindow = getWindow();
        int screenWidth = LoveBabyConfig.screenWidth;
        int screenHeight = LoveBabyConfig.screenHeight;
        if (screenWidth != 0) {
            if (type == 1) {
                // On a 1080 px screen this is 918 px wide, with the height following the content.
                dialogWindow.setLayout((int) (screenWidth*0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // On a 1080 px screen this is 712 px wide and 1080 px tall, because the width is
                // also used as the height.
                dialogWindow.setLayout((int) (screenWidth*0.66), screenWidth);
            }
        }
    }

    private void initViews() {
        gson = new Gson();
        // Must run before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view;
        if (type == 1) {
            view = mLayoutInflater.inflate(R.layout.video_open_time, null);
            // Binds the annotated fields into the inflated view rather than the window, so they
            // can be used before setContentView.
            ButterKnife.bind(this, view);
        } else {
            view = mLayoutInflater.inflate(R.layout.video_open_time_black, null);
            ButterKnife.bind(this, view);
            // Only the type 1 layout keeps its bottom bar and button.
            mRlButtom.setVisibility(View.GONE);
        }
        // Makes the title divider transparent where the platform has one; if the id or view is
        // missing the call throws and is caught, so the dialog still builds.
        try {
            Resources resources = mContext.getResources();
            int dividerID = resources.getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initParam();
        // Type 1 wraps its content; other types stretch to the window height.
        if (type == 1) {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view.setMinimumHeight(10000);
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Runs the blocking post on a new thread so it stays off the Handler's thread.
     */
    private void getData() {
        new Thread() {
            public void run() {
                PlayTimeList_CS playTimeList_cs = new PlayTimeList_CS();
                playTimeList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                playTimeList_cs.setMachineId(machineId);
                req_data = gson.toJson(playTimeList_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.playTime;
                try {
                    // On IOException no message is sent, so the dialog stays open with an empty
                    // list.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getHandlerMessage() {
        // The no-argument Handler uses the Looper of the thread running the constructor, so
        // handleMessage and updateView run there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == Tag) {
                        // Any exception while parsing or updating is caught and dropped, leaving
                        // the list as it was.
                        playTimeList_sc = gson.fromJson(res_data, PlayTimeList_SC.class);
                        updateView();
                    }
                } catch (Exception ex) {

                }
            }
        };
    }

    private void updateView() {
        playTimeList_sc_2 = playTimeList_sc.getObject();
        List<String> openTimes = getOpenTimes();
        // A new adapter is made for each reply, and type chooses its row layout.
        mVideoOpenTimeAdapter = new VideoOpenTimeAdapter(mContext,type);
        mRvOpenTime.setHasFixedSize(true);
        mRvOpenTime.setAdapter(mVideoOpenTimeAdapter);
        mRvOpenTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        if (openTimes != null) {
            mVideoOpenTimeAdapter.setOpenTimes(openTimes);
        }
    }

    /**
     * 获得实际开放时间
     */
    public List<String> getOpenTimes() {
        // Builds one string per day entry: an empty string for a closed day, which the adapter
        // shows as not open, or the joined time slots for an open day.
        List<String> openTimes = new ArrayList<>();
        // An entry whose isOpenSign is neither 0 nor 1 adds no string, so every later day moves up
        // one row against the week labels.
        for (int i = 0; i < playTimeList_sc_2.size(); i++) {
            if (playTimeList_sc_2.get(i).getIsOpenSign() == 0) {
                openTimes.add("");
            } else if (playTimeList_sc_2.get(i).getIsOpenSign() == 1) {
                List<LssTimesBean> lssTimesBeanList = playTimeList_sc_2.get(i).getLssTimes();
                String mStrVideoTime = "";
                for (int j = 0; j < lssTimesBeanList.size(); j++) {
                    // Only slots with isDeleteSign 0 count; if every slot is deleted the string
                    // stays empty and the day shows as not open.
                    if (lssTimesBeanList.get(j).getIsDeleteSign() == 0) {
                        String beginTime = lssTimesBeanList.get(j).getBeginTime();
                        String endTime = lssTimesBeanList.get(j).getEndTime();
                        // Each slot adds "begin-end " with a trailing space, so slots 08:00-09:00
                        // and 14:00-15:00 give "08:00-09:00 14:00-15:00 ".
                        String appoint = beginTime + "-" + endTime + " ";
                        mStrVideoTime += appoint;
                    }
                }
                openTimes.add(mStrVideoTime);
            }
        }
        return openTimes;
    }

    /**
     * Both bound buttons only dismiss the dialog.
     */
    @OnClick({R.id.btn_i_see, R.id.btn_takeup_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_i_see:
                dismiss();
                break;
            case R.id.btn_takeup_change:
                dismiss();
                break;
        }
    }
}
