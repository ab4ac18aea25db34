/* Stand-in for the unserved SmartRefreshLayout 1.x library: a pull-down header view. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
