/*
 * Shows one training location on a map with a marker. If the intent carries a coordinate string,
 * the point is shown at once; otherwise, if it carries an address, a geocoder looks it up and the
 * marker is placed when its callback returns a result. The map view's resume, pause and destroy
 * are forwarded from the activity's own lifecycle, and the geocoder, when one was created, is
 * released on destroy.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.StrUtils;

public class TrainLocationActivity extends BaseActivity {

    public static final String Intent_TrainLocationActivity_latlon = "Intent_TrainLocationActivity_latlon";
    public static final String Intent_TrainLocationActivity_title = "Intent_TrainLocationActivity_title";
    public static final String Intent_TrainLocationActivity_location = "Intent_TrainLocationActivity_location";

    private MapView trainLocationMapview;
    private BaiduMap mBaiduMap;

    private GeoCoder mSearch;

    private String latlon;
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK is initialised before anything else, ahead of the MapView being created from
        // the layout.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_location_layout;
    }

    @Override
    protected void initView() {
        trainLocationMapview = (MapView)findViewById(R.id.train_location_mapview);

        super.initView();
        setTitle(getIntent().getStringExtra(Intent_TrainLocationActivity_title));
        mBaiduMap = trainLocationMapview.getMap();
        latlon = getIntent().getStringExtra(Intent_TrainLocationActivity_latlon);
        location = getIntent().getStringExtra(Intent_TrainLocationActivity_location);
        // The coordinate string is read as longitude first, then latitude, split on a comma and a
        // space: "120.15, 30.28" gives LatLng(30.28, 120.15). A string without that exact
        // separator falls through to address lookup.
        if (!TextUtils.isEmpty(latlon) && latlon.contains(", ")) {
            String[] array = latlon.split(", ");
            showLoaction(new LatLng(StrUtils.parseFloat(array[1]), StrUtils.parseFloat(array[0])));
        } else if (!TextUtils.isEmpty(location)) {
            // The geocoder is created only on this path, which is why onDestroy checks it for null
            // before releasing it.
            mSearch = GeoCoder.newInstance();
            OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    // A null or failed result leaves the map with no marker and no change of
                    // centre.
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        //详细地址没有检索到
                        return;
                    }

                    showLoaction(result.getLocation());
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                    if (reverseGeoCodeResult == null ||
                            reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        //详细地址没有检索到

                    } else {

                    }
                }
            };

            mSearch.setOnGetGeoCodeResultListener(listener);
            mSearch.geocode(new GeoCodeOption()
                    .address(location)
                    .city(""));

        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    private void showLoaction(LatLng point) {
        // A marker with the drawable icon is added on each call, then the map is centred on the
        // point and a zoom change of 19 is applied on top of that.
        mBaiduMap = trainLocationMapview.getMap();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.setMapStatus(update);
        update = MapStatusUpdateFactory.zoomBy(19f);
        mBaiduMap.setMapStatus(update);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mSearch is nulled after destroy so it is released once.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        trainLocationMapview.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume, pause and destroy passed on to it, as done in
        // these three methods.
        trainLocationMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trainLocationMapview.onPause();
    }
}
