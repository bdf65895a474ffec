/*
 * Shows one student's kindergarten growth records as a list grouped by date. The list is built by
 * hand inside a LinearLayout, with a header view before each new day and an item view for each
 * record. The first load runs refresh() on a worker thread, which stores the raw response in
 * mRes_data and signals mHandler; the handler parses it on the main thread and calls updateView().
 * Pull gestures go through doInBackground/onPostExecute: type 1 replaces the list, and any other
 * type appends the next page using insert_start and lastTime. A deletion on the detail screen
 * comes back through a MyInstance callback that rebuilds the list.
 */
package com.torlanex.ibaby.view.growth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyGlide;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.ListForParent_CS;
import com.torlanex.ibaby.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibaby.model.responseVO.ListForParent_SC;
import com.torlanex.ibaby.model.responseVO.ListForParent_SC_2;
import com.torlanex.ibaby.view.BaseFragment;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentKindergarten extends BaseFragment implements MyPullRefreshScrollviewInterface {
    /**
     * Message code that refresh() sends and mHandler matches to parse the first-load response.
     */
    private final int Tag = 0X01;

    /**
     * Removes the record at positon and redraws every row from scratch. Each click listener holds
     * the position it was built with, so the rows after the removed one must be rebuilt or they
     * would point one slot too far.
     */
    public void onRefreshListForDelete(int positon) {
        if (listForParent_sc_2s != null) {
            listForParent_sc_2s.remove(positon);
            // One fewer record is now held on the client, so the next page offset moves back by
            // one.
            insert_start--;
            mLayout_Container.removeAllViews();
            if (listForParent_sc_2s.size() <= 0) {
                // The empty state is passed the fixed code 11001 and a size of 0. When that call
                // returns false, the container stays cleared.
                if (!Boolean.valueOf(defaultView.refresh((ViewGroup) view, 11001, listForParent_sc_2s.size())))
                    return;
            }
            String date = null;
            for (int i = 0; i < listForParent_sc_2s.size(); i++) {
                if (i == 0) {
                    // Only the part before the first space counts as the day. For example, day
                    // parts A, A, B give header A, item 0, item 1, header B, item 2.
                    date = listForParent_sc_2s.get(i).getDate().split(" ")[0];
                    addheadView(i);
                }
                String date1 = listForParent_sc_2s.get(i).getDate().split(" ")[0];
                if (date.equals(date1)) {
                    addItemView(i);
                } else {
                    addheadView(i);
                    addItemView(i);
                    date = date1;
                }
            }
        }

    }

    private View mItem_head;
    private View view = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private RelativeLayout mImage_layout = null;
    private String mRes_data;
    private MyDefaultView defaultView;//默认的缺省页
    private MyGlide myGlide;

    /**
     * Holds every record currently drawn; each view's position indexes into this list.
     */
    private List<ListForParent_SC_2> listForParent_sc_2s = null;//幼儿园 数据数组

    /**
     * Time sent with every load-more request, copied from startRefreshTime when a full list is
     * drawn, so later pages are asked for against the same time as the first page.
     */
    private String lastTime = null;//上次刷新时间
    /**
     * Set just before each full request and copied into lastTime only once that response is drawn.
     */
    private String startRefreshTime = null;//幼儿园加载数据初始化时间
    private int pageSize = 5;
    private int startIndex = 0;
    /**
     * Offset sent as startIndex for the next load-more request; updateView resets it and
     * onPostExecute and onRefreshListForDelete adjust it.
     */
    private int insert_start = 0;//上拉刷新数据 开始查询的数据位置

    /******************
     * type
     * 表示成长记录的类型。
     **********************/
    private int pageID = 1;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    MyImageView img = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the view field because initView, the handler and the empty-state calls all look
        // up children or pass it as the parent.
        view =  View.inflate(getActivity(),R.layout.fragment_kindergarten,null);
        return view;
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        myGlide = new MyGlide(mContext);
        defaultView  = new MyDefaultView(mContext);
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Registers this fragment so pull gestures call doInBackground and onPostExecute below.
        MyPullRefreshScrollview<PullToRefreshScrollView> myPullRefreshScrollview =  new MyPullRefreshScrollview<>(mContext, pullToRefreshScrollView);
        myPullRefreshScrollview.registerInterface(this);

    }

    @Override
    protected void setUpView() {
        // The handler must exist before refresh() starts its thread, because that thread posts to
        // mHandler.
        messageHandler();
        refresh();
    }

    private void messageHandler() {
        // Created here on the calling thread, so handleMessage runs there, and the worker thread
        // hands over its result through the shared mRes_data field.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        try {
                            // The wait dialog is closed before parsing, so it also closes when
                            // parsing throws and the exception is only logged.
                            MyWaitingDialog.getInstance().dismiss();
                            ListForParent_SC listForParent_sc = mGson.fromJson(mRes_data, ListForParent_SC.class);
                            listForParent_sc_2s = listForParent_sc.getObject();
                            // The list is drawn only when the empty-state check returns true for
                            // this code and record count; otherwise old rows are cleared.
                            Boolean flag = Boolean.valueOf(defaultView.refresh((ViewGroup) view, listForParent_sc.getCode(), listForParent_sc_2s.size()));
                            if (flag) {
                                updateView();
                            } else {
                                mLayout_Container.removeAllViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;


                }
            }
        };
    }

    /**
     * Full first-page load. It shows a wait dialog, posts the request off the main thread, and
     * leaves all view work to mHandler.
     */
    public void refresh() {
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The local copy keeps the same time in the request and in the field that
                // updateView later turns into lastTime.
                String startRefreshTime = MyDateUtils.getCurrentTime();
                FragmentKindergarten.this.startRefreshTime = startRefreshTime;
                ListForParent_CS listForParent_cs = new ListForParent_CS();
                listForParent_cs.setSessionId(sessionId);
                listForParent_cs.setStudentId(studentId);
                listForParent_cs.setType(String.valueOf(pageID));
                listForParent_cs.setStartIndex(startIndex);
                listForParent_cs.setPageSize(pageSize);
                listForParent_cs.setCurrentTime(startRefreshTime);

                String json = mGson.toJson(listForParent_cs);
                String url = LoveBabyConfig.growth_listForParent_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, json);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Failure is reported through the handler, so the dialog and the Toast are
                    // touched on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Redraws the whole list. This runs after a first-page response, so the next page begins after
     * pageSize records. For example, with pageSize 5, load-more asks from offset 5.
     */
    private void updateView() {
        insert_start = pageSize;
        lastTime = startRefreshTime;
        // Old rows are removed first; without this, a refresh would add the list below the
        // previous one.
        mLayout_Container.removeAllViews();
        String date = null;//上一条记录的日期
        for (int i = 0; i < listForParent_sc_2s.size(); i++) {
            if (i == 0) {
                date = listForParent_sc_2s.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String date1 = listForParent_sc_2s.get(i).getDate().split(" ")[0];
            if (date.equals(date1)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                date = date1;
            }
        }
    }

    /***
     * 插入view
     * 
     * @param start_index
     * @param end_index
     */
    private void insertView(int start_index, int end_index) {
        // When start_index is 0 the first appended row gets a header. Otherwise the last date
        // already on screen decides whether the first appended row needs its own header, so a
        // day that spans two pages gets only one header.
        String last_date = start_index > 0 ? listForParent_sc_2s.get(start_index - 1).getDate().split(" ")[0] : null;
        for (int i = start_index; i < end_index; i++) {
            String now_date = listForParent_sc_2s.get(i).getDate().split(" ")[0];
            if (now_date.equals(last_date)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                last_date = now_date;
            }
        }
    }
    @Override
    public List doInBackground(int load_type) {
        ListForParent_CS listForParent_cs = new ListForParent_CS();
        listForParent_cs.setSessionId(sessionId);
        listForParent_cs.setStudentId(studentId);
        listForParent_cs.setStartIndex(startIndex);
        listForParent_cs.setPageSize(pageSize);
        listForParent_cs.setType(String.valueOf(pageID));
        // 1为下拉刷新
        if (load_type == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime;
            listForParent_cs.setStartIndex(startIndex);
            listForParent_cs.setCurrentTime(currentTime);
        } else {
            listForParent_cs.setStartIndex(insert_start);
            listForParent_cs.setCurrentTime(lastTime);
        }
        String res_json = mGson.toJson(listForParent_cs);

        String url = LoveBabyConfig.growth_listForParent_url;
        List list = new ArrayList();
        list.add(url);
        list.add(res_json);
        return list;
    }

    @Override
    public void onPostExecute(String res_data, int load_type) {
        ListForParent_SC listForParent_sc = mGson.fromJson(res_data, ListForParent_SC.class);
        listForParent_sc.getObject();
        if (listForParent_sc.getCode() != 0X01) {
            return;
        }
        if (load_type == 1) {
            if (listForParent_sc.getObject().size() < 0) {
                return;
            }
            // Pull-down replaces the whole list; updateView then resets insert_start and saves the
            // new time as lastTime.
            listForParent_sc_2s = listForParent_sc.getObject();
            defaultView.refresh((ViewGroup) view, listForParent_sc.getCode(), listForParent_sc_2s.size());
            updateView();
        } else {
            // The offset grows by the number of records received before the empty check. For
            // example, 10 becomes 15 after a page of 5, and stays 10 after an empty page.
            insert_start += listForParent_sc.getObject().size();
            if (listForParent_sc.getObject().size() <= 0) {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }
            // Old size, so insertView draws only the new records and compares the first of them
            // with the last day already shown.
            int start_index = listForParent_sc_2s.size();
            for (int i = 0; i < listForParent_sc.getObject().size(); i++) {
                listForParent_sc_2s.add(listForParent_sc.getObject().get(i));
            }
            insertView(start_index, listForParent_sc_2s.size());
        }


    }

    /***
     * 添加 每一条记录的 头部信息 视图
     *
     * @param position
     */
    private void addheadView(int position) {
        // Inflates a date header and adds it at the end of the container. Order matters, because
        // every view is appended after the previous one.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView date = (TextView) mItem_head.findViewById(R.id.date);
        String s = listForParent_sc_2s.get(position).getDate();
        // The header shows only the day part of the formatted time, the text before its first
        // space.
        date.setText(MyDateUtils.formatDateTime(s).split(" ")[0]);
    }

    /***
     * 添加 每一条记录的 详细信息 视图
     *
     * @param position
     */
    private void addItemView(final int position) {
        // Inflates one record row, appends it to the container, then fills its name, age, text,
        // avatar and media.
        mItem_list_item = mInflater.inflate(R.layout.item_kindergarten, null);
        mLayout_Container.addView(mItem_list_item);

        CircleImageView icon = (CircleImageView) mItem_list_item.findViewById(R.id.icon);
        TextView name = (TextView) mItem_list_item.findViewById(R.id.name);
        TextView age = (TextView) mItem_list_item.findViewById(R.id.age);
        final TextView content = (TextView) mItem_list_item.findViewById(R.id.content);

        name.setText(listForParent_sc_2s.get(position).getName());
        age.setText(listForParent_sc_2s.get(position).getAge());
        // Text is run through two emoji steps before display; an empty text hides the view so the
        // row does not leave a gap.
        if (!TextUtils.isEmpty(listForParent_sc_2s.get(position).getContent())) {
            EmojiParser emojiParser = EmojiParser.getInstance(mContext);
            String s = emojiParser.parseEmoji(listForParent_sc_2s.get(position).getContent());
            content.setText(ParseEmojiMsgUtil.getExpression(mContext, s));
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        myGlide.load(listForParent_sc_2s.get(position).getBabyUrl(),icon, R.mipmap.icon_default_head_child);
        /******
         * 点击头像
         */
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the child details screen with the record's studentId
                // under the key "Id".
                Intent intent = new Intent (mContext,BabyDetailsActivity.class);
                intent.putExtra("Id",listForParent_sc_2s.get(position).getStudentId());
                startActivity(intent);
            }
        });
        // layoutImage writes into mImage_layout, so the field must point at this row's container
        // before the call.
        mImage_layout = (RelativeLayout) mItem_list_item.findViewById(R.id.img_layout);
        layoutImage(listForParent_sc_2s.get(position).getFileList());

        final String growthId = listForParent_sc_2s.get(position).getId();
        // The record is sent to the detail screen as JSON under "Data", together with its id under
        // "GrowID" and tabId "1".
        final String item_Data = mGson.toJson(listForParent_sc_2s.get(position));

        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is stored on the shared MyInstance before the detail screen starts,
                // so only the last clicked row is registered. When it fires, that row is removed
                // whatever argument is passed.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String arg) {
                        onRefreshListForDelete(position);
                    }
                });

                Intent intent = new Intent(mContext, GrowthDetailsActivity.class);
                intent.putExtra("tabId", String.valueOf(0X01));
                intent.putExtra("GrowID", growthId);
                intent.putExtra("Data", item_Data);
                startActivity(intent);
            }
        });
    }

    /**
     * Status of the single video being laid out, kept in a field and overwritten for each video
     * row.
     */
    String status;//视频解析状态

    /***
     * 图片布局
     *
     * @param fileList
     */
    private void layoutImage(List<GrowthInsert_SC_2_FileList> fileList) {
        // Records without files add nothing to the image area.
        if (fileList.size() <= 0) return;
            // A single file uses the video layout whether it is a picture or a video; a urlType
            // other than "0" or "1" adds the layout with nothing loaded.
            if (fileList.size() <= 1) {
                RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
                MyImageView img = (MyImageView) layout.findViewById(R.id.img);
                ImageView masker = (ImageView) layout.findViewById(R.id.masker);
            img.url = fileList.get(0).getUrl();
                mImage_layout.addView(layout);
                switch (fileList.get(0).getUrlType()) {
                    case "0":// 图片
                        img.setLayoutParams(new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // A single picture is loaded at 60% of the screen width.
                        int diameter = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                        myGlide.load(fileList.get(0).getUrl(), img, R.mipmap.pic_default,diameter);
                        break;
                    case "1":// 视频
                        status = fileList.get(0).getStatus();
                        // Video status decides the picture: running or processing shows a
                        // placeholder, published shows the cover from getUrlImg with the masker,
                        // any other value shows the failure image, and a null or empty status
                        // shows the placeholder.
                        if (status != null && !status.equals("")) {
                            if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                                img.setBackgroundResource(R.mipmap.video_default_1);

                                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                                masker.setVisibility(View.VISIBLE);

                                myGlide.load(fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                            } else {
                                img.setBackgroundResource(R.mipmap.vedio_failure_1);

                                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        } else {
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        break;
                }
            } else {
                // Multiple files use a grid of square cells 30% of the screen width wide: three
                // per row, or two per row for exactly four files.
                int width = 3;
                int diameter = 0;
                if (fileList.size() == 4) {
                    width = 2;
                    diameter = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
                } else {
                    diameter = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
                }
                int height_position = 0;
                int width_position = 0;
                for (int i = 0; i < fileList.size(); i++) {
                    RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.item_class_state, null);
                    MyImageView img = (MyImageView) layout.findViewById(R.id.img);
                    FrameLayout countLayout = (FrameLayout) layout.findViewById(R.id.fl_count);
                    TextView count = (TextView) layout.findViewById(R.id.tv_count);
                img.url = fileList.get(i).getUrl();
                    // 第9张图上显示剩余图片的数量
                    if (fileList.size() >= 10 && i == 8) {
                        countLayout.setVisibility(View.VISIBLE);
                        count.setText("+ " + (fileList.size() - 9));
                    }
                myGlide.load(fileList.get(i).getUrl(), img, R.mipmap.pic_default,diameter, diameter);
                    // Starts a new row when the index reaches width, then doubles width. With 3
                    // columns, rows start at 3 and 6. With 2 columns for four files, a row starts
                    // at 2 and the next limit is 4.
                    if (i == width) {
                        height_position++;
                        width += width;
                        width_position = 0;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            diameter, diameter);
                    // Each cell is the image size plus 8 pixels of spacing. For example, with
                    // diameter 300, the cell at row 1, column 2 has top 308 and left 626.
                    int cell = diameter + 8;
                    params.topMargin = cell * height_position;
                    params.leftMargin = cell * width_position + 10;
                    params.rightMargin = 10;
                    width_position++;
                    // Only the first nine cells are added to the row; later files are not added to
                    // the layout.
                    if (i <= 8)
                        mImage_layout.addView(layout, params);
                }
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-level analytics start and end here, paired with onPause under the same page name.
        MobclickAgent.onPageStart("成长记录幼儿园列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("成长记录幼儿园列表");
        MobclickAgent.onPause(getContext());
    }
}
