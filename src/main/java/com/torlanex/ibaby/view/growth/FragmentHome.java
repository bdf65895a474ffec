/*
 * Shows a parent's list of growth records as a stack of inflated rows inside a pull-to-refresh
 * scroll view, with a date header before each run of records that share the text before the first
 * space of their date. The first page is fetched by refresh() on a worker thread and drawn by the
 * handler that messageHandler assigns to mHandler. Later pull-to-refresh and load-more requests go
 * through doInBackground and onPostExecute, which the helper registered in initView calls. All
 * paths share listForParent_sc_2s, whose indexes are the ones each row's listeners capture. They
 * also share insert_start and lastTime, which set the offset and the time sent with the next page
 * request.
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
import com.torlanex.ibaby.common.utils.MyUtils;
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

/**
 * 展示成长记录
 */
public class FragmentHome extends BaseFragment implements MyPullRefreshScrollviewInterface {
    /**
     * Root view inflated in onCreateView; initView searches it for child views, and it is the
     * ViewGroup handed to mdv.refresh.
     */
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView=null;
    private LinearLayout mLayout_Container = null;  //根布局容器
    /**
     * Raw response of refresh(); it is written on the worker thread and parsed in the handler once
     * the Tag message arrives.
     */
    private String mRes_data;
    private MyDefaultView mdv;
    private View mItem_head;
    private View mItem_list_item=null;
    private LayoutInflater mInflater=null;
    private RelativeLayout mImage_layout=null;
    private MyGlide myGlide;
    String status;
    MyImageView img = null;
    /**
     * Message what value that marks a refresh() response in the handler.
     */
    private final int Tag=1;

    /**
     * Records currently shown, in display order; each row's listeners capture an index into this
     * list, so it must stay aligned with the rows in mLayout_Container.
     */
    private List<ListForParent_SC_2> listForParent_sc_2s = null;//展示翻页用的数据
    /**
     * Request time reused for every load-more request; updateView copies it from startRefreshTime
     * when a first page is drawn.
     */
    private String lastTime = null;
    private String startRefreshTime=null;
    /**
     * Records asked for per request; updateView also assumes the first page used exactly this
     * many.
     */
    private int pageSize = 5;
    /**
     * Offset sent by refresh() and by pull-to-refresh; nothing in this class changes it from 0.
     */
    private int startIndex = 0;
    /**
     * Server offset for the next load-more request: updateView sets it to pageSize, each appended
     * page adds its size and each deletion subtracts one. Example: first page gives 5, a page of 3
     * makes 8, one deletion makes 7.
     */
    private int insert_start = 0;//插入数据时，从这个位置开始
    /**
     * Sent as the request type; it stays 0 here.
     */
    private int pageID=0;
    public boolean isFirstCall = true;
    /**
     * Loads the first page only on the first call; later calls do nothing unless isFirstCall is
     * set true again.
     */
    public void onCallForActivity(){
               if(isFirstCall)
               {
                   refresh();
                   isFirstCall=false;
               }
    }
    /**
     * Called from a row's detail-screen callback once that record is deleted; index is the list
     * position the row captured when it was built.
     */
    public void onRefreshListForDelete(int index)
    {if(listForParent_sc_2s!=null )
        {
            //删除点击项
            listForParent_sc_2s.remove(index);
            // The next load-more offset shrinks by one along with the list.
            insert_start--;
        // All rows are rebuilt instead of removing one, because every later row's listeners hold a
        // list index that shifts after the removal.
        mLayout_Container.removeAllViews();
        // Because of the short-circuit, mdv.refresh runs only when the list is now empty, with the
        // fixed code 11001 and size 0; the loop then adds nothing.
        if(listForParent_sc_2s.size()>0 || Boolean.valueOf(mdv.refresh((ViewGroup) view, 11001, listForParent_sc_2s.size())) )
        {
            String date_0 = null;
            String date_1 = null;
            for (int i = 0; i < listForParent_sc_2s.size(); i++) {
                //添加日期头
                if (i == 0) {
                    // The text before the first space of the date is the grouping key, and a
                    // header is added whenever it differs from the previous record's. Example:
                    // keys A, A, B give header, row, row, header, row.
                    date_0 = listForParent_sc_2s.get(i).getDate().split(" ")[0];
                    addheadView(i);
                }
                //插入数据
                date_1 = listForParent_sc_2s.get(i).getDate().split(" ")[0];
                if (date_0.equals(date_1)) {
                    addItemView(i);
                } else {
                    date_0 = date_1;
                    addheadView(i);
                    addItemView(i);
                }
            }

        }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment container attaches the returned view.
        view = View.inflate(getActivity(), R.layout.fragment_home,null);
        return view;
    }
    //加载数据
    public void refresh() {
        // Dismissed by the handler on success or by the IOException branch below.
        MyWaitingDialog.getInstance().createDialog(mContext,"正在努力加载").show();
        // The request runs off the main thread. The response is left in mRes_data and handed to
        // mHandler with what = Tag, and the views are only touched there. On IOException only the
        // waiting dialog is dismissed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String Now_Time = MyDateUtils.getCurrentTime();
                // Kept so updateView can copy it into lastTime once this page arrives.
                startRefreshTime =Now_Time;
                ListForParent_CS listForParent_cs = new ListForParent_CS();
                listForParent_cs.setSessionId(sessionId);
                listForParent_cs.setStudentId(studentId);
                listForParent_cs.setType(String.valueOf(pageID));
                listForParent_cs.setStartIndex(startIndex);
                listForParent_cs.setPageSize(pageSize);
                listForParent_cs.setCurrentTime(Now_Time);

                String request_json = mGson.toJson(listForParent_cs);
                String url = LoveBabyConfig.growth_listForParent_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, request_json);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                        }
                    });
                }
            }
        }).start();
    }
    protected void initView() {
         // mContext has to be set first, since MyDefaultView, the inflater and MyGlide are all
         // built from it.
         mContext=getActivity();
        mdv=new MyDefaultView(mContext);

        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater=LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Registers this fragment so the pull-to-refresh helper calls its doInBackground and
        // onPostExecute.
        MyPullRefreshScrollview pview=new MyPullRefreshScrollview(mContext,pullToRefreshScrollView);
        pview.registerInterface(this);
        myGlide = new MyGlide(mContext);
        // Loads the first page here only when LoveBabyConfig.back_garden is true; otherwise it
        // waits for onCallForActivity or a pull.
        if( LoveBabyConfig.back_garden)
            refresh();
    }
    protected void setUpView() {
        messageHandler();
    }
    /**
     * Builds the handler that finishes refresh(): it closes the dialog, parses mRes_data and
     * redraws or clears the rows.
     */
    private void messageHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    if(msg.what==Tag)
                    {
                        // Dismissed before parsing so the dialog closes even when parsing fails.
                        MyWaitingDialog.getInstance().dismiss();
                    // A parse error or a null object list throws, and the catch below only prints
                    // it, leaving the rows as they were.
                    ListForParent_SC listForParent = mGson.fromJson(mRes_data, ListForParent_SC.class);
                    listForParent_sc_2s = listForParent.getObject();
                    // Rows are drawn only when mdv.refresh returns true; otherwise the container
                    // is emptied.
                    if (Boolean.valueOf(mdv.refresh((ViewGroup) view, listForParent.getCode(), listForParent_sc_2s.size())))
                        updateView();
                    else
                        mLayout_Container.removeAllViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * 首次加载
     */
    private void updateView()
    {
        // Set to pageSize no matter how many records came back, so the next load-more starts at
        // offset 5.
        insert_start=pageSize;
        // Pins every later page request to the time of this load.
        lastTime=startRefreshTime;//初始化插入时间
        mLayout_Container.removeAllViews();
        String date_0 = null;
        String date_1 = null;
        for (int i = 0; i < listForParent_sc_2s.size(); i++) {
            //添加日期头
            if (i == 0) {
                date_0 = listForParent_sc_2s.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            //插入数据
            date_1 = listForParent_sc_2s.get(i).getDate().split(" ")[0];
            if (date_0.equals(date_1)) {
                addItemView(i);
            } else {
                date_0 = date_1;
                addheadView(i);
                addItemView(i);
            }
        }
    }


    /**
     * Appends rows for list indexes startindex up to end-1 without clearing, starting the date
     * comparison from the record before startindex so a page continuing the last shown date adds
     * no second header.
     */
    private void insertView(int startindex,int end)
    {
            //插入数据
            // With startindex 0 (every shown record deleted) the first appended row gets a header.
            String date_0 = startindex > 0 ? listForParent_sc_2s.get(startindex - 1).getDate().split(" ")[0] : null;
            String date_1=null;
            for (int i = startindex; i < end; i++) {
                date_1 = listForParent_sc_2s.get(i).getDate().split(" ")[0];
                if (date_1.equals(date_0)) {
                    addItemView(i);
                } else {
                    date_0 = date_1;
                    addheadView(i);
                    addItemView(i);
                }
            }
    }
    @Override
    public List doInBackground(int loadType) {
        String url = LoveBabyConfig.growth_listForParent_url;
        String json;
        ListForParent_CS listForParent_cs = new ListForParent_CS();
        listForParent_cs.setSessionId(sessionId);
        listForParent_cs.setStudentId(studentId);
        listForParent_cs.setStartIndex(startIndex);
        listForParent_cs.setPageSize(pageSize);
        listForParent_cs.setType(String.valueOf(pageID));
        if (loadType == 1) {
            String Now_Time = MyDateUtils.getCurrentTime();
            // Stored so the updateView that onPostExecute triggers copies this time into lastTime.
            startRefreshTime=Now_Time;
            listForParent_cs.setStartIndex(startIndex);
            listForParent_cs.setCurrentTime( Now_Time);
        }
        else {
            // Replaces the startIndex set above.
            listForParent_cs.setStartIndex(insert_start);
            listForParent_cs.setCurrentTime(lastTime);
        }
        json = mGson.toJson(listForParent_cs);
        List list = new ArrayList();
        list.add(url);
        list.add(json);
        return list;
    }
    @Override
    public void onPostExecute(String res_data,int loadType)
    {
        ListForParent_SC listForParent_sc = mGson.fromJson(res_data, ListForParent_SC.class);
        listForParent_sc.getObject();
        if (listForParent_sc.getCode() == 1)
        {
            if (loadType == 1)
            {
                if (listForParent_sc.getObject().size() >= 0)
                {

                    listForParent_sc_2s = listForParent_sc.getObject();
                    // Unlike the handler path, the result of mdv.refresh is ignored here and the
                    // rows are redrawn anyway.
                    mdv.refresh((ViewGroup) view, listForParent_sc.getCode(), listForParent_sc_2s.size());
                    updateView();
                } else {
                    MyUtils.LogTrace("" + listForParent_sc.getMessage());
                }
            }
            else
            {
                // Raised before the empty check; an empty page adds nothing.
                insert_start += listForParent_sc.getObject().size();
                if ( listForParent_sc.getObject().size() > 0)//返回空数组时表示没有更多数据
                {
                    // The old size is the first new index, so insertView draws only the records
                    // appended below.
                    int insert_position = listForParent_sc_2s.size();
                    for (int i=0;i<listForParent_sc.getObject().size();i++)
                    {
                        listForParent_sc_2s.add(listForParent_sc.getObject().get(i));
                    }
                    insertView(insert_position, listForParent_sc_2s.size());
                } else {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }

            }
        }else
        {
            MyUtils.LogTrace("" + listForParent_sc.getMessage());
        }
    }
    private void addheadView(int index)
    {
        // Each header is a new inflated view; mItem_head only keeps the latest one.
        mItem_head=mInflater.inflate(R.layout.item_date_header,null);
        mLayout_Container.addView(mItem_head);
        TextView date=(TextView)mItem_head.findViewById(R.id.date);
        // The header text comes from MyDateUtils.formatDateTime, while grouping compares the raw
        // date strings.
        date.setText(MyDateUtils.formatDateTime(listForParent_sc_2s.get(index).getDate()).split(" ")[0]);

    }

    /**
     * Appends one record row for list index item_id; its listeners keep that index until the rows
     * are rebuilt.
     */
    private void addItemView( final int item_id) {
        mItem_list_item=mInflater.inflate(R.layout.item_kindergarten,null);
        mLayout_Container.addView(mItem_list_item);
        CircleImageView icon=(CircleImageView)mItem_list_item.findViewById(R.id.icon);
        TextView name=(TextView)mItem_list_item.findViewById(R.id.name);
        TextView age=(TextView)mItem_list_item.findViewById(R.id.age);
        TextView content=(TextView)mItem_list_item.findViewById(R.id.content);

        name.setText(listForParent_sc_2s.get(item_id).getName());
        age.setText(listForParent_sc_2s.get(item_id).getAge());


        if (!TextUtils.isEmpty(listForParent_sc_2s.get(item_id).getContent())) {
            // Content goes through EmojiParser and then ParseEmojiMsgUtil; null or empty content
            // hides the text view with GONE so it takes no space.
            String mDetail = EmojiParser.getInstance(mContext).parseEmoji(listForParent_sc_2s.get(item_id).getContent());

            content.setText(ParseEmojiMsgUtil.getExpression(mContext, mDetail));
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        //头像
        myGlide.load(listForParent_sc_2s.get(item_id).getBabyUrl(),icon,R.mipmap.icon_default_head_child);
        // Tapping the avatar opens BabyDetailsActivity with the record's student id as extra "Id".
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                MyUtils.LogTrace("打开宝贝详情ID" + listForParent_sc_2s.get(item_id).getStudentId());
                intent.putExtra("Id", listForParent_sc_2s.get(item_id).getStudentId());
                startActivity(intent);
            }
        });

        // mImage_layout must point at this row's image area before layoutImage runs, because
        // layoutImage adds its views to that field.
        mImage_layout=(RelativeLayout)mItem_list_item.findViewById(R.id.img_layout);
        layoutImage(listForParent_sc_2s.get(item_id).getFileList());
        //成长记录ID
        final String growthId = listForParent_sc_2s.get(item_id).getId();
        //传递数据
        final String Item_Data = mGson.toJson(listForParent_sc_2s.get(item_id));
        mItem_list_item.setId(item_id);
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is set on MyInstance just before the detail screen starts, so it
                // acts on this row's record.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String object) {
                        // The string "成长记录修改" (growth record modified) triggers a full reload 2000
                        // ms later; any other value, empty or null included, removes this row's
                        // record.
                        if(!TextUtils.isEmpty(object)&&object.equals("成长记录修改"))
                        {

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refresh();
                                }
                            },2000);

                        }else
                        {
                        MyUtils.LogTrace("成长记录删除回调");
                        onRefreshListForDelete(item_id);                        }
                    }
                });
                // Opens GrowthDetailsActivity with tab 0, the record id and its JSON snapshot.
                Intent intent=new Intent(mContext,GrowthDetailsActivity.class);
                intent.putExtra("tabId",String.valueOf(0));
                intent.putExtra("GrowID", growthId);
                intent.putExtra("Data",Item_Data);
                startActivity(intent);
            }
        });
    }
    /**
     * Fills mImage_layout with a record's files: nothing for an empty list, one tile for a single
     * file, otherwise a grid that shows at most nine.
     */
    private void layoutImage(List<GrowthInsert_SC_2_FileList> list)
    {
        if(list.size()<=0)
        {
            return;
        }
        if(list.size()<=1)//只有一张图或一个视频
        {
            RelativeLayout layout=(RelativeLayout)mInflater.inflate(R.layout.item_vedio,null);
            MyImageView img=(MyImageView)layout.findViewById(R.id.img);
            ImageView  masker=(ImageView)layout.findViewById(R.id.masker);
            img.url = list.get(0).getUrl();
            mImage_layout.addView(layout);
            // Only urlType "0" and "1" are handled; any other value leaves the tile with just its
            // url set.
            switch (list.get(0).getUrlType())
            {
                case "0":
                    img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    // Width is 60% of the screen width, e.g. 1080 gives 648.
                    int size = new Double( LoveBabyConfig.screenWidth*0.6).intValue();
                    myGlide.load(list.get(0).getUrl(),img, R.mipmap.pic_default,size);
                    break;
                case "1":
                    // The status field serves only as a temporary here and is overwritten on each
                    // call.
                    status=list.get(0).getStatus();
                    // Null or empty status, RUNNING and PROCESSING all get the same placeholder;
                    // only PUBLISHED shows the masker and loads getUrlImg, and any other status
                    // shows the failure image.
                    if(status==null||status.equals(""))
                    {
                        img.setBackgroundResource(R.mipmap.video_default_1);
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    else if(status.equals(LoveBabyConfig.RUNNING)||status.equals(LoveBabyConfig.PROCESSING))
                    {
                        img.setBackgroundResource(R.mipmap.video_default_1);
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    else if(status.equals(LoveBabyConfig.PUBLISHED))
                    {
                        masker.setVisibility(View.VISIBLE);
                        myGlide.load(list.get(0).getUrlImg(),img,R.mipmap.pic_default,0);
                    }
                    else
                    {
                        img.setBackgroundResource(R.mipmap.vedio_failure_1);
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    break;
            }

        }else
        {

            // Tiles are square at 30% of the screen width in every branch, e.g. 1080 gives 324.
            int  width;
            int row_id = 0;
            int col_id = 0;
            // number is the index where the next row starts and doubles at each break: with 3,
            // rows break at 3 and 6 for at most nine tiles; with exactly four files it is 2,
            // giving two rows of two.
            int number=3;
            if(list.size()==4)//每行两张图
            {
              width = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
                number=2;
            }else if(list.size()<=2)
            {
                width = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
            }else
            {
                width = new Double(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.3).intValue();
            }
            List<MyImageView> listImg = new ArrayList<>();
            for (int i=0;i<list.size();i++)
            {

                RelativeLayout layout=(RelativeLayout)mInflater.inflate(R.layout.item_class_state,null);
                MyImageView img=(MyImageView)layout.findViewById(R.id.img);
                FrameLayout fl_count=(FrameLayout)layout.findViewById(R.id.fl_count);
                TextView count=(TextView)layout.findViewById(R.id.tv_count);
                img.url = list.get(i).getUrl();
                // With ten or more files the ninth tile shows the count of hidden files, e.g. 12
                // files show "+ 3".
                if(list.size()>=10&&i==8)
                {
                    fl_count.setVisibility(View.VISIBLE);
                    count.setText("+ "+(list.size()-9));
                }
                myGlide.load(list.get(i).getUrl(),img, R.mipmap.pic_default,width,width);
                if(i==number){
                    row_id++;
                    number=number*2;
                    col_id=0;}
                // Tiles are placed by margins with an 8 pixel gap and a 10 pixel left inset.
                // Example: width 324, i=4 in three columns lands in row 1, column 1, with top 332
                // and left 342.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,width);
                params.topMargin=(width + 8)*row_id;
                params.leftMargin=(width+8)*col_id+10;
                params.rightMargin=10;
                col_id++;

                // Only the first nine tiles are added.
                if(i<=8)
                {mImage_layout.addView(layout, params);}
            }
        }
    }
    //页面统计
    @Override
    public void onResume() {
        super.onResume();
        // Starts MobclickAgent page timing under the name "成长记录家长列表" (parent growth record list),
        // which onPause ends.
        MobclickAgent.onPageStart("成长记录家长列表");
        MobclickAgent.onResume(getContext());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("成长记录家长列表");
        MobclickAgent.onPause(getContext());
    }
}
