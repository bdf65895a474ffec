/*
 * Lists the user's collected class-dynamic posts page by page on top of BasePageLoadFragment,
 * sharing the item_grow_collect row layout with the growth list. getAdapter subscribes to RxBus
 * refresh events and returns the adapter, httpRequestData fetches one page with collection type
 * "0", and adapterItemClick opens the tapped post. Results and failures go back to the base class
 * through requestNext and requestError, which handle the list and paging state.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EventType;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.CollectionList_CS;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.gradeSpace.GradeSpceDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectDynamicFragment extends BasePageLoadFragment<ClassDailyList_SC_2, CollectDynamicAdapter> {

    /**
     * Type code sent to the collection endpoint; the parenting and growth fragments use "2" and
     * "1".
     */
    private String content_type = "0";//收藏类型

    @Override
    public CollectDynamicAdapter getAdapter() {
        // Registered on the main thread and held in mCompositeDisposable; another screen can post
        // CODE_REFRESH_DYNAMIC_COLLECTLIST to reload this list.
        RxBusHelper.doOnMainThread(EventType.class, mCompositeDisposable, new RxBusHelper.OnEventListener<EventType>() {
            @Override
            public void onEvent(EventType eventTypeBean) {
                if (eventTypeBean.getEventTypeCode() == EventType.CODE_REFRESH_DYNAMIC_COLLECTLIST) {
                    // The spinner is shown first so a reload started by an event is visible as if
                    // the user had pulled.
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Bus errors are only logged; the current rows stay.
                MyUtils.LogTrace(e.getMessage());
            }
        });
        return new CollectDynamicAdapter(R.layout.item_grow_collect, lists);
    }

    @Override
    public void httpRequestData(int startIndex, final boolean isRefresh) {
        String sessionId = UserInfoHelper.getInstance().getSessionId();
        String userId = UserInfoHelper.getInstance().getUserId();
        Date d=new Date();
        // The formatter is created per call, since SimpleDateFormat is not thread-safe, and uses
        // the device's default time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime=sdf.format(d);
        CollectionList_CS collectionList_cs = new CollectionList_CS();
        collectionList_cs.setSessionId(sessionId);
        collectionList_cs.setStudentId("");
        collectionList_cs.setType(content_type);
        collectionList_cs.setUserId(userId);
        // startIndex and pageSize come from the base class, so the returned slice lines up with
        // its paging.
        collectionList_cs.setStartIndex(startIndex);
        collectionList_cs.setPageSize(pageSize);
        collectionList_cs.setCurrentTime(datetime);

        Api.getDefault().getCollectionDynamicList(collectionList_cs)
                .compose(RxHelper.<List<ClassDailyList_SC_2>>handleResult())
                .subscribe(new RxObserver<List<ClassDailyList_SC_2>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<ClassDailyList_SC_2> data) {
                        // isRefresh is final so the observer can capture it and tell requestNext
                        // which kind of load finished.
                        requestNext(isRefresh, data);
                    }

                    @Override
                    protected void onFail(String error) {
                        // The failure message is discarded; requestError gets no detail.
                        requestError();

                    }
                });
    }


    @Override
    public void adapterItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // getItem uses the adapter position i to fetch the tapped post.
        ClassDailyList_SC_2 classDailyList_sc_2 = mAdapter.getItem(i);
        Intent intent = new Intent(getActivity(), GradeSpceDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Same Serializable key as the adapter's ninth-cell path, so the detail screen receives
        // the post identically from both.
        bundle.putSerializable("classDailyList_SC_2", classDailyList_sc_2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
