package com.vk.im.engine.models.conversations

/**
 * A bot keyboard's button: its [label] and the [payload] sent back to the bot.
 */
data class BotButton(val label: String, val payload: String = "")
