/*
 * Rebuilds the CourseCenterSummary table from a list and offers lookups by eid, deep level and
 * parent id. sync calls removeAll first. Then, in one batch, it stores each element that has a
 * usable eid, updating instead of creating when that eid was already written. The two list queries
 * load every row with queryForAll and filter in memory.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.center.CourseCenterSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CourseCenterSummaryDaoImpl extends DbHelper<CourseCenterSummary> {

    private static final String TAG = "CourseCenterSummaryDaoImpl";

    private static final String COLUMN_KEY = "eid";

    private static CourseCenterSummaryDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized CourseCenterSummaryDaoImpl getInstance() {
        if (instance == null) {
            instance = new CourseCenterSummaryDaoImpl();
        }
        return instance;
    }

    private CourseCenterSummaryDaoImpl() {
    }

    public void sync(final List<CourseCenterSummary> list) {
        // This runs outside the try, so the old rows are gone before the batch starts, even if the
        // batch later fails.
        removeAll(CourseCenterSummary.class);
        try {
            getDao(CourseCenterSummary.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {

                    for (CourseCenterSummary c : list) {

                        // Skips entries with a null eid or an eid of "0", so sync never stores an
                        // entry whose eid is "0".
                        if (c.getEid() == null || c.getEid().equalsIgnoreCase("0")) continue;

                        // With the table just cleared, this lookup only finds rows created earlier
                        // in this same batch. A repeated eid therefore ends up as one row holding
                        // its last copy.
                        CourseCenterSummary courseCenterSummary = query(CourseCenterSummary.class, COLUMN_KEY, c.getEid());
                        if (courseCenterSummary == null) {
                            create(c);
                        } else {
                            c.setEid(courseCenterSummary.getEid());
                            update(c);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CourseCenterSummary queryByEid(String eid) {
        return query(CourseCenterSummary.class, COLUMN_KEY, eid);
    }

    public List<CourseCenterSummary> queryForAllByDeep(int deep) {
        List<CourseCenterSummary> list = queryForAll(CourseCenterSummary.class);
        List<CourseCenterSummary> t = new ArrayList<>();
        for (CourseCenterSummary c : list) {
            if (c.getDeep() == deep) t.add(c);
        }
        return t;
    }

    public List<CourseCenterSummary> queryForAllByParentId(String parentId) {
        List<CourseCenterSummary> list = queryForAll(CourseCenterSummary.class);
        List<CourseCenterSummary> t = new ArrayList<>();
        for (CourseCenterSummary c : list) {
            // Matches case-insensitively: parentId "ab12" keeps a row whose parent id is "AB12".
            if (c.getParentId().equalsIgnoreCase(parentId)) t.add(c);
        }
        return t;
    }

}
