package com.vk.im.engine.reporters

import com.vk.bridges.AuthBridge
import com.vk.metrics.eventtracking.Tracker

/**
 * Reports on bot keyboards to [tracker] on behalf of the account of [authBridge]; these files only
 * hold it.
 */
class BotKeyboardReporter(val tracker: Tracker, val authBridge: AuthBridge)
