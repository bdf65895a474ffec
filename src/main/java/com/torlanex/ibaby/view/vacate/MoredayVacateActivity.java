/*
 * Collects and submits a leave request covering several days for the current student, either as a
 * new request or as a resubmission of an existing one. initView reads the intent extras: the
 * selected date strings, an optional leave id and an optional details object. initData then fills
 * the date labels and, when details are present, preselects the options through showButton. Three
 * pairs of toggle views driven by setClickStyle choose the start half-day, the end half-day and
 * the leave type. The commit click validates these and the text, then requestData posts JSON from
 * a worker thread, and mHandler handles the reply on the main thread.
 */
package com.torlanex.ibaby.view.vacate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyTextWatcher;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.VacateAdd_CS;
import com.torlanex.ibaby.model.requestVO.VacateAdd_CS_2;
import com.torlanex.ibaby.model.responseVO.Common_SC;
import com.torlanex.ibaby.model.responseVO.VacateDetails_SC_2;
import com.torlanex.ibaby.model.responseVO.VacateReasonType_SC_2;
import com.torlanex.ibaby.model.responseVO.VacateTimeType_SC_2;
import com.torlanex.ibaby.view.myView.MyTextView;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MoredayVacateActivity extends AppCompatActivity implements
        View.OnClickListener {


    private ImageView mBack;
    private MyTextView mTvstallday;//开始时间全天
    private MyTextView mTvstafternoon;//开始时间下午
    private MyTextView mTvendallday;//结束时间全天
    private MyTextView mTvendafternoon;//结束时间上午
    private MyTextView mTvillVacate;//病假
    private MyTextView mTvthingVacate;//事假
    private EditText mVavateContent;
    private LinearLayout mEndTimeLly;
    private TextView mTvstartTime;//开始时间
    private TextView mTvendTime;//结束时间
    private Button mCommit_button;

    /**
     * Filled on the worker thread in requestData; mRes_data is then read by mHandler on the main
     * thread, so the reply body reaches the handler through this field rather than through the
     * message.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * A compile-time constant, so it can serve as the case label in mHandler and mark the reply
     * message.
     */
    private final int mTag = 1;
    private String studentId = null;
    private String sessionId = null;
    private Context mContext = null;
    private Message msg = null;

    /**
     * Both lists are the shared cached lists; their entries are matched by display name to find
     * the ids sent to the server.
     */
    private List<VacateTimeType_SC_2> mVacateTimedata = null;
    private List<VacateReasonType_SC_2> mVacateTypedata = null;
    private String selectStartTime = null;
    private String selectendTime = null;
    /**
     * startDateType, endDateType and typeId are set only when editing from the details object, and
     * are read only by showButton.
     */
    private String startDateType;
    private String endDateType;
    private String typeId;
    /**
     * When non-null at submit time, the request goes to the resubmit URL and carries this id.
     */
    private String leaveId = null;
    /**
     * Date strings from the intent. initData uses only the first and last entries for the labels,
     * while requestData builds one entry per string in both modes.
     */
    private List<String> selectdata = null;
    private VacateDetails_SC_2 vacateDetails_sc_2; //请假详情传过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views and reads the
        // extras that initView stores.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreday_va);
        initView();
        initData();
        initListener();
    }

    /**
     * 通过id找寻控件
     */
    private void initView() {
        mContext = this;
        mGson = new Gson();
        leaveId = getIntent().getStringExtra("leaveId");
        selectdata = getIntent().getStringArrayListExtra("selectdata");
        vacateDetails_sc_2 = (VacateDetails_SC_2) getIntent().getSerializableExtra("vacateDetails_sc_2");

        mBack = (ImageView) findViewById(R.id.back);
        mVavateContent = (EditText) findViewById(R.id.et_vacate_cont);
        mVavateContent.setFocusableInTouchMode(true);
        mCommit_button = (Button) findViewById(R.id.commit_btn);

        mTvstallday = (MyTextView) findViewById(R.id.tv_st_all_day);
        mTvstafternoon = (MyTextView) findViewById(R.id.tv_st_aftrenoon);
        mTvendallday = (MyTextView) findViewById(R.id.tv_end_all_day);
        mTvendafternoon = (MyTextView) findViewById(R.id.tv_end_aftrenoon);
        mTvillVacate = (MyTextView) findViewById(R.id.tv_vacate_ill);
        mTvthingVacate = (MyTextView) findViewById(R.id.tv_vacate_thing);
        mEndTimeLly = (LinearLayout) findViewById(R.id.end_time_lly);
        mTvstartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvendTime = (TextView) findViewById(R.id.tv_end_time);

    }

    /**
     * Applies only the selected style and never clears the partner view; this is enough because
     * every toggle starts unselected when the screen opens. Any start or end type other than "全天"
     * selects the second view of its pair.
     */
    private void showButton() {
        if (startDateType.equals("全天")) {

            mTvstallday.setTextColor(Color.parseColor("#ffffffff"));
            mTvstallday.setBackgroundResource(R.drawable.option_shape_bg);
            mTvstallday.isSelected = true;

        } else {
            mTvstafternoon.setTextColor(Color.parseColor("#ffffffff"));
            mTvstafternoon.setBackgroundResource(R.drawable.option_shape_bg);
            mTvstafternoon.isSelected = true;
        }


        if (endDateType.equals("全天")) {

            mTvendallday.setTextColor(Color.parseColor("#ffffffff"));
            mTvendallday.setBackgroundResource(R.drawable.option_shape_bg);
            mTvendallday.isSelected = true;

        } else {
            mTvendafternoon.setTextColor(Color.parseColor("#ffffffff"));
            mTvendafternoon.setBackgroundResource(R.drawable.option_shape_bg);
            mTvendafternoon.isSelected = true;
        }


        // typeId is looked up in the cached reason types. A match named "病假" selects the
        // sick-leave view and a match with any other name selects the other view; if nothing
        // matches, no type is preselected.
        for (int i = 0; i < mVacateTypedata.size(); i++) {


            if (typeId.equals(mVacateTypedata.get(i).getId())) {
                if (mVacateTypedata.get(i).getName().equals("病假")) {
                    mTvillVacate.setTextColor(Color.parseColor("#ffffffff"));
                    mTvillVacate.setBackgroundResource(R.drawable.option_shape_bg);
                    mTvillVacate.isSelected = true;
                } else {
                    mTvthingVacate.setTextColor(Color.parseColor("#ffffffff"));
                    mTvthingVacate.setBackgroundResource(R.drawable.option_shape_bg);
                    mTvthingVacate.isSelected = true;
                }
            }

        }
    }

    /**
     * 加载全局的数据模型
     */
    private void initData() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The student is the entry at index LoveBabyConfig.Baby_ID in the cached baby list.
        studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        mVacateTimedata = LoveBabyCache.vacateTidata;
        mVacateTypedata = LoveBabyCache.vacateRedata;

        // Without details this is a new request, and the labels show the first and last selected
        // dates. With details, the stored start and end dates, text and options are shown instead,
        // and the details id replaces any leaveId extra.
        if (null == vacateDetails_sc_2) {
            selectendTime = selectdata.get(selectdata.size() - 1);
            selectStartTime = selectdata.get(0);
            mTvstartTime.setText(getRightTime(selectStartTime));
            mTvendTime.setText(getRightTime(selectendTime));

        } else {
            mTvstartTime.setText(getRightTime(vacateDetails_sc_2.getStartDate()));
            mTvendTime.setText(getRightTime(vacateDetails_sc_2.getEndDate()));
            leaveId = vacateDetails_sc_2.getId();
            mVavateContent.setText(vacateDetails_sc_2.getContent());
            // Places the cursor after the prefilled text.
            mVavateContent.setSelection(vacateDetails_sc_2.getContent().length());
            typeId = vacateDetails_sc_2.getTypeId();
            startDateType = vacateDetails_sc_2.getStartDateType();
            endDateType = vacateDetails_sc_2.getEndDateType();

            showButton();
        }
    }

    /**
     * The first "-" becomes 年 and the remaining ones become 月, with 日 appended, so "yyyy-MM-dd"
     * turns into "yyyy年MM月dd日". A string with no "-" just gets 日 appended.
     */
    private String getRightTime(String selectStartTime) {
        return selectStartTime.replaceFirst("-", "年")
                .replace("-", "月") + "日";
    }

    /**
     * 加载控件点击监听
     */
    private void initListener() {

        mVavateContent.addTextChangedListener(new MyTextWatcher(mContext, mVavateContent, 150) {
        });
        mBack.setOnClickListener(this);
        mCommit_button.setOnClickListener(this);

        mTvstallday.setOnClickListener(this);
        mTvstafternoon.setOnClickListener(this);
        mTvendallday.setOnClickListener(this);
        mTvendafternoon.setOnClickListener(this);
        mTvillVacate.setOnClickListener(this);
        mTvthingVacate.setOnClickListener(this);
        mEndTimeLly.setOnClickListener(this);

    }

    /**
     * Runs only after a reply with code "1". The button stays disabled, and after 2000 ms the
     * dialog is dismissed, the shared callback receives the success text and the screen closes.
     */
    private void showComfitDialog() {

        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_vacate_comfrim);
        dialog.show();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                MyInstance.getInstance().callBacker.onCallBack("请假申请成功");
                finish();
            }
        }, 2000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回

                // Leaves at once when no option is selected and the text is empty; otherwise
                // abandonReddit asks for confirmation. The non-short-circuit | gives the same
                // result as || here.
                if ((!(mTvstallday.isSelected | mTvstafternoon.isSelected))
                        && (!(mTvendallday.isSelected | mTvendafternoon.isSelected))
                        && (!(mTvillVacate.isSelected | mTvthingVacate.isSelected))
                        && TextUtils.isEmpty(mVavateContent.getText())) {
                    finish();
                } else {
                    abandonReddit();
                }


                break;
            case R.id.commit_btn://确定按钮

                // The checks run in order, and the first failure shows its toast and returns
                // before requestData, so the button stays enabled.
                if (!(mTvstallday.isSelected | mTvstafternoon.isSelected)) {
                    com.torlanex.ibaby.common.utils.ToastUtils.show("请先选择开始日期");
                    return;
                }

                if (!(mTvendallday.isSelected | mTvendafternoon.isSelected)) {
                    com.torlanex.ibaby.common.utils.ToastUtils.show("请先选择结束日期");
                    return;
                }

                if (!(mTvillVacate.isSelected | mTvthingVacate.isSelected)) {
                    com.torlanex.ibaby.common.utils.ToastUtils.show("请先选择事假类型");
                    return;
                }
                if (TextUtils.isEmpty(mVavateContent.getText())) {
                    com.torlanex.ibaby.common.utils.ToastUtils.show("请先填写请假说明");
                    return;
                }

                // requestData only starts a thread and returns. Even a fast network failure
                // re-enables the button through mHandler.post, which cannot run until this click
                // handler returns, so the disable below always comes first.
                requestData();

                // Disabled to stop a second submit while the first is in flight. A reply whose
                // code is not "1", a failed post or an unreadable reply turns it back on.
                mCommit_button.setEnabled(false);
                break;

            case R.id.tv_st_all_day: //开始时间全天
                setClickStyle(mTvstallday, mTvstafternoon);

                break;
            case R.id.tv_st_aftrenoon://开始时间下午
                setClickStyle(mTvstafternoon, mTvstallday);

                break;
            case R.id.tv_end_all_day://结束时间全天
                setClickStyle(mTvendallday, mTvendafternoon);

                break;
            case R.id.tv_end_aftrenoon://结束时间上午
                setClickStyle(mTvendafternoon, mTvendallday);

                break;
            case R.id.tv_vacate_ill://病假

                setClickStyle(mTvillVacate, mTvthingVacate);

                break;
            case R.id.tv_vacate_thing://事假

                setClickStyle(mTvthingVacate, mTvillVacate);

                break;
            // Tapping the end-time area closes this screen without submitting.
            case R.id.end_time_lly:

                finish();

                break;

        }
    }


    /**
     * Works as a two-way toggle. Selecting the clicked view also deselects its partner; clicking
     * an already selected view deselects it alone, leaving the pair empty, which the commit checks
     * then reject.
     */
    private void setClickStyle(MyTextView mTxwbook, MyTextView mTxbaijianjue) {
        if (!mTxwbook.isSelected) {

            mTxwbook.setTextColor(Color.parseColor("#ffffffff"));
            mTxwbook.setBackgroundResource(R.drawable.option_shape_bg);
            mTxwbook.isSelected = true;

            mTxbaijianjue.setTextColor(Color.parseColor("#FF333333"));
            mTxbaijianjue.setBackgroundResource(R.drawable.option_shape);
            mTxbaijianjue.isSelected = false;

        } else {
            mTxwbook.setTextColor(Color.parseColor("#FF333333"));
            mTxwbook.setBackgroundResource(R.drawable.option_shape);
            mTxwbook.isSelected = false;

        }
    }


    /**
     * Description<p>请假申请接口接入</p>
     */

    private List<VacateAdd_CS_2> vacatetimedata = new ArrayList<>();
    /**
     * Reused as the current entry while the date loop in requestData builds the list.
     */
    private VacateAdd_CS_2 vacateAdd_cs_2 = null;

    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateAdd_CS vacateAdd_cs = new VacateAdd_CS();
                vacateAdd_cs.setSessionId(sessionId);
                vacateAdd_cs.setStudentId(studentId);
                vacateAdd_cs.setContent(StringUtil.stringToEmoji(mContext, mVavateContent.getText().toString()).toString());

                // The list is a field kept across submissions, so without clearing it a retry
                // after a failure would send the earlier entries again.
                vacatetimedata.clear();//先清空一个
                vacateAdd_cs_2 = new VacateAdd_CS_2();

                // Each date gets one entry. The first uses the start choice (全天 or 下午), the last
                // uses the end choice (全天 or 上午), and any date in between is 全天. For example,
                // three dates with start 下午 and end 上午 give the ids of 下午, 全天 and 上午. A single
                // date takes only the first branch, so the end choice is then ignored.
                for (int i = 0; i < selectdata.size(); i++) {

                    if (i == 0) {
                        vacateAdd_cs_2.setLeaveDate(selectdata.get(i));
                        if (mTvstallday.isSelected) {
                            // The loop bound reads LoveBabyCache.vacateTidata while indexing
                            // mVacateTimedata; both refer to the same list assigned in initData.
                            // If several names match, the last one wins, and if none matches the
                            // type stays unset.
                            for (int j = 0; j < LoveBabyCache.vacateTidata.size(); j++) {
                                if (mVacateTimedata.get(j).getName().equals("全天")) {
                                    vacateAdd_cs_2.setLeaveTimeType(mVacateTimedata.get(j).getId());
                                }
                            }
                        } else {
                            for (int j = 0; j < LoveBabyCache.vacateTidata.size(); j++) {
                                if (mVacateTimedata.get(j).getName().equals("下午")) {
                                    vacateAdd_cs_2.setLeaveTimeType(mVacateTimedata.get(j).getId());
                                }
                            }
                        }

                        vacatetimedata.add(vacateAdd_cs_2);

                    } else if (i == selectdata.size() - 1) { //最后一个
                        vacateAdd_cs_2 = new VacateAdd_CS_2();
                        vacateAdd_cs_2.setLeaveDate(selectdata.get(i));
                        if (mTvendallday.isSelected) {
                            for (int j = 0; j < LoveBabyCache.vacateTidata.size(); j++) {
                                if (mVacateTimedata.get(j).getName().equals("全天")) {
                                    vacateAdd_cs_2.setLeaveTimeType(mVacateTimedata.get(j).getId());
                                }

                            }
                        } else {
                            for (int j = 0; j < LoveBabyCache.vacateTidata.size(); j++) {
                                if (mVacateTimedata.get(j).getName().equals("上午")) {
                                    vacateAdd_cs_2.setLeaveTimeType(mVacateTimedata.get(j).getId());
                                }
                            }

                        }
                        vacatetimedata.add(vacateAdd_cs_2);

                    } else {
                        vacateAdd_cs_2 = new VacateAdd_CS_2();

                        for (int j = 0; j < LoveBabyCache.vacateTidata.size(); j++) {
                            if (mVacateTimedata.get(j).getName().equals("全天")) {
                                vacateAdd_cs_2.setLeaveTimeType(mVacateTimedata.get(j).getId());
                            }

                        }
                        vacateAdd_cs_2.setLeaveDate(selectdata.get(i));
                        vacatetimedata.add(vacateAdd_cs_2);

                    }

                }

                vacateAdd_cs.setLeaveTimeList(vacatetimedata);

                // The leave type id is found by matching the cached reason name for whichever type
                // view is selected.
                if (mTvillVacate.isSelected) { //病例
                    for (int i = 0; i < mVacateTypedata.size(); i++) {
                        if (mVacateTypedata.get(i).getName().equals("病假")) {
                            vacateAdd_cs.setLeaveType(mVacateTypedata.get(i).getId());

                        }
                    }
                } else {

                    for (int i = 0; i < mVacateTypedata.size(); i++) { //事例
                        if (mVacateTypedata.get(i).getName().equals("事假")) {
                            vacateAdd_cs.setLeaveType(mVacateTypedata.get(i).getId());

                        }
                    }
                }
                String url = null;

                // A non-null leaveId, from the extra or from the details, turns the request into a
                // resubmission to the vacateagain URL.
                if (leaveId != null) {

                    vacateAdd_cs.setLeaveId(leaveId);
                    url = LoveBabyConfig.vacateagain;
                } else {
                    url = LoveBabyConfig.vacateadd;
                }

                // The request body is serialized here, before the session id is blanked for the
                // log line, so the body that is sent still contains it.
                mReq_data = mGson.toJson(vacateAdd_cs);
                // 日志中不输出会话标识
                vacateAdd_cs.setSessionId(null);
                MyUtils.LogTrace("请假多天请求参数：" + mGson.toJson(vacateAdd_cs));
                vacateAdd_cs.setSessionId(sessionId);

                try {
                    // Blocks this worker thread. On IOException the button is re-enabled on the
                    // main thread and a message is shown.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("请假多天返回：" + mRes_data);
                    // The message carries only the tag; handleMessage reads the reply from
                    // mRes_data.
                    msg = Message.obtain();
                    msg.what = mTag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCommit_button.setEnabled(true);
                            ToastUtils.showShortToast(mContext, "网络异常，请稍后重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Created on the main thread when the activity is constructed, so its messages, posted
     * runnables and the 2000 ms delay all run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mTag: //返回接口
                    try {
                        Common_SC common_sc = mGson
                                .fromJson(mRes_data, Common_SC.class);
                        // Only code "1" counts as success. Any other code re-enables the button
                        // and shows the server's message, and a reply that fails to parse
                        // re-enables it with a generic message.
                        if (common_sc.getCode().equals("1")) {
                            showComfitDialog();
                        } else {
                            mCommit_button.setEnabled(true);
                            ToastUtils.showShortToast(mContext, common_sc.getMessage());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        mCommit_button.setEnabled(true);
                        ToastUtils.showShortToast(mContext, "提交失败，请稍后重试");
                    }
                    break;
            }
        }
    };

    /**
     * Asks before leaving when some input exists. The dialog is sized to 80% of the screen width
     * and 40% of its height, so a 1080x1920 display gives 864x768. Cancel only dismisses it, while
     * confirm dismisses it and closes the screen.
     */
    private void abandonReddit() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        Display d = this.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
        p.height = (int) (d.getHeight() * 0.4);

        dialogWindow.setAttributes(p);
        dialog.setContentView(R.layout.dialog_abandon_publish_home_growrecord);
        TextView tv = (TextView) dialog.findViewById(R.id.content_tv);
        tv.setText("是否放弃本次提交！");
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MoredayVacateActivity.this.finish();
            }
        });
        dialog.show();
    }
}
