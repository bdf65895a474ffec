/*
 * Shows the user's electronic-fence alert records in a list, lets the user clear them all, and
 * clears one record's unread red point on tap. onCreate builds the views and adapter, then reads
 * the session and user ids and starts the first fetch. Each server call runs on its own background
 * thread, stores the raw JSON reply in a field, and posts a message whose what code (1 to 4) tells
 * the main-thread handler which reply to parse. The adapter renders warnRecordSc2s directly, so
 * the handler updates that shared list and then notifies the adapter. When the screen was opened
 * with isJpush set, leaving it posts an event and opens ElectronRailActivity.
 */
package com.torlanex.ibaby.view.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.entity.AnyEventType;
import com.torlanex.ibaby.model.requestVO.WarnRecords_CS;
import com.torlanex.ibaby.model.responseVO.Common_SC;
import com.torlanex.ibaby.model.responseVO.WarnRecord_SC;
import com.torlanex.ibaby.model.responseVO.WarnRecord_SC_2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 告警记录
 */
public class WarningRecordsAct extends Activity implements View.OnClickListener {
    /**
     * Clear-all button; it is greyed and disabled when a fetch returns no records, and enabled
     * again when records arrive.
     */
    private TextView mTcleanRecord;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private ImageView mBack;
    private Gson mGson = null;
    /**
     * Message codes: mTag marks a loaded list and mTag1 a failed list fetch, and they must equal
     * the case labels 1 and 4 in mHandler.
     */
    private final int mTag = 1, mTag1 = 4;
    /**
     * mTag2 marks the clear-all reply and mTag3 the red-point reply, matching case labels 2 and 3.
     */
    private final int mTag2 = 2, mTag3 = 3;
    /**
     * Request and reply JSON for each call; the worker thread writes the reply before sending its
     * message, and the handler reads it afterwards.
     */
    private String mRes_data = null, mReq_data = null;
    private String mRes_data2 = null, mReq_data2 = null;
    private String mRes_data3 = null, mReq_data3 = null;
    private WarnRecord_SC warnRecord_sc;
    private CommonAdapter<WarnRecord_SC_2> adapter = null;
    private LinearLayout mLayout_Container = null;
    /**
     * List shared by the adapter and the handler; it is only changed in place (clear, then
     * addAll), so the adapter keeps the same reference.
     */
    private List<WarnRecord_SC_2> warnRecordSc2s = new ArrayList<WarnRecord_SC_2>();
    private String sessionId, userId;
    private Dialog dialog;
    /**
     * True when the launching intent carries isJpush; read in initView and used by setIsJpush.
     */
    private boolean isJpush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_recors);
        // initView creates the adapter before initData starts the fetch, so the handler has an
        // adapter to notify when the reply arrives.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mTcleanRecord = (TextView) findViewById(R.id.clean_records);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // 初始化recyclerview
        adapter = new CommonAdapter<WarnRecord_SC_2>(this, R.layout.item_warn_records, warnRecordSc2s) {
            @Override
            protected void convert(ViewHolder holder, WarnRecord_SC_2 record_sc2, final int position) {
                // Type "0" counts as coming back into the fence; any other value, null included,
                // counts as leaving it. The chosen word is placed between the name and the message
                // below.
                String boolOut = record_sc2.getType();
                String isout = "";
                CircleImageView iconCiv = (CircleImageView) holder.getView(R.id.baby_icon_iv);
                ImageView ivPutAway = (ImageView) holder.getView(R.id.putaway_info_btn);
                //判断是否为最后一条，是则去掉下划线
                if (position == (warnRecordSc2s.size() - 1)) {
                    View lineT = holder.getView(R.id.line_mar);
                    View lineL = holder.getView(R.id.line);
                    lineT.setVisibility(View.GONE);
                    lineL.setVisibility(View.VISIBLE);
                }
                if ("0".equals(boolOut)) {
                    isout = "回到";
                    iconCiv.setImageResource(R.mipmap.warn_re_ba_2x);
                } else {
                    isout = "超出";
                    iconCiv.setImageResource(R.mipmap.warn_re_ov_2x);
                }
                String status = record_sc2.getStatus();
                // The red point is hidden first so that a recycled holder drops a dot from an
                // earlier row. Status "0" marks an unread record, which shows both the dot and the
                // put-away arrow.
                holder.getView(R.id.red_point).setVisibility(View.GONE);
                if ("0".equals(status)) {
                    ivPutAway.setVisibility(View.VISIBLE);
                    holder.getView(R.id.red_point).setVisibility(View.VISIBLE);
                } else {
                    ivPutAway.setVisibility(View.GONE);
                }
                // 小朋友或宝贝基本信息
                holder.setText(R.id.tv_warn_info, record_sc2.getName() + isout + record_sc2.getMsg());
                // 学校或家庭名称
                holder.setText(R.id.tv_schoolName, record_sc2.getFencingName());
                // 小朋友到达 或 离开学校时间
                holder.setText(R.id.tv_time, MyUtils.getDateTimeFromMillisecond(record_sc2.getDate()));
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only unread rows send a request, and tapping a read row does nothing. The
                // request is keyed by the record's fence id.
                if ("0".equals(warnRecordSc2s.get(position).getStatus())) {
                    //删除此位置的红点
                    deleteRedPoint(warnRecordSc2s.get(position).getFencingId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mTcleanRecord.setOnClickListener(this);
    }

    private void initData() {
        mContext = this;
        mGson = new Gson();
        // Both ids are read once here and reused by every later request thread.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();
        requestData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setIsJpush();
                finish();
                break;
            case R.id.clean_records:
                // With an empty list, no confirm dialog is shown.
                if (warnRecordSc2s.size() == 0)
                    return;
                showDeleteDialog();
               break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first; setIsJpush may then open the fence
        // screen.
        super.onBackPressed();
        setIsJpush();
    }

    private void setIsJpush() {
        if(isJpush){
            // Posts the same event and opens the same screen as the handler does after a red point
            // is cleared.
            EventBus.getDefault().post(new AnyEventType("告警记录进来"));//跳界面提交数据
            startActivity(new Intent(this, ElectronRailActivity.class));
        }
    }

    /********************************************/
    // handler处理事件

    //初始化handler
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Runs on the main thread, because the handler is created while the activity is being
            // constructed there. Each case parses the field its worker filled just before sending.
            switch (msg.what) {
                case 1:
                    warnRecord_sc = mGson.fromJson(mRes_data, WarnRecord_SC.class);
                    // WarnRecord_SC reports success as the number 1, while Common_SC in cases 2
                    // and 3 is compared with the string "1". Any other code leaves the screen as
                    // it was.
                    if (warnRecord_sc.getCode() == 1) {
                        // A missing or empty list shows the empty-state container, greys and
                        // disables the clear button, and leaves the switch.
                        if (warnRecord_sc.getObject() == null || warnRecord_sc.getObject().size() == 0) {
                            mLayout_Container.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mTcleanRecord.setTextColor(Color.parseColor("#999999"));
                            mTcleanRecord.setEnabled(false);
                            break;
                        }
                        mLayout_Container.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mTcleanRecord.setTextColor(Color.parseColor("#333333"));
                        mTcleanRecord.setEnabled(true);
                        warnRecordSc2s.clear();
                        warnRecordSc2s.addAll(warnRecord_sc.getObject());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2://清空记录
                    Common_SC common_SC = mGson.fromJson(mRes_data2, Common_SC.class);
                    // On success the list is emptied locally rather than fetched again. The
                    // confirm dialog is closed and the list is replaced by the empty-state
                    // container.
                    if ("1".equals(common_SC.getCode())) {
                        warnRecordSc2s.clear();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mTcleanRecord.setTextColor(Color.parseColor("#999999"));
                        adapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.GONE);
                        mLayout_Container.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3://删红点
                    Common_SC warn_sc = mGson.fromJson(mRes_data3, Common_SC.class);
                    // After a red point is cleared, the screen is left for ElectronRailActivity
                    // rather than updating the row; on failure the server's message is shown as a
                    // toast.
                    if ("1".equals(warn_sc.getCode())) {
                        EventBus.getDefault().post(new AnyEventType("告警记录进来"));//跳界面提交数据
                        Intent intent = new Intent(WarningRecordsAct.this, ElectronRailActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(warn_sc.getMessage());
                    }
                    break;
                case 4://网络失败
                    // A failed fetch only switches to the empty-state container; the list contents
                    // and the clear button are left as they were.
                    mLayout_Container.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    /**
     * 展示删除dialog
     */
    private void showDeleteDialog() {
        // Each call builds a new dialog and keeps it in the field, so the clear-all reply can
        // dismiss it.
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View msgView = LayoutInflater.from(mContext).inflate(R.layout.dailog_comm, null);
        ((TextView) msgView.findViewById(R.id.msgText)).setText("清空所有电子围栏告警记录？");
        TextView ok = (TextView) msgView.findViewById(R.id.ok);
        ok.setTextColor(Color.parseColor("#ff3823"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm starts the delete request; the dialog stays open until case 2 reports
                // success.
                deleteWarnData();
            }
        });
        ((TextView) msgView.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Touches outside the dialog do not close it, so it closes through its buttons or a
        // successful clear.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(msgView);
        dialog.show();
    }

    private void requestData() {
        // Network I/O runs off the main thread, and the result reaches the UI only through
        // mHandler.
        new Thread() {
            public void run() {
                WarnRecords_CS records_cs = new WarnRecords_CS();
                records_cs.setId(userId);
                // Sends type "0" together with the user id and session id.
                records_cs.setType("0");
                records_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(records_cs);
                MyUtils.SystemOut("告警请求数据：" + mReq_data);
                String apiName = LoveBabyConfig.warningRecord;
                try {
                    mRes_data = MyOkHttp.getInstance().post(apiName, mReq_data);
                    MyUtils.SystemOut("告警返回数据：======" + mRes_data);
                    Message message = Message.obtain();
                    message.what = mTag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    Message message = Message.obtain();
                    message.what = mTag1;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }

        }.start();
    }

    //删除告警记录
    private void deleteWarnData() {
        new Thread() {
            public void run() {
                // Same request shape as the fetch, but without a type value.
                WarnRecords_CS records_cs = new WarnRecords_CS();
                records_cs.setId(userId);
                records_cs.setSessionId(sessionId);
                mReq_data2 = mGson.toJson(records_cs);
                MyUtils.SystemOut("告警删除请求数据：" + mReq_data2);
                String apiName = LoveBabyConfig.warningRecordDelete;
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(apiName, mReq_data2);
                    MyUtils.SystemOut("告警删除返回数据：======" + mRes_data2);
                    // Only the what code is set; the reply travels through mRes_data2.
                    Message message = new Message();
                    message.what = mTag2;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    //删除红点
    private void deleteRedPoint(final String fencingId) {
        new Thread() {
            public void run() {
                WarnRecords_CS records_cs = new WarnRecords_CS();
                // Only the fence id and the session id are sent, with no user id.
                records_cs.setFencingId(fencingId);
                records_cs.setSessionId(sessionId);
                mReq_data3 = mGson.toJson(records_cs);
                MyUtils.SystemOut("删红点请求数据：" + mReq_data3);
                String apiName = LoveBabyConfig.redPointDelete;
                try {
                    mRes_data3 = MyOkHttp.getInstance().post(apiName, mReq_data3);
                    MyUtils.SystemOut("删红点返回数据：======" + mRes_data3);
                    Message message = new Message();
                    message.what = mTag3;
                    // A successful post hands the reply to case 3, which parses mRes_data3.
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

}
