/*
 * Shows one student's submitted parent-child homework: the homework summary from the launching
 * intent, the submission fetched from the server (emoji text plus images, a video thumbnail or an
 * audio player), and a paged comment list with a shared input bar. Each network call runs on a
 * plain background thread and posts to mHandler with what 1 to 4 (detail, comment page, delete,
 * add). The handler parses the JSON on the main thread and updates the views or mList.
 * Pull-to-refresh and load-more go through doInBackground, which returns the request URL and body,
 * and onPostExecute, which merges the reply. mParent_id decides whether a sent comment is a reply
 * to a list item or a top-level message.
 */
package com.torlanex.ibaby.view.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlideTransformation;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.CommentAdapetr;
import com.torlanex.ibaby.model.MyGlide;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.model.requestVO.AddWordSubmitComments_CS;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.requestVO.WordSubmitComments_CS;
import com.torlanex.ibaby.model.requestVO.WorkCompletionDetail_CS;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibaby.model.responseVO.WordSubmitComments_SC;
import com.torlanex.ibaby.model.responseVO.WordSubmitComments_SC_2;
import com.torlanex.ibaby.model.responseVO.WorkCompletionDetail_SC;
import com.torlanex.ibaby.model.responseVO.WorkCompletionDetail_SC_2;
import com.torlanex.ibaby.model.responseVO.WorkCompletionDetail_SC_2_LileList;
import com.torlanex.ibaby.model.responseVO.WorkDetail_SC;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.myView.MyEditextInput;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 亲子作业提交详情
 */
public class BabyWorkCommitDetailsActivity extends Activity implements View.OnClickListener, MyPullRefreshScrollviewInterface {

    /**
     * Shared by the request threads for serializing request bodies and by the main-thread handlers
     * for parsing replies.
     */
    private Gson gson = null;
    /**
     * Holds the detail reply written by the getData thread; the Tag handler reads it from here
     * rather than from the message bundle.
     */
    private String req_data = null;
    /**
     * Holds the add-comment reply written by the addWorkComments thread and read when the Tag4
     * message arrives.
     */
    private String req_data4 = null;
    private Context mContext;
    private ImageView commit_back_iv;
    private Button leave_msg;

    /**
     * Sent as the id in the detail, comment-page and add-comment requests, so it must be set by
     * init before any of them starts.
     */
    private String finishedId;//学生作业完成记录的Id

    private TextView commit_worksTitle_tv, commit_className_tv, commit_finishTime_tv, commit_typeName_tv;//作业消息
    private ImageView commit_baby_icon;
    private TextView commit_baby_name, commit_class_name, commit_date_tv, commit_content_tv, commit_commit_time_tv;//宝贝消息的一些控件

    private ListView commitDetails_listview;//评论列表
    private BaseAdapter mAdapter;
    /**
     * Backing list of the CommentAdapetr; updateComment, the delete branch and tag4 change it and
     * then call notifyDataSetChanged.
     */
    private List<Comment> mList = new ArrayList<Comment>();
    private PullToRefreshScrollView mPullRefreshScrollView = null;
    /**
     * Created lazily in setCommentBar and then reused, so its inputData map keeps a draft per key
     * ("0" for top-level, a comment id for replies).
     */
    private MyEditextInput myedt;//自定义的底部评论

    /**
     * Set from each detail reply; updateView reads the student name, age, content, date, avatar
     * and file list from it.
     */
    private WorkCompletionDetail_SC_2 workCompletionDetail_SC_2;//作业完成信息
    /**
     * Comes only from the intent; updateView calls getObject() on it for title, class, finish time
     * and type, so the screen needs this extra to render the detail reply.
     */
    private WorkDetail_SC workDetail_SC;//作业详情信息

    private LayoutInflater mInflater = null;


    private RelativeLayout   commit_urlType_lly;

    private MyGlide glide;

    private TextView                                 play_time, play_all_time;
    private ImageButton                              play_state_ibtn;
    private SeekBar                                  recording_seekbar;
    private String                                   music_url   = null;
    private MediaPlayer                              player;
    /**
     * True between player.start() and the next pause or completion; playmusic uses it to choose
     * between starting and pausing.
     */
    private boolean                                  ifplay      = false;
    /**
     * True once the current data source has been prepared; completion resets it, so the next tap
     * prepares the file again from the start.
     */
    private boolean                                  iffirst     = false;
    /**
     * Drives the 100 ms updateThread ticks; kept separate from mHandler, which only receives
     * network replies.
     */
    Handler handler = new Handler();

    private View                                     urlTypeLayout;

    /**
     * Last video status read in layoutImage, either while drawing the thumbnail or when it is
     * tapped.
     */
    String status;//获取看是否可以播放的状态码

    /**
     * Assigned only when the detail reply has at least one file, otherwise it keeps its earlier
     * value, which starts as null.
     */
    private List<WorkCompletionDetail_SC_2_LileList> workCompletionDetail_SC_2_LileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_work_commit_text_details);

        // init runs first because it sets mContext, gson and finishedId, which the request threads
        // started below depend on.
        init();
        showListView();
        initEvent();
        // mHandler is assigned before the request threads start, so their answers always find it.
        getHandlerMessage();
        // The detail and first comment page load in parallel; their replies can arrive in either
        // order and are handled independently.
        getData();
        getCommentListViewData();
    }

    /**
     * Converts server comment items into Comment rows. With b true, used for the first page and
     * refreshes, the list is replaced and insert_start is set to pageSize, so with pageSize 10 the
     * next load-more asks from index 10. With b false the items are appended.
     */
    private void updateComment(List<WordSubmitComments_SC_2> object, boolean b) {//处理评论列表信息
        //刷新和第一次加载分页
        lastTime = startRefreshTime;
        if (b) {
            insert_start = pageSize;
            mList.clear();
        }

        //将转换好的评论信息放入评论列表，用于显示
        for (int i = 0; i < object.size(); i++) {
            Comment comment = new Comment();
            comment.setId(object.get(i).getId());
            comment.setAuthorId(object.get(i).getAuthorId());
            comment.setIconURL(object.get(i).getAuthorUrl());
            comment.setName(object.get(i).getAuthor());
            comment.setTime(object.get(i).getDate());
            comment.setUserType(object.get(i).getUserType());
            comment.setCommentContent(object.get(i).getContent());
            // Reply name and content are set only when the item quotes another comment; otherwise
            // the Comment keeps its defaults.
            if (object.get(i).getReplyObject() != null) {
                comment.setReplyName(object.get(i).getReplyObject().getAuthor());
                comment.setReplyContent(object.get(i).getReplyObject().getContent());
            }
            mList.add(comment);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Requests the first page, with startIndex, which nothing here changes from 0, and pageSize.
     * The raw reply travels in the bundle under "Tag2". On IOException the trace is printed and no
     * message is sent, so the list stays as it was.
     */
    private void getCommentListViewData() {//获取评论列表信息

        new Thread() {
            @Override
            public void run() {
                WordSubmitComments_CS reqbody = new WordSubmitComments_CS();
                reqbody.setSessionId(UserInfoHelper.getInstance().getSessionId());
                reqbody.setId(finishedId);
                reqbody.setStartIndex(startIndex);
                reqbody.setPageSize(pageSize);
                // The current time is the paging cutoff for this first page.
                reqbody.setCurrentTime(MyDateUtils.getCurrentTime());//分页参数
                String j = gson.toJson(reqbody);
                String u = LoveBabyConfig.homework_wordSubmitComments_url;
                try {
                    String req_data = MyOkHttp.getInstance().post(u, j);
                    Message msg = new Message();
                    msg.what = Tag2;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag2", req_data);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * An empty authorName opens the bar for a top-level message under draft key "0". A name opens
     * it as a reply, keyed by mParent_id, so callers must set mParent_id before calling. Each
     * target keeps its own unsent draft.
     */
    private void setCommentBar(final String authorName) {//底部评论输入框

        ViewGroup mViewGroup = (ViewGroup) findViewById(R.id.fl);

        if (myedt == null) {
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }

        if (TextUtils.isEmpty(authorName)) {//如果不是要评论楼中楼
            if (myedt.inputData.get("0") != null) {
                myedt.setText(myedt.inputData.get("0"));
            } else {
                myedt.setText("");
            }
            myedt.setHint("");
            myedt.mapKey = "0";
        } else {//如果是评论楼中楼
            if (myedt.inputData.get(mParent_id) != null) {
                myedt.setText(myedt.inputData.get(mParent_id));
            } else {
                myedt.setText("");
            }
            myedt.mapKey = mParent_id;
        }

        // addView places the bar in the R.id.fl container. The callback rejects empty text with a
        // toast and otherwise posts the comment with the current mParent_id.
        myedt.addView(mViewGroup, authorName, new MyEditextInput.MyEditInputCallBack<String>() {

            @Override
            public void onCallBack(String content) {
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "输入信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                addWorkComments(content);
            }
        });
    }

    private void initEvent() {
        commit_back_iv.setOnClickListener(this);
        leave_msg.setOnClickListener(this);

        glide = new MyGlide(mContext);
    }

    private void init() {
        // Gives load-more a cutoff time even before any refresh has happened.
        lastTime = MyDateUtils.getCurrentTime();
        mContext = this;

        Intent intent = getIntent();
        if (intent.getSerializableExtra("workDetail_SC") != null) {
            workDetail_SC = (WorkDetail_SC) intent.getSerializableExtra("workDetail_SC");
        }
        if (intent.getSerializableExtra("finishedId") != null) {
            finishedId = intent.getStringExtra("finishedId");
        }

        gson = new Gson();
        mInflater = LayoutInflater.from(mContext);
        // Set now so the first updateComment copies a non-null time into lastTime.
        startRefreshTime = MyDateUtils.getCurrentTime();

        commit_urlType_lly = (RelativeLayout) findViewById(R.id.commit_urlType_lly);
        commit_back_iv = (ImageView) findViewById(R.id.commit_back_iv);
        commit_baby_icon = (ImageView) findViewById(R.id.commit_baby_icon);
        leave_msg = (Button) findViewById(R.id.leaving_msg);

        //作业消息
        commit_worksTitle_tv = (TextView) findViewById(R.id.commit_worksTitle_tv);
        commit_className_tv = (TextView) findViewById(R.id.commit_className_tv);
        commit_finishTime_tv = (TextView) findViewById(R.id.commit_finishTime_tv);
        commit_typeName_tv = (TextView) findViewById(R.id.commit_typeName_tv);

        //宝贝消息
        commit_baby_name = (TextView) findViewById(R.id.commit_baby_name);
        commit_class_name = (TextView) findViewById(R.id.commit_class_name);
        commit_date_tv = (TextView) findViewById(R.id.commit_date_tv);
        commit_content_tv = (TextView) findViewById(R.id.commit_content_tv);
        commit_commit_time_tv = (TextView) findViewById(R.id.commit_commit_time_tv);

        //评论列表和评论框
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The wrapper calls back into doInBackground and onPostExecute on this activity when the
        // user pulls.
        MyPullRefreshScrollview<ScrollView> myPSV = new MyPullRefreshScrollview<ScrollView>(mContext, mPullRefreshScrollView);
        myPSV.registerInterface(this);
    }

    private void getHandlerMessage() {
        // Created in onCreate, so it is bound to the main thread's looper and every branch below
        // may touch views and mList.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {

                    // Reads the reply from the req_data field that the getData thread filled just
                    // before sending this message.
                    WorkCompletionDetail_SC work_work = gson.fromJson(req_data, WorkCompletionDetail_SC.class);
                    workCompletionDetail_SC_2 = work_work.getObject();

                    // The file list is captured before the code check, and only when it is
                    // non-empty.
                    if (work_work.getObject() != null && work_work.getObject().getFileList().size() > 0) {
                        workCompletionDetail_SC_2_LileList = work_work.getObject().getFileList();
                    }

                    // Only code 1 fills the views; any other code leaves the screen showing its
                    // layout defaults.
                    if (work_work.getCode() == 1) {
                        updateView();
                    }
                }

                if (msg.what == Tag2) {
                    Bundle bundle = msg.getData();
                    String req_data = bundle.getString("Tag2");
                    WordSubmitComments_SC workSubmitComments = gson.fromJson(req_data, WordSubmitComments_SC.class);
                    // A null or empty page leaves the current list untouched instead of clearing
                    // it.
                    if (workSubmitComments.getObject() != null && workSubmitComments.getObject().size() > 0) {
                        updateComment(workSubmitComments.getObject(), true);
                    }
                }

                if (msg.what == Tag3) {//删除评论信息处理
                    Bundle bundle3 = msg.getData();
                    String req_data = bundle3.getString("Tag3_2");
                    MessageResultAll_SC messageResultAll_SC = gson.fromJson(req_data, MessageResultAll_SC.class);
                    if (messageResultAll_SC.getCode().equals("1")) {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        // The deleted comment is found by its id, wherever it sits in mList now.
                        String commentId = msg.getData().getString("Tag3_id");
                        int i = indexOfComment(commentId);
                        if (i >= 0) mList.remove(i);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The add-comment reply is taken from the req_data4 field, not from the message.
                if (msg.what == Tag4) {
                    tag4(req_data4);
                }

            }
        };
    }

    /**
     * On code "1" the reply target is cleared, so the next send is top-level, and the input bar is
     * removed. After 2000 ms the first page is requested again, and the list is emptied at once.
     * Until the Tag2 reply arrives the list shows nothing, and it stays empty if that page has no
     * items. A reply that is not JSON is caught and only printed.
     */
    private void tag4(String req_data) {
        try {
            JSONObject mJson = new JSONObject(req_data);
            if (mJson.getString("code").equals("1")) {
                mParent_id = "";
                myedt.removeView();

                Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCommentListViewData();
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }, 2000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showListView() {
        commitDetails_listview = (ListView) findViewById(R.id.commitDetails_listview);
        mAdapter = new CommentAdapetr(this, mList);
        commitDetails_listview.setAdapter(mAdapter);
        commitDetails_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {//评论列表项单击监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped comment becomes the reply target before the bar opens, because
                // setCommentBar keys the draft on mParent_id.
                mParent_id = mList.get(position).getId();
                setCommentBar(mList.get(position).getName());
            }
        });
        commitDetails_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Only comments written by the logged-in user get the delete dialog. Others still
                // consume the long press, since true is returned either way.
                if (mList.get(position).getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                    // The id is captured rather than the position, because the list may be
                    // reloaded while the dialog is open.
                    final String targetId = mList.get(position).getId();
                    final Dialog dialog = new Dialog(BabyWorkCommitDetailsActivity.this, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.baby_comment_dialog);

                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();// 为获取屏幕宽、高
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
                    // For a 1080 x 1920 screen this gives a dialog of 756 x 960 pixels, centred.
                    p.width = (int) (d.getWidth() * 0.7); // 宽度为屏幕的0.7
                    p.height = (int) (d.getHeight() * 0.5);// 高度为屏幕的0.5
                    p.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(p);
                    Button deleteComm = (Button) dialog.findViewById(R.id.deleteComm_btn);
                    deleteComm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The comment is found again by its id, wherever it sits in mList now.
                            if (indexOfComment(targetId) >= 0) deleteComm(targetId);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });
    }

    private void updateView() {

        //作业消息
        commit_worksTitle_tv.setText(workDetail_SC.getObject().getTitle());
        commit_className_tv.setText(workDetail_SC.getObject().getClassName());
        commit_finishTime_tv.setText("完成时间：" + workDetail_SC.getObject().getFinishTime());
        commit_typeName_tv.setText("作业类型：" + workDetail_SC.getObject().getTypeName());

        //宝贝消息
        commit_baby_name.setText(workCompletionDetail_SC_2.getStudentName());
        commit_class_name.setText(workDetail_SC.getObject().getClassName());
        commit_date_tv.setText(workCompletionDetail_SC_2.getAgeDay());
        EmojiParser mEmojiParser = EmojiParser.getInstance(mContext);
        // Emoji codes in the submission text are parsed first, then turned into a SpannableString
        // with inline images.
        String str = mEmojiParser.parseEmoji(workCompletionDetail_SC_2.getContent());
        SpannableString expression = ParseEmojiMsgUtil.getExpression(mContext, str);
        commit_content_tv.setText(expression);
        // Keeps the first 16 characters of the server date string; substring throws if the string
        // is shorter.
        commit_commit_time_tv.setText(workCompletionDetail_SC_2.getStudentName() + "提交于" + workCompletionDetail_SC_2.getDate().substring(0, 16));

        glide.load(workCompletionDetail_SC_2.getStudentUrl(), commit_baby_icon, R.mipmap.icon_default_myhead);//宝贝头像

        String urlType;

        // With no files the type becomes "333", which falls to the default branch, so only the
        // text part is shown. Otherwise the first file's type chooses the layout for all files.
        if (workCompletionDetail_SC_2.getFileList().size() <= 0) {
            urlType = "333";
        } else {
            urlType = workCompletionDetail_SC_2.getFileList().get(0).getUrlType();
        }

        switch (urlType) {
            case "0"://图片
                // Checks the list captured by the Tag handler, which is non-null whenever the
                // reply had files.
                if (workCompletionDetail_SC_2_LileList.size() <= 0) {
                    return;
                }
                layoutImage(workCompletionDetail_SC_2_LileList);
                break;
            case "1"://视频
                if (workCompletionDetail_SC_2_LileList.size() <= 0) {
                    return;
                }
                layoutImage(workCompletionDetail_SC_2_LileList);
                break;
            case "2"://录音
                ShowVoiceBand();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the container's content with the audio row and takes the URL of the first file. The
     * new MediaPlayer is not prepared here; preparation happens on the first tap of the play
     * button.
     */
    private void ShowVoiceBand() {
        //========================播放条=============================
        urlTypeLayout = View.inflate(mContext, R.layout.parental_details_urltype_recording_item, null);
        commit_urlType_lly.removeAllViews();
        commit_urlType_lly.addView(urlTypeLayout);
        music_url = workCompletionDetail_SC_2_LileList.get(0).getUrl();

        play_state_ibtn = (ImageButton) urlTypeLayout.findViewById(R.id.play_state_ibtn);//播放，暂停
        play_state_ibtn.setOnClickListener(this);

        recording_seekbar = (SeekBar) urlTypeLayout.findViewById(R.id.recording_seekbar);//滑动条
        recording_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking is allowed only after preparation, when the seek bar's max has been set
                // to the duration. Progress is therefore in milliseconds and can be passed to
                // seekTo unchanged.
                if (player != null && iffirst) {
                    player.seekTo(recording_seekbar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });

        play_time = (TextView) urlTypeLayout.findViewById(R.id.play_time);//两个时间提示
        play_all_time = (TextView) urlTypeLayout.findViewById(R.id.play_all_time);

        player = new MediaPlayer();//声明MediaPlayer
    }

    /**
     * Each tap takes one of three paths. Unprepared (iffirst false): reset, set the source,
     * prepare asynchronously and return. onPrepared then sets iffirst and calls back in, which
     * takes the start path and begins the seek bar ticks. Playing (ifplay true): pause and stop
     * the ticks.
     */
    private void playmusic() {//控制声音的播放过程

        // After a completed playback the player was released and nulled, so a new one is created
        // for the next play.
        if (player == null) {
            player = new MediaPlayer();
        }
        // Set on every call; on completion it releases the player, clears both flags, resets the
        // time labels and seek bar, and stops the ticks.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.release();//播放完毕释放MediaPlayer
                player = null;
                ifplay = false;
                iffirst = false;
                play_time.setText("");
                play_all_time.setText("");
                recording_seekbar.setProgress(0);//进度条清零
                play_state_ibtn.setImageResource(R.mipmap.icon_play);
                handler.removeCallbacks(updateThread);
            }
        });

        //使播放开关有效，只能保证一个实例出现
        if ((player != null) && (!ifplay)) {
            // If setDataSource throws, the trace is printed and iffirst stays false, so the next
            // tap tries to prepare again.
            if (!iffirst) {
                player.reset();
                try {
                    player.setDataSource(music_url);
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            recording_seekbar.setMax(mp.getDuration());
                            iffirst = true;
                            playmusic();
                        }
                    });
                    player.prepareAsync();

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            // The duration is known only after preparation, which is why the total time label is
            // filled here rather than in ShowVoiceBand.
            play_all_time.setText("/ " + getMusicTime());
            play_state_ibtn.setImageResource(R.mipmap.icon_suspend);
            player.start();
            handler.post(updateThread);
            ifplay = true;
        } else if (ifplay) {
            play_state_ibtn.setImageResource(R.mipmap.icon_play);
            handler.removeCallbacks(updateThread);
            ifplay = false;
            player.pause();
        }
    }

    /**
     * Reposts itself every 100 ms while a player exists, moving the seek bar and the elapsed-time
     * label. Pause and completion remove it, and it also stops on its own once the player is null.
     */
    Runnable updateThread = new Runnable() {
        public void run() {
            if (player != null) {
                recording_seekbar.setProgress(player.getCurrentPosition());
                play_time.setText(getMusicCurrentTime());
                handler.postDelayed(updateThread, 100);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The player is stopped if needed and released so the media resources are freed. Nulling
        // it makes a pending updateThread tick stop.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only a playing player is paused. iffirst stays true, so the next tap resumes without
        // preparing again.
        if ((player != null) && (player.isPlaying())) {
            handler.removeCallbacks(updateThread);
            player.pause();
            play_state_ibtn.setImageResource(R.mipmap.icon_play);
            ifplay = false;
        }
        super.onPause();
    }

    /**
     * Milliseconds are turned into whole seconds, then minutes:seconds without zero padding:
     * 125000 ms gives 125 s and "2:5".
     */
    private String getMusicTime() {
        int mMusicTime = player.getDuration() / 1000;
        return "" + mMusicTime / 60 + ":" + mMusicTime % 60; // 分：秒
    }

    /**
     * Uses the same format as getMusicTime, for the elapsed position.
     */
    private String getMusicCurrentTime() {
        int currentTime = player.getCurrentPosition() / 1000;
        return "" + currentTime / 60 + ":" + currentTime % 60; // 分：秒
    }

    /**
     * Message codes the request threads put in msg.what so that mHandler can tell the four kinds
     * of reply apart.
     */
    private final int Tag  = 1;
    private final int Tag2 = 2;
    private final int Tag3 = 3;
    private final int Tag4 = 4;

    private Handler mHandler = null;

    /**
     * The reply goes into the req_data field and the message carries only Tag, so the handler
     * reads the field. On IOException no message is sent and the submission part stays empty.
     */
    private void getData() {
        new Thread() {
            @Override
            public void run() {
                WorkCompletionDetail_CS reqbody = new WorkCompletionDetail_CS();
                reqbody.setSessionId(UserInfoHelper.getInstance().getSessionId());
                reqbody.setId(finishedId);
                String j = gson.toJson(reqbody);
                MyUtils.LogTrace("=====查看亲子作业请求的数据=====" + finishedId);
                String u = LoveBabyConfig.homework_workCompletionDetail_url;
                try {
                    req_data = MyOkHttp.getInstance().post(u, j);
                    MyUtils.LogTrace("=====查看亲子作业返回的数据=====" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;

                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Linear search that returns the first row whose id matches, or -1. TextUtils.equals also
     * treats two nulls as equal.
     */
    private int indexOfComment(String commentId) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(commentId, mList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 删除评论
     */
    private void deleteComm(final String commentId) {
        new Thread() {
            @Override
            public void run() {
                Id_CS idCs = new Id_CS();
                idCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                idCs.setId(commentId);
                String j = gson.toJson(idCs);
                String u = LoveBabyConfig.homework_deleteWordSubmitComments_url;
                try {
                    String req_data = MyOkHttp.getInstance().post(u, j);
                    Message msg = new Message();
                    msg.what = Tag3;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag3_id", commentId);
                    bundle.putString("Tag3_2", req_data);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The reply is stored in req_data4 and the message carries only Tag4; a failed request sends
     * nothing, so the bar stays open with its text.
     */
    private void addWorkComments(final String content) {
        //finishId，content，pid
        new Thread() {
            @Override
            public void run() {
                AddWordSubmitComments_CS idCs = new AddWordSubmitComments_CS();
                idCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                idCs.setId(finishedId);
                idCs.setContent(content);
                // pid is whatever mParent_id holds when the send fires. It is set by tapping a
                // list item and emptied by the leave-message button and after a successful reply.
                idCs.setPid(mParent_id);
                String j = gson.toJson(idCs);
                String u = LoveBabyConfig.homework_addWordSubmitComments_url;
                try {
                    req_data4 = MyOkHttp.getInstance().post(u, j);
                    Message message = new Message();
                    message.what = Tag4;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Time of the last refresh request; updateComment copies it into lastTime once the page
     * arrives.
     */
    private String startRefreshTime = null;
    //用于刷新信息的变量
    private int startIndex = 0;//用于刷新信息，最新开始的时候为0
    private int pageSize = 10;//每页数量
    private String lastTime = null;//每次动态刷新前的时间
    /**
     * Next start index for load-more. A refresh resets it to pageSize, and each load-more adds the
     * number of items it received.
     */
    private int insert_start = 0;//给动态刷新的起始下标
    private String mParent_id = "";//父id


    @Override
    public void onClick(View v) {
        // play_state_ibtn exists only after ShowVoiceBand has inflated the audio row and
        // registered this listener.
        switch (v.getId()) {
            case R.id.commit_back_iv:
                this.finish();
                break;
            case R.id.leaving_msg:
                // Clearing the target makes the bar open as a top-level message rather than a
                // reply to the last tapped comment.
                mParent_id = "";
                setCommentBar("");
                break;
            case R.id.play_state_ibtn:
                playmusic();
                break;
        }
    }

    /**
     * Builds the request for the pull wrapper and returns [url, json body]. A refresh (tag 1) uses
     * a new current time and startIndex and remembers that time. Load-more reuses lastTime and
     * insert_start, so comments posted after the refresh do not shift the pages being read.
     */
    @Override
    public List doInBackground(int tag) {
        WordSubmitComments_CS reqBody = new WordSubmitComments_CS();
        reqBody.setSessionId(UserInfoHelper.getInstance().getSessionId());
        reqBody.setId(finishedId);
        reqBody.setPageSize(pageSize);

        if (tag == 1) {//刷新
            String currentTime = MyDateUtils.getCurrentTime();
            reqBody.setCurrentTime(currentTime);
            reqBody.setStartIndex(startIndex);
            startRefreshTime = currentTime;
        } else {//加载更多
            reqBody.setCurrentTime(lastTime);
            reqBody.setStartIndex(insert_start);
        }

        String reqData = gson.toJson(reqBody);
        String homework_wordSubmitComments = LoveBabyConfig.homework_wordSubmitComments_url;

        List params = new ArrayList();
        params.add(homework_wordSubmitComments);
        params.add(reqData);

        return params;
    }

    @Override
    public void onPostExecute(String result, int type) {
        WordSubmitComments_SC workWeightList = gson.fromJson(result, WordSubmitComments_SC.class);
        if (workWeightList.getCode() != 1) {
            Toast.makeText(mContext, workWeightList.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (type == 1) {//刷新
            updateComment(workWeightList.getObject(), true);
        } else {//加载更多
            // insert_start is advanced before the empty check; adding 0 leaves it unchanged, and
            // the user is told there is nothing more.
            insert_start += workWeightList.getObject().size();
            if (workWeightList.getObject().size() > 0) {
                updateComment(workWeightList.getObject(), false);
            } else {//没有更多数据了
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }


    /**
     * One file uses the item_vedio layout, as a photo or a video thumbnail depending on its type.
     * Several files become a grid of square MyImageViews placed by margins inside the
     * RelativeLayout. An empty list adds nothing.
     */
    private void layoutImage(List<WorkCompletionDetail_SC_2_LileList> urlBeanList) {
        if (urlBeanList.size() <= 0) {
            return;
        }
        if (urlBeanList.size() <= 1) {
            RelativeLayout view = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
            final MyImageView img = (MyImageView) view.findViewById(R.id.img);
            final ImageView masker = (ImageView) view.findViewById(R.id.masker);
            img.url = urlBeanList.get(0).getUrl();

            commit_urlType_lly.addView(view);

            final String urlType = urlBeanList.get(0).getUrlType();

            switch (urlType) {
                case "0":
                    glide.load(urlBeanList.get(0).getUrl(), img, R.mipmap.pic_default, new MyGlideTransformation(mContext));
                    break;
                case "1":
                    // A null status or RUNNING/PROCESSING shows the pending-approval image.
                    // PUBLISHED shows the masker and the video's thumbnail. Any other value shows
                    // the rejected image.
                    status = urlBeanList.get(0).getStatus();
                    if (status == null) {
                        img.setBackgroundResource(R.mipmap.video_default_1);//（审核中...）
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {//视频审核中
                        img.setBackgroundResource(R.mipmap.video_default_1);//（审核中...）
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (status.equals(LoveBabyConfig.PUBLISHED)) {//发布--视频截图
                        masker.setVisibility(View.VISIBLE);
                        glide.load(urlBeanList.get(0).getUrlImg(), img, R.mipmap.pic_default);
                    } else {//审核未通过
                        img.setBackgroundResource(R.mipmap.vedio_failure_1);//（审核不通过）
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    break;
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (urlType) {
                        case "0"://照片
                            MyImageView img = (MyImageView) v;
                            ImageShow.getInstance().showImg(mContext, img.url);
                            break;
                        case "1"://视频
                            // The status is read again on each tap, and the toast or playback is
                            // chosen by the same rules as the thumbnail.
                            status = urlBeanList.get(0).getStatus();
                            MyUtils.LogTrace("视频状态码：" + status);
                            if (status == null) {
                                Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                            } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {//视频审核中
                                Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                            } else if (status.equals(LoveBabyConfig.PUBLISHED)) {//发布--播放视频
                                ViewHelper.playVOD(mContext, urlBeanList.get(0).getUrl());
                            } else {//审核未通过
                                Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
        } else {
            int conut = 0;
            int c = 3;
            int wh = 0;

            // Four files use 2 columns at 40% of the screen width. Up to two files use 40%, and
            // larger sets use 30%; both keep the default break of 3 per row.
            if (urlBeanList.size() == 4) {
                wh = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.4).intValue();
                c = 2;
            } else if (urlBeanList.size() <= 2) {
                wh = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.4).intValue();
            } else {
                wh = new Double(getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
            }
            //动态加载图片集
            int lines = 0;
            // One list shared by every tile's listener, so the viewer opens on the whole set at
            // the tapped index.
            final List<String> urls = new ArrayList<String>();
            for (int i = 0; i < urlBeanList.size(); i++) {
                final MyImageView imageView = new MyImageView(mContext);
                imageView.url = urlBeanList.get(i).getUrl();

                urls.add(urlBeanList.get(i).getUrl());
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShow.getInstance().ShowMoreImageView(mContext, urls, index);
                    }
                });

                glide.load(urlBeanList.get(i).getUrl(), imageView, R.mipmap.pic_default, wh, wh);
                RelativeLayout.LayoutParams p;
                // When i reaches c a new row starts and c doubles. For 9 files the breaks fall at
                // 3 and 6, giving rows of 3. For 4 files, with c 2, the break falls at 2 and then
                // c becomes 4, giving two rows of 2.
                if (i == c) {
                    conut = 0;
                    lines++;
                    c *= 2;
                }
                p = new RelativeLayout.LayoutParams(wh, wh);
                // With wh 324 (30% of 1080), the tile in row 1, column 2 gets a top margin of 8 +
                // 324 = 332 and a left margin of 16 + 648 + 10 = 674.
                p.topMargin = 8 * lines + lines * wh;
                p.leftMargin = conut * 8 + conut * wh + 10;
                p.rightMargin = 10;

                conut++;
                commit_urlType_lly.addView(imageView, p);
            }
        }

    }
}
