/*
 * Builds the spanned title strings of track rows.
 */
package com.vk.music.ui.common.formatting

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.vk.core.util.resolveColor
import com.vk.dto.music.MusicTrack

object MusicTrackFormatter {
    /** "Title – Artist", the artist in the theme colour of [artistColorAttr]. */
    fun formatTitle(context: Context, track: MusicTrack, artistColorAttr: Int): CharSequence {
        val text = SpannableStringBuilder(track.title.orEmpty())
        if (!track.artist.isNullOrEmpty()) {
            val start = text.length
            text.append(" \u2013 ").append(track.artist)
            // The span covers the dash and the artist: title Song and artist Band give "Song –
            // Band", coloured from 4 to 11. With no artist only the title is left, and a null
            // title becomes empty.
            text.setSpan(ForegroundColorSpan(resolveColor(context, artistColorAttr)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
