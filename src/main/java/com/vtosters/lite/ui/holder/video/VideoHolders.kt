/*
 * Declares two attachment holders, simple and autoplay, that differ only in type: both give
 * BaseAttachmentHolder the shared plain layout and the parent.
 */
package com.vtosters.lite.ui.holder.video

import android.view.ViewGroup
import com.vk.newsfeed.holders.attachments.BaseAttachmentHolder
import com.vtosters.lite.R

/*
 * Holders of video attachments that these files only create: each shows the shared plain layout.
 */

class VideoSimpleHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)

class VideoAutoPlayHolder(parent: ViewGroup) : BaseAttachmentHolder(R.layout.attach_plain, parent)
