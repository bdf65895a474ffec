/*
 * Shows one leave request, identified by the tealeaveId intent extra and fetched from the server.
 * A leave detail names its type only by id, so the list of leave types must be known first:
 * onCreate takes it from LoveBabyCache or, if absent, fetches it and only then requests the
 * details. Each request runs on its own thread, stores the raw response in a field and posts a
 * message whose what value selects the parsing branch in mHandler on the main thread. A successful
 * detail response fills the views in updateDetailsView and returns the start date to the caller
 * through setResult.
 */
package com.torlanex.ibaby.view.vacate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.requestVO.VacateDetails_CS;
import com.torlanex.ibaby.model.requestVO.VacateType_CS;
import com.torlanex.ibaby.model.responseVO.VacateDetails_SC;
import com.torlanex.ibaby.model.responseVO.VacateDetails_SC_2;
import com.torlanex.ibaby.model.responseVO.VacateReasonType_SC;
import com.torlanex.ibaby.model.responseVO.VacateReasonType_SC_2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

/**
 * 请假详情
 */
public class VacateDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName() + "返回：";
    /**
     * 请假时间
     */
    private TextView mTv_startTime;
    private TextView mTv_endTime;
    /**
     * 请假原因
     */
    private TextView mTv_vacate_reason;
    /**
     * 申请时间
     */
    private TextView mVacate_time_tv;
    private TextView mVacate_retrun_tv;
    /**
     * 审核人姓名
     */
    private TextView mVacate_comfrim_tv;
    private Context mContext;
    /**
     * 请假人姓名
     */
    private TextView mTv_askfor_name;
    /**
     * 请假的孩子姓名
     */
    private TextView mBabyName_tv;
    /**
     * 性别
     */
    private ImageView mImg_sex;
    /**
     * 班级
     */
    private TextView mBabyclass_tvs;
    /**
     * 孩子头像
     */
    private CircleImageView mBaby_icon_ivs;
    private String mReq_data = null;
    /**
     * Raw detail response, written by the worker thread in requestData before it posts mTag and
     * read by mHandler on the main thread.
     */
    private String mRes_data = null;
    /**
     * Message code for a detail response; as a final int initialized with a literal it is a
     * constant and can serve as a case label.
     */
    private final int mTag = 1;
    private Gson mGson = null;
    /*返回键*/
    private ImageView mBack;
    /**
     * 请假类型
     */
    private TextView mTv_vacate_type;
    private String sessionId = null;
    private String mReq_data1 = null;
    /**
     * Raw leave-type response, handed to mHandler the same way under mTag1.
     */
    private String mRes_data1 = null;
    private final int mTag1 = 2;
    /**
     * Reused by requestData for its mTag message; requestVacateTypeData uses a local message
     * instead.
     */
    private Message msg = null;
    private String tealeaveId = null;
    /**
     * Leave types that updateDetailsView searches to turn the detail's typeId into a name; filled
     * from the cache or from the mTag1 response before requestData runs.
     */
    private List<VacateReasonType_SC_2> vacateRedata = null;
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main looper and may update views; the worker threads themselves
     * never touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case mTag:
                    try {
                        vacateDetails_sc = mGson.fromJson(mRes_data, VacateDetails_SC.class);//对数据进行解析
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        vacateDetails_sc = null;
                    }
                    // Views change only when parsing succeeded, the code is 1 and an object is
                    // present; otherwise, including a malformed body, the screen stays unfilled.
                    if (vacateDetails_sc != null && vacateDetails_sc.getCode() == 1) {
                        if (vacateDetails_sc.getObject() != null) {
                            updateDetailsView();//更新详情信息
                        }
                    }
                    break;
                case mTag1:
                    try {
                        VacateReasonType_SC mVacateReasonType_sc = mGson.fromJson(mRes_data1, VacateReasonType_SC.class);//对数据进行解析
                        if (mVacateReasonType_sc != null) {
                            if (mVacateReasonType_sc.getCode() == 1) {
                                // The list is kept both here and in the shared cache so later
                                // openings of this screen skip the type request. Details are
                                // requested only after the types are known, so a response whose
                                // code is not 1 leaves the cache empty and no details are
                                // requested.
                                vacateRedata = mVacateReasonType_sc.getObject();
                                LoveBabyCache.vacateRedata = mVacateReasonType_sc.getObject();
                                requestData();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private VacateDetails_SC vacateDetails_sc = null;
    private VacateDetails_SC_2 vacateDetails_sc_2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacate_details);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        Intent id = getIntent();
        // Id of the leave request to show; requestData sends it to the server as stuleaveId.
        tealeaveId = id.getStringExtra("tealeaveId");
//信息
        mBaby_icon_ivs = (CircleImageView) findViewById(R.id.baby_icon_ivs);

        mBabyName_tv = (TextView) findViewById(R.id.babyName_tv);

        mImg_sex = (ImageView) findViewById(R.id.img_sex);

        mBabyclass_tvs = (TextView) findViewById(R.id.babyclass_tvs);

        mTv_vacate_type = (TextView) findViewById(R.id.tv_vacate_type);

        mTv_startTime = (TextView) findViewById(R.id.tv_startTime);

        mTv_endTime = (TextView) findViewById(R.id.tv_endTime);


        mTv_vacate_reason = (TextView) findViewById(R.id.tv_vacate_reason);

        mTv_askfor_name = (TextView) findViewById(R.id.tv_askfor_name);

        mVacate_time_tv = (TextView) findViewById(R.id.vacate_time_tv);

        mVacate_retrun_tv = (TextView) findViewById(R.id.vacate_retrun_tv);

        mVacate_comfrim_tv = (TextView) findViewById(R.id.vacate_comfrim_tv);

    }


    private void initData() {

        // Gson is created before either request starts, because both worker threads use it to
        // serialize their requests.
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        if (LoveBabyCache.vacateRedata == null) {
            requestVacateTypeData();
        } else {
            vacateRedata = LoveBabyCache.vacateRedata;
            requestData();
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();//返回
                break;
            default:
                break;
        }
    }


    /********************
     * 更新详情信息
     ****************/
    private void updateDetailsView() {
        vacateDetails_sc_2 = vacateDetails_sc.getObject();

        final String startDate = vacateDetails_sc_2.getStartDate();
        Intent intent = new Intent();
        intent.putExtra("TIME", startDate);
        // Result code 1 with a TIME extra holding the start date goes back to whichever activity
        // started this one for a result.
        setResult(1, intent);
        mTv_startTime.setText(startDate + "  " + vacateDetails_sc_2.getStartDateType());
       //开始和结束时间
        mTv_endTime.setText(vacateDetails_sc_2.getEndDate() + "  " + vacateDetails_sc_2.getEndDateType());
        //申请时间
        mVacate_time_tv.setText(vacateDetails_sc_2.getPublishTime());
        //请假状态
        mVacate_retrun_tv.setText(vacateDetails_sc_2.getFeedback());
        //请假人姓名
        mTv_askfor_name.setText(vacateDetails_sc_2.getApplicantName());
        //请假的孩子姓名
        mBabyName_tv.setText(vacateDetails_sc_2.getStudentName());
        //审核状态
        final String status = vacateDetails_sc_2.getStatus();
        //请假原因
        mTv_vacate_reason.setText( StringUtil.StringToEmoji(mContext,vacateDetails_sc_2.getContent()));
        final String typeId = vacateDetails_sc_2.getTypeId();

        // Compares the detail's typeId with each leave type's id and shows that type's name; the
        // loop has no break, so if ids repeat the last match wins. A null typeId or list throws
        // inside the try, which leaves the type label unchanged.
        try {
            //由id判断请假的类型
            for (int i = 0; i < vacateRedata.size(); i++) {
                if (typeId.equals(vacateRedata.get(i).getId())) {
                    mTv_vacate_type.setText(vacateRedata.get(i).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Sex code "0" picks the male icon; any other value picks the female one.
        if (vacateDetails_sc_2.getStudentSex().equals("0")) {
            mImg_sex.setImageResource(R.mipmap.man);
        }
        else {
            mImg_sex.setImageResource(R.mipmap.woman);
        }
        mBabyName_tv.setText(vacateDetails_sc_2.getStudentName());
        mBabyclass_tvs.setText(vacateDetails_sc_2.getClassName());

        MyGlide.getInstance().load(mContext, vacateDetails_sc_2.getStudentPhotoUrl(), mBaby_icon_ivs, R.mipmap.icon_defalt_head);

        // Status "0" maps to waiting for confirmation, "1" to revoked and anything else to
        // confirmed, and this text replaces the feedback text set into the same view above.
        if (status.equals("0")) {
            mVacate_retrun_tv.setText("等待确认");
        } else if (status.equals("1")) {
            mVacate_retrun_tv.setText("已撤销");
        } else {
            mVacate_retrun_tv.setText("已确认");
        }
        mVacate_comfrim_tv.setText(vacateDetails_sc_2.getApproverName());

    }


    /**
     * Runs the detail POST on a new thread; on IOException it only prints the trace and posts
     * nothing, so the views stay as laid out.
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateDetails_CS mVacateDetails_cs = new VacateDetails_CS();


                mVacateDetails_cs.setSessionId(sessionId);
                mVacateDetails_cs.setStuleaveId(tealeaveId);
                mReq_data = mGson.toJson(mVacateDetails_cs);//对数据进行格式化
                String url = LoveBabyConfig.vacatedatails;
                // 请求数据含sessionId，不写入日志
                MyUtils.LogTrace("学生考勤进入请假详情请求=======" + tealeaveId);

                try {
                    //发出post请求，并得到反馈的数据
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("学生考勤进入请假返回========" + mRes_data);
                    msg = Message.obtain();//使用msg做参数传递
                    msg.what = mTag;
                    mHandler.sendMessage(msg);//发出消息处理
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***************
     * 请假原因类型
     * *****/
    private void requestVacateTypeData() {
        // Same pattern as requestData but for the leave-type list; its mTag1 message makes the
        // handler call requestData once the types parse.
        new Thread() {
            @Override
            public void run() {
                VacateType_CS vacateReasonType_cs = new VacateType_CS();
                vacateReasonType_cs.setSessionId(sessionId);
                mReq_data1 = mGson.toJson(vacateReasonType_cs);//对数据进行格式化
                String url = LoveBabyConfig.vacatereasontype;
                // 请求数据含sessionId，不写入日志
                MyUtils.LogTrace("请假原因类型详情请求数据=====");
                try {
                    //发出post请求，并得到反馈的数据
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.LogTrace("请假原因类型详情请求返回数据=====" + mRes_data1);
                    Message msg = Message.obtain();//使用msg做参数传递
                    msg.what = mTag1;
                    mHandler.sendMessage(msg);//发出消息处理
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}
