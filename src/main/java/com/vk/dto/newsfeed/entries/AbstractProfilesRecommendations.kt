package com.vk.dto.newsfeed.entries

import com.vk.dto.common.RecommendedProfile

/**
 * A feed item recommending profiles.
 */
open class AbstractProfilesRecommendations(val profiles: MutableList<RecommendedProfile>) : NewsEntry()
