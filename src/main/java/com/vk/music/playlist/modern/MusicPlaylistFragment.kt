/*
 * Builder flattens a Playlist into argument keys, and onCreateView rebuilds a Playlist from the
 * same keys, hands it to the header holder and wires the header's click to a track request. The
 * header also gets the player model and hears the fragment's start and stop. The pending request
 * is disposed when the view goes.
 */
package com.vk.music.playlist.modern

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.api.audio.AudioGet
import com.vk.bridges.AudioBridge
import com.vk.core.fragments.FragmentImpl
import com.vk.core.ui.IdClickListener
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistOwner
import com.vk.dto.music.Thumb
import com.vk.music.common.Music
import com.vk.music.common.MusicPlaybackLaunchContext
import com.vk.music.logger.MusicLogger
import com.vk.music.playlist.modern.holders.header.MusicPlaylistHeaderInfoHolder
import com.vk.navigation.Navigator
import com.vtosters.lite.R
import io.reactivex.disposables.Disposable

/**
 * A playlist's screen: its header. Play plays the playlist's tracks from the server and opens the
 * player; a playlist with no tracks leaves both as they were.
 */
class MusicPlaylistFragment : FragmentImpl() {

    class Builder(playlist: Playlist) : Navigator(MusicPlaylistFragment::class.java) {
        init {
            // The keys must match those read back in playlist(); owner keeps only its name.
            args.putInt("id", playlist.id)
            args.putInt("owner_id", playlist.ownerId)
            args.putString("title", playlist.title)
            args.putString("artist", playlist.artistName)
            args.putBoolean("album", playlist.isAlbum)
            args.putString("owner", playlist.owner?.name)
            args.putString("description", playlist.description)
            args.putString("album_meta", playlist.albumMeta)
            args.putString("album_meta_extra", playlist.albumMetaExtra)
            args.putBoolean("badge", playlist.hasBadge)
            args.putString("thumb", playlist.thumb?.url)
            // Written only when thumbs exist, so otherwise the list reads back as null.
            playlist.thumbs?.let { thumbs -> args.putStringArrayList("thumbs", ArrayList(thumbs.map { it.url })) }
        }
    }

    private var header: MusicPlaylistHeaderInfoHolder? = null
    private var playing: Disposable? = null

    /**
     * A missing key reads back as null, 0 or false, so a fragment opened without arguments gets a
     * blank playlist.
     */
    private fun playlist(args: Bundle) = Playlist(args.getString("title"), args.getString("artist"), args.getBoolean("album")).apply {
        id = args.getInt("id")
        ownerId = args.getInt("owner_id")
        owner = PlaylistOwner(args.getString("owner"))
        description = args.getString("description")
        albumMeta = args.getString("album_meta")
        albumMetaExtra = args.getString("album_meta_extra")
        hasBadge = args.getBoolean("badge")
        thumb = args.getString("thumb")?.let(::Thumb)
        thumbs = args.getStringArrayList("thumbs")?.map(::Thumb)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.music_playlist_header, container, false)
        val playlist = playlist(arguments ?: Bundle())
        val listener = object : IdClickListener<Any> {
            override fun onItemClick(viewId: Int, item: Any?) {
                // Disposing first means repeated clicks keep only the latest request alive.
                playing?.dispose()
                // The album request uses the playlist's owner and id; errors go to the music
                // logger and leave the player as it was.
                playing = AudioGet(playlist.ownerId).apply { setAlbumId(playlist.id) }.toUiObservable().subscribe({ tracks ->
                    if (tracks.isNotEmpty()) {
                        // The start track is null, so play begins at the first track, with a
                        // launch context naming this playlist.
                        Music.MusicProvider.getPlayerModel().play(null, tracks, MusicPlaybackLaunchContext.forPlaylist(playlist))
                        AudioBridge.openPlayer(view.context)
                    }
                }, MusicLogger.errorHandler())
            }
        }
        // Binds the header with the playlist before any request; the holder also gets a getter
        // that returns this same playlist.
        header = MusicPlaylistHeaderInfoHolder(view, listener, { playlist }, Music.MusicProvider.getPlayerModel(), true).also {
            it.bind(PlaylistScreenData(playlist))
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        header?.onStart()
    }

    override fun onStop() {
        // The header stops before super.onStop, mirroring onStart, where it starts after super.
        header?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // A request still running when the view goes is dropped, so it can't open the player
        // afterwards.
        playing?.dispose()
        super.onDestroyView()
    }
}
