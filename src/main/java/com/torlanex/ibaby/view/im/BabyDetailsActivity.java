/*
 * Shows one child's profile screen, looked up by the "Id" intent extra, and fades the toolbar as
 * the page scrolls. onCreate sets up views and scroll handling, then creates the main-thread
 * Handler, then starts a worker thread that posts the detail request. The worker stores the
 * response text in res_data and sends message Tag. The handler parses that text on the UI thread
 * and fills the views through updateView, which ends by re-syncing toolbar transparency with
 * resetAlphaStatus. getHandlerMessage must run before getData, so that mHandler exists when the
 * worker sends its message.
 */
package com.torlanex.ibaby.view.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.CommonViewUtils;
import com.common.view.widget.ObservableScrollView;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.MyBabyDetails_CS;
import com.torlanex.ibaby.model.responseVO.MyBabyDetails_SC;
import com.torlanex.ibaby.model.responseVO.MyBabyDetails_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

import java.io.IOException;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BabyDetailsActivity extends BaseActivity {

    private Context mContext;
    private ImageView iv_icon;
    private TextView tv_babyName;
    private TextView tv_sex;
    private TextView tv_babyAge;
    private TextView tv_introduction;
    private TextView tv_birthday;
    private TextView tv_schoolName;
    private TextView tv_className;
    /**
     * Message what-code shared by the worker thread in getData and the handler in
     * getHandlerMessage.
     */
    private final int Tag = 1;
    private String req_data = null;
    private Gson mGson = null;

    private MyBabyDetails_SC myBabyDetails_SC =null;
    private MyBabyDetails_SC_2 myBaby_sc_2=null;

    private String id;
    private TextView location_tv;
    private Handler mHandler;
    /**
     * Written by the worker thread before it sends its message and read afterwards by the handler;
     * it holds the raw JSON response.
     */
    private String res_data = null;
    private ImageView back;
    private LinearLayout lly_school;
    private LinearLayout lly_class;


    /**
     * 透明效果=====
     */
    private ObservableScrollView scrollView;
    private Toolbar mToolbar;
    private RelativeLayout topBackBtn;
    private ImageView topLeftIv;
    private TextView topTitleTv;
    private View topLine;
    /**
     * Set in initView to the app bar height plus zpx50dp; head_height minus this value is the
     * scroll distance over which the toolbar fades.
     */
    float title_height;//标题栏区域的高度
    float head_height;//头部区域的高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_details);

        initView();

        // The Handler is created here on the main thread, so handleMessage later runs on the UI
        // thread, where it can touch views.
        getHandlerMessage();
        getData();

    }

    private void initView() {
        this.mContext = this;
        this.mGson = new Gson();
        // The student id drives both the local database lookup below and the network request in
        // getData.
        this.id = getIntent().getStringExtra("Id");
        back = (ImageView) findViewById(R.id.back);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_babyName = (TextView) findViewById(R.id.tv_babyName);
        tv_babyAge = (TextView) findViewById(R.id.tv_babyAge);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_schoolName = (TextView) findViewById(R.id.tv_schoolName);
        tv_className = (TextView) findViewById(R.id.tv_className);
        location_tv = (TextView) findViewById(R.id.location_tv);

        tv_sex = (TextView) findViewById(R.id.tv_sex);

        //透明
        mToolbar =(Toolbar)findViewById(R.id.toolbar);
        topBackBtn = (RelativeLayout)findViewById(R.id.im_titlebar_left_btn);
        topLeftIv = (ImageView)findViewById(R.id.im_titlebar_left_iv);
        topTitleTv = (TextView)findViewById(R.id.im_titlebar_title);
        topLine = findViewById(R.id.im_titlebar_line);

        this.lly_school = (LinearLayout) findViewById(R.id.lly_school);
        this.lly_class = (LinearLayout) findViewById(R.id.lly_class);

        // Looks up the cached child record in the local LitePal table; if the first match has
        // statusId "0", the school and class rows are hidden. If there is no match, both rows stay
        // visible.
        List<BabyInfo> find = DataSupport.where("studentId=?", this.id).find(BabyInfo.class);
        if (find.size() > 0&&"0".equals(find.get(0).getStatusId())){
            lly_school.setVisibility(View.GONE);
            lly_class.setVisibility(View.GONE);
        }

        //透明
        scrollView = (ObservableScrollView)findViewById(R.id.main_scrollView);

        topLeftIv.setImageResource(R.mipmap.common_back_previous_white);
        topTitleTv.setVisibility(View.GONE);
        // Starts with a blend ratio of 1.0, which gives exactly the f_white colour, before any
        // scroll has happened.
        mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this,R.color.white), ContextCompat.getColor(this,R.color.f_white),1.0f));
        topBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_height = getResources().getDimension(R.dimen.common_appbar_height)+getResources().getDimension(R.dimen.zpx50dp);
        head_height = getResources().getDimension(R.dimen.zpx430dp);
        scrollView.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, boolean clamped) {
                // Threshold for the fade, e.g. head 430 and title 100 give 330; every branch below
                // compares scrollY against it.
                float head_title_height = head_height - title_height;
                // Unclamped and still within the header: the fade follows scrollY. Past the
                // header, setTitleAlphaChange(1,1) gives alpha 255, the dark back icon, and the
                // title and divider are shown. Clamped past the header changes nothing. Clamped
                // within the header fades and restores the white icon with the title and divider
                // hidden.
                if(!clamped &&scrollY <= head_title_height){//屏幕没有超过边界，因为有足够的内容,在滚动内容之中
                    setTitleAlphaChange(scrollY,head_title_height);
                }else if(!clamped && scrollY > head_title_height){//滑动的屏幕大于内容部分
                    //改变顶部高度透明度
                    setTitleAlphaChange(1,1);
                    topLeftIv.setImageResource(R.mipmap.common_back_previous);
                    topTitleTv.setVisibility(View.VISIBLE);
                    topLine.setVisibility(View.VISIBLE);
                }else if(clamped && scrollY > head_title_height){//滑动的屏幕大于内容部分,在滚动内容之中
                }else if(clamped && scrollY <= head_title_height){//滑动屏幕有足够内容，但滚动的屏幕没有超过边界
                    //改变顶部高度透明度
                    setTitleAlphaChange(scrollY,head_title_height);
                    topLeftIv.setImageResource(R.mipmap.common_back_previous_white);
                    topLine.setVisibility(View.GONE);
                    topTitleTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getData() {
        new Thread() {
            public void run() {

                MyBabyDetails_CS myBabyDetails_cs = new MyBabyDetails_CS();
                myBabyDetails_cs.setStudentId(id);
                // The session id goes into the request body together with the student id.
                myBabyDetails_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                req_data = mGson.toJson(myBabyDetails_cs);

                String url = LoveBabyConfig.parent_babyDetail_url;
                try {
                    // Blocking post on this worker thread; on IOException no message is sent, so
                    // the views keep their layout defaults.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    // 请求体含有 sessionId，不写入日志
                    MyUtils.SystemOut("=====res_data======="+res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == Tag) {
                    // Parses the response stored by the worker thread; the detail object is taken
                    // before the code is checked.
                    myBabyDetails_SC = mGson.fromJson(res_data, MyBabyDetails_SC.class);
                    MyUtils.SystemOut("详情详情数据数据====="+res_data);
                    myBaby_sc_2 = myBabyDetails_SC.getObject();

                    // Code "1" fills the views; any other code dismisses the progress dialog and
                    // shows the server's message as a toast.
                    if (myBabyDetails_SC.getCode().equals("1")) {
                        if("1".equals(myBabyDetails_SC.getCode())){
                            updateView();
                        }
                    } else {
                        pd.dismiss();
                        Toast.makeText(mContext, myBabyDetails_SC.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }
    /**
     * 设置标题透明渐变
     * @param scrollY
     */
    private void setTitleAlphaChange(int scrollY, float titleHeight) {
        // Ratio of scroll distance to fade height scaled to 0–255, e.g. scrollY 165 over 330 gives
        // 127. When alpha is 0, a ratio of 1.0 is passed instead of 0.
        int alpha = (int) ((Math.abs(scrollY)/Math.abs(titleHeight))*255);
        Log.e("设置透明度","alpha"+alpha);
        mToolbar.setBackgroundColor(ColorUtils.blendARGB(
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.f_white),
                alpha ==0 ? 1.0f : alpha));
    }
    private void updateView() {
        // The photo is requested only when a URL is present; the default child head image is the
        // placeholder, with a RoundTransformation of 6.
        if(this.myBaby_sc_2.getPhotoUrl()!=null){
            MyGlide.getInstance().load(mContext,myBaby_sc_2.getPhotoUrl(),this.iv_icon,R.mipmap.icon_default_head_child,new RoundTransformation(mContext,6));
        }
        this.tv_babyName .setText(this.myBaby_sc_2.getName());
        // The toolbar title gets the name as well; it only becomes visible once the page is
        // scrolled past the header.
        topTitleTv.setText(this.myBaby_sc_2.getName());

        String sex = this.myBaby_sc_2.getSex();

        Drawable[] drawables = new Drawable[]{mContext.getResources().getDrawable(R.mipmap.man),mContext.getResources().getDrawable(R.mipmap.woman)};
        drawables[0].setBounds(0,0,drawables[0].getMinimumWidth(),drawables[0].getMinimumHeight());
        drawables[1].setBounds(0,0,drawables[1].getMinimumWidth(),drawables[1].getMinimumHeight());
        // "0" shows male and "1" shows female; any other value leaves tv_sex unchanged.
        switch (sex) {
            case "0":
                this.tv_sex.setText("男");
                break;
            case "1":
                this.tv_sex.setText("女");
                break;
        }

        this.tv_babyAge .setText(this.myBaby_sc_2.getAge());
        // A non-empty introduction is passed through the emoji parser; an empty or null one gets a
        // fixed placeholder text.
        if (!TextUtils.isEmpty(this.myBaby_sc_2.getIntroduction())) {
            this.tv_introduction .setText(ParseEmojiMsgUtil.getExpression(this,myBaby_sc_2.getIntroduction()));
        }else{
            this.tv_introduction.setText("暂无个人介绍哦~");
        }
        this.tv_birthday .setText(this.myBaby_sc_2.getBirthday());
        this.tv_schoolName .setText(this.myBaby_sc_2 .getSchoolName());
        this.tv_className .setText(this.myBaby_sc_2.getClassName());
        // Location is set only when non-empty, so the layout's default text stays otherwise.
        if(!TextUtils.isEmpty(this.myBaby_sc_2.getLocation())){
            location_tv.setText(this.myBaby_sc_2.getLocation());
        }

        //透明
        resetAlphaStatus();
    }

    /**
     * 设置透明状态值
     */
    protected void resetAlphaStatus() {
        // Uses the icon's on-screen coordinates; only a two-element result is used, and its index
        // 1 is the vertical position.
        int[] viewWidthAndHeightByScreen = CommonViewUtils.getViewWidthAndHeightByScreen(iv_icon);
        if(viewWidthAndHeightByScreen!=null&&viewWidthAndHeightByScreen.length==2){
            // A negative y means the icon has moved above the top of the screen, so ratio 0 (plain
            // white) is used and the divider is shown.
            if(viewWidthAndHeightByScreen[1]<0){
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this,R.color.white), ContextCompat.getColor(this,R.color.f_white),0));
                topLine.setVisibility(View.VISIBLE);
            }else{
                float head_title_height = head_height - title_height;
                // Same scaling as setTitleAlphaChange, but driven by the icon's y position instead
                // of a scroll offset; a zero result maps to a ratio of 1.0.
                int alpha = (int) ((Math.abs(viewWidthAndHeightByScreen[1])/Math.abs(head_title_height))*255);
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this,R.color.white), ContextCompat.getColor(this,R.color.f_white),alpha==0? 1.0f : alpha));
                topLine.setVisibility(View.GONE);
            }
        }
    }
}
