/*
 * Robolectric tests for messenger UI helpers: dialog and message action menus, message-list config
 * checks, batched marking of visible messages, wall-post view statistics, bot keyboard sizing,
 * sticker bridge defaults and the default-argument path of the send callback. All tests share one
 * application and one ImConfig. Tests that swap RxJava schedulers depend on tearDown resetting
 * RxJavaPlugins, so later tests get the normal schedulers back. Server-backed checks go through
 * the ApiServer instance and signIn, so the signed-in user decides what the bridges report.
 */
package com.vk.im.ui

import apiserver.ApiServer
import apiserver.signIn
import android.os.Looper
import com.vk.im.engine.ImConfig
import com.vk.im.engine.ImEngine
import com.vk.im.engine.ImEngineProvider
import com.vk.im.engine.commands.messages.MsgSendConfig
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.MemberType
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.attaches.AttachWall
import com.vk.im.engine.models.conversations.BotButton
import com.vk.im.engine.models.conversations.BotKeyboard
import com.vk.im.engine.models.dialogs.ChatSettings
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgChatMemberKick
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.engine.models.messages.MsgSendSource
import com.vk.im.engine.models.messages.MsgSyncState
import com.vk.im.engine.models.messages.PinnedMsg
import com.vk.im.engine.utils.collection.IntSet
import com.vk.im.ui.bridges.StickersBridge
import com.vk.im.ui.components.attaches_history.attaches.model.video.VideoAttachMenu
import com.vk.im.ui.components.bot_keyboard.BotKeyboardDimensionsCalculator
import com.vk.im.ui.components.common.DialogAction.*
import com.vk.im.ui.components.common.DialogActionsHelper
import com.vk.im.ui.components.common.MsgAction
import com.vk.im.ui.components.common.MsgActionHelper
import com.vk.im.ui.components.msg_list.MsgListComponentConfig
import com.vk.im.ui.components.msg_list.VisibleMsgsUpdater
import com.vk.im.ui.components.msg_list.WallPostStatisticHelper
import com.vk.im.ui.components.viewcontrollers.msg_list.MsgListVc
import com.vk.im.ui.q.h.f.MsgSendVcCallback
import com.vk.metrics.eventtracking.VkTracker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MessengerUiTest {
    private val app = RuntimeEnvironment.getApplication()
    private val config = ImConfig()

    /**
     * Runs after every test, so scheduler handlers set by visibleMessagesInBatches and
     * wallPostStatistics do not leak into other tests.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Builds a user message with a fixed body; id sets both localId and vkId, so two calls with
     * the same id describe the same message, which the duplicate in visibleMessagesInBatches
     * relies on.
     */
    private fun msg(from: Int, incoming: Boolean, state: MsgSyncState = MsgSyncState.DONE, id: Int = 1) =
        MsgFromUser(from).apply { body = "hi"; isIncoming = incoming; syncState = state; time = System.currentTimeMillis(); localId = id; vkId = id }

    @Test
    fun dialogMenus() {
        val helper = DialogActionsHelper.INSTANCE
        // The expected lists show Dialog(-7) and Dialog(-8) picking up these groups: messages
        // allowed gives GROUP_RECEIVE_MSGS_DISABLE, notifications allowed gives
        // GROUP_RECEIVE_NOTIFY_DISABLE.
        val groups = mapOf(7 to Group(7, "", "Cats", isMessagesAllowed = true), 8 to Group(8, "", "Dogs", isNotificationsAllowed = true))
        val profiles = ProfilesSimpleInfo(groups = groups)
        // The pinned message and the unread count are what add PINNED_MSG_DETACH and
        // PINNED_MSG_SHOW here and MARK_AS_READ in the profile menu below.
        val user = Dialog(5, pinnedMsg = PinnedMsg(5)).apply { countUnread = 2 }
        assertEquals(listOf(SEARCH, SHOW_ATTACHES, CLEAR_HISTORY, PINNED_MSG_DETACH, PINNED_MSG_SHOW, OPEN_USER_PROFILE, NOTIFICATIONS_ON),
            helper.getDialogActions(config, user, profiles))
        assertEquals(listOf(SEARCH, SHOW_ATTACHES, CLEAR_HISTORY, OPEN_GROUP_PROFILE, GROUP_RECEIVE_MSGS_DISABLE, NOTIFICATIONS_ON),
            helper.getDialogActions(config, Dialog(-7), profiles))
        // Only the group-specific middle of the list is compared: the first three entries and the
        // last one are dropped, which leaves the profile and notify-toggle actions.
        assertEquals(listOf(OPEN_GROUP_PROFILE, GROUP_RECEIVE_NOTIFY_DISABLE),
            helper.getDialogActions(config, Dialog(-8), profiles).drop(3).dropLast(1))
        // An admin chat with notificationsDisabledUntil at -1 yields NOTIFICATIONS_OFF, and admin
        // rights add ADD_CHAT_MEMBER and CHAT_SETTINGS.
        val chat = Dialog(2000000001, ChatSettings(isAdmin = true)).apply { notificationsDisabledUntil = -1 }
        assertEquals(listOf(SEARCH, SHOW_ATTACHES, ADD_CHAT_MEMBER, CHAT_SETTINGS, NOTIFICATIONS_OFF),
            helper.getDialogActions(config, chat, profiles))
        val channel = Dialog(2000000002, ChatSettings(isChannel = true))
        assertEquals(listOf(SEARCH, CHANNEL_INVITE_LINK, NOTIFICATIONS_ON), helper.getDialogActions(config, channel, profiles))
        // A null dialog gives an empty list rather than an error.
        assertEquals(emptyList<Any>(), helper.getDialogActions(config, null, profiles))

        assertEquals(listOf(MARK_AS_READ, CREATE_SHORTCUT, CLEAR_HISTORY, NOTIFICATIONS_ON), helper.getProfileDialogActions(user, profiles))
        // A chat the user has left offers only CLEAR_HISTORY and RETURN.
        assertEquals(listOf(CLEAR_HISTORY, RETURN), helper.getProfileDialogActions(Dialog(2000000003, ChatSettings(isLeft = true)), profiles))
        assertEquals(listOf(CREATE_SHORTCUT, NOTIFICATIONS_OFF, LEAVE, CLEAR_HISTORY_AND_LEAVE), helper.getProfileDialogActions(chat, profiles))

        assertFalse(helper.canUseDialogActions(Dialog(5).apply { isBlocked = true }))
        // A dialog that needs the bridge check stays unusable until signIn(1) runs; the blocked
        // dialog above is rejected before any sign-in.
        val checked = Dialog(5).apply { needsBridgeCheck = true }
        assertFalse(helper.canUseDialogActions(checked))
        signIn(1)
        assertTrue(helper.canUseDialogActions(checked))
    }

    @Test
    fun messageMenu() {
        val helper = MsgActionHelper.INSTANCE
        val dialog = Dialog(5)
        // An incoming message adds SPAM, while an outgoing one adds EDIT instead.
        assertEquals(listOf(MsgAction.REPLY, MsgAction.FORWARD, MsgAction.COPY, MsgAction.DELETE, MsgAction.SPAM),
            helper.getMsgActions(config, dialog, listOf(msg(5, true))))
        assertEquals(listOf(MsgAction.REPLY, MsgAction.FORWARD, MsgAction.COPY, MsgAction.EDIT, MsgAction.DELETE),
            helper.getMsgActions(config, dialog, listOf(msg(1, false))))
        // A message in the ERROR sync state loses reply, forward and edit and gains RETRY.
        assertEquals(listOf(MsgAction.RETRY, MsgAction.COPY, MsgAction.DELETE),
            helper.getMsgActions(config, dialog, listOf(msg(1, false, MsgSyncState.ERROR))))
        val chat = Dialog(2000000001, ChatSettings(isAdmin = true), PinnedMsg(1).apply { vkId = 9 })
        // With two messages selected, only actions that fit a batch remain: reply, pin and spam
        // drop out.
        assertEquals(listOf(MsgAction.FORWARD, MsgAction.COPY, MsgAction.DELETE),
            helper.getMsgActions(config, chat, listOf(msg(5, true), msg(6, true, id = 2))))
        assertTrue(MsgAction.PIN in helper.getMsgActions(config, chat, listOf(msg(5, true))))
        // The chat's pinned message has vkId 9, so selecting the message with id 9 puts UNPIN last
        // instead of PIN.
        assertEquals(MsgAction.UNPIN, helper.getMsgActions(config, chat, listOf(msg(5, true, id = 9))).last())
        // A service message such as a member kick can only be deleted.
        assertEquals(listOf(MsgAction.DELETE), helper.getMsgActions(config, chat, listOf(MsgChatMemberKick(5, Member(MemberType.USER, 6)))))
        // Without an engine, no actions are offered.
        assertEquals(emptyList<Any>(), helper.getMsgActionsForEngine(null, dialog, listOf(msg(5, true))))
    }

    @Test
    fun messageListConfigRejectsNonPositiveLimit() {
        // The argument after Dialog(5), here 0, is the message limit; the constructor rejects it
        // with the exact text checked below.
        val error = assertThrows(IllegalArgumentException::class.java) {
            MsgListComponentConfig(object : com.vk.navigation.ActivityLauncher {}, ImEngineProvider.get(),
                com.vk.im.ui.bridges.ImBridgeProvider.getBridge(), ImUiModuleProvider.get(),
                object : com.vk.im.ui.media.audio.AudioPlayer {}, com.vk.audiomsg.player.AudioMsgPlayer(),
                Dialog(5), 0, 10, false, false, false, false, "", "", "")
        }
        assertEquals("Illegal msgLimit value: 0", error.message)
    }

    @Test
    fun visibleMessagesInBatches() {
        // Two TestSchedulers keep the batching delay (computation) apart from the storage writes
        // (io), so time and writes can be driven separately.
        val clock = TestScheduler()
        val io = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { io }
        val engine = ImEngine(app, config, null)
        val updater = VisibleMsgsUpdater(engine, CompositeDisposable())
        val storage = engine.getStorage()
        // The first batch holds a duplicate of id 1, a SENDING message with id 2 and a kick with
        // id 3; after the io run only id 1 is visible, so duplicates collapse and the unsent and
        // service messages are skipped.
        updater.enqueueMsgs(listOf(msg(5, true, id = 1), msg(5, true, id = 1), msg(5, true, MsgSyncState.SENDING, 2),
            MsgChatMemberKick(5, Member(MemberType.USER, 3)).apply { localId = 3 }))
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        updater.enqueueMsgs(listOf(msg(5, true, id = 4)))
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        // The delay has passed, but nothing is stored until the io work runs.
        assertFalse(storage.isContentVisible(1))
        io.triggerActions()
        assertEquals(listOf(true, false, false, false), (1..4).map(storage::isContentVisible))
        // Id 4 becomes visible only after another 2 s and a second io run.
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        io.triggerActions()
        assertTrue(storage.isContentVisible(4))
    }

    @Test
    fun wallPostStatistics() {
        // Trampoline runs io work inline, so storage writes happen during the calls below.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        VkTracker.events.clear()
        val wall = AttachWall(12, 0, 34, localId = 7)
        // One message with a wall attach, reported at visibility 0.5.
        val shown = mapOf<Msg, MsgListVc.VisibilityInfo>(MsgFromUser(5, listOf(wall)) to MsgListVc.VisibilityInfo(null, 0.5f))
        WallPostStatisticHelper.updateVisibleMsgs(shown)
        // Reporting the same set again does not log a second view_post, as the event list below
        // shows.
        WallPostStatisticHelper.updateVisibleMsgs(shown)
        // The sleep gives the view a measurable length; the duration asserted below must be at
        // least 60 ms.
        Thread.sleep(60)
        // An empty map means the post is no longer shown, which ends its view.
        WallPostStatisticHelper.updateVisibleMsgs(emptyMap())
        // Runs anything pending on the main looper before statistics are flushed.
        shadowOf(Looper.getMainLooper()).idle()
        WallPostStatisticHelper.flushStatistics()
        // A second flush adds nothing; the event list below holds exactly two entries.
        WallPostStatisticHelper.flushStatistics()
        assertTrue(ImEngineProvider.get().getStorage().isWallViewed(7) && wall.isViewed)
        // Only each event's name and its first two parameter values are compared; the view_post id
        // is built from the wall ids 12 and 34.
        assertEquals(listOf(listOf("view_post", "12_34|wall|im|0", ""), listOf("view_post_duration", "12", "34")),
            VkTracker.events.map { listOf(it.name) + it.params.values.take(2) })
        // The duration must cover the 60 ms sleep but stay under one second.
        assertTrue(VkTracker.events.last().params["duration"] as Long in 60L..1000L)
    }

    @Test
    fun botKeyboardHeight() {
        // Builds a keyboard of n rows with one button each.
        val rows = { n: Int -> BotKeyboard(List(n) { listOf(BotButton("b")) }) }
        // Three rows fit, so the height is 16 plus 48 per row: 16 + 144 = 160.
        assertEquals(16 + 3 * 48, BotKeyboardDimensionsCalculator.INSTANCE.getMaxKeyboardHeight(app, rows(3)))
        // With five rows the expected value is the cap: 40% of the display height, rounded.
        assertEquals(Math.round(app.resources.displayMetrics.heightPixels * 0.4f),
            BotKeyboardDimensionsCalculator.INSTANCE.getMaxKeyboardHeight(app, rows(5)))
    }

    @Test
    fun bridgesAndMenus() {
        // Server user 11 owns sticker 5 and user 12 owns sticker 7, so availability follows
        // whichever user is signed in.
        ApiServer.instance.stickerPacks[11] = mutableSetOf(5)
        ApiServer.instance.stickerPacks[12] = mutableSetOf(7)
        signIn(11)
        assertTrue(StickersBridge.Defaults.isStickerAvailable(null, 5) && !StickersBridge.Defaults.isStickerAvailable(null, 7))
        signIn(12)
        assertTrue(StickersBridge.Defaults.isStickerAvailable(null, 7) && !StickersBridge.Defaults.isStickerAvailable(null, 5))
        // Removing user 12's pack on the server does not clear local state: hasStickers stays true
        // until clearStickers runs.
        ApiServer.instance.stickerPacks.remove(12)
        assertTrue(StickersBridge.Defaults.hasStickers(null))
        StickersBridge.Defaults.clearStickers(null)
        assertFalse(StickersBridge.Defaults.hasStickers(null))
        // Menu titles are checked in enum order against the default string resources.
        assertEquals(listOf("Copy link", "Go to message", "Share", "Add to my videos", "Add to album", "Delete"),
            VideoAttachMenu.values().map { app.getString(it.titleId) })
    }

    @Test
    fun sendDefaults() {
        var sent: List<Any?> = emptyList()
        // A dynamic proxy records the arguments that reach sendMsg on the callback; every other
        // method returns null.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MsgSendVcCallback::class.java)) { _, method, args ->
            if (method.name == "sendMsg") sent = args.toList()
            null
        } as MsgSendVcCallback
        val source = MsgSendSource.ButtonSource(BotButton("b"))
        val ids = IntSet(listOf(1))
        val config = MsgSendConfig(true)
        // With 0 as the tenth argument, every given value is forwarded unchanged.
        MsgSendVcCallback.DefaultImpls.sendMsg(callback, 3, "text", "extra", listOf(wallAttach), 4, source, ids, config, 0, null)
        assertEquals(listOf(3, "text", "extra", listOf(wallAttach), 4, source, ids, config), sent)
        // With 136, the attach list and the config are replaced: the proxy receives an empty list
        // and MsgSendConfig(false).
        MsgSendVcCallback.DefaultImpls.sendMsg(callback, 3, "text", "extra", listOf(wallAttach), 4, source, ids, config, 136, null)
        assertEquals(listOf(3, "text", "extra", emptyList<Any>(), 4, source, ids, MsgSendConfig(false)), sent)
        // With 0x77, the forwarded call gets 0, two empty strings, null, DefaultSource and an
        // empty IntSet in place of the given values, while the attach list and the config pass
        // through.
        MsgSendVcCallback.DefaultImpls.sendMsg(callback, 3, "text", "extra", listOf(wallAttach), 4, source, ids, config, 0x77, null)
        assertEquals(listOf(0, "", "", listOf(wallAttach), null, MsgSendSource.DefaultSource, IntSet(), config), sent)
        // A non-null last argument makes the call throw UnsupportedOperationException.
        assertThrows(UnsupportedOperationException::class.java) {
            MsgSendVcCallback.DefaultImpls.sendMsg(callback, 3, "", "", emptyList<Any>(), null, source, ids, config, 0, Any())
        }
    }

    /**
     * Although it is declared after the tests, it is initialised with the instance, so it is ready
     * before sendDefaults runs.
     */
    private val wallAttach = AttachWall(1, 1)
}
