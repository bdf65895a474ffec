/*
 * Shows a paged two-column grid of knowledge items for the `typeId` in the fragment arguments.
 * `startIndex` is the offset of the next request and grows by `pageSize` on each load-more.
 * `first` separates the first response from later pages: the first uses the empty or failure view,
 * later ones use the end footer or load-more failure. `setData` appends a page and treats a short
 * page as the last one. Tapping an item opens a detail screen chosen by its numeric `type`. Retry
 * resets `startIndex` and `first` and clears the grid before requesting again.
 */
package com.torlanex.ibaby.view.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.FindBottom_CS;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;

import java.util.ArrayList;
import java.util.List;

public class FindBannerListTwoFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The request offset: 0 for the first page, then 20, 40 and so on.
     */
    private int startIndex = 0;
    private String typeId;
    private String schoolId = "";
    FindBannerListTwoAdapter findlistAdapter;
    /**
     * 0 until the first reply is handled, then 1; it picks between first-page and later-page
     * handling in both callbacks.
     */
    private int first = 0;
    /**
     * A page of exactly this many items means more may follow; fewer ends paging.
     */
    private int pageSize = 20;

    private View emptyView;
    private View failView;
    private Button btnFail;
    private View endView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_findbannerlist_two, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intArguments();
        initView();
    }

    private void intArguments() {
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }
    }

    private void initView() {
        BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        schoolId = babyInfo.getSchoolId();

        // Given a non-null empty list so that `addData` appends to it from the first page on.
        findlistAdapter = new FindBannerListTwoAdapter(R.layout.item_find_list_two, new ArrayList<FindBottom_SC.ObjectBean>());
        recyclerView.setAdapter(findlistAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(findlistAdapter);
        // This fragment's `onLoadMoreRequested` is called when the grid scrolls to its end.
        findlistAdapter.setOnLoadMoreListener(this, recyclerView);

        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        endView = View.inflate(getContext(), R.layout.view_end, null);
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the footers and items, and resets the offset and `first`, so the next
                // reply is handled as a first page.
                if (findlistAdapter != null) {
                    findlistAdapter.removeAllFooterView();
                    findlistAdapter.removeAll();
                    startIndex = 0;
                    first = 0;
                    initData();
                }
            }
        });

        // A new view always starts from the first page.
        startIndex = 0;
        first = 0;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after the first page `startIndex` goes from 0 to 20, so the next request
        // asks for items from offset 20.
        startIndex += pageSize;
        initData();
    }

    private void initData() {
        String currentTime = MyDateUtils.getCurrentTime();
        String systemType = "1";
        String title = "";

        FindBottom_CS send = new FindBottom_CS(currentTime, pageSize, schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex, typeId, title, systemType);
        Log.e("请求参数打印", "currentTime : " + currentTime + "pageSize : " + pageSize + "schoolId : " + schoolId
                + "startIndex : " + startIndex + "typeId : " + typeId
                + "title : " + title
                + "systemType : " + systemType);

        Api.getDefault().getKnowledgeList(send)
                .compose(RxHelper.<List<FindBottom_SC.ObjectBean>>handleResult())
                .subscribe(new RxObserver<List<FindBottom_SC.ObjectBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<FindBottom_SC.ObjectBean> objectBeans) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // A null list changes nothing on screen.
                        if (objectBeans != null) {
                            // `first` is set before the size check, so even an empty first reply
                            // makes later replies count as later pages.
                            if (first == 0) {
                                first = 1;
                                if (objectBeans.size() > 0) {
                                    setData(objectBeans);
                                } else {
                                    findlistAdapter.setEmptyView(emptyView);
                                }
                            } else {
                                if (objectBeans.size() > 0) {
                                    setData(objectBeans);
                                } else {
                                    // An empty later page follows a page that was exactly full, so
                                    // the end footer is shown here and load-more stops.
                                    findlistAdapter.removeAllFooterView();
                                    findlistAdapter.addFooterView(endView);
                                    findlistAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // A failed first request shows the retry view. A failed later page marks
                        // load-more as failed and then ends it.
                        if (first == 0) {
                            findlistAdapter.setEmptyView(failView);
                        } else {
                            findlistAdapter.loadMoreFail();
                            findlistAdapter.loadMoreEnd(true);
                        }
                        ToastUtils.show(msg);
                    }
                });

    }

    private void setData(List<FindBottom_SC.ObjectBean> objectBeans) {
        // With 20 items, they are appended and load-more stays on. With 7 items, they are
        // appended, the end footer replaces any footers, and load-more ends. A list of more than
        // 20 items matches neither branch and is not added.
        if (objectBeans != null && objectBeans.size() == pageSize) {
            findlistAdapter.addData(objectBeans);
            findlistAdapter.loadMoreComplete();
        }else if (objectBeans != null &&
                objectBeans.size() > 0&&
                objectBeans.size() < pageSize) {
            findlistAdapter.addData(objectBeans);
            findlistAdapter.removeAllFooterView();
            findlistAdapter.addFooterView(endView);
            findlistAdapter.loadMoreEnd(true);
        }
        // Set again on every page; each call replaces the previous listener.
        findlistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindBottom_SC.ObjectBean item = findlistAdapter.getItem(position);

                // Items with an empty id do nothing. `type` must parse as an integer. Values 0 to
                // 4 each open a screen with the id under `KNOWLEDGE_ID`, with 0 going to the
                // childcare knowledge detail. Any other number is ignored.
                if (!TextUtils.isEmpty(item.getId())) {
                    switch (Integer.valueOf(item.getType())) {// 1 音频  2视频 3外链 4文字

                        case 0:
                            Intent intent0 = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                            intent0.putExtra("KNOWLEDGE_ID", item.getId());
                            startActivity(intent0);
                            break;
                        case 1:
                            Intent intent1 = new Intent(getContext(), AudioDetailsActivity.class);
                            intent1.putExtra("KNOWLEDGE_ID", item.getId());
                            startActivity(intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(getContext(), VideoDetailsActivity.class);
                            intent2.putExtra("KNOWLEDGE_ID", item.getId());
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent(getContext(), OutLinkDetailsActivity.class);
                            intent3.putExtra("KNOWLEDGE_ID", item.getId());
                            startActivity(intent3);
                            break;
                        case 4:
                            Intent intent4 = new Intent(getContext(), WordListActivity.class);
                            intent4.putExtra("KNOWLEDGE_ID", item.getId());
                            startActivity(intent4);
                            break;
                    }
                }
            }
        });

    }
}
