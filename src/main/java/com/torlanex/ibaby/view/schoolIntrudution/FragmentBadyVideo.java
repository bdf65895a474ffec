/*
 * Loads the works list for the school id held by the baby info entry LoveBabyConfig.Baby_ID and
 * shows it as a grid of videos that play only once their status allows it. onCreateView inflates
 * the layout, builds the main-thread Handler and then calls getData, whose worker thread posts the
 * request, keeps the raw reply in res_data and sends a message whose what equals Tag. The handler
 * parses res_data into prodution_t_sc, lets MyDefaultView decide from the reply code and list size
 * whether to bind the list, and calls init to do so. res_data and prodution_t_sc are the state
 * passed from the worker thread to the main thread.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.ProdutionVideoAdapter;
import com.torlanex.ibaby.model.requestVO.Prodution_T_CS;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyListGridView;

import java.io.IOException;

/**
 * 显示视频
 */

public class FragmentBadyVideo extends Fragment
{
    /**
     * Message code sent by the worker thread and checked by the handler, so both sides must use
     * this same value.
     */
    private final int Tag = 1;
    private ProdutionVideoAdapter adapter;
    private Handler mHandler = null;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private Prodution_T_SC prodution_t_sc = null;
    /**
     * Prefix for the request and reply log lines written in getData.
     */
    private String TAG = getClass().getSimpleName() + "返回";
    /**
     * Set by the worker thread before it sends the message and read only by the handler after that
     * message arrives.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    private MyListGridView mProdutionPicGv;
    private String status;
    private MyDefaultView mdv;
    private String schoolId;
    private View mview;
    private FrameLayout containerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mview = inflater.inflate(R.layout.fragment_bady_video, container, false);
        mContext = getActivity();
        gson = new Gson();
        mdv= new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);
        // The handler must exist before getData starts, because the worker thread calls
        // mHandler.sendMessage as soon as the reply comes in.
        getHandlerMessage();
        getData();
        return mview;
    }

    /**
     * 获取handler机制的消息
     */
    private void getHandlerMessage()
    {
        // A Handler built with no arguments uses the looper of the thread that creates it;
        // onCreateView runs on the main thread, so handleMessage may touch views.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                // Any failure here is logged and shown as a short toast. This includes a null
                // res_data, malformed JSON or a null object list. The list is then left unbound.
                try {
                    if (msg.what == Tag)
                    {
                        prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                        // The reply code and list size go to refresh, and the grid is bound only
                        // when refresh returns true; a null object list throws here and ends in
                        // the toast below.
                        if(mdv.refresh(containerView,prodution_t_sc.getCode(),prodution_t_sc.getObject().size()))
                        {
                            init();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "视频加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * 初始化视图和数据的绑定
     */
    private void init()
    {
        mInflater = LayoutInflater.from(mContext);
        mProdutionPicGv = (MyListGridView) mview.findViewById(R.id.production_picture_gv);
        adapter = new ProdutionVideoAdapter(getActivity());
        // The adapter reads this list directly, and the click listener indexes the same list by
        // grid position.
        adapter.prodution_t_sc_2s = prodution_t_sc.getObject();
        mProdutionPicGv.setAdapter(adapter);
        mProdutionPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                status= adapter.prodution_t_sc_2s.get(position).getStatus();
                MyUtils.LogTrace("视频状态码："+status);

                // Example trace: null status or RUNNING or PROCESSING shows the in-review toast,
                // PUBLISHED plays the item's URL, and any other non-null value shows the
                // not-approved toast.
                if(status==null)
                {
                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                }
                else if(!status.equals(LoveBabyConfig.RUNNING)&&!status.equals(LoveBabyConfig.PROCESSING))
                {
                    if(status.equals(LoveBabyConfig.PUBLISHED))
                    {
                        ViewHelper.playVOD(getActivity(), adapter.prodution_t_sc_2s.get(position).getUrl());
                    }
                    else
                        {
                        Toast.makeText(mContext, "视频未通过审核,不能观看", Toast.LENGTH_SHORT).show();
                        }
                }
                else
                    {
                        Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                    }
            }
        });
    }


    /**
     * 获取网络数据
     */
    private void getData()
    {
        // Read on the main thread before the worker starts; the worker then only reads the
        // schoolId field.
        schoolId=UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
         new Thread()
         {
             @Override
             public void run()
             {
                 Prodution_T_CS prodution_t_cs = new Prodution_T_CS();
                 prodution_t_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                 prodution_t_cs.setSchoolId(schoolId);
                 // Sends type "1", the same value FragmentVideo uses for its teacher works
                 // request.
                 prodution_t_cs.setType("1");
                 req_data = gson.toJson(prodution_t_cs);
                 MyUtils.SystemOut(TAG + "视频请求：");
                 String path = LoveBabyConfig.school_babyShow_url;
                 try {
                     // If the post throws IOException, no message is sent, so the handler never
                     // runs and the page keeps its inflated layout with no toast.
                     res_data = MyOkHttp.getInstance().post(path, req_data);
                     MyUtils.SystemOut(TAG + "视频返回：" + res_data);
                     Message message = new Message();
                     message.what = Tag;
                     mHandler.sendMessage(message);
                 } catch (IOException e)
                 {
                     e.printStackTrace();
                 }
             }
         }.start();
    }
}
