/*
 * Fills a playlist or album header with a title, owner line, info text, play and more buttons, a
 * rounded cover and an optional blurred copy of the cover behind the action bar. bind reads
 * PlaylistScreenData on every rebind, but it reloads images only when no cover is held yet or when
 * the data reports the album as playing. onStart and onStop attach and detach a player listener
 * that scales the cover, so they must come in pairs. applyTheme pushes freshly resolved theme
 * colors into the background view and into the shared blur transform.
 */
package com.vk.music.playlist.modern.holders.header

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.extensions.applyText
import com.vk.core.ui.IdClickListener
import com.vk.core.ui.themes.Themable
import com.vk.core.util.Screen
import com.vk.core.util.resolveColorAttr
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistOwner
import com.vk.dto.music.Thumb
import com.vk.extensions.findClickableView
import com.vk.extensions.findView
import com.vk.extensions.findViewOrNull
import com.vk.extensions.setVisible
import com.vk.imageloader.transforms.MusicPlaylistHeaderBlurTransform
import com.vk.music.common.listeners.ScalingViewPlayerListenerImpl
import com.vk.music.player.PlayerModel
import com.vk.music.playlist.modern.PlaylistScreenData
import com.vk.music.ui.common.MusicViewHolder
import com.vk.music.ui.common.formatting.PlaylistFormatter
import com.vk.music.view.ThumbsImageView
import kotlin.Function0

class MusicPlaylistHeaderInfoHolder(
        view: View,
        listener: IdClickListener<*>,
        playlistProvider: Function0<Playlist>,
        private val playerModel: PlayerModel,
        private val elevated: Boolean,
) : MusicViewHolder<PlaylistScreenData>(view), Themable {


    /**
     * The cover gets the same radius on all four corners and an outline provider, so the image and
     * its elevation shadow share the rounded shape.
     */
    private val foregroundImage: ThumbsImageView = view.findView(R.id.cover) {
        it.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        it.setOutlineProvider(cornerRadius)
        it.hierarchy.setFadeDuration(150)
    }

    /**
     * This single transform instance is reused as the background's post-processor, and applyTheme
     * updates its colors in place rather than replacing it.
     */
    private val blurTransform = MusicPlaylistHeaderBlurTransform(75, backgroundColor, emptyColor)
    /**
     * Layouts without this view leave it null, so every later use goes through a null-safe call.
     */
    private val backgroundImage: ThumbsImageView? = view.findViewOrNull(R.id.actionbar_cover) { image ->
        image.setPostProcessorForSingle(blurTransform)
        image.setEmptyColor(emptyColor)
        image.setBackground(backgroundColor)
        image.hierarchy.setFadeDuration(0)
        image.setDependsOn(foregroundImage)
    }
    private val playerListener = ScalingViewPlayerListenerImpl(foregroundImage, playlistProvider)
    private val titleView: TextView = view.findViewById(R.id.title)
    private val infoView: TextView = view.findViewById(R.id.info)
    private val ownerView: TextView = view.findViewById(R.id.owner)
    private val playButton: View = view.findClickableView(R.id.play, listener)
    private val moreButton: ImageView = view.findView(R.id.more)

    /**
     * Set to true once a cover was applied, so later rebinds skip reloading the same images.
     */
    private var hasThumb: Boolean = false

    override fun bind(value: PlaylistScreenData) {
        val playlist = value.playlist

        // While fetching, the more button is hidden and play stops accepting clicks.
        moreButton.setVisible(!value.isFetching)
        playButton.isClickable = !value.isFetching

        titleView.text = PlaylistFormatter.formatTitle(context, playlist, 2130970010)
        var subtitle = PlaylistFormatter.formatOwner(context, playlist)
        ownerView.text = subtitle
        // Play is shown only when the formatted owner text is non-blank.
        playButton.setVisible(subtitle.isNotBlank())
        // While fetching, the description is just the owner text; otherwise albums reuse that text
        // and playlists use the owner's formatted name.
        playButton.contentDescription = if (!value.isFetching) {
            if (value.playlist.isAlbum) {
                // Album
                context.getString(R.string.depricated_modern_play_album, subtitle)
            } else {
                // Playlist
                context.getString(R.string.depricated_modern_play_playlist, PlaylistOwner.formatName(playlist.owner))
            }

        } else {
            subtitle
        }
        infoView.applyText(when {
            playlist.isAlbum -> PlaylistFormatter.formatAlbumInfo(context, playlist.albumMeta, playlist.albumMetaExtra)
            else -> PlaylistFormatter.formatDescription(context, playlist.description)
        })
        foregroundImage.contentDescription = context.getString(if (playlist.isAlbum) R.string.depricated_modern_album_cover else R.string.depricated_modern_playlist_cover)

        // Suppose the first bind finds hasThumb false and loads a cover; a second bind with
        // isPlayingAlbum false then skips this block. The flag is reset first so that a playlist
        // without images ends up false.
        if (!hasThumb || value.isPlayingAlbum) {
            hasThumb = false
            // A single thumb wins. Otherwise a non-empty thumbs list fills the foreground and
            // blurs its first item into the background. With neither, both views are cleared. A
            // non-null but empty list returns Unit, so nothing is set and the flag stays false.
            playlist.thumb?.let { thumb ->
                hasThumb = true
                foregroundImage.setThumb(thumb)
                backgroundImage?.setThumb(thumb)
                foregroundImage.elevation = if (elevated) {
                    thumbElevation
                } else {
                    0f
                }
            } ?: playlist.thumbs?.let { list ->
                if (list.isNotEmpty()) {
                    hasThumb = true
                    foregroundImage.setThumbs(list)
                    backgroundImage?.setThumb(list[0])
                    foregroundImage.elevation = if (elevated) {
                        thumbElevation
                    } else {
                        0f
                    }
                }
            } ?: run {
                hasThumb = false
                backgroundImage?.setThumb(null as Thumb?)
                foregroundImage.setThumb(null as Thumb?)
                // The empty placeholder keeps its shadow even when elevated is false.
                foregroundImage.elevation = thumbElevation
            }
        }
    }

    override fun onStart() {
        playerModel.addListener(playerListener)
    }

    override fun onStop() {
        playerModel.removeListener(playerListener)
    }

    //region Theme changing

    override fun applyTheme() {
        // Views created earlier keep old colors until they are reassigned here.
        backgroundImage?.let {
            it.setEmptyColor(emptyColor)
            it.setBackground(backgroundColor)
        }
        blurTransform.backgroundColor = backgroundColor
        blurTransform.emptyColor = emptyColor
    }

    /**
     * Resolved on each read, so a theme change picks up the current attribute value.
     */
    private val backgroundColor: Int
        get() {
            return itemView.context.resolveColorAttr(R.attr.header_background)
        }

    private val emptyColor: Int
        get() {
            return itemView.context.resolveColorAttr(R.attr.header_action)
        }

    //endregion

    companion object {
        /**
         * Converted from dp to pixels once and shared by all holders.
         */
        private val thumbElevation: Float = Screen.dp(5).toFloat()

        private val cornerRadius: Float = Screen.dp(8).toFloat()
    }
}
