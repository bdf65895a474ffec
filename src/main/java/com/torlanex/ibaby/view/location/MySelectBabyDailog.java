/*
 * Shows a non-cancelable dialog that lists babies with checkboxes for one fence (fencID). Each
 * checkbox click becomes an add or remove request for that baby. The adapter binds each row and
 * records its CheckBox in map by position. A click reverts and disables the box, then a background
 * thread posts the JSON request and sends the outcome to mHandler. mHandler re-enables the box,
 * sets its final checked state from the reply code and reports a success to the PriorityListener.
 */
package com.torlanex.ibaby.view.location;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.FencingAddBaby_CS;
import com.torlanex.ibaby.model.requestVO.FencingDeleteBaby_CS;
import com.torlanex.ibaby.model.responseVO.FencingAddBaby_SC;
import com.torlanex.ibaby.model.responseVO.FencingBabysList_SC_2;
import com.torlanex.ibaby.model.responseVO.FencingDeleteBaby_SC;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MySelectBabyDailog extends Dialog {
    private Context mContext;
    private PriorityListener listener;
    private Gson mGson;
    /**
     * The Handler reads the replies from these fields rather than from the Message, and a reply
     * field is set to null when its post throws IOException.
     */
    private String mReq_add_data;
    private String mRes_add_data;
    private String mReq_delete_data;
    private String mRes_delete_data;
    private RecyclerView mRecylerView;
    private CommonAdapter<FencingBabysList_SC_2> adapetr;
    private List<FencingBabysList_SC_2> babyList = new ArrayList<>();
    /**
     * Maps a row position to the CheckBox last bound at that position; the click listener and the
     * Handler look the box up here by the position carried along with the request.
     */
    Map<Integer,CheckBox> map=new HashMap<>();
    private int positionI;//删除或者添加的Item的位置X
    private String fencID;//电子围栏id
    /**
     * These are the what codes of the add and remove reply messages; the Handler switches on them.
     */
    private final int mTag_6=6;
    private final int mTag_7 = 8;
    /**
     * 扩展接口
     */
    public interface PriorityListener {
         /**
          * Called from the Handler after the server confirms an add, with the row item that was
          * sent in the request.
          */
         void addFencingBabyCallback(FencingBabysList_SC_2 fencingBabysList_SC2);
         /**
          * Called from the Handler after the server confirms a removal, with the terminal id that
          * was sent in the request.
          */
         void removeFencingBabyCallback(String terminalid);
    }

    /**
     * The list reference passed here is the one the adapter displays, and fencID is sent as the id
     * in both add and remove requests.
     */
    public MySelectBabyDailog(Context context, int themeResId,String fencID,List<FencingBabysList_SC_2> babyList,PriorityListener listener) {
        super(context, themeResId);
        mContext = context;
        this.listener=listener;
        this.babyList=babyList;
        this.fencID=fencID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_baby);
        ImageView close_iv = (ImageView) findViewById(R.id.close_iv);
        mGson = new Gson();
        // With cancel turned off the back key does not close the dialog, so the close_iv click is
        // the way to dismiss it.
        setCancelable(false);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecylerView = ((RecyclerView) findViewById(R.id.recylerView));
        mRecylerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapetr = new CommonAdapter<FencingBabysList_SC_2>(mContext, R.layout.dialog_baby_select, babyList) {
            @Override
            protected void convert(ViewHolder holder, final FencingBabysList_SC_2 s, final int position) {
                CircleImageView baby_icon_iv = holder.getView(R.id.baby_icon_iv);
                TextView tv_babyName = holder.getView(R.id.tv_babyName);
                TextView tv_classname = holder.getView(R.id.tv_classname);
                ImageView sex = holder.getView(R.id.sex);
                CheckBox click=holder.getView(R.id.select_click);

                /**
                 * 设置真实数据
                 * */
                String name = s.getName();//宝贝姓名
                String url = s.getPhotoUrl();//宝贝头像
                String mSex = s.getSex();//宝贝性别
                MyUtils.LogTrace("列表的Student=="+"ID"+s.getId());
                // Each bind overwrites the entry for this position, so the map holds the box
                // currently showing that row.
                map.put(position,click);
                int status=s.getStatus();
                // Status 1 shows the row as checked; any other status shows it unchecked.
                click.setChecked(1==status);
                click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks the map to find the entry whose key equals this row's position;
                        // only that entry triggers a request.
                        Iterator<Map.Entry<Integer, CheckBox>> it = map.entrySet().iterator();//遍历map中的值
                        while (it.hasNext()){
                            Map.Entry<Integer, CheckBox> entry = it.next();
                            if(entry.getKey()==position){

                                // A null or empty list field is replaced by
                                // LoveBabyConfig.fenceBabyList before the row is read by position.
                                if(babyList==null||babyList.size()==0){
                                    babyList= LoveBabyConfig.fenceBabyList;
                                }
                                // CheckBox flips itself before onClick runs, so isChecked() is the
                                // state the user asked for: checked means add, unchecked means
                                // remove. Either way the box is flipped back and disabled until
                                // the reply arrives. For example, clicking an unchecked row makes
                                // it checked, then it is reset to unchecked, disabled, and an add
                                // request is sent.
                                if (entry.getValue().isChecked()) {
                                    entry.getValue().setChecked(!entry.getValue().isChecked());
                                    entry.getValue().setEnabled(false);

                                    requestAddFencingData(babyList.get(position),babyList.get(position).getTerminalid(),
                                            babyList.get(position).getId(),position);
                                    MyUtils.LogTrace("==添加宝贝后集合的长度是==="+babyList.size());

                                }else{
                                    entry.getValue().setChecked(!entry.getValue().isChecked());
                                    entry.getValue().setEnabled(false);
                                    requestDeleteFencingBaby(babyList.get(position).getTerminalid(),position);
                                    MyUtils.LogTrace("==删除宝贝后集合的长度是==="+babyList.size());

                                }
                            }
                        }
                    }
                });

                // Sex "0" shows the man icon and "1" the woman icon; any other value leaves
                // whatever image the view already holds.
                switch (mSex) {
                    case "0":
                        sex.setImageResource(R.mipmap.man);
                        break;
                    case "1":
                        sex.setImageResource(R.mipmap.woman);
                        break;
                }

                tv_babyName.setText(name);
                // R.mipmap.icon_default_myhead is handed to MyGlide together with the photo URL.
                MyGlide.getInstance().load(mContext, url, baby_icon_iv, R.mipmap.icon_default_myhead);
            }
        };
        MyUtils.LogTrace("==集合的长度是==="+babyList.size());
        mRecylerView.setAdapter(adapetr);
    }

    /**
     * 学生列表，管理员选中去除该宝贝
     * @param terminalId
     */
    private void  requestDeleteFencingBaby(final String terminalId,final int position){
        // The post runs on a new thread. The result reaches mHandler with arg1 set to position and
        // obj set to the terminal id, both after a reply and after an IOException, so the box is
        // re-enabled in either case.
        new Thread(){
            @Override
            public void run() {
                FencingDeleteBaby_CS cs = new FencingDeleteBaby_CS();
                cs.setId(fencID);
                cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                cs.setTerminalid(terminalId);
                // The request JSON carries the fence id, the session id and the terminal id of the
                // baby to remove.
                mReq_delete_data = mGson.toJson(cs);
                String req_url = LoveBabyConfig.deleteBabyFeningUrl;
                try {
                    mRes_delete_data = MyOkHttp.getInstance().post(req_url, mReq_delete_data);

                    MyUtils.SystemOut("宝贝删除请求数据：======" + mReq_delete_data);
                    MyUtils.SystemOut("宝贝删除返回数据：======" + mRes_delete_data);
                    Message h = Message.obtain();
                    h.what = mTag_7;
                    h.arg1=position;
                    h.obj=terminalId;
                    mHandler.sendMessage(h);
                } catch (IOException e) {
                    e.printStackTrace();
                    mRes_delete_data = null;
                    // Sends the same what, position and terminal id as the success path, but with
                    // the reply field set to null.
                    mHandler.obtainMessage(mTag_7, position, 0, terminalId).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * 学生列表， 管理员选中添加该宝贝
     * @param terminalid
     * @param studentId
     */
    private void requestAddFencingData(final FencingBabysList_SC_2 student, final String terminalid, final String studentId,final int position) {
        // Builds the add request on a new thread; its stuArr list holds a single entry made of
        // this row's student id and terminal id.
        new Thread() {
            @Override
            public void run() {
                final FencingAddBaby_CS cs = new FencingAddBaby_CS();
                cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                cs.setId(fencID);
                FencingAddBaby_CS.StuArrBean bean = new FencingAddBaby_CS.StuArrBean();
                bean.setStudentId(studentId);
                bean.setTerminalid(terminalid);
                List<FencingAddBaby_CS.StuArrBean> list = new ArrayList<>();
                list.add(bean);
                cs.setStuArr(list);
                mReq_add_data = mGson.toJson(cs);
                String reqUrl = LoveBabyConfig.addBabyFeningUrl;
                try {
                    mRes_add_data = MyOkHttp.getInstance().post(reqUrl, mReq_add_data);
                    MyUtils.SystemOut("添加宝贝请求数据：======" + mReq_add_data);
                    MyUtils.SystemOut("添加宝贝返回数据：======" + mRes_add_data);
                    Message h = Message.obtain();
                    h.what = mTag_6;
                    // The row item travels in obj so the Handler can pass it to
                    // addFencingBabyCallback on success.
                    h.obj=student;
                    h.arg1=position;
                    mHandler.sendMessage(h);
                } catch (IOException e) {
                    e.printStackTrace();
                    mRes_add_data = null;
                    // Sends the same what, position and student as the success path, but with the
                    // reply field set to null.
                    mHandler.obtainMessage(mTag_6, position, 0, student).sendToTarget();
                }
            }
        }.start();
    }
    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * dialog. Messages from the request threads are handled on that thread, which is where the
     * checkbox views are updated.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case mTag_6:
                    //添加宝贝的数据返回并处理
                    int position=msg.arg1;
                    FencingBabysList_SC_2 student= (FencingBabysList_SC_2) msg.obj;
                    // Gson returns null for a null reply string, so a failed post lands in the
                    // else branch.
                    FencingAddBaby_SC babyFenceing = mGson.fromJson(mRes_add_data, FencingAddBaby_SC.class);
                    // The box is re-enabled before the code is checked so it becomes clickable
                    // again whatever the reply.
                    map.get(position).setEnabled(true);
                    // Code "1" means success. Only then is the box checked and the caller told;
                    // any other code, or a failed request, puts the box back to unchecked.
                    if (babyFenceing != null && "1".equals(babyFenceing.getCode())){
                        map.get(position).setChecked(true);
                        ToastUtils.show("添加成功");
                        listener.addFencingBabyCallback(student);

                    }else {
                        map.get(position).setChecked(false);
                        ToastUtils.show("添加失败,请重试...");
                    }
                    break;

                case mTag_7:
                    // 删除宝贝返回的数据并处理
                    int id=msg.arg1;
                    String terminalid= (String) msg.obj;
                    // A null reply string gives a null object here, which sends a failed post to
                    // the else branch.
                    FencingDeleteBaby_SC deleteBaby=mGson.fromJson(mRes_delete_data,FencingDeleteBaby_SC.class);
                    // The box is re-enabled before the code is checked, as in the add case.
                    map.get(id).setEnabled(true);
                    // On success the box ends unchecked and the caller drops the terminal id; on
                    // any other code, or a failed request, it goes back to checked.
                    if(deleteBaby != null && "1".equals(deleteBaby.getCode())){
                        // 删除成功
                        map.get(id).setChecked(false);
                        listener.removeFencingBabyCallback(terminalid);
                        ToastUtils.show("移除成功");
                    }else{
                        map.get(id).setChecked(true);
                        ToastUtils.show("移除不成功,请重试...");
                    }
                    break;

            }
            // Returning false lets the Handler's own handleMessage run as well; the base Handler
            // version is used here.
            return false;
        }
    });

}
