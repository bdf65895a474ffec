/*
 * Shows one category of discovery content as a paged list, loading more pages as the user scrolls.
 * Its arguments come from actionIntance. initData posts a request on a background thread, stores
 * the raw reply in res_data and sends message Tag1. The handler then reads res_data on the main
 * thread and fills the adapter, or shows an empty, failure or end view. The fields startIndex and
 * first carry the paging state between requests. onLoadMoreRequested and the retry button both end
 * in another initData call.
 */
package com.torlanex.ibaby.view.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.FindBottom_CS;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
* 发现底部的内容
* */

public  class FindBottomFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Returns a new fragment whose arguments hold typeId, schoolId and title under those keys;
     * initView reads them back, so the fragment must be created with these arguments.
     */
    public static FindBottomFragment actionIntance(String typeId,String schoolId,String title) {
        FindBottomFragment find = new FindBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId",typeId);
        bundle.putString("schoolId",schoolId);
        bundle.putString("title",title);
        find.setArguments(bundle);
        return find;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private  String  typeId;
    private  String  schoolId;//学校ID

    private FindBottomAdapter mAdapter;
    private Gson mGson;
    private List<FindBottom_SC.ObjectBean> mBeanList;

    private View view;
    /**
     * The response body is written by the request thread and read and cleared by the handler; null
     * or empty means no usable reply.
     */
    private String req_data = null;
    private String res_data = null;
    private Handler mHandler;
    private final int Tag1 = 1;
    /**
     * The offset sent to the server. It grows by pageSize on each load-more request and is reset
     * to 0 on retry.
     */
    private int startIndex = 0;//开始查询位置
    private int pageSize = 20;//查询页数大小
    private View emptyView;
    private View failView;
    private View endView;
    private  Button btnFail;
    /**
     * Stays 0 until the first page has been handled. While it is 0, an empty or failed reply
     * replaces the list with a full-screen empty or failure view; after that, the same cases only
     * change the load-more footer.
     */
    private  int first = 0;
    private  String  title = "";

    public FindBottomFragment() {

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls; a View can have only one parent, so on reuse it
        // is detached first, and only it is removed from that old parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // The order matters: the views must be bound before initView builds the adapter, and
            // getHandler must run before initData because the request thread posts to mHandler.
            view = inflater.inflate(R.layout.fragment_find_bottom, container, false);
            ButterKnife.bind(this, view);
            initView();
            getHandler();
            initData();
            // mBeanList is still empty here, so setData adds no rows and only installs the
            // item-click listener.
            setData(mBeanList);
        }
        return view;
    }
    private void initView() {
        mGson = new Gson();
        mBeanList = new ArrayList<>();
        // Each argument is copied only when it is non-empty. A missing schoolId is filled in later
        // by initData.
        if(!TextUtils.isEmpty(getArguments().getString("title"))){
            title = getArguments().getString("title");
        }

        if ( !TextUtils.isEmpty(getArguments().getString("typeId"))) {
             typeId = getArguments().getString("typeId");
        }
        if ( !TextUtils.isEmpty(getArguments().getString("schoolId"))) {
             schoolId = getArguments().getString("schoolId");
        }

        mAdapter = new FindBottomAdapter(getContext(),typeId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));//模拟listview效果
        recyclerView.setAdapter(mAdapter);
        // Attaches paging to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        endView = View.inflate(getContext(), R.layout.view_end, null);
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry clears the footers and rows and resets startIndex and first, so the next
                // reply is handled as a fresh first page.
                if (mAdapter != null) {
                    mAdapter.removeAllFooterView();
                    mAdapter.removeAll();
                    startIndex = 0;
                    first = 0;
                    initData();
                }
            }
        });
    }
    private void initData() {
         // The network call blocks, so it runs off the main thread; the handler receives only the
         // message.
         new Thread() {
             @Override
             public void run() {
                 // When no schoolId was passed in, it is taken from the baby at index
                 // LoveBabyConfig.Baby_ID in the user's baby list, provided that list is
                 // non-empty.
                 if(TextUtils.isEmpty(schoolId)){
                     if(UserInfoHelper.getInstance().getBabyInfoList()!=null && UserInfoHelper.getInstance().getBabyInfoList().size()!=0 ){
                         schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
                     }
                 }
                 // The request carries the current paging window: pageSize items starting at
                 // startIndex, filtered by schoolId, typeId and title.
                 FindBottom_CS cs = new FindBottom_CS(MyDateUtils.getCurrentTime(), pageSize, schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex, typeId, title,"1");
                 cs.setView("all");
                 req_data = mGson.toJson(cs);
                 String url = LoveBabyConfig.Find_List;
                 try {
                     // Success and IOException both send Tag1. After an exception res_data keeps
                     // its previous value, which the handler's reset leaves null, so the handler
                     // takes the no-network branch.
                     res_data = MyOkHttp.getInstance().post(url, req_data);
                     Message message = new Message();
                     message.what = Tag1;
                     mHandler.sendMessage(message);
                 } catch (IOException e) {
                     Message message = new Message();
                     message.what = Tag1;
                     mHandler.sendMessage(message);
                     e.printStackTrace();
                 }
             }
         }.start();
     }

     private void getHandler() {
         // The Handler is created during onCreateView on the main thread, so handleMessage runs
         // there and may touch the adapter and views.
         mHandler = new Handler() {
             @Override
             public void handleMessage(Message Message) {
                 switch (Message.what) {
                     case  Tag1:
                         // An empty reply shows the failure view on the first load, or on a later
                         // page marks load-more as failed and ended.
                         if (TextUtils.isEmpty(res_data)) { //无网络
                             if (first == 0) {
                                 mAdapter.setEmptyView(failView);
                             } else {
                                 mAdapter.loadMoreFail();
                                 mAdapter.loadMoreEnd(true);
                             }
                         } else {
                             FindBottom_SC sc = null;
                             try {
                                 sc = mGson.fromJson(res_data, FindBottom_SC.class);
                             } catch (JsonSyntaxException e) {
                                 e.printStackTrace();
                             }
                             // Only code "1" counts as success; any other code shows the fail
                             // view on the first page and a retry footer on later pages.
                             if (sc != null && !TextUtils.isEmpty(sc.getCode()) && sc.getCode().equals("1")) {
                                 if (sc.getObject() != null) {
                                     // After a successful first page, first becomes 1 even if the
                                     // page is empty, so later replies take the paging branches.
                                     if (first == 0) {
                                         first = 1;
                                         if (sc.getObject().size() > 0) {
                                             setData(sc.getObject());
                                         } else {
                                             mAdapter.setEmptyView(emptyView);
                                         }
                                     } else {
                                         if (sc.getObject().size() > 0) {
                                             setData(sc.getObject());
                                         } else {
                                             // A successful but empty later page means the list is
                                             // finished, so the end footer is added and load-more
                                             // stops.
                                             mAdapter.addFooterView(endView);
                                             mAdapter.loadMoreEnd(true);
                                         }
                                     }

                                 } else {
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
                                 // Undoes the advance made by onLoadMoreRequested, so a retry from
                                 // the load-more footer asks for the same page again.
                                 startIndex -= pageSize;
                                 mAdapter.loadMoreFail();
                             }
                             // Clearing the stored reply makes the next call start clean. If that
                             // call fails before writing res_data, the handler sees it as empty
                             // rather than reusing this reply.
                             res_data = null;
                         }

                         break;
                 }
             }
         };
     }

     private void setData(List<FindBottom_SC.ObjectBean> list){
         // With pageSize 20, a page of 20 is added and load-more stays open. A page of 7 is added,
         // followed by the end footer, and paging stops. A null or empty list adds nothing.
         if (list != null && list.size()==pageSize) {
             mAdapter.addData(list);
             mAdapter.loadMoreComplete();
         }else if (list != null && list.size() > 0 && list.size() < pageSize) {   //已经加载完毕...
             mAdapter.addData(list);
             mAdapter.addFooterView(endView);
             mAdapter.loadMoreEnd(true);
         }
         //单条点击
         mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
             @Override
             public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 final FindBottom_SC.ObjectBean item = mAdapter.getItem(position);
                 if (!TextUtils.isEmpty(item.getId())) {
                     
                     // The item type string is parsed as an integer to choose the detail screen.
                     // Types 0 to 4 each open an activity with the item id under "KNOWLEDGE_ID";
                     // any other number does nothing.
                     switch (Integer.valueOf(item.getType()) ){
                         case 0://育儿知识
                             Intent intent4 = new Intent(getContext(),FindChildcareKnowledgeDetailActivity.class);
                             intent4.putExtra("KNOWLEDGE_ID",item.getId());
                             startActivity(intent4);
                             break;
                         case 1://音频
                             Intent intent = new Intent(getContext(), AudioDetailsActivity.class);
                             intent.putExtra("KNOWLEDGE_ID", item.getId()); //传递知识FileID
                             startActivity(intent);
                             break;
                         case 2://视频
                             Intent intentVideo = new Intent(getContext(), VideoDetailsActivity.class);
                             intentVideo.putExtra("KNOWLEDGE_ID", item.getId()); //传递知识FileID
                             startActivity(intentVideo);
                             break;
                         case 3://外链
                             Intent intent6 = new Intent(getContext(), OutLinkDetailsActivity.class);
                             intent6.putExtra("KNOWLEDGE_ID", item.getId());
                             startActivity(intent6);
                             break;
                         case 4:
                             Intent intent2 = new Intent(getContext(),WordListActivity.class);
                             intent2.putExtra("KNOWLEDGE_ID",item.getId());
                             startActivity(intent2);
                             break;
                         default:
                             break;
                     }
                     
                 }

             }
         });
     }

     @Override
    public void onLoadMoreRequested() {
        // Moves the offset forward one page before requesting; the handler moves it back if that
        // page fails with a bad reply.
        startIndex +=pageSize;
        initData();
    }
}
