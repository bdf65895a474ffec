/*
 * Shows one school-level or class-level notice and lets the user delete it. onCreate binds views
 * and listeners, builds the main-thread Handler, then picks a data source. A push launch carries
 * only an id and a noticeType, so requestData fetches the notice on a worker thread and posts code
 * 2. A normal launch carries the notice object and its type, so setView renders at once. Deleting
 * goes popup, confirmation dialog, then deleteNotice on a worker thread, whose reply comes back as
 * code 1; worker threads write req_data or mRes_data before sending, and the handler reads them on
 * the main thread.
 */
package com.torlanex.ibaby.view.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.ActivityDetail_CS;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.responseVO.NoticeList_SC_2;
import com.torlanex.ibaby.model.responseVO.NoticeList_SC_3;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailsActivity extends Activity implements View.OnClickListener{
    private Context mContext;
    private  ImageView back;
    private TextView tv_title;
    private ImageView tv_update;
    private TextView notice_type;
    private  TextView schoolTitleTv;
    private  TextView schoolDateTv;
    private  TextView schoolContentTv;
    private TextView tv_lookObject;   //查看全部对象
    /**
     * Raw JSON reply of the delete request, written by the deleteNotice thread and parsed by the
     * handler on code 1.
     */
    private String req_data=null;
    /**
     * Either "school" or "class"; it picks the header text in setView and is passed to the shared
     * callback after a delete.
     */
    private String type;

    private Gson gson = null;
    /**
     * Message codes for the handler: 1 is the delete reply, 2 the detail reply, 3 a failed detail
     * request.
     */
    private final int Tag = 1 ;  //删除通知
    private final int Tag1 = 2 ;
    private final int Tag2 = 3 ;  //网络失败
    private Handler mHandler = null;
    /**
     * The notice on screen; it stays null on a push launch until the detail reply with code 1
     * arrives.
     */
    private NoticeList_SC_2 noticeList_SC_2;
    private String TAG="ibaby";
    /**
     * Notice id used only on the push path to fetch the details.
     */
    private String id="";
    private String mReq_data=null;
    /**
     * Request and reply JSON of the detail fetch; mRes_data is set on the worker thread before
     * code 2 is posted.
     */
    private String mRes_data=null;
    private boolean isJpush;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice_details);
        // Views must exist before initEvent attaches listeners, and the Handler must exist before
        // initData, because requestData's thread posts to it.
        initView();
        initEvent();
        getHandlerMessage();
        initData();
    }

    private void initData() {
        Intent intent=getIntent();
        isJpush=intent.getBooleanExtra("isJpush",false);
        if(isJpush){
            id=intent.getStringExtra("id");
            // A noticeType of "0" means school; any other value, including a missing extra, falls
            // to class.
            if("0".equals(intent.getStringExtra("noticeType"))){
               type="school";
            }else{
                type="class";
            }
           requestData();

        }else{
            // On a normal launch the caller passes the whole notice, so no network call is made
            // and the date is shown as given.
            noticeList_SC_2=(NoticeList_SC_2)intent.getSerializableExtra("noticeList_Info");
            type  = intent.getStringExtra("type");
            setView();
        }
    }

    private void getHandlerMessage() {
        // Created on the main thread with no Looper argument, so handleMessage runs on the UI
        // thread and may touch views.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == Tag){
                    try {
                        JSONObject jsonObject = new JSONObject(req_data);
                        String message = jsonObject.getString("message");
                        String code = jsonObject.getString("code");

                        // The reply is success only when its "code" is the string "1"; any other
                        // code shows the server's message and keeps the screen open.
                        if(code.equals("1") && Tag == 1){
                            Toast.makeText(mContext, "删除成功！",
                                    Toast.LENGTH_SHORT).show();
                            // The shared callback is told which list type ("school" or "class")
                            // lost an item before this screen closes.
                            MyInstance.getInstance().callBacker.onCallBack(type);
                            finish();
                        }else{
                            Toast.makeText(mContext, message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if(msg.what==Tag1){
                    NoticeList_SC_3 noticeList_sc_3=null;
                    // Gson returns null for a null or empty reply, which the next check skips.
                    noticeList_sc_3=gson.fromJson(mRes_data,NoticeList_SC_3.class);
                    MyUtils.LogTrace(TAG+"活动详情:"+mRes_data);
                    if(noticeList_sc_3!=null){
                        if(noticeList_sc_3.getCode()==1){
                            noticeList_SC_2=noticeList_sc_3.getObject();
                            // The server sends the date as a number in a string; it is parsed as a
                            // long and replaced with text in "yyyy-MM-dd HH:mm:ss" form, so a
                            // non-numeric date would throw here.
                            noticeList_SC_2.setDate(MyDateUtils.getFormatedDateTime("yyyy-MM-dd HH:mm:ss",Long.parseLong(noticeList_SC_2.getDate())));
                            setView();
                        }else if(10002==noticeList_sc_3.getCode()){
                            Toast.makeText(mContext, noticeList_sc_3.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }else if(msg.what==Tag2){
                    Toast.makeText(mContext, "网络连接失败，请稍后重试",
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
    private void initEvent(){
        back.setOnClickListener(this);
        tv_lookObject.setOnClickListener(this);
        tv_update.setOnClickListener(this);
    }
    private void initView(){
        mContext=this;
        gson = new Gson();
        back=(ImageView)findViewById(R.id.back);
        notice_type=(TextView)findViewById(R.id.notice_type);
        schoolTitleTv=(TextView)findViewById(R.id.schoolTitle_tv);
        schoolDateTv=(TextView)findViewById(R.id.schoolDate_tv);
        schoolContentTv=(TextView)findViewById(R.id.schoolContent_tv);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_lookObject=(TextView)findViewById(R.id.tv_lookObject);
        tv_update=(ImageView)findViewById(R.id.tv_update);
        // The edit icon and the view-all link start hidden.
        tv_update.setVisibility(View.GONE);
        tv_lookObject.setVisibility(View.GONE);
    }
    private void setView() {
        // type must be set before this runs; a value other than "school" or "class" leaves the
        // header and label as the layout defines them.
        switch (type){
            case "school":
                tv_title.setText("园级通知详情");
                // For school notices the notice's own type picks the label: "0" parents, "1"
                // teachers, anything else class.
                if(noticeList_SC_2.getType().equals("0")){
                    notice_type.setText("家长通知：");
                }else if(noticeList_SC_2.getType().equals("1")){
                    notice_type.setText("老师通知：");
                }else{
                    notice_type.setText("班级通知：");
                }
                break;
            case "class":
                tv_title.setText("班级通知详情");
                notice_type.setVisibility(View.GONE);
                break;
        }
        // Title and content each pass through the emoji parser and then become a SpannableString
        // before display.
        String emojiContent = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.getTitle());
        SpannableString spanString = ParseEmojiMsgUtil.getExpression(mContext,emojiContent);
        schoolTitleTv.setText(spanString);
        // The line reads author, then "发布于", then the date string as it is held at this point.
        schoolDateTv.setText(noticeList_SC_2.getAuthor()+"发布于"+noticeList_SC_2.getDate());
        String emojiContent1 = EmojiParser.getInstance(mContext).parseEmoji(noticeList_SC_2.getContent());
        SpannableString spanString1 = ParseEmojiMsgUtil.getExpression(mContext,emojiContent1);
        schoolContentTv.setText(spanString1);
    }

    /**
     * 通知详情
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request body carries the notice id and the current session id.
                ActivityDetail_CS detail_CS=new ActivityDetail_CS();
                detail_CS.setId(id);
                detail_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mReq_data=gson.toJson(detail_CS);
                String url= LoveBabyConfig.noticeDetailJpush_url;
                // 请求体含 sessionId，日志中只记录通知 id
                MyUtils.LogTrace(TAG+"通知详情请求:"+id);
                try {
                    // The reply is stored before the message is sent so the handler finds it when
                    // code 2 arrives.
                    mRes_data= MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    // Code 3 makes handleMessage tell the user about the network failure.
                    msg.what =Tag2;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    private void initPopupWindow(View view) {
        View popupView = View.inflate(this, R.layout.growth_delete_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout alter_lly = (LinearLayout)popupView.findViewById(R.id.alter_lly);
        LinearLayout delete_lly = (LinearLayout)popupView.findViewById(R.id.delete_lly);
        // Only the delete entry of the shared popup layout is offered here.
        alter_lly.setVisibility(View.GONE);
        //删除通知
        delete_lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                final Dialog dialog = new Dialog(NoticeDetailsActivity.this,R.style.MyDialogTheme);
                Display d = NoticeDetailsActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.CENTER;
                // The dialog takes 70% of the screen width and 40% of its height; on a 1080x1920
                // display that is 756 by 768 pixels.
                lp.width = (int) (d.getWidth() * 0.7); // 宽度为屏幕的0.7
                lp.height = (int) (d.getHeight()*0.4);
                window.setAttributes(lp);
                dialog.setContentView(R.layout.delete_baby_comment_dialog);
                TextView content = (TextView)dialog.findViewById(R.id.tv_content);
                content.setText("删除本条通知？");
                Button cancel_btn = (Button)dialog.findViewById(R.id.cancel_btn);
                Button delete_btn = (Button)dialog.findViewById(R.id.delete_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The request starts on its own thread, so the dialog closes without
                        // waiting for the reply.
                        deleteNotice();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        //设置触摸点击
        popupWindow.setFocusable(true);
        // A background drawable is set together with outside-touchable and focusable so that a tap
        // outside closes the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.transprent)));
        // The popup opens below the anchor, moved 30 pixels right and 25 down.
        popupWindow.showAsDropDown(view, 30, 25);
    }

    private void deleteNotice() {
        new Thread(){
            @Override
            public void run() {
                Id_CS beeComment_CS = new Id_CS();
                beeComment_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                beeComment_CS.setId(noticeList_SC_2.getId());
                // This local holds the request body; the server reply goes into the field of the
                // same name.
                String req_data = gson.toJson(beeComment_CS);
                String url = LoveBabyConfig.notice_delete_url;
                try {
                    NoticeDetailsActivity.this.req_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut("删除通知:"+NoticeDetailsActivity.this.req_data);
                    Message msg = new Message();
                    msg.what =Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_update:
                initPopupWindow(tv_update);
                break;
            case  R.id.tv_lookObject:
                Intent intent=new Intent(mContext,LookNoticeObjectActivity.class);
                // Needs noticeList_SC_2 to be loaded; it passes the notice id so the next screen
                // can list who the notice was sent to.
                intent.putExtra("id",noticeList_SC_2.getId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
