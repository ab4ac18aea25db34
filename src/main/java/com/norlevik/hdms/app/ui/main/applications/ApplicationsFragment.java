/*
 * Shows the server's light apps in a grid and opens one on tap. loadData asks ApiManager for the
 * list and flattens every group's items into dataList in server order. It passes that list to the
 * QuickAdapter, then shows the empty, content or retry view. A tap asks MenuUtil for an Intent for
 * the item's key. Only when one exists is the visit recorded and the screen started.
 */
package com.norlevik.hdms.app.ui.main.applications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.applications.model.Application;
import com.norlevik.hdms.app.ui.main.applications.model.Applications;
import com.norlevik.hdms.app.ui.main.applications.model.ApplicationsData;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.MenuUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用: the configured light apps of every group in one grid; a tap opens the app's screen
 * through MenuUtil and records it as recently used.
 */
public class ApplicationsFragment extends BaseFragment {

    private View rootView;
    private GridView gridView;
    private QuickAdapter<Application> mAdapter;
    /**
     * The click handler reads items by position from this list. It is refilled right before
     * replaceAll so that it stays in the same order as the grid's cells.
     */
    private List<Application> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.applications_layout, null);
        Toolbar toolbar = rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("应用", toolbar);
        gridView = rootView.findViewById(R.id.applications_gridview);
        initView();
        return rootView;
    }

    @Override
    protected void initView() {
        mAdapter = new QuickAdapter<Application>(getmActivity(), R.layout.applications_item_layout, dataList) {
            @Override
            protected void convert(BaseAdapterHelper helper, Application item) {
                helper.setText(R.id.applications_item_title, item.getTitle());
                ImageLoaderUtil.sx_displayImage(item.getImage(), (ImageView) helper.getView(R.id.applications_item_icon));
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes dataList directly, because the adapter was last filled
                // from that same list.
                open(dataList.get(position));
            }
        });
        // Runs only after the adapter and the click listener are set on the grid.
        super.initView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().getApplicationsList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    // Cleared first, so a reload replaces the last result instead of appending to
                    // it. For example, a top group of 3 items and a bottom group of 2 give 5
                    // cells, top items first.
                    dataList.clear();
                    // getData never returns null, so a body without data leaves dataList empty and
                    // leads to the empty view.
                    for (ApplicationsData data : ((Applications) netResult.getObject()).getData()) {
                        dataList.addAll(data.getItems());
                    }
                    mAdapter.replaceAll(dataList);
                    if (dataList.isEmpty()) {
                        showEmpty(gridView);
                    } else {
                        showContent();
                    }
                } else {
                    // Any failed load shows the retry view, even after an earlier good one. The
                    // previous items stay in dataList.
                    showRetryView(gridView);
                }
            }
        });
    }

    private void open(Application application) {
        // A null Intent means MenuUtil has no screen for this key. The user then gets a toast, and
        // the visit is not recorded.
        Intent intent = new MenuUtil().getIntent(application.getKey(), getmActivity());
        if (intent == null) {
            ToastUtil.showShortToast("移动端暂不支持，请在电脑端查看！");
            return;
        }
        // The outcome of the record call is ignored, and the screen starts at once without waiting
        // for it. getEid gives an empty string when the id is missing.
        ApiManager.getInstance().recordRecentApp(application.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
            }
        });
        startActivity(intent);
    }
}
