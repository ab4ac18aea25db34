/*
 * Loads the forum directory from the server and shows it as one flat list of discussions. Each
 * Forum in the reply holds its own Discuss list. Every Discuss is stamped with its parent forum's
 * name before it is appended, so each row carries that name. The list field is shared with the
 * adapter built in initView, and refreshData refills it on each successful reply.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.model.Forum;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussFolderAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：DiscussForumFolderFragment 讨论区目录
 */
public class DiscussForumFolderFragment extends BaseFragment {

	private String status;
	private SmartRefreshLayout refreshLayout;
	private ListView ptr;
	private DiscussFolderAdapter mAdapter;
	/**
	 * Backing list handed to the adapter when it is built. refreshData clears and refills it on
	 * each successful reply.
	 */
	private List<Discuss> mDataList = new ArrayList<>();


	public static DiscussForumFolderFragment newInstance(String status) {
		DiscussForumFolderFragment fragment = new DiscussForumFolderFragment();
		fragment.status = status;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.discuss_folders_list_layout,null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		ptr = (ListView) findViewById(R.id.discuss_folders_listview);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.discuss_folders_refresh_layout);
		addRefreshHeader(refreshLayout);
		mAdapter = new DiscussFolderAdapter(getActivity(), R.layout.discuss_folders_item_layout, mDataList);
		ptr.setAdapter(mAdapter);
		super.initView();
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		ApiManager.getInstance().getDiscussFolderList(new IFeedBack() {
			@Override
			public void feedBack(NetResult netResult) {
				// The callback ends the progress dialog and the refresh animation whether or not
				// the call succeeded, so a failed request does not leave the spinner running.
				dismissProgressDialog();
				RefreshUtil.finishRefresh(refreshLayout);
				showContent();
				if (netResult.isSuccess()) {
					// The list is cleared only on success. On failure the old rows stay in place
					// and only a toast is shown.
					mDataList.clear();
					List<Forum> forumList = (List<Forum>) netResult.getObject();
					// Forums are flattened in reply order. For example, two forums with 3 and 2
					// discussions yield 5 rows, and the first 3 rows are tagged with the first
					// forum's name.
					for (Forum forum : forumList) {
						List<Discuss> discussList = forum.getForums();
						for (Discuss discuss : discussList) {
							discuss.setForumName(forum.getName());
							mDataList.add(discuss);
						}
					}
					// An empty result shows the empty state on the refresh layout instead of the
					// list. This includes a reply whose forums all have empty discussion lists.
					if (mDataList.isEmpty()) {
						showEmpty(refreshLayout);
					} else {
						showContent();
						mAdapter.replaceAll(mDataList);
					}
				} else {
					ToastUtil.showShortToast(R.string.net_error);
				}
			}
		});
	}
}
