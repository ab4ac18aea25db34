/*
 * Lists the winners of an event's shake draws and lets the hosting TrainTeacherShakeActivity
 * filter them by gift description. The filter list is shared with the activity, taken in onAttach
 * and rebuilt in place on each successful refresh; index picks the selected entry, with entry 0
 * meaning every winner. Each refreshData fetches all winners, rebuilds the filter entries, reports
 * them and the index back to the activity, then keeps the matching draws for the adapter. A new
 * index set through setIndex only takes effect on the next refreshData.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.shake.Draw;
import com.norlevik.hdms.app.model.train.shake.Winners;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.shake.GetTrainGiftWinnerListRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.TrainTeacherShakeActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainTeacherWinnerAdapter;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TrainTeacherShakeRightFragment extends BaseFragment {

    private String eid;
    private PullToRefreshListView trainTeacherShakeWinnerListview;
    private TrainTeacherWinnerAdapter mAdapter;
    private List<Draw> mDataArray = new ArrayList<>();
    /**
     * The same list object the activity returned, so clearing and adding here also change what the
     * activity holds.
     */
    private List<String> filterArray;
    /**
     * Position in filterArray of the selected gift description; 0 selects the catch-all entry.
     */
    private int index = 0;

    public static TrainTeacherShakeRightFragment newInstance(String eid){
        TrainTeacherShakeRightFragment fragment = new TrainTeacherShakeRightFragment();
        fragment.eid = eid;
        Bundle args = new Bundle();
        args.putString("eid", eid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The filter list is only taken from a TrainTeacherShakeActivity host.
        if (activity instanceof TrainTeacherShakeActivity){
            filterArray = ((TrainTeacherShakeActivity) activity).getFilterArray();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            eid = getArguments().getString("eid");
        }
        View view = inflater.inflate(R.layout.train_teacher_shake_winner_list_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        trainTeacherShakeWinnerListview = (PullToRefreshListView) view.findViewById(R.id.train_teacher_shake_winner_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        mAdapter = new TrainTeacherWinnerAdapter(getmActivity(), R.layout.train_teacher_shake_winner_item_layout, mDataArray);
        trainTeacherShakeWinnerListview.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The content state is shown before the request, so a non-empty result needs no further
        // state change.
        showContent();
        GetTrainGiftWinnerListRequest request = new GetTrainGiftWinnerListRequest(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()){
                    Winners winners = (Winners) netResult.getObject();
                    mDataArray.clear();
                    filterArray.clear();
                    // Entry 0 is the catch-all label, which lines up with index 0 showing every
                    // winner.
                    filterArray.add("全部");
                    // Collects each distinct description in first-seen order; contains is
                    // case-sensitive. Example: descriptions A, B, A give the list [label, A, B].
                    for (Draw draw: winners.getWinners()){
                        if (!filterArray.contains(draw.getGift().getDes())){
                            filterArray.add(draw.getGift().getDes());
                        }
                    }
                    // Example: index 3 with the list [label, A, B] of size 3 falls back to 0,
                    // showing all winners.
                    if (index >= filterArray.size()) {
                        index = 0;
                    }
                    if (getmActivity() instanceof TrainTeacherShakeActivity){
                        ((TrainTeacherShakeActivity) getmActivity()).setFilterArray(filterArray, index);
                    }
                    if (index == 0) {
                        mDataArray.addAll(winners.getWinners());
                    }else {
                        // Matching here ignores case, so with index 2 on [label, A, B] every draw
                        // whose description equals B in any case is kept.
                        for (Draw draw: winners.getWinners()){
                            // If a refresh yields fewer descriptions than before, an index kept
                            // from earlier was reset to 0 above.
                            if (filterArray.get(index).equalsIgnoreCase(draw.getGift().getDes())){
                                mDataArray.add(draw);
                            }
                        }
                    }
                    // showEmpty runs before replaceAll, so the adapter still receives the empty
                    // list.
                    if (mDataArray.isEmpty()){
                        showEmpty(trainTeacherShakeWinnerListview);
                    }
                    mAdapter.replaceAll(mDataArray);
                }else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }, eid);
        request.doRequest();
    }

    /**
     * Only stores the value; the list changes when refreshData runs again.
     */
    public void setIndex(int index){
        this.index = index;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
