package com.vk.im.engine.reporters

/**
 * Reports on the promotion of the separate messenger app; these files only hold it.
 */
object VkMePromoReporter
