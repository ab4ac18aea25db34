/*
 * Shows the messages held in one training's detail as a list, opens a tapped message in
 * MsgContentActivity, and reloads the detail when the list is pulled down. The detail comes from
 * newInstance, or from the JSON argument if the fragment was recreated. onActivityCreated runs
 * initView, which fills the list from trainDetail.getMsgs() and wires the click listener and
 * refresh header. refreshData asks for the applied training by the plan's eid and replaces
 * trainDetail with the parsed reply. It then posts to the main thread, where the refresh is
 * finished and dataArray and the adapter are refilled together.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Message;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.ViewAppliedTrainRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.fragment.msg.MsgContentActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainMessageAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.base.loadandretry.LoadingAndRetryManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainNoticeListFragment extends BaseFragment {
    private ListView trainNoticeListview;

    private TrainMessageAdapter mAdapter;
    /**
     * The adapter is built over this list and the click listener indexes into it, so it is cleared
     * and refilled in place rather than swapped for a new list.
     */
    private List<Message> dataArray = new ArrayList<>();
    private TrainDetail trainDetail;

    private SmartRefreshLayout refreshLayout;

    /**
     * The detail is kept in a field and also in arguments as JSON, so a fragment recreated by the
     * system can restore trainDetail before initView.
     */
    public static TrainNoticeListFragment newInstance(TrainDetail trainDetail) {
        TrainNoticeListFragment trainNoticeListFragment = new TrainNoticeListFragment();
        trainNoticeListFragment.trainDetail = trainDetail;
        Bundle args = new Bundle();
        args.putString("trainDetail", JSON.toJSONString(trainDetail));
        trainNoticeListFragment.setArguments(args);
        return trainNoticeListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads trainDetail.getMsgs() with no null check, so trainDetail must be set by
        // this point, either from newInstance or from the argument.
        if (trainDetail == null && getArguments() != null) {
            trainDetail = JSON.parseObject(getArguments().getString("trainDetail"), TrainDetail.class);
        }
        // No parent is passed, so the view is not attached here; the fragment manager attaches the
        // returned root.
        View rootView = inflater.inflate(R.layout.train_notice_list_layout, null);

        bindView(rootView);
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        trainNoticeListview = rootView.findViewById(R.id.train_notice_listview);
        refreshLayout = rootView.findViewById(R.id.train_notice_refresh_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // Clearing first keeps a repeated initView from listing the same messages twice.
        dataArray.clear();
        dataArray.addAll(trainDetail.getMsgs());

        mAdapter = new TrainMessageAdapter(getActivity(), R.layout.message_item_layout,
                dataArray);
        trainNoticeListview.setAdapter(mAdapter);

        trainNoticeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into dataArray, which holds only while
                // the adapter shows the same rows in the same order; refreshData refills both in
                // one step for that reason.
                Message message = dataArray.get(position);

                Intent i = new Intent(getActivity(), MsgContentActivity.class);
                i.putExtra("Intent_MsgContentActivity_content", message.getContent());
                i.putExtra("Intent_MsgContentActivity_title", message.getName());
                startActivity(i);
            }
        });


        addRefreshHeader(refreshLayout);

        super.initView();

    }

    @Override
    protected void refreshData() {
        super.refreshData();

        // Before bindView has run there is no list to update, so no request is sent.
        if (trainNoticeListview == null) {
            return;
        }

        // The request is keyed by the eid of the detail's plan, so trainDetail must hold a plan
        // here.
        ViewAppliedTrainRequest request = new ViewAppliedTrainRequest(trainDetail.getPlan().getEid());
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The reply body is expected as an org.json JSONObject; it is turned back into
                // text and parsed by fastjson into a new TrainDetail.
                JSONObject object = (JSONObject) netResult.getObject();
                // A null body leaves the current list and the old trainDetail unchanged, and the
                // refresh header is finished.
                if (object == null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            RefreshUtil.finishRefresh(refreshLayout);
                        }
                    });
                    return;
                }

                // The field is replaced on the callback's thread; the posted runnable reads this
                // new value, not a copy.
                trainDetail = JSON.parseObject(object.toString(), TrainDetail.class);

                Looper mainLooper = Looper.getMainLooper();
                // The list, adapter and refresh header are changed only on the main thread, so the
                // work is posted to the main looper.
                new Handler(mainLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        RefreshUtil.finishRefresh(refreshLayout);
                        TrainNoticeListFragment.this.dataArray.clear();
                        TrainNoticeListFragment.this.dataArray.addAll(trainDetail.getMsgs());
                        mAdapter.replaceAll(dataArray);
                        // An empty reply shows the empty state by wrapping refreshLayout in a new
                        // LoadingAndRetryManager.
                        if (TrainNoticeListFragment.this.dataArray.isEmpty())
                            new LoadingAndRetryManager(refreshLayout, null).showEmpty();
                    }
                });
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Nothing besides the base class cleanup happens when the view is destroyed.
        super.onDestroyView();
    }
}
