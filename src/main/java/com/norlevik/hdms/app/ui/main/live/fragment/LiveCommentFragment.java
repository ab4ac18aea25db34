/*
 * Shows the comments of a live session in a non-scrolling list. newInstance stores the session id,
 * and onCreateView reads it back from the arguments and binds the list view. onActivityCreated
 * then calls initView, which attaches the adapter and requests the first page of comments. The
 * view must be bound before initView runs, and the adapter must exist before refreshData's
 * callback calls replaceAll on it.
 */
package com.norlevik.hdms.app.ui.main.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.StoreCourseComment;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.store.adapter.StoreCommentAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentFragment extends BaseFragment{
    
    private NoScrollListView liveCommentListview;
    
    private StoreCommentAdapter mAdapter;
    /**
     * This list is handed to the adapter at construction; refreshData clears and refills it in
     * place.
     */
    private List<StoreCourseComment> mDataArray =new ArrayList<StoreCourseComment>();
    
    //直播课评论直播ID
    private String taskDetailEid;

    /**
     * The id is also kept in arguments, so it survives when the system recreates the fragment.
     */
    public static LiveCommentFragment newInstance(String taskDetailEid) {
        LiveCommentFragment liveCommentFragment=new LiveCommentFragment();
        liveCommentFragment.taskDetailEid=taskDetailEid;
        Bundle args = new Bundle();
        args.putString("taskDetailEid", taskDetailEid);
        liveCommentFragment.setArguments(args);
        return liveCommentFragment;
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_comment_layout,null);
        if (getArguments() != null) {
            // Reading from the arguments restores the id after the system recreates the fragment,
            // when the field set in newInstance is lost.
            taskDetailEid = getArguments().getString("taskDetailEid");
        }
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        liveCommentListview=(NoScrollListView)view.findViewById(R.id.live_comment_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Always requests page 0, so each refresh reloads only the first page of comments.
        ApiManager.getInstance().getLiveComment(taskDetailEid, 0, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                List<StoreCourseComment>  array=(List<StoreCourseComment>)netResult.getObject();
                // Clearing before addAll replaces the old comments instead of appending to them,
                // and replaceAll then passes the same items to the adapter.
                mDataArray.clear();
                mDataArray.addAll(array);
                mAdapter.replaceAll(array);
            }
        });
        
    }

    @Override
    protected void initView() {
        liveCommentListview.setVisibility(View.VISIBLE);
        // The adapter is created before refreshData so that the network callback has an adapter to
        // update.
        mAdapter = new StoreCommentAdapter(getmActivity(), R.layout.course_comment_item_layout, mDataArray);
        liveCommentListview.setAdapter(mAdapter);
        refreshData();
        applyTheme();
    
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
     
    }
}
