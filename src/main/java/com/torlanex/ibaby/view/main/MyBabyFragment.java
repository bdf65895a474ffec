/*
 * Builds the parent's home screen for the selected baby. On view creation it shows a waiting
 * dialog and posts the session id to the home endpoint on a worker thread. A main-thread Handler
 * then parses the reply, stores the baby list in UserInfoHelper and fills the header. If
 * MainActivity flags a push launch, the Handler also opens the matching detail screen. Red-point
 * flags come from a second request, sent after the header is filled and again on later resumes or
 * visibility changes, and are written into the two lists shared with the grid adapters. Tapping a
 * flagged menu sets redPointId, a third request asks the server to clear that flag, and its reply
 * resets redPointId.
 */
package com.torlanex.ibaby.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyBabyAdapter;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.MyGlide;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.entity.JpushBean;
import com.torlanex.ibaby.model.requestVO.Delete_RedPoint_CS;
import com.torlanex.ibaby.model.requestVO.HomeApp_P_CS;
import com.torlanex.ibaby.model.requestVO.HomeApp_T_CS;
import com.torlanex.ibaby.model.responseVO.HomeApp_P_SC;
import com.torlanex.ibaby.model.responseVO.Home_redpoint_SC;
import com.torlanex.ibaby.model.responseVO.Home_redpoint_SC_2;
import com.torlanex.ibaby.view.activiting.ActActivity;
import com.torlanex.ibaby.view.activiting.ActDetailsActivity;
import com.torlanex.ibaby.view.affaris.AffairsActivity;
import com.torlanex.ibaby.view.attendance.AttendanceActivity;
import com.torlanex.ibaby.view.attendance.LeaveParkDetailsActivity;
import com.torlanex.ibaby.view.attendance.ToParkDetailsActivity;
import com.torlanex.ibaby.view.babyComment.CommentActivity;
import com.torlanex.ibaby.view.childcare.ChildcareActivity;
import com.torlanex.ibaby.view.classDynamic.ClassDynamicsActivity;
import com.torlanex.ibaby.view.course.CourseActivity;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.foods.RecipesActivity;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;
import com.torlanex.ibaby.view.growth.GrowthRecordActivity;
import com.torlanex.ibaby.view.homework.HomeWorkActivity;
import com.torlanex.ibaby.view.homework.HomeWorkDetailsActivity;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.location.BabyLocationAct;
import com.torlanex.ibaby.view.location.WarningRecordsAct;
import com.torlanex.ibaby.view.mail.MailboxActivity;
import com.torlanex.ibaby.view.message.SystemMessageActivity;
import com.torlanex.ibaby.view.monitor.CameraParentListActivity;
import com.torlanex.ibaby.view.morningcheck.MorningCheckActivity;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.torlanex.ibaby.view.news.NewsActivity;
import com.torlanex.ibaby.view.notice.NoticeCenterActivity;
import com.torlanex.ibaby.view.notice.NoticeDetailsActivity;
import com.torlanex.ibaby.view.schoolIntrudution.KindergartenActivity;
import com.torlanex.ibaby.view.statistics.PushMessageDetailsActivity;
import com.torlanex.ibaby.view.vacate.VacateDetailsActivity;
import com.torlanex.ibaby.view.vacate.VacateListActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class  MyBabyFragment extends Fragment implements View.OnClickListener {
    ////窗体
    private Context mContext;
    /**
     * Reused by most click branches for the activity being started; it holds no state that is read
     * later.
     */
    private Intent mIntent;

    private MyGlide mMyGlide;
    ////基础信息
    private TextView mSelectBabyTv;
    private RelativeLayout  mGrow_Up_Recordrly, mChildCare_rly, mBabyLocation_rly;
    private TextView mBabyName, mBabyAge;
    private CircleImageView mBabyIcon;
    ////网格视图
    private GridView mGradeGridView, mSchoolGridView;
    /**
     * Grid position i of the grade grid uses mGradeNames[i], mGradePics[i] and element i of
     * redPointData1, and the grade click switch uses the same positions, so all four must keep one
     * order.
     */
    private String[] mGradeNames = {"课程", "宝贝评语", "亲子互动", "营养食谱", "班级动态", "活动"};
    /**
     * Nine school cells; redPointData2 is refilled with exactly nine entries in this same order,
     * and the school click switch maps positions 0 to 8 to these names.
     */
    private String[] mSchoolNames = {"宝贝在线", "出勤", "请假", "晨/午检", "交待事宜", "通知中心", "新闻", "园长信箱", "幼儿园风采"};
    private int[] mGradePics = {R.mipmap.icon_home_kc_2x, R.mipmap.icon_home_pj, R.mipmap.icon_home_jtzy_2x, R.mipmap.icon_home_yysp_2x, R.mipmap.icon_home_bjq_2x, R.mipmap.icon_home_hd_2x};
    private int[] mSchoolPics = {R.mipmap.icon_babyonline, R.mipmap.icon_home_cq_2x, R.mipmap.icon_home_qjgl_2x, R.mipmap.wj2x, R.mipmap.icon_home_jdsy_2x, R.mipmap.icon_home_gg_2x, R.mipmap.icon_home_xw_2x, R.mipmap.icon_home_yzxx_2x, R.mipmap.icon_home_yeyjs_2x};
    /**
     * These list objects are handed to the adapters in init, so settingRedPoint clears and refills
     * them in place rather than assigning new lists.
     */
    private List<String> redPointData1 = new ArrayList<>();
    private List<String> redPointData2 = new ArrayList<>();
    /**
     * Row layout and the ids of its image, label and red-dot views, passed to both adapters.
     */
    private int mLinearLayoutId = R.layout.mybaby_gridview_item;
    private int[] mChildWidget = {R.id.iv_item, R.id.tv_item, R.id.img_redpoint};
    /**
     * 记录展示的哪一个宝贝*
     */
    private int babyID;
    /**
     * Raw JSON replies: mRes_data from the home request, mRes_data2 from the delete-red-point
     * request, mRes_data3 from the red-point request. Each is written on a worker thread just
     * before its message is sent and is read in handleMessage.
     */
    private String mRes_data, mRes_data2, mRes_data3;
    private View view = null;
    private Handler mHandler = null;
    /**
     * Message codes: Tag (1) is the home data reply, Tag1 (3) is the red-point reply and Tag2 (2)
     * is the delete reply.
     */
    private final int Tag = 1;
    private final int Tag1 = 3;
    private final int Tag2 = 2;
    private Gson mGson = null;
    /**
     * Stays null until the first red-point reply with code 1 is handled; every click branch checks
     * home_redpoint_sc_2 for null before reading a flag from it.
     */
    private Home_redpoint_SC home_redpoint_sc = null;
    private Home_redpoint_SC_2 home_redpoint_sc_2 = null;
    /**
     * Menu id waiting for a delete-red-point request. It is set by a click or a push launch and
     * cleared only in the Tag2 branch.
     */
    private String redPointId = null;
    /**
     * settingRedPoint toggles red_piont1 from value73 and red_piont2 from value96, the same flags
     * read by the growth-record and childcare clicks.
     */
    private ImageView red_piont1, red_piont2, red_piont3;
    private MyBabyAdapter gradeAdapter = null;
    private MyBabyAdapter schoolAdapter = null;
    /**
     * Flag value that means a dot is shown. Comparing with isRedPoint.equals(...) makes a null
     * flag from the server count as "not shown" instead of throwing.
     */
    private String isRedPoint = "1";

    /**
     * Copied from MainActivity when home data arrives; true means the activity was opened from a
     * push message.
     */
    private boolean isJpush = false;
    /**
     * Shared by onResume and setUserVisibleHint: the first of them to run only clears it, because
     * the first red-point request is sent by refreshBabyInfo once the home data has arrived.
     */
    private boolean isFrist = true;
    private TextView mClassName = null;
    private TextView mSchoolName = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; init needs the view field set before it runs its findViewById
        // calls.
        view = View.inflate(getActivity(), R.layout.fragment_mybaby, null);
        init();
        return view;
    }

    /**
     * Binds views and builds the adapters over the shared red-point lists. It creates mGson and
     * the Handler before requestData starts its thread, so the worker never finds either field
     * null.
     */
    private void init() {
        mContext = getActivity();
        mMyGlide = new MyGlide(mContext);
        mSelectBabyTv = (TextView) view.findViewById(R.id.selectBaby_tv);
        mGrow_Up_Recordrly = (RelativeLayout) view.findViewById(R.id.grow_up_record_rly);
        mChildCare_rly = (RelativeLayout) view.findViewById(R.id.childcare_rly);
        mBabyLocation_rly = (RelativeLayout) view.findViewById(R.id.babylocation_rly);
        mBabyName = (TextView) view.findViewById(R.id.name);
        mBabyAge = (TextView) view.findViewById(R.id.age);
        mBabyIcon = (CircleImageView) view.findViewById(R.id.icon);

        mClassName = (TextView) view.findViewById(R.id.class_name);
        mSchoolName = (TextView) view.findViewById(R.id.school_name);

        mGradeGridView = (GridView) view.findViewById(R.id.grade_gv);
        mSchoolGridView = (GridView) view.findViewById(R.id.school_gv);
        // Both grids use the same row layout and child ids; only names, icons and the red-point
        // list differ.
        gradeAdapter = new MyBabyAdapter(getActivity(), mGradeNames, mGradePics, mLinearLayoutId, mChildWidget, redPointData1);
        mGradeGridView.setAdapter(gradeAdapter);
        schoolAdapter = new MyBabyAdapter(getActivity(), mSchoolNames, mSchoolPics, mLinearLayoutId, mChildWidget, redPointData2);
        mSchoolGridView.setAdapter(schoolAdapter);
        red_piont1 = (ImageView) view.findViewById(R.id.red_piont1);
        red_piont2 = (ImageView) view.findViewById(R.id.red_piont2);
        red_piont3 = (ImageView) view.findViewById(R.id.red_piont3);

        // The waiting dialog stays up until the home data request succeeds or fails.
        MyWaitingDialog.getInstance().createDialog(mContext, "页面正在努力刷新").show();


        // Must exist before requestData, whose worker thread serialises the request with it.
        mGson = new Gson();
        /****************接收服务器数据*****************/
        messageHandler();
        // Listeners are not attached here; setView runs only when this request ends.
        requestData();


    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: the first onResume only sets isFrist to false. Coming back from a detail
        // activity, onResume sends a red-point request, so a flag cleared on the server disappears
        // from the grid.
        if (!isFrist) {
            requestRedPointData();
        }
        isFrist = false;


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint triggers a refresh, and it goes through the same isFrist gate as
        // onResume.
        if (isVisibleToUser) {
            if (!isFrist) {
                requestRedPointData();
            }
            isFrist = false;
        }
    }

    /**
     * Attaches all click listeners. It runs when the home request returns code 1 or fails with
     * IOException; any other code leaves the screen without listeners.
     */
    private void setView() {

        mBabyIcon.setOnClickListener(this);
        mSelectBabyTv.setOnClickListener(this);
        mGrow_Up_Recordrly.setOnClickListener(this);
        mChildCare_rly.setOnClickListener(this);
        mBabyLocation_rly.setOnClickListener(this);

        mGradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no baby list there is no student id to work with, so the tap is ignored.
                if (UserInfoHelper.getInstance().getBabyInfoList() == null
                        || UserInfoHelper.getInstance().getBabyInfoList().size() <= 0) {
                    return;
                }
                // Positions follow mGradeNames. Each case reads the flag getter that
                // settingRedPoint placed at the same index of redPointData1; for example, position
                // 2 reads getValue68, which is redPointData1 element 2.
                switch (position) {
                    case 0://课程
                        mIntent = new Intent(mContext, CourseActivity.class);
                        startActivity(mIntent);
                        // redPointId is set only when this menu's flag equals "1", so opening an
                        // unflagged menu sends no delete request.
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue72())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_CLASS_TIMETABLE;
                        }

                        break;
                    case 1://宝贝评语
                        mIntent = new Intent(mContext, CommentActivity.class);
                        startActivity(mIntent);
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue71())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_BABY_COMMENT;
                        }

                        break;
                    case 2://亲子作业
                        mIntent = new Intent(mContext, HomeWorkActivity.class);
                        startActivity(mIntent);
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue68())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_IN_PERSON;
                        }

                        break;
                    case 3://营养食谱
                        startActivity(new Intent(mContext, RecipesActivity.class));
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue75())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_PABULUM;
                        }
                        break;

                    case 4://班级动态
                        startActivity(new Intent(getActivity(), ClassDynamicsActivity.class));

                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue74())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_CLASS_DYNAMIC;
                        }
                        break;
                    case 5://活动
                        mIntent = new Intent(mContext, ActActivity.class);
                        startActivity(mIntent);
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue69())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_ACTIITY;
                        }

                        break;
                }
                // Runs after any case that left a menu id pending, including one left over from an
                // earlier tap.
                if (null != redPointId) {
                    reDeleteRedPoint();
                }

            }
        });
        mSchoolGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same guard as the grade grid: without babies every school cell does nothing.
                if (UserInfoHelper.getInstance().getBabyInfoList() == null
                        || UserInfoHelper.getInstance().getBabyInfoList().size() <= 0) {
                    return;
                }
                // Positions 0, 2 and 4 never set redPointId; settingRedPoint puts "" at those same
                // indexes of redPointData2.
                switch (position) {
                    case 0://宝贝在线
                        mIntent = new Intent(mContext, CameraParentListActivity.class);
                        startActivity(mIntent);

                        break;
                    case 1://出勤
                        mIntent = new Intent(mContext, AttendanceActivity.class);
                        startActivity(mIntent);
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue1120())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_BABY_CHECKING;
                        }
                        break;
                    case 2://请假
                        mIntent = new Intent(mContext, VacateListActivity.class);
                        startActivity(mIntent);
                        break;
                    case 3://晨/午检
                        mIntent = new Intent(mContext, MorningCheckActivity.class);
                        startActivity(mIntent);
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue1130())) {
                            redPointId = LoveBabyConstants.AUTH_VALU_HEALTH;
                        }

                        break;
                    case 4://交待事宜
                        mIntent = new Intent(mContext, AffairsActivity.class);
                        startActivity(mIntent);
                        break;

                    case 5://通知中心
                        mIntent = new Intent(mContext, NoticeCenterActivity.class);
                        startActivity(mIntent);
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue70())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_NOTICE;
                        }

                        break;
                    case 6://新闻
                        mIntent = new Intent(mContext, NewsActivity.class);
                        startActivity(mIntent);
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue42())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_NEWS;
                        }

                        break;
                    case 7://园长信箱
                        startActivity(new Intent(mContext, MailboxActivity.class));
                        if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue63())) {
                            redPointId = LoveBabyConstants.AUTH_VALUE_KINDERGARTEN_LEADER;
                        }
                        break;

                    case 8://幼儿园风采
                        startActivity(new Intent(mContext, KindergartenActivity.class));
                        // Returns before the pending-id check at the end, so when this flag is
                        // missing or empty no delete request is sent, even for an id left from an
                        // earlier tap.
                        if (home_redpoint_sc_2 == null || TextUtils.isEmpty(home_redpoint_sc_2.getValue119())) {
                            return;
                        }
                        if (isRedPoint.equals(home_redpoint_sc_2.getValue119())) {
                            redPointId = "119";
                        }
                        break;

                }
                if (null != redPointId) {
                    reDeleteRedPoint();
                }
            }
        });
    }


    /***
     * 一个有红点的模块点击后的处理
     */
    private void reDeleteRedPoint() {
        // Reads redPointId when the thread runs, not when it is created. On IOException nothing is
        // posted and redPointId keeps its value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Delete_RedPoint_CS delete_redPoint_cs = new Delete_RedPoint_CS();
                delete_redPoint_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // LoveBabyConfig.Baby_ID indexes the baby list; refreshBabyInfo sets it from the
                // saved selection.
                delete_redPoint_cs.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                delete_redPoint_cs.setMenuId(redPointId);
                String json = mGson.toJson(delete_redPoint_cs);
                String requestPath = LoveBabyConfig.home_delete_redpoint_state;
                MyUtils.LogTrace("首页中删除红点的请求数据：" + redPointId);
                try {
                    // Blocking network call, which is why it runs on this worker thread and not
                    // the main thread.
                    mRes_data2 = MyOkHttp.getInstance().post(requestPath, json);
                    MyUtils.LogTrace("首页中删除红点的返回数据：" + mRes_data2);
                    Message message = new Message();
                    message.what = Tag2;
                    // Hands control back to the main thread; the Tag2 branch only logs and clears
                    // redPointId and does not read mRes_data2.
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    private void messageHandler() {

        // The no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread via onCreateView, so every branch may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any exception in a branch, such as a parse failure or a null reply, ends
                // handling of that message with no further action.
                try {
                    int tag = msg.what;
                    switch (tag) {
                        case Tag://界面数据
                            HomeApp_P_SC homeApp_p_sc = mGson.fromJson(mRes_data, HomeApp_P_SC.class);
                            // Only code 1 continues. Then listeners are attached, the dialog is
                            // closed and the baby list is stored.
                            if (homeApp_p_sc.getCode() == 1) {
                                // Listeners are attached only after the home data request ends,
                                // so taps before that do nothing. The waiting dialog is dismissed
                                // at that point as well.
                                setView();
                                MyWaitingDialog.getInstance().dismiss();
                                // Serialises the reply object back to JSON and parses it again
                                // with a TypeToken to get a typed List<BabyInfo>.
                                String json = mGson.toJson(homeApp_p_sc.getObject());
                                List<BabyInfo> babyInfos = mGson.fromJson(json, new TypeToken<List<BabyInfo>>() {
                                }.getType());
                                // The same list is kept in two places: the static
                                // LoveBabyConfig.BabyInfo_list and UserInfoHelper.
                                LoveBabyConfig.BabyInfo_list = babyInfos;
                                UserInfoHelper.getInstance().setBabyInfoList(babyInfos, true);
                                // The event and the header refresh happen only with at least one
                                // baby, because refreshBabyInfo indexes the list.
                                if (UserInfoHelper.getInstance().getBabyInfoList() != null
                                        && UserInfoHelper.getInstance().getBabyInfoList().size() > 0) {
                                    EventBus.getDefault().post(new MainBabyNotificationEvent(true));
                                    refreshBabyInfo();

                                }



                                    /*
                                     * 判断是否极光推送跳转
                                     */
                                isJpush = ((MainActivity) getActivity()).isJpush();
                                // The push payload's menuId picks the detail screen and, for
                                // flagged menus, the id whose red point is cleared afterwards.
                                if (isJpush) {

                                    Intent intent = null;

                                    /*
                                     * 获得极光推送传过来的json对象
                                     */
                                    JpushBean jpushBean = (JpushBean) getActivity().getIntent().getExtras().getSerializable("jpushBean");
                                    // A null menuId makes the string switch throw a
                                    // NullPointerException, which the outer catch ends silently.
                                    String menuId = jpushBean.getMenuId();
                                    switch (menuId) {
                                        case LoveBabyConstants.AUTH_VALUE_NOTICE:/*公告（"type":"9","id":"12","menuId":"70","content":"家长你好，注意事项……"}）*/
                                            intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                                            intent.putExtra("id", jpushBean.getId());
                                            intent.putExtra("noticeType", jpushBean.getNoticeType());
                                            intent.putExtra("isJpush", isJpush);
                                            redPointId = LoveBabyConstants.AUTH_VALUE_NOTICE;
                                            break;
                                        case LoveBabyConstants.AUTH_VALUE_GROWUP://成长记录
                                            intent = new Intent(getActivity(), GrowthDetailsActivity.class);
                                            intent.putExtra("studentId", jpushBean.getStudentId());
                                            intent.putExtra("growthId", jpushBean.getId());
                                            intent.putExtra("isJpush", true);
                                            redPointId = LoveBabyConstants.AUTH_VALUE_GROWUP;
                                            break;
                                        // Menu id "106" only shows the pushed content and leaves
                                        // redPointId untouched.
                                        case "106"://消息推送, 查看消息详情
                                            intent = new Intent(getActivity(), PushMessageDetailsActivity.class);
                                            intent.putExtra("content", jpushBean.getContent());
                                            break;
                                        case LoveBabyConstants.AUTH_VALUE_IN_PERSON://亲子作业（"type":"10","id":"12","menuId":"68","content":"家长你好，注意事项……"}）
                                            intent = new Intent(getActivity(), HomeWorkDetailsActivity.class);
                                            intent.putExtra("id", jpushBean.getId());
                                            redPointId = LoveBabyConstants.AUTH_VALUE_IN_PERSON;
                                            break;
                                        case LoveBabyConstants.AUTH_VALUE_ACTIITY://活动详情（"type":"10","id":"12","menuId":"69","content":"家长你好，注意事项……"}）
                                            intent = new Intent(getActivity(), ActDetailsActivity.class);
                                            intent.putExtra("act_id", jpushBean.getId());
                                            redPointId = LoveBabyConstants.AUTH_VALUE_ACTIITY;
                                            break;

                                        // Menu id "666" opens WarningRecordsAct with no extras and
                                        // no red point.
                                        case "666":
                                            intent = new Intent(getActivity(), WarningRecordsAct.class);

                                            break;
                                        // Type "0" and type "1" each pick a different detail
                                        // activity. Any other type leaves intent null, so nothing
                                        // starts, yet redPointId is still set and the delete
                                        // request still goes out.
                                        case LoveBabyConstants.AUTH_VALUE_BABY_CHECKING://出勤消息
                                            String type = jpushBean.getType();
                                            if ("0".equals(type)) {//进园
                                                intent = new Intent(getActivity(), ToParkDetailsActivity.class);
                                            } else if ("1".equals(type)) {//离园
                                                intent = new Intent(getActivity(), LeaveParkDetailsActivity.class);
                                            }
                                            if (intent != null) {
                                                intent.putExtra("id", jpushBean.getId());
                                                intent.putExtra("isJpush", true);
                                            }
                                            redPointId = LoveBabyConstants.AUTH_VALUE_BABY_CHECKING;
                                            break;
                                        // Menu id "119" opens VacateDetailsActivity but sets no
                                        // redPointId, unlike the school grid cell that uses the
                                        // same literal.
                                        case "119"://请假详情
                                            intent = new Intent(getActivity(), VacateDetailsActivity.class);
                                            intent.putExtra("tealeaveId", jpushBean.getId());
                                            intent.putExtra("isJpush", true);
                                            break;


                                        case LoveBabyConstants.AUTH_VALUE_SYSYTEM:
                                            intent = new Intent(getActivity(), SystemMessageActivity.class);
                                            intent.putExtra("stuLeaveId", jpushBean.getId());
                                            break;
                                        // "96" is the same literal the childcare header click uses
                                        // for its red point.
                                        case "96"://育儿知识  Id 详情跳转Id
                                            intent = new Intent(getActivity(), FindChildcareKnowledgeDetailActivity.class);
                                            intent.putExtra("KNOWLEDGE_ID", jpushBean.getId());

                                            redPointId = "96";
                                            break;
                                        case LoveBabyConstants.AUTH_VALU_HEALTH:
                                            intent = new Intent(getActivity(), MorningCheckActivity.class);
                                            redPointId = LoveBabyConstants.AUTH_VALU_HEALTH;
                                            break;
                                        default:
                                            break;
                                    }
                                    // Cases that build no intent, including default, just skip the
                                    // launch.
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                    ((MainActivity) getActivity()).setJpush(false);
                                    // The push flag on MainActivity has already been reset, so a
                                    // later home reply does not open the detail screen again.
                                    if (null != redPointId) {
                                        reDeleteRedPoint();
                                    }

                                }
                            }

                            break;
                        // Red-point reply; only code 1 updates the grids and the header dots.
                        case Tag1://宝贝红点
                            home_redpoint_sc = mGson.fromJson(mRes_data3, Home_redpoint_SC.class);
                            if (home_redpoint_sc.getCode() == 1) {
                                settingRedPoint();
                            }
                            break;
                        // Clears the pending id so the next tap without a flag sends no request.
                        case Tag2:
                            MyUtils.LogTrace("删除红点的请求数据成功");
                            redPointId = null;
                            break;
                    }
                } catch (Exception e) {

                }


            }
        };
    }

    /**
     * Copies each menu flag into the list index of its grid cell, then redraws both grids. The two
     * header dots are driven by value73 and value96.
     */
    private void settingRedPoint() {
        /**
         * 宝贝红点设置*
         */
        home_redpoint_sc_2 = home_redpoint_sc.getObject();

        // Six entries, in the same order as mGradeNames and the grade click switch.
        redPointData1.clear();
        redPointData1.add(home_redpoint_sc_2.getValue72());
        redPointData1.add(home_redpoint_sc_2.getValue71());
        redPointData1.add(home_redpoint_sc_2.getValue68());
        redPointData1.add(home_redpoint_sc_2.getValue75());
        redPointData1.add(home_redpoint_sc_2.getValue74());
        redPointData1.add(home_redpoint_sc_2.getValue69());
        // The "" entries at indexes 0, 2 and 4 hold no server flag for those cells; the list ends
        // with nine entries, one per school cell.
        redPointData2.clear();
        redPointData2.add("");
        redPointData2.add(home_redpoint_sc_2.getValue1120());
        redPointData2.add("");
        redPointData2.add(home_redpoint_sc_2.getValue1130());
        redPointData2.add("");
        redPointData2.add(home_redpoint_sc_2.getValue70());
        redPointData2.add(home_redpoint_sc_2.getValue42());
        redPointData2.add(home_redpoint_sc_2.getValue63());

        redPointData2.add(home_redpoint_sc_2.getValue41());


        // Called only after both lists are fully refilled, so neither grid is drawn from a
        // half-built list.
        gradeAdapter.notifyDataSetChanged();
        schoolAdapter.notifyDataSetChanged();
        // Example: value73 equal to "1" makes the dot VISIBLE, while "0" or null makes it GONE.
        if (isRedPoint.equals(home_redpoint_sc_2.getValue73())) {
            red_piont1.setVisibility(View.VISIBLE);
        } else {
            red_piont1.setVisibility(View.GONE);
        }
        if (isRedPoint.equals(home_redpoint_sc_2.getValue96())) {
            red_piont2.setVisibility(View.VISIBLE);
        } else {
            red_piont2.setVisibility(View.GONE);
        }


    }


    /**
     * Does nothing until a baby list exists. Otherwise it posts the selected student's id on a
     * worker thread and hands the reply over as Tag1.
     */
    private void requestRedPointData() {
        if (UserInfoHelper.getInstance().getBabyInfoList() == null
                || UserInfoHelper.getInstance().getBabyInfoList().size() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HomeApp_T_CS homeApp_t_cs = new HomeApp_T_CS();
                homeApp_t_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // Uses the student at LoveBabyConfig.Baby_ID, so the flags match the baby shown in
                // the header.
                homeApp_t_cs.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                String json = mGson.toJson(homeApp_t_cs);
                String requestPath = LoveBabyConfig.home_redpoint_state;
                MyUtils.LogTrace("首页中红点的请求数据：" + UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                try {
                    mRes_data3 = MyOkHttp.getInstance().post(requestPath, json);
                    MyUtils.LogTrace("首页中红点的返回数据：" + mRes_data3);
                    Message message = new Message();
                    message.what = Tag1;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /****************** 首页数据接口 ************************/
    private void requestData() {
        // Worker thread for the first request; its reply is what triggers setView and
        // refreshBabyInfo.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The home request carries only the session id; the reply lists every baby of the
                // user.
                HomeApp_P_CS homeApp_t_cs = new HomeApp_P_CS();
                homeApp_t_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                String json = mGson.toJson(homeApp_t_cs);
                String requestPath = LoveBabyConfig.home_homeApp_url;
                try {
                    MyUtils.LogTrace("家长端主页数据请求");
                    // Blocking call; the reply is stored before the message is sent so
                    // handleMessage sees it.
                    mRes_data = MyOkHttp.getInstance().post(requestPath, json);
                    MyUtils.LogTrace("家长端主页数据:" + mRes_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On network failure the dialog is still closed and listeners attached; the
                    // baby-list guards then make every tap do nothing.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            setView();
                        }
                    });
                }
            }
        }).start();
    }

    /****************** 宝贝信息并初始化显示**********************/
    private void refreshBabyInfo() {
        MyUtils.LogTrace("宝贝个数" + UserInfoHelper.getInstance().getBabyInfoList().size());
        // The selector is shown only for two or more babies and is never hidden here, so it stays
        // visible after being shown.
        if (UserInfoHelper.getInstance().getBabyInfoList().size() > 1) {
            mSelectBabyTv.setVisibility(View.VISIBLE);
        }
        /***
         *  宝贝信息*
         ****************/
        LoveBabyConfig.Baby_ID = Integer.parseInt(String.valueOf(SPUtils.get(mContext, UserInfoHelper.getInstance().getUserId(), "0")));
        // The line above reads the saved selection, keyed by user id with default "0", and parses
        // it. Example: nothing saved gives "0", so index 0, the first baby.
        babyID = LoveBabyConfig.Baby_ID;
        List<BabyInfo> babyInfoList = UserInfoHelper.getInstance().getBabyInfoList();

        // Uses the default head image as the placeholder for the photo.
        mMyGlide.load(babyInfoList.get(babyID).getPhotoUrl(), mBabyIcon, R.mipmap.icon_defalt_head);
        if (babyInfoList.size() <= 0) {
            return;
        }
        mBabyName.setText(babyInfoList.get(babyID).getStudentName());


        mClassName.setText(babyInfoList.get(babyID).getClassname());
        mSchoolName.setText(babyInfoList.get(babyID).getSchoolName());

        // Both icons get bounds equal to their minimum size, because setCompoundDrawables draws
        // with the bounds already set on each Drawable.
        Drawable[] drawables = {mContext.getResources().getDrawable(R.mipmap.man), mContext.getResources().getDrawable(R.mipmap.woman)};  //获取里面的图片
        drawables[0].setBounds(0, 0, drawables[0].getMinimumWidth(), drawables[0].getMinimumHeight());
        drawables[1].setBounds(0, 0, drawables[1].getMinimumWidth(), drawables[1].getMinimumHeight());

        // Sex "0" picks the man icon and any other value the woman icon; the icon sits at the
        // start of the age text.
        if (babyInfoList.get(babyID).getSex().equals("0")) {
            mBabyAge.setCompoundDrawables(drawables[0], null, null, null);
        } else {
            mBabyAge.setCompoundDrawables(drawables[1], null, null, null);
        }

        mBabyAge.setText(babyInfoList.get(babyID).getAgeDay());


        /*
         * 請求宝貝红点接口
         */
        requestRedPointData();
    }


    @Override
    public void onClick(View v) {
        // Same guard as the grids: every header action needs the baby list.
        if (UserInfoHelper.getInstance().getBabyInfoList() == null
                || UserInfoHelper.getInstance().getBabyInfoList().size() <= 0) {
            return;
        }

        switch (v.getId()) {
            //查看孩子信息
            case R.id.icon:
                Intent intent = new Intent(getActivity(), BabyDetailsActivity.class);
                // Passes the selected baby's student id under the extra key "Id".
                intent.putExtra("Id", UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());//id
                startActivity(intent);
                break;
            case R.id.grow_up_record_rly://成长记录
                startActivity(new Intent(getActivity(), GrowthRecordActivity.class));
                // Same pattern as the grid cells: the growth-record flag value73 decides whether a
                // delete request is sent.
                if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue73())) {
                    redPointId = LoveBabyConstants.AUTH_VALUE_GROWUP;
                }

                break;
            case R.id.childcare_rly://育儿知识
                startActivity(new Intent(getActivity(), ChildcareActivity.class));
                // Uses the literal "96" because the childcare flag comes from getValue96.
                if (home_redpoint_sc_2 != null && isRedPoint.equals(home_redpoint_sc_2.getValue96())) {
                    redPointId = "96";
                }

                break;
            case R.id.babylocation_rly://宝贝位置
                startActivity(new Intent(getActivity(), BabyLocationAct.class));

                break;
            case R.id.selectBaby_tv:
                // The callback is registered before SelectBabyActivity starts; when it fires,
                // refreshBabyInfo rereads the saved index and reloads the header and red points.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String value) {
                        refreshBabyInfo();
                    }
                });
                startActivity(new Intent(getActivity(), SelectBabyActivity.class));
                break;

        }
        // Shared tail for all header clicks; the icon, location and selector cases never set
        // redPointId themselves.
        if (null != redPointId) {
            reDeleteRedPoint();
        }

    }


    @Override
    public void onDestroy() {
        // Adds nothing beyond the superclass.
        super.onDestroy();


    }
}
