/*
 * Shows the user's collected parenting articles page by page, plugging into BasePageLoadFragment
 * through getAdapter, httpRequestData and adapterItemClick. getAdapter also subscribes to the
 * RxBus, so another screen can post CODE_REFRESH_CHILDCARE_COLLECTLIST to make this list show its
 * spinner and reload. httpRequestData sends a CollectionList_CS with collection type "2" and the
 * requested start index, then hands the returned list to requestNext or signals requestError.
 * Tapping a row opens the article detail screen by the article's id.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EventType;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.CollectionList_CS;
import com.torlanex.ibaby.model.responseVO.CollectionList_ChlidCare_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectChildCareFragment extends BasePageLoadFragment<CollectionList_ChlidCare_SC_2, CollectChildCareAdapter> {

    /**
     * Type code sent to the collection-list endpoint; the dynamic and growth fragments send "0"
     * and "1".
     */
    private String content_type = "2";//收藏类型

    @Override
    public CollectChildCareAdapter getAdapter() {
        // The subscription goes into mCompositeDisposable, so its lifetime follows that container;
        // a new one is registered each time getAdapter runs.
        RxBusHelper.doOnMainThread(EventType.class, mCompositeDisposable, new RxBusHelper.OnEventListener<EventType>() {
            @Override
            public void onEvent(EventType eventTypeBean) {
                if (eventTypeBean.getEventTypeCode() == EventType.CODE_REFRESH_CHILDCARE_COLLECTLIST) {
                    // The spinner is switched on first so a reload started by an event looks like
                    // a pull-to-refresh.
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Bus errors are only logged; the list keeps its current rows.
                MyUtils.LogTrace(e.getMessage());
            }
        });
        return new CollectChildCareAdapter(R.layout.item_find_bottom, lists);
    }

    @Override
    public void httpRequestData(int startIndex, final boolean isRefresh) {
        String sessionId = UserInfoHelper.getInstance().getSessionId();
        String userId = UserInfoHelper.getInstance().getUserId();
        Date d=new Date();
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; the time
        // uses the device's default time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime=sdf.format(d);
        CollectionList_CS collectionList_cs = new CollectionList_CS();
        collectionList_cs.setSessionId(sessionId);
        collectionList_cs.setStudentId("");
        collectionList_cs.setType(content_type);
        collectionList_cs.setUserId(userId);
        // startIndex comes from the base class's paging call, and pageSize is the base class's
        // field, so the server slice matches what the base class expects.
        collectionList_cs.setStartIndex(startIndex);
        collectionList_cs.setPageSize(pageSize);
        collectionList_cs.setCurrentTime(datetime);

        Api.getDefault().getCollectionChildCareList(collectionList_cs)
                .compose(RxHelper.<List<CollectionList_ChlidCare_SC_2>>handleResult())
                .subscribe(new RxObserver<List<CollectionList_ChlidCare_SC_2>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<CollectionList_ChlidCare_SC_2> data) {
                        // isRefresh is final so this anonymous observer can read it; requestNext
                        // learns from it whether the page came from a refresh or a load-more.
                        requestNext(isRefresh, data);
                    }

                    @Override
                    protected void onFail(String error) {
                        // The error text is dropped; requestError receives no detail.
                        requestError();

                    }
                });
    }


    @Override
    public void adapterItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // i is the adapter position, so getItem returns the record under the tapped row.
        CollectionList_ChlidCare_SC_2 collectionList_chlidCare_sc_2 = mAdapter.getItem(i);
        Intent intent = new Intent(getActivity(), FindChildcareKnowledgeDetailActivity.class);
        // The article id travels under the key KNOWLEDGE_ID, which the detail screen must read
        // with the same key.
        intent.putExtra("KNOWLEDGE_ID", collectionList_chlidCare_sc_2.getId());
        startActivity(intent);
    }

}
