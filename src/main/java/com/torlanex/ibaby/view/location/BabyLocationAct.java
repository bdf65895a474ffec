/*
 * Shows the selected child's watch position on an AMap map beside the phone's own position, with a
 * popup pager of bound devices, a reverse-geocoded address and a hand-off to external navigation
 * apps. onCreate prepares the map, then requestBindData fetches the device list over HTTP on a
 * plain thread and hands the reply to mHandler, which fills mDadas and calls requestSocketData.
 * That method opens two raw sockets on the pooled executor, one sending the "location" command for
 * history and one sending "locationactive" for the latest fix. Each socket reads length-prefixed
 * JSON frames and posts them back to mHandler as mTag_1 or mTag_2 messages, which draw a marker,
 * start an address lookup and refresh the popup text, all keyed by slidePosition into mDadas. A
 * 30-second runnable posts mTag_3, which raises a retry dialog if neither reply has been accepted
 * by then.
 */
package com.torlanex.ibaby.view.location;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.BatteryState;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.NetStateUtil;
import com.torlanex.ibaby.common.utils.SelectTimeDialog;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.LocationAdapter;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.Location.LocationCS;
import com.torlanex.ibaby.model.entity.AnyEventType;
import com.torlanex.ibaby.model.requestVO.BindAccout_CS;
import com.torlanex.ibaby.model.responseVO.BindAccout_SC;
import com.torlanex.ibaby.model.responseVO.BindWatch_List_2;
import com.torlanex.ibaby.model.responseVO.LocationData_SC;
import com.torlanex.ibaby.model.responseVO.LocationResult_1;
import com.torlanex.ibaby.model.responseVO.LocationResult_2;
import com.torlanex.ibaby.model.responseVO.Location_SC;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the buttons and dialog items, as the map's marker and
 * info-window adapter, as the camera-animation callback passed to animateCamera, and as the
 * reverse-geocode listener; several of these callbacks are empty, and the map-related work happens
 * in getInfoWindow and onRegeocodeSearched.
 */
public class BabyLocationAct extends Activity implements View.OnClickListener, AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.CancelableCallback,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * A single Gson instance is used both on the main thread (binding reply in mHandler) and on
     * the socket worker threads (request building and frame parsing).
     */
    private Gson mGson = null;
    private Button mLocationBut, mLocation_btn;
    // 第一次定位
    private boolean isFristLocation;
    /**
     * req_locationData holds the last history request built by ConnectService. mRes_b_data holds
     * the raw binding reply that the request thread stores before sending mTag, so mHandler parses
     * the reply from this field and not from the message.
     */
    private String req_locationData, mRes_b_data;
    private String req_newData;
    private String userId;
    private String sessionId;
    /**
     * Message codes handled by mHandler: mTag means the binding reply is ready, mTag_1 carries a
     * history frame, mTag_2 carries a latest-fix frame, mTag_3 is the 30-second timeout, and
     * mTag_4 follows the network-restored event.
     */
    private final int mTag = 0x01;
    private final int mTag_1 = 0x02;
    private final int mTag_2 = 0x03;
    private final int mTag_3 = 0x00;
    private final int mTag_4 = 0x04;

    /**
     * The phone's own coordinates, written by the blue-dot listener on every fix. A value of 0,0
     * means no fix yet, and both refreshMyLocation and first-fix centering return early on it.
     * These values are also the start point for navigation.
     */
    private double latitude;
    private double longitude;

    /**
     * The watch position in degrees, set by setMapMarker and used as the navigation destination in
     * openGeoMap and openBaiduNavi.
     */
    private float latF, lngF;
    /**
     * Read in init from the cached baby list and sent with the binding request; it stays null when
     * that list is null.
     */
    private String studentId;
    private String mReq_b_data;

    private LinearLayout mBabylocation_lly;
    private PopupWindow mPopupWindow;
    private View view;
    private LayoutInflater mLayoutInflater;
    /**
     * Index of the page dot that is currently enabled. It starts at 0 to match the first dot,
     * which showPopupWindow enables.
     */
    private int lastposition;
    private LinearLayout mPoint_group, mButtum_rry;
    /**
     * One page view per mDadas entry, or a single placeholder page; setLocationMessageAgain
     * rebinds the page at slidePosition from this list.
     */
    private ArrayList<View> viewList;
    /**
     * Replaced after shutdownNow when the page changes. A shut-down executor rejects new tasks, so
     * requestSocketData only works after the replacement.
     */
    private ExecutorService mExecutorService = null;
    private AMap aMap;
    private List<BabyInfo> babyMessageList;
    /**
     * Non-null device entries from the latest binding reply. Pages, render, getBabyCs and the
     * handler all index it by slidePosition, and the handlers write address, time and battery back
     * into the selected entry.
     */
    private List<BindWatch_List_2> mDadas = new ArrayList<>();
    /**
     * The most recently opened socket, set to null by closeSocket; getAddress skips the lookup
     * while it is null.
     */
    private Socket socket;
    /**
     * Every socket opened since the last closeSocket. It is guarded by its own monitor because
     * worker threads add to it while the main thread closes and clears it.
     */
    private final List<Socket> mSockets = new ArrayList<>();
    private MapView mMapView = null;
    private MyLocationStyle myLocationStyle;
    private SelectTimeDialog selectTimeDialog = null;
    /**
     * Shared by the location-error, map-chooser and location-service dialogs. Each new dialog
     * overwrites the reference, so onDestroy dismisses only the last one created.
     */
    private Dialog dialog;
    private TextView geoMapTv, bdMapTv;
    private ImageView mBack;
    /**
     * Colour applied to the "  (time)" tail of the address line in setTimeOtherColor.
     */
    private int grayColor = Color.parseColor("#999999");
    /**
     * The only watch marker; setMapMarker removes the previous marker before adding a new one.
     */
    private Marker marker;
    /**
     * Created lazily in getAddress and set to null on a page change, so the next lookup builds a
     * fresh instance.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Latest address text, taken from the reverse-geocode result or from the selected entry;
     * cleared when the page changes.
     */
    private String addressName;
    private List<BindWatch_List_2> watch2List;
    private TextView mTv_bound, addressTv;
    private LinearLayout mNo_baby_lly, mBabyInfo_lly;
    private CircleImageView mBaby_icon_iv;
    private TextView mTv_babyName, babyLoTv, mTv_classname, railTv;
    private String babyPhotoUrl;
    /**
     * Set by getBabyLocationMessage to true when the binding reply listed no devices. It blocks
     * the rail and refresh buttons, and starts false, so those buttons pass before the first reply
     * arrives.
     */
    private boolean isNoData = false;
    private boolean isConnectError = false;
    /**
     * Index of the selected pager page, which is also the index into mDadas used by every handler,
     * by render and by the track screen.
     */
    private int slidePosition = 0;
    /**
     * Credentials of the selected device, copied from mDadas by getBabyCs before each socket
     * request; entryTrackActivity also reads terminalid.
     */
    private String userkey = "";
    private String terminalid = "";

    /**
     * Request code matched in onRequestPermissionsResult for the coarse-location prompt.
     */
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 100;
    private BufferedSink mSink;
    private BufferedSource mSource;
    /**
     * Request code used when opening the system location settings.
     */
    private final int REQUEST_CODE_LOCATION_SETTINGS = 2;
    private Context mContext;
    /**
     * Delay in milliseconds before mTimeEvRb fires after each requestSocketData.
     */
    private static final int REFRESH_DELAY = 30000;


    /**
     * init runs first because the later steps use mContext, the views and the executor. The map is
     * set up before the binding request because mHandler later writes to aMap and myLocationStyle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_location);
        // Paired with the unregister call in onDestroy; posted events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        init();
        // 先开启权限
        initLocationPermission();
        /* 地图定位 */
        initLocationMap(savedInstanceState);
        // 开启位置服务
        if (!isLocationEnable(mContext)) {
            // When both providers are off, a dialog offers the system settings screen; loading
            // continues either way.
            setLocationServiceView();
        }
        // 网络错误
        if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
            // When setNetStatuTIp returns true, the binding request is skipped. A later "网络连接成功"
            // event reaches mTag_4, which calls requestBindData.
            return;
        }
        requestBindData();
    }

    private void initLocationMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity lifecycle forwarded to it; the onResume, onPause,
        // onSaveInstanceState and onDestroy overrides below complete this.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        setMyLocation();
    }


    private void setMyLocation() {
        // The accuracy ring's border and fill are fully transparent, so only the custom icon marks
        // the phone. The type set here is switched to 5 once a device is known.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mylocation_2_x));// 设置表示定位位置的小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置定位的精度条的边框颜色
        myLocationStyle.strokeWidth(0);// 设置定位的精度条的边框宽度
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置定位的精度条填充颜色
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // 监听我的位置的改变
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {

            @Override
            public void onMyLocationChange(Location location) {
                // Runs on every fix. The coordinates are stored each time, but the camera is
                // centred only on the first call.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // 第一次定位
                if (!isFristLocation) {
                    // The flag is set before the zero check, so a 0,0 first reading also ends
                    // auto-centring. setMapMarker sets the same flag, so a watch marker placed
                    // before the phone's first fix keeps the camera on the watch.
                    isFristLocation = true;
                    if (latitude == 0 && longitude == 0) return;
                    LatLng mCenterLatLng = new LatLng(latitude, longitude);
                    // 定位当前的位置
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                            new CameraPosition(mCenterLatLng, 18, 0, 0));
                    // A 200 ms animation to zoom 18. This activity is the callback, and its
                    // onFinish and onCancel do nothing.
                    aMap.animateCamera(cameraUpdate, 200, BabyLocationAct.this);
                }
            }
        });
        // 设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
    }

    private void init() {
        mContext = this;
        mGson = new Gson();
        // The session and user ids are read once here and sent with every binding request.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();
        // Each requestSocketData submits two tasks that block in their read loops until their
        // sockets close; a cached pool gives each task its own thread.
        mExecutorService = Executors.newCachedThreadPool();
        mLocationBut = (Button) findViewById(R.id.location_btn);
        mBack = (ImageView) findViewById(R.id.back);
        railTv = (TextView) findViewById(R.id.rail_tv);
        titleRl = (RelativeLayout) findViewById(R.id.title_rl);
        mButtum_rry = (LinearLayout) findViewById(R.id.buttum_rry);
        mRefresh_lly = (LinearLayout) findViewById(R.id.refresh_lly);
        mRefresh_btn = (ImageView) findViewById(R.id.refresh_btn);
        mBabylocation_lly = (LinearLayout) findViewById(R.id.babylocation_lly);
        mBabylocation_btn = (ImageView) findViewById(R.id.babylocation_btn);
        babyLoTv = (TextView) findViewById(R.id.baby_location_tv);
        babyLoTv.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mLocationBut.setOnClickListener(this);
        mRefresh_lly.setOnClickListener(this);
        mBabylocation_lly.setOnClickListener(this);
        railTv.setOnClickListener(this);
        mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        babyMessageList = UserInfoHelper.getInstance().getBabyInfoList();
        if (babyMessageList != null) {
            // LoveBabyConfig.Baby_ID is used as an index into the cached list; this lookup runs
            // only when the list is non-null.
            studentId = babyMessageList.get(LoveBabyConfig.Baby_ID).getStudentId();
        }
    }

    /* 代表数据没有返回 */
    private boolean isNoLocationResult = false;

    private int histroyDataIndex;

    /**
     * Called from mTag_1 when the history reply is empty. It clears isNoLocationResult so the
     * timeout can still raise the error dialog, redraws the selected page (which shows the loading
     * row while address or time is missing), and recentres on the phone.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void NoHistoryLocation() {
        isNoLocationResult = false;
        setLocationMessageAgain();
        MyUtils.LogTrace("地址=====" + addressName);
        refreshMyLocation();
    }

    private RelativeLayout titleRl;
    private ImageView mBabylocation_btn;
    private ImageView mRefresh_btn;
    private LinearLayout mRefresh_lly;

    /* 定位弹出对话框 */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPopupWindowShow() {
        // The title bar height is the popup's vertical offset, so the popup sits just below the
        // bar. The first call builds the popup; later calls re-show the existing one with the
        // pages it already has.
        int height = titleRl.getHeight();
        if (mPopupWindow == null) {
            showPopupWindow(height);
        } else {
            setShowAtLocation(height);
        }
    }

    /**
     * initBabyInfoViews repoints the shared fields (addressTv, loadLocationRl, mBabyInfo_lly) at
     * the selected page and redraws its text. This matters because the loop in showPopupWindow
     * leaves those fields pointing at the last page.
     */
    private void setLocationMessageAgain() {
        if (viewList != null) {
            initBabyInfoViews(viewList.get(slidePosition), slidePosition);
        }
    }

    /* 定位30秒还无定位返回，就弹框告诉用户 */
    private void setLocationErrorView() {
        // Shown by mTag_3 when no history or latest fix was accepted within REFRESH_DELAY.
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_location_error, null);
        TextView cryAgainTv = (TextView) view.findViewById(R.id.cryAgain_tv);
        ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
        cryAgainTv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // Retry reruns the full socket request, which also arms a new timeout.
                requestSocketData();
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /* 重新获取数据 */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestSocketData() {
        // Order matters. getBabyCs first copies the selected entry's credentials. The old timeout
        // is removed before a new one is posted, so only one is pending. Closing the old sockets
        // ends their read loops before two new tasks start. With an empty mDadas, getBabyCs
        // changes nothing and the previous credentials are reused.
        getBabyCs(slidePosition);
        mHandler.removeCallbacks(mTimeEvRb);
        mHandler.postDelayed(mTimeEvRb, REFRESH_DELAY);
        closeSocket();
        connect(userid, userkey, terminalid);
        connectNewLocation(userid, userkey, terminalid);
    }

    private void setSelectMapView() {
        // Map-chooser dialog; its two items are routed through onClick as geoMap_tv and
        // baiduMap_tv.
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_location_loading, null);
        geoMapTv = (TextView) view.findViewById(R.id.geoMap_tv);
        bdMapTv = (TextView) view.findViewById(R.id.baiduMap_tv);
        geoMapTv.setOnClickListener(this);
        bdMapTv.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getBabyLocationMessage() {
        // Called after a successful binding reply. The popup is shown in both cases; with no
        // devices it holds only the bind-prompt page and the camera returns to the phone.
        setPopupWindowShow();
        if (mDadas.size() != 0) {
            isNoData = false;
            requestSocketData();
        } else {
            isNoData = true;
            refreshMyLocation();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mPopupWindow = null;
                finish();
                break;
            case R.id.location_btn:
                // 网络错误
                if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) return;
                setPopupWindowShow();
                break;
            case R.id.location_btn2:
                // location_btn2 belongs to the popup layout and only hides the popup.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.rail_tv:
                // With no bound device, the rail screen is refused; otherwise this activity
                // finishes after starting it.
                if (isNoData) {
                    ToastUtils.show("请先绑定定位设备后操作...");
                    return;
                }
                Intent intent = new Intent(this, ElectronRailActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.geoMap_tv:
                openGeoMap();
                break;
            case R.id.babylocation_lly:
                // 网络错误
                if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) return;
                // Recentres on the phone's own position, not on the watch.
                refreshMyLocation();
                break;
            case R.id.refresh_lly:
                // 网络错误
                if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) return;
                // Refresh reruns the socket request only when devices exist; isNoData is false
                // until the first binding reply.
                if (isNoData) {
                    ToastUtils.show("请先绑定定位设备后操作...");
                    return;
                }
                requestSocketData();
                break;
            case R.id.baiduMap_tv:
                openBaiduNavi();
                break;
        }
    }


    /* 高德导航 */
    private void openGeoMap() {
        // Launches the AMap app only when its package is installed, with the phone's coordinates
        // as the start and latF/lngF as the destination; otherwise a toast is shown. The chooser
        // dialog is dismissed in both cases.
        if (MyUtils.isAvilible(this, "com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("androidamap://route?sourceApplication=softname&" +
                            "slat=" + latitude + "&slon=" + longitude + "0" + "&sname=当前位置&dlat=" + latF + "&dlon=" + lngF + "&dname=目的地&dev=0&m=0&t=1&showType=1"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            ToastUtils.show("抱歉,未检测到此地图软件...");
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /* 百度地图 */
    private void openBaiduNavi() {
        // Builds a Baidu Maps driving route from the phone's comma-separated latitude,longitude to
        // the watch's; it is launched only when the package is installed, and the dialog is
        // dismissed either way.
        if (MyUtils.isAvilible(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            // origin to destination是通过坐标来定位百度地图位置的不是用名称（address）来定位的
            intent.setData(Uri.parse("baidumap://map/direction?region=beijing" +
                    "&origin=" + latitude + "," + longitude + "&destination=" + latF + "," + lngF + "&mode=driving"));
            startActivity(intent);
        } else {
            ToastUtils.show("抱歉,未检测到此地图软件...");
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType anyEventType) {
        switch (anyEventType.getMsg()) {
            case "绑定成功":
                // After a new device is bound, the popup is hidden and the device list is fetched
                // again.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                requestBindData();
                break;
            case "网络连接成功":
                // Waits 1 second and then sends mTag_4, which recentres on the phone and fetches
                // the binding list again.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = mTag_4;
                        mHandler.sendMessage(msg);
                    }
                }, 1000);
                break;
            // Both of these events close this screen if it is not already finishing.
            case "告警记录进来":
                if (!isFinishing()) {
                    finish();
                }
                break;
            case "宝贝定位":
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void connect(String userid, String userkey, String terminalid) {
        // Each call submits a new task that opens its own socket; the socket is recorded in
        // mSockets so closeSocket can end it.
        mExecutorService.execute(new ConnectService(userid, userkey, terminalid));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void connectNewLocation(String userid, String userkey, String terminalid) {
        mExecutorService.execute(new ConnectNewLocationService(userid, userkey, terminalid));
    }


    /* 设置地址名称和时间的不同颜色 */
    private void setTimeOtherColor(BindWatch_List_2 baby) {
        // Copies the entry's address and time into the fields, then builds "address  (time)" with
        // a grey, 14 dp span from the end of the address to the end of the text. For example, a
        // 6-character address and a 19-character formatted time give 6+3+19+1 = 29 characters, and
        // the spans cover 6..29.
        addressName = baby.getAddressName();
        datetime = baby.getDateTime();
        MyUtils.LogTrace("addressName=====" + addressName + "datetime========" + datetime);
        if (!TextUtils.isEmpty(addressName) && !TextUtils.isEmpty(datetime)) {
            String strMessage = addressName + "  (" + datetime + ")";
            // A whitespace-only address skips the text update, but the visibility switch below
            // still runs.
            if (addressName.toString().trim().length() == 0 || strMessage.toString().trim().trim().length() == 0) {
                return;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(strMessage);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
            // ForegroundColorSpan 为文字前景色
            builder.setSpan(new ForegroundColorSpan(grayColor), addressName.length(), strMessage.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(sizeSpan, addressName.length(), strMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // addressTv is null until initBabyInfoViews has bound a page.
            if (addressTv != null) {
                addressTv.setText(builder);
            }
        }

        // The loading row stays visible until both address and time are present; only then is the
        // info block shown.
        if ((TextUtils.isEmpty(addressName)) || (TextUtils.isEmpty(datetime))) {
            mBabyInfo_lly.setVisibility(View.GONE);
            loadLocationRl.setVisibility(View.VISIBLE);
        } else {
            mBabyInfo_lly.setVisibility(View.VISIBLE);
            loadLocationRl.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on a pool thread and blocks. Each frame is a 4-byte big-endian length followed by that
     * many UTF-8 bytes of JSON, parsed into LocationData_SC and posted as mTag_1. The loop ends
     * only when reading throws, either at end of stream or when closeSocket closes the socket.
     * JSON errors propagate to ConnectService.run.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void receiveMsg(BufferedSource source) {
        try {
            while (true) {
                int length = source.readInt();
                String jsonContent = source.readUtf8(length);
                MyUtils.LogTrace("数据长度:" + length + "\n" + "数据内容：" + jsonContent);
                LocationData_SC location_sc = mGson.fromJson(jsonContent, LocationData_SC.class);
                Message mes = Message.obtain();
                mes.obj = location_sc;
                mes.what = mTag_1;
                mHandler.sendMessage(mes);
            }
        } catch (SocketTimeoutException e) {
            MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
        } catch (IOException e) {
            e.printStackTrace();
            MyUtils.LogTrace("receiveMsg: " + e.getMessage());
            MyUtils.LogTrace("receiveMsg: " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * Same framing as receiveMsg, but each frame is parsed into Location_SC and posted as mTag_2
     * for the latest-fix path.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void receiveNewLocationMsg(BufferedSource source) {
        try {
            while (true) {
                int length = source.readInt();
                String jsonContent = source.readUtf8(length);
                MyUtils.LogTrace("数据长度:" + length + "\n" + "数据内容：" + jsonContent);
                Location_SC location_success = mGson.fromJson(jsonContent, Location_SC.class);
                Message mes = Message.obtain();
                mes.obj = location_success;
                mes.what = mTag_2;
                mHandler.sendMessage(mes);
            }
        } catch (SocketTimeoutException e) {
            MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
        } catch (IOException e) {
            e.printStackTrace();
            MyUtils.LogTrace("receiveMsg: " + e.getMessage());
            MyUtils.LogTrace("receiveMsg: " + e.getCause());
        }
    }

    /**
     * Last battery level received, also copied into the selected entry for render.
     */
    private int barretyPower;
    /* 最新定位的时间 */
    private String datetime;
    /* 判断返回的是不是最新定位的数据 */
    private boolean isTheTree;

    /**
     * The marker is drawn only when both strings are non-empty, while the style switch to type 5
     * happens in every case.
     */
    private void setNewLocationData(String googleLat, String googleLng) {
        Log.e("定位=====", "googleLat:" + googleLat + "\n" + "googleLng：" + googleLng);
        if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
            setMapMarker(googleLat, googleLng);
        }
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setLocationData(LocationData_SC locationData) {

        // Every entry in the result overwrites datetime, battery and the marker, so the last
        // entry's values remain. The raw time is assigned to the field first because getDateTime
        // reads that field; an unparsable time is stored as "".
        List<LocationResult_2> locationDataList = locationData.getResult();
        for (int i = 0; i < locationDataList.size(); i++) {
            String googleLat = locationDataList.get(i).getGoogleLat();
            String googleLng = locationDataList.get(i).getGoogleLng();
            datetime = locationDataList.get(i).getDatetime();
            datetime = getDateTime();
            mDadas.get(slidePosition).setDateTime(datetime);
            barretyPower = locationDataList.get(i).getBattery();
            mDadas.get(slidePosition).setBarretyPower(barretyPower);
            Log.e("定位=====", "googleLat:" + googleLat + "\n" + "googleLng：" + googleLng);
            if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
                setMapMarker(googleLat, googleLng);
            }
        }
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
    }

    private void setMapMarker(String googleLat, String googleLng) {
        // The strings must be integers in millionths of a degree; for example, "31230416" becomes
        // 31.230416.
        int latI = Integer.parseInt(googleLat);
        int lngI = Integer.parseInt(googleLng);
        latF = (float) (latI / (1E6));
        lngF = (float) (lngI / (1E6));

        // 定位当前的位置
        isFristLocation = true;
        // The camera moves only when both coordinates are nonzero, but the marker and the address
        // lookup still run for a zero coordinate.
        if (latF != 0 && lngF != 0)
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latF, lngF)));
        LatLonPoint latLonPoint = new LatLonPoint(latF, lngF);
        // 在地图上添加marker
        if (marker != null) {
            // Removing the previous marker keeps a single watch marker on the map.
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f)
                .position(new LatLng(latF, lngF)).title("ibaby")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.mipmap.location_p2x))));
        // Starts an asynchronous reverse geocode; onRegeocodeSearched later writes the address and
        // refreshes the popup.
        getAddress(latLonPoint);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // Showing the info window makes AMap call getInfoWindow, which fills the view through
        // render.
        marker.showInfoWindow();
    }

    /**
     * 将日期转换为格式
     */
    private String getDateTime() {
        // Converts the datetime field from the 14-digit yyyyMMddHHmmss form to the 19-character
        // yyyy-MM-dd HH:mm:ss form. It returns "" when the field is empty or does not parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (!TextUtils.isEmpty(datetime)) {
                return sdf.format(simpleDateFormat.parse(datetime));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The HTTP call runs on a new thread. On success the reply is stored in mRes_b_data and mTag
     * is sent. On IOException a toast is shown and the camera recentres on the phone, posted
     * through mHandler so both run on the main thread.
     */
    private void requestBindData() {
        new Thread() {
            @Override
            public void run() {
                BindAccout_CS mBindAccout = new BindAccout_CS();
                mBindAccout.setSessionId(sessionId);
                mBindAccout.setId(userId);
                mBindAccout.setStudentId(studentId);
                mReq_b_data = mGson.toJson(mBindAccout);
                String bindWatchUrl = LoveBabyConfig.bindWatchUrl;
                try {
                    mRes_b_data = MyOkHttp.getInstance().post(bindWatchUrl, mReq_b_data);
                    MyUtils.SystemOut("宝贝数据：======" + studentId);
                    Message mes = Message.obtain();
                    mes.what = mTag;
                    mHandler.sendMessage(mes);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("服务器连接失败！请检查网络是否打开");
                            refreshMyLocation();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 定位当前的位置
     */
    private void refreshMyLocation() {
        // Recentres on the phone at zoom 14 with a 500 ms animation; it does nothing before the
        // first fix.
        if (latitude == 0 && longitude == 0) return;
        LatLng mCenterLatLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(mCenterLatLng, 14, 0, 0));
        aMap.animateCamera(cameraUpdate, 500, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPopupWindow(int height) {

        // The local variable named view shadows the field. The field keeps the popup root passed
        // to PopupWindow, while the local holds each page.
        view = mLayoutInflater.inflate(R.layout.location_dialog, null);
        WropViewPager mWropViewPager = (WropViewPager) view.findViewById(R.id.viewpager);
        mPoint_group = (LinearLayout) view.findViewById(R.id.point_group);
        mLocation_btn = (Button) view.findViewById(R.id.location_btn2);
        mLocation_btn.setOnClickListener(this);
        viewList = new ArrayList<>();
        View view;
        // With no devices, a single bind-prompt page is used, so the pager is never empty.
        if (mDadas.size() == 0) {
            view = mLayoutInflater.inflate(R.layout.fragment_babylocation, mWropViewPager, false);
            initNobabyInfoView(view);
            viewList.add(view);
        } else {
            for (int i = 0; i < mDadas.size(); i++) {
                view = mLayoutInflater.inflate(R.layout.fragment_babylocation, mWropViewPager, false);
                initBabyInfoViews(view, i);
                viewList.add(view);
            }
        }
        LocationAdapter mAdapter = new LocationAdapter(viewList);
        // 只有宝贝的数量大于1时，导航点才需要动态的添加和滑动
        if (mDadas.size() > 1) {
            for (int i = 0; i < mDadas.size(); i++) {
                ImageView point = new ImageView(BabyLocationAct.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = 20;
                point.setLayoutParams(params);
                point.setBackgroundResource(R.drawable.point);
                if (i == 0) {
                    point.setEnabled(true);
                } else {
                    point.setEnabled(false);
                }
                mPoint_group.addView(point);
            }
            mWropViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Switches the enabled dot, then resets all per-device state before requesting
                    // data for the new device.
                    slidePosition = position;
                    mPoint_group.getChildAt(position).setEnabled(true);// 给当前的对应的位置正常显示
                    mPoint_group.getChildAt(lastposition).setEnabled(false);// 取的上一个位置不显示
                    lastposition = position;// 更换过后当前的位置就是上一个位置了
                    // 切换数据重置数据
                    geocoderSearch = null;
                    // shutdownNow interrupts the workers, and closeSocket closes their sockets so
                    // that reads blocked in receiveMsg and receiveNewLocationMsg end with an
                    // exception.
                    mExecutorService.shutdownNow();
                    closeSocket();
                    // 重新实例化线程池
                    mExecutorService = Executors.newCachedThreadPool();
                    if (marker != null) {
                        if (marker.isInfoWindowShown()) {
                            marker.hideInfoWindow();
                        }
                        marker.remove();
                    }
                    addressName = null;
                    datetime = null;
                    isNoLocationResult = false;
                    // With isTheTree true and isNoLocationResult false, the timeout dialog appears
                    // only if a later mTag_2 frame sets isTheTree back to false.
                    isTheTree = true;
                    requestSocketData();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        mWropViewPager.setAdapter(mAdapter);

        ColorDrawable colorDrawable = new ColorDrawable(0x0000);// 设置空背景属性
        // Full screen width with a transparent background; setShowAtLocation then anchors the
        // popup at the top of the decor view.
        mPopupWindow = new PopupWindow(this.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setWidth(MyUtils.getScreenWidth(mContext));// 获取屏幕宽度
        setShowAtLocation(height);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setShowAtLocation(int height) {
        try {
            // Skips showing while the activity is finishing or destroyed; isDestroyed needs API
            // 17, which is why the method carries that annotation. Any exception from
            // showAtLocation is only printed.
            if (!this.isFinishing() && !this.isDestroyed()) {
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String userid;

    private void getBabyCs(int slidePosition) {
        // With no devices the previous credentials are kept unchanged.
        if (mDadas.size() == 0) return;
        userid = mDadas.get(slidePosition).getUserid();
        userkey = mDadas.get(slidePosition).getUserkey();
        terminalid = mDadas.get(slidePosition).getTerminalid();
    }

    /**
     * Opens one socket, sends the "location" request, then stays in receiveMsg for the life of
     * that socket.
     */
    private class ConnectService implements Runnable {

        String userid;
        String userkey;
        String terminalid;

        public ConnectService(String userid, String userkey, String terminalid) {
            this.userid = userid;
            this.userkey = userkey;
            this.terminalid = terminalid;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run() {
            try {
                // openSocket records the socket before any I/O, so closeSocket can close it even
                // during the blocking read.
                Socket socket = openSocket();
                BufferedSink sink = Okio.buffer(Okio.sink(socket.getOutputStream()));
                BufferedSource source = Okio.buffer(Okio.source(socket.getInputStream()));
                LocationCS mLocationCs = new LocationCS();
                mLocationCs.setCmd("location");
                mLocationCs.setUserid(userid);
                mLocationCs.setTerminalid(terminalid);
                mLocationCs.setUserkey(userkey);
                req_locationData = mGson.toJson(mLocationCs);
                MyUtils.LogTrace("请求参数：" + terminalid);
                // The request frame is a big-endian 4-byte byte count of the JSON in the default
                // charset, then the JSON followed by a newline that the count does not include.
                sink.writeInt(req_locationData.getBytes().length);
                sink.writeUtf8(req_locationData + "\n");
                sink.flush();
                // Blocks this pool thread until the socket closes or fails.
                receiveMsg(source);
            } catch (SocketTimeoutException e) {
                MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
            } catch (Exception e) {
                MyUtils.LogTrace("connectService:" + e.getMessage());
            }
        }
    }

    /**
     * Same exchange as ConnectService, but with the "locationactive" command and replies handled
     * by receiveNewLocationMsg.
     */
    private class ConnectNewLocationService implements Runnable {

        String userid;
        String userkey;
        String terminalid;

        public ConnectNewLocationService(String userid, String userkey, String terminalid) {
            this.userid = userid;
            this.userkey = userkey;
            this.terminalid = terminalid;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run() {
            try {
                Socket socket = openSocket();
                BufferedSink sink = Okio.buffer(Okio.sink(socket.getOutputStream()));
                BufferedSource source = Okio.buffer(Okio.source(socket.getInputStream()));
                LocationCS mLocationCs = new LocationCS();
                mLocationCs.setCmd("locationactive");
                mLocationCs.setUserid(userid);
                mLocationCs.setTerminalid(terminalid);
                mLocationCs.setUserkey(userkey);
                req_newData = mGson.toJson(mLocationCs);
                MyUtils.LogTrace("请求参数：" + terminalid);
                sink.writeInt(req_newData.getBytes().length);
                sink.writeUtf8(req_newData + "\n");
                sink.flush();
                receiveNewLocationMsg(source);
            } catch (SocketTimeoutException e) {
                MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
            } catch (Exception e) {
                MyUtils.LogTrace("connectService:" + e.getMessage());
            }
        }
    }

    private ImageView sexIv;

    /**
     * Fills the placeholder page used when no device is bound; its button opens
     * LocationMangerActivity with the extra isLocationEnter set to "0".
     */
    public void initNobabyInfoView(View bindview) {
        mNo_baby_lly = (LinearLayout) bindview.findViewById(R.id.no_baby_lly);
        mBabyInfo_lly = (LinearLayout) bindview.findViewById(R.id.babyInfo_lly);
        mTv_bound = (TextView) bindview.findViewById(R.id.tv_bound);
        mNo_baby_lly.setVisibility(View.VISIBLE);
        mBabyInfo_lly.setVisibility(View.GONE);
        mTv_bound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, LocationMangerActivity.class);
                mIntent.putExtra("isLocationEnter", "0");
                startActivity(mIntent);
            }
        });
    }

    private LinearLayout loadLocationRl;

    private ImageView loadImg;

    /**
     * Binds one page and stores its views in shared fields, so the fields end up pointing at the
     * page bound last. The slidePosition parameter shadows the field and selects the mDadas entry.
     */
    private void initBabyInfoViews(View babyview, final int slidePosition) {
        loadLocationRl = (LinearLayout) babyview.findViewById(R.id.loading_locationRl);
        loadImg = (ImageView) babyview.findViewById(R.id.loading);
        // The animated loading image stays visible until setTimeOtherColor has both an address and
        // a time.
        Glide.with(this).load(R.drawable.loading).into(loadImg);

        mNo_baby_lly = (LinearLayout) babyview.findViewById(R.id.no_baby_lly);
        mNo_baby_lly.setVisibility(View.GONE);
        mBabyInfo_lly = (LinearLayout) babyview.findViewById(R.id.babyInfo_lly);
        mBaby_icon_iv = (CircleImageView) babyview.findViewById(R.id.baby_icon_iv);
        mTv_babyName = (TextView) babyview.findViewById(R.id.tv_babyName);
        mTv_classname = (TextView) babyview.findViewById(R.id.tv_classname);
        addressTv = (TextView) babyview.findViewById(R.id.tv_location);
        sexIv = (ImageView) babyview.findViewById(R.id.sex);
        mTrack_rly = (RelativeLayout) babyview.findViewById(R.id.track_rly);

        mTrack_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entryTrackActivity();
            }
        });
        // "0" selects the man icon and "1" the woman icon; any other value leaves the layout's
        // default image.
        String sex = mDadas.get(slidePosition).getSex();
        if (!TextUtils.isEmpty(sex)) {
            switch (sex) {
                case "0":
                    sexIv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    sexIv.setImageResource(R.mipmap.woman);
                    break;
            }
        }
        babyPhotoUrl = mDadas.get(slidePosition).getPhotoUrl();
        mTv_classname.setText(mDadas.get(slidePosition).getClassName());
        mTv_babyName.setText(mDadas.get(slidePosition).getName());
        MyGlide.getInstance().load(mContext, babyPhotoUrl, mBaby_icon_iv, R.mipmap.icon);
        // Sets the address line and chooses between the loading row and the info block.
        setTimeOtherColor(mDadas.get(slidePosition));
    }

    private RelativeLayout mTrack_rly;

    /**
     * Requires at least one device and a terminalid that is non-empty and not "0000"; otherwise it
     * shows a toast or returns without one.
     */
    public void entryTrackActivity() {
        if (mDadas.size() == 0) {
            Toast.makeText(mContext, "请先绑定定位设备后操作", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(terminalid) || terminalid.equals("0000"))
            return;
        selectTimeDialog = new SelectTimeDialog(mContext, new SelectTimeDialog.LookTrackCallBack() {
            @Override
            public void closeDialog(String startTime, String endTime) {
                // When both times are empty the dialog just closes; otherwise the track screen
                // gets the time range, the terminal and the selected entry.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    selectTimeDialog.dismiss();
                    return;
                }
                Intent intent = new Intent(mContext, TrackPlaybackActivity.class);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("terminalid", terminalid);

                Bundle bundle = new Bundle();
                // The cast requires the mDadas entry type to implement Serializable at run time.
                bundle.putSerializable("babyinfo", (Serializable) mDadas.get(slidePosition));//序列化
                intent.putExtras(bundle);//发送数据
                startActivity(intent);
                selectTimeDialog.dismiss();
            }
        });
        // The isAdded check stops the same dialog fragment from being shown twice.
        if (!selectTimeDialog.isAdded())
            selectTimeDialog.show(getFragmentManager(), "selectTimeDialog");
        MyUtils.LogTrace("===定位页面的" + "===selectTimeDialog" + selectTimeDialog);
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a new view each time the window is shown, so the battery level and name are
        // current.
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_location_view, null);
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * Reads battery, name and photo from the entry at slidePosition rather than from the marker,
     * so the window always describes the selected device.
     */
    public void render(Marker marker, View view) {

        CircleImageView iconCIv = (CircleImageView) view.findViewById(R.id.icon_cIv);
        ImageView imgDaohang = (ImageView) view.findViewById(R.id.img_daohang);
        TextView babyNameTv = (TextView) view.findViewById(R.id.babyName_tv);
        BatteryState mBs_power = (BatteryState) view.findViewById(R.id.bs_power);
        mBs_power.setPower(mDadas.get(slidePosition).getBarretyPower());
        TextView mBarretyPowerTv = (TextView) view.findViewById(R.id.barretyPower_tv);
        mBarretyPowerTv.setText(mDadas.get(slidePosition).getBarretyPower() + "%");
        babyNameTv.setText(mDadas.get(slidePosition).getName());
        imgDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectMapView();
            }
        });
        MyGlide.getInstance().load(mContext, mDadas.get(slidePosition).getPhotoUrl(), iconCIv, R.mipmap.icon);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the marker click as consumed.
        return true;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    public void getAddress(final LatLonPoint latLonPoint) {
        // No lookup runs while no socket is open, for example after closeSocket on a page change
        // or in onDestroy. The query uses a 200 m radius and AMap coordinates.
        if (socket == null) return;
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query); // 设置异步逆地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult arg0, int rCode) {
    }

    /**
     * 解析Regeocode回调
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // On success with a formatted address, the address is saved into the selected entry. The
        // popup is then created, or re-shown with the selected page redrawn. Failures are only
        // logged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                MyUtils.LogTrace("addressName=====" + addressName);
                mDadas.get(slidePosition).setAddressName(addressName);
                int height = titleRl.getHeight();
                if (mPopupWindow == null) {
                    showPopupWindow(height);
                } else {
                    setShowAtLocation(height);
                    setLocationMessageAgain();
                }
            } else {
                MyUtils.LogTrace("onReg=====搜索不到地址！");
            }
        } else {
            MyUtils.LogTrace("onReg=====获取失败！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // mContext is this activity, so this unregisters the subscriber registered in onCreate.
        EventBus.getDefault().unregister(mContext);
        // Drops the pending timeout and any queued messages so none of them runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (selectTimeDialog != null) {
            selectTimeDialog.dismiss();
        }
        // Closing the sockets ends the worker read loops.
        closeSocket();
    }

    /**
     * Connects on the calling pool thread and blocks until the connection is made. The socket is
     * recorded under the mSockets lock so closeSocket on the main thread sees it.
     */
    private Socket openSocket() throws IOException {
        Socket s = new Socket(LoveBabyConfig.LOCATION_HOST, LoveBabyConfig.LOCATION_PORT);
        synchronized (mSockets) {
            mSockets.add(s);
        }
        socket = s;
        return s;
    }

    /**
     * Closing a socket makes a read blocked on it throw, which ends the receive loop. The list is
     * then cleared, and socket is set to null so getAddress stops issuing lookups.
     */
    private void closeSocket() {
        synchronized (mSockets) {
            for (Socket s : mSockets) {
                try {
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mSockets.clear();
        }
        socket = null;
    }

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
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * every message runs there; this is the only path from the worker threads to the UI. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case mTag_3:
                        mHandler.removeCallbacks(mTimeEvRb);
                        // The error dialog appears only when neither a history frame for this
                        // terminal (isNoLocationResult) nor a usable latest fix (isTheTree)
                        // arrived before the timeout.
                        if (!isTheTree && !isNoLocationResult) {
                            setLocationErrorView();
                        }
                        break;
                    case mTag:
                        BindAccout_SC bindAccout_SC = mGson.fromJson(mRes_b_data, BindAccout_SC.class);
                        // Code "1" counts as success. Any other code only recentres on the phone
                        // and leaves mDadas unchanged.
                        if (bindAccout_SC.getCode().equals("1")) {
                            watch2List = bindAccout_SC.getObject();
                            mDadas.clear();
                            // Null entries in the reply are skipped, so every index in mDadas is a
                            // real device.
                            for (int j = 0; j < watch2List.size(); j++) {
                                if (watch2List.get(j) != null) {
                                    mDadas.add(watch2List.get(j));
                                }
                            }
                            // 设置定位蓝点
                            myLocationStyle.myLocationType(5);
                            aMap.setMyLocationStyle(myLocationStyle);
                            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
                            getBabyLocationMessage();
                        } else {
                            refreshMyLocation();
                        }
                        break;
                    case mTag_1:
                        // Clears every overlay, including the old marker, before any history is
                        // drawn.
                        aMap.clear();
                        LocationData_SC mLocationData = (LocationData_SC) msg.obj;
                        if (mLocationData == null || mLocationData.getResult() == null) {
                            break;
                        }
                        if (mLocationData != null && mLocationData.getResult() != null) {
                            if (mLocationData.getResult().size() == 0) {
                                NoHistoryLocation();
                                break;
                            } else if (mDadas.get(slidePosition).getTerminalid().equals(mLocationData.getResult().get(0).getTerminalid())) {
                                MyUtils.LogTrace("=========历史的信息" + mLocationData.getResult().get(0).getTerminalid());
                                // Only the first entry's terminal id is compared with the selected
                                // device, which drops frames meant for a device that was selected
                                // before a page change.
                                isNoLocationResult = true;
                                setLocationData(mLocationData);
                            }
                        }
                        break;
                    case mTag_2:
                        Location_SC mSc = (Location_SC) msg.obj;
                        if (mSc == null || mSc.getResult() == null) {
                            break;
                        }
                        LocationResult_1 mSuccess = mSc.getResult();
                        if (mSuccess != null) {
                            LocationResult_2 mSuccess2 = mSuccess.getContent();
                            if (mSuccess2 != null) {
                                String googleLng = mSuccess2.getGoogleLng();
                                String googleLat = mSuccess2.getGoogleLat();
                                // Empty or "0" coordinates count as no fix and set isTheTree to
                                // false, which lets the timeout show the error dialog.
                                if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng) && !googleLat.equals("0") && !googleLng.equals("0")) {
                                    MyUtils.LogTrace("content.getTerminalid()" + mSuccess2.getTerminalid() +
                                            "===mDadas.get(slidePosition).getTerminalid()===" + mDadas.get(slidePosition).getTerminalid());
                                    if (mSuccess2.getTerminalid().equals(mDadas.get(slidePosition).getTerminalid())) {
                                        isTheTree = true;
                                        // 最新定位时间
                                        datetime = mSuccess2.getDatetime();
                                        // getDateTime reads the field, so the raw time is assigned
                                        // to it first.
                                        datetime = getDateTime();
                                        mDadas.get(slidePosition).setDateTime(datetime);
                                        barretyPower = mSuccess2.getBattery();
                                        mDadas.get(slidePosition).setBarretyPower(barretyPower);
                                        setNewLocationData(googleLat, googleLng);
                                    }
                                } else {
                                    isTheTree = false;
                                }
                                MyUtils.LogTrace("slidePosition" + slidePosition + "===最新定位时间===" + datetime + "===isTheTree==" + isTheTree);
                            }
                        }
                        break;
                    case mTag_4:
                        refreshMyLocation();
                        requestBindData();
                        break;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    /**
     * 申请定位权限
     */
    private void initLocationPermission() {
        // Runtime permission is requested only on API 23 and above; the result is only logged, and
        // the map set-up continues regardless.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        }
    }

    /**
     * 判断是否开启了GPS或位置服务
     */
    public static final boolean isLocationEnable(Context context) {
        // Returns true when either the network provider or the GPS provider is enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return networkProvider || gpsProvider;
    }

    private void setLocationService() {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            boolean isEnable = isLocationEnable(mContext);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both outcomes are only logged; an empty grantResults array, which comes from a cancelled
        // request, counts as denial.
        switch (requestCode) {
            case WRITE_COARSE_LOCATION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyUtils.LogTrace("==定位位置服务权限申请成功");
                } else {
                    MyUtils.LogTrace("==定位位置服务权限申请失败");
                }
                return;
            }
        }
    }

    /**
     * Offers to open the system location settings; tapping outside the dialog also closes it.
     */
    private void setLocationServiceView() {
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_develop, null);
        TextView okTv = (TextView) view.findViewById(R.id.ok);
        okTv.setText("开启");
        TextView msgTv = (TextView) view.findViewById(R.id.msgText);
        msgTv.setText("当前GPS未开启,请点击开启！");
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLocationService();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    /* 请求超时，提示用户 */
    private final Runnable mTimeEvRb = new Runnable() {
        // Posted by requestSocketData and removed when requestSocketData re-arms it, when mTag_3
        // is handled, and in onDestroy; when it runs, it sends mTag_3.
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = mTag_3;
            mHandler.sendMessage(message);
        }
    };

}
