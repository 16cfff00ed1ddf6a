/*
 * Passing null as the listener clears it; the action's visibility is set separately from its
 * listener.
 */
package com.vk.newsfeed.posting.viewpresenter.attachments

import android.view.View

/**
 * An attachment shown in a post being written: it has an action (such as remove) that can be shown
 * and listened to.
 */
interface AttachmentPreviewWithAction {
    fun setActionClickListener(onClickListener: View.OnClickListener?)

    fun setActionVisible(visible: Boolean)
}
