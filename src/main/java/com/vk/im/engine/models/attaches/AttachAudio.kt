/*
 * Wraps a MusicTrack as a message attach and returns it unchanged from getTrack.
 */
package com.vk.im.engine.models.attaches

import com.vk.dto.music.MusicTrack

class AttachAudio(private val track: MusicTrack) : Attach {
    fun getTrack() = track
}
