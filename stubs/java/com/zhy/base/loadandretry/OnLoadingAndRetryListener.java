/* Stand-in for the unserved LoadingAndRetryManager library: lets the caller wire up the retry and empty views once they are made. */
package com.zhy.base.loadandretry;

import android.view.View;

public abstract class OnLoadingAndRetryListener {
    public abstract void setRetryEvent(View retryView);

    public void setEmptyEvent(View emptyView) {
    }
}
