/*
 * Turns a Playlist's fields into the strings its rows and headers show. formatAlbumInfo and
 * getDescription join only non-empty parts, with a spaced middle dot and a line break, so two
 * nulls give an empty string and never a stray separator.
 */
package com.vk.music.ui.common.formatting

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.vk.core.util.resolveColor
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistOwner
import com.vtosters.lite.R

object PlaylistFormatter {
    /** The title, and for a playlist with a badge a mark in the theme colour of [badgeColorAttr]. */
    fun formatTitle(context: Context, playlist: Playlist, badgeColorAttr: Int): CharSequence {
        val title = SpannableStringBuilder(playlist.title.orEmpty())
        if (playlist.hasBadge) {
            val start = title.length
            title.append(" \u2713")
            // Colours the space and the mark, the two characters past the title's end.
            title.setSpan(ForegroundColorSpan(resolveColor(context, badgeColorAttr)), start, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return title
    }

    /** An album's artist, or a playlist's owner. */
    fun formatOwner(context: Context, playlist: Playlist): String =
        if (playlist.isAlbum) playlist.artistName.orEmpty() else PlaylistOwner.formatName(playlist.owner)

    /** "Album · 2020", the release details joined. */
    fun formatAlbumInfo(context: Context, albumMeta: String?, albumMetaExtra: String?): CharSequence =
        listOf(albumMeta, albumMetaExtra).filter { !it.isNullOrEmpty() }.joinToString(" \u00b7 ")

    /**
     * Only the description itself; the Playlist overload also appends descriptionExtra.
     */
    fun formatDescription(context: Context, description: String?): CharSequence = description.orEmpty()

    fun formatDescription(context: Context, playlist: Playlist): CharSequence =
        getDescription(context, playlist.description, playlist.descriptionExtra)

    /**
     * A description and an extra land on two lines; when only one is set, it stands alone.
     */
    fun getDescription(context: Context, description: String?, descriptionExtra: String?): CharSequence =
        listOf(description, descriptionExtra).filter { !it.isNullOrEmpty() }.joinToString("\n")

    /** What a playlist row shows under its title: "Album" or "Playlist" and the owner. */
    fun getSubtitle(context: Context, playlist: Playlist): CharSequence {
        val owner = formatOwner(context, playlist)
        // No owner text means no subtitle at all, not a label with a blank name.
        if (owner.isEmpty()) return ""
        // The owner fills the format argument of the album or playlist string.
        return context.getString(if (playlist.isAlbum) R.string.music_album_by else R.string.music_playlist_by, owner)
    }
}
