package com.vk.music.stats

/**
 * The music statistics that the feed's music holders are handed.
 */
class MusicStatsTracker
