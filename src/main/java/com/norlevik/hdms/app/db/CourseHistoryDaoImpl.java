/*
 * Keeps a capped list of CourseHistory strings. update10 stores a string with the current time,
 * then trims the table back to ten entries. queryForAll and queryForAllString read rows ordered by
 * lastModifyDateTime. sync and remove match rows through the history column.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.course.CourseHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CourseHistoryDaoImpl extends DbHelper<CourseHistory> {

    private static final String TAG = "CourseHistoryDaoImpl";

    /**
     * Lookups and deletes match on the history text itself.
     */
    private static final String COLUMN_KEY = "history";
    private static final String COLUMN_LastModifyDateTime = "lastModifyDateTime";

    private static CourseHistoryDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized CourseHistoryDaoImpl getInstance() {
        if (instance == null) {
            instance = new CourseHistoryDaoImpl();
        }
        return instance;
    }

    private CourseHistoryDaoImpl() {
    }

    public void update10(String history) {

        CourseHistory s = new CourseHistory();
        s.setHistory(history);
        s.setLastModifyDateTime(System.currentTimeMillis());
        // The millisecond timestamp set above is the value the trim below orders by.
        createOrUpdate(s);

        List<CourseHistory> courseHistories = queryForAll();
        // Removes only one row per call. With 11 rows, the element at index 10 (the last in
        // queryForAll's order) is deleted and 10 remain.
        if (courseHistories.size() > 10) {
            delete(CourseHistory.class, COLUMN_KEY,
                    courseHistories.get(courseHistories.size() - 1).getHistory());
        }
    }

    public void sync(final List<CourseHistory> list) {
        try {
            getDao(CourseHistory.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (CourseHistory s : list) {
                        CourseHistory courseHistory = query(CourseHistory.class, COLUMN_KEY, s.getHistory());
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

    public void remove(CourseHistory history) {
        // Deletes by the entry's history text, not by object identity.
        delete(CourseHistory.class, COLUMN_KEY, history.getHistory());
    }

    public List<CourseHistory> queryForAll() {
        List<CourseHistory> t = queryForAllOrderby(CourseHistory.class, COLUMN_LastModifyDateTime, false);
        // A null result becomes an empty list, so update10 can call size() without a null check.
        if (t == null) t = new ArrayList<>();
        return t;
    }

    public List<String> queryForAllString() {

        List<CourseHistory> objects = queryForAllOrderby(CourseHistory.class, COLUMN_LastModifyDateTime, false);
        if (objects == null) objects = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Keeps queryForAll's order, mapping each row to its history text.
        for (CourseHistory object : objects) {
            list.add(object.getHistory());
        }
        return list;
    }

}
