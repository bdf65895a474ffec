/*
 * Shows one class-circle post passed in through the launching intent: its text, author and date,
 * its pictures or single video, its like, collect and comment counts, and a paged list of comments
 * that the user can add to, reply to, or delete if they wrote them. Each server call runs on a new
 * Thread that posts Gson-encoded JSON through MyOkHttp and hands the reply to mHandler as a
 * Message whose what is one of the Tag constants. handleMessage runs on the main thread and routes
 * that reply to the matching tag...Fuc method, which parses it and updates the views. The flag on
 * the like and collect MyTextViews records the current state and picks between the insert and
 * delete requests, while mList backs the comment adapter. Pull-to-refresh goes through
 * doInBackground, which only builds the request, and onPostExecute, which merges the returned
 * page.
 */
package com.torlanex.ibaby.view.gradeSpace;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.common.utils.EventType;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.CommentAdapetr;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.model.requestVO.ClassDailyDeleteCollect_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyDeleteLike_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyDetail_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyInsertCollect_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyInsertComm_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyInsertLike_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyListComm_CS;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.responseVO.ClassDailyDetail_SC;
import com.torlanex.ibaby.model.responseVO.ClassDailyDetail_SC_2;
import com.torlanex.ibaby.model.responseVO.ClassDailyListComm_SC;
import com.torlanex.ibaby.model.responseVO.ClassDailyListComm_SC_2;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.myView.MyEditextInput;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibaby.view.myView.MyTextView;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GradeSpceDetailsActivity extends BaseWhiteStatusActivity implements View.OnClickListener, MyPullRefreshScrollviewInterface {
    /**
     * Replies that reach the handler through a field instead of a Bundle: a worker thread writes
     * req_data7 just before it sends Tag7, and handleMessage reads it back for Tag7 and req_data9
     * for Tag9.
     */
    private String req_data7 = null, req_data9 = null;
    private Gson gson = null;
    /**
     * Message.what codes, one per request kind. Tag2 and Tag3 both go to tag2Fuc, and Tag4 and
     * Tag5 both go to tag4Fuc. Where a Bundle is used, its reply key is the same text as the tag
     * name, such as "Tag6".
     */
    private final int Tag = 1, Tag2 = 2, Tag3 = 3, Tag4 = 4, Tag5 = 5, Tag6 = 6, Tag7 = 7,Tag8 = 8 ,Tag9 = 9;
    private Handler mHandler = null;
    /**
     * Backing list of CommentAdapetr. It is replaced on a refresh, appended to on load-more, and
     * has single items removed by tag8Fuc, and each change is followed by notifyDataSetChanged.
     */
    private List<Comment> mList = new ArrayList<>();
    private Context mContext;
    private RelativeLayout mBack = null;
    private ClassDailyList_SC_2 classDailyList_SC_2;
    private ClassDailyDetail_SC_2 classDailyDetail_SC_2;
    private List<ClassDynamicFile_SC> classDailyList_SC_3_FileList;
    /**
     * The flag field on these buttons is 0 when the post is not yet liked or collected and 1 when
     * it is. onClick reads it to choose the request, and the result handlers set it again after a
     * success.
     */
    private MyTextView like_btn, collect_btn;
    private TextView comment_btn, latest_tv;
    private ImageView iv_update;
    private List<String> mDatas = null;
    private BaseAdapter mAdapter;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private TextView share_btn,class_name_tv,content_tv,date_tv;
    private RelativeLayout mImage_layout = null;
    private View noDataView;
    private Drawable[] drawable;
    private LayoutInflater mInflater = null;
    private FrameLayout flContainer;
    private MyProgressDialog pd;
    /**
     * startIndex is never changed in this class, so page-one requests always start at offset 0.
     * pageSize is the page length sent with every comment request.
     */
    private int startIndex = 0, pageSize = 10;
    /**
     * lastTime is the timestamp sent with load-more requests, and startRefreshTime is the time of
     * the latest page-one request. mParent_id is the comment being replied to, or "" for a
     * top-level comment. classDailyId goes into the share link.
     */
    private String lastTime = null, startRefreshTime = null,mParent_id="",classDailyId;
    private MyEditextInput myedt;
    /**
     * Offset for the next load-more page. A refresh resets it to pageSize, and each load-more
     * raises it by the number of items returned.
     */
    private int insert_start = 0;
    /**
     * Share thumbnail, filled in asynchronously by the download started in init. It stays null
     * until that callback runs.
     */
    private Bitmap logo_bp = null;
    private String msg_data = null;
    private MessageResultAll_SC result = null;
    /**
     * Last isLike or isCollect value read from a result Bundle. It is passed straight on to
     * tag2Fuc or tag4Fuc.
     */
    private Boolean bol;
    private ListView mCommentListview;
    /**
     * Media kind of the single attachment, set in layoutImage. "0" is shown as a picture, and "1"
     * takes the video path with a review status.
     */
    String urlType = "0";
    /**
     * Review status of the single video. The click listener reads it again from the file entry, so
     * a click uses the status as it is then.
     */
    String status;
    @Override
    protected void initOnCreate() {
        init();
        // A post whose visible value is "1" gets only the empty view from init. No list, handler
        // or request is set up for it.
        if(!"1".equals(classDailyList_SC_2.getVisible())){
            // The adapter has to exist before any comment reply arrives, because tag6Fuc calls
            // updateComment, which notifies mAdapter.
            showListView();
            // The handler must exist before any request thread posts its result.
            getHandlerMessage();
            getData();
            getListViewData();
        }
    }

    /**
     * 所有控件初始化
     */
    private void init() {
        mContext = this;
        gson = new Gson();
        // The intent must carry this extra. The next line dereferences it, so a missing extra
        // fails at once.
        classDailyList_SC_2 = (ClassDailyList_SC_2) getIntent().getSerializableExtra("classDailyList_SC_2");
        classDailyId = classDailyList_SC_2.getId();
        mInflater = LayoutInflater.from(this);
        pd = new MyProgressDialog(mContext);
        // Both timestamps start at "now". updateComment later copies startRefreshTime into
        // lastTime, so load-more pages use the time of the latest refresh.
        lastTime = MyDateUtils.getCurrentTime();
        startRefreshTime = MyDateUtils.getCurrentTime();

        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // This activity is registered as the refresh callback, and its doInBackground and
        // onPostExecute build and apply the pull-to-refresh requests.
        new MyPullRefreshScrollview(mContext, pullToRefreshScrollView).registerInterface(this);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        like_btn = (MyTextView) findViewById(R.id.love);
        latest_tv = (TextView) findViewById(R.id.comment_latest);
        comment_btn = (TextView) findViewById(R.id.chat);
        // A commentFlag of "0" hides the comment button and the latest-comments label. Replying to
        // an item through the list's click listener is still set up in showListView.
        if("0".equals(classDailyList_SC_2.getCommentFlag())){
            latest_tv.setVisibility(View.GONE);
            comment_btn.setVisibility(View.GONE);
        }
        collect_btn = (MyTextView) findViewById(R.id.collection);
        share_btn = (TextView) findViewById(R.id.share);
        iv_update = (ImageView) findViewById(R.id.iv_update);
        mImage_layout = (RelativeLayout) findViewById(R.id.img_layout);
        iv_update.setVisibility(View.GONE);

        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        date_tv = (TextView) findViewById(R.id.date_tv);

        mBack.setOnClickListener(this);
        like_btn.setOnClickListener(this);
        collect_btn.setOnClickListener(this);
        comment_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        iv_update.setOnClickListener(this);
        // Same check as in initOnCreate. The scroll view is hidden and an empty-state view with a
        // "content is gone" message is put into flContainer.
        if("1".equals(classDailyList_SC_2.getVisible())){
            pullToRefreshScrollView.setVisibility(View.GONE);
            noDataView = mInflater.inflate(R.layout.view_empty, null);
            TextView tv = (TextView)noDataView.findViewById(R.id.tv_warm);
            tv.setText("啊噢，动态内容不见了");
            flContainer.addView(noDataView);
        }else{
            // The media layout is built from the file list carried in the intent, not from the
            // detail reply.
            classDailyList_SC_3_FileList = classDailyList_SC_2.getFileList();
            layoutImage(classDailyList_SC_3_FileList);
            // The baby entry keyed by LoveBabyConfig.Baby_ID supplies the logo URL. If the
            // download hands back null, the bundled share icon is used, so logo_bp is set once the
            // callback runs.
            BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
            String picUrl = babyInfo.getLogoUrl();
            MyGlide.getInstance().downLoad(mContext,picUrl, new MyGlide.MyGlideCall<Bitmap>() {
                @Override
                public void onCallBack(Bitmap bp) {
                    logo_bp = bp;
                    if (logo_bp == null) {
                        MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                        logo_bp = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_share_logo);
                    }
                }
            });

        }
    }
    /**
     *添加评论
     */
    private void addClassDailyComments(final String pid, final String content){
        // pid is "" for a top-level comment or the parent comment's id for a reply. The reply is
        // stored in req_data7 before Tag7 is sent. On IOException no message is sent, so the input
        // bar stays open with its text.
        new Thread(){
            @Override
            public void run() {
                ClassDailyInsertComm_CS mClassDailyInsertComm_CS = new ClassDailyInsertComm_CS();
                mClassDailyInsertComm_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mClassDailyInsertComm_CS.setContent(content);
                mClassDailyInsertComm_CS.setDailyId(classDailyList_SC_2.getId());
                mClassDailyInsertComm_CS.setPid(pid);
                String port_type = gson.toJson(mClassDailyInsertComm_CS);
                String url = LoveBabyConfig.classDaily_insertComm_url;
                try {
                    req_data7 = MyOkHttp.getInstance().post(url, port_type);
                    Message msg = new Message();
                    msg.what = Tag7;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 设置消息处理
     */
    private void getHandlerMessage(){
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread from initOnCreate, so every tag handler may touch views. The what codes are
        // distinct, so only one branch of the if chain runs for each message.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == Tag){
                    msg_data = msg.getData().getString("Tag");
                    MyUtils.LogTrace("班级圈详情初始化："+msg_data);
                    tagFuc(msg_data);
                }if(msg.what == Tag2){
                    msg_data = msg.getData().getString("Tag2");
                    bol = msg.getData().getBoolean("isLike");
                    tag2Fuc(msg_data,bol);
                }if(msg.what == Tag3){
                    msg_data = msg.getData().getString("Tag3");
                    bol = msg.getData().getBoolean("isLike");
                    tag2Fuc(msg_data,bol);
                }if(msg.what == Tag4){
                    msg_data = msg.getData().getString("Tag4");
                    bol = msg.getData().getBoolean("isCollect");
                    tag4Fuc(msg_data, bol);
                }if(msg.what == Tag5){
                    msg_data = msg.getData().getString("Tag5");
                    bol = msg.getData().getBoolean("isCollect");
                    tag4Fuc(msg_data, bol);
                }if(msg.what == Tag6){
                    msg_data = msg.getData().getString("Tag6");
                    tag6Fuc(msg_data);
                }if(msg.what == Tag7){
                    tag7Fuc(req_data7);
                }if(msg.what == Tag8){
                    // A delete reply carries both the server response and the id of the deleted
                    // comment, so the list item can be found even if the list changed in the
                    // meantime.
                    String data8_2 = msg.getData().getString("Tag8_2");
                    String commentId = msg.getData().getString("Tag8");
                    tag8Fuc(data8_2,commentId);
                }if(msg.what == Tag9){
                    tag9Fuc(req_data9);
                }
            }
        };
    }
    /**
     * 加载班级圈详情信息
     * @param data
     */
    private void tagFuc(String data){
        try {
            // Any failure, such as malformed JSON or a null object, is caught and logged, and the
            // views keep their previous contents.
            ClassDailyDetail_SC classDailyDetail_SC = gson.fromJson(data,ClassDailyDetail_SC.class);
            classDailyDetail_SC_2 = classDailyDetail_SC.getObject();
            updateView();
        } catch (Exception e) {
            MyUtils.LogTrace("班级圈详情==="+e);
        }
    }
    /**
     * 点赞
     * @param data
     */
    private void tag2Fuc(String data,boolean bol){
        // bol is true after an insert and false after a delete. The icon and flag change only when
        // the code is "1", so a failed toggle leaves the button as it was. drawable is filled by
        // updateView, so this relies on the detail reply having arrived first.
        MyUtils.LogTrace("点赞结果："+data);
        try {
            MessageResultAll_SC mCommitStudentAttentionBaby_SC = gson.fromJson(data, MessageResultAll_SC.class);
            if(mCommitStudentAttentionBaby_SC.getCode().equals("1")){
                if (bol) {
                    like_btn.flag = 1;
                    like_btn.setCompoundDrawables(null,drawable[1], null, null);
                    Toast.makeText(mContext,"已点赞",Toast.LENGTH_SHORT).show();
                } else {
                    like_btn.flag = 0;
                    like_btn.setCompoundDrawables(null, drawable[0], null, null);
                    Toast.makeText(mContext,"已取消点赞",Toast.LENGTH_SHORT).show();
                }
                // All three counters are refreshed from the server's totals rather than adjusted
                // locally.
                like_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getLikeCount());
                comment_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getCommCount());
                collect_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 收藏
     * @param data
     */
    private void tag4Fuc(String data,boolean bol){
        MyUtils.LogTrace("收藏结果："+data);
        try {
            MessageResultAll_SC mCommitStudentAttentionBaby_SC = gson.fromJson(data, MessageResultAll_SC.class);
            if(mCommitStudentAttentionBaby_SC.getCode().equals("1")){
                if (bol) {
                    collect_btn.flag = 1;
                    collect_btn.setCompoundDrawables(null,drawable[3], null, null);
                    Toast.makeText(mContext,"已收藏",Toast.LENGTH_SHORT).show();
                } else {
                    collect_btn.flag = 0;
                    collect_btn.setCompoundDrawables(null, drawable[2], null, null);
                    Toast.makeText(mContext,"已取消收藏",Toast.LENGTH_SHORT).show();
                }
                // Tells other screens through RxBusHelper that the collect list changed, on both
                // collect and uncollect.
                RxBusHelper.post(new EventType(EventType.CODE_REFRESH_DYNAMIC_COLLECTLIST));
                like_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getLikeCount());
                comment_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getCommCount());
                collect_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 评论区数据
     * @param data
     */
    private void tag6Fuc(String data){
        try {
            // Resets the reply target so a following comment-bar send without an item click is a
            // top-level comment. An empty page leaves mList unchanged.
            mParent_id = "";
            ClassDailyListComm_SC mClassDailyListComm_SC = gson.fromJson(data,ClassDailyListComm_SC.class);
            List<ClassDailyListComm_SC_2> lccList = mClassDailyListComm_SC.getObject();
            if(lccList.size()>0){
                updateComment(lccList, true);
            }
        } catch (Exception e) {
            MyUtils.LogTrace("评论区数据==="+e);
        }
    }
    /**
     * 评论
     * @param data
     */
    private void tag7Fuc(String data){
        try {
            MessageResultAll_SC mCommitStudentAttentionBaby_SC = gson.fromJson(data, MessageResultAll_SC.class);
            if(mCommitStudentAttentionBaby_SC.getCode().equals("1")){
                Toast.makeText(mContext,"评论成功",Toast.LENGTH_SHORT).show();
                like_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getLikeCount());
                comment_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getCommCount());
                collect_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getCollcetCount());
                // After a 2-second delay, the detail and the first comment page are requested
                // again. mList is cleared at once, and the Tag6 reply fills it again with refresh
                // set to true. Because getListViewData uses startIndex 0, only the first page
                // comes back.
                myedt.removeView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                        getListViewData();
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                },2000);
            }
        } catch (Exception e) {
            MyUtils.LogTrace("评论===="+e);
        }
    }
    /**
     * 删除评论
     * @param data
     */
    private void tag8Fuc(String data,String commentId){
        try {
            MessageResultAll_SC mCommitStudentAttentionBaby_SC = gson.fromJson(data, MessageResultAll_SC.class);
            if(mCommitStudentAttentionBaby_SC.getCode().equals("1")){
                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                // The deleted comment is found by its id, wherever it sits in mList now.
                for (int i = 0; i < mList.size(); i++) {
                    if (TextUtils.equals(commentId, mList.get(i).getId())) {
                        mList.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                like_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getLikeCount());
                comment_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getCommCount());
                collect_btn.setText(mCommitStudentAttentionBaby_SC.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            MyUtils.LogTrace("删除评论===="+e);
        }
    }
    /**
     * 删除班级动态
     */
    private void tag9Fuc(String data){
        try {
            MessageResultAll_SC MessageResultAll_SC = gson.fromJson(data, MessageResultAll_SC.class);
            if(MessageResultAll_SC.getCode().equals("1")){
                // Waits 1 second, reports the result through MyInstance's callBacker, and closes
                // this screen.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       MyInstance.getInstance().callBacker.onCallBack("删除成功");
                       finish();
                    }
                }, 1000);

            }
        } catch (Exception e) {
            MyUtils.LogTrace("删除班级动态："+e);
        }
    }
    /**
     * 加载评论界面
     * @param isReply
     * 是否是回复信息
     */
    private void setCommentBar(String isReply)
    {
       // Drafts are kept per target in myedt.inputData: key "0" holds the top-level draft and a
       // comment id holds that reply's draft. Switching targets restores each draft. Callers must
       // set mParent_id before calling, as the item click and the comment button both do.
       ViewGroup mView = (ViewGroup)findViewById(R.id.fl);
        if (myedt == null){
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }
        if (TextUtils.isEmpty(isReply)){
            if (myedt.inputData.get("0")!=null){
                myedt.setText(myedt.inputData.get("0"));
            }else{
                myedt.setText("");
            }
            myedt.setHint("");
            myedt.mapKey = "0";
        }else{
            if (myedt.inputData.get(mParent_id)!=null){
                myedt.setText(myedt.inputData.get(mParent_id));
            }else{
                myedt.setText("");
            }
            myedt.mapKey = mParent_id;
        }
        myedt.addView(mView ,isReply, new MyEditextInput.MyEditInputCallBack<String>() {
            @Override
            public void onCallBack(String s) {
                // mParent_id is read when send is pressed, not when the bar was opened, so the
                // reply goes to the most recently chosen target.
                if(TextUtils.isEmpty(s)){
                    Toast.makeText(mContext,"评论内容不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    addClassDailyComments(mParent_id,s);
                }
            }
        });
    }
    /**
     * 加载评论区数据
     */
    private void showListView(){
        mCommentListview = (ListView) findViewById(R.id.comment_details_listview);
        mAdapter = new CommentAdapetr(this,mList);
        mCommentListview.setAdapter(mAdapter);
        // A tap makes the tapped comment the reply target and opens the bar with its author's name
        // as isReply.
        mCommentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 回复整条说说或某一个回复
                mParent_id = mList.get(i).getId();
                setCommentBar(mList.get(i).getName());
            }
        });
        mCommentListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Only comments whose author id equals the current user id get the delete dialog.
                // Returning true either way uses up the long press, so no tap is fired after it.
                if (UserInfoHelper.getInstance().getUserId().equals(mList.get(position).getAuthorId())) {
                    final String commentId = mList.get(position).getId();
                    final Dialog dialog = new Dialog(GradeSpceDetailsActivity.this,R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.baby_comment_dialog);
                    Display display = getWindowManager().getDefaultDisplay();
                    // 为获取屏幕宽、高
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    // 获取对话框当前的参数值
                    // 宽度设置为屏幕的0.7，高度设置为屏幕的0.5
                    p.width = (int) (display.getWidth() * 0.7);
                    p.height = (int) (display.getHeight() * 0.5);
                    p.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(p);
                    Button deleteComm_btn = (Button) dialog.findViewById(R.id.deleteComm_btn);
                    deleteComm_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 去删除评论
                            deleteComm(commentId);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });
    }
    /**
     * 删除评论
     * @param commentId
     */
    private void deleteComm(final String commentId) {
        // The id and the server reply both go into the Tag8 Bundle, so tag8Fuc removes the item by
        // id. On IOException nothing is sent and the list is left unchanged.
        new Thread() {
            @Override
            public void run() {
                Id_CS des_ss = new Id_CS();
                des_ss.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The id was taken at the long press, so a reload meanwhile cannot change it.
                des_ss.setId(commentId);

                String data = gson.toJson(des_ss);
                String url = LoveBabyConfig.classDaily_deleteComm_url;
                String req_data8;

                try {
                    req_data8 = MyOkHttp.getInstance().post(url, data);
                    Message msg = new Message();
                    msg.what = Tag8;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag8",commentId);
                    bundle.putString("Tag8_2", req_data8);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 获取评论区数据
     */
    private void getListViewData(){
        // Requests the first page, with startIndex 0 and the current time. The reply goes through
        // Tag6 to tag6Fuc, which replaces mList.
        new Thread(){
            @Override
            public void run() {
                ClassDailyListComm_CS mClassDailyListComm_CS = new ClassDailyListComm_CS();
                mClassDailyListComm_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mClassDailyListComm_CS.setId(classDailyList_SC_2.getId());
                mClassDailyListComm_CS.setStartIndex(startIndex);
                mClassDailyListComm_CS.setPageSize(pageSize);
                mClassDailyListComm_CS.setCurrentTime(MyDateUtils.getCurrentTime());
                String port_type = gson.toJson(mClassDailyListComm_CS);
                String url = LoveBabyConfig.classDaily_listComm_url;
                String msg_data6;
                try {
                    msg_data6 = MyOkHttp.getInstance().post(url, port_type);
                    Message msg = new Message();
                    msg.what = Tag6;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag6", msg_data6);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 加载评论区数据
     * @param refresh 是否清空后重新加载
     */
    private void updateComment(List<ClassDailyListComm_SC_2> data, boolean refresh) {
        // The next load-more uses the time of the last page-one request. A refresh sets
        // insert_start to pageSize rather than to the number of items received, then clears mList.
        lastTime = startRefreshTime;
        if (refresh) {
            insert_start = pageSize;
            mList.clear();
        }
        // Each server item is mapped to a Comment. Reply fields are set only when the item has a
        // reply object, otherwise they are left at their defaults.
        for (int i = 0; i < data.size(); i++) {
            Comment mComment = new Comment();
            mComment.setId(data.get(i).getId());
            mComment.setAuthorId(data.get(i).getAuthorId());
            mComment.setIconURL(data.get(i).getAuthorUrl());
            mComment.setName(data.get(i).getAuthor());
            mComment.setTime(data.get(i).getDate());
            mComment.setUserType(data.get(i).getUserType());
            mComment.setCommentContent(data.get(i).getContent());
            if (null != data.get(i).getReplyObject()) {
                mComment.setReplyName(data.get(i).getReplyObject().getAuthor());
                mComment.setReplyContent(data.get(i).getReplyObject().getContent());
            }
            mList.add(mComment);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 动态内容界面加載完成
     */
    private void updateView() {

        // The counts and like or collect state come from the detail reply, while the class name,
        // content, author and date come from the intent object.
        like_btn.setText(classDailyDetail_SC_2.getLikeCount());
        comment_btn.setText(classDailyDetail_SC_2.getCommCount());
        collect_btn.setText(classDailyDetail_SC_2.getCollcetCount());

        class_name_tv.setText(classDailyList_SC_2.getClassName());
        // Emoji codes are first normalised by EmojiParser, then turned into image spans for the
        // TextView.
        String parseContent = EmojiParser.getInstance(mContext).parseEmoji(classDailyList_SC_2.getContent());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext,parseContent);
        content_tv.setText(spannableString);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // SimpleDateFormat.parse reads only as much of the string as the pattern needs, so a
            // value with trailing seconds is shown to the minute. A value that does not start with
            // the pattern leaves date_tv unset.
            Date date = sdf.parse(classDailyList_SC_2.getDate());
            String format_date = sdf.format(date);
            date_tv.setText(classDailyList_SC_2.getAuthor()+" 发布于 "+format_date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Icon slots: 0 is not liked, 1 is liked, 2 is not collected, 3 is collected.
        // setCompoundDrawables uses each drawable's own bounds, so they are sized here first, and
        // without this the icons would not show.
        drawable = new Drawable[4];
        drawable[0] = getResources().getDrawable(R.mipmap.icon_love);
        drawable[1] = getResources().getDrawable(R.mipmap.icon_love_gray);
        drawable[2] = getResources().getDrawable(R.mipmap.icon_collection);
        drawable[3] = getResources().getDrawable(R.mipmap.icon_zone_gray_2x);
        for (int i = 0; i < drawable.length; i++) {
            drawable[i].setBounds(0, 0, drawable[i].getMinimumWidth(), drawable[i].getMinimumHeight());
        }
        // A value other than "0" or "1" leaves the icon and flag untouched. A null value throws
        // and is caught by tagFuc.
        String isLike = classDailyDetail_SC_2.getIsLike().toString();
        String isCollect = classDailyDetail_SC_2.getIsCollect().toString();
        switch (isLike){
            case "0":
                like_btn.setCompoundDrawables(null, drawable[0], null, null);
                like_btn.flag = 0;
                break;
            case "1":
                like_btn.setCompoundDrawables(null, drawable[1], null, null);
                like_btn.flag = 1;
                break;
        }
        switch (isCollect){
            case "0":
                collect_btn.setCompoundDrawables(null, drawable[2], null, null);
                collect_btn.flag = 0;
                break;
            case "1":
                collect_btn.setCompoundDrawables(null, drawable[3], null, null);
                collect_btn.flag = 1;
                break;
        }
    }
    /**
     * 获取动态信息
     */
    private void getData() {
        // Also called from doInBackground, so every pull refresh fetches the counts again in
        // parallel with the comment page. The reply goes through Tag to tagFuc.
        new Thread() {
            @Override
            public void run() {
                ClassDailyDetail_CS ClassDailyDetail_CS = new ClassDailyDetail_CS();
                ClassDailyDetail_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                ClassDailyDetail_CS.setClassDailyId(classDailyList_SC_2.getId());
                String port_type = gson.toJson(ClassDailyDetail_CS);
                String url = LoveBabyConfig.classDaily_detail_url;
                String req_data;
                MyUtils.LogTrace("班级圈详情初始化请求："+port_type);
                try {
                    req_data = MyOkHttp.getInstance().post(url, port_type);
                    Message msg = new Message();
                    msg.what = Tag;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag", req_data);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 点赞
     */
    private void insertLike(){
        // The Bundle carries isLike set to true so tag2Fuc shows the liked state. deleteLike sends
        // false through Tag3 to the same handler.
        new Thread() {
            @Override
            public void run() {
                ClassDailyInsertLike_CS mClassDailyInsertLike_CS =new ClassDailyInsertLike_CS();
                mClassDailyInsertLike_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mClassDailyInsertLike_CS.setClassDailyId(classDailyList_SC_2.getId());
                mClassDailyInsertLike_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                mClassDailyInsertLike_CS.setUserType("2");

                String port_type = gson.toJson(mClassDailyInsertLike_CS);
                String url = LoveBabyConfig.classDaily_insertLike_url;
                String req_data2;
                try {
                    req_data2 = MyOkHttp.getInstance().post(url, port_type);
                    Message msg = new Message();
                    msg.what = Tag2;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag2", req_data2);
                    bundle.putBoolean("isLike",true);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 取消点赞
     */
    private void deleteLike(){
        new Thread() {
            @Override
            public void run() {
                ClassDailyDeleteLike_CS mClassDailyDeleteLike_CS =new ClassDailyDeleteLike_CS();
                mClassDailyDeleteLike_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mClassDailyDeleteLike_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                mClassDailyDeleteLike_CS.setClassDailyId(classDailyList_SC_2.getId());

                String port_type = gson.toJson(mClassDailyDeleteLike_CS);
                String url = LoveBabyConfig.classDaily_deleteLike_url;
                String req_data3;
                try {
                    req_data3 = MyOkHttp.getInstance().post(url, port_type);
                    Message msg = new Message();
                    msg.what = Tag3;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag3", req_data3);
                    bundle.putBoolean("isLike",false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 收藏
     */
    private void insertCollect(){
        // The Bundle carries isCollect set to true through Tag4. deleteCollect sends false through
        // Tag5, and both reach tag4Fuc.
        new Thread() {
            @Override
            public void run() {
                ClassDailyInsertCollect_CS mClassDailyInsertCollect_CS =new ClassDailyInsertCollect_CS();
                mClassDailyInsertCollect_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mClassDailyInsertCollect_CS.setCollectedId(classDailyList_SC_2.getId());
                mClassDailyInsertCollect_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                mClassDailyInsertCollect_CS.setType("0");

                String port_type = gson.toJson(mClassDailyInsertCollect_CS);
                String url = LoveBabyConfig.classDaily_insertCollect_url;
                String req_data4;
                try {
                    req_data4 = MyOkHttp.getInstance().post(url, port_type);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag4", req_data4);
                    bundle.putBoolean("isCollect",true);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 取消收藏
     */
    private void deleteCollect(){
        new Thread() {
            @Override
            public void run() {
                ClassDailyDeleteCollect_CS mClassDailyDeleteCollect_CS =new ClassDailyDeleteCollect_CS();
                mClassDailyDeleteCollect_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mClassDailyDeleteCollect_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                mClassDailyDeleteCollect_CS.setCollectedId(classDailyList_SC_2.getId());
                String port_type = gson.toJson(mClassDailyDeleteCollect_CS);
                String url = LoveBabyConfig.classDaily_deleteCollect_url;
                String req_data5;
                try {
                    req_data5 = MyOkHttp.getInstance().post(url, port_type);
                    MyUtils.LogTrace("取消收藏结果："+req_data5);
                    Message msg = new Message();
                    msg.what = Tag5;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag5", req_data5);
                    bundle.putBoolean("isCollect",false);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @Override
    public void onClick(View v) {
        // Like and collect act as toggles based on the button's current flag. Comment clears the
        // reply target first, so the bar opens in top-level mode under key "0".
        switch (v.getId()) {
            case R.id.rl_back://返回键
                this.finish();
                break;
            case R.id.love://点赞;
                if (((MyTextView)v).flag == 0){
                    insertLike();
                }else{
                    deleteLike();
                }
                break;
            case R.id.chat://评论
                mParent_id = "";
                setCommentBar("");
                break;
            case R.id.collection://收藏
                if (((MyTextView)v).flag == 0){
                    insertCollect();
                }else{
                    deleteCollect();
                }
                break;
            case R.id.share://分享
                String schoolName = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolName();
                // The share link is built from server_url and the post id. logo_bp is still null
                // if the logo download has not returned yet.
                ViewHelper.onShare(GradeSpceDetailsActivity.this, LoveBabyConfig.server_url+"sharehtml/classDailyDetail.html?id="+classDailyId, schoolName, "班级圈，圈住班级的精彩瞬间！", logo_bp);
                break;
        }
    }
    /**
     *下拉刷新
     */
    @Override
    public List doInBackground(int page) {
        // Does not send the comment request itself. It returns a list holding the URL and JSON
        // body for the caller to post. Page 1 records the current time as startRefreshTime and
        // starts at startIndex. Later pages reuse lastTime and insert_start so paging stays
        // anchored to the last refresh.
        getData();
        ClassDailyListComm_CS mClassDailyListComm_CS = new ClassDailyListComm_CS();
        mClassDailyListComm_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        mClassDailyListComm_CS.setId(classDailyList_SC_2.getId());
        mClassDailyListComm_CS.setPageSize(pageSize);
        if (page == 1) {
            String time = MyDateUtils.getCurrentTime();
            mClassDailyListComm_CS.setCurrentTime(time);
            mClassDailyListComm_CS.setStartIndex(startIndex);
            startRefreshTime = time;
        } else {
            mClassDailyListComm_CS.setCurrentTime(lastTime);
            mClassDailyListComm_CS.setStartIndex(insert_start);
        }
        String port_type = gson.toJson(mClassDailyListComm_CS);
        String url = LoveBabyConfig.classDaily_listComm_url;
        List mList = new ArrayList();
        mList.add(url);
        mList.add(port_type);
        return mList;
    }
    @Override
    public void onPostExecute(String result, int page) {
        // A code other than "1" shows the server's message and leaves mList unchanged. Page 1
        // replaces the list.
        ClassDailyListComm_SC mClassDailyListComm_SC = gson.fromJson(result, ClassDailyListComm_SC.class);
        if (!mClassDailyListComm_SC.getCode().equals("1")) {
            Toast.makeText(mContext, mClassDailyListComm_SC.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (page == 1) {
                updateComment(mClassDailyListComm_SC.getObject(), true);
            } else {
                // For example, a refresh sets insert_start to 10. A load-more that returns 7 makes
                // it 17, and one that returns 0 leaves it there and shows the no-more-data toast.
                insert_start += mClassDailyListComm_SC.getObject().size();// 每次起始位置+加载条数
                if (mClassDailyListComm_SC.getObject().size() > 0) {
                    updateComment(mClassDailyListComm_SC.getObject(), false);
                }else{
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * 监听回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result 200 reports through the callBacker after 1 second and
        // closes. Every result, whatever its code, is also passed to UMShareAPI for share
        // callbacks.
        if (requestCode == 100 && resultCode == 200) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyInstance.getInstance().callBacker.onCallBack("修改成功");
                    finish();
                }
            }, 1000);

        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享onActivityResult");
    }

    /**
     * 图片内容
     * @param mDatas5
     */
    private void layoutImage(final List<ClassDynamicFile_SC> mDatas5) {
        // An empty file list adds nothing. With more than one file, each is placed as an
        // absolutely positioned image; with exactly one, the item layout is inflated so a video
        // can show its overlay.
        if (mDatas5.size() > 0) {
            mDatas = new ArrayList<>();
            for (int i = 0; i < mDatas5.size(); i++) {
                mDatas.add(mDatas5.get(i).getUrl());
            }
            if (mDatas5.size() > 1) {
                // 一图以上的情况
                int screenWidth5 = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.5);// 屏幕高的一半
                final List<String> ingUrl = new ArrayList<>();
                for (int i = 0; i < mDatas5.size(); i++) {
                    MyImageView iv = new MyImageView(mContext);
                    iv.url = mDatas5.get(i).getUrl();
                    ingUrl.add(mDatas5.get(i).getUrl());
                    final int position = i;
                    // Each image opens the gallery of all the URLs at its own index, which is
                    // captured in position.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageShow.getInstance().ShowMoreImageView(mContext, ingUrl, position);
                        }
                    });
                    MyGlide.getInstance().load(mContext,mDatas5.get(i).getUrl(),iv, R.mipmap.pic_default,screenWidth5,screenWidth5);
                    RelativeLayout.LayoutParams mLayoutParams_img = new RelativeLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), screenWidth5);
                    mLayoutParams_img.topMargin = 12 * i + screenWidth5 * i;
                    mLayoutParams_img.rightMargin = 10;
                    mImage_layout.addView(iv, mLayoutParams_img);
                }
            } else {
                //一张图片/视频的情况
                RelativeLayout mLayout = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
                MyImageView iv = (MyImageView) mLayout.findViewById(R.id.img);
                ImageView masker = (ImageView) mLayout.findViewById(R.id.masker);
                iv.url = mDatas5.get(0).getUrl();
                mImage_layout.addView(mLayout);

                urlType = mDatas5.get(0).getUrlType();

                // For a picture, the width is 60% of LoveBabyConfig.screenWidth. For a video, a
                // null, running or processing status shows the default placeholder, published
                // shows the cover from getUrlImg with the masker visible, and any other status
                // shows the failure icon.
                switch (urlType) {
                    case "0":
                        int imgWidth = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                        MyGlide.getInstance().load(mContext, mDatas5.get(0).getUrl(),iv, R.mipmap.pic_default, imgWidth);
                        break;
                    case "1":
                        status = mDatas5.get(0).getStatus();
                        if (status == null) {
                            iv.setBackgroundResource(R.mipmap.video_default_1);
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else {
                            if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                iv.setBackgroundResource(R.mipmap.video_default_1);
                                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                masker.setVisibility(View.VISIBLE);
                                MyGlide.getInstance().load(mContext, mDatas5.get(0).getUrlImg(), iv,R.mipmap.pic_default, 0);
                            } else {
                                iv.setBackgroundResource(R.mipmap.vedio_failure_1);
                                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        }
                        break;
                }
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads urlType and status again at click time. Only a published video
                        // plays, and a null status gets the same "under review" toast as running
                        // or processing.
                        switch (urlType) {
                            case "0":
                                MyImageView iv = (MyImageView) v;
                                ImageShow.getInstance().showImg(mContext, iv.url);
                                break;
                            case "1":
                                status = mDatas5.get(0).getStatus();//获取审核状态码
                                MyUtils.LogTrace("视频状态码：" + status);
                                if (status != null) {
                                    if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                        Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                                    } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                        ViewHelper.playVOD(mContext,mDatas5.get(0).getUrl());
                                    } else {
                                        Toast.makeText(mContext, "视频未通过审核,不能观看!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                });
            }
        }
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_grade_spce_details;
    }

}
