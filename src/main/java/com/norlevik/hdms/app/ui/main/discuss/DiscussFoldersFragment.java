/*
 * Shows the discussion boards as a pull-to-refresh list. The view is inflated, then initView wires
 * the refresh listener and the adapter to mDataList. Each refresh calls getDiscussFolderList and
 * flattens every Forum's boards into mDataList. A failed request keeps the old rows and shows a
 * toast.
 */
package com.norlevik.hdms.app.ui.main.discuss;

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
import com.norlevik.hdms.app.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiscussFoldersFragment extends BaseFragment {

    private PullToRefreshListView ptr;
    private DiscussFolderAdapter mAdapter;
    private List<Discuss> mDataList = new ArrayList<>();
    private String status;

    public static DiscussFoldersFragment newInstance(String status) {
        DiscussFoldersFragment discussFoldersFragment = new DiscussFoldersFragment();
        // The status is set straight on the new instance's field.
        discussFoldersFragment.status = status;
        return discussFoldersFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root parameters are not resolved against
        // the container.
        return inflater.inflate(R.layout.discuss_folders_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        ptr = (PullToRefreshListView) findViewById(R.id.discuss_folders_listview);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The mode is reset to pull-from-start before each refresh, so only a pull from
                // the top refreshes.
                ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshData();
            }
        });

        mAdapter = new DiscussFolderAdapter(getActivity(),R.layout.discuss_folders_item_layout,mDataList);
        ptr.getRefreshableView().setAdapter(mAdapter);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        ApiManager.getInstance().getDiscussFolderList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The progress dialog, the refresh spinner and the content switch are handled
                // before the success check, so they end the same way whether the call worked or
                // not.
                dismissProgressDialog();
                ptr.onRefreshComplete();
                showContent();
                if (netResult.isSuccess()) {
                    // The list is cleared only on success, so after a failure the old rows stay.
                    mDataList.clear();

                    List<Forum> resultList = (List<Forum>)netResult.getObject();
                    // Boards are flattened in forum order, and each one is stamped with its
                    // forum's name. Example: forum A with two boards and forum B with one give
                    // three rows, named A, A, B.
                    for (Forum f : resultList) {
                        List<Discuss> mTmpList = f.getForums();
                        for (Discuss discuss : mTmpList) {
                            discuss.setForumName(f.getName());
                            mDataList.add(discuss);
                        }
                    }
                    mAdapter.replaceAll(mDataList);
                    ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }

        });
    }
}
