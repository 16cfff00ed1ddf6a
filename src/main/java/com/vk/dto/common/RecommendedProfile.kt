package com.vk.dto.common

/**
 * A profile the feed recommends following.
 */
data class RecommendedProfile(val id: Int, val name: String)
