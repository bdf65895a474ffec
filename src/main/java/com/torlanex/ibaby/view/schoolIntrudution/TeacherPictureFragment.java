/*
 * Lists one teacher's works returned for request type "0" as rows of rounded image and title, and
 * opens MyShowPictureActivity at the tapped row. onCreateView reads the teacher id from the
 * arguments, sets up the handler and starts getData at once. getData posts the request on a worker
 * thread, stores the raw reply in res_data and sends message Tag. The handler runs on the thread
 * that created the view; it parses that reply, lets MyDefaultView choose between a placeholder and
 * the list, and calls init to build the adapter. onCallBack reloads the list once
 * PitctureProAddActivity calls back.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.Teacher_listWork_CS;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibaby.view.LoveBabyCallBack;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.torlanex.ibaby.view.personal.PitctureProAddActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherPictureFragment extends Fragment {

    private String TAG = this.getClass().getSimpleName() + "返回";

    private String res_data = null, req_data = null;
    private Gson gson = null;
    private final int Tag = 1;// 数据加载完成的消息标识
    /**
     * Created in onCreateView by getHandlerMessage; getData must not run before that, because its
     * worker thread sends to this handler as soon as the reply arrives.
     */
    private Handler mHandler = null;
    private MyDefaultView mdv;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private View mview;

    private RecyclerView mRecyclerView;
    //适配器
    private CommonAdapter<Prodution_T_SC_2> adapter;
    //图片视频作品接口对象
    private Prodution_T_SC prodution_t_sc = null;
    private FrameLayout containerView;
    private List<Map<String, Object>> data_list;
    private String schoolId;
    private String teacherID;

    public TeacherPictureFragment() {
    }



    @SuppressLint("ValidFragment")
    public TeacherPictureFragment(String teacherID, ProgressDialog pd){
        this.teacherID = teacherID;
        // Also kept in the arguments, which a fragment that the system recreates through the
        // empty constructor gets back; onCreateView reads the id from there.
        Bundle arguments = new Bundle();
        arguments.putString("teacherID", teacherID);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.comon_show_picture, container, false);
        mContext = getActivity();
        teacherID = getArguments().getString("teacherID");
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);
        // The handler has to exist before getData starts, since the worker thread may finish and
        // send Tag at any moment after that.
        getHandlerMessage();
        getData();
        return mview;
    }

    /**
     * Registers with the PitctureProAddActivity instance so that its callback fetches the list
     * again; the url it passes is ignored. Each reload goes through getData and the handler, so
     * init builds a fresh adapter.
     */
    public void onCallBack() {
        PitctureProAddActivity.getInstance().onCallBack(new LoveBabyCallBack<String>() {
            @Override
            public void onCallBack(String url) {
                getData();
            }
        });
    }

    private void getHandlerMessage() {
        // Handler() with no Looper argument binds to the looper of the thread that calls it, here
        // the UI thread running onCreateView. That lets handleMessage touch views while getData's
        // worker thread only sends messages.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                try {
                    // Messages with any other what value are ignored.
                    if (msg.what == Tag) {
                        MyWaitingDialog.getInstance().dismiss();
                        prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                        // The list is built only when refresh returns true for this code and item
                        // count. No answer (the request failed) shows the network-error placeholder.
                        // A null object list throws, is caught below, and leaves the list
                        // unbuilt; the dialog is dismissed before that point.
                        boolean is_show = prodution_t_sc == null ? mdv.refresh(containerView, MyDefaultView.CODE_NET_ERROR, 0)
                                : mdv.refresh(containerView, prodution_t_sc.getCode(), prodution_t_sc.getObject().size());
                        if (is_show) {
                            containerView.setVisibility(View.GONE);
                            init();// 到这里才开始填数据
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds a new LinearLayoutManager and CommonAdapter over prodution_t_sc's object list on
     * every call. It relies on the handler having just parsed a non-null reply whose list is
     * non-null.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        mRecyclerView = (RecyclerView) mview.findViewById(R.id.recyclerView);

        //创建适配器
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new CommonAdapter<Prodution_T_SC_2>(getActivity(), R.layout.item_awards, prodution_t_sc.getObject()) {
            @Override
            protected void convert(ViewHolder holder, Prodution_T_SC_2 produtionTSC, int Position) {
                MyGlide.getInstance().load(mContext, produtionTSC.getUrl(), (ImageView) holder.getView(R.id.img_awards), R.mipmap.icon_default_myhead, new RoundTransformation(mContext,2));
                holder.setText(R.id.tv_awards, produtionTSC.getTitle());
            }
        };

        //设置item点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                //跳转到图片查看页面
                Intent intent = new Intent(mContext, MyShowPictureActivity.class);
                //图片的url集合
                List<String> list = new ArrayList<>();
                // Every URL goes in, in adapter order, so the index points at the tapped picture:
                // with three rows and the second tapped, the viewer gets a JSON array of three
                // URLs and index 1.
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    list.add(adapter.getDatas().get(i).getUrl());
                }
                intent.putExtra("list", gson.toJson(list));
                intent.putExtra("index", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning true marks the long press as handled; nothing else is done with it.
                return true;
            }
        });
        // Setting the new adapter replaces any list shown by an earlier load.
        mRecyclerView.setAdapter(adapter);
    }

    private void getData() {
        // Only the handler dismisses this dialog. If post throws IOException, res_data is cleared
        // and the message is still sent.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();

        // The blocking post runs on a new thread for each call. The worker writes the shared
        // req_data and res_data fields, and the handler reads res_data after the message arrives.
        new Thread() {
            @Override
            public void run() {
                Teacher_listWork_CS teacher_listWork_CS = new Teacher_listWork_CS();
                teacher_listWork_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                teacher_listWork_CS.setTeacherId(teacherID);
                // Type "0" asks teacher_listWork_url for this fragment's list;
                // TeacherVideoFragment sends "1" to the same URL.
                teacher_listWork_CS.setType("0");
                req_data = gson.toJson(teacher_listWork_CS);
                MyUtils.LogTrace("图片页面请求的数据:" + req_data);

                String url = LoveBabyConfig.teacher_listWork_url;

                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);

                    MyUtils.LogTrace("图片页面返回的数据:" + res_data);

                    // Sent after any successful post, whatever the body holds; the handler and
                    // mdv.refresh then decide what to show from the parsed code and list size.
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    res_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }

            }
        }.start();
    }
}
