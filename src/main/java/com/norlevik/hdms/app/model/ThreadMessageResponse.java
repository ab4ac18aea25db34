/*
 * Carries a thread's message listing: its forum, the thread as a Discuss, its messages and a total
 * count. getMsgs never returns null and returns a new empty list when none is set, so changes to
 * that returned list are not kept.
 */
package com.norlevik.hdms.app.model;

import java.util.ArrayList;
import java.util.List;

public class ThreadMessageResponse {
    private Forum forum;
    private List<ThreadMessage> msgs;
    private Discuss thread;
    private int total;

    public Forum getForum() {
        return forum;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    public List<ThreadMessage> getMsgs() {
        return msgs==null? new ArrayList<>() : msgs;
    }

    public void setMsgs(List<ThreadMessage> msgs) {
        this.msgs = msgs;
    }

    public Discuss getThread() {
        return thread;
    }

    public void setThread(Discuss thread) {
        this.thread = thread;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
