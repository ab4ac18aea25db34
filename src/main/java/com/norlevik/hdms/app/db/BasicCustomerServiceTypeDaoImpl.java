/*
 * Replaces the stored BasicCustomerServiceType rows with a supplied list. sync calls removeAll for
 * the type, then creates each element inside one callBatchTasks call on the type's dao.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.BasicCustomerServiceType;

import java.util.List;
import java.util.concurrent.Callable;

public class BasicCustomerServiceTypeDaoImpl extends DbHelper<BasicCustomerServiceType> {

    private static final String TAG = "BasicCustomerServiceTypeDaoImpl";

    private static final String COLUMN_KEY = "eid";

    private static BasicCustomerServiceTypeDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized BasicCustomerServiceTypeDaoImpl getInstance() {
        if (instance == null) {
            instance = new BasicCustomerServiceTypeDaoImpl();
        }
        return instance;
    }

    private BasicCustomerServiceTypeDaoImpl() {
    }

    public void sync(final List<BasicCustomerServiceType> list) {
        // This runs outside the try, so a null list leaves the table empty, because the batch then
        // returns at once.
        removeAll(BasicCustomerServiceType.class);
        try {
            getDao(BasicCustomerServiceType.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    if (list == null) return null;
                    for (BasicCustomerServiceType type : list) {
                        create(type);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
