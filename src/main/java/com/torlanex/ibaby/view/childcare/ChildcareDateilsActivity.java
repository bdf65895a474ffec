/*
 * Shows one childcare knowledge item: the body is a server web page loaded into the WebView by the
 * id from the launching intent, while like and collect counts and states come from a separate JSON
 * detail request. Each network call (detail, like, unlike, collect, uncollect) runs on its own new
 * thread and posts the raw JSON response to a main-thread Handler under a message code. The
 * handler parses that JSON with Gson and updates the two MyTextView buttons. Each button's public
 * flag field (0 means not yet done) decides whether a click adds or removes. Sharing needs the
 * parsed detail for its title and a bitmap that initData loads asynchronously.
 */
package com.torlanex.ibaby.view.childcare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.AddCollectKnowledge_CS;
import com.torlanex.ibaby.model.requestVO.AddLikeKnowledge_CS;
import com.torlanex.ibaby.model.requestVO.KnowledgeDetail_CS;
import com.torlanex.ibaby.model.requestVO.Knowledge_DeleteCollect_CS;
import com.torlanex.ibaby.model.requestVO.Knowledge_DeleteLike_CS;
import com.torlanex.ibaby.model.responseVO.KnowledgeDetail_SC;
import com.torlanex.ibaby.model.responseVO.KnowledgeDetail_SC_2;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.myView.MyTextView;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

/**
 * 育儿知识详情
 */
public class ChildcareDateilsActivity extends Activity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.share)
    TextView mShare;//分享
    @BindView(R.id.collection)
    MyTextView mConllection;//收藏
    @BindView(R.id.love)
    MyTextView mLove;//点赞
    @BindView(R.id.back)
    RelativeLayout back;//返回
    @BindView(R.id.title)
    TextView title;

    private Context mContext = null;

    /**
     * Shared between the detail worker thread and the main-thread handler: requestData stores the
     * response here before posting code Tag, and tagFuc reads the field rather than the message
     * and then clears it.
     */
    private String mReq_data = null;
    private String mRes_data = null;

    private Gson mGson = null;

    /**
     * Message codes put in msg.what by the workers and dispatched in messageHandler; like and
     * unlike share Tag4, collect and uncollect share Tag7, and a bundle boolean tells which
     * direction was requested.
     */
    private final int Tag = 1;      // 知识详情
    private final int Tag4 = 4;        //点赞
    private final int Tag7 = 7;        //收藏

    private Handler mHandler = null;

    /**
     * Read once in initData; submitLove, submitCollection and requestData use this copy, while
     * deleteLike and deleteCollect fetch the session id again from UserInfoHelper.
     */
    private String sessionId = null;
    /**
     * Taken from the "KNOWLEDGE_ID" intent extra and used in the web page URL, the share URL and
     * every request body; it is null when the extra is absent.
     */
    private String mKnowledge_id = null;   // 知识ID
    /**
     * Last parsed detail response; it stays null until tagFuc parses one, and the share click
     * returns early while it or its object is null.
     */
    private KnowledgeDetail_SC mEntity_sc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_dateils);
        // Binding must precede init, which writes to the bound title view, and init must precede
        // initData because the requests and URLs need mKnowledge_id.
        ButterKnife.bind(this);
        init();
        initData();
    }

    private void init() {
        mContext = this;
        mKnowledge_id = getIntent().getStringExtra("KNOWLEDGE_ID");
        title.setText("详情");
    }

    /**
     * Share thumbnail; null until the Glide callback runs, so a share pressed before then passes
     * null to ViewHelper.onShare.
     */
    private Bitmap logo_bp;

    private void initData() {
        mGson = new Gson();
        // mGson and sessionId are assigned before requestData starts its worker, which reads both
        // from that thread.
        sessionId = UserInfoHelper.getInstance().getSessionId();

        // The Handler must exist before requestData's worker can post its result to it.
        messageHandler();
        readHtmlFromAssets();
        requestData();

        // The logo URL is read from the baby info list using LoveBabyConfig.Baby_ID.
        String url = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getLogoUrl();

        /**
         * 加载分享图片
         */
        MyGlide.getInstance().downLoad(mContext, url, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bitmap) {
                logo_bp = bitmap;
                // When the download yields no bitmap, the bundled icon_share_logo resource is
                // decoded instead.
                if (bitmap == null) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.share, R.id.collection, R.id.love})
    public void onViewClick(View v) {
        // A click is dropped whenever AntiShake.noQuickClick returns false for this view id.
        if (!AntiShake.noQuickClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:    //分享知识
                if (mEntity_sc == null || mEntity_sc.getObject() == null) {
                    return;
                }
                String title = mEntity_sc.getObject().getTitle();   //标题
                // The shared link points at the knowledgeDetail.html page, which differs from the
                // knowledgeDetailnoCommend.html page shown in the WebView.
                ViewHelper.onShare(this, LoveBabyConfig.server_url + "sharehtml/knowledgeDetail.html?id=" + mKnowledge_id, title, 0, logo_bp, null);
                break;
            case R.id.love:  //点赞
                MyTextView love = (MyTextView) v;
                // Flag 0 sends a like request and any other value sends an unlike; the flag itself
                // changes only in tag4Fuc or updateView once a response arrives.
                if (love.flag == 0) {
                    submitLove();
                } else {
                    deleteLike();
                }
                break;
            case R.id.collection:   //收藏
                MyTextView collection = (MyTextView) v;
                if (collection.flag == 0) {
                    submitCollection();
                } else {
                    deleteCollect();
                }
                break;
        }
    }

    private void messageHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it; here that is
        // the UI thread during onCreate, so handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case Tag:
                        // The detail payload travels in mRes_data, not in the message.
                        tagFuc(mRes_data);
                        break;
                    case Tag4:
                        String tag4_json = msg.getData().getString("Tag4");
                        // "Tag4_2" is true for a like and false for an unlike; getBoolean yields
                        // false when the key is missing.
                        Boolean tag4_flag = msg.getData().getBoolean("Tag4_2");
                        tag4Fuc(tag4_json, tag4_flag);
                        break;
                    case Tag7:
                        String tag7_json = msg.getData().getString("Tag7");
                        Boolean tag7_flag = msg.getData().getBoolean("Tag7_2");
                        tag7Fuc(tag7_json, tag7_flag);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 解析返回的数据
     *
     * @param res_data
     */
    private void tagFuc(String res_data) {
        try {
            MyUtils.LogTrace("育儿知识详情====" + res_data);

            // Success is a code of "1"; any other code shows the server's message. Any exception,
            // such as malformed JSON, is only logged.
            mEntity_sc = mGson.fromJson(res_data, KnowledgeDetail_SC.class);

            if (mEntity_sc != null && "1".equals(mEntity_sc.getCode())) {
                if (mEntity_sc.getObject() != null) {
                    updateView(mEntity_sc.getObject());
                }
            } else {
                ToastUtils.show(mEntity_sc.getMessage());
            }
            // Reached only when no exception was thrown, so after a failure the old response text
            // stays in the field.
            mRes_data = null;

        } catch (Exception e) {
            MyUtils.LogTrace("育儿知识详情====" + e);
        }
    }

    /**
     * 知识点赞
     *
     * @param res_data
     * @param isSelect true:点赞  false:取消点赞
     */
    private void tag4Fuc(String res_data, boolean isSelect) {
        try {
            MessageResultAll_SC _sc = mGson.fromJson(res_data, MessageResultAll_SC.class);

            // Only on code "1" are the flag and selected state set to the requested direction.
            // Both counts are then refreshed from the response, which carries likeNum and
            // collectNum. Any other code changes nothing and shows no toast.
            if ("1".equals(_sc.getCode())) {
                if (isSelect) {
                    mLove.flag = 1;
                    mLove.setSelected(true);
                    ToastUtils.show("已点赞");
                } else {
                    mLove.flag = 0;
                    mLove.setSelected(false);
                    ToastUtils.show("已取消点赞");
                }
                mLove.setText(_sc.getObject().getLikeNum());
                mConllection.setText(_sc.getObject().getCollectNum());
            }
        } catch (Exception e) {
            MyUtils.LogTrace("点赞===" + e);
        }
    }

    /**
     * 知识收藏
     *
     * @param res_data
     * @param isSelect true:收藏  false:取消收藏
     */
    private void tag7Fuc(String res_data, boolean isSelect) {
        try {
            MessageResultAll_SC _sc = mGson.fromJson(res_data, MessageResultAll_SC.class);

            // Same pattern as tag4Fuc for the collect button; both counts are refreshed here too,
            // because the shared response type carries both.
            if ("1".equals(_sc.getCode())) {
                if (isSelect) {
                    mConllection.flag = 1;
                    mConllection.setSelected(true);
                    ToastUtils.show("已收藏");
                } else {
                    mConllection.flag = 0;
                    mConllection.setSelected(false);
                    ToastUtils.show("已取消收藏");
                }
                mLove.setText(_sc.getObject().getLikeNum());
                mConllection.setText(_sc.getObject().getCollectNum());
            }
        } catch (Exception e) {
            MyUtils.LogTrace("收藏====" + e);
        }
    }

    /**
     * 加载知识详情网页
     */
    private void readHtmlFromAssets() {
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);//设置webview自适应屏幕大小
        settings.setUseWideViewPort(true);//利用html文件的meta viewport标签的宽度设置
        settings.setJavaScriptEnabled(true);//支持javascript
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, lets an https page load http sub-resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 0 is a fully transparent ARGB colour, so the layout behind shows through.
        mWebView.setBackgroundColor(0);

        String url = LoveBabyConfig.server_url + "sharehtml/knowledgeDetailnoCommend.html?id=" + mKnowledge_id;
        mWebView.loadUrl(url);

        // Every link is loaded in this same WebView and true is returned, so navigation never
        // leaves the activity.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                return true;
            }
        });
    }

    /**
     * 更新赞、收藏
     *
     * @param sc
     */
    private void updateView(KnowledgeDetail_SC_2 sc) {

        // Flags are copied from the server as they are, and any nonzero value selects the button.
        // Example: likeFlag 1 and collectFlag 0 give a selected love button and an unselected
        // collection button.
        if (sc != null) {

            mLove.setText(sc.getLikeNum());
            mConllection.setText(sc.getCollectNum());

            mLove.flag = sc.getLikeFlag();
            mConllection.flag = sc.getCollectFlag();
            if (sc.getLikeFlag() == 0) {
                mLove.setSelected(false);
            } else {
                mLove.setSelected(true);
            }
            if (sc.getCollectFlag() == 0) {
                mConllection.setSelected(false);
            } else {
                mConllection.setSelected(true);
            }
        }
    }

    /**
     * 育儿知识详情
     */
    private void requestData() {
        // On IOException nothing is posted, so the buttons keep their layout defaults and
        // mEntity_sc stays null, which disables sharing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                KnowledgeDetail_CS _cs = new KnowledgeDetail_CS();
                _cs.setId(mKnowledge_id);
                _cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(_cs);
                // 请求体含sessionId，只记录知识ID
                MyUtils.LogTrace("育儿详情请求:" + mKnowledge_id);
                String url = LoveBabyConfig.knowledge_knowledgeDetail_url;
                try {
                    // mRes_data is assigned before the message is sent, because the handler reads
                    // the field rather than the message.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("育儿详情返回:" + mRes_data);
                    Message _msg = new Message();
                    _msg.what = Tag;
                    mHandler.sendMessage(_msg);
                    mReq_data = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //点赞
    private void submitLove() {
        // Posts Tag4 with true so tag4Fuc treats a success as a like; on IOException no message is
        // sent and the button is left unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AddLikeKnowledge_CS _cs = new AddLikeKnowledge_CS();
                _cs.setSessionId(sessionId);
                _cs.setId(mKnowledge_id);
                String req_json = mGson.toJson(_cs);
                String url = LoveBabyConfig.knowledge_addLikeKnowledge_url;
                try {
                    String res_json = MyOkHttp.getInstance().post(url, req_json);
                    MyUtils.LogTrace("点赞返回:" + res_json);
                    Message _msg = new Message();
                    _msg.what = Tag4;
                    Bundle _bundle = new Bundle();
                    _bundle.putString("Tag4", res_json);
                    _bundle.putBoolean("Tag4_2", true);
                    _msg.setData(_bundle);
                    mHandler.sendMessage(_msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //删除点赞
    private void deleteLike() {
        // Same flow as submitLove, but posts false so a success clears the like.
        new Thread() {
            @Override
            public void run() {
                Knowledge_DeleteLike_CS _cs = new Knowledge_DeleteLike_CS();
                _cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                _cs.setId(mKnowledge_id);
                String req_json = mGson.toJson(_cs);
                String url = LoveBabyConfig.knowledge_deleteLike_url;
                try {
                    String res_json = MyOkHttp.getInstance().post(url, req_json);
                    MyUtils.LogTrace("删除点赞返回:" + res_json);
                    Message _msg = new Message();
                    _msg.what = Tag4;
                    Bundle _bundle = new Bundle();
                    _bundle.putString("Tag4", res_json);
                    _bundle.putBoolean("Tag4_2", false);
                    _msg.setData(_bundle);
                    mHandler.sendMessage(_msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //收藏
    private void submitCollection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AddCollectKnowledge_CS _cs = new AddCollectKnowledge_CS();
                _cs.setSessionId(sessionId);
                // The collect request carries the knowledge id as collectedId rather than id.
                _cs.setCollectedId(mKnowledge_id);
                String req_json = mGson.toJson(_cs);
                String url = LoveBabyConfig.knowledge_addCollectKnowledge_url;
                try {
                    String res_json = MyOkHttp.getInstance().post(url, req_json);
                    Message _msg = new Message();
                    _msg.what = Tag7;
                    Bundle _bundle = new Bundle();
                    _bundle.putString("Tag7", res_json);
                    // true marks this as a collect for tag7Fuc; the uncollect path sends false.
                    _bundle.putBoolean("Tag7_2", true);
                    _msg.setData(_bundle);
                    mHandler.sendMessage(_msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //删除收藏
    private void deleteCollect() {
        new Thread() {
            @Override
            public void run() {
                Knowledge_DeleteCollect_CS _cs = new Knowledge_DeleteCollect_CS();
                _cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // Unlike the other requests, the uncollect body also carries the user id from
                // UserInfoHelper.
                _cs.setUserId(UserInfoHelper.getInstance().getUserId());
                _cs.setCollectedId(mKnowledge_id);
                String req_json = mGson.toJson(_cs);
                String url = LoveBabyConfig.knowledge_deleteCollect_url;
                try {
                    String res_json = MyOkHttp.getInstance().post(url, req_json);
                    Message _msg = new Message();
                    _msg.what = Tag7;
                    Bundle _bundle = new Bundle();
                    _bundle.putString("Tag7", res_json);
                    _bundle.putBoolean("Tag7_2", false);
                    _msg.setData(_bundle);
                    mHandler.sendMessage(_msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // Every result is forwarded to UMShareAPI, so its cancel and error callbacks fire too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
