/*
 * Loads profile info for every profile a message refers to. execute collects the related profile
 * ids, wraps them in a background-mode ProfilesGetCmd tagged with the shared TAG, and runs it
 * through the environment.
 */
package com.vk.im.ui.components.msg_view.content

import com.vk.im.engine.ImEnvironment
import com.vk.im.engine.commands.etc.ProfilesGetCmd
import com.vk.im.engine.commands.etc.ProfilesInfoGetArgs
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.Source
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.utils.m.MsgRelatedProfilesFinder

/**
 * Component get members cmd.
 */
internal data class InvalidateMembersCmd(
        private val msg: Msg,
        private val source: Source) : BaseImEngineCmd<ProfilesInfo>() {

    override fun execute(env: ImEnvironment): ProfilesInfo {
        val profiles = MsgRelatedProfilesFinder.findForMsg(msg)
        val cmd = ProfilesGetCmd(ProfilesInfoGetArgs.Builder()
                .apply {
                    ids(profiles)
                    source(source)
                    bgMode(true)
                    tag(Constants.TAG)
                }
                .build())
        // This command is passed as the caller, and the nested command's ProfilesInfo is returned
        // directly.
        return env.submitCommandDirect(this, cmd)
    }
}
