/*
 * Stores OfflineCourse rows per user, keyed by eid together with the user id from
 * StateApplication.getUserEid(). Both write paths, sync and updateByEid, stamp the current user id
 * on the object first. queryByPK and clear match on both columns, so rows stored under another
 * user id are left alone.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.course.OfflineCourse;
import com.norlevik.hdms.app.ui.StateApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class OfflineCourseDaoImpl extends DbHelper<OfflineCourse> {

    private static final String TAG = "OfflineCourseDaoImpl";

    private static final String COLUMN_KEY = "eid";
    /**
     * Second match column, paired with eid in queryByPK and clear.
     */
    private static final String COLUMN_USERID = "userId";

    private static OfflineCourseDaoImpl instance;

    /**
     * Lazy singleton getter, synchronized so that concurrent first calls share one instance.
     */
    public static synchronized OfflineCourseDaoImpl getInstance() {
        if (instance == null) {
            instance = new OfflineCourseDaoImpl();
        }
        return instance;
    }

    private OfflineCourseDaoImpl() {
    }

    public void sync(final List<OfflineCourse> list) {
        try {
            getDao(OfflineCourse.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    // The eid lookup here also matches the current user, so rows stored by other
                    // users are left untouched.
                    for (OfflineCourse offlineCourse : list) {
                        OfflineCourse dbOfflineCourse = queryByPK(offlineCourse.getEid());
                        if (dbOfflineCourse == null) {
                            // The user id is set before create so that queryByPK finds this row on
                            // later syncs by the same user.
                            offlineCourse.setUserId(StateApplication.getUserEid());
                            create(offlineCourse);
                        } else {
                            offlineCourse.setEid(dbOfflineCourse.getEid());
                            offlineCourse.setUserId(StateApplication.getUserEid());
                            update(offlineCourse);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateByEid(OfflineCourse offlineCourse) {
        offlineCourse.setUserId(StateApplication.getUserEid());
        // No lookup happens here: after the current user id is stamped, createOrUpdate decides
        // between insert and update.
        createOrUpdate(offlineCourse);
    }

    public OfflineCourse queryByPK(String eid) {
        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put(COLUMN_KEY, eid);
        conditionMap.put(COLUMN_USERID, StateApplication.getUserEid());
        // Both conditions go in one map passed to DbHelper.query. Null means no row has this eid
        // for the current user.
        return query(OfflineCourse.class, conditionMap);
    }

    public void clear(String eid) {
        removeByOneColumn(OfflineCourse.class, COLUMN_KEY, eid, COLUMN_USERID, StateApplication.getUserEid());
    }

}
