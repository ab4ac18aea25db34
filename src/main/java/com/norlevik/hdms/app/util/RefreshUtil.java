/*
 * Wraps SmartRefreshLayout calls so list screens can end pull-to-refresh and load-more and decide
 * whether load-more stays on. The single-argument finish methods ignore a null layout. The
 * overloads that take a flag or counts choose between showing the no-more-data state and turning
 * load-more back on. The setEnable methods act on the layout directly.
 */
package com.norlevik.hdms.app.util;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshUtil {
    public static void finishRefreshAndLoadMore(RefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        // Refresh is finished before load-more, and each inner call repeats the null check.
        finishRefresh(refreshLayout);
        finishLoadMore(refreshLayout);
    }

    public static void finishRefresh(RefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
    }

    public static void finishLoadMore(RefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishLoadMore();
    }

    public static void finishLoadMoreWithNoMoreData(RefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public static void finishLoadMoreWithNoMoreData(RefreshLayout refreshLayout, boolean hasMorel) {
        // When hasMorel is false the footer shows no more data. Otherwise footer-follow is turned
        // off and load-more is enabled again; this branch does not end a running load, which
        // finishLoadMore does.
        if (!hasMorel) {
            finishLoadMoreWithNoMoreData(refreshLayout);
        } else {
            refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
            setEnableLoadMore(refreshLayout, true);
        }
    }

    /**
     * Page-size check: with limitCount 10, a page of 7 rows means no more data, while 10 rows
     * keeps load-more on.
     */
    public static void finishLoadMoreWithNoMoreData(RefreshLayout refreshLayout, int curLoadDataCount, int limitCount) {
        if (curLoadDataCount < limitCount) {
            finishLoadMoreWithNoMoreData(refreshLayout);
        } else {
            refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
            setEnableLoadMore(refreshLayout, true);
        }
    }

    /**
     * Any positive count keeps load-more on; 0 or a negative count marks no more data.
     */
    public static void finishLoadMoreWithNoMoreData(RefreshLayout refreshLayout, int curLoadDataCount) {
        if (curLoadDataCount <= 0) {
            finishLoadMoreWithNoMoreData(refreshLayout);
        } else {
            refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
            setEnableLoadMore(refreshLayout, true);
        }
    }

    /**
     * This reads as "no more data" once curLoadDataCount reaches totalCount; for example 5 of
     * 20 keeps load-more on.
     */
    public static void finishLoadMoreWithNoMoreData2(RefreshLayout refreshLayout, int curLoadDataCount,int totalCount) {
        if (curLoadDataCount >= totalCount) {
            finishLoadMoreWithNoMoreData(refreshLayout);
        } else {
            refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
            setEnableLoadMore(refreshLayout, true);
        }
    }
    /**
     * No null check on this path or in the two setters below, so refreshLayout must be non-null.
     */
    public static void setEnable(RefreshLayout refreshLayout, boolean enable) {
        setEnableRefresh(refreshLayout, enable);
        setEnableLoadMore(refreshLayout, enable);
    }

    public static void setEnableRefresh(RefreshLayout refreshLayout, boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public static void setEnableLoadMore(RefreshLayout refreshLayout, boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }
}
