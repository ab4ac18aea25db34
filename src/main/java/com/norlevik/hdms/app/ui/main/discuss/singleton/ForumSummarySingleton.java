/*
 * Holds one process-wide ForumSummary that discussion code stores and later reads back.
 */
package com.norlevik.hdms.app.ui.main.discuss.singleton;

import com.norlevik.hdms.app.ui.main.discuss.model.ForumSummary;

public class ForumSummarySingleton {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ForumSummarySingleton ourInstance = new ForumSummarySingleton();

    public static ForumSummarySingleton getInstance() {
        return ourInstance;
    }

    private ForumSummarySingleton() {
    }

    /**
     * Stays null until setSummary is first called, so readers such as DiscussUtil must check for
     * null.
     */
    private ForumSummary summary;

    public ForumSummary getSummary() {
        return summary;
    }

    public void setSummary(ForumSummary summary) {
        this.summary = summary;
    }
}
