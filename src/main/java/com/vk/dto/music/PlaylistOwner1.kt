package com.vk.dto.music

/**
 * Whose a playlist is: a user or a group, by name.
 */
class PlaylistOwner1(val name: String?) {
    companion object {
        fun formatName(owner: PlaylistOwner1?): String = owner?.name.orEmpty()
    }
}
