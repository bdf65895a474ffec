/*
 * Lists the logged-in user's video works in a grid, plays a tapped video once its status allows
 * it, and offers a button to add new videos. onCreateView builds the main-thread Handler, then
 * getData runs a worker thread that posts a type "1" request with the user id as teacherId, keeps
 * the raw reply in res_data and sends a Tag message. The handler parses the reply into
 * prodution_t_sc, hands the code to ViewHelper.showError, and the callback calls init to bind the
 * grid when the code is 1. Before the add screen starts, a callback is set on MyInstance that runs
 * getData again, so the list reloads when that screen reports back.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.ProdutionVideoAdapter;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.Prodution_T_CS;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.myView.MyListGridView;
import com.torlanex.ibaby.view.personal.VideoProAddActivity;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 视频作品
 */

public class FragmentVideo extends Fragment implements View.OnClickListener
{
    /**
     * Message code used by both the worker thread's message and the handler's check.
     */
    private final int Tag = 1;
    private ProdutionVideoAdapter adapter;
    private Handler mHandler = null;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private Prodution_T_SC prodution_t_sc = null;
    private List<Prodution_T_SC_2> prodution_t_sc_2 = null;
    private String TAG = getClass().getSimpleName() + "返回";
    /**
     * Set on the worker thread before the message is sent and read on the main thread in
     * handleMessage.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    private MyListGridView mProdutionPicGv;
    private View mview;
    private List<Map<String,Object>> data_list;
    private Button add_pictureprodution;
    private String status;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mview = inflater.inflate(R.layout.fragment_video, container, false);
        mContext = getActivity();
        gson = new Gson();
        // The handler must be built before getData, because the worker thread sends through
        // mHandler once the reply arrives.
        getHandlerMessage();
        getData();
        return mview;
    }

    /**
     * 获取handler机制的消息
     */
    private void getHandlerMessage()
    {
        // Built on the main thread, so handleMessage runs there and can update views.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == Tag) {
                    try {
                        // A null reply or malformed JSON throws here or in getCode, and is only
                        // logged, leaving the grid unbound.
                        prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                        ViewHelper.showError(mContext, (ViewGroup) mview, prodution_t_sc.getCode(), new ViewHelper.ViewHelpCallBack<LinearLayout>() {
                            @Override
                            public void onCallBack(LinearLayout linearLayout)
                            {
                                // Only a reply code of 1 leads to init, which binds the grid and
                                // shows the add button.
                                if (prodution_t_sc.getCode() == 1)
                                {
                                    init();
                                }
                            }
                        });


                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
        };
    }

    /**
     * 初始化视图和数据的绑定
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        mProdutionPicGv = (MyListGridView) mview.findViewById(R.id.production_picture_gv);
        add_pictureprodution = (Button) mview.findViewById(R.id.add_pictureprodution);
        add_pictureprodution.setVisibility(View.VISIBLE);
        add_pictureprodution.setOnClickListener(this);
        // The button shares the id add_pictureprodution with the picture page, so its label is set
        // here for videos.
        add_pictureprodution.setText("添加视频作品");
        adapter = new ProdutionVideoAdapter(getActivity());
        // The adapter and the click listener share this list, so a grid position indexes straight
        // into it.
        adapter.prodution_t_sc_2s = prodution_t_sc.getObject();
        mProdutionPicGv.setAdapter(adapter);
        mProdutionPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Example trace: a null status, RUNNING or PROCESSING shows the in-review toast;
                // PUBLISHED plays the item's URL; any other value shows the not-approved toast.
                status= adapter.prodution_t_sc_2s.get(position).getStatus();
                MyUtils.LogTrace("视频状态码："+status);

                // The null check comes first because the equals calls below are made on status
                // itself.
                if(status==null)
                {
                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                }
                else if(!status.equals(LoveBabyConfig.RUNNING)&&!status.equals(LoveBabyConfig.PROCESSING))
                {
                    if(status.equals(LoveBabyConfig.PUBLISHED))
                    {
                        // The URL comes from the same list entry whose status was checked, so the
                        // played item always matches the tapped one.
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
        new Thread()
        {
            @Override
            public void run()
            {
                Prodution_T_CS prodution_t_cs = new Prodution_T_CS();
                prodution_t_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                prodution_t_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                // Sends type "1", the value FragmentBadyVideo also sends, while FragmentPicture
                // sends "0".
                prodution_t_cs.setType("1");
                req_data = gson.toJson(prodution_t_cs);
                MyUtils.LogTrace(TAG + "======图片页面请求的数据======");
                String path = LoveBabyConfig.teacher_listWork_url;
                try {
                    // On IOException no message is sent, so the handler never runs and the page
                    // stays as inflated.
                    res_data = MyOkHttp.getInstance().post(path, req_data);
                    MyUtils.LogTrace(TAG + "======图片页面返回的数据======" + res_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {

            case R.id.add_pictureprodution:
                // The callback is set before startActivity so it is already in place when
                // VideoProAddActivity reports back; it reruns getData, which rebuilds the adapter
                // on success.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String s) {
                        getData();
                    }
                });
                startActivity(new Intent(getActivity(), VideoProAddActivity.class));
                break;
            default:
                break;
        }
    }


}
