/*
 * Shows the electronic fences fetched from the server, lets the user turn fences on and off, open
 * one in AddRailActivity to add or edit it, and delete fences that are switched off. Each network
 * call runs on a pool thread and stores the raw reply in a field. It then posts a Message whose
 * what code tells RailListHandler which reply arrived, and goBackMainThread parses that reply on
 * the main thread. fenceList is the single list behind the adapter and is updated in place.
 * Turning on a fence while another is on runs in two steps: the open fence is closed first, then
 * the isSwitch fields trigger the open request for the new one.
 */
package com.torlanex.ibaby.view.location;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ThreadPoolProxy;
import com.torlanex.ibaby.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.DeleteFencingData;
import com.torlanex.ibaby.model.requestVO.FencingList_CS;
import com.torlanex.ibaby.model.requestVO.FencingOpenClose_CS;
import com.torlanex.ibaby.model.responseVO.FenceList_1;
import com.torlanex.ibaby.model.responseVO.FenceList_SC;
import com.torlanex.ibaby.model.responseVO.FencingDeleteData_SC;
import com.torlanex.ibaby.model.responseVO.FencingOpenClose_SC;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子围栏列表
 */
public class ElectronRailListActivity extends AppCompatActivity implements View.OnClickListener{
    private Context mContext;
    private ImageView mBack;
    private RecyclerView mRecylerView;
    private RelativeLayout noDataRl;
    private CommonAdapter<FenceList_1> adapetr;
    private LayoutInflater mInflater;
    /**
     * Set when the user confirms switching fences, together with isSwitchPosition and
     * isSwitchFencingId. When the close reply succeeds, those two fields are used to send the open
     * request, and this flag is cleared. It is also cleared when the close fails or a request
     * throws.
     */
    private boolean isSwitch;
    private int isSwitchPosition;
    private String isSwitchFencingId;

    /**网络相关*/
    private Gson mGson;
    /**
     * Delete confirmation dialog. It is dismissed by its cancel button or by a successful delete
     * reply, and stays open on any other reply.
     */
    private Dialog dialog;
    private String userId;
    private String sessionId;
    /**
     * One Intent reused both to launch AddRailActivity and as the result data. It is never
     * recreated, so extras put earlier stay on it; for example, "ID" set after a toggle is still
     * present when the edit screen is opened.
     */
    private Intent mIntent;
    private String req_delete_data;
    private String resp_delete_data;
    private String fencingID;//围栏ID
    private RailListHandler  mHandler;
    private ThreadPoolProxy mProxy ;
    private final int mTag = 0;//请求围栏列表数据标志
    private int flag = 1;// 标志修改
    private int flag_1 = 2;// 标志添加
    private final int addRequestCode = 0;//添加标志
    private final int editRequestCode = 1;//修改标志
    /**
     * The adapter holds this same instance, so replies refill it with clear/addAll rather than
     * assigning a new list.
     */
    private List<FenceList_1> fenceList = new ArrayList<>();
    /**
     * Each request kind has its own request/reply field pair, written on a pool thread and read on
     * the main thread after the message arrives. Replies of different kinds therefore don't
     * overwrite each other.
     */
    private String mReq_fenc_data;
    private String mRes_fenc_data;
    private final int mTag_1 = 1;//请求删除标志
    private final int mTag_2 = 2;//请求开启围栏标志
    private final int mTag_3 = 3;//请求关闭围栏标志
    private final int mTag_4= 4;//两种请求抛出的异常
    private String mReq_data;
    private String mRes_data;
    private String mReq_c_data;
    private String mRes_c_data;
    //存储CheckBox控件
    private Map<Integer,CheckBox> checkBoxMap = new HashMap<>();
    //SparseArray存储isOpen状态
    private SparseArray<Boolean> isOpenMap = new SparseArray<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electron_rail);
        // init must run first: requestRailData uses mProxy, mGson, mHandler and the user/session
        // ids that init sets.
        init();
        requestRailData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the list whatever resultCode is, so returning from a cancelled
        // add or edit screen also refetches.
        switch (requestCode){
            case addRequestCode:
                requestRailData();//刷新数据
                break;
            case  editRequestCode:
                requestRailData();//刷新数据
                break;
        }
    }
     /**请求围栏列表数据*/
    private void requestRailData() {
        // On IOException only the stack trace is printed and no message is sent, so the list on
        // screen stays as it was.
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                FencingList_CS fencData = new FencingList_CS();
                fencData.setType("0");
                fencData.setUserId(userId);
                fencData.setSessionId(sessionId);
                mReq_fenc_data = mGson.toJson(fencData);
                String url = LoveBabyConfig.fencingListUrl;
                try {
                    mRes_fenc_data = MyOkHttp.getInstance().post(url, mReq_fenc_data);
                    MyUtils.SystemOut("围栏列表数据:"+mRes_fenc_data);
                    Message msg = Message.obtain();
                    // The message carries no data; the handler reads mRes_fenc_data, which was
                    // assigned just above.
                    msg.what = mTag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init() {
        mContext =  this;
        mGson = new Gson();
        mIntent = new Intent();
        mHandler = new RailListHandler(this);
        mInflater = LayoutInflater.from(this);
        userId = UserInfoHelper.getInstance().getUserId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        /**获取控件*/
        mBack = (ImageView) findViewById(R.id.back);
        TextView add_tv = (TextView) findViewById(R.id.addRail_tv);
        noDataRl = (RelativeLayout) findViewById(R.id.no_data_rl);
        mRecylerView = (RecyclerView) findViewById(R.id.recylerView);
        /**图片点击事件*/
        mBack.setOnClickListener(this);
        add_tv.setOnClickListener(this);
        /**布局管理器*/
        mRecylerView.setLayoutManager(new LinearLayoutManager(this));
        /*显示列表*/
       setRecyclerView();
    }

    private void showRailList() {
        // Copies the server status into the selected flag, which convert binds to each row's
        // CheckBox: status "1" gives true, any other value gives false.
        for (int j = 0; j <fenceList.size() ; j++) {
            if (fenceList.get(j).getStatus().equals("1")){//开启
                fenceList.get(j).setSelected(true);
            }else
                fenceList.get(j).setSelected(false);
        }
        adapetr.notifyDataSetChanged();
    }

    /**
     * Static, holding only a weak reference, so queued messages don't keep a finished activity
     * alive. If the activity has been collected, the message is dropped.
     */
    private static class RailListHandler extends Handler{
        WeakReference<ElectronRailListActivity> act;
        public RailListHandler(ElectronRailListActivity activity){
            act = new WeakReference<>(activity);
        }
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void handleMessage(Message msg) {
            ElectronRailListActivity activity = act.get();
            if (activity == null){
                return;
            }
            activity.goBackMainThread(msg);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void goBackMainThread(Message msg) {
        // Dispatches on the what code set by the request that produced the reply: mTag is the
        // list, mTag_1 delete, mTag_2 open, mTag_3 close, and mTag_4 a failed open or close.
        switch (msg.what){
            case mTag:
                FenceList_SC fenData  = mGson.fromJson(mRes_fenc_data, FenceList_SC.class);
                // A code of "1" means success; for any other code the list is left untouched and
                // the server's message is shown.
                if (fenData.getCode().equals("1")){
                    fenceList.clear();
                    fenceList.addAll(fenData.getObject());
                    // An empty reply swaps the RecyclerView for the no-data layout, and a
                    // non-empty one does the reverse.
                    if (fenceList.size() != 0 ){
                        noDataRl.setVisibility(View.GONE);
                        mRecylerView.setVisibility(View.VISIBLE);
                        showRailList();
                    }
                    else {
                        noDataRl.setVisibility(View.VISIBLE);
                        mRecylerView.setVisibility(View.GONE);
                    }
                }else {
                    ToastUtils.show(fenData.getMessage());
                }
                break;
            case mTag_1:
                FencingDeleteData_SC deleteFenc = mGson.fromJson(resp_delete_data, FencingDeleteData_SC.class);
                String string = deleteFenc.getCode();
                if (string.equals("1")){
                    ToastUtils.show("删除成功");
                    requestRailData();
                    dialog.dismiss();
                }
                break;
            case mTag_2:
                // arg1 is the row index captured when the request was sent. It is used to index
                // fenceList as the list stands when the reply arrives.
                int position = msg.arg1;
                FencingOpenClose_SC fencingOpen = mGson.fromJson(mRes_data, FencingOpenClose_SC.class);
                if (fencingOpen.getCode().equals("1")){//开启围栏
                    fenceList.get(position).setStatus("1");// 0禁用 1启用
                    fenceList.get(position).setSelected(true);
                    adapetr.notifyItemChanged(position);
                    ToastUtils.show("开启围栏成功");
                    // Each successful toggle reports the fence id back to the caller, with
                    // RESULT_FIRST_USER as the result code.
                    mIntent.putExtra("ID",fenceList.get(position).getId());
                    setResult(RESULT_FIRST_USER,mIntent);
                } else {
                    // A full rebind resets every CheckBox from its isSelected flag, which undoes
                    // the visual toggle the tap made.
                    adapetr.notifyDataSetChanged();
                }
                break;
            case mTag_3:
                int position_1 = msg.arg1;
                FencingOpenClose_SC fencingClose = mGson.fromJson(mRes_c_data, FencingOpenClose_SC.class);
                if (fencingClose.getCode().equals("1")){//关闭围栏
                    fenceList.get(position_1).setStatus("0");// 0禁用 1启用
                    fenceList.get(position_1).setSelected(false);
                    adapetr.notifyItemChanged(position_1);
                    // Second step of a switch: now that the old fence is closed, open the pending
                    // one. The close toast is skipped in this case because the open reply shows
                    // its own toast.
                    if (isSwitch){
                        requestOpenFencing(isSwitchFencingId,isSwitchPosition);
                        isSwitch = false;
                    } else {
                        ToastUtils.show("关闭围栏成功");
                    }
                    mIntent.putExtra("ID",fenceList.get(position_1).getId());
                    setResult(RESULT_FIRST_USER,mIntent);
                } else {
                    isSwitch = false;
                    adapetr.notifyDataSetChanged();
                }
                break;
            // Either the open or the close request threw. Clearing isSwitch abandons any pending
            // switch, and the rebind restores all CheckBoxes from the model.
            case mTag_4:
                int position_2 = msg.arg1;
                isSwitch = false;
                adapetr.notifyDataSetChanged();
                break;

        }
    }

    /**适配器*/
    private void setRecyclerView() {
            adapetr = new CommonAdapter<FenceList_1>(this, R.layout.item_electron_rail, fenceList) {
                @Override
                protected void convert(ViewHolder holder, final FenceList_1 fence, final int position) {
                    View lineView = holder.getView(R.id.line);
                    // Hides the divider under the last row only.
                    if (fenceList.size() - 1 == position){
                        lineView.setVisibility(View.GONE);
                    }else
                        lineView.setVisibility(View.VISIBLE);
                    final CheckBox isOpenCb = (CheckBox) holder.getView(R.id.be_silence);//是否开启
                    isOpenCb.setButtonDrawable(R.drawable.drawable_silence_select_rail);//自定义CheckBox的样式
                    TextView scopeTv2 = (TextView) holder.getView(R.id.rail_scopeIv2);//围栏名
                    TextView scopeTv = (TextView) holder.getView(R.id.rail_scopeIv);//围栏半径
                    TextView addressTv = (TextView) holder.getView(R.id.rail_address_tv);//围栏序号
                    String status = fenceList.get(position).getStatus();
                    addressTv.setText("围栏 "+(position+1));//显示序号
                    scopeTv2.setText(fence.getName());//显示名称
                    scopeTv.setText(fence.getRadius());//显示半径
                    // Rows are recycled, so the check state is set from the model on every bind
                    // instead of being kept in the view.
                    isOpenCb.setChecked(fenceList.get(position).isSelected());//是否开启
                    isOpenCb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //提示用户网络断开
                            if (!MyUtils.isNetworkConnected(mContext) && !MyUtils.isWifiConnected(mContext)) {
                                Toast.makeText(mContext, "网络连接断开,请检查网络", Toast.LENGTH_SHORT).show();
                                isOpenCb.setChecked(!isOpenCb.isChecked());
                            }else {
                                // The first selected fence decides what happens. If it is the
                                // tapped row, that fence is closed; if it is another row, the user
                                // is asked to switch; if none is selected, the tapped fence is
                                // opened. Example: rows 0–2 with row 1 on, tapping row 2 calls
                                // setTiesView(cb, 2, 1, id of row 1).
                                for (int i = 0; i <fenceList.size() ; i++) {
                                    if (fenceList.get(i).isSelected()){//已开启
                                        String id = fenceList.get(i).getId();
                                        if (i == position){
                                            requestCloseFencing(id,position);//关闭同一条
                                        }else {
                                            setTiesView(isOpenCb,position,i,id);//开启其他的
                                        }
                                        return;
                                    }
                                }
                                String id = fenceList.get(position).getId();//开启
                                requestOpenFencing(id,position);
                            }

                        }
                    });
                }
            };
        // Opens AddRailActivity in edit mode (flag 1) with the fence's current values; its result
        // triggers a reload through editRequestCode.
        adapetr.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mIntent.setClass(ElectronRailListActivity.this,AddRailActivity.class);
                mIntent.putExtra("flag",flag);
                //处理0 1 true false
                if ("1".equals(fenceList.get(position).getStatus())){
                    mIntent.putExtra("isOpen",true);
                }
                else
                    mIntent.putExtra("isOpen",false);
                mIntent.putExtra("name",fenceList.get(position).getName());
                mIntent.putExtra("id",fenceList.get(position).getId());
                mIntent.putExtra("radius",fenceList.get(position).getRadius());
                String lat_lng = fenceList.get(position).getPoint();
                // The point is a comma-separated pair, and each part is divided by one million.
                // Example: "12345678,2345678" becomes "12.345678,2.345678", keeping the same
                // order.
                String[] split = lat_lng.split(",");
                double lo_lng = (Double.valueOf(split[0])) /1e6;
                double la_lat = (Double.valueOf(split[1])) /1e6;
                mIntent.putExtra("point",lo_lng+","+la_lat);
                startActivityForResult(mIntent,editRequestCode);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A fence whose status is "1" cannot be deleted. Returning true in both branches
                // consumes the long click.
                if ("1".equals(fenceList.get(position).getStatus())){//1进入不能删除提示页，0进入删除提示页
                    ToastUtils.show("当前围栏开启中,不允许删除");
                    return true;
                }
                final String id = fenceList.get(position).getId();
                String name = fenceList.get(position).getName();
                View view1 = setDeleteDailogView(id, name);
                // Kept in the field so the cancel button and the delete reply handler can dismiss
                // it.
                dialog = MyUtils.showDailog(ElectronRailListActivity.this, view1);
                dialog.setCancelable(false);
                return true;
            }
        });
        mRecylerView.setAdapter(adapetr);
     }
    /**关闭其他的围栏再开启当前的围栏*/
    private void setTiesView(final CheckBox isOpenCb, final int startposition, final int otherisOpenPosition, final String fencingId) {
        // Builds the confirm dialog shown when the tapped fence differs from the one already on.
        // It is not cancelable, so one of its two buttons must close it.
        final Dialog tiesDialog =  new Dialog(this,R.style.MyDialogStyle);
        View errorView = LayoutInflater.from(this).inflate(R.layout.error_view2,null);
        TextView confirm = (TextView) errorView.findViewById(R.id.tv_ok);
        View cancel = errorView.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String id = fenceList.get(otherisOpenPosition).getId();
                // The switch target fields are set just after the close request is submitted. That
                // is enough, because this click and the close reply both run on the main thread,
                // so the reply is handled only after this method returns.
                isSwitch = true;
                requestCloseFencing(id,otherisOpenPosition);
                isSwitchFencingId = fenceList.get(startposition).getId();
                isSwitchPosition = startposition;
                tiesDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining unchecks the tapped box; the model is unchanged and the other fence
                // stays on.
                isOpenCb.setChecked(false);
                tiesDialog.dismiss();
            }
        });
        tiesDialog.setCancelable(false);
        tiesDialog.setContentView(errorView);
        tiesDialog.show();
    }

    /**请求开启围栏*/
    private void requestOpenFencing(final String fencingID, final int position) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                FencingOpenClose_CS opencData = new FencingOpenClose_CS();
                opencData.setId(fencingID);
                opencData.setStatus("1"); // 0禁用 1启用
                opencData.setSessionId(sessionId);
                mReq_data = mGson.toJson(opencData);
                String url = LoveBabyConfig.openOrCloseFencingUrl;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut("围栏开启返回数据："+mRes_data);
                    Message msg = Message.obtain();
                    msg.what = mTag_2;
                    msg.arg1 = position;
                    // Success posts mTag_2 with the row index in arg1, so the handler knows which
                    // row to update.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // Failure posts mTag_4, which clears any pending switch and rebinds the rows.
                    Message msg = Message.obtain();
                    msg.what = mTag_4;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }
    /**请求关闭围栏*/
    private void requestCloseFencing(final String fencingID, final int position) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                FencingOpenClose_CS clossData = new FencingOpenClose_CS();
                clossData.setId(fencingID);
                clossData.setStatus("0");//0禁用 1启用
                clossData.setSessionId(sessionId);
                mReq_c_data = mGson.toJson(clossData);
                String url = LoveBabyConfig.openOrCloseFencingUrl;
                try {
                    mRes_c_data = MyOkHttp.getInstance().post(url, mReq_c_data);
                    MyUtils.SystemOut("围栏关闭返回数据："+mRes_c_data);
                    Message msg = Message.obtain();
                    msg.what = mTag_3;
                    msg.arg1 = position;
                    // Success posts mTag_3 with the row index; that handler also runs the second
                    // step of a pending switch.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // Failure posts mTag_4, which drops any pending switch, so the new fence is
                    // not opened.
                    Message msg = Message.obtain();
                    msg.what = mTag_4;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }

    /**删除围栏的dailog*/
    private View setDeleteDailogView(final String fencingID, String name) {
        View view = mInflater.inflate(R.layout.dailog_delete_pickup_person,null);
        TextView ok_tv = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancel_tv = (TextView) view.findViewById(R.id.tv_cancel);
        TextView content = (TextView) view.findViewById(R.id.tv_dialog_content);
        // Colours the confirm button red.
        ok_tv.setTextColor(Color.parseColor("#ff3823"));
        content.setText("确定删除“" + name + "”?");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until a successful reply; the mTag_1 handler then
                // dismisses it and reloads the list.
                requestDeleteData(fencingID);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }

    /**请求删除数据*/
    private void requestDeleteData(final String fencingID) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                DeleteFencingData deleData = new DeleteFencingData();
                deleData.setSessionId(sessionId);
                deleData.setId(fencingID);
                req_delete_data = mGson.toJson(deleData);
                String url = LoveBabyConfig.deleteFencingUrl;
                try {
                    resp_delete_data = MyOkHttp.getInstance().post(url, req_delete_data);
                    Message msg = Message.obtain();
                    msg.what = mTag_1;
                        // The handler reads resp_delete_data, which was assigned just above. An
                        // IOException only prints its trace, so the dialog stays open.
                        mHandler.sendEmptyMessage(mTag_1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The add button opens AddRailActivity with flag_1 (2) under addRequestCode, so a reload
        // follows on return. The back button finishes the activity.
        switch (v.getId()){
            case R.id.addRail_tv:
                mIntent.setClass(this,AddRailActivity.class);
                mIntent.putExtra("flag",flag_1);
                startActivityForResult(mIntent,addRequestCode);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
