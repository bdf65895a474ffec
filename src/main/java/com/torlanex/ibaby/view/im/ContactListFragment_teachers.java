/*
 * Shows the teachers of the current child's class and opens a teacher's detail screen on tap.
 * onCreateView first reads every row of the local teacher table kept by LitePal; if any exist they
 * are shown without a network call, otherwise the spinner is shown and initData fetches from the
 * server. A successful fetch deletes the whole table, saves the new list, shows it and registers
 * each teacher as an IM contact, so chat screens can show nickname and avatar. A pull-down refresh
 * always goes to the server.
 */
package com.torlanex.ibaby.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torlanex.ibaby.model.requestVO.IM_Teacher_ContactList_CS;
import com.torlanex.ibaby.model.responseVO.IM_Teacher_ContactList_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：班级老师
 * 列表先取本地缓存（切换孩子时首页会清掉缓存），没有缓存或下拉刷新时向服务器请求并缓存；
 * 点击老师进入老师详情（可打电话、发消息）。
 */
public class ContactListFragment_teachers extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    private SwipeRefreshLayout swipeLayout;
    private BaseQuickAdapter<IM_Teacher_ContactList_SC_2, BaseViewHolder> mAdapter;
    private View emptyView;

    public ContactListFragment_teachers() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        initView();
        // findAll returns every saved row; the table is not keyed by class or child, so it holds
        // whatever the last successful fetch stored.
        List<IM_Teacher_ContactList_SC_2> cache = DataSupport.findAll(IM_Teacher_ContactList_SC_2.class);
        if (cache != null && cache.size() > 0) {
            // A cached list is shown as it is, with no spinner and no request; fresh data needs a
            // pull-down.
            mAdapter.setNewData(cache);
        } else {
            swipeLayout.setRefreshing(true);
            initData();
        }
        return view;
    }

    private void initView() {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.contact_swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contact_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<IM_Teacher_ContactList_SC_2, BaseViewHolder>(R.layout.item_contact, new ArrayList<IM_Teacher_ContactList_SC_2>()) {
            @Override
            protected void convert(BaseViewHolder helper, IM_Teacher_ContactList_SC_2 item) {
                helper.setText(R.id.contact_name_tv, item.getName());
                // The role line is the teacher's title as the server sent it, unlike the parent
                // list, which composes its own text.
                helper.setText(R.id.contact_role_tv, item.getTitle());
                MyGlide.getInstance().load(mContext, item.getPhotoUrl(), helper.getView(R.id.contact_head_iv), R.mipmap.icon_default_myhead);
            }
        };
        recyclerView.setAdapter(mAdapter);
        emptyView = View.inflate(getActivity(), R.layout.view_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_warm)).setText("暂无老师");
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IM_Teacher_ContactList_SC_2 teacher = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), TeacherDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userID", teacher.getUserId());
                // "permiss" is passed as true for every teacher; there is no comparison with the
                // logged-in user as in the parent list.
                bundle.putBoolean("permiss", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求当前孩子班级的老师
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
        // LoveBabyConfig.Baby_ID indexes the baby list to pick the current child and must be below
        // its size.
        cs.setClassId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());
        Api.getDefault().getTeacherContactList(cs)
                .compose(RxHelper.<List<IM_Teacher_ContactList_SC_2>>handleResult())
                .subscribe(new RxObserver<List<IM_Teacher_ContactList_SC_2>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<IM_Teacher_ContactList_SC_2> list) {
                        swipeLayout.setRefreshing(false);
                        // 替换本地缓存
                        DataSupport.deleteAll(IM_Teacher_ContactList_SC_2.class);
                        if (list != null && list.size() > 0) {
                            // Saved before it is shown so the next onCreateView finds this list
                            // without a request.
                            DataSupport.saveAll(list);
                            mAdapter.setNewData(list);
                            // 存为环信联系人（会话列表显示昵称、头像）
                            List<EaseUser> users = new ArrayList<EaseUser>();
                            for (IM_Teacher_ContactList_SC_2 teacher : list) {
                                EaseUser user = new EaseUser(teacher.getUserId());
                                user.setNick(teacher.getName());
                                user.setAvatar(teacher.getPhotoUrl());
                                users.add(user);
                            }
                            // Only non-empty results reach the IM contact store; an empty answer
                            // leaves earlier contacts there.
                            DemoHelper.getInstance().updateContactList(users);
                        } else {
                            mAdapter.setNewData(new ArrayList<IM_Teacher_ContactList_SC_2>());
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        swipeLayout.setRefreshing(false);
                        ToastUtils.show(msg);
                        // A failure leaves both the table and the shown rows untouched; the empty
                        // view appears only when nothing is shown.
                        if (mAdapter.getData().size() == 0) {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh: the layout has already shown its spinner, and initData turns it off.
        initData();
    }
}
