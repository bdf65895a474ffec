/*
 * Shows the notice list as pages fetched from the server and opens a notice's details screen when
 * an item or photo is tapped. Every fetch goes through getData, which reads startIndex and
 * loadMore, posts the request on a worker thread and passes the raw reply to mHandler on the main
 * thread. Fetches start at launch, on swipe-to-refresh, on a RefreshEvent, on scrolling near the
 * end and on retry. The handler parses the reply and either replaces the list through updateView
 * or appends a page through updateLoadMoreView. noticeCenterList_SC_2 is the list handed to the
 * adapter, and click positions index into it.
 */
package com.torlanex.ibaby.view.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.entity.RefreshEvent;
import com.torlanex.ibaby.model.requestVO.NoticeCenter_CS;
import com.torlanex.ibaby.model.responseVO.NoticeCenterList_SC;
import com.torlanex.ibaby.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.torlanex.ibaby.view.notice.adapter.NoticeFeedListAdapter;
import com.torlanex.ibaby.view.notice.custom.EndLessOnScrollListener;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知中心列表页，点击通知跳转到通知详情。
 */
public class NoticeCenterActivity extends BaseActivity implements OnRvItemClickListener , NoticeFeedListAdapter.OnFeedActionListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.no_data_ll)
    LinearLayout mNoDataLl;
    private Context mContext;
    private Gson gson;
    private final int Tag = 0x01;
    private String TAG = getClass().getSimpleName() + "返回";
    private Handler mHandler;
    private NoticeCenterList_SC noticeCenterList_SC;
    //存放所有通知列表的集合
    private List<NoticeCenterList_SC_2> noticeCenterList_SC_2 = new ArrayList<>();
    private NoticeFeedListAdapter adapter;
    private int pageSize = 10;
    /**
     * 1-based page start, moved forward by pageSize for each page (1, 11, 21…) and moved back one
     * page when a load-more fails; loadMore tells the handler whether to append or replace.
     */
    private int startIndex = 1;
    private boolean loadMore = false;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by a swipe refresh and cleared in each result branch of the handler; while it is set,
     * scrolling asks for no further page.
     */
    boolean mFetchingFeeds;
    /**
     * Time of the last page request started by scrolling, used to keep such requests at least 500
     * ms apart.
     */
    long mLastPostOnScrollTime;
    private EndLessOnScrollListener mEndLessOnScrollListener;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_notice_center );
        ButterKnife.bind( this );
        // Unregistered in onDestroy, so RefreshEvents reach this screen only while it exists.
        EventBus.getDefault().register( this );
        init();
        // The handler has to exist before loadingData starts the first worker thread, because that
        // thread posts its result to mHandler.
        getHandlerMessage();
        loadingData();
    }

    private void init() {
        gson = new Gson();
        mContext = this;
        adapter = new NoticeFeedListAdapter( ( Activity ) mContext );
        adapter.setTabType( 1 );
        mLinearLayoutManager = new LinearLayoutManager( mContext );
        mRecyclerView.setLayoutManager( mLinearLayoutManager );
        adapter.setOnRvItemClickListener( this );
        adapter.setActionListener( this );
        mRecyclerView.addOnScrollListener( mOnScrollListener );
        mRecyclerView.setAdapter( adapter );
        mSwipeRefreshLayout.setColorSchemeResources( R.color.tabtitle );
        mSwipeRefreshLayout.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing( true );
                // A refresh goes back to the first page and marks a fetch as running, which stops
                // the scroll listener from asking for more until the reply is handled.
                startIndex = 1;
                mFetchingFeeds = true;
                loadMore = false;
                getData();
            }
        } );
    }

    private void getHandlerMessage() {
        // Runs on the main thread; what == 1 marks a response carried in msg.obj by getData.
        mHandler = new Handler() {
            @Override
            public void handleMessage( Message msg ) {
                try {
                    if ( msg.what == 1 ) {
                        boolean isLoadMore = msg.arg1 == 1;
                        // Example: a load-more sent with startIndex 11 whose reply arrives after a
                        // refresh reset startIndex to 1 gives 11 != 1.
                        if ( isLoadMore && msg.arg2 != startIndex ) {
                            // A page asked for before a refresh reset paging; the refreshed list
                            // does not take it.
                            adapter.loadCompleted();
                            return;
                        }
                        MyWaitingDialog.getInstance().dismiss();
                        if ( mSwipeRefreshLayout.isRefreshing() ) {
                            mSwipeRefreshLayout.setRefreshing( false );
                        }
                        // A null body, sent by getData after an IOException, parses to null, so
                        // the next line throws and the catch block handles it.
                        NoticeCenterList_SC noticeCenterList_SC = gson.fromJson( ( String ) msg.obj, NoticeCenterList_SC.class );
                        // Code 1 is the success case; any other code shows the server's message as
                        // a toast.
                        if ( noticeCenterList_SC.getCode() == 1 ) {
                            mFetchingFeeds = false;
                            if ( isLoadMore ) {
                                updateLoadMoreView( noticeCenterList_SC );
                            } else {
                                updateView( noticeCenterList_SC );
                            }
                        } else {
                            if ( isLoadMore ) {
                                adapter.loadFail();
                                // Undoes the advance made before the request, so the same page is
                                // asked for next time: a failed request at 21 puts startIndex back
                                // to 11.
                                startIndex -= pageSize;
                            }
                            mFetchingFeeds = false;
                            ToastUtils.show( noticeCenterList_SC.getMessage() );
                        }
                    }

                } catch ( Exception e ) {
                    // A reply that can't be parsed or applied ends here; a failed load-more is
                    // rolled back as above, while a failed refresh leaves the current list on
                    // screen.
                    mFetchingFeeds = false;
                    if ( msg.arg1 == 1 ) {
                        adapter.loadFail();
                        startIndex -= pageSize;
                    }
                }
            }
        };
    }


    // 加载更多
    private void updateLoadMoreView(NoticeCenterList_SC noticeCenterList_SC) {
        // Appends a page. An empty page ends loading, tells the user nothing is left and switches
        // load-more off until the next refresh.
        if (noticeCenterList_SC_2 != null) {
            List<NoticeCenterList_SC_2> firstList = noticeCenterList_SC.getObject();
            if (firstList != null && firstList.size() > 0) {
                noticeCenterList_SC_2.addAll(firstList);
                adapter.setList(noticeCenterList_SC_2);
                adapter.loadCompleted();
                adapter.setLoadMoreEnable(true);
            } else {
                adapter.loadCompleted();
                adapter.setLoadMoreEnable(false);
                Toast.makeText((Activity) mContext, R.string.no_more_messages, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateView( NoticeCenterList_SC noticeCenterList_SC ) {
        // The list is refilled in place rather than replaced, because onRvItemClick and
        // onFeedPhotoItemClick index into this field. Load-more is switched back on because a
        // refresh starts paging over.
        noticeCenterList_SC_2.clear();
        noticeCenterList_SC_2.addAll( noticeCenterList_SC.getObject() );
        adapter.setLoadMoreEnable( true );
        // The handler has just cleared mFetchingFeeds on success, so the spinner is stopped once
        // more 300 ms later.
        if ( mSwipeRefreshLayout != null && !mFetchingFeeds ) {
            mSwipeRefreshLayout.postDelayed( new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing( false );
                }
            }, 300 );
        }
        // An empty first page hides the list and shows the no-data layout instead.
        if ( noticeCenterList_SC.getObject().size() > 0 ) {
            mNoDataLl.setVisibility( View.GONE );
            mRecyclerView.setVisibility( View.VISIBLE );
            adapter.setList( noticeCenterList_SC_2 );
            mRecyclerView.scrollToPosition( 0 );
            mRecyclerView.smoothScrollToPosition( 0 );
        } else {
            mRecyclerView.setVisibility( View.GONE );
            mNoDataLl.setVisibility( View.VISIBLE );
        }
    }

    private void loadingData() {
        getData();
    }

    private void getData() {
        // startIndex and loadMore are copied before the thread starts, so later scrolls or
        // refreshes can't change what this request sends. The reply carries them back as arg1
        // (load-more flag) and arg2 (index) for the handler's stale-page check.
        final int requestIndex = startIndex;
        final boolean requestLoadMore = loadMore;
        new Thread() {
            public void run() {
                NoticeCenter_CS reqDataFrom = new NoticeCenter_CS();
                reqDataFrom.setSessionId( UserInfoHelper.getInstance().getSessionId() );
                reqDataFrom.setSchoolId( "1" );
                BabyInfo babyInfo = new BabyInfo();
                List<BabyInfo> mBabyList = UserInfoHelper.getInstance().getBabyInfoList();
                // With no babies stored, a new BabyInfo with default fields supplies the user id;
                // otherwise LoveBabyConfig.Baby_ID picks the entry by index.
                if ( ( UserInfoHelper.getInstance().getBabyInfoList() != null ) && ( UserInfoHelper.getInstance().getBabyInfoList().size() != 0 ) ) {
                    babyInfo = mBabyList.get( LoveBabyConfig.Baby_ID );
                }
                reqDataFrom.setUserId( babyInfo.getStudentId() );
                SimpleDateFormat time = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
                String nowDate = time.format( new Date( System.currentTimeMillis() ) );
                reqDataFrom.setCurrentTime( nowDate );
                reqDataFrom.setPageSize( pageSize );
                // The server takes a 0-based offset: startIndex 1 is sent as 0, and 11 as 10.
                reqDataFrom.setStartIndex( requestIndex - 1 );
                reqDataFrom.setTab( 1 );
                String request = gson.toJson( reqDataFrom );
                MyUtils.SystemOut( TAG + "======页面请求的数据======" + request );
                String url = LoveBabyConfig.notice_list; //请求网络的地址
                try {
                    String response = MyOkHttp.getInstance().post( url, request );
                    MyUtils.SystemOut( TAG + "======页面返回的数据======" + response );
                    // The message reaches the main thread whether or not the request succeeds;
                    // after an IOException its body is null, which the handler treats as a
                    // failure.
                    mHandler.sendMessage( mHandler.obtainMessage( 1, requestLoadMore ? 1 : 0, requestIndex, response ) );
                } catch ( IOException e ) {
                    e.printStackTrace();
                    mHandler.sendMessage( mHandler.obtainMessage( 1, requestLoadMore ? 1 : 0, requestIndex, null ) );
                }
            }
        }.start();
    }

    @Override
    public void onRvItemClick( View item, int position ) {
        // position is used directly as an index into this activity's list, so it has to follow the
        // order given to the adapter.
        NoticeCenterList_SC_2 noticeCenterList_SC_2 = this.noticeCenterList_SC_2.get( position );
        Intent intent = new Intent( mContext, NoticeCenterDetailsActivity.class );
        intent.putExtra( "noticeId", noticeCenterList_SC_2.getId() );
        intent.putExtra( "isRead", noticeCenterList_SC_2.isRead() );
        startActivity( intent );
    }

    @Override
    public void onFeedPhotoItemClick( int postionNum, ArrayList<String> photoList, int postionPhoto, ImageView view, Point point ) {
        NoticeCenterList_SC_2 noticeCenterList_SC_2 = this.noticeCenterList_SC_2.get( postionNum );
        Intent intent = new Intent( mContext, NoticeCenterDetailsActivity.class );
        intent.putExtra( "noticeId", noticeCenterList_SC_2.getId() );
        startActivity( intent );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    @RequiresApi( api = Build.VERSION_CODES.M )
    public void onEventMainThread( RefreshEvent refreshEvent ) {
        // Goes back to page one without showing the swipe spinner or setting mFetchingFeeds.
        if ( refreshEvent.isRefresh() ) {
            startIndex = 1;
            loadMore = false;
            getData();
        }
    }

    /**
     * Asks for the failed page again: the handler moved startIndex back one page, so adding
     * pageSize restores the same index.
     */
    @Override
    public void onRetry() {
        startIndex += pageSize;
        loadMore = true;
        adapter.loadingMore();
        getData();
    }

    @OnClick( R.id.back )
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps EventBus from holding or calling into a destroyed activity.
        EventBus.getDefault().unregister( this );
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket each visible period for both analytics
        // services.
        MobclickAgent.onPageStart( "通知中心列表页" );
        MobclickAgent.onResume( this );
        StatService.trackBeginPage( this, AnalyConstants.PAGE_NOTICE_CENTER );
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "通知中心列表页" );
        MobclickAgent.onPause( this );
        StatService.trackEndPage( this, AnalyConstants.PAGE_NOTICE_CENTER );
    }


    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
            super.onScrolled( recyclerView, dx, dy );
            // Only downward scrolls can ask for a page, and only while the adapter reports itself
            // idle.
            if ( dy > 0 ) {
                if ( adapter.isIdle() ) {
                    LinearLayoutManager linearLayoutManager = ( LinearLayoutManager ) recyclerView.getLayoutManager();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = adapter.getItemCount();
                    long currentTime = System.currentTimeMillis();
                    long diff = currentTime - mLastPostOnScrollTime;
                    // Example: with 11 items and the last visible at position 10, 11 - 10 = 1 <=
                    // 1, so a page is requested if no refresh is running and at least 500 ms have
                    // passed since the last request.
                    if ( ( totalItemCount - lastVisibleItem ) <= 1 && !mFetchingFeeds && diff >= 500 ) {

                        // The paging change runs in a later main-thread pass. The time is stamped
                        // now, so scroll events in the next 500 ms post nothing more.
                        mRecyclerView.post( new Runnable() {
                            @Override
                            public void run() {
                                startIndex += pageSize;
                                loadMore = true;
                                adapter.loadingMore();
                                getData();
                            }
                        } );

                        mLastPostOnScrollTime = currentTime;
                    }
                }
            }
        }
    };
}
