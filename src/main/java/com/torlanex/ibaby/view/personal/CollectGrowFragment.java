/*
 * Lists the user's collected growth records page by page on BasePageLoadFragment, using the same
 * row layout as the class-dynamic list. getAdapter subscribes to RxBus refresh events before
 * returning the adapter, and httpRequestData fetches a page with collection type "1". Results go
 * to requestNext and failures to requestError in the base class. Tapping a row opens the growth
 * detail screen with the record serialized as JSON, the same extras the adapter sends from its
 * ninth grid cell.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EventType;
import com.google.gson.Gson;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.CollectionList_CS;
import com.torlanex.ibaby.model.responseVO.CollectionList_Grow_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.growth.GrowthDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectGrowFragment extends BasePageLoadFragment<CollectionList_Grow_SC_2, CollectGrowAdapter> {

    /**
     * Type code for growth collections; the dynamic and parenting fragments send "0" and "2".
     */
    private String content_type = "1";//收藏类型

    @Override
    public CollectGrowAdapter getAdapter() {
        // The main-thread subscription lives in mCompositeDisposable, and posting
        // CODE_REFRESH_GROWTH_COLLECTLIST from elsewhere reloads this list.
        RxBusHelper.doOnMainThread(EventType.class, mCompositeDisposable, new RxBusHelper.OnEventListener<EventType>() {
            @Override
            public void onEvent(EventType eventTypeBean) {
                if (eventTypeBean.getEventTypeCode() == EventType.CODE_REFRESH_GROWTH_COLLECTLIST) {
                    // The spinner is turned on first so an event-driven reload is visible to the
                    // user.
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the bus are only logged and the list is left as is.
                MyUtils.LogTrace(e.getMessage());
            }
        });
        return new CollectGrowAdapter(R.layout.item_grow_collect, lists);
    }

    @Override
    public void httpRequestData(int startIndex, final boolean isRefresh) {
        String sessionId = UserInfoHelper.getInstance().getSessionId();
        String userId = UserInfoHelper.getInstance().getUserId();
        Date d=new Date();
        // A new SimpleDateFormat per call keeps the non-thread-safe formatter unshared; the time
        // uses the device's default time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime=sdf.format(d);
        CollectionList_CS collectionList_cs = new CollectionList_CS();
        collectionList_cs.setSessionId(sessionId);
        collectionList_cs.setStudentId("");
        collectionList_cs.setType(content_type);
        collectionList_cs.setUserId(userId);
        // The start index and pageSize both come from the base class, which keeps the requested
        // slice in step with its paging.
        collectionList_cs.setStartIndex(startIndex);
        collectionList_cs.setPageSize(pageSize);
        collectionList_cs.setCurrentTime(datetime);

        Api.getDefault().getCollectionGrowList(collectionList_cs)
                .compose(RxHelper.<List<CollectionList_Grow_SC_2>>handleResult())
                .subscribe(new RxObserver<List<CollectionList_Grow_SC_2>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<CollectionList_Grow_SC_2> data) {
                        // isRefresh is final so the observer can capture it and pass it to
                        // requestNext with the page.
                        requestNext(isRefresh, data);
                    }

                    @Override
                    protected void onFail(String error) {
                        // Only the failure is reported; the error text goes unused.
                        requestError();
                    }
                });
    }


    @Override
    public void adapterItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The adapter position i selects the tapped record.
        CollectionList_Grow_SC_2 collectionList_grow_sc_2 = mAdapter.getItem(i);
        Intent intent = new Intent(getActivity(), GrowthDetailsActivity.class);
        // The detail screen gets the full record as Gson JSON plus its id under "GrowID"; these
        // keys must match what that screen reads and what CollectGrowAdapter sends.
        intent.putExtra("Data", new Gson().toJson(collectionList_grow_sc_2));
        intent.putExtra("GrowID", collectionList_grow_sc_2.getId());
        intent.putExtra("tabId", "1");
        intent.putExtra("iscollect", "1"); //标识从我收藏的页面过来
        startActivity(intent);
    }

}
