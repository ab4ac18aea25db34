/*
 * Persists training student rows through a singleton DAO. Both sync forms look up each student by
 * eid inside an ORMLite batch task and then create or update it. The single form copies the stored
 * eid back before updating, while the list form updates the incoming object as it is. Reads return
 * all rows, or the rows matching one eid, and never null; clear empties the table.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.train.TrainStudent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StudentsDaolmpl extends DbHelper<TrainStudent> {
    private static final String TAG = "StudentsDaolmpl";
    private static final String COLUMN_KEY = "eid";

    private static StudentsDaolmpl instance;

    private StudentsDaolmpl() {}

    public static synchronized StudentsDaolmpl getInstance() {
        if (instance == null) {
            instance = new StudentsDaolmpl();
        }
        return instance;
    }

    /**
     * Creates or updates one student. Failures are printed and not rethrown.
     */
    public void sync(final TrainStudent t) {
        try {
            final StudentsDaolmpl _this = this;
            getDao(TrainStudent.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    TrainStudent old = _this.query(TrainStudent.class, COLUMN_KEY, t.getEid());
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
     * Does the same create-or-update for each element, all in one batch task. An exception ends
     * the loop at that element and is only printed.
     */
    public void sync(final List<TrainStudent> list) {
        try {
            final StudentsDaolmpl _this = this;
            getDao(TrainStudent.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (TrainStudent t : list) {
                        TrainStudent old = _this.query(TrainStudent.class, COLUMN_KEY, t.getEid());
                        if (old == null) {
                            _this.create(t);
                        } else {
                            _this.update(t);
                        }
                    }
                    return null;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every student row, or an empty list when the query gives null.
     */
    public List<TrainStudent> findAll() {
        List<TrainStudent> list = queryForAll(TrainStudent.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
    /**
     * Overloads the inherited queryForAll with a String parameter, so passing a String selects
     * this method and passing a Class selects the inherited one. Returns the rows whose eid equals
     * the argument, or an empty list.
     */
    public List<TrainStudent> queryForAll(String eid) {
        List<TrainStudent> list = queryForAll(TrainStudent.class,COLUMN_KEY,eid);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
    /**
     * Deletes every student row.
     */
    public void clear() {
        removeAll(TrainStudent.class);
    }
}
