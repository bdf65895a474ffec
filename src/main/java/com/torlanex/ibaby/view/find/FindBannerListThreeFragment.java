/*
 * Shows one list of knowledge categories for the `typeId` passed in the fragment arguments.
 * `onViewCreated` reads the arguments first, then `initView`, because `initData` puts `typeId` and
 * the baby's school id into the request. Only categories whose `dataObject` holds items are added;
 * if none remain, the empty view is shown. Tapping a row's `item_more` child opens
 * `FindBannerListChildActivity` with that category's id and name. On failure, the no-network view
 * is shown; its button removes footers and sends the same request again.
 */
package com.torlanex.ibaby.view.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torlanex.ibaby.model.responseVO.KnowledgeListThree_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;

import java.util.ArrayList;
import java.util.List;

public class FindBannerListThreeFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null when the fragment has no arguments, and is then sent as null in the request.
     */
    private String typeId;
    /**
     * Starts empty and is replaced in `initView` by the school id of the selected baby before any
     * request is built.
     */
    private String schoolId = "";
    FindBannerListThreeAdapter findlistAdapter;

    private View emptyView;
    private View failView;
    private Button btnFail;
    private View endView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; `ButterKnife.bind` then fills `recyclerView` from this view,
        // so it must run before `initView` touches the list.
        View view = View.inflate(getActivity(), R.layout.fragment_findbannerlist_three, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read before `initView`, since `initView` ends by calling
        // `initData`, which sends `typeId`.
        intArguments();
        initView();
    }

    private void intArguments() {
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");
        }

    }

    private void initView() {
        // The school id comes from the baby entry at `LoveBabyConfig.Baby_ID`, so that entry must
        // exist when the view is created.
        BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        schoolId = babyInfo.getSchoolId();

        findlistAdapter = new FindBannerListThreeAdapter(R.layout.item_find_list_three, null);
        recyclerView.setAdapter(findlistAdapter);
        findlistAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped category is found by adapter position; `item_more` is the only child
                // id handled. The id and name are turned into text with `+ ""` before being put in
                // the extras.
                KnowledgeListThree_SC item = findlistAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_more:
                        startActivity(new Intent(getActivity(), FindBannerListChildActivity.class).putExtra("typeId", item.getId() + "").putExtra("title", item.getName() + ""));
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(findlistAdapter);


        // These views are inflated once and reused as the adapter's empty view on each response,
        // rather than built per request.
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        endView = View.inflate(getContext(), R.layout.view_end, null);
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (findlistAdapter != null) {
                    findlistAdapter.removeAllFooterView();
                    initData();
                }
            }
        });

        initData();
    }

    private void initData() {
        String currentTime = MyDateUtils.getCurrentTime();
        // A fixed page size and start index of 1, with no load-more listener, so this one request
        // is the whole list.
        int pageSize = 1;
        int startIndex = 1;
        String systemType = "1";
        String title = "";

        FindBottom_CS send = new FindBottom_CS(currentTime, pageSize, schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex, typeId, title, systemType);
        Log.e("请求参数打印", "currentTime : " + currentTime + "pageSize : " + pageSize + "schoolId : " + schoolId
                + "startIndex : " + startIndex + "typeId : " + typeId
                + "title : " + title
                + "systemType : " + systemType);

        // `handleResult` turns the response into the category list that `RxObserver` passes to
        // `onSuccess` or `onFail`.
        Api.getDefault().getKnowledgeTwoList(send)
                .compose(RxHelper.<List<KnowledgeListThree_SC>>handleResult())
                .subscribe(new RxObserver<List<KnowledgeListThree_SC>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<KnowledgeListThree_SC> knowledgeListThree_SCS) {
                        // The reply can arrive after the activity is gone; returning here keeps
                        // the adapter and views from being touched then.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (knowledgeListThree_SCS != null &&
                                knowledgeListThree_SCS.size() > 0) {
                            List<KnowledgeListThree_SC> dataList = new ArrayList<KnowledgeListThree_SC>();
                            for (KnowledgeListThree_SC mKnowledgeListThree_SC : knowledgeListThree_SCS) {
                                // Keeps only non-null categories with at least one entry in
                                // `dataObject`. For example, if 3 categories come back and one has
                                // an empty `dataObject`, 2 are added. If all 3 are empty, the
                                // empty view is shown instead.
                                if (mKnowledgeListThree_SC != null &&
                                        mKnowledgeListThree_SC.getDataObject() != null &&
                                        mKnowledgeListThree_SC.getDataObject().size() > 0) {
                                    dataList.add(mKnowledgeListThree_SC);
                                }
                            }
                            if (dataList.size() > 0) {
                                findlistAdapter.addData(dataList);
                            } else {
                                findlistAdapter.setEmptyView(emptyView);
                            }
                        } else {
                            findlistAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // The failure view carries the retry button wired in `initView`, so the
                        // user can request again from here.
                        findlistAdapter.setEmptyView(failView);
                        ToastUtils.show(msg);
                    }
                });

    }
}
