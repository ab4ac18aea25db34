/*
 * Plays one course video in the player widget and reports study progress. onCreate reads the
 * launch extras, configures the player and starts playback after a one-second delay. When a roster
 * eid is given, it also schedules a repeating three-minute timer whose task moves to the main
 * thread and uploads the current position. Videos addressed to the local port-4000 address are
 * served by an embedded HttpServer, which is started in onResume and stopped in onPause and
 * finish. finish sends the final position: straight to the server for online courses, or for
 * offline study into the local course store plus either a quit request or a saved Record when
 * there is no network.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.OfflineCourseDaoImpl;
import com.norlevik.hdms.app.db.RecordDaoImpl;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.course.OfflineCourse;
import com.norlevik.hdms.app.model.course.Record;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.RosterHttpManager;
import com.norlevik.hdms.app.network.request.task.EasyRecordRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.TTVideoPlayerStandard;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.server.HttpServer;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放
 */
public class VideoPlayActivity extends BaseActivity {

    public static final String Intent_VideoPlayActivity_Url = "Intent_VideoPlayActivity_Url";
    public static final String Intent_VideoPlayActivity_Title = "Intent_VideoPlayActivity_Title";
    public static final String Intent_VideoPlayActivity_RosterId = "Intent_VideoPlayActivity_RosterId";
    public static final String Intent_VideoPlayActivity_Portrait = "Intent_VideoPlayActivity_Portrait";
    public static final String Intent_VideoPlayActivity_SpeedUp = "Intent_VideoPlayActivity_SpeedUp";
    /**
     * Either a plain number of seconds or a ';'-separated string whose second field holds the
     * seconds; the delayed runnable in onCreate parses it.
     */
    public static final String Intent_VideoPlayActivity_PlayRecord = "Intent_VideoPlayActivity_PlayRecord";

    /**
     * When true, finish writes progress into the stored offline course and then either sends the
     * offline quit request or saves a Record when there is no network.
     */
    public static final String Intent_VideoPlayActivity_isOffLineStudy = "Intent_VideoPlayActivity_isOffLineStudy";
    /**
     * Live streams skip all progress reporting in finish.
     */
    public static final String Intent_VideoPlayActivity_isLiveStreaming = "Intent_VideoPlayActivity_isLiveStreaming";

    /**
     * Set in onCreate; finish measures the offline study duration from this moment.
     */
    private long startTime;

    private String title;
    private String url;
    private String playRecord;
    /**
     * Roster id; when it is null neither the periodic upload nor the final report runs.
     */
    private String eid;
    private boolean portrait = false;



    private boolean isOffLineStudy;
    private boolean speedup;

    private boolean isLiveStreaming;

    /**
     * Created lazily by startTimer; finish cancels, purges and clears it so no upload fires after
     * the activity ends.
     */
    private Timer recordTimer;
    /**
     * startTimer cancels and replaces whatever task this field holds before scheduling, because a
     * TimerTask cannot be scheduled again once it has been scheduled or cancelled.
     */
    private TimerTask recordTask = new TimerTask() {
        @Override
        public void run() {
            synVideoRecord();
        }
    };

    private TTVideoPlayerStandard videoPlay;
    /**
     * Embedded server for locally stored videos; it stays null unless url points at the local
     * port-4000 address.
     */
    private HttpServer server;


    @Override
    protected int getLayoutResource() {
        return R.layout.course_video_layout;
    }

    @Override
    protected void bindView() {
        videoPlay = findViewById(R.id.video_play);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBar = false;
        super.onCreate(savedInstanceState);

        portrait = getIntent().getBooleanExtra(Intent_VideoPlayActivity_Portrait, false);
        speedup = getIntent().getBooleanExtra(Intent_VideoPlayActivity_SpeedUp, false);

        //非竖屏模式时切换为横屏显示
        if (!portrait && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }

        isLiveStreaming = false;

        title = getIntent().getStringExtra(Intent_VideoPlayActivity_Title);
        url = getIntent().getStringExtra(Intent_VideoPlayActivity_Url);
        eid = getIntent().getStringExtra(Intent_VideoPlayActivity_RosterId);
        playRecord = getIntent().getStringExtra(Intent_VideoPlayActivity_PlayRecord);
        isOffLineStudy = getIntent().getBooleanExtra(Intent_VideoPlayActivity_isOffLineStudy, false);

        isLiveStreaming = getIntent().getBooleanExtra(Intent_VideoPlayActivity_isLiveStreaming, false);
        startTime = System.currentTimeMillis();

        // The player receives an empty title instead of null.
        if(TextUtils.isEmpty(title)) {
            title = "";
        }
        videoPlay.setUp(url
                , title, 0);
        videoPlay.setKeepScreenOn(true);
        videoPlay.setSpeedup(speedup);

        // The non-cancelable loading dialog covers the one-second delay before playback starts.
        startProgressDialog("视频加载中", false);
        videoPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                // Clicking the poster view starts playback the same way a user tap would.
                videoPlay.posterImageView.performClick();
                try {
                    if(TextUtils.isEmpty(playRecord)) {
                        return;
                    }
                    int recordSeconds = 0;
                    // Two record formats are accepted. A string with at least three ';' fields
                    // uses the second field, so "x;90;y" gives 90. A string containing ';' but
                    // with fewer fields leaves 0. Any other string is parsed whole.
                    if(playRecord.contains(";")) {
                        String[] playRecordArr = playRecord.split(";");
                        if(playRecordArr.length >= 3) {
                            recordSeconds = Integer.valueOf(playRecordArr[1]);
                        }
                    } else {
                        recordSeconds = Integer.valueOf(playRecord);
                    }
                    // seekToInAdvance is in milliseconds, so 90 seconds becomes 90000.
                    videoPlay.seekToInAdvance = (recordSeconds) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000L);
        // Periodic uploads need a roster id, so videos without an eid are never reported while
        // playing.
        if (eid != null) {
            startTimer();
        }
    }

    /**
     * Reuses one Timer but schedules a fresh task each time, first after 180000 ms (three minutes)
     * and then every 180000 ms; the task runs on the Timer's background thread.
     */
    private void startTimer() {

        if (recordTimer == null) {
            recordTimer = new Timer();
        }
        if (recordTask != null) {
            recordTask.cancel();
        }
        recordTask = new TimerTask() {
            @Override
            public void run() {
                synVideoRecord();
            }
        };
        recordTimer.schedule(recordTask, 60 * 3 * 1000L, 60 * 3 * 1000L);

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player itself consumed the press, for example to
        // leave full screen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback in the background; the server stop pairs with the
        // start in onResume.
        Jzvd.releaseAllVideos();

        if(server != null) {
            server.stop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The server is built once, and only for urls on the local port-4000 address; it serves
        // the offlinecourse folder on external storage together with the app assets.
        if(server == null && url != null && url.startsWith("http://localhost:4000")) {
            server = new HttpServer(getAssets(), 4000, new File(Environment.getExternalStorageDirectory() + "/cobo/" + "offlinecourse/"));
        }

        try {
            // start runs on every resume because onPause stops the server; a failed start is only
            // logged.
            if(server != null) {
                server.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer tasks run off the main thread, so saveRecord, which reads the player's time label, is
     * posted to the main looper.
     */
    private void synVideoRecord() {
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        handler.post(new Runnable() {
            @Override
            public void run() {
                saveRecord();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        Jzvd.releaseAllVideos();
        // Resets the shared learnInfoLayoutHidden setting to false and stores the config back in
        // the singleton.
        ThemeConfigs themeConfigs = ThemeConfigsSingleton.getInstance().getThemeConfigs();
        if (themeConfigs != null) {
            themeConfigs.setLearnInfoLayoutHidden(false);
            ThemeConfigsSingleton.getInstance().setThemeConfigs(themeConfigs);
        }

        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer.purge();
            recordTimer = null;
        }

        if (server != null) {
            server.stop();
        }

        if (isLiveStreaming) {
            return;    //直播无需学习记录
        }

        if (eid == null) {   //无eid的视频也是无需学习记录
            return;
        }

        // The position comes from the player's current-time label via StrUtils.getSeconds, and 0
        // is reported as 1 second; at 125 seconds the record is {"curr":"0","0":"125"}.
        long playSeconds = StrUtils.getSeconds(videoPlay.currentTimeTextView.getText().toString());
        String record;
        if (playSeconds > 0) {
            record = "{\"curr\":\"0\",\"0\":\"" + String.valueOf(playSeconds) + "\"}";  //已观看至第几秒
        } else {
            record = "{\"curr\":\"0\",\"0\":\"" + "1" + "\"}";  //直接播放的时长是1s
        }

        // Offline study first rewrites recordJson inside the stored course's TaskDetail JSON so
        // the local copy keeps the position.
        if (isOffLineStudy) {

            OfflineCourse offlineCourse = OfflineCourseDaoImpl.getInstance().queryByPK(eid);
            TaskDetail taskDetail = JSON.parseObject(offlineCourse.getJsonFile(), TaskDetail.class);
            taskDetail.setRecordJson(record);
            offlineCourse.setJsonFile(JSON.toJSONString(taskDetail));
            OfflineCourseDaoImpl.getInstance().updateByEid(offlineCourse);


            // Wall-clock time since onCreate, formatted as H:M:S with minutes within the hour in
            // the middle field. For example 3725 s gives hours 1, minutes 62 % 60 = 2, seconds
            // 3725 % 60 = 5, so "01:02:05".
            long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;

            float elapsedTimeMinutes = elapsedTime / (float) 60;
            double elapsedTimeHoursD = Math.floor(elapsedTimeMinutes / 60);
            double elapsedTimeHoursM = Math.floor(elapsedTimeMinutes) % 60;
            double elapsedTimeHoursS = elapsedTime % 60;

            // Each field is zero-padded to two digits, so 5 gives "05" and 12 stays "12"; hours of
            // 100 or more print every digit.
            String elapsedTimeHours = elapsedTimeHoursD < 10 ? "0" + (int) (elapsedTimeHoursD) : String.valueOf((int) elapsedTimeHoursD);
            String elapsedTimeMinute = elapsedTimeHoursM < 10 ? "0" + (int) (elapsedTimeHoursM) : String.valueOf((int) elapsedTimeHoursM);
            String elapsedTimeS = elapsedTimeHoursS < 10 ? "0" + (int) (elapsedTimeHoursS) : String.valueOf((int) elapsedTimeHoursS);

            // With network, the offline quit request carries the record and the H:M:S study time;
            // without it, the same data is saved locally as a Record tied to the roster eid.
            if (NetworkUtils.isNetWorkAvailable(this)) {

                RosterHttpManager httpManager = new RosterHttpManager();
                httpManager.quitOffLineRosterRequest(eid, record, elapsedTimeHours + ":" + elapsedTimeMinute + ":" + elapsedTimeS, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        if (netResult.isSuccess()) {
                            ToastUtil.showShortToast(netResult.getObject().toString());
                        }
                    }
                });
            } else {
                Record offlineRecord = new Record();
                offlineRecord.setTime(elapsedTimeHours + ":" + elapsedTimeMinute + ":" + elapsedTimeS);
                offlineRecord.setRecordJson(record);
                offlineRecord.setRosterEid(eid);
                // The current time in milliseconds becomes the Record's own eid, distinct from the
                // roster eid.
                offlineRecord.setEid(String.valueOf(System.currentTimeMillis()));
                RecordDaoImpl.getInstance().createOrUpdate(offlineRecord);

            }
        } else {

            // Online courses report straight through quitCourse; on success the returned object is
            // shown as a toast.
            ApiManager.getInstance().quitCourse(eid, record, false, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    if (netResult.isSuccess()) {
                        ToastUtil.showShortToast(netResult.getObject().toString());
                    }
                }
            });
        }

    }

    /**
     * Sends the current position in the same record format that finish uses, through
     * EasyRecordRequest; the response is ignored, so a failed upload is neither retried nor
     * reported.
     */
    private void saveRecord() {  //保存记录  3分钟采集一次

        long playSeconds = StrUtils.getSeconds(videoPlay.currentTimeTextView.getText().toString());
        String record;
        if (playSeconds > 0) {
            record = "{\"curr\":\"0\",\"0\":\"" + String.valueOf(playSeconds) + "\"}";  //已观看至第几秒
        } else {
            record = "{\"curr\":\"0\",\"0\":\"" + "1" + "\"}";  //直接播放的时长是1s
        }

        EasyRecordRequest request = new EasyRecordRequest();
        request.setRosterEid(eid);
        request.setParam(record);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                return;
            }
        }));

    }

}
