/*
 * Shows a dialog that lists the babies of one electronic fence, gives each row a check box, and
 * turns each tap into an add or delete request for that fence. A tap puts the box back to its old
 * state, disables it, and starts a background thread. That thread posts JSON through MyOkHttp,
 * stores the raw reply in a field, and then messages mHandler with the row position. The handler
 * runs on the thread that built the dialog: it parses that field, re-enables the box, sets the
 * box's final state from the reply code, and reports successes to the PriorityListener. Boxes are
 * found again through map, keyed by adapter position.
 */
package com.torlanex.ibaby.view.vacate;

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
import java.util.List;
import java.util.Map;

/**
 * 自定义电子围栏选择宝贝弹出框
 */

public class MySelectBabyDailog extends Dialog {

    private Context mContext;
    /**
     * Fence id, sent as the id field of both the add request and the delete request.
     */
    private String fencID;
    /**
     * Told only of successful adds and deletes, and always from mHandler's thread.
     */
    private PriorityListener listener;
    private List<FencingBabysList_SC_2> babyList = new ArrayList<>();//宝贝集合，里面有的宝贝才有开关

    private RecyclerView mRecylerView;
    private CommonAdapter<FencingBabysList_SC_2> adapetr;

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the dialog; replies from the worker threads are handled there.
     */
    private Handler mHandler;
    /**
     * The what values of the add and delete replies; they must stay equal to the case labels 6 and
     * 8 in the handler's switch.
     */
    private final int mTag_6 = 6;
    private final int mTag_7 = 8;
    /**
     * Request bodies and raw reply strings. Each worker thread writes its reply here before
     * posting its message, and the handler reads it back; the reply is set to null when the
     * request threw.
     */
    private String mReq_add_data, mRes_add_data;
    private String mReq_delete_data, mRes_delete_data;

    private Gson mGson;
    private int positionI;
    /**
     * Filled in convert, so that a reply can reach the box of the row whose position it carries.
     */
    Map<Integer, CheckBox> map = new HashMap<>();//map集合，用来控制CheckBox

    /**
     * Only stores its arguments and builds the handler; the views and mGson are set up in
     * onCreate, which runs before any tap can start a request.
     */
    public MySelectBabyDailog(final Context context, int themeResId, String fencID, List<FencingBabysList_SC_2> babyList, PriorityListener listener) {
        super(context, themeResId);
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.arg1 is the row position; msg.obj is the item for an add or the terminal id
                // for a delete, as put there by the request thread.
                switch (msg.what) {
                    case 6://添加宝贝
                        int position = msg.arg1;
                        FencingBabysList_SC_2 obj = (FencingBabysList_SC_2) msg.obj;
                        FencingAddBaby_SC sc_detail_add = mGson.fromJson(mRes_add_data, FencingAddBaby_SC.class);
                        // The box was disabled when the tap started the request, and it is enabled
                        // again whatever the outcome.
                        map.get(position).setEnabled(true);
                        // Only code "1" counts as success; any other code, or no answer (the
                        // request failed), puts the box back to unchecked.
                        if (sc_detail_add != null && "1".equals(sc_detail_add.getCode())) {
                            map.get(position).setChecked(true);
                            ToastUtils.show("添加成功");
                            listener.addFencingBabyCallback(obj);
                        } else {
                            map.get(position).setChecked(false);
                            ToastUtils.show("添加失败,请重试...");
                        }
                        break;
                    case 8://删除宝贝
                        int position1 = msg.arg1;
                        String obj1 = (String) msg.obj;
                        FencingDeleteBaby_SC sc_detail_delete = mGson.fromJson(mRes_delete_data, FencingDeleteBaby_SC.class);
                        map.get(position1).setEnabled(true);
                        // On success the box stays unchecked. Any other code, or a null reply
                        // because the request threw, checks it again, since the baby is still in
                        // the fence.
                        if (sc_detail_delete != null && "1".equals(sc_detail_delete.getCode())) {
                            map.get(position1).setChecked(false);
                            listener.removeFencingBabyCallback(obj1);
                            ToastUtils.show("删除成功");
                        } else {
                            map.get(position1).setChecked(true);
                            ToastUtils.show("删除不成功,请重试...");
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run as well, and that method does
                // nothing in a plain Handler.
                return false;
            }
        });

        this.mContext = context;
        this.listener = listener;
        this.babyList = babyList;
        this.fencID = fencID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_baby);
        ImageView btn_exit = (ImageView) findViewById(R.id.close_iv);
        mGson = new Gson();
        // The back key and touches outside the dialog do not close it; only the close icon does.
        setCancelable(false);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRecylerView = (RecyclerView) findViewById(R.id.recylerView);
        mRecylerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter wraps babyList as given, and each row is built from
        // R.layout.dialog_baby_select.
        adapetr = new CommonAdapter<FencingBabysList_SC_2>(mContext, R.layout.dialog_baby_select, babyList) {
            @Override
            protected void convert(ViewHolder holder, FencingBabysList_SC_2 fencingBabysList_sc_, final int position) {
                CircleImageView baby_head_iv = holder.getView(R.id.baby_icon_iv);//宝宝头像
                TextView tv_babyName = holder.getView(R.id.tv_babyName);//宝宝姓名
                TextView tv_classname = holder.getView(R.id.tv_classname);//班级名
                ImageView sex = holder.getView(R.id.sex);

                final CheckBox box = holder.getView(R.id.select_click);

                String name = fencingBabysList_sc_.getName();
                String icon_photo_url = fencingBabysList_sc_.getPhotoUrl();
                String baby_sex = fencingBabysList_sc_.getSex();
                MyUtils.LogTrace("列表的Student==ID"+fencingBabysList_sc_.getId());
                // Records this row's box under its position, replacing any box stored earlier for
                // that position.
                map.put(position, box);

                int status = fencingBabysList_sc_.getStatus();
                // A status of 1 shows the box checked; any other value shows it unchecked.
                box.setChecked(1 == status);
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scans map for the entry of this row's position; only that entry triggers
                        // a request.
                        for (Map.Entry<Integer, CheckBox> entry : map.entrySet()) {
                            if (entry.getKey() == position) {
                                //集合为空时使用全局的围栏宝贝集合
                                if (babyList == null || babyList.size() ==0) {
                                    babyList = LoveBabyConfig.fenceBabyList;
                                }

                                //勾选则添加，取消勾选则删除
                                if (entry.getValue().isChecked() == true){
                                    // CompoundButton toggles the box before it calls onClick, so
                                    // isChecked() gives the wanted state, and inverting it puts
                                    // the box back until the reply decides. For example, tapping
                                    // unchecked row 2 toggles it on; this line turns it off again,
                                    // disables it and sends an add for babyList.get(2); a reply
                                    // with code "1" then checks it.
                                    entry.getValue().setChecked(!entry.getValue().isChecked());
                                    entry.getValue().setEnabled(false);
                                    requestAddFencingData(babyList.get(position),babyList.get(position).getTerminalid(),babyList.get(position).getId(),position);
                                    MyUtils.LogTrace("==添加宝贝后集合的长度是===" + babyList.size());
                                }else {
                                    entry.getValue().setChecked(!entry.getValue().isChecked());
                                    entry.getValue().setEnabled(false);
                                    // The delete request carries only the terminal id, the fence
                                    // id and the session id, not the student id.
                                    requestDeleteFencingBaby(babyList.get(position).getTerminalid(),position);
                                    MyUtils.LogTrace("==删除宝贝后集合的长度是===" + babyList.size());
                                }

                            }
                        }
                    }
                });

                // Values other than "0" and "1" leave the sex icon untouched.
                switch (baby_sex) {
                    case "0"://男
                        sex.setImageResource(R.mipmap.man);
                        break;
                    case "1"://女
                        sex.setImageResource(R.mipmap.woman);
                        break;
                }

                tv_babyName.setText(name);

                MyGlide.getInstance().load(mContext, icon_photo_url, baby_head_iv, R.mipmap.icon_default_myhead);
            }
        };
        MyUtils.LogTrace("==集合的长度是===" + babyList.size());

        mRecylerView.setAdapter(adapetr);
    }

    /**
     * 请求删除电子围栏宝贝接口
     */
    private void requestDeleteFencingBaby(final String subTerminalid,final int position) {
        new Thread() {
            public void run() {
                // 请求数据
                // 初始化请求参数
                FencingDeleteBaby_CS data_cs = new FencingDeleteBaby_CS();
                data_cs.setId(fencID);//电子围栏ID
                data_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());//sessionId
                data_cs.setTerminalid(subTerminalid);//设备ID
                // Built on the worker thread, so the sessionId is read from UserInfoHelper at the
                // moment of the request.
                mReq_delete_data = mGson.toJson(data_cs);

                String url = LoveBabyConfig.deleteBabyFeningUrl;

                try {
                    // A blocking post on this worker thread. The reply string is stored before the
                    // message is sent, so the handler sees it when the message arrives.
                    mRes_delete_data = MyOkHttp.getInstance().post(url, mReq_delete_data);
                    MyUtils.SystemOut("宝贝删除返回数据：" + "======" + mRes_delete_data);
                    // 请求数据反馈
                    Message message = Message.obtain();
                    message.what = mTag_7;
                    message.arg1 = position;
                    message.obj = subTerminalid;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    mRes_delete_data = null;
                    // A failed post still sends a reply message, with mRes_delete_data null, so
                    // the handler re-enables the box and reports the failure.
                    mHandler.obtainMessage(mTag_7, position, 0, subTerminalid).sendToTarget();
                }
            }
        }.start();
    }


    /**
     * 请求添加电子围栏接口
     */
    private void requestAddFencingData(final FencingBabysList_SC_2 obj, final String termId, final String studentId, final int position) {
        new Thread() {
            public void run() {
                // 请求数据
                // 初始化请求参数
                FencingAddBaby_CS data_cs = new FencingAddBaby_CS();
                data_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());//sessionId
                data_cs.setId(fencID);//电子围栏ID
                //宝宝集合信息
                FencingAddBaby_CS.StuArrBean bean = new FencingAddBaby_CS.StuArrBean();
                // The add request sends a one-element stuArr list holding this baby's student id
                // and terminal id.
                bean.setStudentId(studentId);//宝宝ID
                bean.setTerminalid(termId);//设备ID
                List<FencingAddBaby_CS.StuArrBean> stuArrBeanList = new ArrayList<>();
                stuArrBeanList.add(bean);
                data_cs.setStuArr(stuArrBeanList);

                mReq_add_data = mGson.toJson(data_cs);

                String url = LoveBabyConfig.addBabyFeningUrl;

                try {
                    // Same order as the delete request: the reply is stored first, and the message
                    // carrying the row position and the item is sent afterwards.
                    mRes_add_data = MyOkHttp.getInstance().post(url, mReq_add_data);
                    MyUtils.SystemOut("添加宝贝返回数据：" + "======" + mRes_add_data);
                    // 请求数据反馈
                    Message message = Message.obtain();
                    message.what = mTag_6;
                    message.obj = obj;
                    message.arg1=position;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    mRes_add_data = null;
                    // As with delete, the failure path sends the message with a null reply, so the
                    // box is enabled again and left unchecked.
                    mHandler.obtainMessage(mTag_6, position, 0, obj).sendToTarget();
                }
            }
        }.start();
    }


    /**
     * Implemented by the dialog's owner to mirror successful changes; neither method is called
     * when a request fails.
     */
    public interface PriorityListener {
        /**
         * 添加电子围栏宝贝成功回调
         * @param obj 当前选中宝贝
         */
        void addFencingBabyCallback(FencingBabysList_SC_2 obj);

        /**
         * 删除电子围栏宝贝成功回调
         * @param obj 当前删除宝贝设备ID
         */
        void removeFencingBabyCallback(String obj);
    }

}
