/*
 * Collects written feedback of up to limitCount (200) characters and posts it to the server.
 * During setup, initView reads the school id and attaches a text watcher. The watcher's callback
 * re-evaluates the title bar's right "send" button through checkRightBtnStatus, and that button's
 * click callback validates the text and calls requestData. requestData shows a progress dialog and
 * posts JSON from a worker thread. mHandler then gets the outcome on the thread that built the
 * activity, closes the dialog, and finishes the screen only when the response code is "1".
 */
package com.torlanex.ibaby.view.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.control.CommonViewHelp;
import com.common.listener.CommonSimpleCallBack;
import com.common.utils.TitleBarBuilderUtils;
import com.common.view.widget.TextWatcher;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.AboutAdvice_CS;
import com.torlanex.ibaby.model.responseVO.AboutAdvice_SC;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.io.IOException;

public class ActivityAboutUsFeedback extends BaseWhiteStatusActivity{
    /**
     * Prefix for the request and response lines printed by MyUtils.SystemOut.
     */
    private String TAG = getClass().getSimpleName()+"返回:";
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private MyProgressDialog pd;
    /**
     * Message what for a completed post; requestData uses Tag + 1 (2) after an IOException, which
     * mHandler handles as a failure.
     */
    private final int Tag = 1;
    private EditText edtContent;
    private TextView mNumTv;
    private String sessionId = null;
    private String content = null;
    /**
     * Set to "2" in initData and sent unchanged as the request's entry field.
     */
    private String entry = null;
    private String schoolId;
    /**
     * Used twice: passed to the text watcher, and compared again in the send callback before
     * posting.
     */
    private int limitCount = 200;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us_feedback;
    }

    @Override
    protected void initOnCreate() {
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        TitleBarBuilderUtils mTitleBarUtils=new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        mTitleBarUtils.setTitleText("意见反馈")
                .setRightBtnText("发送")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        entry="2";
    }

    private void initView() {
        // Resolved once during setup from the baby info entry at LoveBabyConfig.Baby_ID, so every
        // send from this screen uses that school id.
        schoolId=UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        pd = new MyProgressDialog(this);
        edtContent= (EditText) findViewById(R.id.edt_content);
        mNumTv= (TextView) findViewById(R.id.tv_wordNum);
        // The callback runs on text changes so the send button's state follows the current
        // content; the trailing braces create an anonymous subclass of TextWatcher.
        edtContent.addTextChangedListener(new TextWatcher(mContext,edtContent,mNumTv,limitCount,
                new TextWatcher.MyTextWatcherCallBack<String>() {
                    @Override
                    public void onCallBack(String str) {
                        // 判断一下"发送"按钮是否可点
                        checkRightBtnStatus();
                    }
                }) {});
    }

    private void checkRightBtnStatus() {
        // The enabled flag uses the untrimmed length, so whitespace-only text still enables the
        // button; the click callback below catches that case by trimming before its emptiness
        // check.
        CommonViewHelp.checkRightBtnStatus(this,
                edtContent.getText().toString().length() > 0,
                new CommonSimpleCallBack() {

                    @Override
                    public void onCallBack() {
                        if (edtContent.getText() != null&&edtContent.getText().toString().trim().length()>0) {
                            // The limit is checked on the untrimmed text: 201 characters shows the
                            // over-limit toast and sends nothing, while exactly 200 is posted.
                            if (edtContent.getText().length()>limitCount){
                                Toast.makeText(ActivityAboutUsFeedback.this,"您输入的字数超限",Toast.LENGTH_SHORT).show();
                            }else {
                                requestData();
                            }
                        }else {
                            Toast.makeText(ActivityAboutUsFeedback.this,"请您输入反馈意见",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The post runs off the main thread. The response comes back through mRes_data and a message
     * with what == Tag. That message is sent only when the post returns without an IOException;
     * otherwise a message with another what is sent.
     */
    private void requestData(){
        // Shown before the thread starts; mHandler closes it for both the success and the failure
        // message.
        pd.showProgressDialog("正在发送...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AboutAdvice_CS advice_cs=new AboutAdvice_CS();
                advice_cs.setSessionId(sessionId);
                advice_cs.setContent(edtContent.getText().toString().trim());
                advice_cs.setEntry(entry);
                advice_cs.setSchoolId(schoolId);
                mReq_data = mGson.toJson(advice_cs);
                String getCommentData_url = LoveBabyConfig.aboutUs_feedback_url;
                MyUtils.SystemOut(TAG+mReq_data);
                try {
                    mRes_data = MyOkHttp.getInstance().post(getCommentData_url, mReq_data);
                    MyUtils.SystemOut(TAG+mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(Tag + 1);
                }
            }
        }).start();
    }

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper, and
     * handleMessage runs there, where the toasts and finish are called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pd.closeProgressDialog();
            pd.dismiss();
            if (msg.what == Tag) {
                AboutAdvice_SC advice_sc=mGson.fromJson(mRes_data,AboutAdvice_SC.class);
                // The code is compared as the string "1"; any other value keeps the screen open so
                // the user can send again.
                if (advice_sc.getCode().equals("1")){
                    ToastUtils.show("发送成功");
                    finish();
                }else {
                    ToastUtils.show("发送失败,请您稍后再试~");
                }
            } else {
                ToastUtils.show("发送失败,请您稍后再试~");
            }
            super.handleMessage(msg);
        }
    };
}
