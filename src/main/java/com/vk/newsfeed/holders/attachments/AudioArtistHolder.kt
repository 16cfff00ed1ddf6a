/*
 * Shows a music-artist attachment card in a feed item and handles its taps. The init block looks
 * up the thumbnail, title, optional action view, and play and open buttons once, and keeps a
 * single blur transform for reuse. bind() fills the title and thumbnail. onClick() either starts
 * playback or opens the artist screen. Both methods read the current attachment through
 * getAttachment() each time and do nothing unless it is an AudioArtistAttachment. actionView is
 * nullable, so the AttachmentPreviewWithAction methods do nothing when it is null.
 */
package com.vk.newsfeed.holders.attachments

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.vk.core.images.transform.BlurTransform
import com.vk.core.ui.themes.MilkshakeHelper
import com.vk.core.util.Screen
import com.vk.core.util.showToast
import com.vk.dto.common.Attachment
import com.vk.dto.newsfeed.entries.NewsEntry
import com.vk.extensions.findView
import com.vk.extensions.isFastClick
import com.vk.extensions.setImageTinted
import com.vk.extensions.setVisible
import com.vk.music.artists.MusicArtistSnippetHelper
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.fragment.MusicFragment
import com.vk.music.view.ThumbsImageView
import com.vk.newsfeed.posting.viewpresenter.attachments.AttachmentPreviewWithAction
import com.vtosters.lite.R
import com.vtosters.lite.attachments.AudioArtistAttachment

class AudioArtistHolder(group: ViewGroup) : BaseAttachmentHolder(R.layout.attach_audio_artist, group), View.OnClickListener,
    AttachmentPreviewWithAction {
    private val cornerRadius: Float = Screen.dp(6).toFloat()
    private val thumbView: ThumbsImageView
    private val titleView: TextView
    private val actionView: View?
    private val blurTransform: BlurTransform

    init {
        thumbView = itemView.findView(R.id.attach_thumb)
        // Only the first two radii get the 6dp value; the last two are zero, so just two corners
        // of the thumbnail are rounded.
        thumbView.setCornerRadii(cornerRadius, cornerRadius, 0.0f, 0.0f)
        titleView = itemView.findView<TextView>(R.id.attach_title)
        actionView = itemView.findView<View>(R.id.attach_action)
        // The play and open buttons share this holder as their listener; onClick tells them apart
        // by view id.
        itemView.findView<View>(R.id.attach_play).setOnClickListener(this)
        itemView.findView<View>(R.id.attach_open).setOnClickListener(this)
        itemView.findView<ImageView>(R.id.attach_icon).setImageTinted(R.drawable.ic_artist_24, 2130969172)
        // This holder builds the transform once and reuses it. bind applies it only to artists
        // flagged as blurred.
        blurTransform = BlurTransform(50, ContextCompat.getColor(thumbView.context, R.color.artist_blur_background))
    }

    override fun setActionClickListener(onClickListener: View.OnClickListener?) {
        actionView?.setOnClickListener(onClickListener)
    }

    override fun bind(newsEntry: NewsEntry?) {
        val attachment: Attachment? = getAttachment()
        if (attachment is AudioArtistAttachment) {
            titleView.text = attachment.artist.name
            // Null is passed for artists that are not blurred rather than skipping the call, so
            // the post-processor is set on every bind.
            thumbView.setPostProcessorForSingle(if (attachment.artist.isBlurred) blurTransform else null)
            thumbView.setThumb(attachment.thumb)
        }
    }

    override fun setActionVisible(visible: Boolean) {
        actionView?.setVisible(visible)
    }

    override fun onClick(view: View?) {
        // Rapid repeated taps are dropped, so navigation or playback is not started twice.
        if (!isFastClick()) {
            val attachment: Attachment? = getAttachment()
            if (attachment is AudioArtistAttachment) {
                val viewId = view?.id
                // The play button starts playback, any other click opens the artist page
                if (viewId == null || viewId != R.id.attach_play) {
                    val builder = MusicFragment.Builder()
                    builder.setReferrer(attachment.referrer)
                    builder.setArtistId(attachment.artist.id)
                    builder.open(parent.context)
                } else {
                    // The toast appears only when MilkshakeHelper.isEnabled() returns false;
                    // playback starts in both cases.
                    if (!MilkshakeHelper.isEnabled()) {
                        showToast(getString(R.string.music_playing_artist, attachment.artist.name))
                    }
                    MusicArtistSnippetHelper.play(attachment.artist.id, MusicPlaybackLaunchContext.FEED)
                }
            }
        }
    }
}
