package com.vk.dto.stickers

import java.io.Serializable

/**
 * The special events going on, and how often (ms) to ask for them again.
 */
data class SpecialEvents(val items: List<SpecialEvent>, val refreshInterval: Long) : Serializable
