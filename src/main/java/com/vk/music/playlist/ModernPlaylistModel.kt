package com.vk.music.playlist

/**
 * The playlists' model that the feed's playlist holders are handed.
 */
class ModernPlaylistModel
