package com.norlevik.hdms.app.network;

import android.content.Context;

import com.norlevik.hdms.app.db.DbHelper;
import com.norlevik.hdms.app.model.CloneableObject;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.downloadmanager.FailEvent;
import com.norlevik.hdms.app.util.downloadmanager.ProgressEvent;
import com.norlevik.hdms.app.util.downloadmanager.SuccessEvent;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Map;

import kr.pe.burt.android.lib.androidoperationqueue.Operation;

import org.greenrobot.eventbus.EventBus;

/**
 * One download run by DownloadIntentService's operation queue: fetches the url into the object's
 * folder (getFPath()/getOName()) and posts ProgressEvent, SuccessEvent or FailEvent tagged with the
 * MD5 of the url. An Edoc keeps its state (3 running) and is saved when done (1) or failed (2).
 */
public class DownloadFileRequest extends HttpRequest implements Operation {

    private Context context;
    private String url;
    private CloneableObject currDownloadObject;

    public DownloadFileRequest(Context context, String url, CloneableObject object) {
        this.context = context;
        this.url = url;
        this.currDownloadObject = object;
    }

    /**
     * The screen's current copy of the object, so the saved state lands on it.
     */
    public void setCurrDownloadObject(CloneableObject object) {
        this.currDownloadObject = object;
    }

    @Override
    public void run() {
        final String tag = MD5.md5(url);
        File target = new File(currDownloadObject.getFPath(), currDownloadObject.getOName());
        target.getParentFile().mkdirs();
        downloadFile(new FileAsyncHttpResponseHandler(target) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                ProgressEvent event = new ProgressEvent(bytesWritten, totalSize);
                event.setRequestTag(tag);
                event.setProgress(totalSize > 0 ? bytesWritten * 1f / totalSize : 0);
                if (currDownloadObject instanceof Edoc) {
                    ((Edoc) currDownloadObject).setDownloadStatus(3);
                    ((Edoc) currDownloadObject).setProgress(event.getProgress());
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (currDownloadObject instanceof Edoc) {
                    ((Edoc) currDownloadObject).setSavePath(currDownloadObject.getFPath());
                    ((Edoc) currDownloadObject).setSaveFileName(file.getName());
                    ((Edoc) currDownloadObject).setDownloadTime(System.currentTimeMillis());
                }
                save(1, 1f);
                EventBus.getDefault().post(new SuccessEvent(statusCode, headers, file, tag));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                save(2, 0f);
                EventBus.getDefault().post(new FailEvent(statusCode, headers, throwable, file, tag));
            }
        }, url);
    }

    private void save(int downloadStatus, float progress) {
        if (currDownloadObject instanceof Edoc) {
            Edoc edoc = (Edoc) currDownloadObject;
            edoc.setDownloadStatus(downloadStatus);
            edoc.setProgress(progress);
            new DbHelper<Edoc>().createOrUpdate(edoc);
        }
    }

    @Override
    public void cancel() {
        cancelRequestByUrlTag(url);
    }

    @Override
    protected HttpResponse jsonResponseHandler() {
        return null;
    }

    @Override
    protected String toHttpMethod() {
        return HTTP_METHOD_GET;
    }

    @Override
    protected void toHttpRequestHeader(Map<String, String> httpHeader) {
    }

    @Override
    protected String toRequestURL() {
        return url;
    }

    @Override
    protected void toHttpRequestParams(Map<String, Object> httpParams) {
    }
}
