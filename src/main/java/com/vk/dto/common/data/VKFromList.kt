package com.vk.dto.common.data

/**
 * A page of a list, and where the next page starts.
 */
open class VKFromList<T>(var nextFrom: String? = null) : ArrayList<T>()
