/*
 * Carries per-send options; createDefault gives a send that does notify the peer.
 */
package com.vk.im.engine.commands.messages

/**
 * How a message is sent: [isSilent] sends it without notifying the peer.
 */
data class MsgSendConfig(val isSilent: Boolean) {
    companion object {
        fun createDefault() = MsgSendConfig(false)
    }
}
