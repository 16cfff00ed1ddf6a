/*
 * Writes the viewed flag into storage under the attach's localId and only then sets it on the
 * attach object, so a failed write leaves the object unchanged.
 */
package com.vk.im.engine.commands.attaches

import com.vk.im.engine.ImEnvironment
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.models.attaches.AttachWall

/**
 * Records whether the wall post of [attach] was viewed.
 */
class UpdateAttachWallViewedStatusCmd(private val attach: AttachWall, private val viewed: Boolean) : BaseImEngineCmd<Unit>() {
    override fun execute(env: ImEnvironment) {
        env.getStorage().putWallViewed(attach.localId, viewed)
        attach.isViewed = viewed
    }
}
