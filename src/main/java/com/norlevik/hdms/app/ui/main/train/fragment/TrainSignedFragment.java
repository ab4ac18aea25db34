/*
 * Loads the sign-in records of one training in pages into a pull-to-refresh list.
 * onActivityCreated restores eid and countInterface, then initView wires the pull listeners and
 * the adapter. Pull-down sets page to 0 and pull-up raises it, and both call refreshData.
 * refreshData sends a "listByPhase" request for eid and the current page. The callback replaces or
 * extends dataArray, picks the pull mode from the page size and passes the server's signed total
 * to countInterface. page is shared by the listeners and the callback, so a failed request must
 * restore it there.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainQianDao;
import com.norlevik.hdms.app.model.train.TrainQianDaoModel;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainQianDaoRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.TrainFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainQianDaoAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the sign-in records of one training and reports the total signed count to
 * countInterface. The eid is kept in the arguments and countInterface is the activity, so a
 * fragment recreated by the system has both.
 */
public class TrainSignedFragment extends BaseFragment {

    private PullToRefreshListView trainSignedListview;

    private TrainQianDaoAdapter mAdapter;
    private List<TrainQianDao> dataArray = new ArrayList<>();
    private List<String> dataEidArray = new ArrayList<>();

    private TrainDetail trainDetail;

    private String eid;

    /**
     * Zero-based page index; a reply while page is 0 replaces the list, and any later page is
     * appended to it.
     */
    private int page;
    /**
     * Taken from the reply's size field rather than from dataArray, so it can exceed the loaded
     * rows: with 100 rows shown and size "250", 250 is reported.
     */
    private int hasSignSize;//已经签到数目


    /**
     * May stay null; every report is guarded by a null check.
     */
    private TrainFeedBackCountInterface countInterface;

    public static TrainSignedFragment newInstance(String eid, TrainDetail trainDetail,
                                                  TrainFeedBackCountInterface backInterface) {
        TrainSignedFragment trainSignedFragment = new TrainSignedFragment();
        trainSignedFragment.trainDetail = trainDetail;
        trainSignedFragment.countInterface = backInterface;
        trainSignedFragment.eid = eid;
        Bundle args = new Bundle();
        args.putString("eid", eid);
        trainSignedFragment.setArguments(args);
        return trainSignedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.train_signed_list_layout, null);

        bindView(rootView);
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        trainSignedListview = rootView.findViewById(R.id.train_signed_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            eid = getArguments().getString("eid");
        }
        // The activity is used only when newInstance gave no interface, as after recreation; an
        // activity that does not implement it leaves counts unreported.
        if (countInterface == null && getActivity() instanceof TrainFeedBackCountInterface) {
            countInterface = (TrainFeedBackCountInterface) getActivity();
        }
        initView();
    }

    @Override
    protected void initView() {
        trainSignedListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting before the request makes the callback clear the old rows instead of
                // appending to them.
                page = 0;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request and lowered again if the request fails, so
                // the next pull-up retries that page.
                page++;
                refreshData();
            }
        });

        mAdapter = new TrainQianDaoAdapter(getmActivity(), R.layout.train_qiandao_item_layout,
                dataArray);
        trainSignedListview.setAdapter(mAdapter);

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        // Before bindView has run there is no list to fill, so no request is sent.
        if (trainSignedListview == null) {
            return;
        }
        GetTrainQianDaoRequest trainQianDaoRequest = new GetTrainQianDaoRequest(eid,
                "listByPhase", this.page);

        trainQianDaoRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Called first on every reply, success or failure, so the pull indicator always
                // stops.
                trainSignedListview.onRefreshComplete();
                if (netResult.isSuccess()) {
                    TrainQianDaoModel model = JSON.parseObject(netResult.getObject().toString(),
                            TrainQianDaoModel.class);

                    // Example: after a pull-up from page 0, page is 1 and the next rows are added
                    // after the first 100.
                    if (page == 0) {
                        dataArray.clear();
                    }
                    for (TrainQianDao dao : model.getQiandaos()) {
                        dataEidArray.add(dao.getParty_eid());
                    }
                    // A page of 100 or more rows is taken to mean more pages exist, so pull-up
                    // loading is enabled alongside pull-down; a shorter page leaves only pull-down.
                    if (model.getQiandaos().size() >= 100) {
                        trainSignedListview.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        trainSignedListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    dataArray.addAll(model.getQiandaos());
                    // A missing or non-numeric size throws NumberFormatException here, before the
                    // adapter is updated or the count is reported.
                    hasSignSize = Integer.parseInt(model.getSize());

                    // The adapter gets the whole accumulated list, not only the new page.
                    mAdapter.replaceAll(dataArray);

                    if (countInterface != null) {
                        countInterface.feedBack(TrainSignedFragment.this, hasSignSize);
                    }

                    // The empty state depends on all rows loaded so far, not on the last page
                    // alone.
                    if (dataArray.isEmpty()) {
                        showEmpty(trainSignedListview);
                    } else {
                        showContent();
                    }
                } else if (page > 0) {
                    page--;
                }
            }
        }));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
