/*
 * Shows the pick-up people for one student and lets the user delete or edit them. onCreate reads
 * the student and session ids, sets up a pull-to-refresh list, then loads the list from the
 * server. onRefresh reuses that same load after clearing the adapter. Delete asks for confirmation
 * in a dialog before calling deleteData. Edit opens the modification screen, and a result of 200
 * from it reloads the list. Both ways of leaving set result 200 before finishing.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.SpaceListItemDecoration;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.PickUpCheck_CS;
import com.torlanex.ibaby.model.requestVO.PickUpManangeDelete_CS;
import com.torlanex.ibaby.model.responseVO.PickUpCheckStudents_SC;
import com.torlanex.ibaby.model.responseVO.PickUpCheck_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理接送人的页面
 *
 */
public class PickUpManageActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
  
  /**
   * Request code for the edit screen; onActivityResult only reacts when this code comes back.
   */
  private static int Modification_Request = 200;
  
  @BindView(R.id.back) RelativeLayout back;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.swipeLayout) SwipeRefreshLayout swipeLayout;
  
  private PickUpManageAdapter mAdapter;        //接送人列表的适配器
  /**
   * Starts as "" and is only replaced by a non-empty value, so the request objects never receive
   * null.
   */
  private String mStudentId = "";     //当前学生的ID
  private String mSessionId = "";     //用户登录的会话ID
  private View mEmptyView;     //统一的空布局
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pick_up_manage);
    ButterKnife.bind(this);
    
    initView();
    initData();
    initListener();
  }
  
  //初始化视图
  private void initView() {
    title.setText("管理接送人");
    // Only a non-empty extra replaces the default, so a missing id leaves mStudentId as "".
    if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId"))){
      mStudentId = getIntent().getStringExtra("studentId");
    }
    if (!TextUtils.isEmpty(UserInfoHelper.getInstance().getSessionId())){
      mSessionId = UserInfoHelper.getInstance().getSessionId();
    }
    
    // Inflated once and reused by both the empty-result path and the failure path of initData.
    mEmptyView = View.inflate(getContext(), R.layout.view_empty, null);
    ((TextView)mEmptyView.findViewById(R.id.tv_warm)).setText("暂无接送人");
    swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.tab_title_color));//设置下拉的颜色
    swipeLayout.setOnRefreshListener(this);
    
    // The adapter starts with no rows; they arrive in initData through setNewData.
    mAdapter = new PickUpManageAdapter(getContext());
    
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new SpaceListItemDecoration(getContext(), 10));//设置item上下的间距
    recyclerView.setAdapter(mAdapter);
  }
  
  //初始化接送人数据流
  private void initData() {
    // The request uses the ids captured in initView, so initView must run first, as onCreate does.
    PickUpCheck_CS pickUpCheck_cs = new PickUpCheck_CS(mSessionId, mStudentId);
    Api.getDefault().babyPickUpList(pickUpCheck_cs)
        .compose(RxHelper.<List<PickUpCheck_SC>>handleResult())
        .subscribe(new RxObserver<List<PickUpCheck_SC>>(this) {
          @Override
          protected void onSuccess(List<PickUpCheck_SC> list) {
            // A null or empty result leaves the adapter data as it is and sets the empty view;
            // because onRefresh clears the data first, a refresh that returns nothing ends with
            // the empty view.
            if (list != null && list.size() > 0){
              mAdapter.setNewData(list);
            }else {
              mAdapter.setEmptyView(mEmptyView);
            }
            // Stops the spinner, whether it was started by a pull-to-refresh or by a confirmed
            // delete.
            if (swipeLayout.isRefreshing()){
              swipeLayout.setRefreshing(false);
            }
          }
          
          @Override
          protected void onFail(String massage) {
            if (swipeLayout.isRefreshing()){
              swipeLayout.setRefreshing(false);
            }
            mAdapter.setEmptyView(mEmptyView);
            ToastUtils.show(massage);
          }
        });
  }
  
  //初始化接送人按钮的监听
  private void initListener() {
    // Child clicks only come from views the adapter registered: tv_delete on every row,
    // tv_medication only on rows where the edit button is shown.
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final PickUpCheck_SC pickUpCheck_sc = mAdapter.getItem(position);
        switch (view.getId()){
          case R.id.tv_delete:
            final CenterDialogFragment fragmentWriteMessage = new CenterDialogFragment();     //确认删除接送人的对话框
            fragmentWriteMessage.show(getSupportFragmentManager(), null);
            //这边是如果有关联的考勤卡，那么显示他的一个警告
            if (pickUpCheck_sc.getStudents() != null && pickUpCheck_sc.getStudents().size() > 0){
              List<PickUpCheckStudents_SC> students = new ArrayList<PickUpCheckStudents_SC>();
              for (int i = 0; i < pickUpCheck_sc.getStudents().size(); i++) {
                if (!TextUtils.isEmpty(pickUpCheck_sc.getStudents().get(i).getShuttleCardId())){
                  students.add(pickUpCheck_sc.getStudents().get(i));
                }
              }
              if (students.size() > 0){
                fragmentWriteMessage.setmWarn("提示：继续操作关联的考勤卡号将会被删除！");
              }
            }
            fragmentWriteMessage.setmHint("删除此接送人");
            fragmentWriteMessage.setListener(new CenterDialogFragment.OnCheckClickListener() {
              @Override
              public void onCheckClickListener() {
                // The spinner is turned on here so that both callbacks in deleteData can turn it
                // off again.
                swipeLayout.setRefreshing(true);
                deleteData(pickUpCheck_sc);
              }
            });
            
            break;
          case R.id.tv_medication:     //编辑接送人
            Intent intent = new Intent(getContext(), PickUpModificationAcitivity.class);
            Bundle bundle = new Bundle();
            // The row object is passed as a Parcelable under "PickUpCheck_SC", next to the
            // studentId extra.
            bundle.putParcelable("PickUpCheck_SC",pickUpCheck_sc);
            intent.putExtra("studentId",mStudentId);
            intent.putExtras(bundle);
            // The result comes back to onActivityResult under Modification_Request.
            startActivityForResult(intent,Modification_Request);
            break;
        }
      }
    });
  }
  
  //删除这个接送人
  private void deleteData(final PickUpCheck_SC pickUpCheck_sc) {
    // The delete is keyed by the session id and this pick-up person's id.
    PickUpManangeDelete_CS pickUpManangeDelete_cs = new PickUpManangeDelete_CS(mSessionId, pickUpCheck_sc.getId());
    Api.getDefault().deletePickUpManage(pickUpManangeDelete_cs)
        .compose(RxHelper.<String>handleResult())
        .subscribe(new RxObserver<String>(this) {
          @Override
          protected void onSuccess(String s) {
            if (swipeLayout.isRefreshing()) {
              swipeLayout.setRefreshing(false);
            }
            // Removes the row of the deleted item at its current position in the list.
            int index = mAdapter.getData().indexOf(pickUpCheck_sc);
            // indexOf gives -1 when the object is no longer in the adapter data, so the remove is
            // skipped in that case.
            if (index >= 0) {
              mAdapter.remove(index);
            }
            mAdapter.notifyDataSetChanged();
            ToastUtils.show("删除成功");
          }
          
          @Override
          protected void onFail(String massage) {
            // A failed delete keeps the row; it only stops the spinner and shows the message.
            if (swipeLayout.isRefreshing()) {
              swipeLayout.setRefreshing(false);
            }
            ToastUtils.show(massage);
          }
        });
  }
  
  //编辑接送人返回后刷新数据
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == Modification_Request){
      // The edit screen reports a change with result code 200; any other result leaves the list
      // unchanged.
      if (resultCode == 200){
        onRefresh();
      }
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key and the back button both set result 200 before finishing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(200);
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  //返回按钮的点击事件
  @OnClick(R.id.back)
  public void onViewClicked() {
    setResult(200);
    finish();
  }
  
  //刷新数据
  @Override
  public void onRefresh() {
    // Clears the current rows first, so the reloaded list replaces them instead of being shown
    // after them.
    if (mAdapter != null){
      mAdapter.removeAll();
    }
    initData();
  }
  
}
