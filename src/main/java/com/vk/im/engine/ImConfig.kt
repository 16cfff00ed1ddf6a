package com.vk.im.engine

import com.vk.metrics.eventtracking.Tracker
import com.vk.metrics.eventtracking.VkTracker

/**
 * How the engine is set up: where analytics go, and for how long a sent message may be edited.
 */
class ImConfig(val tracker: Tracker = VkTracker, val msgEditTimeLimitMs: Long = 24 * 60 * 60 * 1000L)
