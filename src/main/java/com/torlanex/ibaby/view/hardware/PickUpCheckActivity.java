/*
 * Shows the list of people who can pick up one student, loaded from the server, and lets the user
 * choose one either to bind a card to or to rebind an old card to. `initView` reads the intent
 * extras and builds the list, `initData` fetches the people, and `initListener` sends row taps
 * down one of two paths, depending on whether an old shuttle id was passed in. `onRefresh` empties
 * the adapter and calls `initData` again. The pull gesture and a 200 result from any screen
 * started here both lead to `onRefresh`. An RxBus subscription kept in `mCompositeDisposable`
 * closes the page and is disposed in `onDestroy`.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EventType;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.PickUpCardMessageChangeBindRole_CS;
import com.torlanex.ibaby.model.requestVO.PickUpCheck_CS;
import com.torlanex.ibaby.model.responseVO.PickUpCheck_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:选择接送人
 */
public class PickUpCheckActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    private PickUpCheckAdapter mAdapter;
    /**
     * The ids default to "" rather than null, so the later `TextUtils.isEmpty` checks and the
     * request objects never see null for a missing extra.
     */
    private String mStudentId = "";
    private String mSessionId = "";
    private String mOldShuttleId = "";/* 旧接送卡的id */
    /**
     * Both views are inflated once and reused. The empty view is shown on an empty or failed load,
     * and the end view is added as a footer after a non-empty load.
     */
    private View mEmptyView, mEndView;
    /**
     * Screens started here end with result code 200 to ask for a reload; `onActivityResult` checks
     * for that code.
     */
    private static int PickUp_Bind_Request = 200;/* 接送卡绑定的requestCode */
    private static int PickUp_And_Request = 400;/* 添加接送人 */
    private static int PickUp_Manage_Request = 400;/* 管理接送人 */
    /**
     * The row tapped last. `changePickUpBindRole` reads its id, so the tap handler must set it
     * before the relationship dialog calls back.
     */
    private PickUpCheck_SC mBean;
    private String mStudentName = "";
    /**
     * Holds the RxBus subscription from `initView` until `onDestroy` disposes it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_chek);
        // Binding must come before `initView`, which uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Only when both this and `mOldShuttleId` are non-empty is `llContainer` hidden.
     */
    private String mCardId = "";/* 旧接送卡的CardId */
    private void initView() {
        title.setText("选择接送人");
        tvRight.setText("管理");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("studentId")))
            mStudentId = getIntent().getStringExtra("studentId");
        if(!TextUtils.isEmpty(UserInfoHelper.getInstance().getSessionId()))
            mSessionId = UserInfoHelper.getInstance().getSessionId();
        if(!TextUtils.isEmpty(getIntent().getStringExtra("shuttleId")))
            mOldShuttleId = getIntent().getStringExtra("shuttleId");/* 旧接送卡的id */
        if(!TextUtils.isEmpty(getIntent().getStringExtra("cardId")))
            mCardId = getIntent().getStringExtra("cardId");
        // Read without an empty check, so this can be null; it is only forwarded as an extra.
        mStudentName = getIntent().getStringExtra("studentName");
        mEmptyView = View.inflate(getContext(), R.layout.view_empty,null);
        TextView tv_Warm = mEmptyView.findViewById(R.id.tv_warm);
        tv_Warm.setText("暂无接送人");
        mEndView = View.inflate(getContext(), R.layout.view_end_white,null);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.tab_title_color));
        swipeLayout.setOnRefreshListener(this);
        mAdapter = new PickUpCheckAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Hiding needs both ids. The tap handler, however, picks the rebind path on
        // `mOldShuttleId` alone.
        if(!TextUtils.isEmpty(mOldShuttleId) && !TextUtils.isEmpty(mCardId)){//接送卡换绑的时候隐藏
            llContainer.setVisibility(View.GONE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
        }

        /*
         * 收到EventType事件时关闭本页面
         */
        RxBusHelper.doOnMainThread(EventType.class, mCompositeDisposable, new RxBusHelper.OnEventListener<EventType>() {
            @Override
            public void onEvent(EventType eventType) {
                finish();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void initData(){
        // Sends the session id and student id, which are "" if they were absent at start-up.
        PickUpCheck_CS cs = new PickUpCheck_CS(mSessionId,mStudentId);
        Api.getDefault().babyPickUpList(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<List<PickUpCheck_SC>>(this){
                    @Override
                    protected void onSuccess(List<PickUpCheck_SC> pickUpCheck_sc) {
                        // An empty list is treated the same as null and shows the empty view.
                        // Nothing else is changed, because `onRefresh` has already cleared the
                        // rows.
                        if(pickUpCheck_sc != null && pickUpCheck_sc.size() > 0){
                            mAdapter.setNewData(pickUpCheck_sc);
                            // `onRefresh` removes footers before reloading, so each load starts
                            // without the end view.
                            mAdapter.addFooterView(mEndView);
                        } else {
                            mAdapter.setEmptyView(mEmptyView);
                        }
                        // The spinner is stopped on both success and failure, so a pull-to-refresh
                        // never stays spinning.
                        if(swipeLayout.isRefreshing())
                            swipeLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        if(swipeLayout.isRefreshing())
                            swipeLayout.setRefreshing(false);
                        mAdapter.setEmptyView(mEmptyView);
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    private void initListener(){
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only unbound rows register `item_container` for child clicks in the adapter, so
                // already-bound people never reach this handler.
                mBean = mAdapter.getItem(position);
                if(!TextUtils.isEmpty(mOldShuttleId)){/* 如果是换绑，点击选择接送人的时候，弹框选择家长关系 */
                    // Rebinding first asks for the relationship. The listener is set after `show`
                    // and runs when the user picks a relationship.
                    BabyRelationshipFragment mFragment = BabyRelationshipFragment.getIntance("");
                    mFragment.show(getSupportFragmentManager(), null);
                    mFragment.setListener(new BabyRelationshipFragment.OnDialogClickListener() {
                        @Override
                        public void onCheckListener(String relationship) {
                            // The spinner is shown as a busy sign. On success the page finishes;
                            // on failure the `onFail` handler stops it.
                            swipeLayout.setRefreshing(true);
                            // 如果是接送卡的旧卡换绑，在接送人列表中选择了新的接送人后调用
                            changePickUpBindRole(relationship);
                        }
                    });
                }else{/* 非换绑，直接绑定卡 */
                    Intent intent = new Intent(getContext(), PickUpCardBindActivity.class);
                    intent.putExtra("studentId",mStudentId);
                    intent.putExtra("studentName",mStudentName);
                    // The binding screen gets the chosen person's id, name and role, plus the
                    // student's id and name.
                    intent.putExtra("pickUpId",mBean.getId());
                    intent.putExtra("pickUpName",mBean.getName());
                    intent.putExtra("role",mBean.getRole());
                    startActivityForResult(intent,PickUp_Bind_Request);
                }
            }
        });
    }

    /**
     * 更换绑定接送卡(换绑)
     */
    private void changePickUpBindRole(String relationShip){
        // Combines the newly chosen person, the old shuttle and card ids, the relationship picked
        // in the dialog, the session and the student.
        PickUpCardMessageChangeBindRole_CS cs = new PickUpCardMessageChangeBindRole_CS(
                mBean.getId(),mOldShuttleId,relationShip,sessionId,mStudentId,mCardId);
        Api.getDefault().changePickupBindRole(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<String>(PickUpCheckActivity.this) {
                    @Override
                    protected void onSuccess(String value) {
                        ToastUtils.show("更换接送人成功");
                        // Tells EventBus subscribers that the pick-up person changed, then closes
                        // this page.
                        EventBus.getDefault().post(new PickUpChangeEvent());
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.show(msg);
                        if(swipeLayout.isRefreshing()){
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.tv_right,R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:/* 接送人管理 */
                Intent intent = new Intent(getContext(),PickUpManageActivity.class);
                intent.putExtra("studentId",mStudentId);
                // The management screen receives only the student id.
                startActivityForResult(intent,PickUp_Manage_Request);
                break;
            case R.id.btn_add:/* 添加接送人 */
                Intent intentAdd = new Intent(getContext(),PickUpAddPersonActivity.class);
                intentAdd.putExtra("studentId",mStudentId);
                intentAdd.putExtra("studentName",mStudentName);
                startActivityForResult(intentAdd,PickUp_And_Request);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch reloads the list only for result code 200; any other result leaves the list
        // as it is.
        if(requestCode == PickUp_Bind_Request){
            if(resultCode == 200){
                onRefresh();
            }
        }else if(requestCode == PickUp_And_Request){
            if(resultCode == 200){
                onRefresh();
            }
        }else if(requestCode == PickUp_Manage_Request){
            if(resultCode == 200){
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // The data and any footer are cleared so the reload rebuilds the list from empty.
        if(mAdapter != null){
            mAdapter.removeAll();
            if(mAdapter.getFooterLayoutCount() != 0)
                mAdapter.removeAllFooterView();
        }
        // `initData` stops the spinner itself when the request ends.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the RxBus listener from calling `finish` on a destroyed activity.
        if(mCompositeDisposable != null && !mCompositeDisposable.isDisposed())
            mCompositeDisposable.dispose();
    }
}
