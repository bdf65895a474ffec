/*
 * Screen for creating or editing a handover item for a student: the user ticks one or more options
 * from a server-loaded grid, writes up to 150 characters of text, may pick a date, then submits.
 * initOnCreate wires the views, copies edit extras from the intent and starts a background fetch
 * of the options. The grid is built on the main thread once that fetch returns. The "from" extra
 * equal to "edit" switches titles, prompts and the submit path between an add request and an edit
 * request. Network calls run on worker threads and hand results back through mHandler; a
 * successful submit shows a shared dialog and finishes about one second later with a result code
 * the caller can read.
 */
package com.torlanex.ibaby.view.affaris;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.pickerutils.CommonDialogUtils;
import com.common.utils.TitleBarBuilderUtils;
import com.common.view.dialog.common.CenterDialogFragment;
import com.common.view.widget.TextWatcher;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyThingOptionAdapter_1;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.requestVO.AddOrderAffairs_CS;
import com.torlanex.ibaby.model.requestVO.EditAffairs_CS;
import com.torlanex.ibaby.model.responseVO.AddOrderAffairs_SC;
import com.torlanex.ibaby.model.responseVO.EditAffairs_SC;
import com.torlanex.ibaby.model.responseVO.OrderOption;
import com.torlanex.ibaby.model.responseVO.OrderOptionList;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.babyattendance.CalendarDateWithoutOldDialogFragment;
import com.torlanex.ibaby.view.babyattendance.OnMonthCheckListener;
import com.torlanex.ibaby.view.message.MessageClassifyActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddOrderAffairsActivity extends BaseWhiteStatusActivity implements View.OnClickListener {

    private Context context;
    private TextView mCommitButton;
    private EditText mAddContentEt;
    private GridView option_gv;
    private LayoutInflater mInflater;
    private TextView mCommitTv;
    private MyThingOptionAdapter_1 mThingAdapter;
    /**
     * Options returned by the server; null until the fetch succeeds, and grid clicks index into it
     * by position.
     */
    private List<OrderOption> mList;
    private Dialog mDialog;
    private String sessionId = null;
    private String studentId = null;
    private Gson mGson = null;
    private String mNowTime;
    private String mExecutionTime = null;
    private String mContent;
    private ArrayList<Boolean> mSelectedOptionList;
    private String mDate;
    private String mReq_data = null;
    private String mRes_data = null;
    private String mEditDetailsRes_data = null;
    private String mCancelRes_data = null;
    /**
     * Ids of the ticked options, sent as the matter list in both requests; created in initView,
     * pre-filled from mEditList once options load, and toggled by grid clicks.
     */
    private ArrayList<String> mSelectedList = null;
    private AddOrderAffairs_CS mAffairsCs = new AddOrderAffairs_CS();
    private AddOrderAffairs_SC mAddOrderAffairs_sc;


    /**
     * Character limit shared by the counter watcher and the submit check in isHasContent.
     */
    private int contentMax = 150;
    private TextView mNumTv;
    private TextView selectTimeTv;
    private RelativeLayout selectTimeBtn;
    private CalendarDateWithoutOldDialogFragment mCalendarFragment;
    private String mEditContent;
    /**
     * Options that were selected when the item was last saved, passed in for editing; compared by
     * id against mSelectedList to detect changes.
     */
    private List<OrderOption> mEditList;
    private String mConfessId;
    /**
     * Runs on the main thread; what 200 is sent only by requestData, after the add response is
     * stored in mRes_data. A code other than "1" leaves the screen open with no message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    mAddOrderAffairs_sc = mGson.fromJson(mRes_data, AddOrderAffairs_SC.class);
                    if (mAddOrderAffairs_sc.getCode().equals("1")) {
                        //当返回参数code为1时，显示弹窗
                        showSucceedDialog("成功提交");
                        skipOrderDetails();
                    }
                    break;
            }
        }
    };
    /**
     * Only the exact value "edit" turns on edit mode; null from the intent or any other value
     * means add, because every check calls "edit".equals(from).
     */
    private String from="";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_order_affairs;
    }

    @Override
    protected void initOnCreate() {
        // Result 0 stands until a successful edit sets RESULT_OK or a successful add sets 2.
        setResult(0);
        mDate = MyDateUtils.getCurrentTime();
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
        // Order matters: initView creates mSelectedList and the text field that initEditData
        // fills, and initDatas reads the session id before it starts the option request.
        initTitleBar();
        initView();
        initEditData();
        initDatas();
    }

    private void initTitleBar() {
        TitleBarBuilderUtils builder = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        builder.setTitleText("edit".equals(from)?"修改交待事宜":"添加交待事宜")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving with typed text asks for confirmation first; an empty or
                        // whitespace-only field closes at once.
                        if (!TextUtils.isEmpty(mAddContentEt.getText().toString().trim())) {
                            abandonPublish();
                        } else {
                            finish();
                        }
                    }
                })
                .setRightTvText("edit".equals(from)?"":"交待记录")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddOrderAffairsActivity.this, MessageClassifyActivity.class);
                        intent.putExtra("menuID", 118);
                        intent.putExtra("type", "交待记录");
                        startActivity(intent);
                    }
                });

    }

    private void abandonPublish() {
        // Confirming closes the screen without saving; cancelling leaves everything as it was.
        CommonDialogUtils.showCenterDialog(AddOrderAffairsActivity.this, "edit".equals(from)?"是否放弃本次交待事宜修改？":"是否放弃添加交代事宜？", null, new CenterDialogFragment.OnChoiceClickListener() {
            @Override
            public void onConfirmBack() {
                finish();
            }

            @Override
            public void onCancelBack() {

            }
        });
    }

    private List<OrderOption> getorderList() {
        // Publishes the fetched options to the shared LoveBabyCache.orderList and returns them;
        // both branches yield mList.
        LoveBabyCache.orderList = mList;
        if (mList == null) {
            return LoveBabyCache.orderList;
        }
        return mList;
    }

    //初始化选项
    private void initThingOptionView() {
        List<OrderOption> list = getorderList();
        option_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        option_gv.setGravity(Gravity.CENTER_VERTICAL);
        // Pre-ticks the options the edited item already had, so an unchanged edit compares equal
        // in editChangeContent. This runs once per successful option fetch.
        if (mEditList != null && mEditList.size() > 0) {
            for (int i = 0; i < mEditList.size(); i++) {
                OrderOption option = mEditList.get(i);
                mSelectedList.add(option.getId());
            }
        }
        mThingAdapter = new MyThingOptionAdapter_1(this, list, mSelectedList);
        option_gv.setAdapter(mThingAdapter);
        option_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderOption order = (OrderOption) mThingAdapter.getItem(position);
                // Clicking toggles the option's id. For example, with [a] selected, clicking a
                // removes it and leaves [], and clicking it again adds it back. The adapter gets
                // the same list so it can redraw ticks, then the button color is refreshed.
                if (order != null && mSelectedList != null && mSelectedList.contains(order.getId())) {
                    mSelectedList.remove(mList.get(position).getId());
                } else {
                    mSelectedList.add(mList.get(position).getId());
                }
                mThingAdapter.setSelectList(mSelectedList);

                changeSubmitBtnStatus();
            }
        });
    }

    //请求选项数据
    private void requsetOptionList() {
        new Thread() {
            @Override
            public void run() {

                String url = LoveBabyConfig.orderAffairsListUrl;
                try {
                    // The network call runs on this worker thread, and the result is parsed on the
                    // main thread because it builds views. On IOException no options appear and a
                    // network error toast is shown.
                    final String res = MyOkHttp.getInstance().post(url, sessionId);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Only code "1" means success; any other code shows the server's
                            // message, and the grid stays empty.
                            OrderOptionList list = mGson.fromJson(res, OrderOptionList.class);

                            if (list.getCode().equals("1")) {
                                mList = list.getObject();

                                initThingOptionView();
                            } else {
                                ToastUtils.show(list.getMessage());
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络异常，请稍后重试");
                }
            }
        }.start();
    }

    private void initView() {
        context = this;
        mGson = new Gson();
        mInflater = LayoutInflater.from(this);
        option_gv = (GridView) findViewById(R.id.option_gv);
        // Created before any option fetch, so the grid click handler and the pre-selection always
        // have a list to fill.
        mSelectedList = new ArrayList<>();
        mAddContentEt = (EditText) findViewById(R.id.add_content);
        mCommitButton = (TextView) findViewById(R.id.order_commit_button);
        mNumTv = (TextView) findViewById(R.id.mNumTv);
        selectTimeBtn = (RelativeLayout) findViewById(R.id.btn_SelectTime);
        selectTimeTv = (TextView) findViewById(R.id.tv_SelectTime);
        mCommitButton.setOnClickListener(this);
        selectTimeBtn.setOnClickListener(this);

        //添加字数监听器
        mAddContentEt.addTextChangedListener(new TextWatcher(mContext, mAddContentEt, mNumTv, contentMax,
                new TextWatcher.MyTextWatcherCallBack<String>() {
                    @Override
                    public void onCallBack(String content) {

                        changeSubmitBtnStatus();
                    }

                }) {});
    }


    /**
     * 修改提交按钮状态（点击状态）
     */
    private void changeSubmitBtnStatus() {
        // The color only hints at readiness; onClick repeats the checks itself, so a gray button
        // can still be pressed. Green needs at least one option and non-blank text, and in edit
        // mode also a change from the saved item.
        String content = mAddContentEt.getText().toString().trim();
        if ((mSelectedList != null && mSelectedList.size() > 0)
                && !TextUtils.isEmpty(content)){
            if ("edit".equals(from) && !editChangeContent()) {
                mCommitButton.setBackgroundResource(R.drawable.bg_btn_gray);
            } else {
                mCommitButton.setBackgroundResource(R.drawable.bg_btn_green);
            }
        } else {
            mCommitButton.setBackgroundResource(R.drawable.bg_btn_gray);
        }
    }

    /**
     * 修改状态下，是否做任何修改
     * @return false 未修改 true 修改过
     */
    private boolean editChangeContent() {
        if ("edit".equals(from)) {
            boolean isChangeList = false;
            // Worked example: saved ids [a, b] with selection [b, a] match in size and every saved
            // id is present, so the list is unchanged. Selection [a] differs in size and counts as
            // changed, as does an empty or absent saved list.
            if (mEditList != null && mSelectedList != null && mSelectedList.size() > 0 && mEditList.size() == mSelectedList.size()) {
                for (OrderOption option : mEditList) {
                    if (!mSelectedList.contains(option.getId())) {
                        isChangeList = true;
                    }
                }
            } else if ((mEditList != null && mSelectedList != null && mEditList.size() != mSelectedList.size())
                    || mEditList == null
                    || mEditList.size() == 0) {
                isChangeList = true;
            }
            // Text is compared untrimmed against the original, and a null original never counts as
            // a text change here. The picked date is not compared.
            if (isChangeList || (mEditContent != null && !mEditContent.equals(mAddContentEt.getText().toString()))) {
                return true;
            }
            return false;
        }
        return false;
    }

    private void initEditData() {

        Intent intent = getIntent();

        // In add mode these extras are absent, so the edit fields stay null and the text field
        // starts empty.
        mEditContent = intent.getStringExtra(AffairsActivity.CONTENT);
        mEditList = (List<OrderOption>) intent.getSerializableExtra(AffairsActivity.ORDER_OPTION);
        mConfessId = intent.getStringExtra(AffairsActivity.CON_ID);
        studentId=intent.getStringExtra(AffairsActivity.STUDENT_ID);
        mAddContentEt.setText(mEditContent);
    }

    private void initDatas() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mSelectedOptionList = new ArrayList<>();
        Intent intent = getIntent();
        // The intent's execution time is used for the edit request when no date was picked, and
        // returned after an add. The add request uses the picked date instead.
        mExecutionTime = intent.getStringExtra(AffairsActivity.EXECUTION_TIME);
        studentId = intent.getStringExtra(AffairsActivity.STUDENT_ID);

        // Today's date is shown as the default and is the fallback execution time when no date is
        // picked.
        mNowTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
        selectTimeTv.setText(mNowTime);
        // Started last so sessionId is already set when the request is sent.
        requsetOptionList();
    }

    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mAffairsCs.setStudentId(studentId);
                mAffairsCs.setSessionId(sessionId);
                mAffairsCs.setMatterList(mSelectedList);
                // selectTime is empty until the user picks a date, so an untouched picker submits
                // today's date.
                String execuTime = TextUtils.isEmpty(selectTime) ? mNowTime : selectTime;
                mAffairsCs.setExecutionTime(execuTime);
                // mContent was already converted in onClick; it is converted again before sending.
                String str = StringUtil.stringToEmoji(context, mContent).toString();
                mAffairsCs.setContent(str);

                // Serialized on the worker thread; the response is stored in mRes_data, and
                // mHandler reads it once message 200 arrives.
                mReq_data = mGson.toJson(mAffairsCs);
                MyUtils.LogTrace("请求数据:" + mReq_data);
                String url = LoveBabyConfig.AddOrderAffairsUrl;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("返回数据；" + mRes_data);
                    Message message = new Message();
                    message.what = 200;
                    // Only the what value reaches the handler; the Message built above is not
                    // itself sent.
                    mHandler.sendEmptyMessage(message.what);

                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络异常，请稍后重试");
                }
            }
        }).start();
    }

    private void requsetEditDatas() {
        new Thread() {
            @Override
            public void run() {
                EditAffairs_CS cs = new EditAffairs_CS();

                cs.setConfessId(mConfessId);
                cs.setSessionId(sessionId);
                cs.setContent(StringUtil.stringToEmojiStr(context, mContent));
                // A picked date is used first; otherwise falls back to today when the intent carried
                // no execution time.
                cs.setExecutionTime(!TextUtils.isEmpty(selectTime) ? selectTime : (mExecutionTime != null ? mExecutionTime : mNowTime));
                cs.setMatterList(mSelectedList);
                cs.setStudentId(studentId);
                final String mData = mGson.toJson(cs);
                MyUtils.LogTrace("编辑请求数据:" + mData);
                String editDetailUrl = LoveBabyConfig.editDetailsUrl;

                try {
                    mEditDetailsRes_data = MyOkHttp.getInstance().post(editDetailUrl, mData);
                    MyUtils.LogTrace("编辑返回的数据:" + mEditDetailsRes_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Parsed on the main thread because a success shows a dialog; a code
                            // other than "1" leaves the screen open.
                            EditAffairs_SC mSc = mGson.fromJson(mEditDetailsRes_data, EditAffairs_SC.class);
                            if (mSc.getCode().equals("1")) {
                                showSucceedDialog("修改成功");
                                // RESULT_OK tells the caller an edit succeeded, as distinct from
                                // the 2 returned after an add.
                                setResult(RESULT_OK);
                                // The one-second delay keeps the success dialog visible before the
                                // screen closes.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDialog.dismiss();
                                        finish();
                                    }
                                }, 1000);
                            }

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络异常，请稍后重试");
                }
            }
        }.start();
    }

    private void skipOrderDetails() {
        // The task runs once, one second later, on the Timer's own thread, and cancels the timer
        // so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                mDialog.dismiss();

                Intent intent = new Intent();
                // Result code 2 marks a successful add and carries the execution time received
                // from the intent, not the date that was submitted.
                intent.putExtra("mExecutionTime", mExecutionTime);
                setResult(2, intent);

                finish();
            }
        }, 1000);
    }

    private void showSucceedDialog(String tip) {
        // One dialog is reused for every success message, so both delayed closers dismiss the same
        // instance.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.MyDialogTheme);
        }
        Display display = getWindowManager().getDefaultDisplay();
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The size is a fraction of the screen: on a 1080 by 1920 display the dialog is 756 by 768
        // pixels.
        lp.width = (int) (display.getWidth() * 0.7);
        lp.height = (int) (display.getHeight() * 0.4);
        window.setAttributes(lp);
        View v = mInflater.inflate(R.layout.dialog_succeed_commit, null);
        mCommitTv = (TextView) v.findViewById(R.id.commit_tv);
        mCommitTv.setText(tip);
        mDialog.setContentView(v);
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_commit_button:
                mContent = StringUtil.stringToEmoji(context, mAddContentEt.getText().toString().trim()).toString();
                // Checks run in order: options, then blank text, then length. Each failure shows
                // its own toast and sends nothing.
                if (mSelectedList == null || mSelectedList.size() == 0) {
                    ToastUtils.show("请选择交待事项");
                } else if (TextUtils.isEmpty(mContent)) {
                    ToastUtils.show("请填写交待内容");
                } else if (isHasContent()) {
                    if ("edit".equals(from)) {
                        // Repeats editChangeContent's list comparison, but here a null original
                        // text counts as a change. When nothing changed, no request is sent and no
                        // message is shown.
                        boolean isChangeList = false;
                        if (mEditList != null && mSelectedList != null && mSelectedList.size() > 0 && mEditList.size() == mSelectedList.size()) {
                            for (OrderOption option : mEditList) {
                                if (!mSelectedList.contains(option.getId())) {
                                    isChangeList = true;
                                }
                            }
                        } else if ((mEditList != null && mSelectedList != null && mEditList.size() != mSelectedList.size())
                                || mEditList == null
                                || mEditList.size() == 0) {
                            isChangeList = true;
                        }
                        if (isChangeList || mEditContent == null || !mEditContent.equals(mAddContentEt.getText().toString())) {
                            requsetEditDatas();
                        }
                    } else {
                        requestData();
                    }
                }
                break;
            case R.id.btn_SelectTime://选择时间按钮
                selectTime();
                break;
        }
    }

    /**
     * Empty means no date has been picked; the calendar callback sets it as yyyy-MM-dd.
     */
    String selectTime = "";

    private void selectTime() {

        // Reopening the picker starts from the last picked date, or from today if none was picked.
        mCalendarFragment = CalendarDateWithoutOldDialogFragment.getIntance(!TextUtils.isEmpty(selectTime) ? selectTime : MyDateUtils.getCurrentTimeYMD(), false);
        mCalendarFragment.show(getSupportFragmentManager(), null);
        mCalendarFragment.setListener(new OnMonthCheckListener() {

            @Override
            public void onMonthChackListener(int year, int month, int day) {
                // Month and day are zero-padded, so 3 and 7 become "03" and "07", matching the
                // yyyy-MM-dd form of mNowTime.
                String monthResult = String.format("%02d", month);
                String dayResult = String.format("%02d", day);
                selectTime = year + "-" + monthResult + "-" + dayResult;
                selectTimeTv.setText(selectTime);
                mCalendarFragment.dismiss();
            }
        });
    }



    @Override
    public void onBackPressed() {
        // Same rule as the title bar's back button: confirmation only when trimmed text is
        // present.
        if (!TextUtils.isEmpty(mAddContentEt.getText().toString().trim())) {
            abandonPublish();
        } else {
            finish();
        }
    }

    /**
     * Length is measured after emoji conversion, so a converted result of 151 characters is
     * rejected against the limit of 150.
     */
    private boolean isHasContent() {
        if (mSelectedList.size() <= 0) {
            ToastUtils.show("请选择交待选项哦~");
            return false;
        } else if (mContent.length() > contentMax) {
            ToastUtils.show("交代内容限制字数为" + contentMax + "个字");
            return false;
        } else if (mContent.length() <= 0) {
            ToastUtils.show("请输入详细信息");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause for both analytics
        // services; the same page name is used in add and edit mode.
        MobclickAgent.onPageStart("添加交代事宜");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_EXPLAIN_STATEMENT_ADD);//SDK 统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加交代事宜");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_EXPLAIN_STATEMENT_ADD);//SDK 统计
    }
}
