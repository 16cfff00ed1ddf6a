/*
 * Checks the IM reporters against the events VkTracker records, each reduced to its name followed
 * by its parameter values. Every test starts with no events and with RxJava's io scheduler
 * replaced by trampoline, so io work runs at once on the calling thread. The replacement is reset
 * after each test. The tests cover which reporters ImReporters shares or creates per set,
 * transcript toggles, long-poll timing, the daily message count, dialog open timing with the
 * reload it starts, and search tokenization.
 */
package com.vk.im.engine.reporters

import android.database.sqlite.SQLiteDatabase
import apiserver.ApiServer
import apiserver.signIn
import android.os.Looper
import com.vk.bridges.AuthBridge
import com.vk.im.engine.ImConfig
import com.vk.im.engine.ImEngine
import com.vk.im.engine.models.attaches.AttachAudioMsg
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.lpevents.LpEvent
import com.vk.im.engine.models.lpevents.MsgAddLpEvent
import com.vk.im.engine.models.lpevents.MsgEditLpEvent
import com.vk.im.engine.utils.MsgSearchTokenizer
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.Tracker
import com.vk.metrics.eventtracking.VkTracker
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReportersTest {
    private val events = VkTracker.events

    /**
     * Parameter values follow the name in the order params gives them.
     */
    private fun Event.summary() = listOf(name) + params.values

    @Before
    fun setUp() {
        events.clear()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun reportersSet() {
        // Across two sets, each set gets its own bot keyboard reporter holding the given tracker,
        // while the message show and dialog open reporters are shared.
        val first = ImReporters(VkTracker, AuthBridge.instance())
        val second = ImReporters(VkTracker, AuthBridge.instance())
        assertNotSame(first.botKeyboardReporter, second.botKeyboardReporter)
        assertSame(VkTracker, first.botKeyboardReporter.tracker)
        assertSame(MsgShowReporter.instance, second.msgShowReporter)
        assertSame(first.dialogOpenReporter, second.dialogOpenReporter)
    }

    @Test
    fun transcriptToggles() {
        AudioTranscript.reportShown(7, AttachAudioMsg(1, 2))
        AudioTranscript.reportHidden(7, AttachAudioMsg(1, 2))
        // Shown and hidden differ only in the last value, 1 or 0, after the dialog 7.
        assertEquals(listOf(listOf("vkm_transcript_toggle", 7, 1), listOf("vkm_transcript_toggle", 7, 0)), events.map { it.summary() })
    }

    @Test
    fun longPollTiming() {
        LongPollLiveReporter.markStart()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120))
        // A batch holding only a plain LpEvent sends nothing and keeps the start mark. The later
        // batch with a message add and an edit then reports the 120 ms of looper time since
        // markStart.
        LongPollLiveReporter.reportProcessed(listOf(object : LpEvent() {}))
        assertTrue(events.isEmpty())
        LongPollLiveReporter.reportProcessed(listOf(MsgAddLpEvent(1), MsgEditLpEvent(1)))
        assertEquals(listOf(listOf("vkm_long_poll_processed", 120L)), events.map { it.summary() })
    }

    @Test
    fun messageCountAtStartup() {
        val tracked = mutableListOf<Event>()
        val app = RuntimeEnvironment.getApplication()
        val engine = ImEngine(app, ImConfig(object : Tracker {
            override fun track(event: Event) { tracked += event }
        }), "count.db")
        // After this read, count.db exists with its messages table, which the raw inserts below
        // rely on.
        engine.getStorage().getMessages().getCount()
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("count.db").path, null, SQLiteDatabase.OPEN_READWRITE)
        for (id in 1..3) {
            // Inserts three rows in dialog 5 whose local, vk and conversation ids and weight all
            // equal the loop index; every other column is fixed.
            db.execSQL("INSERT INTO messages (local_id, vk_id, dialog_id, cnv_msg_id, random_id, time, " +
                "weight, from_member_type, from_member_id, is_incoming, sync_state, has_space_before, has_space_after, " +
                "is_expired, is_silent, phase_id, type, keyboard_exists) VALUES (?, ?, 5, ?, 0, 0, ?, 1, 5, 1, 0, 0, 0, 0, 0, 0, 0, 0)",
                arrayOf(id, id, id, id))
        }
        db.close()
        StartupReporter.INSTANCE.trackMessageCount(engine)
        // The count of 3 goes once through the config's own tracker, not VkTracker, marked to be
        // logged once per day.
        assertEquals(listOf("CRUCIAL.IM.MSG_COUNT", 3), tracked.single().summary())
        assertEquals(Event.LogType.ONCE_PER_DAY, tracked.single().logType)
    }

    @Test
    fun dialogOpenTimedThenReloadedFromTheServer() {
        // Here io work is queued on a TestScheduler instead, so the dialog reload runs only at
        // triggerActions.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        signIn(1)
        // The server holds dialog 5 for user 1 with one unread message, and storage holds dialog 5
        // with notificationsDisabledUntil set to -1.
        ApiServer.instance.conversations[1] = linkedMapOf(5 to ApiServer.Conversation().apply { messages += ApiServer.Message(3, 5, unread = true) })
        ImEngine.getInstance().getStorage().putDialog(Dialog(5).apply { notificationsDisabledUntil = -1 })
        // The two reports give a single event. Its time is the 40 ms of looper time idled after
        // them, and the source "list" is its third value.
        DialogOpenReporter.report(5, true, "list")
        DialogOpenReporter.report(5, false, "list")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
        io.triggerActions()
        assertEquals(listOf("vkm_dialog_open", 40L, "list"), events.single().summary().take(3))
        val dialog = ImEngine.getInstance().getStorage().getDialog(5)!!
        // After the io work runs, storage has the server's unread count of 1 and keeps its own -1
        // setting.
        assertEquals(1 to -1L, dialog.countUnread to dialog.notificationsDisabledUntil)
    }

    @Test
    fun searchTokens() {
        // Each word comes out in both Cyrillic and Latin form, whichever script it was typed in:
        // Mir gives мир and Привет gives privet. The third list joins the Latin forms, then the
        // Cyrillic ones, with case and punctuation dropped.
        assertEquals(MsgSearchTokenizer(listOf("привет", "мир"), listOf("privet", "mir"), listOf("privet", "mir", "привет", "мир")),
            MsgSearchTokenizer.tokenize("Привет, Mir!"))
        // Latin input is turned into Cyrillic letter by letter: Hello gives хелло and chasy gives
        // часы.
        assertEquals(listOf("хелло", "ворлд", "часы", "мой"), MsgSearchTokenizer.tokenize("Hello world chasy moy").tokensRussian)
        // With stem set to true, the Latin tokens lose their endings: Cats gives cat and running
        // gives run.
        assertEquals(listOf("cat", "run"), MsgSearchTokenizer.tokenize("Cats running", stem = true).tokensLatin)
        // stemTokens stems each token in its own script: кошки gives кошк and running gives run.
        assertEquals(listOf("кошк", "run"), MsgSearchTokenizer.stemTokens(listOf("кошки", "running")))
    }
}
