/*
 * Keeps a capped list of PersonHistory strings ordered by lastModifyDateTime. update10 saves a
 * string stamped with the current time, then deletes the last row if more than ten remain. sync
 * upserts a list by history text in one batch. The two query methods read rows in
 * lastModifyDateTime order, one as objects and one as plain strings.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.course.PersonHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CoursePersonHistoryDaoImpl extends DbHelper<PersonHistory> {

    private static final String TAG = "CoursePersonHistoryDaoImpl";

    /**
     * Lookups and deletes match on the history text itself.
     */
    private static final String COLUMN_KEY = "history";
    private static final String COLUMN_LastModifyDateTime = "lastModifyDateTime";

    private static CoursePersonHistoryDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized CoursePersonHistoryDaoImpl getInstance() {
        if (instance == null) {
            instance = new CoursePersonHistoryDaoImpl();
        }
        return instance;
    }

    private CoursePersonHistoryDaoImpl() {
    }

    public void update10(String history) {

        PersonHistory s = new PersonHistory();
        s.setHistory(history);
        s.setLastModifyDateTime(System.currentTimeMillis());
        // The timestamp set above is the sort key for queryForAll, which the trim step right after
        // relies on.
        createOrUpdate(s);

        List<PersonHistory> courseHistoris = queryForAll();
        // Trims by one row per call: after the save, 11 rows means the element at index 10 is
        // deleted by its history text.
        if (courseHistoris.size() > 10) {
            delete(PersonHistory.class, COLUMN_KEY,
                    courseHistoris.get(courseHistoris.size() - 1).getHistory());
        }
    }

    public void sync(final List<PersonHistory> list) {
        try {
            getDao(PersonHistory.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (PersonHistory s : list) {
                        // A stored row with the same text is updated from the incoming object;
                        // otherwise a new row is created.
                        PersonHistory courseHistory = query(PersonHistory.class, COLUMN_KEY, s.getHistory());
                        if (courseHistory == null) {
                            create(s);
                        } else {
                            s.setHistory(courseHistory.getHistory());
                            update(s);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<PersonHistory> queryForAll() {
        List<PersonHistory> t = queryForAllOrderby(PersonHistory.class, COLUMN_LastModifyDateTime, false);
        if (t == null) t = new ArrayList<>();
        return t;
    }

    public List<String> queryForAllString() {

        List<PersonHistory> histories = queryForAllOrderby(PersonHistory.class, COLUMN_LastModifyDateTime, false);
        if (histories == null) histories = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (PersonHistory history : histories) {
            list.add(history.getHistory());
        }
        return list;
    }

}
