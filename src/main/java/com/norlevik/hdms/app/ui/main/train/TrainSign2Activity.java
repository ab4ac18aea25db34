/*
 * Lists the phases of the training passed in the intent through a sign-in adapter. `initView` also
 * starts the Baidu `LocationClient` with this activity registered as its listener. The first fix
 * of GPS, network or offline type is handed to the adapter with its address, and the client is
 * then stopped. Any other result asks for a new fix. `onDestroy` unregisters the listener and
 * stops the client.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainPhase;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainStudentSignAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到 for trainees: the phases of a training, each with its own sign-in. The rows' 签到 button
 * sends the location that the Baidu location client reports.
 */
public class TrainSign2Activity extends BaseActivity implements BDLocationListener {

    public static final String Intent_TrainSign2Activity_train = "Intent_TrainSign2Activity_train";

    private ListView listView;
    /**
     * Phases copied from the training's plan; a null phase list leaves this empty.
     */
    private List<TrainPhase> dataArray = new ArrayList<>();
    private TrainStudentSignAdapter adapter;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("签到");
        initView();
    }

    @Override
    protected void bindView() {
        listView = (ListView) findViewById(R.id.train_sign_listview);
    }

    @Override
    protected void initView() {
        TrainDetail trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainSign2Activity_train);
        if (trainDetail.getPlan().getPhases() != null) {
            dataArray.addAll(trainDetail.getPlan().getPhases());
        }
        adapter = new TrainStudentSignAdapter(this, R.layout.train_student_sign_item_layout, dataArray, trainDetail);
        listView.setAdapter(adapter);
        locationClient = new LocationClient(getApplicationContext());
        // The listener is registered before `start`, so the first report reaches
        // `onReceiveLocation`.
        locationClient.registerLocationListener(this);
        locationClient.start();
        super.initView();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Only GPS, network and offline fixes are used. A null location or any other type asks
        // again, so requests repeat until a usable fix arrives.
        if (location == null
                || (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation
                && location.getLocType() != BDLocation.TypeOffLineLocation)) {
            locationClient.requestLocation();
            return;
        }
        // Hands the fix and its address text to the adapter, whose sign-in buttons send the
        // location.
        adapter.setmLoction(location, location.getAddrStr());
        // After the first usable fix, the client is stopped and no further updates arrive.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        // Runs on destroy even if a fix has already stopped the client.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_sign_layout;
    }
}
