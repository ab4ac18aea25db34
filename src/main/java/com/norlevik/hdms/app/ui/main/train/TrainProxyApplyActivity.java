/*
 * Loads the people who may be enrolled under `eparentId` and lets the user tick rows and enroll
 * them in one request. `mDataList` and `mIds` are parallel lists filled in the same loop, so one
 * index gives both a person and that person's server id. Row taps and the adapter both lead to
 * `onCheckChange`, which recounts the ticked rows into the submit label. `submit` collects the ids
 * of ticked rows, sends them, and finishes with RESULT_OK only when the request succeeds.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainSub;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainSubListRequest;
import com.norlevik.hdms.app.network.request.train.TrainProxyApplyRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.OnCheckChangeListener;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainProxyApplyAdapter;
import com.norlevik.hdms.app.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 代报名: lists the people the user may enroll for a training (or a live plan) and enrolls the
 * ticked ones.
 */
public class TrainProxyApplyActivity extends BaseActivity implements OnCheckChangeListener {

    public static final String Intent_TrainProxyApplyActivity_eparentId = "Intent_TrainProxyApplyActivity_eparentId";

    private ListView listView;
    private TextView submitTextView;
    private TrainProxyApplyAdapter mAdapter;
    private List<TrainSub> mDataList = new ArrayList<>();
    /** Server ids of mDataList, by position. */
    private List<Long> mIds = new ArrayList<>();
    /**
     * Parent id from the intent, used both to list the people and to enroll them.
     */
    private String eparentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("代报名");
        eparentId = getIntent().getStringExtra(Intent_TrainProxyApplyActivity_eparentId);
        initView();
    }

    @Override
    protected void bindView() {
        listView = (ListView) findViewById(R.id.train_proxy_apply_listview);
        submitTextView = (TextView) findViewById(R.id.train_proxy_apply_submit_tv);
    }

    @Override
    protected void initView() {
        // This activity is passed in as the adapter's check-change listener.
        mAdapter = new TrainProxyApplyAdapter(this, R.layout.train_proxy_apply_item_layout, mDataList, false, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrainSub sub = mDataList.get(position);
                // Rows that are already enrolled or not enrollable ignore taps, so they can never
                // be ticked from here.
                if (sub.isEnrolled() || !sub.isEnrollable()) {
                    return;
                }
                sub.setChecked(!sub.isChecked());
                mAdapter.notifyDataSetChanged();
                onCheckChange();
            }
        });
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Sets the label to a count of 0 before any data arrives.
        onCheckChange();
        super.initView();
    }

    @Override
    protected void loadData() {
        startProgressDialog();
        new GetTrainSubListRequest(eparentId).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // A result must both succeed and carry a `JSONObject`; a missing "subs" array
                // yields an empty list.
                if (netResult.isSuccess() && netResult.getObject() instanceof JSONObject) {
                    JSONArray array = ((JSONObject) netResult.getObject()).optJSONArray("subs");
                    mDataList.clear();
                    // Both lists are cleared and refilled together, which keeps each index
                    // pointing at the same person in both.
                    mIds.clear();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        mDataList.add(JSON.parseObject(object.toString(), TrainSub.class));
                        // A row without an "id" gets 0 from `optLong`.
                        mIds.add(object.optLong("id"));
                    }
                    mAdapter.replaceAll(mDataList);
                    // Recounted because the new rows replace any that were ticked before.
                    onCheckChange();
                } else {
                    ToastUtil.showNetErrorShortToast();
                }
            }
        }));
    }

    private void submit() {
        List<Long> ids = new ArrayList<>();
        // The walk goes by index because the ids live in `mIds`; ticked positions 0 and 2 send
        // `mIds[0]` and `mIds[2]`.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                ids.add(mIds.get(i));
            }
        }
        // With nothing ticked, a prompt is shown and no request is sent.
        if (ids.isEmpty()) {
            ToastUtil.showShortToast("请选择报名人员");
            return;
        }
        startProgressDialog();
        new TrainProxyApplyRequest(eparentId, ids).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    ToastUtil.showShortToast("报名成功");
                    // The caller gets RESULT_OK only after a successful enrollment.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the screen stays open with the ticks intact, so the user can
                    // submit again.
                    ToastUtil.showNetErrorShortToast();
                }
            }
        }));
    }

    @Override
    public void onCheckChange() {
        // Counts the ticked rows; two ticked rows make the label "报名（2）".
        int count = 0;
        for (TrainSub sub : mDataList) {
            if (sub.isChecked()) {
                count++;
            }
        }
        submitTextView.setText("报名（" + count + "）");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_proxy_apply_layout;
    }
}
