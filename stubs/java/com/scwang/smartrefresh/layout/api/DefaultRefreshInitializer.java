/* Stand-in for the unserved SmartRefreshLayout 1.x library: applies global settings to every new layout. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
