/*
 * Hosts a single message list fragment for one message category. initView reads the menu id and
 * type from the launching intent and takes the current baby's school id from UserInfoHelper. It
 * passes all three to MessageClassifyFragment as arguments and adds the fragment to fl_container.
 * Bus events can later close this screen or make the fragment reload. onResume and onPause bracket
 * the page for two analytics services, with extra page tracking chosen by menuId.
 */
package com.torlanex.ibaby.view.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.common.utils.EventType;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageClassifyActivity extends BaseAppCompatActivity {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private MessageClassifyFragment mFragment;

    private List<String> babyClassList;
    private BabyInfo babyInfo;
    private String schoolId;
    /**
     * Default menu id, used when the intent has no "menuID" extra; the fragment falls back to the
     * same value when its argument is missing.
     */
    private int menuId = Integer.parseInt("1231");
    /**
     * Default category string; only a non-empty "type" extra replaces it.
     */
    private String type = "系统消息";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_classify);
        // Binding has to happen before initView, because initView writes to title and tvRight.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mGson = new Gson();
        babyInfo = new BabyInfo();
        babyClassList = new ArrayList<>();//存放班级ID的集合
        mGson = new Gson();
        tvRight.setVisibility(View.GONE);
        // The intent key is "menuID" while the fragment argument key is "menuId"; both default to
        // the same number.
        menuId = getIntent().getIntExtra("menuID", Integer.parseInt("1231"));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        // For that one type value the title shows the default string instead, but the fragment
        // still receives the raw type.
        if (type.equals("爱宝贝365")) {
            title.setText("系统消息");
        } else {
            title.setText(type);
        }

        // schoolId stays null when no baby list is loaded or the list is empty; the fragment then
        // keeps its own null, because it copies only non-empty arguments.
        if (UserInfoHelper.getInstance().getBabyInfoList() != null) {
            if (UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
                // LoveBabyConfig.Baby_ID is used as a list index, so it must be below the list
                // size or get throws IndexOutOfBoundsException.
                babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
                schoolId = babyInfo.getSchoolId();

                // Collects the class id of every baby in the list, not only the selected one.
                for (int i = 0; i < UserInfoHelper.getInstance().getBabyInfoList().size(); i++) {
                    babyClassList.add(UserInfoHelper.getInstance().getBabyInfoList().get(i).getClassId()); //获取宝贝所在的班级ID
                }
            }
        }

        mFragment = new MessageClassifyFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        bundle.putString("type", type);
        bundle.putInt("menuId", menuId);
        mFragment.setArguments(bundle);
        // replace drops any fragment already in fl_container, so only one list is shown.
        getFragmentManager().beginTransaction().replace(R.id.fl_container, mFragment).commit();

        // Events are delivered on the main thread, so finish and the fragment refresh can touch
        // views directly. CODE_REFRESH_LEAVE_RECORD clears the list and reloads it from the first
        // page; all other codes are ignored.
        RxBusHelper.doOnMainThread(EventType.class, new RxBusHelper.OnEventListener<EventType>() {
            @Override
            public void onEvent(EventType event) {
                if (event.getEventTypeCode() == EventType.CODE_CLOSEACTIVITY) {
                    finish();
                } else if (event.getEventTypeCode() == EventType.CODE_REFRESH_LEAVE_RECORD) {
                    mFragment.onRefresh();
                }
            }

            @Override
            public void onError(Throwable msg) {
                MyUtils.LogTrace(msg.getMessage());
            }
        });
    }

    /**
     * Only the back container is wired to this handler, and it finishes the activity.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息分类列表页");
        MobclickAgent.onResume(this);
        // Tencent page tracking runs only for menu 1120 and menu 118, each with its own page
        // constant. onPause ends the same page, so begin and end calls stay paired. Both checks
        // compare plain ints, so the parsed string and the literal behave the same.
        if (menuId == Integer.parseInt("1120")) {       ////宝贝请假
            StatService.trackBeginPage(this, AnalyConstants.PAGE_BABY_LEAVE_LIST);
        } else if (menuId == 118) {                 ////交待事宜
            StatService.trackBeginPage(this, AnalyConstants.PAGE_EXPLAIN_STATEMENT_LIST);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息分类列表页");
        MobclickAgent.onPause(this);
        if (menuId == Integer.parseInt("1120")) {       ////宝贝请假
            StatService.trackEndPage(this, AnalyConstants.PAGE_BABY_LEAVE_LIST);
        } else if (menuId == 118) {                 ////交待事宜
            StatService.trackEndPage(this, AnalyConstants.PAGE_EXPLAIN_STATEMENT_LIST);
        }
    }
}
