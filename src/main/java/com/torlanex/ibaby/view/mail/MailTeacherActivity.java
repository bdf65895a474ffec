/*
 * Shows the current user's letters in the school mailbox as a paged list, fetched with
 * Api.requestMailTeacher and drawn by MailTeacherAdpater. initOnCreate binds the views, builds the
 * adapter, asks for the first page, then attaches the item click listener. Pull-to-refresh,
 * scrolling to the end of the list, and a return from MailTeacherNewActivity with result code 2
 * all reach the same initData request. They share startIndex and isFirst, and each one first
 * adjusts them: a refresh resets both and a load-more adds one to startIndex. initData then reads
 * them and, on success, appends the rows to the adapter.
 */
package com.torlanex.ibaby.view.mail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.MailboxList_CS;
import com.torlanex.ibaby.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MailTeacherActivity extends BaseWhiteStatusActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.titlebar_left_btn)
    RelativeLayout                              titlebarLeftBtn;
    @BindView(R.id.titlebar_title)
    TextView                                    titlebarTitle;
    @BindView(R.id.titlebar_right_tv)
    TextView                                    titlebarRightTv;
    @BindView(R.id.recyclerView)
    RecyclerView                                recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Created in initView, so initListener and onRefresh only touch it after that has run.
     */
    private MailTeacherAdpater mAdapter;
    /**
     * Inflated once and set on the adapter only when the first page of a refresh comes back empty.
     */
    private View               mEnptyView;
    /**
     * Sent as the request's start index. onLoadMoreRequested adds one, onRefresh sets it back to
     * 0, and a failed request takes one back off. For example, a load-more moves it from 1 to 2;
     * if that request fails it returns to 1, so the next load-more asks for 2 again.
     */
    private int startIndex = 0;
    /**
     * A response with exactly this many rows is taken to mean more pages may follow.
     */
    private int pageSize   = 20;
    /**
     * True from the start of a refresh until its first successful response. It selects the branch
     * that may show the empty view.
     */
    private boolean isFirst    = true;

    @Override
    protected void initOnCreate() {
        // Must run before initView, which writes into the bound title and list views.
        ButterKnife.bind(this);
        initView();
        initData();

        // Placed after initView because mAdapter is still null before it.
        initListener();
    }

    /**
     * 条目点击监听
     */
    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MailboxList_SC_2 item = mAdapter.getItem(position);
                Intent in = new Intent(getContext(), MailPresidentDetailActivity.class);
                // The selected letter's id is passed to the detail screen under the key "id".
                in.putExtra("id", item.getId());
                startActivity(in);
            }
        });
    }

    private void initData() {

        // The request carries the session, the school of the baby at index LoveBabyConfig.Baby_ID
        // in the user's baby list, the user as author, the paging values and the current time.
        MailboxList_CS cs = new MailboxList_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        cs.setSchoolId(UserInfoHelper.getInstance().getBabyInfoList().get
                (LoveBabyConfig.Baby_ID).getSchoolId());
        cs.setAuthorId(UserInfoHelper.getInstance().getUserId());
        cs.setStartIndex(startIndex);
        cs.setPageSize(pageSize);
        cs.setCurrentTime(MyDateUtils.getCurrentTime());
        Api.getDefault().requestMailTeacher(cs)
                .compose(RxHelper.<List<MailboxList_SC_2>>handleResult())
                .subscribe(new RxObserver<List<MailboxList_SC_2>>(this) {
                    @Override
                    protected void onSuccess(List<MailboxList_SC_2> list) {
                        // The refresh spinner is stopped on every success, whichever branch
                        // follows.
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        if (isFirst) {
                            // An empty first page adds no rows and shows the empty view instead.
                            if (list == null || list.size() <= 0) {
                                mAdapter.setEmptyView(mEnptyView);
                            } else {
                                // With pageSize 20, a page of 20 rows calls loadMoreComplete so
                                // the footer can ask for more. A page of 13 calls loadMoreEnd,
                                // which stops further load-more calls.
                                if (list.size() == pageSize) {
                                    mAdapter.addData(list);
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.addData(list);
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Later pages follow the same full-page rule, and an empty later page
                            // ends loading.
                            if (list != null && list.size() > 0) {
                                if (list.size() == pageSize) {
                                    mAdapter.addData(list);
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.addData(list);
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                mAdapter.addData(list);
                                mAdapter.loadMoreEnd();
                            }
                        }
                        // Cleared after any success, so the next response is treated as a later
                        // page.
                        isFirst = false;
                    }

                    @Override
                    protected void onFail(String message) {
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        // The guard keeps the index from going below 0 when a first-page request
                        // fails.
                        if (startIndex > 0) {
                            startIndex--;
                        }
                        // Puts the load-more footer into its failed state and shows the server's
                        // message.
                        mAdapter.loadMoreFail();
                        ToastUtils.show(message);
                    }
                });
    }

    private void initView() {
        titlebarTitle.setText("园长信箱");
        titlebarRightTv.setText("写信");
        titlebarRightTv.setVisibility(View.VISIBLE);
        mAdapter = new MailTeacherAdpater();
        // Replaces the adapter's default load-more footer with MyLoadMoreView.
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // Tied to the RecyclerView so that the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mEnptyView = View.inflate(getContext(), R.layout.view_empty, null);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color
                .text_color_4c));
        swipeLayout.setOnRefreshListener(this);
    }

    @OnClick({R.id.titlebar_left_btn, R.id.titlebar_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.titlebar_right_tv:
                // Opens the compose screen for a result. onActivityResult checks only the result
                // code, not this request code 1.
                startActivityForResult(new Intent(mContext, MailTeacherNewActivity.class), 1
                );
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the code MailTeacherNewActivity sets after a letter is sent, so only a successful
        // send triggers a reload.
        if (resultCode == 2) {
            delayRefresh();
        }
    }

    @SuppressLint("CheckResult")
    private void delayRefresh() {
        // Waits one second on the io scheduler, then calls onRefresh on the main thread, because
        // onRefresh clears the adapter and touches views.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onRefresh();
                    }
                });
    }


    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before the request goes out; onFail takes the step back if the
        // request fails.
        startIndex++;
        initData();
    }

    @Override
    public void onRefresh() {
        // Paging state is reset and the old rows are cleared before the refetch. Without the
        // clear, the fresh first page would be appended below the stale list.
        startIndex = 0;
        isFirst = true;
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
        initData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mail_teacher;
    }
}
