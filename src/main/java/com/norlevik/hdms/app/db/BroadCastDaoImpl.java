/*
 * Keeps the local BroadCast table in step with an incoming list while keeping each row's read
 * flag. sync looks up each item by eid inside one batch. It either creates the item, or updates it
 * with the stored isRead copied over. findAllByStatus reads rows back, filtered on that flag.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.BroadCast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class BroadCastDaoImpl extends DbHelper<BroadCast> {

    private static final String TAG = "BroadCastDaoImpl";

    private static final String COLUMN_KEY = "eid";

    /**
     * Column holding the read flag, which sync preserves and findAllByStatus filters on.
     */
    private static final String COLUMN_Status = "isRead";

    private static BroadCastDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized BroadCastDaoImpl getInstance() {
        if (instance == null) {
            instance = new BroadCastDaoImpl();
        }
        return instance;
    }

    private BroadCastDaoImpl() {
    }

    public void sync(final List<BroadCast> list) {
        /**
         * 关于数据更新
         * 1. 本地没有，直接创建
         * 2. 本地有，同步isRead值为本地值。更新。
         */
        try {
            getDao(BroadCast.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (BroadCast broadCast : list) {
                        /**
                         * 1. 判断是否存在
                         */
                        BroadCast b = query(BroadCast.class, COLUMN_KEY, broadCast.getEid());
                        if (b == null) {
                            /**
                             * 1. 新数据
                             */
                            create(broadCast);
                        } else {
                            /**
                             * 2. 同步已读状态。
                             */
                            broadCast.setEid(b.getEid());
                            broadCast.setRead(b.isRead());
                            // update writes the whole incoming object. Copying isRead first stops
                            // an incoming copy from resetting a message already marked as read.
                            update(broadCast);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<BroadCast> findAllByStatus(boolean status) {
        List<BroadCast> list = queryForAll(BroadCast.class, COLUMN_Status, status);
        // Sorts the list in place using BroadCast's own compareTo, so the returned order is
        // whatever that class defines.
        Collections.sort(list);
        return list;
    }

}
