/*
 * Shows one mailbox message and its paged comment thread, and lets the user post, reply to and
 * delete comments. initOnCreate binds the views, reads the "id" extra, then requests the message
 * detail and the first comment page. The adapter's load-more callback advances startIndex and
 * requests further pages, which are appended to the adapter. Replies share one input bar, myedt,
 * and mParent_id holds the target: "" for a top-level comment, or a comment's id for a nested
 * reply. A successful post resets the list to index 0 and reloads it, while a confirmed delete
 * removes the row by its id.
 */
package com.torlanex.ibaby.view.mail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.emoji.ParseEmojiMsgUtil;
import com.common.view.dialog.common.CenterDialogFragment;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.requestVO.MailboxDetail_CS;
import com.torlanex.ibaby.model.requestVO.MailboxInsertComm_CS;
import com.torlanex.ibaby.model.requestVO.MailboxListComm_CS;
import com.torlanex.ibaby.model.responseVO.MailboxListComm_SC_2;
import com.torlanex.ibaby.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.im.ParentDetailsActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyEditextInput;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;

import java.util.List;

public class MailPresidentDetailActivity extends BaseWhiteStatusActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.titlebar_left_btn)
    RelativeLayout titlebarLeftBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created lazily by setCommentBar and then reused, so the drafts it keeps per key survive
     * between openings.
     */
    private MyEditextInput myedt;
    private MailPresidentDetailAdpater mAdapter;
    /**
     * Mail id from the "id" extra, or "" when that extra is missing or empty; it is sent with the
     * detail, list and comment requests.
     */
    private String mId;
    /**
     * Stays null until the detail request succeeds, so tv_name clicks are ignored until then.
     */
    private MailboxList_SC_2 mDetailBean;
    //存储二级留言的父级id，默认回复一级留言回复
    private String mParent_id;
    /**
     * Sent as the list request's startIndex; onLoadMoreRequested adds one per request and
     * onRefersh sets it back to 0.
     */
    private int startIndex = 0;
    /**
     * Number of comments asked for per request; onSuccess tests for a full page against the
     * literal 30, so the two values must stay equal.
     */
    private int pageSize = 30;
    /**
     * True only until the first list response arrives and never set back, so reloads after
     * onRefersh take the later-page branch.
     */
    private boolean isFirst  = true;
    @OnClick({R.id.titlebar_left_btn,R.id.tv_answer,R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.tv_name:
                if(mDetailBean ==null){
                    return;
                }
                // The anonymous author marker has no profile to open, so the click stops with a
                // toast.
                if (mDetailBean.getAuthor().equals("匿名")) {
                    ToastUtils.show("匿名用户不能查看");
                    return;
                }
                // mailFrom "2" opens the parent profile with allow=true; any other value opens the
                // teacher profile with permiss=true.
                if (mDetailBean.getMailFrom().equals("2")) {
                    Intent intent = new Intent(getContext(), ParentDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", mDetailBean.getAuthorId());
                    bundle.putBoolean("allow", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), TeacherDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // permiss goes straight onto the intent and userID into the bundle; putExtras
                    // merges the bundle in, so the target receives both extras.
                    intent.putExtra("permiss", true);
                    bundle.putString("userID", mDetailBean.getAuthorId());
                    intent.putExtras(bundle);//发送数据
                    startActivity(intent);
                }
                break;
            //回复一级评论
            case R.id.tv_answer:
                //重置二级留言的父级id
                mParent_id = "";
                // An empty name makes setCommentBar use the top-level draft slot "0".
                setCommentBar("");
                break;
        }
    }
    @Override
    protected void initOnCreate() {
        // Binding must come first, because initView and both request callbacks write to the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
        initAnswerList();
        initListener();
    }

    private void initView() {
        // A missing or empty extra becomes "", so later setId calls never get null.
        mId = TextUtils.isEmpty(getIntent().getStringExtra("id")) ? "" : getIntent().getStringExtra("id");
        titlebarTitle.setText("详情");
        mAdapter = new MailPresidentDetailAdpater();
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, as long as
        // loading has not been ended.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        // Scrolling is not dispatched as nested scroll to a parent view.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initData() {
        MailboxDetail_CS mailboxDetail_cs = new MailboxDetail_CS();
        mailboxDetail_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        mailboxDetail_cs.setId(mId);
        // RxHelper.handleResult unwraps the response, and the RxObserver bound to this activity
        // routes it to onSuccess or onFail.
        Api.getDefault().mailPresidentDetail(mailboxDetail_cs)
                .compose(RxHelper.<MailboxList_SC_2>handleResult())
                .subscribe(new RxObserver<MailboxList_SC_2>(this) {
                    @Override
                    protected void onSuccess(MailboxList_SC_2 sc) {
                        // A null result leaves the header empty and mDetailBean null.
                        if (sc != null) {
                            mDetailBean = sc;
                            tvName.setText(sc.getAuthor());
                            // Title and content go through ParseEmojiMsgUtil into spannables, so
                            // the emoji codes in them render as images.
                            SpannableString title = ParseEmojiMsgUtil.getExpression(mContext, sc.getTitle());
                            tvTitle.setText(title, TextView.BufferType.SPANNABLE);
                            SpannableString content = ParseEmojiMsgUtil.getExpression(mContext, sc.getContent());
                            tvContent.setText(content, TextView.BufferType.SPANNABLE);
                            // The date string must match "yyyy-MM-dd HH:mm:ss" to be turned into
                            // the millisecond value that setTimeDisplay formats.
                            MyUtils.setTimeDisplay(MyDateUtils.stringToLong(sc.getDate(), "yyyy-MM-dd HH:mm:ss"), tvTime);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    private void initAnswerList() {
        MailboxListComm_CS listComm_cs = new MailboxListComm_CS();
        listComm_cs.setId(mId);
        listComm_cs.setStartIndex(startIndex);
        listComm_cs.setPageSize(pageSize);
        listComm_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        listComm_cs.setCurrentTime(MyDateUtils.getCurrentTime());
        // The first page, each load-more and each post-refresh reload all go through this request,
        // and their rows are appended.
        Api.getDefault().mailPresidentList(listComm_cs)
                .compose(RxHelper.<List<MailboxListComm_SC_2>>handleResult())
                .subscribe(new RxObserver<List<MailboxListComm_SC_2>>(this) {
                    @Override
                    protected boolean showDialog() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(List<MailboxListComm_SC_2> mailboxListComm_sc_2s) {
                        // On the first response a null or empty list adds nothing and leaves the
                        // load-more state as it was.
                        if (isFirst) {
                            if (mailboxListComm_sc_2s != null && mailboxListComm_sc_2s.size()>0) {
                                // A full page keeps loading open so that another page can be
                                // requested; for example 30 rows are appended with
                                // loadMoreComplete, while 12 rows are appended and loading is
                                // ended.
                                if (mailboxListComm_sc_2s.size() == 30) {
                                    mAdapter.addData(mailboxListComm_sc_2s);
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.addData(mailboxListComm_sc_2s);
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (mailboxListComm_sc_2s != null && mailboxListComm_sc_2s.size()>0) {
                                if (mailboxListComm_sc_2s.size() == 30) {
                                    mAdapter.addData(mailboxListComm_sc_2s);
                                    mAdapter.loadMoreComplete();
                                }else{
                                    mAdapter.addData(mailboxListComm_sc_2s);
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                // A null or empty later page is still passed to addData and
                                // loading is ended; an empty reload after a refresh also ends up
                                // here.
                                mAdapter.addData(mailboxListComm_sc_2s);
                                mAdapter.loadMoreEnd();
                            }
                        }
                        isFirst = false;
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row tapped is looked up by adapter position at the moment of the click.
                final MailboxListComm_SC_2 bean = mAdapter.getItem(position);
                switch (view.getId()) {
                    //回复二级评论
                    case R.id.ll_item:
                        // The row's id becomes the parent that submitComent sends as pid, and its
                        // author name is handed to the input bar.
                        mParent_id = bean.getId();
                        setCommentBar(bean.getAuthor());
                        break;
                    case R.id.tv_name:
                        if (bean.getAuthor().equals("匿名")) {
                            ToastUtils.show("匿名用户不能查看");
                            return;
                        }
                        // Comment rows choose the profile screen by userType, unlike the header,
                        // which uses mailFrom.
                        if (bean.getUserType().equals("2")) {
                            Intent intent = new Intent(getContext(), ParentDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("userID", bean.getAuthorId());
                            bundle.putBoolean("allow", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), TeacherDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtra("permiss", true);
                            bundle.putString("userID", bean.getAuthorId());
                            intent.putExtras(bundle);//发送数据
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                final MailboxListComm_SC_2 bean = mAdapter.getItem(position);
                // Only comments whose authorId equals the signed-in user's id offer deletion;
                // returning true consumes the long press, and false lets it pass on.
                if (bean.getAuthorId().equals(UserInfoHelper.getInstance().getUserId())) {
                    CenterDialogFragment fragment = new CenterDialogFragment();
                    // The dialog is shown first, and its text and listeners are set after that.
                    fragment.show(getSupportFragmentManager(), null);
                    fragment.setContentText("删除本条评论?");
                    fragment.setConfirmListener(new CenterDialogFragment.OnChoiceClickListener() {
                        @Override
                        public void onConfirmBack() {
                            // The comment's row is removed by its id once the server confirms,
                            // wherever it sits in the list by then.
                            deleteItem(bean);
                        }

                        @Override
                        public void onCancelBack() {

                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Opens the shared input bar inside the fl container and restores the draft kept in
     * myedt.inputData for the chosen slot: "0" for a top-level comment, mParent_id for a reply.
     * The slot depends only on whether name is empty, and mapKey is set to it.
     */
    private void setCommentBar(String name) {
        ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
        if (myedt == null) {
            MyUtils.LogTrace("myedt为空");
            myedt = new MyEditextInput(mContext);
        }
        if (TextUtils.isEmpty(name)) {
            // No saved draft for the slot means the field starts empty, not with text left over
            // from another slot.
            if (myedt.inputData.get("0") != null) {
                myedt.setText(myedt.inputData.get("0"));
            } else {
                myedt.setText("");
            }
            myedt.setHint("");
            myedt.mapKey = "0";
        } else {
            if (myedt.inputData.get(mParent_id) != null) {
                myedt.setText(myedt.inputData.get(mParent_id));
            } else {
                myedt.setText("");
            }
            myedt.mapKey = mParent_id;
        }

        // addView receives the container, the reply target's name and a callback that runs with
        // the entered text.
        myedt.addView(fl, name, new MyEditextInput.MyEditInputCallBack<String>() {
            @Override
            public void onCallBack(String data) {
                // Empty text only shows a toast; the bar stays open and nothing is sent.
                if (TextUtils.isEmpty(data)){
                    Toast.makeText(mContext,"回复内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                submitComent(data);
            }
        });
    }

    /**
     * Sends the comment's id to deleteMail, and the row is removed only after the server reports
     * success.
     */
    private void deleteItem(final MailboxListComm_SC_2 bean) {
        Id_CS id_cs = new Id_CS();
        id_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        id_cs.setId(bean.getId());
        Api.getDefault().deleteMail(id_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String s) {
                        List<MailboxListComm_SC_2> rows = mAdapter.getData();
                        // Only the first row with a matching id is removed; if no row matches,
                        // nothing is removed, but the success toast is still shown.
                        for (int i = 0; i < rows.size(); i++) {
                            if (TextUtils.equals(bean.getId(), rows.get(i).getId())) {
                                mAdapter.remove(i);
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.show("删除成功！");
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * Posts the text under mail mId with pid set to mParent_id, which is "" for a top-level
     * comment or the parent comment's id for a reply.
     */
    private void submitComent(String data) {
        MailboxInsertComm_CS comm_cs = new MailboxInsertComm_CS();
        comm_cs.setSessionId(sessionId);
        comm_cs.setMailId(mId);
        comm_cs.setContent(data);
        comm_cs.setPid(mParent_id);
        Api.getDefault().submitMailComment(comm_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.show("评论成功");
                        // After a successful post the bar is closed and the whole list is reloaded
                        // from index 0, so the new comment shows in the server's order.
                        myedt.removeView();
                        onRefersh();
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }


    /**
     * Rows and footers are cleared before the reload; otherwise the reloaded page would be
     * appended after the old rows.
     */
    private void onRefersh(){
        startIndex = 0;
        if(mAdapter != null){
            mAdapter.removeAll();
            mAdapter.removeAllFooterView();
        }
        initAnswerList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The index is raised before the request, so after the first page the first load-more
        // sends startIndex 1.
        startIndex++;
        initAnswerList();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mail_president_detail;
    }
}
