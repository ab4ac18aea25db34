/*
 * Lets discussion screens check whether the logged-in user is muted, using the summary cached in
 * ForumSummarySingleton.
 */
package com.norlevik.hdms.app.ui.main.discuss.util;

import android.content.Context;

import com.norlevik.hdms.app.ui.main.discuss.model.ForumSummary;
import com.norlevik.hdms.app.ui.main.discuss.singleton.ForumSummarySingleton;
import com.norlevik.hdms.app.util.ToastUtil;

public class DiscussUtil {

    public static boolean checkLoginerIsBlock(Context context) {
        ForumSummary summary = ForumSummarySingleton.getInstance().getSummary();
        // With no summary stored yet, the user counts as not blocked; only a stored, blocked
        // summary shows the toast and returns true.
        if (summary != null && summary.isBlocked()) {
            ToastUtil.showShortToast(context,"您当前被禁言！");
            return true;
        }
        return false;
    }

}
