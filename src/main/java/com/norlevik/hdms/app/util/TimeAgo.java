package com.norlevik.hdms.app.util;

import android.content.Context;
import android.content.res.Resources;

import com.norlevik.hdms.app.R;

import java.util.Date;

/**
 * Render date to the "time ago" format
 */
public class TimeAgo {

    protected Context context;

    /**
     * Constructor
     *
     * @param context
     */
    public TimeAgo(Context context) {
        this.context = context;
    }

    /**
     * Get humanize string of how much time ago this Date object is.
     *
     * @param date
     * @return "time ago". e.g. "1 hour ago".
     */
    public String timeAgo(Date date) {
        return timeAgo(date.getTime());
    }

    /**
     * Get humanize string of how much time ago the milliseconds specified.
     *
     * @param timeInMilliseconds
     * @return "time ago". e.g. "1 hour ago".
     */
    public String timeAgo(long timeInMilliseconds) {
        String finalString;
        // Future times become positive through abs below, so they are shown the same way as past
        // ones.
        long timeDiff = System.currentTimeMillis() - timeInMilliseconds;

        Resources resource = context.getResources();
        String prefix = resource.getString(R.string.time_ago_prefix);
        String suffix = resource.getString(R.string.time_ago_suffix);

        timeDiff = Math.abs(timeDiff);
        // Integer division happens before widening, so seconds are whole; for example 119999 ms
        // gives 119 seconds, 1.98 minutes, shown as 2.
        double seconds = timeDiff / 1000;
        double minutes = seconds / 60;
        double hours = minutes / 60;
        double days = hours / 24;

        if (seconds < 60) {// Less than 1 minute
            finalString = resource.getString(R.string.time_ago_seconds);
        } else if (minutes < 60) {// Less than 60 minutes
            // Rounding can show 60 minutes, for example at 59.6 minutes, before the hour branch is
            // reached.
            finalString = resource.getString(R.string.time_ago_minutes, (int) Math.round(minutes));
        } else if (hours < 24) {// Less than 24 hours
            finalString = resource.getString(R.string.time_ago_hours, (int) Math.round(hours));
        } else if (days < 30) {// Less than 30 days
            finalString = resource.getString(R.string.time_ago_days, (int) Math.round(days));
        } else {// 30 days or more
            // At 30 days or more an absolute date is shown instead of a relative count.
            finalString = DateUtil.formatDateToString(new Date(timeInMilliseconds), "yyyy/MM/dd HH:mm");
        }

        StringBuilder sb = new StringBuilder();

        if (prefix != null && prefix.length() > 0) {
            sb.append(prefix);
            sb.append(" ");
        }
        sb.append(finalString);
        if (suffix != null && suffix.length() > 0) {
            sb.append(" ");
            sb.append(suffix);
        }

        // trim drops stray spaces if the prefix or suffix strings are only whitespace.
        return sb.toString().trim();
    }
}
