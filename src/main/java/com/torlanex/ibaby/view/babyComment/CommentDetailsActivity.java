/*
 * Shows one baby remark with its teacher, score and date, plus the comment thread under it, and
 * lets the user reply, delete a comment, dial or message the teacher, or open the teacher's page.
 * Each network call runs on a plain Thread and posts its result to mHandler under one of four
 * message codes; the handler parses the JSON with Gson and updates the views and mList on the UI
 * thread. mList is shared with the adapter: a first-page load replaces it and a pull-up load
 * appends to it, with paging kept in insert_start and lastTime. Pull-to-refresh calls
 * doInBackground for a URL and body, then onPostExecute with the reply. mHandler must exist before
 * any request thread is started.
 */
package com.torlanex.ibaby.view.babyComment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.CommentAdapetr;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.model.requestVO.BabyCommentDetails_CS;
import com.torlanex.ibaby.model.requestVO.BabyInsertComm_CS;
import com.torlanex.ibaby.model.requestVO.BabyListCommentDetails_CS;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.responseVO.BabyCommentDetails_SC;
import com.torlanex.ibaby.model.responseVO.BabyListCommentDetails_SC;
import com.torlanex.ibaby.model.responseVO.BabyListCommentDetails_SC_2;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyEditextInput;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝贝评语/评语详情页
 * */
public class CommentDetailsActivity extends Activity implements View.OnClickListener,MyPullRefreshScrollviewInterface {

    /**
     * Message codes routed through mHandler: Tag is the remark detail reply, Tag2 the first page
     * of comments, Tag3 a delete reply and Tag4 an insert reply.
     */
    private final int Tag = 1;
    private final int Tag2 = 2;
    private final int Tag3 = 3;
    private final int Tag4 = 4;

    private ListView mCommentListview;
    /**
     * Backed by mList itself, so every change to mList must be followed by notifyDataSetChanged on
     * the UI thread.
     */
    private BaseAdapter mAdapter;

    private PullToRefreshScrollView pullToRefreshScrollView = null;

    private ImageButton iphone_btn;
    private ImageButton message_btn;
    private Button leave_msg;

    //评语详情的评语id和老师id
    private String commentId;
    private String teacherId;
    private TextView baby_name;
    private TextView grade_text;
    private TextView content_tv;
    private TextView teacher_name;
    private TextView school_name;
    private TextView date_tv;
    private RatingBar ratingBar;
    private ImageView teacher_icon;

    private Gson gson;

    private BabyCommentDetails_SC babyCommentDetails_SC;//详情评语响应类对象

    /**
     * Both raw replies are written by worker threads and read later by the handler; the Tag and
     * Tag4 messages carry no payload and rely on these fields instead.
     */
    private String req_data = null;
    private String req_data4 = null;

    private Context mContext;

    private MyEditextInput myedt;

    private Handler mHandler = null;

    private List<Comment> mList = new ArrayList<>();//评语评论的集合

    private ImageView mBack = null;//返回

    /**
     * Id of the comment being replied to; an empty string sends a top-level comment. It is set by
     * an item click, reset after each first-page load and by the leave-message button.
     */
    private String mParent_id = "";

    /**
     * Paging state. startIndex is read but never assigned here, so first-page requests always
     * start at 0. insert_start is the offset for the next pull-up load. lastTime is the time stamp
     * that load sends, copied from startRefreshTime by updateComment.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private String lastTime = null;
    private String startRefreshTime = null;
    private int insert_start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the remark and teacher ids before anything else, because both request threads read
        // these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_comment_details);
        //接收上个界面传递过来的评语id和老师id
        Intent mIntent = getIntent();
        commentId = mIntent.getStringExtra("commentId");
        teacherId = mIntent.getStringExtra("teacherId");

        MyUtils.LogTrace("宝贝评语详情评语列表ID："+commentId);
        MyUtils.LogTrace("宝贝评语详情教师ID："+teacherId);

        gson = new Gson();

        // init must run before showListView and the requests, since it finds the views the handler
        // writes to.
        init();
        //显示评论ListView
        showListView();
        // Builds mHandler before the two request threads start; a thread that finished first would
        // otherwise call sendMessage on a null handler.
        messageHandler();
        //请求评语详情数据
        getCommentData();
        //请求评语评论
        getCommentListViewData();
    }

    private void init(){
        mContext = this;
        // Seeded now so that the first updateComment, which copies it into lastTime, already has a
        // time for the first pull-up load.
        startRefreshTime = MyDateUtils.getCurrentTime();
        mBack = (ImageView) findViewById(R.id.back);
        baby_name = (TextView) findViewById(R.id.baby_name);
        grade_text = (TextView) findViewById(R.id.grade_text);

        leave_msg = (Button) findViewById(R.id.leaving_msg);
        content_tv = (TextView) findViewById(R.id.content_tv);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        school_name = (TextView) findViewById(R.id.school_name);
        date_tv = (TextView) findViewById(R.id.date_tv);
        ratingBar = (RatingBar) findViewById(R.id.RatingBar);
        teacher_icon = (ImageView) findViewById(R.id.teacher_icon);

       // Must follow the lookup of teacher_icon, because it attaches the click listener to that
       // view.
       OnclikEnterTeacherDetails();
        iphone_btn = (ImageButton) findViewById(R.id.iphone_btn);
        message_btn = (ImageButton) findViewById(R.id.message_btn);

        pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview);
        // Registers this activity as the callback, so pull gestures come back through
        // doInBackground and onPostExecute.
        new MyPullRefreshScrollview(this,pullToRefreshScrollView).registerInterface(this);

        //监听事件
        mBack.setOnClickListener(this);
        iphone_btn.setOnClickListener(this);
        message_btn.setOnClickListener(this);
        leave_msg.setOnClickListener(this);
    }

    private void showListView(){
        mCommentListview = (ListView) findViewById(R.id.comment_details_listview);
        mAdapter = new CommentAdapetr(this,mList);
        mCommentListview.setAdapter(mAdapter);
        mCommentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // mParent_id is set before setCommentBar, which reads it to choose the draft key
                // and which the send callback reads again when the reply is posted.
                mParent_id = mList.get(i).getId();
                setCommentBar(mList.get(i).getName());
            }
        });

        mCommentListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long-press opens a dialog whose only action deletes the pressed item's comment.
                // Returning true consumes the press, so the item click that opens the reply bar
                // does not also fire.
                final Dialog dialog = new Dialog(CommentDetailsActivity.this,R.style.MyDialogTheme);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.baby_comment_dialog);
                Display display = CommentDetailsActivity.this.getWindowManager().getDefaultDisplay();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Sized from the display; for example a 1080x1920 screen gives a 756x960 dialog,
                // centred.
                layoutParams.width = (int)(display.getWidth() * 0.7);
                layoutParams.height = (int)(display.getHeight() * 0.5);
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
                Button deleteComment_btn = (Button) dialog.findViewById(R.id.deleteComm_btn);
                deleteComment_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion starts before dismissal; the item stays in the list until the
                        // server confirms it in the Tag3 case.
                        deleteComm(position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    private void messageHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Each case parses its own reply; Tag, Tag2 and Tag4 catch and print parse errors,
                // so a bad reply leaves the screen as it was.
                switch (msg.what){
                    case Tag:
                        try {
                            MyUtils.LogTrace("宝贝评语详情初始化服务返回的数据："+req_data);
                            babyCommentDetails_SC = gson.fromJson(req_data, BabyCommentDetails_SC.class);
                            // Only code 1 fills the views; 11001 and 11000 are only logged, and
                            // any other code is ignored.
                            switch (babyCommentDetails_SC.getCode()){
                                case 11001:
                                    MyUtils.LogTrace("通信异常");
                                    break;
                                case 1:
                                    baby_name.setText(babyCommentDetails_SC.getObject().getStudentName());
                                    grade_text.setText(babyCommentDetails_SC.getObject().getClassName());
                                    content_tv.setText(babyCommentDetails_SC.getObject().getContent());
                                    teacher_name.setText(babyCommentDetails_SC.getObject().getTeacherName());
                                    school_name.setText(babyCommentDetails_SC.getObject().getName());
                                    date_tv.setText("发布于"+babyCommentDetails_SC.getObject().getDate());
                                    ratingBar.setRating(babyCommentDetails_SC.getObject().getScore());
                                    // Loads the teacher's avatar, falling back to the default head
                                    // icon.
                                    MyGlide.getInstance().load(mContext,babyCommentDetails_SC.getObject().getTeacherUrl(),teacher_icon,R.mipmap.icon_default_myhead);
                                    break;
                                case 11000:
                                    MyUtils.LogTrace("服务内部异常");

                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;

                    case Tag2:
                        try {
                            String req_data2 = msg.getData().getString("Tag2");
                            BabyListCommentDetails_SC listComment_SC = gson.fromJson(req_data2, BabyListCommentDetails_SC.class);
                            // A first-page reply always replaces the list (clear is true), and the
                            // reply target is cleared so the next send is top-level unless an item
                            // is tapped again.
                            updateComment(listComment_SC.getObject(),true);
                            mParent_id = "";//重置父级评论ID
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case Tag3:
                        String req_data3_2 = msg.getData().getString("Tag3_2");
                        MessageResultAll_SC messageResultAll_SC = gson.fromJson(req_data3_2,MessageResultAll_SC.class);
                        // The code is compared as the string "1" here, while the detail reply
                        // compares an int; a different code leaves the list unchanged with no
                        // message.
                        if(messageResultAll_SC.getCode().equals("1")){
                            Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                            // The deleted comment is looked up in mList by its id as it
                            // stands when the response is handled.
                            String deletedId = msg.getData().getString("Tag3");
                            for (int i = 0; i < mList.size(); i++) {
                                if (TextUtils.equals(mList.get(i).getId(), deletedId)) {
                                    mList.remove(i);
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        break;

                    case Tag4:
                        try {
                            JSONObject json = new JSONObject(req_data4);
                            int code = json.getInt("code");
                            // On success the input bar is removed, and after 1500 ms the first
                            // page is requested again and the list emptied; the Tag2 reply then
                            // refills it, so the new comment shows in server order.
                            if(code == 1){
                                Toast.makeText(CommentDetailsActivity.this,"回复成功",Toast.LENGTH_SHORT).show();
                                myedt.removeView();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCommentListViewData();
                                        mList.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, 1500);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        };
    }

    /**
     *请求评语详情初始化数据
     * */
    private void getCommentData() {
        // Runs the blocking post off the UI thread; an IOException is only printed, so no Tag
        // message is sent and the header stays empty.
        new Thread() {
            public void run() {
                BabyCommentDetails_CS babyCommentDetails_CS = new BabyCommentDetails_CS();
                babyCommentDetails_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                babyCommentDetails_CS.setId(commentId);
                babyCommentDetails_CS.setTeacherId(teacherId);
                String req_json = gson.toJson(babyCommentDetails_CS);
                String serviceurl = LoveBabyConfig.remark_detail_url;
                try {
                    req_data = MyOkHttp.getInstance().post(serviceurl,req_json);
                    MyUtils.LogTrace("宝贝评语详情服务器返回："+req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    //请求评语评论
    private void getCommentListViewData() {
        // Requests the first page: startIndex, pageSize 10 and the current time; the reply goes to
        // the handler as Tag2 in the message bundle.
        new Thread() {
            public void run() {
                BabyListCommentDetails_CS listCommentDetails_CS = new BabyListCommentDetails_CS();
                listCommentDetails_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                listCommentDetails_CS.setId(commentId);
                listCommentDetails_CS.setStartIndex(startIndex);
                listCommentDetails_CS.setPageSize(pageSize);
                listCommentDetails_CS.setCurrentTime(MyDateUtils.getCurrentTime());
                String req_json2 = gson.toJson(listCommentDetails_CS);

                String serviceURL = LoveBabyConfig.remark_listComm_url;
                try {
                    String res_json2 = MyOkHttp.getInstance().post(serviceURL, req_json2);
                    MyUtils.LogTrace("宝贝评语/评论返回："+res_json2);
                    Message msg2 = new Message();
                    msg2.what = Tag2;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Tag2",res_json2);
                    msg2.setData(bundle2);
                    mHandler.sendMessage(msg2);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 跳到老师详情页
     * */
    private void OnclikEnterTeacherDetails(){
        // The tap does nothing until a detail reply with an object has been parsed, so the teacher
        // id sent is the one from the server, not the one from the intent.
        teacher_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(babyCommentDetails_SC == null || babyCommentDetails_SC.getObject() == null){
                    return;
                }
                Intent intent = new Intent(CommentDetailsActivity.this,TeacherDetailsActivity.class);
                MyUtils.LogTrace("宝贝评语详情传递给个人详情页教师ID:"+babyCommentDetails_SC.getObject().getTeacherId());
                Bundle bundle = new Bundle();
                bundle.putString("userID", babyCommentDetails_SC.getObject().getTeacherId());
                // The permiss flag is always true from this screen.
                bundle.putBoolean("permiss",true);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }

    /**
     * 自定义添加评论工具条
     * @param name 为评论人name
     * */
    private void setCommentBar(String name){
        // The input bar is created once and reused, keeping its inputData drafts between opens.
        ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
        if(myedt == null){
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }
        //如果评论人name为空，则键盘输入内容显示为自定义输入后保存的内容
        if(TextUtils.isEmpty(name)){
            //将map中的键为0对应的值提出，赋值给输入框的文本
            if(myedt.inputData.get("0") != null){
                myedt.setText(myedt.inputData.get("0"));
            }else{
                myedt.setText("");
            }

            myedt.setHint("");
            myedt.mapKey = "0";

        }else{
            //将map中键为父级ID对应的值提出，赋值给输入框的文本
            if(myedt.inputData.get(mParent_id) != null){
                myedt.setText(myedt.inputData.get(mParent_id));
            }else{
                myedt.setText("");
            }

            myedt.mapKey = mParent_id;

        }

        // The callback reads mParent_id when Send is pressed, not when the bar opens, so it goes
        // to whichever comment was last tapped or reset.
        myedt.addView(fl, name, new MyEditextInput.MyEditInputCallBack<String>() {

            @Override
            public void onCallBack(String input) {
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(mContext, "输入信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                //添加评语评论
                addWorkComments(mParent_id,input);

            }
        });

    }

    /**
     * 删除评论的功能
     * @param position 评论在列表中的位置
     * */
    private void deleteComm(final int position){
        // The id is taken on the UI thread before the thread starts, and sent back in the bundle
        // under "Tag3" so the handler can find the item by id even if the list has changed since
        // the press.
        final String deleteId = mList.get(position).getId();
        new Thread() {
            public void run() {
                Id_CS deleteComment_CS = new Id_CS();
                deleteComment_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                deleteComment_CS.setId(deleteId);
                String req_json3 = gson.toJson(deleteComment_CS);
                String serviceURL = LoveBabyConfig.remark_deleteComm_url;
                try {
                    String res_json3 = MyOkHttp.getInstance().post(serviceURL, req_json3);
                    Message msg3 = new Message();
                    msg3.what = Tag3;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("Tag3",deleteId);
                    bundle3.putString("Tag3_2",res_json3);
                    msg3.setData(bundle3);
                    mHandler.sendMessage(msg3);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 更新数据
     * @param list 新数据
     * @param clear 是否清空以前的数据
     * */
    private void updateComment(List<BabyListCommentDetails_SC_2> list, boolean clear){
        // lastTime is updated even when the page is empty, so a pull-up load after a pull-down
        // refresh sends that refresh's time.
        lastTime = startRefreshTime;
        // An empty page returns before clearing, so an empty first page leaves the old list on
        // screen.
        if(list.size() <= 0)
            return;
        if(clear) {
            // After a full replace the next pull-up starts at pageSize; for example a refresh
            // returning 10 items sets insert_start to 10, and one returning 3 still sets 10.
            insert_start = pageSize;
            mList.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            Comment comment = new Comment();
            comment.setId(list.get(i).getId());
            comment.setAuthorId(list.get(i).getAuthorId());
            comment.setIconURL(list.get(i).getAuthorUrl());
            comment.setName(list.get(i).getAuthor());
            comment.setTime(list.get(i).getDate());
            comment.setUserType(list.get(i).getUserType());
            comment.setCommentContent(list.get(i).getContent());
            // Reply fields are set only when the item answers another comment; otherwise they stay
            // unset in Comment.
            if(list.get(i).getReplyObject() != null){
                comment.setReplyName(list.get(i).getReplyObject().getAuthor());
                comment.setReplyContent(list.get(i).getReplyObject().getContent());
            }
            mList.add(comment);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back://返回
                finish();
                break;

            case R.id.iphone_btn:
                // Nothing happens until the detail reply has arrived.
                if(babyCommentDetails_SC == null){
                    break;
                }
                if(babyCommentDetails_SC.getCode() == 1){
                    // A null phone skips the dial; otherwise it is trimmed and opened in the
                    // dialer, with no call placed directly.
                    String phones = babyCommentDetails_SC.getObject().getPhone() == null ? null
                            : babyCommentDetails_SC.getObject().getPhone().toString().trim();
                    if(phones != null){
                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phones));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }else{
                    // On a non-success code the server's message is shown instead.
                    Toast.makeText(this,babyCommentDetails_SC.getMessage(),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.message_btn://跳到聊天页面
                MyUtils.LogTrace("宝贝评语详情教师用户id"+teacherId);
                String nick_name = teacher_name.getText().toString();
                // Uses the teacher id from the intent and the name now on screen, which is empty
                // until the detail reply fills it.
                ViewHelper.openChating(mContext,teacherId,nick_name);

                break;

            case R.id.leaving_msg:
                // Clears the reply target first so the bar opens in top-level mode with the "0"
                // draft.
                mParent_id = "";
                setCommentBar("");
                break;

        }
    }

    /**
     * 添加评语评论
     * @param parentID 即父级评论ID，关联ID
     * @param comment 回复主内容
     * */
    private void addWorkComments(final String parentID,final String comment) {
        new Thread() {
            public void run() {
                BabyInsertComm_CS insertCommentDetails_CS = new BabyInsertComm_CS();
                insertCommentDetails_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // remarkId ties the comment to this remark and pid to its parent; an empty pid
                // makes it top-level.
                insertCommentDetails_CS.setRemarkId(commentId);
                insertCommentDetails_CS.setContent(comment);
                insertCommentDetails_CS.setPid(parentID);
                String req_json4 = gson.toJson(insertCommentDetails_CS);
                String serviceURL = LoveBabyConfig.remark_insertComm_url;
                try {
                    // The reply is kept in req_data4 for the Tag4 case; on an IOException nothing
                    // is sent and the input bar stays open.
                    req_data4 = MyOkHttp.getInstance().post(serviceURL, req_json4);
                    Message msg4 = new Message();
                    msg4.what = Tag4;
                    mHandler.sendMessage(msg4);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are paired with the end and pause calls in onPause, using the same
        // page name and constant.
        MobclickAgent.onPageStart("宝贝评语详情页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_BABY_COMMENT_DETAILS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("宝贝评语详情页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_BABY_COMMENT_DETAILS);
    }

    @Override
    public List doInBackground(int type) {
        BabyListCommentDetails_CS listCommentDetails_CS = new BabyListCommentDetails_CS();
        listCommentDetails_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        listCommentDetails_CS.setId(commentId);
        listCommentDetails_CS.setPageSize(pageSize);
        if(type == 1){
            String curTime = MyDateUtils.getCurrentTime();
            listCommentDetails_CS.setCurrentTime(curTime);
            listCommentDetails_CS.setStartIndex(startIndex);
            startRefreshTime = curTime;
        }else{
            listCommentDetails_CS.setCurrentTime(lastTime);
            listCommentDetails_CS.setStartIndex(insert_start);
        }
        String req_json2 = gson.toJson(listCommentDetails_CS);
        MyUtils.LogTrace("刷新请求："+req_json2);
        String serviceURL = LoveBabyConfig.remark_listComm_url;

        List list = new ArrayList();
        list.add(serviceURL);
        list.add(req_json2);
        return list;
    }

    @Override
    public void onPostExecute(String data,int type) {
        BabyListCommentDetails_SC listCommentDetails_SC = gson.fromJson(data,
                BabyListCommentDetails_SC.class);
        MyUtils.LogTrace("刷新返回："+listCommentDetails_SC);
        if (listCommentDetails_SC.getCode().equals("1")) {
            if(type == 1)//下拉刷新
                updateComment(listCommentDetails_SC.getObject(),true);
            else{//上拉加载更多
                insert_start = insert_start + listCommentDetails_SC.getObject().size();
                if(listCommentDetails_SC.getObject().size() > 0){
                    updateComment(listCommentDetails_SC.getObject(),false);
                }else{
                    Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            Toast.makeText(mContext,listCommentDetails_SC.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
}
