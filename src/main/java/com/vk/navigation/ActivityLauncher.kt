package com.vk.navigation

/**
 * Starts activities on behalf of a screen; the message list only holds it.
 */
interface ActivityLauncher
