/*
 * Stores store course types, identified by eid and carrying deep and parentId, through a singleton
 * DAO. sync replaces the whole table with the given list. The two list queries load every row and
 * filter in memory.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.store.StoreCourseType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StoreCourseTypeDaoImpl extends DbHelper<StoreCourseType> {
    private static final String TAG = "StoreCourseTypeDaoImpl";
    private static final String COLUMN_KEY = "eid";
    private static StoreCourseTypeDaoImpl instance;

    private StoreCourseTypeDaoImpl() {}

    public static synchronized StoreCourseTypeDaoImpl getInstance() {
        if (instance == null) {
            instance = new StoreCourseTypeDaoImpl();
        }
        return instance;
    }

    /**
     * removeAll runs before the batch task and outside it. Once the table is empty, the eid lookup
     * finds only duplicates within the list itself, and a later entry then updates the row created
     * by an earlier one.
     */
    public void sync(final List<StoreCourseType> list) {
        removeAll(StoreCourseType.class);
        try {
            final StoreCourseTypeDaoImpl _this = this;
            getDao(StoreCourseType.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (StoreCourseType t : list) {
                        StoreCourseType old = _this.query(StoreCourseType.class, COLUMN_KEY,
                                t.getEid());
                        if (old == null) {
                            _this.create(t);
                        } else {
                            t.setEid(old.getEid());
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
     * Passes the raw query result through, so null comes back when no row has this eid.
     */
    public StoreCourseType queryByEid(String eid) {
        return query(StoreCourseType.class, COLUMN_KEY, eid);
    }

    /**
     * Filters in memory on deep equal to the argument. Every row is loaded.
     */
    public List<StoreCourseType> queryForAllByDeep(int deep) {
        List<StoreCourseType> allList = queryForAll(StoreCourseType.class);
        List<StoreCourseType> resultList = new ArrayList<>();
        for (StoreCourseType storeCourseType : allList) {
            if (storeCourseType.getDeep() == deep) {
                resultList.add(storeCourseType);
            }
        }
        return resultList;
    }
    /**
     * Compares parentId while ignoring case, so a parentId of "ABC" matches the argument "abc".
     * Every row is loaded and checked in turn.
     */
    public List<StoreCourseType> queryForAllByParentId(String parentId) {
        List<StoreCourseType> allList = queryForAll(StoreCourseType.class);
        List<StoreCourseType> resultList = new ArrayList<>();
        for (StoreCourseType storeCourseType : allList) {
            if (storeCourseType.getParentId().equalsIgnoreCase(parentId)) {
                resultList.add(storeCourseType);
            }
        }
        return resultList;
    }
}
