/*
 * Keeps a capped list of History strings ordered by lastModifyDateTime. update10 saves a string
 * with the current time, then drops the last row once more than ten exist. The two query methods
 * read the rows in that order.
 */
package com.norlevik.hdms.app.db;

import com.norlevik.hdms.app.model.edoc.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryDaoImpl extends DbHelper<History> {

    private static final String TAG = "HistoryDaoImpl";

    private static final String COLUMN_KEY = "history";
    private static final String COLUMN_LastModifyDateTime = "lastModifyDateTime";

    private static HistoryDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized HistoryDaoImpl getInstance() {
        if (instance == null) {
            instance = new HistoryDaoImpl();
        }
        return instance;
    }

    private HistoryDaoImpl() {

    }

    public void update10(String h) {
        History history = new History();
        history.setHistory(h);
        history.setLastModifyDateTime(System.currentTimeMillis());
        createOrUpdate(history);

        List<History> histories = queryForAll();
        // Removes at most one row per call: 11 rows after the save means index 10 is removed,
        // leaving 10.
        if (histories.size() > 10) {
            delete(History.class, COLUMN_KEY, histories.get(histories.size() - 1).getHistory());
        }
    }

    public List<History> queryForAll() {
        List<History> t = queryForAllOrderby(History.class, COLUMN_LastModifyDateTime, false);
        // A null result from queryForAllOrderby becomes an empty list, which update10's size()
        // check depends on.
        if (t == null) t = new ArrayList<>();
        return t;
    }

    public List<String> queryForAllString() {

        List<History> histories = queryForAllOrderby(History.class, COLUMN_LastModifyDateTime, false);
        if (histories == null) histories = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (History history : histories) {
            list.add(history.getHistory());
        }
        return list;
    }

}
