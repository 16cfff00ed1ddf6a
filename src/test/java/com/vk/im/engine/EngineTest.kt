/*
 * Checks the IM engine's wiring under Robolectric. The schema builds the message database in
 * memory, and the no-op trigger factory makes nothing. The job manager creates each listed job
 * class. A queued money request changes storage only when its Response is dispatched. The no-op
 * file converter and the story converter are exercised as hooks.
 */
package com.vk.im.engine

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.vk.im.engine.internal.storage.structure.CurrentDbSchema
import com.vk.im.engine.internal.storage_trigger_impl.StorageTriggerFactoryNoOp
import com.vk.im.engine.internal.sync.e.QueueEventHandler
import com.vk.im.engine.j.FileConverter
import com.vk.im.engine.j.NotImplementedStoryConverter
import com.vk.im.engine.models.ProfilesIds
import com.vk.im.engine.models.camera.VideoParams
import com.vk.im.engine.models.content.MoneyRequestChat
import com.vk.instantjobs.InstantJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import queue.core.api.events.MoneyRequestUpdateQueueEvent
import java.io.File
import io.requery.android.database.sqlite.SQLiteDatabase as RequeryDatabase

@RunWith(RobolectricTestRunner::class)
class EngineTest {

    @Test
    fun buildsTheMessageDatabase() {
        // An in-memory platform database is handed to the requery type that onCreate takes, and
        // the query below reads the same database through the platform object.
        val platform = SQLiteDatabase.create(null)
        val db = RequeryDatabase(platform)
        CurrentDbSchema.INSTANCE.onCreate(db)
        // sqlite_master lists every table and index with its type, and SQLite's own sqlite_
        // entries are left out; each row becomes type:name, such as table:users or index:idx_....
        val names = platform.rawQuery("SELECT type, name FROM sqlite_master WHERE name NOT LIKE 'sqlite_%'", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) + ":" + c.getString(1) else null }.toSet()
        }
        val tables = listOf("users", "contacts", "android_contacts", "emails", "groups", "groups_can_send_pending",
            "dialogs", "dialog_pinned_msg_attaches", "dialogs_history_meta", "dialogs_history_count", "dialog_members",
            "dialog_members_meta", "peers_search", "messages", "messages_search", "message_attaches",
            "messages_history_meta", "key_value", "integer_generator", "resumable_upload", "bot_btn_in_loading", "upload_cache")
        assertTrue(names.containsAll(tables.map { "table:$it" }))
        // Indexes named idx_ are counted exactly, so adding or dropping one means changing 26.
        assertEquals(26, names.count { it.startsWith("index:idx_") })
        // The schema version is pinned, so a schema change must change 269 here too.
        assertEquals(269, CurrentDbSchema.INSTANCE.version)
        // A second createTables on a database that already has the tables is expected to throw.
        assertThrows(Exception::class.java) { CurrentDbSchema.INSTANCE.createTables(db) }
    }

    @Test
    fun noStorageTriggers() {
        // The no-op factory answers null for a model class, so no trigger is made.
        assertNull(StorageTriggerFactoryNoOp.instance.create(MoneyRequestChat::class.java))
    }

    @Test
    fun registersTheEngineJobs() {
        val manager = ImEngine.getInstance().getJobManager()
        // The names are relative to com.vk.im.engine.internal. Each is loaded by reflection and
        // checked to be an InstantJob, and the manager must create an instance of that exact
        // class.
        val jobs = listOf("imjobs.dialogs.DialogNotificationChangeJob", "imjobs.push.RegisterDeviceForPushesJob",
            "imjobs.groups.GroupCanSendAnyToMeChangeJob", "jobs.msg.MsgMarkAsReadJob", "jobs.msg.MsgMarkAsListenedJob",
            "jobs.msg.MsgSendJob", "jobs.msg.MsgSendScreenshotNotifyJob", "jobs.msg.MsgSendUncheckedJob",
            "jobs.requests.MsgRequestChangeStatusJob", "imjobs.contacts.ContactsSyncJob",
            "imjobs.contacts.ContactsMarkNewAsSeenJob", "jobs.msg.MsgSendMultipleJob", "jobs.msg.MsgExpireLocallyWithDelayJob",
            "jobs.msg.MsgDeleteLocallyWithDelayJob", "jobs.msg.MsgFailAudioTranscriptWithDelayJob",
            "jobs.msg.BotBtnEventTimeoutJob", "jobs.attaches.InvalidateMsgsWithAttachesJob", "jobs.attaches.ReplaceMsgsAttachesJob")
        for (job in jobs) {
            val jobClass = Class.forName("com.vk.im.engine.internal.$job").asSubclass(InstantJob::class.java)
            // The job name is the assertion message, so a failure names the class.
            assertTrue(job, jobClass.isInstance(manager.create(jobClass)))
        }
    }

    @Test
    fun moneyRequestUpdateFromTheQueue() {
        // A fresh engine of its own, built from the application and a default ImConfig.
        val engine = ImEngine(RuntimeEnvironment.getApplication(), ImConfig(), null)
        val ids = ProfilesIds().apply { userIds += 3; groupIds += 4 }
        // Stores an unfinished request 2 of owner 1 in peer 2000000001, with user 3 and group 4 as
        // its profiles; the queue event below uses the same three ids.
        engine.getStorage().putMoneyRequest(MoneyRequestChat(1, 2, 2000000001, false, ids))
        val completed = MoneyRequestChat(1, 2, 2000000001, true, ids)
        // Dispatching the event itself, and then null, must leave the stored request unfinished,
        // as the assert shows; only the Response carries new state.
        QueueEventHandler.instance.dispatchQueueEvent(engine, MoneyRequestUpdateQueueEvent(1, 2, 2000000001))
        QueueEventHandler.instance.dispatchQueueEvent(engine, null)
        assertFalse(engine.getStorage().getMoneyRequest(1, 2)!!.isCompleted)
        // The Response with the completed copy replaces the stored request, and the read-back is
        // compared on completion, peer and both profile id lists.
        QueueEventHandler.instance.dispatchQueueEvent(engine, MoneyRequestUpdateQueueEvent.Response(completed))
        val stored = engine.getStorage().getMoneyRequest(1, 2)!!
        assertEquals(listOf(completed.isCompleted, completed.peerId, completed.profileIds.userIds, completed.profileIds.groupIds),
            listOf(stored.isCompleted, stored.peerId, stored.profileIds.userIds, stored.profileIds.groupIds))
    }

    @Test
    fun converterHooks() {
        val converter = FileConverter.holder.noOpConverter
        val source = Uri.parse("file:///sdcard/video.mp4")
        // The no-op converter never claims a file and gives back the very Uri object it received.
        assertFalse(converter.canConvert(RuntimeEnvironment.getApplication(), source))
        assertSame(source, converter.convert(RuntimeEnvironment.getApplication(), source, File("out.mp4"), null))
        // The story converter throws NotImplementedError when asked to convert.
        assertThrows(NotImplementedError::class.java) {
            NotImplementedStoryConverter.instance.convert(VideoParams(source)) { _, _ -> }
        }
    }
}
