/*
 * Loads a paged list of notices of type "3" from the notice-list endpoint and shows them in a
 * scroll container, with a date header before each run of notices from the same day. When the
 * fragment is ready and visible, getData runs the first request on a worker thread, and mHandler
 * then parses the reply on the main thread and rebuilds the rows through updateView.
 * doInBackground and onPostExecute handle the pull-to-refresh interface: the first builds the URL
 * and request body, and the second either replaces the list or appends a page to it. These paths
 * share the notice list, the paging offset insert_start and the timestamps startRefreshTime and
 * lastTime.
 */
package com.torlanex.ibaby.view.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.NoticeList_CS;
import com.torlanex.ibaby.model.responseVO.NoticeList_SC;
import com.torlanex.ibaby.model.responseVO.NoticeList_SC_2;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchoolNoticeFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface {

    /**
     * Set only after the views and handler exist, then cleared after the first fetch, so lazyLoad
     * fetches once unless isPrepared is set again.
     */
    public boolean isPrepared;

    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    private MyDefaultView mdv;
    private FrameLayout containerView;

    /**
     * Message code that getData sends and the handler checks before it parses req_data.
     */
    private final int Tag = 1;

    private Handler mHandler = null;
    private Context mContext = null;
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;

    private LinearLayout mLayout_Container = null;
    private View mItem_head;
    private View mItem_list_item;
    private LayoutInflater mInflater = null;

    /**
     * Every notice shown, in display order; each row's click listener looks up its notice here by
     * position.
     */
    private List<NoticeList_SC_2> noticeList_SC_2 = new ArrayList<>();

    /**
     * Only read in the shown code, so each full refresh asks the server for items from index 0.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private String lastTime = null;
    private String startRefreshTime = null;
    /**
     * Offset for the next load-more request; updateView resets it and onPostExecute advances it.
     */
    private int insert_start = 0;
    private NoticeList_SC noticeList_SC = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_school_notice, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

        // The handler must exist before lazyLoad, because getData's worker thread posts its result
        // to mHandler.
        getHandlerMessage();

        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        //填充各控件的数据
        getData();
        //将isPrepared 置为false
        isPrepared = false;
    }

    /**
     * Reloads even when isPrepared has already been cleared.
     */
    public void callForActivity(){
        getData();
    }

    private void initView() {
        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) view.findViewById(R.id.container);

        mLayout_Container = (LinearLayout) view
                .findViewById(R.id.sub_notice_container);

        mInflater = LayoutInflater.from(mContext);

        pullToRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.pull_refresh_scrollview);

        MyPullRefreshScrollview mp = new MyPullRefreshScrollview(mContext,
                pullToRefreshScrollView);
        // Registers this fragment as the refresh callback, so doInBackground and onPostExecute
        // drive the pull gestures.
        mp.registerInterface(this);

    }

    private void getData() {
        // The waiting dialog stays up until the handler dismisses it on the Tag message.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        // The request runs off the main thread. The reply is stored in req_data and handed to
        // mHandler with what = Tag. On IOException req_data is cleared and the message is still sent.
        new Thread() {
            public void run() {
                NoticeList_CS noticeList_CS = new NoticeList_CS();
                noticeList_CS.setSessionId(UserInfoHelper.getInstance()
                        .getSessionId());

                noticeList_CS.setReceiverId(UserInfoHelper.getInstance()
                        .getUserId());
                noticeList_CS.setType("3");

                noticeList_CS.setStartIndex(startIndex);
                noticeList_CS.setPageSize(pageSize);
                Date d = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String currentTime = sdf.format(d);
                // Written on the worker thread; updateView later copies it into lastTime so that
                // load-more pages use the same timestamp.
                startRefreshTime = currentTime;
                noticeList_CS.setCurrentTime(currentTime);
                String json = gson.toJson(noticeList_CS);
                MyUtils.LogTrace("通知中心园级:" + json);
                String url = LoveBabyConfig.noticeList_url;
                MyOkHttp myOkHttp = MyOkHttp.getInstance();
                try {
                    req_data = myOkHttp.post(url, json);
                    MyUtils.LogTrace("通知中心园级返回:" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    req_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }

            }
        }.start();
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == Tag) {
                        MyWaitingDialog.getInstance().dismiss();
                        // When the request failed, req_data is null, so Gson yields null and
                        // getObject throws; the catch below then shows the failure toast.
                        noticeList_SC = gson.fromJson(req_data,
                                NoticeList_SC.class);

                        noticeList_SC_2 = noticeList_SC.getObject() != null ? noticeList_SC.getObject() : new ArrayList<NoticeList_SC_2>();
                        // If refresh returns true the rows are rebuilt; otherwise all old rows are
                        // removed.
                        if (mdv.refresh(containerView, noticeList_SC.getCode(), noticeList_SC_2.size())) {
                            updateView();
                        }else {
                            mLayout_Container.removeAllViews();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void updateView() {
        // Assumes a full first page: with pageSize 10, the next load-more request starts at index
        // 10.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        String datePart1 = null;
        String datePart2;
        // Example: dates on days A, A, B give header, item, item, header, item. The first item
        // always gets a header and seeds datePart1.
        for (int i = 0; i < noticeList_SC_2.size(); i++) {
            if (i == 0) {
                datePart1 = noticeList_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            // The day is the text before the first space of getDate, so items that differ only in
            // time share a header.
            datePart2 = noticeList_SC_2.get(i).getDate().split(" ")[0];
            if (datePart1.equals(datePart2)) {
                addItemView(i);
            } else {
                datePart1 = datePart2;
                addheadView(i);
                addItemView(i);
            }

        }

    }

    /**
     * The previous item's date seeds the comparison, so a page that continues the last shown date
     * adds no duplicate header. With nothing shown yet (insert_start 0), the first item gets one.
     */
    private void insertView(int insert_start, int insert_end) {
        String datePart = null;
        // Example: with insert_start 10, item 9 on day X, and new items 10 and 11 on X and 12 on
        // Y, items 10 and 11 go in without a header and item 12 gets one.
        String datePart1 = insert_start > 0 ? noticeList_SC_2.get(insert_start - 1).getDate()
                .split(" ")[0] : null;
        for (int i = insert_start; i < insert_end; i++) {
            datePart = noticeList_SC_2.get(i).getDate().split(" ")[0];
            if (datePart.equals(datePart1)) {
                addItemView(i);
            } else {
                datePart1 = datePart;
                addheadView(i);
                addItemView(i);
            }
        }

    }

    private void addheadView(int item_start) {

        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView mDate = (TextView) mItem_head.findViewById(R.id.date);
        String formatDate = MyDateUtils.formatDateTime(noticeList_SC_2.get(
                item_start).getDate());
        // Only the part before the first space of the formatted value is shown.
        mDate.setText(formatDate.split(" ")[0]);
    }

    /**
     * Inflates one notice row, appends it to the container, fills in its text and opens the detail
     * screen when it is clicked.
     */
    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.item_list_notice, null);
        mLayout_Container.addView(mItem_list_item);
        mItem_list_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback is set before the detail screen opens, so a "school" reply from
                // there reloads the list through getData.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String param) {
                        if(param.equals("school"))
                        getData();
                    }
                });
                // item_id is the row's position in the list at build time; updateView and
                // insertView rebuild or extend the rows whenever that list changes.
                NoticeList_SC_2 noticeList_SC_2_item = noticeList_SC_2.get(item_id);
                Intent i = new Intent(getActivity(),
                        NoticeDetailsActivity.class);
                Bundle bundle = new Bundle();
                i.putExtra("type","school");
                bundle.putSerializable("noticeList_Info", noticeList_SC_2_item);
                i.putExtras(bundle);
                startActivity(i);

            }
        });

        TextView mTitle = (TextView) mItem_list_item
                .findViewById(R.id.notice_title);

        TextView mContent = (TextView) mItem_list_item
                .findViewById(R.id.notice_content);
        TextView mTop = (TextView)mItem_list_item
                .findViewById(R.id.notice_icon);
        TextView mType = (TextView) mItem_list_item
                .findViewById(R.id.notice_type);
        mTop.setVisibility(View.VISIBLE);
        mType.setVisibility(View.VISIBLE);
        
        // Title and content each pass through parseEmoji and then getExpression to become styled
        // text.
        EmojiParser parseEmoji = EmojiParser.getInstance(mContext);
        String title = parseEmoji.parseEmoji(noticeList_SC_2.get(item_id)
                .getTitle());

        CharSequence cp = ParseEmojiMsgUtil.getExpression(mContext, title);
        mTitle.setText(cp);
        String content = parseEmoji.parseEmoji(noticeList_SC_2.get(item_id)
                .getContent());

        CharSequence str = ParseEmojiMsgUtil.getExpression(mContext, content);

        mContent.setText(str);
        
        String type = noticeList_SC_2.get(item_id).getType();

        // Only "0", "1" and "2" set a label; any other type leaves the layout's own text in mType.
        switch (type) {
            case "0":
                mType.setText("家长");
                break;
            case "1":
                mType.setText("老师");
                break;
            case "2":
                mType.setText("班级");
                break;

            default:
                break;
        }

    }

    /**
     * Returns a two-element list: the URL first, then the JSON body. With tag 1 (refresh), a new
     * timestamp is taken and the request starts at startIndex. With any other tag, it starts at
     * insert_start with lastTime.
     */
    public List doInBackground(int tag) {
        // 1.向服务端请求通知列表
        NoticeList_CS noticeList_CS = new NoticeList_CS();
        noticeList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        noticeList_CS.setReceiverId(UserInfoHelper.getInstance().getUserId());
        noticeList_CS.setType("3");
        noticeList_CS.setPageSize(pageSize);
        if (tag == 1) {// 下拉刷新
            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = sdf.format(d);
            startRefreshTime = currentTime;
            noticeList_CS.setStartIndex(startIndex);
            noticeList_CS.setCurrentTime(currentTime);
        } else {
            noticeList_CS.setStartIndex(insert_start);// 上拉加载更多
            noticeList_CS.setCurrentTime(lastTime);
        }

        // res_data holds the outgoing request JSON here, not a server reply.
        res_data = gson.toJson(noticeList_CS);
        String url = LoveBabyConfig.noticeList_url;
        List list = new ArrayList();
        list.add(url);
        list.add(res_data);
        return list;
    }

    /**
     * With loadType 1 the reply replaces the whole list; with any other value its items are
     * appended after the current ones.
     */
    public void onPostExecute(String result, int loadType) {
        NoticeList_SC noticeList_SC = gson.fromJson(result,
                NoticeList_SC.class);

        // A reply that fails to parse, or that has no object list, changes nothing.
        if (noticeList_SC == null || noticeList_SC.getObject() == null) {
            return;
        }
        if (loadType == 1) {
            if (noticeList_SC.getObject().size() < 0) {
                return;
            }
            noticeList_SC_2 = noticeList_SC.getObject();
            mdv.refresh(containerView, noticeList_SC.getCode(), noticeList_SC_2.size());
            updateView();
        } else {
            // insert_start grows before the empty check. Example: it is at 10 and 10 items arrive,
            // so it becomes 20 and rows are added from index 10 on.
            insert_start += noticeList_SC.getObject().size();
            if (noticeList_SC.getObject().size() <= 0) {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            int start = noticeList_SC_2.size();
            for (int i = 0; i < noticeList_SC.getObject().size(); i++) {
                noticeList_SC_2.add(noticeList_SC.getObject().get(i));
            }
            // Only the new range is drawn, so rows already shown stay in place.
            insertView(start, noticeList_SC_2.size());
        }
    }
}
