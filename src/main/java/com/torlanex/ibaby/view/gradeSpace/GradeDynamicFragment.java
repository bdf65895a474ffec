/*
 * Shows a class's activity feed as a scrolling list grouped under date headers, fetched in pages
 * of ten from the class daily list endpoint. The first page is loaded on a worker thread by
 * getData. Its raw JSON is handed to a main-thread Handler, which parses it and rebuilds every
 * row. Pull-to-refresh and load-more go through doInBackground and onPostExecute, the interface
 * methods given to the helper registered in initView. Both paths share the entry list, the paging
 * offset and the request timestamps. Each row shows text with emoji and then a single picture or
 * video, or a grid of up to nine thumbnails; tapping a row opens a detail screen.
 */
package com.torlanex.ibaby.view.gradeSpace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.ClassDailyList_CS;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibaby.view.BaseFragment1;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GradeDynamicFragment extends BaseFragment1 implements MyPullRefreshScrollviewInterface {

    private Context mContext = null;

    private View view = null;
    private View mItem_head, mItem_list_item;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private LayoutInflater mInflater = null;
    private RelativeLayout mImage_layout = null;
    /**
     * Entries currently shown, in display order. The first page or a refresh replaces it, and
     * load-more appends to it. Click listeners read it by index, so positions must stay aligned
     * with the rows.
     */
    private List<ClassDailyList_SC_2> classDailyList_SC_2;
    private List<ClassDynamicFile_SC> classDailyList_SC_3_FileList;
    String status;
    private FrameLayout containerView;
    /**
     * Raw JSON of the last getData response, written by the worker thread before the message is
     * sent and parsed later by the Handler.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    /**
     * Message code the Handler checks to know that a getData response is waiting in res_data.
     */
    private final int Tag = 1;
    private MyProgressDialog pd;
    private MyDefaultView mdv;
    /**
     * Offset for first-page and refresh requests; nothing in this class changes it from 0.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * Timestamp of the request behind the currently rebuilt list; load-more requests resend it so
     * later pages are asked relative to the same moment.
     */
    private String lastTime = null;
    /**
     * Timestamp of the latest first-page or refresh request, copied into lastTime when the list is
     * rebuilt.
     */
    private String startRefreshTime = null;
    /**
     * Offset of the next load-more page; updateView resets it to pageSize and onPostExecute
     * advances it by each page's size.
     */
    private int insert_start = 0;

    private ClassDailyList_CS classDailyList_CS = null;
    private String classId = null;
    MyImageView img = null;
    /**
     * Set once the views exist and cleared after a load, so lazyLoad and onCallForActivity fetch
     * at most once per preparation.
     */
    public boolean isPrepared;

    public void onCallForActivity() {
        if (isPrepared) {
            getData();
            isPrepared = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_gradedynamic, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        isPrepared = true;
        // If the fragment is not yet visible this skips, and isPrepared stays true so a later
        // lazyLoad or onCallForActivity can still load.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible is an inherited flag; both conditions must hold before a fetch starts.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
        isPrepared = false;
    }

    private void initView() {
        mContext = getActivity();
        pd = new MyProgressDialog(mContext);
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) view.findViewById(R.id.container);

        gson = new Gson();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Passing this fragment to registerInterface is what connects doInBackground and
        // onPostExecute to the pull-to-refresh view.
        MyPullRefreshScrollview myPullRefreshScrollview = new MyPullRefreshScrollview<String>(mContext, pullToRefreshScrollView);
        myPullRefreshScrollview.registerInterface(this);
        // Creating the Handler here on the main thread binds it to the main looper, so
        // handleMessage can touch views.
        getHandlerMessage();
    }

    //得到服务器返回的数据
    private Handler mHandler = null;

    private void getHandlerMessage() {
        // Runs on the main thread after getData. MyDefaultView decides from the response code and
        // entry count whether to show the list or a default view; when it reports no data, the old
        // rows are cleared.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == Tag) {
                        pd.dismiss();
                        ClassDailyList_SC classDailyList_sc = gson.fromJson(res_data, ClassDailyList_SC.class);
                        classDailyList_SC_2 = classDailyList_sc.getObject();
                        Boolean hasData = mdv.refresh(containerView, classDailyList_sc.getCode(), classDailyList_SC_2.size());
                        if (hasData) {
                            updateView();
                        } else {
                            mLayout_Container.removeAllViews();

                        }
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    //更新数据的方法
    private void updateView() {
        // Rebuilding resets paging: the next load-more starts after the first pageSize entries,
        // and lastTime pins the timestamp sent with the first page.
        insert_start = pageSize;
        String date1 = null;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        for (int i = 0; i < classDailyList_SC_2.size(); i++) {
            // Grouping compares only the text before the first space of each date. For dates A
            // 10:00, A 08:00, B 09:00 the rows become header, item, item, header, item. Entry 0
            // gets its header here, then matches date1 and is added once as an item.
            if (i == 0) {
                date1 = classDailyList_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String date2 = classDailyList_SC_2.get(i).getDate().split(" ")[0];
            if (date1.equals(date2)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                date1 = date2;
            }
        }
    }

    //插入数据的方法
    private void insertView(int start, int end) {
        String date1, date2;
        // Starts from the date of the entry just before start, so appended entries continue the
        // last group instead of opening a new header; start must therefore be at least 1.
        date1 = classDailyList_SC_2.get(start - 1).getDate().split(" ")[0];
        for (int i = start; i < end; i++) {
            date2 = classDailyList_SC_2.get(i).getDate().split(" ")[0];
            if (date1.equals(date2)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                date1 = date2;
            }
        }
    }

    //获取数据的方法
    private void getData() {

        // Network work runs off the main thread; the result returns through mHandler rather than
        // touching views here.
        new Thread() {
            @Override
            public void run() {
                classDailyList_CS = new ClassDailyList_CS();
                classDailyList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                //获取classid
                classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
                classDailyList_CS.setClassId(classId);

                classDailyList_CS.setStartIndex(startIndex);
                classDailyList_CS.setPageSize(pageSize);

                // The current time is sent with the request and also saved as startRefreshTime, so
                // updateView can reuse it for later pages.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String currentTime_1 = formatter.format(curDate);
                startRefreshTime = currentTime_1;
                classDailyList_CS.setCurrentTime(currentTime_1);

                req_data = gson.toJson(classDailyList_CS);
                MyUtils.LogTrace("班级圈动态请求：" + req_data);

                String classDaily_list_url = LoveBabyConfig.classDaily_list_url;
                try {
                    // On IOException no message is sent, and the shown list stays as it was.
                    res_data = MyOkHttp.getInstance().post(classDaily_list_url, req_data);
                    MyUtils.LogTrace("班级圈动态返回：" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //加载headView的方法
    private void addheadView(int i) {
        // The header shows the full date of entry i as formatted by MyDateUtils, although grouping
        // uses only the day part.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView date = (TextView) mItem_head.findViewById(R.id.date);
        date.setText(MyDateUtils.formatDateTime(classDailyList_SC_2.get(i).getDate()));
    }

    /**
     * Inflates one row and fills in its name and emoji-parsed content, hiding the content when it
     * is empty. It then sets mImage_layout to the row's img_layout before calling layoutImage,
     * which draws into that field.
     */
    private void addItemView(final int item_id) {

        mItem_list_item = mInflater.inflate(R.layout.item_grade_dynamic, null);
        mLayout_Container.addView(mItem_list_item);

        TextView name = (TextView) mItem_list_item.findViewById(R.id.name);
        TextView content = (TextView) mItem_list_item.findViewById(R.id.content);
        name.setText(classDailyList_SC_2.get(item_id).getClassName());


        if (!TextUtils.isEmpty(classDailyList_SC_2.get(item_id).getContent())) {
            String emojiContent = EmojiParser.getInstance(mContext).parseEmoji(classDailyList_SC_2.get(item_id).getContent());
            content.setText(ParseEmojiMsgUtil.getExpression(mContext, emojiContent));
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

            /*解析item的文件列表*/
        classDailyList_SC_3_FileList = classDailyList_SC_2.get(item_id).getFileList();
         /*找到放图片的RelativeLayout*/
        mImage_layout = (RelativeLayout) mItem_list_item.findViewById(R.id.img_layout);
       /* 布局图片的方法*/
        layoutImage(classDailyList_SC_3_FileList, item_id);

        // On tap, a callback is registered that reloads the first page when invoked, and then the
        // entry is passed to the detail screen as a Serializable extra. item_id is captured, so it
        // indexes the list as it stands at click time.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String result) {
                        getData();
                    }
                });
                Intent intent = new Intent(mContext, GradeSpceDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("classDailyList_SC_2", (Serializable) classDailyList_SC_2.get(item_id));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public List doInBackground(int refreshType) {
        // Builds the request without sending it: the returned list holds the endpoint URL first
        // and the request JSON second. refreshType 1 asks for the top of the feed with a fresh
        // timestamp. Any other value asks for the page at insert_start using lastTime.
        ClassDailyList_CS classDailyList_CS = new ClassDailyList_CS();
        classDailyList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        classDailyList_CS.setPageSize(pageSize);
        classId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId();
        classDailyList_CS.setClassId(classId);

        if (refreshType == 1) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = sdf.format(date);
            startRefreshTime = currentTime;
            classDailyList_CS.setStartIndex(startIndex);
            classDailyList_CS.setCurrentTime(currentTime);
        } else {
            classDailyList_CS.setStartIndex(insert_start);
            classDailyList_CS.setCurrentTime(lastTime);
        }

        String refresh_req = gson.toJson(classDailyList_CS);

        List list = new ArrayList();
        String classDaily_list_url = LoveBabyConfig.classDaily_list_url;
        MyUtils.LogTrace("刷新请求的数据" + refresh_req);
        list.add(classDaily_list_url);
        list.add(refresh_req);

        return list;
    }

    @Override
    public void onPostExecute(String json, int refreshType) {
        // A null parse result leaves the list untouched.
        ClassDailyList_SC classDailyList_sc = gson.fromJson(json, ClassDailyList_SC.class);
        if (classDailyList_sc == null) {
            return;
        }


        if (refreshType == 1) {
            // A refresh replaces the whole list and rebuilds it, which also resets insert_start
            // and lastTime.
            classDailyList_SC_2 = classDailyList_sc.getObject();
            mdv.refresh(containerView, classDailyList_sc.getCode(), classDailyList_SC_2.size());
            updateView();
        } else {

            // The offset advances before the empty check, and an empty page adds zero. Example: 10
            // entries shown and 10 more arrive, so insert_start goes from 10 to 20 and
            // insertView(10, 20) draws only the new rows.
            insert_start += classDailyList_sc.getObject().size();

            if (classDailyList_sc.getObject().size() <= 0) {
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                return;
            }

            // Old size marks where the appended entries begin.
            int stopPos = classDailyList_SC_2.size();

            for (int j = 0; j < classDailyList_sc.getObject().size(); j++) {
                classDailyList_SC_2.add(classDailyList_sc.getObject().get(j));
            }

            insertView(stopPos, classDailyList_SC_2.size());

        }
    }

    /*布局图片的方法*/
    private void layoutImage(List<ClassDynamicFile_SC> classDailyList_SC_3_FileList, int item_id) {
        // An empty file list leaves the image area empty, a single file gets one large tile, and
        // two or more files get a square grid.
        if (classDailyList_SC_3_FileList.size() <= 0)
            return;

        if (classDailyList_SC_3_FileList.size() <= 1) {/*有一张图片的*/
            RelativeLayout single_img = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
            final MyImageView iv = (MyImageView) single_img.findViewById(R.id.img);
            final ImageView iv_masker = (ImageView) single_img.findViewById(R.id.masker);
            final FrameLayout fl_count = (FrameLayout) single_img.findViewById(R.id.fl_count);
            final TextView tv_count = (TextView) single_img.findViewById(R.id.tv_count);


            iv.url = classDailyList_SC_3_FileList.get(0).getUrl();
            mImage_layout.addView(single_img);


            // urlType "0" is handled as a picture and "1" as a video; for any other value the tile
            // keeps only its url.
            switch (classDailyList_SC_3_FileList.get(0).getUrlType()) {
                case "0":
                    /*图片*/
                    double v = 0.6d;

                    // The picture is loaded at 60% of LoveBabyConfig.screenWidth; for example,
                    // 1080 px gives 648 px.
                    double scw = LoveBabyConfig.screenWidth;
                    int w = new Double(scw * v).intValue();
                    MyGlide.getInstance().load(mContext, classDailyList_SC_3_FileList.get(0).getUrl(), iv, R.mipmap.pic_default, w);
                    break;
                case "1":
                    /*视频*/
                   /* 没有状态、运行中或处理中时显示默认的图标，
                    已发布时显示封面和播放蒙层，其他状态显示失败的图标*/
                    status = classDailyList_SC_3_FileList.get(0).getStatus();
                    // Null status is checked first, so the equals calls below never run on null.
                    if (status == null) {
                        iv.setBackgroundResource(R.mipmap.video_default_1);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        break;
                    }

                    if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                        iv.setBackgroundResource(R.mipmap.video_default_1);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                        iv_masker.setVisibility(View.VISIBLE);
                        MyGlide.getInstance().load(mContext, classDailyList_SC_3_FileList.get(0).getUrlImg(), iv, R.mipmap.pic_default, 0);
                    } else {
                        iv.setBackgroundResource(R.mipmap.vedio_failure_1);
                        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    break;
            }

        } else {/*有多张图片的*/
       /* 4张图片时每行两张，其余每行三张，图片边长为屏幕宽度的30%，
        最多显示九张，超过九张时在第九张上显示剩余的数量*/
            int step = 3;
            int h = 0;
            // Every branch sets h to 30% of the display width, so 1080 px gives 324. Only the
            // four-file case changes step, to 2.
            if (classDailyList_SC_3_FileList.size() == 4) {
                step = 2;
                double ac = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                double v = 0.3;
                h = new Double(ac * v).intValue();
            } else if (classDailyList_SC_3_FileList.size() <= 2) {
                double ac = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                double v = 0.3;
                h = new Double(ac * v).intValue();
            } else {
                double ac = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                double v = 0.3;
                h = new Double(ac * v).intValue();
            }

            // top is the row index, right is the column index within the row, and st is the
            // computed left margin.
            int top = 0;
            int st = 0;
            int right = 0;

            for (int i = 0; i < classDailyList_SC_3_FileList.size(); i++) {
                /*动态布局图片和文字，创建一张图片*/
                final RelativeLayout image_layout = (RelativeLayout) mInflater.inflate(R.layout.item_class_state, null);
                /*找到控件*/
                final MyImageView img = (MyImageView) image_layout.findViewById(R.id.img);
                final FrameLayout fl_count = (FrameLayout) image_layout.findViewById(R.id.fl_count);
                final TextView tv_count = (TextView) image_layout.findViewById(R.id.tv_count);
                /*给MyImageView设置图片地址*/
                img.url = classDailyList_SC_3_FileList.get(i).getUrl();
                // Only with ten or more files does the ninth tile (i == 8) get the count overlay;
                // for example, 12 files show "+ 3".
                if (classDailyList_SC_3_FileList.size() >= 10) {
                    if (i == 8) {
                        fl_count.setVisibility(View.VISIBLE);
                        tv_count.setText("+ " + (classDailyList_SC_3_FileList.size() - 9));
                    }
                }

                int w = h;
                MyGlide.getInstance().load(mContext, classDailyList_SC_3_FileList.get(i).getUrl(), img, R.mipmap.pic_default, w, h);

                /*纵向排列*/
                if (i == step) {
                    top += 1;
                    step += step;
                    right = 0;
                }
                /*横向排列*/
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                        h, h);

                // Tiles are spaced h + 8 apart with a 10 px inset: for h = 324 the columns sit at
                // 10, 342 and 674, and row 1 starts 332 below row 0.
                st = (h + 8) * right + 10;
                right += 1;

                linearParams.topMargin = (h + 8) * top;
                linearParams.leftMargin = st;
                linearParams.rightMargin = 10;

                // Tiles past the ninth are still inflated and loaded but never added, so at most
                // nine appear.
                if (i <= 8) {
                    mImage_layout.addView(image_layout, linearParams);
                }
            }
        }
    }
}
