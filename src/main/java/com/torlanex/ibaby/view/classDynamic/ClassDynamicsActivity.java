/*
 * Shows a paged, pull-to-refresh list of class posts and handles the actions on each row: liking,
 * commenting, deleting your own comment, sharing, opening an author profile and opening the detail
 * page. A refresh asks the server for 5 posts as of the current time. Later load-more calls ask
 * for 3 at a time, using that same timestamp and a growing offset, so paging stays anchored to the
 * moment of the last refresh. Row actions send a request and, on success, change the matching item
 * in place and redraw its row instead of reloading the list. The detail and publish pages report
 * back through a callback that is registered on the MyInstance singleton before each navigation.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.YouMengEventID;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_Growth;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibaby.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.adapter.ClassDynamicAdapter;
import com.torlanex.ibaby.view.classDynamic.helper.SpaceItemDecoration;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicCommentState_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicComment_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicLike_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicsList_CS;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicComment_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFavort_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicLike_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicList_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibaby.view.im.ParentDetailsActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;
import com.torlanex.ibaby.view.myView.RedTipTextView;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 班级动态列表
 */

public class ClassDynamicsActivity extends BaseActivity {

    @BindView(R.id.arrow_iv)
    ImageView mArrowIv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.title_tv)
    RedTipTextView mTitleTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.floating_button)
    FloatingActionButton mFloatingButton;
    @BindView(R.id.line)
    View mLine;
    private ClassDynamicAdapter mAdapter;
    /**
     * Backing list passed to the adapter at construction; setNewData and addData later swap in or
     * extend the adapter's data.
     */
    private List<ClassDynamic_SC> lists = new ArrayList<>();
    /**
     * Holds only the inherited classId, added once in initData; it is sent with every list
     * request.
     */
    private List<String> classIdList = new ArrayList<>();
    /**
     * Filter code sent to the server; it starts as "0" and is replaced by the listType of
     * whichever entry is picked in the drop-down.
     */
    private String listType;
    /**
     * Timestamp that load-more requests are anchored to; it is copied from startRefreshTime only
     * after a refresh succeeds.
     */
    private String lastTime = null;
    private String startRefreshTime = null;
    /**
     * 5 for the first page of a refresh, then switched to 3 once that refresh succeeds; setData
     * compares the returned size against whatever value it holds at that moment.
     */
    private int pageSize = 5;
    /**
     * Never reassigned in this class, so every refresh requests from offset 0.
     */
    private int startIndex = 0;
    /**
     * Offset for the next load-more. After a successful refresh it is set to the requested page
     * size (5), not to the number of items actually returned, and each load-more then adds the
     * count it received.
     */
    private int insert_start = 0;
    /**
     * True from the start of a refresh until the next load-more. It decides which branch the
     * shared response handlers take, and it stops a repeated pull-to-refresh from clearing rows
     * that are already shown.
     */
    private boolean isRefresh;
    /**
     * Adapter position of the row last opened or long-pressed; the detail callback and
     * deleteComment both act on it, so it must be set before either can run.
     */
    private int clickPosition;
    protected View noDataView;
    /**
     * Post that the comment dialog is writing to; set on each comment click because the single
     * dialog listener reads it when the user confirms.
     */
    private ClassDynamic_SC mClassDynamicSc;
    private CommentDialog mDialog;
    /**
     * Comment chosen by a long press; deleteComment sends its id and removes this exact object
     * when the server accepts.
     */
    private ClassDynamicComment_SC commentSc;
    private DropPopupWindow mPopupWindow;
    private List<ClassDynamicType> mDynamicTypes = new ArrayList<>();
    /**
     * Stays null until the logo download calls back, so a share started before then passes a null
     * image.
     */
    private Bitmap logo_bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamics);
        // Binding must run before initView and initData, because both use the injected views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Empty-state view inflated once and reused whenever a refresh fails or returns no posts.
        noDataView = getLayoutInflater().inflate(R.layout.view_empty, null);
        noDataView.setBackgroundColor(ContextCompat.getColor(this, R.color.list_bg));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds spacing between the post cards.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, 10));

    }

    private void initData() {

        listType = "0";
        classIdList.add(classId);
        initDynamicTypes();
        initAdapter();
        initRefreshLayout();
        // Shows the spinner by hand, because calling refresh directly does not trigger the swipe
        // gesture's own indicator.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
        getSchoolLogo();
    }

    private void getSchoolLogo() {
        // Looks up the current baby by LoveBabyConfig.Baby_ID and takes its logo URL; that same
        // lookup supplies the school name, class id and student id elsewhere in this class.
        String photoUrl = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getLogoUrl();
        MyGlide.getInstance().downLoad(mContext, photoUrl, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap data) {
                logo_bp = data;
                if (data == null) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    // If the download yields no bitmap, falls back to the bundled share icon so
                    // that later shares still have an image.
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });

    }

    private void initDynamicTypes() {
        // The first entry is created already selected, matching the initial listType "0"; the
        // second entry carries listType "2".
        ClassDynamicType classDynamicType1 = new ClassDynamicType("全部动态", "0", true);
        ClassDynamicType classDynamicType2 = new ClassDynamicType("本宝贝及老师", "2", false);

        mDynamicTypes.add(classDynamicType1);
        mDynamicTypes.add(classDynamicType2);
    }


    private void initAdapter() {

        mAdapter = new ClassDynamicAdapter(R.layout.item_class_dynamics, lists);
        // Load-more is triggered by the adapter when the list scrolls near its end; the
        // MyLoadMoreView footer shows its state.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the row position first, so the detail page's callback can later replace
                // or remove the right row.
                clickPosition = position;
                ClassDynamic_SC classDynamic_sc = mAdapter.getItem(position);
                jumpToDetailPage(classDynamic_sc, false);
            }
        });

        mAdapter.setOnItemChildViewClickListener(new ClassDynamicAdapter.OnItemChildViewClickListener() {
            @Override
            public void onHeadPortraitClick(ClassDynamic_SC mClassDynamic) {
                onClickHead(mClassDynamic);
            }

            @Override
            public void onShareClick(ClassDynamic_SC mClassDynamic) {
                share(mClassDynamic);
            }

            @Override
            public void onCommentClick(ClassDynamic_SC mClassDynamic) {
                mClassDynamicSc = mClassDynamic;
                comment();
            }

            @Override
            public void onLikeClick(ClassDynamic_SC mClassDynamic, ClassDynamicFavort_SC dynamicFavort) {
                like(mClassDynamic, dynamicFavort);
            }

            @Override
            public void onNineImageClick(ClassDynamic_SC mClassDynamic) {

                // The callback gives only the item, not its position, so the position is recovered
                // with indexOf (equals-based) on the adapter data.
                clickPosition = mAdapter.getData().indexOf(mClassDynamic);
                jumpToDetailPage(mClassDynamic, false);
            }

            @Override
            public void onItemCommentClick(int position, ClassDynamic_SC mClassDynamic) {
                clickPosition = mAdapter.getData().indexOf(mClassDynamic);
                jumpToDetailPage(mClassDynamic, true);
            }

            @Override
            public void onItemCommentLongClick(int position, View itemView, ClassDynamic_SC mClassDynamic) {
                clickPosition = mAdapter.getData().indexOf(mClassDynamic);
                // Here position indexes into the post's comment list, not into the adapter.
                commentSc = mClassDynamic.getCommentList().get(position);
                // Only comments written by the logged-in user get the delete popup; long-pressing
                // anyone else's comment does nothing.
                if (commentSc.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {//如果是自己的 显示编辑对话框
                    showPopupView(itemView);
                }
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    //刷新
    private void refresh() {
        // Resets to the first-page size, because an earlier successful refresh left it at 3.
        pageSize = 5;
        // Turns off load-more while the refresh is in flight, so a load-more cannot run at the
        // same time and flip isRefresh.
        mAdapter.setEnableLoadMore(false);
        // Clears the list only when the last request was a load-more or this is the first load; a
        // pull-to-refresh repeated straight after another refresh keeps the old rows visible until
        // new data arrives.
        if (!isRefresh) {
            mAdapter.setNewData(null);
        }
        isRefresh = true;
        // Captured before the request and promoted to lastTime only on success, so a failed
        // refresh leaves load-more anchored to the previous timestamp.
        startRefreshTime = MyDateUtils.getCurrentTime();
        ClassDynamicsList_CS classDynamicList_cs = new ClassDynamicsList_CS();
        classDynamicList_cs.setClassIdList(classIdList);
        classDynamicList_cs.setBabyId(studentId);
        classDynamicList_cs.setCurrentTime(startRefreshTime);
        classDynamicList_cs.setListType(listType);
        classDynamicList_cs.setPageSize(pageSize);
        classDynamicList_cs.setStartIndex(startIndex);
        requestData(classDynamicList_cs);
    }

    //加载更多
    private void loadMore() {
        isRefresh = false;
        ClassDynamicsList_CS classDynamicList_cs = new ClassDynamicsList_CS();
        classDynamicList_cs.setClassIdList(classIdList);
        classDynamicList_cs.setBabyId(studentId);
        // Uses the timestamp of the last successful refresh rather than now, so posts created
        // since then do not shift the offset.
        classDynamicList_cs.setCurrentTime(lastTime);
        classDynamicList_cs.setListType(listType);
        classDynamicList_cs.setPageSize(pageSize);
        classDynamicList_cs.setStartIndex(insert_start);
        requestData(classDynamicList_cs);
    }

    /**
     * Handles both refresh and load-more, telling the two apart by the isRefresh field rather than
     * a parameter, so that field must already be set when the response arrives.
     */
    private void requestData(ClassDynamicsList_CS classDynamicList_cs) {
        Api.getDefault().getDynamicList(classDynamicList_cs)
                .compose(RxHelper.<ClassDynamicList_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicList_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicList_SC classDynamicList_sc) {
                        if (isRefresh) {
                            // Sets up load-more. Example: a refresh with pageSize 5 sets
                            // insert_start to 5 and pageSize to 3, so the first load-more asks for
                            // 3 posts starting at offset 5.
                            insert_start = pageSize;
                            lastTime = startRefreshTime;
                            pageSize = 3;//加载更多每次显示3个
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (classDynamicList_sc.getList() == null || classDynamicList_sc.getList().size() == 0) {
                                mAdapter.setEmptyView(noDataView);
                            }
                            // pageSize is already 3 at this point, so setData checks the first
                            // page against 3. Example: a refresh returning 2 posts ends paging,
                            // while one returning 4 leaves load-more active.
                            setData(true, classDynamicList_sc.getList());
                        } else {
                            // A null list counts as 0. Example: insert_start 5 plus 3 returned
                            // gives 8 for the next request.
                            insert_start = insert_start + (classDynamicList_sc.getList() == null ? 0 : classDynamicList_sc.getList().size());
                            setData(false, classDynamicList_sc.getList());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (isRefresh) {
                            // Re-enables load-more even on failure, which undoes the disable done
                            // in refresh.
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEmptyView(noDataView);
                        } else {
                            // Lets the load-more footer show its failed state instead of staying
                            // in loading.
                            mAdapter.loadMoreFail();
                        }
                        showToast(msg);
                    }
                });
    }

    /**
     * Returning fewer posts than pageSize is taken to mean no more pages. On the first page,
     * loadMoreEnd receives true, which hides the end footer; after a later page it receives false,
     * so the footer stays.
     */
    private void setData(boolean isRefresh, List<ClassDynamic_SC> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            // An empty or null page appends nothing, but it still ends paging through the size
            // check below.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < pageSize) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * The click handler is annotated as needing API level 21 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.back, R.id.title_tv, R.id.floating_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.title_tv:
                showPopup();
                break;
            case R.id.floating_button:
                jumpToPage();
                break;
        }
    }

    private void showPopup() {

        // The popup is created lazily, once; later taps reuse it, and its listeners are attached
        // only at creation.
        if (mPopupWindow == null) {
            mPopupWindow = new DropPopupWindow(this);
            mPopupWindow.setOnItemClickListener(new DropPopupWindow.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Marks exactly the tapped entry as selected and clears all the others, so the
                    // drop-down shows a single choice.
                    for (int i = 0; i < mDynamicTypes.size(); i++) {
                        mDynamicTypes.get(i).setSelect(i == position);
                    }
                    mTitleTv.setText(mDynamicTypes.get(position).getTypeName());
                    listType = mDynamicTypes.get(position).getListType();

                    mSwipeRefreshLayout.setRefreshing(true);
                    // Changing the filter reloads from the first page, because the current offsets
                    // belong to the previous listType.
                    refresh();

                }
            });
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mArrowIv.setSelected(false);
                }
            });
        }

        // The title tap toggles the popup. The arrow's selected state is set when the popup opens
        // and cleared in the dismiss listener, so any way of dismissing it resets the arrow.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.setDatas(mDynamicTypes);
            mPopupWindow.showAsDropDown(mLine);
            mArrowIv.setSelected(true);
        }

    }

    private void jumpToPage() {

        // Registered before opening the publish flow, which replaces any callback left from an
        // earlier detail-page navigation on the shared singleton.
        MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
            @Override
            public void onCallBack(String data) {
                mSwipeRefreshLayout.setRefreshing(true);
                // Waits 1000 ms before refreshing, with the spinner already showing, instead of
                // reloading at the moment the callback fires.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                },1000);

            }
        });
        startActivity(SelectPublishTypeActivity.class);
    }

    //点击头像，进入宝贝或者老师界面
    private void onClickHead(ClassDynamic_SC classDynamic) {
        // Authors whose userType is "2" open the parent detail page, and every other type opens
        // the teacher page.
        if (classDynamic.getUserType().equals("2")) {
            String authorId = classDynamic.getAuthorId();
            // "allow" is false only when the author is the logged-in user.
            boolean allow = !authorId.equals(UserInfoHelper.getInstance().getUserId());
            Intent intent = new Intent(mContext, ParentDetailsActivity.class);
            Bundle b = new Bundle();
            b.putString("userID", authorId);
            b.putBoolean("allow", allow);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
            Bundle b = new Bundle();
            b.putString("userID", classDynamic.getAuthorId());
            b.putBoolean("permiss", true);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    //分享
    private void share(final ClassDynamic_SC classDynamic) {
        // Records an analytics event for the share click before the share helper is opened.
        MobclickAgent.onEvent(this, YouMengEventID.ClassdDynamicShare);
        String schoolName = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolName();

        // The share link is the server URL plus a share page path with the post id appended as the
        // id query parameter.
        ViewHelper.onExternalShare(this, LoveBabyConfig.server_url + "sharehtml/classDailyDetail.html?id=" + classDynamic.getId(),
                schoolName, "班级动态，圈住班级的精彩瞬间！", logo_bp,
                3, new ViewHelper.ViewHelpCallBack<Integer>() {
                    @Override
                    public void onCallBack(Integer data) {
                        // Only a callback value of 3 copies the post into the growth record; any
                        // other value ends the share flow with nothing more done.
                        if (data == 3) {
                            synchroToGrowth(classDynamic);
                        }
                    }
                });
    }

    private void synchroToGrowth(ClassDynamic_SC classDynamic) {
        GrowthInsert_CS growthInsert_cs = getGrowthInsertReq(classDynamic);
        Api.getDefault().insertGrowth(growthInsert_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String o) {
                        showToast("已成功分享到成长记录");
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }
                });
    }

    @NonNull
    private GrowthInsert_CS getGrowthInsertReq(ClassDynamic_SC classDynamic) {
        GrowthInsert_CS growthInsert_cs = new GrowthInsert_CS();
        growthInsert_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        GrowthInsert_CS_2_Growth rowthInsert_cs_2_growth = new GrowthInsert_CS_2_Growth();
        rowthInsert_cs_2_growth.setAuthor(classDynamic.getAuthor());
        rowthInsert_cs_2_growth.setAuthorId(classDynamic.getAuthorId());
        rowthInsert_cs_2_growth.setType("0");
        rowthInsert_cs_2_growth.setShareToSchool("0");
        rowthInsert_cs_2_growth.setContent(classDynamic.getContent());
        rowthInsert_cs_2_growth.setClassId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());
        // The student list always holds exactly one entry, the current baby.
        List<GrowthInsert_CS_2_StuList> stuLists = new ArrayList<>();
        GrowthInsert_CS_2_StuList growthInsert_cs_2_stuList = new GrowthInsert_CS_2_StuList();
        growthInsert_cs_2_stuList.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
        stuLists.add(growthInsert_cs_2_stuList);
        rowthInsert_cs_2_growth.setStuList(stuLists);
        List<GrowthInsert_SC_2_FileList> fileLists = new ArrayList<>();
        List<ClassDynamicFile_SC> fileList = classDynamic.getFileList();
        for (int i = 0; i < fileList.size(); i++) {
            GrowthInsert_SC_2_FileList fileList1 = new GrowthInsert_SC_2_FileList();
            String s = fileList.get(i).getUrl();
            int length = s.length();
            // Sends only the file name after the last slash. Example: "img/2/a.jpg" becomes
            // "a.jpg"; a URL with no slash gives lastIndexOf -1, so substring starts at 0 and the
            // whole string is kept.
            String url = s.substring(s.lastIndexOf("/") + 1, length);
            fileList1.setUrl(url);
            fileList1.setUrlType(fileList.get(i).getUrlType());
            fileLists.add(fileList1);
        }
        rowthInsert_cs_2_growth.setFileList(fileLists);

        growthInsert_cs.setGrowth(rowthInsert_cs_2_growth);
        return growthInsert_cs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands activity results to the share SDK, which needs them to finish share flows that
        // return through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        MyUtils.LogTrace("友盟分享onActivityResult");

    }

    //评论
    private void comment() {
        // The dialog and its listener are created once. The listener reads mClassDynamicSc when
        // the user confirms, so it uses whichever post was clicked most recently.
        if (mDialog == null) {
            mDialog = new CommentDialog(this);
            mDialog.setDialogListener(new CommentDialog.DialogListener() {
                @Override
                public void onDialogConfimClick(String content) {
                    ClassDynamicComment_CS classDynamicComment_cs = new ClassDynamicComment_CS();

                    classDynamicComment_cs.setBabyName(studentName);
                    classDynamicComment_cs.setAuthorUrl(UserInfoHelper.getInstance().getUserBean().getPhotoUrl());
                    classDynamicComment_cs.setBusiCode("100000");
                    classDynamicComment_cs.setBusiId(mClassDynamicSc.getId());
                    classDynamicComment_cs.setContent(content);
                    classDynamicComment_cs.setVisible("0");
                    doComment(classDynamicComment_cs);
                }
            });
        }
        // Opens the dialog with empty input each time.
        mDialog.show("");
    }

    //保存评论
    private void doComment(final ClassDynamicComment_CS classDynamicComment_cs) {
        Api.getDefault().commentDynamic(classDynamicComment_cs)
                .compose(RxHelper.<ClassDynamicComment_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicComment_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicComment_SC classDynamicComment_sc) {

                        // The comment list is taken from the post object itself, so the changes
                        // below alter the item that the adapter holds.
                        List<ClassDynamicComment_SC> comments = mClassDynamicSc.getCommentList();
                        List<ClassDynamic_SC> datas = mAdapter.getData();
                        for (int i = 0; i < datas.size(); i++) {
                            // Changes the data only while the post is still in the adapter,
                            // matched with equals. The new comment goes to the front and the count
                            // goes up by 1 before setData redraws that row.
                            if (datas.get(i).equals(mClassDynamicSc)) {
                                comments.add(0, classDynamicComment_sc);
                                mClassDynamicSc.setCommentCount(mClassDynamicSc.getCommentCount() + 1);
                                mAdapter.setData(i, mClassDynamicSc);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }
                });
    }

    //点赞
    private void like(ClassDynamic_SC classDynamic, ClassDynamicFavort_SC dynamicFavort) {
        final List<ClassDynamicFavort_SC> likes = classDynamic.getLikeList();
        // A non-null dynamicFavort means the current user has already liked the post, so this call
        // removes the like ("0"); a null value adds one ("1").
        boolean isLike = dynamicFavort == null ? false : true;
        ClassDynamicLike_CS classDynamicLike_cs = new ClassDynamicLike_CS();
        classDynamicLike_cs.setBabyName(studentName);
        classDynamicLike_cs.setDailyId(classDynamic.getId());
        classDynamicLike_cs.setOperType(isLike ? "0" : "1");
        // Copied into final locals so the anonymous observer can read them when the response
        // arrives.
        final ClassDynamic_SC classDynamicSc = classDynamic;
        final boolean isLike1 = isLike;
        final ClassDynamicFavort_SC dynamicFavortSc = dynamicFavort;
        Api.getDefault().doLikeDynamic(classDynamicLike_cs)
                .compose(RxHelper.<ClassDynamicLike_SC>handleResult())
                .subscribe(new RxObserver<ClassDynamicLike_SC>(this) {
                    @Override
                    protected void onSuccess(ClassDynamicLike_SC classDynamicLike_sc) {

                        List<ClassDynamic_SC> datas = mAdapter.getData();
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).equals(classDynamicSc)) {
                                // When unliking, removes the existing entry; when liking, appends
                                // an entry built from the user id and name in the response. In
                                // both cases the row is then redrawn at its current index.
                                if (isLike1) {
                                    likes.remove(dynamicFavortSc);
                                } else {
                                    likes.add(new ClassDynamicFavort_SC(classDynamicLike_sc.getUserId(), classDynamicLike_sc.getUserName()));
                                }
                                mAdapter.setData(i, classDynamicSc);
                            }

                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }
                });
    }

    //跳转到详细页面
    private void jumpToDetailPage(ClassDynamic_SC classDynamic_sc, boolean isLocation) {

        // The detail page reports back through this callback: a non-null post replaces the row at
        // clickPosition, and null means the post was deleted there, so the row is removed.
        MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<ClassDynamic_SC>() {
            @Override
            public void onCallBack(ClassDynamic_SC data) {
                if (data != null) {
                    mAdapter.setData(clickPosition, data);
                } else {
                    //删除数据
                    mAdapter.remove(clickPosition);
                }

            }
        });
        Intent intent = new Intent(ClassDynamicsActivity.this, ClassDynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        // The post goes to the detail page as a Serializable extra. "LOCATION" is true only when
        // the page was opened by tapping a comment.
        bundle.putSerializable("CLASS_DYNAMIC", classDynamic_sc);
        intent.putExtras(bundle);
        intent.putExtra("LOCATION", isLocation);
        startActivity(intent);
    }

    //显示长按view
    public void showPopupView(final View itemView) {
        // The popup offers a single option, delete, so any click on it runs deleteComment.
        List<String> value = new ArrayList<>();
        value.add(getString(R.string.delete));
        new PopupListView(this).bind(itemView, value, new PopupListView.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                // Highlights the pressed comment while the popup is open; the dismiss callback
                // restores the list background.
                itemView.setBackgroundResource(R.color.bg_comment);
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                deleteComment();
            }

            @Override
            public void onPopupDismiss() {
                itemView.setBackgroundResource(R.color.list_bg);
            }
        });

    }

    //删除评论
    private void deleteComment() {
        ClassDynamicCommentState_CS deleteState_cs = new ClassDynamicCommentState_CS();
        // Relies on commentSc and clickPosition from the most recent long press.
        deleteState_cs.setCommentId(commentSc.getId());
        deleteState_cs.setOperType("2");
        deleteState_cs.setBusiCode("100000");
        Api.getDefault().dynamicDeleteComment(deleteState_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String o) {
                        // Removes the same comment object and lowers the count by 1, then redraws
                        // only that row. Example: a count of 4 becomes 3.
                        mAdapter.getItem(clickPosition).getCommentList().remove(commentSc);
                        int commentCount = mAdapter.getItem(clickPosition).getCommentCount();
                        mAdapter.getItem(clickPosition).setCommentCount(commentCount - 1);
                        mAdapter.notifyItemChanged(clickPosition);
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screen_name = "班级动态页面";
        // Page start and end tracking are split between onResume and onPause with the same screen
        // name, so the two calls must stay paired.
        MobclickAgent.onPageStart(screen_name); //统计页面
        MobclickAgent.onResume(this);  //统计时长
        StatService.trackBeginPage(this, AnalyConstants.PAGE_CLASS_DYNAMIC_LIST);
    }

    @Override
    protected void onPause() {
        super.onPause();
        String screen_name = "班级动态页面";
        MobclickAgent.onPageEnd(screen_name);
        MobclickAgent.onPause(this);
        // Ends the page tracking that onResume started, using the same page constant.
        StatService.trackEndPage(this, AnalyConstants.PAGE_CLASS_DYNAMIC_LIST);
    }
}
