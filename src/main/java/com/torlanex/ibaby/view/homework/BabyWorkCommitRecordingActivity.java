/*
 * Lets the user record a voice answer to a homework item, replay it from a list, and submit it
 * with a typed description. A submit tap runs getQiniuToken, which posts a token request on a
 * worker thread, stores the raw reply in mRes_data and sends a TAG message. The main-thread
 * handler parses that reply and calls upLoad, which uploads each recording under its own storage
 * key. When an upload reports full progress, its key is collected and workSubmit posts the
 * homework. The reply to that post comes back through req_data2 and a TAG2 message. The worker
 * threads and the handler pass data only through these shared fields, each written before its
 * message is sent.
 */
package com.torlanex.ibaby.view.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MediaManager;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.RecorderAdapter;
import com.torlanex.ibaby.model.entity.Recorders;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.WorkSubmit_CS;
import com.torlanex.ibaby.model.requestVO.WorkSubmit_CS_2;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.view.myView.AudioRecorderButton;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
*录音提交
 */
public class BabyWorkCommitRecordingActivity extends Activity implements View.OnClickListener{
    private EditText describe_edt;
    private Button commit_imgWork_btn;
    private ImageView iv_back;
    private Context mContext;
    private ListView mListView;
    private AudioRecorderButton mAudioRecorderButton;
    private ArrayAdapter<Recorders> mAdapter;
    private View mAnimView;
    /**
     * Raw token reply. The worker thread in getQiniuToken writes it, and the handler reads it on a
     * TAG message.
     */
    private String mRes_data = null;
    /**
     * Raw reply to the homework submit. workSubmit writes it before sending TAG2, so the handler
     * always sees the finished string.
     */
    private String req_data2 = null;
    private String id,title;
    /**
     * The message codes 1 and 2 tell the token reply apart from the submit reply in the single
     * handler.
     */
    private int TAG = 1;
    private int TAG2 = 2;
    private AudioManager audio;
    private Gson mGson = null;
    private Handler mHandler = null;
    private String token = null;
    private List<Recorders> mDatas = new ArrayList<Recorders>();
    /**
     * Storage keys of uploads that reached full progress. workSubmit turns each key into one file
     * entry.
     */
    private List<String> qiniuKeyBitmap = new ArrayList<String>();
    SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String timeStr = formatter.format(curDate);
    /**
     * Built once, when the activity object is created, as "homework_" plus a 14-digit
     * yyyyMMddHHmmss stamp. Every attempt in this screen shares this prefix.
     */
    private String key = "homework_"+timeStr;//七牛上传文件名前缀
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_work_commit_recording);
        initView();
        initEvent();
        // The handler is created in onCreate on the main thread, so handleMessage can show toasts
        // and call finish. Requests start only from a click, so the handler exists before any
        // message is sent.
        getHandlerMessage();
    }

    private void initEvent() {
        commit_imgWork_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void getHandlerMessage() {
        mHandler = new Handler(){
            public void handleMessage(Message msg) {
                if (msg.what==TAG){
                    // mRes_data was assigned before sendMessage, so the full token reply is ready
                    // here.
                    GetAddUpToken_SC json = mGson.fromJson(mRes_data, GetAddUpToken_SC.class);
                    // Code "1" is the success code. Any other code only shows the retry toast and
                    // logs the failure.
                    if (json.getCode().equals("1")){
                        token = json.getObject().getToken();
                        upLoad(json,token);
                    }else{
                        Toast.makeText(mContext, "网络出现异常请重新提交", Toast.LENGTH_SHORT).show();
                        MyUtils.LogTrace("获取Token失败");
                    }
                }
                if (msg.what==TAG2){
                    JSONObject json = null;
                    try {
                        json = new JSONObject(req_data2);
                        String code = json.getString("code");
                        // Only code "1" has an effect here: a success toast, then finish closes
                        // the screen.
                        if (code.equals("1")){
                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, and the screen stays as
                        // it is.
                        e.printStackTrace();
                    }
                }
            };
        };
    }
    /*
    * 上传音频到七牛
    * **/
    private void upLoad(GetAddUpToken_SC json, String token){

        if (json.getCode().equals("1")){
            // Each attempt collects its own keys, so a refused or unanswered submit, or an earlier
            // recording, leaves nothing for the next press.
            qiniuKeyBitmap = new ArrayList<String>();
            UploadManager mAudioUploadManage = new UploadManager(LoveBabyConfig.uploadConfig());
            // One suffix per attempt, shared by every file. Inside the attempt, the loop index
            // keeps the keys apart.
            String str = MyUtils.creatRandomNum(6);
            //循环上传音频
            for (int i = 0; i < mDatas.size(); i++){
                UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A status of 200 only logs the keys collected so far. Any other status
                        // asks the user to upload again.
                        if (info.statusCode == 200){
                            MyUtils.LogTrace("音频成功上传到七牛");
                            for (int i=0;i<qiniuKeyBitmap.size();i++){
                                MyUtils.LogTrace("七牛："+qiniuKeyBitmap.get(i));
                            }
                        }else{
                            Toast.makeText(mContext, "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                UpProgressHandler upProgressHandler=new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // Only a report of exactly 1.0 counts as finished. That report adds the
                        // key and starts a submit.
                        if (percent==1.0){
                            MyUtils.LogTrace("执行上传到业务服务器保存");
                            // Keys build up for this attempt, and each submit sends all of them.
                            qiniuKeyBitmap.add(key);
                            workSubmit();
                        }
                    }
                };
                // Only the progress handler is supplied. The other options stay null or false.
                UploadOptions options=new UploadOptions(null,null,false,upProgressHandler,null);
                // Here key is the prefix field. For the first file the stored key is the prefix,
                // then str, then "0".
                mAudioUploadManage.put(mDatas.get(i).getFilePath(), key+str+i,  token, upCompletionHandler, options);
            }
        }
    }
    //提交作业
    private void workSubmit() {
        // The post blocks, so it runs on a new thread. Its result goes back to the UI only through
        // req_data2 and the TAG2 message.
        new Thread(){
            public void run() {
                WorkSubmit_CS cs2 = new WorkSubmit_CS();
                List<WorkSubmit_CS_2> cs2List = new ArrayList<WorkSubmit_CS_2>();
                // Builds one file entry per collected key, each with url type "2".
                for (int i = 0; i < qiniuKeyBitmap.size(); i++){
                    WorkSubmit_CS_2 cs_2 = new WorkSubmit_CS_2();
                    cs_2.setUrl(qiniuKeyBitmap.get(i));
                    cs_2.setUrlType("2");
                    cs2List.add(cs_2);
                }
                cs2.setSessionId(UserInfoHelper.getInstance().getSessionId());
                String str = describe_edt.getText().toString().trim();
                // Trims the description and passes it through stringToEmojiStr before sending.
                cs2.setContent(StringUtil.stringToEmojiStr(mContext,str));
                cs2.setId(id);
                cs2.setTitle(title);
                // The student id comes from the baby info entry at index LoveBabyConfig.Baby_ID.
                cs2.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                cs2.setFileList(cs2List);
                String json2 = mGson.toJson(cs2);
                final String url = LoveBabyConfig.homework_workSubmit_url;
                try {
                    req_data2 = MyOkHttp.getInstance().post(url,json2);
                    Message msg = new Message();
                    msg.what = TAG2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }
    private void initView() {
        // mContext is set first because the toasts in the handler and the upload callbacks use it.
        mContext = this;
        mGson = new Gson();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        commit_imgWork_btn= (Button) findViewById(R.id.commit_imgWork_btn);
        describe_edt = (EditText) findViewById(R.id.describe_edt);
        MyUtils.setTitleListener(describe_edt,500,this);

        mListView = (ListView) findViewById(R.id.recording_listview);
        mAudioRecorderButton = (AudioRecorderButton) findViewById(R.id.recorder_button);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);//声音控制器
        mAudioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            // AudioRecorderButton calls this when a recording ends, passing its length in seconds
            // and the file path.
            public void onFinish(float seconds, String filePpath) {
                // Clearing first keeps at most one recording in the list, so a new take replaces
                // the old one. This is also why the loop in upLoad uploads a single file.
                mDatas.clear();
                Recorders recorder = new Recorders(seconds, filePpath);
                mDatas.add(recorder);
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(mDatas.size() - 1);
                // Sets the ringer mode to normal once the recording is done.
                audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);//开启声音
            }
        });
        // The adapter holds mDatas itself, so notifyDataSetChanged in onFinish shows the new row.
        mAdapter = new RecorderAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view is kept in a field so the completion listener can reset its image.
                // Tapping another row before playback ends moves the field to that row.
                mAnimView = view.findViewById(R.id.id_recorder_anim);
                mAnimView.setBackgroundResource(R.drawable.play_anim);
                ((AnimationDrawable) mAnimView.getBackground()).start();//开启播放动画
                MediaManager.playSound(mDatas.get(position).getFilePath(), new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mAnimView.setBackgroundResource(R.mipmap.recordingss_3_2x);
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MediaManager's pause, resume and release follow the activity lifecycle, so playback
        // stops when the screen is hidden or destroyed.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.commit_imgWork_btn:
                // Each tap starts a fresh token request and then a full upload, even if an earlier
                // attempt is still running.
                getQiniuToken();
            break;
        }
    }

    private void getQiniuToken() {
        // Without a recording there is nothing to upload, so no network request is made.
        if (mDatas.size()<=0){
            Toast.makeText(mContext, "请录音后再提交", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(){
            public void run() {
                GetAddUpToken_CS cs = new GetAddUpToken_CS();
                cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The token request is sent with type "2".
                cs.setType("2");
                String params1 = mGson.toJson(cs);
                final String url = LoveBabyConfig.fileManager_getAddUpToken_url;
                try{
                    mRes_data = MyOkHttp.getInstance().post(url,params1);
                    Message msg = new Message();
                    msg.what = TAG;
                    mHandler.sendMessage(msg);
                }catch (IOException e){
                    e.printStackTrace();
                }
            };
        }.start();

    }
}
