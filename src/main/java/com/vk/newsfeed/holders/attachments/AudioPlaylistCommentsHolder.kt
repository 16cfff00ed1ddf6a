/*
 * Shows a playlist attachment as a card with a thumbnail, title and description, and opens the
 * playlist screen on tap. The whole item and its play button share one listener, so both open the
 * same MusicPlaylistFragment and neither starts playback here. bind() and onClick() read the
 * attachment through getAttachment() each time and ignore anything that is not an
 * AudioPlaylistAttachment.
 */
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
import com.vtosters.lite.R
import com.vtosters.lite.attachments.AudioPlaylistAttachment

class AudioPlaylistCommentsHolder(viewGroup: ViewGroup) : BaseAttachmentHolder(R.layout.attach_audio_playlist, viewGroup),
    View.OnClickListener {
    private val cornerRadius: Float = Screen.dp(6).toFloat()
    private val thumbView: ThumbsImageView
    private val titleView: TextView
    private val descriptionView: TextView

    init {
        thumbView = itemView.findView(R.id.attach_thumb)
        // Unlike the artist card, all four corners get the same 6dp radius.
        thumbView.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        titleView = itemView.findView<TextView>(R.id.attach_title)
        descriptionView = itemView.findView<TextView>(R.id.attach_description)
        itemView.setOnClickListener(this)
        itemView.findView<View>(R.id.attach_play).setOnClickListener(this)
        // This placeholder is set up once for when the thumbnail has nothing to show.
        thumbView.setEmptyPlaceholder(R.drawable.ic_playlist_placeholder, 2130969680)
    }

    override fun bind(newsEntry: NewsEntry?) {
        val attachment: Attachment? = getAttachment()
        if (attachment is AudioPlaylistAttachment) {
            // A single playlist thumb takes precedence. Only when it is null is the list of thumbs
            // used.
            if (attachment.playlist.thumb != null) {
                thumbView.setThumb(attachment.playlist.thumb)
            } else {
                thumbView.setThumbs(attachment.playlist.thumbs)
            }
            // Only type 1 gets a description built from the playlist itself. Every other type
            // shows the same fixed string.
            if (attachment.playlist.type == 1) {
                descriptionView.text = PlaylistFormatter.formatDescription(descriptionView.context, attachment.playlist)
            } else {
                descriptionView.text = descriptionView.context.getString(R.string.music_playlist_description)
            }
            titleView.text = PlaylistFormatter.formatTitle(titleView.context, attachment.playlist, 2130970011)
        }
    }

    override fun onClick(view: View?) {
        // Fast repeated taps return early, so the playlist screen is not opened twice.
        if (isFastClick()) {
            return
        }
        val attachment: Attachment? = getAttachment()
        // A null view is ignored even when the attachment matches.
        if (attachment is AudioPlaylistAttachment && view != null) {
            val navigator: Navigator = MusicPlaylistFragment.Builder(attachment.playlist)
            navigator.open(itemView.context)
        }
    }
}
