/*
 * Shows one pending pick-up record and lets the user agree to it or refuse it. newInstance stores
 * the record as a Parcelable argument. onCreateView binds the views, reads the session id, user id
 * and user name from UserInfoHelper and the record from the arguments, then fills the photo,
 * names, class, time and description. The refuse and agree buttons both call handleShuttle with a
 * status constant. On success the action row is swapped for a row that shows the result; on
 * failure only a toast appears.
 */
package com.torlanex.ibaby.view.shuttle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.shuttle.request.HandleShuttle_CS;
import com.torlanex.ibaby.view.shuttle.response.ShuttleList_SC;

/**
 * 待接送孩子列表详细信息Fragment
 */

public class ReplaceShuttleFragment extends Fragment {


    @BindView(R.id.shuttle_photo_iv)
    ImageView mShuttlePhotoIv;
    @BindView(R.id.publisher_name_tv)
    TextView mPublisherNameTv;
    @BindView(R.id.baby_name_tv)
    TextView mBabyNameTv;
    @BindView(R.id.class_name_tv)
    TextView mClassNameTv;
    @BindView(R.id.shuttle_time_tv)
    TextView mShuttleTimeTv;
    @BindView(R.id.shuttle_describe_tv)
    TextView mShuttleDescribeTv;
    @BindView(R.id.stay_confim_ll)
    LinearLayout mStayConfimLl;
    @BindView(R.id.already_confim_ll)
    LinearLayout mAlreadyConfimLl;
    @BindView(R.id.already_confim_btn)
    Button mAlreadyConfimBtn;
    /**
     * Read from the arguments in initData; initView and handleShuttle both depend on it, so both
     * need initData to run first.
     */
    private ShuttleList_SC shuttleList_sc;
    private String userName;
    private String userId;
    private String sessionId;

    /**
     * The record is kept in fragment arguments so that it comes back when the system re-creates
     * the fragment.
     */
    public static ReplaceShuttleFragment newInstance(ShuttleList_SC shuttleList_sc) {

        ReplaceShuttleFragment fragment = new ReplaceShuttleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ShuttleList_SC", shuttleList_sc);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replace_shuttle, container, false);
        ButterKnife.bind(this, view);
        
        // initData must come first, because initView reads shuttleList_sc.
        initData();
        initView();
        return view;
    }

    private void initData() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();
        userName = UserInfoHelper.getInstance().getUserBean().getUserName();

        // The key must match the one used in newInstance.
        shuttleList_sc = getArguments().getParcelable("ShuttleList_SC");
    }

    private void initView() {
        // Loads the photo from the record's image URL, shows shuttle_photo_default as the
        // placeholder and applies RoundTransformation.
        MyGlide.getInstance().load(getActivity(),shuttleList_sc.getImageKeyUrl(),mShuttlePhotoIv,R.mipmap.shuttle_photo_default,new RoundTransformation(getActivity(),5));
        mPublisherNameTv.setText(shuttleList_sc.getSendUserName());
        mBabyNameTv.setText(shuttleList_sc.getStudentName());
        mClassNameTv.setText(shuttleList_sc.getStudentClassName());
        // createTime is unboxed to a long and formatted with the pattern year年month月day日
        // hour:minute.
        mShuttleTimeTv.setText(MyDateUtils.formatTime("yyyy年MM月dd日 HH:mm", shuttleList_sc.getCreateTime().longValue()));

        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(getActivity(), shuttleList_sc.getDescription());
        // A null or empty description shows a fixed "暂无描述" text; otherwise TextUtils.concat adds
        // the prefix and keeps the emoji spans from ParseEmojiMsgUtil.
        mShuttleDescribeTv.setText(TextUtils.isEmpty(spannableString) ? "描述：暂无描述":TextUtils.concat("描述：", spannableString));
    }

    @OnClick({R.id.refuse_btn, R.id.agree_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refuse_btn:
                handleShuttle(LoveBabyConstants.SHUTTLE_HAVE_REFUSED);
                break;

            case R.id.agree_btn:
                handleShuttle(LoveBabyConstants.SHUTTLE_HAVE_AGREED);
                break;
        }
    }

    /**
     * status is final so that the success callback can use it to choose the label.
     */
    private void handleShuttle(final String status) {
        HandleShuttle_CS handleShuttle_cs = new HandleShuttle_CS();
        handleShuttle_cs.setConfirmUserId(userId);
        handleShuttle_cs.setConfirmUserName(userName);
        handleShuttle_cs.setNewStatus(status);
        handleShuttle_cs.setSessionId(sessionId);
        // The confirmation carries the current user's id, name and session together with the
        // record id and the new status.
        handleShuttle_cs.setShuttleAgencyId(shuttleList_sc.getShuttleAgencyId());

        Api.getDefault().handleShuttle(handleShuttle_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(getActivity()) {
                    @Override
                    protected void onSuccess(String s) {
                        // After success the action row is hidden, so this page cannot send a
                        // second answer.
                        mStayConfimLl.setVisibility(View.GONE);
                        mAlreadyConfimLl.setVisibility(View.VISIBLE);
                        // The label follows the status that was sent, not the server's reply
                        // string.
                        if (LoveBabyConstants.SHUTTLE_HAVE_AGREED.equals(status)) {
                            mAlreadyConfimBtn.setText("已同意");
                        } else if (LoveBabyConstants.SHUTTLE_HAVE_REFUSED.equals(status)) {
                            mAlreadyConfimBtn.setText("已拒绝");
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // On failure the buttons stay visible, so the user can try again.
                        ToastUtils.show(errorMsg);
                    }
                });
    }
}
