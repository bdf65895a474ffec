/*
 * Shows a paged list of knowledge items for one type id and the current baby's school, loaded 20
 * at a time into a RecyclerView with pull-to-refresh and load-more. initView reads the intent
 * extras and builds the adapter and the reusable empty, fail and end views; onCreate then starts
 * the first request through initData. Each reply goes through onSuccess or onFail, which use first
 * to choose between replacing the list with a status view and ending load-more, and call setData
 * to append a page. onRefresh and the retry button clear the adapter and reset the offset and
 * first before reloading. Tapping an item opens a detail screen chosen by its type.
 */
package com.torlanex.ibaby.view.find;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.FindBottom_CS;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.myView.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TipListsActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeLayout) MySwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_right) TextView tvRight;
    /**
     * Created in initView; its item list is the only source of displayed rows, and removeAll
     * clears it on refresh and retry.
     */
    private FindBottomAdapter mAdapter;
    private List<FindBottom_SC.ObjectBean> mBeanList;
    private Gson mGson;
    /**
     * typeId and titles stay empty when the intent extra is missing or empty; typeId is sent with
     * every request and is also passed to the adapter and the search screen.
     */
    private String typeId = "";
    private String schoolId = "";
    private String titles = "";
    /**
     * Stays 0 until the first response of a load sequence arrives. While 0, an empty or failed
     * result replaces the list with the empty or fail view; after that, it ends load-more instead.
     * The retry button and refresh set it back to 0.
     */
    private int first = 0;
    /**
     * Incremented on refresh; replies to requests sent before the latest refresh are ignored.
     */
    private int requestSeq = 0;
    /**
     * Offset of the next page: 0 for the first page, then 20, 40 and so on as onLoadMoreRequested
     * adds 20 each time.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    /**
     * Status views are inflated once in initView and then reused as the adapter's empty view or
     * footer.
     */
    private View emptyView;
    private Button btnFail;
    private View failView;
    private View endView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_lists);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mGson = new Gson();
        mBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("typeId"))) {
            typeId = getIntent().getStringExtra("typeId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            titles = getIntent().getStringExtra("title");
        }
        // The school id comes from the stored baby entry selected by LoveBabyConfig.Baby_ID and is
        // read only once, so every page of this screen uses the same school.
        schoolId = UserInfoHelper.getInstance()
                .getBabyInfoList()
                .get(LoveBabyConfig.Baby_ID)
                .getSchoolId();
        title.setText(titles);
        mAdapter = new FindBottomAdapter(getContext(), typeId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        // The retry button lives inside failView, so it is looked up there and not through the
        // bound layout.
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        endView = View.inflate(getContext(), R.layout.view_end, null);
        tvRight.setText("");
        Drawable drawable = getResources().getDrawable(R.mipmap.search_green);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are first set
        // to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(null, null, drawable, null);
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Retry clears the list and resets the offset and first, so the reply is handled
                // as a first page and can again show the empty or fail view.
                if (mAdapter != null) {
                    mAdapter.removeAllFooterView();
                    mAdapter.removeAll();
                    startIndex = 0;
                    first = 0;
                    initData();
                }
            }
        });
        swipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        swipeLayout.setOnRefreshListener(this);
    }

    @OnClick({ R.id.iv_back, R.id.tv_right }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The search screen receives the same typeId this list was opened with.
                Intent mIntent = new Intent(getContext(), SearchFindActivity.class);
                mIntent.putExtra("typeId", typeId);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Called by the adapter when the list nears its end. It advances the offset by one page: after
     * the first page at 0 it asks for 20, then 40; since first is already 1, an empty reply ends
     * load-more instead of showing the empty view.
     */
    @Override public void onLoadMoreRequested() {
        startIndex += 20;
        initData();
    }

    private void initData() {
        // Builds the request from the current time, page size, school, session, offset and typeId;
        // the last two arguments are fixed values.
        FindBottom_CS findBottomCs = new FindBottom_CS(MyDateUtils.getCurrentTime(), pageSize, schoolId,
                UserInfoHelper.getInstance().getSessionId(), startIndex, typeId, "", "1");
        // Captures the refresh counter at send time so both callbacks can tell whether a refresh
        // has happened since.
        final int seq = requestSeq;
        Api.getDefault()
                .getKnowledgeList(findBottomCs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<List<FindBottom_SC.ObjectBean>>(this) {
                    @Override protected void onSuccess(List<FindBottom_SC.ObjectBean> t) {
                        // Checked before closeRefresh so that a stale reply cannot stop the
                        // spinner of the newer refresh.
                        if (seq != requestSeq) {
                            return;
                        }
                        closeRefresh();
                        // A null list only closes the spinner; first stays 0, so the next reply is
                        // still treated as a first page.
                        if (t != null) {
                            if (first == 0) {
                                first = 1;
                                if (t.size() > 0) {
                                    setData(t);
                                } else {
                                    mAdapter.setEmptyView(emptyView);
                                }
                            } else {
                                if (t.size() > 0) {
                                    setData(t);
                                } else {
                                    // Clearing footers first leaves endView as the only footer
                                    // once it is added.
                                    mAdapter.removeAllFooterView();
                                    mAdapter.addFooterView(endView);
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }

                    @Override protected void onFail(String msg) {
                        if (seq != requestSeq) {
                            return;
                        }
                        closeRefresh();
                        // A failed first page shows failView with its retry button; a failed later
                        // page marks load-more as failed and ends it, keeping the rows already
                        // shown. The toast appears in both cases.
                        if (first == 0) {
                            mAdapter.setEmptyView(failView);
                        } else {
                            mAdapter.loadMoreFail();
                            mAdapter.loadMoreEnd(true);
                        }
                        ToastUtils.show(msg);
                    }
                });
    }

    private void closeRefresh() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void setData(List<FindBottom_SC.ObjectBean> t) {
        // A full page of exactly 20 rows lets load-more continue; 1 to 19 rows mean the last page,
        // so endView is added and load-more ends. Example: a page of 20 followed by a page of 7
        // gives 27 rows and the end footer.
        if (t != null && t.size() == 20) {
            mAdapter.addData(t);
            mAdapter.loadMoreComplete();
        } else if (t != null && t.size() > 0 && t.size() < 20) {
            mAdapter.addData(t);
            mAdapter.addFooterView(endView);
            mAdapter.loadMoreEnd(true);
        }
        // The listener reads the tapped row from the adapter by position, so it also covers rows
        // from later pages.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindBottom_SC.ObjectBean mBean = mAdapter.getItem(
                        position);
                if (!TextUtils.isEmpty(mBean.getId())) {
                    // The item's type string is parsed as a number; 0 to 4 each open a different
                    // detail screen with the item id as KNOWLEDGE_ID, and other numbers do
                    // nothing.
                    switch (Integer.valueOf(mBean.getType())) {
                        case 0://文章
                            Intent mIntent = new Intent(getContext(),
                                    FindChildcareKnowledgeDetailActivity.class);
                            mIntent.putExtra("KNOWLEDGE_ID", mBean.getId());
                            startActivity(mIntent);
                            break;
                        case 1://音频
                            Intent mIntent1 = new Intent(getContext(), AudioDetailsActivity.class);
                            mIntent1.putExtra("KNOWLEDGE_ID", mBean.getId());
                            startActivity(mIntent1);
                            break;
                        case 2://视频
                            Intent mIntent2 = new Intent(getContext(), VideoDetailsActivity.class);
                            mIntent2.putExtra("KNOWLEDGE_ID", mBean.getId());
                            startActivity(mIntent2);
                            break;
                        case 3://外链
                            Intent mIntent3 = new Intent(getContext(), OutLinkDetailsActivity.class);
                            mIntent3.putExtra("KNOWLEDGE_ID", mBean.getId());
                            startActivity(mIntent3);
                            break;
                        case 4://词条
                            Intent mIntent4 = new Intent(getContext(), WordListActivity.class);
                            mIntent4.putExtra("KNOWLEDGE_ID", mBean.getId());
                            startActivity(mIntent4);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Clears headers, footers and items before reloading from offset 0. first is reset here.
     */
    @Override public void onRefresh() {
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.removeAllHeaderView();
            mAdapter.removeAll();
        }
        startIndex = 0;
        // pageSize is reset together with the offset so the reload starts from the same first page
        // as on create.
        pageSize = 20;
        first = 0;
        requestSeq++;
        initData();
    }
}
