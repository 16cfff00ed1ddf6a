package com.vk.libsqliteext;

import io.requery.android.database.sqlite.SQLiteDatabase;

/**
 * Plain stand-in for a native library of SQLite extension functions, which cannot be had here.
 * It registers nothing; the engine's schema uses no custom function.
 */
public final class CustomSqliteExtensionsKt {

    private CustomSqliteExtensionsKt() {
    }

    public static void addCustomSqliteExtensions(SQLiteDatabase db) {
    }
}
