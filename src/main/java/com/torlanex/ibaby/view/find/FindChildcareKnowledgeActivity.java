/*
 * Shows a paged list of childcare knowledge articles for one school and category, loaded from the
 * server as JSON. initData builds a request from schoolId, typeId, startIndex and pageSize and
 * posts it on a background thread. The reply goes to mHandler on the main thread, which parses it
 * and shows the list, an empty view, a failure view, an end footer or a load-more failure.
 * Pull-to-refresh and the failure view's button reset the offset and the page flag and bump
 * requestGen, so replies to older requests are dropped. Scrolling to the end advances startIndex
 * and fetches the next page, and tapping a row opens the detail screen for that article's id.
 */
package com.torlanex.ibaby.view.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.FindBottom_CS;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.view.BaseAppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is both the adapter's load-more listener and the swipe layout's refresh listener,
 * and both paths end in initData.
 */
public class FindChildcareKnowledgeActivity extends BaseAppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Created in getHandler on the main thread before initData first runs; the worker thread posts
     * every reply here so the UI is changed on that thread.
     */
    private Handler mHandler;
    private FindChildcareKnowledgeAdapter mAdapter;
    private Gson mGson;
    /**
     * Only onRefresh raises this. initData captures its value into arg1, and handleMessage ignores
     * any message whose arg1 no longer matches, so a page still in flight when the user refreshes
     * cannot append to the cleared list.
     */
    private int requestGen = 0;//请求代次
    /**
     * The what code for both success and IOException messages; handleMessage acts only on this
     * value.
     */
    private final int Tag1 = 1;
    /**
     * Title text; it keeps this default unless the intent carries a non-empty "name" extra.
     */
    private String name = "全部";
    private int pageSize = 20;//分页条数
    /**
     * Offset sent to the server. It is 0 for the first page, goes up by 20 on each load-more, and
     * goes back by pageSize when a later page returns a non-success code.
     */
    private int startIndex = 0;//起始
    /**
     * Stays 0 until a first reply arrives with code "1" and a non-null list, then becomes 1; it
     * chooses between whole-screen empty or failure views and footer or load-more states.
     * onRefresh sets it back to 0.
     */
    private int first = 0;//页面区分
    private View emptyView;
    private View failView;
    private View endView;
    private Button btnFail;
    /**
     * Comes from the intent if present, otherwise initData fills it on the worker thread from the
     * selected baby's info.
     */
    private String schoolId;
    private String typeId;//分类id
    private List<FindBottom_SC.ObjectBean> mObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_childcare_knowledge);
        ButterKnife.bind(this);
        initView();
        // getHandler must run before initData so that mHandler exists when the worker thread sends
        // its reply.
        getHandler();
        initData();
    }

    //初始化视图
    private void initView() {
        // Each extra overrides its field only when non-empty, so a missing or blank extra keeps
        // the field's prior value, which is null for schoolId and typeId.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("schoolId"))) {
            schoolId = getIntent().getStringExtra("schoolId");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            typeId = getIntent().getStringExtra("type");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
        }

        title.setText(name);
        mGson = new Gson();
        mAdapter = new FindChildcareKnowledgeAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mObject = new ArrayList<>();
        // Registers this activity so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        // The empty, failure and end views are inflated once and reused; the adapter swaps them in
        // as its empty view or as a footer.
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        endView = View.inflate(getContext(), R.layout.view_end, null);
        swipeLayout.setColorSchemeColors(Color.parseColor("#52d68d"));
        swipeLayout.setOnRefreshListener(this);
        // Retrying from the failure view runs the same path as a pull-to-refresh, starting again
        // at offset 0.
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
    }


    //初始化数据
    private void initData() {
        // The network call runs off the main thread. The response goes inside the Message, with
        // the request generation in arg1.
        final int gen = requestGen;
        new Thread() {
            @Override
            public void run() {
                // schoolId falls back to the school of the baby at index LoveBabyConfig.Baby_ID in
                // the cached baby list. It stays null when that list is null or empty, and once
                // set it stays in the field for later pages.
                if (TextUtils.isEmpty(schoolId)) {
                    if (UserInfoHelper.getInstance().getBabyInfoList() != null && UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
                        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
                    }
                }
                // startIndex and typeId are read when the thread runs, not when initData is
                // called; the current time, page size, school, session id and offset go into the
                // request with two fixed trailing arguments.
                FindBottom_CS find_bottom_cs = new FindBottom_CS(MyDateUtils.getCurrentTime(), pageSize, schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex, typeId, "", "1");
                String requestJson = mGson.toJson(find_bottom_cs);
                String url = LoveBabyConfig.Find_List;
                try {
                    String data = MyOkHttp.getInstance().post(url, requestJson);
                    Message message = new Message();
                    message.what = Tag1;
                    message.arg1 = gen;
                    message.obj = data;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    Message message = new Message();
                    message.what = Tag1;
                    message.arg1 = gen;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //Handler处理消息
    private void getHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Example: a load-more starts while requestGen is 0, then a refresh makes it 1, so
                // that load-more's reply with arg1 0 is ignored here.
                if (msg.arg1 != requestGen) {
                    return;
                }
                String res_data = (String) msg.obj;
                // The spinner is stopped for every current reply, success or failure, before the
                // content is handled.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                if (msg.what == Tag1) {
                    // Null or empty data means the post failed or returned nothing. On the first
                    // page the list shows the failure view with its retry button; on later pages
                    // the load-more footer is marked failed and then ended.
                    if (TextUtils.isEmpty(res_data)) {
                        if (first == 0) {
                            mAdapter.setEmptyView(failView);
                        } else {
                            mAdapter.loadMoreFail();
                            mAdapter.loadMoreEnd(true);
                        }

                    } else {
                        // Parsed into FindBottom_SC; a null result counts as a failure in the
                        // check below.
                        FindBottom_SC findBottom_sc = mGson.fromJson(res_data, FindBottom_SC.class);
                        // Only code "1" counts as success. Anything else shows the failure view on
                        // the first page; on later pages the offset steps back and a retry footer
                        // asks for the same page again.
                        if (findBottom_sc != null && findBottom_sc.getCode().equals("1")) {
                            if (findBottom_sc.getObject() != null) {
                                // first becomes 1 as soon as a successful first reply arrives,
                                // whether it holds rows or not.
                                if (first == 0) {
                                    first = 1;
                                    if (findBottom_sc.getObject().size() > 0) {
                                        setData(findBottom_sc.getObject());
                                    } else {
                                        mAdapter.setEmptyView(emptyView);
                                    }
                                } else {
                                    if (findBottom_sc.getObject().size() > 0) {
                                        setData(findBottom_sc.getObject());
                                    } else {
                                        // An empty later page means the previous page was the
                                        // last, so the end footer is added and load-more is ended.
                                        mAdapter.addFooterView(endView);
                                        mAdapter.loadMoreEnd(true);
                                    }
                                }
                            } else {
                                // A success reply with a null list is handled the same way as an
                                // empty list.
                                if (first == 0) {
                                    mAdapter.setEmptyView(emptyView);
                                } else {
                                    mAdapter.addFooterView(endView);
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        } else if (first == 0) {
                            mAdapter.setEmptyView(failView);
                        } else {
                            // Example: after two load-mores startIndex is 40; a failed reply sets
                            // it back to 20, so the retry's onLoadMoreRequested adds 20 and asks
                            // for offset 40 again.
                            startIndex -= pageSize;
                            mAdapter.loadMoreFail();
                        }
                    }
                }

            }
        };
    }

    /**
     * Appends one page and picks the load-more state from its size. Exactly 20 rows keep load-more
     * open, while 1 to 19 rows mark the last page, so the end footer is added and load-more ends.
     * For example, 20 rows at offset 0 leave it open and 7 rows at offset 20 close it. A null or
     * empty list adds nothing. The item click listener is set again on every call.
     */
    private void setData(List<FindBottom_SC.ObjectBean> list) {
        if (list != null && list.size() == 20) {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        } else if (list != null && list.size() > 0 && list.size() < 20) {
            mAdapter.addData(list);
            mAdapter.addFooterView(endView);
            mAdapter.loadMoreEnd(true);
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                FindBottom_SC.ObjectBean item = mAdapter.getItem(i);
                // A row with an empty id does nothing when tapped; otherwise its id is passed to
                // the detail screen as KNOWLEDGE_ID.
                if (!TextUtils.isEmpty(item.getId())) {
                    Intent intent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                    intent.putExtra("KNOWLEDGE_ID", item.getId());
                    startActivity(intent);
                }

            }
        });
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves the offset one page ahead before fetching, so offsets go 0, 20, 40 as the user
        // keeps scrolling.
        startIndex = startIndex + 20;
        initData();
    }

    @Override
    public void onRefresh() {
        // Paging is reset and requestGen raised before the adapter is cleared. Any reply still in
        // flight for the old list is then dropped in handleMessage, and the new first page lands
        // in an empty list with no end footer.
        startIndex = 0;
        first = 0;
        requestGen++;
        // The null check lets onRefresh run even before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.removeAll();
        }
        initData();
    }

}
