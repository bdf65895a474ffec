/*
 * Shows a parent's profile and their babies, and lets the user message them or remove them as a
 * contact. onCreate reads the intent extras and binds the views, then creates the Handler, then
 * starts the profile request. Each network call runs on its own worker thread, stores the raw
 * reply in a field and posts a message code. The Handler parses the reply on the main thread. A
 * loaded profile starts the baby request, and a delete reply fires the shared callback in
 * MyInstance.
 */
package com.torlanex.ibaby.view.im;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.CommonViewUtils;
import com.common.view.widget.ObservableScrollView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.im.DemoHelper;
import com.torlanex.ibaby.common.im.db.UserDao;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.ParentDetailsBabyAdappter;
import com.torlanex.ibaby.model.MyGlide;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.IM_deleteFriend_CS;
import com.torlanex.ibaby.model.requestVO.ParentInfo_CS;
import com.torlanex.ibaby.model.requestVO.SessionId_CS;
import com.torlanex.ibaby.model.responseVO.MyBaby_SC;
import com.torlanex.ibaby.model.responseVO.MyBaby_SC_2;
import com.torlanex.ibaby.model.responseVO.ParentInfo_SC;
import com.torlanex.ibaby.model.responseVO.ParentInfo_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParentDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request and reply JSON for the profile call. getData writes them on its worker thread, and
     * the Handler reads mRes_data after receiving Tag.
     */
    private String                      mReq_data               = null;
    private String                      mRes_data               = null;
    /**
     * Reply and request JSON for the baby list call. getBadyData writes them, and the Handler
     * reads res_data after receiving Tag1.
     */
    private String                      res_data                = null;
    private String                      req_data                = null;
    private Gson                        mGson                   = null;
    private Toolbar               mToolbar;
    private Context               mContext;
    private MyGlide                     myGlide;
    private RelativeLayout              topBackBtn;                 // 顶部ActionBar左键
    private ImageView                   topLeftIv;
    private TextView                    topTitleTv;
    private View                        topLine;
    private ObservableScrollView        scrollView;
    private ImageView                   iv_icon;
    private TextView tv_sex, tv_name, tv_age, tv_address, tv_introduction, tv_roleName, tv_babyName, tv_schoolName, tv_baby_age;
    private TextView mMessage,mPhone;
    /**
     * Message codes for the profile reply (1) and the baby list reply (2). The delete reply uses
     * the literal code 200.
     */
    private final int Tag         = 1;
    private final int Tag1        = 2;
    private       MyBaby_SC   myBaby_SC;
    private       Handler     mHandler = null;
    private ParentInfo_SC parentInfo_Sc = null;//解析出来的数据最外层
    private ParentInfo_SC_2 parentInfo_SC_2; //内层
    private ListView mListView;
    private ParentDetailsBabyAdappter mAdapter;
    private String                    avatar;
    /**
     * Read from the "allow" extra. It decides whether the "flag" extra is read at all.
     */
    private boolean isAllow;

    private ProgressDialog progressDialog;

    /**
     * Stays 0 unless "allow" is true and the intent carries a "flag" extra. Only the value 1 shows
     * the delete button.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_parent_details);
        init();
        getHandlerMessage();
        getData();
    }


    private String userID;

    private void init() {
        mContext = this;
        mGson = new Gson();
        myGlide = new MyGlide(mContext);
        Bundle extras = getIntent().getExtras();
        // Every request and the chat screen use this id. getExtras() must not be null here, so the
        // activity expects to be started with both extras.
        userID = extras.getString("userID");
        isAllow = extras.getBoolean("allow");

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        tv_roleName = (TextView) findViewById(R.id.tv_roleName);
        tv_babyName = (TextView) findViewById(R.id.tv_babyName);
        tv_schoolName = (TextView) findViewById(R.id.tv_schoolName);
        mMessage = (TextView) findViewById(R.id.message);
        mPhone = (TextView) findViewById(R.id.phone);

        mMessage.setOnClickListener(this);
        mPhone.setOnClickListener(this);


        if (isAllow) {
            flag = extras.getInt("flag");
        }
        // 从通讯录进入（flag 为 1）可删除该家长
        if (flag == 1) {
            View delete = findViewById(R.id.im_titlebar_right_tv);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation with the name currently shown in tv_name. Before the
                    // profile loads, that is whatever text the layout gives it.
                    new AlertDialog.Builder(mContext).setMessage(getString(R.string.delete) + tv_name.getText() + "？")
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteContact(userID);
                                }
                            }).show();
                }
            });
        }
        UserInfoHelper.getInstance().getUserId().equals(userID);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        topBackBtn = (RelativeLayout) findViewById(R.id.im_titlebar_left_btn);
        topLeftIv = (ImageView) findViewById(R.id.im_titlebar_left_iv);
        topTitleTv = (TextView) findViewById(R.id.im_titlebar_title);
        topLine = findViewById(R.id.im_titlebar_line);
        scrollView = (ObservableScrollView) findViewById(R.id.main_scrollView);
        topLeftIv.setImageResource(R.mipmap.common_back_previous_white);
        topTitleTv.setVisibility(View.GONE);
        // Starts the toolbar blended fully toward the second colour (ratio 1.0f). The scroll
        // listener then changes this.
        mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.white),ContextCompat.getColor(this,R.color.f_white), 1.0f));

        topBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header fades over the scroll distance head_height minus title_height. Past that
        // distance the toolbar is fully opaque and shows the title.
        title_height = getResources().getDimension(R.dimen.common_appbar_height)+getResources().getDimension(R.dimen.zpx50dp);
        head_height = getResources().getDimension(R.dimen.zpx430dp);
        scrollView.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int x, int y, boolean isScroll) {
                // y is compared with this distance. While dragging (isScroll) above it, the white
                // back icon returns and the title and line are hidden. When not dragging below it,
                // the dark icon, the title and the line are shown. Dragging below it changes
                // nothing.
                float messure = head_height - title_height;
                if(!isScroll && y <= messure){
                    setTitleAlphaChange(y, messure);
                }else if(!isScroll && y > messure){
                    // Passing 1 and 1 gives 1 / 1 * 255 = 255, the fully opaque value.
                    setTitleAlphaChange(1,1);
                    topLeftIv.setImageResource(R.mipmap.common_back_previous);
                    topTitleTv.setVisibility(View.VISIBLE);
                    topLine.setVisibility(View.VISIBLE);
                }else if(isScroll && y > messure){

                }else if(isScroll && y <= messure){
                    setTitleAlphaChange(y, messure);
                    topLeftIv.setImageResource(R.mipmap.common_back_previous_white);
                    topLine.setVisibility(View.GONE);
                    topTitleTv.setVisibility(View.GONE);
                }
            }
        });


    }

    float head_height;
    float title_height;
    /**
     * Scales the scroll offset to 0..255. For example, y = 165 with messure = 330 gives 165 / 330
     * * 255 = 127.5, truncated to 127. An alpha of 0 is passed to blendARGB as the ratio 1.0f; any
     * other alpha is passed as the ratio itself.
     */
    private void setTitleAlphaChange(int y, float messure) {
        int mAlpha;
        mAlpha = (int) (Math.abs(y) / Math.abs(messure) * 255);
        Log.e("设置透明度", "alpha" + mAlpha);
        mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.white),ContextCompat.getColor(this,R.color.f_white), mAlpha == 0 ? 1.0f : mAlpha));
    }
    protected void resetAlphaStatus() {
        // Uses the second entry of the returned array as the icon's vertical screen position. A
        // negative value means the header has scrolled above the screen edge.
        int[] location = CommonViewUtils.getViewWidthAndHeightByScreen(iv_icon);
        if(location != null && location.length == 2){
            int y = location[1];
            if(y < 0){
                // With the header off screen, the toolbar is set to the first colour (ratio 0) and
                // the divider line is shown.
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.white),ContextCompat.getColor(this,R.color.f_white),  0.0f));
                topLine.setVisibility(View.VISIBLE);
            }else{
                float messure = head_height - title_height;
                int mAlpha;
                // Uses the same scaling as setTitleAlphaChange, so the toolbar matches the current
                // position once new content has changed the layout.
                mAlpha = (int) (Math.abs(y) / Math.abs(messure) * 255);
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.white),ContextCompat.getColor(this,R.color.f_white), mAlpha == 0 ? 1.0f : mAlpha));
                topLine.setVisibility(View.GONE);
            }
        }
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Any exception here, such as a null or malformed reply, is caught and dropped.
                // The screen then keeps its previous content.
                try {
                    int what = msg.what;

                    switch (what) {
                        case Tag:
                            parentInfo_Sc = mGson.fromJson(mRes_data, ParentInfo_SC.class);
                            parentInfo_SC_2 = parentInfo_Sc.getObject();
                            // The baby list is requested only after a profile with a non-empty
                            // name has been shown. If getName() returns null, the catch below ends
                            // the handling.
                            if (parentInfo_SC_2 != null && parentInfo_SC_2.getName().length() > 0) {
                                updateView(parentInfo_SC_2);
                                getBadyData();
                            }
                            break;
                        case Tag1:
                            myBaby_SC = mGson.fromJson(res_data, MyBaby_SC.class);
                            MyUtils.LogTrace("我的宝贝的数据：" + myBaby_SC.getObject());
                            // Adds to the list the adapter already holds. showListView builds the
                            // adapter only on the first reply.
                            mDadas.addAll(myBaby_SC.getObject());
                            showListView();
                            break;
                        case 200:
                            String string = msg.getData().getString("200");

                            JSONObject jsonObject = new JSONObject(string);

                            // A code of 1 means the server accepted the deletion. Either way, only
                            // a log line records the outcome.
                            int code = jsonObject.getInt("code");
                            if (code==1){
                                MyUtils.LogTrace("删除好友成功");
                            }else {
                                MyUtils.LogTrace("删除好友失败");
                            }


                            // Fires the callback registered in MyInstance with an empty string,
                            // whether the code was 1 or not.
                            MyInstance.getInstance().callBacker.onCallBack("");
                            break;
                    }
                } catch (Exception e) {

                }
            }


        };

    }

    /**
     * 显示家长详情
     */
    private void updateView(ParentInfo_SC_2 dada) {
        // Kept so the chat button can store it as this user's avatar in preferences.
        avatar = dada.getPhotoUrl();

        if (dada.getPhotoUrl() != null) {
            com.torlanex.ibaby.common.utils.MyGlide.getInstance().load(mContext, dada.getPhotoUrl(), iv_icon, R.mipmap.icon_default_myhead,
                    new RoundTransformation(mContext, 6));
        }

        if (dada.getSex() != null) {

            // Maps both text and numeric codes: "1" and "女" show 女, "0" and "男" show 男. Any other
            // value leaves tv_sex unchanged.
            switch (dada.getSex()) {
                case "男":
                    tv_sex.setText("男");
                    break;
                case "女":
                    tv_sex.setText("女");
                    break;
                case "1":
                    tv_sex.setText("女");
                    break;
                case "0":
                    tv_sex.setText("男");
                    break;

            }
        }
        tv_age.setText(dada.getAge());
        tv_name.setText(dada.getName());
        topTitleTv.setText(dada.getName());
        // Joins only the non-empty parts, each followed by a space except the county. For example,
        // province "A", an empty city and county "C" give "A C". If all three are empty,
        // tv_address keeps its layout text.
        String adress = "";

        if (!TextUtils.isEmpty(dada.getProvince())) {
            adress = dada.getProvince() + " ";
        }
        if (!TextUtils.isEmpty(dada.getCity())) {
            adress += dada.getCity() + " ";
        }
        if (!TextUtils.isEmpty(dada.getCounty())) {
            adress += dada.getCounty();
        }
        if (!TextUtils.isEmpty(adress)) {
            tv_address.setText(adress);
        }

        if (!TextUtils.isEmpty(dada.getIntroduction())) {
            // Emoji codes in the introduction are turned into images. An empty introduction shows
            // a default notice instead.
            tv_introduction.setText(ParseEmojiMsgUtil.getExpression(this, dada.getIntroduction()));
        } else {
            tv_introduction.setText("暂无个人介绍哦~");
        }

        tv_roleName.setText(dada.getRoleName());
        // Runs after the text and avatar are set, so the toolbar fade matches where the header now
        // sits.
        resetAlphaStatus();
    }

    /**
     * 请求数据
     */
    private void getData() {

        new Thread() {
            @Override
            public void run() {
                ParentInfo_CS parentInfo_cs = new ParentInfo_CS();
                parentInfo_cs.setUserId(userID);
                parentInfo_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // Stored in a field, not a local variable, so the request body stays reachable
                // after the thread finishes.
                mReq_data = mGson.toJson(parentInfo_cs);
                MyUtils.LogTrace("家长个人详情的返回数据:" + " id=" + userID);
                String url = LoveBabyConfig.parent_info_url;


                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("家长个人详情的返回数据：" + mRes_data);
                    Message mes = new Message();
                    mes.what = Tag;
                    // This message is sent only after mRes_data is assigned, so the Handler always
                    // reads a filled reply. On IOException no message is sent and the screen stays
                    // empty.
                    mHandler.sendMessage(mes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 请求宝贝数据
     */
    private void getBadyData() {

        new Thread() {
            @Override
            public void run() {
                SessionId_CS sessionId_CS = new SessionId_CS();
                sessionId_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                sessionId_CS.setUserId(userID);


                // The school comes from the entry at LoveBabyConfig.Baby_ID in the logged-in
                // user's baby list. That entry must exist, or the thread throws before any request
                // is made.
                String schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
                sessionId_CS.setSchoolId(schoolId);

                req_data = mGson.toJson(sessionId_CS);

                MyUtils.LogTrace("家长个人详情宝贝请求:" + userID);
                String url = LoveBabyConfig.parent_listBaby_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("家长个人详情宝贝返回:" + res_data);
                    Message mes = new Message();

                    mes.what = Tag1;
                    mHandler.sendMessage(mes);

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }.start();
    }

    /**
     * Backing list shared with ParentDetailsBabyAdappter. Item clicks look up their id by position
     * in this same list.
     */
    private List<MyBaby_SC_2> mDadas = new ArrayList<MyBaby_SC_2>();

    private void showListView() {
        // Runs only on the first call. The height is measured once, for the items present then, so
        // the list is not stretched inside the scroll view later.
        if (mAdapter == null) {
            mListView = (ListView) findViewById(R.id.myBaby_ListView);
            mAdapter = new ParentDetailsBabyAdappter(this, mDadas);
            mListView.setAdapter(mAdapter);
            MyUtils.setListViewHeightBasedOnChildren(mListView);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ParentDetailsActivity.this, BabyDetailsActivity.class);
                    // Passes the clicked baby's id under the key "Id" to BabyDetailsActivity.
                    intent.putExtra("Id", mDadas.get(position).getId());
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Only the message view has a case. The phone view's clicks reach this method and do
        // nothing.
        switch (v.getId()) {
            case R.id.message:
                String messContent = tv_name.getText().toString();
                // Opens the chat with the shown name. It stores the name and avatar under keys
                // built from userID, so the chat can show them, and then closes this screen.
                ViewHelper.openChating(mContext, userID,messContent);
                MySharePreference.put(LoveBabyApplication.appContext, userID + "_nick", messContent);
                MySharePreference.put(LoveBabyApplication.appContext, userID + "_avatar", avatar);
                finish();
                break;
        }
    }

    /**
     * add contact
     */
    public void addContact() {

        // The dialog is created on the calling thread and dismissed from the worker through
        // runOnUiThread. Touching outside it does not cancel it.
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        //设置别名和头像
        String messContent = tv_name.getText().toString();
        // The nickname and avatar are stored before the request is sent, so they are kept even if
        // the request fails.
        MySharePreference.put(LoveBabyApplication.appContext, userID + "_nick", messContent);
        MySharePreference.put(LoveBabyApplication.appContext, userID + "_avatar", avatar);

        new Thread(new Runnable() {
            public void run() {
                try {
                    String s = "请求加好友";
                    // The blocking IM call runs off the main thread. Any exception, including one
                    // from the SDK, is shown in a toast together with its message.
                    EMClient.getInstance().contactManager().addContact(userID, s);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s1 = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                            Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * delete contact
     */
    public void deleteContact(final String tobeDeleteUser) {
        // The strings are read on the calling thread, so the worker's failure toast can use st2
        // without touching resources.
        String st1 = getResources().getString(R.string.deleting);
        String st2 = getResources().getString(R.string.Delete_failed);
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

                IM_deleteFriend_CS im_deleteFriend_cs = new IM_deleteFriend_CS();
                im_deleteFriend_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The current user is sent as uid and the shown parent as hid. hid comes from the
                // userID field, while the local removal below uses the parameter. The only shown
                // caller passes userID, so both are the same.
                im_deleteFriend_cs.setUid(UserInfoHelper.getInstance().getUserId());
                im_deleteFriend_cs.setHid(userID);
                String json = mGson.toJson(im_deleteFriend_cs);
                String url = LoveBabyConfig.IM_deleteFriend_url;

                try {
                    String post = MyOkHttp.getInstance().post(url, json);

                    MyUtils.LogTrace("删除好友返回：" + post);

                    Message mes = new Message();
                    Bundle bundle = new Bundle();
                    // The raw reply is stored under the key "200", which the Handler reads for
                    // message code 200.
                    bundle.putString("200", post);
                    mes.setData(bundle);
                    mes.what = 200;
                    // The local contact is removed only when the server returns code 1. The
                    // server reply reaches the handler after the local removal runs.
                    if (new JSONObject(post).getInt("code") == 1) {
                        // remove user from memory and database
                        EMClient.getInstance().contactManager().deleteContact(tobeDeleteUser);
                        new UserDao(mContext).deleteContact(tobeDeleteUser);
                        DemoHelper.getInstance().getContactList().remove(tobeDeleteUser);
                    }
                    // The message is sent even when the code is not 1, so the Handler's callback
                    // fires on failed deletions too.
                    mHandler.sendMessage(mes);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    });
                } catch (final Exception e) {
                    // A network error or a reply that is not JSON lands here. The dialog is
                    // closed, a toast appears, and no Handler message is sent.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(mContext, st2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        }).start();
    }


}
