/*
 * Lets the user file a leave request for one day, either new for a date passed in the "selecttime"
 * extra or as a repeat request prefilled from a VacateDetails_SC_2 extra. Taps on three
 * time-of-day options and two leave-type options toggle an isSelected flag on each MyTextView, and
 * those flags, not the colors, decide what gets sent. On submit the flags and text are checked,
 * then a worker thread maps the chosen labels to ids from the LoveBabyCache lists, posts JSON, and
 * hands the reply to mHandle on the main thread. A reply with code "1" shows a two-second success
 * dialog, fires the shared callback and closes the screen; other outcomes re-enable the commit
 * button.
 */
package com.torlanex.ibaby.view.vacate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyTextWatcher;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SingledayVacateActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private Button mCommit_button;
    private MyTextView mTvstallday;
    private MyTextView mTvstafternoon;
    private MyTextView mTvforenoon;
    private MyTextView mTvillVacate;
    private MyTextView mTvthingVacate;
    private TextView mSelectTimeTv;
    private EditText mVavateContent;

    /**
     * Segment label from the existing record ("全天", "上午" or another value); set only when editing,
     * and read only by showButton.
     */
    private String endDateType;
    /**
     * Leave-type id from the existing record, matched against the ids in mVacateTypedata to pick
     * which type option starts selected.
     */
    private String typeId;
    private VacateDetails_SC_2 vacateDetails_sc_2;

    /**
     * The worker thread writes mRes_data before sending the mTag message, so the handler parses
     * the reply of the request that triggered it.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * Message what value that marks a finished submit for mHandle.
     */
    private final int mTag = 1;
    private String sessionId = null;
    private Context mContext = null;
    private String studentId = null;
    private Message msg = null;
    private List<VacateTimeType_SC_2> mVacateTimedata = null;
    private List<VacateReasonType_SC_2> mVacateTypedata = null;
    private String selecttime = null;
    /**
     * Stays null for a new request; holding the existing record id switches requestAddData to the
     * vacateagain endpoint and adds the id to the body.
     */
    private String leaveId = null;
    private VacateAdd_CS vacateAdd_cs = null;
    private VacateAdd_CS_2 vacateAdd_cs_2 = null;
    /**
     * Reused across submits: cleared at the start of each request and then given exactly one
     * entry, for the single day this screen covers.
     */
    private List<VacateAdd_CS_2> vacatetimedata = new ArrayList<VacateAdd_CS_2>();
    private Common_SC common_sc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData writes into the views and uses mContext, which
        // initView assigns.
        setContentView(R.layout.activity_singleday_va);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mContext = this;
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mVavateContent = (EditText) findViewById(R.id.et_vavate_content);
        mVavateContent.setFocusableInTouchMode(true);
        mCommit_button = (Button) findViewById(R.id.commit_btn);
        mTvstallday = (MyTextView) findViewById(R.id.tv_st_all_day);
        mTvstafternoon = (MyTextView) findViewById(R.id.tv_st_aftrenoon);
        mTvforenoon = (MyTextView) findViewById(R.id.tv_st_forenoon);

        mTvillVacate = (MyTextView) findViewById(R.id.tv_vacate_ill);
        mTvthingVacate = (MyTextView) findViewById(R.id.tv_vacate_thing);

        mSelectTimeTv= (TextView) findViewById(R.id.tv_time);
    }

    /**
     * Preselects options when editing. Any endDateType other than "全天" or "上午" marks the afternoon
     * option. Only the chosen view is restyled and flagged; the others are left untouched.
     */
    private void showButton() {
        if(endDateType.equals("全天")){
            mTvstallday.setTextColor(Color.parseColor("#ffffffff"));
            mTvstallday.setBackgroundResource(R.drawable.option_shape_bg);
            mTvstallday.isSelected=true;
        }else if(endDateType.equals("上午")){
            mTvforenoon.setTextColor(Color.parseColor("#ffffffff"));
            mTvforenoon.setBackgroundResource(R.drawable.option_shape_bg);
            mTvforenoon.isSelected=true;
        }else{
            mTvstafternoon.setTextColor(Color.parseColor("#ffffffff"));
            mTvstafternoon.setBackgroundResource(R.drawable.option_shape_bg);
            mTvstafternoon.isSelected=true;
        }

        // The type is found by comparing typeId with each cached id. The matching entry's name
        // decides: "病假" selects the sick option and any other name selects the other option. If no
        // id matches, neither type option is selected.
        for(int i=0;i<mVacateTypedata.size();i++){
            if(typeId.equals(mVacateTypedata.get(i).getId())){
                if(mVacateTypedata.get(i).getName().equals("病假")){
                    mTvillVacate.setTextColor(Color.parseColor("#ffffffff"));
                    mTvillVacate.setBackgroundResource(R.drawable.option_shape_bg);
                    mTvillVacate.isSelected=true;
                }else {
                    mTvthingVacate.setTextColor(Color.parseColor("#ffffffff"));
                    mTvthingVacate.setBackgroundResource(R.drawable.option_shape_bg);
                    mTvthingVacate.isSelected=true;
                }
            }
        }
    }

    private void initData() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The student comes from the baby info list entry picked by LoveBabyConfig.Baby_ID.
        studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        // The cached lists supply the id for each time-of-day and leave-type name; they must be
        // assigned before showButton runs below and before any submit.
        mVacateTimedata = LoveBabyCache.vacateTidata;
        mVacateTypedata = LoveBabyCache.vacateRedata;

        selecttime = getIntent().getStringExtra("selecttime");
        // An empty or absent "selecttime" extra means edit mode: the date, record id, text, type
        // and segment all come from the serialized details, and leaveId becomes non-null.
        if (TextUtils.isEmpty(selecttime)) {
            vacateDetails_sc_2 = (VacateDetails_SC_2) getIntent().getSerializableExtra("vacateDetails_sc_2");
            selecttime = vacateDetails_sc_2.getStartDate();
            leaveId = vacateDetails_sc_2.getId();
            String text = EmojiParser.getInstance(mContext).parseEmoji(vacateDetails_sc_2.getContent());
            SpannableString emojiText = ParseEmojiMsgUtil.getExpression(mContext, text);
            mVavateContent.setText(emojiText);
            // The cursor is placed at the length of the raw stored content.
            mVavateContent.setSelection(vacateDetails_sc_2.getContent().length());
            typeId = vacateDetails_sc_2.getTypeId();
            endDateType = vacateDetails_sc_2.getEndDateType();
            showButton();
        }
        // Runs in both modes, so selecttime must be set by this point.
        mSelectTimeTv.setText("请假时间：" + getRightTime(selecttime));
    }

    /**
     * Turns a dash-separated date into the Chinese form: the first dash becomes 年, every later
     * dash becomes 月, and 日 is appended, so "yyyy-MM-dd" becomes "yyyy年MM月dd日".
     */
    private String getRightTime(String dateStr){
        dateStr = dateStr.replaceFirst("-","年");
        dateStr = dateStr.replace("-","月");
        dateStr = dateStr+"日";
        return dateStr;
    }

    private void initListener() {
        // The watcher is built with the content editor and the value 150; the anonymous subclass
        // adds no overrides.
        mVavateContent.addTextChangedListener(new MyTextWatcher(mContext, mVavateContent, 150) {});
        mBack.setOnClickListener(this);
        mCommit_button.setOnClickListener(this);
        mTvstallday.setOnClickListener(this);
        mTvstafternoon.setOnClickListener(this);
        mTvforenoon.setOnClickListener(this);
        mTvillVacate.setOnClickListener(this);
        mTvthingVacate.setOnClickListener(this);
    }

    /**
     * Created with the activity on the main thread, so handleMessage and posted runnables run
     * there and may touch views. Only messages whose what equals mTag are handled.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == mTag) {
                try {
                    common_sc = mGson.fromJson(mRes_data, Common_SC.class);
                    // Success is exactly the code string "1". A null parse result or any other
                    // code shows the server message when present, else the generic failure text,
                    // and re-enables the button for another try.
                    if (common_sc != null && "1".equals(common_sc.getCode())) {
                        showComfitDialog();
                    } else {
                        Toast.makeText(SingledayVacateActivity.this, (common_sc != null && !TextUtils.isEmpty(common_sc.getMessage())) ? common_sc.getMessage() : "请假失败", Toast.LENGTH_SHORT).show();
                        mCommit_button.setEnabled(true);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(SingledayVacateActivity.this, "请假失败", Toast.LENGTH_SHORT).show();
                    mCommit_button.setEnabled(true);
                }
            }
        }
    };

    /**
     * Builds and sends the request off the main thread, because the MyOkHttp post call returns the
     * reply body directly and so waits on the network.
     */
    private void requestAddData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                vacateAdd_cs = new VacateAdd_CS();
                vacateAdd_cs.setSessionId(sessionId);
                vacateAdd_cs.setStudentId(studentId);
                // The editor text passes through StringUtil.stringToEmoji before it is stored as
                // content.
                String content = StringUtil.stringToEmoji(mContext, mVavateContent.getText().toString()).toString();
                vacateAdd_cs.setContent(content);
                vacatetimedata.clear();
                vacateAdd_cs_2 = new VacateAdd_CS_2();
                // The flag checked first wins; onClick allows a submit only with a segment
                // selected, so the final else means afternoon. Each branch scans the whole cached
                // list, so with duplicate names the last match's id is sent, and with no match the
                // time type stays unset.
                if (mTvstallday.isSelected) {
                    for (int i = 0; i < mVacateTimedata.size(); i++) {
                        if (mVacateTimedata.get(i).getName().equals("全天")) {
                            vacateAdd_cs_2.setLeaveTimeType(mVacateTimedata.get(i).getId());
                        }
                    }
                } else if (mTvforenoon.isSelected) {
                    for (int i = 0; i < mVacateTimedata.size(); i++) {
                        if (mVacateTimedata.get(i).getName().equals("上午")) {
                            vacateAdd_cs_2.setLeaveTimeType(mVacateTimedata.get(i).getId());
                        }
                    }
                } else {
                    for (int i = 0; i < mVacateTimedata.size(); i++) {
                        if (mVacateTimedata.get(i).getName().equals("下午")) {
                            vacateAdd_cs_2.setLeaveTimeType(mVacateTimedata.get(i).getId());
                        }
                    }
                }
                vacateAdd_cs_2.setLeaveDate(selecttime);
                vacatetimedata.add(vacateAdd_cs_2);
                vacateAdd_cs.setLeaveTimeList(vacatetimedata);

                // Same lookup for the leave type: the sick flag picks "病假", otherwise "事假" is
                // sent.
                if (mTvillVacate.isSelected) {
                    for (int i = 0; i < mVacateTypedata.size(); i++) {
                        if (mVacateTypedata.get(i).getName().equals("病假")) {
                            vacateAdd_cs.setLeaveType(mVacateTypedata.get(i).getId());
                        }
                    }
                } else {
                    for (int i = 0; i < mVacateTypedata.size(); i++) {
                        if (mVacateTypedata.get(i).getName().equals("事假")) {
                            vacateAdd_cs.setLeaveType(mVacateTypedata.get(i).getId());
                        }
                    }
                }
                String apiUrl = null;
                //判断是新的请假申请还是再次请假
                if (leaveId == null) {
                    apiUrl = LoveBabyConfig.vacateadd;
                } else {
                    vacateAdd_cs.setLeaveId(leaveId);
                    apiUrl = LoveBabyConfig.vacateagain;
                }
                // Serialized only after leaveId is applied, so a repeat request carries the id in
                // its JSON.
                mReq_data = mGson.toJson(vacateAdd_cs);
                // 日志中隐去会话标识
                String logData = TextUtils.isEmpty(sessionId) ? mReq_data : mReq_data.replace(sessionId, "***");
                MyUtils.LogTrace("单天请假申请请求数据:" + logData);
                try {
                    mRes_data = MyOkHttp.getInstance().post(apiUrl, mReq_data);
                    MyUtils.LogTrace("单天请假申请返回数据：" + mRes_data);
                    // The message only signals completion; the handler reads the reply from
                    // mRes_data.
                    msg = Message.obtain();
                    msg.what = mTag;
                    mHandle.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SingledayVacateActivity.this, "请假失败", Toast.LENGTH_SHORT).show();
                            mCommit_button.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    //提示请假成功弹出框
    private void showComfitDialog() {
        // Shown only on success; the commit button stays disabled, so no second submit can start
        // while the dialog waits.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_vacate_comfrim);
        dialog.show();
        // After 2000 ms the dialog closes, the shared callback is told the request succeeded, and
        // the activity finishes. Tapping outside closes the dialog sooner, but this runnable still
        // runs on schedule.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                MyInstance.getInstance().callBacker.onCallBack("请假申请成功");
                finish();
            }
        }, 2000);
    }

    /**
     * Toggles a single-choice group of three: tapping an unselected option selects it and clears
     * the other two, while tapping the selected one clears it, so at most one option is selected
     * and the group may end up empty.
     */
    private void setClickStyle(MyTextView select, MyTextView other1, MyTextView other2) {
        if (!select.isSelected) {
            select.setTextColor(Color.parseColor("#ffffffff"));
            select.setBackgroundResource(R.drawable.option_shape_bg);
            select.isSelected = true;
            other1.setTextColor(Color.parseColor("#FF333333"));
            other1.setBackgroundResource(R.drawable.option_shape);
            other1.isSelected = false;
            other2.setTextColor(Color.parseColor("#FF333333"));
            other2.setBackgroundResource(R.drawable.option_shape);
            other2.isSelected = false;
        } else {
            select.setTextColor(Color.parseColor("#FF333333"));
            select.setBackgroundResource(R.drawable.option_shape);
            select.isSelected = false;
        }
    }

    /**
     * Two-option version of setClickStyle with the same toggle rules.
     */
    private void setClickStyle2(MyTextView select, MyTextView other1) {
        if (!select.isSelected) {
            select.setTextColor(Color.parseColor("#ffffffff"));
            select.setBackgroundResource(R.drawable.option_shape_bg);
            select.isSelected = true;
            other1.setTextColor(Color.parseColor("#FF333333"));
            other1.setBackgroundResource(R.drawable.option_shape);
            other1.isSelected = false;
        } else {
            select.setTextColor(Color.parseColor("#FF333333"));
            select.setBackgroundResource(R.drawable.option_shape);
            select.isSelected = false;
        }
    }

    // 放弃提交对话框
    private void abandonReddit() {
        final Dialog dialog = new Dialog(this,
                R.style.MyDialogTheme);
        Display d = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window is sized from the display, 80% of its width and 40% of its height; a 1080 by
        // 1920 display gives 864 by 768.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = (int) (d.getHeight() * 0.4);
        window.setAttributes(lp);

        dialog.setContentView(R.layout.dialog_abandon_publish_home_growrecord);

        TextView text = (TextView) dialog.findViewById(R.id.content_tv);
        text.setText("是否放弃本次提交！");
        Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);

        // Cancel only closes the dialog and keeps the entered data.
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm closes the dialog and leaves the screen, discarding the input.
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Leaves at once only when no option in either group is selected and the text is
                // empty; any selection or text, including a prefilled edit, brings up the discard
                // prompt.
                if (!(mTvillVacate.isSelected | mTvthingVacate.isSelected) && !(mTvstallday.isSelected | mTvstafternoon.isSelected | mTvforenoon.isSelected) && TextUtils.isEmpty(mVavateContent.getText())) {
                    finish();
                } else {
                    abandonReddit();
                }
                break;
            case R.id.commit_btn://提交请假按钮
                // Checks run in the order segment, type, text; the first failing one shows its
                // hint and returns with the button still enabled.
                if (!(mTvstallday.isSelected | mTvstafternoon.isSelected | mTvforenoon.isSelected)) {
                    ToastUtils.show("请先选择开始日期");
                    return;
                }
                if (!(mTvillVacate.isSelected | mTvthingVacate.isSelected)) {
                    ToastUtils.show("请先选择事假类型");
                    return;
                }
                if (TextUtils.isEmpty(mVavateContent.getText())) {
                    ToastUtils.show("请先填写请假说明");
                    return;
                }
                requestAddData();
                // Disabled right after the request starts to block double submission. A failed
                // request or a non-success server reply enables it again.
                mCommit_button.setEnabled(false);
                break;
            //请假的时间段
            case R.id.tv_st_all_day://全天
                // Each segment tap passes the other two segments so setClickStyle can clear them.
                setClickStyle(mTvstallday, mTvstafternoon, mTvforenoon);
                break;
            case R.id.tv_st_forenoon://上午
                setClickStyle(mTvforenoon, mTvstafternoon, mTvstallday);
                break;
            case R.id.tv_st_aftrenoon://下午
                setClickStyle(mTvstafternoon, mTvstallday, mTvforenoon);
                break;
            // Each type tap passes the other type option so setClickStyle2 can clear it.
            case R.id.tv_vacate_ill:
                setClickStyle2(mTvillVacate, mTvthingVacate);
                break;
            case R.id.tv_vacate_thing:
                setClickStyle2(mTvthingVacate, mTvillVacate);
                break;
            default:
                break;
        }
    }
}
