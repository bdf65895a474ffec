/*
 * Lists the logged-in user's picture works in a grid, opens a picture viewer at the tapped item
 * and offers a button to add more. onCreateView builds the main-thread Handler before getData
 * starts a worker thread that posts a type "0" request with the user id as teacherId, stores the
 * raw reply in res_data and sends a Tag message. The handler parses the reply, passes its code to
 * ViewHelper.showError, and the callback binds the grid through init when the code is 1. The add
 * button opens PitctureProAddActivity and registers a callback on it that runs getData again, so
 * the list reloads after an upload.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.app.ProgressDialog;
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

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.ProdutionPictureAdapter;
import com.torlanex.ibaby.model.requestVO.Prodution_T_CS;
import com.torlanex.ibaby.model.responseVO.Prodution_T_SC;
import com.torlanex.ibaby.view.LoveBabyCallBack;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.myView.MyListGridView;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;
import com.torlanex.ibaby.view.personal.PitctureProAddActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片TAB分页
 */

public class FragmentPicture extends Fragment implements View.OnClickListener
{
    /**
     * Message code shared by the worker thread in getData and the check in handleMessage.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private Prodution_T_SC prodution_t_sc = null;
    private String TAG = getClass().getSimpleName();
    /**
     * Written by the worker thread before the message is sent, and read by the handler when it
     * arrives.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    private MyListGridView mProdutionPicGv;
    private View mview;
    private ProdutionPictureAdapter adapter;
    private Button add_pictureprodution;
    private ProgressDialog pd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mview = inflater.inflate(R.layout.fragment_picture, container, false);
        mContext = getActivity();
        pd = new ProgressDialog(mContext);
        gson = new Gson();
        // The handler is created first because the worker thread started by getData sends its
        // message through mHandler.
        getHandlerMessage();
        getData();
        return mview;
    }

    /**
     * 上传回调
     */
    public void onCallBack()
    {
        PitctureProAddActivity.getInstance().onCallBack(new LoveBabyCallBack<String>() {
            @Override
            public void onCallBack(String value)
            {
                // A reload repeats the full fetch, and a successful reply builds a fresh adapter
                // in init.
                getData();
            }
        });
    }

    /**
     * 获取handler机制的消息
     */
    private void getHandlerMessage()
    {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == Tag)
                {
                    // A parse failure or null reply is only logged here, so the page shows no
                    // error toast, unlike FragmentBadyVideo.
                    try {
                        prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                        ViewHelper.showError(mContext, (ViewGroup) mview, prodution_t_sc.getCode(), new ViewHelper.ViewHelpCallBack<LinearLayout>() {
                            @Override
                            public void onCallBack(LinearLayout linearLayout) {
                                // The code is checked again inside the callback, so only a reply
                                // code of 1 binds the grid and shows the add button.
                                if(prodution_t_sc.getCode()==1)
                                {
                                    init();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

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
        add_pictureprodution = (Button) mview.findViewById(R.id.add_pictureprodution);
        // The button is made visible here, so it appears only after a reply with code 1 has been
        // bound.
        add_pictureprodution.setVisibility(View.VISIBLE);
        add_pictureprodution.setOnClickListener(this);
        adapter = new ProdutionPictureAdapter(getActivity());
        adapter.prodution_t_sc_2s = prodution_t_sc.getObject();
        mProdutionPicGv.setAdapter(adapter);
        mProdutionPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The viewer gets every picture URL as one JSON string extra plus the tapped
                // position; for example, tapping the second of three pictures sends three URLs
                // with index 1.
                Intent intent =new Intent(mContext,MyShowPictureActivity.class);
                List<String> list = new ArrayList<String>();
                for (int j=0; j<adapter.prodution_t_sc_2s.size();j++)
                {
                    list.add(adapter.prodution_t_sc_2s.get(j).getUrl());
                }
                intent.putExtra("list", gson.toJson(list));
                intent.putExtra("index", position);
                startActivity(intent);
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
                // Unlike FragmentBadyVideo, this request is keyed by the user id as teacherId
                // rather than by a school id.
                prodution_t_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                prodution_t_cs.setType("0");
                req_data = gson.toJson(prodution_t_cs);
                MyUtils.SystemOut(TAG + "======图片页面请求的数据======");
                String path = LoveBabyConfig.teacher_listWork_url;
                try {
                    res_data = MyOkHttp.getInstance().post(path, req_data);
                    MyUtils.SystemOut(TAG + "======图片页面返回的数据======" + res_data);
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
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.add_pictureprodution:
                // startActivity only queues the launch, so onCallBack runs right after it and
                // registers the reload on the instance returned by
                // PitctureProAddActivity.getInstance.
                startActivity(new Intent(getActivity(), PitctureProAddActivity.class));
                onCallBack();
                break;
            default:break;
        }
    }
}
