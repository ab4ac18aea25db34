/*
 * Shows the courses related to a live plan in a non-scrolling grid; tapping one opens
 * CourseDetailActivity with the course eid and a type of 1. The plan id is set by newInstance and
 * reread from the arguments in onActivityCreated. That method runs after onCreateView has bound
 * the grid, and there it attaches the adapter and the click handler and then requests page 0 of
 * related courses. A successful result replaces the list contents, while a failure shows a
 * network-error toast.
 */
package com.norlevik.hdms.app.ui.main.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LivePlanRelatedCourse;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.live.Adapter.LivePlayerDetailRelateAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollGridView;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveRelateFragment extends BaseFragment{
    
    private NoScrollGridView liveRelateGridview;
    
    private LivePlayerDetailRelateAdapter mAdapter;
    /**
     * Backs the adapter, and the click handler looks items up in it by grid position.
     */
    private List<LivePlanRelatedCourse> mDataList=new ArrayList<LivePlanRelatedCourse>();
    
    private String liveId;

    /**
     * The id is also kept in the arguments, so it survives when the system recreates the fragment.
     */
    public static LiveRelateFragment newInstance(String liveId) {
        LiveRelateFragment fragment=new LiveRelateFragment();
        fragment.liveId=liveId;
        Bundle args=new Bundle();
        args.putString("liveId", liveId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The containsKey check keeps the field's current value when the arguments lack the id.
        if (getArguments() != null && getArguments().containsKey("liveId")) {
            liveId=getArguments().getString("liveId");
        }
        // Depends on onCreateView having run first, since liveRelateGridview is assigned in
        // bindView.
        mAdapter=new LivePlayerDetailRelateAdapter(getmActivity(), R.layout.home_picture_item_layout, mDataList);
        liveRelateGridview.setAdapter(mAdapter);
        liveRelateGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LivePlanRelatedCourse course=mDataList.get(position);
                Intent intent =new Intent(getmActivity(), CourseDetailActivity.class);
                intent.putExtra("Intent_CourseDetailActivity_CourseId", course.getEid());
                intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                startActivity(intent);
            }
        });
     // Called only after the adapter is set, because the callback calls mAdapter.replaceAll.
     refreshData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_relate_layout,null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        liveRelateGridview=(NoScrollGridView)view.findViewById(R.id.live_relate_gridview);
       
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Always asks for page 0, so only the first page of related courses is ever shown.
        ApiManager.getInstance().getPlanRelatedCourses(liveId, 0, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    List<LivePlanRelatedCourse> courses=(List<LivePlanRelatedCourse>) netResult.getObject();
                    // Clearing first makes each successful response replace the grid contents
                    // rather than extend them.
                    mDataList.clear();
                    mDataList.addAll(courses);
                    mAdapter.replaceAll(mDataList);
                }else{
                 // On failure the existing items are kept and only a toast is shown.
                 ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
        
    }

}
