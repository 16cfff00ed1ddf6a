/*
 * Reports an artist and whether it is now followed; being a data class, two events compare equal
 * by value.
 */
package com.vk.music.events

import com.vk.dto.music.Artist

data class ArtistFollowStateChangedEvent(val artist: Artist, val followed: Boolean)
