/*
 * Declares what one schema version supplies: its version number and two steps that each act on an
 * open SQLite database.
 */
package com.vk.im.engine.internal.storage.structure;

import io.requery.android.database.sqlite.SQLiteDatabase;

/**
 * A version of the engine's database schema.
 */
public interface DbSchema {

    void onCreate(SQLiteDatabase db);

    void createTables(SQLiteDatabase db);

    int getVersion();
}
