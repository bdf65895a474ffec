/*
 * Shows the parents of the current child's class as a pull-to-refresh list and opens a parent's
 * detail screen on tap. onCreateView builds the list in initView and at once calls initData, which
 * sends the class id to the server. The response replaces the adapter data and is also pushed into
 * the IM helper as contacts, so chat screens can show nickname and avatar. Nothing is cached
 * locally, so each creation and each pull-down fetches again. The detail screen can report a
 * deletion through a callback registered on the MyInstance singleton just before it is started,
 * which reloads the list.
 */
package com.torlanex.ibaby.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.domain.EaseUser;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.im.DemoHelper;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.IM_Teacher_ContactList_CS;
import com.torlanex.ibaby.model.responseVO.IM_Parent_ContacList_Data;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：班级家长
 * 显示“家长名（某某的妈妈）”，点击进入家长详情；自己不能给自己打电话、发消息。
 */
public class ContactListFragment_parent extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Inflated root; initView needs it set first because it looks up every widget through it.
     */
    private View view;
    private SwipeRefreshLayout swipeLayout;
    private BaseQuickAdapter<IM_Parent_ContacList_Data, BaseViewHolder> mAdapter;
    private View emptyView;

    public ContactListFragment_parent() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        initView();
        // Spinner shown before the first request; every path through initData turns it off again.
        swipeLayout.setRefreshing(true);
        initData();
        return view;
    }

    private void initView() {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.contact_swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contact_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list, which setNewData later replaces wholesale.
        mAdapter = new BaseQuickAdapter<IM_Parent_ContacList_Data, BaseViewHolder>(R.layout.item_contact, new ArrayList<IM_Parent_ContacList_Data>()) {
            @Override
            protected void convert(BaseViewHolder helper, IM_Parent_ContacList_Data item) {
                helper.setText(R.id.contact_name_tv, item.getName());
                // 如：小明的妈妈
                String role = "";
                if (!TextUtils.isEmpty(item.getStudentName())) {
                    // When the role name is empty the text falls back to "家长", giving for example
                    // "小明的家长"; with no student name the role line is left blank.
                    role = item.getStudentName() + "的" + (TextUtils.isEmpty(item.getRoleName()) ? "家长" : item.getRoleName());
                }
                helper.setText(R.id.contact_role_tv, role);
                MyGlide.getInstance().load(mContext, item.getPhotoUrl(), helper.getView(R.id.contact_head_iv), R.mipmap.icon_default_myhead);
            }
        };
        recyclerView.setAdapter(mAdapter);
        emptyView = View.inflate(getActivity(), R.layout.view_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_warm)).setText("暂无家长");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IM_Parent_ContacList_Data parent = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ParentDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userID", parent.getUserId());
                // "allow" is false only when the tapped entry's user id equals the logged-in
                // user's id.
                bundle.putBoolean("allow", !UserInfoHelper.getInstance().getUserId().equals(parent.getUserId()));
                // 1：从通讯录进入，可删除该家长；删除后回调刷新列表
                bundle.putInt("flag", 1);
                intent.putExtras(bundle);
                // Registered before startActivity so it is in place by the time the detail screen
                // reports a deletion; the reload runs initData without showing the spinner first.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String data) {
                        initData();
                    }
                });
                startActivity(intent);
            }
        });
    }

    /**
     * 请求当前孩子班级的家长
     */
    private void initData() {
        // With no children on the account there is no class to ask about, so no request is made
        // and the empty view is shown.
        if (UserInfoHelper.getInstance().getBabyInfoList() == null || UserInfoHelper.getInstance().getBabyInfoList().size() == 0) {
            swipeLayout.setRefreshing(false);
            mAdapter.setEmptyView(emptyView);
            return;
        }
        IM_Teacher_ContactList_CS cs = new IM_Teacher_ContactList_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        // LoveBabyConfig.Baby_ID is used as an index into the baby list to pick the current child,
        // so it must be below the list's size.
        cs.setClassId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());
        Api.getDefault().getParentContactList(cs)
                .compose(RxHelper.<List<IM_Parent_ContacList_Data>>handleResult())
                .subscribe(new RxObserver<List<IM_Parent_ContacList_Data>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<IM_Parent_ContacList_Data> list) {
                        swipeLayout.setRefreshing(false);
                        // A null or empty answer clears the old rows rather than keeping them, so
                        // a class that has become empty shows the empty view.
                        if (list != null && list.size() > 0) {
                            mAdapter.setNewData(list);
                            // 存为环信联系人（会话列表显示昵称、头像）
                            List<EaseUser> users = new ArrayList<EaseUser>();
                            for (IM_Parent_ContacList_Data parent : list) {
                                EaseUser user = new EaseUser(parent.getUserId());
                                user.setNick(parent.getName());
                                user.setAvatar(parent.getPhotoUrl());
                                users.add(user);
                            }
                            // Only non-empty results reach the IM contact store; an empty answer
                            // leaves earlier contacts there.
                            DemoHelper.getInstance().updateContactList(users);
                        } else {
                            mAdapter.setNewData(new ArrayList<IM_Parent_ContacList_Data>());
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        swipeLayout.setRefreshing(false);
                        ToastUtils.show(msg);
                        // On failure the rows from the last successful load stay visible; the
                        // empty view is attached only when there is nothing to show.
                        if (mAdapter.getData().size() == 0) {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh: the layout has already shown its own spinner, and initData turns it
        // off.
        initData();
    }
}
