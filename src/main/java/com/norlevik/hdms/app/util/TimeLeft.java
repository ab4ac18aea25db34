package com.norlevik.hdms.app.util;

import android.content.Context;
import android.content.res.Resources;

import com.norlevik.hdms.app.R;

import java.util.Date;

/**
 * Render date to the "time left" format
 */
public class TimeLeft {

    protected Context context;

    /**
     * Constructor
     * 
     * @param context
     */
    public TimeLeft(Context context) {
        this.context = context;
    }

    /**
     * Get humanize string of how much time is left until this Date object.
     * 
     * @param date
     * @return "time left" string.
     */
    public String timeLeft(Date date) {
        return timeLeft(date.getTime());
    }

    /**
     * Get humanize string of how much time is left until the milliseconds specified.
     * 
     * @param timeInMilliseconds
     * @return "time left" string.
     */
    public String timeLeft(long timeInMilliseconds) {
        String finalString;
        // Uses abs below, so an already passed time is shown as time left as well.
        long timeDiff = System.currentTimeMillis() - timeInMilliseconds;

        Resources resource = context.getResources();
        // Reuses the time-ago prefix and suffix strings, not separate time-left ones.
        String prefix = resource.getString(R.string.time_ago_prefix);
        String suffix = resource.getString(R.string.time_ago_suffix);

        timeDiff = Math.abs(timeDiff);

        // Whole seconds via integer division: 90500 ms gives 90 s, 1.5 minutes, rounded to 2.
        double seconds = timeDiff / 1000;
        double minutes = seconds / 60;
        double hours = minutes / 60;


        if (seconds < 60) {// Less than 1 minute
            finalString = resource.getString(R.string.time_left_seconds, (int) Math.round(seconds));
        } else if (minutes < 60) {// Less than 60 minutes
            finalString = resource.getString(R.string.time_left_minutes, (int) Math.round(minutes));
        } else if (hours < 24) {// Less than 24 hours
            finalString = resource.getString(R.string.time_left_hours, (int) Math.round(hours));
        } else {// 24 hours or more
            // Days have no upper branch, so 36 hours gives 1.5, rounded to 2 days, and very large
            // gaps still show as days.
            finalString = resource.getString(R.string.time_left_days, (int) Math.round(hours/24));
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

        return sb.toString().trim();
    }
}
