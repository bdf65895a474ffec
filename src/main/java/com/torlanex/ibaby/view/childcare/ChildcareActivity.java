/*
 * Shows childcare articles grouped under date headers, with a popup category filter and
 * pull-to-refresh paging. onCreate reads the school and session ids, then creates mHandler and
 * starts two background threads, one for the category list and one for the first page of articles;
 * both post their results to mHandler, which runs on the main thread. Pull gestures go through
 * doInBackground, which builds the request, and onPostExecute, which either replaces
 * knowledgeList_sc_2s or appends to it. The paging state shared by all of these is insert_start,
 * lastTime and startRefreshTime, and listRequestSeq lets the handler drop list replies that are
 * out of date.
 */
package com.torlanex.ibaby.view.childcare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyGlide;
import com.torlanex.ibaby.model.requestVO.KnowledgeList_CS;
import com.torlanex.ibaby.model.requestVO.KnowledgeType_CS;
import com.torlanex.ibaby.model.responseVO.KnowledgeList_SC;
import com.torlanex.ibaby.model.responseVO.KnowledgeList_SC_2;
import com.torlanex.ibaby.model.responseVO.KnowledgeType_SC;
import com.torlanex.ibaby.model.responseVO.KnowledgeType_SC_2;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.DrawableCenterTextView;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 育儿指导 界面
 */
public class ChildcareActivity extends Activity implements OnClickListener, MyPullRefreshScrollviewInterface{
    private Context Mcontext=null;
    private TextView mMenu=null;
    /**
     * Its refresh result decides whether article rows are drawn or the container is cleared.
     */
    private MyDefaultView mdv;
    private ImageView mBack=null;
    private MyGlide myGlide;
    private PullToRefreshScrollView pullToRefreshScrollView=null;
    private LinearLayout mLayout_Container=null;//list容器

    /**
     * Both hold only the most recently inflated header or row and are overwritten on each add.
     */
    private View mItem_head;
    private View mItem_list_item;

    private LayoutInflater mInflater = null;
    /**
     * Compound drawables read from the popup rows; slot 2, the right-hand one, marks the selected
     * category.
     */
    private Drawable[] drawable=null;
    /**
     * The row marked as selected; it is assigned at the end of initPopWindow, before any row click
     * can read it.
     */
    private TextView tv =null;
    /**
     * Indexed by row position, which is also the id given to each row view, so a click can find
     * its label.
     */
    private TextView[] textViews=null;

    /**
     * Written by the category thread and read by the handler when the Tag message arrives.
     */
    private String mRes_data;
    private Handler mHandler=null;
    private final int Tag=1;
    private Gson mGson=null;
    /**
     * Index into knowledgeType_sc_3s; it keeps its value across popup openings so the last choice
     * is re-marked.
     */
    private int p_item_id=0; //选中子类

    /**
     * Articles currently rendered: a full load replaces it, load-more appends to it, and every row
     * index points into it.
     */
    private List<KnowledgeList_SC_2> knowledgeList_sc_2s;
    /**
     * Stays null until the Tag message is handled, and until then initPopWindow returns without
     * opening.
     */
    private List<KnowledgeType_SC_2> knowledgeType_sc_2s;
    /**
     * Server categories with an empty-id entry placed first, so popup index 0 always maps to that
     * entry.
     */
    private List<KnowledgeType_SC_2> knowledgeType_sc_3s=new ArrayList<KnowledgeType_SC_2>();
    private int baby_id;
    private final int Tag2=2;
    private String schoolId=null;
    private String sessionId=null;
    /**
     * Starts empty, matching the id of the prepended entry, and is replaced with the chosen
     * category's id before each reload.
     */
    private String typeId="";
    //list分页
    private int startIndex=0;
    private int pageSize=10;
    private String lastTime=null;//上次时间
    private String startRefreshTime=null;
    /**
     * Offset for the next load-more. updateView sets it to pageSize, and each page adds its size:
     * after a full load it is 10, a 10-item page makes it 20, and an empty page leaves it at 20.
     */
    private int insert_start=0;
    private FrameLayout containerView;
    /**
     * Stops knowledgeType_sc_3s from being filled again, which would duplicate entries each time
     * the popup opens.
     */
    private boolean first=true;
    /**
     * Raised by every knowledgeListData call and sent back in msg.arg1. If the user picks two
     * categories quickly, the calls get 1 and 2, so a late reply tagged 1 no longer matches and is
     * ignored.
     */
    private int listRequestSeq=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childcare);
        // init must run first because the request threads read schoolId and sessionId, and the
        // handler uses mdv and containerView.
        init();
        initData();
    }
    private void init(){
        Mcontext=this;
        myGlide=new MyGlide(Mcontext);
        mBack=(ImageView)findViewById(R.id.back);
        mMenu=(TextView)findViewById(R.id.menu);
        mMenu.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mGson=new Gson();

        baby_id= LoveBabyConfig.Baby_ID;
        // baby_id picks which entry of the user's baby list supplies the school id.
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(baby_id).getSchoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();

        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater= LayoutInflater.from(Mcontext);
        pullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);
        // Hands this activity, as MyPullRefreshScrollviewInterface, to the wrapper around the
        // pull-to-refresh view.
        new MyPullRefreshScrollview<View>(Mcontext, pullToRefreshScrollView).registerInterface(this);

        mdv=new MyDefaultView(Mcontext);
        containerView = (FrameLayout) findViewById(R.id.container);
    }
    private void initData(){
        // The handler must exist before either thread starts, because each thread calls
        // mHandler.sendMessage when its request finishes.
        messageHandler();
        requestData();
        knowledgeListData();
    }

    private void messageHandler() {
        // Created on the main thread inside onCreate, so handleMessage runs on the UI thread and
        // may touch views.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Any parse failure, such as malformed JSON or a null object list, is printed and
                // that message is dropped without changing the screen.
                try {
                    switch (msg.what){
                        case Tag:
                            KnowledgeType_SC knowledgeType_sc=mGson.fromJson(mRes_data,KnowledgeType_SC.class);
                            knowledgeType_sc_2s = knowledgeType_sc.getObject();
                            break;
                        case Tag2:
                            // Drops replies from list requests that a newer knowledgeListData call
                            // has replaced.
                            if (msg.arg1!=listRequestSeq)
                                break;
                            KnowledgeList_SC knowledgeList_sc = mGson.fromJson((String) msg.obj,KnowledgeList_SC.class);
                            knowledgeList_sc_2s = knowledgeList_sc.getObject();
                            // When this returns false the old rows are removed, so a category with
                            // no articles does not keep showing the previous category's list.
                            Boolean hasData=mdv.refresh(containerView,knowledgeList_sc.getCode(),knowledgeList_sc_2s.size());
                            if (hasData)
                                updateView();
                            else
                                mLayout_Container.removeAllViews();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    /**
     * Rebuilds the whole list and resets paging: the next load-more starts at offset pageSize and
     * reuses the time of the request that filled the page.
     */
    private void updateView(){
        insert_start =pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();

        String time=null;
        // A header goes before the first item and before each item whose date part, the text
        // before the first space, differs from the one before it. Items dated D1, D1, D2 give:
        // header D1, item 0, item 1, header D2, item 2.
        for (int i = 0; i <knowledgeList_sc_2s.size(); i++) {
            //不同天
            if (i==0){
                time=knowledgeList_sc_2s.get(i).getDateTime().split(" ")[0];
                addheadView(i);
            }
            String time2=knowledgeList_sc_2s.get(i).getDateTime().split(" ")[0];
            if (time.equals(time2)){
                //同一天
                addItemView(i);
            }else {
                addheadView(i);
                addItemView(i);
                time=time2;
            }
        }
    }

    /**
     * index is the first new item and count is the exclusive end, normally the list size after
     * appending.
     */
    private void insertView(int index, int count) {
        // When index is above 0, the last rendered day is read so that new items on that same
        // day get no duplicate header.
        String time=index>0 ? knowledgeList_sc_2s.get(index-1).getDateTime().split(" ")[0] : null;
        for (int i = index; i < count; i++) {
            String time2=knowledgeList_sc_2s.get(i).getDateTime().split(" ")[0];
            // When index is 0, time is null, so equals is false and the first item gets a header.
            // With 10 rows shown and the last on D3, new items on D3 are appended under that
            // header, and a header is added before the first D4 item.
            if (time2.equals(time)){
                //同一天
                addItemView(i);
            }else {
                addheadView(i);
                addItemView(i);
                time=time2;
            }
        }
    }

    private void requestData() {
        // Network calls run off the main thread because Android rejects them on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                KnowledgeType_CS knowledgeType_cs=new KnowledgeType_CS();
                knowledgeType_cs.setSessionId(sessionId);
                knowledgeType_cs.setSchoolId(schoolId);

                String param=mGson.toJson(knowledgeType_cs);
                String url= LoveBabyConfig.knowledge_knowledgeType_url;
                try {
                    // On IOException no message is sent, so knowledgeType_sc_2s stays null and the
                    // menu does nothing.
                    mRes_data=MyOkHttp.getInstance().post(url,param);
                    Message msg=new Message();
                    msg.what=Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    private void knowledgeListData() {
        // seq and refreshTime are captured before the thread starts, so a later call cannot change
        // what this request sends or how its reply is tagged.
        final int seq=++listRequestSeq;
        // Also records startRefreshTime, which updateView copies into lastTime so later pages are
        // requested against the same time.
        final String refreshTime=startRefreshTime=MyDateUtils.getCurrentTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                KnowledgeList_CS knowledgeList_cs=new KnowledgeList_CS();
                knowledgeList_cs.setSessionId(sessionId);
                knowledgeList_cs.setSchoolId(schoolId);
                knowledgeList_cs.setStartIndex(startIndex);
                knowledgeList_cs.setPageSize(pageSize);
                knowledgeList_cs.setCurrentTime(refreshTime);
                knowledgeList_cs.setTypeId(typeId);

                String param=mGson.toJson(knowledgeList_cs);
                MyUtils.LogTrace("===分类id==="+typeId+"请求的数据=="+param);

                String url= LoveBabyConfig.knowledge_knowledgeList_url;
                try {
                    String res=MyOkHttp.getInstance().post(url,param);
                    MyUtils.LogTrace("===分类id==="+typeId+"返回的数据=="+res);
                    Message msg=new Message();
                    msg.what=Tag2;
                    // The body travels in the message rather than a shared field, so overlapping
                    // list requests cannot overwrite each other's replies.
                    msg.obj=res;
                    msg.arg1=seq;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:finish();break;
            case R.id.menu:initPopWindow(v);break;
        }
    }
    @Override
    public List doInBackground(int loadType) {
        KnowledgeList_CS knowledgeList_cs=new KnowledgeList_CS();
        knowledgeList_cs.setSessionId(sessionId);
        knowledgeList_cs.setSchoolId(schoolId);
        knowledgeList_cs.setTypeId(typeId);
        knowledgeList_cs.setPageSize(pageSize);
        if (loadType==1) {
            startRefreshTime=MyDateUtils.getCurrentTime();
            knowledgeList_cs.setStartIndex(startIndex);
            knowledgeList_cs.setCurrentTime(startRefreshTime);
        }else{
            knowledgeList_cs.setStartIndex(insert_start);
            knowledgeList_cs.setCurrentTime(lastTime);
        }
        String param=mGson.toJson(knowledgeList_cs);
        String url= LoveBabyConfig.knowledge_knowledgeList_url;
        List list=new ArrayList();
        list.add(url);
        list.add(param);
        return list;
    }
    @Override
    public void onPostExecute(String response,int loadType) {
        KnowledgeList_SC knowledgeList_sc = mGson.fromJson(response, KnowledgeList_SC.class);
        // A code other than 1 is only logged, and both the list and the view stay as they were.
        if (knowledgeList_sc.getCode()!=1){
            MyUtils.LogTrace(""+knowledgeList_sc.getMessage());
            return;
        }
        if (loadType==1) {
            knowledgeList_sc_2s = knowledgeList_sc.getObject();
            // The refresh result is not checked here, so updateView runs even on an empty page and
            // leaves the container empty.
            mdv.refresh(containerView,knowledgeList_sc.getCode(),knowledgeList_sc_2s.size());
            updateView();
        }else{
            // The offset grows before the empty check; adding 0 for an empty page leaves it
            // unchanged.
            insert_start+=knowledgeList_sc.getObject().size();
            if (knowledgeList_sc.getObject().size()<=0){
                Toast.makeText(Mcontext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                return;
            }
            //list分页--插入条目
            int index = knowledgeList_sc_2s.size();
            for (int i = 0; i < knowledgeList_sc.getObject().size(); i++) {
                knowledgeList_sc_2s.add(knowledgeList_sc.getObject().get(i));
            }
            insertView(index, knowledgeList_sc_2s.size());
        }
    }

    private void initPopWindow(View v) {
        if (knowledgeType_sc_2s==null)
            return;
        LayoutInflater mLayoutInflater = LayoutInflater.from(Mcontext);
        View popupWindow_view =mLayoutInflater.inflate(R.layout.item_popup_childcare, null, false);
        // The fourth argument makes the popup focusable, so it takes touches and key events while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A transparent background is set, which older Android versions need for the popup to
        // close on outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Shown below the menu and shifted 50 pixels to the right.
        popupWindow.showAsDropDown(v,50, 0);


        LinearLayout mContent = (LinearLayout) popupWindow_view.findViewById(R.id.content);
        if (first==true) {
            knowledgeType_sc_3s.add(new KnowledgeType_SC_2("", "全部"));
            for (int i = 0; i < knowledgeType_sc_2s.size(); i++) {
                knowledgeType_sc_3s.add(knowledgeType_sc_2s.get(i));
            }
            first = false;
        }
        // The label array is rebuilt on each opening, but it lines up with knowledgeType_sc_3s
        // because row i gets id i.
        textViews = new TextView[knowledgeType_sc_3s.size()];
        for (int i = 0; i <knowledgeType_sc_3s.size(); i++) {
            View item=mInflater.inflate(R.layout.item_popup_childcare_2, null);
            mContent.addView(item);

            item.setId(i);
            textViews[i]=(TextView) item.findViewById(R.id.textView);
            textViews[i].setText(knowledgeType_sc_3s.get(i).getName());
            // Every row comes from the same layout, so the drawables kept from the last row can
            // mark any row; each row's own icon is then cleared.
            drawable=textViews[i].getCompoundDrawables();
            textViews[i].setCompoundDrawables(null, null, null, null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    p_item_id=v.getId();
                    // Clears the mark from the previous choice before marking the new one.
                    tv.setCompoundDrawables(null, null, null, null);
                    textViews[p_item_id].setCompoundDrawables(null, null, drawable[2], null);
                    tv=textViews[p_item_id];
                    mMenu.setText(textViews[p_item_id].getText());
                    // typeId must be set before knowledgeListData, whose thread reads it to filter
                    // the request.
                    typeId=knowledgeType_sc_3s.get(p_item_id).getId();
                    //刷新
                    knowledgeListData();
                    popupWindow.dismiss();
                }
            });
        }

        // Marks the current choice when the popup opens and sets tv, which the row click handlers
        // rely on.
        textViews[p_item_id].setCompoundDrawables(null, null, drawable[2], null);
        tv=textViews[p_item_id];
    }

    private void addheadView(int i) {
        mItem_head= mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);

        TextView mDate=(TextView)mItem_head.findViewById(R.id.date);
        // Rows are grouped by the raw date time, but the header shows only the formatted value's
        // text before the first space.
        String t=MyDateUtils.formatDateTime(knowledgeList_sc_2s.get(i).getDateTime());
        mDate.setText(t.split(" ")[0]);

    }
    private void addItemView(int i) {
        mItem_list_item = mInflater.inflate(R.layout.childcare_list_item, null);
        mLayout_Container.addView(mItem_list_item);

        ImageView img=(ImageView)mItem_list_item.findViewById(R.id.img);
        TextView sub_title=(TextView)mItem_list_item.findViewById(R.id.title);
        TextView sub_content=(TextView)mItem_list_item.findViewById(R.id.content);
        TextView category=(TextView)mItem_list_item.findViewById(R.id.category);
        DrawableCenterTextView author=(DrawableCenterTextView)mItem_list_item.findViewById(R.id.author);

        sub_title.setText(knowledgeList_sc_2s.get(i).getTitle());
        sub_content.setText(knowledgeList_sc_2s.get(i).getSummary());
        category.setText(knowledgeList_sc_2s.get(i).getCategoryName()+",");
        author.setText(knowledgeList_sc_2s.get(i).getAuthor()+"发布");

        //glide
        int w= (int) (LoveBabyConfig.screenWidth * 0.3);
        myGlide.load( knowledgeList_sc_2s.get(i).getFrontCoverUrl(),img,R.mipmap.pic_default,w,w);
        //item点击进入详情
        final String id=knowledgeList_sc_2s.get(i).getId();
        mItem_list_item.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Mcontext,ChildcareDateilsActivity.class);
                intent.putExtra("KNOWLEDGE_ID", id);
                startActivity(intent);
            }
        });
    }

}
