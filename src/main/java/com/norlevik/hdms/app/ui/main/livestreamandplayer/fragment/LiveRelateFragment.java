/*
 * Shows the courses related to one live plan in a grid and opens a course's detail page when a
 * cell is tapped. newInstance records the plan id, and onCreateView inflates the layout and binds
 * the grid. onActivityCreated then restores the id from the arguments, attaches an adapter over
 * mDataList and calls refreshData. refreshData fetches the related courses from ApiManager and
 * swaps them into mDataList and the adapter, so a grid position indexes straight into that list.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LivePlanRelatedCourse;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter.LivePlayerDetailRelateAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollGridView;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveRelateFragment extends BaseFragment {
    @Bind(R.id.live_relate_gridview)
    NoScrollGridView liveRelateGridview;
    /**
     * Backing list for the adapter and the click handler; only refreshData changes its contents.
     */
    private List<LivePlanRelatedCourse> mDataList = new ArrayList<>();
    private LivePlayerDetailRelateAdapter mAdapter;
    private String liveId;

    public static LiveRelateFragment newInstance(String liveId) {
        LiveRelateFragment frg = new LiveRelateFragment();
        // Also kept in the arguments, so liveId survives when the system recreates the fragment.
        frg.liveId = liveId;
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments take precedence over the field, which is unset when the system recreates
        // the fragment through its no-argument constructor.
        if (getArguments() != null && getArguments().containsKey("liveId")) {
            liveId = getArguments().getString("liveId");
        }
        mAdapter = new LivePlayerDetailRelateAdapter(getmActivity(), R.layout.centercourse_item_layout, mDataList);
        liveRelateGridview.setAdapter(mAdapter);
        liveRelateGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDataList directly because the adapter was built on that
                // list and refreshData keeps the two in step.
                LivePlanRelatedCourse live = mDataList.get(position);
                Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                intent.putExtra("Intent_CourseDetailActivity_CourseId", live.getEid());
                intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                startActivity(intent);
            }
        });
        refreshData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not applied.
        // ButterKnife.bind then fills liveRelateGridview, which onActivityCreated relies on.
        View view = inflater.inflate(R.layout.live_relate_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        ApiManager.getInstance().getPlanRelatedCourses(liveId, 0, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // On failure only a toast is shown, and the previously loaded courses stay on
                // screen.
                if (netResult.isSuccess()) {
                    List<LivePlanRelatedCourse> mTmpList = (List<LivePlanRelatedCourse>) netResult.getObject();
                    // The list is cleared and refilled in place rather than reassigned, so the
                    // click handler keeps reading the same list object.
                    mDataList.clear();
                    mDataList.addAll(mTmpList);
                    mAdapter.replaceAll(mDataList);
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }
}
