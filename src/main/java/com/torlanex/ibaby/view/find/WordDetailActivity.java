/*
 * Shows one item fetched by the "id" intent extra, either as an image or as a document rendered in
 * a BDocView. initOnCreate runs in a fixed order: bind the views, read the id, build the title
 * bar, then request the detail. On success the response is stored in wordDetail_sc, and showView
 * uses its delFlag to pick the image or the document branch. On failure, onFail shows either the
 * failure layout or the container with a toast. Tapping the image opens a viewer that uses the
 * stored docId as its only entry.
 */
package com.torlanex.ibaby.view.find;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.bdocreader.BDocInfo;
import com.baidu.bdocreader.BDocView;
import com.google.gson.Gson;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.model.requestVO.ArchivesDetail_CS;
import com.torlanex.ibaby.model.responseVO.WordDetail_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.util.ArrayList;
import java.util.List;

public class WordDetailActivity extends BaseWhiteStatusActivity {
    /**
     * showView compares these with the string form of delFlag: "1" takes the image branch, and any
     * other value, including "2", takes the document branch.
     */
    public static final String CHECKSTATUS_NO = "1";
    public static final String CHECKSTATUS_YES = "2";
    private Context mContext;
    private String id;

    private TitleBarBuilderUtils mTitleBarBuilderUtils;
    @BindView(R.id.dv_doc)
    BDocView mDvDoc;
    @BindView(R.id.rl_dvdoc)
    RelativeLayout mRlDvdoc;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.rl_failure)
    RelativeLayout mRlFailure;

    /**
     * Stays null until onSuccess assigns a response, so any code that reads it before then must
     * check for null first.
     */
    private WordDetail_SC wordDetail_sc;

    @OnClick({R.id.dv_doc, R.id.iv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dv_doc:
                break;
            case R.id.iv_img:
                // A tap that arrives before a successful response, or after a failed one, is
                // ignored here.
                if (wordDetail_sc != null) {
                    List<String> images = new ArrayList<>();
                    // docId is the same value that showView hands to MyGlide for image items, so
                    // the viewer opens that image as a one-entry list starting at index 0.
                    images.add(wordDetail_sc.getDocId());
                    ImageShow.getInstance().ShowMoreImageView(mContext, images, 0);
                }
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_word_detail;
    }

    @Override
    protected void initOnCreate() {
        // Binding must happen before the other steps, because onFail and showView use the bound
        // view fields.
        ButterKnife.bind(this);
        // init must run before getData, because getData sends the id that init reads; a missing
        // extra leaves id null, and it is sent as null.
        init();
        // The title bar is created before the request so that showView can later replace the title
        // with the file name.
        initTitleBar();
        getData();
    }

    private void init() {
        mContext = this;
        id = getIntent().getStringExtra("id");
    }

    private void initTitleBar() {
        // The title bar helper is built on the root of the window content, and its back arrow just
        // finishes the activity.
        mTitleBarBuilderUtils = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        mTitleBarBuilderUtils.setTitleText("详情");
        mTitleBarBuilderUtils.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBarBuilderUtils.setLeftImage(R.mipmap.common_back_previous);
        mTitleBarBuilderUtils.setTitleBarLineVisibility(View.VISIBLE);
    }

    private void getData() {
        ArchivesDetail_CS archivesDetail_cs = new ArchivesDetail_CS();
        archivesDetail_cs.setId(id);
        // sessionId is not declared in this class, so it is inherited from
        // BaseWhiteStatusActivity.
        archivesDetail_cs.setSessionId(sessionId);
        // Logs the request serialized as JSON before it is sent.
        MyUtils.LogTrace("===qingqiu ===" + new Gson().toJson(archivesDetail_cs));
        // RxHelper.handleResult is applied to the response stream, and the result arrives in
        // either onSuccess or onFail of the observer below.
        Api.getDefault().getWordDetail(archivesDetail_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<WordDetail_SC>((Activity) mContext) {
                               @Override
                               protected void onSuccess(WordDetail_SC sc) {
                                   wordDetail_sc = sc;
                                   // A null result leaves the layout exactly as it was inflated.
                                   if (wordDetail_sc != null) {
                                       showView();
                                   }
                               }

                               @Override
                               protected void onFail(String errorMsg) {
                                   // this error code shows the failure layout instead of a toast
                                   if (errorMsg.equals(String.valueOf(1008008))) {
                                       mIvImg.setVisibility(View.GONE);
                                       mDvDoc.setVisibility(View.GONE);
                                       mRlFailure.setVisibility(View.VISIBLE);
                                       mContainer.setVisibility(View.GONE);
                                   } else {
                                       // Every other error hides the image, the document and the
                                       // failure layout, leaves the container visible, and shows
                                       // the message as a toast.
                                       mIvImg.setVisibility(View.GONE);
                                       mDvDoc.setVisibility(View.GONE);
                                       mRlFailure.setVisibility(View.GONE);
                                       mContainer.setVisibility(View.VISIBLE);
                                       ToastUtils.show(errorMsg);

                                   }
                               }
                           }
                );
    }

    private void showView() {
        // Replaces the placeholder title set in initTitleBar with the item's file name.
        mTitleBarBuilderUtils.setTitleText(wordDetail_sc.getFileName());
        // String.valueOf makes the comparison work whether delFlag is a number or a string; for
        // example, a delFlag of 1 becomes "1" and selects the image branch.
        if (CHECKSTATUS_NO.equals(String.valueOf(wordDetail_sc.getDelFlag()))) {// 是图片
            mDvDoc.setVisibility(View.GONE);
            mIvImg.setVisibility(View.VISIBLE);
            // In the image branch, docId is loaded into the ImageView, and R.mipmap.pic_default is
            // passed to the loader.
            MyGlide.getInstance().load(mContext, wordDetail_sc.getDocId(), mIvImg, R.mipmap.pic_default);
        } else {//是文档
            mDvDoc.setVisibility(View.VISIBLE);
            mIvImg.setVisibility(View.GONE);
            loadDocView();
        }
    }

    private void loadDocView() {
        // The document is described by the response's host, docId, fieldType and token, opening at
        // page 1 with a fixed total of 10 pages.
        BDocInfo docInfo = new BDocInfo(wordDetail_sc.getHost(), wordDetail_sc.getDocId(), wordDetail_sc.getFieldType(), wordDetail_sc.getToken())
                .setLocalFileDir("")
                .setTotalPage(10)
                .setDocTitle("")
                .setStartPage(1);
        // The listener is registered before loadDoc so that it receives the callbacks for this
        // load; all three callbacks only log.
        mDvDoc.setOnDocLoadStateListener(new BDocView.OnDocLoadStateListener() {
            @Override
            public void onDocLoadComplete() {
                Log.d("test", "onDocLoadComplete");
            }

            @Override
            public void onDocLoadFailed(String errorMsg) {
                Log.d("test", "onDocLoadFailed errorDesc=" + errorMsg);
            }

            @Override
            public void onCurrentPageChanged(int currentPage) {
                Log.i("test", "currentPage = " + currentPage);
            }
        });
        mDvDoc.loadDoc(docInfo);
    }
}
