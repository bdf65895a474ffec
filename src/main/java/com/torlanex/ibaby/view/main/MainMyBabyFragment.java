package com.torlanex.ibaby.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.entity.JpushBean;
import com.torlanex.ibaby.model.requestVO.Delete_RedPoint_CS;
import com.torlanex.ibaby.model.requestVO.HomeApp_P_CS;
import com.torlanex.ibaby.model.requestVO.MainHome_CS;
import com.torlanex.ibaby.model.requestVO.MainMyBabyMessage_CS;
import com.torlanex.ibaby.model.requestVO.MessageList_CS;
import com.torlanex.ibaby.model.responseVO.AclsBean;
import com.torlanex.ibaby.model.responseVO.HomeApp_P_SC;
import com.torlanex.ibaby.model.responseVO.HomeMenu_SC;
import com.torlanex.ibaby.model.responseVO.Home_redpoint_SC_2;
import com.torlanex.ibaby.model.responseVO.IM_Teacher_ContactList_SC_2;
import com.torlanex.ibaby.model.responseVO.MainBabyMessage_SC;
import com.torlanex.ibaby.model.responseVO.MessageList_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.activiting.ActActivity;
import com.torlanex.ibaby.view.activiting.ActDetailsActivity;
import com.torlanex.ibaby.view.affaris.AddOrderAffairsActivity;
import com.torlanex.ibaby.view.babyComment.CommentActivity;
import com.torlanex.ibaby.view.babyattendance.BabyAttePersonMonthDetailActivity;
import com.torlanex.ibaby.view.classDynamic.ClassDynamicDetailActivity;
import com.torlanex.ibaby.view.classDynamic.ClassDynamicsActivity;
import com.torlanex.ibaby.view.classDynamic.SelectPublishTypeActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibaby.view.course.CourseActivity;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.find.MainBabyMessageAdapter;
import com.torlanex.ibaby.view.find.MainIbabyIconBean;
import com.torlanex.ibaby.view.find.OutLinkDetailsActivity;
import com.torlanex.ibaby.view.find.VideoDetailsActivity;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;
import com.torlanex.ibaby.view.growth.GrowthRecordActivity;
import com.torlanex.ibaby.view.homework.HomeWorkActivity;
import com.torlanex.ibaby.view.homework.HomeWorkDetailsActivity;
import com.torlanex.ibaby.view.im.ParentDetailsActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.location.BabyLocationAct;
import com.torlanex.ibaby.view.location.WarningRecordsAct;
import com.torlanex.ibaby.view.mail.MailTeacherActivity;
import com.torlanex.ibaby.view.message.BabyLeaveDetailActivity;
import com.torlanex.ibaby.view.message.MessageActivity;
import com.torlanex.ibaby.view.monitor.CameraParentListActivity;
import com.torlanex.ibaby.view.morningcheck.HealthInspectDetailActivity;
import com.torlanex.ibaby.view.news.NewsActivity;
import com.torlanex.ibaby.view.notice.NoticeCenterActivity;
import com.torlanex.ibaby.view.notice.NoticeDetailsActivity;
import com.torlanex.ibaby.view.personal.MyBabyDetailsActivity;
import com.torlanex.ibaby.view.recipe.ChildRecipeActivity;
import com.torlanex.ibaby.view.schoolIntrudution.KindergartenActivity;
import com.torlanex.ibaby.view.shuttle.ReplaceShuttleActivity;
import com.torlanex.ibaby.view.shuttle.ShuttleDetailActivity;
import com.torlanex.ibaby.view.statistics.PushMessageDetailsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MainMyBabyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_bar_head)
    ImageView ivBarHead;
    @BindView(R.id.tv_bar_name)
    TextView tvBarName;
    @BindView(R.id.iv_bar_right)
    ImageView ivBarRight;
    @BindView(R.id.rl_bar_container)
    RelativeLayout rlBarContainer;
    @BindView(R.id.ll_bar_container)
    LinearLayout llBarContainer;
    @BindView(R.id.iv_big_head)
    ImageView ivBigHead;
    @BindView(R.id.iv_big_right)
    ImageView ivBigRight;
    @BindView(R.id.tv_big_name)
    TextView tvBigName;
    @BindView(R.id.tv_big_detail)
    TextView tvBigDetail;
    @BindView(R.id.ll_big_container)
    RelativeLayout llBigContainer;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.iv_message_code)
    ImageView ivMessageCode;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.recyclerView_icon)
    RecyclerView recyclerViewIcon;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_container_more)
    LinearLayout llContainerMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.floating_button)
    FloatingActionButton floatingButton;
    @BindView(R.id.layout_emptyview)
    LinearLayout layout_emptyview;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    public static String EXECUTION_TIME = "time";
    public static String STUDENT_ID = "student_id";
    private GlideClient mClient;
    private Gson mGson;
    private BabyInfo babyInfo;
    private MainMyBabyIconAdapter mIconTAdapter;
    private List<MainIbabyIconBean> mIconList;
    private List<String> babyClassList;
    private String mRes_Babydata;                          //获取宝贝信息返回数据

    private MainMyBabyChangeAdpater mChangeAdapter;
    private MainBabyMessageAdapter mMessageAdapter;
    private String userId;
    private String mReq_Messagedata;                  //获取消息数据请求
    private Handler mHandler;
    private String mResNoticeData;                      //消息数据请求返回
    private String mResMessageCodeData;             //消息数据请求返回
    private PopupWindow popupWindow;
    private MainBabyMessage_SC messageSc;
    private View view;
    private View emptyView;
    private View moreView;
    private TextView tvMainMore;
    private final int Tag1 = 1;
    private final int Tag2 = 2;
    private final int Tag3 = 3;
    private final int Tag4 = 4;
    private final int Tag5 = 5;
    private int mMore = 0;
    private String mRes_Deletedata2;
    private boolean isJpush = false;
    private HomeApp_P_SC homeApp_p_sc;
    private Home_redpoint_SC_2 object = new Home_redpoint_SC_2();
    private HashSet<String> idList;
    private boolean isFirsh = true;
    private String redPointId;
    private boolean mBackGarden;
    private int isFirshRed = 0;
    private List<MainIbabyIconBean> excessIconList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyUtils.LogTrace("占位图调试。into onCreateView");
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_main_my_baby, container, false);
            ButterKnife.bind(this, view);
            //注册EventBus
            EventBus.getDefault().register(this);
            //初始化本地数据
            initView();
            //初始化handler处理
            getHandlerMessage();
            //请求菜单栏
            initIcon();
            //初始化数据
            initData();
        }
        return view;
    }

    @OnClick({R.id.floating_button, R.id.iv_bar_head, R.id.iv_big_head, R.id.rl_bar_container, R.id.rl_container, R.id.iv_message,
            R.id.ll_container_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.floating_button:
                jumpToPage();
                break;
            case R.id.iv_bar_head:
                //宝贝详情
                Intent intent = new Intent(getContext(), MyBabyDetailsActivity.class);
                intent.putExtra("id", UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                startActivity(intent);
                break;
            case R.id.iv_big_head:
                //宝贝详情
                Intent intent2 = new Intent(getContext(), MyBabyDetailsActivity.class);
                intent2.putExtra("id", UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                startActivity(intent2);
                break;
            case R.id.rl_bar_container:
                if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() != 0)
                    initPopupWindow();
                break;
            case R.id.rl_container:
                if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() != 0)
                    initPopupWindow();
                break;
            case R.id.iv_message:
                if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() != 0)
                    startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.ll_container_more:
                if (mMore == 0) {
                    tvMore.setText("收起");
                    addIcon();
                    mMore = 1;
                    ivNew.setVisibility(View.GONE);
                    ivMore.setImageResource(R.mipmap.icon_more_shouqi);
                    return;
                }
                tvMore.setText("展开全部");
                mMore = 0;
                removeIcon();
                ivMoreisShow(mIconList);
                ivMore.setImageResource(R.mipmap.icon_more_arrow);
                break;
        }
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 窗口透明度，取值范围是0f~1f。bgAlpha为1时，完全不透明；为0f时，完全透明
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 初始化widget
     */
    private void initView() {
        mClient = new GlideClient();
        babyInfo = new BabyInfo();
        babyClassList = new ArrayList<>();
        mGson = new Gson();
        idList = new HashSet<>();
        if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
            idList.add(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
        }
        //我的宝贝的菜单Icon列表
        mIconList = new ArrayList<>();
        ivMessageCode.setVisibility(View.GONE);
        swipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        swipeLayout.setOnRefreshListener(this);
        //空View
        emptyView = View.inflate(getContext(), R.layout.view_main_empty, null);
        ImageView img_head = emptyView.findViewById(R.id.iv_head);
        MyGlide.getInstance().load(getContext(), "", img_head, R.mipmap.touxiang,
                new RoundTransformation(getContext(), 5));
        //更多View
        moreView = View.inflate(getContext(), R.layout.view_main_more, null);
        tvMainMore = moreView.findViewById(R.id.tv_more);
        //多个宝贝切换数据
        mChangeAdapter = new MainMyBabyChangeAdpater();
        //初始化宝贝消息recyclerview
        mMessageAdapter = new MainBabyMessageAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mMessageAdapter);
        //实现垂直滑动监听器
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    llBigContainer.setVisibility(View.VISIBLE);
                    llBarContainer.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //说明已经滑动起折叠效果了
                    llBigContainer.setVisibility(View.GONE);
                    llBarContainer.setVisibility(View.VISIBLE);
                } else {
                    //说明处于中间状态
                    llBigContainer.setVisibility(View.VISIBLE);
                    llBarContainer.setVisibility(View.GONE);
                }
            }
        });
        mMessageAdapter.setListener(new MainBabyMessageAdapter.OnItemPositionClickListener() {
            @Override
            public void onItemClick(ClassDynamic_SC item, int position) {
                int posi = mMessageAdapter.getData().indexOf(item);

                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker() {
                    @Override
                    public void onCallBack(Object obj) {
                        if (obj == null) {
                            mMessageAdapter.remove(posi);
                            mMessageAdapter.notifyDataSetChanged();
                        }
                    }
                });
                initIntent(item, posi);
            }

            @Override
            public void onItemPhotoClick(ClassDynamic_SC item, int position) {
                int posi = mMessageAdapter.getData().indexOf(item);
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker() {
                    @Override
                    public void onCallBack(Object obj) {
                        if (obj == null) {
                            mMessageAdapter.remove(posi);
                            mMessageAdapter.notifyDataSetChanged();
                        }
                    }
                });
                initIntent(item, posi);
            }

            @Override
            public void onHeadClick(ClassDynamic_SC item, int position) {
                int posi = mMessageAdapter.getData().indexOf(item);
                //用户身份为2时是家长
                item = mMessageAdapter.getItem(posi);
                if (!TextUtils.isEmpty(item.getUserType()) && item.getUserType().equals("2")) {
                    //家长
                    boolean permiss = false;
                    if (!item.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                        permiss = true;
                    }
                    Intent intent = new Intent(getContext(), ParentDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", item.getAuthorId());
                    bundle.putBoolean("allow", permiss);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //点击前往老师详情页面
                    Intent intent = new Intent(getContext(), TeacherDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", item.getAuthorId());
                    bundle.putBoolean("permiss", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                switch (msg.what) {
                    case Tag1:
                        //宝贝消息返回数据
                        String messageData = (String) msg.obj;
                        if (TextUtils.isEmpty(messageData)) {
                            Toast.makeText(LoveBabyApplication.appContext, "访问失败", Toast.LENGTH_SHORT).show();
                            updateMessageView(new ArrayList<ClassDynamic_SC>());
                            mMessageAdapter.setEmptyView(emptyView);
                            return;
                        }
                        messageSc = mGson.fromJson(messageData, MainBabyMessage_SC.class);
                        if (messageSc != null && messageSc.getCode().equals("1")) {
                            if (messageSc.getObject() != null && messageSc.getObject().getList() != null && messageSc.getObject().getList().size() > 0) {
                                updateMessageView(messageSc.getObject().getList());
                            } else {
                                updateMessageView(new ArrayList<ClassDynamic_SC>());
                                mMessageAdapter.setEmptyView(emptyView);
                            }
                        } else {
                            updateMessageView(new ArrayList<ClassDynamic_SC>());
                            mMessageAdapter.setEmptyView(emptyView);
                        }
                        break;
                    case Tag3:
                        redPointId = null;

                        break;
                    case Tag4:
                        MessageList_SC sc = mGson.fromJson(mResMessageCodeData, MessageList_SC.class);
                        if (sc == null || !sc.getCode().equals("1")) {
                            ivMessageCode.setVisibility(View.GONE);
                            return;
                        }
                        int mRedPointNotice = 0;
                        if (sc.getObject() != null) {
                            //投诉建议未读消息数量
                            if (sc.getObject().isConfessShow() && !TextUtils.isEmpty(sc.getObject().getConfessUnread())) {
                                mRedPointNotice = mRedPointNotice + Integer.parseInt(sc.getObject().getConfessUnread());
                            }
                            //疾病上报未读消息数量
                            if (sc.getObject().isIllnessShow() && !TextUtils.isEmpty(sc.getObject().getIllnessUnread())) {
                                mRedPointNotice = mRedPointNotice + Integer.parseInt(sc.getObject().getIllnessUnread());
                            }
                            //请假未读消息数量
                            if (sc.getObject().isStudentLeavingShow() && !TextUtils.isEmpty(sc.getObject().getStudentLeavingUnread())) {
                                mRedPointNotice = mRedPointNotice + Integer.parseInt(sc.getObject().getStudentLeavingUnread());
                            }
                            //通用消息未读数量
                            if (!TextUtils.isEmpty(sc.getObject().getMessageUnread())) {
                                mRedPointNotice = mRedPointNotice + Integer.parseInt(sc.getObject().getMessageUnread());
                            }
                        }
                        if (mRedPointNotice > 0) {
                            ivMessageCode.setVisibility(View.VISIBLE);
                        } else {
                            ivMessageCode.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
    }

    //更新消息recyclerview
    private void updateMessageView(List<ClassDynamic_SC> list) {
        if (list.size() >= 0 && list.size() < 5) {
            mMessageAdapter.setNewData(list);
            mMessageAdapter.setFooterView(moreView);
        } else if (list.size() == 5) {
            mMessageAdapter.setNewData(list);
            mMessageAdapter.setFooterView(moreView);
        }

        tvMainMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassDynamicsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setMenuAndRedPoint() {
        if (LoveBabyConfig.back_garden) {
            //back_garden状态下不请求菜单
            updateMenuView(new ArrayList<AclsBean>());
            return;
        }
        String sessionId = UserInfoHelper.getInstance().getSessionId();
        String studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        MainHome_CS cs = new MainHome_CS(3, sessionId, studentId);
        Api.getDefault().getHomeMenuList(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<HomeMenu_SC>(getActivity()) {
                    @Override
                    protected void onSuccess(HomeMenu_SC sc) {
                        //如果Activity已经关闭了
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        if (sc != null && sc.getAcls() != null && sc.getAcls().size() > 0) {
                            updateMenuView(sc.getAcls());
                        } else {
                            //没有获取数据
                            Log.e("测试更新弹框", "post true");
                        }
                        initPlush();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                    }
                });

    }

    /**
     * 根据有子家长权限值更新首页功能菜单和计数
     *
     * @param aclsBeans 权限列表
     */
    private void updateMenuView(List<AclsBean> aclsBeans) {
        if (aclsBeans == null) return;
        if (mIconList == null) {
            mIconList = new ArrayList<MainIbabyIconBean>();
        }
        if (object == null) {
            object = new Home_redpoint_SC_2();
        }
        Log.e("调试菜单", "返回的数据多少 = " + aclsBeans.size());
        for (int i = 0; i < aclsBeans.size(); i++) {
            Log.e("调试菜单", "AclName = " + aclsBeans.get(i).getAclName() + ", AclCode = " + aclsBeans.get(i).getAppAclCode());
            ViewHelper.setHomeRedpoinValue(aclsBeans.get(i), object);
        }
        mIconList.clear();
        boolean isExistMoudel = false;
        if (LoveBabyConfig.back_garden) {
            mIconList.add(new MainIbabyIconBean("成长记录", LoveBabyConstants.AUTH_VALUE_GROWUP, "2131558841", object.getValue73()));
            mIconList.add(new MainIbabyIconBean("宝贝定位", "02", "2131558910", "0"));
            mIconList.add(new MainIbabyIconBean("宝贝评语", LoveBabyConstants.AUTH_VALUE_BABY_COMMENT, "2131558931", object.getValue71()));
            mIconList.add(new MainIbabyIconBean("微官网", LoveBabyConstants.AUTH_VALUE_OFFICIAL_WEBSITE, "2131558987", object.getValue41()));
            mIconList.add(new MainIbabyIconBean("园所新闻", LoveBabyConstants.AUTH_VALUE_NEWS, "2131558924", object.getValue42()));
            ll_bottom.setVisibility(View.GONE);
            isExistMoudel = true;
        } else {
            //遍历子家长权限值
            for (int i = 0; i < aclsBeans.size(); i++) {
                if (ViewHelper.addIconList(aclsBeans.get(i), object, mIconList)) {
                    isExistMoudel = true;
                }
            }
            tvMore.setText("展开全部");
            ll_bottom.setVisibility(View.VISIBLE);
        }
        if (isExistMoudel) {
            recyclerView.setVisibility(View.VISIBLE);
            layout_emptyview.setVisibility(View.GONE);
            if (LoveBabyConfig.back_garden) {
                tvBigDetail.setText(babyInfo.getAgeDay());
                floatingButton.setVisibility(View.GONE);
            } else {
                floatingButton.setVisibility(View.VISIBLE);
                tvBigDetail.setText(babyInfo.getAgeDay() + " · " + babyInfo.getClassname());
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            layout_emptyview.setVisibility(View.VISIBLE);
            floatingButton.setVisibility(View.GONE);
        }
        mMore = 0;
        removeIcon();
        ivMore.setImageResource(R.mipmap.icon_more_arrow);
        ivMoreisShow(mIconList);
        mIconTAdapter.setNewData(mIconList);
        mIconTAdapter.notifyDataSetChanged();
    }

    //极光推送跳转
    private void initPlush() {
        isJpush = getActivity() == null ? false : ((MainActivity) getActivity()).isJpush();
        if (isJpush) {
            JpushBean jpushBean = (JpushBean) getActivity().getIntent().getExtras().getSerializable("jpushBean");
            // A push whose extras gave no bean or no menu id opens nothing.
            if (jpushBean == null || TextUtils.isEmpty(jpushBean.getMenuId())) {
                ((MainActivity) getActivity()).setJpush(false);
                return;
            }
            Intent intent = null;
            switch (jpushBean.getMenuId()) {
                case LoveBabyConstants.AUTH_VALUE_NOTICE://宝贝通知
                    intent = new Intent(getActivity(), NoticeDetailsActivity.class);
                    intent.putExtra("id", jpushBean.getId());
                    intent.putExtra("noticeType", jpushBean.getNoticeType());
                    intent.putExtra("isJpush", isJpush);
                    redPointId = LoveBabyConstants.AUTH_VALUE_NOTICE;
                    break;
                case LoveBabyConstants.AUTH_VALUE_IN_PERSON:   //宝贝作业
                    intent = new Intent(getActivity(), HomeWorkDetailsActivity.class);
                    intent.putExtra("id", jpushBean.getId());
                    redPointId = LoveBabyConstants.AUTH_VALUE_IN_PERSON;
                    break;
                case LoveBabyConstants.AUTH_VALUE_ACTIITY:   //宝贝活动
                    intent = new Intent(getActivity(), ActDetailsActivity.class);
                    intent.putExtra("act_id", jpushBean.getId());
                    redPointId = LoveBabyConstants.AUTH_VALUE_ACTIITY;
                    break;
                case "96":    //亲子课堂
                    switch (Integer.valueOf(jpushBean.getType())) {
                        case 0://文章
                            intent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                            intent.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                            break;
                        case 1://音频
                            intent = new Intent(getContext(), AudioDetailsActivity.class);
                            intent.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                            break;
                        case 2://视频
                            intent = new Intent(getContext(), VideoDetailsActivity.class);
                            intent.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                            break;
                        case 3://外连接
                            intent = new Intent(getContext(), OutLinkDetailsActivity.class);
                            intent.putExtra("KNOWLEDGE_ID", jpushBean.getId());
                            break;
                    }
                    redPointId = "96";
                    break;
                case "106"://推广页面
                    intent = new Intent(getActivity(), PushMessageDetailsActivity.class);
                    intent.putExtra("content", jpushBean.getContent());
                    break;
                case LoveBabyConstants.AUTH_VALUE_GROWUP://成长加油站
                    intent = new Intent(getActivity(), GrowthDetailsActivity.class);
                    intent.putExtra("studentId", jpushBean.getStudentId());
                    intent.putExtra("growthId", jpushBean.getId());
                    intent.putExtra("isJpush", true);
                    redPointId = LoveBabyConstants.AUTH_VALUE_GROWUP;
                    break;
                case LoveBabyConstants.AUTH_VALUE_BABY_CHECKING:
                    intent = new Intent(getActivity(), BabyAttePersonMonthDetailActivity.class);
                    intent.putExtra("studentId", jpushBean.getStudentId());
                    intent.putExtra("isJpush", true);
                    redPointId = LoveBabyConstants.AUTH_VALUE_BABY_CHECKING;
                    break;
                case "119":
                    intent = new Intent(getActivity(), BabyLeaveDetailActivity.class);
                    intent.putExtra("stuLeaveId", jpushBean.getId());
                    intent.putExtra("isJpush", true);
                    break;
                case LoveBabyConstants.AUTH_VALU_HEALTH:
                    intent = new Intent(getActivity(), HealthInspectDetailActivity.class);
                    intent.putExtra("studentId", jpushBean.getStudentId());
                    intent.putExtra("checkDate", jpushBean.getCheckDate());
                    redPointId = LoveBabyConstants.AUTH_VALU_HEALTH;
                    break;
                case "666":     //宝贝定位
                    intent = new Intent(getActivity(), WarningRecordsAct.class);
                    break;
                case LoveBabyConstants.AUTH_VALUE_PICK_UP:     //宝贝接送
                    if ("4".equals(jpushBean.getAgentType()) || "5".equals(jpushBean.getAgentType())) {
                        intent = new Intent(getActivity(), ShuttleDetailActivity.class);
                        intent.putExtra("SHUTTLE_AGENCY_ID", jpushBean.getId());
                        intent.putExtra("isJpush", true);
                    } else {
                        intent = new Intent(getActivity(), ReplaceShuttleActivity.class);
                        intent.putExtra("SHUTTLE_AGENCY_ID", jpushBean.getId());
                        intent.putExtra("AGENT_TYPE", jpushBean.getAgentType());
                        intent.putExtra("isJpush", true);
                    }
                    break;
                case "1141"://视频监控
                    intent = new Intent(getActivity(), CameraParentListActivity.class);
                    break;
                default:
                    intent = null;
            }
            if (intent != null) {
                startActivity(intent);
            }
            ((MainActivity) getActivity()).setJpush(false);
        }
    }

    /**
     * 点击icon移除小红点
     *
     * @param menuId 菜单id
     */
    private void initDeletRedCode(final String menuId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Delete_RedPoint_CS cs = new Delete_RedPoint_CS();
                cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                cs.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                cs.setMenuId(menuId);
                String data = mGson.toJson(cs);
                String url = LoveBabyConfig.home_delete_redpoint_state;
                MyUtils.LogTrace("首页中删除红点的请求数据：menuId = " + menuId);
                try {
                    // POST请求
                    mRes_Deletedata2 = MyOkHttp.getInstance().post(url, data);
                    MyUtils.LogTrace("首页中删除红点的返回数据：" + mRes_Deletedata2);
                    Message message = new Message();
                    message.what = Tag3;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initIcon() {
        recyclerViewIcon.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mIconTAdapter = new MainMyBabyIconAdapter();
        recyclerViewIcon.setAdapter(mIconTAdapter);

        mIconTAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = null;
                MainIbabyIconBean item = mIconTAdapter.getItem(position);
                if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_GROWUP)) {     //成长记录
                    intent = new Intent(getContext(), GrowthRecordActivity.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_CLASS_DYNAMIC)) {    //班级动态
                    intent = new Intent(getContext(), ClassDynamicsActivity.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_NOTICE)) {    //宝贝通知
                    intent = new Intent(getContext(), NoticeCenterActivity.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALU_HEALTH)) {    //宝贝健康检查
                    intent = new Intent(getContext(), HealthInspectDetailActivity.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_BABY_CHECKING)) {    //点击考勤统计
                    intent = new Intent(getContext(), BabyAttePersonMonthDetailActivity.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALU_EXPLAIN)) {    //点击事务
                    intent = new Intent(getContext(), AddOrderAffairsActivity.class);
                    intent.putExtra(EXECUTION_TIME, MyDateUtils.getCurrentTimeYMD());
                    intent.putExtra(STUDENT_ID, UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_IN_PERSON)) {    //宝贝作业
                    intent = new Intent(getContext(), HomeWorkActivity.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_BABY_COMMENT)) {    //宝贝评语
                    intent = new Intent(getContext(), CommentActivity.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_CLASS_TIMETABLE)) {    //一周课程
                    intent = new Intent(getContext(), CourseActivity.class);
                } else if (item.getMenuId().equals("1141")) {  //视频监控
                    intent = new Intent(getContext(), CameraParentListActivity.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_ACTIITY)) {    //宝贝活动
                    intent = new Intent(getContext(), ActActivity.class);
                } else if (item.getMenuId().equals("666")) {  //宝贝定位
                    intent = new Intent(getContext(), BabyLocationAct.class);
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_PABULUM)) {    //宝贝食谱
                    intent = new Intent(getContext(), ChildRecipeActivity.class);
                    object.setValue75("0");
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_NEWS)) {    //园所新闻
                    intent = new Intent(getContext(), NewsActivity.class);
                    object.setValue42("0");
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_OFFICIAL_WEBSITE)) {    //走进幼儿园
                    intent = new Intent(getContext(), KindergartenActivity.class);
                    object.setValue41("0");
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_KINDERGARTEN_LEADER)) {    //投诉建议
                    intent = new Intent(getContext(), MailTeacherActivity.class);
                    object.setValue63("0");
                } else if (item.getMenuId().equals(LoveBabyConstants.AUTH_VALUE_PICK_UP)) {  //代接送
                    intent = new Intent(getContext(), ReplaceShuttleActivity.class);
                } else {
                    ToastUtils.show("请更新版本后使用该功能");
                }
                if (intent != null) {
                    item.setCode("0");
                    mIconTAdapter.notifyDataSetChanged();
                    redPointId = item.getMenuId();
                    initDeletRedCode(item.getMenuId());
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        MyUtils.LogTrace("占位图调试。into initData");
        if (UserInfoHelper.getInstance().getBabyInfoList() == null || UserInfoHelper.getInstance().getBabyInfoList().size() == 0) {
            ivBarRight.setVisibility(View.GONE);
            ivBigRight.setVisibility(View.GONE);
            rlContainer.setClickable(false);
            rlBarContainer.setClickable(false);
        } else {
            //当前宝贝信息与班级列表
            babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
            userId = babyInfo.getStudentId();
            if (babyClassList != null) {
                babyClassList.clear();
            }
            if (babyInfo == null) {
                MyUtils.LogTrace("占位图调试。babyInfo is null");
                return;
            }
            babyClassList.add(babyInfo.getClassId());
            //更新宝贝信息界面
            updateView();
            //获取宝贝列表
            getBabyList(UserInfoHelper.getInstance().getSessionId());
            //获取消息数据
            initMessageData();
            //获取消息红点
            initMessageCode();

            mChangeAdapter.setNewData(UserInfoHelper.getInstance().getBabyInfoList());
        }
    }

    private void initMessageCode() {
        new Thread() {
            @Override
            public void run() {
                if (babyClassList.size() == 0) {
                    return;
                }
                MessageList_CS cs = new MessageList_CS(babyInfo.getStudentId(), babyClassList, "0",
                        babyInfo.getSchoolId(), UserInfoHelper.getInstance().getSessionId(), "1");
                String url = LoveBabyConfig.Mmessage_list;
                String data = mGson.toJson(cs);
                MyUtils.LogTrace("首页中消息红点的请求数据：url = " + url);
                try {
                    mResMessageCodeData = MyOkHttp.getInstance().post(url, data);
                    MyUtils.LogTrace("首页中消息红点的返回数据：" + mResMessageCodeData);
                    Message message = new Message();
                    message.what = Tag4;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void initIntent(ClassDynamic_SC item, int posi) {
        Intent intent = new Intent(getContext(), ClassDynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CLASS_DYNAMIC", item);
        intent.putExtras(bundle);
        intent.putExtra("LOCATION", false);
        startActivity(intent);
    }

    //更新宝贝头像、名字等界面数据
    private void updateView() {
        if (!TextUtils.isEmpty(babyInfo.getPhotoUrl())) {
            MyGlide.getInstance().load(getContext(), babyInfo.getPhotoUrl(), ivBarHead, R.mipmap.icon_default_head_child,
                    new RoundTransformation(getContext(), 5));
            MyGlide.getInstance().load(getContext(), babyInfo.getPhotoUrl(), ivBigHead, R.mipmap.icon_default_head_child,
                    new RoundTransformation(getContext(), 5));
        } else {
            ivBarHead.setImageResource(R.mipmap.icon_default_head_child);
            ivBigHead.setImageResource(R.mipmap.icon_default_head_child);
        }
        tvBarName.setText(babyInfo.getStudentName());
        tvBigName.setText(babyInfo.getStudentName());
        LoveBabyConfig.back_garden = babyInfo.getStatusId().equals("0");
        if (UserInfoHelper.getInstance().getBabyInfoList().size() == 1) {
            ivBarRight.setVisibility(View.GONE);
            ivBigRight.setVisibility(View.GONE);
            rlContainer.setClickable(false);
            rlBarContainer.setClickable(false);
        } else {
            ivBarRight.setVisibility(View.VISIBLE);
            ivBigRight.setVisibility(View.VISIBLE);
            rlContainer.setClickable(true);
            rlBarContainer.setClickable(true);
        }
    }

    //初始化班级消息相关信息
    private void initMessageData() {
        new Thread() {
            public void run() {
                String url;
                Message message;
                String resData = null;
                MainMyBabyMessage_CS cs = new MainMyBabyMessage_CS(babyInfo.getStudentId(), babyClassList, "0",
                        MyDateUtils.getCurrentTime(), "0", "5", babyInfo.getSchoolId(),
                        UserInfoHelper.getInstance().getSessionId(), 0, "1");
                url = LoveBabyConfig.Main_Baby;
                mReq_Messagedata = mGson.toJson(cs);
                try {
                    MyUtils.LogTrace("首页班级圈请求数据。url = " + url);
                    // The body travels in the message, so overlapping requests do not share one field.
                    resData = MyOkHttp.getInstance().postNew(url, mReq_Messagedata);
                    MyUtils.LogTrace("首页班级圈请求数据返回。mRes_MessageData = " + resData);
                } catch (Exception e) {
                    Log.e("首页占位图调试", "io 异常了");
                    e.printStackTrace();
                } finally {
                    message = new Message();
                    message.what = Tag1;
                    message.obj = resData;
                    mHandler.sendMessage(message);
                }
            }

        }.start();
    }


    //删除多余的icon
    private void removeIcon() {
        excessIconList.clear();
        if (mIconList != null) {
            //移除多余的icon，留下前12个
            if (mIconList.size() > 12) {
                for (int i = mIconList.size() - 1; i >= 12; i--) {
                    excessIconList.add(mIconList.get(mIconList.size() - (1)));
                    mIconList.remove(mIconList.size() - (1));
                }
            }
            // 移除时是从后往前添加的，反转回原来的顺序
            if (excessIconList != null && excessIconList.size() > 0) {
                Collections.reverse(excessIconList);
            }
        }
        mIconTAdapter.notifyDataSetChanged();
    }

    //添加展开的icon
    private void addIcon() {
        if (mIconList != null) {
            if (excessIconList != null && excessIconList.size() > 0) {
                if (object == null) return;

                mIconList.addAll(excessIconList);
            }
        }
        mIconTAdapter.setNewData(mIconList);
        mIconTAdapter.notifyDataSetChanged();
    }


    private void jumpToPage() {
        MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker() {
            @Override
            public void onCallBack(Object obj) {
                if (!(obj instanceof String))
                    return;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessageList();
                    }
                }, 1000);
            }
        });
        startActivity(new Intent(getContext(), SelectPublishTypeActivity.class));
    }

    private void ivMoreisShow(List<MainIbabyIconBean> mIconLists) {
        if (mIconLists != null && mIconLists.size() >= 12 && excessIconList != null && excessIconList.size() > 0) {
            boolean isFlag = false;
            if (excessIconList != null && excessIconList.size() > 0) {
                for (MainIbabyIconBean bean: excessIconList) {
                    if (!TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("1")) {
                        isFlag = true;
                    }
                }
            }
            if (isFlag) {
                if (mMore == 0) {
                    ivNew.setVisibility(View.VISIBLE);
                } else {
                    ivNew.setVisibility(View.GONE);
                }
            } else {
                ivNew.setVisibility(View.GONE);
            }
            llContainerMore.setVisibility(View.VISIBLE);
        } else {
            llContainerMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取消息红点
        initMessageCode();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initPopupWindow() {
        if (popupWindow == null)
            popupWindow = new PopupWindow(getContext());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_my_baby, null);
        popupWindow.setContentView(view);
        RecyclerView recyclerBaby = (RecyclerView) view.findViewById(R.id.recyclerView_Baby);
        recyclerBaby.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerBaby.setAdapter(mChangeAdapter);
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        View viewin = LayoutInflater.from(getContext()).inflate(R.layout.activity_main_new, null);
        popupWindow.showAtLocation(viewin, Gravity.TOP, 0, 0);
        setBackgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);//在dismiss中恢复透明度
            }
        });
        int size = UserInfoHelper.getInstance().getBabyInfoList().size();
        mChangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoveBabyConfig.Baby_ID = position;
                String baby_id = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
                LoveBabyConfig.back_garden = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStatusId().equals("0");
                Iterator iterator = idList.iterator();
                while (iterator.hasNext()) {
                    if (baby_id.equals(iterator.next())) {
                        isFirsh = false;
                        break;
                    } else {
                        isFirsh = true;
                    }
                }
                if (isFirsh) {
                    EventBus.getDefault().post(new RefleshNoticeEvent(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId()));
                }

                idList.add(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                SPUtils.put(getContext(), UserInfoHelper.getInstance().getUserId(), String.valueOf(position));
                DataSupport.deleteAll(IM_Teacher_ContactList_SC_2.class);
                initData();
                if (mMessageAdapter != null) {
                    mMessageAdapter.removeAll();
                    mMessageAdapter.removeAllFooterView();
                }
                mChangeAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 刷新班级圈列表
     */
    private void refreshMessageList() {
        //刷新消息列表数据
        initMessageData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMainBabyEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getBabyList(UserInfoHelper.getInstance().getSessionId());
        initMessageCode();
        initMessageData();
    }

    private void getBabyList(String sessionId) {
        HomeApp_P_CS cs = new HomeApp_P_CS();
        cs.setSessionId(sessionId);
        Api.getDefault().getBabyList(cs).
                compose(RxHelper.handleResult()).
                subscribe(new RxObserver<List<BabyInfo>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<BabyInfo> babyInfoList) {
                        if (babyInfoList != null && babyInfoList.size() != 0) {
                            LoveBabyConfig.BabyInfo_list = babyInfoList;
                            if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() > LoveBabyConfig.Baby_ID) {
                                LoveBabyConfig.back_garden = "0".equals(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStatusId());
                            }
                            UserInfoHelper.getInstance().setBabyInfoList(babyInfoList, true);
                        }
                        setMenuAndRedPoint();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        setMenuAndRedPoint();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefleshMainStudentEvent event) {
        babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        updateView();
    }
}
