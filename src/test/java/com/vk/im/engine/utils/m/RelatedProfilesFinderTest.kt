/*
 * Checks which user, group and e-mail ids the finders collect from messages and dialogs, and which
 * money-request queue events QueueEventFinder asks for. Results are compared as a triple of user,
 * group and e-mail sets. In the expected sets, a positive id counts as a user and a negative one
 * as a group. A dialog peer below -2000000000 counts as the e-mail at its offset, while chat peers
 * above 2000000000 add nothing. The same fixtures go through every container form, so each entry
 * point must give the same answer. The last test checks the fallbacks that Profile.ProfileDefaults
 * supplies.
 */
package com.vk.im.engine.utils.m

import android.util.SparseArray
import com.vk.dto.user.VisibleStatus
import com.vk.im.engine.internal.sync.e.QueueEventFinder
import com.vk.im.engine.models.EntityIntMap
import com.vk.im.engine.models.ImageList
import com.vk.im.engine.models.Member
import com.vk.im.engine.models.MemberType
import com.vk.im.engine.models.Profile
import com.vk.im.engine.models.ProfilesIds
import com.vk.im.engine.models.attaches.AttachArticle
import com.vk.im.engine.models.attaches.AttachEvent
import com.vk.im.engine.models.attaches.AttachMoneyRequest
import com.vk.im.engine.models.attaches.AttachStory
import com.vk.im.engine.models.attaches.AttachVideo
import com.vk.im.engine.models.attaches.AttachWall
import com.vk.im.engine.models.content.MoneyRequest
import com.vk.im.engine.models.content.MoneyRequestChat
import com.vk.im.engine.models.dialogs.ChatSettings
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.dialogs.DialogsHistory
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgChatMemberInvite
import com.vk.im.engine.models.messages.MsgChatMemberInviteByMr
import com.vk.im.engine.models.messages.MsgChatMemberKick
import com.vk.im.engine.models.messages.MsgFromUser
import com.vk.im.engine.models.messages.MsgHistory
import com.vk.im.engine.models.messages.NestedMsg
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.messages.PinnedMsg
import com.vk.im.engine.models.users.UserNameCase
import com.vk.im.engine.models.users.UserSex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import queue.core.api.events.MoneyRequestUpdateQueueEvent
import java.util.LinkedList

@RunWith(RobolectricTestRunner::class)
class RelatedProfilesFinderTest {

    /**
     * Turns a ProfilesIds into a Triple, so one assertEquals compares all three id sets.
     */
    private fun ids(ids: ProfilesIds) = Triple(ids.userIds, ids.groupIds, ids.emailIds)
    private fun chatIds(vararg users: Int) = ProfilesIds().apply { users.forEach { userIds.add(it) } }
    /**
     * Every request built here belongs to owner 5 in peer 2000000001 and lists user 77; only
     * completion and id vary.
     */
    private fun request(completed: Boolean, id: Int = 1) = MoneyRequestChat(5, id, 2000000001, completed, chatIds(77))

    /**
     * Puts a nested message -12 carrying video 13 inside nested message 11, so the finders must
     * follow nesting two levels deep.
     */
    private val deep = NestedMsg(11, nestedMsgs = listOf(NestedMsg(-12, listOf(AttachVideo(13)))))
    /**
     * The first message covers each attach kind. Article 2 gives user 2, story -3 gives group 3,
     * wall (4, -5) gives user 4 and group 5, and event -6 gives group 6. The money request adds
     * its profile user 77. Sender 0 of the invite-by-link message adds nothing.
     */
    private val msgs = listOf(
        MsgFromUser(1, listOf(AttachArticle(2), AttachStory(-3), AttachWall(4, -5), AttachEvent(-6),
            AttachMoneyRequest(request(false))), listOf(deep)),
        MsgChatMemberInvite(20, Member(MemberType.EMAIL, 21)),
        MsgChatMemberInviteByMr(0, Member(MemberType.GROUP, 22)),
        MsgChatMemberKick(2000000005, Member(MemberType.USER, 23)),
        MsgFromUser(-2000000007))

    @Test
    fun profilesOfMessages() {
        // The chat peer 2000000005 and the e-mail peer -2000000007 fail validation as senders.
        val expected = Triple(setOf(1, 2, 4, 77, 11, 13, 20, 23), setOf(3, 5, 6, 12, 22), setOf(21))
        assertEquals(expected, ids(MsgRelatedProfilesFinder.findForMsgs(msgs)))
        // The same messages as a history, a LinkedList and a SparseArray-backed map must give the
        // same triple.
        assertEquals(expected, ids(MsgRelatedProfilesFinder.findForMsgHistory(MsgHistory(msgs))))
        assertEquals(expected, ids(MsgRelatedProfilesFinder.findForMsgs(LinkedList(msgs))))
        val map = EntityIntMap(SparseArray<Msg>().apply {
            msgs.forEachIndexed { i, msg -> put(i, msg) }
        })
        assertEquals(expected, ids(MsgRelatedProfilesFinder.findForMsgMap(map)))
        // Of the kick message, only the kicked user 23 counts; its chat sender 2000000005 adds
        // nothing.
        assertEquals(Triple(setOf(23), emptySet<Int>(), emptySet<Int>()), ids(MsgRelatedProfilesFinder.findForMsg(msgs[3])))
        // findForUserContent walks the nesting: 11, then -12 as a group, then its video 13 as a
        // user.
        assertEquals(Triple(setOf(11, 13), setOf(12), emptySet<Int>()), ids(MsgRelatedProfilesFinder.findForUserContent(deep)))
    }

    @Test
    fun onlyChatMoneyRequestsAddProfiles() {
        // This MoneyRequest is not a MoneyRequestChat and carries no profile list. With sender 0
        // as well, the message gives three empty sets.
        val other = object : MoneyRequest {
            override val ownerId = 5
            override val id = 2
            override val peerId = 5
            override val isCompleted = false
        }
        val ids = MsgRelatedProfilesFinder.findForMsg(MsgFromUser(0, listOf(AttachMoneyRequest(other))))
        assertEquals(Triple(emptySet<Int>(), emptySet<Int>(), emptySet<Int>()), ids(ids))
    }

    @Test
    fun profilesOfDialogs() {
        val members = ChatSettings(listOf(Member(MemberType.USER, 1)), chatIds(2))
        val dialogs = listOf(
            Dialog(2000000001, ChatSettings(activeIds = chatIds(3, 4))),
            Dialog(2000000002, members, PinnedMsg(-9, listOf(AttachWall(10, 0)), listOf(NestedMsg(11)))),
            Dialog(2000000003),
            Dialog(-15),
            Dialog(-2000000016),
            Dialog(17),
            Dialog(2000000004, pinnedMsg = PinnedMsg(2000000007)))
        // Users come from active ids 3 and 4, pinned wall 10, nested message 11 and peer 17.
        // Groups come from pinned sender -9 and peer -15, and the e-mail from peer -2000000016.
        // The users 1 and 2 given to the second dialog's ChatSettings, wall owner 0, and pinned
        // sender 2000000007 add nothing.
        val expected = Triple(setOf(3, 4, 10, 11, 17), setOf(9, 15), setOf(16))
        assertEquals(expected, ids(DialogRelatedProfilesFinder.findForDialogs(dialogs)))
        assertEquals(expected, ids(DialogRelatedProfilesFinder.findForHistory(DialogsHistory(dialogs))))
        // Keyed by dialog id; the seven ids are distinct, so the sparse form holds all seven
        // dialogs.
        val sparse = SparseArray<Dialog>().apply { dialogs.forEach { put(it.getId(), it) } }
        assertEquals(expected, ids(DialogRelatedProfilesFinder.findForSparseArray(sparse)))
        assertEquals(expected, ids(DialogRelatedProfilesFinder.findForEntityMap(EntityIntMap(sparse))))
        // A chat dialog with no settings and no pinned message gives no users.
        assertTrue(DialogRelatedProfilesFinder.findForDialog(dialogs[2]).userIds.isEmpty())
    }

    @Test
    fun queueEventsForUnfinishedChatMoneyRequests() {
        val nested = NestedMsg(1, listOf(AttachMoneyRequest(request(false, 2))))
        val msgs = listOf(
            MsgFromUser(1, listOf(AttachMoneyRequest(request(false)), AttachMoneyRequest(request(false))), listOf(nested)),
            MsgFromUser(1, listOf(AttachMoneyRequest(request(true, 3)))),
            MsgChatMemberKick(1, Member(MemberType.USER, 2)))
        // The two identical id-1 requests give a single event, as the result is a set. The nested
        // id-2 request is found, while the completed id-3 request and the kick give nothing.
        assertEquals(setOf(MoneyRequestUpdateQueueEvent(5, 1, 2000000001), MoneyRequestUpdateQueueEvent(5, 2, 2000000001)),
            QueueEventFinder.instance.getMsgEvents(msgs))
        val pinned = Dialog(2000000001, pinnedMsg = PinnedMsg(1, nestedMsgs = listOf(nested)))
        // The pinned message's nested request 2 is found, and dialog 7 gives nothing.
        assertEquals(setOf(MoneyRequestUpdateQueueEvent(5, 2, 2000000001)),
            QueueEventFinder.instance.getDialogEvents(listOf(pinned, Dialog(7))))
    }

    @Test
    fun profileFallbacks() {
        // Only the name, id, member id, member type, photo URL and domain answer for themselves;
        // every other member defers to Profile.ProfileDefaults, whose results the asserts check.
        val profile = object : Profile {
            override fun name() = "Ann Lee"
            override fun getPhotoUrl() = ""
            override fun getDomain() = ""
            override fun isHidden() = Profile.ProfileDefaults.isHidden(this)
            override fun isDeleted() = Profile.ProfileDefaults.isDeleted(this)
            override fun getSex() = Profile.ProfileDefaults.getSex(this)
            override fun getFirstName() = Profile.ProfileDefaults.getFirstName(this)
            override fun formatName(nameCase: UserNameCase) = Profile.ProfileDefaults.formatName(this, nameCase)
            override fun getLastName() = Profile.ProfileDefaults.getLastName(this)
            override fun formatShortName(nameCase: UserNameCase) = Profile.ProfileDefaults.formatShortName(this, nameCase)
            override fun getDisplayName() = Profile.ProfileDefaults.getDisplayName(this)
            override fun formatFullName(nameCase: UserNameCase) = Profile.ProfileDefaults.formatFullName(this, nameCase)
            override fun getOnlineInfo() = Profile.ProfileDefaults.getOnlineInfo(this)
            override fun getMemberId() = 42
            override fun getImageList(): ImageList = Profile.ProfileDefaults.getImageList(this)
            override fun isBlocked() = Profile.ProfileDefaults.isBlocked(this)
            override fun getDialogId() = Profile.ProfileDefaults.getDialogId(this)
            override fun getMemberType() = MemberType.GROUP
            override fun getId() = 42
        }
        // The whole name serves as the display name and for every case of formatName and
        // formatFullName. First, last and short names stay empty.
        assertEquals(listOf("Ann Lee", "Ann Lee", "Ann Lee", "", "", ""), listOf(profile.displayName,
            profile.formatName(UserNameCase.GEN), profile.formatFullName(UserNameCase.DAT), profile.firstName,
            profile.lastName, profile.formatShortName(UserNameCase.NOM)))
        assertFalse(profile.isHidden || profile.isDeleted || profile.isBlocked || Profile.ProfileDefaults.isOnline(profile))
        // A group with default behaviour is never reported online.
        assertFalse(Group(3, "", "Cats").isOnline())
        assertEquals(UserSex.UNKNOWN, profile.sex)
        assertSame(VisibleStatus.DEFAULT, profile.onlineInfo)
        // With member type GROUP and id 42, the default dialog id is -42.
        assertEquals(-42, profile.dialogId)
        // The default member type is UNKNOWN, although this profile answers GROUP for itself.
        assertEquals(MemberType.UNKNOWN, Profile.ProfileDefaults.getMemberType(profile))
        // The default image list is the shared empty instance, with no urls.
        assertSame(Profile.instance.emptyImageList, profile.imageList)
        assertTrue(profile.imageList.urls.isEmpty())
    }
}
