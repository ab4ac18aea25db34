/*
 * Holds a single theme configuration. sync clears the table and inserts the new object, so after a
 * sync the table holds just that object, which queryForFirst then returns.
 */
package com.norlevik.hdms.app.db;

import com.norlevik.hdms.app.model.ThemeConfigs;

import java.util.List;

public class ThemeConfigsDaoImpl extends DbHelper<ThemeConfigs> {
    private static final String TAG = "ThemeConfigsDaoImpl";

    private static ThemeConfigsDaoImpl instance;

    private ThemeConfigsDaoImpl() {}

    public static synchronized ThemeConfigsDaoImpl getInstance() {
        if (instance == null) {
            instance = new ThemeConfigsDaoImpl();
        }
        return instance;
    }

    public void sync(ThemeConfigs themeConfigs) {
        removeAll(ThemeConfigs.class);
        create(themeConfigs);
    }

    /**
     * Returns null when the table is empty or the query gives null. If there are several rows, the
     * first in the returned list is used.
     */
    public ThemeConfigs queryForFirst() {
        List<ThemeConfigs> list = queryForAll(ThemeConfigs.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

}
