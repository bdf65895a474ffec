/*
 * Shows one growth record in detail: author, text with emoji, one image or video or a column of
 * images, the like, comment and collection counts, and a paged comment list. The screen opens in
 * one of two ways. In the normal way the record JSON comes in the intent, and getIntentData then
 * setUpView run. In the push way requestDetailJpush fetches the record first and then calls
 * setUpView. Every server call runs on a new thread and sends the raw response to mHandler under
 * its own what code, and a matching tagNFuc parses it on the main thread to update views. Paging
 * through the pull-to-refresh helper goes through doInBackground and onPostExecute, which share
 * insert_start, lastTime and startRefreshTime.
 */
package com.torlanex.ibaby.view.growth;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.common.utils.EventType;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.YouMengEventID;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.CommentAdapetr;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.model.requestVO.GrowthDeleteLike_CS;
import com.torlanex.ibaby.model.requestVO.GrowthDelete_CS;
import com.torlanex.ibaby.model.requestVO.GrowthDetail_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsertCollect_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsertComm_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsertLike_CS;
import com.torlanex.ibaby.model.requestVO.GrowthListComm_CS;
import com.torlanex.ibaby.model.requestVO.Growth_DeleteCollect_CS;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.requestVO.UpdateShare_CS;
import com.torlanex.ibaby.model.responseVO.ForParent_SC;
import com.torlanex.ibaby.model.responseVO.GrowthDetail_SC;
import com.torlanex.ibaby.model.responseVO.GrowthDetail_SC_2;
import com.torlanex.ibaby.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibaby.model.responseVO.GrowthListComm_SC;
import com.torlanex.ibaby.model.responseVO.GrowthListComm_SC_2;
import com.torlanex.ibaby.model.responseVO.ListForParent_SC_2;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.myView.MyEditextInput;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibaby.view.myView.MyTextView;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 成长记录详情
 */
public class GrowthDetailsActivity extends BaseWhiteStatusActivity implements View.OnClickListener, MyPullRefreshScrollviewInterface {


    /**
     * Backing list for CommentAdapetr; the adapter holds this same instance, so each change here
     * is followed by notifyDataSetChanged. updateComment clears it for a first page and appends
     * for later pages, and tag5Fuc removes a deleted entry.
     */
    private List<Comment> mList = new ArrayList<Comment>();
    /**
     * Opens the edit/delete popup; setUpView shows it only when the current user wrote the record
     * and the screen was not opened with iscollect "1".
     */
    private ImageButton mAlterDeleteIbtn = null;
    private CircleImageView mIcon = null;
    private RelativeLayout rl_back = null;
    private TextView mName = null;
    /**
     * 班级
     */
    private TextView mClass_name = null;
    private TextView mAge = null;
    private TextView mContent = null;
    /**
     * 作者
     */
    private TextView mAnthor = null;
    /**
     * 学校
     */
    private TextView mSchool = null;
    /**
     * Its public flag is 0 when not liked and 1 when liked; onClick reads it to choose between
     * adding and removing a like, and it changes only after a successful server reply.
     */
    private MyTextView mLove = null;
    /**
     * Same flag scheme as mLove, but for collecting: 0 sends an insert-collect request, anything
     * else sends a delete.
     */
    private MyTextView mConllection = null;
    private TextView mChat = null;
    private TextView mShare = null;
    /**
     * Comment list; a tap sets up a reply, and a long press by the comment's author offers
     * deletion.
     */
    private ListView mGrowthCommentListView = null;
    private BaseAdapter mAdapter = null;
    /**
     * 图片显示布局
     */
    private RelativeLayout mImage_layout = null;
    /**
     * Wrapped in a MyPullRefreshScrollview in init, which calls back into doInBackground and
     * onPostExecute.
     */
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    /**
     * 动态布局填充器
     */
    private LayoutInflater mInflater = null;
    /**
     * Record id sent with every request; it comes from the "GrowID" extra, or "growthId" on the
     * push path.
     */
    private String grow_id = null;
    /**
     * Taken from the "studentId" extra on the push path, then overwritten by initView with the
     * student id from the record itself.
     */
    private String grow_student_id;
    /**
     * Author id of the record, compared with the current user to show the menu and to pick the
     * message for a rejected video.
     */
    private String anthor_id;
    /**
     * The record being shown, parsed from the "Data" extra or taken from the push detail response.
     */
    private ListForParent_SC_2 data;
    /**
     * What codes for mHandler; each request posts its response under one of these and
     * messageHandler dispatches on it. Tag9 is sent to tag8Fuc just like Tag8.
     */
    private final int Tag = 1;
    private final int Tag2 = 2;
    private final int Tag3 = 3;
    private final int Tag4 = 4;
    private final int Tag7 = 7;
    private final int Tag5 = 5;
    private final int Tag6 = 6;
    private final int Tag8 = 8;
    private final int Tag9 = 9;
    /**
     * Time of the latest full refresh; updateComment copies it into lastTime, and later pages send
     * lastTime as currentTime so paging stays tied to that refresh.
     */
    private String startRefreshTime = null;
    private String lastTime = null;
    /**
     * Share-to-school state of the record; the share dialog offers the school option only when
     * this is "0" and tabId is "0".
     */
    private String hasShareToSchool;
    /**
     * Empty for a top-level comment, or the id of the comment being answered; submitComent sends
     * it as pid and setCommentBar uses it as the draft key.
     */
    private String mParent_id = "";     //评论回复ID
    /**
     * Start index for the first comment page; this class only reads it, so it stays 0.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Start index of the next "load more" page. After a first page it is pageSize, and each later
     * page adds its own size. For example, a first page sets 10, and a next page of 7 comments
     * makes it 17.
     */
    private int insert_start = 0;
    private MyEditextInput myedt;
    private Intent intent = null;
    /**
     * When "1", setUpView hides the edit/delete menu even for the author. It keeps "0" unless the
     * intent carries the extra.
     */
    private String iscollect = "0"; //0:未收藏，1：已收藏
    /**
     * Four icons built in updateView: index 0 and 1 are the like icons for not liked and liked,
     * and index 2 and 3 are the collect icons for not collected and collected. tag4Fuc and tag7Fuc
     * switch among them by the same indexes.
     */
    private Drawable[] drawable;
    private boolean isJpush;
    /**
     * "1" shows the school line and a plain author line; the push path forces it to "1". It is
     * also passed on to the edit screen and checked by share.
     */
    private String tabId;
    /**
     * Raw JSON of the record from the intent, passed unchanged to the edit screen.
     */
    private String dataStr;
    /**
     * Push detail response written by the request thread before it sends Tag10, and read by the
     * Tag10 case.
     */
    private String response;
    private final int Tag10 = 16;
    String status;
    /**
     * Thumbnail for sharing: the baby logo downloaded in getIntentData, or the bundled share icon
     * when the download yields null.
     */
    private Bitmap logo_bp;
    /**
     * Set by layoutImage from the single file's type; the click handler reads it at click time,
     * and the edit screen receives it.
     */
    String urlType = "0";   //0：表示图片，1：表示视频

    /**
     * Views and mHandler are created before either path starts a request, because the request
     * threads post their responses to mHandler.
     */
    @Override
    protected void initOnCreate() {
        intent = getIntent();
        init();
        messageHandler();
        isJpush = intent.getBooleanExtra("isJpush", false);
        if (isJpush) {
            //推送过来的进来
            grow_student_id = intent.getStringExtra("studentId");
            grow_id = intent.getStringExtra("growthId");
            // On the push path only ids are known, so the record is fetched first; setUpView runs
            // later from the Tag10 case.
            requestDetailJpush();
        } else {
            //非推送进来
            getIntentData();
            setUpView();
        }
    }


    /**
     * Looks up every view, registers this activity for clicks, connects the pull-to-refresh helper
     * through registerInterface, and sets up tap and long-press handling on the comment list.
     */
    protected void init() {
        mContext = this;
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        mAlterDeleteIbtn = (ImageButton) findViewById(R.id.menuBtn);
        mIcon = (CircleImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mClass_name = (TextView) findViewById(R.id.class_name);
        mAge = (TextView) findViewById(R.id.age);
        mContent = (TextView) findViewById(R.id.content);
        mAnthor = (TextView) findViewById(R.id.author);
        mSchool = (TextView) findViewById(R.id.school);
        mLove = (MyTextView) findViewById(R.id.love);
        mChat = (TextView) findViewById(R.id.chat);
        mConllection = (MyTextView) findViewById(R.id.collection);
        mShare = (TextView) findViewById(R.id.share);
        mImage_layout = (RelativeLayout) findViewById(R.id.img_layout);

        mAlterDeleteIbtn.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        mLove.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mConllection.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mInflater = LayoutInflater.from(this);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The helper drives refresh and load-more through this activity's doInBackground and
        // onPostExecute.
        MyPullRefreshScrollview myPullRefreshScrollview = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
        myPullRefreshScrollview.registerInterface(this);
        mGrowthCommentListView = (ListView) findViewById(R.id.growth_comment_listview);
        // The adapter and the activity share mList, so changes to the list show after
        // notifyDataSetChanged.
        mAdapter = new CommentAdapetr(this, mList);
        mGrowthCommentListView.setAdapter(mAdapter);
        mGrowthCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap makes the tapped comment the reply target before the input bar opens with
                // its author's name, so the draft lookup and the later pid both use this id.
                mParent_id = mList.get(position).getId();
                setCommentBar(mList.get(position).getName());
            }
        });

        /**
         * 长按删除评论
         */
        mGrowthCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only the comment's own author gets the delete dialog. The listener returns true
                // in every case, which consumes the long press so no item click follows it.
                if (UserInfoHelper.getInstance().getUserId().equals(mList.get(position).getAuthorId())) {
                    final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.baby_comment_dialog);
                    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
                    // The dialog takes 70% of the display width and 50% of its height; on a
                    // 1080x1920 display that is 756x960.
                    lp.width = (int) (d.getWidth() * 0.7);
                    lp.height = (int) (d.getHeight() * 0.5);
                    lp.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(lp);
                    Button deleteComByn = (Button) dialog.findViewById(R.id.deleteComm_btn);
                    deleteComByn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured at long-press time is used for deletion, and
                            // deleteComm reads mList at that index when the button is tapped.
                            deleteComm(position);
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
     * Reuses a single MyEditextInput and fills it with the saved draft for the current target. The
     * draft map key is "0" for a top-level comment, or mParent_id for a reply. mapKey is set to
     * the same key that was used for the lookup.
     */
    private void setCommentBar(String reply) {

        final ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
        if (null == myedt) {
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }
        // An empty reply name means a top-level comment, so the hint is cleared and the "0" draft
        // is used.
        if (TextUtils.isEmpty(reply)) {
            if (null != myedt.inputData.get("0")) {
                myedt.setText(myedt.inputData.get("0"));
            } else {
                myedt.setText("");
            }
            myedt.setHint("");
            myedt.mapKey = "0";
        } else {
            // For a reply, the draft is looked up under the parent comment's id, so each thread
            // keeps its own unsent text.
            if (null != myedt.inputData.get(mParent_id)) {
                myedt.setText(myedt.inputData.get(mParent_id));
            } else {
                myedt.setText("");
            }
            myedt.mapKey = mParent_id;
        }
        // Attaches the input bar to the fl container, with the reply name as its label. The
        // callback rejects empty text with a toast, and otherwise sends it through submitComent.
        myedt.addView(fl, reply, new MyEditextInput.MyEditInputCallBack<String>() {

            public void onCallBack(String object) {
                if (TextUtils.isEmpty(object)) {
                    Toast.makeText(mContext, "输入信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitComent(object);
            }
        });
    }


    /**
     * 获取意图传递的参数
     */
    private void getIntentData() {
        tabId = intent.getStringExtra("tabId");
        grow_id = intent.getStringExtra("GrowID");
        dataStr = intent.getStringExtra("Data");
        // iscollect is replaced only when the extra is present, so it keeps its "0" default
        // otherwise.
        if (null != intent.getStringExtra("iscollect")) {
            iscollect = intent.getStringExtra("iscollect");
        }
        // It returns early when parsing yields null or the record has no author id, before the
        // logo download starts.
        data = mGson.fromJson(dataStr, ListForParent_SC_2.class);
        if (data == null || data.getAuthorId() == null) {
            return;
        }
        // The baby logo is looked up by LoveBabyConfig.Baby_ID and downloaded asynchronously.
        // logo_bp is filled only when the callback runs, so a share before that sees the earlier
        // value.
        String url = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getLogoUrl();
        MyGlide.getInstance().downLoad(mContext, url, new MyGlide.MyGlideCall<Bitmap>() {

            public void onCallBack(Bitmap bitmap) {
                logo_bp = bitmap;
                if (null == bitmap) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    protected void setUpView() {
        startRefreshTime = MyDateUtils.getCurrentTime();
        // Fills the fields that the menu, share and video-click logic use, before the views are
        // filled.
        hasShareToSchool = data.getShareToSchool();
        anthor_id = data.getAuthorId();   //作者id
        // anthor_id.equals is called directly, so the record must carry an author id;
        // getIntentData stops earlier when it does not.
        if (anthor_id.equals(UserInfoHelper.getInstance().getUserId())) {
            mAlterDeleteIbtn.setVisibility(View.VISIBLE);   //删除记录
        } else {
            mAlterDeleteIbtn.setVisibility(View.GONE);
        }
        // This check runs after the author check, so a record opened from the collection list
        // never shows the menu.
        if (iscollect.equals("1")) {
            mAlterDeleteIbtn.setVisibility(View.GONE);
        }
        if (tabId.equals("1")) {
            MyUtils.LogTrace(tabId);
            mSchool.setVisibility(View.VISIBLE);
        }
        // initView fills the header and images first. Then the comment and detail requests start
        // on separate threads, so their responses can arrive in either order.
        initView(data);
        requestComment();
        requestData();
    }

    private void messageHandler() {
        // A Handler built with no arguments binds to the looper of the creating thread. Since
        // initOnCreate runs on the main thread, every handleMessage below runs there too.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Tag:
                        // Each case reads the response under the same bundle key that its sender
                        // used; a local name here hides the field of the same name.
                        String Tag = msg.getData().getString("Tag");
                        tagFuc(Tag);
                        break;
                    case Tag2:
                        String Tag2 = msg.getData().getString("Tag2");
                        tag2Fuc(Tag2);
                        break;
                    case Tag3:
                        String Tag3 = msg.getData().getString("Tag3");
                        tag3Fuc(Tag3);
                        break;
                    case Tag4:
                        String Tag4 = msg.getData().getString("Tag4");
                        Boolean Tag4_2 = msg.getData().getBoolean("Tag4_2");
                        tag4Fuc(Tag4, Tag4_2);
                        break;
                    case Tag5:
                        String Tag5_2 = msg.getData().getString("Tag5_2");
                        // msg.obj carries the exact Comment that deleteComm read, so tag5Fuc can
                        // remove that object from mList.
                        tag5Fuc(Tag5_2, (Comment) msg.obj);
                        break;
                    case Tag6:
                        String Tag6 = msg.getData().getString("Tag6");
                        tag6Fuc(Tag6);
                        break;
                    case Tag7:
                        String Tag7 = msg.getData().getString("Tag7");
                        Boolean Tag7_2 = msg.getData().getBoolean("Tag7_2");
                        tag7Fuc(Tag7, Tag7_2);
                        break;
                    case Tag8:
                        String Tag8 = msg.getData().getString("Tag8");
                        tag8Fuc(Tag8);
                        break;
                    case Tag9:
                        String Tag9 = msg.getData().getString("Tag9");
                        // Tag9 reads its own key but goes through tag8Fuc, so it gets the same
                        // share-success handling.
                        tag8Fuc(Tag9);
                        break;
                    case Tag10:     //jpush推送过来跳转
                        // The push thread stores response before it calls sendMessage, so this
                        // read sees the fetched body.
                        ForParent_SC mResponse_SC = mGson.fromJson(response, ForParent_SC.class);
                        if (mResponse_SC != null) {
                            if (mResponse_SC.getCode() == 1) {
                                // On success the record from the response replaces data, and tabId
                                // is forced to "1". setUpView then does the same work as on the
                                // normal path.
                                if (mResponse_SC != null) {
                                    data = mResponse_SC.getObject();
                                    tabId = "1";
                                    setUpView();
                                }
                            } else if (10002 == mResponse_SC.getCode()) {
                                Toast.makeText(mContext, mResponse_SC.getMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                        break;

                }
            }
        };
    }

    /**
     * Handles the detail response and dismisses pd if it is showing. Code "1" passes the object to
     * updateView, and "10002" shows the message and closes the screen. The code is compared as a
     * string. Any exception, such as unparseable JSON, is only printed.
     */
    private void tagFuc(String Tag) {
        MyUtils.LogTrace("成长记录详情数据：" + Tag);
        try {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            GrowthDetail_SC mGrowthDetail_SC = mGson.fromJson(Tag, GrowthDetail_SC.class);
            if (String.valueOf(1).equals(mGrowthDetail_SC.getCode())) {
                updateView(mGrowthDetail_SC.getObject());
            } else if (String.valueOf(10002).equals(mGrowthDetail_SC.getCode())) {
                Toast.makeText(mContext, mGrowthDetail_SC.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tag2Fuc(String Tag2) {
        try {
            GrowthListComm_SC mGrowthListComm_SC = mGson.fromJson(Tag2, GrowthListComm_SC.class);
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // A successful first page replaces the list through updateComment with isFirst true;
            // any other code only shows a toast.
            if (mGrowthListComm_SC.getCode().equals("1")) {
                updateComment(mGrowthListComm_SC.getObject(), true);
            } else {
                Toast.makeText(mContext, "评论更新失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tag3Fuc(String Tag3) {
        try {
            // The waiting dialog from submitComent is dismissed before parsing, so it closes
            // whether the comment succeeded or failed.
            MyWaitingDialog.getInstance().dismiss();
            MyUtils.LogTrace("提交评论返回：" + Tag3);
            MessageResultAll_SC mSubmitComment_SC = mGson.fromJson(Tag3, MessageResultAll_SC.class);
            if (mSubmitComment_SC.getCode().equals("1")) {
                Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                // The reply target is cleared and the bar removed, so the next chat tap starts a
                // top-level comment.
                mParent_id = "";
                myedt.removeView();
                // The comment list is reloaded after 2000 ms instead of at once, through a new
                // Handler on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestComment();

                    }
                }, 2000);
                // The three counters come from the response object, so they follow the server
                // rather than a local count.
                mLove.setText(mSubmitComment_SC.getObject().getLikeCount());
                mChat.setText(mSubmitComment_SC.getObject().getCommCount());
                mConllection.setText(mSubmitComment_SC.getObject().getCollcetCount());
            } else {
                Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tag4Fuc(String Tag4, Boolean tag4_2) {
        try {
            // tag4_2 is true for a like and false for an unlike. Only on code "1" do the flag and
            // icon change, so after a failure the flag is unchanged and the next tap sends the
            // same request.
            MessageResultAll_SC mSubmitLove_SC = mGson.fromJson(Tag4, MessageResultAll_SC.class);
            if (mSubmitLove_SC.getCode().equals("1")) {
                //点赞
                if (tag4_2) {
                    // The icons come from drawable, which updateView fills; index 1 is the liked
                    // state and index 0 the not-liked state.
                    mLove.flag = 1;
                    mLove.setCompoundDrawables(null, drawable[1], null, null);
                    Toast.makeText(mContext, "已点赞", Toast.LENGTH_SHORT).show();
                } else {
                    //取消点赞
                    mLove.flag = 0;
                    mLove.setCompoundDrawables(null, drawable[0], null, null);
                    Toast.makeText(mContext, "已取消点赞", Toast.LENGTH_SHORT).show();
                }
                mLove.setText(mSubmitLove_SC.getObject().getLikeCount());
                mChat.setText(mSubmitLove_SC.getObject().getCommCount());
                mConllection.setText(mSubmitLove_SC.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tag5Fuc(String Tag5_2, Comment comment) {
        try {
            MessageResultAll_SC mMessageResultAll_SC = mGson.fromJson(Tag5_2, MessageResultAll_SC.class);
            if (mMessageResultAll_SC.getCode().equals("1")) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                // Removes by object, using the Comment carried in msg.obj, not by position.
                mList.remove(comment);
                mAdapter.notifyDataSetChanged();
                mLove.setText(mMessageResultAll_SC.getObject().getLikeCount());
                mChat.setText(mMessageResultAll_SC.getObject().getCommCount());
                mConllection.setText(mMessageResultAll_SC.getObject().getCollcetCount());
            }
        } catch (Exception e) {
            MyUtils.LogTrace("删除评论：" + e);
        }
    }

    private void tag6Fuc(String Tag6) {
        try {
            MessageResultAll_SC mMessageResultAll_SC = mGson.fromJson(Tag6, MessageResultAll_SC.class);
            if (mMessageResultAll_SC.getCode().equals("1")) {
                MyUtils.LogTrace("该条成长记录已删除");
                // Calls the shared callBacker from MyInstance with an empty string before closing
                // the screen.
                MyInstance.getInstance().callBacker.onCallBack("");
                finish();

            }
        } catch (Exception e) {
            MyUtils.LogTrace("删除成长记录：" + e);
        }
    }

    private void tag7Fuc(String Tag7, boolean tag7_2) {
        try {
            MyUtils.LogTrace("收藏返回：" + Tag7);
            MessageResultAll_SC mMessageResultAll_SC = mGson.fromJson(Tag7, MessageResultAll_SC.class);
            if (mMessageResultAll_SC.getCode().equals("1")) {
                if (tag7_2) {
                    mConllection.flag = 1;
                    mConllection.setCompoundDrawables(null, drawable[3], null, null);
                    Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
                } else {
                    mConllection.flag = 0;
                    mConllection.setCompoundDrawables(null, drawable[2], null, null);
                    Toast.makeText(mContext, "已取消收藏", Toast.LENGTH_SHORT).show();
                }
                // After any successful collect or uncollect, a refresh event for the growth
                // collection list is posted on the Rx bus for other screens to pick up.
                RxBusHelper.post(new EventType(EventType.CODE_REFRESH_GROWTH_COLLECTLIST));
                mLove.setText(mMessageResultAll_SC.getObject().getLikeCount());
                mChat.setText(mMessageResultAll_SC.getObject().getCommCount());
                mConllection.setText(mMessageResultAll_SC.getObject().getCollcetCount());

            }
        } catch (Exception e) {
            MyUtils.LogTrace("收藏结果异常：" + e);
        }
    }

    private void tag8Fuc(String Tag8) {
        try {
            MessageResultAll_SC mMessageResultAll_SC = mGson.fromJson(Tag8, MessageResultAll_SC.class);
            if (mMessageResultAll_SC.getCode().equals("1")) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            MyUtils.LogTrace("分享到幼儿园：" + e);
        }
    }

    /**
     * 推送请求
     */
    private void requestDetailJpush() {
        // Sends the detail request to the push URL. On success it stores the body in response and
        // sends Tag10 with no bundle. On IOException a toast is shown and the screen closes,
        // posted to the main thread because toasts and finish are UI work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthDetail_CS mGrowthDetail_CS = new GrowthDetail_CS();
                mGrowthDetail_CS.setGrowthId(grow_id);
                mGrowthDetail_CS.setSessionId(sessionId);
                mGrowthDetail_CS.setStudentId(grow_student_id);
                String body = mGson.toJson(mGrowthDetail_CS);
                MyUtils.SystemOut("成长记录详情数据请求数据--Jpush" + body);
                String urlStr = LoveBabyConfig.growth_detail_Jpush_url;

                String data;
                try {
                    data = MyOkHttp.getInstance().post(urlStr, body);
                    MyUtils.SystemOut("成长记录详情数据返回数据--Jpush" + data);
                    // Stored in a field because the Tag10 case reads response instead of a bundle.
                    response = data;
                    Message msg = new Message();
                    msg.what = Tag10;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Requests the record's details for updateView. The body is the same as in requestDetailJpush
     * but sent to the normal URL, and a network failure is only printed.
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthDetail_CS mGrowthDetail_CS = new GrowthDetail_CS();
                mGrowthDetail_CS.setGrowthId(grow_id);
                mGrowthDetail_CS.setSessionId(sessionId);
                mGrowthDetail_CS.setStudentId(grow_student_id);
                String body = mGson.toJson(mGrowthDetail_CS);
                MyUtils.SystemOut("成长记录详情数据请求：" + body);
                String urlStr = LoveBabyConfig.growth_detail_url;

                String data;
                try {
                    data = MyOkHttp.getInstance().post(urlStr, body);
                    Message msg = new Message();
                    msg.what = Tag;
                    Bundle b1 = new Bundle();
                    // The raw body goes under key "Tag" with what Tag; tagFuc reads it back under
                    // the same key.
                    b1.putString("Tag", data);
                    msg.setData(b1);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 请求评论列表
     */
    private void requestComment() {
        // Always requests the first page: startIndex, pageSize and the current time. tag2Fuc then
        // replaces the list with the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthListComm_CS mGrowthListComm_CS = new GrowthListComm_CS();
                mGrowthListComm_CS.setId(grow_id);
                mGrowthListComm_CS.setStartIndex(startIndex);
                mGrowthListComm_CS.setPageSize(pageSize);
                mGrowthListComm_CS.setSessionId(sessionId);
                mGrowthListComm_CS.setCurrentTime(MyDateUtils.getCurrentTime());
                String body = mGson.toJson(mGrowthListComm_CS);
                String urlStr = LoveBabyConfig.growth_listComm_url;

                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    MyUtils.LogTrace("返回评论数据：" + data);
                    Message mMessage = new Message();
                    mMessage.what = Tag2;
                    Bundle b2 = new Bundle();
                    b2.putString("Tag2", data);
                    mMessage.setData(b2);
                    mHandler.sendMessage(mMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 详情界面布局控件数据加载（对象封装数据）
     *
     * @param data
     */
    private void initView(final ListForParent_SC_2 data) {
        // Fills the header from the record; a null record leaves the views empty.
        if (data == null) {
            return;
        }
        mName.setText(data.getName());  //名字
        // Class and school come from the baby selected by LoveBabyConfig.Baby_ID in
        // UserInfoHelper, not from the record.
        mClass_name.setText(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassname()); //班级
        mSchool.setText(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolName());    //学校
        // The record's student id replaces any id from the push extras, and later collect and
        // detail requests send it.
        grow_student_id = data.getStudentId();  //学生id
        MyUtils.LogTrace("家长端成长学生id" + grow_student_id);
        mAge.setText(data.getAge());    //年龄
        if (!TextUtils.isEmpty(data.getContent())) {
            // Content text is converted in two steps, through EmojiParser and then
            // ParseEmojiMsgUtil, into a SpannableString. Empty content hides the view.
            String s_002 = EmojiParser.getInstance(mContext).parseEmoji(data.getContent());
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, s_002);
            mContent.setText(spannableString);  //内容
            mContent.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.GONE);
        }
        // Parses the record date and formats it again as yyyy-MM-dd HH:mm. parse reads only the
        // leading part it matches, so any seconds are dropped. A ParseException leaves the author
        // line unset.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            String time = formatter.format(formatter.parse(data.getDate()));
            // With tabId "1" the line shows only the author's name; otherwise the parent role is
            // added in brackets after the name.
            if (tabId.equals("1")) {
                mAnthor.setText(data.getAuthor() + "  发布于 " + time);
            } else {
                String teacher = data.getParentRole();
                mAnthor.setText(data.getAuthor() + "(" + teacher + ")" + "  发布于 " + time);   //作者
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Loads the avatar, or the default head icon; tapping it opens BabyDetailsActivity with
        // the record's student id.
        MyGlide.getInstance().load(mContext, data.getBabyUrl(), mIcon, R.mipmap.icon_default_myhead);//头像
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                MyUtils.LogTrace("打开宝贝详情ID" + data.getStudentId());
                intent.putExtra("Id", data.getStudentId());
                startActivity(intent);
            }
        });
        // Called only once per initView, because every call adds more child views to
        // mImage_layout.
        layoutImage(data.getFileList());
    }

    /**
     * 解析图片展示
     */
    private void layoutImage(final List<GrowthInsert_SC_2_FileList> fileList) {
        // An empty list adds nothing. One file gets the item_vedio layout, which can show an image
        // or a video. Two or more files are stacked in a column of squares.
        if (fileList.size() <= 0) return;
        //设置单个图片填充布局
        if (fileList.size() <= 1) {
            View childView = mInflater.inflate(R.layout.item_vedio, null);
            final MyImageView imageView = (MyImageView) childView.findViewById(R.id.img);
            final ImageView masker = (ImageView) childView.findViewById(R.id.masker);
            // The url is kept on the view so the click handler can read it from the clicked view.
            imageView.url = fileList.get(0).getUrl();
            mImage_layout.addView(childView);
            // Kept in the urlType field so the click handler and the edit screen see the type; "0"
            // means image and "1" means video.
            urlType = fileList.get(0).getUrlType();
            switch (urlType) {
                case "0":
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Sixty percent of LoveBabyConfig.screenWidth goes to the load as the target
                    // width; a width of 1080 gives 648.
                    int mWidth = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                    MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), imageView, R.mipmap.pic_default, mWidth);
                    break;
                case "1":
                    // Video display depends on status. Empty, RUNNING or PROCESSING show the
                    // waiting placeholder. PUBLISHED shows the masker and loads the cover from
                    // getUrlImg. Any other value shows the failure image.
                    status = fileList.get(0).getStatus();   //视频审核后状态
                    if (TextUtils.isEmpty(status)) {
                        imageView.setBackgroundResource(R.mipmap.video_default_1);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                        imageView.setBackgroundResource(R.mipmap.video_default_1);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                        masker.setVisibility(View.VISIBLE);
                        MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), imageView, R.mipmap.pic_default, 0);
                    } else {
                        imageView.setBackgroundResource(R.mipmap.vedio_failure_1);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    break;
            }
            //为单个图片填充布局添加监听
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Images open the full-screen viewer with the view's url. Videos read the
                    // status again at click time, and only PUBLISHED plays through
                    // ViewHelper.playVOD.
                    switch (urlType) {
                        case "0":
                            MyImageView imageview_2 = (MyImageView) v;
                            ImageShow.getInstance().showImg(mContext, imageview_2.url);
                            break;
                        case "1":
                            status = fileList.get(0).getStatus();
                            if (null == status) {
                                Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                            } else if (fileList.get(0).getStatus().equals(LoveBabyConfig.RUNNING) || fileList.get(0).getStatus().equals(LoveBabyConfig.PROCESSING)) {
                                Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                            } else if (fileList.get(0).getStatus().equals(LoveBabyConfig.PUBLISHED)) {
                                ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
                            } else {
                                //审核未通过
                                if (UserInfoHelper.getInstance().getUserId().equals(anthor_id)) {
                                    // For any other status the author is asked to upload again,
                                    // and other users are told it cannot be watched.
                                    Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "视频未通过审核,不能观看!", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // The square's side is half the display height. Each image is pushed down by
            // t*(side+12). With a 1920 height the side is 960, and the second and third images
            // start 972 and 1944 down.
            int screenWidth_2 = getWindowManager().getDefaultDisplay().getHeight();
            int width_me = new Double(screenWidth_2 * 0.5).intValue();
            final List<String> imageUrls = new ArrayList<String>();
            for (int i_2 = 0, t = 0; i_2 < fileList.size(); i_2++, t += 1) {
                final MyImageView myImageView = new MyImageView(mContext);
                myImageView.url = fileList.get(i_2).getUrl();
                imageUrls.add(fileList.get(i_2).getUrl());
                // The index is captured per image so the viewer opens on the tapped image within
                // the full url list.
                final int finalI = i_2;
                myImageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ImageShow.getInstance().ShowMoreImageView(mContext, imageUrls, finalI);
                    }
                });
                MyGlide.getInstance().load(mContext, fileList.get(i_2).getUrl(), myImageView, R.mipmap.pic_default, width_me, width_me);
                RelativeLayout.LayoutParams params_2 = new RelativeLayout.LayoutParams(width_me, width_me);
                params_2.topMargin = t * (width_me + 12);
                params_2.rightMargin = 10;
                mImage_layout.addView(myImageView, params_2);
            }
        }
    }


    /**
     * 设置点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat:
                // The chat button always starts a top-level comment, so the reply target is
                // cleared first.
                mParent_id = "";
                setCommentBar("");
                break;
            case R.id.collection:
                // The flag chooses between adding and removing. It changes only in tag7Fuc after a
                // success, so taps made before the reply arrives send the same request again.
                if (((MyTextView) v).flag == 0) {
                    submitCollection();
                } else {
                    deleteCollect();
                }
                break;
            case R.id.love:
                if (((MyTextView) v).flag == 0) {
                    submitLove();
                } else {
                    deleteLike();
                }
                break;
            case R.id.menuBtn:
                initPopupWindow(v);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.share:
                //友盟分享统计
                MobclickAgent.onEvent(this, YouMengEventID.GrowthShare);
                // The share link is LoveBabyConfig.server_url plus the growthDetail_v2 page, with
                // grow_id as the id parameter.
                final String shareUrl = LoveBabyConfig.server_url + "sharehtml/growthDetail_v2.html?id=" + grow_id;
                // type 1 turns on the share-to-school option only when tabId is "0" and the record
                // is not yet shared to school. LoveBabyConfig.back_garden forces 0. The callback
                // calls sharedToSchool only when the chosen type is 1.
                int type = 0;
                if (tabId.equals("0") && hasShareToSchool.equals("0"))
                    type = 1;
                ViewHelper.onShare(this, shareUrl, "宝贝的成长点滴，时刻与您分享！", LoveBabyConfig.back_garden ? 0 : type, logo_bp, new ViewHelper.ViewHelpCallBack<Integer>() {
                    @Override
                    public void onCallBack(Integer type) {
                        if (1 == type) {
                            //分享到幼儿园
                            sharedToSchool();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 管理成长记录的弹出窗口
     *
     * @param v
     */
    private void initPopupWindow(View v) {
        // Shows a dropdown with edit and delete. Edit opens GrowthRecordPublishActivity in
        // "update" mode with the same tabId, urlType and raw dataStr, then closes this screen.
        // Delete opens a confirm dialog.
        View popview = View.inflate(this, R.layout.growth_delete_popupwindow, null);
        final PopupWindow popupWinodw = new PopupWindow(popview,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout alter_lly = (LinearLayout) popview.findViewById(R.id.alter_lly);
        LinearLayout delete_lly = (LinearLayout) popview.findViewById(R.id.delete_lly);
        alter_lly.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                intent = new Intent(mContext, GrowthRecordPublishActivity.class);
                intent.putExtra("tabId", tabId);
                intent.putExtra("publishType", "update");
                intent.putExtra("urlType", urlType);
                intent.putExtra("Data", dataStr);
                startActivity(intent);
                popupWinodw.dismiss();
                // This screen closes after opening the editor, so returning from the editor does
                // not come back to stale details.
                finish();
            }
        });
        delete_lly.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //首先关闭弹出窗口
                popupWinodw.dismiss();
                //初始化弹出的时候的窗口
                final Dialog dialog = new Dialog(GrowthDetailsActivity.this, R.style.MyDialogTheme);
                // The confirm dialog is 70% of the display width and 40% of its height, centred;
                // 1080x1920 gives 756x768.
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
                lp.gravity = Gravity.CENTER;
                lp.width = (int) (d.getWidth() * 0.7);
                lp.height = (int) (d.getHeight() * 0.4);
                dialogWindow.setAttributes(lp);
                dialog
                        .setContentView(R.layout.delete_growth_record_dialog);
                Button cancel_btn = (Button) dialog
                        .findViewById(R.id.cancel_btn);
                Button confirm_btn = (Button) dialog
                        .findViewById(R.id.confirm_btn);
                //添加监听
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirm starts deleteRecord but does not dismiss the dialog; it goes away when
                // tag6Fuc closes the screen after a success.
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        /**
                         * 删除成长记录
                         */
                        deleteRecord();
                    }
                });
                dialog.show();
            }
        });
        popupWinodw.setOutsideTouchable(true);
        popupWinodw.setFocusable(true);
        // A background drawable is set along with outside-touch and focus so that touches outside
        // the popup close it. It then opens 30 px right and 25 px below the menu button.
        popupWinodw.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transprent)));
        //在按钮下方弹出
        popupWinodw.showAsDropDown(v, 30, 25);

    }

    /**
     * 提交评论
     *
     * @param content
     */
    private void submitComent(final String content) {
        // A waiting dialog is shown, then the text is sent with grow_id and mParent_id as pid,
        // where an empty pid means a top-level comment. tag3Fuc handles success; on IOException
        // the dialog is closed and a failure toast is shown on the main thread.
        MyWaitingDialog.getInstance().createDialog(mContext, "").show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthInsertComm_CS mGrowthInsertComm_CS = new GrowthInsertComm_CS();
                mGrowthInsertComm_CS.setSessionId(sessionId);
                mGrowthInsertComm_CS.setGrowthId(grow_id);
                mGrowthInsertComm_CS.setContent(content);
                mGrowthInsertComm_CS.setPid(mParent_id);
                String body = mGson.toJson(mGrowthInsertComm_CS);
                String urlStr = LoveBabyConfig.growth_insertComm_url;

                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    Message mMessage = new Message();
                    mMessage.what = Tag3;
                    Bundle b3 = new Bundle();
                    b3.putString("Tag3", data);
                    mMessage.setData(b3);
                    mHandler.sendMessage(mMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 删除记录
     */
    private void deleteRecord() {
        // Deletes the whole record with the session id from UserInfoHelper. tag6Fuc closes the
        // screen on success, and an IOException is only printed.
        new Thread() {
            @Override
            public void run() {
                GrowthDelete_CS mGrowthDelete_CS = new GrowthDelete_CS();
                mGrowthDelete_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mGrowthDelete_CS.setId(grow_id);
                String body = mGson.toJson(mGrowthDelete_CS);
                String urlStr = LoveBabyConfig.growth_delete_url;

                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    Message msg = new Message();
                    msg.what = Tag6;
                    Bundle b6 = new Bundle();
                    b6.putString("Tag6", data);
                    msg.setData(b6);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    /**
     * 删除评论
     *
     * @param position
     */
    private void deleteComm(final int position) {
        // The Comment is read on the main thread before the thread starts, so the one sent and
        // later removed is the one that was long-pressed.
        final Comment comment = mList.get(position);
        new Thread() {

            @Override
            public void run() {
                Id_CS mId_CS = new Id_CS();
                mId_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mId_CS.setId(comment.getId());
                String body = mGson.toJson(mId_CS);
                String urlStr = LoveBabyConfig.growth_deleteComm_url;
                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    Message msg = new Message();
                    msg.what = Tag5;
                    // The Comment travels as msg.obj so tag5Fuc can remove that same object.
                    msg.obj = comment;
                    Bundle b5 = new Bundle();
                    b5.putString("Tag5_2", data);
                    msg.setData(b5);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 提交点赞
     */
    private void submitLove() {
        // Sends an insert-like request for the current user with userType "2". The result goes to
        // tag4Fuc with Tag4_2 true, marking it as a like.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GrowthInsertLike_CS mGrowthInsertLike_CS = new GrowthInsertLike_CS();
                mGrowthInsertLike_CS.setSessionId(sessionId);
                mGrowthInsertLike_CS.setGrowthId(grow_id);
                mGrowthInsertLike_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                mGrowthInsertLike_CS.setUserType("2");
                String body = mGson.toJson(mGrowthInsertLike_CS);
                String urlStr = LoveBabyConfig.growth_insertLike_url;
                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    Message mMessage = new Message();
                    mMessage.what = Tag4;
                    Bundle b4 = new Bundle();
                    b4.putString("Tag4", data);
                    b4.putBoolean("Tag4_2", true);
                    mMessage.setData(b4);
                    mHandler.sendMessage(mMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 删除点赞
     */
    private void deleteLike() {
        // Sends a like removal for the current user. It uses the same Tag4 path as submitLove, but
        // with Tag4_2 false, so tag4Fuc sets the not-liked state.
        new Thread() {
            @Override
            public void run() {
                GrowthDeleteLike_CS mGrowthDeleteLike_CS = new GrowthDeleteLike_CS();
                mGrowthDeleteLike_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mGrowthDeleteLike_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                mGrowthDeleteLike_CS.setGrowthId(grow_id);
                String body = mGson.toJson(mGrowthDeleteLike_CS);
                String urlStr = LoveBabyConfig.growth_deleteLike_url;
                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    Message msg = new Message();
                    msg.what = Tag4;
                    Bundle b4 = new Bundle();
                    b4.putString("Tag4", data);
                    b4.putBoolean("Tag4_2", false);
                    msg.setData(b4);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 提交收藏
     */
    private void submitCollection() {
        // Sends a collect request with type "1" and the record's student id; the result goes to
        // tag7Fuc with Tag7_2 true.
        new Thread(new Runnable() {

            @Override
            public void run() {
                GrowthInsertCollect_CS mGrowthInsertCollect_CS = new GrowthInsertCollect_CS();
                mGrowthInsertCollect_CS.setSessionId(sessionId);
                mGrowthInsertCollect_CS.setCollectedId(grow_id);
                mGrowthInsertCollect_CS.setType("1");
                mGrowthInsertCollect_CS.setStudentId(grow_student_id);
                mGrowthInsertCollect_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                String body = mGson.toJson(mGrowthInsertCollect_CS);
                String urlStr = LoveBabyConfig.growth_insertCollect_url;
                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    Message mMessage = new Message();
                    mMessage.what = Tag7;
                    Bundle b7 = new Bundle();
                    b7.putString("Tag7", data);
                    b7.putBoolean("Tag7_2", true);
                    mMessage.setData(b7);
                    mHandler.sendMessage(mMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 删除收藏
     */
    private void deleteCollect() {
        // Removes the collection for the current user and student; it shares Tag7 with
        // submitCollection, but Tag7_2 false makes tag7Fuc set the not-collected state.
        new Thread() {
            @Override
            public void run() {
                Growth_DeleteCollect_CS mGrowth_DeleteCollect_CS = new Growth_DeleteCollect_CS();
                mGrowth_DeleteCollect_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mGrowth_DeleteCollect_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                mGrowth_DeleteCollect_CS.setCollectedId(grow_id);
                mGrowth_DeleteCollect_CS.setStudentId(grow_student_id);
                String body = mGson.toJson(mGrowth_DeleteCollect_CS);
                String urlStr = LoveBabyConfig.growth_deleteCollect_url;
                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    Message msg = new Message();
                    msg.what = Tag7;
                    Bundle b7 = new Bundle();
                    b7.putString("Tag7", data);
                    b7.putBoolean("Tag7_2", false);
                    msg.setData(b7);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }


    /**
     * 构建评论列表请求的地址和参数
     *
     * @param pageType
     */
    @Override
    public List doInBackground(int pageType) {
        // Also starts requestData, so each pull reloads the counters and icons along with the
        // comments.
        requestData();
        GrowthListComm_CS mGrowthListComm_CS = new GrowthListComm_CS();
        mGrowthListComm_CS.setId(grow_id);
        mGrowthListComm_CS.setSessionId(sessionId);
        mGrowthListComm_CS.setPageSize(pageSize);
        // pageType 1 is a refresh: it sends the current time and startIndex and records that time
        // in startRefreshTime. Any other value loads more, using lastTime and insert_start from
        // the previous pages.
        if (pageType == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            mGrowthListComm_CS.setCurrentTime(currentTime);
            mGrowthListComm_CS.setStartIndex(startIndex);
            startRefreshTime = currentTime;
        } else {
            mGrowthListComm_CS.setCurrentTime(lastTime);
            mGrowthListComm_CS.setStartIndex(insert_start);
        }
        String body = mGson.toJson(mGrowthListComm_CS);
        String urlStr = LoveBabyConfig.growth_listComm_url;
        // Returns a list holding the URL and then the JSON body, in that order.
        List list = new ArrayList();
        list.add(urlStr);
        list.add(body);
        return list;
    }

    /**
     * 获取数据结果
     *
     * @param pageType
     */
    @Override
    public void onPostExecute(String response, int pageType) {
        GrowthListComm_SC result = mGson.fromJson(response, GrowthListComm_SC.class);
        // A code other than "1" shows the server message and leaves the list unchanged.
        if (!result.getCode().equals("1")) {
            Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A refresh replaces the list, and updateComment sets insert_start back to pageSize.
            if (pageType == 1) {
                updateComment(result.getObject(), true);
            } else {
                // insert_start grows by the size of the returned page before the empty check. An
                // empty page adds 0, shows "no more data" and changes nothing else.
                insert_start = insert_start + result.getObject().size();    //下一页的起始位置
                if (result.getObject().size() > 0) {
                    updateComment(result.getObject(), false);
                } else {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    /**
     * Sets the three counters and the like and collect flags from the detail object, then builds
     * the icon array and shows the matching icons. getIsLike and getIsCollect must be integer
     * strings; otherwise parseInt throws and tagFuc only prints it.
     */
    private void updateView(GrowthDetail_SC_2 mObject) {
        if (mObject == null) {
            return;
        }
        mLove.setText(mObject.getLikeCount());
        mChat.setText(mObject.getCommCount());
        mConllection.setText(mObject.getCollectCount());
        mLove.flag = Integer.parseInt(mObject.getIsLike());
        mConllection.flag = Integer.parseInt(mObject.getIsCollect());

        // A new array is built on each detail response, replacing the one that tag4Fuc and tag7Fuc
        // index into.
        drawable = new Drawable[4];
        drawable[0] = getResources().getDrawable(
                R.mipmap.icon_love);
        drawable[1] = getResources().getDrawable(
                R.mipmap.icon_love_gray);
        drawable[2] = getResources().getDrawable(
                R.mipmap.icon_collection);
        drawable[3] = getResources().getDrawable(
                R.mipmap.icon_zone_gray_2x);
        // setCompoundDrawables draws with each drawable's bounds, so bounds are set to the minimum
        // size first; without them the icons would not show at a usable size.
        for (int i = 0; i < drawable.length; i++) {
            drawable[i].setBounds(0, 0, drawable[i].getMinimumWidth(),
                    drawable[i].getMinimumHeight());
        }

        // 0 shows icon index 0; any other value shows index 1. The collect icon follows the same
        // rule with 2 and 3.
        if (Integer.parseInt(mObject.getIsLike()) == 0) {
            mLove.setCompoundDrawables(null, drawable[0], null, null);
        } else {
            mLove.setCompoundDrawables(null, drawable[1], null, null);
        }
        if (Integer.parseInt(mObject.getIsCollect()) == 0) {
            mConllection.setCompoundDrawables(null, drawable[2], null, null);
        } else {
            mConllection.setCompoundDrawables(null, drawable[3], null, null);
        }
    }

    /**
     * 刷新评论回复
     * @param mObject
     * @param isFirst
     */
    private void updateComment(List<GrowthListComm_SC_2> mObject, boolean isFirst) {
        // lastTime takes the latest refresh time, so later pages use the same anchor as the first
        // page.
        lastTime = startRefreshTime;
        if (isFirst) {
            // A first page resets the next-page start to pageSize and clears old comments before
            // the new ones are added.
            insert_start = pageSize;
            mList.clear();
        }
        for (int i = 0; i < mObject.size(); i++) {
            Comment mComment = new Comment();
            mComment.setId(mObject.get(i).getId());  //回复ID
            mComment.setAuthorId(mObject.get(i).getAuthorId());  //回复作者ID
            mComment.setIconURL(mObject.get(i).getAuthorUrl());
            mComment.setName(mObject.get(i).getAuthor());
            mComment.setTime(mObject.get(i).getDate());
            mComment.setUserType(mObject.get(i).getUserType());
            mComment.setCommentContent(mObject.get(i).getContent());
            // Reply name and content are set only when the comment answers another comment;
            // otherwise they stay unset on the Comment.
            if (mObject.get(i).getReplyObject() != null) {
                mComment.setReplyName(mObject.get(i).getReplyObject().getAuthor());
                mComment.setReplyContent(mObject.get(i).getReplyObject().getContent());
            }
            mList.add(mComment);
        }
        // A single notify after the loop redraws the list once for the whole page.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 分享到幼儿园
     */
    private void sharedToSchool() {
        // Marks the record as shared to school with shareToSchool "1"; tag8Fuc shows the success
        // toast, and an IOException is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateShare_CS mUpdateShare_CS = new UpdateShare_CS();
                mUpdateShare_CS.setId(grow_id);
                mUpdateShare_CS.setShareToSchool("1");
                mUpdateShare_CS.setSessionId(sessionId);
                String body = mGson.toJson(mUpdateShare_CS);
                String urlStr = LoveBabyConfig.growth_updateShare_url;

                try {
                    String data = MyOkHttp.getInstance().post(urlStr, body);
                    Message mMessage = new Message();
                    mMessage.what = Tag8;
                    Bundle b8 = new Bundle();
                    b8.putString("Tag8", data);
                    mMessage.setData(b8);
                    mHandler.sendMessage(mMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 对友盟分享回调添加onActivityResult方法
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass gets the result first; then it is logged and passed on to the share SDK.
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // Every result is passed on to UMShareAPI, so its cancel and error callbacks fire too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 友盟的统计分析
    @Override
    protected void onResume() {
        // Page timing starts in both analytics SDKs under the same page name and constant that
        // onPause ends with.
        super.onResume();
        MobclickAgent.onPageStart("成长记录详情页");
        MobclickAgent.onResume(this);
        //腾讯统计分析
        StatService.trackBeginPage(this, AnalyConstants.PAGE_GROWTH_RECORD_DETAILS);
    }

    @Override
    protected void onPause() {
        // Ends the page timing begun in onResume with the same name and constant, so each visit is
        // recorded as one span.
        super.onPause();
        MobclickAgent.onPageEnd("成长记录详情页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_GROWTH_RECORD_DETAILS);
    }

    /**
     * 设置内容视图
     */
    @Override
    protected int setLayoutId() {
        // Returns the layout whose view ids init() looks up.
        return R.layout.activity_growth_record_details;
    }
}
