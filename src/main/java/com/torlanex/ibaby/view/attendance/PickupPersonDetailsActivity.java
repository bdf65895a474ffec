/*
 * Shows one pickup person's details: it reads the person id, direction flag and card id from the
 * launching intent, posts a JSON request on a background thread, and fills the views with the
 * reply. The worker thread stores the parsed reply in mDetailsSc and then signals
 * PickupDetailsHandler, which runs goBackMainThread on the main thread. Only there are views
 * touched, through setPersonMessage. onCreate must call initView and initMessag before
 * requestDatas, because the worker thread reads mCardId, sessionId, mGson and mHandler.
 */
package com.torlanex.ibaby.view.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.SimplexToast;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.PickUpPerson_CS;
import com.torlanex.ibaby.model.requestVO.PickupPersonDetails;
import com.torlanex.ibaby.model.responseVO.PickupPersonDetails_SC;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class PickupPersonDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    private CircleImageView mIcon;
    private TextView mNameTv,relationTv,mPhotoNumberTv,mIdNumberTv,birthDayTv,cardNumberTv;
    private ImageView mSexIv;

    private ImageView mBack;
    private PickupDetailsHandler mHandler = null;
    private String sessionId = null;
    private Gson mGson = null;
    private String req_datas;
    /**
     * Message code the worker thread sends and goBackMainThread checks, so a reply is acted on
     * only when what equals 1.
     */
    private final int TAG = 1;
    private String resp_datas;
    private PickupPersonDetails mDetails;
    private PickupPersonDetails_SC mDetailsSc;

    private String mToparkPersonId;
    private String mLeaveparkPersonId;
    private boolean mIsTopark;
    /**
     * Starts empty and is replaced only when the intent carries a non-empty "CardId" extra, so the
     * request never gets a null card id from here.
     */
    private String mCardId = "";
    private String punMachine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_details);
        initView();
        initMessag();
        requestDatas();
    }

    /**
     * Builds the request from the session id, the chosen person id and the card id, posts it, and
     * parses the reply into mDetailsSc before signalling the handler. On an IOException or
     * JsonParseException the trace is printed and no message is sent, so the screen stays
     * unfilled.
     */
    private void requestDatas() {
        new Thread(new Runnable() {
            public void run() {
                PickUpPerson_CS pickUpPerson_cs = new PickUpPerson_CS();
                pickUpPerson_cs.setSessionId(sessionId);
                pickUpPerson_cs.setShuttleId(getShutteld());
                pickUpPerson_cs.setCardId(mCardId);
                req_datas = mGson.toJson(pickUpPerson_cs);
                String Url = LoveBabyConfig.pickupPersonUrl;
                try {
                    resp_datas = MyOkHttp.getInstance().post(Url, req_datas);
                    mDetailsSc = mGson.fromJson(resp_datas, PickupPersonDetails_SC.class);
                    // The assignment expression evaluates to TAG, so the empty message sent has
                    // what equal to 1.
                    mHandler.sendEmptyMessage(Message.obtain().what = TAG);
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mIcon = (CircleImageView) findViewById(R.id.icon_cIv);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        relationTv = (TextView) findViewById(R.id.tv_relation);
        mPhotoNumberTv = (TextView) findViewById(R.id.tv_photo_number);
        mIdNumberTv = (TextView) findViewById(R.id.tv_id_number);
        birthDayTv = (TextView) findViewById(R.id.tv_birth_day);
        cardNumberTv = (TextView) findViewById(R.id.tv_card_number);
        mSexIv = (ImageView) findViewById(R.id.iv_sex);

        // The flag is true when the extra is present and non-empty; only then is it copied into
        // mCardId.
        boolean emptyCardId = !TextUtils.isEmpty(getIntent().getStringExtra("CardId"));
        if (emptyCardId){
            mCardId = getIntent().getStringExtra("CardId");
        }
    }

    private void initMessag() {
        mHandler = new PickupDetailsHandler(this);
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();

        Intent intent = getIntent();
        mToparkPersonId = intent.getStringExtra(ToParkDetailsActivity.TOPARK_PERSON_ID);
        punMachine = intent.getStringExtra(ToParkDetailsActivity.CARD_NUMBER);
        // The leave-park id comes from a different extra key than the to-park id; getShutteld
        // picks between the two.
        mLeaveparkPersonId = intent.getStringExtra(LeaveParkDetailsActivity.PICK_UP_LEAVE_PARK_MESSAGE);
        // Defaults to false, so a launch without this extra uses the leave-park id.
        mIsTopark = intent.getBooleanExtra(ToParkDetailsActivity.IS_TOPARK, false);
    }

    /**
     * Returns mToparkPersonId when mIsTopark is set and mLeaveparkPersonId otherwise. The result
     * may be null if the chosen extra was absent.
     */
    private String getShutteld(){
        if(mIsTopark){
            return mToparkPersonId;
        }else{
            return mLeaveparkPersonId;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back){
            finish();
        }
    }

    /**
     * Keeps only a weak reference to the activity and forwards each message to goBackMainThread. A
     * message that arrives after the activity has been collected is dropped.
     */
    private static class PickupDetailsHandler extends Handler{
        WeakReference<PickupPersonDetailsActivity> act;
        public PickupDetailsHandler(PickupPersonDetailsActivity activity) {
            act = new WeakReference<PickupPersonDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PickupPersonDetailsActivity activity = act.get();
            if (activity == null) {
                return;
            }
            activity.goBackMainThread(msg);
        }

    }

    private void goBackMainThread(Message msg) {
        // A null mDetailsSc, for example from an empty reply body, leaves the screen unchanged.
        if(msg.what == TAG && mDetailsSc != null){
            // Code "1" marks success; any other code shows the server's message as a toast instead
            // of details.
            if("1".equals(mDetailsSc.getCode())){
                mDetails = mDetailsSc.getObject();
                if(mDetails != null) {
                    setPersonMessage(mDetails);
                }
            }else{
                SimplexToast.show(this, mDetailsSc.getMessage());
            }
        }
    }

    private void setPersonMessage(PickupPersonDetails details) {
        String sex = details.getSex();
        String name = details.getName();
        String role = details.getRoleName();
        String faceUrl = details.getPhotoUrl();
        String idCard = details.getIDCard();
        String createTIme = details.getBirthday();
        String cellphone = details.getPhone();
        String cardId = details.getCardId();

        cardNumberTv.setText("接送卡号:" + cardId);
        MyGlide.getInstance().load(this,faceUrl,mIcon,R.mipmap.icon_defalt_head);
        mNameTv.setText(name);
        relationTv.setText("与宝贝关系:" + role);
        // The flag is true when the ID card number is non-empty; an empty number hides its row
        // entirely instead of showing a bare label.
        boolean emptyTime = !TextUtils.isEmpty(idCard);
        if (emptyTime){
            mIdNumberTv.setText("身份证号码:"+ idCard);
        }else {
            mIdNumberTv.setVisibility(View.GONE);
        }
        birthDayTv.setText("出生日期:" + createTIme);
        mPhotoNumberTv.setText("手机号码:" + cellphone);
        boolean sexEmpty = !TextUtils.isEmpty(sex);
        if (sexEmpty){
            // "0" shows the man icon and "1" the woman icon; any other value leaves the image as
            // the layout set it.
            switch (sex){
                case "0":
                    mSexIv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    mSexIv.setImageResource(R.mipmap.woman);
                    break;
            }
        }
    }

}
