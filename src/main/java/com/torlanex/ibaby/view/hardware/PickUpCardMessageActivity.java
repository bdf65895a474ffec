/*
 * Shows the pick-up cards of one pick-up person and student, fetched from the server, and lets the
 * user report a card lost, change the relationship to the baby, or open PickUpCheckActivity.
 * onCreate binds views, registers with EventBus, reads the intent extras, builds the list and
 * fetches it. A pull-to-refresh and any PickUpChangeEvent both clear the list and fetch it again.
 * Loss and role requests do not refetch: on success they edit the tapped row in place and redraw
 * only its position. The refresh spinner is shown while a request runs and hidden on both success
 * and failure.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.SpaceListItemDecoration;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.AttendanceCard_CS;
import com.torlanex.ibaby.model.requestVO.CardManger_CS;
import com.torlanex.ibaby.model.requestVO.PickUpCardMessageChangeRole_CS;
import com.torlanex.ibaby.model.responseVO.CardList;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：卡信息
 */
public class PickUpCardMessageActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private PickUpCardMessageAdapter mAdapter;
    /**
     * Stay null when the matching extra is missing or empty, and are sent in the request as they
     * are.
     */
    private String mShuttleId;
    private String mStudentId;
    private View mEmptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_card_message);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so PickUpChangeEvent reloads reach the
        // activity only while it exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title.setText("卡信息");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shuttleId"))) {
            mShuttleId = getIntent().getStringExtra("shuttleId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId"))) {
            mStudentId = getIntent().getStringExtra("studentId");
        }
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.tab_title_color));
        swipeLayout.setOnRefreshListener(this);
        // Inflated once with no parent and reused by every fetch that returns nothing or fails.
        mEmptyView = View.inflate(getContext(), R.layout.view_empty, null);
        TextView tvWarm = mEmptyView.findViewById(R.id.tv_warm);
        tvWarm.setText("该接送人暂无接送卡");
        mAdapter = new PickUpCardMessageAdapter(getContext());
        recyclerView.addItemDecoration(new SpaceListItemDecoration(getContext(), 20, true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // The request carries the logged-in user id, the session and the two ids from the intent.
        CardManger_CS cs = new CardManger_CS();
        cs.setId(UserInfoHelper.getInstance().getUserId());
        cs.setStudentId(mStudentId);
        cs.setSessionId(sessionId);
        cs.setShuttleId(mShuttleId);
        Api.getDefault()
            .getCardList(cs)
            .compose(RxHelper.handleResult())
            .subscribe(new RxObserver<List<CardList>>(this) {
                @Override
                protected void onSuccess(List<CardList> list) {
                    // A null or empty list shows the empty view; otherwise setNewData replaces the
                    // rows.
                    if (list != null && list.size() > 0) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setEmptyView(mEmptyView);
                    }
                    // The spinner is hidden whether it came from a swipe or not; hindRefreshing
                    // does nothing if none is showing.
                    hindRefreshing();
                }

                @Override
                protected void onFail(String errorMsg) {
                    hindRefreshing();
                    ToastUtils.show(errorMsg);
                    // After a failed refresh the list was already cleared by onRefresh, so the
                    // empty view is what remains.
                    mAdapter.setEmptyView(mEmptyView);
                }
            });
    }

    /**
     * mBean is the row most recently tapped. The role and loss success callbacks write their
     * results into the row that was current when the request was sent.
     */
    private String mRelation;
    private CardList mBean;

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // mBean is set before the switch, so the dialogs opened below act on the row just
                // tapped.
                mBean = mAdapter.getItem(position);
                switch (view.getId()) {
                    // Passes the row's student, pick-up person id and card id; this list reloads
                    // only if a PickUpChangeEvent is posted.
                    case R.id.tv_change:
                        Intent intent = new Intent(getContext(), PickUpCheckActivity.class);
                        intent.putExtra("studentId", mBean.getStuId());
                        intent.putExtra("studentName", mBean.getStuName());
                        intent.putExtra("shuttleId", mBean.getId());
                        intent.putExtra("cardId", mBean.getCardId());
                        startActivity(intent);
                        break;
                    case R.id.tv_loss:
                        CenterDialogFragment centerDialogFragment = new CenterDialogFragment();
                        centerDialogFragment.show(getSupportFragmentManager(), null);
                        centerDialogFragment.setmHint("挂失此卡？");
                        centerDialogFragment.setListener(new CenterDialogFragment.OnCheckClickListener() {
                            @Override
                            public void onCheckClickListener() {
                                // Turned on by hand because this request was not started by a
                                // swipe.
                                swipeLayout.setRefreshing(true);
                                // mBean is read when the confirm fires, not when the dialog
                                // opened.
                                lossData(mBean, position);
                            }
                        });
                        break;
                    case R.id.iv_edit:
                        mRelation = mBean.getRole();
                        // The row's current role is handed to the relationship dialog.
                        BabyRelationshipFragment babyFragment = BabyRelationshipFragment.getIntance(mRelation);
                        babyFragment.show(getSupportFragmentManager(), null);
                        babyFragment.setListener(new BabyRelationshipFragment.OnDialogClickListener() {
                            @Override
                            public void onCheckListener(String relationship) {
                                swipeLayout.setRefreshing(true);
                                refleshRole(position, relationship);
                            }
                        });
                        break;
                }
            }
        });
    }

    private void refleshRole(int position, final String relationship) {
        // Nothing is sent when no row has been tapped.
        if (mBean == null) return;
        final CardList bean = mBean;
        // Argument order is relationship, session, pick-up person id, student id, card id.
        PickUpCardMessageChangeRole_CS cs =
            new PickUpCardMessageChangeRole_CS(relationship, sessionId, mBean.getId(), mBean.getStuId(), mBean.getCardId());
        Api.getDefault()
            .chanRoleWithBaby(cs)
            .compose(RxHelper.handleResult())
            .subscribe(new RxObserver<String>(this) {
                @Override
                protected void onSuccess(String message) {
                    hindRefreshing();
                    // The new role is written only after the server accepts it, and only the one
                    // row is redrawn.
                    bean.setRole(relationship);
                    mAdapter.notifyItemChanged(position);
                }

                @Override
                protected void onFail(String msg) {
                    ToastUtils.show(msg);
                    hindRefreshing();
                }
            });
    }

    private void lossData(CardList bean, final int position) {
        AttendanceCard_CS cs = new AttendanceCard_CS();
        cs.setSessionId(sessionId);
        // The loss request sends the card id, not the row's own id.
        cs.setId(bean.getCardId());
        Api.getDefault()
            .lossCardDatas(cs)
            .compose(RxHelper.handleResult())
            .subscribe(new RxObserver<String>(this) {
                @Override
                protected void onSuccess(String string) {
                    ToastUtils.show("挂失成功");
                    // "2" marks the card as reported lost
                    bean.setStatus("2");
                    // Redrawing the row lets the adapter show the lost status and hide the action
                    // buttons.
                    mAdapter.notifyItemChanged(position);
                    hindRefreshing();
                }

                @Override
                protected void onFail(String msg) {
                    hindRefreshing();
                    ToastUtils.show(msg);
                }
            });
    }

    /**
     * Checks first, so callers can call it from any callback without knowing how the spinner was
     * started.
     */
    private void hindRefreshing() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the old rows disappear while the new fetch runs.
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
        initData();
    }

    /**
     * Delivered on the main thread, so onRefresh can touch the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PickUpChangeEvent event) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
