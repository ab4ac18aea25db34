/*
 * Shows the shake draws for the event id it was created with, fetched from the server into a
 * pull-to-refresh list. onCreateView inflates and binds the view, onActivityCreated builds the
 * adapter over the fragment's own list, and each refreshData call sends a request whose callback
 * refills that list and switches between the empty and content states.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.shake.Draw;
import com.norlevik.hdms.app.model.train.shake.Shakes;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.shake.GetMyTrainGiftShakeListRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainStudentShakeAdapter;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TrainStudentShakeRightFragment extends BaseFragment {

    private String eid;
    private PullToRefreshListView trainStudentShakeListview;
    private TrainStudentShakeAdapter mAdapter;
    /**
     * The adapter is built over this list; refresh callbacks clear and refill this same instance
     * instead of replacing it.
     */
    private List<Draw> mDataList = new ArrayList<Draw>();

    public static TrainStudentShakeRightFragment newInstance(String eid){
        TrainStudentShakeRightFragment fragment = new TrainStudentShakeRightFragment();
        // eid is kept in arguments as well, so a fragment recreated by the system still has it.
        fragment.eid = eid;
        Bundle args = new Bundle();
        args.putString("eid", eid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_student_shake_list_layout, null);
        // When arguments exist, the eid stored in them overrides the field; otherwise the value
        // set by newInstance stays.
        if (getArguments() != null) {
            eid = getArguments().getString("eid");
        }
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        trainStudentShakeListview = (PullToRefreshListView) view.findViewById(R.id.train_student_shake_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // The adapter has to exist before a refresh result arrives, because the request callback
        // calls mAdapter.replaceAll.
        mAdapter = new TrainStudentShakeAdapter(getmActivity(), R.layout.train_student_shake_item_layout, mDataList);
        trainStudentShakeListview.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        GetMyTrainGiftShakeListRequest request = new GetMyTrainGiftShakeListRequest(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()){
                    Shakes shakes = (Shakes) netResult.getObject();
                    // Clearing first makes each successful refresh replace the rows rather than
                    // append to them.
                    mDataList.clear();
                    mDataList.addAll(shakes.getShakes());
                    mAdapter.replaceAll(mDataList);
                    if (mDataList.isEmpty()){
                        showEmpty(trainStudentShakeListview);
                    }else {
                        showContent();
                    }
                }else {
                    // On failure only a toast is shown, and the list and the empty or content
                    // state stay as the last successful refresh left them.
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }, eid);
        request.doRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
