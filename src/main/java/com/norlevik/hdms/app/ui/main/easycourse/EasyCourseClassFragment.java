/*
 * Shows a paged, sortable list of easy-course classes fetched with GetEasyCourseClassListRequest
 * using the current sort key, sort flag and page. The view is bound in onCreateView, the default
 * sort, adapter and listeners are set up in onActivityCreated, and onResume starts again from page
 * 0. Pulling down, pulling up and tapping a sort header all lead to refreshData, which replaces or
 * appends rows and advances page, while a sequence counter keeps only the newest response.
 */
package com.norlevik.hdms.app.ui.main.easycourse;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.easycourse.EasyCourse;
import com.norlevik.hdms.app.model.easycourse.EasyCourseResponse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.easycourse.GetEasyCourseClassListRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.easycourse.adapter.EasyCourseClassAdapter;
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class EasyCourseClassFragment extends BaseFragment implements View.OnClickListener {

	private TextView easycourseOrderScoreTxt;
	private TextView easycourseOrderCountTxt;
	private TextView easycourseOrderPassTxt;
	protected PullToRefreshListView ptr;
	
	/**
	 * Index of the next page to request; 0 means the next successful response replaces the list
	 * instead of appending to it.
	 */
	private int page;
	/**
	 * Sequence number of the latest request; responses to earlier requests are ignored.
	 */
	private int requestSeq;
	/**
	 * Sort key sent with the request: score, learners or passed. It is set to score in
	 * onActivityCreated, before any click compares it.
	 */
	private String orderBy;
	/**
	 * Sort direction toggle sent with the request; when true, the selected header shows an up
	 * arrow.
	 */
	private boolean flag;

	protected EasyCourseClassAdapter mAdapter;
	protected List<EasyCourse> mDataList = new ArrayList<EasyCourse>();

	public static EasyCourseClassFragment newInstance(){
		return new EasyCourseClassFragment();
	}
	
	public EasyCourseClassFragment(){}

	@Override
	public void onResume() {
		super.onResume();
		page = 0;
		refreshData();
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		// Example: if a sort tap issues request 4 while request 3 is still pending, seq 3 no
		// longer matches requestSeq when its response arrives, so it is dropped and cannot mix
		// rows from the old order into the list.
		final int seq = ++requestSeq;
		GetEasyCourseClassListRequest request = new GetEasyCourseClassListRequest(orderBy, page, flag, new IFeedBack() {
			@Override
			public void feedBack(NetResult netResult) {
				// The stale check comes before onRefreshComplete, so only the newest response
				// stops the spinner.
				if (seq != requestSeq) {
					return;
				}
				ptr.onRefreshComplete();
				if (netResult.isSuccess()){
					showContent();
					EasyCourseResponse response = (EasyCourseResponse)netResult.getObject();
					if (page == 0) {
						mDataList.clear();
					}
					mDataList.addAll(response.getData());
					mAdapter.replaceAll(mDataList);
					// page advances only on success, so a failed load retries the same page.
					// Example: after page 0 returns 10 rows, page becomes 1 and a pull up appends
					// the next page.
					page ++;
					// An empty page means there is nothing more to load, so pulling up is turned
					// off; otherwise both directions stay enabled.
					if (response.getData().isEmpty()){
						ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}else{
						ptr.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}else{
					ToastUtil.showShortToast(R.string.net_error);
					showRetryView(ptr);
				}
			}
		});
		request.doRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.easycourse_order_list_layout,null);
		bindView(rootView);
		return rootView;
	}

	@Override
	protected void bindView(View view) {
		easycourseOrderScoreTxt = (TextView) view.findViewById(R.id.easycourse_order_score_txt);
		easycourseOrderCountTxt = (TextView) view.findViewById(R.id.easycourse_order_count_txt);
		easycourseOrderPassTxt = (TextView) view.findViewById(R.id.easycourse_order_pass_txt);
		ptr = (PullToRefreshListView) view.findViewById(R.id.easycourse_class_listview);
		
		easycourseOrderScoreTxt.setOnClickListener(this);
		easycourseOrderCountTxt.setOnClickListener(this);
		easycourseOrderPassTxt.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		orderBy = "score";
		flag = false;
		easycourseOrderScoreTxt.setSelected(true);
		initView();
	}

	@Override
	protected void initView() {
		mAdapter = new EasyCourseClassAdapter(getActivity(), R.layout.easycourse_class_item_layout, mDataList);
		ptr.getRefreshableView().setAdapter(mAdapter);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView> () {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 0;
				// Pull-up stays off until the reload succeeds with rows.
				ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Keeps the current page, so the response is appended.
				refreshData();
			}
		});
		ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0){
					EasyCourse course = mDataList.get(position-1);

					Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
					intent.putExtra("Intent_CourseDetailActivity_CourseId", course.getEid());
					intent.putExtra("Intent_CourseDetailActivity_Type", 1);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// All three headers are deselected so that only the tapped one stays highlighted.
		easycourseOrderCountTxt.setSelected(false);
		easycourseOrderPassTxt.setSelected(false);
		easycourseOrderScoreTxt.setSelected(false);
		v.setSelected(true);
		
		switch (v.getId()) {
		case R.id.easycourse_order_count_txt:
			// Tapping the active sort header again flips flag; switching to another key resets it
			// to false.
			if (orderBy.equalsIgnoreCase("learners")){
				flag = !flag;
			}else{
				flag = false;
			}
			orderBy = "learners";
			break;
		case R.id.easycourse_order_pass_txt:
			if (orderBy.equalsIgnoreCase("passed")){
				flag = !flag;
			}else{
				flag = false;
			}
			orderBy = "passed";
			break;
		case R.id.easycourse_order_score_txt:
			if (orderBy.equalsIgnoreCase("score")){
				flag = !flag;
			}else{
				flag = false;
			}
			orderBy = "score";
			break;
		}
		
		// Every header gets the down arrow first, and then the tapped one gets the up arrow only
		// when flag is true.
		Drawable dr= getResources().getDrawable(R.drawable.icon_v3_arrow_down);
		dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
		easycourseOrderCountTxt.setCompoundDrawables(null, null,dr, null);
		easycourseOrderScoreTxt.setCompoundDrawables(null, null,dr, null);
		easycourseOrderPassTxt.setCompoundDrawables(null, null,dr, null);		
		
		if(flag){
			Drawable dr1= getResources().getDrawable(R.drawable.icon_v3_arrow_up_blue);
			dr1.setBounds(0, 0, dr1.getMinimumWidth(), dr1.getMinimumHeight());
			((TextView)v).setCompoundDrawables(null, null,dr1, null);
		}
		// A new sort always reloads from the first page.
		page = 0;
		refreshData();
	}
}
