/* Stand-in for the unserved Hawk 1.x library: a Storage kept in a small SQLite table (key, value). */
package com.orhanobut.hawk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps each key's encoded value in one row of the "hawk" table in the Hawk2 database. put
 * replaces an existing row, delete reports whether a row was removed, and contains reads the value
 * to check whether it is there.
 */
class SqliteStorage extends SQLiteOpenHelper implements Storage {
    private static final String TABLE = "hawk";

    SqliteStorage(Context context) {
        super(context, "Hawk2", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (hawk_key TEXT PRIMARY KEY, hawk_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public boolean put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("hawk_key", key);
        values.put("hawk_value", value);
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @Override
    public String get(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"hawk_value"}, "hawk_key = ?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean delete(String key) {
        return getWritableDatabase().delete(TABLE, "hawk_key = ?", new String[]{key}) > 0;
    }

    @Override
    public boolean contains(String key) {
        return get(key) != null;
    }
}
