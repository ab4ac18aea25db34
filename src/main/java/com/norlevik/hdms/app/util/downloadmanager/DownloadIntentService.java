/*
 * Runs a bound Android service that downloads files with FileDownloader and reports each
 * transfer's progress, completion, pause and failure on EventBus. A bind hands over an Intent, and
 * startDownload wraps its URL and object in a DownloadFileRequest on an operation queue.
 * CloneableObjects posted to onSubTaskGot become tasks in the shared tasks list, and a StartEvent
 * submits that list as one sequential queue. A single listener turns library callbacks into events
 * tagged with the MD5 of the task URL or a course eid, and saves status on document and
 * course-resource records. When a course playlist finishes, its tracks are split into child
 * resources, posted, and then queued by a StartEvent.
 */
package com.norlevik.hdms.app.util.downloadmanager;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norlevik.hdms.app.db.DbHelper;
import com.norlevik.hdms.app.db.OfflineCourseResourceDaoImpl;
import com.norlevik.hdms.app.model.CloneableObject;
import com.norlevik.hdms.app.model.ThreadDetailReplyAndPost;
import com.norlevik.hdms.app.model.course.OfflineCourseResource;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.DownloadFileRequest;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.course.fragment.StopAllTaskModel;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.StrUtils;
import com.iheartradio.m3u8.Encoding;
import com.iheartradio.m3u8.Format;
import com.iheartradio.m3u8.PlaylistParser;
import com.iheartradio.m3u8.data.Playlist;
import com.iheartradio.m3u8.data.TrackData;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperationQueue;
import kr.pe.burt.android.lib.androidoperationqueue.Operation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadIntentService extends Service implements OnResultInterface {

    public static final String LOG_TAG = "DownloadIntentService";

    /**
     * Extra keys that startDownload reads from the bind intent: the URL to fetch and the
     * Serializable CloneableObject that belongs to it.
     */
    public static final String INTENT_URL = "INTENT_URL";
    public static final String INTENT_Object = "INTENT_Object";
    public static final String INTENT_Objects = "INTENT_Objects";

    private NotificationManager mNotificationManager;

    private FileDownloadListener listener;

    /**
     * Root for playlist segment files, laid out as savePath + courseEid + "/" + playlist name +
     * "/" + segment file name.
     */
    private String savePath = Environment.getExternalStorageDirectory()+"/cobo/offlinecourse/";
    /**
     * Every task created by addToQueue; nothing shown removes entries, so startQueue skips tasks
     * already in use, and removeQueue and stopDownload scan the whole list.
     */
    private List<BaseDownloadTask> tasks;

    private FileDownloadQueueSet queueSet;

    /**
     * Keyed by the MD5 of the request URL, the same form as the request tags on success and
     * failure events, so those handlers can find the matching operation.
     */
    private Map<String, Operation> mOperationMap = new HashMap<>();

    private AndroidOperationQueue queue;

    private Context context;

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy()");
        // Pairs with the register call in onCreate; without it EventBus keeps delivering to a
        // destroyed service.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onCreate() {

        Log.d(LOG_TAG, "onCreate()");
        System.out.print("onCreate()");
        super.onCreate();

        tasks = new ArrayList<>();
        queue = new AndroidOperationQueue("AndroidDownFileQueue");

        // Registration lets this service receive the events its own listener posts, such as child
        // resources and StartEvent.
        EventBus.getDefault().register(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        /**
         * 创建监听器
         */
        listener = new FileDownloadListener() {
            // Stamps an Edoc with the time its task became pending and saves it, so the record
            // exists before any bytes arrive.
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Logger.d("pending " + task.getUrl());
                Log.e("task.getUrl()",task.getUrl()+"=="+task.getTag());
                if (task.getTag() != null && (task.getTag() instanceof Edoc)) {
                    ((Edoc) task.getTag()).setDownloadTime(System.currentTimeMillis());
                    new DbHelper<Edoc>().createOrUpdate(((Edoc) task.getTag()));
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                System.out.print("---- progress -----");
                Logger.d("progress " + task.getUrl());
                System.out.print("progress " + task.getUrl());

                ProgressEvent pe = new ProgressEvent(soFarBytes,totalBytes);
                pe.setRequestTag(MD5.md5(task.getUrl()));

                // For an Edoc, progress is measured against the size text of the document rather
                // than totalBytes; mb and kb are tested before b because both contain b. A parsed
                // 12.5 with mb gives 12.5*1024*1024 = 13107200 bytes, 300 with kb gives 307200,
                // 500 with b gives 500, and text with no unit leaves size at totalBytes.
                if (task.getTag() != null && (task.getTag() instanceof Edoc)) {
                    long size = totalBytes;
                    if (((Edoc) task.getTag()).getSize().toLowerCase().contains("mb")) {
                        double d = StrUtils.parseFloat(((Edoc) task.getTag()).getSize().toLowerCase().trim().replace("mb", "")) * 1024;
                        size = (long) (d * 1024);
                    } else if (((Edoc) task.getTag()).getSize().toLowerCase().contains("kb")) {
                        double d = StrUtils.parseFloat(((Edoc) task.getTag()).getSize().toLowerCase().trim().replace("kb", ""));
                        size = (long) (d * 1024);
                    } else if (((Edoc) task.getTag()).getSize().toLowerCase().contains("b")) {
                        size = (long) StrUtils.parseFloat(((Edoc) task.getTag()).getSize().toLowerCase().trim().replace("b", ""));
                    }

                    ((Edoc) task.getTag()).setDownloadStatus(3);
                    ((Edoc) task.getTag()).setProgress((float) ((pe.getBytesWritten() * 1.0 / size) * 1.0));
                    // Speed and progress are filled in only for Edoc tags; other tags post the
                    // event without them being set here.
                    pe.setSpeed(task.getSpeed());
                    pe.setProgress(((Edoc) task.getTag()).getProgress());
                }
                EventBus.getDefault().post(pe);
            }

            // Tags the success event with the MD5 of the task URL. An Edoc gets status 1 and
            // progress 1 and is saved; a ThreadDetailReplyAndPost only has its path updated in
            // memory; a course resource is marked finished, with the course eid as group tag and
            // type 1.
            @Override
            protected void completed(BaseDownloadTask task) {
                System.out.print("---- completed -----");
                Logger.d("complete 保存地址" + task.getPath() + "filename：" + task.getFilename() + " url: " + task.getUrl());
                System.out.print("complete 保存地址" + task.getPath() + "filename：" + task.getFilename() + " url: " + task.getUrl());

                SuccessEvent sevent = new SuccessEvent();
                sevent.setRequestTag(MD5.md5(task.getUrl()));

                if (task.getTag() != null) {
                    if (task.getTag() instanceof Edoc) {
                        Edoc o = (Edoc) task.getTag();
                        o.setDownloadStatus(1);
                        o.setSavePath(((Edoc) task.getTag()).getFPath());
                        o.setSaveFileName(task.getFilename());
                        o.setProgress(1f);
                        o.setDownloadTime(System.currentTimeMillis());
                        new DbHelper<Edoc>().createOrUpdate(o);
                    } else if (task.getTag() instanceof ThreadDetailReplyAndPost) {
                        ThreadDetailReplyAndPost o = (ThreadDetailReplyAndPost) task.getTag();
                        o.setSavePath(task.getPath());
                        o.setSaveFileName(task.getFilename());
                    } else if (task.getTag() instanceof  OfflineCourseResource){
                        OfflineCourseResource o = (OfflineCourseResource) task.getTag();
                        sevent.setGroupRequestTag(o.getCourseEid());
                        sevent.setType(1);
                        o.setStatus(OfflineCourseResource.OfflineCourseResourceStatusFinish);
                        OfflineCourseResourceDaoImpl.getInstance().updateByEid(o);
                        if (o.getUrl().contains(".m3u8")) {
                            try {
                                // Parses the playlist file that this task has just written to
                                // task.getPath(); the finally block closes the stream even when
                                // parsing throws.
                                FileInputStream file = new FileInputStream(new File(task.getPath()));
                                PlaylistParser parser = new PlaylistParser(file, Format.EXT_M3U, Encoding.UTF_8);
                                Playlist playlist;
                                try {
                                    playlist = parser.parse();
                                } finally {
                                    file.close();
                                }

                                // tiny start value keeps the share computation below from dividing by zero
                                float sum = 1e-17f;
                                for (TrackData track: playlist.getMediaPlaylist().getTracks()) {
                                    sum += track.getTrackInfo().duration;
                                }

                                // Each track becomes a child resource of the same course and
                                // index, saved and then posted on EventBus.
                                for (TrackData track: playlist.getMediaPlaylist().getTracks()) {
                                    OfflineCourseResource res = new OfflineCourseResource();
                                    // The eid joins the course eid, the index and the MD5 of the
                                    // track URI, for example c1_2_<md5>, so each track of a
                                    // playlist gets its own record.
                                    res.setEid(o.getCourseEid() + "_" + o.getIindex() + "_" + MD5.md5(track.getUri()));
                                    res.setCourseEid(o.getCourseEid());
                                    res.setIindex(o.getIindex());

                                    if (track.getUri().startsWith("http://") || track.getUri().startsWith("https://")) {
                                        res.setUrl(track.getUri());
                                    } else {
                                        // Relative track locations are resolved against the
                                        // playlist URL, keeping its scheme, port and directory.
                                        URI uri = new URI(o.getUrl());
                                        res.setUrl(uri.resolve(track.getUri()).toString());

                                    }
                                    res.setType("m3u8");
                                    // Both base names are the text after the last slash: the
                                    // playlist's, for example index.m3u8, names the folder index,
                                    // and the segment's, for example seg1.ts, names the file,
                                    // giving savePath + "c1/index/seg1.ts".
                                    String[] components = o.getUrl().split("/");
                                    String basename = "";
                                    if (components.length > 0) {
                                        basename = components[components.length - 1];
                                    }
                                    components = res.getUrl().split("/");
                                    String sbasename = "";
                                    if (components.length > 0) {
                                        sbasename = components[components.length - 1];
                                    }
                                    res.setM3u8FileName(basename.replace(".m3u8", ""));
                                    Logger.i("===== start: " + o.getUrl() + " =====");
                                    res.setPath(savePath + o.getCourseEid() + "/" + res.getM3u8FileName().replace(".m3u8", "") + "/" + sbasename);
                                    FileUtil.makeDirs(res.getPath());
                                    res.setDuration(track.getTrackInfo().duration);
                                    // Splits the parent's total size by duration share, truncated
                                    // to long: with a total of 1000 and tracks of 2.0 and 8.0
                                    // seconds, the children get 200 and 800.
                                    long size = (long)(track.getTrackInfo().duration / sum * o.getTotalSize());
                                    res.setTotalSize(size);

                                    res.setStatus(OfflineCourseResource.OfflineCourseResourceStatusDownloading);
                                    // onSubTaskGot subscribes to CloneableObject and passes what
                                    // it receives to addToQueue, which creates a task without
                                    // starting it.
                                    OfflineCourseResourceDaoImpl.getInstance().updateByEid(res);
                                    EventBus.getDefault().post(res);
                                }
                                // EventBus delivers on the posting thread by default, so each
                                // child above has been handled before this StartEvent makes
                                // onSubTaskStart run startQueue.
                                EventBus.getDefault().post(new StartEvent(true));
                                // Zeroed only after the loop, because each child's share is
                                // computed from the parent's total.
                                o.setTotalSize(0);
                                OfflineCourseResourceDaoImpl.getInstance().updateByEid(o);
                            } catch (Exception e) {
                                e.printStackTrace();
                                o.setStatus(OfflineCourseResource.OfflineCourseResourceStatusError);
                                OfflineCourseResourceDaoImpl.getInstance().updateByEid(o);
                                FailEvent fe = new FailEvent();
                                fe.setType(1);
                                fe.setGroupRequestTag(o.getCourseEid());
                                fe.setRequestTag(MD5.md5(o.getUrl()));
                                EventBus.getDefault().post(fe);
                                // Returning here skips the success event, so a playlist that fails
                                // to split reports only the failure.
                                return;
                            }
                        }
                    }
                }

                EventBus.getDefault().post(sevent);
            }

            // The pause tag is the MD5 of the URL for an Edoc but the course eid for a course
            // resource; any other tag leaves it unset.
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Logger.d("paused " + task.getUrl());

                PauseEvent pe = new PauseEvent();
                if (task.getTag() instanceof Edoc) {
                    pe.setRequestTag(MD5.md5(task.getUrl()));
                } else if (task.getTag() instanceof OfflineCourseResource) {
                    pe.setRequestTag(((OfflineCourseResource) task.getTag()).getCourseEid());
                }

                EventBus.getDefault().post(pe);
            }

            // An Edoc gets status 2 and is saved. A course resource is marked as an error and gets
            // type 1 with its course eid as group tag. Both are tagged with the MD5 of the
            // object's own URL.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                e.printStackTrace();
                Log.e("error -------", task.getTag() + " \n" + e + "");
                Log.e("error -------", task.getPath() + "   " + task.getFilename());

                FailEvent fe = new FailEvent();
                if (task.getTag() != null) {
                    Log.e("onError: save object", "-----onError: save object---");
                    if (task.getTag() instanceof Edoc) {
                        ((Edoc) task.getTag()).setDownloadStatus(2);
                        new DbHelper<Edoc>().createOrUpdate(((Edoc) task.getTag()));
                        fe.setRequestTag(MD5.md5(((Edoc) task.getTag()).getUrl()));
                    } else if (task.getTag() instanceof OfflineCourseResource) {
                        fe.setType(1);
                        fe.setGroupRequestTag(((OfflineCourseResource) task.getTag()).getCourseEid());
                        fe.setRequestTag(MD5.md5(((OfflineCourseResource) task.getTag()).getUrl()));

                        ((OfflineCourseResource) task.getTag()).setStatus(OfflineCourseResource.OfflineCourseResourceStatusError);
                        OfflineCourseResourceDaoImpl.getInstance().updateByEid((OfflineCourseResource) task.getTag());
                        // Pauses every other task whose path contains this course eid, so one
                        // failed segment halts the rest of that course's downloads.
                        removeQueue(((OfflineCourseResource) task.getTag()).getCourseEid());
                    }
                }

                EventBus.getDefault().post(fe);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

        };

        /**
         * 创建队列集合
         */
        queueSet = new FileDownloadQueueSet(listener);
        // Throttles progress callbacks to one every 2000 ms per task, which limits how often
        // ProgressEvent is posted.
        queueSet.setCallbackProgressMinInterval(2000);

        // Turns on the download library's internal logging for the whole process.
        FileDownloadLog.NEED_LOG = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on each bind and keeps that bind's intent; the context set here is
        // what startDownload passes to DownloadFileRequest.
        context = this;
        return new DownLoadBind(intent,context);
    }

    private void showNotifaction(int id, String tag, float progress) {
    }

    private Map<String,Integer> notifyMap = new HashMap<>();
    private Map<String,NotificationCompat.Builder> notifyItemMap = new HashMap<>();

    /**
     * Records a notification id under the MD5 of the URL, using the current time in milliseconds
     * cast to int, so only its low 32 bits are kept. The task saves to object.getFPath(), carries
     * the object as its tag and gets cookies before it is listed. It does not start until
     * startQueue runs.
     */
    private void addToQueue(String url,CloneableObject object) {
        int id = (int) System.currentTimeMillis();
        notifyMap.put(MD5.md5(url), id);

        showNotifaction(id, MD5.md5(url), 0f);

        if (object instanceof Edoc) {
            BaseDownloadTask task = FileDownloader.getImpl().create(url).setTag(object)
                    .setPath(object.getFPath());

            synCookies(url,task);

            tasks.add(task);
        } else {
            BaseDownloadTask task = FileDownloader.getImpl().create(url)
                    .setTag(object)
                    .setPath(object.getFPath());
            synCookies(url,task);

            tasks.add(task);
        }
    }

    /**
     * Matches by substring of the save path, so any task whose path contains the eid is paused;
     * tasks stay in the list.
     */
    private void removeQueue(String eid) {
        for (BaseDownloadTask task : tasks) {
            if (task.getPath().contains(eid)) {
                task.pause();
            }
        }
    }

    private void cutTasksFileName(List<BaseDownloadTask> tasks) {
        if (tasks != null && tasks.size() > 0) {
            for (BaseDownloadTask item : tasks) {
                item.getFilename().length();
            }
        }
    }

    /**
     * Allows one automatic retry per task. Tasks already in use are filtered out so those started
     * by an earlier call are not submitted again, and the rest download one at a time in list
     * order.
     */
    private void startQueue() {
        Logger.d("===== 开始启动 queue 任务数量: " + tasks.size() + " =====");
        queueSet.setAutoRetryTimes(1);
        List<BaseDownloadTask> pending = new ArrayList<>();
        for (BaseDownloadTask task : tasks) {
            if (!task.isUsing()) {
                pending.add(task);
            }
        }
        queueSet.downloadSequentially(pending);
        queueSet.start();
    }

    public interface IMyBinder {
        /**
         * 开始下载
         */
        void startDownload();

        void stopDownload(String eid);

        void onUiDestory(Edoc edoc,String url);
    }

    private class DownLoadBind extends Binder implements IMyBinder {
        private Intent intent;
        
        public DownLoadBind(Intent intent,Context context) {
            this.intent = intent;
        }

         @Override
        public void startDownload() {
            System.out.println("-- startDownload --");
            // Both extras must be present; otherwise the call does nothing.
            if (intent != null) {
                if (intent.hasExtra(INTENT_URL) && intent.hasExtra(INTENT_Object)) {
                    System.out.println("-- startDownload  detail --");
                    final String url = intent.getStringExtra(INTENT_URL);
                    CloneableObject object = (CloneableObject) intent.getSerializableExtra(INTENT_Object);
                    DownloadFileRequest mRequest = new DownloadFileRequest(context, url, object);
                    // The request is stored under the MD5 of its URL, the key that onSuccess,
                    // onFailure and onUiDestory use.
                    queue.addOperation(mRequest);
                    queue.start();
                    mOperationMap.put(MD5.md5(url), mRequest);
                }
            }
        }

        /**
         * Edoc tasks match when their URL equals requestId ignoring case; course tasks match on
         * course eid. A reversed copy is walked, so the most recently added tasks are paused first
         * while tasks keeps its order.
         */
        @Override
        public void stopDownload(String requestId) {
            Logger.d("stopDownload size : %d",tasks.size());
            if (tasks != null && !tasks.isEmpty()) {
                List<BaseDownloadTask> list = new ArrayList<>();
                list.addAll(tasks);
                Collections.reverse(list);
                for (BaseDownloadTask task : list) {
                    if (task.getTag() instanceof Edoc) {
                        Logger.d(String.format("task url : %s  doc url : %s",task.getUrl(),requestId));
                        if (task.getUrl().equalsIgnoreCase(requestId)) {
                            task.pause();
                        }
                        // This runs for every Edoc task, not only the one that matched;
                        // notifyMap.get returns null for an unknown hash, and then nothing is
                        // cancelled.
                        if (notifyMap.get(MD5.md5(requestId)) != null) {
                            mNotificationManager.cancel(notifyMap.get(MD5.md5(requestId)));
                        }
                    } else if (task.getTag() instanceof OfflineCourseResource) {
                        if (requestId.equalsIgnoreCase(((OfflineCourseResource) task.getTag()).getCourseEid())) {
                            Logger.d(String.format("try pause task: %s",task.getUrl()));
                            if (!task.pause()) {
                                Logger.e("pause fail " + task.getUrl());
                            }
                        }
                    }
                }
            }
        }

        /**
         * Replaces the object held by a pending request found under the MD5 of the URL; unknown
         * URLs are ignored.
         */
        @Override
        public void onUiDestory(Edoc edoc,String url) {
            if (mOperationMap.get(MD5.md5(url)) != null && mOperationMap.get(MD5.md5(url)) instanceof DownloadFileRequest) {
                ((DownloadFileRequest) mOperationMap.get(MD5.md5(url))).setCurrDownloadObject(edoc);
            }
        }
    }

    @Override
    public void onFailure(FailEvent event) {
        // Looks up the operation by the event's request tag, the MD5 of the URL, cancels it, drops
        // it from the map and then cancels its notification.
        mOperationMap.get(event.getRequestTag()).cancel();
        mOperationMap.remove(event.getRequestTag());

        if (notifyMap.get(event.getRequestTag()) != null) {
            mNotificationManager.cancel(notifyMap.get(event.getRequestTag()));
        }
    }

    /**
     * Cancels the notification and forgets the operation stored under the event's tag; the
     * listener posts the same SuccessEvent.
     */
    @Override
    @Subscribe
    public void onSuccess(SuccessEvent successEvent) {
        if (notifyMap.get(successEvent.getRequestTag()) != null) {
            mNotificationManager.cancel(notifyMap.get(successEvent.getRequestTag()));
        }
        mOperationMap.remove(successEvent.getRequestTag());
    }

    @Override
    @Subscribe
    public void onProgress(final ProgressEvent progressEvent) {
        if (notifyItemMap.get(progressEvent.getRequestTag()) != null) {
            showNotifaction(notifyMap.get(progressEvent.getRequestTag()), progressEvent.getRequestTag(), progressEvent.getProgress());
        }
    }

    @Override
    @Subscribe
    public void onPauseDownService(PauseEvent event) {

    }

    /**
     * Queues a task for the object's own download URL with the object as tag; it starts only when
     * startQueue runs.
     */
    @Subscribe
    public void onSubTaskGot(CloneableObject oRes) {
        Logger.d("===== 添加子任务 " + oRes.getDownloadResUrl() + " =====");
        addToQueue(oRes.getDownloadResUrl(),oRes);
    }

    /**
     * Pauses the tasks of the course whose eid appears in their save paths.
     */
    @Subscribe
    public void onTasksRemoved(StopAllTaskModel oRes) {
        Logger.d("===== 取消所有任务 " + oRes.getEid() + " =====");
        removeQueue(oRes.getEid());
    }

    /**
     * Only a StartEvent holding true starts the queue.
     */
    @Subscribe
    public void onSubTaskStart(StartEvent startEvent) {
        if (startEvent.isStart()) {
            startQueue();
        }
    }

    /**
     * 同步cookie
     */
    private void synCookies(String href,BaseDownloadTask task) {
        // Each stored cookie with a non-empty value whose domain appears anywhere in href is added
        // as its own "Cookie: name=value" header; href null adds none.
        List<Cookie> cookies = (new PersistentCookieStore(StateApplication.getContext())).getCookies();
        for (Cookie cookie : cookies) {
            System.out.println(cookie.getName() + ";domain=" + cookie.getDomain() + ";path=" + cookie.getPath());
            if (!TextUtils.isEmpty(cookie.getValue()) && cookie.getDomain() != null && href != null && href.contains(cookie.getDomain())) {
                task.addHeader("Cookie",cookie.getName() + "=" + cookie.getValue());
            }
        }
    }
}
