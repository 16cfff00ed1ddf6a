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
import com.vtosters.lite.attachments.AudioArtistAttachment

class AudioArtistHolder(group: ViewGroup) : BaseAttachmentHolder(2131558510, group), View.OnClickListener,
    AttachmentPreviewWithAction {
    private val cornerRadius: Float = Screen.dp(6).toFloat()
    private val thumbView: ThumbsImageView
    private val titleView: TextView
    private val actionView: View?
    private val blurTransform: BlurTransform

    init {
        val thumbsImageView = itemView.findView<ThumbsImageView>(2131362078)
        val f = cornerRadius
        // Only the first two corners get the 6 dp radius; the other two stay square.
        thumbsImageView.setCornerRadii(f, f, 0.0f, 0.0f)
        thumbView = thumbsImageView
        titleView = itemView.findView<TextView>(2131362082)
        actionView = itemView.findView<View>(2131362074)
        itemView.findView<View>(2131362072).setOnClickListener(this)
        itemView.findView<View>(2131362073).setOnClickListener(this)
        itemView.findView<ImageView>(2131362370).setImageTinted(2131231698, 2130969172)
        // Built once and shared by every bind instead of being recreated per artist.
        blurTransform = BlurTransform(50, ContextCompat.getColor(thumbView.context, 2131099993))
    }

    override fun setActionClickListener(onClickListener: View.OnClickListener?) {
        val view = actionView
        if (view != null) {
            view.setOnClickListener(onClickListener)
        }
    }

    override fun bind(newsEntry: NewsEntry?) {
        val attachment: Attachment? = getAttachment()
        // Any other attachment type leaves the views showing whatever was bound before.
        if (attachment is AudioArtistAttachment) {
            titleView.text = attachment.artist.name
            val thumbsImageView = thumbView
            // Set on every bind, null when not blurred, so a reused holder never keeps the
            // previous artist's blur.
            val blurTransform = if (attachment.artist.isBlurred) this.blurTransform else null
            thumbsImageView.setPostProcessorForSingle(blurTransform)
            thumbView.setThumb(attachment.thumb)
        }
    }

    override fun setActionVisible(z: Boolean) {
        val view = actionView
        if (view != null) {
            view.setVisible(z)
        }
    }

    override fun onClick(view: View?) {
        // Rapid repeat taps are dropped so one gesture cannot open the page or start playback
        // twice.
        if (!isFastClick()) {
            val attachment: Attachment? = getAttachment()
            if (attachment is AudioArtistAttachment) {
                val viewId = view?.id
                // The play button starts playback, any other click opens the artist page
                if (viewId == null || viewId != 2131362072) {
                    val builder = MusicFragment.Builder()
                    builder.setReferrer(attachment.referrer)
                    builder.setArtistId(attachment.artist.id)
                    builder.open(parent.context)
                } else {
                    // The toast is skipped when MilkshakeHelper is enabled, but playback starts
                    // either way.
                    if (!MilkshakeHelper.isEnabled()) {
                        showToast(getString(2131888018, attachment.artist.name))
                    }
                    MusicArtistSnippetHelper.play(attachment.artist.id, MusicPlaybackLaunchContext.FEED)
                }
            }
        }
    }
}
