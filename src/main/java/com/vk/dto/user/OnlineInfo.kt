package com.vk.dto.user

/**
 * What is known of a user's presence.
 */
abstract class OnlineInfo
