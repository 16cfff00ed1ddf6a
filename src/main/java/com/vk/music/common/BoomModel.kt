package com.vk.music.common

/**
 * The separate music app's offer; the track sheet is only handed it.
 */
class BoomModel
