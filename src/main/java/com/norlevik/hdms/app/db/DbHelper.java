package com.norlevik.hdms.app.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.norlevik.hdms.app.ui.StateApplication;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Generic ORMLite access over the one SQLiteHelperOrm database. Failures are printed and give
 * null (queries) or nothing (writes), as the *DaoImpl callers expect. Values go in as arguments.
 */
public class DbHelper<T> {

    private static SQLiteHelperOrm helper;
    private static Context helperContext;

    /** One helper for the running application (a new application, as in tests, gets its own). */
    private static synchronized SQLiteHelperOrm getHelper() {
        if (helper == null || helperContext != StateApplication.getContext()) {
            helperContext = StateApplication.getContext();
            helper = new SQLiteHelperOrm();
        }
        return helper;
    }

    public Dao<T, Object> getDao(Class<T> clazz) throws SQLException {
        return getHelper().getDao(clazz);
    }

    @SuppressWarnings("unchecked")
    private Dao<T, Object> daoOf(T t) throws SQLException {
        return getDao((Class<T>) t.getClass());
    }

    public void create(T t) {
        try {
            daoOf(t).create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(T t) {
        try {
            daoOf(t).update(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdate(T t) {
        try {
            daoOf(t).createOrUpdate(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The first row whose column equals value, or null. */
    public T query(Class<T> clazz, String column, Object value) {
        List<T> list = queryForAll(clazz, column, value);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The first row matching every column = value of the map, or null. */
    public T query(Class<T> clazz, Map<String, Object> conditions) {
        List<T> list = queryForAll(clazz, conditions);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<T> queryForAll(Class<T> clazz) {
        try {
            return getDao(clazz).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<T> queryForAll(Class<T> clazz, String column, Object value) {
        try {
            return getDao(clazz).queryForFieldValuesArgs(Collections.<String, Object>singletonMap(column, value));
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<T> queryForAll(Class<T> clazz, Map<String, Object> conditions) {
        try {
            return getDao(clazz).queryForFieldValuesArgs(conditions);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<T> queryForAllOrderby(Class<T> clazz, String column, boolean ascending) {
        try {
            return getDao(clazz).queryBuilder().orderBy(column, ascending).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Deletes the rows whose column equals value. */
    public void delete(Class<T> clazz, String column, Object value) {
        removeByOneColumn(clazz, column, value);
    }

    /** Deletes the rows matching every column/value pair given, e.g. (col1, v1, col2, v2). */
    public void removeByOneColumn(Class<T> clazz, Object... columnsAndValues) {
        try {
            DeleteBuilder<T, Object> builder = getDao(clazz).deleteBuilder();
            Where<T, Object> where = builder.where();
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                if (i > 0) {
                    where.and();
                }
                where.eq((String) columnsAndValues[i], new SelectArg(columnsAndValues[i + 1]));
            }
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeAll(Class<T> clazz) {
        try {
            getDao(clazz).deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
