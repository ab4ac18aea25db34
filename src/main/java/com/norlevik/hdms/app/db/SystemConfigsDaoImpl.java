/*
 * Keeps one configuration row per user id through a singleton DAO, creating it on the first sync
 * and updating it on later ones.
 */
package com.norlevik.hdms.app.db;

import com.norlevik.hdms.app.model.SystemConfigs;

public class SystemConfigsDaoImpl extends DbHelper<SystemConfigs> {
    private static final String TAG = "SystemConfigsDaoImpl";
    /**
     * Holds the userId column name, which both sync and queryByEid match on.
     */
    private static final String COLUMN_EID = "userId";
    private static SystemConfigsDaoImpl instance;

    private SystemConfigsDaoImpl() {}

    public static synchronized SystemConfigsDaoImpl getInstance() {
        if (instance == null) {
            instance = new SystemConfigsDaoImpl();
        }
        return instance;
    }

    /**
     * There is no null check, so systemConfigs must be non-null because getUserId is called on it
     * first.
     */
    public void sync(SystemConfigs systemConfigs) {
        SystemConfigs old = query(SystemConfigs.class, COLUMN_EID, systemConfigs.getUserId());
        if (old == null) {
            create(systemConfigs);
        } else {
            systemConfigs.setUserId(old.getUserId());
            update(systemConfigs);
        }
    }

    /**
     * Compares the argument with userId and returns null when no row matches.
     */
    public SystemConfigs queryByEid(String key) {
        return query(SystemConfigs.class, COLUMN_EID, key);
    }

}
