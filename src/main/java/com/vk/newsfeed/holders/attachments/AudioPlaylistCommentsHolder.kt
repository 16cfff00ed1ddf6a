package com.vk.newsfeed.holders.attachments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.util.Screen
import com.vk.dto.common.Attachment
import com.vk.dto.newsfeed.entries.NewsEntry
import com.vk.extensions.findView
import com.vk.extensions.isFastClick
import com.vk.music.playlist.modern.MusicPlaylistFragment
import com.vk.music.ui.common.formatting.PlaylistFormatter
import com.vk.music.view.ThumbsImageView
import com.vk.navigation.Navigator
import com.vtosters.lite.attachments.AudioPlaylistAttachment

class AudioPlaylistCommentsHolder(viewGroup: ViewGroup) : BaseAttachmentHolder(2131558512, viewGroup),
    View.OnClickListener {
    private val cornerRadius: Float = Screen.dp(6).toFloat()
    private val thumbView: ThumbsImageView
    private val titleView: TextView
    private val descriptionView: TextView

    init {
        val thumbsImageView = itemView.findView<ThumbsImageView>(2131362078)
        val f = cornerRadius
        // All four corners get the same 6 dp radius.
        thumbsImageView.setCornerRadii(f, f, f, f)
        thumbView = thumbsImageView
        titleView = itemView.findView<TextView>(2131362082)
        descriptionView = itemView.findView<TextView>(2131362076)
        // Both the whole item and this child route to the same onClick, which opens the playlist
        // whichever was tapped.
        itemView.setOnClickListener(this)
        itemView.findView<View>(2131362072).setOnClickListener(this)
        thumbView.setEmptyPlaceholder(2131232471, 2130969680)
    }

    override fun bind(newsEntry: NewsEntry?) {
        val attachment: Attachment? = getAttachment()
        if (attachment is AudioPlaylistAttachment) {
            val audioPlaylistAttachment = attachment
            // A single thumb wins; the thumbs list is used only when thumb is null.
            if (audioPlaylistAttachment.playlist.thumb != null) {
                thumbView.setThumb(audioPlaylistAttachment.playlist.thumb)
            } else {
                thumbView.setThumbs(audioPlaylistAttachment.playlist.thumbs)
            }
            // Only type 1 gets a formatted description; every other type shows one fixed string.
            if (audioPlaylistAttachment.playlist.type == 1) {
                val textView = descriptionView
                val context = textView.context
                textView.text = PlaylistFormatter.formatDescription(context, audioPlaylistAttachment.playlist)
            } else {
                val textView2 = descriptionView
                textView2.text = textView2.context.getString(2131888284)
            }
            val textView3 = titleView
            val context2 = textView3.context
            textView3.text = PlaylistFormatter.formatTitle(context2, audioPlaylistAttachment.playlist, 2130970011)
        }
    }

    override fun onClick(view: View?) {
        // Rapid repeat taps are ignored so the playlist screen is not opened twice.
        if (isFastClick()) {
            return
        }
        val attachment: Attachment? = getAttachment()
        // Unlike a play tap elsewhere, a null view does nothing here.
        if (attachment is AudioPlaylistAttachment && view != null) {
            val navigator: Navigator = MusicPlaylistFragment.Builder(attachment.playlist)
            navigator.open(itemView.context)
        }
    }
}
