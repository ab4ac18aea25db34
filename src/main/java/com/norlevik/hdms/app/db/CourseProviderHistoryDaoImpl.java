/*
 * Keeps a capped list of ProviderHistory strings. update10 records a string with the current time
 * and trims the table back to ten rows. sync upserts a list keyed by the history text inside one
 * callBatchTasks call. queryForAll and queryForAllString return the rows ordered by
 * lastModifyDateTime, the second mapped to their text.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.course.ProviderHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CourseProviderHistoryDaoImpl extends DbHelper<ProviderHistory> {

    private static final String TAG = "CourseProviderHistoryDaoImpl";

    /**
     * Match column for lookups and deletes: rows are identified by their history text.
     */
    private static final String COLUMN_KEY = "history";
    private static final String COLUMN_LastModifyDateTime = "lastModifyDateTime";

    private static CourseProviderHistoryDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized CourseProviderHistoryDaoImpl getInstance() {
        if (instance == null) {
            instance = new CourseProviderHistoryDaoImpl();
        }
        return instance;
    }

    private CourseProviderHistoryDaoImpl() {
    }

    public void update10(String history) {

        ProviderHistory p = new ProviderHistory();
        p.setHistory(history);
        p.setLastModifyDateTime(System.currentTimeMillis());
        createOrUpdate(p);

        List<ProviderHistory> providerHistories = queryForAll();
        // If the save pushed the count past ten, the last row in queryForAll's order is deleted.
        // 11 rows become 10, and only one row is removed per call.
        if (providerHistories.size() > 10) {
            delete(ProviderHistory.class, COLUMN_KEY,
                    providerHistories.get(providerHistories.size() - 1).getHistory());
        }
    }

    public void sync(final List<ProviderHistory> list) {
        try {
            getDao(ProviderHistory.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (ProviderHistory s : list) {
                        // One lookup per element, by history text, decides between create and
                        // update, all within the same batch.
                        ProviderHistory providerHistory = query(ProviderHistory.class, COLUMN_KEY, s.getHistory());
                        if (providerHistory == null) {
                            create(s);
                        } else {
                            s.setHistory(providerHistory.getHistory());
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

    public List<ProviderHistory> queryForAll() {
        List<ProviderHistory> t = queryForAllOrderby(ProviderHistory.class, COLUMN_LastModifyDateTime, false);
        // Returns an empty list in place of null so that update10 can read size() directly.
        if (t == null) t = new ArrayList<>();
        return t;
    }

    public List<String> queryForAllString() {

        List<ProviderHistory> histories = queryForAllOrderby(ProviderHistory.class, COLUMN_LastModifyDateTime, false);
        if (histories == null) histories = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (ProviderHistory history : histories) {
            list.add(history.getHistory());
        }
        return list;
    }

}
