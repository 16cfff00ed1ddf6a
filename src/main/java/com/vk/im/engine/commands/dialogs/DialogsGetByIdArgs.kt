package com.vk.im.engine.commands.dialogs

import com.vk.im.engine.models.Source

/**
 * Which dialog [DialogsGetByIdExtCmd] loads, from where, and whether it may wait for the network.
 */
data class DialogsGetByIdArgs(val dialogId: Int, val source: Source = Source.CACHE, val awaitNetwork: Boolean = false)
