package com.vk.im.ui.components.msg_view.content

/**
 * The component that shows a message's content; these files use only its name, for tagging.
 */
class MsgViewContentComponent
