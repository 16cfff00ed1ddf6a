/*
 * Maps each message to its localId and stores a content_visible flag for each one through
 * ImStorage. An empty collection writes nothing.
 */
package com.vk.im.engine.commands.etc

import com.vk.im.engine.ImEnvironment
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.models.messages.Msg

/**
 * Records, in the background, that the content of [msgs] was shown.
 */
class NotifyContentVisibleViaBgCmd(private val msgs: Collection<Msg>) : BaseImEngineCmd<Unit>() {
    override fun execute(env: ImEnvironment) = env.getStorage().putContentVisible(msgs.map { it.localId })
}
