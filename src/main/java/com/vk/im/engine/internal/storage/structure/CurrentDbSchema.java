/*
 * Holds the single definition of the messenger database: a version number and one block of SQL
 * text that createTables cuts into statements and runs in order. ImStorage's SQLiteOpenHelper
 * reads the version through getVersion and calls onCreate when it first creates the database file
 * or in-memory database. onCreate prepares the connection and then hands the work to createTables.
 * The class keeps no mutable state; its only data is the version constant, so the shared INSTANCE
 * can serve any number of connections. Nothing here alters tables that already exist.
 */
package com.vk.im.engine.internal.storage.structure;

import com.vk.core.sqlite.SqlUtils;
import com.vk.libsqliteext.CustomSqliteExtensionsKt;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/** Текущая версия схемы БД. */
public final class CurrentDbSchema implements DbSchema {
    /**
     * Schema version reported by getVersion for a database built by createTables; this number and
     * the statements below describe the same schema.
     */
    private static final int VERSION = 269;
    /**
     * The one shared instance is assigned in the static initializer. The constructor is private,
     * so code outside this class cannot create another.
     */
    public static CurrentDbSchema INSTANCE;

    static {
        // Runs once, when the JVM initializes the class, so INSTANCE is non-null before any caller
        // reads it, such as ImStorage's open helper reading it for the version or for onCreate.
        INSTANCE = new CurrentDbSchema();
    }

    /**
     * Takes no arguments and sets nothing, because the class has no instance fields; every method
     * works only from its arguments and the VERSION constant.
     */
    private CurrentDbSchema() {}

    /**
     * Builds a fresh database. It registers the custom SQLite extensions on this connection first,
     * then creates every table and index.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTables does not register these extensions itself, so a caller that runs
        // createTables directly gets the schema without them on that connection.
        CustomSqliteExtensionsKt.addCustomSqliteExtensions(db);
        // Runs only after the extensions are in place. Under ImStorage's SQLiteOpenHelper,
        // onCreate runs inside a transaction that the helper opens, and the version is recorded
        // only when onCreate returns normally. So if any CREATE throws, every table and index made
        // before it rolls back, and the next open calls onCreate again. For example, a failure on
        // idx_messages_vk_id would also undo the users through messages tables created before it.
        createTables(db);
    }

    /**
     * Precondition: none of these tables or indexes exist yet. Every statement is a plain CREATE
     * without IF NOT EXISTS, so on a database that already has the users table the first statement
     * throws.
     */
    @Override
    public void createTables(SQLiteDatabase db) {
        // The normalized schema text is cut at every ';' with no limit, because execSQL below runs
        // one statement per call. The cut ignores SQL syntax, so no statement, string literal or
        // "--" comment in this text may contain a semicolon. One would split a statement in two,
        // and execSQL would receive two fragments.
        List<String> parts = StringsKt.split(SqlUtils.INSTANCE.normalizeSql(
                "\n" +
                "        -- Во всех таблица PRIMARY KEY должен быть не как INT, а как INTEGER\n" +
                "        -- В таком случае они выступают как rowid: https://www.sqlite.org/rowidtable.html\n" +
                "        -- Если оно будет как INT, то в таблице, на самом деле, неявно будет создано rowid.\n" +
                "        -- И по сути, если мы сделаем запрос по id, то под капотом в базе будет 2 запроса:\n" +
                "        -- 1) Поиск по индексу по полю id, в результате получится rowid\n" +
                "        -- 2) Поиск по таблице по rowid\n" +
                "        -- Значит, если мы сделаем так, чтобы id играл роль rowid, то мы сможем немного ускорить запросы.\n" +
                "        -- Более того, это необходимо для работы observer-а базы данных, так как они работают только с rowid.\n" +
                "\n" +
                "        CREATE TABLE users (\n" +
                "            id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            contact_id INT,\n" +
                "            contact_name TEXT,\n" +
                "            domain TEXT NOT NULL,\n" +
                "            sex INT NOT NULL,\n" +
                "            avatar BLOB,\n" +
                "            blocked INT NOT NULL,\n" +
                "            blocked_by_me INT NOT NULL,\n" +
                "            deactivated INT NOT NULL,\n" +
                "            verified INT NOT NULL,\n" +
                "            online_type INT NOT NULL,\n" +
                "            online_last_seen INT NOT NULL,\n" +
                "            online_app_id INT NOT NULL,\n" +
                "            first_name_nom TEXT NOT NULL,\n" +
                "            last_name_nom TEXT NOT NULL,\n" +
                "            first_name_acc TEXT NOT NULL,\n" +
                "            last_name_acc TEXT NOT NULL,\n" +
                "            first_name_gen TEXT NOT NULL,\n" +
                "            last_name_gen TEXT NOT NULL,\n" +
                "            can_call INT NOT NULL,\n" +
                "            is_service INT NOT NULL,\n" +
                "            friend_status INT NOT NULL,\n" +
                "            mobile_phone TEXT NOT NULL,\n" +
                "            is_closed INT NOT NULL,\n" +
                "            can_access_closed INT NOT NULL,\n" +
                "            sync_time_overall INT NOT NULL,\n" +
                "            sync_time_online INT NOT NULL\n" +
                "        );\n" +
                "        CREATE INDEX idx_users_friend_status ON users(friend_status);\n" +
                "        CREATE INDEX idx_users_contact_id ON users(contact_id);\n" +
                "        CREATE INDEX idx_users_mobile_phone ON users(mobile_phone);\n" +
                "        CREATE INDEX idx_users_deactivated ON users(deactivated);\n" +
                "\n" +
                "        CREATE TABLE contacts(\n" +
                "            phone TEXT NOT NULL PRIMARY KEY,\n" +
                "            id INT NOT NULL,\n" +
                "            local_phone TEXT NOT NULL,\n" +
                "            name TEXT NOT NULL,\n" +
                "            local_name TEXT NOT NULL,\n" +
                "            user_id INT,\n" +
                "            device_local_id TEXT,\n" +
                "            new_user INT NOT NULL,\n" +
                "            new_user_pending INT,\n" +
                "            sync_time INT NOT NULL\n" +
                "        );\n" +
                "        CREATE INDEX idx_contacts_id ON contacts(id);\n" +
                "        CREATE INDEX idx_contacts_device_local_id ON contacts(device_local_id);\n" +
                "        CREATE INDEX idx_contacts_name ON contacts(name);\n" +
                "        CREATE INDEX idx_contacts_user_id ON contacts(user_id);\n" +
                "\n" +
                "        CREATE TABLE android_contacts(\n" +
                "            id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            name TEXT NOT NULL,\n" +
                "            phones TEXT\n" +
                "        );\n" +
                "\n" +
                "        CREATE TABLE emails(\n" +
                "            id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            email TEXT NOT NULL\n" +
                "        );\n" +
                "\n" +
                "\n" +
                "        CREATE TABLE groups (\n" +
                "            id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            title TEXT NOT NULL,\n" +
                "            domain TEXT NOT NULL,\n" +
                "            avatar BLOB,\n" +
                "            type INT NOT NULL,\n" +
                "            is_verified INT NOT NULL,\n" +
                "            can_send_msg_to_me INT NOT NULL,\n" +
                "            can_send_notify_to_me INT NOT NULL,\n" +
                "            sync_time INT NOT NULL,\n" +
                "            online_status INT NOT NULL,\n" +
                "            answer_minutes INT NOT NULL\n" +
                "        );\n" +
                "\n" +
                "        CREATE TABLE groups_can_send_pending (\n" +
                "            group_id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            can_send_msg_to_me INT NOT NULL,\n" +
                "            can_send_notify_to_me INT NOT NULL\n" +
                "        );\n" +
                "\n" +
                "        CREATE TABLE dialogs (\n" +
                "            id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            type INT NOT NULL,\n" +
                "            read_till_in_msg_vk_id INT NOT NULL,\n" +
                "            read_till_out_msg_vk_id INT NOT NULL,\n" +
                "            last_msg_vk_id INT NOT NULL,\n" +
                "            count_unread INT NOT NULL,\n" +
                "            read_till_in_msg_vk_id_local INT NOT NULL,\n" +
                "            count_unread_local INT NOT NULL,\n" +
                "            push_server_is_use_sound INT NOT NULL,\n" +
                "            push_server_disabled_until INT NOT NULL,\n" +
                "            push_local_is_use_sound INT,\n" +
                "            push_local_disabled_until INT,\n" +
                "            write_permission INT NULL,\n" +
                "            can_send_money INT NOT NULL,\n" +
                "            can_receive_money INT NOT NULL,\n" +
                "            pinned_msg_visible INT NOT NULL,\n" +
                "            pinned_msg_exists INT NOT NULL,\n" +
                "            pinned_msg_vk_id INT,\n" +
                "            pinned_msg_cnv_msg_id INT,\n" +
                "            pinned_msg_from_type INT,\n" +
                "            pinned_msg_from_id INT,\n" +
                "            pinned_msg_time INT,\n" +
                "            pinned_msg_title TEXT,\n" +
                "            pinned_msg_body TEXT,\n" +
                "            pinned_msg_attaches BLOB,\n" +
                "            pinned_msg_nested BLOB,\n" +
                "            pinned_carousel BLOB,\n" +
                "            bar_exists INT NOT NULL,\n" +
                "            bar_name TEXT,\n" +
                "            bar_text TEXT,\n" +
                "            bar_icon TEXT,\n" +
                "            bar_buttons BLOB,\n" +
                "            chat_settings_exists INT NOT NULL,\n" +
                "            chat_settings_title TEXT,\n" +
                "            chat_settings_avatar BLOB,\n" +
                "            chat_settings_owner_type INT,\n" +
                "            chat_settings_owner_id INT,\n" +
                "            chat_settings_admins BLOB,\n" +
                "            chat_settings_members_count INT,\n" +
                "            chat_settings_members_active BLOB,\n" +
                "            chat_settings_is_channel INT,\n" +
                "            chat_settings_is_casper INT,\n" +
                "            chat_settings_is_kicked INT,\n" +
                "            chat_settings_is_left INT,\n" +
                "            chat_settings_can_invite INT,\n" +
                "            chat_settings_can_change_info INT,\n" +
                "            chat_settings_can_change_pinned_msg INT,\n" +
                "            chat_settings_can_promote_users INT,\n" +
                "            chat_settings_can_moderate INT,\n" +
                "            chat_settings_can_copy INT,\n" +
                "            chat_settings_casper_chat_link TEXT,\n" +
                "            theme_id TEXT NOT NULL,\n" +
                "            keyboard_exists INT NOT NULL,\n" +
                "            keyboard_author_type INT,\n" +
                "            keyboard_author_id INT,\n" +
                "            keyboard_one_time INT,\n" +
                "            keyboard_column_count INT,\n" +
                "            keyboard_buttons BLOB,\n" +
                "            keyboard_visible INT,\n" +
                "            draft_msg BLOB,\n" +
                "            msg_request_status INT NOT NULL,\n" +
                "            msg_request_inviter_type INT NOT NULL,\n" +
                "            msg_request_inviter_id INT NOT NULL,\n" +
                "            msg_request_date INT NOT NULL,\n" +
                "            msg_request_status_pending INT,\n" +
                "            msg_request_status_desired INT NOT NULL,    -- used internally for performance in queries by index\n" +
                "            unread_mention_msg_vk_ids BLOB,\n" +
                "            expire_msg_vk_ids BLOB,\n" +
                "            business_notify_info_dialog_id INT,\n" +
                "            business_notify_info_last_msg_vk_id INT,\n" +
                "            business_notify_info_count_unread INT,\n" +
                "            business_notify_info_service_url TEXT,\n" +
                "            business_notify_info_visible INT NOT NULL,\n" +
                "            phase_id INT NOT NULL\n" +
                "        );\n" +
                "        CREATE INDEX idx_dialogs_has_unread ON dialogs(count_unread) WHERE count_unread > 0;\n" +
                "        CREATE INDEX idx_dialogs_msg_request_status_pending ON dialogs(msg_request_status_pending);\n" +
                "        CREATE INDEX idx_dialogs_filter_requests ON dialogs(msg_request_status_desired, type,id) WHERE msg_request_status_desired = 1 AND type = 0;\n" +
                "\n" +
                "        CREATE TABLE dialog_pinned_msg_attaches (\n" +
                "            dialog_id INT NOT NULL,\n" +
                "            attach_local_id INT NOT NULL,\n" +
                "            content_type INT NOT NULL,\n" +
                "            content_id INT NOT NULL,\n" +
                "            content_owner_id INT NOT NULL\n" +
                "        );\n" +
                "        CREATE INDEX idx_dialog_pinned_msg_attaches_dialog_id ON dialog_pinned_msg_attaches(dialog_id);\n" +
                "        CREATE INDEX idx_dialog_pinned_msg_attaches_find_by_content ON dialog_pinned_msg_attaches(content_type,content_id,content_owner_id);\n" +
                "\n" +
                "        CREATE TABLE dialogs_history_meta(\n" +
                "            filter_id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            oldest_weight INT NOT NULL,\n" +
                "            fully_fetched INT NOT NULL,\n" +
                "            phase_id INT NOT NULL\n" +
                "        );\n" +
                "\n" +
                "        CREATE TABLE dialogs_history_count(\n" +
                "            filter_id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            count INT NOT NULL,\n" +
                "            phase_id INT NOT NULL\n" +
                "        );\n" +
                "\n" +
                "        CREATE TABLE dialog_members(\n" +
                "            dialog_id INT NOT NULL,\n" +
                "            member_type INT NOT NULL,\n" +
                "            member_id INT NOT NULL,\n" +
                "            invited_by_type INT NOT NULL,\n" +
                "            invited_by_id INT NOT NULL,\n" +
                "            join_date INT NOT NULL,\n" +
                "            is_admin INT NOT NULL,\n" +
                "            is_request INT NOT NULL,\n" +
                "            can_kick INT NOT NULL,\n" +
                "            PRIMARY KEY (dialog_id, member_type, member_id)\n" +
                "        );\n" +
                "\n" +
                "        CREATE TABLE dialog_members_meta(\n" +
                "            dialog_id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            phase_id INT NOT NULL\n" +
                "        );\n" +
                "\n" +
                "\n" +
                "        -- FTS4 Table, where docid is dialogId, and all other fields are text\n" +
                "        CREATE VIRTUAL TABLE peers_search USING fts4 (\n" +
                "            member_type,\n" +
                "            member_id,\n" +
                "            is_from_search,\n" +
                "            title,\n" +
                "            domain,\n" +
                "            hint_position\n" +
                "        );\n" +
                "\n" +
                "\n" +
                "        CREATE TABLE messages (\n" +
                "            local_id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            vk_id INT NOT NULL,\n" +
                "            dialog_id INT NOT NULL,\n" +
                "            cnv_msg_id INT NOT NULL,\n" +
                "            random_id INT NOT NULL,\n" +
                "            time INT NOT NULL,\n" +
                "            weight INT NOT NULL,\n" +
                "            from_member_type INT NOT NULL,\n" +
                "            from_member_id INT NOT NULL,\n" +
                "            is_incoming INT NOT NULL,\n" +
                "            is_important INT,\n" +
                "            is_hidden INT,\n" +
                "            is_edited INT,\n" +
                "            sync_state INT NOT NULL,\n" +
                "            has_space_before INT NOT NULL,\n" +
                "            has_space_after INT NOT NULL,\n" +
                "            expire_ttl INT,\n" +
                "            delete_ttl INT,\n" +
                "            is_expired INT NOT NULL,\n" +
                "            is_silent INT NOT NULL,\n" +
                "            phase_id INT NOT NULL,\n" +
                "            type INT NOT NULL,\n" +
                "            title TEXT,\n" +
                "            avatar BLOB,\n" +
                "            member_type INT,\n" +
                "            member_id INT,\n" +
                "            body TEXT,\n" +
                "            payload TEXT,\n" +
                "            attach BLOB,\n" +
                "            nested BLOB,\n" +
                "            is_listened_server INT,\n" +
                "            is_listened_local INT,\n" +
                "            ref TEXT,\n" +
                "            ref_source TEXT,\n" +
                "            keyboard_exists INT NOT NULL,\n" +
                "            keyboard_author_type INT,\n" +
                "            keyboard_author_id INT,\n" +
                "            keyboard_one_time INT,\n" +
                "            keyboard_column_count INT,\n" +
                "            keyboard_buttons BLOB,\n" +
                "            carousel BLOB\n" +
                "        );\n" +
                "        CREATE INDEX idx_messages_vk_id ON messages(vk_id);\n" +
                "        CREATE INDEX idx_messages_cnv_msg_id ON messages(cnv_msg_id);\n" +
                "        CREATE INDEX idx_messages_random_id ON messages(random_id);\n" +
                "        CREATE INDEX idx_messages_weight ON messages(weight);\n" +
                "        CREATE INDEX idx_messages_sync_state ON messages(sync_state,dialog_id) WHERE sync_state > 0;\n" +
                "        CREATE INDEX idx_messages_from ON messages(from_member_type,from_member_id);\n" +
                "        CREATE INDEX idx_messages_dialog_weight ON messages(dialog_id,weight);\n" +
                "        CREATE INDEX idx_messages_dialog_vk_id ON messages(dialog_id, vk_id);\n" +
                "        CREATE INDEX idx_messages_dialog_incoming_count ON messages(dialog_id,is_incoming,vk_id);\n" +
                "        CREATE INDEX idx_messages_dialog_latest ON messages(dialog_id,is_hidden,weight) WHERE is_hidden = 0;\n" +
                "\n" +
                "        -- FTS4 Table, where docid is msgLocalId\n" +
                "        CREATE VIRTUAL TABLE messages_search USING fts4 (body);\n" +
                "\n" +
                "        CREATE TABLE message_attaches (\n" +
                "            msg_local_id INT NOT NULL,\n" +
                "            attach_local_id INT NOT NULL,\n" +
                "            content_type INT NOT NULL,\n" +
                "            content_id INT NOT NULL,\n" +
                "            content_owner_id INT NOT NULL\n" +
                "        );\n" +
                "        CREATE INDEX idx_message_attaches_msg_local_id ON message_attaches(msg_local_id);\n" +
                "        CREATE INDEX idx_message_attaches_attach_local_id ON message_attaches(attach_local_id);\n" +
                "        CREATE INDEX idx_message_attaches_find_by_content ON message_attaches(content_type,content_id,content_owner_id);\n" +
                "\n" +
                "        CREATE TABLE messages_history_meta (\n" +
                "            dialog_id INTEGER NOT NULL PRIMARY KEY,\n" +
                "            server_is_empty_value INT,\n" +
                "            server_is_empty_phase INT\n" +
                "        );\n" +
                "\n" +
                "\n" +
                "        CREATE TABLE key_value (\n" +
                "            key TEXT NOT NULL PRIMARY KEY,\n" +
                "            value_simple TEXT,\n" +
                "            value_blob BLOB\n" +
                "        );\n" +
                "\n" +
                "        CREATE TABLE integer_generator (\n" +
                "            id INTEGER PRIMARY KEY AUTOINCREMENT\n" +
                "        );\n" +
                "\n" +
                "        CREATE TABLE resumable_upload (\n" +
                "            attach_local_id INT NOT NULL,\n" +
                "            target_file TEXT NOT NULL,\n" +
                "            target_file_removable INT NOT NULL,\n" +
                "            is_prepared INT NOT NULL,\n" +
                "            content_filename TEXT NOT NULL,\n" +
                "            content_type TEXT NOT NULL,\n" +
                "            session_id TEXT NOT NULL,\n" +
                "            bytes_uploaded INT NOT NULL,\n" +
                "            bytes_total INT NOT NULL,\n" +
                "            direct_link TEXT,\n" +
                "            upload_url TEXT\n" +
                "        );\n" +
                "        \n" +
                "        CREATE TABLE bot_btn_in_loading (\n" +
                "            event_id TEXT,\n" +
                "            position_in_keyboard INT NOT NULL,\n" +
                "            msg_local_id INT, \n" +
                "            dialog_id INT,\n" +
                "            carousel_item_position INT,\n" +
                "            type_id INT NOT NULL\n" +
                "        );\n" +
                "        \n" +
                "         CREATE TABLE upload_cache (\n" +
                "            file_hash TEXT NOT NULL,\n" +
                "            type TEXT NOT NULL,\n" +
                "            media_id INT NOT NULL,\n" +
                "            owner_id INT NOT NULL,\n" +
                "            access_key TEXT NOT NULL,\n" +
                "            PRIMARY KEY (file_hash, type)\n" +
                "        );\n" +
                "\n" +
                "        "), new char[]{';'}, false, 0);
        // All pieces are filtered before the first statement runs, so splitting is complete before
        // the database is touched.
        ArrayList<String> queries = new ArrayList<>();
        // The loop and queries keep the order of the text, which is what keeps every CREATE INDEX
        // after its table. The text holds four partial indexes, and SQLite uses one only for a
        // query whose WHERE implies its condition: idx_dialogs_has_unread needs count_unread > 0,
        // idx_dialogs_filter_requests needs msg_request_status_desired = 1 AND type = 0,
        // idx_messages_sync_state needs sync_state > 0, and idx_messages_dialog_latest needs
        // is_hidden = 0. Because is_hidden is nullable, messages whose is_hidden is NULL are left
        // out of that last index.
        for (String query : parts) {
            // Example: "A;\n B;\n " splits into "A", "\n B" and "\n ". The last piece is
            // whitespace only and is skipped, since there is nothing in it to execute; the text
            // after the final ';' always ends up as such a piece here.
            if (!StringsKt.isBlank(query)) {
                // Only pieces made entirely of whitespace are dropped. Any piece holding some
                // other character is kept as a statement, untrimmed, because SQLite skips the
                // whitespace around a statement.
                queries.add(query);
            }
        }
        // Statements run in text order, and that order matters: each CREATE INDEX follows the
        // CREATE TABLE it refers to. No transaction is opened here. If a statement throws, the
        // ones before it stay applied unless the caller runs this inside a transaction.
        for (String query : queries) {
            // Each element is one CREATE statement, sent in text order. Every table keyed by a
            // column declared INTEGER PRIMARY KEY (id, local_id, filter_id, dialog_id or group_id)
            // makes that column its rowid. contacts and key_value (TEXT keys) and dialog_members
            // and upload_cache (composite keys) keep a hidden rowid instead, and allow at most one
            // row per key, for example one row per member per dialog. message_attaches,
            // dialog_pinned_msg_attaches, resumable_upload and bot_btn_in_loading have no key, so
            // duplicate rows are allowed. The two fts4 tables have untyped columns, and
            // integer_generator's AUTOINCREMENT makes SQLite add its sqlite_sequence table.
            db.execSQL(query);
        }
    }

    /**
     * ImStorage passes this value to SQLiteOpenHelper as the database version. The helper stores
     * it as the file's user_version after onCreate and compares against it on every later open.
     */
    @Override
    public int getVersion() {
        // Rules for changing the schema: ImStorage's INSERT OR IGNORE statements list every NOT
        // NULL column of users, groups and dialogs, and SQLite's IGNORE also skips a row that
        // would break a NOT NULL constraint. So a new NOT NULL column without a default, left out
        // of those inserts, makes the insert skip silently, and the UPDATE that follows then finds
        // no row. A value lower than a file's stored version makes SQLiteOpenHelper's default
        // onDowngrade throw when that file is opened.
        return VERSION;
    }
}
