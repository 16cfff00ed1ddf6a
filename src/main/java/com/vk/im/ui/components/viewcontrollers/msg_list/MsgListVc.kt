/*
 * Message-list view controller; here it only carries VisibilityInfo.
 */
package com.vk.im.ui.components.viewcontrollers.msg_list

/**
 * The view controller of a message list.
 */
class MsgListVc {
    /**
     * How much of a message's view is on screen: the shown share of its bottom part, and of its
     * top part where it has one.
     */
    class VisibilityInfo(private val top: Float?, private val bottom: Float) {
        fun topImpressionRatio(): Float? = top

        fun bottomImpressionRatio(): Float = bottom
    }
}
