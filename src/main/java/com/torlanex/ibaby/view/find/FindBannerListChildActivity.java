/*
 * Shows a paged two-column grid of knowledge items for one category, with a search button in the
 * title bar. initOnCreate reads the extras, builds the title bar, then initView creates the
 * adapter and requests the first page. Each request asks for pageSize items starting at
 * startIndex, and onLoadMoreRequested moves startIndex forward and requests again. The flag first
 * lets the response handler treat the first page differently from later ones. Tapping an item
 * opens a detail screen chosen by the item's type.
 */
package com.torlanex.ibaby.view.find;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.TitleBarBuilderUtils;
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
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.util.ArrayList;
import java.util.List;

public class FindBannerListChildActivity extends BaseWhiteStatusActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private String typeId;
    private String schoolId = "";
    private String title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    FindBannerListTwoAdapter findlistAdapter;
    private Button btnFail;
    private View emptyView, endView, failView;
    /**
     * startIndex is the offset of the next page, and first is 0 until the first non-null response
     * arrives. The retry button resets both before requesting again.
     */
    private int startIndex = 0;
    private int pageSize = 20;
    private int first = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.acitivity_findbannerlist_child;
    }

    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        intArguments();
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText(TextUtils.isEmpty(title) ? "资源库" : title)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((ImageView) findViewById(R.id.titlebar_right_iv)).setBackgroundResource(R.mipmap.search_green);
        ((RelativeLayout) findViewById(R.id.titlebar_right_rl)).setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(R.id.titlebar_right_rl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search is scoped to the same category by passing typeId along.
                Intent intent = new Intent(getContext(), SearchFindActivity.class);
                intent.putExtra("typeId", typeId);
                startActivity(intent);
            }
        });
    }

    private void intArguments() {
        if (getIntent() != null) {
            typeId = getIntent().getStringExtra("typeId");
            title = getIntent().getStringExtra("title");
        }
    }

    private void initView() {

        // Needs a baby entry for LoveBabyConfig.Baby_ID, as getSchoolId is called on the result.
        BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        schoolId = babyInfo.getSchoolId();

        // The adapter starts with an empty list, and setData appends each page to it.
        findlistAdapter = new FindBannerListTwoAdapter(R.layout.item_find_list_two, new ArrayList<FindBottom_SC.ObjectBean>());
        recyclerView.setAdapter(findlistAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(findlistAdapter);
        // The adapter calls onLoadMoreRequested when the grid is scrolled to its end.
        findlistAdapter.setOnLoadMoreListener(this, recyclerView);


        // These views are inflated once and reused: emptyView for an empty first page, failView
        // for a failed first page, and endView as the footer once no more pages remain.
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        btnFail = (Button) failView.findViewById(R.id.btn_send);

        endView = View.inflate(getContext(), R.layout.view_end, null);

        // The retry clears the footers and items and resets the paging state, so the next response
        // is handled as a first page again.
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findlistAdapter != null) {
                    findlistAdapter.removeAllFooterView();
                    findlistAdapter.removeAll();
                    startIndex = 0;
                    first = 0;
                    initData();
                }
            }
        });
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Steps by 20, the same as pageSize, so pages are requested at offsets 0, 20, 40 and so
        // on.
        startIndex += 20;
        initData();
    }

    private void initData() {
        FindBottom_CS findBottom_CS = new FindBottom_CS(MyDateUtils.getCurrentTime(), pageSize, schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex, typeId, "", "1");
        Log.e("请求参数打印", "currentTime : " + MyDateUtils.getCurrentTime() + "pageSize : " + pageSize
                + "schoolId : " + schoolId + "startIndex : " + startIndex
                + "typeId : " + typeId + "title : systemType : 1");
        Api.getDefault().getKnowledgeList(findBottom_CS)
                .compose(RxHelper.<List<FindBottom_SC.ObjectBean>>handleResult())
                .subscribe(new RxObserver<List<FindBottom_SC.ObjectBean>>(this) {
                    @Override
                    protected void onSuccess(List<FindBottom_SC.ObjectBean> findList_scs) {
                        if (isFinishing()) return;
                        // A null list changes nothing, and first is not set.
                        if (findList_scs != null) {
                            if (first == 0) {
                                // first is set even when the page is empty, so any later response
                                // takes the paging branch.
                                first = 1;
                                if (findList_scs.size() > 0) {
                                    setData(findList_scs);
                                } else {
                                    findlistAdapter.setEmptyView(emptyView);
                                }
                            } else {
                                if (findList_scs.size() > 0) {
                                    setData(findList_scs);
                                } else {
                                    // An empty later page means the previous page was the last.
                                    // The end footer replaces any old footer, and loading more
                                    // stops.
                                    findlistAdapter.removeAllFooterView();
                                    findlistAdapter.addFooterView(endView);
                                    findlistAdapter.loadMoreEnd(true);
                                }
                            }

                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (isFinishing()) return;
                        // A failed first page shows failView, whose button retries. A failed later
                        // page marks load-more as failed and then ended.
                        if (first == 0) {
                            findlistAdapter.setEmptyView(failView);

                        } else {
                            findlistAdapter.loadMoreFail();
                            findlistAdapter.loadMoreEnd(true);
                        }
                        ToastUtils.show(message);
                    }
                });
    }

    private void setData(List<FindBottom_SC.ObjectBean> findList_scs) {

        // Exactly 20 items means a full page, so more may follow. Between 1 and 19 items marks the
        // last page. For example, 45 items arrive as 20, 20 and 5, and the 5 add the end footer. A
        // list larger than 20 matches neither branch and adds nothing.
        if (findList_scs != null && findList_scs.size() == 20) {
            findlistAdapter.addData(findList_scs);
            findlistAdapter.loadMoreComplete();
        } else if (findList_scs != null && findList_scs.size() > 0
                && findList_scs.size() < 20) {
            findlistAdapter.addData(findList_scs);
            findlistAdapter.removeAllFooterView();
            findlistAdapter.addFooterView(endView);
            findlistAdapter.loadMoreEnd(true);
        }
        // The listener is set again on each setData call, and each call replaces the previous one.
        findlistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindBottom_SC.ObjectBean knowledgeList_sc = findlistAdapter.getItem(position);
                // Items with an empty id are ignored on tap.
                if (!TextUtils.isEmpty(knowledgeList_sc.getId())) {
                    // The type string is parsed as an integer, so a non-numeric value throws
                    // NumberFormatException. Values 0 to 4 each open a different screen, with the
                    // item id passed as KNOWLEDGE_ID. Any other number does nothing.
                    switch (Integer.valueOf(knowledgeList_sc.getType())) {
                        case 0:
                            // Type 0 opens the childcare knowledge detail screen.
                            Intent intent1 = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                            intent1.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            startActivity(intent1);
                            break;
                        case 1:
                            //音频
                            Intent intent2 = new Intent(getContext(), AudioDetailsActivity.class);
                            intent2.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            startActivity(intent2);
                            break;
                        case 2:
                            //视频
                            Intent intent3 = new Intent(getContext(), VideoDetailsActivity.class);
                            intent3.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            startActivity(intent3);
                            break;
                        case 3:
                            //外链
                            Intent intent4 = new Intent(getContext(), OutLinkDetailsActivity.class);
                            intent4.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            startActivity(intent4);
                            break;
                        case 4:
                            // Type 4 opens WordListActivity.
                            Intent intent5 = new Intent(getContext(), WordListActivity.class);
                            intent5.putExtra("KNOWLEDGE_ID", knowledgeList_sc.getId());
                            startActivity(intent5);
                            break;
                    }
                }

            }
        });
    }


}
