package com.vk.dto.music

/**
 * Whose a playlist is: a user or a group, by name.
 */
class PlaylistOwner(val name: String?) {
    companion object {
        fun formatName(owner: PlaylistOwner?): String = owner?.name.orEmpty()
    }
}
