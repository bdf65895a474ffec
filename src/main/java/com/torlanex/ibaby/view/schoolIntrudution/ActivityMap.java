/*
 * Shows one address, passed in the launching Intent under "Location", on an AMap map. onCreate
 * first reads the address and wires the back button, then creates the map, registers a geocoding
 * listener and starts an asynchronous lookup of the address. The listener centres the camera at
 * zoom 16 on the first match and adds a marker titled with the address, or shows a failure toast.
 * The onResume, onPause, onDestroy and onSaveInstanceState overrides forward each lifecycle event
 * to the MapView so the map's state follows the activity.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torlanex.ibaby.R;

import java.util.List;

public class ActivityMap extends Activity implements View.OnClickListener {

    private Context mContext;
    private boolean isFirstLoc = true;
    private ImageView mBack = null;

    private String mLocation = null;

    private MapView mMapView = null;

    private AMap aMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidumap);

        // init must run before gdMap so that mLocation holds the address when the geocode query is
        // built.
        init();

        gdMap(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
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
        /**
         * 保存地图当前的状态
         */
        mMapView.onSaveInstanceState(outState);
    }

    private void gdMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.mapView);
        // The MapView receives onCreate with the saved state before getMap is called on it.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // latLng stays null for any result code other than 1000 and for a null or empty
                // address list, which sends control to the toast branch.
                LatLng latLng = null;
                //rCode为1000代表成功
                if (rCode == 1000) {
                    //解析result获取坐标信息
                    List<GeocodeAddress> addressList = geocodeResult.getGeocodeAddressList();
                    if (addressList != null && !addressList.isEmpty()) {
                        // When the lookup returns several addresses, only the first one is used.
                        double Latitude = addressList.get(0).getLatLonPoint().getLatitude();
                        double Longitude = addressList.get(0).getLatLonPoint().getLongitude();
                        latLng = new LatLng(Latitude, Longitude);
                    }
                }

                if (latLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    // The marker's info window is opened at once, so the address title is visible
                    // without a tap.
                    aMap.addMarker(new MarkerOptions().position(latLng).title(mLocation)).showInfoWindow();
                } else {
                    // mContext was set in init, which ran before this asynchronous callback could
                    // arrive.
                    Toast.makeText(mContext, "获取幼儿园地址失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // No city is given, so the query is made from the address text alone.
        GeocodeQuery query = new GeocodeQuery(mLocation, null);
        //异步查询
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    private void init() {
        mContext = this;
        mLocation = getIntent().getStringExtra("Location");
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

}
