/*
 * Lets the user create or edit a circular geofence by panning a map under a fixed centre marker,
 * naming the fence and entering a radius, then posting it to the server. onCreate reads the
 * intent's flag: 1 loads an existing fence's name, radius and "lat,lng" point and centres the map
 * there, while any other value waits for the device location first. Each finished camera move
 * stores the centre in latitude/longitude and starts an asynchronous reverse geocode, whose
 * address is shown through AddRailHandler on the main thread. Saving validates the inputs and
 * posts JSON on a pool thread. The raw response comes back through the resp_saveData field and a
 * handler message, and a code of "1" sets the activity result and closes the page.
 */
package com.torlanex.ibaby.view.location;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ThreadPoolProxy;
import com.torlanex.ibaby.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.SaveRailData_CS;
import com.torlanex.ibaby.model.responseVO.Common_SC;
import com.torlanex.ibaby.model.responseVO.SaveRailData_SC;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Description : 电子围栏 添加/修改页面
 */
public class AddRailActivity extends AppCompatActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private ImageView mBack;
    private MapView mMapView;
    private EditText railNameEt;
    private TextView mSaveTv;
    private EditText railfwEt;
    private TextView addressTv;
    private Context mContext;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private LatLng latlng;
    Marker screenMarker = null;//静止不动的位于屏幕正中间的Marker
    Marker growMarker = null;//起移动动画向上和向下
    private UiSettings mUiSettings;
    private double latitude;//纬度
    private double longitude;//经度
    private String addressName;//商圈名称
    private String inputName;// 输入的名称信息
    private String railfwInput;// 输入的围栏范围信息
    private GeocodeSearch geocoderSearch;//定位解析地址
    private LatLonPoint latLonPoint;//地图中心点的经纬度
    private String sessionId;
    private String userId;
    private String schoolId;
    private Gson mGson;
    private AMapLocationClient mlocationClient;
    /**
     * Set from the intent in init, where 1 means edit; requestSaveData sends the create request
     * only when it is 2 and otherwise sends an update with fencingId.
     */
    private int flag;
    private Dialog dialog;
    private AddRailHandler mHandler;
    private ThreadPoolProxy mProxy;
    /**
     * The four message codes only have to differ from each other, because goBackMainThread
     * switches on them; the names do not follow the numeric values.
     */
    private final int Tag = 0;//保存数据返回errorCode；
    private final int mTag_4 = 4;//修改数据返回结果；
    private final int mTag_1 = 2;//显示商圈名称；
    private final int mTag_2 = 3;//添加中心图标
    private String fencingName;
    private String mRadius;
    private String point;
    private String fencingId;
    /**
     * Written by the pool thread in requestSaveData and read on the main thread only after the
     * handler message sent right after the write.
     */
    private String resp_saveData;
    private String reqSaveData;
    /**
     * True only when editing a fence that is switched on; it blocks saving and lets back close the
     * page without a prompt.
     */
    private boolean isOpen;
    /**
     * Counts the addresses shown by the mTag_1 message; once it passes two, the map position
     * counts as edited.
     */
    private int count;
    private boolean isEditText;
    /**
     * Set after a successful create, so another tap on save, or the exit dialog's save, sends
     * nothing more.
     */
    private boolean isSuccss = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: initMap creates aMap and the geocoder, init reads the intent into
        // flag and the stored coordinates, and initLocationMap needs both to place the camera.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rail);
        initMap(savedInstanceState);  //初始化地图
        init();      //初始化一些控件
        initLocationMap(savedInstanceState);   //初始化地图
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped before the map view is destroyed, including the delayed
        // marker message from initLocationMap, so no handler code touches a destroyed map.
        mHandler.removeCallbacksAndMessages(null);
        aMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Description:初始化地图
     */
    private void initMap(@Nullable Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // The MapView has to receive the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        if (mUiSettings == null) {
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
        }
        geocoderSearch = new GeocodeSearch(this); //初始化 地址解析对象
        // The listener is this activity, so reverse-geocode results arrive in onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);//设置查询回调回调
    }

    private void init() {
        mContext = this;
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        mHandler = new AddRailHandler(this);
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        railNameEt = (EditText) findViewById(R.id.add_railname_tv);
        railfwEt = (EditText) findViewById(R.id.add_fw);
        mSaveTv = (TextView) findViewById(R.id.saveTv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        mSaveTv.setOnClickListener(this);
        railNameEt.setFocusableInTouchMode(true);
        railfwEt.setFocusableInTouchMode(true);
        userId = UserInfoHelper.getInstance().getUserId();
        // Reads the school of the baby at index LoveBabyConfig.Baby_ID in the stored list; only a
        // create request sends it.
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // 判断是修改还是添加围栏
        flag = getIntent().getIntExtra("flag", 0);//1修改2添加
        // Only case 1 differs; every other value, the default 0 included, takes the create path
        // for the UI.
        switch (flag) {
            case 1:
                fencingName = getIntent().getStringExtra("name");
                mRadius = getIntent().getStringExtra("radius");
                point = getIntent().getStringExtra("point");
                fencingId = getIntent().getStringExtra("id");
                isOpen = getIntent().getBooleanExtra("isOpen", false);
                //textview改变默认光标位置
                railfwEt.setText(mRadius);
                railfwEt.setSelection(railfwEt.getText().toString().length());
                railNameEt.setText(fencingName);
                railNameEt.setSelection(railNameEt.getText().toString().length());
                // Splits at the first comma, e.g. "30.5,114.3" gives index 4, latitude 30.5 and
                // longitude 114.3; a point without a comma makes index -1 and substring throws.
                int index = point.indexOf(",");
                latitude = Double.parseDouble(point.substring(0, index));
                longitude = Double.parseDouble(point.substring(index + 1, point.length()));
                // An open fence can't be changed, so save is disabled and greyed and no text
                // watchers are added.
                if (isOpen) {
                    mSaveTv.setEnabled(false);
                    setSavaColorGray();
                } else {
                    setSavaColorGreen();
                    mSaveTv.setEnabled(true);
                    setRailNameEditListener();
                    setRailFwEditListener();
                }
                break;
            default:
                setRailNameEditListener();
                setRailFwEditListener();
                break;
        }
    }

    /**
     * 启动marker上下移动的Animation
     */
    public void startJumpAnimation() {
        if (screenMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = screenMarker.getPosition();
            // The jump target is found in screen space: the marker's pixel position moves 125 dp
            // up, then is converted back to a map coordinate for TranslateAnimation.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= MyUtils.dp2px(this, 125);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            Animation animation = new TranslateAnimation(target);
            // The curve rises and falls: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5 and 1
            // gives 0, so the marker goes at most halfway to the target and ends where it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(1);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // Both callers set the latLonPoint field before calling, and onRegeocodeSearched recentres
        // the camera on that field.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 初始化地图相关。
     */
    private void initLocationMap(Bundle savedInstanceState) {
        // Edit mode centres on the parsed fence point at zoom 14 and adds the marker when the map
        // loads; create mode waits for a location fix and adds the marker one second later through
        // the mTag_2 message.
        if (flag == 1) {
            LatLng latlng = new LatLng(latitude, longitude);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 14, 0, 0));
            aMap.animateCamera(cameraUpdate);
            setDragMarker();
        } else {
            showCurrentLocation();
            // The delay gives the first location fix time to move the camera before the marker is
            // pinned to the screen centre.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = mTag_2;
                    mHandler.sendMessage(message);
                }
            }, 1000);
        }
    }

    private void setDragMarker() {
        // The marker is added only after the map has loaded, because its pixel position comes from
        // the camera projection.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkersToMap();// 往地图上添加marker
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                latitude = cameraPosition.target.latitude;
                longitude = cameraPosition.target.longitude;
                MyUtils.LogTrace("latitude====" + latitude + "longitude====" + longitude);
                latLonPoint = new LatLonPoint(latitude,longitude);//new一个对象，地图中心点的经纬度
                getAddress(latLonPoint);  //根据经纬度反解析出商圈名称
                startJumpAnimation();
            }
        });
    }

    /**
     * 定位:定位到当前的经纬度
     */
    private void showCurrentLocation() {
        // The zoom is set at once, so the animated move on the first fix keeps the same level 14.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        myLocationStyle = new MyLocationStyle();
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Each fix centres the camera on the device and geocodes it; the mTag_1 case turns
                // location off after the first address is shown.
                latitude = location.getLatitude();// 纬度
                longitude = location.getLongitude();// 经度
                latLonPoint = new LatLonPoint(latitude, longitude);//new一个对象，地图中心点的经纬度
                getAddress(latLonPoint);  //根据经纬度反解析出商圈名称
                LatLng latlng = new LatLng(latitude, longitude);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 14, 0, 0));
                aMap.animateCamera(cameraUpdate);
            }
        });
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_l_2x));
        myLocationStyle.myLocationType(2);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    private void addMarkersToMap() {
        addMarkerInScreenCenter();
    }

    private void startGrowAnimation() {
        // Scales growMarker from zero to full size over one second, and does nothing while
        // growMarker is null.
        if (growMarker != null) {
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            //整个移动所需要的时间
            animation.setDuration(1000);
            //设置动画
            growMarker.setAnimation(animation);
            //开始动画
            growMarker.startAnimation();
        }
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // The marker is pinned to the pixel of the current camera target, so it stays at the
        // screen centre while the map pans beneath it, and the camera target is the point that
        // gets saved.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        //初始化图层标点
        screenMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.select_l_2x)));
        //设置Marker在屏幕上,不跟随地图移动
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * 请求参数: 设置电子围栏 LoveBabyConfig.railListUrl
     */
    private void requestSaveData() {
        //转为微度
        final int lat = (int) (latitude * 1E6);
        // Microdegrees, e.g. 39.908722 becomes 39908722; the int cast drops digits past the sixth
        // decimal. Both values are taken before the thread starts, so panning later does not
        // change this request.
        final int lng = (int) (longitude * 1E6);
        // The request runs on a pool thread. The response is passed through the resp_saveData
        // field and read on the main thread after the handler message. On IOException only a
        // failure toast is posted, and isSuccss stays false, so save can be pressed again.
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                // inputName, addressName and railfwInput are read on the pool thread; setSave
                // filled the inputs just before this call.
                SaveRailData_CS mVO = new SaveRailData_CS();
                mVO.setName(inputName);
                mVO.setLocate(addressName);
                mVO.setPoint("" + lat + "," + lng);
                mVO.setRadius(railfwInput);
                mVO.setSessionId(sessionId);
                String msg;
                // A create request also carries user, school and type "0"; an update carries only
                // the fence id beside the shared fields.
                if (flag == 2) {
                    mVO.setUserId(userId);
                    mVO.setSchoolId(schoolId);
                    mVO.setType("0");
                    msg = LoveBabyConfig.railListUrl;

                } else {
                    mVO.setId(fencingId);
                    msg = LoveBabyConfig.updaterailListUrl;

                }
                reqSaveData = mGson.toJson(mVO);// 转换成json数据
                MyUtils.LogTrace("电子围栏设置的请求参数===" + reqSaveData);
                try {
                    // The network wait happens on the pool thread, so the UI stays responsive;
                    // only the response string is kept.
                    resp_saveData = MyOkHttp.getInstance().post(msg, reqSaveData);
                    MyUtils.LogTrace("电子围栏设置的返回参数===" + resp_saveData);
                    if (flag == 2) {
                        mHandler.sendEmptyMessage(Tag);
                    } else {
                        mHandler.sendEmptyMessage(mTag_4);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("保存失败，请检查网络！");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setBackPressInfo();
                break;
            case R.id.saveTv:
                // An open fence never reaches setSave; the button is also disabled in init.
                if (isOpen) {
                    ToastUtils.show("当前围栏开启中，不予修改！");
                } else {
                    setSave();
                }
                break;
        }
    }

    private void setSave() {
        if (isSuccss)
            return;
        inputName = railNameEt.getText().toString();
        railfwInput = railfwEt.getText().toString();
        // addressName is filled only by a successful reverse geocode, so until a lookup returns an
        // address the save stops here with a toast.
        if (TextUtils.isEmpty(addressName)) {//当商圈名称为空时时候，不执行后续程序
            ToastUtils.show("只支持中国境内！");
            return;
        }
        // The request is sent only after every name and radius rule in isInputExact passes.
        if (isInputExact(inputName, railfwInput, false)) {
            requestSaveData();//输入框输入都正确，可以保存
        }
    }

    private void setBackPressInfo() {
        // Edit mode prompts only when something was edited or the map moved after the early
        // address updates; an open fence always closes at once.
        if (flag == 1) {
            if (isOpen)
                finish();
            else {
                if (isEditText)
                    showIsSaveDialog();
                else
                    finish();
            }
        } else {
            // Create mode prompts only when both fields hold text; if either is empty the page
            // closes with nothing saved.
            if (TextUtils.isEmpty(railfwEt.getText()) || TextUtils.isEmpty(railNameEt.getText())) {
                finish();
            } else {
                showIsSaveDialog();
            }
        }
    }

    /**
     * 当用户进入电子围栏界面添加信息，退出时弹出框，提示用户是否保存。
     */
    private void showIsSaveDialog() {
        // A local dialog, separate from the dialog field used by the name error view.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_save_finsh);
        TextView no = (TextView) dialog.findViewById(R.id.no_save);
        TextView save = (TextView) dialog.findViewById(R.id.save);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();//界面关闭。
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSave may fail validation or still be waiting for the network; the page closes
                // only from the handler after a successful response, so the dialog is dismissed
                // either way.
                setSave();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        setBackPressInfo();
    }

    /**
     * 判断输入框的内容是否正确
     */
    private boolean isInputExact(String inputName, String _input, boolean flag) {
        // The length is counted in UTF-16 chars and used only after the empty and character
        // checks.
        int inputCount = inputName.length();
        //判断名字是否正确
        if (TextUtils.isEmpty(inputName)) {
            ToastUtils.show("请填写围栏名称!");
            return false;
        }
        char[] nameChar = inputName.toCharArray();
        for (int i = 0; i < nameChar.length; i++) {
            // Each character is checked on its own; the error dialog is stored in the dialog field
            // so the buttons from setErrorView can dismiss it.
            if (!MyUtils.isInputChineseOrNumber(nameChar[i] + ""))//当输入的不全是英文字母、汉字或者阿拉伯数字时
            {
                dialog = MyUtils.showDailog(AddRailActivity.this, setErrorView());
                return false;
            }
        }
        // A 41-char name is rejected, while 40 is accepted.
        if (inputCount > 40) {
            ToastUtils.show("围栏名称过长，请修改后再保存!");
            return false;
        }
        //判断输入的围栏范围是否正确
        if (TextUtils.isEmpty(_input)) {
            ToastUtils.show("请填写围栏范围!");
            return false;
        }
        // The radius is parsed only when the whole string passes the MyUtils character check; a
        // string that parses but is out of range is rejected here.
        if (MyUtils.isInputChineseOrNumber(_input)) {
            if (!TextUtils.isEmpty(_input)) { //当_input不为空
                int inputRange;
                try {
                    inputRange = Integer.valueOf(_input);
                } catch (NumberFormatException e) {
                    ToastUtils.show("围栏范围字符错误，仅支持阿拉伯数字字符!");
                    return false;
                }
                // Accepted range is 500 to 5000 inclusive: "300" gets the lower-bound toast, "0"
                // the zero toast, "5001" the upper-bound toast, "500" and "5000" pass.
                if (inputRange > 5000) {
                    ToastUtils.show("围栏范围超出上限，请修改后再保存！");
                    return false;
                } else if (inputRange < 500) {
                    if (inputRange != 0) {
                        ToastUtils.show("围栏范围超出下限，请修改后再保存！");
                        return false;
                    } else {
                        ToastUtils.show("围栏范围不能为零，请修改后再保存！");
                        return false;
                    }
                }
            }
        }
        // This catches input that the character check rejects, which the parse block above
        // skipped.
        if (!MyUtils.isInputChineseOrNumber(_input)) {
            ToastUtils.show("围栏范围字符错误，仅支持阿拉伯数字字符!");
            return false;
        }
        return true;
    }

    /**
     * 设置错误 设置错误对话框提示，用户重新修改输入内容。
     */
    private View setErrorView() {
        // The buttons dismiss through the dialog field, which isInputExact assigns right after
        // this view is built; OK also clears the name field.
        View view = LayoutInflater.from(AddRailActivity.this).inflate(R.layout.error_view, null);
        TextView mErrorTv = (TextView) view.findViewById(R.id.tv_dialog_content);
        TextView mEnterTv = (TextView) view.findViewById(R.id.tv_ok);
        TextView mCancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        mErrorTv.setText("围栏名称字符错误，仅支持中文、英文和阿拉伯数字字符!");
        mEnterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                railNameEt.setText("");
                dialog.dismiss();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }

    /**
     * 设置电子围栏的范围输入框的监听。
     */
    private void setRailFwEditListener() {
        railfwEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the trimmed radius and recolours the save button.
                railfwInput = railfwEt.getText().toString().trim();
                setSavaColorClickListener(s);
            }
        });
    }

    /**
     * 设置电子围栏的店铺输入框的监听。
     */
    private void setRailNameEditListener() {
        railNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the trimmed name and recolours the save button.
                inputName = railNameEt.getText().toString().trim();
                if (inputName == null)
                    return;
                int nameCount = railNameEt.getText().length();
                setSavaColorClickListener(s);
            }
        });
    }

    /**
     * Only the colour changes and mSaveTv stays clickable, so setSave's validation decides; e.g.
     * name "A" with an empty radius turns it grey. Any edit marks isEditText, so back asks before
     * leaving.
     */
    private void setSavaColorClickListener(Editable s) {
        inputName = railNameEt.getText().toString().trim();
        railfwInput = railfwEt.getText().toString().trim();
        int rangeCount = railfwEt.getText().length();
        int nameCount = railNameEt.getText().length();
        isEditText = true;
        if (rangeCount == 0 || nameCount == 0) {
            setSavaColorGray();
        } else {
            setSavaColorGreen();
        }

    }

    private void setSavaColorGray() {
        mSaveTv.setTextColor(Color.parseColor("#ff999999"));
    }

    private void setSavaColorGreen() {
        mSaveTv.setTextColor(Color.parseColor("#ff82c50e"));
    }

    private void goBackMainThread(Message message) {
        switch (message.what) {
            case Tag://保存数据返回结果
                // Create response: code "1" clears the inputs, sets result 2 and closes the page;
                // any other code shows the server's message.
                SaveRailData_SC info = mGson.fromJson(resp_saveData, SaveRailData_SC.class);
                String resultCode = info.getCode();
                if ("1".equals(resultCode)) {
                    isSuccss = true;
                    ToastUtils.show("保存成功");
                    railNameEt.setText("");
                    railfwEt.setText("");
                    mSaveTv.setTextColor(Color.parseColor("#999999"));
                    MyUtils.hideOkKeyboard(mContext, railNameEt);//保存后关闭键盘
                    setResult(2);
                    finish();
                } else {
                    ToastUtils.show(info.getMessage());
                }
                break;
            case mTag_4://保存 修改状态
                // Update response: only code "1" is handled, by setting result 1 and closing the
                // page.
                Common_SC customer_SC = mGson.fromJson(resp_saveData, Common_SC.class);
                String result = customer_SC.getCode();
                if ("1".equals(result)) {
                    ToastUtils.show("修改成功");
                    MyUtils.hideOkKeyboard(mContext, railNameEt);//保存后关闭键盘
                    setResult(1);
                    finish();
                }
                break;
            case mTag_1://初始化界面，显示商圈名称。
                // The first two addresses come from the initial positioning, so only the third or
                // a later one marks the page as edited.
                count++;
                if (count > 2) {
                    isEditText = true;
                }
                if (!TextUtils.isEmpty(addressName)) {
                    // The suffix is added to addressName itself, so it is also part of the locate
                    // value that a later save sends.
                    addressName = addressName + "附近";
                }
                addressTv.setText(addressName);
                // myLocationStyle exists only in create mode; once the first address is shown,
                // location is switched off so later fixes no longer move the camera.
                if (myLocationStyle != null) {
                    myLocationStyle.myLocationType(0);
                    aMap.setMyLocationEnabled(false);
                }
                break;
            case mTag_2://添加中心图标
                // Create mode adds the centre marker and the camera listeners only after the
                // delayed message, when the first fix has had time to move the camera.
                addMarkersToMap();// 往地图上添加marker
                setDragMarker();
                break;

        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a success code with a formatted address updates addressName; any other code shows a
        // failure toast and keeps the previous address.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                MyUtils.LogTrace("cityCode====="+result.getRegeocodeAddress().getCityCode());
                addressName = result.getRegeocodeAddress().getFormatAddress();
                // Recentres on the latLonPoint field that the caller of getAddress set.
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(MyUtils.convertToLatLng(latLonPoint)));// 改变地图中心点
                Message msg = Message.obtain();
                msg.what = mTag_1;
                mHandler.sendMessage(msg);
            } else {
                MyUtils.LogTrace("搜索不了地址---");
            }
        } else {
            ToastUtils.show("获取失败！");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * Static, holding the activity by a WeakReference, so queued messages don't keep a finished
     * activity in memory.
     */
    private static class AddRailHandler extends Handler {
        WeakReference<AddRailActivity> act;

        public AddRailHandler(AddRailActivity activity) {
            act = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddRailActivity addRailActivity = act.get();
            // Once the activity has been collected, the message is dropped.
            if (addRailActivity == null)
                return;
            addRailActivity.goBackMainThread(msg);
        }
    }
}
