/*
 * Submits a text-only answer to a homework item. A tap on commit runs CommitWork, which rejects an
 * empty description. Otherwise a worker thread posts the session, id, title, converted content,
 * student id and an empty file list. The reply is stored in req_data and signalled to a
 * main-thread handler with the Tag message. The handler parses the reply: code "1" toasts success
 * and closes the screen, and any other code shows a failure toast.
 */
package com.torlanex.ibaby.view.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.WorkSubmit_CS;
import com.torlanex.ibaby.model.requestVO.WorkSubmit_CS_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
*文字提交
 */
public class BabyWorkCommitTextActivity extends Activity implements View.OnClickListener{
    private ImageView back_iv;
    private EditText describe_edt;
    private Button commit_btn;
    private String id,title;
    /**
     * Written by the worker thread before the Tag message is sent, and read by the handler.
     */
    private String req_data = null;
    private Gson gson = null;
    private Context context;
    private final int Tag = 1;
    private Handler mHandler = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_works_commit_text);
        gson = new Gson();
        context = this;
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        init();
        initEvent();
        // The handler is created in onCreate, so it runs on the main thread and may show toasts
        // and call finish.
        getHandlerMessage();
    }

    private void getHandlerMessage() {
        mHandler = new Handler(){
            public void handleMessage(Message msg) {
                if (msg.what==Tag){
                    JSONObject json = null;
                    try {
                        json = new JSONObject(req_data);
                        String code = json.getString("code");
                        if (code.equals("1")){
                            Toast.makeText(BabyWorkCommitTextActivity.this,"提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(BabyWorkCommitTextActivity.this,"提交失败", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, and no toast is shown.
                        e.printStackTrace();
                    }
                }
            };
        };
    }

    private void CommitWork() {
        // Checks the trimmed text, so input made only of spaces counts as empty and is rejected.
        if (TextUtils.isEmpty(describe_edt.getText().toString().trim())){
            Toast.makeText(context, "输入内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(){
            public void run() {
                WorkSubmit_CS cs2 = new WorkSubmit_CS();
                cs2.setSessionId(UserInfoHelper.getInstance().getSessionId());
                List<WorkSubmit_CS_2> cs2List = new ArrayList<WorkSubmit_CS_2>();
                // cs2List was just created empty, so this loop never runs and the request carries
                // an empty file list.
                for (int i = 0; i < cs2List.size(); i++){
                    cs2List.get(i).setUrl("");
                    cs2List.get(i).setUrlType("");
                }
                cs2.setId(id);
                cs2.setTitle(title);
                String str = describe_edt.getText().toString().trim();
                // The trimmed description goes through stringToEmojiStr before it is sent.
                cs2.setContent(StringUtil.stringToEmojiStr(context,str));
                // The student id comes from the baby info entry at index LoveBabyConfig.Baby_ID.
                cs2.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                cs2.setFileList(cs2List);
                String json2 = gson.toJson(cs2);
                final String url = LoveBabyConfig.homework_workSubmit_url;
                try {
                    // The post blocks on this worker thread. The reply is stored before the
                    // message is queued, so the handler always reads it complete.
                    req_data = MyOkHttp.getInstance().post(url,json2);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();

    }

    private void initEvent() {
        back_iv.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
    }

    private void init() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        describe_edt = (EditText) findViewById(R.id.describe_edt);
        MyUtils.setTitleListener(describe_edt,500,this);
        commit_btn = (Button) findViewById(R.id.commit_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.commit_btn:
                CommitWork();
                break;
        }
    }
}
