/*
 * Lists the easy courses for the status given to newInstance, through BaseEasyCourseFragment.
 * onCreateView inflates the layout and binds the pull-to-refresh list to ptr. After the activity
 * is created, initView runs first and then a pull-down listener is attached that calls
 * refreshData.
 */
package com.norlevik.hdms.app.ui.main.easycourse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 审批中: the easy courses of one status, listed by BaseEasyCourseFragment; pull-down reloads.
 */
public class EasyCourseApprovalFragment extends BaseEasyCourseFragment {

	public static EasyCourseApprovalFragment newInstance(int status) {
		EasyCourseApprovalFragment fragment = new EasyCourseApprovalFragment();
		fragment.status = status;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, and ptr is taken from this root so it is set before
		// onActivityCreated.
		View rootView = inflater.inflate(R.layout.easycourse_approval_layout, null);
		ptr = (PullToRefreshListView) rootView.findViewById(R.id.easycourse_approval_listview);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView relies on ptr, which onCreateView has already assigned.
		initView();
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Every pull-down reloads through the base class, using the status stored by
				// newInstance.
				refreshData();
			}
		});
	}
}
