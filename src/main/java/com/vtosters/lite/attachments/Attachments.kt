/*
 * Plain Attachment subclasses: most carry nothing, and the rest keep the values given at
 * construction as unchanging vals.
 */
package com.vtosters.lite.attachments

import com.vk.dto.common.Attachment
import com.vk.dto.common.Image
import com.vk.dto.common.VideoFile
import com.vk.dto.music.Artist
import com.vk.dto.music.Playlist
import com.vk.dto.music.Thumb

/*
 * The attachments of posts.
 */

class PhotoAttachment : Attachment()

/** A video; with an autoplay flag or autoplay settings it plays by itself. */
class VideoAttachment @JvmOverloads constructor(val video: VideoFile, private val autoPlayFlag: Boolean = false, val autoPlay: Any? = null) :
    Attachment() {
    fun hasAutoPlay() = autoPlayFlag
}

class AlbumAttachment : Attachment()

class MarketAlbumAttachment : Attachment()

/**
 * isAnimated defaults to false, so StickerAttachment() is a still sticker.
 */
class StickerAttachment(val isAnimated: Boolean = false) : Attachment()

/** A document; a GIF with a video may play by itself. */
class DocumentAttachment(
    val isGif: Boolean = false,
    private val video: Boolean = false,
    @JvmField val thumbnail: Image? = null,
    private val autoPlay: Boolean = false
) : Attachment() {
    /**
     * Every parameter has a default, so DocumentAttachment() is a non-GIF with no video, thumbnail
     * or autoplay.
     */
    fun hasVideo() = video

    /**
     * canAutoPlay overrides Attachment's with the stored flag.
     */
    override fun canAutoPlay() = autoPlay
}

class AudioAttachment : Attachment()

class LinkAttachment : Attachment()

class ArticleAttachment(val isSmall: Boolean = false) : Attachment()

class PollAttachment : Attachment()

/**
 * Each music attachment keeps the Playlist or Artist it wraps as a public val.
 */
class AudioPlaylistAttachment(val playlist: Playlist) : Attachment()

/** An artist, with the cover shown for them and where the post came from. */
class AudioArtistAttachment(val artist: Artist, val thumb: Thumb? = null, val referrer: String? = null) : Attachment()

class MarketAttachment : Attachment()

class NoteAttachment : Attachment()

class WikiAttachment : Attachment()

/** A place: 1 a street address, 2 a check-in, 3 a map address, others a map. */
class GeoAttachment(@JvmField val type: Int) : Attachment()

class PrettyCardAttachment : Attachment()

class GraffitiAttachment : Attachment()

class ChronicleAttachment : Attachment()

/** A podcast episode; a non-zero restriction keeps it from playing. */
class PodcastAttachment(private val episode: Episode) : Attachment() {
    /**
     * Episode is nested, so it is built as PodcastAttachment.Episode(restriction) and passed in
     * whole.
     */
    class Episode(private val restriction: Int) {
        fun getRestriction() = restriction
    }

    fun getEpisode() = episode
}

class NarrativeAttachment : Attachment()

class MiniAppAttachment : Attachment()
