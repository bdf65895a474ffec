/*
 * Lets the user search knowledge items by title, within the current baby's school and an optional
 * type, and keeps a local history of searched titles. initView builds the adapter, the empty and
 * no-network views, loads history from the LitePal table newest first and wires the listeners. A
 * search, started by the button or by tapping a history row, goes through setSearchData, which
 * makes the title the newest history record, and then initData, which sends one request and fills
 * the same adapter with results. History rows and result rows share one adapter and one empty
 * view, so each path clears the adapter before adding its rows. The adapter must exist before
 * getHistroyData runs, because it sets the adapter's empty view and rows.
 */
package com.torlanex.ibaby.view.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.FindSearchInfo;
import com.torlanex.ibaby.model.requestVO.FindBottom_CS;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 功能: 搜索页面
 */
public class SearchFindActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.rly_histroy)
    RelativeLayout rlyHistroy;
    private Gson mGson;
    private List<FindBottom_SC.ObjectBean> mBeanList;

    private Button btnFail;
    private FindSearchAdapter mAdapter;
    private TextView tvWarm;
    private View endView, emptyView, failView;
    FindBottom_SC.ObjectBean objectBean = null;
    /**
     * Both start empty. typeId is replaced only when the launching intent carries a non-empty
     * "typeId" extra, and schoolId is filled in initView from the selected baby; both go into
     * every search request.
     */
    private String typeId = "", schoolId = "";
    /**
     * The title currently being searched. It is set by the search button or a history tap, sent in
     * the request and stamped onto each result.
     */
    private String titles = "";
    private List<FindSearchInfo> findSearchInfos;//本地查询出来的搜索历史

    /**
     * first chooses, in onFail, between the full failure view (0) and a load-more failure.
     * startIndex and pageSize form the paging window, so 0 and 999 ask for up to 999 items in one
     * request.
     */
    private int first = 0, startIndex = 0, pageSize = 999;
    private Intent intent = null;
    /**
     * History rows in the same order as the adapter's history rows, newest first; adapter
     * positions from clicks index this list directly, so the two must stay aligned.
     */
    private List<FindBottom_SC.ObjectBean> listData;//搜索历史数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_search);
        // Binding must come before initView, which reads recyclerView and the other bound views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 搜索ToPic文章集
     */
    private void initData() {
        // Results replace the history rows, so the history header with its clear button is hidden.
        rlyHistroy.setVisibility(View.GONE);
        hideSoftKeyboard();
        // Each call sends the current paging window, school, session, type filter and the searched
        // title.
        FindBottom_CS findBottom_cs = new FindBottom_CS(MyDateUtils.getCurrentTime(), pageSize,
                schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex, typeId, titles, "1");
        Api.getDefault().getKnowledgeList(findBottom_cs)
                .compose(RxHelper.<List<FindBottom_SC.ObjectBean>>handleResult())
                .subscribe(new RxObserver<List<FindBottom_SC.ObjectBean>>(this) {
                    @Override
                    protected void onSuccess(List<FindBottom_SC.ObjectBean> list) {
                        // A null list changes nothing, leaving the adapter as the caller emptied
                        // it.
                        if (list != null) {
                            if (list.size() > 0) {
                                setData(list);
                            } else {
                                // tvWarm belongs to the empty view that history also uses, so this
                                // text stays until a history path resets it.
                                tvWarm.setText("暂时没有内容哦");
                                mAdapter.setEmptyView(emptyView);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // Failing on the first page shows the retry view; otherwise only the
                        // load-more footer reports failure.
                        if (first == 0) {
                            mAdapter.setEmptyView(failView);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initView() {
        mGson = new Gson();
        mBeanList = new ArrayList<>();
        // The extra is read only when non-empty, so a missing extra keeps typeId as "".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("typeId"))) {
            typeId = getIntent().getStringExtra("typeId");
        }
        // Reads the school of the baby at index LoveBabyConfig.Baby_ID in the user's baby list; an
        // index outside the list throws during onCreate.
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        mAdapter = new FindSearchAdapter(getContext(), typeId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated without a parent so the adapter can take them later as its empty view.
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        failView = View.inflate(getContext(), R.layout.view_no_network, null);//无网络页面
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        tvWarm = (TextView) emptyView.findViewById(R.id.tv_warm);
        tvWarm.setText("唔，还没有搜索记录");
        // Runs before setAdapter; it already sets the adapter's rows and empty view.
        getHistroyData();//获取数据库里面的历史搜索数据
        recyclerView.setAdapter(mAdapter);
        setFialRefsh();
        setEditTextListener();
        setItemClick();
    }

    /**
     * 重新刷新请求
     */
    private void setFialRefsh() {
        // Retry clears footers and rows, returns to the first page and reruns the search with the
        // current titles.
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * RecyclerView的各种点击事件的设置
     */
    private void setItemClick() {
        //点击该item的事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindBottom_SC.ObjectBean objectBean = mAdapter.getItem(position);
                setToActivity(objectBean);
            }
        });

        //点击该item的控件的事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_hisdelete://删除选中某条icon
                        // Removes the row from the adapter first, then the same position from the
                        // database and listData.
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        if (adapter.getData().size() == 0) {
                            rlyHistroy.setVisibility(View.GONE);
                            hideSoftKeyboard();
                            tvWarm.setText("唔，还没有搜索记录");
                        }
                        if (listData.size() > 0) {
                            // Deletes every stored record with this title, duplicates included.
                            DataSupport.deleteAll(FindSearchInfo.class, "title = ? ", listData.get(position).getTitle());
                            listData.remove(position);
                        }
                        break;
                    case R.id.rly_find_histroy://点击历史记录重新搜索
                        mAdapter.removeAll();
                        // Reruns the tapped title and puts the cursor at the end of the field.
                        titles = listData.get(position).getTitle();
                        searchEt.setText(titles);
                        searchEt.setSelection(titles.length());
                        setSearchData();
                        break;
                }
            }
        });
    }


    /**
     * 搜索数据的处理
     */
    private void setSearchData() {
        // Deletes the first stored record with this title and saves a new one, so ordering by id
        // descending puts it first. Example: history c, b, a; searching a deletes a and saves a
        // new a, giving a, c, b.
        List<FindSearchInfo> list = DataSupport.where("title=?", titles).find(FindSearchInfo.class);
        if (list.size() > 0) {
            list.get(0).delete();//删除数据;
        }
        FindSearchInfo findSearchInfo = new FindSearchInfo(titles, typeId);
        findSearchInfo.save();
        initData();//搜索ToPic文章集
    }


    /**
     * 跳转到Topic文章详情
     */
    private void setToActivity(FindBottom_SC.ObjectBean objectBean) {
        // Chooses the detail screen from the item's type. Each case passes the item id as
        // "KNOWLEDGE_ID"; a type outside 0 to 4 matches no case, and nothing opens.
        switch (Integer.valueOf(objectBean.getType())) {
            case 0:
                intent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                intent.putExtra("KNOWLEDGE_ID", objectBean.getId());
                startActivity(intent);
                break;
            case 1:  //音频
                intent = new Intent(getContext(), AudioDetailsActivity.class);
                intent.putExtra("KNOWLEDGE_ID", objectBean.getId());
                startActivity(intent);
                break;
            case 2:  //视频
                intent = new Intent(getContext(), VideoDetailsActivity.class);
                intent.putExtra("KNOWLEDGE_ID", objectBean.getId());
                startActivity(intent);
                break;
            case 3:  //外链
                intent = new Intent(getContext(), OutLinkDetailsActivity.class);
                intent.putExtra("KNOWLEDGE_ID", objectBean.getId());
                startActivity(intent);
                break;
            case 4:  //文字
                intent = new Intent(getContext(), WordListActivity.class);
                intent.putExtra("KNOWLEDGE_ID", objectBean.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * EditText的监听处理
     */
    private void setEditTextListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: the clear icon hides and the keyboard
                // opens again.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ivDelete.setVisibility(View.GONE);
                    showKeyboard(searchEt);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    //设置搜索文章List进RecyclerView
    private void setData(List<FindBottom_SC.ObjectBean> list) {
        // Every result gets the searched title through setSearchTitle; this is skipped when titles
        // is empty.
        if (!TextUtils.isEmpty(titles)) {
            for (int a = 0; a < list.size(); a++) {
                list.get(a).setSearchTitle(titles);
            }
        }
        mAdapter.addData(list);//添加数据到对应的item
        // Marks loading as finished, so the adapter requests no further page.
        mAdapter.loadMoreEnd(true);
    }

    @OnClick({R.id.iv_back, R.id.rly_histroy, R.id.iv_delete, R.id.iv_search, R.id.tv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                MyUtils.hideOkKeyboard(this, searchEt);
                finish();
                break;
            case R.id.iv_delete://清空searchET数据
                // Acts only when there is text. Reloading history then replaces any results shown.
                if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    searchEt.setText("");
                    hideSoftKeyboard();
                    getHistroyData();//获取历史数据
                }
                break;
            case R.id.iv_search://搜索按钮
                // The text is trimmed; an empty result starts no search.
                titles = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(titles)) {
                    mAdapter.removeAll();
                    setSearchData();//搜索数据处理
                    hideSoftKeyboard();
                }
                break;
            case R.id.tv_clean://清空搜索历史
                // Removes every history record from the database, then hides the header and shows
                // the empty view with the no-history text.
                DataSupport.deleteAll(FindSearchInfo.class);
                rlyHistroy.setVisibility(View.GONE);
                tvWarm.setText("唔，还没有搜索记录");
                mAdapter.setEmptyView(emptyView);
                mAdapter.removeAll();
                break;
        }
    }

    /**
     * 从搜索表里获取历史搜索数据.
     */
    public void getHistroyData() {
        // Created on first use and cleared on each call, so repeated loads don't pile up rows.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.clear();
        // Highest id first, which setSearchData keeps equal to most recently searched.
        findSearchInfos = DataSupport.order("id desc").find(FindSearchInfo.class);//以FindSearchInfo的id倒排序顺序查询
        if (findSearchInfos.size() == 0) {
            rlyHistroy.setVisibility(View.GONE);
            mAdapter.setEmptyView(emptyView);
        } else {
            for (int i = 0; i < findSearchInfos.size(); i++) {
                // Each record becomes a row built from its typeId, its title and the literal 2.
                objectBean = new FindBottom_SC.ObjectBean(findSearchInfos.get(i).getTypeId(), findSearchInfos.get(i).getTitle(), 2);
                listData.add(objectBean);
            }
            mAdapter.removeAll();
            mAdapter.addData(listData);
            mAdapter.loadMoreEnd(true);
            rlyHistroy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page with the same window and reruns the current search.
        startIndex = 0;
        pageSize = 999;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 显示键盘
     *
     * @param editText 输入框
     */
    public static void showKeyboard(View editText) {
        // Focus is requested before showing the keyboard; nothing happens if the service is
        // unavailable.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }
}
