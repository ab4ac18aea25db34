/*
 * Shows each offline course as a row with its download state, sizes and a progress bar. Each bind
 * queries the course's stored resources twice. The first query folds their statuses into one
 * course status. The second returns the finished resources, whose sizes are summed as the done
 * size. The course status then picks the label, the colours and the progress shown.
 */
package com.norlevik.hdms.app.ui.main.task.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.OfflineCourseResourceDaoImpl;
import com.norlevik.hdms.app.model.course.OfflineCourse;
import com.norlevik.hdms.app.model.course.OfflineCourseResource;
import com.norlevik.hdms.app.ui.widget.ProgressTextView;
import com.norlevik.hdms.app.util.StrUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MyTaskDownloadAdapter extends QuickAdapter<OfflineCourse> {
    public MyTaskDownloadAdapter(Context context, int layoutResId, List<OfflineCourse> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OfflineCourse item) {
        helper.setText(R.id.my_download_task_item_title_textview,item.getName());
        // Starts as finished, so a course with no stored resources shows as complete.
        int status = OfflineCourseResource.OfflineCourseResourceStatusFinish;
        List<OfflineCourseResource> courseResources = OfflineCourseResourceDaoImpl.getInstance().queryByCourseEid(item.getEid());
        // Scans resources in query order. The first one that is in error, paused, at status 0 or
        // downloading decides the result and stops the scan; otherwise the last resource's status
        // is kept. Example: statuses finished, downloading, error give downloading, because the
        // scan stops before it reaches the error.
        for (OfflineCourseResource courseResource : courseResources){
            if (courseResource.getStatus()==OfflineCourseResource.OfflineCourseResourceStatusError){
                status = OfflineCourseResource.OfflineCourseResourceStatusError;
                break;
            }else if (courseResource.getStatus()==OfflineCourseResource.OfflineCourseResourceStatusPause||courseResource.getStatus()==0){
                status = OfflineCourseResource.OfflineCourseResourceStatusPause;
                break;
            }else if (courseResource.getStatus()==OfflineCourseResource.OfflineCourseResourceStatusDownloading){
                status = OfflineCourseResource.OfflineCourseResourceStatusDownloading;
                break;
            }else {
                status = courseResource.getStatus();
            }

        }

        float totalSize = item.getTotalSize();
        // The done size sums the sizes of the finished resources, while the total size comes from
        // the course itself.
        List<OfflineCourseResource> resources = OfflineCourseResourceDaoImpl.getInstance().queryDoneByCourseEid(item.getEid());
        float doneSize = 0;
        for (OfflineCourseResource resource : resources){
            doneSize+=resource.getTotalSize();
        }

        ProgressTextView progressTextView = helper.getView(R.id.my_download_task_item_progress_textview);

        // Only the four handled states change the row. Any other final status runs no branch, and
        // the row keeps its previous texts and progress. The finished state shows just the total
        // size and a full bar, without using the done size.
        if (status==OfflineCourseResource.OfflineCourseResourceStatusFinish){
            helper.setText(R.id.my_download_task_item_start_textview,"已完成");
            // Each size is written as the number from StrUtils.getFormatSize, trimmed to at most
            // two decimals, followed by StrUtils.getPrefix for the same value.
            helper.setText(R.id.my_download_task_item_size_textview,"共"+StrUtils.formatUpToTwoDecimals(StrUtils.getFormatSize(totalSize))+StrUtils.getPrefix(totalSize));
            progressTextView.setReachBarColorId(R.color._00BC43);
            helper.setTextColor(R.id.my_download_task_item_start_textview,progressTextView.getResources().getColor(R.color._00BC43));
            progressTextView.setProgress(1);
        }else if (status==OfflineCourseResource.OfflineCourseResourceStatusPause){

            helper.setText(R.id.my_download_task_item_start_textview,"已暂停");
            // Progress is done over total, so 30 out of 120 gives 0.25 and shows as 25%. A total
            // size of 0 gives 0.
            float progress = totalSize>0 ? doneSize/totalSize : 0;

            // Shows the percent done, then the done size over the total size.
            helper.setText(R.id.my_download_task_item_size_textview,"已完成"+StrUtils.formatNoDecimal(progress*100)+"%，"+StrUtils.formatUpToTwoDecimals(StrUtils.getFormatSize(doneSize))+StrUtils.getPrefix(doneSize)+"/"+StrUtils.formatUpToTwoDecimals(StrUtils.getFormatSize(totalSize))+StrUtils.getPrefix(totalSize));
            // Each state sets the bar colour and the state text colour to the same colour.
            progressTextView.setReachBarColorId(R.color._999999);
            helper.setTextColor(R.id.my_download_task_item_start_textview,progressTextView.getResources().getColor(R.color._999999));
            progressTextView.setProgress(progress);
        }else if (status==OfflineCourseResource.OfflineCourseResourceStatusDownloading){
            helper.setText(R.id.my_download_task_item_start_textview,"下载中");
            float progress = totalSize>0 ? doneSize/totalSize : 0;
            helper.setText(R.id.my_download_task_item_size_textview,"已完成"+StrUtils.formatNoDecimal(progress*100)+"%，"+StrUtils.formatUpToTwoDecimals(StrUtils.getFormatSize(doneSize))+StrUtils.getPrefix(doneSize)+"/"+StrUtils.formatUpToTwoDecimals(StrUtils.getFormatSize(totalSize))+StrUtils.getPrefix(totalSize));
            progressTextView.setReachBarColorId(R.color._F97906);
            helper.setTextColor(R.id.my_download_task_item_start_textview,progressTextView.getResources().getColor(R.color._F97906));
            progressTextView.setProgress(progress);
        }else if (status==OfflineCourseResource.OfflineCourseResourceStatusError){
            // The error state still shows how far the download got, using the same progress
            // formula as the paused state.
            helper.setText(R.id.my_download_task_item_start_textview,"下载出错");
            float progress = totalSize>0 ? doneSize/totalSize : 0;
            helper.setText(R.id.my_download_task_item_size_textview,"已完成"+StrUtils.formatNoDecimal(progress*100)+"%，"+StrUtils.formatUpToTwoDecimals(StrUtils.getFormatSize(doneSize))+StrUtils.getPrefix(doneSize)+"/"+StrUtils.formatUpToTwoDecimals(StrUtils.getFormatSize(totalSize))+StrUtils.getPrefix(totalSize));
            progressTextView.setReachBarColorId(R.color._C90000);
            helper.setTextColor(R.id.my_download_task_item_start_textview,progressTextView.getResources().getColor(R.color._C90000));
            progressTextView.setProgress(progress);
        }


    }
}
