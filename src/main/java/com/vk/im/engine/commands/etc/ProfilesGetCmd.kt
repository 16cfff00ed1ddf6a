package com.vk.im.engine.commands.etc

import com.vk.im.engine.ImEnvironment
import com.vk.im.engine.internal.BaseImEngineCmd
import com.vk.im.engine.models.ProfilesInfo

/**
 * The profiles of the asked ids, as the engine's storage holds them.
 */
class ProfilesGetCmd(private val args: ProfilesInfoGetArgs) : BaseImEngineCmd<ProfilesInfo>() {
    override fun execute(env: ImEnvironment): ProfilesInfo = env.getStorage().getProfiles(args.ids)
}
