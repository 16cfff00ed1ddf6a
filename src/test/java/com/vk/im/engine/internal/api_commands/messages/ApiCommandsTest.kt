package com.vk.im.engine.internal.api_commands.messages

import apiserver.ApiServer
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException
import com.vk.im.engine.models.messages.MsgCounters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiCommandsTest {
    private val server = ApiServer()
    private val manager = VKApiManager(server)

    private fun conversation(peerId: Int, folder: ApiServer.Folder, vararg messages: ApiServer.Message) {
        server.conversations[peerId] = ApiServer.Conversation(folder).apply { this.messages += messages }
    }

    @Test
    fun deleteConversation() {
        assertThrows(IllegalArgumentException::class.java) { MessagesDeleteConversationApiCmd(0, true) }
        conversation(5, ApiServer.Folder.MESSAGES, ApiServer.Message(7, 5), ApiServer.Message(9, 1))
        assertEquals(9, MessagesDeleteConversationApiCmd(5, false).b(manager))
        assertTrue(server.conversations.getValue(5).messages.isEmpty())
        assertEquals(0, MessagesDeleteConversationApiCmd(5, false).b(manager))
    }

    @Test
    fun countersFromUnreadState() {
        conversation(2, ApiServer.Folder.MESSAGES, ApiServer.Message(1, 2, unread = true))
        conversation(3, ApiServer.Folder.MESSAGES, ApiServer.Message(1, 3), ApiServer.Message(2, 3, unread = true))
        conversation(4, ApiServer.Folder.MESSAGES, ApiServer.Message(1, server.userId, unread = true))
        conversation(6, ApiServer.Folder.REQUESTS, ApiServer.Message(1, 6, unread = true))
        assertEquals(MsgCounters(2, 1, 0), MessagesGetCountersApiCmd(false).b(manager))

        server.userId = 0
        assertEquals(MsgCounters(), MessagesGetCountersApiCmd(false).b(manager))
        val broken = object : ApiServer() {
            override fun call(method: String, params: Map<String, String>, awaitNetwork: Boolean) = "<html>502</html>"
        }
        assertThrows(VKApiIllegalResponseException::class.java) { MessagesGetCountersApiCmd(true).b(VKApiManager(broken)) }
    }
}
