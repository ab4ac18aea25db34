/*
 * Persists Record rows through a singleton DAO. Single records are created or updated by eid
 * inside an ORMLite batch task, all rows can be listed, and rows are deleted by eid.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.course.Record;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RecordDaoImpl extends DbHelper<Record> {
    private static final String TAG = "RecordDaoImpl";
    private static final String COLUMN_KEY = "eid";

    private static RecordDaoImpl instance;

    private RecordDaoImpl() {}

    public static synchronized RecordDaoImpl getInstance() {
        if (instance == null) {
            instance = new RecordDaoImpl();
        }
        return instance;
    }

    /**
     * Looks up the record by eid and creates or updates it. Any exception is printed and not
     * passed on to the caller.
     */
    public void sync(final Record t) {
        try {
            final RecordDaoImpl _this = this;
            getDao(Record.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    Record old = _this.query(Record.class, COLUMN_KEY, t.getEid());
                    if (old == null) {
                        _this.create(t);
                    } else {
                        t.setEid(old.getEid());
                        _this.update(t);
                    }
                    return null;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored record, substituting an empty list when the query gives null.
     */
    public List<Record> findAll() {
        List<Record> list = queryForAll(Record.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Removes the rows whose eid column equals the argument, using the inherited delete helper.
     */
    public void deleteByEid(String eid) {
        delete(Record.class, COLUMN_KEY, eid);
    }
}
