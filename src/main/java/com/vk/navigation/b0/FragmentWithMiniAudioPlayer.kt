package com.vk.navigation.b0

/**
 * A screen that shows the small audio player.
 */
interface FragmentWithMiniAudioPlayer
