/*
 * Form for writing a new mailbox letter, with a title, a content field and an anonymous checkbox.
 * Two text watchers update the character counts and set the "0" or "1" change flags, and
 * settingSave turns these flags into the state of the send button. Back with text entered asks for
 * confirmation before the screen closes. Sending posts the converted text; on success it waits one
 * second, sets result code 2 and finishes, which MailTeacherActivity treats as its cue to reload.
 */
package com.torlanex.ibaby.view.mail;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.view.dialog.common.CenterDialogFragment;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.MailboxInsert_CS;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.hardware.TextCountWatcher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 写信
 */
public class MailTeacherNewActivity extends BaseWhiteStatusActivity {


    @BindView(R.id.et_title)
    EditText    etTitle;
    @BindView(R.id.tv_title_count)
    TextView    tvTitleCount;
    @BindView(R.id.et_content)
    EditText    etContent;
    @BindView(R.id.tv_content_count)
    TextView    tvContentCount;
    @BindView(R.id.rb_left)
    CheckBox    rbLeft;
    @BindView(R.id.titlebar_left_btn)
    RelativeLayout titlebarLeftBtn;
    @BindView(R.id.titlebar_title)
    TextView       titlebarTitle;
    @BindView(R.id.titlebar_right_btn)
    TextView       titlebarRightBtn;
    /**
     * True while either field holds text. It drives both the send button's look and clickability
     * and the discard prompt on back.
     */
    private boolean mIsShowSave     = false;
    /**
     * These flags hold the strings "0" or "1" rather than booleans; settingSave compares them with
     * "1".
     */
    private String  mTitleChange    = "0";
    private String  mContentChange  = "0";
    /**
     * Sent as-is as the anonymous value of the request, "1" when the checkbox is checked.
     */
    private String  mAnonymous      = "0";

    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initView();
        initLister();
    }


    private void initView() {
        titlebarTitle.setText("园长信箱");
        titlebarRightBtn.setText("发送");
        titlebarRightBtn.setVisibility(View.VISIBLE);
        // Send starts disabled and is enabled only by settingSave once some text is present.
        titlebarRightBtn.setClickable(false);
    }

    private void initLister() {
        // The watcher is given 400 and the count view; the override keeps its counting and adds
        // the flag update.
        etContent.addTextChangedListener(new TextCountWatcher(getContext(), etContent, 400,
                tvContentCount) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Emptiness is tested on the untrimmed text, so the flag reflects any character
                // typed.
                if (!TextUtils.isEmpty(etContent.getText().toString()))
                    mContentChange = "1";
                else
                    mContentChange = "0";
                settingSave();
            }
        });

        // The title watcher gets 20 as its value; otherwise it mirrors the content watcher.
        etTitle.addTextChangedListener(new TextCountWatcher(getContext(), etTitle,
                20, tvTitleCount) {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(etTitle.getText().toString()))
                    mTitleChange = "1";
                else
                    mTitleChange = "0";
                settingSave();
            }
        });
    }

    /**
     * One non-empty field is enough to enable sending. For example, a title with empty content
     * gives mTitleChange "1" and so mIsShowSave true.
     */
    private void settingSave() {
        if ("1".equals(mTitleChange) || "1".equals(mContentChange))
            mIsShowSave = true;
        else
            mIsShowSave = false;

        if (mIsShowSave) {
            titlebarRightBtn.setBackgroundResource(R.drawable.btn_green_coner);
            titlebarRightBtn.setClickable(true);
        } else {
            titlebarRightBtn.setBackgroundResource(R.drawable.common_bg_gray_3);
            titlebarRightBtn.setClickable(false);
        }
    }

    @OnClick({R.id.titlebar_left_btn, R.id.titlebar_right_btn, R.id.rb_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                // With unsent text, back opens a confirm dialog. Only confirm hides the keyboard
                // and closes the screen; cancel leaves the screen as it is.
                if (mIsShowSave) {
                    CenterDialogFragment centerDialogFragment =
                            new CenterDialogFragment();
                    centerDialogFragment.show(getSupportFragmentManager(), null);
                    centerDialogFragment.setContentText("是否放弃保存?");
                    centerDialogFragment.setConfirmListener(new CenterDialogFragment.OnChoiceClickListener() {
                        @Override
                        public void onConfirmBack() {
                            hideSoftKeyBoard();
                            finish();
                        }

                        @Override
                        public void onCancelBack() {

                        }
                    });
                } else {
                    hideSoftKeyBoard();
                    finish();
                }
                break;
            case R.id.titlebar_right_btn:
                sendNewMail();
                break;
            case R.id.rb_left:
                // The checkbox has already toggled when the click arrives, so isChecked gives the
                // new state.
                if (rbLeft.isChecked()) {
                    mAnonymous = "1";
                } else {
                    mAnonymous = "0";
                }
                break;
        }
    }

    private void sendNewMail() {
        // Both fields are trimmed before they are converted and sent.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();

        MailboxInsert_CS cs = new MailboxInsert_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        // The school is taken from the baby at index LoveBabyConfig.Baby_ID, the same as in the
        // list request.
        cs.setSchoolId(UserInfoHelper.getInstance().getBabyInfoList().get
                (LoveBabyConfig.Baby_ID).getSchoolId());
        // Emoji in the text are turned into their string form for the server; MailTeacherAdpater
        // parses them back when the letter is shown.
        cs.setTitle(StringUtil.stringToEmojiStr(getContext(), title));
        cs.setContent(StringUtil.stringToEmojiStr(getContext(), content));
        cs.setAnonymous(mAnonymous);
        Api.getDefault().sendNewMail(cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.show("发送成功");
                        // Disabled after success so that the same letter is not sent again during
                        // the delay before finishing.
                        titlebarRightBtn.setClickable(false);
                        delayRefresh();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void delayRefresh() {
        // After one second, sets result code 2 on the main thread and finishes.
        // MailTeacherActivity's onActivityResult needs this exact code to refresh its list.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        setResult(2);
                        finish();
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mail_teacher_new;
    }
}
