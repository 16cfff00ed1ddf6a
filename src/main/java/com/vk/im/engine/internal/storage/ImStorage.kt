/*
 * Gives typed reads and writes over a SQLite database for profiles, dialogs, money requests and
 * boolean flags. A SQLiteOpenHelper opens the database on first access and builds the schema
 * through CurrentDbSchema the first time. Profile and dialog writes first insert a full
 * placeholder row and then update only the columns the model carries, so every other column keeps
 * its stored value. Flags and money requests share the key_value table and are told apart by key
 * prefixes.
 */
package com.vk.im.engine.internal.storage

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import com.vk.dto.user.VisibleStatus
import com.vk.im.engine.internal.storage.structure.CurrentDbSchema
import com.vk.im.engine.internal.storage_trigger_impl.StorageTriggerFactoryNoOp
import com.vk.im.engine.models.ProfilesIds
import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.content.MoneyRequest
import com.vk.im.engine.models.content.MoneyRequestChat
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.emails.Email
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.users.User
import com.vk.im.engine.models.users.UserNameCase
import com.vk.im.engine.models.users.UserSex
import io.requery.android.database.sqlite.SQLiteDatabase
import org.json.JSONArray
import org.json.JSONObject

/**
 * The engine's storage: a SQLite database (a file, or in memory when [name] is null) with the
 * schema of [CurrentDbSchema].
 */
class ImStorage(
    context: Context,
    name: String?,
    private val triggers: StorageTriggerFactory = StorageTriggerFactoryNoOp.instance
) {
    /**
     * The helper takes its version from the schema, so the version and onCreate always describe
     * the same database. onCreate wraps the platform database in requery's SQLiteDatabase because
     * CurrentDbSchema works on that type.
     */
    private val helper = object : SQLiteOpenHelper(context, name, null, CurrentDbSchema.INSTANCE.version) {
        override fun onCreate(db: android.database.sqlite.SQLiteDatabase) = CurrentDbSchema.INSTANCE.onCreate(SQLiteDatabase(db))

        // Only one schema version exists so far.
        override fun onUpgrade(db: android.database.sqlite.SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /**
     * This is a getter, not a cached field: each access asks the helper for the writable database,
     * which opens it (and creates it if needed) on the first call, and wraps it in a new requery
     * object.
     */
    private val db: SQLiteDatabase get() = SQLiteDatabase(helper.writableDatabase)

    /**
     * Binds each argument as its toString text and maps rows in cursor order with row. The cursor
     * is closed even if row throws, and no rows gives an empty list.
     */
    private fun <T> query(sql: String, args: List<Any>, row: (Cursor) -> T): List<T> =
        db.rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { cursor ->
            generateSequence { if (cursor.moveToNext()) row(cursor) else null }.toList()
        }

    /**
     * Produces one ? per id, so three ids give (?,?,?). An empty collection gives (), which SQLite
     * accepts and which matches no row.
     */
    private fun inList(ids: Collection<Int>) = ids.joinToString(",", "(", ")") { "?" }

    /** The stored profiles of [ids]; ids with no stored profile are left out. */
    fun getProfiles(ids: ProfilesIds): ProfilesInfo {
        // Columns are read by position, so the select list and the indexes below must change
        // together. The avatar blob is decoded as UTF-8 text, matching how putProfiles encodes it,
        // and a null avatar becomes an empty string. An out-of-range sex gives UNKNOWN.
        val users = query("SELECT id, avatar, first_name_nom, last_name_nom, first_name_gen, last_name_gen, " +
            "first_name_acc, last_name_acc, sex, deactivated, blocked, online_type, online_last_seen, domain " +
            "FROM users WHERE id IN ${inList(ids.userIds)}", ids.userIds.toList()) { c ->
            User(c.getInt(0), c.getBlob(1)?.let { String(it) }.orEmpty(),
                mapOf(UserNameCase.NOM to c.getString(2), UserNameCase.GEN to c.getString(4), UserNameCase.ACC to c.getString(6)),
                mapOf(UserNameCase.NOM to c.getString(3), UserNameCase.GEN to c.getString(5), UserNameCase.ACC to c.getString(7)),
                UserSex.values().getOrElse(c.getInt(8)) { UserSex.UNKNOWN }, c.getInt(9) != 0, c.getInt(10) != 0,
                VisibleStatus(c.getInt(11) != 0, c.getLong(12)), c.getString(13))
        }
        // Here position 3 is can_send_msg_to_me and position 4 is can_send_notify_to_me; a
        // non-zero value in either means true.
        val groups = query("SELECT id, avatar, title, can_send_msg_to_me, can_send_notify_to_me, domain FROM groups " +
            "WHERE id IN ${inList(ids.groupIds)}", ids.groupIds.toList()) { c ->
            Group(c.getInt(0), c.getBlob(1)?.let { String(it) }.orEmpty(), c.getString(2), c.getInt(3) != 0, c.getInt(4) != 0, c.getString(5))
        }
        val emails = query("SELECT id, email FROM emails WHERE id IN ${inList(ids.emailIds)}", ids.emailIds.toList()) { c ->
            Email(c.getInt(0), c.getString(1))
        }
        return ProfilesInfo(users.associateBy { it.getId() }, groups.associateBy { it.getId() }, emails.associateBy { it.getId() })
    }

    /**
     * Keeps these users' and groups' profiles: writes what a server reply carries and keeps the rest
     * as stored; an id not yet stored gets a whole row.
     */
    fun putProfiles(profiles: ProfilesSimpleInfo) {
        for (user in profiles.users.values) {
            // The cast requires every user's online info to be a VisibleStatus; any other kind
            // throws ClassCastException before this user is written.
            val status = user.getOnlineInfo() as VisibleStatus
            // Fills every NOT NULL column, and only does so for a new id. For example, user 42
            // gets the domain id42 and zeroed flags, which the UPDATE below then overwrites. An
            // existing row is left untouched by this statement.
            db.execSQL("INSERT OR IGNORE INTO users (id, domain, sex, blocked, blocked_by_me, deactivated, verified, " +
                "online_type, online_last_seen, online_app_id, first_name_nom, last_name_nom, first_name_acc, last_name_acc, " +
                "first_name_gen, last_name_gen, can_call, is_service, friend_status, mobile_phone, is_closed, " +
                "can_access_closed, sync_time_overall, sync_time_online) " +
                "VALUES (?, ?, 0, 0, 0, 0, 0, 0, 0, 0, '', '', '', '', '', '', 0, 0, 0, '', 0, 1, 0, 0)",
                arrayOf<Any>(user.getId(), "id${user.getId()}"))
            // Writes only what a User carries, so the contact, phone, friend, closed and sync
            // columns keep their stored values. Booleans are bound as 1 or 0, which getProfiles
            // reads back with != 0.
            db.execSQL("UPDATE users SET sex = ?, avatar = ?, blocked = ?, deactivated = ?, online_type = ?, online_last_seen = ?, " +
                "first_name_nom = ?, last_name_nom = ?, first_name_acc = ?, last_name_acc = ?, first_name_gen = ?, " +
                "last_name_gen = ?, domain = ? WHERE id = ?",
                arrayOf<Any>(user.getSex().ordinal, user.getPhotoUrl().toByteArray(), user.isBlocked(), user.isDeleted(),
                    status.isOnline, status.lastSeenMs, user.first(UserNameCase.NOM), user.last(UserNameCase.NOM),
                    user.first(UserNameCase.ACC), user.last(UserNameCase.ACC), user.first(UserNameCase.GEN),
                    user.last(UserNameCase.GEN), user.getDomain(), user.getId()))
        }
        for (group in profiles.groups.values) {
            // can_send_notify_to_me is written only by this insert, so an existing group keeps its
            // stored value. The placeholder domain is club followed by the id, for example club7.
            db.execSQL("INSERT OR IGNORE INTO groups (id, title, domain, type, is_verified, can_send_msg_to_me, " +
                "can_send_notify_to_me, sync_time, online_status, answer_minutes) VALUES (?, '', ?, 0, 0, 0, ?, 0, 0, 0)",
                arrayOf<Any>(group.getId(), "club${group.getId()}", group.isNotificationsAllowed))
            db.execSQL("UPDATE groups SET title = ?, avatar = ?, can_send_msg_to_me = ?, domain = ? WHERE id = ?",
                arrayOf<Any>(group.name(), group.getPhotoUrl().toByteArray(), group.isMessagesAllowed, group.getDomain(), group.getId()))
        }
    }

    /**
     * Keeps a dialog as loaded: writes its unread count and keeps the rest as stored; a dialog not
     * yet stored gets a whole row.
     */
    fun putDialog(dialog: Dialog) {
        // For a new dialog, type comes from peerType's ordinal, count_unread_local starts at the
        // unread count, and push_server_disabled_until comes from notificationsDisabledUntil. An
        // existing dialog keeps all three.
        db.execSQL("INSERT OR IGNORE INTO dialogs (id, type, read_till_in_msg_vk_id, read_till_out_msg_vk_id, last_msg_vk_id, " +
            "count_unread, read_till_in_msg_vk_id_local, count_unread_local, push_server_is_use_sound, " +
            "push_server_disabled_until, can_send_money, can_receive_money, pinned_msg_visible, pinned_msg_exists, " +
            "bar_exists, chat_settings_exists, theme_id, keyboard_exists, msg_request_status, msg_request_inviter_type, " +
            "msg_request_inviter_id, msg_request_date, msg_request_status_desired, business_notify_info_visible, phase_id) " +
            "VALUES (?, ?, 0, 0, 0, 0, 0, ?, 1, ?, 0, 0, 0, 0, 0, 0, '', 0, 0, 0, 0, 0, 0, 0, 0)",
            arrayOf<Any>(dialog.getId(), dialog.peerType.ordinal, dialog.countUnread, dialog.notificationsDisabledUntil))
        // Runs for both new and existing rows, so count_unread always ends at the loaded value.
        db.execSQL("UPDATE dialogs SET count_unread = ? WHERE id = ?", arrayOf<Any>(dialog.countUnread, dialog.getId()))
    }

    /** Keeps the latest state of a chat money request. */
    fun putMoneyRequest(request: MoneyRequestChat) {
        // getMoneyRequest reads these same keys back. ownerId and id are kept only in the key, not
        // in the JSON.
        val value = JSONObject().put("peer_id", request.peerId).put("completed", request.isCompleted)
            .put("users", JSONArray(request.profileIds.userIds)).put("groups", JSONArray(request.profileIds.groupIds))
        // key is the primary key, so REPLACE overwrites any earlier value for the same owner and
        // id.
        db.execSQL("INSERT OR REPLACE INTO key_value (key, value_simple) VALUES (?, ?)",
            arrayOf(moneyRequestKey(request.ownerId, request.id), value.toString()))
        // Runs after the write, so a trigger that reads storage sees the new value. A null from
        // the factory means no trigger is called.
        triggers.create(MoneyRequest::class.java)?.onChanged(request)
    }

    fun getMoneyRequest(ownerId: Int, id: Int): MoneyRequestChat? =
        query("SELECT value_simple FROM key_value WHERE key = ?", listOf(moneyRequestKey(ownerId, id))) { c ->
            val value = JSONObject(c.getString(0))
            val ids = ProfilesIds()
            value.getJSONArray("users").let { users -> for (i in 0 until users.length()) ids.userIds.add(users.getInt(i)) }
            value.getJSONArray("groups").let { groups -> for (i in 0 until groups.length()) ids.groupIds.add(groups.getInt(i)) }
            MoneyRequestChat(ownerId, id, value.getInt("peer_id"), value.getBoolean("completed"), ids)
        }.firstOrNull()

    /**
     * Only the id, unread count and notification-off time are restored, and the other Dialog
     * fields keep their defaults. No matching row gives null.
     */
    fun getDialog(id: Int): Dialog? = query("SELECT id, count_unread, push_server_disabled_until FROM dialogs WHERE id = ?", listOf(id)) {
        Dialog(it.getInt(0)).apply { countUnread = it.getInt(1); notificationsDisabledUntil = it.getLong(2) }
    }.firstOrNull()

    /** Records that the content of these messages was shown. */
    fun putContentVisible(msgLocalIds: Collection<Int>) = msgLocalIds.forEach { putFlag("content_visible:$it", true) }

    fun isContentVisible(msgLocalId: Int) = getFlag("content_visible:$msgLocalId")

    fun putWallViewed(attachLocalId: Int, viewed: Boolean) = putFlag("wall_viewed:$attachLocalId", viewed)

    fun isWallViewed(attachLocalId: Int) = getFlag("wall_viewed:$attachLocalId")

    /**
     * Stores the text true or false in value_simple, replacing any earlier value for the same key.
     */
    private fun putFlag(key: String, value: Boolean) =
        db.execSQL("INSERT OR REPLACE INTO key_value (key, value_simple) VALUES (?, ?)", arrayOf(key, value.toString()))

    /**
     * A key that was never written reads as false. Any stored text other than true (case ignored)
     * also reads as false.
     */
    private fun getFlag(key: String) =
        query("SELECT value_simple FROM key_value WHERE key = ?", listOf(key)) { it.getString(0).toBoolean() }.firstOrNull() ?: false

    fun getMessages() = Messages()

    /**
     * Runs message queries on the same database. COUNT(*) always returns exactly one row, 0 for an
     * empty table, which is what single requires.
     */
    inner class Messages {
        /** How many messages are stored. */
        fun getCount(): Int = query("SELECT COUNT(*) FROM messages", emptyList()) { it.getInt(0) }.single()
    }

    /**
     * For example, owner 5 and id 17 give money_request:5_17. The underscore keeps this key apart
     * from owner 51 and id 7, which give money_request:51_7.
     */
    private fun moneyRequestKey(ownerId: Int, id: Int) = "money_request:${ownerId}_$id"
}
