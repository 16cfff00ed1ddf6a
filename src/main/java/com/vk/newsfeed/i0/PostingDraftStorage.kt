/*
 * Keeps drafts in one SQLite table of id, user and text. Each query is wrapped in
 * Single.fromCallable, so it runs on the subscribing thread and its failures arrive as onError.
 * Ids are assigned by the table on insert and returned by addDraft; the other calls take them
 * back.
 */
package com.vk.newsfeed.i0

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.vk.newsfeed.posting.dto.PostingDraft
import io.reactivex.Single

/**
 * The drafts of posts, per user, in a database of the app.
 */
class PostingDraftStorage(context: Context) {
    /**
     * Version 1 creates the table the first time the database is opened.
     */
    private val helper = object : SQLiteOpenHelper(context, "posting_drafts.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) =
            db.execSQL("CREATE TABLE drafts (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER NOT NULL, text TEXT NOT NULL)")

        // Only one version exists so far.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /** The id of the user's latest draft, -1 when there is none. */
    fun getLastDraftId(userId: Int): Single<Long> = Single.fromCallable {
        helper.readableDatabase.rawQuery("SELECT MAX(id) FROM drafts WHERE user_id = ?", arrayOf(userId.toString())).use {
            // MAX over no rows still yields one row holding NULL, which becomes -1. AUTOINCREMENT
            // never reuses ids, so the maximum is the newest insert.
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else -1L
        }
    }

    fun getDraft(id: Long): Single<PostingDraft> = Single.fromCallable {
        helper.readableDatabase.rawQuery("SELECT text FROM drafts WHERE id = ?", arrayOf(id.toString())).use {
            // A missing id fails the Single rather than emitting a default draft.
            if (!it.moveToFirst()) throw NoSuchElementException("No draft $id")
            PostingDraft(id, it.getString(0))
        }
    }

    fun addDraft(userId: Int, draft: PostingDraft): Single<Long> = Single.fromCallable {
        // insertOrThrow returns the new row id, which equals id because that column is the INTEGER
        // PRIMARY KEY; a database error goes to onError.
        helper.writableDatabase.insertOrThrow("drafts", null, ContentValues().apply {
            put("user_id", userId)
            put("text", draft.text)
        })
    }

    /** Stores the draft's text under its id; fails when no draft has that id. */
    fun updateDraft(draft: PostingDraft): Single<Long> = Single.fromCallable {
        val changed = helper.writableDatabase.update("drafts", ContentValues().apply { put("text", draft.text) }, "id = ?", arrayOf(draft.id.toString()))
        if (changed == 0) throw NoSuchElementException("No draft ${draft.id}")
        draft.id
    }

    /** Whether there was such a draft. */
    fun removeDraft(id: Long): Single<Boolean> = Single.fromCallable {
        // Deleting an absent id emits false, not an error.
        helper.writableDatabase.delete("drafts", "id = ?", arrayOf(id.toString())) > 0
    }
}
