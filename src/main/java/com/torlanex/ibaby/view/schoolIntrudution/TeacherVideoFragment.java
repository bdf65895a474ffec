/*
 * Lists one teacher's works returned for request type "1". Each row shows a title and an image
 * chosen by the item's review status, and tapping a published item plays its video. Unlike the
 * picture fragment, onCreateView only prepares the handler: the first load waits for setView, and
 * later loads come from onCallBack. getData fetches on a worker thread and signals the handler,
 * which parses res_data, asks MyDefaultView whether to show the list and calls init to build a new
 * adapter. The status field is a scratch value that both row binding and clicks overwrite, so it
 * holds no per-item state.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.torlanex.ibaby.view.personal.PitctureProAddActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;

public class TeacherVideoFragment extends Fragment implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName() + "返回";

    private String res_data = null, req_data = null;
    private Gson gson = null;
    private final int Tag = 1;// 数据加载完成的消息标识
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
    //视频的审核状态
    private String status;
    private Button add_pictureprodution;
    private FrameLayout containerView;
    private String schoolId;
    private String teacherID;

    public TeacherVideoFragment() {
    }

    @SuppressLint("ValidFragment")
    public TeacherVideoFragment(String teacherID, ProgressDialog pd) {
        this.teacherID = teacherID;
        // Also kept in the arguments, which a fragment that the system recreates through the
        // empty constructor gets back; onCreateView reads the id from there.
        Bundle arguments = new Bundle();
        arguments.putString("teacherID", teacherID);
        setArguments(arguments);
    }

    /**
     * Loads the list on its first call only, because isFirst blocks later calls. It must come
     * after onCreateView, since getData uses mContext, gson and mHandler, which are set there.
     */
    public void setView() {
        if (isFirst) {
            getData();
            isFirst = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.comon_show_video, container, false);
        mContext = getActivity();
        teacherID = getArguments().getString("teacherID");
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);
        // No fetch here: the list stays empty until setView or onCallBack calls getData.
        getHandlerMessage();
        return mview;
    }

    /**
     * Registers with the PitctureProAddActivity instance so that its callback reloads the list;
     * the url argument is ignored. This reload neither checks nor changes isFirst.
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
        // Handler() binds to the looper of the thread running onCreateView, the UI thread, so this
        // handler may touch views. The worker thread in getData only writes res_data and sends
        // Tag.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                try {
                    if (msg.what == Tag) {
                        MyWaitingDialog.getInstance().dismiss();
                        prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                        // The list is built only when refresh returns true. No answer (the request
                        // failed) shows the network-error placeholder; a null list throws
                        // and is caught below, after the dialog has been dismissed.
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
     * Each call replaces the layout manager and adapter with new ones built over prodution_t_sc's
     * object list.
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
                holder.setText(R.id.tv_awards, produtionTSC.getTitle());
                // Status picks one of four cases. A null or empty status, and RUNNING or
                // PROCESSING, both show video_default_1 without the img_video overlay. PUBLISHED
                // shows the cover from getUrlImg with img_video visible. Any other status shows
                // vedio_failure_1. For example, a row whose status matches none of the three
                // constants gets the failure image.
                status = produtionTSC.getStatus();
                if (null != status && !status.equals("")) {
                    if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                        holder.setVisible(R.id.img_video, false);
                        ((ImageView) holder.getView(R.id.img_awards)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        MyGlide.getInstance().load(mContext, R.mipmap.video_default_1, (ImageView) holder.getView(R.id.img_awards), R.mipmap.video_default_1, new RoundTransformation(mContext, 2));
                    } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                        holder.setVisible(R.id.img_video, true);
                        // Only published rows load a network image, taken from getUrlImg rather
                        // than getUrl, with pic_default passed as the fallback resource.
                        MyGlide.getInstance().load(mContext, produtionTSC.getUrlImg(), (ImageView) holder.getView(R.id.img_awards), R.mipmap.pic_default, new RoundTransformation(mContext, 2));
                    } else {
                        holder.setVisible(R.id.img_video, false);
                        ((ImageView) holder.getView(R.id.img_awards)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        MyGlide.getInstance().load(mContext, R.mipmap.vedio_failure_1, (ImageView) holder.getView(R.id.img_awards), R.mipmap.vedio_failure_1, new RoundTransformation(mContext, 2));
                    }
                } else {
                    ((ImageView) holder.getView(R.id.img_awards)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    holder.setVisible(R.id.img_video, false);
                    MyGlide.getInstance().load(mContext, R.mipmap.video_default_1, (ImageView) holder.getView(R.id.img_awards), R.mipmap.video_default_1, new RoundTransformation(mContext, 2));
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Mirrors the binding cases. An empty status, RUNNING or PROCESSING gives a toast that
            // the video is still under review. PUBLISHED plays getUrl, not the cover getUrlImg,
            // through ViewHelper.playVOD. Every other status gives a toast saying the video failed
            // review and should be resubmitted.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The status is read from the adapter's data at the tapped position, not from
                // whatever the last bound row left in the field.
                status = adapter.getDatas().get(position).getStatus();
                MyUtils.LogTrace("视频状态码：" + status);
                if (TextUtils.isEmpty(status)) {
                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                    ViewHelper.playVOD(getActivity(), adapter.getDatas().get(position).getUrl());
                } else {
                    Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning true marks the long press as handled; nothing else is done with it.
                return true;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Package-visible, and read only by setView.
     */
    boolean isFirst = true;

    private void getData() {
        // Only the handler dismisses this dialog. On IOException res_data is cleared and the message
        // is still posted.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        // Each call starts its own thread, which writes the shared req_data and res_data fields;
        // the handler parses res_data as it stands when each Tag message is handled.
        new Thread() {
            @Override
            public void run() {
                Teacher_listWork_CS teacher_listWork_CS = new Teacher_listWork_CS();
                teacher_listWork_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                teacher_listWork_CS.setTeacherId(teacherID);
                // Type "1" asks teacher_listWork_url for this fragment's list;
                // TeacherPictureFragment sends "0" to the same URL.
                teacher_listWork_CS.setType("1");
                req_data = gson.toJson(teacher_listWork_CS);
                MyUtils.SystemOut("视频页面请求的数据:" + req_data);

                String url = LoveBabyConfig.teacher_listWork_url;

                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut("视频页面返回的数据:" + res_data);
                    // Sent after any successful post, whatever the body holds; mdv.refresh then
                    // decides what to show from the parsed code and list size.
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

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
