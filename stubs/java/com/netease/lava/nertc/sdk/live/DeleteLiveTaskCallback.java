/* Stand-in for the unserved NetEase NERtc SDK: result of a live-stream task request (0 = success). */
package com.netease.lava.nertc.sdk.live;

public interface DeleteLiveTaskCallback {
    void onDeleteLiveStreamTask(String taskId, int errCode);
}
