/* Stand-in for the unserved Baidu push SDK: nothing is registered or received; the API key and the
 * tags set are kept in memory. */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static String apiKey;
    private static final List<String> tags = new ArrayList<>();

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }

    public static synchronized void setTags(Context context, List<String> newTags) {
        for (String tag : newTags) {
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
    }
}
