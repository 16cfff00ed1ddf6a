/*
 * Runs message API commands against the in-process ApiServer through ApiRequest.manager. Signing
 * in as different users checks that each user sees only their own conversations. Every test starts
 * with no conversations and user 1 signed in. conversation() puts one conversation, with its
 * folder and messages, under a user and a peer, replacing any earlier one.
 */
package com.vk.im.engine.internal.api_commands.messages

import apiserver.ApiServer
import apiserver.signIn
import com.vk.api.base.ApiRequest
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.im.engine.models.messages.MsgCounters
import com.vtosters.lite.auth.VKAccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiCommandsTest {
    private val server = ApiServer.instance
    private val manager = ApiRequest.manager

    @Before
    fun setUp() {
        server.conversations.clear()
        signIn(1)
    }

    private fun conversation(userId: Int, peerId: Int, folder: ApiServer.Folder, vararg messages: ApiServer.Message) {
        // getOrPut gives each user an insertion-ordered map of conversations, keyed by peer.
        server.conversations.getOrPut(userId) { LinkedHashMap() }[peerId] = ApiServer.Conversation(folder).apply { this.messages += messages }
    }

    @Test
    fun deleteConversation() {
        // Peer 0 is rejected as soon as the command is built, before any request is made.
        assertThrows(IllegalArgumentException::class.java) { MessagesDeleteConversationApiCmd(0, true) }
        conversation(1, 17, ApiServer.Folder.MESSAGES, ApiServer.Message(7, 17), ApiServer.Message(9, 1))
        signIn(3)
        // User 3 has no conversation with peer 17, so nothing is deleted and 0 comes back.
        assertEquals(0, MessagesDeleteConversationApiCmd(17, false).onExecute(manager))
        signIn(1)
        // For user 1 the result is 9, the first argument of the later message, and the
        // conversation is then empty, so a repeat returns 0.
        assertEquals(9, MessagesDeleteConversationApiCmd(17, false).onExecute(manager))
        assertTrue(server.conversations.getValue(1).getValue(17).messages.isEmpty())
        assertEquals(0, MessagesDeleteConversationApiCmd(17, false).onExecute(manager))
    }

    @Test
    fun countersFromUnreadState() {
        conversation(1, 2, ApiServer.Folder.MESSAGES, ApiServer.Message(1, 2, unread = true))
        conversation(1, 3, ApiServer.Folder.MESSAGES, ApiServer.Message(1, 3), ApiServer.Message(2, 3, unread = true))
        conversation(1, 4, ApiServer.Folder.MESSAGES, ApiServer.Message(1, 1, unread = true))
        conversation(1, 6, ApiServer.Folder.REQUESTS, ApiServer.Message(1, 6, unread = true))
        conversation(4, 1, ApiServer.Folder.MESSAGES, ApiServer.Message(1, 1, unread = true))
        // Trace for user 1: peers 2 and 3 each hold an unread message, which gives 2. Peer 4's
        // unread message has 1, the user's own id, as its second argument and is not counted. The
        // requests folder gives 1. User 4's conversation plays no part.
        assertEquals(MsgCounters(2, 1, 0), MessagesGetCountersApiCmd(false).onExecute(manager))
        signIn(4)
        // For user 4, the message in peer 1 has second argument 1, which is not user 4, so it
        // counts.
        assertEquals(MsgCounters(1, 0, 0), MessagesGetCountersApiCmd(false).onExecute(manager))

        // A token the server never issued and a signed-out account both give empty counters, not
        // an error.
        VKAccountManager.setCurrent(1, "not issued")
        assertEquals(MsgCounters(), MessagesGetCountersApiCmd(false).onExecute(manager))
        VKAccountManager.setCurrent(0, null)
        assertEquals(MsgCounters(), MessagesGetCountersApiCmd(false).onExecute(manager))
        // An overloaded server makes the command built with true throw, and the finally clears the
        // flag so later tests on the shared server see it off.
        server.overloaded = true
        try {
            assertThrows(VKApiIllegalResponseException::class.java) { MessagesGetCountersApiCmd(true).onExecute(manager) }
        } finally {
            server.overloaded = false
        }
    }
}
