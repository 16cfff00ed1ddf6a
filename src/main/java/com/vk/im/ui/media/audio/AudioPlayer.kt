package com.vk.im.ui.media.audio

/**
 * Plays the music attached to messages; the message list only holds it.
 */
interface AudioPlayer
