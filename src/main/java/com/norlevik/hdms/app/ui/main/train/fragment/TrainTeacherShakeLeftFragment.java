/*
 * Lists the gifts for the event id it was created with, fetched from the server into a
 * pull-to-refresh list. onCreateView reads the eid and binds the view, onActivityCreated builds a
 * TrainTeacherShakeAdapter over the fragment's own list and hands it this fragment, and each
 * refreshData call sends a request whose callback refills that list and shows either the empty
 * view or the content.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.shake.Gift;
import com.norlevik.hdms.app.model.train.shake.Gifts;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.shake.GetTrainGiftListRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainTeacherShakeAdapter;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TrainTeacherShakeLeftFragment extends BaseFragment{

    private String eid;
    private PullToRefreshListView trainTeacherShakeListview;
    private TrainTeacherShakeAdapter mAdapter;
    /**
     * Shared with the adapter from initView onward, so refreshes change this instance in place and
     * never assign a new list.
     */
    private List<Gift> mDataList = new ArrayList<Gift>();

    public static TrainTeacherShakeLeftFragment newInstance(String eid){
        TrainTeacherShakeLeftFragment fragment = new TrainTeacherShakeLeftFragment();
        // eid is kept in the field and in arguments so it survives recreation.
        fragment.eid = eid;
        Bundle args = new Bundle();
        args.putString("eid", eid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The eid from arguments takes precedence over the field, so a fragment rebuilt without
        // newInstance still sends the right id.
        if (getArguments() != null) {
            eid = getArguments().getString("eid");
        }
        View view = inflater.inflate(R.layout.train_teacher_shake_list_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        trainTeacherShakeListview = (PullToRefreshListView) view.findViewById(R.id.train_teacher_shake_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // Built before any request result can arrive, because the callback calls
        // mAdapter.replaceAll.
        mAdapter = new TrainTeacherShakeAdapter(getmActivity(), R.layout.train_teacher_shake_item_layout, mDataList, this);
        trainTeacherShakeListview.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        GetTrainGiftListRequest request = new GetTrainGiftListRequest(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()){
                    Gifts gifts = (Gifts) netResult.getObject();
                    // Clear then addAll keeps only the latest server result, so refreshing twice
                    // does not duplicate gifts.
                    mDataList.clear();
                    mDataList.addAll(gifts.getGifts());
                    mAdapter.replaceAll(mDataList);
                    if (mDataList.isEmpty()){
                        showEmpty(trainTeacherShakeListview);
                    }else {
                        showContent();
                    }
                }else {
                    // A failed request leaves the current rows and view state untouched and only
                    // shows a toast.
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
