/*
 * Shows the current user's students with their attendance cards and the pickup people attached to
 * each. initData sends the session id to the server and appends the returned PickUpCard_SC list to
 * PickUpCardAdapter, or shows a shared empty view. Taps on a row, or on one of its pickup entries,
 * open detail, bind or check screens and pass the student id and name as extras. A swipe, or
 * coming back to this screen, clears the adapter and loads the list again.
 */
package com.torlanex.ibaby.view.hardware;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.SpaceListItemDecoration;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.PickUpCard_CS;
import com.torlanex.ibaby.model.responseVO.PickUpCardShuttlesBean;
import com.torlanex.ibaby.model.responseVO.PickUpCard_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.personal.MyBabyDetailsActivity;

import java.util.List;

/**
 * Desc  接送色卡学生列表
 */
public class PickUpCardActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Created in initView and used by initData and both listeners, so initView has to run before
     * the other two.
     */
    private PickUpCardAdapter mAdapter;
    /**
     * Inflated once and reused as the adapter's empty view, both for an empty result and for a
     * failed request.
     */
    private View mEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_up);
        // Binding must come first because initView reads title, swipeLayout and recyclerView;
        // initListener comes after initView because it needs mAdapter.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title.setText("考勤卡");
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.tab_title_color));
        swipeLayout.setOnRefreshListener(this);
        recyclerView.addItemDecoration(new SpaceListItemDecoration(getContext(), 20, true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PickUpCardAdapter();
        recyclerView.setAdapter(mAdapter);
        mEmpty = View.inflate(getContext(), R.layout.view_empty, null);
    }

    private void initData() {
        // The request carries only the session id of the logged-in user.
        PickUpCard_CS pickUpCard_cs = new PickUpCard_CS(UserInfoHelper.getInstance().getSessionId());
        Api.getDefault().requtePickUpCardList(pickUpCard_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<List<PickUpCard_SC>>(this) {
                    @Override
                    protected void onSuccess(List<PickUpCard_SC> pickUpCard_scs) {
                        // A null or empty list shows mEmpty. Otherwise the rows are appended with
                        // addData rather than replaced, so anything that reloads must clear the
                        // adapter first, as onRefresh does.
                        if (pickUpCard_scs != null && pickUpCard_scs.size() > 0) {
                            mAdapter.addData(pickUpCard_scs);
                        }else{
                            mAdapter.setEmptyView(mEmpty);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // Stops the refresh spinner on failure so it does not keep turning.
                        if (swipeLayout.isRefreshing()) {swipeLayout.setRefreshing(false);}
                        mAdapter.setEmptyView(mEmpty);
                    }
                });
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PickUpCard_SC item = mAdapter.getItem(position);
                // These four ids are the child views the adapter registers in convert. For any one
                // row only one of tv_bind and tv_baby_card is clickable, depending on whether the
                // student already has a card number.
                switch (view.getId()) {
                    case R.id.iv_head:
                        Intent intent = new Intent(getContext(), MyBabyDetailsActivity.class);
                        // The detail screen receives the student id under the key "id", while the
                        // other screens receive it under "studentId".
                        intent.putExtra("id", item.getStudentId());
                        startActivity(intent);
                        break;
                    case R.id.tv_bind:
                        Intent intentBind = new Intent(getContext(), BabyBindCardActivity.class);
                        intentBind.putExtra("studentId", item.getStudentId());
                        intentBind.putExtra("studentName",item.getStudentName());
                        startActivity(intentBind);
                        break;
                    case R.id.tv_baby_card:
                        Intent intentExits = new Intent(getContext(), BabyCardMessageActivity.class);
                        intentExits.putExtra("studentId", item.getStudentId());
                        startActivity(intentExits);
                        break;
                    case R.id.rl_container:
                        Intent intentDraw = new Intent(getContext(), PickUpCheckActivity.class);
                        intentDraw.putExtra("studentId",item.getStudentId());
                        intentDraw.putExtra("studentName",item.getStudentName());
                        startActivity(intentDraw);
                        break;
                }
            }
        });

        // Receives taps on a single pickup person inside a row, together with the student id and
        // name that the adapter adds.
        mAdapter.setListener(new PickUpCardAdapter.OnBindItemChildClickListener() {
            @Override
            public void onBindItemClickListener(PickUpCardShuttlesBean bean, int position,String studentId,String studentName) {
                // The tap is handled only when AntiShake.noQuickClick lets it through.
                if(AntiShake.noQuickClick(null)){
                    // A non-empty parCardId means this pickup person already has a card, so the
                    // card details screen opens with the shuttle id. Otherwise the bind screen
                    // opens with the extras that PickUpCardBindActivity reads: studentId,
                    // studentName, pickUpId, pickUpName and role.
                    if(!TextUtils.isEmpty(bean.getParCardId())){
                        Intent intent = new Intent(getContext(), PickUpCardMessageActivity.class);
                        intent.putExtra("shuttleId",bean.getId());
                        intent.putExtra("studentId",studentId);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), PickUpCardBindActivity.class);
                        intent.putExtra("studentId",studentId);
                        intent.putExtra("studentName",studentName);
                        intent.putExtra("pickUpId",bean.getId());
                        intent.putExtra("pickUpName",bean.getName());
                        intent.putExtra("role", bean.getRole());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the user comes back from a screen started here, so a card bound there
        // shows in the list.
        onRefresh();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, so it is not shown while the reload is running.
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        // Clears the old rows first, because initData appends; without this, every refresh would
        // show each student twice.
        if (mAdapter != null) {mAdapter.removeAll();}
        initData();
    }

}
