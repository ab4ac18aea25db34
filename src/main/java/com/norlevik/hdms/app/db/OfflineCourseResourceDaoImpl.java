/*
 * Stores and looks up offline course resource rows through a lazily created singleton that uses
 * the query, create, update and removal helpers it inherits from DbHelper. Writes go through
 * ORMLite batch tasks and match rows on the eid column. Reads filter on course eid, on status, or
 * on the m3u8 file name together with a type of m3u8. Every list query turns a null result into an
 * empty list, so callers can iterate without a null check.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.course.OfflineCourseResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class OfflineCourseResourceDaoImpl extends DbHelper<OfflineCourseResource> {
    private static final String TAG = "OfflineCourseResourceDaoImpl";
    /**
     * Column used to match incoming resources to stored rows in sync.
     */
    private static final String COLUMN_KEY = "eid";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static OfflineCourseResourceDaoImpl instance;
    private static final String COLUMN_CourseEid = "courseEid";
    private static final String COLUMN_Status = "status";
    private static final String COLUMN_CourseM3U8FileName = "m3u8FileName";

    private OfflineCourseResourceDaoImpl() {
    }

    /**
     * Synchronized so that threads calling at the same moment still end up sharing one instance.
     */
    public static synchronized OfflineCourseResourceDaoImpl getInstance() {
        if (instance == null) {
            instance = new OfflineCourseResourceDaoImpl();
        }
        return instance;
    }

    /**
     * Creates or updates each resource by eid inside one batch task. A failure is printed and
     * swallowed, so the caller gets no signal that the sync failed.
     */
    public void sync(final List<OfflineCourseResource> list) {
        try {
            // Named reference to this DAO, through which the anonymous Callable reaches the
            // inherited helpers.
            final OfflineCourseResourceDaoImpl _this = this;
            getDao(OfflineCourseResource.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (OfflineCourseResource m : list) {
                        // A match leads to update and no match leads to create. The eid copied
                        // back onto the incoming object equals the eid used for the lookup.
                        OfflineCourseResource old = _this.query(OfflineCourseResource.class, COLUMN_KEY, m.getEid());
                        if (old == null) {
                            _this.create(m);
                        } else {
                            m.setEid(old.getEid());
                            _this.update(m);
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
     * Hands the object to the inherited createOrUpdate inside a batch task instead of looking it
     * up by eid first. Errors are printed and not rethrown.
     */
    public void updateByEid(final OfflineCourseResource offlineCourseResource) {
        try {
            getDao(OfflineCourseResource.class).callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    createOrUpdate(offlineCourseResource);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every resource whose courseEid column equals the argument.
     */
    public List<OfflineCourseResource> queryByCourseEid(String courseEid) {
        List<OfflineCourseResource> list = queryForAll(OfflineCourseResource.class, COLUMN_CourseEid, courseEid);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Returns the finished rows, the same as queryByCourseEidAndStatus with
     * OfflineCourseResourceStatusFinish.
     */
    public List<OfflineCourseResource> queryDoneByCourseEid(String courseEid) {
        // Both entries go into one parameter map, so a row must match the course eid and the
        // finished status together.
        HashMap<String, Object> params = new HashMap<>();
        params.put(COLUMN_CourseEid, courseEid);
        params.put(COLUMN_Status, OfflineCourseResource.OfflineCourseResourceStatusFinish);
        List<OfflineCourseResource> list = queryForAll(OfflineCourseResource.class, params);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * A call with a single int status resolves to this overload rather than to the varargs one
     * below, because Java prefers the non-varargs match.
     */
    public List<OfflineCourseResource> queryByCourseEidAndStatus(String courseEid, int status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(COLUMN_CourseEid, courseEid);
        params.put(COLUMN_Status, status);
        List<OfflineCourseResource> list = queryForAll(OfflineCourseResource.class, params);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Queries only status[0] and status[1], as two separate queries whose results are joined. With
     * fewer than two values an empty list comes back, and values after the second are ignored.
     * Example: statuses 1 and 2 give all status-1 rows of the course followed by all status-2
     * rows.
     */
    public List<OfflineCourseResource> queryByCourseEidAndStatus(String courseEid, int... status) {
        if (status.length < 2) {
            return new ArrayList<>();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(COLUMN_CourseEid, courseEid);
        params.put(COLUMN_Status, status[0]);
        List<OfflineCourseResource> list = queryForAll(OfflineCourseResource.class, params);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Putting the status key again replaces the first status and keeps the course eid filter.
        params.put(COLUMN_Status, status[1]);
        List<OfflineCourseResource> anotherList = queryForAll(OfflineCourseResource.class, params);
        if (anotherList == null) {
            anotherList = new ArrayList<>();
        }
        list.addAll(anotherList);
        return list;
    }


    /**
     * Matches rows whose m3u8FileName equals the argument and whose type column is the literal
     * m3u8; both conditions must hold.
     */
    public List<OfflineCourseResource> queryM3U8ByCourseM3U8Name(String courseM3U8Name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(COLUMN_CourseM3U8FileName, courseM3U8Name);
        params.put("type", "m3u8");
        List<OfflineCourseResource> list = queryForAll(OfflineCourseResource.class, params);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Deletes every resource row of the given course through the one-column removal helper.
     */
    public void clear(String courseEid) {
        removeByOneColumn(OfflineCourseResource.class, COLUMN_CourseEid, courseEid);
    }
}
