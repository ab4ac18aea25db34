/*
 * Keeps profile rows in step with incoming data through a singleton DAO, which inserts or updates
 * each profile matched on its eid column. The list form wraps the single-profile sync in one
 * ORMLite batch task. Reads by eid never return null.
 */
package com.norlevik.hdms.app.db;

import android.database.sqlite.SQLiteException;

import com.norlevik.hdms.app.model.Profile;

import java.util.List;
import java.util.concurrent.Callable;

public class ProfileDaoImpl extends DbHelper<Profile> {
    private static final String TAG = "ProfileDaoImpl";
    private static final String COLUMN_EID = "eid";
    private static ProfileDaoImpl instance;

    private ProfileDaoImpl() {}

    public static synchronized ProfileDaoImpl getInstance() {
        if (instance == null) {
            instance = new ProfileDaoImpl();
        }
        return instance;
    }

    /**
     * Runs the single-profile upsert for each list element inside one batch task. Exceptions are
     * printed and swallowed.
     */
    public void sync(final List<Profile> list) {
        try {
            final ProfileDaoImpl _this = this;
            getDao(Profile.class).callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLiteException {
                    for (Profile profile : list) {
                        _this.sync(profile);
                    }
                    return null;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null profiles are skipped, which lets the list form pass over null elements. A profile whose
     * eid is already stored is updated; otherwise it is created.
     */
    public void sync(Profile profile) {
        if (profile == null) {
            return;
        }
        Profile old = query(Profile.class, COLUMN_EID, profile.getEid());
        if (old == null) {
            create(profile);
        } else {
            profile.setEid(old.getEid());
            update(profile);
        }
    }

    /**
     * A missing row yields a new empty Profile rather than null, so callers cannot test for null
     * to detect absence.
     */
    public Profile queryByEid(String key) {
        Profile profile = query(Profile.class, COLUMN_EID, key);
        if (profile == null) {
            return new Profile();
        } else {
           return profile;
        }
    }
}
