package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.Site;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Singleton store for Site rows keyed by "key".
 */
public class SiteDaoImpl extends DbHelper<Site> {
    private static final String TAG = "SiteDaoImpl";
    private static final String COLUMN_KEY = "key";

    private static SiteDaoImpl instance;

    private SiteDaoImpl() {}

    public static synchronized SiteDaoImpl getInstance() {
        if (instance == null) {
            instance = new SiteDaoImpl();
        }
        return instance;
    }

    /**
     * Replaces the whole table. All rows are removed first, inside the batch, and a failure is
     * passed on to the caller. Because the table was just cleared, the lookup only finds
     * duplicates that appear within the same list.
     */
    public void sync(final List<Site> list) {
        try {
            final SiteDaoImpl _this = this;
            getDao(Site.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    _this.removeAll(Site.class);
                    for (Site s : list) {
                        Site old = _this.query(Site.class, COLUMN_KEY, s.getKey());
                        if (old == null) {
                            _this.create(s);
                        } else {
                            s.setKey(old.getKey());
                            _this.update(s);
                        }
                    }
                    return null;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
