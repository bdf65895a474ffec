/*
 * Shows the user's currently configured electronic fence as a circle on an AMap map, with a
 * head-photo marker for each baby added to that fence, plus a popup panel for the fence details
 * and baby list. Startup runs initView, then initMap, then requestFencingMessage; each HTTP
 * request runs on a worker thread, saves the raw reply in a field and sends a code to
 * ElectronRailHandler, which calls goBackMainThread on the main thread to parse the reply and
 * update the UI. A fence reply leads to the warning-count and baby-list requests, and the
 * baby-list reply can start one socket connection per fenced baby through ConnectService. Each
 * connection sends one length-prefixed JSON command and then posts every frame it reads as a
 * location message. Open sockets are kept in a shared list so onDestroy can close them and end the
 * blocking read loops.
 */
package com.torlanex.ibaby.view.location;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.fence.GeoFenceClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.NetStateUtil;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.ThreadPoolProxy;
import com.torlanex.ibaby.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.Location.LocationCS;
import com.torlanex.ibaby.model.entity.AnyEventType;
import com.torlanex.ibaby.model.requestVO.FencingBabysList_CS;
import com.torlanex.ibaby.model.requestVO.FencingMessage_CS;
import com.torlanex.ibaby.model.requestVO.FencingOpenClose_CS;
import com.torlanex.ibaby.model.responseVO.BindWatch_List_2;
import com.torlanex.ibaby.model.responseVO.FencingBabysList_SC;
import com.torlanex.ibaby.model.responseVO.FencingBabysList_SC_2;
import com.torlanex.ibaby.model.responseVO.FencingMessage_SC;
import com.torlanex.ibaby.model.responseVO.FencingMessage_SC_2;
import com.torlanex.ibaby.model.responseVO.FencingOpenClose_SC;
import com.torlanex.ibaby.model.responseVO.LocationData_SC;
import com.torlanex.ibaby.model.responseVO.LocationResult_1;
import com.torlanex.ibaby.model.responseVO.LocationResult_2;
import com.torlanex.ibaby.model.responseVO.Location_SC;
import com.torlanex.ibaby.model.responseVO.MemberList_1;
import com.torlanex.ibaby.model.responseVO.WarnRedPoint_SC;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the toolbar and bottom buttons, all dispatched by view id in
 * onClick, and as the geocode listener registered in initMap.
 */
public class ElectronRailActivity extends Activity implements OnClickListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener {
	private MySelectBabyDailog dailog;
	private View rootView;
	private RelativeLayout noOpenRl;
	/**
	 * Fence status string taken from the fence reply in showFencingMessage; "1" means the circle
	 * is drawn and the first-entry tip may be shown. It is read when the baby-list reply arrives,
	 * which in the fence-loaded path always comes after showFencingMessage has set it.
	 */
	private String railOpStatus;
	/**
	 * When true, a baby-list reply also fetches history locations for every fenced baby; the add
	 * and remove callbacks set it false so the list refreshes without reconnecting everyone.
	 */
	private boolean isDownlaod;
	private TextView addressTv;
	private TextView railFwTv;
	private TextView babySizeTv;
	private RelativeLayout babyListRl;
	private LinearLayout openLl;
	private FrameLayout mFra_Babynub;
	private PopupWindow mPopupWindow;
	private GeocodeSearch geocoderSearch;
	private String addressName;
	private RelativeLayout titleRl;
	private TextView selecrFencing;
	private ImageView mBack;
	private TextView babyLoTv;
	private TextView railTv;
	private MarkerOptions markerOption;
	private AMap mAMap;
	private MapView mMapView;
	private Context mContext;
	private Intent mIntent;
	private Gson mGson;
	private Button locationButton;
	private String sessionId;
	private Dialog mTipDialog;
	private RelativeLayout mTip_lly;
	private ElectronRailHandler mHandler;
	/**
	 * Raw request and response JSON strings. A worker thread writes the response field just before
	 * sending the matching handler code, and goBackMainThread parses it from there.
	 */
	private String mReq_data;
	private String mRes_data;
	private String mReq_fenc_data;
	private String mRes_fenc_data;
	private String mRes_fb_data;
	private String mReq_fb_data;
	private String userid;
	private String userkey;
	private String userId;
	private LatLng center;
	private String name;
	private String radius;
	private String fencID;
	/**
	 * Once true, the my-location listener stops recentring the camera; drawCircle sets it so
	 * centring on the fence takes priority over the user's own position.
	 */
	private boolean isFristLocation;
	private String studentId;
	private ThreadPoolProxy mProxy;
	private String resWarnRedPoint;
	private String reqWarnRedPoint;
	private LinearLayout mRefresh_lly;
	private RelativeLayout mWarning_lly;
	private LinearLayout mBabylocation_lly;
	private ImageView mWarning_btn;
	private View view;
	private Button mLocation_btn;
	private View babyRailView;
	private ImageView mWarning_RedPoint;
	private int mSize;
	private int index;
	/**
	 * Message codes for ElectronRailHandler: 0 fence info, 1 baby list, 2 close result, 3 refresh
	 * after reconnect, 4 history locations, 5 latest location, 6 warning red point.
	 */
	private final int mTag = 0;
	private final int mTag_1 = 1;
	private final int mTag_2 = 2;
	private final int mTag_3 = 3;
	private final int mTag_4 = 4;
	private final int mTag_5 = 5;
	private final int mTag_6 = 6;
	private String terminalid;
	/**
	 * Last own-device position from the map's my-location listener; while both values are still 0,
	 * refreshMyLocation leaves the camera alone.
	 */
	private double latitude;
	private double longitude;
	private Marker marker;
	private List<BindWatch_List_2> watch2List;
	/**
	 * Tracks whether the window is attached; setMapMarker only builds avatar markers while this is
	 * true.
	 */
	private boolean isAttached;
	private ExecutorService mExecutorService;
	private FencingBabysList_SC_2 clickBaby;
	/**
	 * Request code used for ElectronRailListActivity and checked again in onActivityResult.
	 */
	private int reqCode = 0;
	private boolean isInit = false;
	private List<MemberList_1> list;
	private float latF, lngF;
	private int size;
	//电子栅栏圆和中间颜色
	public static final float STROKE_WIDTH = 2;
	public static final int STROKE_COLOR = Color.argb(180, 63, 145, 252); //边框颜色
	public static final int FILL_COLOR = Color.argb(163, 118, 212, 243);  //圆内颜色
	private GeoFenceClient fenceClient = null;
	/**
	 * Sockets currently open by ConnectService workers, shared with the main thread. Every access
	 * locks the list itself, and closeSocket uses it to end blocked reads when the activity is
	 * destroyed.
	 */
	private final List<Socket> sockets = new ArrayList<>();
	private MyLocationStyle myLocationStyle;
	private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
	/**
	 * Terminal id mapped to that baby's current marker, so a new position replaces the old marker
	 * instead of adding another one.
	 */
	private Map<String, Marker> markerMap =new HashMap<String, Marker>();
	/**
	 * True while no fence is configured or after the fence is closed; it gates the refresh and
	 * warning buttons and chooses which section the popup shows.
	 */
	private boolean isNoOpen = true;
	/**
	 * Saved in SPUtils under "isNoOpen" and read back in initMap; once true, the first-entry tip
	 * dialog is not shown again.
	 */
	private boolean isPutNoOpen = false;
	/**
	 * Makes sure the "please add babies" toast appears at most once. It is reset when a different
	 * fence is chosen and set after a baby is removed.
	 */
	private boolean isFristTip;
	/**
	 * Full baby list from the last list reply; it is passed to the selection dialog and also
	 * published as LoveBabyConfig.fenceBabyList.
	 */
	private List<FencingBabysList_SC_2> babysList_sc_2s = new ArrayList<>();
	/**
	 * Only the babies whose status is 1, meaning they are added to the fence; used for the count
	 * badge, the location connections and matching avatars.
	 */
	private List<FencingBabysList_SC_2> fencingBabysList_sc_2s = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView creates mGson, mHandler and the session values, and initMap
		// creates mAMap and mProxy. requestFencingMessage and the reply it triggers use all of
		// these.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electrion_rail);
		//注册EventBus
		EventBus.getDefault().register(this);
		//初始化值
		initView();
		//初始化地图
		initMap(savedInstanceState);
		requestFencingMessage();
	}

	/**
	 * Runs on the main thread through ElectronRailHandler; each case parses whichever response
	 * field the matching request last wrote. Only JsonSyntaxException is caught here.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void goBackMainThread(Message msg) {
		try {
			switch (msg.what) {
				case mTag:
					FencingMessage_SC fence_sc = mGson.fromJson(mRes_fenc_data, FencingMessage_SC.class);
					// A reply code of "1" means success; a missing object or an empty radius is
					// treated as "no fence open".
					if ("1".equals(fence_sc.getCode())) {
						FencingMessage_SC_2 obj = fence_sc.getObject();
						if (obj == null || TextUtils.isEmpty(obj.getRadius())) {
							isNoOpen = true;
							//没有开启电子栅栏
							showPopupWindow(titleRl.getHeight() + 1);
							// Clears the circle and all markers from the map.
							mAMap.clear();
							setWarnInfoShow();
						} else {
							isNoOpen = false;
							// showFencingMessage must run first because it sets fencID, which both
							// the warning-count request and the baby-list request send to the
							// server.
							showFencingMessage(obj);
							requestFencingWarnCount();
							setShowPopupWindow();
							isDownlaod = true;
							requestBabyList();
						}
						// Changes the my-location mode from 4, set in setUpMap, to 5, but only
						// when the fence reply succeeded.
						myLocationStyle.myLocationType(5);
						mAMap.setMyLocationStyle(myLocationStyle);
						mAMap.setMyLocationEnabled(true);
					}
					break;
				case mTag_1:
					FencingBabysList_SC fencings = mGson.fromJson(mRes_fb_data, FencingBabysList_SC.class);
					if (fencings.getObject() != null && fencings.getObject().size() > 0) {
						babysList_sc_2s.clear();
						// The server's list replaces the old one instead of being copied into it.
						babysList_sc_2s = fencings.getObject();
						//保存宝贝列表到全局对象里方便其他地方调用
						LoveBabyConfig.fenceBabyList = babysList_sc_2s;
						fencingBabysList_sc_2s.clear();
						// For example, three babies with statuses 1, 0, 1 give two fenced entries,
						// and the badge shows "2".
						for (int i = 0; i < babysList_sc_2s.size(); i++) {
							//只判断宝贝云盒添加到电子栅栏的中的宝贝
							int status = babysList_sc_2s.get(i).getStatus();
							if (1 == status) {//添加到电子的宝贝
								fencingBabysList_sc_2s.add(babysList_sc_2s.get(i));
							}
						}
						// The tip dialog appears only when the fence status is "1" and the fence
						// is open, and only if the flag has not been saved yet; the flag is saved
						// before the dialog is shown.
						if (railOpStatus.equals("1") && !isNoOpen && !isInit && !isPutNoOpen) {
							isPutNoOpen = true;
							SPUtils.put(this, "isNoOpen", isPutNoOpen);
							//此处用来提示第一次进入电子栅栏时提示内容
							setTipRailView();
						}
						// With no fenced babies the count badge is hidden and the toast shows at
						// most once.
						if (fencingBabysList_sc_2s.size() == 0) {
							if (!isFristTip) {
								isFristTip = true;
								ToastUtils.show("请添加宝贝名单！");
							}
							mFra_Babynub.setVisibility(View.GONE);
						} else {
							mFra_Babynub.setVisibility(View.VISIBLE);
							//显示栅栏中的宝贝数量
							babySizeTv.setText("" + fencingBabysList_sc_2s.size());
						}
						// Set in the fence-loaded path; the add and remove callbacks clear it so
						// only the list is refreshed.
						if (isDownlaod) {
							//获取栅栏中所有宝贝的定位信息
							setBabyLocationInfo();
						}
					} else {
						if (!isFristTip) {
							isFristTip = true;
							ToastUtils.show("请添加宝贝名单！");
						}
					}
					break;
				case mTag_2:
					//关闭
					FencingOpenClose_SC fenceClose = mGson.fromJson(mRes_data, FencingOpenClose_SC.class);
					// The panel is reset only if the popup content has been built, because these
					// views come from addBabyRailView.
					if (fenceClose.getCode().equals("1")) {
						ToastUtils.show("关闭成功");
						isNoOpen = true;
						if (babyRailView != null) {
							noOpenRl.setVisibility(View.VISIBLE);
							openLl.setVisibility(View.GONE);
							addressTv.setText("");
							railFwTv.setText("");
							mAMap.clear();
							setWarnInfoShow();
						}
					}
					break;
				case mTag_3:
					// Sent from the "网络连接成功" event; recentres on the user and reloads the fence.
					refreshMyLocation();
					requestFencingMessage();
					break;
				case mTag_4:
					// The Gson result parsed on the socket thread by receiveMsg; it can be null,
					// which the check skips.
					LocationData_SC lsResult = (LocationData_SC) msg.obj;
					if (lsResult != null) {
						if (lsResult.getResult() != null && lsResult.getResult().size() != 0) {
							//设置获取的宝贝位置信息
							setLocationData(lsResult);
						}
					}
					break;
				case mTag_5:
					//最新定位定位
					Location_SC lcResult = (Location_SC) msg.obj;
					if (lcResult != null) {
						if (lcResult.getResult() != null) {
							LocationResult_1 content = lcResult.getResult();
							if (content != null) {
								LocationResult_2 locationResult_2 = content.getContent();
								if (locationResult_2 != null) {
									String lng = locationResult_2.getGoogleLng();
									String lat = locationResult_2.getGoogleLat();
									if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
										if (!lat.equals("0") && !lng.equals("0")) {
											//设置最新宝贝定位位置
											setNewLocationData(lat, lng, locationResult_2.getTerminalid());
										}
									}
								}
							}
						}
					}
					break;
				case mTag_6:
					//告警中的红点
					WarnRedPoint_SC warnRedPoint = mGson.fromJson(resWarnRedPoint, WarnRedPoint_SC.class);
					// The code field here is an int. A non-zero object value shows the red dot,
					// and anything else, including a failed parse result of null, hides it.
					if (warnRedPoint != null && warnRedPoint.getCode() == 1) {
						if (warnRedPoint.getObject() != 0) {
							mWarning_RedPoint.setVisibility(View.VISIBLE);
						} else {
							mWarning_RedPoint.setVisibility(View.GONE);
						}
					} else {
						mWarning_RedPoint.setVisibility(View.GONE);
					}
					break;
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 非电子栅栏下，设置告警的控件是否可以显示红点
	 */
	private void setWarnInfoShow() {
		// Swaps the icon and disables the warning row so it cannot open the warning page while no
		// fence is open.
		mWarning_btn.setImageResource(R.mipmap.warning_2x);
		mWarning_lly.setEnabled(false);
		mWarning_RedPoint.setVisibility(View.GONE);
	}

	/**
	 * 重新匹配电子栅栏
	 *
	 * @param terminalid 设备号
	 */
	private void deleteFanceBabySucceed(String terminalid) {
		//重新获取电子栅栏设备的数据
		isDownlaod = false;
		//重新请求宝贝名单，刷新数据
		requestBabyList();
		//移除地图上对应设备的Marker
		for (Map.Entry<String, Marker> entry : markerMap.entrySet()) {
			String key = entry.getKey();
			Marker value = entry.getValue();
			if (key.equals(terminalid)) {
				if (value.getObject() instanceof Marker) {
					MyUtils.LogTrace("====删除了地图上的Marker");
					value.remove();
				}
			}
		}
	}

	/**
	 * 电子栅栏增加一个宝贝
	 *
	 * @param fenceBaby
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void fenceAddBabySucceed(FencingBabysList_SC_2 fenceBaby) {
		//如果是添加一个宝贝，重新初始化当前宝贝定位数据
		isDownlaod = false;
		//再次初始化列表的数据
		requestBabyList();
		//初始化新增加的宝贝最新定位
		userid = fenceBaby.getUserid();
		userkey = fenceBaby.getUserkey();
		terminalid = fenceBaby.getTerminalid();
		//历史定位
		connect(userid, userkey, terminalid, 0);
		//最新定位
		connect(userid, userkey, terminalid, 1);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				//返回
				setBackFinish();
				break;
			case R.id.select_Rail_tv:
				//选择电子栅栏
				mIntent.setClass(this, ElectronRailListActivity.class);
				startActivityForResult(mIntent, reqCode);
				break;
			case R.id.baby_location_tv:
				//跳转宝贝定位
				mIntent.setClass(this, BabyLocationAct.class);
				startActivity(mIntent);
				// The location page replaces this one instead of stacking on top of it.
				finish();
				break;
			case R.id.location_btn:
				//判断是否有网络
				if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
					return;
				}
				setShowPopupWindow();
				break;
			case R.id.refresh_lly:
				//判断是否有网络
				if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
					return;
				}
				if (!isNoOpen) {
					//移动到围栏中心
					mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
					//获取栅栏中所有宝贝的定位信息
					setBabyLocationInfo();
				}
				break;
			case R.id.babylocation_lly:
				if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
					return;
				}
				//我的位置刷新
				refreshMyLocation();
				break;
			case R.id.warning_lly:
				//判断是否有网络
				if (NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
					return;
				}
				if (!isNoOpen) {
					//告警的页面
					Intent warnIntent = new Intent(this, WarningRecordsAct.class);
					startActivity(warnIntent);
				}
				break;
		}
	}

	/**
	 * 清除地图上的mark
	 */
	private void clearMarker() {
		// Removes every marker held in markerMap from the map; the map entries themselves are
		// kept.
		for (Map.Entry<String, Marker> entry : markerMap.entrySet()) {
			Marker value = entry.getValue();
			value.remove();
		}
	}

	/**
	 * Returns true when the component resolved for cls is the base activity of one of up to 10
	 * running tasks; it returns false if the intent resolves to nothing.
	 */
	public boolean isExistMainActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
		if (cmpName != null) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
			Iterator<ActivityManager.RunningTaskInfo> iterator = taskInfoList.iterator();
			while (iterator.hasNext()) {
				ActivityManager.RunningTaskInfo taskInfo = iterator.next();
				MyUtils.LogTrace("============存在的Activity" + taskInfo.baseActivity);
				if (taskInfo.baseActivity.equals(cmpName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 更新宝贝最新定位
	 *
	 * @param googleLat
	 * @param googleLng
	 * @param terminalId
	 */
	private void setNewLocationData(final String googleLat, final String googleLng, final String terminalId) {
		Log.e("定位=====", "googleLat:" + googleLat + "\n" + "googleLng：" + googleLng);
		// Passes the coordinate strings on unchanged; setMapMarker does the unit conversion.
		if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
			//设置Maker
			setMapMarker(googleLat, googleLng, terminalId);
		}
	}

	/**
	 * 设置显示的pop
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void setShowPopupWindow() {
		// The popup sits one pixel below the title bar. An existing popup is shown again with the
		// content it was built with, and a new one is built only when none exists.
		int distance = titleRl.getHeight() + 1;
		if (mPopupWindow == null) {
			showPopupWindow(distance);
		} else {
			setShowAtLocation(distance);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void setShowAtLocation(int distance) {
		try {
			// Skips showing while the activity is finishing or destroyed; any exception from
			// showing is caught and printed.
			if (!isFinishing() && !isDestroyed()) {
				mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, distance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 我的定位刷新
	 */
	private void refreshMyLocation() {
		// Uses zoom 14 with tilt and bearing 0. A position of exactly (0, 0) means no fix has
		// arrived yet.
		if (latitude != 0 && longitude != 0) {
			//经纬度为0时不移动地图
			LatLng targetLatLng = new LatLng(latitude, longitude);
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.newCameraPosition(new CameraPosition(targetLatLng, 14, 0, 0));
			mAMap.animateCamera(cameraUpdate);
		}
	}

	/**
	 * 显示电子栅栏的数据信息
	 */
	private void showFencingMessage(FencingMessage_SC_2 obj) {
		// Enables the warning row and stores the fence name, radius, status and id for later
		// requests and for the popup text; the circle is drawn only when the status is "1".
		mWarning_lly.setEnabled(true);
		mWarning_btn.setImageResource(R.mipmap.warning_y_2x);
		name = obj.getName();
		radius = obj.getRadius();
		railOpStatus = obj.getStatus();
		fencID = obj.getId();
		if (railOpStatus.equals("1")) {
			//画圆
			drawCircle(obj);
		}
	}

	/**
	 * 区域内显示提示内容的布局
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void setTipRailView() {
		try {
			// A full-screen dialog with no decor padding; tapping the tip layout dismisses it.
			mTipDialog = new Dialog(mContext, R.style.MyDialogStyle);
			View view = LayoutInflater.from(this).inflate(R.layout.activity_location_tip,
					null);
			Window dialogWindow = mTipDialog.getWindow();
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			dialogWindow.setAttributes(lp);
			mTip_lly = (RelativeLayout) view.findViewById(R.id.tip_lly);
			mTip_lly.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mTipDialog.dismiss();
				}
			});
			//设置布局
			mTipDialog.setContentView(view);
			//显示布局
			if (!isFinishing() && !isDestroyed()) {
				mTipDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置地图上的宝贝头像
	 *
	 * @param googleLat  纬度
	 * @param googleLng  经度
	 * @param terminalid 宝贝终端号
	 */
	private void setMapMarker(final String googleLat, final String googleLng, final String terminalid) {
		// Coordinates arrive as whole numbers in millionths of a degree; for example "31230416"
		// becomes 31.230416. These local values, not the fields of the same name, are what the
		// marker uses.
		final int lat = Integer.parseInt(googleLat);
		final int lng = Integer.parseInt(googleLng);
		final float latF = (float) (lat / 1000000.0);
		final float lngF = (float) (lng / 1000000.0);
		MyUtils.LogTrace("==1Marker==" + terminalid + latF + lngF);
		// A new marker view is inflated for each call. Its image must be set before
		// setBabyHeadPhotoShow turns the view into the marker icon, so with a photo URL the marker
		// is only added inside Glide's callback.
		final View view = this.getLayoutInflater().inflate(R.layout.marker_view, null);
		final CircleImageView iconIv = (CircleImageView) view.findViewById(R.id.icon_Iv);
		//匹配对应的宝贝终端，之后再拼上宝贝头像
		for (int i = 0; i < fencingBabysList_sc_2s.size(); i++) {
			//判断对应的宝贝头像
			if (fencingBabysList_sc_2s.get(i).getTerminalid().equals(terminalid)) {
				final String headPhoto = fencingBabysList_sc_2s.get(i).getPhotoUrl();
				if (isAttached) {
					MyUtils.LogTrace("头像地址====" + headPhoto);
					if (TextUtils.isEmpty(headPhoto)) {
						iconIv.setImageResource(R.mipmap.icon_default_myhead);
						//设置宝贝头像Marker
						setBabyHeadPhotoShow(latF, lngF, view, terminalid);
					} else {
						Glide.with(this).load(headPhoto).asBitmap().placeholder(R.mipmap.icon_default_myhead)
								.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
									@Override
									public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
										iconIv.setImageBitmap(resource);
										//设置宝贝头像Marker
										setBabyHeadPhotoShow(latF, lngF, view, terminalid);
									}
								});
					}
				}
			}
		}
	}

	private void setBabyHeadPhotoShow(float latF, float lngF, View view, String terminalid) {
		// The anchor puts the bottom centre of the avatar view on the coordinate.
		MarkerOptions markerOption = new MarkerOptions()
				.anchor(0.5f, 1.0f)
				.position(new LatLng(latF, lngF))
				.icon(BitmapDescriptorFactory.fromView(view));
		// The new marker is added before the old marker for the same terminal is removed. Because
		// Glide loads finish asynchronously, whichever load finishes last sets the marker that
		// stays.
		marker = mAMap.addMarker(markerOption);
		Marker myMarker = markerMap.get(terminalid);
		if (myMarker != null) {
			myMarker.remove();
			markerMap.remove(terminalid);
		}
		// The marker stores itself as its object; deleteFanceBabySucceed depends on this for its
		// instanceof check.
		marker.setObject(marker);
		markerMap.put(terminalid, marker);
		MyUtils.LogTrace("==2Marker==" + terminalid + latF + lngF);
	}

	/**
	 * 设置获取的宝贝位置信息
	 */
	private void setLocationData(LocationData_SC lsResult) {
		// Adds a marker for each entry whose two coordinate strings are both non-empty, then zooms
		// to level 14 in every case.
		List<LocationResult_2> result = lsResult.getResult();
		for (int i = 0; i < result.size(); i++) {
			String googleLat = result.get(i).getGoogleLat();
			String googleLng = result.get(i).getGoogleLng();
			Log.e("定位=====", "googleLat:" + googleLat + "\n" + "googleLng：" + googleLng);
			if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
				//给地图设置Marker
				setMapMarker(googleLat, googleLng, result.get(i).getTerminalid());
			}
		}
		//缩放地图到指定级别
		mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
	}

	/**
	 * 用来显示底部窗体
	 *
	 * @param distance 距顶部的偏移
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void showPopupWindow(int distance) {
		//实例化LayoutInflater对象
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		//设置PopupWindow视图
		view = mLayoutInflater.inflate(R.layout.location_dialog1, null);
		mLocation_btn = (Button) view.findViewById(R.id.location_btn2);
		// The popup's own button only hides it, and setShowPopupWindow can show the same instance
		// again later.
		mLocation_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
		//宝贝电子栅栏显示
		addBabyRailView(mLayoutInflater);
		//背景透明
		ColorDrawable dw = new ColorDrawable(0);
		//渲染视图
		mPopupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		//聚焦
		mPopupWindow.setFocusable(false);
		//设置背景
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setOutsideTouchable(false);
		// The width is set to the screen width in pixels, replacing the MATCH_PARENT given to the
		// constructor.
		mPopupWindow.setWidth(MyUtils.getScreenWidth(this));
		//设置父视图
		rootView = getWindow().getDecorView();
		setShowAtLocation(distance);
	}

	/**
	 * Points the panel fields at the newly inflated item view; handler cases that update these
	 * fields therefore depend on the popup having been built.
	 */
	private void addBabyRailView(LayoutInflater mLayoutInflater) {
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.item_container);
		babyRailView = mLayoutInflater.inflate(R.layout.item_baby_rail, null);
		mFra_Babynub = (FrameLayout) babyRailView.findViewById(R.id.fra_babynub);
		openLl = (LinearLayout) babyRailView.findViewById(R.id.open_ll);
		noOpenRl = (RelativeLayout) babyRailView.findViewById(R.id.no_open_rl);
		addressTv = (TextView) babyRailView.findViewById(R.id.tv_address);
		railFwTv = (TextView) babyRailView.findViewById(R.id.railFw_tv);
		babySizeTv = (TextView) babyRailView.findViewById(R.id.baby_tv);
		RelativeLayout rail_rll = (RelativeLayout) babyRailView.findViewById(R.id.close_rl);
		babyListRl = (RelativeLayout) babyRailView.findViewById(R.id.babyList_rl);
		babyListRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing opens until a list has loaded. The dialog gets the full list, not only
				// fenced babies, along with the fence id, and reports additions and removals back
				// through its callbacks.
				if (babysList_sc_2s == null || babysList_sc_2s.size() <= 0) return;
				dailog = new MySelectBabyDailog(ElectronRailActivity.this, R.style.MyDialogTheme,
						fencID, babysList_sc_2s,
						new MySelectBabyDailog.PriorityListener() {
							@RequiresApi(api = Build.VERSION_CODES.M)
							@Override
							public void addFencingBabyCallback(FencingBabysList_SC_2 fenceBaby) {
								MyUtils.LogTrace("添加成功围栏宝贝名字==" + fenceBaby.getName());
								fenceAddBabySucceed(fenceBaby);
							}

							@Override
							public void removeFencingBabyCallback(String terminalid) {
								//电子围栏宝贝删除回调
								ElectronRailActivity.this.terminalid = terminalid;
								deleteFanceBabySucceed(ElectronRailActivity.this.terminalid);
								// Stops the list reload that follows a removal from showing the
								// "please add babies" toast.
								isFristTip = true;
							}
						});
				dailog.show();
			}
		});
		// In the not-open state the close button gets no listener.
		if (isNoOpen) {
			noOpenRl.setVisibility(View.VISIBLE);
			openLl.setVisibility(View.GONE);
		} else {
			addressTv.setText(name);
			railFwTv.setText("围栏范围:" + radius + "米");
			rail_rll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					requestCloseFencing();
				}
			});
			noOpenRl.setVisibility(View.GONE);
			openLl.setVisibility(View.VISIBLE);
		}
		//将栅栏信息布局加入弹窗容器
		ll.addView(babyRailView);
	}

	/**
	 * 请求宝贝名单
	 */
	private void requestBabyList() {
		// Runs on a new plain thread instead of mProxy and sends the parent id and fence id. On
		// IOException no message is sent, so the panel keeps its old content.
		new Thread() {
			@Override
			public void run() {
				FencingBabysList_CS car = new FencingBabysList_CS();
				car.setSessionId(sessionId);
				car.setParentId(UserInfoHelper.getInstance().getUserId());
				car.setFencingId(fencID);
				mReq_fb_data = mGson.toJson(car);
				String fencingBabysList = LoveBabyConfig.fencingBabysList;
				try {
					mRes_fb_data = MyOkHttp.getInstance().post(fencingBabysList, mReq_fb_data);
					MyUtils.SystemOut("获取宝贝名单的数据返回：======" + mRes_fb_data);
					Message msg = Message.obtain();
					msg.what = mTag_1;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 请求获取告警中的红点数据
	 */
	private void requestFencingWarnCount() {
		// Sends the fence id as the id; the reply count drives the red dot in case 6.
		mProxy.execute(new Runnable() {
			@Override
			public void run() {
				FencingOpenClose_CS car = new FencingOpenClose_CS();
				car.setId(fencID);
				car.setSessionId(sessionId);
				reqWarnRedPoint = mGson.toJson(car);
				String url = LoveBabyConfig.fencingWarnCount;
				try {
					resWarnRedPoint = MyOkHttp.getInstance().post(url, reqWarnRedPoint);
					MyUtils.SystemOut("围栏告警红点返回数据：======" + resWarnRedPoint);
					Message msg = Message.obtain();
					msg.what = mTag_6;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 请求当前开启的电子栅栏信息
	 */
	private void requestFencingMessage() {
		// Sends type "0" with the user id and session; the reply is handled under code 0.
		mProxy.execute(new Runnable() {
			@Override
			public void run() {
				FencingMessage_CS car = new FencingMessage_CS();
				car.setType("0");
				car.setUserId(userId);
				car.setSessionId(sessionId);
				mReq_fenc_data = mGson.toJson(car);
				String url = LoveBabyConfig.fencingMessageUrl;
				try {
					mRes_fenc_data = MyOkHttp.getInstance().post(url, mReq_fenc_data);
					MyUtils.SystemOut("电子栅栏信息返回数据：======" + mRes_fenc_data);
					Message msg = Message.obtain();
					msg.what = mTag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 请求关闭当前的电子栅栏
	 */
	private void requestCloseFencing() {
		// Status "0" disables the fence; the reply is handled under code 2.
		mProxy.execute(new Runnable() {
			@Override
			public void run() {
				FencingOpenClose_CS car = new FencingOpenClose_CS();
				car.setId(fencID);
				car.setStatus("0");//0禁用 1启用
				car.setSessionId(sessionId);
				mReq_data = mGson.toJson(car);
				String url = LoveBabyConfig.openOrCloseFencingUrl;
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.SystemOut("电子栅栏关闭返回数据：======" + mRes_data);
					Message msg = Message.obtain();
					msg.what = mTag_2;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
		super.onSaveInstanceState(outState);
		// Lets the map save its own state next to the activity's state.
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * 画围栏
	 *
	 * @param obj
	 */
	private void drawCircle(FencingMessage_SC_2 obj) {
		// The point is "lat,lng" in millionths of a degree; for example "22543096,114057865" gives
		// a centre at 22.543096, 114.057865. The radius string must parse as a whole number, and
		// the popup labels it in metres (米).
		String point = obj.getPoint();
		String[] split = point.split(",");
		//坐标值除以1000000换算为经纬度
		double Lat = (Double.valueOf(split[0])) / 1000000;
		double Lng = (Double.valueOf(split[1])) / 1000000;
		center = new LatLng(Lat, Lng);
		mAMap.addCircle(new CircleOptions().
				center(center).
				radius(Integer.valueOf(obj.getRadius())).
				strokeColor(STROKE_COLOR).
				fillColor(FILL_COLOR).
				strokeWidth(STROKE_WIDTH));
		boundsBuilder.include(center);
		// Set here so the first my-location callback does not move the camera away from the fence.
		isFristLocation = true;
		// Jumps straight to the fence centre at zoom 14, then animates to the same position with
		// tilt and bearing 0.
		mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
		CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 14, 0, 0));
		mAMap.animateCamera(mCameraUpdate);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Animates to the first address returned; addressName is built only for the trace log.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						MyUtils.convertToLatLng(address.getLatLonPoint()), 14));
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
				MyUtils.LogTrace("address====" + addressName);
			} else {
				ToastUtils.show("搜索不到");
			}
		} else {
			ToastUtils.show("搜索失败");
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		MyUtils.LogTrace("marker监听");
		// Returning false leaves the click to the map's default marker handling.
		return false;
	}

	/**
	 * 获取栅栏中所有宝贝的定位信息
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setBabyLocationInfo() {
		// Opens one history-mode connection for each fenced baby.
		for (int i = 0; i < fencingBabysList_sc_2s.size(); i++) {
			connect(fencingBabysList_sc_2s.get(i).getUserid(), fencingBabysList_sc_2s.get(i).getUserkey(),
					fencingBabysList_sc_2s.get(i).getTerminalid(), 0);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	public void connect(final String userid, final String userkey, final String terminalid, int mTag) {
		// Each connection holds its pool thread until its read loop ends; the cached pool creates
		// new threads as they are needed.
		mExecutorService.execute(new ConnectService(userid, userkey, terminalid, mTag));
	}

	/**
	 * One socket session per baby; its own mTag is 0 for history and anything else for latest,
	 * which is separate from the activity's handler codes.
	 */
	private class ConnectService implements Runnable {
		int mTag;
		String userid;
		String userkey;
		String terminalid;

		public ConnectService(String userid, String userkey, String terminalid, int mTag) {
			this.userid = userid;
			this.userkey = userkey;
			this.terminalid = terminalid;
			this.mTag = mTag;
		}

		@RequiresApi(api = Build.VERSION_CODES.M)
		@Override
		public void run() {
			Socket mSocket = null;
			try {
				// The socket is registered before its streams are opened, so closeSocket can close
				// it even while the worker is blocked reading.
				mSocket = new Socket(LoveBabyConfig.LOCATION_HOST, LoveBabyConfig.LOCATION_PORT);
				synchronized (sockets) {
					sockets.add(mSocket);
				}
				BufferedSink mSink = Okio.buffer(Okio.sink(mSocket.getOutputStream()));
				BufferedSource mSource = Okio.buffer(Okio.source(mSocket.getInputStream()));
				if (mTag == 0) {
					requestLsLocationData(userid, userkey, terminalid, mSink, mSource);
				} else {
					requestNewLocationData(userid, userkey, terminalid, mSink, mSource);
				}
			} catch (SocketTimeoutException e) {
				MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
			} catch (Exception e) {
				MyUtils.LogTrace("connectService:" + e.getMessage());
			} finally {
				// Runs however the session ends: it unregisters the socket and closes it; closing
				// a socket that closeSocket already closed does no harm.
				if (mSocket != null) {
					synchronized (sockets) {
						sockets.remove(mSocket);
					}
					try {
						mSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


	/**
	 * 历史定位
	 *
	 * @param userid
	 * @param userkey
	 * @param terminalid
	 * @param mSink
	 * @param mSource
	 * @throws IOException
	 */
	private void requestLsLocationData(String userid, String userkey, String terminalid, BufferedSink mSink, BufferedSource mSource) throws IOException {
		// Writes a frame made of a 4-byte big-endian length followed by the JSON and a newline.
		// The length counts only the JSON bytes; for example, a 50-byte request writes the int 50
		// and then 51 bytes.
		Log.e("test", "requestLsLocationData terminalid: " + terminalid);
		LocationCS car = new LocationCS();
		car.setCmd("location");
		car.setUserid(userid);
		car.setTerminalid(terminalid);
		car.setUserkey(userkey);
		String req = mGson.toJson(car);
		MyUtils.LogTrace("历史定位=2===" + userid);
		mSink.writeInt(req.getBytes().length);
		mSink.writeUtf8(req + "\n");
		mSink.flush();
		receiveMsg(mSource);
	}

	/**
	 * 初始化定位
	 *
	 * @param mSource
	 */
	private void receiveMsg(BufferedSource mSource) {
		// Reads frames one after another: a 4-byte length, then that many bytes decoded as UTF-8.
		// Each frame is posted as code 4. The loop ends only on an exception, for example end of
		// stream or the socket being closed.
		try {
			while (true) {
				int dataLength = mSource.readInt();
				String data = mSource.readUtf8(dataLength);
				MyUtils.LogTrace("==mSource对象=" + mSource + "数据长度:" + dataLength + "\n宝贝定位请求数据内容：" + data);
				LocationData_SC parentCommand_sc = mGson.fromJson(data, LocationData_SC.class);
				Message msg = Message.obtain();
				msg.obj = parentCommand_sc;
				msg.what = mTag_4;
				mHandler.sendMessage(msg);
			}
		} catch (SocketTimeoutException e) {
			MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
		} catch (IOException e) {
			MyUtils.LogTrace("receiveMsg:===IOException异常" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 最新定位
	 *
	 * @param userid
	 * @param userkey
	 * @param terminalid
	 * @param mSink
	 * @param mSource
	 * @throws IOException
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void requestNewLocationData(String userid, String userkey, String terminalid, BufferedSink mSink, BufferedSource mSource) throws IOException {
		// Same framing as the history request but with cmd "locationactive"; the replies are
		// handled by receiveNewLocationMsg.
		LocationCS car = new LocationCS();
		car.setCmd("locationactive");
		car.setUserid(userid);
		car.setTerminalid(terminalid);
		car.setUserkey(userkey);
		String req = mGson.toJson(car);
		MyUtils.LogTrace("最新定位=terminalid===" + terminalid);
		mSink.writeInt(req.getBytes().length);
		mSink.writeUtf8(req + "\n");
		mSink.flush();
		receiveNewLocationMsg(mSource);
	}

	/**
	 * 最新定位
	 *
	 * @param mSource
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void receiveNewLocationMsg(BufferedSource mSource) {
		// Same read loop as receiveMsg, but each frame is parsed as Location_SC and posted as code
		// 5.
		try {
			while (true) {
				int dataLength = mSource.readInt();
				String data = mSource.readUtf8(dataLength);
				MyUtils.LogTrace("最新定位数据长度:" + dataLength + "===mSource" + mSource + "\n最新定位数据内容：" + data);
				Location_SC lcResult = mGson.fromJson(data, Location_SC.class);
				Message msg = Message.obtain();
				msg.obj = lcResult;
				msg.what = mTag_5;
				mHandler.sendMessage(msg);
			}
		} catch (SocketTimeoutException e) {
			MyUtils.LogTrace("最新定位服务器连接失败！请检查网络是否打开");
		} catch (IOException e) {
			e.printStackTrace();
			MyUtils.LogTrace("最新定位连接异常receiveMsg: " + e.getMessage());
			MyUtils.LogTrace("最新定位连接异常receiveMsg: " + e.getCause());
			e.printStackTrace();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//此处用来更换后刷新列表
		if (requestCode == reqCode && resultCode == 1) {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			mPopupWindow = null;
			mAMap.clear();
			clearMarker();
			index = 0;
			mSize = 0;
			setWarnInfoShow();
			requestFencingMessage();
			// Lets the "please add babies" toast appear once more for the newly chosen fence.
			isFristTip=false;
		} else {
			setShowPopupWindow();
		}
	}

	/**
	 * Finds and wires the views, caches the user and session ids, and creates the Gson, Intent and
	 * Handler that every later step uses.
	 */
	private void initView() {
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		babyLoTv = (TextView) findViewById(R.id.baby_location_tv);
		babyLoTv.setOnClickListener(this);
		titleRl = (RelativeLayout) findViewById(R.id.main_title_bar);
		selecrFencing = (TextView) findViewById(R.id.select_Rail_tv);
		selecrFencing.setOnClickListener(this);
		mRefresh_lly = (LinearLayout) findViewById(R.id.refresh_lly);
		mBabylocation_lly = (LinearLayout) findViewById(R.id.babylocation_lly);
		mWarning_lly = (RelativeLayout) findViewById(R.id.warning_lly);
		mWarning_btn = (ImageView) findViewById(R.id.warning_btn);
		mWarning_RedPoint = (ImageView) findViewById(R.id.warn_redpoint);
		railTv = (TextView) findViewById(R.id.rail_tv);
		railTv.setOnClickListener(this);
		mWarning_lly.setOnClickListener(this);
		mRefresh_lly.setOnClickListener(this);
		mBabylocation_lly.setOnClickListener(this);
		userId = UserInfoHelper.getInstance().getUserId();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		mContext = this;
		mIntent = new Intent();
		mGson = new Gson();
		// Created on the main thread inside onCreate, so its messages are handled on the main
		// looper.
		mHandler = new ElectronRailHandler(this);
	}

	private void initMap(Bundle savedInstanceState) {
		mMapView = (MapView) findViewById(R.id.map);
		//将MapView实例中的onCreate方法传入Bundle对象实例
		mMapView.onCreate(savedInstanceState);
		markerOption = new MarkerOptions().draggable(true);
		//初始化Gocode监听事件
		geocoderSearch = new GeocodeSearch(this);
		//设置地理编码的监听
		geocoderSearch.setOnGeocodeSearchListener(this);
		// The map and its settings are set up only once, the first time mAMap is still null.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			//设置禁止地图可以手势旋转
			mAMap.getUiSettings().setRotateGesturesEnabled(false);
			mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
			//是否显示默认的定位按钮
			mAMap.getUiSettings().setMyLocationButtonEnabled(false);
			//控制已经实现zoom缩放按钮的展示
			mAMap.getUiSettings().setZoomControlsEnabled(false);
			//设置地图
			setUpMap();
		}
		// Reads the baby entry at index LoveBabyConfig.Baby_ID from the user's baby list.
		studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
		//初始化线程池
		mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
		locationButton = (Button) findViewById(R.id.location_btn);
		locationButton.setOnClickListener(this);
		// Used only by connect for socket sessions; the HTTP requests go through mProxy or their
		// own threads.
		mExecutorService = Executors.newCachedThreadPool();
		// Restores the saved "tip already shown" flag; it defaults to false on first use.
		isPutNoOpen = (boolean) SPUtils.get(mContext, "isNoOpen", false);
	}

	/**
	 * 设置地图的参照点
	 */
	private void setUpMap() {
		//这段代码是重新初始化地图的定位
		myLocationStyle = new MyLocationStyle();
		// The accuracy circle is hidden by giving it a fully transparent stroke and fill and a
		// zero stroke width.
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_2_x));
		//设置定位蓝点精度圈的边框颜色的方法。
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
		//设置定位蓝点精度圈的边框宽度的方法。
		myLocationStyle.strokeWidth(0);
		//设置定位蓝点精度圈的填充颜色的方法。
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
		//设置定位模式
		myLocationStyle.myLocationType(4);
		mAMap.setMyLocationStyle(myLocationStyle);
		//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		mAMap.setMyLocationEnabled(true);
		mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {
				// Every fix updates the saved position; only the first one moves the camera, and
				// only if drawCircle has not already set the flag.
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				if (!isFristLocation) {
					isFristLocation = true;
					//刷新我的位置刷新到首位置
					refreshMyLocation();
				}
			}
		});
		//设置地图中的显示缩放的比例
		mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
	}

	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时必须调用mMapView. onResume ()
		mMapView.onResume();
	}

	/**
	 * 在activity执行onPause时执行mMapView. onPause ()，暂停地图的绘制
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Closing the sockets makes the blocked reads fail, so their threads run their cleanup and
		// exit. Messages they post after this are dropped once the weak reference is cleared.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		mMapView.onDestroy();
		if (fenceClient != null) {
			fenceClient.removeGeoFence();
		}
		if (mTipDialog != null) {
			mTipDialog.dismiss();
		}
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		closeSocket();
	}

	/**
	 * 关闭了socket
	 */
	private void closeSocket() {
		// Copies the list and clears it under the lock, then closes the copies outside the lock so
		// worker cleanup code waiting on the same lock is not held up while sockets close.
		List<Socket> copy;
		synchronized (sockets) {
			copy = new ArrayList<>(sockets);
			sockets.clear();
		}
		for (Socket s : copy) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Set by the window callbacks and read by setMapMarker before it builds avatar markers.
		isAttached = true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isAttached = false;
	}

	@Override
	public void onBackPressed() {
		setBackFinish();
	}

	private void setBackFinish() {
		// Posts "宝贝定位" so the baby location page can refresh; the back key goes through the same
		// path.
		finish();
		//通知宝贝定位页面刷新数据
		EventBus.getDefault().post(new AnyEventType("宝贝定位"));
	}

	@Subscribe
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void onEventMainThread(AnyEventType text) {
		String msg = text.getMsg();
		switch (msg) {
			case "网络连接成功":
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.what = mTag_3;
						mHandler.sendMessage(msg);
					}
				}, 1000);
				break;
			case "告警记录进来":
				if (!isFinishing()) {
					finish();
				}
				break;
			case "刷新告警红点":
				requestFencingWarnCount();
				break;

		}
	}

	/**
	 * 定义一个静态的Handler内部类
	 */
	private static class ElectronRailHandler extends Handler {
		//弱引用持有Activity，避免内存泄漏
		WeakReference<ElectronRailActivity> act;

		public ElectronRailHandler(ElectronRailActivity activity) {
			this.act = new WeakReference<>(activity);
		}

		@RequiresApi(api = Build.VERSION_CODES.M)
		@Override
		public void handleMessage(Message msg) {
			ElectronRailActivity activity = this.act.get();
			if (activity == null) {
				return;
			}
			activity.goBackMainThread(msg);
		}
	}
}
