/*
 * Plays back a watch wearer's recorded movement over a chosen time span on an AMap map. onCreate
 * reads the time range, terminal id and wearer info from the launching Intent, then connect() runs
 * ConnectService on a cached thread pool; it opens a socket, sends a length-prefixed JSON "locus"
 * request and loops in receiveMsg, turning each reply into LatLng points. Replies reach the main
 * thread through mHandler, which replaces LatlingList and then either draws the track, controls
 * and info popup, or, with fewer than two points, falls back to the device's own location and a
 * notice dialog. Playback moves a SmoothMoveMarker while updateThread advances the SeekBar once
 * per second, one second per track point. Picking a new span resets playback and reconnects, and
 * onDestroy closes the socket to end the receiving thread.
 */
package com.torlanex.ibaby.view.location;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SelectTimeDialog;
import com.torlanex.ibaby.model.requestVO.TrackLook_CS;
import com.torlanex.ibaby.model.responseVO.BindWatch_List_2;
import com.torlanex.ibaby.model.responseVO.LocationData_SC;
import com.torlanex.ibaby.model.responseVO.LocationResult_2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 宝贝轨迹播放
 */

public class TrackPlaybackActivity extends AppCompatActivity implements View.OnClickListener, AMap.CancelableCallback, AMap.OnMarkerClickListener {

    private ImageView mBack;
    private Context mContext;
    /**
     * True while playback is running; startMove flips it, and it is set back to false when the
     * SeekBar reaches its end or a new time span is chosen.
     */
    private boolean isClick;
    private AMap mAMap;
    private MapView mMapView;
    private UiSettings mUiSettings;
    private Gson mGson = null;
    private final int mTag = 0X0001;
    private final int mTag_1 = 0X0002;
    private final int mTag_2 = 0X0003;
    private final int mTag_3 = 0X0004;
    private String mRes_data = null;
    private String mReq_data = null;
    private int mYear;
    private int mMonth;
    private Calendar calendar;
    private String dateTime;
    private ImageButton progress_btn = null;
    private SeekBar recording_seekbar = null;
    private BufferedSink mSink;
    private BufferedSource mSource;
    private Socket mSocket;//当前查询的连接
    private LinearLayout mProgress_Lly = null;
    private Button mShowinfobtn = null;
    private View view = null;

    private TextView mTvLookTrack;
    private View rootView;
    private int dragProgress;//开始移动的点的下标
    private ExecutorService mExecutorService = null;
    private List<LatLng> LatlingList = new ArrayList<LatLng>();
    private double latitude;
    private double longitude;
    private MyLocationStyle myLocationStyle;
    private LatLng myLocation;
    private String startTime = null;
    private String endTime = null;
    private String userkey = null;
    private String terminalid = null;
    private Dialog dialog;
    private PopupWindow mPopupWindow;
    private TextView selectDateTv;
    private SelectTimeDialog selectTimeDialog = null;
    private int leftHourDay;
    private int rightHourDay;
    private String startHourMin;//开始时间HH:mm
    private String endHourMin;//结束时间HH:mm
    private int leftMinute;
    private int rightMinute;
    private LayoutInflater mLayoutInflater;
    private Marker marker1 = null;
    private Marker marker2 = null;
    private BindWatch_List_2 babyInfo = null;
    private LinearLayout babyInfo_lly;
    private CircleImageView baby_icon_iv;
    private TextView tv_babyName;
    private ImageView sex;
    private TextView tv_classname;
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_distance;
    private Button putawayInfoBtn;
    /**
     * Total track length in whole metres, rebuilt by addPolylineInPlayGround and reset to 0 by
     * againSelectTrack; a value of 0 blocks the play button.
     */
    private float distance = 0f;
    /**
     * Seconds played so far, which is also the SeekBar progress; updateThread raises it by one per
     * tick and a drag sets it to the dropped position.
     */
    private int time = 0;
    /**
     * Full playback length in seconds, equal to the number of track points once initSmoothMarker
     * has run; it also serves as the SeekBar maximum.
     */
    private int initTrackTime = 30;
    /**
     * Seconds left for the current smooth move: the full length when starting from point 0, or the
     * full length minus the drag position after a drag.
     */
    private int trackTime;
    private SmoothMoveMarker smoothMarker = null;
    private List<LatLng> points = null;
    private int trackLength;
    private RelativeLayout titleRl;
    private int clickLastNum;
    private int clickNextNum;
    private Polyline mPolyline;
    private LayoutInflater mInflater;
    /**
     * Main-thread handler. Message 2 comes from receiveMsg only after the posted Runnable that
     * refills LatlingList, and since both are queued in order on this looper, the list is already
     * current when this callback runs.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                MyUtils.LogTrace("=====集合的长度" + LatlingList.size());
                // Two points are the minimum for a line; with zero or one point the screen shows
                // the device's own location instead of a track.
                if (LatlingList.size() >= 2) {
                    addPolylineInPlayGround();//添加线段
                    initSmoothMarker(0);
                    setSeekBar();//自定义seekbar
                    shoBabyTrackInfo();
                } else {
                    setMyLocation();
                }
            }
            return false;
        }
    });

    /**
     * Ticks once per second while playing: each tick raises time and pushes it into the SeekBar,
     * whose listener handles the end-of-track reset when progress hits its maximum.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            time++;
            recording_seekbar.setProgress(time);
            // At the last second the counter resets and stops rescheduling itself; for example
            // with 20 points, the 20th tick sets progress to 20, the maximum.
            if (time == initTrackTime) {
                time = 0;
                trackTime = initTrackTime;
                mHandler.removeCallbacks(updateThread);
            } else {
                // Rescheduling here keeps exactly one pending tick; startMove and againSelectTrack
                // remove it to pause or reset.
                mHandler.postDelayed(updateThread, 1000);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_playback);
        // init must run first because connect, started from initLocation, reads terminalid,
        // userkey, the time range and mGson set up there.
        init();//初始化
        initLocation(savedInstanceState);
    }

    /**
     * 定位
     *
     * @param savedInstanceState
     */
    private void initLocation(Bundle savedInstanceState) {
        // MapView needs its onCreate with the saved state before getMap is used; the lifecycle
        // overrides further down forward the remaining callbacks.
        mMapView = (MapView) findViewById(R.id.gj_map);
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mUiSettings = mAMap.getUiSettings();   //获取地图的UI的实例对象
        mUiSettings.setZoomControlsEnabled(false);//去掉放大缩小按钮
        mUiSettings.setScaleControlsEnabled(true);//显示比例尺
        // A cached pool lets each new query start its own receiving thread without waiting for the
        // old one, which ends when its socket is closed.
        mExecutorService = Executors.newCachedThreadPool();
        connect();//连接服务器
    }

    /**
     * 连接服务器
     */
    public void connect() {
        // Each call opens a fresh connection; the query uses whatever startTime and endTime hold
        // at that moment, so againSelectTrack updates them before calling here.
        mExecutorService.execute(new ConnectService());
    }

    /**
     * Runs on a pool thread: sends one request, then blocks inside receiveMsg until the connection
     * fails or is closed.
     */
    private class ConnectService implements Runnable {
        @Override
        public void run() {
            try {
                // Closing the previous socket makes the old thread's blocking read throw an
                // IOException, which ends its receive loop before this query's replies arrive.
                if (mSocket != null) mSocket.close();//关闭上一次查询的连接，结束它的接收
                Socket socket = mSocket = new Socket(LoveBabyConfig.LOCATION_HOST, LoveBabyConfig.LOCATION_PORT);
                mSink = Okio.buffer(Okio.sink(socket.getOutputStream()));
                mSource = Okio.buffer(Okio.source(socket.getInputStream()));
                // 组装想要上传的数据
                TrackLook_CS data = new TrackLook_CS();

                data.setCmd("locus");
                data.setTerminalid(terminalid);
                data.setUserkey(userkey);
                data.setEndtime(endTime);
                data.setBegintime(startTime);
                data.setPositiontype(0);
                // The request is a JSON object with cmd "locus", the terminal id, user key, begin
                // and end time and position type 0; the same wire format (4-byte length, then
                // UTF-8 text) is what receiveMsg expects back.
                mRes_data = mGson.toJson(data);
                // 日志中隐藏userkey
                MyUtils.LogTrace("请求参数数据：" + (userkey == null ? mRes_data : mRes_data.replace(userkey, "***")));
                // 先发长度
                mSink.writeInt(mRes_data.getBytes().length);
                // 再发正文数据
                mSink.writeUtf8(mRes_data + "\n");
                // 冲刷管道
                mSink.flush();
                // Keeps this pool thread busy reading replies; any exception other than
                // IOException thrown there, such as a JSON or number parse failure, lands in the
                // catch below and ends the query.
                receiveMsg(mSource);//接收消息
            } catch (Exception e) {
                MyUtils.LogTrace("connectService:" + e.getMessage());
            }
        }
    }

    /**
     * 接收服务器返回的数据
     */
    private void receiveMsg(BufferedSource source) {
        // Each loop reads one framed reply, so one request may yield several track updates; only
        // an IOException, such as from onDestroy or a new query closing the socket, leaves the
        // loop.
        while (true) {
            try {
                // Frame header: a 4-byte big-endian length, followed by exactly that many bytes of
                // UTF-8 JSON.
                int datalength = source.readInt();
                //根据里面的长度描述 读取正文数据
                String message = source.readUtf8(datalength);
                MyUtils.LogTrace("数据长度:" + datalength + "\n数据内容：" + message);
                LocationData_SC locationResuly = mGson.fromJson(message, LocationData_SC.class);
                final List<LocationResult_2> mResult = locationResuly.getResult();

                final List<LatLng> track = new ArrayList<LatLng>();
                // Records with an empty latitude or longitude are skipped, so the track can have
                // fewer points than the reply has records.
                for (int i = 0; i < mResult.size(); i++) {
                    String googleLat = mResult.get(i).getGoogleLat();
                    String googleLng = mResult.get(i).getGoogleLng();
                    MyUtils.LogTrace("定位==Time===googleLat:" + mResult.get(i).getDateTime() + "唯独=" + mResult.get(i).getGoogleLat() + "==经度=" + mResult.get(i).getGoogleLng() + "i===" + i);
                    if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
                        int googleLatInt = Integer.parseInt(googleLat);//获取到的纬度
                        int googleLngInt = Integer.parseInt(googleLng);//获取到的经度
                        // Coordinates arrive as integer millionths of a degree, for example a
                        // value of 31234567 becomes 31.234567 degrees.
                        double lat = googleLatInt / 1000000.0;
                        double lng = googleLngInt / 1000000.0;
                        track.add(new LatLng((float) lat, (float) lng));//纬度在前，经度在后
                    }
                }
                // The map and LatlingList are touched only on the main thread; this posted
                // Runnable swaps in the new points before the message below is handled.
                mHandler.post(new Runnable() {//地图和轨迹点集合只在主线程改动
                    @Override
                    public void run() {
                        mAMap.clear();//清除轨迹
                        LatlingList.clear();
                        LatlingList.addAll(track);
                    }
                });
                // msg.what 0X0002 equals 2, the only value handleMessage acts on; the attached
                // object is not read there.
                Message msg = Message.obtain();
                msg.obj = locationResuly;
                msg.what = 0X0002;
                mHandler.sendMessage(msg);

            } catch (IOException e) {
                MyUtils.LogTrace("receiveMsg: ");
                e.printStackTrace();
                // Stops reading on the first I/O error; the thread then returns to ConnectService
                // and finishes.
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from the back button, date selector, info button and play button all route here;
        // the play button is bound only after setSeekBar has run.
        switch (v.getId()) {
            case R.id.back: //返回键
                finish();
                break;
            case R.id.selectDateTv://选择时间段
                mAMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
                // The callback gets empty start and end strings when the user cancels; anything
                // else is treated as a new span to query.
                selectTimeDialog = new SelectTimeDialog(mContext, new SelectTimeDialog.LookTrackCallBack() {
                    @Override
                    public void closeDialog(String startTime, String endTime) {
                        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                            selectTimeDialog.dismiss();
                        } else {
                            againSelectTrack(startTime, endTime);
                        }
                    }
                });
                // Flushing pending fragment transactions first makes isAdded accurate, so a quick
                // double tap does not show the dialog twice.
                getFragmentManager().executePendingTransactions();
                if (!selectTimeDialog.isAdded()) {
                    selectTimeDialog.show(getFragmentManager(), "selectTimeDialog");
                }
                MyUtils.LogTrace("===轨迹页面的===selectTimeDialog" + selectTimeDialog);

                break;
            case R.id.showInfo_btn://显示信息界面
                shoBabyTrackInfo();
                break;
            case R.id.play_state_ibtn:
                // mPolyline exists only after a track of at least two points has been drawn.
                if (mPolyline == null) return;//数据为空直接返回
                // distance is truncated to whole metres, so a track shorter than about one metre
                // reads as 0 and the button is disabled.
                if (distance == 0) {//距离小于1米的话不让点击 播放按钮
                    Toast.makeText(mContext, "该时间段内的位置距离过短！", Toast.LENGTH_SHORT).show();
                    progress_btn.setEnabled(false);
                    return;
                }
                if (smoothMarker == null) {
                    MyUtils.LogTrace("=======点击无影响数据为空");
                    return;
                }
                // Toggles between playing and paused.
                startMove();
                break;
            default:
        }
    }

    /**
     * 在次选择一个时间段查看该段宝贝轨迹
     *
     * @param startTime
     * @param endTime
     */
    private void againSelectTrack(String startTime, String endTime) {
        // Resets the distance so the play-button check does not use the previous track's value
        // before the new reply is drawn.
        distance = 0f;
        this.startTime = startTime;
        this.endTime = endTime;
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
        mAMap.clear();//清除轨迹
        // Playback state exists only if the previous span drew a track; in that case the ticker
        // and marker are stopped and the controls return to the idle play state.
        if (LatlingList.size() > 1) {
            if (recording_seekbar != null) {
                time = 0;
                isClick = false;
                recording_seekbar.setProgress(0);
                smoothMarker.stopMove();
                mHandler.removeCallbacks(updateThread);
                progress_btn.setEnabled(true);
                progress_btn.setImageResource(R.mipmap.icon_play);
            }
        }
        // Sends the new range on a new socket; ConnectService closes the old one so its replies
        // stop.
        connect();
        selectTimeDialog.dismiss();
    }

    /**
     * 展示宝贝的轨迹信息
     */
    private void shoBabyTrackInfo() {
        // Any earlier popup is dismissed so only one info panel is on screen; a fresh view is
        // inflated each time so it reflects the current range and distance.
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
        view = mLayoutInflater.inflate(R.layout.show_babytrack_info, null);
        initPopupWindow(view);
        // Not focusable and not dismissed by outside touches, so the map stays usable under it and
        // only the collapse button closes it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(false);// 这个是设置Pop窗体获取焦点，当设置true时，当popwindow出现时，back键将失效,点其他区域不会dismiss了
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        mPopupWindow.setBackgroundDrawable(cd);
        mPopupWindow.setOutsideTouchable(false);//点击其他区域不消失
        mPopupWindow.setWidth(MyUtils.getScreenWidth(mContext));
        rootView = getWindow().getDecorView();//最外层的View，已挂在窗口上
        int rl_title = titleRl.getHeight();
        // Shown at the top of the decor view, pushed down by the title bar height so the title
        // stays visible.
        mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, rl_title);//相对于rootView偏移量
    }

    /**
     * 展示宝贝的基本信息
     */
    private void initPopupWindow(View view) {
        babyInfo_lly = (LinearLayout) view.findViewById(R.id.babyInfo_lly);
        baby_icon_iv = (CircleImageView) view.findViewById(R.id.baby_icon_iv);
        tv_babyName = (TextView) view.findViewById(R.id.tv_babyName);
        sex = (ImageView) view.findViewById(R.id.sex);
        tv_classname = (TextView) view.findViewById(R.id.tv_classname);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        putawayInfoBtn = (Button) view.findViewById(R.id.putaway_info_btn);
        putawayInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // Requires babyInfo from the launching Intent; a sex value of "0" selects the male icon
        // and any other value the female one.
        tv_babyName.setText(babyInfo.getName());
        tv_classname.setText(babyInfo.getClassName());
        if (babyInfo.getSex().equals("0")) {
            sex.setImageResource(R.mipmap.man);
        } else {
            sex.setImageResource(R.mipmap.woman);
        }
        MyGlide.getInstance().load(mContext, babyInfo.getPhotoUrl(), baby_icon_iv, R.mipmap.icon);
        // Fills date, time range and distance from the current startTime, endTime and distance
        // fields.
        setShowBabyTrackTImeDistance();
    }

    /**
     * 设置轨迹截取的时间和距离
     */
    private void setShowBabyTrackTImeDistance() {
        // Must run first, as it sets the dateTime, startHourMin and endHourMin fields used below.
        getRightTimeFormat();
        tv_date.setText(dateTime);
        tv_time.setText(startHourMin + "-" + endHourMin);
        tv_distance.setText(distance + "米");
    }

    /**
     * 返回设定显示的时间格式
     */
    private void getRightTimeFormat() {
        try {
            // startTime and endTime are expected as yyyyMMddHHmmss strings; only the start
            // supplies the displayed date, and each end supplies its HH:mm.
            SimpleDateFormat simpleExt = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date1 = simpleExt.parse(startTime);//开始时间
            Date date2 = simpleExt.parse(endTime);//结束时间
            dateTime = new SimpleDateFormat("yyyy/MM/dd").format(date1);//日期:yyyy/MM/dd
            startHourMin = new SimpleDateFormat("HH:mm").format(date1);//开始时间HH:mm
            endHourMin = new SimpleDateFormat("HH:mm").format(date2);//结束时间HH:mm
        } catch (ParseException e) {
            // On a parse failure the three display fields keep their earlier values, null if never
            // set.
            Log.v("==========ibaby", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 添加折线在地图上
     */
    private void addPolylineInPlayGround() {
        // colorList, bitmapDescriptors, strokeColor and index are filled here but the polyline
        // below is built from the texture and LatlingList alone.
        List<Integer> colorList = new ArrayList<Integer>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
        int strokeColor[] = {Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0)};// 三种颜色，green,yellow,red
        List<BitmapDescriptor> texTuresIcon = new ArrayList<BitmapDescriptor>();
        texTuresIcon.add(BitmapDescriptorFactory.fromResource(R.mipmap.track_2x));//轨迹的Icon
        List<Integer> index = new ArrayList<Integer>();//定义线段
        index.add(0);
        index.add(1);
        index.add(2);
        Random random = new Random();
        for (int i = 0; i < LatlingList.size(); i++) {
            colorList.add(strokeColor[random.nextInt(3)]);//随机轨迹颜色
            bitmapDescriptors.add(texTuresIcon.get(0));//轨迹icon
        }
        // Clearing the map removes any earlier line, markers and smooth marker before the new
        // track is added.
        mAMap.clear();
        // A 58-pixel textured line through every point of LatlingList, in list order.
        mPolyline = mAMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.track_2x)).
                        addAll(LatlingList).
                        useGradient(true).//设置渐变颜色
                        width(58));//画笔宽度
        mAMap.addMarker(new MarkerOptions()// 设置Marker覆盖物的锚点比例。
                .anchor(0.5f, 1.0f)//图标居于它所在的经纬度的位置X轴百分比，Y轴百分比
                .position(LatlingList.get(0))// 设置Marker覆盖物的位置坐标
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.track_start_2x)))// 设置Marker覆盖物的图标
                .setFlat(false)// 设置marker平贴地图效果,默认为false
                .title("ibaby"));
        mAMap.addMarker(new MarkerOptions()// 设置Marker覆盖物的锚点比例。
                .anchor(0.5f, 1.0f)//图标居于它所在的经纬度的位置X轴百分比，Y轴百分比
                .position(LatlingList.get(LatlingList.size() - 1))// 设置Marker覆盖物的位置坐标
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.track_end_2x)))// 设置Marker覆盖物的图标
                .setFlat(false)// 设置marker平贴地图效果,默认为false
                .title("ibaby"));
        // Markers sit at the first and last points, anchored at the bottom centre of their icons;
        // clicks on them go to onMarkerClick.
        mAMap.setOnMarkerClickListener(this);//设置点击事件

        //计算轨迹总的距离
        int latlng_size = LatlingList.size();
        // Sums the straight-line distance between each pair of neighbouring points; the loop stops
        // one short of the end because each step reads point i+1.
        distance = 0f;
        for (int i = 0; i < latlng_size; i++) {
            if (latlng_size == 0 || latlng_size == 1) {//只有一个点，或者没有点
                distance = 0f;
            } else {
                if (i == latlng_size - 1) {
                    break;
                }
                distance = distance + AMapUtils.calculateLineDistance(LatlingList.get(i), LatlingList.get(i + 1));
            }
        }
        // Math.round returns an int here, so dividing by 100 truncates to whole metres; for
        // example 1234.567 becomes 123457 after rounding, then 1234.
        distance = Math.round(distance * 100) / 100;//保留整数

        if (LatlingList.size() > 1) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : LatlingList) {
                builder.include(latLng);
            }
            LatLngBounds latlngBounds = builder.build();
            // Fits every point inside the view with 100 pixels of padding.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 100));//设定标记点的中心，使里面的中心就是集合的中心。
        } else {//只有一个点时设定中心点为该点。
            // Single-point case: centres on that point at zoom 18 and reports completion to
            // onFinish or onCancel.
            myLocation = LatlingList.get(0);
            CameraUpdate mUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocation, 18, 0, 0));

            mAMap.animateCamera(mUpdate, 1000, this);
        }
    }

    /**
     * 设置播放进度条
     */
    private void setSeekBar() {
        // Must run after initSmoothMarker(0), which sets initTrackTime to the point count used as
        // the SeekBar maximum.
        mProgress_Lly.setVisibility(View.VISIBLE);
        progress_btn = (ImageButton) findViewById(R.id.play_state_ibtn);
        progress_btn.setOnClickListener(this);
        recording_seekbar = (SeekBar) findViewById(R.id.recording_seekbar);
        // One SeekBar step per track point, each worth one second of playback.
        recording_seekbar.setMax(initTrackTime);
        if (LatlingList.size() <= 1) {
            progress_btn.setEnabled(false);//控件无效灰色
            recording_seekbar.setEnabled(false);
        } else {
            progress_btn.setEnabled(true);//可操作
            recording_seekbar.setEnabled(true);
            recording_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                /**
                 * 进度变化
                 * @param seekBar
                 * @param progress
                 * @param fromUser
                 */
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Fires both from updateThread's final tick and from a user drag to the end;
                    // the marker is rebuilt from the first point and playback returns to the
                    // paused state.
                    if (progress == seekBar.getMax()) {//当进度到达最大值的时候结束播放
                        smoothMarker.destroy();
                        initSmoothMarker(0);//重新初始化
                        isClick = false;
                        recording_seekbar.setProgress(0);
                        progress_btn.setImageResource(R.mipmap.icon_play);
                    }
                }

                /**
                 * 开始拖动进度
                 * @param seekBar
                 */
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                /**
                 * 结束拖动进度
                 * @param seekBar
                 */
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // On release, the marker is rebuilt from the matching point; if playback was
                    // running it resumes from there for the remaining seconds.
                    if (LatlingList.size() >= 2) {
                        time = seekBar.getProgress();
                        smoothMarker.destroy();
                        initSmoothMarker(time);//从当前拖动到的进度开始
                        if (isClick) {
                            setTrackStart();
                        }
                    }
                }
            });
        }
    }

    /**
     * 点击播放按钮
     */
    public void startMove() {
        // updateThread drives the SeekBar while setTrackStart moves the marker; pausing stops
        // both, and the next play continues from the current time value.
        isClick = !isClick;//反转
        if (isClick) {
            mHandler.post(updateThread);
            setTrackStart();
            progress_btn.setImageResource(R.mipmap.icon_suspend);
        } else {
            smoothMarker.stopMove();
            mHandler.removeCallbacks(updateThread);
            progress_btn.setImageResource(R.mipmap.icon_play);
        }
    }

    /**
     * 开始轨迹运动
     */
    private void setTrackStart() {
        // trackTime seconds cover the marker's remaining points, so the marker and SeekBar reach
        // the end together.
        smoothMarker.setTotalDuration(trackTime);
        smoothMarker.startSmoothMove();
    }

    /**
     * 初始化轨迹
     * 1、轨迹大小发生变化
     * 2、第一次进入的时候
     *
     * @param dragProgress
     */
    private void initSmoothMarker(int dragProgress) {
        // The point count becomes the playback length in seconds, so a track of 20 points plays in
        // 20 seconds.
        initTrackTime = LatlingList.size();
        if (dragProgress != 0) {
            trackLength = LatlingList.size();
            // Progress at the maximum would index past the list, so the last valid index is used;
            // with 20 points and progress 20 the start index is 19*20/20 = 19.
            if (dragProgress == initTrackTime) {
                trackLength = LatlingList.size() - 1;
            }
            // Maps progress to a point index; with 20 points and progress 5, the index is 20*5/20
            // = 5 and 15 seconds remain.
            this.dragProgress = trackLength * dragProgress / initTrackTime;//按进度换算起始点下标
            this.trackTime = initTrackTime - dragProgress;//剩余的播放时间
        } else {
            this.dragProgress = dragProgress;
            this.trackTime = initTrackTime;
        }
        smoothMarker = new SmoothMoveMarker(mAMap);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.track_baby_2x));//原点图标
        // Index 0 when starting fresh, otherwise the index computed from the dragged progress.
        LatLng drivePoint = LatlingList.get(this.dragProgress);//小车起始位置
        // Finds the point of LatlingList nearest the start point, giving its index in pair.first.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(LatlingList, drivePoint);//获取到小车最新的位置
        // This writes into LatlingList itself, so the shared track list changes along with the
        // marker's points.
        LatlingList.set(pair.first, drivePoint);//获取到最新的点
        // subList is a view backed by LatlingList, not a copy, covering the chosen point through
        // the last.
        List<LatLng> subList = LatlingList.subList(pair.first, LatlingList.size());
        smoothMarker.setPoints(subList);
    }

    /**
     * Marker点击事件
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the click as handled, so the map's default marker-click handling
        // does not run.
        return true;
    }

    /**
     * Empty callbacks for the camera animations started with this activity as their
     * AMap.CancelableCallback.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * 初始化
     */
    private void init() {
        // Reads startTime, endTime, terminalid and the serialized wearer record from the launching
        // Intent; babyInfo must be present, as getUserkey is called on it right away.
        mContext = this;
        mGson = new Gson();
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mInflater=LayoutInflater.from(this);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        terminalid = getIntent().getStringExtra("terminalid");

        babyInfo = (BindWatch_List_2) getIntent().getSerializableExtra("babyinfo");
        // userkey stays null when the record has an empty key; ConnectService's log masking checks
        // for that null.
        if (!TextUtils.isEmpty(babyInfo.getUserkey())) {
            userkey = babyInfo.getUserkey();
        }
        selectDateTv = (TextView) findViewById(R.id.selectDateTv);
        selectDateTv.setOnClickListener(this);
        mShowinfobtn = (Button) findViewById(R.id.showInfo_btn);
        mShowinfobtn.setOnClickListener(this);
        titleRl = (RelativeLayout) findViewById(R.id.title_rl);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mProgress_Lly = (LinearLayout) findViewById(R.id.progress_Lly);
    }

    /**
     * Fallback when a query yields fewer than two points: hides the playback bar, clears the map
     * and turns on the device-location layer with a custom icon.
     */
    private void setMyLocation() {
        mProgress_Lly.setVisibility(View.GONE);
        mAMap.clear();
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mylocation_2_x));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        // Requests a location fix every 10000 ms (10 seconds) in continuous mode.
        myLocationStyle.interval(10000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

        mAMap.setMyLocationEnabled(true);//设置true表示开启显示定位层并可以触发定位，false表示隐藏定位层并不可以触发定位，默认是false
        // The listener only stores the latest fix; the camera move below uses latitude and
        // longitude as they stand when this method runs, which is 0, 0 before any fix has arrived.
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
        LatLng data = new LatLng(latitude, longitude);
        CameraUpdate mUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(data, 14, 0, 0));
        mAMap.animateCamera(mUpdate, 1000, this);//this是回调方法CancelableCallback

        // Shows the notice dialog in the same call.
        setLocationErrorView();
    }

    /**
     * 将获取到的经纬度根据时间排序
     *
     * @param result
     * @return
     */
    private List<LocationResult_2> sortLocationList(List<LocationResult_2> result) {
        // Sorts the given list in place by string comparison of getDateTime and returns that same
        // list.
        Collections.sort(result, new Comparator<LocationResult_2>() {
            @Override
            public int compare(LocationResult_2 t1, LocationResult_2 t2) {
                int reslut = t1.getDateTime().compareTo(t2.getDateTime());
                if (reslut > 0) return 1;
                if (reslut == 0) return 0;
                return -1;
            }
        });
        return result;
    }


    /**
     * Builds a new dialog each call and keeps it in the dialog field so onDestroy can dismiss it;
     * the OK button or a tap outside closes it.
     */
    private void setLocationErrorView() {
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dailog_develop, null);
        TextView btnOk = (TextView) v.findViewById(R.id.ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * AMap's MapView needs the activity's onResume, onPause, onSaveInstanceState and onDestroy
     * forwarded to it to manage rendering and state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Windows are dismissed here, otherwise they would still be attached when the activity goes
     * away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (selectTimeDialog != null) {
            selectTimeDialog.dismiss();
        }
        // shutdown accepts no new tasks but does not stop the running receiver, which is still
        // blocked reading from its socket.
        mExecutorService.shutdown();
        try {
            // Closing the socket makes the blocked readInt throw, which ends receiveMsg and lets
            // the pool thread finish.
            if (mSocket != null) mSocket.close();//结束接收线程
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
