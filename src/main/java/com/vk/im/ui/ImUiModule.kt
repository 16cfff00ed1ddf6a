package com.vk.im.ui

import com.vk.im.engine.reporters.ImReporters

/**
 * What the messenger's screens share.
 */
class ImUiModule(val reporters: ImReporters)
