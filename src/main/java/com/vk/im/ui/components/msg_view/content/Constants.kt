/*
 * Supplies a log tag and a logger, both named after the MsgViewContentComponent class.
 */
package com.vk.im.ui.components.msg_view.content

import com.vk.im.log.ImLogger
import com.vk.im.log.ImLoggerFactory

internal object Constants {

    val TAG = MsgViewContentComponent::class.java.simpleName

    val LOGGER: ImLogger = ImLoggerFactory.getLogger(MsgViewContentComponent::class.java)!!
}
