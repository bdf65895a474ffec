/*
 * Shows one category of messages as a paged list with pull-to-refresh. onCreateView inflates the
 * layout once and runs setup in a fixed order: views and arguments, then the main-thread Handler,
 * then the first page request, then item clicks. Each page request runs on a new thread and posts
 * its reply, tagged with the refresh sequence number, to mHandler. The handler drops stale replies
 * and chooses between adding rows, the empty view, the failure view and the end footer. Tapping a
 * row opens a detail screen chosen by menuId, and opening an article also marks the message read
 * on the server and in the row.
 */
package com.torlanex.ibaby.view.message;

import android.app.Activity;
import android.app.Fragment;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.MessageClassify_CS;
import com.torlanex.ibaby.model.requestVO.SystemMessage_CS;
import com.torlanex.ibaby.model.responseVO.MessageClassfy_SC;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.find.VideoDetailsActivity;
import com.torlanex.ibaby.view.find.WordListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageClassifyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * view is kept across onCreateView calls, so the inflated layout and the list state are
     * reused.
     */
    private View view, emptyView, endView, failView;
    private Gson mGson;
    private List<String> babyClassList;
    private BabyInfo babyInfo;
    private Handler mHandler;

    /**
     * Tag1 is the only what value the handler acts on; page replies carry it together with the
     * request sequence in arg1.
     */
    private final int Tag1 = 1;
    /**
     * onRefresh increments this. A reply whose captured value differs is discarded, so a page
     * requested before a refresh cannot be appended to the new list.
     */
    private int mRequestSeq = 0;
    private MessageBabyLeaveAdapter mAdapter;
    private Button btnRequest;

    /**
     * clientType is sent with every request; initView chooses "1" or "0".
     */
    private String schoolId, clientType = "0";
    /**
     * startIndex is a row offset, not a page number. pageSize 20 matches the size updateView uses
     * to decide whether more pages exist.
     */
    private int pageSize = 20, startIndex = 0;
    private int menuId = Integer.parseInt("1231");
    private String type = "系统消息";
    /**
     * Stays 0 until the first page with a non-null list is parsed. While it is 0, empty or failed
     * replies set the full-size empty or failure view; after that they act on the load-more footer
     * instead.
     */
    private int first = 0;
    /**
     * mPosition and bean remember the last tapped row, so onEvent can mark exactly that row as
     * read.
     */
    private int mPosition = 0;
    private MessageClassfy_SC.ObjectBean bean;
    /**
     * Used only for the explain-statement detail screen; onActivityResult refreshes the list when
     * this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_HASEDIT = 111;

    public MessageClassifyFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so the cached layout is detached from its old container
        // before it is returned for reattachment.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_message_classify, container, false);
            ButterKnife.bind(this, view);
            // Registration happens once per inflation and is undone in onDestroy.
            EventBus.getDefault().register(this);

            // The order matters: initView creates mAdapter and reads the arguments that initData
            // sends, and mHandler must exist before the request thread posts to it.
            initView();
            getHandlerMessage();
            initData();
            initListener();
        }
        return view;
    }

    private void initView() {
        mGson = new Gson();
        babyInfo = new BabyInfo();
        babyClassList = new ArrayList<>();//存放班级ID的集合
        mGson = new Gson();
        swipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        swipeLayout.setOnRefreshListener(this);
        // The spinner shows before the first request; the handler hides it when any current reply
        // arrives.
        swipeLayout.setRefreshing(true);

        // These views are inflated without a parent so the adapter can install them as the empty
        // view or a footer.
        emptyView = View.inflate(getActivity(), R.layout.view_empty, null);
        endView = View.inflate(getActivity(), R.layout.view_end, null);
        failView = View.inflate(getActivity(), R.layout.view_no_network, null);
        btnRequest = (Button) failView.findViewById(R.id.btn_send);

        if (UserInfoHelper.getInstance().getBabyInfoList() != null) {
            if (UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
                babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
            }
        }
        // When no baby list is loaded, babyInfo is the blank BabyInfo created above, and its class
        // id is sent as it is.
        babyClassList.add(babyInfo.getClassId());

        // Users whose typeId is "0" or "1" are sent as clientType "1", and all others as "0".
        // getUserBean must return non-null here, or this line throws NullPointerException.
        if (UserInfoHelper.getInstance().getUserBean().getTypeId().equals("0") || UserInfoHelper.getInstance().getUserBean().getTypeId().equals("1")) {
            clientType = "1";
        } else {
            clientType = "0";
        }

        // Only a non-empty argument overwrites schoolId, so an empty or missing one leaves it
        // null.
        if (!TextUtils.isEmpty(getArguments().getString("schoolId"))) {
            schoolId = getArguments().getString("schoolId");
        }

        if (!TextUtils.isEmpty(getArguments().getString("type"))) {
            type = getArguments().getString("type");
        }

        menuId = getArguments().getInt("menuId", Integer.parseInt("1231"));
        mAdapter = new MessageBabyLeaveAdapter(menuId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);

        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the failure view starts over from the first page.
                onRefresh();
            }
        });
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before navigating, so onEvent later updates the row the user opened.
                mPosition = position;
                bean = mAdapter.getItem(position);
                // Leave and explain-statement rows pass the message id under "stuLeaveId" together
                // with its business status. Only the explain-statement screen is started for a
                // result, so an edit there reloads this list.
                if (menuId == Integer.parseInt("1120")) {   ////宝贝请假
                    Intent intent = new Intent(getActivity(), BabyLeaveDetailActivity.class);
                    intent.putExtra("stuLeaveId", bean.getMsgId());
                    intent.putExtra("status", bean.getMsgBusiStatus());
                    startActivity(intent);
                } else if (menuId == Integer.parseInt("118")) { ////交待事宜
                    Intent intent = new Intent(getActivity(), ExplainStatementDetailActivity.class);
                    intent.putExtra("stuLeaveId", bean.getMsgId());
                    intent.putExtra("status", bean.getMsgBusiStatus());
                    startActivityForResult(intent, REQUEST_CODE_HASEDIT);
                } else if (menuId == Integer.parseInt("1231")) {
                    // A message is treated as an article only when its type is "2" and both the
                    // article id and the article type are non-empty; anything else opens the
                    // system message page by message id. Integer.valueOf throws
                    // NumberFormatException for a non-numeric article type. Values other than 0,
                    // 1, 2 and 4 open nothing but still mark the message read.
                    if ("2".equals(bean.getMessageType()) && !TextUtils.isEmpty(bean.getArticleId()) && !TextUtils.isEmpty(bean.getArticleType())) {
                        switch (Integer.valueOf(bean.getArticleType())) {
                            case 0:
                                Intent ArticleIntent = new Intent(getActivity(), FindChildcareKnowledgeDetailActivity.class);
                                ArticleIntent.putExtra("KNOWLEDGE_ID", bean.getArticleId());
                                startActivity(ArticleIntent);
                                break;
                            case 1:
                                Intent AudioIntent = new Intent(getActivity(), AudioDetailsActivity.class);
                                AudioIntent.putExtra("KNOWLEDGE_ID", bean.getArticleId());
                                startActivity(AudioIntent);
                                break;
                            case 2:
                                Intent VideoIntent = new Intent(getActivity(), VideoDetailsActivity.class);
                                VideoIntent.putExtra("KNOWLEDGE_ID", bean.getArticleId());
                                startActivity(VideoIntent);
                                break;
                            case 4:
                                Intent mIntent = new Intent(getActivity(), WordListActivity.class);
                                mIntent.putExtra("KNOWLEDGE_ID", bean.getArticleId());
                                startActivity(mIntent);
                                break;
                        }
                        //记录点击某一条消息标记为以读
                        updateMessageStatus(bean.getMsgId());
                    } else {
                        //跳到系统消息详情页
                        Intent intent = new Intent(getActivity(), SystemMessageActivity.class);
                        intent.putExtra("stuLeaveId", bean.getMsgId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Runs on its own thread because MyOkHttp.post blocks. The read event is posted after the try
     * block, so the row is marked read locally even when the request fails with IOException.
     */
    private void updateMessageStatus(final String mMessageId) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (babyInfo == null) return;
                SystemMessage_CS data = new SystemMessage_CS(babyInfo.getStudentId(), clientType, mMessageId, UserInfoHelper.getInstance().getSessionId(), "1");
                String Url = LoveBabyConfig.Message_detail;
                String Data = mGson.toJson(data);
                try {
                    MyOkHttp.getInstance().post(Url, Data);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // onEvent receives this on the main thread, where the adapter may be updated.
                EventBus.getDefault().post(new MessageChangeReadEvent(true));
            }
        };
        thread.start();
    }

    /**
     * Fetches one page from startIndex on a new thread. The body is handed to mHandler in the
     * message.
     */
    private void initData() {
        // The sequence is captured on the calling thread so the reply can later be matched against
        // the current value.
        final int seq = mRequestSeq;
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // menuId is sent as the entType string, which selects this category in the
                // request.
                String entType = String.valueOf(menuId);
                // startIndex and the other fields are read when the thread runs, not when initData
                // is called.
                MessageClassify_CS data = new MessageClassify_CS(babyInfo.getStudentId(), babyClassList, clientType, MyDateUtils.getCurrentTime(), entType, pageSize, schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex, "1");
                String reqData = mGson.toJson(data);
                String Url = LoveBabyConfig.Mmessage_Classigy_list;
                // Success and IOException both send Tag1. On failure no body is attached, so
                // the handler finds it empty and treats it as a failure.
                try {
                    String resData = MyOkHttp.getInstance().post(Url, reqData);
                    Message message = new Message();
                    message.what = Tag1;
                    message.arg1 = seq;
                    message.obj = resData;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    Message message = new Message();
                    message.what = Tag1;
                    message.arg1 = seq;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only page replies are checked against the sequence. A stale reply returns before
                // the spinner is touched.
                if (msg.what == Tag1 && msg.arg1 != mRequestSeq) return;
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                if (msg.what == Tag1) {
                    String resData = (String) msg.obj;
                    if (TextUtils.isEmpty(resData)) {
                        // An empty body on the first load shows the failure view with its retry
                        // button; on later loads it marks load-more as failed and then ended.
                        if (first == 0) {
                            mAdapter.setEmptyView(failView);
                        } else {
                            mAdapter.loadMoreFail();
                            mAdapter.loadMoreEnd(true);
                        }
                    } else {
                        // Gson throws JsonSyntaxException for a body that is not valid JSON, and
                        // this handler does not catch it.
                        MessageClassfy_SC classfy_sc = mGson.fromJson(resData, MessageClassfy_SC.class);
                        // Only code "1" counts as success. A null result shows the fail view; any
                        // other code shows it on the first load and fails load-more later.
                        if (classfy_sc != null && !TextUtils.isEmpty(classfy_sc.getCode())) {
                            if (classfy_sc.getCode().equals("1")) {
                                if (classfy_sc.getObject() != null) {
                                    // The first successful reply sets first even when it has no
                                    // rows, so later empty replies add the end footer instead of
                                    // the empty view.
                                    if (first == 0) {
                                        first = 1;
                                        if (classfy_sc.getObject().size() > 0) {
                                            updateView(classfy_sc.getObject());
                                        } else {
                                            mAdapter.setEmptyView(emptyView);
                                        }
                                    } else {
                                        if (classfy_sc.getObject().size() > 0) {
                                            updateView(classfy_sc.getObject());
                                        } else {
                                            // Removing the footer before adding it keeps a single
                                            // end footer, however many times the end is reached.
                                            mAdapter.removeFooterView(endView);
                                            mAdapter.addFooterView(endView);
                                            mAdapter.loadMoreEnd(true);
                                        }
                                    }
                                } else {
                                    if (first == 0) {
                                        mAdapter.setEmptyView(emptyView);
                                    } else {
                                        mAdapter.removeFooterView(endView);
                                        mAdapter.addFooterView(endView);
                                        mAdapter.loadMoreEnd(true);
                                    }
                                }
                            } else {
                                if (first == 0) {
                                    mAdapter.setEmptyView(failView);
                                } else {
                                    mAdapter.loadMoreFail();
                                }
                            }
                        } else {
                            mAdapter.setEmptyView(failView);
                        }
                    }
                }
            }
        };
    }

    private void updateView(List<MessageClassfy_SC.ObjectBean> objectBeanList) {
        // Exactly 20 rows means more may follow, so load-more stays enabled. One to 19 rows means
        // this is the last page, so the end footer is shown and load-more stops. Example: 45 rows
        // arrive as 20, 20 and 5, and the third reply ends the list.
        if (objectBeanList != null && objectBeanList.size() == 20) {
            mAdapter.addData(objectBeanList);
            mAdapter.loadMoreComplete();
        } else if (objectBeanList != null && objectBeanList.size() > 0 && objectBeanList.size() < 20) {
            mAdapter.addData(objectBeanList);
            mAdapter.removeFooterView(endView);
            mAdapter.addFooterView(endView);
            mAdapter.loadMoreEnd(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageChangeReadEvent event) {
        // If isCheck is false or no row has been tapped, the list is left unchanged.
        if (event.isCheck && bean != null) {
            bean.setIsRead("1");
            mAdapter.notifyItemChanged(mPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {
        // Clearing rows and footers first lets the next reply rebuild the list from offset 0, and
        // the sequence increment discards any reply still in flight.
        swipeLayout.setRefreshing(true);
        if (mAdapter != null) {
            mAdapter.removeAll();
            mAdapter.removeAllFooterView();
        }
        mRequestSeq++;
        startIndex = 0;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The offset is the number of rows already shown (0, 20, 40), so a retry after a failed
        // page asks for that page again.
        startIndex = mAdapter.getData().size();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the explain-statement screen triggers a reload; the leave and system
        // detail screens are not started for a result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_HASEDIT) {
                onRefresh();
            }
        }
    }
}
