/*
 * Shows the signed-in parent's profile header and a list of entries that open other screens. On
 * first view creation the layout is inflated and bound, a callback is registered on the MyInstance
 * singleton, a main-thread Handler is built, and a worker thread posts the user and session ids as
 * JSON to the parent info URL. The worker stores the raw reply in mRes_data and sends a message;
 * the Handler parses it, fills the header and caches the result for the profile click. The
 * callback reruns that fetch when it receives the Integer 0.
 */
package com.torlanex.ibaby.view.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.ParentInfo_CS;
import com.torlanex.ibaby.model.responseVO.ParentInfo_SC;
import com.torlanex.ibaby.model.responseVO.ParentInfo_SC_2;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.monitor.MyOrderActivity;
import com.torlanex.ibaby.view.personal.ActivityAboutUs;
import com.torlanex.ibaby.view.personal.ActivityAboutUsFeedback;
import com.torlanex.ibaby.view.personal.ActivityAccount;
import com.torlanex.ibaby.view.personal.MyBabyActivity;
import com.torlanex.ibaby.view.personal.MyCollectActivity;
import com.torlanex.ibaby.view.personal.PersonalDetailActivity;
import com.torlanex.ibaby.view.personal.SmartDeviceActivity;

import java.io.IOException;

public class MainMeFragement extends Fragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_me_container)
    LinearLayout llMeContainer;
    @BindView(R.id.rl_my_baby_container)
    RelativeLayout rlMyBabyContainer;
    @BindView(R.id.rl_collection)
    RelativeLayout rlCollection;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.rl_hardware)
    RelativeLayout rlHardware;
    @BindView(R.id.rl_safe)
    RelativeLayout rlSafe;
    @BindView(R.id.rl_advice)
    RelativeLayout rlAdvice;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    private View view;
    /**
     * The what value of the message sent by the worker thread and matched by the Handler; messages
     * with any other what are ignored.
     */
    private final int Tag = 1;
    /**
     * Written by the worker thread just before it sends its message, and read by the Handler when
     * that message is handled.
     */
    private String mRes_data;
    private Gson mGson;
    private GlideClient glideClient;
    /**
     * Null until the first reply with code "1" arrives; the profile entry does nothing while it is
     * null.
     */
    private ParentInfo_SC_2 parentInfo_sc_2;

    private Handler mHandler;
    private MyInstance.CallBacker<Object> mCallBacker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the view built earlier is reused, first detached from its old parent,
        // because a View can have only one parent and the new container would reject it otherwise.
        // Binding, callback registration and the fetch are not repeated on this path.
        if (view != null) {

            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {

                parent.removeView(view);

            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        // Order matters: initView creates mGson, which the worker thread uses, and
        // getHandlerMessage must assign mHandler before initData starts a thread that sends to it.
        initView();
        getHandlerMessage();
        initData();
        return view;
    }

    private void initView() {
        glideClient = new GlideClient();
        mGson = new Gson();
        mCallBacker = new MyInstance.CallBacker<Object>() {
            @Override
            public void onCallBack(Object data) {
                // Only an Integer 0 triggers a reload; other payloads, including other integers,
                // are ignored.
                if (!(data instanceof Integer)) return;
                if ((int) data == 0) {
                    initData();
                }
            }
        };
        // Replaces whatever callback MyInstance held, so this fragment is the one notified until
        // another screen registers or onDestroy clears it.
        MyInstance.getInstance().setCallBacker(mCallBacker);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only while it is still this fragment's callback; another screen may have
        // registered its own since.
        if (MyInstance.getInstance().callBacker == mCallBacker) {
            MyInstance.getInstance().setCallBacker(null);
        }
    }

    private void initData() {
        // The network call runs off the main thread; its result reaches the views only through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ParentInfo_CS mParentInfo_cs = new ParentInfo_CS();
                mParentInfo_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                mParentInfo_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                String mC_data = mGson.toJson(mParentInfo_cs);
                String url = LoveBabyConfig.parent_info_url;
                try {
                    // On IOException the stack trace is printed and no message is sent, so the
                    // header keeps whatever it showed before.
                    mRes_data = MyOkHttp.getInstance().post(url, mC_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @SuppressLint("HandlerLeak")
    private void getHandlerMessage() {
        // Created on the thread running getHandlerMessage, which is the main thread inside
        // onCreateView, so the Handler is tied to the main looper and handleMessage may touch
        // views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Tag:
                        ParentInfo_SC mParentInfo_sc = mGson.fromJson(mRes_data, ParentInfo_SC.class);
                        // Gson returns null for a null or empty body, so such a reply is dropped
                        // without changing anything.
                        if (mParentInfo_sc == null) return;
                        // Only code "1" updates the header and the cache; any other code leaves
                        // both as they were.
                        if (mParentInfo_sc.getCode().equals("1")) {
                            updateView(mParentInfo_sc.getObject());
                            parentInfo_sc_2 = mParentInfo_sc.getObject();
                        }
                        break;

                }
            }
        };
    }

    private void updateView(ParentInfo_SC_2 object) {
        // An empty or missing photo URL sets the default head image directly instead of requesting
        // a load.
        if (!TextUtils.isEmpty(object.getPhotoUrl())) {
            MyGlide.getInstance().load(getContext(), object.getPhotoUrl(), ivHead, R.mipmap.icon_default_myhead, new RoundTransformation(getContext(), 8));
        } else {
            ivHead.setImageResource(R.mipmap.icon_default_myhead);
        }

        tvName.setText(object.getName());
        // The introduction is turned into a SpannableString by ParseEmojiMsgUtil and set with
        // BufferType.SPANNABLE so its spans are kept; an empty introduction shows fixed prompt
        // text instead.
        if (!TextUtils.isEmpty(object.getIntroduction())) {
            SpannableString expressionString = ParseEmojiMsgUtil.getExpression(getContext(), object.getIntroduction());
            tvContent.setText(expressionString, TextView.BufferType.SPANNABLE);
        } else {
            tvContent.setText("编辑个人资料");
        }
    }

    @OnClick({R.id.ll_me_container, R.id.rl_my_baby_container, R.id.rl_collection, R.id.rl_order, R.id.rl_hardware, R.id.rl_safe, R.id.rl_advice, R.id.rl_about})
    public void onViewClicked(View view) {
        // Every bound click target arrives here, and the switch on the view id picks the screen to
        // start.
        switch (view.getId()) {
            case R.id.ll_me_container:
                // The profile screen receives the cached info as a Serializable extra, so it can
                // only open once a successful reply has been loaded.
                if (parentInfo_sc_2 == null) return;
                Intent mIntent = new Intent(getContext(), PersonalDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("parentInfo_sc_2", parentInfo_sc_2);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.rl_my_baby_container://我的宝贝
                startActivity(new Intent(getContext(), MyBabyActivity.class));
                break;
            case R.id.rl_collection://我的收藏
                startActivity(new Intent(getContext(), MyCollectActivity.class));
                break;
            case R.id.rl_order://我的订单


                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;
            case R.id.rl_hardware://宝贝硬件绑定

                startActivity(new Intent(getContext(), SmartDeviceActivity.class));
                break;
            case R.id.rl_safe://账号安全
                startActivity(new Intent(getContext(), ActivityAccount.class));
                break;
            case R.id.rl_advice://意见反馈
                startActivity(new Intent(getContext(), ActivityAboutUsFeedback.class));
                break;
            case R.id.rl_about://关于我们
                startActivity(new Intent(getContext(), ActivityAboutUs.class));
                break;
        }
    }
}
