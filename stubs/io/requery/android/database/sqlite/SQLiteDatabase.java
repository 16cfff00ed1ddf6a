/*
 * Statements run on the device's built-in SQLite here, unlike requery, which bundles its own
 * SQLite build.
 */
package io.requery.android.database.sqlite;

import android.database.Cursor;

/**
 * Stand-in for the requery SQLite build, which is not served: hands each call on to the
 * platform's {@link android.database.sqlite.SQLiteDatabase}.
 */
public final class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }
}
