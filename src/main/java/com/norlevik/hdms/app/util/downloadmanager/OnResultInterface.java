/*
 * Declares one handler per download event type, for progress, failure, success and pause;
 * DownloadIntentService implements it.
 */
package com.norlevik.hdms.app.util.downloadmanager;

import org.greenrobot.eventbus.Subscribe;

public interface OnResultInterface {
    @Subscribe
    void onProgress(ProgressEvent progressEvent);

    @Subscribe
    void onFailure(FailEvent event);

    @Subscribe
    void onSuccess(SuccessEvent successEvent);

    @Subscribe
    void onPauseDownService(PauseEvent event);
}
