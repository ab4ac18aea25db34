/* Stand-in for the unserved NetEase NERtc SDK: the engine's live-stream tasks and beauty settings.
 * A task is kept while in a channel and its callbacks report success; no stream is pushed. */
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType;

import java.util.HashMap;
import java.util.Map;

public class NERtcEx extends NERtc {
    private static final NERtcEx INSTANCE = new NERtcEx();

    private final Map<String, NERtcLiveStreamTaskInfo> liveTasks = new HashMap<>();
    private final Map<NERtcBeautyEffectType, Float> beautyEffects = new HashMap<>();
    private boolean beautyStarted;
    private boolean beautyEnabled;

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    @Override
    public int leaveChannel() {
        liveTasks.clear();
        return super.leaveChannel();
    }

    public int addLiveStreamTask(final NERtcLiveStreamTaskInfo task, final AddLiveTaskCallback taskCallback) {
        if (channelName == null || task == null) {
            return -1;
        }
        liveTasks.put(task.taskId, task);
        main.post(new Runnable() {
            @Override
            public void run() {
                taskCallback.onAddLiveStreamTask(task.taskId, 0);
            }
        });
        return 0;
    }

    public int updateLiveStreamTask(final NERtcLiveStreamTaskInfo task, final UpdateLiveTaskCallback taskCallback) {
        if (task == null || !liveTasks.containsKey(task.taskId)) {
            return -1;
        }
        liveTasks.put(task.taskId, task);
        main.post(new Runnable() {
            @Override
            public void run() {
                taskCallback.onUpdateLiveStreamTask(task.taskId, 0);
            }
        });
        return 0;
    }

    public int removeLiveStreamTask(final String taskId, final DeleteLiveTaskCallback taskCallback) {
        if (liveTasks.remove(taskId) == null) {
            return -1;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                taskCallback.onDeleteLiveStreamTask(taskId, 0);
            }
        });
        return 0;
    }

    public int startBeauty() {
        beautyStarted = true;
        return 0;
    }

    public void stopBeauty() {
        beautyStarted = false;
        beautyEnabled = false;
    }

    public void enableBeauty(boolean enable) {
        beautyEnabled = beautyStarted && enable;
    }

    public void setBeautyEffect(NERtcBeautyEffectType type, float level) {
        // Levels are only stored and no video is changed, while the NERtc SDK applies the effect
        // to the local video.
        beautyEffects.put(type, level);
    }
}
