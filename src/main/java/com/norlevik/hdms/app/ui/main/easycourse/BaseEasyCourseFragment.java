/*
 * Shows a pull-to-refresh list of easy courses for one value of status, reloading it from
 * EasyCourseHttpManager on every resume and opening CourseDetailActivity when a row is tapped. ptr
 * must be assigned before initView runs, and initView must run before a response arrives, because
 * the callback uses the adapter that initView creates. Loaded items live in mDataList, which both
 * the adapter and the click handler index.
 */
package com.norlevik.hdms.app.ui.main.easycourse;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.easycourse.EasyCourse;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EasyCourseHttpManager;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.easycourse.adapter.EasyCourseAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BaseEasyCourseFragment extends BaseFragment {

	/**
	 * Selects which list getEasyCourseList fetches and which extras a tap sends; it is also copied
	 * onto every loaded item.
	 */
	protected int status;
	protected PullToRefreshListView ptr;

	protected List<EasyCourse> mDataList = new ArrayList<>();
	private EasyCourseHttpManager manager = new EasyCourseHttpManager();
	protected EasyCourseAdapter mAdapter;

	@Override
	protected void initView() {
		ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is not a data row, so positions are shifted by one: tapping position
				// 3 opens mDataList.get(2).
				if (position > 0){
					EasyCourse course = mDataList.get(position-1);
					switch (status){
						case 0:{
							Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
							intent.putExtra("Intent_CourseDetailActivity_CourseId", course.getEid());
							intent.putExtra("Intent_CourseDetailActivity_Type", 1);
							startActivity(intent);
						}
						break;
						// Statuses 1 and 2 pass the item's eid as a roster id with type 3 and the
						// open flag, while status 0 passes it as a course id with type 1; any
						// other status ignores the tap.
						case 1:{
							Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
							intent.putExtra("Intent_CourseDetailActivity_RosterId", course.getEid());
							intent.putExtra("Intent_CourseDetailActivity_Type", 3);
							intent.putExtra("Intent_CourseDetailActivity_Open", true);
							startActivity(intent);
						}
						break;
						case 2:{
							Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
							intent.putExtra("Intent_CourseDetailActivity_RosterId", course.getEid());
							intent.putExtra("Intent_CourseDetailActivity_Type", 3);
							intent.putExtra("Intent_CourseDetailActivity_Open", true);
							startActivity(intent);
						}

						break;

						default:
					}
				}
			}
		});
		mAdapter = new EasyCourseAdapter(getActivity(), R.layout.easycourse_item_layout, mDataList);
		ptr.getRefreshableView().setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		manager.getEasyCourseList(status, new IFeedBack() {
			@Override
			public void feedBack(NetResult netResult) {
				// The spinner is stopped before the result is checked, so it ends on failure as
				// well as on success.
				ptr.onRefreshComplete();
				if (netResult.isSuccess()){
					showContent();
					List<EasyCourse> data = (List<EasyCourse>) netResult.getObject();
					mDataList.clear();
					// Each item is stamped with the fragment's status before being shown.
					for(EasyCourse aData: data){
						aData.setStatus(status);
					}
					mDataList.addAll(data);

					mAdapter.replaceAll(mDataList);
					// An empty successful result shows the empty view instead of a blank list.
					if (mDataList.isEmpty()){
						showEmpty(ptr);
					}
				}else{
					showRetryView(ptr);
				}
			}
		});
	}
}
