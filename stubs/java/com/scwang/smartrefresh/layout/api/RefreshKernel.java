/* Stand-in for the unserved SmartRefreshLayout 1.x library: the handle a header or footer gets in onInitialized. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
