/*
 * Upserts LocalData rows keyed by eid, either singly or as a list, and reads or deletes one row by
 * eid. Both sync overloads run inside callBatchTasks and look up the eid. They call create when
 * nothing is stored, or update after copying the stored eid onto the incoming object.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.LocalData;

import java.util.List;
import java.util.concurrent.Callable;

public class LocalDataDaoImpl extends DbHelper<LocalData> {

    private static final String TAG = "LocalDataDaoImpl";

    private static final String COLUMN_KEY = "eid";

    private static LocalDataDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized LocalDataDaoImpl getInstance() {
        if (instance == null) {
            instance = new LocalDataDaoImpl();
        }
        return instance;
    }

    private LocalDataDaoImpl() {

    }

    public void sync(final LocalData localData) {
        try {
            getDao(LocalData.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    // Does the same lookup-then-write as the list overload below, wrapped in its
                    // own batch for a single object.
                    LocalData l = query(LocalData.class, COLUMN_KEY, localData.getEid());
                    if (l == null) {
                        // Calls create on the enclosing dao, not on the Callable.
                        LocalDataDaoImpl.this.create(localData);
                    } else {
                        localData.setEid(l.getEid());
                        LocalDataDaoImpl.this.update(localData);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sync(final List<LocalData> list) {
        try {
            getDao(LocalData.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    // Each element gets its own eid lookup, so an eid repeated in the list is
                    // created once and then updated.
                    for (LocalData localData : list) {
                        LocalData l = query(LocalData.class, COLUMN_KEY, localData.getEid());
                        if (l == null) {
                            LocalDataDaoImpl.this.create(localData);
                        } else {
                            localData.setEid(l.getEid());
                            LocalDataDaoImpl.this.update(localData);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LocalData findByEid(String eid) {
        List<LocalData> list = queryForAll(LocalData.class, COLUMN_KEY, eid);
        // Takes the first match from queryForAll, so with duplicate eids the first row returned
        // wins, and no match gives null.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public void deleteByEid(String eid) {
        // Deletes by eid column value through DbHelper.delete; an eid that is not stored matches
        // nothing.
        delete(LocalData.class, COLUMN_KEY, eid);
    }

}
