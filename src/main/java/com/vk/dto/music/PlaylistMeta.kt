package com.vk.dto.music

/**
 * How a playlist is shown in the feed; [isCompact] for the small form.
 */
class PlaylistMeta(val isCompact: Boolean)
