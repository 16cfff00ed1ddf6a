package com.vk.music.playlist.modern

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.bridges.AudioBridge
import com.vk.core.fragments.FragmentImpl
import com.vk.core.ui.IdClickListener
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistOwner1
import com.vk.dto.music.Thumb
import com.vk.music.common.Music
import com.vk.music.playlist.modern.holders.header.MusicPlaylistHeaderInfoHolder
import com.vk.navigation.Navigator
import com.vtosters.lite.R

/**
 * A playlist's screen: its header. Play opens the player.
 */
class MusicPlaylistFragment : FragmentImpl() {

    class Builder(playlist: Playlist) : Navigator(MusicPlaylistFragment::class.java) {
        init {
            args.putString("title", playlist.title)
            args.putString("artist", playlist.artistName)
            args.putBoolean("album", playlist.isAlbum)
            args.putString("owner", playlist.owner?.name)
            args.putString("description", playlist.description)
            args.putString("thumb", playlist.thumb?.url)
        }
    }

    private var header: MusicPlaylistHeaderInfoHolder? = null

    private fun playlist(args: Bundle) = Playlist(args.getString("title"), args.getString("artist"), args.getBoolean("album")).apply {
        owner = PlaylistOwner1(args.getString("owner"))
        description = args.getString("description")
        thumb = args.getString("thumb")?.let(::Thumb)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.music_playlist_header, container, false)
        val playlist = playlist(arguments ?: Bundle())
        val listener = object : IdClickListener<Any> {
            override fun onItemClick(viewId: Int, item: Any?) = AudioBridge.openPlayer(view.context)
        }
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
        header?.onStop()
        super.onStop()
    }
}
