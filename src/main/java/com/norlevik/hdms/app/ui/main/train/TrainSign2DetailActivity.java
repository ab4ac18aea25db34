/*
 * Shows and drives the sign-in state of one training phase that arrives in the intent together
 * with its training detail. refreshData either shows success at once for a phase already signed,
 * or runs time and need checks before sending the sign-in request. Every outcome lands in
 * setSuccess or setError, which set the loading view, the state text and the multi-purpose button.
 * The button's tag picks what onClick does: 1 retries the checks, 2 closes the screen. On success
 * the signed-in attendees are fetched into the shared list qiandaos that backs the grid. A
 * location callback reverse-geocodes a fix that has no address and shows an error when the fix
 * lies beyond the plan's range plus 900 metres from the plan's coordinate.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainPhase;
import com.norlevik.hdms.app.model.train.TrainQianDao;
import com.norlevik.hdms.app.model.train.TrainQianDao2Model;
import com.norlevik.hdms.app.model.train.TrainQianDaoModel;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainQianDaoRequest;
import com.norlevik.hdms.app.network.request.train.TrainSign2Request;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainSigned2Adapter;
import com.norlevik.hdms.app.ui.widget.NoScrollGridView;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.ui.widget.TTCircularLoadingView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.StrUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TrainSign2DetailActivity extends BaseActivity implements BDLocationListener, View.OnClickListener {

    NoScrollGridView gridView;
    TTCircularLoadingView loadingView;

    RoundTextView mulBtn;
    RelativeLayout mulBtnLayout;

    TrainSigned2Adapter gridAdapter;

    TextView errorDescTv;
    TextView errorFixTv;
    TextView signStateTv;
    TextView beginTimeTv;
    TextView hasSignTv;
    RelativeLayout hasSignTvLayout;
    TextView curTimeTv;

    TextView trainNameTv;
    TextView locationTv;
    TextView locationTipsTv;


    private TrainDetail trainDetail;
    private TrainPhase phase;

    private BDLocation mLocation;
    private GeoCoder mSearch;
    private LocationClient mLocationClient = null;

    /**
     * Colours handed to the loading view when it ends in success or failure.
     */
    private static int successColor = Color.GREEN;
    private static int failColor = Color.RED;

    /**
     * Both extras must hold a Serializable TrainDetail and TrainPhase, or onCreate returns before
     * any view is bound.
     */
    public static final String Intent_TrainSign2DetailActivity_train = "Intent_TrainSign2DetailActivity_train";
    public static final String Intent_TrainSign2DetailActivity_phase = "Intent_TrainSign2DetailActivity_phase";
    /**
     * Server-reported total of signed attendees, kept apart from qiandaos, which holds at most
     * five entries for the grid; the total decides whether the fifth cell opens the full list.
     */
    private int qiandaosSize = 0;
    List<TrainQianDao> qiandaos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The Baidu map SDK is initialised before GeoCoder and DistanceUtil are used.
        SDKInitializer.initialize(getApplication());
        trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainSign2DetailActivity_train);
        phase = (TrainPhase) getIntent().getSerializableExtra(Intent_TrainSign2DetailActivity_phase);
        // With either extra missing, the activity stays with unbound views and loads nothing.
        if (trainDetail == null || phase == null) {
            return;
        }
        setTitle(phase.getName());

        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_sign_detail_layout;
    }

    @Override
    protected void initView() {
        gridView = (NoScrollGridView) findViewById(R.id.train_sign_detail_signed_person_bbg);
        loadingView = (TTCircularLoadingView) findViewById(R.id.train_sign_detail_loading_view);
        mulBtn = (RoundTextView) findViewById(R.id.train_sign_detail_mul_action);
        mulBtnLayout = (RelativeLayout) findViewById(R.id.train_sign_detail_mul_action_layout);
        errorDescTv = (TextView) findViewById(R.id.train_sign_detail_error_desc);
        errorFixTv = (TextView) findViewById(R.id.train_sign_detail_error_fix);
        signStateTv = (TextView) findViewById(R.id.train_sign_detail_state);
        beginTimeTv = (TextView) findViewById(R.id.train_sign_detail_begin_time);
        hasSignTv = (TextView) findViewById(R.id.train_sign_detail_has_sign);
        hasSignTvLayout = (RelativeLayout) findViewById(R.id.train_sign_detail_has_sign_layout);
        curTimeTv = (TextView) findViewById(R.id.train_sign_detail_cur_time);
        trainNameTv = (TextView) findViewById(R.id.train_sign_detail_name);
        locationTv = (TextView) findViewById(R.id.train_sign_detail_location);
        locationTipsTv = (TextView) findViewById(R.id.train_sign_detail_location_pic);

        loadingView.setViewColor(Color.argb(125, 229, 229, 229));
        loadingView.setBarColor(Color.YELLOW);
        // setSuccess and setError end this pending animation through loadSuccess or loadFail.
        loadingView.startAnim(2500);

        // Tag 1 makes the button retry the sign-in; loadQiandaos switches it to 2 after a
        // successful sign-in.
        mulBtn.setTag(1);
        mulBtn.setOnClickListener(this);

        curTimeTv.setVisibility(View.VISIBLE);
        // The current time stays visible until setError hides it or setSuccess replaces it with
        // the recorded sign-in time.
        curTimeTv.setText(DateUtil.getHourAndMinute(new Date().getTime()));

        // The sign-in address and its icon appear only for a non-empty address; otherwise
        // locationTv keeps its layout text.
        if (trainDetail.getPlan().getSigninaddress() != null
                && trainDetail.getPlan().getSigninaddress().length() > 0) {
            locationTipsTv.setVisibility(View.VISIBLE);
            locationTv.setText(trainDetail.getPlan().getSigninaddress());
        } else {
            locationTipsTv.setVisibility(View.GONE);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid holds at most five cells, so index 4 is the last one; it opens the full
                // list only when the total exceeds five. For example, a total of 8 opens the list,
                // while a total of 5 does nothing.
                if (position==4 && qiandaosSize>5){
                    Intent intent = new Intent(TrainSign2DetailActivity.this, TrainSigned2Activity.class);
                    intent.putExtra(TrainSigned2Activity.Intent_TrainSigned2Activity_eparent_id, phase.getEid());
                    startActivity(intent);
                }

            }
        });

        // The adapter receives the same qiandaos list that loadQiandaos refills.
        gridAdapter = new TrainSigned2Adapter(this, R.layout.train_signed2_adapter_layout, qiandaos, true);
        gridView.setAdapter(gridAdapter);

        refreshData();
    }

    /**
     * The checks run in a fixed order, and the first match stops the rest. A signed phase always
     * shows success. A phase that has not begun gets the time-window message even if it has also
     * ended or needs no sign-in. Only a begun, unfinished phase that needs sign-in sends the
     * request.
     */
    @Override
    protected void refreshData() {
        super.refreshData();

        //加载签到数据
        if (phase.isHasQd()) { //已经签到

            setSuccess();

        } else {

            if (!phase.isBegin()) {
                setError("不在签到时间内", "请在开始时间前1小时内或结束时间前签到", false);
                return;
            }

            if (phase.isEnd()) {
                setError("该课程已过期！", "您未在要求时间内完成签到！", false);
                return;
            }

            if (!phase.isNeedQd()) {
                setError("不需要签到", "管理员设置该培训不需要签到", true);
                return;
            }

            signRequestAction();
        }
    }


    /**
     * Only a non-null fix without an address string starts a reverse geocode; the distance check
     * then runs inside that asynchronous callback. For any non-null fix, the listener is removed
     * and the client stopped right after, so one fix is handled per start.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

        if (null == bdLocation) {
            return;
        }

        if (TextUtils.isEmpty(bdLocation.getAddrStr())) {
            //响应请求回调的监听器
            mSearch = GeoCoder.newInstance();
            //反向地理编码取得地址
            OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
                //编码回调
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {

                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    }
                }

                //反编码回调
                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                    // The fix receives the geocoded address before it is stored as mLocation.
                    bdLocation.setAddrStr(result.getAddress());

                    mLocation = bdLocation;

                    if (mLocation == null) {
                        setError("未打开定位功能", "请打开手机定位功能后重新签到", true);
                        return;
                    }


                    // The distance is measured from the location in the reverse-geocode result,
                    // not the raw fix.
                    LatLng targerLatLng = result.getLocation();

                    if (trainDetail.getPlan().getCoordinate() == null) {

                    } else {
                        // The coordinate is stored as "longitude,latitude"; spaces are removed and
                        // written back into the plan, so index 0 is longitude and index 1
                        // latitude.
                        trainDetail.getPlan().setCoordinate(trainDetail.getPlan().getCoordinate().replace(" ", ""));
                        String[] coord = trainDetail.getPlan().getCoordinate().split(",");

                        double latitude = Double.valueOf(coord[1]);
                        double longitude = Double.valueOf(coord[0]);
                        LatLng customLatLng = new LatLng(latitude, longitude);

                        double distance = DistanceUtil.getDistance(targerLatLng, customLatLng);
                        // For example, a range of 100 fails only beyond 1000 metres, yet the
                        // message quotes just the range, formatted to two decimals.
                        if (distance > (900 + trainDetail.getPlan().getRange())) {  //在签到范围外另加900米容差
                            setError("不在签到范围内", "请在签到地址" + StrUtils.formatTwoDecimals(trainDetail.getPlan().getRange()) + "米范围内签到", true);
                            return;
                        }
                    }

                }
            };
            mSearch.setOnGetGeoCodeResultListener(listener);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
        }

        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
    }

    //发请求
    private void signRequestAction() {

        // Sends the plan eid and the phase eid; the reply is handled in the callback below.
        new TrainSign2Request(trainDetail.getPlan().getEid(), phase.getEid(), "", "")
                .doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        // A network error brings no answer (its empty body would read as status 0),
                        // so it shows the failure state.
                        if (result.getResponseMessage() != null) {
                            setError("签到请求失败", "请检查网络后重新签到", true);
                            return;
                        }
                        try {
                            // The handler's object is an org.json JSONObject, re-parsed by
                            // fastjson into the model; a different type throws and reaches the
                            // catch below.
                            result.setObject(JSON.parseObject(((JSONObject) result.getObject()).toString(), TrainQianDao2Model.class));
                            TrainQianDao2Model qiando2Model = (TrainQianDao2Model) result.getObject();

                            // Status 0 means signed in. For -1, a non-null msgs selects the
                            // not-enrolled message and null selects the unknown-reason message.
                            // Any other status leaves the UI as it was. A parse exception shows the failure state.
                            if (qiando2Model.getStatus() == 0) {
                                setSuccess();
                            } else if (qiando2Model.getStatus() == -1) {
                                if (qiando2Model.getMsgs() != null) {
                                    setError("不在参加名单内", "只有成功报名参加才能签到", true);
                                } else {
                                    setError("未知原因", "请联系客户服务，000-00000000-0", true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setError("签到请求失败", "请检查网络后重新签到", true);
                        }

                    }
                }));
    }

    /**
     * Shows the failure state and decides whether a retry is offered. Once the plan's end day is
     * over, the passed messages are replaced by an end notice and the button is hidden. Otherwise
     * the messages are shown and the button becomes a retry with tag 1.
     */
    private void setError(String errMsg, String fixStr, Boolean showTime) {

        errorDescTv.setVisibility(View.VISIBLE);
        errorFixTv.setVisibility(View.VISIBLE);

        loadingView.loadFail(failColor);
        signStateTv.setText("签到失败");

        curTimeTv.setVisibility(View.GONE);

        Date curDate = new Date();
        // 结束的时间
        Date endDate = DateUtil.stringToDate(trainDetail.getPlan().getEnd() + " 23:59");
        //如果现在时间在结束时间后面(签到阶段结束),隐藏按钮
        if (curDate.after(endDate)) {
            errorDescTv.setText("该培训已于" + trainDetail.getPlan().getEnd() + "结束签到");
            mulBtnLayout.setVisibility(View.GONE);
            errorFixTv.setText("");
        } else {
            errorDescTv.setText(" " + errMsg);
            errorFixTv.setText(fixStr);
            mulBtn.setTag(1);
            mulBtn.setText("重新签到");
        }

        if (showTime) {
        } else {
        }

    }

    /**
     * Marks the phase signed, shows the button and then loads the attendee list, which turns the
     * button into "enter training".
     */
    private void setSuccess() {

        mulBtnLayout.setVisibility(View.VISIBLE);

        // For a phase signed earlier, the displayed time comes from its stored sign-in record
        // instead of the clock.
        if (phase != null && phase.getQiandao().getTime().length() > 0) { // 如果是已经签到，从签到参数中获取签到时间
            curTimeTv.setText(phase.getQiandao().getTime());
        }

        signStateTv.setText("签到成功");

        loadingView.loadSuccess(successColor);

        loadQiandaos();
    }

    /**
     * Requests page 0 of the "listByPhase" list for this phase, with a blocking progress dialog
     * that is dismissed on every reply.
     */
    private void loadQiandaos() {

        startProgressDialog("", false);

        new GetTrainQianDaoRequest(phase.getEid(), "listByPhase", 0).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // On failure the button keeps its earlier tag and text, and the count row stays
                // hidden.
                if (!result.isSuccess()) {
                    return;
                }

                TrainQianDaoModel qianDaoModel = JSON.parseObject(result.getObject().toString(), TrainQianDaoModel.class);


                // The size arrives as a numeric string and is the total of all signed attendees,
                // not the length of this page.
                qiandaosSize = Integer.valueOf(qianDaoModel.getSize());
                qiandaos.clear();
                qiandaos.addAll(qianDaoModel.getQiandaos());

                hasSignTvLayout.setVisibility(View.VISIBLE);
                hasSignTv.setText("已签到" + qianDaoModel.getSize() + "人");

                mulBtn.setTag(2);
                mulBtn.setText("进入培训");

                // Only the first five go to the grid. For example, 12 signed gives five cells
                // while the text still reads 12.
                if (qiandaos.size()>5) {
                    qiandaos = qiandaos.subList(0, 5);
                }
                gridAdapter.replaceAll(qiandaos);
            }
        }));
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.train_sign_detail_mul_action) {

            // The tag is set as an Integer and read back through its string form.
            int tag = Integer.parseInt(v.getTag().toString());
            switch (tag) {
                case 1: {
                    // A retry clears the error and count views and restarts the animation before
                    // refreshData runs the checks again.
                    setNormalState();
                    loadingView.setViewColor(Color.argb(125, 229, 229, 229));
                    loadingView.setBarColor(Color.YELLOW);
                    loadingView.startAnim(2500);

                    refreshData();
                }
                break;
                case 2: {
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Hides the error, begin-time and count rows and restores the neutral state text; the button
     * is left as it was.
     */
    private void setNormalState() {
        errorDescTv.setVisibility(View.GONE);
        errorFixTv.setVisibility(View.GONE);
        beginTimeTv.setVisibility(View.GONE);
        hasSignTvLayout.setVisibility(View.GONE);
        signStateTv.setText("签到");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from another activity rebinds all views, which also reruns refreshData through
        // initView.
        initView();
    }

}
