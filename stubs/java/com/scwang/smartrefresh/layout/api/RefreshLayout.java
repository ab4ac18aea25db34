/* Stand-in for the unserved SmartRefreshLayout 1.x library: the refresh layout's interface, with the members the app calls. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Every setter and finish call returns the layout, so calls can be chained.
 */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
    RefreshLayout setEnableRefresh(boolean enabled);
    RefreshLayout setEnableLoadMore(boolean enabled);
    RefreshLayout setEnableAutoLoadMore(boolean enabled);
    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);
    RefreshLayout setDisableContentWhenLoading(boolean disable);
    RefreshLayout setReboundDuration(int duration);
    RefreshLayout setFooterHeight(float dp);
    RefreshLayout finishRefresh();
    RefreshLayout finishLoadMore();
    RefreshLayout finishLoadMoreWithNoMoreData();
}
