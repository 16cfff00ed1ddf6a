package com.vk.dto.music

/**
 * A cover picture, by its address.
 */
data class Thumb(val url: String?)
