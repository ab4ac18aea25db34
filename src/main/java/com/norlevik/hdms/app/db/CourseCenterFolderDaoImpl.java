/*
 * Upserts CourseCenterFolder rows keyed by eid and reads them back by eid or by deep level. sync
 * runs the whole list in one batch: it creates rows whose eid is not stored and updates those that
 * are. queryForAllByDeep loads the table through queryForAll.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.center.CourseCenterFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CourseCenterFolderDaoImpl extends DbHelper<CourseCenterFolder> {

    private static final String TAG = "CourseCenterFolderDaoImpl";

    private static final String COLUMN_KEY = "eid";

    private static CourseCenterFolderDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized CourseCenterFolderDaoImpl getInstance() {
        if (instance == null) {
            instance = new CourseCenterFolderDaoImpl();
        }
        return instance;
    }

    private CourseCenterFolderDaoImpl() {
    }

    public void sync(final List<CourseCenterFolder> list) {
        try {
            getDao(CourseCenterFolder.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (CourseCenterFolder c : list) {
                        // Each element costs one lookup by eid. An eid repeated in the list is
                        // created once, then updated by its later copies.
                        CourseCenterFolder courseCenterFolder = query(CourseCenterFolder.class, COLUMN_KEY, c.getEid());
                        if (courseCenterFolder == null) {
                            create(c);
                        } else {
                            c.setEid(courseCenterFolder.getEid());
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

    public CourseCenterFolder queryByEid(String eid) {
        // Returns the matching row through DbHelper.query, or null when none matched; sync relies
        // on the same null result.
        return query(CourseCenterFolder.class, COLUMN_KEY, eid);
    }

    /**
     * Rows are filtered in memory after loading the whole table.
     */
    public List<CourseCenterFolder> queryForAllByDeep(int deep) {
        List<CourseCenterFolder> list = queryForAll(CourseCenterFolder.class);
        List<CourseCenterFolder> t = new ArrayList<>();
        for (CourseCenterFolder c : list) {
            // Uses an exact int comparison: deep 2 keeps only rows whose getDeep() is 2. No match
            // yields an empty list, not null.
            if (c.getDeep() == deep) t.add(c);
        }
        return t;
    }

}
