package com.vk.im.engine

import com.vk.metrics.eventtracking.Tracker
import com.vk.metrics.eventtracking.VkTracker

/**
 * How the engine is set up.
 */
class ImConfig(val tracker: Tracker = VkTracker)
