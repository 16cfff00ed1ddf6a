package com.vk.im.engine.models.dialogs

import com.vk.im.engine.models.Member
import com.vk.im.engine.models.ProfilesIds1

/**
 * A chat's settings: its [members] where loaded, and the ids of its recently active members.
 */
class ChatSettings(val members: List<Member> = emptyList(), val activeIds: ProfilesIds1 = ProfilesIds1())
