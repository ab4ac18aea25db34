/* Stand-in for the unserved NetEase live-stream capture SDK: no camera, microphone, encoder or
 * network. It keeps its settings and the stream state (preview on, URL, streaming, paused) and
 * reports preview started (23), streaming started (24) and stopped (25) to the message handler on
 * the main thread; uninit drops reports not yet delivered. Camera and fps figures are 0. */
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {
    private static final int MSG_START_PREVIEW_FINISHED = 23;
    private static final int MSG_START_LIVESTREAMING_FINISHED = 24;
    private static final int MSG_STOP_LIVESTREAMING_FINISHED = 25;

    public enum StreamType {
        AV, AUDIO, VIDEO
    }

    public enum FormatType {
        RTMP, MP4
    }

    public enum VideoQuality {
        MEDIUM, HIGH, SUPER, SUPER_HIGH
    }

    public static class LsMediaCapturePara {
        private Context context;
        private lsMessageHandler messageHandler;
        private lsLogUtil.LogLevel logLevel;
        private boolean uploadLog;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setMessageHandler(lsMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
        }

        public void setLogLevel(lsLogUtil.LogLevel logLevel) {
            this.logLevel = logLevel;
        }

        public void setUploadLog(boolean uploadLog) {
            this.uploadLog = uploadLog;
        }
    }

    public static class LiveStreamingPara {
        private StreamType streamType = StreamType.AV;
        private FormatType formatType = FormatType.RTMP;
        private String recordPath;
        private boolean autoRecord;
        private boolean qosOn;

        public StreamType getStreamType() {
            return streamType;
        }

        public void setStreamType(StreamType streamType) {
            this.streamType = streamType;
        }

        public void setFormatType(FormatType formatType) {
            this.formatType = formatType;
        }

        public void setRecordPath(String recordPath) {
            this.recordPath = recordPath;
        }

        public void setAutoRecord(boolean autoRecord) {
            this.autoRecord = autoRecord;
        }

        public void setQosOn(boolean qosOn) {
            this.qosOn = qosOn;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private lsMessageHandler messageHandler;
    private LiveStreamingPara streamingPara;
    private String url;
    private boolean previewOn;
    private boolean streaming;
    private boolean audioPaused;
    private boolean videoPaused;
    private boolean inBackground;
    private boolean frontCamera;
    private VideoQuality quality;
    private VideoEffect.FilterType filterType;
    private int beautyLevel;
    private float filterStrength;

    public lsMediaCapture(LsMediaCapturePara para) {
        messageHandler = para.messageHandler;
    }

    private void report(final int message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (messageHandler != null) {
                    messageHandler.handleMessage(message, null);
                }
            }
        });
    }

    /**
     * The view, useFilter and scale16x9 arguments are ignored, so nothing is drawn into the view,
     * where the SDK renders the camera preview into it.
     */
    public void startVideoPreview(NeteaseView view, boolean frontCamera, boolean useFilter, VideoQuality quality, boolean scale16x9) {
        this.frontCamera = frontCamera;
        this.quality = quality;
        previewOn = true;
        report(MSG_START_PREVIEW_FINISHED);
    }

    public void stopVideoPreview() {
        previewOn = false;
    }

    public void destroyVideoPreview() {
        previewOn = false;
    }

    /** Ready when there is a URL to push to, or a file to record to. */
    public boolean initLiveStream(LiveStreamingPara para, String url) {
        streamingPara = para;
        this.url = url;
        return para.formatType == FormatType.MP4 ? !TextUtils.isEmpty(para.recordPath) : !TextUtils.isEmpty(url);
    }

    public void startLiveStreaming() {
        if (streamingPara != null && !streaming) {
            streaming = true;
            report(MSG_START_LIVESTREAMING_FINISHED);
        }
    }

    public void stopLiveStreaming() {
        if (streaming) {
            streaming = false;
            audioPaused = false;
            videoPaused = false;
            report(MSG_STOP_LIVESTREAMING_FINISHED);
        }
    }

    public void uninitLsMediaCapture(boolean uninitCapture) {
        streaming = false;
        previewOn = false;
        messageHandler = null;
        main.removeCallbacksAndMessages(null);
    }

    public void pauseAudioLiveStream() {
        audioPaused = true;
    }

    public void pauseVideoLiveStream() {
        videoPaused = true;
    }

    public void resumeAudioLiveStream() {
        audioPaused = false;
    }

    public void resumeVideoLiveStream() {
        videoPaused = false;
    }

    public void backgroundVideoEncode() {
        inBackground = true;
    }

    public void backgroundAudioEncode() {
        inBackground = true;
    }

    public void resumeVideoEncode() {
        inBackground = false;
    }

    public void resumeAudioEncode() {
        inBackground = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** There is no camera picture to capture. */
    public void enableScreenShot() {
    }

    public void changeCaptureFormat(VideoQuality quality, boolean restart) {
        this.quality = quality;
    }

    public void onConfigurationChanged() {
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFilterStrength(float strength) {
        filterStrength = strength;
    }

    public void setFilterType(VideoEffect.FilterType type) {
        filterType = type;
    }

    public int getCameraWidth() {
        return 0;
    }

    public int getCameraHeight() {
        return 0;
    }

    public int getCameraFps() {
        return 0;
    }

    public int getDecimatedFps() {
        return 0;
    }

    public int getRenderFps() {
        return 0;
    }
}
