/*
 * Turns a message's attachments into a short preview string built from Android string and plural
 * resources. formatAttaches first handles special cases with fixed strings: an empty list, deleted
 * attaches, story or narrative reactions, and lists with no supported type. It then tries an
 * ordered list of per-type formatters and returns the first non-empty result, passed through an
 * EmojiFormatter. Each per-type formatter counts its own attach type and returns an empty string
 * when that count is zero, which tells the loop to try the next one. The constructor's Context
 * serves every formatter for resource lookups.
 */
package com.vk.im.ui.formatters

import android.content.Context
import com.vk.dto.music.MusicTrack
import com.vk.im.engine.models.attaches.Attach
import com.vk.im.engine.models.attaches.AttachArticle
import com.vk.im.engine.models.attaches.AttachArtist
import com.vk.im.engine.models.attaches.AttachAudio
import com.vk.im.engine.models.attaches.AttachAudioMsg
import com.vk.im.engine.models.attaches.AttachCall
import com.vk.im.engine.models.attaches.AttachDeleted
import com.vk.im.engine.models.attaches.AttachDoc
import com.vk.im.engine.models.attaches.AttachEvent
import com.vk.im.engine.models.attaches.AttachGiftSimple
import com.vk.im.engine.models.attaches.AttachGiftStickersProduct
import com.vk.im.engine.models.attaches.AttachGraffiti
import com.vk.im.engine.models.attaches.AttachImage
import com.vk.im.engine.models.attaches.AttachLink
import com.vk.im.engine.models.attaches.AttachMap
import com.vk.im.engine.models.attaches.AttachMarket
import com.vk.im.engine.models.attaches.AttachMiniApp
import com.vk.im.engine.models.attaches.AttachMoneyRequest
import com.vk.im.engine.models.attaches.AttachMoneyTransfer
import com.vk.im.engine.models.attaches.AttachNarrative
import com.vk.im.engine.models.attaches.AttachPlaylist
import com.vk.im.engine.models.attaches.AttachPodcastEpisode
import com.vk.im.engine.models.attaches.AttachPoll
import com.vk.im.engine.models.attaches.AttachSticker
import com.vk.im.engine.models.attaches.AttachStory
import com.vk.im.engine.models.attaches.AttachVideo
import com.vk.im.engine.models.attaches.AttachWall
import com.vk.im.engine.models.attaches.AttachWallReply
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.WithUserContent
import com.vk.im.engine.utils.extensions.AttachExt
import com.vk.im.ui.R

class MsgAttachFormatter(private val context: Context) {
    private val emojiFormatter = EmojiFormatter()
    /**
     * Order matters: formatAttaches stops at the first formatter with a match, so a mixed list is
     * described only by its earliest listed type. For example, [AttachVideo, AttachImage,
     * AttachImage] gives the photo plural with count 2, because the image formatter comes before
     * VideoFormatter and the video is not mentioned. AttachEvent is reported with the link
     * strings.
     */
    private val formatters = listOf(
        SingleTypeFormatter(AttachImage::class.java, context, R.string.vkim_msg_photo_single, R.plurals.vkim_msg_photo_multiple),
        VideoFormatter(context),
        AudioFormatter(context),
        SingleTypeFormatter(AttachMap::class.java, context, R.string.vkim_msg_map_single, R.plurals.vkim_msg_map_multiple),
        SingleTypeFormatter(
            AttachSticker::class.java,
            context,
            R.string.vkim_msg_sticker_single,
            R.plurals.vkim_msg_sticker_multiple
        ),
        SingleTypeFormatter(AttachGiftSimple::class.java, context, R.string.vkim_msg_gift_simple_single, R.plurals.vkim_msg_gift_simple_multiple),
        SingleTypeFormatter(
            AttachGiftStickersProduct::class.java,
            context,
            R.string.vkim_msg_gift_stickers_single,
            R.plurals.vkim_msg_gift_stickers_multiple
        ),
        DocFormatter(context),
        SingleTypeFormatter(AttachWall::class.java, context, R.string.vkim_msg_wall_single, R.plurals.vkim_msg_wall_multiple),
        SingleTypeFormatter(AttachWallReply::class.java, context, R.string.vkim_msg_wall_reply_single, R.plurals.vkim_msg_wall_reply_multiple),
        LinkFormatter(context),
        SingleTypeFormatter(AttachMarket::class.java, context, R.string.vkim_msg_market_single, R.plurals.vkim_msg_market_multiple),
        SingleTypeFormatter(AttachAudioMsg::class.java, context, R.string.vkim_msg_audiomsg_single, R.plurals.vkim_msg_audiomsg_multiple),
        SingleTypeFormatter(AttachGraffiti::class.java, context, R.string.vkim_msg_graffiti_single, R.plurals.vkim_msg_graffiti_multiple),
        SingleTypeFormatter(
            AttachMoneyTransfer::class.java,
            context,
            R.string.vkim_msg_money_transfer_single,
            R.plurals.vkim_msg_money_transfer_multiple
        ),
        PlaylistFormatter(context),
        SingleTypeFormatter(AttachArticle::class.java, context, R.string.vkim_msg_article_single, R.plurals.vkim_msg_article_multiple),
        SingleTypeFormatter(AttachCall::class.java, context, R.string.vkim_msg_call_single, R.plurals.vkim_msg_call_multiple),
        SingleTypeFormatter(AttachStory::class.java, context, R.string.vkim_msg_story_single, R.plurals.vkim_msg_story_multiple),
        SingleTypeFormatter(AttachNarrative::class.java, context, R.string.vkim_msg_narrative_single, R.plurals.vkim_msg_narrative_multiple),
        SingleTypeFormatter(AttachPoll::class.java, context, R.string.vkim_msg_poll_single, R.plurals.vkim_msg_poll_multiple),
        SingleTypeFormatter(
            AttachMoneyRequest::class.java,
            context,
            R.string.vkim_msg_money_request_single,
            R.plurals.vkim_msg_money_request_multiple
        ),
        SingleTypeFormatter(
            AttachPodcastEpisode::class.java,
            context,
            R.string.vkim_msg_podcast_episode_single,
            R.plurals.vkim_msg_podcast_episode_multiple
        ),
        SingleTypeFormatter(AttachArtist::class.java, context, R.string.vkim_msg_artist_single, R.plurals.vkim_msg_artist_multiple),
        SingleTypeFormatter(AttachEvent::class.java, context, R.string.vkim_msg_link_single, R.plurals.vkim_msg_link_multiple),
        SingleTypeFormatter(AttachMiniApp::class.java, context, R.string.vkim_msg_mini_app_single, R.plurals.vkim_msg_mini_app_multiple)
    )

    /**
     * Only messages that implement WithUserContent have their attaches read; any other Msg yields
     * an empty string, not the unsupported label.
     */
    fun formatMsg(msg: Msg): CharSequence {
        return if (msg is WithUserContent) {
            val attaches = msg.getAttachList()
            formatAttaches(attaches)
        } else {
            ""
        }
    }

    /**
     * Each check returns early, in a fixed order: deleted attaches come first, then the two
     * reaction pairs, then the no-supported-type check, and only then the per-type formatters.
     */
    fun formatAttaches(attaches: List<Attach>): CharSequence {
        if (attaches.isEmpty()) {
            return ""
        }
        // When any attach is deleted, the rest of the list is not described at all.
        if (AttachExt.containsDeleted(attaches)) {
            if (attaches.size == 1) {
                // With a single element and containsDeleted matching, the cast relies on that one
                // element being the AttachDeleted, so its type-specific deleted text can be shown.
                val deleted = attaches.first() as AttachDeleted
                return getDeletedText(deleted)
            }
            // Two or more attaches with at least one deleted fall back to the generic deleted
            // string, whatever the other types are.
            return context.getString(R.string.vkim_msg_etc_deleted)
        }
        // Exactly two attaches, one story and one sticker, read as a story reaction. Without this
        // check the sticker formatter, which precedes the story one in the list, would label the
        // pair as a single sticker.
        if (attaches.size == 2 && AttachExt.countOfType(attaches, AttachStory::class.java) == 1 && AttachExt.countOfType(attaches, AttachSticker::class.java) == 1) {
            return context.getString(R.string.vkim_story_reaction)
        }
        // Same pattern for a narrative plus a sticker; the sticker formatter also precedes the
        // narrative one, so without this check the pair would read as one sticker.
        if (attaches.size == 2 && AttachExt.countOfType(attaches, AttachNarrative::class.java) == 1 && AttachExt.countOfType(attaches, AttachSticker::class.java) == 1) {
            return context.getString(R.string.vkim_narrative_reaction)
        }
        // When hasSupported finds nothing, the text only counts attaches: one gives the single
        // string, and three give the plural with 3 passed as both quantity and format argument.
        if (!AttachExt.hasSupported(attaches)) {
            return if (attaches.size == 1) {
                context.getString(R.string.vkim_msg_attach_single)
            } else {
                context.resources.getQuantityString(
                    R.plurals.vkim_msg_attach_multiple,
                    attaches.size,
                    attaches.size
                )
            }
        }
        // The first non-empty result ends the loop; only formatter output passes through
        // emojiFormatter, never the fixed strings returned above.
        for (formatter in formatters) {
            val result = formatter.format(attaches)
            if (result.isNotEmpty()) {
                return emojiFormatter.format(result)
            }
        }
        // Reached when supported attaches exist but none of the listed formatters matched any of
        // them.
        return context.getString(R.string.vkim_msg_unsupported)
    }

    /**
     * Maps the deleted attach's type code to a matching deleted string. Codes not listed, such as
     * 4, fall to the generic deleted string, which multi-attach deletions also use.
     */
    fun getDeletedText(deleted: AttachDeleted): String {
        // Keyed by the type code of the deleted attach
        return context.getString(
            when (deleted.getAttachType()) {
                1 -> R.string.vkim_msg_article_deleted
                2 -> R.string.vkim_msg_audio_deleted
                3 -> R.string.vkim_msg_audiomsg_deleted
                5 -> R.string.vkim_msg_doc_deleted
                8 -> R.string.vkim_msg_graffiti_deleted
                9 -> R.string.vkim_msg_photo_deleted
                10 -> R.string.vkim_msg_link_deleted
                11 -> R.string.vkim_msg_map_deleted
                12 -> R.string.vkim_msg_market_deleted
                15 -> R.string.vkim_msg_playlist_deleted
                16 -> R.string.vkim_msg_poll_deleted
                17 -> R.string.vkim_msg_sticker_deleted
                18 -> R.string.vkim_msg_story_deleted
                20 -> R.string.vkim_msg_video_deleted
                23 -> R.string.vkim_msg_podcast_deleted
                else -> R.string.vkim_msg_etc_deleted
            }
        )
    }

    /**
     * Contract for the per-type formatters: return an empty string when the list holds none of the
     * handled type, and a non-empty label otherwise.
     */
    private interface AttachFormatter {
        fun format(attaches: List<Attach>): String
    }

    /**
     * Labels documents as GIFs only when every document in the list has a gif extension, compared
     * case-insensitively; other attach types in the list do not affect the choice.
     */
    private class DocFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val count = AttachExt.countOfType(attaches, AttachDoc::class.java)
            if (count == 0) return ""
            var gifCount = 0
            for (attach in attaches) {
                if (attach is AttachDoc && "gif".equals(attach.getExtension(), ignoreCase = true)) gifCount++
            }
            val res = context.resources
            // Example: two docs, one gif and one not, give count 2 and gifCount 1, so the doc
            // plural with 2 is used; two gif docs give the gif plural.
            return if (count == gifCount) {
                if (count == 1) {
                    res.getString(R.string.vkim_msg_gif_single)
                } else {
                    res.getQuantityString(R.plurals.vkim_msg_gif_multiple, count, count)
                }
            } else {
                if (count == 1) {
                    res.getString(R.string.vkim_msg_doc_single)
                } else {
                    res.getQuantityString(R.plurals.vkim_msg_doc_multiple, count, count)
                }
            }
        }
    }

    /**
     * Treats links as narratives only when every link URL contains both "vk.com" and "narrative",
     * case-insensitively and at any position.
     */
    private class LinkFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val count = AttachExt.countOfType(attaches, AttachLink::class.java)
            if (count == 0) return ""
            var narrativeCount = 0
            for (attach in attaches) {
                if (attach is AttachLink && attach.getUrl().contains("vk.com", ignoreCase = true) && attach.getUrl().contains("narrative", ignoreCase = true)) {
                    narrativeCount++
                }
            }
            val res = context.resources
            // One non-matching link among matching ones is enough to label the whole group as
            // links.
            return if (count == narrativeCount) {
                if (count == 1) {
                    res.getString(R.string.vkim_msg_narrative_single)
                } else {
                    res.getQuantityString(R.plurals.vkim_msg_narrative_multiple, count, count)
                }
            } else {
                if (count == 1) {
                    context.getString(R.string.vkim_msg_link_single)
                } else {
                    context.resources.getQuantityString(R.plurals.vkim_msg_link_multiple, count, count)
                }
            }
        }
    }

    /**
     * A single track is shown by artist and title; two or more only by count.
     */
    private class AudioFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val count = AttachExt.countOfType(attaches, AttachAudio::class.java)
            if (count == 0) return ""
            // Only the first audio is read; with several audios it goes unused, since the plural
            // needs only the count.
            val attach = attaches.first { it is AttachAudio }
            // With one audio the text is a note sign, the artist, an en dash and the track title:
            // artist "A" and title "B" give "♫ A – B".
            return (attach as AttachAudio).let { audioAttach ->
                if (count != 1) {
                    context.resources.getQuantityString(R.plurals.vkim_msg_audio_multiple, count, count)
                } else {
                    "\u266b ${getTrackArtistName(audioAttach.getTrack())} \u2013 ${audioAttach.getTrack().title}"
                }
            }
        }

        /**
         * Prefers the first main artist's name, then the track's artist field, then an empty
         * string. A null or empty mainArtists both fall through to track.artist; an empty result
         * leaves "♫  – B" with two spaces.
         */
        private fun getTrackArtistName(track: MusicTrack): String {
            val artist = track.mainArtists?.firstOrNull()
            return artist?.getName() ?: track.artist ?: ""
        }
    }

    /**
     * Like AudioFormatter, this names a single playlist and only counts several.
     */
    private class PlaylistFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val count = AttachExt.countOfType(attaches, AttachPlaylist::class.java)
            if (count == 0) return ""
            val attach = attaches.first { it is AttachPlaylist }
            return (attach as AttachPlaylist).let { playlistAttach ->
                if (count != 1) {
                    // The album or playlist plural is chosen from the first playlist alone, so a
                    // mix of albums and playlists is labeled by whichever comes first.
                    context.resources.getQuantityString(if (playlistAttach.isAlbum()) R.plurals.vkim_msg_album_multiple else R.plurals.vkim_msg_playlist_multiple, count, count)
                } else {
                    "\u266b ${getPlaylistTitle(playlistAttach)}${playlistAttach.getTitle()}"
                }
            }
        }

        /**
         * Builds the "artist - " prefix for the single-playlist text, with a plain hyphen unlike
         * the en dash used for tracks, or nothing when the artist name is null or empty. Artist
         * "A" and title "T" give "♫ A - T", and with no artist just "♫ T".
         */
        private fun getPlaylistTitle(attach: AttachPlaylist) = when {
            attach.getPlaylist().artistName.isNullOrEmpty() -> ""
            else -> "${attach.getPlaylist().artistName} - "
        }
    }

    /**
     * Checks the live flag only for a single video; several videos, live or not, get the plain
     * video plural.
     */
    private class VideoFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val count = AttachExt.countOfType(attaches, AttachVideo::class.java)
            if (count == 0) return ""
            val attach = attaches.first { it is AttachVideo }
            return (attach as AttachVideo).let { videoAttach ->
                if (count != 1) {
                    context.resources.getQuantityString(R.plurals.vkim_msg_video_multiple, count, count)
                } else if (videoAttach.getVideo().isLive()) {
                    context.getString(R.string.vkim_msg_live_single)
                } else {
                    context.getString(R.string.vkim_msg_video_single)
                }
            }
        }
    }

    /**
     * Generic formatter for types that need only a count. resIdSingle is a string resource used
     * for exactly one, and resIdMultiple is a plural resource used for two or more, with the count
     * passed as both quantity and format argument.
     */
    private class SingleTypeFormatter(
        private val attachClass: Class<out Attach>,
        private val context: Context,
        private val resIdSingle: Int,
        private val resIdMultiple: Int
    ) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val count = AttachExt.countOfType(attaches, attachClass)
            return when {
                // A zero count returns the empty string that makes formatAttaches move on to the
                // next formatter.
                count == 0 -> ""
                count == 1 -> context.getString(resIdSingle)
                else -> context.resources.getQuantityString(resIdMultiple, count, count)
            }
        }
    }
}
