/*
 * Shows the cards of one student, whose id comes from the "studentId" intent extra, in a
 * pull-to-refresh list. Each load sends two requests to the same endpoint, one with status 1 and
 * one with status 0, and merges both answers into mList. The counter mRequestCount holds back the
 * adapter update until both requests have answered. Tapping a row's child view opens a
 * confirmation dialog; confirming sends a loss report for that card and, on success, updates the
 * row locally. Pulling down clears the list and the counter and repeats the two requests.
 */
package com.torlanex.ibaby.view.hardware;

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
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SpaceListItemDecoration;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.AttendanceCard_CS;
import com.torlanex.ibaby.model.requestVO.SaveCardList_CS;
import com.torlanex.ibaby.model.responseVO.AttendanceCard_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc:宝贝卡信息
 */

public class BabyCardMessageActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private String mStudentId;
    private BabyCardMessageAdapter mAdapter;
    private View mEmpty;
    private List<AttendanceCard_SC_2> mList;
    /**
     * Counts the finished card requests, successful or failed, in the current load. The list or
     * the empty view is applied only when it reaches 2, so it must be 0 before each pair of
     * requests starts.
     */
    private int mRequestCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_card_message);
        // Binding must come before initView, which uses the bound title, swipeLayout and
        // recyclerView.
        ButterKnife.bind(this);
        initView();
        // Both requests run asynchronously, so either may finish first; onSuccess still places the
        // status-1 cards in front.
        initData(1);
        initData(0);
        initListener();
    }

    private void initView() {
        title.setText("卡信息");
        // mStudentId stays null when the extra is missing or empty, and initData then sends no
        // request.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId")))
            mStudentId = getIntent().getStringExtra("studentId");
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.tab_title_color));
        //下拉刷新
        swipeLayout.setOnRefreshListener(this);
        // Inflated once and reused as the adapter's empty view whenever a load ends with nothing
        // to show.
        mEmpty = View.inflate(getContext(), R.layout.view_empty, null);
        TextView tv_warm = (TextView) mEmpty.findViewById(R.id.tv_warm);
        tv_warm.setText("暂无卡信息");
        mAdapter = new BabyCardMessageAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceListItemDecoration(getContext(), 20, true));
        recyclerView.setAdapter(mAdapter);
        // The one buffer that both requests of a load fill; onRefresh clears it before the next
        // pair.
        mList = new ArrayList<>();
    }


    /**
     * 按状态请求卡信息，两次请求都返回后再刷新列表
     */
    private void initData(final int type) {
        // With no student id nothing is requested and no callback runs, so onRefresh has to stop
        // the spinner itself.
        if (TextUtils.isEmpty(mStudentId)) return;
        SaveCardList_CS cs = new SaveCardList_CS();
        cs.setSessionId(sessionId);
        cs.setId(UserInfoHelper.getInstance().getUserId());
        // type is sent as the status filter; onCreate and onRefresh each call this once with 1 and
        // once with 0.
        cs.setStatus(type);
        cs.setStudentId(mStudentId);
        MyUtils.LogTrace("宝贝卡信息请求参数 =" + cs.toString());
        Api.getDefault().getBabyCardList(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<List<AttendanceCard_SC_2>>(this) {
                    @Override
                    protected void onSuccess(List<AttendanceCard_SC_2> list) {
                        // Counted first, so whichever response arrives second runs the final
                        // display step below.
                        mRequestCount++;
                        if (list != null && list.size() >= 0) {
                            // Status-1 results go in at index 0 and status-0 results are appended.
                            // For example, two status-0 cards arriving first and one status-1 card
                            // arriving second give [status-1, status-0, status-0].
                            if (type == 1) {
                                mList.addAll(0, list);
                            } else {
                                mList.addAll(list);
                            }
                        }
                        if (swipeLayout.isRefreshing())
                            swipeLayout.setRefreshing(false);
                        // Runs only once both answers are in: a non-empty merged list goes to the
                        // adapter, otherwise the empty view is set. If the first request fails and
                        // the second returns cards, those cards are still shown.
                        if (mList.size() > 0 && mRequestCount == 2) {
                            mAdapter.setNewData(mList);
                        } else if (mRequestCount == 2) {
                            mAdapter.setEmptyView(mEmpty);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failure also counts toward the pair so the load can finish; if it is
                        // the second answer, the empty view is set.
                        mRequestCount++;
                        ToastUtils.show(msg);
                        if (mRequestCount == 2)
                            mAdapter.setEmptyView(mEmpty);
                        if (swipeLayout.isRefreshing())
                            swipeLayout.setRefreshing(false);
                    }
                });
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The bean is read at tap time, and the same position is passed on so that only
                // this row is redrawn after the loss report.
                final AttendanceCard_SC_2 bean = mAdapter.getItem(position);
                CenterDialogFragment dialogFragment = new CenterDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), null);
                dialogFragment.setmHint("挂失此卡？");
                dialogFragment.setListener(new CenterDialogFragment.OnCheckClickListener() {
                    @Override
                    public void onCheckClickListener() {
                        // Runs only when the user confirms in the dialog. The spinner is turned on
                        // here, and both outcomes of lossCardData turn it off.
                        swipeLayout.setRefreshing(true);
                        lossCardData(bean, position);
                    }
                });
            }
        });
    }

    /**
     * 挂失卡信息
     *
     * @param bean
     * @param position
     */
    private void lossCardData(final AttendanceCard_SC_2 bean, final int position) {
        AttendanceCard_CS cs = new AttendanceCard_CS();
        cs.setSessionId(sessionId);
        // The card is identified by the card id of the tapped row.
        cs.setId(bean.getCardId());
        Api.getDefault().lossCardDatas(cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String sbtatus) {
                        if (swipeLayout.isRefreshing())
                            swipeLayout.setRefreshing(false);
                        ToastUtils.show("挂失成功");
                        // The bean is changed in place to status "2". The adapter shows that
                        // status as reported lost and hides the loss button, so no reload is
                        // needed.
                        bean.setStatus("2");
                        mAdapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (swipeLayout.isRefreshing())
                            swipeLayout.setRefreshing(false);
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Empties the adapter and the buffer and resets the counter, so the new pair of requests
        // starts from zero.
        if (mAdapter != null)
            mAdapter.removeAll();
        mList.clear();
        mRequestCount = 0;
        // initData will return without a request in this case, so no callback would stop the
        // spinner.
        if (TextUtils.isEmpty(mStudentId))
            swipeLayout.setRefreshing(false);
        // The call order is the reverse of onCreate. The status-1 cards still come first because
        // they are inserted at index 0.
        initData(0);
        initData(1);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
