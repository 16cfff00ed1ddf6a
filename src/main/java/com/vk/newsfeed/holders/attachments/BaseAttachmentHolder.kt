/*
 * Inflates its layout into parent without attaching it, leaving that to RecyclerView. Binding goes
 * through bind(attachment, entry), which stores the attachment before calling the open
 * bind(entry), so overrides can already read getAttachment(). A null entry is passed on as it is.
 */
package com.vk.newsfeed.holders.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.common.Attachment
import com.vk.dto.newsfeed.entries.NewsEntry

/**
 * Shows one attachment of a feed item, from the layout [layoutId].
 */
open class BaseAttachmentHolder(layoutId: Int, val parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    private var attachment: Attachment? = null

    fun getAttachment() = attachment

    /** Shows [attachment] of the feed item [newsEntry]. */
    fun bind(attachment: Attachment, newsEntry: NewsEntry?) {
        this.attachment = attachment
        bind(newsEntry)
    }

    /** Fills the views from [getAttachment]; holders that show more than their layout override it. */
    open fun bind(newsEntry: NewsEntry?) {}

    /**
     * Formats the string resource with args, using the item view's context.
     */
    fun getString(res: Int, vararg args: Any?): String = itemView.context.getString(res, *args)
}
