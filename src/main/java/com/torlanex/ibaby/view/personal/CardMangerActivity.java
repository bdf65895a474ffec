/*
 * Lists the pickup people and their cards for one child and sends edits and additions to
 * CardDetailsActivity. The child id comes from the "ID" extra or, when that is empty, from the
 * stored child list. It is sent with the user id and session id to load the list, which replaces
 * the adapter data. Tapping a row or its child view opens the details screen in edit mode with
 * that entry's fields, and the title's right button opens it in add mode. Every return from the
 * details screen reloads the list.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.adapter.CardManagerAdapter;
import com.torlanex.ibaby.model.requestVO.CardManger_CS;
import com.torlanex.ibaby.model.responseVO.CardList;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 接送卡管理：列出宝贝的接送人和接送卡，点击接送人修改资料、绑定卡号，右上角添加接送人。
 * 打开 CardDetailsActivity 时用下面的 key 传资料；Flag：2 修改，3 添加。
 */
public class CardMangerActivity extends BaseWhiteStatusActivity {

    /**
     * These extra keys are shared with CardDetailsActivity, and the value stored under Flag is
     * FLAG_EDIT or FLAG_ADD.
     */
    public static final String Flag = "flag";
    public static final String NAME = "name";
    public static final String ROLE = "role";
    public static final String PHONE = "phone";
    public static final String PHOTO = "photo";
    public static final String SEX = "sex";
    public static final String BRIDTHDAY = "birthday";
    public static final String PAR_CARD_ID = "par_card_id";
    public static final String SHUTTLE = "shuttle";
    public static final String CARD_ID = "card_id";

    /** 修改 */
    private static final int FLAG_EDIT = 2;
    /** 添加 */
    private static final int FLAG_ADD = 3;
    /**
     * The one request code for both edit and add, checked in onActivityResult to trigger a reload.
     */
    private static final int REQUEST_DETAILS = 1;

    private CardManagerAdapter mAdapter;
    private String mBabyId;
    private View emptyView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_card_manger;
    }

    @Override
    protected void initOnCreate() {
        mBabyId = getIntent().getStringExtra("ID");
        // The stored list is used only when the extra is null or empty and the list has entries;
        // otherwise mBabyId stays as received and is sent that way.
        if (TextUtils.isEmpty(mBabyId) && UserInfoHelper.getInstance().getBabyInfoList() != null
                && UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
            // The entry at index LoveBabyConfig.Baby_ID supplies the student id.
            mBabyId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        }
        // The adapter must exist before requestData, because its callbacks write into mAdapter.
        initTitleBar();
        initView();
        requestData();
    }

    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText("接送卡管理")
                .setRightTvText("添加")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CardMangerActivity.this, CardDetailsActivity.class);
                        intent.putExtra("ID", mBabyId);
                        intent.putExtra(Flag, FLAG_ADD);
                        // Add mode carries only the child id and the flag; no entry fields are
                        // passed.
                        startActivityForResult(intent, REQUEST_DETAILS);
                    }
                });
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list so it is ready before the first response arrives.
        mAdapter = new CardManagerAdapter(R.layout.item_card_manager, new ArrayList<CardList>());
        // 列表里显示卡的状态（停用、使用中、挂失）
        mAdapter.setIsValidPage(false);
        recyclerView.setAdapter(mAdapter);
        // Inflated once without a parent and reused by both the empty case and the failure case.
        emptyView = View.inflate(this, R.layout.view_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_warm)).setText("暂无接送人");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap and a child-view tap both lead to the same edit screen for the entry
                // at that position.
                openDetails(mAdapter.getItem(position));
            }
        });
        // 绑定按钮：进入资料页填写卡号
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openDetails(mAdapter.getItem(position));
            }
        });
    }

    private void openDetails(CardList card) {
        Intent intent = new Intent(this, CardDetailsActivity.class);
        intent.putExtra("ID", mBabyId);
        // Edit mode passes the entry's current fields so the details screen can show them. Two ids
        // travel separately: the entry's own id under PAR_CARD_ID and its card id under CARD_ID.
        intent.putExtra(Flag, FLAG_EDIT);
        intent.putExtra(NAME, card.getName());
        intent.putExtra(ROLE, card.getRole());
        intent.putExtra(PHOTO, card.getPhoto());
        intent.putExtra(SEX, card.getSex());
        intent.putExtra(PAR_CARD_ID, card.getId());
        intent.putExtra(SHUTTLE, card.getStuName());
        intent.putExtra(CARD_ID, card.getCardId());
        startActivityForResult(intent, REQUEST_DETAILS);
    }

    /**
     * 请求接送人列表
     */
    private void requestData() {
        CardManger_CS cs = new CardManger_CS();
        // The request carries the user id, the child id and the session id, and the result is
        // typed as a list of CardList.
        cs.setId(UserInfoHelper.getInstance().getUserId());
        cs.setStudentId(mBabyId);
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        Api.getDefault().getCardList(cs)
                .compose(RxHelper.<List<CardList>>handleResult())
                .subscribe(new RxObserver<List<CardList>>(this) {
                    @Override
                    protected void onSuccess(List<CardList> list) {
                        // A non-empty list replaces the data. A null or empty list first clears
                        // the old rows with setNewData and then sets the empty view, so stale
                        // entries do not remain.
                        if (list != null && list.size() > 0) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.setNewData(new ArrayList<CardList>());
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure the server message is toasted, the empty view is set, and the
                        // current rows are not replaced.
                        ToastUtils.show(msg);
                        mAdapter.setEmptyView(emptyView);
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 资料页返回后重新加载
        if (requestCode == REQUEST_DETAILS) {
            requestData();
        }
    }
}
